package com.belvevan.oms1350.otnUnitTest;

import com.nokia.nfmt.common.messaging.MessagePublisher;

/**
 * Test stub publisher: every overload discards its arguments, so nothing is sent and callers see
 * no failure or side effect.
 */
public class CommonUTStubMessagePublisherImpl implements MessagePublisher {
	@Override
	public void publishMessage(String arg0, Object arg1) {
	}

	@Override
	public void publishMessage(String arg0, String arg1) {
	}

	@Override
	public void publishMessage(String arg0, int arg1, Object arg2) {
	}

	@Override
	public void publishMessage(String arg0, int arg1, String arg2) {
	}

	@Override
	public void publishMessage(String arg0, int arg1, String arg2, Object arg3) {
	}

	@Override
	public void publishMessage(String arg0, int arg1, String arg2, String arg3) {
	}
}
