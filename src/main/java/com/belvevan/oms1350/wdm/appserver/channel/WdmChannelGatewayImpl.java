/*
 * Serves both the action and the inventory gateway interfaces by running the consumer's
 * synchronous serviceRequest off the caller's thread. The caller receives a future that completes
 * with the consumer's response. setConsumer must be called before serviceRequest, because the
 * consumer is read on every call.
 */
package com.belvevan.oms1350.wdm.appserver.channel;

import com.belvevan.oms1350.common.message.OtnChannelMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmActionChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmInventoryChannelGateway;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.ForkJoinPool;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hands each channel message to the WdmResponseChannelConsumer on the consumer's thread pool (the
 * common pool when it has none) and returns the response as a future.
 */
public class WdmChannelGatewayImpl implements WdmActionChannelGateway, WdmInventoryChannelGateway {

	static final Logger log = LoggerFactory.getLogger(WdmChannelGatewayImpl.class);

	private WdmResponseChannelConsumer consumer;

	public WdmResponseChannelConsumer getConsumer() {
		return consumer;
	}

	public void setConsumer(WdmResponseChannelConsumer consumer) {
		this.consumer = consumer;
	}

	@Override
	public CompletableFuture<WdmResponse> serviceRequest(OtnChannelMessage message) {
		// The pool is chosen on each call, so a pool the consumer gains later applies to
		// subsequent requests. If no consumer is set, a NullPointerException is thrown here to the
		// caller instead of failing the future.
		Executor pool = consumer.getThreadPool() != null ? consumer.getThreadPool() : ForkJoinPool.commonPool();
		log.debug("serviceRequest: dispatching {}", message);
		// An exception thrown by the consumer completes the returned future exceptionally instead
		// of reaching the caller directly.
		return CompletableFuture.supplyAsync(() -> consumer.serviceRequest(message), pool);
	}
}
