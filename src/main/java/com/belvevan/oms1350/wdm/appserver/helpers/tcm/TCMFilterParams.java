/*
 * A serializable, mutable holder for the parameters of one TCM request. TCMServiceImpl reads it
 * from the second slot of a channel message envelope. `connectionId` selects the network
 * connection to resolve, and `tcmTrailId` is passed on when TCM points are created. The fields are
 * package-private, so code in this package can read them directly as well as through the
 * accessors.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tcm;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmActivityLogProxy;

import java.io.Serializable;

public class TCMFilterParams implements Serializable {

	/**
	 * A fixed stream version, so serialized instances stay readable by both ends as long as the
	 * class shape is compatible.
	 */
	private static final long serialVersionUID = 20100008L;
	/**
	 * -1 means no connection has been chosen; every other field except `tcmTrailId` starts with a
	 * non-null default.
	 */
	int connectionId = -1;
	int layerRate = 0;
	String connectionName = "";
	String tcmListCommandName = "";
	String level = "0";
	/**
	 * No default, so this stays null until `setTcmTrailId` is called.
	 */
	String tcmTrailId;
	
	TCMConnectionParamInfo tcmTransformedInfo = null;
	WdmActivityLogProxy activityLogProxy = null;

	public WdmActivityLogProxy getActivityLogProxy() {
		return activityLogProxy;
	}
	public void setActivityLogProxy(WdmActivityLogProxy activityLogProxy) {
		this.activityLogProxy = activityLogProxy;
	}
	public int getConnectionId() {
		return connectionId;
	}
	public void setConnectionId(int connectionId) {
		this.connectionId = connectionId;
	}
	public String getConnectionName() {
		return connectionName;
	}
	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}
	public String getTcmListCommandName() {
		return tcmListCommandName;
	}
	public void setTcmListCommandName(String tcmListCommandName) {
		this.tcmListCommandName = tcmListCommandName;
	}
	public int getLayerRate() {
		return layerRate;
	}
	public void setLayerRate(int layerRate) {
		this.layerRate = layerRate;
	}
	public TCMConnectionParamInfo getTcmTransformedInfo() {
		return tcmTransformedInfo;
	}
	public void setTcmTransformedInfo(TCMConnectionParamInfo tcmTransformedInfo) {
		this.tcmTransformedInfo = tcmTransformedInfo;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getTcmTrailId() {
		return tcmTrailId;
	}
	public void setTcmTrailId(String tcmTrailId) {
		this.tcmTrailId = tcmTrailId;
	}
}
