/*
 * Interface for processors of connection events, with creation and deletion variants. Every
 * default method only writes a debug line to the shared static logger, so an implementation
 * overrides just the callbacks it needs.
 */
package com.nokia.nfmt.event;

import com.nokia.nfmt.events.model.ConnectionEvent_M;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface OtnEventProcessor {
	
	public static final Logger LOG = LoggerFactory.getLogger(OtnEventProcessor.class);
		
	public default void processEvent(final ConnectionEvent_M connEvent) {
		LOG.debug("Inside base processEvent");
	}
	
	public default void processConnectionCreationEvent(final ConnectionEvent_M connEvent) {
		LOG.debug("Inside base processConnectionCreationEvent");
	}
	
	public default void processConnectionDeletionEvent(final ConnectionEvent_M connEvent) {
		LOG.debug("Inside base processConnectionDeletionEvent");
	}
}
