package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;

import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.npt.NPTChannel;
import com.belvevan.oms1350.wdm.common.model.npt.NPTConnection;
import com.belvevan.oms1350.wdm.common.model.npt.NPTConnectionWithRoute;
import com.belvevan.oms1350.wdm.common.model.npt.NPTMultiplexingClient;
import com.belvevan.oms1350.wdm.common.model.npt.NPTPort;
import com.belvevan.oms1350.wdm.common.model.npt.NPTRegenPoint;
import com.belvevan.oms1350.wdm.common.model.npt.NPTRoute;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;

public class OtnNptInventoryJdbcDaoImpl extends AbstractJdbcDao {

	private static Logger log = LoggerFactory.getLogger(OtnNptInventoryJdbcDaoImpl.class);

	/**
	 * Returns active connections (state 9) at an odu% layer rate whose end tps match the listed
	 * high-order ODU name patterns. Each one is paired with the route from getRouteDetail, which
	 * runs queries for every row.
	 */
	public List<NPTConnectionWithRoute> getAllHoOduks() {
		//@formatter:off
		String odukQuery = "select connectiontype, connectionlevel, connectionname oduname, connectionname connname, \n" + "'' demandname, '' servername, upper(lrm.layerratename) odurate, '' demandrate, upper(lrm.layerratename) portrate, atp.interfacename channel, \n" + "connectionstate, containertype containerrate, aptp.tpnativename atpname, \n" + "zptp.tpnativename ztpname, anode.name anename, znode.name znename \n" + "from networkconnection nc, nccomponent ncc, node anode, tp atp, node znode, tp ztp, tp aptp, tp zptp, layerratemap lrm \n"
				+ "where ncc.connectionid = nc.connectionid and \n" + "ncc.srcneid=anode.handle and ncc.sinkneid = znode.handle and \n" + "ncc.srctpid=atp.tpid and ncc.sinktpid = ztp.tpid and \n" + "ncc.nccomponenttype = 1 and \n" + "atp.ptpid = aptp.tpid and ztp.ptpid = zptp.tpid and \n"
				+ "nc.connectionrate = lrm.layerratevalue and lrm.layerratename like 'odu%' and \n" + "nc.connectionstate = 9 and \n"
				+ "(atp.tpnativename like 'OTUODU%' or ztp.tpnativename like 'OTUODU%' or \n" + "atp.tpnativename like 'ODU4-%-71-%' or ztp.tpnativename like 'ODU4-%-71-%' or \n"
				+ "atp.tpnativename like 'ODU3-%-71-%' or ztp.tpnativename like 'ODU3-%-71-%' or  \n" + "atp.tpnativename like 'ODU2-%-71-%' or ztp.tpnativename like 'ODU2-%-71-%' or \n"
				+ "atp.tpnativename like 'ODU2E' or ztp.tpnativename like 'ODU2E' or \n" + "atp.tpnativename like 'ODU3E2' or ztp.tpnativename like 'ODU3E2' or \n"
				+ " atp.tpnativename like '%-L_-1' or ztp.tpnativename like '%-L_-1') ";
		//@formatter:on
		Map<String, String> input = new HashMap<String, String>();
		// The query has no named parameters, so the map stays empty.
		List<NPTConnection> hooduksList = getNamedJdbcTemplate().query(odukQuery, input, connRowMapper);
		List<NPTConnectionWithRoute> hooduksRoute = new ArrayList<NPTConnectionWithRoute>();
		for (NPTConnection hooduk : hooduksList) {
			NPTConnectionWithRoute odukWithRoute = new NPTConnectionWithRoute();
			odukWithRoute.setNptConnection(hooduk);
			// The route is looked up by name, so connections that share a name all resolve to the
			// same first id.
			NPTRoute nptRoute = getRouteDetail(hooduk.getConnectionName());
			odukWithRoute.setNptRoute(nptRoute);
			hooduksRoute.add(odukWithRoute);
		}
		return hooduksRoute;
	}

