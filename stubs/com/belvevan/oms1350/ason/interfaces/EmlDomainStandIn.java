package com.belvevan.oms1350.ason.interfaces;

import com.belvevan.oms1350.ason.common.NprResponse;

import org.springframework.stereotype.Service;

/**
 * Stands in for the EML (element management layer) domains, another product that cannot be reached
 * from here: a command to an EML domain is refused (http 503) with the reason, so nothing is
 * reported as done that was not.
 */
@Service("emlDomainService")
public class EmlDomainStandIn implements EmlDomainService {

	@Override
	public NprResponse command(Integer physicalConn, String tagValue, String reqId, String asynch) {
		NprResponse response = new NprResponse();
		response.setId(reqId);
		response.setOk(false);
		response.setHTTPResponse(503);
		response.setResponseMessage("The EML domain " + physicalConn + " cannot be reached");
		return response;
	}
}
