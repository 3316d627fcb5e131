/*
 * Carries a list of RCTemplateData items back as a response, filled after construction through
 * setItems.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov;

import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.model.RCTemplateData;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * Lets Jackson skip JSON properties with no matching member instead of failing on them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)

public class RCTemplateDetailListRsp extends Response implements WdmResponse, Serializable {
	
	protected static final long serialVersionUID = 2014013431L;

	/**
	 * Stays null, not empty, until setItems runs; the setter keeps the caller's list itself rather
	 * than a copy.
	 */
	List<RCTemplateData> items = null;
	public void setItems(List<RCTemplateData> l) {items=l;}
	public List<RCTemplateData> getItems(){return items;}

	public RCTemplateDetailListRsp(WdmRequest request) {
	}
}
