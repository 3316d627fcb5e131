package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.templates;

public class TemplateRestriction {

	private boolean serviceTestingTemplateOperationAllowed;
	private boolean templateOperationAllowedForUser;
	private boolean userAuthorizedForTxTemplates;

	public boolean isServiceTestingTemplateOperationAllowed() {
		return serviceTestingTemplateOperationAllowed;
	}

	public boolean isTemplateOperationAllowedForUser() {
		return templateOperationAllowedForUser;
	}

	public boolean isUserAuthorizedForTxTemplates() {
		return userAuthorizedForTxTemplates;
	}
}
