/*
 * Links a physical link, keyed by its NPR TL id, to OTDR ports and to the physical ports they are
 * associated with. For each direction (A-Z and Z-A) and each side (Rx and Tx) it keeps one OTDR
 * port name and one associated physical port name, along with a source and a destination NE id. It
 * also holds an association type, a data consistency state and audit data: the creating and
 * modifying users and two timestamps. Every field is a plain getter/setter pair, except the two
 * timestamps, which can be set but not read back through this class.
 */
package com.nokia.oms1350.otn.entities;

import java.sql.Timestamp;

public class PhysicalLinkOtdrAssocEntity {

	/**
	 * The four assocPhyPort fields and the four otdrPort fields share the same AzRx, AzTx, ZaRx
	 * and ZaTx suffixes, so each association pairs the two fields with the same suffix.
	 */
	private String assocPhyPortAzRx;
	private String assocPhyPortAzTx;
	private String assocPhyPortZaRx;
	private String assocPhyPortZaTx;
	/**
	 * Numeric codes stored as they are given; nothing in this class checks or converts them.
	 */
	private Long associationType;
	private String createdByUser;
	/**
	 * Write-only here: there is no getter for creationTime or lastModificationTime.
	 */
	private Timestamp creationTime;
	private Long dataConsistencyState;
	private Long destNeId;
	private Timestamp lastModificationTime;
	private String modifiedByUser;
	/**
	 * Held as a Long here, while PhyLinkDarkFiberAssocEntity and OtnFiberRouteDetails hold the NPR
	 * TL id as an Integer, so moving the id between them needs a conversion.
	 */
	private Long nprTlId;
	private String otdrPortAzRx;
	private String otdrPortAzTx;
	private String otdrPortZaRx;
	private String otdrPortZaTx;
	private Long srcNeId;

	public String getAssocPhyPortAzRx() {
		return assocPhyPortAzRx;
	}

	public String getAssocPhyPortAzTx() {
		return assocPhyPortAzTx;
	}

	public String getAssocPhyPortZaRx() {
		return assocPhyPortZaRx;
	}

	public String getAssocPhyPortZaTx() {
		return assocPhyPortZaTx;
	}

	public Long getAssociationType() {
		return associationType;
	}

	public String getCreatedByUser() {
		return createdByUser;
	}

	public Long getDataConsistencyState() {
		return dataConsistencyState;
	}

	public Long getDestNeId() {
		return destNeId;
	}

	public String getModifiedByUser() {
		return modifiedByUser;
	}

	public Long getNprTlId() {
		return nprTlId;
	}

	public String getOtdrPortAzRx() {
		return otdrPortAzRx;
	}

	public String getOtdrPortAzTx() {
		return otdrPortAzTx;
	}

	public String getOtdrPortZaRx() {
		return otdrPortZaRx;
	}

	public String getOtdrPortZaTx() {
		return otdrPortZaTx;
	}

	public Long getSrcNeId() {
		return srcNeId;
	}

	public void setAssocPhyPortAzRx(String assocPhyPortAzRx) {
		this.assocPhyPortAzRx = assocPhyPortAzRx;
	}

	public void setAssocPhyPortAzTx(String assocPhyPortAzTx) {
		this.assocPhyPortAzTx = assocPhyPortAzTx;
	}

	public void setAssocPhyPortZaRx(String assocPhyPortZaRx) {
		this.assocPhyPortZaRx = assocPhyPortZaRx;
	}

	public void setAssocPhyPortZaTx(String assocPhyPortZaTx) {
		this.assocPhyPortZaTx = assocPhyPortZaTx;
	}

	public void setAssociationType(Long associationType) {
		this.associationType = associationType;
	}

	public void setCreatedByUser(String createdByUser) {
		this.createdByUser = createdByUser;
	}

	public void setCreationTime(Timestamp creationTime) {
		this.creationTime = creationTime;
	}

	public void setDataConsistencyState(Long dataConsistencyState) {
		this.dataConsistencyState = dataConsistencyState;
	}

	public void setDestNeId(Long destNeId) {
		this.destNeId = destNeId;
	}

	public void setLastModificationTime(Timestamp lastModificationTime) {
		this.lastModificationTime = lastModificationTime;
	}

	public void setModifiedByUser(String modifiedByUser) {
		this.modifiedByUser = modifiedByUser;
	}

	public void setNprTlId(Long nprTlId) {
		this.nprTlId = nprTlId;
	}

	public void setOtdrPortAzRx(String otdrPortAzRx) {
		this.otdrPortAzRx = otdrPortAzRx;
	}

	public void setOtdrPortAzTx(String otdrPortAzTx) {
		this.otdrPortAzTx = otdrPortAzTx;
	}

	public void setOtdrPortZaRx(String otdrPortZaRx) {
		this.otdrPortZaRx = otdrPortZaRx;
	}

	public void setOtdrPortZaTx(String otdrPortZaTx) {
		this.otdrPortZaTx = otdrPortZaTx;
	}

	public void setSrcNeId(Long srcNeId) {
		this.srcNeId = srcNeId;
	}
}
