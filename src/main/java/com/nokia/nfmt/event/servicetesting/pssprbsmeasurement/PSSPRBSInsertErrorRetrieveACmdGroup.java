/*
 * Command group that marks itself for retry on every group response. Before each command execution
 * it sets its maximum retry count to one less than the helper's error-insertion retry limit.
 */
package com.nokia.nfmt.event.servicetesting.pssprbsmeasurement;

import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.oms.cmd.AbstractCmdGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.PSSPRBSInsertErrorRetrieveACmdGroup")
@Scope("prototype")
public class PSSPRBSInsertErrorRetrieveACmdGroup extends AbstractCmdGroup {
	
	private static Logger logger = LoggerFactory.getLogger(PSSPRBSInsertErrorRetrieveACmdGroup.class);

	/**
	 * The retry flag is set on every response, whatever it holds, so repetition stops only at the
	 * maxRetries cap.
	 */
	public void handleCmdGroupResponse() {
    	// mark the group for retry
		this.setRetry(true);
		logger.debug("PSSPRBSInsertErrorRetrieveACmdGroup retry count :: {} {}", this
			.getRetryCount(), this.isRetry()); 	
	}
	
	@Override
	protected Object preCommandExecution( int currentRetryCount )
	{
		logger.debug("Entering preCommandExecution::");
		// For example, an errorinsertionMaxRetries of 5 gives a maxRetries of 4. The value is
		// recomputed before every execution.
		int value = ServiceTestingHelper.errorinsertionMaxRetries-1;
		this.getCommandGroupConfig().maxRetries = value;
		
		return super.preCommandExecution(currentRetryCount);
    }	
}
