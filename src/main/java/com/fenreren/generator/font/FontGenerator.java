/*
 * Drives one font conversion run. It parses the endianness and format options, turns each
 * font-list entry into a FontInput, encodes each font with a ZipFontBuilder or a RawFontGenerator, then
 * writes the archive properties, the font index and the largest heap requirement. A diagnostics
 * error check after each stage stops the run before any output is written. The generators array is
 * filled at the same positions as fonts, and a slot stays null where an input was missing or
 * encoding failed. Any RuntimeException is recorded as diagnostic code 0 and does not propagate.
 */
package com.fenreren.generator.font;

import com.fenreren.generator.fontGeneratorResourcesGenerator;
import com.ist.microej.font.CharacterRange;

import fontGenerator.RawFontGenerator;
import fontGenerator.GeneratorMessage;
import fontGenerator.MessageReporter;
import fontGenerator.FontInput;
import fontGenerator.FontMessage;
import fontGenerator.FontDiagnosticHandler;
import fontGenerator.AbstractFontGenerator;
import fontGenerator.FormatToolOptions;
import fontGenerator.FontListWriter;
import fontGenerator.RegistrySection;
import fontGenerator.FontRequestParser;
import fontGenerator.PathNormalizer;
import fontGenerator.PropertyDefinition;
import fontGenerator.ZipFontBuilder;
import fontGenerator.RootedPathFormatter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Product generator that converts fonts into MicroUI fonts.
 */
public final class FontGenerator extends fontGeneratorResourcesGenerator {

	/**
	 * Each constructor call overwrites this, so it refers to the generator created last; the heap
	 * message is logged through it.
	 */
	private static FontGenerator instance;

	public FontGenerator() {
		instance = this;
	}

	@Override
	public final MessageReporter newDiagnosticHandler() {
		return new FontDiagnosticHandler();
	}

	@Override
	public final com.fenreren.product.ProductOptions newOptions() {
		return new FormatToolOptions();
	}

	@Override
	public final void generate() {
		try {

			log(2, "Parsing classpath");
			loadClasspath();

			log(2, "check endianness");
			boolean bigendian = parseEndianness();
			if (diagnostics.hasError()) {
				return;
			}

			log(2, "getting output format");
			int format = parseFormat();
			if (diagnostics.hasError()) {
				return;
			}

			log(2, "loading and parsing font list");
			RegistrySection[] entries = collectResources();
			FontInput[] fonts;
			if (entries != null) {
				// Entries are parsed back to front, but each description keeps its entry's
				// position, so fonts lines up with entries.
				FontRequestParser parser = new FontRequestParser((FontDiagnosticHandler) diagnostics);
				fonts = new FontInput[entries.length];
				int index = entries.length;
				while (--index >= 0) {
					fonts[index] = parser.parse(entries[index]);
				}
			} else {
				fonts = null;
			}
			// When collectResources returns null, the run ends here even without an error diagnostic.
			if (diagnostics.hasError() || fonts == null) {
				return;
			}
			String output = getOptions().outputFolder;
			AbstractFontGenerator[] generators = new AbstractFontGenerator[fonts.length];
			log(2, "converting fonts");
			int maxHeapUsage = 0;
			int count = fonts.length;
			FontInput font;
			while (--count >= 0) {
				font = fonts[count];
				if (font != null) {
					String path;
					// Without an output directory the generator writes to the input's own
					// filePath; otherwise it writes to a file named after the font inside that
					// directory.
					if (output == null || output.isEmpty()) {
						path = font.filePath;
					} else {
						path = new File(output, font.name).getAbsolutePath();
					}

					File file = new File(path);
					file.getParentFile().mkdirs();

					AbstractFontGenerator generator;
					// Only format 0 selects the ZipFontBuilder; 1, which is the default, and every
					// other integer select the RawFontGenerator, the only one that takes the
					// endianness.
					if (format == 0) {
						generator = new ZipFontBuilder(path, font.name);
					} else {
						generator = new RawFontGenerator(path, font.name, bigendian);
					}

					logEncodingAttempt(font);
					if (generator.tryGenerate(font, (FontDiagnosticHandler) diagnostics)) {
						int heapUsage = generator.getFont().getHeapUsage();
						if (heapUsage > 0) {
							instance.log(1, "External fonts heap required size = " + heapUsage
									+ " bytes (useless when font is an internal font).");
							maxHeapUsage = Math.max(maxHeapUsage, heapUsage);
						}
						log(1, "Generation of " + generator.getName() + " done.");
						generators[count] = generator;
					} else {
						// A font that fails to encode leaves both its description and its
						// generators slot null.
						fonts[count] = null;
					}
				}
			}
			if (diagnostics.hasError()) {
				return;
			}

			log(2, "creating output properties");
			PropertyDefinition fontsList = new PropertyDefinition("ej.microui.user.fonts", ':', new PathNormalizer());
			PropertyDefinition fontsListM = new PropertyDefinition("ej.microui.features.fonts", ':', new PathNormalizer());
			PropertyDefinition fontsResources = new PropertyDefinition("fonts.resources", getOptions().pathSeparator,
					new RootedPathFormatter());
			// In features mode only the feature font names are written, plus a generated_fonts
			// list and the font index; otherwise the user font names and their resources are
			// written.
			if (getOptions().featuresMode) {
				writeArchive(generators, fontsListM);
				// also write the list of generated fonts
				writeListFile(generators, "generated_fonts");
			} else {
				writeArchive(generators, fontsList, fontsResources);
			}
			writeFontIndex(generators);

			// append the required heap size to the output properties file
			String value = Integer.toString(maxHeapUsage);
			String propertiesFile = getOptions().outputFile;
			if (propertiesFile != null) {
				Properties propertiesfont = new Properties();
				propertiesfont.setProperty("fonts.heap.usage", value);
				// The stream is opened in append mode, so this property block is added after
				// whatever the file already holds.
				try (FileOutputStream out = new FileOutputStream(propertiesFile, true)) {
					propertiesfont.store(out, "");
				} catch (IOException e) {
					diagnostics.addMessage(createError(false).withNameArgument(propertiesFile));
				}
			}

		} catch (RuntimeException e) {
			FontMessage diagnostic = FontMessage.createFontDiagnostic(false);
			diagnostic.code = 0;
			diagnostics.addMessage(diagnostic);
			e.printStackTrace();
		}

	}

