package com.ibm.lifesci.score.log;

import java.util.logging.Level;

/**
 * Entry and exit logging, trace and user messages of one class, on java.util.logging.
 */
public class Logger {
	private final java.util.logging.Logger logger;
	private final String sourceClass;
	private final String bundleName;

	Logger(java.util.logging.Logger logger, String sourceClass, String bundleName) {
		this.logger = logger;
		this.sourceClass = sourceClass;
		this.bundleName = bundleName;
	}

	public boolean isEntryExitEnabled() {
		return logger.isLoggable(Level.FINER);
	}

	public void entry(String method, Object... args) {
		logger.entering(sourceClass, method, args);
	}

	public void exit(String method) {
		logger.exiting(sourceClass, method);
	}

	public boolean isTraceEnabled() {
		return logger.isLoggable(Level.FINE);
	}

	/**
	 * @param level The trace level: the higher, the more detailed.
	 */
	public boolean isTraceEnabled(int level) {
		return logger.isLoggable(traceLevel(level));
	}

	public void trace(String method, int level, String text) {
		logger.logp(traceLevel(level), sourceClass, method, text);
	}

	public void trace(String method, int level, String text, Throwable thrown) {
		logger.logp(traceLevel(level), sourceClass, method, text, thrown);
	}

	/**
	 * @param severity 0 for information, 1 for a warning, 2 for an error.
	 * @param key The message's key in this logger's bundle.
	 * @param args The values put into the message's text.
	 */
	public LocalizableMessage createLocalizableMessage(int severity, String key, Object... args) {
		return new LocalizableMessage(severity, bundleName, key, args);
	}

	public void log(LocalizableMessage message) {
		Level level = message.getSeverity() == 2 ? Level.SEVERE
				: message.getSeverity() == 1 ? Level.WARNING : Level.INFO;
		logger.logp(level, sourceClass, null, message.toString());
	}

	private static Level traceLevel(int level) {
		return level > 3 ? Level.FINEST : Level.FINE;
	}
}
