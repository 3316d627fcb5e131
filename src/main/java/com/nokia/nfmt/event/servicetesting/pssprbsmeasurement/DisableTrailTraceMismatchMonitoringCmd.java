/*
 * Runs a Spring prototype command that points a service-testing request at an adapter. As
 * responses, timeouts or failures arrive, it clears the matching entry from the static request-id
 * map that ServiceTestingHelper holds. processCommandBeforeStoring must run first, because it
 * caches the request in commandInput, which every later handler reads. On timeout the request is
 * flagged, and processFailedResponse checks that flag to skip its own cleanup. Each handler ends
 * by passing control to the AbstractCmd implementation.
 */
package com.nokia.nfmt.event.servicetesting.pssprbsmeasurement;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingRequestData;
import com.nokia.nfmt.event.servicetesting.ServiceTestingValidator;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.BasicCommandResponse;
import com.nokia.oms.cmd.ExtensionPoint;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.common.OtnNcUtil;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;
import com.nokia.util.cmd.CommandJobUtil;

import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component("com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.DisableTrailTraceMismatchMonitoringCmd")
@Scope("prototype")
public class DisableTrailTraceMismatchMonitoringCmd extends AbstractCmd {
	private static Logger logger = LoggerFactory.getLogger(DisableTrailTraceMismatchMonitoringCmd.class);

	/**
	 * Set only when the acted-upon object is a ServiceTestingRequestData; its timed-out flag is
	 * the link between processTimeout, processJobDetailsForTimerExpiry and processFailedResponse.
	 */
	private ServiceTestingRequestData commandInput;

	@Autowired
	private ServiceTestingHelper stHelper;

	@Autowired
	private ServiceTestingValidator stValidator;

	@Autowired
	@Qualifier("otnNcUtil")
	private OtnNcUtil otnNcUtil;

	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;

	@Autowired
	NCBrowserJdbcDao connBrowser;

	@Autowired
	private ConnectionBrowserDAO connBrowserDao;

	@Autowired
	@Qualifier("CommandJobUtil")
	public CommandJobUtil commandJobUtil;

	public DisableTrailTraceMismatchMonitoringCmd() {
	}

	@Override
	protected void processCommandBeforeStoring() {
		OtnObject commandMadeFor = getObjectActedUpon();
		// The instanceof check lets other OtnObject types through without a cast error, leaving
		// commandInput null.
		if (commandMadeFor instanceof ServiceTestingRequestData)
			commandInput = (ServiceTestingRequestData) this.getObjectActedUpon();
		logger.debug("DisableTrailTraceMismatchMonitoringCmd:: Inside processCommandBeforeStoring {}",
				(Object) commandInput);
		// With no request there is no target locator to build, so the method returns before
		// setting one.
		if (commandInput == null) {
			logger.error("commandInput is null");
			return;
		}
		logger.debug("before saveNetworkCommandData");
		saveNetworkCommandData(commandInput);
	}

	private void saveNetworkCommandData(ServiceTestingRequestData req) {
		TargetLocatorInfo target = new TargetLocatorInfo();

		// Built from the source EML domain id; for id 7 the name is "EML_7_SNA". Formatting with
		// "%s" passes the joined string through unchanged.
		target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId() + "_SNA");

		// A fresh locator may lack the map, so it is filled with an empty LinkedHashMap and never
		// stays null.
		if (target.additionalInfo == null) {
			target.additionalInfo = new LinkedHashMap<>();
		}

