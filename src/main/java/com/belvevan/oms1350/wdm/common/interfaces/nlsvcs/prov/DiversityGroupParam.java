/*
 * Carries one diversity group request: group id, name, new name, operator, diversity rule, the
 * nM_CONNID list and the WdmOperation to apply, all set and read through plain accessors.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class DiversityGroupParam {
	private String diversityID;


	private String diversityGroupname;
	private String diversityRename;
	private String oPERATOR;
	private String dIVERSITY_RULE;
	/**
	 * The setter keeps the caller's list itself, not a copy, so later changes to that list show
	 * through getNM_CONNID.
	 */
	private List<String> nM_CONNID;
	private WdmOperation wdmOperation;

	public String getDiversityGroupname() {
		return diversityGroupname;
	}

	public String getDiversityRename() {
		return diversityRename;
	}

	public String getOPERATOR() {
		return oPERATOR;
	}

	public void setDIVERSITY_RULE(String dIVERSITY_RULE) {
		this.dIVERSITY_RULE = dIVERSITY_RULE;
	}

	public void setDiversityGroupname(String diversityGroupname) {
		this.diversityGroupname = diversityGroupname;
	}

	public void setDiversityRename(String diversityRename) {
		this.diversityRename = diversityRename;
	}

	public void setNM_CONNID(List<String> nM_CONNID) {
		this.nM_CONNID = nM_CONNID;
	}

	public void setOPERATOR(String oPERATOR) {
		this.oPERATOR = oPERATOR;
	}

	public void setWdmOperation(WdmOperation wdmOperation) {
		this.wdmOperation = wdmOperation;
	}

	public String getDiversityID() {
		return diversityID;
	}

	public void setDiversityID(String diversityID) {
		this.diversityID = diversityID;
	}

	public String getDIVERSITY_RULE() {
		return dIVERSITY_RULE;
	}

	public List<String> getNM_CONNID() {
		return nM_CONNID;
	}

	public WdmOperation getWdmOperation() {
		return wdmOperation;
	}
}
