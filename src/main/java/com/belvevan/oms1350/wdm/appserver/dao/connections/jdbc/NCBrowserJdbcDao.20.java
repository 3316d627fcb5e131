package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ConnectionDetailsTuple;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ConnectionObjectLabel;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCParams;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NcOperStateAndDgInfo;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.common.model.LinkUtilNC;
import com.belvevan.oms1350.wdm.common.model.NMSncData;
import com.belvevan.oms1350.wdm.common.model.NcGroup;
import com.belvevan.oms1350.wdm.common.model.NcNccInfo;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.ServiceOrder;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionCategory;
import com.nokia.wsnoc.service.uptime.ConnectionUptimeBackingData;
import com.nokia.wsnoc.service.uptime.component.ServiceUptimeHelper;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.JdbcTemplate;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {


	static final Logger mlogger = LoggerFactory.getLogger(NCBrowserJdbcDao.class);

	
	@Value("${client.application.name:WSNOC}")
	private String applicationName;

	@Autowired
	private ServiceUptimeHelper serviceUptimeHelper;
	

	// Loads the network connections for the given ids and fills them from the related tables.
	public List<NetworkConnection> getNetworkConnections(List<Long> inputConnIds, NamedFilter namedFilter) {

        // The backing data type is read once, so every connection in this call uses the same
        // uptime selection.
        ConnectionUptimeBackingData backingData = serviceUptimeHelper.getConnectionUptimeBackingData();

		
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}
		// All queries share this one template, so they all see the same TOP_TEMP_NUM contents.
		JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
		lg.info("Size of input = {}", inputConnIds.size());

		
		// The input ids are written to TOP_TEMP_NUM; the queries below join against it.
		cleanUpInListData(delegate);        
		// Every later query joins against TOP_TEMP_NUM, so the ids must be written before the
		// first query and removed only after the last one. The cleanup just before the insert
		// drops ids that an earlier call may have left behind.
		insertInListData(inputConnIds, delegate);  
		if (lg != null) {
			lg.trace("after insertInListData");
		}

		// Connections marked RESERVEDBY = 1 are left out. The CASE gives service connections first
		// priority, then rates 20 and 30, then connection types. A service connection with rate 20
		// is still labelled Service.
		String ncQuery=
				 " SELECT  connectionid, connectionname, connectionrate, \n"
				+ " connectiontype, connectionshape, connectioncategory, connectiondirection, \n"
				+ " connectionstate, customername, connectionalias, gridtype, freqoffset, lockstate, associatednprtlid, "
				+ " CASE  WHEN servicecost IS NULL THEN 'N/A' ELSE TO_CHAR(servicecost, 'FM9999990.00')  END AS servicecost, \n"
				+ " nvl(to_number(sdhconnectionid),-1)sdhconnectionid, \n"
				+ " nvl(to_number(sdhclientid),-1)sdhclientid, effectiverate, servicestate,servicerate, \n"
				+ " nvl(to_number(asapid),-1)asapid, \n"
				+ " protectiontype, displayprotectiontype,discrepancy, invariantconnid, protectionrole, \n"
				+ " createdby,creationtime receiveddate, creationuser, nvl(to_number(modificationtime),-1) modificationtime, modificationuser, tcmstatus, omsptrailid, connectionlevel, containerType, \n"
				+ " band, reservedby, spectrumwidth, tscount, \n"
				+ " fromospfareaindex, fromospfareaid, toospfareaindex, toospfareaid, \n"
				+ " case when serviceconnection = 1 then 'Service'\n"
				+ " when connectionrate=20 then 'PhysicalLink'\n"
				+ " when connectionrate=30 then 'PhysicalLink' \n"
				+ " when connectiontype=1 then 'Indirect SNC'\n"
				+ " when connectiontype=3 then 'LOPC'\n"
				+ " when connectiontype=4 then 'Virtual Server'\n"
				+ " else 'Trail'\n"
				+ " end objecttype "
				+ " FROM BASE_NETWORKCONNECTION INNER JOIN TOP_TEMP_NUM TTN ON ( CONNECTIONID = TTN.ID ) "
				+ " WHERE RESERVEDBY != 1 "; 
		
		List<NetworkConnection> conns = delegate
				.query(ncQuery  , new MainNCMapper() );
		
		if (lg != null) {
			lg.debug("After basic NC, got conns.size() = {}", conns.size());
		}

		// Insertion order follows the row order of the main query, and the returned list is built
		// from this map, so the result keeps that order. A connection whose row has RESERVEDBY = 1
		// is never put here, so every later step ignores it.
		LinkedHashMap<Long, NetworkConnection> ncMap = new LinkedHashMap<>();
		for (NetworkConnection nc: conns) {
			if (nc != null){
				ncMap.put(nc.getId(),nc);
			}
		}
		if (lg != null) {
			lg.info("ncMap.size() = {}", ncMap.size());
		}
		
	    String uptimeQuery = "SELECT TTN.ID, " 
	        + "NVL(UPTIME.UPTIME_OPSTATE_MS, -1) AS UPTIME_OPSTATE_MS, "
	        + "NVL(UPTIME.UPTIME_UAS_MS, -1) AS UPTIME_UAS_MS, "
	        + "UPTIME.OPSTATE_STARTTIME AS OPSTATE_STARTTIME, "
	        + "UPTIME.OPSTATE_ENDTIME AS OPSTATE_ENDTIME, "
	        + "UPTIME.UAS_STARTTIME AS UAS_STARTTIME, "
	        + "UPTIME.UAS_ENDTIME AS UAS_ENDTIME, "
	        + "NVL(UPTIME.MI_PERIOD_MS, 0) AS MI_PERIOD_MS "
	        + "FROM TOP_TEMP_NUM TTN "
	        + "LEFT JOIN NETWORKCONNECTION_UPTIME UPTIME ON TTN.ID = UPTIME.CONNECTIONID";

	    // Each row is read as a map of column name to value
	    try
	    {
	    List<Map<String, Object>> uptimeDataList = delegate.queryForList(uptimeQuery);

	    for (Map<String, Object> uptimeData : uptimeDataList)
        {
	        // TTN.ID comes from TOP_TEMP_NUM, and the uptime table is LEFT JOINed to it. An id
	        // that has no uptime row still produces a row, with uptimes of -1, a period of 0 and
	        // null timestamps.
	        Long connectionId = ((Number) uptimeData.get("ID")).longValue();
	        NetworkConnection nc = ncMap.get(connectionId);

            if (nc != null)
            {
                // Set default values for uptime
                long uptimeValueOpstate = -1L;
                long uptimeValueUas = -1L;
                // Determine uptime values based on the backing data type
                if (backingData == ConnectionUptimeBackingData.SVCUPTIME_OpState
                        || backingData == ConnectionUptimeBackingData.SVCUPTIME_both)
                {
                    uptimeValueOpstate = ((Number) uptimeData.get("UPTIME_OPSTATE_MS")).longValue();
                }
                if (backingData == ConnectionUptimeBackingData.SVCUPTIME_UAS
                        || backingData == ConnectionUptimeBackingData.SVCUPTIME_both)
                {
                    uptimeValueUas = ((Number) uptimeData.get("UPTIME_UAS_MS")).longValue();
                }

                // Set the uptime values on the NetworkConnection object
                nc.setUptimeOpstateMs(uptimeValueOpstate);
                nc.setUptimeUasMs(uptimeValueUas);
                
                // Set the start and end time values on the NetworkConnection object
                nc.setOpstStartTime((java.sql.Timestamp) uptimeData.get("OPSTATE_STARTTIME"));
                nc.setOpstEndTime((java.sql.Timestamp) uptimeData.get("OPSTATE_ENDTIME"));
                nc.setStartTimeUas((java.sql.Timestamp) uptimeData.get("UAS_STARTTIME"));
                nc.setEndTimeUas((java.sql.Timestamp) uptimeData.get("UAS_ENDTIME"));
                // Set the MI period value on the NetworkConnection object
                nc.setMiPeriodMs(((Number) uptimeData.get("MI_PERIOD_MS")).longValue());

                // Update the NetworkConnection object in the map
                ncMap.put(connectionId, nc);
            } else
            {
                mlogger.debug("No NetworkConnection found for connection ID {}", connectionId);
            }
        }
	    	
	    } catch (Exception e)
	    {
	        mlogger.error("An error occurred while fetching uptime data.", e);
	    }

		String soQuery= 
				" SELECT  connectionid, orderid, ordernumber, \n"
				+ " ordertype, orderstate, orderstackid, ordertypelabel, orderstatelabel "
				+ " FROM OTN_NC_ORDER_VIEW INNER JOIN TOP_TEMP_NUM TTN ON ( CONNECTIONID = TTN.ID ) ";
		// Rows are sorted by descending ORDERSTATE, and each row overwrites the order fields of
		// its connection. A connection with several orders therefore keeps the one with the lowest
		// ORDERSTATE, because that row comes last.
		soQuery+= " ORDER BY ORDERSTATE DESC ";
		if (lg != null) {
			lg.info("soQuery = {}", soQuery);
		}
			
		List<ServiceOrder> serviceOrders = delegate.query(soQuery  , serviceOrderMapper );
		lg.info("serviceOrder = {}", serviceOrders.size());
		
		if (lg != null) {
			lg.info("After soQuery");
		}
		
		//each service order is mapped by connectionId to the ncMap key.
		serviceOrders.forEach( so -> {
			NetworkConnection nc = ncMap.get(so.getConnectionId());
			if (nc != null) {
				nc.setOrderId(so.getOrderId());
				nc.setOrderNumber(so.getOrderNumber());
				nc.setOrderType(so.getOrderType());
				nc.setOrderState(so.getOrderState());
				nc.setOrderStackId(so.getOrderStackId());
				nc.setOrderTypeLabel(so.getOrderTypeLabel());
				nc.setOrderStateLabel(so.getOrderStateLabel());

				ncMap.put(nc.getId(), nc);
			}
		}
		);
		if (lg != null) {
			lg.info("After java so population.");
		}

		
				
		// Only connections whose NCGROUPID matches a group row come back. Connections without a
		// group keep their default group fields.
		String ncgQuery= 
				" SELECT  nc.connectionid connectionid, ncg.ncgroupid ncgroupid,  ncg.ncgrouptype ncgrouptype, ncg.groupentitytype groupentitytype, \n"
				+ " ncg.groupclass groupclass, ncg.ncgroupname ncgroupname, ncg.groupstate groupstate "
				+ " FROM NCGROUP NCG, BASE_NETWORKCONNECTION NC "
				+ " INNER JOIN TOP_TEMP_NUM TTN ON ( NC.CONNECTIONID = TTN.ID ) "
				+ " WHERE NC.NCGROUPID = NCG.NCGROUPID  ";
		if (lg != null) {
			lg.info("ncgQuery = {}", ncgQuery);
		}
		
		List<NcGroup> ncGroups = delegate.query(ncgQuery  , 
				ncgMapper );

		if (lg != null) {
			lg.info("After ncg query.");
		}
		ncGroups.forEach( ncg -> {
			NetworkConnection nc = ncMap.get(ncg.getConnectionId());
			if (nc != null) {
				nc.setNcGroupId(ncg.getNcGroupId());
				nc.setNcGroupType(ncg.getNcGroupType());
				nc.setGroupEntityType(ncg.getGroupEntityType());
				nc.setGroupClass(ncg.getGroupClass());
				nc.setNcGroupName(ncg.getNcGroupName());
				nc.setGroupState(ncg.getGroupState());
				ncMap.put(nc.getId(), nc);
			}
		}
		);
		if (lg != null) {
			lg.info("After java ncg population.");
		}

		String nccQuery= " SELECT  ttn.id connectionid, ncc.nccomponentid nccid1,\n"
				+ " ncc.srcneid aneid, ncc.srctpid atpid, ncc.sinkneid zneid, ncc.sinktpid ztpid, \n"
				+ " ncc2.nccomponentid nccid2, ncc2.srcneid a2neid, ncc2.srctpid a2tpid, \n"
				+ " ncc2.sinkneid z2neid, ncc2.sinktpid z2tpid "
				+ " FROM TOP_TEMP_NUM TTN \n" + 
				" LEFT JOIN NCCOMPONENT NCC ON ( TTN.ID = NCC.CONNECTIONID AND NCC.NCCOMPONENTTYPE =1 \n"
				+ " AND ( NCC.LEGINDICATOR IS NULL OR NCC.LEGINDICATOR = 0 ) ) \n"
				+ " LEFT JOIN NCCOMPONENT NCC2 ON ( TTN.ID = NCC2.CONNECTIONID \n"
				+ " AND ( NCC2.LEGINDICATOR IS NULL OR NCC2.LEGINDICATOR = 0 ) ) \n"
				+ " AND NCC.NCCOMPONENTID != NCC2.NCCOMPONENTID AND NCC.CONNECTIONID=NCC2.CONNECTIONID ";
		
		
		
		lg.info("nccQuery = {}", nccQuery);
		List<NcNccInfo> ncNccs = delegate.query(nccQuery  , 
				nccMapper );
		lg.info("After ncc Query.");
		// Fresh TPData objects are built for each row, so a later row replaces the endpoints
		// instead of changing objects shared with an earlier row.
		ncNccs.forEach( ncc -> {
			NetworkConnection nc = ncMap.get(ncc.getConnectionId());
			if (nc != null) {
				TPData aTpData = new TPData();
				TPData zTpData = new TPData();
				TPData a2TpData = new TPData();
				TPData z2TpData = new TPData();

				
				nc.setComponentId1(ncc.getNccId1());
				aTpData.setNeId(ncc.getaNeId());
				aTpData.setTpId(ncc.getaTpId());
				nc.setA1TPData(aTpData);
				zTpData.setNeId(ncc.getzNeId());
				zTpData.setTpId(ncc.getzTpId());
				nc.setZ1TPData(zTpData);
				a2TpData.setNeId(ncc.getA2NeId());
				a2TpData.setTpId(ncc.getA2TpId());
				nc.setA2TPData(a2TpData);
				z2TpData.setNeId(ncc.getZ2NeId());
				z2TpData.setTpId(ncc.getZ2TpId());
				nc.setZ2TPData(z2TpData);
				
				
				
				ncMap.put(nc.getId(), nc);

			};
		}
		);
		lg.info("ncc and tp population is done. ");
		
		String usedNcIdQuery= 
				"select DISTINCT SERVEROBJECTID from \n"
				+ " INUSEOBJECTS_BY_SDH \n"
				+ " INNER JOIN TOP_TEMP_NUM TTN ON ( SERVEROBJECTID = TTN.ID ) ";
		lg.info("usedNcIdQuery = {}", usedNcIdQuery);
		// DISTINCT leaves one id per server connection that is in use by SDH, so each matching
		// connection is flagged only once.
		List<Long> usedNcIdList = delegate.queryForList(usedNcIdQuery, Long.class);
		lg.info("After usedNcId query.");


		usedNcIdList.forEach( uNc -> {
			NetworkConnection nc = ncMap.get(uNc);
			if (nc != null) {
				nc.setIsUsedInSdh(true);
			};
		}
		);

		
		lg.info("time getParams of ncMap.size = {}", ncMap.size());
		
		// The parameter query is a named query that also reads its ids from TOP_TEMP_NUM. It
		// returns one NCParams row for each connection it matches.
		String sql = getNamed().getNamedQuery("getNCParamsforNCList", null).toString();
		
		lg.info("sql to fetch NC PARAMS:{}", sql);
		
   		List<NCParams> ncpList = delegate
				.query(sql  , 
				ncParamMapper);
		lg.info("After ncp query from CPARAM_VIEW, size = {}", ncpList.size());

		ncpList.forEach( ncp -> {
		
			NetworkConnection nc = ncMap.get(ncp.getId());
			
			if ( nc != null ) {
				
				nc.setWaveKeyType(ncp.getWaveKeyType());
				nc.setWaveKeyConfig(ncp.getWaveKeyConfig());
				nc.setIsYProtected(ncp.getIsYProtected());
			    nc.setAlarmProfileEnabled(ncp.getAlarmprofileenabled());	
			    nc.setWtocm(ncp.getWtocm());
			    nc.setSignalType(ncp.getSignalType());
			    nc.setUsedTimeSlot(ncp.getUsedTimeSlot());
			    
			    // The same three wave key values are also copied into the extended parameter map
			    // under fixed keys, so readers of either place see the same values.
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
				// NOTAVAILABLE, in any letter case, is shown as DMF. Every other status is copied
				// unchanged.
				nc.setDmStatus(StringUtils.equalsIgnoreCase(ncp.getDmStatus(),"NOTAVAILABLE")? "DMF":ncp.getDmStatus());
				nc.setDmValueProtection(ncp.getDmValueProtection());
				nc.setDmTimestamp(ncp.getDmTimestamp());
				nc.setDmValue(ncp.getDmValue());
				nc.setDmScheme(ncp.getDmScheme());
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
				nc.setHasMultipleSncps(ncp.getHasMultipleSncps());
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
				nc.setPm15m(ncp.getPm15minStr());
				nc.setPm24h(ncp.getPm24hrStr());
				nc.setSpectrumType(ncp.getSpectrumType());
				nc.setGridlessFrequency(ncp.getGridlessFrequency());
				nc.setFrequencyFineOffset(ncp.getFrequencyFineOffset());
				nc.setHasCascadeLinkToFixedSwitch(ncp.getHasCascadeLinkToFixedSwitch());
				nc.setWtrTime(ncp.getWtrTime());
				nc.setImportedFromPT(ncp.getImportedFromPT());
				nc.setPM15MinTcaProfileName(ncp.getPM15MinTcaProfileName());
				nc.setPM24HourTcaProfileName(ncp.getPM24HourTcaProfileName());
				nc.setDemandId(Long.parseLong(ncp.getDemandId()));
				nc.setDesignInfoId(Integer.parseInt(ncp.getDesignInfoId()));
				nc.setMultipleOSPFArea(ncp.getMultipleOSPFArea());
				nc.setWavekeyOpaqueLSADistribution(ncp.getWavekeyOpaqueLSADistribution());
				nc.setAzBitRateTx(ncp.getAzBitRateTx());
				nc.setZaBitRateTx(ncp.getZaBitRateTx());
				nc.setAzEncodingTx(ncp.getAzEncodingTx());
				nc.setZaEncodingTx(ncp.getZaEncodingTx());
				// The ids of the associated interleaving connections are stored under
				// NcIdsInNcGroup in the connection parameter map.
				nc.getConnectionParams().put("NcIdsInNcGroup", (ncp.getAssociatedInterleavingNcId()));
				nc.setFiberSensing(ncp.getFiberSensing());
				nc.setFiberSensingWatchlistedBy(ncp.getFiberSensingWatchlistedBy());
				nc.setFiberSensingWatchlistedTime(ncp.getFiberSensingWatchlistedTime());
				nc.setPayloadRate(ncp.getPayloadRate());
				nc.setFecType(ncp.getFecType());
				nc.setPhaseEncoding(ncp.getPhaseEncoding());
				nc.setClOtuType(ncp.getClOtuType());
				nc.setTxShape(ncp.getTxShape());
				nc.setAdditionalConfiguration(ncp.getAdditionalConfiguration());
				nc.setZaProfileId(ncp.getZaProfileId());
				nc.setZaTxShape(ncp.getZaTxShape());
				nc.setZaAdditionalConfiguration(ncp.getZaAdditionalConfiguration());
				
			}
	
		});
		
		lg.info("getAllNCParams completed");
		
	// a missing overlay state is returned as 0
	String olcStateQuery="select distinct ttn.id parentconnid, nvl(olc.olcstate,0) childconnid  from top_temp_num ttn "
			+ "\n left join topologicallink tl on ttn.id=tl.ncid "
			+ "\n left join olcstate olc on "
			+ "\n (olc.objectType in ('PhysicalConn') and olc.objectid > 0 and tl.nprtlid=olc.objectid) "
			+ "\n or (olc.objectType in ('trail', 'lopc','path','physicalLink') and ttn.id = olc.objectid ) "
			+ "\n ";
	
	
	lg.debug("ready to run olcState query = {}", olcStateQuery);
	
	 List<ParentChildTuple> ncOlcStateList = getNamedJdbcTemplate().query(olcStateQuery, pcMapper);
	 lg.info("ncOlcStateList.size = {}", ncOlcStateList.size());
	 
	 ncOlcStateList.forEach(ns -> {
		 NetworkConnection nc = ncMap.get(ns.getParent());
		 if (nc != null) {
				nc.setOlcState(String.valueOf(ns.getChild()));

		 }
		 
	 });

	lg.info("ncOlcState polulation is done.");	
	
	// The first branch matches utilization rows stored directly on the connection (OBJECTTYPE 2).
	// The second matches rows stored on its topological link (OBJECTTYPE 1). Because the WHERE
	// clause tests lutil, ids with no utilization row drop out of both branches despite the LEFT
	// JOINs.
	String linkUtilQuery ="select TTN.ID CONNECTIONID ,NVL(lutil.UTILIZATIONRATIO,0) UTILIZATIONRATIO,NVL(lutil.CR_UTILIZATIONRATIO,'') CR_UTILIZATIONRATIO,NVL(lutil.OVERLAP_UTILIZATIONRATIO,'') OVERLAP_UTILIZATIONRATIO, \n " +
		"CASE\n " +
		"WHEN (lup.LOWUTILIZATIONTHRESHOLD=0) THEN NULL ELSE    NVL(lup.LOWUTILIZATIONTHRESHOLD, '') END LOWUTILIZATIONTHRESHOLD,\n " +
		"CASE WHEN (lup.HIGHUTILIZATIONTHRESHOLD=0) THEN NULL ELSE    NVL(lup.HIGHUTILIZATIONTHRESHOLD, '') END HIGHUTILIZATIONTHRESHOLD,\n " +
 		"NVL(lutil.AVAILABLECAPACITY,'') AVAILABLECAPACITY, \n " +
 		"NVL(lup.PROFILENAME,'') PROFILENAME \n " +
		"FROM TOP_TEMP_NUM TTN \n " +
		"left join LINK_UTILIZATION lutil on (TTN.ID = lutil.OBJECTID)\n " +
		"left join LINK_UTILIZATION_PROFILE lup on (lutil.UTILIZATIONPROFILEID = lup.PROFILEID)\n " +
		"where lutil.OBJECTTYPE=2\n" +
			" union   \n" + 
			" select TTN.ID CONNECTIONID,NVL(lutil.UTILIZATIONRATIO,0) UTILIZATIONRATIO,NVL(lutil.CR_UTILIZATIONRATIO,'') CR_UTILIZATIONRATIO,NVL(lutil.OVERLAP_UTILIZATIONRATIO,'') OVERLAP_UTILIZATIONRATIO, \n " +
			"CASE \n " +
			"WHEN (lup.LOWUTILIZATIONTHRESHOLD=0) THEN NULL ELSE NVL(lup.LOWUTILIZATIONTHRESHOLD, '') END LOWUTILIZATIONTHRESHOLD, \n " +
			"CASE WHEN (lup.HIGHUTILIZATIONTHRESHOLD=0) THEN NULL ELSE NVL(lup.HIGHUTILIZATIONTHRESHOLD, '') END HIGHUTILIZATIONTHRESHOLD,\n " +
	 		"NVL(lutil.AVAILABLECAPACITY,'') AVAILABLECAPACITY, \n " +
	 		"NVL(lup.PROFILENAME,'') PROFILENAME \n " +
			"from TOP_TEMP_NUM TTN\n " +
			"left join TOPOLOGICALLINK tl on (tl.ncid = TTN.ID)\n " + 
			"left join LINK_UTILIZATION lutil on (tl.nprtlid = lutil.OBJECTID) \n " + 
			"left join LINK_UTILIZATION_PROFILE lup on (lutil.UTILIZATIONPROFILEID = lup.PROFILEID)\n " +
			"where lutil.OBJECTTYPE=1 ";

	
	
	lg.debug("ready to run linkUtilQuery = {}", linkUtilQuery);
	List<LinkUtilNC> ncLinkUtilList = getNamedJdbcTemplate().query(linkUtilQuery, linkUtilMapper);
	lg.info("ncLinkUtilList.size = {}", ncLinkUtilList.size());
	if (ncLinkUtilList.size() > 0)
		lg.info("ncLinkUtilList.data = {}", ncLinkUtilList.toArray() );
	List<Long> linkUtilNcIds = ncLinkUtilList.stream().filter(Objects::nonNull).map(LinkUtilNC :: getConnectionId).toList();
	lg.info("linkUtilNcIds size = {} ", linkUtilNcIds.size());
	// Connection details are loaded only for ids that have a utilization row. A connection that
	// has no tuple keeps only its thresholds and is skipped for ratios, capacity and profile name.
	Map<Long,ConnectionDetailsTuple> connDetailsTupleMap = loadConnDetailsForAllConnIds(linkUtilNcIds);
	lg.info("connDetailsTupleMap.size = {}", connDetailsTupleMap.size());
	 for ( LinkUtilNC ncLinkUtil : ncLinkUtilList ) {
		 lg.info("For LU Processing ncId = {}", ncLinkUtil.getConnectionId());
		 NetworkConnection nc = null;
		 nc = ncMap.get(ncLinkUtil.getConnectionId());
		 if ( nc == null ) {
			 lg.error("No Connection found for ncLinkUtil connId = {}", ncLinkUtil.getConnectionId());
			 continue;
		 }	 
		 Float linkUtilRatio = ncLinkUtil.getLinkUtilRatio() ;
		 	 Float currentRouteRatio = ncLinkUtil.getCurrentlinkUtilRatio();
			 Float overlapLinkUtilRatio = ncLinkUtil.getOverlaplinkUtilRatio();
		 
		 int connRate = nc.getConnRate();	
		 int connState = nc.getConnectionState();
		 ConnectionDetailsTuple connDetailsTuple=null;
		 if (nc != null) {
			 setLinkUtilThreshold(nc,ncLinkUtil.getLowUtilizationThreshold(),ncLinkUtil.getHighUtilizationThreshold());
		 connDetailsTuple = connDetailsTupleMap.get(nc.getId());
		 if (connDetailsTuple == null) {
			 lg.info("ConnectionId :: {} has connDetailsTuple = {} hence continue ", nc.getId(),connDetailsTuple);
			 continue;
		 }         
		 //a zero ratio on a connection whose state is not 9 clears the link utilization and the route ratios.
		 if (linkUtilRatio == 0.0F && connState != 9) {
			 nc.setLinkUtilRatio(null);
			 setCurrAndOverLapLURatio(nc, null, null);
			 lg.info("For allocated and implemented connections linkUtilRatio is set to {} ", linkUtilRatio);
		 } else { 
			 nc.setLinkUtilRatio(linkUtilRatio);
			 Long connCategory = connDetailsTuple.getConnCategory();
			 lg.info("ConnectionId :: {} has connCategory FromTuple = {}", nc.getId(), connCategory);
			 //managed plane connections get no route ratios
			 if ((connCategory).longValue() == ConnectionCategory.CcManagedPlane.ordinal()) {
				 setCurrAndOverLapLURatio(nc, null, null);
				 lg.info("For MP conn with connId = {},  crlinkutilratio = {}, overlaplinkutilratio = {}", new Object[]{nc.getId(),currentRouteRatio,overlapLinkUtilRatio});
			 } else {
				 //OTUk ratios are resolved by setOtukLinkUtilRatio, OTSig ratios are cleared, all other connections keep the ratios from the database
				 boolean isOtukParentOPS = false;
				 // OTUk, OTSig and other rates are checked in that order. Only the first branch
				 // that matches sets the route and overlap ratios.
				 if (isOTUK(connRate)) {
						 setOtukLinkUtilRatio(nc, connDetailsTuple, currentRouteRatio,overlapLinkUtilRatio);
				  }else if ( isOTSig(connRate)) {
                      setCurrAndOverLapLURatio(nc, null, null);
                      lg.info ("For OTSig connId :: {} setting cr_ratio and overlapratio to null:: {} ",nc.getId(), currentRouteRatio,overlapLinkUtilRatio);  
                  } else {
						 setCurrAndOverLapLURatio(nc, currentRouteRatio, overlapLinkUtilRatio);
						 lg.info("For connId :: {} setting cr_ratio :: {} and overlapratio :: {}  ",nc.getId(),currentRouteRatio,overlapLinkUtilRatio);
					 }
					 lg.info("Finally for connId :: {} setting  cr_ratio = {}, overlaplinkutilratio = {}",new Object[]{nc.getId(), nc.getCurrentlinkUtilRatio(), nc.getOverlaplinkUtilRatio()});
				 }
		     }
			 //available capacity and profile name
			 nc.setAvailableCapacity(ncLinkUtil.getAvailableCapacity());
			 nc.setLinkUtilProfileName(ncLinkUtil.getLinkUtilProfileName());
         }
	}
	lg.info("ncLinkUtil polulation is done.");	



	// The ids are passed as a set, so duplicates in the input are queried only once. skipInserts
	// is true because TOP_TEMP_NUM already holds these ids.
	Set<Long> ncIdSet = new HashSet<Long>();
	ncIdSet.addAll(inputConnIds);
	boolean skipInserts = true;
	
	List<NcOperStateAndDgInfo> ncDiversityGroupInfo = getNcDiversityGroupInfo(ncIdSet , skipInserts);
	ncDiversityGroupInfo.forEach( ncdgi -> {
		
		NetworkConnection nc = ncMap.get(ncdgi.getId());
		
		if ( nc != null ) {
			// String.valueOf turns null values into the text "null" rather than leaving the field
			// null. Long.valueOf on the group id needs a value it can parse as a number.
			nc.setOperState(String.valueOf(ncdgi.getOperationalState()));
			nc.setCapacity(ncdgi.getCapacity());
			nc.setDiversityGroupOperState(String.valueOf(ncdgi.getDgOperationalState()));
			nc.setDiversityGroupId(Long.valueOf(ncdgi.getDiversityGroupId()));
			nc.setDiversityGroupName(String.valueOf(ncdgi.getDiversityGroupName()));
			nc.setAlmState(String.valueOf(ncdgi.getAlmState()));
			nc.setServerAlmState(String.valueOf(ncdgi.getServerAlmState()));
			nc.setConnectionStateLabel(String.valueOf(ncdgi.getConnectionStateLabel()));
			nc.setDisplayProtectionTypeLabel(String.valueOf(ncdgi.getDisplayProtectionTypeLabel()));
			nc.setImplementationStatusLabel(String.valueOf(ncdgi.getImplementationStatusLabel()));
			nc.setAuditStateLabel(String.valueOf(ncdgi.getAuditStateLabel()));
			nc.setServiceStateLabel(String.valueOf(ncdgi.getServiceStateLabel()));
			nc.setConnectionTypeLabel(String.valueOf(ncdgi.getConnectionTypeLabel()));
			nc.setOlcStateLabel(String.valueOf(ncdgi.getOlcStateLabel()));
			nc.setAsapName(String.valueOf(ncdgi.getAsapName()));			
			// This overwrites the alarm-profile flag that was set from the connection parameters
			// earlier.
			nc.setAlarmProfileEnabled(String.valueOf(ncdgi.getAlmprofenabled()));
			nc.setCategoryLabel(String.valueOf(ncdgi.getCategoryLabel()));
			nc.setTcmEnabledLabel(String.valueOf(ncdgi.getTcmenabledLabel()));
		}
	}
	);

	// Label lists are copied as they are. A connection with no view row keeps its default label.
	String connectionObjectLabelQuery="select CONNECTIONID,LABELLIST from \n"+ 
			" NETWORKCONNECTION_OBJECTLABEL_VIEW \n"+
			" INNER JOIN TOP_TEMP_NUM TTN ON ( CONNECTIONID = TTN.ID ) ";

	lg.info("connectionObjectLabelQuery = {}", connectionObjectLabelQuery);
	List<ConnectionObjectLabel> assignedLabelList = getNamedJdbcTemplate().query(connectionObjectLabelQuery ,
			connObjLabelMapper);
	lg.info("After objectLabelQuery query.");


	assignedLabelList.forEach( connObjLabel -> {
		NetworkConnection nc = ncMap.get(connObjLabel.getConnectionId());
		if (nc != null) {

			nc.setLabelName(connObjLabel.getLabelList());
		}
	}
	);

	// The environment variable must equal "true", ignoring case. If it is unset or has any other
	// value, the NMS name is not filled in.
	String momServer = System.getenv("mom_setup");
	lg.info("momServer {} ",momServer);
	
	//on a MoM setup, fetch the NMS name of each connection from BASE_NETWORKCONNECTION and NODE.
	if (momServer != null && momServer.equalsIgnoreCase("true")) {
		// The NODE table is LEFT JOINed, so a connection without a matching node gets a single
		// space as its NMS name.
		String nmsNameQuery = "select NC.CONNECTIONID as connId, nvl(nms.NAME,' ') as nmsName FROM BASE_NETWORKCONNECTION NC \n"+
				" INNER JOIN TOP_TEMP_NUM TTN ON ( NC.CONNECTIONID = TTN.ID ) \n"+
				"LEFT JOIN NODE nms ON (NC.NMSID = nms.HANDLE) ";

		lg.info("nmsNameQuery {} ",nmsNameQuery);
		List<NMSncData> nmsNameList = getNamedJdbcTemplate().query(nmsNameQuery, nmsNameMapper);
	
		nmsNameList.forEach( ncNmsName -> {
			NetworkConnection nc = ncMap.get(ncNmsName.getConnectionId());
			if (nc != null) {
				nc.setNmsName(ncNmsName.getNmsName());
				ncMap.put(nc.getId(), nc);
			}
		});
	}
	
	//populating PMData and RouteData only if it is ncreport
	if("NETWORK_REPORT".equalsIgnoreCase(applicationName)) {
		populatePMData(lg,delegate,ncMap);
		populateRouteData(lg,inputConnIds,ncMap);
	}



	// The temporary id list is cleared once every query that joins TOP_TEMP_NUM has run. Any new
	// query added after this point would see an empty list.
	cleanUpInListData(delegate);
	lg.info("return ncMap.size= {}", ncMap.size());
	List<NetworkConnection> result  = new ArrayList<>(ncMap.values());
	lg.info("return result.size= {}", result.size());
	return result;  
}



}
