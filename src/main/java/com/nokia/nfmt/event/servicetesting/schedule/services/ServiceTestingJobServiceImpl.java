/*
 * Runs one scheduled service-testing pass over the connections listed in the scheduler data map.
 * Results are recorded as subtasks under the scheduler task, and then the task status is set and
 * the job completed. A license check and then a feature check gate the run; if either fails, each
 * connection gets a "not triggered" subtask and the task fails. Otherwise each connection is
 * looked up and checked, and skipped connections mark the task failed. Each remaining connection
 * gets a request id, a start-op message and its own job, and all of them go together to the
 * manager for PRBS and latency measurement.
 */
package com.nokia.nfmt.event.servicetesting.schedule.services;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.belvevan.oms1350.commonweb.interfaces.UserSecurity;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.ComputeServiceTestingHelper;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.servicetesting.ComputeServiceTestingJobInfo;
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingManager;
import com.nokia.nfmt.wdm.common.impl.OtnCommonJobUtil;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.util.cmd.CommandJobUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestMethod;

@Service
public class ServiceTestingJobServiceImpl implements ServiceTestingJobService {

	private static final Logger LOG = LoggerFactory.getLogger(ServiceTestingJobServiceImpl.class);

	/** Constant indicating an error occurred while attempting to convert an object to a specific type/class. */
	public static final String ERROR_ON_INSTANCE = "the object isn\'t an instance of";

	/** Constant indicating that a module has successfully performed its action. */
	public static final int COMPLETED = 1;

	/** Constant indicating that a module has failed performing its action. */
	public static final int FAILED = -2;

	/** Constant indicating that a module has timed out performing its action. */
	public static final int TIMEDOUT = 2;

	@Autowired
	private ServiceTestingManager serviceTestingManager;
	
	@Autowired
    private ServiceTestingHelper stHelper;

	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;

	@Autowired
	private ComputeServiceTestingHelper computeServiceTestingHelper;
	
	@Autowired
	private MultipleRepliesFactoryImpl multipleRepliesFactory;
	
	@Autowired
	private UserSecurity secBean;
	
	@Autowired
	CommandJobUtil commandJobUtil;
	
	@Autowired
	@Qualifier("otnCommonJobUtil")
	private OtnCommonJobUtil otnJobUtil;

