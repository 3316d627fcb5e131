package com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter.NDFfilter.filter;

import java.time.Instant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * <How to use Date filter>
 *    1. Filter is either a single date like "1971-01-01T00:00:00.000Z" or a range like
 * "1971-01-01T00:00:00.000Z;1971-01-01T00:00:00.000Z"
 *    2. Zulu-timezone is expected
 *    3. If range has both start and end date then ';' should be used as delimiter
 *    4. To match dates from a start date onwards pass only start date value
 *    
 *     <Note>
 *          Date bounds are compared with whole-second precision; milliseconds and finer
 *    precision are ignored
 *              
  */
public class DateField implements ListField
{

    private static DateField                            INSTANCE = null;
    private static final String                         DATE_DELIMITER = ";";
    public static final Logger                          log      = LoggerFactory.getLogger(DateField.class);

    /**
     * Get instance of specific fieldType filter class
     * 
     * @return instance
     */
    public static DateField getInstance()
    {
        // Lazy creation without synchronization; concurrent first calls may build more than one
        // instance, which is harmless because the class holds no state.
        if (INSTANCE == null)
        {
            INSTANCE = new DateField();
        }
        return INSTANCE;
    }

    @Override
    public boolean evaluate(ListFieldInfo fieldInfo) 
    {
        log.debug("Date field evaluation starts");
        
        if (fieldInfo.getColumnValue() == null || fieldInfo.getExpected() == null)
        {
            return false;
        }
        
        String actual = fieldInfo.getColumnValue();
        String expected = fieldInfo.getExpected();
        boolean isMatch = false;
        // The column value is taken as epoch milliseconds; a non-numeric value throws
        // NumberFormatException out of the filter.
        long actualMillis = Long.parseLong(actual);
        String startDate = "";
        String endDate = "";

        // "A;B" gives two parts; ";B" gives an empty start, so only the end bound applies; "A;"
        // splits to one part, so only the start bound applies.
        String[] dates = expected.split(DATE_DELIMITER);
        if (dates.length == 2) 
        {
            startDate = dates[0];
            endDate = dates[1];
        } 
        else 
        {
            startDate = dates[0];
        }

        if (!startDate.isEmpty() && !endDate.isEmpty())
        {
            long startDateMillis = Instant.parse(startDate).toEpochMilli();
            long endDateMillis = Instant.parse(endDate).toEpochMilli();
            // Truncates to whole seconds, e.g. 1500 ms becomes 1000 ms; the column value itself is
            // not truncated.
            startDateMillis = ((startDateMillis / 1000) * 1000);
            endDateMillis = ((endDateMillis / 1000) * 1000);
            // Both bounds are inclusive.
            isMatch = compareTo(actualMillis, startDateMillis) >= 0 &&
                    compareTo(actualMillis, endDateMillis) <= 0;
        } 
        else if (!startDate.isEmpty()) {
            long startDateMillis = Instant.parse(startDate).toEpochMilli();
            startDateMillis = ((startDateMillis / 1000) * 1000);
            isMatch = compareTo(actualMillis, startDateMillis) >= 0;
        } 
        else if (!endDate.isEmpty())
        {
            // Reached only when the start is empty and the end is set.
            long endDateMillis = Instant.parse(endDate).toEpochMilli();
            endDateMillis = ((endDateMillis / 1000) * 1000);
            isMatch = compareTo(actualMillis, endDateMillis) <= 0;
        }
        else
        {
            // With neither bound set the dates are not restricted.
            isMatch = true;
        }
        log.debug("Date field evaluation ends");
        return isMatch;
    }

    /**
     *  whether time in milliseconds 1 is less than, greater than, or equal to
     * time in milliseconds2
     * 
     * @param milliSecs1
     * @param milliSecs2
     * @return int
     */
    public int compareTo(long milliSecs1, long milliSecs2) 
    {
         return milliSecs1 < milliSecs2 ? -1 : (milliSecs1 == milliSecs2 ? 0 : 1);
    }
}
