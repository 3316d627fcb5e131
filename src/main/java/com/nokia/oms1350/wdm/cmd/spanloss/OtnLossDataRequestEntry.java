/*
 * Request entry carrying the inputs of an OTN loss-data query: terminating point ids, connection
 * ids and type, fiber length and type, band, direction, route list and protection setting. It adds
 * only package-private fields, with getters and setters that check nothing, to TechnologyEntry,
 * and every field starts null.
 */
package com.nokia.oms1350.wdm.cmd.spanloss;

import com.nokia.oms.cmd.xos.data.TechnologyEntry;

import java.util.ArrayList;

public class OtnLossDataRequestEntry  extends TechnologyEntry {
	String tpIds;
	Integer nprConnId;
	Integer fiberLength ;
	String fiberType	;
	ArrayList<String> filteredTpSet;	
	String direction;
	String connId;
	String connType;
	String band;
	String currentRouteIdList;
	String additionalProtection;
	
    /**
     * id, bitRate and encoding go straight to TechnologyEntry; the loss-specific fields must be
     * set afterwards.
     */
    public OtnLossDataRequestEntry(final int id, final int bitRate, final int encoding) {
        super(id, bitRate, encoding);
        
    }
    public String getTpIds() {
		return tpIds;
	}
	public void setTpIds(String tpIds) {
		this.tpIds = tpIds;
	}
	public Integer getNprConnId() {
		return nprConnId;
	}
	public void setNprConnId(Integer nprConnId) {
		this.nprConnId = nprConnId;
	}
	public Integer getFiberLength() {
		return fiberLength;
	}
	public void setFiberLength(Integer fiberLength) {
		this.fiberLength = fiberLength;
	}
	public String getFiberType() {
		return fiberType;
	}
	public void setFiberType(String fiberType) {
		this.fiberType = fiberType;
	}	
	/**
	 * Returns the stored list itself, so changes made by a caller show up in this entry.
	 */
	public ArrayList<String> getFilteredTpSet() {
		return filteredTpSet;
	}
	public void setFilteredTpSet(ArrayList<String> filteredTpSet) {
		this.filteredTpSet = filteredTpSet;
	}
	public String getDirection() {
		return direction;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}
	public String getConnId() {
		return connId;
	}
	public void setConnId(String connId) {
		this.connId = connId;
	}
	public String getConnType() {
		return connType;
	}
	public void setConnType(String connType) {
		this.connType = connType;
	}
	public String getBand() {
		return band;
	}
	public void setBand(String band) {
		this.band = band;
	}
	public String getCurrentRouteIdList() {
		return currentRouteIdList;
	}
	public void setCurrentRouteIdList(String currentRouteIdList) {
		this.currentRouteIdList = currentRouteIdList;
	}
	public String getAdditionalProtection() {
		return additionalProtection;
	}
	public void setAdditionalProtection(String additionalProtection) {
		this.additionalProtection = additionalProtection;
	}	
}
