/*
 * Caches majors and their subjects in two tables of the shared app database, created when the
 * store is built. save replaces the whole cache in one transaction. getMajors reads the majors by
 * sequence and loads each one's subjects through getSections, also ordered by sequence.
 */
package com.obdera.g12e.math.app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdera.frame.db.DatabaseManager;
import com.obdera.g12e.math.app.entity.CourseEntity;
import com.obdera.g12e.math.app.entity.CourseSection;

import java.util.ArrayList;
import java.util.List;

/**
 * The majors and their subjects, as last sent by the server.
 */
public class CourseQueryStore {

	private final SQLiteDatabase db;

	public CourseQueryStore(Context c) {
		db = DatabaseManager.getInstance().getDatabase();
		db.execSQL("CREATE TABLE IF NOT EXISTS major (major_id TEXT PRIMARY KEY, major_name TEXT,"
				+ " sequence INTEGER)");
		// major_subject has no key, so its rows stay unique only because save empties the table
		// first.
		db.execSQL("CREATE TABLE IF NOT EXISTS major_subject (major_id TEXT, subject_id TEXT,"
				+ " subject_name TEXT, sequence INTEGER, course_id TEXT, course_name TEXT, board_id TEXT)");
	}

	/** The majors in their order, each with its subjects. */
	public List<CourseEntity> getMajors() {
		List<CourseEntity> majors = new ArrayList<CourseEntity>();
		Cursor c = db.rawQuery("SELECT major_id, major_name, sequence FROM major ORDER BY sequence", null);
		try {
			while (c.moveToNext()) {
				CourseEntity major = new CourseEntity();
				major.setMajorId(c.getString(0));
				major.setMajorName(c.getString(1));
				major.setMajorSequence(c.getInt(2));
				// Runs one subject query per major while the major cursor is still open.
				major.setSubjectList(getSections(c.getString(0)));
				majors.add(major);
			}
		} finally {
			c.close();
		}
		return majors;
	}

	/** The subjects of the major in their order. */
	public List<CourseSection> getSections(String majorId) {
		List<CourseSection> sections = new ArrayList<CourseSection>();
		Cursor c = db.rawQuery("SELECT subject_id, subject_name, sequence, course_id, course_name, board_id"
				+ " FROM major_subject WHERE major_id = ? ORDER BY sequence", new String[] { majorId });
		try {
			while (c.moveToNext()) {
				CourseSection s = new CourseSection();
				s.setSubjectId(c.getString(0));
				s.setSubjectName(c.getString(1));
				s.setSubjectSequence(c.getInt(2));
				s.setCourseId(c.getString(3));
				s.setCourseName(c.getString(4));
				s.setBoardId(c.getString(5));
				sections.add(s);
			}
		} finally {
			c.close();
		}
		return sections;
	}

	/** Replaces all stored majors with the given ones. */
	public void save(List<CourseEntity> majors) {
		db.beginTransaction();
		try {
			// Both tables are emptied first, so a major missing from the new list disappears
			// together with its subjects.
			db.execSQL("DELETE FROM major");
			db.execSQL("DELETE FROM major_subject");
			for (CourseEntity m : majors) {
				// OR REPLACE means a major id listed twice keeps the later name and sequence,
				// while the subjects of both copies are inserted.
				db.execSQL("INSERT OR REPLACE INTO major (major_id, major_name, sequence) VALUES (?, ?, ?)",
						new Object[] { m.getMajorId(), m.getMajorName(), m.getMajorSequence() });
				// A major without sections is still stored, just with no subjects.
				if (m.getSections() == null) {
					continue;
				}
				for (CourseSection s : m.getSections()) {
					db.execSQL("INSERT INTO major_subject (major_id, subject_id, subject_name, sequence,"
							+ " course_id, course_name, board_id) VALUES (?, ?, ?, ?, ?, ?, ?)",
							new Object[] { m.getMajorId(), s.getSubjectId(), s.getSubjectName(),
									s.getSubjectSequence(), s.getCourseId(), s.getCourseName(), s.getBoardId() });
				}
			}
			// Without this mark endTransaction rolls back, so an exception during the inserts
			// leaves the old cache untouched.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
