/*
 * Serves OTDR port lookups through the named JDBC template from AbstractJdbcDao. The two list
 * lookups fetch candidate ports by network element or node id and drop each port that either
 * association-count query reports as in use, so callers receive only free ports. Two other lookups
 * read one tpparameters value for a port named on a node: one turns it into an internal-or-not
 * flag, the other returns the value itself. Failures of the single-value lookups and of the
 * internal count are logged and turned into defaults, while a failed external count is thrown.
 */
package com.nokia.nfmt.wdm.browser.dao.impl;

import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.nokia.nfmt.wdm.browser.dao.BrowserLookupDao;
import com.nokia.nfmt.wdm.browser.mapper.OtdrPortsMapper;
import com.nokia.nfmt.wdm.browser.model.OtdrPorts;
import com.nokia.nfmt.wdm.browser.otdr.query.QueryConstants;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("browserLookupDao")
public class BrowserLookupDaoImpl extends AbstractJdbcDao implements BrowserLookupDao{

	private static final Logger log = LoggerFactory.getLogger("com.nokia.nfmt.wdm.darkfiber");
	
	
	 /**
	  * Returns the OTDR ports found for neId that no association uses; the fetched list is
	  * filtered in place before being returned.
	  */
	 @Override
	 public List<OtdrPorts> getOtdrPortsByNeId(final long neId){
		 log.info("getOtdrPortsByNeId() --start--NodeId = {}", neId);
		// Get all otdrPorts of the passed neId from DB, then remove
		// the ports that are already in use by an association.
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("neId", neId);
	     List<OtdrPorts> otdrPorts = namedJdbcTemplate.query(QueryConstants.getOtdrPortsByNeId, parameters,
	                new OtdrPortsMapper());
	      log.debug("otdrPorts = {}", otdrPorts);
	      Iterator<OtdrPorts> iter = otdrPorts.iterator();
	      // Each port costs up to two extra count queries, external first; the internal query runs
	      // only when the external count is zero. Example: three ports with the first used
	      // externally give five count queries.
	      while(iter.hasNext()){
	    	  OtdrPorts otdrPortInfo = iter.next();
	    	  // OTDR ports already associated externally or internally are not candidates.
	    	  if(isPortInUseByOtdrExternalAssociation(otdrPortInfo.getNprNeId(), otdrPortInfo.getOtdrPort())){
	    		  log.debug("Otdr port already in USE by external association : OtdrPortInfo={}", otdrPortInfo);
	    		  // Removing through the iterator avoids a ConcurrentModificationException while
	    		  // walking the list.
	    		  iter.remove();
	    	  }else if(isPortInUseByOtdrInternalAssociation(otdrPortInfo.getNprNeId(), otdrPortInfo.getOtdrPort())){
	    		  log.debug("Otdr port already in USE by internal association : OtdrPortInfo={}", otdrPortInfo);
	    		  iter.remove();
	    	  }
	      }
	      log.info("getOtdrPortsByNeId() --end--NodeId = {}, Result={}", neId, otdrPorts);
	      return otdrPorts;
	 }
	
	 /**
	  * Same filtering as getOtdrPortsByNeId, but the candidate ports come from the node-id query.
	  */
	 @Override
	 public  List<OtdrPorts> getOtdrPortsByNodeId(final long nodeId){
		 log.info("getOtdrPortsByNodeId() --start--NodeId = {}", nodeId);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("nodeId", nodeId);
	     List<OtdrPorts> otdrPorts = namedJdbcTemplate.query(QueryConstants.getOtdrPortsByNodeId, parameters,
	                new OtdrPortsMapper());
	      log.debug("otdrPorts = {}", otdrPorts);
	      Iterator<OtdrPorts> iter = otdrPorts.iterator();
	      while(iter.hasNext()){
	    	  OtdrPorts otdrPortInfo = iter.next();
	    	  // OTDR ports already associated externally or internally are not candidates.
	    	  if(isPortInUseByOtdrExternalAssociation(otdrPortInfo.getNprNeId(), otdrPortInfo.getOtdrPort())){
	    		  log.debug("Otdr port already in USE by an external association: OtdrPortInfo={}", otdrPortInfo);
	    		  iter.remove();
	    	  }else if(isPortInUseByOtdrInternalAssociation(otdrPortInfo.getNprNeId(), otdrPortInfo.getOtdrPort())){
	    		  log.debug("Otdr port already in USE by an internal association: OtdrPortInfo={}", otdrPortInfo);
	    		  iter.remove();
	    	  }
	      }
	      log.info("getOtdrPortsByNodeId() --end--NodeId = {}, Result={}", nodeId, otdrPorts);
	      return otdrPorts;
	 }
	
