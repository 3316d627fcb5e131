/*
 * Previews a route for a connection request without reserving network resources. directUserRequest
 * first resolves a line-mode profile for OTSiG tunnel requests and then runs the configured
 * validators. If validation throws and the profile is not a system profile, the profile is deleted
 * before the exception is rethrown. The rest runs under a monitor on this bean and a file lock: it
 * builds a route request from the user request and fills in endpoint port ids, sub-NE ids, path
 * count and protection type. It then marks black-box endpoints, asks the path-finder proxy to
 * compute the route and passes the result to the callback.
 */
package com.nokia.nfmt.provisioning.delegator.service;

import org.springframework.stereotype.Service;

import com.belvevan.oms1350.ason.interfaces.OtnAsonServiceCallback;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.lucent.oms.idl.connectionDefs.ConnectionData_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.nokia.nfmt.capability.model.ProfileType;
import com.nokia.nfmt.delegator.interfaces.RequestValidator;
import com.nokia.nfmt.gre.model.EndPoint;
import com.nokia.nfmt.gre.model.EndPointPair;
import com.nokia.nfmt.gre.model.ErrorMessage;
import com.nokia.nfmt.gre.model.OtnRouteRequestResponse;
import com.nokia.nfmt.gre.model.StringConstants;
import com.nokia.nfmt.gre.pathfinderagent.RouteRequest;
import com.nokia.nfmt.intf.PathFinderServiceExporterService;
import com.nokia.nfmt.provisioning.helper.ProvisioningJobHelper;
import com.nokia.nfmt.route.exception.PathNotFoundException;
import com.nokia.nfmt.route.model.ProvisioningRequestResponse;
import com.nokia.oms.cmd.exception.ValidationException;
import com.nokia.oms1350.otn.common.CustomProfileManager;
import com.nokia.oms1350.otn.common.GenericOtnNodeUtil;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.LineModeProfile;
import com.nokia.oms1350.otn.entities.OtnPotentialctpid;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.enums.JobUpdate.ResponseStatus;
import com.nokia.oms1350.otn.entities.enums.dsTPdata.TPType;

import jakarta.annotation.PostConstruct;

import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.reloading.FileChangedReloadingStrategy;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

@Service("previewRouteDelegator")
public class PreviewRouteDelegatorService extends AbstractDelegatorService {

	/**
	 * Set through setValidators rather than autowired; validateRequest walks this list, and a
	 * false result ends the request with no route computed and no callback update.
	 */
	private List<RequestValidator> validators;

	@Autowired
	private ProvisioningJobHelper provisioningJobHelper;

	@Autowired
	@Qualifier("genericOtnTpUtil")
	private GenericOtnTpUtil genericOtnTpUtil;

	@Autowired
	@Qualifier("genericOtnNodeUtil")
	private GenericOtnNodeUtil genericOtnNodeUtil;

	/**
	 * Registered on the current transaction at the start of every directUserRequest call.
	 */
	@Autowired
	@Qualifier("loggingTransactionSynchronization")
	TransactionSynchronization debugTxn;

	@Autowired
	TransactionalWrapper wrapper;

	
	@Autowired
	@Qualifier("customprofilemanager")
	CustomProfileManager customprofilemanager;

	Logger logger = LoggerFactory.getLogger(PreviewRouteDelegatorService.class);

	@Autowired
	@Qualifier("PathFinderServiceExportServiceImpl")
	PathFinderServiceExporterService routeProxy;

