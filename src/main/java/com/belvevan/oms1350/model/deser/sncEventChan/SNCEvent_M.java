/*
 * Holds one SNC event as public mutable fields: the SNC name object, user label, owner, native
 * name, event type, direction, a short rate, extra name/value pairs and four port numbers. Each
 * field can be set directly, through its setter, or all at once by the full constructor. The
 * no-arg constructor leaves objects, arrays, eventType and direction null, numbers 0, and the
 * three label strings empty.
 */
package com.belvevan.oms1350.model.deser.sncEventChan;

import com.belvevan.oms1350.model.deser.dsCommon.SNCname_M;
import com.belvevan.oms1350.model.deser.globalDefs.NameAndValueString_M;

public class SNCEvent_M {

	public SNCname_M sncName;
	/**
	 * These three start as empty strings, but the full constructor overwrites them with its
	 * arguments, so passing null stores null.
	 */
	public String userLabel = "";
	public String owner = "";
	public String nativeName = "";
	public String eventType;
	public String direction;
	/**
	 * Kept as a short, so an int value outside -32768 to 32767 must be cast before it is passed
	 * in, and the cast wraps it.
	 */
	public short rate;
	public NameAndValueString_M[] additionalInfo;
	/**
	 * The four end-port ints default to 0 when never set, so a stored 0 cannot be told apart from
	 * an unset port.
	 */
	public int a1EndPort;
	public int z1EndPort;
	public int a2EndPort;
	public int z2EndPort;
	
	public int getA1EndPort() {
		return a1EndPort;
	}
	public void setA1EndPort(int a1EndPort) {
		this.a1EndPort = a1EndPort;
	}
	public int getZ1EndPort() {
		return z1EndPort;
	}
	public void setZ1EndPort(int z1EndPort) {
		this.z1EndPort = z1EndPort;
	}
	public int getA2EndPort() {
		return a2EndPort;
	}
	public void setA2EndPort(int a2EndPort) {
		this.a2EndPort = a2EndPort;
	}
	public int getZ2EndPort() {
		return z2EndPort;
	}
	public void setZ2EndPort(int z2EndPort) {
		this.z2EndPort = z2EndPort;
	}
	public SNCname_M getSncName() {
		return sncName;
	}
	public void setSncName(SNCname_M sncName) {
		this.sncName = sncName;
	}
	public String getUserLabel() {
		return userLabel;
	}
	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}
	public String getOwner() {
		return owner;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public String getNativeName() {
		return nativeName;
	}
	public void setNativeName(String nativeName) {
		this.nativeName = nativeName;
	}
	public String getEventType() {
		return eventType;
	}
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
	public String getDirection() {
		return direction;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}
	public short getRate() {
		return rate;
	}
	public void setRate(short rate) {
		this.rate = rate;
	}
	/**
	 * Returns the stored array itself, not a copy, so edits to its elements show up in this event.
	 */
	public NameAndValueString_M[] getAdditionalInfo() {
		return additionalInfo;
	}
	public void setAdditionalInfo(NameAndValueString_M[] additionalInfo) {
		this.additionalInfo = additionalInfo;
	}
	
	public SNCEvent_M(SNCname_M sncName, String userLabel, String owner,
			String nativeName, String eventType, String direction, short rate,
			NameAndValueString_M[] additionalInfo, int a1EndPort,
			int z1EndPort, int a2EndPort, int z2EndPort) {
		super();
		this.sncName = sncName;
		this.userLabel = userLabel;
		this.owner = owner;
		this.nativeName = nativeName;
		this.eventType = eventType;
		this.direction = direction;
		this.rate = rate;
		this.additionalInfo = additionalInfo;
		this.a1EndPort = a1EndPort;
		this.z1EndPort = z1EndPort;
		this.a2EndPort = a2EndPort;
		this.z2EndPort = z2EndPort;
	}
	public SNCEvent_M() {
		super();
	}
	
	
}
