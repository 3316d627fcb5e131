/*
 * Sends a message to a topic. The overloads add a partition, then a partition plus key, and each
 * takes the message either as Object or as String. A String argument binds to the String overload,
 * since it is the more specific one.
 */
package com.nokia.nfmt.common.messaging;

public interface MessagePublisher {

	void publishMessage(String topic, Object message);

	void publishMessage(String topic, String message);

	void publishMessage(String topic, int partition, Object message);

	void publishMessage(String topic, int partition, String message);

	void publishMessage(String topic, int partition, String key, Object message);

	void publishMessage(String topic, int partition, String key, String message);
}
