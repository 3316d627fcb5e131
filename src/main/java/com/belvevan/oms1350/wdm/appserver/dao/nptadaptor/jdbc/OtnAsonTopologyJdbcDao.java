/*
 * Loads ASON TE link information from the database into GpcTeLinkInfo objects. Both
 * getAllTeLinkInfo queries pair each SNPP link with the other SNPP link that carries the same link
 * index. They keep only near NEs of the two listed control plane types and aggregate SRG ids per
 * row. The shared teLinkInfoRowMapper turns each row into one object holding a single pair of data
 * bearer port indexes. The Set overload first writes the wanted indexes into top_temp_num, queries
 * through that table and empties it. It then merges rows with the same local NE and link index
 * using reorganizeDataBearers.
 */
package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;

import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.nokia.nfmt.npt.model.GpcTeLinkInfo;
import com.nokia.oms1350.otn.ason.nml.entities.enums.AsonCtrPlaneType;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;

public class OtnAsonTopologyJdbcDao extends AbstractJdbcDao {
  private int maxRows = 10000;
  public int getMaxRows() {
    return maxRows;
  }

  public void setMaxRows(int maxRows) {
    this.maxRows = maxRows;
  }
  final static Logger log = LoggerFactory.getLogger(OtnAsonTopologyJdbcDao.class);
  RowMapper<GpcTeLinkInfo> teLinkInfoRowMapper = new RowMapper<GpcTeLinkInfo>() {
    // Both the local and the remote TE link index come from snpplinkindex, because the query's
    // self-join makes that value equal on both ends of the link.
    @Override
    public GpcTeLinkInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
      GpcTeLinkInfo result=new GpcTeLinkInfo();
      try {
          result.setLocalNeId(rs.getLong("neid"));
          result.setLocalLogicalNeId(rs.getLong("logicalnodeid"));
          result.setLocalTelinkIndex(rs.getLong("snpplinkindex"));
          result.setRemoteNodeId(rs.getLong("remoteneid"));  
          result.setRemoteLogicalNodeId(rs.getLong("remotelogicalnodeid"));
          result.setRemoteTeLinkIndex(rs.getLong("snpplinkindex"));
          result.setTeMetric(rs.getLong("linkmetric"));
          result.setLatency(rs.getLong("latency"));
          result.setResourceColors(rs.getLong("colors"));
          // srgStrList is the comma-joined SRG id list from listagg; for example "4,9" gives [4,
          // 9]. When the column is null the SRG list is left untouched.
          List<Long> srgList = null;
          if(rs.getString("srgStrList") != null){
              srgList = Stream.of(rs.getString("srgStrList").split(",")).map(Long::parseLong).collect(Collectors.toList());
              if(srgList != null){
                  result.getSrgIds().addAll(srgList);
              }
          }
          // strip the port name prefixes to get the numeric port index
          Long localPort = Long.parseLong(rs.getString("aprt").replace("PTP:","").replace("OTU-","").replace("UNTERM-","").replace("ODUPTF-","").replace("OCH-",""));
          // The far end gets the same prefix stripping, so a port name such as "PTP:OCH-12"
          // becomes 12. Any name still non-numeric after stripping makes parseLong throw into the
          // catch below.
          Long remotePort = Long.parseLong(rs.getString("zprt").replace("PTP:","").replace("OTU-","").replace("UNTERM-","").replace("ODUPTF-","").replace("OCH-",""));
          // Each row adds exactly one local and one far-end bearer index. reorganizeDataBearers
          // later merges these lists across rows.
          result.getDataBearerIndices().add(localPort);
          result.getFarEndDataBearerIndices().add(remotePort);
      } catch (Exception e) {
        log.error("teLink Mapper exception {}", e.getMessage(), e);
      }

      return result;
    }
  };
  
  /**
   * Returns one object per row with no merging. A link with several bearer ports therefore appears
   * once per port pair, and every link appears from both ends because the self-join matches in
   * both directions. Rows are ordered by logical node id, then NE id.
   */
  public List<GpcTeLinkInfo> getAllTeLinkInfo() {
    String query = "               select s.neid, nearlnode.logicalnodeid logicalnodeid, s.snpplinkindex,s.snpplinkid," 
        + "\n" +
        "other.neid remoteneid, farlnode.logicalnodeid remotelogicalnodeid," + "\n" +
        "t.colorprofileid,t.linkmetric,t.latency," + "\n" +
        "prt.NATIVENAME aprt, remoteprt.nativename zprt," + "\n" +
        "c.colorstring,c.COLORS, listagg(pcsrg.srgid,',') within group(order by pcsrg.srgid) srgStrList" + "\n" +
        "from" + "\n" +
        "ason_snpplink s" + "\n" +
        "inner join ason_snpplink other on ((s.snpplinkindex=other.snpplinkindex) and (s.snpplinkid != other.snpplinkid))" + "\n" +
        "inner join ason_ne nearne on (s.neid = nearne.neid)" + "\n" +
        "inner join ason_ne farne on (other.neid = farne.neid)" + "\n" +
        "inner join ason_telink t on (s.snpplinkindex=t.telinkid)" + "\n" +
        "inner join ason_colorprofile c on (t.colorprofileid=c.colorprofileid)" + "\n" +
        "inner join ason_connec connec on (t.telinkid=connec.telinkid)" + "\n" +
        "left join ason_pcsrg pcsrg on (connec.connectid=pcsrg.connectid)" +
        "\n" +
        "inner join ason_prt prt on ((s.snpplinkid=prt.LOCALSNPPLINKID) and (s.neid=prt.neid))" + "\n" +
        "inner join ason_prt remoteprt on ((other.snpplinkid=remoteprt.localsnpplinkid) and (other.neid=remoteprt.neid))" + "\n" +
        "inner join  ason_logicalnode nearlnode on nearlnode.controlplanedomid = nearne.controlplanedomid" + "\n" +
        "inner join  ason_logicalnode farlnode on farlnode.controlplanedomid = farne.controlplanedomid" + "\n" +
        "where" + "\n" +
        "nearlnode.layertype = 1" + "\n" +
        "and farlnode.layertype = 1" + "\n" +
        "and nearne.asonctrplanetype in (:ctrplanetypes)" + "\n" +
        "group by" + "\n" +
        "s.neid,s.snpplinkindex,s.snpplinkid," + "\n" +
        "other.neid , nearlnode.logicalnodeid, farlnode.logicalnodeid," + "\n" +
        "t.colorprofileid,t.linkmetric,t.latency," + "\n" +
        "prt.NATIVENAME , remoteprt.nativename," + "\n" +
        "c.colorstring,c.COLORS" + "\n" +
        "order by 2,1";

    // Control plane types are bound as enum ordinals, so the database values must match the
    // declaration order of AsonCtrPlaneType. Adding or reordering its constants changes which NEs
    // match.
    Map<String, Object> params = new HashMap<String, Object>();
    List<Integer> ctrplaneTypes = new ArrayList<Integer>();
    ctrplaneTypes.add(AsonCtrPlaneType.AsonCtrPlaneType_phn.ordinal());
    ctrplaneTypes.add(AsonCtrPlaneType.AsonCtrPlaneType_ocsAndPhn.ordinal());
    params.put("ctrplanetypes", ctrplaneTypes);
    List<GpcTeLinkInfo> result = getNamedJdbcTemplate().query(query, params, teLinkInfoRowMapper);
    
    return result;
  }
  
  //Merges rows that share the same local NE and te link index into one te link,
  //collecting the data bearer port indices of all those rows.
  List<GpcTeLinkInfo> reorganizeDataBearers(List<GpcTeLinkInfo> input){
    List<GpcTeLinkInfo> result = new ArrayList<GpcTeLinkInfo>();
    // A null or empty input gives an empty list. The LinkedHashMap keeps groups in the order their
    // first row appeared, so the query's ordering survives.
    if(CollectionUtils.isNotEmpty(input)){
      Map<String, List<GpcTeLinkInfo>> localIndexToTeLinkMap = new LinkedHashMap<>();
      for(GpcTeLinkInfo inLink: input){
        // The key joins NE id and link index, e.g. "7:3". Two rows (7, 3, bearer 1) and (7, 3,
        // bearer 2) land in one group and come out as one object with bearers [1, 2].
        String key = inLink.getLocalNeId()+":"+inLink.getLocalTelinkIndex();
        if(!localIndexToTeLinkMap.containsKey(key)){
          localIndexToTeLinkMap.put(key, new ArrayList<>());
        }
        localIndexToTeLinkMap.get(key).add(inLink);
      }
      for(Map.Entry<String, List<GpcTeLinkInfo>> entry: localIndexToTeLinkMap.entrySet()){
        // The first row of each group is modified in place and kept. All its other fields, such as
        // remote ids and SRGs, come from that row only, and later rows contribute only their
        // bearer indexes.
        GpcTeLinkInfo target = entry.getValue().get(0);
        for(int i=1;i<entry.getValue().size();i++){
          GpcTeLinkInfo inLink = entry.getValue().get(i);
          target.getDataBearerIndices().addAll(inLink.getDataBearerIndices());
          target.getFarEndDataBearerIndices().addAll(inLink.getFarEndDataBearerIndices());
        }
        result.add(target);
      } 
     
    }
    
    return result;
  }
  
