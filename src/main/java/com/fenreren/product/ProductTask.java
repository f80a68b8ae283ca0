/*
 * Runs a product from Ant. The product is made on first use, so options set through the setters
 * reach the same instance that execute runs, and any reported error fails the build.
 */
package com.fenreren.product;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Ant task that runs a product; an error fails the build.
 */
public abstract class ProductTask extends Task {
	private Product product;

	protected abstract Product newProduct();

	private Product getProduct() {
		if (product == null) {
			product = newProduct();
		}
		return product;
	}

	public ProductOptions getOptions() {
		return getProduct().getProductOptions();
	}

	public void setVerboseLevel(int level) {
		getOptions().level = level;
	}

	@Override
	public void execute() {
		if (!getProduct().execute()) {
			throw new BuildException("Generation failed: see the errors above.");
		}
	}
}
