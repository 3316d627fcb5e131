package com.belvevan.oms1350.common.interfaces.events;

/** A client that receives the events of the channels it subscribes to. */
public interface SubscribingClient {

	/** The class of the objects received on the channel. */
	Class<?> getClassFromChannel(String channel);

	/**
	 * A subscriber that needs no change can return a NullTransformer.
	 */
	Transformer getSubscribeTransformer();

	void handleEvent(String channel, Object o);
}
