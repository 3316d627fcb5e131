/*
 * Holds the resource figures of one termination point: server and network element ids, the
 * element, tp and equipment names, a client rate as text, and the container rate plus the client
 * and available bandwidth as ints. All state is private and is reached only through the getter and
 * setter pairs, which store values as given without validation or computation.
 */
package com.belvevan.oms1350.wdm.appserver.dao.tp.DO;

public class TPResourceDO {
	private long tpResourceServerId;
	private long tpResourceNeId;
	
	private String tpResourceNEName;
	private String tpResourceTPName;
	private String tpResourceEquipmentName;
	/**
	 * Kept as a String while the container rate below is an int, so the two rates cannot be
	 * compared without converting one of them.
	 */
	private String tpResourceClientRate;
	private int tpResourceContainerRate;
	private int tpResourceClientBandwidth;
	/**
	 * Stored independently of the client bandwidth; nothing here derives one from the other or
	 * keeps it within a range.
	 */
	private int tpResourceAvailableBandwidth;
	
	public long getTpResourceServerId() {
		return tpResourceServerId;
	}
	public void setTpResourceServerId(long tpResourceServerId) {
		this.tpResourceServerId = tpResourceServerId;
	}
	 	
	
	public String getTpResourceEquipmentName() {
		return tpResourceEquipmentName;
	}
	public void setTpResourceEquipmentName(String tpResourceEquipmentName) {
		this.tpResourceEquipmentName = tpResourceEquipmentName;
	}
	public String getTpResourceClientRate() {
		return tpResourceClientRate;
	}
	public void setTpResourceClientRate(String tpResourceClientRate) {
		this.tpResourceClientRate = tpResourceClientRate;
	}
	public int getTpResourceContainerRate() {
		return tpResourceContainerRate;
	}
	public void setTpResourceContainerRate(int tpResourceContainerRate) {
		this.tpResourceContainerRate = tpResourceContainerRate;
	}
	public int getTpResourceClientBandwidth() {
		return tpResourceClientBandwidth;
	}
	public void setTpResourceClientBandwidth(int tpResourceClientBandwidth) {
		this.tpResourceClientBandwidth = tpResourceClientBandwidth;
	}
	public int getTpResourceAvailableBandwidth() {
		return tpResourceAvailableBandwidth;
	}
	public void setTpResourceAvailableBandwidth(int tpResourceAvailableBandwidth) {
		this.tpResourceAvailableBandwidth = tpResourceAvailableBandwidth;
	}
	public long getTpResourceNeId() {
		return tpResourceNeId;
	}
	public void setTpResourceNeId(long tpResourceNeId) {
		this.tpResourceNeId = tpResourceNeId;
	}
	public String getTpResourceNEName() {
		return tpResourceNEName;
	}
	public void setTpResourceNEName(String tpResourceNEName) { 
		this.tpResourceNEName = tpResourceNEName; 
	}
	public String getTpResourceTPName() {
		return tpResourceTPName;
	}
	public void setTpResourceTPName(String tpResourceTPName) {
		this.tpResourceTPName = tpResourceTPName;
	}
	 
	 
}
