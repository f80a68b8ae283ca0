/*
 * The binary font format. Every field of two or four bytes is in the byte order given to encode.
 *
 *   u16  height
 *   u16  width, 0xFFFF when each character has its own
 *   u16  baseline
 *   u8   space
 *   u8   styles (1 bold, 2 italic)
 *   u8   bits per pixel
 *   u8   identifier count N (at most 255, else message 19)
 *   u32  N identifiers
 *   u8   range count R (at most 255, else message 21)
 *   R ranges of consecutive character codes, each:
 *     u16  first code, u16 last code (at most 0xFFFF, else message 18)
 *   one record per character, in code order:
 *     u16  character width
 *     u16  x, u16 y: where the glyph box sits in the character image
 *     u16  box width, u16 box height
 *     u32  offset of the glyph data from the start of the data
 *   the data: each glyph box as Glyph packs it, row by row at bpp bits per pixel, each row padded
 *   to a whole byte, the first pixel of a byte in its low bits
 */
package com.fenreren.generator.font.format;

import com.fenreren.generator.font.FontCharacter;
import com.fenreren.generator.font.Glyph;

import fontGenerator.CheckedByteBuffer;

import java.awt.Rectangle;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * A font encoded in the binary format.
 */
public final class RawFormatFont extends Font {
	private int size;

	/**
	 * Encodes this font, its characters loaded.
	 * @param bigEndian The byte order of the fields.
	 * @return the encoded font.
	 * @throws fontGenerator.FontMessage if a count or a code does not fit its field.
	 */
	public byte[] encode(boolean bigEndian) {
		ArrayList<int[]> ranges = new ArrayList<int[]>();
		int dataSize = 0;
		for (FontCharacter character : characters) {
			int last = ranges.size() - 1;
			if (last >= 0 && ranges.get(last)[1] + 1 == character.code) {
				ranges.get(last)[1] = character.code;
			} else {
				ranges.add(new int[] { character.code, character.code });
			}
			dataSize += character.glyph.getData().length;
		}
		CheckedByteBuffer buffer = new CheckedByteBuffer(
				11 + 4 * identifiers.length + 4 * ranges.size() + 14 * characters.length + dataSize);
		buffer.getBuffer().order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
		buffer.writeChar((char) height);
		buffer.writeChar((char) width);
		buffer.writeChar((char) baseline);
		buffer.writeByte((byte) space);
		buffer.writeByte((byte) styles);
		buffer.writeByte((byte) bpp);
		buffer.writeCheckedByte(identifiers.length, 19);
		for (int identifier : identifiers) {
			buffer.writeInt(identifier);
		}
		buffer.writeCheckedByte(ranges.size(), 21);
		for (int[] range : ranges) {
			buffer.writeCheckedChar(range[0], 0xFFFF, 18);
			buffer.writeCheckedChar(range[1], 0xFFFF, 18);
		}
		int offset = 0;
		for (FontCharacter character : characters) {
			Glyph glyph = character.glyph;
			Rectangle box = glyph.bounds;
			buffer.writeChar((char) glyph.width);
			buffer.writeChar((char) box.x);
			buffer.writeChar((char) box.y);
			buffer.writeChar((char) box.width);
			buffer.writeChar((char) box.height);
			buffer.writeInt(offset);
			offset += glyph.getData().length;
		}
		for (FontCharacter character : characters) {
			buffer.getBuffer().put(character.glyph.getData());
		}
		size = buffer.getBuffer().capacity();
		return buffer.getBuffer().array();
	}

	/**
	 * @return the size of the encoded font.
	 */
	@Override
	public int getHeapUsage() {
		return size;
	}
}
