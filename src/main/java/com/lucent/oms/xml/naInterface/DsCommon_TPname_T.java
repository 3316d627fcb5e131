/*
 * Holds six independent name parts, each a String with a plain getter and setter. This class does
 * not combine, order or check them: setting one part never touches another, and an unset part
 * reads null. Any combined name has to be built outside this class.
 */
package com.lucent.oms.xml.naInterface;

public class DsCommon_TPname_T {

	private String _ncName;
	private String _neName;
	private String _ptpName;
	private String _ctpName;
	private String _ftpName;
	private String _tcmName;

	public String getNcName() {
		return _ncName;
	}

	public void setNcName(String ncName) {
		_ncName = ncName;
	}

	public String getNeName() {
		return _neName;
	}

	public void setNeName(String neName) {
		_neName = neName;
	}

	public String getPtpName() {
		return _ptpName;
	}

	public void setPtpName(String ptpName) {
		_ptpName = ptpName;
	}

	public String getCtpName() {
		return _ctpName;
	}

	public void setCtpName(String ctpName) {
		_ctpName = ctpName;
	}

	public String getFtpName() {
		return _ftpName;
	}

	public void setFtpName(String ftpName) {
		_ftpName = ftpName;
	}

	public String getTcmName() {
		return _tcmName;
	}

	public void setTcmName(String tcmName) {
		_tcmName = tcmName;
	}
}
