package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTPort {
	private String NEName;
	private String portName;
	private String channel;
	private String portRate;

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
