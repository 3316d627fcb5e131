/*
 * A mutable data holder for one trail record, with no behavior beyond storing and returning
 * values. Each private field has a plain getter and setter, and the public className can also be
 * assigned directly. There is no constructor, no validation and no equals or hashCode, so callers
 * fill in whatever fields they have one by one. toString joins most fields into one readable line.
 */
package com.belvevan.oms1350.wdm.rest.model;

/**
 * No constructor is declared, so the implicit no-argument one leaves every String, Integer and
 * Date field null and every int field 0 until a setter runs.
 */
public class OchASONTrailObject 
{
	//Trail
	private String userLabel;
	private String resType;
	/**
	 * restoredDuration and id are Integer wrappers, so they stay null until set. The int fields
	 * such as teLinkId, connectId and progressiveNum read 0 when never set, so for them 0 cannot
	 * be told apart from an unset value.
	 */
	private Integer restoredDuration;
	/**
	 * The setter stores the caller's Date reference as is and the getter hands the same object
	 * back, so changing that Date afterwards also changes the value held here.
	 */
	private java.util.Date restoredTime;
	private String type;
	private String timeSlots;
	private String aPortName;
	private String zPortName;
	private String aNodeName;
	private String zNodeName;
	private int teLinkId;
	private String wdmFrequency;
	private String currentFrequency;
	private String otuSignalType;
	private String layeringType;
	private String tSlotGranularity;
	private String routeRole;
	private int progressiveNum;
	private String tunnelType;
	private String asonAdmState;
	private String alarmStatus;
	private Integer id;
	private String threerResource;
	
	private int connectId;
	
	private int otnMapper;
	private int parentId;
	private int childParentId;
	private String wdmBandIdent;

	private String key;
	private String name;
	private String objectId;
	private String eventType;
	private String classType;
	private String idClass;
	
	
	/**
	 * Unlike every other field, className is public, so it can be assigned directly without going
	 * through setClassName. Nothing in this class sets it, so it stays null until a caller does.
	 */
	public String className;
	
	public int getOtnMapper() {
		return otnMapper;
	}
	
	public void setOtnMapper(int otnMapper) {
		this.otnMapper = otnMapper;
	}
	
	public String getClassName() {
		return className;
	}
	
	public void setClassName(String className) {
		this.className = className;
	}
	
