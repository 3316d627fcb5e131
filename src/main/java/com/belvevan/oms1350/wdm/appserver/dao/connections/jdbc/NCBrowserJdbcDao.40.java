package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.CurrentRouteInfo;
import com.belvevan.oms1350.wdm.common.model.AsonData;
import com.belvevan.oms1350.wdm.common.model.ServersWithRouteForLatencyComputation;
import com.nokia.wsnoc.wdm.common.model.latency.ConnLatencyContext;
import com.nokia.wsnoc.wdm.common.model.latency.TriggerType;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao{
	
	
	/**
	 * Returns the usedhoeffectiverates list from LC based on provided LC id.
	 *
	 * @param lcId the lc id
	 * @return the list
	 */

	public List<String> getLcHOEffectiveRates(long lcId) {
		Logger lg = getDbLogger();
		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}
		lg.info("getLCEffectiveRatesFromLcId() lcId: {}", lcId);
		String query = "";
		// The id is a long joined into the text, so only digits can enter the query. Connection
		// type 3 is left out.
		query = "SELECT LC.EFFECTIVERATE FROM LC INNER JOIN BASELCCOMPONENT ON BASELCCOMPONENT.LCID = LC.LCID \n"
				+ "JOIN BASE_NETWORKCONNECTION ON BASELCCOMPONENT.INUSECONNECTIONID = BASE_NETWORKCONNECTION.CONNECTIONID \n"
				+ "AND CONNECTIONTYPE!=3 AND LC.LCID = " + lcId;
		lg.info(" Final query : {}",query);
		List<String> usedHOEffectiveRates = getJdbcTemplate().queryForList(query, String.class);
		lg.info("getUsedHOEffectiveRates Size : {}",usedHOEffectiveRates);
		return usedHOEffectiveRates;
	}

    public int getVSCount(long connId) {
        Logger lg = getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(getClass());
        }
        lg.debug(" Inside getVSCount for connId: {} ", connId);

        String query = "SELECT COUNT(*) FROM VIRTUALSERVERASSOC WHERE SERVERCONNECTIONID = :connId";

        MapSqlParameterSource params = new MapSqlParameterSource()
            .addValue("connId", connId);
        List<Integer> result =  getNamedJdbcTemplate().queryForList(query,params,Integer.class);
        // COUNT(*) yields one row; an empty or null result is read as 0 so callers never see an
        // exception or a null count.
        int count = result.stream().filter(Objects::nonNull).findFirst().orElse(0);
        lg.debug("VS count :{}",count);
        return count;
    }

    public List<Long> getVSConnIds(long connId) {

        Logger lg = getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(getClass());
        }
        lg.debug(" Inside getVSConnId for connId: {} ", connId);

        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("connId", connId);
        String query = "SELECT DISTINCT ASSOCIATEDCONNECTIONID FROM VIRTUALSERVERASSOC WHERE SERVERCONNECTIONID = :connId";

        NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
        List<Long> vsConnIds = new ArrayList<Long>();
        vsConnIds = namedTemplate.queryForList(query, paramMap, Long.class);
        lg.debug("vsConnIds :{}",vsConnIds);
        return vsConnIds;
    }
    
    public List<CurrentRouteInfo> getAsonEndtoEndTrailIdListFromOtnMapperForOMS(List<Long> omsIds) {
            // Returns null, not an empty list, for a null or empty id list; callers must check for
            // null.
            if (omsIds == null || omsIds.isEmpty()) {
                    return null;
            }
            Logger lg = getDbLogger();
            // The ids are stored before the query runs; this call happens before the query so it
            // sees the same list.
            insertInListData(omsIds);
            lg.info("OMS IDs = {}", omsIds);
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("omsIds", omsIds);
            // The list is bound to the IN clause, and the named template expands it into one
            // placeholder per id.
            String query = "select B.CONNECTIONID,B.CONNECTIONNAME,B.CONNECTIONALIAS ,TO_CHAR(CAST(SECONDS_TO_DATE(B.CREATIONTIME) AS TIMESTAMP), 'YYYY-MM-DD HH MM SS') as CREATIONTIME,A.APORTLABEL,A.ZPORTLABEL "
                            + " from ason_currentroute_view A , NETWORKCONNECTION B where   otnmapper in   (:omsIds)  AND B.CONNECTIONID =A.ENTOENDOTNTRAILID";

            List<CurrentRouteInfo> listCurrentRouteInfo = getNamedJdbcTemplate().query(query, paramMap, currentRouteOtdrMapper);
            lg.debug("listCurrentRouteInfo::{}",listCurrentRouteInfo);
            return listCurrentRouteInfo;

    }

    public String getConnectionsWithAlarmUpdateQuery() {
        StringBuilder query = new StringBuilder();
        // The outer select wraps the WITH clause so the whole text can be nested or wrapped
        // further. The since value is in milliseconds and dmTimestamp in seconds, hence the
        // division by 1000; a missing timestamp counts as -1 and is never newer.
        query.append("          select * from (with dmconnections as (select  connectionid from connectionparameters where connectionparametername = 'dmTimestamp'  ");
        query.append("                 and nvl(CONNECTIONPARAMETERVALUE,-1) > (:since)/1000 ) ");
        query.append("                 select c.connectionid, c.invariantconnid, c.servicestate, a.ALARMSTATUS, a.serveralarmstatus, a.operationalstate, ");
        query.append("                 max(case when connectionparametername = 'dmTimestamp'  then CONNECTIONPARAMETERVALUE end) lastupdatetime, ");
        query.append("                 c.connectiontype,c.connectionrate,c.serviceconnection, c.connectionname, ");
        query.append("                 max(case when connectionparametername = 'dmStatus'  then CONNECTIONPARAMETERVALUE end) AS dmStatus, ");
        query.append("                 max(case when connectionparametername = 'dmTimestamp'  then CONNECTIONPARAMETERVALUE end) AS dmTimestamp, ");
        query.append("                 max(case when connectionparametername = 'dmValue'  then CONNECTIONPARAMETERVALUE end) AS dmValue, ");
        query.append("                 max(case when connectionparametername = 'dmValueProtection'  then CONNECTIONPARAMETERVALUE end) AS dmValueProtection ");
        query.append("                 from dmconnections conn join connectionparameters params  ");
        query.append("                 on params.connectionid = conn.connectionid  ");
        query.append("                 and params.connectionparametername in ('dmStatus','dmTimestamp','dmValue','dmValueProtection') ");
        query.append("                 inner join networkconnection c on (params.connectionid=c.connectionid) ");
        query.append("                 inner join connectionalarminfo a on (a.connectionid=c.connectionid) ");
        query.append("                  group by  params.connectionid, c.connectionid, c.invariantconnid, c.servicestate, a.ALARMSTATUS, a.serveralarmstatus, a.operationalstate, ");
        query.append("                 c.connectiontype,c.connectionrate,c.serviceconnection, c.connectionname ");
        query.append("                 order by lastupdatetime asc) ");
        return query.toString();
    }
    
    public Map<Long, String> getNetworkConnectionsWithDmNeeded(long since){
        
        String query = "select bnc.connectionid connectionid, cpv.dmEvent eventName from base_networkconnection bnc \n"
		    + "join cparams_view cpv on bnc.connectionid = cpv.connectionid \n"
		    + "where bnc.connectionstate = 9 \n"
		    + "and to_number(cpv.dmNeeded) > to_number(nvl(cpv.dmtimestamp, -2) * 1000) \n"
		    + "and to_number(cpv.dmNeeded) > to_number(nvl(cpv.dmfailedtimestamp, -2)) \n"
		    + "and to_number(cpv.dmNeeded) <= date_to_miniseconds(sys_extract_utc(systimestamp)) \n"
		    + "and to_number(cpv.dmNeeded) > :since \n"
		    + "order by bnc.servicerate DESC, to_number(cpv.dmNeeded) ";

	Map<String, Object> params = new LinkedHashMap<>();
	params.put("since", since);
        // Rows come ordered by service rate and dmNeeded, but a HashMap keeps no order, so callers
        // must not rely on iteration order; a repeated connection id keeps the event of the last
        // row read.
        Map<Long,String> connIdEventMap = getNamedJdbcTemplate().query(query, params, (ResultSet rs) -> {
                Map<Long,String> results = new HashMap<>();
                while (rs.next()) {
                        results.put(rs.getLong("connectionid"),rs.getString("eventName"));
                }
                return results;
        });
        
       
        return connIdEventMap;
    }
    
    
    public List<ConnLatencyContext> getNetworkConnectionsWithCurrentRouteUpdates(long since){
        String query = "WITH lastbysnc AS ( \n" + 
                "    SELECT asn.belongtrailid, \n" +  
                "    date_to_miniseconds(asn.lastmodificationtime) triggertime, \n" +  
                "    ROW_NUMBER() OVER( \n" +  
                "    PARTITION BY asn.belongtrailid ORDER BY nvl(date_to_miniseconds(asn.lastmodificationtime),0) DESC) AS rank1 \n" +  
                "    from ason_snc asn \n" + 
                "    WHERE nvl(date_to_miniseconds(asn.lastmodificationtime),0) > :since \n" + 
                "), \n" +
                "lastbyat AS ( \n" +
                "    select at.endtoendotntrailid, lbs.triggertime, \n" + 
                "    ROW_NUMBER() OVER( \n" + 
                "    PARTITION BY at.endtoendotntrailid ORDER BY lbs.triggertime DESC) AS rank2, at.reservedinfo as reservedinfo \n" + 
                "    from lastbysnc lbs \n" + 
                "    join ason_trail at on (lbs.belongtrailid = at.trailid and lbs.rank1 = 1) \n" + 
                ") \n" + 
                "select nc.servicerate, lba.endtoendotntrailid as otnncid, lba.triggertime, lba.reservedinfo \n" + 
                "from lastbyat lba \n" + 
                "join networkconnection nc on lba.endtoendotntrailid = nc.connectionid \n" + 
                "where lba.rank2 = 1";
        Map<String, Object> params = new HashMap<>();
        params.put("since", since);
        return  namedJdbcTemplate.query(query,params,new RowMapper<ConnLatencyContext>() {
            @Override
            public ConnLatencyContext mapRow(ResultSet rs, int rownum) throws SQLException {
                ConnLatencyContext entry = new ConnLatencyContext();
                entry.setDmNeededTime(rs.getLong("TRIGGERTIME"));
                entry.setOriginatorSrvId(rs.getLong("OTNNCID"));
                // A service rate of 1 marks the row's own connection as the service, so it becomes
                // the service id as well as the originator.
                if (rs.getLong("SERVICERATE") == 1) {
                    entry.setSvcConnId(rs.getLong("OTNNCID"));
                }
                String reservedInfo = rs.getString("RESERVEDINFO");
                // Only the exact text "SWITCH" adds the control-plane protection switch trigger; a
                // null or any other reserved info leaves the trigger set as it was.
                if (reservedInfo != null && reservedInfo.equals("SWITCH")) {
                    entry.getTriggerType().add(TriggerType.PROT_SWITCH_CP);
                }
                return entry;
            }
        });
    }
  /**
   * The id is bound into an IN clause as a single value, so this matches exactly one mapper id.
   */
  public List<Long> getNetworkConnectionsWithCurrentRouteUpdates2(long connId) {
        String query = " select distinct at.endtoendotntrailid  from ason_connec ac  left join ason_current_route acr on ac.connectid = acr.connectid  left join ason_trail at on acr.trailid = at.trailid  where ac.otnmapper in (:connId) and at.endtoendotntrailid is not null";
        Map<String, Object> params = new HashMap<>();
        params.put("connId", connId);
        return  namedJdbcTemplate.queryForList(query, params, Long.class);

    }
    public List<ConnLatencyContext> getNetworkConnectionsWithProtectionSwitch(long since) {
        //there might be null value of otnpsedata records
        String query = "WITH lastbync AS ( \n" + 
                "    SELECT o.otnncid, \n" +
                "    o.eventtime, \n" +
                "    ROW_NUMBER() OVER(PARTITION BY o.otnncid  ORDER BY o.eventtime DESC) AS rank \n" +
                "    FROM base_networkconnection bnc \n" +
                "    JOIN otnpsedata o on bnc.connectionid = o.otnncid \n" +
                "    WHERE bnc.connectionstate = 9 \n" +
                "    AND bnc.displayprotectiontype != 20 \n" +
                "    AND nvl(o.eventtime,0) >:since \n" +
                ") \n" +
                "select otnncid, eventtime as triggertime from lastbync where rank =1";
        Map<String, Object> params = new HashMap<>();
        params.put("since", since);
        return  namedJdbcTemplate.query(query,params,new RowMapper<ConnLatencyContext>() {
            @Override
            public ConnLatencyContext mapRow(ResultSet rs, int rownum) throws SQLException {
                ConnLatencyContext entry = new ConnLatencyContext();
                entry.setDmNeededTime(rs.getLong("triggertime"));
                entry.setOriginatorSrvId(rs.getLong("OTNNCID"));
                return entry;
            }
        } );
    }
    
    /**
     * Return the list of all OTN services for which DM is needed. That the services which are modified after 
     * DM triggered last time.
     */
    public List<ConnLatencyContext> getServicesForDmNeeded(){
    	Map<String, Object> params = new HashMap<>();
        return  namedJdbcTemplate.query(
          "SELECT connectionid, dmtimestamp, dmneeded, dmstatus,dmfailedtimestamp,dmscheme \n"
          + "FROM ( \n"
          + "    SELECT bnc.connectionid, nvl(cpv.dmtimestamp, -2) dmtimestamp, \n" 
          + "    nvl(cpv.dmneeded, -1) dmneeded, nvl(cpv.dmfailedtimestamp, -2) dmfailedtimestamp, \n"
          + "    cpv.dmscheme, nvl(cpv.dmstatus, 'NEVER') dmstatus \n" 
          + "    FROM base_networkconnection  bnc \n" 
          + "    JOIN cparams_view cpv ON bnc.connectionid = cpv.connectionid \n"
          + "    WHERE bnc.connectionstate = 9 AND bnc.connectionrate not in (20,30,40) \n" 
          + "    and ( bnc.connectionrate not in (100, 110, 127, 137, 139, 231, 232, 233, 234, 239, 242, 244, 246, 249, 251, 299) or bnc.connectioncategory not in (5, 6, 14, 15, 19, 20, 10) ) \n" 
          + "    ) \n"
          + "WHERE \n"
          + "    to_number(nvl(dmtimestamp, -2)) * 1000 < to_number(nvl(dmneeded, -1)) \n"
          + "    AND to_number(nvl(dmfailedtimestamp, -2)) < to_number(nvl(dmneeded, -1)) \n"
          + "    AND date_to_miniseconds(sys_extract_utc(systimestamp)) >= to_number(nvl(dmneeded, -1))",
          params,
          new RowMapper<ConnLatencyContext>() {
	          @Override
	          public ConnLatencyContext mapRow(ResultSet rs, int rownum) throws SQLException{
	              ConnLatencyContext entry = new ConnLatencyContext();
		          entry.setSvcConnId(rs.getLong("CONNECTIONID"));
		          entry.setDmNeededTime(rs.getLong("DMNEEDED"));
		          entry.setLatencyTime(rs.getLong("DMTIMESTAMP"));
		          // A status of NEVER, which the query also returns when dmstatus is null, means
		          // no measurement was ever taken, so the trigger is a creation; any other status
		          // is treated as a fibre length update.
		          if("NEVER".equals(rs.getString("DMSTATUS")) ){
		            entry.getTriggerType().add(TriggerType.CONN_CREATE);
		          }else{
		            entry.getTriggerType().add(TriggerType.FIBER_LEN_UPD);
		          }
		          return entry;
	          }    
	      }
    );
    }
    public List<ConnLatencyContext> getConnectionsForProtSwitch(){
        return  namedJdbcTemplate.query(
                "WITH lastbync AS (\n"
                + "    SELECT otnncid, \n"
                + "           eventtime, \n"
                + "           ROW_NUMBER() OVER(PARTITION BY otnncid \n"
                + "                                 ORDER BY eventtime DESC) AS rank\n"
                + "      FROM otnpsedata where nvl(eventtime,0) >0)\n"
                + " SELECT otnncid, eventtime, serviceconnection, connectionstate, nvl(cv.dmtimestamp,-1) dmtimestamp\n"
                + "   FROM lastbync\n"
                + "    join networkconnection nc on otnncid = nc.connectionid\n"
                + "   left join cparams_view cv on nc.connectionid = cv.connectionid\n"
                + " WHERE nc.connectionstate =9 and rank = 1",
                new HashMap(),
                new RowMapper<ConnLatencyContext>() {
                    @Override
                    public ConnLatencyContext mapRow(ResultSet rs, int rownum) throws SQLException {
                        ConnLatencyContext entry = new ConnLatencyContext();
                        entry.setSwitchEventTime(rs.getLong("EVENTTIME"));
                        entry.setLatencyTime(rs.getLong("DMTIMESTAMP"));
                        entry.getTriggerType().add(TriggerType.PROT_SWITCH_MP);
                        entry.setOriginatorSrvId(rs.getLong("OTNNCID"));
                        // Only connections marked as a service and still in state 9 get a service
                        // id; other rows carry just the originator id, which lets the caller tell
                        // the two apart.
                        if (rs.getLong("SERVICECONNECTION")==1 && rs.getLong("CONNECTIONSTATE")==9) {
                            entry.setSvcConnId(rs.getLong("OTNNCID"));
                        }
                        return entry;
                    }
                });

    }
    public List<ConnLatencyContext> getConnectionsForRestoration(){
        String query = "select nvl(atr.endtoendotntrailid,-1) ncid, nvl(bnc.servicerate,-1) servicerate,\n" + 
                " nvl(date_to_unixts(asnc.lastmodificationtime),0) lastmodificationtime\n" + 
                " from ason_snc asnc left join ason_trail atr on asnc.belongtrailid = atr.trailid\n" + 
                " left join base_networkconnection bnc on atr.endtoendotntrailid = bnc.connectionid\n" + 
                " where bnc.connectionstate = 9";                           
        return namedJdbcTemplate.query(query, new HashMap(), new RowMapper<ConnLatencyContext>() {
            @Override
            public ConnLatencyContext mapRow(ResultSet rs, int rownum) throws SQLException {
                ConnLatencyContext entry = new ConnLatencyContext();
                entry.setSwitchEventTime(rs.getLong("LASTMODIFICATIONTIME"));
                entry.getTriggerType().add(TriggerType.RESTORATION);
                entry.setOriginatorSrvId(rs.getLong("ncid"));
                if (rs.getLong("servicerate")==1) {
                    entry.setSvcConnId(rs.getLong("ncid"));
                }
                return entry;
            }
        });
    }
    /**
     * RowMapper for getting ServersWithRouteForLatencyComputation.
     */
    private static RowMapper<ServersWithRouteForLatencyComputation> serversWithRouteLatencyComputationMapper =
                    new RowMapper<ServersWithRouteForLatencyComputation>() {

                            @Override
                            public ServersWithRouteForLatencyComputation mapRow(ResultSet rs, int rownum)
                                            throws SQLException {

                                    ServersWithRouteForLatencyComputation entry = new ServersWithRouteForLatencyComputation();
                                    entry.setConnectionId(rs.getLong("CONNECTIONID"));
                                    entry.setAsonTrailId(rs.getLong("ASONTRAILID"));
                                    entry.setEndToEndOtnTrailId(rs.getLong("ENDTOENDOTNTRAILID"));
                                    entry.setDefaultreRouting(rs.getInt("DEFAULTREROUTING"));
                                    entry.setLegType(rs.getInt("LEGTYPE"));
                                    entry.setSequenceNo(rs.getInt("SEQUENCENO"));
                                    entry.setConnectionName(rs.getString("CONNECTIONNAME"));
                                    entry.setConnectionRate(rs.getInt("CONNECTIONRATE"));

                                    return entry;
                            }

                    };
    
    
    
    /**
     * For a given asontrailid it returns the servers with route which are needed to compute latency,
     * using the L1 query or the L0 query depending on isL1.
     */
    public List<ServersWithRouteForLatencyComputation>  getServersWithRouteForLatency(long asontrailid, boolean isL1){
        // The two queries differ in the transport network and WDM connection type they select;
        // both bind asontrailid and order by leg type and sequence number.
        String query = isL1 ? getL1Query() : getL0Query(); 
        Map<String, Object> params = new HashMap<>();
        params.put("asontrailid",asontrailid);
        List<ServersWithRouteForLatencyComputation> result = 
            namedJdbcTemplate.query(query, params, serversWithRouteLatencyComputationMapper);
        return result;
    }
    /**
     * Query to get the served L1s from AsonTrailId of the L0 server.
     */
    private String getL0Query(){
    	StringBuilder builder = new StringBuilder();
		builder.append("select nc.connectionid, cr.trailid as asontrailid,t.endtoendotntrailid,")
				.append("\nt.defaultrerouting,cr.LEGTYPE, cr.sequenceno,connectionname, nc.connectionrate")
				.append("\nfrom wdm.networkconnection nc, ason_connec c , ason_current_route cr , ason_trail t")
				.append("\nwhere nc.connectionid = c.otnmapper and cr.connectid = c.connectid and cr.trailid = t.trailid")
				.append("\nand t.transportntw = 0 and wdmConnectiontype = 1 and cr.trailid = :asontrailid")
				.append("\norder by asontrailid,LEGTYPE,sequenceno");
		return builder.toString();
    }
    
    /**
     * Query to get the details of the L1 for the given asontrailid.
     */
    private  String getL1Query(){
            StringBuilder builder = new StringBuilder();
            builder.append("select nc.connectionid,cr.trailid as asontrailid,t.endtoendotntrailid,")
                            .append("\nt.defaultrerouting, cr.LEGTYPE, cr.sequenceno, nc.connectionname, nc.CONNECTIONRATE")
                            .append("\nfrom wdm.networkconnection nc,ason_connec c,ason_current_route cr,ason_trail t")
                            .append("\nwhere connectionid=otnmapper and cr.connectid=c.connectid and cr.trailid=t.trailid")
                            .append("\nand t.transportntw=1 and wdmConnectiontype=0 and cr.trailid = :asontrailid")
                            .append("\norder by asontrailid,LEGTYPE,sequenceno");
            return builder.toString();
    }
    /**
     * Returns the distinct end-to-end OTN trail ids of in-service connections whose current route
     * uses the given ASON trail.
     */
    public List<Long> getServersWithSNCPSwitchForLatency(long asontrailid){
        String query = "select distinct acrv.entoendotntrailid from ason_currentroute_view acrv join base_networkconnection bnc on acrv.entoendotntrailid = bnc.connectionid where acrv.trailid = :asontrailid and bnc.connectionstate = 9";
        Map<String, Object> params = new HashMap<>();
        params.put("asontrailid", asontrailid);
        return namedJdbcTemplate.queryForList(query, params, Long.class);
        
    }
    public List<Long> getServiceConn(Long cid){
        String query = "select serviceconnection from networkconnection where connectionid =:ncid and connectionstate = 9";
        Map<String, Object> params = new HashMap<>();
        params.put("ncid",cid);
        return namedJdbcTemplate.queryForList(query, params , Long.class);
    }
    
    /**
     * Fetch from db for asonId using otnConnID and return it.
     *
     * @return {@code List<AsonData>}
     */
    @SuppressWarnings("javadoc")
    public List<AsonData> getAssociatedAsonTrailDataFromOtnConnId(long otnConnId) {
        Logger lg = getDbLogger();
        List<AsonData> asonDataList = new ArrayList<AsonData>();

        // The long id is formatted with %s, so only a number enters the text.
        String query = String.format("select asonid, CONNECTIONNAME from wdm.asontcc,wdm.asontc, base_networkconnection where wdm.asontc.asontcid=wdm.asontcc.ASONTCID and CONNECTIONID=ASSOCIATEDOTNNCID and ASSOCIATEDOTNNCID= %s ",otnConnId);
        lg.info("getAssociatedAsonTrailDataFromOtnConnId query = {}",query);
        // The template is called with no parameters, so the query must carry no named
        // placeholders.
        asonDataList = getNamedJdbcTemplate().query(query, asonTrailDataMapper);
        lg.info("getAllAsapData retrieved objects: length = {}", asonDataList.size());
        return asonDataList;
    }

    /**
     * Row mapper for retrieving {@code AsonData} from the result set. 
     */
    private static RowMapper<AsonData> asonTrailDataMapper = new RowMapper<AsonData>() {
        @Override
        public AsonData mapRow(ResultSet rs, int rowNum) throws SQLException {
            AsonData data = new AsonData();
            data.setAsonId(rs.getLong("asonId"));
            data.setConnectionName(rs.getString("CONNECTIONNAME"));
            return data;
        }
    };

}
