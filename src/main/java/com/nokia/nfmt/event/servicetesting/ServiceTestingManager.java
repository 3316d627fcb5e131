/*
 * Checks whether an OTN connection can be service tested, queues test requests and runs them on a
 * fixed thread pool sized by numberOfThreads. Three methods build ServiceTestingConnectionData:
 * the automatic trigger, which first checks license, system parameters and test signal, and the
 * two user request methods for custom and PRBS/latency tests. All three pass it to
 * serviceTestingCreationEvent, which wraps it in a ServiceTestingInfo, appends that to the shared
 * xcEventQueue under the queue's lock and submits the shared TriggerServiceTestingTask. A run
 * takes the queue head, prepares direction-filtered PM counter data, moves the job and task
 * records to in progress, and checks state, rate, user, alarms, intervals and fiber jumpers. It
 * then hands qualifying server connections to ServiceTestingService. Validation failures go out as
 * clog events through ServiceTestingValidator, and the job records are updated on the gate,
 * empty-server and exception paths.
 */
package com.nokia.nfmt.event.servicetesting;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.common.alarms.AlarmRecord;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.dao.tp.TPBrowserDao;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.ComputeServiceTestingHelper;
import com.belvevan.oms1350.wdm.appserver.services.alarms.browser.NMLAlarmsBrowserServiceImpl;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.alarms.NMLAlarmBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.alarms.NMLAlarmBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.ElementaryAlarmInfo;
import com.belvevan.oms1350.wdm.common.model.NMLAlarmInfo;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.servicetesting.ComputeServiceTestingJobInfo;
import com.nokia.nfmt.capability.model.PmCountersData;
import com.nokia.nfmt.common.capability.CcsWrapper;
import com.nokia.nfmt.event.OtnEventProcessor;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.oms1350.common.OtnNcUtil;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.common.OtnTpUtil;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Ne;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnNode;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.util.cmd.CommandJobUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Spring registers this class as a bean named "ServiceTestingManager". Under Spring's default
 * singleton scope, every caller shares the one xcEventQueue and the one executor declared below,
 * so queued requests from all entry points compete for the same worker threads.
 */
@Component("ServiceTestingManager")
public class ServiceTestingManager implements OtnEventProcessor {

    static final Logger LOG = LoggerFactory.getLogger(ServiceTestingManager.class);
    /**
     * Passed to otnTpUtil.getOtnTpParamByTpIdParamName as the parameter identifier when the run
     * task reads the card mode of the A and Z physical TPs. It is public and static, so other
     * classes can read the same value.
     */
    public static final int CARDMODE = 797;




    /**
     * Resolves a NetworkConnection from its id. It is used by the trigger, by
     * serviceTestingCreationEvent, and in the run task for both the tested connection and each
     * server connection found for it.
     */
    @Autowired
    @Qualifier("otnConnBrowser")
    private NetworkConnectionBrowser otnConnBrowser;

    /**
     * Supplies the unique request id for automatically triggered runs. That id travels in the
     * queued ServiceTestingInfo and, with the session id, tags every clog event the run sends
     * through serviceTestingValidator.
     */
    @Autowired
    private MultipleRepliesFactoryImpl multipleRepliesFactory;

    @Autowired
    NCBrowserJdbcDao connBrowser;

    /**
     * Creates the job record in the trigger. In the run task it moves the task and job through
     * in-progress, failure and aborted states and writes TaskInfo details, using the ordinal of
     * each JOB_LIST_DB_ENUMS value.
     */
    @Autowired
    CommandJobUtil commandJobUtil;

    /**
     * Gives the run task the immediate server connection map of a connection, and also the full
     * server map, which is used for the optical control-plane case.
     */
    @Autowired
    private ConnectionBrowserDAO connBrowserDao;

    /**
     * Receives progress and error messages for a run, keyed by session id and request id. Each
     * failure path calls updateClogEvent with a rising message index and then stopClogEvent with
     * RequestStatus.Failed.
     */
    @Autowired
    private ServiceTestingValidator serviceTestingValidator;
    /**
     * Maps an NE handle to its OtnNode, whose NPR component id is then turned into an Ason_Ne. The
     * run task compares that Ason_Ne's EML NE type to choose whether to step one server level
     * further up.
     */
    @Autowired
    OtnNodeUtil otnNodeUtil;

    /**
     * Used only to read the useInterdomainOTS connection parameter in
     * getSupportedTestSignalForProtPack. It takes an int id, which is why the long connection id
     * is narrowed there.
     */
    @Autowired
    @Qualifier("genericOtnNcUtil")
    GenericOtnNcUtil genericOtnNcUtil;

    @Autowired
    @Lazy
    private ServiceTestingHelper stHelper;

    /**
     * Used only by the automatic trigger, through isValidInfraConnection, for connections whose
     * SERVICETESTING parameter is "true".
     */
    @Autowired
    @Lazy
        private ComputeServiceTestingHelper computeSTHelper;

    /**
     * Holds the measurement entry points that the run task calls once validation passes, such as
     * the Ethernet idle, PRBS, PSS PRBS, error insertion and latency variants. It is injected
     * lazily like the helpers above.
     */
    @Autowired
    @Lazy
    private ServiceTestingService serviceTestingService;

    /**
     * Returns the self and server alarms of a connection. Both isSAAlarmAvailable and
     * isTCAAlaramAvailable poll it, through the same request shape with request type 1.
     */
    @Autowired
    @Qualifier("OtnRCABrowser")
    private NMLAlarmsBrowserServiceImpl alarmServiceImpl;

    /**
     * Capability lookups keyed by NE model, software version and card name: the supported test
     * signals, the test mode value, and the PM counter details for a map of counter keys.
     */
    @Autowired
    @Qualifier("ccsWrapper")
    private CcsWrapper ccsWrapper;

    /**
     * Looks up an OtnTp by TP id for connection ends, route neighbours and OPSB ports. Callers
     * here handle a null result for connection ends, but not for OPSB ports.
     */
    @Autowired
    @Qualifier("genericOtnTpUtil")
    private GenericOtnTpUtil genericOtnTpUtil;

    @Autowired
    private TPBrowserDao tpBrowserDao;

    /**
     * Reads a TP parameter by TP id and parameter identifier. Here it is used only for the
     * CARDMODE value of the A and Z physical TPs.
     */
    @Autowired
    private OtnTpUtil otnTpUtil;

    @Autowired
    private OtnNcUtil otnNcUtilService;

    /**
     * Finds the next TP along a route component. getSupportedTestSignal uses it to step past an
     * end whose NE model is BBOX_NE.
     */
    @Autowired
    @Qualifier("otnNcUtil")
    private OtnNcUtil otnNcUtil;
    
    /**
     * FIFO of pending runs shared by all entry points and pool threads. LinkedList is not
     * thread-safe, so every add and poll holds this object's monitor. Each add is followed by
     * exactly one executor.execute, so the number of run starts matches the number of queued
     * entries. With two threads, a run takes whatever entry is at the head, which need not be the
     * one its own submitter added.
     */
    private LinkedList<ServiceTestingInfo> xcEventQueue = new LinkedList<ServiceTestingInfo>();

    /**
     * Read once, when the executor field below is initialised. Changing it later does not resize a
     * pool that already exists, and because it is static the value is shared by every instance.
     */
    protected static int numberOfThreads = 2;
    /**
     * A fixed pool runs at most numberOfThreads runs at once. Further submissions wait in the
     * pool's own unbounded queue, so their xcEventQueue entries wait as well.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(numberOfThreads);

    /**
     * A single Runnable instance is submitted for every queued entry and may run on both pool
     * threads at once. It has no fields, so all per-run state lives in the locals of run().
     */
    private TriggerServiceTestingTask serviceTestingTask = new TriggerServiceTestingTask();

