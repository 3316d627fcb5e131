/*
 * Registers, under string keys, the SQL text that the connection browser DAOs run: for each key a
 * select or DML statement through addQuery and, for some keys, a fixed condition, a group by and
 * an order by through addFixedWhere, addGroupBy and addOrderBy of AbstractNamedJdbcQuery. The
 * constructor adds the shared browser queries and then calls one private init method per area.
 * Those methods reuse static select fragments (connections, link connections, protection groups,
 * ASON physical connections) under several keys that differ only in their condition or order. Each
 * key ending in ':InList' restricts its rows to the ids held in table TOP_TEMP_NUM.
 * NC_LATENCY_VIEW is built once, at class initialization, from
 * LatencyGroupDefinition.latencyGroups.
 */
package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractNamedJdbcQuery;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.LatencyGroupDefinition;

/**
 * Named queries of the connection browsers; the physical link, path and trail browsers add theirs.
 */
public class ConnectionNamedQueries extends AbstractNamedJdbcQuery {

	/**
	 * WITH clause defining nc_latency(connectionid, latencygroup, dmstatus): the measured latency
	 * (cparams_view.dmvalue, ms) of each connection, put in its LatencyGroupDefinition group.
	 */
	public static final String NC_LATENCY_VIEW = latencyView();

	/**
	 * The queries that the connection browsers share: the connections (all, or those whose ids are
	 * in TOP_TEMP_NUM), their alarm states, the NEs (as BasicNetworkElement), the
	 * parameters (cparams_view, as NCParams) of the connections whose ids are in TOP_TEMP_NUM, the
	 * topological links, the connections of a group or of a virtual server.
	 */
	public ConnectionNamedQueries() {
		// Every row of the node table, with no condition registered for this key; the ':InList'
		// variant further down limits the NEs to the ends of the listed connections.
		addQuery("getNEdataforConnections", "select ne.handle neId, ne.name neName, ne.model neModel, \n"
				+ " ne.softwareversion neSoftwareVersion, ne.nprneid nprNodeId, ne.nodename nprNodeName, \n"
				+ " ne.nprcomponentneid nprMEId from node ne ");
		// The parameters with the given defaults of their readers (for example demandId '-1').
		addQuery("getNCParamsforNCList", " select distinct connectionid, nvl(wktype, 'N/A') wktype, \n "
				+ "wkconfig, \n "
				+ "nvl(ycblprot,'N/A') ycblprot, \n "
				+ "case almprofenabled when 'yes' then 'Enabled'\n when 'no' then 'Disabled' \n when 'notset' then 'Not Set'\n end alarmprofileenabled, \n "
				+ "wtocm, \n "
				+ "signaltype, \n "
				+ "timeslotl1, \n "
				+ "nvl(Encoding, 'N/A') encoding, \n "
				+ "nvl(servicereservation, 'N/A') servicereservation, \n "
				+ "nvl(reservationExpiryDate, '') reservationExpiryDate, \n "
				+ "nvl(sbnconnparam_openSNCP, 'N/A') sbnconnparam_openSNCP, \n "
				+ "nvl(sbnconnparamscid, 'N/A') sbnConnParamScId, \n "
				+ "nvl(AINS, 'N/A') autoInService, \n "
				+ "nvl(autoinservicetimer , 'N/A') autoInServiceTimer, \n "
				+ "nvl(nimEnabled , 'N/A') nimEnabled, \n "
				+ "nvl(allowAsonResources , 'false') allowAsonResources, \n "
				+ "nvl(hasAsonResources , 'no') hasAsonResources, \n "
				+ "nvl(SwitchCapability , '0') SwitchCapability, \n "
				+ "nvl(opsawaittorestore , 'N/A') opsawaittorestore, \n "
				+ "nvl(opsarevertivemode , 'N/A') opsarevertivemode, \n "
				+ "nvl(externalEML  , '') externalEML, \n "
				+ "nvl(singleFiberChannelPlan  , 'N/A') singleFiberChannelPlan,  \n "
				+ "nvl(bandwidth  , '') bandwidth, \n "
				+ "nvl(dmValue  , '-1') dmValue, \n "
				+ "nvl(dmValueProtection  , '0') dmValueProtection, \n "
				+ "nvl(dmTimestamp  , '0') dmTimestamp, \n "
				+ "nvl(dmStatus  , '') dmStatus, \n "
				+ "nvl(dmScheme  , '') dmScheme, \n "
				+ "nvl(Latency  , '') Latency, \n "
				+ "nvl(Rvrsnmode  , 'N/A') Rvrsnmode, \n "
				+ "nvl(clientReversionmode  , 'N/A') clientReversionmode, \n "
				+ "nvl(networkreversionmode  , 'N/A') networkreversionmode, \n "
				+ "nvl(sbnconnparam_reversionmode  , 'N/A') sbnconnparam_reversionmode, \n "
				+ "nvl(isEline , 'no') isEline, \n "
				+ "nvl(scheduledJobs , '') scheduledJobs, \n "
				+ "nvl(profileId , '') profileId, \n "
				+ "nvl(BaseProfileId , '') baseProfileId, \n "
				+ "nvl(iprofileid , '') iprofileid, \n "
				+ "nvl(BaudRate , '') baudRate, \n "
				+ "nvl(testStatus , 'ST_NA') testStatus, \n "
				+ "nvl(serviceTesting , '') serviceTesting, \n "
				+ "nvl(berMeasurementResult , '') berMeasurementResult,  "
				+ "nvl(bbeMeasurementResult , '') bbeMeasurementResult,  "
				+ "nvl(hasMultipleSncps, '') hasMultipleSncps, \n "
				+ "nvl(clearBin , '') clearBin, \n "
				+ "nvl(linkspan , '') linkspan, \n "
				+ "nvl(reversionGroupName , '') reversionGroupName, \n "
				+ "nvl(connectionalias2, '') connectionalias2, \n "
				+ "nvl(resourceRestricted, '') resourceRestricted, \n "
				+ "nvl(noofcarrier, '') noofcarrier, \n "
				+ "nvl(otutype, '') otutype, \n "
				+ "nvl(alienWaveBank, '') alienWaveBank, \n "
				+ "nvl(ASEControlMode, '') ASEControlMode,\n "
				+ "nvl(is5gtributarysize, '') is5gtributarysize, \n "
				+ "nvl(diversityRule, '') diversityRule, \n "
				+ "nvl(guardBand, '') guardBand, \n "
				+ "nvl(pm15m , '') pm15min, \n "
				+ "nvl(pm24h , '') pm24hr, \n "
				+ "nvl(SpectrumType , '') spectrumType, \n "
				+ "nvl(gridlessFrequency , '') gridlessFrequency, \n "
				+ "nvl(FrequencyFineOffset , '') FrequencyFineOffset, \n "
				+ "nvl(hasCascadeLinkToFixedSwitch , '') hasCascadeLinkToFixedSwitch, \n "
				+ "nvl(wtrTime , '') wtrTime, \n "
				+ "nvl(associatedInterleavingNcId, '') associatedInterleavingNcId, \n "
				+ "nvl(importedFromPT, '') importedFromPT, \n "
				+ "nvl(PM15MINUTETCAPROFILENAME, '') PM15MINUTETCAPROFILENAME, \n "
				+ "nvl(PM24HOURTCAPROFILENAME, '') PM24HOURTCAPROFILENAME, \n "
				+ "nvl(multipleOSPFArea,'') multipleOSPFArea, \n "
				+ "nvl(wavekeyOpaqueLSADistribution,'') wavekeyOpaqueLSADistribution, \n "
				+ "nvl(azBitRateTx,'') azBitRateTx, \n "
				+ "nvl(zaBitRateTx,'') zaBitRateTx, \n "
				+ "nvl(azEncodingTx,'') azEncodingTx, \n "
				+ "nvl(zaEncodingTx,'') zaEncodingTx, \n "
				+ "nvl(designInfoId, '-1') designInfoId, \n "
				+ "nvl(demandId, '-1') demandId, \n "
				+ "nvl(fiberSensing, '') fiberSensing, \n "
				+ "nvl(fiberSensingWLBy, '') fiberSensingWLBy, \n "
				+ "nvl(fiberSensingWLTime, '') fiberSensingWLTime, \n "
				+ "nvl(payloadRate, '') payloadRate, \n "
				+ "nvl(fecType, '') fecType, \n "
				+ "nvl(phaseEncoding, '') phaseEncoding, \n "
				+ "nvl(clOtuType, '') clOtuType, \n "
				+ "nvl(txShape, '') txShape,\n "
				+ "nvl(additionalConfiguration, '') additionalConfiguration, \n "
				+ "nvl(zaProfileId, '') zaProfileId, \n "
				+ "nvl(zaTxShape, '') zaTxShape, \n "
				+ "nvl(zaAdditionalConfiguration, '') zaAdditionalConfiguration \n "
				+ " from cparams_view cp ");
		// Limits the parameters to the connections whose ids are in TOP_TEMP_NUM, while distinct
		// folds identical rows of cparams_view into one.
		addFixedWhere("getNCParamsforNCList", " where cp.connectionid in ( select id from TOP_TEMP_NUM ) ");
		// Ordered by connection id, the same order as getNCParamsforAllNCList, so one connection's
		// rows are adjacent.
		addOrderBy("getNCParamsforNCList", " order by cp.connectionid ");
		// In NC_SELECT, ncc is the component of type 1 and ncc2 is any other component of the same
		// connection. A connection with one component therefore has null A2 and Z2 columns, and
		// one with several other components gets a row for each. objecttype tests
		// serviceconnection first, so a service at rate 20 reads 'Service', not 'PhysicalLink'.
		// almState reads 'Cleared' for null, 0, 9 and any code not listed.
		addQuery("getAllNetworkConnections", NC_SELECT);
		// The left join on serviceorder leaves so.entitytype null for a connection without an
		// order, and the is-null test keeps that connection. A plain '!= 3' would drop it, because
		// a comparison with null is not true.
		addFixedWhere("getAllNetworkConnections", " where " + NC_FILTER);
		// The cnt column, count(1) over (), is computed after the condition, so every row carries
		// the number of rows that the condition kept.
		addOrderBy("getAllNetworkConnections", " order by nc.connectionname ");
		addQuery("getAllNetworkConnections:InList", NC_SELECT);
		// This condition replaces NC_FILTER, so a listed virtual server, or a connection whose
		// order has entity type 3, is still returned.
		addFixedWhere("getAllNetworkConnections:InList", " where nc.connectionid in ( select id from TOP_TEMP_NUM ) ");
		addOrderBy("getAllNetworkConnections:InList", " order by nc.connectionname ");
		// The NEs at either end (srcneid or sinkneid) of any component of the listed connections;
		// distinct keeps one row per NE when it ends several components or connections.
		addQuery("getNEdataforConnections:InList", "select distinct ne.handle neId, ne.name neName, ne.model neModel, \n"
				+ " ne.softwareversion neSoftwareVersion, ne.nprneid nprNodeId, ne.nodename nprNodeName, \n"
				+ " ne.nprcomponentneid nprMEId from nccomponent ncc join node ne on (ne.handle in (ncc.srcneid, ncc.sinkneid)) \n"
				+ " where ncc.connectionid in ( select id from TOP_TEMP_NUM ) ");
		// Maps the stored codes to names. For the alarm columns, 1 is Critical, 2 Major, 3 Minor,
		// 4 Warning and 8 Indeterminate, while any other value, null included, is Cleared. For the
		// operational state, 1 is Down, 2 Degraded and 3 PartiallyDegraded, while anything else is
		// Up. Example: alarmstatus 9 with operationalstate null gives Cleared and Up. No condition
		// is registered, so every connectionalarminfo row is read.
		addQuery("getAlmStateForNCList", "select connectionid, \n"
				+ " case alarmstatus when 1 then 'Critical' when 2 then 'Major' when 3 then 'Minor' when 4 then 'Warning' \n"
				+ " when 8 then 'Indeterminate' else 'Cleared' end almState, \n"
				+ " case serveralarmstatus when 1 then 'Critical' when 2 then 'Major' when 3 then 'Minor' when 4 then 'Warning' \n"
				+ " when 8 then 'Indeterminate' else 'Cleared' end serverAlmState, \n"
				+ " case operationalstate when 1 then 'Down' when 2 then 'Degraded' when 3 then 'PartiallyDegraded' \n"
				+ " else 'Up' end operState from connectionalarminfo ");
		addOrderBy("getAlmStateForNCList", " order by connectionid ");
		// All cparams_view columns for every connection, as stored: without the nvl defaults and
		// the renamed columns of getNCParamsforNCList, so the readers see nulls where that query
		// gives 'N/A' or '-1'.
		addQuery("getNCParamsforAllNCList", "select cp.* from cparams_view cp ");
		addOrderBy("getNCParamsforAllNCList", " order by cp.connectionid ");
		// One topological link by :tlId; getAllTopologicalLinks on the next line reads every link
		// with no condition.
		addQuery("getTopologicalLinkData", "select * from topologicallink where tlid = :tlId ");
		addQuery("getAllTopologicalLinks", "select * from topologicallink ");
		// The member connection ids of one connection group; a group with no members gives no
		// rows.
		addQuery("getNcIdsByNcGroupId", "select connectionid from networkconnection where ncgroupid = :ncgroupid ");
		// The connections associated with one virtual server connection, read from
		// virtualserverassoc by the server's id.
		addQuery("getAssociatedVsConn", "select associatedconnectionid from virtualserverassoc \n"
				+ " where serverconnectionid = :serverconnectionid ");
		// The static fragments that the init methods use (NC_SELECT, LC_SELECT, PSE_SELECT,
		// PS_EVENT_SELECT, ASON_CONNEC_SELECT) are set at class initialization. That happens
		// before any constructor runs, although they are declared further down.
		initConnectionParams();
		initServiceTests();
		initConnectionLookups();
		initConnectionRelations();
		initLinkConnections();
		initProtectionGroups();
		initPhysicalConnections();
		initStatsQueries();
	}

