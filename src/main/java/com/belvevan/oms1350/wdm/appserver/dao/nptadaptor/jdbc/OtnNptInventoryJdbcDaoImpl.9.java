package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;

import com.belvevan.oms1350.wdm.appserver.adaptor.eqm.OtnEqmAdaptor;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.npt.NPTRepeaterNEData;
import com.belvevan.oms1350.wdm.common.model.npt.NPTTLRepeaterData;
import com.belvevan.oms1350.wdm.common.model.npt.NPTTopologicalLink;
import com.belvevan.oms1350.wdm.common.model.npt.NPTXCData;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class OtnNptInventoryJdbcDaoImpl extends AbstractJdbcDao {

    private static Logger log = LoggerFactory.getLogger( OtnNptInventoryJdbcDaoImpl.class );

    @Autowired OtnEqmAdaptor eqmAdaptor;
    
    
    /**
     * Holds one node id for insertion into the TOP_TEMP_NUM table.
     */
    class Top_Temp_Num {
    	
    	Top_Temp_Num(long connId) {
    		id=connId;
    	}
    	
		long id;

		public long getId() {
			return id;
		}

		public void setId(long connId) {
			this.id = connId;
		}
    	
    }
    
    /**
     * Copies repeater labels onto the link ends whose port label has an entry for this connect id.
     * A1 and Z1 take transmit, receive and OSC values; A2 takes only transmit and Z2 only receive.
     * The link is changed in place and returned.
     */
    NPTTopologicalLink processTopoLinkDataForRepeater(NPTTopologicalLink topoLink
    		, LinkedHashMap<String, HashMap<String, NPTRepeaterNEData>> repeaterData
    		, String connectId) {

        String a1PortLabel = topoLink.getA1PortLabel();
        String z1PortLabel = topoLink.getZ1PortLabel();
        String a2PortLabel = topoLink.getA2PortLabel();
        String z2PortLabel = topoLink.getZ2PortLabel();
        // Assumes the connect id is present in the map; a missing id gives null here and the
        // containsKey calls below throw.
        HashMap<String, NPTRepeaterNEData> repeaterNEMap = repeaterData.get(connectId);
        NPTRepeaterNEData repeaterNEData = null;

        if (repeaterNEMap.containsKey(a1PortLabel)) {
            repeaterNEData = repeaterNEMap.get(a1PortLabel);

            topoLink.getA1End().setTxRepeater(repeaterNEData.getTxRepeater());
            topoLink.getA1End().setRxRepeater(repeaterNEData.getRxRepeater());
            topoLink.getA1End().setOscWC(repeaterNEData.getOscWC());
        }
        if (repeaterNEMap.containsKey(z1PortLabel)) {
            repeaterNEData = repeaterNEMap.get(z1PortLabel);
            topoLink.getZ1End().setTxRepeater(repeaterNEData.getTxRepeater());
            topoLink.getZ1End().setRxRepeater(repeaterNEData.getRxRepeater());
            topoLink.getZ1End().setOscWC(repeaterNEData.getOscWC());
        }

        if (repeaterNEMap.containsKey(a2PortLabel)) {
            repeaterNEData = repeaterNEMap.get(a2PortLabel);
            topoLink.getA2End().setTxRepeater(repeaterNEData.getTxRepeater());
        }
        if (repeaterNEMap.containsKey(z2PortLabel)) {
            repeaterNEData = repeaterNEMap.get(z2PortLabel);
            topoLink.getZ2End().setRxRepeater(repeaterNEData.getRxRepeater());
        }

        return topoLink;
    }

    /**
     * Reads repeater rows ordered by connect id and port label, which getProcessedRepeaterData
     * needs for its grouping.
     */
    public Map<String, HashMap<String, NPTRepeaterNEData>> getTlProcessedRepeaterData() {
        //getting Repeater Data from NPT Adaptor
        String query = "select CONNECTID,PRTUSERLABEL,DIRECTION,SLTEUSERLABEL from ASSOCIATESLTE_VIEW"
                + " order by connectid,PRTUSERLABEL";

        Map<String, String> input = new HashMap<>();
        List<NPTTLRepeaterData> lstNPTRepeaterNEData = getNamedJdbcTemplate().query(query, input, tlRepeaterDataRowMapper);
        return getProcessedRepeaterData(lstNPTRepeaterNEData);
    }

    @SuppressWarnings("unlikely-arg-type")
	LinkedHashMap<String, HashMap<String, NPTRepeaterNEData>> getProcessedRepeaterData(List<NPTTLRepeaterData> lstNPTRepeaterNEData) {

        String connectIdKey = "";
        String prtUserLabelKey = "";
        String newConnectIdKey = "";
        String newPrtUserLabelKey = "";
        String direction = "";
        String slteUsrLabel = "";
        int cnt = 0;

        NPTRepeaterNEData rNeData = new NPTRepeaterNEData();
        LinkedHashMap<String, HashMap<String, NPTRepeaterNEData>> tLrepeaterDataMap = new LinkedHashMap<String, HashMap<String, NPTRepeaterNEData>>();
        LinkedHashMap<String, NPTRepeaterNEData> prtUserMap = new LinkedHashMap<String, NPTRepeaterNEData>();

        for (NPTTLRepeaterData p : lstNPTRepeaterNEData) {
            cnt++;
            newConnectIdKey = p.getConnectId();
            newPrtUserLabelKey = p.getPrtUserLabel();

            // The first row seeds the current keys so it is not mistaken for a key change.
            if (cnt == 1) {
                connectIdKey = newConnectIdKey;
                prtUserLabelKey = newPrtUserLabelKey;
            }
            direction = p.getDirection();
            slteUsrLabel = p.getSlteUserLabel();

            // Rows must arrive ordered by connect id then port label, as the query sorts them; a
            // key change flushes the finished group before the current row is applied, so unsorted
            // input would split one port across several entries, and a later one would overwrite
            // the earlier.
            if (!connectIdKey.equals(newConnectIdKey)) {
                prtUserMap.put(prtUserLabelKey, rNeData);
                // The same map object is stored before it is replaced, so later puts into the new
                // map do not touch the stored group.
                tLrepeaterDataMap.put(connectIdKey, prtUserMap);
                connectIdKey = newConnectIdKey;
                prtUserLabelKey = newPrtUserLabelKey;
                prtUserMap = new LinkedHashMap<String, NPTRepeaterNEData>();
                rNeData = new NPTRepeaterNEData();
            } else if (!prtUserLabelKey.equals(newPrtUserLabelKey)) {
                prtUserMap.put(prtUserLabelKey, rNeData);
                rNeData = new NPTRepeaterNEData();
                prtUserLabelKey = newPrtUserLabelKey;
            }

            // Direction "1" fills the receive repeater, "2" the transmit one and "0" the OSC
            // value; any other direction is ignored, and a repeated direction for the same port
            // keeps the last label.
            if (direction.equals("1")) {
                rNeData.setRxRepeater(slteUsrLabel);
            } else if (direction.equals("2")) {
                rNeData.setTxRepeater(slteUsrLabel);
            } else if (direction.equals("0")) {
                rNeData.setOscWC(slteUsrLabel);
            }

            // The last row flushes the group under the row's own keys, since no later key change
            // will; an empty list returns an empty map.
            if (cnt == lstNPTRepeaterNEData.size()) {
                prtUserMap.put(newPrtUserLabelKey, rNeData);
                tLrepeaterDataMap.put(newConnectIdKey, prtUserMap);
            }

        }
        return tLrepeaterDataMap;
    }

    public List<NPTXCData> getAllXCs(boolean xcTopSync) {
        String query = "select sncid, userlabel, rate, directionality,snctype,spectrumwidth,guardband,usagelabel,inusencname,xcId, anename, atpname,  znename, ztpname, a2nename, a2tpname, z2nename, z2tpname , frequency, fixedXC, \n"
                + "max(decode(ATTRIBUTETYPE,23,NETWORKVALUE)) zaXcId , \n"
                + "max(decode(PARAMETERNAME,7,PARAMETERVALUE)) waveKeyConfiguration ,\n"
                + "max(decode(PARAMETERNAME,21,PARAMETERVALUE)) zaWaveKeyConfiguration , \n"
                + "max(decode(ATTRIBUTETYPE,8,NETWORKVALUE)) azWaveKey1 ,  \n"
                + "max(decode(ATTRIBUTETYPE,9,NETWORKVALUE)) azWaveKey2 , \n"
                + "max(decode(ATTRIBUTETYPE,10,NETWORKVALUE)) zaWaveKey1 ,\n"
                + "max(decode(ATTRIBUTETYPE,11,NETWORKVALUE)) zaWaveKey2 ,  \n"
                + "max(decode(ATTRIBUTETYPE,35,NETWORKVALUE)) waveKeyingPref , \n"
                + "max(decode(ATTRIBUTETYPE,36,NETWORKVALUE)) zawaveKeyingPref , \n"
                + "max(decode(ATTRIBUTETYPE,39,NETWORKVALUE)) azDupsUnlocked , \n"
                + "max(decode(ATTRIBUTETYPE,40,NETWORKVALUE)) zaDupsUnlocked \n"
                + "from( select distinct snc.sncid,snc.sncname, snc.userlabel,snc.nexcid xcId,upper (lrm.layerratename) rate, snc.directionality,snc.snctype,snc.spectrumwidth,snc.guardband,snc.usagelabel,nc.connectionname inusencname,\n"
                + "srcne.userlabel anename,srctp.tpnativename atpname, sinkne.userlabel znename,sinktp.tpnativename ztpname,srcne2.userlabel a2nename, srctp2.tpnativename a2tpname,sinkne2.userlabel z2nename,\n"
                + "sinktp2.tpnativename z2tpname,sncp.parametername,sncp.parametervalue,snca.attributetype,snca.networkvalue,  \n"
                + "(case when srctp.frequency = 'wxyz' then sinktp.frequency \n"
                + "when srctp.frequency is null then sinktp.frequency \n"
                + "else srctp.frequency \n"
                + "end) frequency, snc.isfixed fixedXC  \n"
                + "from snc left join snccomponent sncc on snc.sncid=sncc.sncid and sncc.shapecomponenttype != 3 and sncc.shapecomponenttype != 4 and sncc.shapecomponenttype in (0,1,5) \n"
                + "left join snccomponent sncc2 on snc.sncid=sncc2.sncid and sncc.snccomponentid != sncc2.snccomponentid and sncc2.shapecomponenttype in (2,6) \n"
                + "and sncc.sncid=sncc2.sncid and sncc2.shapecomponenttype != 3 and sncc2.shapecomponenttype != 4 \n"
                + "left join networkconnection nc on sncc.inuseconnectionid=nc.connectionid  \n"
                + "left join ason_ne srcne on sncc.srcneid=srcne.wdnodehandle \n"
                + "left join ason_ne sinkne on sncc.sinkneid=sinkne.wdmnodehandle  \n"
                + "left join tp srctp on sncc.srctp=srctp.tpid  \n"
                + "left join tp sinktp on sncc.sinktp=sinktp.tpid \n"
                + "left join ason_ne srcne2 on sncc2.srcneid=srcne2.wdmnodehandle  \n"
                + "left join ason_ne sinkne2 on sncc2.sinkneid=sinkne2.wdmnodehandle\n"
                + "left join tp srctp2 on sncc2.srctp=srctp2.tpid \n"
                + "left join tp sinktp2 on sncc2.sinktp=sinktp2.tpid  \n"
                + "left join sncparameters sncp on sncp.sncid =snc.sncid and sncp.parametername in (7,21,23) \n"
                + "left join sncattributes snca on snca.snccid =sncc.snccomponentid and snca.attributetype in (8,9,10,11,35,36,39,40) \n"
                + "join layerratemap lrm on lrm.layerratevalue = snc.layerrate \n"
                + "where snc.sncstate!=0 and snc.snccategory=0) \n"
                + "group by sncid, userlabel,rate,directionality,snctype,spectrumwidth,guardband,usagelabel,inusencname,xcId,anename,atpname,znename,ztpname,a2nename,a2tpname,z2nename,z2tpname,frequency,fixedXC  order by sncid";

        Map<String, String> input = new HashMap<>();
        List<NPTXCData> allXCList = getNamedJdbcTemplate().query(query, input, xcconnRowMapper);
        List<Long> snccIds;
        for (NPTXCData xc : allXCList) {
            snccIds = getSncCompIdfromSncId(xc.getSncid());
            log.debug("xcTopSync before PXC sync : {}",xcTopSync);
            // Photonic XC sync runs only when requested, and only for OCH components that have no
            // photonic XC ids yet.
            if(xcTopSync){
            log.debug("xcTopSync after PXC sync : {}",xcTopSync);	
            for(Long sncCId : snccIds){
            	try {
            	List<Long> pxcIds = getPXCIdfromSncCId(sncCId.toString());
            	if(xc.getRate().equalsIgnoreCase("OCH") && pxcIds.isEmpty()) {
            		log.debug("initializing PXC Sync for SNCCID = {}",sncCId);
            		// Only the first detail row of the component is used; an empty result list
            		// throws here and is caught below, skipping this component.
            		HashMap<String, String> sncCDetList = getXCDetForPXCSync(sncCId).get(0);
            		HashMap<String,String> aEndMap = new HashMap<String,String>();
            		HashMap<String,String> zEndMap = new HashMap<String,String>();
            		if(!sncCDetList.isEmpty()) {
            			aEndMap.put("aPtpName", sncCDetList.get("aptpname"));
            			aEndMap.put("aNeName", sncCDetList.get("anename"));
            			aEndMap.put("aFtpName", "");
            			aEndMap.put("aCtpName", sncCDetList.get("actpname"));
            			aEndMap.put("aNcName", sncCDetList.get("ancname"));
            			log.debug("initializing PXC Sync for aEndMap = {}",aEndMap);
            			
            			zEndMap.put("zPtpName", sncCDetList.get("zptpname"));
            			zEndMap.put("zNeName", sncCDetList.get("znename"));
            			zEndMap.put("zFtpName", "");
            			zEndMap.put("zCtpName", sncCDetList.get("zctpname"));
            			zEndMap.put("zNcName", sncCDetList.get("zncname"));
            			log.debug("initializing PXC Sync for zEndMap = {}",zEndMap);
            		}
            		// If the detail row was empty, the end maps stay empty and parsing "dir" and
            		// "shape" fails; the NumberFormatException is logged and the loop goes on to
            		// the next component.
            		NameAndValueString_T[] additionalInfo = new NameAndValueString_T[0];
                	eqmAdaptor.getPhotonicData(Integer.parseInt(sncCDetList.get("dir")),Integer.parseInt(sncCDetList.get("shape")),aEndMap,zEndMap, additionalInfo);
            	}       			
            	
            	}
            	catch(NumberFormatException e) {
            		log.error("PXC Sync NumberFormatException", e);
            		
            	}
            	catch(Exception e) {
            		log.error("PXC Sync Exception", e);
            		
            	}
            }
            }

            // a single component with several photonic XCs takes both directions from the PXC sequence
            if (snccIds.size() == 1) {
            	List<Long> pxcIds = getPXCIdfromSncCId(snccIds.get(0).toString());
            	if (pxcIds.size() > 1) {
                    List<LinkedHashMap<String, String>> aztopology = getPhotonicXCSeqFromPXCCId(pxcIds,"0");
                    xc.setAzTopology(aztopology);
                    List<LinkedHashMap<String, String>> zatopology = getPhotonicXCSeqFromPXCCId(pxcIds,"1");
                    xc.setZaTopology(zatopology);
                    continue;
            	}
            }

            // Otherwise the first component gives the A-Z topology and a second one, if present,
            // the Z-A topology; further components are not used.
            if (!snccIds.isEmpty()) {
                List<LinkedHashMap<String, String>> aztopology = getPhotonicXCSeqFromSncCId(snccIds.get(0).toString());
                xc.setAzTopology(aztopology);
            }

            if (snccIds.size() > 1) {
                List<LinkedHashMap<String, String>> zatopology = getPhotonicXCSeqFromSncCId(snccIds.get(1).toString());
                xc.setZaTopology(zatopology);
            }
        }

        return allXCList;

    }

    /**
     * Splits the filtered node ids into chunks of chunkSize and concatenates the results. Example:
     * 250 nodes with chunkSize 100 run getXCs on 0-99, 100-199 and 200-249. chunkSize must be
     * positive, or the loop never advances.
     */
    public List<NPTXCData> getXCsChunked(boolean xcTopSync,List<Long> neIdList, int chunkSize) {
        List<NPTXCData> allXCList = new ArrayList<>(); 
        List<Long> nodes = null;
        nodes = getNADFilteredNodeIds(neIdList);
        // No nodes left after filtering means nothing to query, so an empty immutable list is
        // returned.
        if (nodes.isEmpty()) {
        	return Collections.emptyList();
        }

        int size = nodes.size(); 
        if(size > chunkSize){
            log.debug("Need chunking, more NEs than chunkSize={}",chunkSize);
            for (int i = 0; i < size; i=i+chunkSize) {
                allXCList.addAll(getXCs(xcTopSync,nodes.subList(i, i+chunkSize > size ? size : i + chunkSize)));
            }
        } else {
            // The list returned by getXCs is used directly, so the caller receives that same list.
            allXCList = getXCs(xcTopSync,nodes);
        }
        log.debug("Final xcs count: {}",allXCList.size());

        return allXCList;
    }

    /**
     * Loads the XCs whose first component starts on one of the given nodes. The ids go through a
     * temp table that the query joins on, so the insert must happen before the query runs.
     */
    public List<NPTXCData> getXCs(boolean xcTopSync,List<Long> neIdList) {
    	log.debug("@inside getXCs");

        String filterCond = "where snc.sncstate!=0 and snc.snccategory=0) \n"
                + "group by sncid, userlabel,rate,directionality,snctype,spectrumwidth,guardband,usagelabel,inusencname,xcId,anename,atpname,aptpname,znename,ztpname,zptpname,a2nename,a2tpname,a2ptpname, \n"
                + "z2nename,z2tpname,z2ptpname,frequency,fixedXC,\n"
                + "shapecomponenttype1, shapecomponenttype2, sncstate order by sncid";

        // The set drops duplicate ids, so each node is inserted into the temp table once.
        Set<Long> uniqueIdSet= new HashSet<>(neIdList);
    	List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
    	insertIdsIntoTempTable(tempList);
    	
    	// The join must precede the where clause, since filterCond begins with the where and group
    	// by that close the inner select.
    	filterCond = "join TOP_TEMP_NUM ttn on (ttn.id=srcne.wdmnodehandle) \n" + filterCond;

        String query = "select sncid, userlabel, rate, directionality,snctype,spectrumwidth,guardband,usagelabel,inusencname,xcId, anename, atpname, aptpname, znename, ztpname, zptpname, a2nename, a2tpname, a2ptpname,\n"
                + "z2nename, z2tpname , z2ptpname, frequency, fixedXC,\n"
                + "max(decode(ATTRIBUTETYPE,23,NETWORKVALUE)) zaXcId , \n"
                + "max(decode(PARAMETERNAME,7,PARAMETERVALUE)) waveKeyConfiguration ,\n"
                + "max(decode(PARAMETERNAME,21,PARAMETERVALUE)) zaWaveKeyConfiguration , \n"
                + "max(decode(ATTRIBUTETYPE,8,NETWORKVALUE)) azWaveKey1 ,  \n"
                + "max(decode(ATTRIBUTETYPE,9,NETWORKVALUE)) azWaveKey2 , \n"
                + "max(decode(ATTRIBUTETYPE,10,NETWORKVALUE)) zaWaveKey1 ,\n"
                + "max(decode(ATTRIBUTETYPE,11,NETWORKVALUE)) zaWaveKey2 ,  \n"
                + "max(decode(ATTRIBUTETYPE,35,NETWORKVALUE)) waveKeyingPref , \n"
                + "max(decode(ATTRIBUTETYPE,36,NETWORKVALUE)) zawaveKeyingPref , \n"
                + "max(decode(ATTRIBUTETYPE,39,NETWORKVALUE)) azDupsUnlocked , \n"
                + "max(decode(ATTRIBUTETYPE,40,NETWORKVALUE)) zaDupsUnlocked , \n" 
                + "shapecomponenttype1, \n" 
                + "shapecomponenttype2, \n" 
                + "decode(sncstate,0,'LOCAL',1,'PENDING',2,'PARTIAL',3,'ACTIVE',4,'NMLUSED',sncstate) sncstate \n" 
                + "from( select distinct snc.sncid,snc.sncname, snc.userlabel,snc.nexcid xcId,snc.layerrate rate, snc.directionality,snc.snctype,snc.spectrumwidth,snc.guardband,snc.usagelabel,nc.connectionname inusencname,\n"
                + "srcne.userlabel anename,srctp.tpnativename atpname, srcptp.tpnativename aptpname, sinkne.userlabel znename,sinktp.tpnativename ztpname, sinkptp.tpnativename zptpname, \n"
                + "srcne2.userlabel a2nename, srctp2.tpnativename a2tpname, srcptp2.tpnativename a2ptpname, sinkne2.userlabel z2nename,\n"
                + "sinktp2.tpnativename z2tpname, sinkptp2.tpnativename z2ptpname, sncp.parametername,sncp.parametervalue,snca.attributetype,snca.networkvalue,  \n"
                + "(case when srctp.frequency = 'WXYZ' then sinktp.frequency \n"
                + "when srctp.frequency is null then sinktp.frequency \n"
                + "else srctp.frequency \n"
                + "end) frequency, snc.isfixed fixedXC, sncc.shapecomponenttype shapecomponenttype1, sncc2.shapecomponenttype shapecomponenttype2, snc.sncstate \n" 
                + "from snc left join snccomponent sncc on snc.sncid=sncc.sncid and sncc.shapecomponenttype != 3 and sncc.shapecomponenttype != 4 and sncc.shapecomponenttype in (0,1,5) \n"
                + "left join snccomponent sncc2 on snc.sncid=sncc2.sncid and sncc.snccomponentid != sncc2.snccomponentid and sncc2.shapecomponenttype in (2,6) \n"
                + "and sncc.sncid=sncc2.sncid and sncc2.shapecomponenttype != 3 and sncc2.shapecomponenttype != 4 \n"
                + "left join base_networkconnection nc on sncc.inuseconnectionid=nc.connectionid  \n"
                + "left join ason_ne srcne on sncc.srcneid=srcne.wdmnodehandle \n"
                + "left join ason_ne sinkne on sncc.sinkneid=sinkne.wdmnodehandle  \n"
                + "left join tp srctp on sncc.srctp=srctp.tpid  \n"
                + "left join tp srcptp on srctp.ptpid=srcptp.tpid  \n"
                + "left join tp sinktp on sncc.sinktp=sinktp.tpid \n"
                + "left join tp sinkptp on sinktp.ptpid=sinkptp.tpid \n"
                + "left join ason_ne srcne2 on sncc2.srcneid=srcne2.wdmnodehandle  \n"
                + "left join ason_ne sinkne2 on sncc2.sinkneid=sinkne2.wdmnodehandle\n"
                + "left join tp srctp2 on sncc2.srctp=srctp2.tpid \n"
                + "left join tp srcptp2 on srctp2.ptpid=srcptp2.tpid \n"
                + "left join tp sinktp2 on sncc2.sinktp=sinktp2.tpid  \n"
                + "left join tp sinkptp2 on sinktp2.ptpid=sinkptp2.tpid \n"
                + "left join sncparameters sncp on sncp.sncid =snc.sncid \n"
                + "left join sncattributes snca on snca.snccid =sncc.snccomponentid \n"
                + filterCond;


        log.debug("crossconnections query : {}",query);
        Map<String, String> input = new HashMap<>();
        List<NPTXCData> allXCList = getNamedJdbcTemplate().query(query, input, xcconnRowMapper);
        log.debug("No Of XCs  : {}",allXCList.size());

        
        // Clean up the temp table once done.

        if(neIdList != null && !neIdList.isEmpty() ) 
        {
        	cleanupIdsFromTempTable();
        }

        // The topology is filled in after the temp table is cleared, so the topology lookups must
        // not rely on those ids.
        populateXcTopology(xcTopSync,allXCList);

        log.debug("@inside getXCs End");

        return allXCList;

    }

}
