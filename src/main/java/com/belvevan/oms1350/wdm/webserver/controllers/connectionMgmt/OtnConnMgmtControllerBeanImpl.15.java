package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.ason.common.LockState;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.LineModeProfileListServiceHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.ModifyBandwidthHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.NetworkConnectionServiceHelperUtilities;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params.NeTxParam_ChannelWidth;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnectionLCService;
import com.belvevan.oms1350.wdm.common.model.LLDPParamInfo;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.rest.model.UIEnum;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.BwResizeRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionRequestForMultiServices;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionRuntimeException;
import com.lucent.oms.idl.connectionDefs.ConnectionState_T;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.nfmt.capability.intfc.CardCapabilityProvider;
import com.nokia.nfmt.connection.util.CustomSpectrumWidth;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.entities.LineModeProfile;
import com.nokia.oms1350.otn.entities.OtnNccomponent;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.OtnRoutecomponent;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionLevel;
import jakarta.servlet.http.HttpSession;
import jakarta.validation.ValidationException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.context.request.async.DeferredResult;

public class OtnConnMgmtControllerBeanImpl implements OtnConnMgmtControllerBean
{

	static final Logger log = LoggerFactory.getLogger(OtnConnMgmtControllerBeanImpl.class);

	@Autowired
	ConnectionLCService		                           service;

	@Autowired
	@Qualifier("modifyBwHelper")
	ModifyBandwidthHelper                              modifyBwHelper;

	@Autowired
	@Qualifier("otnWebAppCardCapabilityProvider")
	CardCapabilityProvider                             capabilityProvider;

	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser                   otnConnBrowser;

	@Autowired
	private LineModeProfileListServiceHelper           lineModeProfileList;

	@Override
	public ArrayList<UIEnum> getChannelWidth(Float baudRate, String encoding, Boolean isAsonRouted, String profileId,
			Boolean isAlienProfile, String noOfCarrier, HttpSession httpSession, Locale locale, String profileType) {
		String serviceName = "RetrieveChannelWidths";
		NeTxParam_ChannelWidth netx = new NeTxParam_ChannelWidth();
		try {
			log.info("Retrieving ChannelWidths from CCS for baudrate={} and encoding={} and {}", baudRate, encoding,
					isAsonRouted);
			@SuppressWarnings("unused")
			ArrayList<String> result2 = new ArrayList<String>();
			List<Float> result = new ArrayList<>();
			List<String> res;
			LineModeProfile lmp;
			lmp = lineModeProfileList.getLineModeProfileDetails(profileId, (baudRate != null ? baudRate.toString() : null) );
			if(baudRate == null && lmp != null) {
				baudRate = Float.parseFloat(lmp.getBaudrate());
			}
			boolean isCep = false;
			if(profileType != null && !profileType.isEmpty() && profileType.equals("CEP")) {
				isCep = true;
			}
			if (!isCep && ((lmp == null || (!lmp.isWSNOCProfile() && !lmp.isBaseProfile())) || (baudRate == null || baudRate.toString().isEmpty()))) {
				Map<String, String> map = new HashMap<>();
				map.put("noOfCarrier", noOfCarrier);
				String lineModeProfileType = "";
				if(lmp != null && lmp.getType() != null) {
					lineModeProfileType = lmp.getType();
				}
				log.info("lineModeProfileType is {}", lineModeProfileType);
				map.put("lineModeProfileType", lineModeProfileType);
				log.info(
						"Logging input parameters for  ChannelWidths from CCS for baudrate={} and encoding={} and isAsonRouted:{}, isAlienProfile:{}",
						baudRate, encoding, isAsonRouted, isAlienProfile);
				for (Map.Entry<String, String> entry : map.entrySet()) {
					log.info("Key: {}, Value: {}", entry.getKey(), entry.getValue());
				}
				result = capabilityProvider.getSupportedChannelWidthValues(baudRate, encoding, isAsonRouted,
						isAlienProfile, map);
				log.info("Retrieval Done with result.size {}", result.size());
				res = result.stream().map(i -> "spectrumwidth_" + ((int) (i * 10))).collect(Collectors.toList());
			} else {
				CustomSpectrumWidth inst = new CustomSpectrumWidth();
				ArrayList<Integer> values = inst.spectrumWidthsForCustomProfile(Long.valueOf(profileId),
						Double.parseDouble(baudRate.toString()));
				res = Arrays.asList(netx.transformSharedAppResponse(values));
			}
			if (result == null)
				return null;
			log.info("result={}", result);
			ArrayList<UIEnum> list = new ArrayList<UIEnum>();
			for (String temp : res) { // set id,label,name,value from res
				UIEnum specWidth = new UIEnum();
				specWidth.setId(temp);
				specWidth.setLabel(temp);
				specWidth.setName(temp);
				specWidth.setValue(temp);
				list.add(specWidth);
			}
			return list;
		} catch (Exception e) {
			log.info("Exception in channelWidthRetrieval :{}", e.getMessage(), e);
			return null;
		}
	}

