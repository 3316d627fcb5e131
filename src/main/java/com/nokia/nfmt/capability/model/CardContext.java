package com.nokia.nfmt.capability.model;

import com.nokia.nfmt.capability.device.model.DeviceContext;

public class CardContext {
	private String card;
	private DeviceContext deviceContext;
	private String model;
	private String version;

	public String getCard() {
		return card;
	}

	public DeviceContext getDeviceContext() {
		return deviceContext;
	}

	public String getModel() {
		return model;
	}

	public String getVersion() {
		return version;
	}

	public void setDeviceContext(DeviceContext deviceContext) {
		this.deviceContext = deviceContext;
	}
}
