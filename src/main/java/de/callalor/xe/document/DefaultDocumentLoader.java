/*
 * Parses a document from the stream its descriptor carries and keeps that descriptor with it, so
 * later saves go back to the same URL.
 */
package de.callalor.xe.document;

import de.callalor.xe.plugins.storages.StoragePlugin;
import de.callalor.xe.tools.FileDescriptor;
import de.callalor.xe.ui.SwingUtility;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.SAXException;

/** Parses a document from its file descriptor's stream; shows the error and gives null if it is not well-formed. */
public class DefaultDocumentLoader implements DocumentLoader {

	private FileDescriptor fileDescriptor;

	private StoragePlugin storagePlugin;

	public DefaultDocumentLoader(FileDescriptor fileDescriptor, StoragePlugin storagePlugin) {
		this.fileDescriptor = fileDescriptor;
		this.storagePlugin = storagePlugin;
	}

	public XmlDocument load() throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Namespace awareness gives the elements the local names that NodeModel and the form
		// display.
		factory.setNamespaceAware(true);
		try (InputStream in = fileDescriptor.getInputStream()) {
			return new XmlDocument(factory.newDocumentBuilder().parse(in), fileDescriptor,
					storagePlugin);
		} catch (SAXException e) {
			SwingUtility.showErrorDialog(fileDescriptor.getUrl() + "\n" + e.getMessage());
			return null;
		}
	}
}
