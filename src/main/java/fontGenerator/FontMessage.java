package fontGenerator;

public final class FontMessage extends GeneratorMessage {

	private FontMessage(boolean warning) {
		super(warning);
	}

	private FontMessage(int start, int end, boolean warning) {
		super(start, end, warning);
	}

	public static GeneratorMessage createMessage(int start, int end, boolean warning) {
		return new FontMessage(start, end, warning);
	}

	public static FontMessage createFontDiagnostic(boolean warning) {
		return new FontMessage(warning);
	}

	@Override
	public final String describe() {
		return "FONT GENERATOR " + (this.warning ? "WARNING" : "ERROR");
	}

	@Override
	public final String[] getMessageFormats() {
		return FontMessageFormats.buildMessages();
	}

	/**
	 * Reports a font diagnostic for an error code.
	 * @param reporter the reporter of the message.
	 * @param msg message to report.
	 * @param errorCode error code, -1 when there is no error.
	 * @return true if an error was reported, false else.
	 */
	public static boolean report(MessagePrinter reporter, FontMessage msg, int errorCode) {
		switch (errorCode) {
		case -1:
			return false;
		case 6:
			msg.code = 6;
			reporter.addMessage(msg);
			break;
		case 11:
			msg.code = 11;
			reporter.addMessage(msg);
			break;
		case 12:
			msg.code = 12;
			reporter.addMessage(msg);
			break;
		case 13:
			msg.code = 13;
			reporter.addMessage(msg);
			break;
		case 14:
			msg.code = 14;
			reporter.addMessage(msg);
			break;
		case 15:
			msg.code = 15;
			reporter.addMessage(msg);
			break;
		case 16:
			msg.code = 16;
			reporter.addMessage(msg);
			break;
		case 17:
			msg.code = 17;
			reporter.addMessage(msg);
			break;
		case 23:
			msg.code = 23;
			reporter.addMessage(msg);
			break;
		case 24:
			msg.code = 24;
			reporter.addMessage(msg);
			break;
		default:
			msg.code = 0;
			reporter.addMessage(msg);
		}
		return true;
	}
	
	/**
     * Describe message with font path.
     * @param font font path.
     * @return message.
     */
	public final GeneratorMessage withFontArgument(String font) {
		this.code = 18;
		this.arguments = new String[] {font};
		return this;
	}

}
