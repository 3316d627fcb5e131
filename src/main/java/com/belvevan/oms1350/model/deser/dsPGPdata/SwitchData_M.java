/*
 * Describes one protection switch: protection type, reason, layer rate and the PGPname_M group. It
 * also holds three TPname_M references for the protected point and the points switched away from
 * and to, and two EHname_M references for the equipment switched away from and to. A condition
 * type and effect, name/value parameters and a ProtectionUnit_M array complete it. None of its
 * String fields has an initializer, so the no-argument constructor leaves every reference null and
 * layerRate zero.
 */
package com.belvevan.oms1350.model.deser.dsPGPdata;

import com.belvevan.oms1350.model.deser.dsCommon.EHname_M;
import com.belvevan.oms1350.model.deser.dsCommon.PGPname_M;
import com.belvevan.oms1350.model.deser.globalDefs.NameAndValueString_M;
import com.nokia.nfmt.events.model.TPname_M;

public class SwitchData_M {

public SwitchData_M() {
		super();
	}

public String protectionType;
	
public String switchReason;
	
/**
 * Same short range as ProtectionGroup_M.rate; values cast in from int wrap, so 70000 becomes 4464.
 */
public short layerRate;
	
public PGPname_M groupName;
	
/**
 * Three fields of the same type follow; code must pick them by name, since nothing in the class
 * links them or checks them against each other.
 */
public TPname_M protectedTP;
	
public TPname_M switchAwayFromTP;
	
public TPname_M switchToTP;
	
public EHname_M switchAwayFromEQ;

public EHname_M switchToEQ;

public String conditionType;
	
public String conditionEffect;
	
public NameAndValueString_M[] switchParams;
	
public ProtectionUnit_M[] puList;

public String getProtectionType() {
	return protectionType;
}

public void setProtectionType(String protectionType) {
	this.protectionType = protectionType;
}

public String getSwitchReason() {
	return switchReason;
}

public void setSwitchReason(String switchReason) {
	this.switchReason = switchReason;
}

public short getLayerRate() {
	return layerRate;
}

public void setLayerRate(short layerRate) {
	this.layerRate = layerRate;
}

public PGPname_M getGroupName() {
	return groupName;
}

public void setGroupName(PGPname_M groupName) {
	this.groupName = groupName;
}

public TPname_M getProtectedTP() {
	return protectedTP;
}

public void setProtectedTP(TPname_M protectedTP) {
	this.protectedTP = protectedTP;
}

public TPname_M getSwitchAwayFromTP() {
	return switchAwayFromTP;
}

public void setSwitchAwayFromTP(TPname_M switchAwayFromTP) {
	this.switchAwayFromTP = switchAwayFromTP;
}

public TPname_M getSwitchToTP() {
	return switchToTP;
}

public void setSwitchToTP(TPname_M switchToTP) {
	this.switchToTP = switchToTP;
}

public EHname_M getSwitchAwayFromEQ() {
	return switchAwayFromEQ;
}

public void setSwitchAwayFromEQ(EHname_M switchAwayFromEQ) {
	this.switchAwayFromEQ = switchAwayFromEQ;
}

public EHname_M getSwitchToEQ() {
	return switchToEQ;
}

public void setSwitchToEQ(EHname_M switchToEQ) {
	this.switchToEQ = switchToEQ;
}

public String getConditionType() {
	return conditionType;
}

public void setConditionType(String conditionType) {
	this.conditionType = conditionType;
}

public String getConditionEffect() {
	return conditionEffect;
}

public void setConditionEffect(String conditionEffect) {
	this.conditionEffect = conditionEffect;
}

public NameAndValueString_M[] getSwitchParams() {
	return switchParams;
}

public void setSwitchParams(NameAndValueString_M[] switchParams) {
	this.switchParams = switchParams;
}

public ProtectionUnit_M[] getPuList() {
	return puList;
}

public void setPuList(ProtectionUnit_M[] puList) {
	this.puList = puList;
}

/**
 * Thirteen parameters in field order. The three TPname_M arguments, the two EHname_M arguments,
 * and the String pairs on either side compile even if swapped, so call sites must follow this
 * order exactly.
 */
public SwitchData_M(String protectionType, String switchReason,
		short layerRate, PGPname_M groupName, TPname_M protectedTP,
		TPname_M switchAwayFromTP, TPname_M switchToTP,
		EHname_M switchAwayFromEQ, EHname_M switchToEQ, String conditionType,
		String conditionEffect, NameAndValueString_M[] switchParams,
		ProtectionUnit_M[] puList) {
	super();
	this.protectionType = protectionType;
	this.switchReason = switchReason;
	this.layerRate = layerRate;
	this.groupName = groupName;
	this.protectedTP = protectedTP;
	this.switchAwayFromTP = switchAwayFromTP;
	this.switchToTP = switchToTP;
	this.switchAwayFromEQ = switchAwayFromEQ;
	this.switchToEQ = switchToEQ;
	this.conditionType = conditionType;
	this.conditionEffect = conditionEffect;
	this.switchParams = switchParams;
	this.puList = puList;
}
}
