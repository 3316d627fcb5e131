package com.nokia.mcp.insights;

import java.util.List;

/**
 * Runs insight scripts and reads their results.
 */
public interface InsightsInterface {

	/**
	 * Insights run by id, while readInsightData looks a result up by name.
	 */
	void executeInsightByIds(List<String> ids);

	InsightData readInsightData(String insightName);
}
