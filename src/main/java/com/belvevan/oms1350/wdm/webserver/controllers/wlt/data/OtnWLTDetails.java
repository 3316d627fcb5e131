/*
 * Carries the descriptive attributes of one wavelength-tracked connection as a JSON-bound record
 * with an OpenAPI schema: its endpoints, type, rate, states, wave keys and refresh time. Every
 * value is a string except lastRefreshMillis. Each field is public and also reachable through a
 * plain getter and setter, so both paths read and write the same storage. OtnWLTResponse holds one
 * instance in its otnWLTDetails field.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * Unknown JSON properties are dropped during deserialization instead of failing, so extra
 * attributes from a sender do not stop parsing into this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Schema(name = "Otn WLT Details")
public class OtnWLTDetails {
	public String connectionName;
	public String frequency;
	public String aNeName;
	public String aPortName;
	public String zNeName;
	public String zPortName;
	public String connectionType;
	public String direction;
	public String connectionRate;
	public String orderNumber;
	public String connectionState;
	public String routeState;
	/**
	 * The type sits beside two undirected wave keys and per-direction AZ and ZA pairs; nothing
	 * here ties the type to which keys are filled, so any of them may stay null.
	 */
	public String wavekeyType;
	public String wavekey1;
	public String wavekey2;
	public String azWavekey1;
	public String azWavekey2;
	public String zaWavekey1;
	public String zaWavekey2;
	/**
	 * lastRefresh and lastRefreshMillis are separate fields, and setting one never updates the
	 * other, so a producer that fills both must keep them consistent itself.
	 */
	public String lastRefresh;
	/**
	 * As a primitive long this reads 0 when never set rather than null, so 0 stands both for unset
	 * and for the epoch itself.
	 */
	public long lastRefreshMillis = 0;

	
	@Schema(description = "Connection Name")
	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}
	
	@Schema(description = "Frequency")
	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	/**
	 * The lowercase letter after get makes standard bean naming derive the property name aNeName,
	 * which matches the field; a getter named getANeName would derive a different name and no
	 * longer line up with the field.
	 */
	@Schema(description = "A-end NE name")
	public String getaNeName() {
		return aNeName;
	}

	public void setaNeName(String aNeName) {
		this.aNeName = aNeName;
	}
	
	@Schema(description = "A end Port Name")
	public String getaPortName() {
		return aPortName;
	}

	public void setaPortName(String aPortName) {
		this.aPortName = aPortName;
	}
	
	/**
	 * The Z-end accessors follow the same lowercase naming rule as the A-end ones, so their
	 * property names match zNeName and zPortName.
	 */
	@Schema(description = "Z end NE name")
	public String getzNeName() {
		return zNeName;
	}

	public void setzNeName(String zNeName) {
		this.zNeName = zNeName;
	}

	
	@Schema(description = "Z end port name")
	public String getzPortName() {
		return zPortName;
	}

	public void setzPortName(String zPortName) {
		this.zPortName = zPortName;
	}
	
	@Schema(description = "Connection Type")
	public String getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(String connectionType) {
		this.connectionType = connectionType;
	}
	
	@Schema(description = "Direction")
	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}
	
	@Schema(description = "Connection rate")
	public String getConnectionRate() {
		return connectionRate;
	}

	public void setConnectionRate(String connectionRate) {
		this.connectionRate = connectionRate;
	}

	
	@Schema(description = "Order Number")
	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	@Schema(description = "Connection State")
	public String getConnectionState() {
		return connectionState;
	}

	public void setConnectionState(String connectionState) {
		this.connectionState = connectionState;
	}

	@Schema(description = "Route State")
	public String getRouteState() {
		return routeState;
	}

	public void setRouteState(String routeState) {
		this.routeState = routeState;
	}
	
	@Schema(description = "Wave Key Type")
	public String getWavekeyType() {
		return wavekeyType;
	}

	public void setWavekeyType(String wavekeyType) {
		this.wavekeyType = wavekeyType;
	}
	
	@Schema(description = "Wave key 1")
	public String getWavekey1() {
		return wavekey1;
	}

	public void setWavekey1(String wavekey1) {
		this.wavekey1 = wavekey1;
	}
	
	@Schema(description = "Wave Key 2")
	public String getWavekey2() {
		return wavekey2;
	}

	public void setWavekey2(String wavekey2) {
		this.wavekey2 = wavekey2;
	}

	@Schema(description = "Last Refresh")
	public String getLastRefresh() {
		return lastRefresh;
	}

	public void setLastRefresh(String lastRefresh) {
		this.lastRefresh = lastRefresh;
	}

	@Schema(description = "Last Refresh in Milliseconds")
	public long getLastRefreshMillis() {
		return lastRefreshMillis;
	}

	/**
	 * The parameter name differs from the field, but the value is written straight into
	 * lastRefreshMillis; no conversion from lastRefresh happens here.
	 */
	public void setLastRefreshMillis(long lastRefreshTimeMillis) {
		this.lastRefreshMillis = lastRefreshTimeMillis;
	}

	@Schema(description = "AZ wave Key1")
	public String getAzWavekey1() {
		return azWavekey1;
	}

	public void setAzWavekey1(String azWavekey1) {
		this.azWavekey1 = azWavekey1;
	}
	
	@Schema(description = "AZ wave key2")
	public String getAzWavekey2() {
		return azWavekey2;
	}

	public void setAzWavekey2(String azWavekey2) {
		this.azWavekey2 = azWavekey2;
	}
	
	@Schema(description = "ZA wave key 1")
	public String getZaWavekey1() {
		return zaWavekey1;
	}

	public void setZaWavekey1(String zaWavekey1) {
		this.zaWavekey1 = zaWavekey1;
	}
	
	@Schema(description = "ZA wave key 2")
	public String getZaWavekey2() {
		return zaWavekey2;
	}

	public void setZaWavekey2(String zaWavekey2) {
		this.zaWavekey2 = zaWavekey2;
	}

	
}
