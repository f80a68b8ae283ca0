/*
 * Decodes one glyph image and packs its ink into a compact bitmap. The constructor reads the image
 * and maps each pixel's low RGB byte to an ink level of bpp bits through getPixelValue. It then
 * finds the bounding box of the nonzero levels and packs only that box, row by row. The full image
 * width stays in width, while bounds records where the packed box sits in the image; a blank image
 * gives an empty array and a zero rectangle.
 */
package com.fenreren.generator.font;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.imageio.stream.MemoryCacheImageInputStream;

/**
 * A single glyph. This class is a model object used during encoding.
 */
public final class Glyph implements Comparable {

	/**
	 * The width of the glyph image (in pixels).
	 */
	public final int	width;

	public final int	index;

	public Rectangle	bounds;
	private final byte[]	data;

	/**
	 * Public constructor
	 * 
	 * @param unicode
	 *            the Unicode index
	 * @param inputStream
	 *            the image input stream where to read glyphs
	 * @param bpp
	 *            the bits per pixel qualification
	 * @throws IOException
	 *             in case of I/O exception
	 */
	public Glyph(int unicode, MemoryCacheImageInputStream inputStream, int bpp)
			throws IOException {

		this.index = unicode;

		BufferedImage img = ImageIO.read(inputStream);
		int imgW = width = img.getWidth();
		int imgH = img.getHeight();

		byte[] bytes;
		int left, top, bitmapWidth, bitmapHeight;

		// For bpp 4 these give allColors 16, firstOversampledColor 256/32 = 8,
		// firstUndersampledColor 248, masterBoxSide 240/14 = 17 and highestByteColor 15; for bpp 1
		// masterBoxSide is 0, which avoids dividing by allColors - 2 = 0.
		int allColors = 1 << bpp;
		int firstOversampledColor = 256 / (allColors << 1);
		int firstUndersampledColor = 256 - firstOversampledColor;
		int masterBoxSide = bpp == 1 ? 0 : (firstUndersampledColor - firstOversampledColor) / (allColors - 2);
		int highestByteColor = (1 << bpp) - 1;

		int leftWS = Integer.MAX_VALUE;
		int topWS = Integer.MAX_VALUE;
		int rightWS = -1;
		int bottomWS = -1;

		int pixValue;
		for (int imgY = 0; imgY < imgH; imgY++) {
			for (int imgX = 0; imgX < imgW; imgX++) {
				pixValue = getPixelValue(img, imgX, imgY, bpp, highestByteColor, firstOversampledColor, masterBoxSide);
				if (pixValue != 0) {
					leftWS = Math.min(imgX, leftWS);
					topWS = Math.min(imgY, topWS);
					rightWS = Math.max(imgX, rightWS);
					bottomWS = Math.max(imgY, bottomWS);
				}
			}
		}
		bitmapWidth = rightWS - leftWS + 1;
		bitmapHeight = bottomWS - topWS + 1;

		if (bitmapWidth > 0 && bitmapHeight > 0) {
			left = leftWS;
			top = topWS;

			int widthInBits = bitmapWidth * bpp;
			// Rows are rounded up to whole bytes: bpp 4 with width 3 gives 12 bits, padded to 16,
			// so 2 bytes per row.
			int bytesPerLine = ((widthInBits + 7) & ~7) / 8;
			bytes = new byte[bytesPerLine * bitmapHeight];

			for (int imgY = top; imgY < top + bitmapHeight; imgY++) {
				for (int imgX = left; imgX < left + bitmapWidth; imgX++) {

					int byteIndex = (imgY - top) * bytesPerLine + (imgX - left) * bpp / 8;

					// Pixels fill each byte from the low bits upward: with bpp 4 the first pixel
					// of a byte gets shift 0 and the second shift 4, and with bpp 1 offsets 0 to 7
					// get shifts 0 to 7.
					int column = imgX - left;
					int levelsInThisByte = 8 / bpp;
					int indexInByte = column % levelsInThisByte;
					int thisByteProgressiveOffset = levelsInThisByte - indexInByte - 1;
					int thisPixelBitshift = 8 - (thisByteProgressiveOffset * bpp + bpp);
					bytes[byteIndex] |= getPixelValue(img, imgX, imgY, bpp, highestByteColor, firstOversampledColor,
							masterBoxSide) << thisPixelBitshift;
				}
			}
		} else {
			bytes = new byte[0];
			left = top = bitmapWidth = bitmapHeight = 0;
		}

		data = bytes;
		bounds = new Rectangle(left, top, bitmapWidth, bitmapHeight);
	}

	private static int getPixelValue(BufferedImage img, int imgX, int imgY, int bpp, int maxLevel, int low, int bandWidth) {

		// Only the low byte of the packed RGB value is read, and darker values give larger levels.
		int gray = img.getRGB(imgX, imgY) & 0xFF;
		int pixValue;
		final int high = 256 - low;
		// 1 bpp glyphs use the middle gray level as threshold
		final int threshold = bpp == 1 ? 128 : low;
		if (bpp == 1) {
			pixValue = gray < threshold ? maxLevel : 0;
		} else if (bpp == 8) {
			pixValue = 255 - gray;
		} else {
			if (gray < low) {
				pixValue = maxLevel;
			} else if (gray >= high) {
				pixValue = 0;
			} else {
				// Grays between low and high fall into bands of width bandWidth counted down from
				// maxLevel; with bpp 4 (low 8, bandWidth 17, maxLevel 15), gray 100 gives
				// 15 - 92/17 - 1 = 9, and gray 247 gives 0.
				pixValue = maxLevel - (gray - threshold) / bandWidth - 1;
			}
		}
		return pixValue;
	}

	/**
	 * Gets the data.
	 * 
	 * @return the data
	 */
	public final synchronized byte[] getData() {
		return data;
	}

	@Override
	public final int compareTo(Object o) {
		Glyph target = (Glyph) o;
		if (this.index > target.index) {
			return 1;
		} else if (this.index < target.index) {
			return -1;
		} else {
			return 0;
		}
	}

}
