package com.nokia.eqm.eqmws.nptinterface;

import java.util.List;

/**
 * Equipment and NE exports of the equipment manager for the network planning tool.
 */
public interface NPTServiceInterface {

	List<String> getAllEquipmentForNPT(String filter);

	/**
	 * Returns nothing and takes a fileName, whereas getAllEquipmentForNPT returns a List of
	 * strings.
	 */
	void getAllEquipmentsForNPT(List<Long> neIds, String scope, String fileName, String userId);

	List<String> getAllNEs(String neIpList);

	void getAllNEsForNPT(List<Long> neIds, String filter, String fileName);
}
