/*
 * Integer codes that Logger.log maps to log4j error, debug and info levels.
 */
package core;

public interface Loglevel {
	static final int ERROR = 1;
	static final int DEBUG = 2;
	final static int INFO = 3;
}
