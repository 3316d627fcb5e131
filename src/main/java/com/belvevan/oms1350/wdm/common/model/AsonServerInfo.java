/*
 * Links an ASON TCC id to a server connection id, role and used timeslots string.
 */
package com.belvevan.oms1350.wdm.common.model;

public class AsonServerInfo {
	/**
	 * Fields are boxed and null until set, but the setters take primitives, so a set field cannot
	 * be cleared back to null.
	 */
	private Long asonTccId;
	private Long asonServerNcId;
	private Short asonServerRole;
	private String asonUsedTimeslots;

	public Long getAsonTccId() {
		return asonTccId;
	}

	public void setAsonTccId(long asonTccId) {
		this.asonTccId = asonTccId;
	}

	public Long getAsonServerNcId() {
		return asonServerNcId;
	}

	public void setAsonServerNcId(long asonServerNcId) {
		this.asonServerNcId = asonServerNcId;
	}

	public Short getAsonServerRole() {
		return asonServerRole;
	}

	public void setAsonServerRole(short asonServerRole) {
		this.asonServerRole = asonServerRole;
	}

	public String getAsonUsedTimeslots() {
		return asonUsedTimeslots;
	}

	public void setAsonUsedTimeslots(String asonUsedTimeslots) {
		this.asonUsedTimeslots = asonUsedTimeslots;
	}
}
