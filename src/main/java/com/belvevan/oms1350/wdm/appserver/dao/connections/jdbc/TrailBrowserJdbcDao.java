/*
 * Reads trail-type network connections and their per-connection side data (alarm state,
 * parameters, used frequencies, virtual server associations and a row count) through the Spring
 * JDBC templates and named-query source inherited from BasicConnectionBrowserJdbcDao. Most SQL is
 * fetched by name from getNamed(), while the id-restricted, paged and parameter queries are built
 * inline in Oracle SQL (nvl, rownum, listagg, table()). Id-restricted lookups come in two forms: a
 * String id list bound as :cidlist and joined through in_numlist, or a Set<Long> staged with
 * insertInListData, queried on the plain JdbcTemplate and then removed with cleanUpInListData. A
 * null or empty id input falls back to the matching all-trails query.
 */
package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.connections.DO.ConnectionUsedFreq;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCAlarmState;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCParams;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCPmStatus;
import com.belvevan.oms1350.wdm.appserver.connections.DO.VirtualServerAssoc;
import com.belvevan.oms1350.wdm.appserver.connections.DO.VirtualServerAssocMapper;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.util.LogHolder;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Its own state is two row mappers; templates, named queries and the other mappers come from the
 * base class. The inline connection queries keep only networkconnection rows with
 * serviceconnection != 1, connectionrate not 20 or 30, and connectiontype != 4.
 */
public class TrailBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {

    /**
     * Maps VIRTUALSERVERASSOC rows for getVirtualServerAssocMap.
     */
    private RowMapper<VirtualServerAssoc> vsAssocMapper = new VirtualServerAssocMapper();

    /**
     * Shared by all three frequency lookups, so each of their queries must return the columns
     * connectionid and frequencies.
     */
    private RowMapper<ConnectionUsedFreq> ncFreqMapper = new RowMapper<ConnectionUsedFreq> () {

        @Override
        public ConnectionUsedFreq mapRow(ResultSet rs, int rowNum) throws SQLException {
            ConnectionUsedFreq cuf = new ConnectionUsedFreq();
            // Under JDBC, getLong yields 0 for a SQL NULL connectionid.
            cuf.setConnectionId(rs.getLong("connectionid"));
            cuf.setFrequencies(rs.getString("frequencies"));
            return cuf;
        }
    };

    /**
     * Gets every trail through the named query "getAllTrails" with a null filter and passes the
     * SQL to the inherited getNetworkConnectionsWithPaging, which runs it and builds the
     * NetworkConnection list.
     */
    protected List<NetworkConnection> getAllTrails() {
        // Most methods here use the shared DB logger from LogHolder and fall back to a class
        // logger when it is null, so lg is non-null afterwards in those methods.
        Logger lg = LogHolder.getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }
        lg.info("getAllTrails() with null fiter: ");
        String query = getNamed().getNamedQuery("getAllTrails", null);

        List<NetworkConnection> ncList = new ArrayList<NetworkConnection>();
        // The list created on the line above is replaced by the helper's result.
        ncList = getNetworkConnectionsWithPaging(query);

