/*
 * Flat record of one connection between an A end and a Z end. For each end it holds the NE id and
 * name, the pack name, and the TP id and native name. It also holds the connection's id, name,
 * rate, container and protection type. The long and short fields read 0 until their setters run,
 * and the String fields read null.
 */
package com.nokia.nfmt.gre.model;

public class ConnectionDetail {
	/**
	 * Fields prefixed a1 describe the A end and those prefixed z1 the Z end, so a getter pair such
	 * as getA1TpId and getZ1TpId reads the same item for the two ends.
	 */
	private long a1NeId;
	private String a1NeName;
	private String a1PackName;
	private long a1TpId;
	private String a1TpNativeName;
	private long connId;
	/**
	 * Rate and protection type are raw short codes, and nothing in this class maps them to enum
	 * values.
	 */
	private short connectionRate;
	private String container;
	private short protectionType;
	private long z1NeId;
	private String z1NeName;
	private String z1PackName;
	private long z1TpId;
	private String z1TpNativeName;
	private String connName;

	public long getA1NeId() {
		return a1NeId;
	}

	public String getA1NeName() {
		return a1NeName;
	}

	public String getA1PackName() {
		return a1PackName;
	}

	public long getA1TpId() {
		return a1TpId;
	}

	public String getA1TpNativeName() {
		return a1TpNativeName;
	}

	public long getConnId() {
		return connId;
	}

	public short getConnectionRate() {
		return connectionRate;
	}

	public String getContainer() {
		return container;
	}

	public short getProtectionType() {
		return protectionType;
	}

	public long getZ1NeId() {
		return z1NeId;
	}

	public String getZ1NeName() {
		return z1NeName;
	}

	public String getZ1PackName() {
		return z1PackName;
	}

	public long getZ1TpId() {
		return z1TpId;
	}

	public String getZ1TpNativeName() {
		return z1TpNativeName;
	}

	public void setA1NeId(long a1NeId) {
		this.a1NeId = a1NeId;
	}

	public void setA1NeName(String a1NeName) {
		this.a1NeName = a1NeName;
	}

	public void setA1TpId(long a1TpId) {
		this.a1TpId = a1TpId;
	}

	public void setA1TpNativeName(String a1TpNativeName) {
		this.a1TpNativeName = a1TpNativeName;
	}

	public void setConnId(long connId) {
		this.connId = connId;
	}

	public void setConnName(String connName) {
		this.connName = connName;
	}

	public void setConnectionRate(short connectionRate) {
		this.connectionRate = connectionRate;
	}

	public void setProtectionType(short protectionType) {
		this.protectionType = protectionType;
	}

	public void setZ1NeId(long z1NeId) {
		this.z1NeId = z1NeId;
	}

	public void setZ1NeName(String z1NeName) {
		this.z1NeName = z1NeName;
	}

	public void setZ1TpId(long z1TpId) {
		this.z1TpId = z1TpId;
	}

	public void setZ1TpNativeName(String z1TpNativeName) {
		this.z1TpNativeName = z1TpNativeName;
	}
}
