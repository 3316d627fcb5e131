package com.belvevan.oms1350.wdm.appserver.services.connections.browser;
import com.belvevan.oms1350.commonweb.services.data.UserNoteForObject;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.helpers.WdmSimpleDaoFactory;
import com.belvevan.oms1350.wdm.appserver.utils.db.UsefulUtil;
import com.belvevan.oms1350.wdm.common.interfaces.common.JobStatusResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.AsonSncNEdetails;
import com.belvevan.oms1350.wdm.common.model.AsonnTccforTcm;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.BroadcastDropPointLeg;
import com.belvevan.oms1350.wdm.common.model.JobStatusDetailedData;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.NprTlViewData;
import com.belvevan.oms1350.wdm.common.model.OtnAsonSNC;
import com.belvevan.oms1350.wdm.common.model.PseFmData;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.stats.BandwidthUseData;
import com.belvevan.oms1350.wdm.common.stereotypes.TransactionalServiceMethod;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class NetworkConnectionBrowser implements ConnectionBrowser {
    static final Logger mlogger =  LoggerFactory.getLogger(NetworkConnectionBrowser.class); 
    
    private ConnectionBrowserDAO connBrowserDao;
    
    @Autowired
    private WdmSimpleDaoFactory wdmDaoFactory;
    
    /**
     * A positive OMSP trail id takes its name from the map, which gives null when the id has no
     * entry. Zero or a negative id sets an empty name. A null trail is left as is.
     */
    private void mergeOmspNcNameToNC(NetworkConnection trail, Map<Long, String> omspTrailIdConnNameMap) {

        if (trail != null) {
            long omspTrailId = trail.getOmspTrailId();
            if (omspTrailId > 0) {
                //should only be one matching
                trail.setOmspConnectionName(omspTrailIdConnNameMap.get(omspTrailId));
            }
            else {
                trail.setOmspConnectionName("");
            }
        }
    }
    
    /**
     * Only notes on trail and lopc objects are applied.
     */
    protected void updateTrailsWithLatestNotes(NetworkConnectionBrowserResponse ncrsp) {
        Map<String, UserNoteForObject> notes = getUserNotesServices().getMostRecentNotes
                (new String[]{"trail", "lopc"});
        updateNetworkConnectionsWithLatestNotes(ncrsp, notes);
    }
    
    
    /**
     * Only notes on path objects are applied.
     */
    protected void updatePathsWithLatestNotes(NetworkConnectionBrowserResponse ncrsp) {
        Map<String, UserNoteForObject> notes = getUserNotesServices().getMostRecentNotes
                (new String[]{"path"});
        updateNetworkConnectionsWithLatestNotes(ncrsp, notes);
    }
    
    

    /**
     * Applies notes of every class (path, trail, lopc and physical) to the response.
     */
    public void updateNetworkConnectionsWithLatestNotes(NetworkConnectionBrowserResponse ncrsp) {
        
        Map<String, UserNoteForObject> notes = getUserNotesServices().getMostRecentNotes
                (new String[]{"path", "trail", "lopc", "physical"});
        updateNetworkConnectionsWithLatestNotes(ncrsp, notes);
    }
    
    
    /**
     * List variant of the above, using the same four note classes.
     */
    protected void updateNetworkConnectionsWithLatestNotes(List<NetworkConnection> nclist) {
        Map<String, UserNoteForObject> notes = getUserNotesServices().getMostRecentNotes
                (new String[]{"path", "trail", "lopc", "physical"});
        updateNetworkConnectionsWithLatestNotes(nclist, notes);
    }

    /**
     * Copies the most recent note text onto each connection in the response whose id matches a
     * note key. Notes without a matching connection are skipped. A null response or note map
     * returns without logging.
     */
    protected void updateNetworkConnectionsWithLatestNotes(NetworkConnectionBrowserResponse ncrsp, Map<String, UserNoteForObject> notes) { 
        if (ncrsp == null || notes == null) {
            return;
        }
        Logger lg = LoggerFactory.getLogger(this.getClass());
        long stime = System.currentTimeMillis();
        
        StringBuilder dbg = new StringBuilder(300);
        dbg.append(this.getClass().getSimpleName());
        dbg.append(".updateNetworkConnectionsWithLatestNotes() noConns(");
        Map<Long, NetworkConnection> cmap = ncrsp.getConnectionMap();
        // A null connection map is treated as empty, so every note misses and the log reports zero
        // updated connections.
        if (cmap == null) {
            cmap = new HashMap<Long, NetworkConnection>();
        }
        dbg.append(cmap.size());
        dbg.append(") notes(");
        dbg.append(notes.size());
        dbg.append(") ");
     
        //debugging will show only some of the updated connections
        if (notes.size() == 0) {
            dbg.append("elapsedTime(");
            dbg.append((System.currentTimeMillis() - stime));
            dbg.append(" ms) - no notes found for update of network connections");
            String dbgStr = dbg.toString();
            lg.info("dbgStr: {}", dbgStr);
            return;
        }
        StringBuilder conns = new StringBuilder(500);
        int hits = 0;
        for (Map.Entry<String, UserNoteForObject> entry : notes.entrySet()) {
            
            // Every key in the notes map must be a numeric connection id; a non-numeric key throws
            // NumberFormatException and aborts the whole update.
            Long connId = Long.parseLong(entry.getKey());
            NetworkConnection nc = cmap.get(connId);
            if (nc != null) {
                UserNoteForObject n = entry.getValue();
                // The field is set directly, while the list variant goes through setNotesText;
                // both overwrite any text already on the connection.
                nc.notesText = n.getNotesText();
                // for the log message, we only print 5 conns
                if (hits < 5) {
                    conns.append("\n");
                    conns.append(nc.getEffectiveRate());
                    conns.append("   ");
                    conns.append(nc.getName());
                }
                ++hits;
            }
        }
        
        dbg.append("noUpdatedConnections(");
        dbg.append(hits);
        dbg.append(") elapsedTime(");
        dbg.append((System.currentTimeMillis() - stime));
        dbg.append(") ");
        dbg.append(conns.toString());
        String dbgStr = dbg.toString();
        lg.info("dbgStr: {}", dbgStr);
    }

    /**
     * Applies the most recent notes to each non-null connection in the list, matching on the
     * connection id and, for "physical" notes, on the NPR id. A null list or map returns without
     * logging.
     */
    protected void updateNetworkConnectionsWithLatestNotes(List<NetworkConnection> nclist, Map<String, UserNoteForObject> notes) {
        if (nclist == null || notes == null) {
            return;
        }
        Logger lg = LoggerFactory.getLogger(this.getClass());
        long stime = System.currentTimeMillis();

        StringBuilder dbg = new StringBuilder(300);
        dbg.append(this.getClass().getSimpleName());
        dbg.append(".updateNetworkConnectionsWithLatestNotes() sizeNcList(");
        dbg.append(nclist.size());
        dbg.append(") notes(");
        dbg.append(notes.size());
        dbg.append(") ");

        if (notes.size() == 0) {
            dbg.append("elapsedTime(");
            dbg.append((System.currentTimeMillis() - stime));
            dbg.append(" ms) - no notes found for update of network connections");
            String dbgStr = dbg.toString();
            lg.info("dbgStr: {}", dbgStr);
            return;
        }
        StringBuilder conns = new StringBuilder(500);
        int hits = 0;
        UserNoteForObject note = null;
        for (int i = 0; i < nclist.size(); i++) {
            NetworkConnection nc = nclist.get(i);
            if (nc != null) {
                String connId = String.valueOf(nc.getId());
                // String.valueOf never returns null, so this check only guards against later
                // edits; an unset NPR id is looked up as its numeric text like any other key.
                String nprId = String.valueOf(nc.getNprTlId());
                note = null;
                // a note on the physical object applies unless the connection has its own note
                if (nprId != null && notes.containsKey(nprId)) {
                    UserNoteForObject tmp = notes.get(nprId);
                    // A note found under the NPR id is used only when its object class is
                    // "physical", so notes of other classes that share the same key are ignored
                    // here.
                    if (tmp != null && tmp.getObjectClassName() != null
                            && tmp.getObjectClassName().equals("physical")) {
                        note = tmp;
                    }
                }
                // The containsKey checks run in this order so a note keyed by the connection id
                // replaces any physical note found above; a null value stored under that id clears
                // it.
                if (notes != null && notes.containsKey(connId)) {
                    note = notes.get(connId);
                }
                if (notes != null && note != null) {
                    nc.setNotesText(note.getNotesText());
                    // for the log message, we only print 5 conns
                    if (hits < 5) {
                        conns.append("\n");
                        conns.append(nc.getEffectiveRate());
                        conns.append("   ");
                        conns.append(nc.getName());
                    }
                    ++hits;
                }
            }
        }

        dbg.append("noUpdatedConnections(");
        dbg.append(hits);
        dbg.append(") elapsedTime(");
        dbg.append((System.currentTimeMillis() - stime));
        dbg.append(") ");
        dbg.append(conns.toString());
        String dbgStr = dbg.toString();
        lg.info("dbgStr: {}", dbgStr);
    }
    
    //the returned Map<NCID, Set<BandwidthUseData>> 
    //contains bandwidth associated stats for each connection (OTS only)
   
    public Map<Long, Set<BandwidthUseData>> getBandwidthUseStats(ConnectionBrowserRequest req) {
        NamedFilter namedFilter= req.getNamedFilter();
        String ncIdsStr = namedFilter.getFilterValueString("ncidlist");
        mlogger.debug("ENTER getBandwidthUseStats().  ncIdsStr is {} ", ncIdsStr);
        Map<Long, Set<BandwidthUseData>> data = null;      
        if (ncIdsStr != null && ncIdsStr.length() > 0) {                    
            String sep = ",";
            List<Long> ncIdAsLongList = UsefulUtil.StringToLongList(ncIdsStr, sep);  
            data = connBrowserDao.getOtsBandwidthUseStats(ncIdAsLongList);          
        } else {
            data = new HashMap<Long, Set<BandwidthUseData>>();
        }
       mlogger.debug("EXIT getBandwidthUseStats() returs data= {}", data);
       return data;
    }
    
    /**
     * A chunk size of zero or less is returned unchanged, for example -1 gives -1. Any positive
     * chunk size is replaced by the database row limit, for example a chunk of 50 with a limit of
     * 1000 gives 1000.
     */
    protected int getMaxAllowedRecordsForThisRequest(
            ConnectionBrowserRequest req) {
        Logger lg = getGenericServiceLogger();
        int maxRecords = 0;
        int dbRecordCountLimit = getMaxRows();
        int requestRecordCountLimit = req.getChunkSize();
        lg.info("The requestRecordCountLimit size is {}", requestRecordCountLimit);
        lg.info("The dbRecordCountLimit is = {}", dbRecordCountLimit);
        if (requestRecordCountLimit <= 0) {
            maxRecords = requestRecordCountLimit; 
        } else {
            maxRecords = dbRecordCountLimit;                    
        }
        lg.info("The new chunk size (maxRecords) is {}", maxRecords);
        return maxRecords;
    }
    
    
    /**
     * Returns the list of OtnAsonSNC for the given OTN connection id,
     * or null when there is none.
     */
    public List<OtnAsonSNC> getAsonSNCDataFromOtnConnId(long otnConnectId) {
        Logger lg =  LogHolder.getTracer();
        List<OtnAsonSNC> sncData = new ArrayList<>();
        if(otnConnectId>0) {
            sncData = connBrowserDao.getAsonSNCFromOmsId(otnConnectId);
            if(lg.isInfoEnabled()) {
                lg.info("getAsonSNCDataFromOtnConnId {} returns: {}", otnConnectId, sncData.toString());
            }
        }
        // An empty result is mapped to null, so callers must check for null rather than for an
        // empty list.
        if(!sncData.isEmpty()) {
            return sncData;
        }
        return null;
    }
    
    
    public List<NetworkConnection> getAllNetworkConnectionsBetweenEndPoints(TPData[] end1, TPData[] end2) {
        return connBrowserDao.getAllNetworkConnectionsBetweenEndPoints(end1, end2);
    }

    public List<NetworkConnection> getAllTrailsBetweenEndPoints(TPData[] end1, TPData[] end2) {
        // not supported: always returns null
        return null;
    }
    
    
    public NetworkConnectionBrowserResponse getAllLinkUtilizationTrails(ConnectionBrowserRequest req) {

        // The additional data container is set on the filter before the shared query runs, so
        // getNetworkConnections sees it when it reads the filter.
        req.getNamedFilter().setAdditionalData(wdmDaoFactory.ncListAdditionalDataContainer());
        return getNetworkConnections(req);
    }   
    
    /**
     * Falls back to a logger named "Service" when the tracer is null, so callers never get a null
     * logger from here.
     */
    public Logger getGenericServiceLogger() {
        Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = LoggerFactory.getLogger("Service");
        }
        return lg;
    }
    
    /**
     * Any parse failure returns false, including a null argument, which makes parseDouble throw
     * NullPointerException.
     */
    public boolean isDouble(String str) {
        try { 
            Double.parseDouble(str); 
        } 
        catch(Exception e) { 
            return false; 
        } 
        return true; 
    }

	@Override
	public List<AsonnTccforTcm> getAsonIdByConnIdforTCM(long connectionId) {
			LogHolder.getTracer();
			List<AsonnTccforTcm> asonnTccforTcms= connBrowserDao.getAsonIdByConnIdforTCM(connectionId);
			return asonnTccforTcms;

	}
	
	@Override
	public List<AsonSncNEdetails> getAsonSncNodeNameandport(String srctpid, String sinktpid)
	{
		return connBrowserDao.getAsonSncNodeNameandport(srctpid, sinktpid);
	}
	
	@Override 
	public String getConnectionUsingPortNameAndNeName(String tpNameForConnId,String neName){
		
		return connBrowserDao.getConnectionUsingPortNameAndNeName(tpNameForConnId,neName);
	}
	
	@Override 
	public List<String> getNeModelList(long a1tPdata,long a2tPdata,long z1tPdata,long z2tPdata){
		return connBrowserDao.getNeModelList(a1tPdata, a2tPdata, z1tPdata, z2tPdata);
	}
	
	@Override
	@Transactional(value="OtnTxManager", propagation=Propagation.REQUIRED)
    @TransactionalServiceMethod 
	public List<PseFmData> getPsEventData(String id, String connName)
	{
		Logger log = getGenericServiceLogger();
		log.debug("Enter getPsEventData method");
		List<PseFmData> psEventDataList = connBrowserDao.getPsEventData(id,connName);
		log.debug("EXIT getPsEventData method for filtered values");
		return psEventDataList;
	}

	@Override
	@Transactional(value="OtnTxManager", propagation=Propagation.REQUIRED)
    @TransactionalServiceMethod
	public List<PseFmData> getPsEventData()
	{
		Logger log = getGenericServiceLogger();
		log.debug("Enter getPsEventData method ");
		List<PseFmData> psEventDataList = connBrowserDao.getPsEventData();
		log.debug("EXIT getPsEventData method for All"); 
		return psEventDataList;
	}

	@Override
	public List<BroadcastDropPointLeg> getBroadcastDropPointLegsByNcId(long ncId){
		Logger log = getGenericServiceLogger();
		log.debug("ENTER getBroadcastDropPointLegsByNcId(). ncId={}",ncId);
		List<BroadcastDropPointLeg> bcLegList = connBrowserDao.getBroadcastDropPointLegsByNcId(ncId);
		log.debug("EXIT getBroadcastDropPointLegsByNcId(). bcLegList={}",bcLegList);
		return bcLegList;
		}

	@Override
	public Long getNccIdBySinkTpId(Long ncId, Long tpId) {
		Logger lg = getGenericServiceLogger();
    	lg.debug("Enter getNccIdBySinkTpId(). ncId is {}:  tpId is {}: "  , ncId ,  tpId);
       	Long nccId = null;
    	nccId = connBrowserDao.getNccIdBySinkTpId(ncId, tpId);
    	lg.info("getNccIdBySinkTpId() completed. nccId={}: ", nccId);
    	return nccId;
	}
	
	@Override
	public Long getBroadcastBackboneNccIdByNcId(Long ncId) {
		Logger lg = getGenericServiceLogger();
    	lg.debug("Enter getBroadcastBackboneNccIdByNcId(). ncId is {}: ", ncId);
       	Long nccId = null;
    	nccId = connBrowserDao.getBroadcastBackboneNccIdByNcId(ncId);
    	lg.info("getBroadcastBackboneNccIdByNcId() completed. nccId={}: ", nccId);
    	return nccId;
	}
	
    @Override
    @Transactional(value="OtnTxManager", propagation=Propagation.REQUIRED)    
    @TransactionalServiceMethod
    public Map<Long, BasicNetworkElement>  getBroadcastBackboneNeMap(Long ncId) {
        Logger lg = getGenericServiceLogger();
        lg.debug("Enter getBroadcastBackboneNeMap(). ncId is {}: ", ncId);
        // This empty map is replaced by the DAO result on the next line, so the method returns
        // whatever the DAO returns.
        Map<Long, BasicNetworkElement>  neIdToNeMap = new HashMap <Long, BasicNetworkElement> ();
        neIdToNeMap = connBrowserDao.getBroadcastBackboneNeMap(ncId);
        lg.info("getBroadcastBackboneNeMap() completed. neIdToNeMap={}: ", neIdToNeMap);
        return neIdToNeMap;
    }

	@Override
	public Long getSinkTpIdByNccId(Long nccId) {
		Logger lg = getGenericServiceLogger();
    	lg.debug("Enter getSinkTpIdByNccId(). nccId is {}: ", nccId);
       	Long sinkTpId = null;
    	sinkTpId = connBrowserDao.getSinkTpIdByNccId(nccId);
    	lg.info("getSinkTpIdByNccId() completed. sintTpId={}: ", sinkTpId);
    	return sinkTpId;
	}
	
	@Override
	public Long getSinkTpIdByNcId(Long ncId) {
		Logger lg = getGenericServiceLogger();
    	lg.debug("Enter getSinkTpIdByNcId(). nccId is {}: ", ncId);
       	Long sinkTpId = null;
    	sinkTpId = connBrowserDao.getSinkTpIdByNcId(ncId);
    	lg.info("getSinkTpIdByNcId() completed. sintTpId={}: ", sinkTpId);
    	return sinkTpId;
	}

	@Override
	public List<TPData> getBasicTPDataFromTpIds(List<Long> tpIds) {
		Logger lg = getGenericServiceLogger();
    	lg.debug("Enter getBasicTPDataFromTpIds(). tpIds are {}: ", tpIds);
       	List<TPData> tpData = connBrowserDao.getBasicTPDataFromTpIds(tpIds);
       	lg.info("Enter getBasicTPDataFromTpIds() completed. tpData={}: ", tpData);
    	return tpData;
	}

	public List<NprTlViewData> getDefinedStatePhyConn(Long nprNodeId) {
		Logger lg = getGenericServiceLogger();
		lg.debug("Inside getDefinedStatePhyConn for nprNodeId: {} ", nprNodeId);

		List<NprTlViewData> tlList = connBrowserDao.getDefinedStatePhyConn(nprNodeId);

		lg.debug("getDefinedStatePhyConn() completed. tlList= {} ", tlList);

		return tlList;
	}
	
	
	@Override
	public JobStatusResponse checkJobStatusData(WdmRequest request, ConnectionBrowserRequest connBrowserReq) {
		
		StringBuilder dbg = new StringBuilder(500);
		dbg.append("checkJobStatusData: ");
		dbg.append("userLabel(");
		dbg.append(request.getUserLabel());
		dbg.append(") ");
		
		Long connectionId = connBrowserReq.getConnectionId();
		String connectionName = connBrowserReq.getConnectionName();
		String requestId = connBrowserReq.getClientRequestId();
		// At least one of connection id, name or client request id is needed; with all three null
		// the call is logged as a warning and rejected with the I18N key as the message.
		if(connectionId == null && connectionName == null && requestId == null){
			dbg.append(" ** missing input arguments ");
			String dbgStr = dbg.toString();
			request.getLogger().warn(dbgStr);
			throw new RuntimeException("I18N_INPUT_PARAMETERS_MISSING");
		}
		
		// Null values among the three identifiers are passed through to the helper unchanged.
		List<JobStatusDetailedData> jobStatusData = getConnHelper().checkJobStatusForGivenConnection(connectionId, connectionName, requestId);
		JobStatusResponse statusResponse = setJobStatusResponse(connBrowserReq, jobStatusData );
		return statusResponse;				
	}
}