	/** Connection parameters, system preferences and OTDR custom profiles, by the keys their callers put. */
	private void initConnectionParams() {
		// Reads one named parameter of one connection. The update below changes no row when the
		// pair (connection, name) has no row yet, and insertConnectionParam is the statement that
		// creates it.
		addQuery("getConnectionParam", "select connectionid, connectionparametername, connectionparametervalue \n"
				+ " from connectionparameters where connectionid = :connectionid and connectionparametername = :paramName ");
		addQuery("insertConnectionParam", "insert into connectionparameters (connectionid, connectionparametername, "
				+ "connectionparametervalue) values (:connectionid, :paramName, :paramValue) ");
		addQuery("updateConnectionParam", "update connectionparameters set connectionparametervalue = :paramValue \n"
				+ " where connectionid = :connectionid and connectionparametername = :paramName ");
		// Sets one system preference by its key; a key with no row updates nothing.
		addQuery("updateSysPrefProperties", "update sys_pref_properties set prop_value = :prop_value where prop_key = :prop_key ");
		// Counts the custom profiles stored for an NE under a profile id: 0 means
		// insertCustomProfile applies, more means updateCustomProfile does.
		addQuery("getCustomProfile", "select count(*) from otdr_ne_custom_profile where neid = :neid and profileid = :pid ");
		// lastupdated takes the database's systimestamp rather than a bound value, here and in
		// updateCustomProfile, so the stored time is the database server's.
		addQuery("insertCustomProfile", "insert into otdr_ne_custom_profile (neid, pack, profilename, pulselength, scanrange, \n"
				+ " avgtimemin, avgtimesec, profileid, description, wavelength, resolution, eventthreshold, ior, lastupdated) \n"
				+ " values (:neid, :pack, :pname, :plength, :srange, :timemin, :timesec, :pid, :description, :wavelength, \n"
				+ " :res, :threshold, :ior, systimestamp) ");
		addQuery("updateCustomProfile", "update otdr_ne_custom_profile set pack = :pack, profilename = :pname, \n"
				+ " pulselength = :plength, scanrange = :srange, avgtimemin = :timemin, avgtimesec = :timesec, \n"
				+ " description = :description, wavelength = :wavelength, resolution = :res, eventthreshold = :threshold, \n"
				+ " ior = :ior, lastupdated = systimestamp where neid = :neid and profileid = :pid ");
	}

