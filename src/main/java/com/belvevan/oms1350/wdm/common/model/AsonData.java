/*
 * Holds one ASON trail's data: ids, label, technology, directionality, protection types and route
 * segment. Each end is given both as an int TP id and as a full TPData port. The setters store
 * values as given, and toAsonString prints the identifying fields.
 */
package com.belvevan.oms1350.wdm.common.model;

public class AsonData {
	/**
	 * Boxed, so getAsonId returns null until setAsonId is called, even though the setter takes a
	 * primitive long.
	 */
	private Long asonId;
	private int routeProtectionType;
	private String connectionName;
	private long asonTccId;
	private long asonTcId;
	private String asonLabel;
	private int asonTechnology;
	private int directionality;
	/**
	 * These int TP ids are kept apart from aPort and zPort, and setting one does not update the
	 * other.
	 */
	private int aendTpId;
	private int zendTpId;
	private int rteSegmentId;
	private TPData aPort;
	private TPData zPort;
	private boolean mainRole;
	private boolean spareRole;
	/**
	 * A separate int from routeProtectionType, and neither setter touches the other.
	 */
	private int otnRouteProtectionType;

	public Long getAsonId() {
		return asonId;
	}

	public void setAsonId(long asonId) {
		this.asonId = asonId;
	}

	public int getRouteProtectionType() {
		return routeProtectionType;
	}

	public void setRouteProtectionType(int routeProtectionType) {
		this.routeProtectionType = routeProtectionType;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public long getAsonTccId() {
		return asonTccId;
	}

	public void setAsonTccId(long asonTccId) {
		this.asonTccId = asonTccId;
	}

	public long getAsonTcId() {
		return asonTcId;
	}

	public void setAsonTcId(long asonTcId) {
		this.asonTcId = asonTcId;
	}

	public String getAsonLabel() {
		return asonLabel;
	}

	public void setAsonLabel(String asonLabel) {
		this.asonLabel = asonLabel;
	}

	public int getAsonTechnology() {
		return asonTechnology;
	}

	public void setAsonTechnology(int asonTechnology) {
		this.asonTechnology = asonTechnology;
	}

	public int getDirectionality() {
		return directionality;
	}

	public void setDirectionality(int directionality) {
		this.directionality = directionality;
	}

	public int getAendTpId() {
		return aendTpId;
	}

	public void setAendTpId(int aendTpId) {
		this.aendTpId = aendTpId;
	}

	public int getZendTpId() {
		return zendTpId;
	}

	public void setZendTpId(int zendTpId) {
		this.zendTpId = zendTpId;
	}

	public int getRteSegmentId() {
		return rteSegmentId;
	}

	public void setRteSegmentId(int rteSegmentId) {
		this.rteSegmentId = rteSegmentId;
	}

	public TPData getaPort() {
		return aPort;
	}

	public void setaPort(TPData aPort) {
		this.aPort = aPort;
	}

	public TPData getzPort() {
		return zPort;
	}

	public void setzPort(TPData zPort) {
		this.zPort = zPort;
	}

	public boolean isMainRole() {
		return mainRole;
	}

	public boolean isSpareRole() {
		return spareRole;
	}

	public int getOtnRouteProtectionType() {
		return otnRouteProtectionType;
	}

	public void setOtnRouteProtectionType(int otnRouteProtectionType) {
		this.otnRouteProtectionType = otnRouteProtectionType;
	}

	/** One line naming the ASON trail for debug output. */
	public String toAsonString() {
		// With asonId 7, label "A", tccId 3 and tcId 4 this gives "asonId=7 label=A tccId=3
		// tcId=4"; an unset asonId or label prints as null.
		return "asonId=" + asonId + " label=" + asonLabel + " tccId=" + asonTccId + " tcId=" + asonTcId;
	}
}
