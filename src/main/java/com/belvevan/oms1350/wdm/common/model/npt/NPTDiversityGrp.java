/*
 * Names one diversity group, holds its rule as a string and lists the NPTConnDetails entries in
 * it. The rule is free text with no allowed values checked here, and the list is stored by
 * reference.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

import java.util.List;

public class NPTDiversityGrp {
	private String diversityGrpName;
	private String diversityRule;
	private List<NPTConnDetails> connDetails;

	public String getDiversityGrpName() {
		return diversityGrpName;
	}

	public void setDiversityGrpName(String diversityGrpName) {
		this.diversityGrpName = diversityGrpName;
	}

	public String getDiversityRule() {
		return diversityRule;
	}

	public void setDiversityRule(String diversityRule) {
		this.diversityRule = diversityRule;
	}

	public List<NPTConnDetails> getConnDetails() {
		return connDetails;
	}

	public void setConnDetails(List<NPTConnDetails> connDetails) {
		this.connDetails = connDetails;
	}
}
