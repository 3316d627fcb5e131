/*
 * Records one ring entry: its id, name, type, creation type, rate and display order, the time slot
 * taken on it, and the channel's state and usage. Values are stored exactly as given with no
 * cross-checks, and the class has no behaviour beyond its accessors. Every object field is null
 * until set.
 */
package com.lucent.oms.xml.routingData;

import com.lucent.oms.xml.routingData.types.ChannelState_T;
import com.lucent.oms.xml.routingData.types.ChannelUsage_T;
import com.lucent.oms.xml.routingData.types.RingCreationType_T;
import com.lucent.oms.xml.routingData.types.RingType_T;
import java.math.BigDecimal;

public class RingsList {

	private BigDecimal _ringId;
	private String _ringName;
	private RingType_T _ringType;
	private RingCreationType_T _ringCreationType;
	private BigDecimal _ringRate;
	private BigDecimal _displayOrder;
	/**
	 * The time slot is held twice, as text here and as a number in _timeSlotN; each setter updates
	 * only its own field, so callers must keep the two in step themselves.
	 */
	private String _timeSlot;
	private BigDecimal _timeSlotN;
	private ChannelState_T _channelState;
	private ChannelUsage_T _channelUsage;
	/**
	 * Primitive flag, so it reads false until set to true and can never be null, unlike the
	 * BigDecimal and enum fields above.
	 */
	private boolean _orderedUnprotectedRoute;

	public BigDecimal getRingId() {
		return _ringId;
	}

	public void setRingId(BigDecimal ringId) {
		_ringId = ringId;
	}

	public String getRingName() {
		return _ringName;
	}

	public void setRingName(String ringName) {
		_ringName = ringName;
	}

	public RingType_T getRingType() {
		return _ringType;
	}

	public void setRingType(RingType_T ringType) {
		_ringType = ringType;
	}

	public RingCreationType_T getRingCreationType() {
		return _ringCreationType;
	}

	public void setRingCreationType(RingCreationType_T ringCreationType) {
		_ringCreationType = ringCreationType;
	}

	public BigDecimal getRingRate() {
		return _ringRate;
	}

	public void setRingRate(BigDecimal ringRate) {
		_ringRate = ringRate;
	}

	public BigDecimal getDisplayOrder() {
		return _displayOrder;
	}

	public void setDisplayOrder(BigDecimal displayOrder) {
		_displayOrder = displayOrder;
	}

	public String getTimeSlot() {
		return _timeSlot;
	}

	public void setTimeSlot(String timeSlot) {
		_timeSlot = timeSlot;
	}

	public BigDecimal getTimeSlotN() {
		return _timeSlotN;
	}

	public void setTimeSlotN(BigDecimal timeSlotN) {
		_timeSlotN = timeSlotN;
	}

	public ChannelState_T getChannelState() {
		return _channelState;
	}

	public void setChannelState(ChannelState_T channelState) {
		_channelState = channelState;
	}

	public ChannelUsage_T getChannelUsage() {
		return _channelUsage;
	}

	public void setChannelUsage(ChannelUsage_T channelUsage) {
		_channelUsage = channelUsage;
	}

	public boolean getOrderedUnprotectedRoute() {
		return _orderedUnprotectedRoute;
	}

	public void setOrderedUnprotectedRoute(boolean orderedUnprotectedRoute) {
		_orderedUnprotectedRoute = orderedUnprotectedRoute;
	}
}
