/*
 * Flat record for one routing entry: numeric ids, display order and layer rate as BigDecimal, link
 * and protection enums, two end references, frequency and time slot strings, a server id and name,
 * and a flag. Reference fields start null and the boolean starts false; setters store values as
 * given, with no checks.
 */
package com.lucent.oms.xml.routingData;

import com.lucent.oms.xml.routingData.types.ChannelProtectionType_T;
import com.lucent.oms.xml.routingData.types.ChannelServerProtectionType_T;
import com.lucent.oms.xml.routingData.types.DirectionComponentType_T;
import com.lucent.oms.xml.routingData.types.LinkFlag_T;
import com.lucent.oms.xml.routingData.types.LinkType_T;
import java.math.BigDecimal;

public class LcList {

	/**
	 * BigDecimal ids keep exact decimal values; compare them with compareTo, because equals also
	 * compares scale, so 1 and 1.0 are not equal.
	 */
	private BigDecimal _lcId;
	private BigDecimal _lccId;
	private String _designId;
	/**
	 * Kept as BigDecimal rather than int, so a caller converting it must handle fractions and
	 * large values, since intValue truncates them.
	 */
	private BigDecimal _displayOrder;
	/**
	 * Layer rate here is BigDecimal, while LayerDefs_LayerRateList_T holds Short values, so moving
	 * a rate between them needs a conversion.
	 */
	private BigDecimal _layerRate;
	private LinkType_T _linkType;
	private LinkFlag_T _linkFlag;
	private DirectionComponentType_T _directionComponent;
	/**
	 * Channel and server protection types are separate enums and are set independently.
	 */
	private ChannelProtectionType_T _channelProtType;
	private ChannelServerProtectionType_T _channelServerProtType;
	/**
	 * ANEId extends ObjectReference_T and adds no members of its own.
	 */
	private ANEId _ANEId;
	private ZNEId _ZNEId;
	/**
	 * Frequencies are stored as text and are not parsed or format-checked.
	 */
	private String _frequency;
	private String _offGridFrequency;
	private String _timeSlotKLM;
	private BigDecimal _serverId;
	private String _serverName;
	/**
	 * A primitive boolean, so the flag has no unknown state: an unset value reads as false.
	 */
	private boolean _nutEnabled;

	public BigDecimal getLcId() {
		return _lcId;
	}

	public void setLcId(BigDecimal lcId) {
		_lcId = lcId;
	}

	public BigDecimal getLccId() {
		return _lccId;
	}

	public void setLccId(BigDecimal lccId) {
		_lccId = lccId;
	}

	public String getDesignId() {
		return _designId;
	}

	public void setDesignId(String designId) {
		_designId = designId;
	}

	public BigDecimal getDisplayOrder() {
		return _displayOrder;
	}

	public void setDisplayOrder(BigDecimal displayOrder) {
		_displayOrder = displayOrder;
	}

	public BigDecimal getLayerRate() {
		return _layerRate;
	}

	public void setLayerRate(BigDecimal layerRate) {
		_layerRate = layerRate;
	}

	public LinkType_T getLinkType() {
		return _linkType;
	}

	public void setLinkType(LinkType_T linkType) {
		_linkType = linkType;
	}

	public LinkFlag_T getLinkFlag() {
		return _linkFlag;
	}

	public void setLinkFlag(LinkFlag_T linkFlag) {
		_linkFlag = linkFlag;
	}

	public DirectionComponentType_T getDirectionComponent() {
		return _directionComponent;
	}

	public void setDirectionComponent(DirectionComponentType_T directionComponent) {
		_directionComponent = directionComponent;
	}

	public ChannelProtectionType_T getChannelProtType() {
		return _channelProtType;
	}

	public void setChannelProtType(ChannelProtectionType_T channelProtType) {
		_channelProtType = channelProtType;
	}

	public ChannelServerProtectionType_T getChannelServerProtType() {
		return _channelServerProtType;
	}

	public void setChannelServerProtType(ChannelServerProtectionType_T channelServerProtType) {
		_channelServerProtType = channelServerProtType;
	}

	public ANEId getANEId() {
		return _ANEId;
	}

	public void setANEId(ANEId ANEId) {
		_ANEId = ANEId;
	}

	public ZNEId getZNEId() {
		return _ZNEId;
	}

	public void setZNEId(ZNEId ZNEId) {
		_ZNEId = ZNEId;
	}

	public String getFrequency() {
		return _frequency;
	}

	public void setFrequency(String frequency) {
		_frequency = frequency;
	}

	public String getOffGridFrequency() {
		return _offGridFrequency;
	}

	public void setOffGridFrequency(String offGridFrequency) {
		_offGridFrequency = offGridFrequency;
	}

	public String getTimeSlotKLM() {
		return _timeSlotKLM;
	}

	public void setTimeSlotKLM(String timeSlotKLM) {
		_timeSlotKLM = timeSlotKLM;
	}

	public BigDecimal getServerId() {
		return _serverId;
	}

	public void setServerId(BigDecimal serverId) {
		_serverId = serverId;
	}

	public String getServerName() {
		return _serverName;
	}

	public void setServerName(String serverName) {
		_serverName = serverName;
	}

	public boolean getNutEnabled() {
		return _nutEnabled;
	}

	public void setNutEnabled(boolean nutEnabled) {
		_nutEnabled = nutEnabled;
	}
}
