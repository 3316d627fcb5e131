/*
 * Consumes latency-related Kafka messages and decides which connections the
 * LatencyMeasurementManager should mark for latency polling. Each message first passes the
 * master-switch check. The Transformer registered for its received topic then converts it into a
 * ConnectionEvent_M, whose object type, event type, rate and states select the action. A message
 * is acknowledged after normal handling, when the switch is off, or when no transformer or no
 * event results. A RejectedExecutionException instead pauses the message's partition briefly and
 * rethrows, leaving the message unacknowledged.
 */
package com.nokia.nfmt.event.latencyMeasurement;

import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.nokia.nfmt.event.latencyMeasurement.transformers.Transformer;
import com.nokia.nfmt.events.model.ConnectionEvent_M;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.common.TopicPartition;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.kafka.support.Acknowledgment;
import org.springframework.messaging.Message;

public class KafkaMessageListenerForLatencyMesrmnt {

	private static final Logger logger = LoggerFactory.getLogger(KafkaMessageListenerForLatencyMesrmnt.class);

	// master switch for automatic latency measurement
	private static final String OTN_AUTO_LTNCY_UPDATE_ENBLD = "OTN_AUTO_LTNCY_UPDATE_ENBLD";
	private static final String SERVICE = "Service";
	private static final String TRAIL = "Trail";

	/**
	 * Keyed by Kafka topic name and matched against the received-topic header. It is filled only
	 * through setTransformerMap, so it must be set before the first message arrives.
	 */
	private Map<String, Transformer> transformerMap;

	private OmsAppSystemParameters systemParams;
	@Autowired
    @Qualifier("otnConnBrowser")
    private NetworkConnectionBrowser otnConnBrowser;
    @Autowired
    @Qualifier("LatencyMeasurementManager")
    private LatencyMeasurementManager latencyMeasMgr;

    @Autowired
    @Qualifier("otnSysParamProperties")
    public void setSystemParams(OmsAppSystemParameters params) {
        systemParams = params;
    }

	public void setTransformerMap(Map<String, Transformer> transformerMap) {
		this.transformerMap = transformerMap;
	}

	public void setLatencyMeasMgr(LatencyMeasurementManager latencyMeasMgr) {
		this.latencyMeasMgr = latencyMeasMgr;
	}

