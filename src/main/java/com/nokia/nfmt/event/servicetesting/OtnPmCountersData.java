/*
 * Mutable holder for a list of layers plus a pm group, mon type and direction. It declares no
 * constructor, so every field starts null until a setter fills it.
 */
package com.nokia.nfmt.event.servicetesting;

import java.util.List;

public class OtnPmCountersData {

	private List<String> layer;
	private String pmGroup;
	private String pmMontype;
	private String monitoringDirection;/**Pm Mon Dir**/
	
	public List<String> getLayer() {
		return layer;
	}
	/**
	 * Keeps the caller's list reference, so later changes to that list show through getLayer.
	 */
	public void setLayer(List<String> layer) {
		this.layer = layer;
	}
	public String getPmGroup() {
		return pmGroup;
	}
	public void setPmGroup(String pmGroup) {
		this.pmGroup = pmGroup;
	}
	public String getPmMontype() {
		return pmMontype;
	}
	public void setPmMontype(String pmMontype) {
		this.pmMontype = pmMontype;
	}
	public String getMonitoringDirection() {
		return monitoringDirection;
	}
	public void setMonitoringDirection(String monitoringDirection) {
		this.monitoringDirection = monitoringDirection;
	}
	
	
	/**
	 * @return the String representation of the com.nokia.nfmt.event.servicetesting.OtnPmCountersData instance.
	 */
	@Override
	public String toString() {
		// Prints the list through its own toString and labels the direction pmMonDir; a null field
		// prints as null.
		return "OtnPmCountersData{layer="+ layer+ ", pmGroup='"+ pmGroup+ "', pmMontype='"+ pmMontype + "', pmMonDir='"+  monitoringDirection+"'}";
	}
	
	
}
