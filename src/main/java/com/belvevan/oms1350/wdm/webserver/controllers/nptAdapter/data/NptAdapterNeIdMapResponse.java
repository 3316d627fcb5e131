/*
 * Response body that pairs a ConnectionsResponseHeader with a list of NPTNeIdMapperEnh entries,
 * both set through setters and written to JSON from the fields.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.nptAdapter.data;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.belvevan.oms1350.wdm.common.model.npt.ConnectionsResponseHeader;
import com.belvevan.oms1350.wdm.common.model.npt.NPTNeIdMapperEnh;
import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class NptAdapterNeIdMapResponse {

	private ConnectionsResponseHeader header;
	private List<NPTNeIdMapperEnh> neIdList;

	public void setHeader(ConnectionsResponseHeader header) {
		this.header = header;
	}

	public void setNeIdList(List<NPTNeIdMapperEnh> neIdList) {
		this.neIdList = neIdList;
	}
}
