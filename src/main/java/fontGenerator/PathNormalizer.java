/*
 * Returns the parent formatter's path for an item with one leading slash removed, otherwise
 * unchanged.
 */
package fontGenerator;

public final class PathNormalizer extends PathFormatter {

	@Override
	public final String normalizePath(com.fenreren.generator.fontGeneratorComponent item) {
		final String path = super.normalizePath(item);
		// remove first '/'
		if (path.charAt(0) == '/') {
			return path.substring(1);
		}
		return path;
	}

}
