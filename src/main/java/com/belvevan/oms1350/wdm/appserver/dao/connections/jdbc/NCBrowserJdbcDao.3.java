package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.appserver.dao.util.PagingWrapper;
import com.belvevan.oms1350.wdm.appserver.utils.db.UsefulUtil;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;

public class NCBrowserJdbcDao
        extends BasicConnectionBrowserJdbcDao {

	protected List<ParentChildTuple> getMissingServiceClientsFromServerNcIds(List<Long> ncIds, boolean skipInserts) {
        Logger lg = getDbLogger();
        if (ncIds == null || ncIds.size() == 0) {
            return null;
        }
        String query = "";

        if (ncIds.size() == 1) {
            long ncId = ncIds.get(0).longValue();
            query = " select distinct server.connectionid parentconnid, client.connectionid childconnid\n" +
                    " from networkconnection server, networkconnection client \n" +
                    " where server.connectionid = :ncId \n" +
                    " and server.ncgroupid = client.ncgroupid \n" +
                    " and client.connectionstate != 9 \n and client.serviceconnection = 1 ";

            Map<String, Long> input = new HashMap<String, Long>();
            input.put("ncId", ncId);

            lg.debug("Executing query: {} ", query);
            List<ParentChildTuple> pcTuples = getNamedJdbcTemplate().query(query, input, pcMapper);

            return pcTuples;
        }

        // NOT a one element list
        if(!skipInserts)
            insertInListData(ncIds);

        query = " select distinct server.connectionid parentconnid, client.connectionid childconnid\n" +
                " from networkconnection server, networkconnection client, TOP_TEMP_NUM  ttn\n" +
                " where ttn.id = server.connectionid \n" +
                " and  server.ncgroupid = client.ncgroupid \n" +
                " and client.connectionstate != 9 \n and client.serviceconnection = 1 ";

        Map<String, Long> input = new HashMap<String, Long>();

        lg.debug("Executing query: {} ", query);
        List<ParentChildTuple> pcTuples = getNamedJdbcTemplate().query(query, input, pcMapper);
        lg.info("List of retrieved objects: length = {}",pcTuples.size());

        if(!skipInserts) clearInListData();
        return pcTuples;
    }
    
    /**
     * Get the NC map of serverNCs for the given NC
     *
     * @param id (an NC)
     * @param immediateServer (flag to get only the immediate server)
     * @return the server/client tuples for the input NC
     */
    protected List<ParentChildTuple> getServerConnectionIdMap(Long id, Boolean immediateServer) {
        Logger lg = LogHolder.getDbLogger();

        List<NetworkConnection> ncs = getBasicNetworkConnections(id);
        List<ParentChildTuple> pcList = new ArrayList<ParentChildTuple>();
        if(ncs!=null && ncs.size()>0) {
            NetworkConnection nc = ncs.get(0);

            // NCs in connection state 9 are resolved through CONNSERVERRELATION
            if(nc.getConnectionState() == 9) {

                if(nc.getConnRate()==40){


                    if(nc.getDisplayProtectionType()== 7){ //omsp
                        Boolean omsServerOnly = false;
                        return getServerConnectionIdMapUsingConnServerByOMSPId(id,omsServerOnly);
                    }else{
                        return getServerConnectionIdMapUsingConnServer(id,immediateServer);
                    }
                }

                pcList = getServerConnectionIdMapUsingConnServer(id,immediateServer);
                lg.info("id = {} ServerIDMap = {} " ,id,pcList);

                //if returned connServer results, then check omsp Id
                List<Long> pNcList = new ArrayList<Long>();
                for(int i=0; i<pcList.size() ; i++) {
                    Long pNcId = pcList.get(i).getParent();
                    if( pNcId>0){
                        pNcList.add(pNcId);
                    }
                }
                if (pNcList != null && pNcList.size() > 0) {
                    List<Long> omspIdList = getOMSPServersUsingConnServer(pNcList);
                    for(long omspId : omspIdList){
                        ParentChildTuple pc = new ParentChildTuple();
                        pc.setParent(omspId);
                        pc.setChild(id);
                        pcList.add(pc);
                    }

                    lg.info("getServerConnectionIdListUsingConnServer() returns pctList= {}",pcList);
                    return pcList;
                }else{
                    lg.info("getServerConnectionIdListUsingConnServer() returns pctList= {}",pcList);
                    return pcList;
                }

            }

            Map<String, Object> input = new HashMap<String, Object>();
            input.put("connectionid", id);

            JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();

            String namedQuery = getNamed().getNamedQuery("getServerConnectionIdRel", null);
            lg.debug("ready to run query = {} \n with params {}", namedQuery, input);

            List<ParentChildTuple> pctList = getNamedJdbcTemplate().query(namedQuery, input, pcMapper);

            return pctList;
        }
        return pcList;
    }

    protected List<ParentChildTuple> getServerConnectionIdMapUsingConnServerByOMSPId(Long omspId, Boolean omsServerOnly) {
        Logger lg = getDbLogger();
        lg.info("getServerConnectionIdListUsingConnServerByOMSPId() enter with clientNcId= {} and omsServerOnly {}",omspId,omsServerOnly);
        String query = "";
        if(omsServerOnly){
            query = "select distinct cs.AGGREGATETRAILID childconnid, cs.CONNECTIONID parentconnid \n" +
                    " from CONNSERVERRELATION cs \n" +
                    " where  cs.AGGREGATETRAILID = :connectionid ";
        }else {
           query = "select distinct cs.CONNECTIONID childconnid, cs.SERVERCONNID parentconnid \n" +
                    " from CONNSERVERRELATION cs \n" +
                    " where  cs.AGGREGATETRAILID = :connectionid ";
        }

        Map<String, Long> inputParamMap = new HashMap<String, Long>();
        inputParamMap.put("connectionid", omspId);

        lg.debug("ready to run query = {} \n with params {}", query, inputParamMap);

        List<ParentChildTuple> pcList = getNamedJdbcTemplate().query(query, inputParamMap, pcMapper);
        lg.info("getServerConnectionIdListUsingConnServerByOMSPId: get pcList{}",pcList);

        Map<String, Long> input = new HashMap<String, Long>();
        input.put("ncid", omspId);

        String queryInner = " select distinct connectionid from base_networkconnection \n" +
                " where omsptrailid = :ncid and displayprotectiontype = 7 ";

        List<Long> ncIds = new ArrayList<Long>();
        ncIds =  getNamedJdbcTemplate().queryForList(queryInner, input, Long.class);
        lg.info("Case of only one ncid: List of retrieved objects: length = {}",ncIds.size());

        List<ParentChildTuple> pcListInner = new ArrayList<ParentChildTuple>();
        if((ncIds.size() == 1)&&(ncIds.get(0).longValue() > 0)){
            lg.info("Case of only one ncid: found innerOMSP {}",ncIds.get(0));
            Map<String, Long> inputParamMapInner = new HashMap<String, Long>();
            inputParamMapInner.put("connectionid", ncIds.get(0));
            lg.debug("ready to run query = {} \n with params {}", query, inputParamMapInner);

            pcListInner = getNamedJdbcTemplate().query(query, inputParamMapInner, pcMapper);

            ParentChildTuple pc = new ParentChildTuple();
            pc.setParent(ncIds.get(0));
            pc.setChild(omspId);
            pcListInner.add(pc);
        }
        lg.info("getServerConnectionIdListUsingConnServerByOMSPId: get pcListInner{}",pcListInner);

        if(pcListInner.size() > 0) {
            pcList.addAll(pcListInner);
        }
        if(omsServerOnly){
            lg.info("getServerConnectionIdListUsingConnServerByOMSPId: omsServerOnly get pcList{}",pcList);
            return pcList;
        }else{
            List<ParentChildTuple> pomspList = new ArrayList<ParentChildTuple>();
            for(int i=0; i<pcList.size() ; i++) {
                ParentChildTuple pc = new ParentChildTuple();
                pc.setParent(pcList.get(i).getParent());
                pc.setChild(omspId);
                pomspList.add(pc);

                ParentChildTuple pc2 = new ParentChildTuple();
                pc2.setParent(pcList.get(i).getChild());
                pc2.setChild(omspId);
                pomspList.add(pc2);
            }
            lg.info("getServerConnectionIdListUsingConnServerByOMSPId: get pomspList{}",pomspList);
            return pomspList;
        }
    }

    protected List<ParentChildTuple> getServerConnectionIdMapUsingConnServer(Long clientNcId, Boolean immediateServer) {
        Logger lg = getDbLogger();
        lg.info("getServerConnectionIdListUsingConnServer() enter with clientNcId= {}",clientNcId);
        lg.info("with immediateServer= {}", immediateServer);
        String immediateServerReq = "";
        if(immediateServer) {
            immediateServerReq = immediateServerReq + " and cs.serverrelationship = 0 ";
        }

        String query = "select distinct cs.CONNECTIONID childconnid, cs.SERVERCONNID parentconnid \n" +
                " from CONNSERVERRELATION cs \n" +
                " left join VIRTUALSERVERASSOC vs on \n" +
                " ((cs.CONNECTIONID=vs.SERVERCONNECTIONID) and (vs.ASSOCIATIONSTATE=1))\n" +
                " where ( cs.CONNECTIONID = :connectionid or vs.ASSOCIATEDCONNECTIONID = :connectionid ) \n" +
                immediateServerReq;

        Map<String, Long> inputParamMap = new HashMap<String, Long>();
        inputParamMap.put("connectionid", clientNcId);

        lg.debug("ready to run query = {} \n with params {}", query, inputParamMap);

        List<ParentChildTuple> pctList =  getNamedJdbcTemplate().query(query, inputParamMap, pcMapper);

        lg.info("getServerConnectionIdListUsingConnServer() returns with pctList= {}",pctList);
        return pctList;
    }
    
    protected List<Long> getOMSPServersUsingConnServer( List<Long> ncIds) {
        Logger lg = getDbLogger();
        lg.info("getOMSPServerUsingConnServer() enter with ncId= {}", ncIds);

        List<Long> omspIds = new ArrayList<Long>();

        String query = "";
        if (ncIds.size() == 1) {
            Map<String, Long> inputParamMap = new HashMap<String, Long>();
            inputParamMap.put("ncid", ncIds.get(0));
            query = " SELECT DISTINCT cs.AGGREGATETRAILID omspid \n" +
                    " FROM CONNSERVERRELATION cs \n" +
                    " where ( cs.connectionid = :ncid and cs.AGGREGATETRAILID > 0  ) ";

            lg.debug("ready to run query = {} \n with params {}", query, inputParamMap);
            omspIds = getNamedJdbcTemplate().queryForList(query, inputParamMap, Long.class);

            lg.info("getOMSPServersUsingConnServer() returns with omspIds= {}", omspIds);
            return omspIds;
        }

        if (ncIds.size() > 1 ) {

            JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
            Map<String, Long> inputParamMap = new HashMap<String, Long>();
            insertInListData(ncIds, delegate);
            query = " SELECT DISTINCT cs.AGGREGATETRAILID omspid \n" +
                    " FROM CONNSERVERRELATION cs \n" +
                    " INNER JOIN TOP_TEMP_NUM ttn on ( cs.CONNECTIONID = ttn.ID )\n" +
                    " where ( cs.AGGREGATETRAILID > 0  ) ";

            lg.debug("ready to run query = {} \n with params {}", query, inputParamMap);
            omspIds = delegate.queryForList(query, Long.class);

            cleanUpInListData(delegate);
            lg.info("getOMSPServersUsingConnServer() returns with omspIds= {}", omspIds);
            return omspIds;
        }

        lg.info("getOMSPServersUsingConnServer() returns with omspIds= {}", omspIds);
        return  omspIds;

    }
    
    
    public List<Long> getServerConnectionIdListUsingConnServer(Long clientNcId) {
        Logger lg = getDbLogger();
        lg.info("getServerConnectionIdListUsingConnServer() enter with clientNcId= {}",clientNcId);

        Boolean immediateServer = false;
        List<ParentChildTuple> pctList = getServerConnectionIdMapUsingConnServer(clientNcId,immediateServer);
        List<Long> svNcIdList = ParentChildTuple.asList(pctList);

        lg.info("getServerConnectionIdListUsingConnServer() returns with svNcIdList= {}",svNcIdList);
        return svNcIdList;
    }

    
    /**
     * Get the NC map of Physical serverNCs(OTU) for the given NC
     *
     * @param id (an NC)
     * @return the server/client tuples for the input NC
     */
    protected List<ParentChildTuple> getPhysicalServerConnectionIdMap(Long id) {
        Map<String, Object> input = new HashMap<String, Object>();
        input.put("connectionid", id);

        Logger lg = getDbLogger();
        JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
        List<ParentChildTuple> pctList = getNamedJdbcTemplate().query(getNamed().getNamedQuery("getPhysicalServerConnectionIdRel", null), input, pcMapper);

        return pctList;
    }

    protected List<Long> getPhysicalServerConnectionIdListUsingConnServer(Long clientNcId) {
        Logger lg = getDbLogger();
        lg.info("getPhysicalServerConnectionIdListUsingConnServer() enter with clientNcId= {}",clientNcId);

        String query = "select distinct CSR.SERVERCONNID \n" +
                " from CONNSERVERRELATION CSR, NETWORKCONNECTION NC \n" +
                " where CSR.CONNECTIONID = :connectionid\n" +
                " and CSR.SERVERCONNID = NC.CONNECTIONID\n" +
                " and NC.CONNECTIONRATE IN (20, 30)";

        Map<String, Long> inputParamMap = new HashMap<String, Long>();
        inputParamMap.put("connectionid", clientNcId);

        lg.debug("ready to run query = {} \n with params {}", query, inputParamMap);

        List<Long> returnList =  getNamedJdbcTemplate().queryForList(query, inputParamMap, Long.class);

        lg.info("getPhysicalServerConnectionIdListUsingConnServer() returns returnList = {}",returnList);
        return returnList;
    }

    /**
     * Get the immediate serverNCs for the given NC.
     *
     * @param id (an NC)
     * @return the server/client tuples for the input NC
     */
    protected List<ParentChildTuple> getImmediateServerConnectionIdMap(Long id) {
        Map<String, Object> input = new HashMap<String, Object>();
        input.put("connectionid", id);

        Logger lg = getDbLogger();
        JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
        List<ParentChildTuple> pctList = getNamedJdbcTemplate().query(getNamed().getNamedQuery("getImmediateServerIds", null), input, pcMapper);

        return pctList;
    }

    @Override
    public List<Long> getOMSServersForOMSP(Long id) {
        Map<String, Object> input = new HashMap<String, Object>();
        input.put("connectionid", id);

        Logger lg = getDbLogger();
        JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
        String query = "select lcc.inuseconnectionid from routecomponent rc join LCC lcc on lcc.LCCOMPONENTID = rc.lccomponentid where rc.serverid = :connectionid";
        List<Long> list =  getNamedJdbcTemplate().queryForList(query, input, Long.class);
        return list;
    }

    public Map<Long, Long> getOtnNcIdsByNprTlIds(Set<Long> nprTlIds) {
        String query = getNamed().getNamedQuery("getNcIdsByNprTlIds", null);
        LinkedHashMap<Long, Long> nprIdToNcIdMap = new LinkedHashMap<>();
        // the ids are queried in chunks of 1000
        java.util.stream.Stream<List<Long>> chunked = chunked(nprTlIds.stream(), 1000);
        chunked.forEach(chunk -> {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("nprTlIdList", StringUtils.join(chunk, ","));
            List<ParentChildTuple> nprIdToNcIdList = getNamedJdbcTemplate().query(query, params, pcMapper);
            for (ParentChildTuple idm : nprIdToNcIdList) {
                nprIdToNcIdMap.put(idm.getParent(), idm.getChild());
            }
        });
        return nprIdToNcIdMap;
    }

    public static <T> Stream<List<T>> chunked(Stream<T> stream, int chunkSize) {
        AtomicInteger index = new AtomicInteger(0);

        return stream.collect(Collectors.groupingBy(x -> index.getAndIncrement() / chunkSize))
                .entrySet().stream()
                .sorted(Map.Entry.comparingByKey())
                .map(Map.Entry::getValue);
    }

    public Map<Long, Long> getOtnNcIdsBySdhConnectionIds(Set<Long> sdhNcIds) {
        String query = getNamed().getNamedQuery("getNcIdsBySdhConnectionIds", null);

        Map<String, Object> input = new HashMap<String, Object>();
        input.put("sdhNcIdList", StringUtils.join(sdhNcIds,","));

        List<ParentChildTuple> sdhIdToNcIdList = getNamedJdbcTemplate().query(query, input, pcMapper);
        LinkedHashMap<Long, Long> sdhIdToNcIdMap = new LinkedHashMap<>();
        for (ParentChildTuple idm : sdhIdToNcIdList) {
            sdhIdToNcIdMap.put(idm.getParent(), idm.getChild());
        }

        return sdhIdToNcIdMap;
    }

    /**
     * Get the NPR Component Ids for the given NPR NE ids.
     *
     * @param filterValueString comma-separated NPR NE ids
     * @return the NPR component NE ids
     */
    public List<Long> getNprComponentIdsByNprNeIds(String filterValueString) {
        Logger lg = getDbLogger();

        List<Long> neComponentIds = new ArrayList<Long>();

        List<Long> nprNeIds = new ArrayList<Long>();
        if (filterValueString != null) {
            for (String token : StringUtils.split(filterValueString, ",")) {
                String trimmed = token.trim();
                if (trimmed.length() > 0) {
                    nprNeIds.add(Long.valueOf(trimmed));
                }
            }
        }

        String query = "select distinct nprcomponentneid from node \n" +
                " where nprneid in ( :nprNeIdList )";

        // the ids are queried in chunks of 1000
        for (int from = 0; from < nprNeIds.size(); from += 1000) {
            List<Long> chunk = nprNeIds.subList(from, Math.min(from + 1000, nprNeIds.size()));
            Map<String, Object> input = new HashMap<String, Object>();
            input.put("nprNeIdList", chunk);

            List<Long> chunkResult = getNamedJdbcTemplate().queryForList(query, input, Long.class);
            for (Long componentId : chunkResult) {
                if (!neComponentIds.contains(componentId)) {
                    neComponentIds.add(componentId);
                }
            }
        }
        lg.info("List of retrieved objects: length = {}", neComponentIds.size());

        return neComponentIds;
    }

    public Map<Long, Long> getNprTlIdsByOtnNcIds(Set<Long> otnNcIds) {
        String query = getNamed().getNamedQuery("getNprTlIdsByNcIds", null);

        Map<String, Object> input = new HashMap<String, Object>();
        input.put("otnNcIdList", StringUtils.join(otnNcIds,","));

        List<ParentChildTuple> nprIdToNcIdList = getNamedJdbcTemplate().query(query, input, pcMapper);
        LinkedHashMap<Long, Long> ncIdToNprIdMap = new LinkedHashMap<>();
        for (ParentChildTuple idm : nprIdToNcIdList) {
            ncIdToNprIdMap.put(idm.getParent(), idm.getChild());
        }

        return ncIdToNprIdMap;
    }

    public Map<Long, Long> getAsonIdsByOtnNcIds(String otnNcIdsStr) {
        String sep = ",";
        List<String> otnNcIdsStrList = UsefulUtil.StringSepChopper(otnNcIdsStr,sep);
        LinkedHashMap<Long, Long> ncIdAsonIdMap = new LinkedHashMap<>();

        for(int i =0; i<otnNcIdsStrList.size(); i++){
            // each chunk is passed to in_numlist as one comma-separated list
            String query = " select distinct associatedotnncid parentconnid, asonid childconnid from asontc \n" +
                    " where associatedotnncid in ( select id from table(in_numlist(:ncIdList)) )";
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("ncIdList", otnNcIdsStrList.get(i));

            List<ParentChildTuple> ncIdAsonIdList = getNamedJdbcTemplate().query(query, params, pcMapper);
            for (ParentChildTuple idm : ncIdAsonIdList) {
                ncIdAsonIdMap.put(idm.getParent(), idm.getChild());
            }
        }

        return ncIdAsonIdMap;
    }

    public List<Long> getNcIdsInChunks(String wherer, int startNum, int chunkSize ) {
        Logger lg = getDbLogger();
        lg.debug("Entering getNcIds() with startNum: {} chunkSize: {}",startNum, chunkSize);

        String whereClause = "";
        if(wherer != null && wherer.length() > 0) {
            whereClause = wherer;
        }

        String query = " select distinct nc.connectionid id from networkconnection nc \n" + whereClause;

        // wrap the query for paged results
        String wrappedQuery = PagingWrapper.wrap(query, startNum, chunkSize);

        List<Long> result = getJdbcTemplate().query(wrappedQuery, basicIdMapper);

        lg.info("getNcIdsInChunks() retrieved ({}) sized data starting from {}",result.size(),startNum);
        return result;
    }

    public MultiValueMap getNcIdAsonIdMap(String ncIdsStr) {
        String sep = ",";
        List<String> otnNcIdsStrList = UsefulUtil.StringSepChopper(ncIdsStr,sep);
        MultiValueMap ncIdAsonIdMap = new MultiValueMap();

        for(int i =0; i<otnNcIdsStrList.size(); i++){
            // each chunk is passed to in_numlist as one comma-separated list
            String query = " select distinct associatedotnncid parentconnid, asonid childconnid from asontc \n" +
                    " where associatedotnncid in ( select id from table(in_numlist(:ncIdList)) )";
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("ncIdList", otnNcIdsStrList.get(i));

            List<ParentChildTuple> ncIdAsonIdList = getNamedJdbcTemplate().query(query, params, pcMapper);

            for (ParentChildTuple idm : ncIdAsonIdList) {
                ncIdAsonIdMap.put(idm.getParent(), idm.getChild());
            }
        }
        return ncIdAsonIdMap;
    }

    public MultiValueMap getNcIdIntegServerIdMap(List<Long> ncIds) {
        JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
        insertInListData(ncIds, delegate);
        MultiValueMap ncIdIntegServerIdMap = new MultiValueMap();

        // the input ids are read from TOP_TEMP_NUM
        String query = " select c.connectionid parentconnid, s.connectionid childconnid from networkconnection c, networkconnection s \n" +
                " where c.serviceconnection = 1 and c.ncgroupid = s.ncgroupid and s.serviceconnection != 1 \n" +
                " and c.connectionid in ( select id from TOP_TEMP_NUM )" ;

        List<ParentChildTuple> ncIdIntegServerIdList = getNamedJdbcTemplate().query(query, pcMapper);

        for (ParentChildTuple idm : ncIdIntegServerIdList) {
            ncIdIntegServerIdMap.put(idm.getParent(), idm.getChild());
        }

        cleanUpInListData(delegate);
        return ncIdIntegServerIdMap;
    }

    public List<Long> getNcIdsByNcGroupId(Long ncgid) {
        String query = getNamed().getNamedQuery("getNcIdsByNcGroupId", null);
        Map<String, Object> input = new HashMap<String, Object>();
        input.put("ncgroupid", ncgid);

        List<Long> ncIdList = getNamedJdbcTemplate().queryForList(query, input, Long.class);

        Logger lg = LogHolder.getDbLogger();
        lg.info("getNcIdsByNcGroupId({}) returns: {}", ncgid, ncIdList);
        return ncIdList;
    }

    public List<Long> getNcIdOfAssociatedVS(Long ncId) {
        String query = getNamed().getNamedQuery("getAssociatedVsConn", null);
        Map<String, Object> input = new HashMap<String, Object>();
        input.put("serverconnectionid", ncId);

        List<Long> ncIdList = getNamedJdbcTemplate().queryForList(query, input, Long.class);

        Logger lg = LogHolder.getDbLogger();
        lg.info("getNcIdOfAssociatedVS({}) returns: {}", ncId, ncIdList);
        return ncIdList;
    }

}
