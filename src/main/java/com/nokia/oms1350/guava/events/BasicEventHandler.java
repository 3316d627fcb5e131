package com.nokia.oms1350.guava.events;

import com.google.common.eventbus.EventBus;

public class BasicEventHandler {

	public EventBus eventBus;
}