	/**
	 * Builds the route of a connection by name. If the connection is carried by server
	 * connections, the route of the first returned server is used instead. A name with no match
	 * leaves the id at -1 and returns an NPTRoute whose channel, regen point and multiplexing
	 * lists are all unset.
	 */
	NPTRoute getRouteDetail(String connectionName) {
		NPTRoute routeDetail = new NPTRoute();

		long connectionId = getConnectionIdByName(connectionName);
		List<Long> serverIds = getServerConnectionIds(connectionId);
		// When several server ids come back, only the first one is used, in whatever order the
		// database returns them.
		if (!serverIds.isEmpty()) {
			connectionId = serverIds.get(0);
		}
		List<NptRouteDataDO> dataList = new ArrayList<>();
		// This check has to follow the server lookup: a server id of 0 or less also returns the
		// empty route.
		if (connectionId <= 0) {
			return routeDetail;
		}

		//@formatter:off
		String query = "select distinct \n" + 
				" 0 as depth, nc.connectionid, nc.connectionname, nc.connectionrate, nc.effectiverate, \n" + 
				" nc.connectionstate, nc. connectionshape, \n" + 
				" ncc.nccomponentid, ncc.srcneid aneid, ncc.sinkneid zneid, ncc.nccomponenttype, \n" + 
				" ncc.direction nccdirection, \n" +
				" nvl(rc.routecomponentid,0) rcid, nvl(rc.routecomponenttype,0) routecomponenttype, \n" + 
				" nvl(rc.routeid,0) routeid, nvl(rc.segmentid,0) segmentid, rc.segmenttype, rc.routesequence, rc.routeprotectiontype, \n" + 
				" nvl(rc.snccomponentid,0) snccid, nvl(sncc.sncid,0) sncid, nvl(blcc.lccomponentid,0) lccid, \n" + 
				" nvl(lc.ncid,0) serverid, nvl(server.connectionname,'') servername, \n" + 
				" nvl(server.connectioncategory,0) servercategory, nvl(server.connectiontype,0) serverconntype, \n" +
				" nvl(server.connectionrate, 0) serverconnrate, \n" + 
				" nvl(lc.unit,-1) unitnum, nvl(lc.frequency, 0) frequency, nvl(lc.lcrate,-1) lcrate, \n" + 
				" nvl(rc.asontccomponentid,0) asontccid, nvl(asontc.asonlabel,'') asontcname, \n" + 
				" srctp.neid srcneid, sinktp.neid sinkneid, rc.srctpid, rc.sinktpid, \n" + 
				" srcne.name srcnename, srcne.model srcmodel, srcne.nprneid srcnodeid, srcne.nodename srcnodename, \n" + 
				" sinkne.name sinknename, sinkne.model sinkmodel, sinkne.nprneid sinknodeid, sinkne.nodename sinknodename, \n" + 
				" srctp.tpnativename srctpname, srctp.tpdisplaylabel srctpdisplaylabel, upper(lrm.layerratename) srctprate, \n" + 
				" sinktp.tpnativename sinktpname, sinktp.tpdisplaylabel sinktpdisplaylabel, upper(lrm.layerratename) sinktprate \n" + 
				"  from   networkconnection nc \n" + 
				" inner join nccomponent ncc on (nc.CONNECTIONID = ncc.CONNECTIONID) \n" + 
				" left outer join routecomponent rc on (ncc.NCCOMPONENTID = rc.NCCOMPONENTID) \n" + 
				" left outer join baselccomponent blcc on (rc.LCCOMPONENTID = blcc.LCCOMPONENTID) \n" + 
				" left outer join lc on (blcc.lcid = lc.lcid) \n" + 
				" left join networkconnection server on (lc.ncid=server.CONNECTIONID) \n" + 
                " left outer join snccomponent sncc on (rc.snccomponentid = sncc.snccomponentid) \n" + 
				" left join tp srctp  on (rc.SRCTPID = srctp.TPID) \n" + 
				" left join tp sinktp on (rc.SINKTPID = sinktp.tpid) \n" + 
				" left join ason_ne srcne on (srctp.neid = srcne.handle) \n" + 
				" left join ason_ne sinkne on (sinktp.NEID = sinkne.handle) \n" +
				" left join layerratemap lrm on (lrm.layerratevalue = srctp.tpprimaryrate) \n" +
				" left outer join asontcc on (rc.ASONTCCOMPONENTID = asontcc.ASONTCCID) \n" + 
				" left outer join asontc on (asontcc.ASONTCid = asontc.ASONTCID) \n" + 
				"  where   nc.connectionid = :connectionid and\n" + 
				" rc.routecomponenttype = 2 \n" + 
				"  order by   depth,nc.connectionid, ncc.nccomponentid,routeid,SEGMENTID,ROUTEPROTECTIONTYPE,ROUTESEQUENCE \n" + 
				" ";
		//@formatter:on
		Map<String, Object> pmap = new HashMap<>();
		pmap.put("connectionid", connectionId);
		dataList = getNamedJdbcTemplate().query(query, pmap, routeDataMapper);
		List<NPTChannel> channels = new ArrayList<>();
		List<NptRouteDataDO> routesIn2ndNCC = new ArrayList<>();
		// Rows with nccomponenttype 1 become channels. Type 2 rows are collected separately, and
		// any other type is dropped.
		for (NptRouteDataDO routeData : dataList) {
			if (routeData.nccomponenttype == 1) {
				channels.add(getNptChannel(routeData));
			} else if (routeData.nccomponenttype == 2) {
				routesIn2ndNCC.add(routeData);
			}
		}

		if (routesIn2ndNCC.size() > 0) {
			for (NptRouteDataDO nrddo : routesIn2ndNCC) {
			}
		}
		// Regen points and multiplexing clients are always set to empty lists here.
		routeDetail.setChannels(channels);
		List<NPTRegenPoint> regenPoints = new ArrayList<NPTRegenPoint>();
		routeDetail.setRegenPoints(regenPoints);
		List<NPTMultiplexingClient> multiPlexing = new ArrayList<>();
		routeDetail.setMultiplexingClients(multiPlexing);

		return routeDetail;
	}

