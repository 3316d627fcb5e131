/*
 * Test of the OTN signal path service: a channel power request for an NE that the node tables do
 * not hold must fail with the message "Power data retrieval failed".
 */
package com.belvevan.oms1350.wdm.appserver.helpers.signalpath;

import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.signalPath.SignalPathRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.signalPath.SignalPathService;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathNEInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SignalPathPowerDataHelperTest {

	@Autowired
	@Qualifier("otnSignalPathService")
	private SignalPathService signalPathService;

	/** A power request whose NE is not in the node tables fails as a power data retrieval, not on the empty result. */
	@Test
	void reportsAFailedPowerFetchAsSuch() {
		SignalPathNEInfo ne = new SignalPathNEInfo();
		ne.setNeName("NE-8170001");
		ne.setMeType("NetconfNE");
		ne.setSpTpList(new ArrayList<>());
		SignalPathRequest req = new SignalPathRequest();
		// The request type is 4, and the only NE has an empty TP list and a name that no node row
		// carries.
		req.setRequestType(4);
		req.setSignalPathObjects(new ArrayList<>(List.of(ne)));

		// hasMessage compares the whole message, so any other failure text, such as one raised on
		// the empty result, fails the test.
		assertThatThrownBy(() -> signalPathService.getSignalPathWithChannelPower(req)).hasMessage("Power data retrieval failed");
	}
}
