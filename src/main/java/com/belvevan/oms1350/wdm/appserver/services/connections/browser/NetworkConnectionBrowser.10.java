package com.belvevan.oms1350.wdm.appserver.services.connections.browser;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ConnectionUsedFreq;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCAlarmState;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCConnParams;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCParams;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCPmStatus;
import com.belvevan.oms1350.wdm.appserver.connections.DO.VirtualServerAssoc;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.utils.db.ListToMapConverter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.HierConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.AsapData;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.Connection;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Browser that fills hierarchical connection responses from ConnectionBrowserDAO data;
 * connBrowserDao must be set before any response is populated.
 */
public class NetworkConnectionBrowser implements ConnectionBrowser {
    private ConnectionBrowserDAO connBrowserDao;
    
	/**
	 * Fills the hierarchical browser response with the given connections.
	 * <ul>
	 * <li>Builds maps from the DAO lists and merges alarm, PM, param, frequency
	 * and virtual server data into the connections.</li>
	 * <li>Depending on clientOrServer (1 = client, 2 = server) the connections,
	 * NEs, ASAP data and connection map are added to the response.</li>
	 * <li>The completion status is set depending on whether ncList is null.</li>
	 * </ul>
	 */    
	private void populateHierResp(HierConnectionBrowserResponse resp,
			ConnectionBrowserRequest req,
			List<NetworkConnection> ncList,
			List<BasicNetworkElement> neList,
			List<NCAlarmState> ncAlmList,
			List<NCPmStatus> ncPmList,
			List<NCParams> ncpList,
			List<NCAlarmState> plAlmList,
			List<ConnectionUsedFreq> cufList,
			Map<Long, VirtualServerAssoc> vsaMap,
			List<Long> sdhUsedNcIdList,
			int clientOrServer,
			int result) {

		// When ncList is non-null, neList, ncAlmList and ncpList must also be non-null, because
		// their sizes are logged without checks. The ASAP data is fetched on every call, even when
		// ncList is null and the result is not used.
		Logger lg = getGenericServiceLogger();

		Map<Long, NetworkConnection> ncMap;
		Map<Long, BasicNetworkElement> neMap;
		Map<Long, NCAlarmState> ncAlmMap;
		Map<Long, NCPmStatus> ncPmMap;
		Map<Long, NCParams> ncpMap;
		Map<Long, String> asapMap;

		// get the data
		List<AsapData> asapDataList = connBrowserDao.getAllAsapData();

		// The request type is copied in every case, so even a response with no data still carries
		// the request type.
		resp.setRequestType(req.getRequestType());

		if (ncList != null) {
			lg.info("Retrieved {} nc-records", ncList.size());
			lg.info("Retrieved {} ne-records", neList.size());
			lg.info("Retrieved {} asap-records", asapDataList.size());
			lg.info("Retrieved {} alm-records", ncAlmList.size());
			lg.info("Retrieved {} ncp-records", ncpList.size());

			// The list is replaced before any map is built, so every map, the ASON lookup and the
			// data added to the response all use the display list, not the raw DAO list.
			ncList = getNetworkConnectionListForDisplay(ncList);

			// Generate Maps from the Dao response list
			ncMap   = generateMapFromListOfNC(ncList);
			neMap   = generateMapFromListOfNE(neList);
			asapMap = generateMapFromListOfAsap(asapDataList);

			ncAlmMap = generateMapFromListOfNCAlm(ncAlmList);
			ncPmMap = generateMapFromListOfNCPm(ncPmList);
			ncpMap = generateMapFromListOfNCParams(ncpList);

			// Frequency data goes through the shared ListToMapConverter, unlike the other lists,
			// which have their own generateMapFromList helpers.
			LinkedHashMap<Long, ConnectionUsedFreq> cufMap = ListToMapConverter.convert(
					cufList);

			//-------------------------------------------------------------------
			// Get the ASON protection data as connection params for the
			// connections of the selected categories
			//
			List<Long> ncIdList = ncList.stream().
					filter(x -> x.getConnectionCategory() == 5 ||
					x.getConnectionCategory() == 10 ||
					x.getConnectionCategory() == 15 ||
					x.getConnectionCategory() == 18 ||
					x.getConnectionCategory() == 11).
					map(Connection::getId).collect(Collectors.toList());

			// The ASON lookup only covers connections whose category is 5, 10, 11, 15 or 18. An
			// empty id list is still passed to the DAO.
			List<NCConnParams> ncConnParamList = new ArrayList<>();
			ncConnParamList.addAll(connBrowserDao.getAsonProtectionAsConnParam(ncIdList));

			// Connection params are merged into ncMap before mergeData, so they are already on the
			// connections when the alarm, PM and param data are merged.
			mergeConnParamToNcMap(ncMap, ncConnParamList);

			lg.info("About to MergeData");

			// The seven-argument overload is called here, so sdhUsedNcIdList must be non-null
			// whenever ncList is non-null.
			mergeData(ncMap, ncAlmMap, ncPmMap, ncpMap, cufMap, vsaMap, sdhUsedNcIdList);

			lg.info("Done MergeData");

			//-----------------------------------------------------------------------
			// Merge the protection branch alarm states into the network connection
			if (plAlmList != null && plAlmList.size() != 0) {

				// Protection branch states are applied after mergeData, so for any id in both
				// sources, this oper state and alarm state are the last values this method writes.
				// Ids that are not in ncMap are ignored.
				for (NCAlarmState nca : plAlmList) {

					Long id = nca.getId();

					NetworkConnection nc = ncMap.get(id);

					if (nc != null) {
						//	Put the operstate and alarm state on the parent network connection
						nc.setOperState(nca.getOperState());
						nc.setAlmState(nca.getAlarmState());
					}
				}
			}

			// Only 1 (client) and 2 (server) add data to the response. Any other value leaves it
			// with only the header and completion status, but all the merging above still runs.
			switch (clientOrServer) {
			case 1: // Client Connections
				resp.addClientConnections(ncList)
				.addNetworkElements(neMap)
				.addAsapMap(asapMap)
				.addConnectionMap(ncMap);
				break;

			case 2: // Server Connections
				resp.addServerConnections(ncList)
				.addNetworkElements(neMap)
				.addAsapMap(asapMap)
				.addConnectionMap(ncMap);
				break;

			default:
				break;
			}
		}

		// The header and completion status are always added. The status is 12 when ncList is null
		// and 11 otherwise, even if the list is empty.
		resp.addRequestHeader(req)
		.addCompletionStatus(	ncList == null ?
				12
				: 11);

		lg.info("Done MergeData");
	}

