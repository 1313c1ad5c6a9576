/*
 * Stores each course's lecture lists in the cware table, one list per DataType name and course id,
 * with seq keeping the server's order. Parsers call save after a successful load, and the getters
 * read back the list of whichever course PageExtra points at. readCware is shared with the history
 * store, so COLUMNS, readCware and the CwareInfo constructor must keep one column order.
 */
package com.obdera.g12e.math.course.ui.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdera.frame.db.DatabaseManager;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.entity.CwareInfo;
import com.obdera.g12e.math.user.util.DataTypeHelper.DataType;

import java.util.ArrayList;
import java.util.List;

/**
 * The lecture lists (all, or the free ones) of each course, as last loaded from the server.
 */
public class CwareCache extends BaseLoader {

	public static final String TABLE_SQL = "CREATE TABLE IF NOT EXISTS cware (list_type TEXT,"
			+ " course_id TEXT, seq INTEGER, cware_id TEXT, cw_id TEXT, name TEXT, cware_url TEXT,"
			+ " mobile_open TEXT, teacher_name TEXT, teacher_head TEXT, expand_state TEXT)";

	/** Columns read by {@link #readCware(Cursor)}, in its order. */
	public static final String COLUMNS = "cware_id, cw_id, name, cware_url, mobile_open,"
			+ " teacher_name, teacher_head, expand_state";

	private final SQLiteDatabase db;

	public CwareCache(Context c) {
		super(c);
		db = DatabaseManager.getInstance().getDatabase();
		db.execSQL(TABLE_SQL);
	}

	/** All lectures of the current course. */
	public List<CwareInfo> getCwares() {
		return query(DataType.Cware);
	}

	/** The free lectures of the current course. */
	public List<CwareInfo> getFreeCwares() {
		return query(DataType.Free_Cware);
	}

	private List<CwareInfo> query(DataType type) {
		List<CwareInfo> list = new ArrayList<CwareInfo>();
		// The course comes from PageExtra at call time, so the result follows whatever course is
		// current then; ORDER BY seq returns lectures in the order save wrote them.
		Cursor c = db.rawQuery("SELECT " + COLUMNS + " FROM cware WHERE list_type = ? AND course_id = ?"
				+ " ORDER BY seq", new String[] { type.name(), PageExtra.getCourseId() });
		try {
			while (c.moveToNext()) {
				list.add(readCware(c));
			}
		} finally {
			c.close();
		}
		return list;
	}

	public static CwareInfo readCware(Cursor c) {
		return new CwareInfo(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
				c.getString(4), c.getString(5), c.getString(6), c.getString(7));
	}

	/** Replaces the stored list of the given type and course. */
	void save(DataType type, String courseId, List<CwareInfo> cwares) {
		// The delete and all inserts run in one transaction: if any insert throws, endTransaction
		// rolls back without setTransactionSuccessful and the old list stays. An empty list just
		// removes the stored one.
		db.beginTransaction();
		try {
			db.execSQL("DELETE FROM cware WHERE list_type = ? AND course_id = ?",
					new Object[] { type.name(), courseId });
			for (int i = 0; i < cwares.size(); i++) {
				CwareInfo w = cwares.get(i);
				// seq is the list index, so the third lecture gets seq 2.
				db.execSQL("INSERT INTO cware (list_type, course_id, seq, " + COLUMNS + ")"
						+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[] { type.name(), courseId, i,
						w.getCwareId(), w.getCwId(), w.getName(), w.getCwareUrl(), w.getMobileOpen(),
						w.getTeacherName(), w.getTeacherHead(), w.getExpandState() });
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
