package com.belvevan.oms1350.wdm.common.interfaces.gateway;

import com.belvevan.oms1350.common.message.OtnChannelMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;

import java.util.concurrent.CompletableFuture;

/**
 * The channel through which the web controllers send a service request to the application
 * services; the response completes the future.
 */
public interface WdmInventoryChannelGateway {

	/**
	 * Returns the future at once. It completes when the application services send their
	 * WdmResponse.
	 */
	CompletableFuture<WdmResponse> serviceRequest(OtnChannelMessage message);
}
