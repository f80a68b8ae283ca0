package fontGenerator;

import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;

/**
 * Keeps the messages of a run, each with the source text and file that was current when it came.
 */
public abstract class MessageReporter {
	public Message[] errors = new Message[8];
	public char[][] sources = new char[8][];
	public String[] sourceNames = new String[8];
	/**
	 * Index of the last message, -1 when there is none.
	 */
	public int lastIndex = -1;

	char[] source;
	String sourceName;

	/**
	 * Sets the source that the next messages' positions refer to.
	 * @param chars The source text.
	 * @param name The source file path.
	 */
	public void setSource(char[] chars, String name) {
		source = chars;
		sourceName = name;
	}

	public void addMessage(Message message) {
		if (++lastIndex == errors.length) {
			int size = lastIndex * 2;
			errors = Arrays.copyOf(errors, size);
			sources = Arrays.copyOf(sources, size);
			sourceNames = Arrays.copyOf(sourceNames, size);
		}
		errors[lastIndex] = message;
		// Only a message with a position in the source shows the source: the one it was made in.
		sources[lastIndex] = message.getStart() < 0 ? null : message.source;
		sourceNames[lastIndex] = message.sourceName != null ? message.sourceName : sourceName;
	}

	/**
	 * @return true if a message that is not a warning was added.
	 */
	public boolean hasError() {
		for (int i = 0; i <= lastIndex; i++) {
			if (!errors[i].isWarning()) {
				return true;
			}
		}
		return false;
	}

	public abstract void printMessage(PrintStream stream, Message message, int index, char[] src, String filePath);

	public void printMessages(PrintStream stream) {
		for (int i = 0; i <= lastIndex; i++) {
			printMessage(stream, errors[i], i, sources[i], sourceNames[i]);
		}
	}

	/**
	 * Shows where a message comes from: the file name and line number, the line, and a mark under
	 * the characters from start to end, inclusive.
	 */
	public String formatSource(int start, int end, char[] src, String filePath) {
		int lineStart = start;
		while (lineStart > 0 && src[lineStart - 1] != '\n' && src[lineStart - 1] != '\r') {
			lineStart--;
		}
		int lineEnd = start;
		while (lineEnd < src.length && src[lineEnd] != '\n' && src[lineEnd] != '\r') {
			lineEnd++;
		}
		int line = 1;
		for (int i = 0; i < lineStart; i++) {
			if (src[i] == '\n') {
				line++;
			}
		}
		StringBuilder b = new StringBuilder();
		b.append(new File(filePath).getName()).append(':').append(line).append('\n');
		b.append(src, lineStart, lineEnd - lineStart).append('\n');
		for (int i = lineStart; i < start; i++) {
			b.append(src[i] == '\t' ? '\t' : ' ');
		}
		for (int i = start; i <= Math.min(end, lineEnd - 1); i++) {
			b.append('^');
		}
		return b.toString();
	}
}
