/*
 * Bundles a document's URL, an optional stream with its content and a display text; the loader
 * reads and closes the stream, and a newly saved document carries none.
 */
package de.callalor.xe.tools;

import java.io.InputStream;

/** A document's URL, the stream of its content and the description that its window shows. */
public class FileDescriptor {

	private String url;

	private InputStream inputStream;

	private String description;

	public FileDescriptor(String url, InputStream inputStream, String description) {
		this.url = url;
		this.inputStream = inputStream;
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	public String getDescription() {
		return description;
	}
}
