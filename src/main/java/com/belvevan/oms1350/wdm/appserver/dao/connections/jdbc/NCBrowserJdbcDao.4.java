package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.connections.DO.NcUnitNCTuple;
import com.belvevan.oms1350.wdm.appserver.connections.DO.UnitNCTuple;
import com.belvevan.oms1350.wdm.common.model.LinkConnection;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.RouteConstraints;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.lucent.oms.xml.routingData.Entity;
import com.lucent.oms.xml.routingData.RoutingConstraints;
import com.lucent.oms.xml.routingData.RoutingData_T;
import com.lucent.oms.xml.routingData.SegmentEndsList;
import com.lucent.oms.xml.routingData.types.PathType_T;
import com.nokia.oms1350.otn.entities.enums.RoutingDataEntity;

import java.io.StringReader;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.commons.lang.StringUtils;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {
	/**
	 * An empty or null rate list selects the query for all rates; otherwise the rates are checked
	 * as numbers and put into the query first, followed by the bundle ids.
	 */
	public List<Long> getNcIdsByMapLinkBundleId(Set<Long> mapLinkBundleIds, String lcRateStringList ){
		String mapLinkBundleIdString = StringUtils.join(mapLinkBundleIds, ",");
        String query = "";
        if (lcRateStringList == null || lcRateStringList.length() == 0) {
            query = getNamed().getNamedQuery("getNcIdsByMapLinkBundleIdAllRatesNoBand", null);
            query = String.format(query, mapLinkBundleIdString);
        }
        else {
            query = getNamed().getNamedQuery("getNcIdsByMapLinkBundleId", null);
            query = String.format(query, toNumericList(lcRateStringList), mapLinkBundleIdString);

        }
		List<Long> ncIdList = getJdbcTemplate().queryForList(query, Long.class);
		Logger lg = LogHolder.getDbLogger();
		lg.info("getNcIdsByMapLinkBundleId({}, [{}]) returns: {}", mapLinkBundleIdString, lcRateStringList, ncIdList);
		return ncIdList;
	}

	/**
	 * Same as the overload above, except that the all-rates case picks an L-band query when
	 * isLBand is set.
	 */
	public List<Long> getNcIdsByMapLinkBundleId(Set<Long> mapLinkBundleIds, String lcRateStringList, boolean isLBand) {
		String mapLinkBundleIdString = StringUtils.join(mapLinkBundleIds, ",");
		String query = "";
		if (lcRateStringList == null || lcRateStringList.length() == 0) {
			if (isLBand) {
				query = getNamed().getNamedQuery("getNcIdsByMapLinkBundleIdAllRatesLBand", null);
			} else {
				query = getNamed().getNamedQuery("getNcIdsByMapLinkBundleIdAllRates", null);
			}
			query = String.format(query, mapLinkBundleIdString);
		}
		else {
			query = getNamed().getNamedQuery("getNcIdsByMapLinkBundleId", null);
			query = String.format(query, toNumericList(lcRateStringList), mapLinkBundleIdString);

		}
		List<Long> ncIdList = getJdbcTemplate().queryForList(query, Long.class);
		Logger lg = LogHolder.getDbLogger();
		lg.info("getNcIdsByMapLinkBundleId({}, [{}]) returns: {}", mapLinkBundleIdString, lcRateStringList, ncIdList);
		return ncIdList;
	}

	/**
	 * Each token must parse as a long, so a non-numeric rate throws NumberFormatException instead
	 * of reaching the formatted SQL; e.g. " 10, 40" becomes "10,40".
	 */
	private static String toNumericList(String commaSeparated) {
		List<String> values = new ArrayList<>();
		for (String token : commaSeparated.split(",")) {
			values.add(Long.toString(Long.parseLong(token.trim())));
		}
		return StringUtils.join(values, ",");
	}
    
    public List<Long> getNcIdsUsedBySdh() {
        Logger lg = LogHolder.getTracer();
		if(lg == null) {
			lg = LoggerFactory.getLogger("Service");
		}
        String query = getNamed().getNamedQuery("getNcIdsUsedBySdh", null);
        List<Long> ncIdList = getJdbcTemplate().queryForList(query, Long.class);
        lg.info("getNcIdsUsedBySdh() returns: {}", ncIdList);
        return ncIdList;
    }

	/**
	 * Fills the shared in-list table, runs the query and empties the table again; connections
	 * whose reservedBy value is 1 or more are removed from the result.
	 */
	public List<NetworkConnection> getAllNetworkConnections(Set<Long> ncIdSet) {
		Logger lg = getDbLogger();
		// Create a template to process queries
		JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
		String query = null;
		// Log list size and list
		lg.info("Size of input = {} : {}", ncIdSet.size(), ncIdSet);
		// Create the temporary table and insert data.
		insertInListData(ncIdSet, delegate);
		// Create query
		query = getNamed().getNamedQuery("getAllNetworkConnections:InList", null);
		// Execute query
		List<NetworkConnection> result = delegate.query(query, getConnectionMapper());
		lg.info("results size =  {}", result.size());
		// clean up and remove data from temp table.
		cleanUpInListData(delegate);
		result = result.stream().filter (nc -> nc.getReservedBy() < 1).collect(Collectors.toList());

		// finished
		return result;
	}
	
	//get all networkconnections by giving a neid and tp.
	public List<Long> getAllNetworkConnectionsForPack(String neid, String tpnativename, int serviceConnection, String serviceType) {
		Logger lg = getDbLogger();
		lg.trace("Enter getAllNetworkConnectionsForPack with neId={}, tpnativename={}, serviceConnection="
				+ "{}, serviceType={}", neid, tpnativename, serviceConnection, serviceType);
		// An empty list is returned only when both neid and tpnativename are missing; if just one
		// is given the query still runs.
		if ((neid == null || neid.isEmpty()) && (tpnativename == null || tpnativename.isEmpty())) {
			lg.warn("neId is null or empty and tpnativename is null or empty, returning empty List");
			return new ArrayList<>();
		}
		String query = "select distinct nc.CONNECTIONID from tp left join photonicxcroute pxcr on ( pxcr.ptpid=tpid ) left join photonicxc pxc "+
		        "on ( pxc.pxcid=pxcr.PXCID) left join NCCOMPONENT ncc on (tp.tpid = ncc.srctpid or tp.tpid = ncc.sinktpid or "+
		        "pxc.inuseconnectionid=ncc.connectionid) left join CONNSERVERRELATION csr on (csr.SERVERCONNID =ncc.CONNECTIONID or "+
		        "pxc.INUSECONNECTIONID= csr.SERVERCONNID) join NETWORKCONNECTION nc on (nc.connectionid =csr.connectionid or "+
		        "nc.connectionid =csr.SERVERCONNID or nc.connectionid =ncc.connectionid) "+
		         "where tp.TPNATIVENAME like (:tpnativename) and tp.neid = :neid";
		// The service filter keeps service connections that are not of connection type 4; only
		// whether serviceType is set matters, not its value.
		if (serviceType != null && !serviceType.isEmpty()) {
		    query = query + " and ( nc.serviceconnection = 1 and nc.connectiontype != 4 )";
		}
		
		MapSqlParameterSource paramMap = new MapSqlParameterSource()
				.addValue("tpnativename", tpnativename).addValue("neid", neid);

		lg.trace("Executing query: {} with parameters: {}", query, paramMap);
		List<Long> ncIds = getNamedJdbcTemplate().queryForList(query, paramMap, Long.class);
		lg.trace("List of retrieved objects: length = {}", ncIds.size());
		lg.trace("Exit getAllNetworkConnectionsForPack with ncIds = {}", ncIds);
		return ncIds;
	}

	/**
	 * Unlike the Set overload, this one keeps reserved connections.
	 */
	public List<NetworkConnection> getAllNetworkConnections(List<Long> ncIdList) {
		Logger lg = getDbLogger();
		// Create a template to process queries
		JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
		String query = null;
		// Log list size and list
		lg.info("Size of input = {} : {}", ncIdList.size(), ncIdList);

		// Create the temporary table and insert data.
		insertInListData(ncIdList, delegate);
		// Create query
		query = getNamed().getNamedQuery("getAllNetworkConnections:InList", null);
		lg.info("NC Query** = {}", query);
		// Execute query
		List<NetworkConnection> result = delegate.query(query, getConnectionMapper());
		lg.info("results size =  {}", result.size());
		// clean up and remove data from temp table.
		cleanUpInListData(delegate);
		// finished
		return result;
	}

	public List<RouteConstraints> getRouteConstraintsById (String id) {
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}

		List<RouteConstraints> routeConstraintsList = null;
		try {
			MapSqlParameterSource params = new MapSqlParameterSource("connId", id);
			params.addValue("entitytype", RoutingDataEntity.ConnectionXml.getValue());
			// Rows stored as connection XML return their text; any other entity type returns the
			// marker 'JSON' so the constraints are read with the JSON query instead.
			String routeConstraintValueOrType = getNamedJdbcTemplate().queryForObject("select case when rd.entitytype = :entitytype then to_char(routingdatadetail) else 'JSON' end as routingdatadetail from routingdata rd where rd.connectionid = :connId", params, String.class);
			if ("JSON".equalsIgnoreCase(routeConstraintValueOrType)) {
				routeConstraintsList = getRoutingConstraintsFromJson(id, lg);
			} else {
				routeConstraintsList = getRoutingConstraintsFromXML(routeConstraintValueOrType, lg);
			}
			lg.debug("routeConstraintsList rows:{}",routeConstraintsList);
		} catch (Exception e) {
			// Any failure, including no routing data row for the id, is logged and gives null
			// rather than an empty list.
			lg.error("Error in getRouteConstraints: {}", e);
			return null;
		}

		return routeConstraintsList;
	}

	/**
	 * Reads the XML without validation; every routing constraint becomes a Trail entry, and its
	 * object id is used both as the constraint id and as the record id.
	 */
	public List<RouteConstraints> getRoutingConstraintsFromXML(String routingDataDetails, Logger lg){
		List<RouteConstraints> routeConstraintsList = new ArrayList<>();
		try (StringReader in = new StringReader(routingDataDetails)) {

			Unmarshaller unm = new Unmarshaller(RoutingData_T.class);
			unm.setValidation(false);
			RoutingData_T routeData = (RoutingData_T) unm.unmarshal(in);

			for (SegmentEndsList segment: routeData.getConstraints().getSegmentEndsList()) {
				for (RoutingConstraints rcInput: segment.getRoutingConstraints()) {
					Entity entity = rcInput.getEntity();
					RouteConstraints rcOutput = new RouteConstraints();
					rcOutput.setConstraintName(entity.getUserLabel());
					rcOutput.setConstraintType("Trail");	// constraint type is always Trail
					rcOutput.setClassName("routeConstraints");
					rcOutput.setConstraintObjectId(entity.getObjectId().toPlainString());
					rcOutput.setId(rcOutput.getConstraintObjectId());
					// Only the PT_P path type counts as protection; every other path type is
					// reported as working.
					if (rcInput.getApplicablePathType() == PathType_T.PT_P) {
						rcOutput.setProtectionType("Protection");
					} else {
						rcOutput.setProtectionType("Working");
					}
					routeConstraintsList.add(rcOutput);
				}
			}
		} catch (MarshalException | ValidationException e) {
			lg.error("Exception: ",e);
		}
		return routeConstraintsList;
	}

	private List<RouteConstraints> getRoutingConstraintsFromJson(String id, Logger lg) {
		// Working and protection constraints are read from two JSON arrays and combined with union
		// all; the frequency is joined in only for link connection constraints.
		String query = "select 'Working' as protectiontype, working.*, lcc.frequency from routingdata r " +
                        "inner join JSON_TABLE(r.routingdatadetail, '$.otnRouteRequestResponse.routeRequest.rteConstraints.routeConstraints.workingConstraints[*]' columns (" +
                        "constrainttype varchar2(100) path '$.type', " +
                        "constraintname varchar2(100) path '$.objectDesc', " +
                        "objectId number path '$.objectId')) as working " +
                        "on r.connectionid = :CONNECTIONID " +
                        "LEFT JOIN lcc ON lcc.lccomponentid = working.objectid AND working.constrainttype = 'linkConnectionConstraintEntity'" +
                        "union all  " +
                        "select 'Protection' as protectiontype, protection.*, lcc.frequency from routingdata r " +
                        "inner join JSON_TABLE(r.routingdatadetail, '$.otnRouteRequestResponse.routeRequest.rteConstraints.routeConstraints.protectionConstraints[*]' columns (" +
                        "constrainttype varchar2(100) path '$.type', " +
                        "constraintname varchar2(100) path '$.objectDesc', " +
                        "objectId number path '$.objectId')) as protection " +
                        "on r.connectionid = :CONNECTIONID " +
                        "LEFT JOIN lcc ON lcc.lccomponentid = protection.objectid AND protection.constrainttype = 'linkConnectionConstraintEntity'";

		MapSqlParameterSource params = new MapSqlParameterSource("CONNECTIONID", id);
		lg.debug("query to retrieve routing constraints = {}", query);

		RowMapper<RouteConstraints> routeConstraintsMapper = new RowMapper<RouteConstraints>() {

			@Override
			public RouteConstraints mapRow(ResultSet rs, int rowNum) throws SQLException {
				RouteConstraints rc = new RouteConstraints();

				// Port group constraints are skipped by returning null; the caller strips these
				// nulls from the result list.
				if (rs.getString("constrainttype").equals("portGroupConstraintEntity")) return null;

				rc.setProtectionType(rs.getString("protectiontype"));
				rc.setConstraintName(rs.getString("constraintName"));
				rc.setConstraintObjectId(rs.getString("objectId"));
				rc.setClassName("routeConstraints");
				// An objectId of "0" does not identify a unique object, so the id is built from a
				// side prefix and the name, "1-" for working and "2-" for protection, e.g.
				// "1-NodeA".
				if (rs.getString("objectId").equals("0")) {
					if (rs.getString("protectiontype").equals("Working")) {
						rc.setConstraintObjectId("1-" + rs.getString("constraintName"));
						rc.setId("1-" + rs.getString("constraintName"));
					} else {
						rc.setConstraintObjectId("2-" + rs.getString("constraintName"));
						rc.setId("2-" + rs.getString("constraintName"));
					}
				} else {
					rc.setId(rs.getString("objectId"));
				}

				switch (rs.getString("constraintType")) {
					case "nodeConstraintEntity":
						rc.setConstraintType("Node");
						break;
					case "physicalLinkConstraintEntity":
						rc.setConstraintType("Physical Link");
						break;
					case "trailConstraintEntity":
						rc.setConstraintType("Trail");
						break;
					case "regenConstraintEntity":
						rc.setConstraintType("3R");
						// The constraint name must hold two tp ids joined by "&"; the lookup below
						// expects two rows back and reads them by position.
						String regenPort1 = rs.getString("constraintName").split("&")[0];
						String regenPort2 = rs.getString("constraintName").split("&")[1];

						String regenQuery = "select ane.userlabel, tp.tpnativename from tp left join ason_ne ane on tp.neid = ane.wdmnodehandle where tpid in (:regenPort1, :regenPort2)";
						MapSqlParameterSource regenParams = new MapSqlParameterSource("regenPort1", regenPort1)
								.addValue("regenPort2", regenPort2);

						List<Map<String, Object>> regenList = getNamedJdbcTemplate().queryForList(regenQuery, regenParams);
						// The display name becomes "label:port and label:port" built from the two
						// rows in the order the database returns them.
						rc.setConstraintName(regenList.get(0).get("userlabel") + ":" + regenList.get(0).get("tpnativename") + " and " + regenList.get(1).get("userlabel") + ":" + regenList.get(1).get("tpnativename"));
						break;
					case "linkConnectionConstraintEntity":
						rc.setConstraintType("Link Connection");
						rc.setConstraintFreq(rs.getString("frequency"));
						break;
					default:
						rc.setConstraintType(rs.getString("constraintType"));
				}
				return rc;
			}
		};
		List<RouteConstraints> routeConstraintsList = getNamedJdbcTemplate().query(query, params, routeConstraintsMapper);

		// remove the null rows the mapper returns for port group constraints
		routeConstraintsList.removeAll(Collections.singleton(null));
		lg.trace("all route constraints {}", routeConstraintsList);
		List<RouteConstraints> freqForAll = routeConstraintsList.stream().filter( rc -> rc.getConstraintType().equals("lambdaConstraintEntity")).collect(Collectors.toList());
		if (!freqForAll.isEmpty()) {
			// join all lambda constraint frequencies and set them on the trail constraints
			String freq = StringUtils.join(freqForAll.stream().map( rc -> rc.getConstraintName()).collect(Collectors.toList()), ", ");
			// Every Trail constraint receives the same joined frequency text, e.g. lambda names
			// "193.1" and "193.2" give "193.1, 193.2" on each trail.
			routeConstraintsList.parallelStream().filter(rc -> "Trail".equals(rc.getConstraintType())).forEachOrdered( a -> a.setConstraintFreq(freq));
		}
		// remove constraint of constrainttype lambdaConstraintEntity.

		routeConstraintsList.removeIf( rc -> rc.getConstraintType().equals("lambdaConstraintEntity") );
		lg.debug("routeConstraintsList rows:{}",routeConstraintsList);
		return routeConstraintsList;
	}

    //returns the network connections for the ids already inserted into the in-list table.
    public List<NetworkConnection> getAllNetworkConnectionsFromIdList() {
        Logger lg = getDbLogger();
        // Create a template to process queries
        JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
        String query = null;
        // create a query
        query = getNamed().getNamedQuery("getAllNetworkConnections:InList", null);
        lg.trace("inList query = {}", query);
        // Execute query
        List<NetworkConnection> result = delegate.query(query, getConnectionMapper());
        lg.debug("getAllNetworkConnectionsFromIdList() returns: {}", result);
        // finished
        return result;
    }

	private RowMapper<UnitNCTuple> unitNCTupleMapper = new RowMapper<UnitNCTuple>() {
		@Override
		public UnitNCTuple mapRow(ResultSet rs, int rowNum) throws SQLException {
			UnitNCTuple unct = new UnitNCTuple();
			unct.setUnit(rs.getInt("unit"));
			unct.setLcRate(rs.getInt("lcrate"));
			unct.setFrequency(rs.getString("frequency"));
			unct.setClientId(rs.getLong("inuseconnectionid"));
			return unct;
		}
	};

	private RowMapper<NcUnitNCTuple> ncUnitNCTupleMapper = new RowMapper<NcUnitNCTuple>() {
		@Override
		public NcUnitNCTuple mapRow(ResultSet rs, int rowNum) throws SQLException {
			NcUnitNCTuple nunct = new NcUnitNCTuple();
			UnitNCTuple unct = new UnitNCTuple();
			nunct.setNcId(rs.getLong("ncid"));
			unct.setUnit(rs.getInt("unit"));
			unct.setLcRate(rs.getInt("lcrate"));
			unct.setFrequency(rs.getString("frequency"));
			unct.setClientId(rs.getLong("inuseconnectionid"));
			nunct.setUnitNcTuple(unct);
			return nunct;
		}
	};

	/**
	 * Obtain the unit connection tuple for the requested network connection.
	 */
	public List<UnitNCTuple> getClientConnectionLocation(Long id) {
		// Create a where filter
		String filter = String.format(" %s = %s ", "ncid", ":id");
		// Put the filter into the query
		String query = getNamed().getNamedQuery("getUnitsOfClients", filter);
		// Create list of parameters as map.
		Map<String, Object> input = new HashMap<String, Object>();
		input.put("id", id);
		// execute the query with named parameters
		List<UnitNCTuple> unctList = getNamedJdbcTemplate().query(query, input, unitNCTupleMapper);
		return unctList;
	}

	/**
	 * Obtain the unit connection tuples for the requested network connections.
	 */
	public List<NcUnitNCTuple> getClientConnectionLocation(List<Long> ncIdList) {
		// Fills the shared in-list table, queries it and clears it again, so the table is empty
		// afterwards.
		Logger lg = getDbLogger();
		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}
		lg.info("getClientConnectionLocation() with ncIdList");
		// Create a template to process queries
		JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
		// Create the temporary table and insert data.
		insertInListData(ncIdList, delegate);
		String query = getNamed().getNamedQuery("getUnitsOfClients:InList", null);
		lg.info("getClientConnectionLocation(), query={}", query);
		
		List<NcUnitNCTuple> nunctList = delegate.query(query, ncUnitNCTupleMapper);
		// clean up and remove data from temp table.
		cleanUpInListData(delegate);
		// finished
		return nunctList;
	}

	public List<LinkConnection> getLinkConnections(Long id) {
		Logger lg = getDbLogger();
		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}
		lg.info("getLinkConnections() with id={}", id);
		// Link connections with rate 111 are always left out.
		final String filter = " lc.lcrate != 111 ";
		String query = getNamed().getNamedQuery("getLinkConnections", filter);
		// Create list of parameters as map.
		Map<String, Object> input = new HashMap<String, Object>();
		input.put("ncid", id);
		lg.info("getLinkConnections(), query={}", query);
		List<LinkConnection> lcList = getNamedJdbcTemplate().query(query, input, getLCMapper());
		completeNCInfoForLCs(lcList);
		return lcList;
	}

	public List<LinkConnection> getLinkConnections(List<Long> ncIdList) {
		Logger lg = getDbLogger();
		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}
		lg.info("getLinkConnections() with ncIdList");
		// An empty or null list gives null, not an empty list.
		if (ncIdList == null || ncIdList.size() == 0) {
			return null;
		}
		else if (ncIdList.size() > 1) {
			// Create a template to process queries
			JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
			// Create the temporary table and insert data.
			insertInListData(ncIdList, delegate);
			final String filter = "  lc.lcrate != 111  ";

			String query = getNamed().getNamedQuery("getLinkConnections:InList", filter);
			lg.info("getLinkConnections(), query={}", query);
			List<LinkConnection> lcList = delegate.query(query, getLCMapper());
			// clean up and remove data from temp table.
			cleanUpInListData(delegate);
			completeNCInfoForLCs(lcList);
			return lcList;
		}
		else {
			return getLinkConnections(ncIdList.get(0));
		}
	}

	/**
	 * Fills in server and used connection names from one batch lookup; ids of 0 or below are
	 * ignored, and links whose connection is not found stay unchanged.
	 */
	public void completeNCInfoForLCs(List<LinkConnection> lcList) {
		Logger lg = getDbLogger();
		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}
		lg.info("completeNCInfoForLCs");
		if (lcList == null || lcList.size() == 0) {
			return;
		}

		Set<Long> ncIds = new HashSet<Long>();
		lcList.forEach(lc -> {
				if (lc.getServerId() > 0) {
					ncIds.add(lc.getServerId());
				}
				if (lc.getUsedConnectionId() > 0) {
					ncIds.add(lc.getUsedConnectionId());
				}
			});
		if (ncIds == null || ncIds.size() == 0) {
			return;
		}

		List<Long> ncIdList = new ArrayList<Long>();
		ncIdList.addAll(ncIds);
		List<NetworkConnection> ncList = getBASICNetworkConnections(ncIdList);
		HashMap<Long, NetworkConnection> ncMap = new HashMap<Long, NetworkConnection>(ncIds.size());
		ncList.forEach(nc -> ncMap.put(nc.getId(), nc));
		lcList.forEach( lc -> {
				if (lc.getUsedConnectionId() > 0 && ncMap.get(lc.getUsedConnectionId()) != null) {
					lc.setUsedConnectionName(ncMap.get(lc.getUsedConnectionId()).getName());
				}
				if (lc.getServerId() > 0 && ncMap.get(lc.getServerId()) != null) {
					lc.setServerConnectionName(ncMap.get(lc.getServerId()).getName());
					lc.setServerConnectionCategory(ncMap.get(lc.getServerId()).getConnectionCategory());
					lc.setServerConnectionRate(ncMap.get(lc.getServerId()).getConnRate());
					lc.setServerGridType(ncMap.get(lc.getServerId()).getGridtype());
					// A 40-rate server of category 11 gets flag bit 0x800 added to the
					// availability mask; e.g. availability 1 becomes 0x801.
					if(lc.getServerConnectionRate() == 40 && lc.getServerConnectionCategory() == 11) {
						int avail_new = lc.getAvailability() | 0x800;
						List<Integer> catLst = new ArrayList<>();
						int category = -1;
						// Only an availability of exactly 1 is checked against the client
						// category; when the first client category is 1 the original value is kept
						// and the 0x800 bit is not added.
						if (lc.getAvailability() == 1) {
							catLst = getClientNcCategoryByLcId(lc.getId());
							if (catLst != null && catLst.size() > 0) {
								category = catLst.get(0).intValue();

								if (category == 1) {
									avail_new = lc.getAvailability();
								}
							}
						}
						lc.setAvailability(avail_new);

						lc.setAvailStr(LinkConnection.mapAvail(avail_new));
					}

				}
			});
	}
}
