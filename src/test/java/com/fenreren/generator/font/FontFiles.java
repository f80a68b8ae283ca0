package com.fenreren.generator.font;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Writes small .ejf fonts for the tests: each character is a black box with a gray column, drawn
 * with Java2D on a white image 10 pixels high.
 */
public final class FontFiles {

	private FontFiles() {
	}

	/**
	 * @param width The font width, or -1 for characters 4 + code % 4 pixels wide.
	 * @param style The Style attribute, such as "p".
	 * @param filter The Filter attribute, such as "".
	 */
	public static void write(File file, int width, String style, String filter, int... codes) throws IOException {
		file.getParentFile().mkdirs();
		StringBuilder header = new StringBuilder("<FontGenerator><FontProperties Height=\"10\" Width=\"" + width
				+ "\" Baseline=\"9\" Space=\"3\" Style=\"" + style + "\" Filter=\"" + filter
				+ "\"><Identifier Value=\"7\"/></FontProperties><FontCharacterProperties>");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			for (int code : codes) {
				zip.putNextEntry(new ZipEntry("0x" + Integer.toHexString(code)));
				zip.write(image(width == -1 ? 4 + code % 4 : width, 10));
				header.append("<Character Index=\"0x" + Integer.toHexString(code) + "\"/>");
			}
			zip.putNextEntry(new ZipEntry("Header"));
			zip.write(header.append("</FontCharacterProperties></FontGenerator>").toString().getBytes("UTF-8"));
		}
	}

	/**
	 * A PNG: a black box from (1, 2) to (width - 2, 7), its first column gray 0x80.
	 */
	public static byte[] image(int width, int height) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		g.setColor(Color.BLACK);
		g.fillRect(1, 2, width - 2, 6);
		g.setColor(new Color(0x80, 0x80, 0x80));
		g.fillRect(1, 2, 1, 6);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
