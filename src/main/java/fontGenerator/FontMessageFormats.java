/*
 * Builds the message table for font diagnostics, indexed by message code. It starts from the
 * default table, then font-specific texts fill or replace their slots.
 */
package fontGenerator;

public final class FontMessageFormats extends MessageFormats {

	protected static String[] buildMessages() {
		String[] defaultMessages = MessageFormats.getDefaultMessages();
		String[] messages = new String[28] ;
		// Only the first 8 default entries are copied, so the default table must hold at least 8;
		// slot 6 is then replaced.
		System.arraycopy(defaultMessages, 0, messages, 0, 8) ;
		// copy the first default messages, then add the font messages

		messages[6]  = "Invalid font path";
		messages[8]  = "Specified format is invalid: '\\0'";
		messages[9]  = "Specified endianness is invalid: '\\0'. Valid values are 'big' and 'little'.";
		messages[10] = "Invalid font format.";
		// Slots 11 to 17, 23 and 24 are codes that FontMessage.report sets directly; other codes
		// except -1 become 0 there.
		messages[11] = "There is no character in the font file.";
		messages[12] = "There is no identifier in the font file.";
		messages[13] = "Font's width is invalid.";
		messages[14] = "Font's height is invalid.";
		messages[15] = "Characters bitmap's addresses are not specified.";
		messages[16] = "Characters bitmap are not specified.";
		messages[17] = "Only 1, 2, 4 or 8 bits per pixel is supported.";
		messages[18] = "This range is invalid: \\0";
		messages[23] = "Dynamic styles are not supported. Only a PLAIN font can be encoded.";
		messages[24] = "Underlined style is not supported. Only a BOLD and ITALIC font can be set.";
		
		messages[19] = "There are too many identifiers (\\0). Maximum value is \\1.";
		messages[20] = "The descriptor name is too long (\\0 characters). Maximum size is \\1.";
		messages[21] = "There are too many ranges (maximum is \\1). Cut your font (ejf) in two files.";
		messages[22] = "Cannot create immutables file: \\0.";

		return messages;
	}

}
