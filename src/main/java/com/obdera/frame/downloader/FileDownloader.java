/*
 * start drives one download. It takes the size of any existing partial file as the resume offset,
 * connects through connect with a Range header, then appends to or rewrites the file while
 * updating downloadedSize and percent. Subclasses supply onStart, called once the size is known,
 * and onProgress. setStopped(true) ends the loop before the next read.
 */
package com.obdera.frame.downloader;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP文件下载: 在调用线程上下载到 savePath/fileName,已有部分时断点续传;
 * 每 progressStep 次读取回调一次 onProgress,下载完成时必回调
 */
public abstract class FileDownloader {

	protected Context context;
	protected String url;
	protected String savePath;
	protected String fileName;
	protected String deviceId;
	protected int progressStep;
	protected int fileSize;
	protected int downloadedSize;
	protected int percent;
	protected boolean stopped;
	protected boolean running;
	protected File saveFile;
	protected HttpURLConnection connection;

	public abstract void onStart();

	public abstract void onProgress() throws Exception;

	public void start() throws Exception {
		running = true;
		saveFile = new File(savePath, fileName);
		// The existing file's length is the resume offset, so 4096 bytes on disk sends "Range:
		// bytes=4096-".
		downloadedSize = saveFile.isFile() ? (int) saveFile.length() : 0;
		if (!connect(url))
			throw new IOException("connect failed: " + url);
		// A reply other than 206 means the server is sending the whole file, so counting restarts
		// at 0 and the file is overwritten below.
		if (connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL)
			downloadedSize = 0;
		// getContentLength is the remaining bytes, so 4096 on disk plus 6000 remaining gives
		// fileSize 10096. An unknown length (-1) gives downloadedSize - 1.
		fileSize = downloadedSize + connection.getContentLength();
		// The 100L keeps the multiplication in long so that it cannot overflow int; 4096 of 10096
		// gives 40.
		percent = fileSize > 0 ? (int) (downloadedSize * 100L / fileSize) : 0;
		onStart();
		InputStream in = connection.getInputStream();
		// The file is appended to only when resuming, so a fresh or restarted download truncates
		// it.
		FileOutputStream out = new FileOutputStream(saveFile, downloadedSize > 0);
		try {
			byte[] buf = new byte[8192];
			int step = Math.max(1, progressStep);
			int reads = 0;
			int n;
			while (!stopped && (n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				downloadedSize += n;
				percent = fileSize > 0 ? (int) (downloadedSize * 100L / fileSize) : 0;
				// With progressStep 5, onProgress runs on reads 5, 10, 15 and so on, and once more
				// when downloadedSize reaches fileSize, so the final progress is reported even
				// when it falls between steps.
				if (++reads % step == 0 || downloadedSize >= fileSize)
					onProgress();
			}
		} finally {
			// Runs even if onProgress throws, so the streams are closed, running is cleared and
			// the connection is released.
			out.close();
			in.close();
			running = false;
			release();
		}
	}

	/**
	 * 打开连接;已下载过一部分时只请求余下部分
	 */
	public boolean connect(String url) throws IOException {
		connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		// Adds the Range header from whatever downloadedSize holds when connect is called.
		if (downloadedSize > 0)
			connection.setRequestProperty("Range", "bytes=" + downloadedSize + "-");
		// getResponseCode sends the request, so the Range header has to be set before this line.
		int code = connection.getResponseCode();
		return code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}

	public void release() {
		if (connection != null)
			connection.disconnect();
	}
}
