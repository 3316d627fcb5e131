package com.nokia.nfmt.gre.pathfinderagent;

public class AsonRerouteData {
	private Object aPortId;
	private Object zPortId;
	private Object routeResType;
	private Long serverId;
	private Object threeRFilterPortId;
	private Object threeROtnMapperId;
	private Object threeRTrailId;
	private boolean threeRid;
	private Object trailId;
	private String usedFrequency;

	public Object getRouteResType() {
		return routeResType;
	}

	public Long getServerId() {
		return serverId;
	}

	public Object getThreeRFilterPortId() {
		return threeRFilterPortId;
	}

	public Object getThreeROtnMapperId() {
		return threeROtnMapperId;
	}

	public Object getThreeRTrailId() {
		return threeRTrailId;
	}

	public boolean getThreeRid() {
		return threeRid;
	}

	public Object getTrailId() {
		return trailId;
	}

	public String getUsedFrequency() {
		return usedFrequency;
	}

	public Object getaPortId() {
		return aPortId;
	}

	public Object getzPortId() {
		return zPortId;
	}
}
