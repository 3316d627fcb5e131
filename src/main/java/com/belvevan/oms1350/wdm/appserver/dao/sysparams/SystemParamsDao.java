/*
 * Declares lookups of system parameter records, either all of them or a single one chosen by name.
 */
package com.belvevan.oms1350.wdm.appserver.dao.sysparams;

import com.belvevan.oms1350.wdm.common.interfaces.system.SystemParameters;

import java.util.List;

public interface SystemParamsDao {
     List<SystemParameters>  getAllSystemParamters();

     SystemParameters getSystemParametersByName(String name);
}
