/*
 * Service contract behind the clear-PM-bin controller: it runs a clear request and looks up NAD
 * group names for a node. It also extends RequestCompletionCallback.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.pmbin;

import com.belvevan.oms1350.wdm.common.model.pm.PmBinUserInputWrapper;
import com.belvevan.oms1350.wdm.common.model.pm.exceptions.ClearPmBinGenericException;
import com.nokia.oms.cmd.RequestCompletionCallback;

import java.util.List;

public interface PmClearBinService extends RequestCompletionCallback{
	
	public void clearPmBin(PmBinUserInputWrapper pmBinUserInputWrapper) throws ClearPmBinGenericException;

	/**
	 * The controller walks the returned names and rejects any null entry.
	 */
	public List<String> getNadGroupnameFromNodeHandle(String nodeHandle);

}
