/*
 * Builds wavelength-tracker responses for one network connection: it resolves the connection,
 * fetches a signal-path layout from the injected SignalPathService, and later requests power data
 * along that layout. A layout request caches the resulting Wlt2Data in WdmWltCache, and a power
 * request without a layout from the caller reads it back from there. So for those callers a layout
 * call must come before a power call for the same connection id. After either step,
 * updateMapInformation resolves the TPs, NEs and OCH connections named in the path lists and adds
 * them to the Wlt2Data. Excel export and port-detail retrieval are built on the same calls.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.wlt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.IntegProvisioningHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.NetworkConnectionServiceHelperUtilities;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.services.tp.browser.TPBrowserService;
import com.belvevan.oms1350.wdm.appserver.transactionless.wlt.WLTExportToExcelResponse;
import com.belvevan.oms1350.wdm.appserver.transactionless.wlt.WLTrackerResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.signalPath.SignalPathRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.signalPath.SignalPathResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.signalPath.SignalPathService;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.Wlt2Data;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_WltPortDirection;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathLayoutInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathNEInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathOCHInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathProtectionLayoutInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathTPInfo;
import com.belvevan.oms1350.wdm.common.util.Debug;
import com.nokia.eqm.eqmws.ports.PortDetailsInterface;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.common.OtnTpUtil;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Ne;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service helper whose collaborators (browsers, node/TP utilities, signal-path service, port
 * details) are all injected through setters and stay null until set, so every public entry point
 * needs them wired first.
 */
