package com.belvevan.oms1350.wdm.webserver.controllers.nptAdapter.data;

import java.util.Set;

public class NptGetCtpsForEneResponse {

	private String errorMessage;
	private Set<String> unUsedCtpNames;

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setUnUsedCtpNames(Set<String> unUsedCtpNames) {
		this.unUsedCtpNames = unUsedCtpNames;
	}
}
