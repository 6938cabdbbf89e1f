/*
 * Maps file: URLs to local paths by stripping the prefix, so file:target/new.xml reads and writes
 * target/new.xml relative to the current directory. Writing creates or overwrites the file.
 */
package de.callalor.xe.plugins.storages;

import de.callalor.xe.AppConfig;

import java.io.IOException;
import java.nio.file.*;

import javax.swing.*;

/** Stores documents in local files, at URLs such as "file:/home/u/a.xml". */
public class LocalFileStoragePlugin implements StoragePlugin {

	private JFrame parent;

	public void init(JFrame parent) {
		this.parent = parent;
	}

	public String getProtocolPrefix() {
		return "file:";
	}

	public byte[] read(String url) throws IOException {
		return Files.readAllBytes(path(url));
	}

	public void write(String url, byte[] data) throws IOException {
		Files.write(path(url), data);
	}

	public String chooseSaveURL() {
		JFileChooser chooser = new JFileChooser(AppConfig.getInstance().getWorkingFolder());
		// The frame from init owns the dialog; before init it is null and the chooser is centred
		// on screen.
		if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION)
			return null;
		return getProtocolPrefix() + chooser.getSelectedFile().getAbsolutePath();
	}

	private Path path(String url) {
		return Paths.get(url.substring(getProtocolPrefix().length()));
	}
}