	/**
	 * Service tests: the test signal results (one row per test), the service test results (one
	 * row per test) and their key/value data (servicetestdata), the PRBS and latency samples.
	 */
	private void initServiceTests() {
		// One row per test, holding its status, results and times. The generated updates below
		// each change one column of that row, found by :testId.
		addQuery("insertTestSignalResult", "insert into testsignalresults (testid, connectionid, teststatus, failurereason, \n"
				+ " bermeasurementresult, prbs_az_starttime, prbs_az_endtime, prbs_za_starttime, prbs_za_endtime, \n"
				+ " latency_starttime, latency_endtime, bbe_starttime, bbe_endtime, bbemeasurementresult) \n"
				+ " values (:testId, :connectionid, :testStatus, :failureReason, :berStatus, :prbsAZStartTime, :prbsAZEndTime, \n"
				+ " :prbsZAStartTime, :prbsZAEndTime, :latencyStartTime, :latencyEndTime, :bbeStartTime, :bbeEndTime, :bbeStatus) ");
		// Each triple is a query key, the testsignalresults column and the named parameter that
		// the update binds.
		String[][] signalColumns = { { "updateTestStatus", "teststatus", "testStatus" },
				{ "updateFailureReason", "failurereason", "failureReason" },
				{ "updateBERStatus", "bermeasurementresult", "berStatus" },
				{ "updateBBEStatus", "bbemeasurementresult", "bbeStatus" },
				{ "updatePrbsAZStartTime", "prbs_az_starttime", "prbsAZStartTime" },
				{ "updatePrbsAZEndTime", "prbs_az_endtime", "prbsAZEndTime" },
				{ "updatePrbsZAStartTime", "prbs_za_starttime", "prbsZAStartTime" },
				{ "updatePrbsZAEndTime", "prbs_za_endtime", "prbsZAEndTime" },
				{ "updateLatencyStartTime", "latency_starttime", "latencyStartTime" },
				{ "updateLatencyEndTime", "latency_endtime", "latencyEndTime" },
				{ "updateBBEStartTime", "bbe_starttime", "bbeStartTime" },
				{ "updateBBEEndTime", "bbe_endtime", "bbeEndTime" } };
		for (String[] c : signalColumns) {
			// Example: the first triple gives "update testsignalresults set teststatus =
			// :testStatus where testid = :testId". Column and parameter names are joined into the
			// SQL text, so adding a column takes only a new triple of constants.
			addQuery(c[0], "update testsignalresults set " + c[1] + " = :" + c[2] + " where testid = :testId ");
		}

		// One row per service test, with its type and lock status; its measurement results and
		// times go to servicetestdata instead.
		addQuery("insertServiceTestResult", "insert into servicetestresults (testid, testtype, connectionid, teststatus, \n"
				+ " failurereason, lock_status) values (:testId, :testType, :connectionid, :testStatus, :failureReason, :lock_status) ");
		addQuery("updateServiceTestStatus", "update servicetestresults set teststatus = :testStatus where testid = :testId ");
		addQuery("updateServiceFailureReason", "update servicetestresults set failurereason = :failureReason where testid = :testId ");
		addQuery("updateServiceLockStatus", "update servicetestresults set lock_status = :lock_status where testid = :testId ");
		// Marks every test of the connection still in ST_INPROGRESS as ST_ABORTED in one
		// statement; finished tests keep their status.
		addQuery("updateServiceTestResultAbort", "update servicetestresults set teststatus = 'ST_ABORTED' \n"
				+ " where connectionid = :connectionid and teststatus = 'ST_INPROGRESS' ");

		// The results and times of a service test are its servicetestdata rows, one per key (the
		// keys that the browsers pivot); a key's row is made on its first write.
		String[][] dataKeys = { { "updateServiceBERStatus", "BERMEASUREMENTRESULT", "berStatus" },
				{ "updateServiceBBEStatus", "BBEMEASUREMENTRESULT", "bbeStatus" },
				{ "updateServiceUASStatus", "UASMEASUREMENTRESULT", "uasStatus" },
				{ "updateServiceCVPCSStatus", "CVPCSMEASUREMENTRESULT", "cvPcsStatus" },
				{ "updateServiceFECUCBStatus", "FECUCBMEASUREMENTRESULT", "fecUcbStatus" },
				{ "updateServiceQMarginStatus", "QMARGINMEASUREMENTRESULT", "qmarginStatus" },
				{ "updateServicePrbsAZStartTime", "PRBS_AZ_STARTTIME", "prbsAZStartTime" },
				{ "updateServicePrbsAZEndTime", "PRBS_AZ_ENDTIME", "prbsAZEndTime" },
				{ "updateServicePrbsZAStartTime", "PRBS_ZA_STARTTIME", "prbsZAStartTime" },
				{ "updateServicePrbsZAEndTime", "PRBS_ZA_ENDTIME", "prbsZAEndTime" },
				{ "updateServiceLatencyStartTime", "LATENCY_STARTTIME", "latencyStartTime" },
				{ "updateServiceLatencyEndTime", "LATENCY_ENDTIME", "latencyEndTime" },
				{ "updateServiceBBEStartTime", "BBE_STARTTIME", "bbeStartTime" },
				{ "updateServiceBBEEndTime", "BBE_ENDTIME", "bbeEndTime" },
				{ "updateServiceUASStartTime", "UAS_STARTTIME", "uasStartTime" },
				{ "updateServiceUASEndTime", "UAS_ENDTIME", "uasEndTime" },
				{ "updateServiceCVPCSStartTime", "CVPCS_STARTTIME", "cvPcsStartTime" },
				{ "updateServiceCVPCSEndTime", "CVPCS_ENDTIME", "cvPcsEndTime" },
				{ "updateServiceFECUCBStartTime", "FECUCB_STARTTIME", "fecUcbStartTime" },
				{ "updateServiceFECUCBEndTime", "FECUCB_ENDTIME", "fecUcbEndTime" },
				{ "updateServiceQMarginStartTime", "QMARGIN_STARTTIME", "qMarginStartTime" },
				{ "updateServiceQMarginEndTime", "QMARGIN_ENDTIME", "qMarginEndTime" },
				{ "updateServiceTestPrbsStartTime", "PRBS_STARTTIME", "PRBS_STARTTIME" },
				{ "updateServiceTestPrbsEndTime", "PRBS_ENDTIME", "PRBS_ENDTIME" },
				{ "updateEthernetIdleServiceErrorinsertionStatus", "ERRORCOUNTRESULT", "errorCountResult" },
				{ "updateEthernetIdleServiceErrorinsertionStartTime", "errorInsertionStartTime", "errorInsertionStartTime" },
				{ "updateEthernetIdleServiceErrorinsertionEndTime", "errorInsertionEndTime", "errorInsertionEndTime" },
				{ "updateEthernetIdleServiceErrorinsertionStartTimeAZ", "errorInsertionStartTimeAZ", "errorInsertionStartTimeAZ" },
				{ "updateEthernetIdleServiceErrorinsertionEndTimeAZ", "errorInsertionEndTimeAZ", "errorInsertionEndTimeAZ" },
				{ "updateEthernetIdleServiceErrorinsertionStartTimeZA", "errorInsertionStartTimeZA", "errorInsertionStartTimeZA" },
				{ "updateEthernetIdleServiceErrorinsertionEndTimeZA", "errorInsertionEndTimeZA", "errorInsertionEndTimeZA" } };
		// Each triple is a query key, the testkey value and the named parameter holding the value.
		// Each triple gives an upsert of the servicetestdata row identified by (testid, testkey).
		for (String[] k : dataKeys) {
			// The merge source is one row from dual, and cast(:testId as number) turns the bound
			// id into a number before matching. Example: for the first triple, a test with no
			// BERMEASUREMENTRESULT row gets one inserted with testvalue :berStatus and
			// applicableconnid :applicableconnid. A later call only updates testvalue, and
			// applicableconnid keeps what the first call wrote. For the PRBS_STARTTIME and
			// PRBS_ENDTIME keys the parameter has the same name as the key.
			addQuery(k[0], "merge into servicetestdata d using (select cast(:testId as number) as testid, '" + k[1] + "' as testkey from dual) s \n"
					+ " on (d.testid = s.testid and d.testkey = s.testkey) \n"
					+ " when matched then update set d.testvalue = :" + k[2] + " \n"
					+ " when not matched then insert (testid, testkey, testvalue, applicableconnid) \n"
					+ " values (s.testid, s.testkey, :" + k[2] + ", :applicableconnid) ");
		}
		// Writes a full servicetestdata row with its TP, direction and monitoring fields; unlike
		// the merges, it inserts without looking for an existing row of the same test and key.
		addQuery("insertServiceTestData", "insert into servicetestdata (testid, applicableconnid, tpid, testkey, testvalue, \n"
				+ " direction, monitor_timestamp, monitor_results) values (:testId, :applicableconnid, :tpId, :TESTKEY, \n"
				+ " :TESTVALUE, :direction, :MONITOR_TIMESTAMP, :MONITOR_RESULTS) ");
		// Changes the value of a key that already has a row, and changes nothing otherwise.
		// insertServiceTestGenericParam below adds the row, binding the connection as
		// :connectionId rather than :applicableconnid.
		addQuery("updateServiceTestGenericParam", "update servicetestdata set testvalue = :paramValue \n"
				+ " where testid = :testId and testkey = :testKey ");
		addQuery("insertServiceTestGenericParam", "insert into servicetestdata (testid, applicableconnid, testkey, testvalue) \n"
				+ " values (:testId, :connectionId, :testKey, :paramValue) ");

		// PRBS samples of a test, one row per insert. insertEthernetIdleTestResult writes to the
		// same table with the five BBE columns added, so deletePRBSTestResult clears both kinds.
		addQuery("insertPRBSTestResult", "insert into prbstestresults (testid, connectionid, biterror, biterrorrate, \n"
				+ " testlocktime, result, direction, timestamp) values (:testId, :connectionid, :prbsBitError, \n"
				+ " :prbsErrorRate, :prbsTestTime, :result, :direction, :timestamp) ");
		addQuery("insertEthernetIdleTestResult", "insert into prbstestresults (testid, connectionid, biterror, biterrorrate, \n"
				+ " testlocktime, result, direction, timestamp, bbenerx, bbeferx, bbenetx, bbefetx, bbethreshold) \n"
				+ " values (:testId, :connectionid, :prbsBitError, :prbsErrorRate, :prbsTestTime, :result, :direction, \n"
				+ " :timestamp, :BBENERX, :BBEFERX, :BBENETX, :BBEFETX, :BBETHRESHOLD) ");
		// Latency samples: the measured value of a test, bound as :dmValue, with its timestamp.
		addQuery("insertLatencyTestResult", "insert into latencytestresults (testid, latencyvalue, timestamp) \n"
				+ " values (:testId, :dmValue, :timestamp) ");

		// The oldest noOfTests tests of the connection.
		addQuery("deleteTestSignalResult", "delete from testsignalresults where testid in (select testid from \n"
				+ " (select testid from testsignalresults where connectionid = :connectionid order by testid) \n"
				+ " where rownum <= :noOfTests) ");
		// The order by must sit in the inner select: rownum is assigned before order by at the
		// same level, so filtering there would not pick the oldest tests. Example: tests 5, 8 and
		// 9 with noOfTests 2 delete 5 and 8.
		addQuery("deleteServiceTestResult", "delete from servicetestresults where testid in (select testid from \n"
				+ " (select testid from servicetestresults where connectionid = :connectionid order by testid) \n"
				+ " where rownum <= :noOfTests) ");
		// Bound by position (?) with the single test id, not by name. The two statements below are
		// alike: they clear a test's servicetestdata rows and its latency samples.
		addQuery("deletePRBSTestResult", "delete from prbstestresults where testid = ? ");
		addQuery("deleteServicePRBSTestResult", "delete from servicetestdata where testid = ? ");
		addQuery("deleteLatencyTestResult", "delete from latencytestresults where testid = ? ");
	}

