/*
 * Serves wavelength-tracker requests for optical power measurements and connection details.
 * powerMeasurement first resolves the target from a connection id, from an NPR id mapped to an OTN
 * id, or from a TP id alone. It then picks a display type from the connection rate and takes a job
 * from the shared WdmWltCache. Next it either answers at once for special OTS cases or drives a
 * per-call WdmWltCorbaServices through start, poll and stop until measurements arrive or the
 * timeout passes. retrieveLDPorts reuses a job's stored response while it is younger than the
 * cache timeout, and retrieveDetails gathers AZ and ZA details for channel connections. The
 * connection browser, the properties and the ASON services come in through setters and must be set
 * before these calls, since they are read without null checks.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.wlt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.currentRoute.AsonConnInfo;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.currentRoute.AsonCurrentRouteService;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.NetworkConnectionServiceHelperUtilities;
import com.belvevan.oms1350.wdm.appserver.helpers.wlt.data.WdmWltJob;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.transactionless.wlt.WLTrackerResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerEvent;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.Wlt2Data;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_WltDisplayType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_WltPortDirection;
import com.belvevan.oms1350.wdm.common.model.wlt.WdmWltConnectionOpticalPowerDetailsDataInfo;
import com.belvevan.oms1350.wdm.common.model.wlt.WdmWltOpticalPowerMeasurements;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.lucent.oms.idl.dsCommon.TPname_T;
import com.lucent.oms.idl.dsConnData.CrossConnect_T;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.tpDefs.TPNameInfo_T;
import com.lucent.oms.idl.wltDefs.WLTCommonData_T;
import com.nokia.nfmt.ason.currentRoute.AsonCurrentRouteWltService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no per-request state: each call builds its own services object and response, and the only
 * shared data lives in the injected collaborators and in the WdmWltCache singleton.
 */
@SuppressWarnings("unused")
public class WdmWltPowerMeasurementServiceHelper extends WdmCorbaBeanPropertiesImpl {
    /**
     * DEFAULT_LOG carries the one-line summary in retrieveLDPorts, while WLT_LOG is a named logger
     * that gets the full measurement table from powerMeasurement when its debug level is on.
     */
    static final Logger DEFAULT_LOG = LoggerFactory.getLogger(WdmWltPowerMeasurementServiceHelper.class);
    static final Logger WLT_LOG = LoggerFactory.getLogger("otn.wlt.log");
    /**
     * Stays null until setConnectionBrowser runs; every lookup in this class and the services
     * objects built here go through it.
     */
    NetworkConnectionBrowser connectionBrowser = null;
    /**
     * All three timing getters call getProperty on this directly, so it must be set before any
     * measurement request.
     */
    Properties wltProperties;
    /**
     * Supplies the rerouted frequencies for OTS links and is also handed to each
     * WdmWltCorbaServices built by powerMeasurement.
     */
    AsonCurrentRouteService asonService;
    /**
     * Only retrieveDetails uses this, to update current-route end points on channel connections.
     */
    AsonCurrentRouteWltService asonWltService;

    public void setConnectionBrowser(NetworkConnectionBrowser b) {
        this.connectionBrowser = b;
    }

    public NetworkConnectionBrowser getConnectionBrowser() {
        return this.connectionBrowser;
    }

    public Properties getWltProperties() {
        return wltProperties;
    }

    public void setWltProperties(Properties wltProperties) {
        this.wltProperties = wltProperties;
    }
    public AsonCurrentRouteService getAsonService() {
        return asonService;
    }

    public void setAsonService(AsonCurrentRouteService asonService) {
        this.asonService = asonService;
    }

    public AsonCurrentRouteWltService getAsonWltService() {
		return asonWltService;
	}

	public void setAsonWltService(AsonCurrentRouteWltService asonWltService) {
		this.asonWltService = asonWltService;
	}

	/**
	 * Seconds to sleep before each poll. A missing key or a value that Integer.parseInt rejects,
	 * such as "5s", falls back to 5.
	 */
	public int getRequestDelayInterval() {
        String v = getWltProperties().getProperty("WLT_requestDelayInterval");
        int i;
        if (v != null) {
            try {
                i = Integer.parseInt(v);
                return i;
            } catch (Exception ee) {
                // return default
            }
        }
        return 5;
    }
    /**
     * Seconds the poll loop may run before it gives up. It is read again on every loop pass, and
     * an absent or unparsable value gives 60.
     */
    public int getResponseTimeout() {
        String v = getWltProperties().getProperty("WLT_responseTimeout");
        int i;
        if (v != null) {
            try {
                i = Integer.parseInt(v);
                return i;
            } catch (Exception ee) {
                // return default
            }
        }
        return 60;
    }