    /**
     * This method is used for merging the alarm, PM and param data into the Net Conns
     * @param ncMap
     * @param ncAlmMap
     * @param ncPmMap
     * @param ncpMap
     */
    private void mergeData(Map<Long, NetworkConnection> ncMap,
            Map<Long, NCAlarmState> ncAlmMap,
            Map<Long, NCPmStatus> ncPmMap,
            Map<Long,   NCParams> ncpMap) {

        // A null ncMap is a no-op. Any of the other maps may be null, in which case each merge
        // helper gets null for that connection.
        if(ncMap == null) return;

        for (Map.Entry<Long, NetworkConnection> entry : ncMap.entrySet()) {

            // Note: some of these lists may be empty

            Long ncid = entry.getKey();

            // the value of objectType field is being set to the value decided by connRate
            populateObjectType(entry.getValue());

            // copy in the alarm data on the connection (merge objects on ncid)
            mergeAlmDataToNC(entry.getValue(), ncAlmMap == null? null : ncAlmMap.get(ncid) );

            // copy in the pm data on the connection (merge objects on ncid)
            mergePmDataToNC(entry.getValue(), ncPmMap == null? null : ncPmMap.get(ncid));

            // copy in the param data on the connection (merge objects on ncid)
            mergeParamDataToNC(entry.getValue(), ncpMap == null? null : ncpMap.get(ncid));
        }
    }

