/*
 * Holds one font, fixed at construction, for subclasses; toString adds the font's text, or " not
 * initialized." when it is null.
 */
package fontGenerator;

import com.fenreren.generator.font.format.Font;

public abstract class FontHolder {

	public final Font font;

	public FontHolder(Font font) {
		this.font = font;
	}

	@Override
	public String toString() {
		StringBuffer b = new StringBuffer();
		b.append(super.toString());
		if (this.font == null) {
			b.append(" not initialized.");
		} else {
			b.append(this.font.toString());
		}
		return b.toString();
	}
}
