package com.obdera.g12e.math.course.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.obdera.frame.cwarepackage.Cware;
import com.obdera.frame.cwarepackage.download.db.DownloadDb;
import com.obdera.frame.db.DatabaseManager;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.db.CwareHistoryStore;
import com.obdera.g12e.math.course.entity.CwareInfo;
import com.obdera.g12e.math.course.entity.CwareVideo;
import com.obdera.g12e.math.course.history.StudyHistoryStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The video lists of the lectures, with the user's watch and download state, and the user's
 * last watched video.
 */
public class CwareVideoStore {

	public static final String TABLE_SQL = "CREATE TABLE IF NOT EXISTS cware_video (cware_id TEXT,"
			+ " type TEXT, seq INTEGER, chapter TEXT, video_id TEXT, video_name TEXT, free TEXT,"
			+ " length TEXT, favorite INTEGER)";

	private final Context context;
	private final SQLiteDatabase db;

	public CwareVideoStore(Context c) {
		context = c;
		db = DatabaseManager.getInstance().getDatabase();
		db.execSQL(TABLE_SQL);
		db.execSQL(StudyHistoryStore.TABLE_SQL);
	}

	/**
	 * The user's last watched video: "arrayList" its lecture's video list, "cware" the lecture,
	 * "objArray" {index in the list, video id}, "historyTime" when it was watched. Empty when
	 * there is none in the current course or its video is not stored.
	 */
	public HashMap<String, Object> loadCourseMap(String uid, String appType, String majorId) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		Cursor c = db.rawQuery("SELECT cware_id, video_id, update_time FROM study_record"
				+ " WHERE uid = ? AND major_id = ? ORDER BY update_time DESC LIMIT 1",
				new String[] { uid, majorId });
		try {
			if (c.moveToFirst()) {
				CwareInfo cware = new CwareHistoryStore(context).getCware(PageExtra.getCourseId(),
						c.getString(0));
				ArrayList videos = getVideos(c.getString(0), appType, uid);
				int index = getVideoIndex(videos, c.getString(1));
				if (cware != null && index >= 0) {
					map.put("arrayList", videos);
					map.put("cware", cware);
					map.put("objArray", new Object[] { index, c.getString(1) });
					map.put("historyTime", c.getString(2));
				}
			}
		} finally {
			c.close();
		}
		return map;
	}

	/** Chapter titles (String) each followed by its videos (CwareVideo), in lecture order. */
	public ArrayList getVideos(String cwareId, String type, String uid) {
		ArrayList<Object> list = new ArrayList<Object>();
		String last = "";
		Cursor c = db.rawQuery("SELECT video_id FROM study_record WHERE uid = ? AND cware_id = ?"
				+ " ORDER BY update_time DESC LIMIT 1", new String[] { uid, cwareId });
		try {
			if (c.moveToFirst()) {
				last = c.getString(0);
			}
		} finally {
			c.close();
		}
		DownloadDb downloads = new DownloadDb();
		Cware state = new Cware();
		String chapter = null;
		c = db.rawQuery("SELECT chapter, video_id, video_name, free, length, favorite,"
				+ " (SELECT COUNT(*) FROM study_record r WHERE r.uid = ? AND r.cware_id = v.cware_id"
				+ " AND r.video_id = v.video_id) FROM cware_video v WHERE cware_id = ? AND type = ?"
				+ " ORDER BY seq", new String[] { uid, cwareId, type });
		try {
			while (c.moveToNext()) {
				if (!TextUtils.isEmpty(c.getString(0)) && !c.getString(0).equals(chapter)) {
					chapter = c.getString(0);
					list.add(chapter);
				}
				state.setVideoId(c.getString(1));
				downloads.loadState(cwareId, state);
				list.add(new CwareVideo(c.getString(1), c.getString(2), c.getString(3), c.getString(4),
						c.getString(1).equals(last), c.getInt(6) > 0, state.getDownloadState() == 1 ? 1 : 0,
						c.getInt(5)));
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** Position of the video in a list from getVideos, -1 when it is not there. */
	public int getVideoIndex(ArrayList videos, String videoId) {
		for (int i = 0; i < videos.size(); i++) {
			if (videos.get(i) instanceof CwareVideo
					&& ((CwareVideo) videos.get(i)).getVideoId().equals(videoId)) {
				return i;
			}
		}
		return -1;
	}

	/** Drops the stored videos of the lecture before a fresh list is saved. */
	public void clearVideos(String cwareId, String type) {
		db.execSQL("DELETE FROM cware_video WHERE cware_id = ? AND type = ?", new Object[] { cwareId, type });
	}

	public void saveVideo(String cwareId, String type, int seq, String chapter, String videoId,
			String videoName, String free, String length, int favorite) {
		db.execSQL("INSERT INTO cware_video (cware_id, type, seq, chapter, video_id, video_name, free,"
				+ " length, favorite) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[] { cwareId, type,
				seq, chapter, videoId, videoName, free, length, favorite });
	}
}
