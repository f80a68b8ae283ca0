package fontGenerator;

/**
 * File name filter
 */
public interface FileNameFilter {
	/**
	 * Return true if the specified file name can be included in the list.
	 * @param fileName The file name to check.
	 * @return true if the file is OK, false otherwise
	 */
	boolean accept(final String fileName);
}
