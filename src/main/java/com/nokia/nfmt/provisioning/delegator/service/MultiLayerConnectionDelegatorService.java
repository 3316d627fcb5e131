/*
 * Carries a multi-layer connection request from validation to dispatch, then handles the reply
 * that comes back later. directUserRequest validates the request and, holding the instance
 * monitor, runs copiedDirectUserRequest. That method holds a file lock while it builds the route
 * request, stores the user request, computes, analyzes and inventories the route, and packages the
 * connections. Each step adds a sub-task to the provisioning job and marks it passed or failed.
 * processUserRequest saves the route in currentSavedRoutes under the request id and sends the
 * connections over JMS with this object as the handler. When the reply arrives, that saved route
 * is used to release reserved resources if creation failed early, and the connection info goes to
 * the stored request's event listener.
 */
package com.nokia.nfmt.provisioning.delegator.service;

import org.springframework.stereotype.Service;

import com.belvevan.oms1350.ason.interfaces.OtnAsonServiceCallback;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_NtwConnProvWizOrderStep;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SignalType;
import com.lucent.oms.util.GenericException;
import com.nokia.nfmt.capability.enums.ConnectionStyle;
import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.delegator.interfaces.RequestValidator;
import com.nokia.nfmt.gre.model.BundledConnectionResource;
import com.nokia.nfmt.gre.model.EndPoint;
import com.nokia.nfmt.gre.model.OtnRouteRequestResponse;
import com.nokia.nfmt.gre.model.PathData;
import com.nokia.nfmt.gre.model.StringConstants;
import com.nokia.nfmt.gre.pathfinderagent.ConnectionResource;
import com.nokia.nfmt.gre.pathfinderagent.Segment;
import com.nokia.nfmt.gre.topologyprovider.HLResourceReservationDAO;
import com.nokia.nfmt.intf.JmsOtnRequestSender;
import com.nokia.nfmt.intf.OtnResponseHandler;
import com.nokia.nfmt.intf.PathFinderServiceExporterService;
import com.nokia.nfmt.model.ConnectionInfo;
import com.nokia.nfmt.model.GenericRuntimeException;
import com.nokia.nfmt.model.NCWatchableEntity;
import com.nokia.nfmt.model.OtnReq;
import com.nokia.nfmt.model.OtnReqResp;
import com.nokia.nfmt.model.OtnResp;
import com.nokia.nfmt.model.PhysicalPort;
import com.nokia.nfmt.model.ProvisionableRequest;
import com.nokia.nfmt.model.RequestType;
import com.nokia.nfmt.model.SingleStepConnectionCreateRequest;
import com.nokia.nfmt.provisioning.helper.ProvisioningJobHelper;
import com.nokia.nfmt.route.analyzer.helper.MultiLayerConnectionDataHelper;
import com.nokia.nfmt.route.analyzer.intfc.RouteAnalyzerService;
import com.nokia.nfmt.route.exception.PathNotFoundException;
import com.nokia.nfmt.route.model.ProvisioningRequestResponse;
import com.nokia.oms1350.otn.entities.enums.JobUpdate.ResponseStatus;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionState;

import jakarta.annotation.PostConstruct;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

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

/**
 * Registered as the bean "multiLayerDelegator". Implementing OtnResponseHandler lets
 * processUserRequest pass this instance to the JMS sender as the target for the reply.
 */
@Service("multiLayerDelegator")
public class MultiLayerConnectionDelegatorService extends AbstractDelegatorService implements OtnResponseHandler {

    public MultiLayerConnectionDelegatorService() {
        super();
    }

    /**
     * Not injected. It is filled only through setValidators, and directUserRequest passes it
     * unchanged to validateRequest.
     */
    private List<RequestValidator> validators;

    @Autowired
    @Qualifier("PathFinderServiceExportServiceImpl")
    PathFinderServiceExporterService routeProxy;

    @Autowired
    @Qualifier("routeAnalyzerService")
    RouteAnalyzerService routeAnalyzer;

    @Autowired
    @Qualifier("otnResponseDelegate")
    JmsOtnRequestSender jmsOtnRequestSender;

    @Autowired
    @Qualifier("multiLayerConnectionDataHelper")
    MultiLayerConnectionDataHelper connectionDataHelper;

