/*
 * Declares a lookup of fiber-cut details for a connection and a depth.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.pdf;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrFiberDetails;

public interface OtdrFiberCut {
	
	OtdrFiberDetails getOtdrFiberCutDetails(Long connectionId, Long depth);

}