	/**
	 * Returns the distinct lc.ncid values of the lc rows whose lccomponent is in use by this
	 * connection. The list is empty when there are none.
	 */
	List<Long> getServerConnectionIds(long connectionId) {
		//@formatter:off
		String query = 
"select unique lc.ncid \n" +
" from lc, lccomponent lcc\n" +
"where lc.lcid = lcc.lcid and\n" +
"lcc.inuseconnectionid = :connectionId";
		//@formatter:on
		Map<String, Object> input = new HashMap<String, Object>();
		input.put("connectionId", connectionId);
		return getNamedJdbcTemplate().queryForList(query, input, Long.class);
	}

	/**
	 * Returns -1 when no connection has this name. When several ids match, the first in database
	 * order wins, because the query has no order by.
	 */
	long getConnectionIdByName(String connectionName) {
		long connId = -1;
		//@formatter:off
		String query =
"select distinct connectionid from networkconnection\n" +
"where connectionname = :connectionName";
		//@formatter:on
		Map<String, String> input = new HashMap<String, String>();
		input.put("connectionName", connectionName);
		List<Long> connIds = getNamedJdbcTemplate().queryForList(query, input, Long.class);
		if (!connIds.isEmpty()) {
			connId = connIds.get(0);
		}

		return connId;
	}

	/**
	 * A server connection rate of 40 or 20 marks the channel as riding an OTS or OS server. In
	 * that case both ends carry that rate and an empty channel label, and the server link name is
	 * taken from the server connection. Any other rate uses the tp rates and display labels and
	 * the connection's own name.
	 */
	NPTChannel getNptChannel(NptRouteDataDO routeData) {
		NPTChannel aChannel = new NPTChannel();
		NPTPort a1End = new NPTPort();
		String serverRate = "";
		if (routeData.serverConnectionRate == 40) {
			serverRate = "OTS";
		} else if (routeData.serverConnectionRate == 20) {
			serverRate = "OS";
		}

		a1End.setNEName(routeData.srcNeName);
		a1End.setPortName(routeData.srcTpName);
		a1End.setPortRate(serverRate);
		if (serverRate.length() == 0) {
			a1End.setPortRate(routeData.srcTpRate);
		}
		if (serverRate.length() > 0) {
			a1End.setChannel("");
		} else {
			a1End.setChannel(routeData.srcTpDisplayLabel);
		}
		aChannel.setA1End(a1End);

		NPTPort z1End = new NPTPort();
		z1End.setNEName(routeData.sinkNeName);
		z1End.setPortName(routeData.sinkTpName);
		z1End.setPortRate(serverRate);
		if (serverRate.length() == 0) {
			z1End.setPortRate(routeData.sinkTpRate);
		}
		if (serverRate.length() > 0) {
			z1End.setChannel("");
		} else {
			z1End.setChannel(routeData.sinkTpDisplayLabel);
		}
		aChannel.setZ1End(z1End);

		// Route protection type 3 maps to spare and 2 to main; every other value, including 0,
		// counts as unprotected.
		if (routeData.routeProtectionType == 3) {
			aChannel.setProtRole("spare");
		} else if (routeData.routeProtectionType == 2) {
			aChannel.setProtRole("main");
		} else {
			aChannel.setProtRole("unprotected");
		}

		if (serverRate.length() == 0) {
			aChannel.setServerLinkName(routeData.connectionName);
		} else {
			aChannel.setServerLinkName(routeData.serverName);
		}

		aChannel.setFrequency(routeData.frequency);
		return aChannel;
	}

