/*
 * Describes one generated network data file: its name and URL, its status and percent completed,
 * an id and generation time, and the scoping inputs it was built from. Those inputs are the
 * physical connection list, the constraint criteria and list, a class name and a NAD string. Each
 * field has a getter and setter pair.
 */
package com.belvevan.oms1350.wdm.common.model.ept;

public class EPTNetworkDataFileData {
	private String networkDataFileName;
	private String networkDataFileUrl;
	private String status;
	/**
	 * A String, so the value passes through unparsed, and callers must convert it before doing
	 * arithmetic.
	 */
	private String percentCompleted;
	/**
	 * A boxed Long, so null means no id has been set, unlike the primitive fileGenerationTime
	 * below it.
	 */
	private Long id;
	/**
	 * A primitive long, so a time that was never set reads as 0, and a caller cannot tell that
	 * apart from a real 0.
	 */
	private long fileGenerationTime;
	/**
	 * This list and the scoping fields are single Strings, so any list they hold is encoded inside
	 * the text, and parsing it is left to callers.
	 */
	private String physicalConnList;
	private String scopingConstraintCriteria;
	private String className;
	/**
	 * Here this is one String, whereas EPTFlagFileData keeps its NAD strings as a Set.
	 */
	private String nadString;
	private String scopingConstraintList;

	public String getNetworkDataFileName() {
		return networkDataFileName;
	}

	public void setNetworkDataFileName(String networkDataFileName) {
		this.networkDataFileName = networkDataFileName;
	}

	public String getNetworkDataFileUrl() {
		return networkDataFileUrl;
	}

	public void setNetworkDataFileUrl(String networkDataFileUrl) {
		this.networkDataFileUrl = networkDataFileUrl;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPercentCompleted() {
		return percentCompleted;
	}

	public void setPercentCompleted(String percentCompleted) {
		this.percentCompleted = percentCompleted;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public long getFileGenerationTime() {
		return fileGenerationTime;
	}

	public void setFileGenerationTime(long fileGenerationTime) {
		this.fileGenerationTime = fileGenerationTime;
	}

	public String getPhysicalConnList() {
		return physicalConnList;
	}

	public void setPhysicalConnList(String physicalConnList) {
		this.physicalConnList = physicalConnList;
	}

	public String getScopingConstraintCriteria() {
		return scopingConstraintCriteria;
	}

	public void setScopingConstraintCriteria(String scopingConstraintCriteria) {
		this.scopingConstraintCriteria = scopingConstraintCriteria;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getNadString() {
		return nadString;
	}

	public void setNadString(String nadString) {
		this.nadString = nadString;
	}

	public String getScopingConstraintList() {
		return scopingConstraintList;
	}

	public void setScopingConstraintList(String scopingConstraintList) {
		this.scopingConstraintList = scopingConstraintList;
	}
}
