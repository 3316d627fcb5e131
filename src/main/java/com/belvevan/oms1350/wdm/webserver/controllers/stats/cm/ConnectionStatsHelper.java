/*
 * Builds bandwidth-use chart responses for network connections. The requested comma-separated ids
 * become a filter and one browser request. The connection browser answers it twice: once with
 * per-connection sets of bandwidth-use records, once with connection details. createCSResponse
 * joins the two into data points, kept both in a flat list and in a map keyed by connection id.
 * For a requested connection that lacks records for a band, it appends placeholder records marked
 * as no bandwidth used. Placeholders go only into the per-id map, not the flat list. Requested ids
 * with no matching connection are reported as invalid.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.stats.cm;

import com.belvevan.oms1350.wdm.appserver.utils.db.UsefulUtil;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.stats.BandwidthUseData;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.belvevan.oms1350.wdm.rest.model.BandwidthUseDataPoint;
import com.belvevan.oms1350.wdm.rest.model.BaseDataPointObject;
import com.belvevan.oms1350.wdm.rest.model.ConnectionObject;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.ConnectionInventoryHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionStatsResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
@Qualifier("ConnectionStatsHelper")
public class ConnectionStatsHelper extends ConnectionInventoryHelper {

	final static Logger mlogger = LoggerFactory.getLogger(ConnectionStatsHelper.class);
    private final static String NO_BANDWIDTH_USED = "NoBandwidthUsed";


	/**
	 * When true, a requested connection with no records at all gets two placeholders, one for C
	 * and one for L; when false it gets a single placeholder with band "n/a".
	 */
	boolean handleNullAsNoDataForAllBands = true;


	static final String BAND_C = "C";
	static final String BAND_L = "L";
	static final String BAND_C_PLUS_L = "C+L";
	static final String BAND_NA = "n/a";


	ConnectionStatsHelper getConnectionStatsHelper() {
		return this;
	}

    public ConnectionStatsResponse getBandwidthUseStats(String ncIds) {
    	NetworkConnectionBrowserResponse connDataRsp = null;
    	Map<Long,Set<BandwidthUseData>> buData = null;

    	// Returns the ids unchanged unless the test switch below is on.
    	ncIds = checkAndUpdateNcIds(ncIds);

		NamedFilter filter = setFilter_AllNetworkConnections_withNcIds(ncIds);
        ConnectionBrowserRequest req = generateRequest(filter);

        // Both browser calls use the same request, so the statistics and the connection details
        // cover the same set of ids.
        buData = getConnectionBrowser().getBandwidthUseStats(req);
        connDataRsp = getConnectionBrowser().getNetworkConnections(req);

        // Parsed through a set, so a repeated id is checked only once below.
        List<Long> ncIdsAsLong = convertIdStrToListLong(ncIds);
        return createCSResponse(buData, connDataRsp, ncIdsAsLong, "CHARTS");
    }
    private ConnectionStatsResponse createCSResponse(Map<Long,Set<BandwidthUseData>> buDataMap, 
    		NetworkConnectionBrowserResponse connDataRsp, List<Long> inputConnIds, String listType) {
    	List<ConnectionObject> conns = null;
    	if(connDataRsp!=null) {
    		conns = getConnectionObjects(connDataRsp, listType);
    	}else {
    		conns = new ArrayList<>();
    	}
    	
    	ConnectionStatsResponse rsp = new ConnectionStatsResponse();
    	rsp.setCompletionStatus_successful();
    	//load connection entity map for quick lookup
    	Map<String, ConnectionObject> connMap = conns.stream().collect(Collectors.toMap(conn->conn.getId(), conn->conn));
    	// Keys are the string form of each connection id, so Long ids are looked up with
    	// toString(); two connections with the same id would make Collectors.toMap throw
    	// IllegalStateException.
    	rsp.setObjectDetails(connMap);
    	
    	List<BaseDataPointObject> dataPoints = new ArrayList<BaseDataPointObject>();
    	Map<Object, List<BaseDataPointObject>> dataPointsById = new HashMap<>();
    	for (Map.Entry<Long, Set<BandwidthUseData>> entry : buDataMap.entrySet()) {
            // May be null when the statistics contain an id that has no connection details; the
            // data points are still created, just without connection and node names.
            ConnectionObject conn = connMap.get(entry.getKey().toString());
            List<BaseDataPointObject> dataPointsForCurrentId = new ArrayList<>();
            for(BandwidthUseData oneBuData : entry.getValue() ) {
				addDataPointForConnection(conn, dataPointsForCurrentId, oneBuData);
            }
            dataPoints.addAll(dataPointsForCurrentId);
            dataPointsById.put(entry.getKey(), dataPointsForCurrentId);
		}
    	
    	List<Object> invalidInputIds = new ArrayList<>();
    	//check what user has asked for but the GM response didn't have entries for this id
    	// insert place holders in the DB response to indicate no bandwidth consumed.
    	for(Long connId : inputConnIds) {
    		ConnectionObject conn = connMap.get(connId.toString());
    		if(conn==null) {
    			invalidInputIds.add(connId);
    			continue;
    		}
    		//find the datapoints for this connID
    		List<BaseDataPointObject> dataPointsForConn = dataPointsById.get(connId);
    		// Example: 3 C-band points whose first record reports an in-use band count of 2 give
    		// one band with records, and 1 < 2, so only an L-band placeholder comes back.
    		List<BandwidthUseData> newBuData = createBuDataForNoBandwidthUsage(conn, dataPointsForConn);
			if(CollectionUtils.isNotEmpty(newBuData)) {
				List<BaseDataPointObject> newDataPointsForCurrentId = new ArrayList<>();
				// The existing list is taken out and reused, so placeholders land after the real
				// points; a connection that had no entry gets a fresh list.
				dataPointsForConn = dataPointsById.remove(connId);
				if(dataPointsForConn==null) {
					dataPointsForConn = new ArrayList<>();
				}
				for(BandwidthUseData oneBuData : newBuData) {
					addDataPointForConnection(conn, newDataPointsForCurrentId, oneBuData);
				}
				// add place holders to the end of the datapoints that already exist
				dataPointsForConn.addAll(newDataPointsForCurrentId);
				dataPointsById.put(connId, dataPointsForConn);
			}
    	}

    	rsp.setDataPoints((List) dataPoints);	
    	rsp.setDataPointsByObjectId(dataPointsById);
    	rsp.setInvalidInputIds(invalidInputIds);
    	return rsp;
    }
	/**
	 * Creates place holder records for bands that have no bandwidth use records.
	 * A null point list is handled as well.
	 */
	private List<BandwidthUseData> createBuDataForNoBandwidthUsage(ConnectionObject conn,
			List<BaseDataPointObject> dataPointsForConn) {
		// Parses cleanly because this connection was found in connMap under connId.toString().
		long connId = Long.parseLong(conn.getId());
		long numCband = getRecordCountForBand(dataPointsForConn, BAND_C);
		long numLband = getRecordCountForBand(dataPointsForConn, BAND_L);
		boolean haveCbandRecords = numCband>0;
		boolean haveLbandRecords = numLband>0;
		int numBandsWithRecords = 0;
		numBandsWithRecords += haveCbandRecords ? 1 : 0;
		numBandsWithRecords += haveLbandRecords ? 1 : 0;
		
		List<BandwidthUseData> newBuData = new ArrayList<>();
		// Only a connection with no entry in the statistics map reaches the single "n/a"
		// placeholder, and only when the flag is off.
		if(dataPointsForConn==null && handleNullAsNoDataForAllBands==false) {
			newBuData.add(createRecordIndicatingNoBandwidthUsed(connId, conn, BAND_NA));
		}else {
			// Taken from the first data point's in-use band count; 0 for a null or empty list.
			long numSupportedBands = getNumSupportedBands(dataPointsForConn);
			// Cases: a null list gives placeholders for both C and L. An empty, non-null list
			// gives 0 < 0, so nothing is added. C records with a supported count of 1 give 1 < 1,
			// so nothing is added. C records with a count of 2 add L only.
			if(dataPointsForConn==null || numBandsWithRecords < numSupportedBands) { //then band with no record implies no bandwidth consumed
				if(numCband==0) {  //add a place holder for C band
					newBuData.add(createRecordIndicatingNoBandwidthUsed(connId, conn, BAND_C));
				}
				if(numLband==0) {  //add a place holder for L band
					newBuData.add(createRecordIndicatingNoBandwidthUsed(connId, conn, BAND_L));
				}
			}
		}
		return newBuData;
	}
	/**
	 * Casts every element to BandwidthUseDataPoint, which holds because addDataPointForConnection
	 * creates only that type; returns 0 for a null list.
	 */
	private long getRecordCountForBand(List<BaseDataPointObject> dataPointsForConn, String band) {
		long count = 0;
		if(dataPointsForConn!=null) {
			for(BaseDataPointObject obj : dataPointsForConn) {
				BandwidthUseDataPoint dp = (BandwidthUseDataPoint)obj;
				if(dp.getBandwidthUseData().getBand().equals(band)) {
					count++;
				}
			}
		}
		return count;
	}
	private long getNumSupportedBands(List<BaseDataPointObject> dataPointsForConn) {
		long rtnVal = 0;
		if(CollectionUtils.isNotEmpty(dataPointsForConn)) {
			BandwidthUseDataPoint dp = (BandwidthUseDataPoint)dataPointsForConn.get(0);
			rtnVal = dp.getBandwidthUseData().getInUseOtsBandCount();
		}
		return rtnVal;
	}
    /**
     * Same placeholder, with band "n/a".
     */
    public BandwidthUseData createRecordIndicatingNoBandwidthUsed(Long connId, ConnectionObject conn) {
		return createRecordIndicatingNoBandwidthUsed(connId, conn, BAND_NA);
	}


	/**
	 * A placeholder is recognised by the NoBandwidthUsed effective rate and a channel count of -1;
	 * both id and connId carry the connection id.
	 */
	public BandwidthUseData createRecordIndicatingNoBandwidthUsed(Long connId, ConnectionObject conn, String band) {
		BandwidthUseData oneBuData = new BandwidthUseData();
		oneBuData.setEffectiveRate(NO_BANDWIDTH_USED);
		oneBuData.setConnId(connId);
		oneBuData.setConnName(conn.getGuiLabel());
		oneBuData.setId(connId);
		oneBuData.setChannelCount(-1L);
		oneBuData.setBand(band);
		return oneBuData;
	}

	/**
	 * Returns an empty list for null or empty input; order follows the iteration order of the set
	 * returned by UsefulUtil.
	 */
	private List<Long> convertIdStrToListLong(String ncIdListStr) {
		List<Long> ncIdList = new ArrayList<>();
		if(ncIdListStr!=null && ncIdListStr.length()>0) {
			Set<Long> ncIdSet = UsefulUtil.StringToLongSet(ncIdListStr, ",");
			if(CollectionUtils.isNotEmpty(ncIdSet)) {
		    	ncIdList.addAll(ncIdSet);
		    }
		}
		return ncIdList;
	}
	/**
	 * Mutates the record: names from conn overwrite any already set, and a null effective rate
	 * becomes the no-bandwidth marker; then wraps the record and appends it to the given list.
	 */
	public void addDataPointForConnection(ConnectionObject conn,
			List<BaseDataPointObject> dataPointsForCurrentId,
			BandwidthUseData oneBuData) {
		if(conn!=null) {
			oneBuData.setConnName(conn.getGuiLabel());
			oneBuData.setSrcNeName(conn.getA1NeName());
			oneBuData.setSinkNeName(conn.getZ1NeName());
		}
		if(oneBuData.getEffectiveRate()==null) {
			oneBuData.setEffectiveRate(NO_BANDWIDTH_USED);
		}
		BandwidthUseDataPoint dataPoint = new BandwidthUseDataPoint();
		dataPoint.setBandwidthUseData(oneBuData);
		dataPointsForCurrentId.add(dataPoint);
	}


	// test switch: replaces the requested ids with a long generated list
	private boolean testMaxNcIds = false;
	/**
	 * Upper bound used by the generated test list.
	 */
	private int maxNcIds = 10000;
	private String checkAndUpdateNcIds(String ncIds) {
		if(testMaxNcIds) {
			ncIds =createFakeLongListOfNcIds();
		}
		return ncIds;
	}
	private String createFakeLongListOfNcIds() {
		StringBuilder sb = new StringBuilder();
		int cnt = 0;
		// Post-increment tests cnt at 0 through 10000, so the body runs 10001 times and yields
		// "1,2,...,10001".
		while(cnt++ <= maxNcIds) {
			if(cnt>1) {
				sb.append(",");
			}
			sb.append(cnt);
		}
		return sb.toString();
	}


}
