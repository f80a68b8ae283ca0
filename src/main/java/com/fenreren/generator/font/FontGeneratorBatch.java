/*
 * Command-line entry point that creates a FontGenerator and passes the raw arguments to its
 * execute method.
 */
package com.fenreren.generator.font;

/**
 * A batch to convert fonts into MicroUI fonts.
 */
public class FontGeneratorBatch {

	/**
	 * Launch the generation in batch mode.
	 * 
	 * @param args
	 *            array of command line parameters.
	 */
	public static void main(String[] args) {
		FontGenerator generator = new FontGenerator();
		generator.execute(args);
	}

}
