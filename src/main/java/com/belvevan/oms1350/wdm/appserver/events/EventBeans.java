package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.wdm.appserver.helpers.event.DeleteConnEventPublisher;
import com.belvevan.oms1350.wdm.appserver.helpers.event.EventPublisher;
import com.belvevan.oms1350.wdm.appserver.helpers.event.StatsEventPublisher;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.NetworkStats;
import com.google.common.eventbus.AsyncEventBus;

import java.util.List;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * The named event publishers of the connection services and the executors they and the bulk
 * operations run on.
 */
@Configuration
public class EventBeans {

	/**
	 * Every OTN channel address starts with this prefix, and its last segment names the GUI class.
	 */
	private static final String OTN_CHANNELS = "/oms1350/events/otn/";

	/**
	 * The connection event channels, one for each GUI connection class: the publish transformer
	 * takes the class from the last segment of the channel.
	 */
	private static final List<String> CONNECTION_CHANNELS = List.of(OTN_CHANNELS + "path", OTN_CHANNELS + "trail",
			OTN_CHANNELS + "physicalLink", OTN_CHANNELS + "lopc");

	/** Publishes the connection events on the connection channels, itself being their only client. */
	@Bean("connectionEventPublisher")
	public ConnEventSubscriberPublisher connectionEventPublisher(@Lazy ConnEventPublisherTransformer connEventPublisherTransformer,
			@Lazy @Qualifier("otnConnBrowser") NetworkConnectionBrowser otnConnBrowser) {
		// Both arguments are lazy proxies, so the transformer and the browser are resolved on
		// first call, not while this bean is built.
		ConnEventSubscriberPublisher publisher = new ConnEventSubscriberPublisher();
		publisher.setPublishTransformer(connEventPublisherTransformer);
		publisher.setOtnConnBrowser(otnConnBrowser);
		publisher.setPublishChannels(CONNECTION_CHANNELS);
		publisher.setPublishClients(List.of(publisher));
		return publisher;
	}

	/** The note events go to the note channel: the GUI class of their target is "note". */
	@Autowired
	public void noteChannels(NoteEventPublisher noteEventPublisher) {
		// Spring calls this while wiring the configuration; it sets the channel on the existing
		// note publisher bean instead of creating one.
		noteEventPublisher.setPublishChannels(List.of(OTN_CHANNELS + "note"));
	}

	/** Publishes the event objects on the channels that its callers name. */
	@Bean
	public EventPublisher eventPublisher() {
		return new EventPublisher();
	}

	/** Pushes the alarm counts and the pending connection counts to the stats channels on its schedule. */
	@Bean
	public StatsEventPublisher statsEventPublisher(NetworkStats networkStats, EventPublisher eventPublisher) {
		StatsEventPublisher publisher = new StatsEventPublisher();
		publisher.setStatsSev(networkStats);
		publisher.setEventPublisher(eventPublisher);
		return publisher;
	}

	/** Deletes, once a day, the reserved connections whose reservation has expired. */
	@Bean
	public DeleteConnEventPublisher deleteConnEventPublisher() {
		return new DeleteConnEventPublisher();
	}

	/**
	 * Publishes the NPA link changes of physical connections, trails and paths; it subscribes to the
	 * ASON event bus when that bus delivers asynchronously.
	 */
	@Bean
	public AsonEventBusSubscriberPublisher asonEventBusSubscriberPublisher(
			@Qualifier("asonEventBusExecutor") ThreadPoolTaskExecutor asonEventBusExecutor,
			@Lazy @Qualifier("otnConnBrowser") NetworkConnectionBrowser otnConnBrowser,
			@Qualifier("asonEventBus") ObjectProvider<AsyncEventBus> asonEventBus) {
		AsonEventBusSubscriberPublisher publisher = new AsonEventBusSubscriberPublisher();
		// getThreadPoolExecutor throws if the executor is not yet initialized; Spring initializes
		// the injected bean first, so the pool exists here.
		publisher.setExecutor(asonEventBusExecutor.getThreadPoolExecutor());
		publisher.setOtnConnBrowser(otnConnBrowser);
		// The physical connection changes go to an NPR channel, outside the OTN prefix.
		publisher.setNprPhysicalChannelAddress("/oms1350/events/npr/PhysicalConn");
		publisher.setOtnTrailChannelAddress(OTN_CHANNELS + "trail");
		publisher.setOtnPathChannelAddress(OTN_CHANNELS + "path");
		// Without an asonEventBus bean the setter is never called and the publisher stays
		// unsubscribed.
		asonEventBus.ifAvailable(publisher::setAsonEventBus);
		return publisher;
	}

	/** Runs the NPA link change dispatchers one after the other, in the order the changes came. */
	@Bean(name = "asonEventBusExecutor", defaultCandidate = false)
	public ThreadPoolTaskExecutor asonEventBusExecutor() {
		ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
		// With the default unbounded queue the pool never grows past this one thread, so tasks run
		// one at a time in submission order.
		executor.setCorePoolSize(1);
		executor.setThreadNamePrefix("ASON-EVENT-BUS-");
		return executor;
	}

	/** Runs the per-item tasks of the multi-select (bulk) operations. */
	@Bean(name = "wdmBulkTaskExecutor", defaultCandidate = false)
	public ThreadPoolTaskExecutor wdmBulkTaskExecutor() {
		ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
		// With the default unbounded queue at most five bulk items run at once, and the rest wait.
		executor.setCorePoolSize(5);
		executor.setThreadNamePrefix("WDM-BULK-");
		return executor;
	}
}
