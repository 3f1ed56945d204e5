package com.ibm.lifesci.score.log;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * A user message: its severity and its text, taken from a message bundle by its key and rendered
 * with its values. The text is rendered once, here, so that the message can be handed to a remote
 * caller.
 */
public class LocalizableMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	private final int severity;
	private final String text;

	LocalizableMessage(int severity, String bundleName, String key, Object[] args) {
		this.severity = severity;
		this.text = MessageFormat.format(ResourceBundle.getBundle(bundleName).getString(key), args);
	}

	public int getSeverity() {
		return severity;
	}

	public String toString() {
		return text;
	}
}