	/**
	 * A connection with its A, Z, A2 and Z2 ends, group, service order, alarm, OLC and utilization
	 * (the columns NetworkConnectionMapper reads); the same select as the physical links'.
	 */
	private static final String NC_SELECT =
			"select  count(1) over () cnt, " +
			"nc.connectionid, " +
			"nc.connectionname," +
			"nc.connectionrate, \n" +
			"nc.connectiontype," +
			"nc.connectionshape," +
			"nc.connectioncategory," +
			"nc.connectiondirection, \n" +
			"nc.connectionstate, \n" +
			"nc.customername, \n" +
			"nc.connectionalias, \n" +
			"nc.associatedsfncid, \n" +
			"nc.gridtype, \n" +
			"nc.discrepancy, \n" +
			"nc.freqOffset, \n" +
			"nc.lockstate, \n" +
			"nc.invariantconnid, \n" +
			"nc.modificationtime, \n" +
			"ncc.nccomponentid nccid1,\n" +
			"ncc.srcneid aneid, srcne.name anename, srcne.nprneid anodeid, srcne.nodename anodename, \n" +
			"ncc.srctpid atpid, srctp.tpnativename atpname, srctp.tpuserlabel atpuserlabel, srctp.tpdisplaylabel atpdisplaylabel, srctp.interfacename atpinterfacename, srctp.tpprimaryrate atprate, srctp.frequency atpfreq, srctp.NETWORKINTERFACETYPE atpnwInterfaceType, srctp.ptpid aptpid, srctp.tptype atptype, \n" +
			"srctp.tpcardname atpCardName, srcne.model aneModel, srcne.softwareversion aneSoftwareVersion, \n" +
			"ncc.sinkneid zneid, sinkne.name znename, sinkne.nprneid znodeid, sinkne.nodename znodename, \n" +
			"ncc.sinktpid ztpid, sinktp.tpnativename ztpname, sinktp.tpuserlabel ztpuserlabel, sinktp.tpdisplaylabel ztpdisplaylabel, sinktp.interfacename ztpinterfacename, sinktp.tpprimaryrate ztprate, sinktp.frequency ztpfreq, sinktp.NETWORKINTERFACETYPE ztpnwInterfaceType, sinktp.ptpid zptpid, sinktp.tptype ztptype, \n" +
			"sinktp.tpcardname ztpCardName, sinkne.model zneModel, sinkne.softwareversion zneSoftwareVersion, \n" +
			"ncc2.nccomponentid nccid2,\n" +
			"ncc2.srcneid a2neid, srcne2.name a2nename, srcne2.nprneid a2nodeid, srcne2.nodename a2nodename, \n" +
			"ncc2.srctpid a2tpid, srctp2.tpnativename a2tpname, srctp2.tpdisplaylabel a2tpdisplaylabel, srctp2.interfacename a2tpinterfacename, srctp2.tpprimaryrate a2tprate, srctp2.frequency a2tpfreq, srctp2.NETWORKINTERFACETYPE a2tpnwInterfaceType, srctp2.ptpid a2ptpid, srctp2.tptype a2tptype, \n" +
			"ncc2.sinkneid z2neid, sinkne2.name z2nename, sinkne2.nprneid z2nodeid, sinkne2.nodename z2nodename, \n" +
			"ncc2.sinktpid z2tpid, sinktp2.tpnativename z2tpname, sinktp2.tpdisplaylabel z2tpdisplaylabel, sinktp2.interfacename z2tpinterfacename, sinktp2.tpprimaryrate z2tprate, sinktp2.frequency z2tpfreq, sinktp2.NETWORKINTERFACETYPE z2tpnwInterfaceType, sinktp2.ptpid z2ptpid, sinktp2.tptype z2tptype, \n" +
			"nvl(to_number(tl.nprtlid),-1)nprtlid, \n" +
			"nvl(to_number(nc.sdhconnectionid),-1)sdhconnectionid, \n" +
			"nvl(to_number(nc.sdhclientid),-1)sdhclientid,nc.effectiverate,nc.servicestate, \n" + "nvl(to_number(nc.asapid),-1)asapid, \n" +
			"nc.protectiontype, \n" +
			"nc.displayprotectiontype, \n" +
			"nc.protectionrole, \n" +
			"nc.createdby, \n" +
			"nc.tcmstatus, \n" +
			"nc.omsptrailid, \n" +
			"nc.connectionlevel, \n" +
			"nc.containerType, \n" +
			"nc.band, \n" +
			"nc.reservedby, \n" +
			"nc.spectrumwidth, \n" +
			"nc.tscount, \nnc.associatednprtlid,\n" +
			"so.orderid, \n" +
			"so.ordertype, \n" +
			"so.orderstate, \n" +
			"so.ordernumber, \n" +
			"so.orderstackid, \n" + "so.receiveddate, \n" +
			"ncg.ncgroupid, \n" +
			"ncg.ncgrouptype, \n" + "ncg.groupentitytype, \n" + "ncg.groupclass, \n" + "ncg.ncgroupname, \n" + "ncg.groupstate, \n" + "nc.fromospfareaid, \n" +
			"nc.toospfareaid, \n" +
			"nc.fromospfareaindex, \n" +
			"nc.toospfareaindex, \n" +
			" case when nc.serviceconnection = 1 then 'Service'\n" +
			" when nc.connectionrate=20 then 'PhysicalLink'\n" +
			" when nc.connectionrate=30 then 'PhysicalLink' \n" +
			" when nc.connectiontype=1 then 'Indirect SNC'\n" +
			" when nc.connectiontype=3 then 'LOPC'\n" +
			" when nc.connectiontype=4 then 'Virtual Server'\n" +
			" else 'Trail'\n" +
			" end objecttype, \n" +
			" tlh.linegranularity, \n" +
			" olc.olcstate, \n" +
			" lutil.UTILIZATIONRATIO, \n" +
			" lup.HIGHUTILIZATIONTHRESHOLD, \n" +
			" case \n" +
			" when alarminfo.alarmstatus is null then 'Cleared'\n" +
			" when alarminfo.alarmstatus = 1 then 'Critical'\n" +
			" when alarminfo.alarmstatus = 2 then 'Major'\n" +
			" when alarminfo.alarmstatus = 3 then 'Minor'\n" +
			" when alarminfo.alarmstatus = 4 then 'Warning'\n" +
			" when alarminfo.alarmstatus = 8 then 'Indeterminate'\n" +
			" when alarminfo.alarmstatus = 9 then 'Cleared'\n" +
			" when alarminfo.alarmstatus = 0 then 'Cleared'\n" +
			" else 'Cleared'\n" +
			" end almState, " +
			"case\n" +
			" when alarminfo.operationalstate = 1 then 'Down'\n" +
			" when alarminfo.operationalstate = 2 then 'Degraded'\n" +
			" when alarminfo.operationalstate = 3 then 'PartiallyDegraded'\n" +
			" else 'Up'\n" +
			" end operState \n" +
			" " + " from  networkconnection nc \n" +
			" left join nccomponent ncc on nc.connectionid=ncc.connectionid and ncc.nccomponenttype=1 \n" +
			"left outer join nccomponent ncc2 on nc.connectionid=ncc2.connectionid and ncc.nccomponentid != ncc2.nccomponentid \n" +
			"  and ncc.connectionid=ncc2.connectionid \n" +
			"left join node srcne on ncc.srcneid=srcne.handle \n" +
			"left join node sinkne on ncc.sinkneid=sinkne.handle \n" +
			"left join tp srctp on ncc.srctpid=srctp.tpid \n" +
			"left join tp sinktp on ncc.sinktpid=sinktp.tpid \n" +
			"left join node srcne2 on ncc2.srcneid=srcne2.handle \n" +
			"left join node sinkne2 on ncc2.sinkneid=sinkne2.handle \n" +
			"left join tp srctp2 on ncc2.srctpid=srctp2.tpid \n" +
			"left join tp sinktp2 on ncc2.sinktpid=sinktp2.tpid \n" +
			"left join ncgroup ncg on nc.ncgroupid=ncg.ncgroupid \n" +
			"left join serviceorder so on nc.connectionid=so.connectionid \n" +
			"left join topologicallink tl on nc.connectionid=tl.ncid  and tl.nprtlid > 0 \n" +
			"left join connectionalarminfo alarminfo on nc.connectionid=alarminfo.connectionid \n" +
			"left outer join trail_lc_header tlh on nc.connectionid=tlh.trailid \n" +
			"left join olcstate olc on \n" +
			" (olc.objectType in ('PhysicalConn') and nvl(nc.serviceconnection, 0) != 1 and nc.connectionrate in (20, 30) and tl.nprtlid > 0 and tl.nprtlid=olc.objectid) \n"+
			" or (olc.objectType in ('trail', 'lopc','path','PhysicalConn') and nc.connectionid = olc.objectid ) \n"+
			"left join LINK_UTILIZATION lutil on (nc.connectionid = lutil.OBJECTID AND lutil.OBJECTTYPE=2) \n" +
			"left join LINK_UTILIZATION_PROFILE lup on (lutil.UTILIZATIONPROFILEID = lup.PROFILEID) \n" +
			"  ";

	/**
	 * The connections that getAllNetworkConnections lists: all but virtual servers, with the order
	 * filter of the trail list (protection types 2, 8 and 9, unprotected, bronze and silver, are left
	 * out of the protected list only). The rate is left to the caller's filter (the physical links
	 * are asked for with connectionrate in (20, 30)).
	 */
	private static final String NC_FILTER = " (so.entitytype is null or so.entitytype != 3) and nc.connectiontype != 4 ";

	/**
	 * Tests whether the number column is one of the ids of the comma-separated list bound to the
	 * named parameter (e.g. "12,40,7"), the form in which the callers bind their id sets.
	 */
	private static String inIdString(String column, String param) {
		// Commas around both the list and the value keep whole-id matches. Example: the list
		// '12,40,7' becomes ',12,40,7,'. Value 40 is sought as ',40,', found at position 4, so
		// instr is above 0. Value 4 is sought as ',4,', which is absent, although '4' occurs
		// inside '40'. A list written with spaces, such as '12, 40', does not match 40.
		return " instr(',' || :" + param + " || ',', ',' || to_char(" + column + ") || ',') > 0 ";
	}

