/*
 * A response type for TCM requests that adds only its own serialization id; the constructor passes
 * the request to the base response.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tcm;

import com.belvevan.oms1350.wdm.appserver.common.WdmResponseImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;

public class TCMResponse extends WdmResponseImpl {
	private static final long serialVersionUID = 1000010001L;

	public TCMResponse(WdmRequest request) {
		super(request);
	}

}
