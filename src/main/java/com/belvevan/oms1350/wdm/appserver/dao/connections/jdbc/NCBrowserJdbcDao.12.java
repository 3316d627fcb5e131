package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.utils.db.UsefulUtil;
import com.belvevan.oms1350.wdm.common.model.AsapData;
import com.belvevan.oms1350.wdm.common.model.AsonData;
import com.belvevan.oms1350.wdm.common.model.AsonnTccforTcm;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_OrderType;
import com.belvevan.oms1350.wdm.common.model.nbi.TopologicalLink;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {

	/**
	 * Returns Details(key: NE id Long, value : BasicNetworkElement object containing Basic NE details e.g NE node name etc) of all the NEs 
	 * present in the paths of the connections of the network connection's group. 
	 * 
	 * @param ncId - input Connection Id. 
	 * @return - key-value pairs (NE id, BasicNetworkElement object).
	 */	
	public Map<Long, BasicNetworkElement> getBroadcastBackboneNeMap(Long ncId){
		
		Logger lg = getDbLogger();
		String query = 	" select DISTINCT TP.NEID " +
						" from ROUTECOMPONENT RC, TP, NCCOMPONENT NCC " +	
						" where NCC.CONNECTIONID IN (select CONNECTIONID from NETWORKCONNECTION where NCGROUPID = (select NCGROUPID from NETWORKCONNECTION where CONNECTIONID= :ncid and NCGROUPID is not NULL))" +
						"  and RC.NCCOMPONENTID=NCC.NCCOMPONENTID " +
									" and ( RC.SRCTPID = TP.TPID" +
											" )" +
						"  union " +
						" select DISTINCT TP.NEID " +
						" from ROUTECOMPONENT RC, TP, NCCOMPONENT NCC " +	
						" where NCC.CONNECTIONID IN (select CONNECTIONID from NETWORKCONNECTION where NCGROUPID =" +
						" (select NCGROUPID from NETWORKCONNECTION where CONNECTIONID= :ncid and NCGROUPID is not NULL))" +
						"  and RC.NCCOMPONENTID=NCC.NCCOMPONENTID " +
									" and ( RC.SINKTPID = TP.TPID )" +
											"  order by NEID ";
			lg.info("getBroadcastBackboneNeMap query = {}", query);
			
			NamedParameterJdbcTemplate namedTemplate= this.getNamedJdbcTemplate();
			
			List<Long> neIds = new ArrayList<Long>();
				
			Map<String,Object> input = new HashMap<String,Object>();
			input.put("ncid", ncId);
			
			neIds = namedTemplate.queryForList(query,input, Long.class);
			String neIdListStr = StringUtils.join(neIds, ",");
			
			//get NE details for the IDs
			String query2 = " select n.handle, n.name, n.nprneid, n.nodename, n.nprcomponentneid, n.model, n.softwareversion " + 
			 " from node n " +
					 " where n.handle in ( :neidlist )";
			
			Map<String,Object> input2 = new HashMap<String,Object>();
			// the id list is expanded into one bind value per NE; an empty list keeps the empty string
			input2.put("neidlist", neIds.isEmpty() ? neIdListStr : neIds);
			List<BasicNetworkElement> neList = getNamedJdbcTemplate().query(query2, input2, basicNEMapper);
			Map<Long, BasicNetworkElement> neIdToNeMap = new HashMap<Long, BasicNetworkElement>();
			for(BasicNetworkElement ne : neList){
				neIdToNeMap.put(ne.getNeId(), ne);
			}
			
			lg.info("getBroadcastBackboneNeMap return: neIdToNeMap= {}",neIdToNeMap);
			
			
		return neIdToNeMap;
	}

	@SuppressWarnings("unchecked")
	public List<Long> getPTPIdsConnectedToYCable(Long ncId, Long tpId){

		Logger lg = getDbLogger();

		String query = " select distinct ncctp.tpid "
				+ " from snccomponent sncc"
				+ " inner join tp snctp on ( sncc.srctp = snctp.tpid ) "
				+ " left join nccomponent ncc on ( ncc.srctpid = snctp.ptpid"
                + " or ncc.sinktpid = snctp.ptpid ) "
                + " inner join tp ncctp on "
                + "( (ncctp.tpid = ncc.srctpid or ncctp.tpid = ncc.sinktpid ) "
                + " and ncctp.tpid != snctp.ptpid ) "
				+ " where sncc.inuseconnectionid = :ncid and sncc.sinktp = :tpid ";

		lg.info("getPTPIdsConnectedToYCable query = {}", query);

		NamedParameterJdbcTemplate namedTemplate= this.getNamedJdbcTemplate();

		List<Long> tpIds = new ArrayList<>();

		Map<String,Object> input = new HashMap<String,Object>();
		input.put("ncid", ncId);
		input.put("tpid", tpId);

		tpIds = namedTemplate.queryForList(query,input, Long.class);

		lg.info("getPTPIdsConnectedToYCable return: {}", tpIds);

		return tpIds;
	}

	@SuppressWarnings("unchecked")
	public List<Long> getServerNccIdBySinkTpIds(Long ncId, List<Long> tpIds) {

		Logger lg = getDbLogger();

		List<Long> nccIds = new ArrayList<Long>();

		if ( ncId > 0 && tpIds != null && tpIds.size() != 0) {

			JdbcTemplate delegate = (JdbcTemplate)getNamedJdbcTemplate().getJdbcOperations();

			String query = "";

			if ( tpIds.size() > 1 ) {

				insertInListData(tpIds, delegate);

				query = " select ncc.nccomponentid " + 
						" from nccomponent ncc, tp giventp, tp targettp, networkconnection nc, " + 
						" layerratemap, top_temp_num ttn " +
						" where giventp.tpid = ttn.id " +
						" and nc.connectionid = " + ncId +
						" and targettp.neid = giventp.neid " + 
						" and SUBSTR(targettp.tpnativename, INSTR(targettp.tpnativename,'-',1)+1) " + 
						"     = SUBSTR(giventp.tpnativename,INSTR(giventp.tpnativename,'-',1)+1) " + 
						" and layerratemap.layerratename = nc.containertype " + 
						" and targettp.tpprimaryrate = layerratevalue " + 
						" and targettp.tpstate = 1 " + 
						" and ncc.sinktpid = targettp.tpid ";

			} else if ( tpIds.size() == 1 ){

				query = " select ncc.nccomponentid " + 
						" from nccomponent ncc, tp giventp, tp targettp, networkconnection nc, " + 
						" layerratemap " +
						" where giventp.tpid = " + tpIds.get(0) +				   
						" and nc.connectionid = " + ncId +
						" and targettp.neid = giventp.neid " + 
						" and SUBSTR(targettp.tpnativename, INSTR(targettp.tpnativename,'-',1)+1) " + 
						"     = SUBSTR(giventp.tpnativename,INSTR(giventp.tpnativename,'-',1)+1) " + 
						" and layerratemap.layerratename = nc.containertype " +
						" and targettp.tpprimaryrate = layerratevalue " + 
						" and targettp.tpstate = 1 " +
						" and ncc.sinktpid = targettp.tpid ";

			}

			lg.info("getServerNccIdBySinkTpIds query = {}", query);

			nccIds = delegate.queryForList(query, Long.class);

			if (tpIds.size() > 1)
				cleanUpInListData(delegate);

			lg.info("getServerNccIdBySinkTpIds return: {}", nccIds);

			return nccIds;
		} 

		return nccIds;
	}
	/**
	 * Returns network connection information for a given invariant connection Id
	 * @param invariantConnId
	 * @return NetworkConnection
	 */
	public NetworkConnection getAssociatedNetworkConnectionForId(Long invariantConnId) {

		Logger lg = getDbLogger();

		String query = null;
		Map<String, Object> input = new HashMap<String, Object>();
		input.put("invariantConnId", invariantConnId);
		input.put("invariantConnId", invariantConnId);

		lg.info("**Input is = {}",input);

		query = getNamed().getNamedQuery("getAssociatedConnByInvariantConnId", null);
		query = query.trim();
		lg.info("**query is = {}",query);

		NetworkConnection nc = new NetworkConnection();
		try {
			List<NetworkConnection> result = getNamedJdbcTemplate().query(query, input, getConnectionMapper());

			lg.info("**result of Input is = {}",result);

			if(result!=null && result.size()>0 ) {

				if(result.size()==1) {
					nc = result.get(0);
					lg.info("**result NC is  = {}",nc.getAlias());
					return nc;
				} 
				else if( result.size() > 1 ) {

					for( NetworkConnection nconn : result ) {

						Wdm_OrderType orderType = Wdm_OrderType.from_int( nconn.getOrderType() );
						if( ( orderType != Wdm_OrderType.OT_ADD ) && 
								( orderType != Wdm_OrderType.OT_DISCOVERED ) && 
								( orderType != Wdm_OrderType.OT_REARRANGE) ) {

							lg.info("**Not a add/discover/rearrange order, continue to the next one");
							continue;
						} 
						else {
							lg.info("**Multiple - result NC is  = {}",nconn.getAlias());
							return nconn;
						}
					}	
					return nc;
				}
			} else {
				return nc;
			}
			lg.info("**No network connection retrieved");
			return null;

		} catch(Exception e) {
			lg.info("**In catch... {}", e);
			return nc;
		}
	}

	public NetworkConnection getNetworkConnectionByConnId(Long connId) {

		Logger lg = getDbLogger();

		String query = null;
		Map<String, Object> input = new HashMap<String, Object>();
		input.put("connId", connId);

		lg.info("**Input is = {}",input);

		query = getNamed().getNamedQuery("getNetworkConnectionById", null);
		query = query.trim();
		lg.info("**query is = {}",query);

		NetworkConnection nc = new NetworkConnection();
		try {
			List<NetworkConnection> result = getNamedJdbcTemplate().query(query, input, getConnectionMapper());

			lg.info("**result of Input is = {}",result);

			if(result!=null && result.size()>0 ) {

				if(result.size()==1) {
					nc = result.get(0);
					lg.info("**result NC is  = {}",nc.getAlias());
					return nc;
				} 
				else if( result.size() > 1 ) {

					for( NetworkConnection nconn : result ) {

						Wdm_OrderType orderType = Wdm_OrderType.from_int( nconn.getOrderType() );
						if( ( orderType != Wdm_OrderType.OT_ADD ) && 
								( orderType != Wdm_OrderType.OT_DISCOVERED ) && 
								( orderType != Wdm_OrderType.OT_REARRANGE) ) {

							lg.info("**Not a add/discover/rearrange order, continue to the next one");
							continue;
						} 
						else {
							lg.info("**Multiple - result NC is  = {}",nconn.getAlias());
							return nconn;
						}
					}	
					return nc;
				}
			} else {
				return nc;
			}

			lg.info("**No network connection retrieved");
			return null;

		} catch(Exception e) {
			lg.info("**In catch... {}", Arrays.toString(e.getStackTrace()));
			e.printStackTrace();
			return nc;
		}

	}
	
	public List<Long> getClientConnIds (Long serverId,Boolean immediateServer) {
		String immediateServerReq = "";
		if (immediateServer) {
			immediateServerReq = immediateServerReq + " and SERVERRELATIONSHIP = 0 "; 
		} 
		String query = "select unique connectionid from connserverrelation " +
		 " where SERVERCONNID = :serverId "+ immediateServerReq;
		 Map<String, Object> paramMap = new HashMap<String, Object>();
		 paramMap.put("serverId", serverId);
		 List<Long> clientList;
		 clientList = getNamedJdbcTemplate().queryForList(query, paramMap, Long.class);
		 return clientList;		
	}
	
	public List<Long> getOmsTrailConn (Long serverId) {
		String query = "select unique connectionid from connserverrelation " +
				 " where SERVERCONNID = :serverId"+ " and SERVERRELATIONSHIP = 0 " +
				 "UNION select unique nc.connectionid from networkconnection nc, nccomponent ncc, routecomponent rc " +
				 "where nc.connectionid = ncc.connectionid and ncc.nccomponentid = rc.nccomponentid and rc.serverid = :serverId";
		 Map<String, Object> paramMap = new HashMap<String, Object>();
		 paramMap.put("serverId", serverId);
		 List<Long> trailConnList = getNamedJdbcTemplate().queryForList(query, paramMap, Long.class);
		 return trailConnList;		
	}

	public List<Long> getAsonEndtoEndTrailIdFromOtnMapperForOMS (List<Long> omsIds) {
		if (omsIds == null || omsIds.size() == 0) return null;
		Logger lg = getDbLogger(); 
		JdbcTemplate delegate = (JdbcTemplate)getNamedJdbcTemplate().getJdbcOperations();
		insertInListData(omsIds, delegate);
		lg.info("OMS IDs = {}", omsIds);
		
		/*
		 * The OMS ids are put into the temp table; the end to end trails mapped to them in 
		 * ason_currentroute_view give the NC groups whose connections are returned. 
		 */
		
		String query = "SELECT DISTINCT CONNECTIONID FROM NETWORKCONNECTION WHERE NCGROUPID IN (\n" + 
				"SELECT DISTINCT NCGROUPID FROM NETWORKCONNECTION n WHERE CONNECTIONID IN (\n" + 
				"SELECT DISTINCT ENTOENDOTNTRAILID FROM ason_currentroute_view WHERE otnmapper in \n" + 
				"(select distinct id from TOP_TEMP_NUM))" + 
				"\n)";

		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("omsIds", omsIds);
		lg.debug("ready to run query = {}", query);
		List<Long> ncIdListFromGrp = getNamedJdbcTemplate().queryForList(query, paramMap, Long.class);
		return ncIdListFromGrp;
	}

	public NetworkConnection getNetworkConnectionByTlId(Long tlId) {

		Logger lg = getDbLogger();

		String query = null;
		Map<String, Object> input = new HashMap<String, Object>();
		input.put("tlId", tlId);

		lg.info("**Input is = {}",input);

		query = getNamed().getNamedQuery("getTopologicalLinkData", null);
		query = query.trim();
		lg.info("**query is = {}",query);

		NetworkConnection nc = new NetworkConnection();
		try {
			List<NetworkConnection> result = getNamedJdbcTemplate().query(query, input, tlToNcMapper);

			lg.info("**result of Input is = {}",result);

			if(result != null && result.size() > 0) {
				if(result.size() == 1) {
					nc = result.get(0);
					lg.info("**result NC is  = {}",nc.getAlias());
					return nc;
				}
				else {
					return null;
				}
			}
			else return nc;
		} catch(Exception e) {
			lg.info("**In catch... {}", e);
			return nc;
		}
	}

	public List<TopologicalLink> getTopologicalLinkByTlId(Long tlId) {
		
		Logger lg = getDbLogger();
		
		 String query = null;
		 Map<String, Object> input = new HashMap<String, Object>();
		 input.put("tlId", tlId);
		 
		 lg.info("**Input is = {}",input);
		 
		 query = getNamed().getNamedQuery("getTopologicalLinkData", null);
		 query = query.trim();
		 lg.info("**query is = {}",query);
		 List<TopologicalLink> result = null;
		 try{
			 result = getNamedJdbcTemplate().query(query, input, getOtnTopologicalLinkRowMapper());
			 lg.info("**result of Input is = {}",result);
		 }catch (Exception e){
			lg.info("**In catch... {}", Arrays.toString(e.getStackTrace()));
			e.printStackTrace();
		}
		 return result;
	}

	private static RowMapper<AsapData> asapDataMapper = new RowMapper<AsapData>()
			{
		public AsapData mapRow(ResultSet rs, int rowNum) throws SQLException {

			AsapData data = new AsapData();
			data.setAsapId(rs.getLong("asapid"));
			data.setUserlabel(rs.getString("userlabel"));


			return data;
		}
			};

			private static RowMapper<AsonnTccforTcm> asonntccforTcmMapper = new RowMapper<AsonnTccforTcm>()
					{
				public AsonnTccforTcm mapRow(ResultSet rs, int rowNum) throws SQLException {

					AsonnTccforTcm asonTcc = new AsonnTccforTcm();
					asonTcc.setRoutecomponentid(rs.getString("routecomponentid"));
					asonTcc.setAsontccomponentid(rs.getNString("asontccomponentid"));
					asonTcc.setSrctpid(rs.getString("srctpid"));
					asonTcc.setSinktpid(rs.getString("sinktpid"));

					return asonTcc;
				}
					};

					private static RowMapper<AsonData> asonDataMapper = new RowMapper<AsonData>()
							{
						public AsonData mapRow(ResultSet rs, int rowNum) throws SQLException {

							AsonData data = new AsonData();
							data.setAsonId(rs.getLong("asonId"));
							data.setRouteProtectionType(rs.getInt("routeProtectionType"));
							return data;
						}
							};

							public List<AsapData> getAllAsapData(){

								Logger lg = getDbLogger();

								List<AsapData> asapDataList = new ArrayList<AsapData>();

								String query = "select distinct asapid, userlabel " + 
										"\n" + "from snml.asap";

								lg.info("getAllAsapData() query is = {}", query);

								asapDataList = (List<AsapData>)getNamedJdbcTemplate().query(query, asapDataMapper);

								lg.info("getAllAsapData retrieved objects: length = {}", asapDataList.size());

								return asapDataList;

							}

							/**
							 * To update the networkconnection table.
							 *     
							 * @param modifier the phrase placed after the updated table 
							 * @param wherer contains the conditions selecting the records that need to be updated 
							 * @return int no.of records modified.
							 */
							public int updateNetworkConnection(String modifier, String wherer){
								
								Logger lg = getDbLogger();

								lg.debug("updateNetworkConnection() with joinTb: modifier: {} wherer: {} ",modifier, wherer);

								String baseQuery = " update networkconnection nc \n %s \n %s " ;

								String query = String.format(baseQuery, modifier, wherer);
								int result = -1;
								lg.debug("updateNetworkConnection() with query: {}",query);
								result = this.getJdbcTemplate().update(query);
								lg.debug("updateNetworkConnection(): {}",result);		

								return result;
							}
							/**
							 * To update the connectionparameters table.
							 *     
							 * @param modifier the phrase placed after the updated table 
							 * @param wherer contains the conditions selecting the records that need to be updated 
							 * @return int no.of records modified.
							 */

							public int updateConnectionParameters(String modifier, String wherer){
								
								Logger lg = getDbLogger();
								
								lg.debug("updateConnectionParameters() with joinTb: modifier: {} wherer: {}",modifier, wherer);

								String baseQuery = " update connectionparameters \n %s \n %s " ;

								String query = String.format(baseQuery, modifier, wherer);
								int result = -1;
								lg.debug("updateNetworkConnection() with query: {}",query);
								result = this.getJdbcTemplate().update(query);

								return result;

							}
							/**
							 * To update the ncgroup table.
							 *     
							 * @param modifier the phrase placed after the updated table 
							 * @param wherer contains the conditions selecting the records that need to be updated 
							 * @return integer no. of rows updated.
							 */
							public int updateNcGroup(String modifier, String wherer){
								
								Logger lg = getDbLogger();
								
								lg.debug("updateNcGroup() with joinTb: modifier: {} wherer: {}",modifier, wherer);

								String baseQuery = " update ncgroup ncg \n %s \n %s " ;

								String query = String.format(baseQuery, modifier, wherer);
								int result = -1;
								lg.debug("updateNetworkConnection() with query: {}",query);
								result = this.getJdbcTemplate().update(query);
								lg.debug("updateNetworkConnection(): {}",result);		

								return result;
							}
							/**
							 * To update the networkconnection table for the given connection ids.
							 *     
							 * @param ncIds the connection ids whose records are updated 
							 * @param modifier the phrase placed after the updated table 
							 * @param wherer contains further conditions selecting the records that need to be updated 
							 * @return int no.of records modified. -1 when no ids or no modifier are given
							 */
							public int updateNetworkConnections(List<Long> ncIds, String modifier, String wherer){
								
								Logger lg = getDbLogger();
								
								if( (ncIds != null) && (ncIds.size() != 0) ) {

									JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
									
									insertInListData(ncIds, delegate);

									if( (modifier != null) && (modifier.length() != 0)){
										
										if( wherer == null) {
											wherer = " where connectionid in ( select id from top_temp_num ) " ;
										} else {
											wherer = wherer + " and connectionid in ( select id from top_temp_num ) " ;
										}
										lg.debug("updateNetworkConnections(): with {} modifier: {} wherer: {}",new Object[] {ncIds, modifier, wherer});

										String baseQuery = " update networkconnection nc \n %s \n %s " ;

										String query = String.format(baseQuery, modifier, wherer);
										int result = -1;
										lg.debug("updateNetworkConnections() with query: {}",query);
										result = delegate.update(query);
										lg.debug("updateNetworkConnections(): {}",result);	

										cleanUpInListData(delegate);

										return result;

									} else {
										return -1;
									}

								} else {

									return -1;

								}


							}


							public List<Long> getOTSIGTrailIds (List<Long> ncIds) {
								Logger lg = getDbLogger();
								List<Long> result = new ArrayList<Long>();

								lg.debug("getOTSIDTrailIds(): with {} ", ncIds);

								if( (ncIds != null) && (ncIds.size() != 0) ) {  
									JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();

									String query = "";

									if( ncIds.size() == 1 ){

										query = query + " select CONNECTIONID from NETWORKCONNECTION where CONNECTIONRATE  = 100 " +
												"\n and NCGROUPID IN " + 
												"\n ( SELECT NCGROUPID from NETWORKCONNECTION NC where " +
												"\n NC.CONNECTIONID = :id " +
												"\n and NC.CONNECTIONRATE = 101 ) " ;

										lg.debug("getOTSIGTrailIds() with query: {}",query);

										Map<String, Object> input = new HashMap<String, Object>();	 
										input.put("id", ncIds.get(0));

										result = getNamedJdbcTemplate().queryForList(query, input, Long.class);

									} else if( ncIds.size() > 1 ){
										insertInListData(ncIds, delegate);

										query = query + " select CONNECTIONID from NETWORKCONNECTION where CONNECTIONRATE  = 100 " +
												"\n and NCGROUPID IN " + 
												"\n ( SELECT NCGROUPID from NETWORKCONNECTION NC " +
												"\n INNER JOIN TOP_TEMP_NUM TTN on ( NC.CONNECTIONID = TTN.ID ) " +
												"\n where NC.CONNECTIONRATE = 101 ) " ;

										lg.debug("getOTSIGTrailIds() with query: {}",query);

										Map<String, Object> input = new HashMap<String, Object>();	 

										result = getNamedJdbcTemplate().queryForList(query, input, Long.class);

										cleanUpInListData(delegate);
									}

									lg.debug("getOTSIGTrailIds(): {} ", result);
									return result;

								} else {
									return result;
								}
							}

							public int getCountOfNc(String wherer){

								Logger lg = getDbLogger();

								lg.debug("Entering getCountOfNc()");
								String whereClause = "";
								if( (wherer != null) && (wherer.length() > 0) ){

									whereClause = wherer;
								}

								String query = " select count(*) from networkconnection nc \n" + whereClause ;
								List<Integer> result =  getJdbcTemplate().queryForList(query, Integer.class);
								int count = result.stream()
										.filter(Objects::nonNull)
										.findFirst()
										.orElse(-1);

								lg.info("Exiting getCountOfNc() with Result: {}", count);

								return count;
							}

							public List<Long> getNcIds(String wherer){

								Logger lg = getDbLogger();

								lg.debug("Entering getNcIds()");
								String whereClause = "";
								if( (wherer != null) && (wherer.length() > 0) ){

									whereClause = wherer;
								}

								String query = " select distinct nc.connectionid from networkconnection nc \n" + whereClause;
								List<Long> result = getJdbcTemplate().queryForList(query, Long.class);
								lg.info("Exiting getCountOfNc() with Result: {}", result);

								return result;
							}

							@Override
							public int getCountOfAnyTable(String tableName, String whereClause){

								Logger lg = getDbLogger();

								lg.debug("Entering getCountOfAnyTable()");
								if( (tableName != null) && (tableName.length() > 0) ){

									String query = " select count(*) from " + tableName;

									if( (whereClause != null) && (whereClause.length() > 0) ){

										query = query + " where " + whereClause;
									}

									List<Integer> result =  getJdbcTemplate().queryForList(query, Integer.class);
									int count = result.stream()
											.filter(Objects::nonNull)
											.findFirst()
											.orElse(-1);

									lg.info("Exiting getCountOfAnyTable() with Result: {}", result);

									return count;

								} else {
									return -1;
								}



							}

							public List<Long> getIdsOfAnyTable(String tableName, String whereClause){

								Logger lg = getDbLogger();

								lg.debug("Entering getIdsOfAnyTable()");
								List<Long> result = null;
								if( (tableName != null) && (tableName.length() > 0) ){

									String idName = UsefulUtil.getIdColumnNameFromTable(tableName);

									String query = " select ";

									if( (idName != null) && (idName.length() > 0) ){

										query = query + idName + " from " + tableName;

										if( (whereClause != null) && (whereClause.length() > 0) ){

											query = query + " where " + whereClause;
										}

										result =  getJdbcTemplate().queryForList(query, Long.class);


									}

									lg.info("Exiting getIdsOfAnyTable() with Result: {}", result);

									return result;

								} else {


									return result;
								}


							}

						}
