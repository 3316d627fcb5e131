/*
 * Stand-in for the common web platform's UserSession (sessions and security), used by this program only in its UI test profile.
 */
package com.belvevan.oms1350.commonweb.security;

public class UserSession {

	private String channelName;
	private String[] fadList;
	private String sessionId;
	private String userId;
	private String userNadRole;

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setFadList(String[] fadList) {
		this.fadList = fadList;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserNadRole(String userNadRole) {
		this.userNadRole = userNadRole;
	}
}
