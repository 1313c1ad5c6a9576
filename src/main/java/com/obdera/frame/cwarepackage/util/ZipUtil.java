/*
 * Extracts a courseware zip into its own directory and writes each .mp4 entry through FileCipher
 * into videofile.dat instead of under its own name. The zip is deleted once every entry is done.
 * Any failure returns false, leaving the zip and whatever was already extracted in place.
 */
package com.obdera.frame.cwarepackage.util;

import com.obdera.frame.cwarepackage.download.data.DownloadPreference;
import com.obdera.lib.crypto.FileCipher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压课件包到压缩包所在目录;其中的视频以设备号加密存为videofile.dat
 */
public class ZipUtil {

	public static boolean unzip(String zipPath, String cwareId, String deviceId) {
		File zipFile = new File(zipPath);
		File dir = zipFile.getParentFile();
		try {
			// The trailing separator makes the prefix check exact, so a sibling directory such as
			// "dirX" does not pass as being inside "dir".
			String root = dir.getCanonicalPath() + File.separator;
			ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
			try {
				ZipEntry entry;
				while ((entry = zin.getNextEntry()) != null) {
					File out = new File(dir, entry.getName());
					// An entry whose name leads outside the zip's directory, such as "../x", ends
					// the whole extraction with false.
					if (!out.getCanonicalPath().startsWith(root))
						return false;
					if (entry.isDirectory()) {
						out.mkdirs();
					} else if (entry.getName().endsWith(".mp4")) {
						// Every .mp4 entry goes to the same videofile.dat.
						if (!FileCipher.encrypt(zin, new File(dir, "videofile.dat"), deviceId))
							return false;
						// The key name is cwareId followed by the directory's name, so cwareId
						// "c1" in directory "v9" gives "c1v9".
						DownloadPreference.getInstance().putVideoKey(cwareId + dir.getName(), deviceId);
					} else {
						out.getParentFile().mkdirs();
						FileOutputStream fos = new FileOutputStream(out);
						byte[] buf = new byte[8192];
						int n;
						// Each read stops at the end of the current entry, because ZipInputStream
						// returns -1 there.
						while ((n = zin.read(buf)) != -1) {
							fos.write(buf, 0, n);
						}
						fos.close();
					}
				}
			} finally {
				zin.close();
			}
			// The result is the outcome of deleting the zip, so an extraction that worked but left
			// an undeletable zip still returns false.
			return zipFile.delete();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
