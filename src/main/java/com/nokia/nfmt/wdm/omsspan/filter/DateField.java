/*
 * Turns one date filter value into an SQL range condition on its column. formSqlCondition splits
 * the value into a start and an optional end bound, and getFormattedDate renders each bound
 * according to the column type. getDateCondition then picks BETWEEN, >= or <= depending on which
 * bounds are non-empty. Bounds are read as ISO-8601 instants and written either as UTC
 * TO_DATE/TO_TIMESTAMP literals or as epoch milliseconds.
 */
package com.nokia.nfmt.wdm.omsspan.filter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;
import java.util.TimeZone;

public class DateField implements QueryField {

    /**
     * Created lazily by getInstance; the class keeps no other state, so one instance serves every
     * caller.
     */
    private static DateField INSTANCE = null;

    public final static String TIMESTAMP_LITERAL = " TO_TIMESTAMP ('%s','%s') ";
    public final static String DATE_LITERAL = " TO_DATE ('%s','%s') ";
    public final static String IN_RANGE = " BETWEEN %s AND %s ";
    public final static String GREATER_THAN_EQUAL = " >= %s ";
    public final static String LESS_THAN_EQUAL = " <= %s ";

    public static DateField getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DateField();
        }
        return INSTANCE;
    }

    @Override
    public String formSqlCondition(QueryFieldInfo fieldInfo) {

        if ((fieldInfo.getColumnName() == null) || (fieldInfo.getColumnValue() == null)
                || (fieldInfo.getColumnType() == null)) {
            return "";
        }

        String sqlCondition = fieldInfo.getColumnName();

        String startDate = "";
        String endDate = "";
        // A value with no separator gives one element, the start only. 'A;' loses its trailing
        // empty part and also acts as start only. ';B' gives an empty start and end B, which
        // produces a '<= B' condition.
        final String[] dates = fieldInfo.getColumnValue().split(QueryFilter.DATE_SEPARATOR);

        // Translates the database-style pattern into a SimpleDateFormat pattern, e.g. 'MM/DD/YYYY
        // HH:MI:SS' becomes 'MM/dd/yyyy HH:mm:ss'; YYYY is replaced before YY so four-digit years
        // stay whole.
        final String epochDateFormat = fieldInfo.getDateFormat() != null
                ? fieldInfo.getDateFormat().replace("YYYY", "yyyy").replace("YY", "yy").replace("DD", "dd")
                        .replace("HH24", "HH").replace("HH12", "hh").replace("MI", "mm").replace("SS", "ss")
                : "";

        final DateFormat simpleDateFormat = new SimpleDateFormat(epochDateFormat);
        // Formatting in UTC matches the zone of the parsed instants.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        if (dates.length == 2) {
            startDate = dates[0];
            endDate = dates[1];
        } else {
            startDate = dates[0];
        }

        startDate = getFormattedDate(startDate, simpleDateFormat, fieldInfo);
        endDate = getFormattedDate(endDate, simpleDateFormat, fieldInfo);

        sqlCondition += getDateCondition(startDate, endDate);

        return sqlCondition;
    }

    /**
     * @param startDate
     * @param endDate
     * @return
     */
    private String getDateCondition(String startDate, String endDate) {

        String sqlCondition = "";

        // Both bounds give BETWEEN and only a start gives >=; every other case falls to <= with
        // the end bound.
        if ((!startDate.isEmpty()) && (!endDate.isEmpty())) {
            sqlCondition += IN_RANGE.formatted(startDate, endDate);
        } else if (!startDate.isEmpty()) {
            sqlCondition += GREATER_THAN_EQUAL.formatted(startDate);
        } else {
            sqlCondition += LESS_THAN_EQUAL.formatted(endDate);
        }

        return sqlCondition;
    }

    private String getFormattedDate(final String date, final DateFormat dateFormat, final QueryFieldInfo fieldInfo) {
        if (date.isEmpty()) {
            return "";
        }
        String formattedDate = "";

        switch (fieldInfo.getColumnType()) {
            case QueryFilter.TYPE_DATE:
                // The literal pairs the UTC-formatted value with the original pattern, so the
                // database reads it with the same layout Java wrote.
                formattedDate = DATE_LITERAL.formatted(getUTCDate(date, dateFormat), fieldInfo.getDateFormat());
                break;
            case QueryFilter.TYPE_DATE_TIME:
                formattedDate = TIMESTAMP_LITERAL.formatted(getUTCDate(date, dateFormat), fieldInfo.getDateFormat());
                break;
            case QueryFilter.TYPE_TIMESTAMP:
                // Epoch milliseconds truncated to whole seconds, e.g. 1234567 becomes 1234000; no
                // pattern is used for this type.
                formattedDate = String.valueOf((convertToEpoch(date) / 1000) * 1000);
                break;
            default:
                break;
        }

        return formattedDate;
    }

    private String getUTCDate(final String date, final DateFormat format) {

        final long millis = convertToEpoch(date);
        return format.format(new Date(millis));
    }

    private long convertToEpoch(final String date) {
        // Instant.parse expects ISO-8601 instant text and throws DateTimeParseException on
        // anything else.
        return Instant.parse(date).toEpochMilli();

    }

}
