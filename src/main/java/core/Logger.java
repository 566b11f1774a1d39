/*
 * Configures log4j from log4j.properties on the first call only, then sends each message to the
 * root logger at the level picked by a Loglevel code.
 */
package core;

import org.apache.log4j.PropertyConfigurator;

public class Logger {
	
	static org.apache.log4j.Logger logger = null;
	public static void log(int logLevel,String log)
	{
		if(logger == null)
		{
			PropertyConfigurator.configure("log4j.properties");
			logger = org.apache.log4j.Logger.getRootLogger();
		}
		switch(logLevel)
		{
		case Loglevel.ERROR:		
				logger.error(log);
				break;
		case Loglevel.INFO:
				logger.info(log);
				break;
		case Loglevel.DEBUG:
		// Any code other than ERROR or INFO, including DEBUG, logs at debug level.
		default:
				logger.debug(log);
				break;
		}
	}

}
