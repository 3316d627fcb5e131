package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.InternalCable;

public class Ason_LinkAson {

	private Object guiLabel;
	private Integer id;
	private InternalCable internalCable;
	private Object lateringType;
	private Integer otnMapper;
	private Object portConn;
	private ThreeR threeR;

	public Object getGuiLabel() {
		return guiLabel;
	}

	public Integer getId() {
		return id;
	}

	public InternalCable getInternalCable() {
		return internalCable;
	}

	public Object getLateringType() {
		return lateringType;
	}

	public Integer getOtnMapper() {
		return otnMapper;
	}

	public Object getPortConn() {
		return portConn;
	}

	public ThreeR getThreeR() {
		return threeR;
	}
}