	/**
	 * Keeps only the given demands whose name resolves to a positive connection id, in input
	 * order. Nothing is written to top_temp_num.
	 */
	public List<NPTConnectionWithRoute> getAllDemandsDelta(List<NPTConnectionWithRoute> currDemands) {
		List<NPTConnectionWithRoute> currDemandsInDB = new ArrayList<>();

		for (NPTConnectionWithRoute aDemand : currDemands) {
			String connName = aDemand.getNptConnection().getConnectionName();
			long connId = getConnectionIdByName(connName);
			if (connId > 0) {
				currDemandsInDB.add(aDemand);
			}
		}
		return currDemandsInDB;
	}

	/**
	 * intValue() truncates each id to int before it is widened back to long, so ids beyond the int
	 * range change value.
	 */
	public List<Top_Temp_Num> convertToTopTempNum(Collection<? extends Number> ids) {
	    //@formatter:off
	    List<Top_Temp_Num> result = ids.stream()
 							          .map(id -> new Top_Temp_Num(id.intValue()))
 							          .collect(Collectors.toList());
	    
 	   return result;
        //@formatter:on

	}

	/**
	 * Empties the whole top_temp_num table, not only the rows this instance inserted.
	 */
	public void cleanupIdsFromTempTable() {
		final String sql = "delete from top_temp_num";
		String[] updateQuery = { sql };

		getJdbcTemplate().batchUpdate(updateQuery);
	}

	class Top_Temp_Num {
		long id;

		Top_Temp_Num(long connId) {
			id = connId;
		}

		public long getId() {
			return id;
		}

		public void setId(long connId) {
			id = connId;
		}
	}

	/**
	 * Adds ids to top_temp_num without clearing it first; duplicates are inserted as separate
	 * rows.
	 */
	public void insertDemandIds(List<Top_Temp_Num> connIds) {
		insertIdsIntoTempTable(connIds);
	}

	private void insertIdsIntoTempTable(List<Top_Temp_Num> ids) {
		final String sql = "insert into top_temp_num( id ) VALUES( :id )";
		// createBatch reads each Top_Temp_Num as a bean, so the :id placeholder is bound through
		// getId().
		SqlParameterSource[] parameterSource = SqlParameterSourceUtils.createBatch(ids.toArray());
		getNamedJdbcTemplate().batchUpdate(sql, parameterSource);
	}

