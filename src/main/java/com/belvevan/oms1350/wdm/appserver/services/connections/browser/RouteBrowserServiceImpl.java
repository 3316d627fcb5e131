/*
 * Serves route browser queries as the Spring bean RouteBrowser. Each query method picks a logger,
 * writes the request at debug level, then passes its arguments unchanged to
 * RouteBrowserServiceHelper and returns the helper's response. A helper exists from construction
 * onward, so the class also works when created outside Spring.
 */
package com.belvevan.oms1350.wdm.appserver.services.connections.browser;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.RouteBrowserServiceHelper;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("RouteBrowser")
public class RouteBrowserServiceImpl implements RouteBrowser{
	private RouteBrowserServiceHelper routeBrowserHelper;

	/**
	 * Builds a default helper so the field is not null before wiring. The autowired setter later
	 * replaces it with the Spring-managed bean.
	 */
	public RouteBrowserServiceImpl(){
			routeBrowserHelper = new RouteBrowserServiceHelper();
	}
	public RouteBrowserServiceHelper getRouteBrowserHelper() {
		return routeBrowserHelper;
	}

	@Autowired
	public void setRouteBrowserHelper(RouteBrowserServiceHelper routeBrowserHelper) {
		this.routeBrowserHelper = routeBrowserHelper;
	}

	public RouteBrowserResponse getRoutesOfConnectionsAndServers(RouteBrowserRequest req) {
		// Uses the tracer held by LogHolder when it returns one, and otherwise a logger named
		// Service. The request's toString is only formatted into the message when debug is
		// enabled.
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			lg = LoggerFactory.getLogger("Service");
		}
		lg.debug("RouteBrowserRequest is: {}", req);
		return routeBrowserHelper.getRoutesOfConnectionsAndServers(req);
	}

	/**
	 * Only the request is logged here; isCurrentRoute and rdFilter go to the helper without being
	 * recorded.
	 */
	public RouteBrowserResponse getE2ERoutesOfConnection(RouteBrowserRequest req, boolean isCurrentRoute, NamedFilter rdFilter) {
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			lg = LoggerFactory.getLogger("Service");
		}
		lg.debug("RouteBrowserRequest is: {}", req);
		return routeBrowserHelper.getE2ERoutesOfConnection(req, isCurrentRoute, rdFilter);
	}

	public RouteBrowserResponse getAttemptedRoutesAndFailureDescription(RouteBrowserRequest req) {
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			lg = LoggerFactory.getLogger("Service");
		}
		lg.debug("RouteBrowserRequest is: {}", req);
		return routeBrowserHelper.getAttemptedRoutesAndFailureDescription(req);
	}
	
	/**
	 * The port details map is passed through as given and is not logged.
	 */
	public RouteBrowserResponse getSlteAndCommissionStatus(RouteBrowserRequest req, Map<String, String>nprNcAndAsapPortDetails){
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			lg = LoggerFactory.getLogger("Service");
		}
		lg.debug("RouteBrowserRequest is: {}", req);
		return routeBrowserHelper.getSlteAndCommissionStatus(req, nprNcAndAsapPortDetails);
	}
}
