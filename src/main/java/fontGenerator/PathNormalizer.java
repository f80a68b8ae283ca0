package fontGenerator;

public final class PathNormalizer extends PathResolver {

	@Override
	public final String normalizePath(com.fenreren.generator.GeneratorItem item) {
		final FontOutput font = ((FontOutput) item);
		final String path = super.normalizePath(font);
		// remove first '/'
		if (path.charAt(0) == '/') {
			return path.substring(1);
		}
		return path;
	}

}
