package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.scheduler.job.AbstractOMSJob;
import com.belvevan.oms1350.scheduler.job.OMSJobExecutionContext;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrScanRequest;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.helpers.OtdrScanJobHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrException;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ImplementationState;
import com.nokia.oms1350.otn.ason.nml.entities.enums.OperationalState;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

public class OtdrScanJob extends AbstractOMSJob {

	private static final Logger	               LOG	= LoggerFactory.getLogger(OtdrScanJob.class);

	@Autowired
	@Qualifier("otdrScanConfigLoader")
	OtdrScanConfig	otdrScanConfigUtil;

	@Autowired
	private OtdrJobListService otdrJobListService;

	@Autowired
	private OtdrScanService	   otdrScanService;

	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService	   otnAsonGenericService;

	@Autowired
	@Qualifier("otdrJobExecThreadPoolTaskExecutor")
	private ThreadPoolTaskExecutor	otdrJobExecutor;

	@Autowired
	private OtdrDao				otdrDao;

	@Autowired
	private OtdrScanJobHelper otdrScanJobHelper;

	public static ConcurrentHashMap<Long, PriorityBlockingQueue<OMSJobExecutionContext>> otdrScheduledScanData		= new ConcurrentHashMap<Long, PriorityBlockingQueue<OMSJobExecutionContext>>();
	public static ConcurrentHashMap<Long, List<OtdrScanRequest>>						 otdrInProgressMapData		= new ConcurrentHashMap<Long, List<OtdrScanRequest>>();
	public static LinkedList<Map<Long, OMSJobExecutionContext>>							 otdrWaitingData			= new LinkedList<Map<Long, OMSJobExecutionContext>>();
	public static ConcurrentHashMap<Long, List<OtdrScanRequest>>						 bulkReqData				= new ConcurrentHashMap<Long, List<OtdrScanRequest>>();
	public static Set<Long>																 inProgressConnectionId	= new HashSet<>();
	ReentrantLock																		 nextWaitingConnectionId	= new ReentrantLock();

