package fontGenerator;

/**
 * A font generator command. Contains the parameter declaration.
 */
public final class RegistrySection {
	private NamedSource source;
	private String[] names;
	private GeneratorMessage[] params;
	private FontFileType[] types;
	
	/**
	 * Create a new generator command.
	 * @param source The data that this generator matches to
	 * @param keys The font parameters
	 * @param params The parameter position in the source data
	 * @param types The supported content types for this font name
	 * @param reporter Not used.
	 */
	public RegistrySection(final NamedSource source, final String[] keys, final GeneratorMessage[] params, final FontFileType[] types, final MessagePrinter reporter) {
		this.source = source;
		this.names = keys;
		this.params = params;
		this.types = types;
	}
	
	/**
	 * Get the parameter keys.
	 * @return the keys. Returned array should not be altered.
	 */
	public final String[] getNames() {
		return names;
	}
	
	/**
	 * Get the source positions of the parameters.
	 * @return the params. Returned array should not be altered.
	 */
	public final GeneratorMessage[] getParams() {
		return params;
	}
	
	/**
	 * Get the types (raw data readers) of this section.
	 * @return the types. Returned array should not be altered.
	 */
	public final FontFileType[] getTypes() {
		return types;
	}

	@Override
	public final String toString() {
		
		final StringBuffer b = new StringBuffer();
		int i = -1;
		while (++i < names.length) {
			b.append("[param ");
			b.append(i);
			b.append("] ");
			b.append(names[i]);
			b.append('\n');
		}
		
		return b.toString();
	}
	
	/**
	 * Get the source data
	 * @return the source
	 */
	public final NamedSource getSource() {
		return source;
	}
}
