/*
 * Groups the enum key sets that ExternalMesgRequest uses for its sender, recipient and payload
 * EnumMaps.
 */
package com.nokia.alertinfra.pojo;

public class AlertEnums {

	public enum CommunicationMode {
		EMAIL
	}

	public enum FromInputMode {
		SENDER_DETAILS, SYSTEM_PREFERENCE
	}

	public enum PayloadData {
		SUBJECT, CONTENT, CONTENT_TYPE
	}

	public enum RecipientData {
		EMAIL_ID, USER_NAME
	}
}
