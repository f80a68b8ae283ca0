package fontGenerator;

import java.nio.ByteBuffer;

/**
 * ByteBuffer abstraction to provide range checks reported with a FontMessage, and utility methods.
 */
public final class CheckedByteBuffer {
	private final ByteBuffer buffer;

	/**
	 * Create a new ByteBuffer with the specified capacity.	 
	 * @param cap The initial buffer capacity, in bytes
	 */
	public CheckedByteBuffer(final int cap) {
		buffer = ByteBuffer.allocate(cap);
	}

	/**
	 * Get the underlying byte buffer.
	 * @return The underlying buffer.
	 */
	public final ByteBuffer getBuffer() {
		return buffer;
	}

	/**
	 * Moves the buffer position forward to the next multiple of the specified alignment.
	 * Nothing is done if the alignment is not positive.
	 * @param align alignment
	 */
	public final void align(final int align) {
		if (align <= 0) {
			return;
		}
		
		final int p = buffer.position();
		if (p % align != 0) {
			final int newp = p + (align - (p % align));
			buffer.position(newp);
		}
	}
	
	/**
	 * Writes the specified byte into the buffer.
	 * The index of this buffer is increased.
	 * @param b the byte to put.
	 * @see ByteBuffer#put(byte)
	 */
	public final void writeByte(final byte b) {
		buffer.put(b);
	}
	
	/**
	 * Writes the specified character into the buffer.
	 * The index of this buffer is increased by 2.
	 * @param c the character to put.
	 * @see ByteBuffer#putChar(char)
	 */
	public final void writeChar(final char c) {
		buffer.putChar(c);
	}
		
	/**
	 * Writes the specified int into the buffer.
	 * The index of this buffer is increased by 4.
	 * @param i the integer to put.
	 * @see ByteBuffer#putInt(int)
	 */
	public final void writeInt(final int i) {
		buffer.putInt(i);
	}
	
	/**
	 * Writes an int value as a char and throws a FontMessage if c is greater than 65535
	 * 
	 * @param c The unsigned int value to write
	 * @param max Not used, the limit is always 65535
	 * @param errorCode The code of the message to throw.
	 * @see #writeChar(char)
	 */
	public final void writeCheckedChar(final int c, final int max, final int errorCode) {
		checkRange(c, 65535, errorCode);
		writeChar((char) c);
	}
	
	/**
	 * Writes a byte and throws a FontMessage if c is greater than 255
	 * 
	 * @param c The unsigned int value to write
	 * @param errorCode The code of the message to throw.
	 * @see #writeByte(byte)
	 */
	public final void writeCheckedByte(final int c, final int errorCode) {
		final int max = 255;
		checkRange(c, max, errorCode);
		writeByte((byte) c);
	}
	
	private static void checkRange(final int c, final int maxRef, final int errorCode) {
		final long max = maxRef & 0xFFFFFFFFL;
		final long value = c & 0xFFFFFFFFL;

		if (value > max) {
			final FontMessage d = FontMessage.createFontDiagnostic(false);
			d.code = errorCode;
			d.arguments = new String[] { Long.toString(value), Long.toString(max) };
			throw d;
		}
	}
}
