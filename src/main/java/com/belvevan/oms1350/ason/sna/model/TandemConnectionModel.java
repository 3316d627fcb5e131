/*
 * Holds one tandem connection's id, operational state, user label and client count as a plain bean
 * with getters and setters.
 */
package com.belvevan.oms1350.ason.sna.model;

import com.belvevan.oms1350.ason.sna.enumeration.OperationalStateEnum;

/** A tandem connection of the multi-layer OTN controller. */
public class TandemConnectionModel {

	/**
	 * A primitive int, so an id that was never set reads as 0, not null.
	 */
	private int nfmtConnectionId;
	/**
	 * Null until set; OperationalStateEnum.fromValue can turn a server text such as
	 * "OperationalState_enabled" into a constant.
	 */
	private OperationalStateEnum operationalState;
	private String userLabel;
	/**
	 * A boxed Long, so it is null when no count was given.
	 */
	private Long numClients;

	public Long getNumClients() {
		return numClients;
	}

	public int getNfmtConnectionId() {
		return nfmtConnectionId;
	}

	public void setNfmtConnectionId(int nfmtConnectionId) {
		this.nfmtConnectionId = nfmtConnectionId;
	}

	public OperationalStateEnum getOperationalState() {
		return operationalState;
	}

	public void setOperationalState(OperationalStateEnum operationalState) {
		this.operationalState = operationalState;
	}

	public String getUserLabel() {
		return userLabel;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}
}