    @Autowired
    private ProvisioningJobHelper provisioningJobHelper;

    /**
     * Registered with the transaction opened by each directUserRequest call.
     */
    @Autowired
    @Qualifier("loggingTransactionSynchronization")
    TransactionSynchronization debugTxn;
    
    /**
     * Releases the resources that computeRoute asked the route finder to reserve once provisioning
     * fails.
     */
    @Autowired
    @Qualifier("HLResourceReserver")
    HLResourceReservationDAO resourceReserver;
    
    
    @Autowired
    TransactionalWrapper wrapper;
    
    Logger logger = LoggerFactory.getLogger(MultiLayerConnectionDelegatorService.class);

    @SuppressWarnings("unchecked")
    @Override
    @Transactional("otnAsonTransactionManager")
    public void directUserRequest(ProvisioningRequestResponse requestResponse,
        OtnAsonServiceCallback callback) {
        // Needs the transaction from the annotation to be active. Spring throws
        // IllegalStateException when a synchronization is registered while synchronization is not
        // active, for example when the method is called without going through the proxy.
        TransactionSynchronizationManager.registerSynchronization(debugTxn);
        try {
            // Tags every log line on this thread with a fixed marker and the connection name, so
            // log lines for one request can be grouped.
            MDC.put("MultiLayerConnection", "MultiLayerConnection");
            MDC.put("connectionName", requestResponse.getProvisionableRequest().getConnectionname());
            logger.debug("directUserRequest started..");
            boolean validate = validateRequest(validators, requestResponse);
            // A request that fails validation returns quietly: no job is created, no lock is taken
            // and nothing is reserved.
            if (!validate) {
                return;
            }
            // The bean is a singleton Spring service, so this block lets only one request at a
            // time run the pipeline through it.
            synchronized (this) {
                copiedDirectUserRequest(requestResponse, callback);
            }
        } catch (final Exception e) {
            logger.error("directUserRequest raised Exception", e);
            // The try block declares no checked exception, so e can only be unchecked here.
            // Rethrowing it therefore lets the transaction manager roll back under Spring's
            // default rules.
            throw e;
        }
    }

    /**
     * Runs the provisioning pipeline under a file lock. If any step throws anything other than
     * IOException, the reserved route resources are released, the stored request is removed and
     * the exception is rethrown. An IOException is logged and rethrown as an
     * UncheckedIOException, so the caller sees the failure.
     */
    public void copiedDirectUserRequest(ProvisioningRequestResponse requestResponse,
        OtnAsonServiceCallback callback) {
        OtnRouteRequestResponse routeReqRes;
        FileOutputStream fos = null;
        // Declared outside the try so the catch block can release what was reserved for it. It
        // stays null when building the route request fails, and unReserveRouteResources then
        // returns at once.
        OtnRouteRequestResponse otnRequestResponse = null;
        try {
            fos = getFileLock();
            // step 1 : package user request into route request object
            otnRequestResponse = constructRouteRequestFromUserRequest(requestResponse, callback);
            // step 1.1
            super.storeUserRequestResponse(requestResponse);
            // step 2: find route and cal route service
            routeReqRes = computeRoute(otnRequestResponse, callback);

            // step 3 : analyze route service
            routeReqRes = analyzeRoute(requestResponse, routeReqRes, callback);

            // step 4: inventory route
            routeReqRes = inventoryRoute(routeReqRes, callback);

            // step5: process user request
            processUserRequest(requestResponse, routeReqRes, callback);
        } catch (final IOException ex) {
            // An IOException here is rethrown unchecked so the caller is told that the request
            // failed.
            logger.error("", ex);
            throw new UncheckedIOException(ex);
        } catch (final Exception e) {
            logger.error("Exception: ", e);
            // Releases resources using the paths held by the route request built in step 1, not
            // the object that computeRoute or analyzeRoute returned.
            unReserveRouteResources(otnRequestResponse);

            // Undoes step 1.1 so no stale request stays stored under this request id.
            removeUserRequestResponse(requestResponse.getRequestId().toString());
            // A precise rethrow: only unchecked exceptions can reach this point, so the method
            // needs no throws clause.
            throw e;
        } finally {
            if (fos != null) {
                // Runs on success and on both failure paths, so the lock is never kept after this
                // call.
                releaseFileLock(fos);
            }
        }
    }

