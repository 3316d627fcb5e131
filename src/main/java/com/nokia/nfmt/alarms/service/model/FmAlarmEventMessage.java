/*
 * Pairs a raw JSON string, which can only be read, with parsed message data, which can only be
 * written.
 */
package com.nokia.nfmt.alarms.service.model;

public class FmAlarmEventMessage {
	private String jsonMessage;
	private FmAlarmEventMessageData messageData;

	public String getJsonMessage() {
		return jsonMessage;
	}

	public void setMessageData(FmAlarmEventMessageData messageData) {
		this.messageData = messageData;
	}
}
