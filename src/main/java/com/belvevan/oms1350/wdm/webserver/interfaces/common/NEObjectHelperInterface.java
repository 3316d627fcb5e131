/*
 * Declares a mapping from a list of BasicNetworkElement records to a list of REST NeObject
 * entries.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.common;

import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.rest.model.NeObject;

import java.util.List;

public interface NEObjectHelperInterface {
	List<NeObject> mapDataFromBasicNetworkElement(List<BasicNetworkElement> neDataList);
}
