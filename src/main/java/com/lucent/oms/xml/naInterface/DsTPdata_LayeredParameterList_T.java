/*
 * Ordered list of DsTPdata_LayeredParameters_T, each pairing a layer with its name-value
 * parameters; DsTPdata_TerminationPoint_T and DsTPmgnt_SetTPdataReq_T each hold one. Unlike the
 * direction and location lists, it offers indexed read and a count rather than indexed write.
 */
package com.lucent.oms.xml.naInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DsTPdata_LayeredParameterList_T {

	private java.util.List<DsTPdata_LayeredParameters_T> _dsTPdata_LayeredParameterList_Telem = new java.util.ArrayList<DsTPdata_LayeredParameters_T>();

	public DsTPdata_LayeredParameters_T[] getDsTPdata_LayeredParameterList_Telem() {
		return _dsTPdata_LayeredParameterList_Telem.toArray(new DsTPdata_LayeredParameters_T[0]);
	}

	public void setDsTPdata_LayeredParameterList_Telem(DsTPdata_LayeredParameters_T[] values) {
		_dsTPdata_LayeredParameterList_Telem.clear();
		java.util.Collections.addAll(_dsTPdata_LayeredParameterList_Telem, values);
	}

	public void addDsTPdata_LayeredParameterList_Telem(DsTPdata_LayeredParameters_T value) {
		_dsTPdata_LayeredParameterList_Telem.add(value);
	}

	/**
	 * Throws IndexOutOfBoundsException when index is negative or not below the count.
	 */
	public DsTPdata_LayeredParameters_T getDsTPdata_LayeredParameterList_Telem(int index) {
		return _dsTPdata_LayeredParameterList_Telem.get(index);
	}

	public int getDsTPdata_LayeredParameterList_TelemCount() {
		return _dsTPdata_LayeredParameterList_Telem.size();
	}
}
