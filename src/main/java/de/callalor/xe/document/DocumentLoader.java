/*
 * Abstraction over how a document is obtained, so callers need not know where it comes from.
 */
package de.callalor.xe.document;

/** Loads a document; null when it could not be read. */
public interface DocumentLoader {

	XmlDocument load() throws Exception;
}
