package com.belvevan.oms1350.model.deser.FaultEventChannel;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Details shared by alarm and TCA events.
 */
public class CommonEventDetails_M {

	public int eventId;
	public int emsEventId;
	public short eventState;
	public int managerTime;
	public int elementTime;
	public EventSource_M eventSource;
	public short sourceType;
	public short alarmType;
	public String nativeEmsName = "";
	public short layerRate;
	public short severity;
	/**
	 * A value of -1 is kept as the starting value for both detection times, so a time that was
	 * never set stays distinguishable from 0.
	 */
	public long neFirstDetectedTime = -1;
	public long nmsFirstDetectedTime = -1;

	/**
	 * @return the eventId
	 */
	public int getEventId() {
		return eventId;
	}

	/**
	 * @param eventId
	 *            the eventId to set
	 */
	public void setEventId(final int eventId) {
		this.eventId = eventId;
	}

	/**
	 * @return the emsEventId
	 */
	public int getEmsEventId() {
		return emsEventId;
	}

	/**
	 * @param emsEventId
	 *            the emsEventId to set
	 */
	public void setEmsEventId(final int emsEventId) {
		this.emsEventId = emsEventId;
	}

	/**
	 * @return the eventState
	 */
	public short getEventState() {
		return eventState;
	}

	/**
	 * @param eventState
	 *            the eventState to set
	 */
	public void setEventState(final short eventState) {
		this.eventState = eventState;
	}

	/**
	 * @return the managerTime
	 */
	public int getManagerTime() {
		return managerTime;
	}

	/**
	 * @param managerTime
	 *            the managerTime to set
	 */
	public void setManagerTime(final int managerTime) {
		this.managerTime = managerTime;
	}

	/**
	 * @return the elementTime
	 */
	public int getElementTime() {
		return elementTime;
	}

	/**
	 * @param elementTime
	 *            the elementTime to set
	 */
	public void setElementTime(final int elementTime) {
		this.elementTime = elementTime;
	}

	/**
	 * @return the eventSource
	 */
	public EventSource_M getEventSource() {
		return eventSource;
	}

	/**
	 * @param eventSource
	 *            the eventSource to set
	 */
	public void setEventSource(final EventSource_M eventSource) {
		this.eventSource = eventSource;
	}

	/**
	 * @return the sourceType
	 */
	public short getSourceType() {
		return sourceType;
	}

	/**
	 * @param sourceType
	 *            the sourceType to set
	 */
	public void setSourceType(final short sourceType) {
		this.sourceType = sourceType;
	}

	/**
	 * @return the alarmType
	 */
	public short getAlarmType() {
		return alarmType;
	}

	/**
	 * @param alarmType
	 *            the alarmType to set
	 */
	public void setAlarmType(final short alarmType) {
		this.alarmType = alarmType;
	}

	/**
	 * @return the nativeEmsName
	 */
	public String getNativeEmsName() {
		return nativeEmsName;
	}

	/**
	 * @param nativeEmsName
	 *            the nativeEmsName to set
	 */
	public void setNativeEmsName(final String nativeEmsName) {
		this.nativeEmsName = nativeEmsName;
	}

	/**
	 * @return the layerRate
	 */
	public short getLayerRate() {
		return layerRate;
	}

	/**
	 * @param layerRate
	 *            the layerRate to set
	 */
	public void setLayerRate(final short layerRate) {
		this.layerRate = layerRate;
	}

	/**
	 * @return the severity
	 */
	public short getSeverity() {
		return severity;
	}

	/**
	 * @param severity
	 *            the severity to set
	 */
	public void setSeverity(final short severity) {
		this.severity = severity;
	}

	/**
	 * @return the neFirstDetectedTime
	 */
	@JsonIgnore
	public long getNeFirstDetectedTime() {
		return neFirstDetectedTime;
	}

	/**
	 * @param neFirstDetectedTime
	 *            the neFirstDetectedTime to set
	 */
	public void setNeFirstDetectedTime(final long neFirstDetectedTime) {
		this.neFirstDetectedTime = neFirstDetectedTime;
	}

	/**
	 * @return the nmsFirstDetectedTime
	 */
	@JsonIgnore
	public long getNmsFirstDetectedTime() {
		return nmsFirstDetectedTime;
	}

	/**
	 * @param nmsFirstDetectedTime
	 *            the nmsFirstDetectedTime to set
	 */
	public void setNmsFirstDetectedTime(final long nmsFirstDetectedTime) {
		this.nmsFirstDetectedTime = nmsFirstDetectedTime;
	}

	/**
	 * Leaves neFirstDetectedTime and nmsFirstDetectedTime at -1.
	 */
	public CommonEventDetails_M(final int eventId,
			final int emsEventId,
			final short eventState,
			final int managerTime,
			final int elementTime,
			final EventSource_M eventSource,
			final short sourceType,
			final short alarmType,
			final String nativeEmsName,
			final short layerRate,
			final short severity) {
		this.eventId = eventId;
		this.emsEventId = emsEventId;
		this.eventState = eventState;
		this.managerTime = managerTime;
		this.elementTime = elementTime;
		this.eventSource = eventSource;
		this.sourceType = sourceType;
		this.alarmType = alarmType;
		this.nativeEmsName = nativeEmsName;
		this.layerRate = layerRate;
		this.severity = severity;
	}

	public CommonEventDetails_M() {
	}

}
