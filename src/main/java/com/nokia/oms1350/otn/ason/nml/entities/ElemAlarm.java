package com.nokia.oms1350.otn.ason.nml.entities;

import com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter.EptAdapterControllerBeanImpl;
import com.nokia.oms1350.otn.ason.nml.entities.enums.PerceivedSeverity;

public class ElemAlarm {

	private String className;
	private EptAdapterControllerBeanImpl elemAlrDate;
	private String elemAlrNeLabel;
	private String elemAlrObjLabel;
	private String elemAlrProbCause;
	private String elemAlrSA;
	private PerceivedSeverity elemAlrSeverity;
	private String elemAlrType;
	private String nativeProbableCause;
	private String objalmid;
	private String rootAlarm;
	private String eAlarmid;

	public EptAdapterControllerBeanImpl getElemAlrDate() {
		return elemAlrDate;
	}

	public String getElemAlrNeLabel() {
		return elemAlrNeLabel;
	}

	public String getElemAlrObjLabel() {
		return elemAlrObjLabel;
	}

	public String getElemAlrProbCause() {
		return elemAlrProbCause;
	}

	public String getElemAlrSA() {
		return elemAlrSA;
	}

	public PerceivedSeverity getElemAlrSeverity() {
		return elemAlrSeverity;
	}

	public String getElemAlrType() {
		return elemAlrType;
	}

	public String getNativeProbableCause() {
		return nativeProbableCause;
	}

	public String getObjalmid() {
		return objalmid;
	}

	public String getRootAlarm() {
		return rootAlarm;
	}

	public String geteAlarmid() {
		return eAlarmid;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
