package com.nokia.oms1350.otn.ason.nml.entities;

public class Wavelenpar {

	private String channelMask;
	private Object wdmBandIdent;

	public String getChannelMask() {
		return channelMask;
	}

	public Object getWdmBandIdent() {
		return wdmBandIdent;
	}

	public void setChannelMask(String channelMask) {
		this.channelMask = channelMask;
	}
}
