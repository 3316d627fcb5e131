/*
 * Stores and updates scheduler jobs (JobDAO), their job tasks (JobTaskDAO) and task detail rows
 * (TaskInfo) through Hibernate, and reads them back. Every method takes the session bound to the
 * current Spring transaction from otnSessionFactory. Most methods hand it to a private helper that
 * builds an HQL statement with named parameters, then run list or executeUpdate on the result. The
 * rows form a chain: a job task points to its job through jobHandle, a TaskInfo points to a job
 * task through parentId, and a subtask TaskInfo points to another TaskInfo through parentId. The
 * bulk updates and deletes here act on the database directly, so entities already loaded into the
 * same session keep their old field values.
 */
package com.belvevan.oms1350.wdm.appserver.services.scheduler;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.JobDAO;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.NativeQuery;
import org.hibernate.query.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The class-level transactional annotation puts every public method into a transaction run by the
 * named manager, and each getCurrentSession call depends on that transaction being active.
 */
@Service
@Transactional("otnAsonTransactionManager")
public class PathSyncJobDAOImpl implements PathSyncJobDAO {

    /**
     * Shared by all methods; within one transaction each getCurrentSession call returns the same
     * session, so persists and bulk updates made in a single call chain see each other.
     */
    @Autowired
    @Qualifier("otnAsonSessionFactory")
    private SessionFactory otnSessionFactory;

    static final Logger log = LoggerFactory.getLogger(PathSyncJobDAOImpl.class);

