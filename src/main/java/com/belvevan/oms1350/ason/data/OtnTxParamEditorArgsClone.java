package com.belvevan.oms1350.ason.data;

import java.util.ArrayList;

public class OtnTxParamEditorArgsClone {

	private int maxlength;
	private ArrayList<String> options;

	public int getMaxlength() {
		return maxlength;
	}

	public ArrayList<String> getOptions() {
		return options;
	}
}
