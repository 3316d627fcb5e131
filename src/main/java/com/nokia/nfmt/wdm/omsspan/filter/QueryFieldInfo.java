package com.nokia.nfmt.wdm.omsspan.filter;

/**
 * One column condition of a span query: the column, the filter value as typed by the user, the
 * column's type (one of the QueryFilter TYPE_ constants) and, for dates, the database date format.
 */
public class QueryFieldInfo {
	private final String columnName;
	private final String columnValue;
	private final String columnType;
	private String dateFormat;

	public QueryFieldInfo(String columnName, String columnValue, String columnType) {
		this.columnName = columnName;
		this.columnValue = columnValue;
		this.columnType = columnType;
	}

	/**
	 * For date columns. The three-argument constructor leaves dateFormat null.
	 */
	public QueryFieldInfo(String columnName, String columnValue, String columnType, String dateFormat) {
		this(columnName, columnValue, columnType);
		this.dateFormat = dateFormat;
	}

	public String getColumnName() {
		return columnName;
	}

	public String getColumnType() {
		return columnType;
	}

	public String getColumnValue() {
		return columnValue;
	}

	public String getDateFormat() {
		return dateFormat;
	}
}
