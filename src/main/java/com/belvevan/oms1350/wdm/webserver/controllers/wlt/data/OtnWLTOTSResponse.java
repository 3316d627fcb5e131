/*
 * Reports per-channel optical power for a tracked key, pairing a list of OtnChanOpticalPower
 * entries with one OtnWLTChanDetails record and the same status and message fields as the other
 * responses. Unlike OtnWLTResponse, this class has no helper that sets the failure fields
 * together, so a caller fills status, messageId, messageSeverity and message one by one.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt.data;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

@Schema(name = "Otn WLT OTS Response")
public class OtnWLTOTSResponse {

	public String message;
	public String messageId;
	public String messageSeverity;
	public String status;
	/**
	 * wltKey is kept beside the data exactly as given; nothing here checks it against the power
	 * list or the channel details.
	 */
	public String wltKey;
	public List<OtnChanOpticalPower> chanPowerList;
	public OtnWLTChanDetails otnWLTChanDetails;

	@Schema(description="Message")
	public String getMessage() {
		return message;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}

	@Schema(description="Message ID")
	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	@Schema(description="Message Severity")
	public String getMessageSeverity() {
		return messageSeverity;
	}

	public void setMessageSeverity(String messageSeverity) {
		this.messageSeverity = messageSeverity;
	}

	@Schema(description="Status")
	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	@Schema(description="WLT Key")
	public String getWltKey() {
		return wltKey;
	}
	
	public void setWltKey(String wltKey) {
		this.wltKey = wltKey;
	}
	
	@Schema(description = "OTN Channel Power List")
	public List<OtnChanOpticalPower> getChanPowerList(){
		return chanPowerList;
	}
	
	/**
	 * The list reference is stored as passed, without a copy, so the caller and this response
	 * share one list.
	 */
	public void setChanPowerList(List<OtnChanOpticalPower> chanPowerList) {
		this.chanPowerList = chanPowerList;
	}
	
	@Schema(description = "OTN WLT channel Details")
	public OtnWLTChanDetails getOtnWLTChanDetails() {
		return otnWLTChanDetails;
	}

	public void setOtnWLTChanDetails(OtnWLTChanDetails otnWLTChanDetails) {
		this.otnWLTChanDetails = otnWLTChanDetails;
	}
	
}
