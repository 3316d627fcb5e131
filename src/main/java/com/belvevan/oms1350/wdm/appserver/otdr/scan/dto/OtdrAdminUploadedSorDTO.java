/*
 * A plain holder of four values with getters and setters: file name, file type, scan type and
 * upload time.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.dto;

/** A SOR file uploaded by the administrator, as the uploaded-trace list answers it. */
public class OtdrAdminUploadedSorDTO {

	private String fileName;
	private String fileType;
	private String scanType;
	/**
	 * uploadTime is a long primitive, so a time that was never set reads as 0.
	 */
	private long uploadTime;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getScanType() {
		return scanType;
	}

	public void setScanType(String scanType) {
		this.scanType = scanType;
	}

	public long getUploadTime() {
		return uploadTime;
	}

	public void setUploadTime(long uploadTime) {
		this.uploadTime = uploadTime;
	}
}
