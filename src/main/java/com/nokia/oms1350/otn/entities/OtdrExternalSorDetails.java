package com.nokia.oms1350.otn.entities;

import java.util.Date;

public class OtdrExternalSorDetails {

	private Integer connectionId;
	private Integer connectionType;
	private Object direction;
	private Double endOfFiber;
	private String filetype;
	private String otdrPortName;
	private Object portName;
	private Object sorScanType;
	private String sorfileName;
	private String uploadedOn;
	private Date uploadtime;

	public void setConnectionId(Integer connectionId) {
		this.connectionId = connectionId;
	}

	public void setConnectionType(Integer connectionType) {
		this.connectionType = connectionType;
	}

	public void setDirection(Object direction) {
		this.direction = direction;
	}

	public void setEndOfFiber(Double endOfFiber) {
		this.endOfFiber = endOfFiber;
	}

	public void setFiletype(String filetype) {
		this.filetype = filetype;
	}

	public void setOtdrPortName(String otdrPortName) {
		this.otdrPortName = otdrPortName;
	}

	public void setPortName(Object portName) {
		this.portName = portName;
	}

	public void setSorScanType(Object sorScanType) {
		this.sorScanType = sorScanType;
	}

	public void setSorfileName(String sorfileName) {
		this.sorfileName = sorfileName;
	}

	public void setUploadedOn(String uploadedOn) {
		this.uploadedOn = uploadedOn;
	}

	public void setUploadtime(Date uploadtime) {
		this.uploadtime = uploadtime;
	}
}
