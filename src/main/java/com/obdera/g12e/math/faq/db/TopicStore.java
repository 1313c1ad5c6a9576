package com.obdera.g12e.math.faq.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.obdera.frame.db.DatabaseManager;
import com.obdera.g12e.math.faq.entity.FaqQuestion;
import com.obdera.g12e.math.faq.provider.FaqProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored FAQ questions. course_key is the course whose list the row belongs to. Writes of drafts
 * and states notify CONTENT_URI.
 */
public class TopicStore {
	public static final Uri CONTENT_URI = Uri.withAppendedPath(FaqProvider.CONTENT_URI, "topic");

	private final FaqProvider provider;

	public TopicStore(Context context) {
		provider = new FaqProvider(context);
		db().execSQL("CREATE TABLE IF NOT EXISTS faq_topic (id TEXT PRIMARY KEY, course_key TEXT, course_id TEXT,"
				+ " site_id TEXT, user_id TEXT, category_id TEXT, qno TEXT, title TEXT, content TEXT, image_path TEXT,"
				+ " time TEXT, type TEXT, state INTEGER, answer_count INTEGER, new_state INTEGER)");
	}

	private SQLiteDatabase db() {
		return DatabaseManager.getInstance().getDatabase();
	}

	/** A page of the server questions of a course, newest first. */
	public List<FaqQuestion> getTopics(String courseId, String start, String count) {
		return query("course_key=? AND type='0' ORDER BY time DESC LIMIT ? OFFSET ?", courseId, count, start);
	}

	/** The local drafts of a course, newest first. */
	public List<FaqQuestion> getTopicsByCourse(String courseId) {
		return query("course_key=? AND type='2' ORDER BY time DESC", courseId);
	}

	public int getNewState(FaqQuestion question) {
		Cursor c = db().rawQuery("SELECT new_state FROM faq_topic WHERE id=?", new String[] { question.getId() });
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	public void updateNewState(FaqQuestion question, String state) {
		db().execSQL("UPDATE faq_topic SET new_state=? WHERE id=?", new Object[] { state, question.getId() });
		provider.notifyChange(CONTENT_URI);
	}

	/** Sets type to newType on the question of the course that has type oldType. */
	public void updateStatus(String courseId, String id, String oldType, String newType) {
		db().execSQL("UPDATE faq_topic SET type=? WHERE course_key=? AND id=? AND type=?",
				new Object[] { newType, courseId, id, oldType });
		provider.notifyChange(CONTENT_URI);
	}

	/** Sets type to newType on the questions of the site asked at time that have type oldType. */
	public void updateType(String siteId, String time, String oldType, String newType) {
		db().execSQL("UPDATE faq_topic SET type=? WHERE site_id=? AND time=? AND type=?",
				new Object[] { newType, siteId, time, oldType });
		provider.notifyChange(CONTENT_URI);
	}

	/** Stores a local question (a draft) under the course key. */
	public void save(FaqQuestion q, String courseKey) {
		if (q.getId() == null) {
			q.setId("L" + System.currentTimeMillis());
		}
		db().insertWithOnConflict("faq_topic", null, values(q, courseKey), SQLiteDatabase.CONFLICT_REPLACE);
		provider.notifyChange(CONTENT_URI);
	}

	/**
	 * Stores server questions as type "0". A question whose answer count grew is marked new;
	 * otherwise its stored new state is kept.
	 */
	public void saveTopics(List<FaqQuestion> list, String courseKey) {
		SQLiteDatabase db = db();
		db.beginTransaction();
		try {
			for (FaqQuestion q : list) {
				Cursor c = db.rawQuery("SELECT answer_count, new_state FROM faq_topic WHERE id=?", new String[] { q.getId() });
				int newState = q.getAnswerCount() > 0 ? 1 : 0;
				if (c.moveToFirst()) {
					newState = q.getAnswerCount() > c.getInt(0) ? 1 : c.getInt(1);
				}
				c.close();
				q.setType("0");
				q.setNewState(newState);
				db.insertWithOnConflict("faq_topic", null, values(q, courseKey), SQLiteDatabase.CONFLICT_REPLACE);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	private ContentValues values(FaqQuestion q, String courseKey) {
		ContentValues v = new ContentValues();
		v.put("id", q.getId());
		v.put("course_key", courseKey);
		v.put("course_id", q.getCourseId());
		v.put("site_id", q.getSiteId());
		v.put("user_id", q.getUserId());
		v.put("category_id", q.getCategoryId());
		v.put("qno", q.getQNo());
		v.put("title", q.getTitle());
		v.put("content", q.getContent());
		v.put("image_path", q.getImagePath());
		v.put("time", q.getTime());
		v.put("type", q.getType());
		v.put("state", q.getState());
		v.put("answer_count", q.getAnswerCount());
		v.put("new_state", q.getNewState());
		return v;
	}

	private List<FaqQuestion> query(String where, String... args) {
		List<FaqQuestion> list = new ArrayList<FaqQuestion>();
		Cursor c = db().rawQuery("SELECT id, course_id, site_id, user_id, category_id, qno, title, content, image_path,"
				+ " time, type, state, answer_count, new_state FROM faq_topic WHERE " + where, args);
		try {
			while (c.moveToNext()) {
				FaqQuestion q = new FaqQuestion();
				q.setId(c.getString(0));
				q.setCourseId(c.getString(1));
				q.setSiteId(c.getString(2));
				q.setUserId(c.getString(3));
				q.setCategoryId(c.getString(4));
				q.setQNo(c.getString(5));
				q.setTitle(c.getString(6));
				q.setContent(c.getString(7));
				q.setImagePath(c.getString(8));
				q.setTime(c.getString(9));
				q.setType(c.getString(10));
				q.setState(c.getInt(11));
				q.setAnswerCount(c.getInt(12));
				q.setNewState(c.getInt(13));
				list.add(q);
			}
		} finally {
			c.close();
		}
		return list;
	}
}
