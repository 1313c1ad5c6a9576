package com.obdera.lib.crypto;

/** HashUtil under the name OrderActivity and XuanKeCenterActivity use. */
public class Md5Util {

	public static String md5(String text) {
		return HashUtil.hash(text);
	}
}
