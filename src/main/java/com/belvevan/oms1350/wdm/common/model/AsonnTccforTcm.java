/*
 * Holds route component, ASON TC component, source TP and sink TP ids. All four are strings, not
 * numbers.
 */
package com.belvevan.oms1350.wdm.common.model;

public class AsonnTccforTcm {
	private String routecomponentid;
	private String asontccomponentid;
	private String srctpid;
	private String sinktpid;

	public String getRoutecomponentid() {
		return routecomponentid;
	}

	public void setRoutecomponentid(String routecomponentid) {
		this.routecomponentid = routecomponentid;
	}

	public String getAsontccomponentid() {
		return asontccomponentid;
	}

	public void setAsontccomponentid(String asontccomponentid) {
		this.asontccomponentid = asontccomponentid;
	}

	public String getSrctpid() {
		return srctpid;
	}

	public void setSrctpid(String srctpid) {
		this.srctpid = srctpid;
	}

	public String getSinktpid() {
		return sinktpid;
	}

	public void setSinktpid(String sinktpid) {
		this.sinktpid = sinktpid;
	}
}
