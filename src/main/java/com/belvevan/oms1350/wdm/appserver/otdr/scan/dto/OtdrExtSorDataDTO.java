package com.belvevan.oms1350.wdm.appserver.otdr.scan.dto;

import java.util.Date;

/**
 * The fields have package-private access, so classes in the same package can read and write them
 * without the accessors.
 */
public class OtdrExtSorDataDTO {
	
	/**
	 * Boxed Long here, unlike the int connectionId in the other OTDR DTOs, so it can be null and
	 * has to be converted when copying between them.
	 */
	Long connectionId;
	String portName;
	String otdrPortName;
	String direction;
	String sorFileName;
	/**
	 * The setter and getter store and hand back this same Date object, so a change made to it by
	 * the caller is seen here as well.
	 */
	Date uploadTime;
	String sorScanType;
	/**
	 * Text field next to the Date uploadTime; the two are set on their own and nothing here keeps
	 * them in agreement.
	 */
	String uploadedOn;
	String fileType;
	
	/**
	 * Values are assigned as passed, with no null or format checks.
	 */
	public OtdrExtSorDataDTO(final Long connectionId, final String portName, final String otdrPortName, final String direction, final String sorFileName, final Date uploadTime, final String sorScanType, final String uploadedOn, final String fileType) {
		this.connectionId = connectionId;
		this.portName = portName;
		this.otdrPortName = otdrPortName;
		this.direction = direction;
		this.sorFileName = sorFileName;
		this.uploadTime = uploadTime;
		this.sorScanType = sorScanType;
		this.uploadedOn = uploadedOn;
		this.fileType = fileType;
	}
	
	/**
	 * Leaves every field null, for code that fills the object through setters.
	 */
	public OtdrExtSorDataDTO() {
		
	}

	/**
	 * @return the connectionId
	 */
	public Long getConnectionId() {
		return connectionId;
	}

	/**
	 * @param connectionId the connectionId to set
	 */
	public void setConnectionId(final Long connectionId) {
		this.connectionId = connectionId;
	}

	/**
	 * @return the portName
	 */
	public String getPortName() {
		return portName;
	}

	/**
	 * @param portName the portName to set
	 */
	public void setPortName(final String portName) {
		this.portName = portName;
	}

	/**
	 * @return the otdrPortName
	 */
	public String getOtdrPortName() {
		return otdrPortName;
	}

	/**
	 * @param otdrPortName the otdrPortName to set
	 */
	public void setOtdrPortName(final String otdrPortName) {
		this.otdrPortName = otdrPortName;
	}

	/**
	 * @return the direction
	 */
	public String getDirection() {
		return direction;
	}

	/**
	 * @param direction the direction to set
	 */
	public void setDirection(final String direction) {
		this.direction = direction;
	}

	/**
	 * @return the sorFileName
	 */
	public String getSorFileName() {
		return sorFileName;
	}

	/**
	 * @param sorFileName the sorFileName to set
	 */
	public void setSorFileName(final String sorFileName) {
		this.sorFileName = sorFileName;
	}

	/**
	 * @return the uploadTime
	 */
	public Date getUploadTime() {
		return uploadTime;
	}

	/**
	 * @param uploadTime the uploadTime to set
	 */
	public void setUploadTime(final Date uploadTime) {
		this.uploadTime = uploadTime;
	}

	/**
	 * @return the sorScanType
	 */
	public String getSorScanType() {
		return sorScanType;
	}

	/**
	 * @param sorScanType the sorScanType to set
	 */
	public void setSorScanType(final String sorScanType) {
		this.sorScanType = sorScanType;
	}

	/**
	 * @return the uploadedOn
	 */
	public String getUploadedOn() {
		return uploadedOn;
	}

	/**
	 * @param uploadedOn the uploadedOn to set
	 */
	public void setUploadedOn(final String uploadedOn) {
		this.uploadedOn = uploadedOn;
	}

	/**
	 * @return the fileType
	 */
	public String getFileType() {
		return fileType;
	}

	/**
	 * @param fileType the fileType to set
	 */
	public void setFileType(final String fileType) {
		this.fileType = fileType;
	}

	@Override
	public String toString() {
		return "OtdrExtSorDataDTO [connectionId=" + connectionId + ", portName=" + portName + ", otdrPortName=" + otdrPortName + ", direction=" + direction + ", sorFileName=" + sorFileName + ", uploadTime=" + uploadTime + ", sorScanType=" + sorScanType + ", uploadedOn=" + uploadedOn + ", fileType=" + fileType + "]";
	}

}
