package com.belvevan.oms1350.wdm.appserver.services.connections.browser;

import com.belvevan.oms1350.ason.service.NprPhysicalConnServiceImpl;
import com.belvevan.oms1350.ason.tab.SncInLink;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.helpers.ason.SncInLinkForWdm;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.filters.LinkConnectionRateContainerFilter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.LinkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.LinkConnection;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.nokia.oms1350.otn.ason.nml.entities.enums.RouteRole;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetworkConnectionBrowser implements ConnectionBrowser {
    
    private ConnectionBrowserDAO  connBrowserDao;
    
    /**
     * Populates routing information for link connection objects in the LinkConnectionBrowserResponse. Recurses
     * into the client connections found on the current route. ncIdsToAddInResponse returns all the 
     * NC Ids for which the LC objects need to be added. 
     * @param serverNcObject the server network connection
     * @param resp the response whose link connections get the route information
     * @param ncIdsToAddInResponse receives the NC Ids for which LC objects need to be added
     */
    public void populateCurrentRouteData(NetworkConnection serverNcObject, LinkConnectionBrowserResponse resp, List<Long> ncIdsToAddInResponse) {

        // populate the current route and nominal route
        long crDataStartTime = System.currentTimeMillis();
        Logger lg = LoggerFactory.getLogger(this.getClass());
        Logger perfLg = getPerformanceLoggerForPayloadStructure();

        List<SncInLink> crDataFromAson = new ArrayList<SncInLink>();
        List<SncInLink> nrDataFromAson = new ArrayList<SncInLink>();
        List<SncInLink> mergedDataFromAson = new ArrayList<SncInLink>();
        
        List<Integer> crLcidDataFromASON = new ArrayList<Integer>();
        
        Map<Integer, SncInLink> lcToNRDataMap = new HashMap<Integer, SncInLink>();
        Map<Integer, SncInLink> lcToCRDataMap = new HashMap<Integer, SncInLink>();
        Map<Integer, SncInLink> lcToMergedDataMap = new HashMap<Integer, SncInLink>();
        Set<Long> clientNcIdsToAdd = new HashSet<Long>();
        
        List<Long> omsIds = null;
        boolean isL0 = true;
        
        List<Long> idsForCurrentRoute = new ArrayList<Long>();
        long serverConnectionId = serverNcObject.getId();
        int serverConnectionRate = serverNcObject.getConnRate();
        
        String startFrequencyStr = "-1";
        String endFrequencyStr = "-1";
        String startFrequencyCurrentStr = "-1";
        String endFrequencyCurrentStr = "-1";
        
        float startFrequencyCurrent = -1;
        float endFrequencyCurrent = -1;
        
        Set<String> crFrequencies = new HashSet<String>();
        Set<String> nrFrequencies = new HashSet<String>();
        
        lg.debug("populateCurrentRouteData invoked for connection {}", serverNcObject.getName());
        
        // the ids that needs to be picked for current route are based on in the
        // type of connection
        if (serverNcObject.getConnRate() == 30) {
        	lg.trace("populateCurrentRouteData OTS connection passed.");
            omsIds = connBrowserDao.getOmsTrailConn(serverConnectionId);
        }

        if (omsIds != null) {
        	lg.trace("OMS Ids for OTS: {}", omsIds);
            for (Long omsId : omsIds) {
                idsForCurrentRoute.add(omsId);
            }
        } else {            
            idsForCurrentRoute.add(serverConnectionId);
        }

        // Rates other than LR_OTS and LR_OMS take the timeslot path; isL0 stays true only for
        // OTS/OMS, and later gates copying the end-to-end OTN trail id from current route data.
        if (serverConnectionRate != ConnectionRate.LR_OTS.getId().intValue() && serverConnectionRate != ConnectionRate.LR_OMS.getId().intValue()) { 
            isL0 = false;
         
            crDataFromAson = connBrowserDao.getAllNonOMSCRInfoFromAson(idsForCurrentRoute);

            nrDataFromAson = connBrowserDao.getAllNonOMSNRInfoFromAson(idsForCurrentRoute);
            
            nrDataFromAson.forEach(nrData -> {
                SncInLinkForWdm wdmNrData = (SncInLinkForWdm) nrData;
                lcToNRDataMap.put(wdmNrData.getWdmLcid(), nrData);
            });
            
            List<SncInLink> cloneSncInLinklist = new ArrayList<SncInLink>();
            List<String> tsList = new ArrayList<String>();
            List<Integer> crLcidList = new ArrayList<Integer>();
            for (SncInLink link : crDataFromAson ) {
                SncInLinkForWdm wdmLink = (SncInLinkForWdm) link;
                // Entries without an associated connection id are dropped, because the cloned list
                // that replaces crDataFromAson only receives entries that pass this check.
                if (wdmLink.getAssociatedConnectionId() != null) {
                	tsList = getOTNTimeSlotsList(wdmLink.getTimeSlots());
                	// Only the first character of the timeslot string is passed as the server LC
                	// unit. An empty timeslot string would throw here.
                	String serverLCUnit = wdmLink.getTimeSlots().substring(0, 1);
                	lg.trace("serverLCUnit = {}", serverLCUnit);
                	Long vsId = connBrowserDao.getAssociatedConnectionIdFromVS(serverConnectionId, serverLCUnit, serverConnectionRate);
                	long associatedConnectionId = -1;
                	boolean relativeTS = false;
                	if(vsId == null) {
                		associatedConnectionId = serverConnectionId;
                	} else {
                		associatedConnectionId = vsId;
                	}
                	lg.trace("associatedConnectionId ={}", associatedConnectionId);
                	// Without a VS id on rate 101, timeslots are looked up as relative to the
                	// server connection itself.
                	if(vsId == null && serverConnectionRate == 101) {
                		relativeTS = true;
                	}
                	// Rate 236 with effective rate ODU4 behind a VS takes a separate lookup that
                	// only needs the associated connection id, not timeslots or rates.
                	if(vsId != null && wdmLink.getConnectionRate().intValue() == 236 && "ODU4".equalsIgnoreCase(wdmLink.getEffectiveRate())) {
                		crLcidDataFromASON = connBrowserDao.getAllNonOMSCRInfoLcidsFromASONFor100Gbe(associatedConnectionId);
                	} else {             		
                		crLcidDataFromASON = connBrowserDao.getAllNonOMSCRInfoLcidsFromAson(associatedConnectionId, tsList, wdmLink.getConnectionRate(), wdmLink.getEffectiveRate(), relativeTS);
                	}
                	crLcidList.addAll(crLcidDataFromASON);
                	cloneSncInLinklist.add(link);
                	if( crLcidDataFromASON.size() > 1) {
                		// One copy per extra LC id beyond the first, e.g. 3 LC ids give the
                		// original entry plus 2 copies, so every LC id gets its own entry.
                		cloneSncInLinklist.addAll(copySncInKinlForWdm(wdmLink,crLcidDataFromASON.size()-1));
                	}
                }
            }
            
            crDataFromAson.clear();
            crDataFromAson.addAll(cloneSncInLinklist);
            
            // Each current-route entry was cloned once per LC id returned for it, so positions
            // line up with crLcidList only when the counts match. If they differ, no LC id is
            // reassigned and the entries keep the ids they came with.
            if(crLcidList.size() == crDataFromAson.size()) {
            	for(int i =0 ; i< crDataFromAson.size();i++) {
            		SncInLink link = crDataFromAson.get(i);
            		SncInLinkForWdm wdmLink = (SncInLinkForWdm) link;
            		wdmLink.setWdmLcid(crLcidList.get(i));
            	}
            }
            
            // NR data is combined with CR data before merging so that entries sharing an LC id are
            // merged into one with the route role taken from both.
            nrDataFromAson.addAll(crDataFromAson);

            mergedDataFromAson = initAndMergeTimeSlots(nrDataFromAson, lg);

        } else { 
            crDataFromAson = connBrowserDao.getAllOMSCRInfoFromAson(idsForCurrentRoute);
            if(lg.isTraceEnabled())
            	lg.trace("crDataFromAson retrieved from DB :- {}",crDataFromAson.toString());

            nrDataFromAson = connBrowserDao.getAllOMSNRInfoFromAson(idsForCurrentRoute);
            if(lg.isTraceEnabled())
            	lg.trace("nrDataFromAson retrieved from DB :- {}",nrDataFromAson.toString());

            // This loop dereferences omsIds, so it relies on the LR_OTS id being the same rate
            // that filled omsIds above; otherwise omsIds is null here.
            if(serverConnectionRate == ConnectionRate.LR_OTS.getId().intValue()) {
                for(Long omsId : omsIds) {
                    calculateStartAndEndFrequencies(crDataFromAson, true, resp, omsId, crFrequencies, nrFrequencies);
                    calculateStartAndEndFrequencies(nrDataFromAson, false, resp, omsId, crFrequencies, nrFrequencies);
                    lg.trace("In calculateStartAndEndFrequencies omsId :- {}", omsId);
                }
                
            } else {
                calculateStartAndEndFrequencies(crDataFromAson, true, resp, serverConnectionId, crFrequencies, nrFrequencies);
                calculateStartAndEndFrequencies(nrDataFromAson, false, resp, serverConnectionId, crFrequencies, nrFrequencies);
                lg.trace("In calculateStartAndEndFrequencies serverConnectionId :- {}", serverConnectionId);
            }
            
            //Preparing WDMLCID to NR map       
            nrDataFromAson.forEach(nrData -> {
                SncInLinkForWdm wdmNrData = (SncInLinkForWdm) nrData;
                lcToNRDataMap.put(wdmNrData.getWdmLcid(), nrData);
            });
            
            //Adding CR data to NR data because both data are needed to get
            //RouteRole of a LC form ASON later (see below)
            nrDataFromAson.addAll(crDataFromAson);
            mergedDataFromAson = mergeCurrentAndNominalFrequency(nrDataFromAson);
                       
            // The frequency sets only gain entries through calculateStartAndEndFrequencies, so
            // overlaps are only computed on the OTS/OMS path.
            Set<String> overlappingFrequencies = getOverlappingFrequenciesWithDifferentLabels(crFrequencies, nrFrequencies);
            lg.trace("overlappingFrequencies:- {}", overlappingFrequencies);
            
            List<LinkConnection> allLcs;
            String frequency;
            for(String overlappingFreqWithLabels : overlappingFrequencies) {
                // Entries have the form "Frequency|CurrentRouteSncName|NominalRouteSncName", so
                // indexes 1 and 2 always exist for values produced by
                // getOverlappingFrequenciesWithDifferentLabels.
                frequency = overlappingFreqWithLabels.split("\\|")[0];   
                allLcs = resp.getLinkConnections();
                // Only the first LC with a matching frequency is marked as overlapped; the break
                // stops any later matches.
                for(LinkConnection lc : allLcs) {
                    if(lc.getFrequency() != null && lc.getFrequency().equals(frequency)) {
                        lc.setOverlapped(true);                       
                        lc.setCurrentRouteSncName(overlappingFreqWithLabels.split("\\|")[1]);
                        lc.setNominalRouteSncName(overlappingFreqWithLabels.split("\\|")[2]);
                        lg.trace("Overlap set for: {}", lc.getFrequency());
                        break;
                    }
                }
            }       
        }
        
        lg.trace("Data Maps :- ");
        if(lg.isTraceEnabled())
        	lg.trace("nrDataFromAson :-{}",nrDataFromAson.toString());
        if(lg.isTraceEnabled())	
        	lg.trace("crDataFromAson :-{}",crDataFromAson.toString());
        if(lg.isTraceEnabled())
        	lg.trace("mergedDataFromAson :-{}",mergedDataFromAson.toString());
        
        //Preparing WDMLCID to CR map and getting clients list from CR Data 
        for (SncInLink link : crDataFromAson ) {
        	SncInLinkForWdm wdmLink = (SncInLinkForWdm) link;
        	
            // On a duplicate LC id the later CR entry replaces the earlier one.
            lcToCRDataMap.put(wdmLink.getWdmLcid(), link);
    
            if (wdmLink.getEndToEndOtnTrailid() != null) {
                lg.trace("Adding ncid  {} to the response NCObject list", wdmLink.getEndToEndOtnTrailid());
                clientNcIdsToAdd.add(wdmLink.getEndToEndOtnTrailid());
            }
        }
        
        //Preparing WDMLCID to Merged LC map.
        if (!mergedDataFromAson.isEmpty()) {
            mergedDataFromAson.forEach(data -> {
                SncInLinkForWdm wdmData = (SncInLinkForWdm) data;
                lcToMergedDataMap.put(wdmData.getWdmLcid(), data);
            });
        }
        
        perfLg.debug("Called getAllCRInfoFromAson({}), duration = {}ms", idsForCurrentRoute, 
                (System.currentTimeMillis() - crDataStartTime));
        
        // for each WDMLCID populate the current route and nominal route 
        for (Map.Entry<Integer, SncInLink> entry : lcToMergedDataMap.entrySet()) {
            SncInLinkForWdm link = (SncInLinkForWdm) entry.getValue();
            String currentSnc = "-";
            String nominalSnc = "-";
            //Setting default RouteRole as nominal
            RouteRole routeRole = RouteRole.RouteRole_nominal;
            
            Integer wdmLcid = link.getWdmLcid();
            routeRole = entry.getValue().getRouteRole();
            // A null route role on merged data would throw here, because equals is called on it.
            if (routeRole.equals(RouteRole.RouteRole_nominal_backup)) {
                //Populate current route and nominal route data from CR and NR maps
                if(lcToCRDataMap.containsKey(wdmLcid)) {
                    currentSnc = lcToCRDataMap.get(wdmLcid).getUserLabel();
                    SncInLinkForWdm crLink = (SncInLinkForWdm) lcToCRDataMap.get(wdmLcid);

                    if (!isL0) {
                        link.setEndToEndOtnTrailid(crLink.getEndToEndOtnTrailid());
                    }
                }
                    
                if(lcToNRDataMap.containsKey(wdmLcid)) 
                    nominalSnc = lcToNRDataMap.get(wdmLcid).getUserLabel();
                    
            } else if (routeRole.equals(RouteRole.RouteRole_backup)) {
                if(lcToCRDataMap.containsKey(wdmLcid)) 
                    currentSnc = lcToCRDataMap.get(wdmLcid).getUserLabel();
                        
            } else if (routeRole.equals(RouteRole.RouteRole_nominal)) {
                if(lcToNRDataMap.containsKey(wdmLcid)) 
                    nominalSnc = lcToNRDataMap.get(wdmLcid).getUserLabel();
            }
            
            float startFrequency, endFrequency;
            
            try {
                startFrequencyStr = "-1";
                endFrequencyStr = "-1";
                
                startFrequencyCurrentStr = "-1";
                endFrequencyCurrentStr = "-1";
                
                if(lg.isTraceEnabled())
                	lg.trace("wdmLcid:{},routeRole:{},isL0OverlapCase:{}",wdmLcid,routeRole,link.isL0OverlapCase());
                
                // Current frequencies are parsed only for overlapping nominal-and-backup LCs. In
                // other cases the values from an earlier loop pass are reused, unless a parse
                // failure resets them to -1.
                if(routeRole == RouteRole.RouteRole_nominal_backup && link.isL0OverlapCase() ) {
                    startFrequencyCurrentStr = link.getStartWdmCurrentFrequency();
                    endFrequencyCurrentStr = link.getEndWdmCurrentFrequency();
                    startFrequencyStr = link.getStartWdmNominalFrequency();
                    endFrequencyStr = link.getEndWdmNominalFrequency();
                    
                    startFrequencyCurrent = Float.parseFloat(startFrequencyCurrentStr);
                    endFrequencyCurrent = Float.parseFloat(endFrequencyCurrentStr);
                } else if(routeRole == RouteRole.RouteRole_backup) {
                	startFrequencyStr = link.getStartWdmCurrentFrequency();
                	endFrequencyStr = link.getEndWdmCurrentFrequency(); 
                } else {
                    startFrequencyStr = link.getStartWdmNominalFrequency();
                    endFrequencyStr = link.getEndWdmNominalFrequency();
                }
                
                startFrequency = Float.parseFloat(startFrequencyStr);
                endFrequency = Float.parseFloat(endFrequencyStr);
                
            } catch(Exception e) {
                startFrequency = -1;
                endFrequency = -1;
                startFrequencyCurrent = -1;
                endFrequencyCurrent = -1;
            }
            
            lg.trace("addAsonRouteInfoToLC({},{},{},{},{},{},{},{},{}",  wdmLcid,  routeRole, currentSnc, nominalSnc, link.getEndToEndOtnTrailid(),  startFrequency,  endFrequency, startFrequencyCurrent, endFrequencyCurrent);
            
            if(wdmLcid != null) {
                // The route role is passed as its ordinal, so reordering the RouteRole constants
                // changes what the response receives.
                resp.addAsonRouteInfoToLC(wdmLcid,  routeRole.ordinal(), currentSnc, nominalSnc, link.getEndToEndOtnTrailid(), startFrequency, endFrequency, startFrequencyCurrent, endFrequencyCurrent);
            } else{
                lg.trace("addAsonRouteInfoToLC, wdmLcid is empty");
            }
        
            lg.trace("Adding Client NCIds {} for response population", clientNcIdsToAdd);
            // This runs once per merged LC, so the same client ids are appended repeatedly; the
            // set copy built below removes the duplicates before recursion.
            if( (clientNcIdsToAdd!=null)  && !(clientNcIdsToAdd.isEmpty()))           
                    ncIdsToAddInResponse.addAll(clientNcIdsToAdd);
                             
        }

        // recursion for each client ncId
        Set<Long> ncIdsForRecursion = new HashSet<Long>();
        // The caller's list may already hold ids, and those are recursed on as well.
        ncIdsForRecursion.addAll(ncIdsToAddInResponse);
        if ((ncIdsForRecursion != null) && !ncIdsForRecursion.isEmpty()) {
        	// The server and its OMS trails are removed so that a connection does not recurse into
        	// itself. Recursion relies on the client-server graph having no longer cycles.
        	ncIdsForRecursion.remove(serverConnectionId);
        	lg.trace("omsids {}", omsIds);
        	if((omsIds != null) && !omsIds.isEmpty()) {
                for (Long omsId : omsIds) {
                    ncIdsForRecursion.remove(omsId);
                }
        	}
            lg.trace("populateCurrentRouteData: Ncids for recursion {}", ncIdsForRecursion);
            for (Long clientNcId : ncIdsForRecursion) {
                NetworkConnection clientNcObject = connBrowserDao.getNetworkConnectionByConnId(clientNcId);
                if (clientNcObject != null) {
                    lg.trace("Recursing populateCurrentRouteData for the client {}", clientNcObject.getName()); 
                    List<Long> ncIdsAddedInRecursion = new ArrayList<Long>();
                    // Each recursion gets a fresh list, whose ids are then appended to the
                    // caller's list.
                    populateCurrentRouteData(clientNcObject, resp, ncIdsAddedInRecursion);
                    if(lg.isTraceEnabled())
                    	lg.trace("Ncids added in recursion {}", ncIdsAddedInRecursion.toString());
                    ncIdsToAddInResponse.addAll(ncIdsAddedInRecursion);
                }
            }
        }
    }
    
    /**
     * Retrieves the overlapping frequencies with different snc (currentRouteSncName or nominalRouteSncName) 
     * names from the current route frequencies and nominal route frequencies. 
     * Formatted as "Frequency|CurrentRouteSncName|NominalRouteSncName"
     * @param crFrequencies current route frequencies
     * @param nrFrequencies nominal route frequencies
     * @return Set<String> Overlapping frequencies - Format: "Frequency|CurrentRouteSncName|NominalRouteSncName"
     */
    private Set<String> getOverlappingFrequenciesWithDifferentLabels(Set<String> crFrequencies, Set<String> nrFrequencies) {
        Logger lg = LoggerFactory.getLogger(this.getClass());
        Set<String> overlappingFrequencies = new HashSet<String>();
        try {
            String crFreq;
            String nrFreq;
            String crLabel;
            String nrLabel;
            String overlappingFreqWithLabels;
            String[] crParts;
            String[] nrParts;

            // Values are split on "|" into frequency and label. A missing label counts as blank
            // and never yields an overlap.
            for (String crFreqWithLabel : crFrequencies) {
                crParts = crFreqWithLabel.split("\\|");
                crFreq = crParts[0];
                crLabel = (crParts.length > 1) ? crParts[1] : "";
                for (String nrFreqWithLabel : nrFrequencies) {
                    nrParts = nrFreqWithLabel.split("\\|");
                    nrFreq = nrParts[0];
                    nrLabel = (nrParts.length > 1) ? nrParts[1] : "";

                    // Only an equal frequency with two non-blank, differing labels counts as an
                    // overlap. Any exception is logged, and whatever overlaps were found so far
                    // are returned.
                    if (crFreq.equals(nrFreq) && StringUtils.isNotBlank(crLabel) && StringUtils.isNotBlank(nrLabel) && !crLabel.equals(nrLabel)) {
                        overlappingFreqWithLabels = crFreq + "|" + crLabel + "|" + nrLabel;
                        overlappingFrequencies.add(overlappingFreqWithLabels);
                    }
                }
            }
        } catch (Exception e) {
            lg.error("Exception in getOverlappingFrequenciesWithDifferentLabels :", e);
        }
        return overlappingFrequencies;
    }
    
    
    private List<SncInLink> initAndMergeTimeSlots(List<SncInLink> sncsList, Logger LOG) {
        boolean currTimeslot = false;
        boolean nomTimeslot = false;
        boolean isLowerOrder = false;
        boolean isModifySlotRequired = false;
        String tsModified = null;
        String otuStructure = null;
        int signalType = 0;
        Map<Integer, String> hs = new HashMap<Integer, String>();

        List<SncInLink> sncListMerged = mergeCurrentAndNominalTimeSlots(sncsList);
        NprPhysicalConnServiceImpl.ConvertNCOverlapToNCOnly(sncListMerged);

        // Both flags are initialised to false and never changed, so SetCurrAndNomForSNC is not
        // reached. The method returns sncsList, which mergeCurrentAndNominalTimeSlots has filled
        // in place with the merged entries.
        if(currTimeslot || nomTimeslot) {
            NprPhysicalConnServiceImpl.SetCurrAndNomForSNC(sncListMerged, hs);
        }
        return sncsList;
    }
        
    public static List<SncInLink> mergeCurrentAndNominalTimeSlots(List<SncInLink> sncsList) {

    	HashMap<Integer, SncInLink> mergedMap = new HashMap<Integer, SncInLink>();
    	
    	SncInLinkForWdm wdmSncLink = new SncInLinkForWdm();
    	
    	for (SncInLink snc : sncsList) {
    	    
    		wdmSncLink = (SncInLinkForWdm) snc;
    		
    		// entries with the same WDM LC id are merged into the first one
    		if(mergedMap.containsKey(wdmSncLink.getWdmLcid())) {
    			mergedMap.get(wdmSncLink.getWdmLcid()).merge(snc);
    		} else {
    			mergedMap.put(wdmSncLink.getWdmLcid(), snc);
    		}
    	}
    	
        // The input list is modified in place, so callers holding sncsList see the merged
        // contents.
        sncsList.clear();
        sncsList.addAll(mergedMap.values());
        return sncsList;
    }    
    
    /**
     * Filters out the VS Ids of rate 245 when the rate container filter requires it,
     * otherwise returns all VS Ids.
     * @param vsNcIds
     * @param req
     * @return vsNcIds after filtering them with ContainerFilter
     */
    private List<Long> filterVsWithContainerFilter(List<Long> vsNcIds, ConnectionBrowserRequest req) {
        List<Long> newVsList = new ArrayList<Long>();

        if (LinkConnectionRateContainerFilter.filterVsByRateContainerNeeded(req, getOtnApplProperties())) {
            for (Long ncId : vsNcIds) {
                NetworkConnection ncObject = connBrowserDao.getNetworkConnectionByConnId(ncId);

                // Every id is loaded from the DAO, and a null connection would throw here. Only
                // rate-245 VS connections are left out.
                if (!(ncObject.getConnRate() == 245)) {
                    newVsList.add(ncId); 
                }
            }
        }else {
            newVsList.addAll(vsNcIds);
        }
        return newVsList;
    }
    
    /**
     * Rearranges list of LinkConnection objects to the order of ncIds passed to it
     * @param lcList
     * @param ncIds
     * @return the LinkConnection objects grouped by server id in the order of ncIds
     */
    private List<LinkConnection> rearrangeLcs(List<LinkConnection> lcList, List<Long> ncIds) {
        List<LinkConnection> newList = new ArrayList<LinkConnection>();
        Map<Long, List<LinkConnection>> idToLcMap = new HashMap<Long, List<LinkConnection>>(); 

        // Link connections are grouped by server id, keeping their relative order within each
        // group.
        for (LinkConnection lc : lcList) {
            if(idToLcMap.get(lc.getServerId()) == null) {
                List<LinkConnection> lcs = new ArrayList<LinkConnection>();
                idToLcMap.put(lc.getServerId(), lcs);
            }
            idToLcMap.get(lc.getServerId()).add(lc);
        }

        // Server ids missing from ncIds are dropped, and an id repeated in ncIds adds its group
        // again.
        for (Long ncId : ncIds) {
            if(idToLcMap.get(ncId) != null) {
                newList.addAll(idToLcMap.get(ncId));
            }
        }
        return newList;
    }
}
