/*
 * Declares one lookup: given the common WdmRequest and a TPBrowserRequest used as a filter, an
 * implementation returns end point detection data in a TPBrowserResponse.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.portPreview;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserResponse;

public interface PortPreview {

	TPBrowserResponse getEndPointDetectionData(WdmRequest request, TPBrowserRequest filter);
}

