/*
 * Configures a prototype-scoped command group that keeps retrying. Every group response sets the
 * retry flag, and before each execution the group's maxRetries is reset to one less than
 * ServiceTestingHelper.berMaxRetries.
 */
package com.nokia.nfmt.event.servicetesting.pssprbsmeasurement;

import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.oms.cmd.AbstractCmdGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSMeasurementRetrieveAendCmdGroup")
@Scope("prototype")
public class PSSPRBSMeasurementRetrieveAendCmdGroup extends AbstractCmdGroup {

	private static Logger logger = LoggerFactory.getLogger(PSSPRBSMeasurementRetrieveAendCmdGroup.class);

	public void handleCmdGroupResponse() {
		setRetry(true);
		logger.debug("PSSPRBSMeasurementRetrieveAendCmdGroup retry count :: {} {}", this.getRetryCount(), this.isRetry());

	}

	@Override
	protected Object preCommandExecution(int retryCount) {
		logger.debug("Entering preCommandExecution::");
		// Recomputed on every call; with berMaxRetries at 5, maxRetries becomes 4.
		int value = ServiceTestingHelper.berMaxRetries - 1;
		this.getCommandGroupConfig().maxRetries = value;
		return super.preCommandExecution(retryCount);

	}

}
