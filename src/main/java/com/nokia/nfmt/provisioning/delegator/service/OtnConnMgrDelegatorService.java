/*
 * Turns OTN connection requests from the GUI callback path and the web request path into
 * task-chain runs: provisioning, discovery, modification or reroute, deletion, cancel and state
 * changes. Most flows check a per-operation validator list, then build a request object
 * (ConnectionCreationRequest, ConnectionDeletionRequest, ConnectionStateChangeRequest or
 * ReRouteConnectionRequest) and create a job and task through ProvisioningJobHelper. They put the
 * request and the job ids into an ExecutionContext and run a task chain fetched by bean name from
 * TaskFactory on the shared executor, blocking on join. Each worker turns its exceptions into a
 * FAILURE ExecutionResult, or null in the deletion workers. The GUI-facing callers convert a
 * failed result into a ValidationException with a catalog message. The handle*Request methods
 * report through an OtnResp placed on the WebReqResp and passed to the WebResponseHandler.
 */
package com.nokia.nfmt.provisioning.delegator.service;

import org.springframework.stereotype.Service;

import com.belvevan.oms1350.ason.interfaces.OtnAsonServiceCallback;
import com.belvevan.oms1350.ason.util.AsonJobUtil;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.AsonConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.HelperTransmissionData_T;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_NtwConnProvWizOrderStep;
import com.lucent.oms.idl.connectionDefs.CommandMode_T;
import com.lucent.oms.idl.connectionDefs.ConnectionState_T;
import com.lucent.oms.idl.connectionDefs.SecondaryTXData_T;
import com.lucent.oms.idl.connectionDefs.TransmissionData_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.util.GenericException;
import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.capability.enums.RateType;
import com.nokia.nfmt.capability.model.ProfileType;
import com.nokia.nfmt.delegator.interfaces.RequestValidator;
import com.nokia.nfmt.gre.enums.BaseRouteDataType;
import com.nokia.nfmt.gre.model.BaseRouteData;
import com.nokia.nfmt.gre.model.OtnRouteRequestResponse;
import com.nokia.nfmt.gre.model.PathData;
import com.nokia.nfmt.gre.pathfinderagent.PathFinderService;
import com.nokia.nfmt.gre.pathfinderagent.RouteRequestResponse;
import com.nokia.nfmt.intf.WebResponseHandler;
import com.nokia.nfmt.model.CommandMode;
import com.nokia.nfmt.model.ConnectionCancelRequest;
import com.nokia.nfmt.model.ConnectionCreationRequest;
import com.nokia.nfmt.model.ConnectionDeletionRequest;
import com.nokia.nfmt.model.ConnectionStateChangeRequest;
import com.nokia.nfmt.model.GenericRuntimeException;
import com.nokia.nfmt.model.LayeredParameters;
import com.nokia.nfmt.model.NameValueStringMap;
import com.nokia.nfmt.model.OtnResp;
import com.nokia.nfmt.model.ProvisionableRequest;
import com.nokia.nfmt.model.ReRouteConnectionRequest;
import com.nokia.nfmt.model.WebReqResp;
import com.nokia.nfmt.provisioning.delegator.helper.RequestAdapter;
import com.nokia.nfmt.provisioning.helper.ProvisioningJobHelper;
import com.nokia.nfmt.route.model.ProvisioningRequestResponse;
import com.nokia.nfmt.taskchain.api.ExecutionContext;
import com.nokia.nfmt.taskchain.api.ExecutionResult;
import com.nokia.nfmt.taskchain.api.ITaskChain;
import com.nokia.nfmt.taskchain.api.NonTransactionalTaskChain;
import com.nokia.nfmt.taskchain.api.ResultState;
import com.nokia.nfmt.taskchain.api.TaskFactory;
import com.nokia.oms.cmd.exception.ValidationException;
import com.nokia.oms1350.otn.common.CustomProfileManager;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.common.GenericOtnOrderUtil;
import com.nokia.oms1350.otn.entities.LineModeProfile;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.OtnNetworkconnectionL;
import com.nokia.oms1350.otn.entities.OtnServiceorder;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionLevel;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionState;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ProvisioningRequestType;
import com.nokia.oms1350.otn.entities.enums.orderDefs.OrderActivity;
import com.nokia.oms1350.otn.entities.enums.orderDefs.OrderType;
import com.nokia.ws.common.authorization.manager.WSAuthorizationManager;
import com.nokia.ws.utils.JobNameUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as the bean otnConnmgrDelegator; the executor used for every asynchronous run, and
 * the validateRequest overloads that take a context map, come from AbstractDelegatorService.
 */
@Service("otnConnmgrDelegator")
public class OtnConnMgrDelegatorService extends AbstractDelegatorService {

	/**
	 * Context key for a WebReqResp; cancelConnection and the deletion worker write the same
	 * literal "webReqResp" key into their maps, so renaming one side would leave the other
	 * unmatched.
	 */
	public static final String WEB_REQ_RESP = "webReqResp";

	/**
	 * Key looked up in the WdmRequest additional info; its value is copied into the request
	 * context, from which moveConnectionState reads the job name prefix through JobNameUtils.
	 */
	public static final String X_JOB_NAME_PREFIX = "x-job-name-prefix";

	/**
	 * Key whose value, when present in the WdmRequest additional info, replaces the client name on
	 * that request before the state change is dispatched.
	 */
	public static final String X_USER = "x-user";

	/**
	 * Converts user requests into route request/response data, layer-processing requests and
	 * reroute requests; almost every worker here depends on it.
	 */
	@Autowired
	private RequestAdapter adapter;

	/**
	 * Supplies task chains by bean name; the names used are connectionCreationTaskChain,
	 * connectionDeletionTaskChain and reRouteTaskChain.
	 */
	@Autowired
	TaskFactory factory;

	/**
	 * Order lookups by order id, by connection id, and the latest order of a connection, used for
	 * request contexts and for redirecting deletions.
	 */
	@Autowired
	GenericOtnOrderUtil otnOrderUtil;

	/**
	 * Connection lookups (full and light entities, by group and modify group) plus the direct
	 * parameter and routing-data writes made for connections in the planned state.
	 */
	@Autowired
	GenericOtnNcUtil otnNcUtil;
	/**
	 * Creates the job and its task for each flow and returns a map read by the keys jobId and
	 * jobTaskId; also records sub-task and job status for rejected deletions.
	 */
	@Autowired
	private ProvisioningJobHelper provisioningJobHelper;

	/**
	 * Resolves an error code plus its parameter array into the message text carried by the
	 * ValidationException thrown to GUI callers.
	 */
	@Autowired
	@Qualifier(value = "WdmI18nMessageFactory")
	WdmI18nMessageFactory i18nMsgFactory;

	/**
	 * Used only to create the sub-task that records a deletion rejected by validation in
	 * handleConnDeleteRequest.
	 */
	@Autowired
	@Qualifier(value = "otnAsonJobUtil")
	private AsonJobUtil asonJobUtil;

	/**
	 * Transforms working and protection base route data into the PathData list that replaces the
	 * computed paths when a request already carries route data.
	 */
	@Autowired
	PathFinderService routeProxy;

	/**
	 * Checks whether a user holds the ne_custom_expert_profile feature before a tunnel may use a
	 * profile id in the guarded range.
	 */
	@Autowired
	private WSAuthorizationManager wsAuthorizationManager;

	/**
	 * Creates or modifies a custom line mode profile for tunnel requests, and deletes it again if
	 * provisioning validation rejects the request.
	 */
	@Autowired
	@Qualifier(value = "customprofilemanager")
	CustomProfileManager customprofilemanager;

	/**
	 * Walked by validateRequest in directUserRequest; the field is filled through its setter, and
	 * the loop needs a non-null list.
	 */
	private List<RequestValidator> provisioningValidators;

	/**
	 * Checked by modifyConnection together with the request context, after the planned-state
	 * shortcut has been ruled out.
	 */
	private List<RequestValidator> modifyConnectionValidators;

	/**
	 * Checked by deleteConnection and handleConnDeleteRequest against the request context built by
	 * buildRequestContext.
	 */
	private List<RequestValidator> deletionValidators;

	/**
	 * Checked first in moveConnectionState, so every cancel, handled state move and non-effective
	 * deletion passes through these validators.
	 */
	private List<RequestValidator> moveConnectionStateValidators;

	Logger logger = LoggerFactory.getLogger(OtnConnMgrDelegatorService.class);

	/**
	 * Provisions a new connection from a GUI request. For OTSiG tunnel rates it first resolves a
	 * custom line mode profile and checks the user's right to use it. It then runs the
	 * provisioning validators and executes executeProvTask on the executor. A failed result
	 * becomes a ValidationException; a successful one is reported to the callback under the key
	 * RequestAndResponse.
	 */
	@Override
	@Transactional(value = "otnAsonTransactionManager")
	public void directUserRequest(ProvisioningRequestResponse requestResponse, OtnAsonServiceCallback callback) {
		logger.debug("entering directUserRequest, requestId from GUI is {}", requestResponse.getRequestId());
		String errorCode = null;
		List<String> errorParams = null;
		boolean isSuccessful = true;
		String errMsg = "";

		// Stays 0 unless the tunnel branch below finds a profile; it is used only for the
		// permission range check.
		int profileId = 0;
		// Only OTSiG tunnel requests carry profile handling; every other rate goes straight to
		// validation with no line mode profile set.
		if (requestResponse
				.getProvisionableRequest()
				.getConnectionrate() == com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel) {
			try {
				// this method returns a linemodeProfile object which will
				// retain info of custom-expert profiles
				LineModeProfile lmp = checkForCustomProfileDetails(requestResponse);
				// A null profile from the profile manager leaves the request without a line mode
				// profile and skips the permission check.
				if (lmp != null) {
					logger.debug("final CustomprofileID/LinemodeprofileId:{}", lmp.getId());
					profileId = lmp.getId();
					boolean isLicenseValid = false;

					String userid = requestResponse
							.getUserRequestResponse()
							.getClientName()
							.toString();
					logger.debug("userid at rest call : {}", userid);
					// Ids from 10000 to 20000 inclusive need the feature check: for example 10500
					// is checked, while 9999 or 20001 pass without one. A user lacking the feature
					// gets a ValidationException before any validator runs.
					if ((profileId >= 10000) && (profileId <= 20000)) {
						isLicenseValid = wsAuthorizationManager.isFADAllowedForUser(userid, "ne_custom_expert_profile");
						if (!isLicenseValid) {
							logger.debug("user is not admin profile");
							throw new ValidationException("User does not have permission to create tunnel using custom-expert profile");
						}
					}

					// Stored on the provisionable request so that the validation-failure cleanup
					// below and the later layer processing can read it.
					requestResponse
							.getProvisionableRequest()
							.setLineModeProfile(lmp);
				}
			} catch (ValidationException ex) {
				// The catch only logs and rethrows the same exception, so the caller sees the
				// permission or profile message unchanged.
				logger.debug("reached directuserrequest ValidationException handling");
				throw ex;
			}
		}

		try {
			// A false return ends the call quietly: no job is created, no task chain runs, and the
			// callback is not updated.
			if (!validateRequest(provisioningValidators, requestResponse)) {
				return;
			}
		} catch (ValidationException e) {
			logger.debug("reached validaterequest ValidationException handling");
			// Cleanup applies only when a line mode profile was set and its type matches neither
			// SYS nor SYS_SDP, compared without case; system profiles are left in place.
			if (requestResponse != null
					&& requestResponse
							.getProvisionableRequest()
							.getLineModeProfile() != null
					&& !ProfileType.SYS
							.getProfileType()
							.equalsIgnoreCase(requestResponse
									.getProvisionableRequest()
									.getLineModeProfile()
									.getProfileType())
					&& !ProfileType.SYS_SDP
							.getProfileType()
							.equalsIgnoreCase(requestResponse
									.getProvisionableRequest()
									.getLineModeProfile()
									.getProfileType())) {
				// on validation failure the custom profile set on the request is deleted again,
				// base id and baud rate are needed to pick the right line mode
				logger
						.debug(
								"Proceeding with custom profile deletion..Iprofileid:{},Linemodeprofileid:{},Baudrate:{},Baseprofile:{},ProfileType:{}",
								requestResponse
										.getProvisionableRequest()
										.getLineModeProfile()
										.getiProfileid(),
								requestResponse
										.getProvisionableRequest()
										.getLineModeProfile()
										.getId(),
								requestResponse
										.getProvisionableRequest()
										.getLineModeProfile()
										.getBaudrate(),
								requestResponse
										.getProvisionableRequest()
										.getLineModeProfile()
										.getBaseProfileid(),
								requestResponse
										.getProvisionableRequest()
										.getLineModeProfile()
										.getProfileType());
				// The manager takes the ids in the order iProfileid, id, baseProfileid, baudrate,
				// which differs from the order logged just above.
				customprofilemanager
						.deleteCustomProfileUsingDifferentTransaction(
								requestResponse
										.getProvisionableRequest()
										.getLineModeProfile()
										.getiProfileid(),
								requestResponse
										.getProvisionableRequest()
										.getLineModeProfile()
										.getId(),
								requestResponse
										.getProvisionableRequest()
										.getLineModeProfile()
										.getBaseProfileid(),
								requestResponse
										.getProvisionableRequest()
										.getLineModeProfile()
										.getBaudrate());
			}
			// The original validation exception is rethrown after the cleanup, so the caller still
			// gets the validator's message.
			throw e;
		}

		try {
			// executeProvTask runs on the executor thread, and join blocks this thread until it
			// ends. Spring binds transactions to the calling thread, so the chain's work does not
			// join the transaction opened for this method. Because executeProvTask turns its own
			// exceptions into FAILURE results, the catch below sees only what escapes that
			// conversion.
			CompletableFuture<ExecutionResult> provTaskWorkFlow = CompletableFuture.supplyAsync(() -> executeProvTask(requestResponse, callback),
					executor);
			ExecutionResult r = provTaskWorkFlow.join();
			// A null result counts as failure; with no error code set, the thrown
			// ValidationException then carries the empty errMsg.
			if (r != null) {
				errorCode = r.getErrorCode();
				errorParams = r.getErrorParams();
				errMsg = r.getResultMsg();
				isSuccessful = r.getResultState() == ResultState.SUCCESS;
			} else {
				isSuccessful = false;
			}
			logger.debug("isSuccessful is {}", isSuccessful);
		} catch (Exception ex) {
			logger.error("directUserRequest caught error ", ex);
			// notify GUI an error happens
			Map<String, Object> result = new HashMap<>();
			result.put("RequestAndResponse", requestResponse);
			callback.update(result);
		}
		if (!isSuccessful) {
			logger.debug("errorCode: {}", errorCode);
			logger.debug("errorParams: {}", errorParams);
			logger.debug("errMsg: {}", errMsg);
			// With an error code, the code is resolved through the OTN catalog with the parameters
			// as arguments. For example, NWC7001E with the single parameter holding an exception
			// message comes from the generic failure results below. Without a code, the raw result
			// message is thrown.
			if (errorCode != null && !errorCode.isEmpty()) {
				String errorMsg = i18nMsgFactory
						.otnI18nMessage(errorCode, errorParams.toArray(new String[0]))
						.getMessage();
				logger.debug("errorMsg from catalog is {}", errorMsg);
				throw new ValidationException(errorMsg);
			} else {
				throw new ValidationException(errMsg);
			}

		} else {
			// On success the callback receives a map whose only entry is RequestAndResponse,
			// holding the caller's own request/response object.
			Map<String, Object> result = new HashMap<>();
			result.put("RequestAndResponse", requestResponse);
			callback.update(result);
		}
		logger.debug("exiting directUserRequest");
	}

