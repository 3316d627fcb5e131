/*
 * Rewrites the effective rate of link connections in a browser response so it matches the rate
 * container named in the request's filter map under the key RateContainerFilter. ODU2E-family
 * containers turn available ODU2 links into ODU2E, and ODU2-family containers do the reverse. A
 * properties flag can switch the rewrite off. Each call appends a trace of its decisions and
 * update count to a per-instance buffer. The static entry points build a fresh instance per call,
 * so the debug line they log describes exactly one request.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.filters;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.LinkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.LinkConnection;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;


public class LinkConnectionRateContainerFilter {

	final static Logger log = LoggerFactory.getLogger(LinkConnectionRateContainerFilter.class);
	
	final static String SERVICE_CONTAINER_FILTER = "RateContainerFilter";
	final static String  SERVICE_CONTAINER_10GBE_ODU2E = "10GbE_ODU2E";
	final static String  SERVICE_CONTAINER_ODU2E = "ODU2E";
	final static String  SERVICE_CONTAINER_FC800_ODU2E = "FC800_ODU2E";
	final static String  SERVICE_CONTAINER_FC1200_ODU2E = "FC1200_ODU2E";
	
	final static String  SERVICE_CONTAINER_10GBE_ODU2 = "10GbE_ODU2";
	final static String  SERVICE_CONTAINER_FC800_ODU2 = "FC800_ODU2";
	final static String  SERVICE_CONTAINER_FC1200_ODU2 = "FC1200_ODU2";

	final static String ENABLED_PROPERTY = "enableRCLinkConnectionRateFilter";

	/**
	 * Must be set before getEnabledLinkConnectionFilter is called, because that method reads from
	 * it directly.
	 */
	private Properties otnAppProperties;
	
	public Properties getOtnAppProperties() {
		return otnAppProperties;
	}

	public void setOtnAppProperties(Properties otnAppProperties) {
		this.otnAppProperties = otnAppProperties;
	}

	public LinkConnectionRateContainerFilter(Properties otnAppProperties) {
		this.otnAppProperties = otnAppProperties;
	}

	
	/**
	 * Accumulates across calls on the same instance and is only cleared by creating a new one;
	 * toString returns its contents.
	 */
	StringBuilder resultDebug = new StringBuilder(1000);
	
	public String toString() {
		return resultDebug.toString();
	}

	/**
	 * Walks request, named filter and filter map, falling back to an empty string at any null
	 * step. Callers can therefore call equalsIgnoreCase on the result without a null check.
	 */
	public String getServiceContainerFilter(ConnectionBrowserRequest req) {
		if (req != null) {
			NamedFilter filter = req.getNamedFilter();
			if (filter != null) {
				Map<String, String> map = filter.getFilterMap();
				if (map != null && map.get(SERVICE_CONTAINER_FILTER)!=null) {
					return map.get(SERVICE_CONTAINER_FILTER);
				}
			}
		}
		return "";
	}

	public String getEnabledLinkConnectionFilter() {
		return getOtnAppProperties().getProperty(ENABLED_PROPERTY); 
	}

	/**
	 * The filter is on unless the property is present and does not parse as true. An absent
	 * property leaves it enabled, while "yes" parses to false and disables it.
	 */
	public boolean isEnabledLinkConnectionFilter() {
		String flag = getEnabledLinkConnectionFilter();

		if (flag != null && !Boolean.parseBoolean(flag)) {
			return false;
		}
		return true;
	}
	
	
	public boolean hasServiceContainerFilter(ConnectionBrowserRequest req) {
		return getServiceContainerFilter(req) != null;
	}

	/**
	 * Each of these checks compares the filter value case-insensitively against one constant, so
	 * "fc800_odu2e" matches FC800_ODU2E.
	 */
	public boolean is10GbeODU2e(ConnectionBrowserRequest req) {
		return (getServiceContainerFilter(req).equalsIgnoreCase(SERVICE_CONTAINER_10GBE_ODU2E));
	}
	public boolean is10GbeODU2(ConnectionBrowserRequest req) {
		return (getServiceContainerFilter(req).equalsIgnoreCase(SERVICE_CONTAINER_10GBE_ODU2));
	}
	public boolean isODU2e(ConnectionBrowserRequest req) {
		return (getServiceContainerFilter(req).equalsIgnoreCase(SERVICE_CONTAINER_ODU2E));
	}
	public boolean isFC800ODU2e(ConnectionBrowserRequest req) {
		return (getServiceContainerFilter(req).equalsIgnoreCase(SERVICE_CONTAINER_FC800_ODU2E));
	}
	public boolean isFC800ODU2(ConnectionBrowserRequest req) {
		return (getServiceContainerFilter(req).equalsIgnoreCase(SERVICE_CONTAINER_FC800_ODU2));
	}
	public boolean isFC1200ODU2e(ConnectionBrowserRequest req) {
		return (getServiceContainerFilter(req).equalsIgnoreCase(SERVICE_CONTAINER_FC1200_ODU2E));
	}
	public boolean isFC1200ODU2(ConnectionBrowserRequest req) {
		return (getServiceContainerFilter(req).equalsIgnoreCase(SERVICE_CONTAINER_FC1200_ODU2));
	}

	/**
	 * Logs flag, filter value and list size first, then stops early if the flag is disabled. The
	 * rewrite direction is chosen by container family. A plain "ODU2E" matches neither family and
	 * reaches the unsupported message, so the list is left unchanged.
	 */
	public void filterUpdateByRateContainer(ConnectionBrowserRequest req,
            LinkConnectionBrowserResponse response) {
		
		resultDebug.append(this.getClass().getSimpleName());

		resultDebug.append(".filterUpdateByRateContainer() ");
		resultDebug.append(ENABLED_PROPERTY);
		resultDebug.append("=");
		resultDebug.append(getEnabledLinkConnectionFilter());
		resultDebug.append(" service&Container=");
		resultDebug.append(getServiceContainerFilter(req));

		List<LinkConnection> lclist = response.getLinkConnections();
		if (lclist == null) {
			lclist = new ArrayList<LinkConnection>();
		}
		resultDebug.append(" noLinkConnections=");
		resultDebug.append(lclist.size());

		resultDebug.append(" ");
		if (!isEnabledLinkConnectionFilter() ) {
			resultDebug.append(" - disabled from property file - skipping filter/update");
			return;
		}
		if (hasServiceContainerFilter(req)) {
			if (is10GbeODU2e(req) ||
					isFC800ODU2e(req) ||
					isFC1200ODU2e(req)) {
				mapAvailableFromRateToRate(response, "ODU2", "ODU2E");
				return;
			}
			if (is10GbeODU2(req) ||
					isFC800ODU2(req) ||
					isFC1200ODU2(req)
					) {
				mapAvailableFromRateToRate(response, "ODU2E", "ODU2");
				return;
			}
		}
		resultDebug.append("** unsupported rate/container -skipping filter/update");
	}
	
	/**
	 * True only for the bare ODU2E container, which filterUpdateByRateContainer itself leaves
	 * untouched.
	 */
	boolean filterVsByRateContainerNeeded(ConnectionBrowserRequest req) {
		return isODU2e(req);
	}
	
	/**
	 * Mutates the LinkConnection objects in place. A null list is replaced by an empty one stored
	 * back on the response, so later readers see a list.
	 */
	private void mapAvailableFromRateToRate(
			LinkConnectionBrowserResponse response, String fromRate,
			String toRate) {
		List<LinkConnection> lclist = response.getLinkConnections();
		if (lclist == null) {
			lclist = new ArrayList<LinkConnection>();
			response.setLinkConnections(lclist);
		}
				
		int noUpdates = 0;
		
		StringBuilder lcdebug = new StringBuilder(1000);
        
		lcdebug.append("\n ");

		LinkConnectionInvalidCenterChannel lcChecker = new LinkConnectionInvalidCenterChannel();
		
		for (LinkConnection lc : lclist) {
			// Entries that are null, that the checker reports as not available, or that have no
			// rate are skipped and not counted.
			if (lc==null || lcChecker.isAvailable(lc)==false) {
				continue;
			}
			if (lc.getEffectiveRate()==null ) {
				continue;
			}
			// For example, with fromRate ODU2 and toRate ODU2E, a link with unit 7 and rate "odu2"
			// becomes ODU2E and is traced as " 7/odu2-->ODU2E".
			if (lc.getEffectiveRate().equalsIgnoreCase(fromRate)) {

				lcdebug.append("  ");
				lcdebug.append(lc.getUnitNum());
				lcdebug.append("/");
				lcdebug.append(lc.getEffectiveRate());
				
				lc.setEffectiveRate(toRate);
                   				
				lcdebug.append("-->");
				lcdebug.append(lc.getEffectiveRate());
				
				noUpdates++;
			}			
		}
		resultDebug.append(" recordsUpdated(");
		resultDebug.append(noUpdates);
		resultDebug.append(") ");
		
		// Per-record detail is kept only at trace level; the count is always recorded.
		if (log.isTraceEnabled()) {
			resultDebug.append(lcdebug);
		}
	}

	/**
	 * Debug output is built even when debug logging is off; only the final log call is guarded.
	 */
	public static void filterUpdateByRateContainer(
			ConnectionBrowserRequest req, LinkConnectionBrowserResponse response, Properties otnAppProperties) {

		LinkConnectionRateContainerFilter lcfilter = new LinkConnectionRateContainerFilter(otnAppProperties);

		lcfilter.filterUpdateByRateContainer(req, response);
		
		if (log.isDebugEnabled()) {
			log.debug(lcfilter.resultDebug.toString());
		}
	}
	
	public static boolean filterVsByRateContainerNeeded(
			ConnectionBrowserRequest req, Properties otnAppProperties) {
		LinkConnectionRateContainerFilter lcfilter = new LinkConnectionRateContainerFilter(otnAppProperties);
		return lcfilter.filterVsByRateContainerNeeded(req);
	}
}
