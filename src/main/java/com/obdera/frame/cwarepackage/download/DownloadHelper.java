/*
 * Static checks run before a download: the network state against the wifi-only preference, and a
 * save directory with enough free space. A failing check shows a toast and returns null or false;
 * getDefaultDownloadDir is the exception, as it does no network check and shows nothing. The
 * directory comes from the stored preference, whose default is the configured "downloadpath"
 * folder on external storage. When that place lacks space, it falls back to
 * StorageUtil.getAvailablePath.
 */
package com.obdera.frame.cwarepackage.download;

import android.content.Context;
import android.os.Environment;

import com.obdera.R;
import com.obdera.frame.config.AppConfig;
import com.obdera.frame.cwarepackage.download.data.DownloadPreference;
import com.obdera.lib.util.NetworkUtil;
import com.obdera.lib.util.StorageUtil;
import com.obdera.lib.util.StringUtil;
import com.obdera.lib.widget.ToastUtil;

import java.io.File;

/**
 * 
 * 下载帮助类
 */
public class DownloadHelper {

	/**
	 * 判断下载地址和是否停止存放空间
	 */
	public static String getDownloadDir(Context context) {
		// No connection is tested before the wifi-only rule, so at most one toast is shown.
		if (!NetworkUtil.isConnected(context)) {
			ToastUtil.show(context, R.string.no_internet);
			return null;
		} else if (!NetworkUtil.isWifi(context)
				&& DownloadPreference.getInstance().isWifiOnly()) {
			ToastUtil.show(context, R.string.global_please_use_wifi);
			return null;
		}
		// Without an SD card the default stays empty, and the stored preference alone decides the
		// path.
		String defaultPath = "";
		if (StorageUtil.isSdCardAvailable()) {
			String folderName = AppConfig.getInstance().getProperties().getProperty("downloadpath");
			defaultPath = Environment.getExternalStorageDirectory().getPath()
					+ File.separator + folderName;
		}
		String savePath = DownloadPreference.getInstance().getDownloadPath(defaultPath);
		// Example: if the preferred path is full but another volume has room, that volume's path
		// is returned; if none has room, a toast is shown and null is returned.
		if (!StorageUtil.hasEnoughSpace(savePath)) {
			savePath = StorageUtil.getAvailablePath();
			if (!StringUtil.isNotEmpty(savePath)) {
				ToastUtil.show(context, R.string.global_no_space);
				return null;
			}
		}
		return savePath;
	}

	/**
	 * Chooses the path the same way as getDownloadDir, but without network checks or toasts;
	 * returns null when no place has room.
	 */
	public static String getDefaultDownloadDir(Context context) {
		String defaultPath = "";
		if (StorageUtil.isSdCardAvailable()) {
			String folderName = AppConfig.getInstance().getProperties().getProperty("downloadpath");
			defaultPath = Environment.getExternalStorageDirectory().getPath()
					+ File.separator + folderName;
		}
		String savePath = DownloadPreference.getInstance().getDownloadPath(defaultPath);
		if (!StorageUtil.hasEnoughSpace(savePath)) {
			savePath = StorageUtil.getAvailablePath();
			if (!StringUtil.isNotEmpty(savePath)) {
				savePath = null;
			}
		}
		return savePath;
	}

	/**
	 * 判断下载地址和内存空间是否充足
	 */
	public static boolean hasEnoughSpace(Context context, String savePath) {
		// Same network checks as getDownloadDir, then only the space test on the given path; a
		// lack of space returns false without a toast.
		if (!NetworkUtil.isConnected(context)) {
			ToastUtil.show(context, R.string.no_internet);
			return false;
		} else if (!NetworkUtil.isWifi(context)
				&& DownloadPreference.getInstance().isWifiOnly()) {
			ToastUtil.show(context, R.string.global_please_use_wifi);
			return false;
		}
		return StorageUtil.hasEnoughSpace(savePath);
	}

	/**
	 * 判断 是否停止存放空间
	 */
	public static boolean isDownloadAllowed(Context context) {
		// Network checks only; true means there is a connection and the wifi-only rule is met.
		if (!NetworkUtil.isConnected(context)) {
			ToastUtil.show(context, R.string.no_internet);
			return false;
		} else if (!NetworkUtil.isWifi(context)
				&& DownloadPreference.getInstance().isWifiOnly()) {
			ToastUtil.show(context, R.string.global_please_use_wifi);
			return false;
		}
		return true;
	}

}
