/*
 * Fills a caller-owned buffer with the word after the switch, clearing it first so a repeated
 * switch keeps its last value; {"--open"} alone throws Missing argument for --open.
 */
package de.callalor.xe.util.cmdline;

/** A switch that requires an argument, which it takes into a buffer. */
public class ArgReqArgType extends GenericArgType {

	private StringBuffer argument;

	public ArgReqArgType(String name, StringBuffer argument) {
		super(name, false);
		this.argument = argument;
	}

	public String getArgument() {
		return argument.toString();
	}

	protected int take(String[] args, int index) throws Exception {
		if (index + 1 >= args.length)
			throw new Exception("Missing argument for " + name);
		argument.setLength(0);
		argument.append(args[index + 1]);
		set = true;
		return index + 2;
	}
}
