/*
 * Entity exposing one property name through a getter, with no setter.
 */
package com.nokia.nfmt.dbpropertydata.entity;

public class NfmtPropertyData {
	private String propertyName;

	public String getPropertyName() {
		return propertyName;
	}
}
