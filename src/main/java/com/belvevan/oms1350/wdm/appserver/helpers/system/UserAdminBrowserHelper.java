/*
 * Implements UserAdminService by passing every call, with its arguments untouched, straight to an
 * injected UserAdminBrowserDao. Nothing is checked, converted or cached here, so null handling and
 * any failure come from the DAO.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.system;

import com.belvevan.oms1350.wdm.appserver.dao.ua.UserAdminBrowserDao;
import com.belvevan.oms1350.wdm.common.interfaces.system.UserAdminService;

import java.util.List;

/**
 * This class is the implementation of the generic UserAdminService interface
 * @see com.belvevan.oms1350.wdm.common.interfaces.system.UserAdminService
 * 
 */
public class UserAdminBrowserHelper implements UserAdminService{
	
	/**
	 * Must be set through setUserAdminBrowserDao before any service method is called, because each
	 * method dereferences it directly.
	 */
	UserAdminBrowserDao userAdminBrowserDao;

	
	public UserAdminBrowserDao getUserAdminBrowserDao() {
		return userAdminBrowserDao;
	}

	public void setUserAdminBrowserDao(UserAdminBrowserDao userAdminBrowserDao) {
		this.userAdminBrowserDao = userAdminBrowserDao;
	}

	@Override
	public void addUser(String userName, Long roleProfileId) {
		userAdminBrowserDao.addUser(userName, roleProfileId);
		
	}

	@Override
	public List<Long> getUserIdByUserName(String userName) {
		return userAdminBrowserDao.getUserIdByUserName(userName);
	}
	
	@Override
	public List<Long> getDomainIdByUserName(String userName){
		return userAdminBrowserDao.getDomainIdByUserName(userName);
	}

	@Override
	public void addUserToGlobalDomain(String userName) {
		userAdminBrowserDao.addUserToGlobalDomain(userName);
	}
	

}
