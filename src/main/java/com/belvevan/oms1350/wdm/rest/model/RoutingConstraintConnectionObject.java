/*
 * Extends the connection model with the ends of a routing constraint. It adds a near end and a far
 * end, each given as node name, port name and numeric node id, plus grid type and OSPF area id and
 * index for both ends. The grid and OSPF accessors override those of ConnectionObject and read and
 * write the fields declared here. The endpoint accessors are new. Fields are public, so assigning
 * one directly has the same effect as calling its setter.
 */
package com.belvevan.oms1350.wdm.rest.model;

public class RoutingConstraintConnectionObject extends ConnectionObject {

	public String nearEndNodeName;

	public String nearEndPortName;

	/**
	 * Numeric ids default to 0 when never set, so a reader cannot tell an unset id from a real id
	 * of 0; the same holds for the OSPF area indexes.
	 */
	public long nearEndNodeId;

	public String farEndNodeName;

	public String farEndPortName;

	public long farEndNodeId;

	public String gridtype;

	public String fromospfareaid;
	public String toospfareaid;

	public long fromospfareaindex;
	public long toospfareaindex;

	/**
	 * Each override reads or writes the field declared in this class, so the value seen through
	 * these accessors is this class's own field.
	 */
	@Override
	public String getFromospfareaid() {
		return fromospfareaid;
	}

	@Override
	public void setFromospfareaid(String fromospfareaid) {
		this.fromospfareaid = fromospfareaid;
	}

	@Override
	public String getToospfareaid() {
		return toospfareaid;
	}

	@Override
	public void setToospfareaid(String toospfareaid) {
		this.toospfareaid = toospfareaid;
	}

	@Override
	public long getFromospfareaindex() {
		return fromospfareaindex;
	}

	@Override
	public void setFromospfareaindex(long fromospfareaindex) {
		this.fromospfareaindex = fromospfareaindex;
	}

	@Override
	public long getToospfareaindex() {
		return toospfareaindex;
	}

	@Override
	public void setToospfareaindex(long toospfareaindex) {
		this.toospfareaindex = toospfareaindex;
	}

	@Override
	public String getGridtype() {
		return gridtype;
	}

	@Override
	public void setGridtype(String gridtype) {
		this.gridtype = gridtype;
	}

	public String getNearEndNodeName() {
		return nearEndNodeName;
	}

	public void setNearEndNodeName(String nearEndNodeName) {
		this.nearEndNodeName = nearEndNodeName;
	}

	public String getNearEndPortName() {
		return nearEndPortName;
	}

	public void setNearEndPortName(String nearEndPortName) {
		this.nearEndPortName = nearEndPortName;
	}

	public String getFarEndNodeName() {
		return farEndNodeName;
	}

	public void setFarEndNodeName(String farEndNodeName) {
		this.farEndNodeName = farEndNodeName;
	}

	public String getFarEndPortName() {
		return farEndPortName;
	}

	public void setFarEndPortName(String farEndPortName) {
		this.farEndPortName = farEndPortName;
	}

	public long getNearEndNodeId() {
		return nearEndNodeId;
	}

	public void setNearEndNodeId(long nearEndNodeId) {
		this.nearEndNodeId = nearEndNodeId;
	}

	public long getFarEndNodeId() {
		return farEndNodeId;
	}

	public void setFarEndNodeId(long farEndNodeId) {
		this.farEndNodeId = farEndNodeId;
	}

}
