/*
 * Reads and writes JOB_DETAILS rows through the Hibernate session of the shared entity base, by
 * id, by job name or a page at a time. Writes go into the current session, so they reach the
 * database only when it flushes or its transaction commits.
 */
package com.belvevan.oms1350.scheduler.service.impl;

import com.belvevan.oms1350.hibernate.dao.search.SearchResult;
import com.belvevan.oms1350.scheduler.entity.JobDetailState;
import com.belvevan.oms1350.scheduler.entity.JobDetails;
import com.belvevan.oms1350.scheduler.service.AbstractEntityService;
import com.belvevan.oms1350.scheduler.service.JobDetailService;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

/** The jobs known to the scheduler, in JOB_DETAILS. */
@Service
public class JobDetailServiceImpl extends AbstractEntityService<JobDetails> implements JobDetailService {

	public JobDetailServiceImpl() {
		super(JobDetails.class);
	}

	@Override
	public JobDetails find(Long id) {
		return findById(id);
	}

	@Override
	public JobDetails find(String jobName) {
		List<JobDetails> found = session().createQuery("from JobDetails where jobName = :name", JobDetails.class)
				.setParameter("name", jobName).getResultList();
		// There is no ORDER BY, so when several rows share a name, the database decides which one
		// comes first.
		return found.isEmpty() ? null : found.get(0);
	}

	@Override
	public JobDetails load(Long id) {
		return findById(id);
	}

	@Override
	public Long save(JobDetails jobDetails) {
		session().persist(jobDetails);
		return jobDetails.getId();
	}

	@Override
	public void delete(JobDetails jobDetails) {
		// JPA remove accepts only a managed instance, so a detached one is first merged and its
		// managed copy is removed.
		session().remove(session().contains(jobDetails) ? jobDetails : session().merge(jobDetails));
	}

	@Override
	public void updateJobDetailsMisFired(Long id, Date nextFireTime) {
		JobDetails jobDetails = findById(id);
		// An unknown id is ignored. The two changes are written by the session's dirty checking,
		// with no update call.
		if (jobDetails != null) {
			jobDetails.setJobDetailState(JobDetailState.MISFIRED);
			jobDetails.setNextFireTime(nextFireTime);
		}
	}

	@Override
	public SearchResult<JobDetails> jobList(int page, int pageSize) {
		return page(page, pageSize, null, Collections.emptyMap());
	}
}
