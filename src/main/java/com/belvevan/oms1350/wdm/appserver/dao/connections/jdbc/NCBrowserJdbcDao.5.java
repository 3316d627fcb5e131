package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.connections.DO.NCdto;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NameStrVal;
import com.belvevan.oms1350.wdm.common.model.DualCarrierParameterContainer;
import com.belvevan.oms1350.wdm.common.model.LCdataForPhysicalConnection;
import com.belvevan.oms1350.wdm.common.model.LinkConnection;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.google.common.collect.Lists;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.PreparedStatementSetter;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {

    static final Logger mlogger = LoggerFactory.getLogger(NCBrowserJdbcDao.class);

    private RowMapper<NameStrVal> paramMapper = new RowMapper<NameStrVal>(){

        @Override
        public NameStrVal mapRow(ResultSet rs, int rownum) throws SQLException {
            NameStrVal nv = new NameStrVal();
            nv.setId(rs.getLong("connectionid"));
            nv.setName(rs.getString("pname"));
            nv.setVal(rs.getString("pval"));
            return nv;
        }
    };

    private RowMapper<NameStrVal> connectionParamMapper = new RowMapper<NameStrVal>(){

        @Override
        public NameStrVal mapRow(ResultSet rs, int rownum) throws SQLException {
            Logger lg = getDbLogger();
            NameStrVal nv = new NameStrVal();

            Long connId = rs.getLong("CONNECTIONID");
            String paramName = rs.getString("CONNECTIONPARAMETERNAME");
            String paramValue = rs.getString("CONNECTIONPARAMETERVALUE");

            nv.setId(connId);
            nv.setName(paramName);
            nv.setVal(paramValue);
            lg.debug("Details:::hbm::{} :{} :{}", new Object[] { connId, paramName, paramValue });
            return nv;
        }
    };

    private RowMapper<DualCarrierParameterContainer> dualCarrierParameterMap =
        new RowMapper<DualCarrierParameterContainer>(){

        @Override
        public DualCarrierParameterContainer mapRow(ResultSet rs, int rownum) throws SQLException {
            Logger lg = getDbLogger();
            DualCarrierParameterContainer dc = new DualCarrierParameterContainer();

            Long routeSegmentId = rs.getLong("ROUTESEGMENTID");
            String srcTpId = rs.getString("SRCTPID");
            String sinkTpId = rs.getString("SINKTPID");
            String frequency = rs.getString("FREQUENCY");

            dc.setRouteSegmentId(routeSegmentId);
            dc.setSrcTpId(srcTpId);
            dc.setSinkTpId(sinkTpId);
            dc.setFrequency(frequency);
            lg.debug("Details:::srctpid:: {} ainkrpis: {} frequency: {} routeSegmentId:{}", new Object[] {
                srcTpId, sinkTpId, frequency, routeSegmentId });
            return dc;
        }
    };

    private RowMapper<NameStrVal> profileMapper = new RowMapper<NameStrVal>(){

        @Override
        public NameStrVal mapRow(ResultSet rs, int rownum) throws SQLException {
            Logger lg = getDbLogger();
            NameStrVal nv = new NameStrVal();

            String count = rs.getString("COUNT(*)");

            nv.setName("count");
            nv.setVal(count);
            lg.debug("Details:::hbm::{}", count);
            return nv;
        }
    };

    public List<LCdataForPhysicalConnection> getLcWavelengthUsage(Long id) {
        String query = getNamed().getNamedQuery("getLcWavelengthUsage", null);
        Map<String, Object> input = new HashMap<String, Object>();
        input.put("ncid", id);
        List<LCdataForPhysicalConnection> lcList = getNamedJdbcTemplate().query(
            query, input, waveLengthMapper);
        return lcList;
    }

    public List<LCdataForPhysicalConnection> getLcWavelengthUsage(final Set<Long> ncids, final int maxRows) {
        Logger lg = getDbLogger();
        lg.debug(" entered getLcWavelengthUsage ");
        String query = getNamed().getNamedQuery("getLcWavelengthUsage", null);
        List<LCdataForPhysicalConnection> lcList = null;

        JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
        // insert into TOP_TEMP_NUM
        final int chunkSize = 15;
        List<Long> targetList = new ArrayList<Long>(ncids);
        List<List<Long>> ncidsList = Lists.partition(targetList, chunkSize);

        lg.trace("ncidsList size is as {}", ncidsList.size());

        for (int i = 0; i < ncidsList.size(); i++) {
            insertInListData(ncidsList.get(i), delegate);
        }
        lg.debug("TOP_TEMP_NUM inserted with svNcIdSet={}", ncids);

        lcList = getJdbcTemplate().query(query, new PreparedStatementSetter(){
            public void setValues(PreparedStatement ps) throws SQLException {
                lg.debug(" maxrows before {} delegate.maxRows {}", ps.getMaxRows(), delegate.getMaxRows());
                ps.setMaxRows(maxRows);
                lg.debug(" maxrows after {}  delegate.maxRows {}", ps.getMaxRows(), delegate.getMaxRows());
            }
        }, waveLengthMapper);
        lg.debug("lclist size {}", lcList.size());
        // clean up TOP_TEMP_NUM
        cleanUpInListData(delegate);
        lg.debug(" cleaned data and exit  getLcWavelengthUsage");
        return lcList;
    }

    public int getMaxRowSize() {
        String query = "SELECT prop_value from SYS_PREF_PROPERTIES where prop_key like '%OTN_ST_MAXROWS_VALUE%'";
        List<Integer> result = getJdbcTemplate().queryForList(query, Integer.class);
        return result.stream().filter(Objects::nonNull).findFirst().orElse(50000);
    }

    public List<Long> getOTSConnIDList() {
        String query = getNamed().getNamedQuery("getOTSConnIdList", null);
        List<Long> rr = getNamedJdbcTemplate().query(query, otsConnIdList);
        return rr;

    }

    public List<LinkConnection> getLinkConnectionSelection(String filterStr) {

        Logger lg = getDbLogger();
        lg.info("** getLinkConnectionSelection:filterStr  = {}", filterStr);

        String query = getNamed().getNamedQuery("getLinkConnectionSelection", filterStr);

        lg.info("** getLinkConnectionSelection:query is = {}", query);

        List<LinkConnection> lcList =
            getNamedJdbcTemplate().query(query, getLCMapper());

        lg.info("** getLinkConnectionSelection:output is  = {}", lcList);
        return lcList;
    }

  public List<LinkConnection> getNbiLinkConnectionSelection(String filterStr) {

      Logger lg = getDbLogger();
      lg.info("** getLinkConnectionSelection:filterStr  = {}", filterStr);

      String query = getNamed().getNamedQuery("getNbiLinkConnectionSelection", filterStr);

      lg.info("** getLinkConnectionSelection:query is = {}", query);

      List<LinkConnection> lcList =
          getNamedJdbcTemplate().query(query, getLCMapper());

      lg.info("** getLinkConnectionSelection:output is  = {}", lcList);
      return lcList;
    }

    public List<NetworkConnection> getNetworkConnectionSelection(String filterStr) {

        Logger lg = getDbLogger();
        lg.info("** getNetworkConnectionSelection:filterStr  = {}", filterStr);

        String query = getNamed().getNamedQuery("getConnectionSelection", filterStr);
        lg.debug("getNetworkConnectionSelection(filterStr), query= {}", query);

        lg.info("** getNetworkConnectionSelection:query is = {}", query);

        List<NetworkConnection> ncList =
            getNamedJdbcTemplate().query(query, getConnectionMapper());

        lg.info("** getNetworkConnectionSelection:output is  = {}", ncList);
        return ncList;
    }

    public List<NameStrVal> getParametersOfNc(Long id) {

        Map<String, Object> input = new HashMap<String, Object>();
        input.put("connectionid", id);
        String query = getNamed().getNamedQuery("getNCParametersForNc", null);
        mlogger.debug("getParametersOfNc(id), id={}, query= {}", id, query);
        List<NameStrVal> paramList = getNamedJdbcTemplate().query(query, input, paramMapper);
        return paramList;
    }

    public void insertOrUpdateConnectionParamOfNC(Map<String, Object> input) {

        String query = getNamed().getNamedQuery("getConnectionParam", null);
        mlogger.debug("insertOrUpdateConnectionParamOfNC(id), input={}, query= {}", input, query);
        List<NameStrVal> paramMap = getNamedJdbcTemplate().query(
            query, input, connectionParamMapper);
        if (paramMap.size() == 0) {
            mlogger.debug("calling insert");
            insertConnectionParamOfNC(input);
        } else {
            mlogger.debug("calling update");
            updateConnectionParamOfNC(input);
        }
    }

    /**
     * Inserts or updates multiple connection parameters of network connections
     * with a single MERGE statement.
     * 
     * @param paramsList List of maps containing parameter data
     */
    public void insertOrUpdateConnectionParamOfNCBatch(List<Map<String, Object>> paramsList) {
        if (paramsList == null || paramsList.isEmpty()) {
            mlogger.debug("insertOrUpdateConnectionParamOfNCBatch: empty list, skipping");
            return;
        }

        mlogger.debug("insertOrUpdateConnectionParamOfNCBatch: processing {} parameters", paramsList.size());

        // Use MERGE statement for batch upsert (Oracle-specific)
        StringBuilder mergeQuery = new StringBuilder();
            mergeQuery.append("MERGE INTO CONNECTIONPARAMETERS t USING (");
            for (int i = 0; i < paramsList.size(); i++) {
                if (i > 0) mergeQuery.append(" UNION ALL ");
                mergeQuery.append("SELECT :connectionId").append(i).append(" AS connectionid, ")
                    .append(":paramName").append(i).append(" AS connectionparametername, ")
                    .append(":paramValue").append(i).append(" AS connectionparametervalue FROM dual");
            }
            mergeQuery.append(") s ON (t.connectionid = s.connectionid AND t.connectionparametername = s.connectionparametername) ");
            mergeQuery.append("WHEN MATCHED THEN UPDATE SET t.connectionparametervalue = s.connectionparametervalue ");
            mergeQuery.append("WHEN NOT MATCHED THEN INSERT (t.connectionid, t.connectionparametername, t.connectionparametervalue) ");
            mergeQuery.append("VALUES (s.connectionid, s.connectionparametername, s.connectionparametervalue)");

            MapSqlParameterSource params = new MapSqlParameterSource();
            for (int i = 0; i < paramsList.size(); i++) {
                Map<String, Object> paramMap = paramsList.get(i);
                params.addValue("connectionId" + i, paramMap.get("connectionid"));
                params.addValue("paramName" + i, paramMap.get("paramName"));
                params.addValue("paramValue" + i, paramMap.get("paramValue"));
            }

        mlogger.debug("insertOrUpdateConnectionParamOfNCBatch: executing merge query");
        int count = getNamedJdbcTemplate().update(mergeQuery.toString(), params);
        mlogger.debug("insertOrUpdateConnectionParamOfNCBatch: {} rows affected", count);
    }

    public void insertOrUpdateCustomProfile(Map<String, Object> input) {

        String query = getNamed().getNamedQuery("getCustomProfile", null);
        mlogger.debug("insertOrUpdateCustomProfile(id), input={}, query= {}", input, query);
        List<NameStrVal> paramMap = getNamedJdbcTemplate().query(
            query, input, profileMapper);
        int count = Integer.parseInt(paramMap.get(0).getVal());
        if (count == 0) {
            mlogger.debug("calling insert");
            insertCustomProfile(input);
        } else {
            mlogger.debug("calling update");
            updateCustomProfile(input);
        }
    }

    public List<NameStrVal> getConnectionParameter(Map<String, Object> input) {

        String query = getNamed().getNamedQuery("getConnectionParam", null);
        mlogger.debug("getConnectionParameter(input), input={}, query= {}", input, query);

        List<NameStrVal> paramMap = getNamedJdbcTemplate().query(
            query, input, connectionParamMapper);
        return paramMap;
    }

    public List<NameStrVal> connParamByParamNameAndExDate(String paramName) {

        Logger lg = getDbLogger();
        lg.debug(" before connParamByParamNameAndExDate");
        List<NameStrVal> paramMap = new ArrayList<>();

        try {

            lg.debug("connParamByParamNameAndExDate-paramName:{}", paramName);
            paramMap = this.jdbcTemplate.query(
                "SELECT * FROM connectionparameters WHERE CONNECTIONPARAMETERNAME = ? ",
                new Object[] {
                    paramName
                }, connectionParamMapper);
            lg.debug("connParamByParamNameAndExDate-paramMap.size():{}", paramMap.size());
        } catch (Exception  e) {
            lg.error("Exception: {}", e);
        }

        lg.debug(" after connParamByParamNameAndExDate");
        return paramMap;
    }

    public NCdto getNetworkConnectionDtoDetails(long connectionId) {
        Logger lg = getDbLogger();
        lg.debug("beforegetNetworkConnectionDtoDetails");
        String sql = "SELECT NC.CONNECTIONID, NC.CONNECTIONNAME, NC.CONNECTIONRATE, NC.SERVICERATE, NC.PROTECTIONTYPE, NC.CONNECTIONDIRECTION,\n" +
            "\t   NC.CONNECTIONCATEGORY, NC.CONNECTIONSTATE, NC.SERVICECONNECTION, NC.CONNECTIONTYPE\n" +
            "FROM NETWORKCONNECTION NC WHERE NC.CONNECTIONID = :connectionId\n";

        MapSqlParameterSource params = new MapSqlParameterSource().addValue("connectionId", connectionId);
        List<NCdto> ncList = getNamedJdbcTemplate().query(sql, params, NCDtoRowMapper);
        return ncList.stream().findFirst().orElse(null);
    }

    private RowMapper<NCdto> NCDtoRowMapper = new RowMapper<NCdto>(){

        @Override
        public NCdto mapRow(ResultSet paramResultSet, int paramInt) throws SQLException {
            NCdto nc = new NCdto();
            nc.setConnectionId(paramResultSet.getLong("CONNECTIONID"));
            nc.setConnectionName(paramResultSet.getString("CONNECTIONNAME"));
            nc.setConnectionRate(paramResultSet.getShort("CONNECTIONRATE"));
            nc.setServiceRate(paramResultSet.getShort("SERVICERATE"));
            nc.setProtectionType(paramResultSet.getShort("PROTECTIONTYPE"));
            nc.setConnectionDirection(paramResultSet.getShort("CONNECTIONDIRECTION"));
            nc.setConnectionCategory(paramResultSet.getShort("CONNECTIONCATEGORY"));
            nc.setConnectionState(paramResultSet.getShort("CONNECTIONSTATE"));
            nc.setServiceConnection(paramResultSet.getShort("SERVICECONNECTION"));
            nc.setConnectionType(paramResultSet.getShort("CONNECTIONTYPE"));
            return nc;
        }
    };

    public List<Long> getExternalObjectsOfConnection(Long connectionid) {
        Logger lg = getDbLogger();

        lg.info("getExternalObjectsOfConnection() enter with connectionid= {}", connectionid);

        List<Long> serverNcIdList = new ArrayList<Long>();
        String query_1 = "select X.serverid from table(get_servers_of_client_enh(:connectionid)) X where X.leaf=1";

        Map<String, Long> input = new HashMap<String, Long>();
        input.put("connectionid", connectionid);

        lg.debug("ready to run query_1 = {}", query_1);
        serverNcIdList = getNamedJdbcTemplate().queryForList(query_1, input, Long.class);

        JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
        // insert into TOP_TEMP_NUM
        insertInListData(serverNcIdList, delegate);

        List<Long> nprTlIdList = new ArrayList<Long>();

        // nprtlids of the server NCs in TOP_TEMP_NUM plus those of the connection itself
        String query_2 =
            " select tl.nprtlid \n from top_temp_num X \n inner join topologicallink tl on (X.id=tl.ncid) \n where tl.nprtlid > 0 \n UNION ALL \n select tl.nprtlid from networkconnection nc \n inner join topologicallink tl on (connectionid=ncid) \n where connectionid=(:connectionid)";

        lg.debug("ready to run query_2 = {}", query_2);
        nprTlIdList = getNamedJdbcTemplate().queryForList(query_2, input, Long.class);

        // clean up TOP_TEMP_NUM
        cleanUpInListData(delegate);

        lg.info("getExternalObjectsOfConnection() returns  nprTlIdList = {}", nprTlIdList);

        return nprTlIdList;
    }

    public List<Long> getNprTlIdListByClientNcIdUsingServerIds(
        Set<Long> svNcIdSet,
        boolean insertIntoTmp,
        boolean clearTmp) {
        Logger lg = getDbLogger();

        lg.info("getNprTlIdListByClientNcIdUsingServerIds() enter with svNcIdSet= {}", svNcIdSet);

        List<Long> nprTlIdList = new ArrayList<Long>();

        JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
        // insert into TOP_TEMP_NUM
        if(insertIntoTmp) {
            insertInListData(svNcIdSet, delegate);
            lg.debug("TOP_TEMP_NUM inserted with svNcIdSet={}", svNcIdSet);
        }
        String query = "select tl.nprtlid from TOPOLOGICALLINK tl \n"
               + " inner join TOP_TEMP_NUM ttn on ( tl.ncid=ttn.ncid) \n"
               + " where tl.nprtlid > 0 ";

        lg.debug("ready to run query = {}", query);
        nprTlIdList = delegate.queryForList(query, Long.class);

        // clean up TOP_TEMP_NUM
        if(clearTmp) {
            cleanUpInListData(delegate);
            lg.debug("TOP_TEMP_NUM cleared");
        }
       
        lg.info("getNprTlIdListByClientNcIdUsingServerIds() returns nprTlIdList = {}",
            nprTlIdList);
        return nprTlIdList;
    }

    // Method using CONNSERVERRELATION table to get nprtlid list
    public List<Long> getNprTlIdListByClientNcIdUsingConnServer(Long clientNcId) {
        Logger lg = getDbLogger();

        lg.info("getNprTlIdListByClientNcIdUsingConnServer() enter with clientNcId= {}",
            clientNcId);
        // Using CONNSERVERRELATION table having duplicate rows

        String query =
            "select distinct TL.NPRTLID \n from CONNSERVERRELATION CSR, TOPOLOGICALLINK TL \n "
                + "where CONNECTIONID = :connectionid\n "
                + "and CSR.SERVERCONNID = TL.NCID\n " + "and TL.NPRTLID > 0";
        Map<String, Long> inputParamMap = new HashMap<String, Long>();
        inputParamMap.put("connectionid", clientNcId);

        lg.debug("ready to run query = {}", query);
        List<Long> nprTlIdList = getNamedJdbcTemplate().queryForList(query, inputParamMap,
            Long.class);

        lg.info("getNprTlIdListByClientNcIdUsingConnServer() returns nprTlIdList = {}",
            nprTlIdList);
        return nprTlIdList;
    }
    private static final String ALL_CONNECTIONS=
        "\n" +
        "from networkconnection nc \n" +
        "left join serviceorder so on nc.connectionid = so.connectionid \n" +
        "left join nccomponent ncc on ncc.connectionid = nc.connectionid \n" +
        "left join routecomponent rcc on rcc.nccomponentid = ncc.nccomponentid \n" +
        "left join lccomponent lcc on lcc.lccomponentid = rcc.lccomponentid \n" +
        "left join lc on lc.lcid = lcc.lcid \n" +
        "left join cp_client_2_server_nc asonisclient on ( (asonisclient.asonservertype=2 and nc.sdhconnectionid=asonisclient.serverid) OR (asonisclient.asonservertype=3 and nc.connectionid=asonisclient.serverid) ) \n" +
        "connect by ( prior nc.connectionid = lc.ncid ) OR ( prior asonisclient.asonncid = nc.connectionid ) \n" +
        "start with nc.connectionid in \n" +
        "(select nc1.connectionid from networkconnection nc1, nccomponent ncc1 \n" +
        "where nc1.connectionid = ncc1.connectionid \n";

    private static final String ALL_CONNECTIONS_AFFECTED=
        "\n" +
        " from  nccomponent ncc \n" +
        " left join connserverrelation cs on (ncc.connectionid=cs.serverconnid) \n";
        
    private static final String ALL_CONNECTIONS_START_WITH=
        "\n" +
        "from base_networkconnection nc \n" +
        "left join nccomponent ncc on ncc.connectionid = nc.connectionid \n" +
        "left join routecomponent rcc on rcc.nccomponentid = ncc.nccomponentid \n" +
        "left join lccomponent lcc on lcc.lccomponentid = rcc.lccomponentid \n" +
        "left join lc on lc.lcid = lcc.lcid \n" +
        "left join cp_client_2_server_nc asonisclient on (asonisclient.asonservertype=2 and nc.sdhconnectionid=asonisclient.serverid) \n" +
        "left join cp_client_2_server_nc asonisclient2 on (asonisclient2.asonservertype=3 and nc.connectionid=asonisclient2.serverid) \n" +
        "connect by ( prior nc.connectionid = lc.ncid ) OR ( prior asonisclient.asonncid = nc.connectionid ) \n" +
        " OR ( prior asonisclient2.asonncid = nc.connectionid ) \n" +
        "start with nc.connectionid ";

    public void insertConnectionParamOfNC(Map<String, Object> input) {

        String query = getNamed().getNamedQuery("insertConnectionParam", null);
        mlogger.debug("insertConnectionParamOfNC(id), input={}, query= {}", input, query);

        getNamedJdbcTemplate().update(query, input);
        return;

    } // insertConnectionParamOfNC

    public void insertCustomProfile(Map<String, Object> input) {

        String query = getNamed().getNamedQuery("insertCustomProfile", null);
        mlogger.debug("insertCustomProfile(id), input={}, query= {}", input, query);

        getNamedJdbcTemplate().update(query, input);
        return;

    } // insertCustomProfile

    public void updateConnectionParamOfNC(Map<String, Object> input) {

        String query = getNamed().getNamedQuery("updateConnectionParam", null);
        mlogger.debug("updateConnectionParamOfNC(id), input={}, query= {}", input, query);

        getNamedJdbcTemplate().update(query, input);
        return;

    } // updateConnectionParamOfNC

    public void updateCustomProfile(Map<String, Object> input) {

        String query = getNamed().getNamedQuery("updateCustomProfile", null);
        mlogger.debug("updateCustomProfile(id), input={}, query= {}", input, query);

        getNamedJdbcTemplate().update(query, input);
        return;

    }

    // Gets the list of NC parameters for an OTN NC set
    public List<NameStrVal> getParametersOfNcs(Set<Long> otnNcIds) {
        Logger lg = getDbLogger();
        JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
        // insert into TOP_TEMP_NUM
        insertInListData(otnNcIds, delegate);
        new HashMap<>();
        String query = getNamed().getNamedQuery("getNCParametersForNcs", null);
        lg.debug("getParametersOfNcs(otnNcIds), query= {}", query);
        List<NameStrVal> paramList = delegate.query(query, paramMapper);
        // clean up TOP_TEMP_NUM
        cleanUpInListData(delegate);
        return paramList;
    }
    
}
