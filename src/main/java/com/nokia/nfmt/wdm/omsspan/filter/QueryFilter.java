/*
 * Turns a map of request filter parameters into the WHERE and ORDER BY fragments of a query.
 * formWhereCondition first joins the columns named under the 'OR' key into one bracketed OR group,
 * then appends every other filter with AND. For each column, addSqlCondition gets a QueryFieldInfo
 * from the subclass's mapColAndVal and a renderer from QueryFieldFactory. formSqlSortingColumn
 * reuses mapColAndVal for the 'sort' key, and formList builds the IN lists that enum fields use.
 */
package com.nokia.nfmt.wdm.omsspan.filter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class QueryFilter {

    
    public final static String TYPE_DATE = "date";
    public final static String TYPE_ENUM_NUM = "enum_num";
    public final static String TYPE_ENUM_TEXT = "enum_text";
    public final static String TYPE_STRING = "string";
    public final static String TYPE_DATE_TIME = "date_time";
    public final static String TYPE_TIMESTAMP = "timestamp";
    /**
     * Key of the sort parameter; it is left out of the WHERE clause and read by
     * formSqlSortingColumn.
     */
    protected final static String SORT_COLUMN = "sort";
    protected final static String BAND = "band";
    protected final static String DESC = " DESC ";
    protected final static String DESCENDING_ORDER = "-";
    protected final static String VALUE_SEPARATOR = ",";
    protected final static String DATE_SEPARATOR = ";";
    public final static String OR = "|";
    public final static Logger log = LoggerFactory.getLogger(QueryFilter.class);



    /**
     * 
     * @param filters
     * provides a map of Column name and Column value pairs in query string format.
     * 
     * @return 
     * the filter portion of complete query string after processing
     */
    public String formWhereCondition (final Map<String,String> filters) {

        final StringBuilder whereCondition = new StringBuilder();
         // Records the trimmed names already handled in the OR group so the AND pass does not add
         // them again.
         final Set<String> visitedColumns = new HashSet<String>();

        final String orColumn = filters.get("OR");

        // process OR columns first
        if ((orColumn != null) && (!orColumn.isEmpty())) {
           

            // The list is split on the pipe character. Each listed name must also be a key in
            // filters, otherwise get returns null and trim throws NullPointerException.
            final String[] orColumns = orColumn.split("\\|");                                                    

            Arrays.stream(orColumns).forEach(columnName -> {

                log.debug("processing column : {}", columnName);

                columnName = columnName.trim();
                visitedColumns.add(columnName);

                final String columnValue = filters.get(columnName).trim();


                addSqlCondition(columnName, columnValue, " OR ", whereCondition);        

            });

            if (!whereCondition.isEmpty()) {
                // Brackets keep the OR group together once AND conditions follow, e.g. '(A OR B)
                // AND C'; a single listed column is bracketed too.
                whereCondition.insert(0, "(").append(")");
            }

            
        } 

        // process non OR columns next
        final Map<String, String> unvisitedColumns = filters.entrySet().stream()
                                                              .filter(e -> !visitedColumns.contains(e.getKey().trim()))
                                                              .filter(e -> !e.getKey().equals("OR"))
                                                              .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

        // The AND pass covers every key except the 'OR' key and names already used. The collected
        // map's iteration order is unspecified, so the order of AND terms can vary.
        if (!unvisitedColumns.isEmpty()) {

            unvisitedColumns.entrySet().stream().forEach(entry -> {

                final String columnName = entry.getKey().trim();            
                final String columnValue = entry.getValue().trim();

                log.debug("processing column : {}", columnName);

                addSqlCondition(columnName, columnValue, " AND ", whereCondition);

            });

        }

        return whereCondition.toString();

    }

    public abstract QueryFieldInfo mapColAndVal(String key, String val);

    private void addSqlCondition(final String columnName, final String columnValue, String operand,
            final StringBuilder whereCondition) {

        final QueryFieldInfo fieldInfo = mapColAndVal(columnName, columnValue);
        // Unknown keys and the sort key add nothing here.
        if ((fieldInfo == null) || columnName.equals(SORT_COLUMN)) {
            return;
        }
        final QueryField field = QueryFieldFactory.getQueryField(fieldInfo.getColumnType());
        final String sqlCondition = field != null ? field.formSqlCondition(fieldInfo) : "";

        log.debug("adding condition.. {}", sqlCondition);

        if (!sqlCondition.isEmpty()) {

            // The operand is written only between conditions, so the first condition stands alone;
            // after an OR group, the AND operand follows its closing bracket.
            if (!whereCondition.isEmpty()) {
                whereCondition.append(operand);
                whereCondition.append(sqlCondition);
            } else {
                whereCondition.append(sqlCondition);
            }

        }
    }



    /**
     * 
     * @param filters
     * provides a map of Column name and Column value pairs in query string format.
     * 
     * @return 
     * the sort portion of complete query string after processing
     */
    public String formSqlSortingColumn(final Map<String, String> filters) {               


        if (!filters.containsKey(SORT_COLUMN)) {
            return "";
        }

        String sortColumns = filters.get(SORT_COLUMN);             

        final QueryFieldInfo fieldInfo = mapColAndVal(SORT_COLUMN, sortColumns);

        final StringBuilder sqlSortingStr = new StringBuilder();
        
        if (fieldInfo != null) {
        	sortColumns = fieldInfo.getColumnValue(); 
        
	        // Tokens such as '-OS.SPANNAME,FN.NAME' become '-OS.SPANNAME DESC ,FN.NAME', and the
	        // final replaceAll strips every '-' to give 'OS.SPANNAME DESC ,FN.NAME'. Empty tokens
	        // from unknown sort names are skipped by the tokenizer.
	        final StringTokenizer stringTokenizer = new StringTokenizer(sortColumns, VALUE_SEPARATOR);
	        while (stringTokenizer.hasMoreElements()) {
	            final String column = (String)stringTokenizer.nextElement();
	            sqlSortingStr.append(column);
	            if (column.contains(DESCENDING_ORDER)) {
	                sqlSortingStr.append(DESC);
	            }
	
	            if (stringTokenizer.hasMoreElements()) {
	                sqlSortingStr.append(VALUE_SEPARATOR);
	            }
	        }
        }

        return (sqlSortingStr.toString().replaceAll(DESCENDING_ORDER, ""));        
    }


    public static String formList(final String colValue, final String type) {

        final StringBuilder list = new StringBuilder();

        // Only the text enum type, compared case-insensitively, gets single quotes; numeric enum
        // values go in as given, e.g. '1,4' gives ' IN (1,4)'.
        final String quoteStr = type.equalsIgnoreCase(TYPE_ENUM_TEXT) ? "'" : "";

        list.append(" IN ");

        final  String columnValues = quoteEachValueInCommaSeparatedList(colValue, quoteStr);
        
        list.append( columnValues);

        return list.toString();

    }         

    private static String quoteEachValueInCommaSeparatedList(final String val, final String quote) {
        final StringTokenizer stringTokenizer = new StringTokenizer(val, ",");
        final StringBuilder res = new StringBuilder();
        res.append("(");

        while (stringTokenizer.hasMoreElements()) {
            final String value = (String)stringTokenizer.nextElement();
            // Inside quoted values each single quote is doubled, e.g. b'c becomes 'b''c'; unquoted
            // values are copied unchanged.
            final String literal = quote.isEmpty() ? value : value.replace("'", "''");
            res.append(quote).append(literal).append(quote);
            if (stringTokenizer.hasMoreElements()) {
                res.append(",");
            }
        }
        res.append(")");
        return res.toString();
    }



}
