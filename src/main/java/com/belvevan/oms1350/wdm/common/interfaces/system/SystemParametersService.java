/*
 * Declares reading every system parameter as a list, or one by name.
 */
package com.belvevan.oms1350.wdm.common.interfaces.system;

import java.util.List;

public interface SystemParametersService {

	List<SystemParameters> getAllSysParams();

	SystemParameters getSystemParametersByName(String name);
}

