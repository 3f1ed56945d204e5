package com.ibm.lifesci.score.app.workflow;

import java.util.Map;

/**
 * The SCORE custom attribute of a workflow instance: the workflow's properties and the id of its
 * top-level process instance, held in one string.
 */
public class CustomAttribute {
	private final Map properties;
	private final String parentId;

	public CustomAttribute(Map properties, String parentId) {
		this.properties = properties;
		this.parentId = parentId;
	}

	/**
	 * @return The attribute's value.
	 */
	public String toString() {
		return "parentId=" + parentId + ";properties=" + properties;
	}
}
