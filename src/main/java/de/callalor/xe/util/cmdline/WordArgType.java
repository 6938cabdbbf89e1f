/*
 * Flag switch that consumes only its own word and marks itself set.
 */
package de.callalor.xe.util.cmdline;

/** A switch without argument. */
public class WordArgType extends GenericArgType {

	public WordArgType(String name, boolean set) {
		super(name, set);
	}

	protected int take(String[] args, int index) {
		set = true;
		return index + 1;
	}
}
