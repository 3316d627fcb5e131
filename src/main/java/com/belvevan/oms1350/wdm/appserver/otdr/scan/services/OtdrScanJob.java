package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import org.springframework.stereotype.Component;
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
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.Clock;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.scheduler.job.DateAndTimeZoneUtils;
import com.belvevan.oms1350.scheduler.job.ISchedulerData;
import com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc.JobDetailsConnectedOtdrPortsData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrCustomProfileData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dto.FourEyeReviewRequestDto;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.enums.OtdrScannerJobStatusEnum;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.CustomProfileModel;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.exceptions.OtdrSORFileEOFKeyNotFoundException;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrException;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanUtil;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrSorFileProcessor;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrUtil;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.ept.utils.security.Log;
import com.nokia.eqm.eqmws.otdr.OtdrParameter;
import com.nokia.eqm.eqmws.provisioning.Status;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.ason.nml.entities.Port;
import com.nokia.oms1350.otn.ason.nml.entities.enums.FiberLengthSource;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ImplementationState;
import com.nokia.oms1350.otn.ason.nml.entities.enums.OperationalState;
import com.nokia.oms1350.otn.entities.DarkFiberView;
import com.nokia.oms1350.otn.entities.OtdrScanHistory;
import com.nokia.oms1350.otn.entities.OtnOtdrScanProfileEntity;
import com.nokia.oms1350.otn.entities.OtnOtdrScanReferenceEntity;
import com.nokia.oms1350.otn.entities.enums.otdr.ObjectStateEnum;
import com.nokia.oms1350.otn.entities.enums.otdr.OtdrScanStatusEnum;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.util.CollectionUtils;

/**
 * Job that queues OTDR scan requests per connection and triggers the next scan.
 */
@Component("otdrScanJob")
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
					omsJobExecutionContext.getJobDataMap().put(OtdrScanConstants.OTDR_JOB_LIST_HANDLE_ID, jobHandleId);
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
			connId = (String) jobData.get(OtdrScanConstants.OTDR_PHYSICAL_CONNECTION);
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
			Long jobHandleId = (Long) dataContextMap.get(OtdrScanConstants.OTDR_JOB_LIST_HANDLE_ID);
			String connIds = (String) dataContextMap.get("DFID");
			if (connIds == null) {
				connIds = (String) dataContextMap.get(OtdrScanConstants.OTDR_PHYSICAL_CONNECTION);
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
		dataContextMap.put(OtdrScanConstants.OTDR_JOB_LIST_HANDLE_ID, jobHandleId);
		LOG.debug("jobHandleId : {}", jobHandleId);
		String connId = (String) dataContextMap.get(OtdrScanConstants.OTDR_PHYSICAL_CONNECTION);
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
			PhysicalConn physicalConn = otnAsonGenericService.find(PhysicalConn.class, Integer.valueOf(connId));
			dataContextMap.put(OtdrScanConstants.OTDR_PHYSICAL_CONN_OBJ, physicalConn);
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
		dataContextMap.put(OtdrScanConstants.OTDR_JOB_LIST_TASKINFO_HANDLE_ID, jobTaskInfoId);
		LOG.info("-----------------------intialOtdrJobSet End---------------------");
	}



	/**
	 * This method initializes DarkFiberData: it reads the job handle, handles profile sync and
	 * profile update for the OTDR pack or the TS source and destination packs, and then updates
	 * the NE software version from the dark fiber record.
	 * @param omsJobExecutionContext job execution context and its parameters
	 */

	private void initDarkFiberData(OMSJobExecutionContext omsJobExecutionContext) throws OtdrException
	{
		LOG.info("-----------------------initDarkFiberData Start---------------------");		
		Map<String, Object> dataContextMap = omsJobExecutionContext.getJobDataMap();
		//initializing shared data in the job data map
		Long savedJobDetailsId = (Long)dataContextMap.get("SCHEDULER_SAVED_JOB_DETAILS_ID_KEY");				
		List<Object[]> list = otdrJobListService.getJobHandle(savedJobDetailsId);
		// Only the first row is used; an empty result throws IndexOutOfBoundsException before any
		// task is started.
		Object[] obj = list.get(0);		
		//Job handle id kept in the job data map
		Long jobHandleId = (Long)obj[0];
		// Later steps of the job read the handle id from the shared job data map.
		dataContextMap.put(OtdrScanConstants.OTDR_JOB_LIST_HANDLE_ID, jobHandleId);
		 /**
		  * Profile sync and profile update messages for the job task
		  */
		String profileUpdateJobMsg = "";
		String profileUpdateErrorMsg = "";
		String profileSyncJobMsg = "";
		String profileSyncErrorMsg = "";	
		boolean isProfileSyncApplied = false;
		String pack="";
		// The same check runs again below; the map is not changed in between, so both branches
		// agree.
		if(isProfileNotSetOnOTDRPack(dataContextMap)) {			
			Map<String, Object> profileStatusMap = getProfileSyncAndUpdateStatus(omsJobExecutionContext, profileUpdateJobMsg, profileUpdateErrorMsg , profileSyncJobMsg ,profileSyncErrorMsg, isProfileSyncApplied);
			pack=(String)profileStatusMap.get("pack");
			profileSyncJobMsg = (String)profileStatusMap.get("profileSyncJobMsg");
			profileSyncErrorMsg = (String)profileStatusMap.get("profileSyncErrorMsg");
			profileUpdateJobMsg = (String)profileStatusMap.get("profileUpdateJobMsg");
			profileUpdateErrorMsg = (String)profileStatusMap.get("profileUpdateErrorMsg");
			if(!profileSyncJobMsg.isBlank() || !profileSyncErrorMsg.isBlank()) {
				// The sync flag is read only when a sync message or error came back, so an absent
				// flag never gets unboxed; otherwise it stays false.
				isProfileSyncApplied = (Boolean)profileStatusMap.get("isProfileSyncApplied");				
			}
		}
		// The task is created after the profile status is read but before the updates are
		// recorded, because every updateProfileSyncAndModifyTask call needs its id.
		Long jobTaskInfoId = otdrJobListService.initiateJobTask(omsJobExecutionContext);			
		if (isProfileNotSetOnOTDRPack(dataContextMap)) {
			updateProfileSyncAndModifyTask (pack, jobTaskInfoId, profileUpdateJobMsg,profileUpdateErrorMsg,profileSyncJobMsg,profileSyncErrorMsg,isProfileSyncApplied,jobHandleId);
		}else if(isProfileNotSetOnOTDRPackForTS(dataContextMap)) {
			Map<String,String> profileStatusMap = getProfileUpdateStatus(omsJobExecutionContext,profileUpdateJobMsg, profileUpdateErrorMsg);
			LOG.debug(" TS scan profileStatusMap details :{}", profileStatusMap);
			String srcNePack=profileStatusMap.get("srcNepack");
			String srcNeProfileUpdateJobMsg = profileStatusMap.get("srcNeProfileUpdateJobMsg");
			String srcNeProfileUpdateErrorMsg = profileStatusMap.get("srcNeProfileUpdateErrorMsg");
			updateProfileSyncAndModifyTask(srcNePack, jobTaskInfoId, srcNeProfileUpdateJobMsg, srcNeProfileUpdateErrorMsg, profileSyncJobMsg, profileSyncErrorMsg, false, jobHandleId);
			String destNePack=profileStatusMap.get("destNepack");
			String destNeProfileUpdateJobMsg = profileStatusMap.get("destNeProfileUpdateJobMsg");
			String destNeProfileUpdateErrorMsg = profileStatusMap.get("destNeProfileUpdateErrorMsg");	
			updateProfileSyncAndModifyTask(destNePack, jobTaskInfoId, destNeProfileUpdateJobMsg, destNeProfileUpdateErrorMsg, profileSyncJobMsg, profileSyncErrorMsg, false, jobHandleId);		
		}
		// Stored after the profile updates; anything reading this key from the map sees it only
		// once they are done.
		dataContextMap.put(OtdrScanConstants.OTDR_JOB_LIST_TASKINFO_HANDLE_ID, jobTaskInfoId);
		
		String dfIdStr = (String)dataContextMap.get("DFID");
		if(LOG.isDebugEnabled())
			LOG.debug("initDarkFiberData(): DarkFiber Connection:ID={}", dfIdStr);
		try{
			// A non-numeric or null DFID makes parseInt throw; the catch below only logs it, so
			// the job goes on without the NE SW version in the data map.
			int dfId = Integer.parseInt(dfIdStr);        
            DarkFiberView darkFiberView = darkFiberService.getDarkFiberDataByDfId(dfId);
            //Put the NE SW version as a parameter in the job data map
            updateNeSwVersionForDarkFiber(dataContextMap, darkFiberView);
        }catch(Exception de) {			
			LOG.error("initDarkFiberData(): Exception occured while initializing DarkFiber context: {} {} ", de.getMessage(), de);							
		}
		LOG.info("-----------------------initDarkFiberData End---------------------");		
	}


	/**
	 * Main job body. The job data map is both input and output: AendProfile, ZendProfile,
	 * AEND_NE_VERSION, ZEND_NE_VERSION and copyFileList are written back into it and read again by
	 * later steps. The finally block always runs the post-scan work, even when the job task was
	 * not in progress or an exception was rethrown.
	 */
	@SuppressWarnings("unchecked")
	private void otdrScanJobTask(OMSJobExecutionContext omsJobExecutionContext) {
		LOG.info("-----------------------otdrScanJobTask Start---------------------");
		List<JobHistoryRunDetails> finalResults = new ArrayList<>();
		List<OtdrScanBean> otdrScanBeansList = new ArrayList<>();
		// Starts empty rather than null so the four-eye review calls in the finally block get a
		// non-null user even when the map lookup never runs.
		String userName = ""; 
		try {
			Map<String, Object> map = omsJobExecutionContext.getJobDataMap();
			LOG.info("Initial map data before triggering scan = {} ", map);
			// A present DFNAME marks a dark fiber job. Otherwise the connection keys and
			// PhysicalConnObj are read instead.
			boolean isPhysicalConnection = true;
			String connId = (String) map.get("DFID"); 
			String connName = (String) map.get("DFNAME");
			userName = (String) map.get("OTDR_SCAN_TRIGGERED_USER");
			boolean isPSICLType = false;
			if (connName != null) {
				LOG.info("Df connection data  connId={}, connName={}", connId, connName);
				isPhysicalConnection = false;
			} else {
				connId = (String) map.get(OtdrScanConstants.OTDR_PHYSICAL_CONNECTION);
				connName = (String) map.get("OTDR-PHYSICAL-CONNECTION-NAME");
				PhysicalConn physicalConnObj = (PhysicalConn) map.get(OtdrScanConstants.OTDR_PHYSICAL_CONN_OBJ);
				String wdmLinkType = "";
				if (physicalConnObj != null) {
					wdmLinkType = physicalConnObj.getWdmLinkType().toString();
					LOG.info("wdmLinkType={}", wdmLinkType);
				}
				// isPhysicalConnection is always true on this branch. Only an openconfig WDM link
				// type marks the connection as PSICL.
				if ((wdmLinkType != null) && (wdmLinkType.equals("WdmLinkType_openconfig"))
						&& isPhysicalConnection) {
					isPSICLType = true;
				}
			}
			LOG.info("ConnectionType: ConnId={}, connName={}, isPhysicalConnection={}", connId, connName,
					isPhysicalConnection);
			LOG.info("isPSICLType={}", isPSICLType);
			ISchedulerData schedulerData = omsJobExecutionContext.getSchedulerData();
			boolean isDevMode = otdrScanConfigUtil.isOtdrScanDevMode();
			Long jobDetailsId = (Long) map.get("SCHEDULER_SAVED_JOB_DETAILS_ID_KEY");
			Long jobHandleId = (Long) map.get(OtdrScanConstants.OTDR_JOB_LIST_HANDLE_ID);
			Long jobHistId = otdrDao.getJobHistoryId(jobDetailsId);
			// The history id is set before any scan runs, so results produced later are recorded
			// against this run.
			setJobHistoryId(jobHistId);
			Long jobTaskInfoId = (Long) map.get(OtdrScanConstants.OTDR_JOB_LIST_TASKINFO_HANDLE_ID);
			String schedMode = (String) map.get("scheduleMode");
			String destNeName = (String) map.get("OTDR_PORT_NE_NAME_DEST");
			String srcNeName = (String) map.get("OTDR_PORT_NE_NAME_SRC");
			String srcNEID = (String) map.get("OTDR_PORT_OTNNE_ID_SRC");
			String destNEID = (String) map.get("OTDR_PORT_OTNNE_ID_DEST");
			// Unboxing casts. A missing version key throws NullPointerException here, which the
			// outer catch logs and rethrows.
			double srcNeVersion = (Double) map.get("AEND_NE_VERSION");
			double destNeVersion = (Double) map.get("ZEND_NE_VERSION");

			// For a bulk scan, the stored per-end profiles replace whatever profiles the job map
			// carried.
			boolean isBulkScan = map.get("isBulkScan") != null ? (boolean) map.get("isBulkScan") : false;
			if (isBulkScan) {
				String azProfile = otdrDao.getEndsProfileID(Long.parseLong(connId), "AZ");
				String zaProfile = otdrDao.getEndsProfileID(Long.parseLong(connId), "ZA");
				map.put("AendProfile", azProfile);
				map.put("ZendProfile", zaProfile);
			}

			// A missing end profile defaults to PROFILE1. These values only decide whether
			// PROFILE101 resolution is needed below; the effective ids are read again after that
			// step.
			String aEndProfIds = (String) map.get("AendProfile") == null ? "PROFILE1"
					: (String) map.get("AendProfile");
			String zEndProfIds = (String) map.get("ZendProfile") == null ? "PROFILE1"
					: (String) map.get("ZendProfile");
			String trigerOnAlarm = map.get("triggeredOnAlarm") != null ? (String) map.get("triggeredOnAlarm") : "false";
			Double valueToCheck = 0.0;
			// PROFILE101 is resolved to a concrete profile only for alarm-triggered or bulk scans.
			// The AZTX port is preferred, with ZARX as the fallback.
			if ((aEndProfIds.equalsIgnoreCase("PROFILE101")) && (trigerOnAlarm.equals("true") || isBulkScan)) {
				String azProfile = "PROFILE1";
				String azPort = null;
				azPort = otdrScanJobHelper.getScanPorts(map, "SCAN_PORT-AZTX");
				if (azPort == null) {
					azPort = otdrScanJobHelper.getScanPorts(map, "SCAN_PORT-ZARX");
				}
				if (srcNEID != null) {
					Map<String, Object> az = otdrDao.getSpanProfile(Long.parseLong(connId), azPort,
							srcNEID, "AZ");
					// A span entry keyed OTDR whose value is 0.0 keeps PROFILE1. Any other entry
					// passes its first value, used as the fiber length, and the OTDRM flag to the
					// profile service.
					if ((az != null) && (az.containsKey("OTDR")) && (az.containsValue(valueToCheck))) {
						azProfile = "PROFILE1";
					} else if (az != null) {
						boolean isotdrm = az.containsKey("OTDRM");
						// Takes the first value the map iterator returns. With several entries,
						// which one is used depends on the map implementation returned by the DAO.
						double fiberlength = (double) az.values().iterator().next();
						azProfile = otdrScanProfileService.getOtdrProfile(fiberlength, isotdrm);
					}
				}
				// Written back even when srcNEID is null, which leaves PROFILE1 in place of
				// PROFILE101.
				map.put("AendProfile", azProfile);
			}

			// Mirrors the A-end resolution for the Z end, using the ZATX port with AZRX as the
			// fallback, and the destination NE.
			if ((zEndProfIds.equalsIgnoreCase("PROFILE101")) && (trigerOnAlarm.equals("true") || isBulkScan)) {
				String zaPort = null;
				String zaProfile = "PROFILE1";
				zaPort = otdrScanJobHelper.getScanPorts(map, "SCAN_PORT-ZATX");
				if (zaPort == null) {
					zaPort = otdrScanJobHelper.getScanPorts(map, "SCAN_PORT-AZRX");
				}
				if (destNEID != null) {
					Map<String, Object> az = otdrDao.getSpanProfile(Long.parseLong(connId), zaPort,
							destNEID, "ZA");
					if ((az != null) && (az.containsKey("OTDR")) && (az.containsValue(valueToCheck))) {
						zaProfile = "PROFILE1";
					} else if (az != null) {
						boolean isotdrm = az.containsKey("OTDRM");
						double fiberlength = (double) az.values().iterator().next();
						zaProfile = otdrScanProfileService.getOtdrProfile(fiberlength, isotdrm);
					}
				}
				map.put("ZendProfile", zaProfile);
			}

			// Read again here so that any PROFILE101 resolution above takes effect.
			String aEndProfId = (String) map.get("AendProfile") == null ? "PROFILE1"
					: (String) map.get("AendProfile");
			String zEndProfId = (String) map.get("ZendProfile") == null ? "PROFILE1"
					: (String) map.get("ZendProfile");
			boolean compareToBaseline = map.get("compareToBaseline") != null ? (boolean) map.get("compareToBaseline")
					: false;
			LOG.info(
					"srcNeName={}, srcNEID={}, destNEID={}, srcNeVersion={}, destNeVersion={}, aEndprofileID={},zEndprofileID={} , isBulkScan = {}",
					srcNeName, srcNEID, destNEID, srcNeVersion, destNeVersion, aEndProfId, zEndProfId,
					isBulkScan);
			// Uses the higher of the two NE versions. For example, 11.0 and 12.1 give 12.1.
			double neVersion = srcNeVersion > destNeVersion ? srcNeVersion : destNeVersion;
			// Both versions at exactly 0.0 means the connection object carried none. They are then
			// fetched per NE and written back into the map for later steps.
			if (Double.compare(srcNeVersion, 0.00) == 0 && Double.compare(destNeVersion, 0.00) == 0) {
				LOG.error(
						"Unable to determine source & destination OTN NE ID from Connection Object. Try from Job Configuration...");
				srcNeVersion = getNESoftwareVersion(srcNEID);
				destNeVersion = getNESoftwareVersion(destNEID);
				map.put("AEND_NE_VERSION", srcNeVersion);
				map.put("ZEND_NE_VERSION", destNeVersion);
				neVersion = srcNeVersion > destNeVersion ? srcNeVersion : destNeVersion;
			}
			getNEModel(srcNEID);
			getNEModel(destNEID);
			// Custom profiles need an NE version of at least 12.0. For example, 11.9 uses the
			// scheduler profile as is, while 12.0 builds separate source and destination profiles.
			boolean isCustomProfileSuported = neVersion >= 12.0;
			LOG.info("srcNeName={}, srcNEID={}, destNEID={}, NeVersion={}, isCustomProfileSuported={}", srcNeName,
					srcNEID, destNEID, neVersion, isCustomProfileSuported);
			LOG.info(
					"MCHECK2: isPhysicalConnection={}, ConnId={},ConnName={},JobHandleId={},JobDetailsId={},JobHistoryId={},JobTaskInfoId={}, isCustomProfileSuported={}",
					isPhysicalConnection, connId, connName, jobHandleId, jobDetailsId, jobHistId, jobTaskInfoId,
					isCustomProfileSuported);
			// All scanning happens only while the job task is in progress. Otherwise only the
			// stored status message is logged, and the finally block still runs with no scan
			// beans.
			boolean isJobTaskInProgress = otdrJobListService.isJobTaskInprogress(jobDetailsId);
			if (isJobTaskInProgress) {
				OtdrScanProfile profile = null;
				if (schedulerData != null) {
					profile = (OtdrScanProfile) schedulerData;
				}
				OtdrScanProfile profileSrc = new OtdrScanProfile();
				OtdrScanProfile profileDest = new OtdrScanProfile();

				// Splits the single scheduler profile into a source profile and a destination
				// profile. Without custom profile support or a scheduler profile, both stay as
				// empty OtdrScanProfile objects.
				if (isCustomProfileSuported && profile != null) {
					boolean isZEndProfileIdPresent = false;

					List<OtdrParameter> paramsOrig = profile.getParamList();
					List<OtdrParameter> paramsSrc = new ArrayList<OtdrParameter>();
					List<OtdrParameter> paramsDest = new ArrayList<OtdrParameter>();
					if (paramsOrig != null) {
						for (OtdrParameter otdrParameterOrig : paramsOrig) {
							// A first pass finds out whether a Z-end profile id exists at all, so
							// the second pass gets the same result whatever order the parameters
							// come in.
							if (otdrParameterOrig.getName().equalsIgnoreCase("otdrScanZEndProfileId"))
								isZEndProfileIdPresent = true;
						}

						for (OtdrParameter otdrParameterOrig : paramsOrig) {
							// The Z-end id is renamed to otdrScanProfileId so the destination
							// profile carries it under the name the scan uses.
							if (otdrParameterOrig.getName().equalsIgnoreCase("otdrScanZEndProfileId")) {
								OtdrParameter otdrParam = new OtdrParameter();
								otdrParam.setName("otdrScanProfileId");
								otdrParam.setValue(otdrParameterOrig.getValue());
								otdrParam.setIsModified(true);
								paramsDest.add(otdrParam);
							}
							if (otdrParameterOrig.getName().equalsIgnoreCase("otdrScanProfileId")) {
								// The destination also takes the plain profile id for "now" runs,
								// or when no Z-end id was given. Otherwise a scheduled run uses
								// only the Z-end id for the destination.
								if (schedMode.equals("now") || !isZEndProfileIdPresent) {
									paramsDest.add(otdrParameterOrig);
								}
								paramsSrc.add(otdrParameterOrig);
							}

						}
					}
					// paramList is excluded from the copy so each end keeps its own filtered
					// parameter list instead of the original.
					BeanUtils.copyProperties(profile, profileSrc, new String[] { "paramList" });
					profileSrc.setParamList(paramsSrc);
					BeanUtils.copyProperties(profile, profileDest, new String[] { "paramList" });
					profileDest.setParamList(paramsDest);
				}
				Map<String, List<OtdrScanBean>> portDirectionToOtdrScanBeanMap = buildOtdrScanBeanMap(map,
						isPhysicalConnection, neVersion, isCustomProfileSuported);
				LOG.debug("buildOtdrScanBeanMap map:{}, isCustomProfileSuported:{}, jobType:{}", map,
						isCustomProfileSuported, map.get("jobType"));
				List<OtdrScanner> scannersForProfCheckList = new LinkedList<OtdrScanner>();
				List<OtdrScanner> aEndScannersForProfCheckList = new LinkedList<OtdrScanner>();
				List<OtdrScanner> zEndScannersForProfCheckList = new LinkedList<OtdrScanner>();
				List<List<OtdrScanner>> scannersListCol = new LinkedList<>();
				List<List<OtdrScanner>> multiProfileScannersList = new LinkedList<>();
				List<List<OtdrScanner>> azScannersListData = new LinkedList<>();
				List<List<OtdrScanner>> zaScannersListData = new LinkedList<>();
				// String.valueOf never returns null, so a missing key becomes "null" and parses as
				// false.
				String scanType = String.valueOf(map.get("baselineScan"));
				boolean isBaselineScan = false;
				if (scanType != null) {
					isBaselineScan = Boolean.valueOf(scanType);
				}
				boolean isLicenseValid = false;
				boolean isRamanScan = map.get("baselineScanWithRamanOff") != null
						? (boolean) map.get("baselineScanWithRamanOff")
						: false;
				isLicenseValid = wsAuthorizationManager
						.isFADSupportedIntheSystem("wsad_advanced_otdr_event_classification");
				boolean biDirectionalTraceEnabled = Boolean.TRUE
						.equals(otdrScanConfigUtil.getSystemPreferencesValueAsBoolean(
								"OTDR_ADVANCED_ANALYZER_BIDIRECTIONAL_ANALYSIS"));
				boolean analyzerEnabled = Boolean.TRUE.equals(otdrScanConfigUtil
						.getSystemPreferencesValueAsBoolean("OTDR_ADVANCED_ANALYZER_ENABLED"));
				boolean isBiDirectional = false;
				boolean isUniRamanReady = false;
				boolean azSpan = false;
				boolean zaSpan = false;
				// PSICL connections never use the multi-profile flow.
				Boolean isMultiProifle = isPSICLType ? false : isMultiProfile(aEndProfId, zEndProfId);
				LOG.info("isLicenseValid: {} biDirectionalTraceEnabled: {} analyzerEnabled: {} isBiDirectional: {}",
						isLicenseValid, biDirectionalTraceEnabled, analyzerEnabled, isBiDirectional);
				// The bi-directional flow needs all of these: not multi-profile, the advanced
				// event classification licence, a baseline scan, the analyzer enabled, and the
				// bidirectional preference on.
				if (!isMultiProifle && isLicenseValid && isBaselineScan && analyzerEnabled
						&& biDirectionalTraceEnabled) {
					isBiDirectional = true;
					azSpan = isBiDirectionalScan(omsJobExecutionContext, "AZ");
					zaSpan = isBiDirectionalScan(omsJobExecutionContext, "ZA");
				}

				// Uni-directional Raman applies only when the bidirectional preference is off and
				// the job asks for a baseline with Raman off.
				if (!isMultiProifle && isBaselineScan && analyzerEnabled && !biDirectionalTraceEnabled
						&& isRamanScan) {
					isUniRamanReady = true;
				}
				LOG.info("isBiDirectional = {} azSpan = {} zaSpan = {}", isBiDirectional, azSpan, zaSpan);
				// Check auto defining scan profiles is enabled or not
				boolean autoDetermineOtdrScanProfile = otdrScanConfigUtil
						.determineBestProfileForOtdrScan(isBaselineScan);
				LOG.info("OTDRSCAN-STATUS: autoDetermineOtdrScanProfile={}, ScanScheduleMode={}, isBaseline={}",
						autoDetermineOtdrScanProfile, schedMode, isBaselineScan);
				String aProfile = "";
				String zProfile = "";
				// A fast scan forces single profile on both ends and turns off multi-profile and
				// automatic profile selection, whatever profile ids were given.
				if (isFastScan(map)) { 
					isMultiProifle = false;
					autoDetermineOtdrScanProfile = false;
					aProfile = "SingleProfile";
					zProfile = "SingleProfile";
				} else {
					if (aEndProfId != null) {
						aProfile = aEndProfId
								.equalsIgnoreCase("ALLPROFILE")
										? "AllProfile"
										: "SingleProfile";
					}
					if (zEndProfId != null) {
						zProfile = zEndProfId
								.equalsIgnoreCase("ALLPROFILE")
										? "AllProfile"
										: "SingleProfile";
					}
				}
				LOG.info("OTDRSCAN-STATUS: autoDetermineOtdrScanProfile={}, ScanScheduleMode={}, isBaseline={}",
						autoDetermineOtdrScanProfile, schedMode, isBaselineScan);
				List<OtdrScanBean> txList = portDirectionToOtdrScanBeanMap.get("TX");
				List<OtdrScanBean> rxList = portDirectionToOtdrScanBeanMap.get("RX");
				List<OtdrScanner> txScannersList = new ArrayList<OtdrScanner>();
				List<OtdrScanner> rxScannersList = new ArrayList<OtdrScanner>();
				List<OtdrScanner> allTxScanners = new ArrayList<OtdrScanner>();
				List<OtdrScanner> allRxScanners = new ArrayList<OtdrScanner>();
				List<OtdrScanner> txAZSingelScannersList = new ArrayList<OtdrScanner>();
				List<OtdrScanner> txZASingelScannersList = new ArrayList<OtdrScanner>();
				List<OtdrScanner> rxAZSingelScannersList = new ArrayList<OtdrScanner>();
				List<OtdrScanner> rxZASingelScannersList = new ArrayList<OtdrScanner>();
				List<OtdrScanBean> txAZScanBeanList = new ArrayList<OtdrScanBean>();
				List<OtdrScanBean> rxAZScanBeanList = new ArrayList<OtdrScanBean>();
				List<OtdrScanBean> txZAScanBeanList = new ArrayList<OtdrScanBean>();
				List<OtdrScanBean> rxZAScanBeanList = new ArrayList<OtdrScanBean>();
				List<OtdrScanner> txAZScannersList = new ArrayList<OtdrScanner>();
				List<OtdrScanner> rxAZScannersList = new ArrayList<OtdrScanner>();
				List<OtdrScanner> txZAScannersList = new ArrayList<OtdrScanner>();
				List<OtdrScanner> rxZAScannersList = new ArrayList<OtdrScanner>();
				// Optional.of never produces an empty value here, because aProfile and zProfile
				// start as "". The isPresent checks below therefore always pass.
				Optional<String> optionalAZProfile = Optional.of(aProfile);
				Optional<String> optionalZAProfile = Optional.of(zProfile);
				LOG.debug("isMultiPorifle = {} ", isMultiProifle);
				boolean isdarkFiberAndRamanEnable = false;
				boolean isdarkFiberBidirectionalAndRamanEnable = false;
				boolean isRamanReady = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean(
						"OTDR_BASELINE_SCAN_WITH_RAMAN_PUMPS_TURNED_OFF");
				// Only the first Tx bean's card name decides whether the connection is treated as
				// dark fiber.
				if (txList != null && txList.size() > 0 && txList.get(0) != null) {
					if ("DarkFiber".equalsIgnoreCase(txList.get(0).getCardName())
							&& isBaselineScan && isRamanReady && analyzerEnabled && !isBiDirectional
							&& !isMultiProifle) {
						isdarkFiberAndRamanEnable = true;
					}
				}

				if (txList != null && txList.size() > 0 && txList.get(0) != null) {
					if ("DarkFiber".equalsIgnoreCase(txList.get(0).getCardName())
							&& isBaselineScan && isRamanReady && isBiDirectional && !isMultiProifle) {
						isdarkFiberBidirectionalAndRamanEnable = true;
					}
				}

				LOG.debug("isdarkFiberAndRamanEnable:{}, isdarkFiberBidirectionalAndRamanEnable:{}",
						isdarkFiberAndRamanEnable, isdarkFiberBidirectionalAndRamanEnable);
				// The user profile is pushed to the ends only for plain single-profile flows, and
				// never for PSICL.
				if (isMultiProifle || isBiDirectional || isUniRamanReady || isdarkFiberAndRamanEnable) {
					// Skipping profile setting for ALL_PROFILE (AllProfile-AllProfile, AllProfile-Single-Profile,
					// Single-Profile-AllProfile) & Bi_Directional & Uni_Raman case;
				} else {
					if (!isPSICLType) {
						updateUserProfile(aEndProfId == null ? "PROFILE1" : aEndProfId, profileSrc);
						updateUserProfile(zEndProfId == null ? "PROFILE1" : zEndProfId, profileDest);
					}
				}
				// Plain single-profile flow. Scanners are kept per end, A end (AZTX and ZARX) and
				// Z end (ZATX and AZRX), so that one scanner per end can later be taken out for
				// the profile check scan.
				if (!isMultiProifle && !isBiDirectional && !isUniRamanReady && !isdarkFiberAndRamanEnable) {
					if (optionalAZProfile.isPresent()) {
						if (optionalAZProfile.get().equals("SingleProfile")) {
							LOG.debug("*******************AZ Single Data Building Start*******************");
							// AZTX Data
							if (txList != null) {
								txAZSingelScannersList
										.addAll(getScannerList(txList, "AZTX", otdrScanBeansList, profile));
							}
							// ZARX Data
							if (rxList != null) {
								rxZASingelScannersList
										.addAll(getScannerList(rxList, "ZARX", otdrScanBeansList, profile));
							}
							LOG.debug("*******************AZ Single Profile  Data Building End*******************");
						}
					}
					if (optionalZAProfile.isPresent()) {
						if (optionalZAProfile.get().equals("SingleProfile")) {
							LOG.debug("*******************ZA Single Data Building Start*******************");
							// ZATX Data
							if (txList != null) {
								txZASingelScannersList
										.addAll(getScannerList(txList, "ZATX", otdrScanBeansList, profile));
							}
							// AZRX Data
							if (rxList != null) {
								rxAZSingelScannersList
										.addAll(getScannerList(rxList, "AZRX", otdrScanBeansList, profile));
							}
							LOG.debug("*******************ZA Single-Profile Data Building End*******************");
						}
					}

				} else if (isdarkFiberAndRamanEnable) {
					LOG.debug("if raman ready is enable, Dark fiber scan data Building Start");
					// Dark fiber with Raman off scans Tx only, with low-range profiles set for
					// each direction.
					List<OtdrScanBean> azTxBeanList = txList != null
							? getOtdrScanBeanBasedOnDirection(txList, "AZTX")
							: null;
					txAZScanBeanList = (azTxBeanList != null && azTxBeanList.size() > 0)
							? setLowRangeProfileForDarkFiber(azTxBeanList, aEndProfIds, "AZTX", false)
							: null;
					if (null != txAZScanBeanList) {
						otdrScanBeansList.addAll(txAZScanBeanList);
						txAZScannersList = buildOtdrScanMultiPrfoileList(txAZScanBeanList, profile);
						txAZScannersList.stream()
								.forEach(
										s -> LOG.debug("AZTX Dark fiber  Data = {}", s.getOtdrScanBeansList()));
						txScannersList.addAll(txAZScannersList);
					}

					List<OtdrScanBean> zaTxBeanList = txList != null
							? getOtdrScanBeanBasedOnDirection(txList, "ZATX")
							: null;
					txZAScanBeanList = (zaTxBeanList != null && zaTxBeanList.size() > 0)
							? setLowRangeProfileForDarkFiber(zaTxBeanList, zEndProfIds, "ZATX", false)
							: null;
					if (null != txZAScanBeanList) {
						otdrScanBeansList.addAll(txZAScanBeanList);
						txZAScannersList = buildOtdrScanMultiPrfoileList(txZAScanBeanList, profile);
						txZAScannersList.stream()
								.forEach(
										s -> LOG.debug("ZATX Dark fiber  Data:  {}", s.getOtdrScanBeansList()));
						txScannersList.addAll(txZAScannersList);
					}
				} else if (isUniRamanReady) {// Unidirectional case
					LOG.debug("*******************Uni Directional Raman Scan  Data Building Start*******************");
					List<OtdrScanBean> azTxBeanList = txList != null
							? getOtdrScanBeanBasedOnDirection(txList, "AZTX")
							: null;
					txAZScanBeanList = (azTxBeanList != null && azTxBeanList.size() > 0)
							? buildOtdrScanListForUniDirection(azTxBeanList, aEndProfIds, "AZTX")
							: null;
					if (null != txAZScanBeanList) {
						otdrScanBeansList.addAll(txAZScanBeanList);
						txAZScannersList = buildOtdrScanMultiPrfoileList(txAZScanBeanList, profile);
						txAZScannersList.stream().forEach(s -> LOG.debug("AZTX Uni-Direction-RamanScan  Data = {}",
								s.getOtdrScanBeansList()));
						txScannersList.addAll(txAZScannersList);
					}

					List<OtdrScanBean> azRxBeanList = rxList != null
							? getOtdrScanBeanBasedOnDirection(rxList, "AZRX")
							: null;
					rxAZScanBeanList = (azRxBeanList != null && azRxBeanList.size() > 0)
							? buildOtdrScanListForUniDirection(azRxBeanList, zEndProfIds, "AZRX")
							: null;
					if (null != rxAZScanBeanList) {
						otdrScanBeansList.addAll(rxAZScanBeanList);
						rxAZScannersList = buildOtdrScanMultiPrfoileList(rxAZScanBeanList, profile);
						rxAZScannersList.stream().forEach(
								s -> LOG.debug("AZRX Uni-Direction-RamanScan Data: {}", s.getOtdrScanBeansList()));
						rxScannersList.addAll(rxAZScannersList);
					}

					List<OtdrScanBean> zaTxBeanList = txList != null
							? getOtdrScanBeanBasedOnDirection(txList, "ZATX")
							: null;
					txZAScanBeanList = (zaTxBeanList != null && zaTxBeanList.size() > 0)
							? buildOtdrScanListForUniDirection(zaTxBeanList, zEndProfIds, "ZATX")
							: null;
					if (null != txZAScanBeanList) {
						otdrScanBeansList.addAll(txZAScanBeanList);
						txZAScannersList = buildOtdrScanMultiPrfoileList(txZAScanBeanList, profile);
						txZAScannersList.stream().forEach(
								s -> LOG.debug("ZATX Uni-Direction-RamanScan Data:  {}", s.getOtdrScanBeansList()));
						txScannersList.addAll(txZAScannersList);
					}

					List<OtdrScanBean> zaRxBeanList = rxList != null
							? getOtdrScanBeanBasedOnDirection(rxList, "ZARX")
							: null;
					rxZAScanBeanList = (zaRxBeanList != null && zaRxBeanList.size() > 0)
							? buildOtdrScanListForUniDirection(zaRxBeanList, aEndProfIds, "ZARX")
							: null;
					if (null != rxZAScanBeanList) {
						otdrScanBeansList.addAll(rxZAScanBeanList);
						rxZAScannersList = buildOtdrScanMultiPrfoileList(rxZAScanBeanList, profile);
						rxZAScannersList.stream().forEach(
								s -> LOG.debug("ZARX Uni-Direction-RamanScan Data: {}", s.getOtdrScanBeansList()));
						rxScannersList.addAll(rxZAScannersList);
					}
					LOG.debug("*******************Uni Directional Raman Scan  Data Building End*******************");

				} else if (isBiDirectional) {// bi directional case
					LOG.debug(
							"***************************Building Baseline Bi-Directional Scan Start ***************************");
					LOG.debug("isBiDirectional scan  = {}, azSpan = {} , zaSpan = {}", isBiDirectional, azSpan, zaSpan);
					// azSpan and zaSpan choose a bi-directional expansion per span. A span without
					// it falls back further down to a plain single-profile scan, or to low-range
					// dark fiber.
					if (azSpan) {// AZ Direction Scan List....
						// AZTX Data
						LOG.debug("------------AZ SPAN AZTX AZRX Direction  Processing Start------------");
						List<OtdrScanBean> azTxBeanList = txList != null
								? getOtdrScanBeanBasedOnDirection(txList, "AZTX")
								: null;
						txAZScanBeanList = (azTxBeanList != null && azTxBeanList.size() > 0)
								? buildOtdrScanListForBiDirection(azTxBeanList, aEndProfIds, "AZTX")
								: null;
						if (null != txAZScanBeanList) {
							otdrScanBeansList.addAll(txAZScanBeanList);
							txAZScannersList = buildOtdrScanMultiPrfoileList(txAZScanBeanList, profile);
							txAZScannersList.stream().forEach(
									s -> LOG.debug("AZ Span AZTX BI-Direction Scan Data = {}", s.getOtdrScanBeansList()));
							txScannersList.addAll(txAZScannersList);
						}

						List<OtdrScanBean> azRxBeanList = rxList != null
								? getOtdrScanBeanBasedOnDirection(rxList, "AZRX")
								: null;
						rxAZScanBeanList = (azRxBeanList != null && azRxBeanList.size() > 0)
								? buildOtdrScanListForBiDirection(azRxBeanList, zEndProfIds, "AZRX")
								: null;
						if (rxAZScanBeanList != null) {
							otdrScanBeansList.addAll(rxAZScanBeanList);
							rxAZScannersList = buildOtdrScanMultiPrfoileList(rxAZScanBeanList, profile);
							rxAZScannersList.stream().forEach(
									s -> LOG.debug("AZ Span AZRX BI-Direction Scan Data =  {}", s.getOtdrScanBeansList()));
							rxScannersList.addAll(rxAZScannersList);
						}
						LOG.debug("------------AZ SPAN  AZTX AZRX Direction Processing End------------");
					}

					if (zaSpan) { // ZA Direction Scan List
						LOG.debug("------------ZA SPAN ZATX ZARX Direction Processing Start------------");
						List<OtdrScanBean> zaTxBeanList = txList != null
								? getOtdrScanBeanBasedOnDirection(txList, "ZATX")
								: null;
						txZAScanBeanList = (zaTxBeanList != null && zaTxBeanList.size() > 0)
								? buildOtdrScanListForBiDirection(zaTxBeanList, zEndProfIds, "ZATX")
								: null;
						if (null != txZAScanBeanList) {
							otdrScanBeansList.addAll(txZAScanBeanList);
							txZAScannersList = buildOtdrScanMultiPrfoileList(txZAScanBeanList, profile);
							txZAScannersList.stream().forEach(
									s -> LOG.debug("ZASpan ZATX BI-Direction Scan Data =  {}", s.getOtdrScanBeansList()));
							txScannersList.addAll(txZAScannersList);
						}

						List<OtdrScanBean> zaRxBeanList = rxList != null
								? getOtdrScanBeanBasedOnDirection(rxList, "ZARX")
								: null;
						rxZAScanBeanList = (zaRxBeanList != null && zaRxBeanList.size() > 0)
								? buildOtdrScanListForBiDirection(zaRxBeanList, aEndProfIds, "ZARX")
								: null;
						if (rxZAScanBeanList != null) {
							otdrScanBeansList.addAll(rxZAScanBeanList);
							rxZAScannersList = buildOtdrScanMultiPrfoileList(rxZAScanBeanList, profile);
							rxZAScannersList
									.stream()
									.forEach(
											s -> LOG.debug("ZASpan ZARX BI-Direction Scan Data ={}", s.getOtdrScanBeansList()));
							rxScannersList.addAll(rxZAScannersList);
						}
						LOG.debug("------------ZA SPAN ZATX ZARX DirectionProcessing End------------");
					}
					// Here the A-end profile id is stamped on both AZTX and AZRX beans before the
					// scanners are built.
					if (!azSpan) {
						// AZTX Data
						if (isdarkFiberBidirectionalAndRamanEnable && txList != null
								&& isOtdrPackConnected(omsJobExecutionContext, "AZTX")) {
							List<OtdrScanBean> azTxBeanList = txList != null
									? getOtdrScanBeanBasedOnDirection(txList, "AZTX")
									: null;
							txAZScanBeanList = (azTxBeanList != null && azTxBeanList.size() > 0)
									? setLowRangeProfileForDarkFiber(azTxBeanList, aEndProfIds, "AZTX",
											true)
									: null;
							if (null != txAZScanBeanList) {
								otdrScanBeansList.addAll(txAZScanBeanList);
								txAZScannersList = buildOtdrScanMultiPrfoileList(txAZScanBeanList, profile);
								txAZScannersList.stream()
										.forEach(s -> LOG.debug("AZTX Dark fiber  Data = {}",
												s.getOtdrScanBeansList()));
								txScannersList.addAll(txAZScannersList);
							}
						} else {
							if ((txList != null)
									&& (isOtdrPackConnected(omsJobExecutionContext, "AZTX"))) {
								LOG.debug("------------AZ SPAN AZTX Direction Processing Start------------");
								List<OtdrScanBean> azTxBeanList = getOtdrScanBeanBasedOnDirection(txList,
										"AZTX");
								azTxBeanList.stream().forEach(f -> f.setOtdrScanProfileId(aEndProfId));
								otdrScanBeansList.addAll(azTxBeanList);
								txAZScannersList = buildOtdrScanSinglePrfoileList(azTxBeanList, profile);
								txAZScannersList.stream().forEach(
										s -> LOG.debug("AZSpan AZTX UNI-Direction Scan Data = {}", s.getOtdrScanBeansList()));
								txScannersList.addAll(txAZScannersList);
								LOG.debug("------------AZ SPAN AZTX Direction Processing End------------");
							}
						}

						if ((rxList != null)
								&& (isOtdrPackConnected(omsJobExecutionContext, "AZRX"))) { // AZRX Data
							LOG.debug("------------AZ SPAN AZRX Direction Processing Start------------");
							List<OtdrScanBean> azRxBeanList = getOtdrScanBeanBasedOnDirection(rxList,
									"AZRX");
							azRxBeanList.stream().forEach(f -> f.setOtdrScanProfileId(aEndProfId));
							otdrScanBeansList.addAll(azRxBeanList);
							rxAZScannersList = buildOtdrScanSinglePrfoileList(azRxBeanList, profile);
							rxAZScannersList.stream().forEach(
									s -> LOG.debug("AZSpan AZRX UNI-Direction Scan Data =  {}", s.getOtdrScanBeansList()));
							rxScannersList.addAll(rxAZScannersList);
							LOG.debug("------------AZ SPAN AZRX Direction Processing End------------");
						}
					}
					// Here the Z-end profile id is stamped on both ZATX and ZARX beans.
					if (!zaSpan) {
						// ZATX Data
						if (isdarkFiberBidirectionalAndRamanEnable && txList != null
								&& isOtdrPackConnected(omsJobExecutionContext, "ZATX")) {
							List<OtdrScanBean> zaTxBeanList = txList != null
									? getOtdrScanBeanBasedOnDirection(txList, "ZATX")
									: null;
							txZAScanBeanList = (zaTxBeanList != null && zaTxBeanList.size() > 0)
									? setLowRangeProfileForDarkFiber(zaTxBeanList, zEndProfIds, "ZATX",
											true)
									: null;
							if (null != txZAScanBeanList) {
								otdrScanBeansList.addAll(txZAScanBeanList);
								txZAScannersList = buildOtdrScanMultiPrfoileList(txZAScanBeanList, profile);
								txZAScannersList.stream().forEach(
										s -> LOG.debug("ZATX Dark fiber  Data:  {}", s.getOtdrScanBeansList()));
								txScannersList.addAll(txZAScannersList);
							}
						} else {
							if ((txList != null)
									&& (isOtdrPackConnected(omsJobExecutionContext, "ZATX"))) {
								LOG.debug("------------ZA SPAN ZATX Direction Processing Start------------");
								List<OtdrScanBean> zaTxBeanList = getOtdrScanBeanBasedOnDirection(txList,
										"ZATX");
								zaTxBeanList.stream().forEach(f -> f.setOtdrScanProfileId(zEndProfId));
								otdrScanBeansList.addAll(zaTxBeanList);
								txZAScannersList = buildOtdrScanSinglePrfoileList(zaTxBeanList, profile);
								txZAScannersList.stream().forEach(
										s -> LOG.debug("azSpan ZATX UNI-Direction Scan Data =  {}", s.getOtdrScanBeansList()));
								txScannersList.addAll(txZAScannersList);
								LOG.debug("------------ZA SPAN ZATX Direction Processing End------------");
							}

						}
						if ((rxList != null)
								&& (isOtdrPackConnected(omsJobExecutionContext, "ZARX"))) { // ZARX Data
							LOG.debug("------------ZA SPAN ZARX Direction Processing Start------------");
							List<OtdrScanBean> zaRxBeanList = getOtdrScanBeanBasedOnDirection(rxList,
									"ZARX");
							zaRxBeanList.stream().forEach(f -> f.setOtdrScanProfileId(zEndProfId));
							otdrScanBeansList.addAll(zaRxBeanList);
							rxZAScannersList = buildOtdrScanSinglePrfoileList(zaRxBeanList, profile);
							rxZAScannersList.stream().forEach(
									s -> LOG.debug("ZSpan ZARX UNI-Direction Scan Data = {}", s.getOtdrScanBeansList()));
							rxScannersList.addAll(rxZAScannersList);
							LOG.debug("------------ZA SPAN ZARX Direction Processing End------------");
						}
					}
					LOG.debug(
							"***************************Building Baseline Bi-Directional Scan End ***************************");

				} else {
					// Mixed and all-profile flow. An AllProfile end expands each bean into
					// multi-profile scanners, while a SingleProfile end uses one scanner list for
					// that direction.
					if (optionalAZProfile.isPresent()) {
						if (optionalAZProfile.get().equals("AllProfile")) {
							LOG.debug("*******************AZ AllProfile Data Building Start*******************");
							List<OtdrScanBean> azTxBeanList = txList != null
									? getOtdrScanBeanBasedOnDirection(txList, "AZTX")
									: null;
							txAZScanBeanList = (azTxBeanList != null && azTxBeanList.size() > 0)
									? buildOtdrScanListForMultiProfile(azTxBeanList)
									: null;
							List<OtdrScanBean> zaRxBeanList = rxList != null
									? getOtdrScanBeanBasedOnDirection(rxList, "ZARX")
									: null;
							rxAZScanBeanList = (zaRxBeanList != null && zaRxBeanList.size() > 0)
									? buildOtdrScanListForMultiProfile(zaRxBeanList)
									: null;
							if (null != txAZScanBeanList) {
								otdrScanBeansList.addAll(txAZScanBeanList);
								txAZScannersList = buildOtdrScanMultiPrfoileList(txAZScanBeanList, profile);
								txAZScannersList.stream().forEach(
										s -> LOG.debug("AZ AllProfile txAZScannersList= {}", s.getOtdrScanBeansList()));
								txScannersList.addAll(txAZScannersList);
							}
							if (null != rxAZScanBeanList) {
								otdrScanBeansList.addAll(rxAZScanBeanList);
								rxAZScannersList = buildOtdrScanMultiPrfoileList(rxAZScanBeanList, profile);
								rxAZScannersList.stream().forEach(
										s -> LOG.debug("AZ AllProfile rxAZScannersList= {}", s.getOtdrScanBeansList()));
								rxScannersList.addAll(rxAZScannersList);
							}
							LOG.debug("*******************AZ AllProfile Data Building End*******************");
						} else if (optionalAZProfile.get().equals("SingleProfile")) {
							LOG.debug("*******************AZ AllProfile-Single Data Building Start*******************");
							// AZTX Data
							if (txList != null) {
								List<OtdrScanBean> azTxBeanList = getOtdrScanBeanBasedOnDirection(txList,
										"AZTX");
								otdrScanBeansList.addAll(azTxBeanList);
								txAZScannersList = buildOtdrScanSinglePrfoileList(azTxBeanList, profile);
								txAZScannersList.stream().forEach(s -> LOG
										.debug("ZA AllProfile-Single  txAZScannersList= {}", s.getOtdrScanBeansList()));
								txScannersList.addAll(txAZScannersList);
							}
							// ZARX Data
							if (rxList != null) {
								List<OtdrScanBean> zaRxBeanList = getOtdrScanBeanBasedOnDirection(rxList,
										"ZARX");
								otdrScanBeansList.addAll(zaRxBeanList);
								rxAZScannersList = buildOtdrScanSinglePrfoileList(zaRxBeanList, profile);
								rxAZScannersList.stream().forEach(s -> LOG
										.debug("ZA AllProfile-Single  rxAZScannersList= {}", s.getOtdrScanBeansList()));
								rxScannersList.addAll(rxAZScannersList);
							}
							LOG.debug("*******************AZ AllProfile-Single Data Building End*******************");
						}
					}
					if (optionalZAProfile.isPresent()) {
						if (optionalZAProfile.get().equals("AllProfile")) {
							LOG.debug("*******************ZA AllProfile Data Building Start*******************");
							List<OtdrScanBean> zaTxBeanList = txList != null
									? getOtdrScanBeanBasedOnDirection(txList, "ZATX")
									: null;
							txZAScanBeanList = (zaTxBeanList != null && zaTxBeanList.size() > 0)
									? buildOtdrScanListForMultiProfile(zaTxBeanList)
									: null;
							List<OtdrScanBean> azRxBeanList = rxList != null
									? getOtdrScanBeanBasedOnDirection(rxList, "AZRX")
									: null;
							rxZAScanBeanList = (azRxBeanList != null && azRxBeanList.size() > 0)
									? buildOtdrScanListForMultiProfile(azRxBeanList)
									: null;
							if (txZAScanBeanList != null) {
								otdrScanBeansList.addAll(txZAScanBeanList);
								txZAScannersList = buildOtdrScanMultiPrfoileList(txZAScanBeanList, profile);
								txZAScannersList.stream().forEach(
										s -> LOG.debug("ZA AllProfile  txZAScannersList= {}", s.getOtdrScanBeansList()));
								txScannersList.addAll(txZAScannersList);
							}
							LOG.debug("AllProfile rxZAScanBeanList = {}", rxZAScanBeanList);
							if (rxZAScanBeanList != null) {
								otdrScanBeansList.addAll(rxZAScanBeanList);
								rxZAScannersList = buildOtdrScanMultiPrfoileList(rxZAScanBeanList, profile);
								rxZAScannersList.stream().forEach(
										s -> LOG.debug("ZA AllProfile  rxZAScannersList= {}", s.getOtdrScanBeansList()));
								rxScannersList.addAll(rxZAScannersList);
							}
							LOG.debug("*******************ZA AllProfile Data Building End*******************");

						} else if (optionalZAProfile.get().equals("SingleProfile")) {
							LOG.debug("*******************ZA AllProfile-Single Data Building Start*******************");
							// ZATX Data
							if (txList != null) {
								List<OtdrScanBean> zaTxBeanList = getOtdrScanBeanBasedOnDirection(txList,
										"ZATX");
								otdrScanBeansList.addAll(zaTxBeanList);
								txZAScannersList = buildOtdrScanSinglePrfoileList(zaTxBeanList, profile);
								txZAScannersList.stream().forEach(s -> LOG.debug("ZA Single-AllProfile  txZAScannersList= {}",
										s.getOtdrScanBeansList()));
								txScannersList.addAll(txZAScannersList);

							}
							// AZRX Data
							if (rxList != null) {
								List<OtdrScanBean> azRxBeanList = getOtdrScanBeanBasedOnDirection(rxList,
										"AZRX");
								otdrScanBeansList.addAll(azRxBeanList);
								rxZAScannersList = buildOtdrScanSinglePrfoileList(azRxBeanList, profile);
								rxZAScannersList.stream().forEach(s -> LOG.debug("ZA Single-AllProfile  rxZAScannersList= {}",
										s.getOtdrScanBeansList()));
								rxScannersList.addAll(rxZAScannersList);
							}
							LOG.debug("*******************ZA AllProfile-Single Data Building End*******************");
						}
					}

				}
				if (txScannersList != null && txScannersList.size() > 0) {
					txScannersList.stream()
							.forEach(s -> LOG.debug("Otdr Tx Port  Scanner List = {}", s.getOtdrScanBeansList()));
				}
				if (rxScannersList != null && rxScannersList.size() > 0) {
					rxScannersList.stream()
							.forEach(s -> LOG.debug("Otdr Rx Port Scanner List = {}", s.getOtdrScanBeansList()));
				}
				// The full bean list is stored in the job map because result processing and
				// fast-scan analysis read it back from there.
				map.put("copyFileList", otdrScanBeansList);
				String otdrScanMode = "SEQUENTIAL";
				// In the plain single-profile flow, the first scanner of each end is removed for
				// the profile check scan. The scanners left in the lists get the profile that this
				// check decides.
				if (!isFastScan(map) && (!isMultiProifle && !isBiDirectional && !isUniRamanReady)
						&& !isdarkFiberAndRamanEnable) {
					if (txAZSingelScannersList != null && txAZSingelScannersList.size() > 0) {
						aEndScannersForProfCheckList.add(txAZSingelScannersList.remove(0));
					} else if (rxZASingelScannersList != null && rxZASingelScannersList.size() > 0) {
						aEndScannersForProfCheckList.add(rxZASingelScannersList.remove(0));
					}
					if (txZASingelScannersList != null && txZASingelScannersList.size() > 0) {
						zEndScannersForProfCheckList.add(txZASingelScannersList.remove(0));
					} else if (rxAZSingelScannersList != null && rxAZSingelScannersList.size() > 0) {
						zEndScannersForProfCheckList.add(rxAZSingelScannersList.remove(0));
					}

					// Also moves one combined Tx (or else Rx) scanner aside. In the plain flow
					// these combined lists are empty, so this usually does nothing.
					if (txScannersList.size() > 0) {
						scannersForProfCheckList.add(txScannersList.remove(0));
					} else if (rxScannersList.size() > 0) {
						scannersForProfCheckList.add(rxScannersList.remove(0));
					}
				}

				LOG.info("rxScannersList size:{}, txScannersList size:{}", rxScannersList.size(), txScannersList.size());
				if (txScannersList != null && txScannersList.size() > 0
						&& ((!isMultiProifle || !isBiDirectional || !isUniRamanReady)
								|| !isdarkFiberAndRamanEnable)) {
					// otdrScanMode is always SEQUENTIAL here, so more than one scanner is split
					// into one single-scanner job each.
					if ((txScannersList.size() > 1) && otdrScanMode.equalsIgnoreCase("SEQUENTIAL")) {
						// one scan job per Tx scanner
						for (OtdrScanner scanner : txScannersList) {
							scannersListCol.add(Arrays.asList(scanner));
						}
					} else {
						// all Tx scanners in one scan job
						scannersListCol.add(txScannersList);
					}
				}
				if (rxScannersList != null && rxScannersList.size() > 0
						&& (!isMultiProifle || !isBiDirectional || !isUniRamanReady)) {
					if ((rxScannersList.size() > 1) && otdrScanMode.equalsIgnoreCase("SEQUENTIAL")) {
						// one scan job per Rx scanner
						for (OtdrScanner scanner : rxScannersList) {
							scannersListCol.add(Arrays.asList(scanner));
						}
					} else {
						// all Rx scanners in one scan job
						scannersListCol.add(rxScannersList);
					}
				}

				// The rest of the single-profile scanners are grouped per end for the generic scan
				// after the profile check. ZARX goes with the A end and AZRX with the Z end.
				if (!txAZSingelScannersList.isEmpty() && (!isMultiProifle && !isBiDirectional && !isUniRamanReady)
						&& !isdarkFiberAndRamanEnable) {
					azScannersListData.addAll(getScannerData(txAZSingelScannersList, otdrScanMode));
				}
				if (!txZASingelScannersList.isEmpty() && (!isMultiProifle && !isBiDirectional && !isUniRamanReady)
						&& !isdarkFiberAndRamanEnable) {
					zaScannersListData.addAll(getScannerData(txZASingelScannersList, otdrScanMode));
				}
				if (!rxZASingelScannersList.isEmpty() && (!isMultiProifle && !isBiDirectional && !isUniRamanReady)) {
					azScannersListData.addAll(getScannerData(rxZASingelScannersList, otdrScanMode));
				}
				if (!rxAZSingelScannersList.isEmpty() && (!isMultiProifle && !isBiDirectional && !isUniRamanReady)) {
					zaScannersListData.addAll(getScannerData(rxAZSingelScannersList, otdrScanMode));
				}

				boolean canProceedWithScan = true;
				if (isPhysicalConnection) {
					PhysicalConn physicalConn = (PhysicalConn) map.get(OtdrScanConstants.OTDR_PHYSICAL_CONN_OBJ);
					map.put(OtdrScanConstants.OTDR_PHYSICAL_CONN_OBJ, physicalConn);
					List<OtdrScanResult> result = null;
					// A null connection object counts as implemented. Only a present connection
					// that is not implemented blocks the scan, and each of its beans is recorded
					// as failed.
					boolean notImplementedState = ((physicalConn != null)
							&& !(ImplementationState.ImplementationState_implemented.equals(physicalConn.getImplSt())));
					boolean scanStatus = true;
					if (notImplementedState) {
						canProceedWithScan = false;
						LOG.error("PRESCANCHECKFAILED: Physical Connection {} not in implemented state [CurrentState={}]",
								connName, physicalConn.getImplSt());
						result = new ArrayList<>();
						for (OtdrScanner scanner : txScannersList) {
							setResultForUnImplementedPhysicalConnection(connName, finalResults,
									scanner.getOtdrScanBeans());
						}
						for (OtdrScanner scanner : rxScannersList) {
							setResultForUnImplementedPhysicalConnection(connName, finalResults,
									scanner.getOtdrScanBeans());
						}
					}
				}
				// The multi-profile flow is not gated by canProceedWithScan, so it runs even for
				// an unimplemented connection.
				if (isMultiProifle) {
					CompletionService<List<OtdrScanResult>> mulitExecuterService = new ExecutorCompletionService<>(
							executor);
					multiProfileScannersList = new LinkedList<>();
					boolean scanStatus = true;
					Map<String, String> reScanStatus = new HashMap<>();
					if (optionalAZProfile.get().equals("AllProfile")) {
						if (txAZScannersList.size() > 0) {
							for (OtdrScanner scanner : txAZScannersList) {
								multiProfileScannersList.add(Arrays.asList(scanner));
							}
						}
						if (rxAZScannersList.size() > 0) {
							for (OtdrScanner scanner : rxAZScannersList) {
								multiProfileScannersList.add(Arrays.asList(scanner));
							}
						}
					}
					if (optionalZAProfile.get().equals("AllProfile")) {
						if (txZAScannersList.size() > 0) {
							for (OtdrScanner scanner : txZAScannersList) {
								multiProfileScannersList.add(Arrays.asList(scanner));
							}
						}
						if (rxZAScannersList.size() > 0) {
							for (OtdrScanner scanner : rxZAScannersList) {
								multiProfileScannersList.add(Arrays.asList(scanner));
							}
						}
					}
					LOG.info("Multi-Averaging - All Profile  OTDR Scan Starting...");
					for (List<OtdrScanner> scannersList : multiProfileScannersList) {
						if (scannersList.size() > 0) {
							// setting profile...
							for (OtdrScanner otdrScanner : scannersList) {
								if (isCustomProfileSuported) {

									// Every scanner shares the one profileSrc object. Each bean's
									// profile id is appended to the same parameter list, so the
									// list grows across scanners.
									List<OtdrParameter> otdrParameterList = profileSrc.getParamList();
									otdrScanner.getOtdrScanBeans().stream().forEach(m -> {
										OtdrParameter otdrParameter = new OtdrParameter();
										otdrParameter.setName("otdrScanProfileId");
										otdrParameter.setValue(m.getOtdrScanProfileId());
										otdrParameter.setIsModified(true);
										otdrParameterList.add(otdrParameter);
									});
									profileSrc.setParamList(otdrParameterList);
									otdrScanner.setOtdrScanProfile(profileSrc);
								} else if (profile != null) {
									if (LOG.isInfoEnabled()) {
										LOG.info("Multi Profile Setting profile{} {}",
												OtdrScanUtil.fetchValueFromScanProfile(profile,
														"otdrScanProfileId"));
									}
									otdrScanner.setOtdrScanProfile(profile);
								} else {
									LOG.error("Multi Profile Setting profile Profile not defined...");
								}
							}

							// Multi otdr scan
							LOG.info("Multi-Averaging - All Profile  OTDR Scan Initiating...");
							// A scan is issued only with custom profile support. Otherwise the
							// profile is attached but no scan call follows.
							if (isCustomProfileSuported == true) {
								scanStatus = performGenericOtdrScan(omsJobExecutionContext, isBaselineScan, isDevMode,
										finalResults, mulitExecuterService, scannersList, profileSrc);
							}

							if (scanStatus) {
								LOG.info("Multi-Averaging - All Profile  OTDR Scan  successful...");
							} else {
								LOG.error("Multi-Averaging - All Profile  OTDR Scan  failed for one of port(s)...");
							}
						}
					}
					LOG.info("Multi-Averaging - All Profile  OTDR Scan Completed...");
					// Single-profile scanners
					CompletionService<List<OtdrScanResult>> singleExecuterService = new ExecutorCompletionService<>(
							executor);
					List<List<OtdrScanner>> singleProfileScannersList = new LinkedList<>();
					if (optionalAZProfile.get().equals("SingleProfile")) {
						if (txAZScannersList.size() > 0) {
							singleProfileScannersList.add(txAZScannersList);
						}
						if (rxAZScannersList.size() > 0) {
							singleProfileScannersList.add(rxAZScannersList);
						}
					}
					if (optionalZAProfile.get().equals("SingleProfile")) {
						if (txZAScannersList.size() > 0) {
							singleProfileScannersList.add(txZAScannersList);
						}
						if (rxZAScannersList.size() > 0) {
							singleProfileScannersList.add(rxZAScannersList);
						}
					}
					LOG.info("Multi-Averaging - Single Profile  OTDR Scan Starting...");
					if (singleProfileScannersList.size() > 0) {
						for (List<OtdrScanner> scannersList : singleProfileScannersList) {
							if (scannersList.size() > 0) {
								scannersList.stream().forEach(
										s1 -> s1.getOtdrScanBeans().stream().forEach(s2 -> LOG.debug("scan bean = {}", s2)));
								for (OtdrScanner otdrScanner : scannersList) {
									if (isCustomProfileSuported) {
										OtdrScanBean scanBean = otdrScanner.getOtdrScanBeans().get(0);

										List<OtdrParameter> paramList = profileSrc.getParamList();
										otdrScanner.getOtdrScanBeans().stream().forEach(m -> {
											OtdrParameter otdrParam = new OtdrParameter();
											otdrParam.setName("otdrScanProfileId");
											otdrParam.setValue(m.getOtdrScanProfileId());
											otdrParam.setIsModified(true);
											paramList.add(otdrParam);
										});
										profileSrc.setParamList(paramList);
										otdrScanner.setOtdrScanProfile(profileSrc);
									} else if (profile != null) {
										if (LOG.isInfoEnabled()) {
											LOG.info("Multi-Averaging - Single Profile  Setting profile:{} {}",
													OtdrScanUtil.fetchValueFromScanProfile(profile,
															"otdrScanProfileId"));
										}
										otdrScanner.setOtdrScanProfile(profile);
									} else {
										LOG.error(
												"Multi-Averaging - Single Profile - OTDRSCANPROFILEERROR: Profile not defined...");
									}
								}
								LOG.info("Multi-Averaging - Single Profile  OTDR Scan Initiating...");
								if (isCustomProfileSuported) {
									reScanStatus = performProfileCheckScan(omsJobExecutionContext, isBaselineScan,
											isDevMode, finalResults, singleExecuterService, scannersList, profileSrc,
											profileDest, isCustomProfileSuported);
								}
								// Expects performProfileCheckScan to return a ScanStatus entry.
								if (reScanStatus.get("ScanStatus").equalsIgnoreCase("true")) {
									LOG.info("Multi-Averaging - Single Profile  OTDR Scan successful...");
								} else {
									LOG.error(
											"Multi-Averaging - Single Profile  OTDR Scan failed for one of port(s)...");
								}

							}
						}

						LOG.info("Multi-Averaging - Single Profile  OTDR Scan Completed...");

					}
				} else if (!isBiDirectional && !isUniRamanReady && !isdarkFiberAndRamanEnable) {
					if (canProceedWithScan) {
						boolean scanStatus = true;
						Map<String, String> reScanStatus = new HashMap<>();
						String aProfiles = "";
						String zProfiles = "";
						LOG.info("Single ProfileCheck  Scan Flow..");
						LOG.debug("Single Scan for  ConnId={}, ConnName={}", connId, connName);
						CompletionService<List<OtdrScanResult>> executerService = new ExecutorCompletionService<>(
								executor);
						// The A-end profile check runs first. Its resulting profile id, or the
						// profile of an earlier successful scan, decides the profile used for the
						// remaining A-end scanners.
						if (!isFastScan(map) && aEndScannersForProfCheckList.size() > 0) {// profile check scan on A end
							if (isCustomProfileSuported == true) {
								for (OtdrScanner otdrScanner : aEndScannersForProfCheckList) {
									List<OtdrParameter> paramList = profileSrc.getParamList();
									otdrScanner.getOtdrScanBeans().stream().forEach(m -> {
										OtdrParameter otdrParam = new OtdrParameter();
										otdrParam.setName("otdrScanProfileId");
										otdrParam.setValue(aEndProfId == null ? "PROFILE1" : aEndProfId);
										otdrParam.setIsModified(true);
										paramList.add(otdrParam);
									});
									profileSrc.setParamList(paramList);
									otdrScanner.setOtdrScanProfile(profileSrc);
								}
								LOG.info("Single ProfileCheck  Scan Flow Started...");
								reScanStatus = performProfileCheckScan(omsJobExecutionContext, isBaselineScan, isDevMode,
										finalResults, executerService, aEndScannersForProfCheckList, profileSrc,
										profileDest, isCustomProfileSuported);
							} else {
								reScanStatus = performProfileCheckScan(omsJobExecutionContext, isBaselineScan, isDevMode,
										finalResults, executerService, aEndScannersForProfCheckList, profile, null,
										isCustomProfileSuported);
							}

							if (reScanStatus.get("ScanStatus").equalsIgnoreCase("true")) {
								LOG.info("Single A END  ProfileCheck  OTDR Scan successful...");
							} else {
								LOG.error("Single A End ProfileCheck  OTDR Scan failed for one of port(s)...");
							}
							String aProfileId = reScanStatus.get("ProfileId");
							LOG.debug("aProfileId  = {} ", aProfileId);
							aProfiles = aProfileId;

							// When rescans failed, the profile of an earlier successful scan
							// replaces the working profile. profileSrc is replaced with custom
							// profile support, and the scheduler profile otherwise.
							OtdrScanProfile successScanProfile = fetchSuccessfulScanProfileForFailedRescans(profile,
									omsJobExecutionContext, finalResults, aEndScannersForProfCheckList);

							if (successScanProfile != null) {
								String aEndProfileName = OtdrScanUtil.fetchValueFromScanProfile(successScanProfile,
										"otdrScanProfileId");

								if (isCustomProfileSuported == true) {
									LOG.info(
											"Single ProfileCheck   Resetting otdr scan profile to previously successful scan profileSrc:{}. Old-profileSrc={}",
											successScanProfile, profileSrc);
									profileSrc = successScanProfile;

								} else {

									LOG.info(
											"Single ProfileCheck Resetting otdr scan profile to previously successful scan profile:{}. Old-Profile={}",
											successScanProfile, profile);
									profile = successScanProfile;
								}

								aProfiles = aEndProfileName;
							}

							if (profile != null) {
								if (LOG.isInfoEnabled()) {
									LOG.info(
											"Single ProfileCheck Otdr Scan profile {} {} will be used for determining fiber length.",
											OtdrScanUtil.fetchValueFromScanProfile(profile,
													"otdrScanProfileId"));
								}
							} else {
								LOG.error("Single ProfileCheck OTDRSCANPROFILEERROR: Profile not defined....");
							}
						}
						// The Z-end profile check does the same for the Z end and updates
						// profileDest, or the scheduler profile.
						if (!isFastScan(map) && zEndScannersForProfCheckList.size() > 0) {// profile check scan on Z end
							if (isCustomProfileSuported == true) {
								for (OtdrScanner otdrScanner : zEndScannersForProfCheckList) {
									List<OtdrParameter> paramList = profileDest.getParamList();
									otdrScanner.getOtdrScanBeans().stream().forEach(m -> {
										OtdrParameter otdrParam = new OtdrParameter();
										otdrParam.setName("otdrScanProfileId");
										otdrParam.setValue(zEndProfId == null ? "PROFILE1" : zEndProfId);
										otdrParam.setIsModified(true);
										paramList.add(otdrParam);
									});
									profileSrc.setParamList(paramList);
									otdrScanner.setOtdrScanProfile(profileSrc);
								}
								LOG.info("Single ProfileCheck  Scan Flow Started...");
								reScanStatus = performProfileCheckScan(omsJobExecutionContext, isBaselineScan, isDevMode,
										finalResults, executerService, zEndScannersForProfCheckList, profileSrc,
										profileDest, isCustomProfileSuported);
							} else {
								reScanStatus = performProfileCheckScan(omsJobExecutionContext, isBaselineScan, isDevMode,
										finalResults, executerService, zEndScannersForProfCheckList, profile, null,
										isCustomProfileSuported);
							}

							if (reScanStatus.get("ScanStatus").equalsIgnoreCase("true")) {
								LOG.info("Single Z End ProfileCheck  OTDR Scan successful...");
							} else {
								LOG.error("Single Z End ProfileCheck  OTDR Scan failed for one of port(s)...");
							}

							String zProfileId = reScanStatus.get("ProfileId");
							LOG.debug("zProfileId  = {} ", zProfileId);
							zProfiles = zProfileId;

							OtdrScanProfile successScanProfile = fetchSuccessfulScanProfileForFailedRescans(profile,
									omsJobExecutionContext, finalResults, zEndScannersForProfCheckList);

							if (successScanProfile != null) {
								String zEndProfileName = OtdrScanUtil.fetchValueFromScanProfile(successScanProfile,
										"otdrScanProfileId");

								if (isCustomProfileSuported == true) {
									LOG.info(
											"Single ProfileCheck   Resetting otdr scan profile to previously successful scan profileSrc:{}. Old-profileSrc={}",
											successScanProfile, profileSrc);
									profileDest = successScanProfile;

								} else {
									LOG.info(
											"Single ProfileCheck Resetting otdr scan profile to previously successful scan profile:{}. Old-Profile={}",
											successScanProfile, profile);
									profile = successScanProfile;
								}

								zProfiles = zEndProfileName;
							}

							if (profile != null) {
								if (LOG.isDebugEnabled()) {
									LOG.info(
											"Single ProfileCheck Otdr Scan profile {} will be used for determining fiber length.",
											OtdrScanUtil.fetchValueFromScanProfile(profile,
													"otdrScanProfileId"));
								}
							} else {
								LOG.error("Single ProfileCheck OTDRSCANPROFILEERROR: Profile not defined....");
							}
						}
						LOG.info("Single Generic OTDR Scan starts...zaScannersListData:{}, azScannersListData:{}",
								zaScannersListData, azScannersListData);
						// A fast scan skips the profile checks and uses the first bean's profile
						// id for both ends. An empty bean list throws here and ends in the outer
						// catch.
						if (isFastScan(map) && otdrScanBeansList.get(0) != null) {
							String profileName = otdrScanBeansList.get(0).getOtdrScanProfileId();
							zProfiles = profileName;
							aProfiles = profileName;
						}
						LOG.debug("profileSrc:{}, profileDest:{}, profile:{}, aProfiles:{}, zProfiles:{}", profileSrc,
								profileDest, profile, aProfiles, zProfiles);
						// The Z-end generic scans run before the A-end ones, each with the profile
						// id its own check produced.
						if (zaScannersListData.size() > 0) {
							// ZA Profile Setting
							singlePorfileSetting(zProfiles, zaScannersListData, profileDest, isCustomProfileSuported,
									profile);
							// single scan ZA..
							singProfileScan(omsJobExecutionContext, isBaselineScan, isDevMode, finalResults,
									executerService, zaScannersListData, profileDest, isCustomProfileSuported, profile);
						}
						if (azScannersListData.size() > 0) {
							// AZ Profile Setting
							singlePorfileSetting(aProfiles, azScannersListData, profileSrc, isCustomProfileSuported,
									profile);
							// single scan AZ..
							singProfileScan(omsJobExecutionContext, isBaselineScan, isDevMode, finalResults,
									executerService, azScannersListData, profileSrc, isCustomProfileSuported, profile);
						}
						LOG.info("Single Generic Otdr scan  Completed...");
					}
				} else {
					// Bi-directional, uni-Raman and dark fiber flows. Each scanner runs as its own
					// job, with AZ scanners queued before ZA scanners.
					CompletionService<List<OtdrScanResult>> biExecuterService = new ExecutorCompletionService<>(
							executor);
					List<List<OtdrScanner>> biScannersList = new LinkedList<>();
					boolean scanStatus = true;
					Map<String, String> reScanStatus = new HashMap<>();
					if (isBiDirectional || isUniRamanReady || isdarkFiberAndRamanEnable) {
						if (txAZScannersList.size() > 0) {
							for (OtdrScanner scanner : txAZScannersList) {
								biScannersList.add(Arrays.asList(scanner));
							}
						}
						if (rxAZScannersList.size() > 0) {
							for (OtdrScanner scanner : rxAZScannersList) {
								biScannersList.add(Arrays.asList(scanner));
							}
						}
					}

					if (isBiDirectional || isUniRamanReady || isdarkFiberAndRamanEnable) {
						if (txZAScannersList.size() > 0) {
							for (OtdrScanner scanner : txZAScannersList) {
								biScannersList.add(Arrays.asList(scanner));
							}
						}
						if (rxZAScannersList.size() > 0) {
							for (OtdrScanner scanner : rxZAScannersList) {
								biScannersList.add(Arrays.asList(scanner));
							}
						}
					}

					LOG.info("Bi-Directional/UniRaman Ready Profile  Scan Starting...");
					for (List<OtdrScanner> scannersList : biScannersList) {
						if (scannersList.size() > 0) {
							// setting profile...
							for (OtdrScanner otdrScanner : scannersList) {
								if (isCustomProfileSuported) {
									List<OtdrParameter> otdrParameterList = profileSrc.getParamList();
									otdrScanner.getOtdrScanBeans().stream().forEach(m -> {
										OtdrParameter otdrParameter = new OtdrParameter();
										otdrParameter.setName("otdrScanProfileId");
										otdrParameter.setValue(m.getOtdrScanProfileId());
										otdrParameter.setIsModified(true);
										otdrParameterList.add(otdrParameter);
									});
									profileSrc.setParamList(otdrParameterList);
									otdrScanner.setOtdrScanProfile(profileSrc);

								} else if (profile != null) {
									if (LOG.isInfoEnabled()) {
										LOG.info("Bi-Directional/UniRaman Ready  Profile Setting {} {}",
												OtdrScanUtil.fetchValueFromScanProfile(profile,
														"otdrScanProfileId"));
									}
									otdrScanner.setOtdrScanProfile(profile);
								} else {
									LOG.error("Bi-Directional/UniRaman Ready  Profile Setting  not defined...");
								}
							}
							// Multi otdr scan
							LOG.info("Bi-Directional/UniRaman Ready    OTDR Scan Initiating...");
							if (isCustomProfileSuported == true) {
								scanStatus = performProfileCheckScan(omsJobExecutionContext, isBaselineScan, isDevMode,
										finalResults, biExecuterService, scannersList, profileSrc, profileDest,
										isCustomProfileSuported).isEmpty();
							}
						}
					}
					LOG.info("Bi-Directional/UniRaman Ready   OTDR Scan Completed...");
				}
				// Processing scan result
				try {
					// Read again from the context so that the copyFileList stored above is
					// visible.
					Map<String, Object> maps = omsJobExecutionContext.getJobDataMap();
					if (isFastScan(maps)) {
						boolean otdrUniAnalyzerEnabled = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean(
								"OTDR_ADVANCED_ANALYZER_ENABLED");
						List<OtdrScanBean> otdrScanBeanList = (List<OtdrScanBean>) maps.get("copyFileList");
						LOG.debug("Fast scan with analyzer otdrScanBeanList= {}, otdrUniAnalyzerEnabled:{}",
								otdrScanBeanList, otdrUniAnalyzerEnabled);
						buildUniOrBiOrAnalyzerData(otdrScanBeanList, true, omsJobExecutionContext);
					} else if (isLicenseValid == true) {
						buildAnalyzerData(maps, finalResults, omsJobExecutionContext);
					}
					// For a baseline that is not yet a report and has a non-LOS file, an active
					// auto-scan marks every bean as a report and attaches the fiber cut time of
					// its physical or associated DF connection.
					if (!otdrScanBeansList.isEmpty()) {
						OtdrScanBean firstBean = otdrScanBeansList.get(0);
						if ("BASELINE".equals(firstBean.getScanType()) && !firstBean.isReport()
								&& firstBean.getScanFileName() != null && !firstBean.getScanFileName().contains("LOS")) {
							boolean status = otdrScanJobHelper.getAutoScanStatus(firstBean.getConnId(), true);
							if (status) {
								for (OtdrScanBean otdrScanBean : otdrScanBeansList) {
									otdrScanBean.setReport(true);
									Date fiberCutTime = otdrScanBean.isPhysicalConnection()
											? otdrDao
													.getFiberCutTime(String.valueOf(otdrScanBean.getConnId()))
											: otdrDao.getFiberCutTime(
													String.valueOf(otdrScanBean.getAssociatedDfId()));
									otdrScanBean.setFiberCutTime(fiberCutTime);
								}
							}
						}
						// The baseline reference is updated only when the first bean reports a
						// cleared alarm or a report.
						if (firstBean.isAlarmCleared() || firstBean.isReport()) {
							otdrScanJobHelper.updateBLRef(otdrScanBeansList);
						}
					}
				} catch (Exception ex) {
					LOG.error("ex = {}", ex);
				}
				try {
					LOG.info("execute(): Processing OTDR Scan result for ConnId={}, ConnName={}", connId, connName);
					processScanResult(omsJobExecutionContext);
					LOG.info("execute(): OTDR Scan result processing completed for ConnId={}, ConnName={}", connId,
							connName);
				} catch (Throwable te) {
					LOG.error("execute():Exception occured while trying to update otdr scan tables:{} {}",
							te.getMessage(), te);
				}
				// Long.valueOf fails on a null NE id. The catch keeps that from stopping history
				// and job updates.
				try {

					updateFiberLength(isBaselineScan, connId, Long.valueOf(srcNEID), srcNeName,
							Long.valueOf(destNEID), destNeName);

				} catch (Exception e) {
					LOG.error("Error during updating  updateFiberLength = {}", e.getMessage(), e);
				}
				try {
					LOG.info("execute(): Updating scan job history with scan status for {} [ {} ]...", connId,
							connName);
					setScanJobResult(omsJobExecutionContext, finalResults, otdrScanBeansList, profile, otdrAnalyzerList,
							true);
					LOG.info("execute(): Update scan job history completed for  {} [ {} ]...", connId, connName);
				} catch (Throwable te) {
					LOG.error("execute():Exception occured while trying to update scan job history: {} {}",
							te.getMessage(), te);
					// A history update failure is rethrown, but the finally block below still
					// runs.
					throw te;
				}
			} else {
				String errReason = String.valueOf(map.get("STATUS-MESSAGE"));
				if (LOG.isErrorEnabled()) {
					LOG.error(
							"execute(): JobTask failed to start. ErrorMessage= {} [ConnId={} ,ConnName={} ,JobHandleId={} ,JobDetailsId={} ,JobHistoryId={} ,JobTaskInfoId={}",
							errReason, connId, connName, jobHandleId, jobDetailsId, jobHistId, jobTaskInfoId);
				}
			}
		} catch (Throwable te) {
			LOG.error("execute(): Exception occured:{} {}", te.getMessage(), te);
			throw te;
		} finally {
			LOG.info("finally block started of otdrScanJobTask()");

			// Update OTDR KPI data
			try {
				// On an empty bean list, get(0) throws IndexOutOfBoundsException. The catch
				// absorbs it, and KPI preparation is skipped.
				if (!otdrScanConfigUtil.isScanTypeFastScan(otdrScanBeansList.get(0))) {
					otdrKpiDerivator.validateLicenseAndPrepareKpiData(otdrScanBeansList);
				}
			} catch (Exception e) {
				LOG.error("Exception thrown while preparing the KPI data :{}", e);
			}

			try {
				// if baseline with raman turned off then turn on raman at the end.
				Map<String, Object> maps = omsJobExecutionContext.getJobDataMap();
				// Raman pumps switched off for a baseline are switched back on here, whatever the
				// scan outcome.
				if (maps != null && otdrScanJobHelper.isBaselineScanWithRamanOff(maps)) {
					ramanService.validateRamanOnRequired(maps);
				}
			} catch (Exception e) {
				LOG.error("Exception thrown while setting Raman ON on NE:{}", e);
			}

			try {
				Iterator<JobHistoryRunDetails> lIter = finalResults.iterator();
				// remove duplicate...
				Set<JobHistoryRunDetails> seenEntries = new HashSet<>();
				while (lIter.hasNext()) {
					JobHistoryRunDetails entry = lIter.next();
					// Duplicate detection relies on JobHistoryRunDetails equality, and the first
					// occurrence is kept.
					if (!seenEntries.add(entry)) { // attempt to add to set, duplicates won't be added
						lIter.remove(); // removes duplicate from the original collection
					}
				}
				int jobHistCount = 0;
				lIter = finalResults.iterator();
				while (lIter.hasNext()) {
					jobHistCount++;
					JobHistoryRunDetails jobHistory = lIter.next();
					// Entries without output or an output class are dropped before the job is
					// updated.
					if (OtdrScanUtil.isEmptyOrNullString(jobHistory.getOuput())
							|| OtdrScanUtil.isEmptyOrNullString(jobHistory.getOutputClass())) {
						LOG.error("{}: (Skipping) Invalid jobHistory Details found: {}", jobHistCount, jobHistory);
						lIter.remove();
					} else {
						LOG.debug(
								"{}: JobHistoryDetails:=[CreatedAt={} ,Name={}, ,Input={} ,OutputClass={} ,Output={} ,EndedAt={} ]",
								jobHistCount, jobHistory.getCreatedAt(), jobHistory.getName(), jobHistory.getInput(),
								jobHistory.getOutputClass(), jobHistory.getOuput(), jobHistory.getEndTime());
					}
				}

				LOG.info("isCompareToBaseline:{}", otdrScanBeansList.get(0).isCompareToBaseline());
				// Because of operator precedence, compareToBaseline alone triggers PDF generation.
				// The other route needs a TROUBLESHOOT, BASELINE or FASTSCAN type plus an email,
				// an alarm type or a report flag.
				if (((otdrScanBeansList.get(0).getScanType().equalsIgnoreCase("TROUBLESHOOT"))
						|| (otdrScanBeansList.get(0).getScanType().equalsIgnoreCase("BASELINE"))
						|| (otdrScanBeansList.get(0).getScanType().equalsIgnoreCase("FASTSCAN")))
						&& (otdrScanBeansList.get(0).isEmailScan() || (otdrScanBeansList.get(0).getAlarmType() != null)
								|| (otdrScanBeansList.get(0).isReport()))
						|| otdrScanBeansList.get(0).isCompareToBaseline()) {
					finalResults = jobUpdateForPDFGeneration(otdrScanBeansList, finalResults, omsJobExecutionContext);
				}
			} catch (Exception e) {
				LOG.error("Unable to generate PDF file = {}", e.getMessage(), e);
			}

			// get job results with status..
			LOG.info("execute(): Get final result...");
			// The status is derived from the beans before filtering, so excluded beans still count
			// toward it.
			JobHistoryStatus status = getFinalResults(otdrScanBeansList);

			try {
				// Insert data into DB
				Predicate<OtdrScanBean> exclude = f -> (f.isBidirectional() && f.isLoweRangeScan())
						|| (f.isUniRamanScan() && f.isLoweRangeScan()) || (!f.isReScan() && f.isScanRequired());
				List<OtdrScanBean> otdrScanBeans = otdrScanBeansList.stream().filter(exclude.negate())
						.collect(Collectors.toList());
				LOG.info("Filtered Success Scan list size: {}", otdrScanBeans.size());
				Set<Integer> connectionIds = otdrScanBeans.stream().map(f -> f.getConnId()).filter(Objects::nonNull)
						.map(Long::intValue).collect(Collectors.toSet());
				
				Boolean isFourEyeScanEnable = otdrScanConfigUtil
						.getSystemPreferencesValueAsBoolean("OTN_ENABLE_FOUR_EYE_OTDR");
				LOG.debug(" isFourEyeScanEnable= {}", isFourEyeScanEnable);
				
				List<OtdrScanHistory> successfulScansByConnectionId = otdrDataDao
						.findSuccessfulScansByConnectionIds(connectionIds);
						   
				// Grouped by connection id as long so the bean's Long id can be used as the key.
				Map<Long, List<OtdrScanHistory>> scansByConnId = 
					    successfulScansByConnectionId.stream()
					    .collect(Collectors.groupingBy(scan -> (long) scan.getConnectionId()));
				
				List<OtdrScanHistory> history = new ArrayList<>();
				Set<Long> processedConnectionIds = new HashSet<>();
				boolean isfoureyecontrol =wsAuthorizationManager.isFADSupportedIntheSystem("four_eye_control");
				for (OtdrScanBean otdrScanBean : otdrScanBeans) {
				    // A successful baseline with no earlier successful scan on its connection is a
				    // birth scan. Each connection is handled at most once.
				    if ("BASELINE".equalsIgnoreCase(otdrScanBean.getScanType())
				            && otdrScanBean.getScanStatus()
				            && !processedConnectionIds.contains(otdrScanBean.getConnId())) {

				        history = scansByConnId.getOrDefault(otdrScanBean.getConnId(), Collections.emptyList());
				        LOG.debug("Operate premium added Before calling buildReviewRequest history= {} otdrScanBean.getJobId() ={}", history,otdrScanBean.getJobId());
						// With four-eye review enabled in both preference and feature, a birth
						// scan opens a review job and request instead of being noted as BirthScan.
						// continue skips that note.
						if (isFourEyeScanEnable && history.isEmpty() && isfoureyecontrol) {
							LOG.debug("Before calling buildReviewRequest revisFourEyeScanEnable= {} otdrScanBean.getJobId() ={}", isFourEyeScanEnable,otdrScanBean.getJobId());
							Map<String, Long> jobResponse = fourEyeReviewService.createFourEyeReviewJob(otdrScanBean.getConnectionName(), "BIRTHSCAN", "FourEyeReview", "FourEyeReview-Reject", "Four Eye Review Request Rejected for " + otdrScanBean.getConnectionName(), JOB_LIST_DB_ENUMS.JOB_TYPE.FOUR_EYE_REVIEW.ordinal(),  userName);
							FourEyeReviewRequestDto fourEyeReviewRequestDto = fourEyeReviewService.buildReviewRequest(otdrScanBean.getConnId(), userName, "BIRTHSCAN",  otdrScanBean.getJobId(), "OTDR");
							fourEyeReviewService.createReviewRequest(fourEyeReviewRequestDto);
							fourEyeReviewService.updateFourEyeReviewJobStatus(jobResponse);
							processedConnectionIds.add(otdrScanBean.getConnId());
							continue; 
						}
				        if (history.isEmpty()) {
				            otdrScanBean.setNotes("BirthScan");
				        }
				    }
				}
				otdrDataService.insertScanData(otdrScanBeans);
			} catch (Exception e) {
				LOG.error("Unable to Insert scan data into DB = {}", e);
			}

			try {
				List<OtdrScanBean> otdrScanBeans = otdrScanBeansList.stream()
						.filter(f -> !(f.isBidirectional() && f.isLoweRangeScan())).collect(Collectors.toList());
				boolean isFiberCutCase = false;
				if (otdrScanBeans.size() > 0) {
					OtdrScanBean otdrScanBean = otdrScanBeans.get(0);
					String triggeredBy = "Scheduler";
					boolean isLOS = (otdrScanBean.getAlarmType() != null
							&& otdrScanBean.getAlarmType().equalsIgnoreCase("LOS"));
					boolean isTS = otdrScanBean.getScanType().equalsIgnoreCase("TROUBLESHOOT")
							|| otdrScanBean.getScanType().equalsIgnoreCase("FASTSCAN");
					// triggeredBy is fixed to Scheduler, so isManual is always true and isManualTS
					// equals isTS.
					boolean isManual = triggeredBy.equals("Manual") || triggeredBy.equals("Scheduler");
					boolean isManualTS = isTS && isManual;
					isFiberCutCase = isLOS || isManualTS;
					String jobName = otdrDao.getScanJobName(otdrScanBean.getJobId());
					LOG.debug("JobName: {}", jobName);
					LOG.info("OTDR SCAN status = {}", status);
					// Relies on the declaration order of JobHistoryStatus, since the ordinal is
					// compared rather than the constant.
					if (status.ordinal() == 1) {
						LOG.debug("Updating fibercutstatus column as OTDR SCAN is success");
						Integer otdrScanSummaryStatusById = otdrDao
								.getOtdrScanSummaryStatusById(otdrScanBean.getConnId());
						// Compares the summary status as an Integer against int literals, so a
						// null value throws and ends in the catch below.
						if (isLOS || otdrScanSummaryStatusById == 4) {
							otdrDao.updateFiberCut(otdrScanBean.getConnId(), false, jobName);
						}
						if (otdrScanSummaryStatusById != 3) {
							updateFiberCutStatusHelper(otdrScanBeans, otdrScanBean.getConnId(), isFiberCutCase, jobName);
						}

					} else {
						LOG.debug("Not updating fibercutstatus column as OTDR SCAN failed / status not success");
					}

				}
			} catch (Exception e) {
				LOG.error("Unable to update fibercutstatus column / Scan status not SUCCESS");
			}

			// Update job result
			LOG.info("execute(): Final result={}", status);
			// Runs after all the post-processing above, so the job gets the deduplicated and
			// filtered results with the derived status.
			updateJob(finalResults, status);
			try {// setting old profile..
				Map<String, Object> maps = omsJobExecutionContext.getJobDataMap();
				// The previous pack profile is restored only when it has both an averaging time
				// and a scan range. A blank field leaves the profile set by the scan in place.
				if (isProfileNotSetOnOTDRPack(maps)) {
					OtdrUtil util = new OtdrUtil();
					if (maps.get("oldProfileObj") != null) {
						OtdrProfileObj oldProfileObj = (OtdrProfileObj) maps.get("oldProfileObj");
						LOG.debug("After Fast scan completion, Re-setting the profile object as previous:{}",
								oldProfileObj);
						if (oldProfileObj != null && oldProfileObj.getAvgTime() != null
								&& !oldProfileObj.getAvgTime().isBlank() && oldProfileObj.getScanRange() != null
								&& !oldProfileObj.getScanRange().isBlank()) {
							// Each restore uses a fresh request id.
							lProfileSetterService.setProfileData(oldProfileObj, String.valueOf(util.newRequestId()));
						}

					}

				}
			} catch (Exception e) {
				LOG.error("Exception thrown while setting old profile parameters value on NE :{}", e);
			}
		}

		LOG.info("-----------------------otdrScanJobTask End---------------------");

	}

	
	private OtdrScanProfile fetchSuccessfulScanProfileForFailedRescans(OtdrScanProfile currentProfile,
			OMSJobExecutionContext omsJobExecutionContextIn, List<JobHistoryRunDetails> finalResultsOut,
			List<OtdrScanner> scannersForProfCheckList) {
		LOG.debug("--------------------------fetchSuccessfulScanProfileForFailedRescans Start--------------------------"); //$NON-NLS-1$
		OtdrScanProfile successScanProfile = null;
		for (OtdrScanner profCheckScanner : scannersForProfCheckList) {
			for (OtdrScanBean scanBean : profCheckScanner.getOtdrScanBeans()) {
				OtdrScanResult otdrScanResult = scanBean.getOtdrScanResult();
				// Only failed beans that have recorded additional profile info are reset. The
				// first entry of the sorted map supplies the profile, and the first entry of its
				// inner map supplies the SOR file name and fiber length.
				if (otdrScanResult.getScanJobStatus().isFailed()) {
					SortedMap<OtdrScanProfile, Map<String, Double>> profFibLenMap = scanBean.getAdditionalInfoMap();
					if (profFibLenMap.size() > 0) {
						Set<Map.Entry<OtdrScanProfile, Map<String, Double>>> addnlInfoSet = profFibLenMap.entrySet();
						Map.Entry<OtdrScanProfile, Map<String, Double>> keyValueMap = addnlInfoSet.iterator().next();
						successScanProfile = keyValueMap.getKey();
						Map<String, Double> profileNameMap = keyValueMap.getValue();
						Map.Entry<String, Double> fileNameFibLenMap = profileNameMap.entrySet().iterator().next();
						String scanResultFileName = fileNameFibLenMap.getKey();
						LOG.debug("scanResultFileName = {} ", scanResultFileName); //$NON-NLS-1$
						Double fiberLength = fileNameFibLenMap.getValue();

						profCheckScanner.setOtdrScanProfile(successScanProfile);
						// The result is recorded twice: first with the failed status, then again
						// as RESET_SCAN_PROFILE with a fresh history entry. Only after that is the
						// status moved to FIBER_LENGTH_DETERMINED, which is not recorded here.
						setScanJobResult(omsJobExecutionContextIn, finalResultsOut, profCheckScanner.getOtdrScanBeans(),
								currentProfile, otdrAnalyzerList, false);

						String otdrScanProfName = OtdrScanUtil.fetchValueFromScanProfile(successScanProfile,
								"otdrScanProfileId");
						LOG.debug("otdrScanProfName = {} ", otdrScanProfName); //$NON-NLS-1$

						LOG.info("execute(): Reset Profile to {}, SOR File to {}, Fiberlength to {}", //$NON-NLS-1$
								otdrScanProfName, scanResultFileName, fiberLength);

						scanBean.setTargetFileName(scanResultFileName);
						scanBean.setFiberLength(fiberLength);
						JobHistoryRunDetails jobHistDetNew = new JobHistoryRunDetails();
						otdrScanResult.setJobHistoryRunDetails(jobHistDetNew);
						otdrScanResult.setScanJobStatus(OtdrScannerJobStatusEnum.RESET_SCAN_PROFILE);
						setScanJobResult(omsJobExecutionContextIn, finalResultsOut, profCheckScanner.getOtdrScanBeans(),
								currentProfile, otdrAnalyzerList, false);
						otdrScanResult.setScanJobStatus(OtdrScannerJobStatusEnum.FIBER_LENGTH_DETERMINED);
						// The break leaves only the bean loop, so later scanners are still
						// processed. If several scanners qualify, the returned profile is the last
						// one found. The return value is null when none qualify.
						break;
					}
				}
			}
		}
		LOG.debug("--------------------------fetchSuccessfulScanProfileForFailedRescans end--------------------------"); //$NON-NLS-1$
		// The return value is null when no failed bean carried profile info.
		return successScanProfile;
	}

	
	private void updateNeSwVersionForDarkFiber(Map<String,Object> map, DarkFiberView darkFiberView) {
		// 12.0 is the default kept when there is no dark fiber view, when an NE id is not
		// positive, or when the lookup fails.
		double aEndNeVersion = 12.0;
		double zEndNeVersion = 12.0;
		if(darkFiberView != null) {
			if(darkFiberView.getaEndNeId() > 0) {
				aEndNeVersion = getNESoftwareVersionBasedOnNEName(darkFiberView.getaNode());
			}
			if(darkFiberView.getzEndNeId() > 0) {
				zEndNeVersion = getNESoftwareVersionBasedOnNEName(darkFiberView.getzNode());
			}
		}
		map.put("AEND_NE_VERSION", aEndNeVersion);
		map.put("ZEND_NE_VERSION", zEndNeVersion);
	}

	
	private void updateNeSwVersionForPhysicalLink(Map<String,Object> map, PhysicalConn physicalConn) {
		double aEndNeVersion = 12.0;
		double zEndNeVersion = 12.0;
		
		// With a null connection, both versions stay at the 12.0 default.
		if(physicalConn != null) {
			int aEndNprNodeId = physicalConn.getaNodeId();
			int zEndNprNodeId = physicalConn.getzNodeId();
			aEndNeVersion = getNESoftwareVersionBasedOnNprNodeId(aEndNprNodeId);
			zEndNeVersion = getNESoftwareVersionBasedOnNprNodeId(zEndNprNodeId);
		}else {
			LOG.error("PhyscialConn Object is null. Unable to determine NE version...");
		}
		
		map.put("AEND_NE_VERSION", aEndNeVersion);
		map.put("ZEND_NE_VERSION", zEndNeVersion);
		
	}

	
	private  boolean is1830ONE(String model) {
		// Models starting with "1830ONE" or "LM1" count as this family. A null model throws
		// NullPointerException.
		if (model.startsWith("1830ONE")
				|| model.startsWith("LM1"))
			return true;
		
		return false;
		
	}

	
	private String getNEModel(String otnNodeHandle) {
		String retValue = "";
		LOG.info("getNESoftwareVersion() --start--:OtnNodeHandle={}",otnNodeHandle);
		try {
			if(StringUtils.isNotBlank(otnNodeHandle)) {
				List<NetworkElement> neList = otnNeBrowserHelper.getNetworkElementsByNeId(Long.parseLong(otnNodeHandle));
				if(neList.size() > 0) {
					if(LOG.isDebugEnabled()) {
						LOG.debug("NE={}",neList.get(0));
						LOG.debug("NEmodel={}",neList.get(0).getNeModel());
					}
					// The first NE found for the id is used. An empty string is returned when
					// there is no match, the handle is blank or non-numeric, or the lookup throws.
					retValue = neList.get(0).getNeModel();
				}
			}
		} catch (Exception e) {
			LOG.error("Error occured while determining NE model based on OTN NODE HANDLE/NEID:{}",otnNodeHandle,e);
		}
		LOG.info("getNEModel() --end--:OTNNodeHandle={}, Returning model={}",otnNodeHandle,retValue);
		return retValue;
	}

	
	private double getNESoftwareVersion(String otnNodeHandle) {
		double retValue = 12.0;
		LOG.info("getNESoftwareVersion() --start--:OtnNodeHandle={}", otnNodeHandle);
		try {
			if (StringUtils.isNotBlank(otnNodeHandle)) {
				List<NetworkElement> neList = otnNeBrowserHelper
						.getNetworkElementsByNeId(Long.parseLong(otnNodeHandle));
				if (neList.size() > 0) {
					if (LOG.isDebugEnabled()) {
						LOG.debug("NE={}", neList.get(0));
						LOG.debug("NESoftwareVersion={}", neList.get(0).getSwVersion());						
						LOG.debug("NESoftwareVersionSubString1={}", neList.get(0).getSwVersion().substring(1));
						LOG.debug("NEVersion={}", neList.get(0).getSwVersion().substring(1).split("\\.")[0]);											
					}
					// The software version is reduced to its major number by dropping the first
					// character and keeping the text before the first dot. For example, "R12.1"
					// becomes 12.0. Any parse failure falls back to 12.0.
					retValue = Double.parseDouble(neList.get(0).getSwVersion().substring(1).split("\\.")[0]);

				}
			}
		} catch (Exception e) {
			LOG.error("Error occured while determining NE software version based on OTN NODE HANDLE/NEID:{} {}",
					otnNodeHandle, e);
		}
		LOG.info("getNESoftwareVersion() --end--:OTNNodeHandle={}, Returning SwVersion={}", otnNodeHandle, retValue);
		return retValue;
	}

		
	private double getNESoftwareVersionBasedOnNprNodeId(int nprNodeID) {
		
		LOG.info("getNESoftwareVersionBasedOnNprNodeId() --start--:{}",nprNodeID);
		double retValue = otdrScanService.getNESoftwareVersionFromOtnNode((long)nprNodeID);
		LOG.info("getNESoftwareVersionBasedOnNprNodeId() --end--:NPRNodeId={}, Returning SwVersion={}",nprNodeID,retValue);
		
		return retValue;
	}


	private double getNESoftwareVersionBasedOnNEName(String neNameIn) {
		double retValue = 12.0;
		LOG.info("getNESoftwareVersionBasedOnNEName() --start--:{}",neNameIn);
		try {
			if(StringUtils.isNotBlank(neNameIn)) {
				NetworkElement ne =  otnNeBrowserHelper.getNetworkElementByName(neNameIn);
				if(ne != null) {
					// This uses the same major-number parsing as getNESoftwareVersion. A missing
					// NE or an unparsable version keeps 12.0.
					retValue = Double.parseDouble(ne.getSwVersion().substring(1).split("\\.")[0]);
				}
			}
			
		} catch (Exception e) {
			LOG.error("Error occured while determining NE software version based on NE NAME:{} {}",neNameIn, e);
		}
		LOG.info("getNESoftwareVersionBasedOnNEName() --end--:NeName={}, Returning SwVersion={}",neNameIn, retValue);
		return retValue;
	}

	
    public void postExecute(OMSJobExecutionContext omsJobExecutionContext) {
        LOG.debug("Post execution done..."); //$NON-NLS-1$
    }


	private void updateOtdrScanJobStatus(OMSJobExecutionContext omsJobExecutionContext) {
		
		LOG.info("updateOtdrScanJobStatus() --start--"); //$NON-NLS-1$
		try {
			Map<String, Object> dataContextMap = omsJobExecutionContext.getJobDataMap();
			Long savedJobDetailsId = (Long) dataContextMap.get("SCHEDULER_SAVED_JOB_DETAILS_ID_KEY");
			Long jobHandleId = (Long) dataContextMap.get(OtdrScanConstants.OTDR_JOB_LIST_HANDLE_ID);
			Long jobHistId = otdrDao.getJobHistoryId(savedJobDetailsId);
			Long jobTaskInfoId = (Long) dataContextMap.get(OtdrScanConstants.OTDR_JOB_LIST_TASKINFO_HANDLE_ID);
			// Set SavedJobHistoryId.
			dataContextMap.put("SCHEDULER_SAVED_JOB_HISTORY_ID_KEY", jobHistId);
			LOG.info("updateOtdrScanJobStatus(): Calling computeJobStatus [JobHandleId={} ,JobDetailsId={} JobHistoryId={} ,JobTaskInfoId={} ]",
							jobHandleId, savedJobDetailsId, jobHistId, jobTaskInfoId);
			otdrJobListService.computeJobStatus(omsJobExecutionContext);
			
			LOG.info("updateOtdrScanJobStatusprocessJobList completed [JobHandleId= {} ,JobDetailsId={} JobHistoryId={} , JobTaskInfoId={} ]",
							jobHandleId, savedJobDetailsId, jobHistId, jobTaskInfoId);
		} catch (Throwable te) {
			LOG.error("updateOtdrScanJobStatus():Exception occured:{} {}", te.getMessage(), te);
			// The error is logged and rethrown, so a status computation failure still fails the
			// caller.
			throw te;
		}

		LOG.info("updateOtdrScanJobStatus() --end--"); //$NON-NLS-1$
	
	}


	private boolean performGenericOtdrScan(OMSJobExecutionContext omsJobExecutionContextIn, boolean isBaselineScanIn,
			boolean isDevModeIn, List<JobHistoryRunDetails> finalResultsOut,
			CompletionService<List<OtdrScanResult>> executerServiceIn, List<OtdrScanner> scannersListIn,
			OtdrScanProfile scanProfileIn) {
			
		boolean retScanStatus = true;
		
		Long jobTaskInfoId = (Long) omsJobExecutionContextIn.getJobDataMap().get(OtdrScanConstants.OTDR_JOB_LIST_TASKINFO_HANDLE_ID);
		LOG.debug("performGenericOtdrScan jobTaskInfoId:{}", omsJobExecutionContextIn.getJobDataMap().get(OtdrScanConstants.OTDR_JOB_LIST_TASKINFO_HANDLE_ID));	
		List<Future<List<OtdrScanResult>>> futureList = new ArrayList<Future<List<OtdrScanResult>>>(
				scannersListIn.size());
		List<OtdrScanBean> otdrScanBeanList = new ArrayList<OtdrScanBean>();

		for (OtdrScanner otdrScanner : scannersListIn) {
			// Only the first bean's alarm type is checked. If it is "Cleared" and the connection's
			// auto-scan status is true, every scanner is set to SCAN_STOP and submission stops, so
			// this scanner and all later ones are never submitted.
			if (otdrScanner.getOtdrScanBeans().get(0).getAlarmType() != null
					&& otdrScanner.getOtdrScanBeans().get(0).getAlarmType().equalsIgnoreCase("Cleared")) {
				boolean status = otdrScanJobHelper.getAutoScanStatus(otdrScanner.getOtdrScanBeans().get(0).getConnId(), false);
				if (status) {
					updateOtdrScanSatus(scannersListIn, OtdrScannerJobStatusEnum.SCAN_STOP);
					break;
				}
			}
			for (OtdrScanBean scanBean : otdrScanner.getOtdrScanBeansList()) { 
				LOG.debug("performGenericOtdrScan scanBean:{}", scanBean);
				// A bean with no profile map gets a new one. It is stored back on the bean further
				// down, so the task info id put here goes with the bean to the scanner.
				Map<String, Object> profileMap = (scanBean.getProfileMap()!=null)?scanBean.getProfileMap():new  HashMap<>();
				profileMap.put("jobTaskInfoId", jobTaskInfoId);
				if (scanBean.getOtdrScanProfileId()!=null) {
					if (scanBean.getOtdrScanProfileId().contains("NMS")) {
						// NMS profiles have their details loaded into the profile map before
						// submission, so the scanner can read them. This requires the bean's
						// source NE version to parse as a double.
						profileService.getNmsProfileDetails(profileMap, scanBean.getOtdrScanProfileId(), "NMS",
								scanBean.getConnectedOtdrPack(), Double.valueOf(scanBean.getSrcNeVersion()));
					}
				}
				scanBean.setProfileMap(profileMap);
			}
			Future<List<OtdrScanResult>> future = executerServiceIn.submit(otdrScanner);
			futureList.add(future);
			otdrScanBeanList.addAll(otdrScanner.getOtdrScanBeans());

			// Change the scan state to scan initiated.
			initOtdrScanJobStatus(otdrScanner.getOtdrScanBeans(), OtdrScannerJobStatusEnum.SCAN_INITIATED, false);
			setScanJobResult(omsJobExecutionContextIn, finalResultsOut, otdrScanner.getOtdrScanBeans(),
					scanProfileIn, otdrAnalyzerList, false);
		}

		long scanJobMaxWaitTimeSeconds = otdrScanConfigUtil.getOtdrScanJobWaitTimeInSeconds();
		// Fast scans use their own configured wait limit in place of the normal one.
		if (isFastScan(omsJobExecutionContextIn.getJobDataMap())) {
			scanJobMaxWaitTimeSeconds = otdrScanConfigUtil.getFastScanWaitTimeInSec();
		}
		String otdrScanProfName = OtdrScanUtil.fetchValueFromScanProfile(scanProfileIn,"otdrScanProfileId");
		LOG.info("OTDRSCAN-STATUS: performGenericOtdrScan(): Currently selected profile={}, ScanJobMaxWaitTime(s)={}", otdrScanProfName, scanJobMaxWaitTimeSeconds);
		
		List<OtdrScanResult> result = null;
		
		try {
			for (int i = 0; i < futureList.size(); i++) {				
				try {
					// take() blocks until any submitted scanner finishes, so results arrive in
					// completion order, not submission order. The wait limit applies to get()
					// after take() has returned, so it does not bound how long take() itself
					// waits. A TimeoutException escapes this inner try and ends the whole loop,
					// leaving the remaining futures to the finally block.
					result = executerServiceIn.take().get(scanJobMaxWaitTimeSeconds, TimeUnit.SECONDS);

					List<OtdrScanBean> otdrScanBeansFromScanResult = getOtdrScanBeansFromScanResult(result);
					// This applies the same cleared-alarm stop check to each finished result. The
					// break abandons the remaining results, and the finally block then cancels
					// their futures.
					if(result != null && !otdrScanBeansFromScanResult.isEmpty() && otdrScanBeansFromScanResult.get(0).getAlarmType()!=null &&
							otdrScanBeansFromScanResult.get(0).getAlarmType().equalsIgnoreCase("Cleared")){
						boolean status = otdrScanJobHelper.getAutoScanStatus(otdrScanBeansFromScanResult.get(0).getConnId(), false);
						if (status) {
							updateOtdrScanSatus(scannersListIn, OtdrScannerJobStatusEnum.SCAN_STOP);
							break;
						}
					}
					
					if (result != null) {	
						setScanJobResult(omsJobExecutionContextIn,  finalResultsOut, otdrScanBeansFromScanResult
								, scanProfileIn, otdrAnalyzerList, false);
						boolean scanStatus = getScanJobResultStatus(result, OtdrScannerJobStatusEnum.SCAN_COMPLETED);
						LOG.info("performGenericOtdrScan(): OTDR Scan Satatus:{}",scanStatus);
						// The return value is true only if every non-null result reported
						// SCAN_COMPLETED. Scans that failed with an exception or returned no
						// result do not make it false.
						retScanStatus = retScanStatus && scanStatus;
					}
				} catch (InterruptedException e) {
					LOG.error("performGenericOtdrScan():InterruptedException: OTDR Scan interrupted :{} :ErrorMessage:{}",e.getMessage(), e);
					// mark the scan status to timed out
					updateOtdrScanSatus(scannersListIn, OtdrScannerJobStatusEnum.SCAN_TIMEDOUT);
				} catch (ExecutionException e) {
					LOG.error("performGenericOtdrScan():ExecutionException: OTDR Scan interrupted :{} :ErrorMessage:{}",e.getMessage(), e);
					// mark the scan status to timed out
					updateOtdrScanSatus(scannersListIn, OtdrScannerJobStatusEnum.SCAN_TIMEDOUT);
				}
			}
		} catch (TimeoutException te) {
			LOG.error("performGenericOtdrScan(): ProfileCheck -> OTDR Scan timeoud out for :{} :ErrorMessage:{} {}", scannersListIn.get(0).printOtdrScanBeans(),
					te.getMessage(), te);
		}  finally {
			// Cancel any unfinished futures and mark scans that have not ended
			// (and are not completed) as processing failed.
			for (Future<List<OtdrScanResult>> future : futureList) {
				// Every future still running is cancelled with interruption, whichever way the
				// loop ended. The status cleanup below runs only if at least one result was
				// received. Because it sits inside this loop, it repeats once per future, but the
				// repeats have no further effect.
				if (!future.isDone()) {
					future.cancel(true);
				}
				
				if(null!=result) {
					for(OtdrScanBean otdrScanBean : otdrScanBeanList) {
						OtdrScanResult otdrScanResult = otdrScanBean.getOtdrScanResult();
						OtdrScannerJobStatusEnum scanJobStatus = otdrScanResult.getScanJobStatus();
						// Statuses that are already end states, and SCAN_COMPLETED, are kept. Any
						// bean still in an intermediate state, for example SCAN_INITIATED, becomes
						// OTDR_SCAN_PROCESSING_FAILED.
						if (!scanJobStatus.isEnd() && scanJobStatus != OtdrScannerJobStatusEnum.SCAN_COMPLETED) {
							otdrScanResult.setScanJobStatus(OtdrScannerJobStatusEnum.OTDR_SCAN_PROCESSING_FAILED);
						}	
					}
				}
				
			}
		}

		LOG.info("OTDRSCAN-STATUS: performGenericOtdrScan():Fetching otdr scan result files from NE(s)..."); //$NON-NLS-1$
		boolean fetchStatus = false;
		try {
			fetchStatus = fetchScanFiles(scannersListIn, isDevModeIn, finalResultsOut);
		}catch(OtdrSORFileEOFKeyNotFoundException e) {
		}
		LOG.info("performGenericOtdrScan():Fetching otdr scan files completed with status={}",fetchStatus); //$NON-NLS-1$
		if (isDevModeIn) {
			generateSorFilesForDevMode(scannersListIn, isBaselineScanIn);
		}

		// Update status of all resultFileName available
		LOG.info("performGenericOtdrScan(): Updating OtdrScanResult status..."); //$NON-NLS-1$
		for (OtdrScanner currentScanner : scannersListIn) {
	
			// value is reset to 0 on every pass, so only the first bean of each scanner is checked
			// here.
			int value = 0;
			
			LOG.info("value = {}", value);	
			OtdrScannerJobStatusEnum scanJobStatus = currentScanner.getOtdrScanBeans().get(value).getOtdrScanResult()
					.getScanJobStatus();
			LOG.info("value = {}  scanJobStatus = {} ", value, scanJobStatus); //$NON-NLS-1$
			/*
			 * Scans in OTDR_SCAN_PROGRESS_ISSUE or SCAN_FAILED_SET_OTDR_PROFILE state
			 * do not get their result set here.
			 */
			if (scanJobStatus == OtdrScannerJobStatusEnum.OTDR_SCAN_PROGRESS_ISSUE
					|| scanJobStatus == OtdrScannerJobStatusEnum.SCAN_FAILED_SET_OTDR_PROFILE) {
				continue;
			}
			setScanJobResult(omsJobExecutionContextIn,finalResultsOut, currentScanner.getOtdrScanBeans()
					, scanProfileIn, otdrAnalyzerList
					, false);
		
			value++;
		}
		LOG.info("OTDRSCAN-STATUS: performGenericOtdrScan(): Updating OtdrScanResult status completed."); //$NON-NLS-1$
		return retScanStatus;

	}


	private List<OtdrScanBean> getOtdrScanBeansFromScanResult(List<OtdrScanResult> resultList) {
    	List<OtdrScanBean> retList = new ArrayList<>();
    	for (OtdrScanResult scanResult: resultList) {
    		retList.add(scanResult.getOtdrScanBean());
    	}
    	LOG.debug("getOtdrScanBeansFromScanResult = {}" , retList);
    	return retList;
    }

	
    private void initOtdrScanJobStatus(List<OtdrScanBean> otdrScanBeanListIn,
                                       OtdrScannerJobStatusEnum scanJobStatusIn,
                                       boolean recreateJobHistoryIn) {
    	for (OtdrScanBean otdrScanBean: otdrScanBeanListIn) {
    		OtdrScanResult otdrScanResult = otdrScanBean.getOtdrScanResult();
    		if (recreateJobHistoryIn) {
        		JobHistoryRunDetails jobHistNew = new JobHistoryRunDetails();
    			otdrScanResult.setJobHistoryRunDetails(jobHistNew);
    		}
    		otdrScanResult.updateScanJobStatus(scanJobStatusIn);
    	}
    }


	/**
	 * Returns a map with "ScanStatus" ("true"/"false" from the last result checked) and
	 * "ProfileId" (the last profile id read, which may be null when the loop stopped for that
	 * reason).
	 */
	private Map performProfileCheckScan(OMSJobExecutionContext omsJobExecutionContextIn,
										boolean isBaselineScanIn,
										boolean isDevModeIn,
										List<JobHistoryRunDetails> finalResultsOut,
										CompletionService<List<OtdrScanResult>> executerServiceIn,
										List<OtdrScanner> scannersForProfCheckListIn,
										OtdrScanProfile profileIn,
										OtdrScanProfile profileZEnd,
										Boolean isCustomProfileSuported) {
		
		// Wait limit for each scanner result; a single TimeoutException ends collection for every
		// remaining scanner in this pass, not just the slow one.
		long scanJobMaxWaitTimeSeconds   = this.otdrScanConfigUtil.getOtdrScanJobWaitTimeInSeconds(); 
		boolean retScanStatus = false;
		Long jobTaskInfoId = (Long)omsJobExecutionContextIn.getJobDataMap().get(OtdrScanConstants.OTDR_JOB_LIST_TASKINFO_HANDLE_ID);
        LOG.debug("performProfileCheckScan jobTaskInfoId:{}" ,omsJobExecutionContextIn.getJobDataMap().get(OtdrScanConstants.OTDR_JOB_LIST_TASKINFO_HANDLE_ID));
		Map<String, String> scanStatus = new HashMap<String, String>();
		boolean reScan = false;
        List<String> visitedProfilesList = new ArrayList<String>(); 
		String otdrScanProfName  = OtdrScanUtil.fetchValueFromScanProfile(profileIn, "otdrScanProfileId");
		LOG.info("performProfileCheckScan(): Currently selected profile={}, ScanJobMaxWaitTime(s)={}",
		          otdrScanProfName, scanJobMaxWaitTimeSeconds);
		OtdrScannerJobStatusEnum scannerStatus = OtdrScannerJobStatusEnum.SCAN_PROFILE_CHECK;
		List<OtdrScanBean> otdrScanBeansInScanList = new ArrayList<OtdrScanBean>();

		String pack = "OTDRM";
		int count = 0;
		// Reads the pack from the first bean of the first scanner and falls back to "OTDRM"
		// otherwise; get(0) on an empty list throws instead of falling back.
		if (null != scannersForProfCheckListIn && null != scannersForProfCheckListIn.get(0) && null != scannersForProfCheckListIn.get(0).getOtdrScanBeans()
				&& null != scannersForProfCheckListIn.get(0).getOtdrScanBeans().get(0)) {
			pack = scannersForProfCheckListIn.get(0).getOtdrScanBeans().get(0).getConnectedOtdrPack();
		}
		Boolean isNmsProfileScanEnable = this.otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("ENABLE_NMS_PROFILE_SCAN");
		LOG.debug("isNmsProfileScanEnable :{}",isNmsProfileScanEnable);
		List<OtnOtdrScanProfileEntity> nmsProfileEntities = new LinkedList<>();
		TreeMap<Double, CustomProfileModel> nmsProfileMap= null;

		Boolean otdrBiDirectionalTraceEnabled  = this.otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_ADVANCED_ANALYZER_BIDIRECTIONAL_ANALYSIS");
		Boolean otdrMultiProfileScanEnabled  = this.otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_ADVANCED_ANALYZER_MULTI_TRACE_AVERAGING");
		LOG.debug("otdrBiDirectionalTraceEnabled :{},otdrMultiProfileScanEnabled :{} ",otdrBiDirectionalTraceEnabled ,otdrMultiProfileScanEnabled);
		// NMS profiles are loaded only when NMS profile scan is on and both bidirectional analysis
		// and multi-trace averaging are off; otherwise nmsProfileEntities stays empty for the
		// rescan decision.
		if(isNmsProfileScanEnable && !otdrBiDirectionalTraceEnabled && !otdrMultiProfileScanEnabled) {

			// OTDRM packs use the "OTDRM" NMS profile set; every other pack uses the "OTDR" set.
			if("OTDRM".equalsIgnoreCase(pack)) {
				nmsProfileMap = profileService.getNmsProfilesMap("NMS","OTDRM");
				if(null != nmsProfileMap && !nmsProfileMap.isEmpty()) {
					otdrScanJobHelper.prepareProfileEntityForNmsProfile(nmsProfileEntities,pack,count, nmsProfileMap);
				}

			}
			else{
				nmsProfileMap = profileService.getNmsProfilesMap("NMS","OTDR");	
				if(null != nmsProfileMap && !nmsProfileMap.isEmpty()) {
					otdrScanJobHelper.prepareProfileEntityForNmsProfile(nmsProfileEntities,pack,count, nmsProfileMap);
				}

			}
		}
		LOG.debug("before do while nmsProfileMap:{}",nmsProfileMap);
		// Each pass scans with the current profile, fetches the SOR files and asks
		// shouldRescanWithNewProfile whether to repeat; the loop ends when that returns false or
		// no profile id can be read.
		do {
			// Reset at the start of each pass so the loop only repeats when the check at the end
			// asks for it.
			reScan = false;
			// Always false here, so the status update before submission reuses the existing job
			// history; the value set after a rescan is overwritten by this line on the next pass.
			boolean createNewJobHistory = false;
			List<Future<List<OtdrScanResult>>> futureList = new ArrayList<Future<List<OtdrScanResult>>>();
			// Only beans submitted in this pass are tracked, so later result updates do not touch
			// beans from the previous profile.
			otdrScanBeansInScanList.clear();

			//Submit all scanners for scan
			for (OtdrScanner otdrScanner: scannersForProfCheckListIn) {
				
				// Every bean carries the task info id in its profile map; a new map is created
				// when the bean has none.
				for(OtdrScanBean scanBean : otdrScanner.getOtdrScanBeansList()) {
					Map<String, Object> profileMap = scanBean.getProfileMap() != null ? scanBean.getProfileMap() : new HashMap<String, Object>();
					profileMap.put("jobTaskInfoId",jobTaskInfoId);
					scanBean.setProfileMap(profileMap);
				}
				
				OtdrScanBean scanBean = otdrScanner.getOtdrScanBeans().get(0);
				// For packs listed as non-profile packs, the scan range is forced to AUTO unless
				// the profile already has a modified otdrScanRange entry. This replaces the whole
				// parameter list of profileIn, which later scanners and passes share.
				if (this.otdrScanConfigUtil.getOtdrScanNonProfilePacks().contains(scanBean.getCardName())) {
					List<OtdrParameter> paramList = profileIn.getParamList();
					boolean modifyOtdrParam = true;
					for(OtdrParameter otdrParameter : paramList) {
						if(otdrParameter.getName().contains("otdrScanRange")){
							if(otdrParameter.getIsModified()) {
								modifyOtdrParam = false;
							}
						}	
					}
					if(modifyOtdrParam) {
						paramList = new ArrayList<OtdrParameter>();

						OtdrParameter otdrParam =new OtdrParameter();
						otdrParam.setName("otdrScanRange");
						otdrParam.setValue("AUTO");
						otdrParam.setIsModified(true);
						paramList.add(otdrParam);
						profileIn.setParamList(paramList);
					}
				}
				otdrScanner.setOtdrScanProfile(profileIn);
				otdrScanProfName  = OtdrScanUtil.fetchValueFromScanProfile(profileIn, "otdrScanProfileId"); 
				LOG.info("OTDRSCAN-STATUS: performProfileCheckScan(PROFILE={}): Submitting OTDR Scanner, ScanJobMaxWaitTime(s)={}.",
						  otdrScanProfName, scanJobMaxWaitTimeSeconds);
				LOG.info("::otdrscanbean in performprofile:{}",otdrScanner.getOtdrScanBeans());

				// A scan raised by a cleared alarm is skipped when auto-scan status for the
				// connection is true; every scanner is then marked SCAN_STOP and submission stops,
				// so later scanners in the list are never submitted.
				if(otdrScanner.getOtdrScanBeans().get(0).getAlarmType() != null &&
						otdrScanner.getOtdrScanBeans().get(0).getAlarmType().equalsIgnoreCase("Cleared")){
					boolean status = otdrScanJobHelper.getAutoScanStatus(otdrScanner.getOtdrScanBeans().get(0).getConnId(),false);
					if(status){
						updateOtdrScanSatus(scannersForProfCheckListIn, OtdrScannerJobStatusEnum.SCAN_STOP);
						break;
						
					}
					else{
						futureList.add(executerServiceIn.submit(otdrScanner));
						otdrScanBeansInScanList.addAll(otdrScanner.getOtdrScanBeans());

						initOtdrScanJobStatus(otdrScanner.getOtdrScanBeans(), scannerStatus, createNewJobHistory);
						this.setScanJobResult(omsJobExecutionContextIn, finalResultsOut, otdrScanner.getOtdrScanBeans(), profileIn, otdrAnalyzerList,false);
					}
				}
				else {
					futureList.add(executerServiceIn.submit(otdrScanner));
					otdrScanBeansInScanList.addAll(otdrScanner.getOtdrScanBeans());
					
					initOtdrScanJobStatus(otdrScanner.getOtdrScanBeans(), scannerStatus, createNewJobHistory);
					this.setScanJobResult(omsJobExecutionContextIn, finalResultsOut, otdrScanner.getOtdrScanBeans(), profileIn, otdrAnalyzerList,false);
			}
			}
			LOG.info("performProfileCheckScan(): Getting OTDR Scan Results start ...");

			List<OtdrScanResult> result = null;
			try {
				int i=0;
				// take() returns futures in completion order, so result need not belong to the
				// scanner submitted at the same index.
				for(i=0;i<futureList.size();i++) {
					try { 
						result = executerServiceIn.take().get(scanJobMaxWaitTimeSeconds, TimeUnit.SECONDS);
						List<OtdrScanBean> otdrScanBeansFromScanResult = getOtdrScanBeansFromScanResult(result);
						// get(0) runs before the null and empty checks, so a null or empty result
						// throws here.
						LOG.info("Alarm-type = {} ",otdrScanBeansFromScanResult.get(0).getAlarmType());
						if(result != null) {
							if(!otdrScanBeansFromScanResult.isEmpty() &&  otdrScanBeansFromScanResult.get(0).getAlarmType() != null 
									&& otdrScanBeansFromScanResult.get(0).getAlarmType().equalsIgnoreCase("Cleared")) {
								boolean status = otdrScanJobHelper.getAutoScanStatus(otdrScanBeansFromScanResult.get(0).getConnId(),false);
								if(status){
									updateOtdrScanSatus(scannersForProfCheckListIn, OtdrScannerJobStatusEnum.SCAN_STOP);
									// Stops collecting further results; the finally block then
									// cancels whatever is still running.
									break;
								}
							}
						}
						if(result != null) {
							this.setScanJobResult(omsJobExecutionContextIn, finalResultsOut, otdrScanBeansFromScanResult, profileIn, otdrAnalyzerList,false);

							//Check if all OTDR Scan is completed.
							retScanStatus = getScanJobResultStatus(result, OtdrScannerJobStatusEnum.SCAN_COMPLETED);
							LOG.info("performProfileCheckScan(): OTDR Scan Satatus:{}", retScanStatus);	
						}
					} catch (InterruptedException e) {
						LOG.error("performProfileCheckScan(): OTDR Scan interrupted :{} :ErrorMessage:{}",
								   e.getMessage(),e);
						updateOtdrScanSatus(scannersForProfCheckListIn, OtdrScannerJobStatusEnum.SCAN_FAILED);
					} catch (ExecutionException e) {
						LOG.error("performProfileCheckScan(): OTDR Scan execution failed :{} :ErrorMessage:{}",
								   e.getMessage(),e);
						updateOtdrScanSatus(scannersForProfCheckListIn, OtdrScannerJobStatusEnum.SCAN_FAILED);
					}
				}
			} catch (TimeoutException te) {
				LOG.error("performProfileCheckScan(): OTDR Scan timeoud out for :{} :ErrorMessage:{} {}",  scannersForProfCheckListIn.get(0).printOtdrScanBeans(),
						   te.getMessage(), te);
				updateOtdrScanSatus(scannersForProfCheckListIn, OtdrScannerJobStatusEnum.SCAN_TIMEDOUT);
			} finally {
				//Cancel unfinished scans.
				for (Future<List<OtdrScanResult>> future: futureList) {
					if (!future.isDone()) {
						future.cancel(true);
					}
				}
			}

			//Fetch all scan SOR files from NE(s).

			LOG.info("OTDRSCAN-STATUS: performProfileCheckScan(): Fetch otdr scan result files from NE(s)...");
			boolean ftpStatus = false;
			try {
				// SOR files are fetched even after a timeout or failure. A missing EOF key in a
				// SOR file only records the current results and does not stop the job.
				ftpStatus = fetchScanFiles(scannersForProfCheckListIn, isDevModeIn, finalResultsOut); 
			} catch (OtdrSORFileEOFKeyNotFoundException sorEofKeyNotFoundEx) {
				LOG.info("OTDRSCAN-STATUS: EOF_KEY_EVENT not found in SOR file");
				this.setScanJobResult(omsJobExecutionContextIn, finalResultsOut, otdrScanBeansInScanList, profileIn, otdrAnalyzerList,false);
			}
			LOG.info("OTDRSCAN-STATUS: performProfileCheckScan(): Fetching otdr scan files completed with ftp status:{}", ftpStatus);
			//Generate SOR files for dev mode.
			if (isDevModeIn) {
				generateSorFilesForDevMode(scannersForProfCheckListIn, isBaselineScanIn);
			}

			otdrScanProfName = OtdrScanUtil.fetchValueFromScanProfile(profileIn, "otdrScanProfileId"); 
			// Without a profile id there is no way to track visited profiles, so the loop ends
			// here.
			if (otdrScanProfName == null) {
				LOG.error("OTDRSCAN-STATUS: performProfileCheckScan(): Unable to fetch profile id from {}", profileIn);
				break;
			}
			// Recorded so the rescan check does not pick a profile already tried in this job.
			visitedProfilesList.add(otdrScanProfName);
			for(OtdrScanBean otdrScanBean : otdrScanBeansInScanList) {
				OtdrScannerJobStatusEnum scanJobStatus = otdrScanBean.getOtdrScanResult().getScanJobStatus();
				// Results are recorded unless the scan hit a progress issue or could not set the
				// OTDR profile. The whole in-scan list is passed, so it may be recorded once per
				// bean.
				if((scanJobStatus != OtdrScannerJobStatusEnum.OTDR_SCAN_PROGRESS_ISSUE && scanJobStatus != OtdrScannerJobStatusEnum.SCAN_FAILED_SET_OTDR_PROFILE )) {
					this.setScanJobResult(omsJobExecutionContextIn, finalResultsOut, otdrScanBeansInScanList, profileIn, otdrAnalyzerList,false);

				}
				// The task info id is put back into each bean's profile map so it is present if
				// the next pass rescans with a new profile.
				Map<String, Object> profileMap = otdrScanBean.getProfileMap() != null ? otdrScanBean.getProfileMap() : new HashMap<String, Object>();
				profileMap.put("jobTaskInfoId",jobTaskInfoId);
				otdrScanBean.setProfileMap(profileMap);
			}
			LOG.debug("visitedProfilesList :{}", visitedProfilesList);
			reScan = shouldRescanWithNewProfile(scannersForProfCheckListIn, otdrScanProfName, profileIn, profileZEnd,
					                            visitedProfilesList, isCustomProfileSuported,nmsProfileEntities);
			if (reScan) {
				//Rescan with the next profile.
				scannerStatus = OtdrScannerJobStatusEnum.RESCAN_PROFILE_CHECK;
				createNewJobHistory = true;
			}
		} while (reScan); 

		scanStatus.put("ScanStatus", String.valueOf(retScanStatus));
		scanStatus.put("ProfileId", otdrScanProfName);
		return scanStatus;
	}

	/**
	 * Returns the card name of the OTDR pack on the bean's connected OTDR port,
	 * or null if no port is set.
	 */
	public String getOtdrPackName(OtdrScanBean bean){
		Set<Long> tpIDs = new HashSet<Long>();
		String connectedOTDRPort = bean.getConnectedOtdrPort();
		if(connectedOTDRPort != null && ! connectedOTDRPort.equalsIgnoreCase("")){
			// The first "-2" in the port name is removed before the TP lookup, e.g. a name
			// containing "-2" loses only its first occurrence.
			String connOTDRPort =	connectedOTDRPort.replaceFirst("-2", "");
			// The NE id must be numeric; Long.parseLong throws NumberFormatException otherwise.
			Long tpid = this.otnTpBrowserDao.getTpIdByNeIdAndTpName(Long.parseLong(bean.getOtnNeId()), connOTDRPort);
			tpIDs.add(tpid);
			Map<Long, String> cardNameMap =  this.otnRouteBrowserDao.getCardNameTpIdMapList(tpIDs);
			// Null when the card name lookup has no entry for this TP id.
			String otdrCardName = cardNameMap.get(tpid);
			LOG.info("otdrCardName {}", otdrCardName);
			return otdrCardName;
		}
		else{
			LOG.error("Unable to fetch otdr Card Name.Hence returning NULL");
			return null;
		}
	}



    private boolean shouldRescanWithNewProfile(List<OtdrScanner> scannersForProfCheckListIn, String otdrScanProfName,
            OtdrScanProfile profileIn, OtdrScanProfile profileZEnd, List<String> visitedProfilesListOut,
            Boolean isCustomProfileSuported, List<OtnOtdrScanProfileEntity> nmsProfileEntities)
    {
        boolean retShouldRescan = false;

        // Only the first bean of the first scanner is inspected for the scan type; the list must
        // be non-empty or get(0) throws before any null check applies.
        if (scannersForProfCheckListIn.get(0) != null
                && scannersForProfCheckListIn.get(0).getOtdrScanBeans() != null
                && scannersForProfCheckListIn.get(0).getOtdrScanBeans().get(0) != null)
        {
            String scanType = scannersForProfCheckListIn.get(0).getOtdrScanBeans().get(0).getScanType();
			boolean isBaseline = "BASELINE".equalsIgnoreCase(scanType) ? true : false;
			// The auto-selection flag is read separately for baseline and non-baseline scans, so a
			// scan type other than BASELINE (case-insensitive) uses the non-baseline setting.
			boolean isAutoProfileSelectionEnable = otdrScanConfigUtil.determineBestProfileForOtdrScan(isBaseline);

        	LOG.debug("shouldRescanWithNewProfile() scanType:{}, isAutoProfileSelectionEnable:{}", scanType, isAutoProfileSelectionEnable);

        	// When the first scanner or bean is null this whole block is skipped and the
        	// auto-selection check is not applied at all.
        	if (isAutoProfileSelectionEnable == false) {
        		return retShouldRescan;		// automatic profile selection disabled, so just return
        	}
        }

        //Without custom profile support, a legacy custom profile (NONE) is not rescanned with a predefined profile.
        if(!isCustomProfileSuported && otdrScanProfName.equalsIgnoreCase("NONE")){
            LOG.info("Legacy Custom Profile: Rescan not requried for ProfileId:{}. Returning rescan=false", otdrScanProfName);
            return retShouldRescan;
        }

        LOG.info("shouldRescanWithNewProfile - otdrScanProfName={}, isCustomProfileSuported:{}", otdrScanProfName, isCustomProfileSuported);

        for (OtdrScanner currentScanner : scannersForProfCheckListIn) {
            double fiberLength;
            String fiberLengthUnits = "KM"; // Fixed units for profileId mapping.

            for (OtdrScanBean bean : currentScanner.getOtdrScanBeansList()) {
            	List<OtnOtdrScanProfileEntity> otdrScanProfileEntityList = null;

            	// One bean that does not need a rescan ends the whole check with false, even if
            	// later beans or scanners would need one.
            	if (!bean.isReScan()) {
            		//All Profile , Hence ReScan is Not Required
                    LOG.debug("All Profile , Hence ReScan is Not Required");
             	    return retShouldRescan;
            	}
                LOG.debug("USer Profile , Hence ReScan is  Required");
            	// Units are fixed to KM so the returned length matches the kilometre ranges the
            	// profile lookups map against.
            	fiberLength = translateFiberLength(bean, fiberLengthUnits);

            	// A zero length is only carried forward when the end-of-fiber key event was
            	// missing and no earlier scan stored a length; every other zero-length case stops
            	// with no rescan.
            	if (Double.compare(0.0, fiberLength) == 0) {
            		if (bean.getOtdrScanResult().getScanJobStatus() != OtdrScannerJobStatusEnum.EOF_KEY_EVENT_NOT_FOUND) {
            			LOG.error("OTDRSCAN-STATUS: Not able to determine fiberlength. JobStatus={}", bean.getOtdrScanResult().getScanJobStatus());
            			return false;
            		} else if (bean.getAdditionalInfoMap().size() > 0) {
        				LOG.error("OTDRSCAN-STATUS: [EofKeyNotFound-case2] fiberlenth already determined using previous scans. FiberLength={}.", bean.getAdditionalInfoMap().values());
            			return false;
            		}

            		// Initialize info for case when 'end-of-fiber' key event not found (EOF_KEY_EVENT_NOT_FOUND)
            		bean.setInfo("'End-of-fiber' key event not present in " + bean.getScanFileName());
            	}
                // Only positive lengths are recorded, keyed by the target file name and a copy of
                // the profile used, so later passes can see which profile produced which length.
                if (fiberLength > 0.0) {	// store successful scan result in the bean's additional info.
	   		        LOG.info("OTDRSCAN-STATUS: Storing successful scan result in Bean->InfoMap: {}:{} Profile={},FiberLength={}", bean.getNeName(), bean.getScanPort(), profileIn, fiberLength);
                    Map<String, Double> fileNameFibLengthMap = new HashMap<>();
                    fileNameFibLengthMap.put(bean.getTargetFileName(), fiberLength);
                    bean.setAdditionalInfo(new OtdrScanProfile(profileIn), fileNameFibLengthMap);
                }
            	if (isCustomProfileSuported) {
                    String cardName  = bean.getCardName();
                	List<String> builtInOTDRPackList = otdrScanConfigUtil.getBuiltInOtdrScanCapablePacks();
                	LOG.info("CardName={}", cardName);
                    // Cards on the built-in list use the OTDR lookup regardless of which OTDR pack
                    // is connected.
                    if(cardName != null && builtInOTDRPackList.contains(cardName)) {
                        otdrScanProfileEntityList = otdrScanProfileService.getOtdrScanStandardProfileOtdrBasedOnFiberLength(fiberLength, nmsProfileEntities, bean);
                    } else {
                        String otdrCardName = bean.getConnectedOtdrPack();
                        LOG.info("otdrCardName {}",otdrCardName);

                        if (is1830ONE(bean.getSrcNeModel())) {
                       		LOG.info("selecting Profile based on Fiber length for 1830ONE");
                       		otdrScanProfileEntityList = otdrScanProfileService.getOtdrScanStandardProfileOneBasedOnFiberLength(fiberLength);
                        } else if (otdrCardName.equalsIgnoreCase("OTDR") || otdrCardName.equalsIgnoreCase("OTDRWB")) {
                            otdrScanProfileEntityList = otdrScanProfileService.getOtdrScanStandardProfileOtdrBasedOnFiberLength(fiberLength, nmsProfileEntities, bean);
                        } else if(otdrCardName.equalsIgnoreCase("OTDRM")) {
                            otdrScanProfileEntityList = otdrScanProfileService.getOtdrScanStandardProfileOtdrMBasedOnFiberLength(fiberLength, nmsProfileEntities, bean);
                        } else {
	                        // is1830ONE was already false on this path, so this branch leaves the
	                        // list null and no profile is chosen.
	                        if (is1830ONE(bean.getSrcNeModel())) {
	                       		otdrScanProfileEntityList = otdrScanProfileService.getOtdrScanStandardProfileOneBasedOnFiberLength(fiberLength);
	                        }
                        }
                    }

            	} else {
                    if (is1830ONE(bean.getSrcNeModel())) {
                   		LOG.info("Selecting Profile based on Fiber length for 1830ONE");
                   		otdrScanProfileEntityList = otdrScanProfileService.getOtdrScanStandardProfileOneBasedOnFiberLength(fiberLength);
                    } else {
                    	otdrScanProfileEntityList = otdrScanProfileService.getOtdrScanStandardProfileBasedOnFiberLength(fiberLength, nmsProfileEntities, bean);
                    }
            	}
                LOG.debug(" otdrScanProfileEntityList:{}, size:{}", otdrScanProfileEntityList,
                        otdrScanProfileEntityList == null ? 0 : otdrScanProfileEntityList.size());
            	// A null or empty list means no profile matches this length, so the loop moves on
            	// to the next bean.
            	if (otdrScanProfileEntityList != null) {
		            for(OtnOtdrScanProfileEntity profEntity : otdrScanProfileEntityList){
		            	if(LOG.isInfoEnabled()){
		            		LOG.info("profile values {}", profEntity.toString());
		            	}
		            	// Skip profiles already used for a scan.
	                    if (visitedProfilesListOut.contains(profEntity.getProfName())) {
	                        // NMS profiles that were already used still get their profile map put
	                        // on the bean when a length is known.
	                        if (fiberLength > 0 && "NMS".equalsIgnoreCase(profEntity.getProfType())) {
	                            otdrScanJobHelper.setProfileMapOnOtdrScanBean(profEntity, bean);
	                        }
	                        continue;
	                    }
	                    visitedProfilesListOut.add(profEntity.getProfName());
	                    retShouldRescan = true;

						// NMS profiles copy their parameters through the helper, while standard
						// profiles take their values from the database; both change profileIn in
						// place.
						if ("NMS".equalsIgnoreCase(profEntity.getProfType())) {
                            otdrScanJobHelper.setNmsProfileParameters(profEntity, profileIn, bean);
						} else {
		                    otdrScanProfileService.updateOtdrScanProfileWithDbValues(profileIn, profEntity);
	                    }
	                    // Use the updated profile for the rescan
	                    currentScanner.setOtdrScanProfile(profileIn);

	                    if (fiberLength > 0) {
	                    	// For 1830ONE the old profile name is mapped before it is shown, so
	                    	// the info message names the profile as that model knows it.
	                    	if (is1830ONE(bean.getSrcNeModel())) {
	                            otdrScanProfName = otdrScanConfigUtil.mapProfileNameFor1830ONE(otdrScanProfName);
	                    	}
	                        bean.setInfo("Changing OtdrScan Profile from " + otdrScanProfName + " to " + profEntity.getProfName());

	                        LOG.debug("Changing OtdrScan Profile from {} to {}",otdrScanProfName,profEntity.getProfName());
	                    }

	                    		/* Apply the selected profile settings to the ZEnd profile as well,
	                    		after the NE end profile has been updated.
	                    		*/
	                    if (profileZEnd != null && "NMS".equalsIgnoreCase(profEntity.getProfType())) {
	                    	LOG.debug("profileZEnd for NMS profile after clear:{}",profileZEnd);
                            otdrScanJobHelper.setNmsProfileParameters(profEntity, profileZEnd, bean);
	                    	LOG.debug("profileZEnd for NMS profile:{}",profileZEnd);
	                    } else if (profileZEnd != null) {
		                    otdrScanProfileService.updateOtdrScanProfileWithDbValues(profileZEnd, profEntity);
	                    	LOG.debug("profileZEnd for standard profile:{}",profileZEnd);
	                    }

	                    LOG.info("execute(): ProfileCheck -> Triggering rescan with [ {} , {} ] Profile={}", profEntity.getProfId(), profEntity.getProfName(), profileIn);
	                    // Only one new profile is picked per call; the breaks below end the bean
	                    // and scanner loops so a single rescan is triggered.
	                    break;
            		}	// end-for(otdrScanProfileEntityList)
            	}	// end-if(otdrScanProfileEntityList)

            	if (retShouldRescan) {
            		break;
            	}
            }	// end-for(currentScanner.getOtdrScanBeansList())

            if (retShouldRescan) {
            	break;
            }
        }
        return retShouldRescan;
    }


    /**
     * Any status other than SCAN_STOP is recorded as SCAN_TIMEDOUT.
     */
    private void updateOtdrScanSatus(List<OtdrScanner> scannersForProfCheckListIn, OtdrScannerJobStatusEnum scanTimedout) {

        for (OtdrScanner scanner : scannersForProfCheckListIn) {
            if (OtdrScannerJobStatusEnum.SCAN_STOP == scanTimedout) {
                setOtdrJobStatus(scanner.getOtdrScanBeans(), OtdrScannerJobStatusEnum.SCAN_STOP);
            } else {
                setOtdrJobStatus(scanner.getOtdrScanBeans(), OtdrScannerJobStatusEnum.SCAN_TIMEDOUT);
            }
        }
    }


    // Set OtdrScanStatusnEnum for otdrScanjobResult.
    private void setOtdrJobStatus(List<OtdrScanBean> otdrScanBeanListIn, OtdrScannerJobStatusEnum otdrScannerJobStatusIn) {
        for (OtdrScanBean scanBean:otdrScanBeanListIn) {
            OtdrScanResult otdrScanResult = scanBean.getOtdrScanResult();
            // Every bean must already hold a scan result and a job history; neither is checked for
            // null.
            otdrScanResult.updateScanJobStatus(otdrScannerJobStatusIn);

            JobHistoryRunDetails jobHistory = otdrScanResult.getJobHistoryRunDetails();
            // The same timed-out text is written even when the status set was SCAN_STOP.
            jobHistory.setOuput("OTDR Scanner application timed out");
        }
    }


    // Loop through the result to find if all the jobs have the expectedState from otdrScanJobStatusEnum.
    private boolean getScanJobResultStatus(List<OtdrScanResult> resultIn, OtdrScannerJobStatusEnum expectedStateIn) {
        // A null or empty result list counts as all results having the expected state, so this
        // returns true.
        boolean retStatus = true;

        if (!CollectionUtils.isEmpty(resultIn)) {
            for(OtdrScanResult otdrScanResult:resultIn){
                // The loop does not stop early; any mismatch makes the answer false.
                if (otdrScanResult.getScanJobStatus() != expectedStateIn) {
                    retStatus = false;
                }
            }
        }

        return retStatus;
    }


    private List<OtdrScanner> buildOtdrScannersList(List<OtdrScanBean> txScanBeanList, OtdrScanProfile profileIn) {
    	List<OtdrScanner> retList = new ArrayList<>();

        for (OtdrScanBean txScanBean : txScanBeanList) {
            // A scanner is built before the null check, so null beans only cost a discarded
            // scanner and are left out of the list.
            OtdrScanner scannerProfCheck = new OtdrScanner(otdrScanConfigUtil, otdrInterface, otdrScanEventService,
                    otnNeBrowserHelper, commandJobUtil);
            if (txScanBean != null) {
                scannerProfCheck.addOtdrScanBeansToList(txScanBean);
                // All scanners share the same profileIn instance, so later in-place updates to it
                // reach every scanner.
                scannerProfCheck.setOtdrScanProfile(profileIn);
                retList.add(scannerProfCheck);
            }
        }
        return retList;
    }




    /**
     * Dev mode processing: no OTDR scan is performed, pregenerated SOR files are used instead.
     * <li> SOR file names are built from the connection id as: otdrscan-connId-direction-SORtype.sor
     * <li> The fiber length is determined from each SOR file and recorded in the job history.
     */
    private void generateSorFilesForDevMode(List<OtdrScanner> otdrScannersListIn, boolean isBaselineScan) {
        String fileSufix = "ns";
        if (isBaselineScan) {
            fileSufix = "bl";
        }

        for (OtdrScanner otdrScanner : otdrScannersListIn) {
            for (OtdrScanBean otdrScanbean : otdrScanner.getOtdrScanBeans()) {
                long connId = otdrScanbean.getConnId();
                int assocDfId = otdrScanbean.getAssociatedDfId();
                // A positive associated dark-fiber id replaces the connection id in the file name;
                // for example connId 12 with assocDfId 7 and direction "TX" on a baseline scan
                // gives otdrscan-7-tx-bl.sor.
                if (assocDfId > 0) {
                    LOG.info("Using Associated Darkfiber id for processing SOR files:ConnId={}, AssocDfID={}", connId, assocDfId);
                    connId = assocDfId;
                }

                OtdrScanResult otdrScanResult = otdrScanbean.getOtdrScanResult();

                otdrScanbean.setTargetFileName("otdrscan-" + connId + "-" + otdrScanbean.getPortDirection().toLowerCase() + "-" + fileSufix + ".sor");
                LOG.info("Using pregenerated SOR file for bean:{}", otdrScanbean);

                // The status is set to upload complete before the file is checked, and is then
                // replaced if the file cannot be read.
                otdrScanResult.updateScanJobStatus(OtdrScannerJobStatusEnum.SOR_FILE_UPLOAD2OTNE_COMPLETE);

                otdrScanResult.getJobHistoryRunDetails().setOuput(otdrScanbean.getTargetFileName() + " uploaded to OTNE repository.");
                if (! otdrScanService.checkOtdrSorFileReadable(otdrScanbean.getTargetFileName())) {
                    otdrScanResult.updateScanJobStatus(OtdrScannerJobStatusEnum.SOR_FILE_NOT_FOUND_OTNE);
                } else {
                    Double fibLength = 0d;
                    try {
                        fibLength = determineFiberLength(otdrScanbean);
                    } catch(OtdrSORFileEOFKeyNotFoundException e) { /*Silently ignored*/ }

                    if (fibLength > 0) {
                        otdrScanbean.setFiberLength(fibLength);
                        otdrScanResult.getJobHistoryRunDetails().setOuput("Fiber length determined for " + otdrScanbean.getTargetFileName() + " SOR file. Measured value=" + otdrScanbean.getFiberLength() + otdrScanbean.getMeasuredUnits());
                    } else {
                        otdrScanResult.getJobHistoryRunDetails().setOuput("Unable to determine fiber length from " + otdrScanbean.getTargetFileName() + " SOR file.");
                    }
                }
            }
        }
    }


	/**
	 * Fetches the SOR files generated in the NE for the given scanners and
	 * transfers them from EML to OTN.
	 *
	 * @param otdrScannersListIn the scanners whose scan files are fetched
	 * @param isDevModeIn whether dummy file names are used when none are found
	 * @param finalResultsOut the job results updated for multi-profile scans
	 * @return the status of the last file transfer
	 */
    private boolean fetchScanFiles(final List<OtdrScanner> otdrScannersListIn, boolean isDevModeIn, List<JobHistoryRunDetails> finalResultsOut)
             throws OtdrSORFileEOFKeyNotFoundException {

		LOG.info("fetchScanFiles(): --start-- {} ,ExecMode={}", otdrScannersListIn.size(), isDevModeIn);

		boolean retFtpStatus = false;

		StringBuilder targetFileNameInOtn = new StringBuilder();
		StringBuilder filePathOnEML = new StringBuilder();

		for (final OtdrScanner otdrScanner : otdrScannersListIn) {

			for (final OtdrScanBean otdrScanBean : otdrScanner.getOtdrScanBeans()) {

				LOG.info("fetchScanFiles(): Fetching for {}, ScanStatus={}", otdrScanBean,
						otdrScanBean.getOtdrScanResult().getScanJobStatus());

				// Check Alarm Status, if it is cleared and AutoRestore is true,
				// then stop the scan and quit fetching for this scanner
				if (otdrScanner.getOtdrScanBeans().get(0).getAlarmType() != null
						&& otdrScanner.getOtdrScanBeans().get(0).getAlarmType().equalsIgnoreCase("Cleared")) {
					final boolean autoStatus = otdrScanJobHelper.getAutoScanStatus(
							otdrScanner.getOtdrScanBeans().get(0).getConnId(), false);
					if (autoStatus == true) {
						updateOtdrScanSatus(otdrScannersListIn, OtdrScannerJobStatusEnum.SCAN_STOP);
						break;
					}

				}

				// Multi-profile job results are updated before the completion check so failed
				// profiles are recorded too. Rescans are excluded so a result is not reported
				// twice.
				if (!otdrScanBean.isReScan() && multiProfileScanStatus(otdrScanBean.getOtdrScanResult().getScanJobStatus())) {
					updateJobStatusForMultiProfile(otdrScanBean, finalResultsOut);
				}

				/*
				 * Proceed further only if the scan completed, else the scan
				 * is marked as failed
				 */
				if (otdrScanBean.getOtdrScanResult().getScanJobStatus() == OtdrScannerJobStatusEnum.SCAN_COMPLETED) {

					final String fileGeneratedInNE = otdrScanBean.getScanFileName();

					try {

						// A required scan is successful only if a SOR file was generated in the NE
						if (!StringUtils.isNotBlank(fileGeneratedInNE) && otdrScanBean.isScanRequired()) {
							updateScanJobDetails(otdrScanBean, "Unable to fetch file from NE.");
							LOG.info("fetchScanFiles(): Failed to fetch SOR file {} from NE {}",
									otdrScanBean.getScanFileName(), otdrScanBean.getNeName());
							otdrScanBean.setScanStatus(false);
							continue;
						}

						// The builder is reused across beans; it must be cleared here or the
						// previous bean's name would be prefixed to this one. The quoted branch
						// replaces the instance, which is why clearing happens per bean rather
						// than once.
						targetFileNameInOtn.setLength(0);

						if (!otdrScanBean.isScanRequired()) {

							// Scan not required: only a target file name is built and no file is
							// fetched from the NE, so sorFileUploaded stays unset for this bean.
							final String destFileName = StringUtils.replace((otdrScanBean.getConnectionName()), "/",
									"_");

							// Characters that force the quoted file name form below; '/' is not
							// listed because it was already replaced with '_' in destFileName,
							// though the match runs on the raw connection name.
							final Pattern special = Pattern.compile("[!@#$%&*()+=|<> ?{}:;,\\[\\]~]");

							Matcher hasConnectionNameSpecial = special.matcher(otdrScanBean.getConnectionName());
							Matcher hasNeNameSpecial = special.matcher(otdrScanBean.getNeName());

							Long value = System.currentTimeMillis();
							Date currentDateTime = new Date(value);
							DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HH-mm-ss");
							final String formatterDateTime = dateFormat.format(currentDateTime);

							// BASELINE maps to "BL-", FASTSCAN to the configured prefix, and every
							// other type to "TS-".
							String scanType = otdrScanBean.getScanType().equalsIgnoreCase("BASELINE") ? "BL-"
									: otdrScanBean.getScanType().equalsIgnoreCase("FASTSCAN") ? otdrScanConfigUtil.getFastScanFilenamePrefix() : "TS-";

							// Names containing shell or path special characters are wrapped in
							// single quotes so the whole target name stays one token.
							if (hasConnectionNameSpecial.find() || hasNeNameSpecial.find()) {
								targetFileNameInOtn = new StringBuilder(new StringBuilder().append('\'').append(scanType)
										.append(otdrScanBean.getNeName()).append("-").append(otdrScanBean.getScanPort())
										.append("-").append(destFileName).append("-")
										.append(otdrScanBean.getOtdrScanProfileId()).append("-")
										.append(getJobHistoryId()).append("-").append(formatterDateTime).append(".sor")
										.append('\'').toString());
							} else {

								// Unquoted form of the same name, e.g.
								// BL-NE1-1-A_B-7-42-20240101_10-00-00.sor when no special
								// character is present.
								targetFileNameInOtn.append(scanType).append(otdrScanBean.getNeName()).append("-")
										.append(otdrScanBean.getScanPort()).append("-").append(destFileName)
										.append("-").append(otdrScanBean.getOtdrScanProfileId()).append("-")
										.append(getJobHistoryId()).append("-").append(formatterDateTime).append(".sor")
										.toString();

							}
							LOG.debug("targetFileNameInOtn = {}", targetFileNameInOtn);
							otdrScanBean.setTargetFileName(String.valueOf(targetFileNameInOtn));
							otdrScanBean
							.setScanCompletionTime(DateAndTimeZoneUtils.convertTzToAndFromGMT(new Date(), true));
							continue; // scan is not required so continue to the
										// next
						}

						final String assocPort = otdrScanBean.getScanPort();

						if("TROUBLESHOOT".equalsIgnoreCase(otdrScanBean.getScanType())){
							targetFileNameInOtn.append(otdrScanConfigUtil.getTroubleshootScanFilenamePrefix());
						}

						else if("BASELINE".equalsIgnoreCase(otdrScanBean.getScanType())){
							if(otdrScanBean.isRamanOffScan()){
								targetFileNameInOtn.append("BL_Raman-");
							}else{
								targetFileNameInOtn.append(otdrScanConfigUtil.getBaselineScanFilenamePrefix());
							}
							LOG.debug(" suffix scanType to filename targetFileNameInOtn:{}", targetFileNameInOtn);

						}
						else if("FASTSCAN".equalsIgnoreCase(otdrScanBean.getScanType())){
							targetFileNameInOtn.append(otdrScanConfigUtil.getFastScanFilenamePrefix());
						}
							// The profile id is part of the name only when present, so
							// multi-profile scans of the same connection get distinct files.
							// ".sor" is appended later, only once a file is found.
							if(otdrScanBean.getOtdrScanProfileId() != null) {
								targetFileNameInOtn.append(otdrScanBean.getNeName()).append("-").append(assocPort).append("-")
								.append(otdrScanBean.getConnectionName()).append("-").append(otdrScanBean.getOtdrScanProfileId()).append("-")
								.append(getJobHistoryId()).append("-").append(otdrScanBean.getScanCompletionTimeAsString());
							}
							else {
								targetFileNameInOtn.append(otdrScanBean.getNeName()).append("-").append(assocPort).append("-")
								.append(otdrScanBean.getConnectionName()).append("-")
								.append(getJobHistoryId()).append("-").append(otdrScanBean.getScanCompletionTimeAsString());
							}

						LOG.info("Before retrieveFileList(): OtdrScanBean={}, fileGeneratedInNE={}, assocPort={}",
								new Object[]{otdrScanBean, fileGeneratedInNE, assocPort});

						List<String> fileNames;

						if (StringUtils.isNotBlank(otdrScanBean.getOtdrExtPort())) { // external
																						// otdr

							LOG.info("FETCH-SORFILENAMES: from Otdr Port {} via external association.",
									otdrScanBean.getOtdrExtPort());
							// The port used to query the NE follows this precedence: external OTDR
							// port, then scan port for DF association, then the pack port for
							// physical connections, otherwise the scan port. getOtdrFileResults
							// below must keep the same order.
							fileNames = otdrInterface.retrieveFileList(otdrScanBean.getGroup(), otdrScanBean.getNeId(),
									otdrScanBean.getOtdrExtPort(), fileGeneratedInNE);

						} else if (otdrScanBean.getAssociatedDfId() > 0) { // df
																			// otdr

							LOG.info("FETCH-SORFILENAMES: from Otdr Port {} via scan port.", otdrScanBean.getScanPort());
							fileNames = otdrInterface.retrieveFileList(otdrScanBean.getGroup(), otdrScanBean.getNeId(),
									otdrScanBean.getScanPort(), fileGeneratedInNE);

						} else if (otdrScanBean.isPhysicalConnection()) {

							LOG.info("FETCH-SORFILENAMES: from physical Otdr Port {} via pack's port.",
									otdrScanBean.getPort());
							fileNames = otdrInterface.retrieveFileList(otdrScanBean.getGroup(), otdrScanBean.getNeId(),
									otdrScanBean.getPort(), fileGeneratedInNE);

						} else { // internal otdr

							LOG.info("FETCH-SORFILENAMES: from df Otdr Port {} via scan port.",
									otdrScanBean.getScanPort());
							fileNames = otdrInterface.retrieveFileList(otdrScanBean.getGroup(), otdrScanBean.getNeId(),
									otdrScanBean.getScanPort(), fileGeneratedInNE);
						}

						// Dev mode only: a placeholder entry is added so the flow continues
						// without a real NE.
						if (isDevModeIn && (fileNames == null || fileNames.isEmpty())) {
							final List<String> list = new ArrayList<String>();
							list.add("otdrscan-" + otdrScanBean.getConnId());

							fileNames = list;
						}

						String sourceFileName = null;
						if (org.apache.commons.collections.CollectionUtils.isNotEmpty(fileNames)) {
							LOG.info("ScanFilesList from NE {}, ScanPort={}, OTDRSCAN-SORFILESList={}",
									new Object[]{otdrScanBean.getNeName(), otdrScanBean.getScanPort(), fileNames});
							for (final String fileName : fileNames) {
								// Substring match, so the first listed name containing the
								// generated name wins; a longer name sharing the prefix could be
								// picked if it is listed first.
								if (fileName.contains(fileGeneratedInNE)) {
									sourceFileName = fileName;
									otdrScanBean.setScanFileName(fileGeneratedInNE);
									LOG.info("fetchScanFiles(): OTDRSCAN-SORFILE Found:{} in NE:{}", sourceFileName,
											otdrScanBean.getNeName());
									otdrScanBean.getOtdrScanResult()
											.updateScanJobStatus(OtdrScannerJobStatusEnum.SOR_FILE_GENERATED_NE);
									break;
								}
							}
						}

						// Fixed wait to let the file reach EML before lookup: 2000 ms for fast
						// scans, 5000 ms otherwise. An interrupt marks the bean's details and
						// skips it, and the interrupt flag is not restored.
						try {
							final long sleepTime = 5000;
							LOG.debug("scan type is :{}", otdrScanBean.getScanType());
							if(otdrScanConfigUtil.isScanTypeFastScan(otdrScanBean)){
								Thread.sleep(2000);
							}else{
								Thread.sleep(sleepTime);
							}
						} catch (final InterruptedException ie) {
							LOG.error(
									"fetchScanFiles(): Interrepted Exception caught while waiting to get file copied from EML to OTN");
							updateScanJobDetails(otdrScanBean, "SOR File upload process interrupted due to unexpected error:" + ie.getMessage());
							continue;
						}

						/*
						 * Note:- Dummy name under debug mode during UT, eg.
						 * otdr-scan-4026542417-aztx-bl.sor
						 */
						if (isDevModeIn) {

							if (sourceFileName == null || sourceFileName.length() == 0) {
								sourceFileName = "otdr-scan-" + otdrScanBean.getConnId() + "-aztx-bl.sor";
							}
						}

						if (StringUtils.isNotBlank(sourceFileName)) {

							// The ".sor" extension is stripped because getOtdrFileResults takes
							// the bare name.
							final String targetFileName = StringUtils.replace(sourceFileName, ".sor", "");

							LOG.info("Before fetchScanFiles(): OtdrScanBean={}, TargetFileName={}", otdrScanBean,
									targetFileName);

							Status status = null;

							if (StringUtils.isNotBlank(otdrScanBean.getOtdrExtPort())) { // external
																							// otdr

								LOG.info("FETCH-SORFILES: from Otdr Port {} via external association.",
										otdrScanBean.getOtdrExtPort());
								status = otdrInterface.getOtdrFileResults(otdrScanBean.getNeId(),
										otdrScanBean.getGroup(), otdrScanBean.getOtdrExtPort(), targetFileName);
							} else if (otdrScanBean.getAssociatedDfId() > 0) { // df
																				// otdr

								LOG.info("FETCH-SORFILES: from Otdr Port {} via scan port.", otdrScanBean.getScanPort());
								status = otdrInterface.getOtdrFileResults(otdrScanBean.getNeId(),
										otdrScanBean.getGroup(), otdrScanBean.getScanPort(), targetFileName);
							} else if (otdrScanBean.isPhysicalConnection()) {

								LOG.info("FETCH-SORFILES: from physical Otdr Port {} via pack's port.",
										otdrScanBean.getPort());
								status = otdrInterface.getOtdrFileResults(otdrScanBean.getNeId(),
										otdrScanBean.getGroup(), otdrScanBean.getPort(), targetFileName);

							} else { // internal otdr

								LOG.info("FETCH-SORFILES: from  Df Otdr Port {} via scan port.",
										otdrScanBean.getScanPort());
								status = otdrInterface.getOtdrFileResults(otdrScanBean.getNeId(),
										otdrScanBean.getGroup(), otdrScanBean.getScanPort(), targetFileName);

							}

							// status is dereferenced without a null check; a null result lands in
							// the generic catch below and fails the bean.
							LOG.info("After fetchScanFiles(): getOtdrFileResults status message={} :getOtdrFileResults status:{} :TargetFileName={}",
									new Object[]{status.getMsg(), status.getOpStatus(), targetFileName});
							LOG.info("fetchScanFiles(): {} -> File Found ->{}", fileGeneratedInNE, sourceFileName);

							// Prepare the FilePath ->
							// [basePath]/swdl/swdlserv/data/{group}/OTDRSCANS/{neId}/{filename}
							filePathOnEML.setLength(0);
							// Legacy layout example: group "1205" gives
							// /usr/Systems/EML_12/swdl/swdlserv/data/1205/OTDRSCANS/{neId}/{file}.
							final String basePath = getBasePathForSORFileLookupInEML(otdrScanBean.getGroup());

							filePathOnEML
									.append(basePath).append("/swdl/swdlserv/data/")
									.append(otdrScanBean.getGroup()).append("/OTDRSCANS/")
									.append(otdrScanBean.getNeId()).append("/").append(sourceFileName);

							targetFileNameInOtn.append(".sor");
							final String sourceFilePath = filePathOnEML.toString();
							final String destFileName = StringUtils.replace(targetFileNameInOtn.toString(), "/", "_");
							final String targetFilePath = otdrScanService.getOtdrScanRepo() + destFileName;

							LOG.info("fetchScanFiles(): Source file path={} , Target file path={}", sourceFilePath,
									targetFilePath);

							// Status is set to upload complete before the transfer actually runs;
							// the readability check below is what decides success.
							otdrScanBean.getOtdrScanResult()
									.updateScanJobStatus(OtdrScannerJobStatusEnum.SOR_FILE_UPLOAD2OTNE_COMPLETE);

							// Copy file from EML to OTN using EQMWS
							LOG.info(
									"Before transferFileFromEMLtoOTN(): OtdrScanBean={}, sourceFilePath={}, targetFilePath={}",
									new Object[]{otdrScanBean, sourceFilePath, targetFilePath});
							// retFtpStatus is overwritten per bean, so the method returns only the
							// outcome of the last transfer attempted.
							retFtpStatus = otdrInterface.transferFileFromEMLtoOTN(otdrScanBean.getNeId(),
									otdrScanBean.getGroup(), otdrScanBean.getScanPort(), sourceFilePath,
									targetFilePath);
							LOG.info("fetchScanFiles(): :transferFileFromEMLtoOTN:{} ,DestFile={}", retFtpStatus,
									destFileName);
							/** Read the file to check its readable in OTN */
							boolean isReadable = otdrScanService.checkOtdrSorFileReadable(destFileName);
							if(isReadable) {
								LOG.info("fetchScanFiles(): SOR file is readable");
							}else {
								LOG.error("fetchScanFiles(): SOR file is not readable");
								updateScanJobDetails(otdrScanBean, "SOR File "+otdrScanBean.getScanFileName()+" Unable to read SOR file:"+destFileName);
								if (!isDevModeIn) {

									otdrScanBean.getOtdrScanResult()
											.updateScanJobStatus(OtdrScannerJobStatusEnum.SOR_FILE_NOT_FOUND_EML);
									if (!otdrScanBean.isReScan()) {
										updateJobStatusForMultiProfile(otdrScanBean, finalResultsOut);
									}
								}
								continue;
							}
							otdrScanBean.setTargetFileName(destFileName);

							otdrScanBean.getOtdrScanResult()
									.updateScanJobStatus(OtdrScannerJobStatusEnum.SOR_FILE_UPLOAD2OTNE_COMPLETE);
							otdrScanBean.setSorFileUploaded(true);

							updateScanJobDetails(otdrScanBean,
									"Successfully transfered SOR file " + otdrScanBean.getTargetFileName()
											+ " to OTNE. Fiberlength measured=" + otdrScanBean.getFiberLength());

							// Fiber length is measured for every fast scan but for other types
							// only on rescan; a length of 0 marks the scan as failed.
							Double fibLength = 0.0;

							try {
								LOG.debug("scan type is :{}", otdrScanBean.getScanType());
								if(otdrScanConfigUtil.isScanTypeFastScan(otdrScanBean)){
									fibLength = determineFiberLength(otdrScanBean);
									if (fibLength > 0.0) {
										// A fast scan with a measured length clears scanRequired
										// so no full scan follows.
										otdrScanBean.setScanRequired(false);
									}
								}else{
									fibLength = (otdrScanBean.isReScan()) ? determineFiberLength(otdrScanBean) : 0.0;
								}
							} catch (final OtdrSORFileEOFKeyNotFoundException sorEofKeyNotFoundEx) {
								otdrScanBean.setScanStatus(false);
								otdrScanBean.setFiberLength(fibLength);
								throw sorEofKeyNotFoundEx;
							}

							// update fiber length, done after successful file
							// transfer

							if (fibLength > 0) {
								otdrScanBean.setFiberLength(fibLength);
							} else {
								otdrScanBean.setScanStatus(false);
							}

						} else {

							LOG.info("fetchScanFiles(): Required SOR file {} not found in NE {}.", fileGeneratedInNE,
									otdrScanBean.getNeName());
							updateScanJobDetails(otdrScanBean,
									"Required SOR File " + fileGeneratedInNE + " not found in NE.");
							if (!isDevModeIn) {
								otdrScanBean.getOtdrScanResult()
										.updateScanJobStatus(OtdrScannerJobStatusEnum.SOR_FILE_NOT_FOUND_NE);
								if (!otdrScanBean.isReScan()) {
									updateJobStatusForMultiProfile(otdrScanBean, finalResultsOut);
								}
							}

						}

					} catch (final Exception e) {
						LOG.error("fetchScanFiles(): Exception during setting results{}", otdrScanBean, e);
						otdrScanBean.setScanStatus(false);
						continue;
					}

				} else {

					LOG.error("fetchScanFiles():OTDR Scan failed on {}", otdrScanBean);
					otdrScanBean.setScanStatus(false);
				}
			} // for otdrScanBeans Ends
		} // for otdrScanners Ends

		LOG.info("fetchScanFiles(): --end-- FTP Status:{}", retFtpStatus);
		return retFtpStatus;
	}


	/**
	 * Gets the base path used as the root for SOR File lookup in EML.
	 *
	 * MICRO_SERVICE unset or "no": BasePath=/usr/Systems/EML_[group / 100]
	 * otherwise: BasePath=application instance path
	 *
	 * @param emlGroupId
	 * @return
	 */
	private String getBasePathForSORFileLookupInEML(final String emlGroupId) {

		String retPath = otdrScanConfigUtil.getApplicationInstancePath();
		LOG.debug("[BasePath-MS]: Basepath={}", retPath);
		try {
			final String isMicro = System.getenv("MICRO_SERVICE");
			if (isMicro == null || isMicro.equalsIgnoreCase("no")) {
				final int emlGrpId = Integer.parseInt(emlGroupId) / 100;
				retPath = "/usr/Systems/EML_" + emlGrpId;
				LOG.debug("[BasePath-Legacy]: Basepath={}", retPath);
			}

		} catch (final Throwable te) {
			LOG.error("Failed to determine MicroService Env.Ex={} {}", te.getMessage(), te);
		}

		if (LOG.isDebugEnabled()) {
			LOG.debug("getBasePathForSORFileLookupInEML: EML_GroupId={}, BasePath={}", emlGroupId, retPath);
		}
		return retPath;
	}


	/**
	 * Update scan job details.
	 *
	 * @param otdrScanBeanIn
	 * @param outputMessage
	 */
	private void updateScanJobDetails(final OtdrScanBean otdrScanBeanIn, final String outputMessage) {

		final OtdrScanResult otdrScanResult = otdrScanBeanIn.getOtdrScanResult();
		final JobHistoryRunDetails jobDetails = otdrScanResult.getJobHistoryRunDetails();
		jobDetails.setOuput(outputMessage);
		jobDetails.setEndTime(new Date());
	}


    /**
     * Builds one OtdrScanBean per valid port direction. Each bean is stored twice: under the full
     * direction (e.g. "AZRX") and under its last two characters (e.g. "RX"), so "AZRX" and "ZARX"
     * beans share one "RX" list. Directions that fail validation add nothing, so the map can be
     * empty.
     */
    private Map<String, List<OtdrScanBean>> buildOtdrScanBeanMap(Map<String, Object> jobDetailsMapIn,
            boolean isPhysicalConnection, double srcNeVersionIn, boolean isCustomProfileSuportedIn) {

        // Retrieve the passed-in common data
        String connId;
        int assocDfId = 0;

        String connName;
        Map<String, List<OtdrScanBean>> retOtnNeIdToOtdrScanBeanMap = new HashMap<>();
        if (isPhysicalConnection) {
            connId = (String) jobDetailsMapIn.get(OtdrScanConstants.OTDR_PHYSICAL_CONNECTION);
            connName = (String) jobDetailsMapIn.get("OTDR-PHYSICAL-CONNECTION-NAME");
            String assocDfIdStr = (String) jobDetailsMapIn.get("ASSOCDFID");
            // assocDfId stays 0 when the value is absent or cannot be parsed. A report on a
            // physical connection without it then looks up fiber cut time for "0".
            if (assocDfIdStr != null && assocDfIdStr.length() > 0) {
                try {
                    assocDfId = Integer.parseInt(assocDfIdStr);
                } catch (Exception e) {
                    LOG.error("ERRCHECK: PhysicalLinkConfig:PhyLinkId={}, Unable to parse associated DFData={}.",
                            connId, assocDfIdStr);
                }

            }
            LOG.debug("MCHECK3: PhysicalLinkConfig:PhyLinkId={}, PhyLinkName={}", connId, connName);
        } else {
            connId = (String) jobDetailsMapIn.get("DFID");
            connName = (String) jobDetailsMapIn.get("DFNAME");
            LOG.debug("MCHECK3: DarkFiberConfig:DfId={}, DfName={}", connId, connName);
        }

        // Retrieve port direction CSV string
        String jobConfigPortDirectionsCSV = (String) jobDetailsMapIn.get("OTDR_JOBCONFIG_SUFFIX_CSV");
        // Connection data used in OtdrScanBean creation
        String trigerOnAlarm = (String) jobDetailsMapIn.get("triggeredOnAlarm");
        String alarmType = (String) jobDetailsMapIn.get("alarmType");
        String alarmName = (String) jobDetailsMapIn.get("alarmName");

        String scanType = (String) jobDetailsMapIn.get("jobType");//scanType=TROUBLESHOOT --> in troubleshoot mode, BASELINE -> in baseline mode
        
        String alarmTime = (String) jobDetailsMapIn.get("alarmTime");
        //email scan:
        String trigerOnEmail = (String) jobDetailsMapIn.get("triggeredOnEmail");
        String fromEmail = (String) jobDetailsMapIn.get("fromName");
        String toEmail = (String) jobDetailsMapIn.get("emailName");
        String emailJobName = (String) jobDetailsMapIn.get("emailJobName");
        String emailRequestTime = (String) jobDetailsMapIn.get("emailRequestTime");
        String scanFrequency = (String) jobDetailsMapIn.get("scanFrequency");
        String alarmId = (String) jobDetailsMapIn.get("alarmId");
        Map<String, Integer> ramanValue = new HashMap<>();
        boolean isRamanreadyAZRX = false;
        boolean isRamanreadyZARX = false;
        boolean baselineScanWithRamanOff =false;
        if (jobDetailsMapIn.get("baselineScanWithRamanOff") != null) { // raman management
        baselineScanWithRamanOff =(Boolean)jobDetailsMapIn.get("baselineScanWithRamanOff");
        }
         // Raman readiness is only checked for baseline scans with Raman off. connId must be
         // numeric. On a parse failure the error is logged and both flags stay false.
         if(baselineScanWithRamanOff){
           try{   
        ramanValue=ramanService.portRamanReadyCheck(Integer.parseInt(connId)); 
        int aPortramanReady=ramanValue.get("aPortName");
        int zPortramanReady =ramanValue.get("zPortName");  
          // Any count of 1 or more marks that side as Raman-ready.
          if (aPortramanReady>=1){
           isRamanreadyAZRX=true;
        }
           if (zPortramanReady>=1){
           isRamanreadyZARX=true;
         }
           }catch(NumberFormatException e){
               LOG.error("Error During reading data from DB: {}", e.getMessage());
          } 
          LOG.debug("isRamanreadyAZRX: {}  isRamanreadyZARX: {}", isRamanreadyAZRX, isRamanreadyZARX);
        }
        //email scan ends
        String isDFEmailScan = jobDetailsMapIn.get("isDFEmailScan") != null ? (String) jobDetailsMapIn.get("isDFEmailScan"): null;
        // These entries, when present, must be Boolean objects, not strings; absent means false.
        boolean isReport = jobDetailsMapIn.get("isReport") != null ? (Boolean) jobDetailsMapIn.get("isReport"): false;
        boolean compareToBaseline = jobDetailsMapIn.get("compareToBaseline") != null ? (Boolean) jobDetailsMapIn.get("compareToBaseline"): false;
        LOG.debug("while creating scanBean jobType:{}, scantype:{}, compareToBaseline:{}", jobDetailsMapIn.get("jobType"), scanType, compareToBaseline);
        // A blank jobType becomes BASELINE only when a non-null "baselineScan" entry exists.
        // Otherwise it becomes TROUBLESHOOT.
        if (scanType == null || scanType.isBlank()) {
            if (jobDetailsMapIn.get("baselineScan") != null && jobDetailsMapIn.containsKey("baselineScan")) {
                scanType = "BASELINE";
            } else {
                scanType = "TROUBLESHOOT";
            }
        }
        LOG.debug("scanType = {}", scanType);
        // Comma separated port direction suffixes of the job config data
        String[] jobConfigsPortDirectionsArray = jobConfigPortDirectionsCSV.split(",");

        for (String portDirection : jobConfigsPortDirectionsArray) {

            // Skip a port direction that is not exactly 4 characters long.
            if (portDirection == null || portDirection.length() != 4) {
                LOG.error("Port direction ({}) is improper for Connection [Id={},Name={}]: JobConfig={}",
                        portDirection, connId, connName, jobConfigPortDirectionsCSV);
                continue;
            }

            // Retrieve port direction-based data
            String srcPortName = (String) jobDetailsMapIn.get("OTDR_PORT_NAME-" + portDirection);
            // Source NE info for the port direction
            String srcEmlNeId = (String) jobDetailsMapIn.get("OTDR_PORT_NE_ID_SRC-" + portDirection);
            String srcOtnNeId = (String) jobDetailsMapIn.get("OTDR_PORT_OTNNE_ID_SRC-" + portDirection);
            String srcNeName = (String) jobDetailsMapIn.get("OTDR_PORT_NE_NAME_SRC-" + portDirection);

            // Destination NE ids may be empty; they default to "0" then.
            String destEmlNeId = (String) jobDetailsMapIn.get("OTDR_PORT_NE_ID_DEST-" + portDirection);
            // Blank destination NE ids become "0", so later parsing and lookups always get a
            // number string.
            if (StringUtils.isBlank(destEmlNeId)) {
                destEmlNeId = "0";
            }
            String destOtnNeId = (String) jobDetailsMapIn.get("OTDR_PORT_OTNNE_ID_DEST-" + portDirection);
            if (StringUtils.isBlank(destOtnNeId)) {
                destOtnNeId = "0";
            }
            String destNeName = (String) jobDetailsMapIn.get("OTDR_PORT_NE_NAME_DEST-" + portDirection);
            String destPortName = (String) jobDetailsMapIn.get("OTDR_PORT_NAME_DEST-" + portDirection);
            String srcGrpName = (String) jobDetailsMapIn.get("OTDR_PORT_GRP_NAME_SRC-" + portDirection);

            // Get the OTDR port info connected to the port for this direction
            String connectedOtdrPort = (String) jobDetailsMapIn.get("OTDR_PORT_CONNECTED_OTDR_PORT_NAME-" + portDirection);
            String cardName = (String) jobDetailsMapIn.get("OTS_CARD_NAME-" + portDirection);
            // Get the OTDR associated external port
            String otdrExtPortAssoc = (String) jobDetailsMapIn.get("OTDRPORTEXTASSOC-" + portDirection);
            String scanPort = (String) jobDetailsMapIn.get("SCAN_PORT-" + portDirection);
            String monOtdr = (String) jobDetailsMapIn.get("isMonOTDR-" + portDirection);

            LOG.info("MCHECK3-1: jobDetailsMap= ScanPort={},ConnectedOtdrPort={},SrcPortName={}", scanPort,
                    connectedOtdrPort, srcPortName);

            // If the source port or the connected OTDR port is empty, NULL or NONE, skip the port from OTDR scan.
            if (OtdrScanUtil.isEmptyOrNullString(srcPortName) ||
                    OtdrScanUtil.isEmptyOrNullString(connectedOtdrPort) ||
                    "NONE".equalsIgnoreCase(connectedOtdrPort)) {

                LOG.error("OTDRSCANBEANCREATIONFAILED: Invalid data found. Skip scan bean creation for one of the port in ConnId:{}", connId);
                continue;
            }
            LOG.debug("updating otdrScanBean for scanType:{}", scanType);
            OtdrScanBean otdrScanBean = createOtdrScanBean(scanType, connId, connName, srcGrpName, srcEmlNeId, srcOtnNeId,
                    srcNeName, srcNeVersionIn, srcPortName, destEmlNeId,
                    destOtnNeId, destNeName, destPortName, portDirection, connectedOtdrPort, trigerOnAlarm, scanPort,
                    otdrExtPortAssoc, isPhysicalConnection, isCustomProfileSuportedIn, alarmType, alarmName, compareToBaseline, alarmTime, alarmId);
            // Dark fiber jobs never set assocDfId, so their beans carry 0 here.
            otdrScanBean.setAssociatedDfId(assocDfId);
            otdrScanBean.setCardName(cardName);
            otdrScanBean.setReport(isReport);
            otdrScanBean.setMonOtdr(Boolean.parseBoolean(monOtdr));
            if(baselineScanWithRamanOff){
                otdrScanBean.setRamanOffScan(baselineScanWithRamanOff);
            }
            
            //email scan
            if (trigerOnEmail != null) {
                if (trigerOnEmail.equalsIgnoreCase("true")) {
                    otdrScanBean.setEmailScan(true);
                }
                otdrScanBean.setFromId(fromEmail);
                otdrScanBean.setToId(toEmail);
                if (isDFEmailScan != null && isDFEmailScan.equalsIgnoreCase("true")) {
                    otdrScanBean.setDfEmailScan(true);
                }
                if (emailJobName != null) {
                    otdrScanBean.setJobName(emailJobName);
                }
                if (emailRequestTime != null) {
                    otdrScanBean.setEmailRequestTime(Long.parseLong(emailRequestTime));
                }
                if (scanFrequency != null) {
                    otdrScanBean.setScanFrequency(scanFrequency);
                }
            }
            //email scan ends
            if (isReport) {
                // A physical connection reports its own fiber cut time. A dark fiber uses
                // assocDfId, which is only parsed for physical connections and so is 0 here.
                if (isPhysicalConnection) {
                    otdrScanBean.setFiberCutTime(otdrDao.getFiberCutTime(connId));
                } else {
                    otdrScanBean.setFiberCutTime(otdrDao.getFiberCutTime(String.valueOf(assocDfId)));
                }
            }
            LOG.info(" setCustomProfile for TS otdrScanBean {}", otdrScanBean);
            //Add the profileMap for job.
            Boolean isNmsProfileScanEnable = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("ENABLE_NMS_PROFILE_SCAN");
            // Troubleshoot beans get the pack profile map when automatic best-profile selection is
            // off or NMS profile scanning is on.
            if ("TROUBLESHOOT".equalsIgnoreCase(otdrScanBean.getScanType()) &&
                    (!otdrScanConfigUtil.determineBestProfileForOtdrTroubleshootScan() || isNmsProfileScanEnable)) {
                prepareProfileMapToSetOnPack(otdrScanBean, connId, jobDetailsMapIn);
            }
            if (("BASELINE".equalsIgnoreCase(otdrScanBean.getScanType()) ||
                    "TROUBLESHOOT".equalsIgnoreCase(otdrScanBean.getScanType()) ) &&
                    isNmsProfileScanEnable){
                Map<String, Object> profileMap = otdrScanBean.getProfileMap() != null ? otdrScanBean.getProfileMap() :null;
                LOG.debug("baseline NMS-profile scan otdrScanBean:{}", otdrScanBean);
                if (profileMap == null) {
                    profileMap = new HashMap<>();
                }
                // The handle id must be stored as a Long; any other boxed type fails the cast. A
                // missing id becomes 0.
                final long jobTaskInfoId = (jobDetailsMapIn.get(OtdrScanConstants.OTDR_JOB_LIST_TASKINFO_HANDLE_ID) != null)
                        ? (long) jobDetailsMapIn.get(OtdrScanConstants.OTDR_JOB_LIST_TASKINFO_HANDLE_ID)
                        : 0L;
                profileMap.put("jobTaskInfoId", jobTaskInfoId);
                LOG.debug("baseline profileMap:{}", profileMap);
            }
            //Add the profileMap for job.
            if (isFastScan(jobDetailsMapIn)){
                otdrScanBean.setReScan(false);
                otdrScanBean.setOtdrScanProfileId("PROFILE" + OtdrScanConfig.DEF_VALUE_FAST_SCAN_PROFILE_ID);
                final OtdrProfileObj profileObj = jobDetailsMapIn.get("otdrProfileObj") != null
                        ? (OtdrProfileObj) jobDetailsMapIn.get("otdrProfileObj") : null;
                Map<String, Object> profileMap = new HashMap<>();
                if(profileObj != null) {
                    profileMap.put("avgTime", profileObj.getAvgTime());
                    profileMap.put("scanRange", profileObj.getScanRange());
                    profileMap.put("pulseLength", profileObj.getPulseLength());
                    profileMap.put("resolution", profileObj.getResolution());
                    profileMap.put("pack", profileObj.getPack());
                    final long jobTaskInfoId = (jobDetailsMapIn.get(OtdrScanConstants.OTDR_JOB_LIST_TASKINFO_HANDLE_ID) != null)
                            ? (long) jobDetailsMapIn.get(OtdrScanConstants.OTDR_JOB_LIST_TASKINFO_HANDLE_ID)
                            : 0L;
                    profileMap.put("jobTaskInfoId", jobTaskInfoId);
                }
                if (isProfileNotSetOnOTDRPack(jobDetailsMapIn)){
                    profileMap.put("profileValueNotSetOnOTDRPack", true);
                }

                otdrScanBean.setProfileMap(profileMap);
            }
            //Add the connected OTDR pack name for cards that are not built-in.
            List<String> builtInCardType = Arrays.asList("OAH", "OAL", "ILAH", "ILAL", "OMDCL");
            // Matches when cardName is a substring of a listed type, not the reverse. "OA" or
            // "ILA" count as built-in, but "OAH2" does not. A null cardName counts as not
            // built-in, so a pack lookup is done.
            boolean isBuiltInCardType = (cardName == null)? false : builtInCardType.stream().filter(cardNames -> cardNames.contains(cardName)).findAny().isPresent();
            LOG.debug("isBuiltInCardType = {}", isBuiltInCardType);
            LOG.debug("cardName = {}", cardName);
            // Only cards not matched as built-in get a connected OTDR pack. A null or blank result
            // leaves the bean's pack unset.
            if (!isBuiltInCardType) {
                String pack = otdrDbOpHelper.getConnectedOTDRPackName(scanPort, otdrScanBean.getOtnNeId());
                LOG.debug("pack = {}", pack);
                if (pack != null && !pack.trim().isEmpty()) {
                    otdrScanBean.setConnectedOtdrPack(pack);
                }
            }
            LOG.info("MCHECK4: execute: ScanBean={}", otdrScanBean);
            // The last two characters of the direction form the shared key; "AZRX".substring(2)
            // gives "RX". This relies on the length-4 check above.
            String direction = portDirection.substring(2);
            String exactdirection = portDirection;

            LOG.info(": execute: ScanBean={} for direction={}", otdrScanBean, exactdirection);
            // The bean is added both under the direction suffix and under the exact port direction.
            List<OtdrScanBean> beanList = retOtnNeIdToOtdrScanBeanMap.get(direction);
            List<OtdrScanBean> beanList_1 = retOtnNeIdToOtdrScanBeanMap.get(exactdirection);
            if (beanList == null) {
                // Create new Map entry for the direction if it does not exist.
                beanList = new ArrayList<>();
                retOtnNeIdToOtdrScanBeanMap.put(direction, beanList);
            }
            if (beanList_1 == null) {
                LOG.info(": Adding : ScanBean={}", otdrScanBean, "for direction={}", exactdirection);
                beanList_1 = new ArrayList<>();
                retOtnNeIdToOtdrScanBeanMap.put(exactdirection, beanList_1);
            }
            beanList.add(otdrScanBean);
            beanList_1.add(otdrScanBean);
                    }
        return retOtnNeIdToOtdrScanBeanMap;
    }


    /**
     * Builds the bean and maps the free-form job type to TROUBLESHOOT, BASELINE, FASTSCAN or ""
     * when nothing matches.
     */
    private OtdrScanBean createOtdrScanBean(String scanTypeIn, String connIdIn, String connNameIn, String srcGrpNameIn,
            String srcEmlNeIdIn, final String srcOtnNeIdIn, String srcNeNameIn, double srcNeVersionIn, String srcPortNameIn,
            String destEmlNeIdIn, final String destOtnNeIdIn, String destNeNameIn, String destPortNameIn, String portDirectionIn,
            String connectedOtdrPortIn, String trigerOnAlarmIn, String scanPort, String otdrExtPortAssocIn, boolean isPhysicalConnectionIn, boolean isCustomProfileSupportedIn,
             String alarmType , String alarmName, boolean compareToBaseline, String alarmTime, String alarmId) {
        
        LOG.info("entered createOtdrScanBean for scanport: {}, scanTypeIn:{}", scanPort, scanTypeIn);
        final OtdrScanBean retOtdrScanBean;
        String srcNeModel = getNEModel(srcOtnNeIdIn);
        String destNeModel = getNEModel(destOtnNeIdIn);

        String scanType = "";
        // Exact case-insensitive matches only. For example, "Scheduled Troubleshoot" gives
        // TROUBLESHOOT, while "Scheduled Fastscan" gives "".
        if(scanTypeIn.equalsIgnoreCase("troubleshoot") || scanTypeIn.equalsIgnoreCase("Scheduled Troubleshoot")
        	    || scanTypeIn.equalsIgnoreCase("troubleshootCustomScan"))
        {
    	 scanType = "TROUBLESHOOT";
        }
        else if(scanTypeIn.equalsIgnoreCase("Baseline") || scanTypeIn.equalsIgnoreCase("Scheduled Baseline")
         	    || scanTypeIn.equalsIgnoreCase("baselineCustomScan"))
        {
    	 scanType = "BASELINE";
        }
        else if(scanTypeIn.equalsIgnoreCase("Baseline")) {
             scanType = "BASELINE";
        }else if (scanTypeIn.equalsIgnoreCase("troubleshoot")) {
            scanType = "TROUBLESHOOT";

        }else if(scanTypeIn.equalsIgnoreCase("FASTSCAN")){
            scanType="FASTSCAN";

           }
        
        // For this NE model, substring matching replaces the exact mapping, checked in order
        // baseline, troubleshoot, fastscan. For example, "Scheduled Baseline Custom" gives
        // BASELINE.
        if(is1830ONE(srcNeModel)) {
        	scanType=(scanTypeIn.toLowerCase().contains("baseline")) ? "BASELINE" : (scanTypeIn.toLowerCase().contains("troubleshoot")) ? "TROUBLESHOOT" : (scanTypeIn.toLowerCase().contains("FASTSCAN".toLowerCase())) ? "FASTSCAN" : "";
        }
        LOG.info("createOtdrScanBean: scanType={} isPhysicalConnectionIn {} ", scanType, isPhysicalConnectionIn);
        boolean dcmpresent = false;
        // The connection id must be numeric. Here a parse failure propagates, unlike the guarded
        // setConnId below.
        if(isPhysicalConnectionIn){
            dcmpresent = otdrScanJobHelper.getDCMFlag(Long.parseLong(connIdIn));
        }else{
            dcmpresent = darkFiberService.getDCMFlagFromDarkFiber(Integer.parseInt(connIdIn));
        }
        LOG.debug(" physical connection id: {}   dcmpresent {} ", connIdIn, dcmpresent);

        retOtdrScanBean = new OtdrScanBean(srcGrpNameIn, srcEmlNeIdIn, srcOtnNeIdIn, srcNeNameIn, srcNeVersionIn,
                srcNeModel, srcPortNameIn, destEmlNeIdIn, destOtnNeIdIn, destNeModel, destNeNameIn, destPortNameIn,
                portDirectionIn, connectedOtdrPortIn, scanPort, otdrExtPortAssocIn, isPhysicalConnectionIn, isCustomProfileSupportedIn);
        retOtdrScanBean.setScanType(scanType);
        retOtdrScanBean.setDcmpresent(dcmpresent);
        // If parsing fails, the bean keeps its default connId and construction continues.
        try {
            // connId can be physical or dark fiber based
            retOtdrScanBean.setConnId(Long.parseLong(connIdIn));
        } catch (Exception e) {
            LOG.error("Unable to process physical connection id: {}", connIdIn);
        }
        retOtdrScanBean.setConnectionName(connNameIn);
        // populate value for trigerOnAlarm flag
        if (trigerOnAlarmIn != null) {
            LOG.info("triggeredOnAlarm: {}", trigerOnAlarmIn);
            if (trigerOnAlarmIn.equalsIgnoreCase("true")) {
                retOtdrScanBean.setTriggerOnAlarm(true);
            }
        }
        
        if (alarmType != null) {
        	retOtdrScanBean.setAlarmType(alarmType);
        	// For a cleared alarm on a physical link, the fiber cut time and DCM flag come from
        	// the associated dark fiber when one exists. Otherwise they come from the link id. The
        	// connId already set on the bean is not changed.
        	if (alarmType.equalsIgnoreCase("cleared")) {
        		retOtdrScanBean.setAlarmCleared(true);
        		DarkFiberView dfView = darkFiberService.getAssociatedDarkFiberDataForPhysicalLink(Integer.parseInt(connIdIn));
            	if(dfView != null) {
            		connIdIn = String.valueOf(dfView.getId());
            		// A null DCM value on the dark fiber counts as false.
            		dcmpresent = (Boolean.TRUE.equals(dfView.getDcmpresent())) ? true : false;
            	}
            	retOtdrScanBean.setFiberCutTime(otdrDao.getFiberCutTime(connIdIn));
            	retOtdrScanBean.setDcmpresent(dcmpresent);
        	}
        }
        
        if (alarmName != null) {
        	retOtdrScanBean.setAlarmName(alarmName);
        }
        
        // The alarm time must be a numeric epoch string. Otherwise NumberFormatException leaves
        // this method.
        if (alarmTime != null) {
        	retOtdrScanBean.setAlarmTime(Long.parseLong(alarmTime));
        }
        
        if (alarmId != null) {
            retOtdrScanBean.setAlarmID(alarmId);
        }
        
        retOtdrScanBean.setCompareToBaseline(compareToBaseline);

        LOG.info(" retOtdrScanBean {}", retOtdrScanBean);
        return retOtdrScanBean;
    }


    
    /**
     * This method loops through the list of OTDR scan profile beans and updates the status details of jobHistory table. <br>
     * This method updates status with details like Name of NE,NE logical port,profile name,file name sorfileName,legnth info about File. <br>
     *.
     *
     * @param finalResultsOut List of JobHistoryRunDetails objects that will be persisted to job history table after completion of job execution.
     * @param otdrScanBeanList If we scan against profile OTDR scan beans gets created and the OTDR scan operation is performed at different stage on these beans.
     * @param profileIn Object which will provide the configured profile details.
     */
    private void setScanJobResult(OMSJobExecutionContext omsJobExecutionContextIn,
    								List<JobHistoryRunDetails> finalResultsOut,
    								List<OtdrScanBean> otdrScanBeanList,
    								OtdrScanProfile profileIn,
                                    Map<String, String> otdrList,
                                    boolean flag) {
        LOG.info("setScanJobResult --start-- {}", otdrList);
        boolean isDevMode = otdrScanConfigUtil.isOtdrScanDevMode();
        StringBuilder filename = new StringBuilder();
        boolean isRamanUniScan = false;

        // This filtered list is built but the loop below iterates the unfiltered list.
        List<OtdrScanBean> otdrScanBeans = otdrScanBeanList.stream().filter(f -> (!f.isBidirectional() || !f.isLoweRangeScan())).collect(Collectors.toList());

       for (OtdrScanBean otdrScanBean : otdrScanBeanList)
       {
            OtdrScanResult otdrScanResult = otdrScanBean.getOtdrScanResult();
            String neName = otdrScanBean.getNeName();
            String portName = otdrScanBean.getPort();
            otdrScanBean.getScanPort();
            boolean shouldUpdateHistory = true;
            // A uni-Raman scan is counted only on a receive direction, but a DarkFiber card is
            // counted only on a transmit direction; the flag is recomputed for each bean.
            isRamanUniScan = otdrScanBean.isUniRamanScan() && (otdrScanBean.getPortDirection().equalsIgnoreCase("AZRX") || otdrScanBean.getPortDirection().equalsIgnoreCase("ZARX")) ;
            if( "DarkFiber".equalsIgnoreCase(otdrScanBean.getCardName())) {
            	isRamanUniScan = otdrScanBean.isUniRamanScan() && (otdrScanBean.getPortDirection().equalsIgnoreCase("AZTX") || otdrScanBean.getPortDirection().equalsIgnoreCase("ZATX")) ;
            }
            String profileId = otdrScanBean.getOtdrScanProfileId();
            Map<String, Object> profileMap = otdrScanBean.getProfileMap();
            LOG.debug ("profileMap value while setting in job history:{}, profileId:{}", profileMap, profileId);
            // The profile id falls back to the "nmsProfile" entry of the profile map only when the
            // bean has no id of its own.
            if(profileMap != null && (profileId == null || profileId.isBlank())) {
            	String profileName = profileMap.get("nmsProfile") != null? (String)profileMap.get("nmsProfile"):"";
            	if(profileName != null && !profileName.isBlank())
            		profileId = profileName;
            }
            // Profiles of 1830ONE NEs are renamed through the config after the fallback, so the
            // fallback name is mapped too.
            if(is1830ONE(otdrScanBean.getSrcNeModel())){
            	profileId=otdrScanConfigUtil.mapProfileNameFor1830ONE(profileId);
            }	
            OtdrScannerJobStatusEnum scanJobStatus = otdrScanResult.getScanJobStatus();
            HashMap<String, Object> nameValueParamsMap = new HashMap<>();
            nameValueParamsMap.put("neName", neName);
            nameValueParamsMap.put("portName", portName);
            nameValueParamsMap.put("otdrPortName", otdrScanBean.getScanPort());
            boolean otdrUniAnalyzerEnabled = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_ADVANCED_ANALYZER_ENABLED");
            // toLowerCase assumes the system preference is present; a null value here throws
            // before any history row is written.
            String otdrAnalysisType = otdrScanConfigUtil.getSystemPreferencesValueAsString("OTDR_ADVANCED_ANALYZER_TYPE").toLowerCase();
            if (otdrUniAnalyzerEnabled) {
            	// The analyzer entry is looked up by port direction, so otdrList is expected to be
            	// keyed by direction names such as AZTX.
            	nameValueParamsMap.put("OTDR Analyzer", otdrList.get(otdrScanBean.getPortDirection()));
            	nameValueParamsMap.put("OTDR Analyser Mode", otdrAnalysisType);
            }
            if (("FASTSCAN").equalsIgnoreCase(otdrScanBean.getScanType())) {
            }
            if (LOG.isDebugEnabled()) {
                LOG.debug("setScanJobResult(): SCANNERSTATE={},OtdrScanBean={}", scanJobStatus.name(), otdrScanBean);
            }
            switch (scanJobStatus) {
                case JOB_FINAL_RESULT:
                case JOB_ABORTED:
                case SCAN_NOT_STATED:
                case SCAN_ABORTED:
                case SCAN_IN_PROGRESS_FAILED:

                    break;
                case SCAN_PROFILE_CHECK:
                    nameValueParamsMap.put("profileName", profileId);
                   	break;
                case RESCAN_PROFILE_CHECK:
                	nameValueParamsMap.put("info", otdrScanBean.getInfo());
                    nameValueParamsMap.put("profileName", profileId);
                	break;
                case SCAN_INITIATED:
                    // An initiated scan has no outcome yet, so it writes no history row.
                    shouldUpdateHistory = false;//dont update job history for this state
                    break;
                case NOSCAN:
                    shouldUpdateHistory = false;//dont update job history for this state
                    LOG.error("setScanJobResult() SCANNERSTATE={} :Should Not enter here{} :Intermediate={} :isFailed={} :isEnded={}", scanJobStatus.ordinal(), scanJobStatus.isIntermediateState(), scanJobStatus.isFailed(), scanJobStatus.isEnd());
                    break;
                case SCAN_IN_PROGRESS:
                   nameValueParamsMap.put("profileName", profileId);
                    // Mutates the bean's result: a scan still in progress when results are
                    // collected is recorded from now on as timed out, while this row still uses
                    // the SCAN_IN_PROGRESS description captured in scanJobStatus.
                    otdrScanResult.setScanJobStatus(OtdrScannerJobStatusEnum.SCAN_TIMEDOUT);

                    break;
                case SCAN_COMPLETED:
                	nameValueParamsMap.put("profileName", profileId);
                    break;
                case SOR_FILE_GENERATED_NE:
                    nameValueParamsMap.put("sorFileName", otdrScanBean.getScanFileName());
                    break;
                case FIBER_LENGTH_DETERMINED:
                    nameValueParamsMap.put("sorFileName", otdrScanBean.getTargetFileName());
                    nameValueParamsMap.put("fiberLength", otdrScanBean.getFiberLength() + " " + otdrScanBean.getMeasuredUnits());
                    break;
                case RESET_SCAN_PROFILE:
                    LOG.debug("RESET_SCAN_PROFILE :{}", profileId);
                    nameValueParamsMap.put("profileName", profileId);
                    break;
                case JOB_COMPLETED:
                    nameValueParamsMap.put("sorFileName", otdrScanBean.getTargetFileName());
                    nameValueParamsMap.put("fiberLength", otdrScanBean.getFiberLength() + " " + otdrScanBean.getMeasuredUnits());
                    nameValueParamsMap.put("profileName", profileId);
                    // In dev mode the trace is also written to a local file named
                    // NE-port-connection-historyId-time.sor; the shared builder is cleared first
                    // because it lives across loop iterations.
                    if (isDevMode) {
                    	// Without this reset the name would still hold the previous bean's file
                    	// name.
                    	filename.setLength(0);
                        filename.append(otdrScanBean.getNeName()).append("-").append(otdrScanBean.getScanPort()).append("-").append(otdrScanBean.getConnectionName()).append("-").append(getJobHistoryId()).append("-").append(otdrScanBean.getScanCompletionTimeAsString()).append(".sor");
                        createFile(otdrScanBean, filename);
                    }
                    break;
                case MULTI_PROFILE_SCAN_FAIL:
                	nameValueParamsMap.put("neName", neName);
                    nameValueParamsMap.put("otdrPortName", otdrScanBean.getScanPort());
                    break;
                case MULTI_BI_DIRECTION_STATUS:
                	nameValueParamsMap.put("sorFileName", otdrScanBean.getTargetFileName());
                	nameValueParamsMap.put("neName", neName);
                    nameValueParamsMap.put("otdrPortName", otdrScanBean.getScanPort());
                    break;
                case TRACE_COMBINER_PROFILE_SUCCESS:
                	nameValueParamsMap.put("neName", neName);
                    nameValueParamsMap.put("otdrPortName", otdrScanBean.getScanPort());
                    break;
                case TRACE_COMBINER_PROFILE_FAIL:
                	nameValueParamsMap.put("neName", neName);
                    nameValueParamsMap.put("otdrPortName", otdrScanBean.getScanPort());
                    break;
                case EOF_KEY_EVENT_NOT_FOUND:
                case ANALYZER_EOF_KEY_EVENT_NOT_FOUND:
            		nameValueParamsMap.put("sorFileName", otdrScanBean.getTargetFileName());
            		break;
                case MULTI_PROFILE_PROFILE_FAIL:
                	nameValueParamsMap.put("neName", neName);
                    nameValueParamsMap.put("otdrPortName", otdrScanBean.getScanPort());
                    break;
                case OTDR_SCAN_RESULT_PROC_FAILED:
                case OTDR_SCAN_PROCESSING_FAILED:
                case SCAN_FAILED :
                	nameValueParamsMap.put("profileName", profileId);
                    nameValueParamsMap.put("sorFileName", otdrScanBean.getScanFileName());
                    break;
                case SCAN_START_FAILED :                	
                    try {
                    	Map<String, Object> dataContextMap = omsJobExecutionContextIn.getJobDataMap();
                    	// The current job's own details id is excluded so that it does not count
                    	// itself as an in-progress job; a missing or non-positive id leaves the
                    	// exclude list empty.
                    	Long currJobDetailsId = (Long) dataContextMap.get("SCHEDULER_SAVED_JOB_DETAILS_ID_KEY");
                    	List<Long> exludeJobDetailsIdList = new ArrayList<>();
                    	if(currJobDetailsId != null && currJobDetailsId>0)
                    		exludeJobDetailsIdList.add(currJobDetailsId);
                        LOG.info("Find if there is any in progress jobs other than {}", exludeJobDetailsIdList);                    	
                        List<JobDetailsConnectedOtdrPortsData> inProgJobsConnOtdrPortsList = otdrScanService.getInprogressJobsAndOtdrConnectedPortsInfo(exludeJobDetailsIdList);
                        if(inProgJobsConnOtdrPortsList != null &&  inProgJobsConnOtdrPortsList.size() > 0) {
                    		long otnNeId = Long.parseLong(otdrScanBean.getOtnNeId());
                    		String connectedOtdrPort = otdrScanBean.getConnectedOtdrPort();
                    		// The pack prefix is the port name up to its last '-', so "1-4-2"
                    		// gives "1-4"; a port with no '-' makes lastIndexOf return -1 and
                    		// substring throw, which the catch below absorbs.
                    		String connectedOtdrPackShelfSlot = connectedOtdrPort.substring(0, connectedOtdrPort.lastIndexOf("-"));
                    		LOG.info("InProgressScanData:Compare: otnNeId={}, connectedOtdrPort={}, shelfSlot={}", otnNeId, connectedOtdrPort, connectedOtdrPackShelfSlot);
                    		PhysicalConn physicalConn = (PhysicalConn)dataContextMap.get(OtdrScanConstants.OTDR_PHYSICAL_CONN_OBJ);
                    		for(JobDetailsConnectedOtdrPortsData inProgJobData: inProgJobsConnOtdrPortsList) {
                    			LOG.info("Processing: inProgJobData={}", inProgJobData);
                    			// A conflict is any of the four directions of an in-progress job
                    			// using the same NE and the same OTDR pack, not just the same
                    			// port, because one pack cannot scan two ports at once.
                    			if(jobDataMatches(otnNeId, connectedOtdrPackShelfSlot, inProgJobData.getAztxOtnNeId(), inProgJobData.getAztxConnOtdrPort())
                        				|| jobDataMatches(otnNeId, connectedOtdrPackShelfSlot, inProgJobData.getAzrxOtnNeId(), inProgJobData.getAzrxConnOtdrPort())
                        				|| jobDataMatches(otnNeId, connectedOtdrPackShelfSlot, inProgJobData.getZatxOtnNeId(), inProgJobData.getZatxConnOtdrPort())
                        				|| jobDataMatches(otnNeId, connectedOtdrPackShelfSlot, inProgJobData.getZarxOtnNeId(), inProgJobData.getZarxConnOtdrPort())) {
                        				LOG.error("[In-Progress-Jobs found: JobId={}, PhyLinkId={}", inProgJobData.getJobDetId(), inProgJobData.getConnectId());
                        				long inProgPhyLinkId = inProgJobData.getConnectId();
                        				PhysicalConn inProgPhyLink = otnAsonGenericService.find(PhysicalConn.class, inProgPhyLinkId);
                        				if(inProgPhyLink != null) {
                        					LOG.error("[In-Progress-Jobs found on Physical Link {}", inProgPhyLink.getGuiLabel());
                        					nameValueParamsMap.put("nodeResponse", "OTDR Scan is in progress on PhysicalLink " + inProgPhyLink.getGuiLabel());
                        					// This break leaves only the for loop, not the switch,
                        					// so the first in-progress job that resolves to a
                        					// physical link sets nodeResponse and later matches
                        					// are not checked.
                        					break;
                        				} else {
                        					LOG.error("[In-Progress-Jobs found on Physical Link Id {}", inProgJobData.getConnectId());
                        				}
                        			
                        		}
                        		
                        	}
                    	}
                    } catch (Exception e) {
                    	LOG.error("Exception occurred while trying to get in progress job details for link name:{} {}", e.getMessage(), e);
                    }
                	nameValueParamsMap.put("profileName", profileId);
                	nameValueParamsMap.put("sorFileName", otdrScanBean.getScanFileName());
                    break;
                case SCAN_POLLING_FAILED :
                case SCAN_TIMEDOUT :
                case SCAN_STOP :
                case OTDR_SCAN_PROGRESS_ISSUE :
                	nameValueParamsMap.put("sorFileName", otdrScanBean.getScanFileName());
                    break;
                case SOR_FILE_UPLOAD2EML_FAILED :
                case SOR_FILE_UPLOAD2OTNE_COMPLETE :
                case SOR_FILE_UPLOAD2EML_COMPLETE :
                case SOR_FILE_PARSE_FAILED :
                case SOR_FILE_NOT_FOUND_OTNE :
                case SOR_FILE_UPLOAD2OTNE_FAILED :
                    nameValueParamsMap.put("sorFileName", otdrScanBean.getTargetFileName());
                    break;
                case SOR_FILE_NOT_FOUND_NE :
                case SOR_FILE_NOT_FOUND_EML :
                	nameValueParamsMap.put("sorFileName", otdrScanBean.getScanFileName());
                    break;
                case ANALYZER_SOR_FILE_NOT_FOUND :
                	nameValueParamsMap.put("neName", neName);
                	nameValueParamsMap.put("otdrPortName", otdrScanBean.getScanPort());
                	break;
                case SOR_FILE_UPLOAD_BLOCKED:
        			nameValueParamsMap.put("sorFileName", otdrScanBean.getTargetFileName());
        			break;
                // Any state without a case, like NOSCAN and SCAN_INITIATED, writes no history row
                // and is only logged.
                default:
                    shouldUpdateHistory = false;//dont update job history for this state
                    LOG.info("setScanJobResult() SCANNERSTATE= {} :Intermediate={} :isFailed={} :isEnded={}", scanJobStatus.ordinal(), scanJobStatus.isIntermediateState(), scanJobStatus.isFailed(), scanJobStatus.isEnd());
                    break;

            }    //end switch

            if (shouldUpdateHistory) {
            	LOG.info("updating history with profilename " + " " + nameValueParamsMap.get("profileName"));
                LOG.info("Is Low Range scan " + " " +otdrScanBean.isLoweRangeScan());
                	
                JobHistoryRunDetails jobHistoryRunDetails = otdrScanResult.getJobHistoryRunDetails();
                    
                jobHistoryRunDetails.setName(neName);
                jobHistoryRunDetails.setInput(portName);
                // This put runs after the switch, so it always replaces any nodeResponse set in
                // the SCAN_START_FAILED branch with the scan result message.
                nameValueParamsMap.put("nodeResponse", otdrScanResult.getMessage());
                jobHistoryRunDetails.setOuput(scanJobStatus.getDescription(nameValueParamsMap));
                // For an intermediate state the filled row is kept in the local variable while the
                // result gets a fresh JobHistoryRunDetails, so the next state writes a new history
                // row instead of overwriting this one; low-range scans keep reusing theirs.
                if (scanJobStatus.isIntermediateState() && !otdrScanBean.isLoweRangeScan()) {
                	LOG.info("updating isIntermediateState  in the Job Run History Table");
                    JobHistoryRunDetails jobHistDetNew = new JobHistoryRunDetails();
                    otdrScanResult.setJobHistoryRunDetails(jobHistDetNew);
                    otdrScanResult.updateScanJobStatus(otdrScanResult.getScanJobStatus());
                }
                // The multi-profile, bidirectional and trace-combiner summary states are added as
                // task info only for all-profile, bidirectional or uni-Raman scans, and never for
                // the low-range half; every other state goes through the flag checks below.
                if(scanJobStatus != OtdrScannerJobStatusEnum.MULTI_PROFILE_SCAN_FAIL && scanJobStatus != OtdrScannerJobStatusEnum.MULTI_PROFILE_PROFILE_FAIL && scanJobStatus != OtdrScannerJobStatusEnum.MULTI_BI_DIRECTION_STATUS && scanJobStatus != OtdrScannerJobStatusEnum.TRACE_COMBINER_PROFILE_FAIL) {
                	// With flag set, only JOB_COMPLETED rows are added as task info, and only for
                	// rescans, all-profile scans or fast scans whose target file starts with
                	// "FS-"; with flag clear every state is added.
                	if(flag && scanJobStatus == OtdrScannerJobStatusEnum.JOB_COMPLETED && otdrScanBean.isReScan()) {
                    	LOG.debug("flag  = {} scanJobStatus  = {}  ",flag, scanJobStatus);
                    	otdrJobListService.addTaskInfo(jobHistoryRunDetails, omsJobExecutionContextIn);
                	} else if (flag && scanJobStatus == OtdrScannerJobStatusEnum.JOB_COMPLETED && !otdrScanBean.isReScan() && ("AllProfiles".equals(otdrScanBean.getOtdrScanProfileId()) ||
                	(otdrScanBean.getTargetFileName() != null && otdrScanBean.getTargetFileName().startsWith("FS-")))) {
                		LOG.debug("flag  = {} scanJobStatus  = {}  ",flag, scanJobStatus);
                		otdrJobListService.addTaskInfo(jobHistoryRunDetails, omsJobExecutionContextIn);
                	}else if(!flag ) {
                		LOG.debug("flag  = {} scanJobStatus  = {}  ",flag, scanJobStatus);
                		otdrJobListService.addTaskInfo(jobHistoryRunDetails, omsJobExecutionContextIn);
                	}
                	
                } else {
                	LOG.debug("isRamanUniScan :{}, otdrScanBean:{}", isRamanUniScan, otdrScanBean);
                	// getOtdrScanProfileId() is called without a null check here, unlike the
                	// profile id handling above.
                	if(otdrScanBean.getOtdrScanProfileId().equalsIgnoreCase("AllProfiles")  
                			|| ((isRamanUniScan  && !otdrScanBean.isLoweRangeScan()) || (otdrScanBean.isBidirectional() && !otdrScanBean.isLoweRangeScan())) ) {
                		otdrJobListService.addTaskInfo(jobHistoryRunDetails, omsJobExecutionContextIn);	
                	}
                }
                // The low-range half of a scan pair is never added to the final results, so each
                // pair yields one row in the job history table.
                if(!otdrScanBean.isLoweRangeScan())
                    finalResultsOut.add(jobHistoryRunDetails);
                
            }
        }
        LOG.info("setScanJobResult --end--");
    }


    /**
     * Tells whether an in-progress job's connected OTDR port is on the same NE and the same OTDR pack
     * (shelf/slot prefix) as the given one.
     */
    private boolean jobDataMatches(long otnNeId, String connectedOtdrPackShelfSlot, long jobDataOtnNeId,
            String jobDataConnOtdrPort) {
        // startsWith matches on the shelf/slot prefix, so "1-4" also matches a port on "1-40"; a
        // null port here throws into the caller's catch.
        return otnNeId == jobDataOtnNeId && jobDataConnOtdrPort.startsWith(connectedOtdrPackShelfSlot);
    }


  /**
   * Get the final result by setting the Job history Status
   *
   * @param otdrScanBeanListIn
   * @return JobHistoryStatus
   */
  private JobHistoryStatus getFinalResults(final List<OtdrScanBean> otdrScanBeanListIn) {

    // An empty list leaves the set empty and falls through both branches, so the job reports
    // FAILURE.
    JobHistoryStatus retScanStatus = JobHistoryStatus.FAILURE;

    LOG.info("getFinalResults() --start--");

    // Only distinct statuses are kept, so the counts below are per status kind, not per scan. Ten
    // failed scans and one successful one give failureCount=1, successCount=1. Each bean must
    // carry a scan result.
    final Set<OtdrScannerJobStatusEnum> scanJobStatusSet = new HashSet<>();

    for (final OtdrScanBean otdrScanBean : otdrScanBeanListIn) {
      final OtdrScanResult otdrScanResult = otdrScanBean.getOtdrScanResult();
      scanJobStatusSet.add(otdrScanResult.getScanJobStatus());
    }

    if (scanJobStatusSet.size() > 1) {
      int successCount = 0;
      int failureCount = 0;
      int otherCount = 0;
      OtdrScannerJobStatusEnum scanJobStatus = null;
      final Iterator<OtdrScannerJobStatusEnum> jobStatusIter = scanJobStatusSet.iterator();
      while (jobStatusIter.hasNext()) {
        scanJobStatus = jobStatusIter.next();
        if (scanJobStatus.isJobCompletedSuccessfully()) {
          successCount++;
          LOG.debug("getFinalResults(): JobStatus= {} ,SuccessCount={}", scanJobStatus, successCount);
        } else if (scanJobStatus.isFailed() || scanJobStatus.isEnd()) {
          failureCount++;
          LOG.debug("getFinalResults(): JobStatus={},failureCount= {}", scanJobStatus, failureCount);
        } else {
          otherCount++;
          LOG.error("getFinalResults(): - OtdrScannerJobStaus(Other)={} ,otherCount={}", scanJobStatus, otherCount);
        }
      }
      // Statuses that are neither success nor failure do not affect the outcome. The set {success,
      // other} yields SUCCESS.
      if (failureCount == 0) {
        retScanStatus = JobHistoryStatus.SUCCESS;
      } else if (successCount > 0) {
        retScanStatus = JobHistoryStatus.PARTIALLY_FAILED;
      } else {
        retScanStatus = JobHistoryStatus.FAILURE;
      }

    } else if (scanJobStatusSet.size() == 1) {
      final OtdrScannerJobStatusEnum scanJobStatus = scanJobStatusSet.iterator().next();
      if (scanJobStatus.isJobCompletedSuccessfully()) {
        retScanStatus = JobHistoryStatus.SUCCESS;
      } else {
        retScanStatus = JobHistoryStatus.FAILURE;
      }
    }

    LOG.info("getFinalResults() --end--{}", retScanStatus);

    return retScanStatus;
  }


  /**
   * Create a file in the OTDR scan repo holding the date, job history id, port and NE name
   *
   * @param otdrScanBean
   * @param filename
   */
  private void createFile(final OtdrScanBean otdrScanBean, final StringBuilder filename) {

    // The file name is appended straight onto the repo string with no separator added, so the repo
    // value decides the directory boundary.
    final StringBuilder finalFilename = new StringBuilder(otdrScanService.getOtdrScanRepo());
    DataOutputStream outputStream = null;

    try {
      // slashes in the name would be read as directories
      finalFilename.append(StringUtils.replace(filename.toString(), "/", "_"));

      final StringBuilder text = new StringBuilder("Date").append("-").append(new Date())
          .append(OtdrScanConstants.LINE_SEPARATOR);
      text.append("JOB-HISTORY-ID").append("-").append(getJobHistoryId()).append(OtdrScanConstants.LINE_SEPARATOR);
      text.append("PORT").append("-").append(otdrScanBean.getScanPort()).append(OtdrScanConstants.LINE_SEPARATOR);
      text.append("NENAME").append("-").append(otdrScanBean.getNeName()).append(OtdrScanConstants.LINE_SEPARATOR);
      outputStream = new DataOutputStream(new FileOutputStream(finalFilename.toString()));
      // writeUTF writes a two-byte length prefix followed by modified UTF-8, so the file is not
      // plain text. The encoded text must stay within 65535 bytes.
      outputStream.writeUTF(text.toString());
    } catch (final IOException e) {
      // A write failure is only logged, so the caller carries on without the file.
      LOG.error("IOException 1 {}", e);
    } finally {
      try {
        if (outputStream != null) {
          outputStream.close();
        }
      } catch (final IOException e) {
        LOG.error("IOException Closing {}", e);
      }
    }
  }


  /**
   * @param omsJobExecutionContext
   */
  @SuppressWarnings("unchecked")
  public void processScanResult(final OMSJobExecutionContext omsJobExecutionContext) {
    LOG.info("OTDRSCAN-STATUS: processScanResult() --start--");

    try {
      final Map<String, Object> map = omsJobExecutionContext.getJobDataMap();
      LOG.info("processScanResult(): map in otdr scan job={}", map);
      // The list must be present and non-empty, because its first element is read below.
      final List<OtdrScanBean> otdrScanBeanList = (List<OtdrScanBean>) map.get("copyFileList");
      boolean isPhysicalConnection = true;

      String connId = (String) map.get("DFID");
      String phyAssocDfId=null;
      String connName = null;
      // A DFID entry marks a dark fiber job. Otherwise the physical connection keys apply, and
      // only that path can set an associated dark fiber id.
      if (connId != null) {
        connName = (String) map.get("DFNAME");
        LOG.info("DarkFiber Object: connId={}, connName={}", connId, connName);
        isPhysicalConnection = false;
      } else {
        connId = (String) map.get(OtdrScanConstants.OTDR_PHYSICAL_CONNECTION);
        connName = (String) map.get("OTDR-PHYSICAL-CONNECTION-NAME");
        phyAssocDfId= (String) map.get("ASSOCDFID");
        LOG.info("PhysicalConnection Object: connId={}, connName={}", connId, connName);
      }
      String triggeredBy = "Scheduler";
      final String schedMode = (String) map.get("scheduleMode");

      // The auto trigger flags take priority over the schedule mode. If either flag key is present
      // but neither is "true", the value stays "Scheduler" even when the mode is "now".
      if (map.get("triggeredOnLinkCreation") != null
          || map.get("triggeredOnAlarm") != null) {
        final String trigerOnAlarm = (String) map.get("triggeredOnAlarm");
        final String trigerOnLinkCreation = (String) map.get("triggeredOnLinkCreation");

        if ((trigerOnAlarm != null && "true".equalsIgnoreCase(trigerOnAlarm)
            || (trigerOnLinkCreation != null && "true".equalsIgnoreCase(trigerOnLinkCreation)))) {
          triggeredBy = "Auto";
        }
      } else if ("now".equals(schedMode)) {
        triggeredBy = "Manual";
      }

      LOG.debug("triggered by {}", triggeredBy);

      // Read the baseline scan attribute of the job; false if not present.

      boolean isBaselineScan = false;
      final Object scanTypeObj = map.get("baselineScan");
      String scanType = "TROUBLESHOOT";
      if (scanTypeObj != null) {
        // Any value whose string form is "true", ignoring case, turns this on. Anything else
        // counts as a troubleshoot scan.
        isBaselineScan = Boolean.valueOf(String.valueOf(scanTypeObj));
        if (isBaselineScan) {
          scanType = "BASELINE";
        }
      }
      // A FASTSCAN type on the first bean overrides both BASELINE and TROUBLESHOOT.
      if (otdrScanBeanList.get(0) != null
          && "FASTSCAN".equalsIgnoreCase(otdrScanBeanList.get(0).getScanType())) {
        scanType = otdrScanBeanList.get(0).getScanType();
      }
      if (LOG.isDebugEnabled()) {
        LOG.debug("processScanResult(): isBaselineScan={}", isBaselineScan);
      }

      OtdrScanProfile otdrScanProfile = null;
      final ISchedulerData schedulerData = omsJobExecutionContext
          .getSchedulerData();
      if (schedulerData != null) {
        // Any scheduler data attached to this job must be an OtdrScanProfile, or the cast throws.
        otdrScanProfile = (OtdrScanProfile) schedulerData;
      }

      // One UTC timestamp is taken here and shared by every scan result this run processes.
      final LocalDateTime localDateTime = LocalDateTime.now(Clock.systemUTC());

      final List<OtdrScanBean> successScansList = new ArrayList<>();
      final List<OtdrScanBean> failedScansList = new ArrayList<>();
      // Skip the low-range pass of bi-directional scans
      final List<OtdrScanBean> otdrScanBeans = otdrScanBeanList.stream()
          .filter(f -> (!f.isBidirectional() || !f.isLoweRangeScan())).collect(Collectors.toList());
      // Each bean lands in the success list, the failed list, or neither. Skipped beans are not
      // reported as failures.
      for (final OtdrScanBean scanBean : otdrScanBeans) {
        LOG.debug("scanBean:{}, scanJobStatus:{}", scanBean, scanBean.getOtdrScanResult().getScanJobStatus());
        if (scanBean.getOtdrScanResult().getScanJobStatus() == OtdrScannerJobStatusEnum.FIBER_LENGTH_DETERMINED) {
          // A determined fiber length counts as success only for a rescan or when no further scan
          // is required. Otherwise the bean is left for a later pass.
          if (scanBean.isReScan() || !scanBean.isScanRequired()) {
            successScansList.add(scanBean);
            if (LOG.isDebugEnabled()) {
              LOG.debug("Adding to successful scan (FiberLength determined) beans list Bean={}",
                  scanBean);
            }
          } else {
            continue;
          }
        }
        else if ((scanBean.getOtdrScanResult().getScanJobStatus() == OtdrScannerJobStatusEnum.MULTI_BI_DIRECTION_STATUS
            && scanBean.getOtdrScanResult().getScanJobStatus() == OtdrScannerJobStatusEnum.TRACE_COMBINER_PROFILE_FAIL
            || !scanBean.isReScan()) && scanBean.isScanRequired()) {
          continue;
        } else {
          failedScansList.add(scanBean);
          LOG.error(
              "OTDRSCAN-STATUS: Skipping OtdrScanBean as scan is not eligible/successful [ScanJobStatus={}],Bean={}",
              scanBean.getOtdrScanResult().getScanJobStatus(), scanBean);
        }
      }

      if (successScansList.size() > 0) {
        // Without an associated dark fiber id, the plain path is used. connId must parse as a
        // long, or a NumberFormatException is thrown.
        if (phyAssocDfId == null) {
          processSuccessfulOtdrScanData(isBaselineScan, isPhysicalConnection, phyAssocDfId, scanType, Long.parseLong(connId),
              connName, successScansList, failedScansList, otdrScanProfile, triggeredBy, localDateTime);
        } else {
          // The associated dark fiber id must fit in an int.
          int dfId=Integer.parseInt(phyAssocDfId);
          processSuccessfulOtdrScanDataForAssociatedDF(isBaselineScan, isPhysicalConnection, dfId, scanType, Long.parseLong(connId),
              connName, successScansList, failedScansList, otdrScanProfile, triggeredBy, localDateTime);
        }
      } else {
        LOG.error("OTDRSCAN-STATUS: All otdr scans failed to determine fiber length.");
      }
    } catch (Throwable te) {
      LOG.error("processScanResult():Error occured while processing OTDR SOR file(s):{} {}", te.getMessage(), te);
      // The error is logged and rethrown, so the scheduler still sees the failure.
      throw te;
    }
    LOG.info("OTDRSCAN-STATUS: processScanResult() --end--");
  }


	/**
	 * Writes one scan reference row per successful bean, reuses or creates the scan profile once
	 * per call, then applies the purge and replication rules for the scan type. Failures on one
	 * bean only mark that bean's result as failed; failures after the bean loop are rethrown.
	 */
	private void processSuccessfulOtdrScanData(boolean bIsBaselineScanIn,
	                                           boolean isPhysicalConn,
	                                           String assocDfIdIn,
	                                           String scanTypeIn,
	                                           long connId,
	                                           String connName,
	                                           List<OtdrScanBean> successfulOtdrScanBeanList,
	                                           List<OtdrScanBean> failedOtdrScanBeanList,
	                                           OtdrScanProfile otdrScanProfileIn,
	                                           String triggeredBy,
	                                           LocalDateTime scanCompletionTimeIn) {

		LOG.info(
		        "OTDRSCAN-STATUS: processSuccessfulOtdrScanData(): --start-- : Currently processing ConnId=[Id={}, Name={}, isPhysicalConn={}, AssociatedDfId={}, triggeredBy = {}",
		        connId, connName, isPhysicalConn, assocDfIdIn, triggeredBy);

		Double fiberLength = 0D;
		try {
			boolean isFiberCutCase = false;
			if (successfulOtdrScanBeanList.size() > 0) {
				OtdrScanBean otdrScanBean = successfulOtdrScanBeanList.get(0);
				boolean isLOS = ((otdrScanBean.getAlarmType() != null)
				        && otdrScanBean.getAlarmType().equalsIgnoreCase("LOS"));
				boolean isTS = (otdrScanBean.getScanType().equalsIgnoreCase("TROUBLESHOOT")
				        || otdrScanBean.getScanType().equalsIgnoreCase("FASTSCAN")) ? true : false;
				boolean isManual = (triggeredBy.equals("Manual") || triggeredBy.equals("Scheduler")) ? true : false;
				boolean isManualTS = isTS && isManual;
				// A fiber cut is assumed when the first bean reports an LOS alarm, or when a
				// TROUBLESHOOT or FASTSCAN scan was started by "Manual" or "Scheduler". Only the
				// first bean is checked, and the result is passed to the summary update.
				isFiberCutCase = isLOS || isManualTS;
			}
			boolean clearOldScanData = this.otdrScanConfigUtil.shouldPurgeOldOtdrScanDataFromDb();
			long profileIdForScanRefTable = 1L;
			List<OtnOtdrScanReferenceEntity> otdrScanRefEntityCurrentList = new ArrayList<OtnOtdrScanReferenceEntity>();

			// The first bean decides the raman-off handling for the whole call: which cached rows
			// are loaded, whether troubleshoot rows are replicated, and the summary scan type.
			OtdrScanBean scanBean = successfulOtdrScanBeanList.get(0);
			List<OtnOtdrScanReferenceEntity> otdrScanRefEntityDbCacheList;
			// A raman-off baseline compares only against BL_RAMAN_OFF rows. A normal baseline
			// loads every row of the link but removes BL_RAMAN_OFF rows, so they are never matched
			// or purged here.
			if (bIsBaselineScanIn && scanBean != null && scanBean.isRamanOffScan()) {
				otdrScanRefEntityDbCacheList = otdrDbOpHelper.getOtdrScanReferenceEntity((int) connId,
				        "BL_RAMAN_OFF");
			} else if (bIsBaselineScanIn) {
				otdrScanRefEntityDbCacheList = otdrDbOpHelper.getOtdrScanReferenceEntityByPhyLinkId(connId);
				otdrScanRefEntityDbCacheList
				        .removeIf(entity -> "BL_RAMAN_OFF".equalsIgnoreCase(entity.getScanType()));
			} else
				otdrScanRefEntityDbCacheList = otdrDbOpHelper.getOtdrScanReferenceEntity((int) connId, scanTypeIn);

			// Every cached row starts as PERSISTED. Rows matched by a bean become
			// MODIFIED_INMEMORY, so rows still PERSISTED in step 7 are the ones this scan did not
			// touch.
			for (OtnOtdrScanReferenceEntity otdrScanRefEnityFromDb : otdrScanRefEntityDbCacheList) {
				otdrScanRefEnityFromDb.setObjectState(ObjectStateEnum.PERSISTED);
			}

			/*
			 * Iterate through the scan results and associate each one with an
			 * OtnOtdrScanReferenceEntity: insert a new entry if none is present
			 * in the DB cache, otherwise update the existing entry.
			 */

			// Unit in which fiber length values are stored
			String unitToStore = otdrScanConfigUtil.getFiberlengthValueStoreUnit().toUpperCase();
			OtnOtdrScanProfileEntity currentOtdrScanProfile = null;

			// Each bean has its own try block, so one bad bean sets only its own result to
			// OTDR_SCAN_RESULT_PROC_FAILED and the loop continues.
			for (int i = 0; i < successfulOtdrScanBeanList.size(); i++) {
				// STEP 1:Retrieve ScanResult item
				OtdrScanBean otdrScanBean = successfulOtdrScanBeanList.get(i);
				try {
					LOG.info("processSuccessfulOtdrScanData():processing OtdrScanBean={}",otdrScanBean);
					String scanRef;
					String sourcePort = otdrScanBean.getPort();
						String sourceNeName = otdrScanBean.getNeName();
						String destNeName = otdrScanBean.getDestNeName();
						String destPort = otdrScanBean.getDestPortName();
						// A non-numeric NE id throws NumberFormatException, which sends this bean
						// to the failure branch below.
						int srcOtnNeId = Integer.parseInt(otdrScanBean.getOtnNeId());
						int destOtnNeId =Integer.parseInt( otdrScanBean.getDestOtnNeId());		
					String portDirectionality = otdrScanBean.getPortDirection();
					String otdrScanProfId = otdrScanBean.getOtdrScanProfileId();
					// Map OTDRTX to LINEOUT and OTDRRX to LINEIN
					sourcePort = sourcePort.replace("OTDRTX", "LINEOUT");
					sourcePort = sourcePort.replace("OTDRRX", "LINEIN");
					destPort = destPort.replace("OTDRTX", "LINEOUT");
					destPort = destPort.replace("OTDRRX", "LINEIN");
					// STEP 2: Build the ScanReference field
					if (isPhysicalConn) {
						scanRef = buildScanReferenceField(connId, srcOtnNeId, sourcePort);
					} else {
						// For connId 42, NE id 7 and port "LINEOUT", the reference is
						// "42/7/LINEOUT".
						scanRef = connId + "/" + srcOtnNeId + "/" + sourcePort;
					}
					/*
					 * Convert the fiberLength value into the storage unit and
					 * set current otdrScanbean with this value
					 */
					fiberLength = translateFiberLength(otdrScanBean, unitToStore);
					otdrScanBean.setFiberLength(fiberLength);
					otdrScanBean.setMeasuredUnits(unitToStore);
					profileIdForScanRefTable = otdrScanBean.getOtdrScanProfileIdAsLong();
					LOG.info(
							"Building OtdrScanReferenceEntity for PhyLinkId={},sourceNeName={},SourcePort={} ,destNeName={},destPort={}, PortDirection={},\tScanType={}, FiberLength={}, ScanProfileId={},scanProfileName={},SorFileName={}, TriggeredBy={}",
							connId, sourceNeName, sourcePort, destNeName, destPort, portDirectionality, scanTypeIn,
							fiberLength, profileIdForScanRefTable, otdrScanProfId, otdrScanBean.getTargetFileName(),triggeredBy);

					// STEP 3: Construct OtnOtdrScanReferenceEntity.
					OtnOtdrScanReferenceEntity scanRefEntity = otdrDbOpHelper.buildOtdrScanReferenceEntity(connId,
					        srcOtnNeId, sourcePort, destOtnNeId, destPort, portDirectionality, profileIdForScanRefTable,
					        scanTypeIn, scanCompletionTimeIn, fiberLength, scanRef, otdrScanBean.getTargetFileName(), triggeredBy);
					LOG.debug("Constructed OtnOtdrScanReferenceEntity:{}", scanRefEntity);
					// The scan type is set before the cache lookup, so a raman-off bean only
					// matches an existing BL_RAMAN_OFF row.
					if (otdrScanBean.isRamanOffScan()) {
						scanRefEntity.setScanType("BL_RAMAN_OFF");
					}
					// STEP 4: Check whether OtnOtdrScanReferenceEntity is present
					// in DB cache
					OtnOtdrScanReferenceEntity existingScanRefEntity = getExistingScanRefFromDbCache(scanRefEntity,
					        otdrScanRefEntityDbCacheList);
					LOG.debug("otdrScanRefEntityDbCacheList: {} existingScanRefEntity:{}, scanType:{}",
					        otdrScanRefEntityDbCacheList, existingScanRefEntity, scanRefEntity.getScanType());

					boolean isNewScanRefEntity = false;
					if (existingScanRefEntity != null) {
						existingScanRefEntity.setObjectState(ObjectStateEnum.MODIFIED_INMEMORY);

						scanRefEntity.setObjectState(ObjectStateEnum.MODIFIED_INMEMORY);
					} else {
						isNewScanRefEntity = true;
						scanRefEntity.setObjectState(ObjectStateEnum.CREATED_INMEMORY);
					}

					if (LOG.isDebugEnabled()) {
						LOG.debug("Otdrscan reference entity status=[New= {} ]: ScanReference={}", isNewScanRefEntity,
						        scanRefEntity.printPrimaryKey());
					}

					LOG.info("OtdrScanProfileFinal:={}", currentOtdrScanProfile);
					/**************************************************************************
					 * STEP 5: Save the custom profile to DB (if supported)
					 **************************************************************************/
					if (currentOtdrScanProfile == null) {
						if (isNewScanRefEntity) {
							// Group "9990" always takes the bean's numeric profile id. Other
							// groups map the profile name "ALlProfiles" to id 101.
							if ((otdrScanBean.getGroup() != null) && !(otdrScanBean.getGroup().equals("9990"))) {
								currentOtdrScanProfile = otdrScanProfileService.createOtdrScanProfile(otdrScanProfileIn,
										otdrScanBean.getOtdrScanProfileId().equalsIgnoreCase("ALlProfiles") ? 101
												: otdrScanBean.getOtdrScanProfileIdAsLong(),
										otdrScanBean.isCustomProfileSupported());
							} else {
								LOG.debug("PSICL NE type");
								currentOtdrScanProfile = otdrScanProfileService.createOtdrScanProfile(otdrScanProfileIn,
										otdrScanBean.getOtdrScanProfileIdAsLong(),
										otdrScanBean.isCustomProfileSupported());

							}
							if (currentOtdrScanProfile == null) {
								LOG.error(
								        "processSuccessfulOtdrScanData(): Unable to create custom profile. Creating Default profile....");
								/*
								 * Could not create new scan profile. - Retrieve standard default profile
								 * and mark it as CREATED_INMEMORY.
								 */
								currentOtdrScanProfile = otdrScanProfileService.getDefaultOtdrScanProfile();
								// If the custom profile cannot be created, the default profile is
								// used and marked CREATED_INMEMORY rather than persisted.
								currentOtdrScanProfile.setObjectState(ObjectStateEnum.CREATED_INMEMORY);
							} else {
								LOG.debug("processSuccessfulOtdrScanData(): Custom profile created/persisted in DB.");
								otdrScanBean.setOtdrScanProfileId(currentOtdrScanProfile.getProfName());
								// Profile has already been saved to DB
								currentOtdrScanProfile.setObjectState(ObjectStateEnum.CREATED_PERSISTED);
							}
						} else {
							LOG.info(
							        "processSuccessfulOtdrScanData(): Checking if Custom profile already present in DB...");
							// For an existing row, the profile it last used decides whether to
							// create a new custom profile, update the old custom one, or replace a
							// standard one.
							OtnOtdrScanProfileEntity prevProfEntity = otdrScanProfileService
							        .getOtdrScanProfileBasedOnProfileId(existingScanRefEntity.getScanProfId());
							if (prevProfEntity != null) {
								LOG.debug("processSuccessfulOtdrScanData():Custom profile already present in DB.");
								if (otdrScanBean.isCustomProfileSupported()) {
									currentOtdrScanProfile = otdrScanProfileService.createOtdrScanProfile(
											otdrScanProfileIn, otdrScanBean.getOtdrScanProfileIdAsLong(),
											otdrScanBean.isCustomProfileSupported());
									if ((otdrScanBean.getGroup() != null) && !(otdrScanBean.getGroup().equals("9990"))) {
										currentOtdrScanProfile.setProfId(
												otdrScanBean.getOtdrScanProfileId().equalsIgnoreCase("ALlProfiles") ? 101
														: otdrScanBean.getOtdrScanProfileIdAsLong());
									} else {
										LOG.debug("PSICL NE type");
										currentOtdrScanProfile.setProfId(otdrScanBean.getOtdrScanProfileIdAsLong());
									}
									currentOtdrScanProfile.setProfName(otdrScanBean.getOtdrScanProfileId());
									currentOtdrScanProfile.setObjectState(ObjectStateEnum.MODIFIED_PERSISTED);
								} else if (prevProfEntity.isCustomProfile()) {
									// Reuse the previous custom profile and update its values
									currentOtdrScanProfile = prevProfEntity;
									currentOtdrScanProfile.setProfId(prevProfEntity.getProfId());
									currentOtdrScanProfile.setProfName(prevProfEntity.getProfName());
									LOG.debug("Updating Custom profile:ProfileId={}, ProfileName={}",
									        prevProfEntity.getProfId(), prevProfEntity.getProfName());
									otdrScanProfileService.updateOtdrScanProfile(otdrScanProfileIn,
									        currentOtdrScanProfile, otdrScanBean.isCustomProfileSupported());
									currentOtdrScanProfile.setObjectState(ObjectStateEnum.MODIFIED_PERSISTED);
								} else {
									if (LOG.isDebugEnabled()) {
										LOG.debug(
										        "processSuccessfulOtdrScanData(): Previous is standard profile [ {} ] where as selected is custom profile [{}]. Hence creating new custom profile for {}",
										        prevProfEntity.getProfId(), otdrScanProfId,
										        scanRefEntity.printPrimaryKey());
									}
									currentOtdrScanProfile = otdrScanProfileService.createOtdrScanProfile(
									        otdrScanProfileIn, otdrScanBean.getOtdrScanProfileIdAsLong(),
									        otdrScanBean.isCustomProfileSupported());
									if (currentOtdrScanProfile != null) {
										LOG.debug("Legacy: Update bean with new otdrScanProfile:{}",
										        currentOtdrScanProfile.getProfName());
										otdrScanBean.setOtdrScanProfileId(currentOtdrScanProfile.getProfName());
									}
								}
							} else {
								/*
								 * Previous profile is not present in DB, so
								 * create a new profile for the selected profile.
								 */
								LOG.debug(
								        "processSuccessfulOtdrScanData(): Custom profile [ID= {} ] not present in DB. Creating new one...",
								        existingScanRefEntity.getScanProfId());
								currentOtdrScanProfile = otdrScanProfileService.createOtdrScanProfile(otdrScanProfileIn,
								        otdrScanBean.getOtdrScanProfileIdAsLong());
							} // end of else(Custom profile not present in DB)
							// In this branch the row's profile id first comes from the bean. It is
							// then overwritten below from the resolved profile.
							if (currentOtdrScanProfile != null) {
								// Profile has already been saved to DB
								currentOtdrScanProfile.setObjectState(ObjectStateEnum.CREATED_PERSISTED);
								scanRefEntity.setScanProfId(otdrScanBean.getOtdrScanProfileIdAsLong());
							} else {
								LOG.error(
								        "processSuccessfulOtdrScanData(): Unable to create custom profile. Not able to set profId in scan reference entity.");
							}
						} // end if this is not new scan reference entity
						if (currentOtdrScanProfile != null) {
							LOG.debug(
							        "processSuccessfulOtdrScanData(): Updating scan profile id:Bean-> {}" + otdrScanBean.getOtdrScanProfileId(),
							        currentOtdrScanProfile.getProfId(), currentOtdrScanProfile.getProfName());
							scanRefEntity.setScanProfId(currentOtdrScanProfile.getProfId());
							LOG.debug("ScanProfile is : {}",scanRefEntity.getScanProfId());
						} else {
							LOG.error("processSuccessfulOtdrScanData(): Unable to create custom profile...");
						}
					} // end if current profile is null
					else {
						// Current profile is already created or persisted. Then
						// just update scan Reference entity with that profile
						// ID
						LOG.debug("ScanProfile already created/persisted:CurrProfileId={},Name={}, BeanProfId={}",
						        currentOtdrScanProfile.getProfId(), currentOtdrScanProfile.getProfName(),
						        otdrScanBean.getOtdrScanProfileIdAsLong());
						scanRefEntity.setScanProfId(currentOtdrScanProfile.getProfId());
						LOG.debug("Last scan reference not present for : {}",scanRefEntity.getScanProfId());
					}

					// Every entity added to the current list starts as CREATED_INMEMORY, whether
					// it matched a cached row or not.
					scanRefEntity.setObjectState(ObjectStateEnum.CREATED_INMEMORY);

					otdrScanRefEntityCurrentList.add(scanRefEntity);

					/*
					 * STEP 6a: If scan reference entry is new, insert new entry
					 * to OtnOtdrScanReferenceEntity table
					 */
					if (isNewScanRefEntity) {
						LOG.debug("Last scan reference not present for {} : {} : {}", scanRefEntity.getScanRef(),
						        scanRefEntity.getPortDirection(), scanRefEntity.getScanType());

						// getProfileId overrides any profile id set in step 5, so this is the
						// value written to the table.
						scanRefEntity.setScanProfId(getProfileId(otdrScanBean, otdrScanBean.getPortDirection()));
						if (bIsBaselineScanIn) {
							saveBLscanUsedCustomProfileParams(otdrScanBean, scanRefEntity);
							if (otdrScanBean.isRamanOffScan())
								scanRefEntity.setScanType("BL_RAMAN_OFF");
						}

						// The entity is marked CREATED_PERSISTED after the insert call returns.
						// The row count is only logged.
						int res = otdrDbOpHelper.insertOtdrScanReferenceTableEntry(scanRefEntity);
						scanRefEntity.setObjectState(ObjectStateEnum.CREATED_PERSISTED);
						LOG.debug("{} rows updated for {} : {} : {}, customProfile:{}", res, scanRefEntity.getScanRef(),
						        scanRefEntity.getPortDirection(), scanRefEntity.getScanType(),scanRefEntity.getCustomProfileParamsValue());
					} // end if new scan Reference entry
					else {
						/*
						 * STEP 6b: If scan reference entry is already present,
						 * update the OtnOtdrScanReferenceEntity table entry.
						 */
						LOG.debug("Last scan reference already present: updating OtdrScanReference entry...");
						scanRefEntity.setScanProfId(getProfileId(otdrScanBean, otdrScanBean.getPortDirection()));
						if (bIsBaselineScanIn) {
							saveBLscanUsedCustomProfileParams(otdrScanBean, scanRefEntity);
						}
						LOG.debug("customProfile:{}, scanProfId:{}",scanRefEntity.getCustomProfileParamsValue(), scanRefEntity.getScanProfId());

						LOG.debug("rows updated for {} : {} : {}, customProfile:{}", scanRefEntity.getScanRef(),
						        scanRefEntity.getPortDirection(), scanRefEntity.getScanType(),scanRefEntity.getCustomProfileParamsValue());

						otdrDbOpHelper.updateOtdrScanReferenceTable(scanRefEntity);
						 scanRefEntity.setObjectState(ObjectStateEnum.MODIFIED_PERSISTED);
					}
					// End of [STEP 6b]
					OtdrScanResult otdrScanResult = otdrScanBean.getOtdrScanResult();					
					// Update the OtdrScanResult status to JOB_COMPLETED
					otdrScanResult.updateScanJobStatus( OtdrScannerJobStatusEnum.JOB_COMPLETED );

				} catch (Exception e) {
					// The result status is set here, so the bean is not reported as completed
					// after a failed write.
					LOG.error("processSuccessfulOtdrScanData()- Exception occured while processing {}", otdrScanBean);
					LOG.error("processSuccessfulOtdrScanData():Exception:{} ,ExceptionMessage={}{}", e.getMessage(), e);
					otdrScanBean.getOtdrScanResult()
					        .updateScanJobStatus(OtdrScannerJobStatusEnum.OTDR_SCAN_RESULT_PROC_FAILED);

				}
			} // end particular successfulOtdrScanResult processing [Loop 1]

			try {
				/*
				 * Step 7 :Check if any old Scan reference entries are present
				 * in DB and delete them when purging of old scan data is
				 * configured.
				 */

				boolean bShouldCreateTroubleShootEntries = true;
				// Raman-off scans never create troubleshoot copies.
				if (scanBean.isRamanOffScan()) {
					bShouldCreateTroubleShootEntries = false;
				}

				if (otdrScanRefEntityDbCacheList.size() > 0) {

					// For TROUBLESHOOT, only rows this scan did not touch (still PERSISTED) can be
					// deleted. This happens only when purging is configured, and rows covered by
					// the failed beans are kept.
					if (scanTypeIn.equals("TROUBLESHOOT")) {
						bShouldCreateTroubleShootEntries = false;
						for (OtnOtdrScanReferenceEntity scanRefEntity : otdrScanRefEntityDbCacheList) {
							ObjectStateEnum objState = scanRefEntity.getObjectState();
							if (objState == ObjectStateEnum.PERSISTED) {

								if(clearOldScanData)
								{
									if(isOtdrScanBeanPresentInDb(scanTypeIn,scanRefEntity,failedOtdrScanBeanList))
									{
										LOG.info("processSuccessfulOtdrScanData():OTDR_SCAN_REFERENCE_DELETE_VALID_SKIP: Valid entry, Skip deletion of old scan reference entry:{}",scanRefEntity);
										continue;
									}
									LOG.info("processSuccessfulOtdrScanData():OTDR_SCAN_REFERENCE_DELETE_APPROVED: Removing old scan reference entry:{}",scanRefEntity);
									otdrDbOpHelper.deleteOtdrScanReferenceEntity(scanRefEntity);
								}
								else {
									if(LOG.isDebugEnabled())
										LOG.debug("processSuccessfulOtdrScanData():OTDR_SCAN_REFERENCE_DELETE_CONFIG_SKIP: (Config=false) Skip deletion of old scan reference entry:{}",scanRefEntity);
								}
							}
						}
					} else if (scanTypeIn.equals("BASELINE")) {
						// Existing troubleshoot entries are updated with the
						// baseline scan details

						for (OtnOtdrScanReferenceEntity scanRefEntity : otdrScanRefEntityDbCacheList) {
							// For BASELINE, existing TROUBLESHOOT rows get the new baseline values
							// copied into them. Their presence also stops the replication step
							// below.
							if (scanRefEntity.getScanType().equals("TROUBLESHOOT")) {
								bShouldCreateTroubleShootEntries = false;
								// retrieve corresponding baseline entry from
								// otdrScanRefEntityCurrentList
								OtnOtdrScanReferenceEntity baselineRefEntity = getEquivalentBaselineEntityForTroubleShootEntity(
								        scanRefEntity, otdrScanRefEntityCurrentList);
								if (baselineRefEntity != null) {
									/*
									 * Update last scan result with baseline
									 * entity's scan details.
									 */
									LOG.debug("processSuccessfulOtdrScanData(): Update last scan result with baseline data..");
									scanRefEntity.setFiberLength(baselineRefEntity.getFiberLength());
									scanRefEntity.setTimeStamp(baselineRefEntity.getTimeStamp());
									scanRefEntity.setSorFileName(baselineRefEntity.getSorFileName());
									scanRefEntity.setScanProfId(baselineRefEntity.getScanProfId());
									scanRefEntity.setTriggeredBy(baselineRefEntity.getTriggeredBy());
									LOG.debug("scanRefEntity = {}",scanRefEntity);
									otdrDbOpHelper.updateOtdrScanReferenceTable(scanRefEntity);
								}
							} else // delete old persisted entries
							{
								ObjectStateEnum objState = scanRefEntity.getObjectState();
								// Non-troubleshoot rows that this baseline did not touch follow
								// the same purge rule as in the troubleshoot branch.
								if (objState == ObjectStateEnum.PERSISTED) {
									if (clearOldScanData) {
										if(isOtdrScanBeanPresentInDb(scanTypeIn,scanRefEntity,failedOtdrScanBeanList))
										{
											LOG.info("processSuccessfulOtdrScanData():OTDR_SCAN_REFERENCE_DELETE_VALID_SKIP: Valid entry, Skip deletion of old baseline scan entry:{}",scanRefEntity);
										}
										else
										{
											LOG.info("processSuccessfulOtdrScanData():OTDR_SCAN_REFERENCE_DELETE_APPROVED:Removing old baseline scan details entry:{}",scanRefEntity);											
											otdrDbOpHelper.deleteOtdrScanReferenceEntity(scanRefEntity);
										}										    
									}
									else {
										if(LOG.isDebugEnabled())
											LOG.debug("processSuccessfulOtdrScanData():OTDR_SCAN_REFERENCE_DELETE_CONFIG_SKIP: (Config=false) Skip deletion of old baseline scan details entry:{}",scanRefEntity);
									}
								}
							}
						}
					}
				}
				/*
				 * Replicate baseline results as troubleshoot entries unless
				 * troubleshoot entries are already present or this is a raman
				 * off scan.
				 */
				if (bIsBaselineScanIn && bShouldCreateTroubleShootEntries) {
					LOG.debug("Troubleshoot entries not present. Replicate current baseline scan result as troubleshoot scan result for PhyLink:{} :ScanType={}",connId,scanTypeIn);
					for (OtnOtdrScanReferenceEntity scanRefEntity : otdrScanRefEntityCurrentList) {
						scanRefEntity.setScanType("TROUBLESHOOT");
						otdrDbOpHelper.insertOtdrScanReferenceTableEntry(scanRefEntity);
					}
				}
			}catch(Exception te) {
				LOG.error("processSuccessfulOtdrScanData()- Post process Otdr scan result failed:{} {}", te.getMessage(),te);
				// The error is rethrown, so the summary update below is skipped when
				// post-processing fails.
				throw te;
			}
			LOG.info("OtdrScanReference table update completed. Now going to update OtdrScanResult table for PhyLink:{} :ScanType={}",connId,scanTypeIn);
			
			// Raman off scan: update summary status with "BL_RAMAN_OFF" scan type
			try {
				// The summary uses scan type BL_RAMAN_OFF only when the first bean is raman-off
				// and the system preference is enabled.
				boolean isRamanReadyEnable =  otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_BASELINE_SCAN_WITH_RAMAN_PUMPS_TURNED_OFF");
				if (scanBean != null && scanBean.isRamanOffScan() && isRamanReadyEnable)
				{
					scanTypeIn = "BL_RAMAN_OFF";
				}
				/**********************************************************
				 * Step 13:Update "OTDR_SCAN_RESULT" table entry
				 **********************************************************/
				OtdrScanStatusEnum otdrSummaryStatus =  otdrScanService.updateOtdrScanResultTableEntry(connId, triggeredBy, isPhysicalConn, scanTypeIn,isFiberCutCase);
				LOG.info("OtdrScanResult table update completed for PhyLink: {} :ScanType={} ,SummaryStatus={}",connId,scanTypeIn, otdrSummaryStatus);
			} catch (Exception e) {
				LOG.error("Exception at updateOtdrScanResultTableEntry {}",e.getMessage(),e);
			}

		} catch (Throwable te) {
			LOG.error("processSuccessfulOtdrScanData()- Exception occured:{}", te.getMessage(), te);
			throw te;
		} finally {
			// Runs even when processing failed, so the raman ready status is always updated after
			// a raman-off BASELINE scan.
			OtdrScanBean ramanScanBean = successfulOtdrScanBeanList.size() > 0 ? successfulOtdrScanBeanList.get(0): null;
			if (ramanScanBean != null && "BASELINE".equalsIgnoreCase(ramanScanBean.getScanType()) && ramanScanBean.isRamanOffScan()) {
				// Update raman ready status after a raman off baseline scan
				otdrScanJobHelper.updateRamanReadyStatus(successfulOtdrScanBeanList);
			}
		}
		LOG.info("OTDRSCAN-STATUS: processSuccessfulOtdrScanData() --end--:");
	}


	/**
	 * Stores the successful OTDR scan results of the associated dark fiber in the scan reference
	 * table and then updates the scan result table.
	 */
	private void processSuccessfulOtdrScanDataForAssociatedDF(boolean bIsBaselineScanIn, boolean isPhysicalConn, int assocDfIdIn, String scanTypeIn, long phyConnId, String connName,
			List<OtdrScanBean> successfulOtdrScanBeanList, List<OtdrScanBean> failedOtdrScanBeanList, OtdrScanProfile otdrScanProfileIn, String triggeredBy, LocalDateTime scanCompletionTimeIn) {
		LOG.info("OTDRSCAN-STATUS: processSuccessfulOtdrScanDataForAssociatedDF(): --start-- [ConnId=[Id={}, Name={}, isPhysicalConn={}, AssociatedDfId={}],triggeredBy = {}", phyConnId,
				connName, isPhysicalConn, assocDfIdIn, triggeredBy);

		// Holds the last converted length. It is reassigned for each bean.
		Double fiberLength = 0.0;

		boolean isFiberCutCase = false;
		
		// Only the first successful bean decides the fiber-cut flag. The flag is set by an LOS
		// alarm, or by a troubleshoot or fast scan triggered manually or by the scheduler. For
		// example, a FASTSCAN triggered by "Scheduler" with no alarm still counts as a fiber cut.
		// With an empty list the flag stays false.
		if(successfulOtdrScanBeanList.size()>0) {
			OtdrScanBean otdrScanBean = successfulOtdrScanBeanList.get(0);
			final boolean isLOS = otdrScanBean.getAlarmType()!= null && otdrScanBean.getAlarmType().equalsIgnoreCase("LOS") ? true: false;
			final boolean isTS= (otdrScanBean.getScanType().equalsIgnoreCase("TROUBLESHOOT") || otdrScanBean.getScanType().equalsIgnoreCase("FASTSCAN")) ? true : false;
			final boolean isManual = (triggeredBy.equals("Manual") || triggeredBy.equals("Scheduler")) ? true : false;
			final boolean isManualTS = isTS && isManual ? true: false;
			isFiberCutCase = isLOS || isManualTS ? true : false;
		}
		
		try {

			// With no dark fiber record, nothing is stored and the result table is left untouched.
			// The finally block still runs.
			DarkFiberView darkFiberView = darkFiberService.getDarkFiberDataByDfId(assocDfIdIn);
			if (darkFiberView == null) {
				LOG.debug("processSuccessfulOtdrScanDataForAssociatedDF(): DarkFiber not found in DB [phyConnId={},DfId={}]", phyConnId, assocDfIdIn);
				return;
			}

			// Whether old OTDR scan data is to be removed from the DB
			boolean clearOldScanData = otdrScanConfigUtil.shouldPurgeOldOtdrScanDataFromDb();

			// Reference entities built in this run. Entities that failed during processing are not
			// added.
			List<OtnOtdrScanReferenceEntity> otdrScanRefEntityCurrentList = new ArrayList<OtnOtdrScanReferenceEntity>();

			// The first successful bean is read without a size check, so this method expects a
			// non-empty list. An empty list raises an exception that the outer catch rethrows.
			OtdrScanBean scanBean = successfulOtdrScanBeanList.get(0);
			if (bIsBaselineScanIn && scanBean!=null && scanBean.isRamanOffScan()) {
				otdrDbOpHelper.getOtdrScanReferenceEntity(assocDfIdIn, "BL_RAMAN_OFF");

			}
						
			List<OtnOtdrScanReferenceEntity> otdrScanRefEntityDbCacheList=null;
			// A baseline scan compares against all reference rows of the dark fiber except the
			// Raman-off baseline, which is kept apart. Other scan types compare only against rows
			// of their own type.
			if (bIsBaselineScanIn) {
				otdrScanRefEntityDbCacheList = otdrDbOpHelper.getOtdrScanReferenceEntityByPhyLinkId(assocDfIdIn);
				//Exclude the boff entry if any present
				otdrScanRefEntityDbCacheList.removeIf(entity -> ("BL_RAMAN_OFF".equalsIgnoreCase(entity.getScanType())));
			} else {
				otdrScanRefEntityDbCacheList = otdrDbOpHelper.getOtdrScanReferenceEntity(assocDfIdIn, scanTypeIn);
			}
			
			// Marks every reference row already in the database as PERSISTED. Rows matched by this
			// scan are later switched to MODIFIED_INMEMORY, so any row still PERSISTED after the
			// loop was not refreshed and becomes a candidate for deletion.
			for (OtnOtdrScanReferenceEntity otdrScanRefEnityFromDb : otdrScanRefEntityDbCacheList) {
				otdrScanRefEnityFromDb.setObjectState(ObjectStateEnum.PERSISTED);

			}
			
			// All fiber lengths in this run are converted to this single configured unit before
			// storing, so stored lengths stay comparable.
			String unitToStore = otdrScanConfigUtil.getFiberlengthValueStoreUnit().toUpperCase();
			
			OtnOtdrScanProfileEntity currentOtdrScanProfile = null;
			for (int i = 0; i < successfulOtdrScanBeanList.size(); i++) {
				OtdrScanBean otdrScanBean = successfulOtdrScanBeanList.get(i);
				OtdrScanBean dfOtdrScanBean = updateOtdrScanBeanWithDfData(otdrScanBean, darkFiberView);
				try {

					// The initial value is always overwritten from the bean before it is used.
					long profileIdForScanRefTable = 1;
					String otdrScanProfId = otdrScanBean.getOtdrScanProfileId();
					// Search in standard list
					currentOtdrScanProfile = otdrScanProfileService.getStandardOtdrScanProfile(otdrScanProfId);
					
					LOG.info("processSuccessfulOtdrScanDataForAssociatedDF():processing OtdrScanBean={}", otdrScanBean);

					
					String sourcePort = dfOtdrScanBean.getPort();
					// The source and destination fields come from the bean after it is merged with
					// the dark fiber data, not from the raw scan bean.
					String sourceNeName = dfOtdrScanBean.getNeName();

					String destNeName = dfOtdrScanBean.getDestNeName();
					String destPort = dfOtdrScanBean.getDestPortName();
					// Both NE ids must be numeric strings. A parse failure is caught per bean and
					// marks only that bean's result as failed, not the whole run.
					int srcOtnNeId = Integer.parseInt(dfOtdrScanBean.getOtnNeId());
					int destOtnNeId = Integer.parseInt(dfOtdrScanBean.getDestOtnNeId());
					String portDirectionality = dfOtdrScanBean.getPortDirection();

					// Generating reference ID as DF ID/ source otnneId /source port.
					String scanRef = assocDfIdIn + "/" + srcOtnNeId + "/" + sourcePort;

					LOG.debug(
							"AssocDFId={} ,sourceNeName={} ,SourcePort={} ,destNeName={} ,destPort={} ,portDirection={} ,ScanRef={}",
							assocDfIdIn, sourceNeName, sourcePort, destNeName, destPort, portDirectionality,
							scanRef);
					fiberLength = translateFiberLength(dfOtdrScanBean,unitToStore);
					dfOtdrScanBean.setFiberLength(fiberLength);
					dfOtdrScanBean.setMeasuredUnits(unitToStore);
					
					profileIdForScanRefTable = otdrScanBean.getOtdrScanProfileIdAsLong();
					LOG.info("Building OtdrScanReferenceEntity for DarkFiber={},sourceNeName={},SourcePort={},destNeName={},destPort={}, PortDirection={},ScanType={}, FiberLength={}, ScanProfileId={},scanProfileName={},SorFileName={}, TriggeredBy={}", assocDfIdIn,sourceNeName, sourcePort, destNeName, destPort, portDirectionality, scanTypeIn, fiberLength, profileIdForScanRefTable,otdrScanProfId,otdrScanBean.getTargetFileName(),triggeredBy);
					OtnOtdrScanReferenceEntity scanRefEntity = otdrDbOpHelper.buildOtdrScanReferenceEntity(
							assocDfIdIn, srcOtnNeId, sourcePort, destOtnNeId, destPort, portDirectionality,
							profileIdForScanRefTable, scanTypeIn, scanCompletionTimeIn, fiberLength, scanRef,
							dfOtdrScanBean.getTargetFileName(), triggeredBy);
					
					LOG.debug("Constructed OtnOtdrScanReferenceEntity:{}",scanRefEntity);
					
					// Raman-off scans are stored under their own scan type so they do not
					// overwrite the ordinary baseline reference. Setting it before the cache
					// lookup makes matching use the Raman-off type.
					if (otdrScanBean.isRamanOffScan()) {
						scanRefEntity.setScanType("BL_RAMAN_OFF");
					}
					

					// The match decides between insert and update below. A matched cached row is
					// marked MODIFIED_INMEMORY so the cleanup after the loop keeps it.
					OtnOtdrScanReferenceEntity existingScanRefEntity = getExistingScanRefFromDbCache(scanRefEntity,
									otdrScanRefEntityDbCacheList);
					boolean isNewScanRefEntity = false;
					if (existingScanRefEntity != null) {					
						
					    existingScanRefEntity.setObjectState(ObjectStateEnum.MODIFIED_INMEMORY);
						scanRefEntity.setObjectState(ObjectStateEnum.MODIFIED_INMEMORY);
					} else {
						isNewScanRefEntity = true;
						scanRefEntity.setObjectState(ObjectStateEnum.CREATED_INMEMORY);
					}
					
					if (LOG.isDebugEnabled()) {
						LOG.debug("Otdrscan reference entity status=[New={} ]: ScanReference={}", isNewScanRefEntity,scanRefEntity.printPrimaryKey());
					}
					
					// Not a standard profile
					if(currentOtdrScanProfile==null) { 
						if(isNewScanRefEntity) {
							currentOtdrScanProfile = otdrScanProfileService.createOtdrScanProfile(otdrScanProfileIn,otdrScanBean.getOtdrScanProfileIdAsLong());
							if(currentOtdrScanProfile==null) {
								LOG.error("processSuccessfulOtdrScanDataForAssociatedDF(): Unable to create custom profile...");
							}else {
								LOG.debug("processSuccessfulOtdrScanDataForAssociatedDF(): Custom profile already present in DB.");
							    currentOtdrScanProfile.setObjectState(ObjectStateEnum.CREATED_PERSISTED);
							}
						}
						else {
							LOG.info("processSuccessfulOtdrScanDataForAssociatedDF(): Checking if Custom profile already present in DB...");
							//Get from db.
							OtnOtdrScanProfileEntity prevProfEntity = otdrScanProfileService.getOtdrScanProfileBasedOnProfileId(existingScanRefEntity.getScanProfId());
							if (prevProfEntity!=null) {
								LOG.debug("processSuccessfulOtdrScanDataForAssociatedDF():Custom profile already present in DB.");
								
								if(otdrScanBean.isCustomProfileSupported()) {
									currentOtdrScanProfile = otdrScanProfileService.createOtdrScanProfile(otdrScanProfileIn,otdrScanBean.getOtdrScanProfileIdAsLong(),otdrScanBean.isCustomProfileSupported());
									currentOtdrScanProfile.setProfId(otdrScanBean.getOtdrScanProfileIdAsLong());
									currentOtdrScanProfile.setProfName(otdrScanBean.getOtdrScanProfileId());
									currentOtdrScanProfile.setObjectState(ObjectStateEnum.MODIFIED_PERSISTED);
								}else {
									//previous is custom .. update it .
									if (prevProfEntity.isCustomProfile()) {
										currentOtdrScanProfile=prevProfEntity;
										currentOtdrScanProfile.setProfId(prevProfEntity.getProfId());
										currentOtdrScanProfile.setProfName(prevProfEntity.getProfName());
										LOG.debug("Updating Custom profile:ProfileId={}, ProfileName={}", prevProfEntity.getProfId(),prevProfEntity.getProfName());
										otdrScanProfileService.updateOtdrScanProfile(otdrScanProfileIn,currentOtdrScanProfile,otdrScanBean.isCustomProfileSupported());
										currentOtdrScanProfile.setObjectState(ObjectStateEnum.MODIFIED_PERSISTED);
									
									}
									else {
										if(LOG.isDebugEnabled()) {
											LOG.debug("processSuccessfulOtdrScanData(): Previous is standard profile [ {} ] where as selected is custom profile [{} ]. Hence creating new custom profile for {}",prevProfEntity.getProfId(),otdrScanProfId,scanRefEntity.printPrimaryKey());
										}
										// The previous profile was standard and the new one is
										// custom. The bean's profile id is replaced with the new
										// profile's name so later steps see the created profile.
										currentOtdrScanProfile = otdrScanProfileService.createOtdrScanProfile(otdrScanProfileIn,otdrScanBean.getOtdrScanProfileIdAsLong(),otdrScanBean.isCustomProfileSupported());
										if(currentOtdrScanProfile!=null) {
											LOG.debug("Legacy: Update bean with new otdrScanProfile:{}",currentOtdrScanProfile.getProfName());
											otdrScanBean.setOtdrScanProfileId(currentOtdrScanProfile.getProfName());
										}
										
									}
								}
							}
							else {
								LOG.debug("processSuccessfulOtdrScanDataForAssociatedDF(): Custom profile [ID={}] not present in DB. Creating new one...",existingScanRefEntity.getScanProfId());
								currentOtdrScanProfile = otdrScanProfileService.createOtdrScanProfile(otdrScanProfileIn,otdrScanBean.getOtdrScanProfileIdAsLong());
							}
							if(currentOtdrScanProfile!=null) {
								currentOtdrScanProfile.setObjectState(ObjectStateEnum.CREATED_PERSISTED);
								scanRefEntity.setScanProfId(dfOtdrScanBean.getOtdrScanProfileIdAsLong());
							}
							else {
								LOG.error("processSuccessfulOtdrScanDataForAssociatedDF(): Unable to create custom profile. Not able to set profId in scan reference entity.");
							}
							
						}
						
						// Whichever branch ran, the reference row ends up pointing to the resolved
						// profile's id. If no profile could be resolved, it keeps the id set
						// earlier, if any.
						if (currentOtdrScanProfile != null) {
							LOG.debug("processSuccessfulOtdrScanDataForAssociatedDF(): Updating scan profile id:Bean-> {},currProf->profId={},profName={}",otdrScanBean.getOtdrScanProfileId(),currentOtdrScanProfile.getProfId(),currentOtdrScanProfile.getProfName());
							scanRefEntity.setScanProfId(currentOtdrScanProfile.getProfId());
							
						} else {
							LOG.error("processSuccessfulOtdrScanDataForAssociatedDF(): Unable to create custom profile...");
						}
					}
					else {
						// Standard profiles already exist in the database, so they are only marked
						// as persisted and nothing is written for them.
						currentOtdrScanProfile.setObjectState(ObjectStateEnum.PERSISTED);
						scanRefEntity.setScanProfId(dfOtdrScanBean.getOtdrScanProfileIdAsLong());
					}

					// Added to the current list, which the post-loop steps use to find baseline
					// equivalents and to copy troubleshoot rows.
					scanRefEntity.setObjectState(ObjectStateEnum.CREATED_INMEMORY);
					otdrScanRefEntityCurrentList.add(scanRefEntity);
					
					//Save the last reference to db
					if (isNewScanRefEntity) {
						if (otdrScanBean.isRamanOffScan()) {
							scanRefEntity.setScanType("BL_RAMAN_OFF");
						}
						LOG.debug("Last scan reference not present for {}: {}: {} ", scanRefEntity.getScanRef(),
								scanRefEntity.getPortDirection(), scanRefEntity.getScanType());
						int res = otdrDbOpHelper.insertOtdrScanReferenceTableEntry(scanRefEntity);
						
						scanRefEntity.setObjectState(ObjectStateEnum.CREATED_PERSISTED);
						LOG.debug("{} rows updated for {}: {} :{} ", res, scanRefEntity.getScanRef(),
								scanRefEntity.getPortDirection(), scanRefEntity.getScanType());
					} else {
						LOG.debug("Last scan reference already present: updating OtdrScanReference entry:{}",
								scanRefEntity);
						
				        LOG.debug("Fibercut column status dark fiber {}",scanRefEntity.getFibercutStatus());
					    otdrDbOpHelper.updateOtdrScanReferenceTable(scanRefEntity);
						scanRefEntity.setObjectState(ObjectStateEnum.MODIFIED_PERSISTED);
					}

					OtdrScanResult otdrScanResult = dfOtdrScanBean.getOtdrScanResult();
					// The job status is set per bean. A failure on one bean marks only that bean
					// failed and the loop continues with the next.
					otdrScanResult.updateScanJobStatus(OtdrScannerJobStatusEnum.JOB_COMPLETED);

				}

				catch (Exception e) {
					LOG.error("processSuccessfulOtdrScanDataForAssociatedDF()- Exception occured while processing ",
							dfOtdrScanBean);
					LOG.error("processSuccessfulOtdrScanDataForAssociatedDF():Exception:{} ,ExceptionMessage={}", e.getMessage(),e );
					dfOtdrScanBean.getOtdrScanResult()
							.updateScanJobStatus(OtdrScannerJobStatusEnum.OTDR_SCAN_RESULT_PROC_FAILED);
				}
			} // ..end of for loop

			try {
				boolean bShouldCreateTroubleShootEntries = true;

				// The cleanup below depends on the object states set in the loop. TROUBLESHOOT
				// rows still PERSISTED were not refreshed and are deleted only when purging is
				// configured and no failed scan bean still refers to them. For BASELINE, existing
				// TROUBLESHOOT rows are overwritten with the matching new baseline data.
				if (otdrScanRefEntityDbCacheList.size() > 0) {

					if (scanTypeIn.equals("TROUBLESHOOT")) {
						// Delete old troubleshoot scan reference entries not refreshed by this scan
						bShouldCreateTroubleShootEntries = false;
						for (OtnOtdrScanReferenceEntity scanRefEntity : otdrScanRefEntityDbCacheList) {
							ObjectStateEnum objState = scanRefEntity.getObjectState();
							if (objState == ObjectStateEnum.PERSISTED) {

								if (clearOldScanData) {
									boolean isValidScanRefBeanPresentInDb = isOtdrScanBeanPresentInDb(scanTypeIn,
											scanRefEntity, failedOtdrScanBeanList);
									if (isValidScanRefBeanPresentInDb) {
										LOG.info(
												"processSuccessfulOtdrScanDataForAssociatedDF():OTDR_SCAN_REFERENCE_DELETE_VALID_SKIP: Valid entry, Skip deletion of old scan reference entry:{}",
												scanRefEntity);
									} else {
										
										LOG.info(
												"processSuccessfulOtdrScanDataForAssociatedDF():OTDR_SCAN_REFERENCE_DELETE_APPROVED: Removing old scan reference entry:{}",
												scanRefEntity);
										otdrDbOpHelper.deleteOtdrScanReferenceEntity(scanRefEntity);
									}
								} else {
									if(LOG.isDebugEnabled()) {
										LOG.debug(
											"processSuccessfulOtdrScanDataForAssociatedDF():OTDR_SCAN_REFERENCE_DELETE_CONFIG_SKIP: (Config=false) Skip deletion of old scan reference entry:{}",
											scanRefEntity);
									}
								}
							}
						}
					} else if (scanTypeIn.equals("BASELINE")) {

						for (OtnOtdrScanReferenceEntity scanRefEntity : otdrScanRefEntityDbCacheList) {
							if (scanRefEntity.getScanType().equals("TROUBLESHOOT")) {
								bShouldCreateTroubleShootEntries = false;
								OtnOtdrScanReferenceEntity baselineRefEntity = getEquivalentBaselineEntityForTroubleShootEntity(
										scanRefEntity, otdrScanRefEntityCurrentList);
								if (baselineRefEntity != null) {
									LOG.debug(
											"processSuccessfulOtdrScanDataForAssociatedDF(): Update last scan result with baseline data..");
									scanRefEntity.setFiberLength(baselineRefEntity.getFiberLength());
									scanRefEntity.setTimeStamp(baselineRefEntity.getTimeStamp());
									scanRefEntity.setSorFileName(baselineRefEntity.getSorFileName());
									scanRefEntity.setScanProfId(baselineRefEntity.getScanProfId());
									scanRefEntity.setTriggeredBy(baselineRefEntity.getTriggeredBy());
									otdrDbOpHelper.updateOtdrScanReferenceTable(scanRefEntity);
								}
							} else {
								ObjectStateEnum objState = scanRefEntity.getObjectState();
								if (objState == ObjectStateEnum.PERSISTED) {
									
									if (clearOldScanData) {
										
										boolean isValidScanRefBeanPresentInDb = isOtdrScanBeanPresentInDb(scanTypeIn,scanRefEntity, failedOtdrScanBeanList);
										if (isValidScanRefBeanPresentInDb) {
											LOG.info(
													"processSuccessfulOtdrScanDataForAssociatedDF():OTDR_SCAN_REFERENCE_DELETE_VALID_SKIP: Valid entry, Skip deletion of old baseline scan entry:{}",
													scanRefEntity);
										}else {
											LOG.info(
													"processSuccessfulOtdrScanDataForAssociatedDF():OTDR_SCAN_REFERENCE_DELETE_APPROVED:Removing old baseline scan details entry:{}",
													scanRefEntity);
										    otdrDbOpHelper.deleteOtdrScanReferenceEntity(scanRefEntity);
										}
									}
									else {
										if (LOG.isDebugEnabled()) {
											LOG.debug(
												"processSuccessfulOtdrScanDataForAssociatedDF():OTDR_SCAN_REFERENCE_DELETE_CONFIG_SKIP: (Config=false) Skip deletion of old baseline scan details entry:{}",
												scanRefEntity);
										}
									}
								}
							}

						}
					}
				}

				// When a baseline scan finds no troubleshoot rows for this dark fiber, the
				// baseline rows built in this run are copied as TROUBLESHOOT rows. This gives
				// later troubleshoot scans a starting reference. The same entity objects are
				// relabelled in place, so their scan type is TROUBLESHOOT from here on.
				if (bIsBaselineScanIn && bShouldCreateTroubleShootEntries) {
					LOG.debug(
							"Troubleshoot entries not present. Replicate current baseline scan result as troubleshoot scan result for DarkFiberId:{} :ScanType={}",
							assocDfIdIn, scanTypeIn);
					for (OtnOtdrScanReferenceEntity scanRefEntity : otdrScanRefEntityCurrentList) {
						scanRefEntity.setScanType("TROUBLESHOOT");
						otdrDbOpHelper.insertOtdrScanReferenceTableEntry(scanRefEntity);
					}
				}

			} catch (Exception te) {
				LOG.error("processSuccessfulOtdrScanDataForAssociatedDF()- Post process Otdr scan result failed:{} {}",
						te.getMessage(), te);
				// A failure in post-processing is rethrown, so the result-table update below is
				// skipped. The finally block still runs.
				throw te;
			}
			LOG.info(
					"OtdrScanReference table update completed. Now going to update OtdrScanResult table for DarkFiberId: {} :ScanType={}",
					assocDfIdIn, scanTypeIn);
			try {
				boolean isRamanReadyEnable;
				isRamanReadyEnable = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_BASELINE_SCAN_WITH_RAMAN_PUMPS_TURNED_OFF");
				// The result table is updated under the Raman-off type only when the scan was
				// Raman-off and the system preference allows baseline scans with Raman pumps off.
				if((scanBean!=null) && scanBean.isRamanOffScan() && isRamanReadyEnable) {
                     scanTypeIn = "BL_RAMAN_OFF";
                 }
				// Errors here are logged and not rethrown, because the reference table has already
				// been updated.
				OtdrScanStatusEnum otdrSummaryStatus = otdrScanService.updateOtdrScanResultTableEntry(assocDfIdIn, triggeredBy, false,scanTypeIn,isFiberCutCase);
				LOG.info("OtdrScanResult table update completed for DarkFiberId:{} :ScanType={} ,SummaryStatus={}",
						assocDfIdIn, scanTypeIn, otdrSummaryStatus);

			} catch (Exception e) {
				LOG.error("updateOtdrScanResultTableEntry {}", e.getMessage(), e);
			}
		} catch (Throwable te) {
			LOG.error("processSuccessfulOtdrScanDataForAssociatedDF()- Exception occured:{} {}", te.getMessage(), te);
			throw te;
		}finally {
			// For a Raman-off baseline scan, update the Raman ready status
			OtdrScanBean ramanScanBean=  successfulOtdrScanBeanList.size() > 0 ? successfulOtdrScanBeanList.get(0):null;
			if(ramanScanBean!=null&&"BASELINE".equalsIgnoreCase(ramanScanBean.getScanType())&&ramanScanBean.isRamanOffScan()) {
				otdrScanJobHelper.updateRamanReadyStatus(successfulOtdrScanBeanList);
			}
		}

		LOG.info("OTDRSCAN-STATUS: processSuccessfulOtdrScanDataForAssociatedDF() --end--:");

	}


    /*
     * Builds a dark fiber based OtdrScanBean from the physical connection bean and the dark fiber view.
     */
    private OtdrScanBean updateOtdrScanBeanWithDfData(OtdrScanBean phyConnOtdrScanBean, DarkFiberView darkFiberView) {
        String destNeName;
        String destEmlNeId, srcPortName, destPortName;
        String destOtnNeid = phyConnOtdrScanBean.getDestOtnNeId();
        // We know the directionality. We set the port details acordingly.
        if ("AZTX".equals(phyConnOtdrScanBean.getPortDirection())) {
            // Source ports get "-OUT" and destination ports "-IN" appended to the dark fiber port
            // labels.
            srcPortName = darkFiberView.getaPortLabel() + "-OUT";
            destNeName = darkFiberView.getzNode();
            destPortName = darkFiberView.getzPortLabel() + "-IN";
            destEmlNeId = String.valueOf(darkFiberView.getzEndNeId());
        }
        else {
            srcPortName = darkFiberView.getzPortLabel() + "-OUT";
            destNeName = darkFiberView.getaNode();
            destPortName = darkFiberView.getaPortLabel() + "-IN";
            destEmlNeId = String.valueOf(darkFiberView.getaEndNeId());
        }
        String srcNeModel = getNEModel(phyConnOtdrScanBean.getOtnNeId());
        String destNeModel = getNEModel(phyConnOtdrScanBean.getDestOtnNeId());
        // A null DCM flag on the view counts as no DCM.
        boolean dcmpresent =  Boolean.TRUE.equals(darkFiberView.getDcmpresent());
        LOG.trace(" updateOtdrScanBeanWithDfData dcmpresent {}", dcmpresent);
        // Create a new Dark Fiber based object.
        OtdrScanBean retDfOtdrScanBean = new OtdrScanBean(phyConnOtdrScanBean.getGroup(),
                phyConnOtdrScanBean.getNeId(), phyConnOtdrScanBean.getOtnNeId(), phyConnOtdrScanBean.getNeName(),
                phyConnOtdrScanBean.getSrcNeVersion(), srcNeModel, srcPortName, destEmlNeId, destOtnNeid, destNeModel,
                destNeName, destPortName, phyConnOtdrScanBean.getPortDirection(), phyConnOtdrScanBean.getScanPort(),
                phyConnOtdrScanBean.getOtdrExtPort(), phyConnOtdrScanBean.getScanPort(), false,
                phyConnOtdrScanBean.isCustomProfileSupported());
        retDfOtdrScanBean.setDcmpresent(dcmpresent);
        // The id is narrowed to int before widening to long, so ids beyond int range wrap.
        retDfOtdrScanBean.setConnId((long) darkFiberView.getId().intValue());
        retDfOtdrScanBean.setConnectionName(darkFiberView.getGuiLabel());
        retDfOtdrScanBean.setScanStatus(phyConnOtdrScanBean.getScanStatus());
        retDfOtdrScanBean.setFiberLength(phyConnOtdrScanBean.getFiberLength());
        retDfOtdrScanBean.setMeasuredUnits(phyConnOtdrScanBean.getMeasuredUnits());
        retDfOtdrScanBean.setOtdrScanResult(phyConnOtdrScanBean.getOtdrScanResult());
        retDfOtdrScanBean.setScanCompletionTime(phyConnOtdrScanBean.getScanCompletionTime());
        retDfOtdrScanBean.setTargetFileName(phyConnOtdrScanBean.getTargetFileName());
        retDfOtdrScanBean.setTriggerOnAlarm(phyConnOtdrScanBean.getTriggerOnAlarm());
        retDfOtdrScanBean.setSrcNeVersion(phyConnOtdrScanBean.getSrcNeVersion());
        retDfOtdrScanBean.setCustomProfileSupported(phyConnOtdrScanBean.isCustomProfileSupported());
        retDfOtdrScanBean.setConnectedOtdrPort(phyConnOtdrScanBean.getConnectedOtdrPort());
        // The copy always describes a dark fiber, never a physical connection, whatever the input
        // bean says.
        retDfOtdrScanBean.setPhysicalConnection(false);
        retDfOtdrScanBean.setOtdrScanProfileId(phyConnOtdrScanBean.getOtdrScanProfileId());

        return retDfOtdrScanBean;

    }


    /*
     * This determines whether any OtdrScanBean of the passed list matches the given scan reference entity.
     *
     * @param scanTypeIn @param scanRefEntityIn @param otdrScanBeanListIn @return true if a matching bean is found
     */

    private boolean isOtdrScanBeanPresentInDb(String scanTypeIn, OtnOtdrScanReferenceEntity scanRefEntityIn,
            List<OtdrScanBean> otdrScanBeanListIn) {
        boolean retIsPresent = false;
        LOG.info("isOtdrScanBeanPresentInDb(): -start--ScanType={} ,ScanRefEntity= {} ,OtdrScanBeansCount={}",
                scanTypeIn, scanRefEntityIn, otdrScanBeanListIn.size());

        for (OtdrScanBean failedBean : otdrScanBeanListIn) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("isOtdrScanBeanPresentInDb():processing OtdrScanBean={}", failedBean);
            }
            String sourcePort = failedBean.getPort();
            // Both NE ids must be numeric strings; a non-numeric or null id throws
            // NumberFormatException and aborts the whole search.
            int srcOtnNeId = Integer.parseInt(failedBean.getOtnNeId());
            int destOtnNeId = Integer.parseInt(failedBean.getDestOtnNeId());

            // Map the OTDR port names to the line port names stored in the scan reference.
            sourcePort = sourcePort.replace("OTDRTX", "LINEOUT");
            sourcePort = sourcePort.replace("OTDRRX", "LINEIN");

            // A match needs equal source NE, destination NE, source port and scan type; the first
            // match ends the loop.
            if (scanRefEntityIn.getSourceNeId() == srcOtnNeId && scanRefEntityIn.getDestNeId() == destOtnNeId) {
                if (sourcePort.equals(scanRefEntityIn.getSourcePort())) {
                    if (scanTypeIn.equals(scanRefEntityIn.getScanType())) {
                        retIsPresent = true;
                        if (LOG.isDebugEnabled()) {
                            LOG.debug("isOtdrScanBeanPresentInDb(): Found DB Entry for OtdrScanBean={}", failedBean);
                        }
                        break;
                    }
                }
            }
        }

        LOG.info("isOtdrScanBeanPresentInDb(): -end--{}", retIsPresent);

        return retIsPresent;
    }


    /**
     * Returns the cached scan reference entity with the same scan reference, scan type and port direction.
     *
     * @param scanRefEntityNew
     * @param otdrScanRefEntityDbCacheListOut
     * @return the matching cached entity, or null if none matches
     */
    private OtnOtdrScanReferenceEntity getExistingScanRefFromDbCache(OtnOtdrScanReferenceEntity scanRefEntityNew,
            List<OtnOtdrScanReferenceEntity> otdrScanRefEntityDbCacheListOut) {

        Iterator<OtnOtdrScanReferenceEntity> Iter = otdrScanRefEntityDbCacheListOut.iterator();
        while (Iter.hasNext()) {
            OtnOtdrScanReferenceEntity scanRefEntity = Iter.next();
            // A cached entity matches only on equal scan reference, scan type and port direction;
            // any of these being null on a cached entity throws.
            if (scanRefEntity.getScanRef().equals(scanRefEntityNew.getScanRef())) {
                if (scanRefEntity.getScanType().equals(scanRefEntityNew.getScanType())) {
                    if (scanRefEntity.getPortDirection().equals(scanRefEntityNew.getPortDirection())) {
                        return scanRefEntity;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Returns the corresponding BASELINE scan reference entity from list.
     *
     * @param troubleShootScanRefEntityIn
     * @param scanRefEntityListIn
     * @return the baseline entity, or null if none is found
     */
    private OtnOtdrScanReferenceEntity getEquivalentBaselineEntityForTroubleShootEntity(
            OtnOtdrScanReferenceEntity troubleShootScanRefEntityIn, List<OtnOtdrScanReferenceEntity> scanRefEntityListIn) {

        // The first pass wants a baseline of the same link and same port direction.
        for (OtnOtdrScanReferenceEntity blScanRefEnity : scanRefEntityListIn) {
            if ((blScanRefEnity.getPhyLinkId() == troubleShootScanRefEntityIn.getPhyLinkId())
                    && ("BASELINE".equals(blScanRefEnity.getScanType()))) {
                if (blScanRefEnity.getPortDirection().equals(troubleShootScanRefEntityIn.getPortDirection())) {
                    return blScanRefEnity;
                }
            }
        }

        LOG.debug("getEquivalentBaselineEntityForTroubleShootEntity():No corresponding baseline entry found for {} "
                + " Trying for equivalent entry...", troubleShootScanRefEntityIn);

        // Otherwise look for a baseline of the same link scanned from the opposite end.
        for (OtnOtdrScanReferenceEntity blScanRefEnity : scanRefEntityListIn) {
            if ((blScanRefEnity.getPhyLinkId() == troubleShootScanRefEntityIn.getPhyLinkId())
                    && ("BASELINE".equals(blScanRefEnity.getScanType()))) {
                // The fallback takes a baseline whose source is the troubleshoot scan's
                // destination NE and port, i.e. the same link measured from the far end.
                if (blScanRefEnity.getSourceNeId() == troubleShootScanRefEntityIn.getDestNeId()) {
                    if (blScanRefEnity.getSourcePort().equals(troubleShootScanRefEntityIn.getDestPort())) {
                        return blScanRefEnity;
                    }
                }
            }

        }
        LOG.debug("getEquivalentBaselineEntityForTroubleShootEntity():No equivalent baseline entry found for {}",
                troubleShootScanRefEntityIn);
        return null;
    }


    /*
     * Determines the fiber length from the uploaded SOR file, running the uni-directional analyzer where applicable.
     */
    private Double determineFiberLength(OtdrScanBean otdrScanBeanIn) throws OtdrSORFileEOFKeyNotFoundException {
        LOG.info("determineFiberLength()--start--");
        boolean isBidTsScan=false;
        Double retFiberLength = 0.0;
        LOG.info("OTDRSCANBEAN=[ {} ].",otdrScanBeanIn);
        // Only a scan whose SOR file upload finished is analyzed; any other status logs an error
        // and returns 0.0 without changing the status.
        if (otdrScanBeanIn.getOtdrScanResult().getScanJobStatus() == OtdrScannerJobStatusEnum.SOR_FILE_UPLOAD2OTNE_COMPLETE) {
          boolean otdrUniAnalyzerEnabled = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_ADVANCED_ANALYZER_ENABLED");
          boolean biDirectionalTraceEnabled = Boolean.TRUE
              .equals(otdrScanConfigUtil.getSystemPreferencesValueAsBoolean(
                  "OTDR_ADVANCED_ANALYZER_BIDIRECTIONAL_ANALYSIS"));
          boolean isLicenseValid = false;
          isLicenseValid = wsAuthorizationManager
              .isFADSupportedIntheSystem("wsad_advanced_otdr_event_classification");
          LOG.debug("Is Uni-Direction Enabled: {}, Is Bi-Direction Enabled: {}, ScanType: {}",
              otdrUniAnalyzerEnabled, biDirectionalTraceEnabled, otdrScanBeanIn.getScanType());
          // With the analyzer and bi-directional analysis enabled, troubleshoot scans are bi-directional.
          if (otdrUniAnalyzerEnabled && biDirectionalTraceEnabled
              && otdrScanBeanIn.getScanType().equals("TROUBLESHOOT")) {
            isBidTsScan = true;
            // Mark the bean as a bi-directional troubleshoot scan
            otdrScanBeanIn.setBidTsScan(true);
          }
          boolean isUniRamanScan = false;
          // Only receive directions (ZARX or AZRX) count as uni-directional Raman; a Raman scan on
          // a transmit direction still reaches the analyzer.
          if (otdrScanBeanIn.isUniRamanScan()
              && (otdrScanBeanIn.getPortDirection().equalsIgnoreCase("ZARX")
              || otdrScanBeanIn.getPortDirection().equalsIgnoreCase("AZRX"))) {
            isUniRamanScan = true;
          }
          LOG.debug("Is Bi-Directional Scan: {} isUniRamanScan: {}", isBidTsScan, isUniRamanScan);
          String sorFilePath = otdrScanService.getOtdrScanRepo() + otdrScanBeanIn.getTargetFileName();
          // Start the uni-directional analyzer only for licensed scans that are neither bi-directional,
          // bi-directional troubleshoot nor uni-directional Raman scans.
          if (isLicenseValid && !otdrScanBeanIn.isBidirectional() && !isBidTsScan
              && !isUniRamanScan && otdrUniAnalyzerEnabled) {
            List<String> sorFiles = new ArrayList<String>();
            // Prepare the target sor file name with full path to be sent as a parameter to the executor script
            sorFiles.add(sorFilePath);
            LOG.debug(" determineFiberLength target SOR file Name with path:{}", sorFiles);
            // FASTSCAN runs the "Fast" analyzer and wins over the DarkFiber baseline skip below,
            // so a fast scan is analyzed even on a DarkFiber with bi-analysis enabled.
            if ("FASTSCAN".equalsIgnoreCase(otdrScanBeanIn.getScanType())) {
              executeOtdrAnalyzer("Fast", sorFiles,
                  otdrScanBeanIn.getOtdrScanProfileId(), otdrScanBeanIn.getDcmpresent(), otdrScanBeanIn.isMonOtdr());
              otdrScanBeanIn.setUniDirScan(true);
              // Keyed by port direction, so a later scan with the same direction overwrites the
              // entry; the map lives as long as this job instance.
              otdrAnalyzerList.put(otdrScanBeanIn.getPortDirection(), "Uni");
            }
            // The uni-analyzer is skipped when baselining a DarkFiber with bi-analysis enabled.
            else if (!(biDirectionalTraceEnabled
                && otdrScanBeanIn.getScanType().equals("BASELINE")
                && "DarkFiber".equalsIgnoreCase(otdrScanBeanIn.getCardName()))) {
              LOG.debug("determineFiberLength: Bi direction DF Scan invoked only when Bi-analysis is enabled and Baseline");
              executeOtdrAnalyzer("Uni", sorFiles,
                  otdrScanBeanIn.getOtdrScanProfileId(), otdrScanBeanIn.getDcmpresent(), otdrScanBeanIn.isMonOtdr());
              otdrScanBeanIn.setUniDirScan(true);
              otdrAnalyzerList.put(otdrScanBeanIn.getPortDirection(), "Uni");
              LOG.debug("Setting uni in otdrScanBeanIn :{}", otdrScanBeanIn.toString());
            }
            LOG.debug("target SOR file Name with path:{}", sorFiles);
          }
            // The SOR file is parsed whether or not the analyzer ran above; analyzer selection
            // only adds a side run and never replaces this parse.
            OtdrSorFileProcessor sorFileProcessor = new OtdrSorFileProcessor();
            try {
                LOG.info("determineFiberLength():SorFile={}", sorFilePath);
                sorFileProcessor.processFile(sorFilePath, false);
            } catch (Exception se) {
                LOG.error("determineFiberLength(): Unable to parse SOR file:{} {}", sorFilePath, se);
                otdrScanBeanIn.getOtdrScanResult()
                        .updateScanJobStatus(OtdrScannerJobStatusEnum.SOR_FILE_PARSE_FAILED);
                // A parse failure returns 0.0 after setting SOR_FILE_PARSE_FAILED, so a zero
                // result is ambiguous unless the status is read too.
                return retFiberLength;
            }
            if (sorFileProcessor.getOtdrData() == null) {
                LOG.error("determineFiberLength(): SOR file Processing failed: SorFile={}", sorFilePath);
                otdrScanBeanIn.getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.SOR_FILE_PARSE_FAILED);
                return retFiberLength;
            }

            // The end-of-fiber check also fails while this fixed marker file exists, even when the
            // SOR file has an end-of-fiber event; deleting or creating the file changes the
            // outcome of every scan run by this job.
            File eofFile = new File( "/tmp/eofkey.err");
            LOG.info("is eofkey.sor exists={}",eofFile.exists());

            // A missing end-of-fiber event marks the scan EOF_KEY_EVENT_NOT_FOUND and throws
            // instead of returning 0.0, so callers must treat the exception, not a zero length, as
            // this failure.
            if (sorFileProcessor.getOtdrData().endOfFiberEvent == null || eofFile.exists()) {
                LOG.error("determineFiberLength():EndOfFiber Key Event not found in SorFile={}. Returning {}",
                        sorFilePath, retFiberLength);
                otdrScanBeanIn.getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.EOF_KEY_EVENT_NOT_FOUND);
                throw new OtdrSORFileEOFKeyNotFoundException(OtdrScannerJobStatusEnum.EOF_KEY_EVENT_NOT_FOUND.name());

            } else {
                // Retrieve the Fiber End Distance.
                retFiberLength = sorFileProcessor.getOtdrData().endOfFiberEvent.distance;
                String units = sorFileProcessor.getOtdrData().fixedParamsData.unitOfDistance;
                otdrScanBeanIn.setMeasuredUnits(units);
                // The job history id is stored only on success, so beans that failed parsing or
                // lacked an end-of-fiber event carry no job id from this run.
                otdrScanBeanIn.setJobId(getJobHistoryId());
                otdrScanBeanIn.getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.FIBER_LENGTH_DETERMINED);
            }
        }
        else
        {
            LOG.error("determineFiberLength(): OTDR scan process is not successful on port {}:{} Source port {} connected to OTDR port {} on Physical Connection [{}:{}].",
                otdrScanBeanIn.getNeName(), otdrScanBeanIn.getScanPort(), otdrScanBeanIn.getPort(), otdrScanBeanIn.getConnectedOtdrPort(), otdrScanBeanIn.getConnId(), otdrScanBeanIn.getConnectionName());
        }

        LOG.info("determineFiberLength() --end--:Returning fiberlength {}",retFiberLength);
        return retFiberLength;

    }


    protected void executeScript(String script, String sorFilePath){
    	String otdrAnalysisType = otdrScanConfigUtil.getSystemPreferencesValueAsString("OTDR_ADVANCED_ANALYZER_TYPE");

    	if(LOG.isDebugEnabled()){
    		LOG.debug("OTDR Analysis mode is set to  {} {}", otdrAnalysisType.toUpperCase(), otdrInputParametersPath);
    	}

		try {
			
		    ProcessBuilder processBuilder=null;
		    // Only the "custom" type passes the two threshold preferences, read under names built
		    // from the type, e.g. OTDR_ADVANCED_ANALYZER_CUSTOM_EVENT_THRESHOLD; other types pass
		    // four script arguments.
		    if(otdrAnalysisType.equalsIgnoreCase("custom")){
		    	String otdrEventThreshold = otdrScanConfigUtil.getSystemPreferencesValueAsString("OTDR_ADVANCED_ANALYZER_"+otdrAnalysisType.toUpperCase()+"_EVENT_THRESHOLD");
		    	String otdrEoFThreshold = otdrScanConfigUtil.getSystemPreferencesValueAsString("OTDR_ADVANCED_ANALYZER_"+otdrAnalysisType.toUpperCase()+"_EOF_THRESHOLD");

		    	if(LOG.isDebugEnabled()){
			    	LOG.debug("OTDR Analysis Type: {}, OTDR Event Threshold: {}, OTDR EoF Threshold: {}", otdrAnalysisType.toUpperCase(), otdrEventThreshold, otdrEoFThreshold);
			    }

		    	processBuilder = new ProcessBuilder("/bin/bash", script, UNI_DIR_SCRIPT, sorFilePath, otdrAnalysisType.toUpperCase(), otdrEventThreshold, otdrEoFThreshold);
		    }
		    else{
		    	processBuilder = new ProcessBuilder("/bin/bash", script, UNI_DIR_SCRIPT, sorFilePath, otdrAnalysisType.toUpperCase());
		    }
		    
			Process process = processBuilder.start();
			// Blocks the job thread until the script ends; the exit value is only logged, so a
			// failing script does not change the scan status.
			process.waitFor();

			int exitVal = process.exitValue();
			LOG.debug("Script exit status: {}", exitVal);

		} catch (Exception e) {
			LOG.error("Exception execution script {}",e);
		}
	}


	private Double translateFiberLength(OtdrScanBean otdrScanBeanIn, String unitsToTranslateIn) {
		LOG.info("translateFiberLength()--start--");

		Double retFiberLength = 0.0;

		if (otdrScanBeanIn.getOtdrScanResult()
				.getScanJobStatus() == OtdrScannerJobStatusEnum.FIBER_LENGTH_DETERMINED) {
			// Means something is present to parse
			retFiberLength = otdrScanBeanIn.getFiberLength();
			String units = otdrScanBeanIn.getMeasuredUnits();
			LOG.info("translateFiberLength():OTDRSCANBEAN=[{}].", otdrScanBeanIn);
			String sorFilePath = otdrScanBeanIn.getTargetFileName();
			try {
				// A determined status with a zero length is still treated as a failure and returns
				// 0.0 unconverted, so callers cannot tell it apart from a failed scan.
				if (retFiberLength == 0.0) {
					LOG.error("translateFiberLength():Unable to determine fiberlength from file {} for {}",
							sorFilePath, otdrScanBeanIn);
					return retFiberLength;
				}
				LOG.info("translateFiberLength():Distance measured in {} and to be translated to {} units.", units,
						unitsToTranslateIn);

				if ((units != null) && (units.length() > 0)) {
					units = units.toUpperCase();
				} else {
					// The configured default unit is used when the SOR file carries no unit; it is
					// upper-cased so it matches the case labels in
					// determineFiberLengthConversionFactor.
					units = otdrScanConfigUtil.getFiberlengthValueMeasureUnit().toUpperCase();
					LOG.error(
							"translateFiberLength():Distance measured unit information not present in {} SOR file. Setting to default{} unit. ",
							otdrScanBeanIn.getTargetFileName(), units);
				}
				double fibLenConvFactor = determineFiberLengthConversionFactor(units, unitsToTranslateIn);

				LOG.info("translateFiberLength():Distance measured in {} and to be stored in {} units by multipling {}",
						units, unitsToTranslateIn, fibLenConvFactor);

				// No conversion when the units already match, since the factor table would give
				// 1.0 anyway. The comparison ignores case, but the factor lookup is case-sensitive
				// on unitsToTranslateIn.
				if (!unitsToTranslateIn.equalsIgnoreCase(units)) {
					LOG.info("Converting {} to {} by multiplying {}", retFiberLength, unitsToTranslateIn,
							fibLenConvFactor);
					retFiberLength = retFiberLength * fibLenConvFactor;
					LOG.info("Converted fiberlength value={}", retFiberLength);
				}
				if (retFiberLength > 0) {
					int precision = otdrScanConfigUtil.getFiberlengthValueStorePrecisionValue();
					// Rounding goes through the String form of the double so HALF_UP works on the
					// printed decimal, not on the binary value; e.g. 12.345 at precision 2 gives
					// 12.35. Zero or negative values skip rounding.
					retFiberLength = new BigDecimal(String.valueOf(retFiberLength)).setScale(precision,
							RoundingMode.HALF_UP).doubleValue();
					LOG.info("translateFiberLength():Fiberlength rounded to 2 decimal:{}", retFiberLength);
				}
				LOG.info("translateFiberLength():Fiberlength= {} [SORFile={} ,OTDRSCANBEAN={} ", retFiberLength,
						sorFilePath, otdrScanBeanIn);
				LOG.info("translateFiberLength();Trying to determine distance measured unit...");
			} catch (Exception se) {

				LOG.error("translateFiberLength(): Unable to parse SOR file:{} {}", sorFilePath, se);

			}
			LOG.info("translateFiberLength():Returning fiberlength {}", retFiberLength);
			return retFiberLength;
		} else {
			/**
			 * OTDR scan not succesfull on corresponding port.
			 */
			LOG.error(
					"translateFiberLength(): OTDR scan process is not successful on port {} : " + "{}"
							+ " Source port {} connected to OTDR port {} on Physical Connection [{} : {}].",
					otdrScanBeanIn.getNeName(), otdrScanBeanIn.getScanPort(), otdrScanBeanIn.getPort(),
					otdrScanBeanIn.getConnectedOtdrPort(), otdrScanBeanIn.getConnId(),
					otdrScanBeanIn.getConnectionName());

			return retFiberLength;
		}
	}


	private double determineFiberLengthConversionFactor(String unitsFromSorFile, String unitToStore) {
		double retFactor = 1.0;
		// Unknown source units, unknown targets and same-unit pairs all fall through to a factor
		// of 1.0, so the length is stored unchanged. Labels are exact upper-case strings. "KF"
		// factors are one thousand times the "FT" ones, e.g. 2 KF to MT is 2 * 304.8 = 609.6.
		switch (unitsFromSorFile) {
		case "KM":
			switch (unitToStore) {
			case "MT":
				retFactor = 1000;
				break;
			case "MI":
				retFactor = 0.621371;
				break;
			}
			break;

		case "MT":
			switch (unitToStore) {
			case "KM":
				retFactor = (double) 1 / 1000;
				break;
			case "MI":
				retFactor = 0.000621371;
				break;
			}
			break;
		case "FT":
			switch (unitToStore) {
			case "MT":
				retFactor = 0.3048;
				break;
			case "KM":
				retFactor = 0.0003048;
				break;
			case "MI":
				retFactor = 0.000189394;
				break;
			}
			break;
		case "KF":
			switch (unitToStore) {
			case "MT":
				retFactor = 304.8;
				break;
			case "KM":
				retFactor = 0.3048;
				break;
			case "MI":
				retFactor = 0.189394;
				break;
			}
			break;
		case "MI":
			switch (unitToStore) {
			case "MT":
				retFactor = 1609.344;
				break;
			case "KM":
				retFactor = 1.609344;
				break;
			}
			break;
		default:
			retFactor = 1.0;
		}

		return retFactor;
	}


	private String buildScanReferenceField(long phyLinkIdIn, int sourceNeIdIn, String sourcePortIn) {
		StringBuilder retStr = new StringBuilder();
		// Built as link id, source NE id, then each number from the port label; e.g. link 7, NE 3,
		// port "NA/11-18-2-2" gives "7/3/18/2/2".
		retStr.append(phyLinkIdIn).append("/");
		retStr.append(sourceNeIdIn);
		for (String num : getShelfAndSlotNumbers(sourcePortIn)) {
			retStr.append("/").append(num);
		}
		return retStr.toString();
	}


	// Method to extract all numbers from string
	private static List<String> getShelfAndSlotNumbers(String labelIn) {
		// NA/11-18-2-2
		// [NA, 11-18-2-2]
		String[] res = labelIn.split("/", 2);
		String matchString;
		if (res.length > 1) {
			matchString = res[1];
		} else {
			// Label without an NE name prefix
			matchString = res[0];
		}
		// The part before the first '-' is dropped, so for "NA/11-18-2-2" only "18-2-2" is scanned
		// and the result is [18, 2, 2]. A label with no '-' throws ArrayIndexOutOfBoundsException
		// here.
		matchString = matchString.split("-", 2)[1];
		// [11 ; 18-2-2]
		List<String> numbers = new ArrayList<String>();

		// Create a pattern for digit
		Pattern p = Pattern.compile("\\d+");
		Matcher m = p.matcher(matchString);

		// Find every matching
		// occurrence and collect it
		while (m.find()) {
			numbers.add(m.group());
		}
		return numbers;
	}


	private void setResultForUnImplementedPhysicalConnection(String physicalConnName,
			List<JobHistoryRunDetails> finalResultsOut, List<OtdrScanBean> otdrScanBeans) {
		// Each bean gets its own NOSCAN history row stamped with the current time, so an empty
		// list adds nothing.
		for (OtdrScanBean otdrScanBean : otdrScanBeans) {
			JobHistoryRunDetails jobHistoryRunDetails = new JobHistoryRunDetails();
			jobHistoryRunDetails.setName(otdrScanBean.getNeName());
			jobHistoryRunDetails.setInput(otdrScanBean.getPort());
			jobHistoryRunDetails.setOuput(physicalConnName + " not in implemented state");
			jobHistoryRunDetails.setOutputClass(OtdrScannerJobStatusEnum.NOSCAN.toString());
			jobHistoryRunDetails.setEndTime(new Date());
			finalResultsOut.add(jobHistoryRunDetails);
		}
	}


	/**
	 * Updates the fiber length, span loss and scan time of both directions of a
	 * connection from its baseline scan results, when automatic update is
	 * enabled.
	 *
	 * @param isBaselineScan
	 * @param connId
	 * @param sourceNeid
	 * @param srcNeName
	 * @param destinationNeid
	 * @param destNeName
	 */

	private void updateFiberLength(boolean isBaselineScan, String connId, long sourceNeid, String srcNeName,
			long destinationNeid, String destNeName) throws Exception {
		LOG.debug("Fiber Length start");
		float aztxFiberlength = 0f;
		float azrxFiberlength = 0f;

		float zatxFiberlength = 0f;
		float zarxFiberlength = 0f;

		float aztxSpanloss = 0f;
		float azrxSpanloss = 0f;
		float zatxSpanloss = 0f;
		float zarxSpanloss = 0f;

		// caulculated values..
		float azFiberlength = 0f;
		float zaFiberlength = 0f;
		float azOtdrSpanloss = 0f;
		float zaOtdrSpanloss = 0f;
		int zaPortId = 0;
		int azPortId = 0;
		
		long aztxDateTime = 0;
		long zatxDateTime = 0;
		long azrxDateTime = 0;
		long zarxDateTime = 0;
		String neName = null;

		boolean autoupdateFiberChar = otdrScanConfigUtil
				.getSystemPreferencesValueAsBoolean("OTDR_AUTOMATIC_UPDATE_FIBERLENGTH");
		int fiberLenCalcPrecision = otdrScanConfigUtil.getFiberlengthValueDisplayPrecisionValue();
		Double displayConvFactor = otdrScanConfigUtil.getFiberlengthValueDisplayConvertionFactor();

		// Call modifyFipoerChar service if the scan is baseline scan
		if (isBaselineScan == true && autoupdateFiberChar == true) {
			LOG.debug("Fiber Length update Flow");
			List<OtnOtdrScanReferenceEntity> scanDetailsList = otdrDbOpHelper
					.getOtdrScanReferenceEntity(Long.parseLong(connId), "BASELINE");
			for (OtnOtdrScanReferenceEntity scanEntity : scanDetailsList) {
				String tempvaluesSor = null;
				LOG.debug("scanEntity::{}", scanEntity);
				// Only the TX directions look up a port, so azPortId and zaPortId come only from
				// AZTX and ZATX rows. The RX rows add only their length, span loss and time to the
				// averages.
				switch (scanEntity.getPortDirection().toUpperCase()) {
				case "AZTX":
					String portName = scanEntity.getSourcePort();
					neName = srcNeName;
					aztxFiberlength = OtdrScanUtil.translateFiberLengthDisplay(scanEntity.getFiberLength(),
							displayConvFactor, fiberLenCalcPrecision).floatValue();
					Port port = portMgmtUtil.getPortUsingLabel(neName + "/" + portName);
					if (port != null) {
						azPortId = port.getId();
						tempvaluesSor = getotdrSpanlossandTimefromSORfile(scanEntity.getSorFileName());
						if (null != tempvaluesSor) {
							// The SOR helper returns "loss,time". A missing Total Loss gives the
							// text "null", which makes Float.parseFloat throw and ends the whole
							// update. A missing Summary gives just the time, which is then parsed
							// as the loss.
							String[] result = tempvaluesSor.split(",");
							if (!result[0].isEmpty()) {
								aztxSpanloss = Float.parseFloat(result[0]);
							}
							if (result.length >= 2 && !result[1].isEmpty()) {
								aztxDateTime = Long.parseLong(result[1]);
							}	
						}
					}
					break;
				case "AZRX":
					azrxFiberlength = OtdrScanUtil.translateFiberLengthDisplay(scanEntity.getFiberLength(),
							displayConvFactor, fiberLenCalcPrecision).floatValue();
					tempvaluesSor = getotdrSpanlossandTimefromSORfile(scanEntity.getSorFileName());
					if (null != tempvaluesSor) {
						String[] result = tempvaluesSor.split(",");
						if (!result[0].isEmpty()) {
							azrxSpanloss = Float.parseFloat(result[0]);
						}
						if (result.length >= 2 && !result[1].isEmpty()) {
							azrxDateTime = Long.parseLong(result[1]);
						}
					}
					break;
				case "ZATX":
					neName = destNeName;
					portName = scanEntity.getSourcePort();
					port = portMgmtUtil.getPortUsingLabel(neName + "/" + portName);
					zatxFiberlength = OtdrScanUtil.translateFiberLengthDisplay(scanEntity.getFiberLength(),
							displayConvFactor, fiberLenCalcPrecision).floatValue();
					if (port != null) {
						zaPortId = port.getId();
						tempvaluesSor = getotdrSpanlossandTimefromSORfile(scanEntity.getSorFileName());
						if (null != tempvaluesSor) {
							String[] result = tempvaluesSor.split(",");
							if (!result[0].isEmpty()) {
								zatxSpanloss = Float.parseFloat(result[0]);
							}
							if (result.length >= 2 && !result[1].isEmpty()) {
								zatxDateTime = Long.parseLong(result[1]);
							}
						}
					}
					break;
				case "ZARX":
					zarxFiberlength = OtdrScanUtil.translateFiberLengthDisplay(scanEntity.getFiberLength(),
							displayConvFactor, fiberLenCalcPrecision).floatValue();
					tempvaluesSor = getotdrSpanlossandTimefromSORfile(scanEntity.getSorFileName());
					if (null != tempvaluesSor) {
						String[] result = tempvaluesSor.split(",");
						if (!result[0].isEmpty()) {
							zarxSpanloss = Float.parseFloat(result[0]);
						}
						if (result.length >= 2 && !result[1].isEmpty()) {
							zarxDateTime = Long.parseLong(result[1]);
						}
					}
					break;
				}
			}
			// value av AZ
			azFiberlength = OtdrScanUtil.averagespan(aztxFiberlength, azrxFiberlength);
			// value av due to ZA
			zaFiberlength = OtdrScanUtil.averagespan(zatxFiberlength, zarxFiberlength);

			azOtdrSpanloss = OtdrScanUtil.averagespan(aztxSpanloss, azrxSpanloss);
			zaOtdrSpanloss = OtdrScanUtil.averagespan(zatxSpanloss, zarxSpanloss);
			// Prefer the TX scan time, fall back to the RX scan time
			long azDateTime = (aztxDateTime != 0) ? aztxDateTime : azrxDateTime;
			long zaDateTime = (zatxDateTime != 0) ? zatxDateTime : zarxDateTime;

			LOG.debug("aztxDateTime:: {}:::zatxDateTime: {} azrxDateTime:: {}:::zarxDateTime: {} ", aztxDateTime,
					zatxDateTime, azrxDateTime, zarxDateTime);
			LOG.debug("az_otdr_spanloss:: {}:::aztx_spanloss: {} azrx_spanloss :{}", azOtdrSpanloss, aztxSpanloss,
					azrxSpanloss);
			LOG.debug("za_otdr_spanloss:: {}:::zatx_spanloss: {} zarx_spanloss {}", zaOtdrSpanloss, zatxSpanloss,
					zarxSpanloss);
			LOG.debug("az_fiberlength:: {}:::aztx_fiberlength {}:::azrx_fiberlength::{}", azFiberlength,
					aztxFiberlength, azrxFiberlength);
			LOG.debug("za_fiberlength:: {}:::zatx_fiberlength {}:::zarx_fiberlength::{}", zaFiberlength,
					zatxFiberlength, zarxFiberlength);
			// called only for port Monitored
			if (azPortId == 0 || zaPortId == 0) {
				for (OtnOtdrScanReferenceEntity scanEntity : scanDetailsList) {
					LOG.debug("scanEntity for MonOTDR ::{} ", scanEntity);
					if (scanEntity.getSourcePort().indexOf("LINE-IN") >= 0) {
						if (scanEntity.getSourceNeId() == sourceNeid) {
							neName = srcNeName;
						} else if (scanEntity.getSourceNeId() == destinationNeid) {
							neName = destNeName;
						}
						String orgPortname = scanEntity.getSourcePort();
						String portName = orgPortname.substring(0, orgPortname.indexOf("-IN"));
						LOG.debug("neName ::{} portName::{} ", neName, portName);
						Port port = portMgmtUtil.getPortUsingLabel(neName + "/" + portName);
						if (port != null) {
							if (scanEntity.getSourceNeId() == sourceNeid) {
								azPortId = port.getId();
							} else if (scanEntity.getSourceNeId() == destinationNeid) {
								zaPortId = port.getId();
							}
						}
					}
				}
			}
			LOG.debug("az_port_id {} ,azDateTime{} ", azPortId, azDateTime);
			// Both directions are always written, even when a port id is still 0 because no port
			// was found.
			modifyOtsFiberCharService.modifyOtdrFiberCharacteristics(azPortId, azFiberlength,
					FiberLengthSource.FiberLengthSource_scan, azOtdrSpanloss, azDateTime);
			LOG.debug("zaPortId {},zaDateTime{}", zaPortId, zaDateTime);
			modifyOtsFiberCharService.modifyOtdrFiberCharacteristics(zaPortId, zaFiberlength,
					FiberLengthSource.FiberLengthSource_scan, zaOtdrSpanloss, zaDateTime);
			LOG.debug("after:::modifyOtsFiberCharService");
		}
	}


	/**
	 * Returns "" when the file yields nothing or reading fails, never null. Only the first Summary
	 * and FxdParams entries are read.
	 */
	private String getotdrSpanlossandTimefromSORfile(String sorfilename) {
		StringBuilder result = new StringBuilder();
		try {
			Map<String, List<Map<String, Object>>> sorDataMap = otdrScanService.getSorData(sorfilename);
			List<Map<String, Object>> summaryData = null;
			List<Map<String, Object>> fixedParamData = null;
			LOG.debug("otdrData::{} otdrData.keyEvents::{}", sorDataMap, sorDataMap.get("keyEvents"));
			summaryData = sorDataMap.get("Summary");
			LOG.debug("summaryData:::{}", summaryData);
			if (null != summaryData) {

				Map<String, Object> summaryMap = summaryData.get(0);
				if (null != summaryMap) {
					String totalloss = (String) summaryMap.get("Total Loss");
					LOG.debug("totalloss:::{}", totalloss);
					result.append(totalloss);
					result.append(",");
				}

			}
			LOG.debug("FxdParams ::{}", sorDataMap.get("FxdParams"));
			fixedParamData = sorDataMap.get("FxdParams");
			if (null != fixedParamData) {

				Map<String, Object> fixedMap = fixedParamData.get(0);
				if (null != fixedMap) {
					String datetime = (String) fixedMap.get("Date Time");
					LOG.debug("datetime ::{}", datetime);
					result.append(datetime);

				}

			}

		} catch (Exception e) {
			LOG.error("Exception ::{}", e);
		}

		return result.toString();
	}


	/**
	 * Build OtdrScanBean list with one entry per profile for each connected
	 * OtdrScanBean, followed by one "AllProfiles" entry that needs no scan.
	 * 
	 * @param otdrScanBeanList
	 * @return
	 */
	private List<OtdrScanBean> buildOtdrScanListForMultiProfile(List<OtdrScanBean> otdrScanBeanList) {
		List<OtdrScanBean> scanBeanList = new ArrayList();
		OtdrScanBean otdrScanBean;
		if (otdrScanBeanList != null) {
			otdrScanBeanList.stream().forEach(scanList -> {

				// OTDRM packs get 4 profiles and all others get 6; a 1830ONE source NE model
				// always gets 4.
				int profileRange = scanList.getConnectedOtdrPack().equals("OTDRM") ? 4 : 6;
				// For 1830ONE profile range will be four.
				if (is1830ONE(scanList.getSrcNeModel())) {
					profileRange = 4;
				}
				LOG.debug("connectedOtdrPack profileRange = {}", profileRange);

				IntStream.range(0, profileRange).forEach(index -> {

					OtdrScanBean otdrScanBean1 = buildMultiScanData(scanList, "PROFILE" + (index + 1));
					otdrScanBean1.setConnectedOtdrPack(
							otdrScanJobHelper.getConnectedPack(scanList.getConnectedOtdrPack()));
					otdrScanBean1.setReScan(false);
					scanBeanList.add(otdrScanBean1);
				});
			});
			// The trailing "AllProfiles" entry is built from the first input bean only and is
			// marked as needing no scan. An empty input list throws here; a null input returns an
			// empty list.
			otdrScanBean = buildMultiScanData(otdrScanBeanList.get(0), "AllProfiles");
			otdrScanBean.setConnectedOtdrPack(
					otdrScanJobHelper.getConnectedPack(otdrScanBeanList.get(0).getConnectedOtdrPack()));
			otdrScanBean.setReScan(false);
			otdrScanBean.setScanRequired(false);
			scanBeanList.add(otdrScanBean);
		}
		return scanBeanList;
	}


	/**
	 * Both list builders delegate to the same otdrProfileScannersList call and differ only in
	 * name. The ArrayList created first is replaced by that call's result.
	 */
	private List<OtdrScanner> buildOtdrScanMultiPrfoileList(List<OtdrScanBean> scanBeanList, OtdrScanProfile profile) {
		List<OtdrScanner> scannerList = new ArrayList();
		scannerList = otdrProfileScannersList(scanBeanList, profile);
		return scannerList;
	}


	private List<OtdrScanner> buildOtdrScanSinglePrfoileList(List<OtdrScanBean> scanBeanList, OtdrScanProfile profile) {
		List<OtdrScanner> scannerList = new ArrayList();
		scannerList = otdrProfileScannersList(scanBeanList, profile);
		return scannerList;
	}


	private List<OtdrScanBean> getOtdrScanBeanBasedOnDirection(List<OtdrScanBean> otdrScanBeanList, String scanDirection) {
		// Direction matching ignores case, unlike the exact matching in buildMultiAnalyzerData.
		return otdrScanBeanList.stream().filter(direction -> direction.getPortDirection().equalsIgnoreCase(scanDirection)).collect(Collectors.toList());
	}


	// MultiScan-Uni
	// This is for multi scan and uni directional
	private int otdrMultiSorFile(String analyzerMode, String direction, List<String> sorFilePath, String profileFileName) {
		// Stays -1 if the analyzer throws, and that is what the caller then gets.
		int val = -1;
		try {
			//analyze the trace and generate the updated SOR file
			val = executeOtdrAnalyzer(analyzerMode, sorFilePath, profileFileName, false, false);
			// The direction is recorded only after the analyzer returns, and only for the four
			// known directions; others are ignored.
			switch (direction) {
			case "AZTX":
				otdrAnalyzerList.put("AZTX", "MultiScan-Uni");
				break;
			case "ZARX":
				otdrAnalyzerList.put("ZARX", "MultiScan-Uni");
				break;
			case "ZATX":
				otdrAnalyzerList.put("ZATX", "MultiScan-Uni");
				break;
			case "AZRX":
				otdrAnalyzerList.put("AZRX", "MultiScan-Uni");
				break;
			default:
				break;
			}
		} catch (Exception e) {
			LOG.error("analyzeAndGenerateUpdatedSorFile {} {} - Caught exception -", otdrAnalyzerScriptPath, sorFilePath,
					e);
			return val;
		}
		return val;
	}


	private void updateUserProfile(String profile, OtdrScanProfile scanProfile) {
		List<OtdrParameter> paramList = scanProfile.getParamList();
		LOG.debug("paramList size = {}, profile = {} ", paramList.size(), profile);
		// The size is read again on each pass, so appended parameters are also visited. Each
		// non-null value other than the profile (case-insensitive) adds one more
		// "otdrScanProfileId" entry.
		for (int i = 0; i < paramList.size(); i++) {
			// "ALLPROFILES" values also get an entry naming the requested profile.
			if (paramList.get(i).getValue() != null && paramList.get(i).getValue().equalsIgnoreCase("ALLPROFILES")) {
				OtdrParameter newOtdrParam = new OtdrParameter();
				newOtdrParam.setName("otdrScanProfileId");
				newOtdrParam.setValue(profile);
				newOtdrParam.setIsModified(true);
				paramList.add(newOtdrParam);
				scanProfile.setParamList(paramList);
			} else if (paramList.get(i).getValue() != null && !paramList.get(i).getValue().equalsIgnoreCase(profile)) {
				OtdrParameter newOtdrParam = new OtdrParameter();
				newOtdrParam.setName("otdrScanProfileId");
				newOtdrParam.setValue(profile);
				newOtdrParam.setIsModified(true);
				paramList.add(newOtdrParam);
				scanProfile.setParamList(paramList);
			}
		}
	}


	private Map otdrProfileScanBeanList(List<OtdrScanBean> otdrScanBeans, Boolean scanValue) {
		// Insertion order keeps directions in first-seen order; repeats collapse to one key, and
		// unknown directions are left out.
		Map<String, Boolean> profileScanList = new LinkedHashMap<>();
		// Only beans whose rescan flag equals scanValue are counted.
		otdrScanBeans.stream().filter(s -> s.isReScan() == scanValue)
				.forEach(f -> {
					if (f.getPortDirection().equalsIgnoreCase("AZTX")) {
						profileScanList.put("AZTX", true);
					} else if (f.getPortDirection().equalsIgnoreCase("AZRX")) {
						profileScanList.put("AZRX", true);
					} else if (f.getPortDirection().equalsIgnoreCase("ZATX")) {
						profileScanList.put("ZATX", true);
					} else if (f.getPortDirection().equalsIgnoreCase("ZARX")) {
						profileScanList.put("ZARX", true);
					}
				});
		return profileScanList;
	}


	/**
	 * @param aEndProfId
	 * @param zEndProfId
	 * @return true if the A or Z end profile is ALLPROFILE
	 */
	private Boolean isMultiProfile(String aEndProfId, String zEndProfId) {

		// Either id may be null; a null id counts as not multi-profile.
		Optional<String> aEndProfile = Optional.ofNullable(aEndProfId);
		Optional<String> zEndProfile = Optional.ofNullable(zEndProfId);
		Boolean isAEndMultiProfile = false;
		Boolean isZEndMultiProfile = false;

		//Check if A/Z End profile is AllProfile
		isAEndMultiProfile = (aEndProfile.isPresent() && aEndProfile.get().equalsIgnoreCase("ALLPROFILE")) ? true : false;
		isZEndMultiProfile = (zEndProfile.isPresent() && zEndProfile.get().equalsIgnoreCase("ALLPROFILE")) ? true : false;

		if (isAEndMultiProfile || isZEndMultiProfile)
			return true;

		return false;
	}


	private Map<String, List<OtdrScanBean>> otdrAllProfileBeanList(List<OtdrScanBean> otdrScanBeans) {
		// Keeps bidirectional beans and every first scan, dropping one-way rescans, grouped by
		// exact port direction string.
		return otdrScanBeans.stream().filter(f -> f.isBidirectional() || !f.isReScan()).collect(Collectors.groupingBy(OtdrScanBean::getPortDirection));
	}


	private List<OtdrScanBean> otdrSingleProfileBeanList(List<OtdrScanBean> otdrScanBeans) {
		// Keep the rescanned beans that have no trace combiner result yet
		return otdrScanBeans.stream().filter(f -> f.isReScan() == true).filter(f1 -> f1.getOtdrScanResult().getScanJobStatus() != OtdrScannerJobStatusEnum.TRACE_COMBINER_PROFILE_FAIL && f1.getOtdrScanResult().getScanJobStatus() != OtdrScannerJobStatusEnum.TRACE_COMBINER_PROFILE_SUCCESS).collect(Collectors.toList());
	}


	private List<OtdrScanBean> otdrDfSingleProfileBeanList(List<OtdrScanBean> otdrScanBeans) {
		// Card name matching "DarkFiber" ignores case; non-rescans are dropped.
		return otdrScanBeans.stream().filter(f -> f.isReScan() && f.getCardName().equalsIgnoreCase("DarkFiber")).collect(Collectors.toList());
	}


	/**
	 * Return codes: 1 single profile or trace combiner success, 2 all profile analysis,
	 * 3 trace combiner or stitcher failure, 4 trace stitcher success.
	 */
	private Integer buildMultiAnalyzerData(Map<String, List<OtdrScanBean>> otdrAllProfileList, String direction) {
		List<OtdrScanBean> otdrScanBeanList = new ArrayList<>();
		otdrScanBeanList = otdrAllProfileList.get(direction).stream().collect(Collectors.toList());

		LOG.debug("************buildMultiAnalyzerData Start ************");
		// Filter the list based on Port direction
		List<OtdrScanBean> scanBeanPerDirection = otdrScanBeanList.stream().filter(p -> p.getPortDirection().equals(direction)).collect(Collectors.toList());
		// A target file name containing "-AllProfiles-" sends the whole direction down the
		// all-profile path below, skipping the trace combiner.
		boolean containsAllProfiles = otdrScanBeanList.stream().anyMatch(a -> a.getTargetFileName().contains("-AllProfiles-"));
		scanBeanPerDirection.stream().forEach(bean -> LOG.debug("Scan Direction = {}", bean.getPortDirection()));
		LOG.debug("Size of scanBeanPerDirection = {} containsAllProfiles = {}, direction = {}", scanBeanPerDirection.size(), containsAllProfiles, direction);
		LOG.debug("scanBeanPerDirection = {}", scanBeanPerDirection);

		// This check separates the single and multi scan from the All profile scan.
		if (!containsAllProfiles) {
			// Two beans in a direction means one low-range scan plus one bidirectional rescan at
			// the high range; both file names are needed or the result is 3.
			if (scanBeanPerDirection.size() == 2) {
				String lowestProfileScan = otdrScanBeanList.stream()
						.filter(bean -> bean.isLoweRangeScan() && bean.getPortDirection().equals(direction))
						.map(file -> file.getTargetFileName())
						.findFirst()
						.orElse(null);

				String highestProfileScan = otdrScanBeanList.stream()
						.filter(bean -> bean.isBidirectional() && bean.isReScan() && bean.getPortDirection().equals(direction))
						.map(file -> file.getTargetFileName())
						.findFirst()
						.orElse(null);

				List<OtdrScanBean> highOtdrBean = otdrScanBeanList.stream()
						.filter(bean -> bean.isBidirectional() && bean.isReScan() && bean.getPortDirection().equals(direction))
						.collect(Collectors.toList());
				LOG.debug("if scanBeanPerDirection.size==2 lowestProfileScan = {} highestProfileScan = {}}", lowestProfileScan, highestProfileScan);
				if (lowestProfileScan != null && highestProfileScan != null) {
					// The first bean of the direction is passed in whichever of the two it is.
					int buildStatus = buildTraceCombiner(lowestProfileScan, highestProfileScan, scanBeanPerDirection.get(0), null);
					LOG.debug("Status = {}", buildStatus);
					if (buildStatus == 0) {
						// set the higher range profile "result" field with "TRACE_COMBINER_PROFILE_SUCCESS"
						highOtdrBean.get(0).getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.TRACE_COMBINER_PROFILE_SUCCESS);
						// set Boolean flag as true to know trace combiner executed successfully
						otdrScanBeanList.stream().filter(p -> p.isScanRequired() == false && p.getPortDirection().equals(direction))
								.findFirst()
								.ifPresent(p -> p.setValidBidScan(true));
						return 1;
					}
					LOG.debug("Higher Scan Bean = {}", highOtdrBean.get(0));
					// set the higher range result field with "TRACE_COMBINER_PROFILE_FAIL" status
					highOtdrBean.get(0).getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.TRACE_COMBINER_PROFILE_FAIL);
					return 3;
				}
				return 3;
			} else if (scanBeanPerDirection.size() == 3) {
				String highestProfileScan = otdrScanBeanList.stream()
						.filter(bean -> bean.isBidirectional() && bean.isReScan() && bean.getPortDirection().equals(direction))
						.map(file -> file.getTargetFileName())
						.findFirst()
						.orElse(null);

				List<OtdrScanBean> highOtdrBean = otdrScanBeanList.stream()
						.filter(bean -> bean.isBidirectional() && bean.isReScan() && bean.getPortDirection().equals(direction))
						.collect(Collectors.toList());

				List<String> sorFiles = otdrScanBeanList.stream()
						.filter(bean -> bean.isBidirectional() && bean.getPortDirection().equals(direction))
						.map(file -> file.getTargetFileName())
						.collect(Collectors.toList());
				LOG.debug("sorFiles: {}", sorFiles);
				// remove the high range sor files from generated files list
				sorFiles.removeIf(sorFile -> sorFile.equals(highestProfileScan));
				if (sorFiles.size() == 2) {
					int buildStatus = buildTraceCombiner(sorFiles.get(0), highestProfileScan, scanBeanPerDirection.get(0), sorFiles.get(1));
					LOG.debug("Status = {}", buildStatus);
					if (buildStatus == 0) {
						// set the higher range profile "result" field with "TRACE_COMBINER_PROFILE_SUCCESS"
						highOtdrBean.get(0).getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.TRACE_COMBINER_PROFILE_SUCCESS);
						// set Boolean flag as true to know trace combiner executed successfully
						otdrScanBeanList.stream().filter(p -> p.isScanRequired() == false && p.getPortDirection().equals(direction))
								.findFirst()
								.ifPresent(p -> p.setValidBidScan(true));
						return 1;
					}
					LOG.debug("Higher Scan Bean = {}", highOtdrBean.get(0));
					// set the higher range result field with "TRACE_COMBINER_PROFILE_FAIL" status
					highOtdrBean.get(0).getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.TRACE_COMBINER_PROFILE_FAIL);
					return 3;
				}
				return 3;
			} else {
				// One bean, or more than three, leaves nothing to combine and counts as success.
				return 1;
			}
		}
		int status = 2;
		String allProfileFileName = "";
		otdrScanBeanList = otdrAllProfileList.get(direction).stream().collect(Collectors.toList());

		List<String> otdrScanFileList = new ArrayList<>();
		LOG.debug("buildMultiAnalyzerData  otdrAllProfileList = {} otdrScanFileList = {}", direction, otdrScanFileList);
		// Empty target names are dropped, so "last" below means the last non-empty name.
		otdrScanFileList = otdrAllProfileList.get(direction).stream().filter(f -> f.getTargetFileName().length() > 0).map(file -> file.getTargetFileName()).collect(Collectors.toList());
		LOG.debug("buildMultiAnalyzerData  Direction = {} otdrScanFileList = {}", direction, otdrScanFileList);

		// Between 1 and 7 beans, the last file name is taken as the all-profile file and the rest
		// as the multi-scanned traces. For example, names [a, b, c] give profile c and traces [a,
		// b].
		if (otdrScanBeanList.size() >= 1 && otdrScanBeanList.size() <= 7) {
			// The last file is the all profile file, the rest are the multi scanned files
			allProfileFileName = otdrScanFileList.get(otdrScanFileList.size() - 1); // this is all profile file
			otdrScanFileList.remove(otdrScanFileList.size() - 1);

			LOG.debug("invokeMultiTraceAnalyzer  allProfileFileName = {}, direction = {}", allProfileFileName, direction);

			// With only the all-profile file left there are no traces to analyse, so status stays
			// 2.
			if (otdrScanFileList.size() >= 1) {
				status = otdrMultiSorFile("Multi", direction, otdrScanFileList, allProfileFileName);
				// The analyzer's 0 becomes 4; any other value, including -1 from an exception,
				// becomes 2.
				status = (status == 0) ? 4 : 2;
			}
			LOG.debug("invokeMultiTraceAnalyzer status = {}", status);
		} else if (otdrScanFileList.size() == 0) {
			status = 3;
		}
		LOG.debug("************buildMultiAnalyzerData End ************");
		return status;
	}


	private void buildUniOrBiOrAnalyzerData( List<OtdrScanBean> otdrScanBeans,
                                             Boolean isNormalScan,
                                             OMSJobExecutionContext omsJobExecutionContext) {
        LOG.info("****invokeBiOrUniDirectionalAnalyzer****");
		boolean isLicenseValid = false;
		isLicenseValid = wsAuthorizationManager.isFADSupportedIntheSystem("wsad_advanced_otdr_event_classification");
		LOG.debug("buildUniOrBiOrAnalyzerData  Operate -standard: {}", isLicenseValid);
		if(!isLicenseValid){
			return;
		}
        Boolean otdrBiDirectionalTraceEnabled = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_ADVANCED_ANALYZER_BIDIRECTIONAL_ANALYSIS");
        Boolean analyzerEnabled = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_ADVANCED_ANALYZER_ENABLED");
        LOG.debug("analyzerEnabled = {} , otdrBiDirectionalTraceEnabled = {}", analyzerEnabled, otdrBiDirectionalTraceEnabled);
        otdrScanBeans.stream().forEach(beanData -> LOG.debug("Bean Data = {}", beanData));
        // Fast scan is decided from the first bean only, and it switches off both analyzer flags
        // for the whole batch. After that no bean is analyzed and no fiber length is calculated.
        if(otdrScanBeans.get(0) != null && otdrScanConfigUtil.isScanTypeFastScan(otdrScanBeans.get(0))) {
        	otdrBiDirectionalTraceEnabled = false;
        	analyzerEnabled = false;
        }
        if (otdrScanBeans != null) {
            List<OtdrScanBean> azScanList = new ArrayList<>();
            List<OtdrScanBean> zaScanList = new ArrayList<>();
            for(OtdrScanBean otdrScanBean : otdrScanBeans) {
                // Only beans whose SOR file was uploaded are grouped. Any other bean, or one with
                // an unknown port direction, is dropped here and gets no analysis and no fiber
                // length.
                if (otdrScanBean.isSorFileUploaded()) {
                    switch (otdrScanBean.getPortDirection()) {
                        case "AZTX":
                        case "AZRX":
                            azScanList.add(otdrScanBean);
                            break;
                        case "ZATX":
                        case "ZARX":
                            zaScanList.add(otdrScanBean);
                            break;
                        default:
                            // do nothing
                    }
                }
            }
            // The fiber type set is an instance field, so it is reset before refilling. Otherwise
            // fiber types from an earlier call on this job would be carried into the connection
            // update at the end.
            if((Boolean.TRUE.equals(analyzerEnabled) && Boolean.TRUE.equals(otdrBiDirectionalTraceEnabled))) {
                distinctFiberTypeSet = new HashSet<>();
                getFiberTypeFromList();
                LOG.debug("otdrScanJob before scan distinctFiberTypeSet {}, propertiesFileFiberTypeMap: {} ", distinctFiberTypeSet, propertiesFileFiberTypeMap);
            }

            LOG.debug("azScanList = {} ", azScanList);
            LOG.debug("zaScanList = {} ", zaScanList);

            // This is the DarkFiber baseline case. When there is one AZ bean and one ZA bean, the
            // two transmit traces from opposite ends are analyzed as a single bi-directional pair
            // under "AZ".
            if ("DarkFiber".equalsIgnoreCase(otdrScanBeans.get(0).getCardName()) &&
                "BASELINE".equalsIgnoreCase(otdrScanBeans.get(0).getScanType()) &&
                Boolean.TRUE.equals(analyzerEnabled) &&
                Boolean.TRUE.equals(otdrBiDirectionalTraceEnabled)) {

                LOG.debug("buildUniOrBiOrAnalyzerData: New DarkFiber-specific bi-directional case");

                List<OtdrScanBean> dfBiScanList = new ArrayList<>();
                dfBiScanList.addAll(azScanList);
                dfBiScanList.addAll(zaScanList);

                // This needs exactly one bean per side. Any other count falls through to the
                // per-direction handling below.
                if (azScanList.size() == 1 && zaScanList.size() == 1) {
                    String azTx = azScanList.stream()
                            .filter(m -> m.getPortDirection().equals("AZTX"))
                            .map(OtdrScanBean::getTargetFileName)
                            .findFirst()
                            .orElse(null);
                    String zaTx = zaScanList.stream()
                            .filter(m -> m.getPortDirection().equals("ZATX"))
                            .map(OtdrScanBean::getTargetFileName)
                            .findFirst()
                            .orElse(null);

                    LOG.debug("buildUniOrBiOrAnalyzerData: DarkFiber detected \u2192 azTx={}, zaTx={}", azTx, zaTx);

                    // If either side is not a TX bean (for example, the AZ bean is AZRX), its file
                    // name is null and the beans fall through to the normal handling. When both
                    // are present, the method returns early so the per-direction blocks below do
                    // not analyze the same beans again.
                    if (azTx != null && zaTx != null) {
                        LOG.debug("buildUniOrBiOrAnalyzerData: merge azScanList and zaScanList to dfBiScanList ==>{}", dfBiScanList.toString());
                        otdrUniOrBiSorFile(dfBiScanList, "AZ", isNormalScan, azTx, zaTx);
                        dfBiScanList.forEach(otdrScanBean -> {
                            calFiberLength(otdrScanBean, omsJobExecutionContext);
                        });
                        return;
                    }
                }
            }

            // Bi-directional Trace Scan : two scan data and bi-directional analysis on
            if(azScanList.size() == 2 && Boolean.TRUE.equals(analyzerEnabled) && Boolean.TRUE.equals(otdrBiDirectionalTraceEnabled)) {
                String aztx = azScanList.stream().filter(m -> m.getPortDirection().equals("AZTX")).map(OtdrScanBean::getTargetFileName)
                        .findFirst().orElse(null);
                String azrx = azScanList.stream().filter(m -> m.getPortDirection().equals("AZRX")).map(OtdrScanBean::getTargetFileName)
                        .findFirst().orElse(null);
                LOG.debug("aztx = {}, azrx = {}", aztx, azrx);
                otdrUniOrBiSorFile(azScanList, "AZ", isNormalScan, aztx, azrx);
                // calculate fiberlength
                azScanList.forEach(otdrScanBean -> {
                    calFiberLength(otdrScanBean, omsJobExecutionContext);
                });
            } else if (Boolean.TRUE.equals(analyzerEnabled)) {
                azScanList.forEach(otdrScanBean -> {
                    if (!otdrScanBean.isUniDirScan() && isNormalScan) {
                        otdrUniOrBiSorFile(Collections.singletonList(otdrScanBean), "AZ", isNormalScan,
                                otdrScanBean.getTargetFileName());
                    }
                    calFiberLength(otdrScanBean, omsJobExecutionContext);
                });
            }

            LOG.debug("zaScanList = {}", zaScanList);
            // This mirrors the AZ handling: ZATX first, ZARX second.
            if(zaScanList.size() == 2 && Boolean.TRUE.equals(analyzerEnabled) && Boolean.TRUE.equals(otdrBiDirectionalTraceEnabled)) {
                String zatx = zaScanList.stream().filter(m -> m.getPortDirection().equals("ZATX")).map(OtdrScanBean::getTargetFileName)
                        .findFirst().orElse(null);
                String zarx = zaScanList.stream().filter(m -> m.getPortDirection().equals("ZARX")).map(OtdrScanBean::getTargetFileName)
                        .findFirst().orElse(null);
                LOG.debug("zatx = {}, zarx = {}", zatx, zarx);
                otdrUniOrBiSorFile(zaScanList, "ZA", isNormalScan, zatx, zarx);
                zaScanList.forEach(otdrScanBean -> {
                    calFiberLength(otdrScanBean, omsJobExecutionContext);
                });
            } else if (Boolean.TRUE.equals(analyzerEnabled)) {
                zaScanList.forEach(otdrScanBean -> {
                    if (!otdrScanBean.isUniDirScan() && isNormalScan) {
                        otdrUniOrBiSorFile(Collections.singletonList(otdrScanBean), "ZA", isNormalScan,
                                otdrScanBean.getTargetFileName());
                    }
                    calFiberLength(otdrScanBean, omsJobExecutionContext);
                });
            }
            if (otdrScanBeans.get(0) != null && 
            		Boolean.TRUE.equals(analyzerEnabled) && Boolean.TRUE.equals(otdrBiDirectionalTraceEnabled)){
            	
            	// The distinct fiber types are joined with ", ", for example {"G652","G655"} gives
            	// "G652, G655". The connection row is written only when at least one type was
            	// collected.
            	String updateFiberTypeStr = String.join(", ", distinctFiberTypeSet);
                if(updateFiberTypeStr.length() > 0) {
                Long connectionId = otdrScanBeans.get(0).getConnId();
                    LOG.debug("otdrScanJob after scan updateFiberTypeStr : {}, connectionId : {}", 
                    		updateFiberTypeStr, connectionId);
                
                int updateFiberTypeResult = otdrDao.updateEventsUniqueFiberType(connectionId, updateFiberTypeStr);
                LOG.debug("addFiberType after scan updateFiberTypeResult = {}", updateFiberTypeResult);
                }
            }
        }
    }


    /**
     * Each non-null bean gets its own scanner, but all scanners share the same profileIn object.
     * Its parameter list gains one otdrScanProfileId entry per bean, so three beans add three
     * entries to that one list.
     */
    private List<OtdrScanner> otdrProfileScannersList(List<OtdrScanBean> scanBeanList, OtdrScanProfile profileIn) {
        List<OtdrScanner> scannerList = new ArrayList<>();
        for (OtdrScanBean scanBean : scanBeanList) {
            OtdrScanner scannerProfCheck = new OtdrScanner(otdrScanConfigUtil, otdrInterface, otdrScanEventService, otnNeBrowserHelper,commandJobUtil);
        	if(scanBean != null) {
	            scannerProfCheck.addOtdrScanBeansToList(scanBean);
	            List<OtdrParameter> paramList = profileIn.getParamList();
	            OtdrParameter otdrParam = new OtdrParameter();
	            otdrParam.setName("otdrScanProfileId");
	            otdrParam.setValue(scanBean.getOtdrScanProfileId());
	            otdrParam.setIsModified(true);
	            paramList.add(otdrParam);
	            profileIn.setParamList(paramList);
	            scannerProfCheck.setOtdrScanProfile(profileIn);
	            scannerList.add(scannerProfCheck);
        	}
        }
        LOG.debug("otdrProfileScannersList scannerList:{}", scannerList);
        return scannerList;
    }


    /**
     * This builds a copy of the bean whose only difference is the profile id. The copy is made
     * through Spring's BeanUtils.copyProperties, so nested objects are shared with the source
     * bean, not duplicated.
     */
    private OtdrScanBean buildMultiScanData(OtdrScanBean scanBean, String profileId){
        OtdrScanBean otdrScanBean = new OtdrScanBean();
        BeanUtils.copyProperties(scanBean, otdrScanBean);
        otdrScanBean.setOtdrScanProfileId(profileId);
        return otdrScanBean;
    }


    /**
     * This routes a finished scan to the right analyzer path. Uni-Raman runs alone. Otherwise
     * multi-profile beans are handled first, then bi-directional beans (which also run the
     * single-profile pass and then return). If neither applies, the single-profile uni-directional
     * path runs.
     */
    private void buildAnalyzerData(Map<String,Object> maps,
                                   List<JobHistoryRunDetails> finalResults,
                                   OMSJobExecutionContext omsJobExecutionContext){

        List<OtdrScanBean> otdrScanBeanList = (List<OtdrScanBean>) maps.get("copyFileList");
        LOG.debug("otdrScanBeanList= {}", otdrScanBeanList);
		// The Uni-Raman decision is taken from the first bean. An empty list skips this path.
		boolean isUniRamanScan =  otdrScanBeanList.size() > 0 && otdrScanBeanList.get(0).isUniRamanScan();

		//Uni-Raman case
		 if(isUniRamanScan) {
			 isUniRamanScanAnalyzer(otdrScanBeanList, omsJobExecutionContext);
			 return;
		}

        // build OtdrscanBeanList according to profile id's
        // Case 1 : Multi Profile Analyzer Block
        Map otdrAllProfile = otdrProfileScanBeanList(otdrScanBeanList, false);
        // build OtdrscanBeanList according to direction AZTX,AZRX,ZATX,ZARX
        Map<String, List<OtdrScanBean>> otdrAllProfileList = otdrAllProfileBeanList(otdrScanBeanList);

        // Multi-Profile, Bi-Directional Profile Beans
        List<OtdrScanBean> multiScanProfileList = new ArrayList<>();
        List<OtdrScanBean> biDirScanProfileList = new ArrayList<>();

        // Each of the four directions can contribute at most one "Bi" bean and one "Multi" bean. A
        // direction absent from the profile map contributes nothing.
        if (otdrAllProfile.containsKey("AZTX")) {
            Map<String, OtdrScanBean> biOrMultiData = getBiOrMultiData(otdrAllProfileList, "AZTX");
            if(biOrMultiData.size() > 0)   {
                if (biOrMultiData.containsKey("Bi")) {
                    biDirScanProfileList.add(biOrMultiData.get("Bi"));
                }
                if (biOrMultiData.containsKey("Multi")) {
                    multiScanProfileList.add(biOrMultiData.get("Multi"));
                }
            }
         }
        if (otdrAllProfile.containsKey("AZRX")) {
            Map<String, OtdrScanBean> biOrMultiData = getBiOrMultiData(otdrAllProfileList, "AZRX");
            if(biOrMultiData.size() > 0)   {
            if (biOrMultiData.containsKey("Bi")) {
                biDirScanProfileList.add(biOrMultiData.get("Bi"));
            }
            if (biOrMultiData.containsKey("Multi")) {
                multiScanProfileList.add(biOrMultiData.get("Multi"));
            	}
            }
         }
        if (otdrAllProfile.containsKey("ZATX")) {
            Map<String, OtdrScanBean> biOrMultiData = getBiOrMultiData(otdrAllProfileList, "ZATX");
            if(biOrMultiData.size() > 0)   {
            if (biOrMultiData.containsKey("Bi")) {
                biDirScanProfileList.add(biOrMultiData.get("Bi"));
            }
            if (biOrMultiData.containsKey("Multi")) {
                multiScanProfileList.add(biOrMultiData.get("Multi"));
            	}
            }
         }
        if (otdrAllProfile.containsKey("ZARX")) {
            Map<String, OtdrScanBean> biOrMultiData = getBiOrMultiData(otdrAllProfileList, "ZARX");
            if(biOrMultiData.size() > 0) {
                if (biOrMultiData.containsKey("Bi")) {
                    biDirScanProfileList.add(biOrMultiData.get("Bi"));
                }
                if (biOrMultiData.containsKey("Multi")) {
                    multiScanProfileList.add(biOrMultiData.get("Multi"));
                }
            }
         }

        // Multi-profile analysis runs before the bi-directional block, and that block may return
        // early.
        if ( null != multiScanProfileList && multiScanProfileList.size() > 0 ) {
            buildMultiAndBiOrAnalyzerData(multiScanProfileList, false, finalResults, omsJobExecutionContext);
        }

        //bi-directional Trace Scan data
        if(null != biDirScanProfileList &&  biDirScanProfileList.size() > 0 ) {
            
            // Both fiber type accumulators are reset so that only results from this bi-directional
            // run are persisted below.
            distinctFiberTypeSet = new HashSet<>();
            fiberTypeEventDetailsMapList = new ArrayList<>();
            
            getFiberTypeFromList();
            
            LOG.debug("distinctFiberTypeSet {}, propertiesFileFiberTypeMap {} ", distinctFiberTypeSet, propertiesFileFiberTypeMap);

            LOG.debug("biDirScanProfileList = {}",biDirScanProfileList);
         // getBiOrMultiData may map a key to null, so nulls are removed before the analyzer
         // receives the list.
         biDirScanProfileList = biDirScanProfileList.stream()
                 .filter(Objects::nonNull)
                 .collect(Collectors.toList());
            buildBidDirAnalyzer(biDirScanProfileList, omsJobExecutionContext);
            
            // Case 2 : Single Profile Analyzer Block
            // single profile : build OtdrscanBeanList according to direction AZTX,AZRX,ZATX,ZARX
            Map<String, List<OtdrScanBean>> otdrSingleProfileList = otdrUniDirectionBeanList(otdrScanBeanList);
            
            LOG.debug("otdrSingleProfileList = {}",otdrSingleProfileList);

            if( null != otdrSingleProfileList && otdrSingleProfileList.size() > 0 ) {
                buildUniDirAnalyzer(otdrSingleProfileList, omsJobExecutionContext);
            }
            
            // Each collected event map is stored separately, one service call per map. The unique
            // fiber type summary is written only afterwards, and only if events were collected.
            if(null != fiberTypeEventDetailsMapList && fiberTypeEventDetailsMapList.size() > 0) {
                for (Map<String, Object> eventDetailsMap : fiberTypeEventDetailsMapList) {
                    for (Map.Entry<String, Object> entry : eventDetailsMap.entrySet()) {
                        LOG.info("Key: " + entry.getKey() + ", Value: " + entry.getValue());
                    }
                    LOG.info("otdrService.addEventsFiberTypeForConnection called with eventDetailsMap : {}", eventDetailsMap);
                    otdrService.addEventsFiberTypeForConnection(eventDetailsMap);
                }
                
                if(null != distinctFiberTypeSet && distinctFiberTypeSet.size() > 0) {
                    String updateFiberTypeStr = String.join(", ", distinctFiberTypeSet);
                    Long connectionId = otdrScanBeanList.get(0).getConnId();
                    LOG.debug("otdrScanJob after scan updateFiberTypeStr : {}, connectionId : {}", 
                    		updateFiberTypeStr, connectionId);
                    if(updateFiberTypeStr.length() > 0) {
                    int updateFiberTypeResult = otdrDao.updateEventsUniqueFiberType(connectionId, updateFiberTypeStr);
                    LOG.debug("addFiberType after scan updateFiberTypeResult = {}", updateFiberTypeResult);
                    }
                }
            }
          // Returning here keeps the single-profile block below from analyzing the same beans
          // again.
          return;
        }

        // Single Profile Uni-Direction Scan
        //  Multi-Scan (Uni-Direction)
        Map otdrSingleProfile = otdrProfileScanBeanList(otdrScanBeanList, true);
        // The list builder is chosen from the first bean's card name. DarkFiber has its own
        // builder.
        List<OtdrScanBean> otdrSingleProfileScanBeanList = otdrScanBeanList.get(0).getCardName().equalsIgnoreCase("DarkFiber")?
                otdrDfSingleProfileBeanList(otdrScanBeanList) : otdrSingleProfileBeanList(otdrScanBeanList);

        // If no single-profile beans exist, there is nothing to analyze.
        if(otdrSingleProfileScanBeanList.size() == 0) {
            return;
        }

        // The uni/bi analyzer runs only if at least one of the four known directions is present in
        // the single-profile map.
        if (otdrSingleProfile.containsKey("AZTX") || otdrSingleProfile.containsKey("AZRX") || otdrSingleProfile.containsKey("ZATX") || otdrSingleProfile.containsKey("ZARX")) {
        	buildUniOrBiOrAnalyzerData(otdrSingleProfileScanBeanList,true, omsJobExecutionContext);
        }
    }

    
    /**
     * This sets the bean's fiber length from its analyzed SOR file. If the file is missing or its
     * EOF key event is absent, the scan status is updated and the same status is recorded as a job
     * task under the handle kept in the job data map.
     */
    private void calFiberLength(OtdrScanBean otdrScanBean, OMSJobExecutionContext omsJobExecutionContext) {
        String otdrScanRepoPath = otdrScanService.getOtdrScanRepo();
        String fileName = otdrScanBean.getTargetFileName();
        // quoted all-profiles file name: strip the surrounding quotes
        if(otdrScanBean.getTargetFileName().startsWith("'") && otdrScanBean.getTargetFileName().contains("-AllProfiles-")) {
            String allProfileName = otdrScanBean.getTargetFileName().substring(1, otdrScanBean.getTargetFileName().length() - 1);
            LOG.info("allProfileName: {}", allProfileName);
            fileName = allProfileName;
        }
        boolean fileStatus = checkAnalyzedFileCreated(otdrScanRepoPath + fileName);
        LOG.debug("fileStatus  = {} ", fileStatus);
        if (fileStatus) {
            try {
                Double aDouble = fiberLengthMeasurement(otdrScanBean);
                // Only a positive measured length is stored. Zero or a negative result leaves the
                // existing fiber length unchanged.
                if(aDouble > 0.0) {
                    otdrScanBean.setFiberLength(aDouble);
                }
            } catch (OtdrSORFileEOFKeyNotFoundException e) {
                LOG.error("calFiberLength  - OtdrSORFileEOFKeyNotFoundException  = {}", e.getMessage(), e);
                otdrScanBean.getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.ANALYZER_EOF_KEY_EVENT_NOT_FOUND);
                Map<String, Object> dataContextMap = omsJobExecutionContext.getJobDataMap();
                Long jobTaskHandle = (Long) dataContextMap.get(OtdrScanConstants.OTDR_JOB_LIST_TASKINFO_HANDLE_ID);
                otdrScanJobHelper.addJobTask(jobTaskHandle, otdrScanBean, OtdrScannerJobStatusEnum.ANALYZER_EOF_KEY_EVENT_NOT_FOUND);
            }
        } else {
            otdrScanBean.getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.ANALYZER_SOR_FILE_NOT_FOUND);
            Map<String, Object> dataContextMap = omsJobExecutionContext.getJobDataMap();
            Long jobTaskHandle = (Long) dataContextMap.get(OtdrScanConstants.OTDR_JOB_LIST_TASKINFO_HANDLE_ID);
            otdrScanJobHelper.addJobTask(jobTaskHandle, otdrScanBean, OtdrScannerJobStatusEnum.ANALYZER_SOR_FILE_NOT_FOUND);
        }
    }


	
	/**
	 * Two file names are taken as a Tx/Rx pair for bidirectional analysis. Any other count uses
	 * only the first name, and an empty array throws here. Each name is prefixed with the scan
	 * repository path before use.
	 */
	private void otdrUniOrBiSorFile(List<OtdrScanBean> otdrScanBeans, String dir, Boolean isNormalScan, String... sorFile) {
		List<String> sorFilePaths = Arrays.stream(sorFile).collect(Collectors.toList());
		LOG.debug("otdrAnalyzer sorFilePaths = {} {}", dir, sorFilePaths);
		
		if(sorFile.length == 2)
		{
			String sorFileTx = otdrScanService.getOtdrScanRepo() + sorFilePaths.get(0);
			String sorFileRx = otdrScanService.getOtdrScanRepo() + sorFilePaths.get(1);
			List<String> biSorFiles = Arrays.asList(new String[]{sorFileTx,sorFileRx});
			generateSingleSorFile(otdrScanBeans, dir, isNormalScan, biSorFiles);
		}
		else
		{
			String sorFileName = otdrScanService.getOtdrScanRepo() + sorFilePaths.get(0);
			List<String> uiSorFiles = Arrays.asList(new String[] {sorFileName});
			generateSingleSorFile(otdrScanBeans, dir, isNormalScan, uiSorFiles);
		}
	}


	/**
	 * Script exection for Uni -1/Bi - 2/Multiple Averaging Filter - 3/Fast -4 
	 * 
	 * @param analyzeMode
	 * @param sorFiles
	 * @param profileAll
	 * @param dcmpresent
	 * @param monOtdr
	 * @return 1 or 0 for the analyzed file check in Uni, Bi and Fast mode, the script exit value in Multi mode, -1 otherwise
	 */
	protected Integer executeOtdrAnalyzer(String analyzeMode, List<String> sorFiles, String profileAll, boolean dcmpresent, boolean monOtdr) {
		int exitVal = -1;
		boolean fileStatus = false;
		int isValid = 0;
		LOG.debug("DCM Value  =  {}, MonOtdr Value = {}", dcmpresent, monOtdr);
		String dcmFlag = (dcmpresent) ? "yes" : "no";
		String isMonOtdr = (monOtdr) ? "yes" : "no";
		ProcessBuilder processBuilder = null;
		LOG.debug("DCM Value  =  {}, MonOtdr Value = {}", dcmpresent, isMonOtdr);
		String otdrScanRepoPath = otdrScanService.getOtdrScanRepo();
		LOG.debug("sorFiles = {}", sorFiles);
		try {
			// A null mode makes the switch throw. The catch below logs it and -1 is returned.
			switch (analyzeMode) {
			//Uni Directional Analyzer
			case "Uni":
				String otdrAnalysisType = otdrScanConfigUtil.getSystemPreferencesValueAsString("OTDR_ADVANCED_ANALYZER_TYPE").toUpperCase();
				LOG.debug("sorFiles = {}", sorFiles);
				String sorFile = sorFiles.size() > 0 ? sorFiles.get(0) : "";
				if (LOG.isDebugEnabled()) {
					LOG.debug("ExecuteOtdrAnalyzer - Uni Directional  Analysis mode = {}", otdrAnalysisType.toUpperCase());
				}
				// Only the custom analysis type passes event and EOF thresholds, so the script
				// gets two more arguments in this mode than in the others.
				if (otdrAnalysisType.equalsIgnoreCase("custom")) {
					LOG.debug("sorFile = {}", sorFile);
					String otdrEventThreshold = otdrScanConfigUtil.getSystemPreferencesValueAsString("OTDR_ADVANCED_ANALYZER_" + otdrAnalysisType.toUpperCase() + "_EVENT_THRESHOLD");
					String otdrEoFThreshold = otdrScanConfigUtil.getSystemPreferencesValueAsString("OTDR_ADVANCED_ANALYZER_" + otdrAnalysisType.toUpperCase() + "_EOF_THRESHOLD");
					LOG.debug("ExecuteOtdrAnalyzer - Uni Directional otdrAnalysisType = {}, otdrEventThreshold  = {}, otdrEoFThreshold = {}", otdrAnalysisType, otdrEventThreshold, otdrEoFThreshold);
					processBuilder = new ProcessBuilder("/bin/bash", otdrAnalyzerScriptPath, UNI_DIR_SCRIPT, sorFile, otdrAnalysisType, otdrEventThreshold, otdrEoFThreshold, dcmFlag, isMonOtdr);
				} else {
					processBuilder = new ProcessBuilder("/bin/bash", otdrAnalyzerScriptPath, UNI_DIR_SCRIPT, sorFile, otdrAnalysisType.toUpperCase(), dcmFlag, isMonOtdr);
				}
				Process process = processBuilder.start();
				// This blocks the job thread until the script ends. No timeout is applied, and the
				// exit value is read only after the process has finished.
				process.waitFor();
				exitVal = process.exitValue();

				LOG.debug("ExecuteOtdrAnalyzer - Uni Directional Script exitVal status = {}", exitVal);
				// A non-zero exit skips the file check, so the result stays 0.
				if (exitVal == 0) {
					fileStatus = checkAnalyzedFileCreated(sorFile); 
				}
				return ((fileStatus==true)? 1 : 0);

				//Bi Directional Analyzer
			case "Bi":
				String txSorFile = sorFiles.size() > 0 ? sorFiles.get(0) : "";
				String rxSorFile = sorFiles.size() > 1 ? sorFiles.get(1) : "";
				LOG.debug("ExecuteOtdrAnalyzer - Bi Directional  TxSorFile: {}, RxSorFile: {}", txSorFile, rxSorFile);
				processBuilder = new ProcessBuilder("/bin/bash", otdrAnalyzerScriptPath, BI_DIR_SCRIPT, txSorFile, rxSorFile, otdrInputParametersPath, dcmFlag, isMonOtdr);
				Process biProcess = processBuilder.start();
				biProcess.waitFor();
				exitVal = biProcess.exitValue();

				LOG.debug("ExecuteOtdrAnalyzer - Bi Directional Script exitVal status: {}", exitVal);
				List<String> fileLists = Arrays.asList(txSorFile, rxSorFile);
				if (exitVal == 0) {
					// Both Tx and Rx must have analysed output. A missing Rx name becomes an empty
					// string and is still checked.
					List<Boolean> statusList = fileLists.stream().map(this::checkAnalyzedFileCreated).collect(Collectors.toList());
					boolean allTrue =statusList.stream().allMatch(status -> status);
					isValid = allTrue ? 1 : 0;
				}
				return isValid;

				//Multi Averaging Analyzer
			case "Multi":
				// Unlike Uni, Bi and Fast, Multi prefixes each profile with the repository path.
				// isValidFile is expected to return an empty string for a file it rejects, and
				// this is what the length test below relies on.
				String profileOne = sorFiles.size() > 0 ? isValidFile(otdrScanRepoPath + sorFiles.get(0)) : "";
				String profileTwo = sorFiles.size() > 1 ? isValidFile(otdrScanRepoPath + sorFiles.get(1)) : "";
				String profileThree = sorFiles.size() > 2 ? isValidFile(otdrScanRepoPath + sorFiles.get(2)) : "";
				String profileFour = sorFiles.size() > 3 ? isValidFile(otdrScanRepoPath + sorFiles.get(3)) : "";
				String profileFive = sorFiles.size() > 4 ? isValidFile(otdrScanRepoPath + sorFiles.get(4)) : "";
				String profileSix = sorFiles.size() > 5 ? isValidFile(otdrScanRepoPath + sorFiles.get(5)) : "";
				List<String> sorFileLists = Arrays.asList(profileOne, profileTwo, profileThree,profileFour, profileFive, profileSix);
				LinkedList<String> validSorFiles = new LinkedList<>();
				// Non-empty profiles are moved to the front and empty ones to the back, so the
				// script always gets exactly six profile arguments with the blanks last. addFirst
				// reverses the valid ones. For example, with valid profiles p1 and p2, the list
				// becomes [p2, p1, "", "", "", ""].
				for (String sorFileList : sorFileLists) {
					if (sorFileList.length() > 0) {
						validSorFiles.addFirst(sorFileList);
					} else {
						validSorFiles.addLast(sorFileList);
					}

				}
				
				String finalSorFile = otdrScanRepoPath + profileAll;
				LOG.debug("ExecuteOtdrAnalyzer - Multi-Averaging validSorFiles = {}", validSorFiles);
				LOG.debug("ExecuteOtdrAnalyzer - Multi-Averaging AllProfile = {}", finalSorFile);
				processBuilder = new ProcessBuilder("/bin/bash", otdrAnalyzerScriptPath, MULTI_DIR_SCRIPT, finalSorFile,
						validSorFiles.get(0), validSorFiles.get(1), validSorFiles.get(2), validSorFiles.get(3), validSorFiles.get(4), validSorFiles.get(5));
				Process multiProcess = processBuilder.start();
				multiProcess.waitFor();
				exitVal = multiProcess.exitValue();
				
				LOG.debug("ExecuteOtdrAnalyzer - Multi Averaging Script exitVal status = {}", exitVal);
				return exitVal;

				//Fast Analyzer
			case "Fast":
				String analysisType = otdrScanConfigUtil.getSystemPreferencesValueAsString("OTDR_ADVANCED_ANALYZER_TYPE").toUpperCase();
				LOG.debug("sorFiles = {}", sorFiles);
				String fastSorFile = sorFiles.size() > 0 ? sorFiles.get(0) : "";
				LOG.debug("ExecuteFastAnalyzer - Fast  Analysis mode:{}", analysisType);
				processBuilder = new ProcessBuilder("/bin/bash", otdrAnalyzerScriptPath, FAST_DIR_SCRIPT, fastSorFile, analysisType.toUpperCase(), dcmFlag, isMonOtdr);
				Process fastProcess = processBuilder.start();
				fastProcess.waitFor();
				exitVal = fastProcess.exitValue();

				LOG.debug("ExecuteFastAnalyzer - Fast  Script exitVal status:{}", exitVal);
				if (exitVal == 0) {
					fileStatus = checkAnalyzedFileCreated(fastSorFile); 
				}
				return ((fileStatus==true)? 1 : 0);
			}
		} catch (Exception e) {
			// Because script failures are caught here, callers see only the return code and never
			// an exception.
			LOG.error("Exception execution script {}",e);
		}
		return exitVal;
	}


	/**
	 * In this method parses Sor file and extracts fiber length 
	 * from the end of fiber event of the trace
	 * @param otdrScanBeanIn
	 */
	private Double fiberLengthMeasurement(OtdrScanBean otdrScanBeanIn) throws OtdrSORFileEOFKeyNotFoundException {

		LOG.info("************ fiberLengthMeasurement Start ************");
		Double retFiberLength = Double.valueOf(0.0);
		String comments = "";
		// A fast scan never sets scanRequired, so the failure check below is skipped and the file
		// is always parsed.
		if ("FASTSCAN".equalsIgnoreCase(otdrScanBeanIn.getScanType())) {
			otdrScanBeanIn.setScanRequired(false);
		}
		if (otdrScanBeanIn.getOtdrScanResult().getScanJobStatus() != OtdrScannerJobStatusEnum.FIBER_LENGTH_DETERMINED && otdrScanBeanIn.isScanRequired() && !otdrScanBeanIn.isReScan()) {
			LOG.error("fiberLenthMeasurment  determineFiberLength(): OTDR scan process is not successful on port{} : {} Source port{} connected to OTDR port {} on Physical Connection [{}].", otdrScanBeanIn.getNeName(), otdrScanBeanIn.getScanPort(), otdrScanBeanIn.getPort(), otdrScanBeanIn.getConnectedOtdrPort(), otdrScanBeanIn.getConnId(), otdrScanBeanIn.getConnectionName());
		} else {
			OtdrSorFileProcessor sorFileProcessor = new OtdrSorFileProcessor();
			// AllProfiles names may arrive wrapped in single quotes. This drops the first and last
			// character, turning 'a-AllProfiles-b.sor' into a-AllProfiles-b.sor. The stripped name
			// is written back to the bean, so later logs and callers see it too.
			if (otdrScanBeanIn.getTargetFileName().startsWith("'") && otdrScanBeanIn.getTargetFileName().contains("-AllProfiles-")) {
				String sorFilePath = otdrScanBeanIn.getTargetFileName().substring(1,(otdrScanBeanIn.getTargetFileName().length()) -1);
				LOG.info("SorFile = {}", sorFilePath);
				otdrScanBeanIn.setTargetFileName(sorFilePath);
			}
			String sorFilePath = otdrScanService.getOtdrScanRepo() + otdrScanBeanIn.getTargetFileName();
			boolean isBidirectionalScan = otdrScanBeanIn.isBidirectional();
			otdrScanBeanIn.isUniDirScan();
			try {
				LOG.info("SorFile = {}", sorFilePath);
				sorFileProcessor.processFile(sorFilePath,isBidirectionalScan);
			} catch (Exception se) {
				LOG.error("Unable to parse SOR file {}, error = {}",sorFilePath, se);
				otdrScanBeanIn.getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.SOR_FILE_PARSE_FAILED);
				return retFiberLength;
			}
			
			// A parse can return without error and still produce no data, so this is treated as
			// the same failure as an exception.
			if (sorFileProcessor.getOtdrData() == null) {
				LOG.error("invokeUniAnalyzer(): SOR file Processing failed: SorFile={}", sorFilePath);
				otdrScanBeanIn.getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.SOR_FILE_PARSE_FAILED);
				return retFiberLength;
			}

			// Get fiber length
			File eofFile = new File("/tmp/eofkey.err");
			LOG.info("is eofkey.sor exists={} {}", eofFile.exists(), sorFileProcessor.getOtdrData().endOfFiberEvent);
			
			if (sorFileProcessor.getOtdrData().endOfFiberEvent == null || eofFile.exists()){
				
				LOG.error("EndOfFiber Key Event not found in SorFile={}. Returning {} ", sorFilePath, retFiberLength);
				otdrScanBeanIn.getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.EOF_KEY_EVENT_NOT_FOUND);
				// The status is set before throwing, so the caller can read the reason from the
				// scan result.
				throw new OtdrSORFileEOFKeyNotFoundException(OtdrScannerJobStatusEnum.EOF_KEY_EVENT_NOT_FOUND.name());
			}else{
				
				retFiberLength = sorFileProcessor.getOtdrData().endOfFiberEvent.distance;
				String units = sorFileProcessor.getOtdrData().fixedParamsData.unitOfDistance;
				comments = sorFileProcessor.getOtdrData().endOfFiberEvent.comment;
				otdrScanBeanIn.setMeasuredUnits(units);
				otdrScanBeanIn.setJobId(getJobHistoryId());
				LOG.debug("Fiber length = {}, Units = {}, Comments = {}, ScanType = {}", retFiberLength, units, comments, otdrScanBeanIn.getScanType());
				// For a troubleshoot trace whose EOF comment marks a cut, the stored baseline
				// length is used instead of the measured distance, scaled by 0.001. For example,
				// 12500 becomes 12.5. A null baseline length throws here.
				if (otdrScanBeanIn.getScanType().equals("TROUBLESHOOT") && comments != null && !comments.isBlank() && comments.contains("CP_cut")) {
					Double fiberLength = otdrDao.getBaseLineFileFiberLength(otdrScanBeanIn.getConnId(), otdrScanBeanIn.getPortDirection());
					LOG.info("fiberLength = {}",fiberLength);
					LOG.info("retFiberLength = {}",retFiberLength);
					retFiberLength = fiberLength * 0.001;
					LOG.info("retFiberLength = {}",retFiberLength);
				}
				otdrScanBeanIn.setComments(comments);
				otdrScanBeanIn.getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.FIBER_LENGTH_DETERMINED);
			

				LOG.debug("ScanType  =  {}", otdrScanBeanIn.getScanType());			
			    // Null preferences count as false. Fiber types are recorded only for baseline
			    // scans when the analyzer and bidirectional analysis are both enabled.
			    boolean biDirectionalTraceEnabled = Boolean.TRUE.equals(otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_ADVANCED_ANALYZER_BIDIRECTIONAL_ANALYSIS"));
				boolean analyzerEnabled = Boolean.TRUE.equals(otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_ADVANCED_ANALYZER_ENABLED"));
				boolean isBaselineScan = "BASELINE".equalsIgnoreCase(otdrScanBeanIn.getScanType()); 

			    String portLabel;
				Long connectionId ;				
				String connectionType;
				String portDirection;
				
				LOG.debug("addFiberType isBaselineScan : {},  analyzerEnabled: {}, biDirectionalTraceEnabled: {}",isBaselineScan , analyzerEnabled, biDirectionalTraceEnabled);

				// Iflagvalue for Raman
				if(sorFileProcessor.nokiaProprietaryParamMap !=null && sorFileProcessor.nokiaProprietaryParamMap.get("iflag_Raman") !=null)
				{
					LOG.debug("fiberLengthMeasurement: iflag_Raman from advance analyzer");
					// The map value is cast directly to Short, so any other type would throw a
					// ClassCastException.
					otdrScanBeanIn.setRamanFlagValue((Short) sorFileProcessor.nokiaProprietaryParamMap.get("iflag_Raman"));
				}
				
				if (isBaselineScan && analyzerEnabled && biDirectionalTraceEnabled) {
					List<Map<Double, Short>> nokiaParamsEventsList = sorFileProcessor.nokiaParamsEventsList;
					
				    // This only logs. A null list is skipped by the check inside the try, while an
				    // empty list runs the delete and adds nothing.
				    if (nokiaParamsEventsList == null || nokiaParamsEventsList.isEmpty()) {
				        LOG.debug("addFiberType nokiaParamsEventsList is null or empty. Skipping processing.");
				    }
				    
					try {
						if (nokiaParamsEventsList != null) {
							LOG.debug("addFiberType Retrieved nokiaParamsEventsList = {}",nokiaParamsEventsList);
							portLabel = otdrScanBeanIn.getNeName() +"/" +otdrDataUtil.otsLabels(otdrScanBeanIn.getPort());
							connectionType = otdrScanBeanIn.isPhysicalConnection() ? "PhysicalConnection" : "DarkFiber";
							connectionId = otdrScanBeanIn.getConnId();
							portDirection = otdrScanBeanIn.getPortDirection();

							try {
								// Existing fiber-type events for this connection, port and
								// direction are removed before new ones are collected. If the
								// delete fails, it is logged and collection continues.
								int deletePortFiberTypeEventsStatus = otdrService.deletePortFiberTypeEvents(connectionId, portLabel, portDirection);
								LOG.debug("addFiberType deletePortFiberTypeEventsStatus = {}",deletePortFiberTypeEventsStatus);
								} catch (Exception ex) {
								LOG.error("deletePortFiberTypeEventsStatus Exception for portLabel:{}, {}",portLabel, ex);
							}

							// Each map entry is one event, mapping distance to a fiber type code.
							// Codes missing from propertiesFileFiberTypeMap are recorded as
							// "Undefined". Map.of rejects null values, so a null connection id or
							// port direction ends the loop in the outer catch.
							nokiaParamsEventsList.stream().filter(Objects::nonNull)// Filter out null maps
									.flatMap(map -> map.entrySet().stream())// Stream of map entries
									.forEach(entry -> {
										Map<String, Object> eventDetailsMap = Map.of(
										"distance", entry.getKey(),
										"fiberType",propertiesFileFiberTypeMap.getOrDefault(entry.getValue(), "Undefined"),
										"connectionId", connectionId,
										"connectionType", connectionType, 
										"portLabel", portLabel, 
										"portDirection", portDirection, 
										"isMonOtdr",  otdrScanBeanIn.isMonOtdr(), 
										"objectType", "port", 
										"isUserAddedEvent", false
										);
									// This list is an instance field and is never cleared in this
									// class, so entries from earlier calls on this job object
									// remain in it.
									fiberTypeEventDetailsMapList.add(eventDetailsMap);
									LOG.info("otdrService.addEventsFiberTypeForConnection called with eventDetailsMap : {}, fiberTypeEventDetailsMapList :{}",eventDetailsMap, this.fiberTypeEventDetailsMapList);					

								});
		
							try {
								//updateEventsFiberTypeStr
								if (!sorFileProcessor.uniqueFiberTypeStringsSet.isEmpty()) {
									LOG.debug("addFiberType sorFileProcessor.uniqueFiberTypeStringsSet :{} ", sorFileProcessor.uniqueFiberTypeStringsSet);
									for (Short key : sorFileProcessor.uniqueFiberTypeStringsSet) {
										if (!propertiesFileFiberTypeMap.containsKey(key)) {
												LOG.debug("Key {} not found in propertiesFileFiberTypeMap, adding Undefined", key);
											}
										// distinctFiberTypeSet is also an instance field and keeps
										// accumulating types across ports and calls.
										distinctFiberTypeSet.add(propertiesFileFiberTypeMap.getOrDefault(key, "Undefined"));
									}
									LOG.debug("addFiberType distinctFiberTypeSet : {}",distinctFiberTypeSet);
								}
							} catch (Exception ex) {
								LOG.error("addFiberType updateEventsFiberTypeStr Exception for portLabel:{}, {}",portLabel, ex);
							}
						} //NokiaParamsEventsList not null
					} catch (Exception ex) {
					LOG.error("Exception caught while processing NokiaParams Details",ex);
				}

				} 
					
			}
		}
		
		LOG.info("Fiber length {} for  {} direction  for file = {}", retFiberLength, otdrScanBeanIn.getPortDirection(), otdrScanBeanIn.getTargetFileName());
		LOG.info("************ fiberLengthMeasurement End ************");
		return retFiberLength;
	}

	
	/**
	 * Merges scan values with the comma-separated database string, keeping scan values first and
	 * dropping duplicates. Database entries are trimmed but scan entries are not, so " G652" and
	 * "G652" both stay. Example: scan {"A","B"} with db "B, C" gives "A, B, C".
	 */
	private String processFiberTypeValues(String existingDbStr, Set<String> scanFiberTypeSet) {
	    // Use LinkedHashSet to maintain insertion order
	    LinkedHashSet<String> uniqueSet = new LinkedHashSet<>(scanFiberTypeSet);
	    if (existingDbStr != null && !existingDbStr.trim().isEmpty()) {
	        String[] dbValues = existingDbStr.split(",");
	        for (String value : dbValues) {
	            uniqueSet.add(value.trim());
	        }
	    }
	    return String.join(", ", uniqueSet);
	}

	/**
	 * Reloads the fiber type map from configuration on every call. If loading or parsing throws,
	 * the previous map is kept and returned, so callers may get stale or empty data rather than an
	 * exception.
	 */
	public Map<Short, String> getFiberTypeFromList() {
		try {
			String allFiberTypeStr = otdrScanConfigUtil.getOtdrFiberTypeList();
			LOG.debug("getFiberTypeFromList allFiberTypeStr:{} ", allFiberTypeStr);
			propertiesFileFiberTypeMap = parseFiberTypeMap(allFiberTypeStr);
			propertiesFileFiberTypeMap.forEach((key, value) -> {
				LOG.debug("getFiberTypeFromList propertiesFileFiberTypeMap Key :{}, value :{} ", key, value);
			});
		} catch (Exception ex) {
			LOG.error("Exception thrown in getFiberTypeFromList : {} ",ex.getMessage());
		}
		LOG.debug("Leaving getFiberTypeFromList with propertiesFileFiberTypeMap :{}",propertiesFileFiberTypeMap);
		return propertiesFileFiberTypeMap;

	}


   // Parses comma-separated entries of the form "<code>-<name>", skipping malformed ones
   private Map<Short, String> parseFiberTypeMap(String input) {
		Map<Short, String> map = new HashMap<>();
		if (input == null || input.trim().isEmpty()) return map;
		String[] pairs = input.split(",");
		 for (String pair : pairs) {
			 // Splitting on "-" means a name that itself holds a hyphen gives more than two parts
			 // and the entry is dropped silently, unlike a bad number, which is logged. Example:
			 // "1-G652" maps 1 to "G652", but "2-G-655" is skipped. A repeated code keeps the last
			 // name.
			 String[] keyValue = pair.split("-");
			 if (keyValue.length == 2) {
				 try {
					 short key = Short.parseShort(keyValue[0].trim());
					 String value = keyValue[1].trim();
					 map.put(key, value);
				 } catch (NumberFormatException e) {
					 LOG.error("Skipping invalid entry pair: {} ", pair);
				 }
			 }
		  }
		return map;
	}


	
	/**
	 * Runs the analyzer over the collected SOR paths and records in otdrAnalyzerList which
	 * analysis mode each direction got. Only the first bean supplies the DCM flag, card name and
	 * port direction, so an empty bean list, or an empty path list on any branch that runs, throws
	 * and is only logged by the catch below.
	 */
	private void generateSingleSorFile(List<OtdrScanBean> otdrScanBeans, String dir, Boolean isNormalScan, List<String> sorFilePath) {
		LOG.debug("generateSingleSorFile dir ={} isNormalScan = {} sorFilePath = {}", dir, isNormalScan, sorFilePath);
		try {
            boolean dcmpresent = false;
			dcmpresent = otdrScanBeans.get(0).getDcmpresent();
			LOG.debug(" generateSingleSorFile dcmpresent = {}", dcmpresent);
			if (otdrScanConfigUtil == null) {
				LOG.error("otdrScanConfigUtil is null. Advanced Analyzer configuration can not be checked");
				return;
			}
			// Passed to every executeOtdrAnalyzer call below while still empty.
			String fileName = "";
			boolean otdrUniAnalyzerEnabled  = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_ADVANCED_ANALYZER_ENABLED");
			
			Boolean isFastScan = otdrScanConfigUtil.isScanTypeFastScan(otdrScanBeans.get(0));
			boolean otdrAnalyzerEnabled = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_ADVANCED_ANALYZER_BIDIRECTIONAL_ANALYSIS");

		    // Fast scans never get the advanced analysis: both flags are cleared so the chain
		    // below reaches the "Fast" branch. If neither analyzer flag is set and the scan is not
		    // fast, nothing is executed.
		    if (isFastScan)
		    {
		    	otdrUniAnalyzerEnabled = false;
		    	otdrAnalyzerEnabled = false;
		    }
			LOG.debug("Advanced OTDR Analysis enabled status: {} {}", otdrAnalyzerEnabled ,sorFilePath.size());
			if (otdrUniAnalyzerEnabled && otdrAnalyzerEnabled) {
				LOG.debug("SOR Analyzer script: {}, SOR File path for analysis: {}", otdrAnalyzerScriptPath, sorFilePath);
				// Exactly two SOR paths selects the bidirectional run; any other count falls
				// through to a unidirectional run on the first path only.
				if (sorFilePath.size() == 2){
					boolean isMonOtdr = getMonOtdrValue(otdrScanBeans, sorFilePath.get(0));
					executeOtdrAnalyzer("Bi",sorFilePath,fileName,dcmpresent, isMonOtdr);
					// A DarkFiber card records both transmit directions as "Bi" whatever dir is;
					// otherwise dir "AZ" marks the AZ pair and every other value, including null,
					// marks the ZA pair.
					if("DarkFiber".equalsIgnoreCase(otdrScanBeans.get(0).getCardName())) {
						LOG.debug("No need to look for direction in case of Darkfiber use AZTx and ZATx");
						otdrAnalyzerList.put("AZTX", "Bi");
						otdrAnalyzerList.put("ZATX", "Bi");
						LOG.debug("otdrAnalyzerList==>{}",otdrAnalyzerList.toString());
					}else if ("AZ".equalsIgnoreCase(dir)){
						otdrAnalyzerList.put("AZTX", isNormalScan ? "Bi" : "MultiScan-Bi");
						otdrAnalyzerList.put("AZRX", isNormalScan ? "Bi" : "MultiScan-Bi");
					}else {
						otdrAnalyzerList.put("ZATX", isNormalScan ? "Bi" : "MultiScan-Bi");
						otdrAnalyzerList.put("ZARX", isNormalScan ? "Bi" : "MultiScan-Bi");
					}
				}else{
					boolean isMonOtdr = getMonOtdrValue(otdrScanBeans, sorFilePath.get(0));
					executeOtdrAnalyzer("Uni",sorFilePath,fileName,dcmpresent, isMonOtdr);
					// Unidirectional results are recorded only for normal scans; multi-scan runs
					// leave otdrAnalyzerList untouched here.
					if (isNormalScan)
					updateScanDirectionJob(otdrScanBeans.get(0).getPortDirection());
				}
				
			}else if (otdrUniAnalyzerEnabled) {
				boolean isMonOtdr = getMonOtdrValue(otdrScanBeans, sorFilePath.get(0));
				executeOtdrAnalyzer("Uni",sorFilePath,fileName,dcmpresent, isMonOtdr);
				if (isNormalScan)
				updateScanDirectionJob(otdrScanBeans.get(0).getPortDirection());			
			}else if (isFastScan) {
				boolean isMonOtdr = getMonOtdrValue(otdrScanBeans, sorFilePath.get(0));
				executeOtdrAnalyzer("Fast",sorFilePath,fileName,dcmpresent, isMonOtdr);
				if (isNormalScan)
				updateScanDirectionJob(otdrScanBeans.get(0).getPortDirection());
			}
		} catch (Exception e) {
			LOG.error("analyzeAndGenerateUpdatedSorFile {} {} - Caught exception -", otdrAnalyzerScriptPath, sorFilePath,e);
		}

	}



	/**
	 * Returns the name itself when it points to a non-empty file whose name contains ".sor", and
	 * "" in every other case, so callers test for the empty string rather than null.
	 */
	private String isValidFile(String fileName) {
		try {
			File file = new File(fileName);
			LOG.debug("isValidFile fileName = {}" , fileName);
			if (fileName!=null && !fileName.isEmpty() && fileName.contains(".sor") && file.exists() && file.length() > 0)
			{
				LOG.debug("isValidFile file.length() = {}" , file.length());
				return fileName;
			}
			LOG.debug("Not Valid file");
		} catch(Exception e) {
			LOG.error("Not Valid file = {}", e.getMessage());
		}
		return "";
	}

	/**
	 * Two passes over the beans. The first checks each "-AllProfiles-" file on disk and either
	 * computes fiber length or marks the bean MULTI_PROFILE_SCAN_FAIL. The second, only when both
	 * analyzer preferences are true, pairs beans by direction for bidirectional analysis. Its
	 * filters read the status the first pass just set, so the passes must stay in this order.
	 */
	private void buildMultiAndBiOrAnalyzerData(List<OtdrScanBean> otdrScanBeans, Boolean isNormalScan, List<JobHistoryRunDetails> finalResults,
			OMSJobExecutionContext omsJobExecutionContext) {

		Boolean biDirectionalTraceEnabled = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_ADVANCED_ANALYZER_BIDIRECTIONAL_ANALYSIS");

		Boolean analyzerEnabled = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_ADVANCED_ANALYZER_ENABLED");
		String otdrScanRepoPath = otdrScanService.getOtdrScanRepo();
		LOG.debug("buildMultiAndBiOrAnalyzerData analyzerEnabled = {} biDirectionalTraceEnabled ={} ", analyzerEnabled, biDirectionalTraceEnabled);
		if (otdrScanBeans!=null) {
			otdrScanBeans.stream().forEach(otdrScanBean ->
			{ 
				
				String sorFileName = otdrScanBean.getTargetFileName();
				// Strips one pair of enclosing single quotes before the path is built, so
				// "'x.sor'" is looked up as "x.sor". The later branches join the raw target file
				// name without this stripping.
				if (sorFileName.startsWith("'") && sorFileName.endsWith("'")) {
					sorFileName = sorFileName.replaceAll("^'|'$", "");
				}
				String fileNamePath = otdrScanRepoPath + sorFileName;
				if (isValidAllProfileFile(fileNamePath) && sorFileName.contains("-AllProfiles-"))
				{
					calFiberLength(otdrScanBean, omsJobExecutionContext);
				}
				else
				{
					if (sorFileName.contains("-AllProfiles-"))
					{
						otdrScanBean.getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.MULTI_PROFILE_SCAN_FAIL);
					}
				}
			});
			otdrScanBeans.stream().forEach(beanData -> LOG.debug("Bean Data = {}", beanData));
			List<OtdrScanBean> azScanList = new ArrayList<>();
			List<OtdrScanBean> zaScanList = new ArrayList<>();
			if (Boolean.TRUE.equals(analyzerEnabled) && Boolean.TRUE.equals(biDirectionalTraceEnabled)) {
				azScanList =	otdrScanBeans.stream().filter(m -> (m.getPortDirection().equals("AZTX") || m.getPortDirection().equals("AZRX")) && m.getOtdrScanResult().getScanJobStatus() == OtdrScannerJobStatusEnum.FIBER_LENGTH_DETERMINED && !m.getComments().equals("CP_cut")).collect(Collectors.toList());

				// Bidirectional analysis needs exactly one TX and one RX bean with fiber length
				// determined and no "CP_cut" comment. The size check alone does not prove that, so
				// two AZTX beans would make the get() below throw NoSuchElementException.
				if (azScanList.size() == 2) {
					LOG.info("buildMultiAndBiOrAnalyzerData Multi-Bi directional Analyzer eligible for AZTX/AZRX  Direction");
					String aztx = azScanList.stream().filter(m -> m.getPortDirection().equals("AZTX")).map(m -> m.getTargetFileName()).findFirst().get();
					String azrx = azScanList.stream().filter(m -> m.getPortDirection().equals("AZRX")).map(m -> m.getTargetFileName()).findFirst().get();
					azScanList.stream().forEach(beanData -> LOG.debug("AZTX/AZRX Bean Data for  = {}", beanData));
					otdrUniOrBiSorFile(azScanList, "AZ", false, aztx, azrx);
					// Fiber length is computed again after the bidirectional run so it reflects
					// the analyzed output.
					azScanList.stream().forEach(otdrBean -> {
						calFiberLength(otdrBean, omsJobExecutionContext);
					});
				}
				else
				{
					LOG.info("buildMultiAndBiOrAnalyzerData Multi-Bi directional Analyzer  not eligible for AZTX/AZRX  Direction");

					// When no pair qualifies, each AllProfiles bean in that direction gets a
					// history row and is checked again on disk on its own.
					otdrScanBeans.stream().forEach(otdrScanBean -> {
						switch (otdrScanBean.getPortDirection()) {
						case "AZTX":
						case "AZRX":
						{
							if (otdrScanBean.getOtdrScanProfileId().equals("AllProfiles")) {
								LOG.debug("otdrScanBeans for AZTX/AZRX = {}", otdrScanBean);
								updateJobStatusForMultiBiDirectional(otdrScanBean, finalResults);
								if (isValidAllProfileFile(otdrScanRepoPath+otdrScanBean.getTargetFileName())) {
									calFiberLength(otdrScanBean, omsJobExecutionContext);
								}
								else
								{
									otdrScanBean.getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.MULTI_PROFILE_SCAN_FAIL);

								}
							}
							break;
						}
						default:
							break;
						}
					});
				}
				zaScanList =	otdrScanBeans.stream().filter(m -> (m.getPortDirection().equals("ZATX") || m.getPortDirection().equals("ZARX")) && m.getOtdrScanResult().getScanJobStatus() == OtdrScannerJobStatusEnum.FIBER_LENGTH_DETERMINED && !m.getComments().equals("CP_cut")).collect(Collectors.toList());
				if (zaScanList.size() == 2) {
					LOG.info("Build Multi-Bi directional Analyzer eligible for ZATX/ZARX  Direction");
					zaScanList.stream().forEach(beanData -> LOG.debug("ZATX/ZARX Bean Data for  = {}", beanData));
					String zatx = zaScanList.stream().filter(m -> m.getPortDirection().equals("ZATX")).map(m -> m.getTargetFileName()).findFirst().get();
					String zarx = zaScanList.stream().filter(m -> m.getPortDirection().equals("ZARX")).map(m -> m.getTargetFileName()).findFirst().get();
					otdrUniOrBiSorFile(zaScanList, "ZA", false, zatx, zarx);
					zaScanList.stream().forEach(otdrBean -> {
						calFiberLength(otdrBean, omsJobExecutionContext);
					});
				}
				else
				{
					LOG.info("Build Multi-Bi directional Analyzer not eligible for ZATX/ZARX  Direction");
					otdrScanBeans.stream().forEach(otdrScanBean -> {

						switch (otdrScanBean.getPortDirection()) {
						case "ZATX":
						case "ZARX":
						{
							if (otdrScanBean.getOtdrScanProfileId().equals("AllProfiles")) {
								LOG.debug("otdrScanBeans for ZATX/ZARX = {}", otdrScanBean);
								updateJobStatusForMultiBiDirectional(otdrScanBean, finalResults);
								if (isValidAllProfileFile(otdrScanRepoPath+otdrScanBean.getTargetFileName()))
								{
									calFiberLength(otdrScanBean, omsJobExecutionContext);
								}
								else
								{
									otdrScanBean.getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.MULTI_PROFILE_SCAN_FAIL);

								}

							}
							break;
						}
						default:
							break;
						}
					});
				}

			}
		}
	}


	/**
	 * Adds a history row only for beans whose fiber length was determined or that carry the
	 * "CP_cut" comment; others leave finalResults unchanged.
	 */
	private void updateJobStatusForMultiBiDirectional(OtdrScanBean otdrScanBean, List<JobHistoryRunDetails> finalResults) {
		if ((otdrScanBean.getOtdrScanResult().getScanJobStatus() == OtdrScannerJobStatusEnum.FIBER_LENGTH_DETERMINED) || otdrScanBean.getComments().equals("CP_cut") )
		{
			LOG.debug("updateJobStatusForMultiBiDirectional status = {} comments = {} ", otdrScanBean.getOtdrScanResult().getScanJobStatus(), otdrScanBean.getComments());

			JobHistoryRunDetails jobHistoryRunDetails = new JobHistoryRunDetails();
			jobHistoryRunDetails.setName(otdrScanBean.getNeName());
			jobHistoryRunDetails.setInput(otdrScanBean.getPort());
			String outputValue = String.format("SOR file %s with no fiber (faceplate cut) or  not eligible  for Bi-directional analysis  %s:%s", otdrScanBean.getTargetFileName(), otdrScanBean.getNeName(), otdrScanBean.getScanPort());
			jobHistoryRunDetails.setOuput(outputValue);
			jobHistoryRunDetails.setOutputClass(OtdrScannerJobStatusEnum.MULTI_BI_DIRECTION_STATUS.toString());
			jobHistoryRunDetails.setEndTime(new Date());
			finalResults.add(jobHistoryRunDetails);
		}
	}


	/**
	 * Marks a single direction as "Uni"; unknown directions are ignored, but a null direction
	 * throws from the string switch.
	 */
	private void updateScanDirectionJob(String portDirection) {
		LOG.debug("updateScanDirectionJob portDirection = {}", portDirection);
		switch (portDirection) {
		case "ZATX":
			otdrAnalyzerList.put("ZATX", "Uni");
			break;
		case "ZARX":
			otdrAnalyzerList.put("ZARX", "Uni");
			break;
		case "AZTX":
			otdrAnalyzerList.put("AZTX", "Uni");
			break;
		case "AZRX":
			otdrAnalyzerList.put("AZRX", "Uni");
			break;
		default:
			break;
		}
	}




	/**
	 * True only for the listed scan and SOR transfer failures; every other status returns false. A
	 * null status throws from the switch.
	 */
	private boolean multiProfileScanStatus(OtdrScannerJobStatusEnum scanJobStatus) {
		boolean value=false;
		OtdrScannerJobStatusEnum statusEnum = scanJobStatus;
		switch (statusEnum) {
		case SCAN_FAILED_SET_OTDR_PROFILE: 
		case SCAN_START_FAILED:
		case SCAN_IN_PROGRESS_FAILED:
		case SCAN_FAILED:
		case SCAN_POLLING_FAILED:
		case SCAN_TIMEDOUT:
		case SOR_FILE_NOT_FOUND_NE:
		case SOR_FILE_NOT_FOUND_EML:
		case SOR_FILE_UPLOAD2EML_FAILED:
		case SOR_FILE_NOT_FOUND_OTNE:
		case SOR_FILE_UPLOAD2OTNE_FAILED:
		case SOR_FILE_UPLOAD_BLOCKED:
			value=true;
			return value;
		default:
			return value;
		}

	}



	/**
	 * An "NE is down" message is used as is; statuses named SOR_FILE... report a missing file;
	 * anything else reports a failed scan. Any exception, including a null status, is logged and
	 * no row is added.
	 */
	private void updateJobStatusForMultiProfile(OtdrScanBean otdrScanBean, List<JobHistoryRunDetails> finalResults) {
		try {
			String outputValue = "";
			LOG.debug("updateJobStatusForMultiProfile status = {} ", otdrScanBean.getOtdrScanResult().getScanJobStatus());
			String scanStatus = otdrScanBean.getOtdrScanResult().getScanJobStatus().toString();
			LOG.debug("updateJobStatusForMultiProfile scanStatus = {} ", scanStatus);
			JobHistoryRunDetails jobHistoryRunDetails = new JobHistoryRunDetails();
			jobHistoryRunDetails.setName(otdrScanBean.getNeName());
			jobHistoryRunDetails.setInput(otdrScanBean.getPort());

			String message = otdrScanBean.getOtdrScanResult().getMessage();
			LOG.debug("message = {}", message);
			if (message!=null && message.contains("NE is down")) 
				outputValue = message;
			else if (scanStatus.startsWith("SOR_FILE"))
				outputValue =  String.format("Scanned Sor for  %s:%s for Profile %s not found", otdrScanBean.getNeName(), otdrScanBean.getScanPort(), otdrScanBean.getOtdrScanProfileId());
			else
				outputValue =  String.format("Failed OTDR Scan on  %s:%s for Profile %s", otdrScanBean.getNeName(), otdrScanBean.getScanPort(), otdrScanBean.getOtdrScanProfileId());

			jobHistoryRunDetails.setOuput(outputValue);
			jobHistoryRunDetails.setOutputClass(otdrScanBean.getOtdrScanResult().getScanJobStatus().toString());
			jobHistoryRunDetails.setEndTime(new Date());
			finalResults.add(jobHistoryRunDetails);
		} catch (Exception e) {
			LOG.error("Exception During Job Status updates = {} ", e.getMessage(),e);
		}
	}

	/**
	 * Same checks as isValidFile, but gives a boolean for callers that only need a yes or no.
	 */
	private  Boolean isValidAllProfileFile(String fileName) {
		try {
			File file = new File(fileName);
			LOG.debug("isValidFile fileName = {}" , fileName);
			if (fileName!=null && !fileName.isEmpty() && fileName.contains(".sor") && file.exists() && file.length()>0  )
			{
				LOG.debug("isValidFile file.length() = {}" , file.length());
				return true;
			}
			LOG.debug("Not Valid file");
			return false;
		}
		catch(Exception e)
		{
			LOG.error("Not Valid file = {}", e.getMessage(), e);
			return false;
		}
	}

	
	/**
	 * Only existence and non-zero length are checked here; unlike isValidFile, the name is not
	 * required to contain ".sor".
	 */
	private boolean checkAnalyzedFileCreated(String sorFile) {
		LOG.debug("File = {}", sorFile);
		boolean isValidFile = false;
		try {
			File analyzedFile = new File(sorFile);
			if(analyzedFile.exists() && analyzedFile.length() > 0) {
				LOG.debug("isValid Analyzed  file = {}  size = {}", sorFile, analyzedFile.length() );
				isValidFile = true;
			} else {
				LOG.error("Unable to Process Sor file using Analyzer");
			}
		} catch(Exception e) {
			LOG.error("Not Valid file = {}", e.getMessage(), e);
		}
		return isValidFile;
	}


	/**
	 * Synchronized on this instance only. The maps it reads and the waiting list are static, so
	 * two job instances can still run this check at the same time.
	 */
	private synchronized boolean checkRequestScanTriggered(long connectionId, OMSJobExecutionContext omsJobExecutionContextMap, boolean request){
		LOG.info("-----------------------checkRequestScanTriggered Start---------------------");
		boolean scanDataInProgress = false;
		LOG.debug("otdrInProgressMapData size = {} and data = {}",otdrInProgressMapData.size(),otdrInProgressMapData);
		LOG.debug("otdrWaitingData size = {} and data = {}",otdrWaitingData.size(),otdrWaitingData);
		BiPredicate<Long, OMSJobExecutionContext> checkRquestStatus = 
				(id, omsJobExecutionContext) -> {
					// Any waiting entry for the same connection counts as a conflict without
					// comparing slots. The slot comparison runs only when this connection has
					// nothing waiting.
					boolean value = otdrWaitingData.stream()
							.flatMap(fm->fm.entrySet().stream())
							.filter(f->f.getKey().equals(id)).findAny().isPresent();
							return value?true:checkRequestDataStatus(id, omsJobExecutionContext);
						};
						// A conflict is checked one of two ways: if this connection already has a
						// scan in progress and something is waiting, check the waiting queue;
						// otherwise check whether another connection's in-progress scan uses one
						// of the same OTDR slots.
						scanDataInProgress = ((otdrInProgressMapData.size() > 0 
								&& otdrInProgressMapData.containsKey(connectionId))
								&&otdrWaitingData.size() > 0
								)?
										checkRquestStatus.test(connectionId, omsJobExecutionContextMap):
											checkSameShelfAndSlotOtdr(connectionId, omsJobExecutionContextMap);
										LOG.debug("scanDataInProgress = {} request = {}",scanDataInProgress,request);
										// A request is queued only when a conflict was found and
										// the caller asked to queue it, so a plain status check
										// leaves the waiting list unchanged.
										if(scanDataInProgress && request){
											Map<Long,OMSJobExecutionContext> executionContextMap = new HashMap<Long,OMSJobExecutionContext>();
											executionContextMap.put(connectionId, omsJobExecutionContextMap);
											otdrWaitingData.add(executionContextMap);
										}
										LOG.debug("otdrWaitingData size = {} and data = {}",otdrWaitingData.size(),otdrWaitingData);
										LOG.info("-----------------------checkRequestScanTriggered End---------------------");
										return scanDataInProgress;
	}


	/**
	 * Returns true when any waiting request uses one of the same "neId-groupName-port" slot
	 * strings as this request. Any exception is logged and the method returns false.
	 */
	private boolean checkRequestDataStatus(long connectionId, OMSJobExecutionContext omsJobExecutionContextMap) {
		LOG.info("-----------------------checkRequestDataStatus Start---------------------");
		boolean requestStatus = false;
		ConcurrentHashMap<Long, List<OtdrScanRequest>> requestDataMap = new ConcurrentHashMap<Long, List<OtdrScanRequest>>();
		requestDataMap.put(connectionId, getOtdrScanRequest(omsJobExecutionContextMap, connectionId));
		List<OtdrScanRequest> scanRequests = requestDataMap.get(connectionId);
		LOG.debug("scanRequests = {}",scanRequests);
		// getOtdrScanRequest always returns exactly one request, so index 0 is always present. The
		// slot list may still be empty, and then nothing can match.
		ArrayList<String> otdrSlot = scanRequests.get(0).getOtdrSlot();
		LOG.debug("otdrSlot = {}",otdrSlot);
		LOG.debug("otdrWaitingData size = {} data = {}",otdrWaitingData.size(),otdrWaitingData);
		try {
			// Several waiting entries can share a connection id. The merge keeps the first one, so
			// later contexts for that id are never compared.
			Map<Long, OMSJobExecutionContext> waitingDataMap = 
					otdrWaitingData.stream().flatMap(m->m.entrySet().stream()).collect(Collectors.toMap(Map.Entry::getKey , Map.Entry::getValue, 
							(Vr1,Vr2)->Vr1));
			LOG.debug("waitingDataMap = {}", waitingDataMap);
			for (Map.Entry<Long, OMSJobExecutionContext> element : waitingDataMap.entrySet()) {
				Long waitingDataMapKey = element.getKey();
				LOG.debug("waitingDataMapKey = {}", waitingDataMapKey);
				OMSJobExecutionContext  waitingDataMapValue  =  element.getValue();
				LOG.debug("waitingDataMapValue = {}", waitingDataMapValue);
				ConcurrentHashMap<Long, List<OtdrScanRequest>> waitingRequestData = new ConcurrentHashMap<Long, List<OtdrScanRequest>>();
				waitingRequestData.put(waitingDataMapKey, getOtdrScanRequest(waitingDataMapValue, waitingDataMapKey));
				LOG.debug("waitingRequestData = {}", waitingRequestData);
				List<OtdrScanRequest> waitingRequestList = waitingRequestData.entrySet()
						.stream()
						.flatMap(f->f.getValue().stream())
						.collect(Collectors.toList());
				LOG.debug("waitingRequestList = {}",waitingRequestList);
				// The break leaves only the inner loop. Scanning continues after a match, but the
				// result stays true once set.
				for (int i = 0; i < waitingRequestList.size(); i++) {
					for (int j = 0; j < otdrSlot.size(); j++) {
						if(waitingRequestList.get(i).getOtdrSlot().contains(otdrSlot.get(j))) {
							requestStatus = true;
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			LOG.error("Error = {}",e.getMessage(),e);
		}
		LOG.info("-----------------------checkRequestDataStatus End---------------------");
		return requestStatus;
	}


	/**
	 * Returns true when a different connection's in-progress request shares at least one slot
	 * string with this request.
	 */
	private boolean checkSameShelfAndSlotOtdr(long connectionId, OMSJobExecutionContext omsJobExecutionContextMap) {
		LOG.info("-----------------------checkSameShelfAndSlotOtdr Start---------------------");
		boolean shelfAndSlotExits = false;
		ConcurrentHashMap<Long, List<OtdrScanRequest>> otdrRequestMapData = new ConcurrentHashMap<Long, List<OtdrScanRequest>>();
		otdrRequestMapData.put(connectionId, getOtdrScanRequest(omsJobExecutionContextMap, connectionId));
		LOG.debug("otdrRequestMapData size  = {} data = {}",otdrRequestMapData.size(),otdrRequestMapData);
		List<OtdrScanRequest> otdrScanRequest = otdrRequestMapData.get(connectionId);
		LOG.debug("otdrScanRequest = {}",otdrScanRequest);
		ArrayList<String> otdrShelfAndSlots = otdrScanRequest.get(0).getOtdrSlot();
		LOG.debug("otdrShelfAndSlots = {}",otdrShelfAndSlots);
		Long connId = otdrScanRequest.get(0).getConnectionId();
		LOG.debug("connId = {}",connId);
		for (Map.Entry<Long, List<OtdrScanRequest>> entry : otdrInProgressMapData.entrySet()) {
			List<OtdrScanRequest> otdrScanRequestList = entry.getValue();

			for (int i = 0; i < otdrScanRequestList.size(); i++) {
				for (String otdrSlot : otdrShelfAndSlots) {
					LOG.debug("connId = {} otdrSlot  {}",connId,otdrSlot);
					// A slot held by the same connection is not a conflict, so a connection never
					// blocks on its own in-progress scan.
					if(otdrScanRequestList.get(i).getOtdrSlot().contains(otdrSlot) &&
							!otdrScanRequestList.get(i).getConnectionId().equals(connId)) {
						shelfAndSlotExits = true;
						break;
					}
				}
			}

		}
		LOG.debug("shelfAndSlotExits = {}",shelfAndSlotExits);
		LOG.info("-----------------------checkSameShelfAndSlotOtdr End---------------------");
		return shelfAndSlotExits;
	}


	/**
	 * Builds a single request whose slots look like "neId-groupName-port", one for each of the
	 * four directions AZTX, AZRX, ZATX and ZARX. A direction is skipped when its NE id or scan
	 * port is missing. A missing group name still appears in the string as "null", for example
	 * "7-null-3" when the NE id is 7 and the port is 3.
	 */
	private List<OtdrScanRequest> getOtdrScanRequest(OMSJobExecutionContext omsJobExecutionContext, Long connId) {
		LOG.info("-----------------------getOtdrScanRequest Start---------------------");
		Map<String,Object> scanData = omsJobExecutionContext.getJobDataMap();
		List<OtdrScanRequest> scanRequests = new LinkedList<OtdrScanRequest>();
		// The values are cast to String, so a non-String value under one of these keys throws a
		// ClassCastException.
		String aztxNeId = (scanData.containsKey("OTDR_PORT_NE_ID_SRC-AZTX"))?(String) scanData.get("OTDR_PORT_NE_ID_SRC-AZTX") : null;
		String azrxNeId = (scanData.containsKey("OTDR_PORT_NE_ID_SRC-AZRX"))?(String) scanData.get("OTDR_PORT_NE_ID_SRC-AZRX") : null;
		String zatxNeId = (scanData.containsKey("OTDR_PORT_NE_ID_SRC-ZATX"))?(String) scanData.get("OTDR_PORT_NE_ID_SRC-ZATX") : null;
		String zarxNeId = (scanData.containsKey("OTDR_PORT_NE_ID_SRC-ZARX"))?(String) scanData.get("OTDR_PORT_NE_ID_SRC-ZARX") : null;
		LOG.debug("prepareOtdrScanJobForQueuing = aztxNeId = {} azrxNeId = {} zatxNeId = {} zarxNeId = {}", aztxNeId, azrxNeId, zatxNeId, zarxNeId);
		String aztxEmlNeId = (scanData.containsKey("OTDR_PORT_GRP_NAME_SRC-AZTX"))?(String) scanData.get("OTDR_PORT_GRP_NAME_SRC-AZTX") : null;
		String azrxEmlNeId = (scanData.containsKey("OTDR_PORT_GRP_NAME_SRC-AZRX"))?(String) scanData.get("OTDR_PORT_GRP_NAME_SRC-AZRX") : null;
		String zatxEmlNeId = (scanData.containsKey("OTDR_PORT_GRP_NAME_SRC-ZATX"))?(String) scanData.get("OTDR_PORT_GRP_NAME_SRC-ZATX") : null;
		String zarxEmlNeId = (scanData.containsKey("OTDR_PORT_GRP_NAME_SRC-ZARX"))?(String) scanData.get("OTDR_PORT_GRP_NAME_SRC-ZARX") : null;
		LOG.debug("prepareOtdrScanJobForQueuing = aztxEmlNeId = {} azrxEmlNeId = {} zatxEmlNeId = {} zarxEmlNeId = {}", aztxEmlNeId, azrxEmlNeId, zatxEmlNeId, zarxEmlNeId);

		String aztxPort = getScanPort(scanData, "SCAN_PORT-AZTX");
		String azrxPort = getScanPort(scanData, "SCAN_PORT-AZRX");
		String zatxPort = getScanPort(scanData, "SCAN_PORT-ZATX");
		String zarxPort = getScanPort(scanData, "SCAN_PORT-ZARX");

		List<String> listAZTX = new ArrayList<String>();
		List<String> listAZRX = new ArrayList<String>();
		List<String> listZATX = new ArrayList<String>();
		List<String> listZARX = new ArrayList<String>();
		if(aztxPort != null) listAZTX.add(aztxPort);
		if(azrxPort != null) listAZRX.add(azrxPort);
		if(zatxPort != null) listZATX.add(zatxPort);
		if(zarxPort != null) listZARX.add(zarxPort);

		OtdrScanRequest otdrScanRequest = new OtdrScanRequest();
		ArrayList<String> otdrData = new ArrayList<String>();
		// Each per-direction list holds at most one port, and that port is present whenever the
		// port is not null, so remove(0) cannot fail here.
		if(aztxNeId != null && aztxPort != null)
			otdrData.add(aztxNeId+"-"+aztxEmlNeId+"-"+listAZTX.remove(0));
		if(azrxNeId != null && azrxPort != null)
			otdrData.add(azrxNeId+"-"+azrxEmlNeId+"-"+listAZRX.remove(0));
		if(zatxNeId != null && zatxPort != null)
			otdrData.add(zatxNeId+"-"+zatxEmlNeId+"-"+listZATX.remove(0));
		if(zarxNeId != null && zarxPort != null)
			otdrData.add(zarxNeId+"-"+zarxEmlNeId+"-"+listZARX.remove(0));
		LOG.debug("getOtdrScanRequest = otdrData = {}",otdrData);
		otdrScanRequest.setConnectionId(connId);
		otdrScanRequest.setOtdrSlot(otdrData);
		LOG.debug("getOtdrScanRequest = otdrScanRequest = {}",otdrScanRequest);
 		scanRequests.add(otdrScanRequest);
		LOG.info("-----------------------getOtdrScanRequest End---------------------");
		return scanRequests;
	}


	/**
	 * Runs each scanner group in order. Empty groups are skipped. A failed group is logged and
	 * does not stop the groups after it.
	 */
	private void singProfileScan(OMSJobExecutionContext omsJobExecutionContext, 
			boolean isBaselineScan, boolean isDevMode, List<JobHistoryRunDetails> finalResults, 
			CompletionService<List<OtdrScanResult>> executerService, List<List<OtdrScanner>> scannersListData, 
			OtdrScanProfile profileSrc, boolean isCustomProfileSuported, OtdrScanProfile profile) {
		boolean scanStatus  = true;
		if (LOG.isInfoEnabled()) {
			LOG.info("Single Generic Setting profile destination {}", OtdrScanUtil.fetchValueFromScanProfile(profileSrc, "otdrScanProfileId"));
		}
		for (List<OtdrScanner> scannersList : scannersListData) {
			LOG.debug("Scanner size  = {}",scannersList.size());
			if(scannersList.size() > 0){			
				scannersList.stream().forEach(s1->
				s1.getOtdrScanBeans().stream().forEach(s2-> LOG.debug("scan bean = {}", s2)
						));
				LOG.info("Initiating Single Generic Otdr scan on...");
				if (isCustomProfileSuported) {
					scanStatus  = performGenericOtdrScan(omsJobExecutionContext, isBaselineScan, isDevMode, finalResults, executerService, scannersList, profileSrc);
				} else {
					scanStatus  = performGenericOtdrScan(omsJobExecutionContext, isBaselineScan, isDevMode, finalResults, executerService, scannersList, profile);
				}

				if(scanStatus) {
					LOG.info("Single Generic Otdr Scan successful...");
				} else {
					LOG.error("Single Generic OTDR Scan failed ...");
				}
			}
		}
	}


	/**
	 * With custom profiles, one otdrScanProfileId parameter is added to the shared source profile
	 * for every scan bean of every scanner. The parameter list therefore grows with each bean, and
	 * all scanners share that same profile object.
	 */
	private void singlePorfileSetting(String profiles, List<List<OtdrScanner>> scannersListData, 
			OtdrScanProfile profileSrc, boolean isCustomProfileSuported, OtdrScanProfile profile) {
		for (List<OtdrScanner> scannersList : scannersListData) {
			for (OtdrScanner otdrScanner : scannersList) {    				
				if (isCustomProfileSuported) {
					List<OtdrParameter> otdrParameterList  = profileSrc.getParamList();
					otdrScanner.getOtdrScanBeans().stream().forEach(m -> {
						OtdrParameter otdrParameter = new OtdrParameter();
						otdrParameter.setName("otdrScanProfileId");
						otdrParameter.setValue(profiles);
						otdrParameter.setIsModified(true);
						otdrParameterList.add(otdrParameter);
					});

					profileSrc.setParamList(otdrParameterList);
					otdrScanner.setOtdrScanProfile(profileSrc);
				} else {
					// Without custom profile support, a null profile leaves the scanner's profile
					// unset and only logs an error.
					if(profile != null) {
						if (LOG.isInfoEnabled()) {
							LOG.info("Single Profile Setting profile {} {}", OtdrScanUtil.fetchValueFromScanProfile(profile, "otdrScanProfileId"));
						}
						otdrScanner.setOtdrScanProfile(profile);
					} else {
						LOG.error("Single Profile Setting profile Profile not defined...");
					}
				}
			}
		}
	}


	private List<OtdrScanner> getScannerList(List<OtdrScanBean> txList, String direction, 
			List<OtdrScanBean> otdrScanBeansList, OtdrScanProfile profile) {
		List<OtdrScanner> scannerList = new ArrayList<OtdrScanner>();
		List<OtdrScanBean> scanBeanList = getOtdrScanBeanBasedOnDirection(txList, direction);
		// Adds the beans for this direction to the caller's list as a side effect.
		otdrScanBeansList.addAll(scanBeanList);
		scannerList = buildOtdrScanSinglePrfoileList(scanBeanList, profile);
		scannerList.stream().forEach(s->LOG.debug("ScanList = {} for Direction = {}",s.getOtdrScanBeansList(),direction));
		return scannerList;
	}


	/**
	 * SEQUENTIAL, in any letter case, gives one group per scanner so they run one at a time. Any
	 * other mode gives a single group holding all scanners.
	 */
	private List<List<OtdrScanner>> getScannerData(List<OtdrScanner> scannerList, String otdrScanMode) {
		final List<List<OtdrScanner>> scannersListData = new LinkedList<List<OtdrScanner>>(); 
		// A null otdrScanMode throws a NullPointerException here.
		if(otdrScanMode.equalsIgnoreCase("SEQUENTIAL")) {
			for (OtdrScanner scanner : scannerList) {
				scannersListData.add(Arrays.asList(scanner));
			}
		} else {
			scannersListData.add(scannerList);
		}
		return scannersListData;
	}


	/**
	 * 1830ONE NE models take their profile id from the config mapping. All other models use the
	 * bean's own numeric id. The starting value of 1 is always overwritten.
	 */
	private long getProfileId(OtdrScanBean otdrScanBean, String portDirection) {
		LOG.debug("getProfileId profileID = {} ",otdrScanBean.getOtdrScanProfileId());
		LOG.debug("getProfileId portDirection = {} ",portDirection);
		long profileId = 1;
		if(is1830ONE(otdrScanBean.getSrcNeModel())){
			profileId = otdrScanConfigUtil.mapProfileIdFor1830ONE(otdrScanBean.getOtdrScanProfileId());
		}else{
			profileId = otdrScanBean.getOtdrScanProfileIdAsLong();
		}
		LOG.debug("getProfileId profileId = {} ",profileId);
		LOG.debug("getProfileId profileIds = {} ",profileId);	
		return profileId;
	}

	
	private boolean isFastScan(Map<String,Object> jobDataMap) {
		boolean isFastScan = false;
		if (jobDataMap != null) {
			LOG.info("isFastScan() jobType:{}", (String) jobDataMap.get("jobType"));
			if("FASTSCAN".equalsIgnoreCase((String) jobDataMap.get("jobType"))) {
				isFastScan = true;
			}
		}
		return isFastScan;
	}

	
	/**
	 * True only for a FASTSCAN job whose profileValueNotSetOnOTDRPack flag is Boolean true. A
	 * non-Boolean flag value throws a ClassCastException.
	 */
	private boolean isProfileNotSetOnOTDRPack(Map<String,Object> jobDataMap) {
		boolean isProfileNotSetOnOTDRPack = false;
		if (jobDataMap != null && jobDataMap.get("profileValueNotSetOnOTDRPack") != null && jobDataMap.get("jobType") != null ) {
			if("FASTSCAN".equalsIgnoreCase((String) jobDataMap.get("jobType")) 
					&& jobDataMap.get("profileValueNotSetOnOTDRPack") != null) {
				boolean profileNotSetOnOtdrPack = (Boolean) jobDataMap.get("profileValueNotSetOnOTDRPack");
				if(profileNotSetOnOtdrPack){
					isProfileNotSetOnOTDRPack = true;
				}
			}
			LOG.info(" isProfileNotSetOnOTDRPack:{}", isProfileNotSetOnOTDRPack);
		} 
		return isProfileNotSetOnOTDRPack;
	}


	/**
	 * This method derives the PDF file names from the SOR file names, generates the PDF reports and,
	 * when the scan is compared to the baseline, records the job output of each scan
	 * @param otdrScanBeansList
	 * @param finalResults
	 * @param omsJobExecutionContext
	 * @return
	 */
	private List<JobHistoryRunDetails> jobUpdateForPDFGeneration(List<OtdrScanBean> otdrScanBeansList,
			List<JobHistoryRunDetails> finalResults, OMSJobExecutionContext omsJobExecutionContext) {
		LOG.debug("prepare the scan report to send through email or save it locally");
		boolean pdfJobUpdate = false;
		for(OtdrScanBean otdrScanBean: otdrScanBeansList) {
			String fileName = otdrScanBean.getTargetFileName();
			// A trailing slash is cut at the first "/", so "NE1/" becomes "NE1". A name that does
			// not end in "/" is used as is.
			String neName = otdrScanBean.getNeName().endsWith("/") ? otdrScanBean.getNeName().substring(0, otdrScanBean.getNeName().indexOf("/")) : otdrScanBean.getNeName();
			// The PDF name starts at the first occurrence of the NE name and drops the ".sor"
			// suffix. For example, "/data/NE1_p01-1.sor" with NE "NE1" gives "NE1_p01-1.pdf". A
			// name without ".sor" gives a null PDF name.
			fileName = fileName != null && fileName.contains(".sor") ? fileName.substring(fileName.indexOf(neName), fileName.indexOf(".sor")) + ".pdf" : null;
			otdrScanBean.setPdfFileName(fileName);
		}
		
		try {
			otdrPdfGenerator.generateOtdrPdf(otdrScanBeansList);
			pdfJobUpdate = true;
		} catch (OtdrException ex) {
			LOG.error("Exception thrown while intialize OTDR job set : {}", ex);
			pdfJobUpdate = false;
		}
		
		// The first bean alone decides whether outputs are recorded, so the list must not be
		// empty. Outputs are written only if PDF generation did not throw.
		if(otdrScanBeansList.get(0).isCompareToBaseline() && pdfJobUpdate) {
			for(OtdrScanBean otdrScanBean: otdrScanBeansList) {
				HashMap<String,Object> nameValueParamsMap = new HashMap<String,Object>();
				// This reference is taken before the intermediate branch swaps in a new object.
				// The output, the task info and the result all go to the original run details.
				JobHistoryRunDetails jobHistoryRunDetails = otdrScanBean.getOtdrScanResult().getJobHistoryRunDetails();
				nameValueParamsMap.put("PDF File Name", otdrScanBean.getPdfFileName());
				nameValueParamsMap.put("neName", otdrScanBean.getNeName());
				nameValueParamsMap.put("otdrPortName", otdrScanBean.getScanPort());
				nameValueParamsMap.put("sorFileName", otdrScanBean.getTargetFileName());
				nameValueParamsMap.put("profileName", otdrScanBean.getOtdrScanProfileId());
				String jobFinalStatus =  otdrScanBean.getOtdrScanResult().getScanJobStatus().getDescription(nameValueParamsMap);
				jobHistoryRunDetails.setOuput(jobFinalStatus);
				
				// to update the progress of the individual job in the intermediate state
				if(otdrScanBean.getOtdrScanResult().getScanJobStatus().isIntermediateState()) {
					// An intermediate scan gets fresh run details so that its later progress
					// updates do not overwrite the entry added to the results here.
					JobHistoryRunDetails jobHistDetNew=new JobHistoryRunDetails();
					otdrScanBean.getOtdrScanResult().setJobHistoryRunDetails(jobHistDetNew);
					otdrScanBean.getOtdrScanResult().updateScanJobStatus(otdrScanBean.getOtdrScanResult().getScanJobStatus());
				}
				otdrJobListService.addTaskInfo(jobHistoryRunDetails,omsJobExecutionContext);
				finalResults.add(jobHistoryRunDetails);
			}
		} 
		return finalResults;
	}

	
	/**
	 * This method is used to check whether a span loss or optical intrusion alarmed scan is already in the pending queue,
	 * if so the new alarmed scan is grouped with the existing scan
	 * @param connectionId
	 * @param omsJobExecutionContextMap
	 * @param jobName 
	 * @return true if such an alarmed scan is already waiting
	 */
	private boolean isRequestAlreadyWaiting(long connectionId, OMSJobExecutionContext omsJobExecutionContextMap, String jobName) {
		// A queue must already exist for this connection id before this is called.
		PriorityBlockingQueue<OMSJobExecutionContext> existingQueue = otdrScheduledScanData.get(connectionId);
		boolean isQueuedAlarm = false;
		// Iterating a PriorityBlockingQueue does not follow priority order. The loop stops at the
		// first queued span loss or optical intrusion alarm found.
		for(OMSJobExecutionContext context : existingQueue) {
			Map<String, Object> jobDataMap = context.getJobDataMap();
			String existingAlarmType = jobDataMap.containsKey("alarmType") ? (String) jobDataMap.get("alarmType") : null;
			LOG.debug("existingAlarmType = {}", existingAlarmType);
			Long savedJobDetailsId = (Long) jobDataMap.get("SCHEDULER_SAVED_JOB_DETAILS_ID_KEY");
			LOG.debug("savedJobDetailsId = {}", savedJobDetailsId);
			// The alarm type is matched ignoring case. Any other alarm type, or none, does not
			// count as waiting.
			if(existingAlarmType != null && (existingAlarmType.equalsIgnoreCase("SPANLOSS") || existingAlarmType.equalsIgnoreCase("OPTICALINTRUSION"))) {
				isQueuedAlarm = true;
				LOG.debug("isQueuedAlarm = {}", isQueuedAlarm);
				String exisitingJobName = otdrDao.getJobName(savedJobDetailsId);
				LOG.debug("jobName = {}", exisitingJobName);
				LOG.debug("Span Loss or Optical Intrusion Alarmed Scanning Job = {} already in waiting state to trigger the scan, Hence {} job grouped into {} job ", 
						exisitingJobName,jobName,exisitingJobName);
				break;
			}
		}
		LOG.debug("isQueuedAlarm = {}", isQueuedAlarm);
		return isQueuedAlarm;
	}

	
	/**
	 * This method is used to check whether the job is a manual Baseline scan or a LOS alarmed scan. If it is, the fast scan status
	 * is fetched and, for a manual Baseline scan without the isReport flag, the isReport flag is set in the scan job context.
	 * 
	 * @param connectionId
	 * @param omsJobExecutionContextMap
	 */
	private void checkForManualBaselineScan(long connectionId, OMSJobExecutionContext omsJobExecutionContextMap) {
		Map<String, Object> jobDataMap = omsJobExecutionContextMap.getJobDataMap();
		String scanType = (String) jobDataMap.get("jobType");
		String scanMode = jobDataMap.containsKey("scanMode") ? (String) jobDataMap.get("scanMode") :null;
		String isBLScan = jobDataMap.containsKey("isBLScan") ? (String) jobDataMap.get("isBLScan") : null;
		String alarmType = jobDataMap.containsKey("alarmType") ? (String) jobDataMap.get("alarmType") : null;
		// If isReport is present it must be a Boolean, or the cast fails. It defaults to false
		// when absent.
		boolean isReport = (boolean) jobDataMap.getOrDefault("isReport", false);
		LOG.debug("scanMode = {}  isBLScan = {} isReport = {}  alarmType = {}", scanMode,isBLScan,isReport,alarmType);
		boolean isBaselineScan = "true".equalsIgnoreCase(isBLScan);
		boolean  isBaselineMode = scanMode != null && scanMode.contains("Baseline");
		boolean isAlarmLos = "LOS".equalsIgnoreCase(alarmType);
		/* Report required only for a manual Baseline scan, not for a LOS alarmed scan */
		if((isBaselineScan && isBaselineMode) || isAlarmLos) {
			boolean status = otdrScanJobHelper.getAutoScanStatus(connectionId, true);
			if(status && !isAlarmLos && !isReport) {
				// The flag is written into the caller's job data map, so later steps of the same
				// context see it.
				omsJobExecutionContextMap.getJobDataMap().put("isReport", true);
			}
		} 
	}

	
	/**
	 * @param key
	 * @return size Returns the size of a specified queue,
	 */
	public static int getQueueSizeForKey(Long key) {
		// A connection with no queue reports size 0 instead of failing.
		PriorityBlockingQueue<OMSJobExecutionContext> queue = otdrScheduledScanData.get(key);
		if(queue!= null) {
			return queue.size();
		}
		LOG.debug("No queue found for key = {} ",key);
		return 0;	
	}


	/**
	 * Get the first element of the specified queue and remove 
	 * @param key
	 * @return
	 **/
	public static OMSJobExecutionContext getAndRemoveFirstElement(Long key) {
		// poll removes the head by priority order. It returns null both for a missing queue and
		// for an empty one.
		PriorityBlockingQueue<OMSJobExecutionContext> queue = otdrScheduledScanData.get(key);
		if(queue!= null) {
			return queue.poll();
		}
		LOG.debug("No queue found for key {} ",key);
		return null;
	}

	
	/**
	 * Get the first element of the specified queue without removing it.
	 * @param key
	 * @return
	 */
	public static OMSJobExecutionContext getFirstElement(Long key) {
		// peek leaves the queue unchanged. It returns null for a missing or empty queue.
		PriorityBlockingQueue<OMSJobExecutionContext> queue = otdrScheduledScanData.get(key);
		if(queue!= null) {
		  return queue.peek();
		}
		LOG.debug("No queue found for key {} ",key);
		return null;
	}

	
	/**
	 * This method is to extract the otdr port from the port direction value,
	 * it joins the second and third dash separated parts, for example p01-01-1 gives 01-1
	 * 
	 * @param scanData
	 * @param port
	 * @return
	 */
	private String getScanPort(Map<String, Object> scanData, String port) {
		String ports = null;
		// A missing key, a null value or fewer than three parts all give null.
		if(scanData.containsKey(port)) {
			String value =  (String) scanData.get(port);
			if(value != null) {
				// For example, "p01-02-3-x" gives "02-3", and anything after the third part is
				// ignored.
				String[] parts = value.split("-");
				if(parts.length > 2) {
					ports = parts[1] + "-" + parts[2];
				}
			}
			LOG.debug("getScanPort otdr port = {} for direction = {}", ports, port);
			return ports;
		}
		return ports;
	}

	
	/**
	 * This method creates the profile sync and profile modification subtasks with their status
	 * @param pack 
	 * @param jobTaskInfoId 
	 * @param profileUpdateJobMsg
	 * @param profileUpdateErrorMsg
	 * @param profileSyncJobMsg
	 * @param profileSyncErrorMsg
	 * @param isProfileSyncApplied 
	 * @param jobHandleId 
	 */
	private void updateProfileSyncAndModifyTask(String pack,Long jobTaskInfoId,String profileUpdateJobMsg, String profileUpdateErrorMsg, String profileSyncJobMsg,
			String profileSyncErrorMsg, boolean isProfileSyncApplied, long jobHandleId) throws OtdrException{
		
		LOG.debug("UpdateProfileSyncAndModifyTask profileUpdateJobMsg: {},profileUpdateErrorMsg:{}, profileSyncStatus:{}, profileSyncErrorMsg:{}, isProfileSyncApplied:{} ",profileUpdateJobMsg,profileUpdateErrorMsg,profileSyncJobMsg,profileSyncErrorMsg,isProfileSyncApplied);
		String taskName;
		TaskInfo taskInfo =new TaskInfo();
		// The sync subtask is recorded only when sync was applied. The modification subtask below
		// is always recorded unless sync failure stops the method first.
		if(isProfileSyncApplied) {
			taskName = pack+" Profile-Sync";
			
			try {
				// A non-blank error message marks the step as failed. The failed subtask is stored
				// and the fast scan job is marked failed before the exception is thrown.
				if(!profileSyncErrorMsg.isBlank()) {
					taskInfo = commandJobUtil.createTaskInfoDetails(jobTaskInfoId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskName,  profileSyncJobMsg, profileSyncErrorMsg);	
					// the fast scan job fails when the profile operation failed
					otdrJobListService.updateFastScanFailedJobList(jobHandleId,jobTaskInfoId);
					throw new OtdrException("Exception thrown due to profile sync operation failed : "+profileSyncErrorMsg);

				}else
				{ 
					taskInfo = commandJobUtil.createTaskInfoDetails(jobTaskInfoId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_SUCCESS, taskName,  profileSyncJobMsg, profileSyncErrorMsg);
					LOG.debug("Profile sync task handle:{}",taskInfo.getHandle());
				}
			} catch (Exception ex) {
				LOG.error("Exception thrown while profile sync:{}",ex);
				// Only OtdrException is rethrown, with a generic message. Other errors from
				// creating the task are logged and processing continues.
				if(ex instanceof OtdrException) {
					throw new OtdrException("Exception thrown due to profile sync operation failed");
				}
			}	
		}
		
		taskName = pack +" Profile-Modification";
		try {
			// Same rule as for sync: a non-blank error message records a failed subtask, fails the
			// fast scan job and stops the method.
			if(!profileUpdateErrorMsg.isBlank()) {
				taskInfo = commandJobUtil.createTaskInfoDetails(jobTaskInfoId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskName,  profileUpdateJobMsg, profileUpdateErrorMsg);
				// the fast scan job fails when the profile operation failed
				otdrJobListService.updateFastScanFailedJobList(jobHandleId,jobTaskInfoId);
				throw new OtdrException("Exception thrown due to profile modify operation failed : "+profileUpdateErrorMsg);

			}else {
				taskInfo = commandJobUtil.createTaskInfoDetails(jobTaskInfoId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_SUCCESS, taskName,  profileUpdateJobMsg, profileUpdateErrorMsg);
				LOG.debug("Modify Profile task handle:{}",taskInfo.getHandle());
			}
		} catch (Exception ex) {
			LOG.error("Exception thrown while modifying the profile :{}",ex);
			// Other exceptions are logged and not propagated, so the caller sees success.
			if(ex instanceof OtdrException) {
				throw new OtdrException("Exception thrown due to profile modify operation failed");
			}
		}
	}

	
	private Map<String, Object> getProfileSyncAndUpdateStatus(OMSJobExecutionContext omsJobExecutionContext, String profileUpdateJobMsg, String profileUpdateErrorMsg, String profileSyncJobMsg,
			String profileSyncErrorMsg, boolean isProfileSyncApplied) {
		Map<String, Object> profileStatusMap = new HashMap<>();
		try {
		
		OtdrProfileObj newProfileObj = (OtdrProfileObj) omsJobExecutionContext.getJobDataMap().get("newProfileObj");
		String profileUpdateStatus =(String) omsJobExecutionContext.getJobDataMap().get("profileSetStatus");
		String profileSyncStatus = (String) omsJobExecutionContext.getJobDataMap().get("profileGetStatus");
		// The caller's isProfileSyncApplied value is replaced from the job data only when a sync
		// status is present. In that case the job data must hold a Boolean under that key.
		if(profileSyncStatus != null && !profileSyncStatus.isBlank()) {
			isProfileSyncApplied = (boolean) omsJobExecutionContext.getJobDataMap().get("isProfileSyncApplied");
		}
		String neUserLabel = (String) omsJobExecutionContext.getJobDataMap().get("neUserLabel");
		newProfileObj.getNeId();
		String pack = newProfileObj.getPack();
		LOG.debug("profileUpdateStatus : {}, neUserLabel:{}, pack:{}, profileSyncStatus:{} ",profileUpdateStatus,neUserLabel,pack,profileSyncStatus);
		String avgtime ="";
		String scanrange = "";
		String pulseLength = "";
		String resolution = "";
		String profileId="";
			if(newProfileObj !=null) {
	            avgtime = newProfileObj.getAvgTime();
	            scanrange = newProfileObj.getScanRange();
	            pulseLength = newProfileObj.getPulseLength();
	            resolution = newProfileObj.getResolution();
	            profileId=newProfileObj.getProfileId();
	        }
			// A sync status other than SUCCESS or FAIL is still reported as an error message that
			// includes the raw status. A missing status counts as failed.
			if(isProfileSyncApplied) {
				 
				 if(profileSyncStatus != null) {
					 if("SUCCESS".equalsIgnoreCase(profileSyncStatus)) {
			    		profileSyncJobMsg  =  pack+" Profile sync successfully for NE : "+ neUserLabel;
			    	}else if("FAIL".equalsIgnoreCase(profileSyncStatus)) {
			    		profileSyncErrorMsg  =  pack+" Profile sync operation failed for NE :  "+ neUserLabel;
			    	}else
			    		profileSyncErrorMsg =pack+" Profile sync operation "+profileSyncStatus+"for NE : "+ neUserLabel;
				 }else {
					 profileSyncErrorMsg =pack+" Profile sync operation failed for NE :  "+ neUserLabel;
				 }
			}
			// A missing update status is treated as a failed modification, using the unformatted
			// profile values.
			if(profileUpdateStatus != null) {
				 
				 // The average time is expected as "minutes-seconds", for example "2-30" becomes
				 // "2 min:30 sec". A value without "-" fails here and is handled by the catch
				 // below.
				 String avgtimeArray[] = avgtime.split("-");
				 avgtime = avgtimeArray[0]+" min:"+avgtimeArray[1]+" sec";
				 pulseLength = pulseLength+" ns";
				 scanrange = scanrange+" km";
				 resolution = resolution+" m";
				 if("SUCCESS".equalsIgnoreCase(profileUpdateStatus)) {
					 
				 profileUpdateJobMsg  =  pack+" Custom profile-"+profileId+" Modified successfully with avg. time: "+avgtime+", fiber length: "+scanrange+", resolution: "+resolution+" and pulse length: "+pulseLength+" for NE : "+ neUserLabel;
			    }else if("FAIL".equalsIgnoreCase(profileUpdateStatus)) {
			    	profileUpdateErrorMsg  =  pack+" Custom profile-"+profileId+" Modification operation failed to modify with avg. time: "+avgtime+", fiber length: "+scanrange+", resolution: "+resolution+" and pulse length: "+pulseLength+" for NE :  "+ neUserLabel;
			    }else
			    	profileUpdateErrorMsg =pack+" Custom profile-"+profileId+" "+profileUpdateStatus+" to modify with avg. time: "+avgtime+" sec, fiber length: "+scanrange+", resolution: "+resolution+" and pulse length: "+pulseLength+" for NE :  "+ neUserLabel;
			    
			}else {
				profileUpdateErrorMsg =  pack+" Custom profile-"+profileId+" Modification operation failed to modify with avg. time: "+avgtime+" sec, fiber length: "+scanrange+" km, resolution: "+resolution+" m  and pulse length: "+pulseLength+" for NE :  "+ neUserLabel;
			}
			  // The map is filled only when everything above succeeded.
			  profileStatusMap.put("profileSyncJobMsg", profileSyncJobMsg);
			  profileStatusMap.put("profileSyncErrorMsg", profileSyncErrorMsg);
			  profileStatusMap.put("profileUpdateJobMsg", profileUpdateJobMsg);
			  profileStatusMap.put("profileUpdateErrorMsg", profileUpdateErrorMsg);
			  profileStatusMap.put("isProfileSyncApplied", isProfileSyncApplied);
			  profileStatusMap.put("pack", pack);
			  
		}catch(Exception ex) {
			LOG.error("Exception thrown while preparing custom profile status: {}",ex);
		}
		LOG.debug("Fast scan profileSetStatusMap : {}", profileStatusMap);
		return profileStatusMap;
			  
	}

	
	/**
	 * This method updates the scan start or end time of the otdr scan bean
	 * @param otdrScanBean
	 * @param type
	 */
	private void updateDateAndTime(OtdrScanBean otdrScanBean,String type) {
		
		// Any type starting with "Start" sets the start time; every other value sets the end time.
		// The time is the current time converted with the scheduler time zone utility.
		if(type.startsWith("Start")) {
			otdrScanBean.setScanStartTime(DateAndTimeZoneUtils.convertTzToAndFromGMT(new Date(), true));
		} else {
			otdrScanBean.setScanEndTime(DateAndTimeZoneUtils.convertTzToAndFromGMT(new Date(), true));
		}
	}


	/**
	 * Stores on scanRefEntity, as JSON, the profile parameters used by a baseline scan: a custom
	 * profile read from the NE when one was used, otherwise the NMS profile when that scan
	 * succeeded. Failures are logged and leave the entity's profile JSON unchanged.
	 */
	private void saveBLscanUsedCustomProfileParams(OtdrScanBean otdrScanBean, OtnOtdrScanReferenceEntity scanRefEntity) {
		LOG.debug("saveBLscanUsedCustomProfileParams otdrScanBean:{}", otdrScanBean);
		// otdrScanBean is dereferenced here, so the null check on it below never guards anything;
		// a non-numeric NE id throws NumberFormatException out of this method.
		int neId = otdrScanBean.getNeId() != null && !otdrScanBean.getNeId().isBlank() ?
				Integer.valueOf(otdrScanBean.getNeId()) :
				0;
		int profileId = otdrScanConfigUtil.getNmsProfileSupportProfileId();
		if (otdrScanBean != null && otdrScanBean.getConnectedOtdrPack() != null
				&& "OTDRM".equalsIgnoreCase(otdrScanBean.getConnectedOtdrPack())) {
			profileId = otdrScanConfigUtil.getOtdrmPackNmsProfileSupportProfileId();
		}
		if (otdrScanJobHelper.isCustomProfileUsedForScan(otdrScanBean.getConnectedOtdrPack(), otdrScanBean.getOtdrScanProfileId())) {
			// For a custom profile the id comes from the scan reference, with 0 meaning none; an
			// id above Integer.MAX_VALUE would wrap in the cast.
			profileId = scanRefEntity.getScanProfId() > 0 ? (int)scanRefEntity.getScanProfId() : 0;
			OtdrCustomProfileData profileData = new OtdrCustomProfileData();
			try {
				// With no NE or profile id an empty OtdrCustomProfileData is still serialized and
				// saved.
				if (neId > 0 && profileId > 0) {
					String pack = otdrScanBean.getConnectedOtdrPack();
					CustomProfileModel customProfile;
					if ("OTDRM".equalsIgnoreCase(pack)) {
						customProfile = otdrDao.getNECustomProfile(neId, "OTDRM", profileId);
						if (customProfile == null) {
							// A missing profile triggers one profile sync from the NE and a single
							// re-read; if it is still missing, empty data is stored.
							profileGetMgr.otdrProfileSync(neId, String.valueOf(new OtdrUtil().newRequestId()));
							customProfile = otdrDao.getNECustomProfile(neId, "OTDRM", profileId);
						}
					} else {
						customProfile = otdrDao.getNECustomProfile(neId, "OTDR", profileId);
						if (customProfile == null) {
							profileGetMgr.otdrProfileSync(neId, String.valueOf(new OtdrUtil().newRequestId()));
							customProfile = otdrDao.getNECustomProfile(neId, "OTDR", profileId);
						}
					}
					if (customProfile != null) {
						profileData = otdrScanJobHelper.convertProfileModelToData(customProfile, profileData);
						profileData.setNeId(Long.valueOf(neId));
						profileData.setProfileId(profileId);
						profileData.setPack(pack);
					}
				}
				String profileParamAsJson = new ObjectMapper().writeValueAsString(profileData);
				scanRefEntity.setCustomProfileParamsValue(profileParamAsJson);
				LOG.debug("saveBLscanUsedCustomProfileParams profileParamAsJson:{}", profileParamAsJson);
			} catch (Exception ex) {
				LOG.error("Exception thrown while preparing last BL scan custom profile param to set on scanRefEntity :{}", ex);
			}
		} else if ( otdrScanJobHelper.isNmsProfileScanSuccess(otdrScanBean)) {
			Map<String, Object> profileMap = otdrScanBean.getProfileMap();
			try {
				String profileName = "";
				String nmsProfileName = otdrScanBean.getOtdrScanProfileId();
				if (profileMap != null || (nmsProfileName != null && !nmsProfileName.isBlank())) {
					// The nmsProfile entry of the profile map takes precedence over the bean's
					// scan profile id.
					profileName = (profileMap != null && profileMap.get("nmsProfile") != null) ?  (String) profileMap.get("nmsProfile") : nmsProfileName;
				}
				LOG.debug("NMS profile data saving after BL scan success profileName:{}", profileName );
				OtdrCustomProfileData profileData = new OtdrCustomProfileData();
				if (profileName != null && !profileName.isBlank()) {			
					// The name is expected as "<part0>-<part1>...", and the parts are passed to
					// the DAO swapped; a name without '-' throws, and a null DAO result throws at
					// getPack, both caught below.
					String[] nmsProfiles = profileName.split("-");
					LOG.debug("before saving NMS profile parameters details nmsProfiles:{}, profileName:{}", nmsProfiles, profileName);
					String packName = otdrScanBean.getConnectedOtdrPack();
					CustomProfileModel nmsProfile = otdrDao.getNmsProfileDetails(nmsProfiles[1], nmsProfiles[0],packName);
					LOG.debug("before saving NMS profile parameters details nmsProfiles:{}", nmsProfile );
					profileData.setProfileName(profileName);
					profileData = otdrScanJobHelper.convertProfileModelToData(nmsProfile, profileData);
					profileData.setPack(nmsProfile.getPack());
					profileData.setNeId(Long.valueOf(neId));
					profileData.setProfileId(profileId);
				}	
				String profileParamAsJson = new ObjectMapper().writeValueAsString(profileData);
				scanRefEntity.setCustomProfileParamsValue(profileParamAsJson);
				// Only the NMS branch overwrites the reference's profile id, with the NMS support
				// id chosen above.
				scanRefEntity.setScanProfId(Long.valueOf(profileId));
				LOG.debug("saveBLscanUsedCustomProfileParams nmsProfileParamAsJson:{}", profileParamAsJson);
			} catch (Exception ex) {
				LOG.error("Exception thrown while preparing last BL scan NMS profile param to set on scanRefEntity :{}", ex);
			}
		}
	}


	/**
	 * True only for troubleshoot jobs (the lowercase "troubleshoot" must appear in jobType) that
	 * use a custom profile whose values were not set on the OTDR pack.
	 */
	private boolean isProfileNotSetOnOTDRPackForTS(Map<String,Object> jobDataMap) {
		boolean isProfileNotSetOnOTDRPack = false;
		if (jobDataMap != null && jobDataMap.get("jobType") != null &&  ((String)jobDataMap.get("jobType")).contains("TROUBLESHOOT".toLowerCase())) {
			if (jobDataMap.get("isCustomProfileScan") != null && (boolean)jobDataMap.get("isCustomProfileScan")) {
				if (jobDataMap.get("profileValueNotSetOnOTDRPack") != null && (boolean)jobDataMap.get("profileValueNotSetOnOTDRPack")) {
					isProfileNotSetOnOTDRPack = true;
				}
				LOG.info(" isProfileNotSetOnOTDRPack for TS scan:{}", isProfileNotSetOnOTDRPack);
			}
		}
		return isProfileNotSetOnOTDRPack;
	}


	/**
	 * For a troubleshoot scan, copies the parameters of the last baseline scan for this port
	 * direction into the bean's profile map, so the same profile can be applied on the pack.
	 */
	private void prepareProfileMapToSetOnPack(OtdrScanBean otdrScanBean, String connId, Map<String,Object> jobDetailsMapIn) {
		try {
			String profileMapKey = otdrScanBean.getPortDirection();
			if (!otdrScanJobHelper.isProfileNotSetOnOTDRPack(jobDetailsMapIn)) {
				String pack = otdrScanBean.getConnectedOtdrPack();
				LOG.debug("setCustomProfile for TS AendProfile:{}, ZendProfile:{}",jobDetailsMapIn.get("AendProfile"), jobDetailsMapIn.get("ZendProfile"));
				String profileName = jobDetailsMapIn.get("AendProfile") != null ? (String)jobDetailsMapIn.get("AendProfile") : 
					jobDetailsMapIn.get("ZendProfile") != null ? (String)jobDetailsMapIn.get("ZendProfile") : "";
				// AZTX and ZARX use the A-end profile and AZRX and ZATX the Z-end profile; any
				// other direction keeps the A-then-Z fallback above.
				if ("AZTX".equalsIgnoreCase(profileMapKey) || "ZARX".equalsIgnoreCase(profileMapKey)) {
					profileName = jobDetailsMapIn.get("AendProfile") != null ? (String)jobDetailsMapIn.get("AendProfile") : "";
				} else if ("AZRX".equalsIgnoreCase(profileMapKey) || "ZATX".equalsIgnoreCase(profileMapKey)) {
					profileName = jobDetailsMapIn.get("ZendProfile") != null ? (String)jobDetailsMapIn.get("ZendProfile") : "";
				}
				boolean isCustomProfileScan = otdrScanJobHelper.isCustomProfileUsedForScan(pack, profileName);
				boolean isNmsProfileScan = false;
				if (profileName != null && !profileName.isBlank() && profileName.contains("NMS")) {
					isNmsProfileScan =true;
					// NMS profile parameters are stored against the dark fiber, so the connection
					// id is replaced by the associated dark fiber id when one exists; a
					// non-numeric connId throws and is caught below.
					Integer dfid = otdrDao.getDarkFiberIdForPhysicalAssociated(Integer.valueOf(connId));
					if (dfid != null && dfid > 0) {
						connId = String.valueOf(dfid);
					}
				}
				if (isCustomProfileScan || isNmsProfileScan) {
					Map<String, OtdrProfileObj> profileObjMap = otdrScanJobHelper.getLastBLScanCustomProfileParam(Long.valueOf(connId));
					OtdrProfileObj profileObj = profileObjMap.get(profileMapKey);
					LOG.debug("setCustomProfile profileMapKey:{}, profileObj:{}", profileMapKey, profileObj);
					Map<String, Object> profileMap = new HashMap<>();
					// With no stored baseline parameters for the direction, an empty map is still
					// set on the bean.
					if (profileObj != null) {
						profileMap.put("avgTime", profileObj.getAvgTime());
						profileMap.put("scanRange", profileObj.getScanRange());
						profileMap.put("pulseLength", profileObj.getPulseLength());
						profileMap.put("resolution", profileObj.getResolution());
						profileMap.put("ior", profileObj.getIor());
						profileMap.put("eventThreshold", profileObj.getEventThreshold());
						profileMap.put("waveLength", profileObj.getWaveLength());
						profileMap.put("pack", pack);
						Long jobTaskInfoId = jobDetailsMapIn.get(OtdrScanConstants.OTDR_JOB_LIST_TASKINFO_HANDLE_ID) != null ? 
								(Long)jobDetailsMapIn.get(OtdrScanConstants.OTDR_JOB_LIST_TASKINFO_HANDLE_ID) : 0L;
								profileMap.put("jobTaskInfoId", jobTaskInfoId);
								profileMap.put("profileValueNotSetOnOTDRPack", false);
					}
					if (isCustomProfileScan) {
						otdrScanBean.setCustomProfileSupported(true);
					}
					otdrScanBean.setProfileMap(profileMap);
					LOG.debug(" TS scan profileMap:{}", profileMap);
				}
			}
		} catch (Exception ex) {
			LOG.error("Exception thrown while preparing last BL scan custom profile param to set on OTDR pack :{}", ex);
		}
	}


	/**
	 * Builds the user-facing success or error messages for the profile updates on the source and
	 * destination NEs; any failure yields a partial or empty map.
	 */
	private Map<String, String> getProfileUpdateStatus(OMSJobExecutionContext omsJobExecutionContext, String profileUpdateJobMsg, String profileUpdateErrorMsg) {
		Map<String, String> profileStatusMap = new HashMap<>();
		try {
			OtdrProfileObj srcProfileObj = (OtdrProfileObj) omsJobExecutionContext.getJobDataMap().get("srcProfileObj");
			OtdrProfileObj destProfileObj = (OtdrProfileObj) omsJobExecutionContext.getJobDataMap().get("destProfileObj");
			String profileUpdateStatus = (String)omsJobExecutionContext.getJobDataMap().get("profileSetStatus");
			String connectionType = omsJobExecutionContext.getJobDataMap().get("connectionType") !=null ? (String)omsJobExecutionContext.getJobDataMap().get("connectionType") : "";
			if(srcProfileObj !=null) {
				String neUserLabel="";
				if(connectionType !=null && connectionType.equalsIgnoreCase("DarkFiber") ) {
					neUserLabel=otdrDao.getNeNameOfDarkFiberConn(Integer.valueOf(srcProfileObj.getNeId()));
				}else {
					neUserLabel=otdrDao.getNeDisplayName(Integer.valueOf(srcProfileObj.getNeId()));
				}
				String pack = srcProfileObj.getPack();
				// Colons in the average time become '-' so prepareProfileUpdateStatus can split
				// minutes from seconds, e.g. "3:30" gives "3 min:30 sec".
				srcProfileObj.setAvgTime(srcProfileObj.getAvgTime().replace(':', '-'));
				LinkedList<String> profileUpdateMsgList = prepareProfileUpdateStatus(srcProfileObj,profileUpdateJobMsg,profileUpdateErrorMsg,profileUpdateStatus,neUserLabel,pack);
				profileStatusMap.put("srcNeProfileUpdateJobMsg",profileUpdateMsgList.get(0));
				profileStatusMap.put("srcNeProfileUpdateErrorMsg",profileUpdateMsgList.get(1));
				profileStatusMap.put("srcNepack",pack);	
			}
			if(destProfileObj !=null) {
				String destNeUserLabel="";
				if(connectionType !=null && connectionType.equalsIgnoreCase("DarkFiber") ) {
					destNeUserLabel=otdrDao.getNeNameOfDarkFiberConn(Integer.valueOf(destProfileObj.getNeId()));
				}else {
					destNeUserLabel=otdrDao.getNeDisplayName(Integer.valueOf(destProfileObj.getNeId()));
				}
				String destPack = destProfileObj.getPack();
				String destProfileUpdateStatus = "";
				String destProfileUpdateErrorMsg = "";
				destProfileObj.setAvgTime(destProfileObj.getAvgTime().replace(':', '-'));
				// The destination always starts with empty messages but shares the overall
				// profileSetStatus.
				LinkedList<String> profileUpdateMsgList = prepareProfileUpdateStatus(destProfileObj,destProfileUpdateStatus,destProfileUpdateErrorMsg,profileUpdateStatus,destNeUserLabel,destPack);
				profileStatusMap.put("destNeProfileUpdateJobMsg",profileUpdateMsgList.get(0));
				profileStatusMap.put("destNeProfileUpdateErrorMsg",profileUpdateMsgList.get(1));
				profileStatusMap.put("destNepack",destPack);
			}
		} catch (Exception ex) {
			LOG.error("Exception thrown while preparing custom profile status before TS scan : {}", ex);
		}
		LOG.debug("TS scan profileSetStatusMap : {}",profileStatusMap);
		return profileStatusMap;
	}


	/**
	 * Returns exactly two entries: the job message at index 0 and the error message at index 1;
	 * whichever one is not rebuilt keeps the value passed in.
	 */
	private LinkedList<String> prepareProfileUpdateStatus(OtdrProfileObj srcProfileObj,String profileUpdateJobMsg,String profileUpdateErrorMsg,String profileUpdateStatus,String neUserLabel,String pack){
		LinkedList<String> profileUpdateMsgList = new LinkedList<>();
		LOG.debug("profileUpdateStatus : {}, neUserLabel:{}, pack:{}",profileUpdateStatus,neUserLabel,pack);
		String avgtime = "";
		String scanrange = "";
		String pulseLength = "";
		String resolution = "";
		String profileId = "";
		if(srcProfileObj != null) {
			avgtime = srcProfileObj.getAvgTime();
			scanrange = srcProfileObj.getScanRange();
			pulseLength = srcProfileObj.getPulseLength();
			resolution = srcProfileObj.getResolution();
			profileId = srcProfileObj.getProfileId();
		}
		if(profileUpdateStatus !=null) {
			String avgtimeArray[] = avgtime.split("-");
			// The average time must contain '-' here, otherwise index 1 throws.
			avgtime = avgtimeArray[0] + " min:" + avgtimeArray[1] + " sec";
			pulseLength = pulseLength + " ns";
			scanrange = scanrange + " km";
			resolution = resolution + " m";
			if("SUCCESS".equalsIgnoreCase(profileUpdateStatus)) {
				profileUpdateJobMsg = pack + " Custom profile-" + profileId + " Modified successfully with avg. time: " + avgtime + ", fiber length: " +
						scanrange +", resolution: " + resolution + " and pulse length: " + pulseLength + " for NE : " + neUserLabel;
			}else if("FAIL".equalsIgnoreCase(profileUpdateStatus)){
				profileUpdateErrorMsg = pack + " Custom profile-" + profileId + " Modification operation failed to modify with avg. time: " + avgtime + ", fiber length: " + 
						scanrange + ", resolution: " + resolution + " and pulse length: "+ pulseLength + " for NE :  " + neUserLabel;
			}else {
				profileUpdateErrorMsg = pack + " Custom profile-" + profileId + " " + profileUpdateStatus + " to modify with avg. time: " + avgtime  + " sec, fiber length: " + 
						scanrange + ", resolution: " + resolution + " and pulse length: "+ pulseLength + " for NE :  " + neUserLabel;
			}
		}else {
			profileUpdateErrorMsg = pack + " Custom profile-" + profileId + " Modification operation failed to modify with avg. time: " + avgtime  + " sec, fiber length: " + 
					scanrange + " km, resolution: " + resolution + " m  and pulse length: "+ pulseLength + " for NE :  "+ neUserLabel;
		}
		profileUpdateMsgList.add(profileUpdateJobMsg);
		profileUpdateMsgList.add(profileUpdateErrorMsg);
		return profileUpdateMsgList;

	}


	/**
	 * Synchronized so the check-then-put on bulkReqData is atomic across jobs of this instance;
	 * the map is static, so jobs of other instances are not covered by this lock. Returns true
	 * when the connection is already registered or one of its slots is used by another connection,
	 * and false when it was added.
	 */
	private synchronized boolean isSameShelfAndSlot(long connectionId,OMSJobExecutionContext omsJobExecutionContextMap){
		LOG.info("-----------------------isSameShelfAndSlot Start---------------------");
		if (bulkReqData.containsKey(connectionId)) {
			LOG.info("ConnectionId = {} is already present in bulkReqData, skipping addition", connectionId);
			return true;
		}
		List<OtdrScanRequest> newOtdrScanRequests = getOtdrScanRequest(omsJobExecutionContextMap, connectionId);
		// Only the first request's slots and connection id are compared; an empty request list
		// throws here.
		List<String> newShelfAndSlots = newOtdrScanRequests.get(0).getOtdrSlot();
		Long newConnectionId=newOtdrScanRequests.get(0).getConnectionId();
		LOG.debug("newOtdrScanRequest shelfAndSlots = {}, connectionId = {} , bulkReqData ={}",newShelfAndSlots,newConnectionId,bulkReqData);
		boolean shelfAndSlotExists=false;

		// On an empty map the first connection is stored at once, so the loop below compares it
		// only against itself, which the connection id test excludes, and the later put simply
		// overwrites it.
		if(bulkReqData.isEmpty()) {
			bulkReqData.put(connectionId,getOtdrScanRequest(omsJobExecutionContextMap,connectionId));
			shelfAndSlotExists=false;
		}
		LOG.debug("newOtdrScanRequest shelfAndSlots = {}, connectionId = {} , bulkReqData ={}",newShelfAndSlots,newConnectionId,bulkReqData);
		// Check whether any new slot is already used by a request of another connection
		for (Map.Entry<Long, List<OtdrScanRequest>> entry : bulkReqData.entrySet()) {
			List<OtdrScanRequest> otdrScanRequestList = entry.getValue();
			LOG.debug("otdrScanRequestList.size() = {}",otdrScanRequestList.size());
			for(int i = 0;i<otdrScanRequestList.size();i++) {
				LOG.debug("newShelfAndSlots = {}",newShelfAndSlots);
				for (String otdrSlot : newShelfAndSlots) {
					LOG.debug("Checking slot for newConnectionId = {}, otdrSlot = {}", newConnectionId, otdrSlot);
					LOG.debug("otdrScanRequestList.get(i).getOtdrSlot().contains(otdrSlot) = {}",otdrScanRequestList.get(i).getOtdrSlot().contains(otdrSlot));
					LOG.debug("!otdrScanRequestList.get(i).getConnectionId().equals(newConnectionId)) = {}",!otdrScanRequestList.get(i).getConnectionId().equals(newConnectionId));

					// A slot shared with a request of the same connection is not a conflict; break
					// leaves only the innermost slot loop, so scanning continues but the flag
					// stays true.
					if (otdrScanRequestList.get(i).getOtdrSlot().contains(otdrSlot) && !otdrScanRequestList.get(i).getConnectionId().equals(newConnectionId) ) {
						LOG.info("Conflict found for newConnectionId = {} with existing slot = {}", newConnectionId, otdrSlot);
						shelfAndSlotExists=true;
						break;
					}
				}
			}
		}
		// The size check always holds here because the empty case was filled above.
		if(!shelfAndSlotExists && bulkReqData.size()>0) {
			bulkReqData.put(connectionId,newOtdrScanRequests);
			LOG.info("Added newConnectionId = {} to bulkReqData (no conflicts found)", newConnectionId);
			LOG.info("Updated bulkReqData size = {}", bulkReqData.size());
		} else {
			LOG.info("Conflict found. Skipping addition of connectionId = {}", connectionId);
		}

		LOG.info("-----------------------isSameShelfAndSlot End---------------------");
		return shelfAndSlotExists;
	}


	/**
	 * Reports whether the scan bean whose target file name contains the part of fileName after
	 * "otdr_scans/" is a monitoring OTDR scan; no match, a missing marker or a null name gives
	 * false. For "/x/otdr_scans/a.sor" the lookup text is "a.sor".
	 */
	boolean getMonOtdrValue(List<OtdrScanBean> otdrScanBeans,String fileName) {
		LOG.debug("fileName = {}",fileName);
		try {
			String[] split = fileName.split("otdr_scans/");
			String sorFileName = split[1];
			LOG.debug("sorFileName = {}",sorFileName);

			Optional<OtdrScanBean> otdrScanBean = otdrScanBeans.stream().filter(p -> p.getTargetFileName().contains(sorFileName)).findFirst();

			return  otdrScanBean.map(OtdrScanBean::isMonOtdr).orElse(false);
		}catch (Exception e){
			Log.error("Exception = {} ", e.getMessage());
			return false;
		}
	}


	private boolean isBiDirectionalScan(OMSJobExecutionContext omsJobExecutionContext, String span) {
		Map<String, Object> map = omsJobExecutionContext.getJobDataMap();
		LOG.info("isBiDirectionalScan map = {} ", map);
		boolean flag = false;
		if ("AZ".equals(span)) {
			flag = (map.get("OTDR_PORT_CONNECTED_OTDR_PORT_NAME-AZTX") != null
					&& map.get("OTDR_PORT_CONNECTED_OTDR_PORT_NAME-AZRX") != null);
		} else {
			flag = (map.get("OTDR_PORT_CONNECTED_OTDR_PORT_NAME-ZATX") != null
					&& map.get("OTDR_PORT_CONNECTED_OTDR_PORT_NAME-ZARX") != null);
		}
		LOG.info("isBiDirectionalScan flag = {} ", flag);
		return flag;
	}


	/**
	 * The first bean matching scanDirection is the template for every scan built here. Scans are
	 * added in a fixed order: Raman low-range first, then the custom fiber-type profile, then the
	 * user or PROFILE1 rescan last.
	 */
	private List<OtdrScanBean> buildOtdrScanListForBiDirection(List<OtdrScanBean> otdrScanBeanList, String profileId,
			String scanDirection) {
		LOG.debug("**********************buildOtdrScanListForBiDirection Start**********************");
		List<OtdrScanBean> scanBeanList = new ArrayList<OtdrScanBean>();
		String customProfileId = "";
		// This default applies only until the pack check below replaces it.
		int otdrProfileId = 7;
		List<OtdrScanBean> otdrScanBeans = otdrScanBeanList.stream()
				.filter(direction -> direction.getPortDirection().equalsIgnoreCase(scanDirection))
				.collect(Collectors.toList());
		boolean isRamanReady = otdrScanBeans.get(0).isRamanOffScan() && Boolean.TRUE
				.equals(otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_BASELINE_SCAN_WITH_RAMAN_PUMPS_TURNED_OFF"));
		if (otdrScanBeans != null) {
			String pack = otdrScanJobHelper.getConnectedPack(otdrScanBeans.get(0).getConnectedOtdrPack());
			// Any pack name other than OTDRM, compared case-insensitively, is handled as a plain
			// OTDR pack.
			String connectedPack = pack.equalsIgnoreCase("OTDRM") ? "OTDRM" : "OTDR";
			String lowRangeRamanScanProfile = "PROFILE6";
			if (connectedPack.equalsIgnoreCase("OTDRM")) {
				otdrProfileId = otdrScanConfigUtil.getOtdrmPackNmsProfileSupportProfileId();
				// The profile name is built from the configured id; for example, an id of 5 gives
				// "PROFILE5".
				customProfileId = "PROFILE" + otdrProfileId;
				// OTDRM packs use PROFILE4 for the Raman low-range scan, and every other pack
				// keeps PROFILE6.
				lowRangeRamanScanProfile = "PROFILE4";
			} else {
				otdrProfileId = otdrScanConfigUtil.getNmsProfileSupportProfileId();
				customProfileId = "PROFILE" + otdrProfileId;
			}
			boolean isFiberType = otdrScanConfigUtil
					.getSystemPreferencesValueAsBoolean("OTDR_FIBER_TYPE_SCAN");

			LOG.debug("buildOtdrScanListForBiDirection isRamanReady:{}, isFiberType:{}", isRamanReady, isFiberType);
			if (isRamanReady) {
				OtdrScanBean otdrScanBeanRamanProfile = buildMultiScanData(otdrScanBeans.get(0), lowRangeRamanScanProfile);
				otdrScanBeanRamanProfile.setConnectedOtdrPack(pack);
				otdrScanBeanRamanProfile.setReScan(false);
				otdrScanBeanRamanProfile.setLoweRangeScan(true);
				otdrScanBeanRamanProfile.setBidirectional(true);
				otdrScanBeanRamanProfile.setRamanOffScan(true);
				scanBeanList.add(otdrScanBeanRamanProfile);
				LOG.debug("otdrProfileId for Raman Scan Bidirectional ==>:{}", lowRangeRamanScanProfile);
			}
			if (isFiberType) {
				OtdrScanBean otdrScanBeanCustomProfile = buildMultiScanData(otdrScanBeans.get(0), customProfileId);
				otdrScanBeanCustomProfile.setConnectedOtdrPack(pack);
				otdrScanBeanCustomProfile.setReScan(false);
				otdrScanBeanCustomProfile.setLoweRangeScan(true);
				otdrScanBeanCustomProfile.setBidirectional(true);
				Map<String, Object> profileMap = new HashMap<>();
				otdrScanJobHelper.prepareCustomProfileMap(profileMap, otdrScanBeanCustomProfile);
				scanBeanList.add(otdrScanBeanCustomProfile);
			}
			// The caller's profileId is used only when neither extra scan was added. Otherwise the
			// final scan falls back to PROFILE1.
			boolean isNormalBidr = !isRamanReady && !isFiberType;
			LOG.debug("Is Normal Bi-Directional: {}", isNormalBidr);
			OtdrScanBean otdrScanBeanUserProfile = buildMultiScanData(otdrScanBeans.get(0), isNormalBidr ? profileId : "PROFILE1");
			otdrScanBeanUserProfile.setConnectedOtdrPack(pack);
			// Only this last scan is flagged as a rescan; the scans added before it are not.
			otdrScanBeanUserProfile.setReScan(true);
			otdrScanBeanUserProfile.setBidirectional(true);
			scanBeanList.add(otdrScanBeanUserProfile);
		}
		scanBeanList.stream().forEach(bean -> LOG.debug("Scan bean = {}", bean));
		LOG.debug("**********************buildOtdrScanListForBiDirection End**********************");
		return scanBeanList;
	}


	/**
	 * Merges the high-, low- and optional mid-range SOR files into "Trace_" + highRange inside the
	 * scan repository. Arguments go to the script in the order high, low, mid, and mid is appended
	 * only when it is non-null. Returns 0 on success and nonzero otherwise. The result is 1 when
	 * the script could not start or the combined file is missing or empty.
	 */
	private int buildTraceCombiner(String lowRange, String highRange, OtdrScanBean otdrScanBean, String midRange) {
		LOG.debug("**********************buildTraceCombiner Start**********************");
		String otdrScanRepoPath = otdrScanService.getOtdrScanRepo();
		String finalSorFile = otdrScanRepoPath + "Trace_" + highRange;
		String lowRangeSorFile = otdrScanRepoPath + lowRange;
		String highRangeSorFile = otdrScanRepoPath + highRange;
		String midRangeSorFile = otdrScanRepoPath + midRange;
		LOG.debug("Combined SOR file = {} ", finalSorFile);
		LOG.debug("High Range SOR file = {} ", highRangeSorFile);
		LOG.debug("Low Range SOR file = {} ", lowRangeSorFile);
		LOG.debug("Mid Range SOR file = {} ", midRangeSorFile);
		int exitCode = 1;
		ProcessBuilder processBuilder = new ProcessBuilder();
		if (midRange != null) {
			processBuilder = new ProcessBuilder("/bin/bash", otdrAnalyzerScriptPath, MULTI_DIR_SCRIPT ,finalSorFile, highRangeSorFile,
					lowRangeSorFile ,midRangeSorFile);
		} else {
			processBuilder = new ProcessBuilder("/bin/bash", otdrAnalyzerScriptPath, MULTI_DIR_SCRIPT ,finalSorFile, highRangeSorFile,
					lowRangeSorFile);
		}
		// Stderr is merged into stdout so that one loop drains all output. Reading to the end
		// before waitFor keeps the script from blocking on a full pipe.
		processBuilder.redirectErrorStream(true);
		try {

			Process process = processBuilder.start();
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				LOG.debug(line);
			}
			exitCode = process.waitFor();
			if (exitCode == 0) {
				LOG.debug("Command executed successfully within the timeout!");
			} else if ((exitCode == 124)) {
				LOG.debug("Command timed out!");
			} else {
				LOG.debug("Command failed with exit code: " + exitCode);
			}
		} catch (IOException | InterruptedException e) {
			LOG.error("Error During executing script = {}", e.getMessage());
		}
		LOG.debug("buildTraceCombiner  Script exitVal status = {}", exitCode);
		try {
			File analyzedFile = new File(finalSorFile);
			if (analyzedFile.exists() && analyzedFile.length() > 0) {
				LOG.debug("isValid Analyzed  file = {}  size = {}", finalSorFile, analyzedFile.length());
				// The combined trace replaces the high-range file, so later steps that use the
				// high-range name read the combined result.
				updateFileName(analyzedFile, highRangeSorFile);
			} else {
				LOG.error("Unable to generate combiner sor file");
				updateFileName(analyzedFile, highRangeSorFile);
				// A missing or empty combined file forces failure even when the script exited with
				// 0.
				exitCode = 1;
			}
		} catch (Exception e) {
			LOG.error("Not Valid file = {}", e.getMessage(), e);
		}
		LOG.debug("**********************buildTraceCombiner End**********************");
		return exitCode;
	}


	/**
	 * Renames only when the high-range file exists and is non-empty. If renameTo returns false,
	 * nothing is thrown and both files stay in place.
	 */
	private void updateFileName(File analyzedFile, String highRangeSorFile) {
		File originalSorFile = new File(highRangeSorFile);
		if (originalSorFile.exists() && originalSorFile.length() > 0) {
			try {
				boolean status = analyzedFile.renameTo(originalSorFile);
				if (status) {
					LOG.debug("File rename Success  = {}", analyzedFile);
				}
			} catch (Exception e) {
				LOG.error("Unable to rename  file = {}", e.getMessage(), e);
			}
		}
	}


	/**
	 * Groups uploaded SOR files by span. A span with two files is analysed as "Bi" and a span with
	 * one file as "Uni". A span with none, or with more than two, is skipped. Each result is
	 * recorded in otdrAnalyzerList, which is an instance field and keeps entries from earlier
	 * calls.
	 */
	private void buildBidDirAnalyzer(List<OtdrScanBean> biDirScanProfileList, OMSJobExecutionContext omsJobExecutionContext) {
		LOG.debug("*******************buildBidDirAnalyzer Start***************");
		boolean dcmValue = biDirScanProfileList.get(0).getDcmpresent();
		boolean isMonOtdr = biDirScanProfileList.get(0).isMonOtdr();
		String otdrScanRepoPath = otdrScanService.getOtdrScanRepo();
		// The analyzer always receives an empty profile value from this method.
		String profileValue = "";
		LOG.debug("buildBidDirAnalyzer  dcmValue = {}  isMonOtdr = {}", dcmValue, isMonOtdr);
		if (biDirScanProfileList != null) {
			List<String> azSorList = new ArrayList<String>();
			List<String> zaSorList = new ArrayList<String>();
			List<OtdrScanBean> azScanList = new ArrayList<OtdrScanBean>();
			List<OtdrScanBean> zaScanList = new ArrayList<OtdrScanBean>();
			for (OtdrScanBean otdrScanBean : biDirScanProfileList) {
				if (otdrScanBean.isSorFileUploaded()) {
					switch (otdrScanBean.getPortDirection()) {
						case "AZTX":
						case "AZRX":
							azSorList.add(otdrScanRepoPath + otdrScanBean.getTargetFileName());
							azScanList.add(otdrScanBean);
							break;
						case "ZATX":
						case "ZARX":
							zaSorList.add(otdrScanRepoPath + otdrScanBean.getTargetFileName());
							zaScanList.add(otdrScanBean);
							break;
						default:
							break;
					}
				}
			}
			LOG.debug("buildBidDirAnalyzer  azSorList = {}  zaSorList = {}", azSorList,
					zaSorList);
			if (azSorList.size() == 2) {
				Integer value = executeOtdrAnalyzer("Bi", azSorList, profileValue,dcmValue,isMonOtdr);
				LOG.debug("Bi-Direction  azSorList value {}", value);
				azScanList.forEach(otdrScanBean -> calFiberLength(otdrScanBean, omsJobExecutionContext));
				otdrAnalyzerList.put("AZTX", "Bi");
				otdrAnalyzerList.put("AZRX", "Bi");

			}
			if (zaSorList.size() == 2) {
				Integer value = executeOtdrAnalyzer("Bi", zaSorList, profileValue,dcmValue,isMonOtdr);
				LOG.debug("Bi-Direction  zaSorList value {}", value);
				zaScanList.forEach(otdrScanBean -> calFiberLength(otdrScanBean, omsJobExecutionContext));
				otdrAnalyzerList.put("ZATX", "Bi");
				otdrAnalyzerList.put("ZARX", "Bi");
			}
			if (azSorList.size() == 1) {
				Integer value = executeOtdrAnalyzer("Uni", azSorList, profileValue,dcmValue,isMonOtdr);
				LOG.debug("Uni-Direction  azSorList value {}", value);
				azScanList.forEach(otdrScanBean -> calFiberLength(otdrScanBean, omsJobExecutionContext));
				// With a single file, the recorded key is whichever of TX or RX was actually
				// uploaded.
				otdrAnalyzerList.put(azScanList.get(0).getPortDirection(), "Uni");
			}
			if (zaSorList.size() == 1) {
				Integer value = executeOtdrAnalyzer("Uni", zaSorList, profileValue,dcmValue,isMonOtdr);
				LOG.debug("Uni-Direction   zaSorList value {}", value);
				zaScanList.forEach(otdrScanBean -> calFiberLength(otdrScanBean, omsJobExecutionContext));
				otdrAnalyzerList.put(zaScanList.get(0).getPortDirection(), "Uni");
			}
		}
		LOG.debug("*******************buildBidDirAnalyzer End***************");
	}


	/**
	 * Any direction other than the four known ones returns false.
	 */
	private boolean isOtdrPackConnected(OMSJobExecutionContext omsJobExecutionContext,String direction) {
		Map<String, Object> map = omsJobExecutionContext.getJobDataMap();
		boolean flag = false;
		if ("AZTX".equalsIgnoreCase(direction)) {
			flag = map.get("OTDR_PORT_CONNECTED_OTDR_PORT_NAME-AZTX") != null;
		} else if ("AZRX".equalsIgnoreCase(direction)) {
			flag = map.get("OTDR_PORT_CONNECTED_OTDR_PORT_NAME-AZRX") != null;
		} else if ("ZATX".equalsIgnoreCase(direction)) {
			flag = map.get("OTDR_PORT_CONNECTED_OTDR_PORT_NAME-ZATX") != null;
		} else if("ZARX".equalsIgnoreCase(direction)) {
			flag = map.get("OTDR_PORT_CONNECTED_OTDR_PORT_NAME-ZARX") != null;
		}
		LOG.info("OtdrPack connected  = {} for direction = {}", flag, direction);
		return flag;
	}


	/**
	 * Only unidirectional beans are grouped, keyed by port direction.
	 */
	private Map<String, List<OtdrScanBean>> otdrUniDirectionBeanList(List<OtdrScanBean> otdrScanBeans) {
		return otdrScanBeans.stream()
				.filter(f -> !f.isBidirectional())
				.collect(Collectors.groupingBy(OtdrScanBean::getPortDirection));
	}


	private void buildUniDirAnalyzer(Map<String, List<OtdrScanBean>> otdrSingleProfileList, OMSJobExecutionContext omsJobExecutionContext) {
		// Directions are processed in this fixed order, and map keys outside these four are
		// ignored.
		List<String> keys = List.of("AZTX", "AZRX", "ZATX", "ZARX");
		for (String key : keys) {
			List<OtdrScanBean> otdrScanBeans = otdrSingleProfileList.getOrDefault(key, Collections.emptyList()).stream().collect(Collectors.toList());
			if (!otdrScanBeans.isEmpty()) {
				for (OtdrScanBean otdrScanBean : otdrScanBeans){
					invokeAnayzer(otdrScanBean,omsJobExecutionContext);
				}
				// run the first bean again so its result is the last one recorded
				invokeAnayzer(otdrScanBeans.get(0),omsJobExecutionContext);
			}
		}
	}



	/**
	 * Each call overwrites the otdrAnalyzerList entry for the bean's direction with "Uni".
	 */
	private void invokeAnayzer(OtdrScanBean otdrScanBean,OMSJobExecutionContext omsJobExecutionContext){
		String otdrScanRepoPath = otdrScanService.getOtdrScanRepo();
		String profileValue = "";
		LOG.debug("Uni-Direction analyzer  for direction  {}",otdrScanBean.getPortDirection());
		executeOtdrAnalyzer("Uni", Arrays.asList(otdrScanRepoPath + otdrScanBean.getTargetFileName()), profileValue ,otdrScanBean.getDcmpresent(),otdrScanBean.isMonOtdr());
		calFiberLength(otdrScanBean, omsJobExecutionContext);
		otdrAnalyzerList.put(otdrScanBean.getPortDirection(), "Uni");
	}


	/**
	 * Writes a fiber-cut flag for each successful bean. Lengths are compared in metres: a
	 * troubleshoot length of 0.8 km becomes 800, and against a baseline of 1000 the difference is
	 * 200. With a tolerance of 50 that exceeds the tolerance, so the flag is set to 1, but only
	 * when isFiberCut is true.
	 */
	private void updateFiberCutStatusHelper(List<OtdrScanBean> successfulOtdrScanBeanList,long connectId,boolean isFiberCut,String jobName){
		int isFiberCutCase = 0;
		double toleranceFactor = otdrScanConfigUtil.getFiberlengthMeasurementToleranceFactor();
		try {
		for (int i = 0; i < successfulOtdrScanBeanList.size(); i++) {
			OtdrScanBean otdrScanBean = successfulOtdrScanBeanList.get(i);
			LOG.debug("updateFiberCutStatusHelper OtdrScanBean = {}", otdrScanBean);
			boolean isDarkFiberAssociated = otdrScanBean.getAssociatedDfId() != 0 ? true : false;
			LOG.debug("Connection is darkfiber associated = {}", isDarkFiberAssociated);
			if (isDarkFiberAssociated) {
				// The dark-fiber id replaces connectId for this bean and for every later bean in
				// the list.
				connectId = otdrScanBean.getAssociatedDfId();
				LOG.debug("AssociatedDfId = {}", otdrScanBean.getAssociatedDfId());
			}
		if (otdrScanBean.getScanType().equals("TROUBLESHOOT")
				|| otdrScanBean.getScanType().equals("FASTSCAN")) {
			String portdirection = otdrScanBean.getPortDirection() != null ? otdrScanBean.getPortDirection() : "";
			Double TroubleshootFiberLength = otdrScanBean.getFiberLength() != null ? otdrScanBean.getFiberLength().doubleValue() : 0.0;
			TroubleshootFiberLength = otdrScanBean.getMeasuredUnits().equals("km") ? TroubleshootFiberLength * 1000 : TroubleshootFiberLength;
			Double BaselineFiberLength = otdrDao.getBaselineFiberLength(connectId,portdirection);
			// A missing baseline counts as 0, so the difference is zero or negative and the bean
			// is never marked as a cut.
			BaselineFiberLength = BaselineFiberLength != null ? BaselineFiberLength : 0.0;
			double diff = BaselineFiberLength - TroubleshootFiberLength;
			LOG.info("updateFiberCutStatusHelper  BL!=LS, BL = {}, LS = {} ,Diff = {}, ToleranceFactor = {}", BaselineFiberLength, TroubleshootFiberLength, diff, toleranceFactor);
			if (diff > toleranceFactor) {
				if (isFiberCut) {
					LOG.info("Fibercut Case: Will change status of isFiberCutCase to true");
					// Once set, the flag carries over to later beans until one of them falls
					// within tolerance.
					isFiberCutCase = 1;
				}
			} else {
				isFiberCutCase = 0;
				// Clearing jobName here also clears it for every later bean in the list.
				jobName = null;
				LOG.info("All other cases (Not Fibercut): Status of isFiberCutCase will remain false");
			}
			LOG.info("Final Value of isFiberCutCase = {}", isFiberCutCase);
			int res = otdrDao.updateFibercutStatus(connectId,
					portdirection, otdrScanBean.getScanType(), isFiberCutCase ,jobName);
			LOG.debug("fibercutstatus column was updated successfully  = {}", res);
		} else {
			LOG.debug("BASELINE scan case");
			String portdirection = otdrScanBean.getPortDirection() != null ? otdrScanBean.getPortDirection() : "";
			// Baseline scans reset the stored TROUBLESHOOT status to 0 for that direction.
			int res1 = otdrDao.updateFibercutStatus(connectId, portdirection,
					"TROUBLESHOOT", 0 ,jobName);
			LOG.debug("fibercutstatus column update for TS scan success = {} ", res1);
		}
		}
		} catch (Exception e) {
			// The first exception stops the loop, and the remaining beans are not updated.
			LOG.error("updateFiberCutStatusHelper():Exception:{} ,ExceptionMessage={}{}", e.getMessage(), e);
		}
	}


    /**
     * buildOtdrScanListForUniDirection
     *
     * Helper method to build the OTDR scan beans for UNI Direction
     * 
     * @param otdrScanBeanList
     * @param profileId
     * @param scanDirection
     */
    private List<OtdrScanBean> buildOtdrScanListForUniDirection(final List<OtdrScanBean> otdrScanBeanList, final String profileId, final String scanDirection) {
	LOG.debug("**********************buildOtdrScanListForUniDirection Start**********************");
	List<OtdrScanBean> scanBeanList = new ArrayList<>();
	// Directions are matched ignoring case. Only the first matching bean is used as the template
	// for every bean built below.
	List<OtdrScanBean> otdrScanBeans = otdrScanBeanList.stream().filter(direction -> direction.getPortDirection().equalsIgnoreCase(scanDirection)).collect(Collectors.toList());
	if (otdrScanBeans != null) {
	    String pack = otdrScanJobHelper.getConnectedPack(otdrScanBeans.get(0).getConnectedOtdrPack());
	    // Any pack other than OTDRM, whatever its case, is handled as OTDR when choosing the
	    // low-range profile.
	    String connectedPack = (pack.equalsIgnoreCase("OTDRM")) ? "OTDRM" : "OTDR";
	    if (scanDirection.equalsIgnoreCase("AZRX") || scanDirection.equalsIgnoreCase("ZARX")) {
		// Only receive directions get a low-range scan: PROFILE4 on OTDRM, PROFILE6 otherwise. It
		// is added first, so the list order is low-range, then user profile.
		OtdrScanBean otdrScanBeanUserProfile = buildMultiScanData(otdrScanBeans.get(0), (connectedPack.equalsIgnoreCase("OTDRM")) ? "PROFILE4" : "PROFILE6");
		otdrScanBeanUserProfile.setConnectedOtdrPack(pack);
		otdrScanBeanUserProfile.setLoweRangeScan(true);
		otdrScanBeanUserProfile.setReScan(false);
		otdrScanBeanUserProfile.setUniRamanScan(true);
		scanBeanList.add(otdrScanBeanUserProfile);
	    }

	    // The user-profile scan is always added and flagged as a re-scan. The analyzer later picks
	    // this bean as the high trace by that flag.
	    OtdrScanBean otdrScanBeanUserProfile = buildMultiScanData(otdrScanBeans.get(0), profileId);
	    otdrScanBeanUserProfile.setConnectedOtdrPack(pack);
	    otdrScanBeanUserProfile.setUniDirScan(true);
	    otdrScanBeanUserProfile.setReScan(true);
	    otdrScanBeanUserProfile.setUniRamanScan(true);
	    scanBeanList.add(otdrScanBeanUserProfile);
	}
	scanBeanList.stream().forEach(bean -> LOG.debug("Uni-Direction Raman Scan bean = {}", bean));

	LOG.debug("**********************buildOtdrScanListForUniDirection End**********************");

	return scanBeanList;
    }


    /**
     * isUniRamanScanAnalyzer
     * 
     * @param otdrScanBeanList
     * @param omsJobExecutionContext
     */
    private void isUniRamanScanAnalyzer(final List<OtdrScanBean> otdrScanBeanList, final OMSJobExecutionContext omsJobExecutionContext) {
	LOG.debug("**********************isUniRamanScanAnalyzer Start**********************");

	// Categorize and Group the List by PortDirection
	Map<String, List<OtdrScanBean>> groupedByDirection = otdrScanBeanList.stream().collect(Collectors.groupingBy(OtdrScanBean::getPortDirection));

	// Grouping keys match exactly, so a direction stored in another case (e.g. "azrx") lands in no
	// list here, unlike the case-insensitive filter used when the beans are built.
	final List<OtdrScanBean> otdrScanBeanAZRX = groupedByDirection.getOrDefault("AZRX", Collections.emptyList());
	final List<OtdrScanBean> otdrScanBeanZARX = groupedByDirection.getOrDefault("ZARX", Collections.emptyList());
	final List<OtdrScanBean> otdrScanBeanAZTX = groupedByDirection.getOrDefault("AZTX", Collections.emptyList());
	final List<OtdrScanBean> otdrScanBeanZATX = groupedByDirection.getOrDefault("ZATX", Collections.emptyList());

	// Two beans are needed here, the low-range scan and the re-scan, before the traces can be
	// combined. Directions with fewer beans are skipped without touching the job status.
	if (otdrScanBeanAZRX.size() >= 2) {
	    LOG.debug("AZRX Direction: {}", otdrScanBeanAZRX);
	    // The low-range bean is found by its low-range flag, the high bean by its re-scan flag.
	    // Beans built for the low range have re-scan set to false, so the two lists never share a
	    // bean.
	    List<OtdrScanBean> lowOtdrBean = otdrScanBeanAZRX.stream().filter(bean -> bean.isSorFileUploaded() && bean.isLoweRangeScan() && bean.getPortDirection().equals("AZRX")).collect(Collectors.toList());
	    List<OtdrScanBean> highOtdrBean = otdrScanBeanAZRX.stream().filter(bean -> bean.isSorFileUploaded() && bean.isUniRamanScan() && bean.isReScan() && bean.getPortDirection().equals("AZRX"))
		    .collect(Collectors.toList());

	    LOG.debug("lowOtdrBean: {} highOtdrBean: {}", lowOtdrBean, highOtdrBean);

	    String lowestProfileScan = lowOtdrBean.get(0).getTargetFileName();
	    String highestProfileScan = highOtdrBean.get(0).getTargetFileName();
	    LOG.debug("lowestProfileScan: {} highestProfileScan: {}", lowestProfileScan, highestProfileScan);

	    if (lowestProfileScan != null && highestProfileScan != null) {
		int status = buildTraceCombiner(lowestProfileScan, highestProfileScan, otdrScanBeanAZRX.get(0), null);
		LOG.debug("Status: {}", status);
		// A combiner status of 0 counts as success. Any other value marks the high bean as
		// TRACE_COMBINER_PROFILE_FAIL and the analyzer is not run for that direction.
		if (status == 0) {
		    invokeAnayzer(highOtdrBean.get(0), omsJobExecutionContext);
		} else {
		    highOtdrBean.get(0).getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.TRACE_COMBINER_PROFILE_FAIL);
		}
	    } else if (highestProfileScan != null) { // Only Re-Scan
		invokeAnayzer(highOtdrBean.get(0), omsJobExecutionContext);
	    }
	}

	if (otdrScanBeanZARX.size() >= 2) {
	    LOG.debug("ZARX Direction: {}", otdrScanBeanZARX);
	    List<OtdrScanBean> lowOtdrBean = otdrScanBeanZARX.stream().filter(bean -> bean.isSorFileUploaded() && bean.isLoweRangeScan() && bean.getPortDirection().equals("ZARX")).collect(Collectors.toList());
	    List<OtdrScanBean> highOtdrBean = otdrScanBeanZARX.stream().filter(bean -> bean.isSorFileUploaded() && bean.isUniRamanScan() && bean.isReScan() && bean.getPortDirection().equals("ZARX"))
		    .collect(Collectors.toList());

	    LOG.debug("lowOtdrBean: {} highOtdrBean: {}", lowOtdrBean, highOtdrBean);

	    String lowestProfileScan = lowOtdrBean.get(0).getTargetFileName();
	    String highestProfileScan = highOtdrBean.get(0).getTargetFileName();
	    LOG.debug("lowestProfileScan: {} highestProfileScan: {}", lowestProfileScan, highestProfileScan);

	    if (lowestProfileScan != null && highestProfileScan != null) {
		int status = buildTraceCombiner(lowestProfileScan, highestProfileScan, otdrScanBeanZARX.get(0), null);
		LOG.debug("Status : {}", status);
		if (status == 0) {
		    invokeAnayzer(highOtdrBean.get(0), omsJobExecutionContext);
		} else {
		    highOtdrBean.get(0).getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.TRACE_COMBINER_PROFILE_FAIL);
		}
	    } else if (highestProfileScan != null) { // Only Re-Scan
		invokeAnayzer(highOtdrBean.get(0), omsJobExecutionContext);
	    }
	}

	if (otdrScanBeanAZTX.size() >= 2) {
	    LOG.debug("AZTX Direction: {}", otdrScanBeanAZTX);
	    List<OtdrScanBean> lowOtdrBean = otdrScanBeanAZTX.stream().filter(bean -> bean.isSorFileUploaded() && bean.isLoweRangeScan() && bean.getPortDirection().equals("AZTX")).collect(Collectors.toList());
	    List<OtdrScanBean> highOtdrBean = otdrScanBeanAZTX.stream().filter(bean -> bean.isSorFileUploaded() && bean.isUniRamanScan() && bean.isReScan() && bean.getPortDirection().equals("AZTX"))
		    .collect(Collectors.toList());

	    LOG.debug("lowOtdrBean: {} highOtdrBean: {}, lowRangeScanInHighOtdrBean:{}", lowOtdrBean, highOtdrBean, highOtdrBean.get(0).isLoweRangeScan());

	    String lowestProfileScan = lowOtdrBean.get(0).getTargetFileName();
	    String highestProfileScan = highOtdrBean.get(0).getTargetFileName();
	    LOG.debug("lowestProfileScan: {} highestProfileScan: {}", lowestProfileScan, highestProfileScan);

	    if (lowestProfileScan != null && highestProfileScan != null) {
		int status = buildTraceCombiner(lowestProfileScan, highestProfileScan, otdrScanBeanAZTX.get(0), null);
		LOG.debug("Status: {}", status);
		if (status == 0) {
		    invokeAnayzer(highOtdrBean.get(0), omsJobExecutionContext);
		} else {
		    highOtdrBean.get(0).getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.TRACE_COMBINER_PROFILE_FAIL);
		}
	    } else if (highestProfileScan != null) { // Only Re-Scan
		invokeAnayzer(highOtdrBean.get(0), omsJobExecutionContext);
	    }
	}

	if (otdrScanBeanZATX.size() >= 2) {
	    LOG.debug("ZATX Direction: {}", otdrScanBeanZATX);
	    List<OtdrScanBean> lowOtdrBean = otdrScanBeanZATX.stream().filter(bean -> bean.isSorFileUploaded() && bean.isLoweRangeScan() && bean.getPortDirection().equals("ZATX")).collect(Collectors.toList());
	    List<OtdrScanBean> highOtdrBean = otdrScanBeanZATX.stream().filter(bean -> bean.isSorFileUploaded() && bean.isUniRamanScan() && bean.isReScan() && bean.getPortDirection().equals("ZATX"))
		    .collect(Collectors.toList());

	    LOG.debug("lowOtdrBean: {} highOtdrBean: {}, lowRangeScanInHighOtdrBean:{}", lowOtdrBean, highOtdrBean, highOtdrBean.get(0).isLoweRangeScan());

	    String lowestProfileScan = lowOtdrBean.get(0).getTargetFileName();
	    String highestProfileScan = highOtdrBean.get(0).getTargetFileName();
	    LOG.debug("lowestProfileScan: {} highestProfileScan: {}", lowestProfileScan, highestProfileScan);

	    if (lowestProfileScan != null && highestProfileScan != null) {
		int status = buildTraceCombiner(lowestProfileScan, highestProfileScan, otdrScanBeanZATX.get(0), null);
		LOG.debug("Status: {}", status);
		if (status == 0) {
		    invokeAnayzer(highOtdrBean.get(0), omsJobExecutionContext);
		} else {
		    highOtdrBean.get(0).getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.TRACE_COMBINER_PROFILE_FAIL);
		}
	    } else if (highestProfileScan != null) { // Only Re-Scan
		invokeAnayzer(highOtdrBean.get(0), omsJobExecutionContext);
	    }
	}

	LOG.debug("**********************isUniRamanScanAnalyzer End**********************");
    }


    private void copyFile(final String sorFile, final String high) {
	// Both names resolve inside the same scans directory. The high-profile file overwrites any
	// existing file named sorFile.
	Path source = Paths.get("/usr/Systems/OTNE_1/data/otdr_scans/" + high);
	Path destination = Paths.get("/usr/Systems/OTNE_1/data/otdr_scans/" + sorFile);
	try {
	    Files.copy(source, destination, StandardCopyOption.REPLACE_EXISTING);
	    LOG.info("File copied successfully.");
	} catch (Exception e) {
	    LOG.error("Error copying file: {}", e.getMessage());
	}
    }


    /**
     * setLowRangeProfileForDarkFiber
     *
     * Helper method to build the OTDR scan beans for Dark fiber scans when raman ready is enabled.
     * 
     * @param otdrScanBeanList
     * @param profileId
     * @param scanDirection
     */
    private List<OtdrScanBean> setLowRangeProfileForDarkFiber(final List<OtdrScanBean> otdrScanBeanList, final String profileId, final String scanDirection, final boolean isBidirectionalScan) {
	LOG.debug("setLowRangeProfileForDarkFiber isBidirectionalScan:{}", isBidirectionalScan);
	List<OtdrScanBean> scanBeanList = new ArrayList<>();

	try {
	    List<OtdrScanBean> otdrScanBeans = otdrScanBeanList.stream().filter(direction -> direction.getPortDirection()
		    .equalsIgnoreCase(scanDirection)).collect(Collectors.toList());
	    if (otdrScanBeans != null) {
		String pack = otdrScanJobHelper.getConnectedPack(otdrScanBeans.get(0).getConnectedOtdrPack());
		String connectedPack = (pack.equalsIgnoreCase("OTDRM")) ? "OTDRM" : "OTDR";

		// PROFILE6 is the default low-range profile. PROFILE4 replaces it only for OTDRM.
		String lowRangeProfile = "PROFILE6";
		if ("OTDRM".equalsIgnoreCase(connectedPack)) {
		    lowRangeProfile = "PROFILE4";
		}

		// Dark fiber is recognised by card name, ignoring case. Only transmit directions on dark
		// fiber get the extra low-range scan.
		boolean isdarkFiber = otdrScanBeans.get(0) != null ? "DarkFiber".equalsIgnoreCase(otdrScanBeans.get(0).getCardName()) : false;
		LOG.debug("setLowRangeProfileForDarkFiber isdarkFiber:{}", isdarkFiber);
		if (isdarkFiber && (scanDirection.equalsIgnoreCase("AZTX") || scanDirection.equalsIgnoreCase("ZATX"))) {
		    OtdrScanBean otdrScanBeanLowRangeProfile = buildMultiScanData(otdrScanBeans.get(0), lowRangeProfile);
		    otdrScanBeanLowRangeProfile.setConnectedOtdrPack(pack);
		    otdrScanBeanLowRangeProfile.setLoweRangeScan(true);
		    otdrScanBeanLowRangeProfile.setReScan(false);
		    // A scan is either bidirectional or unidirectional Raman, never both. The same choice
		    // is applied to the user-profile bean.
		    if (isBidirectionalScan) {
			otdrScanBeanLowRangeProfile.setBidirectional(true);
		    } else {
			otdrScanBeanLowRangeProfile.setUniDirScan(true);
			otdrScanBeanLowRangeProfile.setUniRamanScan(true);
		    }
		    scanBeanList.add(otdrScanBeanLowRangeProfile);
		}

		OtdrScanBean otdrScanBeanUserProfile = buildMultiScanData(otdrScanBeans.get(0), profileId);
		otdrScanBeanUserProfile.setConnectedOtdrPack(pack);
		if (isBidirectionalScan) {
		    otdrScanBeanUserProfile.setBidirectional(true);
		} else {
		    otdrScanBeanUserProfile.setUniDirScan(true);
		    otdrScanBeanUserProfile.setUniRamanScan(true);
		}
		// The user-profile bean is a re-scan in both modes, so the analyzer can select it as the
		// high trace.
		otdrScanBeanUserProfile.setReScan(true);
		scanBeanList.add(otdrScanBeanUserProfile);
	    }
	    scanBeanList.stream().forEach(bean -> LOG.debug("If Raman enable then Dark fiber Scan bean = {}", bean));
	} catch (Exception ex) {
	    LOG.error("Exception thrown while preparing the Dark fiber data if raman ready enabled :{}",ex);
	}
	LOG.debug("setLowRangeProfileForDarkFiber end");
	return scanBeanList;
    }


    /**
     * updateJobStatusWithFileSystemAlert
     * 
     * @param jobHandleId
     *            Id of the scan job
     * @return true if the job status was updated
     */
    private boolean updateJobStatusWithFileSystemAlert(final Long jobHandleId) {
        boolean jobUpdateStatus = true;
        try {
            // The job is closed as completed, but its tasks are set to failure. A separate failure
            // task then records why the scan was blocked.
            otdrJob.updateOtdrJobList(jobHandleId, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
            otdrJob.updateOtdrTaskList(jobHandleId, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
            String taskName = "File processing task";
            Long jobTaskListHandle = otdrJob.createOtdrJobTaskList(jobHandleId, taskName, taskName, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
            String errorMessage = "File system reached threshold level";
            int taskType = 1;
            int status = 3;
            String taskDetails = "Scan was blocked due to file system reached threshold level";
            // The end time is one millisecond after the start, so the subtask shows a non-zero
            // span. The returned handle is not kept.
            Long.valueOf(otdrJob.createOtdrJobSubTaskInfo(jobTaskListHandle.longValue(), taskName, taskDetails, status, errorMessage, taskType, System.currentTimeMillis(), System.currentTimeMillis() + 1));
        } catch (Exception ex) {
            // A false result tells the caller the alert could not be recorded. The exception
            // itself is not logged, only the job id.
            LOG.error("Exception in updateJobStatusWithFileSystemAlert = {} ", jobHandleId);
            jobUpdateStatus = false;
        }

        return jobUpdateStatus;
    }


    private Map<String, OtdrScanBean> getBiOrMultiData(final Map<String, List<OtdrScanBean>> otdrAllProfileList, final String direction) {
	LOG.info("getBiOrMultiData  Direction: {}", direction);
	List<OtdrScanBean> scanData = new ArrayList<>();
	Map<String, OtdrScanBean> biOrMultiData = new HashMap<>();
	// Status 1 gives a "Bi" entry and status 4 gives a "Multi" entry. Status 2 records a profile
	// failure with no entry, and any other status returns an empty map.
	int status = buildMultiAnalyzerData(otdrAllProfileList, direction);
	if (status == 1) {
	    // The first bean that is not low-range is taken. If none exists, null is stored under
	    // "Bi".
	    OtdrScanBean otdrScanBean = otdrAllProfileList.get(direction).stream().filter(f -> !f.isLoweRangeScan()).findFirst().orElse(null);
	    scanData.add(otdrScanBean);
	    biOrMultiData.put("Bi", otdrScanBean);
	} else if (status == 4 || status == 2) {
	    // get() throws NoSuchElementException when every bean for the direction still requires a
	    // scan.
	    OtdrScanBean otdrScanBean = otdrAllProfileList.get(direction).stream().filter(f -> !f.isScanRequired()).findFirst().get();
	    // Start and end times bracket the status handling so the result carries both timestamps,
	    // even on failure.
	    updateDateAndTime(otdrScanBean, "Start");
	    if (status == 4) {
		scanData.add(otdrScanBean);
		biOrMultiData.put("Multi", otdrScanBean);
	    } else if (status == 2) {
		otdrScanBean.getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.MULTI_PROFILE_PROFILE_FAIL);
	    } else {
		otdrScanBean.getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.MULTI_PROFILE_SCAN_FAIL);
	    }
	    updateDateAndTime(otdrScanBean, "End");
	}
	LOG.info("getBiOrMultiData  ScanData: {}", biOrMultiData);
	return biOrMultiData;
    }
}
