/*
 * Wrapper whose single chartDetails list Jackson writes as the "chartDetails" property of the JSON
 * that StatsTransformer returns.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.event;

import java.util.ArrayList;
import java.util.Map;

public class StatsJson {
	private ArrayList<Map<String,Object>> chartDetails;

	public ArrayList<Map<String, Object>> getChartDetails() {
		return chartDetails;
	}


	public void setChartDetails(ArrayList<Map<String, Object>> chartDetails) {
		this.chartDetails = chartDetails;
	}
		
}