    protected ObjectMapper objectMapper = new ObjectMapper();

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO#addJob(com.belvevan.oms.common.jobs.dao.JobDAO)
     */
	@Override
	public long addJob(JobDAO job) {
		// persist assigns the generated identifier, so the handle can be returned at once, but the
		// INSERT itself may wait until flush or commit of the surrounding transaction.
		Session daoSession = otnSessionFactory.getCurrentSession();
		daoSession.persist(job);
		log.debug("addJob, job committed, handle : {}",job.getHandle());
		return job.getHandle();
	}

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO#addJobTask(com.belvevan.oms.common.jobs.dao.JobTaskDAO)
     */
	@Override
	public long addJobTask(JobTaskDAO jobTaskDao) {
		Session daoSession = otnSessionFactory.getCurrentSession();
		// Same pattern as addJob; the returned handle is what callers later pass as jobTaskHandle
		// or as a TaskInfo parentId.
		daoSession.persist(jobTaskDao);
		log.debug("addJobTask, jobTask committed, handle : {}",jobTaskDao);
		return jobTaskDao.getHandle();
	}

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO#addJobTaskInfo(com.belvevan.oms.common.jobs.dao.TaskInfo)
     */
	@Override
	public long addJobTaskInfo(TaskInfo taskInfo) {
		Session daoSession = otnSessionFactory.getCurrentSession();
		// The returned handle can serve as the parentId of subtask TaskInfo rows, which the nested
		// subquery updates below rely on.
		daoSession.persist(taskInfo);
		log.debug("addJobTask, taskInfo committed, handle : {}",taskInfo.getHandle());
		return taskInfo.getHandle();
	}

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO#updateJobTaskWithStatus(long, int, long)
     */
	@Override
	public void updateJobTaskWithStatus(long jobTaskHandle,int status,long endTime) {
		log.debug("updateJobTaskWithStatus, jobHandle : {} status : {}",jobTaskHandle,status);
		int jobUpdateStatus = -1;
		Session daoSession = null;
		daoSession = otnSessionFactory.getCurrentSession();
		// The argument is a job task handle, not a job handle; the helper's jobHandle parameter
		// binds to JobTaskDAO.handle.
		Query query = createQueryToUpdateJobTask(jobTaskHandle,status,endTime,daoSession);
		log.debug("updateJobTaskWithStatus, query : {}",query);
		// executeUpdate returns the number of rows changed; an unknown handle gives 0 and raises
		// no error.
		jobUpdateStatus = query.executeUpdate();	
		log.debug("updateJobTaskWithStatus, jobTaskUpdateStatus : {}",jobUpdateStatus);
	}	
	private Query createQueryToUpdateJobTask(long jobHandle,int status,long endTime,Session session){
		// Matches a single job task by its own primary handle.
		Query query = session.createQuery("update JobTaskDAO set taskStatus = :taskStatus, endTime = :endTime where handle = :handle");
		query.setParameter("taskStatus", status);
		query.setParameter("endTime", endTime);
		query.setParameter("handle", jobHandle);
		return query;		
	}

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO#updateJobTaskWithStatusByJobId(long, int, long)
     */
	@Override
	public void updateJobTaskWithStatusByJobId(long jobHandle,int status,long endTime) {
		log.debug("updateJobTaskWithStatus, jobHandle : {}  status : {}",jobHandle,status);
		int jobUpdateStatus = -1;
		Session daoSession = null;
		daoSession = otnSessionFactory.getCurrentSession();
		// Unlike updateJobTaskWithStatus, this changes every job task of the job, because it
		// matches on the jobHandle column.
		Query query = createQueryToUpdateJobTaskByJobId(jobHandle,status,endTime,daoSession);
		log.debug("updateJobTaskWithStatus, query : {}",query);
		jobUpdateStatus = query.executeUpdate();	
		log.debug("updateJobTaskWithStatus, jobTaskUpdateStatus : {}",jobUpdateStatus);
	}	
	private Query createQueryToUpdateJobTaskByJobId(long jobHandle,int status,long endTime,Session session){
		Query query = session.createQuery("update JobTaskDAO set taskStatus = :taskStatus, endTime = :endTime where jobHandle = :jobHandle");
		query.setParameter("taskStatus", status);
		query.setParameter("endTime", endTime);
		query.setParameter("jobHandle", jobHandle);
		return query;		
	}

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO#updateJobTaskInfoWithStatus(long, int, long, java.lang.String)
     */
	@Override
	public void updateJobTaskInfoWithStatus(long jobHandle,int status,long endTime,String errorReason) {
		// Here jobHandle is the handle of one TaskInfo row, not of a job.
		log.debug("updateJobTaskInfoWithStatus, jobHandle : {}  status : {}",jobHandle,status);
		int jobUpdateStatus = -1;
		Session daoSession = null;
		daoSession = otnSessionFactory.getCurrentSession();
		Query query = createQueryToUpdateJobTaskInfo(jobHandle,status,endTime,errorReason,daoSession);	
		log.debug("updateJobTaskInfoWithStatus, query : {}",query);
		jobUpdateStatus = query.executeUpdate();	
		log.debug("updateJobTaskInfoWithStatus, jobTaskUpdateStatus : ",jobUpdateStatus);
	}	
	private Query createQueryToUpdateJobTaskInfo(long jobHandle,int status,long endTime,String errorReason,Session session){
		Query query = session.createQuery("update TaskInfo set status = :status, endTime = :endTime, errorReason = :errorReason where handle = :handle");
		query.setParameter("status", status);
		query.setParameter("endTime", endTime);
		query.setParameter("errorReason", errorReason);		
		query.setParameter("handle", jobHandle);
		return query;		
	}    

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO#updateJobWithSubtaskInfo(long, int, long, java.lang.String)
     */
	@Override
	public void updateJobWithSubtaskInfo(long jobHandle,int status,long endTime,String taskDetail) {
		log.debug("updateJobWithSubtaskInfo, jobHandle : {}  status : {}",jobHandle,status);
		// Any exception from building or running the update is caught and logged at debug level,
		// so it is not passed back to the caller.
		try
		{
		int jobUpdateStatus = -1;
		Session daoSession = null;
		daoSession = otnSessionFactory.getCurrentSession();
		Query query = createQueryToUpdateJobSubtaskInfo(jobHandle,status,endTime,daoSession,taskDetail);	
		log.debug("updateJobWithSubtaskInfo, query : {}",query);
		jobUpdateStatus = query.executeUpdate();	
		log.debug("updateJobWithSubtaskInfo, jobTaskUpdateStatus : ",jobUpdateStatus);
		}
			catch (Exception e)
			{
			log.debug("Exception updateJobWithSubtaskInfo, query : {}",e);
			
			}
	}	
	private Query createQueryToUpdateJobSubtaskInfo(long jobHandle,int status,long endTime,Session session,String taskDetail){
		// Goes down two levels: from the job to its job tasks, from those to TaskInfo rows whose
		// parentId is a job task handle, and then to their children. Example: job 7 has job task
		// 20, TaskInfo 30 has parentId 20 and TaskInfo 31 has parentId 30; only 31 is updated, and
		// only if its taskName does not contain SkippedSetNEParameter.
		Query query = session.createQuery("update TaskInfo set status = :status, endTime = :endTime, taskDetail = :taskDetail where parentId in "
				+ "( select handle from TaskInfo where parentId in ( select handle from JobTaskDAO where jobHandle = :jobHandle)) "
				+ "AND taskName not like '%SkippedSetNEParameter%'");
		query.setParameter("status", status);
		query.setParameter("endTime", endTime);
		query.setParameter("taskDetail", taskDetail);
		query.setParameter("jobHandle", jobHandle);
		return query;		
	}    
	
    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO#updateJobTaskInfoWithStatusByJobId(long, int, long, java.lang.String)
     */
	@Override
	public void updateJobTaskInfoWithStatusByJobId(long jobHandle,int status,long endTime,String errorReason) {
		log.debug("updateJobTaskInfoWithStatus, jobHandle :{}  status : {}",jobHandle,status);
		int jobUpdateStatus = -1;
		Session daoSession = null;
		daoSession = otnSessionFactory.getCurrentSession();
		Query query = createQueryToUpdateJobTaskInfoByJobId(jobHandle,status,endTime,errorReason,daoSession);	
		log.debug("updateJobTaskInfoWithStatus, query : {}",query);
		jobUpdateStatus = query.executeUpdate();	
		log.debug("updateJobTaskInfoWithStatus, jobTaskUpdateStatus : {}",jobUpdateStatus);
	}	
	private Query createQueryToUpdateJobTaskInfoByJobId(long jobHandle,int status,long endTime,String errorReason,Session session){
		// Goes down one level only: TaskInfo rows whose parentId is a handle of one of the job's
		// job tasks, which are the direct children of the job tasks.
		Query query = session.createQuery("update TaskInfo set status = :status, endTime = :endTime, errorReason = :errorReason where parentId in ( select handle from JobTaskDAO where jobHandle = :jobHandle)");
		query.setParameter("status", status);
		query.setParameter("endTime", endTime);
		query.setParameter("errorReason", errorReason);
		query.setParameter("jobHandle", jobHandle);
		return query;		
	}  
	

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO#updateJobTaskInfoByJobId(long, int, long, java.lang.String)
     */
	@Override
	public void updateJobTaskInfoByJobId(long jobHandle,int status,long endTime,String errorReason) {
		log.debug("updateJobTaskInfoWithStatus, jobHandle : {}  status : {}",jobHandle,status);
		int jobUpdateStatus = -1;
		Session daoSession = null;
		daoSession = otnSessionFactory.getCurrentSession();
		Query query = createQueryToUpdateTaskInfoByJobId(jobHandle,status,endTime,errorReason,daoSession);	
		log.debug("updateJobTaskInfoWithStatus, query : {}",query);
		jobUpdateStatus = query.executeUpdate();	
		log.debug("updateJobTaskInfoWithStatus, jobTaskUpdateStatus : {}",jobUpdateStatus);
	}	
	private Query createQueryToUpdateTaskInfoByJobId(long jobHandle,int status,long endTime,String errorReason,Session session){
		// Same two-level chain as the subtask update, but only rows whose status is currently 5
		// change, so rows in any other status keep their values.
		Query query = session.createQuery("update TaskInfo set status = :status, endTime = :endTime, errorReason = :errorReason where parentId in ( select handle from TaskInfo where parentId in ( select handle from JobTaskDAO where jobHandle = :jobHandle)) and status = 5");
		query.setParameter("status", status);
		query.setParameter("endTime", endTime);
		query.setParameter("errorReason", errorReason);
		query.setParameter("jobHandle", jobHandle);
		return query;		
	}     

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO#updateJobWithStatus(long, int, long, long)
     */
	@Override
	public void updateJobWithStatus(long jobHandle,int status,long lastModificationTime,long nextFireTime) {
		log.debug("updateJobWithStatus, jobHandle : {}  status : {}",jobHandle,status);
		int jobUpdateStatus = -1;
		Session daoSession = null;
		daoSession = otnSessionFactory.getCurrentSession();
		// nextFireTime is written into the schedule property.
		Query query = createQueryToUpdateJob(jobHandle,status,lastModificationTime,nextFireTime,daoSession);	
		log.debug("updateJobWithStatus, query : {}",query);
		jobUpdateStatus = query.executeUpdate();	
		log.debug("updateJobWithStatus, jobTaskUpdateStatus : ",jobUpdateStatus);
	}
	private Query createQueryToUpdateJob(long jobHandle,int status,long lastModificationTime,long schedule,Session session){
		// lastModificationTIme, with a capital I, is the entity property name that HQL must match;
		// the parameter name is separate and can be spelled differently.
		Query query = session.createQuery("update JobDAO set jobState = :jobState, lastModificationTIme = :lastModificationTime, schedule = :schedule where handle = :handle");
		query.setParameter("jobState", status);
		query.setParameter("lastModificationTime", lastModificationTime);
		query.setParameter("schedule", schedule);
		query.setParameter("handle", jobHandle);
		return query;		
	}    
	
    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO#getPathSyncJob(int)
     */
	@Override
	public List<JobDAO> getPathSyncJob(int objectType) {
		log.debug("getPathSyncJob Initiated");
		Session daoSession = null;
		daoSession = otnSessionFactory.getCurrentSession();
		Query query = createQueryToGetJob(daoSession,objectType);
		log.debug("getPathSyncJob, query : {}",query);
		List<JobDAO> list = query.list();
		log.debug("getPathSyncJob, returned : {}",list);
		return list;
	}
	
