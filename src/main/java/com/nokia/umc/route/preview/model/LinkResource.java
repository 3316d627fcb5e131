/*
 * Describes one link resource: trail id and name, layer and server layer rate, optional bundle id
 * and hop count, OTN latency, two EndPoints and a LinkType. Getters and setters pass values
 * through as given, and the type field is also public.
 */
package com.nokia.umc.route.preview.model;

import com.nokia.nfmt.capability.enums.LayerRate;

public class LinkResource {

	private long trailId;
	private String trailName;
	private LayerRate layerRate;
	private LayerRate serverLayerRate;
	/**
	 * Boxed, unlike trailId and otnLatency, so these two can stay null while the primitives
	 * default to 0.
	 */
	private Long bundleId;
	private Integer numOfHops;
	private int otnLatency;
	private EndPoint aEnd;
	private EndPoint zEnd;
	public LinkType type;

	public long getTrailId() {
		return trailId;
	}

	public void setTrailId(long trailId) {
		this.trailId = trailId;
	}

	public String getTrailName() {
		return trailName;
	}

	public void setTrailName(String trailName) {
		this.trailName = trailName;
	}

	public LayerRate getLayerRate() {
		return layerRate;
	}

	public void setLayerRate(LayerRate layerRate) {
		this.layerRate = layerRate;
	}

	public LayerRate getServerLayerRate() {
		return serverLayerRate;
	}

	public void setServerLayerRate(LayerRate serverLayerRate) {
		this.serverLayerRate = serverLayerRate;
	}

	public Long getBundleId() {
		return bundleId;
	}

	public void setBundleId(Long bundleId) {
		this.bundleId = bundleId;
	}

	public Integer getNumOfHops() {
		return numOfHops;
	}

	public void setNumOfHops(Integer numOfHops) {
		this.numOfHops = numOfHops;
	}

	public int getOtnLatency() {
		return otnLatency;
	}

	public void setOtnLatency(int otnLatency) {
		this.otnLatency = otnLatency;
	}

	/**
	 * The lower-case letter after get and set keeps the bean property name as aEnd or zEnd, as the
	 * field spells it.
	 */
	public EndPoint getaEnd() {
		return aEnd;
	}

	public void setaEnd(EndPoint aEnd) {
		this.aEnd = aEnd;
	}

	public EndPoint getzEnd() {
		return zEnd;
	}

	public void setzEnd(EndPoint zEnd) {
		this.zEnd = zEnd;
	}

	public LinkType getType() {
		return type;
	}

	public void setType(LinkType type) {
		this.type = type;
	}
}
