package fontGenerator;

import com.fenreren.generator.fontGeneratorComponent;

/**
 * Path formatter that makes sure the normalized path starts with '/'.
 */
public final class RootedPathFormatter extends PathFormatter {
	@Override
	public final String normalizePath(fontGeneratorComponent item) {
		final String path = super.normalizePath(item);
		return path.charAt(0) != '/' ? '/' + path : path;
	}
}