	/**
	 * A connection by id, by invariant id, the connection of another order under the same invariant
	 * id, the primary connection of its group and a free selection: the rows of NC_SELECT, as the
	 * NetworkConnectionMapper reads them.
	 */
	private void initConnectionLookups() {
		// The same select and condition as getNetworkConnectionById, which binds the id as :connId
		// instead of :connectionId.
		addQuery("getConnectionById", NC_SELECT);
		addFixedWhere("getConnectionById", " where nc.connectionid = :connectionId ");
		addQuery("getNetworkConnectionById", NC_SELECT);
		addFixedWhere("getNetworkConnectionById", " where nc.connectionid = :connId ");
		// All connections that share an invariant id, in ascending id order.
		addQuery("getConnectionByInvariantConnId", NC_SELECT);
		addFixedWhere("getConnectionByInvariantConnId", " where nc.invariantconnid = :invariantConnId ");
		addOrderBy("getConnectionByInvariantConnId", " order by nc.connectionid ");
		// Another connection that carries the same invariant id (the caller picks the one whose
		// order adds, discovers or rearranges it).
		addQuery("getAssociatedConnByInvariantConnId", NC_SELECT);
		// The condition leaves out the connection whose own id equals the bound invariant id and
		// keeps every other connection that carries it.
		addFixedWhere("getAssociatedConnByInvariantConnId", " where nc.invariantconnid = :invariantConnId \n"
				+ " and nc.connectionid != :invariantConnId ");
		addOrderBy("getAssociatedConnByInvariantConnId", " order by nc.connectionid ");
		// The primary connection of a connection's group: the member that is neither a protection
		// leg (protection role 1 or 2) nor the service; a connection in no group is its own.
		addQuery("getPrimaryConnectionForConnId", "select p.connectionid from networkconnection nc \n"
				+ " join networkconnection p on (p.ncgroupid = nc.ncgroupid or p.connectionid = nc.connectionid) \n"
				+ " where nc.connectionid = :connectionId and nvl(p.protectionrole, 0) = 0 \n"
				+ " and nvl(p.serviceconnection, 0) != 1 order by p.connectionid ");
		// The caller's filter (on the nc, srcne and sinkne aliases) is the whole condition.
		addQuery("getConnectionSelection", NC_SELECT);
		// Ordered by name like the list query, with cnt still holding the total row count on each
		// row.
		addOrderBy("getConnectionSelection", " order by nc.connectionname ");
		// Both dates come back as text through to_char in the session's default format;
		// ineffectdate is null unless connectionstate is 9.
		addQuery("getConnectionCreationTime", "select to_char(nc.creationtime) creationtime, \n"
				+ " case when nc.connectionstate = 9 then to_char(nc.modificationtime) end ineffectdate \n"
				+ " from networkconnection nc where nc.connectionid = :connId ");
		// Every parameter row of one connection as name and value pairs. getNCParametersForNcs
		// below does the same for the connections in TOP_TEMP_NUM, ordered so that one
		// connection's rows are adjacent.
		addQuery("getNCParametersForNc", "select connectionid, connectionparametername pname, \n"
				+ " connectionparametervalue pval from connectionparameters where connectionid = :connectionid ");
		addQuery("getNCParametersForNcs", "select connectionid, connectionparametername pname, \n"
				+ " connectionparametervalue pval from connectionparameters \n"
				+ " where connectionid in ( select id from TOP_TEMP_NUM ) ");
		addOrderBy("getNCParametersForNcs", " order by connectionid ");
		// The PM settings of the connections in TOP_TEMP_NUM, one column each.
		addQuery("getNCParamsforPMList", "select cp.connectionid, cp.pm15m, cp.pm24h, \n"
				+ " cp.pm15minutetcaprofilename, cp.pm24hourtcaprofilename from cparams_view cp \n"
				+ " where cp.connectionid in ( select id from TOP_TEMP_NUM ) ");
		// The control plane connections' states, from their ASON trails (the states coded as in
		// NPR_TL_VIEW: alarm 0 to 5, operational 0 down, 2 degraded). The filter of
		// getAlmStateForCpConns closes the parenthesis that the select leaves open.
		String cpAlmState = "select tc.associatedotnncid connectionid, \n"
				+ " case at.alarmstatus when 1 then 'Indeterminate' when 2 then 'Warning' when 3 then 'Minor' \n"
				+ " when 4 then 'Major' when 5 then 'Critical' else 'Cleared' end almState, \n"
				+ " 'Cleared' serverAlmState, \n"
				+ " case av.operationalstate when 0 then 'Down' when 2 then 'Degraded' else 'Up' end operState \n"
				+ " from asontc tc join ason_trail at on (at.trailid = tc.asonid) \n"
				+ " left join ason_asontrail_view av on (av.trailid = at.trailid) ";
		// Wrapping cpAlmState in the derived table cp lets a condition name the computed columns
		// almState and operState, which the inner select defines only as aliases.
		addQuery("getAlmStateForCpConns", "select connectionid, almState, serverAlmState, operState from ( \n"
				+ " select * from ( " + cpAlmState + " ) cp ");
		// Every control plane connection's state, with no condition. Its alarm codes run the other
		// way from getAlmStateForNCList (5 is Critical here, 1 there), so codes from the two
		// sources cannot be mixed, and serverAlmState is always 'Cleared'.
		addQuery("getAlmStateForAllCpConns", cpAlmState);
		addOrderBy("getAlmStateForAllCpConns", " order by connectionid ");
		addQuery("getAlmStateForAllCpConns:InList", cpAlmState);
		// This condition attaches to cpAlmState itself and filters on tc.associatedotnncid, the
		// column that the select later names connectionid.
		addFixedWhere("getAlmStateForAllCpConns:InList", " where tc.associatedotnncid in ( select id from TOP_TEMP_NUM ) ");
		addOrderBy("getAlmStateForAllCpConns:InList", " order by connectionid ");
		// The frequencies of the connections in TOP_TEMP_NUM: those of the link connections their
		// routes use, as one ascending list per connection.
		addQuery("getFreqFromNcTable", "select connectionid, listagg(frequency, ',') within group (order by frequency) frequencies \n"
				+ " from ( select distinct ncc.connectionid, lc.frequency from TOP_TEMP_NUM ttn \n"
				+ " join nccomponent ncc on (ncc.connectionid = ttn.id) \n"
				+ " join routecomponent rc on (rc.nccomponentid = ncc.nccomponentid) \n"
				+ " join baselccomponent lcc on (lcc.lccomponentid = rc.lccomponentid) \n"
				+ " join lc on (lc.lcid = lcc.lcid) where lc.frequency is not null ) ");
		// Example: a connection whose route uses link connections at frequencies 196.1, 195.9 and
		// again 195.9 gets one row, '195.9,196.1', because distinct drops the repeat and listagg
		// sorts in ascending order. A connection with no frequency gets no row.
		addGroupBy("getFreqFromNcTable", " group by connectionid ");
		addOrderBy("getFreqFromNcTable", " order by connectionid ");
		// Every server object id recorded in inuseobjects_by_sdh, each once.
		addQuery("getNcIdsUsedBySdh", "select distinct serverobjectid from inuseobjects_by_sdh ");
		// The connections whose SBN connection parameter names the service channel.
		addQuery("getNcIdsByScId", "select distinct connectionid from cparams_view where sbnconnparamscid = :scId ");
	}

	/**
	 * Parent and child connection ids (parentconnid, childconnid): the clients and servers of a
	 * connection, and the id maps between connections, NPR links and SDH connections.
	 */
	private void initConnectionRelations() {
		// These queries all return rows of parentconnid and childconnid, so one reader can take
		// any of them. This one lists the clients of one server: the rows whose serverconnid is
		// the connection.
		addQuery("getAllClientConnectionIdRel", "select distinct cs.serverconnid parentconnid, cs.connectionid childconnid \n"
				+ " from connserverrelation cs where cs.serverconnid = :connectionid ");
		// The same pairs as above for every server in TOP_TEMP_NUM at once.
		addQuery("getAllClientConnectionIdsRel", "select distinct cs.serverconnid parentconnid, cs.connectionid childconnid \n"
				+ " from connserverrelation cs where cs.serverconnid in ( select id from TOP_TEMP_NUM ) ");
		// A connection not yet in effect has no server relations: its servers are those of its
		// route.
		addQuery("getServerConnectionIdRel", "select distinct rc.serverid parentconnid, ncc.connectionid childconnid \n"
				+ " from nccomponent ncc join routecomponent rc on (rc.nccomponentid = ncc.nccomponentid) \n"
				+ " where ncc.connectionid = :connectionid and rc.serverid > 0 ");
		// The connection's servers, limited to relations with serverrelationship 0;
		// getPhysicalServerConnectionIdRel below keeps instead the servers at rate 20 or 30.
		addQuery("getImmediateServerIds", "select distinct cs.serverconnid parentconnid, cs.connectionid childconnid \n"
				+ " from connserverrelation cs where cs.connectionid = :connectionid and cs.serverrelationship = 0 ");
		addQuery("getPhysicalServerConnectionIdRel", "select distinct cs.serverconnid parentconnid, cs.connectionid childconnid \n"
				+ " from connserverrelation cs join networkconnection nc on (nc.connectionid = cs.serverconnid) \n"
				+ " where cs.connectionid = :connectionid and nc.connectionrate in (20, 30) ");
		// Here parentconnid is the NPR link id and childconnid the connection, and the ids arrive
		// as one comma-separated string (see inIdString). Links whose ncid is 0 or below are
		// skipped.
		addQuery("getNcIdsByNprTlIds", "select distinct tl.nprtlid parentconnid, tl.ncid childconnid from topologicallink tl \n"
				+ " where tl.ncid > 0 and " + inIdString("tl.nprtlid", "nprTlIdList"));
		// The reverse map: the connection id as parent and the NPR link id as child, skipping
		// links without a positive nprtlid.
		addQuery("getNprTlIdsByNcIds", "select distinct tl.ncid parentconnid, tl.nprtlid childconnid from topologicallink tl \n"
				+ " where tl.nprtlid > 0 and " + inIdString("tl.ncid", "otnNcIdList"));
		// The SDH connection id as parent and the connection as child, for the SDH ids in the
		// bound list.
		addQuery("getNcIdsBySdhConnectionIds", "select distinct nc.sdhconnectionid parentconnid, nc.connectionid childconnid \n"
				+ " from networkconnection nc where " + inIdString("nc.sdhconnectionid", "sdhNcIdList"));
		// The connections between the two nodes of the map links whose ids the caller formats in
		// (last %s), of the rates it formats in first, or of every rate, of the L band or outside
		// it (an L band connection has band L, or no band at rate 20, 200 or 230).
		String bundleNcs = "select distinct nc.connectionid from networkconnection nc \n"
				+ " join nccomponent ncc on (ncc.connectionid = nc.connectionid) \n"
				+ " join node srcne on (srcne.handle = ncc.srcneid) join node sinkne on (sinkne.handle = ncc.sinkneid) \n"
				+ " join map_wdm_link ml on ((ml.aid = srcne.nprneid and ml.zid = sinkne.nprneid) \n"
				+ "  or (ml.aid = sinkne.nprneid and ml.zid = srcne.nprneid)) \n"
				+ " where ml.id in (%s) ";
		// The caller formats in two %s: the rates first, then the map link ids, for example
		// '20,30' and '5,9'. The join accepts a component running either way between the link's
		// two nodes.
		addQuery("getNcIdsByMapLinkBundleId", "select distinct nc.connectionid from networkconnection nc \n"
				+ " join nccomponent ncc on (ncc.connectionid = nc.connectionid) \n"
				+ " join node srcne on (srcne.handle = ncc.srcneid) join node sinkne on (sinkne.handle = ncc.sinkneid) \n"
				+ " join map_wdm_link ml on ((ml.aid = srcne.nprneid and ml.zid = sinkne.nprneid) \n"
				+ "  or (ml.aid = sinkne.nprneid and ml.zid = srcne.nprneid)) \n"
				+ " where nc.connectionrate in (%s) and ml.id in (%s) ");
		// The bundle query with no rate or band condition.
		addQuery("getNcIdsByMapLinkBundleIdAllRatesNoBand", bundleNcs);
		// The two band conditions split the connections with no overlap and no gap. Example: band
		// null at rate 20 goes to the L band query, while band null at rate 40, or with a null
		// rate, comes here. Band 'L' goes only to the L band query, and band 'C' only here.
		addQuery("getNcIdsByMapLinkBundleIdAllRates", bundleNcs
				+ " and ((nc.band is null and (nc.connectionrate is null or nc.connectionrate not in (20, 200, 230))) or nc.band != 'L') ");
		addQuery("getNcIdsByMapLinkBundleIdAllRatesLBand", bundleNcs
				+ " and ((nc.connectionrate in (20, 200, 230) and nc.band is null) or nc.band = 'L') ");
	}

