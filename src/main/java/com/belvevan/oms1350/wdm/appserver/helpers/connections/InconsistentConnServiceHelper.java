/*
 * Fetches one page of connection discrepancies from the CORBA discrepancy browser and enriches
 * them with full network connection records. getInconsistentConnList picks one of four CORBA
 * queries by service name and drops physical-link rates unless the type is NeDownload. It then
 * hands the records to getInconsistentConnections, which converts each one into a
 * NetworkConnectionMismatch keyed by connection ID, loads the matching connections in one filtered
 * call and attaches the mismatch data to each. The connection browser must be injected through
 * setOtnConnBrowser before either lookup method runs, and completion status 11 marks success on
 * both the database response and the returned response.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_DiscepancyBrowser_I;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.transactionless.inventory.cm.WdmInconsistentConnResponse;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.RequestContext;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.NetworkConnectionMismatch;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.lucent.oms.idl.FilterSort.Filter_T;
import com.lucent.oms.idl.FilterSort.Sort_T;
import com.lucent.oms.idl.discrepancyBrowser.DiscrepancyBrowser_IOperations;
import com.lucent.oms.idl.discrepancyBrowser.InconsistentConnectionsList_THolder;
import com.lucent.oms.idl.discrepancyBrowser.InconsistentConnections_T;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.nokia.nfmt.CORBA.IntHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InconsistentConnServiceHelper extends WdmCorbaBeanPropertiesImpl {
	
	static final Logger DEFAULT_LOG = LoggerFactory.getLogger(InconsistentConnServiceHelper.class);

	private static final int MILLISEC_IN_SEC = 1000; // number of milliseconds in one second
    /**
     * Lower bound, in seconds since the epoch, used by getDateFromInt; smaller or equal values are
     * raised to it.
     */
    private static final int timeIn2010 = 1262304000;
    
	/**
	 * Chunk size used when the request context supplies zero or a negative value.
	 */
	protected int maxRows = 15000;
	
	/**
	 * Loads full connection records by ID and refreshes their notes; it stays null until
	 * setOtnConnBrowser is called.
	 */
	NetworkConnectionBrowser otnConnBrowser = null;
	
	Properties otnApplProperties = null;
	

	public NetworkConnectionBrowser getOtnConnBrowser() {
		return otnConnBrowser;
	}

	public void setOtnConnBrowser(NetworkConnectionBrowser otnConnBrowser) {
		this.otnConnBrowser = otnConnBrowser;		
	}	
	
	/**
	 * Runs one chunked discrepancy query and builds the client response; failures, including
	 * exceptions, are reported through setResponseFailed rather than thrown.
	 */
	public WdmInconsistentConnResponse getInconsistentConnList(WdmRequest req, 
			String serviceName, RequestContext ctx) {

		Logger log = req.getLogger();
		StringBuilder dbg = new StringBuilder(500);
		dbg.append(this.getClass().getSimpleName());
		dbg.append(" service(").append(serviceName).append(") ");
		
		WdmInconsistentConnResponse rsp = new WdmInconsistentConnResponse(req);
		
		Wdm_DiscepancyBrowser_I browser = new Wdm_DiscepancyBrowser_I(this.getWdmCorbaInterface());
		String hostip = getWdmCorbaInterface().getLocalHostname();
		String module = browser.getModuleName();
		//the request to CM is always sent as the admin user
		String client = req.getClientName();
		client = "adminusr";
		MessageHeader_T messageHeader = 
						MessageHeaderHelper.getMessageHeader(hostip, module, client, "getInconsistentConnectionsList");
		
		messageHeader.nadString = req.getNadString();
		
		//set chunk size to default value if none provided
		int maxChunkSize = ctx.getChunkSize();
	    if (maxChunkSize <= 0) {
	    	maxChunkSize = maxRows;
	    	dbg.append("Reset chunk size to ").append(maxChunkSize);
	    }
	    
	    //set start index
	    int startingIndex = ctx.getStartNum();
	    // Chunks are numbered from 1: with a chunk size of 15000, start 0 gives chunk 1 and start
	    // 30000 gives chunk 3, and a start inside a chunk rounds down to that chunk.
	    int chunkNumber = (startingIndex /maxChunkSize) + 1;
	    
	    IntHolder totalRecordCount = new IntHolder();		
		// Preset to -1, which stays in place if the CORBA call leaves the holder unset.
		totalRecordCount.value = -1;
		InconsistentConnectionsList_THolder inconnConsummary = new InconsistentConnectionsList_THolder();
		
		//setup filters
		Filter_T[] filters = new Filter_T[0];
		Sort_T[] sorts = new Sort_T[0];
		
		String mismatchType = "??";
		
		try {
			DiscrepancyBrowser_IOperations manager = browser.getDiscrepancyBrowser_I();

			// Any service name other than the three listed falls through to the NE download
			// discrepancy query.
			if (serviceName.equals("SNCInconsistentConnection")) {
				mismatchType = "SNC";
				manager.getInconsistentConnectionsList(messageHeader, filters, sorts,
						maxChunkSize, maxChunkSize, chunkNumber, totalRecordCount, inconnConsummary);
			} else if (serviceName.equals("ParamInconsistentConnection")) {
				mismatchType = "Param";
				manager.getConnectionParamDiscrepancyList(messageHeader, filters, sorts,
						maxChunkSize, maxChunkSize, chunkNumber, totalRecordCount, inconnConsummary);
			} else if (serviceName.equals("ASAPInconsistentConnection")) {
				mismatchType = "ASAP";
				manager.getASAPInconsistentConnectionsList(messageHeader, filters, sorts,
						maxChunkSize, maxChunkSize, chunkNumber, totalRecordCount, inconnConsummary);
			} else {
				mismatchType = "NeDownload";
				manager.getDownloadDiscrepancyList(messageHeader, filters, sorts, 
						maxChunkSize, maxChunkSize, chunkNumber, totalRecordCount, inconnConsummary);
			}
			
			InconsistentConnections_T[] connectionSummary = inconnConsummary.value ;
			
			// A null result is treated as an empty array, so the filtering and conversion below
			// need no null check.
			if (connectionSummary == null)
				connectionSummary = new InconsistentConnections_T[0];
			
			int originalRecordCount = connectionSummary.length;
			dbg.append("noCORBARecords(").append(originalRecordCount).append(") ");			
			
			
			/*
			 * discrepancies of physical connections are not shown
			 */
			if(mismatchType !="NeDownload"){
				// NeDownload results keep every rate, while the other three types drop rates 20
				// and 30.
				connectionSummary = filterPhysicalLinks(connectionSummary);
				dbg.append("PhysicalRecordsFiltered(").append(originalRecordCount- connectionSummary.length ).append(") ");	
			}

			
			dbg.append("noDiscrepancies(").append(connectionSummary.length).append(") ");						
			
			
			NetworkConnectionBrowserResponse dbResponse = 
					getInconsistentConnections(connectionSummary, mismatchType);
			
			
			// Only status 11 counts as success; any other value copies the database messages into
			// the response and then marks it with the general failure message.
			if (dbResponse.getReqCompletionStatus() != 11){

				OtnI18nMessage[] msgs = dbResponse.getMessages();
				if (msgs != null && msgs.length > 0){
					for (int j=0; j < msgs.length; j++)
						rsp.add(msgs[j]);
				}

				OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_GENERAL_FAILURE");
				dbg.append(" -  request failed with error: ").append(err);
				if (DEFAULT_LOG.isErrorEnabled()) DEFAULT_LOG.error(dbg.toString());

				rsp.setResponseFailed(err);

			} else { //success
				dbg.append("noDBRecords(").append(dbResponse.getConnections().size()).append(") ");
				dbg.append("totalRecordCount(").append(totalRecordCount.value).append(") ");

				// Notes are refreshed on the same connection objects that are then placed in the
				// response.
				getOtnConnBrowser().updateNetworkConnectionsWithLatestNotes(dbResponse);

				if (log.isInfoEnabled()) log.info(dbg.toString());
				rsp.setResponseStatus(11);
				rsp.setConnections(dbResponse.getConnections());
				// The total is totalRecordCount reported over CORBA, so paging on the client can
				// reach the later chunks.
				rsp.setTotalNumberofDBRecords(totalRecordCount.value);
			}
			
		} catch (Exception t) {
			
			OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
			
			rsp.setResponseFailed(err);
			
			dbg.append(" ** exception failed: ").append(err.getMessage());
			// CORBA exceptions are logged without a stack trace; any other exception also logs its
			// stack trace.
			if (t instanceof GenericCorbaException) {
				log.error(dbg.toString());
			} else {
				log.error(dbg.toString(), t);
			}
		} 
		
		return rsp;
	}
	
	//convert InconsistentConnections_T to NetworkConnectionMismatch
	public NetworkConnectionMismatch getNetworkConnectionMismatch(InconsistentConnections_T sum, String mismatchType){
		
		NetworkConnectionMismatch mismatch = new NetworkConnectionMismatch();
		
		mismatch.setMismatchType(mismatchType);
		mismatch.setEventDate(getDateFromInt(sum.notificationDateAndTime));
		
		if (sum.acknowledgedBy != null && sum.acknowledgedBy.trim().length() > 0) {
			mismatch.setAckDate(getDateFromInt(sum.ackDateAndTime));
			mismatch.setAcknowledgedBy(sum.acknowledgedBy);
		} else {
			mismatch.setAcknowledgedBy("");
			mismatch.setAckDate(new Date(0));
		}
		
		return mismatch;
	}
	
	/**
	 * Converts seconds to a Date, raising values at or below timeIn2010 to it; widening to long
	 * before multiplying matters because 1262304000 * 1000 exceeds the int range.
	 */
	public Date getDateFromInt(int dateInSecs) {
		// if an invalid date value e.g. equals 0, then set dateInSecs
		// to be 1st January 2010
		if (dateInSecs <= timeIn2010) {
			dateInSecs = timeIn2010;
		}
    	Integer integerDate = dateInSecs; // Cast into Integer
    	long longDateInSecs = integerDate.longValue() * MILLISEC_IN_SEC; // convert to milliseconds
    	return getDateFromLong(longDateInSecs);
	}
	
	/**
	 * The argument is milliseconds since the epoch; it is passed through a Calendar, which returns
	 * an equivalent Date.
	 */
	public Date getDateFromLong(long dateInSecs) {
		Date date = new Date(dateInSecs);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.getTime();
	}
	
	/*
	 * drops connections with the physical link rates 20 and 30
	 */
	public InconsistentConnections_T[] filterPhysicalLinks( InconsistentConnections_T[] conns){
		// Retained records keep their input order, and an empty input yields an empty array.
		ArrayList<InconsistentConnections_T> arr = new ArrayList<InconsistentConnections_T>();
		for(int i=0;i<conns.length;i++){
			switch(conns[i].connectionRate){
				case 20:
				case 30:
				{
					
					break;
				}
				default:{
					arr.add(conns[i]);
				}
			}
		}
		
		return arr.toArray(new InconsistentConnections_T[arr.size()]);
	}
	
	/**
	 * Builds the mismatch map, loads the matching connections in one request and attaches the
	 * mismatch data; an exception from the load is logged with the ID count and rethrown.
	 */
	public NetworkConnectionBrowserResponse 
						getInconsistentConnections(InconsistentConnections_T[] conns, String mismatchType) throws Exception {
		
		//fill data structure with NC IDs
		Set<Long> ids = new HashSet<Long>();
		
		Map<Long, NetworkConnectionMismatch> map = new HashMap<Long, NetworkConnectionMismatch>();
				
		int duplicateCount = 0;
		StringBuilder dups = new StringBuilder(2000);
		for (int i=0; i < conns.length; i++) {
			
			Long key = (long) conns[i].connectionId;
			
			// A repeated ID is counted and listed for logging; map.put below replaces the earlier
			// mismatch, so the last record for an ID wins.
			if (ids.contains(key)) {

				dups.append(conns[i].connectionId).append(" ");
				duplicateCount++;
			}
			
			ids.add(key);
			
			map.put(key, getNetworkConnectionMismatch(conns[i], mismatchType));
		}
			
		if (DEFAULT_LOG.isTraceEnabled()) DEFAULT_LOG.trace("inconsistent connection IDs are {}", ids);
	
		//load conn objects by ID in one call to NL
		NetworkConnectionBrowserResponse dbResponse = 
				new NetworkConnectionBrowserResponse();
		try {
			
	        ConnectionBrowserRequest req = new ConnectionBrowserRequest();
	         
	        if (ids != null && ids.size() != 0){
	        	// Turns the ID set into a comma-separated list for the ncidlist filter, e.g. a set
	        	// holding 5 and 9 becomes "5, 9" in set iteration order.
	        	String idset = Arrays.toString(ids.toArray()).replace("[", "").replace("]", "");
	        	if(idset.length() > 0){
		        	NamedFilter filter = new NamedFilter();
		        	filter.addFilter("ncidlist", idset);
		        	req.setNamedFilter(filter);
		         	dbResponse = getOtnConnBrowser().getNetworkConnections(req);
	        	}
	        }
	        else
	        	dbResponse.addRequestHeader(req).addCompletionStatus(11);
			
		} catch (Exception t) {
			StringBuilder dbg = new StringBuilder(200);
			dbg.append("Inconsistent Connection getNetworkConnectionsByNcIds: ");
			dbg.append("setSize(").append(ids.size()).append(") ");			
			dbg.append("** exception ");
				
			DEFAULT_LOG.error(dbg.toString());
			throw t;			
		}
		
		/*
		 * iterate through NC list and set the mismatch info
		 * from the temp data structure
		 */
		if (dbResponse.getReqCompletionStatus() == 11) {
				
			List<NetworkConnection> list = dbResponse.getConnections();

			//log warning if number of conns is different from number of IDs looked up
			if (conns.length != list.size()) {
				StringBuilder dbg = new StringBuilder(200);
				dbg.append("Inconsistent Connection getNetworkConnectionsByNcIds: ");
				dbg.append("noMismatchedConns(").append(conns.length).append(") ");			
				dbg.append("idSetSize(").append(ids.size()).append(") ");	
				
				if (duplicateCount > 0) {
					dbg.append("duplicates(").append(duplicateCount).append("):");
					dbg.append(dups.toString());
				}
				
				if (map.size() != ids.size()) {
					dbg.append("duplicateConnIds(").append(dups.toString()).append(") ");
				}
				
				dbg.append("- the number connections request is not the same ");
				dbg.append("as the number of connections found (");
				dbg.append(list.size()).append(")!!!");

				if (DEFAULT_LOG.isWarnEnabled()) DEFAULT_LOG.warn(dbg.toString());
			}
					
			//iterate thru conns and match nc id to the mismatch record
			int count = 0;
			// A connection whose ID has no mismatch entry is left unchanged and is caught by the
			// count check below.
			for (NetworkConnection c : list) {
				Long key = c.getId();
				NetworkConnectionMismatch m = map.get(key);
				if (m != null){
					c.setInconsistentConnInfo(m);
					count++;
				}
			}
			
			if (count != list.size()) {
				StringBuilder dbg = new StringBuilder(200);
				dbg.append("Inconsistent Connection getNetworkConnectionsByNcIds: ");
				dbg.append("noConnections(").append(list.size()).append(") ");			
				dbg.append("- the number mismatch data count(").append(count); 
				dbg.append(") is not equals to number of connections!!!");			
				if (DEFAULT_LOG.isErrorEnabled()) DEFAULT_LOG.error(dbg.toString());
			}
		}

			
		return dbResponse;
	}
}
