package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.ason.service.ModifyOtsFiberCharService;
import com.belvevan.oms1350.scheduler.entity.JobDetails;
import com.belvevan.oms1350.scheduler.entity.JobHistoryRunDetails;
import com.belvevan.oms1350.scheduler.entity.JobHistoryStatus;
import com.belvevan.oms1350.scheduler.job.AbstractOMSJob;
import com.belvevan.oms1350.scheduler.job.OMSJobExecutionContext;
import com.belvevan.oms1350.scheduler.job.OMSSchedulerException;
import com.belvevan.oms1350.scheduler.service.JobDetailService;
import com.belvevan.oms1350.wdm.appserver.dao.connections.RouteBrowserDao;
import com.belvevan.oms1350.wdm.appserver.dao.tp.TPBrowserDao;
import com.belvevan.oms1350.wdm.appserver.helpers.ne.NEBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrScanRequest;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDataDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.helpers.OtdrScanJobHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.job.OtdrJob;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.kpi.OtdrKpiDerivator;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.listener.OtnFileProcessManager;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.pdf.OtdrPdfGenerator;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrDataUtil;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrDbOpHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.nokia.eqm.eqmws.otdr.OtdrInterface;
import com.nokia.nfmt.util.PortMgmtUtil;
import com.nokia.nfmt.wdm.darkfiber.dao.DarkFiberDao;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberService;
import com.nokia.util.cmd.CommandJobUtil;
import com.nokia.ws.common.authorization.manager.WSAuthorizationManager;

import jakarta.annotation.PostConstruct;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * Job that queues OTDR scan requests per connection and triggers the next scan.
 */
public class OtdrScanJob extends AbstractOMSJob {
	private static final Logger LOG = LoggerFactory.getLogger(OtdrScanJob.class);
	@Autowired
	private OtdrInterface otdrInterface;
	@Autowired
	@Qualifier("otdrThreadPoolTaskExecutor")
	private ExecutorService executor;
	@Autowired
	@Qualifier("otdrScanConfigLoader")
	OtdrScanConfig otdrScanConfigUtil;
	@Autowired
	private OtdrJobListService otdrJobListService;
	@Autowired
	private OtdrScanService otdrScanService;
	@Autowired
	private OtdrService otdrService;
	@Autowired
	@Qualifier("otdrScanEventService")
	private OtdrScanEventService otdrScanEventService;
	@Autowired
	private DarkFiberService darkFiberService;
	@Autowired
	@Qualifier("darkFiberDao")
	private DarkFiberDao darkFiberDao;
	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService otnAsonGenericService;
	@Autowired
	@Qualifier("otnNamedJdbcTemplate")
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	@Autowired
	@Qualifier("otdrScanProfileService")
	private OtdrScanProfileService otdrScanProfileService;
	private OtdrDbOpHelper otdrDbOpHelper;
	@Autowired
	NEBrowserHelper otnNeBrowserHelper;
	@Autowired
	RouteBrowserDao otnRouteBrowserDao;
	@Autowired
	TPBrowserDao otnTpBrowserDao;
	@Autowired
	private OtdrProfileService profileService;
	private Map<String, String> otdrAnalyzerList = new HashMap<>();
	@Autowired
	private ModifyOtsFiberCharService modifyOtsFiberCharService;
	@Autowired
	@Qualifier("portMgmtUtil")
	private PortMgmtUtil portMgmtUtil;
	@Autowired
	private OtdrPdfGenerator otdrPdfGenerator;
	@Autowired
	private OtdrKpiDerivator otdrKpiDerivator;
	@Autowired
	@Qualifier("otdrJobExecThreadPoolTaskExecutor")
	private ThreadPoolTaskExecutor otdrJobExecutor;
	@Autowired
	private OtdrDao otdrDao;
	@Autowired
	private OtdrProfileSetterService lProfileSetterService;
	@Autowired
	private CommandJobUtil commandJobUtil;
	@Autowired
	private OtdrDataService otdrDataService;
	@Autowired
	private OtdrScanJobHelper otdrScanJobHelper;
	@Autowired
	@Qualifier("OtdrProfileGetterManager")
	private OtdrProfileGetterManager profileGetMgr;
	@Autowired
	private OtdrDataUtil otdrDataUtil;
	@Autowired
	private WSAuthorizationManager wsAuthorizationManager;
	@Autowired
	private OtdrRamanServiceImpl ramanService;
	@Autowired
	private OtdrDataDao otdrDataDao;
	@Autowired
	FourEyeReviewServiceImpl fourEyeReviewService;
	@Autowired
	private OtnFileProcessManager otnFileProcessManager;
	@Autowired
	private OtdrJob otdrJob;
	@Autowired
	private JobDetailService jobDetailService;
	/**
	 * Static and shared by every instance of this job: connection id to its pending scan requests,
	 * ordered by trigger type.
	 */
	public static ConcurrentHashMap<Long, PriorityBlockingQueue<OMSJobExecutionContext>> otdrScheduledScanData = new ConcurrentHashMap<>();
	public static ConcurrentHashMap<Long, List<OtdrScanRequest>> otdrInProgressMapData = new ConcurrentHashMap<>();
	/**
	 * Plain LinkedList and HashSet below are not thread-safe; concurrent job executions touch them
	 * without the lock declared further down.
	 */
	public static LinkedList<Map<Long, OMSJobExecutionContext>> otdrWaitingData = new LinkedList<>();
	public static ConcurrentHashMap<Long, List<OtdrScanRequest>> bulkReqData=new ConcurrentHashMap<>();
	public static Set<Long> inProgressConnectionId = new HashSet<>();
	ReentrantLock nextWaitingConnectionId = new ReentrantLock();
	private String otdrAnalyzerScriptPath = "/nfmt/instance/otdr-analyzer/otdr-analyzer.sh";
	private String otdrInputParametersPath = "/nfmt/instance/otdr-analyzer/input_parameters.txt";
	private String UNI_DIR_SCRIPT = "1";
	private String BI_DIR_SCRIPT = "2";
	private String MULTI_DIR_SCRIPT = "3";
	private String FAST_DIR_SCRIPT = "4";
	Map<Short, String> propertiesFileFiberTypeMap = new HashMap<>();
	private Set<String> distinctFiberTypeSet = new HashSet<>();
	private List<Map<String, Object>> fiberTypeEventDetailsMapList = new ArrayList<>();
	@PostConstruct
    public void init() {
		otdrDbOpHelper = new OtdrDbOpHelper(namedParameterJdbcTemplate);
        
    }
	@Override
	public boolean preExecute(final OMSJobExecutionContext omsJobExecutionContext) {
		LOG.info("-----------------------preExecute Start---------------------");
		LOG.info("-----------------------preExecute End---------------------");

		return true;
	}

