/*
 * Pairs one insight configuration with the list of InsightData results so both travel as a single
 * object. Both fields start null, and the setters store the given references as they are.
 */
package com.nokia.mcp.insights;

import com.nokia.nfmt.wdm.insights.InsightConfig;
import java.util.List;

public class InsightCommAdapterData {

	private InsightConfig insightConfigData;
	private List<InsightData> insightContentList;

	public InsightConfig getInsightConfigData() {
		return insightConfigData;
	}

	public void setInsightConfigData(InsightConfig insightConfigData) {
		this.insightConfigData = insightConfigData;
	}

	public List<InsightData> getInsightContentList() {
		return insightContentList;
	}

	public void setInsightContentList(List<InsightData> insightContentList) {
		this.insightContentList = insightContentList;
	}
}
