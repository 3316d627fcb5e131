package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

/**
 * Names of the stored connection queries.
 */
public class ConnectionQueryNames {

    /**
     * Get list of network connection ids and corresponding sql queries.
     */
    public static final String ALL_NCS = "getAllNetworkConnections";
    /**
     * Get list of source and destination ne data and corresponding SQL query.
     */
    public static final String NE_DATA_FOR_NC = "getNEdataforConnections";
    /**
     * Get list of alarm states and corresponding sql queries.
     */
    public static final String ALM_STATE_FOR_NC = "getAlmStateForNCList";
    /**
     * Get list of network connection parameters and corresponding sql queries.
     */
    public static final String NC_PARMS_FOR_NC = "getNCParamsforAllNCList";
    /**
     * Get list of network connection parameters for particular NC and corresponding sql queries.
     */
    public static final String NC_PARAMS_FOR_NC = "getNCParamsforNCList";
    /**
     * Query name for network connection parameters in the PM list. It sits beside NC_PARMS_FOR_NC
     * and NC_PARAMS_FOR_NC, whose names differ by one letter, so check the string value when
     * choosing between them.
     */
    public static final String PM_PARAMS_FOR_NC = "getNCParamsforPMList";
    /**
     * Get connection by id and corresponding sql queries.
     */
    public static final String NC_BY_ID = "getConnectionById";
    /**
     * Get connection by invariantconn id and corresponding sql queries.
     */
    public static final String NC_BY_INVARIANT_CONN_ID = "getConnectionByInvariantConnId";
    /**
     * Get primary connection for id and corresponding SQL query.
     */
    public static final String NC_PRIMARY_CONNECTION_FOR_ID = "getPrimaryConnectionForConnId";
    /**
     * Get connection ids for select NPR links and corresponding SQL query.
     */
    public static final String NCIDS_BY_NPR_TL_IDS = "getNcIdsByNprTlIds";
    /**
     * Get connection ids for SDH networks and corresponding SQL query.
     */
    public static final String NCIDS_BY_SDH_NC_IDS = "getNcIdsBySdhConnectionIds";
    /**
     * Get NPR trails for select connections and corresponding sql queries.
     */
    public static final String NPR_TL_IDS_BY_NC_IDS = "getNprTlIdsByNcIds";
    /**
     * Get connection ids by nc group id and corresponding sql queries.
     */
    public static final String NCIDS_BY_NC_GROUP_ID = "getNcIdsByNcGroupId";
    /**
     * Get connection ids by map link bundle id and corresponding sql queries.
     */
    public static final String NCIDS_BY_MAP_LINK_BUNDLE_ID = "getNcIdsByMapLinkBundleId";
    /**
     * Get list of network connection id's by map link bundle id for all rates and corresponding sql queries.
     */
    public static final String NCIDS_BY_MAP_LINK_BUNDLE_ID_ALL_RATES = "getNcIdsByMapLinkBundleIdAllRates";
    /**
     * L-band variant of NCIDS_BY_MAP_LINK_BUNDLE_ID_ALL_RATES. The string value, not the constant
     * name, identifies the stored query, so both must change together.
     */
    public static final String NCIDS_BY_MAP_LINK_BUNDLE_ID_ALL_RATES_LBAND = "getNcIdsByMapLinkBundleIdAllRatesLBand";
    /**
     * Variant of NCIDS_BY_MAP_LINK_BUNDLE_ID_ALL_RATES named for the no-band case. Keep it
     * distinct from the LBAND value above; a shared string would make both constants select the
     * same query.
     */
    public static final String NCIDS_BY_MAP_LINK_BUNDLE_ID_ALL_RATES_NOBAND = "getNcIdsByMapLinkBundleIdAllRatesNoBand";
    /**
     * Get list of connection id's used by SDH and corresponding sql queries.
     */
    public static final String NCIDS_USED_BY_SDH = "getNcIdsUsedBySdh";
    /**
     * Query name for OTN PSE data of a single connection id, the per-connection form of
     * ALL_OTN_PSE_DATA below.
     */
    public static final String OTN_PSE_DATA_BY_NCID = "getOtnPSEDataByNcId";
    /**
     * Get list of OTN PSE data.
     */
    public static final String ALL_OTN_PSE_DATA = "getAllOtnPSEData";
    /**
     * Time-bounded form of ALL_OTN_PSE_DATA, named for returning OTN PSE data since a given time.
     */
    public static final String ALL_OTN_PSE_DATA_SINCE_TIME = "getAllOtnPSEDataSinceTime";
    /**
     * Get list of client network connection ids and corresponding sql queries.
     */
    public static final String NC_CLIENT_CONNS = "getClientConnectionIdRel";
    /**
     * Get list of all client network connection ids and corresponding sql queries.
     */
    public static final String NC_CLIENTS = "getAllClientConnectionIdRel";
    /**
     * Get list of network connections clients and corresponding SQL queries.
     */
    public static final String NCS_CLIENTS = "getAllClientConnectionIdsRel";
    /**
     * Get list of server network connection id's and corresponding sql queries.
     */
    public static final String NC_SERVER_CONNS = "getServerConnectionIdRel";
    /**
     * Physical-only form of NC_SERVER_CONNS. The value differs only by the "Physical" prefix, so a
     * typo here would silently pick the wider query if that name exists.
     */
    public static final String NC_SERVER_CONNS_PHYSICAL = "getPhysicalServerConnectionIdRel";
    /**
     * Get list of network physical links and corresponding sql queries.
     */
    public static final String ALL_PLS = "getAllPhysicalLinks";
    /**
     * Get list of network physical links with rate and corresponding SQL query.
     */
    public static final String PL_FILTER_FROM_ID_AND_RATE = "getPhysicalLinksFromIDAndRate";
    /**
     * Get list of connection ids from physical link.
     */
    public static final String PL_FILTER_FROM_NC_NAME = "physicalLink";
    /**
     * Get list of ne data for physical link and corresponding SQL query.
     */
    public static final String PL_FILTER_FROM_NC_NAME_FOR_NE_DATA = "getNeDataForPLs";
    /**
     * Get list of alarm states and corresponding SQL query.
     */
    public static final String ALM_STATE_FOR_PL = "getAlmStateForPLList";
    /**
     * Get list of NC parameters and corresponding SQL query.
     */
    public static final String NC_PARMS_FOR_PL = "getNCParamsforAllPlList";
    /**
     * Get list of all paths and SQL query.
     */
    public static final String ALL_PATHS = "getAllPaths";
    /**
     * Get ne data for paths and SQL query.
     */
    public static final String PATH_FILTER_FROM_NC_FOR_NE_DATA = "getNeDataForPaths";
    /**
     * Get list of alarm states and corresponding SQL query.
     */
    public static final String ALM_STATE_FOR_PATHS = "getAlmStateForPaths";
    /**
     * Get list of pm status and SQL query.
     */
    public static final String PM_STATUS_FOR_PATHS = "getPmStatusForPaths";
    /**
     * Get List of NC parameters and corresponding SQL query.
     */
    public static final String NC_PARMS_FOR_PATHS = "getNCParamsforAllPathList";
    /**
     * Get list of connection ids from path and SQL query.
     */
    public static final String PATH_FILTER_FROM_NC_NAME = "paths";
    /**
     * Get list of all trails and SQL query.
     */
    public static final String ALL_TRAILS = "getAllTrails";
    /**
     * Get ne data for trails.
     */
    public static final String TRAIL_FILTER_FROM_NC_FOR_NE_DATA = "getNeDataForTrails";
    /**
     * Get list of alarm states for trails.
     */
    public static final String ALM_STATE_FOR_TRAILS = "getAlmStateForTrails";
    /**
     * Get list of pm status for trails.
     */
    public static final String PM_STATUS_FOR_TRAILS = "getPmStatusForTrails";
    /**
     * Get list of network connection parameters for trails.
     */
    public static final String NC_PARMS_FOR_TRAILS = "getNCParamsforAllTrailsList";
    /**
     * Get list of connection id's for trail.
     */
    public static final String TRAIL_FILTER_FROM_NC_NAME = "Trails";
    /**
     * Get frequency for trails.
     */
    public static final String NC_FREQ_FOR_TRAILS = "getFreqOfConnections";
    /**
     * Get frequency by connection ids.
     */
    public static final String NC_FREQ_BY_NC_IDS = "getFreqByNcIds";
    /**
     * Get frequency from table.
     */
    public static final String NC_FREQ_FROM_NC_TABLE = "getFreqFromNcTable";
    /**
     * Get list of units for client.
     */
    public static final String CLIENT_UNIT_TUPLE = "getUnitsOfClients";
    /**
     * Get list of immediate server id's for connections.
     */
    public static final String NC_IMM_SERVER_CONNS = "getImmediateServerIds";
    /**
     * Get parameters for connection.
     */
    public static final String PARAMS_FOR_NC = "getNCParametersForNc";
    /**
     * Plural form of PARAMS_FOR_NC, named for a set of connections; the two values differ by one
     * trailing letter.
     */
    public static final String PARAMS_FOR_NCS = "getNCParametersForNcs";
    /**
     * Get list of link connection and corresponding SQL query.
     */
    public static final String LC_QUERY = "getLinkConnections";
    /**
     * Get list of link connections wavelength usage and SQL query.
     */
    public static final String LC_WAVELENGTH_QUERY = "getLcWavelengthUsage";
    /**
     * Get list of link connection by server and rate and SQL query.
     */
    public static final String LC_QUERY_BY_SERVER_AND_RATE = "getLinkConnectionsForServer";
    /**
     * Get list of ots connection id and SQL query.
     */
    public static final String OTS_CONNID_QUERY = "getOTSConnIdList";
    /**
     * Get link connection selection and SQL query.
     */
    public static final String LC_SELECTION = "getLinkConnectionSelection";
    /**
     * Get NBI link connection selection and SQL query.
     */
    public static final String NBI_LC_SELECTION = "getNbiLinkConnectionSelection";
    /**
     * Get connection selection and SQL query.
     */
    public static final String NC_SELECTION = "getConnectionSelection";
    /**
     * Get alarm states of CP by connection id and SQL query.
     */
    public static final String ALM_STATE_FOR_CP = "getAlmStateForCpConns";
    /**
     * Get alarm states of all CP and SQL query.
     */
    public static final String ALM_STATE_FOR_ALL_CP = "getAlmStateForAllCpConns";
    /**
     * Get names connection by invariant conn id and SQL query.
     */
    public static final String ASSOCIATED_NC_BY_INVARIANTCONNID = "getAssociatedConnByInvariantConnId";
    /**
     * Get names for virtual server connections and SQL query.
     */
    public static final String ASSOCIATED_VS_CONN = "getAssociatedVsConn";
    /**
     * Get names for network connection by id and SQL query.
     */
    public static final String GET_NC_BY_CONNID = "getNetworkConnectionById";
    /**
     * Get available time slots for connection id and SQL query.
     */
    public static final String GET_AVAILABLE_TIMESLOTS_BY_CONN_ID = "getAvailableTimeSlotsByConnId";
    /**
     * Get name for SNML connection parameters and SQL query.
     */
    public static final String GET_SNML_CONNEC_PARAM = "getSNMLConnecParams";
    /**
     * Get names for routeTopo data and SQL query.
     */
    public static final String GET_ROUTE_TOPOLINK_DATA = "getRouteTopoData";
    /**
     * Get connection creation time and SQL query.
     */
    public static final String GET_CONN_CREATION_TIME = "getConnectionCreationTime";
    /**
     * Get names for topological link data and SQL query.
     */
    public static final String GET_TOPOLOGICALLINK_DATA = "getTopologicalLinkData";
    /**
     * Get all topological link and SQL query.
     */
    public static final String GET_ALL_TOPOLOGICAL_LINKS = "getAllTopologicalLinks";
    /**
     * Get network connection id using topological link id and SQL query.
     */
    public static final String GET_NCID_BY_TLID = "getNcidByTlid";
    /**
     * Gets all connections from the ASON connection view.
     */
    public static final String GET_ALL_CONN_FROM_ASON_CONNEC_VIEW = "getAllFromAsonConnecView";
    /**
     * Gets topological links from the ASON connection view.
     */
    public static final String GET_TL_FROM_ASON_CONNEC_VIEW = "getTlFromAsonConnecView";
    /**
     * Gets all the MOTN Wdm connections.
     */
    public static final String GET_MOTN_WDM_CONN = "getOtnWDmConnections";
    /**
     * Gets all the MOTN tc operational state information.
     */
    public static final String GET_MOTN_WDM_TC_OPERST = "getOtnWDmTCOperationalState";
    /**
     * Get list of network connection ids using service channel
     */
    public static final String NCIDS_BY_SC_ID = "getNcIdsByScId";
    /**
     * Get bandwidth use by OTS id.
     */
    public static final String BANDWIDTH_USE_BY_OTS_ID = "getBandwidthUseByOtsId";
    /**
     * Get channel slice use by OTS id.
     */
    public static final String CHANNEL_SLICE_USE_BY_OTS_ID = "getChannelSliceUseByOtsId";
    /**
     * Insert connection parameter and SQL query.
     */
    public static final String INSERT_CONNECTION_PARAM = "insertConnectionParam";
    /**
     * Update connection parameter and SQL query.
     */
    public static final String UPDATE_CONNECTION_PARAM = "updateConnectionParam";
    /**
     * Get connection parameter and SQL query.
     */
    public static final String GET_CONNECTION_PARAM = "getConnectionParam";
    /**
     * Get custom profile and SQL query.
     */
    public static final String GET_CUSTOM_PROFILE = "getCustomProfile";
    /**
     * Insert custom profile and SQL query.
     */
    public static final String INSERT_CUSTOM_PROFILE = "insertCustomProfile";
    /**
     * Update custom profile and SQL query.
     */
    public static final String UPDATE_CUSTOM_PROFILE = "updateCustomProfile";
    /**
     * Get link utilization changes since a given time.
     */
    public static final String LINK_UTILIZATION_SINCE = "getLinkUtilizationChangesSince";
    /**
     * Query name for physical connections in the defined state.
     */
    public static final String GET_DEFINED_STATE_PHYCONN = "getDefinedStatePhyConn";
    /**
     * Get all protection switch events.
     */
    public static final String GET_ALL_PSEVENT = "getAllPsEvent";

