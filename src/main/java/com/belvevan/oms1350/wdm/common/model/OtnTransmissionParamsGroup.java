/*
 * A named group of transmission parameters, held as OtnTxParam lists.
 */
package com.belvevan.oms1350.wdm.common.model;

import java.util.ArrayList;
import java.util.List;

public class OtnTransmissionParamsGroup {
	private String groupName;
	private List<OtnTxParam> otnTxParam;
	/**
	 * This list has only a getter, and nothing in this class assigns it, unlike otnTxParam, which
	 * has a setter.
	 */
	private ArrayList<OtnTxParam> txParamList;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public List<OtnTxParam> getOtnTxParam() {
		return otnTxParam;
	}

	public void setOtnTxParam(List<OtnTxParam> otnTxParam) {
		this.otnTxParam = otnTxParam;
	}

	public ArrayList<OtnTxParam> getTxParamList() {
		return txParamList;
	}
}
