package com.belvevan.oms1350.wdm.appserver.utils.db;

import com.belvevan.oms1350.wdm.common.util.LogHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Chop key lists (string or numeric valued) to sub lists for using sql IN expressions
 */
public class UsefulUtil {

    /**
     * Maximum length of each chopped string. Can be overridden with setMaxSqlExprNum().
     */
    public static int maxSqlExprNum = 1000;

    /**
     * Read unsynchronized on every chop, so a change through setMaxSqlExprNum affects all later
     * calls in every thread.
     */
    public static int getMaxSqlExprNum() {
        return maxSqlExprNum;
    }

    /**
     * No range check: a value of zero or less makes every StringSepChopper call emit pieces that
     * break the limit or empty ones.
     */
    public static void setMaxSqlExprNum(int maxSqlExprNum) {
        UsefulUtil.maxSqlExprNum = maxSqlExprNum;
    }

    /**
     * Convert Collection Objects of any type to a string of format <br>
     * "obj1,obj2,..." <br>
     * For most use case, T will be String, Long or Integer. Empty strings are always skipped.
     * 
     * @param <T>
     * @param list of values
     * @param skipZero if set to true, skip 0 value Integer or Long
     * @param sep separator placed between values
     * @return <code>objStr</code> from list elements objects as string
     */
    public static <T> String Stringify(Collection<T> list, boolean skipZero, String sep) {

        StringBuilder sb = new StringBuilder();
        int size = list.size();
        int nprocessed = 0;

        // An empty collection yields "", and StringSepChopper then returns a one-element list
        // holding "".
        if (list.size() == 0) {
            return "";
        }

        // Values other than String, Long and Integer are appended through toString() with no
        // skipping; a null element is appended as "null".
        for (T obj : list) {
            if ((obj instanceof String)) {
                String string = (String) obj;
                if (string.length() == 0) {
                    nprocessed++;
                    continue;
                }
            } else if ((obj instanceof Long)) {
                Long long1 = (Long) obj;
                if ((skipZero && long1 == 0)) {
                    nprocessed++;
                    continue;
                }
            } else if ((obj instanceof Integer)) {
                Integer integer = (Integer) obj;
                if ((skipZero && integer == 0)) {
                    nprocessed++;
                    continue;
                }
            }

            sb.append(obj);
            // The separator is only withheld after the last element, so skipped elements at the
            // tail leave one dangling separator.
            if (++nprocessed != size) {
                sb.append(sep);
            }
        }

        // Remove a trailing separator left when the last elements were skipped
        if (sb.length() > 0 && sb.length() >= sep.length()) {
            // Only one trailing separator is removed; for example "1,2" with "0,0" at the end
            // gives "1,2," and becomes "1,2".
            if (sb.substring(sb.length() - sep.length(), sb.length()).equals(sep)) {
                sb.delete(sb.length() - sep.length(), sb.length());
            }
        }

        return sb.toString();
    }

    /**
     * Chop given string using given separator such that the length of each sub string is less than maxSqlExprNum
     * 
     * @param inStr String as sequence of tokens delimited by sep
     * @param sep separator
     * @return list of chopped strings
     * @see UsefulUtil#StringSepChopper(String, int, String)
     */
    public static List<String> StringSepChopper(String inStr, String sep) {
        Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = LoggerFactory.getLogger("Service");
        }

