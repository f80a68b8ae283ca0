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
	protected final void visitLine(final String line, int start, int end) {
		final int length = end - start;

		final String lineValue = new String(reader.source.chars, start, length);
		final String[] keys = line.split(":");
		final String[] values = lineValue.split(":");

		int idx = keys.length;
		while (--idx >= 0) {
			keys[idx] = keys[idx].trim();
		}

		final GeneratorMessage[] params = new GeneratorMessage[keys.length];
		int p = start;
		
		idx = -1;
		while (++idx < keys.length) {
			final String value = values[idx];
			final int m2 = p + value.length() - 1;
			params[idx] = reporter.createMessage(p, m2, false);
			p = m2 + 2;
		}

		final RegistrySection section = new RegistrySection(reader.source, keys, params, types, reporter);
		results.add(section);
	}	
}