	/**
	 * Builds and runs the creation task chain for a GUI provisioning request. Route data comes
	 * from the adapter, unless the ASON parameters carry a JSON workingBaseRouteData; in that case
	 * the given working and optional protection routes replace the computed paths and route
	 * computation is skipped. A job and task are created before the chain runs. A
	 * GenericRuntimeException keeps its own error code and parameters, while any other exception
	 * becomes NWC7001E with the message as its only parameter.
	 */
	public ExecutionResult executeProvTask(ProvisioningRequestResponse requestResponse, OtnAsonServiceCallback callback) {
		logger.debug("entering executeProvTask");
		BaseRouteData routeDataProtection = null;

		try {
			ConnectionCreationRequest request = new ConnectionCreationRequest();
			// Starting route data taken from the user request; its route response is overwritten
			// below when base route data is supplied.
			OtnRouteRequestResponse routeReqRes = adapter.constructRouteDataFromUserRequest(requestResponse);

			// working and protection route data are processed separately and then merged into one list of path data
			List<PathData> pathDatas = new LinkedList<PathData>();

			// Wraps the request's ASON parameters; the wrapped map is edited below and written
			// back to the provisionable request.
			AsonConfigurationImpl ason = new AsonConfigurationImpl(requestResponse
					.getProvisionableRequest()
					.getAsonParameters());

			BaseRouteData routeDataService = new BaseRouteData();

			// Precomputed routing happens only when workingBaseRouteData is present; otherwise
			// routeReqRes keeps what the adapter built and skipPce is never set.
			if (null != ason
					.getAsonDataMap()
					.get("workingBaseRouteData")) {
				logger
						.debug("entering baseroutedata mapping {}", ason
								.getAsonDataMap()
								.get("workingBaseRouteData"));
				routeDataService = adapter.mapBaseRouteDataFromJson(ason
						.getAsonDataMap()
						.get("workingBaseRouteData")
						.toString());
				// orderSensitive is taken from the provision request directly instead of the ason map
				boolean orderSensitive = ("yes")
						.equals(requestResponse
								.getProvisionableRequest()
								.getOrdersensitive());
				logger
						.debug(
								"entering baseroutedata  orderSensitive {}",
								orderSensitive);
				// orderSensitive is true only for the exact string "yes", so "YES" or a missing
				// value give false. With protection data present, both routes are tagged and
				// transformed in one call, so pathDatas holds the working and protection paths
				// together; otherwise only the working route is transformed.
				if (null != ason
						.getAsonDataMap()
						.get("protectionBaseRouteData")) {
					logger
							.debug("entering baseroutedata mapping {}", ason
									.getAsonDataMap()
									.get("workingBaseRouteData"));
					logger
							.debug("entering baseroutedata mapping prot {}", ason
									.getAsonDataMap()
									.get("protectionBaseRouteData"));
					routeDataService = adapter.mapBaseRouteDataFromJson(ason
							.getAsonDataMap()
							.get("workingBaseRouteData")
							.toString());
					routeDataService.setBaseRouteDataType(BaseRouteDataType.WORKING);

					routeDataProtection = adapter.mapBaseRouteDataFromJson(ason
							.getAsonDataMap()
							.get("protectionBaseRouteData")
							.toString());
					routeDataProtection.setBaseRouteDataType(BaseRouteDataType.PROTECTION);
					List<BaseRouteData> baseRouteDataList = new ArrayList<BaseRouteData>(Arrays.asList(
							routeDataService,
							routeDataProtection));
					pathDatas.addAll(routeProxy.transformPathData(
							baseRouteDataList,
							orderSensitive));
				} else {
					logger
							.debug("entering baseroutedata mapping {}", ason
									.getAsonDataMap()
									.get("workingBaseRouteData"));
					routeDataService = adapter.mapBaseRouteDataFromJson(ason
							.getAsonDataMap()
							.get("workingBaseRouteData")
							.toString());
					routeDataService.setBaseRouteDataType(BaseRouteDataType.WORKING);
					List<BaseRouteData> baseRouteDataList = new ArrayList<BaseRouteData>(Arrays.asList(routeDataService));
					pathDatas.addAll(routeProxy.transformPathData(
							baseRouteDataList,
							orderSensitive));
				}

				// The transformed paths replace whatever paths the adapter had put on the route
				// response.
				routeReqRes
						.getRouteResponse()
						.setAllPaths(pathDatas);
				// only the first end-point pair of the working route is used
				routeReqRes
						.getRouteResponse()
						.setEndPointPair1(routeDataService.getPrimaryEndPointPair());
				routeReqRes
						.getRouteResponse()
						.setReqIdentifier(requestResponse
								.getRequestId()
								.toString());
				// skipPce is set only on this path, where the paths already come from the supplied
				// route data.
				request.setSkipPce(true);
				// Both JSON keys are removed and the map is written back before
				// constructRequestForLayerProcessing reads the provisionable request, so later
				// steps see the ASON parameters without the route JSON.
				ason
						.getAsonDataMap()
						.remove("workingBaseRouteData");
				ason
						.getAsonDataMap()
						.remove("protectionBaseRouteData");
				requestResponse
						.getProvisionableRequest()
						.setAsonParameters(ason.getAsonDataMap());
			}

			// The job is named after the connection; a blank name falls back to the request id, so
			// a name of "  " with request id 42 gives the job name "42".
			String jobName = requestResponse
					.getProvisionableRequest()
					.getConnectionname();
			if (StringUtils.isBlank(jobName)) {
				jobName = requestResponse
						.getRequestId()
						.toString();
			}
			String jobDesc = "Provision Connection";
			// Numeric action code handed to the job helper; each flow in this class passes its own
			// code.
			int action = 11;
			logger.debug(
					"WdmResponse clientName {}",
					requestResponse
							.getUserRequestResponse()
							.getClientName());
			String userName = requestResponse
					.getUserRequestResponse()
					.getClientName();

			// The job and task are created before the chain runs, so a chain that fails still
			// leaves a job behind to record the failure.
			Map<String, Object> jobDetailsMap = provisioningJobHelper.createProvisioningJobAndTask(
					requestResponse,
					jobName,
					jobDesc,
					action,
					userName);
			// Both ids are read from the helper's map by key and placed on the execution context
			// below.
			Long jobTaskId = (Long) jobDetailsMap.getOrDefault("jobTaskId", -1);
			logger.debug("jobTaskId is {}", jobTaskId);
			Long jobId = (Long) jobDetailsMap.getOrDefault("jobId", -1);
			logger.debug("jobId is {}", jobId);

			// The bean named connectionCreationTaskChain is cast to NonTransactionalTaskChain, so
			// it must be of that type.
			NonTransactionalTaskChain tc = (NonTransactionalTaskChain) factory.getTaskChain("connectionCreationTaskChain");
			logger.debug("getting taskChain succeed");

			ExecutionContext executionContext = new ExecutionContext();
			executionContext.setRequestId(String.valueOf(requestResponse.getRequestId()));
			executionContext.setJobTaskId(jobTaskId);
			executionContext.setJobId(jobId);
			// The request name is built from the route request's connection name, so the adapter
			// must have set a route request.
			executionContext.setRequestName("ConnectionCreation : " + routeReqRes.getRouteRequest().getConnectionName());
			executionContext.setRequestId(String.valueOf(requestResponse.getRequestId()));
			// The same mapped state goes into the context as targetConnectionState and onto the
			// request, so both always agree; a missing order step gives CstInEffect.
			ConnectionState connState = mapConnectionState(requestResponse.getProvisionableRequest());
			executionContext.getContextInfo().put("targetConnectionState", connState);

			request.setRequestId(String.valueOf(requestResponse.getRequestId()));
			request.setUser(userName);
			request.setCommandMode(CommandMode.CmNa);
			request.setOtnRouteRequestResponse(routeReqRes);
			// Built after the ASON map was stripped, from the provisionable request, the possibly
			// replaced route data and the request's additional info.
			ProvisionableRequest provisionableRequest = adapter.constructRequestForLayerProcessing(
					requestResponse.getProvisionableRequest(),
					routeReqRes,
					requestResponse.getAdditionalInfo());
			request.setProvisionableRequest(provisionableRequest);
			// Transmission parameters are regrouped per layer rate by mapTransParams.
			request.setTransmissionParameters(mapTransParams(requestResponse.getProvisionableRequest()));
			request.setConnectionState(connState);

			executionContext.getContextInfo().put("ConnectionCreationRequest", request);

			logger.debug("before calling setContext");
			// The context must be set before execute, which reads the ConnectionCreationRequest
			// and targetConnectionState entries from it.
			tc.setContext(executionContext);

			logger.debug("before calling execute of task chain");
			ExecutionResult res = tc.execute();
			logger.debug("leaving executeProvTask");
			return res;
		} catch (GenericRuntimeException ex) {
			// A GenericRuntimeException already carries a catalog code and parameters, so the
			// failure result passes them through unchanged.
			logger.error("GenericRuntimeException ex is ", ex);
			return new ExecutionResult() {

				@Override
				public ResultState getResultState() {
					return ResultState.FAILURE;
				}

				@Override
				public List<String> getErrorParams() {
					return ex.getErrorParams();
				}

				@Override
				public String getErrorCode() {
					return ex.getErrorCode();
				}

				@Override
				public String getResultMsg() {
					return ex.getMessage();
				}

			};
		} catch (Exception ex) {
			// Any other exception is reported under NWC7001E with its message as the only
			// parameter; the parameter list is rebuilt on every call to getErrorParams.
			logger.error("ex is ", ex);
			return new ExecutionResult() {

				@Override
				public ResultState getResultState() {
					return ResultState.FAILURE;
				}

				@Override
				public List<String> getErrorParams() {
					List<String> errorParams = new ArrayList<String>();
					logger.debug("ex.getMessage is {}", ex.getMessage(), ex);
					errorParams.add(ex.getMessage());
					return errorParams;
				}

				@Override
				public String getErrorCode() {
					return "NWC7001E";
				}

				@Override
				public String getResultMsg() {
					return ex.getMessage();
				}

			};
		}

	}