    /**
     * Get the protection switch events for the given network connection ID.
     */
    public static final String GET_ALL_PSEVENT_BYCONNID = "getPsEventById";

    /**
     * Inserts a new PRBS BER values record.
     */
    public static final String INSERT_PRBS_BER_VALUES = "insertPRBSTestResult";
    /**
     * Inserts a new Ethernet Idle BBE values record.
     */
    public static final String INSERT_ETHERNETIDLE_BBE_VALUES = "insertEthernetIdleTestResult";

    /**
     * Inserts a new Service Test Data Record.
     */
    public static final String INSERT_SERVICE_TEST_DATA = "insertServiceTestData";

    /**
     * Inserts a new Latency values record.
     */
    public static final String INSERT_LATENCY_VALUES = "insertLatencyTestResult";
    /**
     * Insert test signal test result and SQL query.
     */
    public static final String INSERT_TEST_SIGNAL_RESULT = "insertTestSignalResult";
    /**
     * Insert service test result and SQL query.
     */
    public static final String INSERT_SERVICE_TEST_RESULT = "insertServiceTestResult";
    /**
     * Update test signal test status and SQL query.
     */
    public static final String UPDATE_TEST_SIGNAL_TESTSTATUS = "updateTestStatus";
    /**
     * Update service test status and SQL query.
     */
    public static final String UPDATE_SERVICE_TESTSTATUS = "updateServiceTestStatus";
    /**
     * Update test signal failure reason and SQL query.
     */
    public static final String UPDATE_TEST_SIGNAL_FAILUREREASON = "updateFailureReason";
    /**
     * Update service test failure reason.
     */
    public static final String UPDATE_SERVICE_TEST_FAILUREREASON = "updateServiceFailureReason";
    /**
     * Update signal test BER status and SQL query.
     */
    public static final String UPDATE_TEST_SIGNAL_BERSTATUS = "updateBERStatus";
    /**
     * Update service test BER.
     */
    public static final String UPDATE_SERVICE_TEST_BERSTATUS = "updateServiceBERStatus";

