/*
 * Build-task wrapper around FontGenerator. Its setters store the format and endianness strings
 * unparsed in the options object, and getOptions narrows the inherited options to
 * FormatToolOptions so that those fields can be written.
 */
package com.fenreren.generator.font;

import com.fenreren.generator.ResourcesGeneratorTask;

import fontGenerator.FormatToolOptions;

public class FontGeneratorTask extends ResourcesGeneratorTask {

	@Override
	protected com.fenreren.product.Product newProduct() {
		return new FontGenerator();
	}

	@Override
	public FormatToolOptions getOptions() {
		return (FormatToolOptions) super.getOptions();
	}

	/**
	 * Sets the output format.
	 * 
	 * @param format
	 *            the output format
	 */
	public void setFormat(String format) {
		getOptions().format = format;
	}

	/**
	 * Sets whether the generation will use big endian or little endian
	 * 
	 * @param endianness
	 *            the endianness
	 */
	public void setEndianness(String endianness) {
		getOptions().endianness = endianness;
	}

}
