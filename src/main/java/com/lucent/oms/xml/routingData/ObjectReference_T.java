/*
 * Carries the identifying fields shared by every reference type in this package: a numeric object
 * id plus user, native, relative, display and interface names. Subclasses either add nothing or,
 * like MeReference_T, add a few strings, so code that needs only identity can treat any of them as
 * this base type. No field is validated or tied to another, and each is null until its setter
 * runs.
 */
package com.lucent.oms.xml.routingData;

import java.math.BigDecimal;

public class ObjectReference_T {

	/**
	 * BigDecimal keeps large or fractional ids exact; null means no id has been set.
	 */
	private BigDecimal _objectId;
	private String _userLabel;
	private String _nativeName;
	private String _relativeName;
	private String _displayName;
	private String _interfaceName;

	public BigDecimal getObjectId() {
		return _objectId;
	}

	public void setObjectId(BigDecimal objectId) {
		_objectId = objectId;
	}

	public String getUserLabel() {
		return _userLabel;
	}

	public void setUserLabel(String userLabel) {
		_userLabel = userLabel;
	}

	public String getNativeName() {
		return _nativeName;
	}

	public void setNativeName(String nativeName) {
		_nativeName = nativeName;
	}

	public String getRelativeName() {
		return _relativeName;
	}

	public void setRelativeName(String relativeName) {
		_relativeName = relativeName;
	}

	public String getDisplayName() {
		return _displayName;
	}

	public void setDisplayName(String displayName) {
		_displayName = displayName;
	}

	public String getInterfaceName() {
		return _interfaceName;
	}

	public void setInterfaceName(String interfaceName) {
		_interfaceName = interfaceName;
	}
}
