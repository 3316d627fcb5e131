package com.nokia.oms1350.otn.common;

import com.nokia.nfmt.capability.utils.OtuTypeComponent;
import java.util.ArrayList;
import java.util.List;

public interface OtuStructApplicationHelper {

	void findDiffOf(String arg0, List<Boolean> arg1, TargetOtuStructConfig arg2, String arg3, int arg4);

	List<Boolean> getClientConnBasedOnOtuStruct(Integer arg0, String arg1, String arg2, Long arg3);

	Object getTargetOtuTypeDetails(ArrayList<OtuTypeComponent> arg0, TargetOtuStructConfig arg1);
}
