package com.belvevan.oms1350.wdm.appserver.services.connections.browser;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.HierConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.nokia.nfmt.npr.nodestate.AlignmentState;
import com.nokia.nfmt.npr.nodestate.CommunicationState;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Decides from an OTN connection's clients, their rates and the states of their NEs whether a
 * baseline scan with Raman shutdown may run. Each check result is a map with "ramanReady"
 * (Boolean) and "responseMsg" (String).
 */
public class NetworkConnectionBrowser implements ConnectionBrowser {
	final static Logger mlogger = LoggerFactory.getLogger(NetworkConnectionBrowser.class);
	private ConnectionBrowserDAO connBrowserDao;


	// check OTN ConnID has a trail/service or no
	// returns a map with "ramanReady" and "responseMsg" (empty if no check was made)
	public Map<String, Object> hasNonOmsClientConnections(String otnConnectionId) {
	    // Stays empty, so the caller gets no "ramanReady" key, when there are no clients, when
	    // every client id is the OTN connection itself or 0, or when getPerfTest() is 2 or less.
	    Map<String, Object> ramanAvailability = new HashMap<>();
	    Boolean hasNonOmsClientConns = false;
	    
	    List<ParentChildTuple> pcList;
	    // Long.valueOf throws NumberFormatException on null or non-numeric input before any DAO
	    // call is made.
	    Long id = Long.valueOf(otnConnectionId);

	    mlogger.debug("BEGIN hasNonOmsClientConnections for a otnConnectionId: {} , long id:{} ", otnConnectionId, id);
	    pcList = connBrowserDao.getClientConnectionIdMap(id);

	    // Check connection has trails / Services / non-OMS clients
	    mlogger.debug("hasNonOmsClientConnections pcList: {}", pcList.size());
	    // Stop right here if pcList is empty
	    if (pcList.size() > 0) {
	        mlogger.debug("hasNonOmsClientConnections pcList is not mepty: {}", pcList.size());
	        Set<Long> ncIdSet;
	        List<Long> ncIdList;
	        // The set drives the emptiness test and the NE lookup, while the list feeds
	        // getNetworkConnections, so both need the same ids removed.
	        ncIdSet = ParentChildTuple.asSet(pcList);
	        ncIdList = ParentChildTuple.asList(pcList);
	        //remove OTN connectionId from list and set
	        ncIdSet.remove(id);
	        // The argument is a boxed Long, so List.remove(Object) drops only the first matching
	        // element rather than removing by index. A duplicate id could therefore stay in the
	        // list.
	        ncIdList.remove(id);
	        // Remove special value 0
	        ncIdSet.remove(0L);
	        // 0L is boxed as well, so this removes the value 0 and never the entry at index 0.
	        ncIdList.remove(0L);
	        
	        // There are trails/services (or connections with non-OMS clients)
	        // perftest > 2: Get all client connections and check their rates
	        if (ncIdSet.size() > 0) {
	            mlogger.debug("hasNonOmsClientConnections ncIdSet.size: {}",ncIdSet.size());	           	           
	            if (getPerfTest() > 2) {
	                NamedFilter namedFilter = new NamedFilter();
	                List<NetworkConnection> ncList = connBrowserDao.getNetworkConnections(ncIdList, namedFilter);
	                // Any client whose effective rate is not "OMS" blocks the scan. A null
	                // effective rate would throw here.
	                hasNonOmsClientConns = ncList.stream().anyMatch(nc -> !nc.getEffectiveRate().equals("OMS"));
	                
	                mlogger.debug("getPerfTest > 2 inside if loop hasNonOmsClientConns :{}", hasNonOmsClientConns);
	                
	                // check otn connection has non OMS Trails / services, if yes retun immediately
	                if (hasNonOmsClientConns) {
	                    mlogger.debug("Connection has trails/service no need to check anything further return");
	                	ramanAvailability.put("ramanReady", false);
	                	ramanAvailability.put("responseMsg", "Connection has non OMS trails or Services So, Baseline scan with Raman shutdown not allowed");
	                	return ramanAvailability;
	                } else {
                        mlogger.debug("Invoke getNEListForAllNCsFromNcIdSet");
                        // The NE lookup runs only when every client is OMS rate. All of those NEs
                        // must then pass hasInvalidNEState.
                        List<BasicNetworkElement> neList = connBrowserDao.getNEListForAllNCsFromNcIdSet(ncIdSet);
                        mlogger.debug("Returned from getNEListForAllNCsFromNcIdSet completed neList.size():{} and otnConnId:{}",neList.size(), id);	                   
                        // Check NE states and cross-connections
                        ramanAvailability = hasInvalidNEState(neList, id);                       
                        mlogger.debug("hasNonOmsClientConns also to check ne commstate down==>", hasNonOmsClientConns);
	                }
	            }    
	        } 
	    }
	
	    mlogger.debug("END hasNonOmsClientConns:{}", hasNonOmsClientConns);
	    return ramanAvailability;
	}
	
