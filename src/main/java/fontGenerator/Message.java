package fontGenerator;

/**
 * A message reported during a run. It is an exception so that deep code can throw it and a caller
 * can catch and report it.
 */
public abstract class Message extends RuntimeException {
	/**
	 * The index of the message text in {@link #getMessageFormats()}.
	 */
	public int code;

	/**
	 * The values that replace <code>\0</code>, <code>\1</code>... in the text.
	 */
	public String[] arguments;

	/**
	 * The source text and file that were current when a message with a position was made, or null.
	 */
	char[] source;
	String sourceName;

	public abstract int getStart();

	public abstract int getEnd();

	public abstract String[] getMessageFormats();

	public abstract boolean isOk();

	public abstract boolean isWarning();

	public abstract String describe();

	/**
	 * @return the text of this message's code, with its arguments in place.
	 */
	public String getText() {
		String text = getMessageFormats()[code];
		if (arguments != null) {
			for (int i = arguments.length; --i >= 0;) {
				text = text.replace("\\" + i, String.valueOf(arguments[i]));
			}
		}
		return text;
	}
}