        return ncList;
    }

    /**
     * A null filter delegates to getAllTrails, which also asks for "getAllTrails" with null, so
     * both paths send the same SQL to the paging helper.
     */
    protected List<NetworkConnection> getAllTrials(String filter) {
        Logger lg = LogHolder.getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }

        lg.info("getAllTrails() with fiter: {}", filter);

        List<NetworkConnection> ncList = new ArrayList<NetworkConnection>();
        if (filter != null) {
            String query = getNamed().getNamedQuery("getAllTrails", filter);
            ncList = getNetworkConnectionsWithPaging(query);
        } else {
            ncList = getAllTrails();
        }

        return ncList;
    }

    /**
     * Same as getAllTrails but asks the inherited chunk helper for one window of rows starting at
     * startNum with at most chunkSize rows.
     */
    protected List<NetworkConnection> getAllTrailsWithPagingInChunks(int startNum, int chunkSize) {

        Logger lg = LogHolder.getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }
        lg.info("getAllTrailsWithPagingInChunks({}, {}) with null filter", startNum, chunkSize);

        String query = getNamed().getNamedQuery("getAllTrails", null);

        List<NetworkConnection> ncList = new ArrayList<NetworkConnection>();
        ncList = getNetworkConnectionsWithPagingInChunks(query, startNum, chunkSize);

        return ncList;
    }


    /**
     * The filter goes to getNamedQuery; since the null branch also passes null, both branches end
     * with getNamedQuery("getAllTrails", filter) before the chunk helper is called.
     */
    protected List<NetworkConnection> getAllTrailsWithPagingInChunks(String filter, int startNum, int chunkSize)
    {

        Logger lg = LogHolder.getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }

        lg.info("getAllTrailsWithPagingInChunks({}, {}) with filter: {}", new Object[] {
                Integer.valueOf(startNum),
                Integer.valueOf(chunkSize),
                filter });

        String query = "";

        List<NetworkConnection> ncList = new ArrayList<NetworkConnection>();
        if (filter != null)
        {
            query = getNamed().getNamedQuery("getAllTrails", filter);
        }
        else
        {
            query = getNamed().getNamedQuery("getAllTrails", null);
        }

        ncList = getNetworkConnectionsWithPagingInChunks(query, startNum, chunkSize);

        return ncList;
    }


    /**
     * Runs the named query "getNEdataforConnections" with an empty parameter map and maps each row
     * with the inherited basicNEMapper; the filter argument is never passed to the query.
     */
    protected List<BasicNetworkElement> getNEDataForAllTrails(String filter) {

        List<BasicNetworkElement> neSet = new ArrayList<BasicNetworkElement>();
        if (filter != null) {
            neSet = getNamedJdbcTemplate().query(getNamed().getNamedQuery("getNEdataforConnections", null),
                    new HashMap(), basicNEMapper);
        } else {
            neSet = getNamedJdbcTemplate().query(getNamed().getNamedQuery("getNEdataforConnections", null),
                    new HashMap(), basicNEMapper);
        }

        return neSet;
    }

    /**
     * Alarm state for all trails, from the named query "getAlmStateForTrails" run with no
     * parameters and mapped with the inherited ncAlmStateMapper; the size of the result is logged.
     */
    protected List<NCAlarmState> getAllTrailsAlarmState() {
        Logger lg = LogHolder.getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }

        List<NCAlarmState> ncAlms = new ArrayList<NCAlarmState>();
        String query = getNamed().getNamedQuery("getAlmStateForTrails", null);

        if (lg != null)
            lg.info("getAllTrailsAlarmState() query = {}", query);

        // The empty HashMap is passed because the named-parameter template needs a parameter
        // source even when the SQL has no placeholders.
        ncAlms = getNamedJdbcTemplate().query(query, new HashMap(), ncAlmStateMapper);
        if (lg != null)
            lg.info("Finished trail AlarmState : {} ", Integer.valueOf(ncAlms.size()));

        return ncAlms;
    }

    /**
     * Alarm state for the connections in idList; a null or zero-length idList returns the result
     * of the all-trails overload instead.
     */
    protected List<NCAlarmState> getAllTrailsAlarmState(String idList) {
        Logger lg = LogHolder.getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }

        List<NCAlarmState> ncAlms = new ArrayList<NCAlarmState>();
        if (idList != null && idList.length() > 0) {
            // The text block gives " select %s from %s " with no line break, because the trailing
            // backslash joins it to the closing line; formatted fills in the columns and the join.
            // The CASEs turn codes into labels: alarmstatus 1 to 4 give Critical, Major, Minor,
            // Warning, 8 gives Indeterminate, and null, 0, 9 or any other value give Cleared;
            // serveralarmstatus uses the same mapping. operationalstate 1, 2, 3 give Down,
            // Degraded, PartiallyDegraded, and anything else, null included, gives Up. For
            // example, a row with alarmstatus 2, serveralarmstatus null and operationalstate 7
            // yields Major, Cleared, Up.
            String query =
                    """
                     select %s from %s \
                    """.formatted("connectionid, \n case \n"
                        + " \twhen alarmstatus is null then 'Cleared'\n"
                        + " \twhen alarmstatus = 1 then 'Critical'\n"
                        + "\t\twhen alarmstatus = 2 then 'Major'\n"
                        + "\t\twhen alarmstatus = 3 then 'Minor'\n"
                        + "\t\twhen alarmstatus = 4 then 'Warning'\n"
                        + "\t\twhen alarmstatus = 8 then 'Indeterminate'\n"
                        + "\t\twhen alarmstatus = 9 then 'Cleared'\n"
                        + "\t\twhen alarmstatus = 0 then 'Cleared'\n"
                        + "\t\telse 'Cleared'\n"
                        + " end almState, case \n"
                        + " \twhen serveralarmstatus is null then 'Cleared'\n"
                        + "   when serveralarmstatus = 1 then 'Critical'\n"
                        + "   when serveralarmstatus = 2 then 'Major'\n"
                        + "   when serveralarmstatus = 3 then 'Minor'\n"
                        + "   when serveralarmstatus = 4 then 'Warning'\n"
                        + "   when serveralarmstatus = 8 then 'Indeterminate'\n"
                        + "   when serveralarmstatus = 9 then 'Cleared'\n"
                        + "   when serveralarmstatus = 0 then 'Cleared'\n"
                        + "   else 'Cleared'\n"
                        + " end serverAlmState, case\n"
                        + "  when operationalstate = 1 then 'Down'\n"
                        + "  when operationalstate = 2 then 'Degraded'\n"
                        + "  when operationalstate = 3 then 'PartiallyDegraded'\n"
                        + " else 'Up'\n"
                        + " end operState \n ",
                        " connectionalarminfo inner join table(in_numlist(:cidlist)) ttn \n"
                        + " on ( ttn.id=connectionid ) "
                    );

            if (lg != null)
                lg.info("getAllTrailsAlarmState(idList) query = {}", query);

            // The whole id string is bound once as :cidlist, and only rows whose connectionid
            // matches an id that in_numlist returns survive the inner join.
            Map<String, String> valueMap = new HashMap<String, String>();

            valueMap.put("cidlist", idList);

            ncAlms = getNamedJdbcTemplate().query(query, valueMap, ncAlmStateMapper);

        } else {
            ncAlms = getAllTrailsAlarmState();
        }
        if (lg != null)
            lg.info("Finished trail AlarmState : {} ", Integer.valueOf(ncAlms.size()));

        return ncAlms;
    }

    /**
     * Alarm state for a set of ids. The ids are staged with insertInListData, the named query
     * "getAlmStateForTrails:InList" runs, and the staged data is removed with cleanUpInListData; a
     * null or empty set falls back to the all-trails query.
     */
    protected List<NCAlarmState> getAllTrailsAlarmState(Set<Long> ncIdSet) {
        // No class-logger fallback here, so lg can be null and each log call checks it.
        Logger lg = LogHolder.getDbLogger();

        if (ncIdSet != null && ncIdSet.size() > 0) {
            // Staging, query and cleanup all go through this plain JdbcTemplate taken from the
            // named template; the cast throws ClassCastException if getJdbcOperations returns a
            // different implementation.
            JdbcTemplate delegate =
                    (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
            String query = null;
            if (lg != null)
                lg.info("Size of input = {} : {}", Integer.valueOf(ncIdSet.size()), ncIdSet);
            // Must run before the query and use the same delegate; the query is then run with no
            // bound parameters.
            insertInListData(ncIdSet, delegate);

            query = getNamed().getNamedQuery("getAlmStateForTrails:InList", null);
            if (lg != null)
                lg.info("getAllTrailsAlarmState(ncIdSet) query = {}", query);
            List<NCAlarmState> result = delegate.query(query, ncAlmStateMapper);
            if (lg != null)
                lg.info("results size = {}", Integer.valueOf(result.size()));

            // The result list is already built, so cleanup runs after the query and before
            // returning.
            cleanUpInListData(delegate);

            return result;
        }

        return getAllTrailsAlarmState();
    }

    /**
     * Runs no query and returns a new empty list; both id-restricted overloads delegate here, so
     * every PM status lookup in this class returns an empty list.
     */
    protected List<NCPmStatus> getAllTrailsPmStatus() {
        Logger lg = LogHolder.getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }

        List<NCPmStatus> ncPms = new ArrayList<NCPmStatus>();

        return ncPms;
    }

    /**
     * idList is not used; the result comes from the no-argument overload, and only its size is
     * logged.
     */
    protected List<NCPmStatus> getAllTrailsPmStatus(String idList) {
        Logger lg = LogHolder.getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }

        List<NCPmStatus> ncPms = new ArrayList<NCPmStatus>();
        ncPms = getAllTrailsPmStatus();
        if (lg != null)
            lg.info("Finished trail PmStatus : {} ", Integer.valueOf(ncPms.size()));

        return ncPms;
    }

    /**
     * The logger is fetched but not used, and the id set is ignored; the result is that of the
     * no-argument overload.
     */
    protected List<NCPmStatus> getAllTrailsPmStatus(Set<Long> ncIdSet) {
        LogHolder.getDbLogger();

        return getAllTrailsPmStatus();
    }

    /**
     * Parameters for all trails from the named query "getNCParamsforAllTrailsList", mapped with
     * the inherited ncParamMapper.
     */
    protected List<NCParams> getAllTrailsParameters() {
        Logger lg = LogHolder.getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }

        List<NCParams> ncpList = new ArrayList<NCParams>();

        String query = getNamed().getNamedQuery("getNCParamsforAllTrailsList", null);

        if (lg != null)
            lg.info("getAllTrailsParameters() query = {}", query);

        // Executes the SQL fetched again by the same name, not the string logged above.
        ncpList = getNamedJdbcTemplate().query(getNamed().getNamedQuery("getNCParamsforAllTrailsList", null),
                new HashMap(), ncParamMapper);
        if (lg != null)
            lg.info("Finished Trails Nc Parameters : {} ", Integer.valueOf(ncpList.size()));

        return ncpList;
    }

    /**
     * Set-based parameter lookup using the staging sequence described for the alarm-state set
     * overload: insertInListData, the named query "getNCParamsforNCList" on the delegate, then
     * cleanUpInListData; a null or empty set falls back to getAllTrailsParameters().
     */
    protected List<NCParams> getAllTrailsParameters(Set<Long> ncIdSet) {
        Logger lg = LogHolder.getDbLogger();

        if (ncIdSet != null && ncIdSet.size() > 0) {
            JdbcTemplate delegate =
                    (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
            String query = null;
            if (lg != null)
                lg.info("Size of input = {} : {}", Integer.valueOf(ncIdSet.size()), ncIdSet);
            insertInListData(ncIdSet, delegate);

            query = getNamed().getNamedQuery("getNCParamsforNCList", null);
            if (lg != null)
                lg.info("getAllTrailsParameters(ncIdSet) query = {}", query);
            List<NCParams> result = delegate.query(query, ncParamMapper);
            if (lg != null)
                lg.info("results size = {}", Integer.valueOf(result.size()));

            cleanUpInListData(delegate);

            return result;
        }

        return getAllTrailsParameters();
    }

    /**
     * Parameters for the connections in idList, read from cparams_view joined to
     * in_numlist(:cidlist); a null or zero-length idList falls back to the all-trails query.
     */
    protected List<NCParams> getAllTrailsParameters(String idList) {
        Logger lg = LogHolder.getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }

        List<NCParams> ncpList = new ArrayList<NCParams>();

        if (idList != null && idList.length() > 0) {
            // The text block yields " select distinct %s from %s " on one line. nvl fills missing
            // columns with defaults that callers will see in place of null, for example wktype
            // 'N/A', allowAsonResources 'false', hasAsonResources 'no', SwitchCapability '0',
            // dmValue '-1', designInfoId and demandId '-1', testStatus 'ST_NA'.
            // alarmprofileenabled maps 'yes' to Enabled, 'no' to Disabled and 'notset' to Not Set,
            // and has no ELSE, so any other value gives null. Several columns are aliased to new
            // names (AINS to autoInService, pm15m to pm15min, pm24h to pm24hr), and ncParamMapper
            // reads the aliases.
            String query =
                    """
                     select distinct %s from %s \
                    """
                            .formatted(
                                    " connectionid, nvl(wktype, 'N/A') wktype, \n"
                                            + " wkconfig, \n"
                                            + " nvl(ycblprot,'N/A') ycblprot, \n"
                                            + " case almprofenabled when 'yes' then 'Enabled'\n"
                                            + " when 'no' then 'Disabled' \n"
                                            + " when 'notset' then 'Not Set'\n"
                                            + " end alarmprofileenabled, \n"
                                            + " wtocm, \n"
                                            + " signaltype, \n"
                                            + " timeslotl1, \n"
                                            + " nvl(Encoding, 'N/A') encoding, \n"
                                            + " nvl(servicereservation, 'N/A') servicereservation, \n"
                                            + " nvl(reservationExpiryDate, '') reservationExpiryDate, \n"
                                            + " nvl(sbnconnparam_openSNCP, 'N/A') sbnconnparam_openSNCP, \n"
                                            + " nvl(sbnconnparamscid, 'N/A') sbnConnParamScId, \n"
                                            + " nvl(AINS, 'N/A') autoInService, \n"
                                            + " nvl(autoinservicetimer , 'N/A') autoInServiceTimer, \n"
                                            + " nvl(nimEnabled , 'N/A') nimEnabled, \n"
                                            + " nvl(allowAsonResources , 'false') allowAsonResources, \n"
                                            + " nvl(hasAsonResources , 'no') hasAsonResources, \n"
                                            + " nvl(SwitchCapability , '0') SwitchCapability, \n"
                                            + " nvl(opsawaittorestore , 'N/A') opsawaittorestore, \n"
                                            + " nvl(opsarevertivemode , 'N/A') opsarevertivemode, \n"
                                            + " nvl(externalEML  , '') externalEML, \n"
                                            + " nvl(singleFiberChannelPlan  , 'N/A') singleFiberChannelPlan,  \n"
                                            + " nvl(bandwidth  , '') bandwidth, \n"
                                            + " nvl(dmValue  , '-1') dmValue, \n"
                                            + " nvl(dmValueProtection  , '0') dmValueProtection, \n"
                                            + " nvl(dmTimestamp  , '0') dmTimestamp, \n"
                                            + " nvl(dmStatus  , '') dmStatus, \n"
                                            + " nvl(dmScheme  , '') dmScheme, \n"
                                            + " nvl(Latency  , '') Latency, \n"
                                            + " nvl(Rvrsnmode  , 'N/A') Rvrsnmode, \n"
                                            + " nvl(clientReversionmode  , 'N/A') clientReversionmode, \n"
                                            + " nvl(networkreversionmode  , 'N/A') networkreversionmode, \n"
                                            + " nvl(sbnconnparam_reversionmode  , 'N/A') sbnconnparam_reversionmode, \n"
                                            + " nvl(isEline , 'no') isEline, \n"
                                            + " nvl(scheduledJobs , '') scheduledJobs, \n"
                                            + " nvl(profileId , '') profileId, \n"
                                            + " nvl(BaseProfileId , '') baseProfileId, \n"
                                            + " nvl(iprofileid , '') iprofileid, \n"
                                            + " nvl(BaudRate , '') baudRate, \n"
                                            + " nvl(testStatus , 'ST_NA') testStatus, \n"
                                            + " nvl(serviceTesting , '') serviceTesting, \n"
                                            + " nvl(berMeasurementResult , '') berMeasurementResult, "
                                            + " nvl(bbeMeasurementResult , '') bbeMeasurementResult, "
                                            + " nvl(hasMultipleSncps, '') hasMultipleSncps, \n"
                                            + " nvl(clearBin , '') clearBin, \n"
                                            + " nvl(linkspan , '') linkspan, \n"
                                            + " nvl(reversionGroupName , '') reversionGroupName, \n"
                                            + " nvl(connectionalias2, '') connectionalias2, \n"
                                            + " nvl(resourceRestricted, '') resourceRestricted, \n"
                                            + " nvl(noofcarrier, '') noofcarrier, \n"
                                            + " nvl(otutype, '') otutype, \n"
                                            + " nvl(alienWaveBank, '') alienWaveBank, \n"
                                            + " nvl(ASEControlMode, '') ASEControlMode,\n"
                                            + " nvl(is5gtributarysize, '') is5gtributarysize, \n"
                                            + " nvl(diversityRule, '') diversityRule, \n"
                                            + " nvl(guardBand, '') guardBand, \n"
                                            + " nvl(pm15m , '') pm15min, \n"
                                            + " nvl(pm24h , '') pm24hr, \n"
                                            + " nvl(SpectrumType , '') spectrumType, \n"
                                            + " nvl(gridlessFrequency , '') gridlessFrequency, \n"
                                            + " nvl(FrequencyFineOffset , '') FrequencyFineOffset, \n"
                                            + " nvl(hasCascadeLinkToFixedSwitch , '') hasCascadeLinkToFixedSwitch, \n"
                                            + " nvl(wtrTime , '') wtrTime, \n"
                                            + " nvl(associatedInterleavingNcId, '') associatedInterleavingNcId, \n"
                                            + " nvl(importedFromPT, '') importedFromPT, \n"
                                            + " nvl(PM15MINUTETCAPROFILENAME, '') PM15MINUTETCAPROFILENAME, \n"
                                            + " nvl(PM24HOURTCAPROFILENAME, '') PM24HOURTCAPROFILENAME, \n"
                                            + " nvl(multipleOSPFArea,'') multipleOSPFArea, \n"
                                            + " nvl(wavekeyOpaqueLSADistribution,'') wavekeyOpaqueLSADistribution, \n"
                                            + " nvl(azBitRateTx,'') azBitRateTx, \n"
                                            + " nvl(zaBitRateTx,'') zaBitRateTx, \n"
                                            + " nvl(azEncodingTx,'') azEncodingTx, \n"
                                            + " nvl(zaEncodingTx,'') zaEncodingTx, \n"
                                            + " nvl(designInfoId, '-1') designInfoId, \n"
                                            + " nvl(demandId, '-1') demandId, \n"
                                            + " nvl(fiberSensing, '') fiberSensing, \n"
                                            + " nvl(fiberSensingWLBy, '') fiberSensingWLBy, \n"
                                            + " nvl(fiberSensingWLTime, '') fiberSensingWLTime, \n"
                                            + " nvl(payloadRate, '') payloadRate, \n"
                                            + " nvl(fecType, '') fecType, \n"
                                            + " nvl(phaseEncoding, '') phaseEncoding, \n"
                                            + " nvl(clOtuType, '') clOtuType, \n"
                                            + " nvl(txShape, '') txShape,\n"
                                            + " nvl(additionalConfiguration, '') additionalConfiguration, \n"
                                            + " nvl(zaProfileId, '') zaProfileId, \n"
                                            + " nvl(zaTxShape, '') zaTxShape, \n"
                                            + " nvl(zaAdditionalConfiguration, '') zaAdditionalConfiguration \n ",
                                    " cparams_view inner join table(in_numlist(:cidlist)) ttn \n"
                                            + " on ( ttn.id=connectionid ) "
                            );

            if (lg != null)
                lg.info("getAllTrailsParameters(idList) query = {}", query);

            Map<String, String> valueMap = new HashMap<String, String>();

            // Bound as a single string value, the same way as in the alarm-state String overload.
            valueMap.put("cidlist", idList);

            ncpList = getNamedJdbcTemplate().query(query, valueMap, ncParamMapper);
        } else {
            ncpList = getAllTrailsParameters();
        }
        if (lg != null)
            lg.info("Finished Trails Nc Parameters : {} ", Integer.valueOf(ncpList.size()));

        return ncpList;
    }

    /**
     * Used frequencies for all trails from the named query "getFreqOfConnections", mapped with
     * ncFreqMapper into one connection id and one frequencies string per row.
     */
    protected List<ConnectionUsedFreq> getAllTrailsFrequencies() {
        Logger lg = LogHolder.getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }

        List<ConnectionUsedFreq> cufList = new ArrayList<ConnectionUsedFreq>();

        String query = getNamed().getNamedQuery("getFreqOfConnections", null);

        if (lg != null)
            lg.info("getAllTrailsFrequencies() query = {}", query);

        cufList = getNamedJdbcTemplate().query(query, new HashMap(), ncFreqMapper);
        if (lg != null)
            lg.info("Finished Trail Frequencies : {} ", Integer.valueOf(cufList.size()));

        return cufList;
    }

    /**
     * Set-based variant using the named query "getFreqOfConnections:InList" between
     * insertInListData and cleanUpInListData on the same delegate; a null or empty set falls back
     * to the no-argument query.
     */
    protected List<ConnectionUsedFreq> getAllTrailsFrequencies(Set<Long> ncIdSet) {
        Logger lg = LogHolder.getDbLogger();

        if (ncIdSet != null && ncIdSet.size() > 0) {
            JdbcTemplate delegate =
                    (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
            String query = null;
            if (lg != null)
                lg.info("Size of input = {} : {} ", Integer.valueOf(ncIdSet.size()), ncIdSet);
            insertInListData(ncIdSet, delegate);

            query = getNamed().getNamedQuery("getFreqOfConnections:InList", null);
            if (lg != null)
                lg.info("getAllTrailsFrequencies(ncIdSet) query = {}", query);
            List<ConnectionUsedFreq> result = delegate.query(query, ncFreqMapper);
            if (lg != null)
                lg.info("results size = {}", Integer.valueOf(result.size()));

            cleanUpInListData(delegate);

            return result;
        }

        return getAllTrailsFrequencies();
    }

    /**
     * Frequencies for the connections in idList, built inline; a null or zero-length idList falls
     * back to getAllTrailsFrequencies().
     */
    protected List<ConnectionUsedFreq> getAllTrailsFrequencies(String idList) {
        Logger lg = LogHolder.getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }

        List<ConnectionUsedFreq> cufList = new ArrayList<ConnectionUsedFreq>();

        if (idList != null && idList.length() > 0) {
            // The inner select follows networkconnection through nccomponent, routecomponent and
            // baselccomponent to lc and keeps distinct (connectionid, frequency) pairs. Rows with
            // no lccomponentid or no frequency are dropped through the nvl sentinels -1 and 'X',
            // so unmatched left-join rows never reach the output. Rows are also skipped when
            // lc.SERVERRATE is 20 and the lc component starts and ends on one NE while the nc
            // component spans two NEs. The outer select groups by connectionid and joins the
            // frequencies with listagg in ascending order. For example, pairs (7,B), (7,A), (7,B)
            // become distinct (7,A), (7,B), then one row 7 with "A,B".
            String query =
                    """
                     select %s from %s group by %s \
                    """
                            .formatted(
                                    " connectionid,"
                                            + "listagg(frequency,',') within group (order by frequency asc) frequencies ",
                                    "(  " + "select distinct nc.connectionid, " + " lc.frequency " + "  from "
                                            + " networkconnection nc " + " inner join table(in_numlist(:cidlist)) ttn "
                                            + "on ( ttn.id= nc.connectionid ) " + " left join nccomponent ncc on (nc.connectionid=ncc"
                                            + ".connectionid) " + " left join routecomponent rc on (ncc.nccomponentid=rc" + ".nccomponentid) "
                                            + " left join baselccomponent lcc on (rc.lccomponentid = lcc" + ".lccomponentid)  "
                                            + " " + "left join lc on (lcc.lcid=lc.lcid) " + " where " + " nvl(rc.lccomponentid,-1) != -1 "
                                            + "  and nvl(lc.frequency, 'X') != 'X' "
                                            + " and ( "
                                            + "NOT (lc.SERVERRATE=20 and lcc.SRCNEID=lcc.SINKNEID and ncc.SRCNEID != ncc.SINKNEID) "
                                            + ") " + ") " + " ", " connectionid "

                            );

            if (lg != null)
                lg.info("getAllTrailsFrequencies(idList) query = {}", query);

            Map<String, String> valueMap = new HashMap<String, String>();

            valueMap.put("cidlist", idList);

            // Connections with no qualifying frequency produce no row at all, not a row with an
            // empty string.
            cufList = getNamedJdbcTemplate().query(query, valueMap, ncFreqMapper);
        } else {
            cufList = getAllTrailsFrequencies();
        }
        if (lg != null)
            lg.info("Finished Trail Frequencies : {} ", Integer.valueOf(cufList.size()));

        return cufList;
    }

    /**
     * Every VIRTUALSERVERASSOC row, keyed by server connection id. The LinkedHashMap keeps the
     * ascending SERVERCONNECTIONID order of the query.
     */
    protected Map<Long, VirtualServerAssoc> getVirtualServerAssocMap() {
        Logger lg = LogHolder.getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }

        Map<Long, VirtualServerAssoc> vsaMap = new LinkedHashMap<Long, VirtualServerAssoc>();
        NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();

        String query = "select SERVERCONNECTIONID, ASSOCIATEDCONNECTIONID, ASSOCIATIONSTATE \n"
                + " from VIRTUALSERVERASSOC \n" + " order by SERVERCONNECTIONID";

        // This query has no placeholders, so the overload without a parameter map is used.
        List<VirtualServerAssoc> vsaList = namedTemplate.query(query, vsAssocMapper);

        // When several rows share a server connection id, each put replaces the value, so the last
        // row read wins while the key keeps the position of its first insertion; for rows (5,a),
        // (5,b) the map holds 5 mapped to the b association.
        for (int i = 0; i < vsaList.size(); i++) {
            VirtualServerAssoc vsa = vsaList.get(i);
            vsaMap.put(vsa.getServerConnectionId(), vsa);
        }

        return vsaMap;
    }

    /**
     * Convenience overload that passes a null otherFilter.
     */
    protected List<NetworkConnection> getAllTrailsWithPagingInChunks(String ncFilter, String neFilter, int startNum,
            int chunkSize) {
        return getAllTrailsWithPagingInChunks(ncFilter, neFilter, startNum, chunkSize, null);
    }


    /**
     * Builds one of three inline queries. When neFilter is non-empty, an unpaged query is handed
     * to the inherited getNcListWithPagingInChunks. Otherwise the query carries its own rownum
     * window bound from startNum and chunkSize, with or without ncFilter in the innermost select.
     * ncFilter, neFilter and otherFilter are SQL fragments spliced into the text as given, and
     * non-empty ones are joined with " and ".
     */
    protected List<NetworkConnection> getAllTrailsWithPagingInChunks(String ncFilter,
            String neFilter,
            int startNum,
            int chunkSize,
            String otherFilter) {
        Logger lg = LogHolder.getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }

        lg.info("getAllTrailsWithPagingInChunks({}, {})", Integer.valueOf(startNum), Integer.valueOf(chunkSize));

        lg.info(" with ncFilter: {}; neFilter: {}", ncFilter, neFilter);
        lg.info("other filter is {}", otherFilter);

        List<NetworkConnection> ncList = new ArrayList<NetworkConnection>();

        String query = "";
        // Always part of the outer WHERE, which comes after the joins, so it may refer to joined
        // aliases such as so.
        String highLevelFilter = " so.entitytype != 3 ";

        System.nanoTime();
        // The NE filter is applied to the joined rows, so paging cannot happen in the inner
        // select; the window is left to the chunk helper instead.
        if (neFilter != null && neFilter.length() > 0) {
            String withNcFilter = "";
            highLevelFilter = highLevelFilter + " and " + neFilter;

            // otherFilter is added inside this branch because the branch returns before the common
            // append further down.
            if (otherFilter != null && otherFilter.length() > 0) {
                highLevelFilter = highLevelFilter + " and " + otherFilter;
            }

            if (ncFilter != null && ncFilter.length() > 0) {
                withNcFilter = " and " + ncFilter;
            }

            // Every row carries cnt, the analytic count of all rows in the final result, on each
            // row. ncc is the connection's component with nccomponenttype 1, and ncc2 is each
            // other component, so a connection with three components gives two rows and one with a
            // single component gives one row with null ncc2 columns. nprtlid, sdhconnectionid,
            // sdhclientid and asapid read -1 when missing. Because the inner select removes
            // serviceconnection 1, rates 20 and 30, and type 4, the objecttype CASE can only give
            // Indirect SNC (type 1), LOPC (type 3) or Trail.
            query = "select  count(1) over () cnt, nc.connectionid, nc.connectionname,nc.connectionrate, \n"
                    + "nc.connectiontype,nc.connectionshape,nc.connectioncategory,nc.connectiondirection, \n"
                    + "nc.connectionstate, \n" + "nc.customername, \n" + "nc.connectionalias, \n"
                    + "nc.associatedsfncid, \n" + "nc.gridtype, \n" + "nc.freqOffset, \n" + "nc.lockstate, \n"
                    + "nc.invariantconnid, \n" + "nc.modificationtime, \n" + "ncc.nccomponentid nccid1,\n" + "ncc.srcneid aneid, \n"
                    + "ncc.srctpid atpid, srctp.tpnativename atpname, srctp.tpdisplaylabel atpdisplaylabel, srctp.tpprimaryrate atprate, srctp.frequency atpfreq, srctp.ptpid aptpid, srctp.tptype atptype, \n"
                    + "ncc.sinkneid zneid, \n"
                    + "ncc.sinktpid ztpid, sinktp.tpnativename ztpname, sinktp.tpdisplaylabel ztpdisplaylabel, sinktp.tpprimaryrate ztprate, sinktp.frequency ztpfreq, sinktp.ptpid zptpid, sinktp.tptype ztptype, \n"
                    + "ncc2.nccomponentid nccid2,\n" + "ncc2.srcneid a2neid, \n"
                    + "ncc2.srctpid a2tpid, srctp2.tpnativename a2tpname, srctp2.tpdisplaylabel a2tpdisplaylabel, srctp2.tpprimaryrate a2tprate, srctp2.frequency a2tpfreq, srctp2.ptpid a2ptpid, srctp2.tptype a2tptype,  \n"
                    + "ncc2.sinkneid z2neid, \n"
                    + "ncc2.sinktpid z2tpid, sinktp2.tpnativename z2tpname, sinktp2.tpdisplaylabel z2tpdisplaylabel, sinktp2.tpprimaryrate z2tprate, sinktp2.frequency z2tpfreq, sinktp2.ptpid z2ptpid, sinktp2.tptype z2tptype,  \n"
                    + "nvl(to_number(tl.nprtlid),-1)nprtlid, \n"
                    + "nvl(to_number(nc.sdhconnectionid),-1)sdhconnectionid, \n"
                    + "nvl(to_number(nc.sdhclientid),-1)sdhclientid,nc.effectiverate,nc.servicestate, \n"
                    + "nvl(to_number(nc.asapid),-1)asapid, \n" + "nc.protectiontype, \n" + "nc.displayprotectiontype, \n"
                    + "nc.protectionrole, \n" + "nc.createdby, \n" + "nc.tcmstatus, \n" + "nc.omsptrailid, \n"
                    + "nc.containerType, \n" + "nc.band, \n" + "nc.reservedby, \n" + "nc.spectrumwidth, \n" + "nc.tscount, \n"
                    + "nc.associatednprtlid,\n" + "so.orderid, \n" + "so.ordertype, \n" + "so.orderstate, \n" + "so.ordernumber, \n"
                    + "so.orderstackid, \n" + "so.receiveddate, \n" + "ncg.ncgroupid, \n" + "ncg.ncgrouptype, \n"
                    + "ncg.groupentitytype, \n" + "ncg.groupclass, \n" + "ncg.ncgroupname, \n" + "ncg.groupstate, \n"
                    + " case when nc.serviceconnection = 1 then 'Service'\n"
                    + " when nc.connectionrate=20 then 'PhysicalLink'\n" + " when nc.connectionrate=30 then 'PhysicalLink' \n"
                    + " when nc.connectiontype=1 then 'Indirect SNC'\n" + " when nc.connectiontype=3 then 'LOPC'\n"
                    + " when nc.connectiontype=4 then 'Virtual Server'\n" + " else 'Trail'\n" + " end objecttype, \n"
                    + " olc.olcstate\n"
                    + "  from  ( select * from networkconnection nc "

                    + " where  "

                    + "((nc.serviceconnection != 1) and (nc.connectionrate != 20) and (nc.connectionrate != 30) and (nc.connectiontype != 4)) "

                    + withNcFilter + " ) nc  \n" + "left join nccomponent ncc on nc.connectionid=ncc.connectionid and ncc.nccomponenttype=1 \n"
                    + "left outer join nccomponent ncc2 on nc.connectionid=ncc2.connectionid and ncc.nccomponentid != ncc2.nccomponentid \n"
                    + "  and ncc.connectionid=ncc2.connectionid \n"
                    + "left join tp srctp on ncc.srctpid=srctp.tpid \n" + "left join tp sinktp on ncc.sinktpid=sinktp.tpid \n"
                    + "left join tp srctp2 on ncc2.srctpid=srctp2.tpid \n" + "left join tp sinktp2 on ncc2.sinktpid=sinktp2.tpid \n"
                    + "left join ncgroup ncg on nc.ncgroupid=ncg.ncgroupid \n"
                    + "left join serviceorder so on nc.connectionid=so.connectionid \n"
                    + "left join topologicallink tl on nc.connectionid=tl.ncid and tl.nprtlid > 0 \n"
                    + "left join connectionalarminfo alarminfo on nc.connectionid=alarminfo.connectionid \n"
                    + "left join olcstate olc on \n"
                    + " (olc.objectType in ('PhysicalConn') and objectType in ('PhysicalLink') and nprtlid > 0 and nprtlid=olc.objectid)"
                    + " \n"
                    + " or (olc.objectType in ('trail', 'lopc','path','PhysicalConn') and nc.connectionid = olc.objectid ) \n  "
                    + "where " + highLevelFilter + " order by  nc.connectionname ";

            // Returning here means startNum and chunkSize reach only the helper; the paramMap
            // built below is used only by the two rownum branches.
            ncList = getNcListWithPagingInChunks(query, startNum, chunkSize);
            return ncList;
        }


        // Oracle pagination in three levels: the innermost select filters and orders by
        // connectionname, the middle one numbers the ordered rows with rownum as rn, and the outer
        // one keeps rn between :startNum and :stopNum. rownum is assigned before ORDER BY at its
        // own level, so the ordering must sit one level deeper for rn to follow name order. The
        // window is cut from networkconnection rows before the joins and the outer WHERE run, and
        // cnt then counts the rows of this chunk after the joins.
        if (ncFilter != null && ncFilter.length() > 0) {
            query = "select  count(1) over () cnt, nc.connectionid, nc.connectionname,nc.connectionrate, \n"
                    + "nc.connectiontype,nc.connectionshape,nc.connectioncategory,nc.connectiondirection, \n"
                    + "nc.connectionstate, \n" + "nc.customername, \n" + "nc.connectionalias, \n"
                    + "nc.associatedsfncid, \n" + "nc.gridtype, \n" + "nc.freqOffset, \n" + "nc.lockstate, \n"
                    + "nc.invariantconnid, \n" + "nc.modificationtime, \n" + "ncc.nccomponentid nccid1,\n" + "ncc.srcneid aneid, \n"
                    + "ncc.srctpid atpid, srctp.tpnativename atpname, srctp.tpdisplaylabel atpdisplaylabel, srctp.tpprimaryrate atprate, srctp.frequency atpfreq, srctp.ptpid aptpid, srctp.tptype atptype, \n"
                    + "ncc.sinkneid zneid, \n"
                    + "ncc.sinktpid ztpid, sinktp.tpnativename ztpname, sinktp.tpdisplaylabel ztpdisplaylabel, sinktp.tpprimaryrate ztprate, sinktp.frequency ztpfreq, sinktp.ptpid zptpid, sinktp.tptype ztptype, \n"
                    + "ncc2.nccomponentid nccid2,\n" + "ncc2.srcneid a2neid, \n"
                    + "ncc2.srctpid a2tpid, srctp2.tpnativename a2tpname, srctp2.tpdisplaylabel a2tpdisplaylabel, srctp2.tpprimaryrate a2tprate, srctp2.frequency a2tpfreq, srctp2.ptpid a2ptpid, srctp2.tptype a2tptype,  \n"
                    + "ncc2.sinkneid z2neid, \n"
                    + "ncc2.sinktpid z2tpid, sinktp2.tpnativename z2tpname, sinktp2.tpdisplaylabel z2tpdisplaylabel, sinktp2.tpprimaryrate z2tprate, sinktp2.frequency z2tpfreq, sinktp2.ptpid z2ptpid, sinktp2.tptype z2tptype,  \n"
                    + "nvl(to_number(tl.nprtlid),-1)nprtlid, \n"
                    + "nvl(to_number(nc.sdhconnectionid),-1)sdhconnectionid, \n"
                    + "nvl(to_number(nc.sdhclientid),-1)sdhclientid,nc.effectiverate,nc.servicestate, \n"
                    + "nvl(to_number(nc.asapid),-1)asapid, \n" + "nc.protectiontype, \n" + "nc.displayprotectiontype, \n"
                    + "nc.protectionrole, \n" + "nc.createdby, \n" + "nc.tcmstatus, \n" + "nc.omsptrailid, \n"
                    + "nc.containerType, \n" + "nc.band, \n" + "nc.reservedby, \n" + "nc.spectrumwidth, \n" + "nc.tscount, \n"
                    + "nc.associatednprtlid,\n" + "so.orderid, \n" + "so.ordertype, \n" + "so.orderstate, \n" + "so.ordernumber, \n"
                    + "so.orderstackid, \n" + "so.receiveddate, \n" + "ncg.ncgroupid, \n" + "ncg.ncgrouptype, \n"
                    + "ncg.groupentitytype, \n" + "ncg.groupclass, \n" + "ncg.ncgroupname, \n" + "ncg.groupstate, \n"
                    + " case when nc.serviceconnection = 1 then 'Service'\n"
                    + " when nc.connectionrate=20 then 'PhysicalLink'\n" + " when nc.connectionrate=30 then 'PhysicalLink' \n"
                    + " when nc.connectiontype=1 then 'Indirect SNC'\n" + " when nc.connectiontype=3 then 'LOPC'\n"
                    + " when nc.connectiontype=4 then 'Virtual Server'\n" + " else 'Trail'\n" + " end objecttype, \n"
                    + " olc.olcstate\n"
                    + "  from ( select  connectionid, connectionname, connectionrate, \n"
                    + " connectiontype, connectionshape, connectioncategory, connectiondirection, invariantconnid, \n"
                    + " connectionstate, customername, connectionalias, sdhconnectionid, sdhclientid, \n"
                    + " effectiverate, servicestate, asapid, protectiontype, displayprotectiontype, \n"
                    + " protectionrole, createdby, tcmstatus, omsptrailid, ncgroupid, serviceconnection, containerType, band, reservedby, spectrumwidth, tscount, associatednprtlid, associatedsfncid, gridtype, freqOffset, lockstate, modificationtime \n"
                    + " from ( select  connectionid, connectionname, connectionrate, \n"
                    + " connectiontype, connectionshape, connectioncategory, connectiondirection, invariantconnid, \n"
                    + " connectionstate, customername, connectionalias, sdhconnectionid, sdhclientid, \n"
                    + " effectiverate, servicestate, asapid, protectiontype, displayprotectiontype, \n"
                    + " protectionrole, createdby, tcmstatus, omsptrailid, ncgroupid, serviceconnection, containerType, band, reservedby, spectrumwidth, tscount, associatednprtlid, associatedsfncid, gridtype, freqOffset, lockstate, modificationtime \n"
                    + " , rownum rn from ( select * from networkconnection nc where " +

                    " ((nc.serviceconnection != 1) and (nc.connectionrate != 20) and (nc.connectionrate != 30) and (nc.connectiontype"
                    + " != 4)) " + " and " + ncFilter + " order by nc.connectionname ) )  where rn between :startNum and :stopNum ) nc  \n"
                    + "left join nccomponent ncc on nc.connectionid=ncc.connectionid and ncc.nccomponenttype=1 \n"
                    + "left outer join nccomponent ncc2 on nc.connectionid=ncc2.connectionid and ncc.nccomponentid != ncc2.nccomponentid \n"
                    + "  and ncc.connectionid=ncc2.connectionid \n"
                    + "left join tp srctp on ncc.srctpid=srctp.tpid \n" + "left join tp sinktp on ncc.sinktpid=sinktp.tpid \n"
                    + "left join tp srctp2 on ncc2.srctpid=srctp2.tpid \n" + "left join tp sinktp2 on ncc2.sinktpid=sinktp2.tpid \n"
                    + "left join ncgroup ncg on nc.ncgroupid=ncg.ncgroupid \n"
                    + "left join serviceorder so on nc.connectionid=so.connectionid \n"
                    + "left join topologicallink tl on nc.connectionid=tl.ncid and tl.nprtlid > 0 \n"
                    + "left join connectionalarminfo alarminfo on nc.connectionid=alarminfo.connectionid \n"
                    + "left join olcstate olc on \n"
                    + " (olc.objectType in ('PhysicalConn') and objectType in ('PhysicalLink') and nprtlid > 0 and nprtlid=olc.objectid)"
                    + " \n"
                    + " or (olc.objectType in ('trail', 'lopc','path','PhysicalConn') and nc.connectionid = olc.objectid ) \n ";

        } else {
            // Same paged shape as the ncFilter branch, with only the trail restriction in the
            // innermost select.
            query = "select  count(1) over () cnt, nc.connectionid, nc.connectionname,nc.connectionrate, \n"
                    + "nc.connectiontype,nc.connectionshape,nc.connectioncategory,nc.connectiondirection, \n"
                    + "nc.connectionstate, \n" + "nc.customername, \n" + "nc.connectionalias, \n"
                    + "nc.associatedsfncid, \n" +
                    "nc.gridtype, \n" + "nc.freqOffset, \n" + "nc.lockstate, \n" + "nc.invariantconnid, \n"
                    + "nc.modificationtime, \n" + "ncc.nccomponentid nccid1,\n" + "ncc.srcneid aneid, \n"
                    + "ncc.srctpid atpid, srctp.tpnativename atpname, srctp.tpdisplaylabel atpdisplaylabel, srctp.tpprimaryrate atprate, srctp.frequency atpfreq, srctp.ptpid aptpid, srctp.tptype atptype, \n"
                    + "ncc.sinkneid zneid, \n"
                    + "ncc.sinktpid ztpid, sinktp.tpnativename ztpname, sinktp.tpdisplaylabel ztpdisplaylabel, sinktp.tpprimaryrate ztprate, sinktp.frequency ztpfreq, sinktp.ptpid zptpid, sinktp.tptype ztptype, \n"
                    + "ncc2.nccomponentid nccid2,\n" + "ncc2.srcneid a2neid, \n"
                    + "ncc2.srctpid a2tpid, srctp2.tpnativename a2tpname, srctp2.tpdisplaylabel a2tpdisplaylabel, srctp2.tpprimaryrate a2tprate, srctp2.frequency a2tpfreq, srctp2.ptpid a2ptpid, srctp2.tptype a2tptype,  \n"
                    + "ncc2.sinkneid z2neid, \n"
                    + "ncc2.sinktpid z2tpid, sinktp2.tpnativename z2tpname, sinktp2.tpdisplaylabel z2tpdisplaylabel, sinktp2.tpprimaryrate z2tprate, sinktp2.frequency z2tpfreq, sinktp2.ptpid z2ptpid, sinktp2.tptype z2tptype,  \n"
                    + "nvl(to_number(tl.nprtlid),-1)nprtlid, \n"
                    + "nvl(to_number(nc.sdhconnectionid),-1)sdhconnectionid, \n"
                    + "nvl(to_number(nc.sdhclientid),-1)sdhclientid,nc.effectiverate,nc.servicestate, \n"
                    + "nvl(to_number(nc.asapid),-1)asapid, \n" + "nc.protectiontype, \n" + "nc.displayprotectiontype, \n"
                    + "nc.protectionrole, \n" + "nc.createdby, \n" + "nc.tcmstatus, \n" + "nc.omsptrailid, \n"
                    + "nc.containerType, \n" + "nc.band, \n" + "nc.reservedby, \n" + "nc.spectrumwidth, \n" + "nc.tscount, \n"
                    + "nc.associatednprtlid,\n" + "so.orderid, \n" + "so.ordertype, \n" + "so.orderstate, \n" + "so.ordernumber, \n"
                    + "so.orderstackid, \n" + "so.receiveddate, \n" + "ncg.ncgroupid, \n" + "ncg.ncgrouptype, \n"
                    + "ncg.groupentitytype, \n" + "ncg.groupclass, \n" + "ncg.ncgroupname, \n" + "ncg.groupstate, \n"
                    + " case when nc.serviceconnection = 1 then 'Service'\n"
                    + " when nc.connectionrate=20 then 'PhysicalLink'\n" + " when nc.connectionrate=30 then 'PhysicalLink' \n"
                    + " when nc.connectiontype=1 then 'Indirect SNC'\n" + " when nc.connectiontype=3 then 'LOPC'\n"
                    + " when nc.connectiontype=4 then 'Virtual Server'\n" + " else 'Trail'\n" + " end objecttype, \n"
                    + " olc.olcstate\n"
                    + "  from ( select  connectionid, connectionname, connectionrate, \n"
                    + " connectiontype, connectionshape, connectioncategory, connectiondirection, invariantconnid, \n"
                    + " connectionstate, customername, connectionalias, sdhconnectionid, sdhclientid, \n"
                    + " effectiverate, servicestate, asapid, protectiontype, displayprotectiontype, \n"
                    + " protectionrole, createdby, tcmstatus, omsptrailid, ncgroupid, serviceconnection, containerType, band, reservedby, spectrumwidth, tscount, associatednprtlid, associatedsfncid, gridtype, freqOffset, lockstate, modificationtime \n"
                    + " from ( select  connectionid, connectionname, connectionrate, \n"
                    + " connectiontype, connectionshape, connectioncategory, connectiondirection, invariantconnid, \n"
                    + " connectionstate, customername, connectionalias, sdhconnectionid, sdhclientid, \n"
                    + " effectiverate, servicestate, asapid, protectiontype, displayprotectiontype, \n"
                    + " protectionrole, createdby, tcmstatus, omsptrailid, ncgroupid, serviceconnection, containerType, band, reservedby, spectrumwidth, tscount, associatednprtlid, associatedsfncid, gridtype, freqOffset, lockstate, modificationtime \n"
                    + " , rownum rn from ( select * from networkconnection nc where" +
                    "  ((nc.serviceconnection != 1) and (nc.connectionrate != 20) and (nc.connectionrate != 30) and (nc.connectiontype"
                    + " != 4)) " + " order by nc.connectionname ) )  where rn between :startNum and :stopNum ) nc  \n"

                    + "left join nccomponent ncc on nc.connectionid=ncc.connectionid and ncc.nccomponenttype=1 \n"
                    + "left outer join nccomponent ncc2 on nc.connectionid=ncc2.connectionid and ncc.nccomponentid != ncc2.nccomponentid \n"
                    + "  and ncc.connectionid=ncc2.connectionid \n"
                    + "left join tp srctp on ncc.srctpid=srctp.tpid \n" + "left join tp sinktp on ncc.sinktpid=sinktp.tpid \n"
                    + "left join tp srctp2 on ncc2.srctpid=srctp2.tpid \n" + "left join tp sinktp2 on ncc2.sinktpid=sinktp2.tpid \n"
                    + "left join ncgroup ncg on nc.ncgroupid=ncg.ncgroupid \n"
                    + "left join serviceorder so on nc.connectionid=so.connectionid \n"
                    + "left join topologicallink tl on nc.connectionid=tl.ncid and tl.nprtlid > 0 \n"
                    + "left join connectionalarminfo alarminfo on nc.connectionid=alarminfo.connectionid \n"
                    + "left join olcstate olc on \n"
                    + " (olc.objectType in ('PhysicalConn') and objectType in ('PhysicalLink') and nprtlid > 0 and nprtlid=olc.objectid)"
                    + " \n"
                    + " or (olc.objectType in ('trail', 'lopc','path','PhysicalConn') and nc.connectionid = olc.objectid ) \n ";

            lg.info("query1 = {}", query);
        }

        // Added only for the two rownum branches; the NE branch added it earlier.
        if (otherFilter != null && otherFilter.length() > 0) {
            highLevelFilter = highLevelFilter + " and " + otherFilter;
        }

        // The query text ends after the olcstate join, so this becomes the outer WHERE applied
        // after paging and joining.
        query = query + " where " + highLevelFilter;

        lg.info("query = {}", query);

        Map<String, Object> paramMap = new HashMap<String, Object>();

        // rn starts at 1, so startNum is 1-based and the window is inclusive: startNum 101 and
        // chunkSize 50 give stopNum 150 and rows 101 to 150. chunkSize 0 gives stopNum below
        // startNum and an empty result, and an int sum above Integer.MAX_VALUE wraps to a negative
        // stopNum with the same outcome.
        paramMap.put("startNum", Integer.valueOf(startNum));
        paramMap.put("stopNum", Integer.valueOf(startNum + chunkSize - 1));

        lg.info("query for getting list of ncIds is {}", query);

        // Rows are mapped with the inherited connection row mapper, which reads the column aliases
        // defined above.
        ncList = getNamedJdbcTemplate().query(query, paramMap, getConnectionRowMapper());

        return ncList;
    }


    /**
     * Counts the rows of a subquery that joins networkconnection to components, NEs, TPs, groups,
     * orders, links, alarm info, trail headers, olc state and link utilization, keeping only the
     * trail restriction.
     */
    protected int getCountOfTrail() {
        Logger lg = LogHolder.getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }

        lg.info("getCountOfTrailWithFilter()");

        // count(*) counts joined rows, not distinct connection ids, so a connection that matches
        // several component or order rows adds one for each of those rows.
        String query = "select count(*) from  ( select * from networkconnection nc "

                + " left join nccomponent ncc on nc.connectionid=ncc.connectionid and ncc.nccomponenttype=1 \n"
                + "left outer join nccomponent ncc2 on nc.connectionid=ncc2.connectionid and ncc.nccomponentid != ncc2.nccomponentid \n"
                + "  and ncc.connectionid=ncc2.connectionid \n" + "left join node srcne on ncc.srcneid=srcne.handle \n"
                + "left join node sinkne on ncc.sinkneid=sinkne.handle \n" + "left join tp srctp on ncc.srctpid=srctp.tpid \n"
                + "left join tp sinktp on ncc.sinktpid=sinktp.tpid \n" + "left join node srcne2 on ncc2.srcneid=srcne2.handle \n"
                + "left join node sinkne2 on ncc2.sinkneid=sinkne2.handle \n"
                + "left join tp srctp2 on ncc2.srctpid=srctp2.tpid \n" + "left join tp sinktp2 on ncc2.sinktpid=sinktp2.tpid \n"
                + "left join ncgroup ncg on nc.ncgroupid=ncg.ncgroupid \n"
                + "left join serviceorder so on nc.connectionid=so.connectionid \n"
                + "left join topologicallink tl on nc.connectionid=tl.ncid  and tl.nprtlid > 0 \n"
                + "left join connectionalarminfo alarminfo on nc.connectionid=alarminfo.connectionid \n"
                + "left outer join trail_lc_header tlh on nc.connectionid=tlh.trailid \n" + "left join olcstate olc on \n"
                + " (olc.objectType in ('PhysicalConn') and objectType in ('PhysicalLink') and nprtlid > 0 and nprtlid=olc.objectid)"
                + " \n"
                + " or (olc.objectType in ('trail', 'lopc','path','PhysicalConn') and nc.connectionid = olc.objectid ) \n"
                + "left join LINK_UTILIZATION lutil on (nc.connectionid = lutil.OBJECTID AND lutil.OBJECTTYPE=2) \n"
                + "left join LINK_UTILIZATION_PROFILE lup on (lutil.UTILIZATIONPROFILEID = lup.PROFILEID) \n"

                + "  where  "

                + "((nc.serviceconnection != 1) and (nc.connectionrate != 20) and (nc.connectionrate != 30) and"
                + " (nc.connectiontype != 4)) " + " ) ";
        int result = -1;
        // A count query returns exactly one row, which queryForObject needs, and the Integer is
        // unboxed into the int result, replacing the -1 it started with.
        result = getJdbcTemplate().queryForObject(query, Integer.class);
        return result;
    }

    /**
     * Runs no query; it only logs both filters with a deprecation note and returns -1.
     */
    protected int getCountOfTrailWithFilter(String ncFilter, String neFilter) {
        Logger lg = LogHolder.getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }

        lg.info("Deprecated: getCountOfTrailWithFilter() with ncFilter: {}; neFilter: {}", ncFilter, neFilter);

        return -1;
    }
}
