package com.belvevan.oms1350.wdm.appserver.services.connections.browser;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.helpers.WdmSimpleDaoFactory;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.stereotypes.TransactionalServiceMethod;
import com.belvevan.oms1350.wdm.common.util.IdPair;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.nokia.mnc.notes.model.NotesDataDO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class NetworkConnectionBrowser implements ConnectionBrowser {

    private ConnectionBrowserDAO connBrowserDao;
    @Autowired
    private WdmSimpleDaoFactory wdmDaoFactory;
    
    protected int maxRows=15000;

    /**
     * Thru NC Browser that will return List<ncs> etc.
     */
    @Transactional(value="OtnTxManager", propagation = Propagation.REQUIRED)
    @TransactionalServiceMethod
    public NetworkConnectionBrowserResponse getThruNetworkConnections(ConnectionBrowserRequest req) {
        
        Logger lg = getGenericServiceLogger();
        lg.info("getThruNetworkConnections called");
        
        NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();
        List<Long> ncIdList = new ArrayList<Long>();
        List<NetworkConnection> ncList = new ArrayList<NetworkConnection>();
        List<Long> additionalNCIds = new ArrayList<Long>(); 
        List<Long> pxcIdList = new ArrayList<Long>();
        String neIdsStr = null;
        String tpIdsStr = null;

        // Entities filtering
        NamedFilter namedFilter = req.getNamedFilter();
        if(namedFilter!=null && namedFilter.getFilterMap().size() > 0 && req.getEntity()!=null && !req.getEntity().isEmpty() && req.getEntity().equalsIgnoreCase("card")){
            ncIdList = connBrowserDao.getAllNetworkConnectionsForPack(namedFilter.getFilterValueString("neidlist"),namedFilter.getFilterValueString("tpnativenamelist"),
            		req.getServiceConnection(),namedFilter.getFilterValueString("ncobjecttype"));
        }
        else if(namedFilter!=null && namedFilter.getFilterMap().size() > 0 && (req.getEntity()==null||req.getEntity().isEmpty()) ){
        	if (!namedFilter.getFilterValueString("nprnodeidlist").isEmpty() )
        		neIdsStr = connBrowserDao.getOtnNeIdsStrFromNPRNodeIds(namedFilter.getFilterValueString("nprnodeidlist"));
        	else if (!namedFilter.getFilterValueString("nprneidlist").isEmpty() )
        		neIdsStr = connBrowserDao.getOtnNeIdsStrFromNPRNeIds(namedFilter.getFilterValueString("nprneidlist"));
            else if(!namedFilter.getFilterValueString("neidlist").isEmpty() )
                neIdsStr = namedFilter.getFilterValueString("neidlist");
            else if(!namedFilter.getFilterValueString("tpidlist").isEmpty()){
                ncIdList = connBrowserDao.getNcIdListThruOTNTpIds(namedFilter.getFilterValueString("tpidlist")); 
                tpIdsStr = namedFilter.getFilterValueString("tpidlist");
            }
            else if(!namedFilter.getFilterValueString("id").isEmpty())
            	neIdsStr = connBrowserDao.getOtnNeIdFromNcConnId(namedFilter.getFilterValueString("id"));

            if(neIdsStr!=null && neIdsStr.length() > 0){
                if(!namedFilter.getFilterValueString("tpnativenamelist").isEmpty()){
                    List<Long> tpIds = connBrowserDao.getTpIdsFromNEsAndTPs(neIdsStr,namedFilter.getFilterValueString("tpnativenamelist"));
                    if(tpIds==null) { //failed to find tp ids
                        return null;
                    }
                    Boolean skipInserts = false;
                    ncIdList = connBrowserDao.getNcIdListThruOTNTpIds(tpIds,skipInserts);
                    lg.info("Final NCIdLIST : {}",ncIdList);
                    pxcIdList = connBrowserDao.getPxcIdsFromTp(tpIds,skipInserts);
                }
                else
                    ncIdList = connBrowserDao.getNcIdListThruOTNNodeIds(neIdsStr);
            }
        }
        if(ncIdList==null || ncIdList.isEmpty())
                ncIdList = new ArrayList<Long>();
        
        lg.info("ncIdList.size = {}", ncIdList.size());
        if(pxcIdList!=null && pxcIdList.size()>0 )
            additionalNCIds = connBrowserDao.getNcIdListFromPxcids(pxcIdList,namedFilter.getFilterValueString("tpnativenamelist"),neIdsStr);

        // Add the NCs found through the PXCs
        if(additionalNCIds!=null && additionalNCIds.size()>0)
        	ncIdList.addAll(additionalNCIds);


        lg.info("getNetworkConnection ncIdList = {}",ncIdList);

        if(ncIdList!=null && ncIdList.size()>0){
            List<Long> omspClientNcIdList = new ArrayList<Long>();
            omspClientNcIdList = connBrowserDao.getOmspClientNcIds(ncIdList);
            lg.info("omspClientNcIdList.size = {}", omspClientNcIdList.size());
            if(omspClientNcIdList!=null)
            	ncIdList.addAll(omspClientNcIdList);

            // Build Obj Map for Terminated Object
            List<Long> ncIdsOnObj = new ArrayList<Long>();
            Map<String, List<Long>> objMap = new HashMap<String, List<Long>>();


            req.getNamedFilter().setAdditionalData(wdmDaoFactory.ncListAdditionalDataContainer());


            if(this.getPerfTest()>1) // Fetch full details
            {
            	req.getNamedFilter().addFilter("ncobjecttype","!Virtual Server"); // Fetch full details of non-virtual server NCs
            	populateNcDetails(resp, req,  ncIdList);

                if(req.isForAffectedConnectionList())
                    return resp;
                // Populate terminated object
                if(tpIdsStr!=null && tpIdsStr.length() > 0){
                    ncIdsOnObj = connBrowserDao.getNCIdsOnTps(ncIdList, tpIdsStr);
                }
                else if(neIdsStr!=null && neIdsStr.length() > 0){
                    ncIdsOnObj = connBrowserDao.getNCIdsOnNes(ncIdList, neIdsStr);
                }
                if(ncIdsOnObj!=null)
                    objMap.put("ConnectionTerminatedOn", ncIdsOnObj);
            }
            else
            {
                if(tpIdsStr!=null && tpIdsStr.length() > 0){
                    ncIdsOnObj = connBrowserDao.getNcIdsOnTps(ncIdList, tpIdsStr);
                }
                else if(neIdsStr!=null && neIdsStr.length() > 0){
                    ncIdsOnObj = connBrowserDao.getNcIdsOnNes(ncIdList, neIdsStr);
                }
                if(ncIdsOnObj!=null){
                        objMap.put("ConnectionTerminatedOn", ncIdsOnObj);
                   lg.info("ncIdsOnObj.size= {}", ncIdsOnObj.size());
                
                }
            	//Get and add to response Network Connection List
            	ncList = connBrowserDao.getAllNetworkConnections(ncIdList);

            	lg.info("ncList.size= {}", ncList.size());


                // Build Nc Response map
            	populateNcBrowserRespWithNCs(resp, req, ncList);
                lg.info("old populateNcBrowserRespWithNCs is done.");
            }

            // Populate TP Pairs List and TpData Map
            List<IdPair> allTpNcPairs = new ArrayList<IdPair>();
            List<IdPair> tmpTpNcPairs = new ArrayList<IdPair>();
            List<IdPair> uniqueTpNcPairs = new ArrayList<IdPair>();
            Map<Long,TPData> tpDatas = new HashMap<Long,TPData>();
            Map<Long,List<Long>> ncUsedTPs = new LinkedHashMap<Long,List<Long>>();
            
            // Get Ncs and NE Pairs
               if(neIdsStr!=null && neIdsStr.length() > 0){    
            	   if(ncIdList!=null && ncIdList.size()>0){
                       if(this.getPerfTest()>1) {
 		                   lg.info("new getting tpNcPairs for ncs: {} ",ncIdList.size());
 		                   tmpTpNcPairs = connBrowserDao.getThruAndOnTpNcMapOfNCsAndNEs(ncIdList,neIdsStr);
 		                   lg.info("New Thru and On tpmTpNcPairs.size= {}", tmpTpNcPairs.size());
 						   allTpNcPairs.addAll(tmpTpNcPairs);
                       } else
                       {
 		                   lg.info("old getting tpNcPairs for ncs: {} ",ncIdList.size());
 		                   String ncIdsStr = StringUtils.join(ncIdList,",");
 		                	 tmpTpNcPairs = connBrowserDao.getThruTpNcMapOfNCsAndNEs(ncIdsStr,neIdsStr);
 		                	 if(tmpTpNcPairs==null)
 		                		 tmpTpNcPairs = new ArrayList<IdPair>(); 
 		                	 lg.info("Thru tpmTpNcPairs.size= {}", tmpTpNcPairs.size());
 		                	allTpNcPairs.addAll(tmpTpNcPairs);
 		                    
 		                	 tmpTpNcPairs = connBrowserDao.getOnTpNcMapOfNCsAndNEs(ncIdsStr,neIdsStr);
 		                	 if(tmpTpNcPairs==null)
 		                		 tmpTpNcPairs = new ArrayList<IdPair>(); 
 		                	 lg.info("on tmpTpNcPairs.size= {}", tmpTpNcPairs.size());
 		                	allTpNcPairs.addAll(tmpTpNcPairs);
                       }
	                   tmpTpNcPairs = connBrowserDao.getEdgeHoRelatedTPs(neIdsStr);
	                	 if(tmpTpNcPairs==null)
	                		 tmpTpNcPairs = new ArrayList<IdPair>(); 
	                	 lg.info("Edge tmpTpNcPairs.size= {}", tmpTpNcPairs.size());
						allTpNcPairs.addAll(tmpTpNcPairs);
						
                // filter out duplicate tp-nc pairs
                for (IdPair element : allTpNcPairs) {
                    if (!uniqueTpNcPairs.contains(element)) {
                        uniqueTpNcPairs.add(element); 
                    } 
                } 
											    
                lg.info("uniqueTp is done ");
                
                // fill in ncUsedTPs
                List<Long>tpIds = new ArrayList<Long>();
                for (int i=0; i < uniqueTpNcPairs.size();i++){
                    tpIds.add(uniqueTpNcPairs.get(i).getId1());
                    if(ncUsedTPs.containsKey(uniqueTpNcPairs.get(i).getId2())){
                        ncUsedTPs.get(uniqueTpNcPairs.get(i).getId2()).add(uniqueTpNcPairs.get(i).getId1());
                    }
                    else{
                        List<Long> tmpTpIds = new ArrayList<Long>();
                        tmpTpIds.add(uniqueTpNcPairs.get(i).getId1());
                        ncUsedTPs.put(uniqueTpNcPairs.get(i).getId2(), tmpTpIds);
                    }                
                }
                lg.info("ncUsedTPs is done. ");
              //populate tpDatas map
                tpDatas = connBrowserDao.getTPDataFromTpIdsNEUsedPorts(tpIds);
                    }
               }
         
            for (NetworkConnection nc : ncList){
                
                if(tpDatas!=null && tpDatas.size()>0){
                    TPData tpData1 = getTPDataFromMap(nc.getA1TPData(),tpDatas);
                    TPData tpDatz1 = getTPDataFromMap( nc.getZ1TPData(),tpDatas);
                    TPData tpData2 = getTPDataFromMap( nc.getA2TPData(),tpDatas);
                    TPData tpDatz2 = getTPDataFromMap( nc.getZ2TPData(),tpDatas);
                    
                    if(((tpData1!=null && tpData1.getNeModel()!=null && tpData1.getNeModel().toLowerCase().contains("bbox")) || (tpDatz1 !=null && tpDatz1.getNeModel()!=null && tpDatz1.getNeModel().toLowerCase().contains("bbox"))) ||
                            ((tpData2!=null && tpData2.getNeModel()!=null && tpData2.getNeModel().toLowerCase().contains("bbox")) ||  (tpDatz2 !=null && tpDatz2.getNeModel()!=null && tpDatz2.getNeModel().toLowerCase().contains("bbox")))){
                            if(tpData1!=null)
                                tpData1.setNetworkInterfaceType(4); 
                            if(tpDatz1!=null)
                                tpDatz1.setNetworkInterfaceType(4);
                            if(tpData2!=null)
                                tpData2.setNetworkInterfaceType(4);
                            if(tpDatz2!=null)
                                tpDatz2.setNetworkInterfaceType(4);
                        }
                }
            }

            lg.info("java tpData population is done ");
            resp.addObjectGroup(objMap)
            .addTpNcPairs(uniqueTpNcPairs)
            .addTpDatas(tpDatas)
            .addNcTpsMap(ncUsedTPs);
        }
        else{
            resp.addRequestHeader(req).addCompletionStatus(11);
        }
        
        return resp;
    }

    private TPData getTPDataFromMap( TPData tpData, Map<Long, TPData> tpDatas) {
        if(tpData!=null && tpData.getTpId()!=0)
            return tpDatas.get(tpData.getTpId());
        return null;
    }


     /**
     * Alarmed NC browser, returning one chunk of the alarmed NCs together with their total count.
     */
    @Transactional(value="OtnTxManager", propagation = Propagation.REQUIRED)
    @TransactionalServiceMethod
    public NetworkConnectionBrowserResponse getAlarmedNetworkConnections(ConnectionBrowserRequest req) {
        
        Logger lg = getGenericServiceLogger();
        lg.debug("CHUNK: getAlarmedNetworkConnections() begin. req= {}",req);
        NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();

        // Entities filtering
        NamedFilter namedFilter = req.getNamedFilter();

        //generate the filter query made on SQL query
        String filterStr = "";
        filterStr = constructFilterForAlarmedNC(namedFilter);
        int ncIdCount_total = connBrowserDao.getAlarmedNcIdsCount(filterStr).intValue();

		int startNum =  req.getStartNum();
		int chunkSize =  req.getChunkSize();
		if (startNum<=0)
			startNum=0;
		else
			startNum=startNum-1; // first row is 1st
		if (chunkSize <= 0)
			chunkSize = maxRows;

	    String getNcIdSql = "";
        getNcIdSql = generateSqlGettingAlarmedNCIdFromFilters(namedFilter,startNum-1,chunkSize);
        List<Long> ncIdList = new ArrayList<Long>();
		ncIdList = connBrowserDao.getIdsFromQuery(getNcIdSql);
        lg.debug("CHUNK: getIdsFromQuery() with filter completed. ncIdList={}",ncIdList);
        lg.debug("CHUNK: getPerfTest= {}",this.getPerfTest());
		if (this.getPerfTest()>3){
	        populateNcDetails(resp, req, ncIdList); //new populateDetails
	        resp.setTotalAvailableNCs(ncIdCount_total);
	        lg.debug("CHUNK: getAlarmedNetworkConnections() end. resp= {}",resp);
	        return resp;
		}
		else{
	    	populateNcBrowserResp(resp, req, ncIdList, false); //old populateNCResp
            resp.setTotalAvailableNCs(ncIdCount_total);
	        lg.debug("CHUNK: getAlarmedNetworkConnections() end. resp= {}",resp);
	        return resp;
    	}

    }

    /**
     * Pending NC browser, served by getNetworkConnections.
     */
    @Transactional(value="OtnTxManager", propagation = Propagation.REQUIRED)
    @TransactionalServiceMethod
    public NetworkConnectionBrowserResponse getPendingNetworkConnections(ConnectionBrowserRequest req) {

        Logger lg = getGenericServiceLogger();
        lg.debug("getAlarmedNetworkConnections() begin. Req= {}",req);
        NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();

        resp = getNetworkConnections(req);

        return resp;
    }

	@Transactional(value="OtnTxManager", propagation = Propagation.REQUIRED)
    @TransactionalServiceMethod
	public String getConnectionPropertyValue(String property, String id) {
    		String rtnVal = "";
    		getGenericServiceLogger(); 
    		rtnVal = connBrowserDao.getConnectionPropertyValue(property, id);
    		return rtnVal;
    }
	
	@Transactional(value="OtnTxManager", propagation = Propagation.REQUIRED)
    @TransactionalServiceMethod
	public Map<Integer, String> getConnectionPropertyValue(String property, Set<Integer> ids) {
		Map<Integer, String> rtnVal = new HashMap<Integer, String>();
		getGenericServiceLogger(); 
		rtnVal = connBrowserDao.getConnectionPropertyValue(property, ids);
		return rtnVal;
	}
	
	@Transactional(value="OtnTxManager", propagation = Propagation.REQUIRED)
    @TransactionalServiceMethod
	public List<NotesDataDO> getNotesbyId(String fieldId,String objectType) {
		List<NotesDataDO> rtnVal = new ArrayList<NotesDataDO>();
		
		Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = LoggerFactory.getLogger("Service");
        }
        
        lg.info( "getNotesbyId:: FieldId{}/ objectType{}",fieldId ,objectType);
        // For "physical" objects the field ID is an NPR id and is mapped to the OTN NC id
        if(objectType.equalsIgnoreCase("physical")){
        	lg.debug("nprid is {}", fieldId);
		    Long numericFieldId;
            try {
                numericFieldId = Long.parseLong(fieldId);
            } catch (NumberFormatException e) {
                lg.error("Invalid fieldId: {}. Cannot convert to Long.", fieldId, e);
                return rtnVal; // Return empty list instead of throwing exception
            }
            Set<Long> idSet = new HashSet<>();
            idSet.add(numericFieldId);
            Map<Long, Long> idList = connBrowserDao.getOtnNcIdsByNprTlIds(idSet);
            Long mappedId = idList.get(numericFieldId);
            String newFieldId = mappedId != null ? mappedId.toString() : null;
            if (newFieldId == null) {
            lg.warn("No matching OTN ID found for nprid: {}", fieldId);
            return rtnVal; // Return empty list if mapping fails
            }
            lg.info( "otn id from nprid is {}",newFieldId);
            fieldId=newFieldId;
        }
		if(objectType.equalsIgnoreCase("physicalLink")){
			objectType="physical";
        }
        rtnVal = getNotesDao().getNotesbyId(fieldId, objectType);
        return rtnVal;
    }
	
	@Transactional(value="OtnTxManager", propagation = Propagation.REQUIRED)
    @TransactionalServiceMethod
    public NotesDataDO getNotesbyNoteId(String fieldId,String objectType,String noteId) {
		NotesDataDO rtnVal = new NotesDataDO();
		
		Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = LoggerFactory.getLogger("Service");
        }
        
        lg.info( "getNotesbyNoteId:: FieldId{}/ objectType{}/{}",fieldId ,objectType,noteId);
        Set<String> id = new HashSet<>();
        id.add(fieldId);
        if(objectType.equalsIgnoreCase("physical")){
        	lg.debug("nprid is {}", fieldId);
        	Set<Long> ids = id.stream().map(Long::valueOf).collect(Collectors.toSet());
            Map<Long, Long> idList = connBrowserDao.getOtnNcIdsByNprTlIds(ids);
            fieldId =String.valueOf(idList.get(Long.valueOf(fieldId)));
            lg.info( "otn id from nprid is {}",fieldId);
        }
        
		if(objectType.equalsIgnoreCase("physicalLink")){
			objectType="physical";
        }
        
		rtnVal = getNotesDao().getNotesbyNoteId(fieldId, objectType,noteId);		 
        return rtnVal;
    }
	
	@Transactional(value="OtnTxManager", propagation = Propagation.REQUIRED)
    @TransactionalServiceMethod
    public boolean addNote(NotesDataDO note) {
		boolean rtnVal= false;
		
		Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = LoggerFactory.getLogger("Service");
        }
        lg.info( "ADD note:");
		Set<String> id = new HashSet<>();
        id.add(note.getObjectId());
        if(note.getObjectType().equalsIgnoreCase("physical")){
        	lg.debug("nprid is{}", note.getObjectId());
        	Map<Long, Long> idList = connBrowserDao.getOtnNcIdsByNprTlIds(id.stream().map(Long::valueOf).collect(Collectors.toSet()));
        	Long tempId = Long.valueOf(note.getObjectId());
        	if(idList.containsKey(tempId)) {
        	    Long retrievedId = idList.get(tempId);
        	    if (retrievedId != null) {
        	       note.setObjectId(String.valueOf(retrievedId));
        	    }
        	lg.debug("otn id from nprid is {}",note.getObjectId());
        	}
        	lg.debug("otn id from nprid is {}",note.getObjectId());
        
        }
        if(note.getObjectType().equalsIgnoreCase("physicalLink")){
        	note.setObjectType("physical");
        }
		
		rtnVal = getNotesDao().addNote(note);
        return rtnVal;
	}

}
