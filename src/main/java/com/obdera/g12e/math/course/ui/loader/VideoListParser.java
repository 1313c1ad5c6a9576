package com.obdera.g12e.math.course.ui.loader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obdera.frame.db.DatabaseManager;
import com.obdera.g12e.math.app.config.AppConstants;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.data.CwareVideoStore;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the video list of the lecture params[0], {"code":"1", "videoList":[{videoID, videoName,
 * chapter, free, length, favorite}]} in lecture order, stores it and gives it back as shown in
 * the list (chapter titles and videos). Another code gives an empty list.
 */
class VideoListParser implements ResponseParser.Parser<ArrayList> {

	@Override
	public ArrayList parse(Context context, String[] params, Object body) {
		String cwareId = params[0];
		CwareVideoStore store = new CwareVideoStore(context);
		try {
			JSONObject json = new JSONObject(new Scanner((InputStream) body, "UTF-8").useDelimiter("\\A").next());
			if (!"1".equals(json.optString("code"))) {
				return new ArrayList();
			}
			JSONArray array = json.getJSONArray("videoList");
			SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
			db.beginTransaction();
			try {
				store.clearVideos(cwareId, AppConstants.CWARE_TYPE);
				for (int i = 0; i < array.length(); i++) {
					JSONObject o = array.getJSONObject(i);
					store.saveVideo(cwareId, AppConstants.CWARE_TYPE, i, o.optString("chapter"),
							o.optString("videoID"), o.optString("videoName"), o.optString("free"),
							o.optString("length"), o.optInt("favorite"));
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return store.getVideos(cwareId, AppConstants.CWARE_TYPE, PageExtra.getUid());
	}
}
