package com.belvevan.oms1350.ason.common;

import com.nokia.oms.ason.common.factoryMessage.RequestStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An ASON operation's answer that also carries the command log replies (AsonResponse objects),
 * the outcome of the request, the objects to raise events for and additional information.
 */
public class AsonResponseAwareNprResponse extends NprResponse {

	/**
	 * Holds the AsonResponse objects, typed Object.
	 */
	private List<Object> asonResponseList = new ArrayList<>();
	private Map<Object, Object> eventableObjects = new HashMap<>();
	private RequestStatus requestStatus;
	/**
	 * Neither this field nor requestStatus is reset by the default build, so both stay null unless
	 * set.
	 */
	private Map<String, Object> additionalInfoObject;

	/** Makes this a successful (http 200) answer to the request, with empty lists. */
	public void buildDefaultAsonResponseAwareNprResponse(String requestId) {
		// The lists are replaced, not cleared, so a list taken before this call no longer belongs
		// to this answer.
		setId(requestId);
		setOk(true);
		// ok and http 200 are set together; a failed answer sets its own code.
		setHTTPResponse(200);
		setResponseList(new ArrayList<>());
		asonResponseList = new ArrayList<>();
		eventableObjects = new HashMap<>();
	}

	public List<Object> getAsonResponseList() {
		return asonResponseList;
	}

	public void setAsonResponseList(List<Object> asonResponseList) {
		this.asonResponseList = asonResponseList;
	}

	public Map<Object, Object> getEventableObjects() {
		return eventableObjects;
	}

	public void setEventableObjects(Map<Object, Object> eventableObjects) {
		this.eventableObjects = eventableObjects;
	}

	public RequestStatus getRequestStatus() {
		return requestStatus;
	}

	public void setRequestStatus(RequestStatus requestStatus) {
		this.requestStatus = requestStatus;
	}

	public Map<String, Object> getAdditionalInfoObject() {
		return additionalInfoObject;
	}

	public void setAdditionalInfoObject(Map<String, Object> additionalInfoObject) {
		this.additionalInfoObject = additionalInfoObject;
	}
}
