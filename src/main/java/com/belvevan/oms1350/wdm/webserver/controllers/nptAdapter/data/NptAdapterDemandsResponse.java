/*
 * Response body with a list of demands file names and a ResponseHeader, both set through setters
 * and serialized from the fields.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.nptAdapter.data;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.belvevan.oms1350.wdm.common.model.npt.ResponseHeader;
import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class NptAdapterDemandsResponse {

	private List<String> demandsFiles;
	private ResponseHeader header;

	public void setDemandsFiles(List<String> demandsFiles) {
		this.demandsFiles = demandsFiles;
	}

	public void setHeader(ResponseHeader header) {
		this.header = header;
	}
}
