/*
 * Exposes system parameters through SystemParametersService by forwarding each lookup to a
 * SysParamsJdbcDao. The DAO must be injected with setSystemBrowserDao before any query. Results
 * come back from the DAO unchanged, with no caching or filtering here.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.system;

import com.belvevan.oms1350.wdm.appserver.dao.sysparams.jdbc.SysParamsJdbcDao;
import com.belvevan.oms1350.wdm.common.interfaces.system.SystemParameters;
import com.belvevan.oms1350.wdm.common.interfaces.system.SystemParametersService;

import java.util.List;

public class SystemParamsBrowserHelper implements SystemParametersService{
	
	
	/**
	 * Holds the injected DAO. Until the setter runs it is null, and both service methods then fail
	 * with a NullPointerException.
	 */
	SysParamsJdbcDao systemBrowserDao;

	public SysParamsJdbcDao getSystemBrowserDao() {
		return systemBrowserDao;
	}

	public void setSystemBrowserDao(SysParamsJdbcDao sys) {
		systemBrowserDao = sys;
	}

	/* (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.system.SystemParametersService#getAllSysParams()
	 */
	@Override
	public List<SystemParameters> getAllSysParams() {

		return getSystemBrowserDao().getAllSystemParamters();

	}
	
	/* (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.common.interfaces.system.SystemParametersService#getSystemParametersByName(java.lang.String)
	 */
	@Override
	public SystemParameters getSystemParametersByName(String name) {
		return getSystemBrowserDao().getSystemParametersByName(name);
	}

}