		// The locator is stored on this command itself, so it is in place before the base class
		// stores the command.
		this.setTargetLocator(target);
		logger.debug("Leaving saveNetworkCommandData");
	}

	/**
	 * Returns 2 when the request has no per-TP trail trace and 0 when it has one; the starting -1
	 * is always overwritten.
	 */
	protected int mayIProceedForDoWrite() {
		int shouldSkip = -1;
		getObjectActedUpon();
		boolean trailTrace = true;

		if (commandInput.getTrailTracePerTp() == null)
			trailTrace = false;

		logger.debug("trailTrace:{}", trailTrace);

		// skip the write when no trail trace is configured
		if (trailTrace == false)
			shouldSkip = 2;
		else
			shouldSkip = 0;

		logger.debug("shouldSkip:{}", shouldSkip);
		return shouldSkip;
	}

	@Transactional(value = "otnAsonTransactionManager", readOnly = false)
	@ExtensionPoint
	@Override
	public List<Object> processResponse(Object response) {
		logger.debug("DisableTrailTraceMismatchMonitoringCmd processResponse start- commandInput.getConnectionId()={}",
				commandInput.getConnectionId());
		// Unlike processCommandBeforeStoring, this cast has no instanceof check.
		ServiceTestingRequestData req = (ServiceTestingRequestData) this.getObjectActedUpon();
		BasicCommandResponse cmdResp = (BasicCommandResponse) response;
		String respId = cmdResp.getRequestId();
		logger.debug("respId:{}", respId);
		cmdResp.getActualResponse();

		logger.debug(
				"Inside DisableTrailTraceMismatchMonitoringCmd processResponse getTrailIdReqMap for requestid: {}, connectionid: {}, Trail Trace First Map: {}",
				respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMap());

		// The map is searched by value. If some key K maps to this respId, K is found by scanning
		// the entries in order and then removed, so a repeated response with the same id falls
		// into the else branch.
		if (ServiceTestingHelper.getTrailIdReqMap().containsValue(respId)) {
			String key = ServiceTestingHelper.getTrailIdReqMap().entrySet().stream()
					.filter(entry -> respId.equals(entry.getValue())).map(Map.Entry::getKey).findFirst().orElse(null);

			// Covers findFirst returning nothing; in that case no UAL or job update is made and
			// the map is left as it was.
			if (key != null) {
				logger.debug("Found the key for respId:{} ", key);
				OtnObject commandMadeFor = getObjectActedUpon();
				if (commandMadeFor instanceof ServiceTestingRequestData)
					commandInput = (ServiceTestingRequestData) this.getObjectActedUpon();

				if (commandInput != null) {
					logger.debug("adding in UAL and updating Jobs");
					// Gets the whole command, while updateJOB below gets only the request.
					stValidator.addUAL(this);
					stValidator.updateJOB(req);
				}

				// Removing the key means each request id completes its job update at most once.
				ServiceTestingHelper.getTrailIdReqMap().remove(key);
				logger.debug(
						"DisableTrailTraceMismatchMonitoringCmd :: processResponse key removed:{},"
								+ " getTrailIdReqMap for requestid: {}, connectionid: {}, Trail Trace First Map: {}",
						key, respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMap());
			}
		} else {
			logger.debug(
					"Response id not found in first map. Inside DisableTrailTraceMismatchMonitoringCmd processResponse "
							+ "getTrailIdReqMap for requestid: {}, connectionid: {}, Trail Trace First Map: {}",
					respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMap());
		}
		// Always called, whether or not the id was found, so the base class handling always runs.
		return super.processResponse(response);
	}

	@Override
	protected List<Object> processTimeout(Object response) {
		logger.debug("DisableTrailTraceMismatchMonitoringCmd: processTimeout");
		// Set before anything else so that a later processFailedResponse sees isTimedOut() and
		// skips its map cleanup.
		commandInput.setTimedOut(true);
		ServiceTestingRequestData req = (ServiceTestingRequestData) this.getObjectActedUpon();
		Timestamp time = stHelper.getCurrentTime();
		stHelper.timeInString(time);

		BasicCommandResponse cmdResp = (BasicCommandResponse) response;
		String respId = cmdResp.getRequestId();
		logger.debug(
				"Inside DisableTrailTraceMismatchMonitoringCmd processTimeout getTrailIdReqMap for requestid: {}, connectionid: "
						+ "{}, Trail TraceFirst Map: {}",
				respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMap());
		// Same lookup and removal as in processResponse, but a timed-out request makes no UAL or
		// job update.
		if (ServiceTestingHelper.getTrailIdReqMap().containsValue(respId)) {
			String key = ServiceTestingHelper.getTrailIdReqMap().entrySet().stream()
					.filter(entry -> respId.equals(entry.getValue())).map(Map.Entry::getKey).findFirst().orElse(null);

			if (key != null) {
				logger.debug("Found the key for respId:{} ", key);
				ServiceTestingHelper.getTrailIdReqMap().remove(key);
				logger.debug(
						"DisableTrailTraceMismatchMonitoringCmd :: processTimeout key removed:{}, getTrailIdReqMap for requestid: "
								+ "{}, connectionid: {}, Trail TraceFirst Map: {}",
						key, respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMap());
			}
		} else {
			logger.debug(
					"Response id not found in first map. Inside DisableTrailTraceMismatchMonitoringCmd processTimeout "
							+ "getTrailIdReqMap for requestid: {}, connectionid: {}, Trail TraceFirst Map: {}",
					respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMap());
		}
		return super.processTimeout(response);
	}

	@Override
	public void processJobDetailsForTimerExpiry() {
		logger.debug("DisableTrailTraceMismatchMonitoringCmd: processJobDetailsForTimerExpiry");
		// Marks the request timed out, as processTimeout does, so the failure path knows to do
		// nothing.
		commandInput.setTimedOut(true);
		// Only a command with an initial task can record the timeout; that task's handle becomes
		// the id for the subtask and its updates.
		if ((TaskInfo) this.getInitialTaskInfo() != null) {
			long taskId = ((TaskInfo) this.getInitialTaskInfo()).getHandle();
			String prefix = "TimedOut:  ";
			String friendlyName = this.getFriendlyName();
			// Two spaces follow the colon, so a friendly name "X" gives "TimedOut:  X".
			String taskName = prefix + friendlyName;

			// Creates a SUBTASK entry that starts in S_TIMEOUT, with commandStatusToString(2) as
			// its status text.
			commandJobUtil.createTaskInfo(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT,
					taskName, commandStatusToString(2));
			// Records the PRBS timeout message from ServiceTestingHelper as the error reason.
			commandJobUtil.updateTaskInfoErrorReason(taskId, ServiceTestingHelper.TIMEOUT_MESSAGE_PRBS);

			JOB_LIST_DB_ENUMS.State_T computedStatus = JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT;
			// Writes S_TIMEOUT to the task once more, with null as the third argument.
			commandJobUtil.updateTaskInfo(taskId, computedStatus, null);
		} else {
			logger.error("No pre-existing task, skipping creating jobinfo at expiry");
			return;
		}
	}

	@Override
	public List<Object> processFailedResponse(Object response) {
		String respId;
		logger.debug("DisableTrailTraceMismatchMonitoringCmd processFailedResponse");
		// Once timed out, processTimeout has already dealt with the map entry, so this branch runs
		// only for failures that came before any timeout.
		if (!commandInput.isTimedOut()) {
			Timestamp time = stHelper.getCurrentTime();
			stHelper.timeInString(time);
			ServiceTestingRequestData req = (ServiceTestingRequestData) this.getObjectActedUpon();

			BasicCommandResponse cmdResp = (BasicCommandResponse) response;
			respId = cmdResp.getRequestId();
			logger.debug("respId:{}", respId);
			logger.debug(
					"Inside DisableTrailTraceMismatchMonitoringCmd processFailedResponse getTrailIdReqMap for requestid: {}, "
							+ "connectionid: {}, Trail TraceFirst Map: {}",
					respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMap());
			if (ServiceTestingHelper.getTrailIdReqMap().containsValue(respId)) {
				String key = ServiceTestingHelper.getTrailIdReqMap().entrySet().stream()
						.filter(entry -> respId.equals(entry.getValue())).map(Map.Entry::getKey).findFirst()
						.orElse(null);

				if (key != null) {
					// On failure the entry is only removed; no UAL or job update is made, unlike
					// processResponse.
					ServiceTestingHelper.getTrailIdReqMap().remove(key);
					logger.debug(
							"DisableTrailTraceMismatchMonitoringCmd :: processFailedResponse key removed:{}, getTrailIdReqMap for "
									+ "requestid: {}, connectionid: {}, Trail TraceFirst Map: {}",
							key, respId, req.getConnectId(), ServiceTestingHelper.getTrailIdReqMap());
				}
			}

		}
		logger.debug("DisableTrailTraceMismatchMonitoringCmd processFailedResponse ends");
		// Passed to the base class whether or not the request had timed out.
		return super.processFailedResponse(response);
	}

	@Override
	public void handleResponse(Object response) {
		logger.debug("DisableTrailTraceMismatchMonitoringCmd:: Inside handleResponse");
		// Adds only a debug log to the base handling.
		super.handleResponse(response);
	}

	@Override
	protected Object preExecutionProcess() {
		// This condition only controls a debug message; a connect id of 0 or a missing request
		// still goes on to the base pre-execution step.
		if (commandInput != null && commandInput.getConnectId() != 0) {
			logger.debug("DisableTrailTraceMismatchMonitoringCmd::preExecutionProcess-updated test status");
		}
		return super.preExecutionProcess();
	}
}
