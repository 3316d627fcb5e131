package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.connections.DO.RouteDataDO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.RouteBrowserDao;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

public class RouteBrowserJdbcDao extends AbstractJdbcDao implements
	RouteBrowserDao {

    @Autowired
    @Qualifier("OmsAppProperties")
    OmsAppProperties omsAppProperties;

    @Autowired
    @Qualifier("otnApp")
    private Properties otnAppProperties;
    
    
    /**
     * Returns one map per matching row. Monitored tp columns carry the "mon" prefix and the
     * matched tp carries the "ld" prefix. Returns an empty list when nothing matches.
     */
    @Override
    public List<Map<String, Object>> getOTDRAndWTOCMConnectivityForPack(String packAid, Long neId){
    	Logger lg = LogHolder.getTracer();
    	if (lg == null) {
    		lg = LoggerFactory.getLogger(getClass());
    	}
    	// The anonymous row mapper needs an effectively final reference to the chosen logger.
    	final Logger lgf = lg;
	    lg.debug("Enter: getOTDRAndWTOCMConnectivityForPack: neid: {} , Pack: {}", neId, packAid);

	    // packAid is bound to a LIKE, so the caller decides whether it holds wildcards; a plain
	    // value matches only exact names. The inner join on ldtp, together with ldtp.neid =
	    // tp.neid, keeps only parameter values that name a tp of type 0 on the same NE.
	    String query = "select tp.tpid montpid, tp.neid monneid, node.name monnename, tp.tpnativename montpname, tp.tpcardname moncardname, tpparamname.paramstringname monparamname, tpparam.networkparametervalue ldtpname, ldtp.tpid ldtpid\n"+
	    		       "from TPPARAMETERS tpparam\n" +
	    			   "left join TP on (tp.tpid = tpparam.tpid)\n" +
	    			   "left join TPPARAMNAMEMAP tpparamname on (tpparam.PARAMETERNAME = tpparamname.PARAMENUMNAME)\n"+
	    			   "left join NODE on (node.handle = tp.neid)\n" + 
	    			   "inner join TP ldtp on (ldtp.tpnativename = tpparam.networkparametervalue)\n"+ 
	    			   "where \n"+ 
	    			   "  tpparam.networkparametervalue like :packAid and tp.neid = :neid and tp.neid = ldtp.neid and tpparamname.paramstringname in ('monitoredPort', 'connectedLDOTDRPort') \n"+ 
	    			   "  and ldtp.tptype = 0\n "; 
	    
	    lg.trace("Query(1) for route is: {}", query);
	    
	    Map<String, Object> pmap = new HashMap<String, Object>();
	    pmap.put("packAid", packAid);
	    pmap.put("neid", neId);
	    NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
	    
	    List<Map<String, Object>> dataList = namedTemplate.query(query, pmap, new RowMapper<Map<String, Object>>() {

			@Override
			public Map<String, Object> mapRow(ResultSet rs, int rowNum)
					throws SQLException
			{
				Map<String, Object> monLinkMap = new HashMap<String, Object>();
				// getLong returns 0 for SQL NULL. The left joins can leave montpid and monneid
				// null, and those then appear here as 0.
				monLinkMap.put("montpid", rs.getLong("montpid"));
				monLinkMap.put("montpname", rs.getString("montpname"));
				monLinkMap.put("monneid", rs.getLong("monneid"));
				monLinkMap.put("monnename", rs.getString("monnename"));
				monLinkMap.put("moncardname", rs.getString("moncardname"));
				monLinkMap.put("monparamname", rs.getString("monparamname"));
				monLinkMap.put("ldtpname", rs.getString("ldtpname"));
				monLinkMap.put("ldtpid", rs.getLong("ldtpid"));
				lgf.debug("Mapped DB Data to: {}", monLinkMap);
				return monLinkMap;
			}
	    	
	    });
		return dataList;
	}
    
    /**
     * Runs in the OtnTxManager transaction, so every query variant chosen below reads inside the
     * same transaction.
     */
    @Transactional("OtnTxManager")
	@Override
	public List<RouteDataDO> getRoutesOfConnectionAndServers(
			Set<Long> connIds
		)
	{

		// Missing or non-boolean property values parse as false, so the enhanced query is the
		// default unless the property is exactly "true" (any case).
		boolean useOriginalQuery = Boolean.parseBoolean(otnAppProperties
				.getProperty("db.algorithm.routeBrowser.findRoute.useOriginalQuery"));
		
		// isTestMode is a Boolean; a null result would throw on unboxing in the test below.
		Boolean isTestMode = isTestModeForDbQuery();
		Boolean allowReadQueryFromFile = false;
		if (isTestMode) {
			// In test mode the configured choice is inverted, so a test run exercises whichever
			// query production does not use.
			useOriginalQuery = !useOriginalQuery;
			allowReadQueryFromFile = true;
		}
		
		if (allowReadQueryFromFile) {
			String queryAsTextFile = "/alu/DEPOT/sampleRouteQuery.txt";
		
			// The unit-test path replaces the server path; only one file is ever tried.
			if (omsAppProperties.isUnitTest()) {
				queryAsTextFile = "c:/tmp/sampleRouteQuery.txt";
			}
			
			String query = getQueryFromFile(queryAsTextFile);
			// A null or empty result from the file read falls through to the normal
			// original/enhanced selection below, so an absent sample file never stops the lookup.
			if (StringUtils.isNotEmpty(query)) {
				return getRoutesOfConnectionAndServers_internal("FromFile", query, connIds);
			}
		}
		
		if (useOriginalQuery)
			return getRoutesOfConnectionAndServers_original(connIds);

		return getRoutesOfConnectionAndServers_enh(connIds);
	}
    
    /**
     * Delegates with "original" as the log prefix so log lines show which query variant ran.
     */
    public List<RouteDataDO> getRoutesOfConnectionAndServers_original(
    		Set<Long> connIds) {
    	String logMsgPrefix = "original";
    	return getRoutesOfConnectionAndServers_original(connIds, logMsgPrefix);
    }

    
    public List<RouteDataDO> getRoutesOfConnectionAndServers_original(
			Set<Long> connIds, String logMsgPrefix) {
    	// Rows are kept only when the client/server row has serverid -1, the route component type
    	// is 14, 10 or 15, or the component links to an lc, snc or ason tc component. Any other
    	// case yields null from the CASE and is dropped. The order by depth, connection, nc
    	// component, route, segment, protection type and sequence is the order callers receive
    	// rows in.
    	return getRoutesOfConnectionAndServers_internal(logMsgPrefix,
				" select distinct \n"
						+ " depth, nc.connectionid, nc.connectionname, nc.connectionrate, nc.effectiverate, \n"
						+ " nc.connectionstate, nc.connectionshape, nc.protectionrole, \n"
						+ " ncc.nccomponentid, ncc.srcneid aneid, ncc.sinkneid zneid, ncc.nccomponenttype, \n"
						+ " ncc.direction nccdirection, \n"
						+ " nvl(rc.routecomponentid,0) rcid, nvl(rc.routecomponenttype,0) routecomponenttype, rc.direction routecomponentdirection, \n"
						+ " nvl(rc.routeid,0) routeid, nvl(rc.segmentid,0) segmentid, rc.segmenttype, rc.routesequence, rc.routeprotectiontype, \n"
						+ " nvl(rc.serverid,0) rcserverid, nvl(rc.snccomponentid,0) snccid, nvl(sncc.sncid,0) sncid, snc.sncstate sncstate, nvl(blcc.lccomponentid,0) lccid, \n"
						+ " snc.snctype snctype, snc.userlabel sncuserlabel,snc.discrepancymark sncdiscrepancymark,snc.isfixed isfixedsnc, snc.layerrate sncrate, \n"
						+ " nvl(lc.ncid,0) serverid, nvl(server.connectionname,'') servername, \n"
						+ " nvl(server.omsptrailid,0) omsptrailid, nvl(server.connectioncategory,0) servercategory, nvl(server.connectiontype,0) serverconntype, \n"
						+ " nvl(lc.unit,-1) unitnum, nvl(lc.lcrate,-1) lcrate, nvl(lc.frequency, 0) frequency, nvl(lc.category, 0) lccategory,\n"
						+ " nvl(rc.asontccomponentid,0) asontccid, nvl(asontc.asonlabel,'') asontcname, \n"
						+ " srctphierarchy.roottpid srcroottpid, sinktphierarchy.roottpid sinkroottpid,"
						+ "srctp.neid srcneid, sinktp.neid sinkneid, rc.srctpid, rc.sinktpid, \n"
						+ " srcne.name srcnename, srcne.model srcmodel, srcne.softwareversion srcneversion, srcne.nprneid srcnodeid, srcne.nodename srcnodename, \n"
						+ " sinkne.name sinknename, sinkne.model sinkmodel, sinkne.softwareversion sinkneversion, sinkne.nprneid sinknodeid, sinkne.nodename sinknodename, \n"
						+ " srctp.tpnativename srctpname, srctp.tpdisplaylabel srctpdisplaylabel, srctp.tpprimaryrate srctprate, srctp.tptype srctptype, srctp.ptpid srcptpid, srctp.effectiverate srctperate, \n"
						+ " srcptp.tpnativename srcptpname, srcptp.tpdisplaylabel srcptpdisplaylabel, srcptp.tpprimaryrate srcptprate, srcptp.effectiverate srcptperate,  \n"
						+ " sinktp.tpnativename sinktpname, sinktp.tpdisplaylabel sinktpdisplaylabel, sinktp.tpprimaryrate sinktprate, sinktp.tptype sinktptype, sinktp.ptpid sinkptpid, sinktp.effectiverate sinktperate, \n"
						+ " sinkptp.tpnativename sinkptpname, sinkptp.tpdisplaylabel sinkptpdisplaylabel, sinkptp.tpprimaryrate sinkptprate, sinkptp.effectiverate sinkptperate, \n"
						+ " srcptp.tpcardname srcptpcardname, sinkptp.tpcardname sinkptpcardname, srctp.tpcardname as srctpcardname, sinktp.tpcardname as sinktpcardname \n"
						+ "  from  (select distinct clientid connid, serverid, clienterate crate, serverrate srate, lvl depth \n"
						+ "        from table(get_servers_of_client_enh(:connectionid))\n"
						+ " ) cs \n"
						+ " inner join networkconnection nc on (cs.connid=nc.connectionid) \n"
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
						+ "  where   case \n"
						+ " when cs.serverid = -1 then 1 \n"
						+ " when rc.routecomponenttype = 14 then 1\n"
						+ " when rc.routecomponenttype = 10 then 1\n"
						+ " when rc.routecomponenttype = 15 then 1\n"
						+ " when (nvl(rc.lccomponentid,0) > 0 or nvl(rc.snccomponentid,0) > 0 or nvl(rc.ASONTCCOMPONENTID,0) > 0) then 1 \n"
						+ " end=1 \n" + "  order by "
						+ "  depth,nc.connectionid, ncc.nccomponentid,routeid,SEGMENTID,ROUTEPROTECTIONTYPE,ROUTESEQUENCE \n ",
				connIds);
    }
    

    
    /**
     * Shared stateless mapper; every column read here must be selected by each query passed to the
     * internal method, or mapping fails with an SQLException for the missing column.
     */
    private static RowMapper<RouteDataDO> routeDataMapper = new RowMapper<RouteDataDO>() {
    	@Override
    	public RouteDataDO mapRow(ResultSet rs, int rowNum) throws SQLException {
    		RouteDataDO data = new RouteDataDO();
    		
    		data.depth = rs.getInt("depth");
    		
    		data.connectionId = rs.getLong("connectionid");
    		data.connectionName = rs.getString("connectionname");
    		data.connectionRate = rs.getInt("connectionrate");
    		data.effectiveRate = rs.getString("effectiverate");
    		data.connectionState = rs.getInt("connectionState");
    		data.connectionShape = rs.getInt("connectionshape");
    		data.protectionRole = rs.getInt("protectionrole");
    		data.nccomponentId = rs.getLong("nccomponentid");
    		data.ANeId = rs.getLong("aneid");
    		data.ZNEid = rs.getLong("zneid");
    		data.nccomponenttype = rs.getInt("nccomponenttype");
    		data.nccDirection = rs.getInt("nccdirection");
    		// Several ids (routeid, segmentid, rcid, snccid, sncid, lccid, serverid, asontccid)
    		// come wrapped in nvl(...,0) by the original query, so 0 means no related row from the
    		// outer join. Unwrapped numeric columns such as segmenttype or sncstate read as 0 on
    		// null through getInt/getLong, so 0 cannot be told apart from a real zero there.
    		data.routeid = rs.getLong("routeid");
    		data.rcServerId = rs.getLong("rcserverid");
    		data.segmentid = rs.getLong("segmentid");
    		data.segmentType = rs.getInt("segmenttype");
    		data.routeSequence = rs.getInt("routesequence");
    		data.routeProtectionType = rs.getInt("routeprotectiontype");
    		data.rcid = rs.getLong("rcid");
    		data.rcType = rs.getInt("routecomponenttype");
    		data.routeComponentDirection = rs.getInt("routecomponentdirection");
    		data.snccid = rs.getLong("snccid");
    		data.sncid = rs.getLong("sncid");
    		data.sncState = rs.getInt("sncstate");
    		data.lccid = rs.getLong("lccid");
    		data.serverId = rs.getLong("serverid");
    		data.serverName = rs.getString("servername");
    		data.omsptrailid = rs.getInt("omsptrailid");
    		data.serverCategory = rs.getInt("servercategory");
    		data.serverConnectionType = rs.getInt("serverconntype");
    		// unitnum and lcrate use -1 as the no-row default in the original query, not 0.
    		data.unitNum = rs.getInt("unitnum");
    		data.lcRate = rs.getInt("lcrate");
    		data.asontccid = rs.getLong("asontccid");
    		data.asonTcName = rs.getString("asontcname");
    		data.srcroottpid = rs.getLong("srcroottpid");
    		data.sinkroottpid = rs.getLong("sinkroottpid");
    		data.srcNeid = rs.getLong("srcneid");
    		data.srcNeName = rs.getString("srcnename");
    		data.srcNodeId = rs.getLong("srcnodeid");
    		data.srcNodeName = rs.getString("srcnodename");
    		data.sinkNeid = rs.getLong("sinkneid");
    		data.sinkNeName = rs.getString("sinknename");
    		data.sinkNodeId = rs.getLong("sinknodeid");
    		data.sinkNodeName = rs.getString("sinknodename");
    		data.srcTpid = rs.getLong("srctpid");
    		data.srcTpName = rs.getString("srctpname");
    		data.srcTpDisplayLabel = rs.getString("srctpdisplaylabel");
    		data.srcTpRate = rs.getInt("srctprate");
    		data.srcTpeRate = rs.getString("srctperate");
    		data.srcTpType = rs.getInt("srctptype");
    		data.srcPtpid = rs.getLong("srcptpid");
    		data.srcPtpName = rs.getString("srcptpname");
    		data.srcPtpDisplayLabel = rs.getString("srcptpdisplaylabel");
    		data.srcPtpRate = rs.getInt("srcptprate");
    		data.srcPtpeRate = rs.getString("srcptperate");
    		data.sinkTpid = rs.getLong("sinktpid");
    		data.sinkTpName = rs.getString("sinktpname");
    		data.sinkTpDisplayLabel = rs.getString("sinktpdisplaylabel");
    		data.sinkTpRate = rs.getInt("sinktprate");
    		data.sinkTpeRate = rs.getString("sinktperate");
    		data.sinkTpType = rs.getInt("sinktptype");
    		data.sinkPtpid = rs.getLong("sinkptpid");
    		data.sinkPtpName = rs.getString("sinkptpname");
    		data.sinkPtpDisplayLabel = rs.getString("sinkptpdisplaylabel");
    		data.sinkPtpRate = rs.getInt("sinkptprate");
    		data.sinkPtpeRate = rs.getString("sinkptperate");
    		data.srcPtpCardName = rs.getString("srcptpcardname");
    		data.sinkPtpCardName = rs.getString("sinkptpcardname");
    		data.srcTpCardName = rs.getString("srctpcardname");
    		data.sinkTpCardName = rs.getString("sinktpcardname"); 
    		data.srcNeModel = rs.getString("srcmodel");
    		data.sinkNeModel = rs.getString("sinkmodel");
    		data.srcNeVersion = rs.getString("srcneversion");
    		data.sinkNeVersion = rs.getString("sinkneversion");
    		data.sncType = rs.getInt("snctype");
    		data.sncDiscrepancyMark = rs.getInt("sncdiscrepancymark");
    		data.sncUserLabel = rs.getString("sncuserlabel");
    		data.isFixedSnc= rs.getInt("isfixedsnc");
    		data.sncRate= rs.getInt("sncrate");
    		data.frequency = rs.getString("frequency");
    		data.lccategory = rs.getInt("lccategory");
    		
    		// Swap to Ptp names in case of Tp.
    		if ( data.srcTpType == 2 || data.srcTpType == 0){
    			data.srcPtpid =  data.srcTpid;
    			data.srcPtpCardName = data.srcTpCardName;
    			data.srcPtpDisplayLabel = data.srcTpDisplayLabel;
    			data.srcPtpName = data.srcTpName;
    			data.srcPtpRate = data.srcTpRate;
    		}
    		
    		// Same substitution as the source side, applied independently, so a row can swap one
    		// end and not the other.
    		if ( data.sinkTpType == 2 || data.sinkTpType == 0){
    			data.sinkPtpid =  data.sinkTpid;
    			data.sinkPtpCardName = data.sinkTpCardName;
    			data.sinkPtpDisplayLabel = data.sinkTpDisplayLabel;
    			data.sinkPtpName = data.sinkTpName;
    			data.sinkPtpRate = data.sinkTpRate;
    		}
    		
    		return data;
    	}
    };
    
	
}