	/**
	 * A link connection with its two components (lcc1 the one of direction component type 1,
	 * lcc2 the other), their end NEs and TPs, its server and the connection that uses it: the
	 * columns LinkConnectionMapper reads.
	 */
	private static final String LC_SELECT = "select lc.lcid, lc.lcrate, lc.ncid, lc.unit, lc.frequency, \n"
			+ " to_char(lc.clientrate) crate, lc.effectiverate erate, to_char(lc.relativetimeslot) relativeTimeSlot, \n"
			+ " lcc1.lccomponentid lccid1, lcc2.lccomponentid lccid2, lcc1.directioncomponenttype dc1, lcc2.directioncomponenttype dc2, \n"
			+ " lcc1.availability avail1, lcc2.availability avail2, lcc1.mygroup, lcc1.mymask, \n"
			+ " lcc1.azusedmask usedMask1, lcc2.zausedmask usedMask2, lcc1.serverprottype spt1, lcc2.serverprottype spt2, \n"
			+ " lcc1.inuseconnectionid, usednc.connectionname inuseconnectionname, \n"
			+ " srv.connectionname serverconnectionname, srv.connectioncategory serverconnectioncategory, \n"
			+ " srv.connectionrate serverconnectionrate, to_char(srv.gridtype) servergridtype, \n"
			+ " case when nvl(lcc1.centerfreqrefpoint, '0') != '0' then 'Yes' else 'No' end centerflexgridlcinfo, \n"
			+ " (select max(s.usagelabel) from snccomponent sc join snc s on (s.sncid = sc.sncid) \n"
			+ "  where lcc1.inuseconnectionid > 0 and sc.inuseconnectionid = lcc1.inuseconnectionid) sncusagelabel, \n"
			+ " lcc1.srcneid a1ne, a1ne.name a1nename, a1ne.nprneid a1nodeid, a1ne.nodename a1nodename, lcc1.srctp a1tp, \n"
			+ " a1tp.tpnativename a1tpname, a1tp.tpdisplaylabel a1tpdisplaylabel, a1tp.tpprimaryrate a1tprate, a1tp.tpcardname a1CardName, \n"
			+ " lcc1.sinkneid z1ne, z1ne.name z1nename, z1ne.nprneid z1nodeid, z1ne.nodename z1nodename, lcc1.sinktp z1tp, \n"
			+ " z1tp.tpnativename z1tpname, z1tp.tpdisplaylabel z1tpdisplaylabel, z1tp.tpprimaryrate z1tprate, z1tp.tpcardname z1CardName, \n"
			+ " lcc2.srcneid a2ne, a2ne.name a2nename, a2ne.nprneid a2nodeid, a2ne.nodename a2nodename, lcc2.srctp a2tp, \n"
			+ " a2tp.tpnativename a2tpname, a2tp.tpdisplaylabel a2tpdisplaylabel, a2tp.tpprimaryrate a2tprate, a2tp.tpcardname a2CardName, \n"
			+ " lcc2.sinkneid z2ne, z2ne.name z2nename, z2ne.nprneid z2nodeid, z2ne.nodename z2nodename, lcc2.sinktp z2tp, \n"
			+ " z2tp.tpnativename z2tpname, z2tp.tpdisplaylabel z2tpdisplaylabel, z2tp.tpprimaryrate z2tprate, z2tp.tpcardname z2CardName \n"
			+ " from lc \n"
			+ " left join baselccomponent lcc1 on (lcc1.lcid = lc.lcid and lcc1.directioncomponenttype = 1) \n"
			+ " left join baselccomponent lcc2 on (lcc2.lcid = lc.lcid and lcc2.lccomponentid != lcc1.lccomponentid) \n"
			+ " left join networkconnection srv on (srv.connectionid = lc.ncid) \n"
			+ " left join networkconnection usednc on (usednc.connectionid = lcc1.inuseconnectionid) \n"
			+ " left join node a1ne on (a1ne.handle = lcc1.srcneid) left join tp a1tp on (a1tp.tpid = lcc1.srctp) \n"
			+ " left join node z1ne on (z1ne.handle = lcc1.sinkneid) left join tp z1tp on (z1tp.tpid = lcc1.sinktp) \n"
			+ " left join node a2ne on (a2ne.handle = lcc2.srcneid) left join tp a2tp on (a2tp.tpid = lcc2.srctp) \n"
			+ " left join node z2ne on (z2ne.handle = lcc2.sinkneid) left join tp z2tp on (z2tp.tpid = lcc2.sinktp) \n";

	/**
	 * The link connections of a server connection (or of those in TOP_TEMP_NUM, or as the caller's
	 * filter on the lc alias selects them), the units its clients use, the wavelengths used over
	 * OTS connections, the OTS connections and the free time slots of a connection.
	 */
	private void initLinkConnections() {
		// Because lcc2 is joined as any component other than lcc1, a link connection with no
		// component of direction type 1 gets no lcc2 columns either. One with more than two
		// components gives a row for each extra component.
		addQuery("getLinkConnections", LC_SELECT);
		addFixedWhere("getLinkConnections", " where lc.ncid = :ncid ");
		addOrderBy("getLinkConnections", " order by lc.unit, lc.lcid ");
		// Ordered by server first, so each server's link connections are adjacent and keep unit
		// order within it.
		addQuery("getLinkConnections:InList", LC_SELECT);
		addFixedWhere("getLinkConnections:InList", " where lc.ncid in ( select id from TOP_TEMP_NUM ) ");
		addOrderBy("getLinkConnections:InList", " order by lc.ncid, lc.unit, lc.lcid ");
		// No condition is registered for the two selection keys, whose text is the same, so the
		// caller's filter on the lc alias chooses the rows.
		addQuery("getLinkConnectionSelection", LC_SELECT);
		addOrderBy("getLinkConnectionSelection", " order by lc.unit, lc.lcid ");
		addQuery("getNbiLinkConnectionSelection", LC_SELECT);
		addOrderBy("getNbiLinkConnectionSelection", " order by lc.unit, lc.lcid ");

		// distinct gives one row per unit, rate, frequency and using connection, even when both
		// components of a link connection record the same user. The derived table ucl lets the
		// InList condition name ncid unqualified.
		String unitsOfClients = "select ncid, unit, lcrate, frequency, inuseconnectionid from ( \n"
				+ " select distinct lc.ncid, lc.unit, lc.lcrate, lc.frequency, lcc.inuseconnectionid from lc \n"
				+ " join baselccomponent lcc on (lcc.lcid = lc.lcid) where lcc.inuseconnectionid > 0 ) ucl ";
		// Covers every server connection, and only units that are in use (inuseconnectionid above
		// 0) appear.
		addQuery("getUnitsOfClients", unitsOfClients);
		addOrderBy("getUnitsOfClients", " order by unit ");
		addQuery("getUnitsOfClients:InList", unitsOfClients);
		addFixedWhere("getUnitsOfClients:InList", " where ncid in ( select id from TOP_TEMP_NUM ) ");
		addOrderBy("getUnitsOfClients:InList", " order by ncid, unit ");

		// One row per link connection of each OMS carried by an OTS connection of TOP_TEMP_NUM, with
		// the OTS ends (its two components), its NPA and the connection using the channel (the
		// properties of LCdataForPhysicalConnection).
		addQuery("getLcWavelengthUsage", "select ots.connectionid otsotnid, ots.connectionname otsName, \n"
				+ " count(*) over (partition by ots.connectionid) channelSize, \n"
				+ " an.name fromNode1, atp.tpdisplaylabel fromPort1, zn.name toNode1, ztp.tpdisplaylabel toPort1, \n"
				+ " a2n.name fromNode2, a2tp.tpdisplaylabel fromPort2, z2n.name toNode2, z2tp.tpdisplaylabel toPort2, \n"
				+ " (select max(npa.userlabel) from topologicallink tl join ason_transobjnpa tn on (tn.transobjid = tl.nprtlid) \n"
				+ "  join ason_npa npa on (npa.npaid = tn.npaid) where tl.ncid = ots.connectionid) asonNPA, \n"
				+ " oms.connectionid omsotnid, to_char(lcc1.inuseconnectionid) inuseconnectionid, \n"
				+ " usednc.connectionname inuseconnectionname, nvl(ots.connectiondirection, 0) otsdirection, \n"
				+ " nvl(ots.connectionshape, 0) otsshape, nvl(usednc.connectioncategory, 0) connectioncategory, \n"
				+ " nvl(lcc1.availability, 0) avail1, nvl(lcc2.availability, 0) avail2, lc.frequency \n"
				+ " from TOP_TEMP_NUM ttn join networkconnection ots on (ots.connectionid = ttn.id) \n"
				+ " join connserverrelation cs on (cs.serverconnid = ots.connectionid) \n"
				+ " join networkconnection oms on (oms.connectionid = cs.connectionid and oms.connectionrate = 40) \n"
				+ " join lc on (lc.ncid = oms.connectionid) \n"
				+ " left join baselccomponent lcc1 on (lcc1.lcid = lc.lcid and lcc1.directioncomponenttype = 1) \n"
				+ " left join baselccomponent lcc2 on (lcc2.lcid = lc.lcid and lcc2.lccomponentid != lcc1.lccomponentid) \n"
				+ " left join networkconnection usednc on (usednc.connectionid = lcc1.inuseconnectionid) \n"
				+ " left join nccomponent ncc on (ncc.connectionid = ots.connectionid and ncc.nccomponenttype = 1) \n"
				+ " left join nccomponent ncc2 on (ncc2.connectionid = ots.connectionid and ncc2.nccomponentid != ncc.nccomponentid) \n"
				+ " left join node an on (an.handle = ncc.srcneid) left join tp atp on (atp.tpid = ncc.srctpid) \n"
				+ " left join node zn on (zn.handle = ncc.sinkneid) left join tp ztp on (ztp.tpid = ncc.sinktpid) \n"
				+ " left join node a2n on (a2n.handle = ncc2.srcneid) left join tp a2tp on (a2tp.tpid = ncc2.srctpid) \n"
				+ " left join node z2n on (z2n.handle = ncc2.sinkneid) left join tp z2tp on (z2tp.tpid = ncc2.sinktpid) \n");
		// Ordered by OTS and then frequency. channelSize is the number of such rows for each OTS.
		// The OTS end columns come from its component of type 1 and from any other component, and
		// asonNPA takes the largest NPA label of the OTS's topological links.
		addOrderBy("getLcWavelengthUsage", " order by ots.connectionid, lc.frequency ");
		// Every connection at rate 30, in ascending id order.
		addQuery("getOTSConnIdList", "select connectionid from networkconnection where connectionrate = 30 order by connectionid ");
		// The free time slots of a connection and of its virtual servers, per server and rate.
		addQuery("getAvailableTimeSlotsByConnId", "select lc.ncid serverid, lc.lcrate, \n"
				+ " listagg(to_char(lc.relativetimeslot), ',') within group (order by lc.relativetimeslot) tslist from lc \n"
				+ " where (lc.ncid = :connId or lc.ncid in (select vs.associatedconnectionid from virtualserverassoc vs \n"
				+ "  where vs.serverconnectionid = :connId)) and lc.relativetimeslot is not null \n"
				+ " and not exists (select 1 from baselccomponent lcc where lcc.lcid = lc.lcid and nvl(lcc.availability, 0) != 0) ");
		// One row per server (the connection or one of its virtual servers) and rate. A link
		// connection counts as free only when none of its components has a non-zero availability,
		// so one with no components passes too. Example: free slots 4, 1 and 3 at one rate give
		// tslist '1,3,4'.
		addGroupBy("getAvailableTimeSlotsByConnId", " group by lc.ncid, lc.lcrate ");
		addOrderBy("getAvailableTimeSlotsByConnId", " order by lc.ncid, lc.lcrate ");
	}

