/*
 * Builds a flat view of a topological link. Within this code,
 * setNPTTopologicalCSVWithTopologicalLink is the only writer of its sixteen string fields; it
 * reads them from an NPTTopologicalLink, and the getters then expose them.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

/**
 * One topological link as a CSV row: the plain values of an NPTTopologicalLink, without its port objects.
 */
public class NPTTopologicalLinkCSV {
	private String connectionRate;
	private String NPRTLID;
	private String ncId;
	private String atpid;
	private String ztpid;
	private String a2tpid;
	private String z2tpid;
	private String connectId;
	private String a1PortLabel;
	private String z1PortLabel;
	private String a2PortLabel;
	private String z2PortLabel;
	private String a2zFiberLength;
	private String z2aFiberLength;
	private String a2zFiberType;
	private String z2aFiberType;

	/** Copies the plain values of link into csv. */
	public void setNPTTopologicalCSVWithTopologicalLink(NPTTopologicalLink link, NPTTopologicalLinkCSV csv) {
		// Writes into the csv argument, not into this instance, so a caller may pass any
		// NPTTopologicalLinkCSV, including this one. A null link or csv throws
		// NullPointerException here. The link's name, comment, latency, cost, direction, DCM
		// value, states and OTDR details are left out of the row.
		csv.connectionRate = link.getConnectionRate();
		csv.NPRTLID = link.getNPRTLID();
		csv.ncId = link.getNcId();
		csv.atpid = link.getAtpid();
		csv.ztpid = link.getZtpid();
		csv.a2tpid = link.getA2tpid();
		csv.z2tpid = link.getZ2tpid();
		csv.connectId = link.getConnectId();
		csv.a1PortLabel = link.getA1PortLabel();
		csv.z1PortLabel = link.getZ1PortLabel();
		csv.a2PortLabel = link.getA2PortLabel();
		csv.z2PortLabel = link.getZ2PortLabel();
		csv.a2zFiberLength = link.getA2zFiberLength();
		csv.z2aFiberLength = link.getZ2aFiberLength();
		csv.a2zFiberType = link.getA2zFiberType();
		csv.z2aFiberType = link.getZ2aFiberType();
	}

	/**
	 * Each getter returns null until the copy method has filled this instance.
	 */
	public String getConnectionRate() {
		return connectionRate;
	}

	public String getNPRTLID() {
		return NPRTLID;
	}

	public String getNcId() {
		return ncId;
	}

	public String getAtpid() {
		return atpid;
	}

	public String getZtpid() {
		return ztpid;
	}

	public String getA2tpid() {
		return a2tpid;
	}

	public String getZ2tpid() {
		return z2tpid;
	}

	public String getConnectId() {
		return connectId;
	}

	public String getA1PortLabel() {
		return a1PortLabel;
	}

	public String getZ1PortLabel() {
		return z1PortLabel;
	}

	public String getA2PortLabel() {
		return a2PortLabel;
	}

	public String getZ2PortLabel() {
		return z2PortLabel;
	}

	public String getA2zFiberLength() {
		return a2zFiberLength;
	}

	public String getZ2aFiberLength() {
		return z2aFiberLength;
	}

	public String getA2zFiberType() {
		return a2zFiberType;
	}

	public String getZ2aFiberType() {
		return z2aFiberType;
	}
}
