/*
 * Ties one route, by routeid, to an NC component and a server id, along with source and sink TP
 * ids, a component type and a route protection type. Every value is read through getters only;
 * OtnNccomponent keeps a list of these.
 */
package com.nokia.oms1350.otn.entities;

public class OtnRoutecomponent {

	private OtnNccomponent nccomponent;
	private Integer routecomponenttype;
	private Long routeid;
	private Integer routeprotectiontype;
	private Long serverid;
	private Long sinktpid;
	private Long srctpid;

	public OtnNccomponent getNccomponent() {
		return nccomponent;
	}

	public Integer getRoutecomponenttype() {
		return routecomponenttype;
	}

	public Long getRouteid() {
		return routeid;
	}

	public Integer getRouteprotectiontype() {
		return routeprotectiontype;
	}

	public Long getServerid() {
		return serverid;
	}

	public Long getSinktpid() {
		return sinktpid;
	}

	public Long getSrctpid() {
		return srctpid;
	}
}
