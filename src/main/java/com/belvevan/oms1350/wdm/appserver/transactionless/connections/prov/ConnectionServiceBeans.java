package com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov;

import com.belvevan.oms1350.wdm.appserver.helpers.pm.OtnPMServiceImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.EQMPortProvisioningHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.OtnTpServicesKafkaProxy;
import com.nokia.nfmt.client.apiutil.ObjectWrappingDynamicProxy;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The server's TP and PM services as the connection helpers inject them by name (proxies that
 * hand each call through the gateway, objectWrappingDynamicProxy, to the server), and the EQM port
 * provisioning helper.
 */
@Configuration
public class ConnectionServiceBeans {

	@Bean("otnTpService")
	public OtnTpServicesKafkaProxy otnTpService(@Qualifier("objectWrappingDynamicProxy") ObjectWrappingDynamicProxy proxy) {
		return new OtnTpServicesKafkaProxy(proxy);
	}

	/** The port provisioning of MDL and EQM ports; the EQM services it takes are optional. */
	@Bean("eqmPortProvisioningHelper")
	public EQMPortProvisioningHelper eqmPortProvisioningHelper() {
		return new EQMPortProvisioningHelper();
	}

	@Bean("otnPMServices")
	public OtnPMServiceImpl otnPMServices(@Qualifier("objectWrappingDynamicProxy") ObjectWrappingDynamicProxy proxy) {
		return new OtnPMServiceImpl(proxy);
	}
}
