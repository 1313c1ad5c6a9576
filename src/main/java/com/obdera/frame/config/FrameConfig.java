/*
 * Each getProperties call goes through ConfigManager, so it returns the same shared Properties and
 * triggers the first load when needed.
 */
package com.obdera.frame.config;

import java.util.Properties;

/** Another name for ConfigManager's settings. */
public class FrameConfig {

	private static final FrameConfig INSTANCE = new FrameConfig();

	public static FrameConfig getInstance() {
		return INSTANCE;
	}

	public Properties getProperties() {
		return ConfigManager.getInstance().getProperties();
	}
}