	@Override
	public  boolean isinternalAssociated(String otdr, String node){
		String value = null;
		// Starts true, so any fetched value other than NONE or External, including a null column,
		// counts as internal; for example "Internal" gives true and "external" gives false.
		boolean internal=true;
		MapSqlParameterSource parameters = new MapSqlParameterSource();
		parameters.addValue("otdr", otdr);
		parameters.addValue("node", node);
		try{
			// queryForObject throws when the query matches no row or several rows, so a missing or
			// ambiguous port lands in the catch and yields false.
			value=namedJdbcTemplate.queryForObject("select networkparametervalue from tpparameters where tpid in (select DISTINCT tpid from tp where neid in (select DISTINCT handle from node where NAME=:node) and tpnativename=:otdr) and parametername=1354", parameters, String.class);
		}catch(Exception e){
			log.debug("isinternalAssociated :: Exception :: ", e);
			value="";
			internal=false;
		}
		
		// Comparing from the literal side keeps a null value from throwing; matching ignores case.
		if("NONE".equalsIgnoreCase(value) || "External".equalsIgnoreCase(value)){
			internal=false;
			}	
		return internal;
	}
	
	/**
	 * Returns the parameter value for port on ne, null when it reads NONE in any case, or an empty
	 * string when the lookup fails.
	 */
	@Override
	public  String checkinternalOTDR(String port, String ne){
		String value = null;
		MapSqlParameterSource parameters = new MapSqlParameterSource();
		parameters.addValue("ne", ne);
		parameters.addValue("port", port);
		try{
		// Unlike isinternalAssociated, the subquery matches tpparameters on the ptpid of the
		// matching tp rows and reads a different parameter.
		value=namedJdbcTemplate.queryForObject("select networkparametervalue from tpparameters where tpid in (select DISTINCT ptpid from tp where neid in (select DISTINCT handle from node where NAME=:ne) and tpnativename=:port) and parametername=1559", parameters, String.class);
		}catch(Exception e){
			log.debug("checkinternalOTDR:: Exception :: ", e);
			// A failure returns an empty string rather than null, so callers can tell it apart
			// from a NONE value.
			value="";
		}
		if("NONE".equalsIgnoreCase(value)){
			value=null;
		}	
		return value;
	}
	
	/*
	 * Fetch the number of associations using this OTDR port as an external association;
	 * if there is any, the port is "in-use", hence return true..else return false.
	 */
	private boolean isPortInUseByOtdrExternalAssociation(long nprNeId, String otdrPortName){
		log.debug("isPortInUseByOtdrExternalAssociation --start-- nprNeId={}, otdrPortName={}", nprNeId, otdrPortName);
		MapSqlParameterSource parameters = new MapSqlParameterSource();
		parameters.addValue("nprNeId", nprNeId);
		parameters.addValue("otdrPortName", otdrPortName);
		
		boolean result = false;
		// No catch here, so a query failure propagates out of the calling list lookup and aborts
		// the whole filtering.
		int count = namedJdbcTemplate.queryForObject(QueryConstants.countInUseOtdrPortsAsExtAssoc, 
				parameters, Integer.class);
		
		log.debug("isPortInUseByOtdrExternalAssociation --end-- nprNeId={}, otdrPortName={}, Count={}.", nprNeId, otdrPortName, count);
		// Any count of one or more marks the port as in use.
		if(count > 0){
			result = true;
		}
		return result;
	}
	
	/*
	 * Fetch the number of associations using this OTDR port as an internal association;
	 * if there is any, the port is "in-use", hence return true..else return false.
	 */
	private boolean isPortInUseByOtdrInternalAssociation(long nprNeId, String otdrPortName){
		log.debug("isPortInUseByOtdrInternalAssociation --start-- nprNeId={}, otdrPortName={}", nprNeId, otdrPortName);
		
		MapSqlParameterSource parameters = new MapSqlParameterSource();
		parameters.addValue("nprNeId", nprNeId);
		parameters.addValue("otdrPortName", otdrPortName);
		
		int rowCount=0;
		try{
        SqlRowSet rowSet = namedJdbcTemplate.queryForRowSet(QueryConstants.countInuseOtdrPortsAsIntAssoc, 
				parameters);
		// The return of next() is not checked; with no rows the getInt call below throws into the
		// catch.
		rowSet.next();
		rowCount = rowSet.getInt(1);
		log.debug("BrowserLookup::isPortInUseByOtdrInternalAssociation={}, RowCount={}", 
				QueryConstants.countInuseOtdrPortsAsIntAssoc, rowCount);
		}catch(Exception e){
			//on failure the count stays 0, so the port is treated as not in use
           log.error("isPortInUseByOtdrInternalAssociation():Exception occured:",e);
		}
		log.debug("isPortInUseByOtdrInternalAssociation --end-- nprNeId={}, otdrPortName={}, rowCount={}.", nprNeId, otdrPortName, rowCount);
		return rowCount > 0;
	}
	
	
}
