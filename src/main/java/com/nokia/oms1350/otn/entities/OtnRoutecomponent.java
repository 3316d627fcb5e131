package com.nokia.oms1350.otn.entities;

public class OtnRoutecomponent {

	private OtnNccomponent nccomponent;
	private Integer routecomponenttype;
	private Object routeid;
	private Object routeprotectiontype;
	private Long serverid;
	private Object sinktpid;
	private Object srctpid;

	public OtnNccomponent getNccomponent() {
		return nccomponent;
	}

	public Integer getRoutecomponenttype() {
		return routecomponenttype;
	}

	public Object getRouteid() {
		return routeid;
	}

	public Object getRouteprotectiontype() {
		return routeprotectiontype;
	}

	public Long getServerid() {
		return serverid;
	}

	public Object getSinktpid() {
		return sinktpid;
	}

	public Object getSrctpid() {
		return srctpid;
	}
}
