package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.AlarmStatus;
import com.nokia.oms1350.otn.ason.nml.entities.enums.OperationalState;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ProtectionPathType;

public class Trail {

	private AlarmStatus alarmStatus;
	private String guiLabel;
	private Object id;
	private String nadString;
	private OperationalState operationalState;
	private ProtectionPathType protType;
	private Object transportNtw;

	public AlarmStatus getAlarmStatus() {
		return alarmStatus;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public Object getId() {
		return id;
	}

	public String getNadString() {
		return nadString;
	}

	public OperationalState getOperationalState() {
		return operationalState;
	}

	public ProtectionPathType getProtType() {
		return protType;
	}

	public Object getTransportNtw() {
		return transportNtw;
	}
}
