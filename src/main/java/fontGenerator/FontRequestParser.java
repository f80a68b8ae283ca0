package fontGenerator;

import com.fenreren.generator.font.format.Font;
import com.fenreren.generator.font.format.FontReader;
import com.ist.microej.font.RangesHelper;
import com.ist.microej.font.CharacterRange;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;

/**
 * Parser to read the requested fonts to process
 */
public final class FontRequestParser {
	/** Index of the font name parameter */
	private static final int PARAM_FONT = 0;
	/** Index of the character ranges parameter */
	private static final int PARAM_RANGES = 1;
	/** Index of the bpp parameter */
	private static final int PARAM_BPP = 2;

	private final MessagePrinter reporter;
	private final static int[] allowedSizes = { 1, 2, 4, 8 };

	/**
	 * Create a new parser
	 * @param reporter Reporter for error or output messages
	 */
	public FontRequestParser(final MessagePrinter reporter) {
		this.reporter = reporter;
	}

	/**
	 * Process the current font. Computes the parameter values, and reads the font file.
	 * @param section The section to process.
	 * @return the collected parameters.
	 */
	public final FontInput parse(final RegistrySection section) {
		final NamedSource source = section.getSource();
		reporter.setSource(source.chars, source.name);

		final FontFileType[] types = section.getTypes();
		final String[] keys = section.getNames();
		final GeneratorMessage[] params = section.getParams();

		if (keys.length > 3) {
			final GeneratorMessage extra = params[3];
			extra.code = 7;
			reporter.addMessage(extra);
		}

		String fontName = keys[PARAM_FONT];
		if (fontName.startsWith("/")) {
			fontName = fontName.substring(1,  fontName.length());
		}
		
		// Load the font with the first type accepting its name
		for (final FontFileType t : types) {
			if (t.accepts(fontName)) {
				final Font inFont = loadFont(new FontSource(t, fontName));
				if (inFont == null) {
					final GeneratorMessage fontParam = params[PARAM_FONT];
					fontParam.code = 6;
					reporter.addMessage(fontParam);
					return null;
				}

				// Parse the character ranges
				CharacterRange[] ranges = null;
				if (keys.length > PARAM_RANGES) {
					try {
						ranges = parseRanges(keys[PARAM_RANGES]);
					} catch (final ParseException error) {
						reporter.addMessage(((FontMessage) params[PARAM_RANGES]).withFontArgument(error.getMessage()));
						return null;
					}
				}

				// Parse the bpp settings
				int bpp = 1;
				if (keys.length > PARAM_BPP) {
					try {
						bpp = Integer.parseInt(keys[PARAM_BPP]);
						if (!isAllowedSize(bpp)) {
							final FontMessage diagnostic = (FontMessage) params[PARAM_BPP];
							diagnostic.code = 17;
							reporter.addMessage(diagnostic);
							return null;
						}
					} catch (final NumberFormatException nfe) {
						reporter.addMessage(((FontMessage) params[PARAM_BPP]).withFontArgument(nfe.getMessage()));
						return null;
					}
				}
				
				return new FontInput(inFont, t.getPath(fontName), ranges, bpp, keys[PARAM_FONT], (FontMessage) params[PARAM_FONT]);
			}
		}

		final GeneratorMessage fontParam = params[PARAM_FONT];
		fontParam.code = 6;
		reporter.addMessage(fontParam);
		return null;
	}
	
	private static boolean isAllowedSize(final int i) {
		for (int j = 0; j< allowedSizes.length; j++) {
			if (allowedSizes[j] == i) {
				return true;
			}
		}
		return false;
	}

	private static Font loadFont(final FontSource source) {

		Font inFont;
		try {
			inFont = FontReader.read(source);
		} catch (final IOException e) {
			inFont = null;
		}
		return inFont;
	}

	/**
	 * Parse the <code>input</code> character ranges.
	 * @param input The string to parse.
	 * @return a non empty array, or null if the <code>input</code> is null or defines no range.
	 * @exception ParseException if the ranges parsing failed.
	 */
	private static CharacterRange[] parseRanges(String input) throws ParseException {
		if (input == null) {
			return null;
		}

		input = input.trim();
		final String[] keys = input.split(";");

		CharacterRange[] ranges = null;
		final ArrayList results = new ArrayList();

		int i = keys.length;
		int p; //position of the argument separator (parenthesis)
		while (--i >= 0) {
			final String value = keys[i].trim();
			if ((p = value.indexOf('(')) == -1) { //no arguments
				if (!RangesHelper.addNamedRange(results, value, null)) {
					RangesHelper.addRange(results, value);
				}
			} else { //with arguments
				final String identifier = value.substring(0, p).trim();

				String args = value.substring(p + 1, value.length()).trim();
				final int last = args.length() - 1;
				if ((last == -1) || (args.charAt(last) != ')')) {
					throw new ParseException(args, 0);
				}

				if (!RangesHelper.addNamedRange(results, identifier, args.substring(0, last))) {
					throw new ParseException(value, 0);
				}
			}
		}

		if (results.size() != 0) {
			ranges = (CharacterRange[]) results.toArray(new CharacterRange[0]);
		}

		return ranges;
	}
}
