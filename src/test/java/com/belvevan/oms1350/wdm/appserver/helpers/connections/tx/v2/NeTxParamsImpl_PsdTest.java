/*
 * Plain unit tests of NeTxParamsImpl_Psd.populateDSR on a Provisionable whose service rate,
 * current connection, A1 endpoint and parameter list are set by hand. They check the names of the
 * parameters produced, and that a FlexClientRate connection changes the Provisionable's service
 * rate.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SignalType;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class NeTxParamsImpl_PsdTest {

	@Test
	void aDsrConnectionWhoseCurrentRateIsTheFlexClientRateGetsTheOduflexEntriesAndThatServiceRate() {
		TPData tp = new TPData();
		tp.setSignalType("10GbE");
		NetworkConnection nc = new NetworkConnection();
		// The current connection's effective rate FlexClientRate overrides the 10GbE service rate
		// set below. populateDSR then adds container and bandwidth entries and sets the service
		// rate to FlexClientRate.
		nc.setEffectiveRate("FlexClientRate");
		Provisionable prov = new Provisionable();
		prov.setServicerate(Wdm_SignalType.Wdm_SignalType_10GbE);
		prov.setCurrentNc(nc);
		prov.setTP_A1(tp);
		prov.setTransmissionParameters(new ArrayList<>());

		List<NeTxParameter> list = new NeTxParamsImpl_Psd(prov, tp).populateDSR();

		assertThat(list).extracting(NeTxParameter::getName).contains("container", "bandwidth");
		assertThat(prov.getServicerate()).isEqualTo(Wdm_SignalType.Wdm_SignalType_FlexClientRate);
	}

	@Test
	void aDsrConnectionOf10GbEGetsThePsd10GbESignalTypeAndItsContainer() {
		TPData tp = new TPData();
		tp.setSignalType("10GbE");
		// With no current connection, the 10GbE rate alone decides: three signalType entries and
		// then a container, in exactly that order.
		Provisionable prov = new Provisionable();
		prov.setServicerate(Wdm_SignalType.Wdm_SignalType_10GbE);
		prov.setTP_A1(tp);
		prov.setTransmissionParameters(new ArrayList<>());

		List<NeTxParameter> list = new NeTxParamsImpl_Psd(prov, tp).populateDSR();

		assertThat(list).extracting(NeTxParameter::getName).containsExactly("signalType", "signalType", "signalType", "container");
	}
}