	@Override
	@Transactional("otnAsonTransactionManager")
	public void directUserRequest(ProvisioningRequestResponse requestResponse, OtnAsonServiceCallback callback) {
		// Registration needs active transaction synchronization, which the surrounding
		// @Transactional method provides; doing it first lets the synchronization see the whole
		// request.
		TransactionSynchronizationManager.registerSynchronization(debugTxn);
		try {
			// These MDC keys tag every log line written on this thread while the request runs.
			MDC.put("MultiLayerConnection", "MultiLayerConnection");
			MDC.put("connectionName", requestResponse.getProvisionableRequest().getConnectionname());
			logger.debug("directUserRequest started..");
			// check for custom profile details of OTSiG tunnel requests
			if (requestResponse.getProvisionableRequest().getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel) {
				try {
					LineModeProfile lmp = checkForCustomProfileDetails(requestResponse);
					// When the manager returns null, any profile already on the request is kept.
					if (lmp != null) {
						logger.debug("final CustomprofileID/LinemodeprofileId{}", lmp.getId());
						requestResponse.getProvisionableRequest().setLineModeProfile(lmp);
					}
				} catch (ValidationException e) {
					logger.debug("reached directuserrequest ValidationException handling");
					throw e;
				}
			}
			try {
				// A false result is a silent stop: the caller's callback is never updated.
				if (!validateRequest(validators, requestResponse))
					return;
			} catch (ValidationException e) {
				logger.debug("reached validateRequest ValidationException handling");
				// Nothing is deleted when there is no profile or its type matches SYS or SYS_SDP
				// ignoring case; only other profile types reach the deletion below.
				if (requestResponse == null
						|| requestResponse.getProvisionableRequest().getLineModeProfile() == null
						|| (ProfileType.SYS.getProfileType()
								.equalsIgnoreCase(requestResponse.getProvisionableRequest()
										.getLineModeProfile().getProfileType()))
						|| ProfileType.SYS_SDP.getProfileType()
								.equalsIgnoreCase(requestResponse.getProvisionableRequest()
										.getLineModeProfile().getProfileType())) {
					throw e;
				}
				// rollback
				logger.debug("Proceeding with custom profile deletion..Iprofileid:{},Linemodeprofileid:{},Baudrate:{},Baseprofile:{},ProfileType:{}",
						requestResponse.getProvisionableRequest().getLineModeProfile()
								.getiProfileid(),
						requestResponse.getProvisionableRequest().getLineModeProfile().getId(),
						requestResponse.getProvisionableRequest().getLineModeProfile()
								.getBaudrate(),
						requestResponse.getProvisionableRequest().getLineModeProfile()
								.getBaseProfileid(),
						requestResponse.getProvisionableRequest().getLineModeProfile()
								.getProfileType());
				// The profile is deleted before the exception is rethrown, so the caller still
				// receives the original ValidationException.
				customprofilemanager.deleteCustomProfileUsingDifferentTransaction(requestResponse
						.getProvisionableRequest().getLineModeProfile().getiProfileid(),
						requestResponse.getProvisionableRequest().getLineModeProfile().getId(),
						requestResponse.getProvisionableRequest().getLineModeProfile()
								.getBaseProfileid(),
						requestResponse.getProvisionableRequest().getLineModeProfile()
								.getBaudrate());
				throw e;
			}
			// Locking on this bean instance means concurrent preview requests handled by this bean
			// run one after another inside the process.
			synchronized (this) {
				copiedDirectUserRequest(requestResponse, callback);
			}
		} catch (Exception e) {
			logger.error("directUserRequest raised Exception", e);
			throw e;
		}
	}
	
	/**
	 * Takes the file lock from getFileLock, then builds the request, computes the route and
	 * publishes it. An IOException is only logged, so the callback gets nothing; other exceptions
	 * are rethrown. The lock is released in finally only if it was obtained.
	 */
	public void copiedDirectUserRequest(ProvisioningRequestResponse requestResponse, OtnAsonServiceCallback callback) {
		FileOutputStream fos = null;
		OtnRouteRequestResponse otnRequestResponse = null;
		try {
			fos = getFileLock();
			otnRequestResponse = constructRouteRequestFromUserRequest(requestResponse, callback);
			otnRequestResponse = computeRoute(otnRequestResponse, callback);
			// Reached only when computeRoute returns, which excludes a Failed status because that
			// case throws.
			callback.update("RequestAndResponse", otnRequestResponse);
		} catch (IOException ex) {
			logger.error("", ex);
		} catch (Exception e) {
			logger.error("Exception: ", e);
			throw e;
		} finally {
			if (fos != null)
				releaseFileLock(fos);
		}

	}