	@Override
	public List<JobHistoryRunDetails> execute(final OMSJobExecutionContext omsJobExecutionContext) {

		LOG.info("-----------------------execute Start--------------------- jobDataMap:{}",
				omsJobExecutionContext.getJobDataMap());

		//Check File System
		// If file processing is not allowed and the scan was not triggered by System,
		// update the job status and move on to the next job task
		if (!otnFileProcessManager.isFileProcessingAllowed() && !(("System").equalsIgnoreCase(
				(String) omsJobExecutionContext.getJobDataMap().get("OTDR_SCAN_TRIGGERED_USER")))) {
			Map<String, Object> dataContextMap =omsJobExecutionContext.getJobDataMap();
			Long savedJobDetailsId = (Long) dataContextMap.get("SCHEDULER_SAVED_JOB_DETAILS_ID_KEY");

			// Assumes at least one row for the saved job id; an empty list throws
			// IndexOutOfBoundsException before the try block is reached.
			List<Object[]> list = otdrJobListService.getJobHandle(savedJobDetailsId);
			Object[] obj = list.get(0);
			Long jobHandleId =(Long) obj[0];
			
			// Only a positive handle id is updated; a null or zero handle skips straight to
			// returning null with no status change.
			try {
				if (jobHandleId != null && jobHandleId > 0) {
					boolean updateJobStatus = updateJobStatusWithFileSystemAlert(jobHandleId);
					LOG.debug("updateJobStatusWithFileSystemAlert updateJobStatus :{}, savedJobDetailsId :{} jobHandleId :{} ",updateJobStatus,savedJobDetailsId,jobHandleId);
					// The handle id is put in the context before the status update, which reads it
					// from the job data map.
					omsJobExecutionContext.getJobDataMap().put("OTDR_JOB_LIST_HANDLE_ID", jobHandleId);
					//UpdateStatus
					updateOtdrScanJobStatus(omsJobExecutionContext);

					boolean pickNextJobTask = otdrScanConfigUtil.shouldAutoPickNextJobTaskForExecution();
					if (pickNextJobTask) 
						otdrScanService.triggerNextJobTask(jobHandleId,savedJobDetailsId);
				}
			}catch (Exception e) {
				LOG.error("updateJobStatusWithFileSystemAlert execute Exception",e);
				// If marking the alert or advancing fails, the current task is aborted so the job
				// list does not stay stuck on it.
				try {
					otdrJobListService.abortCurrentJobTask(jobHandleId,savedJobDetailsId,0L);
				}catch (Exception ex) {
					LOG.error("updateJobStatusWithFileSystemAlert Exception while updating status {} ",ex.getMessage());
				}
			}
			return null;
		}

		Map<Long,OMSJobExecutionContext> scanRequestData = prepareScanJobForQueuing(omsJobExecutionContext);
		// The map from prepareScanJobForQueuing always holds exactly one entry, so findFirst
		// always has a value.
		long connectionId = scanRequestData.entrySet().stream().map(entrySet -> entrySet.getKey()).findFirst().get();
		LOG.debug("connectionId = {}",connectionId);

		Map<String, Object> jobDataMap = omsJobExecutionContext.getJobDataMap();
		// A null or empty jobType is treated as non-baseline.
		String jobType = (jobDataMap.containsKey("jobType")) ? (String) jobDataMap.get("jobType") : null;
		Long jobid= jobDataMap.containsKey(
				"SCHEDULER_SAVED_JOB_DETAILS_ID_KEY") ? (Long) jobDataMap.get(
						"SCHEDULER_SAVED_JOB_DETAILS_ID_KEY") : -1L;
						LOG.debug("jobType:{} ",jobType);
						boolean isBaselineJob = jobType !=null && !jobType.isEmpty() && jobType.toUpperCase().contains("BASELINE");


						boolean isFourEyeReviewdForScanEnable = otdrScanConfigUtil
								.getSystemPreferencesValueAsBoolean("OTN_ENABLE_FOUR_EYE_OTDR");
						LOG.debug("isFourEyeReviewdForScanEnable = {} isBaselineJob = {}",isFourEyeReviewdForScanEnable,isBaselineJob);
						
						// The expiry check runs only when four-eye review is enabled and the job
						// is a baseline job; an expired one is marked FAILURE and is never queued.
						if (isFourEyeReviewdForScanEnable && isBaselineJob) {
							
							boolean isBaselineFoureyeExpiredScan= otdrScanJobHelper.checkScanIsBaselineAndExpired(connectionId, omsJobExecutionContext);
							LOG.debug("isBaselineFoureyeExpiredScan = {}",isBaselineFoureyeExpiredScan);
							if(isBaselineFoureyeExpiredScan) {
							
								LOG.debug("  jobid {}",jobid);
								// find is assumed to return a job for this id; with no saved id
								// the lookup uses -1.
								JobDetails jobDetails= jobDetailService.find(jobid);
								fourEyeReviewService.updateJobHistoryStatus(jobDetails.getId(), JobHistoryStatus.FAILURE.ordinal());
								return null;
								}
	     
						}

						// Queued only when checkRequestScanTriggered returns false.
						boolean value = checkRequestScanTriggered(connectionId,
								omsJobExecutionContext,
								true);
						if (!value) {
							preparingQueueData(scanRequestData);
						}

						LOG.debug("In-Progress connection list  = {}",inProgressConnectionId);
						// A scan is started only when no scan is running for this connection;
						// otherwise the request waits in its queue for the running one to finish.
						if (!inProgressConnectionId.contains(connectionId)) {
							triggerOtdrscan(otdrScheduledScanData,connectionId);
						}

						LOG.info("-----------------------execute End---------------------");



						return null;
	}

