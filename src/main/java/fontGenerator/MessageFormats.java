package fontGenerator;

/**
 * Texts of the messages common to the generators, by code.
 */
public class MessageFormats {

	public static String[] getDefaultMessages() {
		return new String[] {
				"Internal error.",
				"No list file, list pattern or list extension is specified.",
				"Cannot write '\\0'.",
				"Cannot read '\\0'.",
				"The list holds no font.",
				"List file not found: '\\0'.",
				"Invalid path.",
				"Too many parameters.",
		};
	}
}
