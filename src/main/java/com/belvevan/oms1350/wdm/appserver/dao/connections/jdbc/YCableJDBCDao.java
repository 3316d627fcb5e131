/*
 * Runs read-only SQL through a Spring NamedParameterJdbcTemplate to answer questions about Y-cable
 * protected connections. It finds which connection carries the working or protecting route of a
 * given connection, and which clients of a server connection have the y-cableProtected parameter
 * set to YES. It also lists the NC components and server connections of a route, and sorts the NEs
 * along a route into those upstream or downstream of an OTS. Each public method builds its SQL
 * text, binds named parameters from a map, runs one query, and turns the ResultSet into an ID, a
 * list or an NE-to-tag map with an anonymous ResultSetExtractor. The only shared state is the
 * injected template, reached through getNamedJdbcTemplate, so it must be set before any query
 * method is called. The four getRemovalEffectedNES variants share one pattern: number the route's
 * hops in route order, find the hop matching the OTS end NEs, and tag the NEs before and after it.
 */
package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.rest.model.ConnectionObject;
import com.nokia.oms1350.otn.entities.OtnNccomponent;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Keeps no fields of its own besides the logger; the namedJdbcTemplate field it reads and writes
 * is inherited from BasicConnectionBrowserJdbcDao, so parent and subclass code share one template.
 */
public class YCableJDBCDao extends BasicConnectionBrowserJdbcDao {

	/**
	 * Shared by all instances; the query methods log entry, full SQL text and results at debug
	 * level only.
	 */
	static final Logger mlogger = LoggerFactory
			.getLogger(YCableJDBCDao.class);

	
	/**
	 * Every query method in this class fetches the template through this getter rather than the
	 * field, so an override here changes where all queries run. If the template was never set, the
	 * first query fails with a NullPointerException.
	 */
	@Override
	public NamedParameterJdbcTemplate getNamedJdbcTemplate() {
		return namedJdbcTemplate;
	}

	/**
	 * Injection point for the template; call it before any query method, because none of them
	 * creates or checks a template itself.
	 */
	@Override
	public void setNamedJdbcTemplate(
			NamedParameterJdbcTemplate namedJdbcTemplate) {
		this.namedJdbcTemplate = namedJdbcTemplate;
	}
	
	
	/**
	 * Finds the protecting connection by walking ports through the database. It goes from the
	 * connection's sink TPs to the protection SNCs that use them as reliable TP, then to the far
	 * ports of those SNCs and the link connections ending there. It returns the connection whose
	 * link connections touch those ports, or 0 when nothing matches.
	 */
	public long getYcableProtectedNCID(Long ncID){
		mlogger.debug("ENTER getYcableProtectedNCID(), dsrNcID={}",ncID);
		// The backbone ports are the distinct SINKTPID values of the connection's components with
		// LEGINDICATOR 0 or 2. PROTRELIABLETP maps each one to an SNC. Of that SNC's components
		// with SHAPECOMPONENTTYPE 2, the end (source or sink) that differs from the reliable TP
		// becomes a protecting port. LCC rows ending at such a port give source TPs, and every LCC
		// touching one of those TPs at either end, except SERVERRATE 20, gives an NCID. Each line
		// ends in a newline so the embedded "--" SQL comment stops at its own line.
		String protectionNCIDQuery = "\n" + 
				"WITH TMP_DSR_BACKBONE_RELIABLE_PORT as (\n" + 
				"  select distinct SINKTPID TPID, LEGINDICATOR from NCCOMPONENT where CONNECTIONID = :ncID and LEGINDICATOR in (0,2)\n" + 
				"--  select distinct SINKTPID TPID, LEGINDICATOR from NCCOMPONENT where CONNECTIONID = $dsrNcId and LEGINDICATOR in (0)\n" + 
				"),\n" + 
				"TMP_SNC_PROTECTING_PORT as (\n" + 
				"  select distinct BB_R_TP.TPID R_TPID, SNCC.SRCTP WP_TPID, 'Protecting' as TAG\n" + 
				"  from PROTRELIABLETP R_TP, TMP_DSR_BACKBONE_RELIABLE_PORT BB_R_TP, SNCCOMPONENT SNCC\n" + 
				"  where R_TP.RELIABLETP= BB_R_TP.TPID\n" + 
				"  and R_TP.SNCID = SNCC.SNCID\n" + 
				"  and SNCC.SHAPECOMPONENTTYPE = 2 and SNCC.SRCTP != R_TP.RELIABLETP\n" + 
				"union\n" + 
				"  select distinct BB_R_TP.TPID R_TPID, SNCC.SINKTP WP_TPID, 'Protecting' as TAG\n" + 
				"  from PROTRELIABLETP R_TP, TMP_DSR_BACKBONE_RELIABLE_PORT BB_R_TP, SNCCOMPONENT SNCC\n" + 
				"  where R_TP.RELIABLETP= BB_R_TP.TPID\n" + 
				"  and R_TP.SNCID = SNCC.SNCID\n" + 
				"  and SNCC.SHAPECOMPONENTTYPE = 2 and SNCC.SINKTP != R_TP.RELIABLETP\n" + 
				"),\n" + 
				"TMP_LCC_SRC_END_PROTECTION as (\n" + 
				"  select distinct SRCTP from LCC where SINKTP in ( select WP_TPID from TMP_SNC_PROTECTING_PORT )\n" + 
				"),\n" + 
				"TMP_LCC_NC_PROTECTION as (\n" + 
				"  select distinct NCID, SERVERRATE from LCC where (SINKTP in (select SRCTP from TMP_LCC_SRC_END_PROTECTION) or SRCTP in (select SRCTP from TMP_LCC_SRC_END_PROTECTION))\n" + 
				"  and SERVERRATE != 20\n" + 
				")\n" + 
				"select TMP_LCC_NC_PROTECTION.* from TMP_LCC_NC_PROTECTION\n" + 
				"";

		//Named query parameters
		Map<String,Long> valueMap = new HashMap<String, Long>();
		// Key must match :ncID in the SQL text; a null ncID is bound as SQL NULL, CONNECTIONID =
		// NULL matches no row, and the method then returns 0.
		valueMap.put("ncID", ncID);

		//Extractor for the NCID of the protecting connection
		ResultSetExtractor<Long> protectedNCmapper = new ResultSetExtractor<Long>(){
			@Override
			public Long extractData(ResultSet rs) throws SQLException {
				int count=0;
				Long ncid = 0L;
				// count stays 0, so the branch runs for every row and each row overwrites ncid.
				// With several matches the NCID of the last row read is returned, and with none
				// the initial 0 is. The query has no ORDER BY, so which row comes last is up to
				// the database.
				while(rs.next()){
					if (count == 0) {
						ncid = rs.getLong("NCID");
					}

				}
				return ncid;
			}	 
		};

		mlogger.debug("running protectionNCIDQuery query for dsrNcId={}, protectionNCIDQuery={}",ncID, protectionNCIDQuery);
		// The extractor never returns null, so unboxing into the long return value cannot fail
		// here.
		Long fromTPByNCidlist = getNamedJdbcTemplate().query(protectionNCIDQuery,valueMap,protectedNCmapper);
		mlogger.debug("EXIT getYcableProtectedNCID(), dsrNcID={}, fromTPByNCidlist={}",ncID, fromTPByNCidlist);
		return fromTPByNCidlist;

	}

