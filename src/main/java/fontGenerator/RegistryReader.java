package fontGenerator;

/**
 * Font definition reader.
 */
public abstract class RegistryReader {
	/**
	 * The text to read.
	 */
	protected final NamedSource source;

	/**
	 * Create a new parser
	 * @param source The data to read.
	 */
	protected RegistryReader(final NamedSource source) {
		this.source = source;
	}
	
	/**
	 * Read the sections of the given parser. The filter indicates the supported types.
	 *
	 * @param reporter A reporter to handle read messages.
	 * @param types An array of valid types
	 * @return the read sections. May be an empty but not-null array.
	 */
	public abstract RegistrySection[] readSections(final MessagePrinter reporter, final FontFileType[] types);
}
