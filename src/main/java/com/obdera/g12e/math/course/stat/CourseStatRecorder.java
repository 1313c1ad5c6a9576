/*
 * Keeps one course_stat row per user and page, for the user that PageExtra.getUid returns. Each
 * row counts visits to the course and lecture screens and records when the last one happened.
 */
package com.obdera.g12e.math.course.stat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obdera.frame.db.DatabaseManager;
import com.obdera.g12e.math.app.entity.PageExtra;

/**
 * Counts the user's visits to the course screens, with the time of the last one.
 */
public class CourseStatRecorder {

	private final SQLiteDatabase db;

	public CourseStatRecorder(Context c) {
		db = DatabaseManager.getInstance().getDatabase();
		db.execSQL("CREATE TABLE IF NOT EXISTS course_stat (uid TEXT, page TEXT, visits INTEGER,"
				+ " last_time INTEGER, PRIMARY KEY (uid, page))");
	}

	public void recordCourseVisit() {
		record("course");
	}

	public void recordCwareVisit() {
		record("cware");
	}

	private void record(String page) {
		// Creates the row at zero only if it is missing, so the update below counts the first
		// visit as 1 and later ones as 2, 3 and so on.
		db.execSQL("INSERT OR IGNORE INTO course_stat (uid, page, visits, last_time) VALUES (?, ?, 0, 0)",
				new Object[] { PageExtra.getUid(), page });
		db.execSQL("UPDATE course_stat SET visits = visits + 1, last_time = ? WHERE uid = ? AND page = ?",
				new Object[] { System.currentTimeMillis(), PageExtra.getUid(), page });
	}
}
