/*
 * Holds one link-utilisation change. The id, class name and operation are fixed by the full
 * constructor and have no setters, while the target-object and attribute maps can be replaced
 * later.
 */
package com.belvevan.oms1350.model.deser.connEventChan;

import java.util.Map;

/** A change of the link utilisation of a connection: the object, the operation and the changed attributes. */
public class LinkUtilConnEvent_M {

	private String id;
	private String className;
	private String operation;
	/**
	 * Both maps are keyed by text, and the constructor and setters store the caller's map itself,
	 * so later changes made through either reference show here.
	 */
	private Map<String, String> targetObj;
	private Map<String, String> attributes;

	/**
	 * Leaves every field null; only the two maps can then be filled through their setters.
	 */
	public LinkUtilConnEvent_M() {
	}

	public LinkUtilConnEvent_M(String id, String className, String operation, Map<String, String> targetObj,
			Map<String, String> attributes) {
		this.id = id;
		this.className = className;
		this.operation = operation;
		this.targetObj = targetObj;
		this.attributes = attributes;
	}

	public String getId() {
		return id;
	}

	public String getClassName() {
		return className;
	}

	public String getOperation() {
		return operation;
	}

	public Map<String, String> getTargetObj() {
		return targetObj;
	}

	public void setTargetObj(Map<String, String> targetObj) {
		this.targetObj = targetObj;
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}

	public void setAttributes(Map<String, String> attributes) {
		this.attributes = attributes;
	}
}
