/*
 * Filters network element notifications from Kafka down to OTDR profile attribute changes and
 * passes those, as raw text, to the custom profile handler. The check is a pair of substring tests
 * on the payload, so nothing is parsed before the handler. handleIncomingEvent from the consumer
 * interface only logs its argument.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.kafka;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.kafka.annotation.KafkaListener;
import org.springframework.messaging.Message;
import org.springframework.stereotype.Component;

/**
 * Reads the NE notifications (topic: setting otdr.ne.notif.topic) for changes of the OTDR profiles.
 */
@Component
public class OtdrKafkaNotifConsumer implements NotifConsumer{

	private static final Logger log = LoggerFactory.getLogger(OtdrKafkaNotifConsumer.class);
	
	OtdrCustomProfileNotifHandler notifHandler;
	
	public OtdrKafkaNotifConsumer() {
		super();
	}

	@Override
	public void handleIncomingEvent(Object m) {
		log.info("Got event Object: {}",m);
	}
	
	/**
	 * The topic comes from otdr.ne.notif.topic, defaulting to ne-notifications; consumers sharing
	 * the fixed group id split the topic's partitions between them.
	 */
	@KafkaListener(topics = "${otdr.ne.notif.topic:ne-notifications}", groupId = "otdr-profile-notif-group")
	public void handleIncomingKafkaEvent(Message<String> m) {
		// Any exception, including one from the handler or a null payload, is logged so the
		// listener keeps consuming.
		try {
			final String message = m.getPayload();
			// Both must hold: an attribute value change marker and at least one profile attribute
			// marker.
			if (message.contains("NT_ATTRIBUTE_VALUE_CHANGE") && isOtdrProfileNotif(message)) {
				
				log.info("Recieved OTDR Profile Change Notif: {}",message);
				notifHandler.processNotif(message);
			}
		} catch (Exception e) {
			log.error("Exception in handleIncomingEvent()",e);
		}
	}
	
	/**
	 * Each keyword is prefixed with Telem> so it matches only where the attribute name directly
	 * follows that text; Telem>RangeM matches as well.
	 */
	private static boolean isOtdrProfileNotif(String m) {
		return (m.contains("Telem>Range") || m.contains("Telem>IOR") || m.contains("Telem>Resolution") || m.contains("Telem>pulseLength") ||
				m.contains("Telem>profileDesc") || m.contains("Telem>EventThreshold") || m.contains("Telem>AvgTime"));
	}
	
	public OtdrCustomProfileNotifHandler getNotifHandler() {
		return notifHandler;
	}

	@Autowired
	public void setNotifHandler(OtdrCustomProfileNotifHandler notifHandler) {
		this.notifHandler = notifHandler;
	}

}
