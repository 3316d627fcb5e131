package com.nokia.nfmt.intf;

import com.nokia.nfmt.model.OtnReqResp;

/**
 * Receives the response to a request sent to the OTN connection manager.
 */
public interface OtnResponseHandler {
	/**
	 * The OtnReqResp carries both the request and its OtnResp, read through getOtnResp.
	 */
	void handleOtnResponse(OtnReqResp otnReqResp);
}
