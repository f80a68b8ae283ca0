package fontGenerator;

import java.util.ArrayList;

/**
 * Registry file parser. 
 * 
 */
public final class RegistryFileReader extends RegistryReader {
	/**
	 * Create a new parser.
	 * @param source The data to read.
	 */
	public RegistryFileReader(final NamedSource source) {
		super(source);
	}

	/**
	 * Read the sections of the current data.
	 *
	 * @param reporter A reporter to handle read messages.
	 * @param wrappers The wrappers to read
	 * @return the read sections in a non-null array.
	 *
	 * @see RegistryReader#readSections(MessagePrinter, FontFileType[])
	 */
	@Override
	public final RegistrySection[] readSections(final MessagePrinter reporter, final FontFileType[] wrappers) {
		final ArrayList sections = new ArrayList();
	
		final RegistryLineVisitor parser = new RegistryLineVisitor(this, source.chars, sections, reporter, wrappers);
		parser.parseLines();
	
		return (RegistrySection[]) sections.toArray(new RegistrySection[sections.size()]);
	}
	
}
