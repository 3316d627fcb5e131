/*
 * Wraps a list of OtnWLTLDPort items with a status, message fields and follow-up task names for a
 * JSON reply. Fields are public and also reachable through accessors, and nothing is set by
 * default, so each member is null until assigned.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt.data;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;

@Schema(name = "Otn WLT LD Port Response")
public class OtnWLTLDPortResponse {

	public String[] nextTasks;
	public List<OtnWLTLDPort> items;
	public String message;
	public String messageId;
	public String messageSeverity;
	public String status;


	@Schema(description = "Message")
	public String getMessage() {
		return message;
	}


	public void setMessage(String message) {
		this.message = message;
	}


	@Schema(description = "Message ID")
	public String getMessageId() {
		return messageId;
	}


	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}


	@Schema(description="Message Severity")
	public String getMessageSeverity() {
		return messageSeverity;
	}


	public void setMessageSeverity(String messageSeverity) {
		this.messageSeverity = messageSeverity;
	}


	@Schema(description="Status")
	public String getStatus() {
		return status;
	}


	public void setStatus(String status) {
		this.status = status;
	}


	@Schema(description = "Next Tasks" )
	public String[] getNextTasks() {
		return nextTasks;
	}

	/**
	 * Stores the caller's array itself, so later writes to that array show through in this
	 * response.
	 */
	public void setNextTasks(String [] next) {
		nextTasks = next;
	}

	@Schema(description="Otn WLT LD port list")
	public List<OtnWLTLDPort> getItems() {
		return items;
	}


	/**
	 * Takes an ArrayList even though the field and getter use List, so a caller holding another
	 * List type must copy it into an ArrayList first.
	 */
	public void setItems(ArrayList<OtnWLTLDPort> itemList) {
		items = itemList;
	}

}