	/**
	 * Looks up the protecting connection from stored route data instead of a port walk. It takes
	 * the SERVERID of route components with ROUTEPROTECTIONTYPE 3 that belong to the given
	 * connection's NC components, keeps those that are network connections with PHYSICALLINK 0,
	 * and excludes the connection itself. Returns 0 if none.
	 */
	public long getYcableProtectedNCIDImproved(Long ncID){
		mlogger.debug("ENTER getYcableProtectedNCIDImproved(), dsrNcID={}",ncID);
		// :ncID appears twice; the template binds the single map entry to both places.
		String protectionNCIDQuery = 
				"SELECT CONNECTIONID FROM NETWORKCONNECTION\n" + 
				"  WHERE CONNECTIONID in (SELECT SERVERID FROM ROUTECOMPONENT RC, NCCOMPONENT NCC WHERE NCC.CONNECTIONID = :ncID AND RC.NCCOMPONENTID = NCC.NCCOMPONENTID AND ROUTEPROTECTIONTYPE = 3) AND PHYSICALLINK = 0 AND CONNECTIONID != :ncID\n" + 
				"\n" + 
				"";

		//Named query parameters
		Map<String,Long> valueMap = new HashMap<String, Long>();
		valueMap.put("ncID", ncID);

		//Extractor for the connection ID of the protecting connection
		ResultSetExtractor<Long> protectedNCmapper = new ResultSetExtractor<Long>(){
			@Override
			public Long extractData(ResultSet rs) throws SQLException {
				int count=0;
				Long ncid = 0L;
				// As in getYcableProtectedNCID, count never changes, so every row overwrites ncid
				// and the last CONNECTIONID read wins; an empty result leaves 0.
				while(rs.next()){
					if (count == 0) {
						ncid = rs.getLong("CONNECTIONID");
					}

				}
				return ncid;
			}	 
		};

		mlogger.debug("running protectionNCIDQuery query for dsrNcId={}, protectionNCIDQuery={}",ncID, protectionNCIDQuery);
		Long odujNcId_protection = getNamedJdbcTemplate().query(protectionNCIDQuery,valueMap,protectedNCmapper);
		mlogger.debug("EXIT getYcableProtectedNCIDImproved(), dsrNcID={}, odujNcId_protection={}",ncID, odujNcId_protection);
		return odujNcId_protection;

	}
	
	/**
	 * Lists the leg-0 NC components of a connection with their source and sink NE IDs; the result
	 * is the extractor's list, empty when the connection has no such component.
	 */
	public List<OtnNccomponent> getNCCByNcId(long ncid)
	{
		mlogger.debug("ENTER getNCCByNcId(), ncid={}",ncid);
		// Only the three selected columns are filled in on each OtnNccomponent; every other
		// property keeps whatever the entity's no-argument constructor gives it.
		String nccomponentIDByNCIDQuery="select NCCOMPONENTID,SRCNEID,SINKNEID from NCCOMPONENT n " + 
										 " where CONNECTIONID " + 
										 " =:connectionID " + 
										 "AND LEGINDICATOR=0";
		
		
		// The key "connectionID" must match the :connectionID placeholder; ncid is autoboxed to
		// Long for the map.
		Map<String,Long> valueMap = new HashMap<String, Long>();
			valueMap.put("connectionID",ncid);
		
		List<OtnNccomponent> OtnNCCComponentList=new ArrayList<OtnNccomponent>();
	
		ResultSetExtractor<List<OtnNccomponent>> NCCMapper = new ResultSetExtractor<List<OtnNccomponent>>(){

			@Override
			public List<OtnNccomponent> extractData(ResultSet rs) throws SQLException {
				int count=0;
				Long ncid=0l;
				List<OtnNccomponent> otnNccomponentList=new ArrayList<OtnNccomponent>();
				// Each row becomes one new entity, in the order the database returns them;
				// intValue narrows the long columns, so IDs beyond the int range would wrap.
				while(rs.next()){
					OtnNccomponent otnNccomponent=new OtnNccomponent();
					otnNccomponent.setNccomponentid(Long.valueOf(rs.getLong("NCCOMPONENTID")).intValue());
					otnNccomponent.setSrcneid(Long.valueOf(rs.getLong("SRCNEID")).intValue());
					otnNccomponent.setSinkneid(Long.valueOf(rs.getLong("SINKNEID")).intValue());
					otnNccomponentList.add(otnNccomponent);
				}
				return otnNccomponentList;
			}	 
		};
		
		mlogger.debug("running nccomponentIDByNCIDQuery query for ncID={}, protectionNCIDQuery={}",ncid, nccomponentIDByNCIDQuery);
		
		List<OtnNccomponent> OtnNCCComponent = getNamedJdbcTemplate().query(nccomponentIDByNCIDQuery,valueMap,NCCMapper);
		
		mlogger.debug("EXIT getNCCByNcId(), ncid={}, OtnNCCComponentList{}",ncid,OtnNCCComponent);
		return OtnNCCComponent;
	}
	
	
	
