/*
 * One page of port data for the client: the items with their status, plus the chunk size, page
 * number and total record count.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.belvevan.oms1350.wdm.common.model.PortData;
import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class OtnPortDataResponse {

	/**
	 * None of the paging values is checked here, neither that the items fit the chunk size nor
	 * that the page lies within totalRecords, so callers must keep them consistent.
	 */
	private int chunkSize;
	private int currentPage;
	private List<PortData> items;
	private String status;
	private long totalRecords;

	public void setChunkSize(int chunkSize) {
		this.chunkSize = chunkSize;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setItems(List<PortData> items) {
		this.items = items;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTotalRecords(long totalRecords) {
		this.totalRecords = totalRecords;
	}
}
