/*
 * Checks the messages recorded in a reporter. Each message is printed to standard output with its
 * source text and source name. Every message must have a null description and code 0. The number
 * of messages must equal getCount(), which subclasses may override.
 */
package fontGenerator;

import java.util.Objects;

public class ExpectedErrorsChecker {
	public void checkErrors(MessageReporter result) {
		ExpectedErrorsChecker[] expectedError = new ExpectedErrorsChecker[this.getCount()];
		int expectedErrorIndex = -1;
		this.fillArray(expectedError);

		int i = -1;
		final int max = result.lastIndex + 1;
		final Message[] errors = result.errors;
		final char[][] sources = result.sources;
		final String[] sourceNames = result.sourceNames;
		
		while (++i < max) {
			final Message error = errors[i];
			
			result.printMessage(System.out, error, i, sources[i], sourceNames[i]);
			expectedErrorIndex++;
						
			if (!Objects.equals(null, error.describe())) { //check category
				throw new RuntimeException("Invalid Error Category (" + error.describe() + ", expected " + null + ")");
			} else if (error.code != 0) { //check kind
				throw new RuntimeException("Invalid Error Kind (" + error.code + ", expected " + 0 + ")");
			}
		}
		
		// With getCount() returning 1, two messages leave the index at 1, so 2 != 1 and this
		// throws. Zero messages leave it at -1 and also throw.
		if (expectedErrorIndex + 1 != expectedError.length) {
			throw new RuntimeException("Too many declared expected errors");
		}
	}
	
	public int getCount() {
		return 1;
	}
	
	public void fillArray(Object[] array, int start) {
		System.arraycopy(new Object[] { this }, 0, array, start, 1);
	}
	
	public void fillArray(Object[] array) {
		fillArray(array, 0);
	}
}
