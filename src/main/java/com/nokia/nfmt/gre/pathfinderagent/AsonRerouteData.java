/*
 * Reroute data: port ids, route resource type, server id, threeR ids, trail id and used frequency.
 * Every field is boxed, so each getter returns null until a value is filled in, and the class has
 * no setters.
 */
package com.nokia.nfmt.gre.pathfinderagent;

public class AsonRerouteData {
	private Long aPortId;
	private Long zPortId;
	private Integer routeResType;
	private Long serverId;
	private Long threeRFilterPortId;
	private Integer threeROtnMapperId;
	private Integer threeRTrailId;
	private Integer threeRid;
	private Integer trailId;
	private String usedFrequency;

	public Integer getRouteResType() {
		return routeResType;
	}

	public Long getServerId() {
		return serverId;
	}

	public Long getThreeRFilterPortId() {
		return threeRFilterPortId;
	}

	public Integer getThreeROtnMapperId() {
		return threeROtnMapperId;
	}

	public Integer getThreeRTrailId() {
		return threeRTrailId;
	}

	public Integer getThreeRid() {
		return threeRid;
	}

	public Integer getTrailId() {
		return trailId;
	}

	public String getUsedFrequency() {
		return usedFrequency;
	}

	/**
	 * Named getaPortId rather than getAPortId, so bean introspection derives the property name
	 * aPortId; renaming it changes the property name.
	 */
	public Long getaPortId() {
		return aPortId;
	}

	public Long getzPortId() {
		return zPortId;
	}
}
