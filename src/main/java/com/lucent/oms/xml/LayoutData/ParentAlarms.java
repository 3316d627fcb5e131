/*
 * Records one alarm entry as the tpId and tpName fields and an enumerated severity; id and name
 * are set separately, so nothing keeps them consistent.
 */
package com.lucent.oms.xml.LayoutData;

import com.lucent.oms.xml.LayoutData.types.OmsAlarmSeverity_T;

public class ParentAlarms {

	private long _tpId;
	private OmsAlarmSeverity_T _severity;
	private String _tpName;

	public long getTpId() {
		return _tpId;
	}

	public void setTpId(long tpId) {
		_tpId = tpId;
	}

	public OmsAlarmSeverity_T getSeverity() {
		return _severity;
	}

	public void setSeverity(OmsAlarmSeverity_T severity) {
		_severity = severity;
	}

	public String getTpName() {
		return _tpName;
	}

	public void setTpName(String tpName) {
		_tpName = tpName;
	}
}
