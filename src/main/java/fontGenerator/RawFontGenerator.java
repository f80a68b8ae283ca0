package fontGenerator;

import com.fenreren.generator.font.format.Font;
import com.fenreren.generator.font.format.RawFormatFont;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Generator for raw font content.
 */
public final class RawFontGenerator extends AbstractFontGenerator {
	private final boolean bigEndian;

	/**
	 * Raw font output generator.
	 * @param name Name of this generator
	 * @param displayName Display name of this generator
	 * @param bigEndian true for big endian, false for little endian.
	 */
	public RawFontGenerator(final String name, final String displayName, final boolean bigEndian) {
		super(name + "_raw", displayName + "_raw");
		this.bigEndian = bigEndian;
	}

	/**
	 * {@inheritDoc}
	 * @param font The font to check for support
	 * @return -1 if this font is supported, otherwise an error code
	 */
	@Override
	public final int getFailureCode(final Font font) {
		int result = super.getFailureCode(font);
		
		if (result == -1) {
			if (font.filters != 0) {
				result = 23;
			} else if ((font.styles & 4) != 0) {
				result = 24;
			}
		}
		return result;
	}

	/**
	 * Export the font in raw format to the file of this generator.
	 * @param font The font to write
	 * @param reporter A font reporter to signal encountered errors.
	 * @param diagnostic The diagnostic to report in case of issues.
	 * {@inheritDoc}	
	 */
	@Override
	protected final Font buildFont(final Font font, final MessagePrinter reporter, final FontMessage diagnostic) {
		final RawFormatFont rawFont = new RawFormatFont();
		rawFont.clone(font);
		final byte[] data;
		try {
			data = rawFont.encode(bigEndian);
		} catch (final FontMessage error) {
			reporter.addMessage(error);
			return null;
		}
		
		if (data == null) {
			return null;
		}
		
		FileOutputStream out = null;
		try {
			final File file = new File(getName());
			out = new FileOutputStream(file);
			out.write(data);
			out.flush();
		} catch (final IOException e) {
			reporter.addMessage(diagnostic.withFileArgument(getName()));
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (final IOException e) {					
				}
			}
		}
		
		return rawFont;
	}
}
