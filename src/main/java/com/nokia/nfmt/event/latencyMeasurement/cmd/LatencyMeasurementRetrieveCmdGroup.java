/*
 * Groups the latency retrieval commands and takes its retry flag and retry limit from
 * LatencyMeasurementCmdHelper rather than from its stored configuration.
 */
package com.nokia.nfmt.event.latencyMeasurement.cmd;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * This class represents the service operation command group for retrieving the
 * latency parameters.
 */
@Component("com.nokia.nfmt.event.latencyMeasurement.cmd.LatencyMeasurementRetrieveCmdGroup")
@Scope("prototype")
public class LatencyMeasurementRetrieveCmdGroup extends AbstractCmdGroup {
    private static Logger logger = LoggerFactory.getLogger(LatencyMeasurementRetrieveCmdGroup.class);

    /**
     * Copies the shared retry flag onto this group whenever a group response is handled.
     */
    public void handleCmdGroupResponse() {
        this.setRetry(LatencyMeasurementCmdHelper.retry);
        logger.debug("LatencyMeasurementRetrieveCmdGroup retry count :: {} {}", getRetryCount(), isRetry());
    }

    @Override
    protected Object preCommandExecution(int index) {
        logger.debug("Entering preCommandExecution:: {}", getCommandGroupConfig().maxRetries);
        // Overwrites the group's maxRetries before each command with one less than the helper's
        // limit, so a helper value of 3 gives 2.
        int value = LatencyMeasurementCmdHelper.maxRetries - 1;
        getCommandGroupConfig().maxRetries = value;
        return super.preCommandExecution(index);
    }

}
