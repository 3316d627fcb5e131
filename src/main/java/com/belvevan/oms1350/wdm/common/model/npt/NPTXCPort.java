package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTXCPort {
	private String portRole;
	private String NEName;
	private String portName;
	private String parentPortName;

	public void setPortRole(String portRole) {
		this.portRole = portRole;
	}

	public void setNEName(String NEName) {
		this.NEName = NEName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public void setParentPortName(String parentPortName) {
		this.parentPortName = parentPortName;
	}
}
