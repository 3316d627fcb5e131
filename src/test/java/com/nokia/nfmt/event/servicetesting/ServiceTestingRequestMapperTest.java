/*
 * Covers two paths of the service testing mappers. In the first, mapCommand must throw when the
 * request's A-end NE has no node row, rather than return an incomplete request. In the second,
 * mapFailedResponse is given a request whose answer failed, and the test checks which trails and
 * tasks it changes. The helpers share fixed ids: mapFailure gives each command task 8070051, and
 * that task's parent 8070043 equals the job handle in failingRequest.
 */
package com.nokia.nfmt.event.servicetesting;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS.TASK_STATUS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationResponseContext;
import com.belvevan.oms1350.wdm.WdmApplication;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.ErrorInsertionMonitoringMeasurementSetterMapper;
import com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.EthernetIdleMeasurementGetterMapper;
import com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.EthernetIdleMeasurementRetrieveACmd;
import com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.EthernetIdleMeasurementSetterMapper;
import com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.EthernetIdleTestSignalMonitorAendCmd;
import com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.FecUcbGetterMapper;
import com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.FecUcbRetInitACmd;
import com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.PrimaryStateToMaintanenceAEndCmd;
import com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.DisableTrailTraceMismatchMonitoringCmd;
import com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSBIP8ErrorMeasurementMapper;
import com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSEnableBIP8ErrorOnAEndCmd;
import com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSMeasurementSetterMapper;
import com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSTestSignalStartAendCmd;
import com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSTrailTraceMonitorSetterMapper;
import com.nokia.oms.ason.proxy.AbstractMapper;
import com.nokia.oms.cmd.AbstractCmd;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * A request whose A-end TP sits on a node that is not in the database cannot be built; the
 * mappers must say so instead of handing back a request without message or task. A failed answer
 * touches only the trail and the tasks of the command it answers.
 */
