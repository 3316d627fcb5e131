package com.belvevan.oms1350.wdm.appserver.otdr.scan.dto;

public class OtdrAdminUploadedSorDTO {

	private String fileName;
	private String fileType;
	private String scanType;
	private long uploadTime;

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public void setScanType(String scanType) {
		this.scanType = scanType;
	}

	public void setUploadTime(long uploadTime) {
		this.uploadTime = uploadTime;
	}
}
