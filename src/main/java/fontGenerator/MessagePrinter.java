package fontGenerator;

import java.io.File;
import java.io.PrintStream;

public abstract class MessagePrinter extends MessageReporter {

	/**
	 * Print message.
	 *
	 * @param stream The print stream.
	 * @param message the message.
	 * @param index the index of the message
	 * @param src the source set to null when not available
	 * @param filePath the path of the file related to the message:
	 *            <code>null</code> when not available
	 */
	@Override
	public final void printMessage(PrintStream stream, Message message, int index, char[] src,
			String filePath) {
		stream.print(index + " : " + message.describe());
		if (src == null) {
			if (filePath != null) {
				stream.print(" [" + new File(filePath).getName() + "]");
			}
			stream.println();
			stream.println("\t" + message.getText());
		} else {
			stream.println();
			stream.println(message.getText());
			stream.println(formatSource(message.getStart(), message.getEnd(), src, filePath));
		}
	}

	/**
	 * Abstract method to create message.
	 *
	 * @param start the message start position in the resource file
	 * @param end the message end position in the resource file
	 * @param warning <code>true</code> if this message explains a warning.
	 */
	public abstract GeneratorMessage createMessage(int start, int end, boolean warning);

}
