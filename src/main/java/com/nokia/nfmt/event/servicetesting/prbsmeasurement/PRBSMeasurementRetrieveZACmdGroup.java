/*
 * Command group for a PRBS measurement retrieve: before each command runs it sets the group's
 * retry limit from the shared BER retry setting, and every group response marks the group for
 * retry.
 */
package com.nokia.nfmt.event.servicetesting.prbsmeasurement;

import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.oms.cmd.AbstractCmdGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.prbsmeasurement.PRBSMeasurementRetrieveZACmdGroup")
@Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
public class PRBSMeasurementRetrieveZACmdGroup extends AbstractCmdGroup {
	private static Logger logger = LoggerFactory
			.getLogger(PRBSMeasurementRetrieveZACmdGroup.class);

	/**
	 * Sets the retry flag on every response, whatever the response holds; the retry count logged
	 * here is the one kept by the base class.
	 */
	public void handleCmdGroupResponse() {
		setRetry(true);
		logger.debug("PRBSMeasurementRetrieveZACmdGroup retry count :: {} {}",getRetryCount(),isRetry());

	}
	@Override
	protected Object preCommandExecution(int cmdIndex) {
		logger.debug("Entering preCommandExecution::");
		// The limit is one below the shared setting; for example, a berMaxRetries of 5 gives
		// maxRetries 4. It is written again before every command.
		int value = ServiceTestingHelper.berMaxRetries-1;
		getCommandGroupConfig().maxRetries = value;
		return super.preCommandExecution(cmdIndex);
	}

}
