package com.belvevan.oms1350.common.message;

import com.nokia.oms.ason.common.factoryMessage.RequestType;

import java.util.Locale;

/**
 * A message given by key and parameters, resolved to text in a locale.
 */
public interface OtnI18nMessage {

	String getMessage();

	String getMessage(Locale locale);

	/**
	 * The key of the message; getMessageParams holds the values put into its text.
	 */
	String getMessageId();

	String[] getMessageParams();

	long getMessageTime();

	RequestType getMessageType();

	void setMessageType(RequestType type);

	String getMessageUnformatted();

	boolean isValidPropertyResourceMessage();
}
