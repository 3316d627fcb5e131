/*
 * Spring service bean that answers topology queries by handing each one to a new
 * NbiRetrieveTopologyHelper. Its three collaborators, a connection browser, its JDBC DAO and a TP
 * browser, are injected by qualifier name through setters. They are read back through the getters
 * and copied into the helper before each query runs, so the service keeps no per-request state of
 * its own. It also implements WdmServiceProvider, whose name check consults the map field.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.topology;

import com.belvevan.oms1350.common.message.OtnChannelListMessage;
import com.belvevan.oms1350.wdm.appserver.channel.WdmServiceProvider;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.GenericConnectionBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.helpers.topology.NbiRetrieveTopologyHelper;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.services.tp.browser.TPBrowserService;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.topology.TopologyService;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiTopoResponse;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class TopologyServiceImpl extends WdmCorbaBeanPropertiesImpl implements WdmServiceProvider, TopologyService {

	// Logger
	final static Logger log = LoggerFactory.getLogger(TopologyServiceImpl.class);

	// Names of the services supported by this provider
	HashMap<String, String> map = new HashMap<String,String>();

	@Override
	public boolean isSupportedServiceName(String serviceName) {
		// The answer depends solely on which keys are present in map, matched exactly as HashMap
		// keys.
		return map.containsKey(serviceName);
	}

	@Override
	public WdmResponse handle(String serviceName, OtnChannelListMessage envelope) {
		return null;
	}

	// It is the source of data for this business impl
	NetworkConnectionBrowser otnConnBrowser = null;

	/**
	 * Sets the otn connection browser.
	 *
	 * @param otnConnBrowser the new otn conn browser
	 */
	@Autowired
	@Qualifier("otnConnBrowser")
	public void setOtnConnBrowser(NetworkConnectionBrowser otnConnBrowser) {
		this.otnConnBrowser = otnConnBrowser;
	}

	/**
	 * Gets the otn conn browser.
	 *
	 * @return the otn conn browser
	 */
	public NetworkConnectionBrowser getOtnConnBrowser() {
		return otnConnBrowser;
	}

	/**
	 * DAO injected under the qualifier otnConnBrowserJdbcDao and passed on to every helper built
	 * here.
	 */
	GenericConnectionBrowserJdbcDao otnConnBrowserJdbcDao;

	public GenericConnectionBrowserJdbcDao getOtnConnBrowserJdbcDao() {
		return otnConnBrowserJdbcDao;
	}

	@Autowired
	@Qualifier("otnConnBrowserJdbcDao")
	public void setOtnConnBrowserJdbcDao(GenericConnectionBrowserJdbcDao otnConnBrowserJdbcDao) {
		this.otnConnBrowserJdbcDao = otnConnBrowserJdbcDao;
	}

	/**
	 * TP browser injected under the qualifier otnTpBrowser; only the all-links and link-details
	 * queries pass it to their helper.
	 */
	TPBrowserService tpBrowser = null;

	public TPBrowserService getTpBrowser() {
		return tpBrowser;
	}

	@Autowired
	@Qualifier("otnTpBrowser")
	public void setTpBrowser(TPBrowserService tpBrowser) {
		this.tpBrowser = tpBrowser;
	}

	/*
	 * (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.topology.TopologyService#getAllTopologicalLinks(com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest, java.lang.String, java.util.Map)
	 */
	@Override
	public NbiTopoResponse getAllTopologicalLinks(WdmRequest hdr, String includeInternalLinks, Map<String, String> filterParams) {
		// A fresh helper is created per call, and its dependencies must be set before the query
		// method runs, since it gets them from nowhere else here.
		NbiRetrieveTopologyHelper helper = new NbiRetrieveTopologyHelper();
		// Set impl dependencies
		helper.setOtnConnBrowser(getOtnConnBrowser());
		helper.setOtnConnBrowserJdbcDao(getOtnConnBrowserJdbcDao());
		helper.setTpBrowser(getTpBrowser());

		// includeInternalLinks and filterParams are passed through unchanged, and the helper
		// decides how to read them.
		return helper.getAllTopologicalLinks(hdr, includeInternalLinks, filterParams);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.topology.TopologyService#
	 *  getTopologicalLinkDetails(com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest, java.lang.String)
	 */
	@Override
	public NbiTopoResponse getTopologicalLinkDetails(WdmRequest hdr, String tlId) {
		// Same wiring as getAllTopologicalLinks, then a lookup of one link by its tlId.
		NbiRetrieveTopologyHelper helper = new NbiRetrieveTopologyHelper();
		// Set impl dependencies
		helper.setOtnConnBrowser(getOtnConnBrowser());
		helper.setOtnConnBrowserJdbcDao(getOtnConnBrowserJdbcDao());
		helper.setTpBrowser(getTpBrowser());

		return helper.getTopologicalLinkDetails(hdr, tlId);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.topology.TopologyService#getTopologicalLinkbyNprTlid(com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest, java.lang.String)
	 */
	@Override
	public NbiTopoResponse getTopologicalLinkbyNprTlid(WdmRequest hdr, String nprTlId) { 
		// Only the connection browser and its DAO are set here; the TP browser is not passed for
		// the lookup by nprTlId.
		NbiRetrieveTopologyHelper helper = new NbiRetrieveTopologyHelper();
		// Set impl dependencies
		helper.setOtnConnBrowser(getOtnConnBrowser());
		helper.setOtnConnBrowserJdbcDao(getOtnConnBrowserJdbcDao());

		return helper.getTopologicalLinkbyNprTlid(hdr, nprTlId);
	}

}
