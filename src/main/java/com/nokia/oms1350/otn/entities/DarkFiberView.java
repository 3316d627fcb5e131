package com.nokia.oms1350.otn.entities;

import com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter.EptAdapterControllerBeanImpl;

public class DarkFiberView {

	private Object className;
	private Object createdDate;
	private Object dcmpresent;
	private String guiLabel;
	private Integer id;
	private Object kmlLinked;
	private String modifiedOpertor;
	private EptAdapterControllerBeanImpl modifyDate;
	private String nadString;
	private String operator;
	private Object otdrScanStatus;
	private Object otdrSummary;
	private Object otdrSupported;
	private Object physLinkAss;
	private String ramanReady;
	private Integer aEndNeId;
	private String aNode;
	private String aOtdrPort;
	private String aPortLabel;
	private Integer zEndNeId;
	private String zNode;
	private String zOtdrPort;
	private String zPortLabel;
	private boolean aEndManagedNE;
	private boolean sync;
	private boolean zEndManagedNE;

	public Object getClassName() {
		return className;
	}

	public Object getCreatedDate() {
		return createdDate;
	}

	public Object getDcmpresent() {
		return dcmpresent;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public Integer getId() {
		return id;
	}

	public Object getKmlLinked() {
		return kmlLinked;
	}

	public String getModifiedOpertor() {
		return modifiedOpertor;
	}

	public EptAdapterControllerBeanImpl getModifyDate() {
		return modifyDate;
	}

	public String getNadString() {
		return nadString;
	}

	public String getOperator() {
		return operator;
	}

	public Object getOtdrScanStatus() {
		return otdrScanStatus;
	}

	public Object getOtdrSummary() {
		return otdrSummary;
	}

	public Object getOtdrSupported() {
		return otdrSupported;
	}

	public Object getPhysLinkAss() {
		return physLinkAss;
	}

	public String getRamanReady() {
		return ramanReady;
	}

	public Integer getaEndNeId() {
		return aEndNeId;
	}

	public String getaNode() {
		return aNode;
	}

	public String getaOtdrPort() {
		return aOtdrPort;
	}

	public String getaPortLabel() {
		return aPortLabel;
	}

	public Integer getzEndNeId() {
		return zEndNeId;
	}

	public String getzNode() {
		return zNode;
	}

	public String getzOtdrPort() {
		return zOtdrPort;
	}

	public String getzPortLabel() {
		return zPortLabel;
	}

	public boolean isAEndManagedNE() {
		return aEndManagedNE;
	}

	public boolean isSync() {
		return sync;
	}

	public boolean isZEndManagedNE() {
		return zEndManagedNE;
	}

	public boolean hasKmlLinked() {
		return kmlLinked != null && kmlLinked;
	}

	public boolean hasOtdrSupported() {
		return otdrSupported != null && otdrSupported;
	}

	public boolean hasPhysLinkAss() {
		return physLinkAss != null && physLinkAss;
	}
}
