/*
 * Pairs a user label with a GlobalDefs_NVSList_T. The setter stores the given object reference, so
 * later changes made through that reference are seen here.
 */
package com.lucent.oms.xml.naInterface;

public class DsNe_T {

	private String _userLabel;
	private GlobalDefs_NVSList_T _additionalInfo;

	public String getUserLabel() {
		return _userLabel;
	}

	public void setUserLabel(String userLabel) {
		_userLabel = userLabel;
	}

	public GlobalDefs_NVSList_T getAdditionalInfo() {
		return _additionalInfo;
	}

	public void setAdditionalInfo(GlobalDefs_NVSList_T additionalInfo) {
		_additionalInfo = additionalInfo;
	}
}
