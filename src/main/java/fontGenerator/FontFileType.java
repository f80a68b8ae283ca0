package fontGenerator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A classpath entry, folder or jar, that holds fonts and font lists.
 */
public abstract class FontFileType {

	/**
	 * @param name A '/'-separated name relative to this entry.
	 * @return true if this entry holds that file.
	 */
	public abstract boolean accepts(String name);

	/**
	 * @param name A '/'-separated name relative to this entry.
	 * @return the path of that file, to write beside it or to name it in a message.
	 */
	public abstract String getPath(String name);

	/**
	 * @param filter The filter of relative names.
	 * @return the '/'-separated relative names of the files that the filter accepts.
	 */
	public abstract String[] list(FileNameFilter filter);

	/**
	 * @param name A '/'-separated name relative to this entry.
	 * @return the file content, or null if it cannot be read.
	 */
	public abstract byte[] read(String name);

	/**
	 * Reads a stream to its end, leaving it open.
	 */
	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
