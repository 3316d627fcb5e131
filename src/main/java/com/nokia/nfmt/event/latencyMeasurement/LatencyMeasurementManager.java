/*
 * Decides which optical connections need a latency computation, creates a tracking job for each
 * one and runs it on a background executor. Events arrive through triggerLatencyMsrment and user
 * requests through measureLatencyForConnectionList. Both expand a connection into the services or
 * tunnels that should actually be measured, and each result passes through enqueuEvent or
 * latencyCreationEvent into the shared priority queue dmTriggerEventQueue. Each call to
 * latencyCreationEvent submits the single LatencyUpdateTask once, and each run polls one entry,
 * validates it and hands it to the measurement service. markConnAsEligibleForPolling and
 * searchAndEnqueueServices do not queue anything: they write a dmNeeded time so that a later pass
 * picks the connection up.
 */
package com.nokia.nfmt.event.latencyMeasurement;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.belvevan.oms1350.wdm.common.model.LatencyAttrsForSync;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.ServersForLatencyComputation;
import com.lucent.oms.idl.connectionDefs.ConnectionState_T;
import com.nokia.nfmt.common.capability.CcsWrapper;
import com.nokia.nfmt.event.OtnEventProcessor;
import com.nokia.nfmt.event.latencyMeasurement.cmd.LatencyMeasurementRetrieveCmd;
import com.nokia.nfmt.event.latencyMeasurement.model.LatencyMeasurementConnectionData;
import com.nokia.nfmt.event.latencyMeasurement.model.LatencyMeasurmenetInfo;
import com.nokia.nfmt.event.latencyMeasurement.model.MeasureLatencyParameter;
import com.nokia.nfmt.model.TpParameterNameNumEnum;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.common.OtnTpUtil;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Ne;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnNccomponent;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionType;
import com.nokia.oms1350.otn.entities.enums.dsTPdata.TPType;
import com.nokia.util.cmd.CommandJobUtil;
import com.nokia.ws.common.authorization.manager.WSAuthorizationManager;
import com.nokia.wsnoc.wdm.common.model.latency.ComputeLatencyJobInfo;
import com.nokia.wsnoc.wdm.common.model.latency.ConnLatencyContext;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * This class manages the latency measurement events for each event.
 */
@Component("LatencyMeasurementManager")
public class LatencyMeasurementManager implements OtnEventProcessor {

    /**
     * Value of getServiceRate that marks a connection as a service. Every method here uses this
     * comparison to choose between service handling (queue the connection itself) and
     * infrastructure handling (expand it to primary connections, services or tunnels first).
     */
    private static final int IS_SERVICE_CONN = 1;

    private final static Logger LOG = LoggerFactory.getLogger(LatencyMeasurementManager.class);

    /**
     * Shared between the threads that add events and the executor thread that polls them. The
     * comparator puts the highest priority first. The capacity of 10 is only the initial size,
     * because PriorityBlockingQueue grows without bound. Adds are made while holding the queue's
     * own monitor, so the contains, remove and add steps in latencyCreationEvent act as one step
     * for every caller that adds.
     */
    private PriorityBlockingQueue<LatencyMeasurmenetInfo> dmTriggerEventQueue = new PriorityBlockingQueue<>(10, new ConnectionPriorityComparator());

    List<Integer> mgmtPlaneCategories = List.of(1, 6, 11, 13, 12);

    /**
     * Connection categories that stop an OTU or OTSiG rate connection from being expanded into its
     * tunnels. In the on-demand and event paths, such a connection ends with no primary ids and is
     * then left out of the queue, and infraConnValidation rejects it if it reaches a run.
     */
    List<Integer> ctrlPlaneCategories = List.of(5, 6, 14,
            15, 19, 20, 10);


    /**
     * Runs LatencyUpdateTask. The injected bean can be replaced through setExecutorSvcForLatency.
     */
    @Autowired
    @Qualifier("latencyMsrmentHandlingExecutor")
    private Executor executorSvcForLatency;

    /**
     * One Runnable instance is submitted again and again. It has no fields of its own and works
     * only on the outer queue and beans, so concurrent runs share nothing except what the queue
     * hands out.
     */
    private LatencyUpdateTask latencyUpdateTask = new LatencyUpdateTask();

    @Autowired
    @Qualifier("LatencyMeasurementServiceImpl")
    private LatencyMeasurementService latencyMeasureLatencySvcImpl;

    @Autowired
    private OtnTpUtil otnTpUtil;
    @Autowired
    private LatencyMeasurementValidator lMValidator;

    @Autowired
    @Qualifier("otnConnBrowser")
    private NetworkConnectionBrowser netConnBrowser;

    @Autowired
    private ConnectionBrowserDAO connBrowserDao;

    @Autowired
    private MultipleRepliesFactoryImpl multipleRepliesFactory;

    @Autowired
    @Qualifier("ccsWrapper")
    private CcsWrapper ccsWrapper;

    @Autowired
    CommandJobUtil commandJobUtil;

    @Autowired
    NCBrowserJdbcDao connBrowser;

    @Autowired
    LatencyMeasurementRetrieveCmd latencyMeasurementRetrieveCmd;

    @Autowired
    OtnNodeUtil otnNodeUtil;

    @Autowired
    private LatencyMeasurementUtil lmUtil;

    @Autowired
    @Qualifier("otnSysParamProperties")
    private OmsAppSystemParameters otnSysParamProperties;

    @Autowired
    @Qualifier("genericOtnTpUtil")
    private GenericOtnTpUtil genericOtnTpUtil;

    @Autowired
    private WSAuthorizationManager wsAuthorizationManager;

    /**
     * Replaces the injected executor and logs the class of the new one when it is not null, which
     * shows which implementation will run the queued work.
     */
    public void setExecutorSvcForLatency(Executor executorSvcForLatency) {
        this.executorSvcForLatency = executorSvcForLatency;
        if (null != executorSvcForLatency) {
            LOG.debug("executorSvcForLatency.class {}", executorSvcForLatency.getClass().getName());
        }
    }

    /**
     * Builds the queue entry, gives it a priority, clears the latency values stored for the
     * affected connection, puts the entry into the queue and schedules one run. Priorities apply
     * only to non-service connections: an ODU-rate connection whose immediate server has an OTU
     * rate gets 2, any other ODU-rate connection gets 1, an OTU-rate connection gets 3, and
     * services and all other rates get 0. For example, if an ODU over another ODU (priority 1) is
     * queued first and an OTU (priority 3) second, the OTU is still polled first.
     */
    public void latencyCreationEvent(LatencyMeasurementConnectionData lmConnectionData, String latencyValueInDb) {

        LOG.debug("Latency connection data {}", lmConnectionData);
        LatencyMeasurmenetInfo latencyMeasurmenetInfo = new LatencyMeasurmenetInfo(lmConnectionData.getConnId(),
                lmConnectionData.getJobId(), lmConnectionData.getTaskId(), lmConnectionData.isOnDemand(),
                lmConnectionData.getRequestId(), lmConnectionData.getSessionId(), lmConnectionData.getEventType(), lmConnectionData.getIsValidUser(),
                lmConnectionData.isOnDemand(), lmConnectionData.isLongLLOrTerm(), latencyValueInDb);

        // Starts the trigger list with this event's type. A run later turns each entry into a
        // numbered subtask, using the label from getMapped.
        latencyMeasurmenetInfo.getTriggerConditions().add(lmConnectionData.getEventType());

        // The connection is dereferenced at once, so the id must belong to an existing connection.
        NetworkConnection conn = netConnBrowser.getNetworkConnectionById(lmConnectionData.getConnId());
        boolean isSvcConn = conn.getServiceRate() == IS_SERVICE_CONN;
        ConnectionRate connRate = ConnectionRate.fromValue(conn.getConnRate());
        int priority = 0;
        if (!isSvcConn) {
            // A rate counts as ODU if either the ConnectionRate classification or the oduRates
            // constant list accepts it.
            if (ConnectionRate.isODURate(connRate) || LatencyMeasurementConstants.oduRates.contains(conn.getConnRate())) {
                int immServerConnRate = connBrowser.getImmediateServerIdConnRate(Math.toIntExact(lmConnectionData.getConnId()));
                ConnectionRate immConnRate = ConnectionRate.fromValue(immServerConnRate);
                LOG.debug("immServerConnRate: {}", immServerConnRate);
                // Both tests must accept the server rate for it to count as OTU here. If the rate
                // is in otuRates but isOTURate rejects it, the connection gets priority 1, not 2.
                if(ConnectionRate.isOTURate(immConnRate) && LatencyMeasurementConstants.otuRates.contains(immServerConnRate)) {
                    priority = 2;
                } else {
                    priority = 1;
                }
            } else if(ConnectionRate.isOTURate(connRate) || LatencyMeasurementConstants.otuRates.contains(conn.getConnRate())) {
                priority = 3;
            }
        }
        LOG.debug("Priority set for the connection id, {} is, {}", lmConnectionData.getConnId(), priority);
        latencyMeasurmenetInfo.setPriority(priority);
        // reset latency values set in db to null before pushing to queue
        if(!isSvcConn) {
            long connId = conn.getId();
            // For an OTU-rate connection the reset is applied to each of its primary connections
            // and never to the OTU itself. A null or empty primary list resets nothing. The
            // timestamp is in epoch seconds, since currentTimeMillis is divided by 1000.
            if (ConnectionRate.isOTURate(connRate) || LatencyMeasurementConstants.otuRates.contains(conn.getConnRate())) {
                List<Long> odukIds = connBrowser.getPrimaryConnection(connId);
                LOG.debug(" ODUkIds :{} ", odukIds);
                if (!(odukIds == null || odukIds.isEmpty())) {
                    for (long odukId : odukIds) {
                        // Writes "SUCCESS" with both latency values null and the current seconds
                        // timestamp. What the true flag and the trailing null mean is decided
                        // inside LatencyMeasurementUtil.
                        lmUtil.updateComputedLatencyValuesBoth(odukId, "SUCCESS", null, null, String.valueOf(System.currentTimeMillis() / 1000), true, null);
                    }
                }
            } else {
                // do this for all remaining non-service connections
                lmUtil.updateComputedLatencyValuesBoth(connId, "SUCCESS", null, null, String.valueOf(System.currentTimeMillis() / 1000), true, null);
            }
        }

        // Holding the queue's monitor keeps the presence check and the replace together, so two
        // callers cannot both see the entry as absent and add it twice. Presence is decided by the
        // equals of LatencyMeasurmenetInfo. When an equal entry already exists, it is removed and
        // this new object is added in its place. The queue then carries the newest job, task,
        // priority and trigger list, and the heap is reordered for the new priority.
        synchronized (dmTriggerEventQueue) {
            boolean existing = dmTriggerEventQueue.contains(latencyMeasurmenetInfo);
            if (!existing) {
                LOG.debug("not already in queue, adding connId now, {}", latencyMeasurmenetInfo.getConnId());
                dmTriggerEventQueue.add(latencyMeasurmenetInfo);
            } else {
                boolean removed = dmTriggerEventQueue.remove(latencyMeasurmenetInfo);
                if (removed) {
                    dmTriggerEventQueue.add(latencyMeasurmenetInfo);
                }
            }
        }
        LOG.debug("ordered dmTriggerEventQueue: ,{}", dmTriggerEventQueue);
        // Schedules exactly one run per call. That run polls whichever entry has the highest
        // priority at that moment, which need not be the entry this call just added.
        executorSvcForLatency.execute(latencyUpdateTask);
    }

