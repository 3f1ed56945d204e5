package com.ibm.lifesci.score;

import com.ibm.lifesci.score.log.LocalizableMessage;

/**
 * The checked exception of the SCORE components. It carries the exception that caused it and,
 * where one is given, a message for the user.
 */
public class ScoreException extends Exception {

	public ScoreException(Throwable cause) {
		super(cause);
	}

	public ScoreException(LocalizableMessage message, Throwable cause) {
		super(String.valueOf(message), cause);
	}
}
