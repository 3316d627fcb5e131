/*
 * Holds the input for a wavelength-tracking detail request on one port. It carries the tracked
 * key, port and PTP identity, the NE, direction and rate, power expectations, gain limits and two
 * modify flags. Fields are package-private, so JSON binding reaches them through the public
 * getters and setters, and unknown properties in the request are ignored.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OtnWltDetailsRequest {

	String wltKey;
	String portId;
	String ptpId;
	String portName;
	String ptpName;
	String neId;
	String neName;
	String direction;
	String tpRate;
	/**
	 * Power, deviation and gain values arrive as strings; the class does no parsing or range
	 * check, so a malformed number passes through untouched until some reader converts it.
	 */
	String expectedPower;
	String expectedPowerDeviation;
	String maxGain;
	String minGain;
	String gain;
	/**
	 * The modify flags are strings rather than booleans, so any text is accepted. Because
	 * getIsCTPModify yields the bean property isCTPModify, the JSON name matches the field.
	 */
	String isCTPModify;
	String isPTPModify;
	
	public String getWltKey() {
		return wltKey;
	}

	public void setWltKey(String wltKey) {
		this.wltKey = wltKey;
	}

	public String getPortId() {
		return portId;
	}

	public void setPortId(String portId) {
		this.portId = portId;
	}

	public String getPtpId() {
		return ptpId;
	}

	public void setPtpId(String ptpId) {
		this.ptpId = ptpId;
	}

	public String getPortName() {
		return portName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public String getPtpName() {
		return ptpName;
	}

	public void setPtpName(String ptpName) {
		this.ptpName = ptpName;
	}

	public String getNeId() {
		return neId;
	}

	public void setNeId(String neId) {
		this.neId = neId;
	}

	public String getNeName() {
		return neName;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getTpRate() {
		return tpRate;
	}

	public void setTpRate(String tpRate) {
		this.tpRate = tpRate;
	}

	public String getExpectedPower() {
		return expectedPower;
	}

	public void setExpectedPower(String expectedPower) {
		this.expectedPower = expectedPower;
	}

	public String getExpectedPowerDeviation() {
		return expectedPowerDeviation;
	}

	public void setExpectedPowerDeviation(String expectedPowerDeviation) {
		this.expectedPowerDeviation = expectedPowerDeviation;
	}

	public String getMaxGain() {
		return maxGain;
	}

	public void setMaxGain(String maxGain) {
		this.maxGain = maxGain;
	}

	public String getMinGain() {
		return minGain;
	}

	public void setMinGain(String minGain) {
		this.minGain = minGain;
	}

	public String getGain() {
		return gain;
	}

	public void setGain(String gain) {
		this.gain = gain;
	}

	public String getIsCTPModify() {
		return isCTPModify;
	}

	public void setIsCTPModify(String isCTPModify) {
		this.isCTPModify = isCTPModify;
	}

	public String getIsPTPModify() {
		return isPTPModify;
	}

	public void setIsPTPModify(String isPTPModify) {
		this.isPTPModify = isPTPModify;
	}


	
	
	
}
