/*
 * Implements every publishing overload of the messaging interface as a no-op: topic, partition,
 * key and payload are accepted and dropped, so nothing is sent and none of these bodies can fail.
 */
package com.belvevan.oms1350.otnUnitTest;

import com.nokia.nfmt.common.messaging.MessagePublisher;

public class CommonUTStubMessagePublisherImpl implements MessagePublisher {
	@Override
	public void publishMessage(String topic, Object message) {
	}

	@Override
	public void publishMessage(String topic, String message) {
	}

	@Override
	public void publishMessage(String topic, int partition, Object message) {
	}

	@Override
	public void publishMessage(String topic, int partition, String message) {
	}

	@Override
	public void publishMessage(String topic, int partition, String key, Object message) {
	}

	@Override
	public void publishMessage(String topic, int partition, String key, String message) {
	}
}
