/*
 * Writes a font as a zip archive. It holds one PNG entry per character, named by its zero-padded
 * hex code, plus a Header entry with an XML description of the font's properties, identifiers and
 * characters. buildFont fills a new DefaultFont from the input via clone and renders each glyph
 * through drawInk. Each image is staged as a temporary file under java.io.tmpdir/fontgen, then
 * copied into the archive. Failures add a code 2 message to the reporter and return null; on
 * success the new font is returned.
 */
package fontGenerator;

import com.fenreren.generator.font.format.Font;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class ZipFontBuilder extends AbstractFontGenerator {

	public ZipFontBuilder(String name, String normalizedName) {

		super(name, normalizedName);
	}


	@Override
	protected final Font buildFont(Font font, MessagePrinter reporter, FontMessage diagnostics) {
		// create zip
		Font result;
		result = new com.fenreren.generator.font.format.DefaultFont();
		result.clone(font);
		ZipOutputStream zos = null;
		try {
			// create a temporary directory in the same tmp folder of the running java
			final String tmpFolder = System.getProperty("java.io.tmpdir") + File.separator + "fontgen";
			final File foldFile = new File(tmpFolder);
			// If the temporary folder cannot be made, null is returned without any message.
			if (!foldFile.exists() && !foldFile.mkdirs()) {
				return null;

			}
			// create random id
			final Random random = new Random(System.currentTimeMillis());
			final int randomID = random.nextInt((int) System.currentTimeMillis() & 0x7fffffff);

			// create zip output
			File zipFile;
			FileOutputStream fos;
			try {
				// The zip is written at the path given by getName; every caught failure in this
				// method reports code 2 with that name or a temporary file path.
				zipFile = new File(this.getName());
				fos = new FileOutputStream(zipFile);
				zos = new ZipOutputStream(fos);
			} catch (Exception e) {
				reporter.addMessage(diagnostics.withNameArgument(this.getName()));
				return null;
			}

			DocumentBuilderFactory builderFactory        = null;
			DocumentBuilder        xmlBuilder            = null;
			TransformerFactory     transformerFactory    = null;
			Transformer            transformer           = null;
			Document               document              = null;
			Element                root                  = null;
			Element                information           = null;
			Element                fontProperties        = null;
			Element                fontCharsProperties   = null;
			Element                identifier            = null;
			Element                character             = null;


			
			try {
				builderFactory = DocumentBuilderFactory.newInstance();
				xmlBuilder = builderFactory.newDocumentBuilder();
				document = xmlBuilder.newDocument();
			} catch (Exception e) {
				reporter.addMessage(diagnostics.withNameArgument(this.getName()));
				return null;
			}
			root = document.createElement("FontGenerator");
			information = document.createElement("Informations");
			information.setAttribute("Version", "2.0");
			information.setAttribute("Vendor", "IS2T");
			fontProperties = document.createElement("FontProperties");
			// Name drops the last four characters of the zip file name, so "Big.zip" becomes
			// "Big".
			String name = zipFile.getName().substring(0, zipFile.getName().length() - 4);
			fontProperties.setAttribute("Name", name);
			fontProperties.setAttribute("Height", String.valueOf(result.height));
			fontProperties.setAttribute("Width", String.valueOf(result.width));
			// Baseline is written one greater than the font's value, e.g. 9 is stored as 10.
			fontProperties.setAttribute("Baseline", String.valueOf((result.baseline + 1)));
			fontProperties.setAttribute("Space", String.valueOf(result.space));
			// Bits 1, 2 and 4 of styles, and likewise of filters, stand for the letters b, i and
			// u.
			boolean b = (result.styles & 1) == 1;
			boolean i = (result.styles & 2) == 2;
			boolean u = (result.styles & 4) == 4;
			boolean fb = (result.filters & 1) == 1;
			boolean fi = (result.filters & 2) == 2;
			boolean fu = (result.filters & 4) == 4;
			String filt = "";
			// A leading p is added only when styles and filters agree on all three bits: styles 1
			// with filters 1 gives "pb", styles 1 with filters 0 gives "b", both 0 give "p".
			if ((b == fb) && (i == fi) && (u == fu)) {
				filt = "p";
			}
			if (b) {
				filt = filt + "b";
			}
			if (i) {
				filt = filt + "i";
			}
			if (u) {
				filt = filt + "u";
			}
			fontProperties.setAttribute("Style", filt);
			b = (result.filters & 1) == 1;
			i = (result.filters & 2) == 2;
			u = (result.filters & 4) == 4;
			filt = "";
			if (b) {
				filt = filt + "b";
			}
			if (i) {
				filt = filt + "i";
			}
			if (u) {
				filt = filt + "u";
			}
			fontProperties.setAttribute("Filter", filt);
			// Identifiers are appended from last to first, so the XML lists them in reverse order.
			for (int k = result.identifiers.length; --k >= 0; ) {
				identifier = document.createElement("Identifier");
				identifier.setAttribute("Value", String.valueOf(result.identifiers[k]));
				fontProperties.appendChild(identifier);
			}
			fontCharsProperties = document.createElement("FontCharacterProperties");
			com.fenreren.generator.font.FontCharacter[] chars = result.characters;
			final int nbChars = chars.length;
			String hexCode = null;
			int l = 0;
			// The padding width is the hex length of the last character's code, e.g. 0x7e gives 2;
			// with no characters it stays 0 and no entries are made.
			if (nbChars != 0) {
				hexCode = Integer.toHexString(chars[(nbChars - 1)].code);
				l = hexCode.length();
			}
			final int width = result.width;
			final int height = result.height;

			for (int j = 0; j < nbChars; j++) {
				chars[j].load();
				int w = width;
				// A font width of -1 makes each image take the character's own width instead of
				// the shared one.
				if (width == -1) {
					w = chars[j].width;
				}
				final BufferedImage bufferedImage = new BufferedImage(w, height, BufferedImage.TYPE_INT_RGB);
				final Graphics g = bufferedImage.createGraphics();
				// The image starts all white; black is set but the context is disposed before any
				// drawing, so only drawInk paints ink.
				g.setColor(Color.WHITE);
				g.fillRect(0, 0, w, height);
				g.setColor(Color.BLACK);
				g.dispose();
				drawInk(bufferedImage, chars[j].glyph, result.bpp);
				final String hex = toPaddedHex(chars[j].code, l);
				final String tmpFile = tmpFolder + File.separator + randomID + "_" + hex;
				final File file = new File(tmpFile);
				try {
					ImageIO.write(bufferedImage, "png", file);
					bufferedImage.flush();
				} catch (IOException e) {
					reporter.addMessage(diagnostics.withNameArgument(file.getAbsolutePath()));
					return null;
				}
				try {
					// The staged PNG's bytes go into an entry named by the same padded hex; the
					// temporary file is deleted only after this copy succeeds.
					zos.putNextEntry(new ZipEntry(hex));
					final FileInputStream fis = new FileInputStream(file);
					final DataInputStream dis = new DataInputStream(fis);
					byte[] imageData = new byte[dis.available()];
					dis.readFully(imageData);
					zos.write(imageData);
					dis.close();
					zos.closeEntry();
				} catch (IOException e) {
					reporter.addMessage(diagnostics.withNameArgument(this.getName()));
					return null;
				}
				file.delete();
				character = document.createElement("Character");
				character.setAttribute("Index", hex);
				character.setAttribute("LeftSpace", "0");
				character.setAttribute("RightSpace", "0");
				fontCharsProperties.appendChild(character);
			}
			// The tree is assembled only after all characters are added, then serialized in memory
			// and stored as the Header entry using the platform default charset.
			document.appendChild(root);
			root.appendChild(information);
			root.appendChild(fontProperties);
			root.appendChild(fontCharsProperties);
			try {
				transformerFactory = TransformerFactory.newInstance();
				transformer = transformerFactory.newTransformer();
				final StreamResult streamResult = new StreamResult(new ByteArrayOutputStream());
				final DOMSource domSource = new DOMSource(document);
				transformer.transform(domSource, streamResult);
				zos.putNextEntry(new ZipEntry("Header"));
				zos.write(streamResult.getOutputStream().toString().getBytes());
				zos.closeEntry();
			} catch (Exception e) {
				reporter.addMessage(diagnostics.withNameArgument(this.getName()));
				return null;
			}
		} catch (Exception e) {
			reporter.addMessage(diagnostics.withNameArgument(this.getName()));
			return null;
		} finally {
			// Closing runs on every path, including the early null returns; a close failure
			// reports code 2 and discards the result.
			if (zos != null) {
				try {
					zos.close();
				} catch (Exception e) {
					reporter.addMessage(diagnostics.withNameArgument(this.getName()));
					result = null;
				}
			}
		}
		return result;
	}

	/**
	 * Draws the glyph's ink levels as grays, black for full ink, which the glyph decodes back to the
	 * same levels.
	 */
	private static void drawInk(BufferedImage image, com.fenreren.generator.font.Glyph glyph, int bpp) {
		final java.awt.Rectangle box = glyph.bounds;
		final byte[] data = glyph.getData();
		// max is the top ink level, 1 at bpp 1 and 15 at bpp 4; rows are padded to whole bytes, so
		// a 10-pixel-wide row at bpp 1 takes 2 bytes.
		final int max = (1 << bpp) - 1;
		final int bytesPerLine = (box.width * bpp + 7) / 8;
		for (int y = 0; y < box.height; y++) {
			for (int x = 0; x < box.width; x++) {
				// Pixels are packed from the low bits up: at bpp 4, x = 3 reads byte 1 shifted by
				// 4; the mask also drops the sign bits from byte promotion.
				final int level = (data[y * bytesPerLine + x * bpp / 8] >> (x * bpp % 8)) & max;
				// Level max maps to 0 (black) and level 0 to 255 (white); at bpp 4, level 5 gives
				// 255 - 85 = 170.
				final int gray = 255 - level * 255 / max;
				image.setRGB(box.x + x, box.y + y, (gray << 16) | (gray << 8) | gray);
			}
		}
	}

	/**
	 * Builds lowercase hex with "0x" and leading zeros up to padding digits: 0x41 with padding 4
	 * gives "0x0041"; longer codes are not cut.
	 */
	private static String toPaddedHex(final int i, final int padding) {
		final String s = Integer.toHexString(i);
		final int length = s.length();
		final StringBuffer buffer = new StringBuffer();
		buffer.append("0x");
		for (int j = length; j < padding; j++) {
			buffer.append("0");
		}
		buffer.append(s);
		return buffer.toString();
	}

}
