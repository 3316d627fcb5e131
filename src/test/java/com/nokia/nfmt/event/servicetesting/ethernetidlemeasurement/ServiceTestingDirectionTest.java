package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingRequestData;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;

/**
 * Two service tests with different monitoring directions each work with their own direction.
 */
@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ServiceTestingDirectionTest {

	@Autowired
	private ApplicationContext context;

	@Test
	void ethernetIdleOptionalPmDirectionIsTheTestsOwn() {
		ServiceTestingHelper helper = context.getBean(ServiceTestingHelper.class);

		assertThat(helper.getDirectionBasedOnTestType(request(8060001L, "Tx"), "BBE")).isEqualTo("Tx");
		assertThat(helper.getDirectionBasedOnTestType(request(8060002L, "Rx"), "BBE")).isEqualTo("Rx");
	}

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
