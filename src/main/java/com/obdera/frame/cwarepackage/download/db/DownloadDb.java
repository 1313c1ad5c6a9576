/*
 * Keeps one row per courseware and video pair in the download_video table of the shared app
 * database, and creates the table on construction if it is absent. addVideo starts a row,
 * updateFileSize and updateDownloadSize track progress, markDownloaded closes it, and loadState
 * copies a row back into a Cware. All values are passed as bind arguments.
 */
package com.obdera.frame.cwarepackage.download.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdera.frame.cwarepackage.Cware;
import com.obdera.frame.db.DatabaseManager;

/**
 * 已下载(及下载中)视频表,按课件id+视频id记录
 */
public class DownloadDb {

	private final SQLiteDatabase db;

	public DownloadDb() {
		db = DatabaseManager.getInstance().getDatabase();
		// Because of the composite primary key, a second addVideo for the same pair replaces the
		// row instead of adding another one.
		db.execSQL("CREATE TABLE IF NOT EXISTS download_video (cwareId TEXT, videoId TEXT,"
				+ " mode INTEGER, subjectId TEXT, savePath TEXT, fileSize INTEGER DEFAULT 0,"
				+ " downloadSize INTEGER DEFAULT 0, finished INTEGER DEFAULT 0,"
				+ " PRIMARY KEY (cwareId, videoId))");
	}

	public void addVideo(String cwareId, String videoId, int mode, String subjectId, String savePath) {
		// REPLACE deletes the old row and inserts a new one, so fileSize, downloadSize and
		// finished go back to their defaults of 0 for that pair.
		db.execSQL("REPLACE INTO download_video (cwareId, videoId, mode, subjectId, savePath)"
				+ " VALUES (?, ?, ?, ?, ?)", new Object[] { cwareId, videoId, mode, subjectId, savePath });
	}

	public void deleteVideo(String cwareId, String videoId) {
		db.execSQL("DELETE FROM download_video WHERE cwareId = ? AND videoId = ?",
				new Object[] { cwareId, videoId });
	}

	public String getSavePath(String cwareId, String videoId) {
		Cursor c = db.rawQuery("SELECT savePath FROM download_video WHERE cwareId = ? AND videoId = ?",
				new String[] { cwareId, videoId });
		try {
			// When there is no row, the result is an empty string, not null.
			return c.moveToFirst() ? c.getString(0) : "";
		} finally {
			c.close();
		}
	}

	public void updateFileSize(String cwareId, String videoId, int size) {
		// Changes no row when the pair was never added.
		db.execSQL("UPDATE download_video SET fileSize = ? WHERE cwareId = ? AND videoId = ?",
				new Object[] { size, cwareId, videoId });
	}

	public void updateDownloadSize(String cwareId, String videoId, int size) {
		// Changes no row when the pair was never added.
		db.execSQL("UPDATE download_video SET downloadSize = ? WHERE cwareId = ? AND videoId = ?",
				new Object[] { size, cwareId, videoId });
	}

	public void markDownloaded(String cwareId, String videoId) {
		// Sets downloadSize to the stored fileSize rather than to the bytes written; if
		// updateFileSize never ran, it becomes 0.
		db.execSQL("UPDATE download_video SET finished = 1, downloadSize = fileSize"
				+ " WHERE cwareId = ? AND videoId = ?", new Object[] { cwareId, videoId });
	}

	/**
	 * 读出库中记录的状态: 已下完为1,未下完为暂停(4),无记录为0
	 */
	public void loadState(String cwareId, Cware cware) {
		Cursor c = db.rawQuery("SELECT savePath, mode, fileSize, downloadSize, finished"
				+ " FROM download_video WHERE cwareId = ? AND videoId = ?",
				new String[] { cwareId, cware.getVideoId() });
		try {
			if (c.moveToFirst()) {
				cware.setUnzipPath(c.getString(0));
				cware.setDownloadMode(c.getInt(1));
				cware.setFileSize(c.getInt(2));
				cware.setDownloadedSize(c.getInt(3));
				// Any finished value other than 1 maps to 4, so a row whose download is still
				// running also reads back as paused.
				cware.setDownloadState(c.getInt(4) == 1 ? 1 : 4);
			} else {
				// Clears the path, size and state a previous load may have set on a reused Cware;
				// mode and fileSize keep their earlier values.
				cware.setUnzipPath(null);
				cware.setDownloadedSize(0);
				cware.setDownloadState(0);
			}
		} finally {
			c.close();
		}
	}

	public int countDownloaded(String cwareId) {
		// Counts only finished rows, so a courseware with no rows gives 0.
		Cursor c = db.rawQuery("SELECT COUNT(*) FROM download_video WHERE cwareId = ? AND finished = 1",
				new String[] { cwareId });
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}
}
