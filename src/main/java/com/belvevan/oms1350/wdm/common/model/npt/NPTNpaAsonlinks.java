/*
 * Describes one link as strings: a connection name and rate, the TE link name, two numbered sets
 * of end names and a link type. Each set pairs an NE name with a TP name at the A and Z ends.
 * Nothing here requires set 2 to be filled, checks that the ends differ or parses the rate.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTNpaAsonlinks {
	private String connectionName;
	private String connectionRate;
	private String teLinkName;
	/**
	 * Set 1 is these four fields in the order A NE, A TP, Z NE, Z TP. Set 2 below follows the same
	 * order, so keep the two in step when adding an end field.
	 */
	private String ane1Name;
	private String atp1Name;
	private String zne1Name;
	private String ztp1Name;
	private String ane2Name;
	private String atp2Name;
	private String zne2Name;
	private String ztp2Name;
	private String linkType;

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public String getConnectionRate() {
		return connectionRate;
	}

	public void setConnectionRate(String connectionRate) {
		this.connectionRate = connectionRate;
	}

	public String getTeLinkName() {
		return teLinkName;
	}

	public void setTeLinkName(String teLinkName) {
		this.teLinkName = teLinkName;
	}

	public String getAne1Name() {
		return ane1Name;
	}

	public void setAne1Name(String ane1Name) {
		this.ane1Name = ane1Name;
	}

	public String getAtp1Name() {
		return atp1Name;
	}

	public void setAtp1Name(String atp1Name) {
		this.atp1Name = atp1Name;
	}

	public String getZne1Name() {
		return zne1Name;
	}

	public void setZne1Name(String zne1Name) {
		this.zne1Name = zne1Name;
	}

	public String getZtp1Name() {
		return ztp1Name;
	}

	public void setZtp1Name(String ztp1Name) {
		this.ztp1Name = ztp1Name;
	}

	public String getAne2Name() {
		return ane2Name;
	}

	public void setAne2Name(String ane2Name) {
		this.ane2Name = ane2Name;
	}

	public String getAtp2Name() {
		return atp2Name;
	}

	public void setAtp2Name(String atp2Name) {
		this.atp2Name = atp2Name;
	}

	public String getZne2Name() {
		return zne2Name;
	}

	public void setZne2Name(String zne2Name) {
		this.zne2Name = zne2Name;
	}

	public String getZtp2Name() {
		return ztp2Name;
	}

	public void setZtp2Name(String ztp2Name) {
		this.ztp2Name = ztp2Name;
	}

	public String getLinkType() {
		return linkType;
	}

	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}
}
