/*
 * Publishes PM data: publishToChannel runs the input through a CommsEventPublisherTransformer and
 * sends the result to the given channel through the inherited AbstractClient.publishToChannel.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.common.interfaces.events.AbstractClient;
import com.belvevan.oms1350.common.interfaces.events.Transformer;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PMDataPublisher class
 */
public class PMDataPublisher extends AbstractClient {
	
	private static final Logger logger = LoggerFactory
			.getLogger(PMDataPublisher.class);
	/**
	 * Exposed through getPublishChannels, but publishToChannel takes its channel as an argument
	 * and does not read this list.
	 */
	List<String> publishChannels;
	CommsEventPublisherTransformer publisherTransformer = new CommsEventPublisherTransformer();

	public List<String> getPublishChannels() {
		return publishChannels;
	}

	public void setPublishChannels(List<String> publishChannels) {
		this.publishChannels = publishChannels;
	}

	public void publishToChannel(String channel, Object o) {
		Object transformedObject = getPublisherTransformer().transform(o);
		// The builder only carries a fixed log message, and it is built whether or not debug
		// logging is enabled.
		StringBuilder dud = new StringBuilder(200);
		dud.append("Entering PM Event Publisher");
		if (logger.isDebugEnabled())
			logger.debug("{}", dud.toString());
		super.publishToChannel(channel, transformedObject);
	}

	public Transformer getPublisherTransformer() {
		return publisherTransformer;
	}

}
