/*
 * Holds the reply fields as public members and offers add methods that each return this, so a
 * reply can be built in one chained expression; messages are kept in a list and handed out as a
 * fresh array.
 */
package com.belvevan.oms1350.wdm.common.interfaces.common;

import com.belvevan.oms1350.common.message.OtnI18nMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of the list and browser responses: the request header it answers, the completion status
 * (11 done, 12 failed, as WdmResponseImpl uses them), an error code and the messages.
 */
public class Response implements WdmResponse, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays -1 until addRequestHeader or setRequestId sets it; a null request leaves it at -1.
	 */
	public long requestId = -1;
	public String sessionId;
	public String clientName;
	public String clientUser;
	public String clientLocation;
	public int reqCompletionStatus;
	public String errcde;
	public boolean hasMore;
	protected String mdcId;
	protected String nadString;
	/**
	 * Starts as an empty list, so addMessage can add at once; setMessages replaces it with a new
	 * list, which is empty for a null array.
	 */
	public List<OtnI18nMessage> messages = new ArrayList<OtnI18nMessage>();

	/**
	 * Copies the request id and client identity of the request answered.
	 */
	public Response addRequestHeader(RequestContext req) {
		// A null request is ignored, leaving the header fields as they were.
		if (req != null) {
			requestId = req.getRequestId();
			sessionId = req.getSessionId();
			clientName = req.getClientName();
			clientUser = req.getClientUser();
			clientLocation = req.getClientLocation();
		}
		return this;
	}

	public Response addCompletionStatus(int status) {
		reqCompletionStatus = status;
		return this;
	}

	public Response addMessage(OtnI18nMessage m) {
		// Null messages are skipped, so this method adds no null entries to the list.
		if (m != null) {
			messages.add(m);
		}
		return this;
	}

	public void setCompletionStatus_successful() {
		reqCompletionStatus = 11;
	}

	public void setCompletionStatus_failed() {
		reqCompletionStatus = 12;
	}

	@Override
	public int getReqCompletionStatus() {
		return reqCompletionStatus;
	}

	public void setReqCompletionStatus(int reqCompletionStatus) {
		this.reqCompletionStatus = reqCompletionStatus;
	}

	@Override
	public long getRequestId() {
		return requestId;
	}

	@Override
	public String getSessionId() {
		return sessionId;
	}

	@Override
	public String getClientName() {
		return clientName;
	}

	public String getClientUser() {
		return clientUser;
	}

	public String getClientLocation() {
		return clientLocation;
	}

	public String getErrcde() {
		return errcde;
	}

	public void setErrcde(String errcde) {
		this.errcde = errcde;
	}

	/**
	 * hasMore has no setter here; it is written through the public field.
	 */
	public boolean hasMore() {
		return hasMore;
	}

	@Override
	public OtnI18nMessage[] getMessages() {
		// Returns a new array on each call; changing that array does not change the list.
		return messages.toArray(new OtnI18nMessage[messages.size()]);
	}

	public void setMessages(OtnI18nMessage[] m) {
		// Copies into a new ArrayList because Arrays.asList alone gives a fixed-size list, and
		// addMessage must still be able to add to it.
		messages = m == null ? new ArrayList<OtnI18nMessage>() : new ArrayList<OtnI18nMessage>(Arrays.asList(m));
	}

	@Override
	public String getMdcId() {
		return mdcId;
	}

	public void setMdcId(String mdcId) {
		this.mdcId = mdcId;
	}

	@Override
	public String getNadString() {
		return nadString;
	}

	public void setNadString(String nadString) {
		this.nadString = nadString;
	}

	/**
	 * errorParams stays null until set, and addErrCode leaves it unchanged when params is neither
	 * a String[] nor a List.
	 */
	public List<String> errorParams;
	public boolean moreToCome;
	public int sequenceNum;

	public boolean isSuccessfulCompletion() {
		// Any other status, such as the default 0, counts as neither successful nor failed.
		return reqCompletionStatus == 11;
	}

	public boolean isFailedCompletion() {
		return reqCompletionStatus == 12;
	}

	/**
	 * Sets the error code and its parameters (a String[] or a list of strings; null for none).
	 */
	public Response addErrCode(String code, Object params) {
		errcde = code;
		// For example, params List.of("a", 5) gives errorParams ["a", "5"], since each element
		// goes through String.valueOf; null params sets only the code.
		if (params instanceof String[]) {
			setErrorParams((String[]) params);
		} else if (params instanceof List) {
			errorParams = new ArrayList<String>();
			for (Object o : (List<?>) params) {
				errorParams.add(String.valueOf(o));
			}
		}
		return this;
	}

	public List<String> getErrorParams() {
		return errorParams;
	}

	public void setErrorParams(List<String> errorParams) {
		this.errorParams = errorParams;
	}

	public void setErrorParams(String[] params) {
		// A null array clears the params; otherwise they are copied into a new growable list.
		this.errorParams = params == null ? null : new ArrayList<String>(Arrays.asList(params));
	}

	/**
	 * The error messages of a failed request are kept with the response messages.
	 */
	public void setErrorParams(OtnI18nMessage[] m) {
		// These messages go to the messages list, replacing it, and not to errorParams.
		setMessages(m);
	}

	public boolean getMoreToCome() {
		return moreToCome;
	}

	public void setMoreToCome(boolean moreToCome) {
		this.moreToCome = moreToCome;
	}

	public int getSequenceNum() {
		return sequenceNum;
	}

	public void setSequenceNum(int sequenceNum) {
		this.sequenceNum = sequenceNum;
	}

	public void setRequestId(long requestId) {
		this.requestId = requestId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public void setClientUser(String clientUser) {
		this.clientUser = clientUser;
	}

	public void setClientLocation(String clientLocation) {
		this.clientLocation = clientLocation;
	}
}