	/**
	 * Lists deployed demands from the database, excluding those already in currDemands. The ids of
	 * currDemands that exist in the database are written to top_temp_num, and both branches of the
	 * union filter with "not in (select id from top_temp_num)". This method never empties that
	 * table, so a caller must run cleanupIdsFromTempTable between passes or ids from earlier calls
	 * keep being excluded.
	 */
	public List<NPTConnectionWithRoute> getAllDemands(List<NPTConnectionWithRoute> currDemands) {
		//@formatter:off
		String demandQuery = "(select nc.connectionname demandname, connectionname connname, cp.connectionparametervalue demandrate, \n" 
				+ "containertype odurate, '' servername, atp.tpprimaryrate portrate, \n"
				+ "case when atp.tptype = 2 then atp.interfacename else ' ' end as channel, \n"
				+ "connectionstate, ''  oduname, aptp.tpnativename atpname, \n"
				+ "zptp.tpnativename ztpname, anode.name anename, znode.name znename \n" + "from networkconnection nc, nccomponent ncc, node anode, tp atp, node znode, tp ztp, tp zptp, tp aptp, connectionparameters cp \n"
				+ "where ncc.connectionid = nc.connectionid and \n" + "cp.connectionid = nc.connectionid and \n" 
				+ "ncc.srcneid=anode.handle and ncc.sinkneid = znode.handle and \n"
				+ "ncc.srctpid=atp.tpid and ncc.sinktpid = ztp.tpid and \n" 
				+ "(atp.ptpid > 0 and atp.ptpid = aptp.tpid and ztp.ptpid > 0 and ztp.ptpid = zptp.tpid) and \n"
				+ "nc.connectionstate = 9 and \n" 
				+ "nc.servicerate != 2 and \n" 
				+ "cp.connectionparametername like 'signalType' and\n"
				+ "nc.connectionid not in (select id from top_temp_num) ) \n" 
				+ " union \n" 
				+ "(select nc.connectionname demandname, connectionname connname, cp.connectionparametervalue demandrate, \n"
				+ "containertype odurate, '' servername, atp.tpprimaryrate portrate, \n"
				+ "case when atp.tptype = 2 then atp.interfacename else ' ' end as channel, \n"
				+ "connectionstate, ''  oduname, atp.tpnativename atpname, \n"
				+ "ztp.tpnativename ztpname, anode.name anename, znode.name znename \n" + "from networkconnection nc, nccomponent ncc, node anode, tp atp, node znode, tp ztp, connectionparameters cp \n"
				+ "where ncc.connectionid = nc.connectionid and \n" + "cp.connectionid = nc.connectionid and \n" 
				+ "ncc.srcneid=anode.handle and ncc.sinkneid = znode.handle and \n"
				+ "ncc.srctpid=atp.tpid and ncc.sinktpid = ztp.tpid and \n" 
				+ "((atp.ptpid <=0 or atp.ptpid is null) and (ztp.ptpid <=0 or ztp.ptpid is null)) and \n"
				+ "nc.connectionstate = 9 and \n"
				+ "nc.servicerate != 2 and \n" 
				+ "cp.connectionparametername like 'signalType' and\n"
				+ "nc.connectionid not in (select id from top_temp_num) ) ";
		//@formatter:on
		log.trace("demandQuery {}", demandQuery);
		List<NPTConnectionWithRoute> currDemandsInDB = new ArrayList<>();
		List<Top_Temp_Num> demandIds = new ArrayList<>();

		// A demand whose name has no networkconnection row gets id -1 and is left out of the temp
		// table, so it cannot exclude anything.
		for (NPTConnectionWithRoute aDemand : currDemands) {
			String connName = aDemand.getNptConnection().getConnectionName();
			long connId = getConnectionIdByName(connName);
			if (connId > 0) {
				currDemandsInDB.add(aDemand);
				demandIds.add(new Top_Temp_Num(connId));
			}
		}

		// Skips the batch insert when no demand matched, so the query then returns every deployed
		// demand not already listed in top_temp_num.
		if (!demandIds.isEmpty()) {
			insertDemandIds(demandIds);

		}

		Map<String, String> input = new HashMap<String, String>();
		List<NPTConnection> demandsList = getNamedJdbcTemplate().query(demandQuery, input, connRowMapper);
		List<NPTConnectionWithRoute> demandsRoute = new ArrayList<NPTConnectionWithRoute>();
		for (NPTConnection demand : demandsList) {
			NPTConnectionWithRoute demandWithRoute = new NPTConnectionWithRoute();
			if (log.isTraceEnabled()) {
				log.trace("demand name {}", demand.getDemandName());
			}
			demandWithRoute.setNptConnection(demand);
			NPTRoute nptRoute = getRouteDetailForDemand(demand.getConnectionName());
			demandWithRoute.setNptRoute(nptRoute);
			demandsRoute.add(demandWithRoute);
		}
		return demandsRoute;
    }
}
