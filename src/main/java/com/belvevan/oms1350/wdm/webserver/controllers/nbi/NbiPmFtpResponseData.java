/*
 * Result of an NBI performance-monitoring FTP request: its id, where the file was put, an ok flag,
 * and a response status and message.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.nbi;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class NbiPmFtpResponseData {

	private String fileNameAndLocation;
	private String id;
	/**
	 * ok is a primitive boolean, so it is written as false until setOk(true) is called.
	 */
	private boolean ok;
	private String responseMessage;
	private String responseStatus;

	public void setFileNameAndLocation(String fileNameAndLocation) {
		this.fileNameAndLocation = fileNameAndLocation;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOk(boolean ok) {
		this.ok = ok;
	}

	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}

	public void setResponseStatus(String responseStatus) {
		this.responseStatus = responseStatus;
	}
}