	/**
	 * The protection group state of a connection (otnpsedata, with its reliable TP and PTP, the
	 * ASON trail of the connection and the NE's name): the columns OtnPSEDataMapper reads.
	 */
	private static final String PSE_SELECT = "select pse.otnreliabletpid otnReliableTpId, pse.nprcomponentneid nprComponentNeId, \n"
			+ " rtp.interfacename reliableTpInterfaceName, rptp.tpnativename reliablePtpName, \n"
			+ " (select max(ne.xosnename) from node n join networkelement ne on (ne.nodehandle = n.handle) \n"
			+ "  where n.nprcomponentneid = pse.nprcomponentneid) xosNeName, \n"
			+ " pse.reliabletpnativename reliableTpNativeName, pse.workingtpnativename workingTpNativeName, \n"
			+ " pse.workingptpname workingPtpName, pse.workingtpinterfacename workingTpInterfaceName, \n"
			+ " pse.protectiontpnativename protectionTpNativeName, pse.protectionptpname protectionPtpName, \n"
			+ " pse.protectiontpinterfacename protectionTpInterfaceName, pse.activeunit activeUnit, pse.activeroute activeRoute, \n"
			+ " (select min(tc.asonid) from asontc tc where tc.associatedotnncid = pse.otnncid) asonTrailId, \n"
			+ " (select min(at.userlabel) from asontc tc join ason_trail at on (at.trailid = tc.asonid) \n"
			+ "  where tc.associatedotnncid = pse.otnncid) asonTrailUserLabel, \n"
			+ " pse.otnncid otnNcId, pse.eventtime eventTime, pse.switchreason switchReason, pse.requestfor requestFor, \n"
			+ " pse.activecondition activeCondition, pse.discrepancymark discrepancyMark, pse.position position, \n"
			+ " pse.lastupdatetime lastUpdateTime \n"
			+ " from otnpsedata pse left join tp rtp on (rtp.tpid = pse.otnreliabletpid) \n"
			+ " left join tp rptp on (rptp.tpid = rtp.ptpid) \n";

	/**
	 * A protection switch event: a protection group of a connection that has switched (an event
	 * time and a switch reason), as OtnPseEventMapper reads it; the event is known by the group's
	 * reliable TP.
	 */
	private static final String PS_EVENT_SELECT = "select pse.otnreliabletpid pseventid, nc.displayprotectiontype, \n"
			+ " pse.switchreason, pse.eventtime, \n"
			+ " (select max(an.userlabel) from ason_node an where an.neid = pse.nprcomponentneid) userlabel, \n"
			+ " nvl(rptp.tpnativename, pse.reliabletpnativename) reliableptpname, nc.effectiverate, \n"
			+ " cast(null as varchar2(255)) category, pse.workingtpnativename, pse.protectiontpnativename, \n"
			+ " cast(null as number) acknowledgetime, cast(null as varchar2(255)) acknowledgeuser, \n"
			+ " cast(null as varchar2(255)) ackstatus, nc.connectionname, pse.otnncid, \n"
			+ " 'psEvent' classname, 'psEvent' guilable \n"
			+ " from otnpsedata pse join networkconnection nc on (nc.connectionid = pse.otnncid) \n"
			+ " left join tp rtp on (rtp.tpid = pse.otnreliabletpid) left join tp rptp on (rptp.tpid = rtp.ptpid) \n";

	/** The protection groups of a connection, of those in TOP_TEMP_NUM, or changed since a time; the switch events. */
	private void initProtectionGroups() {
		// One row per protection group of the connection, ordered by reliable TP; the InList and
		// since-time variants order by connection first.
		addQuery("getOtnPSEDataByNcId", PSE_SELECT);
		addFixedWhere("getOtnPSEDataByNcId", " where pse.otnncid = :connectionId ");
		addOrderBy("getOtnPSEDataByNcId", " order by pse.otnreliabletpid ");
		addQuery("getAllOtnPSEData:InList", PSE_SELECT);
		addFixedWhere("getAllOtnPSEData:InList", " where pse.otnncid in ( select id from TOP_TEMP_NUM ) ");
		addOrderBy("getAllOtnPSEData:InList", " order by pse.otnncid, pse.otnreliabletpid ");
		// Only rows updated strictly after :since, so passing the newest lastupdatetime already
		// read skips the rows read before.
		addQuery("getAllOtnPSEDataSinceTime", PSE_SELECT);
		addFixedWhere("getAllOtnPSEDataSinceTime", " where pse.lastupdatetime > :since ");
		addOrderBy("getAllOtnPSEDataSinceTime", " order by pse.otnncid, pse.otnreliabletpid ");
		// Only groups that have switched: a positive eventtime (a null counts as 0) and a switch
		// reason, newest event first. reliableptpname falls back to the stored reliable TP native
		// name when the TP has no PTP row.
		addQuery("getAllPsEvent", PS_EVENT_SELECT);
		addFixedWhere("getAllPsEvent", " where nvl(pse.eventtime, 0) > 0 and pse.switchreason is not null ");
		addOrderBy("getAllPsEvent", " order by pse.eventtime desc ");
		// The same switch events, but both the connection id and its name must match.
		addQuery("getPsEventById", PS_EVENT_SELECT);
		addFixedWhere("getPsEventById", " where nvl(pse.eventtime, 0) > 0 and pse.switchreason is not null \n"
				+ " and pse.otnncid = :connId and nc.connectionname = :connName ");
		addOrderBy("getPsEventById", " order by pse.eventtime desc ");
	}

	/**
	 * An ASON physical connection (CONNEC) with its A and Z ports, their paired ports (the ports of
	 * the same NEs that carry the connection's A2 and Z2 labels; a port without a pair stands for
	 * its own) and NEs, under the aliases that the topology's filters use: the columns
	 * NbiPhysicalConnFromConnecMapper reads.
	 */
	private static final String ASON_CONNEC_SELECT = "select CONNEC.connectid, CONNEC.userlabel, CONNEC.deftime, CONNEC.shape, \n"
			+ " CONNEC.direction, CONNEC.wdmconnectiontype, CONNEC.implst, CONNEC.alarmstatus, CONNEC.servicestate, \n"
			+ " CONNEC.operationalstate, CONNEC.allpathcost, CONNEC.asonadmstate, CONNEC.asonwtr, CONNEC.linktype, \n"
			+ " CONNEC.otnlatency latency, \n"
			+ " APORT.portid aportid, CONNEC.aportlabel, APORT.fdnmapper aportfdnmapper, APORT.displaylabel aportdisplaylabel, \n"
			+ " ZPORT.portid zportid, CONNEC.zportlabel, ZPORT.fdnmapper zportfdnmapper, ZPORT.displaylabel zportdisplaylabel, \n"
			+ " nvl(APAIR.portid, APORT.portid) apairportid, nvl(CONNEC.a2portlabel, CONNEC.aportlabel) apairportlabel, \n"
			+ " nvl(APAIR.fdnmapper, APORT.fdnmapper) apairportfdnmapper, nvl(APAIR.displaylabel, APORT.displaylabel) apairportdisplaylabel, \n"
			+ " nvl(ZPAIR.portid, ZPORT.portid) zpairportid, nvl(CONNEC.z2portlabel, CONNEC.zportlabel) zpairportlabel, \n"
			+ " nvl(ZPAIR.fdnmapper, ZPORT.fdnmapper) zpairportfdnmapper, nvl(ZPAIR.displaylabel, ZPORT.displaylabel) zpairportdisplaylabel, \n"
			+ " ANE.neid aneid, ANE.userlabel anelabel, ZNE.neid zneid, ZNE.userlabel znelabel \n"
			+ " from ason_connec CONNEC \n"
			+ " left join ason_prtcon PC on (PC.portconnid = CONNEC.portconnid) \n"
			+ " left join ason_prt APORT on (APORT.portid = PC.aportid) \n"
			+ " left join ason_prt ZPORT on (ZPORT.portid = PC.zportid) \n"
			+ " left join ason_prt APAIR on (APAIR.neid = APORT.neid and APAIR.userlabel = CONNEC.a2portlabel) \n"
			+ " left join ason_prt ZPAIR on (ZPAIR.neid = ZPORT.neid and ZPAIR.userlabel = CONNEC.z2portlabel) \n"
			+ " left join ason_ne ANE on (ANE.neid = APORT.neid) \n"
			+ " left join ason_ne ZNE on (ZNE.neid = ZPORT.neid) \n";

