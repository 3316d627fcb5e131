/*
 * A Response subtype whose one added method passes an OtnI18nMessage to the inherited addMessage.
 */
package com.belvevan.oms1350.wdm.common.model;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.Response;

public class PackInfoResponse extends Response {
	private static final long serialVersionUID = 1L;

	public void addRspMessage(OtnI18nMessage m) {
		addMessage(m);
	}
}
