package com.nokia.nfmt.common.message;

public class InterfaceRequest {
	private String fromDetail;
	private Object payloadMap;
	private String replyTo;

	public String getFromDetail() {
		return fromDetail;
	}

	public Object getPayloadMap() {
		return payloadMap;
	}

	public String getReplyTo() {
		return replyTo;
	}
}