	/**
	 * Deletes a GUI-selected connection. A connection whose state value is neither 9 nor 14 is
	 * routed to moveConnectionState with target CST_NA instead, using the same request context.
	 * Otherwise the deletion validators run and executeConnectionDeletionTask is executed on the
	 * executor; a failed or null result is thrown as a ValidationException.
	 */
	@Transactional(value = "otnAsonTransactionManager")
	public void deleteConnection(NetworkConnection nc, CommandMode_T commandMode, String cmdName, String clientRequestId, long orderId,
			WdmRequest req) {
		logger.debug("entering deleteConnection, commandMode is {}", commandMode);
		String errorCode = null;
		List<String> errorParams = null;
		boolean isSuccessful = true;
		String errMsg = "";
		

		// The context is built before the state check, so both the state-move path and the
		// deletion path use the same order and connection data.
		Map<String, Object> requestContext = buildRequestContext(nc.getId(), orderId, cmdName);

		if (nc.getConnectionState() != 9
				&& nc.getConnectionState() != 14) {
			logger.debug("not in effect, call moveConnectionState");
			moveConnectionState(nc, ConnectionState_T.CST_NA, commandMode, clientRequestId, requestContext, req.getClientName());
			return;
		}

		// A false return ends the call quietly, without a job or task chain.
		if (!validateRequest(getDeletionValidators(), requestContext)) {
			return;
		}

		try {
			// The worker returns null when setting up the chain fails. That null is treated as
			// failure with no error code, so the caller gets a ValidationException with the empty
			// errMsg.
			CompletableFuture<ExecutionResult> deleteTaskWorkFlow = CompletableFuture.supplyAsync(
					() -> executeConnectionDeletionTask(nc, commandMode, clientRequestId, orderId, req),
					executor);
			ExecutionResult r = deleteTaskWorkFlow.join();
			if (r != null) {
				errorCode = r.getErrorCode();
				errorParams = r.getErrorParams();
				errMsg = r.getResultMsg();
				isSuccessful = r.getResultState() == ResultState.SUCCESS;
			} else {
				isSuccessful = false;
			}

		} catch (Exception ex) {
			logger.error("deleteConnection caught error: ", ex);
		}
		if (!isSuccessful) {
			logger.debug("errorCode: {}", errorCode);
			logger.debug("errorParams: {}", errorParams);
			logger.debug("errMsg: {}", errMsg);
			if (errorCode != null && !errorCode.isEmpty()) {
				String errorMsg = i18nMsgFactory
						.otnI18nMessage(errorCode, errorParams.toArray(new String[0]))
						.getMessage();
				logger.debug("errorMsg from catalog is {}", errorMsg);
				throw new ValidationException(errorMsg);
			} else {
				throw new ValidationException(errMsg);
			}
		}

		logger.debug("exiting deleteConnection");
	}

	/**
	 * Builds the context map the validators and state-change code read: order, ncActedUpon and
	 * actionName always. otherNcPartOfModify and pendingRearrangeOrderPartOfModify are added when
	 * the connection belongs to a modify group with an id above 0 and a partner connection is
	 * found. The connection must exist, since its full entity is dereferenced without a null
	 * check.
	 */
	private Map<String, Object> buildRequestContext(Long ncId, Long orderId, String cmdName) {
		Map<String, Object> requestContext = new HashMap<String, Object>();

		OtnNetworkconnection nc = otnNcUtil.getNcByNcId(ncId);
		OtnNetworkconnectionL ncL = otnNcUtil.getNcLightByNcId(ncId);
		OtnServiceorder order = otnOrderUtil.getOrderByOrderId(orderId);
		requestContext.put("order", order);
		requestContext.put("ncActedUpon", ncL);
		requestContext.put("actionName", cmdName);
		if (nc.getNcgidformdfy() != null && nc.getNcgidformdfy() > 0) {
			// First candidate for the partner: the light primary-level connection that the NC util
			// links to this one through rearrange.
			OtnNetworkconnectionL otherNc = otnNcUtil.getOtherNcLightPartOfRearrange(ncId, ConnectionLevel.ClPrimary);
			// In the non-integrated case the candidate is replaced by the first connection in the
			// same modify group with the same name and a different id. For example, members 5 and
			// 7 both named "x", acting on 5, give partner 7; with no such member the rearrange
			// candidate stays.
			if (nc.getNcgroupid() == null || nc.getNcgroupid() <= 0) {// non integrated scenario
				logger.debug("non integrated modification");
				List<OtnNetworkconnection> ncs = otnNcUtil.getNcsByNcgIdForMdfy(nc.getNcgidformdfy());

				for (OtnNetworkconnection _nc : ncs) {
					if (_nc.getConnectionname().equals(nc.getConnectionname()) && !Objects.equals(nc.getConnectionid(), _nc.getConnectionid())) {
						otherNc = otnNcUtil.getNcLightByNcId(_nc.getConnectionid());
						break;
					}
				}
			}

			// The partner's latest order is stored too, so a cancel can switch to that order in
			// moveConnectionState.
			if (otherNc != null) {
				requestContext.put("otherNcPartOfModify", otherNc);
				OtnServiceorder otherOrder = otnOrderUtil.getLatestOrderByNcId(otherNc.getConnectionid());
				requestContext.put("pendingRearrangeOrderPartOfModify", otherOrder);
			}
		}
		return requestContext;
	}

	/**
	 * Creates a deletion job and runs the deletion chain for a GUI deletion. The target is first
	 * resolved through getAssociatedNetConnUserCreated, and when it is a different connection the
	 * deletion is redirected to it and to its order. Any exception is logged and turned into a
	 * null result, which deleteConnection treats as failure without an error code.
	 */
	private ExecutionResult executeConnectionDeletionTask(NetworkConnection nc, CommandMode_T commandMode, String clientRequestId, long orderId,
			WdmRequest req) {
		logger.debug("entering executeConnectionDeletionTask ( 5 params ");

		try {
			OtnNetworkconnection otnNc = otnNcUtil.getNcByNcId(nc.getId());
			long connId = nc.getId();

			// The caller's order id stays in use when the connection is not redirected, or when no
			// order is found for the associated connection.
			long orderIdToBe = orderId;
			OtnNetworkconnection ncToBe = getAssociatedNetConnUserCreated(otnNc);
			if (ncToBe != null && otnNc != null) {
				if (!ncToBe
						.getConnectionid()
						.equals(otnNc.getConnectionid())) {
					connId = ncToBe.getConnectionid();
					OtnServiceorder orderToBe = otnOrderUtil.getOrderByNcId(connId);
					if (orderToBe != null) {
						orderIdToBe = orderToBe.getOrderid();
					}
				}
			}

			// The job is named after the acted-upon connection, not the redirected one; a missing
			// connection or blank name falls back to clientRequestId.
			String jobName = "";
			if (otnNc != null) {
				jobName = otnNc.getConnectionname();
			}
			if (StringUtils.isBlank(jobName)) {
				jobName = clientRequestId;
			}
			String jobDesc = "Delete Connection";
			int action = 1;
			logger.debug("WdmResponse clientName {}", req.getClientName());
			String userName = req.getClientName();
			// The job is created for the acted-upon connection even when the deletion request
			// below targets the associated one.
			Map<String, Object> jobDetailsMap = provisioningJobHelper.createProvisioningJobAndTask(
					otnNc,
					jobName,
					jobDesc,
					action,
					userName);
			Long jobTaskId = (Long) jobDetailsMap.getOrDefault("jobTaskId", -1);
			logger.debug("jobTaskId is {}", jobTaskId);
			Long jobId = (Long) jobDetailsMap.getOrDefault("jobId", -1);
			logger.debug("jobId is {}", jobId);

			ExecutionContext executionContext = new ExecutionContext();
			executionContext.setRequestId(clientRequestId);
			executionContext.setJobTaskId(jobTaskId);
			executionContext.setJobId(jobId);
			executionContext.setRequestName("ConnectionStateChange : " + clientRequestId);
			executionContext.setRequestId(clientRequestId);

			ConnectionDeletionRequest request = new ConnectionDeletionRequest();
			// The IDL command mode is turned into the model enum; unknown values become CmNa.
			request.setCommandMode(mapFromCommandModeIdl(commandMode));
			request.setConnectionId(connId);
			request.setOrderId(orderIdToBe);
			request.setUserName(userName);

			executionContext.getContextInfo().put("ConnectionDeletionRequest", request);

			ITaskChain tc = factory.getTaskChain("connectionDeletionTaskChain");
			tc.setContext(executionContext);

			ExecutionResult res = tc.execute();
			logger.debug("leaving executeConnectionDeletionTask");
			return res;
		} catch (Exception ex) {
			// Ignore this - an error is logged
			logger.warn("Exception while processing delete request", ex);
			return null;
		}
	}

	/**
	 * Finds the connection a deletion or delete-order state change should act on. The input is
	 * returned unchanged when it is null, not an ODU or OTU rate, or has no other requesting
	 * connection. Otherwise: a requester of the same ODU rate is returned; for a requester of the
	 * same OTU rate, the first ClPrimary member of the requester's group is returned. An OTU
	 * requester in the same group as an ODU input gives back the input. In every other case the
	 * input is returned.
	 */
	private OtnNetworkconnection getAssociatedNetConnUserCreated(OtnNetworkconnection otnNc) {
		logger.debug("entering getAssociatedNetConnUserCreated, otnNc is {}", otnNc);

		if (otnNc == null) {
			logger.debug("input connection is null, return null");
			return otnNc;
		}

		if (!ConnectionRate.isODURate(otnNc.getConnectionrate()) && !ConnectionRate.isOTURate(otnNc.getConnectionrate())) {
			logger.debug("not odu or otu rate, return input connection{}", otnNc);
			return otnNc;
		}
		if (otnNc.getRequestingConnectionId() != null && !otnNc.getRequestingConnectionId().equals(otnNc.getConnectionid())) {
			// The requesting connection id is narrowed with intValue for this lookup.
			OtnNetworkconnection ncToBe = otnNcUtil.getNcByNcId(otnNc.getRequestingConnectionId().intValue());
			if (ncToBe != null && ncToBe.getConnectionrate() != null) {
				// Same-rate ODU requester: for example an ODU input created because an ODU of that
				// rate asked for it resolves to the requesting ODU.
				if (ConnectionRate.isODURate(ncToBe.getConnectionrate()) && ncToBe
						.getConnectionrate()
						.equals(otnNc.getConnectionrate())) {
					logger.debug("getAssociatedNetConnUserCreated: returning associated odu connection: {}", ncToBe);
					return ncToBe;
				} else if (ConnectionRate.isOTURate(ncToBe.getConnectionrate()) && ncToBe
						.getConnectionrate()
						.equals(otnNc.getConnectionrate())) {
					/**
					 * PO otuk on a existing otuk connection, the new otuk can be primary or secondary connection. <br>
					 * non integrated scenario, the input connection is secondary and rate is otuk <br>
					 * integrated scenario, the input connection is primary and it is PO, hence it is also <br>
					 * handled in above statement
					 *
					 */
					if (ncToBe.getNcgroupid() != null) {
						// The first ClPrimary member wins; a group without one falls through to
						// the default return of the input.
						List<OtnNetworkconnection> ncs = otnNcUtil.getNcsByNcGroupId(ncToBe
								.getNcgroupid()
								.intValue());
						for (OtnNetworkconnection _nc : ncs) {
							if (_nc.getConnectionlevel() == ConnectionLevel.ClPrimary) {
								logger
										.debug("getAssociatedNetConnUserCreated: finding otuk is triggered as part of creation, so return primary connection: {} ", _nc);
								return _nc;
							}
						}
					}
				} else if (ConnectionRate.isOTURate(ncToBe.getConnectionrate()) && ConnectionRate.isODURate(otnNc.getConnectionrate())) {
					// Both group ids must match; a null group on the requester leaves the default
					// return.
					if (ncToBe.getNcgroupid() != null && ncToBe
							.getNcgroupid()
							.equals(otnNc.getNcgroupid())) {
						logger
								.debug("getAssociatedNetConnUserCreated: finding otuk is triggered as part of creation, request is on odu connection so return odu connection: {} ", otnNc);
						return otnNc;
					}
				}
			}
		}

		logger.debug("getAssociatedNetConnUserCreated: default return input connection {}", otnNc);
		return otnNc;
	}

