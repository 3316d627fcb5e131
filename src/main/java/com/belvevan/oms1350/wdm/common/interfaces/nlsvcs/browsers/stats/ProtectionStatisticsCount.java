/*
 * Carries one protection statistic, a category and its count, both held as strings. With only
 * setters, Jackson writes the private fields directly because of the field visibility setting.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ProtectionStatisticsCount {

	private String protectionStatCategory;
	private String protectionStatCount;

	public void setProtectionStatCategory(String protectionStatCategory) {
		this.protectionStatCategory = protectionStatCategory;
	}

	public void setProtectionStatCount(String protectionStatCount) {
		this.protectionStatCount = protectionStatCount;
	}
}
