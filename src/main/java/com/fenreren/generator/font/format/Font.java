package com.fenreren.generator.font.format;

import com.fenreren.generator.font.FontCharacter;
import com.ist.microej.font.CharacterRange;

import java.util.ArrayList;

/**
 * A font: its header values and its characters, sorted by code.
 */
public abstract class Font {
	public int height;
	/**
	 * The width of every character, -1 when each character has its own.
	 */
	public int width = -1;
	public int baseline;
	public int space;
	/**
	 * Bits: 1 bold, 2 italic, 4 underlined.
	 */
	public int styles;
	/**
	 * Bits: 1 bold, 2 italic, 4 underlined.
	 */
	public int filters;
	public int bpp;
	public int[] identifiers;
	public FontCharacter[] characters;

	/**
	 * Copies the values and the characters of another font.
	 */
	public void clone(Font font) {
		height = font.height;
		width = font.width;
		baseline = font.baseline;
		space = font.space;
		styles = font.styles;
		filters = font.filters;
		bpp = font.bpp;
		identifiers = font.identifiers;
		characters = font.characters;
	}

	/**
	 * Loads every character at {@link #bpp}.
	 * @return -1, or 10 when an image can't be decoded.
	 */
	public int decode() {
		try {
			for (FontCharacter character : characters) {
				character.load();
			}
		} catch (Exception e) {
			return 10;
		}
		return -1;
	}

	/**
	 * Keeps the characters inside the ranges.
	 * @param ranges The ranges to keep, null or empty for all.
	 * @return -1, or 11 when no character is left.
	 */
	public int crop(CharacterRange[] ranges) {
		if (ranges != null && ranges.length != 0) {
			ArrayList<FontCharacter> kept = new ArrayList<FontCharacter>();
			for (FontCharacter character : characters) {
				for (CharacterRange range : ranges) {
					if (character.code >= range.first && character.code <= range.last) {
						kept.add(character);
						break;
					}
				}
			}
			characters = kept.toArray(new FontCharacter[kept.size()]);
		}
		return characters.length == 0 ? 11 : -1;
	}

	/**
	 * @return the bytes that the font takes in the external fonts heap.
	 */
	public int getHeapUsage() {
		return 0;
	}
}
