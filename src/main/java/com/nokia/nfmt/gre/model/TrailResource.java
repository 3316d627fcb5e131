package com.nokia.nfmt.gre.model;

import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;

public class TrailResource {
	private EndPoint aEnd;
	private EndPoint zEnd;
	private String frequency;
	private Integer layerRate;
	private Long trailId;
	private String trailName;

	public String getFrequency() {
		return frequency;
	}

	public Integer getLayerRate() {
		return layerRate;
	}

	public Long getTrailId() {
		return trailId;
	}

	public String getTrailName() {
		return trailName;
	}

	public void setTrailId(Long trailId) {
		this.trailId = trailId;
	}

	public void setTrailName(String trailName) {
		this.trailName = trailName;
	}

	public void setaEnd(EndPoint aEnd) {
		this.aEnd = aEnd;
	}

	public void setzEnd(EndPoint zEnd) {
		this.zEnd = zEnd;
	}

	public void setLayerRate(ConnectionRate layerRate) {
		this.layerRate = layerRate;
	}
}