    /**
     * Update Test signal test bbe status.
     */
    public static final String UPDATE_TEST_SIGNAL_BBESTATUS = "updateBBEStatus";
    /**
     * Update service test bbe status.
     */
    public static final String UPDATE_SERVICE_TEST_BBESTATUS = "updateServiceBBEStatus";

    /**
     * Service test UAS status update, one of a group of per-counter status updates alongside BBE,
     * CVPCS, FECUCB and QMargin.
     */
    public static final String UPDATE_SERVICE_TEST_UASSTATUS = "updateServiceUASStatus";

    /**
     * Service test CVPCS status update, following the same naming pattern as the BBE and UAS
     * status queries.
     */
    public static final String UPDATE_SERVICE_TEST_CVPCSSTATUS = "updateServiceCVPCSStatus";

    /**
     * Service test FECUCB status update.
     */
    public static final String UPDATE_SERVICE_TEST_FECUCBSTATUS = "updateServiceFECUCBStatus";

    /**
     * Service test QMargin status update.
     */
    public static final String UPDATE_SERVICE_TEST_QMARGINSTATUS = "updateServiceQMarginStatus";
    /**
     * Update signal test A-Z start time.
     */
    public static final String UPDATE_TEST_SIGNAL_PRBS_AZ_STARTTIME = "updatePrbsAZStartTime";
    /**
     * Update services test A-Z start time.
     */
    public static final String UPDATE_SERVICE_TEST_PRBS_AZ_STARTTIME = "updateServicePrbsAZStartTime";
    /**
     * Update signal test A-Z end time.
     */
    public static final String UPDATE_TEST_SIGNAL_PRBS_AZ_ENDTIME = "updatePrbsAZEndTime";
    /**
     * Update services test A-Z end time.
     */
    public static final String UPDATE_SERVICE_TEST_PRBS_AZ_ENDTIME = "updateServicePrbsAZEndTime";
    /**
     * Update signal test Z-A start time.
     */
    public static final String UPDATE_TEST_SIGNAL_PRBS_ZA_STARTTIME = "updatePrbsZAStartTime";
    /**
     * Update service test z-a start time.
     */
    public static final String UPDATE_SERVICE_TEST_PRBS_ZA_STARTTIME = "updateServicePrbsZAStartTime";
    /**
     * Update signal test Z-A end time.
     */
    public static final String UPDATE_TEST_SIGNAL_PRBS_ZA_ENDTIME = "updatePrbsZAEndTime";
    /**
     * Update service test Z-A end time.
     */
    public static final String UPDATE_SERVICE_TEST_PRBS_ZA_ENDTIME = "updateServicePrbsZAEndTime";
    /**
     * Update signal test latency start time.
     */
    public static final String UPDATE_TEST_SIGNAL_LATENCY_START_TIME = "updateLatencyStartTime";
    /**
     * Update signal test latency start time for services.
     */
    public static final String UPDATE_SERVICE_TEST_LATENCY_START_TIME = "updateServiceLatencyStartTime";
    /**
     * Update signal test latency end time.
     */
    public static final String UPDATE_TEST_SIGNAL_LATENCY_END_TIME = "updateLatencyEndTime";
    /**
     * Update signal test latency end time for services.
     */
    public static final String UPDATE_SERVICE_TEST_LATENCY_END_TIME = "updateServiceLatencyEndTime";
    /**
     * Update signal test BBE start time.
     */
    public static final String UPDATE_TEST_SIGNAL_BBE_STARTTIME = "updateBBEStartTime";
    /**
     * Update service test BBE start time.
     */
    public static final String UPDATE_SERVICE_TEST_BBE_STARTTIME = "updateServiceBBEStartTime";