	/**
	 * Web overload: the request tag becomes the client request id and the web user becomes the
	 * client name before delegating.
	 */
	@Transactional(value = "otnAsonTransactionManager")
	public void cancelConnection(NetworkConnection conn, String cmdName, CommandMode_T commandMode, long orderId, WebReqResp webReqResp,
			WebResponseHandler webRespHandler) {
		logger.debug("entering cancelConnection 2");
		cancelConnection(conn, cmdName, commandMode, webReqResp.getReqTag(), orderId, webReqResp.getUserName(), webReqResp, webRespHandler);
		logger.debug("exiting cancelConnection 2");
	}

	/**
	 * Cancels the pending order on a connection by moving it to a target state through
	 * moveConnectionState. The target is CST_IN_EFFECT for delete orders and CST_NA for all
	 * others, and moveConnectionState may replace it for rearrange orders when the command name
	 * contains Cancel. A non-null webReqResp is added to the context so the state-change chain can
	 * answer the web caller.
	 */
	@Transactional(value = "otnAsonTransactionManager")
	public void cancelConnection(NetworkConnection conn, String cmdName, CommandMode_T commandMode, String clientRequestId, long orderId,
			String clientName, WebReqResp webReqResp, WebResponseHandler webRespHandler) {
		logger.debug("entering cancelConnection, orderId is {}", orderId);
		Map<String, Object> requestContext = buildRequestContext(conn.getId(), orderId, cmdName);
		if (webReqResp != null) {
			requestContext.put("webReqResp", webReqResp);
		}
		// cancel action always stop at previous state of the order
		OtnServiceorder order = (OtnServiceorder) requestContext.get("order");

		ConnectionState_T connState = ConnectionState_T.CST_NA;
		if (order.isDeleteOrder()) {
			connState = ConnectionState_T.CST_IN_EFFECT;
		}

		moveConnectionState(conn, connState, commandMode, clientRequestId, requestContext, clientName);

		logger.debug("leaving cancelConnection");
	}

	/**
	 * Carries over only the id and the state ordinal; executeStateChangeTask turns the ordinal
	 * back into ConnectionState with values(), so both sides depend on the same enum order.
	 */
	private NetworkConnection mapToNetworkConnection(OtnNetworkconnection otnConn) {
		NetworkConnection conn = new NetworkConnection();
		conn.setId(otnConn.getConnectionid());

		conn.setConnectionState(otnConn.getConnectionstate().ordinal());

		return conn;
	}

	/**
	 * Same mapping for the light entity, used for the rearrange partner and for web cancel
	 * requests.
	 */
	private NetworkConnection mapToNetworkConnection(OtnNetworkconnectionL otnConn) {
		NetworkConnection conn = new NetworkConnection();
		conn.setId(otnConn.getConnectionid());

		conn.setConnectionState(otnConn.getConnectionstate().ordinal());

		return conn;
	}

	/**
	 * Moves a GUI-selected connection to the requested state. For OtDelete and OtDeleteDb orders a
	 * CST_IN_EFFECT target becomes CST_NA. The stop state's IDL value and the job name prefix
	 * header are added to the context, and the client name may be replaced from the x-user header
	 * before moveConnectionState runs.
	 */
	@Transactional(value = "otnAsonTransactionManager")
	public void handleMoveConnectionState(
			NetworkConnection conn,
			ConnectionState_T connState,
			String cmdName,
			CommandMode_T commandMode,
			String clientRequestId,
			long orderId,
			WdmRequest req) {

		logger.debug("entering handleMoveConnectionState, connState is {} orderId is {}", connState, orderId);

		Map<String, Object> requestContext = buildRequestContext(conn.getId(), orderId, cmdName);

		// If stopping at in effect state for a delete order, set it to CST_NA
		OtnServiceorder order = (OtnServiceorder) requestContext.get("order");
		ConnectionState_T stopState = connState;
		OrderType orderType = order.getOrdertype();
		if ((orderType == OrderType.OtDelete || orderType == OrderType.OtDeleteDb) && connState == ConnectionState_T.CST_IN_EFFECT) {
			stopState = ConnectionState_T.CST_NA;
		}

		// Stored as the IDL integer value of the stop state, not the enum.
		requestContext.put("targetStopState", stopState.value());
		// Must run before req.getClientName() below, so that an x-user header already replaced the
		// client name passed on.
		populateUserHttpHeadersToReqContext(req, requestContext);
		moveConnectionState(conn, stopState, commandMode, clientRequestId, requestContext, req.getClientName());

		logger.debug("leaving handleMoveConnectionState");
	}

	/**
	 * Copies the job name prefix header into the request context and takes an x-user header as the
	 * request's client name. Keys are matched exactly and case-sensitively; all other entries are
	 * ignored. If both headers are present, the order of entries does not matter, since they
	 * affect different targets.
	 */
	public void populateUserHttpHeadersToReqContext(WdmRequest req, Map<String, Object> requestContext) {
		// populate job name prefix to move connection state request context
			Map<String, Object> mp = req.getRequestAdditionalInfo();

			for (Map.Entry<String, Object> entry : mp.entrySet()) {
				String key = entry.getKey();
				Object value = entry.getValue();
				logger.trace("Processing key {}", key);
				if (key.equals(X_JOB_NAME_PREFIX)) {
					logger.debug("Found job name prefix key with value {}", value);
					requestContext.put(key, value);
				} else if (key.equals(X_USER)) {
					logger.trace("Got user name from http header {}", value);
					req.setClientName(value.toString());
				}
			}
	}

	/**
	 * Runs a state change for a connection after the move-state validators pass. Command names
	 * containing Cancel get action 16 and mark the chosen order in progress; a cancel on a
	 * rearrange order switches to the partner connection and its pending order and targets
	 * CST_IN_EFFECT. The work runs in executeStateChangeTask on the executor, and a failed result
	 * becomes a ValidationException built from the catalog.
	 */
	public void moveConnectionState(NetworkConnection conn, ConnectionState_T connState, CommandMode_T commandMode, String clientRequestId,
			Map<String, Object> requestContext, String clientName) {
		logger.debug("entering moveConnectionState");
		String errorCode = null;
		List<String> errorParams = null;
		boolean isSuccessful = true;
		String errMsg = "";
		if (!validateRequest(getMoveConnectionStateValidators(), requestContext)) {
			return;
		}
		// actionName and order must be present, as buildRequestContext puts them; the command name
		// is then matched with contains, so "Cancel" anywhere in it triggers cancel handling.
		String cmdName = (String) requestContext.get("actionName");
		OtnServiceorder order = (OtnServiceorder) requestContext.get("order");
		OrderType orderType = order.getOrdertype();
		// Left at 0 for non-cancel commands; executeStateChangeTask replaces it for the target
		// states it knows.
		int action = 0;

		if (cmdName.contains("Cancel")) {
			action = 16;
			logger.debug("action {}", action);
		}

		// If it is cancel for rearrange order use the original connection and it state as target state
		if (cmdName.contains("Cancel")) {
			if (orderType == OrderType.OtRearrange) {
				logger.debug("Cancel on rearrange order");

				action = 16;
				connState = ConnectionState_T.CST_IN_EFFECT;
				// Without a partner in the context, the original connection and order are kept and
				// only the target state changes to CST_IN_EFFECT.
				OtnNetworkconnectionL originalNc = (OtnNetworkconnectionL) requestContext.get("otherNcPartOfModify");
				if (originalNc != null) {
					conn = mapToNetworkConnection(originalNc);
					OtnServiceorder originalOrder = (OtnServiceorder) requestContext.get("pendingRearrangeOrderPartOfModify");
					if (originalOrder != null) {
						order = originalOrder;
					}
				}
			}

			// The activity is set on whichever order was chosen, so on a rearrange cancel with a
			// pending partner order it is that order that is marked.
			order.setOrderactivity(OrderActivity.OactivityInProgress);
		}

		try {
			// Copies into effectively final locals for the lambda, since conn, connState, order
			// and action may have been reassigned above.
			NetworkConnection finalConn = conn;
			ConnectionState_T finalConnState = connState;
			OtnServiceorder finalOrder = order;
			int finalAction = action;
			// webReqResp is passed on into the task chain context
			WebReqResp webReqResp = (WebReqResp) requestContext.get("webReqResp");

			// The prefix is read from the context here, on the calling thread, and passed to the
			// worker as a plain argument.
			String jobNamePrefix = JobNameUtils.getJobPrefixNameFromMsgHeaderAdditionalInfo(requestContext);
			CompletableFuture<ExecutionResult> provTaskWorkFlow = CompletableFuture.supplyAsync(
					() -> executeStateChangeTask(
							finalConn,
							finalConnState,
							finalAction,
							commandMode,
							clientRequestId,
							finalOrder.getOrderid(),
							orderType,
							clientName,
							webReqResp,
							jobNamePrefix),
					executor);
			ExecutionResult r = provTaskWorkFlow.join();
			errorCode = r.getErrorCode();
			errorParams = r.getErrorParams();
			errMsg = r.getResultMsg();
			isSuccessful = r.getResultState() == ResultState.SUCCESS;
		} catch (Exception ex) {
			// An exception from join is only logged; isSuccessful stays true and the method
			// returns without throwing.
			logger.error("moveConnectionState caught error: ", ex);
		}
		if (!isSuccessful) {
			logger.debug("errorCode: {}", errorCode);
			logger.debug("errorParams: {}", errorParams);
			logger.debug("errMsg: {}", errMsg);
			if (errorCode != null && !errorCode.isEmpty()) {
				String errorMsg = i18nMsgFactory
						.otnI18nMessage(errorCode, errorParams.toArray(new String[0]))
						.getMessage();
				logger.debug("errorMsg from catalog is {}", errorMsg);
				throw new ValidationException(errorMsg);
			} else {
				throw new ValidationException(errMsg);
			}
		}

		logger.debug("exiting moveConnectionState");
	}

