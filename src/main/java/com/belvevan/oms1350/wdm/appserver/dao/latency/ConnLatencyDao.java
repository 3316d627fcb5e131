package com.belvevan.oms1350.wdm.appserver.dao.latency;

import java.util.List;

/**
 * Reads and writes OTN latency on network connections and their ASON counterparts.
 */
public interface ConnLatencyDao {
	
	/**
	 * This method will update otn latency in CONNEC
	 * @param connId
	 * @param otnLatency
	 * @param isPhysical
	 * @return number of updated rows
	 */
	int updateOTNLatencyOnCONNEC(Long connId, Long otnLatency,boolean isPhysical);
	
	/**
	 * This method will update otn latency in NC
	 * @return number of updated rows
	 */
	int updateOTNLatencyOnNetworkConnection(Long connId, Long otnLatency);


	Long getDerivedOtnLatencyByConnId(Long connectionId);
	
	Long getOTNLatencyByConnectionId(Long ncId);

	/**
	 * Returns client connection ids served by any of the given server ids.
	 */
	List<Long> getClientIdsUsingServerIds(List<Long> serveIds);
}
