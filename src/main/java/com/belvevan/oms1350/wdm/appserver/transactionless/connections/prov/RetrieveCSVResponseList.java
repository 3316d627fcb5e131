/*
 * Carries a list of RetrieveCSVResponse items as a response; with no declared constructor it is
 * built through the implicit no-argument one and then filled with setItems.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov;

import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.model.RetrieveCSVResponse;

import java.io.Serializable;
import java.util.List;

public class RetrieveCSVResponseList extends Response implements WdmResponse, Serializable {
	
	protected static final long serialVersionUID = 20140131L;

	/**
	 * Null until set, so callers of getItems must handle null.
	 */
	List<RetrieveCSVResponse> items = null;
	public void setItems(List<RetrieveCSVResponse> l) {items=l;}
	public List<RetrieveCSVResponse> getItems(){return items;}
}
