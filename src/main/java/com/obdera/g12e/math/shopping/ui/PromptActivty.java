/*
 * Prompt screen: it reads the "content" and "selectCourse" extras and renders the content inside
 * an HTML message that greets the user by name. The button's click goes to knowClickListener. When
 * a launched screen returns with request code 462, the prompt closes and passes result code 759
 * back to its own caller.
 */
package com.obdera.g12e.math.shopping.ui;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obdera.frame.activity.BaseActivity;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;

/**
 * 确认弹窗界面
 */
public class PromptActivty extends BaseActivity {

	private static final String TAG = PromptActivty.class.getSimpleName();

	private TextView contentView;
	private Button knowButton;
	private String promptContent;
	private View.OnClickListener cancelClickListener = new PromptCloseClickListener(
			this);
	private View.OnClickListener knowClickListener = new PromptToOrderClickListener(
			this);
	String selectCourse;

	@Override
	protected void initContentView() {
		setContentView(R.layout.shopping_prompt);
	}

	@Override
	protected void initData() {
		promptContent = getIntent().getStringExtra("content");
		selectCourse = getIntent().getStringExtra("selectCourse");
	}

	/**
	 * Relies on initData having set promptContent; when it is null, the text view keeps its layout
	 * text. Otherwise the HTML is a heading built from two string resources around the user name,
	 * then the content and a line break, then two more resources. All of it is passed to
	 * Html.fromHtml with its tags as written.
	 */
	@Override
	protected void initViews() {
		knowButton = (Button) findViewById(R.id.i_know);
		contentView = (TextView) findViewById(R.id.content);
		if (promptContent != null) {
			StringBuffer sb = new StringBuffer();
			StringBuffer html = sb
					.append("<h2>"
							+ this.getString(R.string.shopping_prompt_content1)
							+ PageExtra.getUserName()
							+ this.getString(R.string.shopping_prompt_content2)
							+ "</h2>")
					.append(promptContent + "<br />")
					.append("</div>")
					.append(this.getString(R.string.shopping_prompt_content3)
							+ "<br/>")
					.append(this.getString(R.string.shopping_prompt_content4)
							+ "</p>");
			contentView.setText(Html.fromHtml(html.toString()));
		}
	}

	@Override
	protected void initListeners() {
		knowButton.setOnClickListener(knowClickListener);
	}

	/**
	 * Only request code 462 is handled. In that case the prompt always finishes, and only result
	 * code 759 is forwarded through setResult, so any other code finishes without setting a
	 * result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 462) {
			if (resultCode == 759) {
				setResult(resultCode);
			}
			finish();
		}
	}

	@Override
	protected void initHandler() {

	}

	@Override
	protected void releaseResources() {

	}

}
