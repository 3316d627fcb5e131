/*
 * Response tied to the WdmRequest given at construction that carries a single flag, enableOPSA,
 * which reads false until setEnableOPSA changes it.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.opsb;

import com.belvevan.oms1350.wdm.appserver.common.WdmResponseImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;

public class OPSAResponse extends WdmResponseImpl {

	private static final long serialVersionUID = 1L;
	boolean enableOPSA = false;
	public boolean isEnableOPSA() {
		return enableOPSA;
	}
	public void setEnableOPSA(boolean enableOPSA) {
		this.enableOPSA = enableOPSA;
	}
	public OPSAResponse(WdmRequest request) {
		super(request);
	}

}
