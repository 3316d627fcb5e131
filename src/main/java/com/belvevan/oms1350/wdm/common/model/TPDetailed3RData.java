/*
 * Extends the detailed TP record with a pair of ports, plus a rate, a profile id and lower and
 * upper limit strings for each port. Each port is set by name and id in one call, which also
 * builds a fresh TPData holding just those two values, so name, id and port object stay consistent
 * only when changed through these setters. toSimpleString is overridden to name both ports instead
 * of the single TP.
 */
package com.belvevan.oms1350.wdm.common.model;

public class TPDetailed3RData extends TPDetailedData {
	private String port1Name;
	private long port1Id;
	private String port2Name;
	private long port2Id;

	private String rate;
	private String profileid;
	private String port1LowerLimit;
	private String port1UpperLimit;
	private String port2UpperLimit;
	private String port2LowerLimit;
	private TPData port1;
	private TPData port2;

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getProfileid() {
		return profileid;
	}

	public void setProfileid(String profileid) {
		this.profileid = profileid;
	}

	public String getPort1LowerLimit() {
		return port1LowerLimit;
	}

	public void setPort1LowerLimit(String port1LowerLimit) {
		this.port1LowerLimit = port1LowerLimit;
	}

	public String getPort1UpperLimit() {
		return port1UpperLimit;
	}

	public void setPort1UpperLimit(String port1UpperLimit) {
		this.port1UpperLimit = port1UpperLimit;
	}

	public String getPort2UpperLimit() {
		return port2UpperLimit;
	}

	public void setPort2UpperLimit(String port2UpperLimit) {
		this.port2UpperLimit = port2UpperLimit;
	}

	public String getPort2LowerLimit() {
		return port2LowerLimit;
	}

	public void setPort2LowerLimit(String port2LowerLimit) {
		this.port2LowerLimit = port2LowerLimit;
	}

	public TPData getPort1() {
		return port1;
	}

	public TPData getPort2() {
		return port2;
	}

	public void setPort1Name(String port1Name, long port1Id) {
		this.port1Name = port1Name;
		this.port1Id = port1Id;
		// Replaces any earlier port object, so anything a caller had set on the old port1 is lost
		// after a later setPort1Name call.
		this.port1 = port(port1Name, port1Id);
	}

	public void setPort2Name(String port2Name, long port2Id) {
		this.port2Name = port2Name;
		this.port2Id = port2Id;
		this.port2 = port(port2Name, port2Id);
	}

	/** One port of the pair, which the service stamps with its NE and the 3R list reads. */
	private static TPData port(String name, long id) {
		TPData tp = new TPData();
		tp.setTpName(name);
		tp.setTpId(id);
		return tp;
	}

	public String getPort1Name() {
		return port1Name;
	}

	public long getPort1Id() {
		return port1Id;
	}

	public String getPort2Name() {
		return port2Name;
	}

	public long getPort2Id() {
		return port2Id;
	}

	@Override
	public String toSimpleString() {
		// Ports "A" with id 1 and "B" with id 2 give "A (1) / B (2)"; an unset name prints as
		// "null" and an unset id as 0.
		return port1Name + " (" + port1Id + ") / " + port2Name + " (" + port2Id + ")";
	}
}
