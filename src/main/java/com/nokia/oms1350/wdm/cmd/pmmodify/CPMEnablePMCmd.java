package com.nokia.oms1350.wdm.cmd.pmmodify;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;
import com.nokia.util.cmd.CommandJobUtil;

import java.util.LinkedHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Command that enables PM on the monitor points carried by a PMMonitorPointsWrapperData; it has
 * the same flow as CPMDisablePMCmd.
 */
public class CPMEnablePMCmd extends AbstractCmd {

    @Autowired
    @Qualifier("CommandJobUtil")
    private CommandJobUtil cmdJobUtil;

    private PMMonitorPointsWrapperData commandInput;

    @Override
    protected void processCommandBeforeStoring() {
        // The base-class store step runs only when the acted-upon object is a
        // PMMonitorPointsWrapperData. For any other type, commandInput stays unset and the method
        // returns early with an error log.
        OtnObject commandMadeFor = getObjectActedUpon();
        if (commandMadeFor instanceof PMMonitorPointsWrapperData) {
            commandInput = (PMMonitorPointsWrapperData) getObjectActedUpon();
            super.processCommandBeforeStoring();
        }
        LOG.debug("Inside processCommandBeforeStoring");
        // Check for null
        if (commandInput == null) {
            LOG.error("commandInput is null");
            return;
        }

        // Populate command context details
        saveNetworkCommandData();
    }

    /*
     * Helper method that sets the target locator for the command context
     */
    private void saveNetworkCommandData() {
        // A fresh TargetLocatorInfo is built on every call. The null check below guarantees that
        // additionalInfo is a non-null, insertion-ordered map before the target is stored.
        TargetLocatorInfo target = new TargetLocatorInfo();
        //If additional info is not initialized, assign a new map
        if (target.additionalInfo == null) {
            target.additionalInfo = new LinkedHashMap<>();
        }
        setTargetLocator(target);
    }

    @Override
    public void processJobForSendingException() {

        // Check for null task info as it will cause NPE later on
        if ((TaskInfo) getInitialTaskInfo() == null) {
            LOG.error("CPMEnablePMCmd.java:: No pre-existing task, skipping creating jobinfo for ExceptionHandling");
            return;
        }

        long taskId = ((TaskInfo) getInitialTaskInfo()).getHandle();
        String friendlyName = getFriendlyName();
        String prefix = "Communication Failure: ";
        String msg = "Associated EMLIMSNA(s) are not reachable / down. Please check status and try again.";

        // A failed subtask carrying the communication-failure text is written first. After that,
        // the parent task itself is marked S_FAILED.
        cmdJobUtil.createTaskInfo(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_FAILED, prefix+friendlyName, msg);

        JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_FAILED;

        // Update the final status of the task in DB
        cmdJobUtil.updateTaskInfo(taskId, computedStatus, null);
    }

    @Override
    public void processJobDetailsForTimerExpiry() {
        // Check for null task info as it will cause NPE later on
        if ((TaskInfo) getInitialTaskInfo() == null) {
            LOG.error("No pre-existing task, skipping creating jobinfo at expiry");
            return;
        }
        long taskId = ((TaskInfo) getInitialTaskInfo()).getHandle();
        String prefix = "TimedOut:  ";
        String friendlyName = getFriendlyName();
        // The literal 2 is passed unchanged to commandStatusToString. The resulting text is what
        // appears in the timeout subtask message.
        String subMsg = "Command " + commandStatusToString(2) + ", check CLOG for NE details.";
        // A timeout subtask is written under the task handle, and then the parent task is set to
        // S_TIMEOUT.
        cmdJobUtil.createTaskInfo(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT, prefix+friendlyName, subMsg);
        JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT;

        // Update the final status of the task in DB
        cmdJobUtil.updateTaskInfo(taskId, computedStatus, null);
    }
}
