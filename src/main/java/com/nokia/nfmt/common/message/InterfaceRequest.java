/*
 * Read-only message holder with a sender detail, a payload map keyed by name and a reply-to value.
 */
package com.nokia.nfmt.common.message;

import java.util.Map;

public class InterfaceRequest {
	private String fromDetail;
	private Map<String, Object> payloadMap;
	private String replyTo;

	public String getFromDetail() {
		return fromDetail;
	}

	public Map<String, Object> getPayloadMap() {
		return payloadMap;
	}

	public String getReplyTo() {
		return replyTo;
	}
}
