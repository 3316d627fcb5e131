package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCAlarmState;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc.OtnNptInventoryJdbcDaoImpl;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiPhysicalConnFromConnec;
import com.belvevan.oms1350.wdm.common.model.nbi.TopologicalLink;
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelperInterface;
import com.nokia.nfmt.spcms.config.SystemPreferencesCommonsConfigServiceImpl;
import com.nokia.wsnoc.service.uptime.component.ServiceUptimeHelper;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {
	static final Logger mlogger = LoggerFactory.getLogger(NCBrowserJdbcDao.class);
	protected static final String NL = "\n";
	private static final List<String> customUserTestKeys = Arrays.asList("ConnectionName", "CustomServiceTest",
			"startPeriod", "testType", "testDirection", "testScope", "externalFiberJumpers",

			"qmarginMonitoring",

			"ethernetIdleMonitoringDirection", "ethernetIdleObservationPeriod", "ethernetIdleMeasurementFrequency",

			"prbsMonitoringDirection", "prbsObservationPeriod", "prbsMeasurementFrequency",

			"errorInsertionMonitoringDirection", "errorInsertionObservationPeriod", "errorInsertionMeasurementFrequency",
			"failureThresholdODUBBE_ODU4", "failureThresholdODUBBE_ODUFlex400Gbe", "failureThresholdODUBBE_ODUTC1",
			"failureThresholdODUBBE_ODUTC4", "failureThresholdODUBBE_ODUTC8", "failureThresholdForODUUAS",

	"failureThresholdForFEC_UCB", "failureThresholdCVPCS_100G", "failureThresholdCVPCS_400G",
			"failureThresholdCVPCS_800G",

			"failureThresholdForOneWayPrbsMeasurement", "failureThresholdForRoundTripPrbsMeasurement",

			"latencyObservationPeriod", "latencyMeasurementFrequency",

	// PM Counters
			"pmCounters"

	);

	@Override
	public RowMapper<TopologicalLink> getOtnTopologicalLinkRowMapper() {
		return otnTopologicalLinkRowMapper;
	}

	@Override
	public void setOtnTopologicalLinkRowMapper(RowMapper<TopologicalLink> otnTopologicalLinkRowMapper) {
		this.otnTopologicalLinkRowMapper = otnTopologicalLinkRowMapper;
	}

	private PLBrowserJdbcDao plBrowserDao;

	@Value("${client.application.name:WSNOC}")
	private String applicationName;
	@Autowired
	private NetworkConnectionBrowser otnConnBrowser;

	@Autowired
	private ServiceUptimeHelper serviceUptimeHelper;

	@Autowired
	private ServiceTestingHelperInterface stHelper;

	@Autowired
	private ConnectionBrowserDAO connBrowserDao;

	@Autowired
	private OtnNptInventoryJdbcDaoImpl otnNptInventoryJdbcDao;

	@Autowired
	@Qualifier("systemPreferencesCommonsConfigServiceImpl")
	private SystemPreferencesCommonsConfigServiceImpl systemPreferencesCommonsConfigServiceImpl;

	private RowMapper<TopologicalLink> otnTopologicalLinkRowMapper;

	private RowMapper<NbiPhysicalConnFromConnec> nbiConnecRowMapper;

	/**
	 * This routine finds the complete list of network connections to the client.
	 * 
	 */
	protected List<NetworkConnection> getAllNetworkConnections() {
		Logger lg = this.getDbLogger();
		lg.info("getAllNetworkConnections() with null fiter");
		String query = getNamed().getNamedQuery("getAllNetworkConnections", null);
		return getNetworkConnectionsWithPaging(query);
	}

	/**
	 * This routine finds the complete list of network connections to the client
	 * based on the filter provided.
	 * 
	 * @param filter filter for the named query; null returns all connections
	 */
	protected List<NetworkConnection> getAllNetworkConnections(String filter) {
		Logger lg = this.getDbLogger();
		lg.info("getAllNetworkConnections() with fiter: {}", filter);
		List<NetworkConnection> ncList;
		if (filter != null) {
			String query = getNamed().getNamedQuery("getAllNetworkConnections", filter);
			mlogger.debug("#query3 getAllNetworkConnections = {}", query);
			ncList = getNetworkConnectionsWithPaging(query);
		} else
			ncList = this.getAllNetworkConnections();
		return ncList;
	}

	/**
	 * This routine is meant to find the complete list Protected network connections
	 * to the client in chunks
	 * 
	 * @param startNum starting number in the select sub query for pagination
	 * @param chunkSize size of a chunk
	 * 
	 */
	protected List<NetworkConnection> getAllProtectedNetworkConnectionsWithPagingInChunks(String ncFilter,
			String neFilter, int startNum, int chunkSize) {
		Logger lg = this.getDbLogger();
		if (lg == null) {
			lg = LoggerFactory.getLogger(this.getClass());
		}
		lg.info("getAllProtectedNetworkConnectionsWithPagingInChunks({}, {}", startNum, chunkSize);
		lg.info(" with ncFilter: {}; neFilter: {}", ncFilter, neFilter);
		String query = "";
		String highLevelFilter = " so.entitytype != 3 ";
		if ((neFilter != null) && (neFilter.length() > 0)) {
			highLevelFilter = highLevelFilter + " and " + neFilter;
		}
		if ((ncFilter != null) && (ncFilter.length() > 0)) {

			query = "select  count(1) over () cnt, nc.connectionid, nc.connectionname,nc.connectionrate, " + NL
					+ "nc.connectiontype,nc.connectionshape,nc.connectioncategory,nc.connectiondirection, " + NL
					+ "nc.connectionstate, " + NL + "nc.customername, " + NL + "nc.connectionalias, " + NL
					+ "nc.associatedsfncid, " + NL + "nc.gridtype, " + NL + "nc.freqOffset, " + NL + "nc.lockstate, "
					+ NL + "nc.invariantconnid, " + NL + "nc.modificationtime, " + NL + "ncc.nccomponentid nccid1,"
					+ NL + "ncc.srcneid aneid, " + NL + "ncc.srctpid atpid, srctp.tpnativename atpname, "
					+ "srctp.tpdisplaylabel atpdisplaylabel, " + "srctp.tpprimaryrate atprate, "
					+ "srctp.frequency atpfreq, " + "srctp.ptpid aptpid, " + "srctp.tptype atptype, " + NL
					+ "ncc.sinkneid zneid, " + NL + "ncc.sinktpid ztpid, sinktp.tpnativename ztpname, "
					+ "sinktp.tpdisplaylabel ztpdisplaylabel, " + "sinktp.tpprimaryrate ztprate, "
					+ "sinktp.frequency ztpfreq, " + "sinktp.ptpid zptpid, " + "sinktp.tptype ztptype, " + NL
					+ "ncc2.nccomponentid nccid2," + NL + "ncc2.srcneid a2neid, " + NL
					+ "ncc2.srctpid a2tpid, srctp2.tpnativename a2tpname, "
					+ "srctp2.tpdisplaylabel a2tpdisplaylabel, " + "srctp2.tpprimaryrate a2tprate, "
					+ "srctp2.frequency a2tpfreq, " + "srctp2.ptpid a2ptpid, " + "srctp2.tptype a2tptype,  " + NL
					+ "ncc2.sinkneid z2neid, " + NL + "ncc2.sinktpid z2tpid, sinktp2.tpnativename z2tpname, "
					+ "sinktp2.tpdisplaylabel z2tpdisplaylabel, " + "sinktp2.tpprimaryrate z2tprate, "
					+ "sinktp2.frequency z2tpfreq, " + "sinktp2.ptpid z2ptpid, " + "sinktp2.tptype z2tptype,  " + NL
					+ "nvl(to_number(tl.nprtlid),-1)nprtlid, " + NL
					+ "nvl(to_number(nc.sdhconnectionid),-1)sdhconnectionid, " + NL
					+ "nvl(to_number(nc.sdhclientid),-1)sdhclientid,nc.effectiverate,nc.servicestate, " + NL
					+ "nvl(to_number(nc.asapid),-1)asapid, " + NL + "nc.protectiontype, " + NL
					+ "nc.displayprotectiontype, " + NL + "nc.protectionrole, " + NL + "nc.createdby, " + NL
					+ "nc.tcmstatus, " + NL + "nc.omsptrailid, " + NL + "nc.containerType, " + NL + "nc.band, " + NL
					+ "nc.reservedby, " + NL + "nc.spectrumwidth, " + NL + "nc.tscount, " + NL
					+ "nc.associatednprtlid," + NL + "so.orderid, " + NL + "so.ordertype, " + NL + "so.orderstate, "
					+ NL + "so.ordernumber, " + NL + "so.orderstackid, " + NL + "so.receiveddate, " + NL
					+ "ncg.ncgroupid, " + NL + "ncg.ncgrouptype, " + NL + "ncg.groupentitytype, " + NL
					+ "ncg.groupclass, " + NL + "ncg.ncgroupname, " + NL + "ncg.groupstate, " + NL + " case "
					+ "when nc.serviceconnection = 1 then 'Service'" + NL + " when nc.connectionrate=20 then 'PhysicalLink'" + NL
					+ " when nc.connectionrate=30 then 'PhysicalLink' " + NL + " when nc.connectiontype=1 then 'Indirect SNC'" + NL
					+ " when nc.connectiontype=3 then 'LOPC'" + NL + " when nc.connectiontype=4 then 'Virtual Server'"
					+ NL + " else 'Trail'" + NL + " end objecttype, " + NL + " olc.olcstate" + "\n" + " "
					+ " from " + " ( select * from networkconnection nc " + " where "
					+ "( nc.protectiontype NOT IN (2,8,9) " + "and (nc.connectionrate != 20) "
					+ "and (nc.connectionrate != 30) " + "and (nc.connectiontype != 4) " + ") and "
					+ "" + ncFilter + " ) nc  " + NL
					+ "left join nccomponent ncc on nc.connectionid=ncc.connectionid and ncc.nccomponenttype=1 " + NL
					+ "left outer join nccomponent ncc2 on nc.connectionid=ncc2.connectionid and ncc.nccomponentid != ncc2.nccomponentid "
					+ NL + "  and ncc.connectionid=ncc2.connectionid " + NL
					+ "left join tp srctp on ncc.srctpid=srctp.tpid " + NL + "left join tp sinktp on ncc.sinktpid=sinktp.tpid "
					+ NL + "left join tp srctp2 on ncc2.srctpid=srctp2.tpid " + NL
					+ "left join tp sinktp2 on ncc2.sinktpid=sinktp2.tpid " + NL
					+ "left join ncgroup ncg on nc.ncgroupid=ncg.ncgroupid " + NL
					+ "left join serviceorder so on nc.connectionid=so.connectionid " + NL
					+ "left join topologicallink tl on nc.connectionid=tl.ncid and tl.nprtlid > 0 " + NL
					+ "left join connectionalarminfo alarminfo on nc.connectionid=alarminfo.connectionid "
					+ NL + "left join olcstate olc on " + NL
					+ " (olc.objectType in ('PhysicalConn') and objectType in ('PhysicalLink') and nprtlid > 0 and nprtlid=olc.objectid) "
					+ NL + " or (olc.objectType in ('trail', 'lopc','path','PhysicalConn') and nc.connectionid = olc.objectid ) " + NL
					+ "  where " + highLevelFilter + " order by  nc.connectionname ";
		} else {
			query = "select  count(1) over () cnt, nc.connectionid, nc.connectionname,nc.connectionrate, " + "\n"
					+ "nc.connectiontype,nc.connectionshape,nc.connectioncategory,nc.connectiondirection, " + "\n"
					+ "nc.connectionstate, " + "\n" + "nc.customername, " + "\n" + "nc.connectionalias, " + "\n"
					+ "nc.associatedsfncid, " + "\n" + "nc.gridtype, " + "\n" + "nc.freqOffset, " + "\n"
					+ "nc.lockstate, " + "\n" + "nc.invariantconnid, " + "\n" + "nc.modificationtime, " + "\n"
					+ "ncc.nccomponentid nccid1," + "\n" + "ncc.srcneid aneid, " + "\n"
					+ "ncc.srctpid atpid, srctp.tpnativename atpname, " + "srctp.tpdisplaylabel atpdisplaylabel, "
					+ "srctp.tpprimaryrate atprate, " + "srctp.frequency atpfreq, " + "srctp.ptpid aptpid, "
					+ "srctp.tptype atptype, " + "\n" + "ncc.sinkneid zneid, " + "\n"
					+ "ncc.sinktpid ztpid, sinktp.tpnativename ztpname, " + "sinktp.tpdisplaylabel ztpdisplaylabel, "
					+ "sinktp.tpprimaryrate ztprate, " + "sinktp.frequency ztpfreq, " + "sinktp.ptpid zptpid, "
					+ "sinktp.tptype ztptype, " + "\n" + "ncc2.nccomponentid nccid2," + "\n"
					+ "ncc2.srcneid a2neid, " + "\n" + "ncc2.srctpid a2tpid, srctp2.tpnativename a2tpname, "
					+ "srctp2.tpdisplaylabel a2tpdisplaylabel, " + "srctp2.tpprimaryrate a2tprate, "
					+ "srctp2.frequency a2tpfreq, " + "srctp2.ptpid a2ptpid, " + "srctp2.tptype a2tptype,  " + "\n"
					+ "ncc2.sinkneid z2neid, " + "\n" + "ncc2.sinktpid z2tpid, sinktp2.tpnativename z2tpname, "
					+ "sinktp2.tpdisplaylabel z2tpdisplaylabel, " + "sinktp2.tpprimaryrate z2tprate, "
					+ "sinktp2.frequency z2tpfreq, " + "sinktp2.ptpid z2ptpid, " + "sinktp2.tptype z2tptype,  " + "\n"
					+ "nvl(to_number(tl.nprtlid),-1)nprtlid, " + "\n"
					+ "nvl(to_number(nc.sdhconnectionid),-1)sdhconnectionid, " + "\n"
					+ "nvl(to_number(nc.sdhclientid),-1)sdhclientid,nc.effectiverate,nc.servicestate, " + "\n"
					+ "nvl(to_number(nc.asapid),-1)asapid, " + "\n" + "nc.protectiontype, " + "\n"
					+ "nc.displayprotectiontype, " + "\n" + "nc.protectionrole, " + "\n" + "nc.createdby, " + "\n"
					+ "nc.tcmstatus, " + "\n" + "nc.omsptrailid, " + "\n" + "nc.containerType, " + "\n" + "nc.band, "
					+ "\n" + "nc.reservedby, " + "\n" + "nc.spectrumwidth, " + "\n" + "nc.tscount, " + "\n"
					+ "nc.associatednprtlid," + "\n" + "so.orderid, " + "\n" + "so.ordertype, " + "\n"
					+ "so.orderstate, " + "\n" + "so.ordernumber, " + "\n" + "so.orderstackid, " + "\n"
					+ "so.receiveddate, " + "\n" + "ncg.ncgroupid, " + "\n" + "ncg.ncgrouptype, " + "\n"
					+ "ncg.groupentitytype, " + "\n" + "ncg.groupclass, " + "\n" + "ncg.ncgroupname, " + "\n"
					+ "ncg.groupstate, " + "\n" + " case " + "when nc.serviceconnection = 1 then 'Service'" + "\n"
					+ " when nc.connectionrate=20 then 'PhysicalLink'" + "\n"
					+ " when nc.connectionrate=30 then 'PhysicalLink' " + "\n"
					+ " when nc.connectiontype=1 then 'Indirect SNC'" + "\n" + " when nc.connectiontype=3 then 'LOPC'"
					+ "\n" + " when nc.connectiontype=4 then 'Virtual Server'" + "\n" + " else 'Trail'" + "\n"
					+ " end objecttype, " + "\n" + " olc.olcstate" + "\n" + " " + " from "
					+ " ( select * from networkconnection nc " + " where " + "( nc.protectiontype NOT IN (2,8,9) "
					+ "and (nc.connectionrate != 20) " + "and (nc.connectionrate != 30) "
					+ "and (nc.connectiontype != 4) " + ") ) nc  " + "\n"
					+ "left join nccomponent ncc on nc.connectionid=ncc.connectionid and ncc.nccomponenttype=1 " + "\n"
					+ "left outer join nccomponent ncc2 on nc.connectionid=ncc2.connectionid and ncc.nccomponentid != ncc2.nccomponentid "
					+ "\n" + " " + " and ncc.connectionid=ncc2.connectionid " + "\n"
					+ "left join tp srctp on ncc.srctpid=srctp.tpid " + "\n"
					+ "left join tp sinktp on ncc.sinktpid=sinktp.tpid " + "\n"
					+ "left join tp srctp2 on ncc2.srctpid=srctp2.tpid " + "\n"
					+ "left join tp sinktp2 on ncc2.sinktpid=sinktp2.tpid " + "\n"
					+ "left join ncgroup ncg on nc.ncgroupid=ncg.ncgroupid " + "\n"
					+ "left join serviceorder so on nc.connectionid=so.connectionid " + "\n"
					+ "left join topologicallink tl on nc.connectionid=tl.ncid and tl.nprtlid > 0 " + "\n"
					+ "left join connectionalarminfo alarminfo on nc.connectionid=alarminfo.connectionid " + "\n"
					+ "left join olcstate olc on " + "\n"
					+ " (olc.objectType in ('PhysicalConn') and objectType in ('PhysicalLink') and nprtlid > 0 and nprtlid=olc.objectid) "
					+ "\n" + " or (olc.objectType in ('trail', 'lopc','path','PhysicalConn') and nc.connectionid = olc.objectid ) "
					+ "\n" + "  where " + highLevelFilter + " order by  nc.connectionname ";
		}
		return getNcListWithPagingInChunks(query, startNum, chunkSize);
	}

	/**
	 * This routine retrieves the network element data of all network connections.
	 * The filter is not used.
	 * 
	 */
	protected List<BasicNetworkElement> getNEDataForAllNCs(String filter) {
		Logger lg = this.getDbLogger();
		JdbcTemplate delegate = (JdbcTemplate) this.getNamedJdbcTemplate().getJdbcOperations();
		List<BasicNetworkElement> neSet = delegate.query(getNamed().getNamedQuery("getNEdataforConnections", null),
				this.basicNEMapper);
		lg.info("Finished getNEDataForAllNCs : {} ", neSet.size());
		return neSet;
	}

	/**
	 * This routine retrieves the network element data of the network connections
	 * through the in-list variant of the named query. The filter is not used.
	 * 
	 */
	protected List<BasicNetworkElement> getNEDataForAllNCsFromIdList(String filter) {
		Logger lg = this.getDbLogger();
		JdbcTemplate delegate = (JdbcTemplate) this.getNamedJdbcTemplate().getJdbcOperations();
		List<BasicNetworkElement> neSet = delegate
				.query(getNamed().getNamedQuery("getNEdataforConnections:InList", null), this.basicNEMapper);
		lg.info("Finished getNEDataForAllNCs:InList : {} ", neSet.size());
		return neSet;
	}

	/**
	 * This routine retrieves the all the database table data required to fill out
	 * the operational and serverAlarm States of a set of Network Connections. Here,
	 * an externally provided filter is used to further limit the data.
	 * 
	 */
	protected List<NCAlarmState> getAllNCAlarmState(String filter) {
		Logger lg = this.getDbLogger();
		lg.info("getAllNCAlarmState() enter with filter={} ", filter);
		JdbcTemplate delegate = (JdbcTemplate) this.getNamedJdbcTemplate().getJdbcOperations();
		List<NCAlarmState> ncAlms = delegate.query(getNamed().getNamedQuery("getAlmStateForNCList", filter),
				this.ncAlmStateMapper);
		lg.info("getAllNCAlarmState returns ncAlms.size={} ", ncAlms.size());
		return ncAlms;
	}

	/**
	 * This routine retrieves the all the database table data required to fill out
	 * the operational and serverAlarm States of a set of Network Connections. Here,
	 * an externally provided list of Network Connection Ids, bound as "cidlist",
	 * is used to further limit the data.
	 * 
	 */
	protected List<NCAlarmState> getAllNcAlarmState(String filter) {
		Logger lg = this.getDbLogger();
		lg.info("getAllNcAlarmState() enter with filter={} ", filter);
		String query = String.format(" select %s from %s ",
				"connectionid, " + "\n " + "case " + "\n " + "\twhen alarmstatus is null then 'Cleared'" + "\n "
						+ "\twhen alarmstatus = 1 then 'Critical'" + "\n" + "\t\twhen alarmstatus = 2 then 'Major'"
						+ "\n" + "\t\twhen alarmstatus = 3 then 'Minor'" + "\n" + "\t\twhen alarmstatus = 4 then 'Warning'"
						+ "\n" + "\t\twhen alarmstatus = 8 then 'Indeterminate'" + "\n" + "\t\twhen alarmstatus = 9 then 'Cleared'"
						+ "\n" + "\t\twhen alarmstatus = 0 then 'Cleared'" + "\n" + "\t\telse 'Cleared'" + "\n "
						+ "end almState, " + "case " + "\n " + "\twhen serveralarmstatus is null then 'Cleared'" + "\n "
						+ "  when serveralarmstatus = 1 then 'Critical'" + "\n "
						+ "  when serveralarmstatus = 2 then 'Major'" + "\n "
						+ "  when serveralarmstatus = 3 then 'Minor'" + "\n "
						+ "  when serveralarmstatus = 4 then 'Warning'" + "\n "
						+ "  when serveralarmstatus = 8 then 'Indeterminate'" + "\n "
						+ "  when serveralarmstatus = 9 then 'Cleared'" + "\n "
						+ "  when serveralarmstatus = 0 then 'Cleared'" + "\n " + "  else 'Cleared'" + "\n "
						+ "end serverAlmState, " + "case" + "\n " + " when operationalstate = 1 then 'Down'" + "\n "
						+ " when operationalstate = 2 then 'Degraded'" + "\n "
						+ " when operationalstate = 3 then 'PartiallyDegraded'" + "\n " + "else 'Up'" + "\n "
						+ "end operState " + "\n ",
				" connectionalarminfo inner join table(in_numlist(:cidlist)) ttn " + "\n"
						+ " on ( ttn.id=connectionid ) ");
		lg.info(" query = {}", query);
		Map<String, String> valueMap = new HashMap<>();
		valueMap.put("cidlist", filter);
		List<NCAlarmState> ncAlms = this.getNamedJdbcTemplate().query(query, valueMap, this.ncAlmStateMapper);
		lg.info("getAllNCAlarmState returns ncAlms.size={} ", ncAlms.size());
		return ncAlms;
	}

	/**
	 * Retrieves the alarm states of the given Network Connections through the
	 * temporary id table. Unless skipInserts is set, the ids are inserted into that
	 * table first and cleared afterwards; an empty id set then returns null.
	 */
	protected List<NCAlarmState> getAllNcAlarmState(Set<Long> ncIdSet, boolean skipInserts) {
		Logger lg = this.getDbLogger();
		lg.info("getAllNcAlarmState() enter with skipInserts = {}", skipInserts);
		if (!skipInserts) {
			if ((ncIdSet == null) || (ncIdSet.size() == 0))
				return null;
			this.insertInListData(ncIdSet);
		}
		String query = String.format(" select %s from %s ",
				"connectionid, " + "\n " + "case " + "\n " + "\twhen alarmstatus is null then 'Cleared'" + "\n "
						+ "\twhen alarmstatus = 1 then 'Critical'" + "\n" + "\t\twhen alarmstatus = 2 then 'Major'"
						+ "\n" + "\t\twhen alarmstatus = 3 then 'Minor'" + "\n" + "\t\twhen alarmstatus = 4 then 'Warning'"
						+ "\n" + "\t\twhen alarmstatus = 8 then 'Indeterminate'" + "\n" + "\t\twhen alarmstatus = 9 then 'Cleared'"
						+ "\n" + "\t\twhen alarmstatus = 0 then 'Cleared'" + "\n" + "\t\telse 'Cleared'" + "\n "
						+ "end almState, " + "case " + "\n " + "\twhen serveralarmstatus is null then 'Cleared'" + "\n "
						+ "  when serveralarmstatus = 1 then 'Critical'" + "\n "
						+ "  when serveralarmstatus = 2 then 'Major'" + "\n "
						+ "  when serveralarmstatus = 3 then 'Minor'" + "\n "
						+ "  when serveralarmstatus = 4 then 'Warning'" + "\n "
						+ "  when serveralarmstatus = 8 then 'Indeterminate'" + "\n "
						+ "  when serveralarmstatus = 9 then 'Cleared'" + "\n "
						+ "  when serveralarmstatus = 0 then 'Cleared'" + "\n " + "  else 'Cleared'" + "\n "
						+ "end serverAlmState, " + "case" + "\n " + " when operationalstate = 1 then 'Down'" + "\n "
						+ " when operationalstate = 2 then 'Degraded'" + "\n "
						+ " when operationalstate = 3 then 'PartiallyDegraded'" + "\n " + "else 'Up'" + "\n "
						+ "end operState " + "\n ",
				" connectionalarminfo " + "\n" + " inner join  " + "TOP_TEMP_NUM" + "  TTN on"
						+ " (TTN.id = connectionid) ");
		lg.info(" query = {}", query);
		Map<String, String> valueMap = new HashMap<>();
		List<NCAlarmState> ncAlms = this.getNamedJdbcTemplate().query(query, valueMap, this.ncAlmStateMapper);
		if (!skipInserts)
			this.clearInListData();
		if (ncAlms != null) {
			lg.info("getAllNCAlarmState returns ncAlms.size={} ", ncAlms.size());
		}
		return ncAlms;
	}

}
