package com.obdera.lib.util;

import java.io.File;

/** File helpers. */
public class FileUtil {

	/** Makes the folder with its parents; false for an empty path or when it cannot be made. */
	public static boolean createDir(String path) {
		if (StringUtil.isEmpty(path)) {
			return false;
		}
		File dir = new File(path);
		return dir.isDirectory() || dir.mkdirs();
	}

	/** Deletes the folder with everything in it. */
	public static boolean deleteDir(String path) {
		return delete(new File(path));
	}

	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}

	private static boolean delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		return file.delete();
	}
}
