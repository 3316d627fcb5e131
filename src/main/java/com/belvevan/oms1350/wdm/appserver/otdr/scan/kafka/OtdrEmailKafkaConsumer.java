/*
 * Consumes OTDR messages from a Kafka topic and forwards each non-null payload, as the raw string,
 * to the email subscriber. The payload is first parsed into an InterfaceRequest with unknown
 * properties ignored; the parsed object is not passed on, but a parse failure stops the message
 * before the subscriber is reached. Every error is logged and swallowed.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.kafka;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.email.OtdrEmailSubscriber;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.common.message.InterfaceRequest;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.kafka.annotation.KafkaListener;
import org.springframework.messaging.handler.annotation.Payload;
import org.springframework.stereotype.Component;

@Component
public class OtdrEmailKafkaConsumer {

	@Autowired
	private OtdrEmailSubscriber otdrEmailSubscriber;

	private static final Logger Log = LoggerFactory.getLogger(OtdrEmailKafkaConsumer.class);

	@KafkaListener(topics = "otdrMessage-Topic", containerFactory = "otdrMessageContainerFactory")
	public void listenOtdrMessage(ConsumerRecord<String, String> record, @Payload String message) {
		InterfaceRequest response = null;

		try {
			// A null payload ends processing early without touching the subscriber.
			if (message == null) {
				Log.info("OTDR Message  null - Drop Message");
				return;
			}

			Log.debug("ConsumerMessage recieved : {}", message);

			ObjectMapper mapper = new ObjectMapper();
			// With unknown properties ignored, only malformed JSON or type mismatches make
			// readValue throw.
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			response = mapper.readValue(message, InterfaceRequest.class);
			// The subscriber receives the original text, not the parsed object.
			this.otdrEmailSubscriber.getOtdrEmailNotification(message);
		} catch (Exception excp) {
			Log.error("Error in the OtdrMessage Consumer {}", excp);

			return;

		}

	}


}
