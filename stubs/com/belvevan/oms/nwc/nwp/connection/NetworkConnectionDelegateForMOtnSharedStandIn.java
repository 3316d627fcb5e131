package com.belvevan.oms.nwc.nwp.connection;

import com.nokia.nfmt.model.MOtnRequest;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the network connection (NWC) product's delegate that shares network connections with
 * the multi-layer OTN (mOTN) controller, which is not available here. No mOTN controller is known:
 * no connection is an mOTN alien lambda, and none has alien lambda info (null).
 */
@Component("networkConnectionDelegateForMOtnShared")
public class NetworkConnectionDelegateForMOtnSharedStandIn implements NetworkConnectionDelegateForMOtnShared {

	@Override
	public MOtnRequest buildMOtnAlienLambdaInfo(long connectionId) {
		return null;
	}

	@Override
	public boolean isMotnAlienLambda(int connectionId) {
		return false;
	}
}
