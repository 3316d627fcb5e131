/*
 * Pack swap request holding its list of PackSwapCkpPair entries, stored as passed.
 */
package com.nokia.nfmt.model;

import java.util.ArrayList;

public class PackSwapReqInfo {
	private ArrayList<PackSwapCkpPair> ckpPairs;

	public void setCkpPairs(ArrayList<PackSwapCkpPair> ckpPairs) {
		this.ckpPairs = ckpPairs;
	}
}
