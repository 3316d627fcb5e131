/*
 * Reports service-testing outcomes both to user-facing reply messages and to the job and task
 * store. addUAL reads the request data carried by a command, looks up the connection and that
 * connection's failed tasks, and sends one info or error intermediate message. updateJOB looks at
 * failed tasks for the whole job, sets task and job status, and then sends the stop message. Both
 * messages go out only when the user flag is Boolean.TRUE. A null or false flag suppresses them,
 * while the job updates still run.
 */
package com.nokia.nfmt.event.servicetesting;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TCMTrail;
import com.nokia.nfmt.event.latencyMeasurement.OtnValidator;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.util.cmd.CommandJobUtil;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component("ServiceTestingValidator")
public class ServiceTestingValidator extends OtnValidator{

	/**
	 * Builds the intermediate and stop reply messages sent by updateClogEvent and stopClogEvent.
	 */
	@Autowired
	private MultipleRepliesFactoryImpl multipleRepliesFactory;

	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;
	
	@Autowired
	CommandJobUtil commandJobUtil;
	
	
	
    private final static Logger logger = LoggerFactory.getLogger(ServiceTestingValidator.class);
    
    


    
	
	@Override
	public int validate(Object req, Object resp, String sessionId, String requestId, Long task_id, Boolean isUserBasedEvent, String tcmtrail_id, String opSpecValue) {
		return 0;
	}

	@Override
	public String validateTCM(TCMTrail tcmTrail, String sessionId, String requestId, Long task_id, Boolean isUserBasedEvent, String tcmtrail_id) {
	
			return null;
}
    

		/**
		 * Boolean.TRUE.equals treats a null flag as false, so no unboxing NullPointerException can
		 * occur. The message is sent only for user-based events.
		 */
		public void updateClogEvent(final String sessionId,final String requestId,final String indexValue, final RequestType statusType,final String validationInfo,final String[] latecnyInfo, final Boolean isUserBasedEvent) {
			if (Boolean.TRUE.equals(isUserBasedEvent)) {
				multipleRepliesFactory.createIntermediateMessage(sessionId, requestId, indexValue, statusType, validationInfo, latecnyInfo);
			}
		}

		/**
		 * Uses the same user-flag guard as updateClogEvent. It ends the reply sequence with the
		 * given status.
		 */
		public void stopClogEvent(final String sessionId,final String requestId,final RequestStatus clogStatus, final Boolean isUserBasedEvent) {
			if (Boolean.TRUE.equals(isUserBasedEvent)) {
				multipleRepliesFactory.createStopOpMessage(sessionId, requestId, clogStatus);

			}

		}

		/**
		 * Expects the command's object acted upon to be a ServiceTestingRequestData. A wrong type,
		 * a missing connection or a null id throws, is caught at the end and is only logged, and
		 * then no message is sent.
		 */
		public void addUAL(AbstractCmd command)
	    {
			
	        try
	        {

	            ServiceTestingRequestData req1 = (ServiceTestingRequestData) command.getObjectActedUpon();              
	            // Exactly one of the two branches below runs, and the post-increment passes the
	            // value before increasing, so the index sent is always "1".
	            int msgIndex = 1;
	            
	            NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(req1.getConnectionId());
	            // Filters by job handle, by the ordinal of the S_FAILED state and by the
	            // connection id as a string. Only this connection's failures decide the result.
	            List<TaskInfo> tiList = commandJobUtil.getTasksForJobTaskSummaryIdAndStatusandConnId(req1.getJobHandle(),JOB_LIST_DB_ENUMS.State_T.S_FAILED.ordinal(),req1.getConnectionId().toString());
				for(TaskInfo ti : tiList)
				{
					logger.debug("failed taskinfos {}", ti.getTaskName());
				}
				// An empty list sends an Info message saying testing succeeded. Any failed task
				// sends an Error message instead. Both texts append the connection name.
				if(CollectionUtils.isEmpty(tiList))
				{
					logger.debug("no tasks failed{}", req1.getConnectionId());
					updateClogEvent(req1.getSessionId(), req1.getRequestId(), String.valueOf(msgIndex++), RequestType.Info,	"Service Testing is successful " + serverConn.getName(),	new String[] { "Service Testing is successful" }, req1.getIsUser());
				
				}else{
					logger.debug("tasks failed{}", serverConn.getName());
					updateClogEvent(req1.getSessionId(), req1.getRequestId(), String.valueOf(msgIndex++), RequestType.Error,	"Service Testing failed "+ serverConn.getName(), new String[] { "Service Testing failed" }, req1.getIsUser());
					
				}  
							
	        }

	        catch(Exception e)
	        {
	            logger.error("Exception",e);
	        }
	    }
		
		/**
		 * Order matters: the job task is read first, the task status is written next, the job
		 * status is then chosen from the read DAO, and the stop message comes last. No catch is
		 * present, so any exception propagates and the stop message is never sent.
		 */
		public void updateJOB(ServiceTestingRequestData req)
		{
			JobTaskDAO jobTaskDao = commandJobUtil.getJobTask(req.getJobHandle());
			RequestStatus clogStatus=null;
			// Unlike addUAL, this query has no connection filter, so a failure on any connection
			// of the job counts.
			List<TaskInfo> tiList = commandJobUtil.getTasksForJobTaskSummaryIdAndStatus(req.getJobHandle(),JOB_LIST_DB_ENUMS.State_T.S_FAILED.ordinal());
			for(TaskInfo ti : tiList)
			{
				logger.debug(ti.getTaskName());
			}
			// Any failed task marks the task FAILURE and the reply Failed. Otherwise the task is
			// set to INPROGRESS and the reply to Success.
			if(CollectionUtils.isNotEmpty(tiList))
			{
				logger.debug("Task failed{}", req.getJobHandle());
				clogStatus = RequestStatus.Failed;
				commandJobUtil.updateTaskWithStatus(req.getJobHandle(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
				
			}else{
				clogStatus = RequestStatus.Success;
				commandJobUtil.updateTaskWithStatus(req.getJobHandle(), JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS.ordinal());
						
	        }
			// Task status 0 sets the job to INPROGRESS and 2 sets it to ABORTED. Any other value
			// leaves the job state untouched.
			if(jobTaskDao.getTaskStatus() == 0){
				commandJobUtil.updateJobWithStatus(jobTaskDao.getJobHandle(),JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal());

			}else if(jobTaskDao.getTaskStatus() == 2){
				commandJobUtil.updateJobWithStatus(jobTaskDao.getJobHandle(), JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());

			}
			stopClogEvent(req.getSessionId(), req.getRequestId(), clogStatus, req.getIsUser());

		}

}
