/*
 * Holds an lccomponentid, a source and a sink OtnTp, and a serverprottype value. Only
 * serverprottype has a setter; the other fields are read through getters.
 */
package com.nokia.oms1350.otn.entities;

public class OtnBaseLcComponent {

	private Long lccomponentid;
	private OtnTp sinkTp;
	private OtnTp srcTp;
	private Integer serverprottype;

	public Long getLccomponentid() {
		return lccomponentid;
	}

	public OtnTp getSinkTp() {
		return sinkTp;
	}

	public OtnTp getSrcTp() {
		return srcTp;
	}

	public Integer getServerprottype() {
		return serverprottype;
	}

	public void setServerprottype(Integer serverprottype) {
		this.serverprottype = serverprottype;
	}
}