    @Override
    public OtnRouteRequestResponse constructRouteRequestFromUserRequest(
        ProvisioningRequestResponse requestResponse, OtnAsonServiceCallback callback) {
        // Starts from the base route request and only adds the multi-layer flags and the job.
        final OtnRouteRequestResponse routeReqRes =
            super.constructRouteRequestFromUserRequest(requestResponse, callback);

        // mark the route request as a multi-layer provisioning request
        routeReqRes.getAdditionalData().put("multiLayerConnectionProvisioning", true);
        // Sets the multi-layer marker in two places, in the additional data map and on the route
        // request itself.
        routeReqRes.getRouteRequest().setMultiLayerRequest(true);
        String jobName = requestResponse.getProvisionableRequest().getConnectionname();
        // isBlank is true for null, empty and whitespace-only names. For example, a name of "  "
        // gives a job named after the request id.
        if (StringUtils.isBlank(jobName)) {
            jobName = requestResponse.getRequestId().toString();
        }
        String jobDesc = "Provision Connection(Multi layered)";
        int action = 11;
        logger.debug("WdmResponse clientName {}", requestResponse.getUserRequestResponse().getClientName());
        String userName = requestResponse.getUserRequestResponse().getClientName();
        // Creates the job and its task before any route work starts. That is why every later step
        // can add sub-tasks to it through callback.getResponseData().
        Map<String, Object> jobDetailsMap =
            getProvisioningJobHelper().createProvisioningJobAndTask(requestResponse, jobName,
                jobDesc,
                action, userName);
        // Hands the new job details to the caller through the callback before the request goes on.
        callback.update(jobDetailsMap);
        return routeReqRes;
    }

    @Override
    public OtnRouteRequestResponse computeRoute(OtnRouteRequestResponse routeReqResp,
        OtnAsonServiceCallback callback) {
        logger.debug("computeRoute started..");
        String taskName = "Computing Route";
        String taskDetails = "Computing Route";
        getProvisioningJobHelper().addSubTaskToProvisioningJob(callback.getResponseData(), taskName,
            taskDetails);
        // Resources are reserved while the route is computed. Every later failure path therefore
        // has to release them, which the catch in copiedDirectUserRequest and unreserveResources
        // do.
        routeReqResp.getRouteRequest().setReserveResources(true);
        // The proxy's result replaces the argument, and all later steps work on the returned
        // object.
        routeReqResp = (OtnRouteRequestResponse) routeProxy.computeRoute(routeReqResp);
        // Only Completed and Failed are handled. Any other status leaves the sub-task not updated
        // and returns the route as it is.
        if (routeReqResp.getResponseStatus() == ResponseStatus.Completed) {
            getProvisioningJobHelper().updateProvisioningJobSubTasks(taskDetails, true,
                callback.getResponseData(), null);

        } else if (routeReqResp.getResponseStatus() == ResponseStatus.Failed) {

                getProvisioningJobHelper().updateProvisioningJobSubTasks(taskDetails, false, callback.getResponseData(),
                        routeReqResp.getErrorMessageList().toString());
            // The message is the path-not-found key followed by the route finder's error list.
            // copiedDirectUserRequest catches it, releases the resources and removes the stored
            // request.
            throw new PathNotFoundException("I18N_PATH_NOT_FOUND" + ":"
                + routeReqResp.getErrorMessageList());
        }
        logger.debug("computeRoute finished..");
        return routeReqResp;
    }

    @Override
    public OtnRouteRequestResponse inventoryRoute(OtnRouteRequestResponse routeReqRes,
        OtnAsonServiceCallback callback) {
        logger.debug("inventoryRoute started..");
        // Does nothing in this delegator and returns its input, but it stays in the pipeline's
        // fixed order.
        return routeReqRes;
    }

