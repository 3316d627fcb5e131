/*
 * Row of span inventory: band, class name, creation mode, label, id, alarm and operational states
 * as text, and the node and port names of four end points, a1, a2, z1 and z2. Eight further public
 * Object fields hold port ids, node ids and numeric states, and they have no accessors.
 */
package com.nokia.nfmt.wdm.omsspan.model;

public class OmsSpan {
	private String band;
	private String className;
	/**
	 * Null until set; otherwise AUTO or MANUAL.
	 */
	private CreationMode creationMode;
	private String guiLabel;
	/**
	 * A primitive long, so a span whose id was never set reads 0.
	 */
	private long id;
	private String a1NodeName;
	private String a1PortName;
	private String a2NodeName;
	private String a2PortName;
	/**
	 * Text form of the state, kept separate from the public alarmStateNum field.
	 */
	private String alarmState;
	private String operationalState;
	private String z1NodeName;
	private String z1PortName;
	private String z2NodeName;
	private String z2PortName;
	/**
	 * These public Object fields have no getters or setters: callers assign and read them
	 * directly, and their runtime type is whatever the caller stores.
	 */
	public Object a1PortId;
	public Object a2PortId;
	public Object aNodeId;
	/**
	 * Held beside the String alarmState; nothing in this class keeps the text and numeric forms in
	 * step, and the same holds for the operational state pair.
	 */
	public Object alarmStateNum;
	public Object operationalStateNum;
	public Object z1PortId;
	public Object z2PortId;
	public Object zNodeId;

	public String getBand() {
		return band;
	}

	public String getClassName() {
		return className;
	}

	public CreationMode getCreationMode() {
		return creationMode;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public long getId() {
		return id;
	}

	public String getA1NodeName() {
		return a1NodeName;
	}

	public String getA1PortName() {
		return a1PortName;
	}

	public String getA2NodeName() {
		return a2NodeName;
	}

	public String getA2PortName() {
		return a2PortName;
	}

	public String getAlarmState() {
		return alarmState;
	}

	public String getOperationalState() {
		return operationalState;
	}

	public String getZ1NodeName() {
		return z1NodeName;
	}

	public String getZ1PortName() {
		return z1PortName;
	}

	public String getZ2NodeName() {
		return z2NodeName;
	}

	public String getZ2PortName() {
		return z2PortName;
	}

	public void setA1NodeName(String a1NodeName) {
		this.a1NodeName = a1NodeName;
	}

	public void setA1PortName(String a1PortName) {
		this.a1PortName = a1PortName;
	}

	public void setA2NodeName(String a2NodeName) {
		this.a2NodeName = a2NodeName;
	}

	public void setA2PortName(String a2PortName) {
		this.a2PortName = a2PortName;
	}

	public void setAlarmState(String alarmState) {
		this.alarmState = alarmState;
	}

	public void setBand(String band) {
		this.band = band;
	}

	public void setCreationMode(CreationMode creationMode) {
		this.creationMode = creationMode;
	}

	public void setGuiLabel(String guiLabel) {
		this.guiLabel = guiLabel;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setOperationalState(String operationalState) {
		this.operationalState = operationalState;
	}

	public void setZ1NodeName(String z1NodeName) {
		this.z1NodeName = z1NodeName;
	}

	public void setZ1PortName(String z1PortName) {
		this.z1PortName = z1PortName;
	}

	public void setZ2NodeName(String z2NodeName) {
		this.z2NodeName = z2NodeName;
	}

	public void setZ2PortName(String z2PortName) {
		this.z2PortName = z2PortName;
	}
}
