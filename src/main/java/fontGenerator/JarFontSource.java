/*
 * Serves font files from a jar, naming each by its entry name; every call opens the jar afresh and
 * closes it before returning.
 */
package fontGenerator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A classpath jar.
 */
public final class JarFontSource extends FontFileType {
	private final File jar;

	public JarFontSource(File jar) {
		this.jar = jar;
	}

	@Override
	public boolean accepts(String name) {
		try (ZipFile zip = new ZipFile(jar)) {
			ZipEntry entry = zip.getEntry(name);
			return entry != null && !entry.isDirectory();
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public String getPath(String name) {
		// Joins the jar path and the entry name with !/, for example lib.jar!/fonts/a.ejf.
		return jar.getPath() + "!/" + name;
	}

	/**
	 * Directory entries are skipped; on a read failure the names gathered so far are returned,
	 * none if the jar can't be opened.
	 */
	@Override
	public String[] list(FileNameFilter filter) {
		ArrayList<String> names = new ArrayList<String>();
		try (ZipFile zip = new ZipFile(jar)) {
			for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements();) {
				ZipEntry entry = entries.nextElement();
				if (!entry.isDirectory() && filter.accept(entry.getName())) {
					names.add(entry.getName());
				}
			}
		} catch (IOException e) {
			// an unreadable jar holds no file
		}
		return names.toArray(new String[names.size()]);
	}

	@Override
	public byte[] read(String name) {
		// Any I/O failure gives null, as FontFileType.read documents.
		try (ZipFile zip = new ZipFile(jar)) {
			return readAll(zip.getInputStream(zip.getEntry(name)));
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public String toString() {
		return "jar " + jar.getPath();
	}
}