    /**
     * This method is used for merging the alarm, PM, param, frequency and virtual
     * server data into the Net Conns and for flagging the connections used by SDH.
     * 
     * @param ncMap
     * @param ncAlmMap
     * @param ncPmMap
     * @param ncpMap
     * @param cufMap
     * @param vsaMap
     * @param sdhUsedNcIdList
     */
    private void mergeData(Map<Long, NetworkConnection> ncMap,
            Map<Long, NCAlarmState> ncAlmMap,
            Map<Long, NCPmStatus>   ncPmMap,
            Map<Long, NCParams>     ncpMap,
            Map<Long, ConnectionUsedFreq> cufMap,
            Map<Long, VirtualServerAssoc> vsaMap,
            List<Long> sdhUsedNcIdList){

        // Returning here skips the SDH flagging too, so sdhUsedNcIdList is only read when ncMap is
        // non-null. From this point on it must not be null.
        if(ncMap == null) return;

        for (Map.Entry<Long, NetworkConnection> entry : ncMap.entrySet()) {
            // Note: some of these lists may be empty

            Long ncid = entry.getKey();

            // the value of objectType field is being set to the value decided by connRate
            populateObjectType(entry.getValue());

            // copy in the alarm data on the connection (merge objects on ncid)
            mergeAlmDataToNC(entry.getValue(), ncAlmMap == null? null : ncAlmMap.get(ncid) );

            // copy in the pm data on the connection (merge objects on ncid)
            mergePmDataToNC(entry.getValue(), ncPmMap == null? null : ncPmMap.get(ncid));

            // copy in the param data on the connection (merge objects on ncid)
            mergeParamDataToNC(entry.getValue(), ncpMap == null? null : ncpMap.get(ncid));

            // copy in the frequency data on the connection (merge objects on ncid)
            mergeFreqDataToNC(entry.getValue(), cufMap == null? null : cufMap.get(ncid));

            //copy in virtualServerAssociation on connection (merge objects on ncid)

            mergeVsaDataToNC(entry.getValue(), vsaMap == null? null : vsaMap.get(ncid));
        }

        // flag the connections used by SDH
        for (int i = 0; i < sdhUsedNcIdList.size(); i++) {
            
            // An id may appear more than once, or not be in ncMap. Duplicates set the flag again,
            // and ids that are not in ncMap are skipped.
            Long ncIdUsedBySdh = sdhUsedNcIdList.get(i); 
            NetworkConnection nc = ncMap.get(ncIdUsedBySdh);       
            if (nc != null) {
                nc.setIsUsedInSdh(true);
            }
        }
    }


    /**
     * Sets the object type to "PhysicalLink" for connection rates 20 and 30.
     * 
     * @param nc
     */
    protected void populateObjectType(NetworkConnection nc) {

        // Only rates 20 and 30 change the object type. For any other rate the existing value is
        // left unchanged.
        if(nc.getConnRate() == 20  ||
                nc.getConnRate() == 30) {

            nc.setObjectType("PhysicalLink");
        }
    }
    
