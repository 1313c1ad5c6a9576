/*
 * Stores one record per user and subject in the private "learn_record" SharedPreferences file.
 */
package com.obdera.frame.record;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按用户和科目保存所学课程记录(JSON);空串清除
 */
public class LearnRecordWriter {

	private final SharedPreferences prefs;

	public LearnRecordWriter(Context context) {
		prefs = context.getSharedPreferences("learn_record", Context.MODE_PRIVATE);
	}

	public void save(String uid, String subjectId, String record) {
		// uid "7" and subjectId "3" give the key "7_3"; a null uid gives "null_3".
		String key = uid + "_" + subjectId;
		// A null record is treated like the empty string and removes the entry.
		if (record == null || record.length() == 0) {
			prefs.edit().remove(key).commit();
		} else {
			prefs.edit().putString(key, record).commit();
		}
	}
}
