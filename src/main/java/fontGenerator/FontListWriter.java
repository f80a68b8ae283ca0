package fontGenerator;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class FontListWriter {

	/**
	 * Splits a path list and returns a font source for each existing jar file
	 * or directory.
	 *
	 * @param path The paths separated by the specified separator
	 * @param separator The path separator.
	 * @return an array of FontFileType, one for each existing jar file or directory.
	 */
	public static FontFileType[] splitSources(String path, char separator) {

		String[] components = path.split(String.valueOf(separator));
		int count = 0;
		for (int i = 0; i < components.length; i++) {
			if (components[i].length() != 0) {
				count++;
			}
		}

		if (count != components.length) {
			String[] validComponents = new String[count];
			int idx = -1;
			for (int i = 0; i < components.length; i++) {
				if (components[i].length() != 0) {
					validComponents[++idx] = components[i];
				}
			}
			components = validComponents;
		}

		ArrayList sources = new ArrayList();
		for (String strPath : components) {

			// source is a jar file ?
			File srcFile = new File(strPath);
			FontFileType source = null;
			if (srcFile.exists()) {
				if (strPath.endsWith(".jar")) {
					source = new JarFontSource(srcFile);
				} else if (srcFile.isDirectory()) {
					source = new DirectoryFontSource(srcFile);
				}
				if (source != null) {
					sources.add(source);
				}
			}
		}

		return (FontFileType[]) sources.toArray(new FontFileType[sources.size()]);
	}

	private final File directory;

	private boolean listCreated;

	private File dataFile;

	private Document document;

	public FontListWriter(String path) {
		this.directory = new File(path);
		if (!this.directory.exists()) {
			this.directory.mkdirs();
		}
	}

	/**
	 * Add the fonts specified to the immutables list and .data file.
	 *
	 * @param fonts the fonts to add.
	 * @throws IOException when a file cannot be written.
	 */
	public void addFonts(AbstractFontGenerator[] fonts) throws IOException {

		if (fonts.length == 0) {
			return;
		}

		// create the immutables list file
		if (!this.listCreated) {
			File listFile = new File(this.directory, "generated_fonts.immutables.list");

			PrintWriter writer = null;
			try {
				writer = new PrintWriter(listFile);
				writer.println("font_immutables_list.data");
			} finally {
				if (writer != null) {
					writer.close();
				}
			}
			
			this.listCreated = true;
		}

		// add .data information
		if (this.dataFile == null) {
			try {
				Document d = getDocument();
				Element rootIdentifier = d.createElement("immutables");
				d.appendChild(rootIdentifier);

				Element fonts_list = d.createElement("string");
				rootIdentifier.appendChild(fonts_list);
				Attr attribute_id = d.createAttribute("id");
				attribute_id.setNodeValue("ej.microui.fonts.list");
				fonts_list.setAttributeNode(attribute_id);
				Attr attribute_value = d.createAttribute("value");
				fonts_list.setAttributeNode(attribute_value);
				Attr attribute_private = d.createAttribute("private");
				attribute_private.setNodeValue("false");
				fonts_list.setAttributeNode(attribute_private);

				saveDocument();

			} catch (Throwable t) {
				throw new IOException("Cannot create .data file", t);
			}

		}

		// add full font path to immutables.data

		final String pathFont = joinPaths(fonts);
		try {
			// <immutables><string value="fontPath..."/></immutables>
			Document d = getDocument();
			Node rootIdentifier = d.getFirstChild();
			Node structureElement = rootIdentifier.getFirstChild(); // <string>
			NamedNodeMap a = structureElement.getAttributes();
			Attr value = (Attr) a.getNamedItem("value");
			String attributeValue = value.getNodeValue();
			if (attributeValue.isEmpty()) {
				value.setNodeValue(pathFont);
			} else {
				value.setNodeValue(attributeValue + ":" + pathFont);
			}
			saveDocument();

		} catch (Throwable t) {
			throw new IOException("Cannot add font to data file", t);
		}

	}

	private static String joinPaths(AbstractFontGenerator[] fonts) {
		final StringBuilder all = new StringBuilder();
		for (int i = 0; i < fonts.length - 1; i++) {
			appendPath(all, fonts[i].name());
			all.append(':');
		}
		appendPath(all, fonts[fonts.length - 1].name());
		return all.toString();
	}

	private static void appendPath(StringBuilder all, String relativePath) {

		if (!relativePath.startsWith("/")) {
			all.append("/");
		}
		all.append(relativePath);
	}

	private Document getDocument() throws ParserConfigurationException {
		if (this.document == null) {
			// create .data document
			final DocumentBuilderFactory dFactory = DocumentBuilderFactory.newInstance();
			final DocumentBuilder dBuilder = dFactory.newDocumentBuilder();
			this.document = dBuilder.newDocument();

		}
		return this.document;
	}

	private void saveDocument() throws TransformerException {
		final Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.INDENT, "yes");
		t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		final DOMSource source = new DOMSource(document);
		if (this.dataFile == null) {
			this.dataFile = new File(this.directory, "font_immutables_list.data");
		}
		final StreamResult result = new StreamResult(this.dataFile.getPath());
		t.transform(source, result);
	}

	/**
	 * Binary search of a key in the sorted keys from index 0 to index high.
	 * The low argument is not used: the search always starts at index 0.
	 * 
	 * @param keys the sorted keys
	 * @param low not used
	 * @param high the index of the last key to search
	 * @param key the key to search
	 * @return index of specified key, -2 if the key is lower than all keys,
	 *         -1 if the key is greater than all keys, else the index of the
	 *         previous key.
	 */
	public static int binarySearch(int[] keys, int low, int high, int key) {
		high++;
		final int size = high;
		low = 0;
		int middle;
		int middleKey = keys[middle = (low + high) / 2]; // get 1st middle index and value

		// compute middle until 'found' or range is empty
		while (true) {
			if (middleKey == key) {
				return middle;
			}
			if (middleKey < key) {
				low = middle + 1;
			} else { // i.e. middleKey > key
				high = middle;
			}
			if (low != high) {
				middleKey = keys[middle = (low + high) / 2];
			} else {
				if (low == 0) {
					return -2; // underflow
				}
				if (low == size) {
					return -1; // overflow
				}
				return low - 1; // previous key
			}
		}
	}

}
