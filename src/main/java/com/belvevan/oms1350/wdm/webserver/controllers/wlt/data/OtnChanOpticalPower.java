/*
 * Describes one channel's optical power for JSON and Swagger. It holds an OTSXLabel, the measured,
 * minimum and maximum power as strings, an OTSTooltip, the owning connection and the NEs at both
 * ends. Most fields have accessors. The three boolean flags have none and reach JSON only as
 * public fields.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

@JsonIgnoreProperties(ignoreUnknown = true)
@Schema(name="Otn Channel Optical Power")
public class OtnChanOpticalPower {

	/**
	 * xlabel and tooltip stay null until set; nothing here creates them.
	 */
	public OTSXLabel xlabel;
	/**
	 * Power values are text, so comparing measPower with minPower or maxPower needs parsing by the
	 * consumer.
	 */
	public String measPower;
	public String minPower;
	public String maxPower;
	public String channelAttr;
	public OTSTooltip tooltip;
	public String connectionId;
	public String connectionName;
	
	/**
	 * These names, like provisionableWavekey and connectionRate, have accessors without schema
	 * descriptions.
	 */
	public String fromNeName;
	public String toNeName;
	
	/**
	 * The explicit false matches the field default. With no setter, these flags are set by direct
	 * field assignment.
	 */
	public boolean isODUProtection = false;		
	public String provisionableWavekey;
	public String connectionRate;
	public boolean isActiveCurrentChannel = false;
	public boolean isInferredPower = false;
	
	/**
	 * Jackson uses this no-argument constructor to create instances when reading JSON.
	 */
	public OtnChanOpticalPower(){
		
	}
	
	@Schema(description="X- Label")
	public OTSXLabel getXlabel() {
		return xlabel;
	}

	public void setXlabel(OTSXLabel xlabel) {
		this.xlabel = xlabel;
	}


	@Schema(description="Mean Power")
	public String getMeasPower() {
		return measPower;
	}

	public void setMeasPower(String measPower) {
		this.measPower = measPower;
	}

	@Schema(description="Minimum Power")
	public String getMinPower() {
		return minPower;
	}

	public void setMinPower(String minPower) {
		this.minPower = minPower;
	}

	@Schema(description="Maximum Power")
	public String getMaxPower() {
		return maxPower;
	}

	public void setMaxPower(String maxPower) {
		this.maxPower = maxPower;
	}


	@Schema(description="Channel Attributes")
	public String getChannelAttr() {
		return channelAttr;
	}

	public void setChannelAttr(String channelAttr) {
		this.channelAttr = channelAttr;
	}

	@Schema(description="OTS Tool Tip")
	public OTSTooltip getTooltip() {
		return tooltip;
	}

	public void setTooltip(OTSTooltip tooltip) {
		this.tooltip = tooltip;
	}

	@Schema(description="Connection ID")
	public String getConnectionId() {
		return connectionId;
	}

	public void setConnectionId(String connectionId) {
		this.connectionId = connectionId;
	}

	@Schema(description="Connection Name")
	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}
	
	public String getFromNeName() {
		return fromNeName;
	}

	public void setFromNeName(String fromNeName) {
		this.fromNeName = fromNeName;
	}

	public String getToNeName() {
		return toNeName;
	}

	public void setToNeName(String toNeName) {
		this.toNeName = toNeName;
	}

	public String getProvisionableWavekey() {
		return provisionableWavekey;
	}

	public void setProvisionableWavekey(String provisionableWavekey) {
		this.provisionableWavekey = provisionableWavekey;
	}
	
	public String getConnectionRate() {
		return connectionRate;
	}

	public void setConnectionRate(String connectionRate) {
		this.connectionRate = connectionRate;
	}
	
}
