package com.nokia.nfmt.event.servicetesting;

import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.EthernetIdleMeasurementGetterMapper;
import com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.EthernetIdleMeasurementRetrieveACmd;
import com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSBIP8ErrorMeasurementMapper;
import com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSEnableBIP8ErrorOnAEndCmd;
import com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSMeasurementSetterMapper;
import com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSTestSignalStartAendCmd;
import com.nokia.oms.ason.proxy.AbstractMapper;
import com.nokia.oms.cmd.AbstractCmd;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;

/**
 * A request whose A-end TP sits on a node that is not in the database cannot be built; the
 * mappers must say so instead of handing back a request without message or task.
 */
@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ServiceTestingRequestMapperTest {

	@Autowired
	private ApplicationContext context;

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

	private void assertNotBuilt(Class<? extends AbstractMapper> mapperType, AbstractCmd command) {
		ServiceTestingRequestData request = new ServiceTestingRequestData();
		request.setConnectionId(8010001L);
		request.setConnectId(8010001L);
		request.setSourceTPData(new TPData().addNEId(8010001L).addTpId(8010002L).addTpName("1/2/C1"));
		command.setObjectActedUpon(request);

		assertThatThrownBy(() -> context.getBean(mapperType).mapCommand(command)).isInstanceOf(NullPointerException.class);
	}
}
