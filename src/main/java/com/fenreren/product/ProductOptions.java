package com.fenreren.product;

import java.io.PrintStream;

/**
 * Options of a product, read from the command line or set by a task.
 */
public abstract class ProductOptions {
	/**
	 * Verbose level, from 0 (quiet) to 9 (everything).
	 */
	public int level = 1;

	/**
	 * Reads one option.
	 * @param option The option name, such as <code>-list</code>.
	 * @param value The option value.
	 * @return false if the option is unknown.
	 */
	public abstract boolean parseOption(String option, String value);

	/**
	 * Prints the known options.
	 * @param out The stream to print to.
	 */
	public abstract void printUsage(PrintStream out);
}
