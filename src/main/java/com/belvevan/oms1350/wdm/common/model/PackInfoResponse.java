package com.belvevan.oms1350.wdm.common.model;

import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import java.io.Serializable;

public class PackInfoResponse extends Response implements WdmResponse, Serializable {
	protected static final long serialVersionUID = 1L;
}
