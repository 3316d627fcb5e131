/*
 * Carries one WDM connection record: label, numeric id, last-modified time, client signal, rate,
 * frequency, channel size, configuration state, a list of MOtnEndPoint endpoints and an
 * allowed-frequency range. Fields are public and also have getters and setters. Every value is a
 * boxed type or a string, so an absent value stays null rather than becoming zero.
 */
package com.belvevan.oms1350.wdm.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class MOtnWdmConnection implements Serializable {
	
	
	public String userLabel;
	public Long nfmtConnectionId;
	public Long lastModTime;
	public String clientSignal;
	/**
	 * Endpoints of the connection, kept in whatever order the list was built with; no count is
	 * enforced here.
	 */
	public List <MOtnEndPoint> endPoints;
	/**
	 * Frequency, rate and the allowed range below are kept as strings and are never parsed in this
	 * class.
	 */
	public String frequency; 
	public String rate;
	public Integer channelSize; 
	public String configurationState;
	
	
	public List<MOtnEndPoint> getEndPoints() {
		return endPoints;
	}
	public void setEndPoints(List<MOtnEndPoint> endPoints) {
		this.endPoints = endPoints;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public String getFrequency() {
		return frequency;
	}
	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}
	public Integer getChannelSize() {
		return channelSize;
	}
	public void setChannelSize(Integer channelSize) {
		this.channelSize = channelSize;
	}
	public String getConfigurationState() {
		return configurationState;
	}
	public void setConfigurationState(String configurationState) {
		this.configurationState = configurationState;
	}
	public Long getLastModTime() {
		return lastModTime;
	}
	public void setLastModTime(Long lastModTime) {
		this.lastModTime = lastModTime;
	}
	public String getClientSignal() {
		return clientSignal;
	}
	public void setClientSignal(String clientSignal) {
		this.clientSignal = clientSignal;
	}
	public String getUserLabel() {
		return userLabel;
	}
	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}
	public Long getNfmtConnectionId() {
		return nfmtConnectionId;
	}
	public void setNfmtConnectionId(Long nfmtConnectionId) {
		this.nfmtConnectionId = nfmtConnectionId;
	}
	
	/**
	 * The annotation fixes the JSON property name for this field to allowedFrequency.
	 */
	@JsonProperty("allowedFrequency")
	public MOtnAllowedFrequency allowedFrequency;
	
	
	public MOtnAllowedFrequency getAllowedFrequency() {
		return allowedFrequency;
	}
	public void setAllowedFrequency(MOtnAllowedFrequency allowedFrequency) {
		this.allowedFrequency = allowedFrequency;
	}


	/**
	 * Allowed frequency window as min, max and step strings. It is declared static so it can be
	 * created without an enclosing MOtnWdmConnection instance, which Jackson needs in order to
	 * deserialize it.
	 */
	public static class MOtnAllowedFrequency implements Serializable {
		private static final long serialVersionUID = 1L;
		private String min;
		private String max;
		private String step;
		
		
		public String getMin() {
			return min;
		}
		public void setMin(String min) {
			this.min = min;
		}
		public String getMax() {
			return max;
		}
		public void setMax(String max) {
			this.max = max;
		}
		public String getStep() {
			return step;
		}
		public void setStep(String step) {
			this.step = step;
		}
		
        
 
	}
    
}
