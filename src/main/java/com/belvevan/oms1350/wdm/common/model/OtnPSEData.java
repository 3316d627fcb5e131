/*
 * Model form of a PSE record, built either empty or from an OtnPseData entity. The entity
 * constructor hands this object and the entity to the shared MAPPER, whose updateValue turns the
 * entity into a JSON tree through the entity's getters and then writes that tree into this object
 * through its setters. Mapping failures surface as IllegalArgumentException. Because the mapping
 * matches by property name, renaming a getter or setter here or in the entity drops that value
 * without any error. The rest of the class is plain getters and setters.
 */
package com.belvevan.oms1350.wdm.common.model;

import java.util.Map;
import java.util.HashMap;

import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.annotation.Nulls;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.nokia.oms1350.otn.entities.OtnPseData;

public class OtnPSEData {
	/** Copies entity properties into the model by name; properties that only one side has are skipped. */
	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
			.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

	/**
	 * This is boxed, so it stays null when the entity has no value for it; see the setter.
	 */
	private Long nprComponentNeId;
	private String position;
	private String activeUnit;
	private String switchReason;
	/**
	 * A new object starts with an empty map rather than null. There is no setter, and the getter
	 * returns the live map, so changes made by callers land in this object.
	 */
	private Map<String, Integer> routeMap = new HashMap<>();
	private Long otnReliableTpId;
	private String reliableTpInterfaceName;
	private String reliablePtpName;
	private String xosNeName;
	private String reliableTpNativeName;
	private String workingTpNativeName;
	private String workingPtpName;
	private String workingTpInterfaceName;
	private String protectionTpNativeName;
	private String protectionPtpName;
	private String protectionTpInterfaceName;
	private String activeRoute;
	/**
	 * This is primitive, so under Jackson's defaults a null coming from the entity is read as 0;
	 * only the three setters marked Nulls.SKIP keep a null.
	 */
	private long asonTrailId;
	private String asonTrailUserLabel;
	private Long otnNcId;
	private long eventTime;
	private String requestFor;
	private String activeCondition;
	private int discrepancyMark;
	private long lastUpdateTime;
	private Long id;
	private Long otnReliableTpPtpId;

	public OtnPSEData() {
	}

	/** The model form of a PSE entity: each entity property goes into the property of the same name. */
	public OtnPSEData(OtnPseData entity) {
		try {
			// updateValue serializes the entity and merges the result into this object, so
			// properties the entity lacks keep their field defaults, such as the empty routeMap.
			MAPPER.updateValue(this, entity);
		} catch (JsonMappingException e) {
			// An unchecked wrapper keeps the Jackson error as its cause, so callers of this
			// constructor need no throws clause.
			throw new IllegalArgumentException("PSE entity cannot be mapped", e);
		}
	}

	public Long getNprComponentNeId() {
		return nprComponentNeId;
	}

