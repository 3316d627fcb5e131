/*
 * Turns the query string of the current HTTP request into a flat map of filter names to values,
 * turns such a map into an SQL WHERE clause, and turns a Range header into a page number and chunk
 * size. createGuiFilterParamMap takes the query from the request bound to the current thread and
 * splits it into operands with URLParser. It records each key and value, and adds an "OR" entry
 * listing column names joined by their operators when '|' operators appear. Caller-supplied extra
 * filters are added last. buildWhereClause reads only keys found in the static field-to-column
 * table. The static tables and the cached request field are shared by every caller of this
 * singleton bean.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory;

import com.nokia.nfmt.util.URLParser;

import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Component
public class NEFilterSupoortHelper {


    private static final Logger log = LoggerFactory.getLogger(NEFilterSupoortHelper.class);

    /*
     * Maps the JSON field name used in the REST call to the DB column
     * ("TableName.fieldName", before '.' is the table alias and after is the column)
     */
    private static final Map<String, String> reverseKeyMappings = new HashMap<>();


    // Per DB column, maps a filter value to the value stored in the DB
    private static final Map<String, Map<String, String>> reverseMappings = new HashMap<>();

    /**
     * Columns whose values get spaces replaced by underscores in buildWhereClause; membership is
     * checked against the mapped DB column, not the JSON name.
     */
    private static final Set<String> keysWithUnderscoreReplacement = new HashSet<>();

    // Set of keys to be excluded from the WHERE clause
    private static final Set<String> excludedKeys = new HashSet<>();

    /**
     * Last request seen by getHttpRequest, returned when no request is bound to the current
     * thread; as an instance field of a singleton bean it is shared by all threads.
     */
    private HttpServletRequest httpRequest = null;

    static {
        // The 'lmp.' and 'cp.' prefixes are table aliases, so the SQL that the WHERE clause is
        // appended to must define both aliases; customExpertProfileId and iProfileId reach an
        // IPROFILEID column through different aliases.
        reverseKeyMappings.put("customExpertProfileId", "lmp.IPROFILEID");
        reverseKeyMappings.put("neProfileId", "cp.NEPROFILEID");
        reverseKeyMappings.put("baseProfileId","lmp.BASEPROFILEID");
        reverseKeyMappings.put("baudRate","lmp.BAUDRATE");
        reverseKeyMappings.put("payloadRate","lmp.PAYLOADRATE");
        reverseKeyMappings.put("encoding","lmp.ENCODING");
        reverseKeyMappings.put("fecType","lmp.FECTYPE");
        reverseKeyMappings.put("phaseEncoding","lmp.PHASEENCODING");
        reverseKeyMappings.put("clOtuType","lmp.CLOTUTYPE");
        reverseKeyMappings.put("txShape","lmp.TXSHAPE");
        reverseKeyMappings.put("additionalConfiguration","lmp.ADDITIONALCONFIGURATION");
        reverseKeyMappings.put("iProfileId","cp.IPROFILEID");

    }



    /**
     * Prefers the request that Spring's RequestContextHolder binds to the current thread and
     * caches it; outside a request the cached one is returned, which is null if none was ever
     * seen. The cast assumes the bound attributes are servlet-based.
     */
    protected HttpServletRequest getHttpRequest() {
        RequestAttributes attr = RequestContextHolder.getRequestAttributes();
        if (attr != null) {
            HttpServletRequest request = ((ServletRequestAttributes)attr).getRequest();
            httpRequest = request;
            return request;
        }
        return httpRequest;
    }

    public Map<String, String> createGuiFilterParamMap(Map<String, String> additionalFilters) {

        Map<String, String> guiFilterParams = new HashMap<>();

        HttpServletRequest httpRequest = getHttpRequest();
        // getQueryString returns the raw, still URL-encoded query; decoding happens only in
        // processKeyValuePair, not on the multi-member group path below.
        String queryString = httpRequest.getQueryString();

        // With no query only the additional filters are returned, so the result may be empty but
        // is never null.
        if (queryString == null || queryString.isEmpty()) {
            insertAdditionalFiltersIntoMap(additionalFilters, guiFilterParams);
            return guiFilterParams;
        }

        log.debug("queryString before isQueryStringWithinExtraParenthesis {}",queryString);
        boolean isWithinExtraParentheses = URLParser.isQueryStringWithinExtraParenthesis(queryString);
        log.debug("queryString after isQueryStringWithinExtraParenthesis {}",isWithinExtraParentheses);

        if (isWithinExtraParentheses) {
            queryString = URLParser.trimLeadingAndTrailingParenthesis(queryString);
        }

        log.debug("after trimLeadingAndTrailingParenthesis: {}",queryString);
        List<String> queryOperands = URLParser.splitQueryString(queryString);
        log.debug("after splitQueryString: {}",queryOperands);

        boolean isGlobalORFound = false;
        StringBuilder globalOrColumnNames = new StringBuilder();

        // Indicates whether any OR was found inside a parenthesized group
        boolean isAnyORFoundInGroup = false;

        // Each operand may end with an operator character, which is chopped off; its key and value
        // are then stored either directly or, for a parenthesized group, member by member.
        for (String operand : queryOperands) { log.debug("in queryOperands for loop operand: {}",operand);

            // Once any top-level operand ends with OR the flag stays set, and that operand's group
            // and every later group are recorded into globalOrColumnNames; earlier groups are not.
            if (!isGlobalORFound) {
                isGlobalORFound = URLParser.endsWithOROperator(operand);
            }

            log.debug("operand endsWithAndOrOperator: {}", URLParser.endsWithAndOrOperator(operand));
            if (URLParser.endsWithAndOrOperator(operand)) {
                // StringUtils.chop drops exactly one trailing character, the operator.
                operand = StringUtils.chop(operand);
            }

            log.debug("operand isOperandEnclosedWithinParenthesis: {}", URLParser.isOperandEnclosedWithinParenthesis(operand));

            if (URLParser.isOperandEnclosedWithinParenthesis(operand)) {
                log.debug("Operand is enclosed in parentheses: {}", operand);
                List<String> groupedOperands = URLParser.groupQueryStringsByName(operand);
                log.debug("Grouped operands: {}", groupedOperands);

                // A single-member group is handled like a plain operand, with decoding and
                // duplicate merging, which the multi-member path below does not do.
                if (groupedOperands.size() == 1) {
                    processKeyValuePair(groupedOperands.get(0), guiFilterParams);
                } else {
                    boolean isORFoundInCurrentGroup = false;
                    StringBuilder groupColumnNames = new StringBuilder();

                    for (String groupedParam : groupedOperands) {
                        log.debug("in Grouped operands for loop groupedParam: {}",groupedParam);

                        // Default to space if no operator
                        char delimiter = ' ';
                        // Each group member is expected to contain '='; the split is on the first
                        // '=' only, so the value may itself contain '='.
                        String[] keyValue = groupedParam.split("=", 2);
                        log.debug("groupedParam after split: {} {}",keyValue[0],keyValue[1]);

                        if (URLParser.endsWithAndOrOperator(keyValue[1])) {
                            // The operator is the last character of the value, e.g. for member
                            // "rate=ODU2|" the delimiter is '|' and paramValue below becomes
                            // "ODU2".
                            delimiter = keyValue[1].charAt(keyValue[1].length() - 1);
                        }

                        // A group-local OR counts only while no top-level OR has been seen; after
                        // that, column names go to the global list instead of a per-group "OR"
                        // entry.
                        if (delimiter == '|' && !isGlobalORFound) {
                            isORFoundInCurrentGroup = true;
                            isAnyORFoundInGroup = true;
                        }

                        if (isORFoundInCurrentGroup || isGlobalORFound) {
                            // Names are joined by their own trailing operator, e.g. members "a=1|"
                            // then "b=2" give "a|b " (the last member adds a space for having no
                            // operator). Members before the first '|' in a group are left out
                            // unless a global OR is set.
                            groupColumnNames.append(keyValue[0]).append(delimiter);
                            log.debug("groupColumnNames: {}", groupColumnNames);
                        }

                        String paramValue = URLParser.endsWithAndOrOperator(keyValue[1]) ? StringUtils.chop(keyValue[1]) : keyValue[1];
                        log.debug("paramValue: {}", paramValue);

                        // A plain put, so a key repeated inside a group overwrites the earlier
                        // value instead of being joined with '&'.
                        insertQueryStringIntoGuiFilterParamMap(keyValue[0], paramValue, guiFilterParams);
                        log.debug("Key = {}, Value = {}", keyValue[0], paramValue);
                    }

                    if (isORFoundInCurrentGroup) {
                        // Each group with its own OR overwrites the single "OR" entry, so with
                        // several such groups only the last group's column list remains.
                        insertQueryStringIntoGuiFilterParamMap("OR", groupColumnNames.toString(), guiFilterParams);
                    }

                    if (isGlobalORFound) {
                        // Wrap the group in parentheses followed by '|'; the last '|' is removed after the loop
                        globalOrColumnNames.append("(").append(groupColumnNames).append(")|");
                    }
                }
            } else {
                // It will update the map with key as query string name and value as query string value
                processKeyValuePair(operand, guiFilterParams);
            }
        }

        // Insert "OR" key once at the end if any OR condition was found
        if (isGlobalORFound && globalOrColumnNames.length() > 0) {
            // e.g. group lists "x" and "y" give "(x)|(y)|", trimmed to "(x)|(y)".
            if (globalOrColumnNames.charAt(globalOrColumnNames.length() - 1) == '|') {
                globalOrColumnNames.setLength(globalOrColumnNames.length() - 1); // Remove last '|'
            }
            // Written after the loop, so this global entry replaces any per-group "OR" entry
            // stored by groups seen before the global OR.
            insertQueryStringIntoGuiFilterParamMap("OR", globalOrColumnNames.toString(), guiFilterParams);
        }

        // Additional filters go last, so a non-blank additional value replaces any same-named key
        // parsed from the query.
        insertAdditionalFiltersIntoMap(additionalFilters, guiFilterParams);

        log.debug("createGuiFilterParamMap completed with params: {}", guiFilterParams);

        return guiFilterParams;
    }

    // Method to insert the optional additional filters
    private void insertAdditionalFiltersIntoMap(Map<String, String> additionalFilters, Map<String, String> guiFilterParams){

        log.debug("in insertAdditionalFiltersIntoMap additionalFilters:{} guiFilterParams{}" ,additionalFilters,guiFilterParams);

        if(additionalFilters == null || additionalFilters.isEmpty()) {
            log.debug("out insertAdditionalFiltersIntoMap");
            return;
        }

        for (Map.Entry<String, String> entry : additionalFilters.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Null or blank values are skipped, leaving any parsed value for that key in place.
            if (isNotEmpty(value)) {
                guiFilterParams.put(key, value);
            }
        }
        log.debug("out insertAdditionalFiltersIntoMap");
    }
    private boolean isNotEmpty(String str) {
        return str != null && !str.trim().isEmpty();
    }

    // Process Key-Value pairs and insert them into the map
    private void processKeyValuePair(String keyValueStr, Map<String, String> map) {

        log.debug("in processKeyValuePair keyValueStr:{} map:{}", keyValueStr, map);
        String[] keyValue = keyValueStr.split("=", 2);

        // A pair without '=' is logged and dropped.
        if (keyValue.length < 2) {
            log.warn("Invalid keyValue pair: {}", keyValueStr);
            return;
        }

        String key = keyValue[0];
        log.debug("keyValue[0]:{}",key);
        String value = URLParser.getDecodedQueryString(keyValue[1]);
        log.debug("keyValue[1]:{}",value);

        // A trailing '&' left over from splitting is removed from the decoded value.
        value = value.endsWith("&") ? StringUtils.chop(value):value;

        // in case the 'NOT' operator is set on the key, prefix the value with "!" and chop the operator from the key
        if (URLParser.isNotOperatorSet(key)) {
            // buildWhereClause reads this leading '!' as negation and turns it into !=, NOT LIKE
            // or NOT IN.
            value = "!" + value;
            key = StringUtils.chop(key);
        }

        if ("sort".equalsIgnoreCase(key)) {
            // Only the text inside the first '(' and ')' is kept, e.g. "asc(name)" gives start 3,
            // end 8 and value "name"; without a well-formed pair the value is unchanged.
            int start = value.indexOf("(");
            int end = value.indexOf(")");
            if (start >= 0 && end > start) {
                value = value.substring(start + 1, end);
            }
        }
        // Handle duplicate keys by grouping the values
        if (map.containsKey(key)) {
            log.debug("in duplicate key {}", key);
            String existingValue = map.get(key);
            // Repeated keys are joined with '&', e.g. baudRate values "ge=5" and then "le=9"
            // become "ge=5&le=9", which buildWhereClause later splits in parseRange.
            value = existingValue + "&" + value;
        }
        insertQueryStringIntoGuiFilterParamMap(key, value, map);
        log.debug("Processed key: {}, value: {}", key, value);
        log.debug("out processKeyValuePair");
    }


    private void insertQueryStringIntoGuiFilterParamMap(final String queryStringName, final String queryStringValue,
            Map<String, String> guiFilterParams) {

        log.debug("insertQueryStringIntoGuiFilterParamMap key: {}, value: {}", queryStringName, guiFilterParams);
        guiFilterParams.put(queryStringName, queryStringValue);
    }

    /**
     * Processes key-value pairs and constructs a SQL WHERE clause.
     * Keys without an entry in `reverseKeyMappings` are skipped.
     */
    public String buildWhereClause(Map<String, String> filters) {

        log.debug("Entering WHERE clause construction from filters: {}", filters);

        List<String> conditions = new ArrayList<>();

        // Each mapped key adds at most one condition, and conditions are joined with AND in the
        // map's iteration order, which for a HashMap is not fixed.
        for (Map.Entry<String, String> entry : filters.entrySet()) {
            String key = entry.getKey();
            String rawValue = entry.getValue();
            log.debug("Processing filter - Key: {}, Value: {}", key, rawValue);

            // Skip excluded keys
            if (excludedKeys.contains(key)) {
                continue;
            }

            if (reverseKeyMappings.containsKey(key)) {
                key = reverseKeyMappings.get(key);  // Map to DB field name

                if (rawValue != null && !rawValue.trim().isEmpty()) {
                    String value = rawValue.trim();
                    // Negation is read from the trimmed value, e.g. "!ODU2" leaves value "ODU2"
                    // with isNegation true.
                    boolean isNegation = value.startsWith("!");
                    if (isNegation) {
                        value = value.substring(1).trim(); // Remove negation symbol
                    }

                    // Checked after '!' is removed: a value like "\"Ab\"" keeps its case and skips
                    // LOWER, while any other value loses all single quotes and is compared through
                    // LOWER in buildCondition.
                    boolean isCaseSensitive = isCaseSensitive(value);
                    if (isCaseSensitive) {
                        value = stripQuotes(value);
                    } else {
                        value = normalizeQuotes(value);
                    }

                    // Handling 'ge' (Greater Than or Equal) and 'le' (Less Than or Equal) operators
                    if (value.contains("ge=") || value.contains("le=")) {
                        // e.g. "ge=10&le=20" gives "key BETWEEN '10' AND '20'" and "ge=10" alone
                        // gives "key >= '10'"; if neither part starts with ge= or le=, no
                        // condition is added but the continue still skips the equality path.
                        Map<String, String> rangeMap = parseRange(value);
                        String ge = rangeMap.get("ge");
                        String le = rangeMap.get("le");

                        if (ge != null && le != null) {
                            conditions.add(key + " BETWEEN " + toSqlLiteral(ge) + " AND " + toSqlLiteral(le));
                        } else if (ge != null) {
                            conditions.add(key + " >= " + toSqlLiteral(ge));
                        } else if (le != null) {
                            conditions.add(key + " <= " + toSqlLiteral(le));
                        }
                        continue;
                    }

                    // Comma-separated values become one literal each, e.g. "a, b" gives 'a' and
                    // 'b' and so an IN list.
                    String[] valueParts = value.split(",");
                    List<String> sqlValues = new ArrayList<>();

                    for (String val : valueParts) {
                        val = val.trim();
                        // Both lookups use the mapped column name, such as "lmp.BAUDRATE", not the
                        // JSON key.
                        if (keysWithUnderscoreReplacement.contains(key)) {
                            val = val.replace(" ", "_");
                        }
                        if (reverseMappings.containsKey(key)) {
                            // Values without a mapping pass through unchanged.
                            val = reverseMappings.get(key).getOrDefault(val, val);
                        }

                        log.debug("Value before convertWildcards condition: {}", val);
                        // Convert wildcard patterns
                        String converted = convertWildcards(val);

                        // Strip any extra single quotes that might already be present
                        if (converted.startsWith("'") && converted.endsWith("'") && converted.length() > 1) {
                            // Outer single quotes are removed so that toSqlLiteral does not double
                            // them into literal quote characters.
                            converted = converted.substring(1, converted.length() - 1);
                        }

                        val = toSqlLiteral(converted);
                        log.debug("Value after convertWildcards condition: {}", val);
                        sqlValues.add(val);
                    }

                    String condition = buildCondition(key, sqlValues, isNegation, isCaseSensitive);
                    conditions.add(condition);
                } else {
                    conditions.add(key + " IS NULL");
                }

            } else {
                log.debug("Key not in reverseKeyMappings key:{}",key);
            }
        }

        String whereClause = conditions.isEmpty() ? "" : " WHERE " + String.join(" AND ", conditions);
        log.debug("after WHERE clause construction whereClause: {}", whereClause);

        return whereClause;
    }

    // Quotes a value as a SQL string literal, doubling embedded single quotes
    private static String toSqlLiteral(String value) {
        // e.g. it's becomes 'it''s'.
        return "'" + value.replace("'", "''") + "'";
    }


    // Helper method to parse 'ge' and 'le' values from the filter
    private Map<String, String> parseRange(String value) {
        // Only parts that begin with "ge=" or "le=" are kept; if one appears twice the later value
        // wins, and other parts are ignored.
        log.debug("parseRange: {}", value);
        Map<String, String> range = new HashMap<>();
        String[] parts = value.split("&");
        for (String part : parts) {
            if (part.startsWith("ge=")) {
                range.put("ge", part.substring(3)); // Remove "ge="
            } else if (part.startsWith("le=")) {
                range.put("le", part.substring(3)); // Remove "le="
            }
        }
        log.debug("range: {}", range);

        return range;
    }

    /**
     * Removes one pair of surrounding double quotes; a lone '"' is returned as is because the
     * length must exceed 1.
     */
    private static String stripQuotes(String value) {

        // If value is already quoted, remove the outer quotes
        if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    /**
     * Values arrive already quoted as SQL literals. With two or more values it builds IN or NOT
     * IN, without LOWER or LIKE. A single value gets LIKE when it holds '%' or '_' and '='
     * otherwise, and both sides are wrapped in LOWER unless the value is case-sensitive.
     */
    private static String buildCondition(String key, List<String> mappedValues, boolean isNegation, boolean isCaseSensitive) {
        if (mappedValues.size() > 1) {
            return key + (isNegation ? " NOT IN " : " IN ") + "(" + String.join(", ", mappedValues) + ")";
        }

        String formattedValue = mappedValues.get(0);
        log.debug("formattedValue: {}",formattedValue);
        String valueExpression = isCaseSensitive ? formattedValue : "LOWER(" + formattedValue + ")";
        String columnExpression = isCaseSensitive ? key : "LOWER(" + key + ")";

        // An underscore present in the data, not only one converted from '?', also selects LIKE,
        // where it matches any single character.
        boolean hasWildcards = formattedValue.contains("%") || formattedValue.contains("_");
        if (hasWildcards) {
            return columnExpression + (isNegation ? " NOT LIKE " : " LIKE ") + valueExpression;
        } else {
            return columnExpression + (isNegation ? " != " : " = ") + valueExpression;
        }
    }

    /**
     * Removes every single quote, not only outer ones, then trims.
     */
    public static String normalizeQuotes(String value) {
        return value.replace("'", "").trim();
    }

    /**
     * Replacements run in this order, so a '&' still present here, such as from merged duplicate
     * keys that formed no range, ends up as "\&" inside the literal.
     */
    public static String convertWildcards(String value) {
        return value.replace("*", "%")
                .replace("?", "_")
                .replace("\"", "")
                .replace("&", "\\&");
    }




    public static boolean isCaseSensitive(String value) {
        // True for "\"abc\"" and "!\"abc\""; a single '"' also passes, since it both starts and
        // ends with a quote.
        return (value.startsWith("\"") || value.startsWith("!\"")) && value.endsWith("\"");
    }



    /**
     * Reads "items=20-50" as {20, 50}: the second number is returned as the chunk size, not an end
     * index. Without "items=" the result is {0, 499}, and "items=20-" gives {20, 499}. A
     * non-number keeps what was parsed before it, e.g. "items=5-x" gives {5, 499}.
     */
    public int[] buildPaginationClause(String rangeHeader) {
        log.debug("in buildPaginationClause rangeHeader: {}",rangeHeader);
        int pageNum = 0;
        int chunkSize = 499;  // Default value if only "items=startIndex-" is provided
        int[] pageArray = new int[2];

        // Check if rangeHeader starts with "items="
        if (rangeHeader != null && !rangeHeader.isBlank() && rangeHeader.startsWith("items=")) {
            String rangeValues = rangeHeader.substring("items=".length());  // Remove "items="
            String[] rangeParts = rangeValues.split("-");

            try {
                pageNum = Integer.parseInt(rangeParts[0].trim());
                if (rangeParts.length > 1 && !rangeParts[1].isBlank()) {
                    chunkSize = Integer.parseInt(rangeParts[1].trim());
                }
            } catch (NumberFormatException e) {
                log.warn("Invalid Range header format: {}", rangeHeader, e);
            }
        }
        // Store in array
        pageArray[0] = pageNum;
        pageArray[1] = chunkSize;
        log.debug("in buildPaginationClause pageArray: {}",pageArray);
        return pageArray;
    }


}
