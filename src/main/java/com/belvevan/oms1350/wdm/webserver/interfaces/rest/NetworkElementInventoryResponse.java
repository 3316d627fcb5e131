/*
 * Adds paging data to the item list inherited from BaseInventoryResponse: chunk size, current page
 * and total record count, plus a status string, all written to JSON from the fields.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
/**
 * Paged inventory of network elements and their profiles for the REST clients.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class NetworkElementInventoryResponse extends BaseInventoryResponse {

	private static final long serialVersionUID = 1L;

	private int chunkSize;
	private int currentPage;
	/**
	 * totalRecords is a long, so counts beyond the int range of the page values still fit.
	 */
	private long totalRecords;
	/**
	 * status has only a setter, while the three paging fields can also be read back.
	 */
	private String status;

	public int getChunkSize() {
		return chunkSize;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public long getTotalRecords() {
		return totalRecords;
	}

	public void setChunkSize(int chunkSize) {
		this.chunkSize = chunkSize;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTotalRecords(long totalRecords) {
		this.totalRecords = totalRecords;
	}
}
