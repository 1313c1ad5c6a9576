/*
 * Builds, for each DataType, a cache-key prefix and a signed course-API request URL, and logs load
 * errors. getUrl reads the base address and the per-type path from ConfigManager properties. It
 * then picks a main id for the type, adds uid, time, version and platform fields, and signs them
 * with HashUtil. The main id comes from PageExtra or, for Video, from params set earlier on the
 * enum constant.
 */
package com.obdera.g12e.math.user.util;

import android.content.Context;
import android.util.Log;

import com.obdera.frame.config.ConfigManager;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.lib.crypto.HashUtil;
import com.obdera.lib.util.AppUtil;
import com.obdera.lib.util.DateUtil;
import com.obdera.lib.util.StringUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 各数据类型的缓存键前缀、请求地址和错误处理
 */
public class DataTypeHelper {

	private static final String TAG = "DataTypeHelper";

	/** 数据类型，带接口地址的配置键；params 为该类型请求的附加参数 */
	public enum DataType {
		Subject("COURSE_MYSUBJECT_INTERFACE"),
		Major("COURSE_MAJOR_INTERFACE"),
		Cware("COURSE_CWARE_INTERFACE"),
		Free_Cware("COURSE_FREE_CWARE_INTERFACE"),
		Video("COURSE_VIDEO_INTERFACE");

		final String urlKey;
		/**
		 * Stored on the enum constant itself, so a value set by setParams stays for every later
		 * getUrl call with that type until it is set again.
		 */
		String[] params;

		DataType(String urlKey) {
			this.urlKey = urlKey;
		}

		public void setParams(String[] params) {
			this.params = params;
		}
	}

	private final Context context;

	public DataTypeHelper(Context context) {
		this.context = context;
	}

	public String getKeyPrefix(DataType type) {
		// The lowercased constant name plus "_", for example Free_Cware gives "free_cware_" and
		// Subject gives "subject_". getPrefix returns the same value.
		return type.name().toLowerCase() + "_";
	}

	public String getPrefix(DataType type) {
		return getKeyPrefix(type);
	}

	/**
	 * courseapi + 类型接口；签名 pkey = hash(uid + 主参数 + ptime + PERSONAL_KEY)。
	 * 主参数：Subject 为 sid，Major 为 "0"，Cware/Free_Cware 为当前课程id，Video 为 setParams 的课件id。
	 */
	public String getUrl(DataType type) {
		Properties p = ConfigManager.getInstance().getProperties();
		Map<String, String> params = new HashMap<String, String>();
		String id;
		switch (type) {
		case Subject:
			id = PageExtra.getSid();
			params.put("sid", id);
			break;
		case Major:
			id = "0";
			params.put("deviceID", id);
			break;
		case Video:
			// With no params set, or an empty array, the cwID and the signed id are both "".
			id = type.params != null && type.params.length > 0 ? type.params[0] : "";
			params.put("cwID", id);
			break;
		// Covers Cware and Free_Cware, which both send the current course id as courseid.
		default:
			id = PageExtra.getCourseId();
			params.put("courseid", id);
			break;
		}
		String uid = PageExtra.getUid();
		String ptime = DateUtil.format(new Date());
		params.put("uid", uid);
		params.put("ptime", ptime);
		// The signature is the lowercase hex MD5 of uid, the main id, ptime (formatted as
		// yyyy-MM-dd HH:mm:ss) and PERSONAL_KEY joined in that order. The same ptime string is
		// both sent and hashed, so both must come from this one call.
		params.put("pkey", HashUtil.hash(uid + id + ptime + p.getProperty("PERSONAL_KEY")));
		params.put("platformSource", "1");
		params.put("version", String.valueOf(AppUtil.getVersionCode(context)));
		// Parameters sit in a HashMap, so their order in the query string is not fixed; values are
		// URL-encoded by buildUrl.
		return StringUtil.buildUrl(p.getProperty("courseapi") + p.getProperty(type.urlKey), params);
	}

	public static void handleError(Throwable error) {
		Log.e(TAG, "数据加载失败", error);
	}
}
