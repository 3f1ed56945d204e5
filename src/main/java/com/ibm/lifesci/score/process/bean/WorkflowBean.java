package com.ibm.lifesci.score.process.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * The workflow part of a task's input: the properties of the workflow.
 */
public class WorkflowBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private Map properties;

	public Map getProperties() {
		return properties;
	}

	public void setProperties(Map properties) {
		this.properties = properties;
	}
}
