package com.obdera.lib.util;

import android.content.Context;
import android.os.Environment;

import com.obdera.frame.activity.BaseApplication;

import java.io.File;

/** Storage state and free space. */
public class StorageUtil {

	/** Space a download folder needs at least. */
	public static final long MIN_FREE_BYTES = 50L * 1024 * 1024;

	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** True when the storage holding path (or its nearest existing parent) has MIN_FREE_BYTES free. */
	public static boolean hasEnoughSpace(String path) {
		if (StringUtil.isEmpty(path)) {
			return false;
		}
		File file = new File(path).getAbsoluteFile();
		while (file != null && !file.exists()) {
			file = file.getParentFile();
		}
		return file != null && file.getUsableSpace() >= MIN_FREE_BYTES;
	}

	/** The app's external, else internal, files folder with enough space; null when none has. */
	public static String getAvailablePath() {
		Context context = BaseApplication.getInstance();
		if (isSdCardAvailable()) {
			File external = context.getExternalFilesDir(null);
			if (external != null && hasEnoughSpace(external.getPath())) {
				return external.getPath();
			}
		}
		String internal = context.getFilesDir().getPath();
		return hasEnoughSpace(internal) ? internal : null;
	}
}
