/*
 * Keeps the OTDR scan job-list records in line with the scheduler's JobDetails and JobHistory
 * entities, and publishes status events for the scanned physical connection or dark fiber. The
 * job-list records are the job, job task and task info rows reached through pathSyncJobDAO.
 * initiateJobTask marks the list and the run's JobDetails INPROGRESS (or FAILED on a reported
 * error) and adds a parent task info row. computeJobStatus acts only on a JobDetails still
 * INPROGRESS: it maps the run's JobHistory status onto those rows, counts the states of every
 * JobDetails sharing the job list handle, and chooses whether the list is rescheduled, completed
 * or left in progress. The manual-scan methods build the same three levels of rows directly from
 * their arguments. The methods that read and then write list state synchronize on this bean, so
 * their checks and updates do not interleave.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import org.springframework.stereotype.Service;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.JobDAO;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.common.interfaces.events.AbstractClient;
import com.belvevan.oms1350.common.scheduler.OMSJobConstant;
import com.belvevan.oms1350.hibernate.dao.search.SearchResult;
import com.belvevan.oms1350.scheduler.entity.JobDetailState;
import com.belvevan.oms1350.scheduler.entity.JobDetails;
import com.belvevan.oms1350.scheduler.entity.JobHistory;
import com.belvevan.oms1350.scheduler.entity.JobHistoryRunDetails;
import com.belvevan.oms1350.scheduler.entity.JobHistoryStatus;
import com.belvevan.oms1350.scheduler.job.DateAndTimeZoneUtils;
import com.belvevan.oms1350.scheduler.job.OMSJobExecutionContext;
import com.belvevan.oms1350.scheduler.service.JobDetailConfigurationService;
import com.belvevan.oms1350.scheduler.service.JobDetailService;
import com.belvevan.oms1350.scheduler.service.JobHistoryRunDetailService;
import com.belvevan.oms1350.scheduler.service.JobHistoryService;
import com.belvevan.oms1350.wdm.appserver.events.DarkfiberNotificationPublisher;
import com.belvevan.oms1350.wdm.appserver.events.GuiEventTargetObject;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrScanFileData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.enums.OtdrScannerJobStatusEnum;
import com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberService;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ScanStatus;
import com.nokia.util.cmd.CommandJobUtil;

import java.time.Clock;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

@Service
public class OtdrJobListServiceImpl extends AbstractClient implements OtdrJobListService {

    /**
     * Get the log.
     */
    private static final Logger LOG = LoggerFactory.getLogger(OtdrJobListServiceImpl.class);

    /**
     * Store for the job-list tables; most methods here add, read or update jobs, job tasks and
     * task info rows through it, with enum states stored as ordinals or values.
     */
    @Autowired
    private PathSyncJobDAO pathSyncJobDAO;

    /**
     * Scheduler JobDetails rows, one per scheduled scan, grouped by jobListHandle; the HQL
     * constants below run against this service.
     */
    @Autowired
    private JobDetailService jobDetailService;

    /**
     * JobHistory rows; computeJobStatus reads the run's status from here and writes the final one
     * back.
     */
    @Autowired
    private JobHistoryService jobHistoryService;

    @Autowired
    private JobDetailConfigurationService jobDetailConfigurationService;

    /**
     * Used by publishJobUpdate and publishChangesToDarkFiber. The darkFiberService field of the
     * same type is the one publishJobStatus uses to tell dark fibers from physical connections.
     */
    @Autowired
    @Qualifier("darkFiberService")
    private DarkFiberService dfService;

    /**
     * Loads PhysicalConn entities so getCurrentPhyConnScanStatus can report a connection's stored
     * scan status.
     */
    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;

    /**
     * Pages of JobHistoryRunDetails for one history, read by computeJobStatus when it inspects the
     * run's sub-steps.
     */
    @Autowired
    private JobHistoryRunDetailService jobHistoryRunDetailService;

    /**
     * Sends the refresh event built by sendEventGUI; when it is null that event is simply skipped.
     */
    @Autowired
    private DarkfiberNotificationPublisher dfNotificationPublisher;

    /**
     * Used only by updateFastScanFailedJobList, to set the task info state of a failed fast scan.
     */
    @Autowired
    private CommandJobUtil commandJobUtil;
    
    @Autowired
    private DarkFiberService darkFiberService;
    
    /**
     * Read and written only on the completion path of computeJobStatus, for the job task list and
     * task info statuses of a failed scan.
     */
    @Autowired
    private OtdrDao otdrDao;
	
    
  //Dao Queries
    private static String COUNT_RECORDS_BY_JOB_LIST_HANDLE_QUERY="select count(*) from JobDetails where jobListHandle=:jobListHandle";
    /**
     * Returns the object handle of each JobDetails in a job list; publishJobUpdate treats each
     * handle as a physical connection or dark fiber id.
     */
    private static String QUERY_LIST_PHYSICAL_CONN_OBJ_HANDLE_JOB_DETAILS = "select objectHandleId from JobDetails where jobListHandle=:jobListHandle";
    /**
     * Ids of every JobDetails sharing a job list handle; computeJobStatus and abortCurrentJobTask
     * take the list size as the number of scans in the job.
     */
    private static String QUERY_LIST_JOB_DETAILS_ID_FROM_JOB_DETAILS_BY_JOB_LIST_HANDLE = "select id from JobDetails where jobListHandle=:jobListHandle order by JobDetails asc";
    /**
     * Yields one row of [jobListHandle, nextFireTime] per matching JobDetails id; getJobHandle
     * hands these rows back unchanged.
     */
    private static String QUERY_FIND_JOB_LIST_HANDLE_AND_NEXT_FIRE_TIME = "select jobListHandle,nextFireTime from JobDetails where id=:id";


	/**
	 * Builds a scheduler-type job-list entry in the SCHEDULED state, with currentTime as both
	 * create and last-modification time and nextFireTime as its schedule. It returns the handle
	 * that pathSyncJobDAO.addJob assigns. Types and states are stored as enum ordinals, so
	 * reordering JOB_TYPE or JOB_STATE changes what is written.
	 */
	@Override
	public long addJobDao(final String jobName,final String userName,final int jobObjectType,final long currentTime,final long nextFireTime,
	        final int recurType) {
		
		JobDAO jobDetails = new JobDAO();
	    jobDetails.setName(jobName);
	    jobDetails.setJobType(JOB_LIST_DB_ENUMS.JOB_TYPE.SCHEDULER.ordinal());
	    jobDetails.setObjectType(jobObjectType);
	    jobDetails.setJobState(JOB_LIST_DB_ENUMS.JOB_STATE.SCHEDULED.ordinal());
	    jobDetails.setCreateTime(currentTime);
	    jobDetails.setDescription("OTDR scan scheduled");
	    jobDetails.setLastModificationTIme(currentTime);
	    jobDetails.setSchedule(nextFireTime);
	    jobDetails.setRecurType(recurType);
	    jobDetails.setUserName(userName);

	    return pathSyncJobDAO.addJob(jobDetails);
	}
	
	@Override
	public void computeJobStatus(final OMSJobExecutionContext omsJobExecutionContextIn) {
		
		LOG.info("computeJobStatus start ####");
		
		// Every input of this method comes from the job data map; initiateJobTask writes the job
		// list handle into this same key when it was absent.
		final Map<String, Object> dataContextMap = omsJobExecutionContextIn.getJobDataMap();

		final Long jobHandleIdIn = (Long) dataContextMap.get(OtdrScanConstants.OTDR_JOB_LIST_HANDLE_ID);
		// These keys hold the scheduler's saved JobDetails and JobHistory ids for the run being
		// closed. Both must resolve to stored rows, because their entities are dereferenced below
		// without checks.
		final Long jobDetailsIdIn = (Long) dataContextMap.get("SCHEDULER_SAVED_JOB_DETAILS_ID_KEY");
		final Long jobHistoryIdIn = (Long) dataContextMap.get("SCHEDULER_SAVED_JOB_HISTORY_ID_KEY");
		// The parent task info handle may be absent. In that case the INPROGRESS branch below
		// takes the path that logs it as not present and skips the run-detail scan.
		final Long jobTaskInfoIdIn = (Long) dataContextMap.get(OtdrScanConstants.OTDR_JOB_LIST_TASKINFO_HANDLE_ID);
		// String.valueOf turns an absent jobType into the text "null", which maps to an empty
		// scanType like any other unmatched value. "fastscan" in any letter case maps to FAST.
		// Here scanType is only logged.
		String jobType=String.valueOf(dataContextMap.get("jobType"));
		String scanType=jobType.equalsIgnoreCase("Baseline")?"BASELINE":
				jobType.equalsIgnoreCase("Troubleshoot")?"TROUBLESHOOT":jobType.equalsIgnoreCase("FASTSCAN")?"FAST":"";

		boolean isDarkFiber = false;
		// The connection id and name are used only in log messages in this method.
		String connId = (String) dataContextMap.get(OtdrScanConstants.OTDR_PHYSICAL_CONNECTION);
		String connName = (String) dataContextMap.get("OTDR-PHYSICAL-CONNECTION-NAME");
		if(connId == null)
		{
			connId = (String) dataContextMap.get(OtdrScanConstants.OTDR_PHYSICAL_CONNECTION);
			connName = (String) dataContextMap.get("OTDR-PHYSICAL-CONNECTION-NAME");
			if(connId != null)
				isDarkFiber = true;
		}
		LOG.info("computeJobStatus(): jobHandleId={} ,jobDetailsIdIn={} ,jobHistoryIdIn={} ,jobTaskInfoIdIn={} ,scanType={} ,ConnName={}  [ID={}]",
				jobHandleIdIn,jobDetailsIdIn,jobHistoryIdIn,jobTaskInfoIdIn,scanType,connName,connId);
		
		// Serializes this method with abortCurrentJobTask, initiateJobTask and
		// updateJobStatus(Long,long) on the same bean. Two runs of one list therefore never count
		// and rewrite its JobDetails rows at the same time.
		synchronized (this) {
			LOG.info("computeJobStatus(): Inside synchronized-block for jobHandleId={} ,jobDetailsIdIn={}", jobHandleIdIn, jobDetailsIdIn);

			Map<String, Object> params = new HashMap<String, Object>(1);
			params.put("jobListHandle", jobHandleIdIn);
			
			// Fetched once and reused for the state count further down; its size is taken as the
			// total number of scans in the job.
			List<Long> jobDetailsList = jobDetailService.query(QUERY_LIST_JOB_DETAILS_ID_FROM_JOB_DETAILS_BY_JOB_LIST_HANDLE, params);
			LOG.info("computeJobStatus():Total Tasks={}",jobDetailsList.size());
			
			for (Long id : jobDetailsList) {
				LOG.info("computeJobStatus(): jobDetailsIdIn={} associated with  jobHandleIdIn={}", id, jobHandleIdIn);
			}

			JobDetails thisJobDetails = 
					jobDetailService.find(jobDetailsIdIn);
	
			JobHistory thisJobHistory =	jobHistoryService.find(jobHistoryIdIn);
	
			// Maps the run's JobHistory status to two values: the ScanStatus published for the
			// connection, and currJobStatus, which picks how the job-list rows are updated below.
			// A status without a case yields ScanStatus_notMeaningful while currJobStatus stays
			// IN_PROGRESS, which the later switch closes as a failure.
			ScanStatus status = ScanStatus.ScanStatus_Failure;
			JobHistoryStatus currJobStatus = JobHistoryStatus.IN_PROGRESS;

			switch(thisJobHistory.getJobHistoryStatus())
			{
			case FAILURE:
				status = ScanStatus.ScanStatus_Failure;
				currJobStatus = JobHistoryStatus.FAILURE;
				break;
			case IN_PROGRESS:
				status = ScanStatus.ScanStatus_InProgress;
				currJobStatus = JobHistoryStatus.IN_PROGRESS;
				break;
			case SUCCESS:
				status = ScanStatus.ScanStatus_Success;
				currJobStatus = JobHistoryStatus.SUCCESS;
				break;
			case PARTIALLY_FAILED:
				status = ScanStatus.ScanStatus_PartiallyFailed;
				currJobStatus = JobHistoryStatus.PARTIALLY_FAILED;
				break;
			case OTHER:
				status = ScanStatus.ScanStatus_Other;
				currJobStatus = JobHistoryStatus.OTHER;
				break;
			case STOPPED:
				status = ScanStatus.ScanStatus_Stopped;
				currJobStatus = JobHistoryStatus.STOPPED;
				break;
			case MISFIRED:
				status = ScanStatus.ScanStatus_Misfired;
				currJobStatus = JobHistoryStatus.MISFIRED;
				break;
			default:
				status = ScanStatus.ScanStatus_notMeaningful;
				break;
			}

			LOG.info("computeJobStatus():JobDetailState[{}]=,JobHistoryStatus[{}]={}"
					,jobDetailsIdIn,thisJobDetails.getJobDetailState()
					,jobHistoryIdIn,thisJobHistory.getJobHistoryStatus());
			
			// The list's job task; its handle is the target of the job task status updates and of
			// the OTDR DAO checks on completion.
			JobTaskDAO jobTaskDao = pathSyncJobDAO.getPathSyncJobTaskList(jobHandleIdIn);	
			Long jobTaskHandle = jobTaskDao.getHandle();
			LOG.debug("Scan status of connection = {} ",status);
			//Publish Job Status. Now DFN page can get actual scan status of dark fiber on it's attribute otdrScanStatus.
			publishJobStatus(thisJobHistory.getJobDetails().getObjectHandleId(), new HashMap<String,Object>(), status);
			// Default outcome for the whole list. A list with a single JobDetails never enters the
			// count below, so it always ends here as COMPLETED.
			JOB_LIST_DB_ENUMS.JOB_STATE jdState = JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED;
			// Rows are closed only when this run's JobDetails is still INPROGRESS. Otherwise
			// nothing is written for the run, and only the STATUS-MESSAGE from the data map is
			// logged.
			if(thisJobDetails.getJobDetailState() == com.belvevan.oms1350.scheduler.entity.JobDetailState.INPROGRESS) {
				if(jobTaskInfoIdIn != null)
				{
					// Reads the first page of up to 100 run details of this history. Each run
					// detail whose output class names an OtdrScannerJobStatusEnum constant is
					// added to subTaskFinalStatusSet and logged; an unknown name is logged as an
					// error and the loop goes on.
					SearchResult<JobHistoryRunDetails> runList = jobHistoryRunDetailService.jobList(1, 100, thisJobHistory.getId());
					int resultTotal = runList.getTotalPages();
		            
					Set<OtdrScannerJobStatusEnum> subTaskFinalStatusSet = new HashSet<OtdrScannerJobStatusEnum>();
		            String failedReason="";
					if(resultTotal>0){
						for(int j = 1; j <= resultTotal; j++) {
							List<JobHistoryRunDetails> jobHistoryRunDetails	= runList.getContent();

							if(!CollectionUtils.isEmpty(jobHistoryRunDetails)) {
								// Orders the run details by ascending id, so their sub-steps are
								// logged in the order they were stored.
								Collections.sort(jobHistoryRunDetails, new Comparator<JobHistoryRunDetails>(){
									@Override
									public int compare(JobHistoryRunDetails o1, JobHistoryRunDetails o2) {
										// Ascending by id
										return (int) (o1.getId()-o2.getId()); 
									}
								});
								
								for (JobHistoryRunDetails jobHistoryRunDetail : jobHistoryRunDetails) {
									String outputClassStr = jobHistoryRunDetail.getOutputClass();

									if(outputClassStr != null && outputClassStr.length() > 0)
									{
										try {
											// Enum.valueOf throws IllegalArgumentException for a
											// name with no matching constant; the catch below logs
											// it and moves on to the next run detail.
											OtdrScannerJobStatusEnum jobStatus = OtdrScannerJobStatusEnum.valueOf(outputClassStr);
											subTaskFinalStatusSet.add(jobStatus);
											String fdn = jobHistoryRunDetail.getName() + " : " + jobHistoryRunDetail.getInput();
											
											if(jobStatus != null && jobStatus.isEnd()) {
												LOG.debug("computeJobStatus(): Persist and Publish commetEvent for {} [ScanStatus={} Output={}].", 
														fdn, jobStatus, jobHistoryRunDetail.getOuput());
											}else
											{
												LOG.debug("computeJobStatus(): persist commetEvent for {} [ScanStatus={} Output={}].", fdn, jobStatus, jobHistoryRunDetail.getOuput());
											}
										} catch (Exception e) {
											LOG.error("{} not found in OtdrScannerJobStatusEnum", outputClassStr);
										}
									}
									else{
                                                                             LOG.info("computeJobStatus(): JobHistory not known Name= {} ,Input={} ,Output={} OutputClass=",jobHistoryRunDetail.getName(),jobHistoryRunDetail.getInput(),jobHistoryRunDetail.getOuput(),jobHistoryRunDetail.getOutputClass());
 									}
								}
							}
						}
					}
					// One timestamp, after convertTzToAndFromGMT(…, true), serves as the status
					// time of both the task info and the job task in the FAILURE, SUCCESS and
					// PARTIALLY_FAILED cases.
					long dateLong = DateAndTimeZoneUtils.convertTzToAndFromGMT(new Date() ,true).getTime();
                        LOG.debug("computeJobStatus(): currJobStatus:{}",currJobStatus);
                        // Each case writes, in order, the JobDetails state, the JobHistory status,
                        // the parent task info state and the job task status. FAILURE and MISFIRED
                        // close the run as failed. They change JobDetails and JobHistory only
                        // while these are still in progress, so a final state already written
                        // elsewhere is kept.
                        switch(currJobStatus) {
                         case FAILURE: 
                         case MISFIRED:
                             if(LOG.isDebugEnabled())
                             {
                               LOG.debug("computeJobStatus(): JOBTASK_STATUS_FAILED for JobDetailsId={},jobTaskInfoId={},jobHandleIdIn={}",jobDetailsIdIn,jobTaskInfoIdIn,jobHandleIdIn);
                            }
                            if(thisJobDetails.getJobDetailState() == com.belvevan.oms1350.scheduler.entity.JobDetailState.INPROGRESS) {
                                        thisJobDetails.setJobDetailState(com.belvevan.oms1350.scheduler.entity.JobDetailState.FAILED);
                                jobDetailService.update(thisJobDetails);
                            }
                            if(thisJobHistory.getJobHistoryStatus() == JobHistoryStatus.IN_PROGRESS) {
                                        thisJobHistory.setJobHistoryStatus(JobHistoryStatus.FAILURE) ;
                                jobHistoryService.update(thisJobHistory);
                            }
                            pathSyncJobDAO.updateJobTaskInfoWithStatus(jobTaskInfoIdIn,OMSJobConstant.JobTaskInfoState.S_FAILED.getValue() ,dateLong,failedReason) ;
			pathSyncJobDAO.updateJobTaskWithStatus(jobTaskHandle,JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal(),dateLong);
                            break; 
			// A history still IN_PROGRESS when its status is computed is closed exactly like a
			// failure, with the same guards and an empty reason.
			case IN_PROGRESS:
                            LOG.info("computeJobStatus(): ALERT::JOBTASK_STATUS_INPROGESS for JobDetailsId={},jobTaskInfoId={},jobHandleIdIn={}",jobDetailsIdIn,jobTaskInfoIdIn,jobHandleIdIn);
                            if(thisJobDetails.getJobDetailState() == com.belvevan.oms1350.scheduler.entity.JobDetailState.INPROGRESS) {
                                        thisJobDetails.setJobDetailState(com.belvevan.oms1350.scheduler.entity.JobDetailState.FAILED);
                                jobDetailService.update(thisJobDetails);
                            }
                            if(thisJobHistory.getJobHistoryStatus() == JobHistoryStatus.IN_PROGRESS) {
                                        thisJobHistory.setJobHistoryStatus(JobHistoryStatus.FAILURE) ;
                                jobHistoryService.update(thisJobHistory);
                            }
                            pathSyncJobDAO.updateJobTaskInfoWithStatus(jobTaskInfoIdIn,OMSJobConstant.JobTaskInfoState.S_FAILED.getValue() ,DateAndTimeZoneUtils.convertTzToAndFromGMT(new Date() ,true).getTime(),"") ;
		            pathSyncJobDAO.updateJobTaskWithStatus(jobTaskHandle,JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal(),DateAndTimeZoneUtils.convertTzToAndFromGMT(new Date() ,true).getTime());
                            break;
                         // Only SUCCESS marks the run COMPLETE and the task info S_COMPLETED. It
                         // overwrites both entities without checking their current state.
                         case SUCCESS:
                             if(LOG.isDebugEnabled())
                             {
                               LOG.debug("computeJobStatus(): JOBTASK_STATUS_SUCCESS for JobDetailsId={},jobTaskInfoId={},jobHandleIdIn={}",jobDetailsIdIn,jobTaskInfoIdIn,jobHandleIdIn);
                            }
                            thisJobDetails.setJobDetailState(com.belvevan.oms1350.scheduler.entity.JobDetailState.COMPLETE);
                            jobDetailService.update(thisJobDetails);
                            thisJobHistory.setJobHistoryStatus(JobHistoryStatus.SUCCESS) ;
                            jobHistoryService.update(thisJobHistory);
                            pathSyncJobDAO.updateJobTaskInfoWithStatus(jobTaskInfoIdIn,OMSJobConstant.JobTaskInfoState.S_COMPLETED.getValue() ,dateLong,"") ;
            	            pathSyncJobDAO.updateJobTaskWithStatus(jobTaskHandle,JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS.ordinal(),dateLong);
                            break;
                         // A partially failed run counts as failed at every level: JobDetails
                         // FAILED, JobHistory FAILURE, task info S_FAILED and job task FAILURE.
                         case PARTIALLY_FAILED:
                             if(LOG.isDebugEnabled())
                             {
                               LOG.debug("computeJobStatus(): JOBTASK_STATUS_PARTIALLY_FAILED for JobDetailsId={},jobTaskInfoId={},jobHandleIdIn={}",jobDetailsIdIn,jobTaskInfoIdIn,jobHandleIdIn);
                            }
                            thisJobDetails.setJobDetailState(com.belvevan.oms1350.scheduler.entity.JobDetailState.FAILED);
                            jobDetailService.update(thisJobDetails);
                            thisJobHistory.setJobHistoryStatus(JobHistoryStatus.FAILURE) ;
                            jobHistoryService.update(thisJobHistory);
                            pathSyncJobDAO.updateJobTaskInfoWithStatus(jobTaskInfoIdIn,OMSJobConstant.JobTaskInfoState.S_FAILED.getValue() ,dateLong,failedReason) ;
			    pathSyncJobDAO.updateJobTaskWithStatus(jobTaskHandle,JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal(),dateLong);
                            break;
			 // OTHER, STOPPED and any other value are handled like FAILURE, including the guards
			 // that keep an already final state.
			 default:
                           LOG.info("computeJobStatus(): ALERT::Default case: JOBTASK_STATUS({}) not known for JobDetailsId={},jobTaskInfoId={},jobHandleIdIn={}",currJobStatus,jobDetailsIdIn,jobTaskInfoIdIn,jobHandleIdIn);
			    if(thisJobDetails.getJobDetailState() == com.belvevan.oms1350.scheduler.entity.JobDetailState.INPROGRESS) {
                                        thisJobDetails.setJobDetailState(com.belvevan.oms1350.scheduler.entity.JobDetailState.FAILED);
                                jobDetailService.update(thisJobDetails);
                            }
                            if(thisJobHistory.getJobHistoryStatus() == JobHistoryStatus.IN_PROGRESS) {
                                        thisJobHistory.setJobHistoryStatus(JobHistoryStatus.FAILURE) ;
                                jobHistoryService.update(thisJobHistory);
                            }
                            pathSyncJobDAO.updateJobTaskInfoWithStatus(jobTaskInfoIdIn,OMSJobConstant.JobTaskInfoState.S_FAILED.getValue() ,DateAndTimeZoneUtils.convertTzToAndFromGMT(new Date() ,true).getTime(),failedReason) ;
		            pathSyncJobDAO.updateJobTaskWithStatus(jobTaskHandle,JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal(),DateAndTimeZoneUtils.convertTzToAndFromGMT(new Date() ,true).getTime());
			    break;
                        }
						if(LOG.isDebugEnabled()) {
							for (Long id : jobDetailsList) {
								LOG.debug("computeJobStatus(): jobDetailsIdIn={} associated with  jobHandleIdIn={}", id, jobHandleIdIn);
							}
						}
				}
				else {
					// Without a parent task info, the same status mapping still runs, and
					// jobTaskInfoIdIn is passed on as null to the task info update.
					LOG.info("computeJobStatus(): TaskInfoId (Parent Task) is not present for  jobHandleIdIn={} ,jobTaskHandle={} ,jobTaskInfoHandle={} ,jobDetailsIdIn={} ,jobHistoryIdIn={} ,scanType={} ,PhyConnName={} [ID={}].",
							jobHandleIdIn,jobTaskHandle,jobTaskInfoIdIn,jobDetailsIdIn,jobHistoryIdIn,scanType,connName,connId);
					LOG.debug("computeJobStatus(): currJobStatus:{} {}",currJobStatus, JobHistoryStatus.FAILURE);
					long dateLong = DateAndTimeZoneUtils.convertTzToAndFromGMT(new Date() ,true).getTime();
                                        String failedReason = "";
                                        // Case for case the same mapping as the switch in the
                                        // branch above.
                                        switch(currJobStatus) {
                                         case FAILURE: 
                                         case MISFIRED:
                                             if(LOG.isDebugEnabled())
                                             {
                                               LOG.debug("computeJobStatus(): JOBTASK_STATUS_FAILED for JobDetailsId={},jobTaskInfoId={},jobHandleIdIn={}",jobDetailsIdIn,jobTaskInfoIdIn,jobHandleIdIn);
                                            }
                                            if(thisJobDetails.getJobDetailState() == com.belvevan.oms1350.scheduler.entity.JobDetailState.INPROGRESS) {
                                                        thisJobDetails.setJobDetailState(com.belvevan.oms1350.scheduler.entity.JobDetailState.FAILED);
                                                jobDetailService.update(thisJobDetails);
                                            }
                                            if(thisJobHistory.getJobHistoryStatus() == JobHistoryStatus.IN_PROGRESS) {
                                                        thisJobHistory.setJobHistoryStatus(JobHistoryStatus.FAILURE) ;
                                                jobHistoryService.update(thisJobHistory);
                                            }
                                            pathSyncJobDAO.updateJobTaskInfoWithStatus(jobTaskInfoIdIn,OMSJobConstant.JobTaskInfoState.S_FAILED.getValue() ,dateLong,failedReason) ;
                    			    pathSyncJobDAO.updateJobTaskWithStatus(jobTaskHandle,JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal(),dateLong);
                                            break; 
                			 case IN_PROGRESS:
                                            LOG.info("computeJobStatus(): ALERT::JOBTASK_STATUS_INPROGESS for JobDetailsId={},jobTaskInfoId={},jobHandleIdIn={}",jobDetailsIdIn,jobTaskInfoIdIn,jobHandleIdIn);
                                            if(thisJobDetails.getJobDetailState() == com.belvevan.oms1350.scheduler.entity.JobDetailState.INPROGRESS) {
                                                        thisJobDetails.setJobDetailState(com.belvevan.oms1350.scheduler.entity.JobDetailState.FAILED);
                                                jobDetailService.update(thisJobDetails);
                                            }
                                            if(thisJobHistory.getJobHistoryStatus() == JobHistoryStatus.IN_PROGRESS) {
                                                        thisJobHistory.setJobHistoryStatus(JobHistoryStatus.FAILURE) ;
                                                jobHistoryService.update(thisJobHistory);
                                            }
                                            pathSyncJobDAO.updateJobTaskInfoWithStatus(jobTaskInfoIdIn,OMSJobConstant.JobTaskInfoState.S_FAILED.getValue() ,DateAndTimeZoneUtils.convertTzToAndFromGMT(new Date() ,true).getTime(),"") ;
                    		            pathSyncJobDAO.updateJobTaskWithStatus(jobTaskHandle,JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal(),DateAndTimeZoneUtils.convertTzToAndFromGMT(new Date() ,true).getTime());
                                            break;
                                         case SUCCESS:
                                             if(LOG.isDebugEnabled())
                                             {
                                               LOG.debug("computeJobStatus(): JOBTASK_STATUS_SUCCESS for JobDetailsId={},jobTaskInfoId={},jobHandleIdIn={}",jobDetailsIdIn,jobTaskInfoIdIn,jobHandleIdIn);
                                            }
                                            thisJobDetails.setJobDetailState(com.belvevan.oms1350.scheduler.entity.JobDetailState.COMPLETE);
                                            jobDetailService.update(thisJobDetails);
                                            thisJobHistory.setJobHistoryStatus(JobHistoryStatus.SUCCESS) ;
                                            jobHistoryService.update(thisJobHistory);
                                            pathSyncJobDAO.updateJobTaskInfoWithStatus(jobTaskInfoIdIn,OMSJobConstant.JobTaskInfoState.S_COMPLETED.getValue() ,dateLong,"") ;
                        	            pathSyncJobDAO.updateJobTaskWithStatus(jobTaskHandle,JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS.ordinal(),dateLong);
                                            break;
                                         case PARTIALLY_FAILED:
                                             if(LOG.isDebugEnabled())
                                             {
                                               LOG.debug("computeJobStatus(): JOBTASK_STATUS_PARTIALLY_FAILED for JobDetailsId={},jobTaskInfoId={},jobHandleIdIn={}",jobDetailsIdIn,jobTaskInfoIdIn,jobHandleIdIn);
                                            }
                                            thisJobDetails.setJobDetailState(com.belvevan.oms1350.scheduler.entity.JobDetailState.FAILED);
                                            jobDetailService.update(thisJobDetails);
                                            thisJobHistory.setJobHistoryStatus(JobHistoryStatus.FAILURE) ;
                                            jobHistoryService.update(thisJobHistory);
                                            pathSyncJobDAO.updateJobTaskInfoWithStatus(jobTaskInfoIdIn,OMSJobConstant.JobTaskInfoState.S_FAILED.getValue() ,dateLong,failedReason) ;
                        		    pathSyncJobDAO.updateJobTaskWithStatus(jobTaskHandle,JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal(),dateLong);
                                            break;
                        			 default:
                                           LOG.info("computeJobStatus(): ALERT::Default case: JOBTASK_STATUS({}) not known for JobDetailsId={},jobTaskInfoId={},jobHandleIdIn={}",currJobStatus,jobDetailsIdIn,jobTaskInfoIdIn,jobHandleIdIn);
                        			    if(thisJobDetails.getJobDetailState() == com.belvevan.oms1350.scheduler.entity.JobDetailState.INPROGRESS) {
                                                        thisJobDetails.setJobDetailState(com.belvevan.oms1350.scheduler.entity.JobDetailState.FAILED);
                                                jobDetailService.update(thisJobDetails);
                                            }
                                            if(thisJobHistory.getJobHistoryStatus() == JobHistoryStatus.IN_PROGRESS) {
                                                        thisJobHistory.setJobHistoryStatus(JobHistoryStatus.FAILURE) ;
                                                jobHistoryService.update(thisJobHistory);
                                            }
                                            pathSyncJobDAO.updateJobTaskInfoWithStatus(jobTaskInfoIdIn,OMSJobConstant.JobTaskInfoState.S_FAILED.getValue() ,DateAndTimeZoneUtils.convertTzToAndFromGMT(new Date() ,true).getTime(),failedReason) ;
                    		            pathSyncJobDAO.updateJobTaskWithStatus(jobTaskHandle,JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal(),DateAndTimeZoneUtils.convertTzToAndFromGMT(new Date() ,true).getTime());
                        			    break;
                                    }
				}
				
				// Whatever state the switch wrote, this run's JobDetails ends as COMPLETE. The
				// count below therefore sees it as completed, never as failed.
				thisJobDetails.setJobDetailState(com.belvevan.oms1350.scheduler.entity.JobDetailState.COMPLETE);
				jobDetailService.update(thisJobDetails);
			}else {
				// STATUS-MESSAGE is the same error text that initiateJobTask checks when the run
				// starts; here it is only logged.
				String phyLinkStatus = (String) dataContextMap.get("STATUS-MESSAGE") ;
				LOG.info("computeJobStatus(): JobTask failed to execute for jobHandleIdIn={} ,jobTaskHandle={} ,jobTaskInfoHandle={} ,jobDetailsIdIn={} ,jobHistoryIdIn={} ,scanType={} ,ConnName={} [ID={}] : ErrorMessage={}",
						jobHandleIdIn,jobTaskHandle,jobTaskInfoIdIn,jobDetailsIdIn,jobHistoryIdIn,scanType,connName,connId,phyLinkStatus);
			}

			//Job Completion Check. Count completed jobs
			Date jobNextFireTime = null;
			// These counters, tallied over the whole list together with the earliest non-null next
			// fire time, decide the list's new state.
			int completedCount = 0;
			int inprogressCount = 0;
			int scheduledCount = 0;
			int failedCount = 0;
			int unknownStateCount = 0;
			int totalJobsCount = jobDetailsList.size();
			// A list with one JobDetails skips the tally and keeps jdState COMPLETED.
			if(totalJobsCount > 1) {
				for (Long id : jobDetailsList) {
					JobDetails currJobDetails = 
							jobDetailService.find(id);
					JobDetailState currJobDetailsState =  currJobDetails.getJobDetailState();
					Date currJobNextFireTime = currJobDetails.getNextFireTime();

					LOG.info("computeJobStatus(): Entring for-joblist::currJobDetailsId={} associated with  jobHandleIdIn={}  and currJobDetailState={} currJobNextFireTime={}",
							id, jobHandleIdIn, currJobDetailsState, currJobNextFireTime);
					
					// Keeps the earliest next fire time seen. Example: rows with 10:00, null and
					// 09:30 in list order give 10:00 first, keep it past the null, then switch to
					// 09:30 because 10:00 is after 09:30.
					if(currJobNextFireTime != null) {
						if(null == jobNextFireTime) {
							if(LOG.isDebugEnabled()) {
								LOG.debug("computeJobStatus(): Setting current job's next fire time as nextFireTime for [JobHandleIdIn={} ,CurrJobDetailsId={} ] = CurrJobNextFireTime={}",
									jobHandleIdIn, id, currJobNextFireTime);
							}
							jobNextFireTime = currJobNextFireTime;
						}else {
							// Both dates are turned into UTC wall-clock times before comparing, so
							// the order follows their epoch millis whatever the JVM's zone.
							LocalDateTime nextFireTimeLdt = translateToLocalDateTimeUTC(jobNextFireTime);
							LocalDateTime currJobNextFireTimeLdt = translateToLocalDateTimeUTC(currJobNextFireTime);
							if(LOG.isDebugEnabled()) {
								LOG.debug("computeJobStatus(): Comparing current job's next fire time with nextFireTime for [JobHandleIdIn={} ,CurrJobDetailsId={} ] = CurrJobNextFireTime={} ,NextFireTime={}",
										jobHandleIdIn, id, currJobNextFireTime, jobNextFireTime);
							}
							if(nextFireTimeLdt.isAfter(currJobNextFireTimeLdt)) {
								jobNextFireTime = currJobNextFireTime;
								if(LOG.isDebugEnabled()) {
									LOG.debug("computeJobStatus(): Setting current job's next fire time with nextFireTime for [JobHandleIdIn={} ,CurrJobDetailsId={} ] = CurrJobNextFireTime={} ,NextFireTime={}",
										jobHandleIdIn, id, currJobNextFireTime, jobNextFireTime);
								}
							}
						}
					}
					
					//Count status
					if(currJobDetailsState == com.belvevan.oms1350.scheduler.entity.JobDetailState.INPROGRESS) {
						// Each state increments one counter, and any state other than the four
						// tested goes into unknownStateCount. The five counters therefore add up
						// to the number of rows read.
						inprogressCount++;
						if(LOG.isDebugEnabled()) {
							LOG.debug("computeJobStatus(): Found job inprogress for jobHandleIdIn={} ,JobDetailsId={} ,status = [Scheduled={} ,Completed={} ,Inprogress={} ,Failed={}",
									jobHandleIdIn, id, scheduledCount, completedCount, inprogressCount, failedCount);
						}
					}else if(currJobDetailsState == com.belvevan.oms1350.scheduler.entity.JobDetailState.COMPLETE){
						completedCount++;
						if(LOG.isDebugEnabled()) {
							LOG.debug("computeJobStatus(): Found job inprogress for jobHandleIdIn={} ,JobDetailsId={} ,status = [Scheduled={} ,Completed={} ,Inprogress={} ,Failed={}",
									jobHandleIdIn, id, scheduledCount, completedCount, inprogressCount, failedCount);
						}
					}else if(currJobDetailsState == com.belvevan.oms1350.scheduler.entity.JobDetailState.SCHEDULED) {
						scheduledCount++;
						if(LOG.isDebugEnabled()) {
							LOG.debug("computeJobStatus(): Found job scheduled for jobHandleIdIn={} ,JobDetailsId={} ,status = [Scheduled={} ,Completed={} ,Inprogress={} ,Failed={}",
									jobHandleIdIn, id, scheduledCount, completedCount, inprogressCount, failedCount);
						}
					}else if(currJobDetailsState == com.belvevan.oms1350.scheduler.entity.JobDetailState.FAILED){
						failedCount++;
						if(LOG.isDebugEnabled()) {
							LOG.debug("computeJobStatus(): Found job failed for jobHandleIdIn={} ,JobDetailsId={} ,status = [Scheduled={} ,Completed={} ,Inprogress={} ,Failed={}",
									jobHandleIdIn, id, scheduledCount, completedCount, inprogressCount, failedCount);
						}
					}else {
						unknownStateCount++;
						//Shouldn't be here
						LOG.error("computeJobStatus(): SHOULDNOT ENTER HERE {} ??? jobHandleIdIn={} ,JobDetailsId={} ,status = [Scheduled={} ,Completed={} ,Inprogress={} ,Failed={}",
								currJobDetailsState,jobHandleIdIn, id, scheduledCount, completedCount, inprogressCount, failedCount);
					}
					LOG.info("JOBCOUNTCHECKPOINT: computeJobStatus(): jobHandleIdIn={} ,JobDetailsId={} ,status = [Scheduled={} ,Completed={} ,Inprogress={} ,Failed={} ,UnKnownState={}",
							jobHandleIdIn, id, scheduledCount, completedCount, inprogressCount, failedCount, unknownStateCount);
				}
				
				// The list is finished when every row is COMPLETE, FAILED or in an unknown state.
				// Example: total 3 with completed 2 and failed 1 gives 2+1+0 = 3, so the list is
				// finished. With one row SCHEDULED the sum is 2 and the list is not finished.
				if(totalJobsCount == completedCount || failedCount == totalJobsCount || (completedCount+failedCount+unknownStateCount)==totalJobsCount) {
					// A finished list that still has a next fire time is rearmed. jdState becomes
					// SCHEDULED and every JobDetails of the list is reset to SCHEDULED, so the
					// next round of runs counts from a clean state.
					if(null != jobNextFireTime) {
						LOG.info("computeJobStatus(): jobHandleIdIn={} Current job completed. Hence setting job status to scheduled for {}", jobHandleIdIn, jobNextFireTime);
						jdState = JOB_LIST_DB_ENUMS.JOB_STATE.SCHEDULED;
						for (Long id : jobDetailsList) {
							JobDetails currJobDetails = 
									jobDetailService.find(id);
							if(LOG.isDebugEnabled()) {
								LOG.debug("computeJobStatus(): jobHandleIdIn= {} Updating JobDetailState to SCHEDULED scheduled for {} , Scheduled at {}", 
									jobHandleIdIn, id, currJobDetails.getNextFireTime());
							}
							currJobDetails.setJobDetailState(com.belvevan.oms1350.scheduler.entity.JobDetailState.SCHEDULED);
							jobDetailService.update(currJobDetails);
						}
					}else {
						// With no next fire time on any row there is no further run, so the list
						// is closed as COMPLETED.
						LOG.info("computeJobStatus(): jobHandleIdIn= {}  Current job completed. Hence marking job as completed.", jobHandleIdIn);
						jdState = JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED;
					}
				}else {// Jobs are in-progress if the above expression matches
					if(scheduledCount == 0 && inprogressCount == 0) { // All are either failed or completed
						LOG.info("FAILED-CASE: computeJobStatus(): jobHandleIdIn={} Job completed.... [Scheduled={} ,Completed={} ,Inprogress={} ,UnknownState={} ,Failed={}].",
								jobHandleIdIn, scheduledCount, completedCount, inprogressCount, unknownStateCount, failedCount);
						jdState = JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED;
					}else {
						LOG.info("computeJobStatus(): jobHandleIdIn={} Job in progress.... [Scheduled={},Completed={},Inprogress={},UnknownState={},Failed={}]",
								jobHandleIdIn, scheduledCount, completedCount, inprogressCount, unknownStateCount, failedCount);
						// Reached while at least one JobDetails is SCHEDULED or INPROGRESS; the
						// list stays in progress and no job-list update is written below.
						jdState = JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS;
					}
				}
			}

			// Only SCHEDULED and COMPLETED lead to a job-list write. INPROGRESS leaves the stored
			// list row as it was.
			if(jdState == JOB_LIST_DB_ENUMS.JOB_STATE.SCHEDULED) {
				if(null != jobNextFireTime) {
					LOG.info("computeJobStatus(): Job [ jobHandleIdIn={} ,jobDetailsIdIn={} ,jobHistoryIdIn={} ] Scheduled next for {}",
							jobHandleIdIn, jobDetailsIdIn, jobHistoryIdIn, jobNextFireTime);
				}else {
					LOG.info("computeJobStatus(): Job [ jobHandleIdIn={} ,jobDetailsIdIn={} ,jobHistoryIdIn={} ] Scheduled next for jobNextFireTime = null",
							jobHandleIdIn, jobDetailsIdIn, jobHistoryIdIn);
				}
				// jobNextFireTime is always set here, because SCHEDULED is only chosen when a next
				// fire time was found. The earliest next fire time becomes the list's next run
				// time.
				updateJobStatus(jobHandleIdIn,JOB_LIST_DB_ENUMS.JOB_STATE.SCHEDULED.ordinal(), 
						DateAndTimeZoneUtils.convertTzToAndFromGMT(jobNextFireTime ,true).getTime());
			}else if(jdState == JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED) {
				LOG.info("computeJobStatus(): Job completed for [ jobHandleIdIn= {} ,jobDetailsIdIn={} ,jobHistoryIdIn={} ] Job status={}", 
						jobHandleIdIn, jobDetailsIdIn, jobHistoryIdIn, jdState);
		
				LOG.debug("status  = {}",status);
				
				// For a failed or partially failed scan, the OTDR DAO statuses are read and forced
				// to failed. The task info is updated only when it holds one of the two status
				// codes tested. The job task list is updated only when it reads In-Progress or
				// Aborted, compared ignoring case.
				if(status.equals(ScanStatus.ScanStatus_PartiallyFailed) || status.equals(ScanStatus.ScanStatus_Failure)){
					String jobTaskListStatus = otdrDao.getJobTaskListStatus(jobTaskHandle);
					int taskInfoStatus = otdrDao.getTaskInfoStatus(jobTaskInfoIdIn);
					LOG.debug("jobTaskListStatus = {} taskInfoStatus  = {}",jobTaskListStatus,taskInfoStatus);
					if( taskInfoStatus == 5 || taskInfoStatus == 9){
						LOG.debug("Update Status in ESM_TASKINFO table");
						updateManualScanTaskInfo(jobTaskInfoIdIn, OMSJobConstant.JobTaskInfoState.S_FAILED);
					}
					if( jobTaskListStatus.equalsIgnoreCase("In-Progress") || jobTaskListStatus.equalsIgnoreCase("Aborted")){
						LOG.debug("Update Status in ESM_N_JOBTASKLIST table");
						int value =  otdrDao.updateScanJobTaskList(jobTaskHandle, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal(), System.currentTimeMillis());
						LOG.debug("Update Status value = {}",value);
					}
				}
				
				// If this run's JobDetails still has a next fire time, the OTDR job row is written
				// as SCHEDULED for that time even though the list completed. Otherwise it is
				// written with the COMPLETED state and a next fire time of 0.
				Optional<Date> jobsNextFireTime = Optional.ofNullable(thisJobDetails.getNextFireTime());
				if (jobsNextFireTime.isPresent()) {
					LOG.info("JobDetails.getNextFireTime() = {} ",thisJobDetails.getNextFireTime());
					LOG.info("JobDetails.jobHandleIdIn() = {} ",jobHandleIdIn);
					LOG.info("Date and Time to display in the GUI  = {} ",DateAndTimeZoneUtils.convertTzToAndFromGMT (jobsNextFireTime.get() ,true).getTime());
					updateOtdrJobStatus(jobHandleIdIn,JOB_LIST_DB_ENUMS.JOB_STATE.SCHEDULED.ordinal(),
							DateAndTimeZoneUtils.convertTzToAndFromGMT(jobsNextFireTime.get() ,true).getTime());
				}
				else{
					updateOtdrJobStatus(jobHandleIdIn, jdState.ordinal(),0);
				}
			}else if(jdState != JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS){
				LOG.info("computeJobStatus(): Job not in-progress for [ jobHandleIdIn= {} ,jobDetailsIdIn={} ,jobHistoryIdIn={}, ] Job status={}", 
						jobHandleIdIn, jobDetailsIdIn, jobHistoryIdIn, jdState);
				updateJobStatus(jobHandleIdIn, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal(),0);
			}
			
			// The GUI refresh below is sent only after the monitor is released, so publishing it
			// does not hold up other job-list updates.
			LOG.info("computeJobStatus(): exiting synchronized-block for jobHandleId={} ,jobDetailsIdIn={}", jobHandleIdIn, jobDetailsIdIn);
		}
		
		// call event to refresh GUI
		sendEventGUI();
		LOG.info("computeJobStatus ends #### [ jobHandleIdIn={} ,jobDetailsIdIn={} ,jobHistoryIdIn={}", 
				jobHandleIdIn, jobDetailsIdIn, jobHistoryIdIn);
	}
	
	/**
	 * Publishes a "Refresh" event for class otdrScanInfo with id "-1" and empty attributes on the
	 * OTDRScan channel. computeJobStatus sends it after every call, whatever the outcome.
	 */
	private void sendEventGUI() {
		Map<String, Object> otdrscanPageResponse = new HashMap<String, Object>();
		otdrscanPageResponse.put("type", "Refresh");
		GuiEventTargetObject otrScanPage = new GuiEventTargetObject();
		otrScanPage.setClassName("otdrScanInfo");
		otrScanPage.setId(String.valueOf(-1));
		otdrscanPageResponse.put("targetObj", otrScanPage);
		otdrscanPageResponse.put("attributes", "");
		if (dfNotificationPublisher != null) {
			dfNotificationPublisher.sendNotification(otdrscanPageResponse, "/oms1350/events/otn/OTDRScan");
		}
	}

	/**
	 * Converts through epoch millis, so two Dates compare in UTC regardless of the JVM default
	 * zone. A null Date throws NullPointerException, which is why every caller checks for null
	 * first.
	 */
	private LocalDateTime translateToLocalDateTimeUTC(final Date thisJobNextFireTime) {
		Instant instant = Instant.ofEpochMilli(thisJobNextFireTime.getTime());
		return LocalDateTime.ofInstant(instant, ZoneOffset.UTC);
	}

	/**
	 * Only logs the job list, details and history ids of an in-progress OTDR Scan job.
	 * @param omsJobExecutionContextIn
	 */
	public void processInProgressJobList(final OMSJobExecutionContext omsJobExecutionContextIn) {

		final Map<String, Object> dataContextMap = omsJobExecutionContextIn.getJobDataMap();

		final Long jobHandleId = (Long) dataContextMap.get(OtdrScanConstants.OTDR_JOB_LIST_HANDLE_ID);
		final Long jobDetailsId = (Long) dataContextMap.get("SCHEDULER_SAVED_JOB_DETAILS_ID_KEY");
		final Long jobHistoryId = (Long) dataContextMap.get("SCHEDULER_SAVED_JOB_HISTORY_ID_KEY");

		LOG.info("processInProgressJobList start #### [jobHandle={} ,jobDetailsId={} ,jobHistoryId={}]", 
				jobHandleId, jobDetailsId, jobHistoryId);

		LOG.info("processInProgressJobList ends #### [jobHandleId={} ,jobDetailsId={} jobHistoryId={}]", 
				jobHandleId, jobDetailsId, jobHistoryId);
	}

	@Override
	public List<Object[]> getJobHandle(Long jobDetailsId) {
		// Each returned Object[] holds the job list handle at index 0 and the next fire time at
		// index 1, as selected by the query.
		Map<String, Object> params = new HashMap<String, Object>(1);
		params.put("id", jobDetailsId);
		return jobDetailService.query(QUERY_FIND_JOB_LIST_HANDLE_AND_NEXT_FIRE_TIME, params);
	}
	
	
	/**
	 * Writes the job-list row's state with the current time, after convertTzToAndFromGMT(…, true),
	 * as its modification time. nextFireTime is passed through unchanged; callers pass 0 where
	 * there is no next run.
	 */
	@Override
	public void updateJobStatus(Long jobHandleId, int status, long nextFireTime) {
		Date currentTime = DateAndTimeZoneUtils.convertTzToAndFromGMT(new Date() ,true);
		pathSyncJobDAO.updateJobWithStatus(jobHandleId, status, currentTime.getTime(), nextFireTime);
	}

	/**
	 * Decides the list's state after run jobDetailsIdIn is aborted, starting from ABORTED. Each
	 * other row counts: past next fire time sets ABORTED; future one sets SCHEDULED and counts as
	 * done; no time but SCHEDULED sets SCHEDULED; any other row counts as done. The last row that
	 * set a state decides, unless all count as done, which gives COMPLETED. Example: A current, B
	 * due later, C finished without time: 1, 2, 3 equals 3, so COMPLETED.
	 */
	@Override
	public void abortCurrentJobTask(Long jobHandleIdIn, Long jobDetailsIdIn, long nextFireTime) {
		LOG.debug("abortCurrentJobTask(): --start-- JobHandleId= {} ,jobDetailsId={}", jobHandleIdIn, jobDetailsIdIn);
		Date currentTime = DateAndTimeZoneUtils.convertTzToAndFromGMT(new Date() ,true);
		synchronized (this) {
			JOB_LIST_DB_ENUMS.JOB_STATE jdState = JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED;
			try {
				Map<String, Object> params = new HashMap<String, Object>(1);
				params.put("jobListHandle", jobHandleIdIn);
				List<Long> jobDetailsList = jobDetailService.query(QUERY_LIST_JOB_DETAILS_ID_FROM_JOB_DETAILS_BY_JOB_LIST_HANDLE, params);

				//The current job is jobDetailsIdIn; check whether any other job of the list is still to be done
				if(jobDetailsList.size() > 1) {
					// Now is taken on the UTC clock to match the UTC times produced by
					// translateToLocalDateTimeUTC.
					LocalDateTime localDateTimeNow = LocalDateTime.now(Clock.systemUTC());
					// Starts at 1 because the aborted run itself is skipped in the loop but counts
					// as done.
					int jobCompleteCount = 1;//begins from one to count the current job
					for (Long id : jobDetailsList) {
						LOG.debug("abortCurrentJobTask(): jobDetailsId={} associated with jobHandleId={}", id, jobHandleIdIn);
						if(id.equals(jobDetailsIdIn)) {
							continue; //Skip current job id
						}

						JobDetails thisJobDetails = 
								jobDetailService.find(id);
						JobDetailState thisJdState = thisJobDetails.getJobDetailState();
						Date thisJobNextFireTime = thisJobDetails.getNextFireTime();
						if(thisJobNextFireTime != null ) {
							LocalDateTime thisTime = translateToLocalDateTimeUTC(thisJobNextFireTime);
							if(localDateTimeNow.isAfter(thisTime)) {
								jdState = JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED;
							}else {
								jdState = JOB_LIST_DB_ENUMS.JOB_STATE.SCHEDULED;
								jobCompleteCount++;
							}
						}else if(thisJdState == com.belvevan.oms1350.scheduler.entity.JobDetailState.SCHEDULED) {
							jdState = JOB_LIST_DB_ENUMS.JOB_STATE.SCHEDULED;
						}else {
							jobCompleteCount++;
						}

						LOG.debug("abortCurrentJobTask(): jobDetailsId={} ,jobHandleId={} ,JobCompletionCount={} ,TotalJobTasks={}", 
								id, jobHandleIdIn, jobCompleteCount, jobDetailsList.size());
					}
					if(jobCompleteCount == jobDetailsList.size()) {
						jdState = JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED;
					}
				}
			} finally {
				// The finally block writes the state even when a lookup throws, so the list then
				// keeps whatever state was chosen up to that point, or ABORTED if none was.
				pathSyncJobDAO.updateJobWithStatus(jobHandleIdIn, jdState.ordinal(), currentTime.getTime(), nextFireTime);
			}
		}
		LOG.debug("abortCurrentJobTask(): --end-- JobHandleId={} ,jobDetailsId={}", jobHandleIdIn, jobDetailsIdIn);
	}

	@Override
	public JobDAO findJobDAO(Long jobHandle) {
		return pathSyncJobDAO.getJob(jobHandle);
	}

	/**
	 * Acts only the first time: it marks the list INPROGRESS, sets all its job tasks to INPROGRESS
	 * and publishes updates for every scanned object. A list already INPROGRESS, or one not found,
	 * is left untouched, so repeated calls do not republish.
	 */
	@Override
	public void updateJobStatus(Long jobHandle, long nextFireTime) {
		synchronized (this) {
			JobDAO jobDAO = findJobDAO(jobHandle);
			if(jobDAO != null) {
				if(jobDAO.getJobState() != JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal()) {
					updateJobStatus(jobHandle, JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal(), nextFireTime);
					Date currentTime = DateAndTimeZoneUtils.convertTzToAndFromGMT(new Date() ,true);
					pathSyncJobDAO.updateJobTaskWithStatusByJobId(jobHandle,JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS.ordinal(),currentTime.getTime());
					publishJobUpdate(jobHandle);
				}
			}
		}
	}
	
	/**
	 * Currently below is used:
	 * 1. Update job status to INPROGRESS if it isn't already
	 * 2. Update the job task status of the OTDR list
	 * 3. Add the parent job task info
	 */
	@Override
	public Long initiateJobTask(final OMSJobExecutionContext omsJobExecutionContextIn) {
		// Returns the handle of the parent task info it adds, or null when the job-list row is not
		// found. In that case nothing is written beyond the data map entry for the job list
		// handle.
		Long retJobTaskHandle = null;
		LOG.info("initiateJobTask(): --start--");

		Map<String, Object> dataContextMap = omsJobExecutionContextIn.getJobDataMap();

		Long jobDetailsId = (Long) dataContextMap.get("SCHEDULER_SAVED_JOB_DETAILS_ID_KEY");
		Long jobHandleId = (Long) dataContextMap.get(OtdrScanConstants.OTDR_JOB_LIST_HANDLE_ID);
		// String.valueOf gives "null" for an absent jobType, which maps to an empty scanType and
		// falls through to the fallback below.
		String jobType = String.valueOf(dataContextMap.get("jobType")); 
		String scanMode = dataContextMap.get("scanMode") !=  null ? 
				(String) dataContextMap.get("scanMode") : null;
		String scanType = jobType.equalsIgnoreCase("Baseline")?"BASELINE":
			jobType.equalsIgnoreCase("Troubleshoot")?"TROUBLESHOOT":jobType.equalsIgnoreCase("FASTSCAN")?"FAST":"";
		LOG.debug("scanMode =  {} scanType = {} isEmpty = {} jobType = {} ",scanMode, scanType,scanType.isEmpty(),jobType);

		// scanType is never null here, only possibly empty. An empty value comes from scanMode's
		// prefix when scanMode is present, otherwise from jobType containing baseline or
		// troubleshoot. Example: jobType "AutoBaseline" without scanMode first maps to "", then
		// contains "Baseline", so it becomes BASELINE. A scanMode with neither prefix leaves it
		// empty, and the task name then ends in " - ".
		if(scanType == null || scanType.isEmpty()) {
			if(scanMode != null) {
				if(scanMode.startsWith("Troubleshoot")) {
					scanType = "TROUBLESHOOT";
				}else if(scanMode.startsWith("Baseline")) {
					scanType = "BASELINE";
				}
			}else {
				if(jobType != null) {
					scanType = jobType.contains("baseline") || jobType.contains("Baseline")
							? "BASELINE"
							: (jobType.contains("troubleshoot") || jobType.contains("Troubleshoot")
							? "TROUBLESHOOT" : "");
				}
			}
		}
		// A DFID entry marks a dark fiber scan, whose id and name come from DFID and DFNAME;
		// otherwise the physical connection keys are read. The id must be a decimal number when
		// the job-list row exists, since Long.parseLong is applied to it before publishing.
		String connId = (String) dataContextMap.get("DFID") ;
		boolean isDFObject = false;
		String connName;
		if(connId != null) {
			isDFObject = true;
			connName = (String) dataContextMap.get("DFNAME");
			LOG.debug("Darkfiber Object: ID={}, Name={}",connId,connName);
		}else {
			connId = (String) dataContextMap.get(OtdrScanConstants.OTDR_PHYSICAL_CONNECTION);
			connName = (String) dataContextMap.get("OTDR-PHYSICAL-CONNECTION-NAME");
			LOG.debug("PhysicalLink Object: ID={}, Name={}",connId,connName);
		}
		
		LOG.info("initiateJobTask(): jobHandleId= {} ,jobDetailsId={} ,scanType={} ,ConnName={} [ID={}]",
				jobHandleId,jobDetailsId,scanType,connName,connId);

		JobDetails jobDetails = 
				jobDetailService.find(jobDetailsId);
		// When the data map lacks the list handle, it is taken from the JobDetails and stored back
		// under the same key, so later readers of that map find it.
		if(jobHandleId == null) {
			jobHandleId = jobDetails.getJobListHandle();
			dataContextMap.put(OtdrScanConstants.OTDR_JOB_LIST_HANDLE_ID, jobHandleId);
			LOG.info("initiateJobTask(): jobHandleId={},jobDetailsId={},scanType={},ConnName={},ID={}",
					jobHandleId,jobDetailsId,scanType,connName,connId);
		}
		Date nextFireTime = jobDetails.getNextFireTime();
		// 0 stands for "no next fire time" in the job-list updates below.
		long nextFireTimeMillis = 0;
		if(nextFireTime != null) {
			nextFireTimeMillis = DateAndTimeZoneUtils.convertTzToAndFromGMT(nextFireTime ,true).getTime();
		}

		synchronized (this) {
			JobDAO jobDAO = findJobDAO(jobHandleId);
			Date timeNow = new Date();
			Date timeGMT  = DateAndTimeZoneUtils.convertTzToAndFromGMT(timeNow ,true);
			JOB_LIST_DB_ENUMS.TASK_STATUS jobTaskStatus = JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS;
			JobDetailState jobDetailState = com.belvevan.oms1350.scheduler.entity.JobDetailState.INPROGRESS;
			JobHistoryStatus jobHistStatus = JobHistoryStatus.IN_PROGRESS;
			OMSJobConstant.JobTaskInfoState jobTaskInfoState = OMSJobConstant.JobTaskInfoState.S_INPROGRESS;
			String jobTaskStatusMsg;
			if(isDFObject) {
				jobTaskStatusMsg = (String) dataContextMap.get("STATUS-MESSAGE") ;
			}else {
				jobTaskStatusMsg = (String) dataContextMap.get("STATUS-MESSAGE") ;
			}
			// A non-empty STATUS-MESSAGE means a connection error was reported. The run's
			// JobDetails, job tasks and parent task info are then written as failed, while the
			// list itself still moves to INPROGRESS. Otherwise the message becomes the task detail
			// "OTDR <scanType> Scan Triggered on <connName>".
			if(jobTaskStatusMsg != null && jobTaskStatusMsg.length() > 0) {
				LOG.info("initiateJobTask(): jobHandleId= {} : Connection status error reported for jobDetailsId= {},scanType = {} ,ConnName = {} [ID = {} ]. ErrorMessage = {}"
						,jobHandleId,jobDetailsId,scanType,connName, connId, jobTaskStatusMsg );
				jobDetailState = com.belvevan.oms1350.scheduler.entity.JobDetailState.FAILED;
				jobTaskStatus = JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE;
				jobHistStatus = JobHistoryStatus.FAILURE;
				jobTaskInfoState = OMSJobConstant.JobTaskInfoState.S_FAILED;
				if(LOG.isDebugEnabled())
				{
					LOG.debug("initiateJobTask(): jobHandleId={} : JobState set to INPROGRESS and JobDetailState set to FAILED for jobDetailsId={} ,scanType={} ,ConnName={} [ID={}]",
							jobHandleId,jobDetailsId,scanType,connName,connId);
				}
			}else {
				jobTaskStatusMsg = "OTDR " + scanType + " Scan Triggered on " + connName;
				if(LOG.isDebugEnabled())
				{
					LOG.debug("initiateJobTask(): jobHandleId= {} : JobState and JobDetailState in INPROGRESS completed for jobDetailsId={} ,scanType={} ,ConnName={} [ID={}] ",
							jobHandleId,""+jobDetailsId,scanType,connName,connId);
				}
			}
			// Nothing is published or written when the job-list row does not exist.
			if(jobDAO != null) {
				publishJobStatus(Long.valueOf(Long.parseLong(connId)), null);
				// The list's state, OTDR job state and job tasks are switched only by a run that
				// finds the list not yet INPROGRESS; later runs of the same list only log.
				if(jobDAO.getJobState() != JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal()) {
					if(LOG.isDebugEnabled())
					{
						LOG.debug("initiateJobTask(): jobHandleId={} : Updating Job state to INPROGRESS for jobDetailsId={} ,scanType={} ,ConnName={} [ID={}]",
								jobHandleId,jobDetailsId,scanType,connName,connId);
					}
					updateJobStatus(jobHandleId, JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal(), nextFireTimeMillis);
					updateOtdrJobStatus(jobHandleId, JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal(),nextFireTimeMillis);
					pathSyncJobDAO.updateJobTaskWithStatusByJobId(jobHandleId, jobTaskStatus.ordinal(),timeGMT.getTime());
					if(LOG.isDebugEnabled())
					{
						LOG.debug("initiateJobTask(): jobHandleId={}: Publishing Job status INPROGRESS for jobDetailsId={} ,scanType={} ,ConnName={} [ID={}]",
								jobHandleId,jobDetailsId,scanType,connName,connId);
					}
					if(LOG.isDebugEnabled())
					{
						LOG.debug("initiateJobTask(): jobHandleId={}: Updating JobDetailState to INPROGRESS for jobDetailsId={} ,scanType={} ,ConnName={} [ID={}]",
								jobHandleId,jobDetailsId,scanType,connName,connId);
					}
					if(LOG.isDebugEnabled())
					{
						LOG.debug("initiateJobTask(): jobHandleId={}: JobState and JobDetailState update(INPROGRESS) completed for jobDetailsId={} ,scanType={} ,ConnName={} [ID={}]",
								jobHandleId,jobDetailsId,scanType,connName,connId);
					}

				}else {
					LOG.info("initiateJobTask(): jobHandleId={} :??? JobState already set to INPROGRESS for jobDetailsId={} ,scanType={} ,ConnName={} [ID={}]",
							jobHandleId,jobDetailsId,scanType,connName,connId);
				}

				// The run's own JobDetails always gets the chosen state, INPROGRESS or FAILED,
				// whether or not the list was already in progress.
				jobDetails.setJobDetailState(jobDetailState);
				jobDetailService.update(jobDetails);

				JobTaskDAO jobTaskDao = pathSyncJobDAO.getPathSyncJobTaskList(jobHandleId);	
				Long jobHandle=jobTaskDao.getHandle();
				// The parent task info is attached to the list's job task. Its start time is
				// timeNow, converted inside populateParentTaskInfo.
				TaskInfo parentTaskInfo = populateParentTaskInfo(jobHandle, scanType, connName, timeNow, jobTaskInfoState, jobTaskStatusMsg);
				retJobTaskHandle = pathSyncJobDAO.addJobTaskInfo(parentTaskInfo);
				LOG.info("initiateJobTask(): jobHandleId={} ,jobTaskHandle={} ,jobTaskInfoHandle={} ,jobDetailsId={} ,scanType={},ConnName={} [ID={}]",
						jobHandleId,jobHandle,retJobTaskHandle,jobDetailsId,scanType,connName,connId);

			}
		}
		LOG.info("initiateJobTask(): --end--");
		return retJobTaskHandle;
	}
	
	
	/**
	 * Returns the id of the added job task, or 0 when building or adding it throws. The row passed
	 * to addJobTask is the one getJobTaskDAODetails builds for jobHandle.
	 */
	@Override
	public long createNewJobTaskDAODetails(long jobHandle,JOB_LIST_DB_ENUMS.JOB_STATE jobstate) {
		JobTaskDAO jobTaskDetails = new JobTaskDAO();
		long jobTaskId =0;
		try {
			Date date = new Date();
			long currentTime = DateAndTimeZoneUtils.convertTzToAndFromGMT(date ,true).getTime();
			jobTaskDetails.setJobHandle(jobHandle);
			jobTaskDetails.setStartTime(currentTime);  
		    jobTaskDetails.setTaskName("Scheduled OTDR Scan");
		    jobTaskDetails.setTaskStatus(jobstate.ordinal());
		    jobTaskDetails.setTaskDetails("OTN Scheduled OTDR Scan");
		    jobTaskDetails.setRunId(1);
		    jobTaskId = pathSyncJobDAO.addJobTask(getJobTaskDAODetails(jobHandle));
		  
		} catch (Exception e) {
		    LOG.error("Exception is :{}",e);
		}
		return jobTaskId;
	
	}

	/**
	 * Builds a "Scheduled OTDR Scan" job task with the current converted start time, run id 1 and
	 * the INPROGRESS job-state ordinal as its status. An exception while building is logged, and
	 * the partly filled object is still returned.
	 */
	private JobTaskDAO getJobTaskDAODetails(long jobHandle) {

		JobTaskDAO jobTaskDetails = new  JobTaskDAO(); 
		try {
			Date date = new Date();
			long currentTime = DateAndTimeZoneUtils.convertTzToAndFromGMT(date ,true).getTime();
			jobTaskDetails.setJobHandle(jobHandle);
			jobTaskDetails.setStartTime(currentTime);  
		    jobTaskDetails.setTaskName("Scheduled OTDR Scan");
		    jobTaskDetails.setTaskStatus(JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal());
		    jobTaskDetails.setTaskDetails("OTN Scheduled OTDR Scan");
		    jobTaskDetails.setRunId(1);
		}catch (Exception e) {
				LOG.error("Exception is :{}",e);
		}
		return jobTaskDetails;
	}
	
	/**
	 * Builds a TASK-type task info under the job task handle. Its name is "Scheduled OTDR Scan - "
	 * plus the upper-cased scan type, so scanTypeIn must be non-null; for example "baseline" gives
	 * "Scheduled OTDR Scan - BASELINE".
	 */
	private TaskInfo populateParentTaskInfo(long jobTaskHandle, String scanTypeIn, String phyConnNameIn, Date startDate, OMSJobConstant.JobTaskInfoState jobTaskInfoStateIn, String taskDetailIn) {
		
		TaskInfo ti = new TaskInfo();
		long currentTime = DateAndTimeZoneUtils.convertTzToAndFromGMT(startDate,true).getTime();
		ti.setParentId(jobTaskHandle);
		ti.setStartTime(currentTime);
		ti.setStatus(jobTaskInfoStateIn.getValue());
			ti.setTaskName("Scheduled OTDR Scan - "+scanTypeIn.toUpperCase());
			ti.setTaskDetail(taskDetailIn);
	    ti.setTaskType(JOB_LIST_DB_ENUMS.TASK_TYPE.TASK.getValue());
		return ti;
	}
	
	
	/**
	 * Adds a subtask info entry under the job task info of the context, with name, status and
	 * error reason derived from the output class of the given run detail.
	 * @param jobHistoryRunDetail
	 * @param omsJobExecutionContext
	 */
	@Override
	public void addTaskInfo(JobHistoryRunDetails jobHistoryRunDetail, OMSJobExecutionContext omsJobExecutionContext) {
		Map<String, Object> dataContextMap = omsJobExecutionContext.getJobDataMap();
		// The parent is the task info handle stored in the data map under
		// OTDR_JOB_LIST_TASKINFO_HANDLE_ID; an absent key leaves the parent id null.
		Long jobTaskHandle = (Long) dataContextMap.get(OtdrScanConstants.OTDR_JOB_LIST_TASKINFO_HANDLE_ID);
		TaskInfo taskInfo = new TaskInfo();
		try {
			taskInfo.setParentId(jobTaskHandle);
			LOG.debug("jobHistoryRunDetail :{}, jobTaskHandle:{}", jobHistoryRunDetail, jobTaskHandle);
			taskInfo.setStartTime(DateAndTimeZoneUtils.convertTzToAndFromGMT(jobHistoryRunDetail.getCreatedAt() ,true).getTime());
			LOG.debug("job created time {} and job end time {}",jobHistoryRunDetail.getCreatedAt() , jobHistoryRunDetail.getEndTime());
			// A run detail without an end time gets the current time, set on the passed object
			// itself, so the caller sees the change afterwards.
			if(jobHistoryRunDetail.getEndTime() == null) {
				jobHistoryRunDetail.setEndTime(new Date());
				LOG.debug("End Time :{}",jobHistoryRunDetail.getEndTime());
			}
			taskInfo.setEndTime(DateAndTimeZoneUtils.convertTzToAndFromGMT(jobHistoryRunDetail.getEndTime(),true).getTime());
			
			String outputClassStr = jobHistoryRunDetail.getOutputClass();
			if(outputClassStr != null && outputClassStr.length() > 0) //Only needed to get the enum from the string
			{
				// valueOf throws for an unknown name; the outer catch then logs it, and no task
				// info is added for this run detail.
				OtdrScannerJobStatusEnum jobStatus = OtdrScannerJobStatusEnum.valueOf(outputClassStr);
				if(jobStatus != null)
				{
						taskInfo.setTaskName(jobStatus.getFriendlyName());
					// Completed and intermediate steps count as success, with the run output as
					// detail. A failed status falls to the switch below. A status in none of these
					// groups keeps only its friendly name, with no status or detail set.
					if(jobStatus.isJobCompletedSuccessfully() || jobStatus.isIntermediateState()) {
						taskInfo.setTaskDetail(jobHistoryRunDetail.getOuput());
						taskInfo.setStatus(OMSJobConstant.JobTaskInfoState.S_SUCCESS.getValue());
					}else if(jobStatus.isFailed())
					{
						// Each listed failure type stores a fixed error reason next to the run
						// output. Any other failed type falls to the default, which stores the raw
						// output class as the reason.
						switch(jobStatus) {
						case SCAN_FAILED_SET_OTDR_PROFILE: // Failed to set profile
							taskInfo.setStatus(OMSJobConstant.JobTaskInfoState.S_FAILED.getValue());
							taskInfo.setTaskDetail(jobHistoryRunDetail.getOuput());
							taskInfo.setErrorReason("OTDR Scan Profile was not set during profile setting");
							break;
							
						case SCAN_START_FAILED:     // Failed to initiate scan
							taskInfo.setStatus(OMSJobConstant.JobTaskInfoState.S_FAILED.getValue());
							taskInfo.setTaskDetail(jobHistoryRunDetail.getOuput());
							taskInfo.setErrorReason("Unable to initiate OTDR scan on network element");
							break;
							
						case SCAN_IN_PROGRESS_FAILED:
							taskInfo.setStatus(OMSJobConstant.JobTaskInfoState.S_FAILED.getValue());
							taskInfo.setTaskDetail(jobHistoryRunDetail.getOuput());
							taskInfo.setErrorReason("OTDR scan on the network element failed");
							break;
							
						case SCAN_POLLING_FAILED:  //cannot poll the Scan status for profile
							taskInfo.setStatus(OMSJobConstant.JobTaskInfoState.S_FAILED.getValue());
							taskInfo.setTaskDetail(jobHistoryRunDetail.getOuput());
							taskInfo.setErrorReason("Failed to obtain the OTDR scan status from Network element");
							break;

						case SCAN_FAILED:
							taskInfo.setStatus(OMSJobConstant.JobTaskInfoState.S_FAILED.getValue());
							taskInfo.setTaskDetail(jobHistoryRunDetail.getOuput());
							taskInfo.setErrorReason("OTDR scan on the network element failed");
							break;
							
						case SCAN_TIMEDOUT: //NE not responding
							taskInfo.setTaskDetail(jobHistoryRunDetail.getOuput());
							taskInfo.setStatus(OMSJobConstant.JobTaskInfoState.S_FAILED.getValue());
							taskInfo.setErrorReason("OTDR scan timed out because the network element did not respond, possibly due to delay or server issues");
							break;
						
						case SOR_FILE_NOT_FOUND_EML:
						case SOR_FILE_NOT_FOUND_OTNE:
							taskInfo.setTaskDetail(jobHistoryRunDetail.getOuput());
							taskInfo.setStatus(OMSJobConstant.JobTaskInfoState.S_FAILED.getValue());
							taskInfo.setErrorReason("SOR file not found on server, check in tomcat or the adaptor container");
							break;
							
						case SOR_FILE_PARSE_FAILED:
							taskInfo.setTaskDetail(jobHistoryRunDetail.getOuput());
							taskInfo.setStatus(OMSJobConstant.JobTaskInfoState.S_FAILED.getValue());
							taskInfo.setErrorReason("Parsing the SOR file failed while looking for the EOF key");
							break;
							
						case SOR_FILE_NOT_FOUND_NE: 
							taskInfo.setTaskDetail(jobHistoryRunDetail.getOuput());
							taskInfo.setStatus(OMSJobConstant.JobTaskInfoState.S_FAILED.getValue());
							taskInfo.setErrorReason("SOR file not found on network element after scan");
							break;
							
						case EOF_KEY_EVENT_NOT_FOUND:
							taskInfo.setTaskDetail(jobHistoryRunDetail.getOuput());
							taskInfo.setStatus(OMSJobConstant.JobTaskInfoState.S_FAILED.getValue());
							taskInfo.setErrorReason("EOF key event is missing in the SOR file");
							break;
							
						case SOR_FILE_UPLOAD2EML_FAILED:
						case SOR_FILE_UPLOAD2OTNE_FAILED:
							taskInfo.setTaskDetail(jobHistoryRunDetail.getOuput());
							taskInfo.setStatus(OMSJobConstant.JobTaskInfoState.S_FAILED.getValue());
							taskInfo.setErrorReason("SOR File not found on network element while transferring to WSNOC server");
							break;
							
						case OTDR_SCAN_PROCESSING_FAILED:
						case OTDR_SCAN_RESULT_PROC_FAILED:
							taskInfo.setTaskDetail(jobHistoryRunDetail.getOuput());
							taskInfo.setStatus(OMSJobConstant.JobTaskInfoState.S_FAILED.getValue());
							taskInfo.setErrorReason("After completing the OTDR scan, the server failed to process the results");
							break;
							
						case OTDR_SCAN_PROGRESS_ISSUE:
							taskInfo.setTaskDetail(jobHistoryRunDetail.getOuput());
							taskInfo.setStatus(OMSJobConstant.JobTaskInfoState.S_FAILED.getValue());
							taskInfo.setErrorReason("Scan processing affected by NE downtime or response delays");
							break;
							
						case MULTI_PROFILE_SCAN_FAIL:
							taskInfo.setTaskDetail(jobHistoryRunDetail.getOuput());
							taskInfo.setStatus(OMSJobConstant.JobTaskInfoState.S_FAILED.getValue());
							taskInfo.setErrorReason("Unable to execute Multi-Trace Analyzer because of invalid sor files data");
							
							break;
						case MULTI_PROFILE_PROFILE_FAIL:
							taskInfo.setTaskDetail(jobHistoryRunDetail.getOuput());
							taskInfo.setStatus(OMSJobConstant.JobTaskInfoState.S_FAILED.getValue());
							taskInfo.setErrorReason("Unable to execute Multi-Trace Analyzer due to the absence of proper SOR files");
							
							break;
							
						case SCAN_STOP:
							taskInfo.setTaskDetail(jobHistoryRunDetail.getOuput());
							taskInfo.setStatus(OMSJobConstant.JobTaskInfoState.S_FAILED.getValue());
							taskInfo.setErrorReason("OTDR auto baseline scan was stopped to trigger auto troubleshoot  scan");
							break;
						
						case TRACE_COMBINER_PROFILE_FAIL:
							taskInfo.setTaskDetail(jobHistoryRunDetail.getOuput());
							taskInfo.setStatus(OMSJobConstant.JobTaskInfoState.S_FAILED.getValue());
							taskInfo.setErrorReason("Execution of the Trace Combiner Analyzer failed due to missing or improperly formatted SOR files");
							break;
							
						case SOR_FILE_UPLOAD_BLOCKED:
							taskInfo.setTaskDetail(jobHistoryRunDetail.getOuput());
							taskInfo.setStatus(OMSJobConstant.JobTaskInfoState.S_FAILED.getValue());
							taskInfo.setErrorReason("SOR file upload blocked due to file system reached threshold level");
							break;
							
						default:
							taskInfo.setTaskDetail(jobHistoryRunDetail.getOuput());
							taskInfo.setStatus(OMSJobConstant.JobTaskInfoState.S_FAILED.getValue());
							taskInfo.setErrorReason(jobHistoryRunDetail.getOutputClass());
							break;
						}
					}
				}
				else { // Something is not handled in enum for this class.. Hence just put the string according to the values we received.
					LOG.error("OtdrScannerJobStatusEnum doesn't handle {}", outputClassStr);
					if(outputClassStr.contains("SUCCESS")) {
						taskInfo.setTaskDetail(jobHistoryRunDetail.getOuput());
						taskInfo.setStatus(OMSJobConstant.JobTaskInfoState.S_SUCCESS.getValue());
						taskInfo.setErrorReason("ERROR : " + jobHistoryRunDetail.getOutputClass());
					}else if(outputClassStr.contains("FAIL")) {
						taskInfo.setTaskDetail(jobHistoryRunDetail.getOuput());
						taskInfo.setStatus(OMSJobConstant.JobTaskInfoState.S_FAILED.getValue());
						taskInfo.setErrorReason("FAILED : " + jobHistoryRunDetail.getOutputClass());
					}else if(outputClassStr.contains("ERROR")) {
						taskInfo.setTaskDetail(jobHistoryRunDetail.getOuput());
						taskInfo.setStatus(OMSJobConstant.JobTaskInfoState.S_FAILED.getValue());
						taskInfo.setErrorReason("ERROR : " + jobHistoryRunDetail.getOutputClass());
					}else {
						taskInfo.setTaskDetail(jobHistoryRunDetail.getOuput());
						taskInfo.setStatus(OMSJobConstant.JobTaskInfoState.S_INPROGRESS.getValue());
					}
					
					
				}
			}
			
			// Every path that gets here stores the row as a SUBTASK. An exception anywhere above
			// is logged, and no row is added.
			taskInfo.setTaskType(JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK.getValue());
			pathSyncJobDAO.addJobTaskInfo(taskInfo);
		} catch (Exception ex) {
			LOG.error("Exception thrown while updating the task info with status :{}", ex);
		}


	}

	@Override
	public String removeJob(long jobHandle) {
		return pathSyncJobDAO.removeJob(jobHandle);
	}

	/**
	 * For each object handle in the list, a dark fiber match first publishes that dark fiber's and
	 * its associated physical links' changes through dfService. Every handle then gets
	 * publishJobStatus with no extra attributes.
	 */
	private void publishJobUpdate(final Long jobHandle) {
		Map<String, Object> params = new HashMap<String, Object>(1);
		params.put("jobListHandle", jobHandle);
		List<Long> physConnIdList = jobDetailService.query(QUERY_LIST_PHYSICAL_CONN_OBJ_HANDLE_JOB_DETAILS, params);
		for (Long id : physConnIdList) {
			if(dfService.getDarkFiberByID(id.intValue()) != null) {
				publishChangesToDarkFiber(id);
			}
			
			publishJobStatus(id, null);
		}
	}
	
	/**
	 * Publishes a Modify event that carries the given status under otdrScanStatus. It goes to the
	 * dark fiber channel when darkFiberService finds a dark fiber with that id, otherwise to the
	 * physical connection channel. attributes copies targetObjMap before className is added, so
	 * className appears only under targetObj. A passed-in attributes map is changed in place.
	 */
	public void publishJobStatus(Long physConnId, Map<String, Object> attributes, ScanStatus status) {
		Map<String, Object> dataMap = new HashMap<String, Object>();

		Map<String, Object> targetObjMap = new HashMap<String, Object>();
		targetObjMap.put("id", physConnId.toString());
		dataMap.put("targetObj", targetObjMap);

		if(attributes == null) {
			attributes = new HashMap<String, Object>();
		}
		attributes.putAll(targetObjMap);
		attributes.put("otdrScanStatus", status);

		dataMap.put("attributes", attributes);
		dataMap.put("type", "Modify");

		Map<String, List<String>> changedAttribute = new HashMap<String, List<String>>();
		changedAttribute.put("changedAttribute", List.of("otdrScanStatus"));
		dataMap.put("additionalInfo", changedAttribute);
		if(darkFiberService.getDarkFiberEntityByDfId(physConnId.intValue())!=null) {
			LOG.debug("Publishing {} changes for dark fiber connection  {} ", attributes, physConnId);
			targetObjMap.put("className", "darkfiber");
			publishToChannel("/oms1350/events/otn/darkfiber", dataMap);
		}else {
			targetObjMap.put("className", OtdrScanConstants.PHYSCONN_STR);
			publishToChannel("/oms1350/events/npr/PhysicalConn", dataMap);
			LOG.debug("Publishing {} changes for physical connection  {} ", attributes, physConnId);
		}
	}
	
	@Override
	public void publishJobStatus(Long physConnId, Map<String, Object> attributes) {
		// Unlike the three-argument form, the status is not passed in. A dark fiber always gets
		// ScanStatus_InProgress. A physical connection gets its stored scan status as a String, or
		// ScanStatus_Failure when the connection is not found.
		Map<String, Object> dataMap = new HashMap<String, Object>();

		Map<String, Object> targetObjMap = new HashMap<String, Object>();
		targetObjMap.put("id", physConnId.toString());
		dataMap.put("targetObj", targetObjMap);

		if(attributes == null) {
			attributes = new HashMap<String, Object>();
		}
		if(darkFiberService.getDarkFiberEntityByDfId(physConnId.intValue())!=null) {
			attributes.putAll(targetObjMap);
			attributes.put("otdrScanStatus", ScanStatus.ScanStatus_InProgress);
			dataMap.put("attributes", attributes);
			dataMap.put("type", "Modify");
			Map<String, List<String>> changedAttribute = new HashMap<String, List<String>>();
			changedAttribute.put("changedAttribute", List.of("otdrScanStatus"));
			LOG.debug("Publishing {} Changes for dark fiber connection  {} ", attributes, physConnId);
			targetObjMap.put("className", "darkfiber");
			publishToChannel("/oms1350/events/otn/darkfiber", dataMap);
		}else {
			attributes.putAll(targetObjMap);
			attributes.put("otdrScanStatus", getCurrentPhyConnScanStatus(physConnId).toString());
			dataMap.put("attributes", attributes);
			dataMap.put("type", "Modify");
			Map<String, List<String>> changedAttribute = new HashMap<String, List<String>>();
			changedAttribute.put("changedAttribute", List.of("otdrSupported"));
			targetObjMap.put("className", OtdrScanConstants.PHYSCONN_STR);
			publishToChannel("/oms1350/events/npr/PhysicalConn", dataMap);
			LOG.debug("Publishing {} changes for physical connection {} ", attributes, physConnId);
		}
		
	}
	
	/**
	 * Defaults to ScanStatus_Failure when no PhysicalConn has that id; a found connection's stored
	 * status is returned as it is.
	 */
	private ScanStatus getCurrentPhyConnScanStatus(long phyConnId){
		ScanStatus status = ScanStatus.ScanStatus_Failure;
		PhysicalConn conn= otnAsonGenericService.find(PhysicalConn.class, phyConnId);
		if(conn != null) {
			status= conn.getOtdrScanStatus();
			LOG.debug("Current scan status {} retrieved for physical connection [ID={}] ", status, phyConnId);
		}
		return status;
	}

	@Override
	public void publishChangesToDarkFiber(Long dfID) {
		LOG.debug("Publishing OTDR scan changes for darkfiber {}", dfID);
		dfService.publishChangesForDarkFiberAndAssociatedPhysicalLinks(dfID.intValue());

	}

	/**
	 * Builds a Create event on the OTDRScan channel for one run detail, with its physical
	 * connection as parent. It carries the history's failure reason and notes, and the input as
	 * port label. The output is sent as file name only when it contains ".sor", otherwise null.
	 * The output class is sent as comments.
	 */
	private void publishCommetEvent(JobHistoryRunDetails jobHistoryRunDetail) {
		Map<String, Object> dataMap = new HashMap<String, Object>();

		Map<String, Object> targetObjMap = new HashMap<String, Object>();
		targetObjMap.put("className", "OTDRScan");
		targetObjMap.put("id", jobHistoryRunDetail.getId());
		dataMap.put("targetObj", targetObjMap);

		Map<String, Object> parentObjMap = new HashMap<String, Object>();
		parentObjMap.put("className", "PhysicalConn");
		parentObjMap.put("id", jobHistoryRunDetail.getJobHistory().getJobDetails().getObjectHandleId());

		dataMap.put("parentObj", parentObjMap);

		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.putAll(targetObjMap); 
		attributes.put("endTime", jobHistoryRunDetail.getEndTime()); 
		attributes.put("failureReason", jobHistoryRunDetail.getJobHistory().getFailureReason()); 
		attributes.put("notes", jobHistoryRunDetail.getJobHistory().getNotes()); 
		attributes.put("portLabel", jobHistoryRunDetail.getInput()); 
		if(StringUtils.contains(jobHistoryRunDetail.getOuput(),".sor")) {
			attributes.put("fileName", jobHistoryRunDetail.getOuput()); 
		}else {
			attributes.put("fileName", null); 
		}
		attributes.put("comments", jobHistoryRunDetail.getOutputClass()); 
		attributes.put("startTime", jobHistoryRunDetail.getCreatedAt()); 

		dataMap.put("attributes", attributes);
		dataMap.put("type", "Create");

		publishToChannel("/oms1350/events/otn/OTDRScan", dataMap);
	}
	
	
	@Override
	public boolean isJobTaskInprogress(long jobDetailsIdIn) {
		
		JobDetails jobDetails = 
				jobDetailService.find(Long.valueOf(jobDetailsIdIn));
		// True only when the JobDetails is INPROGRESS; the id must match a stored row, because the
		// found entity is dereferenced directly.
		return jobDetails.getJobDetailState()==com.belvevan.oms1350.scheduler.entity.JobDetailState.INPROGRESS; 

	}

	@Override
	public long addManualScanJobList(final String jobName,final String userName,final int jobObjectType) {

		// Creates a MANUAL job-list entry that starts INPROGRESS with recurType 0. Its create and
		// modification times are raw System.currentTimeMillis values, and the returned value is
		// the handle from addJob.
		JobDAO jobDetails = new JobDAO();
		jobDetails.setName(jobName);
		jobDetails.setJobType(JOB_LIST_DB_ENUMS.JOB_TYPE.MANUAL.ordinal());
		jobDetails.setObjectType(jobObjectType);
		jobDetails.setJobState(JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal());// Until profile setting initial status is IN-PROGRESS
		jobDetails.setCreateTime(System.currentTimeMillis());
		jobDetails.setDescription("OTDR Manual Scan");
		jobDetails.setLastModificationTIme(System.currentTimeMillis());
		jobDetails.setRecurType(0);
		jobDetails.setUserName(userName);

		return pathSyncJobDAO.addJob(jobDetails);
	}

	@Override
	public long addManualScanJobTaskList(long jobHandle,JOB_LIST_DB_ENUMS.TASK_STATUS jobstate) {
		// Adds a "Manual OTDR Scan" job task with the given status and run id 1; returns its id,
		// or 0 if building or adding it throws.
		JobTaskDAO jobTaskDetails = new JobTaskDAO();
		long jobTaskId =0;
		try {
			Date date = new Date();
			long currentTime = DateAndTimeZoneUtils.convertTzToAndFromGMT(date ,true).getTime();
			jobTaskDetails.setJobHandle(jobHandle);
			jobTaskDetails.setStartTime(currentTime);  
			jobTaskDetails.setTaskName("Manual OTDR Scan");
			jobTaskDetails.setTaskStatus(jobstate.ordinal());
			jobTaskDetails.setTaskDetails("OTN Manual OTDR Scan");
			jobTaskDetails.setRunId(1);
			jobTaskId = pathSyncJobDAO.addJobTask(jobTaskDetails);

		} catch (Exception e) {
			LOG.error("Exception is :{}",e);
		}
		return jobTaskId;

	}

	@Override
	public long addManualScanTaskInfo(long jobHandle, String connectionName) {
		// Adds the TASK-type task info of a manual scan, with jobHandle stored as its parent id,
		// and returns the handle that addJobTaskInfo assigns.
		TaskInfo taskInfo = new TaskInfo();
		taskInfo.setTaskName("OTDR Scan - MANUAL");
		taskInfo.setTaskDetail("Triggered Manual Scan on " + connectionName);
		taskInfo.setStartTime(System.currentTimeMillis());
		taskInfo.setParentId(jobHandle);
		taskInfo.setStatus(JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal());
		taskInfo.setTaskType(JOB_LIST_DB_ENUMS.TASK_TYPE.TASK.getValue());
		long addJobTaskInfo = pathSyncJobDAO.addJobTaskInfo(taskInfo);
		return addJobTaskInfo;
	}

	@Override
	public void updateManualScanJobList(long jobHandle) {

		// Marks a manual job list COMPLETED with a next fire time of 0 and the converted current
		// time as modification time.
		Date currentTime = DateAndTimeZoneUtils.convertTzToAndFromGMT(new Date() ,true);
		pathSyncJobDAO.updateJobWithStatus(jobHandle, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal(), currentTime.getTime(), 0);
	}

	@Override
	public void updateManualScanJobTaskList(long jobHandle, int status) {
		pathSyncJobDAO.updateJobTaskWithStatusByJobId(jobHandle, status, System.currentTimeMillis());
	}
	@Override
	public void updateManualScanTaskInfo(long jobHandle, OMSJobConstant.JobTaskInfoState status) {

		// The id is passed on as a task info handle; computeJobStatus calls this with its task
		// info id when forcing a failed state.
		pathSyncJobDAO.updateJobTaskInfoWithStatus(jobHandle, status.getValue() , System.currentTimeMillis(),"");

	}

	@Override
	public long addManualScanSubTaskInfo(OtdrScanFileData otdrScanFileData, Long jobTASKInfoHandle, String status, String type,
			long startTime,long endTime) {
		TaskInfo taskInfo = new TaskInfo();
		// The NE label is the port label up to the first "/": "NE-A/1-4" gives "NE-A", and a label
		// without "/" is used whole. A null port label throws.
		String neLabel = otdrScanFileData.getPortLabel().split("/")[0];
		// The type picks the subtask. "Profile", "ProfileStatus" and "ScanSuccess" are success
		// steps; any other type is a failure whose row depends on the data's failure reason.
		if(type.equals("Profile")) {
			taskInfo.setTaskName("Scan profile settings");
			taskInfo.setTaskDetail("OTDR "+otdrScanFileData.getOtdrScanProfileId()+" set, triggering scan on port "+neLabel+":"+otdrScanFileData.getPortName());
			taskInfo.setStatus(OMSJobConstant.JobTaskInfoState.S_SUCCESS.getValue());
		}else if(type.equals("ProfileStatus")) {
			taskInfo.setTaskName("Scan status check");
			taskInfo.setTaskDetail("OTDR Scan using "+otdrScanFileData.getOtdrScanProfileId()+" is completed on "+neLabel+":"+otdrScanFileData.getPortName());
			taskInfo.setStatus(OMSJobConstant.JobTaskInfoState.S_SUCCESS.getValue());
		}else if(type.equals("ScanSuccess")) {
			taskInfo.setTaskName("Summary of scan results");
			taskInfo.setTaskDetail(status);
			taskInfo.setStatus(OMSJobConstant.JobTaskInfoState.S_SUCCESS.getValue());
		}else {
			// scan fail
			String scanStatus = otdrScanFileData.getfailureReason();
			LOG.debug("scanStatus =  {}, status = {} ",scanStatus, status);
			// A switch on a String throws NullPointerException for null, so the failure path needs
			// a failure reason. JOB_COMPLETED records the end-of-fiber result, with fiber length,
			// as success. An unlisted reason leaves name, detail and status unset, but the row is
			// still stored with its parent and times.
			switch(scanStatus) {
			case "SOR_FILE_NOT_FOUND_EML":
			case "SOR_FILE_NOT_FOUND_OTNE":
				taskInfo.setTaskName("Check SOR File on Server");
				taskInfo.setTaskDetail(status);
				taskInfo.setStatus(OMSJobConstant.JobTaskInfoState.S_FAILED.getValue());
				taskInfo.setErrorReason("SOR file not found on server, check in tomcat or the adaptor container");
				break;
				
			case "SOR_FILE_NOT_FOUND_NE": 
				taskInfo.setTaskName("Check SOR File in NE");
				taskInfo.setTaskDetail(status);
				taskInfo.setStatus(OMSJobConstant.JobTaskInfoState.S_FAILED.getValue());
				taskInfo.setErrorReason("SOR file not found on network element after scan");
				break;
				
			case "SOR_FILE_PARSE_FAILED":
				taskInfo.setTaskName("Analyze EOF events");
				taskInfo.setTaskDetail(status);
				taskInfo.setStatus(OMSJobConstant.JobTaskInfoState.S_FAILED.getValue());
				taskInfo.setErrorReason("Parsing the SOR file failed while looking for the EOF key");
				break;
				
			case "EOF_KEY_EVENT_NOT_FOUND":
				taskInfo.setTaskName("Analyze EOF events");
				taskInfo.setTaskDetail(status);
				taskInfo.setStatus(OMSJobConstant.JobTaskInfoState.S_FAILED.getValue());
				taskInfo.setErrorReason("EOF key event is missing in the SOR file");
				break;
				
			case "JOB_COMPLETED":
				taskInfo.setTaskName("Analyze EOF events");
				taskInfo.setTaskDetail("SOR file "+otdrScanFileData.getSorFileName()+" contains key event 'end-of-fiber' for "+
						neLabel+":"+otdrScanFileData.getPortName()+". Fiber length="+otdrScanFileData.getFiberLength()+" km");
				taskInfo.setStatus(OMSJobConstant.JobTaskInfoState.S_SUCCESS.getValue());
				break;
			
				
			case "SOR_FILE_UPLOAD_BLOCKED":
				taskInfo.setTaskName("SOR file upload blocked status");
				taskInfo.setTaskDetail(status);
				taskInfo.setStatus(OMSJobConstant.JobTaskInfoState.S_FAILED.getValue());
				taskInfo.setErrorReason("SOR file upload blocked due to file system reached threshold level");
				break;

			default:
				break;
			}
		}

		taskInfo.setParentId(jobTASKInfoHandle);
		taskInfo.setTaskType(JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK.getValue());
		taskInfo.setStartTime(startTime);
		taskInfo.setEndTime(endTime);
		LOG.debug("taskInfo {}",taskInfo);
		long addJobTaskInfo = pathSyncJobDAO.addJobTaskInfo(taskInfo);
		return addJobTaskInfo;
	}


	@Override
	public JobHistory findJobHistoryDao(Long id) {
		return 
				jobHistoryService.find(id);
	}

	@Override
	public void updateFastScanFailedJobList(long jobHandleId,long jobTaskInfoId) {
		LOG.debug("updateFastScanFailedJobList jobHandleId:{} ",jobHandleId);
		try {
			Date currentTime = DateAndTimeZoneUtils.convertTzToAndFromGMT(new Date() ,true);
			updateJobStatus(Long.valueOf(jobHandleId), JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal(), 0L);
			pathSyncJobDAO.updateJobTaskWithStatusByJobId(jobHandleId,JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal(),currentTime.getTime());
			commandJobUtil.updateTaskInfo(jobTaskInfoId, JOB_LIST_DB_ENUMS.State_T.S_FAILED, "");
		} catch (Exception ex) {
			LOG.error("Exception thrown while updating Fast scan profile sync OR modify job failed status : ", ex);
		}		
	}

	@Override
	public void updateOtdrJobStatus(Long jobHandle, int status, long nextFireTime) {
		Date currentTime = DateAndTimeZoneUtils.convertTzToAndFromGMT(new Date() ,true);
		pathSyncJobDAO.updateOtdrJobWithStatus(jobHandle, status, currentTime.getTime(), nextFireTime);
		
	}
}
