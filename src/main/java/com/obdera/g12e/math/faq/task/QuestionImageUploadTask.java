package com.obdera.g12e.math.faq.task;

import android.content.Context;
import android.os.Handler;

import com.obdera.g12e.math.faq.entity.FaqQuestion;
import com.obdera.g12e.math.faq.util.FaqRequestBuilder;

import org.json.JSONObject;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Uploads the picture of a question (multipart, field "file") to the FAQ_IMAGE_UPLOAD_INTERFACE
 * address, which replies {"code":"1","url":...}, then posts the question with that address.
 * Sends 21 when the picture upload fails, otherwise the codes of QuestionTextUploadTask.
 */
public class QuestionImageUploadTask extends QuestionTextUploadTask {
	private static final String BOUNDARY = "----FaqImageBoundary";
	private final String imagePath;

	public QuestionImageUploadTask(Context context, Handler handler, String imagePath, FaqQuestion question) {
		super(context, handler, question);
		this.imagePath = imagePath;
	}

	/** params[0]: the signed fields of the picture upload; params[1]: extra fields of the ask (may be null). */
	@Override
	protected Integer doInBackground(Map<String, String>... params) {
		String imageUrl = null;
		try {
			imageUrl = upload(params[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return finish(imageUrl == null ? 21 : postQuestion(params.length > 1 ? params[1] : null, imageUrl));
	}

	/** The address of the uploaded picture, or null if the server refused it. */
	private String upload(Map<String, String> fields) throws Exception {
		HttpURLConnection conn = open(FaqRequestBuilder.url("FAQ_IMAGE_UPLOAD_INTERFACE"),
				"multipart/form-data; boundary=" + BOUNDARY);
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		for (Map.Entry<String, String> e : fields.entrySet()) {
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
					+ e.getValue() + "\r\n").getBytes("UTF-8"));
		}
		File file = new File(imagePath);
		out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file.getName()
				+ "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
		FileInputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		out.close();
		JSONObject reply = new JSONObject(read(conn));
		String url = reply.optString("url");
		return "1".equals(reply.optString("code")) && url.length() > 0 ? url : null;
	}
}
