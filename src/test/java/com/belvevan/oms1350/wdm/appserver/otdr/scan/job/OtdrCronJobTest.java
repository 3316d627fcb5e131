/*
 * Calls the cron job's two review tasks directly and inspects the database through JDBC
 * afterwards. The expiry test builds a chain: a job list entry, a job details row that points to
 * it by job_group_id, and a pending review that points to the details row by jobid. All three are
 * checked once the task has run. The deletion test seeds two expired reviews of different ages and
 * checks which one is left.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.job;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/** The four-eye review tasks of the OTDR cron job (a day to review, expired reviews kept 30 days). */
@SpringBootTest(classes = WdmApplication.class)
class OtdrCronJobTest {

	@Autowired
	private OtdrCronJob cronJob;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void expiresAReviewLeftPendingTooLongAndAbortsItsScanJob() {
		// Job states are stored as enum ordinals; handle 950904 is the job_group_id the details
		// row below refers to.
		jdbc.update("insert into esm_n_joblist (handle, name, jobstate) values (950904, 'baseline950903', ?)",
				JOB_LIST_DB_ENUMS.JOB_STATE.SCHEDULED.ordinal());
		jdbc.update("insert into job_details (job_details_id, job_name, job_group_id) values (950903, 'baseline950903', 950904)");
		// Requested and last updated three days ago, so the review has been pending well past its
		// time to review.
		jdbc.update("insert into foureyereview (objectid, objecttype, associatedobjectid, associatedobjecttype, reviewstatus, "
				+ "requesttimestamp, lastupdatetimestamp, controlleruser, jobid) values (950902, 'OTDR', 950901, 'BASELINE', 'PENDING', "
				+ "current_timestamp - interval '3' day, current_timestamp - interval '3' day, 'alice', 950903)");

		cronJob.processExpiredReviews();

		// One pass must expire the review, abort its scheduled job and remove the job details row.
		assertThat(jdbc.queryForObject("select reviewstatus from foureyereview where objectid = 950902", String.class)).isEqualTo("EXPIRED");
		assertThat(jdbc.queryForObject("select jobstate from esm_n_joblist where handle = 950904", Integer.class))
				.isEqualTo(JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
		assertThat(jdbc.queryForObject("select count(*) from job_details where job_details_id = 950903", Integer.class)).isZero();
	}

	@Test
	void deletesOnlyTheReviewsExpiredLongAgo() {
		// The rows differ only in request age, 60 days against 5; both were last updated now, so
		// the test passes only if the age is taken from requesttimestamp.
		jdbc.update("insert into foureyereview (objectid, objecttype, associatedobjectid, associatedobjecttype, reviewstatus, "
				+ "requesttimestamp, lastupdatetimestamp, controlleruser, jobid) values "
				+ "(950911, 'OTDR', 950910, 'BASELINE', 'EXPIRED', current_timestamp - interval '60' day, current_timestamp, 'alice', 950912), "
				+ "(950913, 'OTDR', 950910, 'BASELINE', 'EXPIRED', current_timestamp - interval '5' day, current_timestamp, 'alice', 950914)");

		cronJob.deleteExpiredReviews();

		// Scoped to associated object 950910 so that reviews seeded by other tests do not change
		// the result.
		assertThat(jdbc.queryForList("select objectid from foureyereview where associatedobjectid = 950910", Long.class))
				.containsExactly(950913L);
	}
}