    /**
     * Automatic entry point for a connection event. It passes through a chain of gates: license,
     * service testing enabled, automatic testing enabled, connection eligible, infrastructure
     * check and the discovered-connection rule. Only when all pass does it create an in-progress
     * job and queue a run. Each failing gate only logs. The exception is the license gate, which
     * also switches the two service testing system preferences off when they are on.
     */
    public void triggerServiceTestingOnConnectionCreationEvent(long newConnectionId, boolean isConnection,
            String userName, String eventType) {

        LOG.debug("inside triggerServiceTestingOnConnectionCreationEvent");

        NetworkConnection conn = otnConnBrowser.getNetworkConnectionById(newConnectionId);

        // A SERVICETESTING connection parameter of "true" makes the connection eligible even
        // without a test signal, but then the connection must also pass isValidInfraConnection
        // further down.
        String serviceTestingValue = stHelper.getConnectionParameterValue(conn.getId(),
                "SERVICETESTING");

        LOG.debug("Order Type : {}, Event Type : {}", conn.getOrderType(), eventType);
        // getSupportedTestSignal returns "" when no signal matches, and StringUtils.isEmpty treats
        // null and "" alike. So either a non-empty signal or the "true" parameter makes the
        // connection eligible.
        String supportedTestSignal = getSupportedTestSignal(conn);
        boolean isServiceTestingSupportedConnection = "true".equalsIgnoreCase(serviceTestingValue)
                || !StringUtils.isEmpty(supportedTestSignal);
        if (stHelper.isServiceTestingLicenseValid() ) {
            if (stHelper.isServiceTestingSupported()) {
                if (stHelper.isAutomaticServiceTestingSupported()) {
                    if (isServiceTestingSupportedConnection) {
                        // For example, a parameter of "false" with signal PRBS makes the first
                        // operand true, so the infrastructure check is skipped. A parameter of
                        // "true" with any signal must pass isValidInfraConnection, which receives
                        // the signal, possibly "".
                        if (!"true".equalsIgnoreCase(serviceTestingValue)
                                || computeSTHelper.isValidInfraConnection(conn.getId(), conn, supportedTestSignal)) {
                            // Only the combination of event type CET_ADD and order type 2 is
                            // skipped. Other event types with order type 2, and CET_ADD with any
                            // other order type, go on to job creation.
                            if ("CET_ADD".equalsIgnoreCase(eventType) && conn.getOrderType() == 2) {
                                LOG.debug(
                                        "Service Testing is not applicable for {} , because auto triggering of Service Testing for discovered connection is not applicable.",
                                        conn.getName());
                                return;
                            }
                            // The connection name becomes both the job name suffix and the later
                            // task name. A null name logs an error and creates no job, so nothing
                            // is queued.
                            String taskName = conn.getName();
                            JobTaskDAO jobTaskDaoInfo = null;
                            String sessionId = null;
                            try {
                                if (taskName != null) {
                                    // The session id is "session_" followed by the current
                                    // System.nanoTime() value, for example session_123456789.
                                    // Together with the request id from multipleRepliesFactory it
                                    // tags the clog events of this run.
                                    sessionId = "session_" + String.valueOf(System.nanoTime());
                                    String requestId = multipleRepliesFactory.createUniqueRequestId();
                                    // The job is created as an in-progress service testing task
                                    // named "SERVICETESTING_" plus the connection name, for
                                    // example SERVICETESTING_svc1, against the connection id and
                                    // the calling user. Its handle and job handle become the task
                                    // and job ids that the run updates.
                                    jobTaskDaoInfo = commandJobUtil.createJob(JOB_LIST_DB_ENUMS.TASK_TYPE.TASK,
                                            JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS, "SERVICETESTING_" + taskName,
                                            JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTN_SERVICE,
                                            JOB_LIST_DB_ENUMS.JOB_TYPE.SERVICE_TESTING, newConnectionId, userName);

                                    // Packs the job handles, the session and request ids, the
                                    // event type and the signal found above.
                                    // serviceTestingCreationEvent then queues the work, and the
                                    // run happens later on a pool thread, so this method returns
                                    // before any testing starts.
                                    ServiceTestingConnectionData stConnData = new ServiceTestingConnectionData(
                                            newConnectionId, jobTaskDaoInfo.getHandle(), jobTaskDaoInfo.getJobHandle(), isConnection, sessionId, requestId, eventType, true, true, supportedTestSignal);
                                    serviceTestingCreationEvent(stConnData);
                                } else {
                                    LOG.error("addJob, failed to create job ");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LOG.error("addJob, failed to create a Job : {}", e.getMessage(), e);
                            }
                        } else {
                            LOG.debug(
                                    "Service Testing is not applicable for {} . Service Testing is only supported if the ODU2/ODU1 server connection has all endpoints on PSD NEs.",
                                    conn.getName());
                        }
                    } else {
                        LOG.debug("Cannot perform service testing for Connection ID {} ", newConnectionId);
                    }
                } else {
                    LOG.debug(
                            "Automatic Service is OFF. Cannot perform automatic service testing for Connection ID {} as the system parameter Automatic Service Testing is off.",
                            newConnectionId);
                }
            } else {
                LOG.debug("Cannot perform service testing - check System Parameter");
            }
        } else {
            LOG.debug("Service Testing License is not currently enabled. Contact your System Administrator to enable Service Testing License.");
            // With no valid license, an enabled service testing flag is switched off by writing
            // "false" to both the OTN_ST and the automatic PSS testing preferences. If the flag is
            // already off, nothing is written.
            if (stHelper.isServiceTestingSupported()) {
                LOG.debug("User doesnot have license and ST was enabled, hence disable it.");
                stHelper.updateSysPrefProperties("OTN_ST", "false");
                stHelper.updateSysPrefProperties("OTN_ST_Automatic_Service_Testing_For_PSS", "false");
            }
        }
    }

    /**
     * Common path for all three request builders. It reads the connection's OPSB port set, builds
     * a standard and a custom ServiceTestingInfo, decides which one, if either, to queue, and
     * submits one task run for it. The method does not wait for the run.
     */
    public void serviceTestingCreationEvent(ServiceTestingConnectionData stConnectionData) {
        if(LOG.isDebugEnabled()){
            LOG.debug("Service Testing connection data {}", stConnectionData);
        }
        NetworkConnection conn = otnConnBrowser.getNetworkConnectionById(stConnectionData.getConnId());
        stHelper.getConnectionParameterValue(conn.getId(), "SERVICETESTING");

        // The OPSB port TPs are resolved here and carried inside the queued info. The run uses the
        // port set as it stood at enqueue time, not when the run starts.
        ServiceTestingOPSBData serviceTestingOPSBData = getServiceTestingOPSBData(conn);

        // Standard info: ids, session, request, event type, user validity, signal and OPSB data.
        // The custom test settings are not passed to this constructor.
        ServiceTestingInfo serviceTestingInfo = new ServiceTestingInfo(stConnectionData.getConnId(),
                stConnectionData.getJobId(), stConnectionData.getTaskId(), stConnectionData.getSessionId(), stConnectionData.isOnDemand(),
                stConnectionData.getRequestId(), stConnectionData.getEventType(), stConnectionData.getIsValidUser(), stConnectionData.getSupportedTestSignal(),
                serviceTestingOPSBData);
        if(LOG.isDebugEnabled()){
            LOG.debug("Service -1" + serviceTestingInfo);
        }

        // Custom info copies every user-chosen setting: test type, direction, scope, jumpers,
        // Q-margin flag, per-signal monitoring directions, observation periods and frequencies,
        // failure thresholds and requested PM counters. The run task reads these only when
        // isCustomServiceTesting is true.
        ServiceTestingInfo customServiceTestingInfo = new ServiceTestingInfo(stConnectionData.getConnId(),
                stConnectionData.getTaskId(), stConnectionData.getJobId(), true, stConnectionData.getRequestId(),
                stConnectionData.getSessionId(), stConnectionData.getIsCustomServiceTesting(), stConnectionData.getEventType(),
                stConnectionData.getIsValidUser(), stConnectionData.getSupportedTestSignal(), stConnectionData.getTestType(),
                stConnectionData.getTestDirection(), stConnectionData.getTestScope(), stConnectionData.getExternalFiberJumpers(),
                stConnectionData.isQmarginMonitoring(),stConnectionData.getEthernetIdleMonitoringDirection(),
                stConnectionData.getEthernetIdleObservationPeriod(), stConnectionData.getEthernetIdleMeasurementFrequency(),
                stConnectionData.getPrbsMonitoringDirection(), stConnectionData.getPrbsObservationPeriod(),
                stConnectionData.getPrbsMeasurementFrequency(), stConnectionData.getFailureThresholdODUBBE_ODU4(),
                stConnectionData.getFailureThresholdODUBBE_ODUFlex400Gbe(), stConnectionData.getFailureThresholdODUBBE_ODUTC1(),
                stConnectionData.getFailureThresholdODUBBE_ODUTC4(), stConnectionData.getFailureThresholdODUBBE_ODUTC8(),
                stConnectionData.getFailureThresholdForODUUAS(), stConnectionData.getFailureThresholdCVPCS_100G(),
                stConnectionData.getFailureThresholdCVPCS_400G(), stConnectionData.getFailureThresholdCVPCS_800G(),
                stConnectionData.getFailureThresholdForFEC_UCB(), stConnectionData.getFailureThresholdForOneWayPrbsMeasurement(),
                stConnectionData.getFailureThresholdForRoundTripPrbsMeasurement(), stConnectionData.getLatencyObservationPeriod(),
                stConnectionData.getLatencyMeasurementFrequency(), stConnectionData.getErrorInsertionMonitoringDirection(),
                stConnectionData.getErrorInsertionObservationPeriod(), stConnectionData.getErrorInsertionMeasurementFrequency(),
                stConnectionData.getPmCounters(),
                serviceTestingOPSBData);
        if(LOG.isDebugEnabled()){
            LOG.debug("Service -2" + serviceTestingInfo);
        }
        // Evaluated as (not on demand and not an eligible connection) or service testing disabled.
        // If testing is disabled, nothing is queued. If the request is neither on demand nor
        // eligible, only a custom request is queued, as the custom info. Every other request
        // queues the standard info, so a custom request that reaches the else branch loses its
        // custom settings.
        if ((!stConnectionData.isOnDemand() && !(stConnectionData.isServiceTestingSupportedConnection()) || !(stHelper.isServiceTestingSupported()))) {
            if (stConnectionData.getIsCustomServiceTesting() && stHelper.isServiceTestingSupported()) {
                LOG.debug("Custome Service pk {} ", stConnectionData.getConnId());
                // The add must happen before execute. Otherwise the started run could poll an
                // empty queue.
                synchronized (xcEventQueue) {
                    xcEventQueue.add(customServiceTestingInfo);
                }
                executor.execute(serviceTestingTask);

            } else {
                LOG.debug("Service Testing is not applicable and shall not be computed for {} ", stConnectionData.getConnId());
            }
        } else {

            LOG.debug("adding event to queue connId = {}", stConnectionData.getConnId());

            // Same lock as in run(), so the add and the pool thread's poll never touch the list at
            // the same time.
            synchronized (xcEventQueue) {

                xcEventQueue.add(serviceTestingInfo);
            }
            executor.execute(serviceTestingTask);
        }
    }

    /**
     * Queues one custom run per map entry, all sharing the caller's session id, with event type
     * "USER". HashMap iteration order is unspecified, so the order in which connections are
     * queued, and so run, is not the order the caller inserted them.
     */
    public void measureCustomServiceTesting(HashMap<Long, ComputeServiceTestingJobInfo> input,
            String sessionId) {
        Iterator<Long> ite = input.keySet().iterator();
        while (ite.hasNext()) {
            Long connId = ite.next();
            // Every value is read afresh from the map through input.get(connId). The key comes
            // from the map's own key set, so the lookup finds that entry's
            // ComputeServiceTestingJobInfo.
            Long jobId = input.get(connId).getJobId();
            Long taskId = input.get(connId).getTaskId();
            String supportedTestSignal = input.get(connId).getSupportedTestSignal();
            String requestIds = input.get(connId).getRequestId();
            Boolean isValidUser = input.get(connId).getIsValidUser();
            String testType = input.get(connId).getTestType();
            String testDirection = input.get(connId).getTestDirection();
            String testScope = input.get(connId).getTestScope();
            String externalFiberJumper = input.get(connId).getExternalFiberJumpers();

            boolean Qmargin_Monitoring = input.get(connId).isQmarginMonitoring();
            String EthernetIdleMonitoringDirection=(input.get(connId).getEthernetIdleMonitoringDirection());

            long EthernetIdleObservationPeriod=(input.get(connId).getEthernetIdleObservationPeriod());
            long EthernetIdleMeasurementFrequency=(input.get(connId).getEthernetIdleMeasurementFrequency());

            String prbsMonitoringDirection=(input.get(connId).getPrbsMonitoringDirection());
            long prbsIdleObservationPeriod=(input.get(connId).getPrbsObservationPeriod());
            long prbsMeasurementFrequency=(input.get(connId).getPrbsMeasurementFrequency());

            // The ODU BBE thresholds and the one-way and round-trip PRBS thresholds are carried as
            // strings, while the UAS, CVPCS and FEC_UCB thresholds are longs. All are passed
            // through unchanged, and none is checked here.
            String BbeFailureThresholdODU4 = (input.get(connId).getFailureThresholdODUBBE_ODU4());
            String BbeFailureThresholdODUFLEX = (input.get(connId).getFailureThresholdODUBBE_ODUFlex400Gbe());
            String BbeFailureThresholdODUTC1 = (input.get(connId).getFailureThresholdODUBBE_ODUTC1());
            String BbeFailureThresholdODUTC4 = (input.get(connId).getFailureThresholdODUBBE_ODUTC4());
            String BbeFailureThresholdODUTC8 = (input.get(connId).getFailureThresholdODUBBE_ODUTC8());
            long UasFailureThreshold = (input.get(connId).getFailureThresholdForODUUAS());

            long CvPcsFailureThreshold100G = (input.get(connId).getFailureThresholdCVPCS_100G());
            long CvPcsFailureThreshold400G = (input.get(connId).getFailureThresholdCVPCS_400G());
            long CvPcsFailureThreshold800G = (input.get(connId).getFailureThresholdCVPCS_800G());
            long FecUcbFailureThreshold = (input.get(connId).getFailureThresholdForFEC_UCB());
            String oneWayPrbsMeasurementThreshold = (input.get(connId).getFailureThresholdforOneWayPRBSMeasurement());
            String roundTripPrbsMeasurementThreshold = (input.get(connId).getFailureThresholdForRoundTripPRBSMeasurement());
            long LatencyObservationPeriod=(input.get(connId).getLatencyObservationPeriod());
            long LatencyMeasurementFrequency=(input.get(connId).getLatencyMeasurementFrequency());
            List<Map<String, String>> pmCountsCapsData = (input.get(connId).getPmCounters());
            String errorInsertionMonitoringDirection = (input.get(connId).getErrorInsertionMonitoringDirection());
            long errorInsertionObservationPeriod = (input.get(connId).getErrorInsertionObservationPeriod());
            long errorInsertionMeasurementFrequency = (input.get(connId).getErrorInsertionMeasurementFrequency());

                        // Arguments are positional and must follow the constructor's order
                        // exactly. Several neighbouring parameters share a type, for example the
                        // run of long periods and thresholds, so a swap would compile without
                        // error.
                        ServiceTestingConnectionData stConnectionData = new ServiceTestingConnectionData(connId, taskId, jobId,
                        true, requestIds, sessionId, "USER", isValidUser, supportedTestSignal,
                        testType, testDirection, testScope, externalFiberJumper,
                        Qmargin_Monitoring, EthernetIdleMonitoringDirection,
                        EthernetIdleObservationPeriod, EthernetIdleMeasurementFrequency,
                        prbsMonitoringDirection, prbsIdleObservationPeriod,
                        prbsMeasurementFrequency, BbeFailureThresholdODU4,
                        BbeFailureThresholdODUFLEX, BbeFailureThresholdODUTC1,
                        BbeFailureThresholdODUTC4, BbeFailureThresholdODUTC8,
                        UasFailureThreshold, CvPcsFailureThreshold100G,
                        CvPcsFailureThreshold400G, CvPcsFailureThreshold800G,
                                FecUcbFailureThreshold, oneWayPrbsMeasurementThreshold, roundTripPrbsMeasurementThreshold, LatencyObservationPeriod,
                                LatencyMeasurementFrequency, pmCountsCapsData,
                                errorInsertionMonitoringDirection, errorInsertionObservationPeriod, errorInsertionMeasurementFrequency);
            serviceTestingCreationEvent(stConnectionData);
        }

    }

    /**
     * Queues one PRBS/latency run per map entry with event type "USER", the shared session id and
     * the caller's applicability flag. Unlike the custom builder, it carries no custom test
     * settings, so the run takes the standard validation path unless serviceTestingCreationEvent
     * sees the custom flag.
     */
    public void measurePRBSLatencyForConnectionList(HashMap<Long, ComputeServiceTestingJobInfo> latencyInput,
                                                    String sessionId,Boolean isServiceTestingApplicable) {
        Iterator<Long> ite = latencyInput.keySet().iterator();
        while (ite.hasNext()) {
            Long connId = ite.next();
            Long jobId = latencyInput.get(connId).getJobId();
            Long taskId = latencyInput.get(connId).getTaskId();
            String supportedTestSignal = latencyInput.get(connId).getSupportedTestSignal();
            LOG.debug("supportedTestSignal: {}", supportedTestSignal);
            String requestIds = latencyInput.get(connId).getRequestId();
            Boolean isValidUser = latencyInput.get(connId).getIsValidUser();
            ServiceTestingConnectionData stConnectionData = new ServiceTestingConnectionData(connId, taskId, jobId, true, requestIds,
                    sessionId, "USER", isValidUser, isServiceTestingApplicable,supportedTestSignal);
                  serviceTestingCreationEvent(stConnectionData);
        }
    }

    /**
     * Returns true when the chosen external fiber jumper conflicts with the test direction, scope
     * and signal, and false when the jumper is null. Bidirectional line-to-client rejects FromPort
     * and FromAndToPort, and client-to-line rejects ToPort and FromAndToPort. For client-to-client
     * tests, ETHERNETIDLE rejects ToPort or FromAndToPort on UnidirectionalAZ and FromPort or
     * FromAndToPort on UnidirectionalZA, while PSSPRBS reverses this pair. All comparisons ignore
     * case.
     */
    public boolean isExternalFiberJumperNotValid(String testDirection, String testScope, String externalFiberJumper, String supportedTestSignal){
        boolean isExternalFiberJumperNotValid =false;
        if(Objects.nonNull(externalFiberJumper)){
            if(Objects.nonNull(testDirection) && testDirection.equalsIgnoreCase("Bidirectional")){
                    // For example, direction "bidirectional", scope "Line To Client" and jumper
                    // "fromport" set the flag. The same settings with jumper "ToPort" leave it
                    // false.
                    if(Objects.nonNull(testScope) && (testScope.equalsIgnoreCase("line to client") && (externalFiberJumper.equalsIgnoreCase("FromPort") || externalFiberJumper.equalsIgnoreCase("FromAndToPort")))){
                        LOG.debug("Enters for bidirectional line to client testscope");
                        isExternalFiberJumperNotValid = true;
                    }
                    if(Objects.nonNull(testScope) && (testScope.equalsIgnoreCase("client to line") && (externalFiberJumper.equalsIgnoreCase("ToPort") || externalFiberJumper.equalsIgnoreCase("FromAndToPort")))){
                        LOG.debug("Enters for bidirectional client to line testscope");
                        isExternalFiberJumperNotValid = true;
                    }
            }
            // For example, UnidirectionalAZ with ETHERNETIDLE, scope client to client and jumper
            // ToPort sets the flag. The same settings with signal PSSPRBS do not, because the
            // PSSPRBS rule below rejects FromPort instead.
            if(Objects.nonNull(testDirection) && testDirection.equalsIgnoreCase("UnidirectionalAZ") && (Objects.nonNull(supportedTestSignal) && supportedTestSignal.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE) && Objects.nonNull(testScope) && testScope.equalsIgnoreCase("client to client") && (externalFiberJumper.equalsIgnoreCase("ToPort") || externalFiberJumper.equalsIgnoreCase("FromAndToPort")))){
                LOG.debug("Enters for Unidirectional_AZ --> TO_PORT/FROM_TO_PORT");
                isExternalFiberJumperNotValid = true;
            }
            // The checks are independent ifs rather than an else-if chain, so any matching rule
            // sets the flag. No rule ever clears it once it is set.
            if(Objects.nonNull(testDirection) && testDirection.equalsIgnoreCase("UnidirectionalZA") && (Objects.nonNull(supportedTestSignal) && supportedTestSignal.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE) && Objects.nonNull(testScope) && testScope.equalsIgnoreCase("client to client"))) {
                LOG.debug("Enters for EthernetIdle UNIZA");
                    if(externalFiberJumper.equalsIgnoreCase("FromPort") || externalFiberJumper.equalsIgnoreCase("FromAndToPort")) {
                    LOG.debug("Enters for Unidirectional_ZA --> FROM_PORT/FROM_TO_PORT");
                        isExternalFiberJumperNotValid = true;
                }
            }

            // PSSPRBS mirrors the ETHERNETIDLE rules. On UnidirectionalAZ the FromPort side is
            // rejected, and on UnidirectionalZA, below, the ToPort side is rejected. FromAndToPort
            // is rejected in both.
            if(Objects.nonNull(testDirection) && testDirection.equalsIgnoreCase("UnidirectionalAZ") && (Objects.nonNull(supportedTestSignal) && supportedTestSignal.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS) && Objects.nonNull(testScope) && testScope.equalsIgnoreCase("client to client") && (externalFiberJumper.equalsIgnoreCase("FromPort") || externalFiberJumper.equalsIgnoreCase("FromAndToPort")))){
                LOG.debug("Enters for Unidirectional_AZ --> TO_PORT/FROM_TO_PORT");
                isExternalFiberJumperNotValid = true;
            }
            if(Objects.nonNull(testDirection) && testDirection.equalsIgnoreCase("UnidirectionalZA") && (Objects.nonNull(supportedTestSignal) && supportedTestSignal.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS) && Objects.nonNull(testScope) && testScope.equalsIgnoreCase("client to client") && (externalFiberJumper.equalsIgnoreCase("ToPort") || externalFiberJumper.equalsIgnoreCase("FromAndToPort")))){
                LOG.debug("Enters for Unidirectional_ZA --> FROM_PORT/FROM_TO_PORT");
                isExternalFiberJumperNotValid = true;
            }
        }
        LOG.debug("isExternalFiberJumperNotValid :: {}",isExternalFiberJumperNotValid);

     return isExternalFiberJumperNotValid;
    }

    /**
     * Applies to ends whose test mode is Basic. A Basic from-port rejects jumpers "none" and
     * "ToPort", and a Basic to-port rejects "none" and "FromPort". Matching ignores case, and a
     * null jumper or two false flags give false. For example, fromPort true with jumper "FromPort"
     * or "FromAndToPort" passes, while "none" fails.
     */
    public boolean isExternalFiberJumperNotValidForBasic(String externalFiberJumper, Boolean fromPortTestModeValidation, Boolean toPortTestModeValidation){
        boolean isExternalFiberJumperNotValid =false;
        if((Objects.nonNull(externalFiberJumper)&& fromPortTestModeValidation && (externalFiberJumper.equalsIgnoreCase("none") || externalFiberJumper.equalsIgnoreCase("ToPort")))){
            isExternalFiberJumperNotValid = true;
        }else if((Objects.nonNull(externalFiberJumper)&& toPortTestModeValidation && (externalFiberJumper.equalsIgnoreCase("none") || externalFiberJumper.equalsIgnoreCase("FromPort")))){
            isExternalFiberJumperNotValid = true;
        }else if((Objects.nonNull(externalFiberJumper)&& fromPortTestModeValidation && toPortTestModeValidation && (externalFiberJumper.equalsIgnoreCase("none") || externalFiberJumper.equalsIgnoreCase("FromPort") || externalFiberJumper.equalsIgnoreCase("ToPort")))){
            isExternalFiberJumperNotValid = true;
        }
        return isExternalFiberJumperNotValid;

    }

    /**
     * Polls the connection's self and server alarms and reports whether a service-affecting alarm
     * with an uncleared severity is present. With retries, it returns true only if every poll
     * finds such an alarm. The first poll without one ends the loop with false.
     */
    public boolean isSAAlarmAvailable(Long connId, Boolean onDemand) {
        boolean isSAAlarmAvailable = false;
        NMLAlarmBrowserRequest req = new NMLAlarmBrowserRequest();
        req.setConnectionId(connId);
        req.setRequestType(1);

        int j = 0;
        int numRetries = 1;
        int alarmPollDuration = 0;
        // Only Boolean.FALSE turns on retries. True or null gives a single poll with no wait. The
        // run task passes its isUser flag here, so user requests poll once and automatic runs use
        // the helper's retry count and wait seconds.
        if (Boolean.FALSE.equals(onDemand)) {
            numRetries = stHelper.getRetryCountForAlarms();
            alarmPollDuration = stHelper.waitDurationForAlarms();
        }
        LOG.debug("Retries = {} alarmPollDuration = {}", numRetries, alarmPollDuration);
        // A private lock object that nothing notifies. wait() needs its monitor to be held, and
        // because no notify ever arrives, each call returns when its timeout ends and so works as
        // a pause between polls.
        Object conIdObj = new Object();
        for (; j < numRetries; j++) {
            NMLAlarmBrowserResponse resp = alarmServiceImpl.getSelfAndServerAlarmsForConnection(req);
            isSAAlarmAvailable = false;
            List<AlarmRecord> list = new ArrayList<AlarmRecord>();
            ArrayList<String> orderedAlarms = resp.getAlmInitialOrder();
            LOG.debug("resp alminitial order {}", resp.getAlmInitialOrder());
            // Each entry of the initial order has the form elementaryKey/networkKey, for example
            // "ea1/ca7". The first part indexes the elementary alarm map and the second indexes
            // the network alarm map of the same response, and each pair becomes one AlarmRecord.
            if (!orderedAlarms.isEmpty()) {
                for (String sortKey : orderedAlarms) {
                    String keys[] = sortKey.split("/");
                    String eaKey = keys[0];
                    String cakey = keys[1];
                    ElementaryAlarmInfo e = resp.geteAlmList().get(eaKey);
                    NMLAlarmInfo n = resp.getnAlmList().get(cakey);
                    AlarmRecord alarm = new AlarmRecord();
                    alarm.setElementaryAlarmInfo(e);
                    alarm.setNetworkAlarmInfo(n);
                    list.add(alarm);
                }
                // The first record whose elementary status equals "Service Affecting", ignoring
                // case, and whose network severity is not treated as cleared stops the scan with
                // true. A null status never matches.
                for (AlarmRecord record : list) {
                    LOG.debug("sa status : {}", record.getElementaryAlarmInfo().geteSAStatus());
                    if (record.getElementaryAlarmInfo().geteSAStatus() != null
                            && record.getElementaryAlarmInfo().geteSAStatus().equalsIgnoreCase("Service Affecting")
                            && !isNMLAlarmCleared(record.getNetworkAlarmInfo().getnAlmSeverity())) {
                        isSAAlarmAvailable = true;
                        break;
                    }
                }
            }

            // For example, with 3 retries and a 10-second duration: alarms on the first two polls
            // cause two 10-second waits, and if the alarm is gone on the third poll the result is
            // false. No wait follows the last poll.
            if (isSAAlarmAvailable) {
                if (j != numRetries - 1) {
                    synchronized (conIdObj) {
                        try {
                            conIdObj.wait(alarmPollDuration * 1000);
                        } catch (InterruptedException e) {
                            LOG.error("Exception in run method ", e);
                        }
                    }
                }
            } else {
                break;
            }
        }

        LOG.debug("isSAAlarmAvailable :: {}",isSAAlarmAvailable);
        return isSAAlarmAvailable;

    }

    /**
     * Treats a null severity, or any value other than the five listed, as cleared, for example
     * "Cleared" or an unknown string. Minor, Major, Critical, Warning and Indeterminate, in any
     * case, count as active.
     */
    private boolean isNMLAlarmCleared(String nmlSeverity) {
        if (nmlSeverity == null) {
            return true;
        } else if (nmlSeverity.equalsIgnoreCase("Minor")) {
            return false;
        } else if (nmlSeverity.equalsIgnoreCase("Major")) {
            return false;
        } else if (nmlSeverity.equalsIgnoreCase("Critical")) {
            return false;
        } else if (nmlSeverity.equalsIgnoreCase("Warning")) {
            return false;
        } else if (nmlSeverity.equalsIgnoreCase("Indeterminate")) {
            return false;
        } else
            return true;
    }

    /**
     * Chooses the test signal that both ends of the connection support. A connection whose
     * OPSBProtected parameter is "yes" goes to the protection pack check. Other connections use
     * their A1 and Z1 TPs, stepping past BBOX_NE ends. The result is "" when nothing matches, and
     * any exception is logged and also ends with the value reached so far.
     */
    public String getSupportedTestSignal(NetworkConnection conn) {
        LOG.debug("get conn id :: {} ", conn);
        String opsbConnParam = stHelper.getConnectionParameterValue(conn.getId(), "OPSBProtected");
        boolean isOPSBService = false;
        String supportedTestSignal = "";
        try {
            // Only "yes", ignoring case, counts. Any other value or a null parameter takes the
            // plain two-end path.
            if ("yes".equalsIgnoreCase(opsbConnParam))
                isOPSBService = true;
            if (isOPSBService) {
                LOG.debug("Enter OPSB Service");
                supportedTestSignal = getSupportedTestSignalForProtPack(conn);
            } else {
                TPData a1TPData = conn.getA1TPData();
                TPData z1TPData = conn.getZ1TPData();

                OtnTp aTpData = genericOtnTpUtil.getOtnTpByTpId(a1TPData.tpId);
                OtnTp zTpData = genericOtnTpUtil.getOtnTpByTpId(z1TPData.tpId);

                OtnTp aTpData1 = null;
                OtnTp zTpData1 = null;
                String aEndModel = a1TPData.getNeModel();
                String aEndNeVersion = a1TPData.getNeSoftwareVersion();
                String zEndModel = z1TPData.getNeModel();
                String zEndNeVersion = z1TPData.getNeSoftwareVersion();
                // The card name comes from the TP's equipment. A missing TP or equipment leaves it
                // null, which later skips the capability lookup for that connection.
                String aEndPackName = (aTpData != null && aTpData.getEqpt() != null)
                        ? aTpData.getEqpt().getCardName() : null;
                String zEndPackName = (zTpData != null && zTpData.getEqpt() != null)
                        ? zTpData.getEqpt().getCardName() : null;

                // For a BBOX_NE end, use the next TP along the route of the connection instead

                LOG.debug("Initial aEndModel: {}, aEndNeVersion: {}", aEndModel, aEndNeVersion);
                // For a BBOX_NE end, the NE model, version and card name are replaced by those of
                // the next TP along route component 1 of the connection. If that TP is not found,
                // the original values stay, and "BBOX_NE" is then used as the model in the
                // capability lookup.
                if ("BBOX_NE".equalsIgnoreCase(aEndModel)) {
                    long immediateTP = otnNcUtil.getNextTpBYRouteComponent(conn.getComponentId1(), a1TPData.tpId);
                    aTpData1 = genericOtnTpUtil.getOtnTpByTpId(immediateTP);
                    if (aTpData1 != null) {
                        OtnNode node = aTpData1.getNode();
                        aEndPackName = aTpData1.getTpcardname();
                        aEndModel = node.getModel();
                        aEndNeVersion = node.getSoftwareversion();
                        aTpData = aTpData1;
                        LOG.debug("Updated aEndModel to: {}, aEndNeVersion to: {}, Found other end aTP: {}", aEndModel, aEndNeVersion, aTpData);
                    }
                }



                LOG.debug("Initial zEndModel: {}, zEndNeVersion: {}", zEndModel, zEndNeVersion);
                // The Z end uses the same route component, getComponentId1, as the A end, starting
                // from the Z1 TP.
                if ("BBOX_NE".equalsIgnoreCase(zEndModel)) {
                    long immediateTP = otnNcUtil.getNextTpBYRouteComponent(conn.getComponentId1(), z1TPData.tpId);
                    zTpData1 = genericOtnTpUtil.getOtnTpByTpId(immediateTP);
                    if (zTpData1 != null) {
                        OtnNode node = zTpData1.getNode();
                        zEndPackName = zTpData1.getTpcardname();
                        zEndModel = node.getModel();
                        zEndNeVersion = node.getSoftwareversion();
                        zTpData = zTpData1;
                        LOG.debug("Updated zEndModel to: {}, zEndNeVersion to: {}, Found other end zTP: {}", zEndModel, zEndNeVersion, zTpData);
                    }
                }

                LOG.debug("check values:: aTpData: {}, zTpData: {}, aEndModel: {}, zEndModel: {}", aTpData, zTpData, aEndModel, zEndModel);
                LOG.debug("A end details : model {} version {} packname {}", aEndModel, aEndNeVersion, aEndPackName);
                LOG.debug("Z end details : model {} version {} packname {}", zEndModel, zEndNeVersion, zEndPackName);

                // All six values must be known. Otherwise no capability lookup happens and the
                // signal stays "", unless the model override below applies.
                if (aEndModel != null && aEndNeVersion != null && aEndPackName != null && zEndModel != null
                        && zEndNeVersion != null && zEndPackName != null) {
                    List<String> aEndSupportedTestSignals = ccsWrapper.supportedTestSignals(aEndModel, aEndNeVersion, aEndPackName);
                    List<String> zEndSupportedTestSignals = ccsWrapper.supportedTestSignals(zEndModel, zEndNeVersion, zEndPackName);

                    // Priority order: PSSPRBS when the connection rate is 236, the service rate is
                    // 1 and both ends list it; otherwise ETHERNETIDLE when the rate is not 236,
                    // the service rate is 1 and both ends list it; otherwise PRBS when both ends
                    // list it. For example, rate 236, service rate 1, A lists PRBS and PSSPRBS, Z
                    // lists only PRBS gives PRBS.
                    if ((conn.getConnRate() == 236 && conn.getServiceRate()==1) && Objects.nonNull(aEndSupportedTestSignals) &&  (aEndSupportedTestSignals.stream().anyMatch(s -> s.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS))) && Objects.nonNull(zEndSupportedTestSignals) && zEndSupportedTestSignals.stream().anyMatch(s -> s.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS))) {
                        supportedTestSignal = ServiceTestingHelper.PSSPRBS;
                    }else if ((conn.getConnRate() != 236 && conn.getServiceRate()==1) && Objects.nonNull(aEndSupportedTestSignals) && (aEndSupportedTestSignals.stream().anyMatch(s -> s.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE))) && Objects.nonNull(zEndSupportedTestSignals) && (zEndSupportedTestSignals.stream().anyMatch(s -> s.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)))) {
                        supportedTestSignal = ServiceTestingHelper.ETHERNETIDLE;
                    }else if(Objects.nonNull(aEndSupportedTestSignals) && (aEndSupportedTestSignals.stream().anyMatch(s -> s.equalsIgnoreCase(ServiceTestingHelper.PRBS))) && Objects.nonNull(zEndSupportedTestSignals) && (zEndSupportedTestSignals.stream().anyMatch(s -> s.equalsIgnoreCase(ServiceTestingHelper.PRBS)))){
                        supportedTestSignal = ServiceTestingHelper.PRBS;
                    }
                    LOG.debug("Service Test Type selected is {}", supportedTestSignal);
                }
                // Both end models equal to this literal force PRBS, whatever the capability lookup
                // chose and even when the lookup was skipped.
                if(Objects.nonNull(aEndModel) && aEndModel.equalsIgnoreCase("1830PSD") && Objects.nonNull(zEndModel) && zEndModel.equalsIgnoreCase("1830PSD")){
                    supportedTestSignal = ServiceTestingHelper.PRBS;
                }
                LOG.debug("Service Test Type selected is  {} ", supportedTestSignal);
            }

        } catch (Exception e) {
            LOG.error("Exception in getSupportedTestSignal", e);
        }
        return supportedTestSignal;

    }


    /**
     * Protection pack variant of the signal choice. It uses the same priority as the plain path,
     * but requires the signal on all four OPSB ports: from and to, working and protection. If any
     * port TP is missing, dereferencing it throws, and the catch in getSupportedTestSignal turns
     * that into the value reached so far, "".
     */
    private String getSupportedTestSignalForProtPack(NetworkConnection connection) {

        String supportedTestSignal = "";
        // Math.toIntExact throws ArithmeticException when the id does not fit in an int. The
        // caller's catch then yields "". A "true" useInterdomainOTS parameter returns "" before
        // any port is read.
        if ("true".equalsIgnoreCase(genericOtnNcUtil.getConnectionParameterValue(Math.toIntExact(connection.getId()), "useInterdomainOTS"))) {
            return supportedTestSignal;
        }
        ServiceTestingOPSBData serviceTestingOPSBData = getServiceTestingOPSBData(connection);
        String aWorkEndModel = serviceTestingOPSBData.getFromWorkingPortDSR().getNode().getModel();
        String aWorkEndNeVersion = serviceTestingOPSBData.getFromWorkingPortDSR().getNode().getSoftwareversion();
        String aWorkEndPackName = serviceTestingOPSBData.getFromWorkingPortDSR().getEqpt().getCardName();
        String aProtEndModel = serviceTestingOPSBData.getFromProtectionPortDSR().getNode().getModel();
        String aProtEndNeVersion = serviceTestingOPSBData.getFromProtectionPortDSR().getNode().getSoftwareversion();
        String aProtEndPackName = serviceTestingOPSBData.getFromProtectionPortDSR().getEqpt().getCardName();
        String zWorkEndModel = serviceTestingOPSBData.getToWorkingPortDSR().getNode().getModel();
        String zWorkEndNeVersion = serviceTestingOPSBData.getToWorkingPortDSR().getNode().getSoftwareversion();
        String zWorkEndPackName = serviceTestingOPSBData.getToWorkingPortDSR().getEqpt().getCardName();
        String zProtEndModel = serviceTestingOPSBData.getToProtectionPortDSR().getNode().getModel();
        String zProtEndNeVersion = serviceTestingOPSBData.getToProtectionPortDSR().getNode().getSoftwareversion();
        String zProtEndPackName = serviceTestingOPSBData.getToProtectionPortDSR().getEqpt().getCardName();
        LOG.debug("A Working end details : model {} version {} packname {}", aWorkEndModel, aWorkEndNeVersion, aWorkEndPackName);
        LOG.debug("Z Working end details : model {} version {} packname {}", zWorkEndModel, zWorkEndNeVersion, zWorkEndPackName);
        LOG.debug("A Protection end details : model {} version {} packname {}", aProtEndModel, aProtEndNeVersion, aProtEndPackName);
        LOG.debug("Z Protection end details : model {} version {} packname {}", zProtEndModel, zProtEndNeVersion, zProtEndPackName);
        List<String> aWorkEndSupportedTestSignals = ccsWrapper.supportedTestSignals(aWorkEndModel, aWorkEndNeVersion, aWorkEndPackName);
        List<String> aProtEndSupportedTestSignals = ccsWrapper.supportedTestSignals(aProtEndModel, aProtEndNeVersion, aProtEndPackName);
        List<String> zWorkEndSupportedTestSignals = ccsWrapper.supportedTestSignals(zWorkEndModel, zWorkEndNeVersion, zWorkEndPackName);
        List<String> zProtEndSupportedTestSignals = ccsWrapper.supportedTestSignals(zProtEndModel, zProtEndNeVersion, zProtEndPackName);

        // A signal is chosen only when all four port capability lists contain it. If one
        // protection port lacks PSSPRBS, the chain falls through to the ETHERNETIDLE and PRBS
        // checks.
        if (connection.getConnRate() == 236 && connection.getServiceRate() == 1 && Objects.nonNull(aWorkEndSupportedTestSignals) && (aWorkEndSupportedTestSignals.stream().anyMatch(s -> s.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)))
                && Objects.nonNull(aProtEndSupportedTestSignals) && (aProtEndSupportedTestSignals.stream().anyMatch(s -> s.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS))) && Objects.nonNull(zWorkEndSupportedTestSignals) && (zWorkEndSupportedTestSignals.stream().anyMatch(s -> s.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)))
                && Objects.nonNull(zProtEndSupportedTestSignals) && (zProtEndSupportedTestSignals.stream().anyMatch(s -> s.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)))) {
            supportedTestSignal = ServiceTestingHelper.PSSPRBS;
            LOG.debug("Service Test Type selected is {}", supportedTestSignal);
        } else if (connection.getConnRate() != 236 && connection.getServiceRate() == 1 && Objects.nonNull(aWorkEndSupportedTestSignals) && (aWorkEndSupportedTestSignals.stream().anyMatch(s -> s.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)))
                && Objects.nonNull(aProtEndSupportedTestSignals) && (aProtEndSupportedTestSignals.stream().anyMatch(s -> s.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE))) && Objects.nonNull(zWorkEndSupportedTestSignals) && (zWorkEndSupportedTestSignals.stream().anyMatch(s -> s.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)))
                && Objects.nonNull(zProtEndSupportedTestSignals) && (zProtEndSupportedTestSignals.stream().anyMatch(s -> s.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)))) {
            supportedTestSignal = ServiceTestingHelper.ETHERNETIDLE;
            LOG.debug("Service Test Type selected is {}", supportedTestSignal);
        } else if ( Objects.nonNull(aWorkEndSupportedTestSignals) && (aWorkEndSupportedTestSignals.stream().anyMatch(s -> s.equalsIgnoreCase(ServiceTestingHelper.PRBS)))
                && Objects.nonNull(aProtEndSupportedTestSignals) && (aProtEndSupportedTestSignals.stream().anyMatch(s -> s.equalsIgnoreCase(ServiceTestingHelper.PRBS))) && Objects.nonNull(zWorkEndSupportedTestSignals) && (zWorkEndSupportedTestSignals.stream().anyMatch(s -> s.equalsIgnoreCase(ServiceTestingHelper.PRBS)))
                && Objects.nonNull(zProtEndSupportedTestSignals) && (zProtEndSupportedTestSignals.stream().anyMatch(s -> s.equalsIgnoreCase(ServiceTestingHelper.PRBS)))) {
            supportedTestSignal = ServiceTestingHelper.PRBS;
            LOG.debug("Service Test Type selected is {}", supportedTestSignal);
        }
        // As in the plain path, all four port models equal to the literal force PRBS. Three
        // matching ports are not enough.
        if(Objects.nonNull(aWorkEndModel) && aWorkEndModel.equalsIgnoreCase("1830PSD") && Objects.nonNull(zWorkEndModel) && zWorkEndModel.equalsIgnoreCase("1830PSD") && Objects.nonNull(zProtEndModel) && zProtEndModel.equalsIgnoreCase("1830PSD")  && Objects.nonNull(aProtEndModel) && aProtEndModel.equalsIgnoreCase("1830PSD")) {
            supportedTestSignal = ServiceTestingHelper.PRBS;
        }
        LOG.debug("Service Test Type selected is {} ", supportedTestSignal);
        return supportedTestSignal;
    }

    /**
     * Reads four TP ids from the connection parameters fromWorkingPort, fromProtectionPort,
     * toWorkingPort and toProtectionPort. Only when all four are present are they parsed and
     * resolved. Otherwise the result holds four nulls. A non-numeric value makes Long.parseLong
     * throw NumberFormatException.
     */
    ServiceTestingOPSBData getServiceTestingOPSBData(NetworkConnection conn) {
        String fromWorkingPort = stHelper.getConnectionParameterValue(conn.getId(), "fromWorkingPort");
        String fromProtectionPort = stHelper.getConnectionParameterValue(conn.getId(), "fromProtectionPort");
        String toWorkingPort = stHelper.getConnectionParameterValue(conn.getId(), "toWorkingPort");
        String toProtectionPort = stHelper.getConnectionParameterValue(conn.getId(), "toProtectionPort");
        OtnTp aWorkOtnTp = null;
        OtnTp aProtOtnTp = null;
        OtnTp zWorkOtnTp = null;
        OtnTp zProtOtnTp = null;
        if (fromWorkingPort != null && fromProtectionPort != null && toWorkingPort != null
                && toProtectionPort != null) {
            aWorkOtnTp = genericOtnTpUtil.getOtnTpByTpId(Long.parseLong(fromWorkingPort));
            aProtOtnTp = genericOtnTpUtil.getOtnTpByTpId(Long.parseLong(fromProtectionPort));
            zWorkOtnTp = genericOtnTpUtil.getOtnTpByTpId(Long.parseLong(toWorkingPort));
            zProtOtnTp = genericOtnTpUtil.getOtnTpByTpId(Long.parseLong(toProtectionPort));
        }
        return new ServiceTestingOPSBData(aWorkOtnTp, aProtOtnTp, zWorkOtnTp,
                zProtOtnTp);
    }

    /**
     * True only when all four OPSB port TPs resolved. A missing parameter or a TP id that is not
     * found gives false.
     */
    public boolean isOPSBService(NetworkConnection conn) {
        ServiceTestingOPSBData serviceTestingOPSBData = getServiceTestingOPSBData(conn);
        if (serviceTestingOPSBData.getFromWorkingPortDSR() != null
                && serviceTestingOPSBData.getToWorkingPortDSR() != null
                && serviceTestingOPSBData.getFromProtectionPortDSR() != null
                && serviceTestingOPSBData.getToProtectionPortDSR() != null) {
            return true;
        }
        return false;
    }

    /**
     * Reports whether any connection in the group has TESTSTATUS set to INPROGRESS, ignoring case.
     * The group is scanned only when the OPSB data has a to-working port TP, so non-OPSB
     * connections always get false here.
     */
    private boolean isServiceTestExistsForOPSB(List<Long> serverConnIdList,
            ServiceTestingOPSBData serviceTestingOPSBData) {
        if (serviceTestingOPSBData != null && serviceTestingOPSBData.getToWorkingPortDSR() != null) {
            LOG.debug("Enter isServiceTestExistsForOPSB");
            for (Long connid : serverConnIdList) {
                String testStatus = stHelper.getConnectionParameterValue(connid, "TESTSTATUS");
                if (testStatus != null && testStatus.equalsIgnoreCase(ServiceTestingHelper.INPROGRESS)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Drops counter keys that do not fit the chosen monitoring direction before any capability
     * lookup. RX drops keys starting with OPT and TX drops keys starting with OPR, matching the
     * direction ignoring case but the key prefixes exactly. Null or empty input is returned as it
     * is, and maps that end up empty are left out.
     */
    public List<Map<String, String>> filterPmCountersByDirectionForOPROPT(
            List<Map<String, String>> pmCountersList,
            String ethernetIdleDirection,
            String prbsDirection,
            String errorInsertionDirection) {

        if (pmCountersList == null || pmCountersList.isEmpty()) {
            return pmCountersList;
        }

        // The direction is taken from the first usable one of Ethernet idle, PRBS and error
        // insertion, in that order. See pickDirection.
        String measurementDirection = pickDirection(ethernetIdleDirection, prbsDirection, errorInsertionDirection);
        LOG.debug("filterPmCountersByDirectionForOPROPT: measurementDirection = {}", measurementDirection);
        // Both returns the caller's list object itself, not a copy. Later changes to either list
        // are visible through the other.
        if ("Both".equalsIgnoreCase(measurementDirection)) {
            LOG.debug("Direction is Both — returning original pmCounters list");
            return pmCountersList;
        }

        // Each surviving map is a new HashMap, so the caller's maps are never modified.
        List<Map<String, String>> filteredList = new ArrayList<>();

        for (Map<String, String> pmCounterMap : pmCountersList) {
            if (pmCounterMap == null || pmCounterMap.isEmpty()) continue;

            Map<String, String> filteredMap = new HashMap<>();

            for (Map.Entry<String, String> entry : pmCounterMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();

                // Skip OPT entries when direction is RX
                if ("RX".equalsIgnoreCase(measurementDirection)) {
                    if (key != null && key.startsWith("OPT")) {
                        LOG.debug("filterPmCountersByDirectionForOPROPT: Skipping OPT entry '{}' because direction is RX", key);
                        continue;
                    }
                }

                // Skip OPR entries when direction is TX
                if ("TX".equalsIgnoreCase(measurementDirection)) {
                    if (key != null && key.startsWith("OPR")) {
                        LOG.debug("filterPmCountersByDirectionForOPROPT: Skipping OPR entry '{}' because direction is TX", key);
                        continue;
                    }
                }

                // Everything else must be kept
                filteredMap.put(key, value);
            }

            // Add only valid non-empty filtered maps
            if (!filteredMap.isEmpty()) {
                filteredList.add(filteredMap);
            }
        }

        // The number logged counts whole maps removed, not keys. For example, TX applied to
        // [{OPR-1-Line, OPT-1-Line}, {OPR-2}] gives [{OPT-1-Line}] and logs 1.
        LOG.debug("filterPmCountersByDirectionForOPROPT: filtered {} entries from pmCounters",
                pmCountersList.size() - filteredList.size());

        return filteredList;
    }

    /**
     * Turns requested PM counter maps into OtnPmCountersData keyed by MIB name. Each map is
     * direction filtered, its keys are normalised and it is sent to ccsWrapper. The results of all
     * maps are merged into one HashMap, so a MIB key returned for two maps keeps the later value.
     * Null or empty input gives an empty map.
     */
    public Map<String, OtnPmCountersData> fetchOtnPmCounters(List<Map<String, String>> pmCountersList, String ethernetIdleDirection, String prbsDirection, String errorInsertionDirection) {

        Map<String, OtnPmCountersData> pmDataMap = new HashMap<>();

        LOG.debug("Entered fetchOtnPmCounters()");

        if (pmCountersList == null || pmCountersList.isEmpty()) {
            LOG.warn("pmCountersList is null or empty — returning empty map.");
            return pmDataMap;
        }

        // Applies the same RX/TX key filter as filterPmCountersByDirectionForOPROPT. On a list
        // that method has already filtered, it removes nothing more.
        String measurementDirection = pickDirection(ethernetIdleDirection, prbsDirection, errorInsertionDirection);
        LOG.debug("fetchOtnPmCounters: effective measurementDirection = {}", measurementDirection);

        for (Map<String, String> pmCounterMap : pmCountersList) {

            if (pmCounterMap == null || pmCounterMap.isEmpty()) continue;

            Map<String, String> normalizedMap = new HashMap<>();

            // Normalize keys OPR-1-Line → OPR-1 etc.
            for (Map.Entry<String, String> entry : pmCounterMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();

                // Direction filtering
                if ("RX".equalsIgnoreCase(measurementDirection)) {
                    if (key != null && key.startsWith("OPT")) {
                        LOG.debug("Skipping OPT entry '{}' because direction is RX", key);
                        continue;
                    }
                }

                if ("TX".equalsIgnoreCase(measurementDirection)) {
                    if (key != null && key.startsWith("OPR")) {
                        LOG.debug("Skipping OPR entry '{}' because direction is TX", key);
                        continue;
                    }
                }

                // Key normalization
                if (key != null && (key.startsWith("OPR-") || key.startsWith("OPT-"))) {
                    // Only OPR- and OPT- keys are normalised. replace removes every occurrence of
                    // the suffix, and -Line is checked first, so a key containing both suffixes
                    // loses only -Line.
                    if (key.contains("-Line")) {
                        key = key.replace("-Line", "");
                    } else if (key.contains("-Client")) {
                        key = key.replace("-Client", "");
                    }
                }

                normalizedMap.put(key, value);
            }

            // Skip CCS call if map became empty after filtering
            if (normalizedMap.isEmpty()) {
                LOG.debug("Normalized map empty after direction filtering — skipping CCS request");
                continue;
            }

            LOG.debug("Processing normalized PM counter map: {}", normalizedMap);

            try {
                // One capability call per map. Only values of type PmCountersData are kept, and
                // values of any other type, or null, are logged and skipped.
                Map<String, Object> ccsResult = ccsWrapper.fetchPMCountersDetails(normalizedMap);

                for (Map.Entry<String, Object> entry : ccsResult.entrySet()) {

                    String mibKey = entry.getKey();
                    Object value = entry.getValue();

                    if (value instanceof PmCountersData) {
                        PmCountersData raw = (PmCountersData) value;
                        OtnPmCountersData otnValue = new OtnPmCountersData();

                        otnValue.setPmGroup(raw.getPmGroup());
                        otnValue.setPmMontype(raw.getPmMontype());
                        // The layer list is copied into a new ArrayList, so later changes to the
                        // capability data do not reach the result. A null layer becomes an empty
                        // immutable list.
                        otnValue.setLayer(raw.getLayer() != null ? new ArrayList<>(raw.getLayer()) : Collections.emptyList());
                        otnValue.setMonitoringDirection(raw.getMonitoringDirection());

                        pmDataMap.put(mibKey, otnValue);

                        LOG.debug("Mapped PM Counter: MIB='{}', group='{}', type='{}', layer={}, monDirec={}",
                                mibKey, otnValue.getPmGroup(), otnValue.getPmMontype(),
                                otnValue.getLayer(), otnValue.getMonitoringDirection());

                    } else {
                        LOG.error("Unexpected value type for MIB '{}': {}",
                                mibKey, value != null ? value.getClass().getName() : "null");
                    }
                }

            } catch (Exception e) {
                LOG.error("Exception while processing PM counter map {}: {}", normalizedMap, e.getMessage(), e);
            }
        }

        LOG.debug("Returning {} PM counters", pmDataMap.size());
        return pmDataMap;
    }

    /**
     * Keeps only PM entries whose resolved direction fits the first usable monitoring direction.
     * For example, Tx as the chosen direction drops an entry whose group starts with OPR.
     */
    public Map<String, OtnPmCountersData> filterPmCountersByDirection( Map<String, OtnPmCountersData> pmDataMap, String ethernetIdleDirection, String prbsDirection, String errorInsertionDirection) {
        LOG.debug("Filtering PM Counters with directions: ethernetIdle={}, prbs={}, errorInsertion={}",
                ethernetIdleDirection, prbsDirection, errorInsertionDirection);

        String measurementDirection = pickDirection(ethernetIdleDirection, prbsDirection, errorInsertionDirection);
        LOG.debug("Selected measurementDirection = {}", measurementDirection);

        return filterPmCountersBySingleDirection(pmDataMap, measurementDirection);
    }

    /**
     * Returns the first direction that is non-null, not blank and not NONE in any case, trimmed.
     * Otherwise it returns "Both". For example, (null, " Rx ", "Tx") gives "Rx", and (null,
     * "none", "") gives "Both".
     */
    private String pickDirection(String... directions) {
        LOG.debug("pickDirection() — Received directions: {}", Arrays.toString(directions));

        for (String d : directions) {
            if (d != null && !d.trim().isEmpty() && !"NONE".equalsIgnoreCase(d)) {
                LOG.debug("pickDirection() — Using direction: {}", d.trim());
                return d.trim();
            }
        }

        LOG.debug("pickDirection() — All directions null/empty → Using default: Both");
        return "Both";
    }

    /**
     * A null or empty input returns Collections.emptyMap(), which is immutable, so callers must
     * not add to the result in that case. Otherwise it returns a new HashMap holding only the
     * allowed entries.
     */
    private Map<String, OtnPmCountersData> filterPmCountersBySingleDirection(
            Map<String, OtnPmCountersData> pmDataMap,
            String measurementDirection) {

        if (pmDataMap == null || pmDataMap.isEmpty()) {
            LOG.debug("PM Data Map empty — returning empty result");
            return Collections.emptyMap();
        }

        LOG.debug("Filtering {} PM counters based on direction={}",
                pmDataMap.size(), measurementDirection);

        Map<String, OtnPmCountersData> filteredMap = new HashMap<>();

        for (Map.Entry<String, OtnPmCountersData> entry : pmDataMap.entrySet()) {
            String pmKey = entry.getKey();
            OtnPmCountersData data = entry.getValue();

            String pmDirection = resolvePmDirection(data);
            boolean allowed = isAllowed(measurementDirection, pmDirection);

            LOG.debug("PM Key={} | pmGroup={} | pmDirection={} | allowed={}",
                    pmKey, data.getPmGroup(), pmDirection, allowed);

            if (allowed) {
                filteredMap.put(pmKey, data);
            }
        }

        LOG.debug("Filtering complete: {} entries allowed out of {}",
                filteredMap.size(), pmDataMap.size());

        return filteredMap;
    }

    /**
     * The group prefix wins over the stored direction: a group starting with OPR is Rx and one
     * starting with OPT is Tx, with the prefix matched exactly. Otherwise a non-empty monitoring
     * direction is returned as stored, and anything else gives Both. For example, group "OPR-1"
     * with stored direction "Tx" resolves to "Rx".
     */
    private String resolvePmDirection(OtnPmCountersData data) {
        String group = data.getPmGroup();
        String direction = data.getMonitoringDirection();

        // Highest priority — group prefix determines exact direction
        if (group != null) {
            if (group.startsWith("OPR")) {
                LOG.debug("resolvePmDirection(): pmGroup={} => Rx", group);
                return "Rx";
            }
            if (group.startsWith("OPT")) {
                LOG.debug("resolvePmDirection(): pmGroup={} => Tx", group);
                return "Tx";
            }
        }

        // If a direction is explicitly set (Rx/Tx/Both) — use it
        if (direction != null && !direction.isEmpty()) {
            LOG.debug("resolvePmDirection(): pmGroup={}, monitoringDirection={}", group, direction);
            return direction;
        }

        // Final fallback — Both
        LOG.debug("resolvePmDirection(): pmGroup={}, No direction → Both", group);
        return "Both";
    }

    /**
     * Both lets every entry through. Rx or Tx, ignoring case, lets through entries of the same
     * direction or Both. Any other value, such as "Bidirectional", also lets every entry through.
     */
    private boolean isAllowed(String measurementDir, String pmDir) {
        boolean result;

        if ("Both".equalsIgnoreCase(measurementDir)) {
            result = true;
        }
        else if ("Rx".equalsIgnoreCase(measurementDir)) {
            result = "Rx".equalsIgnoreCase(pmDir) || "Both".equalsIgnoreCase(pmDir);
        }
        else if ("Tx".equalsIgnoreCase(measurementDir)) {
            result = "Tx".equalsIgnoreCase(pmDir) || "Both".equalsIgnoreCase(pmDir);
        }
        else {
            result = true; // fallback – do not break flow
        }

        LOG.debug("isAllowed(): measurementDir={} | pmDir={} → allowed={}", measurementDir, pmDir, result);
        return result;
    }

    /**
     * Same polling and retry scheme as isSAAlarmAvailable, but it looks for an alarm whose
     * probable cause equals tnTQmarginL15MinRaisedNotif, ignoring case, with an uncleared
     * severity. With retries, true means every poll found one.
     */
    public boolean isTCAAlaramAvailable(Long connId, Boolean onDemand) {
        LOG.debug("Enters into isTCAAlarmAvailable");
        boolean isTCAAlaramAvailable = false;
        NMLAlarmBrowserRequest req = new NMLAlarmBrowserRequest();
        req.setConnectionId(connId);
        req.setRequestType(1);

        int j = 0;
        int numRetries = 1;
        int alarmPollDuration=0;
        if (Boolean.FALSE.equals(onDemand)) {
            numRetries=stHelper.getRetryCountForAlarms();
            alarmPollDuration=stHelper.waitDurationForAlarms();
        }
        LOG.debug("Retries = {} alarmPollDuration = {}",numRetries,alarmPollDuration);
        Object conIdObj=new Object();
        for (; j < numRetries; j++) {
            NMLAlarmBrowserResponse resp = alarmServiceImpl.getSelfAndServerAlarmsForConnection(req);
            isTCAAlaramAvailable = false;
            List<AlarmRecord> list = new ArrayList<AlarmRecord>();
            ArrayList<String> orderedAlarms = resp.getAlmInitialOrder();
            LOG.debug("resp alminitial order {}", resp.getAlmInitialOrder());
            if (!orderedAlarms.isEmpty()) {
                for (String sortKey : orderedAlarms) {
                    String keys[] = sortKey.split("/");
                    String eaKey = keys[0];
                    String cakey = keys[1];
                    ElementaryAlarmInfo e = resp.geteAlmList().get(eaKey);
                    NMLAlarmInfo n = resp.getnAlmList().get(cakey);
                    AlarmRecord alarm = new AlarmRecord();
                    alarm.setElementaryAlarmInfo(e);
                    alarm.setNetworkAlarmInfo(n);
                    list.add(alarm);
                }
                for (AlarmRecord record : list) {
                    LOG.debug("status : {}", record.getElementaryAlarmInfo().geteAlmProbCause());
                    // A null probable cause never matches. Severity is judged by
                    // isNMLAlarmCleared, so a matching alarm with an unknown severity counts as
                    // cleared.
                    if (record.getElementaryAlarmInfo().geteAlmProbCause() != null
                            && record.getElementaryAlarmInfo().geteAlmProbCause().equalsIgnoreCase("tnTQmarginL15MinRaisedNotif")
                            && !isNMLAlarmCleared(record.getNetworkAlarmInfo().getnAlmSeverity())) {
                        isTCAAlaramAvailable = true;
                        break;
                    }
                }
            }

            if(isTCAAlaramAvailable) {
                if(j!=numRetries-1) {
                    synchronized (conIdObj) {
                        try {
                            conIdObj.wait(alarmPollDuration*1000);
                        } catch (InterruptedException e) {
                            LOG.error("Exception in run method ", e);
                        }
                    }
                }
            }else {
                break;
            }
        }

        LOG.debug("isTCAAlaramAvailable :: {}",isTCAAlaramAvailable);
        return isTCAAlaramAvailable;

    }



    /**
     * One queued test run. It takes the queue head, prepares PM data, validates the connection and
     * each server connection, and dispatches measurements to ServiceTestingService. Most failures
     * are reported through clog events and the job records before returning. Exceptions thrown
     * after the poll mark the task failed and the job aborted, and reset the OPSB group if it was
     * marked.
     */
    class TriggerServiceTestingTask implements Runnable {
        @Override
        public void run() {
            ServiceTestingInfo measurementInfo = null;
            List<Long> opsbMarkedConnIds = null;
            try {
                LOG.debug("run started");
                // The poll holds the same lock as the adds in serviceTestingCreationEvent.
                synchronized (xcEventQueue) {
                    measurementInfo = xcEventQueue.poll();
                }
                Long connId = measurementInfo.getConnId();
                Long taskId = measurementInfo.getTaskId();
                Long jobId = measurementInfo.getJobId();
                String sessionId = measurementInfo.getSessionId();
                Boolean isUser = measurementInfo.getIsUser();
                String requestId = measurementInfo.getRequestId();
                Boolean isValiduser = measurementInfo.getIsValidUser();
                String supportedTestSignal = measurementInfo.getSupportedTestSignal();
                
                // Custom parameters
                boolean isCustomServiceTesting = measurementInfo.isCustomServiceTesting();
                String testType = measurementInfo.getTestType();
                String testDirection = measurementInfo.getTestDirection();
                String testScope = measurementInfo.getTestScope();
                String externalFiberJumper = measurementInfo.getExternalFiberJumpers();

                // PM counters are prepared in three steps: drop keys against the direction, fetch
                // and normalise capability data, then drop entries whose resolved direction does
                // not fit. The filtered raw list and the final map are both passed to custom
                // measurements.
                List<Map<String, String>> filteredPmCounters = filterPmCountersByDirectionForOPROPT(
                        measurementInfo.getPmCounters(),
                        measurementInfo.getEthernetIdleMonitoringDirection(),
                        measurementInfo.getPrbsMonitoringDirection(),
                        measurementInfo.getErrorInsertionMonitoringDirection()
                );

                Map<String, OtnPmCountersData> pmDataMap = fetchOtnPmCounters(
                        filteredPmCounters,
                        measurementInfo.getEthernetIdleMonitoringDirection(),
                        measurementInfo.getPrbsMonitoringDirection(),
                        measurementInfo.getErrorInsertionMonitoringDirection()
                );

                pmDataMap = filterPmCountersByDirection(
                        pmDataMap,
                        measurementInfo.getEthernetIdleMonitoringDirection(),
                        measurementInfo.getPrbsMonitoringDirection(),
                        measurementInfo.getErrorInsertionMonitoringDirection()
                );



                ServiceTestingOPSBData serviceTestingOPSBData = measurementInfo.getServiceTestingOPSBData();
                NetworkConnection conn = otnConnBrowser.getNetworkConnectionById(connId);

                // A Latency parameter of "false" blocks automatic runs at the gate below. It does
                // not block user runs, because the check also requires isUser to be false.
                String computeLatency = stHelper.getConnectionParameterValue(conn.getId(),
                        "Latency");
                // The task and job are set in progress before validation, so every failure path
                // below must move them to a final state itself or through a helper.
                commandJobUtil.updateTaskWithStatus(taskId, JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS.ordinal());
                commandJobUtil.updateJobWithStatus(jobId, JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal());
                String taskName = conn.getName();
                String taskDetail = "Connection Type validations";
                int msgIndex = 1;
                List<ParentChildTuple> serverIdListAll = null;
                Long serverConnId;

                // Ids of every connection in the same NC group. They are used to detect a running
                // OPSB test and to mark the group's status.
                List<Long> serverConnIdList = stHelper.getAllConnectionIdsByNcGroupId(conn.getNcGroupId());
                RequestStatus clogStatus = null;
                // check if service testing is already running for a OPSB service
                boolean isServiceTestExistsForOPSB = isServiceTestExistsForOPSB(serverConnIdList,
                        serviceTestingOPSBData);
                // Rate 236 with signal PSSPRBS lets the run past the rate gate, which otherwise
                // accepts only rate 200.
                boolean isOpticalService = (conn.getConnRate() == 236
                        && supportedTestSignal.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS));
                // Counts PSS PRBS dispatches in this run and is passed to each new parameter
                // object. For example, three qualifying server connections get 0, 1 and 2.
                int counter=0;

                // The run stops here if the user is not valid, the connection state is not 9, the
                // rate is neither 200 nor optical, latency is off for an automatic run, or an OPSB
                // test is already in progress in the group.
                if ((!isValiduser || conn.getConnectionState() != 9 || (conn.getConnRate() != 200 && !isOpticalService) || ("false".equalsIgnoreCase(computeLatency) && !isUser)
                        || isServiceTestExistsForOPSB)) {
                    String errorReason = "";

                    // The reason is picked in a fixed order: state, rate, user, latency. When only
                    // the OPSB in-progress check caused the stop, no branch matches and the reason
                    // stays "".
                    if (conn.getConnectionState() != 9) {
                        errorReason = conn.getName() + " Service Not in Commissioned State";
                    } else if (conn.getConnRate() != 200 && !isOpticalService) {
                        errorReason = "NNI path doesn\'t support Service Testing";
                    } else if (!isValiduser) {
                        errorReason = "Operation not permitted for this user as one or more involved Network Elements not in the user's domain";
                    } else if ("false".equalsIgnoreCase(computeLatency) && !isUser) {
                        errorReason = " Compute Latency Field must be checked.  Latency measurement is required as part of Service Level Testing";
                    }
                    LOG.debug("Inside ServiceTestingManager errorReason{}", errorReason);
                    // The task id serves as the handle for the TaskInfo record that this failure
                    // creates and then marks S_FAILED.
                    Long handle = taskId;
                    serviceTestingValidator.updateClogEvent(sessionId, requestId, String.valueOf(msgIndex++),
                            RequestType.Error, errorReason, new String[]{"Service Testing validation failed"}, isUser);
                    RequestStatus status = RequestStatus.Failed;
                    serviceTestingValidator.stopClogEvent(sessionId, requestId, status, isUser);
                    commandJobUtil.updateTaskWithStatus(taskId, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
                    commandJobUtil.updateJobWithStatus(jobId, JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
                    TaskInfo taskInfo = commandJobUtil.createTaskInfoDetails(handle, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK,
                            JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, taskName, taskDetail, errorReason);
                    commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetail);
                    return;
                }

                // The OPSB group is marked in progress only after the gate passes. This is what
                // isServiceTestExistsForOPSB finds for later requests in the same group. A run that
                // then finds no server, or throws, marks the group failed again.
                stHelper.updateConnParamForOPSB(serverConnIdList, serviceTestingOPSBData, ServiceTestingHelper.INPROGRESS);
                opsbMarkedConnIds = serverConnIdList;

                // The immediate server connections of the tested connection. Each tuple's parent
                // is a server connection id.
                serverIdListAll = connBrowserDao.getImmediateServerConnectionIdMap(connId);
                LOG.debug("Inside ServiceTestingManager : for Id={} : serverIdListAll.size {} serverList {}", connId,serverIdListAll.size(), serverIdListAll);

                // For an optical service with connection category 6, the full server map replaces
                // the immediate one.
                if (isOpticalService && conn.getConnectionCategory() == 6) {
                    LOG.debug("For Control plane NNI case : for Id={}", connId);
                    serverIdListAll = connBrowserDao.getServerConnectionIdMap(connId);
                    LOG.debug("Inside ServiceTestingManager : for Id={} : serverIdListAll.size {} serverList {}",connId,serverIdListAll.size(), serverIdListAll);
                }

                // Each end NE is resolved through its NPR component id to an Ason_Ne. Only when
                // both report the literal EML NE type is the server level checked again below.
                Integer npr1NeId = otnNodeUtil.getOtnNodeByHandle(conn.getA1TPData().getNeId()).getNprcomponentneid();
                Integer npr2NeId = otnNodeUtil.getOtnNodeByHandle(conn.getZ1TPData().getNeId()).getNprcomponentneid();
                Ason_Ne ason1Ne = otnNodeUtil.getEmlByNprcomponentId(npr1NeId);
                Ason_Ne ason2Ne = otnNodeUtil.getEmlByNprcomponentId(npr2NeId);
                if (ason1Ne.getEmlNeType() != null && ason2Ne.getEmlNeType() != null
                        && ason1Ne.getEmlNeType().equalsIgnoreCase("1830PSD")
                        && ason2Ne.getEmlNeType().equalsIgnoreCase("1830PSD")) {

                    // Only the first server tuple is examined here. An empty server list would
                    // fail on get(0) and land in the catch, not in the empty-list branch further
                    // down.
                    NetworkConnection serverConn = otnConnBrowser
                            .getNetworkConnectionById(serverIdListAll.get(0).getParent());
                    LOG.debug("check :: Inside ServiceTestingManager Inside PSD::{}", serverConn);
                    String atpCardMode = null;
                    String ztpCardMode = null;

                    TPData a1TPData = conn.getA1TPData();
                    TPData z1TPData = conn.getZ1TPData();

                    long aptpId = a1TPData.getPtpId();
                    long zptpId = z1TPData.getPtpId();

                    // Card modes are read only when both physical TP ids are non-zero. Otherwise
                    // both stay null, and the rate-252 part of the test below is false.
                    if (aptpId != 0 && zptpId != 0) {
                        atpCardMode = otnTpUtil.getOtnTpParamByTpIdParamName(aptpId, CARDMODE);
                        ztpCardMode = otnTpUtil.getOtnTpParamByTpIdParamName(zptpId, CARDMODE);
                    }

                    LOG.debug("Inside ServiceTestingManager Inside PSD::{}::Rate={}", serverConn.getId(), serverConn.getConnRate(), serverConn);

                    // Rate 250 always steps up one level. Rate 252 steps up only when both card
                    // modes are known and at least one differs from the literal mode. The server
                    // list is then replaced by the immediate servers of that first server.
                    if (serverConn.getConnRate() == 250
                            || (serverConn.getConnRate() == 252
                            && (atpCardMode != null) && (ztpCardMode != null)
                            && (!atpCardMode.equalsIgnoreCase(
                            "otnnid2x1gbeclientotu2odu0networkmode")
                            || !ztpCardMode.equalsIgnoreCase(
                            "otnnid2x1gbeclientotu2odu0networkmode"))))

                    {
                        serverIdListAll = connBrowserDao.getImmediateServerConnectionIdMap(serverIdListAll.get(0).getParent());
                    }
                    LOG.debug("check values of serverConn {}",serverConn);
                }

                LOG.debug("Inside ServiceTestingManager :: for Id={} :: serverIdListAll.size {}", connId,serverIdListAll.size());

                // No server connection: the run reports the error, marks the OPSB group FAILED,
                // and sets the task to failure and the job to aborted.
                if (serverIdListAll.isEmpty()) {
                    String errorReason = "Unable to retreive ODUj server for the service ";
                    taskDetail = "ODUj validation";
                    serviceTestingValidator.updateClogEvent(sessionId, requestId, String.valueOf(msgIndex++),
                            RequestType.Error, errorReason + conn.getName(),
                            new String[] { "Service Testing validation failed" }, isUser);
                    RequestStatus status = RequestStatus.Failed;
                    serviceTestingValidator.stopClogEvent(sessionId, requestId, status, isUser);
                    stHelper.updateConnParamForOPSB(serverConnIdList, serviceTestingOPSBData, ServiceTestingHelper.FAILED);
                    TaskInfo taskInfo = commandJobUtil.createTaskInfoDetails(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK,
                            JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, taskName, taskDetail, errorReason);
                    commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetail);
                    commandJobUtil.updateTaskWithStatus(taskId, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
                    commandJobUtil.updateJobWithStatus(jobId, JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());

                    return;
                } else if (!serverIdListAll.isEmpty()) {
                    // Every server connection is validated and dispatched in turn. An early return
                    // for one server skips all the servers after it.
                    for (int i = 0; i < serverIdListAll.size(); i++) {
                        serverConnId = serverIdListAll.get(i).getParent();
                        NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(serverConnId);

                        List<Long> tpid = new ArrayList<Long>();
                        tpid.add(conn.getA1TPData().getTpId());
                        tpid.add(conn.getZ1TPData().getTpId());
                        tpid.add(serverConn.getA1TPData().getTpId());
                        tpid.add(serverConn.getZ1TPData().getTpId());

                        // Both alarm checks are repeated for every server but always query the
                        // tested connection. For automatic runs each call can wait through all its
                        // retries.
                        boolean serviceAffectingAlarms = isSAAlarmAvailable(connId, isUser);
                        boolean qMarginAlarms = isTCAAlaramAvailable(connId,isUser);


                        TPData a1TPData = conn.getA1TPData();
                        TPData z1TPData = conn.getZ1TPData();
                        String aEndModel = a1TPData.getNeModel();
                        String aEndNeVersion = a1TPData.getNeSoftwareVersion();
                        String zEndModel = z1TPData.getNeModel();
                        String zEndNeVersion = z1TPData.getNeSoftwareVersion();
                        OtnTp aTpData = genericOtnTpUtil.getOtnTpByTpId(a1TPData.tpId);
                        OtnTp zTpData = genericOtnTpUtil.getOtnTpByTpId(z1TPData.tpId);
                        String aEndPackName = (aTpData != null && aTpData.getEqpt() != null) ? aTpData.getEqpt().getCardName() : null;
                        String zEndPackName = (zTpData != null && zTpData.getEqpt() != null) ? zTpData.getEqpt().getCardName() : null;
                        String aEndSupportedtestModeValue = ccsWrapper.testModeValueFromCCS(aEndModel, aEndNeVersion, aEndPackName);
                        String zEndSupportedtestModeValue = ccsWrapper.testModeValueFromCCS(zEndModel, zEndNeVersion, zEndPackName);


                        boolean fromPortTestModeValidation = false;
                        boolean toPortTestModeValidation = false;

                        // A test mode containing "Basic" but not "Basicplus" marks that port. For
                        // example, "Basicplus" contains "Basic" and so is excluded. Because of the
                        // else-if, the Z end is examined only when the A end is not Basic, so at
                        // most one flag is set.
                        if ((aEndSupportedtestModeValue !=null       && aEndSupportedtestModeValue.contains("Basic"))
                                && !aEndSupportedtestModeValue.contains("Basicplus")) {
                            fromPortTestModeValidation=true;
                        } else if ((zEndSupportedtestModeValue !=null       && zEndSupportedtestModeValue.contains("Basic"))
                                && !zEndSupportedtestModeValue.contains("Basicplus")) {
                            toPortTestModeValidation=true;

                        }

                        
                        // Both jumper checks are computed for every run, but only the custom
                        // branch acts on them.
                        boolean isExternalFiberJumperNotValid = isExternalFiberJumperNotValid(testDirection, testScope, externalFiberJumper, supportedTestSignal);
                        boolean isExternalFiberJumperNotValidForBasic = isExternalFiberJumperNotValidForBasic(externalFiberJumper,fromPortTestModeValidation, toPortTestModeValidation);

                        LOG.debug("BBE observation period {} : ",stHelper.getBBEObservationPeriod());
                        LOG.debug("BBE frequency period {} : ",stHelper.getBBEMeasurementFrequency());

                        // If the NE status check fails, the run returns at once, without sending a
                        // clog event here.
                        boolean neCommunication = stHelper.checkNEStatus(conn, serverConn, taskId, jobId, measurementInfo,supportedTestSignal );
                            if (!neCommunication) {
                                LOG.debug("ServiceTestingManager exiting the Service Test due to NE Comm issue");
                                return;
                            }
                        taskDetail = "";

                            // Standard runs are validated against system-level settings from
                            // stHelper. Custom runs, in the else branch, use the periods carried
                            // in the request.
                            if (!isCustomServiceTesting){

                                // Observation periods must not be shorter than their measurement frequencies
                                if (stHelper.getBERObservationPeriod() < stHelper.getBERMeasurementFrequency()) {
                                    stHelper.updateTestDataWhenInitialConditionsFails(connId, serverConnId,
                                            conn.getInvariantConnID(),ServiceTestingHelper.INTERVAL_EXCEEDS_BER, taskName, taskId,
                                            jobId, taskDetail, supportedTestSignal, conn, serviceTestingOPSBData);
                                    serviceTestingValidator.updateClogEvent(sessionId, requestId,
                                            String.valueOf(msgIndex++), RequestType.Error,
                                            ServiceTestingHelper.INTERVAL_EXCEEDS_BER+" in connection:"
                                                    + conn.getName(),
                                            new String[]{"Service Testing validation failed"}, isUser);
                                    clogStatus = RequestStatus.Failed;
                                    serviceTestingValidator.stopClogEvent(sessionId, requestId, clogStatus, isUser);

                                    return;
                                }else if (stHelper.getBBEObservationPeriod() < stHelper.getBBEMeasurementFrequency()) {
                                    stHelper.updateTestDataWhenInitialConditionsFails(connId, serverConnId,
                                            conn.getInvariantConnID(),ServiceTestingHelper.INTERVAL_EXCEEDS_BBE, taskName, taskId,
                                            jobId, taskDetail, supportedTestSignal, conn, serviceTestingOPSBData);
                                    serviceTestingValidator.updateClogEvent(sessionId, requestId,
                                            String.valueOf(msgIndex++), RequestType.Error,
                                            ServiceTestingHelper.INTERVAL_EXCEEDS_BBE+" in connection:"
                                                    + conn.getName(),
                                            new String[]{"Service Testing validation failed"}, isUser);
                                    clogStatus = RequestStatus.Failed;
                                    serviceTestingValidator.stopClogEvent(sessionId, requestId, clogStatus, isUser);

                                    return;
                                }else if (stHelper.getLatencyObservationPeriod() == 0){
                                    stHelper.updateTestDataWhenInitialConditionsFails(connId, serverConnId,
                                            conn.getInvariantConnID(),ServiceTestingHelper.LATENCY_IS_ZERO, taskName, taskId,
                                            jobId, taskDetail, supportedTestSignal, conn, serviceTestingOPSBData);
                                    serviceTestingValidator.updateClogEvent(sessionId, requestId,
                                            String.valueOf(msgIndex++), RequestType.Error,
                                            ServiceTestingHelper.LATENCY_IS_ZERO+" for connection:"
                                                    + conn.getName(),
                                            new String[]{"Service Testing validation failed"}, isUser);
                                    clogStatus = RequestStatus.Failed;
                                    serviceTestingValidator.stopClogEvent(sessionId, requestId, clogStatus, isUser);
                                }else if (stHelper.getLatencyObservationPeriod() < stHelper.getLatencyMeasurementFrequency()) {
                                    stHelper.updateTestDataWhenInitialConditionsFails(connId, serverConnId,
                                            conn.getInvariantConnID(),ServiceTestingHelper.INTERVAL_EXCEEDS_LATENCY, taskName, taskId,
                                            jobId, taskDetail, supportedTestSignal, conn, serviceTestingOPSBData);
                                    serviceTestingValidator.updateClogEvent(sessionId, requestId,
                                            String.valueOf(msgIndex++), RequestType.Error,
                                            ServiceTestingHelper.INTERVAL_EXCEEDS_LATENCY+" in connection:"
                                                    + conn.getName(),
                                            new String[]{"Service Testing validation failed"}, isUser);
                                    clogStatus = RequestStatus.Failed;
                                    serviceTestingValidator.stopClogEvent(sessionId, requestId, clogStatus, isUser);

                                    return;
                                } else if (serviceAffectingAlarms) {
                                stHelper.updateTestDataWhenInitialConditionsFails(connId, serverConnId,
                                        conn.getInvariantConnID(),ServiceTestingHelper.SERVICE_AFFECTING_ALARMS, taskName, taskId,
                                        jobId, taskDetail, supportedTestSignal, conn, serviceTestingOPSBData);
                                serviceTestingValidator.updateClogEvent(sessionId, requestId,
                                        String.valueOf(msgIndex++), RequestType.Error,
                                        ServiceTestingHelper.SERVICE_AFFECTING_ALARMS+" present in connection:"
                                                + conn.getName(),
                                        new String[]{"Service Testing validation failed"}, isUser);
                                clogStatus = RequestStatus.Failed;
                                serviceTestingValidator.stopClogEvent(sessionId, requestId, clogStatus, isUser);
                                return;
                            } else if (stHelper.isQMarginEnabled() && qMarginAlarms) {
                                stHelper.updateTestDataWhenInitialConditionsFails(connId, serverConnId,conn.getInvariantConnID(), "Q-margin TCA raised for OTSiG Tunnel in the route of the service", taskName, taskId,jobId, taskDetail, supportedTestSignal, conn, serviceTestingOPSBData);
                                serviceTestingValidator.updateClogEvent(sessionId, requestId,String.valueOf(msgIndex++), RequestType.Error,"Q-margin TCA raised for OTSiG Tunnel in the route of the service",new String[]{"Service Testing validation failed"},isUser);
                                clogStatus = RequestStatus.Failed;
                                serviceTestingValidator.stopClogEvent(sessionId, requestId, clogStatus, isUser);
                                return;
                            } else if (serverConn.getConnRate() != 20) {

                                    LOG.debug("ServiceTestingManager :: Found immediate parent = {} and connection id = {}, supportedTestSignal:{}", serverConnId,
                                            connId, supportedTestSignal);
                                    // Standard parameters carry the server connection id first and
                                    // the tested connection id third, with the OPSB data and the
                                    // group ids for status updates.
                                    ServiceTestingParameter serviceTestingParam = new ServiceTestingParameter(serverConnId,
                                            taskId, connId, sessionId, requestId, isUser, clogStatus, jobId,
                                            conn.getInvariantConnID(), supportedTestSignal, serviceTestingOPSBData,
                                            serverConnIdList,counter);
                                    LOG.debug("serviceTestingParam:{}", serviceTestingParam);


                                    // Dispatch by signal: ETHERNETIDLE and PSSPRBS have their own
                                    // methods, and any other signal, including PRBS, uses
                                    // measurePRBSandLatency with the server parameters.
                                    if (null != supportedTestSignal && supportedTestSignal.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {
                                        LOG.debug("ServiceTestingManager calling measureEthernetIdleAndLatency");
                                        serviceTestingService.measureEthernetIdleAndLatency(serviceTestingParam);
                                    } else if (null != supportedTestSignal && supportedTestSignal.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
                                        LOG.debug("ServiceTestingManager calling measurePRBSandLatency");
                                        // PSS PRBS is skipped for server rates 234, 30, 40 and
                                        // 100. When it runs, the tested connection's own id is
                                        // passed in the first position, where the other paths pass
                                        // serverConnId.
                                        if (serverConn.getConnRate() != 234
                                                && serverConn.getConnRate() != 30
                                                && serverConn.getConnRate() != 40
                                                && serverConn.getConnRate() != 100) {
                                            ServiceTestingParameter  serviceTestingParam1 = new ServiceTestingParameter(connId, taskId, connId, sessionId, requestId, isUser, clogStatus, jobId, 
                                                    conn.getInvariantConnID(), supportedTestSignal, serviceTestingOPSBData,
                                                    serverConnIdList,counter);
                                            LOG.debug("serviceTestingParam  involved:{}", serviceTestingParam1);
                                            serviceTestingService.measurePSS_PRBSAndLatency(serviceTestingParam1);
                                            counter++;
                                            LOG.debug("Inside ServiceTestingManager :: for counter  = {}", counter);
                                        }

                                    } else {
                                        LOG.debug("ServiceTestingManager calling measurePRBSandLatency");
                                        serviceTestingService.measurePRBSandLatency(serviceTestingParam);
                                    }

                                }

                            }else{

                                // Custom validation uses the request's PRBS period and frequency
                                // for the BER interval check, and its Ethernet idle values for the
                                // BBE interval check.
                                if(measurementInfo.getPrbsObservationPeriod() <measurementInfo.getPrbsMeasurementFrequency()) {
                                    stHelper.updateTestDataWhenInitialConditionsFails(connId, serverConnId,
                                            conn.getInvariantConnID(),ServiceTestingHelper.INTERVAL_EXCEEDS_BER, taskName, taskId,
                                            jobId, taskDetail, supportedTestSignal, conn, serviceTestingOPSBData);
                                    serviceTestingValidator.updateClogEvent(sessionId, requestId,
                                            String.valueOf(msgIndex++), RequestType.Error,
                                            ServiceTestingHelper.INTERVAL_EXCEEDS_BER+" in connection:"
                                                    + conn.getName(),
                                            new String[]{"Service Testing validation failed"}, isUser);
                                    clogStatus = RequestStatus.Failed;
                                    serviceTestingValidator.stopClogEvent(sessionId, requestId, clogStatus, isUser);

                                    return;
                                }else if (measurementInfo.getEthernetIdleObservationPeriod()  < measurementInfo.getEthernetIdleMeasurementFrequency() ) {
                                    stHelper.updateTestDataWhenInitialConditionsFails(connId, serverConnId,
                                            conn.getInvariantConnID(),ServiceTestingHelper.INTERVAL_EXCEEDS_BBE, taskName, taskId,
                                            jobId, taskDetail, supportedTestSignal, conn, serviceTestingOPSBData);
                                    serviceTestingValidator.updateClogEvent(sessionId, requestId,
                                            String.valueOf(msgIndex++), RequestType.Error,
                                            ServiceTestingHelper.INTERVAL_EXCEEDS_BBE+" in connection:"
                                                    + conn.getName(),
                                            new String[]{"Service Testing validation failed"}, isUser);
                                    clogStatus = RequestStatus.Failed;
                                    serviceTestingValidator.stopClogEvent(sessionId, requestId, clogStatus, isUser);

                                    return;
                                }else if ((testType.equalsIgnoreCase("LATENCY") || testType.equalsIgnoreCase(ServiceTestingHelper.TESTSIGNALANDLATENCY)) && stHelper.getLatencyObservationPeriod() == 0){
                                    stHelper.updateTestDataWhenInitialConditionsFails(connId, serverConnId,
                                        conn.getInvariantConnID(),ServiceTestingHelper.LATENCY_IS_ZERO, taskName, taskId,
                                        jobId, taskDetail, supportedTestSignal, conn, serviceTestingOPSBData);
                                serviceTestingValidator.updateClogEvent(sessionId, requestId,
                                        String.valueOf(msgIndex++), RequestType.Error,
                                        ServiceTestingHelper.LATENCY_IS_ZERO+" for connection:"
                                                + conn.getName(),
                                        new String[]{"Service Testing validation failed"}, isUser);
                                clogStatus = RequestStatus.Failed;
                                serviceTestingValidator.stopClogEvent(sessionId, requestId, clogStatus, isUser);
                            } else if  (measurementInfo.getLatencyObservationPeriod() < measurementInfo.getLatencyMeasurementFrequency() ) {
                                stHelper.updateTestDataWhenInitialConditionsFails(connId, serverConnId,
                                        conn.getInvariantConnID(),ServiceTestingHelper.INTERVAL_EXCEEDS_LATENCY, taskName, taskId,
                                        jobId, taskDetail, supportedTestSignal, conn, serviceTestingOPSBData);
                                serviceTestingValidator.updateClogEvent(sessionId, requestId,
                                        String.valueOf(msgIndex++), RequestType.Error,
                                        ServiceTestingHelper.INTERVAL_EXCEEDS_LATENCY+" in connection:"
                                                + conn.getName(),
                                        new String[]{"Service Testing validation failed"}, isUser);
                                clogStatus = RequestStatus.Failed;
                                serviceTestingValidator.stopClogEvent(sessionId, requestId, clogStatus, isUser);

                                return;
                            } else if (measurementInfo.getTestType()!=null && measurementInfo.getTestType().equalsIgnoreCase("errorInsertion") && measurementInfo.getErrorInsertionMonitoringDirection().equalsIgnoreCase("Tx") && supportedTestSignal.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)){
                                LOG.debug("ComputeServiceTestingHelper: Cannot perform service testing - Invalid Error Tx Direction");
                                stHelper.updateTestDataWhenInitialConditionsFails(connId, serverConnId,
                                        conn.getInvariantConnID(),"Error testing with PRBS test signal is not supported for monitoring direction of TX", taskName, taskId,
                                        jobId, taskDetail, supportedTestSignal, conn, serviceTestingOPSBData);
                                serviceTestingValidator.updateClogEvent(sessionId, requestId,
                                        String.valueOf(msgIndex++), RequestType.Error,
                                        "Error testing with PRBS test signal is not supported for monitoring direction of TX",
                                        new String[]{"Service Testing validation failed"}, isUser);
                                clogStatus = RequestStatus.Failed;
                                serviceTestingValidator.stopClogEvent(sessionId, requestId, clogStatus, isUser);
                                return;
                            } else if (serviceAffectingAlarms) {
                                stHelper.updateTestDataWhenInitialConditionsFails(connId, serverConnId,
                                        conn.getInvariantConnID(),ServiceTestingHelper.SERVICE_AFFECTING_ALARMS, taskName, taskId,
                                        jobId, taskDetail, supportedTestSignal, conn, serviceTestingOPSBData);
                                serviceTestingValidator.updateClogEvent(sessionId, requestId,
                                        String.valueOf(msgIndex++), RequestType.Error,
                                        ServiceTestingHelper.SERVICE_AFFECTING_ALARMS+" present in connection:"
                                                + conn.getName(),
                                        new String[]{"Service Testing validation failed"}, isUser);
                                clogStatus = RequestStatus.Failed;
                                serviceTestingValidator.stopClogEvent(sessionId, requestId, clogStatus, isUser);
                                return;
                        }else if (measurementInfo.isQmarginMonitoring() && qMarginAlarms) {
                                stHelper.updateTestDataWhenInitialConditionsFails(connId, serverConnId, conn.getInvariantConnID(),"Q-margin TCA raised for OTSiG Tunnel in the route of the service", taskName, taskId, jobId, taskDetail, supportedTestSignal, conn, serviceTestingOPSBData);
                                serviceTestingValidator.updateClogEvent(sessionId, requestId, String.valueOf(msgIndex++), RequestType.Error, "Q-margin TCA raised for OTSiG Tunnel in the route of the service", new String[]{"Service Testing validation failed"}, isUser);
                                clogStatus = RequestStatus.Failed;
                                serviceTestingValidator.stopClogEvent(sessionId, requestId, clogStatus, isUser);
                                return;
                            }else if (isExternalFiberJumperNotValid){
                                stHelper.updateTestDataWhenInitialConditionsFails(connId, serverConnId, conn.getInvariantConnID(), "External Fiber Jumper is not valid for a selected port.", taskName, taskId, jobId, taskDetail, supportedTestSignal, conn, serviceTestingOPSBData);
                                serviceTestingValidator.updateClogEvent(sessionId, requestId, String.valueOf(msgIndex++), RequestType.Error, "External Fiber Jumper is not valid for a selected port.", new String[]{"Service Testing validation failed"}, isUser);
                                clogStatus = RequestStatus.Failed;
                                serviceTestingValidator.stopClogEvent(sessionId, requestId, clogStatus, isUser);
                                return;

                            }else if (isExternalFiberJumperNotValidForBasic){
                                stHelper.updateTestDataWhenInitialConditionsFails(connId, serverConnId, conn.getInvariantConnID(), "[From Port/To Port] requires external fiber jumper to perform service testing.", taskName, taskId, jobId, taskDetail, supportedTestSignal, conn, serviceTestingOPSBData);
                                serviceTestingValidator.updateClogEvent(sessionId, requestId, String.valueOf(msgIndex++), RequestType.Error, "[From Port/To Port] requires external fiber jumper to perform service testing.", new String[]{"Service Testing validation failed"}, isUser);
                                clogStatus = RequestStatus.Failed;
                                serviceTestingValidator.stopClogEvent(sessionId, requestId, clogStatus, isUser);
                                return;
                            }
                            else if (serverConn.getConnRate() != 20) {

                                    LOG.debug("ServiceTestingManager :: Found immediate parent = {} and connection id = {}, supportedTestSignal:{}", serverConnId,
                                            connId, supportedTestSignal);
                                    // Custom parameters add every request setting, the filtered
                                    // raw PM counters and the resolved PM data map to the standard
                                    // fields.
                                    ServiceTestingParameter serviceTestingParam = new ServiceTestingParameter(serverConnId,
                                            taskId, connId, sessionId, requestId, isUser, clogStatus, jobId,
                                            conn.getInvariantConnID(), supportedTestSignal, serviceTestingOPSBData,
                                            serverConnIdList, counter, isCustomServiceTesting, testType, measurementInfo.getTestDirection(), measurementInfo.getTestScope(), measurementInfo.getExternalFiberJumpers(), measurementInfo.isQmarginMonitoring(),
                                            measurementInfo.getEthernetIdleMonitoringDirection(), measurementInfo.getEthernetIdleObservationPeriod(),
                                            measurementInfo.getEthernetIdleMeasurementFrequency(), measurementInfo.getPrbsMonitoringDirection(),
                                            measurementInfo.getPrbsObservationPeriod(), measurementInfo.getPrbsMeasurementFrequency(),
                                            measurementInfo.getFailureThresholdODUBBE_ODU4(), measurementInfo.getFailureThresholdODUBBE_ODUFlex400Gbe(),
                                            measurementInfo.getFailureThresholdODUBBE_ODUTC1(), measurementInfo.getFailureThresholdODUBBE_ODUTC4(),
                                            measurementInfo.getFailureThresholdODUBBE_ODUTC8(), measurementInfo.getFailureThresholdForODUUAS(),
                                            measurementInfo.getFailureThresholdForFEC_UCB(), measurementInfo.getFailureThresholdCVPCS_100G(),
                                            measurementInfo.getFailureThresholdCVPCS_400G(), measurementInfo.getFailureThresholdCVPCS_800G(),
                                            measurementInfo.getFailureThresholdForOneWayPrbsMeasurement(), measurementInfo.getFailureThresholdForRoundTripPrbsMeasurement(),
                                            measurementInfo.getLatencyObservationPeriod(), measurementInfo.getLatencyMeasurementFrequency(),
                                            filteredPmCounters, measurementInfo.getErrorInsertionMonitoringDirection(), measurementInfo.getErrorInsertionObservationPeriod(),
                                            measurementInfo.getErrorInsertionMeasurementFrequency(), pmDataMap);

                                    // Server rates for which PSS PRBS measurements are skipped in
                                    // the custom branch, matching the standard branch's inline
                                    // check.
                                    List<Integer> excludedRates = Arrays.asList(234, 30, 40, 100);



                                    // Custom dispatch by test type, ignoring case: test signal,
                                    // test signal with latency, errorInsertion and LATENCY. Any
                                    // other type only logs a warning.
                                    if (testType.equalsIgnoreCase(ServiceTestingHelper.TESTSIGNAL)) {
                                        if (null != supportedTestSignal && supportedTestSignal.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {
                                            LOG.debug("Running EthernetIdle test for connId {}", connId);
                                            serviceTestingService.measureEthernetIdle(serviceTestingParam);
                                        } else if (null != supportedTestSignal && supportedTestSignal.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
                                           
                                            // For PSSPRBS the parameters are rebuilt with the
                                            // tested connection's id in place of the server id, as
                                            // in the standard PSS PRBS path.
                                            serviceTestingParam = new ServiceTestingParameter(connId, taskId, connId,
                                                    sessionId, requestId, isUser, clogStatus, jobId, conn.getInvariantConnID(),
                                                    supportedTestSignal, serviceTestingOPSBData, serverConnIdList,
                                                    counter, isCustomServiceTesting, testType, measurementInfo.getTestDirection(),
                                                    measurementInfo.getTestScope(), measurementInfo.getExternalFiberJumpers(),
                                                    measurementInfo.isQmarginMonitoring(), measurementInfo.getEthernetIdleMonitoringDirection(),
                                                    measurementInfo.getEthernetIdleObservationPeriod(), measurementInfo.getEthernetIdleMeasurementFrequency(),
                                                    measurementInfo.getPrbsMonitoringDirection(), measurementInfo.getPrbsObservationPeriod(),
                                                    measurementInfo.getPrbsMeasurementFrequency(), measurementInfo.getFailureThresholdODUBBE_ODU4(),
                                                    measurementInfo.getFailureThresholdODUBBE_ODUFlex400Gbe(), measurementInfo.getFailureThresholdODUBBE_ODUTC1(),
                                                    measurementInfo.getFailureThresholdODUBBE_ODUTC4(), measurementInfo.getFailureThresholdODUBBE_ODUTC8(),
                                                    measurementInfo.getFailureThresholdForODUUAS(), measurementInfo.getFailureThresholdForFEC_UCB(),
                                                    measurementInfo.getFailureThresholdCVPCS_100G(), measurementInfo.getFailureThresholdCVPCS_400G(),
                                                    measurementInfo.getFailureThresholdCVPCS_800G(), measurementInfo.getFailureThresholdForOneWayPrbsMeasurement(),
                                                    measurementInfo.getFailureThresholdForRoundTripPrbsMeasurement(), measurementInfo.getLatencyObservationPeriod(),
                                                    measurementInfo.getLatencyMeasurementFrequency(), filteredPmCounters, measurementInfo.getErrorInsertionMonitoringDirection(),
                                                    measurementInfo.getErrorInsertionObservationPeriod(), measurementInfo.getEthernetIdleMeasurementFrequency(),
                                                    pmDataMap);

                                                if (!excludedRates.contains(serverConn.getConnRate())) {
                                                    LOG.debug("Running PSS_PRBS test for connId {}", connId);
                                                    serviceTestingService.measurePSS_PRBSAndLatency(serviceTestingParam);
                                                    counter++;
                                                }

                                        }
                                    } else if (testType.equalsIgnoreCase(ServiceTestingHelper.TESTSIGNALANDLATENCY)) {
                                        if (null != supportedTestSignal && supportedTestSignal.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {
                                            LOG.debug("Running EthernetIdle test (testsignal&latency) for connId {}", connId);
                                            serviceTestingService.measureEthernetIdleAndLatency(serviceTestingParam);
                                        } else if (supportedTestSignal.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {

                                            ServiceTestingParameter serviceTestingParam1 = new ServiceTestingParameter(connId, taskId, connId, sessionId, requestId, isUser, clogStatus, jobId,
                                                    conn.getInvariantConnID(), supportedTestSignal, serviceTestingOPSBData,
                                                    serverConnIdList, counter, isCustomServiceTesting, testType, measurementInfo.getTestDirection(), measurementInfo.getTestScope(), measurementInfo.getExternalFiberJumpers(), measurementInfo.isQmarginMonitoring(),
                                                    measurementInfo.getEthernetIdleMonitoringDirection(), measurementInfo.getEthernetIdleObservationPeriod(),
                                                    measurementInfo.getEthernetIdleMeasurementFrequency(), measurementInfo.getPrbsMonitoringDirection(),
                                                    measurementInfo.getPrbsObservationPeriod(), measurementInfo.getPrbsMeasurementFrequency(),
                                                    measurementInfo.getFailureThresholdODUBBE_ODU4(), measurementInfo.getFailureThresholdODUBBE_ODUFlex400Gbe(),
                                                    measurementInfo.getFailureThresholdODUBBE_ODUTC1(), measurementInfo.getFailureThresholdODUBBE_ODUTC4(),
                                                    measurementInfo.getFailureThresholdODUBBE_ODUTC8(), measurementInfo.getFailureThresholdForODUUAS(),
                                                    measurementInfo.getFailureThresholdForFEC_UCB(), measurementInfo.getFailureThresholdCVPCS_100G(),
                                                    measurementInfo.getFailureThresholdCVPCS_400G(), measurementInfo.getFailureThresholdCVPCS_800G(),
                                                    measurementInfo.getFailureThresholdForOneWayPrbsMeasurement(), measurementInfo.getFailureThresholdForRoundTripPrbsMeasurement(),
                                                    measurementInfo.getLatencyObservationPeriod(), measurementInfo.getLatencyMeasurementFrequency(),
                                                    filteredPmCounters, measurementInfo.getErrorInsertionMonitoringDirection(), measurementInfo.getErrorInsertionObservationPeriod(),
                                                    measurementInfo.getEthernetIdleMeasurementFrequency(), pmDataMap);

                                            if (!excludedRates.contains(serverConn.getConnRate())) {
                                                LOG.debug("Running PSS_PRBS test for connId {}", connId);
                                                serviceTestingService.measurePSS_PRBSAndLatency(serviceTestingParam1);
                                                counter++;
                                            }
                                        }
                                    } else if (testType.equalsIgnoreCase("errorInsertion")) {
                                        if (null != supportedTestSignal && supportedTestSignal.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {
                                            LOG.debug("Running EthernetIdle test (testsignal&latency) for connId {}", connId);
                                            serviceTestingService.measureErrorInsertionEthernetIdle(serviceTestingParam);
                                        } else if (supportedTestSignal.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
                                            ServiceTestingParameter serviceTestingParam2 = new ServiceTestingParameter(connId, taskId, connId, sessionId, requestId, isUser, clogStatus, jobId,
                                                    conn.getInvariantConnID(), supportedTestSignal, serviceTestingOPSBData,
                                                    serverConnIdList, counter, isCustomServiceTesting, testType, measurementInfo.getTestDirection(), measurementInfo.getTestScope(), measurementInfo.getExternalFiberJumpers(), measurementInfo.isQmarginMonitoring(),
                                                    measurementInfo.getEthernetIdleMonitoringDirection(), measurementInfo.getEthernetIdleObservationPeriod(),
                                                    measurementInfo.getEthernetIdleMeasurementFrequency(), measurementInfo.getPrbsMonitoringDirection(),
                                                    measurementInfo.getPrbsObservationPeriod(), measurementInfo.getPrbsMeasurementFrequency(),
                                                    measurementInfo.getFailureThresholdODUBBE_ODU4(), measurementInfo.getFailureThresholdODUBBE_ODUFlex400Gbe(),
                                                    measurementInfo.getFailureThresholdODUBBE_ODUTC1(), measurementInfo.getFailureThresholdODUBBE_ODUTC4(),
                                                    measurementInfo.getFailureThresholdODUBBE_ODUTC8(), measurementInfo.getFailureThresholdForODUUAS(),
                                                    measurementInfo.getFailureThresholdForFEC_UCB(), measurementInfo.getFailureThresholdCVPCS_100G(),
                                                    measurementInfo.getFailureThresholdCVPCS_400G(), measurementInfo.getFailureThresholdCVPCS_800G(),
                                                    measurementInfo.getFailureThresholdForOneWayPrbsMeasurement(), measurementInfo.getFailureThresholdForRoundTripPrbsMeasurement(),
                                                    measurementInfo.getLatencyObservationPeriod(), measurementInfo.getLatencyMeasurementFrequency(),
                                                    filteredPmCounters, measurementInfo.getErrorInsertionMonitoringDirection(), measurementInfo.getErrorInsertionObservationPeriod(),
                                                    measurementInfo.getErrorInsertionMeasurementFrequency(), pmDataMap);

                                            if (!excludedRates.contains(serverConn.getConnRate())) {
                                                LOG.debug("Running PSS_PRBS test for connId {}", connId);
                                                serviceTestingService.measureErrorInsertionPSSPRBS(serviceTestingParam2);
                                                counter++;
                                            }
                                        }
                                    } else if (testType.equalsIgnoreCase("LATENCY")) {
                                if (null != supportedTestSignal && supportedTestSignal.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {
                                    LOG.debug("Running latency-only test for connId {}", connId);
                                    serviceTestingService.measureLatency(serviceTestingParam);
                                }
                            } else {
                                LOG.warn("Test Testype is not Valid for selected Connections");
                                }
                            }
                    }
                }
                }
            } catch (Exception e) {
                LOG.error("Exception in run method ", e);
                if (measurementInfo != null) {
                    // opsbMarkedConnIds is set only after the group was marked in progress, so a
                    // failure before that point leaves the group status untouched.
                    if (opsbMarkedConnIds != null) {
                        stHelper.updateConnParamForOPSB(opsbMarkedConnIds, measurementInfo.getServiceTestingOPSBData(), ServiceTestingHelper.FAILED);
                    }
                    commandJobUtil.updateTaskWithStatus(measurementInfo.getTaskId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
                    commandJobUtil.updateJobWithStatus(measurementInfo.getJobId(), JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
                    serviceTestingValidator.stopClogEvent(measurementInfo.getSessionId(), measurementInfo.getRequestId(), RequestStatus.Failed, measurementInfo.getIsUser());
                }
            }
        }
    }

}