	/**
	 * The parameter is a primitive long and cannot receive null, so Nulls.SKIP makes Jackson leave
	 * the setter uncalled on null. For example, an entity whose nprComponentNeId is null yields
	 * getNprComponentNeId() == null, not 0.
	 */
	@JsonSetter(nulls = Nulls.SKIP)
	public void setNprComponentNeId(long nprComponentNeId) {
		this.nprComponentNeId = nprComponentNeId;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getActiveUnit() {
		return activeUnit;
	}

	public void setActiveUnit(String activeUnit) {
		this.activeUnit = activeUnit;
	}

	public String getSwitchReason() {
		return switchReason;
	}

	public void setSwitchReason(String switchReason) {
		this.switchReason = switchReason;
	}

	public Map<String, Integer> getRouteMap() {
		return routeMap;
	}

	public Long getOtnReliableTpId() {
		return otnReliableTpId;
	}

	/**
	 * Null handling is the same as in setNprComponentNeId: a null from the entity leaves
	 * otnReliableTpId null.
	 */
	@JsonSetter(nulls = Nulls.SKIP)
	public void setOtnReliableTpId(long otnReliableTpId) {
		this.otnReliableTpId = otnReliableTpId;
	}

	public String getReliableTpInterfaceName() {
		return reliableTpInterfaceName;
	}

	public void setReliableTpInterfaceName(String reliableTpInterfaceName) {
		this.reliableTpInterfaceName = reliableTpInterfaceName;
	}

	public String getReliablePtpName() {
		return reliablePtpName;
	}

	public void setReliablePtpName(String reliablePtpName) {
		this.reliablePtpName = reliablePtpName;
	}

	public String getXosNeName() {
		return xosNeName;
	}

	public void setXosNeName(String xosNeName) {
		this.xosNeName = xosNeName;
	}

	public String getReliableTpNativeName() {
		return reliableTpNativeName;
	}

	public void setReliableTpNativeName(String reliableTpNativeName) {
		this.reliableTpNativeName = reliableTpNativeName;
	}

	public String getWorkingTpNativeName() {
		return workingTpNativeName;
	}

	public void setWorkingTpNativeName(String workingTpNativeName) {
		this.workingTpNativeName = workingTpNativeName;
	}

	public String getWorkingPtpName() {
		return workingPtpName;
	}

	public void setWorkingPtpName(String workingPtpName) {
		this.workingPtpName = workingPtpName;
	}

	public String getWorkingTpInterfaceName() {
		return workingTpInterfaceName;
	}

	public void setWorkingTpInterfaceName(String workingTpInterfaceName) {
		this.workingTpInterfaceName = workingTpInterfaceName;
	}

	public String getProtectionTpNativeName() {
		return protectionTpNativeName;
	}

	public void setProtectionTpNativeName(String protectionTpNativeName) {
		this.protectionTpNativeName = protectionTpNativeName;
	}

	public String getProtectionPtpName() {
		return protectionPtpName;
	}

	public void setProtectionPtpName(String protectionPtpName) {
		this.protectionPtpName = protectionPtpName;
	}

	public String getProtectionTpInterfaceName() {
		return protectionTpInterfaceName;
	}

	public void setProtectionTpInterfaceName(String protectionTpInterfaceName) {
		this.protectionTpInterfaceName = protectionTpInterfaceName;
	}

	public String getActiveRoute() {
		return activeRoute;
	}

	public void setActiveRoute(String activeRoute) {
		this.activeRoute = activeRoute;
	}

	public long getAsonTrailId() {
		return asonTrailId;
	}

	public void setAsonTrailId(long asonTrailId) {
		this.asonTrailId = asonTrailId;
	}

	public String getAsonTrailUserLabel() {
		return asonTrailUserLabel;
	}

	public void setAsonTrailUserLabel(String asonTrailUserLabel) {
		this.asonTrailUserLabel = asonTrailUserLabel;
	}

	public Long getOtnNcId() {
		return otnNcId;
	}

	/**
	 * Null handling is the same again, so getOtnNcId returns null when the entity had none.
	 */
	@JsonSetter(nulls = Nulls.SKIP)
	public void setOtnNcId(long otnNcId) {
		this.otnNcId = otnNcId;
	}

	public long getEventTime() {
		return eventTime;
	}

	public void setEventTime(long eventTime) {
		this.eventTime = eventTime;
	}

	public String getRequestFor() {
		return requestFor;
	}

	public void setRequestFor(String requestFor) {
		this.requestFor = requestFor;
	}

	public String getActiveCondition() {
		return activeCondition;
	}

	public void setActiveCondition(String activeCondition) {
		this.activeCondition = activeCondition;
	}

	public int getDiscrepancyMark() {
		return discrepancyMark;
	}

	public void setDiscrepancyMark(int discrepancyMark) {
		this.discrepancyMark = discrepancyMark;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public Long getId() {
		return id;
	}

	public Long getOtnReliableTpPtpId() {
		return otnReliableTpPtpId;
	}

	/**
	 * This setter takes a boxed Long without Nulls.SKIP, so a null from the entity is stored as
	 * null directly.
	 */
	public void setOtnReliableTpPtpId(Long otnReliableTpPtpId) {
		this.otnReliableTpPtpId = otnReliableTpPtpId;
	}
}
