/*
 * Selects the shared QueryField instance that renders a column type as text, enum or date.
 */
package com.nokia.nfmt.wdm.omsspan.filter;

public class QueryFieldFactory {

	public static QueryField getQueryField(String colType) {
		QueryField queryField = null;
		// Unknown types leave null, which addSqlCondition treats as an empty condition.
		switch(colType) {
		
			case QueryFilter.TYPE_STRING :
				queryField = TextField.getInstance();
				break;
			case QueryFilter.TYPE_ENUM_NUM :
			case QueryFilter.TYPE_ENUM_TEXT :
				queryField = EnumField.getInstance();
				break;
			case QueryFilter.TYPE_DATE :
			case QueryFilter.TYPE_DATE_TIME :
			case QueryFilter.TYPE_TIMESTAMP :
				queryField = DateField.getInstance();
				break;
			default :
				break;
		}
		
		
		return queryField;
	}
	
}
