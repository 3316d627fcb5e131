package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;

import com.belvevan.oms1350.wdm.appserver.adaptor.eqm.OtnEqmAdaptor;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.npt.NPTPhysicalPorts;
import com.belvevan.oms1350.wdm.common.model.npt.NPTXCData;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.ResultSetExtractor;

/**
 * Reads OTN inventory for NPT export through named JDBC queries: XC route topology, SNC component
 * details and physical ports, with large NE sets split into TP-count based chunks.
 */
public class OtnNptInventoryJdbcDaoImpl extends AbstractJdbcDao{

	private static Logger log = LoggerFactory.getLogger(OtnNptInventoryJdbcDaoImpl.class);
	@Autowired
	OtnEqmAdaptor eqmAdaptor;
	OmsAppSystemParameters systemParams;

	/**
	 * Floor for the JDBC template's max rows in getPTPs; raised there to the live PTP count when
	 * that count is larger.
	 */
	private int maxRows = 300000;
	
	/**
	 * One row of the per-NE TP count query: an NE id and how many TPs it owns, used to size the
	 * chunks.
	 */
	class NeIdsChunk{
		Long neId;
		Long tpCount;
		
		public Long getNeId() {
			return neId;
		}
		public void setNeId(Long neId) {
			this.neId = neId;
		}
		public Long getTpCount() {
			return tpCount;
		}
		public void setTpCount(Long tpCount) {
			this.tpCount = tpCount;
		}
	}

