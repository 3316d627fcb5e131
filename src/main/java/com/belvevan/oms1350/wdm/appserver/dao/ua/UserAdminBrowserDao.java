package com.belvevan.oms1350.wdm.appserver.dao.ua;

import java.util.List;

/**
 * DAO for user administration
 */
public interface UserAdminBrowserDao {

	/**
	 * Add a new user.
	 * @param userName name of the user to add
	 * @param roleProfileId role profile id of the user to add
	 */
	public void addUser(String userName, Long roleProfileId);
	
	/**
	 * A list is returned because the lookup does not require the name to be unique.
	 */
	public List<Long> getUserIdByUserName(String userName);

	public List<Long> getDomainIdByUserName(String userName);

	/**
	 * Adds the user to domain 0 in both domain tables.
	 */
	public void addUserToGlobalDomain(String userName);

}