        lg.trace("chopped by maxSqlExprNum= {}", maxSqlExprNum);
        return StringSepChopper(inStr, maxSqlExprNum, sep);

    }

    /**
     * Chop given string on sep into strings shorter than sepnum, each still delimited by sep
     */
    public static List<String> StringSepChopper(String inStr, int sepnum, String sep) {

        List<String> strList = new ArrayList<String>();

        // Strings already shorter than the limit come back whole, without tokenizing.
        if (inStr.length() < sepnum) {
            strList.add(inStr);
            return strList;
        }
        // StringTokenizer treats each character of sep as a delimiter and drops empty tokens, so
        // ",," collapses and a multi-character sep is not matched as a unit.
        StringTokenizer st = new StringTokenizer(inStr, sep);

        StringBuilder arrStr = new StringBuilder("");
        String tmpStr = "";
        while (st.hasMoreTokens()) {
            tmpStr = st.nextToken();
            // The strict "<" keeps each piece, with its trailing separator, below sepnum; for
            // example, with sepnum 10 and sep ",", "1234,567," (9) fits but adding "8," (11) does
            // not.
            if (arrStr.length() + tmpStr.length() + sep.length() < sepnum) {
                arrStr.append(tmpStr + sep);
                continue;
            }

            // Strip the separator that was appended after the last token kept in the finished
            // piece.
            if (arrStr.toString().endsWith(sep)) {
                arrStr = new StringBuilder(arrStr.substring(0, arrStr.length() - sep.length()));
            }

            // A single token longer than sepnum is still added as its own piece, so the limit is
            // not guaranteed for such tokens.
            strList.add(arrStr.toString());
            arrStr = new StringBuilder(tmpStr + sep);

        }

        // The last piece is flushed only when it is at least one token plus separator long, which
        // always holds after the loop since it ends with tmpStr + sep.
        if (arrStr.length() >= tmpStr.length() + sep.length()) {
            arrStr = new StringBuilder(arrStr.substring(0, arrStr.length() - sep.length()));
            strList.add(arrStr.toString());
        }

        return strList;
    }

    /**
     * Stringify the collection and chop the result by maxSqlExprNum
     * 
     * @param <T>
     * @param list of values
     * @param skipZero if set to true, skip 0 values ( applicable for uInts and uLongs)
     * @param sep separator placed between values
     * @return <code>List<String></code> each entry has content with length less than maxSqlExprNum, delimited by
     *          sep to condense into sql in clause
     */
    public static <T> List<String> StringifiedList(Collection<T> list, boolean skipZero, String sep) {
        Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = LoggerFactory.getLogger("Service");
        }
        String inStr = Stringify(list, skipZero, sep);
        lg.trace("chopped by maxSqlExprNum= {}", maxSqlExprNum);
        List<String> strList = StringSepChopper(inStr, maxSqlExprNum, sep);
        lg.trace("to list of size ={}", strList.size());
        return strList;

    }

    /**
     * <p>
     * Count the number of occurence of sep in a String containing tokens delimited by sep
     * </p>
     * 
     * @param sepString String as sequence of token delimited by separators
     * @param sep separator
     * @return Number of occurrence of sep
     */
    public static int CountSep(String sepString, String sep) {

        Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = LoggerFactory.getLogger("Service");
        }
        int sepnum = 0;
        lg.trace("Input String={}", sepString);
        if (sepString != null) {
            StringTokenizer tokenizer = new StringTokenizer(sepString, sep);
            // Number of separators between tokens: "a,b,c" gives 2. Empty input gives -1 and null
            // gives 0.
            sepnum = tokenizer.countTokens() - 1;
        }
        lg.trace("sep count ={}", sepnum);
        return sepnum;
    }

    /**
     * Take a comma separated list of values, and for each value, enclose it in quotes, returning the comma separated
     * list of these quoted values.
     * <p>
     * For example : "foo1,foo2,foo3" returns : "'foo1','foo2','foo3'"
     * 
     * @param commaSeparatedValues comma separated list of values
     * @param quoteStr value used to enclose each quoted value eg "'"
     * @return string of quoted comma separated values
     */
    public static String QuoteEachValueInCommaSeparatedList(final String commaSeparatedValues,
            final String quoteStr) {

        StringBuilder values = new StringBuilder();
        // The separator is fixed to ",", and quoteStr is not escaped inside values.
        StringTokenizer valuesTok = new StringTokenizer(commaSeparatedValues, ",");
        while (valuesTok.hasMoreElements()) {
            String value = (String) valuesTok.nextElement();
            values.append(quoteStr).append(value).append(quoteStr);
            if (valuesTok.hasMoreElements()) {
                values.append(",");
            }
        }
        return values.toString();
    }

    /**
     * Build an sql condition of "columnName like ..." clauses joined by "or", one per value, where the first
     * "-"-separated part of each value is replaced by "%".
     * 
     * @param columnName column compared with like
     * @param commaSeparatedValues
     * @param quoteStr
     * @return
     */
    public static String QuoteEachValueInCommaSeparatedListForPort(final String columnName,
            final String commaSeparatedValues, final String quoteStr) {

        StringBuilder values = new StringBuilder();
        StringTokenizer valuesTok = new StringTokenizer(commaSeparatedValues, ",");
        values.append("(");
        while (valuesTok.hasMoreElements()) {
            String value = (String) valuesTok.nextElement();
            // Values with no "-" keep length 1, so the pattern becomes just "%-%".
            String[] arr = value.split("-");
            int length = arr.length;
            StringBuilder tpnativename = new StringBuilder("");
            // The first "-" part is always replaced, even when it is numeric; for example "1-2-3"
            // gives "like '%-2-3-%'".
            arr[0] = "%";
            for (int i = 0; i < length; i++) {
                tpnativename.append(arr[i]);
                if (i < length - 1) {
                    tpnativename.append("-");
                }
            }

            values.append(columnName).append(" ").append("like").append(" ").append(quoteStr)
                    .append(tpnativename.toString()).append("-%").append(quoteStr);
            if (valuesTok.hasMoreElements()) {
                values.append(" or ");
            }
        }
        values.append(")");
        return values.toString();
    }

    /*
     * spl handling of port native name when it has alphabets/alphanumerics/name before any number in it. Ex:
     * 1-1-2-10-OPT-PHY-1-OT
     * 1-1-2-10-AOTMO404-OPT-PHY-1-OT
     * a non-numeric first part is replaced by %, and of the other parts only the numeric ones are kept.
     * examples: input => O1-2-3-4 . final match ==> %-2-3-4-%
     */
    public static String QuoteEachValueInCommaSeparatedListForPortForONE(final String columnName,
            final String commaSeparatedValues, final String quoteStr) {

        StringBuilder values = new StringBuilder();
        StringTokenizer valuesTok = new StringTokenizer(commaSeparatedValues, ",");
        values.append("(");
        while (valuesTok.hasMoreElements()) {
            String value = (String) valuesTok.nextElement();
            String[] arr = value.split("-");
            int length = arr.length;
            StringBuilder tpnativename = new StringBuilder("");

            // Only a purely numeric first part is kept: "O1-2-3-4" becomes "%" while "1-2-3-4"
            // stays.
            if (!arr[0].matches("[0-9]+")) {
                arr[0] = "%";
            }
            for (int i = 0; i < length; i++) {
                // Non-numeric later parts are dropped together with their "-", which can leave a
                // trailing "-" when the last part is dropped.
                if (i == 0 || arr[i].matches("[0-9]+")) {
                    tpnativename.append(arr[i]);
                    if (i < length - 1) {
                        tpnativename.append("-");
                    }
                }
            }
            // Remove that trailing "-" before appending "-%". For example "1-1-2-10-OPT-PHY-1-OT"
            // gives "1-1-2-10-1-%".
            if (tpnativename.toString().endsWith("-")) {
                tpnativename = new StringBuilder(tpnativename.substring(0, tpnativename.toString().lastIndexOf('-')));
            }

            values.append(columnName).append(" ").append("like").append(" ").append(quoteStr)
                    .append(tpnativename.toString()).append("-%").append(quoteStr);
            if (valuesTok.hasMoreElements()) {
                values.append(" or ");
            }
        }
        values.append(")");
        return values.toString();
    }

    /**
     * <p>
     * Convert a string delimited by separator to a list of longs
     * </p>
     * <p>
     * For example, "1,23,456" returns List<Long> of size 3 containing respectively 1, 23 and 456
     * </p>
     * 
     * @param inStr
     * @param sep separator, "," if null or empty
     * @return List of long values parsed from input, null if input is null or empty
     */
    public static List<Long> StringToLongList(String inStr, String sep) {
        Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = LoggerFactory.getLogger("Service");
        }
        if (inStr == null || inStr.length() <= 0) {
            return null;
        }
        if (sep == null || sep.length() <= 0) {
            sep = ",";
            lg.trace("StringToLongList: reset sep ");
        }

        lg.trace("StringToLongList: inStr= {}", inStr);
        lg.trace("StringToLongList: sep= {}", sep);

        List<Long> result = new ArrayList<Long>();
        // String.split takes a regex, so a sep such as "." or "|" must be escaped by the caller.
        String[] numbers = inStr.split(sep);
        for (String number : numbers) {
            try {
                // Unparsable entries are logged and skipped, so the list can be shorter than the
                // number of tokens or even empty.
                result.add(Long.parseLong(number.trim()));
            } catch (Exception e) {
                lg.error("", e);
                lg.debug("ignore error, continue for next number");
            }
        }
        return result;

    }

    /**
     * <p>
     * Convert a string delimited by separator to a set of longs
     * </p>
     * <p>
     * For example, "1,23,456" returns Set<Long> of size 3 containing respectively 1, 23 and 456
     * </p>
     * 
     * @param inStr
     * @param sep separator, "," if null or empty
     * @return Set of long values parsed from input, null if input is null or empty
     */
    public static Set<Long> StringToLongSet(String inStr, String sep) {
        Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = LoggerFactory.getLogger("Service");
        }
        if (inStr == null || inStr.length() <= 0) {
            return null;
        }
        if (sep == null || sep.length() <= 0) {
            sep = ",";
            lg.trace("StringToLongList: reset sep ");
        }

        lg.trace("StringToLongList: inStr= {}", inStr);
        lg.trace("StringToLongList: sep= {}", sep);

        Set<Long> result = new HashSet<Long>();
        String[] numbers = inStr.split(sep);
        for (String number : numbers) {
            try {
                // Duplicates collapse in the set, and bad entries are skipped as in
                // StringToLongList.
                result.add(Long.parseLong(number.trim()));
            } catch (Exception e) {
                lg.error("", e);
                lg.debug("ignore error, continue for next number");
            }
        }
        return result;

    }

    /**
     * <p>
     * Get the id column name from the table
     * </p>
     */
    public static String getIdColumnNameFromTable(String tableName) {
        // Unknown or empty table names yield "", not null.
        String idColumnName = "";
        if (tableName == null || tableName.length() <= 0) {
            return idColumnName;
        }

        // Matching ignores case.
        if (tableName.equalsIgnoreCase("NETWORKCONNECTION")) {
            idColumnName = "connectionid";
        } else if (tableName.equalsIgnoreCase("NODE")) {
            idColumnName = "handle";
        } else if (tableName.equalsIgnoreCase("TP")) {
            idColumnName = "tpid";
        } else if (tableName.equalsIgnoreCase("SNC")) {
            idColumnName = "sncid";
        } else if (tableName.equalsIgnoreCase("LC")) {
            idColumnName = "lcid";
        }
        return idColumnName;
    }

}