	@Override
	public OtnRouteRequestResponse constructRouteRequestFromUserRequest(ProvisioningRequestResponse requestResponse, OtnAsonServiceCallback callback) {

		OtnRouteRequestResponse routeReqRes = super.constructRouteRequestFromUserRequest(requestResponse, callback);
		try {
			if (requestResponse.getProvisionableRequest().isMultiLayer()) {
				routeReqRes.getAdditionalData().put("multiLayerConnectionProvisioning", true);
				routeReqRes.getRouteRequest().setMultiLayerRequest(true);
			}

			// Fill the port ids of the end points; when the request carries no tp id, the ptp id is used.
			TPData aTpData = requestResponse.getProvisionableRequest().getTP_A1();
			TPData zTpData = requestResponse.getProvisionableRequest().getTP_Z1();
			logger.debug("A end NeId:{}, tpId is {}", aTpData.getNeId(), aTpData.getTpId());
			logger.debug("Z end NeId:{}, tpId is {}", zTpData.getNeId(), zTpData.getTpId());
			// Either lookup may return null; the null checks below leave the endpoint untouched in
			// that case.
			OtnTp aTp = getGenericOtnTpUtil().getOtnTpByTpId(aTpData.getTpId());
			OtnTp zTp = getGenericOtnTpUtil().getOtnTpByTpId(zTpData.getTpId());

			// set proper subNeId to src and sink
			if (requestResponse.getProvisionableRequest().getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel) {
				if(aTp != null) {
					routeReqRes.getRouteRequest().getEndPtPair1().getSrcEndPoint().setPortId(aTp.getTpid());
					routeReqRes.getRouteRequest().getEndPtPair1().getSrcEndPoint().setCtpLabel(aTp.getTpnativename());
					routeReqRes.getRouteRequest().getEndPtPair1().getSrcEndPoint().setSubNeId(getSubNeIdOfTp(aTp.getTpid()));
				}

				if(zTp != null) {
					routeReqRes.getRouteRequest().getEndPtPair1().getSinkEndPoint().setPortId(zTp.getTpid());
					routeReqRes.getRouteRequest().getEndPtPair1().getSinkEndPoint().setCtpLabel(zTp.getTpnativename());
					routeReqRes.getRouteRequest().getEndPtPair1().getSinkEndPoint().setSubNeId(getSubNeIdOfTp(zTp.getTpid()));
				}
			}
			// Fallback for endpoints still without a port id. If the request tpId is 0 or
			// negative, the TP is looked up by ptpId instead: tpId 0 with ptpId 512 gives the port
			// id of TP 512. A positive tpId reuses the earlier lookup.
			if (routeReqRes.getRouteRequest().getEndPtPair1().getSrcEndPoint().getPortId() == null) {
				if (aTpData.getTpId() <= 0) // aTpData might not have TpId
				{
					aTp = getGenericOtnTpUtil().getOtnTpByTpId(aTpData.getPtpId());
				}

				if(aTp != null) {
					routeReqRes.getRouteRequest().getEndPtPair1().getSrcEndPoint().setPortId(aTp.getTpid());
				}
			}
			if (routeReqRes.getRouteRequest().getEndPtPair1().getSinkEndPoint().getPortId() == null) {
				if (zTpData.getTpId() <= 0) // zTpData might not have TpId
				{
					zTp = getGenericOtnTpUtil().getOtnTpByTpId(zTpData.getPtpId());
				}

				if(zTp != null) {
					routeReqRes.getRouteRequest().getEndPtPair1().getSinkEndPoint().setPortId(zTp.getTpid());
				}
			}

		} catch (Exception e) {
			logger.debug("Error in endport  Filling ", e);
		}

		logger.debug("constructRouteRequestFromUserRequest noOfPaths: {}", requestResponse.getProvisionableRequest().getNumberOfPaths());
		// The string is parsed with Integer.valueOf outside the try above, so a non-numeric value
		// such as "two" throws. "3" requests three paths, and null or empty requests one.
		if (StringUtils.isNotEmpty(requestResponse.getProvisionableRequest().getNumberOfPaths()))
			routeReqRes.getRouteRequest().setNumOfPathsRequested(Integer.valueOf(requestResponse.getProvisionableRequest().getNumberOfPaths()));
		else
			routeReqRes.getRouteRequest().setNumOfPathsRequested(1);

		String enhancedProtType = null;
		Map<String, Object> additionalInfo = requestResponse.getAdditionalInfo();
		// additionalInfo must be non-null; a missing "connData" entry just leaves the protection
		// type null.
		ConnectionData_T connData = (ConnectionData_T) additionalInfo.get("connData");
		if (connData != null && connData.miscConnectionParameters != null) {
			NameAndValueString_T[] misConnParameters = connData.miscConnectionParameters;
			for (NameAndValueString_T nav : misConnParameters) {
				String nvName = nav.name;
				String nvValue = nav.value;
				// Matched ignoring case; if the name repeats, the last value wins.
				if ("enhancedprotectiontype".equalsIgnoreCase(nvName)) {
					enhancedProtType = nvValue;
				}
			}
		}
		routeReqRes.getRouteRequest().setEnhProtectionType(enhancedProtType);

		logger.debug("PreviewRoute RouteRequest: {}", routeReqRes);
		return routeReqRes;
	}

