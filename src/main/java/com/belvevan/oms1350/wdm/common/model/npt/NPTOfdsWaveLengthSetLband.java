/*
 * Pairs channelMaskL with encodingTypeL in a mutable bean with the L-suffixed names of
 * NPTOfdsWaveLengthSet, and both fields start null.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTOfdsWaveLengthSetLband {
	private String channelMaskL;
	private String encodingTypeL;

	public String getChannelMaskL() {
		return channelMaskL;
	}

	public void setChannelMaskL(String channelMaskL) {
		this.channelMaskL = channelMaskL;
	}

	public String getEncodingTypeL() {
		return encodingTypeL;
	}

	public void setEncodingTypeL(String encodingTypeL) {
		this.encodingTypeL = encodingTypeL;
	}
}
