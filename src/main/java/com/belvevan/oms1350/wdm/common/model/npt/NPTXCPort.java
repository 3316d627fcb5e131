/*
 * One end of a cross-connection in NPTXCData: a port role, NE name, port name and parent port
 * name, all plain strings. The NE name accessors are getNEName and setNEName, following the
 * capitalised field.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTXCPort {
	private String portRole;
	private String NEName;
	private String portName;
	private String parentPortName;

	public String getPortRole() {
		return portRole;
	}

	public void setPortRole(String portRole) {
		this.portRole = portRole;
	}

	public String getNEName() {
		return NEName;
	}

	public void setNEName(String NEName) {
		this.NEName = NEName;
	}

	public String getPortName() {
		return portName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public String getParentPortName() {
		return parentPortName;
	}

	public void setParentPortName(String parentPortName) {
		this.parentPortName = parentPortName;
	}
}