	/**
	 * Builds and runs the chain for a connection state change. For delete orders the target is
	 * redirected through getAssociatedNetConnUserCreated, as in deletion. The job name is the
	 * header prefix plus the connection name, and the action code is set from the target state.
	 * The chain is reRouteTaskChain for rearrange orders; otherwise it is the creation chain when
	 * the move goes forward and the deletion chain when it does not.
	 */
	private ExecutionResult executeStateChangeTask(
			NetworkConnection conn,
			ConnectionState_T connState,
			int action,
			CommandMode_T commandMode,
			String clientRequestId,
			long orderId,
			OrderType orderType,
			String userName,
			WebReqResp webReqResp,
			String jobNamePrefix) {
		logger.debug("entering executeStateChangeTask, connState is {}  orderId is {}", connState, orderId);
		try {
			long connId = conn.getId();

			long orderIdToBe = orderId;
			// Looked up by the given connection's id; the connection must exist, because its name
			// is used for the job below.
			OtnNetworkconnection otnNc = otnNcUtil.getNcByNcId(conn.getId());
			if (orderType == OrderType.OtDelete || orderType == OrderType.OtDeleteDb) {
				OtnNetworkconnection ncToBe = getAssociatedNetConnUserCreated(otnNc);
				if (ncToBe != null && otnNc != null) {
					if (!ncToBe
							.getConnectionid()
							.equals(otnNc.getConnectionid())) {
						connId = ncToBe.getConnectionid();
						OtnServiceorder orderToBe = otnOrderUtil.getOrderByNcId(connId);
						if (orderToBe != null) {
							orderIdToBe = orderToBe.getOrderid();
						}
					}
				}
			}

			ExecutionContext executionContext = new ExecutionContext();
			executionContext.setRequestId(clientRequestId);
			executionContext.setRequestName("ConnectionStateChange : " + clientRequestId);
			executionContext.setRequestId(clientRequestId);

			logger.debug("connState is {}", connState);
			// The IDL target is mapped to the model state used both in the context and on the
			// request, so an unmapped IDL value becomes CstNa in both.
			executionContext
					.getContextInfo()
					.put("targetConnectionState", mapFromConnectionStateIdl(connState));

			ConnectionStateChangeRequest request = new ConnectionStateChangeRequest();
			request.setCommandMode(mapFromCommandModeIdl(commandMode));
			request.setConnectionId(connId);
			request.setConnectionState(mapFromConnectionStateIdl(connState));
			request.setOrderId(orderIdToBe);

			// The current state is rebuilt from the ordinal stored by mapToNetworkConnection; for
			// a rearrange cancel it is the partner connection's state.
			ConnectionState currState = ConnectionState.values()[conn.getConnectionState()];
			boolean isMoveForward = isMoveForward(currState, request.getConnectionState());
			logger.debug("isMoveForward is {}", isMoveForward);
			// prepend the job name prefix from the request context to the connection name
			if (jobNamePrefix == null || jobNamePrefix.trim().isEmpty()) {
				jobNamePrefix = "";
			}
			String jobName = jobNamePrefix + otnNc.getConnectionname();

			if (StringUtils.isBlank(jobName)) {
				jobName = clientRequestId;
			}

			String jobDesc = "Changing Connection State";
			logger.debug("OtnConnMgrDelegatorService :: moveConnectionState :: connState :: {}", connState);
			// Action codes by target: CST_LOCAL_DESIGN gives 31, CST_IMPLEMENTATION 32,
			// CST_IN_EFFECT 33 and CST_NA 16. Any other target keeps the caller's code, 0 or 16.
			if (connState == ConnectionState_T.CST_LOCAL_DESIGN) {
				action = 31;
			}
			if (connState == ConnectionState_T.CST_IMPLEMENTATION) {
				action = 32;
			}

			if (connState == ConnectionState_T.CST_IN_EFFECT) {
				action = 33;
			}

			if (connState == ConnectionState_T.CST_NA) {
				action = 16;
			}
			logger.debug("OtnConnMgrDelegatorService :: moveConnectionState :: action :: {}", action);
			logger.debug("WdmResponse clientName {}", userName);
			Map<String, Object> jobDetailsMap = provisioningJobHelper.createProvisioningJobAndTask(
					otnNc,
					jobName,
					jobDesc,
					action,
					userName);
			Long jobTaskId = (Long) jobDetailsMap.getOrDefault("jobTaskId", -1);
			logger.debug("jobTaskId is {}", jobTaskId);
			executionContext.setJobTaskId(jobTaskId);
			Long jobId = (Long) jobDetailsMap.getOrDefault("jobId", -1);
			logger.debug("jobId is {}", jobId);
			executionContext.setJobId(jobId);
			executionContext.getContextInfo().put("ConnectionStateChangeRequest", request);

			// Only cancel flows coming from the web put a webReqResp in the context; the chain
			// then gets it under the same key.
			if (webReqResp != null) {
				logger.debug("SS: Insert webReqResp in the task chain exec context");
				executionContext.getContextInfo().put("webReqResp", webReqResp);
			}

			ITaskChain tc;
			// The order type is checked first, so a rearrange order uses the reroute chain
			// whatever the direction.
			if (orderType == OrderType.OtRearrange) {
				tc = factory.getTaskChain("reRouteTaskChain");
			} else if (isMoveForward) {
				tc = factory.getTaskChain("connectionCreationTaskChain");
			} else {
				tc = factory.getTaskChain("connectionDeletionTaskChain");
			}

			tc.setContext(executionContext);

			ExecutionResult res = tc.execute();
			logger.debug("leaving executeProvTask");
			return res;
		} catch (GenericRuntimeException ex) {
			logger.error("GenericRuntimeException ex is ", ex);
			return new ExecutionResult() {

				@Override
				public ResultState getResultState() {
					return ResultState.FAILURE;
				}

				@Override
				public List<String> getErrorParams() {
					return ex.getErrorParams();
				}

				@Override
				public String getErrorCode() {
					return ex.getErrorCode();
				}

				@Override
				public String getResultMsg() {
					return ex.getMessage();
				}

			};
		} catch (Exception ex) {
			// Other exceptions are logged at debug level and reported as NWC7001E with the message
			// as the only parameter.
			logger.debug("ex is ", ex);
			return new ExecutionResult() {

				@Override
				public ResultState getResultState() {
					return ResultState.FAILURE;
				}

				@Override
				public List getErrorParams() {
					List errorParams = new ArrayList();
					logger.debug("ex.getMessage is {}", ex.getMessage(), ex);
					errorParams.add(ex.getMessage());
					return errorParams;
				}

				@Override
				public String getErrorCode() {
					return "NWC7001E";
				}

				@Override
				public String getResultMsg() {
					return ex.getMessage();
				}

			};
		}
	}

	/**
	 * Modifies an existing connection. The order id is parsed from the request string, so a
	 * non-numeric value throws NumberFormatException before any work. A connection in the planned
	 * state is updated directly by modifyConnectionInDefined, without validators or a task chain;
	 * any other connection is validated and rerouted through executeReRouteTaskChain on the
	 * executor. A failed result becomes a ValidationException.
	 */
	@Transactional(value = "otnAsonTransactionManager")
	public void modifyConnection(Long connectionId, ProvisioningRequestResponse requestResponse, OtnAsonServiceCallback callback) {
		logger.debug("Entering modifyConnection for: {}", connectionId);

		long orderId = Long.parseLong(requestResponse
				.getProvisionableRequest()
				.getOrderid());
		Map<String, Object> requestContext = buildRequestContext(connectionId, orderId, "Modify order");

		OtnNetworkconnection netConn = otnNcUtil.getNcByNcId(connectionId);
		// The planned-state shortcut skips the modify validators entirely.
		if (netConn != null && netConn.getConnectionstate() == ConnectionState.CstPlanned) {
			modifyConnectionInDefined(netConn, requestResponse);
			return;
		}

		// The validator overload receives both the user request and the context built above.
		if (!validateRequest(getModifyConnectionValidators(), requestResponse, requestContext)) {
			logger.debug("user request to modify not valid!!!");
			return;
		}

		String errorCode = null;
		List<String> errorParams = null;
		boolean isSuccessful = true;
		String errMsg = "";

		try {
			CompletableFuture<ExecutionResult> provTaskWorkFlow = CompletableFuture.supplyAsync(
					() -> executeReRouteTaskChain(connectionId, requestResponse, callback),
					executor);
			ExecutionResult r = provTaskWorkFlow.join();
			errorCode = r.getErrorCode();
			errorParams = r.getErrorParams();
			errMsg = r.getResultMsg();
			isSuccessful = r.getResultState() == ResultState.SUCCESS;

		} catch (Exception ex) {
			// An exception from join is only logged; isSuccessful stays true and the method
			// returns without throwing.
			logger.error("deleteConnection caught error: ", ex);
		}
		if (!isSuccessful) {
			logger.debug("errorCode: {}", errorCode);
			logger.debug("errorParams: {}", errorParams);
			logger.debug("errMsg: {}", errMsg);
			if (errorCode != null && !errorCode.isEmpty()) {
				String errorMsg = i18nMsgFactory
						.otnI18nMessage(errorCode, errorParams.toArray(new String[0]))
						.getMessage();
				logger.debug("errorMsg from catalog is {}", errorMsg);
				throw new ValidationException(errorMsg);
			} else {
				throw new ValidationException(errMsg);
			}
		}

	}

	/**
	 * Applies an OTU structure change to a connection still in the planned state by rewriting its
	 * stored data directly. It builds a creation request from the original route, strips the
	 * ModifyOperation parameter and stores the otutype parameter for the connection's rate type.
	 * It then saves the routing data. Other operations are ignored, and every exception is
	 * rethrown as a ValidationException with code NWC7001E.
	 */
	private void modifyConnectionInDefined(OtnNetworkconnection netConn, ProvisioningRequestResponse requestResponse) {
		// only an OTU structure modification is handled for a connection in defined state
		if (!"modifyOtuStructure".equalsIgnoreCase(requestResponse
				.getProvisionableRequest()
				.getOperation())) {
			logger.debug("invalid request for modifyConnection in defined state");
			return;
		}
		ConnectionCreationRequest request = new ConnectionCreationRequest();

		try {
			// The original connection's route request/response is the base for the reroute data,
			// built with the flag false.
			RouteRequestResponse originalRouteRequestResponse = adapter.getRouteRequestResponseOfOriginalConnection(netConn);
			OtnRouteRequestResponse routeReqRes = adapter.constructRouteDataForReRoute(
					requestResponse,
					originalRouteRequestResponse,
					false);

			logger.debug(
					"WdmResponse clientName {}",
					requestResponse
							.getUserRequestResponse()
							.getClientName());
			String userName = requestResponse
					.getUserRequestResponse()
					.getClientName();

			ConnectionState connState = mapConnectionState(requestResponse.getProvisionableRequest());

			request.setRequestId(String.valueOf(requestResponse.getRequestId()));

			request.setUser(userName);
			request.setCommandMode(CommandMode.CmNa);
			request.setOtnRouteRequestResponse(routeReqRes);
			ProvisionableRequest provisionableRequest = adapter.constructRequestForLayerProcessing(
					requestResponse.getProvisionableRequest(),
					routeReqRes,
					requestResponse.getAdditionalInfo());
			// ModifyOperation is stripped before the request is stored, so the saved routing data
			// carries no modify marker.
			removeModifyOperationInConnParams(provisionableRequest);
			request.setProvisionableRequest(provisionableRequest);
			request.setTransmissionParameters(mapTransParams(requestResponse.getProvisionableRequest()));
			request.setConnectionState(connState);

			Map<RateType, Map<String, String>> connParamsMap = provisionableRequest.getConnParams();
			// The rate type comes from the stored connection rate id and the request's service
			// type flag; a null result skips the parameter update.
			RateType rateType = RateType.fromConnectionRate(
					netConn
							.getConnectionrate()
							.getId(),
					provisionableRequest.isServiceType());
			if (connParamsMap != null && rateType != null) {
				Map<String, String> connParams = connParamsMap.get(rateType);
				String paramName = "otutype";
				String paramValue = "";
				// The parameter is written only when the rate's layer carries otutype; for example
				// {otutype: X} stores X for this connection id.
				if (connParams != null && connParams.containsKey(paramName)) {
					paramValue = connParams.get(paramName);
					logger.debug("InsertInfoConnParam: name {}, value {}", paramName, paramValue);

					otnNcUtil.insertOrUpdateConnectionParameter(
							paramName,
							paramValue,
							netConn.getConnectionid());
				}
			}

			// Routing data is saved after the parameter, from the same creation request object.
			otnNcUtil.updateRoutingData(netConn.getConnectionid(), request);
		} catch (GenericException ex) {
			// Checked, runtime and any other exceptions all end the same way, with the exception
			// message as the single NWC7001E parameter.
			List<String> errorParams = new ArrayList<>();
			errorParams.add(ex.getMessage());
			String errorMsg = i18nMsgFactory
					.otnI18nMessage("NWC7001E", errorParams.toArray(new String[0]))
					.getMessage();
			logger.debug("errorMsg from catalog is {}", errorMsg);
			throw new ValidationException(errorMsg);
		} catch (GenericRuntimeException ex) {
			List<String> errorParams = new ArrayList<>();
			errorParams.add(ex.getMessage());
			String errorMsg = i18nMsgFactory
					.otnI18nMessage("NWC7001E", errorParams.toArray(new String[0]))
					.getMessage();
			logger.debug("errorMsg from catalog is {}", errorMsg);
			throw new ValidationException(errorMsg);
		} catch (Exception ex) {
			List<String> errorParams = new ArrayList<>();
			errorParams.add(ex.getMessage());
			String errorMsg = i18nMsgFactory
					.otnI18nMessage("NWC7001E", errorParams.toArray(new String[0]))
					.getMessage();
			logger.debug("errorMsg from catalog is {}", errorMsg);
			throw new ValidationException(errorMsg);
		}

	}

