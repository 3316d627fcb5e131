/*
 * Gathers one LLDP neighbour record as Strings with get/set pairs: chassis and port ids with their
 * subtypes, system name, description and capabilities, port description and destination MAC.
 * Nothing is parsed, checked or defaulted, and each field reads null until set.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class LLDPParametersHolder {
	/**
	 * The chassis id and its subtype sit in separate fields and this class keeps no link between
	 * them, so a caller that sets one must also set the other to keep them matching.
	 */
	private String lldpChasisID;
	private String lldpPortID;
	/**
	 * Port subtype, paired with lldpPortID in the same way as the chassis pair.
	 */
	private String lldpPortIDSub;
	private String lldpSysName;
	private String lldpChasisIDSub;
	private String lldpPortDesc;
	private String lldpSysDesc;
	/**
	 * System capabilities and enabled capabilities are separate raw texts; neither setter reads
	 * the other.
	 */
	private String lldpSysCap;
	/**
	 * The MAC is kept as a String with no format check.
	 */
	private String destinationMac;
	private String lldpEnabledCap;

	public String getLldpChasisID() {
		return lldpChasisID;
	}

	public void setLldpChasisID(String lldpChasisID) {
		this.lldpChasisID = lldpChasisID;
	}

	public String getLldpPortID() {
		return lldpPortID;
	}

	public void setLldpPortID(String lldpPortID) {
		this.lldpPortID = lldpPortID;
	}

	public String getLldpPortIDSub() {
		return lldpPortIDSub;
	}

	public void setLldpPortIDSub(String lldpPortIDSub) {
		this.lldpPortIDSub = lldpPortIDSub;
	}

	public String getLldpSysName() {
		return lldpSysName;
	}

	public void setLldpSysName(String lldpSysName) {
		this.lldpSysName = lldpSysName;
	}

	public String getLldpChasisIDSub() {
		return lldpChasisIDSub;
	}

	public void setLldpChasisIDSub(String lldpChasisIDSub) {
		this.lldpChasisIDSub = lldpChasisIDSub;
	}

	public String getLldpPortDesc() {
		return lldpPortDesc;
	}

	public void setLldpPortDesc(String lldpPortDesc) {
		this.lldpPortDesc = lldpPortDesc;
	}

	public String getLldpSysDesc() {
		return lldpSysDesc;
	}

	public void setLldpSysDesc(String lldpSysDesc) {
		this.lldpSysDesc = lldpSysDesc;
	}

	public String getLldpSysCap() {
		return lldpSysCap;
	}

	public void setLldpSysCap(String lldpSysCap) {
		this.lldpSysCap = lldpSysCap;
	}

	public String getDestinationMac() {
		return destinationMac;
	}

	public void setDestinationMac(String destinationMac) {
		this.destinationMac = destinationMac;
	}

	public String getLldpEnabledCap() {
		return lldpEnabledCap;
	}

	public void setLldpEnabledCap(String lldpEnabledCap) {
		this.lldpEnabledCap = lldpEnabledCap;
	}
}
