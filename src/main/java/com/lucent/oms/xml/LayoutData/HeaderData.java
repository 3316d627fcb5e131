/*
 * Groups header information: a header type, an ordered list of ConnectionOrderData entries, and
 * single GroupOrderData and SncHeaderData references.
 */
package com.lucent.oms.xml.LayoutData;

import com.lucent.oms.xml.LayoutData.types.GLHeaderType_T;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HeaderData {

	private GLHeaderType_T _headerType;
	/**
	 * Created empty here so the list accessors never see null; the list keeps insertion order and
	 * accepts duplicate and null entries.
	 */
	private java.util.List<ConnectionOrderData> _connectionOrderData = new java.util.ArrayList<ConnectionOrderData>();
	private GroupOrderData _groupOrderData;
	private SncHeaderData _sncHeaderData;

	public GLHeaderType_T getHeaderType() {
		return _headerType;
	}

	public void setHeaderType(GLHeaderType_T headerType) {
		_headerType = headerType;
	}

	public ConnectionOrderData[] getConnectionOrderData() {
		// Returns a new array on each call, so changing the array does not alter the stored list.
		return _connectionOrderData.toArray(new ConnectionOrderData[0]);
	}

	public void setConnectionOrderData(ConnectionOrderData[] values) {
		// Clears first, then copies, so a null array makes addAll throw after the list has already
		// been emptied.
		_connectionOrderData.clear();
		java.util.Collections.addAll(_connectionOrderData, values);
	}

	public void addConnectionOrderData(ConnectionOrderData value) {
		_connectionOrderData.add(value);
	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside 0 to size minus one.
	 */
	public ConnectionOrderData getConnectionOrderData(int index) {
		return _connectionOrderData.get(index);
	}

	public GroupOrderData getGroupOrderData() {
		return _groupOrderData;
	}

	public void setGroupOrderData(GroupOrderData groupOrderData) {
		_groupOrderData = groupOrderData;
	}

	public SncHeaderData getSncHeaderData() {
		return _sncHeaderData;
	}

	public void setSncHeaderData(SncHeaderData sncHeaderData) {
		_sncHeaderData = sncHeaderData;
	}
}
