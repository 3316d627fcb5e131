/*
 * Header fields of an EPT file, all kept as Strings: the creation time, the OMS version, the
 * format and EPT format versions, and a partial upload marker.
 */
package com.belvevan.oms1350.wdm.common.model.ept;

public class EPTHeaderData {
	private String creationTime;
	/**
	 * The capitalised field names pair with getOMSVersion and getEPTformatVersion, which by
	 * JavaBeans naming keep the properties OMSVersion and EPTformatVersion. Renaming only one side
	 * breaks that match.
	 */
	private String OMSVersion;
	private String formatVersion;
	private String EPTformatVersion;
	/**
	 * Held as a String rather than a boolean, so whatever text is stored comes back unchanged.
	 */
	private String partialUpload;

	public String getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(String creationTime) {
		this.creationTime = creationTime;
	}

	public String getOMSVersion() {
		return OMSVersion;
	}

	public void setOMSVersion(String OMSVersion) {
		this.OMSVersion = OMSVersion;
	}

	public String getFormatVersion() {
		return formatVersion;
	}

	public void setFormatVersion(String formatVersion) {
		this.formatVersion = formatVersion;
	}

	public String getEPTformatVersion() {
		return EPTformatVersion;
	}

	public void setEPTformatVersion(String EPTformatVersion) {
		this.EPTformatVersion = EPTformatVersion;
	}

	public String getPartialUpload() {
		return partialUpload;
	}

	public void setPartialUpload(String partialUpload) {
		this.partialUpload = partialUpload;
	}
}