public class WdmWlt2PowerMeasurementServiceHelper
extends
WdmCorbaBeanPropertiesImpl {

	/**
	 * Not final: setDefaultLog can replace it for every instance, because the field is static.
	 */
	static Logger					DEFAULT_LOG					= LoggerFactory.getLogger(WdmWlt2PowerMeasurementServiceHelper.class);

	/**
	 * Named logger that receives the layout and power dumps produced by print_fields when debug is
	 * on.
	 */
	final static Logger				WLT_LOG						= LoggerFactory.getLogger("otn.wlt.log");

	NetworkConnectionBrowser		connectionBrowser			= null;
	TPBrowserService				tpBrowser					= null;
	NEBrowser						neBrowser					= null;
	OtnNodeUtil						otnNodeUtil					= null;
	OtnTpUtil						otnTpUtil					= null;
	/**
	 * When true, getTPs first tries to resolve a CTP from the NE frequency before falling back to
	 * the PTP lookup.
	 */
	boolean							isPortDetailsRequest		= false;

	Properties	wltProperties;
	SignalPathService			signalPathService			= null;

	PortDetailsInterface portDetails;

	public WdmWlt2PowerMeasurementServiceHelper() {
	}


	public void setConnectionBrowser(final NetworkConnectionBrowser connectionBrowser) {
		this.connectionBrowser = connectionBrowser;
	}


    public NetworkConnectionBrowser getConnectionBrowser() {
        return connectionBrowser;
    }


    /**
     * @return the wltProperties
     */
    public Properties getWltProperties() {
        return wltProperties;
    }


    /**
     * @param wltProperties the wltProperties to set
     */
    public void setWltProperties(final Properties wltProperties) {
        this.wltProperties = wltProperties;
    }


    /**
     * @return the signalPathService
     */
    public SignalPathService getSignalPathService() {
        return signalPathService;
    }


    /**
     * @param signalPath the signalPathService to set
     */
    public void setSignalPathService(final SignalPathService signalPath) {
        this.signalPathService = signalPath;
    }


    /**
     * @return the default log
     */
    public static Logger getDefaultLog() {
        return DEFAULT_LOG;
    }


    /**
     * @param defaultLog the default log to set
     */
    public static void setDefaultLog(final Logger defaultLog) {
        DEFAULT_LOG = defaultLog;
    }


    /**
     * @return the tpBrowser
     */
    public TPBrowserService getTpBrowser() {
        return tpBrowser;
    }


    /**
     * @param tpBrowser the tpBrowser to set
     */
    public void setTpBrowser(final TPBrowserService tpBrowser) {
        this.tpBrowser = tpBrowser;
    }

    public NEBrowser getNeBrowser() {
        return neBrowser;
    }


    public void setNeBrowser(final NEBrowser neBrowser) {
        this.neBrowser = neBrowser;
    }


    public OtnNodeUtil getOtnNodeUtil() {
        return otnNodeUtil;
    }


    public void setOtnNodeUtil(final OtnNodeUtil otnNodeUtil) {
        this.otnNodeUtil = otnNodeUtil;
    }


    /**
     * @return the portDetails
     */
    public PortDetailsInterface getPortDetails() {
        return portDetails;
    }


    /**
     * @param portDetails the portDetails to set
     */
    public void setPortDetails(final PortDetailsInterface portDetails) {
        this.portDetails = portDetails;
    }


    /**
     * @return the isPortDetailsRequest
     */
    public boolean isPortDetailsRequest() {
        return isPortDetailsRequest;
    }


    /**
     * @param isPortDetailsRequest the isPortDetailsRequest to set
     */
    public void setPortDetailsRequest(final boolean isPortDetailsRequest) {
        this.isPortDetailsRequest = isPortDetailsRequest;
    }


    /**
     * @return the otnTpUtil
     */
    public OtnTpUtil getOtnTpUtil() {
        return otnTpUtil;
    }


    /**
     * @param otnTpUtil the otnTpUtil to set
     */
    public void setOtnTpUtil(final OtnTpUtil otnTpUtil) {
        this.otnTpUtil = otnTpUtil;
    }

	/**
	 * Looks up a single connection id and picks one result. A single hit is returned as-is. With
	 * several hits, the one with the highest orderId wins and ties keep the earliest; e.g.
	 * orderIds 3, 7, 7 give the first 7. A null response, an empty list or a browser exception all
	 * end in a RuntimeException carrying the I18N key, so callers never receive null from here.
	 */
	public NetworkConnection getNetworkConnectionsByNcIds(final long connectionId, final Logger log) {
		final HashSet<Long> connectionIds = new HashSet<Long>();
		connectionIds.add(connectionId);

		NetworkConnectionBrowserResponse resp = null;
		final StringBuilder dud = new StringBuilder(200);
		dud.append("RtrvProvisionable:  getNetworkConnectionsByNcIds(");
		dud.append(connectionId);
		dud.append(") ");

		// Exceptions are logged and turned into a null response so they flow into the single
		// not-found path below.
		try {
			resp = getConnectionBrowser().getNetworkConnectionsByNcIds(connectionIds);
		} catch (final Exception ee) {
			log.error("{} ** exception", dud.toString(), ee);
			resp = null;
		}

		if (resp != null) {
			List<NetworkConnection> list = resp.getConnections();
			// A null list counts as empty, so it reaches the throw rather than a
			// NullPointerException.
			if (list == null) {
				list = new ArrayList<NetworkConnection>();
			}

			dud.append("noConnectionsFound(");
			dud.append(list.size());
			dud.append(") ");

			if (list.size() == 1) {
				final NetworkConnection conn = list.get(0);
				dud.append("- connection found with orderId(");
				dud.append(conn.getOrderId());
				dud.append(") orderNumber(");
				dud.append(conn.getOrderNumber());
				dud.append(")");
				if (log.isDebugEnabled()) {
					log.debug("{}", dud.toString());
				}
				return conn;
			} else if (list.size() > 1) {
				// Linear scan that keeps the entry with the strictly greatest orderId; bestMatch
				// is set on the first pass, so it is non-null whenever the list has entries.
				NetworkConnection bestMatch = null;
				for (int x = 0; x < list.size(); x++) {
					if (bestMatch == null) {
						bestMatch = list.get(x);

					} else {
						final NetworkConnection thisConn = list.get(x);
						if (thisConn.getOrderId() > bestMatch.getOrderId()) {
							bestMatch = thisConn;
						}
					}
				}
				// we should have a bestMatch at this point!
				if (bestMatch != null) {
					return bestMatch;
				}
			}
		}

		dud.append(" ** failed to find connection by id");
		if (log.isErrorEnabled()) {
			log.error("{}", dud.toString());
		}
		throw new RuntimeException("I18N_FAILED_TO_RESOLVE_CONN");
	}

	/**
	 * Maps one NPR trail id to its OTN connection id through the connection browser. It returns
	 * the mapped value, or throws the same RuntimeException as above when the call fails, returns
	 * null, or has no entry for this key.
	 */
	public long getOtnNcIdsByNprTlIds(final long nprId, final Logger log) {
		final Long key = nprId;
		final HashSet<Long> s = new HashSet<Long>();
		s.add(key);

		final StringBuilder dud = new StringBuilder(200);
		dud.append("RtrvProvisionable:  getOtnNcIdsByNprTlIds(");
		dud.append(nprId);
		dud.append(") ");

		Map<Long, Long> idMap = null;
		try {
			idMap = getConnectionBrowser().getOtnNcIdsByNprTlIds(s);
		} catch (final Exception ee) {
			log.error("{} ** exception", dud.toString(), ee);
			idMap = null;
		}

		if (idMap != null) {
			dud.append("noConnectionsFound(");
			dud.append(idMap.size());
			dud.append(") ");

			// Only the entry keyed by the requested id is used; other entries in the returned map
			// are ignored.
			final Long longConnectionId = idMap.get(key);
			if (longConnectionId != null) {
				dud.append(" - mapped connection id=");
				dud.append(longConnectionId);
				if (log.isDebugEnabled()) {
					log.debug("{}", dud.toString());
				}
				return longConnectionId;
			}
		}

		dud.append(" ** failed to find NPR connection id");
		if (log.isErrorEnabled()) {
			log.error("{}", dud.toString());
		}
		throw new RuntimeException("I18N_FAILED_TO_RESOLVE_CONN");
	}

	/**
	 * Fetches the current-route layout for the object string passed in and logs to WLT_LOG rather
	 * than to the request logger. On success the result is enriched with isPower set to true, so
	 * adjustment results are applied, and it then replaces the cached Wlt2Data.
	 */
	public WLTrackerResponse wlt2Measure_currRoute(final WdmRequest req , final String otuObjectString) {
		WLTrackerResponse rsp = new WLTrackerResponse(req);

		// Set the params to scope
		final Logger log = WLT_LOG;

		final long startTime = System.currentTimeMillis();
		final StringBuilder dbg = new StringBuilder(100);

		rsp = wlt2Measure_otuLayout_currentRoute(otuObjectString, rsp, dbg, log);

		dbg.append("elapsedTime(");
		// Integer division, so elapsed time is reported in whole seconds; 1999 ms shows as 1s.
		dbg.append((System.currentTimeMillis() - startTime) / 1000);
		dbg.append("s) ");
		if ((rsp != null) && (!rsp.isFailed())) {
			final Wlt2Data data = rsp.getWlt2Data();

			if (data != null) {
				updateMapInformation(data,true);
				WdmWltCache.getInstance().setWlt2Data(data);
			}

			if (log.isDebugEnabled()) {
				final StringBuilder tdbg = new StringBuilder(1000);
				tdbg.append(dbg.toString());
				tdbg.append(" *OTS topology* ");
				if (data == null) {
					tdbg.append(" null data ");
				} else {
					tdbg.append(data.toString());
				}
				log.debug(tdbg.toString());
			}
		}

		if (log.isDebugEnabled()) {
			dbg.append(" - Complete");
			log.debug(dbg.toString());
		}

		return rsp;
	}
	/**
	 * Main entry point: resolves the connection from the filter, then branches on its rate and on
	 * whether the action asks for power or for a layout. Layout branches cache the result for
	 * later power calls. Power branches read the layout from the filter or from that cache.
	 */
	public WLTrackerResponse wlt2Measure(final WdmRequest req , final WLTrackerFilterParams filter) {
		final Logger log = req.getLogger();
		WLTrackerResponse rsp = new WLTrackerResponse(req);

		NetworkConnection conn = null;
		final StringBuilder dbg = new StringBuilder(100);
		dbg.append(getClass().getSimpleName());
		dbg.append(".wlt2Measure(");
		dbg.append(filter.getAction());
		dbg.append(") ");

		// The direct connection id takes priority; the NPR id is only consulted when the
		// connection id is not positive.
		long id_conn = filter.getConnectionId();
		final long nprId = filter.getNprConnectionId();
		boolean isPower = false;
		if (filter.getAction() != null) {
			// Case-sensitive substring test, so actions such as "power::service" and
			// "power::protected" from the export flow both select the power branch.
			if (filter.getAction().contains("power")) {
				isPower = true;
			}
		}

		dbg.append("connectionId(");
		dbg.append(id_conn);
		dbg.append(") nprId(");
		dbg.append(nprId);
		dbg.append(") action(");
		dbg.append(isPower);
		dbg.append(") ");
		final NetworkConnectionServiceHelperUtilities utils = new NetworkConnectionServiceHelperUtilities();
		utils.setConnBrowser(getConnectionBrowser());
		if (id_conn > 0) {
			// The shared utilities resolve by id here, while the NPR path uses this class's own
			// lookup, which throws instead of returning null.
			conn = utils.getNetworkConnectionsByNcId(id_conn, log);
			if (conn == null) {
				throw new RuntimeException("I18N_FAILED_TO_RESOLVE_CONN");
			}
		} else if (nprId > 0) {
			id_conn = getOtnNcIdsByNprTlIds(nprId, log);
			conn = getNetworkConnectionsByNcIds(id_conn, log);
			if (conn == null) {
				throw new RuntimeException("I18N_FAILED_TO_RESOLVE_CONN");
			}
		}

		// Reached when neither id is positive, so the input is reported as an incorrect
		// connectionId.
		if (conn == null) {
			if (log.isErrorEnabled()) {
				log.error("{} - no connection can be found !!!", dbg.toString());
			}
			throw new RuntimeException("I18N_INPUT_INCORRECT_VALUE_1 connectionId ");
		}

		dbg.append("conn(");
		dbg.append(conn.getName());
		dbg.append("/");
		dbg.append(conn.getId());
		dbg.append(") rate(");
		dbg.append(conn.getConnRate());
		dbg.append("/");
		dbg.append(conn.getEffectiveRate());
		dbg.append(") ");
		dbg.append("protection(");
		dbg.append(conn.getProtectionType());
		dbg.append("/");
		dbg.append(conn.getProtectionRole());
		dbg.append(") ");

		// The rate alone picks the flow: 20 and 30 are rejected outright, the listed rates may use
		// the OTU flows, and every other rate uses the plain layout or non-OTU power flow.
		switch (conn.getConnRate()) {
		case 20:
		case 30: {
			final String[] params = new String[1];
			params[0] = "physical connection not currently supported";
			final OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_UnknownException_1", params);
			rsp.setResponseFailed(err);
			// The failed response still carries an empty Wlt2Data for the connection so callers
			// can read the connection back.
			rsp.setWlt2Data(new Wlt2Data(conn));

			dbg.append(" **error ");
			dbg.append(err.getMessage());
			if (log.isErrorEnabled()) {
				log.error("{}", dbg.toString());
			}
			return rsp;
		}
		case 100:
		case 127:
		case 230:
		case 231:
		case 232:
		case 233:
		case 234:
		case 239:
		case 241:
		case 242:
		case 244:
		case 249:
		case 251:
		case 299: {

			if (isPower) {
				// Rate 230 always counts as OTU. Any other rate is non-OTU when the connection
				// category is 11 or the group id is 0, and OTU otherwise. The layout branch below
				// applies the same test, so layout and power pick matching paths.
				boolean isOtu = true;
				if ((conn != null) && (conn.getConnRate() != 230) && (conn.getConnectionCategory() == 11)) {
					isOtu = false;
				} else if ((conn.getConnRate() != 230) && (conn.getNcGroupId() == 0)) {
					isOtu = false;
				}
				rsp = wlt2Measure_power(filter, conn, rsp, isOtu, dbg, log);

				final Wlt2Data data = rsp.getWlt2Data();
				if (data != null) {
					// Enrichment happens even when the power call failed, as long as some Wlt2Data
					// is attached.
					updateMapInformation(data, isPower);
				}

			} else {
				dbg.append("startingNE(");
				dbg.append(filter.getStartingNe());
				dbg.append(") ");

				dbg.append("  -- conn.getNcGroupId()");
				dbg.append(conn.getNcGroupId());
				dbg.append(" -- ");
				final long startTime = System.currentTimeMillis();
				if ((conn != null) && (conn.getConnRate() != 230) && (conn.getConnectionCategory() == 11)) {
					rsp = wlt2Measure_layout(filter, conn, rsp, dbg, log);

				} else if ((conn.getConnRate() != 230) && (conn.getNcGroupId() == 0)) {
					rsp = wlt2Measure_layout(filter, conn, rsp, dbg, log);

				} else {
					// OTU-style layout with topology; this is the only branch that uses the
					// filter's starting NE, oduNcId, route list and frequency.
					rsp = wlt2Measure_otuLayout(conn, filter, rsp, dbg, log);

				}
				dbg.append("elapsedTime(");
				dbg.append((System.currentTimeMillis() - startTime) / 1000);
				dbg.append("s) ");
				if ((rsp != null) && (!rsp.isFailed())) {
					final Wlt2Data data = rsp.getWlt2Data();
					if (data != null) {
						// set in cache when it's a OTS layout
						updateMapInformation(data,false);
						// The cached entry is what a later power request without a user-supplied
						// layout will pick up for this connection id.
						WdmWltCache.getInstance().setWlt2Data(data);
					}
					if (log.isDebugEnabled()) {
						final StringBuilder tdbg = new StringBuilder(1000);
						tdbg.append(dbg.toString());
						tdbg.append(" *OTS topology* ");
						if (data == null) {
							tdbg.append(" null data ");
						} else {
							tdbg.append(data.toString());
						}
						log.debug(tdbg.toString());
					}
				}

			}
			break;
		}
		default: {
			if (isPower) {
				// The five-argument overload fixes isOtu to false, so these rates always use the
				// high-level power request.
				rsp = wlt2Measure_power(filter, conn, rsp, dbg, log);
				final Wlt2Data data = rsp.getWlt2Data();
				if (data != null) {
					updateMapInformation(data, isPower);
				}
			} else {
				final long startTime = System.currentTimeMillis();
				rsp = wlt2Measure_layout(filter, conn, rsp, dbg, log);
				dbg.append("elapsedTime(");
				// Unlike the branch above, this elapsed time is in milliseconds.
				dbg.append((System.currentTimeMillis() - startTime));
				dbg.append("ms) ");
				if ((rsp != null) && (!rsp.isFailed())) {
					final Wlt2Data data = rsp.getWlt2Data();
					if (data != null) {
						// set in cache when it's a DSR/ODU
						updateMapInformation(data,false);
						WdmWltCache.getInstance().setWlt2Data(data);
					}
					if (log.isDebugEnabled()) {
						final StringBuilder tdbg = new StringBuilder(1000);
						tdbg.append(dbg.toString());
						tdbg.append(" *DSR/ODU topology* ");
						if (data == null) {
							tdbg.append(" null data ");
						} else {
							tdbg.append(data.toString());
						}
						log.debug(tdbg.toString());
					}
				}
			} // else if it is layout request
			break;
		}
		} // end switch

		if (log.isDebugEnabled()) {
			dbg.append(" - Complete");
			log.debug(dbg.toString());
		}
		return rsp;
	}


	/**
	 * Runs wlt2Measure up to four times with the same filter: the layout with the action as given,
	 * then the service power, then the protected power when the displayed protection type is
	 * neither 0 nor 1, then additional protection index 0 if such paths exist. Results are
	 * gathered under "service", "protected" and "additionalProtection". The caller's filter is
	 * changed along the way, so it ends with the last action, the layout and possibly an
	 * additional-protection index set.
	 */
	public WLTExportToExcelResponse wlt2_measureExportToExcel(final WdmRequest req , final WLTrackerFilterParams filter)
	{
		WLT_LOG.debug("WLTExportToExcelResponse Starts for ConnId: {} :: Direction: {}", filter.getConnectionId(), filter.getDirection() );
		final  Logger log = req.getLogger();
		final Map<String, Wlt2Data> mapData = new HashMap<String, Wlt2Data>();

		//Download the wlt2 data from layout call
		final WLTrackerResponse layoutResponse = wlt2Measure(req, filter);
		// A layout failure still returns a Wlt2Data, since every failure path attaches one, so wlt
		// is dereferenced here without a null test.
		final Wlt2Data wlt = layoutResponse.getWlt2Data();

		List<SignalPathProtectionLayoutInfo> additionalProtection = null;

		// set pack name for package items in details.
		try{
			// Copies card name, CTP id and gains from the TP map into every path list before
			// export; any exception is only logged so the export continues without pack names.
			if(null != wlt.getSignalPath() && null!=wlt.getTps()){
				transformLayout(wlt.getSignalPath().getServiceAZObjects(), wlt.getTps());
				transformLayout(wlt.getSignalPath().getServiceZAObjects(), wlt.getTps());
				transformLayout(wlt.getSignalPath().getProtectionAZObjects(), wlt.getTps());
				transformLayout(wlt.getSignalPath().getProtectionZAObjects(), wlt.getTps());

				additionalProtection = wlt.getSignalPath().getAdditionalProtectionList();
				if (additionalProtection != null && !additionalProtection.isEmpty()) {
					for (final SignalPathProtectionLayoutInfo item : additionalProtection) {
						transformLayout(item.getProtectionAZObjects(), wlt.getTps());
						transformLayout(item.getProtectionZAObjects(), wlt.getTps());
					}
				}
			}
		}catch (final Exception excp) {
			DEFAULT_LOG.error("Error while setting packname in Excel layout {} {}", excp.getMessage(), excp);
		}

		log.debug("wlt2_measureExportToExcel: layoutResponse");
		// Handing the layout back through the filter makes the following power calls use it
		// directly instead of the cache entry, which the power step then removes.
		filter.setSignalPath(layoutResponse.getWlt2Data());

		//Download the wlt2 service data
		filter.setAction("power::service");
		final WLTrackerResponse serviceResponse = wlt2Measure(req, filter);
		mapData.put("service", serviceResponse.getWlt2Data());
		log.debug("wlt2_measureExportToExcel: serviceResponse");

		if(null != layoutResponse.getWlt2Data() && null != layoutResponse.getWlt2Data().getNetworkConnection() )
		{
			final int dptv = layoutResponse.getWlt2Data().getNetworkConnection().getDisplayProtectionType();
			// Types 0 and 1 skip all protected downloads, including the additional-protection one.
			if( dptv!= 0 &&  dptv != 1)
			{

				//Download the wlt2 protected data
				filter.setAction("power::protected");
				final WLTrackerResponse protectedResponse = wlt2Measure(req, filter);
				if(null != protectedResponse && null != protectedResponse.getWlt2Data())
				{
					mapData.put("protected", protectedResponse.getWlt2Data());
					log.debug("wlt2_measureExportToExcel: protectedResponse");
				}
				if (additionalProtection != null && !additionalProtection.isEmpty()) {
					// Only the first additional protection path is exported; the action is still
					// power::protected, which is what routes wlt2Measure_power to the protection
					// lists.
					filter.setAdditionalProtection("0");
					final WLTrackerResponse addProtResponse = wlt2Measure(req, filter);
					if (addProtResponse != null && addProtResponse.getWlt2Data() != null) {
						mapData.put("additionalProtection", addProtResponse.getWlt2Data());
						log.debug("wlt2_measureExportToExcel: additionalProtectionResponse");
					}
				}
			}else
			{
				log.debug("wlt2_measureExportToExcel: UnProtected Connection");
			}
		}

		final WLTExportToExcelResponse  response = new WLTExportToExcelResponse(req);
		response.setWlt2tDataMap(mapData);
		WLT_LOG.debug("WLTExportToExcelResponse Ends with map size {}", mapData.size() );

		return response;
	}

	/**
	 * wlt2 service implementation for retrieving the port details
	 */
	public WLTrackerResponse wlt2RetrievePortDetails(final WdmRequest req, final WLTrackerFilterParams filter){

	    final Logger log = req.getLogger();
        WLTrackerResponse rsp = new WLTrackerResponse(req);

        final StringBuilder dbg = new StringBuilder(100);
        dbg.append(getClass().getSimpleName());
        dbg.append(".wlt2RetrievePortDetails() ");

        final long id_tp = filter.getTpId();
        dbg.append("tpId(");
        dbg.append(id_tp);
        dbg.append(") ");

        rsp = wlt2Retrieve_PortDetails(filter, rsp, dbg, log);

        final Wlt2Data data = rsp.getWlt2Data();
        if( data != null){

            //populate map for tps response
            updateMapInformation(data, true);

            //populate tps retrieved
            final Map<String, TPDetailedData> tps = data.getTps();
            // Iterates whatever TP map the Wlt2Data holds after updateMapInformation, so every TP
            // resolved there also becomes a PTP entry.
            for(final Map.Entry<String, TPDetailedData> tp: tps.entrySet()){
                final TPDetailedData tpData = tp.getValue();
                data.addPtp(tpData);
            }
            DEFAULT_LOG.debug("{}",data.getTps());
        }

        if (log.isDebugEnabled()) {
            dbg.append(" - Complete");
            log.debug(dbg.toString());
        }

        return rsp;
	}

	/**
	 * update map information for later use
	 */
	private void updateMapInformation(final Wlt2Data data, final boolean isPower ) {
		//initialize the maps
		final Map<Long, TPDetailedData> tpData = new HashMap<Long, TPDetailedData>();
		final Map<String, NetworkElement> neList = new HashMap<String, NetworkElement>();

		if (data.getSignalPath() != null) {
            data.add(getTPs(data.getSignalPath().getServiceAZObjects(), tpData));
            data.add(getTPs(data.getSignalPath().getServiceZAObjects(), tpData));
            data.add(getTPs(data.getSignalPath().getProtectionAZObjects(), tpData));
            data.add(getTPs(data.getSignalPath().getProtectionZAObjects(), tpData));

            data.add(getNEs(data.getSignalPath().getServiceAZObjects(), neList));
            data.add(getNEs(data.getSignalPath().getServiceZAObjects(), neList));
            data.add(getNEs(data.getSignalPath().getProtectionAZObjects(), neList));
            data.add(getNEs(data.getSignalPath().getProtectionZAObjects(), neList));

            NetworkConnection[] conns;
            // Passing data lets getConns skip connections already present and add new ones
            // straight to data; the returned array adds separator placeholders on top.
            conns = getConns(data.getSignalPath().getServiceAZObjects(), data);
            data.add(conns);
            conns = getConns(data.getSignalPath().getServiceZAObjects(), data);
            data.add(conns);
            conns = getConns(data.getSignalPath().getProtectionAZObjects(), data);
            data.add(conns);
            conns = getConns(data.getSignalPath().getProtectionZAObjects(), data);
            data.add(conns);

        }

		// additional protection paths
		try {
			if (data.getSignalPath() != null
					&& data.getSignalPath().getAdditionalProtectionList() != null
					&& !data.getSignalPath().getAdditionalProtectionList().isEmpty()) {

				for (final SignalPathProtectionLayoutInfo each : data.getSignalPath().getAdditionalProtectionList()) {
					data.add(getTPs(each.getProtectionAZObjects(), tpData));
					data.add(getTPs(each.getProtectionZAObjects(), tpData));

					data.add(getNEs(each.getProtectionAZObjects(), neList));
					data.add(getNEs(each.getProtectionZAObjects(), neList));

					NetworkConnection[] conns;
					// The returned arrays are not added here, so separators from these paths are
					// dropped; real connections still reach data through getConns itself.
					conns = getConns(each.getProtectionAZObjects(), data);
					conns = getConns(each.getProtectionZAObjects(), data);
				}
			}
		} catch (final Exception e) {
			WLT_LOG.debug("exception populating tp and conn data for additional protection {}", e);
		}

        if (isPower) {
            // Runs only for power results; a fresh adjustment helper is created per call and
            // shares this bean's CORBA interface.
            final WdmWlt2AdjustmentResults adjustResults = new WdmWlt2AdjustmentResults();
            adjustResults.setWdmCorbaInterface(this.getWdmCorbaInterface());
            adjustResults.updateWithAdjustmentResults(data);
        }
	}

	/**
	 * Get the additional tp details.
	 * This will populate the min and max gain.
	 * @param tp for which the gain is requested.
	 */
	private TPDetailedData getAdditionalTpData(final TPDetailedData tp) {

	  final String neName = tp.getNeName();
	  final Ason_Ne asonNe = asonNeResolver(neName);

	  String grpId = null;
	  String neId = null;

	  //populate ne details
	  if (asonNe != null) {
		  grpId = String.valueOf(asonNe.getEmlDomId());
		  neId = String.valueOf(asonNe.getEmlNeId());
	  }

	  String portAid = tp.getPtpName();
	  if (portAid == null || portAid.isEmpty()) {
	      portAid = tp.getTpName();
	  }

	  final Map<String, String> attributes = new HashMap<String, String>();
	  // The keys with null values name the attributes being requested from getPortDescription.
	  attributes.put("minGain", null);
      attributes.put("maxGain", null);

      DEFAULT_LOG.debug("Retrieving port parameters for {}", portAid);
      final Map<String, String> properties = getPortDetails().getPortDescription(grpId, neId, portAid, "", attributes);

      if (DEFAULT_LOG.isDebugEnabled()) {
          DEFAULT_LOG.debug("Retrieved additional port parameters : {}", properties.toString());
      }

      // Keys are matched ignoring case, so "MINGAIN" and "minGain" both fill tp.minGain; other
      // returned keys are ignored.
      for (final Map.Entry<String, String> entry : properties.entrySet()) {
          if (entry.getKey().equalsIgnoreCase("minGain")) {
              tp.minGain = entry.getValue();
          }
          if (entry.getKey().equalsIgnoreCase("maxGain")) {
              tp.maxGain = entry.getValue();
          }
      }

      if (DEFAULT_LOG.isDebugEnabled()) {
          DEFAULT_LOG.debug("Update Port Parameter : {}", tp);
      }

      return tp;

	}

	/**
	 * Get tp details for individual ne's
	 */
	private TPDetailedData[] getTPs(final List<Object> items) {
		return getTPs(items, null);
	}

	/**
	 * Turns each SignalPathTPInfo under every NE entry into a TPDetailedData, skipping PTP ids
	 * already present in tpData. Each resolved TP is recorded in the map so later lists in the
	 * same update reuse nothing twice. OCH entries and unresolved TPs contribute nothing; the
	 * result keeps path order.
	 */
	private TPDetailedData[] getTPs(final List<Object> items, final Map<Long, TPDetailedData> tpData)
	{
		final List<TPDetailedData> result = new ArrayList<TPDetailedData>();
		if (items != null) {
			for (final Object item : items) {
				if (item instanceof SignalPathNEInfo) {
					final SignalPathNEInfo neInfo = (SignalPathNEInfo) item;
					for (final SignalPathTPInfo tpinfo : neInfo.getSpTpList()) {
						TPDetailedData tp = null;

						// In port-detail mode the CTP at the NE's frequency is preferred; the PTP
						// lookup is the fallback when no CTP comes back.
						if(isPortDetailsRequest && tpData.get(tpinfo.getPtpId()) == null){
							tp = ctpResolver(tpinfo.getPtpId(), neInfo.frequency);
							if (tp == null) {
								 tp = ptpResolver(tpinfo);
							}
						}
						else if(tpData.get(tpinfo.getPtpId()) == null){
							tp = ptpResolver(tpinfo);
						}
						if (tp != null) {
							result.add(tp);
							tpData.put(tpinfo.getPtpId(), tp);
						}
					}
				}
			}
		}

		return result.toArray(new TPDetailedData[result.size()]);
	}

	/**
	 * Resolves each NE entry to a NetworkElement, by name when the name is non-blank and by id
	 * otherwise. It marks the element's communication state and writes the resolved name, software
	 * version and, if blank, the model back into the path entry. Name lookups first check neList,
	 * which is filled as NEs resolve, so a name repeated across lists resolves once.
	 */
	private NetworkElement[] getNEs(final List<Object> items, final Map<String, NetworkElement> neList) {
		final List<NetworkElement> result = new ArrayList<NetworkElement>();
		if (items != null) {
			for (final Object item : items) {
				if (item instanceof SignalPathNEInfo) {
					final SignalPathNEInfo neInfo = (SignalPathNEInfo) item;
					NetworkElement ne = null;
					if (neInfo.getNeName() != null && neInfo.getNeName().trim().length() > 0) {
						if (neList.get(neInfo.getNeName()) != null) {
							ne = neList.get(neInfo.getNeName());
						} else {
							ne = neResolver(neInfo.getNeName());
						}
					} else {
						// Lookups by id bypass the neList cache, so the same id is fetched again
						// each time.
						ne = neResolver(neInfo.getNeId());
					}

					if (ne != null) {
						// get the NE from Browser to retrieve the communication status
						IntegProvisioningHelper helper = new IntegProvisioningHelper();
						helper.setOtnNodeUtil(getOtnNodeUtil());
						boolean isNeReachable = true;
						// Communication state is refreshed on every pass, even for an NE taken
						// from neList: 1 when reachable, 0 otherwise.
						isNeReachable = helper.isNeReachable(ne);
						if(isNeReachable) {
							ne.setCommState(1);
						} else {
							ne.setCommState(0);
						}
						result.add(ne);
						neInfo.setNeName(ne.getNeName());
						neInfo.setNeSoftwareVersion(ne.getSwVersion());
						if (neInfo.getMeType() == null || neInfo.getMeType().trim().length() == 0) {
							neInfo.setMeType(ne.getNeModel());
						}

						// Keyed by the resolved name, which the previous lines copied into neInfo,
						// so later lookups by that name hit the cache.
						neList.put(neInfo.getNeName(), ne);
					}
				}
			}
		}

		return result.toArray(new NetworkElement[result.size()]);
	}

	private NetworkConnection[] getConns(final List<Object> items) {
		return getConns(items, null);
	}

	/**
	 * Collects the connections referenced by OCH entries, in path order. A zero ncId yields a
	 * placeholder connection with id 0 named "separator" that marks a break between segments. Ids
	 * already held by data are skipped, and new ones are added both to the result and to data. A
	 * lookup that fails throws out of this method, since getNetworkConnectionsByNcIds never
	 * returns null.
	 */
	private NetworkConnection[] getConns(final List<Object> items, final Wlt2Data data) {
		final List<NetworkConnection> result = new ArrayList<NetworkConnection>();
		if (items != null) {
			for (final Object item : items) {
				if (item instanceof SignalPathOCHInfo) {
					final SignalPathOCHInfo ochInfo = (SignalPathOCHInfo) item;
					if (ochInfo.getNcId() != 0) {
						// check if connection is already resolved
						if ((data != null) && (data.getConn(ochInfo.getNcId()) != null)) {
							DEFAULT_LOG.debug("connection with id ={} is already available.", ochInfo.getNcId());
							continue;
						}

						final NetworkConnection nc = getNetworkConnectionsByNcIds(ochInfo.getNcId(), DEFAULT_LOG);
						if (nc != null) {
							result.add(nc);
							if (data != null) {
								data.add(nc);
							}
						}
					} else {
						final NetworkConnection nc = new NetworkConnection();
						nc.setId(0L);
						nc.setName("separator");
						result.add(nc);
					}
				}
			}
		}

		return result.toArray(new NetworkConnection[result.size()]);
	}

	/**
	 * Looks up a TP by its PTP id with request type 8 through the TP browser. Several matches are
	 * logged with their names and rates and the first is returned. No match, an unsuccessful
	 * response or an exception all give null.
	 */
	private TPDetailedData ptpResolver(final SignalPathTPInfo tp) {
		final StringBuilder dbg = new StringBuilder(500);
		dbg.append("ptpResolver(");
		dbg.append(tp.getPtpId());
		dbg.append(") ");

		try {
			final TPBrowserRequest filter = new TPBrowserRequest();
			filter.setTpId(tp.getPtpId());
			filter.requestType = 8;

			final TPBrowserResponse tpr = getTpBrowser().getAllPorts(null, filter);
			if (tpr.isSuccessfulCompletion()) {
				final List<TPDetailedData> list = tpr.getTPList();
				if ((list != null) && (list.size() == 1)) {
					dbg.append(" - tpId found!");
					if (DEFAULT_LOG.isInfoEnabled()) {
						DEFAULT_LOG.info("{}", dbg.toString());
					}
					return list.get(0);
				} else if ((list != null) && (list.size() > 1)) {
					dbg.append(" - ");
					dbg.append(list.size());
					dbg.append(" tps found!! ");
					for (final TPDetailedData tpd : list) {
						dbg.append("  ");
						dbg.append(tpd.getTpName());
						dbg.append("/");
						dbg.append(tpd.getEffectiveRate());
						dbg.append(" ");
					}
					if (DEFAULT_LOG.isInfoEnabled()) {
						DEFAULT_LOG.info("{}", dbg.toString());
					}
					// just return first one
					return list.get(0);
				}
			}
		} catch (final Exception ee) {
			dbg.append("** exception ");
			DEFAULT_LOG.error(dbg.toString(), ee);
		}
		// tp not found !
		dbg.append(" ** tpId NOT found !!!!");
		if (DEFAULT_LOG.isInfoEnabled()) {
			DEFAULT_LOG.info("{}", dbg.toString());
		}

		return (null);
	}

	/**
	 * Only the part before the first '/' of the frequency is sent, so "f1/f2" becomes "f1"; a null
	 * or empty frequency is passed through unchanged.
	 */
	public TPDetailedData ctpResolver(final Long ptpId, String frequency) {
		if(frequency != null && !frequency.isEmpty()) {
		frequency = frequency.split("/")[0];
		}
		final StringBuilder dbg = new StringBuilder(500);
		dbg.append("ctpResolver(");
		dbg.append(ptpId);
		dbg.append(") ");

		return getTpBrowser().getCtpByPtpIdAndFrequency(ptpId, frequency);
	}

	/**
	 * Returns the NE only when the browser reports success with exactly one match; zero or several
	 * matches, or an exception, give null.
	 */
	private NetworkElement neResolver(final String tid) {
		final StringBuilder dbg = new StringBuilder(500);
		dbg.append("neResolver(");
		dbg.append(tid);
		dbg.append(") ");

		try {
			final NEBrowserRequest filter = new NEBrowserRequest();
			filter.setNeName(tid);
			final NEBrowserResponse rsp = getNeBrowser().getNetworkElementByName(filter);
			if (rsp.isSuccessfulCompletion()) {
				final List<NetworkElement> list = rsp.getNeList();
				if ((list != null) && (list.size() == 1)) {
					dbg.append(" - NE found!");
					if (DEFAULT_LOG.isTraceEnabled()) {
						DEFAULT_LOG.trace("{}", dbg.toString());
					}

					return list.get(0);
				}
			}

		} catch (final Exception ee) {
			dbg.append("** exception ");
			DEFAULT_LOG.error(dbg.toString(), ee);
		}
		dbg.append(" ** NE ");
		dbg.append(tid);
		dbg.append(" NOT found !!!!");
		if (DEFAULT_LOG.isInfoEnabled()) {
			DEFAULT_LOG.info("{}", dbg.toString());
		}
		return null;
	}

	/**
	 * Same rule as the name lookup, but by numeric NE id.
	 */
	private NetworkElement neResolver(final long id) {
		final StringBuilder dbg = new StringBuilder(500);
		dbg.append("neResolver(");
		dbg.append(id);
		dbg.append(") ");

		try {
			final NEBrowserRequest filter = new NEBrowserRequest();
			filter.setNeId(id);
			final NEBrowserResponse rsp = getNeBrowser().getNetworkElementById(filter);
			if (rsp.isSuccessfulCompletion()) {
				final List<NetworkElement> list = rsp.getNeList();
				if ((list != null) && (list.size() == 1)) {
					dbg.append(" - NE found!");
					if (DEFAULT_LOG.isTraceEnabled()) {
						DEFAULT_LOG.trace("{}", dbg.toString());
					}
					return list.get(0);
				}
			}

		} catch (final Exception ee) {
			dbg.append("** exception ");
			DEFAULT_LOG.error(dbg.toString(), ee);

		}

		dbg.append(" ** NE ");
		dbg.append(id);
		dbg.append(" NOT found !!!!");
		if (DEFAULT_LOG.isInfoEnabled()) {
			DEFAULT_LOG.info("{}", dbg.toString());
		}
		return null;
	}

	/**
	 * Chains name to OTN node to its NPR component id to the EML-side NE. A missing node or a null
	 * component id fails inside the try and is caught, so every failure returns null.
	 */
	private Ason_Ne asonNeResolver(final String neName) {
		final StringBuilder dbg = new StringBuilder(500);
		dbg.append("neResolver(");
		dbg.append(neName);
		dbg.append(") ");

		try {
			final Ason_Ne asonNe = getOtnNodeUtil().getEmlByNprcomponentId(getOtnNodeUtil().getOtnNodeByName(neName).getNprcomponentneid().intValue());
			if (asonNe != null) {
				dbg.append(" - NE found!");
				if (DEFAULT_LOG.isInfoEnabled()) {
					DEFAULT_LOG.info("{}", dbg.toString());
				}
				return asonNe;
			}

		} catch (final Exception ee) {
			dbg.append(" ** exception");
			DEFAULT_LOG.error(dbg.toString(), ee);
		}

		dbg.append(" ** NE ");
		dbg.append(neName);
		dbg.append(" NOT found !!!!");
		if (DEFAULT_LOG.isInfoEnabled()) {
			DEFAULT_LOG.info("{}", dbg.toString());
		}
		return null;
	}

	/**
	 * Applies getOrderByNE to the four main path lists, so each one begins at the given NE when
	 * that NE sits at its far end; a blank tid leaves everything as is.
	 */
	private void reorderByNE(final Wlt2Data data, final String tid) {
		if ((tid != null) && (tid.trim().length() > 0)) {
			data.getSignalPath().setServiceAZObjects(
					getOrderByNE("AZ service", data.getSignalPath().getServiceAZObjects(), tid));
			data.getSignalPath().setServiceZAObjects(
					getOrderByNE("ZA service", data.getSignalPath().getServiceZAObjects(), tid));
			data.getSignalPath().setProtectionAZObjects(
					getOrderByNE("AZ protection", data.getSignalPath().getProtectionAZObjects(), tid));
			data.getSignalPath().setProtectionZAObjects(
					getOrderByNE("ZA protection", data.getSignalPath().getProtectionZAObjects(), tid));
		}
	}

	/**
	 * Returns the list reversed when the given NE is not its first entry and either matches the
	 * last NE entry or no later NE exists; otherwise it returns the list unchanged. The first item
	 * only counts as the starting NE if it is an NE entry. Example: [NE A, OCH, NE B] with tid B
	 * gives [NE B, OCH, NE A]; with tid C it is returned as is.
	 */
	private List<Object> getOrderByNE(final String traceInfo, final List<Object> list, final String tid) {
		if ((tid == null) || (tid.trim().length() == 0) || (list == null)) {
			return list;
		}

		final StringBuilder dbg = new StringBuilder(500);
		dbg.append("getOrderByNE(");
		dbg.append(tid);
		dbg.append(",");
		dbg.append(traceInfo);
		dbg.append(") ");

		String startingNE = null;
		String endingNE = null;
		for (int x = 0; x < list.size(); x++) {
			final Object item = list.get(x);
			if (item instanceof SignalPathNEInfo) {
				final SignalPathNEInfo neinfo = (SignalPathNEInfo) item;
				if (x == 0) {
					startingNE = neinfo.neName;
				} else {
					endingNE = neinfo.neName;
				}
			}
		}
		// check startingNE first
		if ((startingNE != null) && (startingNE.equals(tid))) {
			if (DEFAULT_LOG.isTraceEnabled()) {
				DEFAULT_LOG.trace("{} - ne is already the first NE in the list, returning with no change",
						dbg.toString());
			}
			return list; // nothing to do
		} else if ((endingNE != null) && (!endingNE.equals(tid))) {
			if (DEFAULT_LOG.isWarnEnabled()) {
				DEFAULT_LOG.warn("{} - no match found for startingNE({}) or endingNE({}), returning with no change",
						dbg.toString(), startingNE, endingNE);
			}
			return list;
		}
		if (DEFAULT_LOG.isTraceEnabled()) {
			DEFAULT_LOG.trace("{} - reordering list", dbg.toString());
		}
		// reorder the list
		final List<Object> result = new ArrayList<Object>();
		// Inserting each item at index 0 reverses the order, OCH entries included.
		for (final Object item : list) {
			result.add(0, item);
		}
		return result;
	}

	/**
	 * Appends a readable dump of the four main lists to buff for debug logs. Only NE and OCH
	 * entries are printed, and only the AZ service list ends every entry with a newline.
	 */
	private void print_fields(final SignalPathLayoutInfo spi, final StringBuilder buff) {
		if (spi == null) {
			buff.append("null");
			return;
		}

		if ((spi.getServiceAZObjects() != null) && (spi.getServiceAZObjects().size() > 0)) {
			buff.append("\n ----- [AZ Service] ------\n");
			for (final Object item : spi.getServiceAZObjects()) {
				if (item instanceof SignalPathNEInfo) {
					final SignalPathNEInfo info = (SignalPathNEInfo) item;
					buff.append(Debug.print_fields(info));
					buff.append("\n");
				}
				if (item instanceof SignalPathOCHInfo) {
					final SignalPathOCHInfo info = (SignalPathOCHInfo) item;
					buff.append(Debug.print_fields(info));
					buff.append("\n");
				}
			}
		}

		if ((spi.getServiceZAObjects() != null) && (spi.getServiceZAObjects().size() > 0)) {
			buff.append("\n ----- [ZA Service] ------\n");
			for (final Object item : spi.getServiceZAObjects()) {
				if (item instanceof SignalPathNEInfo) {
					final SignalPathNEInfo info = (SignalPathNEInfo) item;
					buff.append(Debug.print_fields(info));
					buff.append("\n");
				}
				if (item instanceof SignalPathOCHInfo) {
					final SignalPathOCHInfo info = (SignalPathOCHInfo) item;
					buff.append(Debug.print_fields(info));
				}
			}
		}

		if ((spi.getProtectionAZObjects() != null) && (spi.getProtectionAZObjects().size() > 0)) {
			buff.append("\n ----- [AZ Protection] ------\n");
			for (final Object item : spi.getProtectionAZObjects()) {
				if (item instanceof SignalPathNEInfo) {
					final SignalPathNEInfo info = (SignalPathNEInfo) item;
					buff.append(Debug.print_fields(info));
				}
				if (item instanceof SignalPathOCHInfo) {
					final SignalPathOCHInfo info = (SignalPathOCHInfo) item;
					buff.append(Debug.print_fields(info));
				}
			}
		}

		if ((spi.getProtectionZAObjects() != null) && (spi.getProtectionZAObjects().size() > 0)) {
			buff.append("\n ----- [ZA Protection] ------\n");
			for (final Object item : spi.getProtectionZAObjects()) {
				if (item instanceof SignalPathNEInfo) {
					final SignalPathNEInfo info = (SignalPathNEInfo) item;
					buff.append(Debug.print_fields(info));
				}
				if (item instanceof SignalPathOCHInfo) {
					final SignalPathOCHInfo info = (SignalPathOCHInfo) item;
					buff.append(Debug.print_fields(info));
				}
			}
		}
	}

	/**
	 * Asks the signal-path service for the high-level, ports-only layout of the connection with
	 * request type 1, along with its NCC id and displayed protection type. A success stores the
	 * layout and the ASON-routed flag in the response. A null or failed reply, or any exception,
	 * marks the response failed and still attaches an empty Wlt2Data for the connection.
	 */
	private WLTrackerResponse wlt2Measure_layout(
			final WLTrackerFilterParams filter,
			final NetworkConnection conn,
			final WLTrackerResponse rsp,
			final StringBuilder dbg,
			final Logger log) {

		dbg.append(" service(");
		dbg.append("getSignalPathHighLevelPortsOnly");
		dbg.append(") ");

		try {
			final SignalPathRequest ctx = new SignalPathRequest();
			ctx.setConnectionId(conn.getId());
			ctx.setNccId(filter.getNccId());
			ctx.setDisplayProtectionType(conn.getDisplayProtectionType());
			ctx.setRequestType(1);
			ctx.setClientUser(rsp.getClientName());

			final SignalPathResponse spr = getSignalPathService().getSignalPathHighLevelPortsOnly(ctx);
			if ((spr == null) || spr.isFailedCompletion()) {
				final String[] params = new String[1];
				params[0] = "could not retrieve layout data for " + conn.getName();
				if ((spr != null) && (spr.isFailedCompletion())) {
					params[0] += " - " + spr.getErrcde();
				}
				final OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_UnknownException_1", params);
				rsp.setResponseFailed(err);
				rsp.setWlt2Data(new Wlt2Data(conn));
				dbg.append(" **error ");
				dbg.append(err.getMessage());
				if (log.isErrorEnabled()) {
					log.error("{}", dbg.toString());
				}
				return rsp;
			}

			final Wlt2Data data = new Wlt2Data(conn);
			rsp.setWlt2Data(data);
			rsp.setAsonRouted(spr.isAsonRouted());

			data.setSignalPath(spr.getSignalPathLayout());

			if (WLT_LOG.isDebugEnabled()) {
				final StringBuilder qqq = new StringBuilder(8000);
				qqq.append(getClass().getSimpleName());
				qqq.append(".wlt2Measure_layout(");
				qqq.append(conn.getName());
				qqq.append("/");
				qqq.append(conn.getId());
				qqq.append(")");
				try {
					final SignalPathLayoutInfo spi = spr.getSignalPathLayout();
					print_fields(spi, qqq);
					WLT_LOG.debug(qqq.toString());
				} catch (final Throwable ee) {
					qqq.append(" ** exception during debug");
					WLT_LOG.warn(qqq.toString(), ee);
				}
			}
			return rsp;

		} catch (final Exception ee) {
			OtnI18nMessage err;
			err = getI18nMessageFactory().otnI18nMessage(ee);

			rsp.setResponseFailed(err);
			rsp.setWlt2Data(new Wlt2Data(conn));

			final StringBuilder edbg = new StringBuilder(5000);
			edbg.append(dbg.toString());
			edbg.append(" ** exception ");
			log.error(edbg.toString(), ee);

			return rsp;
		}
	}

	/**
	 * Requests the layout with topology using request type 3, with the ODU connection, current
	 * route list, frequency and starting NE taken from the filter. Completion status 12 or a null
	 * reply counts as failure. A list of NEs with unavailable cross-connects only adds a warning,
	 * and the layout is still returned.
	 */
	private WLTrackerResponse wlt2Measure_otuLayout(
			final NetworkConnection conn,
			final WLTrackerFilterParams filter,
			final WLTrackerResponse rsp,
			final StringBuilder dbg,
			final Logger log) {

		dbg.append(" service(");
		dbg.append("getSignalPathWithTopology");
		dbg.append(") ");

		String startingNE = filter.getStartingNe();

		try {
			final SignalPathRequest ctx = new SignalPathRequest();
			ctx.setConnectionId(conn.getId());
			ctx.setOduNcId(filter.getOduNcId());
			ctx.setCurrentRouteList(filter.getCurrentRouteIdList());
			ctx.setClientUser(rsp.getClientName());
			ctx.setFrequency(filter.getFrequency());
			// A blank starting NE defaults to the NE of the connection's A1 TP.
			if ((startingNE == null) || (startingNE.trim().length() == 0)) {
				startingNE = conn.getA1TPData().getNeName();
				dbg.append(("startingNeAssigned("));
				dbg.append(startingNE);
				dbg.append(") ");
			}
			ctx.setStartingNE(startingNE);
			ctx.setRequestType(3);

			final SignalPathResponse spr = getSignalPathService().getSignalPathWithTopolgy(ctx);
			if ((spr == null) || ((spr != null) && (spr.getReqCompletionStatus() == 12))) {
				final String[] params = new String[1];
				String errString = "E_EXCEPTION_RTRV_XC_CURR_ROUTE";
				if ((spr != null) && (spr.getErrcde() != null)) {
					errString = spr.getErrcde();
				}
				OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(errString);
				params[0] = "could not retrieve layout data for " + conn.getName() + ". ";
				if (err.getMessage() != null) {
					params[0] += err.getMessage();
				}
				// When a reply exists, its error code replaces the composed text and becomes the
				// message key used below; the composed text survives only for a null reply.
				if (spr != null) {
					params[0] = spr.getErrcde();
				}
				err = getI18nMessageFactory().otnI18nMessage(params[0]);

				rsp.setResponseFailed(err);
				rsp.setWlt2Data(new Wlt2Data(conn));
				dbg.append((" **error "));
				dbg.append(err.getMessage());
				if (log.isErrorEnabled())
				{
					log.error("{}", dbg.toString());
				}
				return rsp;
			}

			final Wlt2Data data = new Wlt2Data(conn);
			rsp.setWlt2Data(data);
			data.setSignalPath(spr.getSignalPathLayout());

			if (spr.getNesXcunavailable().size() > 0) {
				final String[] params = new String[1];
				params[0] = spr.getNesXcunavailable().toString();
				final OtnI18nMessage warning = getI18nMessageFactory().otnI18nMessage("E_XC_UNAVAILABLE_ONE_MORE_NES",
						params);
				rsp.add(warning);
			}

			if (WLT_LOG.isDebugEnabled()) {
				final StringBuilder qqq = new StringBuilder(8000);
				qqq.append(getClass().getSimpleName());
				qqq.append(".wlt2Measure_otulayout(");
				qqq.append(conn.getName());
				qqq.append("/");
				qqq.append(conn.getId());
				qqq.append(")");
				try {
					final SignalPathLayoutInfo spi = spr.getSignalPathLayout();
					print_fields(spi, qqq);
					WLT_LOG.debug(qqq.toString());
				} catch (final Throwable ee) {
					qqq.append(" ** exception during debug");
					WLT_LOG.warn(qqq.toString(), ee);
				}
			}
			return rsp;

		} catch (final Exception ee) {
			OtnI18nMessage err;
			err = getI18nMessageFactory().otnI18nMessage(ee);
			rsp.setResponseFailed(err);
			rsp.setWlt2Data(new Wlt2Data(conn));

			final StringBuilder edbg = new StringBuilder(5000);
			edbg.append(dbg.toString());
			edbg.append(" **exception ");
			edbg.append(err.getMessage());
			log.error(edbg.toString(), ee);

			return rsp;
		}
	}

	/**
	 * Fetches a current-route layout from one opaque object string, sent as the only signal-path
	 * object with request type 5. The Wlt2Data wraps a new, empty NetworkConnection, so the logged
	 * name and id are the defaults. A null reply returns the response untouched, with no data and
	 * not marked failed.
	 */
	private WLTrackerResponse wlt2Measure_otuLayout_currentRoute(
			final String otuObjectString,
			final WLTrackerResponse rsp,
			final StringBuilder dbg,
			final Logger log) {

		dbg.append(" service(");
		dbg.append("getSignalPathWithTopology");
		dbg.append(") ");

		final NetworkConnection conn = new NetworkConnection();

		try {
			final SignalPathRequest ctx = new SignalPathRequest();
			final List<Object> signalPathObjects = new ArrayList<Object>();
			signalPathObjects.add(otuObjectString);
			ctx.setSignalPathObjects(signalPathObjects);
			ctx.setRequestType(5);
			ctx.setClientUser(rsp.getClientName());

			final SignalPathResponse spr = getSignalPathService().getSignalPathWithTopolgy_currentRoute(ctx);
			if (spr == null) {
				final String[] params = new String[1];
				return rsp;
			}

			final Wlt2Data data = new Wlt2Data(conn);
			rsp.setWlt2Data(data);
			data.setSignalPath(spr.getSignalPathLayout());

			if (WLT_LOG.isDebugEnabled()) {
				final StringBuilder qqq = new StringBuilder(8000);
				qqq.append(getClass().getSimpleName());
				qqq.append(".wlt2Measure_otulayout(");
				qqq.append(conn.getName());
				qqq.append("/");
				qqq.append(conn.getId());
				qqq.append(")");
				try {
					final SignalPathLayoutInfo spi = spr.getSignalPathLayout();
					print_fields(spi, qqq);
					WLT_LOG.debug(qqq.toString());
				} catch (final Throwable ee) {
					qqq.append(" ** exception during debug");
					WLT_LOG.warn(qqq.toString(), ee);
				}
			}

			return rsp;
		} catch (final Exception ee) {
			OtnI18nMessage err;

			err = getI18nMessageFactory().otnI18nMessage(ee);

			rsp.setResponseFailed(err);
			rsp.setWlt2Data(new Wlt2Data(conn));
			final StringBuilder edbg = new StringBuilder(5000);
			edbg.append(dbg.toString());
			edbg.append(" **exception ");
			edbg.append(err.getMessage());
			log.error(edbg.toString(), ee);

			return rsp;
		}
	}

	/**
	 * Convenience overload for non-OTU power requests.
	 */
	private WLTrackerResponse wlt2Measure_power(
			final WLTrackerFilterParams filter,
			final NetworkConnection conn,
			final WLTrackerResponse rsp,
			final StringBuilder dbg,
			final Logger log) {

		final boolean isOtu = false;
		return wlt2Measure_power(filter, conn, rsp, isOtu, dbg, log);
	}

	/**
	 * Retrieves the power data for the service or protection path of the
	 * connection, in the requested direction(s).
	 */
	private WLTrackerResponse wlt2Measure_power(
			final WLTrackerFilterParams filter,
			final NetworkConnection conn,
			final WLTrackerResponse rsp,
			final boolean isOtu,
			final StringBuilder dbg,
			final Logger log) {

		boolean isService = true;
		boolean isProtected = false;
		boolean isDirectionAZ = true;
		boolean isDirectionZA = true;
		final Wdm_WltPortDirection direction = filter.getDirection();
		final String additionalProtection = filter.getAdditionalProtection();

		// Any direction other than AZ or ZA, null included, measures both.
		if (direction == Wdm_WltPortDirection.OPD_AZ) {
			isDirectionAZ = true;
			isDirectionZA = false;
			dbg.append("direction(AZ) ");
		} else if (direction == Wdm_WltPortDirection.OPD_ZA) {
			isDirectionAZ = false;
			isDirectionZA = true;
			dbg.append("direction(ZA) ");
		} else {
			dbg.append("direction(BOTH) ");
		}

		if ((filter.getAction() != null) && (filter.getAction().toLowerCase().contains("protect"))) {
			isService = false;
			isProtected = true;
		}
		dbg.append("isService(");
		dbg.append(isService);
		dbg.append(") isProtected(");
		dbg.append(isProtected);
		dbg.append(") ");

		if (isProtected) {
			dbg.append("additionalProtection ( ");
			dbg.append(additionalProtection);
			dbg.append(") ");
		}

		try {
			Wlt2Data data = null;
			if (filter.getSignalPath() != null) {
				dbg.append("source(Layout from user) ");
				data = new Wlt2Data(conn);
				data.setSignalPath(filter.getSignalPath().getSignalPath());

				WdmWltCache.getInstance().removeWlt2Data(conn.getId());
				final StringBuilder tdbg = new StringBuilder(2000);
				tdbg.append(dbg.toString());
				tdbg.append(data.toString());
				if (log.isDebugEnabled()) {
					log.debug("{}", tdbg.toString());
				}
			} else {
				dbg.append("source(Layout from cache) ");
				// Cache miss means no layout was fetched first for this connection id, so the call
				// fails instead of fetching one.
				data = WdmWltCache.getInstance().getWlt2Data(conn.getId());
				if (data == null) {
					final String[] params = new String[1];
					params[0] = "could not retrieve cached layout data for " + conn.getName();
					final OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_UnknownException_1",
							params);
					rsp.setWlt2Data(new Wlt2Data(conn));
					rsp.setResponseFailed(err);
					final StringBuilder edbg = new StringBuilder(5000);
					edbg.append(dbg.toString());
					edbg.append(" **error ");
					edbg.append(err.getMessage());
					if (log.isErrorEnabled()) {
						log.error("{}", edbg.toString());
					}
					return rsp;
				}
			}
			rsp.setWlt2Data(data);

			if (data.getSignalPath() == null) {
				final String[] params = new String[1];
				params[0] = "layout data missing for " + conn.getName();
				final OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_UnknownException_1", params);

				rsp.setResponseFailed(err);
				final StringBuilder edbg = new StringBuilder(5000);
				edbg.append(dbg.toString());
				edbg.append(" **error ");
				edbg.append(err.getMessage());
				if (log.isErrorEnabled()) {
					log.error("{}", edbg.toString());
				}
				return rsp;
			}

			List<Object> objectList = null;
			boolean isSuccessful = true;

			if (isDirectionAZ) {

				if (isProtected) {
					objectList = data.getSignalPath().getProtectionAZObjects();
					if (additionalProtection != null && !additionalProtection.isEmpty()) {
						try {
							// A numeric index picks an additional protection path instead of the
							// main one. A bad number or an index out of range throws, is caught
							// just below, and leaves the main protection list in use. Example: "1"
							// with a single extra path falls back to getProtectionAZObjects.
							final int i = Integer.parseInt(additionalProtection.trim());
							if (data.getSignalPath().getAdditionalProtectionList() != null
									&& !data.getSignalPath().getAdditionalProtectionList().isEmpty()
									&& data.getSignalPath().getAdditionalProtectionList().get(i) != null) {
							objectList = data.getSignalPath().getAdditionalProtectionList().get(i).getProtectionAZObjects();
							// An indexed path that exists but has no AZ objects fails the request
							// at once rather than falling back.
							if (objectList == null || objectList.isEmpty()) {
									final String[] params = new String[1];
									params[0] = "layout data missing for " + conn.getName();
									final OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_UnknownException_1",params);

									rsp.setResponseFailed(err);
									final StringBuilder edbg = new StringBuilder(5000);
									edbg.append(dbg.toString());
									edbg.append(" **error ");
									edbg.append(err.getMessage());
									if (log.isErrorEnabled()) {
										log.error("{}", edbg.toString());
									}
									return rsp;
								}
							}
						} catch (final Exception e) {
							log.debug("Exception identifying additionalProtection {}", e);
						}
					}
				} else {
					objectList = data.getSignalPath().getServiceAZObjects();
				}

				final long startTime = System.currentTimeMillis();
				final String errorMessage = wlt2Measure_nePowerRequest(isOtu, false, objectList, conn.getId(), dbg, log,
						isDirectionAZ, rsp.getClientName());
				if (errorMessage != null) {
					isSuccessful = false;
				}
				dbg.append("azElapsedTime(");
				dbg.append((System.currentTimeMillis() - startTime));
				dbg.append("ms) ");

				// Counted once per measured direction; the check near the end uses this count to
				// decide when the cached layout is dropped.
				data.incrementReferenceCount();
				if (!isSuccessful) {
					String[] params = new String[1];
					params[0] = "AZ power retrieval failed for " + conn.getName();
					if (errorMessage != null) {
						params[0] += " - " + errorMessage;
					}
					final OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(params[0]);

					rsp.setResponseFailed(err);
					final StringBuilder edbg = new StringBuilder(5000);
					edbg.append(dbg.toString());
					edbg.append(" **error ");
					edbg.append(err.getMessage());
					if (log.isErrorEnabled()) {
						log.error("{}", edbg.toString());
					}
					return rsp;
				}
			}
			if (isDirectionZA) {

				if (isProtected) {
					objectList = data.getSignalPath().getProtectionZAObjects();
					if (additionalProtection != null && !additionalProtection.isEmpty()) {
						try {
							final int i = Integer.parseInt(additionalProtection.trim());
							if (data.getSignalPath().getAdditionalProtectionList() != null
									&& !data.getSignalPath().getAdditionalProtectionList().isEmpty()
									&& data.getSignalPath().getAdditionalProtectionList().get(i) != null) {
								objectList = data.getSignalPath().getAdditionalProtectionList().get(i).getProtectionZAObjects();
								if (objectList == null
										|| objectList.isEmpty()) {
									final String[] params = new String[1];
									params[0] = "layout data missing for " + conn.getName();
									final OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_UnknownException_1", params);

									rsp.setResponseFailed(err);
									final StringBuilder edbg = new StringBuilder(5000);
									edbg.append(dbg.toString());
									edbg.append(" **error ");
									edbg.append(err.getMessage());
									if (log.isErrorEnabled()) {
										log.error("{}", edbg.toString());
									}
									return rsp;
								}
							}
						} catch (final Exception e) {
							log.debug("Exception identifying additionalProtection {}", e);
						}
					}
				} else {
					objectList = data.getSignalPath().getServiceZAObjects();
				}

				// The ZA leg always passes false for the AZ direction flag, whichever directions
				// were requested.
				final long startTime = System.currentTimeMillis();
				final String errorMessage = wlt2Measure_nePowerRequest(isOtu, false, objectList, conn.getId(), dbg, log,
						false, rsp.getClientName());
				if (errorMessage != null) {
					isSuccessful = false;
				}
				dbg.append("zaElapsedTime(");
				dbg.append((System.currentTimeMillis() - startTime));
				dbg.append("ms) ");

				data.incrementReferenceCount();
				if (!isSuccessful) {
					final String[] params = new String[1];
					params[0] = "ZA power retrieval failed for " + conn.getName();
					if (errorMessage != null) {
						params[0] += " - " + errorMessage;
					}
					OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(params[0]);
					if ((errorMessage != null) && (!errorMessage.isEmpty())) {
						err = getI18nMessageFactory().otnI18nMessage(params[0]);

					}
					rsp.setResponseFailed(err);
					final StringBuilder edbg = new StringBuilder(5000);
					edbg.append(dbg.toString());
					edbg.append(" **error ");
					edbg.append(err.getMessage());
					if (log.isErrorEnabled()) {
						log.error("{}", edbg.toString());
					}
					return rsp;
				}
			}
			// After a both-direction call the count is at least 2; a count above 1 from any mix of
			// calls also drops the cache entry, so the next power request needs a fresh layout or
			// one supplied by the caller.
			if (data.getReferenceCount() > 1) {
				// remove it since it's updated with AZ and ZA power and now is set in cache
				WdmWltCache.getInstance().removeWlt2Data(conn.getId());
			}

			return rsp;
		} catch (final Exception ee) {
			OtnI18nMessage err;
			err = getI18nMessageFactory().otnI18nMessage(ee);

			rsp.setResponseFailed(err);
			final StringBuilder edbg = new StringBuilder(5000);
			edbg.append(dbg.toString());
			edbg.append(" **exception ");
			edbg.append(err.getMessage());
			log.error(edbg.toString());

			return rsp;
		}
	}

	/**
	 * Port-detail variant of the power flow: only a layout supplied by the caller is used, and
	 * only its AZ service list is sent. A supplied Wlt2Data without a signal path fails the
	 * response. The request runs with connection id -1 and isPort set.
	 */
	private WLTrackerResponse wlt2Retrieve_PortDetails(final WLTrackerFilterParams filter, final WLTrackerResponse rsp,
			final StringBuilder dbg, final Logger log) {
		try {
			Wlt2Data data = null;
			if (filter.getSignalPath() != null) {
				dbg.append("source(NE from user) ");
				data = new Wlt2Data();
				data.setSignalPath(filter.getSignalPath().getSignalPath());
				final StringBuilder tdbg = new StringBuilder(2000);
				tdbg.append(dbg.toString());
				tdbg.append(data.toString());
				if (log.isDebugEnabled()) {
					log.debug("{}", tdbg.toString());
				}
			}
			rsp.setWlt2Data(data);

			if (data!= null && data.getSignalPath() == null) {
				final String[] params = new String [1];
				params[0] = "port data missing for " + filter.getTpId();
				final OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_UnknownException_1", params);

				rsp.setResponseFailed(err);
				final StringBuilder edbg = new StringBuilder(5000);
				edbg.append(dbg.toString());
				edbg.append(" ** error ");
				edbg.append(err.getMessage());
				if (log.isErrorEnabled()) {
					log.error("{}", edbg.toString());
				}
				return rsp;
			}

			List<Object> objectList = null;
			boolean isSuccessful = true;

			if (data != null) {
				objectList = data.getSignalPath().getServiceAZObjects();
			}

			final long startTime = System.currentTimeMillis();
			// With no layout in the filter, objectList stays null and is still sent.
			final String errorMessage = wlt2Measure_nePowerRequest(false, true, objectList, -1 , dbg, log, false, rsp.getClientName());
			if (errorMessage != null) {
				isSuccessful = false;
			}
			dbg.append("elapsedTime(");
			dbg.append((System.currentTimeMillis() - startTime));
			dbg.append("ms) ");
			if (isSuccessful) {
				return rsp;
			} else {
				final String [] params = new String [1];
				params[0] = "Port details retrieval failed for " + filter.getTpId();
				if (errorMessage != null) {
					params[0] += " - " + errorMessage;
				}
				final OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_UnknownException_1", params);

				rsp.setResponseFailed(err);
				final StringBuilder edbg = new StringBuilder(5000);
				edbg.append(dbg.toString());
				edbg.append(" **error ");
				edbg.append(err.getMessage());
				if (log.isErrorEnabled()) {
					log.error("{}", edbg.toString());
				}
				return rsp;
			}

		} catch (final Exception ee) {
			final OtnI18nMessage err;
			err = getI18nMessageFactory().otnI18nMessage(ee);

			rsp.setResponseFailed(err);
			final StringBuilder edbg = new StringBuilder(5000);
			edbg.append(dbg.toString());
			edbg.append(" ** exception ");
			edbg.append(err.getMessage());
			log.error(edbg.toString());

			return rsp;
		}
	}

	/**
	 * Sends the path objects to one of three service calls and returns null on success or an error
	 * text. OTU uses channel power with request type 4 and the AZ flag, and port mode uses port
	 * power data with request type 6. Otherwise the high-level power data call uses request type
	 * 2. isOtu is checked before isPort, so it wins when both are set.
	 */
	private String wlt2Measure_nePowerRequest(final boolean isOtu, final boolean isPort, final List<Object> signalPath,
			final long connectionId, final StringBuilder dbg, final Logger log, final boolean isDirectionAZ, final String userName) {
		SignalPathResponse spr = null;
		if (isOtu) {
			dbg.append(" service(");
			dbg.append("getSignalPathWithChannelPower");
			dbg.append(") ");

			final SignalPathRequest ctx = new SignalPathRequest();
			ctx.setConnectionId(connectionId);
			ctx.setRequestType(4);
			ctx.setSignalPathObjects(signalPath);
			ctx.setDirectionAZ(isDirectionAZ);
			ctx.setClientUser(userName);

			final long startTime = System.currentTimeMillis();
			spr = getSignalPathService().getSignalPathWithChannelPower(ctx);
			dbg.append("elapsedTime(");
			dbg.append((System.currentTimeMillis() - startTime));
			dbg.append("ms) ");
		} else if (isPort) {
			dbg.append(" service(");
			dbg.append("getSignalPathPowerData");
			dbg.append(") ");

			final SignalPathRequest ctx = new SignalPathRequest();
			ctx.setRequestType(6);
			ctx.setSignalPathObjects(signalPath);
			ctx.setClientUser(userName);

			final long startTime = System.currentTimeMillis();
			spr = getSignalPathService().getSignalPathPowerData(ctx);
			dbg.append("elapsedTime(");
			dbg.append((System.currentTimeMillis() - startTime));
			dbg.append("ms) ");
		}
		 else {
			dbg.append(" service(");
			dbg.append("getSignalPathHighLevelWithPowerData");
			dbg.append(") ");

			final SignalPathRequest ctx = new SignalPathRequest();
			ctx.setConnectionId(connectionId);
			ctx.setRequestType(2);
			ctx.setSignalPathObjects(signalPath);
			ctx.setClientUser(userName);

			final long startTime = System.currentTimeMillis();
			spr = getSignalPathService().getSignalPathHighLevelWithPowerData(ctx);
			dbg.append("elapsedTime(");
			dbg.append((System.currentTimeMillis() - startTime));
			dbg.append("ms) ");
		}

		if (WLT_LOG.isDebugEnabled()) {
			final StringBuilder qqq = new StringBuilder(8000);
			qqq.append(getClass().getSimpleName());
			qqq.append(" method(Wlt2Measure_nePortRequest) isOtu(");
			qqq.append(isOtu);
			qqq.append(")");
			try {
				final SignalPathLayoutInfo spi = spr.getSignalPathLayout();
				print_fields(spi, qqq);
				WLT_LOG.debug(qqq.toString());
			} catch (final Throwable ee) {
				qqq.append(" ** exception during debug");
				WLT_LOG.warn(qqq.toString(), ee);
			}
		}

		List<Object> updatedSignalPath = null;
		// The service's error code is the text that the callers fold into their failure messages.
		if (spr.isFailedCompletion()) {
			return spr.getErrcde();
		}
		if ((spr != null) && (spr.getSignalPathLayout() != null)) {
			updatedSignalPath = spr.getSignalPathLayout().getServiceAZObjects();
		}

		// A reply without AZ service objects is treated as no response, even when the call did not
		// report failure.
		if (updatedSignalPath == null) {
			return ("no response available");
		}

		if (log.isDebugEnabled()) {
			final StringBuilder tdbg = new StringBuilder(2000);
			tdbg.append(dbg.toString());
			// The dump reads power values from the objects that were passed in, not from the
			// reply's layout.
			for (final Object item : signalPath) {
				if (item instanceof SignalPathNEInfo) {
					final SignalPathNEInfo neInfo = (SignalPathNEInfo) item;
					for (final SignalPathTPInfo tp : neInfo.getSpTpList()) {
						if ((tp != null) && (tp.powerDataInfo != null)) {
							tdbg.append("\n");
							tdbg.append(neInfo.neName);
							tdbg.append("/");
							tdbg.append(tp.ptpName);
							tdbg.append("  measured(");
							tdbg.append(tp.powerDataInfo.measuredPower);
							tdbg.append(") total(");
							tdbg.append(tp.powerDataInfo.totalPower);
							tdbg.append(") ");
						}
					}
				}
				if (item instanceof SignalPathOCHInfo) {
					final SignalPathOCHInfo ochInfo = (SignalPathOCHInfo) item;
					tdbg.append("\notuConnectionId=");
					tdbg.append(ochInfo.getNcId());
				}
			}
			log.debug(tdbg.toString());
		}
		return (null); // no error
	}

    /**
     * Parses the signal path information and fills the TP entries with information from the TP details given
     *
     * @param items - signal path objects
     * @param tps - Map TP details with Ptp id as key and object as value
     */
    private void transformLayout(final List<Object> items, final Map<String, TPDetailedData> tps) {
        // Each PTP is looked up in the map under its id as a string, so a TP map keyed by longs
        // would never match here. Matches fill pack name, CTP id and gains. A pack name still
        // blank afterwards is derived from the PTP name.
        if ((items != null) && !items.isEmpty()) {
            TPDetailedData tpDetailedData = null;
            SignalPathNEInfo ne = null;
            String card = null;
            final StringBuilder sb = new StringBuilder();
            sb.append("transformLayout: TP Details:");
            for (final Object item : items) {
                if (item instanceof SignalPathNEInfo) {
                    ne = (SignalPathNEInfo) item;
                    if ((ne != null) && (ne.getSpTpList() != null)) {
                        for (final SignalPathTPInfo tp : ne.getSpTpList()) {
                            // source info from SignalPathNEInfo
                            tpDetailedData = tps.get(String.valueOf(tp.ptpId));
                            if (tpDetailedData != null) {
                                tp.setPackName(tpDetailedData.cardName);
                                tp.setCtpId(tpDetailedData.tpId);
                                tp.setMinGain(tpDetailedData.minGain);
                                tp.setMaxGain(tpDetailedData.maxGain);
                            }

                            // set the pack name in signalpathTPInfo if not already populated.
                            if (StringUtils.isBlank(tp.getPackName()) && StringUtils.isNotBlank(tp.ptpName)) {
                                // pack name will be just value up to the first '-' in cpt/ptp name.
                                card = tp.ptpName.replaceAll("-.*","");
                                tp.setPackName(card);
                            }

                            sb.append("\nPtpName:").append(tp.getPtpName());
                            sb.append("::PackName:").append(tp.getPackName());
                        }
                    }
                }
            }

            if (WdmWlt2PowerMeasurementServiceHelper.WLT_LOG.isDebugEnabled()) {
                WdmWlt2PowerMeasurementServiceHelper.WLT_LOG.debug("{}",sb.toString());
            }
        }
    }
}
