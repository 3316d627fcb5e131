package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.common.AsonResponseAwareNprResponse;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;

/** The resource paths of the ASON objects on the ASON server: the collection and the object's id. */
final class NprRequests {

	private NprRequests() {
	}

	/** "nes/12" for an object whose getId() gives 12, "nes" for an object without an id. */
	static String path(String collection, Object target) {
		Object id = null;
		// A Number target is the id itself, so path("nes", 12) gives "nes/12".
		if (target instanceof Number) {
			id = target;
		} else if (target != null) {
			try {
				// Every reflective failure, including an exception thrown by getId() itself,
				// counts as no id, and the path is then just the collection.
				id = target.getClass().getMethod("getId").invoke(target);
			} catch (ReflectiveOperationException e) {
				id = null;
			}
		}
		return id == null ? collection : collection + "/" + id;
	}

	/** The answer with the request status that the ASON pages read: Success when it is ok, else Failed. */
	static AsonResponseAwareNprResponse aware(NprResponse npr) {
		AsonResponseAwareNprResponse response = new AsonResponseAwareNprResponse();
		response.setId(npr.getId());
		response.setOk(npr.isOk());
		response.setHTTPResponse(npr.getHTTPResponse());
		response.setResponseMessage(npr.getResponseMessage());
		response.setResponseList(npr.getResponseList());
		// The status follows isOk() alone, not the HTTP code.
		response.setRequestStatus(npr.isOk() ? RequestStatus.Success : RequestStatus.Failed);
		return response;
	}
}
