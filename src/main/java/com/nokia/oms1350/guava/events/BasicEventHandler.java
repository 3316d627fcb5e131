package com.nokia.oms1350.guava.events;

import com.google.common.eventbus.EventBus;

import jakarta.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Base of the event bus handlers: once built, a handler subscribes its @Subscribe methods to its
 * event bus, the xos event bus unless a subclass injects another one.
 */
public class BasicEventHandler {

	@Autowired
	@Qualifier("xosEventBus")
	public EventBus eventBus;

	/**
	 * Runs after injection, so eventBus is set. A handler built outside Spring must set eventBus
	 * and call this itself.
	 */
	@PostConstruct
	public void registerOnEventBus() {
		eventBus.register(this);
	}
}
