/*
 * Plain holder pairing a connection id and user label with a numeric connection type, printed on
 * one line by toString.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

public class OtdrEmailLinks {

	private Long connectionId;
	private String userLabel;
	/**
	 * A numeric Long, unlike the String connectionType in AnnotationRequest, so the two cannot be
	 * compared directly.
	 */
	private Long connectType;

	public Long getConnectionId() {
		return connectionId;
	}

	public void setConnectionId(Long connectionId) {
		this.connectionId = connectionId;
	}

	public String getUserLabel() {
		return userLabel;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}

	public Long getConnectType() {
		return connectType;
	}

	public void setConnectType(Long connectType) {
		this.connectType = connectType;
	}

	@Override
	public String toString() {
		return new StringBuilder().append("OtdrEmailLinks [connectionId =").append(this.connectionId)
				.append(",userLabel =").append(this.userLabel).append(",connectType =").append(this.connectType)
				.append("]").toString();
	}
}
