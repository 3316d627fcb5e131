/*
 * Builds the physical-link browser response: it fetches link rows from the DAO, paged when a chunk
 * size is in force, then NE data, alarm states and parameters, turns each list into a map keyed by
 * Long id, and merges alarm and parameter data into each link object before packing links, link
 * map and NE map into the response. The DAO must be set through setConnBrowserDao before any call.
 * maxRows and the per-link merge methods are inherited.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections;

import com.belvevan.oms1350.wdm.appserver.connections.DO.NCAlarmState;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCParams;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.utils.db.ListToMapConverter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.util.LogHolder;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;

public class PhysicalLinkBrowser extends NetworkConnectionBrowser {
	private ConnectionBrowserDAO connBrowserDao;	
	
	@Override
	public ConnectionBrowserDAO getConnBrowserDao() {
		return connBrowserDao;
	}

	@Override
	public void setConnBrowserDao(ConnectionBrowserDAO connBrowserDao) {
		this.connBrowserDao = connBrowserDao;
	}
	
	@Override
	public NetworkConnectionBrowserResponse getAllPhysicalLinks(final ConnectionBrowserRequest req, final Map<String, Object> filterParams) {
		// The shared tracer is preferred; the request's own logger is only the fallback when no
		// tracer is set.
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			lg = req.getLog();
		}
		lg.info("Accessing Dao");
		List<NetworkConnection> ncList = null;
		int chunkSize = req.getChunkSize();
		int startNum = req.getStartNum();
	   // A missing or non-positive chunk size falls back to maxRows, so the unpaged branch below
	   // runs only when maxRows is also zero or less.
	   if (chunkSize <= 0) {
	      chunkSize = maxRows;
	   }
	   // Example: chunkSize 0, startNum 0, maxRows 500 becomes startNum 1 and a chunk of 500 rows,
	   // passed to the paged query along with the filters.
	   if (chunkSize > 0) {
	      if (startNum == 0) {
	         /**
	          * Atleast minimum value of startNum will be 1 and hence if someone
	          * simply provides a chunk size to the request, we start from 1.
	          */
	         startNum = 1;
	      }
			ncList = connBrowserDao.getAllLinksWithPagingInChunks(startNum, chunkSize, filterParams);
	   } else {
	      /**
	       * Service was called without a valid chunk size.
	       */
			ncList = connBrowserDao.getAllLinks();
	   }
		
		lg.info("getAllPLs completed");
		// These three queries take no page or filter arguments, so they cover all physical links,
		// not only those on the current page.
		List<BasicNetworkElement> neList = connBrowserDao.getNEDataForAllPLs();
		lg.info("getAllNEData completed");
		List<NCAlarmState> ncAlmList = connBrowserDao.getAllPLAlarmState();
		lg.info("getAllNCAlarmState completed");
		List<NCParams> ncpList = connBrowserDao.getAllPLParameters();
		lg.info("getAllNCParams completed");

				
		lg.info("Retrieved {} pl-records", ncList.size());
		lg.info("Retrieved {} ne-records", neList.size());
		lg.info("Retrieved {} alm-records", ncAlmList.size());
		lg.info("Retrieved {} ncp-records", ncpList.size());
		
		// Merge the data to all the PL object
		final LinkedHashMap<Long, NetworkConnection> ncMap = ListToMapConverter.<Long, NetworkConnection>convert( ncList );
		final LinkedHashMap<Long, BasicNetworkElement> neMap = ListToMapConverter.<Long, BasicNetworkElement>convert( neList );
		final LinkedHashMap<Long, NCAlarmState> ncAlmMap = ListToMapConverter.<Long, NCAlarmState>convert( ncAlmList );
		final LinkedHashMap<Long, NCParams> ncpMap = ListToMapConverter.<Long, NCParams>convert( ncpList );
		lg.info("About to MergeData");
		mergePLData( ncMap, ncAlmMap, ncpMap );
		lg.info("Done MergeData");
		final NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();
		// Completion status is 12 when the link list is null and 11 otherwise.
		resp.addRequestHeader( req ).addCompletionStatus(ncList == null ? 12 : 11);
		if (ncList != null && ncList.isEmpty() == false) {
			// The total is read from the first row, so each paged row carries the overall record
			// count; on an empty page the total is left unset.
			resp.setTotalAvailableNCs(ncList.get(0).getTotalRecordCount());
		}
		resp.addConnections( ncList ).addConnectionMap( ncMap ).addNetworkElements( neMap );
		return resp;
	}
	
	
	/**
	 * Updates each link object in place: for each entry in ncMap, the alarm and parameter rows
	 * with the same key are handed to the inherited merge methods, and a missing map or missing
	 * key passes null.
	 */
	private void mergePLData(	final LinkedHashMap<Long, NetworkConnection> ncMap, 
								final LinkedHashMap<Long, NCAlarmState> ncAlmMap, 
								final LinkedHashMap<Long, NCParams> ncpMap ) {
		if( ncMap == null ) {
			return;
		}
		for( final Map.Entry<Long, NetworkConnection> entry : ncMap.entrySet() ) {
			mergeAlmDataToNC( entry.getValue(), ( ncAlmMap == null ? null : ncAlmMap.get( entry.getKey() ) ) );
			mergeParamDataToNC( entry.getValue(), ( ncpMap == null ? null : ncpMap.get( entry.getKey() ) ) );
		}
	}
	
	/**
	 * A null or empty id set returns null, not an empty list, so callers must check for null
	 * before iterating.
	 */
	public List<NCAlarmState> getPLAlarms( final Set<Long> plIdSet ) {
		if( plIdSet == null || plIdSet.size() == 0 ) {
			return null;
		}
		return connBrowserDao.getAllPLAlarmState( plIdSet );
	}
}
