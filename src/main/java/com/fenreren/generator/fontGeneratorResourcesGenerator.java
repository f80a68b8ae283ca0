package com.fenreren.generator;

import fontGenerator.PropertiesRegistry;
import fontGenerator.MessagePrinter;
import fontGenerator.GeneratorMessage;
import fontGenerator.FileNameFilter;
import fontGenerator.ToolOptions;
import fontGenerator.RegistryFileReader;
import fontGenerator.PropertyDefinition;
import fontGenerator.RegistrySection;
import fontGenerator.NamedSource;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Base class for resources preprocessor product tasks.
 */
public abstract class fontGeneratorResourcesGenerator extends com.fenreren.product.Product {
    protected fontGenerator.FontFileType[] classpathEntries;

    // ========================================================================
    //
    // Public accessors
    //
    // ========================================================================

    /**
     * Loads the classpath entries to search resources in.
     */
    protected final void loadClasspath() {
        fontGenerator.FontFileType[] result;
        ToolOptions options = this.getOptions();
        
        if (options.classpath == null) {
        	result = new fontGenerator.FontFileType[0];
        } else {
	        result = fontGenerator.FontListWriter.splitSources(
	            options.classpath, options.pathSeparator);
        }
        for (final fontGenerator.FontFileType entry : result) {
            this.log(9, "\t- " + entry);
        }
        this.classpathEntries = result;
    }
    
    /**
     * Typed accessor for specialized options type.
     * 
     * @return The {@link ToolOptions} instance.
     */
    public final ToolOptions getOptions() {
        return (ToolOptions) this.options;
    }
    
    // ========================================================================
    //
    // Class Product
    // 
    // ========================================================================
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final com.fenreren.product.ProductOptions getProductOptions() {
        return this.options;
    }
    
    // ========================================================================
    //
    // Protected accessors
    //
    // ========================================================================
    
    /**
     * Creates a resource preprocessor error.
     * 
     * @param isFatal
     *            Indicates whether the error is fatal.
     * @return A new {@link GeneratorMessage} instance.
     */
    protected abstract GeneratorMessage createError(boolean isFatal);
    
    /**
     * Collects and parse the list of resources specified by the options.
     * 
     * @return <code>null</code> if an error occurs while reading or parsing the
     *         resources.
     */
    protected final RegistrySection[] collectResources() {
        final ToolOptions options = getOptions();
        final String listPath = options.listFile;
        final FileNameFilter filter = options.filter;
        final String listExtension = options.listExtension;
        if (listPath == null && filter == null && listExtension == null) {
            final GeneratorMessage error = this.createError(false);
            error.code = 1;
            this.diagnostics.addMessage(error);
            return null;
        }

        final ArrayList resources = new ArrayList();

        // Read resource listing file
        if (listPath != null && listPath.length() != 0) {
            final RegistrySection[] included;
            if ((included = this.readListFile(listPath)) == null) {
                return null;
            } else {
                addAll(resources, included);
            }
        }

        if (filter != null) {
            // Parse listed filed
            if (!this.collectMatching(new fontGeneratorFilterAdapter(this, filter), resources)) {
                return null;
            }
        }

        if (listExtension != null && listExtension.length() != 0) {
            if (!this.collectMatching(new fontGeneratorSuffixFilter(this, listExtension), resources)) {
                return null;
            }
        }

        return (RegistrySection[]) resources.toArray(new RegistrySection[resources.size()]);
    }
    
    /**
     * Parses the resources whose names are accepted by the specified filter.
     * 
     * @return <code>false</code> if an error occurs while parsing them.
     */
    private boolean collectMatching(final fontGenerator.FileNameFilter fileFilter, final ArrayList into) {
        for (fontGenerator.FontFileType entry : this.classpathEntries) {
            for (final String name : entry.list(fileFilter)) {
                final byte[] data = entry.read(name);
                final RegistrySection[] entries;
                if ((entries = this.parseBytes(entry.getPath(name), data)) == null) {
                    // An error should already have been reported
                    return false;
                } else {
                    addAll(into, entries);
                }
            }
        }
        return true;
    }
    
    /**
     * Adds all the entries to the specified list.
     */
    private static void addAll(final ArrayList into, final RegistrySection[] entries) {
        for (final RegistrySection component : entries) {
            into.add(component);
        }
    }

    /**
     * Writes the specified packaged resources and records their entries into
     * the output archive.
     * 
     * @param records
     *            Array of {@link fontGeneratorComponent}.
     * @param properties
     *            Array of properties to define.
     */
    public final void writeArchive(
        final fontGeneratorComponent[] records, final PropertyDefinition... properties) {
        final String outputFile = getOptions().outputFile;
        if (outputFile == null) {
            return;
        }

        try {
            final PropertiesRegistry registry = new PropertiesRegistry(new File(outputFile));
            for (final PropertyDefinition property : properties) {
                registry.defineProperty(property.name, property.separator, property.formatter);
            }
            registry.appendValues(records);
            registry.save(new File(outputFile));
        } catch (final Throwable t) {
            this.diagnostics.addMessage(new GeneratorMessage()
                .withNameArgument(outputFile));
        }
    }

