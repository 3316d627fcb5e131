package com.nokia.nfmt.linkutil;

import java.util.List;

public class LinkUtilizationReport {

	public LinkUtilizationReport(int arg0, String arg1, int arg2, List<TableDataReport> arg3) {
	}
}
