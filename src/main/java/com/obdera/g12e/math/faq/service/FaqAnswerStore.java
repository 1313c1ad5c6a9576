/*
 * Keeps at most one answer per question in the faq_answer table of the database that
 * DatabaseManager shares, read and replaced by question id.
 */
package com.obdera.g12e.math.faq.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdera.frame.db.DatabaseManager;
import com.obdera.g12e.math.faq.entity.FaqSubject;

/**
 * The stored answers of questions. Runs on a worker thread.
 */
public class FaqAnswerStore {

	public FaqAnswerStore(Context context) {
		// Creates the table in the constructor so each store instance can be used at once; IF NOT
		// EXISTS makes repeated construction harmless.
		db().execSQL("CREATE TABLE IF NOT EXISTS faq_answer (id TEXT PRIMARY KEY, data TEXT, time TEXT)");
	}

	private SQLiteDatabase db() {
		return DatabaseManager.getInstance().getDatabase();
	}

	/** The stored answer of the question; its data is null when none is stored. */
	public FaqSubject getAnswer(String questionId) {
		FaqSubject subject = new FaqSubject();
		subject.setId(questionId);
		Cursor c = db().rawQuery("SELECT data, time FROM faq_answer WHERE id=?", new String[] { questionId });
		try {
			// Without a matching row, time stays null along with data, and only the id is set.
			if (c.moveToFirst()) {
				subject.setData(c.getString(0));
				subject.setTime(c.getString(1));
			}
		} finally {
			c.close();
		}
		return subject;
	}

	public void save(FaqSubject subject) {
		ContentValues v = new ContentValues();
		v.put("id", subject.getId());
		v.put("data", subject.getData());
		v.put("time", subject.getTime());
		// CONFLICT_REPLACE overwrites the earlier row for the same question, so only the most
		// recently saved answer is kept.
		db().insertWithOnConflict("faq_answer", null, v, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