	/**
	 * Same port walk as getYcableProtectedNCID, but through SNC components with SHAPECOMPONENTTYPE
	 * 1. Returns the NCID of the working connection, or 0 if none.
	 */
	public long getYcableWorkingNCID(Long ncID){
		mlogger.debug("ENTER getYcableWorkingNCID(), ncid={}",ncID);
		// The returned rows come from the working chain: TMP_SNC_WORKING_PORT feeds
		// TMP_LCC_SRC_END_WORKING, which feeds TMP_LCC_NC_WORKING, again skipping SERVERRATE 20.
		// The placeholder here is :dsrNcId, not :ncID.
		String workingNCIDQuery =
				"WITH TMP_DSR_BACKBONE_RELIABLE_PORT as (\n" + 
				"  select distinct SINKTPID TPID, LEGINDICATOR from NCCOMPONENT where CONNECTIONID = :dsrNcId and LEGINDICATOR in (0,2)\n" + 
				"--  select distinct SINKTPID TPID, LEGINDICATOR from NCCOMPONENT where CONNECTIONID = $dsrNcId and LEGINDICATOR in (0)\n" + 
				"),\n" + 
				"TMP_SNC_WORKING_PORT as (\n" + 
				"  select distinct BB_R_TP.TPID R_TPID, SNCC.SRCTP WP_TPID, 'Working' as TAG\n" + 
				"  from PROTRELIABLETP R_TP, TMP_DSR_BACKBONE_RELIABLE_PORT BB_R_TP, SNCCOMPONENT SNCC\n" + 
				"  where R_TP.RELIABLETP= BB_R_TP.TPID\n" + 
				"  and R_TP.SNCID = SNCC.SNCID\n" + 
				"  and SNCC.SHAPECOMPONENTTYPE = 1 and SNCC.SRCTP != R_TP.RELIABLETP\n" + 
				"union\n" + 
				"  select distinct BB_R_TP.TPID R_TPID, SNCC.SINKTP WP_TPID, 'Working' as TAG\n" + 
				"  from PROTRELIABLETP R_TP, TMP_DSR_BACKBONE_RELIABLE_PORT BB_R_TP, SNCCOMPONENT SNCC\n" + 
				"  where R_TP.RELIABLETP= BB_R_TP.TPID\n" + 
				"  and R_TP.SNCID = SNCC.SNCID\n" + 
				"  and SNCC.SHAPECOMPONENTTYPE = 1 and SNCC.SINKTP != R_TP.RELIABLETP\n" + 
				"),\n" + 
				"TMP_SNC_PROTECTING_PORT as (\n" + 
				"  select distinct BB_R_TP.TPID R_TPID, SNCC.SRCTP WP_TPID, 'Protecting' as TAG\n" + 
				"  from PROTRELIABLETP R_TP, TMP_DSR_BACKBONE_RELIABLE_PORT BB_R_TP, SNCCOMPONENT SNCC\n" + 
				"  where R_TP.RELIABLETP= BB_R_TP.TPID\n" + 
				"  and R_TP.SNCID = SNCC.SNCID\n" + 
				"  and SNCC.SHAPECOMPONENTTYPE = 2 and SNCC.SRCTP != R_TP.RELIABLETP\n" + 
				"union\n" + 
				"  select distinct BB_R_TP.TPID R_TPID, SNCC.SINKTP WP_TPID, 'Protecting' as TAG\n" + 
				"  from PROTRELIABLETP R_TP, TMP_DSR_BACKBONE_RELIABLE_PORT BB_R_TP, SNCCOMPONENT SNCC\n" + 
				"  where R_TP.RELIABLETP= BB_R_TP.TPID\n" + 
				"  and R_TP.SNCID = SNCC.SNCID\n" + 
				"  and SNCC.SHAPECOMPONENTTYPE = 2 and SNCC.SINKTP != R_TP.RELIABLETP\n" + 
				"),\n" + 
				"TMP_LCC_SRC_END_WORKING as (\n" + 
				"  select distinct SRCTP from LCC where SINKTP in ( select WP_TPID from TMP_SNC_WORKING_PORT )\n" + 
				"),\n" + 
				"TMP_LCC_NC_WORKING as (\n" + 
				"  select distinct NCID, SERVERRATE from LCC where (SINKTP in (select SRCTP from TMP_LCC_SRC_END_WORKING) or SRCTP in (select SRCTP from TMP_LCC_SRC_END_WORKING))\n" + 
				"  and SERVERRATE != 20\n" + 
				")\n" + 
				"select TMP_LCC_NC_WORKING.* from TMP_LCC_NC_WORKING";

		//Named query parameters
		Map<String,Long> valueMap = new HashMap<String, Long>();
		// Key must be "dsrNcId" to match this query's placeholder, unlike the "ncID" key of the
		// protecting query.
		valueMap.put("dsrNcId", ncID);

		//Extractor for the NCID of the working connection
		ResultSetExtractor<Long> protectedNCmapper = new ResultSetExtractor<Long>(){
			@Override
			public Long extractData(ResultSet rs) throws SQLException {
				int count=0;
				Long ncid = 0L;
				// count stays 0, so every row overwrites ncid; the last NCID read is returned, or
				// 0 when the query returns no rows.
				while(rs.next()){
					if (count == 0) {
						ncid = rs.getLong("NCID");
					}

				}
				return ncid;
			}	 
		};

		mlogger.debug("running workingNCIDQuery query for ncID={}, workingNCIDQuery={}",ncID, workingNCIDQuery);
		Long fromTPByNCidlist = getNamedJdbcTemplate().query(workingNCIDQuery,valueMap,protectedNCmapper);
		mlogger.debug("EXIT getYcableWorkingNCID(), ncid={}, fromTPByNCidlist=",ncID, fromTPByNCidlist);
		return fromTPByNCidlist;

	}

	/**
	 * Working-route counterpart of getYcableProtectedNCIDImproved: the same join, but on route
	 * components with ROUTEPROTECTIONTYPE 2. It still excludes the connection itself and keeps
	 * only PHYSICALLINK 0 connections.
	 */
	public long getYcableWorkingNCIDImproved(Long ncID){
		mlogger.debug("ENTER getYcableWorkingNCIDImproved(), dsrNcID={}",ncID);
		String workingNCIDQuery =
				"SELECT CONNECTIONID FROM NETWORKCONNECTION\n" + 
				"WHERE CONNECTIONID in (SELECT SERVERID FROM ROUTECOMPONENT RC, NCCOMPONENT NCC WHERE NCC.CONNECTIONID = :dsrNcId AND RC.NCCOMPONENTID = NCC.NCCOMPONENTID AND ROUTEPROTECTIONTYPE = 2) AND PHYSICALLINK = 0 AND CONNECTIONID != :dsrNcId";

		//Named query parameters
		Map<String,Long> valueMap = new HashMap<String, Long>();
		valueMap.put("dsrNcId", ncID);

		//Extractor for the connection ID of the working connection
		ResultSetExtractor<Long> protectedNCmapper = new ResultSetExtractor<Long>(){
			@Override
			public Long extractData(ResultSet rs) throws SQLException {
				int count=0;
				Long ncid = 0L;
				// The last CONNECTIONID read wins because count never changes; no rows leaves 0.
				while(rs.next()){
					if (count == 0) {
						ncid = rs.getLong("CONNECTIONID");
					}

				}
				return ncid;
			}	 
		};

		mlogger.debug("running workingNCIDQuery query for dsrNcID={}, workingNCIDQuery={}",ncID, workingNCIDQuery);
		Long odujNcId_working = getNamedJdbcTemplate().query(workingNCIDQuery,valueMap,protectedNCmapper);
		mlogger.debug("EXIT getYcableWorkingNCIDImproved(), dsrNcID={}, odujNcId_working={}",ncID, odujNcId_working);
		return odujNcId_working;

	}

	/**
	 * Returns the IDs of clients of the given server connection, as reported by the database
	 * function get_clients_of_server_enh, that have CLIENTRATE 200 and a y-cableProtected
	 * parameter whose value is YES in any letter case.
	 */
	public List<Long> getDSRClientOfServer(String otsconnid){
		mlogger.debug("ENTER getDSRClientOfServer(), otsconnid={}", otsconnid);
		// DISTINCT covers all five selected columns while only NCID is read back, so one NCID can
		// appear more than once if its other columns differ between rows.
		String DSRClientOfServerQuery =
				"with TMP_DSR_YCABLE_NC as (\n" + 
				"  select distinct T.CLIENTID NCID, T.CLIENTNAME NCNAME, T.CLIENTRATE RATE, T.CLIENTERATE E_RATE, NC.CONNECTIONTYPE NCTYPE\n" + 
				"  from table(get_clients_of_server_enh(:otsconnid)) T, CONNECTIONPARAMETERS NCP, NETWORKCONNECTION NC\n" + 
				"  where T.CLIENTID = NCP.CONNECTIONID\n" + 
				"  and NC.CONNECTIONID = NCP.CONNECTIONID\n" + 
				"  and T.CLIENTRATE = 200\n" + 
				"  and (NCP.CONNECTIONPARAMETERNAME='y-cableProtected' and 'YES'=UPPER(NCP.CONNECTIONPARAMETERVALUE) )\n" + 
				")\n" + 
				"select NCID from TMP_DSR_YCABLE_NC";

		//Named query parameters
		Map<String,String> valueMap = new HashMap<String, String>();
		// The server ID is bound as the String given, whereas getODUJconnectionComponent binds a
		// Long for the same placeholder.
		valueMap.put("otsconnid", otsconnid);

		//Create a mapper for Client from DSR by Server
		ResultSetExtractor<List<Long>> clientfromDSRmapper = new ResultSetExtractor<List<Long>>(){
			@Override
			public List<Long> extractData(ResultSet rs) throws SQLException {
				List<Long> dsrClientResultSet=new ArrayList<Long>();

				// Rows go into the list in the order the database returns them; no rows gives an
				// empty list, never null.
				while(rs.next()){
					dsrClientResultSet.add(rs.getLong("NCID"));
				}
				return dsrClientResultSet;
			}	 
		};

		mlogger.debug("running DSRClientOfServerQuery query for otsconnid={}, DSRClientOfServerQuery={}",otsconnid, DSRClientOfServerQuery);
		List<Long> fromTPByNCidlist = getNamedJdbcTemplate().query(DSRClientOfServerQuery,valueMap,clientfromDSRmapper);
		mlogger.debug("EXIT getDSRClientOfServer(), otsconnid={}, dsrClientList={}",otsconnid, fromTPByNCidlist);
		return fromTPByNCidlist;

	}


