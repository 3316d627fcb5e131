/*
 * Declares read operations for network elements, looked up by name, node id or ne id, and for
 * custom profiles and the elements and connection counts tied to them. Several profile lookups
 * page their results with a start index, a row limit and a filter string.
 */
package com.belvevan.oms1350.wdm.appserver.dao.ne;

import com.belvevan.oms1350.wdm.common.model.CustomProfileData;
import com.belvevan.oms1350.wdm.common.model.NEProfileData;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;

import java.util.List;
import java.util.Map;

public interface NEBrowserDao {

	public List<NetworkElement> getAllEndPointNEs();

	public NetworkElement getNetworkElementByName(String name);

	public List<NetworkElement> getNetworkElementsByNprNodeId(long nodeId);

	public List<NetworkElement> getNetworkElementsByNeId(long neId);
	
	public List<Map<String, String>> getNeVersionByNprNodeId(long neId);
	
	/**
	 * Takes the ids as one String, while getNmsNameByNodeIds takes a List of Long.
	 */
	public Map<Long, NetworkElement> getNetworkElementsMapByNeIds(String neIds);
	
	public Map<Long, String> getNmsNameByNodeIds(List<Long> neIds);
	
	public List<CustomProfileData> getAllCustomProfilesFromDB(int startIndex, int maxRows, String filterParam);
	
	public List<CustomProfileData> getCustomProfileFromDB(int profileId);
	
	/**
	 * The paging arguments come in a different order here than in getAllCustomProfilesFromDB:
	 * startIndex, filterParam, maxRows, the same order as getNetworkElementsByIProfileIdfromDB.
	 */
	public List<CustomProfileData> getCustomProfilesByNEIDfromDB(int neId, int startIndex, String filterParam, int maxRows);
	
	public List<NEProfileData> getNetworkElementsByIProfileIdfromDB(int profileId, int startIndex, String filterParam, int maxRows);
	
	public long getNetworkConnectionCountByProfileIdAndRate(int profileId);
}
