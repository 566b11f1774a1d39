/*
 * Loads key-value settings from a properties file once, at construction, and answers lookups with
 * a caller-supplied default for any absent key.
 */
package core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class Config {
	/**
	 * Package-visible so that Operations can set and store entries directly.
	 */
	Properties properties;
	public Config(String configPath) throws IOException
	{
		File file = new File(configPath);
		properties = new Properties();
		properties.load(new FileInputStream(file));
	}
	public String getProperty(String key,String defaultStr) {
		return properties.getProperty(key, defaultStr);
	} 
	
}
