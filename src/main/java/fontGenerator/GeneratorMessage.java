package fontGenerator;

public class GeneratorMessage extends Message {

	public boolean warning;

	private int start;

	private int end;

	public GeneratorMessage() {
		this(false);
	}

	protected GeneratorMessage(boolean warning) {
		this.start = -1;
		this.end = -1;
		this.warning = warning;
	}

	protected GeneratorMessage(int start, int end, boolean warning) {
		this.start = start;
		this.end = end;
		this.warning = warning;
	}

	@Override
	public final int getStart() {
		return this.start;
	}

	@Override
	public final int getEnd() {
		return this.end;
	}

	@Override
	public String[] getMessageFormats() {
		return MessageFormats.getDefaultMessages();
	}

	@Override
	public final boolean isOk() {
		return !this.warning;
	}

	@Override
	public final boolean isWarning() {
		return this.warning;
	}

	@Override
	public String describe() {
		return "RESGEN " + (this.warning ? "WARNING" : "ERROR");
	}

	/**
     * Sets message code 3 with the file path as argument.
     * @param filePath file path.
     * @return message.
     */
	public final GeneratorMessage withFileArgument(String filePath) {
		this.code = 3;
		this.arguments = new String[] {filePath};
		return this;
	}

	/**
     * Sets message code 2 with the name as argument.
     * @param name name.
     * @return message.
     */
	public final GeneratorMessage withNameArgument(String name) {
		this.code = 2;
		this.arguments = new String[] {name};
		return this;
	}
	
	/**
     * Sets message code 5 with the value as argument.
     * @param value value.
     * @return message.
     */
	public final GeneratorMessage withValueArgument(String value) {
		this.code = 5;
		this.arguments = new String[] {value};
		return this;
	}

}
