package com.belvevan.oms1350.model.deser.connEventChan;

import java.util.Map;

public class LinkUtilConnEvent_M {

	private Map<String,String> attributes;
	private Map<String,String> targetObj;
	private String className;

	public void setAttributes(Map<String,String> attributes) {
		this.attributes = attributes;
	}

	public void setTargetObj(Map<String,String> targetObj) {
		this.targetObj = targetObj;
	}

	public String getClassName() {
		return className;
	}

	public Map<String,String> getAttributes() {
		return attributes;
	}

	public Map<String,String> getTargetObj() {
		return targetObj;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
