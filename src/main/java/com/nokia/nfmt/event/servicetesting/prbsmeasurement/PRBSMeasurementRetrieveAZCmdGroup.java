/*
 * A command group that asks for a retry every time a group response is handled. Before each
 * command it caps the retries at one less than the helper's BER retry limit.
 */
package com.nokia.nfmt.event.servicetesting.prbsmeasurement;

import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.oms.cmd.AbstractCmdGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.prbsmeasurement.PRBSMeasurementRetrieveAZCmdGroup")
@Scope("prototype")
public class PRBSMeasurementRetrieveAZCmdGroup extends AbstractCmdGroup {
    private static Logger logger = LoggerFactory.getLogger(PRBSMeasurementRetrieveAZCmdGroup.class);

    /**
     * Sets the retry flag every time, whatever the response; only the maxRetries cap set below
     * limits how often the group repeats.
     */
    public void handleCmdGroupResponse() {
        setRetry(true);
        logger.debug("PRBSMeasurementRetrieveAZCmdGroup retry count :: {} {}", getRetryCount(), isRetry());
    }

    @Override
    protected Object preCommandExecution(int cmdIndex) {
        logger.debug("Entering preCommandExecution::");
        // The cap is the BER retry limit minus one; a limit of 5 gives maxRetries 4. It is
        // rewritten before every command, and then the base class's pre-execution runs.
        int value= ServiceTestingHelper.berMaxRetries-1;
        getCommandGroupConfig().maxRetries = value;
        return super.preCommandExecution(cmdIndex);
    }
}
