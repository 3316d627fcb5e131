package com.nokia.nfmt.intf;

import org.springframework.stereotype.Component;

import com.nokia.nfmt.model.OtnReqResp;
import com.nokia.nfmt.provisioning.delegator.service.MultiLayerConnectionDelegatorService;

/**
 * Stand-in for the JMS sender of requests to the OTN connection manager (a separate server), which is
 * not available here. A request is acknowledged without being sent anywhere (no answer: null).
 */
@Component("otnResponseDelegate")
public class JmsOtnRequestSenderStandIn implements JmsOtnRequestSender {

	@Override
	public Object handleOtnRequest(OtnReqResp otnReqResp, MultiLayerConnectionDelegatorService delegatorService) {
		return null;
	}
}