	/**
	 * Removes the ModifyOperation key from every layer's parameter map in place; the connParams
	 * map must be non-null here.
	 */
	private void removeModifyOperationInConnParams(ProvisionableRequest provisionableRequest) {
		Map<RateType, Map<String, String>> layersConnParams = provisionableRequest.getConnParams();
		for (Map<String, String> layerConnParams : layersConnParams.values()) {
			if (layerConnParams.containsKey("ModifyOperation")) {
				logger.debug("removing ModifyOperation");
				layerConnParams.remove("ModifyOperation");
			}
		}
	}

	/**
	 * Prepares a reroute or modify request for an existing connection and runs the reroute chain.
	 * The job comes from the given job id for an OTSiG profile change, and a new job is created
	 * otherwise. A CC2N action lets the adapter build the whole request; other actions build route
	 * data and layer parameters here. The common fields are then set and the stored connection
	 * name copied in. Exceptions are converted into failure results, as in the other workers.
	 */
	private ExecutionResult executeReRouteTaskChain(Long connectionId, ProvisioningRequestResponse requestResponse,
			OtnAsonServiceCallback callback) {
		logger.debug("entering executeReRouteTaskChain");

		try {
			OtnNetworkconnection otnNc = otnNcUtil.getNcByNcId(connectionId);

			// The connection must exist; a missing one fails here with a NullPointerException,
			// reported as NWC7001E.
			String jobName = otnNc.getConnectionname();

			if (StringUtils.isBlank(jobName)) {
				jobName = requestResponse
						.getRequestId()
						.toString();
			}
			String jobDesc = "Modify Connection";
			int action = 2;
			Map<String, Object> jobDetailsMap = new HashMap<>();

			logger.debug(
					"WdmResponse clientName {}",
					requestResponse
							.getUserRequestResponse()
							.getClientName());
			String userName = requestResponse
					.getUserRequestResponse()
					.getClientName();
			// For an OTSIG profile modification that comes with a job id, the task is added to that job
			// instead of creating a new job.

			if ("modifyOtsigProfile".equalsIgnoreCase(requestResponse
					.getProvisionableRequest()
					.getOperation())
					&& StringUtils.isNotBlank(requestResponse
							.getProvisionableRequest()
							.getJobId())
					&& StringUtils.isNotEmpty(requestResponse
							.getProvisionableRequest()
							.getJobId())) {
				jobDetailsMap = provisioningJobHelper.createProvisioningTaskForModifyOtsigProfile(
						requestResponse,
						jobName,
						jobDesc,
						action,
						Long.parseLong(requestResponse
								.getProvisionableRequest()
								.getJobId()));

			} else {
				jobDetailsMap = provisioningJobHelper.createProvisioningJobAndTask(
						requestResponse,
						jobName,
						jobDesc,
						action,
						userName);
			}
			Long jobTaskId = (Long) jobDetailsMap.getOrDefault("jobTaskId", -1);
			logger.debug("jobTaskId is {}", jobTaskId);
			Long jobId = (Long) jobDetailsMap.getOrDefault("jobId", -1);
			logger.debug("jobId is {}", jobId);
			// For the same OTSiG case the job id on the context is the one parsed from the
			// request, whatever the helper's map held; isNotBlank already implies isNotEmpty.
			if ("modifyOtsigProfile".equalsIgnoreCase(requestResponse
					.getProvisionableRequest()
					.getOperation())
					&& StringUtils.isNotBlank(requestResponse
							.getProvisionableRequest()
							.getJobId())
					&& StringUtils.isNotEmpty(requestResponse
							.getProvisionableRequest()
							.getJobId())) {
				jobId = Long.parseLong(requestResponse
						.getProvisionableRequest()
						.getJobId());
			}
			ReRouteConnectionRequest request = null;

			// CC2N applies only when connFilterParams is a ConnFilterParams whose action type
			// equals ConvertCurrentToNorminalRoute exactly; the route and layer steps below are
			// then skipped.
			Object connFilterParams = requestResponse
					.getAdditionalInfo()
					.get("connFilterParams");
			boolean cc2n = false;
			if (connFilterParams instanceof ConnFilterParams) {
				ConnFilterParams ctx = (ConnFilterParams) connFilterParams;
				if ("ConvertCurrentToNorminalRoute".equals(ctx.getActiontype())) {
					logger.debug("modify operation is CC2N");
					request = adapter.constructReRouteConnectionRequestForCC2N(otnNc, ctx);
					cc2n = true;
				}
			}
			if (!cc2n) {
				request = new ReRouteConnectionRequest(connectionId.longValue());

				OtnRouteRequestResponse routeReqRes = null;
				// Capacity changes (modifyOtsigProfile or modifyOtuStructure, ignoring case) take
				// route data from the existing connection, skip route computation and carry the
				// operation as ModifyOperation in the additional info; other operations rebuild
				// the route from the user request.
				if ("modifyOtsigProfile".equalsIgnoreCase(requestResponse
						.getProvisionableRequest()
						.getOperation())
						|| "modifyOtuStructure".equalsIgnoreCase(requestResponse
								.getProvisionableRequest()
								.getOperation())) {
					routeReqRes = adapter.constructReRouteDataForModifyCapacity(otnNc, requestResponse);
					request.setSkipPce(true);
					request.setAdditionalInfo(new HashMap<>());
					request
							.getAdditionalInfo()
							.put("ModifyOperation", requestResponse
									.getProvisionableRequest()
									.getOperation());
					logger.debug("Added ModifyOperation");

				} else {
					routeReqRes = adapter.constructReRouteDataFromUserRequest(otnNc, requestResponse);
				}

				request.setOtnRouteRequestResponse(routeReqRes);

				ProvisionableRequest provisionableRequest = adapter.constructRequestForLayerProcessing(
						requestResponse.getProvisionableRequest(),
						routeReqRes,
						requestResponse.getAdditionalInfo());

				// Connection parameters are reset for reroute after the layer request is built and
				// before it is stored on the request.
				adapter.resetConnParamsForReroute(provisionableRequest);
				request.setProvisionableRequest(provisionableRequest);
				request.setTransmissionParameters(mapTransParams(requestResponse.getProvisionableRequest()));
			}

			// These fields are set on CC2N and regular requests alike, so the target state always
			// comes from the request's order step.
			ConnectionState connState = mapConnectionState(requestResponse.getProvisionableRequest());
			request.setConnectionState(connState);
			request.setOriginalConnectionId(otnNc.getConnectionid());
			request.setRequestId(String.valueOf(requestResponse.getRequestId()));
			request.setUser(userName);
			request.setCommandMode(CommandMode.CmNa);

			// The stored connection name overrides the names on the provisionable and route
			// requests.
			updateConnectionDetails(request, otnNc);

			return executeReRouteTaskChain(requestResponse.getRequestId(), jobTaskId, jobId, request);
		} catch (GenericRuntimeException ex) {
			logger.error("GenericRuntimeException ex is ", ex);
			return new ExecutionResult() {

				@Override
				public ResultState getResultState() {
					return ResultState.FAILURE;
				}

				@Override
				public List<String> getErrorParams() {
					return ex.getErrorParams();
				}

				@Override
				public String getErrorCode() {
					return ex.getErrorCode();
				}

				@Override
				public String getResultMsg() {
					return ex.getMessage();
				}

			};
		} catch (Exception ex) {
			logger.error("ex is ", ex);
			return new ExecutionResult() {

				@Override
				public ResultState getResultState() {
					return ResultState.FAILURE;
				}

				@Override
				public List<String> getErrorParams() {
					List<String> errorParams = new ArrayList<String>();
					logger.debug("ex.getMessage is {}", ex.getMessage(), ex);
					errorParams.add(ex.getMessage());
					return errorParams;
				}

				@Override
				public String getErrorCode() {
					return "NWC7001E";
				}

				@Override
				public String getResultMsg() {
					return ex.getMessage();
				}

			};
		}

	}

	/**
	 * Runs the reroute chain with the request and its target state in the context. The request
	 * name is built from the route request's connection name, so the route request must be set,
	 * including on CC2N requests. This method does not catch; its exceptions reach the caller's
	 * catch blocks, which turn them into failure results.
	 */
	private ExecutionResult executeReRouteTaskChain(Integer requestId, Long jobTaskId, Long jobId,
			ReRouteConnectionRequest reRouteConnectionRequest) {

		ExecutionContext executionContext = new ExecutionContext();
		executionContext.setRequestId(String.valueOf(requestId));
		executionContext.setJobTaskId(jobTaskId);
		executionContext.setJobId(jobId);
		executionContext.setRequestName(
				"ReRouteConnection : " + reRouteConnectionRequest
						.getOtnRouteRequestResponse()
						.getRouteRequest()
						.getConnectionName());
		executionContext.setRequestId(String.valueOf(requestId));
		executionContext
				.getContextInfo()
				.put("targetConnectionState", reRouteConnectionRequest.getConnectionState());
		executionContext.getContextInfo().put("ReRouteConnectionRequest", reRouteConnectionRequest);

		// The bean named reRouteTaskChain is cast to NonTransactionalTaskChain, so it must be of
		// that type.
		NonTransactionalTaskChain tc = (NonTransactionalTaskChain) factory.getTaskChain("reRouteTaskChain");
		logger.debug("getting reroute taskChain succeed");

		logger.debug("before calling setContext");
		tc.setContext(executionContext);

		logger.debug("before calling execute of task chain");
		ExecutionResult res = tc.execute();

		logger.debug("leaving executeReRouteTaskChain");
		return res;
	}

	/**
	 * Copies the stored connection name onto the provisionable request and the route request when
	 * each is present, so that a reroute keeps the existing name.
	 */
	private void updateConnectionDetails(ReRouteConnectionRequest reRouteConnectionRequest, OtnNetworkconnection otnNc) {
		if (reRouteConnectionRequest.getProvisionableRequest() != null) {
			reRouteConnectionRequest
					.getProvisionableRequest()
					.setConnectionName(otnNc.getConnectionname());
		}

		RouteRequestResponse originalRouteReqResp = reRouteConnectionRequest.getOtnRouteRequestResponse();

		if (originalRouteReqResp != null && originalRouteReqResp.getRouteRequest() != null) {
			originalRouteReqResp
					.getRouteRequest()
					.setConnectionName(otnNc.getConnectionname());
		}

	}

	/**
	 * Decides whether a state change runs forward through the creation chain. From
	 * CstLocalDesignFailed or CstLocalDesignInProgress, any target at or after CstLocalDesign
	 * counts as forward, so CstLocalDesignFailed to CstLocalDesign is forward. From other states
	 * the target's ordinal must be strictly greater, so CstInEffect to CstInEffect is not forward
	 * and would use the deletion chain.
	 */
	private boolean isMoveForward(ConnectionState currState, ConnectionState targetState) {
		logger.debug("entering isMoveForward, currState is {} targetState is {}", currState, targetState);
		boolean ret = false;
		if (currState == ConnectionState.CstLocalDesignFailed || currState == ConnectionState.CstLocalDesignInProgress) {
			if (targetState.ordinal() >= ConnectionState.CstLocalDesign.ordinal()) {
				ret = true;
			}
		} else if (currState.ordinal() < targetState.ordinal()) {
			ret = true;
		}
		logger.debug("leaving isMoveForward, ret is {}", ret);
		return ret;
	}

