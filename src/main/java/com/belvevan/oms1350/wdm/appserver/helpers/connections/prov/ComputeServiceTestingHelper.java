/*
 * Starts service-testing measurements for OTN connections picked by name or id, either as a fixed
 * PRBS/latency run or as a custom run that carries the caller's test parameters. Both public entry
 * points first build an id list, then check the license and the feature switch. A first pass
 * records each connection's test signal in a per-call map and can abort the whole request on rate
 * problems. A second pass filters connections through the applicability, infrastructure and
 * (custom only) error-insertion checks, and gives each survivor a request id, a start-operation
 * message, a job-list task and a ComputeServiceTestingJobInfo. The collected map then goes to
 * ServiceTestingManager in one call; no per-request state is kept in fields.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.belvevan.oms1350.commonweb.SessionDetails;
import com.belvevan.oms1350.commonweb.interfaces.UserSecurity;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.belvevan.oms1350.wdm.appserver.nad.NADContextHolder;
import com.belvevan.oms1350.wdm.appserver.nad.NADMgmt;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.servicetesting.ComputeServiceTestingJobInfo;
import com.belvevan.oms1350.wdm.common.model.servicetesting.ComputeserviceTestingMeasurementResponse;
import com.nokia.nfmt.common.capability.CcsWrapper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingManager;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms1350.common.OtnTpUtil;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.util.cmd.CommandJobUtil;
import com.nokia.wsnoc.wdm.appserver.helpers.connections.prov.ConnectionInputList;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.stereotype.Component;

@Component("computeServiceTestingHelper")
public class ComputeServiceTestingHelper extends WdmCorbaBeanPropertiesImpl {

	static final Logger LOG = LoggerFactory.getLogger(ComputeServiceTestingHelper.class);

	/**
	 * Parameter id passed to getOtnTpParamByTpIdParamName to read a PTP's card mode;
	 * isPSDNEwithSupportedCardmode and getCardMode both read it the same way.
	 */
	public static final int CARDMODE = 797;
	
	/**
	 * Gives each connection's supported test signal in the first pass, and at the end receives the
	 * whole job map that starts the measurements.
	 */
	@Autowired
	private ServiceTestingManager serviceTestingManager;

	/**
	 * Turns connection names into id strings, and returns the immediate server-connection tuples
	 * that isValidInfraConnection walks.
	 */
	@Autowired
	private ConnectionBrowserDAO connBrowserDao;

	/**
	 * Loads a NetworkConnection by id; both passes of each entry point reload connections through
	 * it rather than keeping them between passes.
	 */
	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;

	/**
	 * Makes the unique request id, the exec and log info objects and the start-operation message
	 * written once for each connection that gets a job.
	 */
	@Autowired
	private MultipleRepliesFactoryImpl multipleRepliesFactory;

	/**
	 * Creates the job-list entry whose job and task handles are copied into each
	 * ComputeServiceTestingJobInfo.
	 */
	@Autowired
	CommandJobUtil commandJobUtil;
	
	/**
	 * Reads the card mode parameter of a PTP, keyed by PTP id and CARDMODE.
	 */
	@Autowired
	private OtnTpUtil otnTpUtil; 

	/**
	 * Used only by validateNad to decide whether the user's NAD context allows the operation on a
	 * connection.
	 */
	@Autowired
	@Qualifier("otnNadMgmt")
	private NADMgmt nadMgmt;
	
	/**
	 * Gives the license and feature-switch checks, the SERVICETESTING connection parameter, the
	 * basic test mode flag and error-insertion eligibility; it also writes the system preferences
	 * that are turned off when the license is missing.
	 */
	@Autowired
	private ServiceTestingHelper stHelper;
	
	/**
	 * Maps the HTTP session to SessionDetails, whose client id becomes the operator recorded on
	 * the log message and the job.
	 */
	@Autowired
	private UserSecurity secBean;
	
	/**
	 * Looks up the OtnTp of each endpoint, which gives the effective rate for the symmetry check
	 * and the equipment card name for the test-mode lookup.
	 */
	@Autowired
    @Qualifier("genericOtnTpUtil")
    private GenericOtnTpUtil genericOtnTpUtil;
	
	/**
	 * Returns the test-mode text for an NE model, software version and pack name, which the fixed
	 * run inspects for the substring "Basic".
	 */
	@Autowired
    @Qualifier("ccsWrapper")
    private CcsWrapper ccsWrapper;

	
	/**
	 * Runs the fixed test: after the id, license and switch checks, a first loop fills
	 * supportedTestSignalMap, a second loop creates jobs for the connections that pass, and then
	 * the manager gets the whole map with the flag true. The response message gathers the rejected
	 * names and then a success line, and the status is failed only when every listed connection
	 * was rejected.
	 */
	public ComputeserviceTestingMeasurementResponse computePRBSandLatencyMeasurement(WdmRequest req, HttpServletRequest servletReq) {
		LOG.debug("Inside ComputeserviceTestingMeasurementResponse {}", req);
		ComputeserviceTestingMeasurementResponse rsp = new ComputeserviceTestingMeasurementResponse(req);
		// Only the first input is read, and it must be a ConnectionInputList or the cast throws;
		// an empty input list makes get(0) throw IndexOutOfBoundsException.
		ConnectionInputList conn = (ConnectionInputList) req.getInputs().get(0);

		// Names are resolved first and raw ids are appended after, so a connection given both ways
		// appears twice; names the DAO cannot resolve are dropped without any message.
		List<Long> connectionId = new ArrayList<>();
		if (conn.getConnectionNameList() != null) {
			for (String connName : conn.getConnectionNameList()) {
				String connId = connBrowserDao
						.getConnectionIdByConnectionName(connName);
				if (connId != null) {
					connectionId.add(Long.parseLong(connId));
				}
			}
		}
		if (conn.getConnectionIdList() != null) {
			for (String ids : conn.getConnectionIdList()) {
				// Long.parseLong throws NumberFormatException on a non-numeric id, which ends the
				// call before any check runs.
				connectionId.add(Long.parseLong(ids));
			}
		}
		
		// getSession() creates a session when none exists; its id keys every start-operation
		// message and the manager call.
		HttpSession session = servletReq.getSession();
		
		//Fall back to "Unknown" when the remote host is not available
		String clientHost = "Unknown";
		if (servletReq.getRemoteHost() != null) {
			clientHost = servletReq.getRemoteHost();
		}
		

		
		// Keyed by connection id, so a duplicated id leaves one entry; this is the map handed to
		// measurePRBSLatencyForConnectionList.
		HashMap<Long, ComputeServiceTestingJobInfo> PRBSandlatencyJobInfo = new HashMap<Long, ComputeServiceTestingJobInfo>();

		RequestStatus clogStatus = null;
		String requestId = null;
		StringBuilder responseMsg = new StringBuilder();
		// Counts connections rejected in the second loop; comparing it with connectionId.size()
		// decides both the success text and the final status.
		int failedTests = 0;
		// After the loops this holds the signal of the last connection handled, which is why the
		// success wording uses it only when exactly one connection was requested.
		String supportedTestSignal = "";
		
		// The license is checked before the feature switch, so a missing license with the feature
		// on also writes both system preferences to "false" before failing.
		if(!stHelper.isServiceTestingLicenseValid()) {
			LOG.debug("ComputeServiceTestingHelper: Cannot perform service testing - Invalid User License");
			if(stHelper.isServiceTestingSupported()) {
				LOG.debug("User doesnot have license and ST was enabled, hence disable it.");
				stHelper.updateSysPrefProperties("OTN_ST", "false");
				stHelper.updateSysPrefProperties("OTN_ST_Automatic_Service_Testing_For_PSS", "false");
			}
			responseMsg.append("Service Testing License is not currently enabled. Contact your System Administrator to enable Service Testing License.");
			rsp.setMessage(responseMsg.toString());
			rsp.setCompletionStatus_failed();
			return rsp;
		}
		
		if(!stHelper.isServiceTestingSupported()) {
			LOG.debug("Service Testing is not currently enabled. Contact your System Administrator to enable Service Testing.");
			responseMsg.append("Service Testing is not currently enabled. Contact your System Administrator to enable Service Testing.");
			rsp.setMessage(responseMsg.toString());
			rsp.setCompletionStatus_failed();
			return rsp;
		}
		
		// Connections left out of this map get null from get() in the second loop; a non-empty
		// signal that matches none of the three known constants is also left out.
		HashMap<Long, String> supportedTestSignalMap = new HashMap<Long, String>();
		List<String> connectionsNotSupportingServiceTesting = new ArrayList<String>();
		
		for (Long ids : connectionId) {

			NetworkConnection connName = otnConnBrowser.getNetworkConnectionById(ids);
			supportedTestSignal = serviceTestingManager.getSupportedTestSignal(connName);
			LOG.debug("Inside ComputeServiceTestingHelper supportedTestSignal {}", supportedTestSignal);
			
			// An empty signal falls back to the SERVICETESTING connection parameter: "true" (any
			// case) records PRBS, otherwise nothing is recorded, and the endpoint rate check runs
			// in both cases.
			if (StringUtils.isEmpty(supportedTestSignal)) {
				String serviceTestingValue = stHelper.getConnectionParameterValue(connName.getId(),"SERVICETESTING");
				LOG.debug("Inside ComputeServiceTestingHelper serviceTestingValue {}", serviceTestingValue);
				if ("true".equalsIgnoreCase(serviceTestingValue)) {
					supportedTestSignalMap.put(ids, ServiceTestingHelper.PRBS);
				}
				TPData a1TPData = connName.getA1TPData();
				TPData z1TPData = connName.getZ1TPData();
			
				OtnTp aTpData = genericOtnTpUtil.getOtnTpByTpId(a1TPData.tpId);
				OtnTp zTpData = genericOtnTpUtil.getOtnTpByTpId(z1TPData.tpId);
				LOG.debug("check values ::: a1TPData: {}  z1TPData: {} aTpData: {}  zTpData : {} ", a1TPData, z1TPData, aTpData, zTpData);
				
				// With both OtnTps and both effective rates present, unequal rates stop the whole
				// request with one message and no jobs; for example rates X and Y on the two ends
				// return at once even if other connections were fine.
				if (aTpData != null && zTpData != null 
				    &&  aTpData.getEffectiverate() != null && zTpData.getEffectiverate() != null) {
					if (!aTpData.getEffectiverate().equals(zTpData.getEffectiverate())) {
						responseMsg.append("Service Testing is not supported for asymmetric connections");
						rsp.setMessage(responseMsg.toString());
						return rsp;
										
				  }
				}else{
					// A missing OtnTp or missing rate on either end does not stop the loop; the
					// name is collected and reported as unsupported after all connections are
					// seen.
					connectionsNotSupportingServiceTesting.add(connName.getName());
				}
			} else if (supportedTestSignal.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {
				supportedTestSignalMap.put(ids, supportedTestSignal);
			} else if (supportedTestSignal.equalsIgnoreCase(ServiceTestingHelper.PRBS)) {
				supportedTestSignalMap.put(ids, supportedTestSignal);
			} else if (supportedTestSignal.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
				supportedTestSignalMap.put(ids, supportedTestSignal);
			}
		}
		
		// Any collected name rejects the whole request before a job is created; names go one per
		// line, and the extra "uncheck" line is added only when two or more connections are
		// listed.
		if(connectionsNotSupportingServiceTesting.size() > 0){
			responseMsg.append("Service Testing is not applicable for the connection(s) ");
			for (String connectionName : connectionsNotSupportingServiceTesting) {
				responseMsg.append(System.lineSeparator());
				responseMsg.append(connectionName);
			}
			responseMsg.append(System.lineSeparator());
			responseMsg.append("Either the pack type or NE release of one or more connection endpoints does not support service testing");
			
			if (connectionsNotSupportingServiceTesting.size() > 1) {
				responseMsg.append(System.lineSeparator());
				responseMsg.append("Please uncheck and trigger Service Testing");
			}
			rsp.setMessage(responseMsg.toString());
			return rsp;		
		}
			// Second pass over the same ids; connections are reloaded and their signal comes from
			// the map built above, so it may be null.
			for (Long ids : connectionId) {
			NetworkConnection connName = otnConnBrowser.getNetworkConnectionById(ids);
			
			supportedTestSignal = supportedTestSignalMap.get(ids);
			LOG.debug("Connection id {} and supported test Signal is {} ", ids, supportedTestSignal);
			
			//Service Testing is supported only if the ODU2/ODU1 server connection has all endpoints on PSD NEs
			if (!isServiceTestingApplicable(connName,supportedTestSignal)) {
					// The header is written only when the counter first becomes 1; for example
					// three rejected connections give one header followed by three name lines.
					if (++failedTests == 1)
						responseMsg.append("Service Testing is not applicable for the connection(s) ");
					responseMsg.append(System.lineSeparator());
					responseMsg.append(" ").append(connName.getName());
				} else if (!isValidInfraConnection(ids,connName,supportedTestSignal)) {
					if (++failedTests == 1)
						responseMsg.append("Service Testing is not applicable for the connection(s) ");
					responseMsg.append(System.lineSeparator());
					responseMsg.append(connName.getName())
							.append(" .Service Testing is only supported if the ODU2/ODU1 server connection has all endpoints on PSD NEs");
				}
			 else {
				    
				 TPData a1TPData = connName.getA1TPData();
			  	 OtnTp aTpData = genericOtnTpUtil.getOtnTpByTpId(a1TPData.tpId);
				 String aEndModel =a1TPData.getNeModel();		
				 String aEndNeVersion =a1TPData.getNeSoftwareVersion();
				 TPData z1TPData = connName.getZ1TPData();
				 OtnTp zTpData = genericOtnTpUtil.getOtnTpByTpId(z1TPData.tpId);
				 String zEndModel =z1TPData.getNeModel();
				 String zEndNeVersion = z1TPData.getNeSoftwareVersion();
	             // A missing OtnTp or equipment gives a null pack name, which is still passed to
	             // the test-mode lookup.
	             String aEndPackName =  (aTpData != null && aTpData.getEqpt() != null) ? aTpData.getEqpt().getCardName() : null; 
	             String zEndPackName =  (zTpData != null && zTpData.getEqpt() != null) ? zTpData.getEqpt().getCardName() : null;
				 String aEndSupportedtestModeValue = ccsWrapper.testModeValueFromCCS(aEndModel,aEndNeVersion,aEndPackName);
				 String zEndSupportedtestModeValue = ccsWrapper.testModeValueFromCCS(zEndModel,zEndNeVersion,zEndPackName);
				 LOG.debug("check all values: aEndModel{}  aEndNeVersion {}  aEndPackName {}",aEndModel, aEndNeVersion, aEndPackName);
				LOG.debug("check all values of zEndModel {} zEndNeVersion{}  zEndPackName {} ",zEndModel, zEndNeVersion, zEndPackName);
				LOG.debug("check the values aEndSupportedtestModeValue{}:: zEndSupportedtestModeValue{}  ", aEndSupportedtestModeValue, zEndSupportedtestModeValue);
				// The test-mode check applies only when basic test mode is not supported by
				// stHelper and both CCS values are non-empty; otherwise the connection goes
				// straight on to job creation.
				if (!stHelper.isBasicTestModeSupport() && aEndSupportedtestModeValue != null
						&& !StringUtils.isEmpty(aEndSupportedtestModeValue) && zEndSupportedtestModeValue != null
						&& !StringUtils.isEmpty(zEndSupportedtestModeValue)) {
					LOG.debug("Entering:::{}", stHelper.isBasicTestModeSupport());
					// contains is case-sensitive: a value of "Basic" on either end rejects the
					// connection, while "Basic,Basicplus" passes because it also contains
					// "Basicplus".
					if ((aEndSupportedtestModeValue.contains("Basic") && !aEndSupportedtestModeValue.contains("Basicplus"))
							|| (zEndSupportedtestModeValue.contains("Basic") && !zEndSupportedtestModeValue.contains("Basicplus"))) {
						LOG.debug("Entering increment::");
						if (++failedTests == 1)
							responseMsg.append("Service Testing is not applicable for the connection(s) ");
						
						// Unlike the other rejections no line separator is written first, so this
						// name follows the previous text directly.
						responseMsg.append(connName.getName());
						responseMsg.append(". Either the pack type or NE release of one or more connection endpoints does not support service testing");
						// Only a failed connection is skipped; one that passes goes on to get a job.
						continue;
					}

				}

				ComputeServiceTestingJobInfo computeServiceTestingJobInfo = new ComputeServiceTestingJobInfo();
				JobTaskDAO jobTaskDao = null;
				// Create ClogMessage
				requestId = multipleRepliesFactory.createUniqueRequestId();
				String[] targetObjects = {connName.getName()};
				String clogMsg = null;
				// ETHERNETIDLE and PSSPRBS choose their own wording; PRBS, a null signal or
				// anything else falls through to "Compute PRBS and Latency".
				if (!StringUtils.isEmpty(supportedTestSignal) && supportedTestSignal.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {
					clogMsg = "Compute Ethernet Idle and Latency";

				} else if (!StringUtils.isEmpty(supportedTestSignal) && supportedTestSignal.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
					clogMsg = "Compute PRBS with PM";

				} else {

					clogMsg = "Compute PRBS and Latency";
				}
				String operator;
				// With no session details the operator is "Unknown", and the same value goes into
				// the log info and the job.
				SessionDetails userSessionDetail = secBean.getUserDetails(session);
				if (userSessionDetail != null)
					operator = userSessionDetail.getClientId();
				else
					operator = "Unknown";

				LOG.debug("Final test Operator {} ", operator);

				String requestBody = "connectionIdList: [ "+ids+" ]";
				ExecInfo exInfo = multipleRepliesFactory.createExecInfo(RequestMethod.POST, "/oms1350/data/otn/Connection", requestBody);
				ClogInfo clInfo = multipleRepliesFactory.createClogInfo("OTN", "OTN", operator, clientHost);
				// The start-operation message is written before the job is created, so it exists
				// even if job creation then fails.
				multipleRepliesFactory.createStartOpMessage(session.getId(), requestId, clogMsg, targetObjects,
				exInfo, clInfo);
				clogStatus = RequestStatus.Executing;
				String taskName = connName.getName();
				computeServiceTestingJobInfo.setRequestId(requestId);
				// A failed or skipped job creation is only logged; the job info is still stored,
				// just without job and task ids.
				try {

					if (taskName != null) {
						jobTaskDao = commandJobUtil.createJob(JOB_LIST_DB_ENUMS.TASK_TYPE.TASK,
								JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS, "SERVICETESTING_" + taskName,
								JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTN_SERVICE,
								JOB_LIST_DB_ENUMS.JOB_TYPE.SERVICE_TESTING,
								ids, operator);
					} else {
						LOG.error("addJob, failed to create job ");
					}
				} catch (Exception e) {
					LOG.error("addJob, failed to create a Job :  ", e);

				}
				computeServiceTestingJobInfo.setSupportedTestSignal(supportedTestSignal);
				// The NAD result is stored on the job info rather than rejecting the connection
				// here; the manager receives it with the rest.
				computeServiceTestingJobInfo.setIsValidUser(validateNad(ids));

				if (jobTaskDao != null) {
					computeServiceTestingJobInfo.setJobId(jobTaskDao.getJobHandle());
					computeServiceTestingJobInfo.setTaskId(jobTaskDao.getHandle());
				}

				PRBSandlatencyJobInfo.put(ids, computeServiceTestingJobInfo);
				// The same map object is set on the response on each pass, so the response
				// reflects every entry added so far.
				rsp.setComputeServiceTestingJobInfo(PRBSandlatencyJobInfo);
			}
		}

		// The manager is called even when every connection was rejected and the map is empty.
		serviceTestingManager.measurePRBSLatencyForConnectionList(
				PRBSandlatencyJobInfo, session.getId(), true);
		// Success text is added only when at least one connection passed; a separator keeps it
		// apart from earlier rejection text.
		if (failedTests != connectionId.size()) {
			if (failedTests != 0)
				responseMsg.append(System.lineSeparator());
			if ((connectionId.size() == 1)
					&& !StringUtils.isEmpty(supportedTestSignal) && supportedTestSignal.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {
					responseMsg.append("Ethernet Idle and Latency Measurement Initiated Successfully");
			} else if ((connectionId.size() == 1)
					&& !StringUtils.isEmpty(supportedTestSignal) && supportedTestSignal.equalsIgnoreCase(ServiceTestingHelper.PRBS)) {
				responseMsg.append("PRBSandLatency Measurement Initiated Successfully");
			} else if ((connectionId.size() == 1)
					&& !StringUtils.isEmpty(supportedTestSignal) && supportedTestSignal.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
				responseMsg.append("PRBS with PM Initiated Successfully");
			}

			// For two or more connections the user is sent to the Job List, since the
			// single-connection wording does not apply.
			if (connectionId.size() > 1) {
				responseMsg.append(System.lineSeparator());
				responseMsg.append("Please navigate to Job List to check the status of Service Testing for each service");
			}
		}
		rsp.setMessage(responseMsg.toString());
		// Failed only when every listed connection was rejected: 3 listed with 1 rejected is
		// successful, and an empty id list (0 == 0) is failed.
		if (failedTests == connectionId.size())
			rsp.setCompletionStatus_failed();
		else {
			rsp.setCompletionStatus_successful();
		}
		return rsp;
	}
	/**
	 * Same flow as the fixed run, plus a limit on PM counters, an error-insertion eligibility
	 * check in the second loop and test parameters copied from the request onto each job info; the
	 * manager call is measureCustomServiceTesting. Log texts and success texts also depend on the
	 * request's test type.
	 */
	public ComputeserviceTestingMeasurementResponse computeCustomServiceTesting(WdmRequest req,
			HttpServletRequest servletReq) {
		LOG.debug("Inside ComputeCustomServicetesting {}", req.toString());
		ComputeserviceTestingMeasurementResponse rsp = new ComputeserviceTestingMeasurementResponse(req);
		ConnectionInputList conn = (ConnectionInputList) req.getInputs().get(0);

		List<Long> connectionId = new ArrayList<>();
		if (conn.getConnectionNameList() != null) {
			for (String connName : conn.getConnectionNameList()) {
				String  connId =    connBrowserDao.getConnectionIdByConnectionName(connName);
				LOG.debug("connection Name : {}", connName);
				LOG.debug("connection ID : {}", connId);
				if (connId != null) {
					connectionId.add(Long.parseLong(connId));
				}
			}
		}
		if (conn.getConnectionIdList() != null) {
			for (String ids : conn.getConnectionIdList()) {
				connectionId.add(Long.parseLong(ids));
			}
		}
		HttpSession session = servletReq.getSession();
		
		//Fall back to "Unknown" when the remote host is not available
		String clientHost = "Unknown";
		if (servletReq.getRemoteHost() != null) {
			clientHost = servletReq.getRemoteHost();
		}
		
		HashMap<Long, ComputeServiceTestingJobInfo> PRBSandlatencyJobInfo = new HashMap<Long, ComputeServiceTestingJobInfo>();

		RequestStatus clogStatus = null;
		String requestId = null;
		StringBuilder responseMsg = new StringBuilder();
		int failedTests = 0;
		String supportedTestSignal = "";
		
		if(!stHelper.isServiceTestingLicenseValid()) {
			LOG.debug("ComputeServiceTestingHelper: Cannot perform service testing - Invalid User License");
			if(stHelper.isServiceTestingSupported()) {
				LOG.debug("User doesnot have license and ST was enabled, hence disable it.");
				stHelper.updateSysPrefProperties("OTN_ST", "false");
				stHelper.updateSysPrefProperties("OTN_ST_Automatic_Service_Testing_For_PSS", "false");
			}
			responseMsg.append("Service Testing License is not currently enabled. Contact your System Administrator to enable Service Testing License.");
			rsp.setMessage(responseMsg.toString());
			rsp.setCompletionStatus_failed();
			return rsp;
		}
		
		
		// At most five PM counters are accepted; this check runs after the license check and
		// before the feature switch check.
		if (req.getPmCounters().size() > 5) {	
   			LOG.debug("ComputeServiceTestingHelper: only 5 optional PM Counters are allowed");
   			rsp.setMessage("ComputeServiceTestingHelper: only 5 optional PM Counters are allowed");
   			rsp.setCompletionStatus_failed();
   			return rsp;
		   }

		if(!stHelper.isServiceTestingSupported()) {
			LOG.debug("Service Testing is not currently enabled. Contact your System Administrator to enable Service Testing.");
			responseMsg.append("Service Testing is not currently enabled. Contact your System Administrator to enable Service Testing.");
			rsp.setMessage(responseMsg.toString());
			rsp.setCompletionStatus_failed();
			return rsp;
		}
		HashMap<Long, String> supportedTestSignalMap = new HashMap<Long, String>();
		List<String> connectionsNotSupportingServiceTesting = new ArrayList<String>();
		
		// Unlike the fixed run, a PRBS signal from the manager is not recorded here; PRBS enters
		// the map only through the SERVICETESTING parameter fallback.
		for (Long ids : connectionId) {
			
			NetworkConnection connName = otnConnBrowser.getNetworkConnectionById(ids);
			supportedTestSignal = serviceTestingManager.getSupportedTestSignal(connName);
			LOG.debug("Inside ComputeServiceTestingHelper supportedTestSignal {}", supportedTestSignal);
			
			if (StringUtils.isEmpty(supportedTestSignal)) {
				String serviceTestingValue = stHelper.getConnectionParameterValue(
						connName.getId(), "SERVICETESTING");
				LOG.debug("Inside ComputeServiceTestingHelper serviceTestingValue {}", serviceTestingValue);
				if ("true".equalsIgnoreCase(serviceTestingValue)) {
					supportedTestSignalMap.put(ids, ServiceTestingHelper.PRBS);
				}
				//Asymmetric rate check
				TPData a1TPData = connName.getA1TPData();
				TPData z1TPData = connName.getZ1TPData();
			
				OtnTp aTpData = genericOtnTpUtil.getOtnTpByTpId(a1TPData.tpId);
				OtnTp zTpData = genericOtnTpUtil.getOtnTpByTpId(z1TPData.tpId);
				LOG.debug("check values ::: a1TPData: {}  z1TPData: {} aTpData: {}  zTpData : {} ", a1TPData, z1TPData, aTpData, zTpData);
				
				// Same rule as the fixed run: unequal known rates stop the whole request, and a
				// missing OtnTp or rate collects the name for the rejection below.
				if (aTpData != null && zTpData != null 
				    &&  aTpData.getEffectiverate() != null && zTpData.getEffectiverate() != null) {
					if (!aTpData.getEffectiverate().equals(zTpData.getEffectiverate())) {
						responseMsg.append("Service Testing is not supported for asymmetric connections");
						rsp.setMessage(responseMsg.toString());
						return rsp;
									
				  }
				}else{
					connectionsNotSupportingServiceTesting.add(connName.getName());
				}
			} else if (supportedTestSignal.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {
				supportedTestSignalMap.put(ids, supportedTestSignal);
			} else if (supportedTestSignal.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
				supportedTestSignalMap.put(ids, supportedTestSignal);
			}
		}
		
		if(connectionsNotSupportingServiceTesting.size() > 0){
			responseMsg.append("Service Testing is not applicable for the connection(s) ");
			for (String connectionName : connectionsNotSupportingServiceTesting) {
				responseMsg.append(System.lineSeparator());
				responseMsg.append(connectionName);
			}
			responseMsg.append(System.lineSeparator());
			responseMsg.append("Either the pack type or NE release of one or more connection endpoints does not support service testing");
			
			if (connectionsNotSupportingServiceTesting.size() > 1) {
				responseMsg.append(System.lineSeparator());
				responseMsg.append("Please uncheck and trigger Service Testing");
			}
			rsp.setMessage(responseMsg.toString());
			return rsp;		
		}
		
		// Names of connections that pass the applicability and infrastructure checks but fail
		// error-insertion eligibility; they are counted as failed and reported after the manager
		// call.
		List<String> connectionsNotSupportingErrorInsertionTesting = new ArrayList<String>();
		

		for (Long ids : connectionId) {
			
			NetworkConnection connName = otnConnBrowser.getNetworkConnectionById(ids);
			
			TPData a1TPData = connName.getA1TPData();
			TPData z1TPData = connName.getZ1TPData();

			OtnTp aTpData = genericOtnTpUtil.getOtnTpByTpId(a1TPData.tpId);
			OtnTp zTpData = genericOtnTpUtil.getOtnTpByTpId(z1TPData.tpId);
			// Eligibility is worked out for every connection before the other checks, using the
			// request's test type; true means the connection does not support error insertion.
			boolean connectionNotSupportingErrorInsertion = stHelper.validateErrorInsertionEligibility(aTpData, zTpData, connName,req.getTestType());

			supportedTestSignal = supportedTestSignalMap.get(ids);
			LOG.debug("Connection id {} and supported test Signal is {} ", ids, supportedTestSignal);
			
			//Service Testing is supported only if the ODU2/ODU1 server connection has all endpoints on PSD NEs			
			if (!isServiceTestingApplicable(connName,supportedTestSignal)) {
					if (++failedTests == 1)
						responseMsg.append("Service Testing is not applicable for the connection(s) ");
					responseMsg.append(System.lineSeparator());
					responseMsg.append(" ").append(connName.getName());
				} else if (!isValidInfraConnection(ids,connName,supportedTestSignal)) {
					if (++failedTests == 1)
						responseMsg.append("Service Testing is not applicable for the connection(s) ");
					responseMsg.append(System.lineSeparator());
					responseMsg.append(connName.getName())
							.append(" .Service Testing is only supported if the ODU2/ODU1 server connection has all endpoints on PSD NEs");
				}
			 else if(connectionNotSupportingErrorInsertion) {
				failedTests++;
				connectionsNotSupportingErrorInsertionTesting.add(connName.getName());
			}            
			 else {
				ComputeServiceTestingJobInfo computeServiceTestingJobInfo = new ComputeServiceTestingJobInfo();
				JobTaskDAO jobTaskDao = null;
				// Create ClogMessage
				requestId = multipleRepliesFactory.createUniqueRequestId();
				String[] targetObjects = {connName.getName()};
				String clogMsg = null;
				// With ETHERNETIDLE, a test type other than the four names handled leaves the log
				// text null; a signal that is neither ETHERNETIDLE nor PSSPRBS also leaves it
				// null.
				if (!StringUtils.isEmpty(supportedTestSignal) && supportedTestSignal.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {
					if (req.getTestType().equalsIgnoreCase(ServiceTestingHelper.TESTSIGNALANDLATENCY)) {
						clogMsg = "Compute Ethernet Idle and Latency for Custom Service Testing";
					} else if (req.getTestType().equalsIgnoreCase(ServiceTestingHelper.TESTSIGNAL)) {
						clogMsg = "Compute Ethernet Idle for Custom Service Testing";
					} else if (req.getTestType().equalsIgnoreCase("LATENCY")) {
						clogMsg = "Compute Latency for Custom Service Testing";
						} else if (req.getTestType().equalsIgnoreCase("errorInsertion")) {
							clogMsg = "Compute Error Insertion for Custom Service Testing";
						}
				}else if (!StringUtils.isEmpty(supportedTestSignal)
						&& supportedTestSignal.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
					// For PSSPRBS only "errorInsertion" has its own text; every other test type is
					// logged as PRBS with PM.
					if (req.getTestType().equalsIgnoreCase("errorInsertion")) {
						clogMsg = "Compute Error Insertion for Custom Service Testing";
					} else 
					{
						clogMsg = "Compute PRBS with PM for Custom Service Testing";
					}
				}
				
				String operator;
				SessionDetails userSessionDetail = secBean.getUserDetails(session);
				if (userSessionDetail != null)
					operator = userSessionDetail.getClientId();
				else
					operator = "Unknown";

				LOG.debug("Final test Operator {} ", operator);

				String requestBody = "connectionIdList: [ "+ids+" ]";
				ExecInfo exInfo = multipleRepliesFactory.createExecInfo(RequestMethod.POST, "/oms1350/data/otn/Connection", requestBody);
				ClogInfo clInfo = multipleRepliesFactory.createClogInfo("OTN", "OTN", operator, clientHost);
				multipleRepliesFactory.createStartOpMessage(session.getId(), requestId, clogMsg, targetObjects, exInfo, clInfo);
				clogStatus = RequestStatus.Executing;
				String taskName = connName.getName();
				computeServiceTestingJobInfo.setRequestId(requestId);
				try {

					if (taskName != null) {
						jobTaskDao = commandJobUtil.createJob(JOB_LIST_DB_ENUMS.TASK_TYPE.TASK,
								JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS, "SERVICETESTING_" + taskName,
								JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTN_SERVICE,
								JOB_LIST_DB_ENUMS.JOB_TYPE.SERVICE_TESTING,
								ids, operator);
					} else {
						LOG.error("addJob, failed to create job ");
					}
				} catch (Exception e) {
					LOG.error("addJob, failed to create a Job :  ", e);

				}
				computeServiceTestingJobInfo.setSupportedTestSignal(supportedTestSignal);
				computeServiceTestingJobInfo.setIsValidUser(validateNad(ids));
				// Test type, direction, scope and the per-signal monitoring, threshold and latency
				// values are copied from the request unchanged; the manager reads them from each
				// job info.
				computeServiceTestingJobInfo.setTestType(req.getTestType());
				computeServiceTestingJobInfo.setTestDirection(req.getTestDirection());
				computeServiceTestingJobInfo.setTestScope(req.getTestScope());
				computeServiceTestingJobInfo.setExternalFiberJumpers(req.getExternalFiberJumpers());
				computeServiceTestingJobInfo.setQmarginMonitoring(req.getQmarginMonitoring());
				//Set EthernetIdle parameters
				computeServiceTestingJobInfo.setEthernetIdleMonitoringDirection(req.getEthernetIdleMonitoringDirection());
				computeServiceTestingJobInfo.setEthernetIdleObservationPeriod(req.getEthernetIdleObservationPeriod());
				computeServiceTestingJobInfo.setEthernetIdleMeasurementFrequency(req.getEthernetIdleMeasurementFrequency());

				//Prbs Parameters
				computeServiceTestingJobInfo.setPrbsMonitoringDirection(req.getPrbsMonitoringDirection());
				computeServiceTestingJobInfo.setPrbsObservationPeriod(req.getPrbsObservationPeriod());
				computeServiceTestingJobInfo.setPrbsMeasurementFrequency(req.getPrbsMeasurementFrequency());
				
				//ErrorInsertion Parameters
				computeServiceTestingJobInfo.setErrorInsertionMonitoringDirection(req.getErrorInsertionMonitoringDirection());
				computeServiceTestingJobInfo.setErrorInsertionObservationPeriod(req.getErrorInsertionObservationPeriod());
				computeServiceTestingJobInfo.setErrorInsertionMeasurementFrequency(req.getErrorInsertionMeasurementFrequency());
								
				//Failure Threshold Parameters				
				computeServiceTestingJobInfo.setFailureThresholdODUBBE_ODU4(req.getFailureThresholdODUBBE_ODU4());
				computeServiceTestingJobInfo.setFailureThresholdODUBBE_ODUFlex400Gbe(req.getFailureThresholdODUBBE_ODUFlex400Gbe());
				computeServiceTestingJobInfo.setFailureThresholdODUBBE_ODUTC1(req.getFailureThresholdODUBBE_ODUTC1());
				computeServiceTestingJobInfo.setFailureThresholdODUBBE_ODUTC4(req.getFailureThresholdODUBBE_ODUTC4());
				computeServiceTestingJobInfo.setFailureThresholdODUBBE_ODUTC8(req.getFailureThresholdODUBBE_ODUTC8());				
				computeServiceTestingJobInfo.setFailureThresholdForODUUAS(req.getFailureThresholdForODUUAS());
				computeServiceTestingJobInfo.setFailureThresholdForFEC_UCB(req.getFailureThresholdForFEC_UCB());
				computeServiceTestingJobInfo.setFailureThresholdCVPCS_100G(req.getFailureThresholdCVPCS_100G());
				computeServiceTestingJobInfo.setFailureThresholdCVPCS_400G(req.getFailureThresholdCVPCS_400G());
				computeServiceTestingJobInfo.setFailureThresholdCVPCS_800G(req.getFailureThresholdCVPCS_800G());
				computeServiceTestingJobInfo.setFailureThresholdforOneWayPRBSMeasurement(req.getFailureThresholdForOneWayPrbsMeasurement());
				computeServiceTestingJobInfo.setFailureThresholdForRoundTripPRBSMeasurement(req.getFailureThresholdForRoundTripPrbsMeasurement());
				//Latency parameters
				computeServiceTestingJobInfo.setLatencyObservationPeriod(req.getLatencyObservationPeriod());
				computeServiceTestingJobInfo.setLatencyMeasurementFrequency(req.getLatencyMeasurementFrequency());
				
				//pmCounters
				computeServiceTestingJobInfo.setPmCounters(req.getPmCounters());
								
				if (jobTaskDao != null) {
					computeServiceTestingJobInfo.setJobId(jobTaskDao.getJobHandle());
					computeServiceTestingJobInfo.setTaskId(jobTaskDao.getHandle());
				}
				LOG.debug("computeServiceTestingJobInfo:{}", computeServiceTestingJobInfo.toString());
				PRBSandlatencyJobInfo.put(ids, computeServiceTestingJobInfo);
				rsp.setComputeServiceTestingJobInfo(PRBSandlatencyJobInfo);
			}
		}

		// The manager gets only the connections that reached job creation, under the session id.
		serviceTestingManager.measureCustomServiceTesting(
				PRBSandlatencyJobInfo, session.getId());
		LOG.debug("connectionsNotSupportingErrorInsertionTesting:{}",connectionsNotSupportingErrorInsertionTesting);
		// Any error-insertion rejection ends the call here with the names run together and no
		// separators, skipping the summary and the status step below.
		if(connectionsNotSupportingErrorInsertionTesting.size()>0){
			responseMsg.append("Error Insertion Testing is not applicable for the connection(s)");
			for(String connectionName : connectionsNotSupportingErrorInsertionTesting){
				responseMsg.append(connectionName);	
				}
			responseMsg.append(". Either the pack type or NE release of one or more connection endpoints does not support service testing.");
			rsp.setMessage(responseMsg.toString());
			return rsp;
		}

		if (failedTests != connectionId.size()) {
			if (failedTests != 0)
				responseMsg.append(System.lineSeparator());
			// As in the fixed run, single-connection wording reads the last signal; for
			// ETHERNETIDLE the test types not named here add no success line.
			if ((connectionId.size() == 1) && !StringUtils.isEmpty(supportedTestSignal)
					&& supportedTestSignal.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {
				if (req.getTestType().equalsIgnoreCase(ServiceTestingHelper.TESTSIGNALANDLATENCY)) {
					responseMsg.append("Ethernet Idle and Latency Measurement Initiated Successfully for Custom ServiceTesting");
				}else if (req.getTestType().equalsIgnoreCase(ServiceTestingHelper.TESTSIGNAL)) {
					responseMsg.append("Ethernet Idle Measurement Initiated Successfully for Custom ServiceTesting");
				}else if (req.getTestType().equalsIgnoreCase("LATENCY")) {
					responseMsg.append("Latency Measurement Initiated Successfully for Custom ServiceTesting");
				}
			} else if ((connectionId.size() == 1)
					&& !StringUtils.isEmpty(supportedTestSignal) &&
					supportedTestSignal.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
				// A PSSPRBS "errorInsertion" test with monitoring direction "Tx" gets an
				// unsupported message instead of the success line, even though its job was already
				// built and submitted.
				if(req.getTestType() != null && req.getTestType().equalsIgnoreCase("errorInsertion") && req.getErrorInsertionMonitoringDirection().equalsIgnoreCase("Tx") && supportedTestSignal.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS) ) {
					LOG.debug("ComputeServiceTestingHelper: Cannot perform service testing - Invalid Error Tx Direction");
					responseMsg.append("Error testing with PRBS test signal is not supported for monitoring direction of TX"); 
				}else {
					responseMsg.append("PRBS with PM Initiated Successfully for Custom ServiceTesting");
				}
								
			}
			
			if (connectionId.size() > 1) {
				responseMsg.append(System.lineSeparator());
				responseMsg.append("Please navigate to Job List to check the status of Service Testing for each service");
			}
		}
		rsp.setMessage(responseMsg.toString());
		// Failed when every connection was rejected; otherwise the same "errorInsertion", "Tx" and
		// PSSPRBS combination as above also sets the failed status.
		if (failedTests == connectionId.size())
			rsp.setCompletionStatus_failed();
		else {
			if(req.getTestType() != null && req.getTestType().equalsIgnoreCase("errorInsertion") && req.getErrorInsertionMonitoringDirection().equalsIgnoreCase("Tx") && supportedTestSignal.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS) ) {
				rsp.setCompletionStatus_failed();
			}else {
				rsp.setCompletionStatus_successful();
			}
		}
		return rsp;
	}
	

	/**
	 * Allows the operation by default: only a non-null id together with a non-blank NAD context
	 * from NADContextHolder is checked, with "LATENCY" as the extra info for NADMgmt.
	 */
	public boolean validateNad(Long connectionIds) {
		boolean isOperAllowed = true;
		Object additionalInfo = "LATENCY";
		String userNadContext = NADContextHolder.getNadContext();
		LOG.debug("User Nad Context {}", userNadContext);
		if (connectionIds != null && StringUtils.isNotBlank(userNadContext)) {
			isOperAllowed = nadMgmt.isConnMgmtOpeartionValidForGivenNAD(
					Long.toString(connectionIds), userNadContext, additionalInfo);
		}
		return isOperAllowed;
	}

	//Service Testing requires a commissioned connection with PSD endpoints in a supported card mode,
	//or a supported test signal when an endpoint is not a PSD NE
	public boolean isServiceTestingApplicable(NetworkConnection conn, String supportedTestSignal) {
		// A connection whose state is not 9 is rejected before either endpoint is looked at; after
		// that either of the two rules below can set the result to true.
		LOG.debug("isServiceTestingApplicable : {}",conn.getName());
		boolean isServiceTestingApplicable = false;
		TPData a1TPData = conn.getA1TPData();
		TPData z1TPData = conn.getZ1TPData();
		
		//Need to check whether the service is in commisioned step or not. only then ST is allowed.
		if(conn.getConnectionState() != 9) {
		 LOG.debug("Connection is not in commissioned step. isServiceTestingApplicable : result: {} " , isServiceTestingApplicable);
		 return false;
		}
		   
		
		// Both ends must pass the PSD, version and card-mode test; a single non-matching end
		// leaves this rule false.
		if (isPSDNEwithSupportedCardmode(a1TPData) && isPSDNEwithSupportedCardmode(z1TPData)) {
			isServiceTestingApplicable = true;
		}
		//Connections not entirely on PSD NEs are applicable when a test signal is supported
				if(!((a1TPData.getNeModel().equalsIgnoreCase("1830PSD") && z1TPData.getNeModel().equalsIgnoreCase("1830PSD"))) 
			&& !StringUtils.isEmpty(supportedTestSignal)) {
			// A non-empty signal is enough only when at least one end's model differs from the PSD
			// model literal; when both ends match it, the card-mode rule above decides alone.
			isServiceTestingApplicable = true;
		}
		LOG.debug("isServiceTestingApplicable : result {}", isServiceTestingApplicable);
		return isServiceTestingApplicable;
	}
	
	/**
	 * Passes a null card mode, so a result is possible only when the PTP lookup returns a mode.
	 */
	public boolean isPSDNEwithSupportedCardmode(TPData tpData) {
		return isPSDNEwithSupportedCardmode(tpData, null);
	}
	
	/**
	 * The given tpCardMode is replaced by the looked-up value when the PTP id is non-zero; it is
	 * used as given only when the PTP id is 0.
	 */
	public boolean isPSDNEwithSupportedCardmode(TPData tpData, String tpCardMode) {
		boolean isPSDNESupportedCardmode = false;
		boolean isPSDNe = false;
		
		// A TPDetailedData is tested through its NetworkElement, any other TPData through its
		// model string.
		if (tpData instanceof TPDetailedData) {
			TPDetailedData tpx = (TPDetailedData)tpData;
			isPSDNe = NEResolver.isPSD(tpx.getNetworkElement()); //check if NE is PSD
			LOG.debug("During provisioning : {}", isPSDNe);
		} else {
			isPSDNe = NEResolver.isPSD(tpData.getNeModel()); //check if NE is PSD apart from version check
			LOG.debug("During Manual trigger : {}", isPSDNe);
		}
				
		// Only PSD NEs at version 2.0 or above are checked; others return false without reading a
		// card mode.
		if (isPSDNe && NEResolver.isNEVersionGreaterOrEqual(tpData, 2.0)){
			// Check Cardmode
			long ptpId = tpData.getPtpId();
			if (ptpId != 0) {
			// read the card mode parameter of the PTP
			 tpCardMode = otnTpUtil.getOtnTpParamByTpIdParamName(ptpId, CARDMODE);
			} 
			LOG.debug("cardmode is :{} for PTP : {} ", tpCardMode, ptpId);
			// The mode must equal one of six names, ignoring case; a null mode, or any other name,
			// leaves the result false.
			if (tpCardMode != null && (tpCardMode.equalsIgnoreCase("otnnid1gbeclientotu1networkmode")
					|| tpCardMode.equalsIgnoreCase("otnnid1gbeclientotu2networkmode")
					|| tpCardMode.equalsIgnoreCase("otnnid10gbeclientotu2networkmode")
					|| tpCardMode.equalsIgnoreCase("otnnid10gbeclientotu2enetworkmode")
					|| tpCardMode.equalsIgnoreCase("otnnid2x10gbeclientotu2enetworkmode")
					|| tpCardMode.equalsIgnoreCase("otnnid2x1gbeclientotu2odu0networkmode"))) {
				isPSDNESupportedCardmode = true;
			}
		}
		return isPSDNESupportedCardmode;
	}
	
	/**
	 * Expects at least one server tuple for the connection, since the first tuple's parent is
	 * loaded as the server connection. Server rates other than 252 are always valid. For 252, a
	 * PRBS signal on a rate-200 connection in the dual-client card mode is valid. Otherwise the
	 * server's own servers are read, and more than one of them makes the connection invalid.
	 */
	public boolean isValidInfraConnection(Long connId,NetworkConnection conn,String supportedTestSignal) {
		boolean isValidInfra = true;
		List<ParentChildTuple> serverIdListAll = connBrowserDao
		.getImmediateServerConnectionIdMap(connId);
		LOG.debug("Inside ComputeServiceTestingHelper : for Id={} : serverIdListAll.size {} , supportedTestSignal {} ",
		connId, serverIdListAll.size(),supportedTestSignal);
		NetworkConnection serverConn = otnConnBrowser
				.getNetworkConnectionById(serverIdListAll.get(0)
						.getParent());
		//A 1G client is valid with PRBS only in the dual-client card mode
		if (serverConn.getConnRate() == 252) {
			// The signal test comes first, so a null or non-PRBS signal skips the card-mode
			// lookup.
			if ((!StringUtils.isEmpty(supportedTestSignal) && supportedTestSignal.equalsIgnoreCase(ServiceTestingHelper.PRBS)) && (conn != null) && (conn.getConnRate() == 200) && (isValidCardModeForServiceTest(conn))){
				return true;
			}
			// Goes one level further up, from the first server's parent; with zero or one tuple
			// there the connection stays valid.
			serverIdListAll = connBrowserDao
					.getImmediateServerConnectionIdMap(serverIdListAll
							.get(0).getParent());
			LOG.debug("Inside ComputeServiceTestingHelper2 : for Id={} : serverIdListAll.size {}",
					connId, serverIdListAll.size());
			if (serverIdListAll.size() > 1) {
				isValidInfra = false;
			}	
			}
		return isValidInfra;
	}
	
	//Both endpoints must be in the 2x1GbE client / OTU2 ODU0 network card mode
	public boolean isValidCardModeForServiceTest(NetworkConnection conn) {
		LOG.trace("isValidCardModeForServiceTest : {}", conn.getName());
		// getCardMode gives null for a non-PSD NE, a version below 2.0 or a zero PTP id, and a
		// null on either end makes the result false.
		String aCardMode = getCardMode(conn.getA1TPData());
		String zCardMode = getCardMode(conn.getZ1TPData());
		boolean dualClientMode = false;
		
		if (aCardMode != null && aCardMode.equalsIgnoreCase("otnnid2x1gbeclientotu2odu0networkmode")&&
			zCardMode != null && zCardMode.equalsIgnoreCase("otnnid2x1gbeclientotu2odu0networkmode")) {
			dualClientMode = true;
		}
		LOG.debug(" isValidCardModeForServiceTest returning: {}", dualClientMode);
		return dualClientMode;
	}

	/**
	 * Uses the same PSD and version test and the same PTP lookup as isPSDNEwithSupportedCardmode,
	 * but returns the raw mode text instead of matching it against the supported set.
	 */
	public String getCardMode(TPData tpData) {
		
		LOG.debug(" getCardMode ");
		boolean isPSDNe = false;
		String tpCardMode = null;
		if (tpData instanceof TPDetailedData) {
			TPDetailedData tpx = (TPDetailedData)tpData;
			isPSDNe = NEResolver.isPSD(tpx.getNetworkElement()); //check if NE is PSD
		} else {
			isPSDNe = NEResolver.isPSD(tpData.getNeModel()); //check if NE is PSD apart from version check
		}	
		
		if (isPSDNe && NEResolver.isNEVersionGreaterOrEqual(tpData, 2.0)){
			// Check Cardmode
			long ptpId = tpData.getPtpId();
			if (ptpId != 0) {
			// read the card mode parameter of the PTP
			 tpCardMode = otnTpUtil.getOtnTpParamByTpIdParamName(ptpId, CARDMODE);
			} 
			LOG.debug("cardmode is :{} for PTP : {} ", tpCardMode, ptpId);
		}
		return tpCardMode;
	}	
}