	public void resizeBwValidators(final BwResizeRequest req) {
		log.info("Before networkConnModify- ");
		String respMsgTag = modifyBwHelper.validationForOduflexResize(req.getConnectionId(), req.getContext(),
				log);
		log.info("respMsgTag- {}", respMsgTag);
		if (null != respMsgTag && !respMsgTag.isEmpty()) {
			log.trace("Log returned for failure - {}", getWdmI18nMessageFactory().otnI18nMessage(respMsgTag));
			throw new OtnConnectionRuntimeException(respMsgTag);
		}
	}

	@Override
	public List<LLDPParamInfo> getLLDPParameterList(String connId) {
		List<LLDPParamInfo> lldpparamDetails = new ArrayList<>();

		try {
			log.info("Inside retrieveLLPDParameterList");
			lldpparamDetails = service.getLLDPParameter(connId);
		} catch (Exception ex) {
			log.error("Generic Exception occured while retrieving the LLDP Param values :", ex);
		}

		return lldpparamDetails;
	}

	private void validateLockStateOfConnection(final Long connectionId, final String serviceName) {
		log.info("Lock validation invoked on connection: {}", connectionId);
		if (connectionId != null) {
			NetworkConnectionServiceHelperUtilities util = new NetworkConnectionServiceHelperUtilities();
			util.setConnBrowser(otnConnBrowser);
			util.validateLockStateOfConnection(connectionId, serviceName);
		}
	}