    /**
     * Maximum age in seconds of a cached response in retrieveLDPorts, parsed as a long with a
     * default of 30.
     */
    public long getCacheResponseTimeout() {
        String v = getWltProperties().getProperty("WLT_cacheResponseTimeout");
        long i;
        if (v != null) {
            try {
                i = Long.parseLong(v);
                return i;
            } catch (Exception ee) {
                // return default
            }
        }
        return 30;
    }

    /**
     * True only when the elapsed time is strictly greater than the limit. Example: start at 10,000
     * ms with a limit of 60 s; at 70,000 ms the elapsed 60,000 is not greater than 60,000, so the
     * result is false, and at 70,001 ms it is true.
     */
    private boolean exceededDuration(long startTimeInMs, int scheduleDurationInSec) {
        boolean retVal=false;
        long now = System.currentTimeMillis();
        long acturalDuration = now - startTimeInMs;
        if(acturalDuration > (scheduleDurationInSec*1000)) retVal = true;
        return retVal;
    }

    /**
     * Failures inside the main block, including the message-key RuntimeExceptions thrown there,
     * become a failed response through the catch below. The response object is returned in every
     * case that reaches the end.
     */
    public WLTrackerResponse powerMeasurement(WdmRequest req, WLTrackerFilterParams filter) {
        Logger log = req.getLogger();
        WLTrackerResponse rsp = new WLTrackerResponse(req);
        NetworkConnection conn = null;
        // A new services object for each call, wired with this helper's CORBA interface, message
        // factory, ASON service and connection browser, so those must already be set.
        WdmWltCorbaServices wlt = new WdmWltCorbaServices();
        wlt.setWdmCorbaInterface(this.getWdmCorbaInterface());
        wlt.setI18nMessageFactory(this.getI18nMessageFactory());
        wlt.setAsonService(this.getAsonService());
        wlt.setConnBrowser(this.getConnectionBrowser());
        WdmWltJob job = null;
        if (log.isInfoEnabled()) {
            log.info(this.toStringService(req, filter));
        }
        log.debug("WLTrackerResponse powerMeasurement");
        StringBuilder dbg = new StringBuilder(100);
        dbg.append("WLT power measurement: ");
        // The request id as text is passed to start, poll and stop so the server side can tie the
        // polling to this request.
        String rqId = String.valueOf(req.getRequestId());
        try {
            long id_conn = filter.getConnectionId();
            long nprId = filter.getNprConnectionId();
            long id_tp = filter.getTpId();
            boolean isCurrentRoute = filter.isCurrentRoute();
            Object[] currentData = filter.getCurrentData();
            // For current-route requests the numeric id is written back into the filter as a
            // string; the local id_conn keeps the value read above.
            if(isCurrentRoute){
            	filter.setConnectionId(Long.toString(id_conn));
            }
            // Order of precedence: a positive connection id wins, then a positive NPR id mapped to
            // its OTN id, then a TP id. Example: connectionId 0, nprId 77 and tpId 5 resolve
            // through getOtnNcIdsByNprTlIds(77), and the TP id is ignored.
            if (id_conn > 0) {
                conn = this.getNetworkConnectionsByNcIds(id_conn, log);
                if(conn == null) {
                    throw new RuntimeException("I18N_FAILED_TO_RESOLVE_CONN");
                }
            }else if(nprId > 0){
                id_conn = this.getOtnNcIdsByNprTlIds(nprId, log);
                conn = this.getNetworkConnectionsByNcIds(id_conn, log);
                if(conn == null) {
                    throw new RuntimeException("I18N_FAILED_TO_RESOLVE_CONN");
                }
            }else if (id_tp > 0) {
                // request on an OTS link given by its TP
                filter.setDisplayType(Wdm_WltDisplayType.OPDT_OTS);
            } else {
                // Reached when no id is positive. The catch below turns this key and its parameter
                // text into the failed response.
                throw new RuntimeException("I18N_INPUT_PARAMETER_MISSING_1 connectionId/tpId");
            }
            // With no connection, which is the TP-only case, the else branch further down finds
            // the OTS link by name instead.
            if (conn != null) {
                // Rate 30 gives OTS, rate 40 gives OMS, the listed codes give OCH and any other
                // rate falls to the threshold view; the display type chosen here drives the job
                // key and the branches below.
                switch (conn.getConnRate()) {
                case 30: {
                    filter.setDisplayType(Wdm_WltDisplayType.OPDT_OTS);
                } break;
                case 40: {
                	filter.setDisplayType(Wdm_WltDisplayType.OPDT_OMS);
                } break;
                case 100:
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
                    filter.setDisplayType(Wdm_WltDisplayType.OPDT_OCH);
                } break;

                default: {
                    filter.setDisplayType(Wdm_WltDisplayType.OPDT_THRESHOLD);
                } break;
                }

              //Current route channels
                if(isCurrentRoute) {
                	filter.setDisplayType(Wdm_WltDisplayType.OPDT_OCH_CURRENT_ROUTE);
                }
                //get Job from cache
                job = WdmWltCache.getInstance().getJob(conn,filter);
                job.addReference(req);

                //if OTS & it has no channels programmed, display power info for the rerouted frequencies only
                if(filter.getDisplayType()== Wdm_WltDisplayType.OPDT_OTS) {
                	// The OTS common data is fetched before the TP check, because both the check's
                	// detail data and the later non-programmed decision use it.
                	WLTCommonData_T wltOTSDetailsCommonData = wlt.getOptPowerMonitorDisplayCommonData(job,log);

                	boolean containsVroadmMonOcm = false;
                        TPNameInfo_T tpInfo = wlt.getTpInfo(job);
                        if(tpInfo!=null){
                        	containsVroadmMonOcm = wlt.validateTpForVroadmMonOcmOrENE(tpInfo);
                        	// When the TP passes validateTpForVroadmMonOcmOrENE, the response is
                        	// marked failed yet still carries detail data keyed by the job's base
                        	// key. The method returns without polling and without storing the
                        	// response on the job.
                        	if(containsVroadmMonOcm){
                        		//get WDMWltConnectionOpticalPowerDetailsDataInfo
                                WdmWltConnectionOpticalPowerDetailsDataInfo detailInfo = wlt.getWltOTSDetailsData(wltOTSDetailsCommonData, job);
                                WdmWltOpticalPowerMeasurements tmp = new WdmWltOpticalPowerMeasurements();
                                tmp.setKey(job.getBaseKey());
                                tmp.setDetail(detailInfo);
                        		OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_FAILED_TO_DISPLAY_OPTICAL_POWER_FOR_CONN");
                        		rsp.setResponseFailed(err);
                        		rsp.setPowerMeasurements(tmp);
                        		return rsp;
                        	}
                        }
                    // Rerouted frequencies are looked up for the job's connection and direction,
                    // and they replace the job's list only when the service returns a map.
                    Map<String, AsonConnInfo> currentRouteChannels = asonService.getReroutedFrequenciesForOTS(job.getConnectionId(),job.getRequestId(),job.getDirection(),job);
                    if(currentRouteChannels!=null) {
                    	job.setCurrentRouteChannels(currentRouteChannels);
                    }
                	// With zero provisioned channels and no rerouted ones, bar-chart data for
                	// non-programmed channels is returned at once. The response is stored on the
                	// job so retrieveLDPorts can reuse it, and no polling or completion event
                	// happens.
                	if(wltOTSDetailsCommonData != null && wltOTSDetailsCommonData.numOfChannelsProv == 0 && (currentRouteChannels == null || currentRouteChannels.isEmpty())){
            			WdmWltOpticalPowerMeasurements powerMsmt = wlt.getWltOTSBarChartInfoForNonProgrammedChannels(wltOTSDetailsCommonData, job);
            			rsp.setPowerMeasurements(powerMsmt);
            			job.setResponse(rsp);
                        return rsp;
                    }
            	}
            }
            else{
            	//get Job from cache
                job = WdmWltCache.getInstance().getJob(null,filter);
                job.addReference(req);
            	WLTCommonData_T wltOTSDetailsCommonData = wlt.getOptPowerMonitorDisplayCommonData(job,log);
            	String otsName = wltOTSDetailsCommonData.connectionName;
            	//Get the Connection Id from the OTSName
            	ConnectionBrowserRequest reqForNC = new ConnectionBrowserRequest();
                NamedFilter filterForNC = new com.belvevan.oms1350.wdm.common.util.NamedFilter();
                filterForNC.addFilter("ncname", otsName);
                filterForNC.addFilter("ncobjecttype", "PhysicalLink");
                reqForNC.setNamedFilter(filterForNC);
                // The browser is asked for PhysicalLink connections with that exact name, and only
                // the first result's id is used for the reroute lookup.
                List<NetworkConnection> ncList = this.getConnectionBrowser().getNetworkConnections(reqForNC).getConnections();
                // Starts as an empty map so that the isEmpty checks below work when no link
                // matched.
                Map<String, AsonConnInfo> currentRouteChannels = new HashMap<String, AsonConnInfo>();
                if(ncList!=null && !ncList.isEmpty()) {
                	currentRouteChannels = asonService.getReroutedFrequenciesForOTS(ncList.get(0).getId(),job.getRequestId(),job.getDirection(),job);
                }
                if(!currentRouteChannels.isEmpty()) job.setCurrentRouteChannels(currentRouteChannels);
            	if(wltOTSDetailsCommonData != null && wltOTSDetailsCommonData.numOfChannelsProv == 0 && currentRouteChannels.isEmpty()){
        			WdmWltOpticalPowerMeasurements powerMsmt = wlt.getWltOTSBarChartInfoForNonProgrammedChannels(wltOTSDetailsCommonData, job);
        			rsp.setPowerMeasurements(powerMsmt);
        			job.setResponse(rsp);
                    return rsp;
                }
            }
            // Polling phase: start monitoring, then sleep and poll until at least one measurement
            // field is filled or the response timeout passes.
            WdmWltOpticalPowerMeasurements powerMsmt = new WdmWltOpticalPowerMeasurements();
            wlt.startOptPowerMonitorDisplayData(job,log, currentData, isCurrentRoute, rqId);
            // The clock starts after the start call, so the time start takes does not count
            // against the timeout.
            long startTime = System.currentTimeMillis();
            while (true) {
                try {
                    log.debug("getInitialDataFromServer - sleeping");
                    // The sleep comes before every poll, including the first. With the defaults of
                    // 5 s and 60 s there are about twelve polls before the timeout fires, leaving
                    // aside the time each poll takes.
                    Thread.sleep(this.getRequestDelayInterval()*1000);
                }
                catch (Exception ignore) {}

                log.debug("getInitialDataFromServer - polling host");
                //start to poll optical power monitor data and get raw channel list for measurements
                powerMsmt = wlt.pollOptPowerMonitorDisplayData(job, powerMsmt,log,currentData, isCurrentRoute, rqId);
                // Any one non-null list among working, protected, total working, total protected
                // or the raw channel list ends the wait; all null means poll again.
                if (powerMsmt.getChannelPowerWorking() != null ||
                        powerMsmt.getChannelPowerProtected() != null ||
                        powerMsmt.getTotalPowerProtected() != null ||
                        powerMsmt.getTotalPowerWorking() != null ||
                        powerMsmt.getChannelPowerList() != null ) {
                    break;
                }
                // The timeout is checked only after a poll that returned nothing. The exception
                // goes straight to the catch, so the stop call below is reached only after data
                // arrived.
                if (exceededDuration(startTime, this.getResponseTimeout())  ) {
                    log.error("getInitialDataFromServer - TIMEOUT. return proper error to GUI.");
                    throw new RuntimeException("I18N_OPERATION_TIMEOUT_1 WLTrackerPowerMeasurement");
                }
            }
            //stop optical power monitor data
            wlt.stopOptPowerMonitorDisplayData(job, log, currentData, isCurrentRoute, rqId);
            rsp.setPowerMeasurements(powerMsmt);
            job.setResponse(rsp);
            publishComplete(job);
        }
        catch (Throwable t) {
            OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
            rsp.setResponseFailed(err);
            dbg.append(" ** exception failed: ").append(err.getMessage());
            if (t instanceof GenericCorbaException) {
                log.error(dbg.toString());
            }
            else {
                log.error(dbg.toString(), t);
            }
        }
        // The table dump runs on success and on failure alike, since the catch above does not
        // return.
        if (WLT_LOG.isDebugEnabled()) {
            StringBuilder buf = new StringBuilder(1000);
            buf.append(getClass().getName());
            buf.append(".powerMeasurement(): ");
            buf.append(this.toStringService(req, filter));
            buf.append("\n");
            buf.append(rsp.toStringTableOfMeasurements());
            WLT_LOG.debug(buf.toString());
        }
        return rsp;
    }


    /**
     * Unlike powerMeasurement, a missing or unresolved connection ends in a RuntimeException
     * thrown before the try block, so the caller gets an exception instead of a failed response.
     */
    public WLTrackerResponse retrieveDetails(WdmRequest req, WLTrackerFilterParams filter) {
        Logger log = req.getLogger();

        WLTrackerResponse rsp = new WLTrackerResponse(req);
        NetworkConnection conn = null;
        WdmWltCorbaServices wlt = new WdmWltCorbaServices();
        wlt.setWdmCorbaInterface(this.getWdmCorbaInterface());
        wlt.setI18nMessageFactory(this.getI18nMessageFactory());

        WdmWltJob job = null;

        if (log.isInfoEnabled()) {
            log.info(this.toStringService(req, filter));
        }
        StringBuilder dbg = new StringBuilder(100);
        dbg.append(getClass().getSimpleName()).append(".retrieveDetails()");

        long id_conn = filter.getConnectionId();
        long oduNcId = filter.getOduNcId();
        // Narrowed to int because updateEndPointsOfCurrentRoute takes an Integer; the positivity
        // check below uses this narrowed value.
        Integer oduNcIdInteger  = (int)oduNcId;
        String currentRouteIdList = filter.getCurrentRouteIdList();
        dbg.append("connectionId(").append(id_conn).append(") action(").append(filter.getAction()).append(") ");
        NetworkConnectionServiceHelperUtilities utils = new NetworkConnectionServiceHelperUtilities();
        utils.setConnBrowser(this.getConnectionBrowser());

        // A connection id of zero or less leaves conn null and leads to the incorrect-value error
        // below, while a positive id that cannot be resolved fails with the resolve error.
        if (id_conn > 0) {
            conn = utils.getNetworkConnectionsByNcId(id_conn, log);
        	if(conn == null) {
        		throw new RuntimeException("I18N_FAILED_TO_RESOLVE_CONN");
        	}
        }
        if(conn == null) {
            if(log.isErrorEnabled()) {
                log.error("{} - no connection can be found !!!", dbg.toString());
            }
            throw new RuntimeException("I18N_INPUT_INCORRECT_VALUE_1 connectionId ");
        }
        dbg.append("conn(").append(conn.getName()).append("/").append(conn.getId()).append(") ");
        dbg.append("rate(").append(conn.getConnRate()).append("/").append(conn.getEffectiveRate()).append(") ");
        dbg.append("protection(").append(conn.getProtectionType()).append("/").append(conn.getProtectionRole()).append(") ");
        // Set before the try, so the connection summary stays on the response even when the detail
        // retrieval fails.
        rsp.setWlt2Data(new Wlt2Data(conn));
        try {

            // Same mapping as in powerMeasurement, except that 299 is not listed and falls to the
            // threshold view, and the OCH codes also force the AZ direction for the first job.
            switch (conn.getConnRate()) {

                case 30: {
                    filter.setDisplayType(Wdm_WltDisplayType.OPDT_OTS);
                } break;

                case 40: {
                	filter.setDisplayType(Wdm_WltDisplayType.OPDT_OMS);
                } break;
                case 100:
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
                {
                    filter.setDisplayType(Wdm_WltDisplayType.OPDT_OCH);
                    filter.setDirection(Wdm_WltPortDirection.OPD_AZ);
                } break;

                default: {
                    filter.setDisplayType(Wdm_WltDisplayType.OPDT_THRESHOLD);
                } break;
            }
            log.debug("getDirection{}", filter.getDirection());
            job = WdmWltCache.getInstance().getJob(conn,filter);
            job.addReference(req);
            // For the OMS and threshold views, details stays the empty object created next, since
            // neither branch below runs.
            WLTCommonData_T wltDetailsCommonData = wlt.getOptPowerMonitorDisplayCommonData(job,log);
            WdmWltConnectionOpticalPowerDetailsDataInfo details = new WdmWltConnectionOpticalPowerDetailsDataInfo();
            if(filter.getDisplayType() == Wdm_WltDisplayType.OPDT_OCH){
                // The AZ job's wave keys are copied into the az fields before the filter and job
                // switch to ZA, where the ZA values are read.
                details = wlt.getWltConnectionDetailsData(wltDetailsCommonData, job, log, null);
                details.azWltWaveKey1 = details.wltWaveKey1;
                details.azWltWaveKey2 = details.wltWaveKey2;
                // wave keys of the ZA side come from a second job in ZA direction
                filter.setDirection(Wdm_WltPortDirection.OPD_ZA);
                job = WdmWltCache.getInstance().getJob(conn,filter);
                job.addReference(req);
                wltDetailsCommonData = wlt.getOptPowerMonitorDisplayCommonData(job,log);
                // The ZA wave keys are read by attribute name from the ZA common data's
                // additionalInfo and are not fetched through getWltConnectionDetailsData.
                details.zaWltWaveKey1 = wlt.getAttrValueFromAdditionalInfo("waveKey1", wltDetailsCommonData.additionalInfo);
                details.zaWltWaveKey2 = wlt.getAttrValueFromAdditionalInfo("waveKey2", wltDetailsCommonData.additionalInfo);
                // Current-route end points are updated only when there is a positive ODU
                // connection id and a non-empty route id list.
                if(oduNcIdInteger.intValue()>0 && currentRouteIdList!=null && !currentRouteIdList.isEmpty()){
                	asonWltService.updateEndPointsOfCurrentRoute(oduNcIdInteger, currentRouteIdList, details);
                }
            }else if(filter.getDisplayType() == Wdm_WltDisplayType.OPDT_OTS){
                details = wlt.getWltOTSDetailsData(wltDetailsCommonData, job);
            }
            rsp.setDetails(details);
        }
        catch (Throwable t) {
            OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
            rsp.setResponseFailed(err);
            dbg.append(" ** exception failed: ").append(err.getMessage());
            if (t instanceof GenericCorbaException) {
                log.error(dbg.toString());
            }
            else {
                log.error(dbg.toString(), t);
            }
        }

        return rsp;
       }


   /**
    * Update wltdetails with current route a-end/z-end details
    */
   public void updateWltDetailsForCurrentRoute(WdmWltConnectionOpticalPowerDetailsDataInfo details,List<CrossConnect_T> ccList){
		// With fewer than two cross-connects the details are left as they are. Otherwise the A end
		// comes from the first cross-connect's first A-end TP and the Z end from the
		// second-to-last cross-connect's first Z-end TP.
		if(ccList.size() < 2) return;
		CrossConnect_T first = ccList.get(0);
		// Example: with three cross-connects this reads index 1, and with exactly two it reads
		// index 0, so the first and the last taken are then the same cross-connect.
		CrossConnect_T last = ccList.get(ccList.size()-2);
		TPname_T firstTp = first.aEndNameList[0];
		TPname_T lastTp = last.zEndNameList[0];

		String aNeName = firstTp.neName;
		String aTpName = firstTp.ptpName;
		String zNeName = lastTp.neName;
		String zTpName = lastTp.ptpName;

		details.wltANeName = aNeName;
		details.wltAPortAid = aTpName;
		details.wltZNeName = zNeName;
		details.wltZPortAid = zTpName;
	}

    /**
     * The cache is looked up by filter only. With no job, a fresh measurement is run; with a job,
     * its stored response is reused unless that response has no measurements or is older than the
     * cache timeout.
     */
    public WLTrackerResponse retrieveLDPorts(WdmRequest req, WLTrackerFilterParams filter) {
        WdmWltJob job = WdmWltCache.getInstance().getJob(filter);
        WLTrackerResponse rsp = new WLTrackerResponse(req);
        StringBuilder dbg = new StringBuilder(500);
        dbg.append(getClass().getName()).append(".");
        dbg.append("retrieveLDPorts(): ");
        dbg.append("wdmWltJob=");
        if(job== null){
        	dbg.append("null ");
            rsp = this.powerMeasurement(req, filter);
        }else{
        	dbg.append(job.getKey()).append(" ");
        	rsp = job.getResponse();
        	if(rsp!=null && rsp.getPowerMeasurements()!=null){
        		// Age in whole seconds, truncated by integer division. Example with the default
        		// 30: an age of 30.9 s becomes 30, which is not greater than 30, so the cached
        		// data is returned, while 31.2 s becomes 31 and triggers a new measurement.
        		long timeSinceLastRefresh = (System.currentTimeMillis() - rsp.lastRefreshTime())/1000;
                if (timeSinceLastRefresh > this.getCacheResponseTimeout()) {
                	rsp = this.powerMeasurement(req, filter);
                	dbg.append("retrievePower(true/cacheExpired) ");
                }else{
                	dbg.append("retrievePower(false/cacheExpired) ");
                	dbg.append(" cacheDuration(").append(timeSinceLastRefresh).append("s) - wlt data returned from cache!!");
                }
        	}else{
        		rsp = this.powerMeasurement(req, filter);
            	dbg.append("retrievePower(true/noCache) ");
        	}
        }
        // The info summary counts working, protected and raw channel entries, treating a missing
        // list as zero.
        if (DEFAULT_LOG.isInfoEnabled()) {
        	if(rsp!=null && rsp.getPowerMeasurements()!=null){
        		int noWorking = 0;
        		if(rsp.getPowerMeasurements().getChannelPowerWorking()!=null){
        			noWorking  = rsp.getPowerMeasurements().getChannelPowerWorking().size();
        		}
        		int noProtected = 0;
        		if(rsp.getPowerMeasurements().getChannelPowerProtected()!=null){
        			noProtected = rsp.getPowerMeasurements().getChannelPowerProtected().size();
        		}
        		int total = 0;
        		if(rsp.getPowerMeasurements().getChannelPowerList()!=null){
        			total = rsp.getPowerMeasurements().getChannelPowerList().size();
        		}
        		dbg.append(" ").append("noWorkingPorts(").append(noWorking).append(") noProtectsPorts(").append(noProtected).append(") total(").append(total).append(") ");
        	}else{
        		dbg.append("powerMeasurements(null)");
        	}
        	dbg.append(this.toStringService(req, filter));
        	DEFAULT_LOG.info(dbg.toString());
        }
        return rsp;
    }

    /**
     * Builds a completed adjustment event that carries the localized completion text and an empty
     * LD port list, then publishes it through the job. powerMeasurement calls this only after a
     * successful poll.
     */
    public void publishComplete(WdmWltJob job) {
    	//I18N_ADJUSTMENT_COMPLETE
		OtnI18nMessage m = this.getI18nMessageFactory().otnI18nMessage("I18N_ADJUSTMENT_COMPLETE");

		// define an event
		WLTrackerEvent evt = new WLTrackerEvent();
		evt.setMessage(m.getMessage());
		evt.setAdjustmentEvent();
		evt.setCompleted();
		evt.setLdports(new ArrayList<>());

		// publish the event
		job.publish(evt);
	}
    /**
     * One-line description of the request and the filter's ids, direction and L-band flag, used in
     * the info and debug logs.
     */
    public String toStringService(WdmRequest req, WLTrackerFilterParams filter) {
        StringBuilder dud = new StringBuilder(500);
        dud.append(getClass().getSimpleName()).append(": ");
        dud.append(req.getServiceName()).append(" ");
        dud.append("id(").append(req.getRequestId()).append(") ");
        dud.append("conn(").append(filter.getConnectionId()).append(") ");
        dud.append("nprId(").append(filter.getNprConnectionId()).append(") ");
        dud.append("tpId(").append(filter.getTpId()).append(") ");
        dud.append("direction(").append(filter.getDirection()).append(") "); 
        dud.append("isLBand(").append(filter.isLBand()).append(")"); 
        return dud.toString();
    }


    //Return NetworkConnection from ConnId.
    public NetworkConnection getNetworkConnectionsByNcIds(long connectionId, Logger log) {
    	// A browser exception is logged and treated as no result. One connection is returned
    	// directly; among several, the one with the highest orderId wins, and ties keep the
    	// earlier one, so orderIds 3, 7, 7 return the first 7. An empty or null list ends in the
    	// resolve error, so null is never returned.
    	HashSet<Long> s = new HashSet<Long>();
    	s.add(connectionId);
    	NetworkConnectionBrowserResponse resp = null;
    	StringBuilder dud = new StringBuilder(200);
    	dud.append("RtrvProvisionable:  getNetworkConnectionsByNcIds(").append(connectionId).append(") ");
        try {
        	resp = this.getConnectionBrowser().getNetworkConnectionsByNcIds(s);
        }
        catch (Exception ee) {
        	log.error("{} ** exception", dud.toString(),ee);
        	resp = null;
        }
        if (resp != null) {
        	List<NetworkConnection> list = resp.getConnections();
        	if(list == null) list = new ArrayList<NetworkConnection>();
        	dud.append("noConnectionsFound(").append(list.size()).append(") ");
        	if (list.size() == 1) {
            	NetworkConnection conn = list.get(0);
            	dud.append("- connection found with orderId(").append(conn.getOrderId()).append(") orderNumber(").append(conn.getOrderNumber()).append(")");
            	if (log.isDebugEnabled()) {
            		log.debug("{}", dud.toString());
            	}
            	return conn;
            }
        	else if (list.size() > 1){
        		NetworkConnection bestMatch = null;
        		for(int x=0; x<list.size(); x++){
        			if(bestMatch == null){
        				bestMatch = list.get(x);
        			}else{
        				NetworkConnection thisConn = list.get(x);
        				if(thisConn.getOrderId() > bestMatch.getOrderId()) {
        					bestMatch = thisConn;
        				}
        			}
        		}
        		if (bestMatch != null){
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


    //Return long value of ConnId from connId of OTN/NPR connection.
    public long getOtnNcIdsByNprTlIds(long nprId, Logger log) {
    	// Sends a one-element id set and reads back the entry under the same key. A missing entry,
    	// a null map or a browser exception all end in the resolve error instead of a sentinel id.
    	Long key = nprId;
    	HashSet<Long> s = new HashSet<Long>();
    	s.add(key);
    	StringBuilder dud = new StringBuilder(200);
    	dud.append("RtrvProvisionable:  getOtnNcIdsByNprTlIds(").append(nprId).append(") ");
    	Map<Long, Long> idMap = null;
        try {
        	idMap = this.getConnectionBrowser().getOtnNcIdsByNprTlIds(s);
        }
        catch (Exception ee) {
        	log.error("{} ** exception", dud.toString(),ee);
        	idMap = null;
        }
        if (idMap != null) {
        	dud.append("noConnectionsFound(").append(idMap.size()).append(") ");
        	Long longConnectionId = idMap.get(key);
        	if (longConnectionId != null) {
            	dud.append(" - mapped connection id=").append(longConnectionId.longValue());
            	if (log.isDebugEnabled()) {
            		log.debug("{}", dud.toString());
            	}
            	return longConnectionId.longValue();
            }
        }
        dud.append(" ** failed to find NPR connection id");
    	if (log.isErrorEnabled()) {
    		log.error("{}", dud.toString());
    	}
    	throw new RuntimeException("I18N_FAILED_TO_RESOLVE_CONN");
    }

    //Return long value of ConnId from connId of OTN/SDH connection.
    public long getOtnNcIdsBySdhConnectionIds(long sdhId, Logger log) {
    	// Same lookup pattern as the NPR mapping, but through the SDH-to-OTN query; a missing
    	// mapping or a browser failure throws the resolve error.
    	Long key = sdhId;
    	Set<Long> s = new HashSet<Long>();
    	s.add(key);
    	StringBuilder dud = new StringBuilder(200);
    	dud.append("RtrvProvisionable:  getOtnNcIdsBySdhConnectionIds(").append(sdhId).append(") ");
    	Map<Long, Long> idMap = null;
        try {
        	idMap = this.getConnectionBrowser().getOtnNcIdsBySdhConnectionIds(s);
        }
        catch (Exception ee) {
        	log.error("{} ** exception", dud.toString(),ee);
        	idMap = null;
        }
        if (idMap != null) {
        	dud.append("no of ConnectionsFound(").append(idMap.size()).append(") ");
        	Long longConnectionId = idMap.get(key);
        	if (longConnectionId != null) {
            	dud.append(" - mapped connection id=").append(longConnectionId.longValue());
            	if (log.isDebugEnabled()) {
            		log.debug("{}", dud.toString());
            	}
            	return longConnectionId.longValue();
            }
        }
        dud.append(" ** failed to find SDH connection id");
    	if (log.isErrorEnabled()) {
    		log.error("{}", dud.toString());
    	}
    	throw new RuntimeException("I18N_FAILED_TO_RESOLVE_CONN");
    }
}
