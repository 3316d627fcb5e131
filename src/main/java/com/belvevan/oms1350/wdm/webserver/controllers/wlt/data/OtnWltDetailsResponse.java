/*
 * Describes the power and gain state of one tracked termination point as a JSON reply. It holds
 * the TP, PTP and NE identity, direction, channel and frequency, rate, expected and measured
 * power, gain with its limits, wave keys and a status envelope. It shares many field names with
 * OtnWltDetailsRequest. The request's wltKey, portId and modify flags have no counterpart here,
 * while the response adds tpId, channelId, frequency, wave keys, measuredPower, connectionName and
 * wtdType; nothing in either class copies one into the other. Every field is a public string, null
 * until set, with a documented getter and a plain setter.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt.data;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * Unlike the request and Tooltip, this class declares no JsonIgnoreProperties, so if it is read
 * back from JSON that has extra properties, it depends on the mapper's own setting.
 */
@Schema(name="OtnWltDetailsResponse")
public class OtnWltDetailsResponse {
	public String tpId;
	public String ptpId;
	public String neId;
	public String neName;
	public String portName;
	public String ptpName;
	public String direction;
	public String channelId;
	public String frequency;
	public String tpRate;
	/**
	 * Expected power and its deviation are kept only as text, so comparing them with measuredPower
	 * needs parsing by the reader; no numeric form is stored.
	 */
	public String expectedPower;
	public String expectedPowerDeviation;
	public String wavekey1;
	public String wavekey2;
	
	public String measuredPower;
	public String connectionName;
	/**
	 * gain, minGain and maxGain are independent strings; nothing here enforces that minGain is no
	 * larger than gain or that gain is no larger than maxGain.
	 */
	public String gain;
	public String minGain;
	public String maxGain;
	public String wtdType;
	/**
	 * status and the three message fields form the same reply envelope as the other WLT responses,
	 * but no helper sets them together here, so each must be set on its own.
	 */
	public String status;
	public String message;
	public String messageId;
	public String messageSeverity;
	
	@Schema(description="Topological Link ID")
	public String getTpId() {
		return tpId;
	}

	public void setTpId(String tpId) {
		this.tpId = tpId;
	}
	
	@Schema(description="Physical Termination Port ID")
	public String getPtpId() {
		return ptpId;
	}

	public void setPtpId(String ptpId) {
		this.ptpId = ptpId;
	}

	@Schema(description="Network Element ID")
	public String getNeId() {
		return neId;
	}

	public void setNeId(String neId) {
		this.neId = neId;
	}

	@Schema(description="Network Element Name")
	public String getNeName() {
		return neName;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	@Schema(description="Port Name")
	public String getPortName() {
		return portName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	@Schema(description="Physcial Termination Port Name")
	public String getPtpName() {
		return ptpName;
	}

	public void setPtpName(String ptpName) {
		this.ptpName = ptpName;
	}

	@Schema(description="Direction: ZA/AZ")
	public String getDirection() {
		return direction;
	}

	/**
	 * Direction is a free string; the AZ and ZA values named in the schema description are not
	 * checked when it is set.
	 */
	public void setDirection(String direction) {
		this.direction = direction;
	}

	@Schema(description="Channel ID")
	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	@Schema(description="Frequency")
	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	@Schema(description="Topological Link Rate")
	public String getTpRate() {
		return tpRate;
	}

	public void setTpRate(String tpRate) {
		this.tpRate = tpRate;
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

	@Schema(description="WaveKey 1")
	public String getWavekey1() {
		return wavekey1;
	}

	public void setWavekey1(String wavekey1) {
		this.wavekey1 = wavekey1;
	}

	@Schema(description="Wave Key 2")
	public String getWavekey2() {
		return wavekey2;
	}

	public void setWavekey2(String wavekey2) {
		this.wavekey2 = wavekey2;
	}

	@Schema(description="Measured Power")
	public String getMeasuredPower() {
		return measuredPower;
	}

	public void setMeasuredPower(String measuredPower) {
		this.measuredPower = measuredPower;
	}

	@Schema(description="Connection Name")
	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	@Schema(description="Gain")
	public String getGain() {
		return gain;
	}

	public void setGain(String gain) {
		this.gain = gain;
	}

	@Schema(description="Minimum Gain")
	public String getMinGain() {
		return minGain;
	}

	public void setMinGain(String minGain) {
		this.minGain = minGain;
	}

	@Schema(description="Maximum Gain")
	public String getMaxGain() {
		return maxGain;
	}

	public void setMaxGain(String maxGain) {
		this.maxGain = maxGain;
	}

	@Schema(description="WTD type")
	public String getWtdType() {
		return wtdType;
	}

	public void setWtdType(String wtdType) {
		this.wtdType = wtdType;
	}

	@Schema(description="Status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Schema(description="Success/Failure Message")
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Schema(description="Message Id")
	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	
	@Schema(description="Message severity")
	public String getMessageSeverity() {
		return messageSeverity;
	}

	public void setMessageSeverity(String messageSeverity) {
		this.messageSeverity = messageSeverity;
	}


	
}
