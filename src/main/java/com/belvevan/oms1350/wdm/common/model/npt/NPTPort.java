/*
 * Holds one NPT port record as four text values (NE name, port name, channel and rate) that
 * Jackson can map to and from JSON. Only the NE name getter carries an explicit JSON name; the
 * other three use the default names from their getters.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

import com.fasterxml.jackson.annotation.JsonProperty;

public class NPTPort {
	private String NEName;
	private String portName;
	private String channel;
	private String portRate;

	/** NPT names the attribute NEName, which a bean getter would read as "nename". */
	@JsonProperty("NEName")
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

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getPortRate() {
		return portRate;
	}

	public void setPortRate(String portRate) {
		this.portRate = portRate;
	}
}