	/**
	 * Fixed answer for this DAO: always returns false.
	 */
	protected Boolean getOTSinPGSelectedRoute() {
		return false;
	}

	/**
	 * Runs the same client query as getDSRClientOfServer, but takes the server ID as a Long, so it
	 * is bound as a number instead of a string; the result list is built the same way.
	 */
	public List<Long> getODUJconnectionComponent(long protectedODUjConnectionID, Long otsconnid) {
		mlogger.debug("ENTER getODUJconnectionComponent(), otsconnid={}, protectedODUjConnectionID={}",otsconnid,protectedODUjConnectionID);
		String DSRClientOfServerQuery =
		"with TMP_DSR_YCABLE_NC as (\n" + 
		"  select distinct T.CLIENTID NCID, T.CLIENTNAME NCNAME, T.CLIENTRATE RATE, T.CLIENTERATE E_RATE, NC.CONNECTIONTYPE NCTYPE\n" + 
		"  from table(get_clients_of_server_enh(:otsconnid)) T, CONNECTIONPARAMETERS NCP, NETWORKCONNECTION NC\n" + 
		"  where T.CLIENTID = NCP.CONNECTIONID\n" + 
		"  and NC.CONNECTIONID = NCP.CONNECTIONID\n" + 
		"  and T.CLIENTRATE = 200\n" + 
		"  and (NCP.CONNECTIONPARAMETERNAME='y-cableProtected' and 'YES'=UPPER(NCP.CONNECTIONPARAMETERVALUE) )\n" + 
		")\n" + 
		"select NCID from TMP_DSR_YCABLE_NC";

		//Named query parameters
		Map<String,Long> valueMap = new HashMap<String, Long>();
		// A null otsconnid is bound as SQL NULL and passed to the table function as such.
		valueMap.put("otsconnid", otsconnid);

		//Create a mapper for Client from DSR by Server
		ResultSetExtractor<List<Long>> clientfromDSRmapper = new ResultSetExtractor<List<Long>>(){
			@Override
			public List<Long> extractData(ResultSet rs) throws SQLException {
				List<Long> dsrClientResultSet=new ArrayList<Long>();

				while(rs.next()){
					dsrClientResultSet.add(rs.getLong("NCID"));
				}
				return dsrClientResultSet;
			}	 
		};

		mlogger.debug("running DSRClientOfServerQuery query for otsconnid={}, DSRClientOfServerQuery={}",otsconnid, DSRClientOfServerQuery);
		List<Long> fromTPByNCidlist = getNamedJdbcTemplate().query(DSRClientOfServerQuery,valueMap,clientfromDSRmapper);
		mlogger.debug("EXIT getODUJconnectionComponent(), otsconnid={}, protectedODUjConnectionID={}",otsconnid, protectedODUjConnectionID);
		return fromTPByNCidlist;

	}

	/**
	 * Tags the NEs along the route of one NC component as UpStream or DownStream. The reference
	 * point is the hop whose end NEs equal those of the OTS connection's type-1 components, in
	 * either direction. Returns a map from NE ID to tag, empty when no hop matches.
	 */
	public HashMap<Long,String> getRemovalEffectedNES (String otsID,Integer ODUjBackBoneNCCId) {
		mlogger.debug("ENTER getRemovalEffectedNES(), otsID={}, ODUjBackBoneNCCId={}",otsID,ODUjBackBoneNCCId);
		long startTime = System.nanoTime();
		// TMP_LCC_SORTED numbers the route's hops with LCCOMPONENTID above 0 by ROUTEID, then
		// ROUTESEQUENCE, and resolves each end TP to its NE. For a matched hop at ROW_IDX m,
		// UpStream gets the source NE of hops 1 to m and the sink NE of hops before m. DownStream
		// gets the source NE of hops after m and the sink NE of hops m onward. With five hops and
		// m = 3, the matched hop's source NE is UpStream and its sink NE DownStream.
		String getupstearmdownstreamquery = "\n" + 
				"WITH TMP_OTS_NEID as (\n" + 
				"  select distinct SRCNEID, SINKNEID from NCCOMPONENT where CONNECTIONID = :otsconnid and NCCOMPONENTTYPE=1\n" + 
				"),\n" + 
				"TMP_LCC_SORTED as (\n" + 
				"  select distinct R.ROUTEID RID, R.ROUTESEQUENCE RSQ, R.NCCOMPONENTID NCCID, R.LCCOMPONENTID LCCID,\n" + 
				"      T1.neid SRCNEID, R.SRCTPID,\n" + 
				"      T2.neid SINKNEID, R.SINKTPID,\n" + 
				"      ROW_NUMBER() over (ORDER BY R.ROUTEID, R.ROUTESEQUENCE) as ROW_IDX\n" + 
				"from ROUTECOMPONENT R, TP T1, TP T2\n" + 
				"where NCCOMPONENTID=:ncomcponentid\n" + 
				"and ( R.SRCTPID = T1.TPID )\n" + 
				"and ( R.SINKTPID = T2.TPID )\n" + 
				"and R.LCCOMPONENTID>0\n" + 
				"order by RID, RSQ\n" + 
				") ,\n" + 
				"TMP_LCC_TAGED_MATCHED as (\n" + 
				"  select TMP_LCC_SORTED.*, 'Matched' as POSITION_TAG\n" + 
				"  from TMP_LCC_SORTED, TMP_OTS_NEID\n" + 
				"  where (TMP_LCC_SORTED.SRCNEID = TMP_OTS_NEID.SRCNEID and TMP_LCC_SORTED.SINKNEID = TMP_OTS_NEID.SINKNEID) or\n" + 
				"        (TMP_LCC_SORTED.SRCNEID = TMP_OTS_NEID.SINKNEID and TMP_LCC_SORTED.SINKNEID = TMP_OTS_NEID.SRCNEID)\n" + 
				")  ,\n" + 
				"TMP_NEID_TAGED_UPSTREAM as (\n" + 
				"  select TMP_LCC_SORTED.SRCNEID NEID, 'UpStream' as POSITION_TAG,TMP_LCC_SORTED.ROW_IDX\n" + 
				"  from TMP_LCC_SORTED, TMP_LCC_TAGED_MATCHED\n" + 
				"  where TMP_LCC_SORTED.ROW_IDX <= TMP_LCC_TAGED_MATCHED.ROW_IDX\n" + 
				"union\n" + 
				"  select TMP_LCC_SORTED.SINKNEID NEID, 'UpStream' as POSITION_TAG,TMP_LCC_SORTED.ROW_IDX\n" + 
				"  from TMP_LCC_SORTED, TMP_LCC_TAGED_MATCHED\n" + 
				"  where TMP_LCC_SORTED.ROW_IDX < TMP_LCC_TAGED_MATCHED.ROW_IDX\n" + 
				")  ,\n" + 
				"TMP_NEID_TAGED_DOWNSTREAM as (\n" + 
				"  select TMP_LCC_SORTED.SRCNEID NEID, 'DownStream' as POSITION_TAG,TMP_LCC_SORTED.ROW_IDX\n" + 
				"  from TMP_LCC_SORTED, TMP_LCC_TAGED_MATCHED\n" + 
				"  where TMP_LCC_SORTED.ROW_IDX > TMP_LCC_TAGED_MATCHED.ROW_IDX\n" + 
				"union\n" + 
				"  select TMP_LCC_SORTED.SINKNEID NEID, 'DownStream' as POSITION_TAG,TMP_LCC_SORTED.ROW_IDX\n" + 
				"  from TMP_LCC_SORTED, TMP_LCC_TAGED_MATCHED\n" + 
				"  where TMP_LCC_SORTED.ROW_IDX >= TMP_LCC_TAGED_MATCHED.ROW_IDX\n" + 
				")\n" + 
				"SELECT neid,position_tag,row_idx FROM  (\n" + 
				"select TMP_NEID_TAGED_UPSTREAM.* from TMP_NEID_TAGED_UPSTREAM \n" + 
				"union\n" + 
				"select TMP_NEID_TAGED_DOWNSTREAM.* from TMP_NEID_TAGED_DOWNSTREAM \n" + 
				") ORDER BY ROW_IDX";

		//Named query parameters
		Map<String,String> valueMap = new HashMap<String, String>();
		// Both values are bound as strings; ODUjBackBoneNCCId becomes its decimal text, and a null
		// id becomes the text "null".
		valueMap.put("otsconnid", otsID);
		valueMap.put("ncomcponentid", String.valueOf(ODUjBackBoneNCCId));

		//ResultSetExtractor mapping each NE ID to its stream position tag.
		ResultSetExtractor<HashMap<Long, String>> ncidstreammapper = new ResultSetExtractor<HashMap<Long, String>>(){
			@Override
			public HashMap<Long,String>  extractData(ResultSet rs) throws SQLException {
				HashMap<Long, String> ncIDStreamMap=new HashMap<Long, String>();
				int count=0;

				// The map keeps one tag per NE. The count == 0 branch stores the first row, the
				// unconditional put stores the same pair again, and any later row for the same NE
				// replaces the tag. Rows are ordered by ROW_IDX, so an NE tagged at several
				// positions ends with the tag of its highest ROW_IDX row; rows sharing a ROW_IDX
				// have no fixed order.
				while(rs.next()){
					if(count==0){
						ncIDStreamMap.put(rs.getLong("NEID"), rs.getString("POSITION_TAG"));
					}
					ncIDStreamMap.put(rs.getLong("NEID"), rs.getString("POSITION_TAG"));
					count++;
				}
				return ncIDStreamMap;
			}	 
		};


		mlogger.debug("running getupstearmdownstreamquery query for otsID={}, ODUjBackBoneNCCId={}, query={}",otsID,ODUjBackBoneNCCId,getupstearmdownstreamquery);
		HashMap<Long, String> ncidStreamMap = getNamedJdbcTemplate().query(getupstearmdownstreamquery,valueMap,ncidstreammapper);
		// The elapsed time is in nanoseconds from System.nanoTime around the query; the message is
		// built only when debug logging is on.
		long endTime = System.nanoTime();
		if (mlogger.isDebugEnabled()) {
			mlogger.debug("timetakenforgetRemovalEffectedNES" +(endTime - startTime));
		}
		mlogger.debug("EXIT getRemovalEffectedNES(), otsID={}, ODUjBackBoneNCCId={}, ncidStreamMap={}",otsID,ODUjBackBoneNCCId, ncidStreamMap);
		
		return ncidStreamMap;

	}

