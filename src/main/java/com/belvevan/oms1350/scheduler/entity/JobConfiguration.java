package com.belvevan.oms1350.scheduler.entity;

/** A key and value handed to a job when it is scheduled; kept as its job detail configuration. */
public class JobConfiguration {

	/**
	 * Both stay null with the no-argument constructor; nothing here checks for duplicate keys.
	 */
	private String key;
	private String value;

	public JobConfiguration() {
	}

	public JobConfiguration(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
