package com.belvevan.oms1350.wdm.appserver.helpers.exception;

/**
 * A transmission parameter value is out of its valid set or range. The message is the i18n key;
 * the parameters fill it in.
 */
public class OtnTxInvalidValueException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final String[] params;

	public OtnTxInvalidValueException(String messageKey, String... params) {
		super(messageKey);
		// Calling with no parameters stores an empty array, so getParams gives no message
		// arguments rather than null.
		this.params = params;
	}

	public String[] getParams() {
		return params;
	}
}
