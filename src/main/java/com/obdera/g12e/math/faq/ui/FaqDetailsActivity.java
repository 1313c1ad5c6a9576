/*
 * Shows one question and its answers, taken from the "question" intent extra. When the question
 * reports answers, loading is handed to a DetailsLoadThread. Otherwise the question alone becomes
 * the single row. requestAnswers fetches the details over the network with a QuestionDetailRequest
 * tagged with requestTag, so initExtras can cancel it. The "pingjia" extra is passed to the
 * adapter as evaluateMode.
 */
package com.obdera.g12e.math.faq.ui;

import android.os.Handler;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdera.frame.activity.BaseApplication;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.faq.adapter.AnswerAdapter;
import com.obdera.g12e.math.faq.provider.FaqProvider;
import com.obdera.g12e.math.faq.request.QuestionDetailRequest;
import com.obdera.g12e.math.faq.util.QuestionUrlBuilder;
import com.obdera.g12e.math.faq.entity.FaqQuestion;
import com.obdera.g12e.math.faq.entity.FaqSubject;
import com.obdera.lib.util.NetworkUtil;
import com.obdera.lib.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题答案
 * 
 */
public class FaqDetailsActivity extends BaseUIActivity {
	private FaqProvider answerProvider;
	FaqQuestion question;
	private XListView answerList;
	/**
	 * Rows for the adapter; when there are no answers it holds just the question itself.
	 */
	List<FaqQuestion> answers = new ArrayList<FaqQuestion>();
	private int answerCount;
	FaqSubject subject;
	private AnswerAdapter answerAdapter;
	boolean answersLoaded = false;
	Handler answerHandler = new DetailsHandler(this);
	private int evaluateMode;

	@Override
	protected View createContentView() {
		return inflater.inflate(R.layout.faq_question_layout, null);
	}

	@Override
	protected void initData() {
		// Precondition: the "question" extra must be set, because getAnswerCount is called on it a
		// few lines below.
		question = (FaqQuestion) getIntent().getSerializableExtra("question");
		// Defaults to 1 when the extra is absent.
		evaluateMode = getIntent().getIntExtra("pingjia", 1);
		if (activity != null) {
			this.answerProvider = new FaqProvider(activity);
		}

		answerCount = question.getAnswerCount();
	}

	@Override
	protected void initViews3() {
		answerList = (XListView) findViewById(R.id.question_answer_lv);
		answerList.setPullRefreshEnable(false);
		answerList.setPullLoadEnable(false);
	}

	@Override
	protected void initListeners() {
		leftButton.setOnClickListener(new DetailsBackClickListener(this));
		setProgressClickListener(new DetailsRetryClickListener(this));
	}

	@Override
	protected void loadIntentData() {
		hideRightButton();
		showTitle("问题答案");
		loadAnswers();
	}

	/**
	 * 获取问题的回答内容
	 */
	final void requestAnswers() {
		if (NetworkUtil.isNetworkAvailable(activity)) {
			showProgress();
			QuestionUrlBuilder urlBuilder = new QuestionUrlBuilder();
			// The URL is built from the current course id together with the question.
			String url = urlBuilder.build(PageExtra.getCourseId(), question);
			QuestionDetailRequest request = new QuestionDetailRequest(url, new DetailsListResponseListener(this), new DetailsErrorListener(this), activity);
			// Tagged with requestTag so the cancel in initExtras covers it.
			BaseApplication.getInstance().addToRequestQueue(request, requestTag);
		} else {
			// Offline, only a message is shown; the progress view is not brought up.
			com.obdera.lib.widget.ToastUtil.showMessage(activity, R.string.global_no_internet);
		}
	}

	private void loadAnswers() {
		if (this.question != null) {
			// For example, an answer count of 0 gives a list holding exactly the question, shown
			// at once without any load.
			if (question.getAnswerCount() > 0) {
				new DetailsLoadThread(this).start();
			} else {
				answers.add(question);
				this.showAnswers(answers);
			}
		}

	}

	/**
	 * 显示用户的问题和解答内容
	 * 
	 * @param questions
	 */
	void showAnswers(List<FaqQuestion> questions) {
		// 显示数据到界面上
		this.answerAdapter = new AnswerAdapter(activity, questions, evaluateMode, ImageLoader.getInstance());
		// A new adapter is set on each call, replacing the rows.
		answerList.setAdapter(answerAdapter);
	}

	@Override
	protected void initExtras() {
		BaseApplication.getInstance().cancelPendingRequests(requestTag);
	}

}
