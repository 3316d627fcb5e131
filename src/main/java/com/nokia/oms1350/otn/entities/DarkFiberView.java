package com.nokia.oms1350.otn.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.ScanStatus;
import com.nokia.oms1350.otn.entities.enums.otdr.OtdrScanStatusEnum;
import java.util.Calendar;
import java.util.Date;

public class DarkFiberView {

	private String className;
	private Calendar createdDate;
	private Boolean dcmpresent;
	private String guiLabel;
	private Integer id;
	private Boolean kmlLinked;
	private String modifiedOpertor;
	private Date modifyDate;
	private String nadString;
	private String operator;
	private ScanStatus otdrScanStatus;
	private OtdrScanStatusEnum otdrSummary;
	private Boolean otdrSupported;
	private Boolean physLinkAss;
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

	public String getClassName() {
		return className;
	}

	public Calendar getCreatedDate() {
		return createdDate;
	}

	public Boolean getDcmpresent() {
		return dcmpresent;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public Integer getId() {
		return id;
	}

	public Boolean getKmlLinked() {
		return kmlLinked;
	}

	public String getModifiedOpertor() {
		return modifiedOpertor;
	}

	public Date getModifyDate() {
		return modifyDate;
	}

	public String getNadString() {
		return nadString;
	}

	public String getOperator() {
		return operator;
	}

	public ScanStatus getOtdrScanStatus() {
		return otdrScanStatus;
	}

	public OtdrScanStatusEnum getOtdrSummary() {
		return otdrSummary;
	}

	public Boolean getOtdrSupported() {
		return otdrSupported;
	}

	public Boolean getPhysLinkAss() {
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
