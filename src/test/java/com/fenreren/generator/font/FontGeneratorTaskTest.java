/*
 * Drives the font generator Ant task end to end. Each test writes fonts into a temporary folder,
 * writes a build file that declares the task, and runs its one target through a fresh Ant project.
 * It then checks the converted files, the properties file and the printed messages. The fonts come
 * from two classpath entries, a folder and a jar, set up before every test. The task's attributes
 * and nested elements vary per test and are spliced into the build file by build; output paths are
 * fixed, so properties reads what the last build wrote.
 */
package com.fenreren.generator.font;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.apache.tools.ant.types.Resource;
import org.apache.tools.ant.types.ResourceCollection;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FontGeneratorTaskTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Root of the temporary folder, set before each test; every relative path here and the basedir
	 * of the build resolve against it.
	 */
	private File dir;

	/**
	 * A jar holding lists/sans.list, lists/skip.list and lists/none_list (naming a font that isn't
	 * there) and fonts/sans.ejf; the folder fonts holding mono.fonts.list and fonts/mono.ejf.
	 */
	@Before
	public void writeFonts() throws IOException {
		dir = folder.getRoot();
		File sans = new File(dir, "sans.ejf");
		FontFiles.write(sans, -1, "p", "", 0x41, 0x42);
		// The jar is the second classpath entry of the build, and sans.ejf is copied into it under
		// fonts/ so that the sans list line resolves inside the jar. lists/skip.list matches the
		// include pattern of LISTS but is excluded, and lists/none_list doesn't end in .list; both
		// name a font that doesn't exist.
		try (ZipOutputStream jar = new ZipOutputStream(new FileOutputStream(new File(dir, "fonts.jar")))) {
			String[][] entries = { { "lists/sans.list", "fonts/sans.ejf:0x41:2\n" }, { "lists/skip.list", "fonts/none.ejf\n" },
					{ "lists/none_list", "fonts/none.ejf\n" } };
			for (String[] entry : entries) {
				jar.putNextEntry(new ZipEntry(entry[0]));
				jar.write(entry[1].getBytes("UTF-8"));
			}
			jar.putNextEntry(new ZipEntry("fonts/sans.ejf"));
			jar.write(Files.readAllBytes(sans.toPath()));
		}
		// Sits under the folder classpath entry fonts, next to mono.fonts.list, which the lists
		// pattern doesn't match but the .fonts.list extension does.
		FontFiles.write(new File(dir, "fonts/fonts/mono.ejf"), 6, "p", "", 0x30);
		write("fonts/mono.fonts.list", "fonts/mono.ejf\n");
	}

	private void write(String name, String text) throws IOException {
		Files.write(new File(dir, name).toPath(), text.getBytes("UTF-8"));
	}

	/**
	 * Runs the task with these attributes and nested elements, from a build file of the folder.
	 */
	private Project build(String task) throws IOException {
		// The task text is appended after the fixed attributes inside the start tag, so it must
		// close that tag with > itself, optionally followed by nested elements. The features
		// resources are only used by the test that passes extraClasspaths='features'.
		write("build.xml", "<project default='fonts'>"
				+ "<taskdef name='fontgenerator' classname='com.fenreren.generator.font.FontGeneratorTask'/>"
				+ "<target name='fonts'><resources id='features'><string value='${basedir}/feature1'/>"
				+ "<string value='${basedir}/feature2'/></resources><fontgenerator classpath='${basedir}/fonts:"
				+ "${basedir}/fonts.jar' outputDirectory='${basedir}/out' outputFile='${basedir}/out/fonts.properties'"
				+ " endianness='big' verboseLevel='12' " + task + "</fontgenerator></target></project>");
		Project project = new Project();
		project.init();
		project.setBaseDir(dir);
		ProjectHelper.configureProject(project, new File(dir, "build.xml"));
		// A failing task surfaces here as BuildException, which the failure tests catch.
		project.executeTarget("fonts");
		return project;
	}

	private Properties properties() throws IOException {
		Properties properties = new Properties();
		try (FileInputStream in = new FileInputStream(new File(dir, "out/fonts.properties"))) {
			properties.load(in);
		}
		return properties;
	}

	/**
	 * Closes the start tag and adds the pattern set as a nested element, taking lists/sans.list
	 * from the jar and leaving lists/skip.list out.
	 */
	private static final String LISTS = "listExtension='.fonts.list'><listPatternSet><include name='lists/*.list'/>"
			+ "<exclude name='lists/skip*'/></listPatternSet>";

	@Test
	public void convertsTheFontsOfTheListsFoundOnTheClasspath() throws IOException {
		build(LISTS);
		byte[] sans = Files.readAllBytes(new File(dir, "out/fonts/sans.ejf_raw").toPath());
		// Pins the first four bytes and byte 8 of the converted sans font; byte 8 matches the 2
		// that ends its list line.
		assertArrayEquals(new byte[] { 0, 10, -1, -1 }, new byte[] { sans[0], sans[1], sans[2], sans[3] });
		assertEquals(2, sans[8]);
		assertTrue(new File(dir, "out/fonts/mono.ejf_raw").isFile());
		// Paths are relative to the output folder and joined with a colon.
		assertEquals("fonts/sans.ejf_raw:fonts/mono.ejf_raw", properties().getProperty("ej.microui.user.fonts"));

		try {
			// A list file that doesn't exist must fail the build.
			build("list='" + new File(dir, "missing.list") + "'>");
			fail();
		} catch (BuildException e) {
			// the message was printed
		}
	}

	@Test
	public void featuresAreConvertedIntoFoldersOfTheirOwn() throws IOException {
		for (String feature : new String[] { "feature1", "feature2" }) {
			FontFiles.write(new File(dir, feature + "/fonts/" + feature + ".ejf"), 6, "p", "", 0x41);
			// Each feature folder holds its own font and a list found by the .fonts.list
			// extension.
			write(feature + "/f.fonts.list", "fonts/" + feature + ".ejf\n");
		}
		Project project = build("extraClasspaths='features' " + LISTS);

		assertTrue(new File(dir, "out/fonts/sans.ejf_raw").isFile());
		// Feature fonts go under their own property, apart from ej.microui.user.fonts.
		assertEquals("fonts/feature1.ejf_raw", properties().getProperty("ej.microui.features.fonts").split(":")[0]);
		List<String> references = new ArrayList<String>();
		// After the build, each string of the features collection reads as its folder, a colon and
		// its own output folder, outF0 then outF1 in collection order, for example
		// dir/feature1:dir/outF0.
		for (Resource resource : (ResourceCollection) project.getReference("features")) {
			references.add(resource.toString());
		}
		for (int i = 0; i < 2; i++) {
			File out = new File(dir, "outF" + i);
			assertEquals(dir + "/feature" + (i + 1) + ":" + out, references.get(i));
			assertTrue(new File(out, "fonts/feature" + (i + 1) + ".ejf_raw").isFile());
			assertEquals("fonts/feature" + (i + 1) + ".ejf_raw\n", read(new File(out, "generated_fonts.resources.list")));
			// Each feature output also gets a resources list, an immutables list naming
			// font_immutables_list.data, and that data file citing the font by a path from the
			// root.
			assertEquals("font_immutables_list.data\n", read(new File(out, "generated_fonts.immutables.list")));
			assertTrue(read(new File(out, "font_immutables_list.data")).contains(
					"value=\"/fonts/feature" + (i + 1) + ".ejf_raw\""));
			// Fonts of the main classpath are not repeated in a feature's folder.
			assertFalse(new File(out, "fonts/sans.ejf_raw").exists());
		}
	}

	@Test
	public void aMistakeIsShownInItsOwnList() throws IOException {
		FontFiles.write(new File(dir, "fonts/fonts/under.ejf"), 6, "u", "", 0x41);
		// first.list names a font that converts; the mistake sits in second.fonts.list, reached
		// through the extension, and the message must point there rather than at the list given by
		// attribute.
		write("first.list", "fonts/sans.ejf:0x41\n");
		write("fonts/second.fonts.list", "# the fonts of the second list, named with their ranges\n\nfonts/under.ejf:0x41\n");
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The task prints its messages to System.out, so it is swapped for a buffer; the finally
		// puts it back, or later tests would print into this buffer.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			build("list='" + new File(dir, "first.list") + "' listExtension='.fonts.list'>");
			fail();
		} catch (BuildException e) {
			String text = printed.toString("UTF-8");
			// Expects the file and line number, the line itself, then carets starting at its first
			// column.
			assertTrue(text, text.contains("second.fonts.list:3\nfonts/under.ejf:0x41\n^"));
		} finally {
			System.setOut(console);
		}
	}

	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}
}
