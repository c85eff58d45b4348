/*
 * Loads one classpath resource into a Properties object in the constructor, then answers lookups
 * from it. A missing resource fails construction instead of leaving an empty set.
 */
package za.co.cybevan.easyscan.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads a properties file from the classpath.
 */
public class PropertiesReader {

	private final Properties properties = new Properties();

	public PropertiesReader(String resource) throws IOException {
		try (InputStream inputStream = getClass().getClassLoader().getResourceAsStream(resource)) {
			if (inputStream == null) {
				throw new FileNotFoundException(resource);
			}
			properties.load(inputStream);
		}
	}

	/**
	 * Returns null for a key the resource did not define.
	 */
	public String getProperty(String key) {
		return properties.getProperty(key);
	}
}
