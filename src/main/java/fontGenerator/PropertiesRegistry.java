package fontGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Registry properties file utilities.
 */
public final class PropertiesRegistry {

	private final Properties properties;
	private final Properties knownKeys;
	private final Map separators;
	private final Map formatters;

	/**
	 * Create a new registry
	 * @param file The registry file to load, if it exists.
	 * @throws IOException if the file cannot be read.
	 */
	public PropertiesRegistry(final File file) throws IOException {
		this();
		if (file.exists()) {
			try (FileInputStream in = new FileInputStream(file)) {
				properties.load(in);
			}
		}
	}
	
	/**
	 * Create a new empty registry
	 */
	public PropertiesRegistry() {
		properties = new Properties();
		knownKeys = new Properties();
		separators = new HashMap();
		formatters = new HashMap();
	}	
	
	/**
	 * Defines a new property that will be written on the output file. 
	 * Unregistered properties cannot be set by {@link #appendValues(Object[])}
	 *
	 * @param propertyKey the key of the property to write.
	 * @param propertySeparator The separator for the values of this property.
	 * @param formatter The path formater.	 
	 * 
	 * @see #appendValues(Object[])
	 * @see #save(File)
	 * @see PathFormatter
	 */
	public final void defineProperty(final String propertyKey, final char propertySeparator, final PathFormatter formatter) {
		if (propertyKey == null) {
			throw new NullPointerException("The propertyKey argument should not be null");
		}
		
		if (!properties.containsKey(propertyKey)) {
			properties.setProperty(propertyKey, "");
		}
		
		knownKeys.setProperty(propertyKey, "");
		separators.put(propertyKey, Character.valueOf(propertySeparator));
		formatters.put(propertyKey, formatter);
	}
	
	/**
	 * Append a list of paths to the corresponding property entries.
	 * Add the values from the given <code>values</code> array into the registered properties.
	 * This method append the <code>key = "value"</code> property where each key has been defined using {@link #defineProperty(String, char, PathFormatter)}
	 * @param values The values to add; null values are skipped. 
	 * @see #defineProperty(String, char, PathFormatter)
	 */
	public final void appendValues(final Object[] values) {
		final Iterator keys = knownKeys.keySet().iterator();
		while (keys.hasNext()) {			
			final String key = (String) keys.next();
			
			int p = -1;
			
			while (++p < values.length) {				
				final Object item = values[p];
				if (item == null) {
					continue;
				}
				
				final PathFormatter formatter = (PathFormatter) formatters.get(key);

				final String val = formatter.normalizePath(item);
				
				if (!knownKeys.containsKey(key)) {
					throw new IllegalStateException("There is no property named " + key);
				}
				
				final String oldVal = properties.getProperty(key);
				if (oldVal.isEmpty())	{
					properties.put(key, val);
				} else {
					final char separator = ((Character) separators.get(key)).charValue();
					properties.put(key, oldVal + separator + val);
				}
			}
		}
	}
	
	/**
	 * Write the properties to the specified file.
	 * Nothing is written if there are no properties.
	 * 
	 * @param file The file to write.
	 * @throws IOException if the file cannot be written.
	 */
	public final void save(final File file) throws IOException {
		if (properties.isEmpty()) {
			return;
		}
		
		OutputStream stream = null;
		try {
			stream = new FileOutputStream(file);
		
			properties.store(stream, null); //no comment
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (final IOException ioe) {
				}
			}
		}
	}
}
