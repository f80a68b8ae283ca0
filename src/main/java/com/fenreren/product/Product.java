package com.fenreren.product;

import fontGenerator.MessageReporter;

/**
 * A generator run from the command line or from a task: it reads its options, generates, then
 * prints the messages it reported.
 */
public abstract class Product {
	protected ProductOptions options;
	protected MessageReporter diagnostics;

	public Product() {
		options = newOptions();
	}

	public abstract ProductOptions newOptions();

	public abstract MessageReporter newDiagnosticHandler();

	/**
	 * Does the work, reporting mistakes to {@link #diagnostics}.
	 */
	public abstract void generate();

	public ProductOptions getProductOptions() {
		return options;
	}

	public MessageReporter getContext() {
		return diagnostics;
	}

	public void log(int level, String text) {
		if (isLogged(level, false)) {
			System.out.println(text);
		}
	}

	public boolean isLogged(int level, boolean always) {
		return always || level <= options.level;
	}

	/**
	 * Generates and prints the messages.
	 * @return true if no error was reported.
	 */
	public boolean execute() {
		diagnostics = newDiagnosticHandler();
		generate();
		diagnostics.printMessages(System.out);
		return !diagnostics.hasError();
	}

	/**
	 * Reads <code>-option value</code> pairs, then generates; an unknown option or a missing value
	 * prints the usage instead.
	 * @param args The command line.
	 */
	public void execute(String[] args) {
		for (int i = 0; i < args.length; i += 2) {
			if (i + 1 == args.length || !options.parseOption(args[i], args[i + 1])) {
				options.printUsage(System.out);
				return;
			}
		}
		execute();
	}
}
