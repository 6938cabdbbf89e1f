/*
 * Storage contract in which bytes move whole and URLs carry the plugin's prefix, which SchemaPool
 * and the local file plugin strip by length to get a path.
 */
package de.callalor.xe.plugins.storages;

import de.callalor.xe.plugins.Plugin;

import java.io.IOException;

/** A plugin that reads and writes the bytes at URLs starting with its protocol prefix. */
public interface StoragePlugin extends Plugin {

	String getProtocolPrefix();

	byte[] read(String url) throws IOException;

	void write(String url, byte[] data) throws IOException;

	/** Asks the user where to save a new document; null when none is chosen. */
	String chooseSaveURL();
}
