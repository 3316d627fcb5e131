package com.belvevan.oms1350.wdm.common.model.ept;

public class EPTHeaderData {
	private String creationTime;
	private String OMSVersion;
	private String formatVersion;
	private String EPTformatVersion;
	private String partialUpload;

	public void setCreationTime(String creationTime) {
		this.creationTime = creationTime;
	}

	public void setOMSVersion(String OMSVersion) {
		this.OMSVersion = OMSVersion;
	}

	public void setFormatVersion(String formatVersion) {
		this.formatVersion = formatVersion;
	}

	public void setEPTformatVersion(String EPTformatVersion) {
		this.EPTformatVersion = EPTformatVersion;
	}

	public void setPartialUpload(String partialUpload) {
		this.partialUpload = partialUpload;
	}
}
