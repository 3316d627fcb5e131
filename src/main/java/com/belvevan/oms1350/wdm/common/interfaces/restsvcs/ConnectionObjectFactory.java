/*
 * Declares how connection ids or NetworkConnection models become ConnectionObject views, and how
 * connection property values are read. It offers a single Long-id form and a bulk form over a set
 * of Integer ids that returns a map.
 */
package com.belvevan.oms1350.wdm.common.interfaces.restsvcs;

import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.rest.model.ConnectionObject;
import java.util.Map;
import java.util.Set;

public interface ConnectionObjectFactory {

	String getConnectionPropertyValue(String property, Long connId);

	/**
	 * The bulk form returns values keyed by the Integer ids passed in.
	 */
	Map<Integer, String> getConnectionPropertyValue(String property, Set<Integer> connIds);

	ConnectionObject getBasicConnectionObjectWithAlarmData(NetworkConnection networkConn);

	ConnectionObject getConnectionObject_NullIfVirtualServer(Long id);

	ConnectionObject getConnectionObject(Long id);

	/**
	 * The boolean selects null for virtual servers, as the named variant above does.
	 */
	ConnectionObject getConnectionObject(Long id, boolean nullForVirtualServer);

	ConnectionObject getConnectionObject_WithOmsClientforOts(Long id);

	Map<Long, Long> getOtnConnectionIdsFromNprIds(String id);

	Map<Long, Long> getNprTlIdsByOtnNcIds(Set<Long> otnNcIds);

	Map<String, String> getConnInfoForRenameConnection(Long id);
}
