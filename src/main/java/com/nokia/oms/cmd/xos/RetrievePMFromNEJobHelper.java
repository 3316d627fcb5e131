package com.nokia.oms.cmd.xos;

import com.nokia.oms.cmd.xos.data.CurrentPmRequestEntry;

public interface RetrievePMFromNEJobHelper {

	Object getCurrentPmFromNE(CurrentPmRequestEntry arg0, String arg1);
}
