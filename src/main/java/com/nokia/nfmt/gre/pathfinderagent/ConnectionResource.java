/*
 * Bean for a resource the route engine may use: its a and z end points, layer rate and server
 * layer rate, transmission cost, a transitional-link flag, and the trail's id and name. Each field
 * has a matching getter and setter, and nothing is validated or derived.
 */
package com.nokia.nfmt.gre.pathfinderagent;

import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.gre.model.EndPoint;

/**
 * A resource a route may use between two end points: a trail or a link connection of a trail.
 */
public class ConnectionResource {
	private EndPoint aEnd;
	private EndPoint zEnd;
	private LayerRate layerRate;
	private LayerRate serverLayerRate;
	private long transmissionCost;
	private boolean transitionalLink;
	/**
	 * Boxed, so null means no trail id was set, unlike the primitive transmissionCost, which
	 * defaults to 0.
	 */
	private Long trailId;
	private String trailName;

	/**
	 * The lower-case a keeps the bean property name aEnd; getAEnd would map to a property named
	 * AEnd.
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

	public long getTransmissionCost() {
		return transmissionCost;
	}

	public void setTransmissionCost(long transmissionCost) {
		this.transmissionCost = transmissionCost;
	}

	public boolean isTransitionalLink() {
		return transitionalLink;
	}

	public void setTransitionalLink(boolean transitionalLink) {
		this.transitionalLink = transitionalLink;
	}

	public Long getTrailId() {
		return trailId;
	}

	public void setTrailId(Long trailId) {
		this.trailId = trailId;
	}

	public String getTrailName() {
		return trailName;
	}

	public void setTrailName(String trailName) {
		this.trailName = trailName;
	}
}
