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
import com.obdera.g12e.math.exam.dao.ExamDao;
import com.obdera.g12e.math.exam.entity.ExamCenterInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前课程的题库列表,点击进入试卷列表
 */
public class CenterActivity extends Activity implements AdapterView.OnItemClickListener {

	private List<ExamCenterInfo> centers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam_list_layout);
		((TextView) findViewById(R.id.exam_title)).setText(R.string.exam_center_title);
		centers = new ExamDao(this).getCenters(PageExtra.getCourseId(), PageExtra.getUid());
		List<String> names = new ArrayList<String>();
		for (ExamCenterInfo center : centers) {
			names.add(center.getName());
		}
		ListView list = (ListView) findViewById(R.id.exam_list);
		list.setEmptyView(findViewById(R.id.exam_empty));
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(this, PaperActivity.class);
		i.putExtra("center", centers.get(position));
		startActivity(i);
	}
}
