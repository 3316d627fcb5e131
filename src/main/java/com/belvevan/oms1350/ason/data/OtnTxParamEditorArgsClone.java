package com.belvevan.oms1350.ason.data;

import java.util.ArrayList;

/** The stored copy of the editor settings of a transmission parameter. */
public class OtnTxParamEditorArgsClone {

	private int maxlength;
	private ArrayList<String> options;

	public int getMaxlength() {
		return maxlength;
	}

	/**
	 * Returns the list itself, or null if it was never filled.
	 */
	public ArrayList<String> getOptions() {
		return options;
	}
}
