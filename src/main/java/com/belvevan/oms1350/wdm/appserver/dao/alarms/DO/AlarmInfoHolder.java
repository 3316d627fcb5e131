/*
 * Pairs one elementary alarm record with one NML alarm record and a total record count, so one
 * object carries both views of an alarm.
 */
package com.belvevan.oms1350.wdm.appserver.dao.alarms.DO;

import com.belvevan.oms1350.wdm.common.model.ElementaryAlarmInfo;
import com.belvevan.oms1350.wdm.common.model.NMLAlarmInfo;

public class AlarmInfoHolder {
	
	
	public int getTotalRecordCount() {
		return totalRecordCount;
	}

	public void setTotalRecordCount(int totalRecordCount) {
		this.totalRecordCount = totalRecordCount;
	}

	private ElementaryAlarmInfo elemAlm;
	private NMLAlarmInfo nmlAlm;
	public int totalRecordCount;
	{
		// This instance initializer runs before any constructor body, so both getters return
		// non-null objects until a setter replaces them.
		elemAlm = new ElementaryAlarmInfo();
		nmlAlm = new NMLAlarmInfo();
	}
	public ElementaryAlarmInfo getElemAlm() {
		return elemAlm;
	}
	public void setElemAlm(ElementaryAlarmInfo elem) {
		this.elemAlm = elem;
	}
	public NMLAlarmInfo getNmlAlm() {
		return nmlAlm;
	}
	public void setNmlAlm(NMLAlarmInfo nmlAlm) {
		this.nmlAlm = nmlAlm;
	}
	/**
	 * This reads through the current elementary part, so it reflects the value last passed to
	 * setElemAlm.
	 */
	public String getTnAlrId(){
		return getElemAlm().getTnAlrId();
	}
	public String getPathAlId() {
	    return getNmlAlm().getPathalId();
	}
	@Override
	public String toString() {
		return "AlarmInfoHolder [elemAlm=" + elemAlm + ", nmlAlm=" + nmlAlm
				+ "]";
	}
	
	
}
