/*
 * Drives the sink-side disable step of a latency test and then records its outcome in the test
 * tables. processCommandBeforeStoring caches the ServiceTestingRequestData and aims the command at
 * the sink's EML adapter. mayIProceedForDoWrite then takes ServiceTestingHelper's skip decision,
 * and handleResponse turns in-progress status into success and locks the first successful result.
 * Both later methods read commandInput, so the storing step has to run first. State is shared
 * through connection parameters: configDMReflection, written by the enable step, can overturn a
 * skip, and TESTSTATUS_ABORT closes out the job and the test tables.
 */
package com.nokia.nfmt.event.servicetesting.latencymeasurement;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingRequestData;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;
import com.nokia.util.cmd.CommandJobUtil;

import java.util.LinkedHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.latencymeasurement.LatencyMeasurementDestDisableCmd")
@Scope("prototype")
public class LatencyMeasurementDestDisableCmd extends AbstractCmd{
	
	private static Logger logger = LoggerFactory.getLogger(LatencyMeasurementDestDisableCmd.class);
	/**
	 * Set only by processCommandBeforeStoring; stays null when the acted-upon object is of another
	 * type.
	 */
	private ServiceTestingRequestData commandInput;
	@Autowired
	private ServiceTestingHelper stHelper;
	@Autowired
	CommandJobUtil commandJobUtil;
    
    /**
     * Only a ServiceTestingRequestData is accepted; for any other object the method logs an error
     * and returns without setting a target locator.
     */
    public void processCommandBeforeStoring() {

		OtnObject commandMadeFor = getObjectActedUpon();
		if(commandMadeFor instanceof ServiceTestingRequestData)
			{
			commandInput =  (ServiceTestingRequestData) this.getObjectActedUpon();
			}
		logger.debug("LatencyMeasurementDestDisableCmd:: Inside "
				+ "processCommandBeforeStoring{}",commandInput);
		if(commandInput==null)
			{
			LOG.error("commandInput is null");
			return;
			}
		logger.debug("before saveNetworkCommandData");
		LatencyMeasurementDestDisableCmd.this.saveNetworkCommandData(commandInput);
	}
    
    /**
     * Routes the command to the sink node's adapter by name, e.g. sink EML domain 12 gives
     * "EML_12_SNA", and makes sure additionalInfo is a non-null map before the locator is set.
     */
    private void saveNetworkCommandData(ServiceTestingRequestData req)
    	{
		TargetLocatorInfo target = new TargetLocatorInfo();
		target.adapterName = String.format("%s", "EML_" + req.getSinkEmlDomId()+"_SNA");
		if (target.additionalInfo == null) 
			target.additionalInfo = new LinkedHashMap<String,String>();
		this.setTargetLocator(target);
		logger.debug("Leaving saveNetworkCommandData");
		
	}
    
