package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.nfmt.npr.nodestate.CommunicationState;
import com.nokia.oms1350.otn.ason.nml.entities.enums.AdministrationStatus;
import com.nokia.oms1350.otn.ason.nml.entities.enums.GlobConfDwnldSt;
import com.nokia.oms1350.otn.ason.nml.entities.enums.NEType;

public class Ason_Ne {

	private Node asonNode;
	private AdministrationStatus configNeStatus;
	private Integer emlDomId;
	private Integer emlNeId;
	private String emlNeType;
	private String guiLabel;
	private Integer id;
	private String ipAddress;
	private String model;
	private String nadString;
	private NEType neType;
	private CommunicationState newCommunicationState;
	private Object newSupervisionState;
	private GlobConfDwnldSt otnConfDownldSt;
	private Object systemMode;
	private String version;
	private int wdmNodeHandle;

	public Node getAsonNode() {
		return asonNode;
	}

	public AdministrationStatus getConfigNeStatus() {
		return configNeStatus;
	}

	public Integer getEmlDomId() {
		return emlDomId;
	}

	public Integer getEmlNeId() {
		return emlNeId;
	}

	public String getEmlNeType() {
		return emlNeType;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public Integer getId() {
		return id;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public String getModel() {
		return model;
	}

	public String getNadString() {
		return nadString;
	}

	public NEType getNeType() {
		return neType;
	}

	public CommunicationState getNewCommunicationState() {
		return newCommunicationState;
	}

	public Object getNewSupervisionState() {
		return newSupervisionState;
	}

	public GlobConfDwnldSt getOtnConfDownldSt() {
		return otnConfDownldSt;
	}

	public Object getSystemMode() {
		return systemMode;
	}

	public String getVersion() {
		return version;
	}

	public int getWdmNodeHandle() {
		return wdmNodeHandle;
	}
}
