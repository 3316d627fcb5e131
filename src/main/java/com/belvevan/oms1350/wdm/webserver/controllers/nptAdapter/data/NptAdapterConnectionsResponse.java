/*
 * Response body with a list of connections file names and a ConnectionsResponseHeader, which
 * differs from the ResponseHeader that most sibling responses carry.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.nptAdapter.data;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.belvevan.oms1350.wdm.common.model.npt.ConnectionsResponseHeader;
import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class NptAdapterConnectionsResponse {

	private List<String> connectionsFiles;
	private ConnectionsResponseHeader header;

	public void setConnectionsFiles(List<String> connectionsFiles) {
		this.connectionsFiles = connectionsFiles;
	}

	public void setHeader(ConnectionsResponseHeader header) {
		this.header = header;
	}
}
