package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;
import com.belvevan.oms1350.wdm.common.model.AsonL0LatencyByCurrRouteAndSwitchPos;
import com.belvevan.oms1350.wdm.common.model.AsonSwitchPosition;
import com.belvevan.oms1350.wdm.common.model.EligibleL0ForLatency;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * JDBC queries for ASON trail switch positions, L0 latency, latency-eligible servers, and the
 * 'dmNeeded'/'dmEvent' connection parameters.
 */
public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao
{
	static final Logger mlogger = LoggerFactory.getLogger(NCBrowserJdbcDao.class);
	
	/**
	 * ACTIVEPOS maps active values 9 and 13 to 'M', 10 and 14 to 'S', and anything else to '-'.
	 * UNION drops rows that repeat between the L1 part and the L0 part (OPS cards only). ORDER BY
	 * ENDROLE is a string sort, so 'A', 'A_M' and 'A_S' come before 'Z', 'Z_M' and 'Z_S'.
	 */
	private static final String SWITCH_BY_TRAIL_ID_SQL_OPT1 =
			"-- L1 SWITCHES\n" 
					+"SELECT RELIABLETP, BELONGTRAILID, \n"
					+"          decode (active, 9, 'M', 13, 'M', 10, 'S', 14, 'S', '-') as ACTIVEPOS,\n"
					+"          CASE\n"
					+"     WHEN ttpt.endtype=0 and ttpt.tprole=7 THEN 'A'\n"
					+"     WHEN ttpt.endtype=1 and ttpt.tprole=7 THEN 'Z'\n"
					+"     WHEN ttpt.endtype=0 and ttpt.tprole=5 THEN 'A_M'\n"
					+"     WHEN ttpt.endtype=0 and ttpt.tprole=10 THEN 'A_S'\n"
					+"     WHEN ttpt.endtype=1 and ttpt.tprole=5 THEN 'Z_M'\n"
					+"     WHEN ttpt.endtype=1 and ttpt.tprole=10 THEN 'Z_S'\n"
					+"  ELSE '-'\n"
					+"  END as ENDROLE\n"
					+"FROM SWITCH_VIEW\n"
					+"         INNER JOIN ASON_TPTRAN ctpt ON (CONNINTOPID=ctpt.tranconnid AND ctpt.endtype = SWITCH_VIEW.endType AND ctpt.tprole in (7, 0)) \n"
					+"         INNER JOIN ASON_TPTRAN ttpt ON (ttpt.tpid=ctpt.tpid AND ttpt.transpconntype=1)\n"
					+"WHERE  SWITCHDIRECTION='internal' and BELONGTRAILID = :asonTrailId \n"
					+"UNION\n"
					+"-- L0 SWITCHES\n"
					+"SELECT RELIABLETP, BELONGTRAILID, \n"
					+"           decode (active, 9, 'M', 13, 'M', 10, 'S', 14, 'S', '-') as ACTIVEPOS,\n"
					+"           CASE\n"
					+"     WHEN ctpt.endtype=0 THEN 'A'\n"
					+"     WHEN ctpt.endtype=1 THEN 'Z'\n"
					+"  ELSE '-'\n"
					+"  END as ENDROLE\n"
					+"FROM SWITCH_VIEW\n"
					+"         INNER JOIN ASON_TPTRAN ctpt ON (connintopid=ctpt.tranconnid AND ctpt.endtype=switch_view.endtype AND ctpt.tprole = 7)\n"
					+"        INNER JOIN ASON_TP ON (ctpt.tpid=ASON_TP.tpid)\n"
					+"        INNER JOIN ASON_PRT ON (prtid=portid and cardtype like 'OPS%')\n"
					+"WHERE SWITCHDIRECTION='internal' and BELONGTRAILID = :asonTrailId \n"
					+"ORDER by ENDROLE";
	
	// Latency of an L0 ASON trail, summed from the control plane current route
	// (ASON_CURRENTROUTE_VIEW) per direction and per main/spare leg.
	private static final String L0_CONN_LATENCY_SQL_OPT1 = "select ason_trail.trailid as asontrailid, \n"
			+ "decode (asonprotection, 0, 'UNPROTECTED', 'PROTECTED') AS ASONPROTECTION, \n"
			+ "decode (asonprotection, 0, LAT.mainlatency, LAT.azlatency) as azlatency, \n" 
			+ "decode (asonprotection, 0, LAT.mainlatency, LAT.zalatency) as zalatency, \n"
			+ "LAT.mainlatency, LAT.sparelatency, \n"
			
			+ "CASE WHEN asonprotection = 0 THEN LAT.mainlatency \n"
			+ "WHEN (azlatency>0 AND zalatency>0 ) THEN coalesce((LAT.azlatency + LAT.zalatency) / 2, -1)  \n"
			+ "WHEN (LAT.azlatency > 0) THEN azlatency \n" 
			+ "WHEN (LAT.zalatency > 0) THEN zalatency \n"
			+ "ELSE coalesce((LAT.mainlatency + LAT.sparelatency) / 2, -1) END as currentlatency, \n"
			
			+ "endtoendotntrailid as connectionid \n" 
			+ "from ason_trail, \n"
			+ "(select trailid, sum(case when activeaz = 1 then otnlatency else 0 end) as azlatency,  \n"
			+ "sum(case when activeza = 1 then otnlatency else 0 end) as zalatency, \n"
			+ "sum(case when legtype = 0 then otnlatency else 0 end) as mainlatency,  \n"
			+ "sum(case when legtype = 3 then otnlatency else 0 end) as sparelatency \n"
			+ "from ason_currentroute_view, networkconnection  \n"
			+ "where connectionid=otnmapper and carriernumber = 1 group by trailid) LAT \n"
			+ "where ason_trail.trailid = LAT.trailid and ason_trail.trailid = :asonTrailId ";
	
	/**
	 * Upserts the 'dmNeeded' parameter for every id in top_temp_num. An existing (connection,
	 * name) pair is updated, and a missing pair is inserted with all three columns in table order.
	 */
	private static final String SYNC_PARAM_UPSERT_SQL_OPT1 =
			"MERGE INTO CONNECTIONPARAMETERS CP USING (\n"
					+"SELECT ttn.id as connectionid, 'dmNeeded' CONNECTIONPARAMETERNAME,\n"
					+":futuretime CONNECTIONPARAMETERVALUE\n"
					+"from\n"
					+"top_temp_num ttn\n"
					+") dmcp\n"
					+"ON (CP.CONNECTIONID = dmcp.CONNECTIONID AND CP.CONNECTIONPARAMETERNAME = dmcp.CONNECTIONPARAMETERNAME)\n"
					+"WHEN MATCHED THEN UPDATE SET CONNECTIONPARAMETERVALUE = dmcp.CONNECTIONPARAMETERVALUE\n"
					+"WHEN NOT MATCHED THEN INSERT VALUES (dmcp.CONNECTIONID, dmcp.CONNECTIONPARAMETERNAME, dmcp.CONNECTIONPARAMETERVALUE)";
	
	// Latency eligible servers/L0/tunnels of a service; :connid is the service connection id.
	private static final String ELIGIBLE_L0_FOR_LATENCY_SQL =
			"with nartseg as ( \n"
					+ "select distinct pse.otnncid, pse.workingtpnativename, pse.protectiontpnativename, pse.workingtpinterfacename, \n"
					+"pse.protectiontpinterfacename,pse.activeunit, tp.tpid, tp.tpnativename,tp.tpprimaryrate,sncc.snccomponentid,  \n"
					+"rt.routeid, rt.segmentid,rt.routeprotectiontype,rt.nccomponentid,rt.lccomponentid \n"
					+"from otnpsedata pse \n"
					+"inner join snccomponent sncc on (pse.otnreliabletpid in (sncc.srctp,sncc.sinktp)) \n"
					+"inner join tp on (tp.tpid in (sncc.srctp,sncc.sinktp) and tp.tpid != pse.otnreliabletpid) \n"
					+"inner join routecomponent rt on (rt.snccomponentid = sncc.snccomponentid) \n"
					+"left join networkconnection pser on (nvl(pser.connectionid, pse.otnncid) = pse.otnncid) \n"
					+"where \n"
					+"pser.connectionid = :connid and \n"
					+"(case  \n"
					+"when pse.activeunit = 'Protection' then workingtpnativename \n"
					+"else protectiontpnativename end) = tp.tpnativename \n"
					+"), \n"
					+"nart as ( \n"
					+"select rt.routeid, rt.segmentid,rt.lccomponentid, rt.srctpid, rt.sinktpid, rt.snccomponentid from routecomponent rt \n"
					+"inner join nartseg on ( rt.nccomponentid = nartseg.nccomponentid and rt.segmentid = nartseg.segmentid) \n"
					+"), \n"
					+"rs as (select rc.routeid, rc.segmentid,rc.lccomponentid, rc.srctpid, rc.sinktpid, rc.snccomponentid from routecomponent rc \n"
					+"inner join nccomponent ncc on (ncc.nccomponentid = rc.nccomponentid) \n"
					+"where  \n"
					+"rc.routecomponenttype = 2 and ncc.connectionid = :connid \n"
					+"minus \n"
					+"select nart.routeid, nart.segmentid,nart.lccomponentid, nart.srctpid, nart.sinktpid, nart.snccomponentid  \n"
					+"from nart ), \n"
					+"ser as ( \n"
					+ "select distinct server.connectionid tunnelid,server.connectionrate tunnelrate,server.connectioncategory tunnelcategory ,server.connectiontype tunnelconnectiontype, \n"
					+ "server.protectiontype tunnelprotectiontype,server.protectionrole tunnelprotectionrole,server.ncgroupid tunnelncgroupid, \n"
					+ "server.servicerate, l0.connectionid,l0.connectionrate,l0.connectiontype,l0.associatednprtlid, \n"
					+ "l0.protectionrole l0protectionrole, l0.protectiontype l0protectiontype,l0.connectioncategory l0connectioncategory \n"
					+ "from networkconnection nc \n"
					+ "inner join connserverrelation cs on (cs.connectionid = nc.connectionid) \n"
					+ "inner join networkconnection server on (cs.serverconnid = server.connectionid) \n"
					+ "inner join networkconnection l0 on ((l0.ncgroupid = server.ncgroupid and l0.connectionlevel = 1)  \n"
					+ "or (server.ncgroupid is not null and server.connectioncategory in (5,6) and server.connectiontype=3 and l0.connectionid = server.connectionid) \n"
					+ "or (server.ncgroupid is null and server.connectiontype=3 and l0.connectionid = server.connectionid)) \n"
					+ "inner join layerratemap lr on ( lr.LAYERRATEVALUE = server.connectionrate) \n"
					+ "where  \n"
					+ "nc.connectionid = :connid \n"
					+ "and server.connectioncategory in (1,5, 11,13,14,15,20,6,12) \n"
					+ "and server.connectiontype in (0,3) \n"
					+ "and (lr.LAYERRATENAME like 'odu%' or lr.LAYERRATENAME = 'otsigtunnel')\n"
					+ "and server.connectionid not in (select ASSOCIATEDCONNECTIONID from virtualserverassoc where server.connectionid = ASSOCIATEDCONNECTIONID) \n"
					+ "and cs.topologicalserver = 0 \n"
					+ ") \n"
					+ "select distinct  \n"
					+ "ser.tunnelid, ser.tunnelcategory, ser.tunnelconnectiontype, ser.servicerate, \n"
					+ "ser.l0protectionrole, ser.l0protectiontype, \n"
					+ "connect_by_root clientrc.routeprotectiontype routeprotectiontype, \n"
					+ "connect_by_root clientrc.routeid routeid,   \n"
					+ "connect_by_root clientrc.segmentid segmentid, \n"
					+ "connect_by_root clientrc.serverid serverid, \n"
					+ "connect_by_root clientrc.routesequence routesequence, \n"
					+ "connect_by_root clientnc.nccomponentid nccomponentid,  \n"
					+ "connect_by_root clientnc.legindicator legindicator \n"
					+ "from networkconnection client \n"
					+ "inner join nccomponent clientnc on (client.connectionid = clientnc.CONNECTIONID) \n"
					+ "inner join routecomponent clientrc on (clientnc.NCCOMPONENTID = clientrc.nccomponentid) \n"
					+ "inner join \n"
					+ "lcc serverlc on (clientrc.lccomponentid = serverlc.LCCOMPONENTID) \n"
					+ "inner join networkconnection server on (serverlc.ncid=server.connectionid) \n"
					+ "left outer join ser on (server.connectionid = ser.tunnelid) \n"
					+ "where  \n"
					+ "clientrc.routecomponenttype = 2  and \n"
					+ "nvl(ser.tunnelid,0) > 0 \n"
					+ "start with clientrc.lccomponentid in (select rs.lccomponentid from rs) \n"
					+ "connect by \n"
					+ "(prior server.connectionid = client.connectionid and level <=2)";

	/**
		 * Get a list of switch position information (A,Z,A_M etc) of the L1 and L0 switches of an ASON trail
		 * @param asonTrailId
		 * @return
		 */
	public List<AsonSwitchPosition> getAsonSwitchPositionByTrail( int asonTrailId ) {
			// 1. setup params 
			Map<String, Object> paramMap = new HashMap<String, Object>();
			// The key must match :asonTrailId, which is bound in both halves of the UNION.
			paramMap.put("asonTrailId", asonTrailId);
	
	   // Switch rows come back in ENDROLE order. An unknown trail id gives an empty list.
	   List<AsonSwitchPosition> servers = this.getNamedJdbcTemplate().query(SWITCH_BY_TRAIL_ID_SQL_OPT1, paramMap,new RowMapper<AsonSwitchPosition>() {
		        		
		         @Override
		         public AsonSwitchPosition mapRow(java.sql.ResultSet rs, int rownum) throws SQLException {
		        	 AsonSwitchPosition entry = new AsonSwitchPosition();
		        	 // getInt returns 0 for a SQL null.
		        	 entry.setAsonTrailId(rs.getInt("BELONGTRAILID"));
		        	 entry.setReliableTP(rs.getString("RELIABLETP"));
		        	 entry.setActivePosition(rs.getString("ACTIVEPOS"));
		        	 entry.setEndRole(rs.getString("ENDROLE"));
		        	 return entry;
		        }
			  });
		   return servers;
}

	/**
	 * Returns the latency row of one L0 ASON trail, taken from its current route (carrier 1 only).
	 * The currentlatency value is chosen in this order. An unprotected trail gives the main
	 * latency. If both directions are positive, their average is used, so AZ 10 and ZA 12 give 11.
	 * Otherwise the positive direction is used. Otherwise the average of main and spare is used,
	 * or -1 when that is null. A trail with no route rows gives an empty list.
	 */
	public List<AsonL0LatencyByCurrRouteAndSwitchPos> getL0AsonTrailLatencyByTrailId( int asonTrailId ) {
		// 1. setup params 
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// The key must match :asonTrailId in the latency query.
		paramMap.put("asonTrailId", asonTrailId);

   List<AsonL0LatencyByCurrRouteAndSwitchPos> servers = this.getNamedJdbcTemplate().query(L0_CONN_LATENCY_SQL_OPT1, paramMap,new RowMapper<AsonL0LatencyByCurrRouteAndSwitchPos>() {
	        		
	         @Override
	         public AsonL0LatencyByCurrRouteAndSwitchPos mapRow(java.sql.ResultSet rs, int rownum) throws SQLException {
	        	AsonL0LatencyByCurrRouteAndSwitchPos entry = new AsonL0LatencyByCurrRouteAndSwitchPos();
	        	 entry.setAsonTrailId(rs.getInt("ASONTRAILID"));
	        	 entry.setAsonProtection(rs.getString("ASONPROTECTION"));
	        	 // getFloat returns 0 for a SQL null, so a missing latency reads as 0 rather than
	        	 // null.
	        	 entry.setAZLatency(rs.getFloat("AZLATENCY"));
	        	 entry.setZALatency(rs.getFloat("ZALATENCY"));
	        	 entry.setCurrentLatency(rs.getFloat("CURRENTLATENCY"));
	        	 entry.setMainLatency(rs.getFloat("MAINLATENCY"));
	        	 entry.setSpareLatency(rs.getFloat("SPARELATENCY"));
	        	 // CONNECTIONID is the SQL alias of endtoendotntrailid, not of the trail id.
	        	 entry.setOtnNcId(rs.getInt("CONNECTIONID"));
	        	 return entry;
	        }
		  });
	   return servers;
       }
	

	/**
	 * Get the latency eligible server connections/L0/tunnels of the provided service connection.
	 * See ELIGIBLE_L0_FOR_LATENCY_SQL for the restrictions applied.
	 * @param odujId - ID of the service/odu connection
	 * @return List<EligibleL0ForLatency>
	 */
	public List<EligibleL0ForLatency> getEligibleL0ServersByServiceIdActive(int odujId) { 
		// Logs the whole query text at debug level, so this line is only useful when debug logging
		// is enabled.
		mlogger.debug("ENTER getEligibleL0ServersByServiceIdActive: odujId={}, query={}",
				odujId, ELIGIBLE_L0_FOR_LATENCY_SQL); 
		Map<String, Object> paramMap = new HashMap<>();
		// The key must match :connid, which appears in three places in the query (nartseg, rs and
		// ser). All three take the same service id.
		paramMap.put("connid", odujId);
		
   // Only tunnels found in the ser block are kept (nvl(tunnelid,0) > 0). The connect-by walk stops
   // at level 2, which is the client plus one server level. Rows can repeat per tunnel when route
   // values differ, even with DISTINCT, because the route columns are selected but not mapped
   // here.
   List<EligibleL0ForLatency> servers = this.getNamedJdbcTemplate().query(ELIGIBLE_L0_FOR_LATENCY_SQL, paramMap,new RowMapper<EligibleL0ForLatency>() {
		        		
		         @Override
		         public EligibleL0ForLatency mapRow(ResultSet rs, int rownum) throws SQLException {
		        	 EligibleL0ForLatency entry = new EligibleL0ForLatency();
		        	 // Only tunnel and L0 protection columns are mapped. The route columns the
		        	 // query also returns are ignored.
		        	 entry.setTunnelId(rs.getInt("TUNNELID"));
		        	 entry.setTunnelCategory(rs.getInt("TUNNELCATEGORY"));
		        	 entry.setTunnelConnectionType(rs.getInt("TUNNELCONNECTIONTYPE"));
		        	 entry.setServicerate(rs.getInt("SERVICERATE"));
		        	 entry.setL0ProtectionRole(rs.getInt("L0PROTECTIONROLE"));
		        	 entry.setL0ProtectionType(rs.getInt("L0PROTECTIONTYPE"));		        	 
		        	 return entry;
		        }
			  });
		   
		   // The returned list holds one row per distinct tunnel and route combination, so the
		   // same tunnel id may appear more than once.
		   mlogger.debug("EXIT getEligibleL0ServersByServiceIdActive: return servers={}", servers);
		   return servers;
	}


	/**
	 * Upserts the 'dmNeeded' connection parameter of the listed connections.
	 * <BR>
	 * connolist - a list of connection ID's
	 * futuretime - if it is less than '0', interpret as null, else store this time 
	 * <BR>
	 * @param connolist
	 * @param futuretime
	 */
	@Transactional(value="OtnTxManager", propagation=Propagation.REQUIRED)
	public void upsertLatencyParams(List<Long> connolist, long futuretime) {

		// The MERGE reads its connection ids from top_temp_num, so the list has to be loaded first
		// and inside the same REQUIRED transaction. Duplicate ids in the list would give duplicate
		// source rows for the MERGE.
		insertInListData(connolist);
		Map<String, Object> input = new HashMap<String, Object>();
		// A negative time clears the value. For example, -1 stores null and 1500 stores 1500. Here
		// the value is bound as a long, while the dmEvent variant binds it as text.
		if (futuretime < 0) input.put("futuretime", null);
		else input.put("futuretime", futuretime);

		mlogger.debug("dmneeded futuretime= {}, query\n{}", futuretime, SYNC_PARAM_UPSERT_SQL_OPT1);
		this.getNamedJdbcTemplate().update(SYNC_PARAM_UPSERT_SQL_OPT1, input);

	}
	
	/**
	 * Upserts the 'dmNeeded' and 'dmEvent' connection parameters of the listed connections.
	 * <BR>
	 * connolist - a list of connection ID's
	 * futuretime - if it is less than '0', interpret as null, else store this time as text 
	 * eventName - value for connection parameter 'dmEvent', may be null 
	 * <BR>
	 * 
	 * @param connolist
	 * @param futuretime
	 * @param eventName
	 */
	@Transactional(value="OtnTxManager", propagation=Propagation.REQUIRED)
	public void upsertDmNeededAndDmEventLatencyParam(List<Long> connolist, long futuretime, String eventName) {
		// The id list must be loaded before the MERGE below runs, because the MERGE reads its ids
		// from top_temp_num. REQUIRED propagation keeps the load and the MERGE in one OtnTxManager
		// transaction.
		insertInListData(connolist);
		// Both named parameters must be present even when their value is null. Otherwise binding
		// :eventName or :futuretime fails.
		Map<String, Object> input = new HashMap<String, Object>();
		// eventName may be null
		if (eventName == null) input.put("eventName", null);
		else input.put("eventName", eventName);
		// futuretime
		if (futuretime < 0) input.put("futuretime", null);
		else input.put("futuretime", String.valueOf(futuretime)); 
		// Each listed id yields two source rows, one for 'dmNeeded' and one for 'dmEvent'. That
		// way one MERGE updates the parameters that already exist and inserts the ones that don't.
		// The MERGE reads ids from top_temp_num, so it sees exactly what insertInListData loaded
		// just before it.
		String sameEventInsertedSqlOpt1ForAllEventLong ="MERGE INTO CONNECTIONPARAMETERS CP USING (" + 
				"SELECT ttndmNeeded.id as connectionid, 'dmNeeded' CONNECTIONPARAMETERNAME, " + 
				":futuretime CONNECTIONPARAMETERVALUE " + 
				"from top_temp_num ttndmNeeded " + 
				"UNION " + 
				"SELECT ttndmEvent.id as connectionid, 'dmEvent' CONNECTIONPARAMETERNAME, " + 
				":eventName CONNECTIONPARAMETERVALUE " + 
				"from top_temp_num ttndmEvent " + 
				") dmcp " + 
				"ON (CP.CONNECTIONID = dmcp.CONNECTIONID AND CP.CONNECTIONPARAMETERNAME = dmcp.CONNECTIONPARAMETERNAME) " + 
				"WHEN MATCHED THEN UPDATE SET CONNECTIONPARAMETERVALUE = dmcp.CONNECTIONPARAMETERVALUE " + 
				"WHEN NOT MATCHED THEN INSERT VALUES (dmcp.CONNECTIONID, dmcp.CONNECTIONPARAMETERNAME, dmcp.CONNECTIONPARAMETERVALUE)";
		
		// Logs the event name and the full MERGE text at debug level.
		mlogger.debug("dmEvent eventName= {}, query\n{}", eventName, sameEventInsertedSqlOpt1ForAllEventLong);
		// One statement upserts both parameters for all listed connections. A null event name is
		// stored as a null 'dmEvent' value, not skipped.
		this.getNamedJdbcTemplate().update(sameEventInsertedSqlOpt1ForAllEventLong, input);
	}
	
	

}
