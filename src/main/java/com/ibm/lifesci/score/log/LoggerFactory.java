package com.ibm.lifesci.score.log;

/**
 * Creates the loggers of the SCORE components.
 */
public class LoggerFactory {
	/** The message bundle used when a logger names none. */
	public static final String DEFAULT_BUNDLE = "com.ibm.lifesci.score.log.Messages";

	/**
	 * @param sourceClass The class that logs.
	 * @param component The component, which names the java.util.logging logger.
	 * @param bundleName The bundle of the logger's messages, or null for the default bundle.
	 */
	public static Logger createLogger(Class sourceClass, String component, String bundleName) {
		return new Logger(java.util.logging.Logger.getLogger(component), sourceClass.getName(),
				bundleName == null ? DEFAULT_BUNDLE : bundleName);
	}
}
