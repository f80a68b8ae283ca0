package fontGenerator;

/**
 * Char array line reader. This class splits an array of characters into line, and provide the raw text for this line.
 * The read line does not contain the line terminator characters; {@link #getTerminatorLength()} can be used
 * to determine if a line has been terminated explicitly or by the bounds of the file.
 */
public final class CharArrayLineReader {
	private final char[] chars;
	private int lineStart;
	private int lineEnd;
	private int position;

	/**
	 * Create a new reader for the specified char array.
	 * @param text The text to read.
	 */
	public CharArrayLineReader(final char[] text) {
		chars = text;
		position = 0;
		lineEnd = 0;
		lineStart = 0;
	}
	
	/**
	 * Read a new line in the char array. If there are no more line in this array, the nextLine() method will return null.
	 * @return the next line without its terminator, or null if there are no more lines.
	 * @see String#String(char[], int, int)
	 */
	public final String nextLine() {
		final int length = chars.length;
		int start = position;
		int i = start;
		
		while (i < length) {
			final int termlen;
			final char c = chars[i];
			if (c == '\r') {
				//0x0D[0x0A]
				if (i + 1 < length && chars[i+1] == '\n') {
					termlen = 2;
				} else {
					termlen = 1;
				}
			} else if (c == '\n') {
				termlen = 1;
			} else {
				++i;
				continue;
			}
			
			lineStart = start;
			lineEnd = i;
			position = i + termlen;
			return new String(chars, lineStart, lineEnd - lineStart);
		}

		// Reached the EOF Here
		lineStart = start;
		lineEnd = i;
		position = i;

		// In case of empty last line
		if (lineStart == lineEnd) {
			return null;
		}

		return new String(chars, lineStart, lineEnd - lineStart);
	}

	/**
	 * Return the length of the last found line terminator
	 * @return 0 if the line has been terminated by the EOF, else the length of the terminator.
	 */
	public final int getTerminatorLength() {
		return position - lineEnd;
	}
}
