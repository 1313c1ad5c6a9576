/*
 * Reads and writes string records in the private SharedPreferences file "exam_record".
 */
package com.obdera.g12e.math.exam.task;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 做题记录,如 "lastExam-uid-courseId" -> "centerId-paperId-开始时间"
 */
public class ExamRecordStore {

	private final SharedPreferences prefs;

	public ExamRecordStore(Context context) {
		prefs = context.getSharedPreferences("exam_record", Context.MODE_PRIVATE);
	}

	public String read(String key) {
		// A key that was never written reads as an empty string, not null.
		return prefs.getString(key, "");
	}

	public void write(String key, String value) {
		// commit() writes synchronously on the calling thread before returning.
		prefs.edit().putString(key, value).commit();
	}
}
