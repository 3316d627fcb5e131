/*
 * Describes a protection switch event. It holds the protection type, switch reason, element time,
 * layer rate, priority, condition type and effect. Four EventSource_M values stand for the group
 * and the protected, switched-to and switched-away-from resources, and an array of SwitchParam_M
 * follows. It holds no CommonEventDetails_M, so its time, layer rate and priority are its own
 * fields. Objects are either built empty and filled later or built all at once by the
 * twelve-argument constructor.
 */
package com.belvevan.oms1350.model.deser.FaultEventNotification;

public class PSEEvent_M {

	/**
	 * No field has an initializer, so with the no-arg constructor every string and EventSource_M
	 * reference is null and the numeric fields are 0.
	 */
	public String protectionType;
	public String switchReason;
	public int elementTime;
	public short layerRate;
	public short priority;
	/**
	 * groupName is typed EventSource_M, not String, so the group is named with the same fields as
	 * any other event source.
	 */
	public EventSource_M groupName;
	public EventSource_M protectedResource;
	public EventSource_M switchToResource;
	public EventSource_M switchAwayFromResource;
	public String conditionType;
	public String conditionEffect;
	/**
	 * switchParamList has no getter or setter; the public field and the full constructor are the
	 * only ways shown to read or set it.
	 */
	public SwitchParam_M[] switchParamList;

	public PSEEvent_M() {
	}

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

	public short getPriority() {
		return priority;
	}

	public void setPriority(short priority) {
		this.priority = priority;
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

	public EventSource_M getSwitchToResource() {
		return switchToResource;
	}

	public void setSwitchToResource(EventSource_M switchToResource) {
		this.switchToResource = switchToResource;
	}

	public EventSource_M getSwitchAwayFromResource() {
		return switchAwayFromResource;
	}

	public void setSwitchAwayFromResource(EventSource_M switchAwayFromResource) {
		this.switchAwayFromResource = switchAwayFromResource;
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

	/**
	 * Stores all twelve arguments directly, so the EventSource_M objects and the array are shared
	 * with the caller, not copied.
	 */
	public PSEEvent_M(String protectionType, String switchReason, int elementTime, short layerRate, short priority,
			EventSource_M groupName, EventSource_M protectedResource, EventSource_M switchToResource,
			EventSource_M switchAwayFromResource, String conditionType, String conditionEffect,
			SwitchParam_M[] switchParamList) {
		super();
		this.protectionType = protectionType;
		this.switchReason = switchReason;
		this.elementTime = elementTime;
		this.layerRate = layerRate;
		this.priority = priority;
		this.groupName = groupName;
		this.protectedResource = protectedResource;
		this.switchToResource = switchToResource;
		this.switchAwayFromResource = switchAwayFromResource;
		this.conditionType = conditionType;
		this.conditionEffect = conditionEffect;
		this.switchParamList = switchParamList;
	}
}
