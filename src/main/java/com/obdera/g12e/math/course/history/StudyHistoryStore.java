package com.obdera.g12e.math.course.history;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdera.frame.db.DatabaseManager;
import com.obdera.g12e.math.course.ui.loader.CwareCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's listening records (where to go on in each video), and which of them still have to
 * be sent to the server.
 */
public class StudyHistoryStore {

	public static final String TABLE_SQL = "CREATE TABLE IF NOT EXISTS study_record (uid TEXT,"
			+ " major_id TEXT, cware_id TEXT, video_id TEXT, next_begin_time TEXT, update_time TEXT,"
			+ " uploaded INTEGER DEFAULT 0, PRIMARY KEY (uid, cware_id, video_id))";

	private final SQLiteDatabase db;

	/** The records last handed out by getHistories, marked as sent by clearUploadedRecords. */
	private List<LearnRecord> pending = new ArrayList<LearnRecord>();

	public StudyHistoryStore(Context c) {
		db = DatabaseManager.getInstance().getDatabase();
		db.execSQL(TABLE_SQL);
		db.execSQL(CwareCache.TABLE_SQL);
	}

	/** The user's records of the course's lectures that were not sent yet. */
	public List<LearnRecord> getHistories(String uid, String courseId) {
		pending = new ArrayList<LearnRecord>();
		Cursor c = db.rawQuery("SELECT uid, cware_id, video_id, next_begin_time, update_time"
				+ " FROM study_record WHERE uploaded = 0 AND uid = ?"
				+ " AND cware_id IN (SELECT cware_id FROM cware WHERE course_id = ?)",
				new String[] { uid, courseId });
		try {
			while (c.moveToNext()) {
				LearnRecord r = new LearnRecord();
				r.setUid(c.getString(0));
				r.setCwareId(c.getString(1));
				r.setVideoId(c.getString(2));
				r.setNextBeginTime(c.getString(3));
				r.setUpdateTime(c.getString(4));
				pending.add(r);
			}
		} finally {
			c.close();
		}
		return pending;
	}

	/** The records as the server takes them: a JSON array in the form the server sends back. */
	public String buildHistoryString(List<LearnRecord> records) {
		JSONArray array = new JSONArray();
		try {
			for (LearnRecord r : records) {
				array.put(new JSONObject().put("uid", r.getUid()).put("cwareid", r.getCwareId())
						.put("videoid", r.getVideoId()).put("nextBeginTime", r.getNextBeginTime())
						.put("updateTime", r.getUpdateTime()));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return array.toString();
	}

	/** Marks the records of the last getHistories as sent, unless they changed since. */
	public void clearUploadedRecords() {
		for (LearnRecord r : pending) {
			db.execSQL("UPDATE study_record SET uploaded = 1 WHERE uid = ? AND cware_id = ?"
					+ " AND video_id = ? AND update_time = ?",
					new Object[] { r.getUid(), r.getCwareId(), r.getVideoId(), r.getUpdateTime() });
		}
		pending.clear();
	}

	/** Takes the server's record in place of an older stored one. */
	public void updateRecord(String majorId, LearnRecord r, String uid) {
		db.execSQL("UPDATE study_record SET major_id = ?, next_begin_time = ?, update_time = ?,"
				+ " uploaded = 1 WHERE uid = ? AND cware_id = ? AND video_id = ? AND update_time < ?",
				new Object[] { majorId, r.getNextBeginTime(), r.getUpdateTime(), uid, r.getCwareId(),
						r.getVideoId(), r.getUpdateTime() });
	}

	/** The player's record of a video, in place of the stored one, to be sent to the server. */
	public void putRecord(LearnRecord r, String majorId) {
		db.execSQL("REPLACE INTO study_record (uid, major_id, cware_id, video_id, next_begin_time,"
				+ " update_time, uploaded) VALUES (?, ?, ?, ?, ?, ?, 0)", new Object[] { r.getUid(), majorId,
				r.getCwareId(), r.getVideoId(), r.getNextBeginTime(), r.getUpdateTime() });
	}

	/** Stores the server's record (so already sent) when there is none yet for its user and video. */
	public void addRecord(LearnRecord r, String majorId) {
		db.execSQL("INSERT OR IGNORE INTO study_record (uid, major_id, cware_id, video_id,"
				+ " next_begin_time, update_time, uploaded) VALUES (?, ?, ?, ?, ?, ?, 1)",
				new Object[] { r.getUid(), majorId, r.getCwareId(), r.getVideoId(),
						r.getNextBeginTime(), r.getUpdateTime() });
	}
}
