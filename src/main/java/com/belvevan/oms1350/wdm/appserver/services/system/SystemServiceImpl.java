/*
 * Exposes system-parameter lookups and user administration through one object by forwarding every
 * interface call to one of two delegates. Parameter queries go to the SystemParametersService
 * given to setSystemParameters, and user and domain calls go to the UserAdminService given to
 * setUserAdmin. Each method reads its delegate through the getter and calls it with no null check,
 * so the matching setter must run before any call.
 */
package com.belvevan.oms1350.wdm.appserver.services.system;

import com.belvevan.oms1350.wdm.common.interfaces.system.SystemParameters;
import com.belvevan.oms1350.wdm.common.interfaces.system.SystemParametersService;
import com.belvevan.oms1350.wdm.common.interfaces.system.UserAdminService;

import java.util.List;

public class SystemServiceImpl
implements SystemParametersService, UserAdminService {

	/**
	 * Serves getAllSysParams and getSystemParametersByName; its type is the same interface this
	 * class implements, so the class adds nothing beyond forwarding.
	 */
	private SystemParametersService sysparams;
	/**
	 * Serves addUser, getUserIdByUserName, addUserToGlobalDomain and getDomainIdByUserName, and
	 * returns their results unchanged.
	 */
	private UserAdminService userAdmin;

	
	
	public SystemParametersService getSystemParameters() {
		return sysparams;
	}

	public void setSystemParameters(SystemParametersService sysparams) {
		this.sysparams = sysparams;
	}
	
	
	public UserAdminService getUserAdmin() {
		return userAdmin;
	}

	public void setUserAdmin(UserAdminService userAdminService) {
		this.userAdmin = userAdminService;
	}

	@Override
	public List<SystemParameters> getAllSysParams() {
		
		return this.getSystemParameters().getAllSysParams();
	}

	@Override
	public SystemParameters getSystemParametersByName(String sysParamName) {
		return this.getSystemParameters().getSystemParametersByName(sysParamName);
	}

	@Override
	public void addUser(String userName, Long roleProfileId) {

		this.getUserAdmin().addUser(userName, roleProfileId);

	}

	@Override
	public List<Long> getUserIdByUserName(String userName) {

		return this.getUserAdmin().getUserIdByUserName(userName);

	}

	@Override
	public void addUserToGlobalDomain(String userName) {

		this.getUserAdmin().addUserToGlobalDomain(userName);

	}

	@Override
	public List<Long> getDomainIdByUserName(String userName) {

		return this.getUserAdmin().getDomainIdByUserName(userName);

	}
	

}
