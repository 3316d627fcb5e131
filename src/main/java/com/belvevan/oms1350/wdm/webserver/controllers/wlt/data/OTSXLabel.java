/*
 * Holds the x-axis label for one channel: channel id, frequency and two wave keys, all strings,
 * each with a Swagger description.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * Unrecognized JSON properties are ignored on read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Schema(name="OTS X-label")
public class OTSXLabel {
	
	public String channelId;
	/**
	 * Frequency is kept as text; no number format is enforced.
	 */
	public String frequency;
	public String waveKey1;
	public String waveKey2;
	
	public OTSXLabel(){
		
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

	@Schema(description="Wave Key 1")
	public String getWaveKey1() {
		return waveKey1;
	}

	public void setWaveKey1(String waveKey1) {
		this.waveKey1 = waveKey1;
	}

	@Schema(description="Wave Key 2")
	public String getWaveKey2() {
		return waveKey2;
	}

	public void setWaveKey2(String waveKey2) {
		this.waveKey2 = waveKey2;
	}
	
}
