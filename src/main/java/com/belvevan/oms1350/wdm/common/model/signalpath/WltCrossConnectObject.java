/*
 * Models a cross-connect between an A-side and a Z-side termination point, with free-form string
 * attributes.
 */
package com.belvevan.oms1350.wdm.common.model.signalpath;

import java.util.HashMap;
import java.util.Map;

import com.nokia.oms1350.otn.entities.OtnTp;

public class WltCrossConnectObject {
	private OtnTp aPort;
	/**
	 * Created empty with each object and has no setter, so getAttributes never returns null.
	 * Callers add entries to the returned map itself.
	 */
	private Map<String, String> attributes = new HashMap<>();
	private OtnTp zPort;

	public OtnTp getaPort() {
		return aPort;
	}

	public void setaPort(OtnTp aPort) {
		this.aPort = aPort;
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}

	public OtnTp getzPort() {
		return zPort;
	}

	public void setzPort(OtnTp zPort) {
		this.zPort = zPort;
	}
}
