/*
 * Builds one SQL query that selects connection ids from cparams_view matching the active named
 * filters, and inserts them into the TOP_TEMP_NUM temp table with an INSERT ... SELECT.
 * populateTable goes through each supported filter in a fixed order. Each filter that is present
 * and non-blank first calls createSelectQueryOrAppend, which opens the SELECT for the first
 * condition and adds AND before later ones, so every condition must hold. Values that are not
 * inlined as literals go into one shared map of named parameters, which the final update binds.
 * The isTablePopulated flag makes populateTable return early, and cleanup clears it along with
 * cachedData.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.additionaldata;

import com.nokia.nfmt.util.FilterUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

/**
 * Connection-parameter filtering on top of AdditionalDataNCListImpl: getFilter, hasFilter, log and
 * getNamedJdbcTemplate are inherited, and this subclass supplies the table name, key column and
 * filter names it handles.
 */
public class OtnConnectionParameterAdditionalData extends AdditionalDataNCListImpl {
    // name of the temp table holding connection ids
    static final String TOP_TEMP_NUM_TABLE_NAME = "TOP_TEMP_NUM";
    // connection id column name
    static final String CONN_ID_COLUMN_NAME = "id";
    /**
     * Scale applied to both latency bounds before they are compared with DMVALUE, e.g. a bound of
     * 1.5 becomes 1500.0 in the query.
     */
    static final double DMVALUE_MULTI_FACTOR = 1000d;
    /**
     * Filter key for reversion mode; its value is a comma-separated list of tokens such as
     * RevertiveMode_Enabled or RevertiveMode_NA, read by getReversionModeInsertSQL.
     */
    static final String REVERTIVE_MODE = "RevertiveMode";
    // filter names handled by this class
    final static List<String> listOf_NAMED_FILTERS = new ArrayList<>(Arrays.asList(
            REVERTIVE_MODE, 
            "latencyRange", 
            "latencyStatus",
            "alarmEnabling",
            "provisionableWavekey",
            "connectionAlias2",
            "reservationState",
            "reversionGroupName",
            "scheduledJobs",
            "importedFromPT")) ;

    /**
     * Cleared by cleanup; getData in this class returns null and does not read it.
     */
    Map<String, AdditionalDataNCListInfo> cachedData = null;

    /**
     * Names the temp-table column that functionToInsertConnectionIdIntoTempTable fills with
     * connection ids.
     */
    @Override
    public String getKeyColumn() {
        return CONN_ID_COLUMN_NAME;
    }

    @Override
    protected List<String> getListOfFilterNames() {
        return listOf_NAMED_FILTERS;
    }
    
    /**
     * Table that the INSERT ... SELECT writes into.
     */
    @Override
    protected String thisTableName() {
        return TOP_TEMP_NUM_TABLE_NAME;
    }

    /**
     * Resets state so that the next populateTable call rebuilds and reruns the query instead of
     * returning early.
     */
    @Override
    public void cleanup() {
        isTablePopulated = false;
        cachedData = null;
    }

