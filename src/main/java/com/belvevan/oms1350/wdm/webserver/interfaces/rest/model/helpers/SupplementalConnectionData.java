/*
 * Holds the lookup tables carried by a network connection browser response: NEs by id, TP data,
 * NC-to-TP id lists, ASAP names by id, TP/NC id pairs, OTN PSE data and TP details. The
 * constructor stores the collections the response returns. When there is no response, it fills
 * every one of these with a new empty collection, so callers can read them without null checks.
 * ncParams is not filled by either constructor and stays null until setNcParams is called.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.util.IdPair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.MultiValueMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class SupplementalConnectionData {

    /**
     * Created per instance and named after the runtime class.
     */
    Logger logger = LoggerFactory.getLogger(this.getClass().getName());

    public Map<Long, BasicNetworkElement> getNes() {
        return nes;
    }

    public void setNes(Map<Long, BasicNetworkElement> nes) {
        this.nes = nes;
    }

    public Map<Long, TPData> getTpData() {
        return tpData;
    }

    public void setTpData(Map<Long, TPData> tpData) {
        this.tpData = tpData;
    }

    public Map<Long, List<Long>> getNcTpsMap() {
        return ncTpsMap;
    }

    public void setNcTpsMap(Map<Long, List<Long>> ncTpsMap) {
        this.ncTpsMap = ncTpsMap;
    }

    public Map<Long, String> getNmlAsap() {
        return nmlAsap;
    }

    public void setNmlAsap(Map<Long, String> nmlAsap) {
        this.nmlAsap = nmlAsap;
    }

    public List<IdPair> getTpNcPairs() {
        return tpNcPairs;
    }

    public void setTpNcPairs(List<IdPair> tpNcPairs) {
        this.tpNcPairs = tpNcPairs;
    }

    public MultiValueMap getNcOtnPseData() {
        return ncOtnPseData;
    }

    public void setNcOtnPseData(MultiValueMap ncOtnPseData) {
        this.ncOtnPseData = ncOtnPseData;
    }

    public MultiValueMap getNcParams() {
        return ncParams;
    }

    public void setNcParams(MultiValueMap ncParams) {
        this.ncParams = ncParams;
    }

    public List<TPDetailedData> getTpDetails() {
        return tpDetails;
    }

    public void setTpDetails(List<TPDetailedData> tpDetails) {
        this.tpDetails = tpDetails;
    }

    /**
     * These fields are package-private and start as null. The constructor replaces each of them
     * except ncParams.
     */
    Map<Long, BasicNetworkElement> nes = null;
    Map<Long, TPData> tpData = null;
    Map<Long, List<Long>> ncTpsMap = null;
    Map<Long, String> nmlAsap = null;
    List<IdPair> tpNcPairs = null;
    MultiValueMap ncOtnPseData = null;
    MultiValueMap ncParams = null;
    List<TPDetailedData> tpDetails = null;

    public SupplementalConnectionData(NetworkConnectionBrowserResponse ncRsp) {

        // With a response present, the stored maps and lists are whatever its getters return, and
        // any of these may itself be null.
        if (ncRsp != null) {
            setNcTpsMap(ncRsp.getNcTpsMap());
            setNes(ncRsp.getNetworkElements());
            setNmlAsap(ncRsp.getAsapMap());
            setTpData(ncRsp.getTpDatas());
            setTpNcPairs(ncRsp.getTpNcPairs());
            setNcOtnPseData(ncRsp.getNcOtnPSEDataMap());
            setTpDetails(ncRsp.getTpDetails());

        } else {
            // A new empty collection for each table, so a missing response behaves like one that
            // returned no data.
            setNcTpsMap(new HashMap<Long, List<Long>>());
            setNes(new HashMap<Long, BasicNetworkElement>());
            setNmlAsap(new HashMap<Long, String>());
            setTpData(new HashMap<Long, TPData>());
            setTpNcPairs(new ArrayList<IdPair>());
            setNcOtnPseData(new MultiValueMap());
            setTpDetails(new ArrayList<TPDetailedData>());
        }
    }

    /**
     * Passes null to the main constructor, so an instance built this way, such as the Spring
     * component, starts with empty tables.
     */
    public SupplementalConnectionData() {
        this(null);
    }

}
