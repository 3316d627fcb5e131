/*
 * Groups a list of OtsigOtuPermutation entries with a count of OTSis and an OTSi bitrate; OtsiPool
 * holds a list of these.
 */
package com.nokia.nfmt.gpc.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.ArrayList;
import java.util.List;

import com.nokia.gpcint.tpce.core.model.enums.BitRate;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class OtsigCapability {
	/**
	 * Final list, so additions go through addOtsigOtuPermutation, and the getter returns the live
	 * list.
	 */
	private final List<OtsigOtuPermutation> otsigOtuPermutations = new ArrayList<>();
	private int numOtsis;

	public void addOtsigOtuPermutation(OtsigOtuPermutation otsigOtuPermutation) {
		otsigOtuPermutations.add(otsigOtuPermutation);
	}

	public List<OtsigOtuPermutation> getOtsigOtuPermutations() {
		return otsigOtuPermutations;
	}

	public void setNumOtsis(int numOtsis) {
		this.numOtsis = numOtsis;
	}
	private BitRate otsiBitrate;

	public void setOtsiBitrate(BitRate otsiBitrate) {
		this.otsiBitrate = otsiBitrate;
	}
}