	/**
	 * Results are sorted newest first by lastModificationTIme, so the single row kept for the path
	 * sync type is the most recently modified one.
	 */
	private Query createQueryToGetJob(Session session,int objectType){
		Query query = session.createQuery("from JobDAO where objectType = :objectType order by lastModificationTIme DESC");
		query.setParameter("objectType", objectType);
		query.setFirstResult(0);
		// objectType is compared with the enum ordinal, so the integer stored in the jobs table
		// must follow the declaration order of OBJECT_TYPE; other types are capped at 100000 rows.
		if (objectType == JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTN_PATH_SYNC.ordinal())
		{
			query.setMaxResults(1);
		}
		else
		{
			query.setMaxResults(100000);
		}
		return query;
	}
	
    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO#getPathSyncJob(long)
     */
	@Override
	public JobDAO getPathSyncJob(long jobHandle) {
		log.debug("getPathSyncJob Initiated");
		Session daoSession = null;
		daoSession = otnSessionFactory.getCurrentSession();
		Query query = createQueryToGetJob(jobHandle,daoSession);
		log.debug("getPathSyncJob, query : {}",query);
		List<JobDAO> jobList = query.list();
		// Returns null instead of throwing when no matching job exists.
		if (jobList != null && !jobList.isEmpty()) {
			log.debug("getPathSyncJob, returned  with jobHandle :{}",jobHandle);
			return jobList.get(0);
		} else {
			log.debug("getPathSyncJob, returned with null ");
			return null;
		}
	}
	
