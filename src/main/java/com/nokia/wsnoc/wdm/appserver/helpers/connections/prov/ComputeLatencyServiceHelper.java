/*
 * Starts latency measurement for a batch of OTN connections given by id and/or name, opening an
 * activity log entry and a job for each connection. computeLatencyMeasurement checks the selection
 * against a configurable limit, resolves names to numeric ids, then calls createJobForLatencyTask
 * once per id. Each call adds a ComputeLatencyJobInfo to a shared map keyed by connection id, and
 * the map is then handed to the latency manager with the session id. Each job info keeps its
 * activity log request id, so completeActivityLog can later close the entry opened here. An
 * oversized selection instead produces a failed activity log entry and, where a first connection
 * resolves, a failed job.
 */
package com.nokia.wsnoc.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.belvevan.oms1350.commonweb.interfaces.WebAppAdmin;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.nad.NADContextHolder;
import com.belvevan.oms1350.wdm.appserver.nad.NADMgmt;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.nokia.nfmt.event.latencyMeasurement.LatencyMeasurementManager;
import com.nokia.nfmt.event.latencyMeasurement.LatencyMeasurementUtil;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.util.cmd.CommandJobUtil;
import com.nokia.wsnoc.wdm.common.model.latency.ComputeLatencyJobInfo;
import com.nokia.wsnoc.wdm.common.model.latency.ComputeLatencyMeasurementResponse;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.stereotype.Component;

@Component("computeLatencyServiceHelper")
public class ComputeLatencyServiceHelper extends WdmCorbaBeanPropertiesImpl{
	
	 static final Logger LOG = LoggerFactory.getLogger(ComputeLatencyServiceHelper.class);
    
	 /**
	  * Service rate value that marks a connection as a service; any other rate makes its job an
	  * infrastructure job.
	  */
	 private static final int IS_SERVICE_CONN = 1;
     
	 @Autowired
	 @Qualifier("LatencyMeasurementManager") 
	 private LatencyMeasurementManager latencyMeasurementManager;
	 
	 @Autowired
	 @Qualifier("otnConnBrowser")
	 private NetworkConnectionBrowser otnConnBrowser;
	 
	 @Autowired 
	 private ConnectionBrowserDAO connBrowserDao;
	 
	 @Autowired
	 CommandJobUtil commandJobUtil;
	  
	 @Autowired
	 private LatencyMeasurementUtil lmUtil;
	 
	 @Autowired
	 private MultipleRepliesFactoryImpl multipleRepliesFactory;
	 
	 @Autowired
	 @Qualifier("otnNadMgmt")
	 private NADMgmt nadMgmt;
	 
	 @Autowired
	 @Qualifier("webAppAdminBean")
	 private WebAppAdmin webAppAdmin;
	 
	 @Autowired
	 @Qualifier("otnSysParamProperties")
	 private OmsAppSystemParameters systemParams;

