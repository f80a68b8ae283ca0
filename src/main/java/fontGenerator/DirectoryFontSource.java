/*
 * Serves font files from a folder, naming each by its path relative to the folder with '/' between
 * parts.
 */
package fontGenerator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * A classpath folder.
 */
public final class DirectoryFontSource extends FontFileType {
	private final File directory;

	public DirectoryFontSource(File directory) {
		this.directory = directory;
	}

	@Override
	public boolean accepts(String name) {
		return new File(directory, name).isFile();
	}

	@Override
	public String getPath(String name) {
		return new File(directory, name).getPath();
	}

	@Override
	public String[] list(FileNameFilter filter) {
		ArrayList<String> names = new ArrayList<String>();
		list(directory, "", filter, names);
		return names.toArray(new String[names.size()]);
	}

	/**
	 * Walks the tree depth first and adds each file the filter accepts. A folder's name plus '/'
	 * prefixes its children, so a.ejf inside fonts is named fonts/a.ejf. A folder that listFiles
	 * can't read gives null and is skipped.
	 */
	private static void list(File folder, String prefix, FileNameFilter filter, ArrayList<String> names) {
		File[] files = folder.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			String name = prefix + file.getName();
			if (file.isDirectory()) {
				list(file, name + '/', filter, names);
			} else if (filter.accept(name)) {
				names.add(name);
			}
		}
	}

	@Override
	public byte[] read(String name) {
		try {
			return Files.readAllBytes(new File(directory, name).toPath());
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public String toString() {
		return "folder " + directory.getPath();
	}
}
