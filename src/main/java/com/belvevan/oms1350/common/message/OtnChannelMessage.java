package com.belvevan.oms1350.common.message;

import java.io.Serializable;

/** A message sent on a service channel, labelled for the logs, with the NAD of the requesting user. */
public class OtnChannelMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both fields start null, and nothing here requires them to be set before the message is sent.
	 */
	private String userLabel;
	private String nadString;

	public String getUserLabel() {
		return userLabel;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}

	public String getNadString() {
		return nadString;
	}

	public void setNadString(String nadString) {
		this.nadString = nadString;
	}
}
