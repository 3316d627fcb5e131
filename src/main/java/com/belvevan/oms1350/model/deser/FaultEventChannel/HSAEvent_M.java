/*
 * Describes one network object, identified by objType, objID and objName, together with its
 * attribute list. The type predicates classify the object by comparing objType against the
 * constants, ignoring case. setAlarmData turns up to four status values into Attribute_M entries;
 * it stores each value in a package-private field and rebuilds attrList from those entries. The
 * status getters therefore see only values that passed through the setters, never values that
 * arrived in attrList.
 */
package com.belvevan.oms1350.model.deser.FaultEventChannel;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

public class HSAEvent_M {

	/**
	 * These are the objType values the predicates recognise. Comparison ignores case, so "port"
	 * matches OBJ_TYPE_PORT.
	 */
	public static final String OBJ_TYPE_CONN = "CONN";
	public static final String OBJ_TYPE_PORT = "PORT";
	public static final String OBJ_TYPE_NODE = "NODE";

	public static final String OBJ_TYPE_ASON_CONN = "ASON_CONN";

	public static final String OBJ_TYPE_ASON_NPA = "ASON_NPA";

	/**
	 * Attribute names passed, together with the value, to each Attribute_M the setters create. The
	 * first three also seed additionalInfo in the full constructor.
	 */
	public static final String ATTR_ALARM_STATE = "highestAlmSeverity";
	public static final String ATTR_SERVER_ALARM_STATE = "serverAlarmStatus";
	public static final String ATTR_OPERATIONAL_STATE = "operationalState";
	public static final String ATTR_CONNECTION_TYPE = "connectionType";

	public String objType;
	public int objID;
	public String objName = "";
	public String orderNum = "";
	public int objInvariantId;
	public int objServiceState;
	/**
	 * setAlarmData replaces this array wholesale. Calling setAttrList does not update the status
	 * fields further down.
	 */
	public Attribute_M[] attrList;

	/**
	 * @return the objType
	 */
	public String getObjType() {
		return objType;
	}

	/**
	 * @param objType
	 *            the objType to set
	 */
	public void setObjType(final String objType) {
		this.objType = objType;
	}

	/**
	 * @return the objID
	 */
	public int getObjID() {
		return objID;
	}

	/**
	 * @param objID
	 *            the objID to set
	 */
	public void setObjID(final int objID) {
		this.objID = objID;
	}

	/**
	 * @return the objName
	 */
	public String getObjName() {
		return objName;
	}

	/**
	 * @param objName
	 *            the objName to set
	 */
	public void setObjName(final String objName) {
		this.objName = objName;
	}

	/**
	 * @return the orderNum
	 */
	public String getOrderNum() {
		return orderNum;
	}

	/**
	 * @param orderNum
	 *            the orderNum to set
	 */
	public void setOrderNum(final String orderNum) {
		this.orderNum = orderNum;
	}

	/**
	 * @return the objInvariantId
	 */
	public int getObjInvariantId() {
		return objInvariantId;
	}

	/**
	 * @param objInvariantId
	 *            the objInvariantId to set
	 */
	public void setObjInvariantId(final int objInvariantId) {
		this.objInvariantId = objInvariantId;
	}

	/**
	 * @return the objServiceState
	 */
	public int getObjServiceState() {
		return objServiceState;
	}

	/**
	 * @param objServiceState
	 *            the objServiceState to set
	 */
	public void setObjServiceState(final int objServiceState) {
		this.objServiceState = objServiceState;
	}

	/**
	 * @return the attrList
	 */
	public Attribute_M[] getAttrList() {
		return attrList;
	}

	/**
	 * @param attrList
	 *            the attrList to set
	 */
	public void setAttrList(final Attribute_M[] attrList) {
		this.attrList = attrList;
	}

	/**
	 * Starts empty for every instance. Only the full constructor appends the three attribute
	 * names, so the no-argument constructor leaves it empty, and ATTR_CONNECTION_TYPE is never
	 * added.
	 */
	public ArrayList<String> additionalInfo = new ArrayList<>();

	/**
	 * Stores attrList by reference as given and does not fill the status fields from it.
	 */
	public HSAEvent_M(final String objType,
			final int objID,
			final String objName,
			final int objInvariantId,
			final int objServiceState,
			final String orderNum,
			final Attribute_M[] attrList) {

		this.objType = objType;
		this.objID = objID;
		this.objName = objName;
		this.objInvariantId = objInvariantId;
		this.objServiceState = objServiceState;
		this.orderNum = orderNum;
		this.attrList = attrList;

		this.additionalInfo.add(ATTR_ALARM_STATE);
		this.additionalInfo.add(ATTR_SERVER_ALARM_STATE);
		this.additionalInfo.add(ATTR_OPERATIONAL_STATE);
	}