    /**
     * Writes the components into a text file.
     * 
     * @param components
     *            List of components to write.
     * @param listName
     *            Base name for output file name.
     */
    public final void writeListFile(final fontGeneratorComponent[] components, final String listName) {
        if (components == null || components.length == 0) {
            return;
        }

        final ToolOptions options = getOptions();
        // Get folder
        final String curOutdir = options.outputFolder;
        if (curOutdir == null) {
            return;
        }

        // Open writer
        final String outputFilePath = curOutdir + File.separator + listName + ".resources.list";
        if (outputFilePath == null) {
            return;
        }
        
        PrintWriter writer = null;
        try {
            final FileWriter fstr = new FileWriter(outputFilePath);
            final BufferedWriter w = new BufferedWriter(fstr);
            writer = new PrintWriter(w);
            for (final fontGeneratorComponent record : components) {
                if (record != null) {
                    String name = record.name();
                    name = name.replace('\\', '/'); // convert to class
                    // internal format
                    if (name.charAt(0) == '/') {
                        name = name.substring(1);
                    }
                    // Write component name
                    writer.println(name);
                }
            }
        } catch (final Exception exc) {
            this.diagnostics.addMessage(new GeneratorMessage().withNameArgument(
                outputFilePath));
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
    
    // ========================================================================
    //
    // Internal implementation
    // 
    // ========================================================================

    /**
     * Reads and parses a resources list file.
     * 
     * @param listFilePath
     *            The path to the list file.
     * @return An array of preprocessed resources ready to include together with
     *         generated code, or <code>null</code> if an error occured.
     */
    private RegistrySection[] readListFile(final String listFilePath) {
        // Check file before reading.
        final File listFile = new File(listFilePath);
        if (!listFile.exists() || !listFile.isFile() || !listFile.canRead()) {
            this.diagnostics.addMessage(this.createError(false).withValueArgument(
                listFilePath));
            return null;
        }

        FileReader reader = null;
        try {
            final long fsize = listFile.length();
            final char[] cbuf = new char[(int) fsize];
            reader = new FileReader(listFile);
            // A character may take several bytes: keep only the characters read.
            int count = 0;
            for (int n; count < cbuf.length && (n = reader.read(cbuf, count, cbuf.length - count)) > 0;) {
                count += n;
            }

            final RegistrySection[] result;
            if ((result = this.parseResources(new NamedSource(listFilePath, Arrays.copyOf(cbuf, count)))) == null || result.length == 0) {
                final GeneratorMessage error = this.createError(true);
                error.code = 4;
                this.diagnostics.addMessage(error);
                return null;
            } else {
                return result;
            }
        } catch (final FileNotFoundException e) {
            this.diagnostics.addMessage(this.createError(false).withValueArgument(
                listFilePath));
            return null;
        } catch (final IOException ie) {
            this.diagnostics.addMessage(this.createError(false).withFileArgument(
                listFilePath));
            return null;
        } finally {
            try {
                reader.close();
            } catch (final Exception exc) {
                // do nothing, we're not sure the file is opened
            }
        }
    }

    /**
     * Parses the resources from the specified resource.
     * 
     * @param name
     *            The file or stream name.
     * @param data
     *            The binary data.
     * @return An array of preprocessed resources ready to include
     *         together with generated code, or <code>null</code> if an error
     *         occured.
     */
    private RegistrySection[] parseBytes(final String name, final byte[] data) {
        // Create internal files buffer
        String fileContent;
        try {
            fileContent = new String(data, "UTF-8");
        } catch (final UnsupportedEncodingException uee) {
            this.diagnostics.addMessage(
                createError(false).withFileArgument(name));
            return null;
        }
        final char[] cbuf = fileContent.toCharArray();
        return this.parseResources(new NamedSource(name, cbuf));
    }

    /**
     * Parses an individual resource file.
     * 
     * @param source
     *            The resource file character data.
     * @return An array of preprocessed resources ready to include together with
     *         generated code, or <code>null</code> if an error occured.
     */
    private RegistrySection[] parseResources(final NamedSource source) {
        // Load properties
        this.diagnostics.setSource(source.chars, source.name);
        this.log(1, "Loading " + source.name);
        final RegistryFileReader parser = new RegistryFileReader(source);
        
        // Get section components
        return parser.readSections((MessagePrinter) this.getContext(), this.classpathEntries);
    }
    
}