	public void handleIncomingKafkaMessage(Message<String> msg) {
		logger.trace("message received in handle incoming kafka msg\n {}",msg);

		// When the switch is off the message is still acknowledged, so the dropped notification is
		// committed rather than read again, and no transformation happens.
		boolean autoLatencyMsrEnabled = systemParams.getPropertyAsBoolean(OTN_AUTO_LTNCY_UPDATE_ENBLD, true);

		if (!autoLatencyMsrEnabled) {
			logger.trace("Automatic Latency Measurement Disabled. dropping notifications");
			acknowledgeMessage(msg);
			return;
		}
		String json = msg.getPayload();

		try {
			if (transformerMap.containsKey(msg.getHeaders().get("kafka_receivedTopic"))) {

				// transform json to connection events
				ConnectionEvent_M connEvent = transformerMap.get(msg.getHeaders().get("kafka_receivedTopic")).transform(json);
				if (connEvent != null) {

					logger.debug("userName = {}, EventType = {}, ConnectionRate = {}, objectType = {}",
							new Object[] { connEvent.userName,
									connEvent.eventType,
									connEvent.getConnectionRate(),
									connEvent.getObjectType() });
					// controls what actions needs to be done on the received message
					// Service edition cases are handled in the regular code flow, no need to handle here
					short connRate = connEvent.getConnectionRate();
					// Decision example: a Service CET_ADD is dropped here, and a Trail CET_ADD at
					// rate 10 takes the next branch. A Trail CET_ADD at rate 40, 20 or 30 matches
					// no branch and is ignored. A CET_PROT_SWITCH_CP of any object type goes
					// straight to polling.
					if (SERVICE.equals(connEvent.getObjectType()) && (
							"CET_REARRANGE".equalsIgnoreCase(connEvent.getEventType()) ||
							"CET_ADD".equalsIgnoreCase(connEvent.getEventType())
							)) {
						logger.debug("dropping rearrange and creation event on service, already handled in ConnectionEventHandler");
					} else if (
							// CET_ADD events (except rates 40, 20 and 30), CET_REARRANGE and CET_INSERT_NODE events
								(
										"CET_ADD".equalsIgnoreCase(connEvent.getEventType()) &&
										(connRate != 40 && connRate != 20 && connRate != 30)
								) ||
								"CET_REARRANGE".equalsIgnoreCase(connEvent.getEventType()) || "CET_INSERT_NODE".equalsIgnoreCase(connEvent.getEventType())
							) {
						// Only this branch rewrites the user to System; the CET_PROT_SWITCH_CP
						// branch below keeps the user from the event.
						connEvent.setUserName("System");
						logger.debug("OldConnectionId : {}, NewConnectionId {}, NewConnState : {}, OldConnState: {}", new Object[] {
								connEvent.getOldConnectionId(), connEvent.getNewConnectionId(), connEvent.getNewConnState(), connEvent.getOldConnState()
						});
						// measure only when the connection id changed and the connection newly reached state 9
						if (connEvent.getOldConnectionId() != connEvent.getNewConnectionId() &&
								connEvent.getNewConnState() == 9 && connEvent.getOldConnState() != 9 ) {
							logger.debug("trigger latency measurement from kafka");

							latencyMeasMgr.markConnAsEligibleForPolling(connEvent.getNewConnectionId(),connEvent.eventType,
									connRate, connEvent.userName);
						}
					} else if ("CET_PROT_SWITCH_CP".equalsIgnoreCase(connEvent.getEventType())) {
						latencyMeasMgr.markConnAsEligibleForPolling(connEvent.getNewConnectionId(),connEvent.eventType,
								connRate, connEvent.userName);
					}
				} else {
					logger.info("Un handled event, ignoring");
				}
			} else {
				logger.debug("No transformer for received message, payload {}", msg.getPayload());
			}

			// Reached only when nothing above threw; an exception caught by the generic handler
			// below leaves the message unacknowledged.
			acknowledgeMessage(msg);

		} catch (RejectedExecutionException rej) {
			logger.error("Exception caught while processing recieved message ", rej);
			logger.error("message will be re-read - {}" ,msg.getPayload());

			// Pauses fetching from the message's own partition for about one second before
			// resuming. The rethrow below escapes the generic catch, so the failure reaches the
			// caller and the message is not acknowledged.
			TopicPartition tp = new TopicPartition((String)msg.getHeaders().get("kafka_receivedTopic"),
					(Integer)msg.getHeaders().get("kafka_receivedPartitionId"));
			Consumer consumer = (Consumer)msg.getHeaders().get("kafka_consumer");
			if (consumer != null) {
				List<TopicPartition> partitions = new ArrayList<TopicPartition>();
				partitions.add(tp);
				consumer.pause(partitions);
				logger.error("topic partition {} position {}", tp, consumer.position(tp));
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					logger.error("Exception caught",e);
				}
				consumer.resume(partitions);
			}
			throw new RuntimeException("RejectedExecutionException Message " + msg.getPayload());
		} catch (Exception e) {
			logger.error("Exception caught",e);
		}
	}
	
	
	public void acknowledgeMessage(Message<String> msg){
		// A missing acknowledgment header is logged as an error and the message stays
		// unacknowledged.
		Acknowledgment ack = (Acknowledgment) msg.getHeaders().get("kafka_acknowledgment");
		logger.trace("acking");
		if (ack != null) {
			ack.acknowledge();
		} else {
			logger.error("Failed to ack message {}", msg);
		}
	}

}