	/**
	 * Maps the physical connection id of the scan request to its execution context.
	 * @param omsJobExecutionContext
	 * @return
	 */
	private Map<Long,OMSJobExecutionContext> prepareScanJobForQueuing(final OMSJobExecutionContext omsJobExecutionContext){
		LOG.info("-----------------------prepareScanJobForQueuing Start---------------------");
		Map<Long,OMSJobExecutionContext> requestScanData = new HashMap<>();
		Map<String, Object> jobData = omsJobExecutionContext.getJobDataMap();
		//Get Physical connection id from job data map and add it to Map 
		String connId = (String) jobData.get("DFID");
		if(connId==null) {
			//Get Physical connection id from job data map and add it to Map for baseline scan
			connId = (String) jobData.get("OTDR-PHYSICAL-CONNECTION");
		}
		requestScanData.put(Long.valueOf(connId), omsJobExecutionContext);
		LOG.debug("Scan request data = {} for connection  = {}",requestScanData,connId);
		LOG.info("-----------------------prepareScanJobForQueuing End---------------------");
		return requestScanData;
	}

	/**
	 * Adds the scan request to the priority queue of its connection, or to the
	 * waiting list when a bulk scan uses the same shelf and slot.
	 *
	 * @param requestScanData
	 */
	private void preparingQueueData(final Map<Long,OMSJobExecutionContext> requestScanData) {
		LOG.info("-----------------------preparingQueueData Start---------------------");
		LOG.debug("Request scan data map size  = {} and data = {}",otdrScheduledScanData.size(),otdrScheduledScanData);
		long connectionId = requestScanData.entrySet().stream().map(entrySet -> entrySet.getKey()).findFirst().get();
		LOG.debug("ConnectionId = {}",connectionId);
		OMSJobExecutionContext omsJobExecutionContext = requestScanData.entrySet().stream().map(valueSet -> valueSet.getValue()).findFirst().get();
		// Runs before any queueing, for every request that reaches this method.
		checkForManualBaselineScan(connectionId,omsJobExecutionContext);
		if(otdrScheduledScanData.size() > 0) {
			LOG.debug("Requested scan connection already present in map  = {}  ?",otdrScheduledScanData.containsKey(connectionId));
			Map<String, Object> jobDataMap = omsJobExecutionContext.getJobDataMap();
			if (otdrScheduledScanData.containsKey(connectionId)) {
				PriorityBlockingQueue<OMSJobExecutionContext> existingQueue = otdrScheduledScanData.get(connectionId);
				LOG.debug("Existing PriorityBlockingQueue size  = {} for connection = {} ",existingQueue.size(),connectionId);
				String alarmType = (jobDataMap.containsKey("alarmType")) ? (String) jobDataMap.get("alarmType") : null;
				boolean isAdded = true;
				// For SPANLOSS or OPTICALINTRUSION alarms, a request already waiting under the
				// same job name is not queued twice; the duplicate saved job is deleted instead.
				if (alarmType != null
						&& (alarmType.equalsIgnoreCase("SPANLOSS") || alarmType
								.equalsIgnoreCase("OPTICALINTRUSION"))) {
					Long savedJobDetailsId = (Long) jobDataMap.get("SCHEDULER_SAVED_JOB_DETAILS_ID_KEY");
					LOG.debug("savedJobDetailsId  = {}",savedJobDetailsId);
					String jobName = otdrDao.getJobName(savedJobDetailsId);
					isAdded = isRequestAlreadyWaiting(connectionId, omsJobExecutionContext,jobName);
					LOG.debug("isAdded  = {}",isAdded);
					if (!isAdded) {
						existingQueue.add(omsJobExecutionContext);
						otdrScheduledScanData.put(connectionId, existingQueue);
					}
					else {
						try {
							LOG.debug("Span Loss or Optical Intrusion alarmed scan already in  = {}",jobName);
							otdrScanService.delete(savedJobDetailsId,true);
						} catch (OMSSchedulerException e) {
							LOG.error("Failed to delete for job id = {} for connection = {} Exception = {}",savedJobDetailsId,connectionId,e);
						}
					}

				} else {
					
					// A missing "isBulkScan" counts as false; a non-Boolean value would fail the
					// cast.
					boolean isBulkScan = (jobDataMap.get("isBulkScan") != null)?(Boolean) jobDataMap.get("isBulkScan"):false;
					LOG.debug("isBulkScan = {}",isBulkScan);
					boolean isSameSlot = false;
					if (isBulkScan){
						isSameSlot = isSameShelfAndSlot(connectionId, omsJobExecutionContext);
					}
					LOG.debug("isSameSlot = {}",isSameSlot);
					// Bulk requests on the same shelf and slot as another scan are parked in
					// otdrWaitingData instead of the connection queue, so they are not run on that
					// hardware at once.
					if(isSameSlot){
						Map<Long, OMSJobExecutionContext> executionContextMap = new HashMap<>();
						executionContextMap.put(connectionId, omsJobExecutionContext);
						otdrWaitingData.add(executionContextMap);
					}
					else{
						existingQueue.add(omsJobExecutionContext);
						LOG.debug("Updated PriorityBlockingQueue size  = {} for connection = {} ",existingQueue.size(),connectionId);
						otdrScheduledScanData.put(connectionId, existingQueue);
						LOG.debug("Updated Map size  = {} for connection = {} and data = {} ",otdrScheduledScanData.size(),connectionId,otdrScheduledScanData);
						LOG.debug("connectionId = {} is present in isBulkReqData {}  and size of isBulkReqData = {} ",connectionId,bulkReqData.containsKey(connectionId),bulkReqData.size());
					}
					}
				
			}
		}
		// Also reached after the branch above, but only creates a queue when none existed; a
		// request already handled above is not added twice because the key is then present.
		if(!otdrScheduledScanData.containsKey(connectionId)){
			Map<String, Object> jobDataMap = omsJobExecutionContext.getJobDataMap();
			boolean isBulkScan = (jobDataMap.get("isBulkScan") != null)?(Boolean) jobDataMap.get("isBulkScan"):false;
			LOG.debug("preparingQueueData isBulkScan = {}",isBulkScan);
			boolean isSameSlot = false;
			if (isBulkScan){
				isSameSlot = isSameShelfAndSlot(connectionId, omsJobExecutionContext);
			}
			LOG.debug("isSameSlot = {}",isSameSlot);
			if(isSameSlot){
				Map<Long, OMSJobExecutionContext> executionContextMap = new HashMap<>();
				executionContextMap.put(connectionId, omsJobExecutionContext);
				otdrWaitingData.add(executionContextMap);
			}else{
				//A lower trigger type value means a higher priority.
				Comparator<OMSJobExecutionContext> scanRquestComparator= (o1,o2)->{
					Map<String, Object> prevMap = o1.getJobDataMap();
					String prevType = (String) prevMap.get("TriggredType");
					Map<String, Object> curMap = o2.getJobDataMap();
					String curType = (String)curMap.get("TriggredType");
					LOG.debug("prevType = {}, curType = {}",prevType,curType);
					Integer v1 = Integer.parseInt(prevType);
					Integer v2 = Integer.parseInt(curType);
					return v1.compareTo(v2);
				};
				// The initial capacity of 15 is only a sizing hint; PriorityBlockingQueue is
				// unbounded, so adding never blocks or fails for size.
				PriorityBlockingQueue<OMSJobExecutionContext> otdrScanJobData = new PriorityBlockingQueue<>(15,
						scanRquestComparator);
				otdrScanJobData.add(omsJobExecutionContext);

				LOG.debug("PriorityBlockingQueue size  = {} for connection = {} ",otdrScanJobData.size(),connectionId);
				otdrScheduledScanData.put(connectionId, otdrScanJobData);

				LOG.debug("Map size  = {} for connection = {} and data = {} ",otdrScheduledScanData.size(),connectionId,otdrScheduledScanData);
			}
		}

		LOG.debug("Final  Map size  = {} and Map Data = {} for each request",otdrScheduledScanData.size(), otdrScheduledScanData);

		LOG.info("-----------------------preparingQueueData End---------------------");
	}
	
