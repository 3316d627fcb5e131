/*
 * Consumes Kafka messages for the OMS span feature: each payload is turned into a ConnEvent by the
 * Transformer registered for the message's received topic, then handed to the operation manager,
 * which queues NC_CREATE and NC_DELETE events and runs any other event type immediately. A message
 * is acknowledged through its Acknowledgment header in three cases: after successful handling,
 * when the feature is off, or when no transformer matches its topic. A RejectedExecutionException
 * from the manager pauses the partition for a second and is then rethrown as a RuntimeException,
 * leaving the message unacknowledged.
 */
package com.nokia.nfmt.wdm.omsspan.service.kafka;

import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.nokia.nfmt.wdm.omsspan.service.event.ConnEvent;
import com.nokia.nfmt.wdm.omsspan.service.event.EventType;
import com.nokia.nfmt.wdm.omsspan.service.event.transformers.Transformer;
import com.nokia.nfmt.wdm.omsspan.service.impl.OmsSpanOperationManager;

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

public class KafkaMessageForOmsSpanListener {
	private static final Logger logger = LoggerFactory.getLogger(KafkaMessageForOmsSpanListener.class);
	private Map<String,Transformer> transformerMap;
	private OmsAppSystemParameters systemParams;
	@Autowired
	OmsSpanOperationManager opManager; 

	@Autowired 
	@Qualifier("otnSysParamProperties")
	public void setSystemParams(OmsAppSystemParameters params){
		this.systemParams = params;
	}

	public void setTransformerMap(Map<String,Transformer> transformerMap){
		this.transformerMap = transformerMap;
	}

	public void setOpManager(OmsSpanOperationManager opManager) {
		this.opManager = opManager;
	}

	public void handleIncomingKafkaMessage(Message<String> msg){
		// Read on every message, and a missing value counts as disabled. Messages dropped while
		// the feature is off are still acknowledged, so their offsets advance.
		boolean omsSpanEnabled = systemParams.getPropertyAsBoolean("OMS_SPAN_ENABLED",false);

		if (!omsSpanEnabled ){
			logger.trace("OMS Span Feature Disabled. dropping notifications");
			acknowledgeMessage(msg);
			return ;
		}
		logger.debug("Recived message, payload {}",msg.getPayload());
		String json = msg.getPayload();

		try {
			// Messages from topics with no registered transformer skip processing but are still
			// acknowledged below.
			if (transformerMap.containsKey(msg.getHeaders().get("kafka_receivedTopic"))){
				ConnEvent evt = transformerMap.get(msg.getHeaders().get("kafka_receivedTopic")).transform(json);
				if (evt != null){
					if (evt.getEventType() == EventType.NC_CREATE || evt.getEventType() == EventType.NC_DELETE){
						opManager.enqueue(evt);
					} else{
						opManager.immediate(evt);
						logger.debug("done submitting alm/opstate");
					}
				}
				else {
					logger.info("Un handled event, ignoring");
				}

			}
			// Reached only when nothing above threw. For any exception the message is left
			// unacknowledged, and the generic catch below only logs it.
			acknowledgeMessage(msg);
		}
		catch(RejectedExecutionException rej){
			logger.error("Exception caught while processing recieved message ", rej);
			logger.error("message will be re-read - {}", msg.getPayload());
			TopicPartition tp = new TopicPartition(	(String) msg.getHeaders().get("kafka_receivedTopic"),
					(Integer) msg.getHeaders().get("kafka_receivedPartitionId"));
			Consumer consumer = (Consumer) msg.getHeaders().get("kafka_consumer");
			if (consumer != null){
				List<TopicPartition> inn = new ArrayList<TopicPartition>();
				inn.add(tp);
				// Pausing the partition stops the consumer fetching more from it during the
				// one-second back-off. It is resumed afterwards whether or not the sleep was
				// interrupted.
				consumer.pause(inn);
				logger.error("topic partition {} position {}",tp,consumer.position(tp));
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					logger.error("Exception caught", e);
				}
				consumer.resume(inn);
			}
			/* rethrow runtime exception to try to read again */
			throw new RuntimeException("RejectedExecutionException Message "+msg.getPayload());

		}catch (Exception e) {
			logger.error("Exception caught", e);
		}
	}
	/**
	 * If the container supplies no acknowledgment header, nothing is acknowledged and an error is
	 * logged instead.
	 */
	public void acknowledgeMessage(Message<String> msg) {

		Acknowledgment ack = (Acknowledgment) msg.getHeaders().get("kafka_acknowledgment");
		logger.trace("acking");
		if (ack != null)
			ack.acknowledge();
		else 
			logger.error("Failed to ack message {}",msg);

	}
}
