package com.lucent.oms.infra.jms;

/**
 * Receives the messages of a JMS subscription; T is the type of message the processor expects.
 */
public interface JmsMessageProcessor<T> {

	/**
	 * Takes Object, not T, so implementations must check and cast the message themselves.
	 */
	void process(Object message);
}
