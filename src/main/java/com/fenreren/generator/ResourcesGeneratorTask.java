/*
 * Runs the inherited product task once with its configured options, then once more for each string
 * entry of a resource collection that the project holds under the extra-classpaths id. Every
 * setter writes into one shared options object, and the loop overwrites its classpath and output
 * folder before each rerun, so the last entry's values remain afterwards. Each rerun writes into
 * its own numbered folder, and the classpath and folder pairs are then stored back under the same
 * reference id.
 */
package com.fenreren.generator;

import com.fenreren.product.ProductTask;

import fontGenerator.ToolOptions;

import java.util.Iterator;

import org.apache.tools.ant.types.PatternSet;
import org.apache.tools.ant.types.ResourceCollection;
import org.apache.tools.ant.types.resources.Resources;
import org.apache.tools.ant.types.resources.StringResource;

public abstract class ResourcesGeneratorTask extends ProductTask {
	
	public @Override ToolOptions getOptions()
	{
		return (ToolOptions) super.getOptions();
	}

	@Override
	public void execute()
	{
		super.execute();
		executeForEachFeature();
	}

	private void executeForEachFeature()
	{
		final Resources grp = new Resources();
		int index = 0;
		setTargetAsFeature();
		// The base folder is read once, before the loop, so suffixes don't stack: with
		// outputFolder "out", the entries get "outF0", "outF1" and so on.
		final String outputDir = this.getOptions().outputFolder + 'F';
		for (final Iterator iterator = this.getExtraclasspaths().iterator(); iterator.hasNext();) {
			// Every element must be a StringResource, or this cast throws.
			final StringResource res = (StringResource) iterator.next();
			// execute super class that will generate fonts and
			// resources data structure for the current
			// application
			String curOutputDir = outputDir + index++;
			setOutputDirectory(curOutputDir);
			setClasspath(res.toString());
			super.execute();
			// Joins the entry and its folder with the separator; "lib/a.jar" and "outF0" with ";"
			// give "lib/a.jar;outF0".
			final String curApp = res.toString() + this.getOptions().pathSeparator + curOutputDir;
			grp.add(new StringResource(curApp));
		}
		// With no entries, the project's existing reference is left as it was.
		if (index != 0) {
			this.getProject().addReference(this.getOptions().extraClasspaths, grp);
		}
	}

	private ResourceCollection getExtraclasspaths()
	{
		// An unset id, or an id with no registered reference, yields an empty collection, so no
		// rerun happens.
		if (this.getOptions().extraClasspaths == null) {
			return new Resources();
		}

		final Object ref = this.getProject().getReference(this.getOptions().extraClasspaths);
		if (ref == null) {
			return new Resources();
		}
		return (ResourceCollection) ref;
	}

	private void setTargetAsFeature()
	{
		this.getOptions().featuresMode = true;

	}

	public void setList(final String listFile)
	{
		this.getOptions().listFile = listFile.trim();
	}

	public void setPathSeparator(final String curPathSep)
	{
		this.getOptions().setPathSeparator(curPathSep);
	}

	public void setClasspath(final String classPath)
	{
		this.getOptions().classpath = classPath.trim();
	}

	public void setExtraClasspaths(final String innerTaskClassPath)
	{
		this.getOptions().extraClasspaths = innerTaskClassPath.trim();

	}

	public void setInvalidFormats(final String formats)
	{
		this.getOptions();
		formats.trim();
	}

	public void setOutputFile(final String out)
	{
		// An empty string becomes null, meaning there is no output file.
		this.getOptions().outputFile = ((out.length() == 0) ? null : out);
	}

	public void setOutputDirectory(final String outFolder)
	{
		this.getOptions().outputFolder = outFolder.trim();
	}

	/**
	 * Add resources.lst pattern to include or exclude
	 * 
	 * @param p
	 */
	public void addConfiguredListPatternSet(final PatternSet p)
	{
		this.getOptions().filter = new fontGeneratorPatternSetFilter(p);
	}

	/**
	 * Set verbose level
	 */
	public @Override void setVerboseLevel(int newLevel)
	{
		// Clamps the level to the range 0 to 9, so 12 becomes 9 and -3 becomes 0.
		if (newLevel < 0) {
			newLevel = 0;
		} else if (newLevel > 9) {
			newLevel = 9;
		}
		this.getOptions().level = newLevel;
	}

	/**
	 * Set the list extension.
	 * @param extension the extension of the resources list files to collect
	 */
	public void setListExtension(final String extension)
	{
		this.getOptions().listExtension = extension;
	}

}