    /**
     * Service test UAS start time. Each counter in this group has a matching end-time constant
     * further down.
     */
    public static final String UPDATE_SERVICE_TEST_UAS_STARTTIME = "updateServiceUASStartTime";

    /**
     * Service test CV PCS start time. The constant name has underscores that the query string does
     * not, so search by value when tracing usage.
     */
    public static final String UPDATE_SERVICE_TEST_CV_PCS_STARTTIME = "updateServiceCVPCSStartTime";
    /**
     * Service test FEC UCB start time, paired with UPDATE_SERVICE_TEST_FEC_UCB_ENDTIME.
     */
    public static final String UPDATE_SERVICE_TEST_FEC_UCB_STARTTIME = "updateServiceFECUCBStartTime";
    /**
     * Service test QMargin start time, paired with UPDATE_SERVICE_TEST_QMARGIN_ENDTIME.
     */
    public static final String UPDATE_SERVICE_TEST_QMARGIN_STARTTIME = "updateServiceQMarginStartTime";
    /**
     * Update signal test BBE end time.
     */
    public static final String UPDATE_TEST_SIGNAL_BBE_ENDTIME = "updateBBEEndTime";
    /**
     * Update service test BBE end time.
     */
    public static final String UPDATE_SERVICE_TEST_BBE_ENDTIME = "updateServiceBBEEndTime";

