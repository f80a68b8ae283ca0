package com.fenreren.generator.font.format;

import com.fenreren.generator.font.FontCharacter;

import fontGenerator.FontFileType;
import fontGenerator.FontSource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads an <code>.ejf</code> font: a zip of an XML <code>Header</code> entry and one PNG entry per
 * character, named by the character's <code>Index</code> in the header.
 */
public final class FontReader {

	private FontReader() {
	}

	/**
	 * @param source The font file.
	 * @return the font, its characters sorted by code and not yet loaded.
	 * @throws IOException if the file, its zip or its header can't be read.
	 */
	public static Font read(FontSource source) throws IOException {
		byte[] data = source.type.read(source.name);
		if (data == null) {
			throw new IOException("Cannot read " + source.name);
		}
		Map<String, byte[]> entries = new HashMap<String, byte[]>();
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data));
		for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
			entries.put(entry.getName(), FontFileType.readAll(zip));
		}
		zip.close();
		byte[] header = entries.get("Header");
		if (header == null) {
			throw new IOException("No header in " + source.name);
		}
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(header)).getDocumentElement();
			Element properties = (Element) root.getElementsByTagName("FontProperties").item(0);
			DefaultFont font = new DefaultFont();
			font.height = Integer.parseInt(properties.getAttribute("Height"));
			font.width = Integer.parseInt(properties.getAttribute("Width"));
			font.baseline = Integer.parseInt(properties.getAttribute("Baseline")) - 1;
			font.space = Integer.parseInt(properties.getAttribute("Space"));
			font.styles = parseStyle(properties.getAttribute("Style"));
			font.filters = parseStyle(properties.getAttribute("Filter"));
			NodeList identifiers = properties.getElementsByTagName("Identifier");
			font.identifiers = new int[identifiers.getLength()];
			for (int i = 0; i < font.identifiers.length; i++) {
				font.identifiers[i] = Integer.parseInt(((Element) identifiers.item(i)).getAttribute("Value"));
			}
			NodeList characters = root.getElementsByTagName("Character");
			font.characters = new FontCharacter[characters.getLength()];
			for (int i = 0; i < font.characters.length; i++) {
				String index = ((Element) characters.item(i)).getAttribute("Index");
				byte[] image = entries.get(index);
				if (image == null) {
					throw new IOException("No image " + index + " in " + source.name);
				}
				font.characters[i] = new FontCharacter(font, Integer.decode(index), image);
			}
			Arrays.sort(font.characters, new Comparator<FontCharacter>() {
				@Override
				public int compare(FontCharacter a, FontCharacter b) {
					return a.code - b.code;
				}
			});
			return font;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("Invalid header in " + source.name, e);
		}
	}

	/**
	 * Reads the letters b (1), i (2) and u (4); p alone means plain.
	 */
	private static int parseStyle(String letters) {
		int style = 0;
		for (char c : letters.toCharArray()) {
			style |= c == 'b' ? 1 : c == 'i' ? 2 : c == 'u' ? 4 : 0;
		}
		return style;
	}
}