	private void logEncodingAttempt(FontInput font) {
		if (!isLogged(1, false)) {
			return;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("Try to encode ");
		sb.append(font.name);
		sb.append(" with bpp = ");
		sb.append(font.font.bpp);
		sb.append(" ");

		if (font.ranges == null || font.ranges.length == 0) {
			sb.append("(all available characters)");
		} else {
			int len = font.ranges.length;
			sb.append("(selected characters range");
			if (len > 1) {
				sb.append("s");
			}
			sb.append(": ");
			// Ranges are printed from last to first so that index 0 comes out without a trailing
			// separator; with three ranges the order is 2, 1, 0.
			int index = len;
			while (--index > 0) {
				appendCharacterRange(sb, font.ranges[index]);
				sb.append(", ");
			}
			appendCharacterRange(sb, font.ranges[0]);
			sb.append(")");
		}
		log(1, sb.toString());
	}

	/**
	 * A single-character range prints one code: first = last = 0x41 gives [0x41], while 0x20 to
	 * 0x7e gives [0x20 to 0x7e].
	 */
	private static void appendCharacterRange(StringBuffer sb, CharacterRange range) {
		int s = range.first;
		int e = range.last;
		sb.append("[");
		if (e > s) {
			sb.append("0x" + Integer.toHexString(s));
			sb.append(" to ");
			sb.append("0x" + Integer.toHexString(e));
		} else {
			sb.append("0x" + Integer.toHexString(e));
		}
		sb.append("]");
	}

	/**
	 * Returns 1 when no format is set; a value that is not an integer adds diagnostic code 8 with
	 * the bad text and also falls back to 1.
	 */
	private int parseFormat() {

		String opt_format = ((FormatToolOptions) options).format;
		int format;
		if (opt_format != null) {
			try {
				format = Integer.valueOf(opt_format);
			} catch (Exception e) {
				FontMessage diagnostic = FontMessage.createFontDiagnostic(false);
				diagnostic.code = 8;
				diagnostic.arguments = new String[] { opt_format };
				diagnostics.addMessage(diagnostic);
				format = 1;
			}
		} else {
			format = 1;
		}
		return format;
	}


	/**
	 * Matches big or little case-insensitively; any other value, and a null value whose
	 * toLowerCase throws, give big endian plus diagnostic code 9 naming the value or null.
	 */
	private boolean parseEndianness() {
		boolean bigendian;

		String endianness = ((FormatToolOptions) options).endianness;
		boolean found = false;
		try {
			String lowerEndianness = endianness.toLowerCase();
			if (lowerEndianness.equals("big")) {
				bigendian = true;
				found = true;
			} else if (lowerEndianness.equals("little")) {
				bigendian = false;
				found = true;
			} else {
				bigendian = true;
			}
		} catch (Throwable t) {
			bigendian = true;
			found = false;
			// ignore
		}
		if (!found) {
			FontMessage diagnostic = FontMessage.createFontDiagnostic(false);
			diagnostic.code = 9;
			diagnostic.arguments = new String[] { endianness == null ? "null" : endianness };
			diagnostics.addMessage(diagnostic);
		}
		return bigendian;
	}

	@Override
	public final GeneratorMessage createError(boolean error) {
		return FontMessage.createFontDiagnostic(error);
	}

	/**
	 * Runs only in features mode; an IOException from creating or filling the index becomes
	 * diagnostic code 22, carrying the exception message or Unknown error.
	 */
	private void writeFontIndex(AbstractFontGenerator[] fonts) {
		if (!getOptions().featuresMode) {
			return;
		}
		String output = getOptions().outputFolder;
		FontListWriter writer;
		try {
			writer = new FontListWriter(output);
			writer.addFonts(fonts);
		} catch (IOException e) {
			String message = e.getMessage();
			FontMessage diagnostic = FontMessage.createFontDiagnostic(false);
			diagnostic.code = 22;
			diagnostic.arguments = new String[] { message == null ? "Unknown error" : message };
			diagnostics.addMessage(diagnostic);
		}
	}

}