	/**
	 * Returns the helper's skip code with one override: a code of 2 becomes 0 when
	 * configDMReflection reads "enabled" in any case. An abort flag of "true" also marks the task
	 * SUCCESS and the job COMPLETED, but leaves the returned code as it is.
	 */
	protected int mayIProceedForDoWrite() {
		
		int shouldSkip = -1;
		OtnObject commandMadeFor = getObjectActedUpon();
		shouldSkip = stHelper.skipCommand(commandMadeFor);
		
		
		String dmReflection = stHelper.getConnectionParameterValue(commandInput.getConnectId(), "configDMReflection");
		
		String testStatusAbort = stHelper
				.getConnectionParameterValue(commandInput.getConnectId(),
						"TESTSTATUS_ABORT");
		
		if(shouldSkip == 2 && dmReflection!=null && dmReflection.equalsIgnoreCase("enabled"))				
			shouldSkip = 0;
		
		logger.debug("shouldSkip ={}", shouldSkip);
		
		if (testStatusAbort != null
				&& testStatusAbort.equalsIgnoreCase("true")) {
			ServiceTestingRequestData req = (ServiceTestingRequestData) this
					.getObjectActedUpon();
			commandJobUtil.updateTaskWithStatus(req.getJobHandle(),
					JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS.ordinal());
			commandJobUtil.updateJobWithStatus(req.getJobId(),
					JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
		}
		return shouldSkip;
	}

	/**
	 * All three statuses are read once up front, the last keyed by getConnectionId, so it is the
	 * server connection's. The local testStatus cannot be both INPROGRESS and SUCCESS, so at most
	 * one success block below runs.
	 */
	@Override
	public void handleResponse(Object response) {
    	logger.debug("LatencyMeasurementDestDisableCmd:: Inside handleResponse-{}",commandInput.getConnectId());
    	String testStatus = stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUS");
		String testStatus_abort = stHelper.getConnectionParameterValue(
				commandInput.getConnectId(), "TESTSTATUS_ABORT");
		String testStatusServerConn = stHelper.getConnectionParameterValue(
				commandInput.getConnectionId(), "TESTSTATUS");
		
		// Client side still running: record success in test status, OLC state and the result row.
		// Lock this result only when the connection has no LOCKED entry yet, so the first success
		// stays the locked one.
		if(testStatus != null && testStatus.equalsIgnoreCase(ServiceTestingHelper.INPROGRESS)) {
		
		stHelper.updateTestStatus(commandInput.getConnectId(),commandInput.getConnectionId(),ServiceTestingHelper.SUCCESS);
		stHelper.updateOLCState(commandInput.getConnectId(),commandInput.getConnectionId(),ServiceTestingHelper.SUCCESS);
		stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(), "testStatus", ServiceTestingHelper.SUCCESS);
		
		if (stHelper.checkWhetherConnHasLockedEntry(commandInput
				.getConnectId())) {
			logger.debug("Currently there is LOCKED success case for connection {}, do not lock this case.",
					commandInput.getConnectId());
		} else {
			logger.debug("Currently there is no LOCKED success case for connection {}, proceed to lock for this first success case.",
					commandInput.getConnectId());
			stHelper.updateServiceTestResult(commandInput.getTestId(),
					commandInput.getConnectId(), "lock_status",
					"LOCKED");
		}
		}
		
		// Server side still running while the client side had already succeeded before this
		// response: apply the same success updates and the same first-success lock.
		if(testStatusServerConn != null
				&& testStatusServerConn
						.equalsIgnoreCase(ServiceTestingHelper.INPROGRESS) && (testStatus != null && testStatus.equalsIgnoreCase(ServiceTestingHelper.SUCCESS)))
		{
			//let's mark server side connection also success
			stHelper.updateTestStatus(commandInput.getConnectId(), commandInput.getConnectionId(),
					ServiceTestingHelper.SUCCESS);
			stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(), "testStatus", ServiceTestingHelper.SUCCESS);
			stHelper.updateOLCState(commandInput.getConnectId(),commandInput.getConnectionId(),ServiceTestingHelper.SUCCESS);
						
		if (stHelper.checkWhetherConnHasLockedEntry(commandInput
				.getConnectId())) {
			logger.debug("Currently there is LOCKED success case for connection {}, do not lock this case.",
					commandInput.getConnectId());
		} else {
			logger.debug("Currently there is no LOCKED success case for connection {}, proceed to lock for this first success case.",
					commandInput.getConnectId());
			stHelper.updateServiceTestResult(commandInput.getTestId(),
					commandInput.getConnectId(), "lock_status",
					"LOCKED");
		}
		}
		
		// Abort cleanup for the LATENCY test runs after any success updates and before the base
		// class handles the response.
		if(testStatus_abort != null && testStatus_abort.equalsIgnoreCase("true"))
		{
			stHelper.updateTablesWhenTestAborts(commandInput.getConnectId(), commandInput.getConnectionId(), commandInput.getTestId(), "LATENCY", "NA");	
		}
		super.handleResponse(response);
	}

}
