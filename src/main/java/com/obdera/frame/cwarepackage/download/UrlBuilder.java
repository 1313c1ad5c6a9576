/*
 * Static helpers that turn the address fields of a Cware into full media URLs. buildUrl normalises
 * one address against the "mediahost" setting and appends the sid as a query parameter. The other
 * methods pick which Cware field to use, and getUrlByMode chooses among them by mode and the
 * backup-IP preference, in the same shape as CwareDownloader.getUrlByMode but with different field
 * fallbacks.
 */
package com.obdera.frame.cwarepackage.download;

import com.obdera.frame.config.ConfigManager;
import com.obdera.frame.cwarepackage.Cware;
import com.obdera.frame.cwarepackage.download.data.DownloadPreference;
import com.obdera.lib.util.StringUtil;

/**
 * 根据课件不同的类型以及模式来选择地址
 * 
 * 
 */
public class UrlBuilder {

	/** The host of the media files: setting "mediahost". */
	public static String mediaHost() {
		return ConfigManager.getInstance().getProperties().getProperty("mediahost");
	}

	public static String buildUrl(String src, String sid) {
		String url = src;
		if (url.startsWith("http")) {
			if (url.startsWith("http://v")) {
				url = url.replaceFirst("http://v.media-host.example:8080",
						mediaHost());
			}
		} else if (url.startsWith("rtsp://real")) {
			url = url.replaceFirst("rtsp://real", "http://res");
		} else if (url.startsWith("/")) {
			url = mediaHost() + url;
		} else {
			url = mediaHost() + "/" + url;
		}
		// An empty sid adds nothing; "&" is used when the URL already has a query.
		if (StringUtil.isNotEmpty(sid)) {
			if (url.contains("?")) {
				url += "&sid=" + sid;
			} else {
				url += "?sid=" + sid;
			}
		}
		return url;
	}

	protected static String getDefaultUrl(Cware cware, String sid) {
		String url = cware.getDefaultUrl();
		if (StringUtil.isNotEmpty(url)) {
			url = buildUrl(url, sid);
		}
		return url;
	}

	protected static String getOfflineUrl(Cware cware, String sid) {
		// A ready online download URL is returned as it is, without the sid.
		String url = cware.getOnlineDownloadUrl();
		if (StringUtil.isEmpty(url)) {
			url = cware.getOnlineUrl();
			if (StringUtil.isNotEmpty(url)) {
				url = buildUrl(url, sid);
			}
		}
		return url;
	}

	protected static String getStreamUrl(Cware cware, String sid) {
		String url = cware.getOnlineUrl();
		if (StringUtil.isNotEmpty(url)) {
			url = buildUrl(url, sid);
		}
		return url;
	}

	protected static String getBackupUrl(Cware cware, String sid) {
		String url = cware.getBackupUrl();
		if (StringUtil.isNotEmpty(url)) {// 如果没有备份地址返回,离线地址
			url = buildUrl(url, sid);
		} else {
			// With no backup url, this falls back to the offline chain, not the stream url.
			url = getOfflineUrl(cware, sid);
		}
		return url;
	}

	/**
	 * 根据模式选择地址
	 */
	public static String getUrlByMode(Cware cware, int mode, String sid) {
		if (mode == 1) {
			// 默认地址
			return getDefaultUrl(cware, sid);
		} else {
			// Only "1" selects the backup address; any other value uses the stream url.
			String backIP = DownloadPreference.getInstance().getBackupIpFlag();
			// 打开备用IP
			if ("1".equals(backIP)) {
				return getBackupUrl(cware, sid);
			} else {
				// 在线地址
				return getStreamUrl(cware, sid);
			}
		}
	}
}
