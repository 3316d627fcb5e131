package com.nokia.nfmt.linkutil;

import java.util.List;

/**
 * Link utilization of one category for the dashboard: how many links were counted, how many fall in the category, and the rows by profile.
 */
public class LinkUtilizationReport {
	private int totalCount;
	private String category;
	private int count;
	private List<TableDataReport> tableData;

	/**
	 * Nothing checks that count is within totalCount or that tableData is non-null; the list is
	 * stored as given.
	 */
	public LinkUtilizationReport(int totalCount, String category, int count, List<TableDataReport> tableData) {
		this.totalCount = totalCount;
		this.category = category;
		this.count = count;
		this.tableData = tableData;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public String getCategory() {
		return category;
	}

	public int getCount() {
		return count;
	}

	public List<TableDataReport> getTableData() {
		return tableData;
	}
}
