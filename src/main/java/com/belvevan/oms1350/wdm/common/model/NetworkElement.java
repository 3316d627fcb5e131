/*
 * Mutable data holder that adds state codes, version strings and controller details to
 * BasicNetworkElement, plus two static helpers that turn raw codes into readable labels. The codes
 * are stored as ints, so unset ones read as 0. Each helper maps a code through its enum's from_int
 * and falls back to the number as text when nothing matches, so callers always get a non-null
 * string.
 */
package com.belvevan.oms1350.wdm.common.model;

import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ActivityState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_CfgDownload;

public class NetworkElement extends BasicNetworkElement {
	/**
	 * Raw code, not a Wdm_ActivityState; pass it to getActivityStateStr for display.
	 */
	private int activityState;
	private String swVersion;
	private String neCapability;
	private int commState;
	/**
	 * Raw code looked up in Wdm_CfgDownload by getConfigDownloadStr; like the other int codes it
	 * defaults to 0.
	 */
	private int configDownload;
	private String xosNeName;
	private int managementType;
	private String controllerName;
	private String controllerModel;
	private String controllerSWVersion;
	private String additionalInfo;

	public int getActivityState() {
		return activityState;
	}

	public void setActivityState(int activityState) {
		this.activityState = activityState;
	}

	public String getSwVersion() {
		return swVersion;
	}

	public void setSwVersion(String swVersion) {
		this.swVersion = swVersion;
	}

	public String getNeCapability() {
		return neCapability;
	}

	public void setNeCapability(String neCapability) {
		this.neCapability = neCapability;
	}

	public int getCommState() {
		return commState;
	}

	public void setCommState(int commState) {
		this.commState = commState;
	}

	public int getConfigDownload() {
		return configDownload;
	}

	public void setConfigDownload(int configDownload) {
		this.configDownload = configDownload;
	}

	public String getXosNeName() {
		return xosNeName;
	}

	public void setXosNeName(String xosNeName) {
		this.xosNeName = xosNeName;
	}

	public int getManagementType() {
		return managementType;
	}

	public void setManagementType(int managementType) {
		this.managementType = managementType;
	}

	public String getControllerName() {
		return controllerName;
	}

	public void setControllerName(String controllerName) {
		this.controllerName = controllerName;
	}

	public String getControllerModel() {
		return controllerModel;
	}

	public void setControllerModel(String controllerModel) {
		this.controllerModel = controllerModel;
	}

	public String getControllerSWVersion() {
		return controllerSWVersion;
	}

	public void setControllerSWVersion(String controllerSWVersion) {
		this.controllerSWVersion = controllerSWVersion;
	}

	public String getAdditionalInfo() {
		return additionalInfo;
	}

	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	/** The name of the activity state value, or the value itself if no state has it. */
	public static String getActivityStateStr(int activityState) {
		// Static, so it reads no field of this object: pass getActivityState() to label an
		// instance.
		Wdm_ActivityState s = Wdm_ActivityState.from_int(activityState);
		// A null lookup means no constant has this code; for example, an unmatched 99 comes back
		// as "99" instead of null.
		return s == null ? String.valueOf(activityState) : s.name();
	}

	/** The name of the configuration download value, or the value itself if none has it. */
	public static String getConfigDownloadStr(int configDownload) {
		Wdm_CfgDownload s = Wdm_CfgDownload.from_int(configDownload);
		// Uses the same fallback as the activity state label, so the result is never null.
		return s == null ? String.valueOf(configDownload) : s.name();
	}
}