    /**
     * Turns the RevertiveMode filter into ORed conditions over the reversion-mode columns and
     * appends them to sqlSelectQuery in place as one parenthesised group. Enabled/Disabled tokens
     * test four mode columns, Manual/Automatic/SoftAutomatic tokens test
     * sbnconnparam_reversionmode, and NA requires all five columns to be null. Example:
     * RevertiveMode_NA,RevertiveMode_Enabled gives (all-null check OR rvrsnmode = 'Enabled' OR ...
     * networkreversionmode = 'Enabled').
     */
    public String getReversionModeInsertSQL(Map<String, Object> namedParameters, StringBuilder sqlSelectQuery) {
        StringBuilder sqlQuery = new StringBuilder(1000);
        String filterStr= getFilter(REVERTIVE_MODE);
            // Nothing is appended when the filter is blank.
            if(!filterStr.isEmpty() && StringUtils.isNotBlank(filterStr)){
                // The list is used for the all-selected checks, which compare whole tokens; the
                // single-value branches test the raw string by substring instead.
                String filterValues[] = filterStr.split(",");
                List<String> filter = new ArrayList<String>();
                filter = Arrays.asList(filterValues);
                List<String> containsFilter = new ArrayList<String>();
                String ConditionStr = "";
               
                if(filter.contains("RevertiveMode_NA")) {
                    ConditionStr = "(rvrsnmode IS NULL AND opsarevertivemode IS NULL AND clientReversionmode IS NULL AND networkreversionmode IS  NULL AND sbnconnparam_reversionmode IS NULL)";
                }
                // Selecting both Enabled and Disabled means any non-blank value in the four mode
                // columns, rather than two equality tests.
                containsFilter = Arrays.asList("RevertiveMode_Enabled","RevertiveMode_Disabled");
                if(filter.containsAll(containsFilter)){
                    if(ConditionStr.length() > 0) {
                        ConditionStr = ConditionStr + " OR ";
                    }
                    ConditionStr = ConditionStr + "(rvrsnmode != ' ' AND rvrsnmode IS NOT NULL) OR (opsarevertivemode != ' ' AND opsarevertivemode IS NOT NULL) OR (clientReversionmode != ' ' AND clientReversionmode IS NOT NULL) OR (networkreversionmode != ' ' AND networkreversionmode IS NOT NULL)";
                }else if (filterStr.contains("RevertiveMode_Disabled")&& !filterStr.contains("RevertiveMode_Enabled")){
                    if(ConditionStr.length() > 0) {
                        ConditionStr = ConditionStr + " OR ";
                    }
                    ConditionStr = ConditionStr +"rvrsnmode = 'Disabled' OR opsarevertivemode ='disable' OR clientReversionmode = 'Disabled' OR networkreversionmode= 'Disabled'\n";

                }else if(filterStr.contains("RevertiveMode_Enabled") && !filterStr.contains("RevertiveMode_Disabled")){
                    if(ConditionStr.length() > 0) {
                        ConditionStr = ConditionStr + " OR ";
                    }
                    ConditionStr = ConditionStr +"rvrsnmode = 'Enabled' OR opsarevertivemode ='enable' OR clientReversionmode='Enabled' OR networkreversionmode = 'Enabled' \n";

                }
                // Selecting all three sbn modes collapses to a non-blank check on
                // sbnconnparam_reversionmode.
                containsFilter = Arrays.asList("RevertiveMode_Manual","RevertiveMode_Automatic", "RevertiveMode_SoftAutomatic");
                if(filter.containsAll(containsFilter)) {
                    if(ConditionStr.length() > 0) {
                        ConditionStr = ConditionStr + " OR ";
                    }
                    ConditionStr = ConditionStr + "(sbnconnparam_reversionmode != ' ' AND sbnconnparam_reversionmode IS NOT NULL)";
                }
                else if(filterStr.contains("RevertiveMode_Automatic") || filterStr.contains("RevertiveMode_Manual")|| filterStr.contains("RevertiveMode_SoftAutomatic") ){
                    // Otherwise the chosen modes become a quoted IN list, e.g. Manual and
                    // SoftAutomatic give in ('Manual','SoftAutomatic'); a comma goes only before
                    // the second and later entries.
                    String revertiveStr = "";
                    if(filterStr.contains("RevertiveMode_Automatic")) {
                        if (revertiveStr.length() > 0) {
                            revertiveStr = revertiveStr + ",";
                        }
                        revertiveStr = revertiveStr + "'Automatic'";
                    }
                    if(filterStr.contains("RevertiveMode_Manual")) {
                        if (revertiveStr.length() > 0) {
                            revertiveStr = revertiveStr + ",";
                        }
                        revertiveStr = revertiveStr + "'Manual'";
                    }
                    if(filterStr.contains("RevertiveMode_SoftAutomatic")) {
                        if (revertiveStr.length() > 0) {
                            revertiveStr = revertiveStr + ",";
                        }
                        revertiveStr = revertiveStr + "'SoftAutomatic'";
                    }
                    if(ConditionStr.length() > 0) {
                        ConditionStr = ConditionStr + " OR ";
                    }
                    ConditionStr = ConditionStr+"sbnconnparam_reversionmode in ("+  revertiveStr + ")\n";
                } 
                // Opens the SELECT, or adds AND, before this filter's condition. The ORed groups
                // are appended inside surrounding parentheses.
                createSelectQueryOrAppend(sqlSelectQuery);
                sqlSelectQuery.append("(" + ConditionStr + ")");
            }
        return sqlQuery.toString();

    }

