/*
 * Matches each command-line word against the registered switches by exact name and lets the
 * matching switch consume its own argument.
 */
package de.callalor.xe.util.cmdline;

import java.util.*;

/** Parses a command line into the switches added to it. */
public class ArgProcessor {

	private String[] args;

	private List types = new ArrayList();

	public ArgProcessor(String[] args) {
		this.args = args;
	}

	public void add(GenericArgType type) {
		types.add(type);
	}

	/** Sets each added switch that the command line holds; throws on an unknown one or a missing argument. */
	public void process() throws Exception {
		// take returns the next index, so --open a.xml moves from 0 to 2 in one step; a word
		// matching no switch, even a plain file name, throws.
		for (int index = 0; index < args.length;)
			index = find(args[index]).take(args, index);
	}

	private GenericArgType find(String name) throws Exception {
		for (Iterator iter = types.iterator(); iter.hasNext();) {
			GenericArgType type = (GenericArgType) iter.next();
			if (type.name.equals(name))
				return type;
		}
		throw new Exception("Unknown argument: " + name);
	}
}
