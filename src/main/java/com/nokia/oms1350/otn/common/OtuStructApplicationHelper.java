/*
 * Declares the OTU structure operations: per-OTU client flags for a port, rate counts of a target
 * OTU type, and the OTUs with clients that the target removes.
 */
package com.nokia.oms1350.otn.common;

import com.nokia.nfmt.capability.utils.OtuTypeComponent;
import java.util.ArrayList;
import java.util.List;

public interface OtuStructApplicationHelper {

	void findDiffOf(String otuStruct, List<Boolean> connectionList, TargetOtuStructConfig target, String packCategory, int fromPosition);

	List<Boolean> getClientConnBasedOnOtuStruct(Integer neId, String slotInfo, String otuStruct, Long ncId);

	Object getTargetOtuTypeDetails(ArrayList<OtuTypeComponent> otuTypeList, TargetOtuStructConfig target);
}
