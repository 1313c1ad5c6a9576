package com.obdera.frame.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obdera.frame.activity.BaseApplication;

/**
 * Opens the app database; each store creates its own tables with CREATE TABLE IF NOT EXISTS.
 */
public class DatabaseManager extends SQLiteOpenHelper {

	public static final String DB_NAME = "obdera.db";

	private static DatabaseManager instance;

	private final BaseApplication application = BaseApplication.getInstance();

	private DatabaseManager() {
		super(BaseApplication.getInstance(), DB_NAME, null, 1);
	}

	public static synchronized DatabaseManager getInstance() {
		// bound to the running application: a new one (a restart) opens the database anew
		if (instance == null || instance.application != BaseApplication.getInstance()) {
			instance = new DatabaseManager();
		}
		return instance;
	}

	public SQLiteDatabase getDatabase() {
		return getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// tables are made by the stores that use them
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// version 1 only
	}
}