	/**
	 * Row holder for TOP_TEMP_NUM; getPTPs joins on it to limit the port query to the requested NE
	 * ids.
	 */
	class Top_Temp_Num {
		long id;
		Top_Temp_Num(long connId) {
			this.id = connId;
		}
		public long getId() {
			return id;
		}
		public void setId(long connId) {
			this.id = connId;
		}
	}
	/**
	 * Fills the AZ and ZA topology of each XC from route data loaded in bulk up front, so the loop
	 * issues no per-XC route queries. Every sncid must parse as a long, or a NumberFormatException
	 * ends the whole call.
	 */
	private void populateXcTopology(boolean xcTopSync, List<NPTXCData> allXCList) {
		List<String>  sncIdsStr = allXCList.stream().map(NPTXCData::getSncid).collect(Collectors.toList());
		List<Long> sncIds = sncIdsStr.stream().map(Long::parseLong).collect(Collectors.toList());
		
		// Load all SNC components, PXC ids and route sequences in bulk before iterating the XCs
		Map<String, List<Long>> allSncCompIds = getAllSncCompIds(sncIds);
		Map<String, List<Long>> allpxcIds = getAllPxcIdsFromSncCompId(allSncCompIds);
		int pxcMaxRowCount = getPxcMaxRowCount();
		Map<Long, Map<String, List<LinkedHashMap<String, String>>>> allPhotonicXCSeqsPxc =getAllPhotonicXCSeqFromPXCCId(allpxcIds,pxcMaxRowCount);
		Map<Long, List<LinkedHashMap<String, String>>> allPhotonicXCSeqsSnccId = getAllPhotonicXCSeqsFromSncCompId(allSncCompIds, pxcMaxRowCount);
		
		for(NPTXCData xc : allXCList) {
			// Every XC's sncid is assumed to be a key here; a missing entry gives null, and the
			// size checks below then throw.
			List<Long> snccIds = allSncCompIds.get(xc.getSncid());
			
			log.debug("xcTopSync before PXC sync : {}", xcTopSync);
			// For OCH XCs whose component has a PXC list that is present but empty, asks the EQM
			// adaptor for photonic data. A failure is logged for that component only, and the loop
			// goes on.
			if(xcTopSync) {
				log.debug("xcTopSync after PXC sync : {}", xcTopSync);
				for(Long sncCId: snccIds) {
					try {
						List<Long> pxcIds = allpxcIds.get(sncCId.toString());
						if (xc.getRate().equalsIgnoreCase("OCH") && pxcIds != null && pxcIds.isEmpty()) {
							log.debug("initializing PXC Sync for SNCCID = {}", sncCId);
							// Takes only the first detail row. If the query returns nothing,
							// get(0) throws and the catch below logs it.
							HashMap<String,String> sncCDetList = getXCDetForPXCSync(sncCId).get(0);
							HashMap<String,String> aEndMap = new HashMap<>();
							HashMap<String,String> zEndMap = new HashMap<>();
							// With no detail columns the end maps stay empty, and parsing "dir"
							// and "shape" then fails and is logged as a NumberFormatException.
							if (!sncCDetList.isEmpty()) {
								aEndMap.put("aPtpName", sncCDetList.get("aptpname"));
								aEndMap.put("aNeName", sncCDetList.get("anename"));
								aEndMap.put("aFtpName", "");
								aEndMap.put("aCtpName", sncCDetList.get("actpname"));
								aEndMap.put("aNcName", sncCDetList.get("ancname"));
								log.debug("initializing PXC Sync for aEndMap = {}", aEndMap);
								zEndMap.put("zPtpName", sncCDetList.get("zptpname"));
								zEndMap.put("zNeName", sncCDetList.get("znename"));
								zEndMap.put("zFtpName", "");
								zEndMap.put("zCtpName", sncCDetList.get("zctpname"));
								zEndMap.put("zNcName", sncCDetList.get("zncname"));
								log.debug("initializing PXC Sync for zEndMap = {}", zEndMap);
							}
							NameAndValueString_T[] additionalInfo = new NameAndValueString_T[0];
							eqmAdaptor.getPhotonicData(Integer.parseInt(sncCDetList.get("dir")),
									Integer.parseInt(sncCDetList.get("shape")), aEndMap, zEndMap, additionalInfo);
						}
					} catch (NumberFormatException e) {
						log.error("PXC Sync NumberFormatException", e);
					} catch (Exception e) {
						log.error("PXC Sync Exception", e);
					}
				}
			}
            
			// A single SNC component spread over several PXCs: the direction "0" routes of all its
			// PXCs make the AZ topology and the "1" routes make the ZA topology, in PXC list
			// order. The continue skips the per-component fallback below.
			if (snccIds.size() == 1) {
				log.debug("@inside snccIds.size() == 1");
				List<Long> pxcIds = allpxcIds.get(snccIds.get(0).toString());
				if(pxcIds != null && pxcIds.size() > 1) {
					List<LinkedHashMap<String, String>> aztopology = new ArrayList<>();
					List<LinkedHashMap<String, String>> zatopology = new ArrayList<>();
					for(Long pxcId : pxcIds) {
						if(allPhotonicXCSeqsPxc.get(pxcId)!=null && allPhotonicXCSeqsPxc.get(pxcId).get("0")!=null)
							aztopology.addAll(allPhotonicXCSeqsPxc.get(pxcId).get("0"));
						if(allPhotonicXCSeqsPxc.get(pxcId)!=null && allPhotonicXCSeqsPxc.get(pxcId).get("1")!=null)
							zatopology.addAll(allPhotonicXCSeqsPxc.get(pxcId).get("1"));
					}
					xc.setAzTopology(aztopology);
					xc.setZaTopology(zatopology);
					continue;
				}
			}
			// Fallback: the first component id, in ascending order, supplies the AZ route and the
			// second supplies the ZA route. Without route data the topology is set to an empty
			// list, not null.
			if(! snccIds.isEmpty()) {
				log.debug("@inside snccIds.isEmpty()");
				List<LinkedHashMap<String, String>> aztopology = new ArrayList<>();
					if(allPhotonicXCSeqsSnccId.get(snccIds.get(0))!=null)
						aztopology=allPhotonicXCSeqsSnccId.get(snccIds.get(0));
				xc.setAzTopology(aztopology);
			}
			if (snccIds.size() > 1) {
				log.debug("@inside snccIds.size() > 1");
				List<LinkedHashMap<String, String>> zatopology = new  ArrayList<>();
					if(allPhotonicXCSeqsSnccId.get(snccIds.get(1))!=null)
						zatopology=allPhotonicXCSeqsSnccId.get(snccIds.get(1));
				xc.setZaTopology(zatopology);
			}
		}
	}


