/*
 * Carries one domain event as a mutable record: an event type, a domain name, a flag, a
 * domainUpateTime value, the domainID and parentDomainID, and four arrays of user strings. Every
 * field is public and also reachable through getters and setters that use the same field. The
 * ten-argument constructor fills all of them in one call.
 */
package com.belvevan.oms1350.model.deser.DPEventChannel;

public class DomainEvent_M {
	public String eventType;
	/**
	 * Defaults to the empty string rather than null, so a record built with the no-argument
	 * constructor that never gets a name still returns "" from getDomainName. The ten-argument
	 * constructor and the setter overwrite this default with whatever they are given, null
	 * included.
	 */
	public String domainName = "";
	public boolean modResourceForParent;
	public int domainUpateTime;
	public int domainID;
	public int parentDomainID;
	/**
	 * Each of the four arrays starts null when the no-argument constructor is used. The setters
	 * and the constructor keep the caller's array itself, not a copy, so later edits to that array
	 * change this record too.
	 */
	public String[] addeUserList;
	public String[] removedUserList;
	public String[] restrictedUserList;
	public String[] impactedUserList;

	public DomainEvent_M() {
		super();
	}

	public String getEventType() {
		return this.eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getDomainName() {
		return this.domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public boolean isModResourceForParent() {
		return this.modResourceForParent;
	}

	public void setModResourceForParent(boolean modResourceForParent) {
		this.modResourceForParent = modResourceForParent;
	}

	public int getDomainUpateTime() {
		return this.domainUpateTime;
	}

	public void setDomainUpateTime(int domainUpateTime) {
		this.domainUpateTime = domainUpateTime;
	}

	public int getDomainID() {
		return this.domainID;
	}

	public void setDomainID(int domainID) {
		this.domainID = domainID;
	}

	public int getParentDomainID() {
		return this.parentDomainID;
	}

	public void setParentDomainID(int parentDomainID) {
		this.parentDomainID = parentDomainID;
	}

	public String[] getAddeUserList() {
		return this.addeUserList;
	}

	public void setAddeUserList(String[] addeUserList) {
		this.addeUserList = addeUserList;
	}

	public String[] getRemovedUserList() {
		return this.removedUserList;
	}

	public void setRemovedUserList(String[] removedUserList) {
		this.removedUserList = removedUserList;
	}

	public String[] getRestrictedUserList() {
		return this.restrictedUserList;
	}

	public void setRestrictedUserList(String[] restrictedUserList) {
		this.restrictedUserList = restrictedUserList;
	}

	public String[] getImpactedUserList() {
		return this.impactedUserList;
	}

	public void setImpactedUserList(String[] impactedUserList) {
		this.impactedUserList = impactedUserList;
	}

	public DomainEvent_M(String eventType, String domainName, boolean modResourceForParent, int domainUpateTime,
			int domainID, int parentDomainID, String[] addeUserList, String[] removedUserList,
			String[] restrictedUserList, String[] impactedUserList) {
		super();
		this.eventType = eventType;
		this.domainName = domainName;
		this.modResourceForParent = modResourceForParent;
		this.domainUpateTime = domainUpateTime;
		this.domainID = domainID;
		this.parentDomainID = parentDomainID;
		this.addeUserList = addeUserList;
		this.removedUserList = removedUserList;
		this.restrictedUserList = restrictedUserList;
		this.impactedUserList = impactedUserList;
	}

}
