package fontGenerator;

import java.util.ArrayList;

final class RegistryLineVisitor extends CharArrayLinesParser {
	/**
	 * The registry reader that owns the parsed source
	 */
	private RegistryFileReader reader;
	private ArrayList results;
	private MessagePrinter reporter;
	private FontFileType[] types;

	/**
	 * Create a new registry parser visitor
	 *
	 * @param reader The registry reader
	 * @param content The content to parse (stored in the reader)
	 * @param results The collected result (in reader)
	 * @param reporter The reporter (in reader)
	 * @param types The allowed types (also in reader)
	 */
	RegistryLineVisitor(final RegistryFileReader reader, final char[] content, final ArrayList results, final MessagePrinter reporter, final FontFileType[] types) {
		super(content);
		this.reader = reader;
		this.results = results;
		this.reporter = reporter;
		this.types = types;
	}

	@Override
	protected final void visitLine(final String buffer, int start, int end) {
		final int length = end - start;
		final int pointer = start;
		
		final String inCurrentLine = buffer;
		final FontFileType[] inTypes = types;
		final MessagePrinter inReporter = reporter;
		final ArrayList inResults = results;
		final RegistryFileReader parser = reader;

		final String lineValue = new String(parser.source.chars, pointer, length);
		final String[] keys = inCurrentLine.split(":");
		final String[] values = lineValue.split(":");

		int p = keys.length;
		int idx = keys.length;
		while (--idx >= 0) {
			keys[idx] = keys[idx].trim();
		}

		final GeneratorMessage[] params = new GeneratorMessage[p];
		p = pointer;
		
		idx = -1;
		while (++idx < keys.length) {
			final String value = values[idx];
			final int m2 = p + value.toCharArray().length - 1;
			params[idx] = inReporter.createMessage(p, m2, false);
			p = m2 + 2;
		}

		final RegistrySection section = new RegistrySection(parser.source, keys, params, inTypes, inReporter);
		inResults.add(section);
	}	
}
