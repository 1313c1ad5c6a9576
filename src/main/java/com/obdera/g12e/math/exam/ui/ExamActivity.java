package com.obdera.g12e.math.exam.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.exam.entity.ExamCenterInfo;
import com.obdera.g12e.math.exam.entity.ExamPaper;
import com.obdera.g12e.math.exam.task.ExamRecordStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 做题页(extras "center", "paper"): 记下本课程最后做的试卷,并建立做题记录目录
 * filesDir/courseId/centerId-paperId,课程首页据此继续做题
 */
public class ExamActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam_layout);
		ExamCenterInfo center = (ExamCenterInfo) getIntent().getSerializableExtra("center");
		ExamPaper paper = (ExamPaper) getIntent().getSerializableExtra("paper");
		if (center == null || paper == null) {
			finish();
			return;
		}
		String startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
		new ExamRecordStore(this).write("lastExam-" + PageExtra.getUid() + "-" + PageExtra.getCourseId(),
				center.getId() + "-" + paper.getId() + "-" + startTime);
		new File(getFilesDir(), PageExtra.getCourseId() + "/" + center.getId() + "-" + paper.getId()).mkdirs();
		((TextView) findViewById(R.id.exam_title)).setText(center.getName());
		((TextView) findViewById(R.id.exam_paper)).setText(paper.getName());
		((TextView) findViewById(R.id.exam_time)).setText(getString(R.string.exam_start_time, startTime));
	}
}
