/*
 * Runs a MultiLayerConnectionDelegatorService's wrappedHandleResponse in an
 * otnAsonTransactionManager transaction, applied by Spring's proxy when called through this
 * separate bean.
 */
package com.nokia.nfmt.provisioning.delegator.service;

import com.nokia.nfmt.model.OtnReqResp;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class TransactionalWrapper {
	@Transactional("otnAsonTransactionManager")
	public void wrappedHandleResponse(OtnReqResp otnReqResp, MultiLayerConnectionDelegatorService delegator)  {
		delegator.wrappedHandleResponse(otnReqResp);		
	}
}
