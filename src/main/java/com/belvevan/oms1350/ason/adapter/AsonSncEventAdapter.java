/*
 * Logs one info line per completed ASON SNC request under the shared CommandFramework logger, with
 * the request id, verb, outcome and the id of the user request it served.
 */
package com.belvevan.oms1350.ason.adapter;

import com.nokia.oms.cmd.AbstractCmdRequest;
import com.nokia.oms.cmd.CmdRequest;
import com.nokia.oms.cmd.CmdRequestCallingContext;
import com.nokia.oms.cmd.RequestCompletionCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/** Told when a request that changes the state of an ASON SNC has completed: logs its outcome. */
@Component("AsonSncEventAdapter")
public class AsonSncEventAdapter implements RequestCompletionCallback {

	private static final Logger LOG = LoggerFactory.getLogger("CommandFramework");

	@Override
	public void requestCompleted(CmdRequest request, CmdRequestCallingContext ctx) {
		// Any status other than EXEC_SUCCESS or EXEC_FAILED is logged as "ended".
		String outcome = request.getExecutionStatus() == AbstractCmdRequest.EXEC_SUCCESS ? "succeeded"
				: request.getExecutionStatus() == AbstractCmdRequest.EXEC_FAILED ? "failed" : "ended";
		// A null context logs null as the user request id instead of failing.
		LOG.info("ASON SNC request {} ({}) {} for user request {}", request.getRequestId(), request.getRequestVerb(), outcome,
				ctx == null ? null : ctx.getUserRequestId());
	}
}