    /**
     * Runs one on-demand request per connection id in the map. A failed ODUj service lookup
     * fails that connection's job, and the remaining ids are still processed.
     */
    public void measureLatencyForConnectionList(Map<Long, ComputeLatencyJobInfo> latencyInputValues, String sessionId) {
        // Reads each map value again for every field it needs. Each connection id is processed on
        // its own, and a continue moves on to the next id without touching the others.
        Iterator<Long> ite = latencyInputValues.keySet().iterator();
        while (ite.hasNext()) {
            Long connId = ite.next();
            // Reflects only the connection being processed.
            boolean isLongLLOrTerm = false;
            Long jobId = latencyInputValues.get(connId).getJobId();
            Long taskId = latencyInputValues.get(connId).getTaskId();
            String requestIds = latencyInputValues.get(connId).getRequestId();
            Boolean isValidUser = latencyInputValues.get(connId).getIsValidUser();
            String latencyType = latencyInputValues.get(connId).getLatencyObjectType();
            NetworkConnection conn = netConnBrowser.getNetworkConnectionById(connId);
            ConnectionRate connRate = ConnectionRate.fromValue(conn.getConnRate());
            boolean isSvcConn = conn.getServiceRate() == IS_SERVICE_CONN;
            List<Long> odujOtukPrimaryIds = new ArrayList<>();
            // Only non-service connections are expanded. A service keeps an empty list and is
            // queued as itself below.
            if (!isSvcConn) {
                // handling for OTU at ODUj context
                if ((ConnectionRate.isODURate(connRate) || LatencyMeasurementConstants.oduRates.contains(conn.getConnRate()))) {
                    // Long LL and TERM ODU connections skip the server lookup. They are queued as
                    // themselves and flagged isLongLLOrTerm, so the run computes latency for them
                    // directly.
                    if (!checkIfConnIsLongLL(connId) && !checkIfConnIsTERM(connId, conn.getConnRate())) {
                        // Uses getConnectionRateForImmediateService, which passes over breakout
                        // OTU servers. latencyCreationEvent calls
                        // connBrowser.getImmediateServerIdConnRate for its priority instead.
                        int immServerConnRate = getConnectionRateForImmediateService(connId);
                        LOG.debug("immServerConnRate: {}", immServerConnRate);
                        ConnectionRate immConnRate = ConnectionRate.fromValue(immServerConnRate);
                        // This negates the two-part OTU test from latencyCreationEvent. An ODU
                        // whose server is OTU by both tests keeps an empty list and is queued as
                        // itself. Any other ODU is replaced by its primary connections, or else by
                        // one client service.
                        if(!ConnectionRate.isOTURate(immConnRate) || !LatencyMeasurementConstants.otuRates.contains(immServerConnRate)) {
                            LOG.debug("processing for ODUj - retrieving services for queue");
                            // Looks up the primary connections of the ODUj first. Only when that
                            // list is empty does it fall back to the single service from
                            // getServiceForOduj.
                            odujOtukPrimaryIds = connBrowser.getPrimaryConnection(conn.getId());
                            if(odujOtukPrimaryIds.isEmpty()) {
                                long primarySvcId = connBrowser.getServiceForOduj(connId);
                                LOG.debug("primarySvcId - {}", primarySvcId);
                                // A service id of 0 means no client service was found. The job is
                                // failed with that reason, and the next id in the map is processed.
                                if (primarySvcId == 0) {
                                    createAndUpdateJobWithErrorReason(conn.getId(), conn.getName(),
                                        jobId, taskId, requestIds, sessionId, "Client service could not be found for this connection", isSvcConn, true);
                                    LOG.debug("dropping oduj id since no service was found : {}", conn.getId());
                                    continue;
                                } else {
                                    odujOtukPrimaryIds.add(primarySvcId);
                                }
                            }
                        }
                    } else {
                        LOG.debug("Processing for Long LL and TERM connection for connId - {}", connId);
                        isLongLLOrTerm = true;
                        odujOtukPrimaryIds.add(connId);
                    }
                } else if((ConnectionRate.isOTURate(connRate) || LatencyMeasurementConstants.otuRates.contains(conn.getConnRate()))) {
                    // An OTU in one of the control-plane categories is not expanded. Its list
                    // stays empty, and the okToAddInQueue check below then leaves it out of the
                    // queue.
                    if(!ctrlPlaneCategories.contains(conn.getConnectionCategory())) {
                        LOG.debug("processing for OTUk/OTSIG - retrieving ODUks/OTSiG tunnels for queue");
                        // An OTU is measured through its primary connections. When it has none,
                        // the OTU itself goes into the list, so it is queued directly.
                        odujOtukPrimaryIds = connBrowser.getPrimaryConnection(conn.getId());

                        //if there are no primary ids, the consumed connection is added explicitly
                        if(odujOtukPrimaryIds.isEmpty()) {
                            odujOtukPrimaryIds.add(conn.getId());
                        } else if(odujOtukPrimaryIds.isEmpty() && conn.getNcGroupId() <= 0) {
                            odujOtukPrimaryIds.add(conn.getId());
                        }
                        // Looks up the OTU's immediate servers and drops those with rate 20. When
                        // none remain, latency 0 is stored for the OTU right away with a seconds
                        // timestamp, and its queue entries are still added below.
                        List<ServersForLatencyComputation> immServOfSvcList = connBrowser.getImmediateServersForLatency(conn.getId().intValue());
                        //removing OPSB and OS
                        immServOfSvcList = immServOfSvcList.parallelStream().filter(e -> (e.getServerConnRate() != 20)).collect(Collectors.toList());
                        if (immServOfSvcList.isEmpty()) {
                            // mark the OTU latency as 0 when it has no other servers
                            LOG.debug("no servers other than OS/OPS, hence updating latency timestamp and latency value as 0 for OTU id - {}", conn.getId());
                            lmUtil.updateComputedLatencyValuesBoth(conn.getId(), "SUCCESS", "0", "0", String.valueOf(System.currentTimeMillis() / 1000), false, null);
                        }
                    }
                }
            }
            LOG.debug("odujOtukPrimaryIds - {}", odujOtukPrimaryIds);
            // An empty list means the requested connection is queued as itself. Nothing is queued
            // for a control-plane OTU or when the latency object type is TCMTRAIL. latencyType
            // must not be null, because equalsIgnoreCase is called on it.
            if(odujOtukPrimaryIds.isEmpty()) {
                // The event type "USER" has no case in getMapped, so this trigger is later shown
                // with the default label "User".
                LatencyMeasurementConnectionData latencyData = new LatencyMeasurementConnectionData(connId, taskId, jobId, true,
                    requestIds, sessionId, "USER", isValidUser, latencyType, isLongLLOrTerm);

                boolean okToAddInQueue = true;

                if ((ConnectionRate.isOTURate(connRate) || LatencyMeasurementConstants.otuRates.contains(conn.getConnRate())) && ctrlPlaneCategories.contains(conn.getConnectionCategory())) {
                    LOG.debug("Ignoring CP OTU/OTSIG conn Id : {}", conn.getId());
                    okToAddInQueue = false;
                }

                if(!latencyType.equalsIgnoreCase("TCMTRAIL") && okToAddInQueue) {
                    latencyCreationEvent(latencyData, null);
                }

            } else {
                // Each primary id becomes its own queue entry, and all of them carry the same job,
                // task, request and session ids as the requested connection.
                for(Long connectionId : odujOtukPrimaryIds) {
                    LatencyMeasurementConnectionData latencyData = new LatencyMeasurementConnectionData(connectionId, taskId, jobId, true,
                            requestIds, sessionId, "USER", isValidUser, latencyType, isLongLLOrTerm);
                    if(!latencyType.equalsIgnoreCase("TCMTRAIL")) {
                        latencyCreationEvent(latencyData, null);
                    }
                }
            }
        }
    }

