/*
 * Declares reads of per-connection data: batch methods take a list of IDs and return maps keyed by
 * Long, while the single-connection methods take one long ID.
 */
package com.belvevan.oms1350.wdm.appserver.dao.connections;

import java.util.List;
import java.util.Map;

public interface ConnectionParameterDao {
	Map<Long, Map<String, String>> getParamsOfConnections(List<Long> idList);
	Map<Long, String> getFrequenciesOfConnections(List<Long> idList);
	Map<Long, String> getFrequenciesOfWLTConnections(List<Long> idList);
	Map<Long, String> getCommissionedFlagsOfConnections(List<Long> idList);
	public Map<String, Object> getParamsOfConnection (long connectionId);
	public String paramValueByConnIdAndParamName(long connectionId, String paramName);
}
