/*
 * Declares adding a user with a role profile id or to the global domain, and looking up user and
 * domain ids by user name as lists.
 */
package com.belvevan.oms1350.wdm.common.interfaces.system;

import java.util.List;

public interface UserAdminService {

	void addUser(String userName, Long roleProfileId);

	List<Long> getUserIdByUserName(String userName);

	List<Long> getDomainIdByUserName(String userName);

	void addUserToGlobalDomain(String userName);
}

