package com.belvevan.oms1350.wdm.appserver.helpers.connections.currentRoute;

import com.belvevan.oms1350.wdm.appserver.connections.DO.RouteDataDO;
import com.belvevan.oms1350.wdm.appserver.connections.utility.ConnectionUtils;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowser;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RouteDataAnalyser {

	static final Logger logger = LoggerFactory.getLogger("Services.getE2ERoutesOfConnection"); //$NON-NLS-1$
	
	private Map<Long, TPData> mapIdToTp = new HashMap<Long, TPData>();
	private Map<Long, NetworkElement> mapIdToNE = new HashMap<Long, NetworkElement>();
	private Map<Long, Long> mapOmsOppositePort = new HashMap<Long, Long>();
	private Map<Long, Long> mapOmsOppositePortToParentConnId = new HashMap<Long, Long>();
	private Map<Long, String> mapOmsOppositePortToParentConnName = new HashMap<Long, String>();
	
    ConnectionUtils connUtils = new ConnectionUtils();

    AsonCurrentRouteService asonCurrentRouteService;
	
	public  AsonCurrentRouteService getAsonCurrentRouteService() {
		return asonCurrentRouteService;
	}

	public  void setAsonCurrentRouteService(AsonCurrentRouteService asonCurrentRouteService) {
		this.asonCurrentRouteService = asonCurrentRouteService;
	}

	/**
	 * there are some usages where we find an tp for which usual methods may not work.
	 * The absence of tp in the map TP/ID could also be of due to the unavailability of tp in the current context
	 * 
	 * @param tpid
	 * @return TP of the id or null
	 */
	public TPData getTP(Long tpid){

		if (tpid == null){
			return null;
		}

		TPData tpdata = mapIdToTp.get(tpid);
		
		if (tpdata == null){
			
			//you may make an effort to get it at the later point of time
			for (Map.Entry<Long, TPData> entry: mapIdToTp.entrySet()){  
				// tpdata is always null at this point, so this loop never assigns anything; the
				// method result is only the direct map lookup.
				if ((tpdata != null) && (tpid == tpdata.tpId)){ 
					tpdata = entry.getValue();
				}
			}			
		} 

		return tpdata;
	}

	/**
	 * @param neid
	 * @return the cached network element for the given neid, or null
	 */
	public NetworkElement getNE(Long neid){
		return mapIdToNE.get(neid);
	}


	/**
	 * Falls back to the TP browser when the id is not cached. On success the result is cached. On
	 * failure a placeholder TP is returned that is not cached, so this method never returns null
	 * for a non-null id. A null tpid throws on unboxing.
	 */
	public TPData getTP(final Long tpid, final String tpDisplayName){
		
		TPData tpdata = getTP(tpid);
		
		if (tpdata == null){  // tp may be 3R/OTN/OCH - resolve it
			
			tpdata = getTPForOtnPort(tpid.longValue(), tpDisplayName);
			if (tpdata == null){
				logger.warn("RouteDataAnalyser.getTP({}/{}) ** failed", tpDisplayName, tpid);

				String[] splitname = connUtils.splitUserLabel(tpDisplayName);
				
				//port lookup failed - just create some bogus entry
				//look for label display name where can put the tp name
				tpdata = new TPData();
				tpdata.tpId           = tpid;
				// A display label split into NE and port parts fills both names; otherwise the
				// whole first part becomes the port name.
				if (splitname.length > 1 && splitname[1].trim().length() > 0){
					tpdata.neName    = splitname[0];
					tpdata.tpName    = splitname[1];
				} else {
					tpdata.tpName    = splitname[0];
				}
				tpdata.tpDisplayLabel = tpDisplayName;
				
			} else {
				//first add it
				addTP( tpdata);
			}
		}

		return tpdata;
	}

	//find the cached tps of the given ne whose name matches the regular expression
	public List<TPData> findTP(final String tpNameRE, final long neId){

	    List<TPData> result = new ArrayList<TPData>();

		if (tpNameRE == null || neId <= -1){
		    return result;
		}
		
		Pattern tpNamePattern = Pattern.compile(tpNameRE);
	    for (Map.Entry<Long, TPData> entry: mapIdToTp.entrySet()){  
	        TPData tpdata = entry.getValue();
            if ((tpdata == null) || (tpdata.tpName == null)){
                continue;
            }
	        
            Matcher matcher = tpNamePattern.matcher(tpdata.tpName);
            if ((tpdata.neId == neId )&& matcher.matches()){
        	    result.add(tpdata);    	    
            }
            
	    }
	    	    
		return result;	    
	}
	    
	/**
	 * create and entry in the tp map
	 * @param rdo
	 */
	public void addTPs(final RouteDataDO rdo){

		if (rdo == null){
			return;
		}

		if ((rdo.srcTpid != null) &&rdo.srcTpid > 0) {			
			TPData tpdata = getTP(rdo.srcTpid);
			if (tpdata == null){
				tpdata = new TPData();
				tpdata.tpId            = rdo.srcTpid;
				tpdata.tpName          = rdo.srcTpName;
				tpdata.cardName        = rdo.srcTpCardName;
				tpdata.tpDisplayLabel  = rdo.srcTpDisplayLabel;
				tpdata.effectiveRate   = rdo.effectiveRate;
				tpdata.layerRate       = rdo.srcTpRate;

				tpdata.ptpId           = rdo.srcPtpid;
				tpdata.ptpLayerRate   = rdo.srcPtpRate;
				tpdata.ptpName         = rdo.srcPtpName;

				tpdata.neId            = rdo.srcNeid;
				tpdata.neName          = rdo.srcNeName;
				tpdata.neModel         = rdo.srcNeModel;
				tpdata.neSoftwareVersion = rdo.srcNeVersion;
				tpdata.tpType            = rdo.srcTpType;

				// The == compares references, so only the literal empty string counts as empty
				// here, unlike toSrcTPData which trims.
				if(rdo.srcTpCardName == null || rdo.srcTpCardName == "")
					tpdata.cardName = rdo.srcPtpCardName;
				
				add(tpdata.tpId, tpdata);
			}
		}

		if ((rdo.sinkTpid != null) && rdo.sinkTpid > 0) {

			TPData tpdata = getTP(rdo.sinkTpid);		
			if (tpdata == null){
				tpdata = new TPData();
				tpdata.tpId            = rdo.sinkTpid;
				tpdata.tpName          = rdo.sinkTpName;
				tpdata.cardName        = rdo.sinkTpCardName;
				tpdata.tpDisplayLabel  = rdo.sinkTpDisplayLabel;

				tpdata.layerRate       = rdo.sinkTpRate;
				tpdata.effectiveRate   = rdo.effectiveRate;

				tpdata.ptpId           = rdo.sinkPtpid;
				tpdata.ptpLayerRate   = rdo.sinkPtpRate;
				tpdata.ptpName         = rdo.sinkPtpName;

				tpdata.neId            = rdo.sinkNeid;
				tpdata.neName          = rdo.sinkNeName;
				tpdata.neModel         = rdo.sinkNeModel;
				tpdata.neSoftwareVersion = rdo.sinkNeVersion;
				tpdata.tpType            = rdo.sinkTpType;

				if(rdo.sinkTpCardName == null || rdo.sinkTpCardName == "")
					tpdata.cardName = rdo.sinkPtpCardName;
				
				
				add(tpdata.tpId, tpdata);
			}
		}
	}

	public void addTP(TPData tpdata){
		if (tpdata != null){
			Long id = tpdata.tpId;
			mapIdToTp.put(id, tpdata);    
		}
	}

	/**
	 * lookup the TP Id map
	 * 
	 * @param tpid
	 * @return opposite tpdata, can be null
	 */
	public TPData getOppositeTP(long tpid){
		Long id = tpid;
		Long oppositeId = mapOmsOppositePort.get(id);
		if (oppositeId == null){
			return null;
		}
		return getTP(oppositeId);
	}
	
	//rdo is not used by this method
	public TPData getOppositeTP(long tpid, RouteDataDO rdo){
		
		TPData opposite = getOppositeTP(tpid);
		
		// When the TP has no opposite of its own, the opposite of its physical port is tried
		// instead. The row argument is not read.
		if (opposite == null) // no opposite found, maybe the tp itself is PTP
		{
			TPData tpdata = getTP(tpid);
			if ( tpdata != null && tpdata.ptpId > 0) // check opposite by PTP
			{
				opposite = getOppositeTP(tpdata.ptpId);
			}
		}
		
		//opposite could not be resolved from the cached route data
		if(opposite == null)
		{
			logger.error("RouteDataAnalyser - need to dip the DB for opposite");
		}
		return opposite;
	}

	/** lookup the parent connection id of the opposite port. Could be used by calling methods
	 * to obtain the server name for the TP/LD returned by {@link #getOppositeTP(long)}
	 * 
	 * Note that there should be a one-one mapping between the side that calls this method
	 * and the tpid passed in this method.
	 * 
	 * @param tpid
	 * @return server id of the original connection. -1 if not fonud.
	 */
	public long getServerIdForOppositeTP(long tpid){

		Long tph = tpid;
		Long connId = mapOmsOppositePortToParentConnId.get(tph);
		if (connId != null){
			return connId;
		} 

		for (Map.Entry<Long, Long> entry: mapOmsOppositePortToParentConnId.entrySet()){  
			if (entry.getKey() == tpid){    
				return entry.getValue(); 
			}
		}
		// -1 means no opposite with a positive connection id was recorded for this port.
		return -1;
	}


	/** 
	 * lookup the parent connection id of the opposite port. Could be used by calling methods
	 * to obtain the server name for the TP/LD returned by {@link #getOppositeTP(long)}
	 * 
	 * Note that there should be a one-one mapping between the side that calls this method
	 * and the tpid passed in this method.
	 * 
	 * @param tpid
	 * @return server name of the original connection. null if not found.
	 */
	public String getServerNameForOppositeTP(long tpid){

		Long tph = tpid;
		return mapOmsOppositePortToParentConnName.get(tph);

	}


	/**
	 * lookup RouteDataDO for the opposite uni directional line draft
	 * 
	 * @param rdo
	 * @return the routedatado for the opposite line draft between the NEs
	 */
	public RouteDataDO getOppositeDirectionRouteData(RouteDataDO rdo){

        if (rdo == null){
        	return null;
        }

        StringBuilder dbg = new StringBuilder(1000);
        dbg.append(getClass().getSimpleName());
        dbg.append(".getOppositeDirectionRouteData() original:");
        dbg.append(toString(rdo));
        dbg.append("  ");
        
        //quick check
		if (isUnidirectionalLD(rdo.sinkTpName) && isUnidirectionalLD(rdo.srcTpName)){
			return null;
		}
        
		String aidUniLD = "";
		String tidUniLD = "";
		boolean isSinkUniLD = false;
		
		//get unidirectional LD
		if (isUnidirectionalLD(rdo.sinkTpName)){
			aidUniLD = rdo.sinkTpName;
			tidUniLD = rdo.sinkNeName;
			isSinkUniLD = true;
		} else if (isUnidirectionalLD(rdo.srcTpName)){
			aidUniLD = rdo.srcTpName;
			tidUniLD = rdo.srcNeName;
		} else {
			return null;
		}
        
		//now find the opposite LD draft
        for (Long id :mapOmsOppositePort.keySet()){
        	
        	TPData tpdata = getTP(id);
        	if (tpdata == null){
        		continue; // -> next key
        	}
        	
        	TPData oppositeTpData = getOppositeTP(id);
        	if (oppositeTpData == null){
        		continue; // -> next key
        	}
        	
        	long serverId = getServerIdForOppositeTP(id);
        	String connName = getServerNameForOppositeTP(id);
        	
        	// The unidirectional LD name must contain the cached port name on the same NE. The
        	// remaining suffix is appended to the opposite port name to build the name of the
        	// opposite LD. The port name is used as a regular expression by replaceAll, so regex
        	// characters in it change the match.
        	if (tidUniLD.equals(tpdata.neName) && aidUniLD.contains(tpdata.tpName)){
        		
        		String suffix = aidUniLD.replaceAll(tpdata.tpName, "");
        		String oppositeLD = oppositeTpData.getTpName();
        
        		RouteDataDO otherRDO;
        		
        		if (isSinkUniLD){
        				
        			//find the opposite sink
        			TPData sourceTP = new TPData();
        			sourceTP.neName = oppositeTpData.neName;
        			sourceTP.neId   = oppositeTpData.neId;
        			sourceTP.neModel = oppositeTpData.neModel;
        			sourceTP.neSoftwareVersion = oppositeTpData.neSoftwareVersion;
        			sourceTP.effectiveRate = rdo.effectiveRate;
        			sourceTP.tpName = oppositeLD + suffix;
        			sourceTP.tpDisplayLabel = sourceTP.tpName;
        			// An id of -1 marks a TP built from names only; it is never looked up in the
        			// cache.
        			sourceTP.tpId = -1L; // otherwise this would be in the map
        			sourceTP.cardName = oppositeTpData.cardName;
        			sourceTP.ptpId = oppositeTpData.tpId; // the opposite is the only ptp we know of
    			    sourceTP.ptpName = oppositeTpData.tpName;
        			sourceTP.ptpLayerRate = oppositeTpData.layerRate;
        		
    			    //simply redefine the current source because it is the opposite
    			    tpdata = new TPData();
    			    tpdata.tpId        =     rdo.srcTpid;
    				tpdata.tpName      =     rdo.srcTpName;
    				tpdata.cardName    =     rdo.srcTpCardName;
    				tpdata.tpDisplayLabel = rdo.srcTpDisplayLabel;
    				tpdata.effectiveRate =   rdo.effectiveRate;
    				tpdata.layerRate   =     rdo.srcTpRate;
    				tpdata.ptpId       =     rdo.srcPtpid;
    				tpdata.ptpLayerRate =    rdo.srcPtpRate;
    				tpdata.ptpName      =    rdo.srcPtpName;
    				tpdata.neId         =    rdo.srcNeid;
    				tpdata.neName       =    rdo.srcNeName;
    				tpdata.neModel      =    rdo.srcNeModel;
    				tpdata.neSoftwareVersion = rdo.srcNeVersion;
    				
        			TPData sinkTP = new TPData();
        			sinkTP.neName      =     rdo.srcNeName;
        			sinkTP.neId        =     rdo.srcNeid;
        			sinkTP.neModel     =     rdo.srcNeModel;
        			sinkTP.neSoftwareVersion = rdo.srcNeVersion;
        			sinkTP.effectiveRate = rdo.effectiveRate;

        			sinkTP.tpName       = rdo.srcTpName;
        			sinkTP.tpDisplayLabel = rdo.srcTpName;
        			sinkTP.tpId         = rdo.srcTpid;
        			sinkTP.cardName     = rdo.srcTpCardName;
        			sinkTP.ptpId        = rdo.srcPtpid;
        			sinkTP.ptpName      = rdo.srcPtpName;
        			sinkTP.ptpLayerRate = rdo.srcPtpRate;
        			
        			// Requires the route service to be set; it is not checked for null here.
        			otherRDO = asonCurrentRouteService.toRouteDataDO(rdo, sourceTP, sinkTP);
        			if (serverId > 0){
        				otherRDO.serverId = serverId;
        			}
        			if (connName != null){
        				otherRDO.serverName = connName;
        			}

        			if(logger.isDebugEnabled()) {
            			dbg.append("[1] opposite:");dbg.append(toString(otherRDO));
            			logger.debug(dbg.toString());
        			}

        			//we are done
     			    return otherRDO;

        		} else {
        	        		
        			TPData sinkTP = new TPData();
        			sinkTP.neName = oppositeTpData.neName;
        			sinkTP.neId   = oppositeTpData.neId;
        			sinkTP.neModel = oppositeTpData.neModel;
        			sinkTP.neSoftwareVersion = oppositeTpData.neSoftwareVersion;
        			sinkTP.effectiveRate = rdo.effectiveRate;
        			sinkTP.tpName = oppositeLD + suffix;
        			sinkTP.tpDisplayLabel = sinkTP.tpName;
        			sinkTP.tpId = -1L; // otherwise this would be in the map
        			sinkTP.cardName = oppositeTpData.cardName;
        			sinkTP.ptpId = oppositeTpData.tpId; // the opposite is the only ptp we know of
        			sinkTP.ptpName = oppositeTpData.tpName;
        			sinkTP.ptpLayerRate = oppositeTpData.layerRate;
        			
        			TPData sourceTP = new TPData();
        			sourceTP.neName      =     rdo.sinkNeName;
        			sourceTP.neId        =     rdo.sinkNeid;
        			sourceTP.neModel     =     rdo.sinkNeModel;
        			sourceTP.neSoftwareVersion = rdo.sinkNeVersion;
        			sourceTP.effectiveRate = rdo.effectiveRate;
        			sourceTP.tpName       = rdo.sinkTpName;
        			sourceTP.tpDisplayLabel = rdo.sinkTpName;
        			sourceTP.tpId         = rdo.sinkTpid;
        			sourceTP.cardName     = rdo.sinkTpCardName;
        			sourceTP.ptpId        = rdo.sinkPtpid;
        			sourceTP.ptpName      = rdo.sinkPtpName;
        			sourceTP.ptpLayerRate = rdo.sinkPtpRate;
        			
        			otherRDO = asonCurrentRouteService.toRouteDataDO(rdo, sourceTP, sinkTP);
        			if (serverId > 0){
        				otherRDO.serverId = serverId;
        			}
        			if (connName != null){
        				otherRDO.serverName = connName;
        			}
        			
        			if(logger.isDebugEnabled()) {
            			dbg.append("[2] opposite:");dbg.append(toString(otherRDO));
                		logger.debug(dbg.toString());
        			}

        			return otherRDO;	
        		}
        	}
        	
        }

		return null;
	}


	public String toString(TPData tp){
		
		StringBuilder dbg = new StringBuilder(100);
		
		dbg.append("[");dbg.append(tp.getEffectiveRate());dbg.append("/");dbg.append(tp.layerRate);dbg.append("] ");
		dbg.append(tp.tpDisplayLabel); dbg.append("/");dbg.append(tp.tpId);
		
		return dbg.toString();
		
	}

	/**
	 * Any name containing LINEIN, LINEOUT or one of the numbered LINE1/LINE2 forms counts as a
	 * unidirectional line port.
	 */
	public boolean isUnidirectionalLD(String name){
		return (name != null && (name.contains("LINEIN") || name.contains("LINEOUT") || isOMDCL_LINEIN (name)|| isOMDCL_LINEOUT(name)));
	}

	public boolean isUnidirectionalLineOut(String name){
		return (name != null && (name.contains("LINEOUT") || isOMDCL_LINEOUT(name)));
	}

	public boolean isUnidirectionalLineIn(String name){
		return (name != null && (name.contains("LINEIN") || isOMDCL_LINEIN(name)));
	}
	
	public boolean isOMDCL_LINEOUT(String name){	
		return (name != null && (name.contains("LINE1OUT") || name.contains("LINE2OUT")));
	}

	public boolean isOMDCL_LINEIN(String name){
		return (name != null && (name.contains("LINE1IN") || name.contains("LINE2IN")));
	}
	
	public boolean isOMS(RouteDataDO rdo){
		// Throws if the row's effective rate is null.
		return (rdo != null && rdo.effectiveRate.equals("OMS"));
	}

	/**
	 * Rebuilds the port, NE and opposite-port caches from one list of route rows. Null list or
	 * null rows are ignored. Entries from earlier calls are kept and overwritten by id. Every
	 * row's source and sink TP replaces any cached TP with the same id, so the latest row wins.
	 */
	public void update(List<RouteDataDO> list){

		if (list == null){
			return;
		}
		List<RouteDataDO> Omslist = new ArrayList<RouteDataDO>();
		Set<Long> OmsConnectionIds = new HashSet<Long>();
		
		Long previousSrcNeId  = null;
		Long previousSrcTpId  = null;
		Long previousSinkNeId = null;
		Long previousSinkTpId = null;
		
	    StringBuilder dbg = new StringBuilder(1000);
	    dbg.append(getClass().getSimpleName());
	    dbg.append(".update() ");

	    for (RouteDataDO rdo: list){

			if (rdo == null){
				continue;
			}

            // add the source and sink end points
                        
			TPData sinkTP  = toSinkTPData(rdo);
			Long sinkNeId  = sinkTP.neId;
			Long sinkTpId  = sinkTP.tpId;
			
			add(sinkTP.tpId, sinkTP);
			if (logger.isTraceEnabled()){
				dbg.append("\nadd port:  ");dbg.append(sinkTP.toString());
			}

			NetworkElement sinkNE = getNE(sinkNeId);
			if (sinkNE == null){
				sinkNE = toSinkNetworkElement(rdo);
				if (logger.isTraceEnabled()){
					dbg.append("\nadd NE:  ");dbg.append(sinkNE.getNeName());
				}
			}
			add(sinkNeId, sinkNE);    

			//----------------------------
			
			TPData srcTP = toSrcTPData(rdo);
			Long srcNeId = srcTP.neId;
			Long srcTpId = srcTP.tpId;
			
			add(srcTP.tpId, srcTP);
			if (logger.isTraceEnabled()){
				dbg.append("\nadd port:  ");dbg.append(srcTP.toString());
			}

			NetworkElement srcNE = getNE(srcNeId);
			if (srcNE == null){
				srcNE = toSrcNetworkElement(rdo);
				if (logger.isTraceEnabled()){
					dbg.append("\nadd NE:  ");dbg.append(srcNE.getNeName());
				}
			}
			add(srcNeId, srcNE);    
			//keep the list of omds/omdcl links in the list
			if( isOMS(rdo) && ((isUnidirectionalLD(rdo.srcTpName)) || (isUnidirectionalLD(rdo.sinkTpName))) )
			{
				OmsConnectionIds.add(rdo.connectionId);
				Omslist.add(rdo);
			}
			
			//capture the opposite pair (internal links only)
			//so long they appear in pairs
			
			if (isOMS(rdo) && isUnidirectionalLD(rdo.srcTpName)){
				
				// The first unidirectional OMS row of a pair is only remembered here; the opposite
				// mapping is built when the next qualifying row arrives.
				if (previousSrcTpId == null){
					previousSrcTpId  = srcTpId;
					previousSrcNeId  = srcNeId;
					previousSinkTpId = sinkTpId;
					previousSinkNeId = sinkNeId;
					
				} else {			
					// Pairing only happens when this OMS link runs in the reverse direction of the
					// one held from the previous row: previous source NE equals this sink NE and
					// previous sink NE equals this source NE. Rows must therefore arrive in
					// adjacent pairs; a non-matching row leaves the held row in place to be
					// compared with the next one.
					if ((previousSrcNeId.longValue() == sinkNeId.longValue()) && (previousSinkNeId.longValue() == srcNeId.longValue())){
						
						// The far end of the previous link and the near end of this link face each
						// other on the same NE, so they are stored as opposites in both
						// directions. Equal ids are skipped so a port is never mapped to itself.
						if (previousSinkTpId.longValue() != srcTpId.longValue()){
							mapOmsOppositePort.put(previousSinkTpId, srcTpId);
							mapOmsOppositePort.put(srcTpId, previousSinkTpId);
							
							if (rdo.connectionId > 0){
								mapOmsOppositePortToParentConnId.put(previousSinkTpId, rdo.connectionId);
								mapOmsOppositePortToParentConnId.put(srcTpId, rdo.connectionId);

								mapOmsOppositePortToParentConnName.put(previousSinkTpId, rdo.connectionName);
								mapOmsOppositePortToParentConnName.put(srcTpId, rdo.connectionName);

							}

							if (logger.isDebugEnabled()){
							    dbg.append("\nadd opposite     (");
							    TPData tp = getTP(previousSinkTpId);
							    if (tp != null){
							    	dbg.append(tp.neName);dbg.append("/");dbg.append(tp.neId);dbg.append("/");dbg.append(tp.tpName);dbg.append("/");dbg.append(tp.tpId);dbg.append(":");dbg.append(tp.ptpId);
							    } else {
							    	dbg.append("null");
							    }
							    dbg.append(",");
							    tp = getTP(srcTpId);
							    if (tp != null){
							    	dbg.append(tp.neName);dbg.append("/");dbg.append(tp.neId);dbg.append("/");dbg.append(tp.tpName);dbg.append("/");dbg.append(tp.tpId);dbg.append(":");dbg.append(tp.ptpId);
							    } else {
							    	dbg.append("null");
							    }
								dbg.append(") serverid:");dbg.append(rdo.connectionId);
							}
							 
							//add the opposite ptp
							addOppositePTP(previousSinkTpId, srcTpId, rdo, dbg);
						}
						
						// Same pairing for the other end: the previous source and this sink sit on
						// the same NE and become opposites of each other.
						if (previousSrcTpId.longValue() != sinkTpId.longValue()){
							
							mapOmsOppositePort.put(previousSrcTpId, sinkTpId);
							mapOmsOppositePort.put(sinkTpId, previousSrcTpId);
							
							if (rdo.connectionId > 0){
								mapOmsOppositePortToParentConnId.put(previousSrcTpId, rdo.connectionId);
								mapOmsOppositePortToParentConnId.put(sinkTpId, rdo.connectionId);
								
								mapOmsOppositePortToParentConnName.put(previousSrcTpId, rdo.connectionName);
								mapOmsOppositePortToParentConnName.put(sinkTpId, rdo.connectionName);
							}

							if (logger.isDebugEnabled()){
							    dbg.append("\nadd opposite     (");
							    TPData tp = getTP(previousSrcTpId);
							    if (tp != null){
							    	dbg.append(tp.neName);dbg.append("/");dbg.append(tp.neId);dbg.append("/");dbg.append(tp.tpName);dbg.append("/");dbg.append(tp.tpId);dbg.append(":");dbg.append(tp.ptpId);
							    } else {
							    	dbg.append("null");
							    }
							    dbg.append(",");
							    tp = getTP(sinkTpId);
							    if (tp != null){
							    	dbg.append(tp.neName);dbg.append("/");dbg.append(tp.neId);dbg.append("/");dbg.append(tp.tpName);dbg.append("/");dbg.append(tp.tpId);dbg.append(":");dbg.append(tp.ptpId);
							    } else {
							    	dbg.append("null");
							    }
								dbg.append(") serverid:");dbg.append(rdo.connectionId);
							}
							
							//add the opposite ptp
							addOppositePTP(previousSrcTpId, sinkTpId, rdo, dbg);
						}
						
						// Clearing only the source id is enough to restart pairing, since that is
						// the only field tested for null; the other held ids are overwritten on
						// the next first row.
						previousSrcTpId = null;
					}
				}
			} else {
				// Any row that is not a unidirectional OMS source breaks the pair sequence, so a
				// held row is never matched across an unrelated row.
				previousSrcTpId = null;
			}
		}
	    //till here we have all LINEIN and LINEOUT links, need to check for OMDCL internal links 
	    //as OMDCL is not a CL it is mapped separately
	    //loop through the list of maps
		for(Iterator<Long> omdIds = OmsConnectionIds.iterator(); omdIds.hasNext();)
		{
			Long omsConnId = omdIds.next();
			List<RouteDataDO> separateOmslist = new ArrayList<RouteDataDO>();
			for(RouteDataDO rdo : Omslist)
			{
				if(rdo.connectionId.equals(omsConnId))
				{
					separateOmslist.add(rdo);
				}
			}
			//only connections with more than two unidirectional OMS links
			if(separateOmslist.size() > 2)
			{
				//loop through the list of OMDCL entity to find the link between LINEOUT of NE1 and LINEIN of NE2.
				for(RouteDataDO rdo : separateOmslist)
				{		
					if(isUnidirectionalLineOut(rdo.srcTpName))
					{
						for(RouteDataDO olist : separateOmslist)
						{
							if(isUnidirectionalLineIn(olist.sinkTpName))
							{
								// A LINEOUT source and a LINEIN sink on the same NE are taken as
								// the two sides of one internal link. Every matching combination
								// in the group is written, so a later match overwrites an earlier
								// one for the same port.
								if(olist.sinkNeid.equals(rdo.srcNeid))
								{
									mapOmsOppositePort.put(olist.sinkTpid, rdo.srcTpid);
									mapOmsOppositePort.put(rdo.srcTpid, olist.sinkTpid);
									
									if (rdo.connectionId > 0){
										mapOmsOppositePortToParentConnId.put(olist.sinkTpid, rdo.connectionId);
										mapOmsOppositePortToParentConnId.put(rdo.srcTpid, rdo.connectionId);
										mapOmsOppositePortToParentConnName.put(olist.sinkTpid, rdo.connectionName);
										mapOmsOppositePortToParentConnName.put(rdo.srcTpid, rdo.connectionName);
									}
		
									//add the opposite ptp
									addOppositePTP(olist.sinkTpid, rdo.srcTpid, rdo, dbg);
								}
							}
						}
					}
					else if(isUnidirectionalLineIn(rdo.srcTpName))//loop through the list to find the link between LINEIN of NE2 and LINEOUT of NE1.
					{
						for(RouteDataDO olist : separateOmslist)
						{
							if(isUnidirectionalLineOut(olist.sinkTpName))
							{
								// Mirror case: a LINEIN source paired with a LINEOUT sink on the
								// same NE.
								if(olist.sinkNeid.equals(rdo.srcNeid))
								{
									mapOmsOppositePort.put(rdo.srcTpid, olist.sinkTpid);
									mapOmsOppositePort.put(olist.sinkTpid, rdo.srcTpid);
									
									if (rdo.connectionId > 0){
										mapOmsOppositePortToParentConnId.put(rdo.srcTpid, rdo.connectionId);
										mapOmsOppositePortToParentConnId.put(olist.sinkTpid, rdo.connectionId);
										mapOmsOppositePortToParentConnName.put(rdo.srcTpid, rdo.connectionName);
										mapOmsOppositePortToParentConnName.put(olist.sinkTpid, rdo.connectionName);
									}
		
									//add the opposite ptp
									addOppositePTP(rdo.srcTpid, olist.sinkTpid, rdo, dbg); 
								}
							}
						}
					}
				}				
			}
		}
	    if (logger.isDebugEnabled()){
			 logger.debug(dbg.toString());
		}
	}

	/**
	 * Once two TPs are opposites, their physical ports are mapped as opposites too, so a lookup by
	 * ptp id also finds its partner. Nothing is added unless both sides have a ptp id above zero
	 * that differs from their own id and resolves to a TP; resolving may query the TP browser and
	 * add the result to the cache.
	 */
	private void addOppositePTP(Long id1, Long id2,  RouteDataDO rdo, StringBuilder dbg){

	  //add opposite for the ptp also

		TPData from = getTP(id1);
		TPData to   = getTP(id2);
		
		TPData ptp_from = null;
		TPData ptp_to = null;
		
		if (from != null && (from.ptpId > 0) && (from.ptpId != from.tpId)){
			ptp_from = getTP(from.ptpId, from.tpName);
		}
	
		if (to != null && (to.ptpId > 0) && (to.ptpId != to.tpId)){
			ptp_to = getTP(to.ptpId, to.tpName);
		}
		
		if (ptp_from != null && ptp_to != null){
			mapOmsOppositePort.put(ptp_from.tpId, ptp_to.tpId);
			mapOmsOppositePort.put(ptp_to.tpId, ptp_from.tpId);
			
			if (rdo.connectionId > 0){
				mapOmsOppositePortToParentConnId.put(ptp_from.tpId, rdo.connectionId);
				mapOmsOppositePortToParentConnId.put(ptp_to.tpId, rdo.connectionId);
				
				mapOmsOppositePortToParentConnName.put(ptp_from.tpId, rdo.connectionName);
				mapOmsOppositePortToParentConnName.put(ptp_to.tpId, rdo.connectionName);
			}

			if (logger.isDebugEnabled()){
				dbg.append("\nadd opposite PTP (");
				TPData tp = ptp_from;
				dbg.append(tp.neName);dbg.append("/");dbg.append(tp.neId);dbg.append("/");dbg.append(tp.tpName);dbg.append("/");dbg.append(tp.tpId);dbg.append(":");dbg.append(tp.ptpId);
				dbg.append(",");
				tp = ptp_to;
				dbg.append(tp.neName);dbg.append("/");dbg.append(tp.neId);dbg.append("/");dbg.append(tp.tpName);dbg.append("/");dbg.append(tp.tpId);dbg.append(":");dbg.append(tp.ptpId);
				dbg.append(") serverid:");dbg.append(rdo.connectionId);
			}

		}
	}

		
	/**
	 * TP port name will differ for the given port Id for 3R (from enmst and ASON)
	 * that is why getting the ASON port
	 */
    public TPData getTPForNprPort(long tpid, String tpDisplayName){
		
        if (tpid < 0) {
        	return null;
        }

		Long id = tpid;

		//for some reason, tp is not in the map, then it may be 3R - we will have to re-map it
		Set<Long> ids = new HashSet<Long>();	
		ids.add(id);

		String rate = "tunable";
		try {
			Map<Long, TPDetailedData> asonPortDetails = getTpBrowser().getNprPortDetails(ids, false, rate);
			if (asonPortDetails != null){
				TPData tpdata = asonPortDetails.get(id);
				if (tpdata != null){       
					add(tpdata.getTpId(), tpdata); 
					return tpdata;
				}
			}
		} catch(Exception ee){
			//dont encumber the system with exceptions
			logger.warn("RouteDataAnalyser.getTPForNprPort({},{}) - unresolvable port", tpDisplayName, String.valueOf(id));
		}
		
		if (tpDisplayName != null){
			String[] labelParts = connUtils.splitUserLabel(tpDisplayName);
			if (labelParts.length == 2 && labelParts[1] != null && labelParts[1].length() > 0){
				// we have found one 
	    		TPData unresolved = new TPData();
	    		unresolved.neName = labelParts[0];
	    		unresolved.tpName = labelParts[1];
	    		unresolved.tpDisplayLabel = tpDisplayName;
    		    unresolved.tpId = -1L;
    		    
	    		return unresolved;
			}
		}
		
		return null;
	}

	public TPData getTPForOtnPort(Long tpid, String tpDisplayName){
		// A null id is passed on as -1.
		long id = -1;
		if (tpid != null){
			id = tpid;
		}
		return getTPForOtnPort(id, tpDisplayName);
	}

	public Long getInvMuxPrtId(long tpid){
					Long prtId = -1L;
					try{
						prtId = getAsonCurrentRouteService().tpBrowser.getInvMuxPortByPortId(tpid);
						return prtId;
					}
		        	catch(Exception ee){
		        		// Only one argument is supplied for two placeholders, so the second is
		        		// left unfilled in the log text.
		        		logger.warn("RouteDataAnalyser.getTPForOtnPort({},{}) - unresolvable port", String.valueOf(tpid));
		        		return prtId;
		        	}
		
	}
	/**
	 * Returns the first port the browser reports for the id, or null. The result is not cached
	 * here, and exceptions are logged and turn into null.
	 */
	public TPData getTPForOtnPort(long tpid, String tpDisplayName) {

		TPData tpdata = null;
		
		try {
			List<TPDetailedData> list = getAsonCurrentRouteService().tpBrowser.getPortsByTpId(tpid);
			if (list != null){
				if (list.isEmpty() == false){
					tpdata = list.get(0);
				}
			}
		} catch(Exception ee){
			//dont encumber the system with exceptions
			logger.warn("RouteDataAnalyser.getTPForOtnPort({},{}) - unresolvable port", tpDisplayName, String.valueOf(tpid));
			
		}
		return tpdata;
	}
		
	/**
	 * @param neid
	 * @return always an empty list
	 */
	public List<TPDetailedData> get3RPorts(long neid){
		return new ArrayList<TPDetailedData>();
	}

	
    public TPData toSrcTPData(RouteDataDO rdo){
		TPData tpd = new TPData();
		tpd.neName        = rdo.srcNeName;
		tpd.neId          = rdo.srcNeid;
		tpd.neModel       = rdo.srcNeModel;
		tpd.neSoftwareVersion = rdo.srcNeVersion;
    	tpd.effectiveRate = rdo.effectiveRate;
		tpd.tpName        = rdo.srcTpName;
		tpd.tpDisplayLabel= tpd.tpName;
		tpd.tpId          = rdo.srcTpid;
		tpd.cardName      = rdo.srcTpCardName;
		tpd.tpType        = rdo.srcTpType;
		
		//no card name on the tp, take it from the ptp
		if(rdo.srcTpCardName == null || rdo.srcTpCardName.trim().length() == 0){
			tpd.cardName = rdo.srcPtpCardName;
		}

		tpd.ptpId         = rdo.srcPtpid;
		tpd.ptpName       = rdo.srcPtpName;
		tpd.ptpLayerRate  = rdo.srcPtpRate;
	
		return tpd;
	}
	    
	public TPData toSinkTPData(RouteDataDO rdo){
		TPData tpd = new TPData();
		tpd.effectiveRate = rdo.effectiveRate;
		tpd.neName        = rdo.sinkNeName;
		tpd.neId          = rdo.sinkNeid;
		tpd.neModel       = rdo.sinkNeModel;
		tpd.neSoftwareVersion = rdo.sinkNeVersion;
		tpd.effectiveRate = rdo.effectiveRate;
		tpd.tpName        = rdo.sinkTpName;
		tpd.tpDisplayLabel= tpd.tpName;
		tpd.tpId          = rdo.sinkTpid;
		tpd.cardName      = rdo.sinkTpCardName;
		tpd.tpType        = rdo.sinkTpType;

		//no card name on the tp, take it from the ptp
		if(rdo.sinkTpCardName == null || rdo.sinkTpCardName.trim().length() == 0){
			tpd.cardName = rdo.sinkPtpCardName;
		}
		tpd.ptpId         = rdo.sinkPtpid;
		tpd.ptpName       = rdo.sinkPtpName;
		tpd.ptpLayerRate  = rdo.sinkPtpRate;
    
		return tpd;
	}

	private TPBrowser getTpBrowser() {
		return asonCurrentRouteService.getTpBrowser();
	}

	private void add(Long id, TPData tpData){
		if (tpData != null){
			mapIdToTp.put(id, tpData);    
		}
	}

	private void add(Long id, NetworkElement ne){
		if (ne != null){
			mapIdToNE.put(id, ne);    
		}
	}
	
	private NetworkElement toSrcNetworkElement(RouteDataDO rdo){
		NetworkElement ne = new NetworkElement();
		ne.setNeName(rdo.srcNeName);
		ne.setNeId(rdo.srcNeid);
		ne.setNeModel(rdo.srcNeModel); 
		ne.setNeSoftwareVersion(rdo.srcNeVersion);
		return ne;
	}
	
	private NetworkElement toSinkNetworkElement(RouteDataDO rdo){
		NetworkElement ne = new NetworkElement();
		ne.setNeName(rdo.sinkNeName);
		ne.setNeId(rdo.sinkNeid);
		ne.setNeModel(rdo.sinkNeModel); 
		ne.setNeSoftwareVersion(rdo.sinkNeVersion);
		return ne;
	}

    private String toString(final RouteDataDO rdo){
    	StringBuilder dbg = new StringBuilder(200);
    	
    	if (rdo == null){
    		return null;
    	}
    	
    	dbg.append(rdo.srcNeName + "/" + rdo.srcTpName);
    	// direction 1 is unidirectional
    	if (rdo.routeComponentDirection == 1){
    		dbg.append("-->");
    	} else {
    		dbg.append("<->");
    	}
    	dbg.append(rdo.sinkNeName + "/" + rdo.sinkTpName);
    	return dbg.toString();
    }
    
    /**
     * get the associated physical port for tp
     * 
     * need to ensure that the tp is valid port or termination port
     * 
     * @param tpdata
     * @return the associated physical port, or null if none is found
     */
    public TPData getAssociatedPhysicalPort(TPData tpdata){
    	
    	if (tpdata == null || tpdata.tpName == null){
    		return null;
    	}
    	
    	if (tpdata.tpId != tpdata.ptpId){
    		return null;
    	}
    	
    	//get the physical port based on port tp name
    	String prefix = tpdata.cardName;
    	if (isValidCardName(prefix) == false ){
    		prefix = "(\\p{Alnum}+)";
    	}
    	
    	//form the pattern
    	//some details are not complete
    	String[] splitName = tpdata.tpName.split("-");
    	
    	// A name without "-" is used unchanged as the pattern.
    	if (splitName.length > 1){
    		// that should be the cardname
    		splitName[0] = prefix;
    	}
    	
    	//reassemble it
    	StringBuilder reassembledName = new StringBuilder(100);
    	
    	reassembledName.append(splitName[0]);
    	
    	for (int i=1; i<splitName.length; i++){
    		reassembledName.append("-");
    		reassembledName.append(splitName[i]);
    	}

    	List<TPData> listPhysicalPort = findTP(reassembledName.toString(), tpdata.getNeId());
    	
    	for (TPData phys : listPhysicalPort){
    		if (phys == null || phys.tpId == tpdata.tpId){
    			continue;
    		}
    		
    		// A ptp id of -1 counts as having no separate physical port, so such entries are
    		// accepted too.
    		if ((phys.tpId == phys.ptpId) || (phys.ptpId == -1)){
    		if ((phys.tpName.startsWith("OTU") == false) && (phys.tpName.startsWith("ODU") == false) && (phys.tpName.startsWith("OCH") == false)){
    			//found one 
    			
    			if (logger.isDebugEnabled()){
    	    		StringBuilder dbg = new StringBuilder(100);
    	    		dbg.append(getClass().getSimpleName());
    	    		dbg.append(".getAssociatedPhysicalPort(): ");
    	    		dbg.append(tpdata.tpName);
    	    		dbg.append(" has physical port (");
    	    		dbg.append(phys.tpName);
    	    		dbg.append(") with ptpId:");dbg.append(phys.ptpId);
    	    		logger.debug(dbg.toString());
    			}
    			
    			return phys;
    		}
    		}
    	}
    	
    	return null;
    }
    
    
    /**
     * OCH, OTU and ODU names and blank values are not used as card prefixes.
     */
    private boolean isValidCardName(String cardname){

    	if (cardname == null || cardname.startsWith("OCH") ||
    			cardname.startsWith("OTU") ||
    			cardname.startsWith("ODU")
    			){
    		return false;
    	}
		if (cardname.trim().length() > 0) {
    		return true;
    	}
		return false;

    }
}