	/**
	 * The ASON physical connections (all, as the topology's filter selects them, or by id), the
	 * SNML parameters of the one that a physical link stands for (its NPR link id), the route
	 * elements of a connection and the physical connections of a node still in defined state.
	 */
	private void initPhysicalConnections() {
		// Every ASON physical connection, in connect id order. Each pair port falls back to the
		// main port through nvl: a connection with no a2portlabel shows aportlabel and APORT's id
		// as apairportlabel and apairportid.
		addQuery("getAllFromAsonConnecView", ASON_CONNEC_SELECT);
		addOrderBy("getAllFromAsonConnecView", " order by CONNEC.connectid ");
		// One ASON physical connection by :connectId.
		addQuery("getTlFromAsonConnecView", ASON_CONNEC_SELECT);
		addFixedWhere("getTlFromAsonConnecView", " where CONNEC.connectid = :connectId ");
		// The filter names the columns unqualified (OPERATIONALSTATE, SERVICESTATE, IMPLST, LINKTYPE).
		addQuery("getSNMLConnecParams", "select * from ( select CONNEC.connectid, CONNEC.asonwtr, CONNEC.asonadmstate, \n"
				+ " CONNEC.otnlatency latency, CONNEC.allpathcost, CONNEC.alarmstatus, CONNEC.operationalstate, \n"
				+ " CONNEC.servicestate, CONNEC.implst, CONNEC.linktype, tl.ncid \n"
				+ " from topologicallink tl join ason_connec CONNEC on (CONNEC.connectid = tl.nprtlid) ) snml ");
		// The derived table snml carries tl.ncid, so the physical link's connection id selects the
		// ASON connection whose connectid equals that link's nprtlid.
		addFixedWhere("getSNMLConnecParams", " where snml.ncid = :connId ");
		// The servers of a connection's route in route order; a route component on no server
		// connection gives the topological link between its TPs, with connection id -1.
		addQuery("getRouteTopoData", "select connectionid, tlid from ( select \n"
				+ " case when rc.serverid > 0 then to_char(rc.serverid) else '-1' end connectionid, \n"
				+ " case when rc.serverid > 0 then '-1' else to_char(tl.tlid) end tlid, min(nvl(rc.routesequence, 0)) seq \n"
				+ " from nccomponent ncc join routecomponent rc on (rc.nccomponentid = ncc.nccomponentid) \n"
				+ " left join topologicallink tl on (nvl(rc.serverid, 0) <= 0 and tl.aendtp = rc.srctpid and tl.zendtp = rc.sinktpid) \n"
				+ " where ncc.connectionid = :connId and (rc.serverid > 0 or tl.tlid is not null) \n"
				+ " group by case when rc.serverid > 0 then to_char(rc.serverid) else '-1' end, \n"
				+ " case when rc.serverid > 0 then '-1' else to_char(tl.tlid) end ) route order by seq ");
		// Defined: implementation state 0 (the alarm statistics count state 1, implemented).
		addQuery("getDefinedStatePhyConn", "select npr.tlname, c.userlabel, c.direction, c.wdmconnectiontype rate, \n"
				+ " ane.nprneid aendmename, zne.nprneid zendmename, c.aportlabel, c.zportlabel, c.a2portlabel, c.z2portlabel, \n"
				+ " npr.alarmstatus, npr.operationalstate, c.phyconntype, c.deftime \n"
				+ " from npr_tl_view npr join ason_connec c on (c.connectid = npr.tlname) \n"
				+ " left join ason_prtcon pc on (pc.portconnid = c.portconnid) \n"
				+ " left join ason_prt ap on (ap.portid = pc.aportid) left join ason_prt zp on (zp.portid = pc.zportid) \n"
				+ " left join ason_ne ane on (ane.neid = ap.neid) left join ason_ne zne on (zne.neid = zp.neid) \n"
				+ " where nvl(npr.implst, 0) = 0 and (ane.nprneid = :nprNodeId or zne.nprneid = :nprNodeId) ");
		// Ordered by link name. A node matches at either end, with :nprNodeId appearing twice in
		// the text.
		addOrderBy("getDefinedStatePhyConn", " order by npr.tlname ");
	}

	/**
	 * Statistics: the OMS connections over the OTS connections in TOP_TEMP_NUM with their use and
	 * the ranges of free, used and unusable channel slices, the link utilizations changed since a
	 * time, the connections exported to the mOTN subsystem and the operational states of those
	 * with tandem connections.
	 */
	private void initStatsQueries() {
		// One row per OMS (rate 40) that each listed OTS serves. otucount counts the distinct
		// connections using the OMS's link connections. numOmsBand counts the distinct non-null
		// bands of all OMS over the same OTS: two OMS in band C and one in band L give 2.
		addQuery("getBandwidthUseByOtsId", "select distinct ots.connectionid otsId, ots.connectionname otsname, \n"
				+ " oms.connectionid omsId, oms.connectionname omsname, ncc.srcneid, ncc.sinkneid, oms.effectiverate, \n"
				+ " (select count(distinct lcc.inuseconnectionid) from lc join baselccomponent lcc on (lcc.lcid = lc.lcid) \n"
				+ "  where lc.ncid = oms.connectionid and lcc.inuseconnectionid > 0) otucount, \n"
				+ " oms.band, ots.band otsbandcap, \n"
				+ " (select count(distinct o2.band) from connserverrelation c2 \n"
				+ "  join networkconnection o2 on (o2.connectionid = c2.connectionid and o2.connectionrate = 40) \n"
				+ "  where c2.serverconnid = ots.connectionid) numOmsBand \n"
				+ " from TOP_TEMP_NUM ttn join networkconnection ots on (ots.connectionid = ttn.id) \n"
				+ " join connserverrelation cs on (cs.serverconnid = ots.connectionid) \n"
				+ " join networkconnection oms on (oms.connectionid = cs.connectionid and oms.connectionrate = 40) \n"
				+ " left join nccomponent ncc on (ncc.connectionid = ots.connectionid and ncc.nccomponenttype = 1) ");
		// Each run of consecutive units of one state (Free: availability 0, Unusable: reserved by
		// the system, 512, Used: any other) is one row.
		addQuery("getChannelSliceUseByOtsId", "select ncid, to_char(max(availability)) avail, min(unit) min_unit, \n"
				+ " max(unit) max_unit, count(*) slice_range_num, max(total) total_slice_cnt, slice_status from ( \n"
				+ " select s.*, unit - row_number() over (partition by ncid, slice_status order by unit) rng from ( \n"
				+ " select ncid, unit, availability, count(*) over (partition by ncid) total, \n"
				+ " case when availability = 0 then 'Free' when bitand(availability, 512) != 0 then 'Unusable' \n"
				+ " else 'Used' end slice_status from ( \n"
				+ " select distinct oms.connectionid ncid, lc.lcid, lc.unit, nvl(lcc.availability, 0) availability \n"
				+ " from TOP_TEMP_NUM ttn join connserverrelation cs on (cs.serverconnid = ttn.id) \n"
				+ " join networkconnection oms on (oms.connectionid = cs.connectionid and oms.connectionrate = 40) \n"
				+ " join lc on (lc.ncid = oms.connectionid) \n"
				+ " left join baselccomponent lcc on (lcc.lcid = lc.lcid and lcc.directioncomponenttype = 1) ) u ) s ) r ");
		// Consecutive units of one state share rng, because unit and row number rise together.
		// Example: units 1, 2 and 3 Free, 4 Used, 5 and 6 Free. The Free row numbers 1 to 5 give
		// rng 0, 0, 0, 1, 1, so there are two Free rows, 1 to 3 and 5 to 6, and unit 4 gives rng
		// 3, one Used row. Availability 513 counts as Unusable, because bit 512 is tested before
		// falling to Used.
		addGroupBy("getChannelSliceUseByOtsId", " group by ncid, slice_status, rng ");
		// Ranges come in unit order within each OMS; total_slice_cnt is the number of link
		// connection units of that OMS.
		addOrderBy("getChannelSliceUseByOtsId", " order by ncid, min(unit) ");
		// thresholdcrossed is 1 when the ratio reaches the threshold, for example 0.8 against 0.8.
		// Without a profile the threshold is null, the comparison is not true and the value is 0.
		// Only rows updated strictly after :since are returned.
		addQuery("getLinkUtilizationChangesSince", "select lu.objectid, lu.objecttype, lu.utilizationratio, \n"
				+ " lu.cr_utilizationratio, lu.overlap_utilizationratio, lup.highutilizationthreshold, \n"
				+ " case when lu.utilizationratio >= lup.highutilizationthreshold then 1 else 0 end thresholdcrossed, \n"
				+ " lu.availablecapacity from link_utilization lu \n"
				+ " left join link_utilization_profile lup on (lup.profileid = lu.utilizationprofileid) \n"
				+ " where lu.lastupdated > :since ");
		// The connections in effect other than services and virtual servers.
		addQuery("getOtnWDmConnections", "select nc.connectionid, nc.connectionname, nc.creationtime, nc.connectionrate, \n"
				+ " ncc.srctpid, ncc.srcneid, ncc.sinktpid, ncc.sinkneid from networkconnection nc \n"
				+ " left join nccomponent ncc on (ncc.connectionid = nc.connectionid and ncc.nccomponenttype = 1) \n"
				+ " where nc.connectionstate = 9 and nvl(nc.serviceconnection, 0) != 1 and nvl(nc.connectiontype, 0) != 4 ");
		// In id order; the A and Z ends come from the component of type 1 and are null when the
		// connection has none.
		addOrderBy("getOtnWDmConnections", " order by nc.connectionid ");
		// Connections with state 9 that have at least one tcmtrail row; operationalstate is null
		// for a connection without a connectionalarminfo row.
		addQuery("getOtnWDmTCOperationalState", "select nc.connectionid, nc.connectionname, ai.operationalstate, \n"
				+ " nc.connectionrate from networkconnection nc \n"
				+ " left join connectionalarminfo ai on (ai.connectionid = nc.connectionid) \n"
				+ " where nc.connectionstate = 9 and exists (select 1 from tcmtrail tc where tc.belongncid = nc.connectionid) ");
		addOrderBy("getOtnWDmTCOperationalState", " order by nc.connectionid ");
	}

	/**
	 * Builds only the WITH clause; the text has no main select, so it must be placed before a
	 * select that reads nc_latency.
	 */
	private static String latencyView() {
		StringBuilder s = new StringBuilder("with nc_latency as (select connectionid, case \n");
		// One when branch per group, in list order, so where ranges overlap the first group wins.
		// A value in no group gets a null latencygroup, as the case has no else.
		for (LatencyGroupDefinition g : LatencyGroupDefinition.latencyGroups) {
			// The low bound is inclusive and the high bound exclusive: a group from 5 to 10 would
			// take dmvalue '5' and '9.99' but not '10', which falls to a group starting at 10.
			s.append(" when to_number(dmvalue) >= ").append(g.latencyLow).append(" and to_number(dmvalue) < ")
					.append(g.latencyHigh).append(" then '").append(g.groupName).append("'\n");
		}
		s.append(" end latencygroup, dmstatus from cparams_view \n");
		// Only plain unsigned decimals pass, such as '12' or '3.5'; '-1', ' 7', '.5' and '1e3' are
		// left out. The Java text '\\.' becomes '\.' in SQL, a literal dot.
		s.append(" where dmvalue is not null and regexp_like(dmvalue, '^[0-9]+(\\.[0-9]+)?$')) \n");
		return s.toString();
	}
}
