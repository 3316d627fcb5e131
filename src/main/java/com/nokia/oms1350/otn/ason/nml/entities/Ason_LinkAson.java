package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.InternalCable;
import com.nokia.oms1350.otn.ason.nml.entities.enums.LateringType;

public class Ason_LinkAson {

	private String guiLabel;
	private Integer id;
	private InternalCable internalCable;
	private LateringType lateringType;
	private Integer otnMapper;
	private PortConn portConn;
	private ThreeR threeR;

	public String getGuiLabel() {
		return guiLabel;
	}

	public Integer getId() {
		return id;
	}

	public InternalCable getInternalCable() {
		return internalCable;
	}

	public LateringType getLateringType() {
		return lateringType;
	}

	public Integer getOtnMapper() {
		return otnMapper;
	}

	public PortConn getPortConn() {
		return portConn;
	}

	public ThreeR getThreeR() {
		return threeR;
	}
}