    /**
     * Guards populateTable; while true, calls return at once without querying, until cleanup
     * resets it.
     */
    boolean isTablePopulated=false;
    /**
     * Builds one INSERT ... SELECT from every active filter and runs it once at the end. Each
     * section restarts stime and adds its elapsed time to dbg for the trace log. filterParameters
     * collects the named values that the final update binds.
     */
    @Override
    protected void populateTable(){
        if(isTablePopulated){
            return;
        }

        // Shared by all filter sections; if it stays empty, no filter added a condition and
        // nothing is inserted.
        StringBuilder sqlSelectQuery = new StringBuilder();

        StringBuilder dbg = new StringBuilder();
        dbg.append(this.getClass().getSimpleName());
        dbg.append(".populateTable(): ");
        long stime = System.currentTimeMillis();
        Map<String,Object> filterParameters = new HashMap<>();
        try {
            // getReversionModeInsertSQL appends its condition directly to sqlSelectQuery; the
            // string it returns is appended after that.
            if (hasFilter(REVERTIVE_MODE)){//Revertive Filter
                stime = System.currentTimeMillis();
                Map<String,Object> namedParameters = new HashMap<>();
                sqlSelectQuery.append(getReversionModeInsertSQL(namedParameters,sqlSelectQuery));
                if(log.isTraceEnabled()){
                    log.trace("{} tablename({}) populating connectionid based on Reversion mode data: {}", dbg, TOP_TEMP_NUM_TABLE_NAME, sqlSelectQuery.toString());
                }
                appendLogInfo(dbg, stime, "elapsedTimeReversionMode(");

            }

            // Range and status are handled together so that the status condition can join the
            // range with a plain AND when both are given.
            if(hasFilter("latencyRange") || hasFilter("latencyStatus")){ //Latency Range and Latency Status

                String latencyLow = "";
                String latencyHigh = "";
                String filterStr = getFilter("latencyRange");
                String filterStatus = getFilter("latencyStatus");
                boolean isLatencyRangeFilter = false;
                if (StringUtils.isNotBlank(filterStr)) {
                    // A value without a comma yields no range condition. A non-numeric bound
                    // throws NumberFormatException, which the catch below logs, so the insert is
                    // never reached.
                    String latencyRange[] = filterStr.split(","); 
                    // range given as "low,high"; both bounds are scaled by DMVALUE_MULTI_FACTOR
                    if(latencyRange.length > 1){
                        Double dmValueLow = Double.valueOf(latencyRange[0]) * DMVALUE_MULTI_FACTOR;
                        Double dmValueHigh = Double.valueOf(latencyRange[1]) * DMVALUE_MULTI_FACTOR;
                        latencyLow = dmValueLow.toString();
                        latencyHigh = dmValueHigh.toString();
                        createSelectQueryOrAppend(sqlSelectQuery);
                        // E.g. a range of 0.5,2 appends DMVALUE BETWEEN 500.0 AND 2000.0.
                        sqlSelectQuery.append("\nDMVALUE BETWEEN "+latencyLow + " AND "+ latencyHigh);
                        if(log.isTraceEnabled()){
                            log.trace("{} tablename({}) populating connectionid based on Latency dmValue data: {}", dbg, TOP_TEMP_NUM_TABLE_NAME, sqlSelectQuery.toString());
                        }
                        appendLogInfo(dbg, stime, "elapsedTimeLatency(");
                        isLatencyRangeFilter = true;
                    }
                }
                if (StringUtils.isNotBlank(filterStatus)) { //latency status
                    // The range condition has already opened the SELECT, so only AND is needed;
                    // otherwise the helper opens it or adds AND after earlier filters.
                    if(isLatencyRangeFilter){
                        sqlSelectQuery.append("\n AND ");
                    }
                    else{
                        createSelectQueryOrAppend(sqlSelectQuery);
                    }
                    sqlSelectQuery.append("(");
                    if(filterStatus.equalsIgnoreCase("NOT COMPUTED")){
                        // "NOT COMPUTED" also matches rows with a null DMVALUE or DMSTATUS. These
                        // are ORed ahead of the equality inside parentheses.
                        sqlSelectQuery.append("\n DMVALUE is null or DMSTATUS is null or ");
                    }
                    sqlSelectQuery.append("\nDMSTATUS = :dmStatus)");
                    // The status text is bound as :dmStatus rather than inlined, e.g. NOT COMPUTED
                    // yields (DMVALUE is null or DMSTATUS is null or DMSTATUS = :dmStatus).
                    filterParameters.put("dmStatus", filterStatus);
                    if(log.isTraceEnabled()){
                        log.trace("{} tablename({}) populating connectionid based on Latency dmStatus data: {}", dbg, TOP_TEMP_NUM_TABLE_NAME, sqlSelectQuery.toString());

                    }
                }
            }
            if (hasFilter("importedFromPT")){//Imported from Protection Template
                String importedFromPt = getFilter("importedFromPT");
                if (StringUtils.isNotBlank(importedFromPt)) {
                    createSelectQueryOrAppend(sqlSelectQuery);
                    // The exact text false selects rows with no IMPORTEDFROMPT value; any other
                    // value must equal the column through the bound parameter.
                    if("false".equals(importedFromPt)){
                        sqlSelectQuery.append("\nIMPORTEDFROMPT is null");
                    }
                    else{
                        sqlSelectQuery.append("\nIMPORTEDFROMPT = :importedFromPT");
                        filterParameters.put("importedFromPT", importedFromPt);
                    }
                    
                    if(log.isErrorEnabled()){
                        log.error("{} tablename({}) populating connectionid based on importedfromPT data: {}", dbg, TOP_TEMP_NUM_TABLE_NAME, sqlSelectQuery.toString());
                    }
                    appendLogInfo(dbg, stime, "elapsedTimeImportedFromPT(");
                }
            }
            if (hasFilter("alarmEnabling")) { //Alarm Enabling
                stime = System.currentTimeMillis();
                String filterStr = getFilter("alarmEnabling");
                if (!filterStr.isEmpty() && StringUtils.isNotBlank(filterStr)) {
                    createSelectQueryOrAppend(sqlSelectQuery);
                    // Each token maps to a space-padded quoted literal, or to null for a blank or
                    // N/A token.
                    List<String> asapFilterList = getAlarmEnablingFromStr(filterStr);
                    List<String> asapFilterNonNullList = null;
                    if (asapFilterList.size() > 0) {
                        sqlSelectQuery.append("(");
                        // Traces: Enabled,N/A gives ( cparam.almprofenabled is null or
                        // cparam.almprofenabled in ( 'yes' ) ); Enabled alone gives (
                        // cparam.almprofenabled in ( 'yes' ) ); N/A alone gives (
                        // cparam.almprofenabled is null).
                        if (asapFilterList.contains(null)) {
                            sqlSelectQuery.append("\n cparam.almprofenabled is null");
                            asapFilterNonNullList = asapFilterList.stream().filter(str -> str != null).collect(Collectors.toList());
                        }
                        // Still null here means no token mapped to null, so the whole list can be
                        // joined without an is-null part.
                        if (asapFilterNonNullList == null) {
                            String filterValue = String.join(",", asapFilterList);
                            sqlSelectQuery.append("\n cparam.almprofenabled in (" + filterValue  + ") )" );
                            // A notset selection also appends the text from
                            // createNullCheckStatusString, then a where clause on
                            // CPARAMS_VIEW.almprofenabled being NULL.
                            if(filterValue.contains("'notset'")) {
                                sqlSelectQuery.append(createNullCheckStatusString("CPARAMS_VIEW", "connectionid"));
                                sqlSelectQuery.append(" where ( CPARAMS_VIEW.almprofenabled is NULL ) )");
    
                            }
                        }
                        else if (asapFilterNonNullList != null && asapFilterNonNullList.size() > 0) {
                            String filterValue = String.join(",", asapFilterNonNullList);
                            sqlSelectQuery.append(" or cparam.almprofenabled in (" + filterValue  + ") )" );
                            if(filterValue.contains("'notset'")) {
                                sqlSelectQuery.append(createNullCheckStatusString("CPARAMS_VIEW", "connectionid"));
                                sqlSelectQuery.append(" where ( CPARAMS_VIEW.almprofenabled is NULL ) )");    
                            }
                        } else {
                            // Only null tokens were given: the is-null test alone closes the
                            // group.
                            sqlSelectQuery.append(")");
                        }
                    } 
                    if (log.isTraceEnabled()) {
                        log.trace("{} tablename({}) populating connectionid based on Alarm Enabling data: {}", dbg,
                                TOP_TEMP_NUM_TABLE_NAME, sqlSelectQuery.toString());
                    }
                    appendLogInfo(dbg, stime, "elapsedTimeAlarmEnabling(");
                }
            }
            if (hasFilter("provisionableWavekey")) { //Provisionable waveKey --coloumn-cparam-wkconfig
                stime = System.currentTimeMillis();
                String filterStr = getFilter("provisionableWavekey");

                if (!filterStr.isEmpty() && StringUtils.isNotBlank(filterStr)) {
                    createSelectQueryOrAppend(sqlSelectQuery);
                    sqlSelectQuery.append("(");
                    // A blank or N/A token adds an is-null alternative before the IN list and an
                    // empty literal to it, e.g. Keyed,N/A gives ( cparam.wkconfig is null or
                    // cparam.wkconfig in ('keyed','')).
                    String waveKeyList[] = filterStr.split(",");

                    StringBuilder waveKeyValues = new StringBuilder();
                    for (int i = 0; i < waveKeyList.length; i++) {
                        if (waveKeyValues.length() > 0) {
                            waveKeyValues.append(",");
                        }
                        // The lookup ignores case, so KEYED and keyed both give 'keyed'; unknown
                        // tokens become 'unsupported'.
                        String waveKeyFilter = getProvWaveKeyFromStr(waveKeyList[i]);
                        if (waveKeyFilter != null) {
                            waveKeyValues.append("'").append(waveKeyFilter).append("'");
                        } else {
                            sqlSelectQuery.append("\n cparam.wkconfig is null or ");
                            waveKeyValues.append("'").append("'");
                        }
                    }
                    sqlSelectQuery.append("\n cparam.wkconfig in  (" + waveKeyValues.toString() + "))");
                    if (log.isTraceEnabled()) {
                        log.trace("{} tablename({}) populating connectionid based on Provisionable WaveKey data: {}",
                                dbg, TOP_TEMP_NUM_TABLE_NAME, sqlSelectQuery.toString());
                    }
                    appendLogInfo(dbg, stime, "elapsedTimeProvisionableWaveKey(");
                }
            }

            if (hasFilter("reservationState")) { //Reservation state--coloumn-cparam-reservationState
                stime = System.currentTimeMillis();
                String filterStr = getFilter("reservationState");
                if (!filterStr.isEmpty() && StringUtils.isNotBlank(filterStr)) {
                    createSelectQueryOrAppend(sqlSelectQuery);
                    // Tokens are kept as given, case included, and bound as one list under
                    // :reservationState instead of being inlined.
                    String reservationStateList[] = filterStr.split(",");

                    List<String> reservationStateValues = new ArrayList<>();
                    for (int i = 0; i < reservationStateList.length; i++) {
                        if (reservationStateList[i] != null) {
                            reservationStateValues.add(reservationStateList[i]);
                        } else {
                            sqlSelectQuery.append("\n cparam.reservationState is null or ");
                            reservationStateValues.add("");
                        }
                    }
                    sqlSelectQuery
                            .append("\n cparam.reservationState in  (:reservationState)");
                    filterParameters.put("reservationState", reservationStateValues);

                    if (log.isTraceEnabled()) {
                        log.trace(
                                "{} tablename({}) populating connectionid based on Provisionable elapsedTimeReservationState data: {}",
                                dbg, TOP_TEMP_NUM_TABLE_NAME, sqlSelectQuery.toString());
                    }
                    appendLogInfo(dbg, stime, "elapsedTimeReservationState(");
                }

            }
            if (hasFilter("connectionAlias2")) { //Connection Alias--coloumn-cparam-connectionalias2
                stime = System.currentTimeMillis();
                String filterStr = getFilter("connectionAlias2");
                if (!filterStr.isEmpty() && StringUtils.isNotBlank(filterStr)) {
                    createSelectQueryOrAppend(sqlSelectQuery);
                    String connAlias2DbColumn = "cparam.connectionalias2";
                    // FilterUtility builds the condition text for this column from filterStr; it
                    // is appended on a new line after AND or the opening SELECT.
                    String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(filterStr, log,
                            connAlias2DbColumn);
                    log.debug("columnValueFilterStr = {}", columnValueFilterStr);
                    sqlSelectQuery.append("\n").append(columnValueFilterStr);
                    if (log.isDebugEnabled()) {
                        log.debug("sqlSelectQuery = {}", sqlSelectQuery.toString());
                    }
                    if (log.isTraceEnabled()) {
                        log.trace("{} tablename({}) populating connectionid based on Connection Alias2 data: {}", dbg,
                                TOP_TEMP_NUM_TABLE_NAME, sqlSelectQuery.toString());
                    }
                    appendLogInfo(dbg, stime, "elapsedTimeConnectionAlias2(");
                }
            }
            if (hasFilter("reversionGroupName")) { //Reversion Group Name--cparam-reversiongroupname
                stime = System.currentTimeMillis();
                String filterStr = getFilter("reversionGroupName");
                if (!filterStr.isEmpty() && StringUtils.isNotBlank(filterStr)) {
                    createSelectQueryOrAppend(sqlSelectQuery);
                    // Same pattern as connectionAlias2, applied to cparam.reversiongroupname.
                    String reversionGroupNameDbColumn = "cparam.reversiongroupname";
                    String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(filterStr, log,
                            reversionGroupNameDbColumn);
                    log.debug("columnValueFilterStr = {}", columnValueFilterStr);
                    sqlSelectQuery.append("\n").append(columnValueFilterStr);
                    if (log.isDebugEnabled()) {
                        log.debug("sqlSelectQuery = {}", sqlSelectQuery.toString());
                    }
                    if (log.isTraceEnabled()) {
                        log.trace("{} tablename({}) populating connectionid based on Reversion Group Name data: {}",
                                dbg, TOP_TEMP_NUM_TABLE_NAME, sqlSelectQuery.toString());
                    }
                    appendLogInfo(dbg, stime, "elapsedTimeConnectionAlias2(");
                }
            }
            if (hasFilter("scheduledJobs")) { // scheuled Jobs--cparam-scheduledjobs
                stime = System.currentTimeMillis();
                String filterStr = getFilter("scheduledJobs");
                if (!filterStr.isEmpty() && StringUtils.isNotBlank(filterStr)) {
                    createSelectQueryOrAppend(sqlSelectQuery);
                    // Same pattern again, applied to cparam.scheduledjobs.
                    String scheduledJobsDbColumn = "cparam.scheduledjobs";
                    String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(filterStr, log,
                            scheduledJobsDbColumn);
                    log.debug("columnValueFilterStr = {}", columnValueFilterStr);
                    sqlSelectQuery.append("\n").append(columnValueFilterStr);
                    if (log.isDebugEnabled()) {
                        log.debug("sqlSelectQuery = {}", sqlSelectQuery.toString());
                    }
                    if (log.isTraceEnabled()) {
                        log.trace("{} tablename({}) populating connectionid based on Scheduled Jobs data: {}", dbg,
                                TOP_TEMP_NUM_TABLE_NAME, sqlSelectQuery.toString());
                    }
                    appendLogInfo(dbg, stime, "elapsedTimeConnectionAlias2(");
                }
            }

            // The insert runs only when at least one filter produced a condition; with none, the
            // temp table is not touched.
            if (!sqlSelectQuery.toString().isEmpty() && StringUtils.isNotBlank(sqlSelectQuery.toString())) {
                functionToInsertConnectionIdIntoTempTable(sqlSelectQuery.toString(), filterParameters);
            }
        }
        catch (Exception t) {
            // Failures are logged with the dbg prefix and not rethrown, so callers learn of them
            // only through the log.
            log.error("{} ** exception" , dbg.toString(), t);
            log.error("Exception: {}" , t.getStackTrace());
        }
    }

