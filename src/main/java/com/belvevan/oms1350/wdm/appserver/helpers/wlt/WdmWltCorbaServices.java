package com.belvevan.oms1350.wdm.appserver.helpers.wlt;

import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaInterface;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.currentRoute.AsonCurrentRouteService;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;

public class WdmWltCorbaServices {

	private AsonCurrentRouteService asonService;
	private NetworkConnectionBrowser connBrowser;
	private WdmI18nMessageFactory i18nMessageFactory;
	private WdmCorbaInterface wdmCorbaInterface;

	public void setAsonService(AsonCurrentRouteService asonService) {
		this.asonService = asonService;
	}

	public void setConnBrowser(NetworkConnectionBrowser connBrowser) {
		this.connBrowser = connBrowser;
	}

	public void setI18nMessageFactory(WdmI18nMessageFactory i18nMessageFactory) {
		this.i18nMessageFactory = i18nMessageFactory;
	}

	public void setWdmCorbaInterface(WdmCorbaInterface wdmCorbaInterface) {
		this.wdmCorbaInterface = wdmCorbaInterface;
	}
}