	/**
	 * Route ports of all PXCs under one SNC component, ordered by route sequence number; the
	 * distinct collapses repeated port and sequence pairs.
	 */
	public List<LinkedHashMap<String,String>> getPhotonicXCSeqFromSncCId(String snccid) {
		String query =  "select distinct tp.tpnativename portname,pxcr.rteseqnum ordr from photonicxc pxc \n" +
				"join photonicxcroute pxcr on pxcr.pxcid = pxc.pxcid and pxc.snccid = :snccid \n" +
				"left join tp on pxcr.ptpid=tp.tpid order by rteseqnum";
		Map<String,String> input = new HashMap<>();
		input.put("snccid", snccid);
		return getNamedJdbcTemplate().query(query,input,photonicxcmapper);
	}


	public List<Long> getSncCompIdfromSncId(String sncid) {
		String query =  "select snccomponentid from snccomponent where sncid= :sncid order by snccomponentid asc";
		Map<String,String> input = new HashMap<>();
		input.put("sncid", sncid);
		return getNamedJdbcTemplate().queryForList(query,input,Long.class);
	}

	public List<Long> getPXCIdfromSncCId(String snccid) {
		String query = "select pxcid from photonicxc where snccid = :snccid";
		Map<String,String> input = new HashMap<>();
		input.put("snccid", snccid);
		return getNamedJdbcTemplate().queryForList(query,input,Long.class);
	}

	/**
	 * Needs at least two PXC ids and reads only the first two; extra ids are ignored, and fewer
	 * than two throws IndexOutOfBoundsException.
	 */
	public List<LinkedHashMap<String, String>> getPhotonicXCSeqFromPXCCId(List<Long> pxcids, String direction) {
		String query = "select distinct tp.tpnativename portname, rteseqnum ordr from photonicxcroute left join tp on (photonicxcroute.ptpid =tp.tpid) " +
				" \nwhere pxcid in ( :pxcid1 , :pxcid2 ) and directionality = :direction order by rteseqnum ";
		Map<String,String> input = new HashMap<>();
		input.put("pxcid1", pxcids.get(0).toString());
		input.put("pxcid2", pxcids.get(1).toString());
		input.put("direction", direction);
		return getNamedJdbcTemplate().query(query,input,photonicxcmapper);
	}


	/**
	 * Both ends of one SNC component: NE labels, CTP interface names, parent PTP names and NC
	 * names, plus the shape and direction used for PXC sync. Inner joins mean a component with an
	 * unresolved TP or NE returns no row.
	 */
	public List<HashMap<String, String>> getXCDetForPXCSync(Long snccid) {
		String query = "select distinct sncc.shapecomponenttype shape,sncc.directionality dir,ane.userlabel anename,zne.userlabel znename,atp.interfacename actpname, " + 
				" \nztp.interfacename zctpname,aptp.tpnativename aptpname, zptp.tpnativename zptpname ,ame.ncname ancname ,zme.ncname zncname " + 
				" \nfrom snccomponent sncc  " + 
				" \njoin tp atp on (atp.tpid=sncc.srctp and sncc.snccomponentid= :snccid) " + 
				" \njoin tp ztp on (ztp.tpid=sncc.sinktp) " + 
				" \njoin tp aptp on (atp.ptpid=aptp.tpid) " + 
				" \njoin tp zptp on (ztp.ptpid=zptp.tpid) " + 
				" \njoin ason_ne ane on(ane.wdmnodehandle=atp.neid) " + 
				" \njoin ason_ne zne on(zne.wdmnodehandle=ztp.neid) " + 
				" \nleft join managedentities ame on (ame.handle= ane.handle) " + 
				" \nleft join managedentities zme on (zme.handle= zne.handle)";
		Map<String,String> input = new HashMap<>();
		input.put("snccid", snccid.toString());
		return getNamedJdbcTemplate().query(query,input,xcDetSyncmapper);
	}

