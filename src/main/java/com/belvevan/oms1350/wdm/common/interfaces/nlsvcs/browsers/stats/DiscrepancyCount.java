/*
 * Holds a discrepancy type and its count, both as strings; there are setters only, and Jackson
 * reads the private fields directly through the class annotation.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class DiscrepancyCount {

	private String discrepancyCount;
	private String discrepancyType;

	public void setDiscrepancyCount(String discrepancyCount) {
		this.discrepancyCount = discrepancyCount;
	}

	public void setDiscrepancyType(String discrepancyType) {
		this.discrepancyType = discrepancyType;
	}
}
