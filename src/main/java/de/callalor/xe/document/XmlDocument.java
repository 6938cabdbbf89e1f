/*
 * Owns a document's DOM, where it is stored, and the modified flag that edits set and a successful
 * save clears. Saving serialises the whole DOM in memory and hands the bytes to the storage plugin
 * in one write.
 */
package de.callalor.xe.document;

import de.callalor.xe.data.xml.NodeModel;
import de.callalor.xe.plugins.storages.StoragePlugin;
import de.callalor.xe.tools.FileDescriptor;
import de.callalor.xe.ui.SwingUtility;

import java.io.ByteArrayOutputStream;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/** A document in the editor, and the storage plugin that saves it. */
public class XmlDocument {

	private Document dom;

	private FileDescriptor fileDescriptor;

	private StoragePlugin storagePlugin;

	private boolean modified = false;

	/** The file descriptor is null for a new document. */
	public XmlDocument(Document dom, FileDescriptor fileDescriptor, StoragePlugin storagePlugin) {
		this.dom = dom;
		this.fileDescriptor = fileDescriptor;
		this.storagePlugin = storagePlugin;
	}

	public FileDescriptor getFileDescriptor() {
		return fileDescriptor;
	}

	public NodeModel getRootModel() {
		return new NodeModel(dom.getDocumentElement(), this);
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	/** Writes the document through its plugin, a new one where the user chooses; false when not saved. */
	public boolean save() {
		try {
			// A new document has no URL yet; a cancelled chooser returns false and changes
			// nothing, while a chosen URL is kept as both URL and description even if the write
			// then fails.
			if (fileDescriptor == null) {
				String url = storagePlugin.chooseSaveURL();
				if (url == null)
					return false;
				fileDescriptor = new FileDescriptor(url, null, url);
			}
			// Serialising before writing means a transform error leaves the stored file untouched.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			TransformerFactory.newInstance().newTransformer()
					.transform(new DOMSource(dom), new StreamResult(out));
			storagePlugin.write(fileDescriptor.getUrl(), out.toByteArray());
			modified = false;
			return true;
		} catch (Exception e) {
			SwingUtility.showErrorDialog("Couldn't save the document: " + e);
			return false;
		}
	}
}
