/*
 * Holds a GenericConnectionBrowserJdbcDao and an NEBrowser, each read and written only through its
 * own getter and setter; both start null until set.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.GenericConnectionBrowserJdbcDao;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OchTrailConnListServiceHelper extends WdmCorbaBeanPropertiesImpl {
	static final Logger DEFAULT_LOG = LoggerFactory
			.getLogger(OchTrailConnListServiceHelper.class);
	/**
	 * Logs under the fixed name interface.log rather than under the class name.
	 */
	static final Logger INTERFACE_LOG = LoggerFactory.getLogger("interface.log");

	private GenericConnectionBrowserJdbcDao otnConnBrowserJdbcDao = null;
	private NEBrowser neBrowser = null;

	public GenericConnectionBrowserJdbcDao getOtnConnBrowserJdbcDao() {
		return otnConnBrowserJdbcDao;
	}

	public void setOtnConnBrowserJdbcDao(
			GenericConnectionBrowserJdbcDao otnConnBrowserJdbcDao) {
		this.otnConnBrowserJdbcDao = otnConnBrowserJdbcDao;
	}
	
	public void setOtnNEBrowser(NEBrowser c) {
		neBrowser = c;
	}

	public NEBrowser getOtnNEBrowser() {
		return neBrowser;
	}
}
