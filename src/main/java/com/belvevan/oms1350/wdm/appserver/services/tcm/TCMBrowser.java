/*
 * Spring service that passes TCM trail, connection-port and job-task calls straight to the
 * TCMJdbcDao bean qualified as otnTCMJdbcDao. Its only logic of its own is turning the task status
 * enum into an int.
 */
package com.belvevan.oms1350.wdm.appserver.services.tcm;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms1350.wdm.appserver.dao.tcm.TCMJdbcDao;
import com.belvevan.oms1350.wdm.common.model.TCMTrail;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service( "TCMBrowser")
public class TCMBrowser {
	/**
	 * Filled by qualifier injection; the setter allows the DAO to be replaced, and every method
	 * reads it through the getter.
	 */
	@Autowired
	@Qualifier("otnTCMJdbcDao")
	TCMJdbcDao otnTCMJdbcDao;
	
	public TCMJdbcDao getOtnTCMJdbcDao() {
		return this.otnTCMJdbcDao;
	}

	public void setOtnTCMJdbcDao(final TCMJdbcDao otnTCMJdbcDao) {
		this.otnTCMJdbcDao = otnTCMJdbcDao;
	}
	
	public List<TCMTrail>retrieveTcmTrailList( final String id){
		return getOtnTCMJdbcDao().retrieveTcmTrailList(id);
	}
	
	public List<TCMTrail>retrieveTcmTrailById( final String tcmTrailId){
		return getOtnTCMJdbcDao().retrieveTcmTrailById(tcmTrailId);
	}
	
	public List<Long>retrievePortsOfConn( final String connId){
		return getOtnTCMJdbcDao().retrievePortsOfConnection(connId);
	}
	
	
	/**
	 * The DAO receives newTaskStatus.ordinal(), the constant's declaration position, so reordering
	 * TASK_STATUS constants changes the value written; the returned int is whatever the DAO
	 * reports.
	 */
	public int updateESMJobTasksListForTCMJob ( final long  jobId, final JOB_LIST_DB_ENUMS.TASK_STATUS newTaskStatus){
		return getOtnTCMJdbcDao().UpdateESMJobTasksList(jobId, newTaskStatus.ordinal());
	}

}
