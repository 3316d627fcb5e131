/*
 * Extends the common WdmResponseImpl with a single WdmEnableTCMInfo payload, which is null until
 * setTcmObject is called.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tcm;

import com.belvevan.oms1350.wdm.appserver.common.WdmResponseImpl;
import com.belvevan.oms1350.wdm.common.model.WdmEnableTCMInfo;

public class TCMCreateResponse extends WdmResponseImpl{
	
	private static final long serialVersionUID = 100001000L;
	private WdmEnableTCMInfo tcmObject;

	public WdmEnableTCMInfo getTcmObject() {
		return tcmObject;
	}

	public void setTcmObject(WdmEnableTCMInfo tcmObject) {
		this.tcmObject = tcmObject;
	}

}
