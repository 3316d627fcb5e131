/*
 * Holds one route data row between a source and a sink, each given as an NE name and a port,
 * together with a server name, a frequency, a sequence number and a protection type.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTRouteData {
	/**
	 * ROUTESEQUENCE and PROTECTIONTYPE are primitive ints, so an unset value reads as 0 and cannot
	 * be told apart from an explicit 0.
	 */
	private int ROUTESEQUENCE;
	private int PROTECTIONTYPE;
	private String SRCNENAME;
	private String SRCPORT;
	private String SINKNENAME;
	private String SINKPORT;
	private String SERVERNAME;
	/**
	 * FREQUENCY stays text, unlike the two int fields, so no numeric check applies to it.
	 */
	private String FREQUENCY;

	public int getROUTESEQUENCE() {
		return ROUTESEQUENCE;
	}

	public void setROUTESEQUENCE(int ROUTESEQUENCE) {
		this.ROUTESEQUENCE = ROUTESEQUENCE;
	}

	public int getPROTECTIONTYPE() {
		return PROTECTIONTYPE;
	}

	public void setPROTECTIONTYPE(int PROTECTIONTYPE) {
		this.PROTECTIONTYPE = PROTECTIONTYPE;
	}

	public String getSRCNENAME() {
		return SRCNENAME;
	}

	public void setSRCNENAME(String SRCNENAME) {
		this.SRCNENAME = SRCNENAME;
	}

	public String getSRCPORT() {
		return SRCPORT;
	}

	public void setSRCPORT(String SRCPORT) {
		this.SRCPORT = SRCPORT;
	}

	public String getSINKNENAME() {
		return SINKNENAME;
	}

	public void setSINKNENAME(String SINKNENAME) {
		this.SINKNENAME = SINKNENAME;
	}

	public String getSINKPORT() {
		return SINKPORT;
	}

	public void setSINKPORT(String SINKPORT) {
		this.SINKPORT = SINKPORT;
	}

	public String getSERVERNAME() {
		return SERVERNAME;
	}

	public void setSERVERNAME(String SERVERNAME) {
		this.SERVERNAME = SERVERNAME;
	}

	public String getFREQUENCY() {
		return FREQUENCY;
	}

	public void setFREQUENCY(String FREQUENCY) {
		this.FREQUENCY = FREQUENCY;
	}
}
