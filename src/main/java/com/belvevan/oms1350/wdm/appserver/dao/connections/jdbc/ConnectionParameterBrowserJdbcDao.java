/*
 * Implements connection parameter reads with Spring named-parameter JDBC. getParamsOfConnection
 * and paramValueByConnIdAndParamName query the connectionparameters table for one connection. The
 * two frequency methods join each connection through its components, route components and LC
 * components to the LC table, then join its non-null frequencies into one string per connection.
 * For any ID count other than one, they load the IDs into top_temp_num with insertInListData, run
 * the query against that table, then call clearInListData, so those two helper calls must bracket
 * the query.
 */
package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.connections.DO.ConnectionUsedFreq;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionParameterDao;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.util.LogHolder;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring repository bean named otnrte_cpbrowserdao, the name to use when injecting
 * it by qualifier.
 */
@Repository("otnrte_cpbrowserdao")
public class ConnectionParameterBrowserJdbcDao extends AbstractJdbcDao implements ConnectionParameterDao {
	@Override
	public Map<Long, Map<String, String>> getParamsOfConnections(List<Long> idList) {
		return null;
	}

	@Override
	public Map<String, Object> getParamsOfConnection(long connectionId) {
		String query  = "select connectionparametername, connectionparametervalue \n" +
				" from connectionparameters  \n" +
				" where connectionid = :connectionid";
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();

		// Builds a name-to-value map from every parameter row of the connection, so an unknown
		// connection ID yields an empty map, not null.
		Map<String, Object> pmap = new HashMap<>();
		pmap.put("connectionid", connectionId);  
		List<Map<String, Object>> rows = namedTemplate.queryForList(query, pmap);
		Map<String, Object> connParamsMap = new HashMap<String, Object>();
		for( Map<String, Object> row : rows){
			String paramName = (String) row.get("connectionparametername");     
			// The value stays the raw object JDBC returned, so its Java type follows the column
			// type.
			Object paramValue = row.get("connectionparametervalue"); 
			// Rows with a null name are dropped; if a name repeats, the later row's value wins
			// because HashMap.put overwrites.
			if ( paramName != null){
				connParamsMap.put(paramName,paramValue);
			}

		}
		return connParamsMap;
	}	

	/**
	 * Turns each grouped row into a ConnectionUsedFreq holding the connection ID and the
	 * slash-joined string that FREQ_COL produces.
	 */
	private static RowMapper<ConnectionUsedFreq> freqMapper = new RowMapper<ConnectionUsedFreq>() {
		public ConnectionUsedFreq mapRow(ResultSet rs, int rowNum) throws SQLException {
			ConnectionUsedFreq result = new ConnectionUsedFreq();
			result.setConnectionId(rs.getLong("connectionid"));
			result.setFrequencies(rs.getString("frequency"));

			return result;
		}
	};





	/**
	 * Fills only ID, name and value, so the two server fields of each ConnectionParameter stay
	 * null.
	 */
	private static RowMapper<ConnectionParameter> connParamMapper = new RowMapper<ConnectionParameter>() {
		public ConnectionParameter mapRow(ResultSet rs, int rowNum) throws SQLException {
			ConnectionParameter result = new ConnectionParameter();
			result.setConnectionId(rs.getLong("connectionid"));
			result.setConnectionParameterName(rs.getString("connectionparametername"));
			result.setConnectionParameterValue(rs.getString("connectionparametervalue"));
			return result;
		}
	};

	/**
	 * Joins a connection's frequencies with '/' in nccomponentid order; for example, components 11
	 * and 12 with frequencies 191.3 and 191.4 give "191.3/191.4".
	 */
	private static final String FREQ_COL =  
			"connectionid,listagg(frequency,'/')  within group (order by nccomponentid) frequency   \n " ;

	/**
	 * The inner query left-joins each connection down to the LC table and keeps only rows with a
	 * non-null frequency, which drops connections without one. The distinct keyword removes
	 * repeated component-frequency rows, and %s receives the ID predicate built by the caller.
	 */
	private static final String FREQ_TABLES = " (  \n " + 
			" select distinct nc.connectionid, ncc.nccomponentid, nc.connectionrate, lc.frequency  from  \n " + 
			" networkconnection nc  \n " +
			" left join nccomponent ncc on (nc.connectionid=ncc.connectionid)  \n " +
			" left join routecomponent rc on (ncc.nccomponentid = rc.nccomponentid)  \n " + 
			" left join baselccomponent lcc on (rc.lccomponentid=lcc.LCCOMPONENTID)  \n " + 
			" left join lc on (lcc.lcid=lc.lcid)  \n " + 
			" where  \n " + 
			" lc.frequency is not null  \n " + 
			" and nc.connectionid %s  \n " + 
			" )  " ; // %s -> in list;

	/**
	 * Grouping by connection ID yields one row, and so one map entry, per connection.
	 */
	private static final String FREQ_GROUP = " group by connectionid ";

	/**	WLT specific query for WDM **/
	private static final String FREQ_TABLES_WLT = " (  \n " + 
			" select distinct nc.connectionid, ncc.nccomponentid, nc.connectionrate, lc.frequency  from  \n " + 
			" networkconnection nc  \n " +
			" left join nccomponent ncc on (nc.connectionid=ncc.connectionid)  \n " +
			" left join routecomponent rc on (ncc.nccomponentid = rc.nccomponentid)  \n " + 
			" left join baselccomponent lcc on (rc.lccomponentid=lcc.LCCOMPONENTID)  \n " + 
			" left join lc on (lcc.lcid=lc.lcid)  \n " + 
			" where  \n " + 
			" lc.frequency is not null  \n " + 
			" and lc.serverrate = 40  \n " +
			" and nc.connectionid %s  \n " + 
			" )  " ; // %s -> in list;

