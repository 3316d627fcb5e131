/*
 * Declares a mapping from a list of TPDetailedData to a list of REST PortObject entries.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.common;

import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.rest.model.PortObject;

import java.util.List;

public interface PortObjectHelperInterface {

	List<PortObject> mapPortDetail(List<TPDetailedData> tpData);
}
