package com.belvevan.oms1350.ason.common;

import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;

/** One command log reply of an ASON operation: a message tag with its parameters, its type and the outcome. */
public class AsonResponse {

	private String messagetag;
	/**
	 * Starts as an empty array so getParameters gives no null before a build call; the setter or
	 * an error build can still store null.
	 */
	private String[] parameters = new String[0];
	private RequestType requestType;
	private RequestStatus requestStatus;

	/** Makes this a successful informational reply with no message yet. */
	public AsonResponse buildDefaultObject() {
		requestType = RequestType.Info;
		requestStatus = RequestStatus.Success;
		messagetag = "";
		// Resets the parameters so none are left over from an earlier error build.
		parameters = new String[0];
		return this;
	}

	/** Makes this a failed error reply with the message tag and its parameters. */
	public AsonResponse buildGenericErrorObject(String messageTag, String[] messageParameters) {
		requestType = RequestType.Error;
		requestStatus = RequestStatus.Failed;
		messagetag = messageTag;
		// The array is stored as given; later changes by the caller show through.
		parameters = messageParameters;
		return this;
	}

	public String getMessagetag() {
		return messagetag;
	}

	public void setMessagetag(String messagetag) {
		this.messagetag = messagetag;
	}

	public String[] getParameters() {
		return parameters;
	}

	public void setParameters(String[] parameters) {
		this.parameters = parameters;
	}

	public RequestType getRequestType() {
		return requestType;
	}

	public void setRequestType(RequestType requestType) {
		this.requestType = requestType;
	}

	public RequestStatus getRequestStatus() {
		return requestStatus;
	}

	public void setRequestStatus(RequestStatus requestStatus) {
		this.requestStatus = requestStatus;
	}
}
