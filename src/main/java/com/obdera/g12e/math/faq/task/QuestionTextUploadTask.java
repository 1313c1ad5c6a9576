package com.obdera.g12e.math.faq.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.obdera.g12e.math.app.config.AppConfig;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.faq.db.TopicStore;
import com.obdera.g12e.math.faq.entity.FaqQuestion;
import com.obdera.g12e.math.faq.provider.FaqProvider;
import com.obdera.g12e.math.faq.service.QuestionService;
import com.obdera.g12e.math.faq.util.FaqRequestBuilder;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts a question to the FAQ_UPLOAD_INTERFACE address and sends the handler 1 (asked), 0 (the
 * server refused it) or 22 (the post failed). On success a draft of the question is removed (a new
 * question is announced, so that the board reloads); on failure a new question is kept as a draft when the user may save questions.
 */
public class QuestionTextUploadTask extends AsyncTask<Map<String, String>, Void, Integer> {
	final Context context;
	private final Handler handler;
	final FaqQuestion question;

	public QuestionTextUploadTask(Context context, Handler handler, FaqQuestion question) {
		this.context = context;
		this.handler = handler;
		this.question = question;
	}

	/** params[0]: extra fields of the ask (may be null). */
	@Override
	protected Integer doInBackground(Map<String, String>... params) {
		return finish(postQuestion(params.length > 0 ? params[0] : null, null));
	}

	/** Posts the question with the extra fields and the image address (may be null). */
	final int postQuestion(Map<String, String> extra, String imageUrl) {
		Map<String, String> form = new HashMap<String, String>();
		if (extra != null) {
			form.putAll(extra);
		}
		String[] pairs = { "uid", PageExtra.getUid(), "siteID", question.getSiteId(), "courseID", question.getCourseId(),
				"categoryID", question.getCategoryId(), "QNo", question.getQNo(), "title", question.getTitle(),
				"content", question.getContent(), "time", question.getTime(), "imageUrl", imageUrl };
		for (int i = 0; i < pairs.length; i += 2) {
			if (pairs[i + 1] != null) {
				form.put(pairs[i], pairs[i + 1]);
			}
		}
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> e : form.entrySet()) {
				body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			}
			HttpURLConnection conn = open(FaqRequestBuilder.url("FAQ_UPLOAD_INTERFACE"),
					"application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			return "1".equals(new JSONObject(read(conn)).optString("code")) ? 1 : 0;
		} catch (Exception e) {
			return 22;
		}
	}

	/** Updates the stored drafts for the result code, and returns it. */
	final int finish(int code) {
		boolean draft = "2".equals(question.getType());
		if (code == 1 && draft) {
			new TopicStore(context).updateStatus(PageExtra.getCourseId(), question.getId(), "2", "3");
		} else if (code == 1) {
			new FaqProvider(context).notifyChange(TopicStore.CONTENT_URI);
		} else if (code != 1 && !draft && AppConfig.getInstance().canSaveQuestion(PageExtra.getUserId())) {
			new QuestionService(context).saveQuestion(question, "2");
		}
		return code;
	}

	static HttpURLConnection open(String url, String contentType) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", contentType);
		return conn;
	}

	static String read(HttpURLConnection conn) throws Exception {
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toString("UTF-8");
		} finally {
			in.close();
			conn.disconnect();
		}
	}

	@Override
	protected void onPostExecute(Integer code) {
		handler.sendEmptyMessage(code);
	}
}