	/**
	 * Maps IDL state values to the model: 5 and 2 give CstLowLevelDesign, 8 gives
	 * CstImplementation, 9 gives CstInEffect; every other value gives CstNa.
	 */
	private ConnectionState mapFromConnectionStateIdl(ConnectionState_T connState) {
		ConnectionState ret = ConnectionState.CstNa;

		switch (connState.value()) {
			case 5:
			case 2:
				ret = ConnectionState.CstLowLevelDesign;
				break;
			case 8:
				ret = ConnectionState.CstImplementation;
				break;
			case 9:
				ret = ConnectionState.CstInEffect;
				break;
			default:
				break;
		}

		logger.debug("leaving mapFromConnectionStateIdl, ret is {}", ret);
		return ret;
	}

	/**
	 * Maps IDL command mode values 1, 2 and 3 to CmSkipCommands, CmForceComplete and
	 * CmOtnAsonDbClear; any other value gives CmNa. mapCommandModeToIdl goes the other way.
	 */
	private CommandMode mapFromCommandModeIdl(CommandMode_T commandMode) {
		CommandMode ret = CommandMode.CmNa;

		switch (commandMode.value()) {
			case 1:
				ret = CommandMode.CmSkipCommands;
				break;
			case 2:
				ret = CommandMode.CmForceComplete;
				break;
			case 3:
				ret = CommandMode.CmOtnAsonDbClear;
				break;
			default:
				break;
		}

		return ret;
	}

	/**
	 * Maps provisionable object to layered parameters
	 *
	 * @param provisionable
	 * @return
	 */
	protected LayeredParameters mapTransParams(Provisionable provisionable) {
		logger.debug("entering mapTransParams");
		LayeredParameters ret = new LayeredParameters();

		// The helper builds the IDL transmission data from the provisionable request. The primary
		// parameters are keyed by the connection's own layer rate, and each secondary entry by its
		// own txRate.
		HelperTransmissionData_T txData_hlpr = new HelperTransmissionData_T(provisionable);
		TransmissionData_T tranData = txData_hlpr.getTransmissionData_T();

		/* Map primary layer parameters */
		NameValueStringMap paramsPrimary = mapTranParams(tranData.miscTransmissionParameters);

		// The connection rate is converted through its numeric value, so LayerRate and
		// Wdm_LayerRate values must line up.
		LayerRate layerRate = mapFromWdmLayerRate(provisionable.getConnectionrate());
		ret.addNameValueStringMap(layerRate, paramsPrimary);

		/* Map secondary layer parameters */
		for (SecondaryTXData_T tx : tranData.secondaryTxDataList) {

			NameValueStringMap params = mapTranParams(tx.txParameters);
			ret.addNameValueStringMap(
					LayerRate.fromValue(tx.txRate),
					params);
		}

		logger.debug("mapTransParams returns {}", ret);
		return ret;
	}

	/**
	 * Converts by numeric value; a Wdm_LayerRate without a LayerRate of the same value gets
	 * whatever fromValue returns for unknown values.
	 */
	protected LayerRate mapFromWdmLayerRate(Wdm_LayerRate wdm_layerRate) {
		return LayerRate.fromValue(wdm_layerRate.value());
	}

	/**
	 * Copies each name/value pair in array order; an empty array gives an empty map.
	 */
	protected NameValueStringMap mapTranParams(NameAndValueString_T[] inputParams) {
		NameValueStringMap ret = new NameValueStringMap();

		for (NameAndValueString_T param : inputParams) {
			ret.addNameValuePair(param.name, param.value);
		}

		return ret;
	}

	/**
	 * Maps the wizard order step to the target state: 1 gives CstPlanned, 2 CstLowLevelDesign, 8
	 * CstImplementation. A null or any other step gives CstInEffect.
	 */
	protected ConnectionState mapConnectionState(Provisionable provisionable) {
		ConnectionState ret = ConnectionState.CstInEffect;
		Wdm_NtwConnProvWizOrderStep wdm_connectionState = provisionable.getOrderstep();

		if (wdm_connectionState != null) {
			switch (wdm_connectionState.value()) {
				case 1:
					ret = ConnectionState.CstPlanned;
					break;
				case 2:
					ret = ConnectionState.CstLowLevelDesign;
					break;
				case 8:
					ret = ConnectionState.CstImplementation;
					break;
				default:
					break;
			}

		}
		return ret;
	}

	/**
	 * Runs each validator whose skipValidation is false and combines the results with &&. Because
	 * && short-circuits, once one returns false the later validators are not called: with A true,
	 * B false and C, C never runs and the result is false. A validator may also throw
	 * ValidationException, which propagates to the caller.
	 */
	@Override
	public boolean validateRequest(List<RequestValidator> validators, ProvisioningRequestResponse requestResponse) {
		logger.debug("entering validateRequest");
		boolean validRequest = true;
		for (RequestValidator task : validators) {
			if (!task.skipValidation()) {
				validRequest = validRequest && task.validateRequest(requestResponse);
			}
		}
		logger.debug("exiting validateRequest");
		return validRequest;
	}

	/**
	 * Returns the given route request/response unchanged; the callback is not used.
	 */
	@Override
	public OtnRouteRequestResponse computeRoute(OtnRouteRequestResponse routeReqResp, OtnAsonServiceCallback callback) {
		logger.debug("computeRoute started..");
		return routeReqResp;
	}

	/**
	 * Returns null for every input.
	 */
	@Override
	public OtnRouteRequestResponse constructRouteRequestFromUserRequest(ProvisioningRequestResponse requestResponse,
			OtnAsonServiceCallback callback) {
		return null;
	}

	public List<RequestValidator> getProvisioningValidators() {
		return provisioningValidators;
	}

	/**
	 * The given list itself is kept, not a copy, so later changes to it affect validation.
	 */
	public void setProvisioningValidators(List<RequestValidator> validators) {
		this.provisioningValidators = validators;
	}

	public List<RequestValidator> getDeletionValidators() {
		return deletionValidators;
	}

	public void setDeletionValidators(List<RequestValidator> deletionValidators) {
		this.deletionValidators = deletionValidators;
	}

	public List<RequestValidator> getMoveConnectionStateValidators() {
		return moveConnectionStateValidators;
	}

	public void setMoveConnectionStateValidators(List<RequestValidator> moveConnectionStateValidators) {
		this.moveConnectionStateValidators = moveConnectionStateValidators;
	}

	public List<RequestValidator> getModifyConnectionValidators() {
		return modifyConnectionValidators;
	}

	public void setModifyConnectionValidators(List<RequestValidator> modifyConnectionValidators) {
		this.modifyConnectionValidators = modifyConnectionValidators;
	}

	/**
	 * Runs a discovered-connection creation for a web request and answers through the response
	 * handler instead of throwing. A success sends an OtnResp marked successful; a failed result
	 * sends its error code and parameters. An exception from join sends NWC7001E with one
	 * parameter holding the exception message.
	 */
	public void handleConnCreateRequest(ConnectionCreationRequest connCreationRequest, WebReqResp webReqResp, WebResponseHandler webRespHandler) {
		logger.debug("entering handleConnCreateRequest {}", webReqResp.getReqTag());
		String errorCode = null;
		List<String> errorParams = null;
		boolean isSuccessful = true;
		String errMsg = "";

		try {
			CompletableFuture<ExecutionResult> provTaskWorkFlow = CompletableFuture.supplyAsync(
					() -> executeProvTask(connCreationRequest, webReqResp),
					executor);
			ExecutionResult r = provTaskWorkFlow.join();
			// A null result counts as failure, with no error code or parameters taken from it.
			if (r != null) {
				errorCode = r.getErrorCode();
				errorParams = r.getErrorParams();
				errMsg = r.getResultMsg();
				isSuccessful = r.getResultState() == ResultState.SUCCESS;
			} else {
				isSuccessful = false;
			}
			logger.debug("isSuccessful is {}", isSuccessful);
		} catch (Exception ex) {
			logger.debug("caught exception during creation: ", ex);

			OtnResp otnResp = new OtnResp();
			otnResp.setErrorCode("NWC7001E");
			List<String> errParams = new ArrayList<String>();
			errParams.add("Connection Deletion failed: {}" + ex.getMessage());

			otnResp.setErrorParams(errParams);
			otnResp.setSuccessful(false);

			webReqResp.setWebResp(otnResp);

			webRespHandler.handleWebResponse(webReqResp);
			return;
		}

		// Failure parameters are copied into a Vector before being set on the response.
		if (!isSuccessful) {
			OtnResp otnResp = new OtnResp();
			otnResp.setErrorCode(errorCode);
			Vector<String> errParams = new Vector<String>();
			for (String errParam : errorParams) {
				errParams.add(errParam);
			}

			otnResp.setErrorParams(errParams);
			otnResp.setSuccessful(false);

			webReqResp.setWebResp(otnResp);

			webRespHandler.handleWebResponse(webReqResp);
		} else {
			OtnResp otnResp = new OtnResp();
			otnResp.setSuccessful(true);

			webReqResp.setWebResp(otnResp);

			webRespHandler.handleWebResponse(webReqResp);
		}
		logger.debug("exiting handleConnCreateRequest");
	}

	/**
	 * Builds and runs the creation chain for a discovered connection. The route request is marked
	 * DISCOVER, and the adapter builds the connection parameters and path data before the job is
	 * created with action code 14. Transmission parameters are updated from the discovered
	 * connection just before the chain runs. Exceptions become failure results, as in
	 * executeProvTask.
	 */
	private ExecutionResult executeProvTask(ConnectionCreationRequest connCreationRequest, WebReqResp webReqResp) {
		logger.debug("entering discovery executeProvTask");

		try {
			String jobName = connCreationRequest
					.getOtnRouteRequestResponse()
					.getRouteRequest()
					.getConnectionName();
			connCreationRequest
					.getOtnRouteRequestResponse()
					.getRouteRequest()
					.setProvReqType(ProvisioningRequestType.DISCOVER);

			// A blank connection name falls back to the web request tag.
			if (StringUtils.isBlank(jobName)) {
				jobName = webReqResp.getReqTag();
			}
			String jobDesc = "Discover Connection";
			int action = 14;

			// Both adapter steps edit the creation request before the job helper sees it.
			adapter.buildConnParamsFromServerConnectionConstraints(connCreationRequest);
			adapter.buildPathData(connCreationRequest);

			Map<String, Object> jobDetailsMap = provisioningJobHelper.createProvisioningJobAndTask(
					connCreationRequest,
					jobName,
					jobDesc,
					action,
					connCreationRequest.getUser());
			Long jobTaskId = (Long) jobDetailsMap.getOrDefault("jobTaskId", -1);
			logger.debug("discover jobTaskId is {}", jobTaskId);
			Long jobId = (Long) jobDetailsMap.getOrDefault("jobId", -1);
			logger.debug("discover jobId is {}", jobId);

			NonTransactionalTaskChain tc = (NonTransactionalTaskChain) factory.getTaskChain("connectionCreationTaskChain");
			logger.debug("getting taskChain succeed");

			ExecutionContext executionContext = new ExecutionContext();
			executionContext.setRequestId(String.valueOf(webReqResp.getReqTag()));
			executionContext.setJobTaskId(jobTaskId);
			executionContext.setJobId(jobId);
			executionContext.setRequestName(
					"ConnectionCreation : " + connCreationRequest
							.getOtnRouteRequestResponse()
							.getRouteRequest()
							.getConnectionName());
			executionContext.setRequestId(String.valueOf(webReqResp.getReqTag()));
			// The target state is the one already on the discovered request; no order step is
			// mapped here.
			ConnectionState connState = connCreationRequest.getConnectionState();
			executionContext.getContextInfo().put("targetConnectionState", connState);

			executionContext.getContextInfo().put("ConnectionCreationRequest", connCreationRequest);

			// Runs after the request is put in the context; the context holds the same object, so
			// the chain sees the updated parameters.
			adapter.updateTransmissionParametersFromDiscoveredConnection(connCreationRequest);

			logger.debug("before calling setContext");
			tc.setContext(executionContext);

			logger.debug("before calling execute of task chain");
			ExecutionResult res = tc.execute();
			logger.debug("leaving discovery executeProvTask");
			return res;
		} catch (GenericRuntimeException ex) {
			logger.error("GenericRuntimeException ex is ", ex);
			return new ExecutionResult() {

				@Override
				public ResultState getResultState() {
					return ResultState.FAILURE;
				}

				@Override
				public List<String> getErrorParams() {
					return ex.getErrorParams();
				}

				@Override
				public String getErrorCode() {
					return ex.getErrorCode();
				}

				@Override
				public String getResultMsg() {
					return ex.getMessage();
				}

			};
		} catch (Exception ex) {
			logger.error("ex is ", ex);
			return new ExecutionResult() {

				@Override
				public ResultState getResultState() {
					return ResultState.FAILURE;
				}

				@Override
				public List<String> getErrorParams() {
					List<String> errorParams = new ArrayList<String>();
					logger.debug("ex.getMessage is {}", ex.getMessage(), ex);
					errorParams.add(ex.getMessage());
					return errorParams;
				}

				@Override
				public String getErrorCode() {
					return "NWC7001E";
				}

				@Override
				public String getResultMsg() {
					return ex.getMessage();
				}

			};
		}
	}