	private Query createQueryToGetJob(long handle,Session session){
		// The handle lookup is also limited to the path sync object type, so a job of another type
		// with the same handle gives null.
		Query query = session.createQuery("from JobDAO where objectType = :objectType and handle = :handle  order by lastModificationTIme DESC");
		query.setParameter("objectType", JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTN_PATH_SYNC.ordinal());
		query.setParameter("handle", handle);
		query.setFirstResult(0);
		query.setMaxResults(1);
		return query;
	}
	
    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO#getPathSyncJobTaskList(long)
     */
	@Override
	public JobTaskDAO getPathSyncJobTaskList(long jobHandle) {
		log.debug("getPathSyncJobTaskList Initiated");
		Session daoSession = null;
		daoSession = otnSessionFactory.getCurrentSession();
		Query query = createQueryToGetJobTaskList(jobHandle,daoSession);
		log.debug("getPathSyncJobTaskList, query : {}",query);
		List<JobTaskDAO> jobList = query.list();
		if (jobList != null && !jobList.isEmpty()) {
			log.debug("getPathSyncJobTaskList, returned  with jobHandle :{}",jobHandle);
			// Without an ORDER BY, the query does not decide which job task comes back when a job
			// has several.
			return jobList.get(0);
		} else {
			log.debug("getPathSyncJobTaskList, returned with null ");
			return null;
		}
	}
	
