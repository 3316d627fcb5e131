package com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov;

import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.GenericConnectionBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.ConnectionModifyHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.pm.OtnPMServiceImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.EQMPortProvisioningHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.OtnTpServicesKafkaProxy;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.services.connections.modifier.ConnectionModifyServiceImpl;
import com.lucent.oms.nwc.pm.OtnPMServices;
import com.nokia.nfmt.client.apiutil.ObjectWrappingDynamicProxy;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The server's TP and PM services as the connection helpers inject them by name (proxies that
 * hand each call through the gateway, objectWrappingDynamicProxy, to the server), and the EQM port
 * provisioning helper; the connection modify service with its helper.
 */
@Configuration
public class ConnectionServiceBeans {

	/**
	 * Registered as otnTpService because the connection helpers inject it by that name; renaming
	 * the bean breaks their lookup.
	 */
	@Bean("otnTpService")
	public OtnTpServicesKafkaProxy otnTpService(@Qualifier("objectWrappingDynamicProxy") ObjectWrappingDynamicProxy proxy) {
		return new OtnTpServicesKafkaProxy(proxy);
	}

	/** The port provisioning of MDL and EQM ports; the EQM services it takes are optional. */
	@Bean("eqmPortProvisioningHelper")
	public EQMPortProvisioningHelper eqmPortProvisioningHelper() {
		return new EQMPortProvisioningHelper();
	}

	/**
	 * Created as OtnPMServiceImpl but injected into connectionModifyHelper as OtnPMServices
	 * through this name, so the two names must match.
	 */
	@Bean("otnPMServices")
	public OtnPMServiceImpl otnPMServices(@Qualifier("objectWrappingDynamicProxy") ObjectWrappingDynamicProxy proxy) {
		return new OtnPMServiceImpl(proxy);
	}

	/** The connection modify service; its helper reads and writes through the connection browser and its DAO. */
	@Bean("connectionModifyService")
	public ConnectionModifyServiceImpl connectionModifyService(ConnectionModifyHelper connectionModifyHelper,
			@Qualifier("otnConnBrowserJdbcDao") GenericConnectionBrowserJdbcDao otnConnBrowserJdbcDao) {
		// Setter injection. The helper and the DAO are both set before the service is returned,
		// and the DAO is chosen by the otnConnBrowserJdbcDao qualifier.
		ConnectionModifyServiceImpl service = new ConnectionModifyServiceImpl();
		service.setConnHelper(connectionModifyHelper);
		service.setConnBrowserDao(otnConnBrowserJdbcDao);
		return service;
	}

	@Bean("connectionModifyHelper")
	public ConnectionModifyHelper connectionModifyHelper(@Qualifier("otnConnBrowser") NetworkConnectionBrowser otnConnBrowser,
			@Qualifier("otnConnBrowserJdbcDao") GenericConnectionBrowserJdbcDao otnConnBrowserJdbcDao,
			@Qualifier("otnPMServices") OtnPMServices otnPMServices) {
		// The helper receives the same otnConnBrowserJdbcDao bean as the service, so both work on
		// one DAO.
		ConnectionModifyHelper helper = new ConnectionModifyHelper();
		helper.setConnBrowser(otnConnBrowser);
		helper.setConnBrowserDao(otnConnBrowserJdbcDao);
		helper.setOtnPMServices(otnPMServices);
		return helper;
	}
}
