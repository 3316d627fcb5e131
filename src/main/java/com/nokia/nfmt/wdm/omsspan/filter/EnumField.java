/*
 * Builds a 'column IN (...)' condition from a comma-separated value list via QueryFilter.formList,
 * quoting values only for the text enum type; returns empty when name, value or type is null.
 */
package com.nokia.nfmt.wdm.omsspan.filter;

public class EnumField implements QueryField{
	
	private static EnumField INSTANCE = null;
	
	public static EnumField getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new EnumField();
		}
		return INSTANCE;
	}

	@Override
	public String formSqlCondition(final QueryFieldInfo fieldInfo) {
		
		if((fieldInfo.getColumnName() == null)
				|| (fieldInfo.getColumnValue() == null)
				|| (fieldInfo.getColumnType() == null)) {
			return "";
		}
		
		String sqlCondition = "";		
		
		sqlCondition = fieldInfo.getColumnName();
		
		sqlCondition += QueryFilter.formList(fieldInfo.getColumnValue(),fieldInfo.getColumnType());
		
		return sqlCondition;
	}

}
