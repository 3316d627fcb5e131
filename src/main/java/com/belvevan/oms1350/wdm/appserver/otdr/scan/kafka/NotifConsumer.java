/*
 * Callback contract through which an incoming event object is handed to a consumer.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.kafka;

public interface NotifConsumer {
	public void handleIncomingEvent(Object m);
}
