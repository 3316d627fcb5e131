/*
 * Holds OTDR data for one port: NE name, port name and direction, plus fibers as a list of
 * string-to-string maps whose keys this class does not fix. NPTTopologicalLink keeps a list of
 * these objects.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

import java.util.List;
import java.util.Map;

public class NPTTopologicalLinkOTDRFiberDetails {
	private List<Map<String,String>> fibers;
	private String direction;
	private String neName;
	private String portName;

	public List<Map<String,String>> getFibers() {
		return fibers;
	}

	public void setFibers(List<Map<String,String>> fibers) {
		this.fibers = fibers;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getNeName() {
		return neName;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public String getPortName() {
		return portName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}
}
