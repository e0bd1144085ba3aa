package com.galnevex.utility.logger;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;

/**
 * Hands out log4j loggers. log4j is set up once, to print INFO and above on the console.
 */
public class Logger {
	static {
		BasicConfigurator.configure();
		org.apache.log4j.Logger.getRootLogger().setLevel(Level.INFO);
	}

	public static org.apache.log4j.Logger getLogger(Class clazz) {
		return org.apache.log4j.Logger.getLogger(clazz);
	}
}
