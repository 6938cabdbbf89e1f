/*
 * Instantiates plugins from class names stored one per file in a folder and keeps them in one
 * shared list. Storage plugins are then picked out by type, and initializePlugins hands every
 * plugin the parent frame.
 */
package de.callalor.xe.plugins;

import de.callalor.xe.plugins.storages.StoragePlugin;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import javax.swing.JFrame;

/** Loads the plugins that a folder names: each file in it holds one plugin's class name. */
public class DefaultPluginManager {

	private static final DefaultPluginManager instance = new DefaultPluginManager();

	private List plugins = new ArrayList();

	public static DefaultPluginManager getInstance() {
		return instance;
	}

	public void loadPlugIns(String folder) throws IOException {
		File[] files = new File(folder).listFiles();
		// listFiles gives null for a missing folder or one that is not a directory; its files come
		// in no guaranteed order.
		if (files == null)
			throw new IOException("Cannot read the plugin folder " + folder);
		for (int i = 0; i < files.length; i++) {
			// The whole trimmed file is the class name, which needs an accessible no-argument
			// constructor; one failure stops the loop but keeps plugins already added, and a
			// second call appends duplicates.
			String className = new String(Files.readAllBytes(files[i].toPath())).trim();
			try {
				plugins.add(Class.forName(className).getDeclaredConstructor().newInstance());
			} catch (ReflectiveOperationException e) {
				throw new IOException("Cannot load the plugin " + className, e);
			}
		}
	}

	public Iterator getStoragePlugins() {
		List storages = new ArrayList();
		for (Iterator iter = plugins.iterator(); iter.hasNext();) {
			Object plugin = iter.next();
			if (plugin instanceof StoragePlugin)
				storages.add(plugin);
		}
		return storages.iterator();
	}

	public void initializePlugins(JFrame parent) {
		// Every loaded class must implement Plugin or this cast throws.
		for (Iterator iter = plugins.iterator(); iter.hasNext();)
			((Plugin) iter.next()).init(parent);
	}
}
