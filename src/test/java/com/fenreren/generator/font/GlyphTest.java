/*
 * Checks how Glyph finds the ink box of a glyph image and packs its pixels, by feeding it small
 * PNGs made in memory that are white except for one row of chosen grays.
 */
package com.fenreren.generator.font;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.imageio.stream.MemoryCacheImageInputStream;

import org.junit.Test;

public class GlyphTest {

	/**
	 * A glyph of a white image 10 by 3 with the given grays on row 1, from x = 1.
	 */
	private static Glyph glyph(int bpp, int... grays) throws IOException {
		BufferedImage image = new BufferedImage(10, 3, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 10; x++) {
			for (int y = 0; y < 3; y++) {
				int gray = y == 1 && x >= 1 && x <= grays.length ? grays[x - 1] : 0xff;
				// Multiplying by 0x10101 copies the gray into red, green and blue.
				image.setRGB(x, y, gray * 0x10101);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return new Glyph(0x41, new MemoryCacheImageInputStream(new ByteArrayInputStream(png.toByteArray())), bpp);
	}

	@Test
	public void packsTheInkBoxFromTheLowBitsAtBpp1() throws IOException {
		// Ink at x = 1, 3 and 9 spans a box 9 wide from x = 1; 0x7f sets a bit but 0x80 at x = 4
		// doesn't.
		Glyph glyph = glyph(1, 0, 0xff, 0x7f, 0x80, 0xff, 0xff, 0xff, 0xff, 0);
		assertEquals(10, glyph.width);
		assertEquals(new Rectangle(1, 1, 9, 1), glyph.bounds);
		// pixels 0 and 2 in the first byte, pixel 8 in the second
		assertArrayEquals(new byte[] { 0x05, 0x01 }, glyph.getData());
	}

	@Test
	public void packsGrayLevelsAtBpp4() throws IOException {
		// The box spans x = 2 to 5, so the near white 0xf7 at x = 4 sits inside with level 0. Each
		// byte puts its first pixel in the low four bits.
		Glyph glyph = glyph(4, 0xff, 0x80, 0, 0xf7, 0x07);
		assertEquals(new Rectangle(2, 1, 4, 1), glyph.bounds);
		// levels 7, 15, 0, 15: a gray, black, near white, near black
		assertArrayEquals(new byte[] { (byte) 0xf7, (byte) 0xf0 }, glyph.getData());
		// An all-white image gives no data and an empty rectangle.
		assertEquals(0, glyph(4).getData().length);
		assertEquals(new Rectangle(), glyph(4).bounds);
	}
}
