package com.nokia.oms1350.otn.ason.nml.entities;

import java.util.List;

public class PortConn {

	private Integer id;
	private Port aPort;
	private Port zPort;
	private List<Port> prts;
	private Ason_LinkAson asonLink;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Port getaPort() {
		return aPort;
	}

	public void setaPort(Port aPort) {
		this.aPort = aPort;
	}

	public Port getzPort() {
		return zPort;
	}

	public void setzPort(Port zPort) {
		this.zPort = zPort;
	}

	public List<Port> getPrts() {
		return prts;
	}

	public void setPrts(List<Port> prts) {
		this.prts = prts;
	}

	public Ason_LinkAson getAsonLink() {
		return asonLink;
	}

	public void setAsonLink(Ason_LinkAson asonLink) {
		this.asonLink = asonLink;
	}
}
