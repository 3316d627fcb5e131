package com.nokia.nfmt.gpc.model;

import com.nokia.gpcint.tpce.core.model.enums.BitRate;

public class OtsigCapability {
	private int numOtsis;

	public void addOtsigOtuPermutation(OtsigOtuPermutation arg0) {
		// TODO
	}

	public void setNumOtsis(int numOtsis) {
		this.numOtsis = numOtsis;
	}
	private BitRate otsiBitrate;

	public void setOtsiBitrate(BitRate otsiBitrate) {
		this.otsiBitrate = otsiBitrate;
	}
}
