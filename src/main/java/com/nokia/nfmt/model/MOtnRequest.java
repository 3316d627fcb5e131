/*
 * Bean for an MOtn request: working and spare a/z end points, route metrics (admin cost, hops,
 * length), client signal, frequency settings, srgs, connection id and name, flex size and rate.
 * Several fields go one way only. The spare ends, connection id and name, flex size and rate can
 * only be set. The client signal, frequency and allowed-frequency bounds and step can only be
 * read, and nothing in the class assigns them.
 */
package com.nokia.nfmt.model;

import java.util.ArrayList;

public class MOtnRequest {
	private MOtnEndPointReq aEnd;
	private MOtnEndPointReq zEnd;
	private MOtnEndPointReq aSpareEnd;
	private MOtnEndPointReq zSpareEnd;
	private int adminCost;
	private String clientSignal;
	private String frequency;
	private int hops;
	private int length;
	/**
	 * The allowed frequency bounds and step are Strings, not numbers; the class neither parses nor
	 * checks them.
	 */
	private String maxAllowedFreq;
	private String minAllowedFreq;
	/**
	 * Declared as ArrayList rather than List, so setSrgs accepts only ArrayList instances.
	 */
	private ArrayList<String> srgs;
	private String stepAllowedFreq;
	private long connectionId;
	private String connectionName;
	private int flexSize;
	private String rate;

	public int getAdminCost() {
		return adminCost;
	}

	public String getClientSignal() {
		return clientSignal;
	}

	public String getFrequency() {
		return frequency;
	}

	public int getHops() {
		return hops;
	}

	public int getLength() {
		return length;
	}

	public String getMaxAllowedFreq() {
		return maxAllowedFreq;
	}

	public String getMinAllowedFreq() {
		return minAllowedFreq;
	}

	public ArrayList<String> getSrgs() {
		return srgs;
	}

	public String getStepAllowedFreq() {
		return stepAllowedFreq;
	}

	public MOtnEndPointReq getaEnd() {
		return aEnd;
	}

	public MOtnEndPointReq getzEnd() {
		return zEnd;
	}

	public void setAdminCost(int adminCost) {
		this.adminCost = adminCost;
	}

	public void setConnectionId(long connectionId) {
		this.connectionId = connectionId;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public void setFlexSize(int flexSize) {
		this.flexSize = flexSize;
	}

	public void setHops(int hops) {
		this.hops = hops;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public void setSrgs(ArrayList<String> srgs) {
		this.srgs = srgs;
	}

	public void setaEnd(MOtnEndPointReq aEnd) {
		this.aEnd = aEnd;
	}

	public void setaSpareEnd(MOtnEndPointReq aSpareEnd) {
		this.aSpareEnd = aSpareEnd;
	}

	public void setzEnd(MOtnEndPointReq zEnd) {
		this.zEnd = zEnd;
	}

	public void setzSpareEnd(MOtnEndPointReq zSpareEnd) {
		this.zSpareEnd = zSpareEnd;
	}
}
