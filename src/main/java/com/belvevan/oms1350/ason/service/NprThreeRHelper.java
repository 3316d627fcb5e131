package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.common.AsonResponse;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactory;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/** Ends the command log request of a 3R (regenerator) operation. */
@Component
public class NprThreeRHelper {

	@Autowired
	private MultipleRepliesFactory multipleRepliesFactory;

	/** Writes the replies (AsonResponse objects) of the operation, then stops the request with the status. */
	public void sendLastMessage(List<Object> asonResponses, String requestId, RequestStatus status) {
		for (Object o : asonResponses) {
			// Elements that are not AsonResponse objects are skipped without any message.
			if (o instanceof AsonResponse) {
				AsonResponse r = (AsonResponse) o;
				multipleRepliesFactory.createIntermediateMessage(null, requestId, null, r.getRequestType(), r.getMessagetag(),
						r.getParameters());
			}
		}
		// The stop message follows even for an empty list, so the request is ended whatever
		// replies there were.
		multipleRepliesFactory.createStopOpMessage(null, requestId, status);
	}

	/** Writes the message tag (an error unless the status is success), then stops the request with the status. */
	public void sendFinalMessage(String messageTag, RequestStatus status, String requestId) {
		// Any status other than Success, null included, writes the tag as an Error.
		RequestType type = status == RequestStatus.Success ? RequestType.Info : RequestType.Error;
		multipleRepliesFactory.createIntermediateMessage(null, requestId, null, type, messageTag, new String[0]);
		multipleRepliesFactory.createStopOpMessage(null, requestId, status);
	}
}