    /**
     * Service test UAS end time, the counterpart of UPDATE_SERVICE_TEST_UAS_STARTTIME.
     */
    public static final String UPDATE_SERVICE_TEST_UAS_ENDTIME = "updateServiceUASEndTime";

    /**
     * Service test CV PCS end time, the counterpart of UPDATE_SERVICE_TEST_CV_PCS_STARTTIME.
     */
    public static final String UPDATE_SERVICE_TEST_CV_PCS_ENDTIME = "updateServiceCVPCSEndTime";
    /**
     * Update of a generic service test parameter. It is paired with the insert below, so one may
     * be used when the other finds no row.
     */
    public static final String UPDATE_SERVICE_TEST_GENERIC_PARAM = "updateServiceTestGenericParam";
    /**
     * Insert of a generic service test parameter, the insert counterpart of
     * UPDATE_SERVICE_TEST_GENERIC_PARAM.
     */
    public static final String INSERT_SERVICE_TEST_GENERIC_PARAM = "insertServiceTestGenericParam";

    /**
     * Service test FEC UCB end time.
     */
    public static final String UPDATE_SERVICE_TEST_FEC_UCB_ENDTIME = "updateServiceFECUCBEndTime";
    /**
     * Service test QMargin end time.
     */
    public static final String UPDATE_SERVICE_TEST_QMARGIN_ENDTIME = "updateServiceQMarginEndTime";