	private Query createQueryToGetJobTaskList(long jobHandle,Session session){
		// Limited to one row by the caller's paging below; getJobTaskWithStatusByJobId runs the
		// same filter without a limit.
		Query query = session.createQuery("from JobTaskDAO where  jobHandle = :jobHandle ");
		query.setParameter("jobHandle", jobHandle);
		query.setFirstResult(0);
		query.setMaxResults(1);
		return query;
	}
	
    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO#getPathSyncJobByJobName(java.lang.String)
     */
	@Override
	public List<JobDAO> getPathSyncJobByJobName(String jobName) {
		log.debug("getPathSyncJobByJobName Initiated");
		Session daoSession = null;
		daoSession = otnSessionFactory.getCurrentSession();
		Query query = createQueryToGetJobByJobName(jobName,daoSession);
		log.debug("getPathSyncJobByJobName, query : {}",query);
		return query.list();
	}
	
	private Query createQueryToGetJobByJobName(String name,Session session){
		// The list holds at most one element, the most recently modified path sync job with that
		// exact name, and it is empty when none match.
		Query query = session.createQuery("from JobDAO where objectType = :objectType and name = :name  order by lastModificationTIme DESC");
		query.setParameter("objectType", JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTN_PATH_SYNC.ordinal());
		query.setParameter("name", name);
		query.setFirstResult(0);
		query.setMaxResults(1);
		return query;
	}
    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO#removeJobTask(long)
     */
	@Override
	public void removeJobTask(long jobHandle) {
		log.debug("removeJobTask, jobHandle : {}",jobHandle);
		int jobRemoveStatus = -1;
		Session daoSession = null;
		// Removes all job task rows of the job in one bulk delete; neither the job row nor the
		// TaskInfo rows are touched here.
		daoSession = otnSessionFactory.getCurrentSession();
		Query query = createQueryToRemoveJobTask(jobHandle,daoSession);
		log.debug("updateJobWithStatus, query : {}",query);
		jobRemoveStatus = query.executeUpdate();	
		log.debug("updateJobWithStatus : ",jobRemoveStatus);
	}

