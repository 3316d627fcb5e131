/*
 * Declares one mapping from a list of BroadcastDropPointLeg, plus srcTp and dstTp strings, into a
 * list of REST DropPortObject entries.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.common;

import com.belvevan.oms1350.wdm.common.model.BroadcastDropPointLeg;
import com.belvevan.oms1350.wdm.rest.model.DropPortObject;

import java.util.List;

public interface DropPortObjectHelperInterface {
	List<DropPortObject> mapDropPortDetail(List<BroadcastDropPointLeg> dropPointLegs, String srcTp, String dstTp);
}
