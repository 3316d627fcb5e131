/*
 * Carries one protection switch event as short codes for protection type, switch reason and layer
 * rate, plus an int element time. It also holds four EventSource_M references (group, protected,
 * from and to resource), each with a native string and a short type code, and an array of
 * SwitchParam_M. Every field is public and mirrored by an accessor. Nothing is checked or derived,
 * so instances are filled field by field or through the eighteen-argument constructor.
 */
package com.belvevan.oms1350.model.deser.PSEEventChannel;

public class PSEEvent_M {
	public int eventId;
	/**
	 * These are raw short codes with no mapping in this class; setting them from an int needs a
	 * cast, which truncates values outside -32768 to 32767.
	 */
	public short protectionType;
	public short switchReason;
	public int elementTime;
	public short layerRate;
	/**
	 * Each of these four references is matched by a native string and a type code below, in the
	 * same order: group, protected, from, to.
	 */
	public EventSource_M groupName;
	public EventSource_M protectedResource;
	public EventSource_M fromResource;
	public EventSource_M toResource;
	
	/**
	 * The native values are stored here
	 */
	public String nativeGroupName = "";
	/**
	 * Like nativeGroupName, these native strings default to empty rather than null, so a
	 * default-built event can be compared or concatenated without null checks.
	 */
	public String nativeProtectedResource = "";
	public String nativeFromResource = "";
	public String nativeToResource = "";
	/**
	 * Type codes for the four resources, in the same order as the EventSource_M fields; each is
	 * zero until set.
	 */
	public short groupType;
	public short protectedResourceType;
	public short fromResourceType;
	public short toResourceType;
	public SwitchParam_M[] switchParamList;
	
	/**
	 * Leaves every numeric field zero, the four EventSource_M references and switchParamList null,
	 * and the four native strings empty.
	 */
	public PSEEvent_M() {
		
	}

	public int getEventId() {
		return eventId;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public short getProtectionType() {
		return protectionType;
	}

	public void setProtectionType(short protectionType) {
		this.protectionType = protectionType;
	}

	public short getSwitchReason() {
		return switchReason;
	}

	public void setSwitchReason(short switchReason) {
		this.switchReason = switchReason;
	}

	public int getElementTime() {
		return elementTime;
	}

	public void setElementTime(int elementTime) {
		this.elementTime = elementTime;
	}

	public short getLayerRate() {
		return layerRate;
	}

	public void setLayerRate(short layerRate) {
		this.layerRate = layerRate;
	}

	public EventSource_M getGroupName() {
		return groupName;
	}

	public void setGroupName(EventSource_M groupName) {
		this.groupName = groupName;
	}

	public EventSource_M getProtectedResource() {
		return protectedResource;
	}

	public void setProtectedResource(EventSource_M protectedResource) {
		this.protectedResource = protectedResource;
	}

	public EventSource_M getFromResource() {
		return fromResource;
	}

	public void setFromResource(EventSource_M fromResource) {
		this.fromResource = fromResource;
	}

	public EventSource_M getToResource() {
		return toResource;
	}

	public void setToResource(EventSource_M toResource) {
		this.toResource = toResource;
	}

	public String getNativeGroupName() {
		return nativeGroupName;
	}

	public void setNativeGroupName(String nativeGroupName) {
		this.nativeGroupName = nativeGroupName;
	}

	public String getNativeProtectedResource() {
		return nativeProtectedResource;
	}

	public void setNativeProtectedResource(String nativeProtectedResource) {
		this.nativeProtectedResource = nativeProtectedResource;
	}

	public String getNativeFromResource() {
		return nativeFromResource;
	}

	public void setNativeFromResource(String nativeFromResource) {
		this.nativeFromResource = nativeFromResource;
	}

	public String getNativeToResource() {
		return nativeToResource;
	}

	public void setNativeToResource(String nativeToResource) {
		this.nativeToResource = nativeToResource;
	}

	public short getGroupType() {
		return groupType;
	}

	public void setGroupType(short groupType) {
		this.groupType = groupType;
	}

	public short getProtectedResourceType() {
		return protectedResourceType;
	}

	public void setProtectedResourceType(short protectedResourceType) {
		this.protectedResourceType = protectedResourceType;
	}

	public short getFromResourceType() {
		return fromResourceType;
	}

	public void setFromResourceType(short fromResourceType) {
		this.fromResourceType = fromResourceType;
	}

	public short getToResourceType() {
		return toResourceType;
	}

	public void setToResourceType(short toResourceType) {
		this.toResourceType = toResourceType;
	}

	public SwitchParam_M[] getSwitchParamList() {
		return switchParamList;
	}

	public void setSwitchParamList(SwitchParam_M[] switchParamList) {
		this.switchParamList = switchParamList;
	}

	/**
	 * Assigns all eighteen values exactly as given, with no copying of the arrays or sources.
	 * Passing null for a native string replaces its empty default, so the empty-string guarantee
	 * holds only when an event is built through the no-argument constructor.
	 */
	public PSEEvent_M(int eventId, short protectionType, short switchReason,
			int elementTime, short layerRate, EventSource_M groupName,
			EventSource_M protectedResource, EventSource_M fromResource,
			EventSource_M toResource, String nativeGroupName,
			String nativeProtectedResource, String nativeFromResource,
			String nativeToResource, short groupType,
			short protectedResourceType, short fromResourceType,
			short toResourceType, SwitchParam_M[] switchParamList) {
		this.eventId = eventId;
		this.protectionType = protectionType;
		this.switchReason = switchReason;
		this.elementTime = elementTime;
		this.layerRate = layerRate;
		this.groupName = groupName;
		this.protectedResource = protectedResource;
		this.fromResource = fromResource;
		this.toResource = toResource;
		this.nativeGroupName = nativeGroupName;
		this.nativeProtectedResource = nativeProtectedResource;
		this.nativeFromResource = nativeFromResource;
		this.nativeToResource = nativeToResource;
		this.groupType = groupType;
		this.protectedResourceType = protectedResourceType;
		this.fromResourceType = fromResourceType;
		this.toResourceType = toResourceType;
		this.switchParamList = switchParamList;
	}
	
	

	
}
