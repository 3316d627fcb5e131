package com.belvevan.oms1350.wdm.common.model.signalpath;

import com.nokia.oms1350.otn.entities.OtnTp;

public class WltCrossConnectObject {
	private OtnTp aPort;
	private String attributes;
	private OtnTp zPort;

	public OtnTp getaPort() {
		return aPort;
	}

	public void setaPort(OtnTp aPort) {
		this.aPort = aPort;
	}

	public String getAttributes() {
		return attributes;
	}

	public OtnTp getzPort() {
		return zPort;
	}

	public void setzPort(OtnTp zPort) {
		this.zPort = zPort;
	}
}
