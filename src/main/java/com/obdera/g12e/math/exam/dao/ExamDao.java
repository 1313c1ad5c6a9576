/*
 * Stores exam centers and their papers in two SQLite tables on the shared database from
 * DatabaseManager, creating the tables on construction if they are missing. A center row is keyed
 * by centerId, courseId and uid. A paper row is keyed only by paperId and centerId, so papers are
 * shared by every user and course that store the same centerId. saveCenters replaces one user's
 * centers for a course from server JSON inside a transaction. The getters read rows back as
 * ExamCenterInfo and ExamPaper, with the questions kept as a JSON array string.
 */
package com.obdera.g12e.math.exam.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdera.frame.db.DatabaseManager;
import com.obdera.g12e.math.exam.entity.ExamCenterInfo;
import com.obdera.g12e.math.exam.entity.ExamPaper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 题库与试卷表
 */
public class ExamDao {

	/**
	 * The handle comes from the shared DatabaseManager singleton; this class does not close it.
	 */
	private final SQLiteDatabase db;

	public ExamDao(Context context) {
		db = DatabaseManager.getInstance().getDatabase();
		// Both CREATE statements run every time a dao is built; IF NOT EXISTS makes the repeats
		// no-ops.
		db.execSQL("CREATE TABLE IF NOT EXISTS exam_center (centerId TEXT, courseId TEXT, uid TEXT,"
				+ " name TEXT, PRIMARY KEY (centerId, courseId, uid))");
		db.execSQL("CREATE TABLE IF NOT EXISTS exam_paper (paperId TEXT, centerId TEXT, name TEXT,"
				+ " questions TEXT, PRIMARY KEY (paperId, centerId))");
	}

	public List<ExamCenterInfo> getCenters(String courseId, String uid) {
		List<ExamCenterInfo> list = new ArrayList<ExamCenterInfo>();
		Cursor c = db.rawQuery("SELECT centerId, name FROM exam_center WHERE courseId = ? AND uid = ?",
				new String[] { courseId, uid });
		// There is no ORDER BY, so the rows come back in whatever order SQLite returns them.
		while (c.moveToNext()) {
			list.add(new ExamCenterInfo(c.getString(0), c.getString(1)));
		}
		c.close();
		return list;
	}

	public ExamCenterInfo getCenter(String courseId, String centerId, String uid) {
		Cursor c = db.rawQuery("SELECT centerId, name FROM exam_center WHERE courseId = ?"
				+ " AND centerId = ? AND uid = ?", new String[] { courseId, centerId, uid });
		try {
			// This returns null when nothing matches. The primary key on these three columns
			// allows at most one row.
			return c.moveToFirst() ? new ExamCenterInfo(c.getString(0), c.getString(1)) : null;
		} finally {
			c.close();
		}
	}

	public List<ExamPaper> getPapers(String centerId) {
		List<ExamPaper> list = new ArrayList<ExamPaper>();
		Cursor c = db.rawQuery("SELECT paperId, name, questions FROM exam_paper WHERE centerId = ?",
				new String[] { centerId });
		// Papers are selected by centerId alone, so they are not filtered by user or course.
		while (c.moveToNext()) {
			list.add(new ExamPaper(c.getString(0), c.getString(1), c.getString(2)));
		}
		c.close();
		return list;
	}

	public ExamPaper getPaper(String centerId, String paperId) {
		Cursor c = db.rawQuery("SELECT paperId, name, questions FROM exam_paper WHERE centerId = ?"
				+ " AND paperId = ?", new String[] { centerId, paperId });
		try {
			// This returns null when nothing matches; the (paperId, centerId) primary key allows
			// at most one row.
			return c.moveToFirst() ? new ExamPaper(c.getString(0), c.getString(1), c.getString(2)) : null;
		} finally {
			c.close();
		}
	}

	/**
	 * 以服务器返回的题库列表 [{centerId, name, papers:[{paperId, name, questions:[...]}]}]
	 * 替换该用户本课程的题库和试卷
	 */
	public void saveCenters(String courseId, String uid, JSONArray centers) throws JSONException {
		db.beginTransaction();
		try {
			// Only this user's centers for this course are removed. Stored papers are not deleted
			// here, but the REPLACE below overwrites any paper with the same paperId and centerId.
			db.execSQL("DELETE FROM exam_center WHERE courseId = ? AND uid = ?", new Object[] { courseId, uid });
			// getJSONObject and getString throw JSONException on a missing field.
			// setTransactionSuccessful is then skipped, so the delete is rolled back as well and
			// the previous centers remain.
			for (int i = 0; i < centers.length(); i++) {
				JSONObject center = centers.getJSONObject(i);
				String centerId = center.getString("centerId");
				// This is a plain INSERT, so a centerId repeated in the array breaks the primary
				// key, throws, and rolls back the whole save.
				db.execSQL("INSERT INTO exam_center (centerId, courseId, uid, name) VALUES (?, ?, ?, ?)",
						new Object[] { centerId, courseId, uid, center.getString("name") });
				// Papers are optional: a center without them is saved with no paper rows.
				JSONArray papers = center.optJSONArray("papers");
				for (int j = 0; papers != null && j < papers.length(); j++) {
					JSONObject paper = papers.getJSONObject(j);
					// REPLACE overwrites a paper already stored under the same center instead of
					// failing on the key.
					db.execSQL("REPLACE INTO exam_paper (paperId, centerId, name, questions) VALUES (?, ?, ?, ?)",
							new Object[] { paper.getString("paperId"), centerId, paper.getString("name"),
									paper.optJSONArray("questions") == null ? "[]"
											: paper.getJSONArray("questions").toString() });
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
