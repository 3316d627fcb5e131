package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConnectionInfo;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SignalType;
import com.lucent.oms.idl.connectionDefs.TransmissionData_T;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.nfmt.capability.utils.OtuTypeComponent;
import com.nokia.nfmt.capability.utils.OtuTypeMapper;
import com.nokia.nfmt.common.capability.CcsWrapper;
import com.nokia.nfmt.util.PortMgmtUtil;
import com.nokia.oms1350.otn.common.GenericOtnOrderUtil;
import com.nokia.oms1350.otn.entities.OtnServiceorder;
import com.nokia.oms1350.otn.entities.enums.orderDefs.OrderState;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class CreateConnectionServiceHelper extends WdmCorbaBeanPropertiesImpl {
	static final Logger DEFAULT_LOG = LoggerFactory.getLogger(CreateConnectionServiceHelper.class);

	@Autowired
	@Qualifier("portMgmtUtil")
	private PortMgmtUtil portMgmtUtil;
	
	@Autowired
	@Qualifier("ccsWrapper")
	private CcsWrapper ccsWrapper;
	
	@Autowired
	@Qualifier("otuTypeMapper")
	OtuTypeMapper otuTypeMapper;
	
	@Autowired
	TPBrowserHelper otnTpHelper;
	
	private Map getPowerDetails(TPData tp) {
		Integer nprNeId = getOtnNodeUtil().getOtnNodeByName(tp.getNeName()).getNprcomponentneid();
		DEFAULT_LOG.info(" nprNeId {} ", nprNeId);
		String tpName = tp.getTpName();
		DEFAULT_LOG.info(" tpname {} ", tpName);
    	Map data = portMgmtUtil.getPowerAdminStateForCards(String.valueOf(nprNeId), tpName);
		DEFAULT_LOG.info(" power card value {} ",data);
    	return data;
	}
	
	private boolean validateServiceRateAgainstOTUType(Provisionable conn) {
		boolean isInvalidServiceRateForOTUType = false;
		try {
		TPData tp = null;
		boolean isADD4Card = false;
		// FLEXO FBO || DLF 10G/FLEXO case - if A/Z end has ADD card (8UC1T,4UC1T,2UC1T,2UC1TE,2UX500,1UX500 or OtnADD)
		// Otherwise   Connections on other connection types - Check if A/Z ends have ADD Card
		if(conn.getTP_A1()!=null && conn.getTP_Z1()!=null  
				&&	(conn.getTP_A1().getCardName().startsWith("OPSB") || conn.getTP_Z1().getCardName().startsWith("OPSB"))) {
				isADD4Card = isADD4Card(conn.getTP_Fromwk().getCardName(), conn.getTP_Fromwk().getNeModel(), conn.getTP_Fromwk().getNeSoftwareVersion())
						&& isADD4Card(conn.getTP_Towk().getCardName(), conn.getTP_Towk().getNeModel(), conn.getTP_Towk().getNeSoftwareVersion())
						&& isADD4Card(conn.getTP_Fromprot().getCardName(), conn.getTP_Fromprot().getNeModel(), conn.getTP_Fromprot().getNeSoftwareVersion())
						&& isADD4Card(conn.getTP_Toprot().getCardName(), conn.getTP_Toprot().getNeModel(), conn.getTP_Toprot().getNeSoftwareVersion());
				tp = conn.getTP_Fromwk();
				DEFAULT_LOG.info("It is OPSB conn and ADD4 Cards exists? {} " , isADD4Card);
		} else {
			 isADD4Card = isADD4Card(conn.getTP_A1().getCardName(), conn.getTP_A1().getNeModel(), conn.getTP_A1().getNeSoftwareVersion())
					&& isADD4Card(conn.getTP_Z1().getCardName(), conn.getTP_Z1().getNeModel(), conn.getTP_Z1().getNeSoftwareVersion());
			 tp = conn.getTP_A1();
			 DEFAULT_LOG.info("It is Non-OPSB conn and ADD4 Cards exists? {}", isADD4Card);
		}
		
		boolean needCheckOnUnderlyingOtsig = true;
		// With no TP chosen, the flag stays true, but the validation below still needs tp != null,
		// so nothing is validated.
		if (tp != null) 
			needCheckOnUnderlyingOtsig = ccsWrapper.needOtuFtp(tp.getNeModel(), tp.getNeSoftwareVersion(), tp.getCardName());
		
		//Checking for end point NE is Infinera
		
		if (NEResolver.is1830GX(tp)) {
			DEFAULT_LOG.info("Skip checking for Infinera for service type and otu type");
			return false;
		}
		
		// Validate only when all checked ends have ADD4 cards and the card needs the OTU check
		if(tp != null 
			&& (conn.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_DSR || !conn.isTrail())
			&& isADD4Card && needCheckOnUnderlyingOtsig) {	
			isInvalidServiceRateForOTUType = isInvalidServiceRateForTunnelConstraint (conn);
		} 
		} catch (Exception e) { 
			DEFAULT_LOG.info("Exception happened in validateServiceRateAgainstOTUType  ", e);
		}
		DEFAULT_LOG.info("Return validateServiceRateAgainstOTUType : {}", isInvalidServiceRateForOTUType);
		return isInvalidServiceRateForOTUType;	
	}
	
	private boolean validateServiceAgainstServerLayer(Provisionable conn, TransmissionData_T txData) {
		boolean isInValidContainer = false;
		try {
		TPData tp = null;
		boolean isADD4Card = false;
		// FLEXO FBO / DLF 10G/FLEXO case - if A/Z end has ADD card (8UC1T,4UC1T,2UC1T,2UC1TE,2UX500,1UX500 or OtnADD)
		// Otherwise   Connections on other connection types - Check if A/Z ends have ADD Card
		if(conn.getTP_A1()!=null && conn.getTP_Z1()!=null 
				&&	(conn.getTP_A1().getCardName().startsWith("OPSB") || conn.getTP_Z1().getCardName().startsWith("OPSB"))) {
				isADD4Card = isADD4Card(conn.getTP_Fromwk().getCardName(), conn.getTP_Fromwk().getNeModel(), conn.getTP_Fromwk().getNeSoftwareVersion())
						&& isADD4Card(conn.getTP_Towk().getCardName(), conn.getTP_Towk().getNeModel(), conn.getTP_Towk().getNeSoftwareVersion())
						&& isADD4Card(conn.getTP_Fromprot().getCardName(), conn.getTP_Fromprot().getNeModel(), conn.getTP_Fromprot().getNeSoftwareVersion())
						&& isADD4Card(conn.getTP_Toprot().getCardName(), conn.getTP_Toprot().getNeModel(), conn.getTP_Toprot().getNeSoftwareVersion());
				tp = conn.getTP_Fromwk();
				DEFAULT_LOG.info("It is OPSB conn and ADD4 Cards exists? {} " , isADD4Card);
		} else {
			 isADD4Card = isADD4Card(conn.getTP_A1().getCardName(), conn.getTP_A1().getNeModel(), conn.getTP_A1().getNeSoftwareVersion())
					&& isADD4Card(conn.getTP_Z1().getCardName(), conn.getTP_Z1().getNeModel(), conn.getTP_Z1().getNeSoftwareVersion());
			 tp = conn.getTP_A1();
			 DEFAULT_LOG.info("It is Non-OPSB conn and ADD4 Cards exists? {}", isADD4Card);
		}
		
		boolean needCheckOnUnderlyingOtsig = true;
		if (tp != null) 
			needCheckOnUnderlyingOtsig = ccsWrapper.needOtuFtp(tp.getNeModel(), tp.getNeSoftwareVersion(), tp.getCardName());
		
		// Validate only when all checked ends have ADD4 cards and the card needs the OTU check
		if(tp != null 
			&& (conn.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_DSR || !conn.isTrail())
			&& isADD4Card && needCheckOnUnderlyingOtsig) {	
			isInValidContainer = isInvalidContainerType (txData, tp, conn);
		} 
		} catch (Exception e) {
			DEFAULT_LOG.info("Exception happened in validateServiceAgainstServerLayer  ", e);
		}
		DEFAULT_LOG.info("Return validateServiceAgainstServerLayer : {}", isInValidContainer);
		return isInValidContainer;
	}
	
	private boolean validateServiceAgainstServerLayerForReroute(Provisionable conn, TransmissionData_T txData) {
		DEFAULT_LOG.debug("Entering validateServiceAgainstServerLayerForReroute : {}", conn.getCurrentNc()); 
		boolean isReRouteInProgress = false;
		try {
		TPData tp = null;
		boolean isADD4Card = false;
		// FLEXO FBO / DLF 10G/FLEXO case - if A/Z end has ADD card (8UC1T,4UC1T,2UC1T,2UC1TE,2UX500,1UX500 or OtnADD)
		// Otherwise   Connections on other connection types - Check if A/Z ends have ADD Card
		if(conn.getTP_A1()!=null && conn.getTP_Z1()!=null 
				&&	(conn.getTP_A1().getCardName().startsWith("OPSB") || conn.getTP_Z1().getCardName().startsWith("OPSB"))) {
				isADD4Card = isADD4Card(conn.getTP_Fromwk().getCardName(), conn.getTP_Fromwk().getNeModel(), conn.getTP_Fromwk().getNeSoftwareVersion())
						&& isADD4Card(conn.getTP_Towk().getCardName(), conn.getTP_Towk().getNeModel(), conn.getTP_Towk().getNeSoftwareVersion())
						&& isADD4Card(conn.getTP_Fromprot().getCardName(), conn.getTP_Fromprot().getNeModel(), conn.getTP_Fromprot().getNeSoftwareVersion())
						&& isADD4Card(conn.getTP_Toprot().getCardName(), conn.getTP_Toprot().getNeModel(), conn.getTP_Toprot().getNeSoftwareVersion());
				tp = conn.getTP_Fromwk();
				DEFAULT_LOG.debug("It is OPSB conn and ADD4 Cards exists? {} " , isADD4Card);
		} else {
			 isADD4Card = isADD4Card(conn.getTP_A1().getCardName(), conn.getTP_A1().getNeModel(), conn.getTP_A1().getNeSoftwareVersion())
					&& isADD4Card(conn.getTP_Z1().getCardName(), conn.getTP_Z1().getNeModel(), conn.getTP_Z1().getNeSoftwareVersion());
			 tp = conn.getTP_A1();
			 DEFAULT_LOG.debug("It is Non-OPSB conn and ADD4 Cards exists? {}", isADD4Card);
		}
		
		boolean needCheckOnUnderlyingOtsig = true;
		if (tp != null) 
			needCheckOnUnderlyingOtsig = ccsWrapper.needOtuFtp(tp.getNeModel(), tp.getNeSoftwareVersion(), tp.getCardName());
		
		// Validate only when all checked ends have ADD4 cards and the card needs the OTU check
		if(tp != null 
			&& (conn.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_DSR || !conn.isTrail())
			&& isADD4Card && needCheckOnUnderlyingOtsig) {	
			isReRouteInProgress = isPendingRerouteConnExists (txData, tp, conn);
		} 
		} catch (Exception e) {
			DEFAULT_LOG.error("Exception happened in validateServiceAgainstServerLayerForReroute:  ", e);
		}
		DEFAULT_LOG.debug("Return validateServiceAgainstServerLayerForReroute, with ret: {}", isReRouteInProgress);
		return isReRouteInProgress;
	}
	
	private boolean isInvalidContainerType(TransmissionData_T txData, TPData tp, Provisionable conn) {
			boolean isInvalid = true;
			// Example: if the shelf/slot info is "-1-3", the pattern becomes "OTSIG-1-3%".
			String tpName = "OTSIG"+ getShelfSlotInfo(tp)+"%";   // matches any OTSIG tp on the same shelf/slot
			
			
		//Checking for end point NE is Infinera.
			if (NEResolver.is1830GX(tp)) {
				DEFAULT_LOG.info("Skip checking for Infinera for container type");
				return false;
			}
			// The last argument to the TP lookup is fixed at 1, and the pattern from line 192 uses
			// "%" as a LIKE wildcard. When no OTSIG TP is found, the container check passes (line
			// 260). When TPs are found, isInvalid keeps its starting value true unless the rate
			// test below succeeds.
			List<TPData> tpList = otnTpHelper.getTpByNeIdAndLikeTpName(tp.getNeId(), tpName, 1);
			List<Long> ncIdList = new ArrayList<Long>();
			if (null != tpList && !tpList.isEmpty()) {
				for (TPData tpData : tpList) {
					// The (short)20 argument is passed unchanged to the NC lookup, as in
					// isPendingRerouteConnExists. A null ncid is still added to the list.
					Long ncid = otnTpHelper.getNcIdByTpInfo(tpData.getTpId(), tp.getNeId(), tpData.getTpName(),
							(short)20);
					ncIdList.add(ncid);
				}

				if (!ncIdList.isEmpty()) {
					List<String> effecRateList = otnTpHelper.getEffectiveRatesByNcId(ncIdList);
					String containerType = getContainerType(txData);
					// An empty container type from the transmission data falls back to the
					// connection rate's internal layer rate. This covers connections without
					// client-side container data.
					if (containerType.isEmpty()) {
						containerType = conn.getConnectionrate().toInternalLayerRate();
						DEFAULT_LOG.info("containerType for NNI: {}", containerType);
					}
					Set<String> containerTypes = new HashSet<>();
					if (conn.getServicerate() == Wdm_SignalType.Wdm_SignalType_100GbE) {
						containerTypes.add (containerType);
						containerTypes.add("ODUTC1");
						containerTypes.add ("ODUFLEX");
						containerTypes.add ("ODU4");
					} else if (conn.getServicerate() == Wdm_SignalType.Wdm_SignalType_400GbE) {
						containerTypes.add (containerType);
						containerTypes.add ("GBE400");
						containerTypes.add ("ODUFLEX");
						containerTypes.add ("ODUTC4");
					} else if (conn.getServicerate() == Wdm_SignalType.Wdm_SignalType_800GbE) {
						containerTypes.add (containerType);
						containerTypes.add ("GBE800");
						containerTypes.add ("ODUTC8");					
					}
					DEFAULT_LOG.info("containerTypes for {}", containerTypes);
					DEFAULT_LOG.info("container type: {}, Tunnel LC rates: {} ", containerType, effecRateList);
					// Valid only when the tunnel's effective rates fit the container type. Because
					// && binds tighter than ||, each rate-specific clause stands as its own
					// alternative. Example: a 400GbE service with container "ODUFlex" passes when
					// any rate starts with "ODUC". A direct case-insensitive match passes for any
					// service rate. The containerTypes set is only logged and never used in this
					// test.
					if (effecRateList.stream().anyMatch(containerType::equalsIgnoreCase)
							|| effecRateList.stream().anyMatch(s -> s.startsWith("ODUC"))
									&& "ODUFlex".equalsIgnoreCase(containerType)
									&& conn.getServicerate() == Wdm_SignalType.Wdm_SignalType_400GbE
							|| effecRateList.stream().anyMatch(s -> s.startsWith("ODU4")) // Handling ODU2 container with
																							// ODU4 LC
									&& !StringUtils.isEmpty(containerType)
									&& (containerType.toLowerCase().contains("odu2")
											|| containerType.toLowerCase().contains("oduflex"))
							|| effecRateList.stream().anyMatch(s -> s.startsWith("100GbE"))
									&& !StringUtils.isEmpty(containerType)
									&& containerType.toLowerCase().contains("odu4")
							|| effecRateList.stream().anyMatch(s -> s.startsWith("400GbE")) // Handling ODUFLEX (400G) container with 400G LC
									&& !StringUtils.isEmpty(containerType)
							&& (containerType.toLowerCase().contains("oduflex")
									|| containerType.toLowerCase().contains("odutc4")) 
							|| effecRateList.stream().anyMatch(s -> s.startsWith("800GbE")) // Handling ODUFLEX (800G) container with 800G LC
									&& !StringUtils.isEmpty(containerType)
									&& (containerType.toLowerCase().contains("oduflex")
									|| containerType.toLowerCase().contains("odutc8"))) {
						isInvalid = false;
					} else {
						isInvalid = true;
					}
				}
			} else {
				isInvalid = false;
			}
		return isInvalid;
	}
	
	private boolean isInvalidServiceRateForTunnelConstraint(Provisionable conn) {
		
		boolean isInvalid = false;
		RoutingConstraintConfigurationImpl routeInfo = null;
		Map<String, Object> map = conn.getRoutingConstraints();
		routeInfo = new RoutingConstraintConfigurationImpl(map);
		DEFAULT_LOG.debug ("routeInfo  {}", routeInfo);
		
		// For Client rate 10GigE to 800GigE
		if (!conn.isOpticalServiceRateType() && conn.isEthernetServiceRateForValidationOfOTUType()) {
			ArrayList <RoutingConstraintConnectionInfo> routeValues = routeInfo.getConnectionConstraints();
			// Every connection constraint overwrites isInvalid, so only the last one decides the
			// result. One exception: a constraint with no "otutype" parameter returns false at
			// once, skipping the rest. An empty constraint list leaves the result false.
			for (RoutingConstraintConnectionInfo rccInfo : routeValues) {
				// Long.parseLong throws NumberFormatException for a non-numeric connection ID. The
				// exception is caught by the caller, which then returns false.
				String otuType = getConnectionParameter ("otutype", Long.parseLong(rccInfo.getConnectionId()));
				DEFAULT_LOG.debug("otuType {}",otuType);
				if (otuType == null)
					return false;
				ArrayList<OtuTypeComponent> otuTypeList = otuTypeMapper.getOrderedOtuTypeComponentList(otuType);
				DEFAULT_LOG.debug("otuTypeList {}",otuTypeList);
				// The service rate must match an OTU type in the list. 400GbE needs OTUC4 or
				// OTUTC4, and 800GbE needs OTUTC8. 100GbE and the flex client rate need OTU4,
				// OTUTC1 or OTUC1, and 10GbE needs OTU4. Any other Ethernet service rate is always
				// invalid here.
				if((conn.getServicerate() == Wdm_SignalType.Wdm_SignalType_400GbE 
							&& otuTypeList.stream()
									.map(OtuTypeComponent::getotutype)
									.anyMatch(type -> "OTUC4".equalsIgnoreCase(type) || 
													  "OTUTC4".equalsIgnoreCase(type)))
					|| (conn.getServicerate() == Wdm_SignalType.Wdm_SignalType_800GbE
							&& otuTypeList.stream()
							.map(OtuTypeComponent::getotutype)
							.anyMatch(type -> "OTUTC8".equalsIgnoreCase(type)))
					|| ((conn.getServicerate() == Wdm_SignalType.Wdm_SignalType_100GbE 
							|| conn.getServicerate() == Wdm_SignalType.Wdm_SignalType_FlexClientRate)
						&& otuTypeList.stream()
							.map(OtuTypeComponent::getotutype)
							.anyMatch(type -> "OTU4".equalsIgnoreCase(type) || 
											  "OTUTC1".equalsIgnoreCase(type) || 
											  "OTUC1".equalsIgnoreCase(type)))
					|| (conn.getServicerate() == Wdm_SignalType.Wdm_SignalType_10GbE 
						&& otuTypeList.stream()
							.map(OtuTypeComponent::getotutype)
							.anyMatch(type -> "OTU4".equalsIgnoreCase(type)))) {
					isInvalid = false;
				}else {
					isInvalid = true;
				}
				DEFAULT_LOG.debug("isInvalid {}", isInvalid);
			}			 
		}				
		return isInvalid;
	}
	
	private boolean isPendingRerouteConnExists(TransmissionData_T txData, TPData tp, Provisionable conn) {
		DEFAULT_LOG.debug("Entering isPendingRerouteConnExists() with TPdetails: {} ", tp);
		boolean isPendingOrderExists = false;
		String tpName = "OTSIG"+ getShelfSlotInfo(tp)+"%";   // matches any OTSIG tp on the same shelf/slot

		List<TPData> tpList = otnTpHelper.getTpByNeIdAndLikeTpName(tp.getNeId(), tpName, 1);
		List<Long> ncIdList = new ArrayList<Long>();
		// The TP lookup above sits outside this try, so a failure there goes to the caller's catch
		// block.
		try {
			if (null != tpList && !tpList.isEmpty()) {
				for (TPData tpData : tpList) {
					List<NetworkConnection> ncIds = otnTpHelper.getNcIdsByTpInfo(tpData.getTpId(), tp.getNeId(), tpData.getTpName(),
							(short)20);
					if (null != ncIds && !ncIds.isEmpty()) {
						for (NetworkConnection nc : ncIds) {
							if(null != nc){
								ncIdList.add(nc.getId());
							}
						}
					}
				}
				DEFAULT_LOG.debug("connIds: {}, found for TPId {} ", ncIdList, tpList);
				
				for (Long ncId : ncIdList) {
					List<OtnServiceorder> serviceOrderList = null;
					DEFAULT_LOG.debug("Direct server connectionId: {} ", ncId);
					// The bean is fetched from the Spring context on every loop pass and is not
					// autowired.
					GenericOtnOrderUtil otnOrderUtil = (GenericOtnOrderUtil) OTNSpringWrapper
							.getBean("genericOtnOrderUtil");
					serviceOrderList = otnOrderUtil.getOrderListByNcId(ncId);
					DEFAULT_LOG.debug("orderList {} ", serviceOrderList);
					if (serviceOrderList != null && serviceOrderList.size() > 0) {
						Optional<OtnServiceorder> inProgressOrder = serviceOrderList.stream()
								.filter(so -> so.getOrderstate().intValue() == OrderState.OstateInPending.ordinal())
								.findAny();
						if (inProgressOrder.isPresent()) {
							OtnServiceorder serviceOrder = inProgressOrder.get();
							DEFAULT_LOG.debug("In-progress Service Order: {}", serviceOrder);
							if (serviceOrder != null && serviceOrder.getOrderaction() != null
									&& serviceOrder.getOrderaction()
											.getOrderActionString().equals("Modify")) {
								DEFAULT_LOG.debug("Server connection as In-progress re-route order: {}", serviceOrder);
								isPendingOrderExists = true;
								break;
							}
						}
					}
				}
			}
		} catch(Exception e){
			DEFAULT_LOG.error("Exception: {}", e);
		}
		DEFAULT_LOG.debug("Exiting isPendingRerouteConnExists() with In-Progress ServiceOrderPresent: {} ", isPendingOrderExists);
		return isPendingOrderExists;
	} 

	/**
	 * These pack names count as ADD4 even when the capability service says otherwise. A card
	 * qualifies if either source says so.
	 */
	private static List<String> add4Cards = Arrays. asList("8UC1T","4UC1T","2UC1T","2UX500","1UX500","2UC1TE");
	private boolean  isADD4Card (String packName, String model, String version) {
		boolean isAdd4Card = false;
		if(ccsWrapper.isAdd4Card(model, version, packName) || add4Cards.contains(packName)) {
			isAdd4Card = true;
		}
		return isAdd4Card;
	}
	
}