    @Override
    public OtnRouteRequestResponse analyzeRoute(ProvisioningRequestResponse provisioningRequestResponse,
        OtnRouteRequestResponse routeReqRes, OtnAsonServiceCallback callback) {
        logger.debug("analyzeRoute started..");
        String taskName = "Determining Multiple Layer Boundaries";
        String taskDetails = "Determining Multiple layer Boundaries";
        getProvisioningJobHelper().addSubTaskToProvisioningJob(callback.getResponseData(), taskName,
            taskDetails);
        OtnRouteRequestResponse analyzedRoute;

        try {
            String serviceRateString;
            final Wdm_SignalType serviceRate = provisioningRequestResponse.getProvisionableRequest().getServicerate();
            // An explicit service rate wins. Otherwise the rate is derived from the connection
            // rate.
            if (serviceRate != null) {
                serviceRateString = serviceRate.toTransmissionParameterValue();
            } else {
                // Without a service rate, derive the OTU rate from the connection rate
                final Wdm_LayerRate connRate =
                    provisioningRequestResponse.getProvisionableRequest().getConnectionrate();
                // Upper-cases the layer-rate name and turns ODU into OTU. For example, a rate
                // printed as Odu2 becomes OTU2.
                serviceRateString = LayerRate.fromValue(connRate.value()).toString().toUpperCase().replace(
                    "ODU", "OTU");
            }
            // The analyzer's result, not routeReqRes, is what this method returns and what the
            // next steps use.
            analyzedRoute = routeAnalyzer.analyzeRoute(routeReqRes, serviceRateString);
            getProvisioningJobHelper().updateProvisioningJobSubTasks(taskDetails, true,
                callback.getResponseData(), null);

        }catch (GenericException e) {
            logger.debug("Generic exception during analyzeRoute{}", e.getMessage(), e);

            // For this error the first parameter names the network element to port-sync. Any other
            // or missing value gives a generic phrase, but when the list or its first element is
            // null, nename stays empty.
            if (Objects.equals(e.getMessage(),
                "I18N_PROV_ROUTE_ANALYZER_TPCHAIN_FAILED")) {
                String nename = "";
                List<String> errorParams = new ArrayList<String>();
                final List<?> errorParamstmp = e.getErrorParams();
                if (errorParamstmp != null) {
                    if (errorParamstmp.get(0) != null) {
                        if (errorParamstmp.get(0) instanceof String) {
                            nename = (String) errorParamstmp.get(0);
                        }
                        if (nename == null || nename.equals("")) {
                            nename = "all NE's involved.";
                        }
                    }
                }
                errorParams.add(nename);
                // This readable text goes only to the job sub-task. The thrown exception carries
                // the original key with the element name as its one parameter.
                String defaulterrormsg =
                    "Unable to find a route between the endpoints due to a database inconsistency. Please retry the operation after port sync on "
                        + nename;
                getProvisioningJobHelper().updateProvisioningJobSubTasks(taskDetails, false, callback.getResponseData(),
                        defaulterrormsg);

                throw new GenericRuntimeException(e.getMessage(), errorParams);
            } else if (Objects.equals(e.getMessage(), "CONN_RTE_0000E")) {
                String errorMsg = StringUtils.EMPTY;
                final List<?> errorParams = e.getErrorParams();
                if ((errorParams != null) && !errorParams.isEmpty()
                        && errorParams.get(0) instanceof String) {
                    errorMsg = (String) errorParams.get(0);
                }
                getProvisioningJobHelper().updateProvisioningJobSubTasks(taskDetails, false, callback.getResponseData(),
                        errorMsg);
                throw new GenericRuntimeException(e.getMessage());
            }
            // Any other GenericException reports the analyzer's text from analyzeRouteResult if
            // the route holds one, and otherwise a default prompt to port-sync. It is then raised
            // as NWC7001E with that text as its parameter.
            String error = (String) routeReqRes.getAdditionalData()
                    .getOrDefault("analyzeRouteResult",
                            "Failed to determine multilayer boundaries. Please retry the operation after port sync.");
            getProvisioningJobHelper().updateProvisioningJobSubTasks(taskDetails, false, callback.getResponseData(),
                    error);
            List<String> errParams = new ArrayList<>();
            errParams.add(error);
            throw new GenericRuntimeException("NWC7001E", errParams);
        } catch (Exception e) {
            logger.error("Exception: ", e);
            String error = (String) routeReqRes.getAdditionalData()
                    .getOrDefault("analyzeRouteResult",
                            "Failed to determine multilayer boundaries. Please retry the operation after port sync.");
            getProvisioningJobHelper().updateProvisioningJobSubTasks(taskDetails, false, callback.getResponseData(),
                    error);
            List<String> errParams = new ArrayList<>();
            errParams.add(error);
            throw new GenericRuntimeException("NWC7001E", errParams);
        }

        logger.debug("analyzeRoute finished..");
        return analyzedRoute;
    }

