package com.obdera.lib.util;

/** SD card state. */
public class SdCardUtil {

	public static boolean isMounted() {
		return StorageUtil.isSdCardAvailable();
	}
}
