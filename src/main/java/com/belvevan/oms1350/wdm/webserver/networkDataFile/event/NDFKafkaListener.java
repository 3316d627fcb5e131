/*
 * Consumes JSON responses from the networkDataFile-response topic and hands each one, as an
 * NPTInventoryEvent, to the InventoryOperationManager. listen reads the record, and convertEvent
 * parses it into an AsyncResponseContext and copies the header's request id and additionalInfo
 * entries into the event. The event type then picks which manager method runs. Failures are logged
 * and swallowed, so no exception leaves listen.
 */
package com.belvevan.oms1350.wdm.webserver.networkDataFile.event;

import com.belvevan.oms1350.wdm.common.model.npt.NPTInventoryEvent;
import com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter.InventoryOperationManager;
import com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter.InventoryProcessManager;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.onms.mnc.task.common.AsyncResponseContext;
import com.nokia.onms.mnc.task.common.AsyncResponseHeader;

import java.util.Map;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.kafka.annotation.KafkaListener;
import org.springframework.kafka.support.KafkaHeaders;
import org.springframework.messaging.handler.annotation.Header;
import org.springframework.messaging.handler.annotation.Payload;

public class NDFKafkaListener {
	private static Logger log = LoggerFactory.getLogger(NDFKafkaListener.class);
	@Autowired
	InventoryProcessManager processManager;
	@Autowired
	InventoryOperationManager operationManager;
	/**
	 * Used only by convertEvent to parse the record text.
	 */
	ObjectMapper mapper = new ObjectMapper();

	public NDFKafkaListener() {
		log.debug("Initializing consumer ");
	}

	/**
	 * The listener subscribes to the topic in its group (a listener names either its topics or its
	 * partitions, not both).
	 */
	@KafkaListener(topics = "networkDataFile-response", groupId = "networkDataFile-response-group", containerFactory = "ndfResponseContainerFactory")
	public void listen(@Payload ConsumerRecord<String, Object> record,
			@Header(KafkaHeaders.RECEIVED_PARTITION) int partition,
			@Header(KafkaHeaders.RECEIVED_TIMESTAMP) long ts, @Header(KafkaHeaders.OFFSET) long offset) {
		try {
			log.debug(" received message {}, offset: {}", record.value(), offset);
			// The cast holds because the consumer factory deserializes values with
			// StringDeserializer; any other value type throws ClassCastException, which is caught
			// below.
			NPTInventoryEvent event = convertEvent((String) record.value());

			// convertEvent returns null when the JSON cannot be parsed, and the record is then
			// dropped.
			if (event != null) {
				// A missing eventType entry leaves the type null, and a switch on a null String
				// throws NullPointerException, which the catch below logs.
				switch (event.getEventType()) {
				case "FILE_COMPLETION":
					operationManager.handleCompletionEvent(event);
					break;
				case "NDF_INTERMEDIATE_FILE_COMPLETION":
					operationManager.handleIntermediateEvent(event);
					break;
				case "PROCESS_STATUS":
					operationManager.handleProcessStatusEvent(event);
					break;
				// Unknown event types are ignored without logging.
				default:
					break;
				}
			}
		} catch (Exception e) {
			// The exception is not rethrown, so the container treats the record as handled.
			log.error("Failed to handle message" + record.value(), e);
		}

	}

	/**
	 * Returns null only on a JSON parse error; a response without a header or without
	 * additionalInfo throws NullPointerException, which reaches the catch in listen.
	 */
	private NPTInventoryEvent convertEvent(String record) {
		NPTInventoryEvent event = null;
		try {
			AsyncResponseContext notification = mapper.readValue(record, AsyncResponseContext.class);
			AsyncResponseHeader header = notification.getRespHdr();
			Map<String, String> payload = header.getAdditionalInfo();

			event = new NPTInventoryEvent();
			event.setRequestId(header.getRequestId());
			// Each field is read from the additionalInfo map by key, and a missing key leaves that
			// field null.
			event.setFileName(payload.get("fileName"));
			event.setFilePath(payload.get("filePath"));
			event.setEventType(payload.get("eventType"));
			event.setJobId(payload.get("jobId"));
			event.setStatus(payload.get("status"));
			event.setUalLogName(payload.get("ualLogName"));
			event.setProcessStatus(payload.get("processStatus"));
			event.setLastRequestCompletionTime(payload.get("lastRequestCompletionTime"));
			event.setOperation(payload.get("operation"));

		} catch (JsonProcessingException e) {
			log.error("Exception while deserializing Json String: ", e);
		}
		return event;
	}

}
