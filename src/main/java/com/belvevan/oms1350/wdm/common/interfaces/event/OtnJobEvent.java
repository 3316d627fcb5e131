/*
 * Read-only view of a job's progress: id, message, percent complete and response status.
 */
package com.belvevan.oms1350.wdm.common.interfaces.event;

import com.belvevan.oms1350.common.message.OtnI18nMessage;

public interface OtnJobEvent {

	String getJobId();

	OtnI18nMessage getMessage();

	int getPercentComplete();

	int getResponseStatus();
}
