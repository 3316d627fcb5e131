/*
 * Carries tooltip values for one channel as preformatted strings, exchanged as JSON through
 * Jackson and described for Swagger. Fields are public and also have accessors. Only the measured
 * power, expected power and deviation getters carry schema descriptions.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * Unknown JSON properties are dropped on read instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Schema(name="OTSTooltip")
public class OTSTooltip {
	
	/**
	 * Power and PSD values are text, so no unit or number check happens here.
	 */
	public String measuredPower;
	public String expectedPower;
	public String expectedPowerDeviation;
	public String connectionName;
	public String targetPSD;
	public String measuredPSD;
	public String channelType;
	/**
	 * Stays false when it is never set or is absent from JSON input.
	 */
	public boolean isInferredPower;

	/**
	 * Jackson needs this no-argument constructor to create instances on read.
	 */
	public OTSTooltip() {
	}
	
	@Schema(description="Measured Power")
	public String getMeasuredPower() {
		return measuredPower;
	}


	public void setMeasuredPower(String measuredPower) {
		this.measuredPower = measuredPower;
	}

	@Schema(description="Expected Power")
	public String getExpectedPower() {
		return expectedPower;
	}


	public void setExpectedPower(String expectedPower) {
		this.expectedPower = expectedPower;
	}

	public String getTargetPSD() {
		return targetPSD;
	}
	public void setTargetPSD(String targetPSD) {
		this.targetPSD = targetPSD;
	}
	public String getMeasuredPSD() {
		return measuredPSD;
	}
	public void setMeasuredPSD(String measuredPSD) {
		this.measuredPSD = measuredPSD;
	}

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	@Schema(description="Expected Power Deviation")
	public String getExpectedPowerDeviation() {
		return expectedPowerDeviation;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}


	public void setExpectedPowerDeviation(String expectedPowerDeviation) {
		this.expectedPowerDeviation = expectedPowerDeviation;
	}
	
	public boolean isInferredPower() {
		return isInferredPower;
	}

	public void setInferredPower(boolean isInferredPower) {
		this.isInferredPower = isInferredPower;
	}

}
