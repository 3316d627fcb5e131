/*
 * A mutable bean that carries one row of a link view: labels for the A and Z ports and for a
 * second A and Z pair, a numeric id and user label, integer codes for state, alarm, rate,
 * direction and connection type, and a definition time. Every field is private with one plain
 * getter and setter pair, with no checks and no derived values, so whatever a caller sets is
 * returned unchanged.
 */
package com.belvevan.oms1350.wdm.common.model;

import java.util.Date;

public class NprTlViewData {
	private String aPortLabel;
	private String zPortLabel;
	private String a2PortLabel;
	private String z2PortLabel;
	/**
	 * These are primitive ints, so an id or code that was never set reads as 0, not null.
	 */
	private int tlId;
	private String userLabel;
	private int operationalState;
	private int aEndMeName;
	private int zEndMeName;
	private int alarmStatus;
	private Date defTime;
	private int rate;
	private int direction;
	private int phyConnType;

	public String getaPortLabel() {
		return aPortLabel;
	}

	public void setaPortLabel(String aPortLabel) {
		this.aPortLabel = aPortLabel;
	}

	public String getzPortLabel() {
		return zPortLabel;
	}

	public void setzPortLabel(String zPortLabel) {
		this.zPortLabel = zPortLabel;
	}

	public String getA2PortLabel() {
		return a2PortLabel;
	}

	public void setA2PortLabel(String a2PortLabel) {
		this.a2PortLabel = a2PortLabel;
	}

	public String getZ2PortLabel() {
		return z2PortLabel;
	}

	public void setZ2PortLabel(String z2PortLabel) {
		this.z2PortLabel = z2PortLabel;
	}

	public int getTlId() {
		return tlId;
	}

	public void setTlId(int tlId) {
		this.tlId = tlId;
	}

	public String getUserLabel() {
		return userLabel;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}

	public int getoperationalState() {
		return operationalState;
	}

	public void setoperationalState(int operationalState) {
		this.operationalState = operationalState;
	}

	public int getaEndMeName() {
		return aEndMeName;
	}

	public void setaEndMeName(int aEndMeName) {
		this.aEndMeName = aEndMeName;
	}

	public int getzEndMeName() {
		return zEndMeName;
	}

	public void setzEndMeName(int zEndMeName) {
		this.zEndMeName = zEndMeName;
	}

	public int getalarmStatus() {
		return alarmStatus;
	}

	public void setalarmStatus(int alarmStatus) {
		this.alarmStatus = alarmStatus;
	}

	public Date getDefTime() {
		return defTime;
	}

	/**
	 * Stores the given Date object itself, and getDefTime returns that same object, so changing
	 * the Date after this call also changes this row.
	 */
	public void setDefTime(Date defTime) {
		this.defTime = defTime;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public int getPhyConnType() {
		return phyConnType;
	}

	public void setPhyConnType(int phyConnType) {
		this.phyConnType = phyConnType;
	}
}
