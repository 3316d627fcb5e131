/*
 * Describes one ptp by id, native name and primary rate, plus an ordered list of
 * LoopBackTypeWithStatus entries. The list is created empty, supports copy-out, replace-all,
 * append and count, and accepts duplicates, so the same loopback type may appear more than once.
 */
package com.lucent.oms.xml.LayoutData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ParentTpDetails {

	private long _ptpId;
	private String _ptpNativeName;
	private long _ptpPrimaryRate;
	private java.util.List<LoopBackTypeWithStatus> _loopBackTypeWithStatus = new java.util.ArrayList<LoopBackTypeWithStatus>();

	public long getPtpId() {
		return _ptpId;
	}

	public void setPtpId(long ptpId) {
		_ptpId = ptpId;
	}

	public String getPtpNativeName() {
		return _ptpNativeName;
	}

	public void setPtpNativeName(String ptpNativeName) {
		_ptpNativeName = ptpNativeName;
	}

	public long getPtpPrimaryRate() {
		return _ptpPrimaryRate;
	}

	public void setPtpPrimaryRate(long ptpPrimaryRate) {
		_ptpPrimaryRate = ptpPrimaryRate;
	}

	public LoopBackTypeWithStatus[] getLoopBackTypeWithStatus() {
		return _loopBackTypeWithStatus.toArray(new LoopBackTypeWithStatus[0]);
	}

	public void setLoopBackTypeWithStatus(LoopBackTypeWithStatus[] values) {
		// Clearing comes first, so a null array leaves the list empty before addAll throws.
		_loopBackTypeWithStatus.clear();
		java.util.Collections.addAll(_loopBackTypeWithStatus, values);
	}

	public void addLoopBackTypeWithStatus(LoopBackTypeWithStatus value) {
		_loopBackTypeWithStatus.add(value);
	}

	public int getLoopBackTypeWithStatusCount() {
		return _loopBackTypeWithStatus.size();
	}
}
