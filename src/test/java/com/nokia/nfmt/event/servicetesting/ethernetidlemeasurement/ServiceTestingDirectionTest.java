/*
 * Spring Boot integration tests checking that each service test's own direction drives three
 * ethernet-idle paths: the optional PM direction the helper returns, the value sent in the
 * error-insertion retrieve message, and whether the Z-end retrieve command proceeds. Each test
 * builds two requests with distinct connection ids and opposite directions through request(), so a
 * direction carried over from the first request would surface as a wrong result for the second.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.lucent.oms.xml.naInterface.Message_T;
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingRequestData;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Two service tests with different monitoring directions each work with their own direction.
 */
@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ServiceTestingDirectionTest {

	@Autowired
	private ApplicationContext context;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void ethernetIdleOptionalPmDirectionIsTheTestsOwn() {
		ServiceTestingHelper helper = context.getBean(ServiceTestingHelper.class);

		// With the custom ethernet-idle test signal and measurement "BBE", the returned direction
		// must echo whatever direction the request carries.
		assertThat(helper.getDirectionBasedOnTestType(request(8060001L, "Tx"), "BBE")).isEqualTo("Tx");
		assertThat(helper.getDirectionBasedOnTestType(request(8060002L, "Rx"), "BBE")).isEqualTo("Rx");
	}

	@Test
	void errorInsertionRetrieveAsksForTheTestsOwnDirection() {
		// The source TP below uses NE id 8060010, which matches this node handle; its
		// nprcomponentneid 8060011 in turn matches the ason_ne row.
		jdbc.update("insert into node (handle, nprcomponentneid, name) values (8060010, 8060011, 'NE-8060010')");
		jdbc.update("insert into ason_ne (neid, emldomid, ipaddress, version) values (8060011, 1, '10.0.0.1', '12.0')");

		// The expected value is "DwdmCmnClientPortTestSignalResult" followed by the
		// error-insertion monitoring direction passed in.
		assertThat(retrieveParams(8060003L, "Tx")).isEqualTo("DwdmCmnClientPortTestSignalResultTx");
		assertThat(retrieveParams(8060004L, "Rx")).isEqualTo("DwdmCmnClientPortTestSignalResultRx");
	}

	@Test
	void zEndRetrieveIsSkippedOnlyForTheTestWhoseDirectionIsTx() {
		// Tx yields 2 and Rx yields 0 from mayIProceedForDoWrite.
		assertThat(zEndDecision(8060005L, "Tx")).isEqualTo(2);
		assertThat(zEndDecision(8060006L, "Rx")).isEqualTo(0);
	}

	private String retrieveParams(long connectionId, String direction) {
		// The plain direction stays null here, so only the error-insertion monitoring direction
		// can put Tx or Rx into the message.
		ServiceTestingRequestData request = request(connectionId, null);
		request.setTestDirection("Bidirectional");
		request.setErrorInsertionMonitoringDirection(direction);
		request.setJobHandle(8060020L);
		request.setSourcePTPData(new TPData().addNEId(8060010L).addTpId(8060012L).addTpName("1/2/C1"));
		EthernetIdleInsertErrorRetrieveACmd command = new EthernetIdleInsertErrorRetrieveACmd();
		command.setObjectActedUpon(request);

		// The first argument of the mapped command is cast to the request message, and the first
		// name-value entry of its additional info is read back.
		Message_T message = (Message_T) context.getBean(EthernetIdleErrorInsertionGetterMapper.class).mapCommand(command).getArgs()[0];
		return message.getTPmgr_I_GetTPWithAdditionalInforqst().getAdditionalInfo().getGlobalDefs_NVSList_Telem(0).getValue();
	}

	private int zEndDecision(long connectionId, String direction) {
		// Taken from the context rather than built with new, so the command gets its injected
		// dependencies.
		EthernetIdleMeasurementRetInitZCmd command = context.getBean(EthernetIdleMeasurementRetInitZCmd.class);
		command.setObjectActedUpon(request(connectionId, direction));
		return command.mayIProceedForDoWrite();
	}

	/**
	 * Both connection id setters get the same id, and every request starts as a unidirectional AZ
	 * custom ethernet-idle test signal.
	 */
	private ServiceTestingRequestData request(long connectionId, String direction) {
		ServiceTestingRequestData request = new ServiceTestingRequestData();
		request.setConnectionId(connectionId);
		request.setConnectId(connectionId);
		request.setCustomServiceTesting(true);
		request.setTestType(ServiceTestingHelper.TESTSIGNAL);
		request.setSupportedTestSignal(ServiceTestingHelper.ETHERNETIDLE);
		request.setTestDirection("UnidirectionalAZ");
		request.setDirection(direction);
		return request;
	}
}
