/*
 * Response body that pairs a ConnectionsResponseHeader with a list of CapacityObject entries, both
 * set through setters and serialized from the fields.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.nptAdapter.data;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.belvevan.oms1350.wdm.common.model.npt.CapacityObject;
import com.belvevan.oms1350.wdm.common.model.npt.ConnectionsResponseHeader;
import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class NptLinkConnectionCapacityResponse {

	private List<CapacityObject> capacityObjectList;
	private ConnectionsResponseHeader header;

	public void setCapacityObjectList(List<CapacityObject> capacityObjectList) {
		this.capacityObjectList = capacityObjectList;
	}

	public void setHeader(ConnectionsResponseHeader header) {
		this.header = header;
	}
}
