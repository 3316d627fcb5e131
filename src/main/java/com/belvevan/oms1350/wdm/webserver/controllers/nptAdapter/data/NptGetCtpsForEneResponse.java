/*
 * Answer to the CTPs-for-ENE request: it echoes the ENE name, layer rate and PTP name, and adds
 * the unused CTP names or an error message.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.nptAdapter.data;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.util.Set;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class NptGetCtpsForEneResponse {
	private String eneName;
	private String layerRate;
	private String ptpName;


	private String errorMessage;
	/**
	 * unUsedCtpNames is a Set, so a name added twice appears only once.
	 */
	private Set<String> unUsedCtpNames;

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setUnUsedCtpNames(Set<String> unUsedCtpNames) {
		this.unUsedCtpNames = unUsedCtpNames;
	}

	public void setEneName(String eneName) {
		this.eneName = eneName;
	}

	public void setLayerRate(String layerRate) {
		this.layerRate = layerRate;
	}

	public void setPtpName(String ptpName) {
		this.ptpName = ptpName;
	}
}
