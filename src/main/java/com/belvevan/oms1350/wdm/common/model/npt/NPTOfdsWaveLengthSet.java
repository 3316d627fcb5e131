/*
 * Pairs a channelMask string with an encodingType string in a mutable bean, and both read null
 * until they are set.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTOfdsWaveLengthSet {
	private String channelMask;
	private String encodingType;

	public String getChannelMask() {
		return channelMask;
	}

	public void setChannelMask(String channelMask) {
		this.channelMask = channelMask;
	}

	public String getEncodingType() {
		return encodingType;
	}

	public void setEncodingType(String encodingType) {
		this.encodingType = encodingType;
	}
}
