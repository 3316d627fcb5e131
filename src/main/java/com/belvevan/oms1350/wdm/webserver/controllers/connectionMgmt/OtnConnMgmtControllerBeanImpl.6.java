package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;
import com.belvevan.oms1350.ason.data.OtnConnectionRequestClone;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.belvevan.oms1350.wdm.appserver.common.WdmOperationImpl;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.nad.NADContextHolder;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ConnectionLCServiceMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.servicetesting.EthernetidleTestResults;
import com.belvevan.oms1350.wdm.common.model.servicetesting.LatencyResults;
import com.belvevan.oms1350.wdm.common.model.servicetesting.LockStatus;
import com.belvevan.oms1350.wdm.common.model.servicetesting.PRBSTestResults;
import com.belvevan.oms1350.wdm.common.model.servicetesting.PRBSandLatencyDetails;
import com.belvevan.oms1350.wdm.common.model.servicetesting.ServiceMeasuringLog;
import com.belvevan.oms1350.wdm.common.model.servicetesting.UnLockStatus;
import com.belvevan.oms1350.wdm.webserver.controllers.common.CSVFileCreationHelper;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseHandler;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnConnectionPortTP;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.request.async.DeferredResult;

public class OtnConnMgmtControllerBeanImpl implements OtnConnMgmtControllerBean {

    static final Logger log = LoggerFactory.getLogger(OtnConnMgmtControllerBeanImpl.class);

    @Autowired
    NCBrowserJdbcDao connBrowserDaoServiceRate;

    @Autowired
    MultipleRepliesFactoryImpl multipleRepliesFactory;


    @Override
    public DeferredResult<OtnConnectionResponse> createModifyConnectionUsingCloneOtnConnectionRequest(final OtnConnectionRequestClone req, Object asyncCallback) {
        log.info("Create Connection Using Clone OtnConnReq : Enter");
        OtnConnectionRequest connReq = OtnConnectionTransformer.transformToOtnConnectionRequest(req);
        log.info("Create Connection Using Clone OtnConnReq : Calling createModifyConnection with transformed data");
        return createModifyConnection(connReq, asyncCallback);
    }

    @Override
    public DeferredResult<OtnConnectionResponse> createModifyConnection(final OtnConnectionRequest req) {
        return createModifyConnection(req, null);
    }

