package fontGenerator;

public class ExpectedErrorsChecker {
	public void checkErrors(ErrorLog result) {
		ExpectedErrorsChecker[] expectedError = new ExpectedErrorsChecker[((ExpectedErrorsChecker) null).getCount()];
		int expectedErrorIndex = -1;
		((ExpectedErrorsChecker) null).fillArray(expectedError);

		int i = -1;
		final int max = result.lastIndex + 1;
		final ErrorEntry[] categories = result.errors;
		final char[][] resourceKeys = result.resourceKeys;
		final String[] bundleNames = result.bundleNames;
		
		while (++i < max) {
			final ErrorEntry errorCategory = categories[i];
			
			result.printError(System.out, errorCategory, i, resourceKeys[i], bundleNames[i]);
			expectedErrorIndex++;
						
			if (((String) null).equals(errorCategory.getCategory()) == false) { //check category
				throw new RuntimeException("Invalid Error Category (" + errorCategory.getCategory() + ", expected " + null + ")");
			} else if (errorCategory.kind != 0) { //check kind
				throw new RuntimeException("Invalid Error Kind (" + errorCategory.kind + ", expected " + 0 + ")");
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
		System.arraycopy(null, 0, array, 0, 1);
	}
	
	public void fillArray(Object[] array) {
		fillArray(array, 0);
	}
}
