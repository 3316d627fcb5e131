/*
 * Sets how often the group that invokes and retrieves a latency measurement is retried.
 */
package com.nokia.nfmt.event.servicetesting.latencymeasurement;

import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.oms.cmd.AbstractCmdGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.latencymeasurement.LatencyMeasurementInvokeAndRetrieveCmdGroup")
@Scope("prototype")
public class LatencyMeasurementInvokeAndRetrieveCmdGroup extends AbstractCmdGroup {

	private static Logger logger = LoggerFactory.getLogger(LatencyMeasurementInvokeAndRetrieveCmdGroup.class);

	/**
	 * Sets the retry flag on every group response, whatever the response holds.
	 */
	public void handleCmdGroupResponse() {
		this.setRetry(true);
		logger.debug("LatencyMeasurementInvokeAndRetrieveCmdGroup retry count :: {} {}" , this.getRetryCount(), this.isRetry());
	}
	
	@Override
	protected Object preCommandExecution(int index) {
		logger.debug("Entering preCommandExecution::");
		// The limit is one less than latencyMaxRetries, e.g. 5 gives maxRetries 4, and it is
		// applied again before each command runs.
		int value = ServiceTestingHelper.latencyMaxRetries -1;
		getCommandGroupConfig().maxRetries = value;
		return super.preCommandExecution(index);
	}

}
