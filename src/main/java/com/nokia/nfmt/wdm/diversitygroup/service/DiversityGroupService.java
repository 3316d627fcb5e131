package com.nokia.nfmt.wdm.diversitygroup.service;

import com.nokia.oms1350.otn.entities.OtnNetworkconnection;

import java.util.List;

/**
 * Service contract for diversity groups: creating, renaming, comparing and deleting a group,
 * binding network connections to it, and listing the connections it holds, all addressed by the
 * group name string.
 */
public interface DiversityGroupService {
	
	/**
	 * bind diversity group to network connections
	 * 
	 * @param connList
	 * @param groupNamewithMode
	 */
	void bindConnection(List<String> connList, String groupNamewithMode);

	/**
	 * delete Diversity Group
	 * 
	 * @param groupNamewithMode
	 */
	void deleteDiversityGroup(String groupNamewithMode);

	/**
	 * compare diversity group
	 * 
	 * @param groupNamewithMode
	 * @return
	 */
	Boolean compareDiversityGroup(String groupNamewithMode);

	/**
	 * rename diversity group
	 * 
	 * @param groupNamewithMode
	 * @param newName
	 */
	void renameDiversityGroup(String groupNamewithMode, String newName);

	/**
	 * create diversity group
	 * 
	 * @param diversityName
	 * @param networkConn
	 */
	void createDiversityGroup(String diversityName, List<OtnNetworkconnection> networkConn);

	/**
	 * list services in diversity group
	 * 
	 * @param networkConn
	 * @return
	 */
	List<OtnNetworkconnection> listServicesInDiversityGroup(String networkConn);
}
