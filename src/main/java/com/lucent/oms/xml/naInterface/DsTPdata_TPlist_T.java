/*
 * Ordered list of DsTPdata_TerminationPoint_T entries that DsTPmgnt_TPresp_T returns; callers read
 * it as an array copy, by index, or by count.
 */
package com.lucent.oms.xml.naInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DsTPdata_TPlist_T {

	private java.util.List<DsTPdata_TerminationPoint_T> _dsTPdata_TPlist_Telem = new java.util.ArrayList<DsTPdata_TerminationPoint_T>();

	public DsTPdata_TerminationPoint_T[] getDsTPdata_TPlist_Telem() {
		return _dsTPdata_TPlist_Telem.toArray(new DsTPdata_TerminationPoint_T[0]);
	}

	/**
	 * Clears first, then copies the array's references; a null array throws NullPointerException
	 * after the clear.
	 */
	public void setDsTPdata_TPlist_Telem(DsTPdata_TerminationPoint_T[] values) {
		_dsTPdata_TPlist_Telem.clear();
		java.util.Collections.addAll(_dsTPdata_TPlist_Telem, values);
	}

	public void addDsTPdata_TPlist_Telem(DsTPdata_TerminationPoint_T value) {
		_dsTPdata_TPlist_Telem.add(value);
	}

	/**
	 * The index must run from 0 to the count minus 1.
	 */
	public DsTPdata_TerminationPoint_T getDsTPdata_TPlist_Telem(int index) {
		return _dsTPdata_TPlist_Telem.get(index);
	}

	public int getDsTPdata_TPlist_TelemCount() {
		return _dsTPdata_TPlist_Telem.size();
	}
}