    /**
     * Builds the space-separated access control domain string from the NEs of the A1, Z1, A2 and
     * Z2 termination points. All four TP data objects and neMap must be non-null.
     */
    protected void populateaccessControlDomainToNC(NetworkConnection nc, LinkedHashMap<Long,BasicNetworkElement> neMap) {
    	LoggerFactory.getLogger(this.getClass());
         // Each flag marks a TP whose NE has already been counted, so a shared NE is looked up
         // only once. For example, if A1 and Z2 are on the same NE, Z2 is skipped.
         boolean 
             a2Matched = false,
             z1Matched = false,
             z2Matched = false;
         
         List<String> accessControlDomainList =new ArrayList<String>();
         
         long neId;
         
         neId = nc.getA1TPData().getNeId();
         // A neId of 0 or less means the TP has no NE. It adds nothing to the list and logs
         // nothing.
         if(neId > 0) {  // ne id may not exist for some connections and terminationPoints
             if (neMap.get(neId) != null){
            	
                 // A1 and Z1 domains are added without a contains check. If they are different NEs
                 // in the same domain, that domain appears twice. A2 and Z2 are checked before
                 // they are added.
                 accessControlDomainList.add(neMap.get(neId).getAccessControlDomain());
                 // A1's NE may also be the NE for Z1, A2 and Z2. Matching them here keeps the
                 // later blocks from looking them up again.
                 if(neId == nc.getZ1TPData().getNeId()) {
                     z1Matched = true;
                 }
                 if(neId == nc.getA2TPData().getNeId()) {
                     a2Matched = true;
                 }
                 if(neId == nc.getZ2TPData().getNeId()) {
                     z2Matched = true;
                 }
             } else {
            	 // An NE missing from neMap is logged and skipped. The message reuses the
            	 // mergeNeDataToNC name.
            	 Logger log = LoggerFactory.getLogger(this.getClass());
                 log.error("{}.mergeNeDataToNC: A1 neid={} not in list of NEs - size({})",this.getClass().getSimpleName(), neId, neMap.size());
             }
         }
         // Z1 needs no further lookup if it is in the same NE as A1
         if(!z1Matched) {
             neId = nc.getZ1TPData().getNeId();
             if(neId > 0) {  // ne id may not exist for some connections and terminationPoints
                 if (neMap.get(neId) != null){            	
                     accessControlDomainList.add(neMap.get(neId).getAccessControlDomain());
                     // If A2 or Z2 are the same NE, update flags
                     if(!a2Matched && neId == nc.getA2TPData().getNeId()) {
                         a2Matched = true;
                     }
                     if(!z2Matched && neId == nc.getZ2TPData().getNeId()) { 
                         z2Matched = true;
                     }
                 } else {
                	 Logger log = LoggerFactory.getLogger(this.getClass());
                     log.error("{}.mergeNeDataToNC: Z1 neid={} not in list of NEs - size({})",this.getClass().getSimpleName(), neId, neMap.size());
                 }
             }
         }

         // A2 may have been last checked
         if(!a2Matched) {
             neId = nc.getA2TPData().getNeId();
             if(neId > 0) {  // ne id may not exist for some connections and terminationPoints
                 if (neMap.get(neId) != null){
                     // A2 is only added if its domain is not already in the list.
                     if(!accessControlDomainList.contains(neMap.get(neId).getAccessControlDomain())){
                         accessControlDomainList.add(neMap.get(neId).getAccessControlDomain());
                         
                     }
                     // If Z2 is the same NE, update flag
                     if(!z2Matched && neId == nc.getZ2TPData().getNeId()) {
                         z2Matched = true;
                     } 
                 } else {
                	 Logger log = LoggerFactory.getLogger(this.getClass());
                     log.error("{}.mergeNeDataToNC: A2 neid={} not in list of NEs - size({})",this.getClass().getSimpleName(), neId, neMap.size());
                 }
             }
         }

         // Z2 only if no earlier NE matched it
         if(!z2Matched) {
             neId = nc.getZ2TPData().getNeId();
             if(neId > 0) {
                 if (neMap.get(neId) != null){// ne id may not exist for some connections and terminationPoints
                     if(!accessControlDomainList.contains(neMap.get(neId).getAccessControlDomain())){
                         accessControlDomainList.add(neMap.get(neId).getAccessControlDomain()); 
                     }
                    
                 } else {
                	 Logger log = LoggerFactory.getLogger(this.getClass());
                     log.error("{}.mergeNeDataToNC: Z2 neid={} not in list of NEs - size({})",this.getClass().getSimpleName(), neId, neMap.size());
                 }
             }
         }
         
         // Joined in insertion order with single spaces between entries and none leading or
         // trailing. For example, A1 domain "d1" and Z1 domain "d2" give "d1 d2". With no NEs
         // found, the result is "".
         StringBuilder accessControlDomain = new StringBuilder("");
         for (int i = 0; i < accessControlDomainList.size(); i++) {
        	
        	if(i==0) accessControlDomain.append(accessControlDomainList.get(i));
        	else {
        		accessControlDomain.append(" ").append(accessControlDomainList.get(i));
        		}
		}
         // This replaces any access control domain already set on the connection.
         nc.setAccessControlDomain(accessControlDomain.toString());
     }

 
	
