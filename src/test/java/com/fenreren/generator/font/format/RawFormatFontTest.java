/*
 * Checks that RawFormatFont refuses to encode a font with more than 255 identifiers or ranges,
 * each with its own code and text, while 255 of each still encodes.
 */
package com.fenreren.generator.font.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.fenreren.generator.font.FontCharacter;
import com.fenreren.generator.font.FontFiles;

import fontGenerator.FontMessage;

import java.io.IOException;

import org.junit.Test;

public class RawFormatFontTest {

	/**
	 * A loaded font of the given identifiers and characters, each character in a range of its own.
	 */
	private static RawFormatFont font(int identifiers, int characters) throws IOException {
		RawFormatFont font = new RawFormatFont();
		font.bpp = 1;
		font.identifiers = new int[identifiers];
		font.characters = new FontCharacter[characters];
		byte[] image = FontFiles.image(4, 10);
		for (int i = 0; i < characters; i++) {
			// Codes 0, 2, 4 and so on leave a gap between characters, so no two share a range.
			font.characters[i] = new FontCharacter(font, 2 * i, image);
		}
		// Every font built here must decode to -1 before it is encoded.
		assertEquals(-1, font.decode());
		return font;
	}

	private static void assertRefused(RawFormatFont font, int code, String text) {
		try {
			font.encode(true);
			// Passes the expected text to fail, so a font that encodes without refusing reports
			// which refusal was missing.
			fail(text);
		} catch (FontMessage message) {
			assertEquals(code, message.code);
			assertEquals(text, message.getText());
		}
	}

	@Test
	public void countsThatDoNotFitTheirByteAreRefused() throws IOException {
		// With 255 of each the length is 11 plus amounts that grow with the identifiers and
		// characters.
		assertEquals(11 + 4 * 255 + 4 * 255 + (14 + 6) * 255, font(255, 255).encode(false).length);
		assertRefused(font(256, 1), 19, "There are too many identifiers (256). Maximum value is 255.");
		assertRefused(font(1, 256), 21, "There are too many ranges (maximum is 255). Cut your font (ejf) in two files.");
	}
}
