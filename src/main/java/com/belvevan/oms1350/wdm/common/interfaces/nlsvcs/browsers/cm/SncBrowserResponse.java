/*
 * Returns SNCs keyed by id together with a total record count; nothing ties the count to the map's
 * size, so the two are set separately.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm;

import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.common.model.OtnSnc;
import java.util.LinkedHashMap;
import java.util.Map;

public class SncBrowserResponse extends Response {

	/**
	 * LinkedHashMap by default, so insertion order is kept; setSncMap may replace it with any Map,
	 * or with null.
	 */
	private Map<Long,OtnSnc> sncMap = new LinkedHashMap<Long,OtnSnc>();
	private int totalSNCRecords;

	public Map<Long,OtnSnc> getSncMap() {
		return sncMap;
	}

	public int getTotalSNCRecords() {
		return totalSNCRecords;
	}

	public void setSncMap(Map<Long,OtnSnc> sncMap) {
		this.sncMap = sncMap;
	}

	public void setTotalSNCRecords(int totalSNCRecords) {
		this.totalSNCRecords = totalSNCRecords;
	}
}
