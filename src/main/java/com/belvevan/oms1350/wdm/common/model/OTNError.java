/*
 * Holds one error as a message key and a corrective-action key, each with its own parameter list;
 * only getters are declared, so no code here fills it.
 */
package com.belvevan.oms1350.wdm.common.model;

import java.util.List;

public class OTNError {
	private String errorMessageKey;
	private List<String> errorMsgParameters;
	private String correctiveActionKey;
	private List<String> correctiveActionParameters;

	public String getErrorMessageKey() {
		return errorMessageKey;
	}

	public List<String> getErrorMsgParameters() {
		return errorMsgParameters;
	}

	public String getCorrectiveActionKey() {
		return correctiveActionKey;
	}

	public List<String> getCorrectiveActionParameters() {
		return correctiveActionParameters;
	}
}
