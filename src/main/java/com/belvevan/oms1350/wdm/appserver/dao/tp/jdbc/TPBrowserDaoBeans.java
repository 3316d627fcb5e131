/*
 * Wires the OTN termination point browser: otnTpBrowserHelper wraps the TP browser DAO, and
 * otnTpBrowser combines that helper with the NE browser helper. Spring creates the helper first
 * because the service method takes it as a parameter.
 */
package com.belvevan.oms1350.wdm.appserver.dao.tp.jdbc;

import com.belvevan.oms1350.wdm.appserver.helpers.ne.NEBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.services.tp.browser.TPBrowserService;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The termination point browser service and its helper on the TP browser DAO.
 */
@Configuration
public class TPBrowserDaoBeans {

	@Bean("otnTpBrowserHelper")
	public TPBrowserHelper otnTpBrowserHelper(TPBrowserJdbcDao otnTpBrowserDao) {
		TPBrowserHelper helper = new TPBrowserHelper();
		helper.setTpBrowserDao(otnTpBrowserDao);
		return helper;
	}

	/**
	 * The qualifiers select beans by name, so a second TPBrowserHelper or NEBrowserHelper in the
	 * context does not make injection ambiguous.
	 */
	@Bean("otnTpBrowser")
	public TPBrowserService otnTpBrowser(@Qualifier("otnTpBrowserHelper") TPBrowserHelper otnTpBrowserHelper,
			@Qualifier("otnNeBrowserHelper") NEBrowserHelper otnNeBrowserHelper) {
		TPBrowserService browser = new TPBrowserService();
		browser.setHelper(otnTpBrowserHelper);
		browser.setNeHelper(otnNeBrowserHelper);
		return browser;
	}
}