    /**
     * Maps comma-separated alarm-enabling labels, ignoring case, to space-padded SQL literals:
     * Enabled to 'yes', Disabled to 'no', Not Set or NotSet to 'notset'. Blank tokens and N/A map
     * to null, which the caller turns into an is-null test; anything else becomes 'unsupported'.
     * Example: enabled,,N/A gives [ 'yes' , null, null].
     */
    private List<String> getAlarmEnablingFromStr(String alarmEnablingStr) {
        List<String> filterQueryList = new ArrayList<>();

        final String alarmEnablingValues[] = alarmEnablingStr.split(",");

        for (int i=0; i<alarmEnablingValues.length; i++) {

            if(StringUtils.isBlank(alarmEnablingValues[i])) {
                filterQueryList.add(null);
                continue;
            }

            switch (alarmEnablingValues[i].toLowerCase()) {
                case "enabled": {
                    filterQueryList.add(" 'yes' ");
                    break;
                }
                case "disabled": {
                    filterQueryList.add(" 'no' ");
                    break;
                }
                case "not set":
                case "notset": {
                    filterQueryList.add(" 'notset' ");
                    break;
                }
                case "n/a": {
                    filterQueryList.add(null);
                    break;
                }
                default: {
                    filterQueryList.add(" 'unsupported' ");
                }
            }
        }
        return filterQueryList;
    }

