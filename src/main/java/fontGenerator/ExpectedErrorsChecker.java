package fontGenerator;

import java.util.Objects;

public class ExpectedErrorsChecker {
	public void checkErrors(MessageReporter result) {
		ExpectedErrorsChecker[] expectedError = new ExpectedErrorsChecker[this.getCount()];
		int expectedErrorIndex = -1;
		this.fillArray(expectedError);

		int i = -1;
		final int max = result.lastIndex + 1;
		final Message[] categories = result.errors;
		final char[][] resourceKeys = result.resourceKeys;
		final String[] bundleNames = result.bundleNames;
		
		while (++i < max) {
			final Message errorCategory = categories[i];
			
			result.printMessage(System.out, errorCategory, i, resourceKeys[i], bundleNames[i]);
			expectedErrorIndex++;
						
			if (Objects.equals(null, errorCategory.describe()) == false) { //check category
				throw new RuntimeException("Invalid Error Category (" + errorCategory.describe() + ", expected " + null + ")");
			} else if (errorCategory.code != 0) { //check kind
				throw new RuntimeException("Invalid Error Kind (" + errorCategory.code + ", expected " + 0 + ")");
			}
		}
		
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
