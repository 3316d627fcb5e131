/*
 * Holds one routing constraint as data: two NE ids, paired port ids and names, a connection id, a
 * frequency and a type. Only type, frequency and id can be changed, through setters; the other
 * fields are read-only here.
 */
package com.belvevan.oms1350.ason.data;

/** The stored copy of a routing constraint of a connection request. */
public class OtnRoutingConstraintsClone {

	private String aendName;
	private int aneid;
	private String col4;
	private String connid;
	private String frequency;
	private String id;
	private String name;
	private String pk;
	private String portid1;
	private String portid2;
	private String portname1;
	private String portname2;
	private String servername;
	/**
	 * Public and also reachable through getType and setType, so it can be changed with or without
	 * the setter.
	 */
	public String type;
	private int zneid;

	public String getAendName() {
		return aendName;
	}

	public int getAneid() {
		return aneid;
	}

	public String getCol4() {
		return col4;
	}

	public String getConnid() {
		return connid;
	}

	public String getFrequency() {
		return frequency;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPk() {
		return pk;
	}

	public String getPortid1() {
		return portid1;
	}

	public String getPortid2() {
		return portid2;
	}

	public String getPortname1() {
		return portname1;
	}

	public String getPortname2() {
		return portname2;
	}

	public String getServername() {
		return servername;
	}

	public String getType() {
		return type;
	}

	public int getZneid() {
		return zneid;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Stores the frequency as text, without checking its format.
	 */
	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public void setId(String id) {
		this.id = id;
	}
}