    @Override
    public DeferredResult<OtnConnectionResponse> createModifyConnection(final OtnConnectionRequest req, Object asyncCallback) {
        setSuggestedPollingData();
        LoggerFactory.getLogger("conn.csv");
        StringBuilder buf = new StringBuilder(500);
        StringBuilder prop = new StringBuilder(500);
        StringBuilder value = new StringBuilder(500);
        Field[] props = req.getClass().getFields();

        // Builds a two-row CSV-style trace of the request: public field names on one row, their
        // values on the next, in getFields() order. OtnConnectionPortTP fields are left out of
        // both rows, so the rows stay aligned.
        for (Field f : props) {

            if (f.getType() != OtnConnectionPortTP.class) {
                prop.append(f.getName());
                prop.append(",");
                // A field whose read fails adds its name but no value, which shifts every later
                // value one column left of its header.
                try {
                    value.append(f.get(req));
                    value.append(",");
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        // Drops the trailing comma from the header and value rows. If the request has no public
        // fields other than OtnConnectionPortTP ones, both builders are empty and deleteCharAt(-1)
        // throws StringIndexOutOfBoundsException before any connection work starts.
        prop = prop.deleteCharAt(prop.length() - 1);
        value = value.deleteCharAt(value.length() - 1);
        buf.append(prop);
        buf.append("\r\n");
        buf.append(value);
        log.info("Create Connection : prop= {}", buf);

        // A positive connection id turns the request into a modify, so none of the create-only
        // setup below runs for it. The id check comes after the trace, so modify requests are
        // logged the same way.
        if (req.getConnectionid() > 0) {
            // Delegate this as Modify Request as connection id is provided as part of possible create request
            return modifyConnection(req);
        }
        if (asyncCallback != null) {
            log.info("Create Connection : asyncCallback= {}", asyncCallback);
        }

        final String serviceName = "CreateConnection";
        WdmOperation operation = null;
        Provisionable provisionable = null;
        DeferredResult<OtnConnectionResponse> result = null;


        // With an async callback the operation is created through the two-argument factory method
        // with a null second argument; without one, the one-argument form is used.
        if (asyncCallback != null) {
            operation = getWdmOperationFactory().createOperation(serviceName, null);
            log.info("Create Connection : asyncCallback : createOperation done");
        } else {
            operation = getWdmOperationFactory().createOperation(serviceName);
        }
        CSVFileCreationHelper csvhelper = new CSVFileCreationHelper();
        csvhelper.setOmsAppProperties(getOmsAppProperties());

        // The provisionable is derived from the operation, so the operation must exist first; its
        // user label then becomes the operation's label and the fallback connection name.
        provisionable = OtnConnectionTransformer.transformToProvisionable(req, operation, true);

        operation.setUserLabel(provisionable.getUserlabel());

        if (NADContextHolder.getNadContext() != null) {
            operation.getRequest().setNadString(NADContextHolder.getNadContext());
        }

        // A null or blank connection name falls back to the provisionable's user label, so the
        // activity log and request-id messages always have a target name.
        String connName = req.getConnectionname();
        if (connName == null || connName.trim().length() == 0) {
            connName = provisionable.getUserlabel();
        }
        String[] targetObjects = {connName};
        operation.logActivity("CreateConnection", targetObjects, req);
        // Request ids above 10 are taken as sent by the client; otherwise the default request id is kept.
        if (req.getRequestId() > 10) {
            ((WdmOperationImpl) operation).setRequestId(req.getRequestId());
            log.info("RequestId for {} is changed to {} and response channel should be /oms1350/events/otn/prov/jobEvent/{}",
                    connName, req.getRequestId(), operation.getRequestId());
        } else {
            StringBuilder wmsg = new StringBuilder(500);
            wmsg.append(" ** No Request Id sent from client ** ");
            wmsg.append("clientRequestId(").append(req.getRequestId()).append(") connectionName(");
            wmsg.append(connName).append(") - Using default request id ").append(operation.getRequestId());
            log.warn("{}", wmsg);
        }

        // The deferred result is handed back at once and completed later by the response handler,
        // which shares the same OtnDeferredResult.
        OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<>(operation,
                getWdmI18nMessageFactory(), getLocale());
        result = otnDeferred.getDeferredResult();
        OtnListenableWdmResponseHandler rx = createWdmResponseListener();

        OtnConnectionJobUpdateResponseHandler handler = new OtnConnectionJobUpdateResponseHandler(operation,
                getWdmI18nMessageFactory(), getLocale(), otnDeferred);
        handler.setActivityLogTargetObjectUpdate(true);

        if (asyncCallback != null) {
            handler.setCallbackObj(asyncCallback);
        }

        // The callback is registered before the request is sent. The listener is then attached to
        // the returned future, so a reply that completes quickly still reaches the handler.
        rx.setCallback(handler);

        CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage.createConnection(operation.getRequest(), provisionable));
        rx.addListener(future);

        return result;
    }

    @Override
    public DeferredResult<OtnConnectionResponse> createModifyConnectionUsingCSV(String connectionName, String action) {

        // Loads a stored request from a CSV entry named "<action>_<connectionName>", for example
        // "create_conn1", and replays it through the normal create or modify path.
        CSVFileCreationHelper csvObj = new CSVFileCreationHelper();
        ObjectMapper mapper = new ObjectMapper();
        StringBuilder fileName = new StringBuilder();
        fileName.append(action).append("_").append(connectionName);
        String csvobject = csvObj.readCSV(fileName.toString());

        OtnConnectionRequest obj1 = new OtnConnectionRequest();
        // On any parse or read failure the exception is only printed, and the empty
        // OtnConnectionRequest built above is submitted instead.
        try {
            obj1 = mapper.readValue(csvobject, OtnConnectionRequest.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return createModifyConnection(obj1);
    }

    @Autowired
    private com.nokia.nfmt.event.servicetesting.ServiceTestingHelper serviceTestingHelper;

    @Autowired
    private ConnectionBrowserDAO connBrowserDao;

    /**
     * Returns an empty list when the direction is blank or the id is not a number. A null or
     * unparsable id fails in Long.parseLong and ends in the generic catch.
     */
    @Override
    public List<PRBSTestResults> getPRBSTestresultsByconnID(String connid, String direction) {
        try {
            long connId = Long.parseLong(connid);
            if (StringUtils.isNotBlank(direction) && direction != null) {
                return connBrowserDao.getPRBSTestresultsByconnID(connId, direction);
            }
        } catch (NullPointerException nex) {
            nex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return Collections.emptyList();
    }

    @Override
    public List<LatencyResults> getLatencytTestresultsByconnID(String connid) {
        try {
            long connId = Long.parseLong(connid);
            return connBrowserDao.getLatencytTestresultsByconnID(connId);
        } catch (NullPointerException nex) {
            nex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return Collections.emptyList();
    }

    @Override
    public PRBSandLatencyDetails getPRBSandLatencydetailsByconnID(String connid) {
        try {
            long connId = Long.parseLong(connid);
            return connBrowserDao.getPRBSandLatencydetailsByconnID(connId);
        } catch (NullPointerException nex) {
            nex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the other lookups, this one logs failures instead of printing them, and uses the
     * service-rate DAO.
     */
    @Override
    public List<Map<String, Object>> getCustomServiceTestingDetailsByHandleId(String jobHandleId) {
        if (jobHandleId != null && !jobHandleId.isBlank()) {
            try {
                long jobHandle = Long.parseLong(jobHandleId);
                log.debug("jobHandle :" + jobHandle);
                return this.connBrowserDaoServiceRate.getCustomServiceTestingDetailsByHandle(jobHandle);
            } catch (NumberFormatException ex) {
                log.error("Invalid jobHandleId format: {}", jobHandleId, ex);
            } catch (Exception ex) {
                log.error("Failed to retrieve custom service testing details for jobHandleId: {}", jobHandleId, ex);
            }
        } else {
            log.debug("jobHandleId is null or blank");
        }
        return Collections.emptyList();
    }

    @Override
    public List<ServiceMeasuringLog> getServiceTestingLog() {

        return connBrowserDao.getServiceTestingLog();
    }

    @Override
    public ServiceMeasuringLog getTestingLogById(String testid) {
        try {
            long testID = Long.parseLong(testid);
            return connBrowserDao.getTestingLogById(testID);
        } catch (NullPointerException nex) {
            nex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;

    }

    @Override
    public List<PRBSTestResults> getPRBSTestresultsByTestIDs(List<String> testids, String direction) {
        try {
            if (StringUtils.isNotBlank(direction) && direction != null) {
                StringBuilder testidstr = new StringBuilder();
                for (int i = 0; i < testids.size(); i++) {
                    testidstr.append(testids.get(i));
                    if (i < (testids.size() - 1)) {
                        testidstr.append(",");
                    }
                }
                return connBrowserDao.getPRBSTestresultsBytestID(testidstr.toString(), direction);
            }
        } catch (NullPointerException nex) {
            nex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return Collections.emptyList();
    }

    @Override
    public List<EthernetidleTestResults> getEthernetidleTestresultsByTestIDs(List<String> testids, String direction, String testName, Integer applicableConnId) {
        try {
            if (StringUtils.isNotBlank(direction) && direction != null) {
                StringBuilder testidstr = new StringBuilder();
                for (int i = 0; i < testids.size(); i++) {
                    testidstr.append(testids.get(i));
                    if (i < (testids.size() - 1)) {
                        testidstr.append(",");
                    }
                }
                return connBrowserDao.getEthernetidleTestresultsBytestID(testidstr.toString(), direction,
                        testName, applicableConnId);
            }
        } catch (NullPointerException nex) {
            nex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return Collections.emptyList();
    }


    @Override
    public Map<String, Object> updateUnLockStatusByTestIDs(List<String> testids, HttpServletRequest servletReq) {
        Map<String, Object> response = new LinkedHashMap<>();
        // This needs a bound servlet request context; outside one, currentRequestAttributes throws
        // before the try block.
        ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
        HttpSession httpSession = attr.getRequest().getSession(true);
        String requestId = multipleRepliesFactory.createUniqueRequestId();
        // The target label includes a trailing space.
        String[] targetObjects = {"Lock Status "};
        String requestBody = "testid: [ " + testids + " ]";
        String clientHost = (String) StringUtils.defaultIfBlank(servletReq.getRemoteHost(), "UNKNOWN");
        String operator = (String) StringUtils.defaultIfBlank(servletReq.getRemoteUser(), "UNKNOWN");
        log.debug("requestBody {}", requestBody);
        ExecInfo exInfo = multipleRepliesFactory.createExecInfo(RequestMethod.POST, servletReq.getRequestURI(), "");
        ClogInfo clInfo = multipleRepliesFactory.createClogInfo("OTN", "OTN", operator, clientHost);
        try {
            log.debug("updateUnLockStatusByTestIDs testids are {}", testids);
            StringBuilder testidstr = new StringBuilder();
            for (int i = 0; i < testids.size(); i++) {
                testidstr.append(testids.get(i));
                if (i < (testids.size() - 1)) {
                    testidstr.append(",");
                }
            }
            log.debug("testidstr: {}", testidstr);
            List<UnLockStatus> pAL = connBrowserDao.updateUnLockStatusByTestIDs(testidstr.toString());
            List<UnLockStatus> pALfinal = new ArrayList<>();
            boolean isOpSuccess = true;
            String action = "";
            // The action stays empty unless at least one returned row has a non-zero test id. The
            // status is written back unchanged, so rows pass through as the DAO returned them.
            for (UnLockStatus eachTest : pAL) {
                long testId = eachTest.getTestId();
                String lockStatus = eachTest.getLockStatus();
                if (testId != 0) {
                    eachTest.setLockStatus(lockStatus);
                    action = "Status is updated to unlocked";
                }
                pALfinal.add(eachTest);
            }
            // The stop message uses the servletReq session, while the start message uses the
            // context's session created with getSession(true). Both are passed the same request
            // id.
            multipleRepliesFactory.createStartOpMessage(httpSession.getId(), requestId, action, targetObjects, exInfo, clInfo);
            // isOpSuccess is never cleared here, so an unlock that gets this far is always
            // reported as Success.
            if (requestId != null) {
                multipleRepliesFactory.createStopOpMessage(servletReq.getSession().getId(), requestId,
                        isOpSuccess ? RequestStatus.Success : RequestStatus.Failed);
            }
            OtnI18nMessage message = getWdmI18nMessageFactory().otnI18nMessage("I18N_ST_UNLOCK_SUCCESS");
            response.put("message", message.getMessage());
            response.put("tests", pALfinal);
            return response;

        } catch (NullPointerException nex) {
            nex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return Collections.emptyMap();
    }

    @Override
    public List<LatencyResults> getLatencytTestresultsByTestIDs(List<String> testids) {
        try {
            log.debug("geLatencytTestresultsByTestIDs  testids are {}", testids);
            StringBuilder testidstr = new StringBuilder();
            for (int i = 0; i < testids.size(); i++) {
                testidstr.append(testids.get(i));
                if (i < (testids.size() - 1)) {
                    testidstr.append(",");
                }
            }
            return connBrowserDao.getLatencyTestresultsByTestID(testidstr.toString());
        } catch (NullPointerException nex) {
            nex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return Collections.emptyList();
    }


    /**
     * Rows come back in DAO order. Test types matching EthernetIdle or PSS_PRBS, ignoring case,
     * are rewritten to those exact spellings, for example "pss_prbs" becomes "PSS_PRBS". Other
     * types are left as returned.
     */
    @Override
    public List<PRBSandLatencyDetails> getPRBSandLatencydetailsBytestIDs(List<String> testids) {
        try {
            log.debug("geLatencytTestresultsByTestIDs  testids are {}", testids);
            StringBuilder testidstr = new StringBuilder();
            for (int i = 0; i < testids.size(); i++) {
                testidstr.append(testids.get(i));
                if (i < (testids.size() - 1)) {
                    testidstr.append(",");
                }
            }
            List<PRBSandLatencyDetails> pAL = connBrowserDao.getPRBSandLatencydetailsBytestID(testidstr.toString());
            List<PRBSandLatencyDetails> pALfinal = new ArrayList<>();
            for (PRBSandLatencyDetails eachTest : pAL) {
                String bbeMeaRes = eachTest.getBbemeasurementresult();
                log.debug("geLatencytTestresultsByTestIDs Inside new Loop for testType bbeMeaRes:  {}", bbeMeaRes);
                String bbeMeaTestType = eachTest.getTestType();
                log.debug("geLatencytTestresultsByTestIDs Inside new Loop for testType bbeMeaRes:  {}", bbeMeaTestType);
                if (bbeMeaTestType != null && !bbeMeaTestType.isEmpty() && bbeMeaTestType.equalsIgnoreCase("EthernetIdle")) {
                    // Ethernet Idle Test
                    eachTest.setTestType("EthernetIdle");
                } else if (bbeMeaTestType != null && !bbeMeaTestType.isEmpty() && bbeMeaTestType.equalsIgnoreCase("PSS_PRBS")) {
                    eachTest.setTestType("PSS_PRBS");
                }
                pALfinal.add(eachTest);
                log.debug("geLatencytTestresultsByTestIDs Inside new Loop for testType after adding  ");
            }

            return pALfinal;
        } catch (NullPointerException nex) {
            nex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return Collections.emptyList();
    }

    @Override
    public Map<String, Object> updateLockStatusByTestIDs(List<String> testids, HttpServletRequest servletReq) {
        Map<String, Object> response = new LinkedHashMap<>();
        ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
        HttpSession httpSession = attr.getRequest().getSession(true);
        String requestId = multipleRepliesFactory.createUniqueRequestId();
        String[] targetObjects = {"Lock Status "};
        String requestBody = "testid: [ " + testids + " ]";
        String clientHost = (String) StringUtils.defaultIfBlank(servletReq.getRemoteHost(), "UNKNOWN");
        String operator = (String) StringUtils.defaultIfBlank(servletReq.getRemoteUser(), "UNKNOWN");
        log.debug("requestBody {}", requestBody);
        ExecInfo exInfo = multipleRepliesFactory.createExecInfo(RequestMethod.POST, servletReq.getRequestURI(), "");
        ClogInfo clInfo = multipleRepliesFactory.createClogInfo("OTN", "OTN", operator, clientHost);
        try {
            log.debug("getLockdetailsBytestIDs  testids are {}", testids);
            StringBuilder testidstr = new StringBuilder();
            for (int i = 0; i < testids.size(); i++) {
                testidstr.append(testids.get(i));
                if (i < (testids.size() - 1)) {
                    testidstr.append(",");
                }
            }
            log.debug("testidstr: {}", testidstr);
            List<LockStatus> pAL = connBrowserDao.updateLockStatusByTestIDs(testidstr.toString());

            List<LockStatus> pALfinal = new ArrayList<>();
            boolean isOpSuccess = true;
            String action = "";
            boolean isAnyLockStatusExceeded = false;
            // Counts strictly above the maximum are rejected. With a maximum of 5, a count of 5
            // passes and 6 fails. Rows with connection id 0 are never counted as exceeding.
            long syspref_maxlockdataSet = serviceTestingHelper.getMaxLockedDataSetForConn();
            Set<String> exceededConnections = new HashSet<>();
            // The action text is overwritten on each row, so the journal gets the text of the last
            // row only. The overall status still fails if any row exceeded.
            for (LockStatus eachTest : pAL) {
                long connectionId = eachTest.getConnectionId();
                long lockStatus = eachTest.getlockStatusCount();
                String connectionName = eachTest.getconnectionName();
                if (connectionId != 0 && lockStatus > syspref_maxlockdataSet) {
                    isOpSuccess = false; //for operation Status in OAM User Journal
                    action = "Lock status failed to update as maximum Number of Test Results are already locked for this connection.";
                    isAnyLockStatusExceeded = true;
                    // A set, so a connection that exceeds on several rows is named once in the
                    // message.
                    exceededConnections.add(connectionName);
                } else {
                    action = "Status is updated to Locked";
                }
                pALfinal.add(eachTest);
            }
            multipleRepliesFactory.createStartOpMessage(httpSession.getId(), requestId, action, targetObjects, exInfo, clInfo);
            if (requestId != null) {
                multipleRepliesFactory.createStopOpMessage(servletReq.getSession().getId(), requestId,
                        isOpSuccess ? RequestStatus.Success : RequestStatus.Failed);
            }
            OtnI18nMessage finalMessage;
            // The exceed message takes the maximum and the set's toString, for example "5" and
            // "[connA, connB]".
            if (isAnyLockStatusExceeded) {
                String[] params = new String[2];
                params[0] = Long.toString(syspref_maxlockdataSet);
                params[1] = exceededConnections.toString();
                finalMessage = getWdmI18nMessageFactory().otnI18nMessage("I18N_ST_LOCK_EXCEEDS", params);
            } else {
                finalMessage = getWdmI18nMessageFactory().otnI18nMessage("I18N_ST_LOCK_SUCCESS");
            }

            response.put("message", finalMessage.getMessage());
            response.put("tests", pALfinal);
            return response;

        } catch (NullPointerException nex) {
            nex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return Collections.emptyMap();
    }

}
