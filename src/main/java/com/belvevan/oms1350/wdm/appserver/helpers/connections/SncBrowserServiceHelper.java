/*
 * Spring component that answers SNC browser requests by choosing a DAO query from the request's
 * filter values or method arguments. Most SNC-returning methods pass their DAO list through
 * setSncParamDataForSncList, which keys SNCs by id and then fills each SNC's name/value map from
 * parameter rows and then attribute rows. Every method returning SncBrowserResponse sets
 * completion status 11 whether or not rows were found; only the non-empty path sets the SNC map.
 * Timeslot details come from a CORBA getSNCParameters call rather than the DB. The DAO is injected
 * through its setter, and the other methods use it without a null check.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections;

import com.belvevan.oms1350.wdm.appserver.connections.DO.OtnSncAttributeDO;
import com.belvevan.oms1350.wdm.appserver.connections.DO.OtnSncParameterDO;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_SncDetail_I;
import com.belvevan.oms1350.wdm.appserver.dao.connections.SncBrowserDao;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.XCTimeslotResponse;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NbiFixedXcDataResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.SncBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.SncBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.OtnSnc;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiFixedXcData;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.belvevan.oms1350.wdm.rest.model.XCObject;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.globalDefs.NVSList_THolder;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.idl.sncBrowser.SncBrowser_IOperations;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Helper class for SncBrowserService, provides service methods for SncBrowser
 */

@Component
public class SncBrowserServiceHelper extends WdmCorbaBeanPropertiesImpl {

    /**
     * access object for SNC browser data
     */

    private SncBrowserDao sncBrowserDao;

    /**
     * @return retrieves the SncBrowserDao object.
     */
    public SncBrowserDao getSncBrowserDao() {
        return sncBrowserDao;
    }

    /**
     * @param sncBrowserDao
     * pass the SncBrowser dao object
     */
    @Autowired
    public void setSncBrowserDao(final SncBrowserDao sncBrowserDao) {
        // Called by Spring because of @Autowired; until it runs, every DAO-backed method here
        // would fail on the null field.
        this.sncBrowserDao = sncBrowserDao;
    }

    /**
     * implements SncBrowserService method. queries the DB for SNC data based on request criteria and provides the list of
     * SNCs in response
     *
     * @param req SncBrowserRequest object
     * @return SncBrowserResponse object
     */
    @Transactional("OtnTxManager")
    public SncBrowserResponse getSncs(final SncBrowserRequest req) {

        // The LogHolder tracer is preferred; the class logger is used only when none is available,
        // and the same fallback is repeated in the other logging methods.
        Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = LoggerFactory.getLogger(getClass());
        }
        final SncBrowserResponse resp = new SncBrowserResponse();
        // Starts as an empty list, so a request with no usable filter key skips every query and
        // returns a response with no SNC map.
        List<OtnSnc> sncList = new ArrayList<OtnSnc>();

        final NamedFilter namedFilter = req.getNamedFilter();
        // Filter keys are tried in a fixed order: nprnodeid, neid, nprneid, sncid. Only the first
        // key with a non-empty value picks the query, e.g. a filter holding neid=5 and sncid=9
        // queries by NE id 5 and ignores the SNC id.
        if (namedFilter != null && namedFilter.getFilterMap().size() > 0) {


            if (!namedFilter.getFilterValueString("nprnodeid").isEmpty()) {
                final String nprNodeIdStr = namedFilter.getFilterValueString("nprnodeid");
                // A non-numeric value makes Long.parseLong throw NumberFormatException, which
                // propagates to the caller; the same holds for the neid and sncid branches.
                final long nodeId = Long.parseLong(nprNodeIdStr);
                lg.info("nodeId = {}", nodeId);
                sncList = sncBrowserDao.getSncsByNodeId(nodeId);
            } else if (!namedFilter.getFilterValueString("neid").isEmpty()) {

                final String neIdStr = namedFilter.getFilterValueString("neid");
                final long neId = Long.parseLong(neIdStr);
                // The port label is passed to the DAO as read, so it may be empty when only neid
                // was supplied.
                final String portLabel = namedFilter.getFilterValueString("portLabel");
                lg.info("neId = {}", neId);
                lg.info("portLabel = {}", portLabel);

                sncList = sncBrowserDao.getSncsByNeId(neId, portLabel);

            } else if (!namedFilter.getFilterValueString("nprneid").isEmpty()) {

                // Unlike the other branches, the whole filter is handed to the DAO, which reads
                // the values it needs from it.
                sncList = sncBrowserDao.getSncsByNprNeId(req.getNamedFilter());

            } else if (!namedFilter.getFilterValueString("sncid").isEmpty()) {

                final String sncId = namedFilter.getFilterValueString("sncid");
                final long sncid = Long.parseLong(sncId);
                lg.info("neId = {}", sncid);
                // The single id is wrapped in a set so the set-based lookup shared with other
                // methods can be reused.
                final Set<Long> sncIdSet = new HashSet<Long>();
                sncIdSet.add(sncid);
                sncList = sncBrowserDao.getSncsBySncIdSet(sncIdSet);

            }
        }

