/*
 * Extends the shared object reference with two free-form strings, model and version, both null
 * until set and never checked.
 */
package com.lucent.oms.xml.routingData;

public class MeReference_T extends ObjectReference_T {

	private String _meModel;
	private String _meVersion;

	public String getMeModel() {
		return _meModel;
	}

	public void setMeModel(String meModel) {
		_meModel = meModel;
	}

	public String getMeVersion() {
		return _meVersion;
	}

	public void setMeVersion(String meVersion) {
		_meVersion = meVersion;
	}
}
