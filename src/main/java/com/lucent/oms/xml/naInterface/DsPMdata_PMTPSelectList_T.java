/*
 * Ordered list of DsPMdata_PMTPselect_T entries, each naming a termination point and its PM
 * filters; DsPerfMgnt_GetAllCurrentPMdataReq_T carries one as the request's selection.
 */
package com.lucent.oms.xml.naInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DsPMdata_PMTPSelectList_T {

	private java.util.List<DsPMdata_PMTPselect_T> _dsPMdata_PMTPSelectList_Telem = new java.util.ArrayList<DsPMdata_PMTPselect_T>();

	/**
	 * Each call builds a new array of the current references, so reordering or replacing entries
	 * in the array does not change the list.
	 */
	public DsPMdata_PMTPselect_T[] getDsPMdata_PMTPSelectList_Telem() {
		return _dsPMdata_PMTPSelectList_Telem.toArray(new DsPMdata_PMTPselect_T[0]);
	}

	public void setDsPMdata_PMTPSelectList_Telem(DsPMdata_PMTPselect_T[] values) {
		_dsPMdata_PMTPSelectList_Telem.clear();
		java.util.Collections.addAll(_dsPMdata_PMTPSelectList_Telem, values);
	}

	public void addDsPMdata_PMTPSelectList_Telem(DsPMdata_PMTPselect_T value) {
		_dsPMdata_PMTPSelectList_Telem.add(value);
	}

	public void setDsPMdata_PMTPSelectList_Telem(int index, DsPMdata_PMTPselect_T value) {
		while (_dsPMdata_PMTPSelectList_Telem.size() <= index) {
			_dsPMdata_PMTPSelectList_Telem.add(null);
		}
		_dsPMdata_PMTPSelectList_Telem.set(index, value);
	}
}
