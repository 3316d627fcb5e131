package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.templates;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import org.springframework.stereotype.Component;
/**
 * As a Spring component this is one bean per context under the default singleton scope. Its flags
 * are therefore shared by everyone who injects it.
 */
@Component
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class TemplateRestriction {

	/**
	 * These two flags have no setters. Only JSON binding through field visibility ANY can change
	 * them.
	 */
	private boolean templateOperationAllowedForUser;
	private boolean userAuthorizedForTxTemplates;

	/**
	 * Service testing templates may be managed unless template operations are restricted for the
	 * user (templateOperationAllowedForUser set: its callers read it as "not allowed").
	 */
	public boolean isServiceTestingTemplateOperationAllowed() {
		return !templateOperationAllowedForUser;
	}

	public boolean isTemplateOperationAllowedForUser() {
		return templateOperationAllowedForUser;
	}

	public boolean isUserAuthorizedForTxTemplates() {
		return userAuthorizedForTxTemplates;
	}

	/**
	 * This flag defaults to false until setBestPracticeCompliance is called.
	 */
	private boolean bestPracticeCompliance;

	public void setBestPracticeCompliance(boolean bestPracticeCompliance) {
		this.bestPracticeCompliance = bestPracticeCompliance;
	}

	/**
	 * True when best-practice compliance is on, so the templates of the best-practice folder are
	 * left out of the lists shown to the user.
	 */
	public boolean checkBestPracticeCompliance() {
		return bestPracticeCompliance;
	}
}
