/*
 * Shows a report for the current course and user: the last exam, looked up from a stored record
 * string, and the number and list of lecture history entries.
 */
package com.obdera.g12e.math.report;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.adapter.CourseHistoryAdapter;
import com.obdera.g12e.math.course.db.CwareHistoryStore;
import com.obdera.g12e.math.course.entity.HistoryEntity;
import com.obdera.g12e.math.exam.dao.ExamDao;
import com.obdera.g12e.math.exam.entity.ExamPaper;
import com.obdera.g12e.math.exam.task.ExamRecordStore;

import java.util.ArrayList;

/**
 * 学习报告: 当前课程最近的练习和听课记录
 */
public class BaoGaoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_layout);
		String courseId = PageExtra.getCourseId();
		String uid = PageExtra.getUid();

		TextView examText = (TextView) findViewById(R.id.report_exam);
		examText.setText(R.string.exam_none);
		String record = new ExamRecordStore(this).read("lastExam-" + uid + "-" + courseId);
		// The record splits into at most three dash-separated parts: the first two find the paper,
		// and the remainder fills the second slot of exam_last; for example, "a-b-c-d" gives a, b
		// and "c-d".
		String[] items = record.split("-", 3);
		// With no dash, as in an empty record, the split yields one part and the text stays
		// exam_none.
		if (items.length > 1) {
			ExamPaper paper = new ExamDao(this).getPaper(items[0], items[1]);
			if (paper != null)
				examText.setText(getString(R.string.exam_last, paper.getName(),
						items.length > 2 ? items[2] : ""));
		}

		ArrayList<HistoryEntity> history = new CwareHistoryStore(this).getHistoryList(courseId, uid);
		// A null history counts as zero, and the adapter still receives it unchanged.
		int count = history == null ? 0 : history.size();
		((TextView) findViewById(R.id.report_study)).setText(getString(R.string.report_study, count));
		((ListView) findViewById(R.id.report_list)).setAdapter(new CourseHistoryAdapter(this, history));
	}
}