    /**
     * Processes one queued entry per run. It records the trigger conditions as subtasks, checks
     * the user, the connection state and the infrastructure type, and then measures. A service of
     * rate 200 is checked server by server. Every other connection goes straight to
     * computeLatency. Each abort path updates the log session and the job itself and then returns.
     * An exception aborts the job only when the job and task ids had already been read.
     */
    class LatencyUpdateTask implements Runnable {
        @Override
        public void run() {
            // Get connection id and fetch its server's server and call measureLatency
           Long jobId = null;
           Long taskId = null;
           try {
                // poll returns the head of the queue, or null when it is empty. The entry need not
                // be the one whose submission started this run.
                LatencyMeasurmenetInfo measurmenetInfo = dmTriggerEventQueue.poll();
                LOG.debug("measurmenetInfo in thread, {}", measurmenetInfo);
                jobId = measurmenetInfo.getJobId();
                taskId = measurmenetInfo.getTaskId();
                String sessionId = measurmenetInfo.getSessionId();
                String requestId = measurmenetInfo.getRequestId();
                Boolean isUser = measurmenetInfo.getIsUser();
                String eventType = measurmenetInfo.getEventType();
                boolean isValiduser = measurmenetInfo.getIsValidUser();
                String latencyValueInDb = measurmenetInfo.getLatencyValueInDb();
                // True only when the stored flag is "true" (case-insensitive) and the event is
                // CET_ADD or CET_REARRANGE. For example, "TRUE" with CET_ADD gives true, while
                // "true" with CET_PROT_SWITCH gives false. Entries from the on-demand path carry a
                // null flag, so for them this is false.
                boolean isImmediateTrigger = ((null != latencyValueInDb && "true".equalsIgnoreCase(latencyValueInDb)) && (null != eventType && (eventType.equals("CET_ADD") || eventType.equals("CET_REARRANGE"))));
                Long connId = measurmenetInfo.getConnId();

                boolean isOnDemand = measurmenetInfo.isOnDemand();
                boolean isLongLLOrTerm = measurmenetInfo.isLongLLOrTerm();

                LOG.debug("sessionId = {}, requestId = {},jobId = {},taskId = {}, isUser = {}, isValiduser = {}", sessionId, requestId,
                        jobId, taskId, isUser, isValiduser);

                NetworkConnection conn = netConnBrowser.getNetworkConnectionById(connId);
                boolean isSvcConn = conn.getServiceRate() == IS_SERVICE_CONN;
                String taskName = conn.getName();

                int msgIndex = 1;
                // Creates a completed "Trigger Condition(s)" task under the entry's task, with one
                // subtask per trigger numbered from 1. For example, triggers [CET_ADD,
                // CET_RESTORATION] give "Trigger # 1" labelled Creation and "Trigger # 2" labelled
                // Restoration. Because this runs before validation, the triggers are recorded even
                // for runs that abort.
                TaskInfo taskInfoTrig =  commandJobUtil.createTaskInfoDetails(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK,
                            JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, taskName, "Trigger Condition(s)", "");
                
                int trCnt = 1;
                for(String trigger :  measurmenetInfo.getTriggerConditions()){
                    commandJobUtil.createTaskInfo(taskInfoTrig.getHandle(), JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK,
                    JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, "Trigger # "+trCnt++, getMapped(trigger));
                    }
                commandJobUtil.updateTaskInfo(taskInfoTrig.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, null);
                
                RequestStatus clogStatus = null;
                boolean isOkToContinue = true;

                // The user and state check applies to every connection, and the infrastructure
                // check only to non-services. Each check writes its own failure to the log session
                // and the job, so a false result here only needs a return.
                isOkToContinue = checkUserAndConnState(isUser, isValiduser, conn, jobId, taskId, sessionId,requestId);

                if (isOkToContinue && !isSvcConn) {
                    isOkToContinue = infraConnValidation(isUser,conn,jobId,taskId,sessionId,requestId);
                }
                if(!isOkToContinue)
                {
                    LOG.debug("aborting due to");
                    return;
                }

                // Only services with rate 200 are validated server by server. Services of other
                // rates and every infrastructure connection go to the else branch at the end.
                if(conn.getConnRate() == 200 && isSvcConn) {
                    //Need to find the service's ODUj server and then get its server

                    List<ParentChildTuple> allImmediateServerIdList = connBrowserDao.getImmediateServerConnectionIdMap(connId);
                    LOG.debug("connId= {} :: allServerIdList {}", connId, allImmediateServerIdList);

                    // Finds the NE of the A1 endpoint through its node handle, to read its NE
                    // type. Every lookup in this chain must return a value.
                    Integer nprNeId = otnNodeUtil.getOtnNodeByHandle(conn.getA1TPData().getNeId()).getNprcomponentneid();
                    Ason_Ne asonNe = otnNodeUtil.getEmlByNprcomponentId(nprNeId);
                    if (CollectionUtils.isNotEmpty(allImmediateServerIdList)) {
                        // For this one NE type, checks whether the card mode of an endpoint
                        // reports latency support at ODU0. If not, and the first server has rate
                        // 252 or 250, the server list moves one level further up.
                        if((asonNe.getEmlNeType() != null) && asonNe.getEmlNeType().equalsIgnoreCase("1830PSD")) {
                            NetworkConnection serverConn = netConnBrowser.getNetworkConnectionById(allImmediateServerIdList.get(0).getParent());//Get the first immediate server
                            LOG.debug("Inside PSD::{} ::Rate= {}",serverConn.getId() ,serverConn.getConnRate());
                            //check TP cardmode and port supported
                            OtnTp A1tp = otnTpUtil.getOtnTpByTpId(conn.getA1TPData().getTpId());
                            OtnTp Z1tp = otnTpUtil.getOtnTpByTpId(conn.getZ1TPData().getTpId());
                            String A1cardMode ,Z1cardMode;
                            if(A1tp == null || Z1tp == null){
                                LOG.debug("aborting due to tp is null");
                                return;
                            }
                            // The card mode parameter is read from the parent PTP when the
                            // endpoint is a CTP, and from the TP itself in every other case.
                            A1cardMode = A1tp.getTptype()==TPType.TptCtp ?
                                    genericOtnTpUtil.getOtnTpParamByTpIdParamName(A1tp.getPtpid(),TpParameterNameNumEnum.cardmode.getParamNumValue()):
                                    genericOtnTpUtil.getOtnTpParamByTpIdParamName(A1tp.getTpid(),TpParameterNameNumEnum.cardmode.getParamNumValue());
                            Z1cardMode = Z1tp.getTptype() == TPType.TptCtp ?
                                    genericOtnTpUtil.getOtnTpParamByTpIdParamName(Z1tp.getPtpid(), TpParameterNameNumEnum.cardmode.getParamNumValue()):
                                    genericOtnTpUtil.getOtnTpParamByTpIdParamName(Z1tp.getTpid(), TpParameterNameNumEnum.cardmode.getParamNumValue());
                            HashMap<String, HashMap<String, String>> cardmodeParamsA1tp =ccsWrapper.getCardModeParams(A1tp,A1cardMode);
                            HashMap<String, HashMap<String, String>> cardmodeParamsZ1tp =ccsWrapper.getCardModeParams(Z1tp,Z1cardMode);

                            //Getting LatencySupportedPortsAndRate property information from the card mode parameters
                            String a1TpLatencySupportedPortAndRate = null;
                            // Looks up LatencySupportedPortsAndRate in the parameters stored under
                            // the card mode key. A missing map or key leaves the value null.
                            if (cardmodeParamsA1tp != null && cardmodeParamsA1tp.get(A1cardMode) != null) {
                                a1TpLatencySupportedPortAndRate = cardmodeParamsA1tp.get(A1cardMode).get("LatencySupportedPortsAndRate");
                            }

                            String z1TpLatencySupportedPortAndRate = null;
                            if(cardmodeParamsZ1tp != null && cardmodeParamsZ1tp.get(Z1cardMode) != null) {
                                z1TpLatencySupportedPortAndRate = cardmodeParamsZ1tp.get(Z1cardMode).get("LatencySupportedPortsAndRate");
                            }

                            // Initialize latencySupported flag for the connection
                            boolean LatencySupported = false;
                            try {

                                // The property holds a port and a rate joined by "_". For example,
                                // "p1_ODU0" splits into port "p1" and rate "ODU0". When both ends
                                // have a value, support needs a port match on either end and ODU0
                                // on either end. A port matches when the endpoint's lowercased
                                // text contains it. A value without "_" throws
                                // ArrayIndexOutOfBoundsException, which the catch below turns into
                                // not supported.
                                if (A1cardMode != null && Z1cardMode != null && a1TpLatencySupportedPortAndRate != null && z1TpLatencySupportedPortAndRate != null) {
                                    String a1TpRate = a1TpLatencySupportedPortAndRate.split("_")[1];
                                    String z1TpRate = z1TpLatencySupportedPortAndRate.split("_")[1];
                                    String a1TpPort = a1TpLatencySupportedPortAndRate.split("_")[0];
                                    String z1TpPort = z1TpLatencySupportedPortAndRate.split("_")[0];

                                    boolean portCheck = conn.getA1TPData().toString().toLowerCase().contains(a1TpPort) || conn.getZ1TPData().toString().toLowerCase().contains(z1TpPort);
                                    boolean rateCheck = a1TpRate.equalsIgnoreCase("ODU0") || z1TpRate.equalsIgnoreCase("ODU0");
                                    if (portCheck && rateCheck) {
                                        LatencySupported = true;
                                    }
                                }else if (A1cardMode != null && a1TpLatencySupportedPortAndRate != null) {
                                    String a1TpRate = a1TpLatencySupportedPortAndRate.split("_")[1];
                                    String a1TpPort = a1TpLatencySupportedPortAndRate.split("_")[0];
                                    if(conn.getA1TPData().toString().toLowerCase().contains(a1TpPort) && a1TpRate.equalsIgnoreCase("ODU0")) {
                                        LatencySupported = true;
                                    }

                                } else if(Z1cardMode != null && z1TpLatencySupportedPortAndRate != null) {
                                    String z1TpRate = z1TpLatencySupportedPortAndRate.split("_")[1];
                                    String z1TpPort = z1TpLatencySupportedPortAndRate.split("_")[0];
                                    if(conn.getZ1TPData().toString().toLowerCase().contains(z1TpPort) && z1TpRate.equalsIgnoreCase("ODU0")) {
                                        LatencySupported = true;
                                    }
                                }
                            } catch (Exception e) {
                                LOG.error("LatencySupported exception");
                                LatencySupported = false;
                            }

                            // When latency is not supported, the first server is skipped if its
                            // rate is 252 or 250. The list is replaced by that server's own
                            // immediate servers. For example, a service over a server of rate 252
                            // that has two servers of its own goes on with those two.
                            if ((!LatencySupported) && (allImmediateServerIdList != null) && ((serverConn.getConnRate() == 252) || (serverConn.getConnRate() == 250))) {
                                LOG.debug("fetching servers again for PSD case");
                                allImmediateServerIdList = connBrowserDao.getImmediateServerConnectionIdMap(allImmediateServerIdList.get(0).getParent());
                            }
                        }
                        LOG.debug("Service connId ={} :: all immediate serverId List of service {}",connId,allImmediateServerIdList);

                        // An empty list after moving up means no server was found for measurement.
                        // The run logs an error, fails the task, aborts the job and stops.
                        if(allImmediateServerIdList != null && allImmediateServerIdList.isEmpty()){    // Here abort the measurement in the PSD case
                            LOG.debug("This abort due to PSD case");
                            String errorReason = "Unable to retreive ODUj server for the service ";
                            String taskDetail = "ODUj validation";
                            lmUtil.updateClogEvent(sessionId, requestId, String.valueOf(msgIndex), RequestType.Error, errorReason + conn.getName(),
                                    new String[]{"Compute latency validation failed"}, isUser);
                            clogStatus = RequestStatus.Failed;
                            lmUtil.stopClogEvent(sessionId, requestId, clogStatus, isUser);
                            TaskInfo taskInfo =  commandJobUtil.createTaskInfoDetails(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK,
                                    JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, taskName, taskDetail, errorReason);
                            commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetail);
                            commandJobUtil.updateTaskWithStatus(taskId, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
                            commandJobUtil.updateJobWithStatus(jobId, JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
                            return;
                        }

                        // Validates each server. Servers that pass with code 0 add their measure
                        // parameters to mlpList. allDM turns false as soon as a server passes with
                        // code 1, and isAbort records an abort that happens inside the loop.
                        if(CollectionUtils.isNotEmpty(allImmediateServerIdList)){
                                boolean allDM = true;
                                boolean isAbort = false;
                                List<MeasureLatencyParameter> mlpList = new ArrayList<>();
                                for(int i=0; i<allImmediateServerIdList.size(); i++) {
                                ParentChildTuple parentChildTuple = allImmediateServerIdList.get(i);
                                LOG.debug("parent={} :: child={}",parentChildTuple.getParent(),parentChildTuple.getChild());
                                Long serverConnId = parentChildTuple.getParent();
                                NetworkConnection serverConn = netConnBrowser.getNetworkConnectionById(serverConnId);

                                if (conn != null) {
                                    // For display protection type 3 or 5, a server that is missing
                                    // or has rate 20 is skipped entirely, with no validation and
                                    // no parameters.
                                    if ((conn.getDisplayProtectionType() == 3 || conn.getDisplayProtectionType() == 5) && (serverConn == null || serverConn.getConnRate() == 20)) {
                                        LOG.debug("ignoring validation check for server connection for Ycable/OPSB : {}", serverConn);
                                    }else {
                                        //perform all validations : if validation status is 0, then do latency computation or if its 1, then its not applicable or if its 3 then abort
                                        int valdn = lMValidator.validateForAutoLatency(conn, serverConn, sessionId, requestId, taskId, isUser);
                                        LOG.debug("server id = {}, validation = {}", serverConnId, valdn);
                                        // Code 3 fails the task and aborts the job, but the loop
                                        // does not stop. The code then also reaches the final else
                                        // below. Because this service's rate is 200 there, a
                                        // server whose rate is not 20 also sets isAbort and sends
                                        // the same updates a second time.
                                        if (valdn == 3) {
                                            clogStatus = RequestStatus.Failed;
                                            lmUtil.stopClogEvent(sessionId, requestId, clogStatus, isUser);
                                            commandJobUtil.updateTaskWithStatus(taskId, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
                                            commandJobUtil.updateJobWithStatus(jobId, JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
                                        }
                                        if (valdn == 2) {
                                            LOG.debug("latency applicable for connection Id={} need to requeue", connId);

                                            // Code 2 stores a dmNeeded time in the future for the
                                            // service and ends the run without changing the job,
                                            // so the service is picked up again once that time has
                                            // passed.
                                            connBrowser.insertOrUpdateConnectionParamOfNC(getFutureDmNeededInfo(connId));
                                            return;
                                        } else if (valdn < 2) {
                                            if (valdn == -1) { //complete moving to DLCF
                                                clogStatus = RequestStatus.Failed;
                                                lmUtil.stopClogEvent(sessionId, requestId, clogStatus, isUser);
                                                commandJobUtil.updateTaskWithStatus(taskId, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
                                                commandJobUtil.updateJobWithStatus(jobId, JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
                                                LOG.debug("marking as DLCF even though don't know which one DM/DLC is applicable");
                                                lmUtil.updateComputedLatencyValuesBoth(connId, "DLCF", "0", "0", String.valueOf(System.currentTimeMillis() / 1000), false, null);
                                            } else {
                                                LOG.debug("latency applicable for connection Id={}", connId);
                                                LOG.debug("Found immediate parent = {}", serverConnId);
                                                // Codes 0 and 1 build one parameter per NC component
                                                // of the server. Only code 0 keeps them in mlpList,
                                                // and code 1 only clears allDM. A server with no
                                                // components changes neither.
                                                List<OtnNccomponent> odujNCComp = lmUtil.getNCComponentForLatency(serverConnId);
                                                LOG.debug("oduj NC components retrieved {}", odujNCComp.size());
                                                for (OtnNccomponent odujNCComponent : odujNCComp) {
                                                    MeasureLatencyParameter latencyParam = new MeasureLatencyParameter(serverConnId, taskId, connId, sessionId, requestId, isUser, clogStatus, jobId, odujNCComponent);
                                                    if (valdn == 0) {
                                                        mlpList.add(latencyParam);
                                                        allDM &= true;
                                                    } else {
                                                        allDM &= false;
                                                    }
                                                }
                                                // Blocks the executor thread for 2 seconds after
                                                // each server that passed with code 0 or 1. A
                                                // service with three such servers therefore holds
                                                // the thread for at least 6 seconds.
                                                Thread.sleep(2000);
                                            }
                                        } else {
                                            if(conn.getConnRate() == 200 && serverConn.getConnRate() != 20) {
                                                isAbort = true;
                                                LOG.debug("aborting because of server {}", serverConn.getId());
                                                clogStatus = RequestStatus.Failed;
                                                lmUtil.stopClogEvent(sessionId, requestId, clogStatus, isUser);
                                                commandJobUtil.updateTaskWithStatus(taskId, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
                                                commandJobUtil.updateJobWithStatus(jobId, JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
                                            }
                                        }
                                    }
                                }
                            }
                            LOG.debug("isAbort = {}, allDM = {}", isAbort, allDM);
                            // When nothing aborted: if no server returned code 1, measureLatency
                            // runs once per collected NC component. Otherwise the collected
                            // parameters are dropped and computeLatency runs for the whole
                            // service. For example, with one server at 0 and one at 1,
                            // computeLatency runs. If every server was skipped, mlpList is empty
                            // and nothing is measured.
                            if(!isAbort) {
                                if (allDM){ //means all servers are being computed
                                    for (MeasureLatencyParameter latencyParam : mlpList) {
                                        latencyMeasureLatencySvcImpl.measureLatency(latencyParam);
                                    }
                                } else {
                                    latencyMeasureLatencySvcImpl.computeLatency(conn, jobId, taskId, isUser, sessionId, requestId, isOnDemand, isLongLLOrTerm, isImmediateTrigger);
                                }
                            }
                        }

                    } else {
                        // A rate-200 service with no immediate servers at all is aborted with its
                        // own reason and task detail.
                        LOG.debug("Unable to find immediate servers of the connection id {}, aborting", connId);
                        
                        String errorReason = "Unable to retreive servers for the service ";
                        String taskDetail = "Server hierarchy validation";
                        lmUtil.updateClogEvent(sessionId, requestId, String.valueOf(msgIndex), RequestType.Error, errorReason + conn.getName(),
                                new String[]{"Compute latency validation failed"}, isUser);
                        clogStatus = RequestStatus.Failed;
                        lmUtil.stopClogEvent(sessionId, requestId, clogStatus, isUser);
                        TaskInfo taskInfo =  commandJobUtil.createTaskInfoDetails(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK,
                                JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, taskName, taskDetail, errorReason);
                        commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetail);
                        commandJobUtil.updateTaskWithStatus(taskId, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
                        commandJobUtil.updateJobWithStatus(jobId, JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
                    }
                } else {
                    // Non-services, and services whose rate is not 200, are handed whole to
                    // computeLatency with the entry's flags.
                    latencyMeasureLatencySvcImpl.computeLatency(conn, jobId, taskId, isUser, sessionId, requestId, isOnDemand, isLongLLOrTerm, isImmediateTrigger);
                }
            } catch (Exception e) {
               // Catches any failure in the run, including a failed job update. The task and job
               // are marked only when both ids were read before the failure. The log session is
               // not stopped here.
               LOG.error("There is a error in latency measurement", e);
               if(taskId != null && jobId != null) {
                   commandJobUtil.updateTaskWithStatus(taskId, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
                   commandJobUtil.updateJobWithStatus(jobId, JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
               }
           }
       }

        /**
         * Checks valid user, In-Effect state of connection
         * @param isUser
         * @param isValiduser
         * @param conn
         * @param jobId
         * @param taskId
         * @param sessionId
         * @param requestId
         */
        private boolean checkUserAndConnState(Boolean isUser, boolean isValiduser, NetworkConnection conn, Long jobId, Long taskId, String sessionId, String requestId) {
            // Fails when a user request comes from a user who is not valid, or when the connection
            // is not in effect. If both are true, the state message is used. Unlike the other
            // aborts, this one marks the job COMPLETED with a FAILURE task. isUser must not be
            // null, because it is unboxed.
            if (((isUser && !isValiduser) || conn.getConnectionState() != ConnectionState_T.CST_IN_EFFECT.value())) {
                String errorReason = "";
                String taskDetail = "Connection Type validations";
                int msgIndex = 1;
                if (conn.getConnectionState() != ConnectionState_T.CST_IN_EFFECT.value()) {
                    errorReason = conn.getName() + " Service Not in Commissioned State";
                } else if (isUser) {
                    errorReason = "Operation not permitted for this user as one or more involved Network Elements not in the user's domain";
                }

                // Uses the entry's task id as the parent handle, so the failure detail appears
                // under the same task.
                Long handle = taskId;
                lmUtil.updateClogEvent(sessionId, requestId, String.valueOf(msgIndex++), RequestType.Error, errorReason,
                        new String[]{"Compute latency validation failed"}, isUser);
                lmUtil.stopClogEvent(sessionId, requestId, RequestStatus.Failed, isUser);
                commandJobUtil.updateTaskWithStatus(taskId, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
                commandJobUtil.updateJobWithStatus(jobId, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
                TaskInfo taskInfo =  commandJobUtil.createTaskInfoDetails(handle, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK,
                        JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, conn.getName(), taskDetail, errorReason);
                commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetail);
                return false;
            }
            return true;
        }

        /**
         * Rejects OMS/OS/OTS connections and control plane OTU/OTSIG connections
         * @param isUser
         * @param conn
         * @param jobId
         * @param taskId
         * @param sessionId
         * @param requestId
         */
        private boolean infraConnValidation(Boolean isUser, NetworkConnection conn, Long jobId, Long taskId, String sessionId, String requestId) {
            // Checks OMS, OS and OTS rates first and control-plane OTU or OTSiG second, and
            // returns true for everything else. A rejection marks the job COMPLETED with a FAILURE
            // task, the same way checkUserAndConnState does.
            ConnectionRate connRate = ConnectionRate.fromValue(conn.getConnRate());
            LOG.debug("infraConnValidation id - {}, rate - {}, category - {}", conn.getId(), conn.getConnRate(), conn.getConnectionCategory());
            String errorReason = "";
            String taskDetail = "Infra Connection Type validations";
            int msgIndex = 1;
            if((connRate == ConnectionRate.LR_OMS || connRate == ConnectionRate.LR_OS || connRate == ConnectionRate.LR_OTS)) {
                LOG.error("Latency computation not supported for OMS/OS/OTS connections");
                errorReason = "Latency computation not supported for OMS/OS/OTS connections";

            } else if ((ConnectionRate.isOTURate(connRate) || LatencyMeasurementConstants.otuRates.contains(conn.getConnRate())) && ctrlPlaneCategories.contains(conn.getConnectionCategory())) {
                LOG.error("Latency computation not supported for OTU/OTSIG connections in control plane");
                errorReason = "Latency computation not supported for OTU/OTSIG connections in control plane";
            } else {
                return true;
            }

            Long handle = taskId;
            lmUtil.updateClogEvent(sessionId, requestId, String.valueOf(msgIndex++), RequestType.Error, errorReason,
                    new String[]{"Compute latency validation failed - "+errorReason}, isUser);
            lmUtil.stopClogEvent(sessionId, requestId, RequestStatus.Failed, isUser);
            commandJobUtil.updateTaskWithStatus(taskId, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
            commandJobUtil.updateJobWithStatus(jobId, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
            TaskInfo taskInfo =  commandJobUtil.createTaskInfoDetails(handle, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK,
                    JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, conn.getName(), taskDetail, errorReason);
            commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetail);
            // only OMS/OS/OTS connections are marked as DLCF
            if (connRate == ConnectionRate.LR_OMS || connRate == ConnectionRate.LR_OS || connRate == ConnectionRate.LR_OTS) {
                // The latency values written here are the text "null", not Java null.
                lmUtil.updateComputedLatencyValuesBoth(conn.getId(), "DLCF", "null",
                        "null", String.valueOf(System.currentTimeMillis() / 1000), false,null);
            }
            return false;
        }
    /**
     * Turns a trigger event type into a task label. Both protection switch types share one label.
     * Any other value, including the "USER" type from on-demand requests, gets "User". A null
     * trigger would make the switch throw NullPointerException.
     */
    private String getMapped(String trigger) {
        String ret = "User";
        switch(trigger) {
                 case "CET_ADD":ret = "Creation";
                        break;
                case "CET_CURR_RTE_UPDATE":ret = "Current Route Changed";
                        break;
                case "CET_FIBER_LENGTH_CHANGE":ret = "Fiber Length Updated";
                        break;
                case "CET_INSERT_NODE":ret = "Node Inserted";
                        break;
                case "CET_PROT_SWITCH":
                case "CET_PROT_SWITCH_CP":ret = "Protection Switched";
                        break;
                case "CET_RESTORATION":ret = "Restoration";
                        break;
                case "CET_REARRANGE":ret = "Modification";
                        break;
                case "CET_STARTUP_OR_MIGRATION":ret = "Tomcat startup sync";
                        break;
                }
        return ret;
    }

    /**
     * Builds the connection parameter row that insertOrUpdateConnectionParamOfNC stores. It holds
     * the parameter name dmNeeded, the connection id and a due time in epoch milliseconds. With
     * the default delay of 30 minutes, the value is now plus 30 × 60 × 1000 = 1,800,000 ms.
     * searchAndEnqueueServices skips entries whose due time is still in the future.
     */
    private Map<String, Object> getFutureDmNeededInfo(Long connId) {
        Map<String, Object> ncparam = new HashMap<>();
        ncparam.put("paramName", "dmNeeded");
        ncparam.put("connectionid", connId);
        // set a per connection dmNeeded in the future, delayed by the configured requeue delay in minutes
        long delay = otnSysParamProperties.getPropertyAsLong("OTN_AUTO_LTNCY_REQUEUE_DELAY", 30l)*60*1000;
        ncparam.put("paramValue", Instant.now().toEpochMilli() + delay);
        return ncparam;
    }
    }

    /**
     * Does nothing unless the service_latency feature is available. A connection with order type 5
     * has its event rewritten to CET_REARRANGE. A service whose object type is "Service" is queued
     * after continueMeasurement agrees. For the listed infrastructure events, the connection is
     * expanded like the on-demand path, the related services are gathered, and each is queued.
     * CET_PROT_SWITCH_CP follows a similar route. Any other event type is only logged.
     */
    public void triggerLatencyMsrment(long newConnectionId, boolean isOnDemand, String userName, String eventType, String latencyValueInDb) {
        LOG.debug("inside triggerLatencyMsrment eventType {}, on connectionId {}, isOnDemand = {}, eventType = {}, userName = {}",
                eventType, newConnectionId, isOnDemand, eventType, userName);

          if(!wsAuthorizationManager.isFADSupportedIntheSystem("service_latency")) {
              LOG.trace("Automatic Latency License not valid!");
              return;
          }
        NetworkConnection conn = netConnBrowser.getNetworkConnectionById(newConnectionId);
        // A missing connection counts as non-service. In the infrastructure branch the null check
        // below then skips the expansion, and since svcs is still empty, nothing is queued.
        boolean isSvcConn = null != conn && conn.getServiceRate() == IS_SERVICE_CONN;
        boolean isLongLLOrTerm = false;
        if(null != conn && conn.getOrderType() == 5){
            eventType = "CET_REARRANGE";
        }
        // Service-rate connections with any other object type fall through to the event branches.
        if (isSvcConn && null != conn && "Service".equals(conn.getObjectType())) {
            if(lMValidator.continueMeasurement(newConnectionId, eventType, 0L, latencyValueInDb)) {
                enqueuEvent(newConnectionId, isOnDemand, userName, eventType, conn, isLongLLOrTerm, latencyValueInDb);
            } else {
                LOG.debug("ignoring svcId : {}", newConnectionId);
            }
        } else if("CET_REARRANGE".equals(eventType) || "CET_INSERT_NODE".equals(eventType)
                || "CET_PROT_SWITCH".equals(eventType) || "CET_FIBER_LENGTH_CHANGE".equals(eventType)
                || "CET_CURR_RTE_UPDATE".equals(eventType) || "CET_RESTORATION".equals(eventType)
                || "CET_ADD".equals(eventType) || "CET_STARTUP_OR_MIGRATION".equals(eventType)
                || "CET_ATTRIBUTE_VALUE_CHANGE".equals(eventType)) {

            // continueMeasurementForInfra decides whether this infrastructure event is processed
            // at all.
            if(!lMValidator.continueMeasurementForInfra(newConnectionId, userName, eventType)) {
                LOG.debug("ignoring infra id : {}", newConnectionId);
                return;
            }

            //this hashmap contains odujId and its corresponding parent id
            //so that if the service isn't running latency, it can update the dmFailedTimeStamp
            Map<Long, Long> odujIdsForSvcTesting = new HashMap<>();
            List<Long> svcs = new ArrayList<>();

            LOG.debug("Service connIds to trigger latency on {}", svcs);

            if (null != conn) {
                List<Long> odujOtukPrimaryIdsFinal = new ArrayList<>();
                List<Long> infraConnIds = new ArrayList<>();
                boolean isInfraConnLongLL = false;
                boolean isInfraConnTerm = false;
                boolean isOmsOrOts = false;
                ConnectionRate connRate = ConnectionRate.fromValue(conn.getConnRate());
                // Long LL and TERM are checked only when the rate is in the oduRates constants.
                // Other rates keep both flags false.
                if(LatencyMeasurementConstants.oduRates.contains(conn.getConnRate())) {
                    isInfraConnLongLL = checkIfConnIsLongLL(newConnectionId);
                    isInfraConnTerm = checkIfConnIsTERM(newConnectionId, conn.getConnRate());
                }
                // Services carried over this server are gathered only for CET_REARRANGE and
                // CET_INSERT_NODE, and only when the connection is neither Long LL nor TERM. They
                // are queued at the end after their own continueMeasurement check.
                svcs = (("CET_REARRANGE".equals(eventType) || "CET_INSERT_NODE".equals(eventType)) && !isInfraConnLongLL && !isInfraConnTerm)
                        ? lmUtil.getServicesForServer(newConnectionId) : new ArrayList<>() ;
                LOG.debug("Service connIds to trigger latency on {}", svcs);

                // An OMS or OTS connection is replaced by the infrastructure connections over it,
                // and isOmsOrOts makes the Long LL and TERM flags be worked out again for each of
                // them. For every other rate, or when that lookup finds nothing, the list holds
                // just the event's connection.
                if (connRate.equals(ConnectionRate.LR_OMS) || connRate.equals(ConnectionRate.LR_OTS)) {
                    // consider connection which contain specified node
                    infraConnIds = lmUtil.getInfraConnecionsForServer(newConnectionId);
                    isOmsOrOts = true;
                    LOG.debug("infraConnIds for oms and ots, {}",infraConnIds);
                }
                if(infraConnIds.isEmpty()) {
                    infraConnIds.add(newConnectionId);
                }

                for (Long infraConnId : infraConnIds) {
                    List<Long> odujOtukPrimaryIds = new ArrayList<>();
                    LOG.debug("Itr through infraConnIds, {}", infraConnId);
                    // Reads each attribute of the current id through the DAO, because only the
                    // event's own connection was loaded as an object.
                    isSvcConn = connBrowser.getServiceRate(infraConnId) == IS_SERVICE_CONN;

                    int connectionRate = connBrowser.getConnectionRate(infraConnId);
                    connRate = ConnectionRate.fromValue(connectionRate);
                    long ncGroupId = connBrowser.getNcGroupIdByConnId(infraConnId);
                    String connName = connBrowser.getConnName(infraConnId);
                    int connectionCategory = connBrowser.getConnectionCategory(infraConnId);

                    if(isOmsOrOts) {    // re-calculating isInfraConnLongLL & isInfraConnTerm in case of node insertion event
                        LOG.debug("Long LL & term checks for infra conns picked for node insertion event");
                        isInfraConnLongLL = checkIfConnIsLongLL(infraConnId);
                        isInfraConnTerm = checkIfConnIsTERM(infraConnId, connectionRate);
                    }

                    LOG.debug("Retrieved isSvcConn - {}, connectionRate - {}, ncGroupId - {}, connName - {}, connectionCategory - {}", isSvcConn, connectionRate, ncGroupId, connName, connectionCategory);

                    // OMS and OTS entries, and services, add nothing to the primary list.
                    if(!connRate.equals(ConnectionRate.LR_OMS) && !connRate.equals(ConnectionRate.LR_OTS) && !isSvcConn) {

                        if(ConnectionRate.isODURate(connRate) || LatencyMeasurementConstants.oduRates.contains(connectionRate)) {
                            if(!isInfraConnLongLL && !isInfraConnTerm) {
                                int immServerConnRate = connBrowser.getImmediateServerIdConnRate(Math.toIntExact(infraConnId));
                                LOG.debug("immServerConnRate: {}", immServerConnRate);
                                ConnectionRate immConnRate = ConnectionRate.fromValue(immServerConnRate);
                                if(!ConnectionRate.isOTURate(immConnRate) || !LatencyMeasurementConstants.otuRates.contains(immServerConnRate)) {
                                    LOG.debug("processing for ODUj - retrieving services for queue");
                                    odujOtukPrimaryIds.addAll(connBrowser.getPrimaryConnection(infraConnId));
                                    if(odujOtukPrimaryIds.isEmpty()) {
                                        long primarySvcId = connBrowser.getServiceForOduj(infraConnId);
                                        LOG.debug("primarySvcId - {}", primarySvcId);
                                        // A missing client service creates a new failed job (the
                                        // -1 ids make createAndUpdateJobWithErrorReason create
                                        // one) and then returns from the whole method. Any
                                        // remaining infrastructure ids and gathered services are
                                        // not processed.
                                        if (primarySvcId == 0) {
                                            createAndUpdateJobWithErrorReason(infraConnId, connName!=null?connName:"",
                                                -1, -1, "", "", "Client service could not be found for this connection", false,false);
                                            LOG.debug("dropping oduj id since no service was found : {}", infraConnId);
                                            return;
                                        } else {
                                            odujOtukPrimaryIds.add(primarySvcId);
                                        }
                                    }
                                    // Maps each service found to the ODUj it came from, so a
                                    // service later refused by continueMeasurement can mark that
                                    // ODUj's dmFailedTimeStamp.
                                    if(!odujOtukPrimaryIds.isEmpty()) {
                                        for(long svcId : odujOtukPrimaryIds) {
                                            odujIdsForSvcTesting.put(svcId, infraConnId);
                                        }
                                    }
                                    LOG.debug("odujIdsForSvcTesting - {}", odujIdsForSvcTesting);
                                }
                            } else {
                                LOG.debug("Processing for Long LL and TERM connection for connId - {}", infraConnId);
                                // isLongLLOrTerm is declared for the whole method, so once it is
                                // set it stays true for every entry queued afterwards in this
                                // call.
                                isLongLLOrTerm = true;
                                odujOtukPrimaryIds.add(infraConnId);
                            }
                        } else if(ConnectionRate.isOTURate(connRate) || LatencyMeasurementConstants.otuRates.contains(connectionRate)) {
                            if(!ctrlPlaneCategories.contains(connectionCategory)) {
                                LOG.debug("processing for OTUk/OTSIG - retrieving ODUks/OTSiG tunnels for queue");

                                odujOtukPrimaryIds.addAll(connBrowser.getPrimaryConnection(infraConnId));

                                //if there are no primary ids, the consumed connection is added explicitly
                                if(odujOtukPrimaryIds.isEmpty()) {
                                    odujOtukPrimaryIds.add(infraConnId);
                                } else if(odujOtukPrimaryIds.isEmpty() && conn.getNcGroupId() <= 0) {
                                    odujOtukPrimaryIds.add(conn.getId());
                                }

                                // As in the on-demand path, an OTU with no immediate server other
                                // than rate 20 is stored with latency 0 at once, and is still
                                // queued through its list.
                                List<ServersForLatencyComputation> immServOfSvcList = connBrowser.getImmediateServersForLatency(infraConnId.intValue());

                                //filter all OPSB and OS
                                immServOfSvcList = immServOfSvcList.parallelStream().filter(e -> (e.getServerConnRate() != 20)).collect(Collectors.toList());

                                if (immServOfSvcList.isEmpty()) {
                                    // mark the OTU latency as 0 when it has no other servers
                                    LOG.debug("no servers other than OS/OPS, hence updating latency timestamp and latency value as 0 for OTU id - {}", infraConnId);
                                    lmUtil.updateComputedLatencyValuesBoth(infraConnId, "SUCCESS", "0", "0", String.valueOf(System.currentTimeMillis() / 1000), false, null);
                                }
                            }
                        }
                    }

                    // Collects the primary ids of all infrastructure ids before any of them is
                    // queued.
                    odujOtukPrimaryIdsFinal.addAll(odujOtukPrimaryIds);
                    LOG.debug("odujOtukPrimaryIds for infraConnIds - {} is {}", infraConnId, odujOtukPrimaryIds);
                }

                boolean okToAddInQueue = true;

                LOG.debug("odujOtukPrimaryIdsFinal - {}",odujOtukPrimaryIdsFinal);
                // With no ids collected, the event's own connection is queued, unless it is a
                // control-plane OTU.
                if(odujOtukPrimaryIdsFinal.isEmpty()) {
                    if ((ConnectionRate.isOTURate(connRate) || LatencyMeasurementConstants.otuRates.contains(conn.getConnRate())) && ctrlPlaneCategories.contains(conn.getConnectionCategory())) {
                        LOG.debug("Ignoring CP OTU/OTSIG conn Id : {}", conn.getId());
                        okToAddInQueue = false;
                    }

                    if (okToAddInQueue) {
                        enqueuEvent(newConnectionId, isOnDemand, userName, eventType, conn, isLongLLOrTerm, latencyValueInDb);
                    }
                } else {
                    // Services are held back in svcs without duplicates, so that they go through
                    // continueMeasurement. Other connections are queued at once. The variable conn
                    // is overwritten here.
                    for(Long connectionId : odujOtukPrimaryIdsFinal) {
                        conn = netConnBrowser.getNetworkConnectionById(connectionId);
                        if (null != conn) {
                            if ("Service".equals(conn.getObjectType())) {
                                if(!svcs.contains(connectionId)) {
                                    svcs.add(connectionId);
                                }
                            } else {
                                enqueuEvent(connectionId, isOnDemand, userName, eventType, conn, isLongLLOrTerm, latencyValueInDb);
                            }
                        }
                    }
                }
            }

            LOG.debug("Service connIds to trigger latency on after odujOtukPrimaryIds = {}", svcs);
            // Each gathered service is queued only if continueMeasurement agrees. A refused
            // service that came from an ODUj stamps that ODUj's dmFailedTimeStamp with the current
            // epoch milliseconds. Latency timestamps elsewhere use seconds.
            for (long svcId : svcs) {
                if (lMValidator.continueMeasurement(svcId, eventType, 0L, latencyValueInDb)) {
                    conn = netConnBrowser.getNetworkConnectionById(svcId);
                    if(null != conn) {
                        enqueuEvent(svcId, isOnDemand, userName, eventType, conn, isLongLLOrTerm, latencyValueInDb);
                    }
                } else {
                    LOG.debug("ignoring svcId : {}", svcId);
                    if(odujIdsForSvcTesting.containsKey(svcId) && odujIdsForSvcTesting.get(svcId) != null) {
                        lmUtil.updateDmFailedTimeStamp(odujIdsForSvcTesting.get(svcId), String.valueOf(System.currentTimeMillis()));
                    }
                }
            }
        } else if("CET_PROT_SWITCH_CP".equals(eventType)) {
            // Handles a single connection, as the infrastructure branch does for one id, but it
            // has no continueMeasurementForInfra check and no OMS/OTS expansion. Unless the
            // connection is Long LL or TERM, it always gathers the services carried over it.
            Map<Long, Long> odujIdsForSvcTesting = new HashMap<>();
            List<Long> allSvcs = new ArrayList<>();

            //checks performed for server connections
            boolean isInfraConnLongLL = checkIfConnIsLongLL(conn.getId());
            boolean isInfraConnTerm = checkIfConnIsTERM(conn.getId(), conn.getConnRate());

            LOG.debug("conn id for CET_PROT_SWITCH_CP - {}", conn.getId());
            if (null != conn) {
                List<Long> odujOtukPrimaryIds = new ArrayList<>();
                ConnectionRate connRate = ConnectionRate.fromValue(conn.getConnRate());
                if (!isSvcConn) {
                    if ((ConnectionRate.isODURate(connRate) || LatencyMeasurementConstants.oduRates.contains(conn.getConnRate()))) {
                        if (!isInfraConnLongLL && !isInfraConnTerm) {
                            int immServerConnRate = connBrowser.getImmediateServerIdConnRate(Math.toIntExact(conn.getId()));
                            ConnectionRate immConnRate = ConnectionRate.fromValue(immServerConnRate);
                            LOG.debug("immServerConnRate: {}", immServerConnRate);
                            if(!ConnectionRate.isOTURate(immConnRate) || !LatencyMeasurementConstants.otuRates.contains(immServerConnRate)) {
                                LOG.debug("processing for ODUj - retrieving services for queue");
                                odujOtukPrimaryIds = connBrowser.getPrimaryConnection(conn.getId());
                                if(odujOtukPrimaryIds.isEmpty()) {
                                    long primarySvcId = connBrowser.getServiceForOduj(conn.getId());
                                    LOG.debug("primarySvcId - {}", primarySvcId);
                                    if (primarySvcId == 0) {
                                        createAndUpdateJobWithErrorReason(conn.getId(), conn.getName(),
                                            -1, -1, "", "", "Client service could not be found for this connection", false,false);
                                        LOG.debug("dropping oduj id since no service was found : {}", conn.getId());
                                        return;
                                    } else {
                                        odujOtukPrimaryIds.add(primarySvcId);
                                    }
                                }
                                // Records the ODUj behind each primary service so that a refusal
                                // below can stamp its dmFailedTimeStamp.
                                if(!odujOtukPrimaryIds.isEmpty()) {
                                    for(long svcId : odujOtukPrimaryIds) {
                                        odujIdsForSvcTesting.put(svcId, conn.getId());
                                    }
                                }
                                LOG.debug("odujIdsForSvcTesting - {}", odujIdsForSvcTesting);
                            }
                        } else {
                            LOG.debug("Processing for Long LL and TERM connection for connId - {}", conn.getId());
                            isLongLLOrTerm = true;
                            odujOtukPrimaryIds.add(conn.getId());
                        }
                    } else if ((ConnectionRate.isOTURate(connRate) || LatencyMeasurementConstants.otuRates.contains(conn.getConnRate()))) {
                        if(!ctrlPlaneCategories.contains(conn.getConnectionCategory())) {
                            LOG.debug("processing for OTUk/OTSIG - retrieving ODUks/OTSiG tunnels for queue");
                            odujOtukPrimaryIds = connBrowser.getPrimaryConnection(conn.getId());

                            //if there are no primary ids, the consumed connection is added explicitly
                            if(odujOtukPrimaryIds.isEmpty()) {
                                odujOtukPrimaryIds.add(conn.getId());
                            } else if(odujOtukPrimaryIds.isEmpty() && conn.getNcGroupId() <= 0) {
                                odujOtukPrimaryIds.add(conn.getId());
                            }

                            List<ServersForLatencyComputation> immServOfSvcList = connBrowser.getImmediateServersForLatency(conn.getId().intValue());
                            //removing OPSB and OS
                            immServOfSvcList = immServOfSvcList.parallelStream().filter(e -> (e.getServerConnRate() != 20)).collect(Collectors.toList());

                            if (immServOfSvcList.isEmpty()) {
                                // mark the OTU latency as 0 when it has no other servers
                                LOG.debug("no servers other than OS/OPS, hence updating latency timestamp and latency value as 0 for OTU id - {}", conn.getId());
                                lmUtil.updateComputedLatencyValuesBoth(conn.getId(), "SUCCESS", "0", "0", String.valueOf(System.currentTimeMillis() / 1000), false, null);
                            }
                        }
                    }
                }
                LOG.debug("odujOtukPrimaryIds - {}", odujOtukPrimaryIds);
                // With no primary ids, the connection is queued as itself unless it is a
                // control-plane OTU.
                if(odujOtukPrimaryIds.isEmpty()) {

                    boolean okToAddInQueue = true;

                    if ((ConnectionRate.isOTURate(connRate) || LatencyMeasurementConstants.otuRates.contains(conn.getConnRate())) && ctrlPlaneCategories.contains(conn.getConnectionCategory())) {
                        LOG.debug("Ignoring CP OTU/OTSIG conn Id : {}", conn.getId());
                        okToAddInQueue = false;
                    }

                    if (okToAddInQueue) {
                        enqueuEvent(conn.getId(), isOnDemand, userName, eventType, conn, isLongLLOrTerm, latencyValueInDb);
                    }
                } else {
                    for (Long connectionId : odujOtukPrimaryIds) {
                        conn = netConnBrowser.getNetworkConnectionById(connectionId);
                        // Services go into allSvcs, which is queued in the loop below; other
                        // connections are queued at once.
                        if (null != conn && "Service".equals(conn.getObjectType())) {
                            if(!allSvcs.contains(connectionId)) {
                                allSvcs.add(connectionId);
                            }
                        } else if (null != conn) {
                            enqueuEvent(connectionId, isOnDemand, userName, eventType, conn, isLongLLOrTerm, latencyValueInDb);
                        }
                    }
                }
            }

            LOG.debug("Service connIds to trigger latency on after odujOtukPrimaryIds = {}", allSvcs);
            // The services over the server are appended after the primary services without
            // removing duplicates, so a service in both lists is checked and possibly queued
            // twice.
            List<Long> svcs = (!isInfraConnLongLL && !isInfraConnTerm) ? lmUtil.getServicesForServer(newConnectionId) : new ArrayList<>();
            allSvcs.addAll(svcs);

            LOG.debug("Service connIds to trigger latency on {}", allSvcs);
            for (long svcId : allSvcs) {
                conn = netConnBrowser.getNetworkConnectionById(svcId);
                // The connection is fetched before the continueMeasurement check and passed to
                // enqueuEvent, which reads its name first.
                if (lMValidator.continueMeasurement(svcId, eventType, 0L, latencyValueInDb)) {
                    enqueuEvent(svcId, isOnDemand, userName, eventType, conn, isLongLLOrTerm, latencyValueInDb);
                } else {
                    LOG.debug("ignoring svcId : {}", svcId);
                    if(odujIdsForSvcTesting.containsKey(svcId) && odujIdsForSvcTesting.get(svcId) != null) {
                        lmUtil.updateDmFailedTimeStamp(odujIdsForSvcTesting.get(svcId), String.valueOf(System.currentTimeMillis()));
                    }
                }
            }
        } else {
            LOG.debug("Unhandled latency event");
        }
    }

    /**
     * Creates the job for one connection and passes it on to latencyCreationEvent. A connection
     * with order type 2 gets no job when the global auto-latency setting is off (default true). It
     * is marked as processed through its dmFailedTimeStamp instead. A null name is logged and no
     * job is created. Exceptions are logged, so a job created just before a failure keeps the
     * state it had reached.
     */
    private void enqueuEvent(long ncId, boolean isOnDemand, String userName, String eventType, NetworkConnection conn, boolean isLongLLOrTerm, String latencyValueInDb) {

        String connName = conn.getName();
        JobTaskDAO jobTaskDaoInfo = null;
        String sessionId = null;
        try {
            if (connName != null) {
                LOG.debug("Automatic latency measurement enabled = {}", otnSysParamProperties.getPropertyAsBoolean("OTN_AUTO_LTNCY_UPDATE_ENBLD", true));
                LOG.debug("OrderType {} , Username {}",conn.getOrderType(),userName );
                if((conn.getOrderType() == 2) && (!otnSysParamProperties.getPropertyAsBoolean("OTN_AUTO_LTNCY_UPDATE_ENBLD", true))){
                    // mark svc as processed instead of DMF
                    LOG.debug("Marking discovered service with id {} as processed, as global system preference for automatic latency is disabled", conn.getId());
                    lmUtil.updateDmFailedTimeStamp(conn.getId(), String.valueOf(System.currentTimeMillis()));
                    return;
                }

                boolean isServiceConn = (conn.getServiceRate() == IS_SERVICE_CONN);
                // Each queued entry gets a fresh session id made from System.nanoTime and a new
                // unique request id. These identify its log session from then on.
                sessionId = "session_" + System.nanoTime();
                String requestId = multipleRepliesFactory.createUniqueRequestId();
                // The job is named "Latency_" plus the connection name, and its object type is
                // service or infrastructure depending on the service rate.
                jobTaskDaoInfo = commandJobUtil.createJob(JOB_LIST_DB_ENUMS.TASK_TYPE.TASK, JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS,
                        "Latency_" + connName,
                        isServiceConn ? JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTN_SERVICE :
                                JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTN_INFRASTRUCTURE,
                        JOB_LIST_DB_ENUMS.JOB_TYPE.COMPUTE_LATENCY, ncId, userName);
                commandJobUtil.updateJobWithStatus(jobTaskDaoInfo.getJobHandle(), JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal());

                LOG.debug("created job, id = {}, jobtaskId = {}",
                        jobTaskDaoInfo.getJobHandle(), jobTaskDaoInfo.getHandle());

                // Passes the task handle and the job handle, in that order, and always marks the
                // user as valid. The run uses these to report results and failures.
                LatencyMeasurementConnectionData latencyData = new LatencyMeasurementConnectionData(ncId, jobTaskDaoInfo.getHandle(),
                        jobTaskDaoInfo.getJobHandle(), isOnDemand, sessionId, requestId, eventType, true, isLongLLOrTerm);

                latencyCreationEvent(latencyData, latencyValueInDb);

            } else {
                LOG.error("addJob, failed to create job ");
            }

        } catch (Exception e) {
            LOG.error("addJob, failed to create a Job", e);
        }
    }

    /**
     * Gathers services whose latency should be computed again from three sources: due dmNeeded
     * records, protection switch records and restoration records. It removes duplicates and gives
     * them all one dmNeeded time ten minutes ahead, with the event CET_STARTUP_OR_MIGRATION. It
     * queues nothing itself. Without the service_latency feature it returns before reading
     * anything.
     */
    public boolean searchAndEnqueueServices() {
           if(!wsAuthorizationManager.isFADSupportedIntheSystem("service_latency")) {
              LOG.trace("Automatic Latency License not valid!");
              return false;
           }
        List<Long> servicesToTrigger = new ArrayList<>();
        List<ConnLatencyContext> dmContext = connBrowser.getServicesForDmNeeded();
        LOG.debug("connections found via dmNeeded = {}", dmContext);
        for (ConnLatencyContext ctx : dmContext) {
            // A dmNeeded time that is due now or already past is included. With now at 1,000 ms
            // and a due time of 1,500 ms, the record is skipped until a later call.
            if (ctx.getDmNeededTime() > System.currentTimeMillis()) continue; // we don't need to process this, since it is in the future
            servicesToTrigger.add(ctx.getSvcConnId());
        }

        List<ConnLatencyContext> pseContext = connBrowser.getConnectionsForProtSwitch();
        LOG.debug("connections found via protection switches = {}", pseContext);
        for (ConnLatencyContext ctx : pseContext) {
            //latency observer or sync
            if (ctx.getSvcConnId() > 0) {
                List<LatencyAttrsForSync> cparams = connBrowser.getDmAttributes(List.of(ctx.getSvcConnId()));
                LOG.debug("dm attributes : {}", cparams);
                // Only the first attribute record is read. A null entry means the attributes are
                // missing, so the service is triggered.
                LatencyAttrsForSync lafs = cparams.get(0);
                LOG.debug("lafs = {}, switchCtx {}", lafs, ctx);
                if (lafs == null) { // we lost the attribute record, trigger
                    servicesToTrigger.add(ctx.getSvcConnId());
                    continue;
                }
                // Skips a service that already has a result after the switch: its scheme is set or
                // its status is not "DMF", and either dmTimeStamp (seconds) or dmFailedTimeStamp
                // (milliseconds) is at or after the switch time. With a switch time of 100,
                // dmTimeStamp 120 skips; dmTimeStamp 90 with dmFailedTimeStamp 100,500 also skips,
                // since 100,500 ≥ 100,000; status "DMF" with a null scheme is always triggered.
                if ((lafs.dmScheme != null || !"DMF".equals(lafs.dmStatus))
                        && (lafs.dmTimeStamp >= ctx.getSwitchEventTime() || lafs.dmFailedTimeStamp >= ctx.getSwitchEventTime()*1000l)) {
                    LOG.debug("ignoring service id {}, already computed", ctx.getSvcConnId());
                    continue;
                }
                servicesToTrigger.add(ctx.getSvcConnId());
            } else {

                //get all related services
                List<Long> services = new ArrayList<>();
                services.add(ctx.getOriginatorSrvId());
                List<Long> serviceIds = lmUtil.getServicesForServer(ctx.getOriginatorSrvId());
                // Keeps the originator first and adds only ids that are not already in the list.
                services.addAll(serviceIds.stream().filter(id -> !services.contains(id)).toList());

                LOG.debug("Infra & Services over server {} are {}", ctx.getOriginatorSrvId(), services);

                List<LatencyAttrsForSync> cparams = connBrowser.getDmAttributes(services);
                LOG.debug("dm attributes : {}", cparams);
                // Collectors.toMap throws IllegalStateException if two attribute records share a
                // connection id. An id with no record gets null and is triggered below.
                Map<Long, LatencyAttrsForSync> paramMap = cparams.stream().collect(Collectors.toMap(LatencyAttrsForSync::getConnId, Function.identity()));
                LOG.debug("paramMap : {}", paramMap);

                for (Long svcId : services) {
                    LatencyAttrsForSync lafs = paramMap.get(svcId);
                    LOG.debug("lafs = {}, switchCtx {}", lafs, ctx);
                    if (lafs == null) { // we lost the attribute record, trigger
                        servicesToTrigger.add(svcId);
                        continue;
                    }
                    if ((lafs.dmScheme != null || !"DMF".equals(lafs.dmStatus))
                            && (lafs.dmTimeStamp >= ctx.getSwitchEventTime() || lafs.dmFailedTimeStamp >= ctx.getSwitchEventTime()*1000l)) {
                        continue;
                    }
                    servicesToTrigger.add(svcId);
                }
            }
        }

        // Restoration records follow the same rules as protection switches and compare against the
        // same event time field.
        List<ConnLatencyContext> restorationContext = connBrowser.getConnectionsForRestoration();
        LOG.debug("connections found via restoration = {}", restorationContext);
        for (ConnLatencyContext ctx : restorationContext) {
            if (ctx.getSvcConnId() > 0) {
                List<LatencyAttrsForSync> cparams = connBrowser.getDmAttributes(List.of(ctx.getSvcConnId()));
                LOG.debug("dm attributes : {}", cparams);
                LatencyAttrsForSync lafs = cparams.get(0);
                LOG.debug("lafs = {}, restorationCtx {}", lafs, ctx);
                if (lafs == null) {
                    servicesToTrigger.add(ctx.getSvcConnId());
                    continue;
                }
                if ((lafs.dmScheme != null || !"DMF".equals(lafs.dmStatus))
                        && (lafs.dmTimeStamp >= ctx.getSwitchEventTime() || lafs.dmFailedTimeStamp >= ctx.getSwitchEventTime()*1000l)) {
                    LOG.debug("ignoring service id {}, already computed", ctx.getSvcConnId());
                    continue;
                }
                servicesToTrigger.add(ctx.getSvcConnId());
            } else {

                List<Long> services = new ArrayList<>();
                services.add(ctx.getOriginatorSrvId());
                List<Long> serviceIds = lmUtil.getServicesForServer(ctx.getOriginatorSrvId());
                services.addAll(serviceIds.stream().filter(id -> !services.contains(id)).toList());
                LOG.debug("Infra and service connections for restoration: {}", services);

                List<LatencyAttrsForSync> cparams = connBrowser.getDmAttributes(services);
                LOG.debug("dm attributes : {}", cparams);
                Map<Long, LatencyAttrsForSync> paramMap = cparams.stream().collect(Collectors.toMap(LatencyAttrsForSync::getConnId, Function.identity()));
                LOG.debug("paramMap : {}", paramMap);

                for (Long svcId : services) {
                    LatencyAttrsForSync lafs = paramMap.get(svcId);
                    LOG.debug("lafs = {}, restorationCtx {}", lafs, ctx);
                    if (lafs == null) { // we lost the attribute record, trigger
                        servicesToTrigger.add(svcId);
                        continue;
                    }
                    if ((lafs.dmScheme != null || !"DMF".equals(lafs.dmStatus))
                            && (lafs.dmTimeStamp >= ctx.getSwitchEventTime() || lafs.dmFailedTimeStamp >= ctx.getSwitchEventTime()*1000l)) {
                        continue;
                    }
                    servicesToTrigger.add(svcId);
                }
            }
        }

        // distinct keeps the first occurrence of each id in its original order.
        servicesToTrigger = servicesToTrigger.stream().distinct().collect(Collectors.toList());
        LOG.debug("Services that need recomputation of latency = {}", servicesToTrigger);

        // set a time 10 minutes from now for triggering compute latency
        long dmNeededTime = System.currentTimeMillis() + 600_000l;
        LOG.debug("setting dmNeededTime to {}", dmNeededTime);

        // All gathered ids get the same due time, now plus 600,000 ms, and the event type
        // CET_STARTUP_OR_MIGRATION, which getMapped labels as a startup sync.
        connBrowser.upsertDmNeededAndDmEventLatencyParam(servicesToTrigger, dmNeededTime, "CET_STARTUP_OR_MIGRATION");

        return false;
    }

    /**
     * Compares in reverse, so a higher priority comes out of the queue first. For priorities 0, 3
     * and 1 the polling order is 3, 1, 0. Entries with equal priority come out in no guaranteed
     * order.
     */
    class ConnectionPriorityComparator implements Comparator<LatencyMeasurmenetInfo> {
        @Override
        public int compare(LatencyMeasurmenetInfo l1,
                           LatencyMeasurmenetInfo l2) {
            return Integer.compare(l2.getPriority(), l1.getPriority());
        }

    }
    /**
     * Creates a job if none is given and marks it as failed with the given error reason
     * @param connId
     * @param connName
     * @param jobId
     * @param taskId
     * @param requestId
     * @param sessionId
     * @param errorReason
     * @param isSvcConn
     * @param isUser
     */

    public void createAndUpdateJobWithErrorReason(long connId, String connName, long jobId, long taskId,
             String requestId, String sessionId, String errorReason, boolean isSvcConn,boolean isUser) {
        // A new job with the user "System", a new session and a new request id are created only
        // when both jobId and taskId are negative, as in the -1 calls from triggerLatencyMsrment.
        // Otherwise the caller's ids are used. The detail always reads "ODUj validation", and the
        // job ends ABORTED. Any exception is logged and not rethrown.
        JobTaskDAO jobTaskDaoInfo = null;
        RequestStatus clogStatus = null;
        int msgIndex = 1;
        try {
            if(jobId < 0 && taskId < 0)  {
                sessionId = "session_" + System.nanoTime();
                requestId = multipleRepliesFactory.createUniqueRequestId();
                jobTaskDaoInfo = commandJobUtil.createJob(JOB_LIST_DB_ENUMS.TASK_TYPE.TASK, JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS,
                        "Latency_" + connName,
                        isSvcConn ? JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTN_SERVICE :
                                JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTN_INFRASTRUCTURE,
                        JOB_LIST_DB_ENUMS.JOB_TYPE.COMPUTE_LATENCY, connId, "System");
                commandJobUtil.updateJobWithStatus(jobTaskDaoInfo.getJobHandle(), JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal());
                jobId = jobTaskDaoInfo.getJobHandle();
                taskId = jobTaskDaoInfo.getHandle();
            }
            LOG.debug("jobTaskDaoInfo for error - {}", jobTaskDaoInfo);
            LOG.debug("jobId - {} and taskId = {}", jobId, taskId);
            String taskDetail = "ODUj validation";
            lmUtil.updateClogEvent(sessionId, requestId, String.valueOf(msgIndex++), RequestType.Error, errorReason + connName,
                    new String[]{"Compute latency validation failed"}, isUser);
            clogStatus = RequestStatus.Failed;
            lmUtil.stopClogEvent(sessionId, requestId, clogStatus, isUser);
            TaskInfo taskInfo =  commandJobUtil.createTaskInfoDetails(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK,
                    JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, connName, taskDetail, errorReason);
            LOG.debug("taskInfo for error - {}", taskInfo);
            commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetail);
            commandJobUtil.updateTaskWithStatus(taskId, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
            commandJobUtil.updateJobWithStatus(jobId, JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
        } catch (Exception e) {
            LOG.error("Exception while creating and updating error job - {}", e);
        }
    }

    /**
     * A connection is Long LL only when its type is Lopc, it has more than one immediate server,
     * and at least one server is an OTSiG tunnel, has connection type 3 or has an ODU rate. For
     * example, a Lopc with servers of ODU and OTU rate is Long LL, and a Lopc with a single ODU
     * server is not. The loop stops at the first matching server.
     */
    public boolean checkIfConnIsLongLL(long connId) {
        ConnectionType l1ConnType;
        LOG.debug("Long logical check for connId - {}", connId);
        boolean isLongLL = false;
        boolean isPotentialL1 = false;
        int connType = connBrowser.getConnectionType(connId);
        l1ConnType = ConnectionType.fromValue(connType);

        if(l1ConnType.equals(ConnectionType.Lopc)) {
            List<Long> serverIds = connBrowser.getImmediateServerConnIds(connId);
            for (Long server: serverIds) {
                int serverConnRate = connBrowser.getConnectionRate(server);
                ConnectionRate connRate = ConnectionRate.fromValue(serverConnRate);
                LOG.debug("serverConnRate : {}", connRate.getName());
                if(connRate.equals(ConnectionRate.LR_OTSIG_TUNNEL) ||
                        connBrowser.getConnectionType(server) == 3 || ConnectionRate.isODURate(connRate)) {
                    isPotentialL1 = true;
                    break;
                }
            }
            LOG.debug("isPotentialL1 - {}", isPotentialL1);
            if(serverIds.size() > 1 && isPotentialL1) {
                isLongLL = true;
            }
        }
        LOG.debug("isLongLL - {}", isLongLL);
        return isLongLL;
    }

    /**
     * The database check comes first. Only when it passes is the connection loaded and are its
     * endpoint names matched, and both names must be present for that. For example, an A name
     * containing "-71-" makes the connection TERM. The rate override below applies whatever the
     * database says.
     */
    public boolean checkIfConnIsTERM(long connId, int connRate) {
        LOG.debug("TERM conn check for connId - {}", connId);
        boolean isTERMConn = false;
        boolean termConnCheckInDb = connBrowser.checkForTERMConn(connId);
        LOG.debug("termConnCheckInDb - {}", termConnCheckInDb);
        if(termConnCheckInDb) {
            NetworkConnection conn = netConnBrowser.getNetworkConnectionById(connId);
            String aTpname = conn.getA1TPData().getTpName();
            String zTpname = conn.getZ1TPData().getTpName();
            LOG.debug("conn.getA1TPData() - {}",conn.getA1TPData());
            LOG.debug("conn.getZ1TPData() - {}",conn.getZ1TPData());
            LOG.debug("aTpname - {}", aTpname);
            LOG.debug("zTpname - {}", zTpname);
            if(aTpname != null && zTpname != null && (aTpname.contains("-NETWORK") || zTpname.contains("-71-")
                    || zTpname.contains("-72-") || zTpname.contains("-BP")
                    || aTpname.contains("-71-") || aTpname.contains("-72-") ||
                    aTpname.contains("-BP") || zTpname.contains("-NETWORK"))) {
                isTERMConn = true;
            }
        }
        // connections of rate 2111 are always treated as TERM connections
        if(connRate == 2111) {
            isTERMConn = true;
        }
        LOG.debug("isTERMConn - {}", isTERMConn);
        return isTERMConn;
    }

    /**
     * When the stored compute-latency flag is "true" and the event is CET_ADD, CET_REARRANGE or
     * CET_ATTRIBUTE_VALUE_CHANGE, latency is triggered at once, provided okToTriggerLatency
     * agrees; a blank user becomes "System". When okToTriggerLatency refuses, nothing is stamped
     * either. Every other case marks the affected ids with a dmNeeded time of now, so polling
     * picks them up at its next pass. Exceptions are logged and not rethrown.
     */
    public void markConnAsEligibleForPolling(long connId, String eventName, short connRate, String userName) {
        LOG.debug("In markConnAsEligibleForPolling for connection id: {}",connId);
        try {
            //Fetch the latency flag value(WSNOC_ATTRIBUTE) for the respective ncId   from the table CONNECTION_PARAMETERS_OF_NC.
            String latencyValueInDb = connBrowser.getLatencyValue(Long.toString(connId));

            if((null != latencyValueInDb) && ("true".equalsIgnoreCase(latencyValueInDb)) && (eventName.equals("CET_ADD") || eventName.equals("CET_REARRANGE") || eventName.equals("CET_ATTRIBUTE_VALUE_CHANGE"))) {
                if(okToTriggerLatency(connId, eventName)){
                LOG.debug("Triggering latency immediately since compute latency checkbox is enabled for the connection id - {}",connId);
                triggerLatencyMsrment(connId,false, StringUtils.isBlank(userName)?"System":userName,eventName, latencyValueInDb);
            }else{
                LOG.debug("Skipping immediate latency computation since it is an ODUj or OTU for the connection id - {}", connId);
                }
            }else{
            List<Long> infraSvcConnIds = new ArrayList<>();
            if("CET_INSERT_NODE".equals(eventName) && (connRate!= 40 || connRate!= 20)) {
                // For node insertion the affected ids are the infrastructure connections over this
                // one. For a control-plane switch they are the servers with an SNCP switch, and
                // for any other event the connection itself.
                infraSvcConnIds = lmUtil.getInfraConnecionsForServer(connId);
                LOG.debug("infra and Svc ConnIds for oms and ots received in case of node insertion - {}", infraSvcConnIds);
            } else if("CET_PROT_SWITCH_CP".equals(eventName)) {
                infraSvcConnIds = connBrowser.getServersWithSNCPSwitchForLatency(connId);
                LOG.debug("infra and Svc ConnIds for ason snc received in case of CP protection switch - {}", infraSvcConnIds);
            } else{
                infraSvcConnIds.add(connId);
            }
            if(!infraSvcConnIds.isEmpty()) {
                long dmNeededTime = System.currentTimeMillis();
                LOG.debug("setting dmNeeded for the kafka event - {} as - {} ", eventName, dmNeededTime, connId);
                connBrowser.upsertDmNeededAndDmEventLatencyParam(infraSvcConnIds, dmNeededTime, eventName);
            }
         }}
        catch(Exception ex) {
            LOG.error("Exception while marking connection id - {} as eligible for polling - ", connId, ex);
        }
    }
    /**
     * Services always pass. An ODU-rate connection passes when it is Long LL or TERM or its
     * immediate server has an OTU rate; otherwise only CET_REARRANGE passes. An OTU-rate
     * connection with primaries and a positive group id passes when it has no server other than
     * rate 20; otherwise only CET_REARRANGE passes. Other OTU connections pass. Rates outside both
     * lists, and any exception, give false.
     */
    private boolean okToTriggerLatency(long ncId,String eventName) {
        boolean okToAdd = false;
        try {
            int connectionRate = connBrowser.getConnectionRate(ncId);
            boolean isSvcConn = (connBrowser.getServiceRate(ncId) == IS_SERVICE_CONN);
            if(isSvcConn) {

                okToAdd = true;
            } else {
            if(LatencyMeasurementConstants.oduRates.contains(connectionRate)) {
                // The immediate server rate is looked up before the Long LL and TERM checks, so
                // the lookup happens even when those checks make it irrelevant.
                int immServerConnRate =connBrowser.getImmediateServerIdConnRate(Math.toIntExact(ncId));
                if(!checkIfConnIsLongLL(ncId)&& !checkIfConnIsTERM(ncId, connectionRate)) {
                    if(!LatencyMeasurementConstants.otuRates.contains(immServerConnRate)) {

                        okToAdd = ( eventName.equals("CET_REARRANGE")) ? true:false;
                    } else {
                        okToAdd =true;
                    }
                } else {
                    okToAdd = true;
                }
            } else if(LatencyMeasurementConstants.otuRates.contains(connectionRate)) {

                List<Long> primaryIds =  connBrowser.getPrimaryConnection(ncId);
                long ncGroupId = connBrowser.getNcGroupIdByConnId(ncId);
                if (!primaryIds.isEmpty() && ncGroupId > 0) {
                    List<ServersForLatencyComputation> immServOfSvcList = connBrowser.getImmediateServersForLatency(Math.toIntExact(ncId));
                    //to filter OPSB and OS
                    immServOfSvcList = immServOfSvcList.parallelStream().filter(e1 -> e1.getServerConnRate() != 20).collect(Collectors.toList());
                    if (immServOfSvcList.isEmpty()) {
                        okToAdd = true;
                    } else {
                        okToAdd = ( eventName.equals("CET_REARRANGE")) ? true:false;
                    }
                } else {
                    okToAdd = true;
                }
            }
        }
        } catch (Exception e) {
            LOG.error("Exception occured in okToTriggerLatency: {}",e);
            okToAdd = false;

        }
        return okToAdd;
    }
    /**
     * Returns the rate of the first immediate server that is not a breakout OTU. A server is
     * breakout when both endpoint names end like "C3_1" and its rate is in otuRates. When every
     * server is breakout, the rate of the first server that was found is returned. No servers, or
     * an exception, gives 0.
     */
    public int getConnectionRateForImmediateService(long connId) {
        int defultrate = 0; // Default fallback
        try {
            List<ParentChildTuple> serverList = connBrowserDao.getImmediateServerConnectionIdMap(connId);
            if (serverList == null || serverList.isEmpty()) {
                LOG.debug("No immediate servers for connId {}", connId);
                return 0;
            }

            for (ParentChildTuple tuple : serverList) {
                long serverConnId = tuple.getParent();
                NetworkConnection conn = netConnBrowser.getNetworkConnectionById(serverConnId);
                if (conn == null) {
                    LOG.warn("NetworkConnection not found for serverConnId: {}", serverConnId);
                    continue;
                }
                // Records the first server that was actually found as the fallback, so missing
                // connections do not count.
                if(defultrate == 0) {
                    defultrate = conn.getConnRate();
                }
                String a1Label = conn.getA1TPData() != null ? conn.getA1TPData().getTpName() : null;
                String z1Label = conn.getZ1TPData() != null ? conn.getZ1TPData().getTpName() : null;
                boolean isA1Match = a1Label != null && Pattern.compile(".*C\\d+_\\d+$").matcher(a1Label).matches();
                boolean isZ1Match = z1Label != null && Pattern.compile(".*C\\d+_\\d+$").matcher(z1Label).matches();
                boolean isBreakoutOTU = isA1Match && isZ1Match && LatencyMeasurementConstants.otuRates.contains(conn.getConnRate());

                if (isBreakoutOTU) {
                    LOG.debug("Skipping breakout OTU serverConnId {}", serverConnId);
                    continue; // try next
                } else {
                    int rate = conn.getConnRate();
                    LOG.debug("Using rate {} from serverConnId {}", rate, serverConnId);
                    return conn.getConnRate(); // stop here
                }
            }

            LOG.debug("All immediate servers are breakout OTU for connId {}. Returning default {}", connId, defultrate);
        } catch (Exception e) {
            LOG.error("Error in getConnectionRateForImmediateService for connId {}: {}", connId, e.getMessage());
        }

        return defultrate; // fallback

    }

}
