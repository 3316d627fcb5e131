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
		addQuery("getNEdataforConnections", "select ne.handle neId, ne.name neName, ne.model neModel, \n"
				+ " ne.softwareversion neSoftwareVersion, ne.nprneid nprNodeId, ne.nodename nprNodeName, \n"
				+ " ne.nprcomponentneid nprMEId from node ne ");
		addQuery("getNCParamsforNCList", "select cp.* from cparams_view cp ");
		addFixedWhere("getNCParamsforNCList", " where cp.connectionid in ( select id from TOP_TEMP_NUM ) ");
		addOrderBy("getNCParamsforNCList", " order by cp.connectionid ");
		addQuery("getAllNetworkConnections", NC_SELECT);
		addFixedWhere("getAllNetworkConnections", " where " + NC_FILTER);
		addOrderBy("getAllNetworkConnections", " order by nc.connectionname ");
		addQuery("getAllNetworkConnections:InList", NC_SELECT);
		addFixedWhere("getAllNetworkConnections:InList", " where nc.connectionid in ( select id from TOP_TEMP_NUM ) ");
		addOrderBy("getAllNetworkConnections:InList", " order by nc.connectionname ");
		addQuery("getNEdataforConnections:InList", "select distinct ne.handle neId, ne.name neName, ne.model neModel, \n"
				+ " ne.softwareversion neSoftwareVersion, ne.nprneid nprNodeId, ne.nodename nprNodeName, \n"
				+ " ne.nprcomponentneid nprMEId from nccomponent ncc join node ne on (ne.handle in (ncc.srcneid, ncc.sinkneid)) \n"
				+ " where ncc.connectionid in ( select id from TOP_TEMP_NUM ) ");
		addQuery("getAlmStateForNCList", "select connectionid, \n"
				+ " case alarmstatus when 1 then 'Critical' when 2 then 'Major' when 3 then 'Minor' when 4 then 'Warning' \n"
				+ " when 8 then 'Indeterminate' else 'Cleared' end almState, \n"
				+ " case serveralarmstatus when 1 then 'Critical' when 2 then 'Major' when 3 then 'Minor' when 4 then 'Warning' \n"
				+ " when 8 then 'Indeterminate' else 'Cleared' end serverAlmState, \n"
				+ " case operationalstate when 1 then 'Down' when 2 then 'Degraded' when 3 then 'PartiallyDegraded' \n"
				+ " else 'Up' end operState from connectionalarminfo ");
		addOrderBy("getAlmStateForNCList", " order by connectionid ");
		addQuery("getNCParamsforAllNCList", "select cp.* from cparams_view cp ");
		addOrderBy("getNCParamsforAllNCList", " order by cp.connectionid ");
		addQuery("getTopologicalLinkData", "select * from topologicallink where tlid = :tlId ");
		addQuery("getAllTopologicalLinks", "select * from topologicallink ");
		addQuery("getNcIdsByNcGroupId", "select connectionid from networkconnection where ncgroupid = :ncgroupid ");
		addQuery("getAssociatedVsConn", "select associatedconnectionid from virtualserverassoc \n"
				+ " where serverconnectionid = :serverconnectionid ");
		initConnectionParams();
		initServiceTests();
	}

	/** Connection parameters, system preferences and OTDR custom profiles, by the keys their callers put. */
	private void initConnectionParams() {
		addQuery("getConnectionParam", "select connectionid, connectionparametername, connectionparametervalue \n"
				+ " from connectionparameters where connectionid = :connectionid and connectionparametername = :paramName ");
		addQuery("insertConnectionParam", "insert into connectionparameters (connectionid, connectionparametername, "
				+ "connectionparametervalue) values (:connectionid, :paramName, :paramValue) ");
		addQuery("updateConnectionParam", "update connectionparameters set connectionparametervalue = :paramValue \n"
				+ " where connectionid = :connectionid and connectionparametername = :paramName ");
		addQuery("updateSysPrefProperties", "update sys_pref_properties set prop_value = :prop_value where prop_key = :prop_key ");
		addQuery("getCustomProfile", "select count(*) from otdr_ne_custom_profile where neid = :neid and profileid = :pid ");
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
		addQuery("insertTestSignalResult", "insert into testsignalresults (testid, connectionid, teststatus, failurereason, \n"
				+ " bermeasurementresult, prbs_az_starttime, prbs_az_endtime, prbs_za_starttime, prbs_za_endtime, \n"
				+ " latency_starttime, latency_endtime, bbe_starttime, bbe_endtime, bbemeasurementresult) \n"
				+ " values (:testId, :connectionid, :testStatus, :failureReason, :berStatus, :prbsAZStartTime, :prbsAZEndTime, \n"
				+ " :prbsZAStartTime, :prbsZAEndTime, :latencyStartTime, :latencyEndTime, :bbeStartTime, :bbeEndTime, :bbeStatus) ");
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
			addQuery(c[0], "update testsignalresults set " + c[1] + " = :" + c[2] + " where testid = :testId ");
		}

		addQuery("insertServiceTestResult", "insert into servicetestresults (testid, testtype, connectionid, teststatus, \n"
				+ " failurereason, lock_status) values (:testId, :testType, :connectionid, :testStatus, :failureReason, :lock_status) ");
		addQuery("updateServiceTestStatus", "update servicetestresults set teststatus = :testStatus where testid = :testId ");
		addQuery("updateServiceFailureReason", "update servicetestresults set failurereason = :failureReason where testid = :testId ");
		addQuery("updateServiceLockStatus", "update servicetestresults set lock_status = :lock_status where testid = :testId ");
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
		for (String[] k : dataKeys) {
			addQuery(k[0], "merge into servicetestdata d using (select cast(:testId as number) as testid, '" + k[1] + "' as testkey from dual) s \n"
					+ " on (d.testid = s.testid and d.testkey = s.testkey) \n"
					+ " when matched then update set d.testvalue = :" + k[2] + " \n"
					+ " when not matched then insert (testid, testkey, testvalue, applicableconnid) \n"
					+ " values (s.testid, s.testkey, :" + k[2] + ", :applicableconnid) ");
		}
		addQuery("insertServiceTestData", "insert into servicetestdata (testid, applicableconnid, tpid, testkey, testvalue, \n"
				+ " direction, monitor_timestamp, monitor_results) values (:testId, :applicableconnid, :tpId, :TESTKEY, \n"
				+ " :TESTVALUE, :direction, :MONITOR_TIMESTAMP, :MONITOR_RESULTS) ");
		addQuery("updateServiceTestGenericParam", "update servicetestdata set testvalue = :paramValue \n"
				+ " where testid = :testId and testkey = :testKey ");
		addQuery("insertServiceTestGenericParam", "insert into servicetestdata (testid, applicableconnid, testkey, testvalue) \n"
				+ " values (:testId, :connectionId, :testKey, :paramValue) ");

		addQuery("insertPRBSTestResult", "insert into prbstestresults (testid, connectionid, biterror, biterrorrate, \n"
				+ " testlocktime, result, direction, timestamp) values (:testId, :connectionid, :prbsBitError, \n"
				+ " :prbsErrorRate, :prbsTestTime, :result, :direction, :timestamp) ");
		addQuery("insertEthernetIdleTestResult", "insert into prbstestresults (testid, connectionid, biterror, biterrorrate, \n"
				+ " testlocktime, result, direction, timestamp, bbenerx, bbeferx, bbenetx, bbefetx, bbethreshold) \n"
				+ " values (:testId, :connectionid, :prbsBitError, :prbsErrorRate, :prbsTestTime, :result, :direction, \n"
				+ " :timestamp, :BBENERX, :BBEFERX, :BBENETX, :BBEFETX, :BBETHRESHOLD) ");
		addQuery("insertLatencyTestResult", "insert into latencytestresults (testid, latencyvalue, timestamp) \n"
				+ " values (:testId, :dmValue, :timestamp) ");

		// The oldest noOfTests tests of the connection.
		addQuery("deleteTestSignalResult", "delete from testsignalresults where testid in (select testid from \n"
				+ " (select testid from testsignalresults where connectionid = :connectionid order by testid) \n"
				+ " where rownum <= :noOfTests) ");
		addQuery("deleteServiceTestResult", "delete from servicetestresults where testid in (select testid from \n"
				+ " (select testid from servicetestresults where connectionid = :connectionid order by testid) \n"
				+ " where rownum <= :noOfTests) ");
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
			" (olc.objectType in ('PhysicalConn') and objectType in ('PhysicalLink') and nprtlid > 0 and nprtlid=olc.objectid) \n"+
			" or (olc.objectType in ('trail', 'lopc','path','PhysicalConn') and nc.connectionid = olc.objectid ) \n"+
			"left join LINK_UTILIZATION lutil on (nc.connectionid = lutil.OBJECTID AND lutil.OBJECTTYPE=2) \n" +
			"left join LINK_UTILIZATION_PROFILE lup on (lutil.UTILIZATIONPROFILEID = lup.PROFILEID) \n" +
			"  ";

	/** The connections the NC browser lists: neither physical links nor virtual servers nor protection legs. */
	private static final String NC_FILTER = " so.entitytype != 3 and nc.protectiontype not in (2,8,9) \n"
			+ " and nc.connectionrate != 20 and nc.connectionrate != 30 and nc.connectiontype != 4 ";

	private static String latencyView() {
		StringBuilder s = new StringBuilder("with nc_latency as (select connectionid, case \n");
		for (LatencyGroupDefinition g : LatencyGroupDefinition.latencyGroups) {
			s.append(" when to_number(dmvalue) >= ").append(g.latencyLow).append(" and to_number(dmvalue) < ")
					.append(g.latencyHigh).append(" then '").append(g.groupName).append("'\n");
		}
		s.append(" end latencygroup, dmstatus from cparams_view \n");
		s.append(" where dmvalue is not null and regexp_like(dmvalue, '^[0-9]+(\\.[0-9]+)?$')) \n");
		return s.toString();
	}
}
