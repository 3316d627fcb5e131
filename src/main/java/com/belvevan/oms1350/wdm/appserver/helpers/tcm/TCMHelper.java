/*
 * A Spring component that resolves a network connection by id through the connection browser and
 * starts latency measurement jobs for TCM trails. Spring injects its dependencies. The setters let
 * callers wire a plain `new` instance themselves, as TCMServiceImpl does when it sets only the
 * connection browser. That is enough for `getNetworkConnectionsByNcIds`.
 * `computeLatencyMeasurement` also needs the injected DAO, latency service helper and measurement
 * manager, so it works only on the Spring-managed bean.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tcm;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.dao.tcm.TCMJdbcDao;
import com.belvevan.oms1350.wdm.appserver.helpers.tcm.latency.TCMLatencyMeasurementManager;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.services.tcm.TCMBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TCMTrail;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.wsnoc.wdm.appserver.helpers.connections.prov.ComputeLatencyServiceHelper;
import com.nokia.wsnoc.wdm.common.model.latency.ComputeLatencyJobInfo;
import com.nokia.wsnoc.wdm.common.model.latency.ComputeLatencyMeasurementResponse;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component("tcmHelper")
public class TCMHelper extends WdmCorbaBeanPropertiesImpl {

	final static Logger log = LoggerFactory.getLogger(TCMHelper.class);

	public static final String TCM_DM_VALUE = "TCMdmValue";
	public static final String TCM_DM_STATUS = "TCMdmStatus";
	public static final String TCM_DM_TIMESTAMP = "TCMdmTimestamp";

    NetworkConnectionBrowser connectionBrowser = null;
    Properties tcmProperties;

	@Autowired
	ComputeLatencyServiceHelper computeLatencyServiceHelper;
	@Autowired
	TCMBrowser tcmBrowser;
	@Autowired
	@Qualifier("otnTCMJdbcDao")
	TCMJdbcDao otnTCMJdbcDao;
	@Autowired
	@Qualifier("TCMLatencyMeasurementManager")
	private TCMLatencyMeasurementManager tcmLatencyMeasurementManager;

	/**
	 * Setter injection picks the browser qualified as `otnConnBrowser`; callers that build the
	 * helper by hand must call this before any lookup.
	 */
	@Autowired
	public void setConnectionBrowser(@Qualifier("otnConnBrowser") NetworkConnectionBrowser c) {
		connectionBrowser = c;
	}

    public NetworkConnectionBrowser getConnectionBrowser() {
        return connectionBrowser;
    }

	public Properties getWltProperties() {
        return tcmProperties;
    }
	public void setWltProperties(Properties p) {
        tcmProperties = p;
    }
	
	public ComputeLatencyServiceHelper getComputeLatencyServiceHelper() {
		return computeLatencyServiceHelper;
	}

	public void setComputeLatencyServiceHelper(ComputeLatencyServiceHelper computeLatencyServiceHelper) {
		this.computeLatencyServiceHelper = computeLatencyServiceHelper;
	}

	public TCMBrowser getTcmBrowser() {
		return tcmBrowser;
	}

	public void setTcmBrowser(TCMBrowser tcmBrowser) {
		this.tcmBrowser = tcmBrowser;
	}

	public TCMLatencyMeasurementManager getLatencyMeasurementManager() {
		return tcmLatencyMeasurementManager;
	}
	public void setLatencyMeasurementManager(TCMLatencyMeasurementManager latencyMeasurementManager) {
		this.tcmLatencyMeasurementManager = latencyMeasurementManager;
	}
	public TCMJdbcDao getOtnTCMJdbcDao() {
		return otnTCMJdbcDao;
	}
	public void setOtnTCMJdbcDao(TCMJdbcDao otnTCMJdbcDao) {
		this.otnTCMJdbcDao = otnTCMJdbcDao;
	}

    /**
     * @param connectionId
     * @return the connection with this id; if several match, the one with the highest order id
     */
    public NetworkConnection getNetworkConnectionsByNcIds(long connectionId) {
    	// The browser takes a set of ids, so the single id is wrapped in a one-element set.
    	HashSet<Long> s = new HashSet<Long>();
    	s.add(connectionId);

    	NetworkConnectionBrowserResponse resp = null;

    	// Builds a trace of the lookup step by step, so the final log line shows the id, the match
    	// count and the outcome together.
    	StringBuilder dud = new StringBuilder(200);
    	dud.append("RtrvProvisionable:  getNetworkConnectionsByNcIds(");
        dud.append(connectionId).append(") ");
        try {
			resp = getConnectionBrowser().getNetworkConnectionsByNcIds(s);
		} catch (Exception ee) {
			log.error("{} ** exception", dud.toString(), ee);
			resp = null;
		}

		if (resp != null) {
        	List<NetworkConnection> list = resp.getConnections();
        	// A null list is treated as empty, so the size checks below fall through to the
        	// failure path.
        	if (list == null)
            	list = new ArrayList<NetworkConnection>();
        	dud.append("noConnectionsFound(").append(list.size()).append(") ");
        	if (list.size() == 1) {
	            NetworkConnection conn = list.get(0);
	            dud.append("- connection found with orderId(").append(conn.getOrderId());
	            dud.append(") orderNumber(").append(conn.getOrderNumber()).append(")");
	            if (log.isDebugEnabled())
	            	log.debug(dud.toString());
	            return conn;
			}
			else if (list.size() > 1) {
				NetworkConnection bestMatch = null;

				for (int x = 0; x < list.size(); x++) {
					if (bestMatch == null)
						bestMatch = list.get(x);
					else {
						NetworkConnection thisConn = list.get(x);
						// The comparison is strict, so ties keep the earlier entry; for order ids
						// 3, 7, 7 the first 7 is returned.
						if (thisConn.getOrderId() > bestMatch.getOrderId()) {
							// this is a newer version of the connection
							bestMatch = thisConn;
						}
					}
                }

				if (bestMatch != null) {
					return bestMatch;
				}
			}
		}
    	
		dud.append(" ** failed to find connection by id");
        if (log.isDebugEnabled())
        	log.error(dud.toString());

        // The thrown message is this key rather than readable text, so callers see
        // `I18N_FAILED_TO_RESOLVE_CONN`.
        String CONN_ERROR = "I18N_FAILED_TO_RESOLVE_CONN";
        throw new RuntimeException(CONN_ERROR);
    }
	
	public ComputeLatencyMeasurementResponse computeLatencyMeasurement(WdmRequest req, HttpServletRequest servletReq) {
		ComputeLatencyMeasurementResponse rsp = new ComputeLatencyMeasurementResponse(req);
		// An unchecked double cast: if the inputs are not strings, the ClassCastException only
		// appears when the loop reads an element.
		List<String> tcmTrailIdList = (List<String>) (List<?>) req.getInputs();
		HttpSession session = servletReq.getSession();
		// Client host and operator fall back to "Unknown" when the servlet request does not supply
		// them.
		String clientHost = "Unknown";
		if (servletReq.getRemoteHost() != null){
			clientHost = servletReq.getRemoteHost();
		}
		String operator = "Unknown";
		if (servletReq.getRemoteUser() != null){
			operator = servletReq.getRemoteUser();
		}
		// Starts as null; each call to `createJobForLatencyTask` returns the DAO that is handed to
		// the next iteration's call.
		JobTaskDAO jobTaskDao = null;
		// Both maps and the single `computeLatencyJobInfo` are shared across all loop iterations.
		// Afterwards, `latencyJobInfo` drives the measurement and `computeLatencyJobInfo` supplies
		// the request id for the activity log.
		HashMap<Long, ComputeLatencyJobInfo> latencyJobInfo = new HashMap<Long,ComputeLatencyJobInfo>();
		HashMap<Long, Long> latencyInputValues = new HashMap<Long, Long>();
		String LATENCY_TYPE = "TCMTRAIL";
		ComputeLatencyJobInfo computeLatencyJobInfo = new ComputeLatencyJobInfo();
		for (String tcmTrailId : tcmTrailIdList) {
			// Only the first trail returned for the id is used.
			TCMTrail tcmTrail = getOtnTCMJdbcDao().retrieveTcmTrailById(tcmTrailId).get(0);
			// For a trail labelled T1, this gives the task object "T1=TCMTRAIL".
			String taskObject = tcmTrail.getGuiLabel()+"="+LATENCY_TYPE;
			// `Long.parseLong` throws NumberFormatException for a non-numeric trail id, before a
			// job is created for it.
			jobTaskDao = computeLatencyServiceHelper.createJobForLatencyTask(rsp, session, clientHost, operator, jobTaskDao,latencyJobInfo, 
					latencyInputValues, Long.valueOf(Long.parseLong(tcmTrailId)), computeLatencyJobInfo, taskObject, JOB_LIST_DB_ENUMS.OBJECT_TYPE.TCM);
		}
			// Measurement starts only after jobs exist for every trail; it is keyed by the HTTP
			// session id.
			tcmLatencyMeasurementManager.measureLatencyForTCMTrail(latencyJobInfo, session.getId());
			// Success here means the measurement was started, not that latency values are
			// available yet.
			rsp.setMessage("TCM Latency Measurement Initiated Successfully");
			rsp.setCompletionStatus_successful();
			// Closes the activity log entry as successful, using the request id held by the shared
			// job info.
			computeLatencyServiceHelper.completeActivityLog(session.getId(), computeLatencyJobInfo.getRequestId(), RequestStatus.Success);
			return rsp;
	}

}
