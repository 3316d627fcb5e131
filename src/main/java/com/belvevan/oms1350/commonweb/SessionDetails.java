package com.belvevan.oms1350.commonweb;

import java.util.Map;

/**
 * The user of a web session, from the session's user details: "user_id" (the client id),
 * "terminal_id" (the client address) and "os_user_id".
 */
public class SessionDetails {

	private final String clientId;
	private final String clientAddress;
	private final String osUserId;

	/**
	 * A missing key leaves its field null; the map is read only once, here.
	 */
	public SessionDetails(Map<String, String> userDetails) {
		this.clientId = userDetails.get("user_id");
		this.clientAddress = userDetails.get("terminal_id");
		this.osUserId = userDetails.get("os_user_id");
	}

	public String getClientId() {
		return clientId;
	}

	public String getClientAddress() {
		return clientAddress;
	}

	public String getOsUserId() {
		return osUserId;
	}
}
