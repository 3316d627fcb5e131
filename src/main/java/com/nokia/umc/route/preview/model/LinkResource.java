package com.nokia.umc.route.preview.model;

public class LinkResource {

	private long trailId;
	private String trailName;
	private int layerRate;
	private Integer serverLayerRate;
	private Long bundleId;
	private Integer numOfHops;
	private int otnLatency;
	private EndPoint aEnd;
	private EndPoint zEnd;
	private LinkType type;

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

	public int getLayerRate() {
		return layerRate;
	}

	public void setLayerRate(int layerRate) {
		this.layerRate = layerRate;
	}

	public Integer getServerLayerRate() {
		return serverLayerRate;
	}

	public void setServerLayerRate(Integer serverLayerRate) {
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
