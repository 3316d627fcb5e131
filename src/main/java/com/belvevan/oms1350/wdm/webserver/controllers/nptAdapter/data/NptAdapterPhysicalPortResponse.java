/*
 * Response body with a list of physical ports file names and a ResponseHeader, both set through
 * setters and serialized from the fields.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.nptAdapter.data;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.belvevan.oms1350.wdm.common.model.npt.ResponseHeader;
import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class NptAdapterPhysicalPortResponse {

	private ResponseHeader header;
	private List<String> physicalPortsFiles;

	public void setHeader(ResponseHeader header) {
		this.header = header;
	}

	public void setPhysicalPortsFiles(List<String> physicalPortsFiles) {
		this.physicalPortsFiles = physicalPortsFiles;
	}
}