	@Override
    public JobDAO getJob(Long jobHandle)
	{
		Session daoSession = otnSessionFactory.getCurrentSession();
	    // get returns null when no job has this handle.
	    return daoSession.get(JobDAO.class, jobHandle);
	}
	@Override
	public String removeJob(long jobHandle) {
		log.debug("removeJobTask, jobHandle : {}",jobHandle);
		String jobName = null;
		int jobRemoveStatus = -1;
		Session daoSession = null;
		daoSession = otnSessionFactory.getCurrentSession();
		// Job tasks are deleted first, then the job is loaded and removed, all in the same
		// transaction. The task delete runs even when no job exists, and in that case null is
		// returned instead of a name.
		Query query = createQueryToRemoveJobTask(jobHandle,daoSession);
		log.debug("updateJobWithStatus, query : {}",query);
		jobRemoveStatus = query.executeUpdate();	
		log.debug("updateJobWithStatus : ",jobRemoveStatus);
		// Returns the same transaction-bound session as before, so this reassignment does not open
		// a new one.
		daoSession = otnSessionFactory.getCurrentSession();
		JobDAO jobDao = daoSession.get(JobDAO.class, jobHandle);
		if(jobDao != null){
			jobName = jobDao.getName();
			// remove only schedules the DELETE; it is sent at flush or commit, after the bulk task
			// delete already sent.
			daoSession.remove(jobDao);
		}
		return jobName;
	}
	
	private Query createQueryToRemoveJobTask(long jobHandle,Session session){
		Query query = session.createQuery("delete from  JobTaskDAO where jobHandle = :jobHandle");
		query.setParameter("jobHandle", jobHandle);
		return query;		
	} 
	
	
	/**
     * Returns a list of jobs of type specified by the
     * {@link JOB_LIST_DB_ENUMS} entry matching the requested jobState
     * parameters
     */
	@Override
	public List<JobDAO> getJobsWithState(int objectType, List<Integer> jobState) {
		log.debug("getJobsWithState for jobState {}",jobState);
		Session daoSession = null;
		daoSession = otnSessionFactory.getCurrentSession();
		Query query = createQueryToGetJobsWithState(daoSession,objectType,jobState);
		log.debug("getJobsWithState, query : {}",query);
		List<JobDAO> list = query.list();
		log.debug("getJobsWithState, returned : {}",list);
		return list;
	}
	
	private Query createQueryToGetJobsWithState(Session session,int objectType, List<Integer> jobState){
		// Matches any of the given states with the same per-type row limit as getPathSyncJob; the
		// result is ordered newest first.
		Query query = session.createQuery("from JobDAO where objectType = :objectType and jobState in (:jobState) order by lastModificationTIme DESC");
		query.setParameter("objectType", objectType);
		// The list is passed as an array so that each state becomes its own bind value in the IN
		// clause.
		query.setParameterList("jobState", jobState.toArray());
		query.setFirstResult(0);
		if (objectType == JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTN_PATH_SYNC.ordinal())
		{
			query.setMaxResults(1);
		}
		else
		{
			query.setMaxResults(100000);
		}
		return query;
	}
	
	 /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO#getLatestJobStateByObjectTypeAndObjectHandle(int,List<Long> objectHandles)
     */
    @Override
    public Map<Long, Integer> getLatestJobStateByObjectTypeAndObjectHandle(int objectType,
                                                                           List<Long> objectHandles)
    {
        Session session = otnSessionFactory.getCurrentSession();
        // Native SQL, not HQL: the join keeps only jobs that have at least one job task.
        // ROW_NUMBER, ordered by creation time descending within each object type and handle,
        // marks the newest row, so row 1 gives the state of the latest job created for that
        // object.
        NativeQuery query =  session.createNativeQuery("WITH added_row_number AS (   SELECT  "
                                                       + "   objecthandle ,jobstate,"
                                                       + "     ROW_NUMBER() OVER(PARTITION BY "
                                                       + "objecttype,objecthandle ORDER BY j.CREATETIME DESC) AS row_number   FROM "
                                                       + " esm_n_joblist j join esm_n_jobtasklist"
                                                       + " jt on j.handle =jt.jobhandle and j.objecttype = :objectType "
                                                       + " where objectHandle in (:handles) ) SELECT  "
                                                       + " objecthandle ,jobstate FROM added_row_number WHERE row_number = 1");

        query.setParameter("objectType", objectType);
        // Handles in the list that have no job in the result are simply left out of the returned
        // map.
        query.setParameterList("handles", objectHandles.toArray());
        List<Object[]> resultSet = (List<Object[]>) query.getResultList();
        Map<Long, Integer> results = new HashMap<>();
        // Columns are read through Number because a native query returns whatever numeric type the
        // JDBC driver picks for each column; longValue and intValue turn it into the map's key and
        // value types.
        for (Object[] resultItem : resultSet)
        {
            results.put(((Number) resultItem[0]).longValue(),
                        ((Number) resultItem[1]).intValue());
        }
        return results;
    }
    
