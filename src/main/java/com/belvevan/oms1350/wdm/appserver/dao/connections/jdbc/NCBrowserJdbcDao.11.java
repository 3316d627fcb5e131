package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.connections.DO.NCAlarmState;
import com.belvevan.oms1350.wdm.common.model.BroadcastDropPointLeg;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TrailLcHeader;
import com.belvevan.oms1350.wdm.common.model.YCableTpIdAndShapeType;
import com.belvevan.oms1350.wdm.common.util.IdPair;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao
{
    final static Logger mlogger = LoggerFactory.getLogger(NCBrowserJdbcDao.class);

    
    private static RowMapper<IdPair> tpNcIdPairMapper = new RowMapper<IdPair>() {
        @Override
        public IdPair mapRow(ResultSet rs, int rowNum) throws SQLException {
            IdPair data = new IdPair();
            data.setId1(rs.getLong("tpid"));
            data.setId2(rs.getLong("ncid"));
            return data;
        }
    };
    
    
    public List<TrailLcHeader> getTrailLcHeaderFromNcIds( List<Long> ncIds)
    {
        Logger lg = getDbLogger();
        // The ids are staged in TOP_TEMP_NUM and joined against TRAIL_LC_HEADER
		JdbcTemplate delegate = (JdbcTemplate)this.getNamedJdbcTemplate().getJdbcOperations();
		insertInListData(ncIds,delegate);
        List<TrailLcHeader> tlhs = new ArrayList<TrailLcHeader>();
        String query = " SELECT  trailid, lcbundleid, lcrate, \n serverrate, indirecttrailid, effectiverate, templatetype, linegranularity \n FROM TRAIL_LC_HEADER INNER JOIN TOP_TEMP_NUM TTN ON ( TTN.ID = TRAILID ) "; 
         tlhs = delegate.query(query, trailLcHeaderMapper);
        
        cleanUpInListData(delegate);
        lg.info("getTPDataFromTpIds retrieved objects: length = {}", tlhs.size());
        return tlhs;
    }

    public List<IdPair> getThruTpNcMapOfNCsAndTPs(String ncIdsStr, String tpIdsStr) {
        Logger lg = getDbLogger();
        List<IdPair> tpNcPairs = new ArrayList<IdPair>();
        String query = "select distinct tp.tpid tpid, ncc.connectionid ncid\n" +
            "from routecomponent r, tp tp, nccomponent ncc\n" +
            "where r.nccomponentid = ncc.nccomponentid and ncc.connectionid in ( " +
            ncIdsStr +
            " ) " + "\n" + 
            "and ( ( r.srctpid = tp.tpid and ( tp.tpid in ( " +
            tpIdsStr +
            " ) or tp.ptpid in ( " +
            tpIdsStr +
            " ) ) )\n" + 
            " or ( r.sinktpid = tp.tpid and ( tp.tpid in ( " +
            tpIdsStr +
            " ) or tp.ptpid in ( " +
            tpIdsStr +
            " ) ) ) )";
        
        tpNcPairs = this.getNamedJdbcTemplate().query(query, tpNcIdPairMapper);
        lg.info("getThruTpNcMapOfNCsOnNEs retrieved objects: length = {}", tpNcPairs.size());
        return tpNcPairs;
    }
    
    public List<IdPair> getOnTpNcMapOfNCsAndTPs(String ncIdsStr, String tpIdsStr) {
        Logger lg = getDbLogger();
        List<IdPair> tpNcPairs = new ArrayList<IdPair>();
        String query = "select distinct tp.tpid tpid, ncc.connectionid ncid\n" +
            "from tp tp, nccomponent ncc\n" +
            "where ncc.connectionid in ( " +
            ncIdsStr +
            " ) " + "\n" + 
            "and ( ( ncc.srctpid = tp.tpid and ( tp.tpid in ( " +
            tpIdsStr +
            " ) or tp.ptpid in ( " +
            tpIdsStr +
            " ) ) )\n" + 
            " or ( ncc.sinktpid = tp.tpid and ( tp.tpid in ( " +
            tpIdsStr +
            " ) or tp.ptpid in ( " +
            tpIdsStr +
            " ) ) ) )";
        
        tpNcPairs = this.getNamedJdbcTemplate().query(query, tpNcIdPairMapper);
        lg.info("getOnTpNcMapOfNCsOnNEs retrieved objects: length = {}", tpNcPairs.size());
        return tpNcPairs;
    }
    
    public List<Long> getAlarmedNcIds(String filterStr){
        Logger lg = getDbLogger();
        String filter = "";
        if(filterStr != null && filterStr.length() > 0){
            filter = " and " + filterStr;
        }
  
        String sql = "select nc.connectionid from networkconnection nc\nwhere nc.connectionstate = 9 \n" + filter;
        
        Map<String, Long> paramMap = new HashMap<String, Long>();
        
        List<Long> ncIdList = getNamedJdbcTemplate().queryForList(sql, paramMap, Long.class);
        lg.info("getAlarmedNcId() returns ncIdList {}", ncIdList);
        return ncIdList;
    }
    
    
    public Long getAlarmedNcIdsCount(String filterStr){        
        String filter = "";
        if(filterStr != null && filterStr.length() > 0){
            filter = " and " + filterStr;
        }
  
        String sql = "select count(nc.connectionid) from networkconnection nc\nwhere nc.connectionstate = 9 \n" + filter;        
        Map<String, Long> paramMap = new HashMap<String, Long>();        
        Long ncIdCount = getNamedJdbcTemplate().queryForObject(sql, paramMap, Long.class);
        mlogger.debug("getAlarmedNcIdsCount() returns ncIdCount= {} with query= {}", ncIdCount,sql);
        return ncIdCount;
    }
    
    
    public List<Long> getPendingNcIds(String filterStr){
        Logger lg = getDbLogger();
        String sql = "select nc.connectionid from networkconnection nc \n" + filterStr;        
        Map<String, Long> paramMap = new HashMap<String, Long>();
        
        List<Long> ncIdList = getNamedJdbcTemplate().queryForList(sql, paramMap, Long.class);
        lg.info("getPendingNcId() returns ncIdList {}", ncIdList);
        return ncIdList;
    }
    
 public List<NCAlarmState> getAllCPAlarmState(String filter)
    {
        Logger lg = getDbLogger();
        String filterStr = "";        
        if(filter !=null && filter.length()>0)
        {
            filterStr = " connectionid in " +filter + " ";
            
        } 
       

        JdbcTemplate delegate =
		   		 (JdbcTemplate)this.getNamedJdbcTemplate().getJdbcOperations();
        List<NCAlarmState> ncAlms = delegate.query(getNamed().getNamedQuery("getAlmStateForCpConns",filterStr ), ncAlmStateMapper);
     
        lg.info("Finished NCAlarmState : {} ", ncAlms.size());

        return ncAlms;

    }
 

    public List<NCAlarmState> getAllCPAlarmState()
    {
        Logger lg = getDbLogger();
        JdbcTemplate delegate =
                (JdbcTemplate)this.getNamedJdbcTemplate().getJdbcOperations();
        List<NCAlarmState> ncAlms = delegate.query(getNamed().getNamedQuery("getAlmStateForAllCpConns",null ), ncAlmStateMapper);
        
        lg.info("Finished NCAlarmState : {} ", ncAlms.size());

        return ncAlms;
    }
    
    public List<NCAlarmState> getAllCPAlarmState(Set <Long> cpSet) {
        Logger lg = getDbLogger();
        if ((cpSet != null) && (cpSet.size() > 0)) {
            JdbcTemplate delegate = (JdbcTemplate) this.getNamedJdbcTemplate().getJdbcOperations();
            lg.info("Size of input = {} : {}", cpSet.size(), cpSet );
            insertInListData(cpSet, delegate);
            List<NCAlarmState> cpAlms = delegate.query(getNamed().getNamedQuery("getAlmStateForAllCpConns:InList", null), ncAlmStateMapper);
            cleanUpInListData(delegate);
            
            lg.info("Finished getAllCPAlamState : {}", cpAlms.size());
            return cpAlms;
        }
        
        return null;
    }

    public NetworkConnection getNetworkConnectionByInvariantConnId(Long invariantConnId)
    {
        Logger lg = getDbLogger();

        String query = null;
        Map<String,Object> input = new HashMap<String,Object>();
        input.put("invariantConnId", invariantConnId);

        lg.info("Input is = {}",input);

        query = getNamed().getNamedQuery("getConnectionByInvariantConnId", null);

        List<NetworkConnection> result = this.getNamedJdbcTemplate().query(query, input, this.getConnectionMapper());
        NetworkConnection nc = new NetworkConnection();
        if(result != null && result.size() > 0){

            nc=((NetworkConnection)result.get(0));

            if(nc != null){             
                lg.info("result connection is  =  {}",nc.getUserLabel());
            }

            return nc;

        }

        return nc;
    }

    public NetworkConnection getPrimaryNetworkConnectionForId(Long connectionId)
    { 
        Logger lg = getDbLogger();

        String query = null;
        Map<String,Object> input = new HashMap<String,Object>();
        input.put("connectionId", connectionId);

        lg.info("Input is = {}",input);
 
        query = getNamed().getNamedQuery("getPrimaryConnectionForConnId", null);
        query = query.trim();

        List<Long> result = this.getNamedJdbcTemplate().queryForList(query,input,Long.class);
       
        NetworkConnection nc = new NetworkConnection();
        List<NetworkConnection> result2 = null;
        if(result != null && result.size() > 0)
        {

            input.put("connectionId",(Long)result.get(0));
            query = getNamed().getNamedQuery("getConnectionById", null);
            result2 = this.getNamedJdbcTemplate().query(query, input, this.getConnectionMapper());
        } else
        {
        	return nc;
        }
        if(result2 != null && result2.size() > 0){

            nc=((NetworkConnection)result2.get(0));

            if(nc != null){             
                lg.info("result connection is  =  {}",nc.getUserLabel());
            }

            return nc;

        }

        return nc; 
    }

    public List<BroadcastDropPointLeg> getBroadcastDropPointLegsByNcId(long ncId) {
        Logger lg = getDbLogger();

        lg.info("ENTER getBroadcastDropPointLegsByNcId(). ncId={}", ncId);

        if (ncId <= 0) {
            return null;
        }

        List<NetworkConnection> ncs = getBasicNetworkConnections(ncId);
        if (ncs.isEmpty()) {
            return null;
        }
        
        NetworkConnection nc = ncs.get(0);
        boolean yCableProtBroadcast = false;
        
        // connection type 5 with display protection type 3: Y-cable protected broadcast
        if (nc != null && nc.getConnectionType() == 5) {
            if (nc.getDisplayProtectionType() == 3) {
                yCableProtBroadcast = true;
            }
        }
               
        List <BroadcastDropPointLeg> bcLegList = getBasicBroadcastDropPointLegsByNcId(ncId);
        
        Set <Long> tpIds = new HashSet <Long> ();
        List<YCableTpIdAndShapeType> yCableTps = new ArrayList<YCableTpIdAndShapeType>();
                
        if (yCableProtBroadcast) {
            yCableTps = getYCableTpIdWithShapeTypeByNcId(ncId);
            yCableTps.forEach (yTp -> tpIds.add(yTp.getOtTpId()));
        }
        if (!bcLegList.isEmpty()) {
            bcLegList.forEach(leg -> {
                tpIds.add(leg.getSourceEndPort().getDropPort().getTpId ());
                tpIds.add(leg.getSinkEndPort().getDropPort().getTpId ());
            });
        }
        
        List <TPData> tpDataList = new ArrayList<TPData>();
        List <Long> tpIdList = new ArrayList <Long> ();
        if (!tpIds.isEmpty()) {
           
            tpIdList.addAll(tpIds);
            tpDataList = getBasicTPDataFromTpIds(tpIdList);
        }
        LinkedHashMap <Long,TPData> tpDataMap = new LinkedHashMap<Long, TPData>(tpDataList.size());
        tpDataList.forEach (tpData -> tpDataMap.put(tpData.getTpId(), tpData));
        for (BroadcastDropPointLeg leg: bcLegList) {
            leg.setConnectionName(nc.getName());  
            leg.setContainerRate  (nc.getContainerType( ));
            leg.setConnectionType (nc.getConnectionType( ));
            leg.setDisplayProtectionType (nc.getDisplayProtectionType( ));
            
            TPData srcTpData = tpDataMap.get(leg.getSourceEndPort().getDropPort().getTpId());
            if (srcTpData != null) {
                leg.getSourceEndPort().getDropPort().setNeName(srcTpData.getNeName( ));
                leg.getSourceEndPort().getDropPort().setTpName(srcTpData.getTpName( ));
                leg.getSourceEndPort().getDropPort().setTpRate(srcTpData.getLayerRate( ));
                for (YCableTpIdAndShapeType yTp: yCableTps) {
                    if (yTp.getTpId() == srcTpData.getTpId( )) {
                        // shape component type 1: working, 2: protection
                        if (yTp.getShapeComponentType() == 1) {
                            TPData otTpData = tpDataMap.get(yTp.getOtTpId ());
                            if (otTpData != null ) {
                                leg.getSourceEndPort().getOtWorkingPort().setNeId (otTpData.getNeId( ));
                                leg.getSourceEndPort().getOtWorkingPort().setNeName (otTpData.getNeName( ));
                                leg.getSourceEndPort().getOtWorkingPort().setTpId(otTpData.getTpId( ));
                                leg.getSourceEndPort().getOtWorkingPort().setTpName(otTpData.getTpName( ));
                                leg.getSourceEndPort().getOtWorkingPort().setTpRate(otTpData.getLayerRate( ));
                            }
                        } else if (yTp.getShapeComponentType() == 2) {
                            TPData otTpData = tpDataMap.get(yTp.getOtTpId ());
                            if (otTpData != null ) {
                                leg.getSourceEndPort().getOtProtectionPort().setNeId (otTpData.getNeId( ));
                                leg.getSourceEndPort().getOtProtectionPort().setNeName (otTpData.getNeName( ));
                                leg.getSourceEndPort().getOtProtectionPort().setTpId(otTpData.getTpId( ));
                                leg.getSourceEndPort().getOtProtectionPort().setTpName(otTpData.getTpName( ));
                                leg.getSourceEndPort().getOtProtectionPort().setTpRate(otTpData.getLayerRate( ));
                            }
                        }
                    }
                }         
            }
            TPData sinkTpData = tpDataMap.get(leg.getSinkEndPort().getDropPort().getTpId());
            if (sinkTpData != null) {
                leg.getSinkEndPort().getDropPort().setNeName(sinkTpData.getNeName( ));
                leg.getSinkEndPort().getDropPort().setTpName(sinkTpData.getTpName( ));
                leg.getSinkEndPort().getDropPort().setTpRate(sinkTpData.getLayerRate( ));
                for (YCableTpIdAndShapeType yTp: yCableTps) {
                    if (yTp.getTpId() == sinkTpData.getTpId( )) {
                        if (yTp.getShapeComponentType() == 1) {
                            TPData otTpData = tpDataMap.get(yTp.getOtTpId ());
                            if (otTpData != null ) {
                                leg.getSinkEndPort().getOtWorkingPort().setNeId (otTpData.getNeId( ));
                                leg.getSinkEndPort().getOtWorkingPort().setNeName (otTpData.getNeName( ));
                                leg.getSinkEndPort().getOtWorkingPort().setTpId(otTpData.getTpId( ));
                                leg.getSinkEndPort().getOtWorkingPort().setTpName(otTpData.getTpName( ));
                                leg.getSinkEndPort().getOtWorkingPort().setTpRate(otTpData.getLayerRate( ));
                            }
                        } else if (yTp.getShapeComponentType() == 2) {
                            TPData otTpData = tpDataMap.get(yTp.getOtTpId ());
                            if (otTpData != null ) {
                                leg.getSinkEndPort().getOtProtectionPort().setNeId (otTpData.getNeId( ));
                                leg.getSinkEndPort().getOtProtectionPort().setNeName (otTpData.getNeName( ));
                                leg.getSinkEndPort().getOtProtectionPort().setTpId(otTpData.getTpId( ));
                                leg.getSinkEndPort().getOtProtectionPort().setTpName(otTpData.getTpName( ));
                                leg.getSinkEndPort().getOtProtectionPort().setTpRate(otTpData.getLayerRate( ));
                            }
                        }
                    }
                }         
            }
        }

        lg.info("EXIT getBroadcastDropPointLegsByNcId() returns. bcLegList={}", bcLegList);

        return bcLegList;
    }

    public List<BroadcastDropPointLeg> getBasicBroadcastDropPointLegsByNcId(long ncId) {
        Logger lg = getDbLogger();

        lg.info("ENTER getBasicBroadcastDropPointLegsByNcId(). ncId={}", ncId);

        if (ncId <= 0) {
            return null;
        }

        String basicBcLegQuery =
            " select NCC.CONNECTIONID, NCC.NCCOMPONENTID NCCID, \n NCC.SRCNEID, NCC.SINKNEID, NCC.SRCTPID, NCC.SINKTPID, \n NCC.ACTION, NCC.STATE, NCC.LEGINDICATOR \n from NCCOMPONENT NCC \n where NCC.CONNECTIONID= :ncid \n order by NCC.NCCOMPONENTID";

        lg.info("basicBcLegQuery = {}", basicBcLegQuery);
        Map<String, Long> inputMap = new HashMap<String, Long>( );
        inputMap.put("ncid", ncId);
        List<BroadcastDropPointLeg> basicBcLegList =
            this.getNamedJdbcTemplate().query(basicBcLegQuery, inputMap, basicBcLegMapper);

        lg.info("EXIT getBasicBroadcastDropPointLegsByNcId() returns. basicBcLegList={}", basicBcLegList);

        return basicBcLegList;
    }
    
    public List<YCableTpIdAndShapeType> getYCableTpIdWithShapeTypeByNcId(long ncId) {
        Logger lg = getDbLogger();

        lg.info("ENTER getYCableTpIdWithShapeTypeByNcId(). ncId={}", ncId);
        
        String yCableTpQuery = " select distinct sncc.sinktp TPID, sncc.shapecomponenttype SHAPECOMPOMENTTYPE, \n "
                +"ncctp.tpid OTTPID from snccomponent sncc \n inner join tp snctp on ( sncc.srctp = snctp.tpid ) \n "
                +"left join nccomponent ncc on ( ncc.srctpid = snctp.ptpid or ncc.sinktpid = snctp.ptpid ) \n inner join "
                +"tp ncctp on ( (ncctp.tpid = ncc.srctpid or ncctp.tpid = ncc.sinktpid ) \n       and ncctp.tpid != snctp.ptpid ) \n "
                +"where sncc.inuseconnectionid = :ncid \n order by sncc.sinktp ";
        lg.info("yCableTpQuery = {}",yCableTpQuery);

        Map<String, Long> inputMap = new HashMap<String, Long>( );
        inputMap.put("ncid", ncId);
        List<YCableTpIdAndShapeType> yCableTpList = this.getNamedJdbcTemplate().query(yCableTpQuery, inputMap, yCableTpIdMapper);

        lg.info("EXIT getBasicBroadcastDropPointLegsByNcId() returns. yCableTpList={}", yCableTpList);

        return yCableTpList;
    
    }
    
    private static RowMapper<YCableTpIdAndShapeType>  yCableTpIdMapper = new RowMapper<YCableTpIdAndShapeType>() {
        @Override
        public YCableTpIdAndShapeType mapRow(ResultSet rs, int rowNum)  throws SQLException {
            YCableTpIdAndShapeType data = new YCableTpIdAndShapeType();
            data.setTpId(rs.getLong("TPID"));
            data.setShapeComponentType(rs.getInt("SHAPECOMPOMENTTYPE"));
            data.setOtTpId(rs.getLong("OTTPID"));
            return data;
        }
    };
    
    public Long getNccIdBySinkTpId(Long ncId, Long tpId) {
        Logger lg = getDbLogger();
        String query = "select NCCOMPONENTID from NCCOMPONENT where CONNECTIONID=" + ncId + " and SINKTPID=" + tpId ;
        lg.info("getNccIdBySinkTpId query = {}",query);
        
        NamedParameterJdbcTemplate namedTemplate = this.getNamedJdbcTemplate();
        List<Long> nccIdList = new ArrayList <Long> ();
        nccIdList = namedTemplate.queryForList(query, new HashMap (), Long.class);
        Long nccId = null;
        if (nccIdList.size() > 0) {
            nccId = nccIdList.get(0);
        }
        lg.info("getNccIdBySinkTpId return: {}",nccIdList);
        return nccId;
    }

    public Long getSinkTpIdByNccId(Long nccId) {
        Logger lg = getDbLogger();
        String query = "select SINKTPID from NCCOMPONENT where NCCOMPONENTID=" + nccId;
        lg.info("getSinkTpIdByNccId query = {}", query);

        NamedParameterJdbcTemplate namedTemplate = this.getNamedJdbcTemplate();
        List<Long> sinkTpIdList = new ArrayList<Long>();
        sinkTpIdList = namedTemplate.queryForList(query, new HashMap(), Long.class);
        Long sinkTpId = 0L;
        if (sinkTpIdList.size() > 0) {
            sinkTpId = sinkTpIdList.get(0);
        }
        lg.info("getSinkTpIdByNccId return: {}", sinkTpIdList);
        return sinkTpId;
    }

    public Long getSinkTpIdByNcId(Long ncId) {
        Logger lg = getDbLogger();
        String query = "select sinktpid from nccomponent where connectionid = "+ncId+" and legindicator <= 0";
        lg.info("getSinkTpIdByNcId query = {}", query);

        NamedParameterJdbcTemplate namedTemplate = this.getNamedJdbcTemplate();
        List<Long> sinkTpIdList = new ArrayList<Long>();
        sinkTpIdList = namedTemplate.queryForList(query, new HashMap(), Long.class);
        Long sinkTpId = 0L;
        if (sinkTpIdList.size() > 0) {
            sinkTpId = sinkTpIdList.get(0);
        }
        lg.info("getSinkTpIdByNcId return: {}", sinkTpIdList);
        return sinkTpId;
    }

    public Long getBroadcastBackboneNccIdByNcId(Long ncId) {
        Logger lg = getDbLogger();
        String query =
            "select NCCOMPONENTID from NCCOMPONENT where CONNECTIONID=" + ncId
                + " and ( LEGINDICATOR IS NULL OR LEGINDICATOR=0 )";
        lg.info("getBroadcastBackboneNccIdByNcId query = {}", query);

        NamedParameterJdbcTemplate namedTemplate = this.getNamedJdbcTemplate();
        List<Long> nccIdList = new ArrayList <Long> ();
        nccIdList = namedTemplate.queryForList(query, new HashMap (), Long.class);
        Long nccId = null;
        if (nccIdList.size() > 0) {
            nccId = nccIdList.get(0);
        }
        lg.info("getBroadcastBackboneNccIdByNcId return: {}",nccIdList);
        return nccId;
    }

}
