/*
 * Declares one command on an EML domain id that returns an NprResponse.
 */
package com.belvevan.oms1350.ason.interfaces;

import com.belvevan.oms1350.ason.common.NprResponse;

public interface EmlDomainService {

	NprResponse command(Integer emlDomId, String tagValue, String reqId, String jobUserName);
}