    @Override
    public ProvisioningRequestResponse processUserRequest(
        ProvisioningRequestResponse userReqResponse,
        OtnRouteRequestResponse routeReqRes, OtnAsonServiceCallback callback) {
        logger.debug("processUserRequest started..");
        String taskName = "Invoking Multilayer Connection Creation";
        String taskDetails = "Invoking Multilayer Connection Creation";
        getProvisioningJobHelper().addSubTaskToProvisioningJob(callback.getResponseData(), taskName,
            taskDetails);
        try {
            // These keys are read from the route's additional data. Only working route data and
            // working ports are read with get and may be null, while every other entry falls back
            // to an empty map or list.
            @SuppressWarnings("unchecked")
            final Map<String, Object> map = routeReqRes.getAdditionalData();
            // Working route data
            final Map<ConnectionStyle, List<EndPoint>> multiLayerWorkingRouteData =
                (Map<ConnectionStyle, List<EndPoint>>) map
                    .get("multiLayerWorkingRouteData");
            // Protection route data
            @SuppressWarnings("unchecked")
            final Map<ConnectionStyle, List<EndPoint>> multiLayerProtectionRouteData =
                                                                                     (Map<ConnectionStyle, List<EndPoint>>) map
                                                                                         .getOrDefault(
                                                                                             "multiLayerProtectionRouteData",
                                                                                             Collections.emptyMap());

            // AdditionalProtection route data
            @SuppressWarnings("unchecked")
            final List<Map<ConnectionStyle, List<EndPoint>>> multiLayerAdditionalProtectionRouteData =
                                                                                                     (List<Map<ConnectionStyle, List<EndPoint>>>) map
                                                                                                         .getOrDefault(
                                                                                                             "multiLayerAdditionalProtectionRouteData",
                                                                                                             Collections.emptyList());
            // Working route ports in sequence
            @SuppressWarnings("unchecked")
            final List<PhysicalPort> workingPhysicalPorts =
                                                          (List<PhysicalPort>) map
                                                              .get("workingRoutePortsInSequence");
            // Protection route ports in sequence
            @SuppressWarnings("unchecked")
            final List<PhysicalPort> protPhysicalPorts =
                                                       (List<PhysicalPort>) map
                                                           .getOrDefault(
                                                               "protectionRoutePortsInSequence",
                                                               Collections.emptyList());
            // Sorted e2e working bundled resources
            @SuppressWarnings("unchecked")
            final List<BundledConnectionResource> sortedWorkingBundledResList = (List<BundledConnectionResource>) map
                .getOrDefault(
                    "e2eSortedWorkingBundledResList",
                    Collections.emptyList());
            // Sorted e2e protection bundled resources
            @SuppressWarnings("unchecked")
            final List<BundledConnectionResource> sortedProtectionBundledResList = (List<BundledConnectionResource>) map
                .getOrDefault(
                    "e2eSortedProtectionBundledResList",
                    Collections.emptyList());
            // Additional protection route ports in sequence
            @SuppressWarnings("unchecked")
            final List<List<PhysicalPort>> additionalProtPhysicalPorts = (List<List<PhysicalPort>>) map
                    .getOrDefault(
                            "additionalProtectionRoutePortsInSequence",
                            Collections.emptyList());
            // Sorted e2e additional protection bundled resources
            @SuppressWarnings("unchecked")
            final List<List<BundledConnectionResource>> sortedAdditionalProtectionBundledResList = (List<List<BundledConnectionResource>>) map
                .getOrDefault(
                    "e2eSortedAdditionalProtectionBundledResList",
                    Collections.emptyList());
            // Construct a new ProvisionableRequest object that has the right data that later methods can use.
            final ProvisionableRequest provisionableRequest =
                adapter.constructRequestForLayerProcessing(
                    userReqResponse.getProvisionableRequest(), routeReqRes,
                    userReqResponse.getAdditionalInfo());

            // Now chunk the connection creation request into a map
            final Map<ConnectionStyle, List<ConnectionInfo>> multiLayeredConnection =
                connectionDataHelper.packageMultiLayeredConnectionsForInterface(
                    multiLayerWorkingRouteData,
                    multiLayerProtectionRouteData,
                    multiLayerAdditionalProtectionRouteData, sortedWorkingBundledResList,
                    sortedProtectionBundledResList, sortedAdditionalProtectionBundledResList,
                    provisionableRequest,
                    routeReqRes, workingPhysicalPorts, protPhysicalPorts,
                    additionalProtPhysicalPorts);

            // Stored before the request is sent, because the reply's tag is this same request id.
            // wrappedHandleResponse looks up the route by that tag to release resources.
            currentSavedRoutes.put(userReqResponse.getRequestId().toString(), routeReqRes);
            // send the OTN request down to interface.
            jmsOtnRequestSender.handleOtnRequest(
                constructOtnReqResp(userReqResponse, routeReqRes, multiLayeredConnection,
                    callback.getResponseData()), this);

            // register the connections with the status watcher.
            addConnectionsForStatusWatcher(userReqResponse, multiLayeredConnection);
            getProvisioningJobHelper().updateProvisioningJobSubTasks(taskDetails, true, callback.getResponseData(),
                    null);
        } catch (Exception e) {
            logger.error("Exception: ", e);
            String error = "Invoking multilayer connection creation failed";
            getProvisioningJobHelper().updateProvisioningJobSubTasks(taskDetails, false, callback.getResponseData(),
                    error);
            List<String> errParams = new ArrayList<>();
            errParams.add(error);
            throw new GenericRuntimeException("NWC7001E", errParams);
        }

        logger.debug("processUserRequest finished..");
        return userReqResponse;
    }

