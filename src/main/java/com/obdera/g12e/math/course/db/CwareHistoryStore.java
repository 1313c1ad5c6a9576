/*
 * Builds the listening history shown for one course and looks up a single stored lecture. The
 * history joins the user's study_record rows with the lecture name from cware and the video name,
 * length and chapter from cware_video, and returns them newest first as HistoryEntity rows. The
 * lecture lookup reuses CwareCache's column list and reader, so both read columns in the same
 * order.
 */
package com.obdera.g12e.math.course.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdera.frame.db.DatabaseManager;
import com.obdera.g12e.math.course.data.CwareVideoStore;
import com.obdera.g12e.math.course.entity.CwareInfo;
import com.obdera.g12e.math.course.entity.HistoryEntity;
import com.obdera.g12e.math.course.history.StudyHistoryStore;
import com.obdera.g12e.math.course.ui.loader.CwareCache;
import com.obdera.lib.util.NumberUtil;

import java.util.ArrayList;

/**
 * The listening records of a course as list rows, and the lectures they belong to.
 */
public class CwareHistoryStore {

	private final SQLiteDatabase db;

	public CwareHistoryStore(Context c) {
		// Each CREATE TABLE IF NOT EXISTS runs here so the joins below do not fail on a database
		// where these tables were not yet created.
		db = DatabaseManager.getInstance().getDatabase();
		db.execSQL(StudyHistoryStore.TABLE_SQL);
		db.execSQL(CwareCache.TABLE_SQL);
		db.execSQL(CwareVideoStore.TABLE_SQL);
	}

	/** The user's records of the course's lectures, latest first. */
	public ArrayList<HistoryEntity> getHistoryList(String courseId, String uid) {
		ArrayList<HistoryEntity> list = new ArrayList<HistoryEntity>();
		Cursor c = db.rawQuery("SELECT r.cware_id, r.video_id, r.next_begin_time, r.update_time,"
				+ " (SELECT name FROM cware w WHERE w.cware_id = r.cware_id AND w.course_id = ?),"
				+ " v.video_name, v.length, v.chapter FROM study_record r LEFT JOIN cware_video v"
				+ " ON v.cware_id = r.cware_id AND v.video_id = r.video_id WHERE r.uid = ?"
				+ " AND r.cware_id IN (SELECT cware_id FROM cware WHERE course_id = ?)"
				+ " GROUP BY r.cware_id, r.video_id ORDER BY r.update_time DESC",
				new String[] { courseId, uid, courseId });
		try {
			while (c.moveToNext()) {
				// Columns by index: 0 cware_id, 1 video_id, 2 next_begin_time as progress, 3
				// update_time as time, 4 lecture name, 5 video name, 6 length in minutes turned
				// into seconds (12 becomes 720), 7 chapter as introduction.
				list.add(new HistoryEntity(NumberUtil.toInt(c.getString(0)), c.getString(1),
						NumberUtil.toInt(c.getString(2)), NumberUtil.toInt(c.getString(6)) * 60L,
						c.getString(5), c.getString(4), c.getString(3), c.getString(7)));
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** The stored lecture of the course, null when there is none. */
	public CwareInfo getCware(String courseId, String cwareId) {
		// LIMIT 1 because the same lecture can be stored once per list type, under both the full
		// and the free list.
		Cursor c = db.rawQuery("SELECT " + CwareCache.COLUMNS + " FROM cware WHERE course_id = ?"
				+ " AND cware_id = ? LIMIT 1", new String[] { courseId, cwareId });
		try {
			return c.moveToFirst() ? CwareCache.readCware(c) : null;
		} finally {
			c.close();
		}
	}
}
