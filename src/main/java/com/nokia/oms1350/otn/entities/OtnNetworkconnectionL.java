/*
 * Holds a subset of the values of OtnNetworkconnection and exposes only getters. Some types differ
 * from that entity. connectionid is an Integer rather than a Long, and sdhconnectionid is a list
 * of untyped objects rather than one string, so values need converting when copied between the
 * two.
 */
package com.nokia.oms1350.otn.entities;

import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionCategory;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionState;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ProtectionType;
import java.util.List;

public class OtnNetworkconnectionL {

	private String band;
	private ConnectionCategory connectioncategory;
	/**
	 * An Integer, so a Long connection id above Integer.MAX_VALUE cannot be carried here.
	 */
	private Integer connectionid;
	private String connectionname;
	private ConnectionRate connectionrate;
	private ConnectionState connectionstate;
	private Integer ncgidformdfy;
	private Integer omsptrailid;
	private ProtectionType protectiontype;
	private Long requestingConnectionId;
	private List<Object> sdhconnectionid;

	public String getBand() {
		return band;
	}

	public ConnectionCategory getConnectioncategory() {
		return connectioncategory;
	}

	public Integer getConnectionid() {
		return connectionid;
	}

	public String getConnectionname() {
		return connectionname;
	}

	public ConnectionRate getConnectionrate() {
		return connectionrate;
	}

	public ConnectionState getConnectionstate() {
		return connectionstate;
	}

	public Integer getNcgidformdfy() {
		return ncgidformdfy;
	}

	public Integer getOmsptrailid() {
		return omsptrailid;
	}

	public ProtectionType getProtectiontype() {
		return protectiontype;
	}

	public Long getRequestingConnectionId() {
		return requestingConnectionId;
	}

	public List<Object> getSdhconnectionid() {
		return sdhconnectionid;
	}
}
