/*
 * Wraps one ArrayList of GranularityDefs_Granularity_T values, read through an array snapshot.
 * Writes go through a clear-and-refill setter, an appender, or an indexed setter that grows the
 * list.
 */
package com.lucent.oms.xml.naInterface;

import com.lucent.oms.xml.naInterface.types.GranularityDefs_Granularity_T;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DsPMdata_GranularityList_T {

	private java.util.List<GranularityDefs_Granularity_T> _dsPMdata_GranularityList_Telem = new java.util.ArrayList<GranularityDefs_Granularity_T>();

	public GranularityDefs_Granularity_T[] getDsPMdata_GranularityList_Telem() {
		return _dsPMdata_GranularityList_Telem.toArray(new GranularityDefs_Granularity_T[0]);
	}

	/**
	 * Clears first and then copies in array order. A null array throws NullPointerException after
	 * the clear, leaving the list empty.
	 */
	public void setDsPMdata_GranularityList_Telem(GranularityDefs_Granularity_T[] values) {
		_dsPMdata_GranularityList_Telem.clear();
		java.util.Collections.addAll(_dsPMdata_GranularityList_Telem, values);
	}

	public void addDsPMdata_GranularityList_Telem(GranularityDefs_Granularity_T value) {
		_dsPMdata_GranularityList_Telem.add(value);
	}

	/**
	 * Pads with null until the index exists, then overwrites that slot. On an empty list, index 2
	 * adds three nulls and sets slot 2, giving [null, null, value]. A negative index skips the
	 * loop, and set then throws IndexOutOfBoundsException.
	 */
	public void setDsPMdata_GranularityList_Telem(int index, GranularityDefs_Granularity_T value) {
		while (_dsPMdata_GranularityList_Telem.size() <= index) {
			_dsPMdata_GranularityList_Telem.add(null);
		}
		_dsPMdata_GranularityList_Telem.set(index, value);
	}
}
