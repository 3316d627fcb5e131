package com.nokia.nfmt.gpc.model;

public class OtsigOtuPermutation {

	public void addOtsigOtuSignalOccurrence(OtsigOtuSignalOccurrence arg0) {
		// TODO
	}
}