    /**
     * Normalises one wave-key token, ignoring case, to its column spelling: keyed, unkeyManual or
     * unkeyAuto. Blank and N/A give null, which the caller turns into an is-null test; any other
     * text gives unsupported.
     */
    private String getProvWaveKeyFromStr(String waveKeyStr){

        if(StringUtils.isBlank(waveKeyStr)) {
            return null;
        }
        String waveKey = null;
        switch(waveKeyStr.toLowerCase()){
        case "keyed": waveKey = "keyed";
        break;
        case "unkeymanual": waveKey = "unkeyManual";
        break;
        case "unkeyauto": waveKey = "unkeyAuto";
        break;
        case "n/a": waveKey = null;
        break;
        default: waveKey = "unsupported";
        }
        return waveKey;
    }

    /**
     * Starts the SELECT on cparams_view for the first condition and puts AND before each later
     * one. Every filter section must call it before appending its own condition, or the conditions
     * would run together.
     */
    private void createSelectQueryOrAppend(StringBuilder sqlSelectQuery) {
        if(sqlSelectQuery.toString().isEmpty() && sqlSelectQuery.toString().length() == 0){
            sqlSelectQuery.append(getCparamsViewSelectQuery());
        }
        else{
            sqlSelectQuery.append(" AND ");
        }

    }
    /**
     * Adds the label, the time since stime and a closing ms) to dbg, e.g. elapsedTimeLatency(12
     * ms).
     */
    private void appendLogInfo(StringBuilder dbg, long stime, String s) {
        final long timetaken = System.currentTimeMillis() - stime;
        dbg.append(s);
        dbg.append(timetaken);
        dbg.append(" ms) ");
    }
    /**
     * Variant that runs the query with an empty parameter map.
     */
    private void functionToInsertConnectionIdIntoTempTable(String selectQuery) {
        functionToInsertConnectionIdIntoTempTable(selectQuery, new HashMap<>());
    }
    /**
     * Puts INSERT INTO TOP_TEMP_NUM ( id ) in front of the SELECT and runs it as one
     * named-parameter update, so each selected connectionid becomes a row. The keys in
     * namedParameters must match the :names used in the query text.
     */
    private void functionToInsertConnectionIdIntoTempTable(String selectQuery, Map<String,Object> namedParameters) {
        StringBuilder sqlQuery = new StringBuilder();
        sqlQuery.append("INSERT INTO ");
        sqlQuery.append(thisTableName());
        sqlQuery.append(" ( ");
        sqlQuery.append(CONN_ID_COLUMN_NAME);
        sqlQuery.append(" )");
        sqlQuery.append(selectQuery);
        sqlQuery.append("\n ");

        getNamedJdbcTemplate().update(sqlQuery.toString(), namedParameters);
    }
    /**
     * Selects connectionid from cparams_view under the alias cparam, which every filter condition
     * refers to; the text ends with WHERE, so a condition must follow it.
     */
    private String getCparamsViewSelectQuery() {
        return "\n SELECT cparam.connectionid FROM cparams_view cparam WHERE ";
    }

    /**
     * Returns null; no map is built in this class.
     */
    @Override
    protected Map<String, AdditionalDataNCListInfo> getData() {
        return null;
    }
}
