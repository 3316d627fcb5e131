/*
 * Wraps SQL text in Oracle paging clauses built by plain string formatting.
 */
package com.belvevan.oms1350.wdm.appserver.dao.util;

public final class PagingWrapper {

	/**
	 * Keeps 1-based rows with startNum <= rn < startNum+chunkSize; startNum 11 and chunkSize 10
	 * give rows 11 to 20.
	 */
	public static String wrap(String query, int startNum, int chunkSize) {
		/*
		 * This template works for Oracle
		 */
		String result = "%s \n %s \n %s %d %s %d \n".formatted(
				"select chunkwrapper.* from ( select /*+ FIRST_ROWS(n) */ chunkinner.*, rownum rn from (",
				query, ") chunkinner where rownum < ", startNum + chunkSize,
				") chunkwrapper where  rn >= ", startNum);

		return result;

	}

	public static String wrapforTP(String query, int start, int end) {
		// end is inclusive and start is the number of rows to skip, so start 0 and end 9 fetch the
		// first ten rows.
		int chunkSize = end - start + 1;
		return String.format("SELECT * FROM ( %s ) ORDER BY tpid DESC "
				+ "OFFSET %d ROWS FETCH NEXT %d ROWS ONLY", query, start,
				chunkSize);

	}

	public static String appendOffsetforTP(String query, int start, int end) {
		int chunkSize = end - start + 1;

		return String.format("%s " + "OFFSET %d ROWS FETCH NEXT %d ROWS ONLY",
				query, start, chunkSize);
	}
}
