/*
 * Creates the single settings object when the class is first used and reads xe.properties once,
 * relative to the process's current directory. A missing or unreadable file leaves the settings
 * empty, so every getter falls back to its default.
 */
package de.callalor.xe;

import java.io.*;
import java.util.Properties;

/** The settings, read from xe.properties in the current folder, with defaults. */
public class AppConfig {

	private static final AppConfig instance = new AppConfig();

	private Properties settings = new Properties();

	private AppConfig() {
		try (InputStream in = new FileInputStream("xe.properties")) {
			settings.load(in);
		} catch (IOException e) {
		}
	}

	public static AppConfig getInstance() {
		return instance;
	}

	public String getPluginFolder() {
		return settings.getProperty("pluginFolder", "plugins");
	}

	public String getImportFolder() {
		return settings.getProperty("importFolder", "import");
	}

	public String getWorkingFolder() {
		return settings.getProperty("workingFolder", System.getProperty("user.dir"));
	}

	/**
	 * parseBoolean gives false for an absent key and true only for "true" in any case, so both
	 * window flags default to off.
	 */
	public boolean isOpenCreatedDocsMaximized() {
		return Boolean.parseBoolean(settings.getProperty("openCreatedDocsMaximized"));
	}

	public boolean isOpenLoadedDocsMaximized() {
		return Boolean.parseBoolean(settings.getProperty("openLoadedDocsMaximized"));
	}
}
