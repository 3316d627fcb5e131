package com.nokia.nfmt.common.messaging;

public interface MessagePublisher {

	void publishMessage(String arg0, Object arg1);

	void publishMessage(String arg0, String arg1);

	void publishMessage(String arg0, int arg1, Object arg2);

	void publishMessage(String arg0, int arg1, String arg2);

	void publishMessage(String arg0, int arg1, String arg2, Object arg3);

	void publishMessage(String arg0, int arg1, String arg2, String arg3);
}
