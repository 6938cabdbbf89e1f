/*
 * Base of command-line switches: a name, a set flag that may start true as a default, and no
 * argument unless a subclass stores one.
 */
package de.callalor.xe.util.cmdline;

/** A command line switch. */
public abstract class GenericArgType {

	protected String name;

	protected boolean set;

	protected GenericArgType(String name, boolean set) {
		this.name = name;
		this.set = set;
	}

	public boolean wasSet() {
		return set;
	}

	public String getArgument() {
		return null;
	}

	/** Takes the switch at args[index] and what it needs; returns the index of the next one. */
	protected abstract int take(String[] args, int index) throws Exception;
}
