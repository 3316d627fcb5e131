/*
 * Contract for finding OTN nodes by handle, name or NPR ids, ASON NEs and EMLs by their ids, and
 * for a UTF support check on a string.
 */
package com.nokia.oms1350.common;

import com.nokia.oms1350.otn.ason.nml.entities.Ason_Ne;
import com.nokia.oms1350.otn.ason.nml.entities.Eml;
import com.nokia.oms1350.otn.ason.nml.entities.UnifiedAsonNode;
import com.nokia.oms1350.otn.entities.OtnNode;

public interface OtnNodeUtil {

	boolean checkForUTFSupport(String value);

	Eml getEmlByEmlDomId(Integer value);

	UnifiedAsonNode getEmlByNodeId(Object obj);

	Ason_Ne getEmlByNprcomponentId(long value);

	Ason_Ne getEmlByNprcomponentId(Integer value);

	OtnNode getOtnNodeByHandle(long value);

	OtnNode getOtnNodeByName(String value);

	OtnNode getOtnNodeByNprComponentNeId(long value);

	OtnNode getOtnNodeByNprNeIdAndName(long nprNeId, String name);

	OtnNode getOtnNodeByNprNeId(int value);
}