	/**
	 * With this constructor the fields keep their defaults and additionalInfo stays empty.
	 */
	public HSAEvent_M() {
	}

	@JsonIgnore
	public boolean isPortAlarm() {
		return getObjType().equalsIgnoreCase(OBJ_TYPE_PORT);
	}

	@JsonIgnore
	public boolean isNeAlarm() {
		return getObjType().equalsIgnoreCase(OBJ_TYPE_NODE);
	}

	@JsonIgnore
	public boolean isConnectionAlarm() {
		return getObjType().equalsIgnoreCase(OBJ_TYPE_CONN);
	}

	@JsonIgnore
	public boolean isAsonConnectionAlarm() {
		return getObjType().equalsIgnoreCase(OBJ_TYPE_ASON_CONN);
	}

	@JsonIgnore
	public boolean isAsonNpaAlarm() {
		return getObjType().equalsIgnoreCase(OBJ_TYPE_ASON_NPA);
	}

	@JsonIgnore
	public boolean isElementaryAlarm() {
		return !isCorrelatedAlarm();
	}

	/**
	 * Only CONN counts as correlated. ASON_CONN, ASON_NPA, PORT, NODE and any other type are
	 * treated as elementary.
	 */
	@JsonIgnore
	public boolean isCorrelatedAlarm() {
		return isConnectionAlarm();
	}

	/**
	 * Package-private status values, assigned only through the setters below. They start null and
	 * are never read from attrList.
	 */
	String alarmStatus;
	String serverAlarmStatus;
	String operationalState;
	String connectionType;

	public String getAlarmStatus() {
		return this.alarmStatus;
	}

	/**
	 * Stores the value and returns a new Attribute_M built from ATTR_ALARM_STATE and that value.
	 * It does not add the entry to attrList; setAlarmData does the adding.
	 */
	public Attribute_M setAlarmStatus(final String alarmStatus) {
		this.alarmStatus = alarmStatus;
		return new Attribute_M(ATTR_ALARM_STATE, alarmStatus);
	}

	public String getServerAlarmStatus() {
		return this.serverAlarmStatus;
	}

	public Attribute_M setServerAlarmStatus(final String serverAlarmStatus) {
		this.serverAlarmStatus = serverAlarmStatus;
		return new Attribute_M(ATTR_SERVER_ALARM_STATE, serverAlarmStatus);
	}

	public String getOperationalState() {
		return this.operationalState;
	}

	public Attribute_M setOperationalState(final String operationalState) {
		this.operationalState = operationalState;
		return new Attribute_M(ATTR_OPERATIONAL_STATE, operationalState);
	}

	public String getConnectionType() {
		return this.connectionType;
	}

	public Attribute_M setConnectionType(final String connectionType) {
		this.connectionType = connectionType;
		return new Attribute_M(ATTR_CONNECTION_TYPE, connectionType);
	}

	/**
	 * Null arguments are skipped, so their fields keep any earlier value, but attrList is always
	 * replaced by the non-null entries alone, in fixed order. For example, ("MAJOR", null,
	 * "ENABLED", null) gives two entries, highestAlmSeverity then operationalState. All nulls give
	 * an empty array, not null.
	 */
	public void setAlarmData(final String alarmStatus,
			final String serverAlarmStatus,
			final String operationalState,
			final String connectionType) {
		final List<Attribute_M> attrs = new ArrayList<>();
		if (alarmStatus != null) {
			attrs.add(setAlarmStatus(alarmStatus));
		}

		if (serverAlarmStatus != null) {
			attrs.add(setServerAlarmStatus(serverAlarmStatus));
		}

		if (operationalState != null) {
			attrs.add(setOperationalState(operationalState));
		}

		if (connectionType != null) {
			attrs.add(setConnectionType(connectionType));
		}

		this.setAttrList(toArray(attrs));
	}

	// List to array
	Attribute_M[] toArray(final List<Attribute_M> attrList) {
		// Presized to the list length so that toArray fills this array instead of allocating
		// another.
		Attribute_M[] attrArray = new Attribute_M[attrList.size()];
		attrArray = attrList.toArray(attrArray);
		return attrArray;
	}

}
