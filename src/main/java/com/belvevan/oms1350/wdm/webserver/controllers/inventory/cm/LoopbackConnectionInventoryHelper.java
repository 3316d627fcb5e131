/*
 * Builds the loopback-connection inventory response for a REST request. getLoopbackList turns an
 * optional NE, NPR NE or NPR node id into a name filter. It asks the injected connection browser
 * for the matching loopback connections and can narrow them to a list of connection ids. It then
 * maps them to row maps inside a ConnectionInventoryResponse. Client address, host, user and URL
 * are read from the request returned by the base helper's getHttpRequest, so lookups must run
 * while that request is available and after setBrowser has run.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.LoopBackConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.LoopBackNetworkConnection;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.BaseInventoryHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.LoopbackConnectionObjectHelper;

import jakarta.servlet.ServletException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class LoopbackConnectionInventoryHelper extends BaseInventoryHelper {

	/**
	 * Set only by setBrowser; every lookup in this class reads it through getBrowser.
	 */
	ConnectionBrowser browser;
	protected static final Logger	logger = LoggerFactory.getLogger( "LoopbackConnectionInventoryHelper" );

	static boolean useFakeDataOnly = false;
	
	/**
	 * Builds a browser request from the filter and request id and returns the browser's loopback
	 * list as is; narrowing by connection id happens in getLoopbackList.
	 */
	public List<LoopBackNetworkConnection> findLoopBackConnections(NamedFilter nameFilter, long newRequestId) 
	{
		String url = this.getHttpRequest().getRequestURL().toString();
		logger.debug("ConnectionInventoryController.findLoopBackConnections(): URL = %s", url);

		ConnectionBrowser browser = getBrowser();

		ConnectionBrowserRequest req = generateRequest(nameFilter,newRequestId);

		List<LoopBackNetworkConnection> cList = invokeConnectionBrowserMethodForList(browser, req).getLoopBackConnections();
		
		return cList;
	}

	public ConnectionBrowser getBrowser() {
		return browser;
	}

	/**
	 * Sets at most one filter, by precedence: ne beats nprNe, which beats nprNode. For example, ne
	 * "12" with nprNode "7" gives only neidlist=12. With all three null the filter is empty, which
	 * is what the single-argument getLoopbackList sends.
	 */
	public NamedFilter getLoopbackFilterParams(String ne, String nprNe,String nprNode) {
		NamedFilter namedFilter = new NamedFilter();
		if (ne != null) {
			namedFilter.addFilter("neidlist", ne);
		} else if (nprNe != null) {
			namedFilter.addFilter("nprneidlist", nprNe);
		} else if (nprNode != null) {
			namedFilter.addFilter("nprnodeidlist", nprNode);
		}
		return namedFilter;
	}
		
	/**
	 * No NE or node filter, so the browser returns every loopback connection and only the connIds
	 * narrowing applies.
	 */
	public ConnectionInventoryResponse getLoopbackList(String connIds,long newRequestId) throws ServletException, IOException {
		return getLoopbackList(null, null, null,connIds,newRequestId);
	}
		 
	public ConnectionInventoryResponse getLoopbackList(String ne, String nprNe, String nprNode,String connIds,long newRequestId)
			throws ServletException, IOException {
		
		NamedFilter filter = getLoopbackFilterParams(ne, nprNe, nprNode);
		List<LoopBackNetworkConnection> conns = findLoopBackConnections(filter, newRequestId);
		
		// Null connIds keeps every connection; otherwise only those whose NC id is in the parsed
		// id set remain.
		if (connIds != null) {
			conns = filterConnsById(conns, connIds);
		}	
		
		// Only when the mom_setup environment variable equals "true", ignoring case, are the NC
		// ids of the remaining connections sent to the browser to get NMS names keyed by NC id;
		// otherwise the map passed to the mapper stays empty.
		String momServer  = System.getenv("mom_setup");
   	    logger.info("momServer {} ",momServer);
   	    Map<Long,String> nmsNamelist = new HashMap<Long,String>();
   	    if(momServer!=null && momServer.equalsIgnoreCase("true")) {
   	    		List<Long> ncIdlist = conns.stream().map(c1 -> c1.getNcId()).collect(Collectors.toList());
   	    		nmsNamelist = getBrowser().getNMSNameForNCID(ncIdlist);
   	    }
		
		LoopbackConnectionObjectHelper objHelper = new LoopbackConnectionObjectHelper();
		ArrayList<Map<String,String>> listObjs = objHelper.mapConnectionData(conns,connIds,nmsNamelist);
		
		ConnectionInventoryResponse ci_rsp = new ConnectionInventoryResponse();
		
		ci_rsp.setItems(listObjs);

		String url = this.getHttpRequest().getRequestURI();
		logger.debug(">>> URI[%s] returning %s objs, using CIresponse obj %n", url, listObjs.size());
		
		return ci_rsp;
	}
	
	/**
	 * The id string is parsed by the base class's parseStringIdsToSetOfLongs; the result is a new
	 * list that keeps the input order.
	 */
	private List<LoopBackNetworkConnection> filterConnsById(List<LoopBackNetworkConnection> conns, String connIdsAsStr) {

		Set<Long> connIds = this.parseStringIdsToSetOfLongs(connIdsAsStr);

		List<LoopBackNetworkConnection> filteredConns = 
				conns.stream().
				filter( c -> connIds.contains(c.getNcId()) ).
				collect( Collectors.toList() );
		
		return filteredConns;
	}


	/**
	 * Client location, name and user come from the remote address, host and user of the current
	 * HTTP request; the request id, this class's logger and the filter are copied in unchanged.
	 */
	public ConnectionBrowserRequest generateRequest(NamedFilter nameFilter,long newRequestId) {
		
		ConnectionBrowserRequest req = new ConnectionBrowserRequest();

		req.setClientLocation(this.getHttpRequest().getRemoteAddr());
		req.setClientName(this.getHttpRequest().getRemoteHost());
		req.setClientUser(this.getHttpRequest().getRemoteUser());
				
		req.setRequestId(newRequestId);
		req.setLog(logger);
		req.setNamedFilter(nameFilter);
		
		return req;
	}
	
	/**
	 * findLoopBackConnections reaches the browser only through this protected method, so an
	 * override changes where the loopback list comes from.
	 */
	protected LoopBackConnectionBrowserResponse invokeConnectionBrowserMethodForList(ConnectionBrowser browser, ConnectionBrowserRequest req) {
		return browser.getAllLoopBackConnections(req);
	}

	/**
	 * Spring injects the ConnectionBrowser bean qualified "otnConnBrowser".
	 */
	@Qualifier("otnConnBrowser")
	@Autowired
	public void setBrowser(ConnectionBrowser otnConnBrowser) {
		browser = otnConnBrowser;
	}

}
