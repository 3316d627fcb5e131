/*
 * Sends the latency measurement request from the source node and counts attempts on the shared
 * request. processCommandBeforeStoring caches the ServiceTestingRequestData and aims the command
 * at the source's EML adapter. preExecutionProcess then sets the timeout and a delay that depends
 * on that count, and processFailedResponse raises the count and writes FAILED rows and time
 * stamps. When the timer expires, a timed-out subtask is written under the initial task, and that
 * task is marked timed out.
 */
package com.nokia.nfmt.event.servicetesting.latencymeasurement;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingRequestData;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;
import com.nokia.util.cmd.CommandJobUtil;

import guira.data.RAGUIInfo;

import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.latencymeasurement.LatencyMeasurementInvokeCmd")
@Scope("prototype")
public class LatencyMeasurementInvokeCmd extends AbstractCmd {

	@Autowired
	private ServiceTestingHelper stHelper;
	private static Logger logger = LoggerFactory
			.getLogger(LatencyMeasurementInvokeCmd.class);
	/**
	 * Request cached before storing; its latency command count is read and raised across attempts.
	 */
	private ServiceTestingRequestData commandInput;
	@Autowired
	@Qualifier("otnTpBrowserHelper")
	public TPBrowserHelper otnTpBrowserHelper;

	@Autowired
    CommandJobUtil commandJobUtil;
	 RAGUIInfo ra = RAGUIInfo.getInstance();

	/**
	 * Passes the helper's skip code through unchanged.
	 */
	protected int mayIProceedForDoWrite() {
		int shouldSkip = -1;
		OtnObject commandMadeFor = getObjectActedUpon();
		shouldSkip = stHelper.skipCommand(commandMadeFor);
		return shouldSkip;
	}

	@Override
	public void processCommandBeforeStoring() {

		// Only a ServiceTestingRequestData is accepted; for any other object an error is logged
		// and no target locator is set.
		OtnObject commandMadeFor = getObjectActedUpon();
		if (commandMadeFor instanceof ServiceTestingRequestData) {
			commandInput = (ServiceTestingRequestData) this
					.getObjectActedUpon();
		}
		logger.debug("LatencyMeasurementInvokeCmdST:: Inside "
				+ "processCommandBeforeStoring{}", commandInput);
		if (commandInput == null) {
			logger.error("commandInput is null");
			return;
		}
		logger.debug("before saveNetworkCommandData");
		LatencyMeasurementInvokeCmd.this
				.saveNetworkCommandData(commandInput);
	}

	/**
	 * Unlike the destination commands, this uses the source EML domain, e.g. 3 gives "EML_3_SNA".
	 */
	private void saveNetworkCommandData(ServiceTestingRequestData req) {
		TargetLocatorInfo target = new TargetLocatorInfo();
		target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId()
				+ "_SNA");
		if (target.additionalInfo == null)
			target.additionalInfo = new LinkedHashMap<String, String>();
		this.setTargetLocator(target);
		logger.debug("Leaving saveNetworkCommandData");
	}
	
	@Override
	public void handleResponse(Object response) {
		logger.debug("LatencyMeasurementInvokeCmd:: Inside handleResponse");
		super.handleResponse(response);
	}

	@Override
	protected Object preExecutionProcess() {

		if (commandInput != null) {
			logger.debug("LatencyMeasurementInvokeCmd::preExecutionProcess:: CommandCount: {} ",commandInput.getLatencyCmdCount());
			// The timeout comes from the helper's measurement frequency narrowed to int, and
			// skipLatency is cleared before every attempt.
			getCommandConfig().timeout = (int) stHelper.getLatencyMeasurementFrequency();
			commandInput.setSkipLatency(false);
			// A count of 0 means no failure has been counted yet, so the first attempt runs at
			// once. In this file the count grows only in processFailedResponse, so each later
			// attempt waits latencyInterval.
			if(commandInput.getLatencyCmdCount().longValue() == 0l){
				getCommandConfig().delay = 0;
			}
			else{
				getCommandConfig().delay = ServiceTestingHelper.latencyInterval;
			}	
			logger.debug("LatencyMeasurementInvokeCmd::preExecutionProcess:: delay {} ",getCommandConfig().delay);
		} else {
			logger.debug("Exception - LatencyMeasurementInvokeCmd::preExecutionProcess:: delay ");
		}
		return super.preExecutionProcess();
	}
	
	/**
	 * Each failure adds one to the attempt count and stores a FAILED result row. The first failure
	 * sets the start time and marks the end time in progress. The failure that brings the count to
	 * latencyMaxRetries sets the end time. Needs commandInput to be set.
	 */
	@Override
	public List<Object> processFailedResponse(Object response) {

		logger.debug("LatencyMeasurementRetrieveCmdST processFailedResponse:");
		commandInput.setLatencyCmdCount(commandInput.getLatencyCmdCount() + 1);	
		Timestamp time = stHelper.getCurrentTime();
		String timeToString = stHelper.timeInString(time);	
		
		// The FAILED row is keyed by the source TP id and uses the same timestamp as the time
		// stamps written below.
		stHelper.insertLatencyTestResult(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.FAILED, time);
			// A count of 1 means this was the first attempt; e.g. with latencyMaxRetries 5 the end
			// time is written when the count reaches 5.
			if (commandInput.getLatencyCmdCount() == 1) {
				stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(), "latencyStartTime", timeToString);//update only for the first Intsance
				stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(), "latencyEndTime", ServiceTestingHelper.INPROGRESS);
			}
			if (commandInput.getLatencyCmdCount().intValue() == ServiceTestingHelper.latencyMaxRetries) {
				stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(), "latencyEndTime", timeToString);
			}
		return super.processFailedResponse(response);

	}
	
		@Override
		public void processJobDetailsForTimerExpiry(){

			logger.debug("LatencyMeasurementRetrieveCmdST: processJobDetailsForTimerExpiry");
			// Without an initial task there is no parent to attach the timeout record to, so
			// nothing is written.
			TaskInfo parentTask = (TaskInfo) getInitialTaskInfo	();
			if(parentTask == null){
				logger.error("No pre-existing task, skipping creating jobinfo at expiry");
				return;
			}
			long parentTaskHandle = parentTask.getHandle();					
			String errorMsg = "TimedOut:  ";
			String friendlyName = getFriendlyName();
			// Adds a timed-out subtask under the parent, labelled "TimedOut:  " plus the friendly
			// name. It then sets the parent's error reason to the latency timeout message and its
			// state to S_TIMEOUT.
			commandJobUtil.createTaskInfo(parentTaskHandle,JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK,JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT,errorMsg+friendlyName,this.commandStatusToString(2));						
			commandJobUtil.updateTaskInfoErrorReason(parentTaskHandle, ServiceTestingHelper.TIMEOUT_MESSAGE_LATENCY);
			JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT;
	     	commandJobUtil.updateTaskInfo(parentTaskHandle, computedStatus, null);
			
		}

}