	/**
	 * Every exception is caught and logged, and the task is then marked failed and the job completed
	 * when their ids are present in the map.
	 */
	public void scheduledServiceTestingJobImpl(Map<String, Object> schedulerDataMap, String jobUserName) {

		LOG.trace("Entering scheduledServiceTestingJobImpl:{},{}", schedulerDataMap, jobUserName);

		try {
			// A null or empty map does nothing at all, and no task or job status is written.
			if (null != schedulerDataMap && !schedulerDataMap.isEmpty()) {
				// Each value is cast to String, so an entry of another type throws
				// ClassCastException and reaches the outer catch. A missing key gives null.
				String connectionIds = (String) schedulerDataMap.get("ServiceConnectionIds");
				String connectionNames = (String) schedulerDataMap.get("ServiceConnectionName");
				String operator = (String) schedulerDataMap.get("operator");
				String sessionId = (String) schedulerDataMap.get("sessionId");
				String clientHost = (String) schedulerDataMap.get("clientHost");
				// Throws if "jobId" or "taskId" is missing or not a Long; the outer catch then
				// updates only the ids that are present.
				Long QuartzJobId = ((Long) schedulerDataMap.get("jobId")).longValue();
				Long QuartztaskId = ((Long) schedulerDataMap.get("taskId")).longValue();

				LOG.trace("Received connectionIds:{}", connectionIds);
				LOG.trace("Received connectionNames:{}", connectionNames);
				
				// Splits on bare commas, so "12,34" gives [12, 34]. The input "12, 34" throws
				// NumberFormatException because Long.valueOf rejects " 34", and a null id string
				// throws NullPointerException; both reach the outer catch.
				List<Long> dsrConnectionIds = Arrays.stream(connectionIds.split(",")).map(Long::valueOf).collect(Collectors.toList());
				List<String> dsrConnectionNames = Arrays.stream(connectionNames.split(",")).map(String::valueOf).collect(Collectors.toList());

		    	// Names pair with ids by position, and insertion order follows the id list. If
		    	// there are fewer names than ids, get(i) throws and the run fails in the outer
		    	// catch; extra names are ignored. A repeated id keeps the later name.
		    	Map<Long,String> connIdNameMap = new LinkedHashMap<Long,String>();
		    	for(int i=0;i<dsrConnectionIds.size();i++) {
		    		connIdNameMap.put(dsrConnectionIds.get(i), dsrConnectionNames.get(i));
		    	}
		    		
		    	boolean isFailureCase=false;
		    	// The license check comes before the feature check, so an unlicensed system always
		    	// reports the license message, even when the feature is also off.
		    	if(!stHelper.isServiceTestingLicenseValid()) {
		    	
				LOG.debug("ServiceTestingJobServiceImpl: Cannot perform service testing - Invalid User License");
				
				// The two system preferences are set to "false" only while the feature still
				// reports as supported, so an unlicensed system does not stay enabled.
				if(stHelper.isServiceTestingSupported()) {
		        	/* In case of no ST license, but atleast one ST feature having value true */
		        	LOG.debug("User doesnot have license and ST was enabled, hence disable it.");
		        	stHelper.updateSysPrefProperties("OTN_ST","false");
		        	stHelper.updateSysPrefProperties("OTN_ST_Automatic_Service_Testing_For_PSS","false");
		        }
				
		    	
		    	if(dsrConnectionIds != null && dsrConnectionNames != null) {
		    		// Per-connection subtasks are written only when the id and name lists have the
		    		// same length. Each subtask is created with the shared reason and then updated
		    		// with that connection's id and name.
		    		if(dsrConnectionIds.size() == dsrConnectionNames.size())
		    		{
		    			for(int i=0;i<= dsrConnectionIds.size()-1;i++) {
		    				
				            long subTaskHandle = otnJobUtil.createOtnJobSubTasks(QuartztaskId,	"Service Testing License is not currently enabled. " 
                              		+ "Contact your System Administrator to enable Service Testing License.","",10);					
		                    otnJobUtil.updateOtnJobSubTasks(subTaskHandle,	"Service Testing is not triggered for connectionid: "+dsrConnectionIds.get(i) + ", connection name: " + dsrConnectionNames.get(i),9);	    			
		    			}
		    		}
		    	}                               		                      		 
				isFailureCase=true;
				
				// This branch always ends with task FAILURE and job COMPLETED, and no connection
				// is tested. Statuses are stored as enum ordinals.
				if (isFailureCase) {
					commandJobUtil.updateTaskWithStatus(QuartztaskId, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
					commandJobUtil.updateJobWithStatus(QuartzJobId, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
				}
				}
				
				else if(!stHelper.isServiceTestingSupported()) {
					LOG.trace("Service Testing is not currently enabled. Contact your System Administrator to enable Service Testing.");
					
			    	if(dsrConnectionIds != null && dsrConnectionNames != null) {
			    		if(dsrConnectionIds.size() == dsrConnectionNames.size())
			    		{
			    			for(int i=0;i<= dsrConnectionIds.size()-1;i++) {
			    				
					            long subTaskHandle = otnJobUtil.createOtnJobSubTasks(QuartztaskId,	"Service Testing is not currently enabled. " 
			                              		+ "Contact your System Administrator to enable Service Testing.","",10);
			                              		
			                              		
			                    otnJobUtil.updateOtnJobSubTasks(subTaskHandle,	"Service Testing is not triggered for connectionid: "+dsrConnectionIds.get(i) + ", connection name: " + dsrConnectionNames.get(i),9);
			    			}
			    		}
			    	}
		    		isFailureCase=true;
		    		    		    		
					if (isFailureCase) {
						commandJobUtil.updateTaskWithStatus(QuartztaskId, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
						commandJobUtil.updateJobWithStatus(QuartzJobId, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
					}
				}
				
				else {
				LOG.trace("connIdNameMap:{}", connIdNameMap);
				String supportedTestSignal = "";
				RequestStatus clogStatus = null;
				HashMap<Long, ComputeServiceTestingJobInfo> PRBSandlatencyJobInfo = new HashMap<>();

				// Missing host and operator become "Unknown" before they go into the clog info and
				// the job owner.
				if (clientHost == null) {
					clientHost = "Unknown";
				}
				LOG.trace("clientHost:{}", clientHost);
				if (operator == null) {
					operator = "Unknown";
				}
				LOG.debug("Final test Operator {} ", operator);
				
		    	// Iterates the id list rather than the map, so a repeated id is processed twice.
		    	// Each skip below records a subtask, sets the failure flag and moves on, so one
		    	// bad connection fails the whole task while the others are still tested.
		    	for(Long ids : dsrConnectionIds) {
		    		/*Fetch the NetworkConnection object */				
					NetworkConnection connObj = otnConnBrowser.getNetworkConnectionById(ids);
					
        			if (null == connObj) {
        				LOG.debug("Connection is not present id:{}, name:{}",ids,connIdNameMap.get(ids));
        				 long subTaskHandle = otnJobUtil.createOtnJobSubTasks(QuartztaskId, "Connection deleted or rearranged","",10);
                         
                         otnJobUtil.updateOtnJobSubTasks(subTaskHandle, "Service Testing is not triggered for connectionid: "+ids + ", connection name: " + connIdNameMap.get(ids),9);
                         if(isFailureCase !=true)
                         {
                         	isFailureCase=true;
                         }
                         
        				continue;
        			}
        			
        			
        			
        			// The signal is looked up once per connection. It feeds both applicability
        			// checks, the clog text and the job info. A connection must pass
        			// isServiceTestingApplicable and then isValidInfraConnection, and each failure
        			// writes the same "not applicable" subtask.
        			supportedTestSignal = serviceTestingManager.getSupportedTestSignal(connObj);
        			LOG.debug("Connection id {} and supported test Signal is {} ", ids, supportedTestSignal);
        			/* Check st is valid for the connection or not */
        			if (!computeServiceTestingHelper.isServiceTestingApplicable(connObj, supportedTestSignal)) {
        				LOG.trace("Service Testing is not applicable for the connection id:{} and name:{}",ids,connIdNameMap.get(ids));
        				 long subTaskHandle = otnJobUtil.createOtnJobSubTasks(QuartztaskId, "Service Testing is not applicable for the connection","",10);
                         
                         otnJobUtil.updateOtnJobSubTasks(subTaskHandle, "Service Testing is not triggered for connectionid: "+ids + ", connection name: " + connIdNameMap.get(ids),9);
                         
                         if(isFailureCase !=true)
                         {
                         	isFailureCase=true;
                         }
        				continue;
        			}
					/* Check valid infra connection*/
					if (!computeServiceTestingHelper.isValidInfraConnection(ids, connObj, supportedTestSignal)) {
        				LOG.trace("Service Testing is not applicable for the connection id:{} and name:{}",ids,connIdNameMap.get(ids));
        				 long subTaskHandle = otnJobUtil.createOtnJobSubTasks(QuartztaskId, "Service Testing is not applicable for the connection","",10);
                           
                         otnJobUtil.updateOtnJobSubTasks(subTaskHandle, "Service Testing is not triggered for connectionid: "+ids + ", connection name: " + connIdNameMap.get(ids),9);                        
                         if(isFailureCase !=true)
                         {
                         	isFailureCase=true;
                         }
        				continue;
        			}
					
					ComputeServiceTestingJobInfo computeServiceTestingJobInfo = new ComputeServiceTestingJobInfo();
					JobTaskDAO jobTaskDao = null;
					/* Create request id */
					String requestId = null;

					// One fresh request id per connection links the start-op message to the job
					// info handed to the manager.
					requestId = multipleRepliesFactory.createUniqueRequestId();
	
					String[] targetObjects = new String[] { connObj.getName() };

					
				    String clogMsg;
				    // Only a non-empty signal equal to ETHERNETIDLE, ignoring case, gets the
				    // Ethernet idle text; any other signal, including an empty one, gets the PRBS
				    // text.
				    if (!StringUtils.isEmpty(supportedTestSignal) && supportedTestSignal.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE))
				        clogMsg = "Executing Service Testing Scheduled Job - Compute Ethernet Idle and Latency - Connection id:" + ids;
				    else
				        clogMsg = "Executing Service Testing Scheduled Job - Compute PRBS and Latency - Connection id:" + ids;
	
					// For id 42 this gives "connectionIdList: [ 42 ]".
					String requestBody = "connectionIdList: [ " + ids + " ]";
	
					ExecInfo exInfo = multipleRepliesFactory.createExecInfo(RequestMethod.POST, "/oms1350/data/otn/Connection", requestBody);
					ClogInfo clInfo = multipleRepliesFactory.createClogInfo("OTN", "OTN", operator, clientHost);
	
					// The start-op message is sent before the job is created, so it is issued even
					// if job creation later fails.
					multipleRepliesFactory.createStartOpMessage(sessionId, requestId, clogMsg, targetObjects, exInfo,clInfo);
					clogStatus = RequestStatus.Executing;
					/* Create job */					
					String taskName = connObj.getName();
				
					computeServiceTestingJobInfo.setRequestId(requestId);					
					
					try {						
						// A failure to create the job is only logged. jobTaskDao stays null and
						// the failure flag is not set, so the task can still end in SUCCESS.
						if (taskName != null) {						
							jobTaskDao = commandJobUtil.createJob(JOB_LIST_DB_ENUMS.TASK_TYPE.TASK, JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS,
						            "SCHEDULED_SERVICETESTING_" + taskName, JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTN_SERVICE,
						            JOB_LIST_DB_ENUMS.JOB_TYPE.SERVICE_TESTING, ids, operator);
						} else
							LOG.error("addJob, failed to create job ");
					} catch (Exception ex) {
						LOG.error("addJob, failed to create a Job :  ", ex);
					}
	
					computeServiceTestingJobInfo.setSupportedTestSignal(supportedTestSignal);					
					computeServiceTestingJobInfo.setIsValidUser(computeServiceTestingHelper.validateNad(ids));
					
					// Without a job, the info keeps no job or task id but is still added to the
					// map below.
					if (jobTaskDao != null) {
						computeServiceTestingJobInfo.setJobId(jobTaskDao.getJobHandle());
						computeServiceTestingJobInfo.setTaskId(jobTaskDao.getHandle());
					}
	
					// Keyed by connection id, so a repeated id replaces the earlier entry and only
					// the last one is measured.
					PRBSandlatencyJobInfo.put(ids, computeServiceTestingJobInfo);
					
					// The "triggered" subtask points to the connection's own job, so it is written
					// only when that job exists.
					if(jobTaskDao != null) {
						long subTaskHandle = otnJobUtil.createOtnJobSubTasks(QuartztaskId, 
								"Service Testing triggered for connection id: "+ids + ", connection name: "+connObj.getName(),"",10);
					    otnJobUtil.updateOtnJobSubTasks(subTaskHandle, 
					    		"For further status please refer jobid: "+computeServiceTestingJobInfo.getJobId()+" and jobname: "+jobTaskDao.getTaskName(),8);
					}
					
		}
		    	if (LOG.isDebugEnabled()) {
					LOG.trace("PRBSandlatencyJobInfo:{}", PRBSandlatencyJobInfo.toString());
				}
		    	// Called once with the whole map, even when every connection was skipped and the
		    	// map is empty. If it throws, the outer catch marks the task failed.
		    	serviceTestingManager.measurePRBSLatencyForConnectionList(PRBSandlatencyJobInfo, sessionId, true);
		    	
		    	LOG.trace("Overall Job status Failed?:{}",isFailureCase);
                // The job is COMPLETED either way. The task is FAILURE if any connection was
                // skipped and SUCCESS otherwise.
                if(isFailureCase)
                {
                	commandJobUtil.updateTaskWithStatus(QuartztaskId, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
                	commandJobUtil.updateJobWithStatus(QuartzJobId, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());	
                }
                else
                {
                	commandJobUtil.updateTaskWithStatus(QuartztaskId, JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS.ordinal());
                	commandJobUtil.updateJobWithStatus(QuartzJobId, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());             	
                }
				}
            }
		} catch (Exception e) {
			LOG.error("Exception in scheduledServiceTestingJobImpl", e);
			// Ids are read again here because the locals are out of scope and may never have been
			// set. The instanceof checks skip any id that is missing or not a Long; for example,
			// with only "taskId" present, only the task is updated.
			Object failedJobId = schedulerDataMap == null ? null : schedulerDataMap.get("jobId");
			Object failedTaskId = schedulerDataMap == null ? null : schedulerDataMap.get("taskId");
			// A nested try keeps a failed status update from escaping the method; the failure is
			// only logged.
			try {
				if (failedTaskId instanceof Long) {
					commandJobUtil.updateTaskWithStatus((Long) failedTaskId, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
				}
				if (failedJobId instanceof Long) {
					commandJobUtil.updateJobWithStatus((Long) failedJobId, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
				}
			} catch (Exception statusEx) {
				LOG.error("Failed to update scheduler task and job status", statusEx);
			}
		}

		LOG.trace("Exiting scheduledServiceTestingJobImpl:{},{}", schedulerDataMap, jobUserName);

	}

}
