package com.obdera.frame.config;

import java.util.Properties;

/** Another name for ConfigManager's settings (not the per-user app.config.AppConfig). */
public class AppConfig {

	private static final AppConfig INSTANCE = new AppConfig();

	public static AppConfig getInstance() {
		return INSTANCE;
	}

	public Properties getProperties() {
		return ConfigManager.getInstance().getProperties();
	}
}
