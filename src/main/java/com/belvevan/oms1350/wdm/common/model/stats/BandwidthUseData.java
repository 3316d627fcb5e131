/*
 * Carries bandwidth use for one connection: id and name, an optional intermediate-layer
 * connection, source and sink network elements with names, effective rate, channel count, band,
 * OTS band capability and the count of OTS bands in use, plus slice figures kept in a map. Callers
 * fill the scalar values through setters and add slice entries to the map the getter returns.
 * Nothing here derives one value from another.
 */
package com.belvevan.oms1350.wdm.common.model.stats;

import java.util.HashMap;
import java.util.Map;

public class BandwidthUseData {
	private long connId;
	/**
	 * Boxed so it stays null until set. getIntermediateLayerConnId can therefore return null, and
	 * unboxing that into a long throws NullPointerException. The setter takes a primitive and
	 * autoboxes it.
	 */
	private Long intermediateLayerConnId;
	/**
	 * Keyed by a Long id, each value holding slice counts. It is created empty with the object and
	 * has no setter, so callers add entries through getOmsCsuMap.
	 */
	private Map<Long, ChannelSliceUseData> omsCsuMap = new HashMap<>();
	private long id;
	private String connName;
	private String intermediateLayerConnName;
	private long srcNeId;
	private long sinkNeId;
	private String effectiveRate;
	private long channelCount;
	private String band;
	private String otsBandCapability;
	/**
	 * Set on its own, not counted from band or otsBandCapability.
	 */
	private int inUseOtsBandCount;
	private String srcNeName;
	private String sinkNeName;

	public long getConnId() {
		return connId;
	}

	public void setConnId(long connId) {
		this.connId = connId;
	}

	public Long getIntermediateLayerConnId() {
		return intermediateLayerConnId;
	}

	public void setIntermediateLayerConnId(long intermediateLayerConnId) {
		this.intermediateLayerConnId = intermediateLayerConnId;
	}

	public Map<Long, ChannelSliceUseData> getOmsCsuMap() {
		return omsCsuMap;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getConnName() {
		return connName;
	}

	public void setConnName(String connName) {
		this.connName = connName;
	}

	public String getIntermediateLayerConnName() {
		return intermediateLayerConnName;
	}

	public void setIntermediateLayerConnName(String intermediateLayerConnName) {
		this.intermediateLayerConnName = intermediateLayerConnName;
	}

	public long getSrcNeId() {
		return srcNeId;
	}

	public void setSrcNeId(long srcNeId) {
		this.srcNeId = srcNeId;
	}

	public long getSinkNeId() {
		return sinkNeId;
	}

	public void setSinkNeId(long sinkNeId) {
		this.sinkNeId = sinkNeId;
	}

	public String getEffectiveRate() {
		return effectiveRate;
	}

	public void setEffectiveRate(String effectiveRate) {
		this.effectiveRate = effectiveRate;
	}

	public long getChannelCount() {
		return channelCount;
	}

	public void setChannelCount(long channelCount) {
		this.channelCount = channelCount;
	}

	public String getBand() {
		return band;
	}

	public void setBand(String band) {
		this.band = band;
	}

	public String getOtsBandCapability() {
		return otsBandCapability;
	}

	public void setOtsBandCapability(String otsBandCapability) {
		this.otsBandCapability = otsBandCapability;
	}

	public int getInUseOtsBandCount() {
		return inUseOtsBandCount;
	}

	public void setInUseOtsBandCount(int inUseOtsBandCount) {
		this.inUseOtsBandCount = inUseOtsBandCount;
	}

	public String getSrcNeName() {
		return srcNeName;
	}

	public void setSrcNeName(String srcNeName) {
		this.srcNeName = srcNeName;
	}

	public String getSinkNeName() {
		return sinkNeName;
	}

	public void setSinkNeName(String sinkNeName) {
		this.sinkNeName = sinkNeName;
	}
}
