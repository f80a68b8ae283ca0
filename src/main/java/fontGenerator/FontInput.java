/*
 * Pairs a font with its source path, character ranges and one diagnostic message, then runs decode
 * and crop in that order. The first step that fails has its code reported through the shared
 * message, and processing stops there.
 */
package fontGenerator;

import com.fenreren.generator.font.format.Font;

public final class FontInput extends FontHolder {

	public final String name;

	public final String filePath;

	public final com.ist.microej.font.CharacterRange[] ranges;

	public final FontMessage diagnostics;

	public FontInput(Font font, String filePath, com.ist.microej.font.CharacterRange[] ranges, int bpp, String fontName, FontMessage diagnostics) {

		super(font);
		this.ranges = ranges;
		// bpp is stored on the font before any step runs; with a null font it is dropped and
		// process reports code 6.
		if (font != null) {
			font.bpp = bpp;
		}
		this.filePath = filePath;
		this.name = fontName;
		this.diagnostics = diagnostics;
	}

    /**
     * Decode font and crops.
     *
     * @param reporter the reporter of the message.
     * @return true if processed with no error, false else.
     */
	public final boolean process(MessagePrinter reporter) {

		if (font == null) {
			return runStep(reporter, 6);
		}

		if (!runStep(reporter, this.font.decode())) {
			return false;
		}
		
		if (!runStep(reporter, this.font.crop(this.ranges))) {
			return false;
		}

		return true;
	}

	/**
	 * A code of -1 means success; any other code is reported and yields false.
	 */
	private boolean runStep(MessagePrinter reporter, int errorCode) {
		FontMessage msg = this.diagnostics;
		if (FontMessage.report(reporter, msg, errorCode)) {
			return false;
		}
		return true;
	}

	@Override
	public final String toString() {
		final StringBuffer b = new StringBuffer();
		b.append(super.toString());
		if (this.filePath != null) {
			b.append("\n\t- file = " + this.filePath);
		}
		return b.toString();
	}

}
