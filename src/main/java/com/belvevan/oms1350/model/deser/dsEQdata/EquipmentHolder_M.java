/*
 * Describes one equipment holder: its own EquipmentName_M, labels, a holder type and state, the
 * equipment expected or installed in it, a list of acceptable equipment types and name/value
 * extras. The same state is reachable through public fields and through accessor pairs, so code
 * may read or write either way. The no-argument constructor gives empty strings only to userLabel,
 * owner and nativeName. Every other reference field stays null and alarmReportingIndicator stays
 * false until set.
 */
package com.belvevan.oms1350.model.deser.dsEQdata;

import com.belvevan.oms1350.model.deser.dsCommon.EquipmentName_M;
import com.belvevan.oms1350.model.deser.globalDefs.NameAndValueString_M;

public class EquipmentHolder_M {
	
public EquipmentHolder_M() {
		super();
	}

public EquipmentName_M equipment;
	
public String userLabel="";
	
public String owner="";
	
public String nativeName="";
	
public boolean alarmReportingIndicator;
	
public String holderType;
	
/**
 * Same type as equipment but a separate reference; either may be null on its own, and the class
 * does not compare them.
 */
public EquipmentName_M expectedOrInstalledEquipment;
	
/**
 * Null until set rather than an empty array, so code iterating it needs a null check; the setter
 * keeps the caller's array reference.
 */
public String[] acceptableEquipmentTypeList;
	
public String holderState;
	
public NameAndValueString_M[] additionalInfo;

public EquipmentName_M getEquipment() {
	return equipment;
}

public void setEquipment(EquipmentName_M equipment) {
	this.equipment = equipment;
}

public String getUserLabel() {
	return userLabel;
}

public void setUserLabel(String userLabel) {
	this.userLabel = userLabel;
}

public String getOwner() {
	return owner;
}

public void setOwner(String owner) {
	this.owner = owner;
}

public String getNativeName() {
	return nativeName;
}

public void setNativeName(String nativeName) {
	this.nativeName = nativeName;
}

public boolean isAlarmReportingIndicator() {
	return alarmReportingIndicator;
}

public void setAlarmReportingIndicator(boolean alarmReportingIndicator) {
	this.alarmReportingIndicator = alarmReportingIndicator;
}

public String getHolderType() {
	return holderType;
}

public void setHolderType(String holderType) {
	this.holderType = holderType;
}

public EquipmentName_M getExpectedOrInstalledEquipment() {
	return expectedOrInstalledEquipment;
}

public void setExpectedOrInstalledEquipment(
		EquipmentName_M expectedOrInstalledEquipment) {
	this.expectedOrInstalledEquipment = expectedOrInstalledEquipment;
}

public String[] getAcceptableEquipmentTypeList() {
	return acceptableEquipmentTypeList;
}

public void setAcceptableEquipmentTypeList(String[] acceptableEquipmentTypeList) {
	this.acceptableEquipmentTypeList = acceptableEquipmentTypeList;
}

public String getHolderState() {
	return holderState;
}

public void setHolderState(String holderState) {
	this.holderState = holderState;
}

public NameAndValueString_M[] getAdditionalInfo() {
	return additionalInfo;
}

public void setAdditionalInfo(NameAndValueString_M[] additionalInfo) {
	this.additionalInfo = additionalInfo;
}

/**
 * Ten parameters in field order. The adjacent Strings userLabel, owner and nativeName, and the two
 * EquipmentName_M arguments, can be swapped at a call site without a compile error. Null arguments
 * replace the empty-string defaults.
 */
public EquipmentHolder_M(EquipmentName_M equipment, String userLabel,
		String owner, String nativeName, boolean alarmReportingIndicator,
		String holderType, EquipmentName_M expectedOrInstalledEquipment,
		String[] acceptableEquipmentTypeList, String holderState,
		NameAndValueString_M[] additionalInfo) {
	super();
	this.equipment = equipment;
	this.userLabel = userLabel;
	this.owner = owner;
	this.nativeName = nativeName;
	this.alarmReportingIndicator = alarmReportingIndicator;
	this.holderType = holderType;
	this.expectedOrInstalledEquipment = expectedOrInstalledEquipment;
	this.acceptableEquipmentTypeList = acceptableEquipmentTypeList;
	this.holderState = holderState;
	this.additionalInfo = additionalInfo;
}

}
