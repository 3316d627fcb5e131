/*
 * Mutable holder of one insight result, the type InsightsInterface.readInsightData returns, with
 * every field null or false until its setter is called.
 */
package com.nokia.mcp.insights;

import java.util.List;
import java.util.Map;

public class InsightData {

	private String insightId;
	private String insightName;
	/**
	 * The timestamp is kept as a String, so this class enforces no date format or ordering.
	 */
	private String timeStamp;
	/**
	 * The count is a String as well, so a caller that needs a number must parse it and handle
	 * null.
	 */
	private String count;
	private boolean guiEnabled;
	private List<String> content;
	/**
	 * Items are untyped, so a reader must cast each element to whatever type the producer stored.
	 */
	private List<Object> items;
	/**
	 * Free-form string key/value pairs that stay null until they are set.
	 */
	private Map<String,String> additionalInfo;

	public String getInsightId() {
		return insightId;
	}

	public void setInsightId(String insightId) {
		this.insightId = insightId;
	}

	public String getInsightName() {
		return insightName;
	}

	public void setInsightName(String insightName) {
		this.insightName = insightName;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public boolean isGuiEnabled() {
		return guiEnabled;
	}

	public void setGuiEnabled(boolean guiEnabled) {
		this.guiEnabled = guiEnabled;
	}

	public List<String> getContent() {
		return content;
	}

	public void setContent(List<String> content) {
		this.content = content;
	}

	public List<Object> getItems() {
		return items;
	}

	public void setItems(List<Object> items) {
		this.items = items;
	}

	public Map<String,String> getAdditionalInfo() {
		return additionalInfo;
	}

	public void setAdditionalInfo(Map<String,String> additionalInfo) {
		this.additionalInfo = additionalInfo;
	}
}
