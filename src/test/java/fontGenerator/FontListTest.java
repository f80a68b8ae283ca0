/*
 * Checks the reading of font list text and the parsing of its entries. read wraps a string as a
 * source named dir/fonts.list and gives it to the shared reporter so that messages can quote it.
 * It then splits the source into sections of colon-separated fields. parse writes a font f.ejf
 * into a temporary folder and turns the first section into a FontInput whose path resolves there.
 * Errors gather in the reporter in the order they are raised, so a test can index them.
 */
package fontGenerator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.fenreren.generator.font.FontFiles;
import com.ist.microej.font.CharacterRange;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FontListTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * JUnit makes a fresh instance per test method, so errors and lastIndex only accumulate across
	 * the calls within one test.
	 */
	private final FontDiagnosticHandler reporter = new FontDiagnosticHandler();

	private RegistrySection[] read(String list, FontFileType... types) {
		NamedSource source = new NamedSource("dir/fonts.list", list.toCharArray());
		reporter.setSource(source.chars, source.name);
		return new RegistryFileReader(source).readSections(reporter, types);
	}

	@Test
	public void linesSkipCommentsJoinContinuationsAndKnowTheirPositions() {
		// Fields are trimmed, \r\n ends a line like \n, and the backslash joins the b.ejf line
		// with the next.
		RegistrySection[] sections = read("# fonts\n\n  fonts/a.ejf : 0x41\r\nfonts/b.ejf:\\\n 0x42:4\n# end");
		assertEquals(2, sections.length);
		assertArrayEquals(new String[] { "fonts/a.ejf", "0x41" }, sections[0].getNames());
		assertArrayEquals(new String[] { "fonts/b.ejf", "0x42", "4" }, sections[1].getNames());
		// a blank line ends a continued line
		assertArrayEquals(new String[] { "fonts/c.ejf", "0x43" }, read("fonts/c.ejf:0x43\\\n \n")[0].getNames());
		GeneratorMessage range = sections[0].getParams()[1];
		// the field and the space before it, after the comment, the blank line and the font path
		assertEquals(8 + 1 + 15, range.getStart());
		assertEquals(8 + 1 + 19, range.getEnd());
		// The quoted name drops its folder, and 15 spaces put five carets under columns 15 to 19.
		assertEquals("fonts.list:3\n  fonts/a.ejf : 0x41\n               ^^^^^",
				reporter.formatSource(range.getStart(), range.getEnd(), sections[0].getSource().chars, "dir/fonts.list"));
	}

	private FontInput parse(String line) throws IOException {
		File dir = folder.getRoot();
		FontFiles.write(new File(dir, "f.ejf"), 6, "p", "", 0x41);
		return new FontRequestParser(reporter).parse(read(line, new DirectoryFontSource(dir))[0]);
	}

	@Test
	public void rangesAreNamedBlocksOrCodes() throws IOException {
		// 0x100 lies outside basic_latin, so only 0x41-0x42 survives the narrowing; 200-201 is
		// decimal, c8-c9 in hex; greek gives its whole block and the last field sets bpp to 8.
		FontInput font = parse("/f.ejf:basic_latin(0x41-0x42,0x100);0x61;200-201;greek:8");
		HashSet<String> ranges = new HashSet<String>();
		for (CharacterRange range : font.ranges) {
			ranges.add(Integer.toHexString(range.first) + "-" + Integer.toHexString(range.last));
		}
		assertEquals(new HashSet<String>(Arrays.asList("41-42", "61-61", "c8-c9", "370-3ff")), ranges);
		assertEquals(8, font.font.bpp);
		assertNull(parse("/f.ejf").ranges);
		assertEquals(-1, reporter.lastIndex);
	}

	@Test
	public void badRangesAreReportedWithTheirText() throws IOException {
		// Each text fails in its own way: not a number, first after last, three bounds, an empty
		// first bound, an unclosed parenthesis, an unknown block name and a bad code inside a
		// block.
		String[] bad = { "zz", "0x7e-0x20", "1-2-3", "-5", "basic_latin(0x41", "unknown(0x41)", "basic_latin(x)" };
		for (int i = 0; i < bad.length; i++) {
			assertNull(bad[i], parse("f.ejf:" + bad[i]));
			Message message = reporter.errors[i];
			assertEquals(18, message.code);
			// Each error starts at offset 6, just after f.ejf and its colon, where the range field
			// begins.
			assertEquals(6, message.getStart());
		}
		assertEquals("This range is invalid: zz", reporter.errors[0].getText());
	}

	@Test
	public void theExpectedErrorsCheckerComparesCategories() {
		reporter.addMessage(FontMessage.createFontDiagnostic(false));
		try {
			// The reported error carries a category while the checker expects none here, so it
			// throws.
			new ExpectedErrorsChecker().checkErrors(reporter);
			fail();
		} catch (RuntimeException e) {
			assertEquals("Invalid Error Category (FONT GENERATOR ERROR, expected null)", e.getMessage());
		}
	}
}