	/**
	 * Variant of getRemovalEffectedNES that matches on server connections. Each route component is
	 * joined to its LCC row. A hop matches when one of the LCC's server connections (rate 20 or
	 * 30, distinct relation end NEs) has an NC component whose end NEs equal the OTS connection's,
	 * in either direction.
	 */
	public HashMap<Long,String> getRemovalEffectedNESODUKHOP (String otsID,Integer ODUjBackBoneNCCId){
		mlogger.debug("ENTER getRemovalEffectedNESODUKHOP(), otsID={}, ODUjBackBoneNCCId={}",otsID,ODUjBackBoneNCCId);
		long startTime = System.nanoTime();
		// ODUKLCC numbers the route components that join to an LCC row and gives each its LCC NCID
		// and end NEs. OTSOFODUK lists, per ODUKLCC row, the NC components of the server
		// connections reached through CONNSERVERRELATION. MATCHEDODUKS keeps the rows whose server
		// component ends equal the OTS ends, either way round. Tagging uses the same bounds as
		// getRemovalEffectedNES: source NEs at or before the matched row and sink NEs before it
		// are UpStream, and the rest are DownStream.
		String getupstearmdownstreamquery = 
				"WITH TMP_OTS_NEID as (\n" + 
				"  select distinct SRCNEID, SINKNEID from NCCOMPONENT where CONNECTIONID = :otsconnid and NCCOMPONENTTYPE=1\n" + 
				"),\n" + 
				"ODUKLCC AS (  \n" + 
				"SELECT distinct r.ROUTEID RID, r.ROUTESEQUENCE RSQ, L.NCID ODUKNCID, T1.NEID ODUKSRCNEID, T2.NEID ODUKSINKNEID, ROW_NUMBER() over (ORDER BY r.ROUTEID, r.ROUTESEQUENCE) ROW_IDX\n" + 
				"FROM ROUTECOMPONENT r JOIN LCC l ON r.LCCOMPONENTID = l.LCCOMPONENTID, TP T1, TP T2\n" + 
				"WHERE NCCOMPONENTID = :ncomcponentid\n" + 
				"and ( r.SRCTPID = T1.TPID )\n" + 
				"and ( r.SINKTPID = T2.TPID )\n" + 
				"ORDER BY r.ROUTEID, r.ROUTESEQUENCE\n" + 
				"), \n" + 
				"OTSOFODUK as(\n" + 
				"SELECT n3.NCCOMPONENTID ,n.CONNECTIONNAME,n.CONNECTIONRATE,n.CONNECTIONID,n3.SRCNEID ,n3.SINKNEID,ODUKLCC.ODUKNCID,ODUKLCC.ROW_IDX,ODUKLCC.ODUKSRCNEID,ODUKLCC.ODUKSINKNEID\n" + 
				"FROM CONNSERVERRELATION c \n" + 
				"JOIN ODUKLCC ON ODUKLCC.ODUKNCID = c.CONNECTIONID \n" + 
				"JOIN NETWORKCONNECTION n ON c.SERVERCONNID = n.CONNECTIONID \n" + 
				"JOIN NCCOMPONENT n3 ON n3.CONNECTIONID = n.CONNECTIONID \n" + 
				"WHERE c.SINKNEID != c.SRCNEID AND n.CONNECTIONRATE IN (20,30) ORDER BY  ODUKLCC.ODUKNCID\n" + 
				"),\n" + 
				"MATCHEDODUKS AS (\n" + 
				"SELECT DISTINCT  otsopslist.ODUKNCID,otsopslist.ROW_IDX FROM OTSOFODUK otsopslist,TMP_OTS_NEID WHERE  \n" + 
				"(otsopslist.SRCNEID = TMP_OTS_NEID.SRCNEID  AND otsopslist.SINKNEID = TMP_OTS_NEID.SINKNEID ) OR\n" + 
				"( otsopslist.SRCNEID = TMP_OTS_NEID.SINKNEID  AND otsopslist.SINKNEID = TMP_OTS_NEID.SRCNEID  )\n" + 
				") ,\n" + 
				"TMP_UPSTREAMODUK AS (\n" + 
				"SELECT    ODUKLCC.ODUKSRCNEID AS ODUKLCCNEID, 'UpStream' AS position_tag FROM ODUKLCC,MATCHEDODUKS  WHERE ODUKLCC.ROW_IDX <= MATCHEDODUKS.ROW_IDX\n" + 
				"UNION \n" + 
				"SELECT   ODUKLCC.ODUKSINKNEID AS ODUKLCCNEID, 'UpStream' AS position_tag FROM ODUKLCC,MATCHEDODUKS  WHERE ODUKLCC.ROW_IDX < MATCHEDODUKS.ROW_IDX\n" + 
				"),\n" + 
				"TMP_DOWNSTREAMODUK AS (\n" + 
				"SELECT   ODUKLCC.ODUKSRCNEID AS ODUKLCCNEID, 'DownStream' AS position_tag FROM ODUKLCC,MATCHEDODUKS  WHERE ODUKLCC.ROW_IDX > MATCHEDODUKS.ROW_IDX\n" + 
				"UNION\n" + 
				"SELECT   ODUKLCC.ODUKSINKNEID AS ODUKLCCNEID, 'DownStream' AS position_tag FROM ODUKLCC,MATCHEDODUKS  WHERE ODUKLCC.ROW_IDX >= MATCHEDODUKS.ROW_IDX\n" + 
				")\n" + 
				"SELECT ODUKLCCNEID,POSITION_TAG FROM(\n" + 
				"SELECT * from TMP_UPSTREAMODUK\n" + 
				"UNION \n" + 
				"SELECT * from TMP_DOWNSTREAMODUK\n" + 
				")";

		//Named query parameters
		Map<String,String> valueMap = new HashMap<String, String>();
		// Same bindings as getRemovalEffectedNES: :otsconnid selects the OTS connection whose
		// type-1 components supply the end NEs to match, and :ncomcponentid selects the NC
		// component whose route is walked.
		valueMap.put("otsconnid", otsID);
		valueMap.put("ncomcponentid", String.valueOf(ODUjBackBoneNCCId));

		//ResultSetExtractor mapping each NE ID to its stream position tag.
		ResultSetExtractor<HashMap<Long, String>> ncidstreammapper = new ResultSetExtractor<HashMap<Long, String>>(){
			@Override
			public HashMap<Long,String>  extractData(ResultSet rs) throws SQLException {
				HashMap<Long, String> ncIDStreamMap=new HashMap<Long, String>();
				int count=0;

				// Same one-tag-per-NE rule as getRemovalEffectedNES, but the outer select has no
				// ORDER BY, so when an NE carries both tags, the one kept depends on the order the
				// database returns the rows.
				while(rs.next()){
					if(count==0){
						ncIDStreamMap.put(rs.getLong("ODUKLCCNEID"), rs.getString("POSITION_TAG"));
					}
					ncIDStreamMap.put(rs.getLong("ODUKLCCNEID"), rs.getString("POSITION_TAG"));
					count++;
				}
				return ncIDStreamMap;
			}	 
		};


		mlogger.debug("running getupstearmdownstreamquery query for otsID={}, ODUjBackBoneNCCId={}, getupstearmdownstreamquery={}",otsID,ODUjBackBoneNCCId,getupstearmdownstreamquery);
		HashMap<Long, String> ncidStreamMap = getNamedJdbcTemplate().query(getupstearmdownstreamquery,valueMap,ncidstreammapper);
		long endTime = System.nanoTime();
		if (mlogger.isDebugEnabled()) {
			mlogger.debug("timetakenforgetRemovalEffectedNES" +(endTime - startTime));
		}
		mlogger.debug("EXIT getRemovalEffectedNESODUKHOP(), otsID={}, ODUjBackBoneNCCId={}, ncidStreamMap={}",otsID,ODUjBackBoneNCCId, ncidStreamMap);

		return ncidStreamMap;

	}
	
	
	/**
	 * Lists the server connections with CONNECTIONRATE 20 or 30 that carry the LCCs on the route
	 * of the given NC component, one ConnectionObject per query row, in CONNECTIONID order.
	 */
	public List<ConnectionObject> getServerOTSOPSforNCC (String ODUjBackBoneNCCId){
		mlogger.debug("ENTER getServerOTSOPSforNCC(). ODUjBackBoneNCCId={}",ODUjBackBoneNCCId);
		List<ConnectionObject> OTSOPSList = new ArrayList<ConnectionObject>();
		long startTime = System.nanoTime();
		// A route component reaches its server connections through its LCC's NCID in
		// CONNSERVERRELATION, and relations whose two end NEs are equal are left out. No DISTINCT
		// is used, so a server connection reached from several route components appears once per
		// path.
		String otsopsfornccquery =
				"SELECT n.CONNECTIONID,n.CONNECTIONNAME,c.SINKNEID,c.SRCNEID  FROM \n" + 
				"ROUTECOMPONENT r JOIN LCC l ON r.LCCOMPONENTID = l.LCCOMPONENTID \n" + 
				"JOIN CONNSERVERRELATION c ON l.NCID = c.CONNECTIONID \n" + 
				"JOIN NETWORKCONNECTION n ON c.SERVERCONNID = n.CONNECTIONID  \n" + 
				"WHERE r.NCCOMPONENTID = :nccomponentid\n" + 
				"AND c.SINKNEID != c.SRCNEID \n" + 
				"AND n.CONNECTIONRATE IN (20,30) ORDER BY n.CONNECTIONID \n";

		//Named query parameters
		Map<String,String> valueMap = new HashMap<String, String>();
		valueMap.put("nccomponentid", String.valueOf(ODUjBackBoneNCCId));
		mlogger.debug("ODUjBackBoneNCCId={}",ODUjBackBoneNCCId);

		//ResultSetExtractor collecting the server connections with their end NE IDs.
		ResultSetExtractor<List<ConnectionObject>> ncidstreammapper = new ResultSetExtractor<List<ConnectionObject>>(){
			@Override
			public List<ConnectionObject>  extractData(ResultSet rs) throws SQLException {
				while(rs.next()){
					// aNodeId takes the relation's source NE, zNodeId its sink NE, and the
					// connection ID is stored as its decimal string.
					ConnectionObject sourcesinkneid =new ConnectionObject ();
					sourcesinkneid.setaNodeId(rs.getLong("SRCNEID"));
					sourcesinkneid.setzNodeId(rs.getLong("SINKNEID"));
					sourcesinkneid.setConnectionId(Long.toString(rs.getLong("CONNECTIONID")));
					OTSOPSList.add(sourcesinkneid);
				}
				return OTSOPSList;
			}	 
		};


		mlogger.debug("running otsopsfornccquery query for ODUjBackBoneNCCId={}, getupstearmdownstreamquery={}",ODUjBackBoneNCCId,otsopsfornccquery);
		List<ConnectionObject> otsopslist = getNamedJdbcTemplate().query(otsopsfornccquery,valueMap,ncidstreammapper);
		long endTime = System.nanoTime();
		mlogger.debug("EXIT getServerOTSOPSforNCC(). ODUjBackBoneNCCId={}, otsopslist={}",ODUjBackBoneNCCId,otsopslist);

		return otsopslist;

	}


