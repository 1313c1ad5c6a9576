/*
 * Parses a study-history response and writes each entry to StudyHistoryStore under the current
 * session and user from PageExtra. Each item goes first to updateRecord and then to addRecord. The
 * returned object carries no data: it is a new Object whether parsing succeeds, finds no history
 * or throws.
 */
package com.obdera.g12e.math.course.ui.loader;

import android.content.Context;

import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.history.LearnRecord;
import com.obdera.g12e.math.course.history.StudyHistoryStore;

import org.json.JSONArray;
import org.json.JSONObject;

class StudyHistoryParser implements ResponseParser.Parser<Object> {
	
	private final ResponseParser owner;
	
	StudyHistoryParser(ResponseParser p) {
	  this.owner = p;
	}
	

	@Override
	public Object parse(Context c, String[] param, Object body) {

		try {
			String response = (String) body;
			LearnRecord learn = null;
			StudyHistoryStore dao = new StudyHistoryStore(c);
			JSONObject json = new JSONObject(response);
			// Items are processed only when "code" is the string "1" and a "history" key exists;
			// any other response writes nothing.
			if (json != null && json.has("code")
					&& "1".equals(json.getString("code"))
					&& json.has("history")) {
				JSONArray array = json.getJSONArray("history");
				int length = array.length();
				for (int i = 0; i < length; i++) {
					// getJSONObject throws on an item that is not an object, which ends the loop
					// through the catch; earlier items have already been written.
					JSONObject item = array.getJSONObject(i);
					learn = new LearnRecord();
					learn.setUid(item.optString("uid"));
					learn.setCwareId(item.optString("cwareid"));
					learn.setVideoId(item.optString("videoid"));
					learn.setNextBeginTime(item.optString("nextBeginTime"));
					learn.setUpdateTime(item.optString("updateTime"));
					dao.updateRecord(PageExtra.getSessionId(), learn, PageExtra.getUid());
					dao.addRecord(learn, PageExtra.getSessionId());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new Object();
		}
		return new Object();
	}
}
