/*
 * Holds an event type string with an array of CdnTPInfo_M entries, reachable through the public
 * fields, the setters or the two-argument constructor.
 */
package com.belvevan.oms1350.model.deser.TPMEventChannel;

import com.belvevan.oms1350.model.deser.tpDefs.CdnTPInfo_M;

public class CdnTPEvent_M {

public CdnTPEvent_M() {
		super();
	}

public String eventType;
	
/**
 * Stays null until assigned; the setter and constructor keep the caller's array reference, so
 * later changes to that array show through here.
 */
public CdnTPInfo_M[] cdnTPInfoList;

public String getEventType() {
	return eventType;
}
public void setEventType(String eventType) {
	this.eventType = eventType;
}
public CdnTPInfo_M[] getCdnTPInfoList() {
	return cdnTPInfoList;
}
public void setCdnTPInfoList(CdnTPInfo_M[] cdnTPInfoList) {
	this.cdnTPInfoList = cdnTPInfoList;
}
public CdnTPEvent_M(String eventType, CdnTPInfo_M[] cdnTPInfoList) {
	super();
	this.eventType = eventType;
	this.cdnTPInfoList = cdnTPInfoList;
}
}