    @Override
    public List<JobDAO> getOtdrJob(List<Integer> objectTypes,List<Integer> jobStates) {
        Session session = null;
        session = otnSessionFactory.getCurrentSession();
        // The lists are bound with setParameter and Hibernate expands each one into the IN lists;
        // at most 10000 jobs come back, newest modification first.
        Query<JobDAO> query = session.createQuery("from JobDAO where objectType IN(:objectType) and jobState IN(:jobState) order by lastModificationTIme DESC");
        query.setParameter("objectType", objectTypes);
        query.setParameter("jobState", jobStates);
        query.setFirstResult(0);
        query.setMaxResults(10000);
        log.debug("getOtdrJob, query : {}",query);
        return query.list();
    }

    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO#getJobTaskWithStatusByJobId(long)
     */
	@Override
    public JobTaskDAO getJobTaskWithStatusByJobId(long jobHandle){
		Session session = otnSessionFactory.getCurrentSession();
        Query<JobTaskDAO> query = session.createQuery("from JobTaskDAO where jobHandle = :jobHandle");
		query.setParameter("jobHandle", jobHandle);
        log.debug("getJobTaskWithStatusByJobId, query : {}",query);
		// getSingleResult throws NoResultException when the job has no task and
		// NonUniqueResultException when it has more than one, unlike getPathSyncJobTaskList, which
		// returns the first task or null.
		return query.getSingleResult();		
	}
	
    /* (non-Javadoc)
     * @see com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO#updateOtdrJobWithStatus(long, int, long, long)
     */
	@Override
	public void updateOtdrJobWithStatus(long jobHandle,int status,long lastModificationTime,long nextFireTime) {
		log.debug("updateJobWithStatus, jobHandle : {}  status : {}",jobHandle,status);
		int jobUpdateStatus = -1;
		Session daoSession = null;
		daoSession = otnSessionFactory.getCurrentSession();
		Query query = createQueryToUpdateOtdrJob(jobHandle,status,lastModificationTime,nextFireTime,daoSession);	
		log.debug("updateJobWithStatus, query : {}",query);
		jobUpdateStatus = query.executeUpdate();	
		log.debug("updateJobWithStatus, jobTaskUpdateStatus : ",jobUpdateStatus);
	}
	private Query createQueryToUpdateOtdrJob(long jobHandle,int status,long lastModificationTime,long schedule,Session session){
		// Same as updateJobWithStatus, but the next fire time is also written into nextTask, so
		// schedule and nextTask end up with equal values.
		Query query = session.createQuery("update JobDAO set jobState = :jobState, lastModificationTIme = :lastModificationTIme, schedule = :schedule, nextTask = :nextTask where handle = :handle");
		query.setParameter("jobState", status);
		query.setParameter("lastModificationTIme", lastModificationTime);
		query.setParameter("schedule", schedule);
		query.setParameter("nextTask", schedule);
		query.setParameter("handle", jobHandle);
		return query;		
	}  

}