	public String getUserLabel() {
		return userLabel;
	}
	
	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}

	 
	public String getResType() {
		return resType;
	}

	
	/**
	 * May return null because the field is an Integer. Assigning the result to an int unboxes it
	 * and throws NullPointerException when it was never set.
	 */
	public Integer getRestoredDuration() {
		return restoredDuration;
	}


	public void setRestoredDuration(Integer restoredDuration) {
		this.restoredDuration = restoredDuration;
	}

	public java.util.Date getRestoredTime() {
		return restoredTime;
	}
	
	public void setRestoredTime(java.util.Date restoredTime) {
		this.restoredTime = restoredTime;
	}
	public void setResType(String resType) {
		this.resType = resType;
	}
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getTimeSlots() {
		return timeSlots;
	}
	public void setTimeSlots(String timeSlots) {
		this.timeSlots = timeSlots;
	}
	/**
	 * The lower-case letter after get and set matters under JavaBeans naming. getaPortName maps to
	 * the property aPortName, whereas getAPortName would map to APortName, because a name whose
	 * first two letters are capitals is kept as is. Renaming these methods can therefore change
	 * the property names that bean-based tools see.
	 */
	public String getaPortName() {
		return aPortName;
	}
	public void setaPortName(String aPortName) {
		this.aPortName = aPortName;
	}
	public String getzPortName() {
		return zPortName;
	}
	public void setzPortName(String zPortName) {
		this.zPortName = zPortName;
	}
	public String getaNodeName() {
		return aNodeName;
	}
	public void setaNodeName(String aNodeName) {
		this.aNodeName = aNodeName;
	}
	public String getzNodeName() {
		return zNodeName;
	}
	public void setzNodeName(String zNodeName) {
		this.zNodeName = zNodeName;
	}
	public int getTeLinkId() {
		return teLinkId;
	}
	public void setTeLinkId(int teLinkId) {
		this.teLinkId = teLinkId;
	}
	public String getWdmFrequency() {
		return wdmFrequency;
	}
	public void setWdmFrequency(String wdmFrequency) {
		this.wdmFrequency = wdmFrequency;
	}
	public String getCurrentFrequency() {
		return currentFrequency;
	}
	public void setCurrentFrequency(String currentFrequency) {
		this.currentFrequency = currentFrequency;
	}
	public String getOtuSignalType() {
		return otuSignalType;
	}
	public void setOtuSignalType(String otuSignalType) {
		this.otuSignalType = otuSignalType;
	}
	public String getLayeringType() {
		return layeringType;
	}
	public void setLayeringType(String layeringType) {
		this.layeringType = layeringType;
	}
	/**
	 * Follows the same lower-case pattern as the port and node accessors, giving the bean property
	 * name tSlotGranularity.
	 */
	public String gettSlotGranularity() {
		return tSlotGranularity;
	}
	public void settSlotGranularity(String tSlotGranularity) {
		this.tSlotGranularity = tSlotGranularity;
	}
	public String getRouteRole() {
		return routeRole;
	}
	public void setRouteRole(String routeRole) {
		this.routeRole = routeRole;
	}
	public int getProgressiveNum() {
		return progressiveNum;
	}
	public void setProgressiveNum(int progressiveNum) {
		this.progressiveNum = progressiveNum;
	}
	public String getTunnelType() {
		return tunnelType;
	}
	public void setTunnelType(String tunnelType) {
		this.tunnelType = tunnelType;
	}
	public String getAsonAdmState() {
		return asonAdmState;
	}
	public void setAsonAdmState(String asonAdmState) {
		this.asonAdmState = asonAdmState;
	}
	public String getAlarmStatus() {
		return alarmStatus;
	}
	public void setAlarmStatus(String alarmStatus) {
		this.alarmStatus = alarmStatus;
	}
	
	/**
	 * Returns null until setId is called, so the same unboxing caution as getRestoredDuration
	 * applies.
	 */
	public Integer getId() {
		return id;
	}
	
	public void setId(Integer id) {
		this.id = id;
	}
	
	
	public String getThreerResource() {
		return threerResource;
	}
	public void setThreerResource(String threerResource) {
		this.threerResource = threerResource;
	}
	public int getConnectId() {
		return connectId;
	}
	public void setConnectId(int connectId) {
		this.connectId = connectId;
	}
		
	public int getParentId() {
		return parentId;
	}
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
	public int getChildParentId() {
		return childParentId;
	}
	public void setChildParentId(int childParentId) {
		this.childParentId = childParentId;
	}
	
	public String getWdmBandIdent() {
		return wdmBandIdent;
	}
	public void setWdmBandIdent(String wdmBandIdent) {
		this.wdmBandIdent = wdmBandIdent;
	}
	
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getClassType() {
		return classType;
	}

	public void setClassType(String classType) {
		this.classType = classType;
	}
	
	public String getIdClass() {
		return idClass;
	}

	public void setIdClass(String idClass) {
		this.idClass = idClass;
	}
	
	/**
	 * Built by plain string concatenation, so null fields print as the text null and int fields
	 * print as numbers. It leaves out restoredDuration, restoredTime, type and otnMapper, so those
	 * never show in this text. A field added to the class appears here only if it is added to this
	 * expression by hand.
	 */
	public String toString() {
		return "OchASONTrailObject [userLabel=" + userLabel
				+ ", resType=" + resType + ", timeSlots="
				+ timeSlots + ", aPortName=" + aPortName + ", zPortName="
				+ zPortName + ", aNodeName=" + aNodeName + ", zNodeName="
				+ zNodeName + ", teLinkId=" + teLinkId + ", wdmFrequency="
				+ wdmFrequency + ", currentFrequency=" + currentFrequency
				+ ", otuSignalType=" + otuSignalType + ", layeringType="
				+ layeringType + ", tSlotGranularity=" + tSlotGranularity
				+ ", routeRole=" + routeRole + ", progressiveNum="
				+ progressiveNum + ", tunnelType=" + tunnelType
				+ ", asonAdmState=" + asonAdmState + ", alarmStatus="
				+ alarmStatus + ", id=" + id + ", threerResource="
				+ threerResource + ",wdmBandIdent=" + wdmBandIdent + ", connectId=" + connectId + ", parentId="
				+ parentId + ", childParentId=" + childParentId + ", key=" + key
				+ ", name=" + name + ", objectId=" + objectId + ", eventType="
				+ eventType + ", classType=" + classType + ", idClass=" + idClass 
				+ ", className=" + className
				+ "]";
	}
}
