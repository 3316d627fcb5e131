/*
 * Sets up a prototype-scoped retrieval group for the A end that asks for a retry after every group
 * response and caps retries from ServiceTestingHelper's shared limit.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.oms.cmd.AbstractCmdGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.EthernetIdleInsertErrorRetrieveACmdGroup")
@Scope("prototype")
public class EthernetIdleInsertErrorRetrieveACmdGroup extends AbstractCmdGroup {

    private static Logger logger = LoggerFactory.getLogger(EthernetIdleInsertErrorRetrieveACmdGroup.class);

    public void handleCmdGroupResponse() {
        setRetry(true);
        logger.debug("EthernetIdleInsertErrorRetrieveACmdGroup retry count :: {} {}", getRetryCount(), isRetry());
    }

    @Override
    protected Object preCommandExecution(int index) {
        logger.debug("Entering preCommandExecution::");

        // Reset before each command runs; a shared limit of 3 gives maxRetries 2 here.
        int value = ServiceTestingHelper.errorinsertionMaxRetries - 1;
        getCommandGroupConfig().maxRetries = value;
        return super.preCommandExecution(index);
    }
}
