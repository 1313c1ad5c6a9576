/*
 * Caches FAQ categories in table faq_category of the shared database, grouped by a key string.
 * saveCategories swaps the whole set under a key inside one transaction. getCategories returns
 * them ordered by rowid, which is their insertion order, so the list comes back in the order it
 * was saved. The table has no unique constraint, so the delete before the inserts is what prevents
 * duplicate rows.
 */
package com.obdera.g12e.math.faq.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdera.frame.db.DatabaseManager;
import com.obdera.g12e.math.faq.entity.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored FAQ categories, kept under the key (course or board id) they were fetched for.
 */
public class CategoryStore {

	public CategoryStore(Context context) {
		db().execSQL("CREATE TABLE IF NOT EXISTS faq_category (key TEXT, id TEXT, course_id TEXT, name TEXT)");
	}

	/**
	 * The database is fetched from DatabaseManager on each call rather than held in a field.
	 */
	private SQLiteDatabase db() {
		return DatabaseManager.getInstance().getDatabase();
	}

	public List<Category> getCategories(String key) {
		List<Category> list = new ArrayList<Category>();
		// A key with no stored rows yields an empty list.
		Cursor c = db().rawQuery("SELECT id, course_id, name FROM faq_category WHERE key=? ORDER BY rowid", new String[] { key });
		try {
			while (c.moveToNext()) {
				Category category = new Category();
				category.setId(c.getString(0));
				category.setCourseId(c.getString(1));
				category.setCategoryName(c.getString(2));
				list.add(category);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** Replaces the categories stored under the key. */
	public void saveCategories(String key, List<Category> list) {
		SQLiteDatabase db = db();
		db.beginTransaction();
		try {
			// The delete and the inserts commit together; a failure before
			// setTransactionSuccessful rolls back the delete too, leaving the previous categories.
			db.delete("faq_category", "key=?", new String[] { key });
			for (Category category : list) {
				ContentValues v = new ContentValues();
				v.put("key", key);
				v.put("id", category.getId());
				v.put("course_id", category.getCourseId());
				v.put("name", category.getCategoryName());
				db.insert("faq_category", null, v);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
