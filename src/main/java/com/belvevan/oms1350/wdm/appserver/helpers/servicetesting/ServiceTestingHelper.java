/*
 * Handles a request to abort service tests on a set of network connections, given by id or by
 * name. setServiceTestingToAbort enforces a per-list limit of 24 and wraps the input in a request.
 * updateTestStatustoAbort resolves the ids, sets each connection's TESTSTATUS_ABORT parameter and
 * calls updateTestStatusIfTestInterrupted. That method clears any TestInterrupted flag and marks
 * the stored test results and server-layer test state as aborted through the injected external
 * helper. writeToUAL then writes one activity-log entry per connection, and the response tells the
 * caller whether any test had been stuck by an interruption.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.servicetesting;

import com.belvevan.oms1350.wdm.appserver.common.WdmRequestImpl;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NameStrVal;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.events.ConnEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ServiceTesting;
import com.belvevan.oms1350.wdm.common.model.servicetesting.ServiceTestingAbortReqResp;
import com.nokia.nfmt.event.servicetesting.ServiceTestingManager;
import com.nokia.wsnoc.wdm.appserver.helpers.connections.prov.ConnectionInputList;

import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class ServiceTestingHelper {

	private static Logger mLogger = LoggerFactory.getLogger(ServiceTestingHelper.class);

	@Autowired
	NCBrowserJdbcDao connBrowser;
	@Autowired
	WdmOperationFactory wdmOperationFactory;
	@Autowired
	WdmI18nMessageFactory wdmI18nMessageFactory;
	@Autowired
	private ConnectionBrowserDAO connBrowserDao;
	@Autowired
	private ServiceTestingManager serviceTestingManager;
	@Autowired
	@Qualifier("connectionEventPublisher")
	ConnEventSubscriberPublisher subscriber;
	
	/**
	 * Fully qualified because the injected helper has the same simple name as this class; it
	 * supplies the group lookups, status updates, signal constants and result-table writes used
	 * during the abort.
	 */
	@Autowired
	private com.nokia.nfmt.event.servicetesting.ServiceTestingHelper stHelper;

	/**
	 * Used for every connection lookup by id here, both for log names and for the signal and group
	 * checks.
	 */
	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;
	
	public static final String SUCCESS = "SUCCESS";
	public static final String UnidirectionalZA = "UnidirectionalZA";
	public static final String FAILED = "FAILED";
	/**
	 * Value written as test, OLC and abort status and as every per-metric status field when a test
	 * is aborted.
	 */
	public static final String ABORTED = Wdm_ServiceTesting.ST_ABORTED.toString();
	
	/**
	 * Returns FAILED without touching any connection when either list is over the limit. Otherwise
	 * it always returns SUCCESS, with an extra hint appended when at least one connection had its
	 * TestInterrupted flag set. Exceptions from id parsing in updateTestStatustoAbort are not
	 * caught here and leave this method.
	 */
	public ServiceTestingAbortReqResp setServiceTestingToAbort(ConnectionInputList connectionInputList, HttpServletRequest httpSession) {
		
		mLogger.debug("Entering setServiceTestingToAbort  with stAbortInfoList : {}", connectionInputList);
		ServiceTestingAbortReqResp resp = new ServiceTestingAbortReqResp();
		List<Long> connectionIds = new ArrayList<>();
		StringBuilder responseMsg = new StringBuilder();
		int idsize=0;
		int nameSize=0;
		// A null list counts as zero entries, so a request with neither list passes the check and
		// aborts nothing.
		if(connectionInputList.getConnectionIdList() != null) {
			 idsize = connectionInputList.getConnectionIdList().size();
		}
		if(connectionInputList.getConnectionNameList() != null) {
			 nameSize = connectionInputList.getConnectionNameList().size();
		}
		
		// The limit applies to each list separately, so 20 ids plus 20 names pass and can yield up
		// to 40 connections to abort.
		if(idsize <= 24 && nameSize <= 24) {
			ArrayList<Object> inputs = new ArrayList<Object>();
			inputs.add(connectionInputList);
			// The input list is placed as the first and only request input, which is where
			// updateTestStatustoAbort reads it.
			WdmRequest req = new WdmRequestImpl();
			req.setInputs(inputs);

			// This call sets the interrupted flag on resp as a side effect, so it must run before
			// the isInterruptedTest check below.
			connectionIds = updateTestStatustoAbort(req,resp);
			
			// Status must be set before writeToUAL, which reads it to choose the log status and
			// message.
			resp.setStatus(SUCCESS);
			responseMsg.append("Abort service testing initiated successfully");
			if (resp.isInterruptedTest()) {
				responseMsg.append(System.lineSeparator());
				responseMsg.append("Test stuck in progress due to unexpected interruption.  After aborting the test,"
						+ " use the CLI to disable settings on the client ports.  See the user guide for details.");
			}
			resp.setMessage(responseMsg.toString());
			writeToUAL(resp,connectionIds);
				
		}else {
			// The rejected path returns early and writes no activity-log entries.
			resp.setMessage("The Maximum Number of Simultaneous Service Tests is 24. Please select fewer connections and try again.");
			resp.setStatus(FAILED);
			return resp;
		}
		mLogger.debug(" Returning Abort service testing with response : {}", resp);
		return resp;
		}

	/**
	 * Names are resolved first and appended before the explicit ids, and duplicates are kept, so a
	 * connection given both ways is processed twice. Names that resolve to no id are dropped
	 * silently; a non-numeric id or resolved id makes Long.parseLong throw. The full list,
	 * including non-positive ids, is returned for logging.
	 */
	private List<Long> updateTestStatustoAbort(WdmRequest req, ServiceTestingAbortReqResp resp) {
		ConnectionInputList conn = (ConnectionInputList) req.getInputs().get(0);
		List<Long> connectionIds = new ArrayList<Long>();
		boolean isInterruptedTest = false;
		int count = 0;
		if (conn.getConnectionNameList() != null) {
			for (String connName : conn.getConnectionNameList()) {
				String connId = connBrowserDao.getConnectionIdByConnectionName(connName);
				if (connId != null) {
					connectionIds.add(Long.parseLong(connId));
				}
			}
		}
		if (conn.getConnectionIdList() != null) {
			for (String ids : conn.getConnectionIdList()) {
				connectionIds.add(Long.parseLong(ids));
			}
		}
		for (Long ids : connectionIds) {
			mLogger.debug("updateTestStatustoAbort connectionId : {}", ids);
			// Ids of zero or below are skipped here but are still returned and passed to
			// writeToUAL.
			if (ids > 0) {
				Map<String, Object> input = new HashMap<String, Object>();
				input.put("connectionid", ids);
				input.put("paramName", "TESTSTATUS_ABORT");
				input.put("paramValue", "true");
				connBrowser.insertOrUpdateConnectionParamOfNC(input);
				// The flag is overwritten on every pass, so count is what records whether any
				// connection, not only the last, was interrupted.
				isInterruptedTest =updateTestStatusIfTestInterrupted(ids);
				if (isInterruptedTest) {
					count++;
				}
			}
		}
		if (count > 0) {
			resp.setInterruptedTest(true);
		}
		return connectionIds;
	}
	
	/**
	 * Creates a separate abortServiceTesting operation for each connection and completes it with
	 * status 11 on SUCCESS or 12 otherwise. Because the try wraps the whole loop, the first
	 * exception stops logging for the remaining connections and is only logged.
	 */
	private void writeToUAL(ServiceTestingAbortReqResp resp,List<Long> connectionIds) {
		
		NetworkConnection nc = null;
		try {
			for(Long ids :connectionIds) {
				nc = otnConnBrowser.getNetworkConnectionById(ids);
				WdmOperation operation = wdmOperationFactory.createOperation("abortServiceTesting");
				// Without an operation or a message factory the connection is skipped with no log
				// entry.
				if(operation != null && wdmI18nMessageFactory != null) {
					
					String logActivity = "Abort Service Testing";
					int ualStatus =  12;
					// The response message is the default text; on SUCCESS it is replaced with a
					// per-connection message built from the connection name.
					String ualMessage = resp.getMessage();
					if(resp.getStatus().equalsIgnoreCase(SUCCESS)) {
						ualStatus =  11;
						ualMessage = "Abort service testing Successfully on : " + nc.getName();
					}
					operation.getActivityLogProxy().setLogEnabled(true);
					operation.logActivity(logActivity, new String[] {nc.getName()});
					operation.addOperationLogMessage(wdmI18nMessageFactory.otnI18nMessage(ualMessage));
					operation.setCompleted(wdmI18nMessageFactory.otnI18nMessage(ualMessage), ualStatus);
				}
			}
			
			
		}catch (Exception e) {
			mLogger.error("Abort Service Testing Exception in ual : " ,e);
		}
		
	}

	/**
	 * Returns true only when the TestInterrupted parameter's first value equals "true" ignoring
	 * case, and in that case resets it to "false". The abort cleanup that follows runs whatever
	 * the flag was, and any exception in it is logged at debug level and swallowed, so the return
	 * value is unaffected.
	 */
	private boolean updateTestStatusIfTestInterrupted(Long connectionId) {
		mLogger.debug("updateTestStatusIfTestInterrupted : {}", connectionId);
		NetworkConnection conn = otnConnBrowser.getNetworkConnectionById(connectionId);
		// The supported signal decides below whether the cvPcs result fields and the
		// signal-specific table update are written.
		String supportedTestSignal =serviceTestingManager.getSupportedTestSignal(conn);
		mLogger.debug("Returning supportedTestSignal={}for connectionid {}",supportedTestSignal,connectionId);
		boolean isInterruptedTest=false;
		Map<String, Object> input = new HashMap<String, Object>();
		input.put("connectionid", connectionId);
		input.put("paramName", "TestInterrupted");
		// The same map is reused: with only id and name it acts as the read key, and adding
		// paramValue at the next step turns it into the write that clears the flag.
		List<NameStrVal> paramMap = connBrowser.getConnectionParameter(input);
		String paramValue = null;
		if (paramMap != null && !paramMap.isEmpty()) {
			paramValue = paramMap.get(0).getVal();
			mLogger.debug("Returning paramValue={}for connectionid {}", paramValue, connectionId);
			if (paramValue != null && paramValue.equalsIgnoreCase("true")) {
				input.put("paramValue", "false");
				connBrowser.insertOrUpdateConnectionParamOfNC(input);
				isInterruptedTest = true;
			}
		}
		try {
		// Two flows follow. A connection that isOPSBService accepts is handled as one member of an
		// NC group with a work and a protection test. Any other connection has only a work test
		// and is handled through its immediate server connection.
		if (serviceTestingManager.isOPSBService(conn)) {
			mLogger.debug("isOPSBService : {}", connectionId);
			List<Long> serverConnIdList=this.stHelper.getAllConnectionIdsByNcGroupId(conn.getNcGroupId());
			// connectionId is a Long, so this is List.remove(Object) and removes the matching
			// element, not an index; the loop then covers only the other group members.
			serverConnIdList.remove(connectionId);
			//aborting for the remaining connections of the group
			for(Long serverConnId:serverConnIdList) {
				mLogger.debug("Aborting for ConnectionId : {} and serverConnectionId : {} " , connectionId, serverConnId);
				stHelper.updateTestStatus(connectionId, serverConnId, ABORTED);
				stHelper.updateOLCState(connectionId, serverConnId, ABORTED);
				stHelper.updateTestAbortStatus(connectionId, serverConnId, ABORTED);
			}
			// Both test ids are parsed with Long.valueOf for every update below, so a missing
			// parameter ends the cleanup at the first update through the surrounding catch.
			String workTestId=this.stHelper.getConnectionParameterValue(connectionId, com.nokia.nfmt.event.servicetesting.ServiceTestingHelper.WORK_TEST_ID);
			String protTestId=this.stHelper.getConnectionParameterValue(connectionId, com.nokia.nfmt.event.servicetesting.ServiceTestingHelper.PROT_TEST_ID);
			mLogger.debug("Aborting for work Test ID : {} and prot Test ID : {} " , workTestId, protTestId);
			// Each metric gets its start and end times set to NA and its status set to aborted,
			// once for the work test and once for the protection test.
			this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "latencyStartTime", "NA");
			this.stHelper.updateServiceTestResult(Long.valueOf(protTestId), connectionId, "latencyStartTime", "NA");
			this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "latencyEndTime", "NA");
			this.stHelper.updateServiceTestResult(Long.valueOf(protTestId), connectionId, "latencyEndTime", "NA");
			this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "bbeStartTime", "NA");
			this.stHelper.updateServiceTestResult(Long.valueOf(protTestId), connectionId, "bbeStartTime", "NA");
			this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "bbeEndTime", "NA");
			this.stHelper.updateServiceTestResult(Long.valueOf(protTestId), connectionId, "bbeEndTime", "NA");
			this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "testStatus", ABORTED);
			this.stHelper.updateServiceTestResult(Long.valueOf(protTestId), connectionId, "testStatus", ABORTED);
			this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "bbeStatus", ABORTED);
			this.stHelper.updateServiceTestResult(Long.valueOf(protTestId), connectionId, "bbeStatus", ABORTED);		
			this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "uasStartTime", "NA");
			this.stHelper.updateServiceTestResult(Long.valueOf(protTestId), connectionId, "uasStartTime", "NA");
			this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "uasEndTime", "NA");
			this.stHelper.updateServiceTestResult(Long.valueOf(protTestId), connectionId, "uasEndTime", "NA");
			this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "uasStatus", ABORTED);
			this.stHelper.updateServiceTestResult(Long.valueOf(protTestId), connectionId, "uasStatus", ABORTED);
			// cvPcs fields are written only for the Ethernet idle signal; the qMargin fields below
			// only when the helper reports the feature as enabled.
			if ((supportedTestSignal != null) && (supportedTestSignal.equalsIgnoreCase(this.stHelper.ETHERNETIDLE))) {
				this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "cvPcsStartTime", "NA");
				this.stHelper.updateServiceTestResult(Long.valueOf(protTestId), connectionId, "cvPcsStartTime", "NA");
				this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "cvPcsEndTime", "NA");
				this.stHelper.updateServiceTestResult(Long.valueOf(protTestId), connectionId, "cvPcsEndTime", "NA");
				this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "cvPcsStatus", ABORTED);
				this.stHelper.updateServiceTestResult(Long.valueOf(protTestId), connectionId, "cvPcsStatus", ABORTED);
			}
			this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "fecUcbStartTime", "NA");
			this.stHelper.updateServiceTestResult(Long.valueOf(protTestId), connectionId, "fecUcbStartTime", "NA");
			this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "fecUcbEndTime", "NA");
			this.stHelper.updateServiceTestResult(Long.valueOf(protTestId), connectionId, "fecUcbEndTime", "NA");
			this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "fecUcbStatus", ABORTED);
			this.stHelper.updateServiceTestResult(Long.valueOf(protTestId), connectionId, "fecUcbStatus", ABORTED);			
			
			if(this.stHelper.isQMarginEnabled()){
				this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "qMarginStartTime", "NA");
				this.stHelper.updateServiceTestResult(Long.valueOf(protTestId), connectionId, "qMarginStartTime", "NA");
				this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "qMarginEndTime", "NA");
				this.stHelper.updateServiceTestResult(Long.valueOf(protTestId), connectionId, "qMarginEndTime", "NA");
				this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "qmarginStatus", ABORTED);
				this.stHelper.updateServiceTestResult(Long.valueOf(protTestId), connectionId, "qmarginStatus", ABORTED);
			}				
			// Stored latency results and test data for both tests are deleted only after all the
			// result fields above have been written.
			connBrowser.deleteLatencyTestResults(Long.valueOf(workTestId));
			connBrowser.deleteLatencyTestResults(Long.valueOf(protTestId));
			connBrowser.deleteServiceTestData(Long.valueOf(workTestId));
			connBrowser.deleteServiceTestData(Long.valueOf(protTestId));
		}else {
			// Unlike the group branch, this path writes no testStatus result field and clears only
			// the work test's results and data.
			String workTestId=this.stHelper.getConnectionParameterValue(connectionId, com.nokia.nfmt.event.servicetesting.ServiceTestingHelper.WORK_TEST_ID);
			// Returns 0L when no server connection is found, and that 0L is then passed to the
			// three status updates.
			Long serverConnId = getServerConnIdForInterruptedTest(connectionId);
			stHelper.updateTestStatus(connectionId, serverConnId, ABORTED);
			stHelper.updateOLCState(connectionId, serverConnId, ABORTED);
			stHelper.updateTestAbortStatus(connectionId, serverConnId, ABORTED);
			// Table updates for the abort are made only for the Ethernet idle or PSS PRBS signal,
			// both with the "Both" argument; any other signal skips this step.
			if((supportedTestSignal != null)&&(supportedTestSignal.equalsIgnoreCase(this.stHelper.ETHERNETIDLE)))
				this.stHelper.updateTablesWhenTestAborts(connectionId, serverConnId, Long.valueOf(workTestId), this.stHelper.ETHERNETIDLE, "Both");
				
			else if((supportedTestSignal != null)&&(supportedTestSignal.equalsIgnoreCase(this.stHelper.PSSPRBS)))
				this.stHelper.updateTablesWhenTestAborts(connectionId, serverConnId, Long.valueOf(workTestId), this.stHelper.PSSPRBS, "Both");
				
			this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "latencyStartTime", "NA");
			this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "latencyEndTime", "NA");	
			this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "bbeStartTime", "NA");
			this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "bbeEndTime", "NA");		
			this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "bbeStatus", ABORTED);	
			this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "uasStartTime", "NA");
			this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "uasEndTime", "NA");		
			this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "uasStatus", ABORTED);	
			if ((supportedTestSignal != null) && (supportedTestSignal.equalsIgnoreCase(this.stHelper.ETHERNETIDLE))) {
				this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "cvPcsStartTime", "NA");
				this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "cvPcsEndTime", "NA");
				this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "cvPcsStatus", ABORTED);
			}
			this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "fecUcbStartTime", "NA");
			this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "fecUcbEndTime", "NA");
			this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "fecUcbStatus", ABORTED);
			
			if (this.stHelper.isQMarginEnabled()) {
				this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "qMarginStartTime", "NA");
				this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "qMarginEndTime", "NA");
				this.stHelper.updateServiceTestResult(Long.valueOf(workTestId), connectionId, "qmarginStatus", ABORTED);
			}
			connBrowser.deleteLatencyTestResults(Long.valueOf(workTestId));
			connBrowser.deleteServiceTestData(Long.valueOf(workTestId));
		}
		} catch (Exception exception) {
			mLogger.debug("Exception during updating the Abort Result : " ,exception);
		}
		return isInterruptedTest;
	}
	
	
	/**
	 * Takes the first immediate server connection. If that server's rate is 252 or 250 it climbs
	 * one more level and takes that server's first immediate server. For example, client 7 with
	 * server 8 at rate 250 and 8's server 9 returns 9, while a server at any other rate returns 8
	 * itself. If no entry is found at the level used, the result stays 0L.
	 */
	private Long getServerConnIdForInterruptedTest(Long connectionId) {
		mLogger.debug("getServerConnIdForInterruptedTest : {}", connectionId);
		Long serverConnId=0L;
		List<ParentChildTuple> serverIdListAll = connBrowserDao.getImmediateServerConnectionIdMap(connectionId);
		if(serverIdListAll!=null&&!serverIdListAll.isEmpty()) {
		    NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(serverIdListAll.get(0).getParent());
			if ((serverConn.getConnRate()==252)||(serverConn.getConnRate()==250))
				serverIdListAll =  connBrowserDao.getImmediateServerConnectionIdMap(serverIdListAll.get(0).getParent());
		}
		if (serverIdListAll != null && !serverIdListAll.isEmpty())
			serverConnId= serverIdListAll.get(0).getParent();
		return serverConnId;
		
	}
}
