/*
 * Holds the inputs of a provisioning request as named typed fields plus an open map of extra
 * parameters. Connection and order ids are kept as strings even when set from an int or long;
 * longConnectionid, longOrderid and longNprid parse them back and give -1 when the value is blank.
 * The extra map takes any object through addParam, or a string through set. getParam returns the
 * stored object and get returns its text, and getPortRate reads the "portRate" entry by the same
 * -1-when-blank rule. With field visibility ANY, Jackson maps every private field, the map
 * included, without needing getters.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionType;

import java.util.HashMap;
import java.util.Map;

/**
 * Filter and parameters of a provisioning request: named fields plus a bag of further named
 * parameters (addParam/getParam).
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ConnFilterParams {

	/**
	 * Starts empty. A later addParam or set under the same name replaces the earlier value, and
	 * null values are allowed since this is a HashMap.
	 */
	private Map<String, Object> params = new HashMap<String, Object>();
	private String fromPortId2;
	private String toPortId2;
	private String xcRate;
	private String xcShape;

	private String aEnd;
	private String actiontype;
	private String ainsTimer;
	/**
	 * Boxed and preset to false, but setAsonRouted accepts null, so getAsonRouted can return null,
	 * and unboxing that result throws NullPointerException.
	 */
	private Boolean asonRouted = false;
	private long asonid;
	private String cdrChannelId;
	private String cdrChannelLabel;
	private String cdrChannelRate;
	private String connectionAlias;
	private String connectionid;
	private String connectionname;
	private String fieldId;
	private String fromPortId;
	private String fromType;
	private String loopbackType;
	/**
	 * An Integer, so an unset NE id reads as null; tpId and tpRate below are ints and read as 0
	 * when unset.
	 */
	private Integer neId;
	private String neName;
	private String orderid;
	private String ordernumber;
	private String profileids;
	private Wdm_ProtectionType protectiontype;
	private String sncId;
	private String toPortId;
	private int tpId;
	private String tpNativeName;
	private int tpRate;
	private String userName;
	private String xcName;
	private String zEnd;
	private String connectionNameOfOSandOTS;
	private String connectionNameOfOSandOTS1;
	private String connectionNameOfOSandOTS2;
	private String frequency;
	private String neType;
	private String neversion;
	private String nprid;
	private String oCSCrossConnect;
	private String scriptExecutionFor;

	public String getAEnd() {
		return aEnd;
	}

	public String getActiontype() {
		return actiontype;
	}

	public String getAinsTimer() {
		return ainsTimer;
	}

	public Boolean getAsonRouted() {
		return asonRouted;
	}

	public long getAsonid() {
		return asonid;
	}

	public String getCdrChannelId() {
		return cdrChannelId;
	}

	public String getCdrChannelLabel() {
		return cdrChannelLabel;
	}

	public String getCdrChannelRate() {
		return cdrChannelRate;
	}

	public String getConnectionAlias() {
		return connectionAlias;
	}

	public String getConnectionid() {
		return connectionid;
	}

	public String getConnectionname() {
		return connectionname;
	}

	public String getFieldId() {
		return fieldId;
	}

	public String getFromPortId() {
		return fromPortId;
	}

	public String getFromType() {
		return fromType;
	}

	public String getLoopbackType() {
		return loopbackType;
	}

	public Integer getNeId() {
		return neId;
	}

	public String getNeName() {
		return neName;
	}

	public String getOrderid() {
		return orderid;
	}

	public String getOrdernumber() {
		return ordernumber;
	}

	/** The port rate given as parameter "portRate"; -1 when it is not given. */
	public short getPortRate() {
		// get turns the entry into text first, so a stored Integer 40 and a string " 40 " both
		// give 40. A missing or blank entry gives -1, and text that is not a whole number throws
		// NumberFormatException.
		return (short) idOrNone(get("portRate"));
	}

	public String getProfileids() {
		return profileids;
	}

	public Wdm_ProtectionType getProtectiontype() {
		return protectiontype;
	}

	public String getSncId() {
		return sncId;
	}

	public String getToPortId() {
		return toPortId;
	}

	public int getTpId() {
		return tpId;
	}

	public String getTpNativeName() {
		return tpNativeName;
	}

	public int getTpRate() {
		return tpRate;
	}

	public String getUserName() {
		return userName;
	}

	public String getXcName() {
		return xcName;
	}

	public String getZEnd() {
		return zEnd;
	}

	public void setAEnd(String aEnd) {
		this.aEnd = aEnd;
	}

	public void setActiontype(String actiontype) {
		this.actiontype = actiontype;
	}

	public void setAinsTimer(String ainsTimer) {
		this.ainsTimer = ainsTimer;
	}

	public void setAsonRouted(Boolean asonRouted) {
		this.asonRouted = asonRouted;
	}

	public void setAsonid(long asonid) {
		this.asonid = asonid;
	}

	public void setCdrChannelId(String cdrChannelId) {
		this.cdrChannelId = cdrChannelId;
	}

	public void setCdrChannelLabel(String cdrChannelLabel) {
		this.cdrChannelLabel = cdrChannelLabel;
	}

	public void setCdrChannelRate(String cdrChannelRate) {
		this.cdrChannelRate = cdrChannelRate;
	}

	public void setConnectionAlias(String connectionAlias) {
		this.connectionAlias = connectionAlias;
	}

	public void setConnectionNameOfOSandOTS(String connectionNameOfOSandOTS) {
		this.connectionNameOfOSandOTS = connectionNameOfOSandOTS;
	}

	public void setConnectionNameOfOSandOTS1(String connectionNameOfOSandOTS1) {
		this.connectionNameOfOSandOTS1 = connectionNameOfOSandOTS1;
	}

	public void setConnectionNameOfOSandOTS2(String connectionNameOfOSandOTS2) {
		this.connectionNameOfOSandOTS2 = connectionNameOfOSandOTS2;
	}

	public void setConnectionid(String connectionid) {
		this.connectionid = connectionid;
	}

	/**
	 * The int and long overloads store the decimal text, so 42 and "42" leave the same value
	 * behind.
	 */
	public void setConnectionid(int connectionid) {
		this.connectionid = String.valueOf(connectionid);
	}

	public void setConnectionid(long connectionid) {
		this.connectionid = String.valueOf(connectionid);
	}

	public void setConnectionname(String connectionname) {
		this.connectionname = connectionname;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public void setFromPortId(String fromPortId) {
		this.fromPortId = fromPortId;
	}

	public void setFromType(String fromType) {
		this.fromType = fromType;
	}

	public void setLoopbackType(String loopbackType) {
		this.loopbackType = loopbackType;
	}

	public void setNeId(Integer neId) {
		this.neId = neId;
	}

	/**
	 * Autoboxes the int into the Integer field; an int argument picks this overload rather than
	 * the Integer one.
	 */
	public void setNeId(int neId) {
		this.neId = neId;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public void setNeType(String neType) {
		this.neType = neType;
	}

	public void setNeversion(String neversion) {
		this.neversion = neversion;
	}

	public void setNprid(String nprid) {
		this.nprid = nprid;
	}

	public void setOCSCrossConnect(String oCSCrossConnect) {
		this.oCSCrossConnect = oCSCrossConnect;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setOrderid(int orderid) {
		this.orderid = String.valueOf(orderid);
	}

	public void setOrderid(long orderid) {
		this.orderid = String.valueOf(orderid);
	}

	public void setOrdernumber(String ordernumber) {
		this.ordernumber = ordernumber;
	}

	public void setProfileids(String profileids) {
		this.profileids = profileids;
	}

	public void setScriptExecutionFor(String scriptExecutionFor) {
		this.scriptExecutionFor = scriptExecutionFor;
	}

	public void setSncId(String sncId) {
		this.sncId = sncId;
	}

	public void setToPortId(String toPortId) {
		this.toPortId = toPortId;
	}

	public void setTpId(int tpId) {
		this.tpId = tpId;
	}

	public void setTpNativeName(String tpNativeName) {
		this.tpNativeName = tpNativeName;
	}

	public void setTpRate(int tpRate) {
		this.tpRate = tpRate;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setXcName(String xcName) {
		this.xcName = xcName;
	}

	public void setZEnd(String zEnd) {
		this.zEnd = zEnd;
	}

	public void addParam(String name, Object value) {
		// addParam and set both write into params, so either one replaces what the other stored
		// under that name.
		params.put(name, value);
	}

	public Object getParam(String name) {
		// Returns the stored object unchanged, or null when the name is absent or was stored with
		// a null value.
		return params.get(name);
	}

	/**
	 * The parameter as a string, or null when it is not set.
	 */
	public String get(String name) {
		Object v = params.get(name);
		// A stored object gives its toString(), so an Integer 5 reads as "5".
		return v == null ? null : v.toString();
	}

	/** The connection id; -1 when none is given. */
	public long longConnectionid() {
		// Parses the string id back, so " 42 " gives 42. Provisionable.longConnectionid gives 0
		// rather than -1 for an unset id.
		return idOrNone(connectionid);
	}

	/** The number, or -1 (none) for a value that is not given. */
	private static long idOrNone(String value) {
		// The value is trimmed before the test, so null, "" and "   " all give -1. An explicit
		// "-1" also gives -1 and cannot be told apart from an unset value. A value outside the
		// long range, or with other text in it, throws NumberFormatException.
		return value == null || value.trim().isEmpty() ? -1 : Long.parseLong(value.trim());
	}

	public String getFromPortId2() {
		return fromPortId2;
	}

	public void setFromPortId2(String fromPortId2) {
		this.fromPortId2 = fromPortId2;
	}

	public String getToPortId2() {
		return toPortId2;
	}

	public void setToPortId2(String toPortId2) {
		this.toPortId2 = toPortId2;
	}

	public String getXcRate() {
		return xcRate;
	}

	public void setXcRate(String xcRate) {
		this.xcRate = xcRate;
	}

	public String getXcShape() {
		return xcShape;
	}

	public void setXcShape(String xcShape) {
		this.xcShape = xcShape;
	}

	/** The NPR id; -1 when none is given. */
	public long longNprid() {
		// nprid is read back only as a number here, by the same rule as the other ids.
		return idOrNone(nprid);
	}

	/** The order id; -1 when none is given. */
	public long longOrderid() {
		// Same rule as longConnectionid, so setOrderid(7) reads back as 7.
		return idOrNone(orderid);
	}

	public void set(String name, String value) {
		params.put(name, value);
	}
}
