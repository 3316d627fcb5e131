/*
 * Mutable holder for one ASON connection: its id, frequency and GUI label, the from and to
 * endpoints (port and NE names and ids plus PortObject), a protection flag and an associated trail
 * id, read and written only through plain getters and setters.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.currentRoute;

import com.belvevan.oms1350.wdm.rest.model.PortObject;

public class AsonConnInfo {
	String connectionId;
	String frequency;
	String guiLabel;

	String fromPortName;
	String fromNeName;
	/**
	 * Ids are boxed Longs, so they stay null until their setters are called.
	 */
	Long fromPortId;
	Long fromNeId;

	String toPortName;
	String toNeName;
	Long toPortId;
	Long toNeId;

	PortObject fromPortObj;
	PortObject toPortObj;

	/**
	 * Defaults to false, so a connection counts as unprotected until setHasProtection(true) is
	 * called.
	 */
	boolean hasProtection = false;

	/**
	 * Like the other boxed fields, this stays null until it is set.
	 */
	Long associatedTrailId;

	public String getConnectionId() {
		return connectionId;
	}
	public void setConnectionId(String connectionId) {
		this.connectionId = connectionId;
	}
	public String getFrequency() {
		return frequency;
	}
	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}
	public String getGuiLabel() {
		return guiLabel;
	}
	public void setGuiLabel(String guiLabel) {
		this.guiLabel = guiLabel;
	}
	public String getFromPortName() {
		return fromPortName;
	}
	public void setFromPortName(String fromPortName) {
		this.fromPortName = fromPortName;
	}
	public String getFromNeName() {
		return fromNeName;
	}
	public void setFromNeName(String fromNeName) {
		this.fromNeName = fromNeName;
	}
	public Long getFromPortId() {
		return fromPortId;
	}
	public void setFromPortId(Long fromPortId) {
		this.fromPortId = fromPortId;
	}
	public Long getFromNeId() {
		return fromNeId;
	}
	public void setFromNeId(Long fromNeId) {
		this.fromNeId = fromNeId;
	}
	public Long getAssociatedTrailId() {
		return associatedTrailId;
	}
	public void setAssociatedTrailId(Long associatedTrailId) {
		this.associatedTrailId = associatedTrailId;
	}
	public PortObject getFromPortObj() {
		return fromPortObj;
	}
	public void setFromPortObj(PortObject portObj) {
		this.fromPortObj = portObj;
	}
	public PortObject getToPortObj() {
		return toPortObj;
	}
	public void setToPortObj(PortObject toPortObj) {
		this.toPortObj = toPortObj;
	}
	/**
	 * The getter is named hasProtection rather than isHasProtection, so tools that look for
	 * JavaBean-style getters will not pick it up as a property.
	 */
	public boolean hasProtection() {
		return hasProtection;
	}
	public void setHasProtection(boolean hasProtection) {
		this.hasProtection = hasProtection;
	}
	public String getToPortName() {
		return toPortName;
	}
	public void setToPortName(String toPortName) {
		this.toPortName = toPortName;
	}
	public String getToNeName() {
		return toNeName;
	}
	public void setToNeName(String toNeName) {
		this.toNeName = toNeName;
	}
	public Long getToPortId() {
		return toPortId;
	}
	public void setToPortId(Long toPortId) {
		this.toPortId = toPortId;
	}
	public Long getToNeId() {
		return toNeId;
	}
	public void setToNeId(Long toNeId) {
		this.toNeId = toNeId;
	}
	@Override
	public String toString() {
		// Prints only the connection id, frequency, label, from-side names and ids and trail id;
		// the to-side fields, both port objects and the protection flag are left out.
		return "AsonConnInfo [connectionId=" + connectionId + ", frequency="
				+ frequency + ", guiLabel=" + guiLabel + ", fromPortName="
				+ fromPortName + ", fromNeName=" + fromNeName + ", fromPortId="
				+ fromPortId + ", fromNeId=" + fromNeId
				+ ", associatedTrailId=" + associatedTrailId + "]";
	}

}
