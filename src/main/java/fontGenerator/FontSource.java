package fontGenerator;

/**
 * One font file of a classpath entry.
 */
public final class FontSource {
	public final FontFileType type;
	public final String name;

	public FontSource(FontFileType type, String name) {
		this.type = type;
		this.name = name;
	}
}