	/**
	 * Resolves a sub-NE id for an existing TP. A CTP is mapped to its parent PTP, otherwise the
	 * TP's own id is used. The sub-NE id of the first potential CTP on that PTP is returned, or -1
	 * when there is none.
	 */
	private BigInteger getSubNeIdOfTp(long tpId) {
		logger.debug("{} {} {}", "BEGIN ", StringConstants.getMethodName(), tpId);

		// default when no potential ctp is found
		BigInteger subNeId = BigInteger.valueOf(-1);

		//get the subnet of TPid
		OtnTp aTp = genericOtnTpUtil.getOtnTpByTpId(tpId);
		long ptpId = aTp.getTptype().equals(TPType.TptCtp)? aTp.getPtpid() : aTp.getTpid();

		// Math.toIntExact throws ArithmeticException if the PTP id does not fit in an int.
		List<OtnPotentialctpid> potentialctpids = genericOtnTpUtil.getOtnPotentialCtps(Math.toIntExact(ptpId));
		if(potentialctpids != null && !potentialctpids.isEmpty()){
			subNeId = BigInteger.valueOf(potentialctpids.get(0).getSubneid());
		}

		logger.debug("{} {} {}", "COMPLETE ", StringConstants.getMethodName(), subNeId);
		return subNeId;
	}

	@Override
	public OtnRouteRequestResponse computeRoute(OtnRouteRequestResponse routeReqResp, OtnAsonServiceCallback callback) {
		logger.debug("computeRoute started..");
		String taskName = "Computing Route";
		String taskDetails = "Computing Route";

		// Preview only: resources must not be reserved by this computation.
		routeReqResp.getRouteRequest().setReserveResources(false);
		// set isBbox
		updateIsBbox(routeReqResp.getRouteRequest());

		routeReqResp = (OtnRouteRequestResponse) routeProxy.computeRoute(routeReqResp);

		logger.debug("computeRoute routeReqResp.getRouteResponse() : {} ", routeReqResp.getRouteResponse());
		if (routeReqResp.getResponseStatus() == ResponseStatus.Completed) {
			constructSuccessCallback(callback);

		} else if (routeReqResp.getResponseStatus() == ResponseStatus.Failed) {
			constructFailedCallback(callback, routeReqResp.getErrorMessageList());
			throw new PathNotFoundException("I18N_PATH_NOT_FOUND:" + routeReqResp.getErrorMessageList());
		}
		logger.debug("computeRoute finished..");
		return routeReqResp;
	}

	/**
	 * Visits both endpoint pairs; a null request, pair or endpoint is skipped.
	 */
	private void updateIsBbox(RouteRequest routeRequest) {
		logger.debug("Entering updateIsBbox, routeRequest is {}", routeRequest);
		if (null == routeRequest) {
			return;
		}

		updateIsBboxForEndPointPair(routeRequest.getEndPtPair1());
		updateIsBboxForEndPointPair(routeRequest.getEndPtPair2());

	}

	private void updateIsBboxForEndPointPair(EndPointPair endPtPair) {
		logger.debug("updateIsBboxForEndPointPair endPtPair is {}", endPtPair);
		if (null == endPtPair) {
			return;
		}

		updateIsBboxForEndPoint(endPtPair.getSrcEndPoint());
		updateIsBboxForEndPoint(endPtPair.getSinkEndPoint());
	}

