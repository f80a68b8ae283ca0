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
     * @param res font generator instance.
     * @return true if processed with no error, false else.
     */
	public final boolean process(MessagePrinter res) {

		if (font == null) {
			return runStep(res, 6);
		}

		if (!runStep(res, this.font.decode())) {
			return false;
		}
		
		if (!runStep(res, this.font.crop(this.ranges))) {
			return false;
		}

		return true;
	}

	private boolean runStep(MessagePrinter res, int noErrorCode) {
		FontMessage msg = this.diagnostics;
		if (FontMessage.report(res, msg, noErrorCode)) {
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
