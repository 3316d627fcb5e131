/*
 * Bean describing one plugin registration: instance id, plugin type, topic name and partition
 * count, a compression setting, a response string and a registration time. Accessors read and
 * write fields directly with no validation, so a partition count of 0 or less is kept as given and
 * the strings stay null until set.
 */
package com.nokia.umcpm.model;

public class PMPlugin {

	private String pluginInstanceId;
	private String pluginType;
	private String topicName;
	private int topicPartitionCount;
	private String compression;
	private String response;
	/**
	 * A raw long that reads 0 until set; this class fixes no unit or clock for it.
	 */
	private long registeredTime;

	public String getPluginInstanceId() {
		return pluginInstanceId;
	}

	public void setPluginInstanceId(String pluginInstanceId) {
		this.pluginInstanceId = pluginInstanceId;
	}

	public String getPluginType() {
		return pluginType;
	}

	public void setPluginType(String pluginType) {
		this.pluginType = pluginType;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public int getTopicPartitionCount() {
		return topicPartitionCount;
	}

	public void setTopicPartitionCount(int topicPartitionCount) {
		this.topicPartitionCount = topicPartitionCount;
	}

	public String getCompression() {
		return compression;
	}

	public void setCompression(String compression) {
		this.compression = compression;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public long getRegisteredTime() {
		return registeredTime;
	}

	public void setRegisteredTime(long registeredTime) {
		this.registeredTime = registeredTime;
	}
}
