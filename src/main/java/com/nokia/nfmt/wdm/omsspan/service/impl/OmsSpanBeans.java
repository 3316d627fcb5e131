/*
 * Spring configuration that builds the span beans and wires them together. The notification
 * publisher is created with the span topic as its single channel and then handed to the service
 * helper through its setter. The two executors have distinct thread name prefixes and are excluded
 * from default autowiring, so an injection point must ask for them by name.
 */
package com.nokia.nfmt.wdm.omsspan.service.impl;

import com.nokia.nfmt.wdm.omsspan.service.event.OmsSpanNotifPublisher;

import java.util.Collections;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * The named beans of the OMS span calculation: the operation manager, its helper and the two
 * executors it runs the span and state calculations on.
 */
@Configuration
public class OmsSpanBeans {

	/**
	 * The only publish channel given to the publisher.
	 */
	private static final String SPANTOPIC = "/oms1350/events/otn/omsspan";

	@Bean("omsSpanOpManager")
	public OmsSpanOperationManager omsSpanOpManager() {
		return new OmsSpanOperationManager();
	}

	@Bean("omsSpanNotifPublisher")
	public OmsSpanNotifPublisher omsSpanNotifPublisher() {
		OmsSpanNotifPublisher publisher = new OmsSpanNotifPublisher();
		publisher.setPublishChannels(Collections.singletonList(SPANTOPIC));
		return publisher;
	}

	@Bean("omsSpanServiceHelper")
	public OmsSpanServiceHelper omsSpanServiceHelper(OmsSpanNotifPublisher publisher) {
		OmsSpanServiceHelper helper = new OmsSpanServiceHelper();
		helper.setPublisher(publisher);
		return helper;
	}

	/** OmsSpanOperationManager submits at most one span calculator at a time. */
	@Bean(name = "omsSpanLifeCycleHandlingExecutor", defaultCandidate = false)
	public ThreadPoolTaskExecutor omsSpanLifeCycleHandlingExecutor() {
		ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
		// Core and maximum are both 1, so submitted tasks run one after another while later ones
		// wait in the queue.
		executor.setCorePoolSize(1);
		executor.setMaxPoolSize(1);
		executor.setThreadNamePrefix("OMS-SPAN-CALC-");
		return executor;
	}

	@Bean(name = "omsSpanStateProcessingExecutor", defaultCandidate = false)
	public ThreadPoolTaskExecutor omsSpanStateProcessingExecutor() {
		ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
		// Threads beyond the core 2, up to 4, are created only when the queue is full, and
		// ThreadPoolTaskExecutor's default queue capacity is Integer.MAX_VALUE.
		executor.setCorePoolSize(2);
		executor.setMaxPoolSize(4);
		executor.setThreadNamePrefix("OMS-SPAN-STATE-");
		return executor;
	}
}
