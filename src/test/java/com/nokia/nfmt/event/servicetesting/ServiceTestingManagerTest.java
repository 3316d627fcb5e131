/*
 * Seeds two NEs with one port each, an OPSB connection in its own group between those ports, and a
 * job whose task is in progress. It then switches the OTN_ST preference on and runs the latency
 * measurement for that connection. The test polls until the task leaves the in-progress state,
 * restores the preference in a finally block, and checks that the task failed and that the
 * connection's TESTSTATUS parameter reads FAILED.
 */
package com.nokia.nfmt.event.servicetesting;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS.TASK_STATUS;
import com.belvevan.oms1350.wdm.WdmApplication;
import com.belvevan.oms1350.wdm.common.model.servicetesting.ComputeServiceTestingJobInfo;
import com.nokia.nfmt.spcms.config.SystemPreferencesCommonService;

import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * An on-demand test of an OPSB service: a run that stops after marking the service group in
 * progress must not leave the group so, or every later test of the group is refused.
 */
@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ServiceTestingManagerTest {

	@Autowired
	private ApplicationContext context;

	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * Reads the TESTSTATUS connection parameter that the measurement run writes.
	 */
	@Autowired
	private ServiceTestingHelper stHelper;

	@Autowired
	private SystemPreferencesCommonService preferences;

	@Test
	void opsbServiceWithoutServerConnectionDoesNotStayInProgress() throws InterruptedException {
		// For NE handle 8180011 this gives NE id 8180031 and port 8180021; handle 8180012 gives
		// 8180032 and 8180022.
		for (int ne = 8180011; ne <= 8180012; ne++) {
			jdbc.update("insert into node (handle, nprneid, nprcomponentneid, name, nodename) values (?, ?, ?, ?, ?)", ne, ne + 20, ne + 20, "NE-" + ne, "NODE-" + ne);
			jdbc.update("insert into ason_ne (neid, emldomid, ipaddress, version) values (?, 1, '10.0.0.1', '12.0')", ne + 20);
			jdbc.update("insert into tp (tpid, neid, ptpid, tpnativename, tpdisplaylabel, tptype, tpprimaryrate) values (?, ?, ?, '1-1-1', ?, 0, 200)", ne + 10, ne, ne + 10, "P-" + (ne + 10));
		}
		// ncgroupid 8180001 ties the connection to the OPSB group inserted next.
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, connectionstate, protectiontype, serviceconnection, "
				+ "connectiontype, connectionshape, effectiverate, creationtime, associatednprtlid, reservedby, ncgroupid) values (8180001, 'ST-8180001', 200, 9, 9, 1, 0, 8, 'ODU2', 1700000000, 0, 0, 8180001)");
		jdbc.update("insert into ncgroup (ncgroupid, ncgroupname) values (8180001, 'OPSB-8180001')");
		// Runs from port 8180021 on the first NE to port 8180022 on the second.
		jdbc.update("insert into nccomponent (nccomponentid, connectionid, srctpid, sinktpid, srcneid, sinkneid, nccomponenttype, direction) values (8180002, 8180001, 8180021, 8180022, 8180011, 8180012, 1, 2)");
		// Working and protection ports of each end are the same port.
		for (String[] port : new String[][] { { "fromWorkingPort", "8180021" }, { "fromProtectionPort", "8180021" }, { "toWorkingPort", "8180022" }, { "toProtectionPort", "8180022" } }) {
			jdbc.update("insert into connectionparameters (connectionid, connectionparametername, connectionparametervalue) values (8180001, ?, ?)", port[0], port[1]);
		}
		jdbc.update("insert into esm_n_joblist (handle, name, jobstate) values (8180003, 'st8180001', 0)");
		// The task starts as in progress; the run must move it to failure.
		jdbc.update("insert into esm_n_jobtasklist (handle, jobhandle, taskname, taskstatus) values (8180004, 8180003, 'st8180001', ?)", TASK_STATUS.INPROGRESS.ordinal());
		// The job info points at the job and task just inserted, and the map keys it by the
		// connection it tests.
		ComputeServiceTestingJobInfo job = new ComputeServiceTestingJobInfo();
		job.setJobId(8180003L);
		job.setTaskId(8180004L);
		job.setRequestId("8180005");
		job.setIsValidUser(true);
		job.setSupportedTestSignal(ServiceTestingHelper.ETHERNETIDLE);
		HashMap<Long, ComputeServiceTestingJobInfo> input = new HashMap<>();
		input.put(8180001L, job);

		jdbc.update("update sys_pref_properties set prop_value = 'true' where prop_key = 'OTN_ST'");
		// Without this reload the manager would still see OTN_ST as false.
		preferences.loadAllProperties(false);
		try {
			context.getBean(ServiceTestingManager.class).measurePRBSLatencyForConnectionList(input, "session8180001", true);
			// The run finishes in the background, so the task is polled at most 100 times at 100
			// ms, about 10 seconds, and the loop stops as soon as the status changes.
			for (int i = 0; i < 100 && jdbc.queryForObject("select taskstatus from esm_n_jobtasklist where handle = 8180004", Integer.class)
					== TASK_STATUS.INPROGRESS.ordinal(); i++) {
				Thread.sleep(100);
			}
		} finally {
			// Restored in finally so later tests do not run with service testing on.
			jdbc.update("update sys_pref_properties set prop_value = 'false' where prop_key = 'OTN_ST'");
			preferences.loadAllProperties(false);
		}

		// Task statuses are stored as enum ordinals, so the check compares against FAILURE's
		// ordinal.
		assertThat(jdbc.queryForObject("select taskstatus from esm_n_jobtasklist where handle = 8180004", Integer.class)).isEqualTo(TASK_STATUS.FAILURE.ordinal());
		assertThat(stHelper.getConnectionParameterValue(8180001L, "TESTSTATUS")).isEqualTo(ServiceTestingHelper.FAILED);
	}
}
