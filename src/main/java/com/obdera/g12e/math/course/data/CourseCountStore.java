package com.obdera.g12e.math.course.data;

import android.content.Context;

import com.obdera.frame.cwarepackage.Cware;
import com.obdera.frame.cwarepackage.download.db.DownloadDb;

/**
 * Tells whether a video is on the device, so that it plays without the network.
 */
public class CourseCountStore {

	private final DownloadDb downloads;

	public CourseCountStore(Context c) {
		downloads = new DownloadDb();
	}

	/** 1 when the video of the lecture is fully downloaded, else -1. */
	public int checkLocal(String cwareId, String videoId) {
		Cware cware = new Cware();
		cware.setVideoId(videoId);
		downloads.loadState(cwareId, cware);
		return cware.getDownloadState() == 1 ? 1 : -1;
	}
}
