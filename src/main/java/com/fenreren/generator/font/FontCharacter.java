package com.fenreren.generator.font;

import com.fenreren.generator.font.format.Font;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.stream.MemoryCacheImageInputStream;

/**
 * A character of a font: its code and its PNG image, decoded on demand into a {@link Glyph}.
 */
public final class FontCharacter {
	public final int code;

	/**
	 * The width of the character image, known once loaded.
	 */
	public int width;

	public Glyph glyph;

	private final Font font;
	private final byte[] image;

	public FontCharacter(Font font, int code, byte[] image) {
		this.font = font;
		this.code = code;
		this.image = image;
	}

	/**
	 * Decodes the image at the font's bpp, once.
	 * @throws IOException if the image can't be decoded.
	 */
	public void load() throws IOException {
		if (glyph == null) {
			glyph = new Glyph(code, new MemoryCacheImageInputStream(new ByteArrayInputStream(image)), font.bpp);
			width = glyph.width;
		}
	}
}