	/**
	 * Point-to-point counterpart of getRemovalEffectedNES: the same hop numbering and matching,
	 * but the matched hop is placed wholly on the DownStream side.
	 */
	public HashMap<Long,String> getRemovalEffectedNESForP2PYCable (String otsID,Integer ODUjBackBoneNCCId) {
		mlogger.debug("ENTER getRemovalEffectedNESForP2PYCable(). otsID={}, ODUjBackBoneNCCId={}",otsID,ODUjBackBoneNCCId);
		long startTime = System.nanoTime();
		// Only the tagging bounds differ from getRemovalEffectedNES. For a matched hop at ROW_IDX
		// m, UpStream holds both end NEs of hops before m and DownStream both end NEs of hops m
		// onward. With five hops and m = 3, hops 1 and 2 give UpStream NEs and hops 3 to 5 give
		// DownStream NEs, so both ends of the matched hop are DownStream.
		String getupstearmdownstreamquery = "\n" + 
				"WITH TMP_OTS_NEID as (\n" + 
				"  select distinct SRCNEID, SINKNEID from NCCOMPONENT where CONNECTIONID = :otsconnid and NCCOMPONENTTYPE=1\n" + 
				"),\n" + 
				"TMP_LCC_SORTED as (\n" + 
				"  select distinct R.ROUTEID RID, R.ROUTESEQUENCE RSQ, R.NCCOMPONENTID NCCID, R.LCCOMPONENTID LCCID,\n" + 
				"      T1.neid SRCNEID, R.SRCTPID,\n" + 
				"      T2.neid SINKNEID, R.SINKTPID,\n" + 
				"      ROW_NUMBER() over (ORDER BY R.ROUTEID, R.ROUTESEQUENCE) as ROW_IDX\n" + 
				"from ROUTECOMPONENT R, TP T1, TP T2\n" + 
				"where NCCOMPONENTID=:ncomcponentid\n" + 
				"and ( R.SRCTPID = T1.TPID )\n" + 
				"and ( R.SINKTPID = T2.TPID )\n" + 
				"and R.LCCOMPONENTID>0\n" + 
				"order by RID, RSQ\n" + 
				") ,\n" + 
				"TMP_LCC_TAGED_MATCHED as (\n" + 
				"  select TMP_LCC_SORTED.*, 'Matched' as POSITION_TAG\n" + 
				"  from TMP_LCC_SORTED, TMP_OTS_NEID\n" + 
				"  where (TMP_LCC_SORTED.SRCNEID = TMP_OTS_NEID.SRCNEID and TMP_LCC_SORTED.SINKNEID = TMP_OTS_NEID.SINKNEID) or\n" + 
				"        (TMP_LCC_SORTED.SRCNEID = TMP_OTS_NEID.SINKNEID and TMP_LCC_SORTED.SINKNEID = TMP_OTS_NEID.SRCNEID)\n" + 
				")  ,\n" + 
				"TMP_NEID_TAGED_UPSTREAM as (\n" + 
				"  select TMP_LCC_SORTED.SRCNEID NEID, 'UpStream' as POSITION_TAG,TMP_LCC_SORTED.ROW_IDX\n" + 
				"  from TMP_LCC_SORTED, TMP_LCC_TAGED_MATCHED\n" + 
				"  where TMP_LCC_SORTED.ROW_IDX < TMP_LCC_TAGED_MATCHED.ROW_IDX\n" + 
				"union\n" + 
				"  select TMP_LCC_SORTED.SINKNEID NEID, 'UpStream' as POSITION_TAG,TMP_LCC_SORTED.ROW_IDX\n" + 
				"  from TMP_LCC_SORTED, TMP_LCC_TAGED_MATCHED\n" + 
				"  where TMP_LCC_SORTED.ROW_IDX < TMP_LCC_TAGED_MATCHED.ROW_IDX\n" + 
				")  ,\n" + 
				"TMP_NEID_TAGED_DOWNSTREAM as (\n" + 
				"  select TMP_LCC_SORTED.SRCNEID NEID, 'DownStream' as POSITION_TAG,TMP_LCC_SORTED.ROW_IDX\n" + 
				"  from TMP_LCC_SORTED, TMP_LCC_TAGED_MATCHED\n" + 
				"  where TMP_LCC_SORTED.ROW_IDX >= TMP_LCC_TAGED_MATCHED.ROW_IDX\n" + 
				"union\n" + 
				"  select TMP_LCC_SORTED.SINKNEID NEID, 'DownStream' as POSITION_TAG,TMP_LCC_SORTED.ROW_IDX\n" + 
				"  from TMP_LCC_SORTED, TMP_LCC_TAGED_MATCHED\n" + 
				"  where TMP_LCC_SORTED.ROW_IDX >= TMP_LCC_TAGED_MATCHED.ROW_IDX\n" + 
				")\n" + 
				"SELECT neid,position_tag,row_idx FROM  (\n" + 
				"select TMP_NEID_TAGED_UPSTREAM.* from TMP_NEID_TAGED_UPSTREAM \n" + 
				"union\n" + 
				"select TMP_NEID_TAGED_DOWNSTREAM.* from TMP_NEID_TAGED_DOWNSTREAM \n" + 
				") ORDER BY ROW_IDX";

		//Named query parameters
		Map<String,String> valueMap = new HashMap<String, String>();
		// As in getRemovalEffectedNES, both IDs are bound as strings.
		valueMap.put("otsconnid", otsID);
		valueMap.put("ncomcponentid", String.valueOf(ODUjBackBoneNCCId));

		//ResultSetExtractor mapping each NE ID to its stream position tag.
		ResultSetExtractor<HashMap<Long, String>> ncidstreammapper = new ResultSetExtractor<HashMap<Long, String>>(){
			@Override
			public HashMap<Long,String>  extractData(ResultSet rs) throws SQLException {
				HashMap<Long, String> ncIDStreamMap=new HashMap<Long, String>();
				int count=0;

				// Rows arrive ordered by ROW_IDX. If hop m-1's sink NE is also hop m's source NE,
				// its UpStream row at m-1 is read before its DownStream row at m, and it keeps
				// DownStream.
				while(rs.next()){
					if(count==0){
						ncIDStreamMap.put(rs.getLong("NEID"), rs.getString("POSITION_TAG"));
					}
					ncIDStreamMap.put(rs.getLong("NEID"), rs.getString("POSITION_TAG"));
					count++;
				}
				return ncIDStreamMap;
			}	 
		};


		mlogger.debug("running getupstearmdownstreamquery query for otsId={}, ODUjBackBoneNCCId={}, getupstearmdownstreamquery={}",otsID,ODUjBackBoneNCCId,getupstearmdownstreamquery);
		HashMap<Long, String> ncidStreamMap = getNamedJdbcTemplate().query(getupstearmdownstreamquery,valueMap,ncidstreammapper);
		long endTime = System.nanoTime();
		if (mlogger.isDebugEnabled()) {
			// Reports nanoseconds spent on the query, only when debug logging is enabled.
			mlogger.debug("timetakenforgetRemovalEffectedNESForP2PYCable" +(endTime - startTime));
		}
		mlogger.debug("EXIT getRemovalEffectedNESForP2PYCable(). otsID={}, ODUjBackBoneNCCId={}, ncidStreamMap={}",otsID,ODUjBackBoneNCCId, ncidStreamMap);

		return ncidStreamMap;

	}

	

