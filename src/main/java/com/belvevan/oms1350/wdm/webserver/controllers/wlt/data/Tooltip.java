/*
 * Holds the measured, expected and total power, the allowed deviation and the frequency for one
 * point, as strings bound to JSON with unknown properties ignored. The class never derives one
 * value from another.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

@Schema(name = "Tooltip")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Tooltip {
	public String measuredPower;
	public String expectedPower;
	public String expectedPowerDeviation;
	public String frequency;
	/**
	 * totalPower is independent of measuredPower; setting one leaves the other as it was, so both
	 * must be filled wherever both apply.
	 */
	public String totalPower;
	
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
	@Schema(description="Expected Power Deviation")
	public String getExpectedPowerDeviation() {
		return expectedPowerDeviation;
	}
	public void setExpectedPowerDeviation(String expectedPowerDeviation) {
		this.expectedPowerDeviation = expectedPowerDeviation;
	}
	@Schema(description="Total Power")
	public String getTotalPower() {
		return totalPower;
	}
	public void setTotalPower(String totalPower) {
		this.totalPower = totalPower;
	}
	@Schema(description="Frequency")
	public String getFrequency() {
		return frequency;
	}
	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}
	
	
}