	private void updateIsBboxForEndPoint(EndPoint endPoint) {
		logger.debug("updateIsBboxForEndPoint, endPoint is {}", endPoint);
		if (null == endPoint) {
			return;
		}

		// Requires a non-null node handle. For a black-box NE, missing port and PTP ids become -1
		// and the sub-NE id becomes the node handle: handle 42 with no port gives port -1, PTP -1
		// and sub-NE 42.
		if (genericOtnNodeUtil.isBBoxNe(endPoint.getOtnNodeHandle().intValue())) {
			if (endPoint.getPortId() == null) {
				endPoint.setPortId(-1L);
			}

			if (endPoint.getPtpId() == null) {
				endPoint.setPtpId(-1L);
			}

			endPoint.setBBox(true);
			endPoint.setSubNeId(BigInteger.valueOf(endPoint.getOtnNodeHandle().intValue()));
		}

		logger.debug("Leaving updateIsBboxForEndPoint, endPoint is {}", endPoint);
	}

	/**
	 * Status 1 marks failure. Only the first error's key and params are copied, with an empty list
	 * when params are null; an empty error list yields just the status.
	 */
	private Map<String, Object> constructFailedCallback(OtnAsonServiceCallback callback, List<ErrorMessage> errors) {

		Map<String, Object> response = new LinkedHashMap<String, Object>();
		response.put("requestCompletionStatus", 1);
		if (errors.size() > 0) {
			response.put("ErrorCode", errors.get(0).getErrorKey());
			response.put("ErrorParams", (errors.get(0).getParams() != null ? errors.get(0).getParams() : new ArrayList<>()));
		}
		return response;
	}

	private Map<String, Object> constructSuccessCallback(OtnAsonServiceCallback callback) {
		Map<String, Object> response = new LinkedHashMap<String, Object>();
		// Status 0 marks success.
		response.put("requestCompletionStatus", 0);
		return response;
	}

	public List<RequestValidator> getValidators() {
		return validators;
	}

	public void setValidators(List<RequestValidator> validators) {
		this.validators = validators;
	}

	public ProvisioningJobHelper getProvisioningJobHelper() {
		return provisioningJobHelper;
	}

	public void setProvisioningJobHelper(ProvisioningJobHelper provisioningJobHelper) {
		this.provisioningJobHelper = provisioningJobHelper;
	}

	public GenericOtnTpUtil getGenericOtnTpUtil() {
		return genericOtnTpUtil;
	}

	public void setGenericOtnTpUtil(GenericOtnTpUtil genericOtnTpUtil) {
		this.genericOtnTpUtil = genericOtnTpUtil;
	}

	@PostConstruct
	void loadProperties() {
		try {
			timerExpiryPropertyConfig = new PropertiesConfiguration("timerExpiryConfig.properties");
			timerExpiryPropertyConfig.setReloadingStrategy(new FileChangedReloadingStrategy());
		} catch (ConfigurationException e) {
			
			logger.error("Exception: {}", (Object[])e.getStackTrace());
			logger.error(e.toString());

		}
	}

	/**
	 * Reads the profile id from the request's transmission parameters and asks the manager for a
	 * profile matching that id and the line-mode baud rate. A null request returns a new, empty
	 * LineModeProfile rather than null. Any RuntimeException, such as a non-numeric profile id, is
	 * rethrown as a ValidationException with the same message.
	 */
	public LineModeProfile checkForCustomProfileDetails(ProvisioningRequestResponse requestResponse) {
		logger.debug("entered checkForCustomProfileDetails");
		LineModeProfile lmp = new LineModeProfile();

		try {
			String profileId;
			if(requestResponse!=null){
				TransmissionParamConfigurationImpl txp = new TransmissionParamConfigurationImpl(requestResponse.getProvisionableRequest().getTransmissionParameters());
				profileId = txp.getProfileId();
				String baudRate=requestResponse.getProvisionableRequest().getLineModBaudRate();
				lmp = customprofilemanager.manageCustomProfileDetails(Integer.valueOf(profileId),baudRate);
			}
			logger.debug("exiting checkForCustomProfileDetails");
		return lmp;
	}catch (RuntimeException e) {
			
			logger.error("checkforCustomprofileDetails exception {}", e.toString());
			logger.error("", e);
			throw new ValidationException(e.getMessage());
		}
}
}