    /**
     * Query name for updating the lock status of a service test.
     */
    public static final String UPDATE_SERVICE_TEST_LOCK_STATUS = "updateServiceLockStatus";

    // Maintenance queries with delete queries for connection test.
    /**
     * Delete PRBS Result when test signal restart.
     */
    public static final String DELETE_PRBS_TEST_RESULT = "deletePRBSTestResult";
    /**
     * Delete PRBS Result For Service, when Service Test is Restarted.
     */
    public static final String DELETE_SERVICE_TEST_DATA = "deleteServicePRBSTestResult";
    /**
     * Delete Latency Result when test signal restart.
     */
    public static final String DELETE_LATENCY_VALUES = "deleteLatencyTestResult";
    /**
     * Delete test signal test result
     */
    public static final String DELETE_TEST_SIGNAL_RESULT = "deleteTestSignalResult";
    /**
     * Delete Service Result when test need to be restarted.
     */
    public static final String DELETE_SERVICE_TEST_RESULT = "deleteServiceTestResult";
    /**
     * Get map of connection ids and test points selected for test signal.
     */
    public static final String SELECT_FOR_UPDATE_BY_TPIDS = "selectForUpdateByTPids";
    /**
     * Abort the test signal if running
     */
    public static final String UPDATE_TEST_SIGNAL_ABORT = "updateTestSignalAbort";
    /**
     * Abort service test if running.
     */
    public static final String UPDATE_SERVICE_TEST_RESULT_ABORT = "updateServiceTestResultAbort";
    /**
     * Update the scheduler properties for test signal and service test.
     */
    public static final String UPDATE_SYS_PREF_PROPERTIES = "updateSysPrefProperties";
    /**
     * Update PRBS service test start time.
     */
    public static final String UPDATE_SERVICE_TEST_PRBS_STARTTIME = "updateServiceTestPrbsStartTime";