	/**
	 * Returns the response in one of three states: untouched when the first input is not a
	 * ConnectionInputList, marked failed when the selection exceeds the limit, or marked
	 * successful once measurement has been started for the resolved connections.
	 */
	public ComputeLatencyMeasurementResponse computeLatencyMeasurement(WdmRequest req,HttpServletRequest servletReq) {
		ComputeLatencyMeasurementResponse rsp = new ComputeLatencyMeasurementResponse(req);
		JobTaskDAO jTask = null;
		ArrayList<Object> inputs = req.getInputs();
		ConnectionInputList connectionInputList = null;		
        // An empty input list, or a first element of another type, returns the response without
        // any completion status being set.
        if (inputs.isEmpty() || !(inputs.get(0) instanceof ConnectionInputList)) {
            LOG.error("bogus request, ignoring");
            return rsp;
        }
        
        connectionInputList = (ConnectionInputList) inputs.get(0);
        
        // The limit defaults to 10 when the system parameter is not set.
        int maxSericeCountPerUserRequest = systemParams.getPropertyAsInteger("OTN_MAX_LTNCY_UPDATE_CNT", 10);
        
        //Validate if user has selected more services than max allowed 
        //or if any connection id is nil
        String connId = "";
        // If both lists are empty, the request counts as successful and nothing else is done.
        // Otherwise it is rejected when either list alone exceeds the limit, or when both lists
        // are present and their sizes add up past it. With the default of 10, 6 ids plus 5 names
        // (11) are rejected, while 10 ids alone pass.
        if (CollectionUtils.isEmpty(connectionInputList.getConnectionIdList()) && CollectionUtils.isEmpty(connectionInputList.getConnectionNameList())){
        	rsp.setMessage("No ConnectionId or ConnectionName - Ignored");
        	rsp.setCompletionStatus_successful();
             return rsp;
        } else if (CollectionUtils.isNotEmpty(connectionInputList.getConnectionIdList()) && connectionInputList.getConnectionIdList().size() > maxSericeCountPerUserRequest
        		|| CollectionUtils.isNotEmpty(connectionInputList.getConnectionNameList()) && connectionInputList.getConnectionNameList().size() > maxSericeCountPerUserRequest
        		|| CollectionUtils.isNotEmpty(connectionInputList.getConnectionIdList()) && CollectionUtils.isNotEmpty(connectionInputList.getConnectionNameList()) && (connectionInputList.getConnectionIdList().size() + connectionInputList.getConnectionNameList().size()) > maxSericeCountPerUserRequest){
     		rsp.setMessage("Maximum Allowed Service Selection:"+maxSericeCountPerUserRequest);	
        	rsp.setCompletionStatus_failed();
        	// The failure job is tied to one connection: the first id, or if there are no ids, the
        	// id looked up for the first name. connId stays empty when that first name is empty.
        	if(CollectionUtils.isEmpty(connectionInputList.getConnectionIdList())) {
         		if(connectionInputList.getConnectionNameList() != null && !connectionInputList.getConnectionNameList().get(0).isEmpty()) {
         			connId = connBrowserDao.getConnectionIdByConnectionName(connectionInputList.getConnectionNameList().get(0));
         		}
            }else {
            	if(connectionInputList.getConnectionIdList() != null) {
            		connId = connectionInputList.getConnectionIdList().get(0);
            	}
            }
            //clog
            String requestId = multipleRepliesFactory.createUniqueRequestId();
            String clogMsg = "Compute Latency";
            String requestBody ="";
    		String errorReason = "Maximum allowed service number exceeded ( "+ maxSericeCountPerUserRequest + ")";
    		String [] targetObjects = {"Latency calculation"};
    		RequestStatus clogStatus;
    		//job
    		String taskDetail = "Connection Type validations";
    		if(CollectionUtils.isNotEmpty(connectionInputList.getConnectionIdList())) {
        		requestBody =  "connectionList: [ "+StringUtils.join(connectionInputList.getConnectionIdList(),',')+" ]";	
        	}else if(CollectionUtils.isNotEmpty(connectionInputList.getConnectionNameList())) {
        		requestBody =  "connectionList: [ "+StringUtils.join(connectionInputList.getConnectionNameList(),',')+" ]";	
        	}
    		
    		// The activity log entry is opened and immediately given an error update carrying the
    		// limit message set above; it is closed as Failed further down.
    		ExecInfo exInfo = multipleRepliesFactory.createExecInfo(RequestMethod.POST, "/oms1350/data/otn/Connection/computeLatency", requestBody);
    		ClogInfo clInfo = multipleRepliesFactory.createClogInfo("OTN", "OTN", servletReq.getRemoteUser(),servletReq.getRemoteHost());
    		multipleRepliesFactory.createStartOpMessage(servletReq.getSession().getId(), requestId, clogMsg, targetObjects, exInfo, clInfo);
    		lmUtil.updateClogEvent(servletReq.getSession().getId(),requestId,String.valueOf(rsp.getMessage()),RequestType.Error,errorReason,new String[] {"Compute latency validation failed"}, true);
    		
    		clogStatus = RequestStatus.Failed;
    		if (StringUtils.isNotBlank(connId)) {
    		int serviceRate = connBrowserDao.getServiceRate(Long.parseLong(connId));
    		// Needs a numeric connId; if the first name resolves to nothing, no job is created.
    		jTask = commandJobUtil.createJob(JOB_LIST_DB_ENUMS.TASK_TYPE.TASK, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE, "Latency_Computation_Multiple_Connections", serviceRate == 1 ? JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTN_SERVICE : JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTN_INFRASTRUCTURE ,JOB_LIST_DB_ENUMS.JOB_TYPE.COMPUTE_LATENCY, Long.parseLong(connId), servletReq.getRemoteUser());
    		}
    		lmUtil.stopClogEvent(servletReq.getSession().getId(),requestId,clogStatus,true);    		
    		// The task info is created with state S_COMPLETED and then updated to S_FAILED. This
    		// happens only when a job was created, that is, when connId was resolved.
    		if (jTask != null) {
    		TaskInfo taskInfo = commandJobUtil.createTaskInfoDetails(jTask.getHandle(), JOB_LIST_DB_ENUMS.TASK_TYPE.TASK, JOB_LIST_DB_ENUMS.State_T.S_COMPLETED,"Latency Calculation", taskDetail, errorReason);
    		commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetail );
    		}
    		LOG.error("No of services selected exceeded maximum connection allowed");
             return rsp;
        }
        
