package fontGenerator;

/**
 * A named char array data.
 * 
 */
public final class NamedSource {
	/**
	 * The data identifier
	 */
	public String name;
	
	/**
	 * The data content
	 */
	public char[] chars;

	/**
	 * Create a new data
	 * @param name the data name
	 * @param data the data characters
	 */
	public NamedSource(final String name, final char[] data) {
		this.name = name;
		chars = data;
	}
}