	/**
	 * This function is called to add the NE details to its associated terminateion
	 * point data in the network connection. The NE lookup will need to be performed
	 * for each of the terminationPoint data in the connection.
	 * @param nc network connection data object
	 * @param neMap map containing NE data objects
	 */
	protected void mergeNeDataToNC(NetworkConnection nc, LinkedHashMap<Long, BasicNetworkElement> neMap){
		 boolean 
         a2Matched = false,
         z1Matched = false,
         z2Matched = false;
		 
		 // A set is used, so repeated domains are stored once, but the order in which they are
		 // iterated is not defined.
		 Set<String> accessControlDomainSet=new HashSet<String>();
		 
         long neId;
         
         neId = nc.getA1TPData().getNeId();
         if(neId > 0) {  // ne id may not exist for some connections and terminationPoints
             // Name, node id, node name and model are copied from the NE onto each TP that shares
             // it. TPs whose NE is missing or whose neId is 0 or less are left unchanged.
             if (neMap.get(neId) != null){
                 nc.getA1TPData().setNeName(neMap.get(neId).getNeName()); 
                 nc.getA1TPData().setNodeId(neMap.get(neId).getNprNodeId());
                 nc.getA1TPData().setNodeName(neMap.get(neId).getNprNodeName());
                 nc.getA1TPData().setNeModel(neMap.get(neId).getNeModel());
                 accessControlDomainSet.add(neMap.get(neId).getAccessControlDomain());
                 
                 // Each TP found on the same NE as A1 is filled here and marked, so the blocks
                 // below do not process it again.
                 if(neId == nc.getZ1TPData().getNeId()) { 
                     nc.getZ1TPData().setNeName(neMap.get(neId).getNeName());
                     nc.getZ1TPData().setNodeId(neMap.get(neId).getNprNodeId());
                     nc.getZ1TPData().setNodeName(neMap.get(neId).getNprNodeName());
                     nc.getZ1TPData().setNeModel(neMap.get(neId).getNeModel());
                     accessControlDomainSet.add(neMap.get(neId).getAccessControlDomain());
                     z1Matched = true;
                 }
                 if(neId == nc.getA2TPData().getNeId()) { 
                     nc.getA2TPData().setNeName(neMap.get(neId).getNeName());
                     nc.getA2TPData().setNodeId(neMap.get(neId).getNprNodeId());
                     nc.getA2TPData().setNodeName(neMap.get(neId).getNprNodeName());
                     nc.getA2TPData().setNeModel(neMap.get(neId).getNeModel());
                     accessControlDomainSet.add(neMap.get(neId).getAccessControlDomain());
                     a2Matched = true;
                 }
                 if(neId == nc.getZ2TPData().getNeId()) { 
                     nc.getZ2TPData().setNeName(neMap.get(neId).getNeName());
                     nc.getZ2TPData().setNodeId(neMap.get(neId).getNprNodeId());
                     nc.getZ2TPData().setNodeName(neMap.get(neId).getNprNodeName());
                     nc.getZ2TPData().setNeModel(neMap.get(neId).getNeModel());
                     accessControlDomainSet.add(neMap.get(neId).getAccessControlDomain());
                     z2Matched = true;
                 }
             } else {
            	 Logger log = LoggerFactory.getLogger(this.getClass());
                 log.error("{}.mergeNeDataToNC: A1 neid={} not in list of NEs - size({})",this.getClass().getSimpleName(), neId, neMap.size());
             }
         }
         // Z1 needs no further lookup if it is in the same NE as A1
         if(!z1Matched) {
             neId = nc.getZ1TPData().getNeId();
             if(neId > 0) {  // ne id may not exist for some connections and terminationPoints
                 if (neMap.get(neId) != null){
                     nc.getZ1TPData().setNeName(neMap.get(neId).getNeName());
                     nc.getZ1TPData().setNodeId(neMap.get(neId).getNprNodeId());
                     nc.getZ1TPData().setNodeName(neMap.get(neId).getNprNodeName());
                     nc.getZ1TPData().setNeModel(neMap.get(neId).getNeModel());                 
                     accessControlDomainSet.add(neMap.get(neId).getAccessControlDomain());
                     // If A2 or Z2 are the same NE, update flags
                     if(!a2Matched && neId == nc.getA2TPData().getNeId()) { 
                         nc.getA2TPData().setNeName(neMap.get(neId).getNeName());
                         nc.getA2TPData().setNodeId(neMap.get(neId).getNprNodeId());
                         nc.getA2TPData().setNodeName(neMap.get(neId).getNprNodeName());
                         nc.getA2TPData().setNeModel(neMap.get(neId).getNeModel());
                         a2Matched = true;
                     }
                     if(!z2Matched && neId == nc.getZ2TPData().getNeId()) { 
                         nc.getZ2TPData().setNeName(neMap.get(neId).getNeName());
                         nc.getZ2TPData().setNodeId(neMap.get(neId).getNprNodeId());
                         nc.getZ2TPData().setNodeName(neMap.get(neId).getNprNodeName());
                         nc.getZ2TPData().setNeModel(neMap.get(neId).getNeModel());
                         z2Matched = true;
                     }
                 } else {
                	 Logger log = LoggerFactory.getLogger(this.getClass());
                     log.error("{}.mergeNeDataToNC: Z1 neid={} not in list of NEs - size({})",this.getClass().getSimpleName(), neId, neMap.size());
                 }
             }
         }

         // A2 may have been last checked
         if(!a2Matched) {
             neId = nc.getA2TPData().getNeId();
             if(neId > 0) {  // ne id may not exist for some connections and terminationPoints
                 if (neMap.get(neId) != null){
                     nc.getA2TPData().setNeName(neMap.get(neId).getNeName()); 
                     nc.getA2TPData().setNodeId(neMap.get(neId).getNprNodeId());
                     nc.getA2TPData().setNodeName(neMap.get(neId).getNprNodeName());
                     nc.getA2TPData().setNeModel(neMap.get(neId).getNeModel());
                     accessControlDomainSet.add(neMap.get(neId).getAccessControlDomain());

                     // If Z2 is the same NE, update flag
                     if(!z2Matched && neId == nc.getZ2TPData().getNeId()) { 
                         nc.getZ2TPData().setNeName(neMap.get(neId).getNeName());
                         nc.getZ2TPData().setNodeId(neMap.get(neId).getNprNodeId());
                         nc.getZ2TPData().setNodeName(neMap.get(neId).getNprNodeName());
                         nc.getZ2TPData().setNeModel(neMap.get(neId).getNeModel());
                         z2Matched = true;
                     }
                 } else {
                	 Logger log = LoggerFactory.getLogger(this.getClass());
                     log.error("{}.mergeNeDataToNC: A2 neid={} not in list of NEs - size({})",this.getClass().getSimpleName(), neId, neMap.size());
                 }
             }
         }

         // Z2 only if no earlier NE matched it
         if(!z2Matched) {
             neId = nc.getZ2TPData().getNeId();
             if(neId > 0) {
                 if (neMap.get(neId) != null){// ne id may not exist for some connections and terminationPoints
                     nc.getZ2TPData().setNeName(neMap.get(neId).getNeName()); 
                     nc.getZ2TPData().setNodeId(neMap.get(neId).getNprNodeId());
                     nc.getZ2TPData().setNodeName(neMap.get(neId).getNprNodeName());
                     nc.getZ2TPData().setNeModel(neMap.get(neId).getNeModel());
                     accessControlDomainSet.add(neMap.get(neId).getAccessControlDomain());
                 } else {
                	 Logger log = LoggerFactory.getLogger(this.getClass());
                     log.error("{}.mergeNeDataToNC: Z2 neid={} not in list of NEs - size({})",this.getClass().getSimpleName(), neId, neMap.size());
                 }
             }
         }
         LoggerFactory.getLogger(this.getClass());
        // Every domain is appended with a space before it, so a non-empty result starts with a
        // space. For example, the set {"d1"} gives " d1", and an empty set gives "".
        StringBuilder accessControlDomain = new StringBuilder("");
         Iterator<String> iterator=accessControlDomainSet.iterator();
         String temp="";
         while(iterator.hasNext()){
        	 temp=iterator.next();
        	 accessControlDomain.append(" "+temp);
         }
         nc.setAccessControlDomain(accessControlDomain.toString());
         
	} // mergeNeDataToNC


} // NetworkConnectionBrowser

//end of file
