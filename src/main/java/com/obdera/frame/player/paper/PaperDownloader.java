/*
 * Fetches a video's handout once when started. It builds a URL from the courseware address plus
 * cwareID and videoID, and on HTTP 200 streams the body through FileCipher. Errors are caught and
 * printed, so the starting code gets no result back.
 */
package com.obdera.frame.player.paper;

import android.content.Context;

import com.obdera.frame.cwarepackage.download.UrlBuilder;
import com.obdera.lib.crypto.FileCipher;
import com.obdera.lib.util.StringUtil;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 在自己的线程里下载视频对应的讲义,以设备号加密存为 savePath/paper.dat
 */
public class PaperDownloader extends Thread {

	private final String cwareId;
	private final String cwareUrl;
	private final String videoId;
	private final String savePath;
	private final String deviceId;

	public PaperDownloader(Context context, String cwareId, String cwareUrl, String videoId,
			String savePath, String deviceId) {
		this.cwareId = cwareId;
		this.cwareUrl = cwareUrl;
		this.videoId = videoId;
		this.savePath = savePath;
		this.deviceId = deviceId;
	}

	@Override
	public void run() {
		// With no courseware URL there is nothing to fetch, and the thread ends at once.
		if (StringUtil.isEmpty(cwareUrl))
			return;
		Map<String, String> params = new HashMap<String, String>();
		params.put("cwareID", cwareId);
		params.put("videoID", videoId);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(
					StringUtil.buildUrl(UrlBuilder.buildUrl(cwareUrl, null), params)).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			try {
				// Only status 200 is saved; any other code writes nothing.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream in = conn.getInputStream();
					FileCipher.encrypt(in, new File(savePath, "paper.dat"), deviceId);
					in.close();
				}
			} finally {
				// disconnect runs even when reading or encrypting throws.
				conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
