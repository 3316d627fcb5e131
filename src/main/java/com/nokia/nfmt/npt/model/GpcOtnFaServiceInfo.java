/*
 * Holds A-end and Z-end data for one entry of GpcOtnServiceInfo's faServiceList, set field by
 * field. Each end has a data link id, a hop label, ODU logical and plain NE ids, a logical node id
 * and an OTU signal type, and flipped is one flag for the pair. Jackson sees private fields, so
 * aLogicalNodeId, aOtuSignaltype, zLogicalNodeId and zOtuSignaltype are written out even though
 * they have only setters.
 */
package com.nokia.nfmt.npt.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class GpcOtnFaServiceInfo {
	private int aDataLinkId;
	private String aDatalinkEroHopLabel;
	private int aOduLogicalNeId;
	/**
	 * The NE ids are boxed and stay null when never set, while the logical NE ids beside them
	 * default to 0.
	 */
	private Integer aOduNeId;
	private int zDataLinkId;
	private String zDatalinkEroHopLabel;
	private int zOduLogicalNeId;
	private Integer zOduNeId;
	/**
	 * Defaults to false until setFlipped is called.
	 */
	private boolean flipped;
	private int aLogicalNodeId;
	private int aOtuSignaltype;
	private int zLogicalNodeId;
	private int zOtuSignaltype;

	public int getADataLinkId() {
		return aDataLinkId;
	}

	public String getADatalinkEroHopLabel() {
		return aDatalinkEroHopLabel;
	}

	public int getAOduLogicalNeId() {
		return aOduLogicalNeId;
	}

	public Integer getAOduNeId() {
		return aOduNeId;
	}

	public int getZDataLinkId() {
		return zDataLinkId;
	}

	public String getZDatalinkEroHopLabel() {
		return zDatalinkEroHopLabel;
	}

	public int getZOduLogicalNeId() {
		return zOduLogicalNeId;
	}

	public Integer getZOduNeId() {
		return zOduNeId;
	}

	public boolean isFlipped() {
		return flipped;
	}

	public void setADataLinkId(int aDataLinkId) {
		this.aDataLinkId = aDataLinkId;
	}

	public void setADatalinkEroHopLabel(String aDatalinkEroHopLabel) {
		this.aDatalinkEroHopLabel = aDatalinkEroHopLabel;
	}

	public void setALogicalNodeId(int aLogicalNodeId) {
		this.aLogicalNodeId = aLogicalNodeId;
	}

	public void setAOduLogicalNeId(int aOduLogicalNeId) {
		this.aOduLogicalNeId = aOduLogicalNeId;
	}

	public void setAOduNeId(Integer aOduNeId) {
		this.aOduNeId = aOduNeId;
	}

	public void setAOtuSignaltype(int aOtuSignaltype) {
		this.aOtuSignaltype = aOtuSignaltype;
	}

	public void setFlipped(boolean flipped) {
		this.flipped = flipped;
	}

	public void setZDataLinkId(int zDataLinkId) {
		this.zDataLinkId = zDataLinkId;
	}

	public void setZDatalinkEroHopLabel(String zDatalinkEroHopLabel) {
		this.zDatalinkEroHopLabel = zDatalinkEroHopLabel;
	}

	public void setZLogicalNodeId(int zLogicalNodeId) {
		this.zLogicalNodeId = zLogicalNodeId;
	}

	public void setZOduLogicalNeId(int zOduLogicalNeId) {
		this.zOduLogicalNeId = zOduLogicalNeId;
	}

	public void setZOduNeId(Integer zOduNeId) {
		this.zOduNeId = zOduNeId;
	}

	public void setZOtuSignaltype(int zOtuSignaltype) {
		this.zOtuSignaltype = zOtuSignaltype;
	}
}
