/*
 * Carries a pluggable module request: port data as a TPDetailedData, plus NE name, port name and
 * service rate strings. Only the port data has a getter, but with field visibility ANY, Jackson
 * still reads and writes the other three fields directly.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class PluggableModuleRequest {

	private TPDetailedData portData;
	private String neName;
	private String portName;
	private String servicerate;

	public TPDetailedData getPortData() {
		return portData;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public void setPortData(TPDetailedData portData) {
		this.portData = portData;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public void setServicerate(String servicerate) {
		this.servicerate = servicerate;
	}
}
