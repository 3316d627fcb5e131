package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.appserver.connections.DO.RouteDataDO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.RouteBrowserDao;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.AsonServerInfo;
import com.belvevan.oms1350.wdm.common.model.OtsParams;
import com.belvevan.oms1350.wdm.common.model.TpCardNameInfo;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class RouteBrowserJdbcDao extends AbstractJdbcDao implements RouteBrowserDao {

	/**
	 * Runs a caller-supplied route query for a set of connection ids and returns the mapped rows.
	 * The prefix does two jobs: it tags the trace output, and it picks the branch that runs. An
	 * empty id set returns an empty list before any database work.
	 */
	public List<RouteDataDO> getRoutesOfConnectionAndServers_internal(String logMsgPrefix, String query, Set<Long> connIds)
	{
		Logger lg = LogHolder.getTracer();
		if (lg == null)	lg = LoggerFactory.getLogger(getClass());
		lg.debug("getRoutesOfConnectionAndServers() entered with: {}", connIds);
		List<RouteDataDO> dataList = new ArrayList<RouteDataDO>();

		if (connIds.isEmpty()) {
			return dataList;
		}

		// Without "original" in the prefix, only positive ids are kept. They are staged through
		// the plain JdbcTemplate behind the named template, so the query runs with no named
		// parameters.
		if (! logMsgPrefix.contains("original"))
		{
			Set<Long> serverIds = new HashSet<Long>();
			for (Long ncId : connIds)
			{
				// Zero and negative ids are dropped. For example, {-4, 0, 12} stages only 12. If
				// no id is positive, the result is an empty list and nothing is queried.
				if(ncId > 0)
					serverIds.add(ncId);
			}

			if (!serverIds.isEmpty()) {
				JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
				lg.trace("Query(3) for route is: [{}]: {}", logMsgPrefix, query);
				// The ids must be inserted before the query reads them and cleared after it, on
				// the same delegate template.
				insertInListData(serverIds, delegate);
				dataList = delegate.query(query, routeDataMapper);
				clearInListData(delegate);
			}
		} else {
			String startingString = "in (select id from top_temp_num) ";
			// A single id is bound directly as :connectionid. Two or more ids are staged in
			// top_temp_num, so the query has to be written for the form that matches the set size.
			if(connIds.size()==1)
				startingString = " = :connectionid ";
			else
				insertInListData(connIds);
			NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
			lg.trace("Query(2) for route is: [{}]: {}", logMsgPrefix, query);
			if(connIds.size()==1) {
				Map<String,Object> pmap = new HashMap<>();
				// With exactly one element in the set, toArray()[0] is that id.
				pmap.put("connectionid", connIds.toArray()[0]);
				dataList = namedTemplate.query(query, pmap, routeDataMapper);
			} else {
				dataList = namedTemplate.query(query, (Map<String,Object>)null, routeDataMapper);
			}
			// The staged list is cleared only when it was filled, which is the multi-id case.
			if(connIds.size()>1) {
				clearInListData();
			}
		}
		
		try {
			// The pretty-printed JSON is built only for trace output. Any serialization failure is
			// swallowed so it cannot change the returned list.
			String msg = (new ObjectMapper()).writer().withDefaultPrettyPrinter().writeValueAsString(dataList);
			lg.trace("getRoutesOfConnectionAndServers(1:{}) returns: {}", logMsgPrefix, msg);
		}
		catch (Exception e) {}
		lg.trace("getRoutesOfConnectionAndServers(2:{}) returns: {}", logMsgPrefix, dataList);
		return dataList;
	}

	@Override
	public List<RouteDataDO> getRoutesOfOneConnection(Long ncId) {
		Logger lg = LogHolder.getDbLogger();
		if (lg == null)	lg = LoggerFactory.getLogger(getClass());
		lg.debug("getRoutesOfOneConnection() entered with: {}", ncId);

		List<RouteDataDO> dataList = new ArrayList<RouteDataDO>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();

		// A non-positive id returns an empty list. A null id fails here on unboxing.
		if(ncId <= 0) return dataList;
				
		String query = 
				"select distinct \n"
				+ " 0 as depth, nc.connectionid, nc.connectionname, nc.connectionrate, nc.effectiverate, \n"
				+ " nc.connectionstate, nc.connectionshape, nc.protectionrole, \n"
				+ " ncc.nccomponentid, ncc.srcneid aneid, ncc.sinkneid zneid, ncc.nccomponenttype, \n"
				+ " ncc.direction nccdirection, \n"
				+ " nvl(rc.routecomponentid,0) rcid, nvl(rc.routecomponenttype,0) routecomponenttype, rc.direction routecomponentdirection, \n"
				+ " nvl(rc.routeid,0) routeid, nvl(rc.segmentid,0) segmentid, rc.segmenttype, rc.routesequence, rc.routeprotectiontype, \n"
				+ " nvl(rc.serverid,0) rcserverid, nvl(rc.snccomponentid,0) snccid, nvl(sncc.sncid,0) sncid, snc.sncstate sncstate, nvl(blcc.lccomponentid,0) lccid, \n"
				+ " snc.snctype snctype, snc.userlabel sncuserlabel,snc.discrepancymark sncdiscrepancymark,snc.isfixed isfixedsnc, snc.layerrate sncrate, \n"					
				+ " nvl(lc.ncid,0) serverid, nvl(server.connectionname,'') servername, \n"
				+ " nvl(server.omsptrailid,0) omsptrailid, nvl(server.connectioncategory,0) servercategory, nvl(server.connectiontype,0) serverconntype, \n"
				+ " nvl(lc.unit,-1) unitnum, nvl(lc.lcrate,-1) lcrate, nvl(lc.frequency, 0) frequency,nvl(lc.category, 0) lccategory,\n"
				+ " nvl(rc.asontccomponentid,0) asontccid, nvl(asontc.asonlabel,'') asontcname, \n"
				+ " srctphierarchy.roottpid srcroottpid, sinktphierarchy.roottpid sinkroottpid,srctp.neid srcneid, sinktp.neid sinkneid, rc.srctpid, rc.sinktpid, \n"
				+ " srcne.name srcnename, srcne.model srcmodel, srcne.softwareversion srcneversion, srcne.nprneid srcnodeid, srcne.nodename srcnodename, \n"
				+ " sinkne.name sinknename, sinkne.model sinkmodel, sinkne.softwareversion sinkneversion, sinkne.nprneid sinknodeid, sinkne.nodename sinknodename, \n"
				+ " srctp.tpnativename srctpname, srctp.tpdisplaylabel srctpdisplaylabel, srctp.tpprimaryrate srctprate, srctp.effectiverate srctperate, srctp.tptype srctptype, srcptp.tpid srcptpid, \n"
				+ " srcptp.tpnativename srcptpname, srcptp.tpdisplaylabel srcptpdisplaylabel, srcptp.tpprimaryrate srcptprate, srcptp.effectiverate srcptperate, \n"
				+ " sinktp.tpnativename sinktpname, sinktp.tpdisplaylabel sinktpdisplaylabel, sinktp.tpprimaryrate sinktprate, sinktp.effectiverate sinktperate, sinktp.tptype sinktptype, sinkptp.tpid sinkptpid, \n"
				+ " sinkptp.tpnativename sinkptpname, sinkptp.tpdisplaylabel sinkptpdisplaylabel, sinkptp.tpprimaryrate sinkptprate, sinkptp.effectiverate sinkptperate, \n"
				+ " srcptp.tpcardname srcptpcardname, sinkptp.tpcardname sinkptpcardname, srctp.tpcardname as srctpcardname, sinktp.tpcardname as sinktpcardname"
				+ " \n  from   networkconnection nc \n"
				+ " inner join nccomponent ncc on (nc.CONNECTIONID = ncc.CONNECTIONID) \n"
				+ " left outer join routecomponent rc on (ncc.NCCOMPONENTID = rc.NCCOMPONENTID) \n"
				+ " left outer join baselccomponent blcc on (rc.LCCOMPONENTID = blcc.LCCOMPONENTID) \n"
				+ " left outer join lc on (blcc.lcid = lc.lcid) \n"
				+ " left join networkconnection server on (lc.ncid=server.CONNECTIONID) \n"
				+ " left outer join snccomponent sncc on (rc.snccomponentid = sncc.snccomponentid) \n"
				+ " left outer join snc on (sncc.sncid = snc.sncid) \n"
				+ " left join tp srctp  on (rc.SRCTPID = srctp.TPID) \n"
				+ " left join tp sinktp on (rc.SINKTPID = sinktp.tpid) \n"
				+ " left join tp srcptp  on (srctp.ptpid = srcptp.tpid) \n"
				+ " left join tp sinkptp on (sinktp.ptpid = sinkptp.tpid) \n"
				+ "left join tp_hierarchy srctphierarchy on (srcptp.tpid = srctphierarchy.tpid) \n"
				+ "left join tp_hierarchy sinktphierarchy on (sinkptp.tpid = sinktphierarchy.tpid) \n"
				+ " left join node srcne on (srctp.neid = srcne.handle) \n"
				+ " left join node sinkne on (sinktp.NEID = sinkne.handle) \n"
				+ " left outer join asontcc on (rc.ASONTCCOMPONENTID = asontcc.ASONTCCID) \n"
				+ " left outer join asontc on (asontcc.ASONTCid = asontc.ASONTCID) \n"
				+ " "
				+ " where   nc.connectionid = :connectionid \n"
				+ "  order by   depth,nc.connectionid, ncc.nccomponentid,routeid,SEGMENTID,ROUTEPROTECTIONTYPE,ROUTESEQUENCE \n"
				+ " ";
		// The single id binds the :connectionid placeholder in the where clause.
		Map<String,Object> pmap = new HashMap<>();
		pmap.put("connectionid", ncId);
		dataList = namedTemplate.query(query, pmap, routeDataMapper);
		lg.debug("getRoutesOfOneConnection() returns: {}", dataList);
		return dataList;
	}

	@Override
	public List<RouteDataDO> getRoutesOfOMSConnection(List<Long> ncIds) {
		Logger lg = LogHolder.getDbLogger();
		if (lg == null)	lg = LoggerFactory.getLogger(getClass());
		lg.debug("getRoutesOfOMSConnection() entered with: {}", ncIds);

		List<RouteDataDO> dataList = new ArrayList<RouteDataDO>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();

		// An empty list returns an empty result and stages nothing.
		if(ncIds.size() <= 0) return dataList;
				
		String startingString = " in (select id from top_temp_num) ";
		// With one id, Spring expands the one-element list bound to :connectionid into a single
		// placeholder, so "= :connectionid" compares against that one value. With several ids, the
		// ids go to top_temp_num and the where clause reads from it.
		if(ncIds.size()==1) startingString = " = :connectionid ";
		else insertInListData(ncIds);
		
		String query = 
				"select distinct \n"
				+ " 0 as depth, nc.connectionid, nc.connectionname, nc.connectionrate, nc.effectiverate, \n"
				+ " nc.connectionstate, nc.connectionshape, nc.protectionrole, \n"
				+ " ncc.nccomponentid, ncc.srcneid aneid, ncc.sinkneid zneid, ncc.nccomponenttype, \n"
				+ " ncc.direction nccdirection, \n"
				+ " nvl(rc.routecomponentid,0) rcid, nvl(rc.routecomponenttype,0) routecomponenttype, rc.direction routecomponentdirection, \n"
				+ " nvl(rc.routeid,0) routeid, nvl(rc.segmentid,0) segmentid, rc.segmenttype, rc.routesequence, rc.routeprotectiontype, \n"
				+ " nvl(rc.serverid,0) rcserverid, nvl(rc.snccomponentid,0) snccid, nvl(sncc.sncid,0) sncid, snc.sncstate sncstate, nvl(blcc.lccomponentid,0) lccid, \n"
				+ " snc.snctype snctype, snc.userlabel sncuserlabel,snc.discrepancymark sncdiscrepancymark,snc.isfixed isfixedsnc, snc.layerrate sncrate, \n"					
				+ " nvl(lc.ncid,0) serverid, nvl(server.connectionname,'') servername, \n"
				+ " nvl(server.omsptrailid,0) omsptrailid, nvl(server.connectioncategory,0) servercategory, nvl(server.connectiontype,0) serverconntype, \n"
				+ " nvl(lc.unit,-1) unitnum, nvl(lc.lcrate,-1) lcrate, nvl(lc.frequency, 0) frequency,nvl(lc.category, 0) lccategory,\n"
				+ " nvl(rc.asontccomponentid,0) asontccid, nvl(asontc.asonlabel,'') asontcname, \n"
				+ " srctphierarchy.roottpid srcroottpid, sinktphierarchy.roottpid sinkroottpid,srctp.neid srcneid, sinktp.neid sinkneid, rc.srctpid, rc.sinktpid, \n"
				+ " srcne.name srcnename, srcne.model srcmodel, srcne.softwareversion srcneversion, srcne.nprneid srcnodeid, srcne.nodename srcnodename, \n"
				+ " sinkne.name sinknename, sinkne.model sinkmodel, sinkne.softwareversion sinkneversion, sinkne.nprneid sinknodeid, sinkne.nodename sinknodename, \n"
				+ " srctp.tpnativename srctpname, srctp.tpdisplaylabel srctpdisplaylabel, srctp.tpprimaryrate srctprate, srctp.effectiverate srctperate, srctp.tptype srctptype, srcptp.tpid srcptpid, \n"
				+ " srcptp.tpnativename srcptpname, srcptp.tpdisplaylabel srcptpdisplaylabel, srcptp.tpprimaryrate srcptprate, srcptp.effectiverate srcptperate, \n"
				+ " sinktp.tpnativename sinktpname, sinktp.tpdisplaylabel sinktpdisplaylabel, sinktp.tpprimaryrate sinktprate, sinktp.effectiverate sinktperate, sinktp.tptype sinktptype, sinkptp.tpid sinkptpid, \n"
				+ " sinkptp.tpnativename sinkptpname, sinkptp.tpdisplaylabel sinkptpdisplaylabel, sinkptp.tpprimaryrate sinkptprate, sinkptp.effectiverate sinkptperate, \n"
				+ " srcptp.tpcardname srcptpcardname, sinkptp.tpcardname sinkptpcardname, srctp.tpcardname as srctpcardname, sinktp.tpcardname as sinktpcardname"
				+ " \n  from   networkconnection nc \n"
				+ " inner join nccomponent ncc on (nc.CONNECTIONID = ncc.CONNECTIONID) \n"
				+ " left outer join routecomponent rc on (ncc.NCCOMPONENTID = rc.NCCOMPONENTID) \n"
				+ " left outer join baselccomponent blcc on (rc.LCCOMPONENTID = blcc.LCCOMPONENTID) \n"
				+ " left outer join lc on (blcc.lcid = lc.lcid) \n"
				+ " left join networkconnection server on (lc.ncid=server.CONNECTIONID) \n"
				+ " left outer join snccomponent sncc on (rc.snccomponentid = sncc.snccomponentid) \n"
				+ " left outer join snc on (sncc.sncid = snc.sncid) \n"
				+ " left join tp srctp  on (rc.SRCTPID = srctp.TPID) \n"
				+ " left join tp sinktp on (rc.SINKTPID = sinktp.tpid) \n"
				+ " left join tp srcptp  on (srctp.ptpid = srcptp.tpid) \n"
				+ " left join tp sinkptp on (sinktp.ptpid = sinkptp.tpid) \n"
				+ "left join tp_hierarchy srctphierarchy on (srcptp.tpid = srctphierarchy.tpid) \n"
				+ "left join tp_hierarchy sinktphierarchy on (sinkptp.tpid = sinktphierarchy.tpid) \n"
				+ " left join node srcne on (srctp.neid = srcne.handle) \n"
				+ " left join node sinkne on (sinktp.NEID = sinkne.handle) \n"
				+ " left outer join asontcc on (rc.ASONTCCOMPONENTID = asontcc.ASONTCCID) \n"
				+ " left outer join asontc on (asontcc.ASONTCid = asontc.ASONTCID) \n"
				+ " "
				+ " where nc.connectionid " + startingString +"\n"
				+ "  order by   depth,nc.connectionid, ncc.nccomponentid,routeid,SEGMENTID,ROUTEPROTECTIONTYPE,ROUTESEQUENCE \n"
				+ " ";
		Map<String,Object> pmap = new HashMap<>();
		pmap.put("connectionid", ncIds);
		dataList = namedTemplate.query(query, pmap, routeDataMapper);
		lg.debug("getRoutesOfOMSConnection() returns: {}", dataList);
		return dataList;
	}
	
	@Override
	public Map<Long, List<AsonServerInfo>> getAsonTccServerIdMapFromAsonTccIdList(Set<Long> asonTccIds)
	{
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) lg = LoggerFactory.getLogger(getClass());
		Map<Long, List<AsonServerInfo>> allTccServerIdMap = new HashMap<Long, List<AsonServerInfo>>();
		if(asonTccIds == null || asonTccIds.size() == 0) { return allTccServerIdMap; }
		
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		
		// The ids are joined straight into the IN lists, so {3, 8} becomes "3,8". Both halves of
		// the union use the same string.
		String asonTccIdsStr = StringUtils.join(asonTccIds, ",");

	    // Server type 3 rows take the server id from ASONTCCRTE itself. Type 2 rows take the
	    // associated OTN connection id from ASONTC. Sorting by asontccid is what the grouping loop
	    // below depends on.
	    String queryStr = "select distinct RTE.asontccid, RTE.asonusedtimeslots asonusedtimeslots, RTE.asonserverid otnasonserverncid, RTE.asonrterole, RTE.ASONTCCRTEID\n"
				+" from ASONTCCRTE RTE\n"
				+" where RTE.asonservertype=3\n"
				+" and RTE.asontccid IN ("+ asonTccIdsStr +")\n"
				+" UNION \n"
				+" select distinct RTE.asontccid, RTE.asonusedtimeslots, ATC.ASSOCIATEDOTNNCID otnasonserverncid, RTE.asonrterole, RTE.ASONTCCRTEID\n"
				+" from ASONTCCRTE RTE, ASONTC ATC\n"
				+" where ATC.asonid=RTE.asonserverid\n"
				+" and RTE.asonservertype=2\n"
				+" and RTE.asontccid IN ("+ asonTccIdsStr +")\n"
				+" order by asontccid, ASONTCCRTEID ";

	    List<AsonServerInfo> asiList = namedTemplate.query(queryStr, asMapper);
	    lg.debug("got asonTccId and it's associated OTN NC serverIds. {}", asiList);
	    
	    Long id_i;
	    AsonServerInfo si_i;
	    
	    // With no rows, the loop is skipped and the map ends with one entry keyed 0 holding an
	    // empty list.
	    Long asonTccId_prev = 0L;
	    List<AsonServerInfo> oneTccServerInfoList = new ArrayList<AsonServerInfo>();
	    
	    // rows are ordered by asontccid, so each run of equal ids forms one group
	    for(int i = 0; i < asiList.size(); i++)
	    {
	    	si_i = asiList.get(i);
	    	id_i = si_i.getAsonTccId();
	    	// The first row seeds the current group id, so the first row never closes a group.
	    	if(i==0)
	    		asonTccId_prev = id_i;
	    	// A change of id closes the previous group. Rows for ids 5, 5, 7 give {5=[r1, r2],
	    	// 7=[r3]}.
	    	if(id_i.longValue() != asonTccId_prev.longValue())
	    	{
	    		// The group is copied because the working list is cleared and reused for the next
	    		// id.
	    		List<AsonServerInfo> svIdList = new ArrayList<AsonServerInfo>();
    			svIdList.addAll(oneTccServerInfoList);
	    		allTccServerIdMap.put(asonTccId_prev, svIdList);
	    		asonTccId_prev = id_i;
	    		oneTccServerInfoList.clear();
	    	}
	    	oneTccServerInfoList.add(si_i);
	    }
	    // The last group is never closed inside the loop, so it is stored here. It keeps the
	    // working list itself rather than a copy.
	    allTccServerIdMap.put(asonTccId_prev, oneTccServerInfoList);
	    
	    return allTccServerIdMap;
	}
	
	@Override
	public Map<Long, Long> getAsonIdMapFromAsonTccIdList(Set<Long> asonTccIds)
	{
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) lg = LoggerFactory.getLogger(getClass());
		Map<Long, Long> allTccAsonIdMap = new HashMap<Long, Long>();
		if(asonTccIds == null || asonTccIds.size() == 0) { return allTccAsonIdMap; }
		
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		
		String asonTccIdsStr = StringUtils.join(asonTccIds, ",");

	    // The ids are joined into the IN list in the same way as above.
	    String queryStr = "select distinct TCC.asontccid, TC.asonid\n"
				+" from ASONTC TC, ASONTCC TCC\n"
				+" where TC.asontcid=TCC.asontcid\n"
				+" and asontccid IN ("+ asonTccIdsStr +")\n"
				+" order by TCC.asontccid, TC.asonid ";

	    List<ParentChildTuple> asiList = namedTemplate.query(queryStr, pcMapper);
	    lg.debug("got asonTccId and it's associated asonIds. {}", asiList);
	    
	    ParentChildTuple id_i;
	    
	    for(int i = 0; i < asiList.size(); i++)
	    {
	    	id_i = asiList.get(i);
	    	// The map is keyed by getChild() with getParent() as the value. If a key occurs in
	    	// several rows, the last row in sort order wins.
	    	allTccAsonIdMap.put(id_i.getChild(), id_i.getParent());
	    }
	    
	    return allTccAsonIdMap;
	}
	
	@Override
	public Map<Long, String> getCardNameTpIdMapList(Set<Long> tpIds)
	{
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) lg = LoggerFactory.getLogger(getClass());
		Map<Long, String> allCardNameTpIdMap = new HashMap<Long, String>();
		if(tpIds == null || tpIds.size() == 0) { return allCardNameTpIdMap; }
		
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		
		String tpIdsStr = StringUtils.join(tpIds, ",");

	    // A tptype 0 row resolves to its own tpid and a tptype 1 row to its ptpid, so the card
	    // name comes from the port side. Any other tptype gives a null TPIDD, which matches no tp
	    // row and so leaves that id out of the map.
	    String queryStr = "with TEMP as (select case when tptype=0 then tpid\n"
						+"when tptype=1 then ptpid\n"
						+"END AS TPIDD,tpid portId from TP tpp where tpid IN ("+ tpIdsStr +"))\n"
						+"select TEMP.portId,tp.tpcardname cardname from tp join temp on(tp.tpid IN (TEMP.TPIDD))";
	    List<TpCardNameInfo> cardNameTpList = namedTemplate.query(queryStr, cardMapper);
	    lg.debug("got cardName and it's associated Tp ids. {}", cardNameTpList);
	    
	    TpCardNameInfo id_i;
	    
	    for(int i = 0; i < cardNameTpList.size(); i++)
	    {
	    	id_i = cardNameTpList.get(i);
	    	// The key is the requested tp id (portId), not the tp the card name was read from. If
	    	// several rows share a port id, the last one wins.
	    	allCardNameTpIdMap.put(id_i.getTpId(), id_i.getCardName());
	    }
	    
	    return allCardNameTpIdMap;
	}
	
	@Override
	public List<OtsParams> getTpsWithParameterValues(List<Long> ids)
	{
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) lg = LoggerFactory.getLogger(getClass());
		List<OtsParams> params = new ArrayList<>();
		if(ids == null || ids.size() == 0) { return params; }
		
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		
		// The ids must be staged in top_temp_num before the query reads them, and they are cleared
		// once the rows are fetched.
		insertInListData(ids);
		
		String queryStr = "SELECT TPID,"
				+" NETWORKPARAMETERVALUE"
				+" FROM TPPARAMETERS"
				+" WHERE PARAMETERNAME in (1695,1696,1697,1698)"
				+" AND TPID IN (select id from top_temp_num)"
				+" AND NETWORKPARAMETERVALUE IS NOT NULL";

	    params = namedTemplate.query(queryStr, otnParamsMapper);
	    lg.debug("got Asap profile for ids. {}", params);
	    
	    clearInListData();
	    
	    lg.debug("got Asap profile for ids. {}", params);
	    return params;
	}
}
