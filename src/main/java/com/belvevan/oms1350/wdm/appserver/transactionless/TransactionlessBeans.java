package com.belvevan.oms1350.wdm.appserver.transactionless;

import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaInterfaceProxyImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.CardCapabilityGuiServicesFactoryImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.tcm.OtnTCMTPServiceImpl;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.nokia.nfmt.client.apiutil.GatewayClientAdapter;
import com.nokia.nfmt.client.apiutil.ObjectWrappingDynamicProxy;
import com.nokia.nfmt.util.AppContextProvider;

import java.util.concurrent.Executor;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * The beans of the request-channel services that are built by hand: the handle to the servers
 * (WdmCorbaInterface), the TCM termination point server's proxy, the card capability factory of
 * the GUI context and the executor of the latency measurements.
 */
@Configuration
public class TransactionlessBeans {

	@Bean("appContextProvider")
	public AppContextProvider appContextProvider() {
		return new AppContextProvider();
	}

	/** The context provider is set first: setting the properties builds the server handle with it. */
	@Bean("WdmCorbaInterface")
	public WdmCorbaInterfaceProxyImpl wdmCorbaInterface(AppContextProvider appContextProvider,
			@Qualifier("OmsAppProperties") OmsAppProperties omsAppProperties) {
		WdmCorbaInterfaceProxyImpl corba = new WdmCorbaInterfaceProxyImpl();
		corba.setAppProvider(appContextProvider);
		corba.setOmsAppProperties(omsAppProperties);
		return corba;
	}

	/** Calls go through the gateway's client adapter to the TCM termination point server. */
	@Bean("otnTCMTPService")
	public OtnTCMTPServiceImpl otnTCMTPService() {
		// The adapter is set before the proxy reaches the service, so the service never holds a
		// proxy without one.
		ObjectWrappingDynamicProxy proxy = new ObjectWrappingDynamicProxy();
		proxy.setAdapter(new GatewayClientAdapter());
		return new OtnTCMTPServiceImpl(proxy);
	}

	@Bean("guiCtxCardCapabilityFactory")
	public CardCapabilityGuiServicesFactoryImpl guiCtxCardCapabilityFactory() {
		return new CardCapabilityGuiServicesFactoryImpl();
	}

	/**
	 * With defaultCandidate false, this executor is not chosen for a plain Executor injection
	 * point by type alone. It is injected only where asked for by its name or qualifier. Core and
	 * max pool size are both 5, so at most five latency tasks run at once and further tasks wait
	 * in the queue.
	 */
	@Bean(name = "latencyMsrmentHandlingExecutor", defaultCandidate = false)
	public Executor latencyMsrmentHandlingExecutor() {
		ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
		executor.setThreadNamePrefix("latency-");
		executor.setCorePoolSize(5);
		executor.setMaxPoolSize(5);
		return executor;
	}
}
