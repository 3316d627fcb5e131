/*
 * Plain bean of one log entry about a file: class and system name, key, id, outcome, file type and
 * date, and two file names, the commission file name and the real one. Every field is a String
 * that starts null. fileDate is kept as text that nothing here parses or checks, and ids compare
 * as text rather than as numbers.
 */
package com.nokia.oms1350.wdm.common.model;

public class CpbLogs {

	private String className;
	private String commissionFileName;
	private String fileDate;
	private String fileType;
	private String id;
	private String key;
	private String outcome;
	private String realFileName;
	private String systemName;

	public String getClassName() {
		return className;
	}

	public String getCommissionFileName() {
		return commissionFileName;
	}

	public String getFileDate() {
		return fileDate;
	}

	public String getFileType() {
		return fileType;
	}

	public String getKey() {
		return key;
	}

	public String getOutcome() {
		return outcome;
	}

	public String getSystemName() {
		return systemName;
	}

	public String getId() {
		return id;
	}

	public String getRealFileName() {
		return realFileName;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setCommissionFileName(String commissionFileName) {
		this.commissionFileName = commissionFileName;
	}

	public void setFileDate(String fileDate) {
		this.fileDate = fileDate;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setOutcome(String outcome) {
		this.outcome = outcome;
	}

	public void setRealFileName(String realFileName) {
		this.realFileName = realFileName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}
}
