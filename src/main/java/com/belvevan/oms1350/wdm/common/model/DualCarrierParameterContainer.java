/*
 * Mutable holder of one route segment's source and sink termination point ids and a frequency,
 * with getter/setter pairs only.
 */
package com.belvevan.oms1350.wdm.common.model;

public class DualCarrierParameterContainer {
	/**
	 * Boxed Long, so null can mark an unset segment, unlike a primitive 0.
	 */
	private Long routeSegmentId;
	private String srcTpId;
	private String sinkTpId;
	/**
	 * Kept as text and never parsed here, so a malformed value passes through unchanged.
	 */
	private String frequency;

	public Long getRouteSegmentId() {
		return routeSegmentId;
	}

	public void setRouteSegmentId(Long routeSegmentId) {
		this.routeSegmentId = routeSegmentId;
	}

	public String getSrcTpId() {
		return srcTpId;
	}

	public void setSrcTpId(String srcTpId) {
		this.srcTpId = srcTpId;
	}

	public String getSinkTpId() {
		return sinkTpId;
	}

	public void setSinkTpId(String sinkTpId) {
		this.sinkTpId = sinkTpId;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}
}