    private OtnReqResp constructOtnReqResp(ProvisioningRequestResponse userReqResponse,
        OtnRouteRequestResponse routeReqRes,
        Map<ConnectionStyle, List<ConnectionInfo>> multiLayeredConnection,
        Map<String, Object> responseData) {
        OtnReqResp otnReqResp = new OtnReqResp();
        // The request id becomes the tag that links the reply to currentSavedRoutes and to the
        // stored user request.
        otnReqResp.setReqTag(userReqResponse.getRequestId().toString());
        OtnReq otnReq = new OtnReq();
        otnReq.setOtnReqType(RequestType.SingleStepConnectionCreateRequest);
        // Maps the wizard's order step to the connection state at which the single-step creation
        // stops.
        final ConnectionState connStopState = Wdm_NtwConnProvWizOrderStep
            .getConnectionState(userReqResponse.getProvisionableRequest().getOrderstep());
        otnReq.setSingleStepConnCreateReq(
            new SingleStepConnectionCreateRequest(connStopState, multiLayeredConnection));
        otnReqResp.setUserName(userReqResponse.getUserRequestResponse().getClientName());
        otnReqResp.setOtnReq(otnReq);
        // String.valueOf turns a missing jobTaskId into the text "null" rather than failing.
        otnReqResp.getAdditionalInfo().put("jobTaskId",
            String.valueOf(responseData.get("jobTaskId")));
        return otnReqResp;
    }

    public List<RequestValidator> getValidators() {
        return validators;
    }

    public void setValidators(List<RequestValidator> validators) {
        this.validators = validators;
    }

    @Transactional("otnAsonTransactionManager")
    @Override
    public void handleOtnResponse(OtnReqResp otnReqResp) {
        logger.debug("Inside handleOtnResponse: Transaction state: {} Transactionname: {}",
            TransactionSynchronizationManager.isActualTransactionActive(),
            TransactionSynchronizationManager.getCurrentTransactionName());
        // Runs the actual handling inside the transaction opened by the annotation. The log line
        // above records whether that transaction is active.
        wrappedHandleResponse(otnReqResp);
    }

    public void wrappedHandleResponse(OtnReqResp otnReqResp) {
        logger.debug("Got the JMS response from jvm1 for: {}", otnReqResp.getOtnResp());
        logger.debug("handleOtnResponse started for: {}", otnReqResp.getReqTag());
        final OtnResp otnResp = otnReqResp.getOtnResp();
        // Resources are released only when the failed connection state is one of these two
        // strings. A null or any other failed state keeps the reservation.
        if (otnResp.getFailedConnectionState() != null && (
            otnResp.getFailedConnectionState().equals("Not Created")
                ||
                otnResp.getFailedConnectionState()
                    .equals("Created and NotAllocated")
        )) {
            final String reqtag = otnReqResp.getReqTag();
            unreserveResources(reqtag);
        }
        // Always forwards the per-connection info to the request's event listener, whether or not
        // resources were released. The request must still be stored under this tag.
        getUserRequestResponse(otnReqResp.getReqTag()).getEventListener()
            .update(otnResp.getNcInfoList());
    }

