/*
 * Interface that handles an OtnReqResp through a given MultiLayerConnectionDelegatorService and
 * returns an untyped Object.
 */
package com.nokia.nfmt.intf;

import com.nokia.nfmt.model.OtnReqResp;
import com.nokia.nfmt.provisioning.delegator.service.MultiLayerConnectionDelegatorService;

public interface JmsOtnRequestSender {

	Object handleOtnRequest(OtnReqResp otnReqResp, MultiLayerConnectionDelegatorService delegatorService);
}
