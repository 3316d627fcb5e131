package com.nokia.oms1350.otn.entities;

import java.util.Calendar;
import java.util.Date;

public class DarkFiber {

	private Boolean dcmpresent;
	private Integer destNeId;
	private Integer id;
	private String modifiedOpertor;
	private Date modifyDate;
	private String operator;
	private String otdrPortState;
	private String ramanReady;
	private Integer sourceNeId;
	private String userLabel;
	private String aOtdrPort;
	private String aPort;
	private String zOtdrPort;
	private String zPort;
	private Calendar createdDate;
	private String key;
	private String useOpertion;
	private String aFiberLength;
	private String aFiberType;
	private String aNode;
	private String zFiberLength;
	private String zFiberType;
	private String zNode;

	public Calendar getCreatedDate() {
		return createdDate;
	}

	public Integer getDestNeId() {
		return destNeId;
	}

	public Integer getId() {
		return id;
	}

	public String getKey() {
		return key;
	}

	public String getModifiedOpertor() {
		return modifiedOpertor;
	}

	public Date getModifyDate() {
		return modifyDate;
	}

	public String getOperator() {
		return operator;
	}

	public String getOtdrPortState() {
		return otdrPortState;
	}

	public String getRamanReady() {
		return ramanReady;
	}

	public Integer getSourceNeId() {
		return sourceNeId;
	}

	public String getUseOpertion() {
		return useOpertion;
	}

	public String getUserLabel() {
		return userLabel;
	}

	public String getaFiberLength() {
		return aFiberLength;
	}

	public String getaFiberType() {
		return aFiberType;
	}

	public String getaNode() {
		return aNode;
	}

	public String getaOtdrPort() {
		return aOtdrPort;
	}

	public String getaPort() {
		return aPort;
	}

	public String getzFiberLength() {
		return zFiberLength;
	}

	public String getzFiberType() {
		return zFiberType;
	}

	public String getzNode() {
		return zNode;
	}

	public String getzOtdrPort() {
		return zOtdrPort;
	}

	public String getzPort() {
		return zPort;
	}

	public void setDcmpresent(Boolean dcmpresent) {
		this.dcmpresent = dcmpresent;
	}

	public void setDestNeId(Integer destNeId) {
		this.destNeId = destNeId;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setModifiedOpertor(String modifiedOpertor) {
		this.modifiedOpertor = modifiedOpertor;
	}

	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public void setOtdrPortState(String otdrPortState) {
		this.otdrPortState = otdrPortState;
	}

	public void setRamanReady(String ramanReady) {
		this.ramanReady = ramanReady;
	}

	public void setSourceNeId(Integer sourceNeId) {
		this.sourceNeId = sourceNeId;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}

	public void setaOtdrPort(String aOtdrPort) {
		this.aOtdrPort = aOtdrPort;
	}

	public void setaPort(String aPort) {
		this.aPort = aPort;
	}

	public void setzOtdrPort(String zOtdrPort) {
		this.zOtdrPort = zOtdrPort;
	}

	public void setzPort(String zPort) {
		this.zPort = zPort;
	}
}