	/**
	 * Deletes a connection for a web request. The command name is Delete order, or Delete from
	 * WS-NOC order in skip-commands mode. A validation rejection is recorded as a failed job with
	 * a sub-task and reported through the handler. The deletion chain then runs on the executor
	 * with the webReqResp in its context. Only a null result or an exception is reported from
	 * here; a returned result, successful or not, produces no response in this method.
	 */
	public void handleConnDeleteRequest(ConnectionDeletionRequest connDeletionReq, WebReqResp webReqResp, WebResponseHandler webRespHandler) {
		logger.debug("entering handleConnDeleteRequest");

		String errorCode = null;
		List<String> errorParams = null;
		boolean isSuccessful = true;
		String errMsg = "";

		String cmdName = "Delete order";

		if (connDeletionReq.getCommandMode() == CommandMode.CmSkipCommands) {
			cmdName = "Delete from WS-NOC order";
		}
		Map<String, Object> requestContext = buildRequestContext(
				connDeletionReq.getConnectionId(),
				connDeletionReq.getOrderId(),
				cmdName);

		try {
			// The boolean result is ignored; only an exception from a validator stops the
			// deletion.
			validateRequest(getDeletionValidators(), requestContext);

		} catch (ValidationException genEx) {
			// a failed job is recorded for the rejected deletion before answering the caller

			OtnNetworkconnection otnNc = otnNcUtil.getNcByNcId(connDeletionReq.getConnectionId());
			// The failure job uses System as user, and as job name when the connection name is
			// blank; the connection must exist here.
			String jobName = otnNc.getConnectionname();
			if (StringUtils.isBlank(jobName)) {
				jobName = "System";
			}
			String jobDesc = "Delete Connection";
			int action = 1;
			logger.debug("WdmResponse clientName System");
			String userName = "System";
			Map<String, Object> jobDetailsMap = provisioningJobHelper.createProvisioningJobAndTask(
					otnNc,
					jobName,
					jobDesc,
					action,
					userName);
			Long jobTaskId = (Long) jobDetailsMap.getOrDefault("jobTaskId", -1);
			logger.debug("jobTaskId is {}", jobTaskId);
			Long jobId = (Long) jobDetailsMap.getOrDefault("jobId", -1);
			logger.debug("jobId is {}", jobId);
			String taskDetails = "Delete Connection " + otnNc.getConnectionname();
			// A sub-task is created under the job task, given a failure detail, and then the
			// sub-task and job are marked with status 9.
			long taskId = asonJobUtil.createAsonJobSubTasks(
					jobTaskId,
					"Deleting connection " + otnNc.getConnectionname(),
					taskDetails,
					10);
			String errorMessage = "Deletion Failed :" + genEx.getErrorMessage();
			provisioningJobHelper.createJobSubTask(taskId, taskDetails + " failed", errorMessage);

			provisioningJobHelper.updateAsonJobSubTasks(taskId, taskDetails, 9, true);
			provisioningJobHelper.updateJobAndTaskEntityWithStatus(jobId, jobTaskId, 9, true);

			logger.debug("caught validation error: ", genEx);
			OtnResp otnResp = new OtnResp();
			// The exception message, not a catalog code, goes into the response's error code
			// field.
			otnResp.setErrorCode(genEx.getMessage());
			otnResp.setSuccessful(false);
			webReqResp.setWebResp(otnResp);
			webRespHandler.handleWebResponse(webReqResp);
			return;

		} catch (Exception ex) {
			logger.debug("caught exception during validation: ", ex);
			OtnResp otnResp = new OtnResp();
			otnResp.setErrorCode("NWC7001E");
			Vector<String> errParams = new Vector<String>();
			errParams.add("Software failure: " + ex.getMessage());

			otnResp.setErrorParams(errParams);
			otnResp.setSuccessful(false);

			webReqResp.setWebResp(otnResp);

			webRespHandler.handleWebResponse(webReqResp);
			return;
		}

		try {
			CompletableFuture<ExecutionResult> deleteTaskWorkFlow = CompletableFuture.supplyAsync(
					() -> executeConnectionDeletionTask(connDeletionReq, webReqResp),
					executor);
			ExecutionResult result = deleteTaskWorkFlow.join();
			// A null result means the chain could not be set up; it is turned into an exception so
			// the catch below reports NWC7001E.
			if (result == null) {
				throw new IllegalStateException("deletion task chain could not be set up");
			}

		} catch (Exception ex) {
			logger.error("caught exception during deletion: ", ex);
			OtnResp otnResp = new OtnResp();
			otnResp.setErrorCode("NWC7001E");
			Vector<String> errParams = new Vector<String>();
			errParams.add("Connection Deletion failed: " + ex.getMessage());

			otnResp.setErrorParams(errParams);
			otnResp.setSuccessful(false);

			webReqResp.setWebResp(otnResp);

			webRespHandler.handleWebResponse(webReqResp);
			return;
		}
		logger.debug("exiting handleConnDeleteRequest");

	}

	/**
	 * Builds and runs the deletion chain for a web deletion request. The job is named after the
	 * connection, or the request tag when the name is blank. The web user becomes the request's
	 * user name, and the webReqResp is placed in the context. Any exception is logged and turned
	 * into a null result.
	 */
	private ExecutionResult executeConnectionDeletionTask(ConnectionDeletionRequest connDeletionReq, WebReqResp webReqResp) {
		logger.debug("entering executeConnectionDeletionTask(connDeletionReq, webReqResp)");

		try {
			OtnNetworkconnection otnNc = otnNcUtil.getNcByNcId(connDeletionReq.getConnectionId());
			String jobName = otnNc.getConnectionname();

			if (StringUtils.isBlank(jobName)) {
				jobName = webReqResp.getReqTag();
			}
			String jobDesc = "Delete Connection";
			int action = 1;
			logger.debug("WdmReqResponse userName {}", webReqResp.getUserName());
			String userName = webReqResp.getUserName();
			Map<String, Object> jobDetailsMap = provisioningJobHelper.createProvisioningJobAndTask(
					otnNc,
					jobName,
					jobDesc,
					action,
					userName);
			Long jobTaskId = (Long) jobDetailsMap.getOrDefault("jobTaskId", -1);
			logger.debug("jobTaskId is {}", jobTaskId);
			Long jobId = (Long) jobDetailsMap.getOrDefault("jobId", -1);
			logger.debug("jobId is {}", jobId);

			ExecutionContext executionContext = new ExecutionContext();
			executionContext.setRequestId(webReqResp.getReqTag());
			executionContext.setJobTaskId(jobTaskId);
			executionContext.setJobId(jobId);
			executionContext.setRequestName("ConnectionStateChange : " + webReqResp.getReqTag());
			executionContext.setRequestId(webReqResp.getReqTag());
			connDeletionReq.setUserName(userName);
			executionContext.getContextInfo().put("ConnectionDeletionRequest", connDeletionReq);

			ITaskChain tc = factory.getTaskChain("connectionDeletionTaskChain");
			executionContext.getContextInfo().put("webReqResp", webReqResp);
			tc.setContext(executionContext);

			ExecutionResult res = tc.execute();
			logger.debug("leaving executeConnectionDeletionTask");
			return res;
		} catch (Exception ignored) {
			// Ignore this - a warning is logged
			logger.warn("Ignore the exception caught while setting up delete task chain", ignored);
			return null;
		}
	}

	/**
	 * Cancels a connection's pending order for a web request, using the command name Cancel so
	 * that moveConnectionState sets action 16 and applies the rearrange handling. A missing
	 * connection throws ValidationException to the caller, because the check sits outside the try.
	 * Exceptions from the cancel itself are reported as NWC7001E through the handler, and a
	 * successful cancel sends no response from here.
	 */
	@Transactional(value = "otnAsonTransactionManager")
	public void handleConnCancelRequest(ConnectionCancelRequest connCancelReq, WebReqResp webReqResp, WebResponseHandler webRespHandler) {
		logger.debug("entering handleConnCancelRequest");
		String cmdName = "Cancel";

		// The model command mode is turned back into the IDL enum that cancelConnection expects.
		CommandMode_T commandMode = mapCommandModeToIdl(connCancelReq.getCommandMode());
		long connectionId = connCancelReq.getConnectionId();
		OtnNetworkconnectionL nc = otnNcUtil.getNcLightByNcId(connectionId);
		if (nc == null) {
			logger.error("NC is null for given connectionId {} orderId {}", connectionId, connCancelReq.getOrderId());
			// Return appropriate validation message for null conn
			throw new ValidationException("Tunnel already deleted, refresh and retry after sometime");
		}

		try {
			NetworkConnection conn = mapToNetworkConnection(nc);
			cancelConnection(conn, cmdName, commandMode, connCancelReq.getOrderId(), webReqResp, webRespHandler);
		} catch (Exception ex) {
			OtnResp otnResp = new OtnResp();
			otnResp.setErrorCode("NWC7001E");
			Vector<String> errParams = new Vector<String>();
			errParams.add("Connection Cancel failed: " + ex.getMessage());

			otnResp.setErrorParams(errParams);
			otnResp.setSuccessful(false);

			webReqResp.setWebResp(otnResp);

			webRespHandler.handleWebResponse(webReqResp);
			return;
		} finally {
			logger.debug("leaving handleConnCancelRequest");
		}

	}

	/**
	 * Inverse of mapFromCommandModeIdl: the three known modes map to their IDL counterparts, and
	 * CmNa or any other value gives CM_NA.
	 */
	private CommandMode_T mapCommandModeToIdl(CommandMode commandMode) {
		CommandMode_T retCmdMode = CommandMode_T.CM_NA;

		switch (commandMode) {
			case CmSkipCommands:
				retCmdMode = CommandMode_T.CM_SKIP_COMMANDS;
				break;
			case CmForceComplete:
				retCmdMode = CommandMode_T.CM_FORCE_COMPLETE;
				break;
			case CmOtnAsonDbClear:
				retCmdMode = CommandMode_T.CM_OTN_ASON_DB_CLEAR;
				break;
			default:
				break;
		}

		return retCmdMode;
	}
	
	/*
	 * Lets the custom profile manager create or modify a custom-expert line mode profile from the profile id in the
	 * transmission parameters and the line mode baud rate of the request, and returns that profile.
	 */

	public LineModeProfile checkForCustomProfileDetails(ProvisioningRequestResponse requestResponse) {
		logger.debug("entered checkForCustomProfileDetails");
		// With a null request the freshly built profile is returned, not null, and the caller then
		// treats it as a real profile.
		LineModeProfile lmp = new LineModeProfile();

		try {
			if (requestResponse != null) {
				TransmissionParamConfigurationImpl txp = new TransmissionParamConfigurationImpl(requestResponse
						.getProvisionableRequest()
						.getTransmissionParameters());
				// The profile id is parsed with Integer.parseInt, so a null or non-numeric id
				// throws NumberFormatException, which the catch below turns into a
				// ValidationException.
				String profileId = txp.getProfileId();

				// create/modify custom profiles based on the baudrate
				String baudRate = requestResponse
						.getProvisionableRequest()
						.getLineModBaudRate();
				lmp = customprofilemanager.manageCustomProfileDetails(Integer.parseInt(profileId), baudRate);
			}
			logger.debug("exiting checkForCustomProfileDetails");
			return lmp;
		} catch (RuntimeException e) {
			logger.error("checkforCustomprofileDetails exception ", e);
			logger.error("", e);
			throw new ValidationException(e.getMessage());
		}
	}

}
