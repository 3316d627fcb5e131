/*
 * Holds a handle to the shared WdmCorbaInterfaceImpl, obtained when OmsAppProperties is injected,
 * and after construction hands it the asonEventBus bean from the application context.
 */
package com.belvevan.oms1350.wdm.appserver.corba;

import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.google.common.eventbus.EventBus;
import com.nokia.nfmt.util.AppContextProvider;

import jakarta.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WdmCorbaInterfaceProxyImpl implements WdmCorbaInterface {

	static final Logger log = LoggerFactory.getLogger(WdmCorbaInterfaceProxyImpl.class.getName());
	AppContextProvider appProvider;

	WdmCorbaInterface _serverHandle;
	OmsAppProperties _props;

	public void setOmsAppProperties(OmsAppProperties p) {
		this._props = p;

		// appProvider must already be set, since its context is passed to getInstance; any failure
		// is logged and leaves the handle null.
		try {
			this._serverHandle = WdmCorbaInterfaceImpl.getInstance(p, appProvider.getApplicationContext());
		} catch (Exception ee) {
			log.error("CorbaInterfaceProxyImpl ** exception", ee);
		}
	}

	public OmsAppProperties getOmsAppProperties() {
		return this._props;
	}

	public AppContextProvider getAppProvider() {
		return appProvider;
	}

	public void setAppProvider(AppContextProvider appProvider) {
		this.appProvider = appProvider;
	}

	@PostConstruct
	public void getHandlesOfBeans() {
		EventBus eventBus = getAppProvider().getApplicationContext().getBean("asonEventBus", EventBus.class);

		// Skipped when the handle is null, so the bus is only registered if the setter succeeded.
		if (this._serverHandle instanceof WdmCorbaInterfaceImpl) {
			((WdmCorbaInterfaceImpl) this._serverHandle).initializeEventBus(eventBus);
		}

	}
}