	private void triggerScan(OMSJobExecutionContext omsJobExecutionContext, Long connectionId) {
		LOG.info("-----------------------triggerScan Start---------------------");
		otdrJobExecutor.execute(() -> {
			try {
				// Failure to set up the job set is logged and the scan carries on. The one
				// exception is an OtdrException, which aborts this worker task with an unchecked
				// exception before the connection is marked in progress.
				intialOtdrJobSet(omsJobExecutionContext);
			} catch (Exception ex) {
				LOG.error("Exception thrown while intialize OTDR job set :{} ", ex);
				if(ex instanceof OtdrException) {
					throw new RuntimeException();
				}
			}
			
			// The connection is marked busy before the scan runs. triggerScanPerConnectionId
			// checks this set and will not start a second scan on the same connection while this
			// one is active.
			if (!inProgressConnectionId.contains(connectionId)) {
				inProgressConnectionId.add(connectionId);
			}
			if (bulkReqData.containsKey(connectionId)) {
				bulkReqData.remove(connectionId);
				LOG.debug("connectionId = {} is present in isBulkReqData {}  and size of isBulkReqData = {} ", connectionId, bulkReqData.containsKey(connectionId),
						bulkReqData.size());
			}
			// The in-progress entry is added only if absent, so a second trigger for the same
			// connection keeps the first request list. pickNextConnection later removes the entry,
			// and that removal is what lets the next queued or waiting scan start.
			if (!otdrInProgressMapData.containsKey(connectionId.longValue())) {
				otdrInProgressMapData.put(connectionId.longValue(), getOtdrScanRequest(omsJobExecutionContext, connectionId));
			}
			LOG.debug("otdrInProgressMapData size = {} data = {}", otdrInProgressMapData.size(), otdrInProgressMapData);
			LOG.debug("In-Progress object = {}", inProgressConnectionId);
		try{


			otdrScanJobTask(omsJobExecutionContext);
			}catch(Throwable te){
				LOG.debug("Error During Job Update Due to Invalid Job Id = {} for connection ID = {}",te.getMessage(),connectionId,te);
			}
			
			Map<String, Object> dataContextMap = omsJobExecutionContext.getJobDataMap();
			Long savedJobDetailsId = (Long) dataContextMap.get("SCHEDULER_SAVED_JOB_DETAILS_ID_KEY");
			Long jobHandleId = (Long) dataContextMap.get("OTDR_JOB_LIST_HANDLE_ID");
			String connIds = (String) dataContextMap.get("DFID");
			if (connIds == null) {
				connIds = (String) dataContextMap.get("OTDR-PHYSICAL-CONNECTION");
			}

			// If the status update fails, the current job task is aborted with 0 as its last
			// argument. A failure of the abort itself is logged with the original status error.
			try {
				updateOtdrScanJobStatus(omsJobExecutionContext);
			} catch (Throwable te) {
				try {
					otdrJobListService.abortCurrentJobTask(jobHandleId, savedJobDetailsId, 0L);
				} catch (Exception ex) {
					LOG.error("Exception during updating status {} for connection Id = {} ", te.getMessage(), connIds, te);
				}
			}
			// Falls back to the physical-connection id when no DFID is set. If both keys are
			// missing or hold a non-numeric string, Long.valueOf throws inside the worker, and the
			// cleanup below (in-progress set, queue pruning, next connection) is skipped for this
			// run.
			Long connId = Long.valueOf(connIds);

			// Chaining the next job task is controlled by configuration. Its failures are
			// swallowed so that the per-connection cleanup below still runs.
			boolean pickNextJobTask = otdrScanConfigUtil.shouldAutoPickNextJobTaskForExecution();
			if (pickNextJobTask) {
				try {
					LOG.info("Check if future job can be picked to execute");
					otdrScanService.triggerNextJobTask(jobHandleId, savedJobDetailsId);
				} catch (Throwable t) {
					LOG.error("Failed to schedule next job. Ignoring the exception:{} {}", t.getMessage(), t);
				}
			}
			if (inProgressConnectionId.contains(connId)) {
				inProgressConnectionId.remove(connId);
			}
			LOG.debug("In-Progress object = {}", inProgressConnectionId);
			Long finalConnId = connId;
			// Drops this connection's key from the scheduled-scan map only when its queue is
			// empty. A key with pending queued contexts stays, so pickNextConnection can resume
			// it.
			if (otdrScheduledScanData.size() > 0 && otdrScheduledScanData.containsKey(finalConnId)) {
				otdrScheduledScanData.entrySet().stream().forEach(f -> {
					LOG.debug("Connection Id = {}  Map  Size = {}", f.getKey(), f.getValue().size());
					if (f.getKey().equals(finalConnId) && f.getValue().size() == 0) {
						LOG.debug("Remove key from map  - Key = {}", f.getKey());
						otdrScheduledScanData.remove(f.getKey());
					}
				});
			}
				int perConnectionQueueSize = getQueueSizeForKey(connectionId);
				LOG.debug("perConnectionQueueSize = {}", perConnectionQueueSize);
				// Drop queued requests whose jobs no longer exist
				do {
					LOG.debug("connectionId = {}", connectionId);
					if (perConnectionQueueSize == 0) {
						break;
					}
					OMSJobExecutionContext firstElement = getFirstElement(connectionId);
					Map<String, Object> jobDataMap = firstElement.getJobDataMap();
					Long queueJobId = (Long) jobDataMap.get("SCHEDULER_SAVED_JOB_DETAILS_ID_KEY");
					LOG.debug("queueJobId = {}", queueJobId);
					boolean isJobExits = otdrDao.isJobExits(queueJobId);
					LOG.debug("isJobExits = {}", isJobExits);
					if (isJobExits) {
						break;
					}
					getAndRemoveFirstElement(connectionId);
					perConnectionQueueSize = getQueueSizeForKey(connectionId);
				} while (perConnectionQueueSize > 0);
				// Runs after the in-progress id has been cleared, because
				// triggerScanPerConnectionId refuses connections still present in
				// inProgressConnectionId.
				pickNextConnection(connId);
			
			LOG.debug("After each scan completed, Check map size  = {} and data = {}", otdrScheduledScanData.size(), otdrScheduledScanData);

			// An empty scheduled map means no connection has queued work left, so the whole scan
			// round is logged as finished.
			if (otdrScheduledScanData.size() == 0) {
				LOG.debug("No scan request data  present in  map =   {}", otdrScheduledScanData);
				LOG.info("-----------------------Scan is completed ---------------------");
				LOG.info("-----------------------triggerScan End---------------------");
			}
		});
	}

