package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.connections.DO.ConnectionDetailsTuple;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCAlarmState;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCParams;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NprNcAttributes;
import com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc.OtnNptInventoryJdbcDaoImpl;
import com.belvevan.oms1350.wdm.common.model.Connection;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.npt.NPTRouteData;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.spcms.config.SystemPreferencesCommonsConfigServiceImpl;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.ColumnMapRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

/**
 * Network connection browsing logic: populating OTUk utilisation ratios,
 * PM, route and parameter data, NPT link identifiers, and basic connection lookup.
 */
public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao
{
	private PLBrowserJdbcDao plBrowserDao;

	@Value("${client.application.name:WSNOC}")
	private String applicationName;

	@Autowired
	private OtnNptInventoryJdbcDaoImpl otnNptInventoryJdbcDao;

	@Autowired
	@Qualifier("systemPreferencesCommonsConfigServiceImpl")
	private SystemPreferencesCommonsConfigServiceImpl systemPreferencesCommonsConfigServiceImpl;

	private void setOtukLinkUtilRatio(NetworkConnection nc, ConnectionDetailsTuple connDetailsTuple, Float crRatio, Float overlapRatio)
	{
		Logger logger = LogHolder.getTracer();
		if ( null == logger )
			logger = LoggerFactory.getLogger(this.getClass());

		boolean isOtukParentOPS = false;

		Long assNprTlId = connDetailsTuple.getAssNprTlId();
		logger.info("ConnectionId :: {} has assNprTlId FromTuple = {}", nc.getId(),assNprTlId );
		// Only a positive id counts as an associated NPR TL; 0 or negative (the NPR query uses -1
		// when none exists) clears both ratios. Unboxing throws NullPointerException if the tuple
		// holds null.
		if (assNprTlId > 0) 
		{
			logger.info("assNprTlId = {} ", assNprTlId);
			// intValue() throws NullPointerException if the tuple has no physical connection rate.
			int opsConnRate =  connDetailsTuple.getPhyConnTlRate().intValue();
			logger.info("opsConnRate FromTuple = {} ", opsConnRate);
			isOtukParentOPS = this.isPhysicalConnection(opsConnRate);
			logger.info ("isOtukParentOPS = {} ", isOtukParentOPS);
			// Ratios are kept only when the parent connection is physical; in every other case
			// both ratios are set to null, so stale values never survive.
			if (isOtukParentOPS) 
			{
				this.setCurrAndOverLapLURatio(nc, crRatio, overlapRatio);
				logger.info("For OPS OTUk connId :: {} setting cr_ratio :: {} and overlapratio :: {}  ",nc.getId(), crRatio, overlapRatio);
			} else {
				this.setCurrAndOverLapLURatio(nc, null, null);
				// The format string has a placeholder that gets no argument, so it is printed as
				// literal braces.
				logger.info("For OTUk connId :: {} setting cr_ratio and overlapratio to null:: {}  ",nc.getId());
			}
		} else {
			this.setCurrAndOverLapLURatio(nc, null, null);
			logger.info("For OTUk connId :: {} setting cr_ratio and overlapratio to null:: {}  ",nc.getId());
		}
	}
	public boolean isOTUK(int connRate) {
	    /*
	     * Return true if the conn is of type otuk
	     */
		boolean isOTUK = false;
	    Logger lg = getDbLogger();
	    if (lg == null) {
			lg = LoggerFactory.getLogger(this.getClass());
	    }
		lg.info("connRate {} ", connRate);
		// The rate codes are compared as given; any other value, including 0, is not OTUk.
		switch(connRate) {
			case 0xe8:
			case 0xe9:
			case 0xea:
			case 0xed:
			case 0xef:
			case 0xf2:
			case 0xf4:
			case 0xf9:
				isOTUK = true;
				break;
			default:
				isOTUK = false;
				break;
		}
		lg.info("isOTUk {} ", isOTUK);
		return isOTUK;
	}

	public boolean isOTSig(int connRate) {
	    Logger lg = getDbLogger();
	    if (lg == null) {
			lg = LoggerFactory.getLogger(this.getClass());
	    }
			boolean isOTSig = false;
			if (connRate == 0x64) 
				isOTSig = true;
	    	lg.info("isOTSig() {} ", isOTSig);
			return isOTSig;
	}

	/*
	 * populate PMData 
	 */
	private void populatePMData(Logger lg,JdbcTemplate delegate, LinkedHashMap<Long, NetworkConnection> ncMap)
	{
		lg.info("Processing NCP with PM Data for Application: {}", applicationName);

		// Rows come back as column maps, so their keys are the column labels the named query
		// returns; CONNECTIONID must be upper-case to match.
		List<Map<String, Object>> pmList = delegate.query(getNamed().getNamedQuery("getNCParamsforPMList", null), new ColumnMapRowMapper());

		lg.info("After PM query from pm24_attributes, size = {}", pmList.size());

		// Check if PM data is available
		if (pmList.isEmpty()) {
			lg.info("No PM data found for application: {}", applicationName);
			return;
		}

		// Iterate through the results and update NetworkConnection objects
		pmList.forEach(ncpm -> {
			// Get the CONNECTIONID from the map
			Object connIdObj = ncpm.get("CONNECTIONID");
			if (connIdObj != null) {
				// Convert to Long
				Long connectionId = ((Number) connIdObj).longValue();

				// Find the matching NetworkConnection
				NetworkConnection nc = ncMap.get(connectionId);
				if (nc != null) {
					// Extract non-null PM parameters into a map
					Map<String, Object> filteredPmMap = ncpm.entrySet().stream()
							.filter(e -> e.getValue() != null)
							.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

					lg.trace("Filtered PM params for connectionId {}: {}", connectionId, filteredPmMap);

					// Set only non-null PM params
					nc.setPmParamsMap(filteredPmMap);
				}
			}
		});
		lg.info("Processing NCP with PM Data for Application: {} completed", applicationName);
	}


	/*
	 * populate route data
	 */
	private void populateRouteData(Logger lg, List<Long> inputConnIds, LinkedHashMap<Long, NetworkConnection> ncMap)
	{
		lg.info("Processing NCP with route data for Application:{}", applicationName);
		
		boolean routeDataFlag = false;

		try{
			// The flag defaults to false, and on any lookup failure it stays false, so route data
			// is fetched only when the preference explicitly enables it.
			routeDataFlag = systemPreferencesCommonsConfigServiceImpl.getPropertyValueAsBoolean("NWReport_EnableRouteData", false);
		}catch(Exception e){
			lg.error("Exception while getting NWReport_EnableRouteData from Preferences- {}",e.getMessage());
		}
		
		if(routeDataFlag){
			lg.info("Fetching RouteData for {} connIds", inputConnIds.size());

			Map<Long, List<NPTRouteData>> routeNPTData =  otnNptInventoryJdbcDao.populateRouteData(false, inputConnIds);

			Map<Long, String> routeDataMap = convertRouteDataToJsonString(lg, routeNPTData);

			// Only connections with non-empty route lists get a value; the others keep their
			// existing route data.
			routeDataMap.forEach((connId, routeData) -> {
				if (routeData != null) {
					NetworkConnection nc = ncMap.get(connId);
					if (nc != null) { nc.setRouteData(routeData);}
				}
			});
			lg.info("Processing NCP with route data for Application:{} completed", applicationName);
		}
	}

/**
 * Converts a map of NPTRouteData lists to JSON strings per connection ID.
 * Each connection ID is mapped to a JSON array string.
 * 
 * @param lg           Logger instance for logging
 * @param routeNPTDataMap Map of connection IDs to NPTRouteData lists
 * @return Map of connection IDs to their corresponding JSON array strings
 */
private Map<Long, String> convertRouteDataToJsonString(Logger lg, Map<Long, List<NPTRouteData>> routeNPTDataMap) {
    ObjectMapper objectMapper = new ObjectMapper();
    return routeNPTDataMap.entrySet().stream()
               .filter(entry -> entry.getValue() != null && !entry.getValue().isEmpty())
               .collect(Collectors.toMap(
                      Map.Entry::getKey,
                      entry -> {
                        try {
                          return objectMapper.writeValueAsString(entry.getValue());
                        } catch (JsonProcessingException e) {
                          lg.error("Failed to convert route data for key {}: {}", entry.getKey(), e.getMessage());
                          // "[]" is returned on a serialisation failure so that one bad list does
                          // not stop the others being converted.
                          return "[]";
                        }
                      }
               ));
  }

	
	/**
	 * Always returns an empty map; the given id set is not read.
	 */
	private Map<Long, String> getAccessControlDomain(Set<Long> ncIdSet) {

		Map<Long, String> NCIdMapaccessControlDomain = new HashMap<>();

		return NCIdMapaccessControlDomain;
	}

	/*
	 *  here the attributes of the NCParams beans are copied into the network connections and their connectionParams Map
	 */
	public int populateNCParams(LinkedHashMap<Long, NetworkConnection> ncMap)
	{
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			// LogHolder.getTracer() may return null; the class logger is used then.
			lg = LoggerFactory.getLogger(this.getClass());
		}

		// The plain JdbcTemplate is used because the insert, query and clean-up steps all share
		// the same delegate and the same temp table.
		JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
		
		lg.info("Size of input = {}", ncMap.size());

		Set<Long> ncIdSet = ncMap.keySet();

		List<Long> ncIds = new ArrayList<>(ncIdSet);

		// ncIds is built from the map's key set and is never null; only the empty check matters.
		// An empty map returns 0 without touching the temp table.
		if ( (ncIds==null) || (ncIds.size() == 0) )
		{
			lg.info("No ncIds, return 0");
			return 0;
		}
		
		// The temp id table is emptied first so that ids left by an earlier call cannot widen the
		// getNCParamsforNCList result; after the query it is emptied again for the next user.
		cleanUpInListData(delegate);

		insertInListData(ncIds, delegate);

		List<NCParams> ncpList = delegate.query(getNamed().getNamedQuery("getNCParamsforNCList", null), ncParamMapper);

		lg.debug("After ncp query from CPARAM_VIEW, {}", ncpList.size());

		// Map attributes from the cparamt query to the correct NetworkConnection objects by connection id
		ncpList.forEach(ncp -> {
			NetworkConnection nc = ncMap.get(ncp.getId());
			if (nc != null) {
				nc.setWaveKeyType(ncp.getWaveKeyType());
				nc.setWaveKeyConfig(ncp.getWaveKeyConfig());
				nc.setIsYProtected(ncp.getIsYProtected());
				nc.setAlarmProfileEnabled(ncp.getAlarmprofileenabled());
				nc.setWtocm(ncp.getWtocm());
				nc.setSignalType(ncp.getSignalType());
				nc.setUsedTimeSlot(ncp.getUsedTimeSlot());
				nc.getExtendedParams().put("wavekeyType", ncp.getWaveKeyType());
				nc.getExtendedParams().put("wavekeyConfig", ncp.getWaveKeyConfig());
				nc.getExtendedParams().put("isYProtected", ncp.getIsYProtected());
				nc.setEncoding(ncp.getEncoding());
				nc.setServicereservation(ncp.getServicereservation());
				nc.setASEControlMode(ncp.getASEControlMode());
				nc.setReservationExpiryDate(ncp.getReservationExpiryDate());
				nc.setOpenSNCP(ncp.getOpenSNCP());
				nc.setSbnConnParamScId(ncp.getSbnConnParamScId());
				nc.setAutoInService(ncp.getAutoInService());		
				nc.setAutoInServiceTimer(ncp.getAutoInServiceTimer());
				nc.setNimEnabled(ncp.getNimEnabled());
				nc.setAllowAsonResources(ncp.getAllowAsonResources());
				nc.setHasAsonResources(ncp.getHasAsonResources());
				nc.setSwitchCapability(ncp.getSwitchCapability());
				nc.setOpsaWaitToRestoreTime(ncp.getOpsawaittorestore());
				nc.setOpsaRevertiveMode(ncp.getOpsarevertivemode());
				nc.setExternalEML(ncp.getExternalEML());
				nc.setSingleFiberChannelPlan(ncp.getSingleFiberChannelPlan());
				nc.setBandwidth(ncp.getBandwidth());
				nc.setDmStatus(ncp.getDmStatus());
				nc.setDmValueProtection(ncp.getDmValueProtection());
				nc.setDmTimestamp(ncp.getDmTimestamp());
				nc.setDmValue(ncp.getDmValue());
				nc.setLatency(ncp.getLatency());
				nc.setRevertiveMode(ncp.getRevertivemode());
				nc.setClientRevertiveMode(ncp.getClientRevertiveMode());
				nc.setNetworkRevertiveMode(ncp.getNetworkRevertiveMode());
				nc.setSbnConnParamRevertiveMode(ncp.getSbnConnParamrevertivemode());
				nc.setIsEline(ncp.getIsEline());
				nc.setScheduledJobs(ncp.getScheduledJobs());
				nc.setProfileId(ncp.getProfileId());
				nc.setiProfileId(ncp.getiProfileId());
				nc.setBaseProfileId(ncp.getBaseProfileId());
				nc.setBaudRate(ncp.getBaudRate());
				nc.setTestStatus(ncp.getTestStatus());
				nc.setBerMeasurementResult(ncp.getBerMeasurementResult());
				nc.setBbeMeasurementResult(ncp.getBbeMeasurementResult());
				nc.setclearBin(ncp.getclearBin());
				nc.setLinkSpan(ncp.getLinkSpan());
				nc.setReversionGroupName(ncp.getReversionGroupName());
				nc.setConnectionAlias2(ncp.getConnectionAlias2());
				nc.setResourceRestricted(ncp.getResourceRestricted());
				nc.setNoofCarrier(ncp.getNoofCarrier());
				nc.setOtutype(ncp.getOtutype());
				nc.setAlienWaveBank(ncp.getAlienWaveBank());
				nc.setIs5gtributarysize(ncp.getIs5gtributarysize());
				nc.setServiceTesting(ncp.getServiceTesting());
				nc.setDiversityRule(ncp.getDiversityRule());
				nc.setGuardBand(ncp.getGuardBand());
				nc.setGridlessFrequency(ncp.getGridlessFrequency());
				nc.setFrequencyFineOffset(ncp.getFrequencyFineOffset());
				nc.setHasCascadeLinkToFixedSwitch(ncp.getHasCascadeLinkToFixedSwitch());
				ncp.setWtrTime(ncp.getWtrTime());
				nc.getConnectionParams().put("NcIdsInNcGroup", ncp.getAssociatedInterleavingNcId());
			}

		});


		cleanUpInListData(delegate);
		
		lg.debug("populateNCParams return ncIds.size= {}", ncIds.size());

		// The count returned is the number of input connections, not the number of rows matched by
		// the query.
		return ncIds.size();

	}

	/* populateNprTlIdForNetworkConnections
	 * Get the NPRTLID/Child Connection Id, 3pn flag and OTDR flags for given list of connection list if they are physical link.
	 */
	public int populateNprTlIdForNetworkConnections(List<NetworkConnection> ncList)
	{
		// Unlike the other methods, this one has no fallback logger, so getDbLogger() must return
		// a non-null logger.
		Logger lg = getDbLogger();
		JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
		lg.info("populateNprTlIdForNetworkConnections, Size of input = {}", ncList.size());

		// filter OPS connection ids from ncList
		List<Long> physicalNcIds = ncList.stream()
										 .filter(nc -> nc.getObjectType().equals("PhysicalLink"))
										.map(Connection::getId)
										.collect(Collectors.toList());

		// if no OPSs in the list, then return 0 as no need to run the query to populate nprTlId
		if (physicalNcIds != null && physicalNcIds.size() > 0) {
			insertInListData(physicalNcIds, delegate);

			lg.info("Size of physicalNcIds = {}", physicalNcIds.size());
			lg.info("after insertInListData");
			// SELECT DISTINCT can still give several rows per parentconnid when the LEFT JOINs
			// match more than one row; each later row overwrites the attributes set by the earlier
			// one, so the last row read wins.
			String nprTlIdQuery = "SELECT DISTINCT nc.connectionid  parentconnid, Nvl(tl.nprtlid, -1) childconnid,\n"
                       + "ac.thrdpartyntwname thirdpartyname, ac.thrdpartyntwdescription thirdpartydesc,\n"
                       + "ac.sltepresent sltesupported, ac.subsea subsea,"
                       + "NVL(aport.otdrsupported, 0) +  NVL(zport.otdrsupported,0) +  \n"
                       + "NVL(apair.otdrsupported, 0) +   NVL(zpair.otdrsupported, 0) AS otdrsupported,\n"
                       + "df.dfid  otdrDfId, fiber.fiberassociationstatus fiberassoc, ots.otdrstatus otdrSummary,\n"
					   + "poa.nprtlid otdrNprTlId FROM  networkconnection nc \n"
                       + "INNER JOIN top_temp_num ttn ON ( ttn.id = nc.connectionid ) \n"
                       + "INNER JOIN topologicallink tl ON nc.connectionid = tl.ncid  \n"
                       + "LEFT JOIN physicallink_otdr_assoc poa ON ( poa.nprtlid = tl.nprtlid AND ( poa.otdrportaztx IS NOT NULL OR poa.otdrportzatx IS NOT NULL  \n"
					   + "OR poa.otdrportazrx IS NOT NULL OR poa.otdrportzarx IS NOT NULL ) ) LEFT JOIN physicallink_darkfiber_assoc pda  \n"
                       + "ON ( tl.nprtlid = pda.nprtlid )  \n"
                       + "LEFT JOIN darkfiber df ON ( pda.dfid IS NOT NULL AND df.dfid = pda.dfid ) \n"
					   + "INNER JOIN snml.connec ac ON ( ac.connectid = tl.nprtlid ) \n"
					   + "INNER JOIN snml.prtcon p on (ac.portconnid=p.portconnid) \n"
					   + "INNER JOIN snml.prt aport on (p.aportid=aport.portid)\n"
					   + "INNER JOIN snml.prt zport on (p.zportid=zport.portid)\n"
					   + "LEFT JOIN snml.prt apair on (aport.pairedport=apair.portid)\n"
					   + "LEFT JOIN snml.prt zpair on (zport.pairedport=zpair.portid)\n"
					   + "LEFT JOIN map_fiber_route_details fiber ON (tl.nprtlid = fiber.connectid AND (fiber.fibercoordinatesaz IS NOT NULL OR fiber.fiberassociationstatus IS NOT NULL ))\n"
					   + "LEFT JOIN otdr_scan_summary ots ON(tl.nprtlid = ots.connectid)";
			lg.debug("ready to run nprtlid query = {}", nprTlIdQuery);

			// The query restricts rows through top_temp_num, so it must run after insertInListData
			// and before cleanUpInListData; run outside that window it returns rows for whatever
			// ids the table holds.
			List<NprNcAttributes> ncNprTlIdList = getNamedJdbcTemplate().query(nprTlIdQuery, nprPcMapper);
			lg.debug("ncNprTlIdList.size = {}", ncNprTlIdList.size());

			// Each connection is put in the map under its id; a later connection with the same id
			// replaces the earlier one.
			LinkedHashMap<Long, NetworkConnection> ncMap = new LinkedHashMap<>();
			ncList.forEach(nc -> ncMap.put(nc.getId(), nc));

			List<NCAlarmState> alarmStates = plBrowserDao.getAllPlAlarmState(physicalNcIds, true);

			// Create a Map of IDs to NCAlarmState objects
			Map<Long, NCAlarmState> alarmStateMap = null;
			if (alarmStates != null) {
				// Collectors.toMap throws IllegalStateException on a duplicate id, so
				// getAllPlAlarmState must return at most one state per physical link.
				alarmStateMap = alarmStates.stream()
										.collect(Collectors.toMap(NCAlarmState::getId, Function.identity()));
			}
			// Map attributes from the nprtlId query result to the correct NetworkConnection objects by connection id
			ncNprTlIdList.forEach(ns -> {
				// A row is looked up by its parentconnid; every id was taken from ncList, so ncMap
				// holds it and nc is not null here.
				NetworkConnection nc = ncMap.get(ns.parent);
				nc.setNprTlId(ns.child);
				nc.setThirdPartyName(ns.thirdPartyName);
				nc.setThirdPartyDesc(ns.thirdPartyDesc);
				nc.setSlteSupported(ns.slteSupported);
				nc.setOtdrSupported(ns.otdrSupported);
				nc.setDfSupported(ns.dfSupported);
				nc.setIsFiberAssoc(ns.fiberAssoc);
				nc.setOtdrExternalSupported(ns.otdrExtrnaleSupported);
				nc.setOtdrSummary(ns.otdrSummary);
				nc.setSubseaSupported(ns.subseaSupported);
			});
			
			if(alarmStateMap != null) {
				// Mapping the variables for physicallink from the results of getAllPlAlarmState
				for (Map.Entry<Long, NCAlarmState> entry : alarmStateMap.entrySet()) {
					Long id = entry.getKey();
					if (ncMap.containsKey(id)) {
					ncMap.get(id).setOperState(entry.getValue().getOperState());
					ncMap.get(id).setAlmState(entry.getValue().getAlarmState()); 

					lg.debug("Mapped the PL Values: {} {} {} ", id, ncMap.get(id).getOperState(),
										ncMap.get(id).getAlmState());
					}
				}
			}
			
			lg.info("nprtlid polulation is done.");
			
			cleanUpInListData(delegate);

			lg.info("return ncNprTlIdList.size");
			return ncNprTlIdList.size();
		}
		
		lg.info("No physical link in the input ncList, no need to populate nprTlId, return 0. ");
		return 0;
	}
	RowMapper<NetworkConnection> bNCMapper = new RowMapper<NetworkConnection>() {
		// Columns are read by name, so every query passed with this mapper must select all of
		// them; the query in getBasicNetworkConnections selects no displayprotectiontype or
		// containertype, and getInt/getString throw SQLException on an absent column.
		public NetworkConnection mapRow(ResultSet rs, int i) throws SQLException {
			NetworkConnection nc = new NetworkConnection();
			nc.setId(rs.getLong("connectionid"));
			nc.setName(rs.getString("connectionname"));
			nc.setConnRate(rs.getInt("connectionrate"));
			nc.setConnectionState(rs.getInt("connectionstate"));
			nc.setEffectiveRate(rs.getString("effectiverate"));
			nc.setConnectionCategory(rs.getInt("connectioncategory"));
			nc.setNcGroupId(rs.getLong("ncgroupid"));
			nc.setConnectionType(rs.getInt("connectiontype"));
			nc.setOrderNumber(rs.getString("ordernumber"));
			nc.setDisplayProtectionType(rs.getInt("displayprotectiontype"));
			nc.setContainerType(rs.getString("containertype"));
			return nc;
		}
	};

	/*
	 * This method returns the basic details of a network connection, for the list of ncIds
	 * 
	 */
	public List<NetworkConnection> getBasicNetworkConnections(List<Long> inputConnIds)
	{
		Logger lg = LogHolder.getDbLogger();

		JdbcTemplate delegate =  (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();

		lg.info("Size of input = {} : {}",inputConnIds.size(),inputConnIds);

		// The ids are not cleared from the temp table first, so any ids already there also show up
		// in the result; they are removed afterwards.
		insertInListData(inputConnIds, delegate);

		// The inner join with serviceorder drops every connection that has no service order row,
		// so the result can be shorter than inputConnIds.
		String ncQuery = "select nc.connectionid,nc.connectionname, nc.connectionrate,  nc.connectionstate, nc.effectiverate, nc.connectioncategory, nc.ncgroupid, nc.connectionType, so.ordernumber "
				       + " from networkconnection nc "
				       + "inner join serviceorder so on (nc.connectionid=so.connectionid) "
			           + "inner join top_temp_num ttn on (nc.connectionid=ttn.id)";
		List<NetworkConnection> conns = delegate.query(ncQuery,bNCMapper);

		cleanUpInListData(delegate);

		return conns;

	}
	
}
