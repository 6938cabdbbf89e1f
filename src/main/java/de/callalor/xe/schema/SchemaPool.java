/*
 * Reads XML Schemas through a storage plugin into MsvSchema objects and keeps one per target
 * namespace for the process's lifetime. A null URL makes the call a pure lookup.
 */
package de.callalor.xe.schema;

import de.callalor.xe.plugins.storages.StoragePlugin;

import java.io.*;
import java.util.*;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

import com.sun.msv.grammar.xmlschema.XMLSchemaGrammar;
import com.sun.msv.reader.util.IgnoreController;
import com.sun.msv.reader.xmlschema.XMLSchemaReader;

/** The schemas read so far, pooled by target namespace. */
public class SchemaPool {

	private static final SchemaPool instance = new SchemaPool();

	private Map schemas = new HashMap();

	public static SchemaPool getInstance() {
		return instance;
	}

	/** The pooled schema of the namespace, else the one at url, relative to workingFolder after the plugin's prefix. */
	public MsvSchema getSchema(String namespace, String url, StoragePlugin storagePlugin,
			String workingFolder) throws Exception {
		MsvSchema schema = (MsvSchema) schemas.get(namespace);
		if (schema != null || url == null)
			return schema;
		String prefix = storagePlugin.getProtocolPrefix();
		// Relative paths resolve against workingFolder: prefix file:, url file:target/na.xsd and
		// folder /w give file:/w/target/na.xsd; a null folder leaves the path relative to the
		// current directory.
		File file = new File(url.substring(prefix.length()));
		if (!file.isAbsolute())
			file = new File(workingFolder, file.getPath());
		url = prefix + file.getPath();
		InputSource source = new InputSource(new ByteArrayInputStream(storagePlugin.read(url)));
		// The system id lets relative includes and imports inside the schema resolve against its
		// file.
		source.setSystemId(file.toURI().toString());
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XMLSchemaGrammar grammar = XMLSchemaReader.parse(source, factory, new IgnoreController());
		if (grammar == null)
			throw new IOException("Couldn't read the schema " + url);
		schema = new MsvSchema(grammar, url);
		// Stored under the schema's own target namespace, which is what later lookups must pass to
		// hit the pool.
		schemas.put(schema.getTargetNamespace(), schema);
		return schema;
	}
}
