/*
 * Builds network-inventory requests and sends them over Kafka. buildEvent wraps the caller's
 * context in an async request envelope whose callback names the response topic, and serializes it
 * to JSON. startInventoryOperation publishes that JSON to the inventory request topic when the
 * process manager says a running process can be reused, and to the generic async-task topic
 * otherwise. After sending it marks the process active and blocks until the process manager
 * reports it up, all on an executor thread because of @Async.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.onms.mnc.task.common.AsyncRequestContext;
import com.nokia.onms.mnc.task.common.AsyncRequestHeader;
import com.nokia.onms.mnc.task.common.RequestCallbackData;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component
public class InventoryOperationInvoker {
	private static final Logger log = LoggerFactory.getLogger(InventoryOperationInvoker.class);

	@Autowired
	@Qualifier("ualKafkaTemplate")
	private KafkaTemplate<String, String> kafkaTemplate;

	@Autowired
	InventoryProcessManager inventoryProcessManager;

	/**
	 * Shared counter that keeps request ids distinct within this instance even when two requests
	 * are built in the same millisecond.
	 */
	private AtomicInteger requestIdGen = new AtomicInteger();
	private static final String ASYNC_TASK_TOPIC = "mnc-task-sync";
	private static final String NETWORK_INVENTORY_REQUEST_TOPIC = "networkDataFile-request";
	private static final String NETWORK_INVENTORY_RESPONSE_TOPIC = "networkDataFile-response";
	private static final String NETWORK_INVENTORY = "NETWORK_INVENTORY";

	/**
	 * Create the request object for Inventory operation.
	 * 
	 * @param requestContext Request Context containing operation specific info.
	 * @param userId         Id of the user initiating the request.
	 * @param client         Name of the client generating the request.
	 * 
	 * @return Constructed request string in json format
	 */
	public String buildEvent(Map<String, String> requestContext, String userId, String client) {

		// Returned as an empty string if JSON serialization fails, so callers can receive ""
		// instead of a request.
		String request = "";
		ObjectMapper mapper = new ObjectMapper();
		AsyncRequestContext asyncRequestContext = new AsyncRequestContext();
		AsyncRequestHeader asyncRequestHeader = new AsyncRequestHeader();
		RequestCallbackData requestCallbackData = new RequestCallbackData();
		// Id is prefix, counter and epoch millis, e.g. networkInventory_3_<millis> for the third
		// request; reqTime below reads the clock again and can differ slightly from the id's
		// timestamp.
		asyncRequestHeader.setRequestId("networkInventory_" + requestIdGen.incrementAndGet() + "_" + new Date().getTime());
		asyncRequestHeader.setReqTime(new Date().getTime());
		asyncRequestHeader.setClientName(client);
		asyncRequestHeader.setTargetId("MNC-NEO_NETWORK_INVENTORY");
		asyncRequestHeader.setOperationName(NETWORK_INVENTORY);
		asyncRequestHeader.setUserId(userId);
		asyncRequestHeader.setTimeToLive(0L);
		// The caller's context map travels as additionalInfo; the payload set below is an empty
		// array, so all operation detail is carried in this map.
		asyncRequestHeader.setAdditionalInfo(requestContext);
		log.debug("asyncRequestHeader:{}", asyncRequestHeader);
		asyncRequestContext.setReqHdr(asyncRequestHeader);
		Map<String, Object> callbackDetails = new HashMap<>();
		// Tells the receiver to reply through Kafka on the network inventory response topic.
		callbackDetails.put("responseTopic", NETWORK_INVENTORY_RESPONSE_TOPIC);
		requestCallbackData.setCallbackType("Kafka");
		requestCallbackData.setCallbackDetails(callbackDetails);
		asyncRequestContext.setReqCallback(requestCallbackData);
		asyncRequestContext.setReqPayload(new String[] {});
		log.debug("asyncRequestContext  :{}", asyncRequestContext);

		try {
			request = mapper.writeValueAsString(asyncRequestContext);

		} catch (JsonProcessingException e) {
			log.error("Error occurred while creating the json string request due to {}", e.getMessage());
		}
		return request;
	}

	/**
	 * Start the Inventory request.
	 * 
	 * @param inventoryRequest The EPT operation request to be passed to EPT adaptor.
	 * 
	 */
	@Async("oms1350AsyncResponseExecutor")
	public synchronized void startInventoryOperation(String inventoryRequest) {
		// Because the method is synchronized and @Async, calls run on the named executor one at a
		// time per instance; a queued call checks canReuseProcess only after the previous call has
		// finished waiting for the process.
		String requestTopic = "";
		if (inventoryProcessManager.canReuseProcess()) {
			requestTopic = NETWORK_INVENTORY_REQUEST_TOPIC;
			log.debug("reusing existing Inventory process");
		} else {
			requestTopic = ASYNC_TASK_TOPIC;
			log.debug("starting new Inventory process");
		}
		kafkaTemplate.send(requestTopic, inventoryRequest);
		log.debug("Inventory request sent to topic: {} ", requestTopic);
		// Update process status to active
		inventoryProcessManager.updateProcessStatus("active");

		// Blocks this executor thread, and through synchronized any queued call, until the process
		// manager's wait returns.
		inventoryProcessManager.waitForProcessToComeUp();
	}

}
