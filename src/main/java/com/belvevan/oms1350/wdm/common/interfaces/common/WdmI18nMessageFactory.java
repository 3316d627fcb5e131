/*
 * Declares how localized messages are made: from plain text with optional parameters, from a
 * catalog XML string, or from a throwable.
 */
package com.belvevan.oms1350.wdm.common.interfaces.common;

import com.belvevan.oms1350.common.message.OtnI18nMessage;

public interface WdmI18nMessageFactory {

	String getCharSet();

	OtnI18nMessage otnI18nMessage(String message);

	OtnI18nMessage otnI18nMessage(String message, String[] params);

	OtnI18nMessage otnI18nMessageFromCatalog(String xmlMessage);

	OtnI18nMessage otnI18nMessage(Throwable throwable);

	String getFormattedParamFromBudleList(String key);
}
