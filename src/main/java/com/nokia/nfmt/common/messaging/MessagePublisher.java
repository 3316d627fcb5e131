package com.nokia.nfmt.common.messaging;

public interface MessagePublisher {

	void publishMessage(String arg0, String arg1);
}
