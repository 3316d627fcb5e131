/*
 * Builds outbound email requests for an alert messaging service and publishes them as JSON on a
 * Kafka topic. Either constructMailPayLoad overload fills an ExternalMesgRequest with a random
 * correlation id, a timestamp, type tags, a sender map, a recipient map from processEmails, a
 * callback entry naming the configured reply topic, and one text/html payload entry.
 * sendEmailPayloadData then serializes that request and sends it to the configured request topic,
 * so callers build first and send second. Failures while building or sending are logged and
 * swallowed, so a caller may get a partly filled request back and never sees an exception.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.email;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrEmailAlert;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.nokia.alertinfra.pojo.AlertEnums.CommunicationMode;
import com.nokia.alertinfra.pojo.AlertEnums.FromInputMode;
import com.nokia.alertinfra.pojo.AlertEnums.PayloadData;
import com.nokia.alertinfra.pojo.AlertEnums.RecipientData;
import com.nokia.alertinfra.pojo.ExternalMesgRequest;

import jakarta.mail.internet.AddressException;
import jakarta.mail.internet.InternetAddress;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.stereotype.Component;

@Component
public class OtdrEmailRequest {
	/**
	 * Supplies both topic names: the request topic used when sending, and the reply topic written
	 * into each request's callback details.
	 */
	@Autowired
	@Qualifier("otdrScanConfigLoader")
	OtdrScanConfig otdrScanConfigUtil;
	
	/**
	 * Publishes the serialized request; the value sent is the JSON string, not the request object.
	 */
	@Autowired
	@Qualifier("otdrReportKafkaTemplate")
	private KafkaTemplate<String, Object> otdrReportKafkaTemplate;
	
	private static final Logger LOG = LoggerFactory.getLogger(OtdrEmailRequest.class);
	
	/**
	 * Builds a request with a fixed sender and sub-type CREATE_TASK from a delimited address
	 * string, an HTML body and a subject. Any exception is logged and the request built so far is
	 * returned, so the caller cannot tell a complete request from a partial one.
	 */
	public ExternalMesgRequest constructMailPayLoad(String emailIds,  String payloadData, String subject) {
		ExternalMesgRequest emailRequest = new ExternalMesgRequest();
		try {
			// Correlation id joins the prefix, the platform's path separator property and a random
			// UUID, so each call yields a new id; sendEmailPayloadData logs this same id after
			// sending.
			emailRequest.setCorelationId("EMAIL_MESSAGE" + System.getProperty("path.separator") + UUID.randomUUID());
			emailRequest.setDateTimeStamp(Instant.now());
			emailRequest.setSourceAppName("EMAIL_MESSAGE");
			emailRequest.setType("EMAIL_MESSAGE");
			emailRequest.setSub_type("CREATE_TASK");
			
			//From Details
			EnumMap<CommunicationMode, String> sysPrefMap = new EnumMap<>(CommunicationMode.class);
			// Sender is fixed here, unlike the alert overload, which can take it from the alert.
			sysPrefMap.put(CommunicationMode.EMAIL, "otdr-sender@mailer.example");
			EnumMap<FromInputMode, EnumMap<CommunicationMode, String>> fromDetailsMap = new EnumMap<>(FromInputMode.class);
			fromDetailsMap.put(FromInputMode.SENDER_DETAILS, sysPrefMap);
			emailRequest.setFromDetails(fromDetailsMap);
			
			//Recipients Details
			EnumMap<RecipientData, String> recipientsDataMap = new EnumMap<>(RecipientData.class);
			// processEmails supplies two entries: accepted addresses under EMAIL_ID and rejected
			// ones under USER_NAME.
			recipientsDataMap.putAll(processEmails(emailIds));
			emailRequest.setRecipientsDetails(recipientsDataMap);
			
			//CallBack Details
			HashMap<String, String> callBackMap = new HashMap<>();
			// Reply topic tells the receiving service where to publish its response; it is read
			// from the config on every call.
			String OTDRReportEmailReplyTopic = otdrScanConfigUtil.getKafkaTopicForReplyWsCommon();
			callBackMap.put("kafka_replyTopic", OTDRReportEmailReplyTopic);
			List<HashMap<String, String>> callbackList = new ArrayList<>();
			callbackList.add(callBackMap);
			emailRequest.setCallback_details(callbackList);
			
			//Payload Details
			EnumMap<PayloadData, Object> payLoadMap = new EnumMap<>(PayloadData.class);
			payLoadMap.put(PayloadData.SUBJECT, subject);
			payLoadMap.put(PayloadData.CONTENT, payloadData);
			// Content type is always text/html, so bodies must already be HTML-ready; the
			// subscriber escapes link names for this reason.
			payLoadMap.put(PayloadData.CONTENT_TYPE, "text/html");
			List<EnumMap<PayloadData, Object>> payloadList = new ArrayList<>();
			payloadList.add(payLoadMap);
			emailRequest.setPayload_data(payloadList);
			
		} catch (Exception ex) {
			LOG.error("constructMailPayLoad: Error Constructing the payload for WsCommon: {}", (Object) ex.getStackTrace());
		}
		return emailRequest;
	}
	
	public EnumMap<RecipientData, String> processEmails(String emailIdStr) {
		List<String> emailIds = Arrays.stream(emailIdStr.split("[,;]"))
				.map(String::trim)
				.filter(s -> !s.isEmpty())
				.collect(Collectors.toList());

		List<String> validEmails = new ArrayList<>();
		List<String> invalidEmails = new ArrayList<>();

		emailIds.forEach(email -> {
			try {
				// Only AddressException is caught, so each entry lands in exactly one of the two
				// lists.
				new InternetAddress(email).validate();
				validEmails.add(email);
			} catch (AddressException e) {
				invalidEmails.add(email);
			}
		});

		EnumMap<RecipientData, String> recipientsDetails = new EnumMap<>(RecipientData.class);
		recipientsDetails.put(RecipientData.EMAIL_ID, String.join(",", validEmails));
		recipientsDetails.put(RecipientData.USER_NAME, String.join(",", invalidEmails));

		return recipientsDetails;
	}
	
	/**
	 * Serializes with a fresh ObjectMapper and publishes the JSON string to the request topic
	 * without a key. The returned send result is not awaited, so only failures thrown
	 * synchronously, such as serialization errors, reach the catch, where they are logged and not
	 * rethrown.
	 */
	public void sendEmailPayloadData(ExternalMesgRequest request) {
		try {
			LOG.debug("sendEmailPayloadData: Email Send start of the Payload ");
			String OTDRReportEmailRequestTopic = otdrScanConfigUtil.getKafkaTopicForWsCommon();
			ObjectMapper mapper = new ObjectMapper();
			// The request carries an Instant timestamp, and a plain ObjectMapper rejects java.time
			// types without this module.
			mapper.registerModule(new JavaTimeModule());
			String data = mapper.writeValueAsString(request);
			LOG.debug("sendEmailPayloadData: Email Sending with data: {}", data);
			otdrReportKafkaTemplate.send(OTDRReportEmailRequestTopic,	data);
			LOG.debug("sendEmailPayloadData: mail Send for Correlation id: {}", request.getCorelationId());
		} catch (Exception e) {
			LOG.error("sendEmailPayloadData: Error in sending the payload to WsCommon: {}", (Object) e.getStackTrace());
		}
	}
	
	/**
	 * Builds an alert request with sub-type SYSLOGDB_MAIL_ALERT from the alert's sender,
	 * recipients, subject and body. When isEmailReq is true the sender address goes under
	 * SENDER_DETAILS; otherwise an empty sender map is placed under SYSTEM_PREFERENCE. Recipient,
	 * callback and payload sections are built as in the other overload.
	 */
	public ExternalMesgRequest constructMailPayLoad(OtdrEmailAlert otdrEmailAlert) {
		ExternalMesgRequest emailRequest = new ExternalMesgRequest();
		try {
			emailRequest.setCorelationId("EMAIL_MESSAGE" + System.getProperty("path.separator") + UUID.randomUUID());
			emailRequest.setDateTimeStamp(Instant.now());
			emailRequest.setSourceAppName("EMAIL_MESSAGE");
			emailRequest.setType("EMAIL_MESSAGE");
			emailRequest.setSub_type("SYSLOGDB_MAIL_ALERT");
			
			//From Details
			EnumMap<CommunicationMode, String> sysPrefMap = new EnumMap<>(CommunicationMode.class);
			if(otdrEmailAlert.isEmailReq()) {
				sysPrefMap.put(CommunicationMode.EMAIL, otdrEmailAlert.fromId());
			}
			EnumMap<FromInputMode, EnumMap<CommunicationMode, String>> fromDetailsMap = new EnumMap<>(FromInputMode.class);
			if(otdrEmailAlert.isEmailReq()) {
				fromDetailsMap.put(FromInputMode.SENDER_DETAILS, sysPrefMap); 
			}else {
				fromDetailsMap.put(FromInputMode.SYSTEM_PREFERENCE, sysPrefMap);
			}
			emailRequest.setFromDetails(fromDetailsMap);
			
			//Recipients Details
			EnumMap<RecipientData, String> recipientsDataMap = new EnumMap<>(RecipientData.class);
			recipientsDataMap.putAll(processEmails(otdrEmailAlert.toIds()));
			emailRequest.setRecipientsDetails(recipientsDataMap);
			
			//CallBack Details
			HashMap<String, String> callBackMap = new HashMap<>();
			String OTDRReportEmailReplyTopic = otdrScanConfigUtil.getKafkaTopicForReplyWsCommon();
			callBackMap.put("kafka_replyTopic", OTDRReportEmailReplyTopic);
			List<HashMap<String, String>> callbackList = new ArrayList<>();
			callbackList.add(callBackMap);
			emailRequest.setCallback_details(callbackList);
			
			//Payload Details
			EnumMap<PayloadData, Object> payLoadMap = new EnumMap<>(PayloadData.class);
			payLoadMap.put(PayloadData.SUBJECT, otdrEmailAlert.subject());
			payLoadMap.put(PayloadData.CONTENT, otdrEmailAlert.payload());
			payLoadMap.put(PayloadData.CONTENT_TYPE, "text/html");
			List<EnumMap<PayloadData, Object>> payloadList = new ArrayList<>();
			payloadList.add(payLoadMap);
			emailRequest.setPayload_data(payloadList);
			
		} catch (Exception ex) {
			LOG.error("constructMailPayLoad: Error Constructing the payload for WsCommon: {}", (Object) ex.getStackTrace());
		}
		return emailRequest;
	}
	
	
}