    private void unreserveResources(final String reqtag) {
        // Returns without releasing anything if no route was saved for this tag or if it has no
        // paths.
        final OtnRouteRequestResponse requestResponse = currentSavedRoutes.get(reqtag);
        if (requestResponse == null) {
            return;
        }
        final List<PathData> allPaths = requestResponse.getRouteResponse().getAllPaths();
        if (allPaths == null || allPaths.isEmpty()) {
            return;
        }
        unReserveRouteResources(allPaths, requestResponse.getRouteRequest().getSpectrumWidth());
    }

    private void unReserveRouteResources(final OtnRouteRequestResponse otnRouteRequestResponse) {
        // A null argument means no route request was built, so there is nothing to release.
        if(otnRouteRequestResponse == null) {
           return; 
        }
        final List<PathData> allPathData = otnRouteRequestResponse.getRouteResponse().getAllPaths();
        if (allPathData == null || allPathData.isEmpty()) {
            return;
        }
        unReserveRouteResources(allPathData, otnRouteRequestResponse.getRouteRequest().getSpectrumWidth());
    }

    /**
     * Gathers the plain resources and the connection resources inside bundled resources from every
     * segment of every path. It then releases them all in one call with the route's spectrum
     * width.
     */
    public void unReserveRouteResources(final List<PathData> allPathData, final String spectrumWidth) {
        logger.debug("entering unReserveRouteResources");
        final List<ConnectionResource> pathResources = new ArrayList<ConnectionResource>();
        for (final PathData pData : allPathData) {
            for (final Segment seg : pData.getAllSegments()) {
                pathResources.addAll(seg.getResourceList());
                pathResources.addAll(seg.getBundledResourceList().stream()
                    .flatMap(o -> o.getConnectionResources().stream()).collect(Collectors.toList()));
            }
        }
        resourceReserver.unReserveResources(pathResources, spectrumWidth, "0");
    }

    
    public ProvisioningJobHelper getProvisioningJobHelper() {
        return provisioningJobHelper;
    }

    public void setProvisioningJobHelper(ProvisioningJobHelper provisioningJobHelper) {
        this.provisioningJobHelper = provisioningJobHelper;
    }

    /**
     * Creates a WatchableEntity for each of the ConnectionInfo created for the multi-layered
     * connection and adds them to the request's event listener.
     */
    private void addConnectionsForStatusWatcher(
        ProvisioningRequestResponse requestResponse,
        Map<ConnectionStyle, List<ConnectionInfo>> multiLayeredConnection) {
        logger.debug("{} {}", "BEGIN ", StringConstants.getMethodName());
        try {
            // Creates one watchable entity, with status Analyzed, for each ConnectionInfo across
            // all connection styles.
            final List<NCWatchableEntity> ncEntites = multiLayeredConnection.values().stream()
                .flatMap(List::stream)
                .map(c -> new NCWatchableEntity(c.getConnectionName(),
                    ResponseStatus.Analyzed, c.getConnectionStyle(), c.getConnectionType()))
                .collect(Collectors.toList());

            requestResponse.getEventListener().add(ncEntites);
            logger.debug("{} {}", StringConstants.getMethodName(), ncEntites);
        } catch (Exception ex) {
            logger.error("Exception while writing connections ", ex);
        }
        logger.debug("{} {}", "BEGIN ", StringConstants.getMethodName());
    }

    @PostConstruct
    void loadProperties() {
        try {
            this.timerExpiryPropertyConfig = new PropertiesConfiguration("timerExpiryConfig.properties");

            this.timerExpiryPropertyConfig.setReloadingStrategy(new FileChangedReloadingStrategy());

        } catch (ConfigurationException e) {
            logger.error("Exception: {}", e.getStackTrace());
            logger.error(e.toString());
        }
    }

}