    /**
     * Update PRBS service test end time.
     */
    public static final String UPDATE_SERVICE_TEST_PRBS_ENDTIME = "updateServiceTestPrbsEndTime";
    /**
     * Ethernet idle service test error insertion status. The values below split start and end
     * times into unqualified, A-Z and Z-A variants.
     */
    public static final String UPDATE_SERVICE_TEST_ETH_ERRORINSERTIONSTATUS = "updateEthernetIdleServiceErrorinsertionStatus";
    /**
     * Error insertion start time with no direction suffix.
     */
    public static final String UPDATE_SERVICE_TEST_ETH_ERRORINSERTION_STARTTIME = "updateEthernetIdleServiceErrorinsertionStartTime";
    /**
     * Error insertion end time with no direction suffix.
     */
    public static final String UPDATE_SERVICE_TEST_ETH_ERRORINSERTION_ENDTIME = "updateEthernetIdleServiceErrorinsertionEndTime";
    /**
     * Error insertion start time for the A-Z direction.
     */
    public static final String UPDATE_SERVICE_TEST_ETH_ERRORINSERTION_STARTTIME_AZ = "updateEthernetIdleServiceErrorinsertionStartTimeAZ";
    /**
     * Error insertion end time for the A-Z direction.
     */
    public static final String UPDATE_SERVICE_TEST_ETH_ERRORINSERTION_ENDTIME_AZ = "updateEthernetIdleServiceErrorinsertionEndTimeAZ";
    /**
     * Error insertion start time for the Z-A direction.
     */
    public static final String UPDATE_SERVICE_TEST_ETH_ERRORINSERTION_STARTTIME_ZA = "updateEthernetIdleServiceErrorinsertionStartTimeZA";
    /**
     * Error insertion end time for the Z-A direction.
     */
    public static final String UPDATE_SERVICE_TEST_ETH_ERRORINSERTION_ENDTIME_ZA = "updateEthernetIdleServiceErrorinsertionEndTimeZA";

    /**
     * The private constructor prevents instances; the class only holds constants.
     */
    private ConnectionQueryNames() {

    }

}
