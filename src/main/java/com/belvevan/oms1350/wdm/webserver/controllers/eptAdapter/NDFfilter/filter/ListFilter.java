package com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter.NDFfilter.filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/* <How to build User Expected filter JSON ?>
 *    Example :  { "<column_name>": "<filter_parameters>", "sort" : "<column_name>" , "OR" : "<column_name>|<column_name>" }
 * 
 *     1.Use 'sort' as a column name to sort the entity list
 *    
 *     2.Multiple column values should be separated by ','.
 *              ie : { "sort" : "<column_name1>, <column_name2>" }
 *     
 *     3.To arrange the records in descending order, '-' should be used as prefix for column name
 *              ie : { "sort" : "-<column_name1>" }
 *    
 *     4.To perform logical OR among column, '|' should be used
 *              ie : { "OR"   : "<column_name1>|<column_name2>" }
 *    
 *     5.Columns not listed under "OR" are combined with logical AND
 *              ie : { "<column_name1>" : "<filter_param1>", "<column_name2>" : "<filter_param2>" }
 *    
 *     <Note>
 *           a.Filter parameter values should be encoded prior to preparing filter JSON
 *           b.if sorting or logical OR conditions given, then it should not be considered as a column
 */

public abstract class ListFilter<T> 
{
    public static final String SORT_COLUMN = "sort";
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_DATE = "date";
    public static final String TYPE_NUMBER = "number";
    public static final String TYPE_ENUM = "enum";
    public static final String VALUE_SEPARATOR = ",";
    public static final String DESCENDING_ORDER = "-";
    public static final String OR = "|";

    protected final List<T>                     responseList;
    public static final Logger                  log = LoggerFactory.getLogger(ListFilter.class);

    protected ListFilter(List<T> input) 
    {
        this.responseList = input;
    }

    /**
     * Get ListFieldInfo with the actual data for the specific filter
     *  (need to implement this respective to entity)
     * 
     * @param key
     * @param object
     * @return ListFieldInfo
     */
    public abstract ListFieldInfo getListColumnValue(String key, T object);

    /**
     * Get sort comparator respective to entity (need to implement)
     * 
     * @param sort
     *            -to arrange in descending order, sort by parameter should
     *            contain "-" as prefix
     *            eg: '-column_name' : to arrange in descending order
     *            'column_name' : to arrange in ascending order
     * @return List<Comparator<T>>
     */
    public abstract List<Comparator<T>> getSortingComparators(String sort);


    /**
     * Evaluate the filter parameters for both the actual and user expected values
     * 
     * @param columnName
     * @param columnValue
     * @param data
     * @return boolean (based on the evaluated comparison result)
     */
    private final boolean evaluate(String columnName, String columnValue, T data) 
    {
        ListFieldInfo listFieldInfo = getListColumnValue(columnName, data);
        // A column the entity does not map is ignored, so it never excludes a record.
        if (listFieldInfo == null) 
        {
            return true;
        }
        
        // Mutates the info object returned for this record before handing it to the matcher.
        listFieldInfo.setExpected(columnValue);
        ListField field = FieldFactory.getFieldType(listFieldInfo.getColumnType());
        // A null actual value or an unsupported column type counts as no match.
        return (listFieldInfo.getColumnValue() != null && field != null) ?
                   field.evaluate(listFieldInfo) : false;
    }

    /**
     * Apply the filter parameters for the respective columns
     * 
     * @param filters 
     * @return List<T>  (expected filter records)
     * @throws Exception
     */
    public final List<T> filterList(Map<String, String> filters) throws Exception 
    {
        // Each record first needs at least one "OR" column to match, then every other column
        // except "OR" must match.
        return responseList.stream().filter(data -> 
        {
            boolean orColumnMatch = true;
            Set<String> visitedColumns = new HashSet<String>();
            String orColumn = filters.get("OR");

            if (orColumn != null && !orColumn.isEmpty())
            {     
                // The pipe is escaped because String.split takes a regex.
                String[] orColumns = orColumn.split("\\|");

                Arrays.stream(orColumns).forEach(e -> {
                    // OR columns are recorded before evaluation so they are skipped in the AND
                    // pass.
                    visitedColumns.add(e.trim());
                });

                orColumnMatch = Arrays.stream(orColumns).anyMatch(columnName -> 
                {
                    log.debug("processing column {}", columnName);
                    columnName = columnName.trim();

                    if (filters.containsKey(columnName))
                    {
                        String columnValue = filters.get(columnName).trim();
                        return evaluate(columnName, columnValue, data);
                    }
                    // An OR column named without its own filter entry counts as false; if none has
                    // an entry, the record is dropped.
                    return false;
                });
            }

            if (!orColumnMatch) {
                return false;
            }

            boolean andColumnMatch = true;
            // The "sort" key is not removed here, so it is evaluated as a column and passes only
            // if getListColumnValue returns null for it.
            Map<String, String> unvisitedColumns = filters.entrySet().stream()
                    .filter(e -> !visitedColumns.contains(e.getKey().trim()))
                    .filter(e -> !e.getKey().equals("OR"))
                    .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

            if (!unvisitedColumns.isEmpty()) 
            {
                andColumnMatch = unvisitedColumns.entrySet().stream().allMatch(entry -> 
                {
                    String columnName = entry.getKey().trim();
                    String columnValue = entry.getValue().trim();

                    log.debug("processing column {}", columnName);
                    return evaluate(columnName, columnValue, data);
                });
            }

            return (orColumnMatch && andColumnMatch);
        }).collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     *  Arrange entities list based on the sort parameters
     * 
     * @param list
     * @param filters
     * @return List<T>  (expected list order)
     * @throws Exception
     */
    public final List<T> sortList(List<T> list, Map<String, String> filters) throws Exception 
    {
        if (!filters.containsKey(SORT_COLUMN)) 
        {
            return list;
        }
        String sortColumns = filters.get(SORT_COLUMN);
        log.debug("sorting records by {}", sortColumns);
        List<Comparator<T>> comparators = getSortingComparators(sortColumns);
        // Sorts the given list in place, so it must be mutable; the same list is returned.
        Collections.sort(list, new SortingComparator(comparators));
        return list;
    }

    private class SortingComparator implements Comparator<T> 
    {
        List<Comparator<T>> comparators;

        public SortingComparator(List<Comparator<T>> comparators) 
        {
            this.comparators = comparators;
        }

        /**
         *  Compares two given objects (entity objects)
         *  
         * @param o1
         * @param o2
         * @return int, based on the comparison of two objects
         */
        @Override
        public int compare(T o1, T o2) 
        {
            // Comparators apply in the given order, each later one only breaking ties of the
            // earlier ones; an empty list leaves the order unchanged.
            for (Comparator<T> comparator : comparators) 
            {
                int result;
                if ((result = comparator.compare(o1, o2)) != 0) 
                {
                    return result;
                }
            }
            return 0;
        }
    }
}