        lg.info("Retrieved <{}> snc-records from DB", sncList.size());
        if (sncList != null && sncList.size() > 0) {
            final Map<Long, OtnSnc> sncMap = setSncParamDataForSncList(sncList, lg);


            // The completion status is the same as in the empty branch; callers tell the cases
            // apart by whether the SNC map was set.
            resp.addRequestHeader(req).addCompletionStatus(11);
            resp.setSncMap(sncMap);
            lg.info("getSncs() returns {}", resp);
            return resp;
        } else {
            resp.addRequestHeader(req).addCompletionStatus(11);
            return resp;
        }
    }

    /**
     * implements SncBrowserService method. queries the DB for SNC data based on request criteria and provides the list of
     * SNCs in response
     *
     * @param req SncBrowserRequest object
     * @return SncBrowserResponse object
     */
    @Transactional("OtnTxManager")
    public SncBrowserResponse getCrossConnections(final SncBrowserRequest req, final String filter) {

        Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = LoggerFactory.getLogger(getClass());
        }
        final SncBrowserResponse resp = new SncBrowserResponse();
        List<OtnSnc> sncList = null;

        final NamedFilter namedFilter = req.getNamedFilter();
        // "fixed" reads the nprneid filter value and "all" reads nprnodeid; any other filter value
        // leaves sncList null, which yields the empty response below.
        if ("fixed".equals(filter)) {
            final String neIdStr = namedFilter.getFilterValueString("nprneid");
            final long neId = Long.parseLong(neIdStr);
            lg.debug("neId = {}", neId);
            sncList = sncBrowserDao.getSncs(neId, "fixed");
        }

        else if ("all".equals(filter)) {
            final String nodeIdStr = namedFilter.getFilterValueString("nprnodeid");
            final long nodeId = Long.parseLong(nodeIdStr);
            lg.debug("nodeId = {}", nodeId);
            sncList = sncBrowserDao.getSncs(nodeId, filter);
        }

        if (sncList == null || sncList.isEmpty()) {
            resp.addRequestHeader(req).addCompletionStatus(11);
            return resp;
        } else {
            lg.debug("Retrieved <{}> snc-records from DB", sncList.size());

            final Map<Long, OtnSnc> sncMap = setSncParamDataForSncList(sncList, lg);
            resp.addRequestHeader(req).addCompletionStatus(11);
            resp.setSncMap(sncMap);
            lg.debug("getFixedSncs() returns {}", resp);
            return resp;
        }

    }

    /**
     * Pages unrestricted SNCs by start number and chunk size, and reports the overall row count
     * alongside the page.
     */
    public SncBrowserResponse getUcSncsWithChunk(final SncBrowserRequest req, final int startNum, final int chunkSize) {

        Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = LoggerFactory.getLogger(getClass());
        }

        final SncBrowserResponse resp = new SncBrowserResponse();
        final List<OtnSnc> sncList = sncBrowserDao.getUcSncsWithChunk(startNum, chunkSize);
        // An empty page reports a total of 0 rather than leaving the total unset.
        if (sncList == null || sncList.isEmpty()) {
            resp.addRequestHeader(req).addCompletionStatus(11);
            resp.setTotalSNCRecords(0);
            return resp;
        } else {
            lg.info("Retrieved <{}> snc-records from DB", sncList.size());

            // The total is read from the first row, so it reflects the whole query rather than
            // this chunk. The map built next can hold fewer entries than the list, because
            // duplicate SNC ids are dropped, as the log at 206 reports.
            final int totalSNCRecords = sncList.get(0).getTotalRecordCount();
            resp.setTotalSNCRecords(totalSNCRecords);
            lg.info("Total count of snc records: {}", totalSNCRecords);
            final Map<Long, OtnSnc> sncMap = setSncParamDataForSncList(sncList, lg);

            resp.addRequestHeader(req).addCompletionStatus(11);
            lg.info("Number of snc records returned after removing the duplicates: {}", sncMap.size());
            resp.setSncMap(sncMap);
            lg.info("getUcSncsWithChunk() returns {}", resp);
            return resp;
        }
    }

    /**
     * Resolves SNCs in two steps: the wavekey pair gives SNC ids, and the ids give the SNC rows.
     * The HashSet drops any duplicate ids before the second query.
     */
    public SncBrowserResponse getUcSncsByWavekeyPair(final SncBrowserRequest req, final int wavekey1, final int wavekey2) {

        Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = LoggerFactory.getLogger(getClass());
        }
        final SncBrowserResponse resp = new SncBrowserResponse();
        // get SNC id list by passing wavekey1 and wavekey2
        final List<Long> sncIdList = sncBrowserDao.getUcSncIdListByWavekeyPair(wavekey1, wavekey2);
        // add sncIdList to SncIdSet
        final Set<Long> sncIdSet = new HashSet<Long>(sncIdList);
        // get SNC list by SncIdSet
        final List<OtnSnc> sncList = sncBrowserDao.getSncsBySncIdSet(sncIdSet);
        if (sncList == null || sncList.isEmpty()) {
            resp.addRequestHeader(req).addCompletionStatus(11);
            return resp;
        } else {
            lg.info("Retrieved <{}> snc-records from DB", sncList.size());
            final Map<Long, OtnSnc> sncMap = setSncParamDataForSncList(sncList, lg);
            resp.addRequestHeader(req).addCompletionStatus(11);
            resp.setSncMap(sncMap);
            lg.info("getUcSncsByWavekeyPair() returns {}", resp);
            return resp;
        }
    }

    public List<Long> getNcIdListByWavekeyPair(final int wavekey1, final int wavekey2) {
        return sncBrowserDao.getNcIdListByWavekeyPair(wavekey1, wavekey2);
    }

    public int getSncComponentShapeTypeByTpIds(final long tpId1, final long tpId2) {
        return sncBrowserDao.getSncComponentShapeTypeByTpIds(tpId1, tpId2);
    }

    /**
     * A null sncId skips the DAO and returns an empty XCObject that is still stamped with the null
     * id, class name and key. A non-numeric id makes Integer.parseInt throw.
     */
    public XCObject getCrossConnect(final String sncId) {
        XCObject obj = new XCObject();
        if (sncId != null) {
            obj = sncBrowserDao.getCrossConnect(Integer.parseInt(sncId));
        }
        final String className = "crossConnect";
        obj.setSncId(sncId);
        obj.setClassName(className);
        // The key joins the class name and the object's id, e.g. id 42 gives "crossConnect/42".
        obj.setKey(className + "/" + obj.getId());
        return obj;
    }

    public XCTimeslotResponse getTimeslotDetails(final WdmRequest req) {

        Logger logger = LogHolder.getTracer();
        if (logger == null) {
            logger = LoggerFactory.getLogger(getClass());
        }

        // The local hostname, module name and client name make up the message header for the CORBA
        // call.
        final String hostip = this.getWdmCorbaInterface().getLocalHostname();

        final XCTimeslotResponse resp = new XCTimeslotResponse(req);
        final NVSList_THolder sncParameters = new NVSList_THolder();

        final Wdm_SncDetail_I wdmsncBrowser = new Wdm_SncDetail_I(this.getWdmCorbaInterface());
        final SncBrowser_IOperations sncBrowser = wdmsncBrowser.getSNCBrowser_I();
        final String module = wdmsncBrowser.getModuleName();
        final String client = req.getClientName();
        final MessageHeader_T messageHeader = MessageHeaderHelper.getMessageHeader(hostip, module, client, "getSNCParameters");

        // The request id is narrowed to int and used as the SNC id; values beyond the int range
        // wrap.
        final int sncId = (int) req.getRequestId();

        // A GenericCorbaException is only logged, so the holder keeps its default value and the
        // method falls through to the single "NA" entry.
        try {
            sncBrowser.getSNCParameters(messageHeader, sncId, sncParameters);
        } catch (final GenericCorbaException e) {
            logger.error("GenericCorbaException caught", e);
        }

        /* create a placeholder for timeslot objects */
        XCObject[] xcList = new XCObject[0];

        /* verify the received SNC Parameters */
        if ((null != sncParameters) && (sncParameters.value != null)) {
            // The name/value entries returned through the holder are scanned one by one; count
            // tracks how many timeslot objects have been stored.
            final NameAndValueString_T[] nvlist = sncParameters.value;
            int count = 0;
            /* array sized to the number of sncParameters; only timeslot entries are filled */
            xcList = new XCObject[nvlist.length];
            /* iterate through the sncParametes and add the new timeslot object one by one */
            for (final NameAndValueString_T nv : nvlist) {
                /* create a timeslot object */
                final XCObject xcDetails = new XCObject();
                // An XCObject is built for every entry, but only those named "TimeSlots" are
                // stored in the array.
                xcDetails.setSncId(String.valueOf(sncId));
                xcDetails.setClassName("timeslot");
                /* insert sncParameter if name equals to timeslots */
                if (nv != null && nv.name != null && nv.name.equals("TimeSlots")) {
                    xcDetails.setTimeslots(nv.value);

                    xcList[count] = xcDetails;
                    count++;
                }
            }
            // Trims the array to the entries actually filled, e.g. 5 parameters with 2 named
            // "TimeSlots" give an array of 5 trimmed to length 2.
            xcList = Arrays.copyOf(xcList, count);
        }
        /* if no timeslot parameters were received, response is sent back with timeslot: NA */
        if (xcList.length == 0) {
            final XCObject xcDetails = new XCObject();
            xcDetails.setSncId(String.valueOf(sncId));
            xcDetails.setClassName("timeslot");
            xcDetails.setTimeslots("NA");
            xcList = new XCObject[1];
            xcList[0] = xcDetails;

        }
        resp.setResult(xcList);
        return resp;
    }

    /**
     * Shared by the SNC-returning methods: it builds the id-keyed map, then queries parameters and
     * attributes for exactly those ids. keySet is a view of the map and is passed to both DAO
     * queries unchanged.
     */
    @Transactional("OtnTxManager")
    private Map<Long, OtnSnc> setSncParamDataForSncList(final List<OtnSnc> sncList, final Logger lg) {
        // create map of sncs keyed by snc id from sncList
        final Map<Long, OtnSnc> sncMap = getSncMapFromSncList(sncList);
        final Set<Long> sncIdSet = sncMap.keySet();
        lg.info("added <{}> snc-records into sncMap", sncMap.size());

        // getting snc-parameter details

        final List<OtnSncParameterDO> sncParamList = sncBrowserDao.getSncParametersBySncIdSet(sncIdSet);
        lg.info("Retrieved <{}> snc-param-records from DB", sncParamList.size());

        final List<OtnSncAttributeDO> sncAttrubutesList = sncBrowserDao.getSncAttributesBySncIdSet(sncIdSet);
        lg.info("Retrieved <{}> snc-attribute-records from DB", sncAttrubutesList.size());

        // setting the snc-param and other details into the map
        setSncParameters(sncMap, sncParamList);
        setSncAttributes(sncMap, sncAttrubutesList);
        return sncMap;
    }

    /**
     * Keeps the first SNC seen for each id and drops later ones. LinkedHashMap preserves DB order,
     * e.g. ids [7, 3, 7] give {7, 3} holding the first 7's object.
     */
    private Map<Long, OtnSnc> getSncMapFromSncList(final List<OtnSnc> sncList) {
        if (sncList == null) {
            return new LinkedHashMap<Long, OtnSnc>();
        }
        final LinkedHashMap<Long, OtnSnc> sncMap = new LinkedHashMap<Long, OtnSnc>(sncList.size());
        for (final OtnSnc snc : sncList) {
            if (!sncMap.containsKey(snc.getId())) {
                sncMap.put(snc.getId(), snc);
            }
        }
        return sncMap;
    }

    /**
     * Rows whose SNC id is not in the map are skipped. Values are written into the map returned by
     * getSncParameters, and the first value per parameter name wins. The returned map is the same
     * instance passed in, and the caller ignores it.
     */
    private Map<Long, OtnSnc> setSncParameters(final Map<Long, OtnSnc> sncMap, final List<OtnSncParameterDO> sncParamList) {
        if (sncParamList == null || sncParamList.size() == 0) {
            return sncMap;
        }
        for (final OtnSncParameterDO sncParam : sncParamList) {
            final OtnSnc snc = sncMap.get(sncParam.getSncId());
            if (snc != null) {
                final Map<String, String> existParamMap = snc.getSncParameters();
                if (!existParamMap.containsKey(sncParam.getParamNameStr())) {
                    existParamMap.put(sncParam.getParamNameStr(), sncParam.getParamValueStr());
                }
            }
        }
        return sncMap;
    }

    /**
     * Attributes go into the same name/value map as parameters, keyed by attribute type with the
     * network value, and they only fill names not already present.
     */
    private Map<Long, OtnSnc> setSncAttributes(final Map<Long, OtnSnc> sncMap, final List<OtnSncAttributeDO> sncAttributeList) {
        if (sncAttributeList == null || sncAttributeList.size() == 0) {
            return sncMap;
        }
        for (final OtnSncAttributeDO sncAtt : sncAttributeList) {
            final OtnSnc snc = sncMap.get(sncAtt.getSncId());
            if (snc != null) {
                final Map<String, String> existParamMap = snc.getSncParameters();
                if (!existParamMap.containsKey(sncAtt.getAttributeTypeStr())) {
                    existParamMap.put(sncAtt.getAttributeTypeStr(), sncAtt.getNetworkValue());
                }
            }
        }
        return sncMap;
    }

    /**
     * Keys results by numeric parameter name. Because this is a plain put, a later row with the
     * same number overwrites an earlier one, unlike the first-wins rule in setSncParameters.
     */
    public Map<Integer, String> getSncParametersByTpId(final long tpId) {
        final Map<Integer, String> respMap = new HashMap<Integer, String>();

        final List<OtnSncParameterDO> sncParams = sncBrowserDao.getSncParametersByTpId(tpId);
        for (final OtnSncParameterDO param : sncParams) {
            respMap.put(param.getParamNameNum(), param.getParamValueStr());
        }

        return respMap;
    }

    @Transactional("OtnTxManager")
    public Map<String, String> getYCablePortFromSncTp(final long tpId) {
        // Returns the DAO's map of Y-cable port details as is, inside the OtnTxManager
        // transaction.
        return sncBrowserDao.getYcablePortDetailsUsingSncByTpId(tpId);
    }



    public NbiFixedXcDataResponse getAllFixedXcDataByNeid(final String neId) throws Exception {

        Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = LoggerFactory.getLogger(getClass());
        }
        lg.info("Start Executing SncBrowserServiceHelper Class | getAllFixedXcDataByNeid(String neId) ");

        // A non-numeric neId makes Long.parseLong throw before any query runs.
        final List<NbiFixedXcData> sncParams = sncBrowserDao.getAllFixedXcDataByNeid(Long.parseLong(neId));

        final NbiFixedXcDataResponse nbiFixedXcDataResponse = new NbiFixedXcDataResponse();

        // The list is set even when null, so callers receive a response whose list may be null;
        // that case is only logged.
        nbiFixedXcDataResponse.setNbiFixedXcDataList(sncParams);

        if (sncParams == null) {
            lg.info("SncBrowserServiceHelper Class | getAllFixedXcDataByNeid(String neId) : There is no entry in the DB for Specific NEID: {}", neId);
        }
        lg.info("End of execution SncBrowserServiceHelper Class | getAllFixedXcDataByNeid(String neId)");
        return nbiFixedXcDataResponse;

    }

    /**
     * Pages all cross connections through the getSncs overload taking start number and chunk size.
     * Unlike getUcSncsWithChunk, it reports no total record count.
     */
    @Transactional("OtnTxManager")
    public SncBrowserResponse getAllCrossConnections(final SncBrowserRequest req, final int startNum, final int chunkSize) {

        Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = LoggerFactory.getLogger(getClass());
        }
        final SncBrowserResponse resp = new SncBrowserResponse();
        List<OtnSnc> sncList = null;

        sncList = sncBrowserDao.getSncs(startNum, chunkSize);

        if (sncList == null || sncList.isEmpty()) {
            resp.addRequestHeader(req).addCompletionStatus(11);
            return resp;
        } else {
            lg.debug("Retrieved <{}> snc-records from DB", sncList.size());

            final Map<Long, OtnSnc> sncMap = setSncParamDataForSncList(sncList, lg);
            resp.addRequestHeader(req).addCompletionStatus(11);
            resp.setSncMap(sncMap);
            lg.debug("get all xc's() returns {}", resp);
            return resp;
        }
    }


}
