/*
 * Publishes objects to event channels through the inherited AbstractClient, first passing each
 * object through a PublisherTransformer; the channel list is set through the setter and returned
 * by getPublishChannels.
 */
package com.nokia.nfmt.wdm.omsspan.service.event;

import com.belvevan.oms1350.common.interfaces.events.AbstractClient;
import com.belvevan.oms1350.common.interfaces.events.Transformer;
import com.belvevan.oms1350.testClients.PublisherTransformer;

import java.util.List;

public class OmsSpanNotifPublisher extends AbstractClient {

	PublisherTransformer publisherTransformer = new PublisherTransformer();

	/**
	 * List of channels this client publishes to
	 */
	private List<String> publishChannels;

	@Override
	public List<String> getPublishChannels() {
		return publishChannels;
	}

	public void setPublishChannels(List<String> publishChannels) {
		this.publishChannels = publishChannels;
	}

	@Override
	public void publishToChannel(String channel, Object o) {
		// The superclass sends the transformed object, not the caller's, so overriding
		// getPublisherTransformer changes what is published.
		Object transformedObject = getPublisherTransformer().transform(o);
		super.publishToChannel(channel, transformedObject);
	}

	public Transformer getPublisherTransformer() {
		return publisherTransformer;
	}

}