@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ServiceTestingRequestMapperTest {

	@Autowired
	private ApplicationContext context;

	@Autowired
	private JdbcTemplate jdbc;

	@Autowired
	private ServiceTestingHelper stHelper;

	@Test
	void ethernetIdleRetrieveOnAMissingNodeIsNotReturnedEmpty() {
		assertNotBuilt(EthernetIdleMeasurementGetterMapper.class, new EthernetIdleMeasurementRetrieveACmd());
	}

	@Test
	void bip8EnableOnAMissingNodeIsNotReturnedEmpty() {
		assertNotBuilt(PSSPRBSBIP8ErrorMeasurementMapper.class, new PSSPRBSEnableBIP8ErrorOnAEndCmd());
	}

	@Test
	void prbsTestSignalStartOnAMissingNodeIsNotReturnedEmpty() {
		assertNotBuilt(PSSPRBSMeasurementSetterMapper.class, new PSSPRBSTestSignalStartAendCmd());
	}

	@Test
	void errorMonitoringEnableOnAMissingNodeIsNotReturnedEmpty() {
		// This mapper and command pair is also run through the failure path below.
		assertNotBuilt(ErrorInsertionMonitoringMeasurementSetterMapper.class, new EthernetIdleTestSignalMonitorAendCmd());
	}

	@Test
	void portStateToMaintenanceOnAMissingNodeIsNotReturnedEmpty() {
		assertNotBuilt(EthernetIdleMeasurementSetterMapper.class, new PrimaryStateToMaintanenceAEndCmd());
	}

	@Test
	void fecUcbFailureFailsOnlyTheTrailItsCommandClaimed() {
		// The connection id sets which task the failure path must leave alone; 8070041 has no task
		// row here.
		ServiceTestingRequestData request = failingRequest(8070041L);
		request.setSupportedTestSignal(ServiceTestingHelper.ETHERNETIDLE);
		Map<Long, List<TPData>> trails = new LinkedHashMap<>();
		// Two trails with two TPs each; only the first is claimed by the command.
		trails.put(8070045L, List.of(new TPData().addTpId(8070046L), new TPData().addTpId(8070047L)));
		trails.put(8070048L, List.of(new TPData().addTpId(8070049L), new TPData().addTpId(8070050L)));
		request.setTrailConnIdMap(trails);
		// The key joins test id, trail id and first TP id: 8070040, 8070045 and 8070046 claim the
		// first trail.
		ServiceTestingHelper.getTrailIdReqMap().put("8070040_8070045_8070046", "0");

		mapFailure(FecUcbGetterMapper.class, new FecUcbRetInitACmd(), request);
		// The map is static, so the entry is removed to keep it out of later tests.
		ServiceTestingHelper.getTrailIdReqMap().remove("8070040_8070045_8070046");

		assertThat(stHelper.getConnectionParameterValue(8070045L, "TESTSTATUS")).isEqualTo(ServiceTestingHelper.FAILED);
		// The unclaimed trail must get no TESTSTATUS at all.
		assertThat(stHelper.getConnectionParameterValue(8070048L, "TESTSTATUS")).isNull();
	}

	@Test
	void failedSetTpAnswerLeavesTheTaskWhoseHandleIsTheConnectionId() {
		// Runs the same check for each of three setter mappers.
		assertConnectionTaskLeft(PSSPRBSTrailTraceMonitorSetterMapper.class, new DisableTrailTraceMismatchMonitoringCmd());
		assertConnectionTaskLeft(ErrorInsertionMonitoringMeasurementSetterMapper.class, new EthernetIdleTestSignalMonitorAendCmd());
		assertConnectionTaskLeft(EthernetIdleMeasurementSetterMapper.class, new PrimaryStateToMaintanenceAEndCmd());
	}

	private void assertConnectionTaskLeft(Class<? extends AbstractMapper> mapperType, AbstractCmd command) {
		// Deleting first lets every call start again from one in-progress row.
		jdbc.update("delete from esm_n_jobtasklist where handle = 8070031");
		// Handle 8070031 equals the connection id given to failingRequest, but not the command's
		// own task handle 8070051.
		jdbc.update("insert into esm_n_jobtasklist (handle, taskname, taskstatus) values (8070031, 'other8070031', ?)",
				TASK_STATUS.INPROGRESS.ordinal());

		mapFailure(mapperType, command, failingRequest(8070031L));

		// as() names the mapper in the failure message, since one test checks three mappers.
		assertThat(jdbc.queryForObject("select taskstatus from esm_n_jobtasklist where handle = 8070031", Integer.class))
				.as(mapperType.getSimpleName()).isEqualTo(TASK_STATUS.INPROGRESS.ordinal());
	}

	/**
	 * Builds a request with fixed ids; the job handle 8070043 matches the parent id of the task
	 * that mapFailure attaches.
	 */
	private ServiceTestingRequestData failingRequest(long connectionId) {
		ServiceTestingRequestData request = new ServiceTestingRequestData();
		request.setConnectionId(connectionId);
		request.setConnectId(8070042L);
		request.setTestId(8070040L);
		request.setJobHandle(8070043L);
		request.setJobId(8070044L);
		return request;
	}

	/**
	 * Attaches a task with handle 8070051 under parent 8070043 and hands the mapper an empty
	 * response context as the failed answer.
	 */
	private void mapFailure(Class<? extends AbstractMapper> mapperType, AbstractCmd command, ServiceTestingRequestData request) {
		TaskInfo task = new TaskInfo();
		task.setHandle(8070051L);
		task.setParentId(8070043L);
		command.setInitialTaskInfo(task);
		command.setObjectActedUpon(request);
		context.getBean(mapperType).mapFailedResponse(command, new AsyncOperationResponseContext());
	}

	/**
	 * NE 8010001 has no node row, so the request cannot be built.
	 */
	private void assertNotBuilt(Class<? extends AbstractMapper> mapperType, AbstractCmd command) {
		ServiceTestingRequestData request = new ServiceTestingRequestData();
		request.setConnectionId(8010001L);
		request.setConnectId(8010001L);
		request.setSourceTPData(new TPData().addNEId(8010001L).addTpId(8010002L).addTpName("1/2/C1"));
		// The physical TP is the same object as the TP, so both name the missing NE.
		request.setSourcePTPData(request.getSourceTPData());
		command.setObjectActedUpon(request);

		// The missing node must surface as a NullPointerException rather than an empty request.
		assertThatThrownBy(() -> context.getBean(mapperType).mapCommand(command)).isInstanceOf(NullPointerException.class);
	}
}
