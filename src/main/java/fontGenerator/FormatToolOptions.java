/*
 * Adds -format and -endianness, storing their values unchanged. Any other key is passed to the
 * parent, whose result is returned.
 */
package fontGenerator;

public final class FormatToolOptions extends ToolOptions {
	public String format;
	public String endianness;

	@Override
	public final boolean parseOption(final String key, final String value) {
		
		if (key.equals("-format")) {
			format = value;
		} else if (key.equals("-endianness")) {			
			endianness = value;
		} else {
			return super.parseOption(key, value);
		}
		
		return true;
	}
}
