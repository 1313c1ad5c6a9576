/*
 * Keeps per-user course rows in a SQLite table that the constructor creates if absent, in the
 * shared database from DatabaseManager. save appends rows, getCourses reads one user's rows back
 * sorted by number, and clear deletes one user's rows. The table has no key, so saving a list
 * without clearing first leaves each course in it twice.
 */
package com.obdera.g12e.math.app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdera.frame.db.DatabaseManager;
import com.obdera.g12e.math.course.entity.CourseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The courses each user has bought, as last sent by the server.
 */
public class CourseRecordStore {

	private final SQLiteDatabase db;

	public CourseRecordStore(Context c) {
		db = DatabaseManager.getInstance().getDatabase();
		db.execSQL("CREATE TABLE IF NOT EXISTS course_record (uid TEXT, course_id TEXT, title TEXT,"
				+ " date_end TEXT, display_order TEXT)");
	}

	public List<CourseInfo> getCourses(String uid) {
		List<CourseInfo> list = new ArrayList<CourseInfo>();
		// display_order is TEXT, and the CAST sorts it as a number, so "10" comes after "2" rather
		// than before it.
		Cursor c = db.rawQuery("SELECT course_id, title, date_end, display_order FROM course_record"
				+ " WHERE uid = ? ORDER BY CAST(display_order AS INTEGER)", new String[] { uid });
		try {
			while (c.moveToNext()) {
				CourseInfo course = new CourseInfo();
				course.setCourseId(c.getString(0));
				course.setTitle(c.getString(1));
				course.setDateEnd(c.getString(2));
				course.setDisplayOrder(c.getString(3));
				list.add(course);
			}
		} finally {
			// Closing in finally frees the cursor even when a getter throws partway through the
			// rows.
			c.close();
		}
		return list;
	}

	public void save(String uid, String courseId, String title, String dateEnd, String displayOrder) {
		db.execSQL("INSERT INTO course_record (uid, course_id, title, date_end, display_order)"
				+ " VALUES (?, ?, ?, ?, ?)", new Object[] { uid, courseId, title, dateEnd, displayOrder });
	}

	public void clear(String uid) {
		db.execSQL("DELETE FROM course_record WHERE uid = ?", new Object[] { uid });
	}
}
