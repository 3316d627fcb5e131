package com.belvevan.oms1350.ason.util;

import com.belvevan.oms1350.ason.common.AsonResponse;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactory;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/** Ends an ASON request in the command log with its replies and outcome. */
@Component
public class OtnAsonClogUtil {

	@Autowired
	private MultipleRepliesFactory multipleRepliesFactory;

	/** Writes each reply as an intermediate message of the request, then stops it with the status. */
	public void sendFinalReplyToClog(List<AsonResponse> asonResponses, String requestId, RequestStatus status) {
		// Replies are written in list order, all before the stop message; an empty list sends the
		// stop message alone.
		for (AsonResponse r : asonResponses) {
			multipleRepliesFactory.createIntermediateMessage(null, requestId, null, r.getRequestType(), r.getMessagetag(),
					r.getParameters());
		}
		// After the loop, so the request is stopped only once every reply is written; an exception
		// in the loop means no stop message is sent.
		multipleRepliesFactory.createStopOpMessage(null, requestId, status);
	}
}
