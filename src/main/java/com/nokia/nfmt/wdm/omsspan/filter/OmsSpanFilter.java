/*
 * Maps the span list's filter and sort keys onto query column aliases and value types for
 * QueryFilter. Text keys become TYPE_STRING fields rendered as patterns. Alarm and operational
 * states are translated from display names into numeric codes and passed on as TYPE_ENUM_NUM
 * lists. The sort key is rewritten column by column, keeping a leading '-' that
 * formSqlSortingColumn later turns into DESC.
 */
package com.nokia.nfmt.wdm.omsspan.filter;

import java.util.Arrays;
import java.util.stream.Collectors;

public class OmsSpanFilter extends QueryFilter {

	@Override
	public QueryFieldInfo mapColAndVal(String key, String val) {
		// Stays null for unrecognised keys, and addSqlCondition skips those, so unknown filter
		// parameters add nothing.
		QueryFieldInfo fieldInfo = null;
		

		switch(key) {
			case "guiLabel" :
				fieldInfo = getSpanName(val);
				break;
			case "alarmState" :
				fieldInfo = getAlarmState(val);
				break;
			case "operationalState" :
				fieldInfo = getOpState(val);
				break;
			case "a1NodeName" :
				fieldInfo = getA1NodeName(val);
				break;
			case "a1PortName" :
				fieldInfo = getA1PortName(val);
				break;
			case "a2PortName" :
				fieldInfo = getA2PortName(val);
				break;
			case "z1NodeName" :
				fieldInfo = getZ1NodeName(val);
				break;
			case "z1PortName" :
				fieldInfo = getZ1PortName(val);
				break;
			case "z2PortName" :
				fieldInfo = getZ2PortName(val);
				break;
			// Sort is mapped here so formSqlSortingColumn can reuse it; addSqlCondition keeps it
			// out of the WHERE clause.
			case SORT_COLUMN :
				fieldInfo = getSortingColumn(key, val);
				break;
			case BAND :
				fieldInfo = getBand(val);
				break;
			default :
				break;
		}

			return fieldInfo;
	
	}
	
	public QueryFieldInfo getSpanName(final String val) {
		final String colName = "OS.SPANNAME";
		return new QueryFieldInfo(colName, val,TYPE_STRING);
	}
	
	public QueryFieldInfo getBand(final String val) {
		final String colName = "OS.BAND";
		return new QueryFieldInfo(colName, val , TYPE_STRING);
	}
	
	public QueryFieldInfo getOpState(final String val) {
			
			final String colName = "OS.operationalState";
			// Each comma-separated name maps to its code, e.g. 'Up,Degraded' becomes '0,2'. An
			// unknown name becomes an empty entry that the tokenizer in formList drops, so 'Up,X'
			// ends as IN (0).
			final String colValues = Arrays.stream(val.split(VALUE_SEPARATOR)).map(ele->{
				String mappedVal = "";
				switch(ele) {
					// Both the constant-style names and the short display words are accepted for
					// each state.
					case "OperationalState_enabled"      : 
					case "Up"      :
						{
							mappedVal = "0";
							break;
						}					
					case "OperationalState_disabled"     : 						
					case "Down"    :
						{
							mappedVal = "1";
							break;
						}
					case "OperationalState_notMeaningful" : 
					case "Degraded"        :
						{
							mappedVal = "2";
							break;
						}
				}				
				return mappedVal;
			}).collect(Collectors.joining(VALUE_SEPARATOR));	
			return new QueryFieldInfo(colName, colValues, QueryFilter.TYPE_ENUM_NUM);			
	}
	
