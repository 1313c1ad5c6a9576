/*
 * Caches FAQ courses in table faq_course of the shared database, grouped by a key string.
 * saveCourses replaces the whole set under a key in one transaction. getCourses reads them back
 * ordered by rowid, which is insertion order, so they return in the order they were saved. With no
 * unique constraint on the table, the delete before inserting is what prevents duplicates.
 */
package com.obdera.g12e.math.faq.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdera.frame.db.DatabaseManager;
import com.obdera.g12e.math.faq.entity.Course;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored FAQ courses, kept under the key (course or site id) they were fetched for.
 */
public class CourseStore {

	public CourseStore(Context context) {
		db().execSQL("CREATE TABLE IF NOT EXISTS faq_course (key TEXT, id TEXT, name TEXT, board_id TEXT)");
	}

	/**
	 * The database is looked up on each call instead of being stored.
	 */
	private SQLiteDatabase db() {
		return DatabaseManager.getInstance().getDatabase();
	}

	public List<Course> getCourses(String key) {
		List<Course> list = new ArrayList<Course>();
		// A key with no rows yields an empty list.
		Cursor c = db().rawQuery("SELECT id, name, board_id FROM faq_course WHERE key=? ORDER BY rowid", new String[] { key });
		try {
			while (c.moveToNext()) {
				Course course = new Course();
				course.setId(c.getString(0));
				course.setName(c.getString(1));
				course.setBoardId(c.getString(2));
				list.add(course);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** Replaces the courses stored under the key. */
	public void saveCourses(String key, List<Course> list) {
		SQLiteDatabase db = db();
		db.beginTransaction();
		try {
			// The delete and the inserts commit together; anything thrown before
			// setTransactionSuccessful also rolls back the delete.
			db.delete("faq_course", "key=?", new String[] { key });
			for (Course course : list) {
				ContentValues v = new ContentValues();
				v.put("key", key);
				v.put("id", course.getId());
				v.put("name", course.getName());
				v.put("board_id", course.getBoardId());
				db.insert("faq_course", null, v);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
