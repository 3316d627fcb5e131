/*
 * Reads a system parameter by name through the ParamsManager singleton instead of the database, as
 * a static call that needs no DAO instance.
 */
package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;

import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.lucent.oms.infra.SubsysCtrl.ParamsManager;

public class OtnNptJdbcHelper extends AbstractJdbcDao {
	
	@SuppressWarnings("static-access")
	public static String getSystemParamValue(String aSystemParamName) {
		ParamsManager paramsMgr = ParamsManager.getInstance();
		return paramsMgr.getParamValue(aSystemParamName);
	}
	
	
	
}
