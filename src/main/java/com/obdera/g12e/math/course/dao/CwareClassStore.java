/*
 * Creates the cware_class table if absent and writes rows into it. class_id is the primary key, so
 * REPLACE overwrites the stored row for a known id instead of adding a second one. For example,
 * saving id "7" twice leaves one row with the later name and order.
 */
package com.obdera.g12e.math.course.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obdera.frame.db.DatabaseManager;

/**
 * The courseware classes (groups of lectures) sent by the server.
 */
public class CwareClassStore {

	private final SQLiteDatabase db;

	public CwareClassStore(Context c) {
		db = DatabaseManager.getInstance().getDatabase();
		db.execSQL("CREATE TABLE IF NOT EXISTS cware_class (class_id TEXT PRIMARY KEY, class_name TEXT,"
				+ " class_order TEXT)");
	}

	public void save(String classId, String className, String order) {
		db.execSQL("REPLACE INTO cware_class (class_id, class_name, class_order) VALUES (?, ?, ?)",
				new Object[] { classId, className, order });
	}
}
