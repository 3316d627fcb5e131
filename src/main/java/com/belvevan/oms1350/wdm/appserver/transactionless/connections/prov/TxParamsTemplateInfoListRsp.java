/*
 * Carries a list of RCTemplateDataDesign items as a response, the same item type that
 * RCTemplateInfoListRsp holds, filled after construction through setItems.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov;

import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.model.RCTemplateDataDesign;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * Unknown JSON properties are skipped rather than rejected when Jackson reads this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)

public class TxParamsTemplateInfoListRsp extends Response implements WdmResponse, Serializable {
	
	protected static final long serialVersionUID = 2014013431L;

	/**
	 * Null until setItems is called; the given list is kept by reference, not copied.
	 */
	List<RCTemplateDataDesign> items = null;
	public void setItems(List<RCTemplateDataDesign> l) {items=l;}
	public List<RCTemplateDataDesign> getItems(){return items;}

	public TxParamsTemplateInfoListRsp(WdmRequest request) {
	}
}
