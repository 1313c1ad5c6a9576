/*
 * Lists the stored papers of the center passed in the "center" extra. Tapping a paper opens
 * ExamActivity with the center and that paper, but only when the course has been bought. Papers
 * are read from ExamDao only; this screen makes no network request.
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
import android.widget.Toast;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.exam.dao.ExamDao;
import com.obdera.g12e.math.exam.entity.ExamCenterInfo;
import com.obdera.g12e.math.exam.entity.ExamPaper;

import java.util.ArrayList;
import java.util.List;

/**
 * 题库(extra "center")的试卷列表,点击开始做题(买了课程才行)
 */
public class PaperActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Kept for the title and to be passed on together with the chosen paper.
	 */
	private ExamCenterInfo center;
	private List<ExamPaper> papers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam_list_layout);
		center = (ExamCenterInfo) getIntent().getSerializableExtra("center");
		// Without a center, the screen closes before the list is built.
		if (center == null) {
			finish();
			return;
		}
		((TextView) findViewById(R.id.exam_title)).setText(center.getName());
		// papers and the names built from it share their order, so onItemClick can index papers by
		// the list position.
		papers = new ExamDao(this).getPapers(center.getId());
		List<String> names = new ArrayList<String>();
		for (ExamPaper paper : papers) {
			names.add(paper.getName());
		}
		ListView list = (ListView) findViewById(R.id.exam_list);
		list.setEmptyView(findViewById(R.id.exam_empty));
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Purchase is checked on tap rather than on entry, so a user who has not bought the course
		// can still browse paper names but gets a toast instead of the exam.
		if (!PageExtra.isBuy()) {
			Toast.makeText(this, R.string.course_not_buy_course_faq_download_exam, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent i = new Intent(this, ExamActivity.class);
		i.putExtra("center", center);
		i.putExtra("paper", papers.get(position));
		startActivity(i);
	}
}