        /**
         * Services are expected only while the OTN database is in read/write mode;
         * otherwise only a warning is logged and the request still proceeds.
         */
        if (!webAppAdmin.isOtnDBReadWriteMode()) {
            LOG.warn("this should not be done by user in the first place as DB is not in Usable mode");
            rsp.setMessage("Unable to handle request as server not ready");
        }
        
        // Names are resolved first, then the given ids are added, so ids follow names in
        // processing order. A name that resolves to null is skipped, while a non-numeric id makes
        // Long.parseLong throw NumberFormatException out of this method.
        List<Long> connectionIds = new ArrayList<Long>();
        
        if (connectionInputList.getConnectionNameList() != null) {
        	
        	for (String connName : connectionInputList.getConnectionNameList()) {
        		connId = connBrowserDao.getConnectionIdByConnectionName(connName);        	
            
        		if (connId != null) {        			
        			connectionIds.add(Long.parseLong(connId));
        		}
        	}	
        }
        
        if (connectionInputList.getConnectionIdList() != null) {
        	
        	for (String ids : connectionInputList.getConnectionIdList()) {
        		          		
        		connectionIds.add(Long.parseLong(ids));
        	}	
        }
        
        HttpSession session = servletReq.getSession();
        
        // The operator is taken from the remote user only when a remote host is known; otherwise
        // both values stay "Unknown".
        String clientHost = "Unknown";
        String operator = "Unknown";
        if (servletReq.getRemoteHost() != null) {
            clientHost = servletReq.getRemoteHost();
            operator = servletReq.getRemoteUser();
        }
        JobTaskDAO jobTaskDao = null;

        // Both maps are keyed by connection id, so a connection given both by name and by id gets
        // two jobs, but only the later job info remains. latencyInputValues receives connection id
        // to task handle pairs from each call.
        HashMap<Long, ComputeLatencyJobInfo> connIdToLatencyJobInfoMap = new  HashMap<Long, ComputeLatencyJobInfo>();
        HashMap <Long,Long> latencyInputValues = new HashMap<Long, Long>();
        for(Long connectionId : connectionIds) {
        	
        	ComputeLatencyJobInfo computeLatencyJobInfo = new ComputeLatencyJobInfo();     
        	NetworkConnection connName = otnConnBrowser.getNetworkConnectionById(connectionId);
         	// The name=NETWORKCONNECTION form lets createJobForLatencyTask split it back into the
         	// task name and the latency object type; for example, "ODU-7=NETWORKCONNECTION" yields
         	// "ODU-7" and "NETWORKCONNECTION".
         	String taskObject =  connName.getName()+"=NETWORKCONNECTION";
         	
         	// The returned jobTaskDao is passed into the next call, which replaces it when job
         	// creation succeeds.
         	jobTaskDao = createJobForLatencyTask(rsp, session, clientHost, operator, jobTaskDao, connIdToLatencyJobInfoMap,
					latencyInputValues, connectionId, computeLatencyJobInfo, taskObject);
        }
        
        // This runs even when no id resolved and the map is empty. The response is then marked
        // successful regardless, and this message replaces the not-ready message set above.
        latencyMeasurementManager.measureLatencyForConnectionList(connIdToLatencyJobInfoMap, session.getId()) ;
        
