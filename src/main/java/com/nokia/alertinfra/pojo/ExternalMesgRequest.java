/*
 * Carries one outgoing message request: correlation and job identifiers, source, channel and teams
 * names, a timestamp, and enum-keyed maps for sender, recipients and payload. Each field is set
 * and read through a plain accessor with no checks, so object fields stay null until set and the
 * two long ids read 0. The nested maps take their key sets from AlertEnums, while callback and
 * attachment entries are free-form string maps.
 */
package com.nokia.alertinfra.pojo;

import com.nokia.alertinfra.pojo.AlertEnums.CommunicationMode;
import com.nokia.alertinfra.pojo.AlertEnums.FromInputMode;
import com.nokia.alertinfra.pojo.AlertEnums.PayloadData;
import com.nokia.alertinfra.pojo.AlertEnums.RecipientData;
import java.time.Instant;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;

public class ExternalMesgRequest {

	/**
	 * corelationId, jobId and subTaskId also appear in ExternalMesgRequestHeader; nothing in this
	 * class copies them between the two.
	 */
	private String corelationId;
	private String type;
	private String sub_type;
	private String sourceAppName;
	private String channelName;
	private String teamsName;
	private String teamsNotification;
	private Instant dateTimeStamp;
	/**
	 * Primitive long, so an id that was never set reads 0 and cannot be told apart from a real id
	 * of 0; the same holds for subTaskId.
	 */
	private long jobId;
	private long subTaskId;
	/**
	 * Two levels of keys: the outer FromInputMode picks the source and the inner CommunicationMode
	 * the channel, so fromDetails.get(SENDER_DETAILS).get(EMAIL) yields a String; either get
	 * returns null when its key is absent.
	 */
	private EnumMap<FromInputMode,EnumMap<CommunicationMode,String>> fromDetails;
	/**
	 * Keyed by RecipientData, so it holds at most one EMAIL_ID and one USER_NAME string.
	 */
	private EnumMap<RecipientData,String> recipientsDetails;
	/**
	 * Each list element is one EnumMap keyed by PayloadData; values are typed Object, so readers
	 * must cast them.
	 */
	private List<EnumMap<PayloadData,Object>> payload_data;
	/**
	 * Plain string-to-string maps with no fixed keys, unlike the enum-keyed fields above;
	 * attachmentRef has the same shape.
	 */
	private List<HashMap<String,String>> callback_details;
	private List<HashMap<String,String>> attachmentRef;

	public String getCorelationId() {
		return corelationId;
	}

	public void setCorelationId(String corelationId) {
		this.corelationId = corelationId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSub_type() {
		return sub_type;
	}

	public void setSub_type(String sub_type) {
		this.sub_type = sub_type;
	}

	public String getSourceAppName() {
		return sourceAppName;
	}

	public void setSourceAppName(String sourceAppName) {
		this.sourceAppName = sourceAppName;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getTeamsName() {
		return teamsName;
	}

	public void setTeamsName(String teamsName) {
		this.teamsName = teamsName;
	}

	public String getTeamsNotification() {
		return teamsNotification;
	}

	public void setTeamsNotification(String teamsNotification) {
		this.teamsNotification = teamsNotification;
	}

	public Instant getDateTimeStamp() {
		return dateTimeStamp;
	}

	public void setDateTimeStamp(Instant dateTimeStamp) {
		this.dateTimeStamp = dateTimeStamp;
	}

	public long getJobId() {
		return jobId;
	}

	public void setJobId(long jobId) {
		this.jobId = jobId;
	}

	public long getSubTaskId() {
		return subTaskId;
	}

	public void setSubTaskId(long subTaskId) {
		this.subTaskId = subTaskId;
	}

	/**
	 * Returns the stored map itself rather than a copy, so a caller that changes it changes this
	 * request; the other collection getters behave the same way.
	 */
	public EnumMap<FromInputMode,EnumMap<CommunicationMode,String>> getFromDetails() {
		return fromDetails;
	}

	public void setFromDetails(EnumMap<FromInputMode,EnumMap<CommunicationMode,String>> fromDetails) {
		this.fromDetails = fromDetails;
	}

	public EnumMap<RecipientData,String> getRecipientsDetails() {
		return recipientsDetails;
	}

	public void setRecipientsDetails(EnumMap<RecipientData,String> recipientsDetails) {
		this.recipientsDetails = recipientsDetails;
	}

	public List<EnumMap<PayloadData,Object>> getPayload_data() {
		return payload_data;
	}

	public void setPayload_data(List<EnumMap<PayloadData,Object>> payload_data) {
		this.payload_data = payload_data;
	}

	public List<HashMap<String,String>> getCallback_details() {
		return callback_details;
	}

	public void setCallback_details(List<HashMap<String,String>> callback_details) {
		this.callback_details = callback_details;
	}

	public List<HashMap<String,String>> getAttachmentRef() {
		return attachmentRef;
	}

	public void setAttachmentRef(List<HashMap<String,String>> attachmentRef) {
		this.attachmentRef = attachmentRef;
	}
}