		/**
		 * Point-to-point counterpart of getRemovalEffectedNESODUKHOP. Matching uses the same
		 * ODUKLCC, OTSOFODUK and MATCHEDODUKS steps. Both end NEs of rows before the matched row
		 * are UpStream; both ends of the matched row and of later rows are DownStream.
		 */
		public HashMap<Long,String> getRemovalEffectedNESForP2PYCableBasedOnODUKHOP (String otsID,Integer ODUjBackBoneNCCId){	
			
			mlogger.debug("ENTER getRemovalEffectedNESForP2PYCableBasedOnODUKHOP(), otsId={}, ODUjBackBoneNCCId={}",otsID,ODUjBackBoneNCCId);
			long startTime = System.nanoTime();
			// With ODUKLCC rows 1 to 4 and a match at row 2, row 1 gives its two NEs as UpStream,
			// and rows 2, 3 and 4 give theirs as DownStream. When no row matches, MATCHEDODUKS is
			// empty and the cross joins give an empty map.
			String getupstearmdownstreamquery = "WITH TMP_OTS_NEID as (\n" + 
					"  select distinct SRCNEID, SINKNEID from NCCOMPONENT where CONNECTIONID = :otsconnid and NCCOMPONENTTYPE=1\n" + 
					"),\n" + 
					"ODUKLCC AS (  \n" + 
					"SELECT distinct r.ROUTEID RID, r.ROUTESEQUENCE RSQ, L.NCID ODUKNCID, T1.NEID ODUKSRCNEID, T2.NEID ODUKSINKNEID, ROW_NUMBER() over (ORDER BY r.ROUTEID, r.ROUTESEQUENCE) ROW_IDX\n" + 
					"FROM ROUTECOMPONENT r JOIN LCC l ON r.LCCOMPONENTID = l.LCCOMPONENTID, TP T1, TP T2 \n" + 
					"WHERE NCCOMPONENTID = :ncomcponentid\n" + 
					"and ( r.SRCTPID = T1.TPID )\n" + 
					"and ( r.SINKTPID = T2.TPID )\n" + 
					"ORDER BY r.ROUTEID, r.ROUTESEQUENCE\n" + 
					"), \n" + 
					"OTSOFODUK as(\n" + 
					"SELECT n3.NCCOMPONENTID ,n.CONNECTIONNAME,n.CONNECTIONRATE,n.CONNECTIONID,n3.SRCNEID ,n3.SINKNEID,ODUKLCC.ODUKNCID,ODUKLCC.ROW_IDX,ODUKLCC.ODUKSRCNEID,ODUKLCC.ODUKSINKNEID\n" + 
					"FROM CONNSERVERRELATION c \n" + 
					"JOIN ODUKLCC ON ODUKLCC.ODUKNCID = c.CONNECTIONID \n" + 
					"JOIN NETWORKCONNECTION n ON c.SERVERCONNID = n.CONNECTIONID \n" + 
					"JOIN NCCOMPONENT n3 ON n3.CONNECTIONID = n.CONNECTIONID \n" + 
					"WHERE c.SINKNEID != c.SRCNEID AND n.CONNECTIONRATE IN (20,30) ORDER BY  ODUKLCC.ODUKNCID\n" + 
					"),\n" + 
					"MATCHEDODUKS AS (\n" + 
					"SELECT DISTINCT  otsopslist.ODUKNCID,otsopslist.ROW_IDX FROM OTSOFODUK otsopslist,TMP_OTS_NEID WHERE  \n" + 
					"(otsopslist.SRCNEID = TMP_OTS_NEID.SRCNEID  AND otsopslist.SINKNEID = TMP_OTS_NEID.SINKNEID ) OR\n" + 
					"( otsopslist.SRCNEID = TMP_OTS_NEID.SINKNEID  AND otsopslist.SINKNEID = TMP_OTS_NEID.SRCNEID  )\n" + 
					") ,\n" + 
					"TMP_UPSTREAMODUK AS (\n" + 
					"SELECT    ODUKLCC.ODUKSRCNEID AS ODUKLCCNEID, 'UpStream' AS position_tag FROM ODUKLCC,MATCHEDODUKS  WHERE ODUKLCC.ROW_IDX < MATCHEDODUKS.ROW_IDX\n" + 
					"UNION \n" + 
					"SELECT   ODUKLCC.ODUKSINKNEID AS ODUKLCCNEID, 'UpStream' AS position_tag FROM ODUKLCC,MATCHEDODUKS  WHERE ODUKLCC.ROW_IDX < MATCHEDODUKS.ROW_IDX\n" + 
					"),\n" + 
					"TMP_DOWNSTREAMODUK AS (\n" + 
					"SELECT   ODUKLCC.ODUKSRCNEID AS ODUKLCCNEID, 'DownStream' AS position_tag FROM ODUKLCC,MATCHEDODUKS  WHERE ODUKLCC.ROW_IDX >= MATCHEDODUKS.ROW_IDX\n" + 
					"UNION\n" + 
					"SELECT   ODUKLCC.ODUKSINKNEID AS ODUKLCCNEID, 'DownStream' AS position_tag FROM ODUKLCC,MATCHEDODUKS  WHERE ODUKLCC.ROW_IDX >= MATCHEDODUKS.ROW_IDX\n" + 
					")\n" + 
					"SELECT ODUKLCCNEID,POSITION_TAG FROM (\n" + 
					"SELECT * from TMP_UPSTREAMODUK\n" + 
					"UNION \n" + 
					"SELECT * from TMP_DOWNSTREAMODUK\n" + 
					")";

			//Named query parameters
			Map<String,String> valueMap = new HashMap<String, String>();
			// :otsconnid picks the OTS whose type-1 component ends are matched, and :ncomcponentid
			// the NC component whose route is numbered.
			valueMap.put("otsconnid", otsID);
			valueMap.put("ncomcponentid", String.valueOf(ODUjBackBoneNCCId));

			//ResultSetExtractor mapping each NE ID to its stream position tag.
			ResultSetExtractor<HashMap<Long, String>> ncidstreammapper = new ResultSetExtractor<HashMap<Long, String>>(){
				@Override
				public HashMap<Long,String>  extractData(ResultSet rs) throws SQLException {
					HashMap<Long, String> ncIDStreamMap=new HashMap<Long, String>();
					int count=0;

					// The outer select has no ORDER BY, so an NE returned with both tags keeps
					// whichever tag the database returns last.
					while(rs.next()){
						if(count==0){
							ncIDStreamMap.put(rs.getLong("ODUKLCCNEID"), rs.getString("POSITION_TAG"));
						}
						ncIDStreamMap.put(rs.getLong("ODUKLCCNEID"), rs.getString("POSITION_TAG"));
						count++;
					}
					return ncIDStreamMap;
				}	 
			};


			mlogger.debug("running getupstearmdownstreamquery query for otsId={}, ODUjBackBoneNCCId={}, getupstearmdownstreamquery={}",otsID,ODUjBackBoneNCCId,getupstearmdownstreamquery);
			HashMap<Long, String> ncidStreamMap = getNamedJdbcTemplate().query(getupstearmdownstreamquery,valueMap,ncidstreammapper);
			long endTime = System.nanoTime();
			if (mlogger.isDebugEnabled()) {
				// Logs under the same timing label as getRemovalEffectedNESForP2PYCable; the EXIT
				// line that follows names this method.
				mlogger.debug("timetakenforgetRemovalEffectedNESForP2PYCable" +(endTime - startTime));
			}
			mlogger.debug("EXIT getRemovalEffectedNESForP2PYCableBasedOnODUKHOP(), otsId={}, ODUjBackBoneNCCId={}, ncidStreamMap={}",otsID,ODUjBackBoneNCCId, ncidStreamMap);

			return ncidStreamMap;

		}
	
}