        rsp.setMessage("Latency Measurement Initiated Successfully");
        rsp.setCompletionStatus_successful();
        return rsp;
	}
	
	
	/**
	 * Create the job for given connection id. Here job will be created for services or for infrastructures.
	 * The job type is derived from the service rate read from the database.
	 */
	public JobTaskDAO createJobForLatencyTask(ComputeLatencyMeasurementResponse rsp, HttpSession session, String clientHost, String operator,
			JobTaskDAO jobTaskDao,Map<Long, ComputeLatencyJobInfo> latencyJobInfo, Map<Long, Long> latencyInputValues, Long connectionId, ComputeLatencyJobInfo computeLatencyJobInfo, String taskObject) {
		 	
		// A rate of 1 (IS_SERVICE_CONN) selects OTN_SERVICE; any other value selects
		// OTN_INFRASTRUCTURE.
		int serviceRate = connBrowserDao.getServiceRate(connectionId) ;
		return createJobForLatencyTask(rsp,session,clientHost,operator,jobTaskDao,latencyJobInfo,latencyInputValues,connectionId, computeLatencyJobInfo, taskObject, 
				serviceRate == IS_SERVICE_CONN ? JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTN_SERVICE : JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTN_INFRASTRUCTURE );    
	}
	
	
	/**
	 * Create the job for given connection id with provided connection type.Here job will be created for services or for infrastructures.
	 * It wont query the database for connection type and directly creates job for given type.
	 */
	public JobTaskDAO createJobForLatencyTask(ComputeLatencyMeasurementResponse rsp, HttpSession session, String clientHost, String operator,
			JobTaskDAO jobTaskDao,Map<Long, ComputeLatencyJobInfo> latencyJobInfo, Map<Long, Long> latencyInputValues, Long connectionId, ComputeLatencyJobInfo computeLatencyJobInfo, 
			String taskObject, JOB_LIST_DB_ENUMS.OBJECT_TYPE jobType) {
		
		//Activate log
        String requestId = multipleRepliesFactory.createUniqueRequestId();
        // taskObject must contain at least one '=', because index 1 is read below; a name that
        // itself contains '=' is cut at its first '='.
        String[] taskDetails = taskObject.split("=");
        String[] targetObjects = { taskDetails[0] } ;
        
        String clogMsg = "Compute Latency";
        String requestBody ="connectionIdList: [ "+connectionId+" ]";
        
        // This per-connection activity log entry is not closed here; completeActivityLog closes it
        // using the requestId stored in the job info below.
        ExecInfo exInfo = multipleRepliesFactory.createExecInfo(RequestMethod.POST, "/oms1350/data/otn/Connection", requestBody);
        ClogInfo clInfo = multipleRepliesFactory.createClogInfo("OTN", "OTN", operator, clientHost);

        multipleRepliesFactory.createStartOpMessage(session.getId(), requestId, clogMsg, targetObjects, exInfo, clInfo);
		
		//Create a job per Latency
        
        String taskName = taskDetails[0];
        
        computeLatencyJobInfo.setRequestId(requestId);
        
        // Jobs and Tasks
        try {
            if (taskName != null) {
                // The job is created as in progress under "Latency_" plus the name, and its job
                // state is then set to INPROGRESS. If this throws, the exception is logged and
                // jobTaskDao keeps the value that was passed in.
                jobTaskDao = commandJobUtil.createJob(JOB_LIST_DB_ENUMS.TASK_TYPE.TASK, JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS, "Latency_" + taskName, jobType, JOB_LIST_DB_ENUMS.JOB_TYPE.COMPUTE_LATENCY, connectionId, operator);
                commandJobUtil.updateJobWithStatus(jobTaskDao.getJobHandle(), JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal());
            } else
                LOG.error("addJob, failed to create job ");
        } catch (Exception e) {
            LOG.error("addJob, failed to create a Job :  ", e);
        }
        
       	// The NAD check result is recorded whether or not a job was created.
       	computeLatencyJobInfo.setIsValidUser(validateNad(connectionId));
   
       	computeLatencyJobInfo.setLatencyObjectType(taskDetails[1]);	
       	 
        // The job id, task handle and object type ordinal are filled only when a job exists. The
        // info is added to the map either way, and the whole shared map is set on the response on
        // every call.
        if (jobTaskDao != null)
        {
    		computeLatencyJobInfo.setJobId(jobTaskDao.getJobHandle());
    		computeLatencyJobInfo.setTaskId(jobTaskDao.getHandle());
    		computeLatencyJobInfo.setConnectionType(jobType.ordinal());	
    		latencyInputValues.put(connectionId, jobTaskDao.getHandle());	
        }	
        latencyJobInfo.put(connectionId, computeLatencyJobInfo);
        rsp.setComputeLatencyJobInfo(latencyJobInfo);
        return jobTaskDao;
	}
    
    /**
     * Closes an activity log entry opened in createJobForLatencyTask; sessionId and requestId must
     * match the values used when it was started.
     */
    public void completeActivityLog(String sessionId, String requestId, RequestStatus status) {
        multipleRepliesFactory.createStopOpMessage(sessionId, requestId, status);
    }

	/**
	 * Allows the operation by default. Only when an id is given and the NAD context from
	 * NADContextHolder is non-blank does NADMgmt decide, with "LATENCY" passed as extra info.
	 */
	public boolean validateNad(Long connectionIds) {
       boolean isOperAllowed = true;
       Object additionalInfo = "LATENCY";
       String userNadContext = NADContextHolder.getNadContext();
       LOG.debug("User Nad Context {}", userNadContext);

       //Validate NAD context
       if(connectionIds != null && StringUtils.isNotBlank(userNadContext)){
       	isOperAllowed = nadMgmt.isConnMgmtOpeartionValidForGivenNAD(Long.toString(connectionIds), userNadContext, additionalInfo);
       }
       return isOperAllowed; 
	}
}
