/*
 * Ordered, growable list of DsPMdata_PMLocation_T values held by DsPMdata_PMTPselect_T as its
 * location selection, and read back as an array copy.
 */
package com.lucent.oms.xml.naInterface;

import com.lucent.oms.xml.naInterface.types.DsPMdata_PMLocation_T;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DsPMdata_PMLocationList_T {

	private java.util.List<DsPMdata_PMLocation_T> _dsPMdata_PMLocationList_Telem = new java.util.ArrayList<DsPMdata_PMLocation_T>();

	public DsPMdata_PMLocation_T[] getDsPMdata_PMLocationList_Telem() {
		return _dsPMdata_PMLocationList_Telem.toArray(new DsPMdata_PMLocation_T[0]);
	}

	/**
	 * Clears before copying, so a null array throws NullPointerException and leaves the list
	 * empty.
	 */
	public void setDsPMdata_PMLocationList_Telem(DsPMdata_PMLocation_T[] values) {
		_dsPMdata_PMLocationList_Telem.clear();
		java.util.Collections.addAll(_dsPMdata_PMLocationList_Telem, values);
	}

	public void addDsPMdata_PMLocationList_Telem(DsPMdata_PMLocation_T value) {
		_dsPMdata_PMLocationList_Telem.add(value);
	}

	/**
	 * A negative index skips the padding loop, and ArrayList.set then throws
	 * IndexOutOfBoundsException.
	 */
	public void setDsPMdata_PMLocationList_Telem(int index, DsPMdata_PMLocation_T value) {
		while (_dsPMdata_PMLocationList_Telem.size() <= index) {
			_dsPMdata_PMLocationList_Telem.add(null);
		}
		_dsPMdata_PMLocationList_Telem.set(index, value);
	}
}
