/*
 * Holds one port-list row for JSON output. The setters fill the columns and totalRecords, but only
 * totalRecords can be read back through a getter. Because of the field-visibility setting below,
 * Jackson reads the private fields directly, so each field is written out under its own name
 * whether or not it has a getter.
 */
package com.belvevan.oms1350.wdm.common.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * A row of the port list: the columns the port list request filters on, with the count of all
 * rows of the filtered list.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class PortData {
	/**
	 * Field names are the JSON keys: renaming a field, for example primarystate to primaryState,
	 * changes the key that clients receive.
	 */
	private long id;
	private long nprNeId;
	private String neName;
	private String tpName;
	private String guiLabel;
	private String operationalState;
	private String cardName;
	private String cardLocation;
	private String portType;
	/**
	 * tpType and the long ids are primitives, so a row that never had them set holds 0, not null.
	 * The String columns stay null until set.
	 */
	private int tpType;
	private String portRate;
	private String frequency;
	private String signalType;
	private String primarystate;
	private String secondarystate;
	private String connectionName;
	private long totalRecords;

	public long getTotalRecords() {
		return totalRecords;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setNprNeId(long nprNeId) {
		this.nprNeId = nprNeId;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public void setTpName(String tpName) {
		this.tpName = tpName;
	}

	public void setGuiLabel(String guiLabel) {
		this.guiLabel = guiLabel;
	}

	public void setOperationalState(String operationalState) {
		this.operationalState = operationalState;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public void setCardLocation(String cardLocation) {
		this.cardLocation = cardLocation;
	}

	public void setPortType(String portType) {
		this.portType = portType;
	}

	public void setTpType(int tpType) {
		this.tpType = tpType;
	}

	public void setPortRate(String portRate) {
		this.portRate = portRate;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public void setSignalType(String signalType) {
		this.signalType = signalType;
	}

	public void setPrimarystate(String primarystate) {
		this.primarystate = primarystate;
	}

	public void setSecondarystate(String secondarystate) {
		this.secondarystate = secondarystate;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public void setTotalRecords(long totalRecords) {
		this.totalRecords = totalRecords;
	}
}
