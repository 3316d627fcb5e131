/*
 * Summary details of one OTS connection for the wavelength tracker, exchanged as JSON through
 * Jackson and described for Swagger. It holds the near-end and far-end NE names with two port ids
 * per end, the rate, order number, state, channel counts, direction, power management type,
 * commissioning status and two forms of the last refresh time. Every field is public with a
 * matching getter and setter, and nothing checks or links the values.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * Unknown JSON properties are ignored on read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Schema(name="Otn WLT Channel Details")
public class OtnWLTChanDetails{
	
	public String otsConnectionName;
	public String nearEndNEName;
	/**
	 * The near end has two port ids, A1 and A2, and the far end has Z1 and Z2. Each is set on its
	 * own and may be null.
	 */
	public String nearEndPortAIDA1;
	public String nearEndPortAIDA2;
	public String farEndNEName;
	public String farEndPortAIDZ1;
	public String farEndPortAIDZ2;
	public String interfaceDirection;
	public String connectionRate;
	public String orderNumber;
	public String connectionState;
	/**
	 * The channel counts are strings, so numberOfChannels and numberOfChannelsProvisioned must be
	 * parsed before any arithmetic or comparison.
	 */
	public String numberOfChannels;
	public String numberOfChannelsProvisioned;
	public String direction;
	public String pwrMgmtType;
	public String commissioningStatus;
	/**
	 * lastRefresh and lastRefreshMillis are set separately, and nothing here keeps the text and
	 * the millisecond value in step.
	 */
	public String lastRefresh;
	public long   lastRefreshMillis;
	
	public OtnWLTChanDetails() {
		// Sets the same 0 a long field already starts with, so an unset refresh time reads as 0.
		lastRefreshMillis = 0l;
	}
	
	@Schema(description="OTS Connection Name")
	public String getOtsConnectionName() {
		return otsConnectionName;
	}
	public void setOtsConnectionName(String otsConnectionName) {
		this.otsConnectionName = otsConnectionName;
	}
	@Schema(description="Near End NE name")
	public String getNearEndNEName() {
		return nearEndNEName;
	}
	public void setNearEndNEName(String nearEndNEName) {
		this.nearEndNEName = nearEndNEName;
	}
	@Schema(description="Near End Port Name-1")
	public String getNearEndPortAIDA1() {
		return nearEndPortAIDA1;
	}
	public void setNearEndPortAIDA1(String nearEndPortAIDA1) {
		this.nearEndPortAIDA1 = nearEndPortAIDA1;
	}
	@Schema(description="Near End Port Name-2")
	public String getNearEndPortAIDA2() {
		return nearEndPortAIDA2;
	}
	public void setNearEndPortAIDA2(String nearEndPortAIDA2) {
		this.nearEndPortAIDA2 = nearEndPortAIDA2;
	}
	@Schema(description="Far End NE name")
	public String getFarEndNEName() {
		return farEndNEName;
	}
	public void setFarEndNEName(String farEndNEName) {
		this.farEndNEName = farEndNEName;
	}
	@Schema(description="Far End Port Name-1")
	public String getFarEndPortAIDZ1() {
		return farEndPortAIDZ1;
	}
	public void setFarEndPortAIDZ1(String farEndPortAIDZ1) {
		this.farEndPortAIDZ1 = farEndPortAIDZ1;
	}
	@Schema(description="Far End Port Name-2")
	public String getFarEndPortAIDZ2() {
		return farEndPortAIDZ2;
	}
	public void setFarEndPortAIDZ2(String farEndPortAIDZ2) {
		this.farEndPortAIDZ2 = farEndPortAIDZ2;
	}
	@Schema(description="Interface Direction")
	public String getInterfaceDirection() {
		return interfaceDirection;
	}
	public void setInterfaceDirection(String interfaceDirection) {
		this.interfaceDirection = interfaceDirection;
	}
	@Schema(description="Connection Rate")
	public String getConnectionRate() {
		return connectionRate;
	}
	public void setConnectionRate(String connectionRate) {
		this.connectionRate = connectionRate;
	}
	@Schema(description="Order Number")
	public String getOrderNumber() {
		return orderNumber;
	}
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	@Schema(description="Connection State")
	public String getConnectionState() {
		return connectionState;
	}
	public void setConnectionState(String connectionState) {
		this.connectionState = connectionState;
	}
	@Schema(description="Number of Channels")
	public String getNumberOfChannels() {
		return numberOfChannels;
	}
	public void setNumberOfChannels(String numberOfChannels) {
		this.numberOfChannels = numberOfChannels;
	}
	@Schema(description="Number of Channels Provisioned")
	public String getNumberOfChannelsProvisioned() {
		return numberOfChannelsProvisioned;
	}
	public void setNumberOfChannelsProvisioned(String numberOfChannelsProvisioned) {
		this.numberOfChannelsProvisioned = numberOfChannelsProvisioned;
	}
	@Schema(description="Direction")
	public String getDirection() {
		return direction;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}
	@Schema(description="Power Management Type")
	public String getPwrMgmtType() {
		return pwrMgmtType;
	}
	/**
	 * The value is stored in pwrMgmtType, whatever the parameter is called, and the JSON property
	 * is pwrMgmtType.
	 */
	public void setPwrMgmtType(String pwrMgmtMode) {
		this.pwrMgmtType = pwrMgmtMode;
	}
	@Schema(description="Commissioning Status")
	public String getCommissioningStatus() {
		return commissioningStatus;
	}
	public void setCommissioningStatus(String commissioningStatus) {
		this.commissioningStatus = commissioningStatus;
	}
	
	@Schema(description="Last Refresh")
	public String getLastRefresh() {
		return lastRefresh;
	}

	public void setLastRefresh(String lastRefresh) {
		this.lastRefresh = lastRefresh;
	}
	
	/**
	 * Being a primitive, the value is never null, so JSON output always carries a number here: 0
	 * when unset.
	 */
	@Schema(description="Last Refresh in Milliseconds")
	public long getLastRefreshMillis() {
		return lastRefreshMillis;
	}

	public void setLastRefreshMillis(long lastRefreshMillis) {
		this.lastRefreshMillis = lastRefreshMillis;
	}
	
}