	@Override
	public Map<Long, String> getFrequenciesOfConnections(List<Long> idList) {
		// Uses the tracer from LogHolder when one is set and falls back to a class logger
		// otherwise.
		Logger lg = LogHolder.getTracer();
		if (lg==null){
			lg = LoggerFactory.getLogger(getClass());
		}

		String startingStr = "";
		List<ConnectionUsedFreq> dataList = new ArrayList<ConnectionUsedFreq>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		Map<Long, String> freqMap = new HashMap<Long, String>();

		// A single ID is bound as a named parameter; any other count, including zero, takes the
		// temp-table branch and fills top_temp_num before the query runs.
		if (idList.size() == 1 ){
			startingStr = " = :connectionid ";
		} else {
			startingStr = " in (select id from top_temp_num )";
			insertInListData (idList);
		}
		// formatted puts the chosen predicate into %s; for one ID the clause becomes
		// "nc.connectionid = :connectionid".
		String query = "select "+ FREQ_COL + " from " +
				(FREQ_TABLES.formatted(startingStr)) + FREQ_GROUP;

		if (idList.size() == 1 ){
			Map<String, Object> pmap = new HashMap<String, Object>();
			pmap.put("connectionid", idList.get(0));

			dataList = namedTemplate.query(query, pmap, freqMapper);
		} else {
			// The cast null map selects the Map overload of query, since the temp-table form has
			// no named parameters. clearInListData runs only after the query returns.
			dataList = namedTemplate.query(query, (Map<String,String>)null, freqMapper);
			clearInListData();
		}
		// A connection with no non-null frequency gets no key, so callers must read a missing key
		// as "no frequency".
		for (ConnectionUsedFreq cf: dataList){
			freqMap.put( cf.getConnectionId(), cf.getFrequencies());
		}
		lg.debug("getFrequenciesOfConnections() returns: {}",freqMap);
		return freqMap;
	}

	/**
	 * Follows the same flow as getFrequenciesOfConnections but uses FREQ_TABLES_WLT, whose extra
	 * lc.serverrate = 40 condition lets only LC rows with that server rate contribute frequencies.
	 */
	public Map<Long, String> getFrequenciesOfWLTConnections(List<Long> idList) {
		Logger lg = LogHolder.getTracer();
		if (lg==null){
			lg = LoggerFactory.getLogger(getClass());
		}

		String startingStr = "";
		List<ConnectionUsedFreq> dataList = new ArrayList<ConnectionUsedFreq>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		Map<Long, String> freqMap = new HashMap<Long, String>();

		if (idList.size() == 1 ){
			startingStr = " = :connectionid ";
		} else {
			startingStr = " in (select id from top_temp_num )";
			insertInListData (idList);
		}
		String query = "select "+ FREQ_COL + " from " +
				(FREQ_TABLES_WLT.formatted(startingStr)) + FREQ_GROUP;

		if (idList.size() == 1 ){
			Map<String, Object> pmap = new HashMap<String, Object>();
			pmap.put("connectionid", idList.get(0));

			dataList = namedTemplate.query(query, pmap, freqMapper);
		} else {
			dataList = namedTemplate.query(query, (Map<String,String>)null, freqMapper);
			clearInListData();
		}
		for (ConnectionUsedFreq cf: dataList){
			freqMap.put( cf.getConnectionId(), cf.getFrequencies());
		}
		lg.debug("getFrequenciesOfWLTConnections() returns: {}",freqMap);
		return freqMap;
	}

	@Override
	public Map<Long, String> getCommissionedFlagsOfConnections(List<Long> idList) {
		return null;
	}

	/**
	 * Returns the value from the first row matching both connection ID and parameter name, or null
	 * when no row matches. The SQL has no ORDER BY, so if rows repeat, this code does not fix
	 * which one comes first.
	 */
	public String paramValueByConnIdAndParamName(long connectionId, String paramName) {
		Logger lg = LogHolder.getTracer();
		if (lg==null){
			lg = LoggerFactory.getLogger(getClass());
		}
		Map<String, Object> pmap = new HashMap<String, Object>();
		String paramValue = null;

		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		String sql = "SELECT CONNECTIONID,CONNECTIONPARAMETERNAME,CONNECTIONPARAMETERVALUE FROM CONNECTIONPARAMETERS WHERE CONNECTIONID = :connectionId AND CONNECTIONPARAMETERNAME = :paramName";

		pmap.put("connectionId", connectionId); 
		pmap.put("paramName", paramName); 
		lg.debug("paramValueByConnIdAndParamName() connectionId : {}",connectionId);
		lg.debug("paramValueByConnIdAndParamName() : {}",pmap);
		List<ConnectionParameter> paramList = namedTemplate.query(sql,pmap, connParamMapper);

		// CollectionUtils.isNotEmpty is false for both null and empty lists, so get(0) runs only
		// when at least one row exists.
		if (CollectionUtils.isNotEmpty(paramList) ){
			paramValue =  paramList.get(0).getConnectionParameterValue();
		}
		lg.debug("paramValueByConnIdAndParamName() paramValue: {}",paramValue);
		return paramValue;
	}
}