	public QueryFieldInfo getAlarmState(final String val) {
		
		final String colName = "OS.ALARMSTATE";
		// Unlike getOpState, unmatched names fall to the default code 9 instead of vanishing, e.g.
		// 'Critical,Foo' becomes '1,9'.
		final String colValues = Arrays.stream(val.split(VALUE_SEPARATOR)).map(ele->{
			String mappedVal = "";
			switch(ele) {
			
			case "Critical"      : 
				{
					mappedVal = "1";
					break;
				}
			case "Major"     : 
				{
					mappedVal = "2";
					break;
				}
			case "Minor" :  
				{
					mappedVal = "3";
					break;
				}
			case "Warning"        :
				{
					mappedVal = "4";
					break;
				}
			case "Indeterminate" : 
				{
					mappedVal = "8";
					break;
				}
			default:	
				{
					mappedVal = "9";
					break;	
				}
				
				
		}				
			return mappedVal;
		}).collect(Collectors.joining(VALUE_SEPARATOR));		
		return new QueryFieldInfo(colName, colValues, QueryFilter.TYPE_ENUM_NUM);			
	}

	
	public QueryFieldInfo getA1NodeName(final String val) {
		final String colName = "FN.NAME";
		return new QueryFieldInfo(colName, val, QueryFilter.TYPE_STRING);
	}

	public QueryFieldInfo getA1PortName(final String val) {
		final String colName = "FP1.TPNATIVENAME";
		return new QueryFieldInfo(colName, val, QueryFilter.TYPE_STRING);
	}

	public QueryFieldInfo getA2PortName(final String val) {
		final String colName = "FP2.TPNATIVENAME";
		return new QueryFieldInfo(colName, val, QueryFilter.TYPE_STRING);		
	}
	

	public QueryFieldInfo getZ1NodeName(final String val) {		
		final String colName = "TN.NAME";
		return new QueryFieldInfo(colName, val, QueryFilter.TYPE_STRING);
	}

	public QueryFieldInfo getZ1PortName(final String val) {
		final String colName = "TP1.TPNATIVENAME";
		return new QueryFieldInfo(colName, val, QueryFilter.TYPE_STRING);
	}

	public QueryFieldInfo getZ2PortName(final String val) {
		final String colName = "TP2.TPNATIVENAME";
		return new QueryFieldInfo(colName, val, QueryFilter.TYPE_STRING);		
	}
	
	
	public QueryFieldInfo getCreationDate(final String val) {		
		// The stored column is wrapped in TO_TIMESTAMP with its own mask so it compares as a
		// timestamp. The separate pattern in the field info is the one DateField uses for the
		// literal.
		final String colName = "TO_TIMESTAMP(OS.CREATIONDATE, 'MM/DD/YYYY HH:MI:SS AM')";
		return new QueryFieldInfo(colName, val, QueryFilter.TYPE_DATE_TIME, "MM/DD/YYYY HH:MI:SS");		
	}
	
	
	public QueryFieldInfo getSortingColumn(final String key, final String val) {		
		
		
		final String colValues = Arrays.stream(val.split(VALUE_SEPARATOR)).map(ele->{
			// The descending marker is removed for matching but kept as a prefix on the mapped
			// column, e.g. '-guiLabel' becomes '-OS.SPANNAME'; unknown names become empty entries.
			final String fieldName = ele.replace(DESCENDING_ORDER, "").trim();
			final String order = ele.contains(DESCENDING_ORDER) ? DESCENDING_ORDER : "";
			String mappedVal = "";
			switch(fieldName) {
				case "guiLabel" :
					mappedVal = order + "OS.SPANNAME";
					break;
				case "operationalState" :
					mappedVal = order + "OS.operationalState";
					break;
				case "alarmState" :
					mappedVal = order + "OS.ALARMSTATE";
					break;
				case "a1NodeName" :
					mappedVal = order + "FN.NAME";
					break;
				case "a1PortName" :
					mappedVal = order + "FP1.TPNATIVENAME";
					break;
				case "a2PortName" :
					mappedVal = order + "FP2.TPNATIVENAME";
					break;
				case "z1NodeName" :
					mappedVal = order + "TN.NAME";
					break;
				case "z1PortName" :
					mappedVal = order + "TP1.TPNATIVENAME";
					break;
				case "z2PortName" :
					mappedVal = order + "TP2.TPNATIVENAME";
					break;
				default :
					break;
			}
			
			return mappedVal;
			}).collect(Collectors.joining(VALUE_SEPARATOR));		
			// The column name slot keeps the key itself; only the value carries the mapped sort
			// list.
			return new QueryFieldInfo(key, colValues, QueryFilter.TYPE_STRING);		
	}
	
	
}
