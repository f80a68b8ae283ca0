package fontGenerator;

import com.fenreren.generator.fontGeneratorComponent;
import com.fenreren.generator.font.format.Font;

/**
 * Abstract implementation of a font generator component.
 */
public abstract class AbstractFontGenerator implements fontGeneratorComponent {
	private final String name;
	private final String displayName;
	private Font font;
	
	/**
	 * Create a new generator
	 * @param name The file name
	 * @param displayName The display name
	 */
	protected AbstractFontGenerator(final String name, final String displayName) {
		this.name = name;
		this.displayName = displayName;
	}
	
	/**
	 * Builds the required font.
	 * @param font An intermediate font.
	 * @param reporter A font reporter to signal encountered errors.
	 * @param diagnostic The diagnostic to report in case of issues.
	 * @return the built font, or null if it could not be built.
	 */
	protected abstract Font buildFont(final Font font, final MessagePrinter reporter, final FontMessage diagnostic);
	
	/**
	 * Return the file name
	 */
	public final String getName() {
		return name;
	}
	
	@Override
	public final String name() {
		return displayName;
	}
	
	public final boolean tryGenerate(final FontInput input, final MessagePrinter reporter) {

		if (!input.process(reporter)) {
			return false;
		}

		if (FontMessage.report(reporter, input.diagnostics, getFailureCode(input.font))) {
			return false;
		}

		font = buildFont(input.font, reporter, input.diagnostics);
		return font != null;
	}

	public final Font getFont() {
		return font;
	}

	/**
	 * Checks whether the specified font can be generated.
	 * @param font The font to check.
	 * @return -1 if the font is valid, else the error code indicating the reason of the failure.
	 */
	protected int getFailureCode(final Font font) {
		int failure = -1;

		if (font.height == 0) {
			failure = 14;
		} else if ((font.identifiers == null) || (font.identifiers.length == 0) ) {
			failure = 12;
		} else if (font.characters == null) {
			failure = 11;
		}

		return failure;
	}
}