	/**
	 * Serialises hand-off between finishing workers under one lock. Nothing happens unless this
	 * connection was still recorded as in progress, which stops a repeated call from starting a
	 * second follow-up. The same connection's own queue takes precedence over the shared waiting
	 * list.
	 */
	private void pickNextConnection(Long connId) {
		try {
			nextWaitingConnectionId.lock();
			if (otdrInProgressMapData.containsKey(connId)) {
				LOG.debug("connId  = {}  otdrInProgressMapData = {}", connId, otdrInProgressMapData);
				otdrInProgressMapData.remove(connId);
				LOG.debug("connId  = {}  otdrInProgressMapData = {}", connId, otdrInProgressMapData);
				LOG.debug("otdrWaitingData size = {}, data = {}", otdrWaitingData.size(), otdrWaitingData);
				if (otdrScheduledScanData.containsKey(connId)) {
					triggerScanPerConnectionId(connId);

				} else {
					if (otdrWaitingData.size() > 0) {
						// Merges the waiting maps, keeping the first value for a duplicate key.
						// The result is only logged; selection below scans otdrWaitingData itself.
						Map<Long, OMSJobExecutionContext> waitingDataMap = otdrWaitingData.stream()
				                .flatMap(m -> m.entrySet().stream())
				                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (r1, r2) -> r1));

						LOG.debug("waitingDataMap size = {}, waitingDataMap = {}", waitingDataMap.size(), waitingDataMap);
						getIndexPosition(otdrWaitingData);
				}
			}
			}
		}finally{
			nextWaitingConnectionId.unlock();
		}
	}

	/**
	 * Chooses a waiting connection whose request has not been triggered, removes its map from the
	 * waiting list, queues its data and starts it. The parameter is not read; otdrWaitingData is
	 * used directly. After a match the waiting list is structurally modified while the outer loop
	 * is iterating it.
	 */
	private void getIndexPosition(LinkedList waitingDataMap) {
		LOG.info("-----------------------getIndexPosition Start---------------------");
		int indexPosition = -1;
		Long findKey = -1L;
			for (Map<Long, OMSJobExecutionContext> map : otdrWaitingData) {
				for (Map.Entry<Long, OMSJobExecutionContext> element : map.entrySet()) {
					boolean isConnectionTriggered = checkRequestScanTriggered(element.getKey(), element.getValue(), false);
					if (!isConnectionTriggered) {
						findKey = element.getKey();
						LOG.debug("Key value  = {}", findKey);
						// Keeps the index of the first waiting map holding the key. Later
						// untriggered entries overwrite findKey and indexPosition, so the last
						// untriggered key seen wins.
						for (int i = 0; i < otdrWaitingData.size(); i++) {
							if (otdrWaitingData.get(i).containsKey(findKey)) {
								LOG.debug("Before indexPosition = {} i = {}", indexPosition, i);
								indexPosition = i;
								LOG.debug("After indexPosition = {} i = {}", indexPosition, i);
								break;
							}
						}
					}
				}
				LOG.debug("indexPosition = {}", indexPosition);
				if (indexPosition != -1) {
					int val = findKey.intValue();
					LOG.debug("val = {}", val);
					Map<Long, OMSJobExecutionContext> executionContextMap = otdrWaitingData.get(indexPosition);
					for (int i = 0; i < otdrWaitingData.size(); i++) {
						if (i == indexPosition) {
							LOG.debug("otdrWaitingData  size =  {} data  = {} ", otdrWaitingData.size(), otdrWaitingData);
							LOG.debug("index = {} i = {}, Id = {}", indexPosition, i, otdrWaitingData.get(i));
							otdrWaitingData.remove(i);
							LOG.debug("otdrWaitingData  size =  {} data  = {} ", otdrWaitingData.size(), otdrWaitingData);
							break;
						}
					}
					LOG.debug("otdrWaitingData  size =  {} data  = {}  Id = {} executionContextMap = {}", otdrWaitingData.size(),
							otdrWaitingData, findKey, executionContextMap);
					preparingQueueData(executionContextMap);
					triggerScanPerConnectionId(findKey);
				}
		}
		LOG.info("-----------------------getIndexPosition End---------------------");
	}

	private void triggerScanPerConnectionId(Long connId) {
		LOG.info("-----------------------triggerScanPerConnectionId Start---------------------");
		LOG.debug("connId = {}", connId);
		if (otdrScheduledScanData.size() > 0 && otdrScheduledScanData.containsKey(connId)) {
				LOG.debug("inProgressConnectionId object = {}", inProgressConnectionId);
				if (!inProgressConnectionId.contains(connId)) {
					LOG.debug("Trigger scan for connection  ID = {} ", connId);
					triggerOtdrscan(otdrScheduledScanData, connId);
				}
		}
		LOG.info("-----------------------triggerScanPerConnectionId End---------------------");
	}


	/**
	 * Prepares a job for execution by storing OTDR_JOB_LIST_HANDLE_ID and, at the end,
	 * OTDR_JOB_LIST_TASKINFO_HANDLE_ID in the job data map. triggerScan reads these keys
	 * afterwards. A numeric DFID takes the dark-fiber path instead and returns early.
	 */
	private void intialOtdrJobSet(OMSJobExecutionContext omsJobExecutionContext) throws OtdrException {
		LOG.info("-----------------------intialOtdrJobSet Start---------------------");
		Map<String, Object> dataContextMap = omsJobExecutionContext.getJobDataMap();
		LOG.debug(" intialOtdrJobSet dataContextMap:{}", dataContextMap);
		String dfIdStr = (String) dataContextMap.get("DFID");
		if (StringUtils.isNumeric(dfIdStr)) {
			LOG.debug("Dark fiber object. Invoking initDarkFiberData");
			initDarkFiberData(omsJobExecutionContext);
			return;
		}
		Long savedJobDetailsId = (Long) dataContextMap.get("SCHEDULER_SAVED_JOB_DETAILS_ID_KEY");
		List<Object[]> list = otdrJobListService.getJobHandle(savedJobDetailsId);
		// Takes the handle from the first row only, so an empty result from getJobHandle throws
		// here.
		Object[] obj = list.get(0);
		Long jobHandleId = (Long) obj[0];
		dataContextMap.put("OTDR_JOB_LIST_HANDLE_ID", jobHandleId);
		LOG.debug("jobHandleId : {}", jobHandleId);
		String connId = (String) dataContextMap.get("OTDR-PHYSICAL-CONNECTION");
		String connName = (String) dataContextMap.get("OTDR-PHYSICAL-CONNECTION-NAME");

		String profileUpdateJobMsg = StringUtils.EMPTY;
		String profileUpdateErrorMsg = StringUtils.EMPTY;
		String profileSyncJobMsg = StringUtils.EMPTY;
		String profileSyncErrorMsg = StringUtils.EMPTY;
		boolean isProfileSyncApplied = false;
		String pack = StringUtils.EMPTY;

		if (isProfileNotSetOnOTDRPack(dataContextMap)) {
			Map<String,Object> profileStatusMap = getProfileSyncAndUpdateStatus(omsJobExecutionContext, profileUpdateJobMsg, profileUpdateErrorMsg, profileSyncJobMsg, profileSyncErrorMsg, isProfileSyncApplied);
			pack = (String)profileStatusMap.get("pack");
			profileSyncJobMsg = (String)profileStatusMap.get("profileSyncJobMsg");
			profileSyncErrorMsg = (String)profileStatusMap.get("profileSyncErrorMsg");
			profileUpdateJobMsg = (String)profileStatusMap.get("profileUpdateJobMsg");
			profileUpdateErrorMsg = (String)profileStatusMap.get("profileUpdateErrorMsg");
			// The sync-applied flag is read only when some sync message is non-blank, which avoids
			// unboxing a possibly absent Boolean.
			if(!profileSyncJobMsg.isBlank() || !profileSyncErrorMsg.isBlank()) {
				isProfileSyncApplied = (Boolean)profileStatusMap.get("isProfileSyncApplied");
			}
		}

		if (StringUtils.isNotEmpty(connId)) {
			PhysicalConn physicalConn = (PhysicalConn) otnAsonGenericService.find(PhysicalConn.class, Integer.valueOf(connId));
			dataContextMap.put("PhysicalConnObj", physicalConn);
			updateNeSwVersionForPhysicalLink(dataContextMap, physicalConn);

			List<OtdrScanResult> result = null;
			// A null PhysicalConn does not count as not implemented. It falls through to the
			// operational check with a null state, which differs from enabled.
			boolean notImplementedState = (physicalConn!=null && !ImplementationState.ImplementationState_implemented.equals(physicalConn.getImplSt()));
			String LINK_FAILURE_STATUS =  StringUtils.EMPTY;
			if(notImplementedState) {
				LOG.info("{} not in implemented state. {}", connName, physicalConn.getImplSt());
				LINK_FAILURE_STATUS = "Physical Link is not in implemented state";
			}
			else
			{
				OperationalState linkOperState = physicalConn != null ? physicalConn.getOperationalState() : null;
				boolean operCheckForBaseline = otdrScanConfigUtil.shouldBlockBaselineIfLinkOperStateIsDown();

				// Only baseline scans are blocked on a non-enabled link. For other scan types the
				// status message remains empty.
				if (operCheckForBaseline && linkOperState != OperationalState.OperationalState_enabled) {
					String scanType = String.valueOf(dataContextMap.get("baselineScan"));
					if(physicalConn!=null) {
						LOG.info("Physical Connection {} not operationally up [OpState={}]",connName, physicalConn.getOperationalState());
					}
					boolean isBaselineScan = false;
					if (scanType != null) {
						isBaselineScan = Boolean.valueOf(scanType);
						if (isBaselineScan ) {
							LINK_FAILURE_STATUS = "Physical Link " + connName + " is not operationally up to perform baseline scan.";
						}
					}
				}
			}
			// An empty STATUS-MESSAGE means the link passed the checks above.
			dataContextMap.put("STATUS-MESSAGE", LINK_FAILURE_STATUS);
		}

		Long jobTaskInfoId = otdrJobListService.initiateJobTask(omsJobExecutionContext);
		LOG.debug("jobTaskInfoId:{}, jobHandleId:{}, savedJobDetailsId:{}", jobTaskInfoId, jobHandleId, savedJobDetailsId);

		// The profile branches are exclusive: OTDR-pack profile first, then the TS path handling
		// source and destination NEs separately, then the Raman-off baseline port state. Sync
		// messages passed on the TS path are the initial empty values.
		if (isProfileNotSetOnOTDRPack(dataContextMap)) {
			updateProfileSyncAndModifyTask(pack,jobTaskInfoId,
			profileUpdateJobMsg, profileUpdateErrorMsg,
			profileSyncJobMsg, profileSyncErrorMsg,
			isProfileSyncApplied,
			jobHandleId);
		} else if (isProfileNotSetOnOTDRPackForTS(dataContextMap)) {
			Map<String,String> profileStatusMap = getProfileUpdateStatus(omsJobExecutionContext, profileUpdateJobMsg, profileUpdateErrorMsg);
			LOG.debug(" TS scan profileStatusMap details :{}",profileStatusMap);
			// For Source NE
			String srcNePack = profileStatusMap.get("srcNepack");
			String srcNeProfileUpdateJobMsg = profileStatusMap.get("srcNeProfileUpdateJobMsg");
			String srcNeProfileUpdateErrorMsg = profileStatusMap.get("srcNeProfileUpdateErrorMsg");
			updateProfileSyncAndModifyTask(srcNePack,jobTaskInfoId, srcNeProfileUpdateJobMsg, srcNeProfileUpdateErrorMsg,
					profileSyncJobMsg, profileSyncErrorMsg, false, jobHandleId);

			// For Destination NE
			String destNePack = profileStatusMap.get("destNepack");
			String destNeProfileUpdateJobMsg = profileStatusMap.get("destNeProfileUpdateJobMsg");
			String destNeProfileUpdateErrorMsg = profileStatusMap.get("destNeProfileUpdateErrorMsg");
			updateProfileSyncAndModifyTask(destNePack,jobTaskInfoId, destNeProfileUpdateJobMsg, destNeProfileUpdateErrorMsg,
				profileSyncJobMsg, profileSyncErrorMsg, false, jobHandleId);
		} else if(otdrScanJobHelper.isBaselineScanWithRamanOff(dataContextMap)) {
			otdrScanJobHelper.updatePortStateStatus(dataContextMap, jobTaskInfoId, jobHandleId);
		}
		dataContextMap.put("OTDR_JOB_LIST_TASKINFO_HANDLE_ID", jobTaskInfoId);
		LOG.info("-----------------------intialOtdrJobSet End---------------------");
	}

}