	/**
	 * A non-null NE list is queried in one pass with no chunking. Null means all NEs, which are
	 * grouped by TP count so that each getPTPs call stays near the configured limit.
	 */
	public List<NPTPhysicalPorts> getPTPsChunked(List<Long> neIdList, int chunkSize) throws Exception { //neList is considered as NULL for ALL Devices
		log.debug("Inside  : getPTPsChunked method  ");
		List<NPTPhysicalPorts> allPTPList = new ArrayList<>();
		if(neIdList != null){
			return getPTPs(neIdList);
		}

		// Orders NEs by TP count, largest first, so the biggest NEs land early in the chunks.
		String query = "select tp.neid neid, count(tp.tpid) tpids from tp \n"+
				" join snml.ne_view nav on ( nav.wdmnodehandle  = tp.neid ) \n"+
				" where tp.tptype != 1 \n"+
				" group by tp.neid order by tpids desc";

		log.debug("getPTPsChunked : query - {} ",query);

		List<List<Long>> chuckedNeList = null;
		try {
			List<NeIdsChunk> testList = getNamedJdbcTemplate().query(query, new HashMap(), neIdsChunkRowMapper);
			chuckedNeList = getTheChunkedNeList(testList,"PTPFlow");
		}catch(Exception e) {
			log.error("Exception while getting the chuncked NE list",e);
			throw new Exception("Exception while getting the chuncked NE list");
		}

		log.debug("getPTPsChunked : chuckedNeList {}",chuckedNeList);
		Long start = System.currentTimeMillis();
		// An empty result still gives one empty chunk, and getPTPs treats an empty list as a
		// filter that matches no NE.
		for(List<Long> neList : chuckedNeList){
			allPTPList.addAll(getPTPs(neList));
		}

		log.debug("Total Elapsed time taken to execute the getPTPs : {}",( System.currentTimeMillis() -start));
		log.debug("allPTPList size : {}",allPTPList.size());
		return allPTPList;
	}

