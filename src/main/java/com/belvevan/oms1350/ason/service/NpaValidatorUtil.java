package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.common.NprResponse;

import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;

/** Answers for ASON operations refused by the network access domain (NAD) check. */
@Component
public class NpaValidatorUtil {

	private static final String INVALID_NAD = "I18N_OPERATION_INVALID_NAD";

	@Autowired
	private MessageSource messageSource;

	/** A failed (http 403) answer naming the refused operation given in additionalInfo. */
	public NprResponse failureResponseForAsonOperation(String[] additionalInfo) {
		NprResponse npr = new NprResponse();
		npr.setOk(false);
		npr.setHTTPResponse(403);
		// The key also serves as the default text, so a missing message gives the key itself.
		// additionalInfo fills the message's arguments. The locale is the JVM default.
		npr.setResponseMessage(messageSource.getMessage(INVALID_NAD, additionalInfo, INVALID_NAD, Locale.getDefault()));
		return npr;
	}
}
