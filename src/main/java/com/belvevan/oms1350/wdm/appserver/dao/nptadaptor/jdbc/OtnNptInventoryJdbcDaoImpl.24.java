package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.npt.CapacityObject;
import com.belvevan.oms1350.wdm.common.model.npt.NPTFtp;
import com.nokia.nfmt.npt.model.WdmConnectionCurrentRouteInfo;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ConfigurationState;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ConnecTechnology;
import com.nokia.oms1350.otn.ason.nml.entities.enums.RoutingSt;
import com.nokia.oms1350.otn.ason.nml.entities.enums.TrailUsage;
import com.nokia.oms1350.otn.ason.nml.entities.enums.TransportNtwType;
import com.nokia.oms1350.otn.ason.nml.entities.enums.TunnelType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtnNptInventoryJdbcDaoImpl extends AbstractJdbcDao {

	
	private static Logger log = LoggerFactory.getLogger(OtnNptInventoryJdbcDaoImpl.class);

	/**
	 * Row cap used while the route queries run. The template's own limit is put back afterwards.
	 */
	private int maxRows = 300000;

	
	/**
	 * One row of the NE/FTP-count query: the NE id and how many type-2 TPs it has.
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
	 * Holds a single connection id to be written into TOP_TEMP_NUM.
	 */
	class Top_Temp_Num{
		long id;

		Top_Temp_Num(long connId){
			id=connId;
		}
		
		public long getId() {
			return id;
		}
		
		public void setId(long connId) {
			id = connId;
		}
	}
	
	
    /**
     * Runs the capacity query over the ids currently in TOP_TEMP_NUM, so the temp table must be
     * filled first. A null serverRate adds no filter and returns every matching server.
     */
    public List<CapacityObject> getCapacityOfThenetwork(String serverRate) {
    	String filterCondition = "";
    	Map<String, Object> params = new HashMap<>();
		if (serverRate != null) {
			// Commas become regex alternation and the text is uppercased to match
			// upper(effectiverate). For example "odu4,otsigtunnel" becomes "ODU4|OTSIGTUNNEL".
			serverRate = serverRate.replace(",", "|").toUpperCase();
			log.debug("serverRate: {} ", serverRate);
			params.put("serverRate", serverRate);
			// ODU4 is tested before OTSIGTUNNEL, so a filter naming both takes this branch. That
			// branch drops rows whose virtual server rate is OTSIGTUNNEL.
			if (serverRate.contains("ODU4")) {
				filterCondition = " where (regexp_like(upper(nc.effectiverate),:serverRate"
						+ ") AND (ncServer.effectiverate is null OR NOT regexp_like(upper(ncServer.effectiverate),'OTSIGTUNNEL')))";
			} else if (serverRate.contains("OTSIGTUNNEL")) {
				// For tunnels, a row also matches when its virtual server connection carries the
				// rate.
				filterCondition = " where (regexp_like(upper(nc.effectiverate),:serverRate"
						+ ") OR regexp_like(upper(ncServer.effectiverate),:serverRate))";
			} else {
				filterCondition = " where regexp_like(upper(nc.effectiverate),:serverRate)";
			}
		}
		// The ids to evaluate are read from TOP_TEMP_NUM, filled by the caller
		String query = 
        		"with preflist as ( "
        		+ "\nselect 'odu0' as layer, 1 as preference from dual UNION \n select 'odu5g',2 from dual UNION \n select 'odu2',3 from dual UNION \n select 'odu2e',4 from dual UNION \n select 'odu3',5 from dual UNION \n select 'odu3e2',6 from dual UNION \n select 'odutc',7 from dual UNION \n select 'odu4',8 from dual  \n), "
        		+ "\npreflist_payLoadType22 as ( "
        		+ "\nselect 'odu0' as layer, 2 as preference from dual UNION \n select 'odu5g',1 from dual UNION \n select 'odu2',3 from dual UNION \n select 'odu2e',4 from dual UNION \n select 'odu3',5 from dual UNION \n select 'odu3e2',6 from dual UNION \n select 'odutc',7 from dual UNION \n select 'odu4',8 from dual  \n), "
        		+ "\nserverlcs as ( "
        		+ "\nselect l.serverid, 'S' type, l.lcrate, "
        		+ "\n(case when m.layerratename like 'oduc%' then 'otuc' \n when m.layerratename like 'oduc1%' then 'otuc1' \n when m.layerratename like 'oduc2%' then 'otuc2' \n when m.layerratename like 'oduc3%' then 'otuc3' \n when m.layerratename like 'oduc4%' then 'otuc4' \n when m.layerratename like 'oduc5%' then 'otuc5' \n when m.layerratename like 'oduc6%' then 'otuc6' \n when m.layerratename like 'oduc7%' then 'otuc7' \n when m.layerratename like 'oduc8%' then 'otuc8' \n when m.layerratename like 'odutc1%' then 'otutc1' \n when m.layerratename like 'odutc4%' then 'otutc4' \n when m.layerratename like 'odutc8%' then 'otutc8' \n else 'otu4' end ) otutype "
        		+ "\n from \n lcavailsum l \n join layerratemap m on ( l.lcrate = m.layerratevalue) \n UNION "
        		+ "\n select l.serverid,'VS' type,vsl.lcrate, \n 'na' otutype "
        		+ "\n from \n lcavailsum l "
        		+ "\n inner join virtualserverassoc vs on (l.serverid=vs.serverconnectionid) "
        		+ "\n inner join lcavailsum vsl on (vs.associatedconnectionid=vsl.serverid) "
        		+ "\n ), "
        		+ "\n lcresult as ( "
        		+ "\n select l.serverid,l.type, "
        		+ "\n min(\n case when nc.payloadtype =22 then nvl(p1.preference, 10)"
        		+ "\n else nvl(p.preference, 10) end"
        		+ "\n) minpref, "
        		+ "\n min(\n case when nc.payloadtype =22 then nvl(p1.preference ||  p1.layer, m.layerratename)"
        		+ "\n else nvl(p.preference ||  p.layer, m.layerratename) end"
        		+ "\n) minlayer, \n l.otutype otutype "
        		+ "\n from \n serverlcs l "
        		+ "\n inner join TOP_TEMP_NUM ttn on (ttn.id = l.serverid) "
        		+ "\n inner join layerratemap m on (l.lcrate=m.layerratevalue) "
        		+ "\n left join Networkconnection  nc on (ttn.id = nc.connectionid) and  nc.payloadtype =22 "
        		+ "\n left join preflist p on (m.layerratename=p.layer) "
        		+ "\n left join preflist_payLoadType22 p1 on (m.layerratename=p1.layer) "
        		+ "\n group by l.serverid,l.type,l.otutype \n having min(nvl(p.preference, 10))>0 "
        		+ "\n ), "
        		+ "\n capacityDescription as ( "
        		+ "\n select 'ODU0' as layername,'1.25' as capacityrate from dual UNION "
        		+ "\n select 'ODU1','2.5' from dual UNION "
        		+ "\n select 'ODU2','10' from dual UNION "
        		+ "\n select 'ODU2E','10' from dual UNION \n select 'ODU3','40' from dual UNION "
        		+ "\n select 'ODU4','100' from dual  UNION "
        		+ "\n select 'ODUC1','100' from dual UNION "
        		+ "\n select 'ODUC2','200' from dual UNION "
        		+ "\n select 'ODUC3','300' from dual UNION "
        		+ "\n select 'ODUC4','400' from dual UNION "
        		+ "\n select 'ODUC5','500' from dual UNION "
        		+ "\n select 'ODUC6','600' from dual UNION "
        		+ "\n select 'ODUC7','700' from dual UNION "
        		+ "\n select 'ODUC8','800' from dual UNION "
        		+ "\n select 'ODUTC1','100' from dual UNION "
        		+ "\n select 'ODUTC4','400' from dual UNION "
        		+ "\n select 'ODUTC8','800' from dual  "
        		+ "\n ) "
        		+ "\n select DISTINCT \n (case when r.serverid = v.associatedconnectionid then v.serverconnectionid "
        		+ "\n else r.serverid end ) serverid, "
        		+ "\n (case when r.serverid = v.associatedconnectionid then  ncServer.connectionname "
        		+ "\n else  nc.connectionname end ) serverUserLabel, "
        		+ "\n (nvl(lmp.payloadrate,cd.capacityrate)*nvl(cv.noofcarrier,1)) serverBitRateCapacity, "
        		+ "\n lc.lcrate lcRate, "
        		+ "\n m.layerratename layerrateName, \n lc.numavailable available, "
        		+ "\n lc.endunit totalNum, "
        		+ "\n (lc.endunit-lc.numavailable) used, "
        		+ "\n v.serverlcunit OTUPosition "
        		+ "\n from networkconnection nc \n join lcavailsum lc on lc.serverid=nc.connectionid and lc.lcrate <> 111  "
        		+ "\n join lcresult r on r.serverid=lc.serverid "
        		+ "\n join layerratemap m on m.layerratename=substr(minlayer,INSTR(minlayer, 'o', 1),(length(minlayer)+1)-INSTR(minlayer, 'o', 1)) and lc.lcrate=m.layerratevalue "
        		+ "\n join CPARAMS_VIEW cv on cv.connectionid = nc.connectionid "
        		+ "\n left join capacityDescription cd on (nc.effectiverate=cd.layername) "
        		+ "\n left join connectionparameters cp on cp.connectionid = nc.connectionid and cp.connectionparametername = 'iProfileId' "
        		+ "\n left join LINE_MODE_PROFILES lmp on lmp.iprofileid = cp.connectionparametervalue "
        		+ "\n left join virtualserverassoc v on (r.serverid = v.associatedconnectionid) "
        		+ "\n left join networkconnection ncServer on (ncServer.connectionid = v.serverconnectionid) \n"
        		+filterCondition;
        // lcresult keeps, per server, the lowest preference layer. Connections with payload type
        // 22 use the second list, where odu5g ranks ahead of odu0. Layers missing from both lists
        // get preference 10. minlayer glues the preference digit to the layer name, for example
        // "3odu2". The final join cuts from the first 'o' to get "odu2" back. Unlisted layers keep
        // their bare name, which sorts after any digit-prefixed name. Capacity is the line-mode
        // payload rate, or else the description rate, times the carrier count (default 1); for
        // example ODUC4 gives 400*1 = 400. used = endunit - numavailable, for example 10 - 4 = 6.
        // Rows reached through a virtual server association are reported under the server
        // connection's id and name.
        log.debug("getCapacityOfThenetwork query: = {} ", query);
        return getNamedJdbcTemplate().query(query, params, capacityObjectMapper);
    }
	
	/**
	 * A null connIds evaluates every connection from getConnectionIds(). Otherwise the given ids
	 * plus their virtual server associated ids are used.
	 */
	public List<CapacityObject> generateCapacityOfTheNetwork(String serverRate, List<Long> connIds) {

		List<Long> connectionIds = null ;
		if(connIds != null) {
			List<Long> vsIds = getVirtualserverAssociatedConnectrionids(connIds);
			log.debug("vsIds : {}",vsIds);
			// This appends to the caller's list, so the caller sees the added ids afterwards.
			connIds.addAll(vsIds);
			connectionIds = connIds;
		}  else {
			connectionIds = getConnectionIds();
		}

		// Duplicates are removed before the insert, because an id can come back both directly and
		// through a virtual server association.
		Set<Long> uniqueIdSet = new HashSet<Long>(connectionIds);

		List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);

		// Order matters: fill the temp table, run the query that joins it, then clear it, so later
		// runs start from an empty table.
		insertIdsIntoTempTable(tempList);
		
		List<CapacityObject> capacityObjectList = getCapacityOfThenetwork(serverRate);

		cleanupIdsFromTempTable();

		return capacityObjectList;
	}


	/**
	 * A non-null list is fetched in one call without chunking. A null list means all NEs that have
	 * FTPs, fetched chunk by chunk.
	 */
	public List<NPTFtp> getFTPsChunked(List<Long> neIdList) throws Exception {
		log.debug("neIdList in getFTPsChunked: {}", neIdList);
		List<NPTFtp> allFTPList = new ArrayList<>();

		if (neIdList != null) {
			// An empty list still goes to getFtps as given.
			return getFtps(neIdList);
		} 
		// Get all NEs with their FTP count, largest first
		String query=  "select tp.neid neid, count(tp.tpid) tpids from tp \n" + 
				"join ason_ne asne on ( asne.wdmnodehandle = tp.neid ) \n" + 
				"where tp.tptype = 2 \n" + 
				"group by tp.neid order by tpids desc";
		log.debug("getFTPsChunked : query - {} ",query);

		List<NeIdsChunk> testList = null;
		List<List<Long>> chuckedNeList = null;
		try {
			testList = getNamedJdbcTemplate().query(query, new HashMap<String, Object>(), neIdsChunkRowMapper);

			// Chunks are built from the per-NE FTP counts, so that no single getFtps call covers
			// too many FTPs.
			chuckedNeList = getTheChunkedNeList(testList, "FTPFlow");
		} catch (Exception e) {
			log.error("Exception while getting the chuncked NE list", e);
			// Any failure here is rethrown, so chuckedNeList is never null past this block.
			throw new Exception("Exception while getting the chuncked NE list");
		}

		log.debug("getFTPsChunked : chuckedNeList {}", chuckedNeList);
		log.debug("getFTPsChunked : chuckedNeList size: {}", chuckedNeList.size());

		Long start = System.currentTimeMillis();

		for (List<Long> neList : chuckedNeList) {
			allFTPList.addAll(getFtps(neList));
		}

		log.debug("Total Elapsed time taken to execute the getFTPs : {}", System.currentTimeMillis() - start);
		log.debug("allFTPList size : {}", allFTPList.size());

		return allFTPList;
	}
	
	
	/**
	 * otnConnId must not be null, because the comparison unboxes it. A value of 0 or less adds no
	 * trail filter and returns all trails.
	 */
	public List<WdmConnectionCurrentRouteInfo> getWdmConnectionCurrentRouteInfo(Long otnConnId) {
		String connIdClause = "";
		if (otnConnId > 0)
			connIdClause = "AND oduk.endtoendotntrailid = " + otnConnId;

		String currRouteInfoQuery = 
				"select distinct oduk.trailid odukid, oduk.userlabel oduklabel , CONNREQASSOC.connreqid uniqueid, \n" + 
						"oduk.tunneltype tunneltype, snc.routingst routingst, cr.sequenceno sequenceno, cr.legtype legtype, \n" + 
						"asonconnec.portconnid portconnid, aport.neid aneid,  replace(nvl(prt.nativename, aodukport.nativename), 'PTP:') AochIfindex, \n" + 
						"aport.userlabel aportlabel, replace(aport.nativename, 'PTP:') adatalinkid, \n" + 
						"asonconnec.telinkid telinkid, asonconnec.userlabel telinklabel, asonconnec.phyconntype phyconntype,\n" + 
						"zport.neid zneid, replace(nvl(prt.nativename, zodukport.nativename), 'PTP:') ZochIfindex, \n" + 
						"zport.userlabel zportlabel, replace(zport.nativename, 'PTP:') zdatalinkid, \n" + 
						"cr.wdmfrequency wdmfrequency, \n" + 
						"NVL(tpp1.NETWORKPARAMETERVALUE, tpp2.NETWORKPARAMETERVALUE) as  fectype, \n" + 
						"SUBSTR(BASE_NETWORKCONNECTION.SPECTRUMWIDTH,1,2) AS channelspacing \n"+
						"from ason_trail oduk \n" + 
						"inner join ason_snc snc on snc.belongtrailid = oduk.trailid \n" + 
						"inner join ason_current_route cr on cr.trailid = oduk.trailid \n" + 
						"inner join ason_connec asonconnec on asonconnec.connectid = cr.connectid \n" + 
						"left join ason_prt prt on (prt.portconnid = asonconnec.portconnid and cr.slotwidth is null ) \n" +
						"inner join ASON_PRTCON prtconn on (asonconnec.portconnid=prtconn.portconnid)\n" +
						"inner join ASON_PRT aport on (prtconn.aportid=aport.portid) \n"+
						"inner join ASON_PRT zport on (prtconn.zportid=zport.portid) \n" +
						"inner join ASON_TPTRAN oduktranA on ((oduk.trailid=oduktranA.tranconnid) and (oduktranA.endtype=0)) \n" + 
						"inner join ASON_TPTRAN oduktranZ on ((oduk.trailid=oduktranZ.tranconnid) and (oduktranZ.endtype=1)) \n" + 
						"inner join ASON_TP odukTpA on (oduktranA.tpid=odukTpA.tpid) \n" + 
						"inner join ASON_TP odukTpZ on (oduktranZ.tpid=odukTpZ.tpid) \n" + 
						"inner join ASON_PRT aodukport on (odukTpA.prtid=aodukport.portid) \n" + 
						"inner join ASON_PRT zodukport on (odukTpz.prtid=zodukport.portid) \n" + 
						"left join OTNCONNREQASSOC CONNREQASSOC on (oduk.endToEndOtnTrailId=CONNREQASSOC.otnconnid) \n"+
						"inner join BASE_NETWORKCONNECTION bnc on bnc.CONNECTIONID = oduk.ENDTOENDOTNTRAILID \n" +
						"inner join BASE_NETWORKCONNECTION on bnc.NCGROUPID=BASE_NETWORKCONNECTION.NCGROUPID AND BASE_NETWORKCONNECTION.CONNECTIONCATEGORY=10 \n" +
						"inner join NCCOMPONENT ncc on ncc.CONNECTIONID = BASE_NETWORKCONNECTION.CONNECTIONID AND ncc.NCCOMPONENTTYPE=1 \n" +
						"inner join TP tp on tp.tpid = ncc.SRCTPID \n"+
						"left join TPPARAMETERS tpp1 on tpp1.tpid = tp.ptpid and tpp1.PARAMETERNAME = 421 \n"+
						"inner  join TP tp1 on (nvl(tp1.ptpid,tp1.tpid) = nvl(tp.ptpid,tp.tpid) and tp1.tpprimaryrate = decode(tp.tpprimaryrate, 232, 234, tp1.tpprimaryrate)) \n"+
						"left join TPPARAMETERS tpp2 on (tpp2.TPID = tp1.TPID AND tpp2.PARAMETERNAME=421) \n"+
						"where \n" + 
						"oduk.trailusage= :trailusage \n" + 
						"AND oduk.transportntw= :transportntw \n" + 
						"AND oduk.transptechnology= :transptechnology \n" + 
						"AND oduk.tunneltype = :tunneltype \n" + 
						"AND oduk.confst - 1 != :confst \n" + 
						"AND prt.ifgroup is null \n"
						+ connIdClause
						+ "ORDER BY oduk.trailid, cr.sequenceno"
						;

		// Parameters are bound as enum ordinals, so reordering those enum constants changes what
		// the queries match.
		Map<String, Object> params = new HashMap<>();
		params.put("trailusage", TrailUsage.TrailUsage_asonTrail.ordinal());
		params.put("transportntw", TransportNtwType.TransportNtwType_photonic.ordinal());
		params.put("transptechnology", ConnecTechnology.ConnecTechnology_wdm.ordinal());
		params.put("tunneltype", TunnelType.TunnelType_notApplicable.ordinal());
		// The query compares confst - 1 with this ordinal, so the stored confst runs one above the
		// ordinal.
		params.put("confst", ConfigurationState.ConfigurationState_allocated.ordinal());
		// routingst is not referenced in the query text.
		params.put("routingst", RoutingSt.RoutingSt_rerouted.ordinal());

		// Raise the row limit for these queries and restore it afterwards
		final int existingMaxRow = getJdbcTemplate().getMaxRows();
		// This is the shared JdbcTemplate's limit. The tunnel query below raises and restores it
		// on its own, so both queries run with up to maxRows rows.
		getJdbcTemplate().setMaxRows(maxRows);
		List<WdmConnectionCurrentRouteInfo> wdmConnectionCurrentRouteInfo = getNamedJdbcTemplate().query(currRouteInfoQuery, params, wdmConnectionCurrentRouteInfoMapper);
		// Always passes 0L, so tunnel routes are not narrowed to otnConnId.
		List<WdmConnectionCurrentRouteInfo> wdmCurrentRouteInfoForTunnel = getWdmConnectionCurrentRouteInfoForTunnel(0L);
		// The limit is restored before the merge, leaving the template as it was found when both
		// queries return.
		getJdbcTemplate().setMaxRows(existingMaxRow);
		wdmConnectionCurrentRouteInfo.addAll(wdmCurrentRouteInfoForTunnel);
		return wdmConnectionCurrentRouteInfo;
	}	
	
	/**
	 * Same shape of result as the non-tunnel route query, but for trails with tunnel type
	 * terminated. The OCh indices come from the OTSiG ports. Channel spacing defaults to 50 when
	 * the port has no width.
	 */
	private List<WdmConnectionCurrentRouteInfo> getWdmConnectionCurrentRouteInfoForTunnel(Long otnConnId) {
		String connIdClause = "";
		if (otnConnId > 0)
			connIdClause = "AND oduk.endtoendotntrailid = " + otnConnId;
		
		String currRouteInfoQuery =
				"select distinct oduk.trailid odukid, oduk.userlabel oduklabel, CONNPARAM.connectionparametervalue uniqueid, \n" + 
				"oduk.tunneltype tunneltype, snc.routingst routingst, cr.sequenceno sequenceno, cr.legtype legtype, " + 
				" asonconnec.portconnid portconnid, \n" + 
				"aport.neid aneid, case when (aprt.neid is not null ) then concat(replace(aprt.nativename, 'PTP:OCH-'), '02') \n" + 
				"else nvl(replace(prt.nativename, 'PTP:'), concat(replace(otsigPortA.nativename, 'PTP:OCH-'), '02')) end as AochIfindex, \n" + 
						"aport.userlabel aportlabel,  case when asonconnec.telinkid is null then null "
						+ "else replace(aport.nativename, 'PTP:') end as adatalinkid, \n" + 
						"asonconnec.telinkid telinkid, asonconnec.userlabel telinklabel, asonconnec.phyconntype phyconntype,\n" + 
						"zport.neid zneid, case when (zprt.neid is not null ) then  concat(replace(zprt.nativename, 'PTP:OCH-'), '02') \n" + 
						"else nvl(replace(prt.nativename, 'PTP:') , concat(replace(otsigPortZ.nativename, 'PTP:OCH-'), '02')) end as ZochIfindex, \n" + 
						"zport.userlabel zportlabel,  case when asonconnec.telinkid is null then null "
						+ "else replace(zport.nativename, 'PTP:') end as zdatalinkid, \n" + 
						"cr.wdmfrequency wdmfrequency, prfl.fectype as fectype, "
						+ "\ncase when otsigPortA.width is null then 50 else otsigPortA.width END as channelspacing \n" 
						+ "from ason_trail oduk \n" + 
						"inner join ason_snc snc on snc.belongtrailid = oduk.trailid \n" + 
						"inner join ason_current_route cr on cr.trailid = oduk.trailid \n" + 
						"inner join ason_connec asonconnec on asonconnec.connectid = cr.connectid \n" + 
						"left join ason_prt prt on (prt.portconnid = asonconnec.portconnid and cr.slotwidth is null ) \n" +
						"inner join ASON_PRTCON prtconn on (asonconnec.portconnid=prtconn.portconnid) \n" +
						"inner join ASON_TPTRAN otsigtranA on ((oduk.trailid=otsigtranA.tranconnid) and (otsigtranA.endtype=0)) \n" + 
						"inner join ASON_TP otsigTpA on (otsigtranA.tpid=otsigTpA.tpid) \n" + 
						"inner join ASON_PRT otsigPortA on (otsigTpA.prtid=otsigPortA.invmuxprtid) \n" + 
						"inner join ASON_TPTRAN otsigtranZ on ((oduk.trailid=otsigtranZ.tranconnid) and (otsigtranZ.endtype=1)) \n" + 
						"inner join ASON_TP otsigTpZ on (otsigtranZ.tpid=otsigTpZ.tpid) \n" + 
						"inner join ASON_PRT otsigPortZ on (otsigTpZ.prtid=otsigPortZ.invmuxprtid) \n" + 
						"inner join ASON_PRT aport on (prtconn.aportid=aport.portid)  \n" +
						"inner join ASON_PRT zport on (prtconn.zportid=zport.portid) \n" + 
						"left join ason_prt aprt on aprt.portconnid = otsigPortA.portconnid and aprt.neid !=otsigPortA.neid \n" + 
						"left join ason_prt zprt on zprt.portconnid = otsigPortZ.portconnid and zprt.neid != otsigPortZ.neid \n" +
						"left join CONNECTIONPARAMETERS CONNPARAM on (oduk.endToEndOtnTrailId = CONNPARAM.connectionid and CONNPARAM.connectionparametername='connReqId') \n" + 
						"inner join CONNECTIONPARAMETERS cp on cp.connectionid = oduk.endToEndOtnTrailId and cp.connectionparametername = 'ProfileId' \n" +
						"inner join line_mode_profiles prfl on prfl.linemodeprofileid = cp.connectionparametervalue \n" +
						"where \n" + 
						"oduk.trailusage= :trailusage \n" + 
						"AND oduk.transportntw= :transportntw \n" + 
						"AND oduk.transptechnology= :transptechnology \n" + 
						"AND oduk.tunneltype = :tunneltype \n" + 
						"AND oduk.confst - 1 != :confst \n" + 
						"AND prt.ifgroup is null \n"
						+ connIdClause
						+ "ORDER BY oduk.trailid, cr.sequenceno"
						;

		Map<String, Object> params = new HashMap<>();
		params.put("trailusage", TrailUsage.TrailUsage_asonTrail.ordinal());
		params.put("transportntw", TransportNtwType.TransportNtwType_photonic.ordinal());
		params.put("transptechnology", ConnecTechnology.ConnecTechnology_wdm.ordinal());
		// This is the only binding that differs from the non-tunnel query: terminated instead of
		// notApplicable.
		params.put("tunneltype", TunnelType.TunnelType_terminated.ordinal());
		params.put("confst", ConfigurationState.ConfigurationState_allocated.ordinal());
		params.put("routingst", RoutingSt.RoutingSt_rerouted.ordinal());

		final int existingMaxRow = getJdbcTemplate().getMaxRows();
		// Raised again here so the limit also holds when this method runs within the caller's
		// raised window.
		getJdbcTemplate().setMaxRows(maxRows);
		List<WdmConnectionCurrentRouteInfo> wdmConnectionCurrentRouteInfo = getNamedJdbcTemplate().query(currRouteInfoQuery, params, wdmConnectionCurrentRouteInfoMapper);
		
		getJdbcTemplate().setMaxRows(existingMaxRow);
		return wdmConnectionCurrentRouteInfo;
	}
	
}
