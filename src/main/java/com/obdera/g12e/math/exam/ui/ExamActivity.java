/*
 * Opens a paper for answering. Both the "center" and "paper" extras are required. It records the
 * paper and its start time as this user's last exam for the course in ExamRecordStore. It then
 * creates a folder for the paper under the app files directory and lists the questions parsed from
 * the paper's JSON. Tapping a question opens FaqTopicActivity with that question's qNo and the
 * course id.
 */
package com.obdera.g12e.math.exam.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.exam.entity.ExamCenterInfo;
import com.obdera.g12e.math.exam.entity.ExamPaper;
import com.obdera.g12e.math.exam.task.ExamRecordStore;
import com.obdera.g12e.math.faq.ui.FaqTopicActivity;
import com.obdera.lib.util.DateUtil;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 做题页(extras "center", "paper"): 记下本课程最后做的试卷,并建立做题记录目录
 * filesDir/courseId/centerId-paperId,课程首页据此继续做题;列出试题,点击看与本题相关的答疑
 */
public class ExamActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Kept so that onItemClick can map a list position back to the question object at the same
	 * index.
	 */
	private JSONArray questions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam_layout);
		ExamCenterInfo center = (ExamCenterInfo) getIntent().getSerializableExtra("center");
		ExamPaper paper = (ExamPaper) getIntent().getSerializableExtra("paper");
		// If either extra is missing, the screen closes before any record or folder is written.
		if (center == null || paper == null) {
			finish();
			return;
		}
		String startTime = DateUtil.format(new Date());
		// For example, uid "u1", course "c9", center "c3" and paper "p7" give key "lastExam-u1-c9"
		// and a value of "c3-p7-" followed by the formatted start time; opening another paper
		// overwrites it.
		new ExamRecordStore(this).write("lastExam-" + PageExtra.getUid() + "-" + PageExtra.getCourseId(),
				center.getId() + "-" + paper.getId() + "-" + startTime);
		// mkdirs also creates the course folder when it is absent; its result is ignored, so a
		// folder that already exists is fine.
		new File(getFilesDir(), PageExtra.getCourseId() + "/" + center.getId() + "-" + paper.getId()).mkdirs();
		((TextView) findViewById(R.id.exam_title)).setText(center.getName());
		((TextView) findViewById(R.id.exam_paper)).setText(paper.getName());
		((TextView) findViewById(R.id.exam_time)).setText(getString(R.string.exam_start_time, startTime));
		List<String> texts = new ArrayList<String>();
		try {
			// A null questions string is treated as an empty array; a malformed string falls
			// through to the catch.
			questions = new JSONArray(paper.getQuestions() == null ? "[]" : paper.getQuestions());
			for (int i = 0; i < questions.length(); i++) {
				// Rows are numbered from 1, so index 0 becomes "1. " plus its content; a missing
				// content field gives an empty string.
				texts.add((i + 1) + ". " + questions.getJSONObject(i).optString("content"));
			}
		} catch (JSONException e) {
			// Resets questions so that the field is not left null.
			questions = new JSONArray();
		}
		ListView list = (ListView) findViewById(R.id.exam_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, texts));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(this, FaqTopicActivity.class);
		// The position matches the questions index because the rows were built in array order.
		i.putExtra("QNo", questions.optJSONObject(position).optString("qNo"));
		i.putExtra("siteCourseID", PageExtra.getCourseId());
		startActivity(i);
	}
}