//This method fetches the te link info from the indices specified.
  public List<GpcTeLinkInfo> getAllTeLinkInfo(Set<Integer> teLinkIds) {
    // The ids must be in top_temp_num before the query joins on that table. The table is emptied
    // after the query and before the merge.
    List<Top_Temp_Num> tempList = convertToTopTempNum(teLinkIds);
    insertIdsIntoTempTable(tempList);
    String query = "select s.neid,s.snpplinkindex,s.snpplinkid, nearlnode.logicalnodeid logicalnodeid," + "\n" +
        "other.neid remoteneid, farlnode.logicalnodeid remotelogicalnodeid," + "\n" +
        "t.colorprofileid,t.linkmetric,t.latency," + "\n" +
        "prt.NATIVENAME aprt, remoteprt.nativename zprt," + "\n" +
        "c.colorstring,c.COLORS, listagg(pcsrg.srgid,',') within group(order by pcsrg.srgid) srgStrList" + "\n" +
        "from" + "\n" +
        " top_temp_num ttn " + "\n" +
        " inner join ason_snpplink s on (ttn.id=s.snpplinkindex) " +"\n"+
        "inner join ason_snpplink other on ((s.snpplinkindex=other.snpplinkindex) and (s.snpplinkid != other.snpplinkid))" + "\n" +
        "inner join ason_ne nearne on (s.neid = nearne.neid)" + "\n" +
        
        "inner join ason_telink t on (s.snpplinkindex=t.telinkid)" + "\n" +
        "inner join ason_colorprofile c on (t.colorprofileid=c.colorprofileid)" + "\n" +
        "inner join ason_connec connec on (t.telinkid=connec.telinkid)" + "\n" +
        "left join ason_pcsrg pcsrg on (connec.connectid=pcsrg.connectid)" +
        "\n" +
        "inner join ason_prt prt on ((s.snpplinkid=prt.LOCALSNPPLINKID) and (s.neid=prt.neid))" + "\n" +
        "inner join ason_prt remoteprt on ((other.snpplinkid=remoteprt.localsnpplinkid) and (other.neid=remoteprt.neid))" + "\n" +
        
        "inner join ason_ne farne on (other.neid = farne.neid)" + "\n" +
        "inner join  ason_logicalnode nearlnode on nearlnode.controlplanedomid = nearne.controlplanedomid" + "\n" +
        "inner join  ason_logicalnode farlnode on farlnode.controlplanedomid = farne.controlplanedomid" + "\n" +
        "where \n" +
        "nearlnode.layertype = 1" + "\n" +
        "and farlnode.layertype = 1" + "\n" +
        "and nearne.asonctrplanetype in (:ctrplanetypes) \n" +
        "group by" + "\n" +
        "s.neid,s.snpplinkindex,s.snpplinkid," + "\n" +
        "other.neid , nearlnode.logicalnodeid, farlnode.logicalnodeid," + "\n" +
        "t.colorprofileid,t.linkmetric,t.latency," + "\n" +
        "prt.NATIVENAME , remoteprt.nativename," + "\n" +
        "c.colorstring,c.COLORS" + "\n" +
        "order by 2,1";

    Map<String, Object> params = new HashMap<String, Object>();
    List<Integer> ctrplaneTypes = new ArrayList<Integer>();
    ctrplaneTypes.add(AsonCtrPlaneType.AsonCtrPlaneType_phn.ordinal());
    ctrplaneTypes.add(AsonCtrPlaneType.AsonCtrPlaneType_ocsAndPhn.ordinal());
    params.put("ctrplanetypes", ctrplaneTypes);
    List<GpcTeLinkInfo> result = getNamedJdbcTemplate().query(query, params, teLinkInfoRowMapper);
    cleanupIdsFromTempTable();
    // Unlike the no-argument overload, these rows are merged, so each local NE and link index
    // yields one object carrying all its bearer port pairs.
    result = reorganizeDataBearers(result);
    
    return result;
  }
  
  /**
   * Bean wrapper that lets SqlParameterSourceUtils.createBatch read the :id parameter through
   * getId.
   */
  class Top_Temp_Num{
    long id;
    Top_Temp_Num(long connId){
      this.id = connId;
    }
    public long getId() {
      return id;
    }
    public void setId(long connId) {
      this.id = connId;
    }
    
  }
  private void insertIdsIntoTempTable(List<Top_Temp_Num> ids) {
    String sql = "insert into top_temp_num( id ) VALUES( :id )";
    // createBatch wraps each bean as a parameter source, and the insert runs as one JDBC batch
    // with one statement per id. An empty list inserts nothing.
    SqlParameterSource[] parameterSource = SqlParameterSourceUtils.createBatch(ids.toArray());
    getNamedJdbcTemplate().batchUpdate(sql, parameterSource);
    

}
  public List<Top_Temp_Num> convertToTopTempNum(Collection<? extends Number> ids){
    // Each id passes through intValue before being stored as a long; for the Integer set passed by
    // getAllTeLinkInfo the value is unchanged.
    List<Top_Temp_Num> result = ids.stream().map(id -> {
      return new Top_Temp_Num(id.intValue());
  }).collect(Collectors.toList());
    return result;
  }
  public void cleanupIdsFromTempTable() {
    // Deletes every row of top_temp_num, not only the ids inserted here, as a one-statement batch
    // on the plain JdbcTemplate.
    String sql = "delete from top_temp_num";
   String[] updateQuery = {sql};
    getJdbcTemplate().batchUpdate(updateQuery);
    
}
}
