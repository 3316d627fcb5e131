/*
 * Stand-in for the network connection (NWC) product's delegate that shares network connections
 * with the multi-layer OTN (mOTN) controller; the product supplies its implementation.
 */
package com.belvevan.oms.nwc.nwp.connection;

import com.nokia.oms1350.otn.common.interfaces.NetworkConnectionDelegateForMOtnSharedInterface;

public interface NetworkConnectionDelegateForMOtnShared extends NetworkConnectionDelegateForMOtnSharedInterface {

	/** Whether the network connection is an alien lambda known to the mOTN controller. */
	boolean isMotnAlienLambda(int connectionId);
}