	// Groups NE ids so that each group holds about "chunk" TPs; an NE above the limit is added to the current group
	private List<List<Long>> getTheChunkedNeList(List<NeIdsChunk> neIdsChunkList,String chunkFlow){
		Long chunk = null;
		if (chunkFlow.equals("PTPFlow")) {
		chunk = systemParams.getPropertyAsLong("NDF_PTP_CHUNK_NE_LIMIT", 250000L);
		} else if (chunkFlow.equals("FTPFlow")) {
			chunk = systemParams.getPropertyAsLong("NDF_FTP_CHUNK_NE_LIMIT", 100000L);
		} else if (chunkFlow.equals("CTPFlow")) {
			chunk = systemParams.getPropertyAsLong("NDF_PTP_CHUNK_NE_LIMIT", 250000L);
		} 
		Long sum = 0L;
		
		List<List<Long>> chunkedNeList = new ArrayList<>();
		List<Long> subList = new ArrayList<>();
		if(neIdsChunkList == null){
			return chunkedNeList;
		}
        log.debug("getTheChunkedNeList : chunk size = {}", chunk);
		for(NeIdsChunk test : neIdsChunkList){
			Long neId = test.getNeId();
			Long tpCount = test.getTpCount();
			if(tpCount > chunk){
				subList.add(neId);
				continue;
			}
			if(sum < chunk){
				sum = sum + tpCount;
				subList.add(neId);
			}else{
				chunkedNeList.add(subList);
				sum=0L;
				subList = new ArrayList<>();
				sum = sum + tpCount;
				subList.add(neId);
			}
		}
		chunkedNeList.add(subList);
		return chunkedNeList;
	}

	
	public List<NPTPhysicalPorts> getPTPs(List<Long> neIdList) throws Exception {
		
		String   filterCond = " group by nename,neId, cardname,PortName,PortRate,tpdirection,\n otsigIdentifier, cdPreComp, tpid ";
		// Duplicate ids are removed before they go into the temp table. A non-null list swaps the
		// group-by clause for the temp table join.
		if(neIdList != null){
			Set<Long> uniqueIdSet = new HashSet<>(neIdList);
			List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
			insertIdsIntoTempTable(tempList);
			filterCond = " join TOP_TEMP_NUM TTN on (TTN.id= NEID)";
		}
		log.debug("getPTPs Entered : filterCond : {}",filterCond);
		
		String  query = "select DISTINCT nename,neId, cardname,PortName,PortRate, \r\n" + 
				"otsigIdentifier, tpid, tpdirection, ctpfecType, otsigftptpid\t\t\r\n" + 
				"from (select node.name nename ,node.handle neId, tp.tpcardname cardname,tp.tpnativename portname, upper(lrm.layerratename) portrate , \r\n" + 
				"ctp.fecType ctpfecType, tp.tpdirection, \r\n" + 
				"tp.otsigid otsigIdentifier, tp.tpid tpid, otsigftp.tpid otsigftptpid \r\n" + 
				"from tp \r\n" + 
				"join node_nad_view node on tp.neid = node.handle and tp.tptype=0 and tp.tpstate = 1 \r\n" + 
				"join layerratemap lrm on lrm.layerratevalue = tp.tpprimaryrate  \r\n" + 
				"left join (select tp1.ptpid, tpp.networkparametervalue fecType from tpparameters tpp \r\n" + 
				"join tp tp1 on tp1.tpid=tpp.tpid and parametername= 421 and tp1.tptype = 1 \r\n" + 
				"join tp ptp on tp1.ptpid=ptp.tpid) ctp on ctp.ptpid = tp.tpid \r\n" + 
				"left join tp otsigftp on otsigftp.neid = tp.neid and otsigftp.tpprimaryrate=100 and otsigftp.slotinfo = tp.slotinfo and otsigftp.tptype =2 and otsigftp.tpstate != 0 \r\n" +
				"and otsigftp.portdesignator=cast(tp.otsigid as VARCHAR(10))) "+filterCond ;

		// Counts active PTPs of the listed models across the whole network, not just the requested
		// NEs. It is used only to raise the row cap.
		String rowCountQuery = "select count (*)  from tp  " + 
				" \n join node_nad_view node on tp.neid = node.handle and tp.tptype=0 and tp.tpstate = 1 " + 
				" \n and node.model in ('1830PSD','1830PSI_2T','1830PSI_M','1830PSS_4','1830PSS_32','1830PSS','1830PSS_1_AHP','1830PSS_1_MD4H','1830PSS_1_GBEH','1830PSS_1_MSAH', 'NetconfNE') ";
		Map<String,String> input1 = new HashMap<>();
		
		List<Long> rowCount = getNamedJdbcTemplate().queryForList(rowCountQuery, input1, Long.class);
		long ptpCount = rowCount.get(0);
		log.debug("ptpCount in in bench : {}", ptpCount);
		log.debug("maxRows in otnjdbc : {}", maxRows);
		// Changes the shared template's row cap for every later query that uses it, not only for
		// this one. The cast to int assumes the count fits in an int.
		getJdbcTemplate().setMaxRows(maxRows);
		log.debug("maxRows before setting in otnjdbctemplete : {}", getJdbcTemplate().getMaxRows());
		
		if (ptpCount > maxRows) {
			log.debug("maxRows in otnjdbctemplete resetting to ptpcount : : {}", ptpCount);
			getJdbcTemplate().setMaxRows((int) ptpCount);
		}
		log.debug("maxRows after setting in otnjdbctemplete : {}", getJdbcTemplate().getMaxRows());
		
		log.debug("chunked query running : {}", query);
				
		final Map<String,String>  otsigFtpTpidMap = new HashMap<>();
		
		Map<String, NPTPhysicalPorts> allPTPMap = getNamedJdbcTemplate().query(query, new ResultSetExtractor<Map<String, NPTPhysicalPorts>>() {
				@Override
				public Map<String, NPTPhysicalPorts> extractData(ResultSet rs) throws SQLException, DataAccessException {
					Map<String, NPTPhysicalPorts> allPtpMap = new HashMap<>();
					while (rs.next()) {
					NPTPhysicalPorts phyPorts = new NPTPhysicalPorts();
					String tpId = null;
					try {
						
						tpId = rs.getString("tpid");

						// For repeated TP rows keep the lower of the CTP FEC types
						if (allPtpMap.containsKey(tpId)) {
							String ctpfecType = rs.getString("ctpfecType");
							NPTPhysicalPorts ctpfecTypePhyPort = allPtpMap.get(tpId);
							String existingCtpfecType = ctpfecTypePhyPort.getFectype();
							if (ctpfecType != null && existingCtpfecType != null) {
								phyPorts.setFectype(
										existingCtpfecType.compareTo(ctpfecType) > 0 ? ctpfecType : existingCtpfecType);
							} else if (ctpfecType != null) {
								phyPorts.setFectype(ctpfecType);
							} else if (existingCtpfecType != null) {
								phyPorts.setFectype(existingCtpfecType);
							}
						} else {
							phyPorts.setFectype(rs.getString("ctpfecType"));
						}
						
						String tpDirection = rs.getString("tpdirection");
						// Codes 0 to 3 map to direction names here, but the raw tpdirection is set
						// again below and overwrites this mapping.
						if (tpDirection != null) {
							if (tpDirection.equals("0")) {
								phyPorts.setPortDirection("NA");
							} else if (tpDirection.equals("1")) {
								phyPorts.setPortDirection("Bidirectional");
							} else if (tpDirection.equals("2")) {
								phyPorts.setPortDirection("Source");
							} else if (tpDirection.equals("3")) {
								phyPorts.setPortDirection("Sink");
							} else {
								phyPorts.setPortDirection("NA");
							}
						}
						phyPorts.setNeName(rs.getString("nename"));
						phyPorts.setNeId(rs.getString("neId"));
						phyPorts.setCardName(rs.getString("cardName"));

						phyPorts.setPortName(rs.getString("PortName"));
						phyPorts.setPortRate(rs.getString("PortRate"));
						phyPorts.setOtsigIdentifier(rs.getString("otsigIdentifier"));
						phyPorts.setObjectIdentifier(rs.getString("tpid"));
						phyPorts.setPortDirection(rs.getString("tpdirection"));
						
						if(rs.getString("tpid")!=null)
						otsigFtpTpidMap.put(rs.getString("tpid"), rs.getString("otsigftptpid"));

					} catch (Exception e) {
						log.error("Exception caught mapping physPorts", e);
					}
					// Runs even when mapping failed, so a failing row is stored under a null or
					// partly filled key.
					allPtpMap.put(tpId, phyPorts);
				}
				return allPtpMap;

			}

		});

		List<NPTPhysicalPorts> allPTPList = new ArrayList<>((allPTPMap != null && !allPTPMap.isEmpty()) ? allPTPMap.values() : new ArrayList<NPTPhysicalPorts>());
		// The temp table is cleared and TP parameters are loaded only for a non-empty NE list. A
		// null list skips both steps.
		if(neIdList != null && !neIdList.isEmpty())
		{
			cleanupIdsFromTempTable();
			getAllTpParameters(allPTPList, otsigFtpTpidMap);
		}
		log.debug("no of ptps : {}",allPTPList.size());
		return allPTPList;
	}

}
