/*
 * Groups a property key with the separator and path formatter for its values; all fields are
 * final.
 */
package fontGenerator;

public final class PropertyDefinition {
	public final String name;
	public final char separator;
	public final PathFormatter formatter;

	public PropertyDefinition(final String name, final char sep, final PathFormatter formatter) {
		this.name = name;
		separator = sep;
		this.formatter = formatter;
	}
}
