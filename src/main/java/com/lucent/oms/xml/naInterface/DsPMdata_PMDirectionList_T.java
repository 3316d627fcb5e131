/*
 * Ordered, growable list of DsPMdata_PMDirection_T values that DsPMdata_PMTPselect_T uses as its
 * direction selection; callers fill it by bulk set, append or indexed set, and read it back as an
 * array.
 */
package com.lucent.oms.xml.naInterface;

import com.lucent.oms.xml.naInterface.types.DsPMdata_PMDirection_T;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DsPMdata_PMDirectionList_T {

	private java.util.List<DsPMdata_PMDirection_T> _dsPMdata_PMDirectionList_Telem = new java.util.ArrayList<DsPMdata_PMDirection_T>();

	public DsPMdata_PMDirection_T[] getDsPMdata_PMDirectionList_Telem() {
		return _dsPMdata_PMDirectionList_Telem.toArray(new DsPMdata_PMDirection_T[0]);
	}

	public void setDsPMdata_PMDirectionList_Telem(DsPMdata_PMDirection_T[] values) {
		_dsPMdata_PMDirectionList_Telem.clear();
		java.util.Collections.addAll(_dsPMdata_PMDirectionList_Telem, values);
	}

	public void addDsPMdata_PMDirectionList_Telem(DsPMdata_PMDirection_T value) {
		_dsPMdata_PMDirectionList_Telem.add(value);
	}

	/**
	 * Pads with nulls until the index exists: index 2 on an empty list adds three nulls, then sets
	 * slot 2, leaving slots 0 and 1 null.
	 */
	public void setDsPMdata_PMDirectionList_Telem(int index, DsPMdata_PMDirection_T value) {
		while (_dsPMdata_PMDirectionList_Telem.size() <= index) {
			_dsPMdata_PMDirectionList_Telem.add(null);
		}
		_dsPMdata_PMDirectionList_Telem.set(index, value);
	}
}
