/*
 * Pairs the SNC ids of one route request with the server's answer, both unchanged, and renders
 * them as one log line.
 */
package com.belvevan.oms1350.ason.common;

import java.util.List;

/** The route of ASON SNCs, as the ASON server answers it. */
public class AsonRouteResponse {

	private final List<Integer> sncIds;
	private final NprResponse answer;

	public AsonRouteResponse(List<Integer> sncIds, NprResponse answer) {
		this.sncIds = sncIds;
		this.answer = answer;
	}

	public List<Integer> getSncIds() {
		return sncIds;
	}

	public NprResponse getAnswer() {
		return answer;
	}

	@Override
	public String toString() {
		// An ok answer prints its response list after the ids; otherwise it prints the HTTP code
		// and message, as in "SNCs [5]: failed (500) " followed by the message.
		return "SNCs " + sncIds + (answer.isOk() ? ": " + answer.getResponseList()
				: ": failed (" + answer.getHTTPResponse() + ") " + answer.getResponseMessage());
	}
}