	private void validateLockOnActionConnection(final Long connectionId,final String actionType) {
		log.debug("Executing validateLockOnActionConnection() - ConnectionId: {} , ActionType: {} ", connectionId, actionType);
		GenericOtnNcUtil otnNcUtil = null;
		try {	
			otnNcUtil = (GenericOtnNcUtil) OTNSpringWrapper.getBean("genericOtnNcUtil");
		}catch(Exception e){
			e.printStackTrace();
		}
		if (connectionId != null && actionType != null && otnNcUtil !=null) {
			NetworkConnectionServiceHelperUtilities util = new NetworkConnectionServiceHelperUtilities();
			util.setConnBrowser(otnConnBrowser);
			NetworkConnection connection = null;

			try {
				connection = util.getNetworkConnectionsByNcId(connectionId, log);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (connection != null && (connection.getConnRate() != Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel.value()
					&& connection.getConnectionState() != ConnectionState_T.CST_IN_EFFECT.value()
					&& connection.getConnectionState() != 8 &&
					(actionType.equalsIgnoreCase("NtwConnAllocate")
							|| actionType.equalsIgnoreCase("NtwConnImplement")
							|| actionType.equalsIgnoreCase("NtwConnCommission")
							|| actionType.equalsIgnoreCase("NtwConnCompleteStep")
							|| actionType.equalsIgnoreCase("NtwConnCompleteOrder")
							|| actionType.equalsIgnoreCase("NtwConnForceImplement")
							|| actionType.equalsIgnoreCase("NtwConnForceCommission")
							|| actionType.equalsIgnoreCase("NtwConnForceCompleteStep")
							|| actionType.equalsIgnoreCase("NtwConnForceCompleteOrder")))) {
				List<OtnNetworkconnection> clientConnections = null;
				log.debug("Connection state: {} ",connection.getConnectionState());
				// For DSR connections, use the secondary-level connections of the same NC group as client connections
				if (connection.getConnRate() == Wdm_LayerRate.Wdm_LayerRate_DSR.value()) {
					log.debug("NcgroupId: {} ", connection.getNcGroupId());
					if (Long.valueOf(connection.getNcGroupId()) != null) {
						try {
							List<OtnNetworkconnection> networkconnectionList = otnNcUtil
									.getNcsByNcGroupId(connection.getNcGroupId());
							if (networkconnectionList != null && networkconnectionList.size() > 0) {
								clientConnections = networkconnectionList.stream()
										.filter(conn -> conn.getConnectionlevel() == ConnectionLevel.ClSecondary)
										.collect(Collectors.toList());
							}
						}catch(Exception e){
									log.error("Exception while getting ncs from getNcsByNcGroupId {}", e.getMessage(), e);
						}
					}
				}
				if (clientConnections == null || (clientConnections != null && clientConnections.isEmpty())) {
					try {
						clientConnections = new ArrayList<>();
						clientConnections.add(otnNcUtil.getOtnNetworkconnectionById(connectionId));
					} catch (Exception e) {
						log.error("Exception in otnNcUtil.getOtnNetworkconnectionById() {}", e.getMessage(), e);
						e.printStackTrace();
					}
				}
				if (clientConnections != null && !clientConnections.isEmpty()) {
					for (OtnNetworkconnection otnNetworkconnection : clientConnections) {
						log.info("otnNetworkconnection: {} ", otnNetworkconnection);
						if (otnNetworkconnection != null) {
							List<NetworkConnection> serverConnList = getServerConnectionList(otnNetworkconnection, util,otnNcUtil);
							log.debug("direct serverConn: {} ", serverConnList);
							for (NetworkConnection serverConn : serverConnList) {
								
								/* Server connection is an OTSiG tunnel and its lock state is LOCK */
								if (serverConn != null && Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel.value() == serverConn.getConnRate() && serverConn.getLockState() == LockState.LOCK.ordinal()) {
									String[] params = new String[1];
					                params[0] = serverConn.getName();
									OtnI18nMessage i18nMessage = getWdmI18nMessageFactory()
											.otnI18nMessage("OTN_I18N_CCO_INPROGRESS_CLIENTS_IMPL_FAILURE", params);
									throw new ValidationException(i18nMessage.getMessage());
								}
								/*
								 * Server connection is not an OTSiG tunnel: look up its servers in the
								 * VIRTUALSERVERASSOC table and check whether any of them is a locked OTSiG tunnel
								 */
								if (serverConn != null && Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel.value() != serverConn.getConnRate()) {
									log.debug("Checking VIRTUALSERVERASSOC to find if it is a terminal connection");
									List<Long> serverNcIdList = null;
									try {
										NCBrowserJdbcDao otnNcBrowserDao =(NCBrowserJdbcDao)OTNSpringWrapper.getBean(
											    "otnNcBrowserDao", NCBrowserJdbcDao.class);
										if(otnNcBrowserDao !=null){
											serverNcIdList = otnNcBrowserDao.getServerConnIdFromVSA(serverConn.getId());
										}
									} catch (Exception e) {
											e.printStackTrace();
									}
									log.debug("serverNcIdList: {}", serverNcIdList);
									if (serverNcIdList != null && serverNcIdList.size() > 0) {
										for (Long ncId : serverNcIdList) {
										NetworkConnection networkConnection = null;
										try {
											networkConnection = util.getNetworkConnectionsByNcId(ncId, log);
										} catch (Exception e) {
											e.printStackTrace();
										}
										/*
										 * Associated server connection is an OTSiG tunnel and its lock state is LOCK
										 */
										if (networkConnection != null && networkConnection.getConnRate() == Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel.value() && networkConnection.lockState == LockState.LOCK.ordinal()) {
											String[] params = new String[1];
							                params[0] = networkConnection.getName();
											OtnI18nMessage i18nMessage = getWdmI18nMessageFactory()
													.otnI18nMessage("OTN_I18N_CCO_INPROGRESS_CLIENTS_IMPL_FAILURE", params);
											throw new ValidationException(i18nMessage.getMessage());
										}
									 }
								   }
							     }
							}
							
						}
					}

				}
			}
		}

	}
	private void validatePreviewRouteForMultiServices(List<OtnConnectionRequestForMultiServices> req, final String requestType) {
		if("diversePair".equalsIgnoreCase(requestType) && req.size()!=2) {
			OtnI18nMessage i18nMessage = getWdmI18nMessageFactory().otnI18nMessage("DIVERSE_PAIR_OTN_CONNECTION_REQUEST_SIZE_ERROR");
			throw new ValidationException(i18nMessage.getMessage());
		}
		
		if(requestType !=null && requestType.startsWith("singleService") && req.size()!=1) {
			OtnI18nMessage i18nMessage = getWdmI18nMessageFactory().otnI18nMessage("SINGLESERVICE_OTN_CONNECTION_REQUEST_SIZE_ERROR");
			throw new ValidationException(i18nMessage.getMessage());
		}
	}	
	
	/*****
	 * Returns the server connections referenced by the route components of type 2
	 * of the given client connection.
	 * 
	 * @param otnNetworkconnection
	 * @param util
	 * @param otnNcUtil
	 * @return
	 ****/
	private List<NetworkConnection> getServerConnectionList(OtnNetworkconnection otnNetworkconnection,
			NetworkConnectionServiceHelperUtilities util, GenericOtnNcUtil otnNcUtil) {
		List<NetworkConnection> serverConnectionList = new ArrayList<>();
		try {

			List<OtnNccomponent> ncComponents = otnNetworkconnection.getNccomponents();
			if (ncComponents != null && ncComponents.size() > 0) {
				for (OtnNccomponent ncComponent : ncComponents) {
					List<OtnRoutecomponent> routeComponentList = ncComponent.getRoutecomponents();
					log.debug("routeComponentList: {} ", routeComponentList);
					if (routeComponentList != null && routeComponentList.size() > 0) {
						routeComponentList = routeComponentList.stream()
								.filter(routeComponent -> routeComponent.getRoutecomponenttype().intValue() == 2)
								.collect(Collectors.toList());
						log.debug("routeComponentList after filtering: {} ", routeComponentList);
						if (routeComponentList != null && routeComponentList.size() > 0) {
							for (OtnRoutecomponent otnRoutecomponent : routeComponentList) {
								log.debug("otnRoutecomponent: {}", otnRoutecomponent);
								Long directServerId = otnRoutecomponent.getServerid();
								log.debug("directServerId: {}", directServerId);
								if (directServerId != null) {
									NetworkConnection serverConnection = util
											.getNetworkConnectionsByNcId(directServerId, log);
									if (serverConnection != null) {
										serverConnectionList.add(serverConnection);
									}
								}
							}
						}
					}
				}
			}
		}catch(Exception e){
			log.error("Exception in getServerConnectionList {}",e);
		}
		log.debug("Returning serverConnectionList at the end of method {} ", serverConnectionList);
		return serverConnectionList;
	}
	
	public int getRequestedServiceStateEnumByType(String type) {
		int serviceState = 0;
		if (type != null && type.equalsIgnoreCase("EnableServiceState")) {
			serviceState = 1;
		} else if (type != null && type.equalsIgnoreCase("DisableServiceState")) {
			serviceState = 2;
		} else if (type != null && type.equalsIgnoreCase("MaintenanceServiceState")) {
			serviceState = 4;
		} else if (type != null && type.equalsIgnoreCase("AinsServiceState")) {
			serviceState = 5;
		}
		log.debug("serviceState: {}", serviceState);
		return serviceState;
	}
	
	private DeferredResult<OtnConnectionResponse> getFailureOtnConnectionResponse(String errorMessage) {
		DeferredResult<OtnConnectionResponse> res = new DeferredResult<OtnConnectionResponse>();
		OtnConnectionResponse response = new OtnConnectionResponse();
		response.setStatus("FAILURE");
		response.setMessage(errorMessage);
		res.setResult(response);
		return res;
	}
}
