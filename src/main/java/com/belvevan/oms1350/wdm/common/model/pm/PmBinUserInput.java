/*
 * Input for one PM bin request: connection id and type, NE name, port label, monitored rate,
 * granularity, pmGroup strings and an effective rate. It has getters only, so its private fields
 * can be filled only outside ordinary method calls, for example by reflection; monitoredRate is a
 * short and reads 0 until filled.
 */
package com.belvevan.oms1350.wdm.common.model.pm;

import java.util.List;

public class PmBinUserInput {
	private String connId;
	private String connType;
	private String neName;
	private String portLabel;
	private short monitoredRate;
	private String granularity;
	private List<String> pmGroup;
	private String effectiveRate;

	public String getConnId() {
		return connId;
	}

	public String getConnType() {
		return connType;
	}

	public String getNeName() {
		return neName;
	}

	public String getPortLabel() {
		return portLabel;
	}

	public short getMonitoredRate() {
		return monitoredRate;
	}

	public String getGranularity() {
		return granularity;
	}

	public List<String> getPmGroup() {
		return pmGroup;
	}

	public String getEffectiveRate() {
		return effectiveRate;
	}
}
