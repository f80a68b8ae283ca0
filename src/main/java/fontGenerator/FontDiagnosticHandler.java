/*
 * Makes font generator messages and stamps each with the handler's current source text and file
 * name.
 */
package fontGenerator;

/**
 * Message printer of the font generator.
 */
public final class FontDiagnosticHandler extends MessagePrinter {

	@Override
	public GeneratorMessage createMessage(int start, int end, boolean warning) {
		GeneratorMessage message = FontMessage.createMessage(start, end, warning);
		message.source = source;
		message.sourceName = sourceName;
		return message;
	}
}
