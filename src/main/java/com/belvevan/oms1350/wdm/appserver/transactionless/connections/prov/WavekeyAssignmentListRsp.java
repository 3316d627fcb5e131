/*
 * Carries a list of WavekeyAssignmentData items back as a response, filled after construction
 * through setItems.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov;

import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.model.WavekeyAssignmentData;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * Jackson ignores JSON properties that match no member here instead of throwing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)

public class WavekeyAssignmentListRsp extends Response implements WdmResponse, Serializable {
	
	protected static final long serialVersionUID = 2014013431L;

	/**
	 * getItems returns null rather than an empty list until setItems stores a list, which is kept
	 * by reference.
	 */
	List<WavekeyAssignmentData> items = null;
	public void setItems(List<WavekeyAssignmentData> l) {items=l;}
	public List<WavekeyAssignmentData> getItems(){return items;}

	public WavekeyAssignmentListRsp(WdmRequest request) {
	}
}
