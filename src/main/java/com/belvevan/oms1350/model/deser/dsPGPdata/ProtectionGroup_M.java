/*
 * Describes one protection group: its PGPname_M, labels, type, scheme state and reversion mode, a
 * rate and wtrTime held as short, the TPname_M members and ProtectionUnit_M entries it covers, and
 * name/value parameters. Fields are public and also have accessor pairs, so both paths act on the
 * same state. With the no-argument constructor, userLabel, owner, nativeName, switchMode,
 * springProtocol and springNodeId start as empty strings. The other references start as null, the
 * shorts as zero and nonPreEmptibleTraffic as false.
 */
package com.belvevan.oms1350.model.deser.dsPGPdata;

import com.belvevan.oms1350.model.deser.dsCommon.PGPname_M;
import com.belvevan.oms1350.model.deser.globalDefs.NameAndValueString_M;
import com.nokia.nfmt.events.model.TPname_M;

public class ProtectionGroup_M {
	
public ProtectionGroup_M() {
		super();
	}

public PGPname_M pgpName;
	
public String userLabel="";
	
public String owner="";
	
public String nativeName="";
	
public String protectionGroupType;
	
public String protectionSchemeState;
	
public String reversionMode;
	
/**
 * A short holds -32768 to 32767; an int narrowed into it wraps, so 40000 cast to short is stored
 * as -25536.
 */
public short rate;	
	
/**
 * Array references in this class are stored as passed, so the group shares them with whoever
 * supplied them; null means not yet set rather than empty.
 */
public TPname_M[] pgpTPList;
	
public NameAndValueString_M[] pgpParameters;
	
public boolean nonPreEmptibleTraffic;
	
/**
 * Same short range as rate; the setter stores any short, negative included.
 */
public short wtrTime;
	
public String switchMode="";
	
public String springProtocol="";
	
public String springNodeId="";
	
public ProtectionUnit_M[] puList;

public PGPname_M getPgpName() {
	return pgpName;
}

public void setPgpName(PGPname_M pgpName) {
	this.pgpName = pgpName;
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

public String getProtectionGroupType() {
	return protectionGroupType;
}

public void setProtectionGroupType(String protectionGroupType) {
	this.protectionGroupType = protectionGroupType;
}

public String getProtectionSchemeState() {
	return protectionSchemeState;
}

public void setProtectionSchemeState(String protectionSchemeState) {
	this.protectionSchemeState = protectionSchemeState;
}

public String getReversionMode() {
	return reversionMode;
}

public void setReversionMode(String reversionMode) {
	this.reversionMode = reversionMode;
}

public short getRate() {
	return rate;
}

public void setRate(short rate) {
	this.rate = rate;
}

public TPname_M[] getPgpTPList() {
	return pgpTPList;
}

public void setPgpTPList(TPname_M[] pgpTPList) {
	this.pgpTPList = pgpTPList;
}

public NameAndValueString_M[] getPgpParameters() {
	return pgpParameters;
}

public void setPgpParameters(NameAndValueString_M[] pgpParameters) {
	this.pgpParameters = pgpParameters;
}

public boolean isNonPreEmptibleTraffic() {
	return nonPreEmptibleTraffic;
}

public void setNonPreEmptibleTraffic(boolean nonPreEmptibleTraffic) {
	this.nonPreEmptibleTraffic = nonPreEmptibleTraffic;
}

public short getWtrTime() {
	return wtrTime;
}

public void setWtrTime(short wtrTime) {
	this.wtrTime = wtrTime;
}

public String getSwitchMode() {
	return switchMode;
}

public void setSwitchMode(String switchMode) {
	this.switchMode = switchMode;
}

public String getSpringProtocol() {
	return springProtocol;
}

public void setSpringProtocol(String springProtocol) {
	this.springProtocol = springProtocol;
}

public String getSpringNodeId() {
	return springNodeId;
}

public void setSpringNodeId(String springNodeId) {
	this.springNodeId = springNodeId;
}

public ProtectionUnit_M[] getPuList() {
	return puList;
}

public void setPuList(ProtectionUnit_M[] puList) {
	this.puList = puList;
}

/**
 * Sixteen parameters in field order. The six Strings from userLabel through reversionMode and the
 * three from switchMode through springNodeId compile even if swapped. The same holds for rate and
 * wtrTime, both short.
 */
public ProtectionGroup_M(PGPname_M pgpName, String userLabel, String owner,
		String nativeName, String protectionGroupType,
		String protectionSchemeState, String reversionMode, short rate,
		TPname_M[] pgpTPList, NameAndValueString_M[] pgpParameters,
		boolean nonPreEmptibleTraffic, short wtrTime, String switchMode,
		String springProtocol, String springNodeId, ProtectionUnit_M[] puList) {
	super();
	this.pgpName = pgpName;
	this.userLabel = userLabel;
	this.owner = owner;
	this.nativeName = nativeName;
	this.protectionGroupType = protectionGroupType;
	this.protectionSchemeState = protectionSchemeState;
	this.reversionMode = reversionMode;
	this.rate = rate;
	this.pgpTPList = pgpTPList;
	this.pgpParameters = pgpParameters;
	this.nonPreEmptibleTraffic = nonPreEmptibleTraffic;
	this.wtrTime = wtrTime;
	this.switchMode = switchMode;
	this.springProtocol = springProtocol;
	this.springNodeId = springNodeId;
	this.puList = puList;
}

}