	// Iterate over neList and check that every NE is communicating and aligned,
	// then check for cross-connections on those NEs
	private Map<String, Object> hasInvalidNEState(List<BasicNetworkElement> neList, long otnConnId) {
	    Map<String, Object> ramanAvailability = new HashMap<>();
	    mlogger.debug("hasInvalidNEState: Checking NE states for {} elements", neList.size());
	    List<Long> neHandles = new ArrayList<>();

	    for (BasicNetworkElement ne : neList) {
	        mlogger.debug("Checking NE: {}", ne);
	       // BBOX_NE is a dummy NE without real hardware, so it is skipped
	       if ("BBOX_NE".equalsIgnoreCase(ne.getNeModel())) {
               mlogger.debug("NE : {} is dummy NE which model type :{} ", ne.getNeName(), ne.getNeModel());
               continue;
           }
	        long commState = ne.getNewNeCommState();
	        long alignmentState = ne.getAlignmentState();
	
	        // The stored states are numbers compared to enum ordinals. Reordering constants in
	        // CommunicationState or AlignmentState would change which NEs count as healthy.
	        boolean isCommUp = (commState == CommunicationState.COMMUNICATION_STATE_UP.ordinal());
	        boolean isAligned = (alignmentState == AlignmentState.ALIGNMENT_STATE_ALIGNED.ordinal());
	
	        if (!isCommUp || !isAligned) {
	            mlogger.warn("NE [{}] is not in healthy state. CommState={}, AlignmentState={}",
	                         ne.getNeName(), commState, alignmentState);
              	ramanAvailability.put("ramanReady", false);
            	ramanAvailability.put("responseMsg", "A or Z End NE's are unhealthy(please check CommState and AlignmentState) So, Baseline scan with Raman shutdown not allowed");
            	return ramanAvailability;
	        }
	
	        neHandles.add(ne.getNeId());
	    }
	    // Called even when every NE was skipped, in which case neHandles is empty. otnConnId is
	    // passed as well, presumably so the DAO can leave out cross-connections belonging to the
	    // connection itself.
	    long xcCount = connBrowserDao.getXCsForAllNeList(neHandles, otnConnId);
	    boolean hasCrossConnections = xcCount > 0;
	    mlogger.debug("xcCount:{} , hasCrossConnections==>{}", xcCount, hasCrossConnections);
	    if (hasCrossConnections) {
	        mlogger.info("Cross-connections detected on NEs: {}", neHandles);
          	ramanAvailability.put("ramanReady", false);
        	ramanAvailability.put("responseMsg", "Cross connections detected on A or Z end NEs So, Baseline scan with Raman shutdown not allowed");
        	return ramanAvailability;
	    }

	    mlogger.debug("All NEs healthy and no cross-connections found.");
	    // All checks passed
  		ramanAvailability.put("ramanReady", true);
		ramanAvailability.put("responseMsg", "No Errors, Connection is ready for Baseline scan with Raman shutdown");
		return ramanAvailability;
	}
    
	// check OTN ConnID has a trail/service or no
	// takes csv of otnIds and returns the count of trails/services if atleast one the connection has any trail/service else 0 
    public int getImpactedConnsCount(String otnIds) {
        int impactedConnCount = 0;
        mlogger.debug("getImpactedConnsCount otnIds ==>:{}", otnIds);

        List<Long> otnConnIds = Arrays.stream(otnIds.split(","))
                                      .map(String::trim)
                                      .map(Long::parseLong)
                                      .collect(Collectors.toList());

        for (Long id : otnConnIds) {
            mlogger.debug("getImpactedConnsCount id ==>:{}", id);
            List<ParentChildTuple> pcList = connBrowserDao.getClientConnectionIdMap(id);
            mlogger.debug("getImpactedConnsCount pcList: {}", pcList.size());

            if (pcList.size() > 0) {
                mlogger.debug("getImpactedConnsCount pcList is not mepty: {}", pcList.size());
                Set<Long> ncIdSet = ParentChildTuple.asSet(pcList);
                List<Long> ncIdList = ParentChildTuple.asList(pcList);

                // Removes self-references and the 0 placeholder in the same way as
                // hasNonOmsClientConnections. Each removal drops only one occurrence from the
                // list.
                ncIdSet.remove(id);
                ncIdList.remove(id);
                ncIdSet.remove(0L);
                ncIdList.remove(0L);

                if (ncIdSet.size() > 0) {
                    mlogger.debug("getImpactedConnsCount ncIdSet.size: {}",ncIdSet.size());   
                    if (getPerfTest() > 2) {
                        NamedFilter filter = new NamedFilter();
                        ConnectionBrowserRequest req = new ConnectionBrowserRequest();
                        if (filter != null) {
                            req.setNamedFilter(filter);
                        }
                        if (id != null && StringUtils.isNotBlank(String.valueOf(id))) {
                            req.setConnectionId(id);
                        }
                        mlogger.debug("getImpactedConnsCount populateNcDetails calling");
                        HierConnectionBrowserResponse resp = new HierConnectionBrowserResponse();;
                        // Sums the populateNcDetails result for each id. Ids with no remaining
                        // clients, or any id while getPerfTest() is 2 or less, add 0. For example,
                        // "5,7" with 2 and 3 impacted connections yields 5.
                        int countForThisId = populateNcDetails(resp, req, ncIdList);
                        mlogger.debug("Impacted connection count for id==>:{}, count ==>:{},", id, countForThisId);
                        impactedConnCount += countForThisId;
                        mlogger.debug("Impacted connection count==>:{}", impactedConnCount);
                    }
                    
                }
            }
        }
        return impactedConnCount;
    }


	
}