	/**
	 * Takes the next request from the scan queue of the given connection id
	 * and triggers that request
	 * @param requestDataMap
	 * @param connectionId
	 */
	public void triggerOtdrscan(
			ConcurrentHashMap<Long, PriorityBlockingQueue<OMSJobExecutionContext>> requestDataMap, long connectionId) {
		LOG.info("-----------------------triggerOtdrscan Start---------------------");
		
		// Scans the map for the key rather than calling get; an absent connection id does nothing.
		requestDataMap.entrySet().stream()
				.filter(entry -> entry.getKey().equals(connectionId))
				.findFirst()
				.ifPresent(entry -> {
					try {
						final PriorityBlockingQueue<OMSJobExecutionContext> valueQueue = entry.getValue();
						LOG.debug("Connection Id = {} for PriorityBlockingQueue data size = {}", entry.getKey(),
								valueQueue.size());
						// take() blocks until an element exists; the queue is only reached here
						// through a present map entry, but an empty queue would park the calling
						// thread until another request is added for this connection.
						triggerScan(valueQueue.take(), entry.getKey());
					} catch (InterruptedException e) {
						LOG.error("Trigger scan interrupted: {}", e.getMessage(), e);
						Thread.currentThread().interrupt();
					} catch (Exception e) {
						LOG.error("Exception while triggering scan: {}", e.getMessage(), e);
					}
				});

		LOG.info("-----------------------triggerOtdrscan End---------------------");
	}
}
