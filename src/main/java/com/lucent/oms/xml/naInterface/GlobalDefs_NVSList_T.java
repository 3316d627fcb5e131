/*
 * Ordered list of name-value string pairs used for transmission parameters and additional info,
 * with bulk set, append, indexed read and a count. Duplicate names stay as separate entries,
 * because nothing compares names.
 */
package com.lucent.oms.xml.naInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GlobalDefs_NVSList_T {

	private java.util.List<GlobalDefs_NameAndValueString_T> _globalDefs_NVSList_Telem = new java.util.ArrayList<GlobalDefs_NameAndValueString_T>();

	/**
	 * Returns a new array of the current pair references; the pair objects themselves are shared
	 * with the list.
	 */
	public GlobalDefs_NameAndValueString_T[] getGlobalDefs_NVSList_Telem() {
		return _globalDefs_NVSList_Telem.toArray(new GlobalDefs_NameAndValueString_T[0]);
	}

	public void setGlobalDefs_NVSList_Telem(GlobalDefs_NameAndValueString_T[] values) {
		_globalDefs_NVSList_Telem.clear();
		java.util.Collections.addAll(_globalDefs_NVSList_Telem, values);
	}

	public void addGlobalDefs_NVSList_Telem(GlobalDefs_NameAndValueString_T value) {
		_globalDefs_NVSList_Telem.add(value);
	}

	public GlobalDefs_NameAndValueString_T getGlobalDefs_NVSList_Telem(int index) {
		return _globalDefs_NVSList_Telem.get(index);
	}

	public int getGlobalDefs_NVSList_TelemCount() {
		return _globalDefs_NVSList_Telem.size();
	}
}
