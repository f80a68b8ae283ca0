package fontGenerator;

/**
 * Char array lines parser. This class reads line from the char array.
 * It handles the multi-line support by merging lines into a single call.
 * Multi line definitions are written on several line, escaping the line terminator: "one\ two\ three\ four".
 * Each read line is trimmed before being merged.
 * Outside of multi-line definitions, this reader ignores empty lines and lines beginning with the '#' character.
 */
public class CharArrayLinesParser {
	private char[] content;

	/**
	 * Create a new iterator for the specified content.
	 * @param source the registry to parse.
	 */
	public CharArrayLinesParser(final char[] source) {
		content = source;
	}
	
	/**
	 * Parse the registry line by line.
	 */
	public final void parseLines() {

		final CharArrayLineReader itr = new CharArrayLineReader(content);
		StringBuffer lastLine = new StringBuffer();

		String line;
		int lineStart = 0;
		int lastLineLength = 0;
		boolean inSplitLine = false;

		while ((line = itr.nextLine()) != null) {
			final int lineTerminatorLength = itr.getTerminatorLength();
			final int rawLength = line.length();
			line = line.trim();
			int len = line.length();

			if ((!inSplitLine) && ((len == 0) || line.charAt(0) == '#')) {
				lineStart += rawLength + lineTerminatorLength;
			} else {			
				lastLineLength += rawLength;

				if (len > 0 && line.charAt(len - 1) == '\\') {
					inSplitLine = true;
					lastLine.append(line.toCharArray(), 0, len - 1);
					lastLineLength += lineTerminatorLength;
				} else {
					visitLine(lastLine.append(line).toString(), lineStart, lineStart + lastLineLength);

					lineStart += lastLineLength + lineTerminatorLength;
					lastLineLength = 0;
					inSplitLine = false;
					lastLine = new StringBuffer();
				}
			}
		}

		if (lastLine.length() > 0) {
			visitLine(lastLine.toString(), lineStart, lineStart + lastLineLength - 1);
		}
	}
	
	/**
	 * This method is called for each valid line found in the content.
	 * Valid lines are not empty and do not begin with '#'.
	 * Default implementation does nothing
	 * @param line The line text retrieved, never null, never empty.
	 * @param start the char array offset where this line has been read.
	 * @param end the end offset of this line.
	 */
	protected void visitLine(final String line, final int start, final int end) {
	}
}
