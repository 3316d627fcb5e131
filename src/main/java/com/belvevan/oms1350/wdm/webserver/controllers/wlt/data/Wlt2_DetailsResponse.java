/*
 * Result of a WLT details request: OTS and OTUk detail objects, plus a status and a message with
 * its id and severity.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt.data;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class Wlt2_DetailsResponse {
	/**
	 * The two detail objects are public fields with no setters, so callers assign them directly,
	 * while the message fields below go through setters.
	 */
	public OtnWLTChanDetails otsDetails;
	public OtnWLTDetails otukDetails;


	private String message;
	private String messageId;
	private String messageSeverity;
	private String status;

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setMessageSeverity(String messageSeverity) {
		this.messageSeverity = messageSeverity;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
