package fontGenerator;

import com.fenreren.generator.fontGeneratorComponent;

/**
 * Path normalizer.
 * 
 */
public abstract class PathFormatter {
	/**
	 * Return the normalized source identifier.
	 * @param item The item to process
	 * @return The normalized path
	 */
	public String normalizePath(final Object item) {
		return normalizePath((fontGeneratorComponent) item);
	}
	
	/**
	 * Return the normalized source identifier.
	 * @param item The item to process
	 * @return The normalized path
	 */
	public String normalizePath(final fontGeneratorComponent item) {		
		final String path = item.name();
		return path.replace('\\', '/');
	}
}
