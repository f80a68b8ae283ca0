/*
 * End-to-end tests of the generator's command line. Each test writes small .ejf fonts into a fresh
 * temporary folder, runs FontGeneratorBatch.main on a list file with the console captured, then
 * checks the printed log and the files written. The byte checks follow the RawFormatFont layout,
 * so a change to that layout or to glyph packing means updating these offsets and sizes.
 */
package com.fenreren.generator.font;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenreren.generator.font.format.Font;
import com.fenreren.generator.font.format.FontReader;

import fontGenerator.DirectoryFontSource;
import fontGenerator.FontSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FontGeneratorBatchTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File dir;
	private File out;

	@Before
	public void writeFonts() throws IOException {
		dir = folder.getRoot();
		out = new File(dir, "out");
		// sans is proportional, each character 4 + code % 4 wide (A 5, B 6, C 7, a 5, b 6); mono
		// is 6 wide, and its 0x3b1 lies outside basic Latin.
		FontFiles.write(new File(dir, "fonts/sans.ejf"), -1, "p", "", 0x41, 0x42, 0x43, 0x61, 0x62);
		FontFiles.write(new File(dir, "fonts/mono.ejf"), 6, "p", "", 0x30, 0x41, 0x3b1);
	}

	/**
	 * Runs the command line on a list file holding the text, and answers what it printed.
	 */
	private String run(String list, String... options) throws IOException {
		File listFile = new File(dir, "fonts.list");
		Files.write(listFile.toPath(), list.getBytes("UTF-8"));
		// The caller's options follow the fixed ones; no endianness is given here, so a call
		// without -endianness fails.
		List<String> args = new ArrayList<String>(Arrays.asList("-list", listFile.getPath(), "-classpath",
				dir.getPath(), "-outputFolder", out.getPath(), "-outputFile", out.getPath() + "/fonts.properties"));
		args.addAll(Arrays.asList(options));
		// System.out is swapped to capture printing and is restored in finally, even if main
		// throws.
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			FontGeneratorBatch.main(args.toArray(new String[args.size()]));
		} finally {
			System.setOut(console);
		}
		return printed.toString("UTF-8");
	}

	private ByteBuffer readFont(String name, ByteOrder order) throws IOException {
		return ByteBuffer.wrap(Files.readAllBytes(new File(out, name).toPath())).order(order);
	}

	@Test
	public void convertsEachListedFontToABinaryFont() throws IOException {
		// A list line is path:ranges:bpp; sans keeps 0x41 to 0x43 and 0x61 at 4 bits per pixel.
		String log = run("# two fonts\nfonts/sans.ejf:0x41-0x43;0x61:4\nfonts/mono.ejf:basic_latin:1\n",
				"-endianness", "little");
		assertTrue(log, log.contains("Try to encode fonts/sans.ejf with bpp = 4 (selected characters ranges: [0x41 to 0x43], [0x61])"));
		// Sans takes 133 bytes: 11 fixed + 4 for one identifier + 8 for two ranges + 14 for each
		// of four records = 79. Glyph data adds 54: rows of 3, 4, 5 and 3 pixels at 4 bpp pad to
		// 2, 2, 3 and 2 bytes, times 6 rows.
		assertTrue(log, log.contains("External fonts heap required size = 133 bytes"));
		assertTrue(log, log.contains("Generation of " + new File(out, "fonts/mono.ejf_raw").getAbsolutePath() + " done."));

		ByteBuffer sans = readFont("fonts/sans.ejf_raw", ByteOrder.LITTLE_ENDIAN);
		assertEquals(133, sans.capacity());
		// height, proportional width, baseline, space, styles, bpp, identifiers
		assertEquals(10, sans.getShort());
		// Width -1 is written as 0xFFFF and read back as the short -1; the baseline is the
		// header's 9 less the 1 that FontReader takes off.
		assertEquals(-1, sans.getShort());
		assertEquals(8, sans.getShort());
		assertArrayEquals(new byte[] { 3, 0, 4, 1 }, new byte[] { sans.get(), sans.get(), sans.get(), sans.get() });
		assertEquals(7, sans.getInt());
		// two ranges: 0x41 to 0x43 and 0x61
		assertEquals(2, sans.get());
		assertArrayEquals(new short[] { 0x41, 0x43, 0x61, 0x61 },
				new short[] { sans.getShort(), sans.getShort(), sans.getShort(), sans.getShort() });
		// 'A': 5 wide, its box at (1, 2), 3 by 6; then 'B' has its data 12 bytes further
		assertArrayEquals(new short[] { 5, 1, 2, 3, 6 },
				new short[] { sans.getShort(), sans.getShort(), sans.getShort(), sans.getShort(), sans.getShort() });
		assertEquals(0, sans.getInt());
		// Skips the five shorts of B's record to reach its offset, which equals A's 12 data bytes.
		sans.position(sans.position() + 10);
		assertEquals(12, sans.getInt());
		// the data of 'A' starts after four records: a gray pixel (7) then black ones (15)
		sans.position(11 + 4 + 8 + 4 * 14);
		assertEquals((byte) 0xf7, sans.get());
		assertEquals(0x0f, sans.get());

		ByteBuffer mono = readFont("fonts/mono.ejf_raw", ByteOrder.LITTLE_ENDIAN);
		// Offset 2 is the width and offset 8 the bpp. Offset 14 is the range count: 10 bytes of
		// fields up to the identifier count, then one 4-byte identifier.
		assertEquals(6, mono.getShort(2));
		assertEquals(1, mono.get(8));
		// basic_latin keeps '0' and 'A' but not alpha, in two ranges
		assertEquals(2, mono.get(14));

		Properties properties = new Properties();
		try (FileInputStream in = new FileInputStream(new File(out, "fonts.properties"))) {
			properties.load(in);
		}
		assertEquals("fonts/sans.ejf_raw:fonts/mono.ejf_raw", properties.getProperty("ej.microui.user.fonts"));
		assertEquals("/fonts/sans.ejf_raw:/fonts/mono.ejf_raw", properties.getProperty("fonts.resources"));
		assertEquals("133", properties.getProperty("fonts.heap.usage"));

		run("fonts/sans.ejf:0x41-0x43;0x61:4\n", "-endianness", "big");
		assertEquals(10, readFont("fonts/sans.ejf_raw", ByteOrder.BIG_ENDIAN).getShort());
	}

	@Test
	public void format0WritesFontsThatReadBack() throws IOException {
		// Format 0 writes an .ejf under the same relative name, so FontReader can read it back
		// from out.
		run("fonts/sans.ejf:0x41-0x43;0x61:4\n", "-endianness", "little", "-format", "0");
		Font written = FontReader.read(new FontSource(new DirectoryFontSource(out), "fonts/sans.ejf"));
		Font source = FontReader.read(new FontSource(new DirectoryFontSource(dir), "fonts/sans.ejf"));
		assertArrayEquals(new int[] { 10, -1, 8, 3, 0, 0 }, new int[] { written.height, written.width,
				written.baseline, written.space, written.styles, written.filters });
		assertArrayEquals(new int[] { 7 }, written.identifiers);
		// Only the four cropped characters remain; the source has five, but b (0x62) sorts last,
		// so indexes 0 to 3 line up.
		assertEquals(4, written.characters.length);
		// FontReader leaves bpp at 0, so both are set before decoding; -1 from decode means every
		// image loaded.
		written.bpp = source.bpp = 4;
		assertEquals(-1, written.decode());
		assertEquals(-1, source.decode());
		for (int i = 0; i < 4; i++) {
			assertEquals(source.characters[i].code, written.characters[i].code);
			assertEquals(source.characters[i].glyph.bounds, written.characters[i].glyph.bounds);
			assertArrayEquals(source.characters[i].glyph.getData(), written.characters[i].glyph.getData());
		}
	}

	@Test
	public void mistakesAreReportedAndNothingIsWritten() throws IOException {
		FontFiles.write(new File(dir, "fonts/underlined.ejf"), 6, "u", "", 0x41);
		FontFiles.write(new File(dir, "fonts/filtered.ejf"), 6, "p", "b", 0x41);
		FontFiles.write(new File(dir, "fonts/wide.ejf"), 6, "p", "", 0x10000);
		// Each case is the list text, a text the log must contain, then extra options. A leading
		// blank or comment line puts the marked line at fonts.list:2, and zz is marked after the
		// 15 characters of fonts/sans.ejf:. 0x10000 is 65536, one past the 16-bit code range.
		String[][] cases = {
				{ "fonts/sans.ejf\n", "Specified endianness is invalid: 'null'" },
				{ "fonts/sans.ejf\n", "Specified format is invalid: 'x'", "-endianness", "big", "-format", "x" },
				{ "fonts/sans.ejf\n", "List file not found: '" + new File(dir, "missing.list"), "-endianness", "big",
						"-list", new File(dir, "missing.list").getPath() },
				{ "fonts/none.ejf\n", "Invalid font path\nfonts.list:1\nfonts/none.ejf\n^^^^^^^^^^^^^^", "-endianness", "big" },
				{ "# caf\u00e9\nfonts/none.ejf", "fonts.list:2\nfonts/none.ejf\n^^^^^^^^^^^^^^\n", "-endianness", "big" },
				{ "fonts/sans.ejf:0x41:3\n", "Only 1, 2, 4 or 8 bits per pixel is supported.", "-endianness", "big" },
				{ "fonts/sans.ejf:0x7e-0x20\n", "This range is invalid: 0x7e-0x20", "-endianness", "big" },
				{ "\nfonts/sans.ejf:zz\n", "This range is invalid: zz\nfonts.list:2\nfonts/sans.ejf:zz\n               ^^",
						"-endianness", "big" },
				{ "fonts/sans.ejf:0x41:1:x\n", "Too many parameters.", "-endianness", "big" },
				{ "fonts/underlined.ejf\n", "Underlined style is not supported.", "-endianness", "big" },
				{ "fonts/filtered.ejf\n", "Dynamic styles are not supported.", "-endianness", "big" },
				{ "fonts/wide.ejf\n", "This range is invalid: 65536", "-endianness", "big" }, };
		for (String[] c : cases) {
			String log = run(c[0], Arrays.copyOfRange(c, 2, c.length));
			assertTrue(log, log.contains("0 : FONT GENERATOR ERROR"));
			assertTrue(log, log.contains(c[1]));
			assertFalse(log, log.contains("1 : FONT GENERATOR"));
			// out may not exist at all, or may hold only folders.
			assertTrue(c[1], !out.exists() || Files.walk(out.toPath()).noneMatch(Files::isRegularFile));
		}

		// At level 2 the log must begin with -list file and show no Loading line.
		String log = run("fonts/sans.ejf\n", "-endianness", "big", "-level", "2");
		assertTrue(log, log.startsWith("-list file"));
		assertFalse(log, log.contains("Loading"));
		assertTrue(Files.walk(out.toPath()).noneMatch(Files::isRegularFile));
	}
}
