/*
 * Holds command-line settings shared by the tools. parseOption matches an option name, stores its
 * value in a public field and returns true when the option is consumed. Subclasses check their own
 * keys first and delegate the rest here.
 */
package fontGenerator;

import java.io.PrintStream;

/**
 * Common options for the tools.
 */
public class ToolOptions extends com.fenreren.product.ProductOptions {
	public String outputFile;
	public String listExtension;
	public String outputFolder;
	public String extraClasspaths;
	public String listFile;
	public boolean featuresMode;

	public String classpath;
	/**
	 * Defaults to ':'. The -pathSeparator option replaces it only when the trimmed value is
	 * exactly one character.
	 */
	public char pathSeparator = ':';
	public FileNameFilter filter;
	
	/**
	 * Create new options.
	 */
	public ToolOptions() {
	}
	

	@Override
	public final void printUsage(final PrintStream out) {
		out.println("-list file\n\tPath to list-file to process");
		out.println("-outputFile file\n\tOutput file");
		out.println("-classpath path\n\tOutput classpath");
		out.println("-pathSeparator path\n\tSeparator for path in classpath (usually : or ;)");
	}

	@Override
	public boolean parseOption(final String option, final String value) {
		if (option.equals("-classpath")) {
			classpath = value;
			return true;
		}
		
		if (option.equals("-pathSeparator")) {
			setPathSeparator(value);
			return true;
		}
		
		if (option.equals("-list")) {
			listFile = value;
			return true;
		}
		
		if (option.equals("-invalidFormats")) {
			// Accepted but ignored
			return true;
		}

		if (option.equals("-outputFile")) {
			outputFile = value;
			return true;
		}

		if (option.equals("-outputFolder")) {
			outputFolder = value;
			return true;
		}
		
		return false;
	}
	
	/**
	 * Set the new path separator.
	 * @param newPathSeparator The new path separator, single character string.
	 */
	public final void setPathSeparator(final String newPathSeparator) {
		// For example, " ; " trims to ";" and is accepted. "ab" or a blank string leaves the
		// current separator unchanged.
		final String ps = newPathSeparator.trim();
		if (ps.length() == 1) {
			pathSeparator = ps.charAt(0);
		} 
	}

}
