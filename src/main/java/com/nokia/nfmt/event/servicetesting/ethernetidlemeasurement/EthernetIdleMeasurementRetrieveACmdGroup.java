/*
 * A prototype command group whose response handler always sets the retry flag. Before each command
 * it caps the group's retries at one less than the helper's shared BBE retry limit.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.oms.cmd.AbstractCmdGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.EthernetIdleMeasurementRetrieveACmdGroup")
@Scope("prototype")
public class EthernetIdleMeasurementRetrieveACmdGroup extends AbstractCmdGroup {
	private static Logger logger = LoggerFactory.getLogger(EthernetIdleMeasurementRetrieveACmdGroup.class);

	public void handleCmdGroupResponse() {
		setRetry(true);
		logger.debug("EthernetIdleMeasurementRetrieveACmdGroup retry count :: {} {}",getRetryCount(),isRetry());
	}
	@Override
	protected Object preCommandExecution(int index) {
		logger.debug("Entering preCommandExecution::");
		// For example, a bbeMaxRetries of 3 sets maxRetries to 2, and a limit of 0 would give -1.
		int value = ServiceTestingHelper.bbeMaxRetries - 1;
		getCommandGroupConfig().maxRetries = value;
		return super.preCommandExecution(index); 
	}
}
