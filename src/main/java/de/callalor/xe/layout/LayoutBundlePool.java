/*
 * One shared pool of label bundles per namespace for the process's lifetime; a later
 * addLayoutBundle for the same namespace replaces the earlier bundle.
 */
package de.callalor.xe.layout;

import de.callalor.xe.plugins.storages.StoragePlugin;

import java.io.*;
import java.util.*;

/** The layouts known so far, pooled by namespace. */
public class LayoutBundlePool {

	private static final LayoutBundlePool instance = new LayoutBundlePool();

	private Map bundles = new HashMap();

	public static LayoutBundlePool getInstance() {
		return instance;
	}

	/** The pooled layout of the namespace, else the layout file read through the plugin, else null. */
	public LayoutBundle getLayoutBundle(String namespace, String layoutFilename,
			StoragePlugin storagePlugin) {
		LayoutBundle bundle = (LayoutBundle) bundles.get(namespace);
		// A null file name turns the call into a pure pool lookup, which is how Pane uses it.
		if (bundle != null || layoutFilename == null)
			return bundle;
		bundle = new LayoutBundle(namespace);
		try {
			// The file is decoded as UTF-8; a read failure returns null and pools nothing, so the
			// next call tries again.
			bundle.load(new StringReader(new String(storagePlugin.read(layoutFilename), "UTF-8")));
		} catch (IOException e) {
			return null;
		}
		addLayoutBundle(bundle);
		return bundle;
	}

	public void addLayoutBundle(LayoutBundle bundle) {
		bundles.put(bundle.getNamespace(), bundle);
	}
}
