/*
 * Loads the settings once, on the first getInstance, and keeps them in one Properties object.
 * getProperties and getConfig return that same object, so a change made through one caller is seen
 * by all. The asset is opened through BaseApplication, so its onCreate must have run first.
 */
package com.obdera.frame.config;

import com.obdera.frame.activity.BaseApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app settings from assets/config.properties; a key also set as a Java system property takes
 * that value instead.
 */
public class ConfigManager {

	public static final String FILE_NAME = "config.properties";

	private static ConfigManager instance;

	private final Properties properties = new Properties();

	private ConfigManager() {
		try {
			InputStream in = BaseApplication.getInstance().getAssets().open(FILE_NAME);
			try {
				properties.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// A missing or unreadable file makes the first getInstance throw an unchecked
			// exception; instance stays null, so the next call tries again.
			throw new IllegalStateException("cannot read " + FILE_NAME, e);
		}
		// Only keys already present in the file are looked up; a system property with a key the
		// file lacks is not added.
		for (String key : properties.stringPropertyNames()) {
			String value = System.getProperty(key);
			if (value != null) {
				properties.setProperty(key, value);
			}
		}
	}

	public static synchronized ConfigManager getInstance() {
		if (instance == null) {
			instance = new ConfigManager();
		}
		return instance;
	}

	public static ConfigManager instance() {
		return getInstance();
	}

	public Properties getProperties() {
		return properties;
	}

	public Properties getConfig() {
		return properties;
	}
}
