package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms.cpm.service.CpmTcaService;
import com.belvevan.oms1350.common.util.PreferencesUtil;
import com.belvevan.oms1350.common.util.debuggingHooks.UnitTestingProperties;
import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.commonweb.stereotypes.NadSecondaryGet;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.GenericConnectionBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.XCRemove;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.BaudRatesListResponse;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.BaudRatesListRsp;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.LineModeProfileListRsp;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.NoteListRsp;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProtectionSwitchListRsp;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.RCTemplateDetailListRsp;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.RCTemplateInfoListRsp;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.RetrieveCSVResponseList;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.WavekeyAssignmentListRsp;
import com.belvevan.oms1350.wdm.common.interfaces.common.JobStatusResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.model.NoteData;
import com.belvevan.oms1350.wdm.common.model.RCTemplateData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.latency.ConnLatencySetReqResp;
import com.belvevan.oms1350.wdm.common.model.latency.LatencyMeasurmentResponse;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiSwitchDataResponse;
import com.belvevan.oms1350.wdm.common.model.servicetesting.ComputeserviceTestingMeasurementResponse;
import com.belvevan.oms1350.wdm.common.model.servicetesting.EthernetidleTestResults;
import com.belvevan.oms1350.wdm.common.model.servicetesting.LatencyResults;
import com.belvevan.oms1350.wdm.common.model.servicetesting.PRBSTestResults;
import com.belvevan.oms1350.wdm.common.model.servicetesting.PRBSandLatencyDetails;
import com.belvevan.oms1350.wdm.common.model.servicetesting.ServiceMeasuringLog;
import com.belvevan.oms1350.wdm.common.model.servicetesting.ServiceTestingAbortReqResp;
import com.belvevan.oms1350.wdm.common.model.tranform.TransformNetworkReq;
import com.belvevan.oms1350.wdm.nad.NadPost;
import com.belvevan.oms1350.wdm.rest.model.UIEnum;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.BulkPMRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.BwResizeRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.ConnectionParamRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.InternalConnectionReq;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.InternalConnectionRsp;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.NIMConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionEndPointsInfo;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionInfo;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnDestinationLegs;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnPreviewRouteForMultiServicesReq;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.RenameConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.template.data.OtnTemplateInstance;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.BaseInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.LLDPParamResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.OpsaParametersResponse;
import com.nokia.oms1350.wdm.appserver.helpers.pse.OtnSyncSwitchResponse;
import com.nokia.umc.route.preview.model.PreviewRoutesResponse;
import com.nokia.umc.route.preview.model.PreviewRoutesResponseForMultiServices;
import com.nokia.wsnoc.wdm.appserver.helpers.connections.prov.ConnectionInputList;
import com.nokia.wsnoc.wdm.appserver.helpers.connections.prov.CustomServiceTestingParam;
import com.nokia.wsnoc.wdm.common.model.latency.ComputeLatencyMeasurementResponse;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.async.DeferredResult;

@Controller
@RequestMapping(value = { "/data/otn" })
@Tag(name = "Optical Transport Network", description = "create and activate SNC")
public class OtnConnMgmtController {
    // Class-wide logger. Only the link-utilization, delete, line-mode-profile and
    // custom-service-test handlers write to it.
    final static Logger logger = LoggerFactory.getLogger(OtnConnMgmtController.class);
    // The delegate that does the real work for every endpoint. It is filled by the qualified
    // setter injection further down, not by field injection, so an instance built by hand without
    // calling that setter has it null. Handlers read it through getOtnConnMgmtControllerBean()
    // rather than touching the field.
    OtnConnMgmtControllerBean _controllerBean;
    // The qualifier picks the bean named otnConnBrowserJdbcDao out of the ConnectionBrowserDAO
    // implementations. Of all the handlers, only updateLinkUtilizationThreshold reads it, once per
    // requested connection id. The public getter and setter below can replace it after injection.
    @Autowired
    @Qualifier("otnConnBrowserJdbcDao")
    private ConnectionBrowserDAO connBrowserDao;
    
    // Used only by deleteConnection, to find the server and client connection ids of a connection
    // that is being deleted together with its clients.
    @Autowired
	private GenericConnectionBrowserJdbcDao genericConnectionBrowserJdbcDao;
    // Touched only by createModifyConnection, which calls it on the request thread before handing
    // the request to the bean.
    @Autowired
    private UnitTestingProperties unitTestingProperties;
    
    // The qualifier selects the asonPreferencesUtil bean. Its convCurrToNominalNew flag is read on
    // every convertCurrentToNominal request and decides which bean method handles it.
    @Autowired 
    @Qualifier("asonPreferencesUtil")
    private PreferencesUtil preferencesUtil;
    // Called by deleteConnection once for each affected connection id, and always before the
    // deletion itself is passed to the bean.
    @Autowired
    private CpmTcaService cpmTcaService;

    // Returns whichever DAO was set last, by injection or by setConnBrowserDao.
    public ConnectionBrowserDAO getConnBrowserDao() {
        return connBrowserDao;
    }

    // Replaces the injected DAO. Later link-utilization requests use the new one. There is no null
    // check: a null here makes the next such request fail inside its try block, and that failure
    // is rethrown to the exception handler.
    public void setConnBrowserDao( ConnectionBrowserDAO connBrowserDao ) {
        this.connBrowserDao = connBrowserDao;
    }

    // Every handler reaches the bean through this getter, not through the field. A subclass that
    // overrides it therefore redirects all endpoints at once.
    public OtnConnMgmtControllerBean getOtnConnMgmtControllerBean() {
        return _controllerBean;
    }

    // Setter injection, with the qualifier choosing the bean named OtnConnMgmtControllerBean.
    // Spring calls this during wiring, before any request can reach a handler, so the handlers can
    // rely on the field being set.
    @Autowired
    @Qualifier("OtnConnMgmtControllerBean")
    public void setOtnConnMgmtControllerBean( OtnConnMgmtControllerBean v ) {
        _controllerBean = v;
    }

    // Creates an internal link between an A-end and a Z-end port. The container supplies the
    // HttpSession and the request Locale, and both go to the bean unchanged together with the JSON
    // body. Because a DeferredResult is returned, the servlet thread is freed at once and Spring
    // writes the InternalConnectionRsp only when the bean completes it.
    @RequestMapping(value = { "/connections/internallinks", "/connections/internallinks/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "To create internal links with between A end port and Z end port. The link can be Bidirectional or Unidirectional", description = "description::"
            + " | seeAlso :: /data/otn/connections;", tags = "Optical Transport Network")
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Created internal links successfully"), @ApiResponse(responseCode = "400", description = "Bad request"),
            @ApiResponse(responseCode = "500", description = "Internal server error") })
    @ResponseBody
    public DeferredResult<InternalConnectionRsp> createInternalConnection(
            @Parameter(description = "req contains the A End Port and Z End Port details between which Internal Link needs to be created (Mandatory)"
                    + "it is an instance of InternalConnectionReq Java model. For more information click on Model tab below") @RequestBody final InternalConnectionReq req,
            HttpSession httpSession, Locale locale) {
        return getOtnConnMgmtControllerBean().createInternalConnection(req, httpSession, locale);
    }

    // Template-driven variant of connection provisioning. Its annotation settings match
    // createModifyConnection, and it also returns the bean's DeferredResult without touching it.
    // Only the deserialised OtnConnectionRequest body is passed on. Unlike createModifyConnection,
    // it does not call unitTestingProperties before delegating.
    @NadPost(paramIndex = { 0, 1 }, dataExtractorBeanRef = "nadConnectionProvisionValidator", postValidatorBeanRef = "nadConnectionProvisionValidator", additionalInfo = "CONNPROVISION")
    @RequestMapping(value = { "/Connection/UsingTemplate", "/Connection/UsingTemplate/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "to create or modify control plane or manage plane connections which includes infrastructure, Logical Link and service based on template", description = "description::"
            + " template ID can be retrieved from '/data/otn/connectionTemplates/folders/{folderId}/templates' REST call; Please note it is an asynchronous call"
            + " |  seeAlso :: /data/otn/connections; /data/otn/connections/{connId}/linkConnection ;/data/otn/connectionTP; /data/otn/3RPorts;"
            + " /data/otn/connectionTemplates/folders/{folderId}/templates;"
            +"List of folders can be retrieved '/data/otn/connectionTemplates/folders'<br><br>Where folderId = 0 is template_root, folderId = 1 is Best Practices, folderId = 2 is My Templates and folderId = 3 is Published<br><br>"
            +"To retrieve particular folder '/data/otn/connectionTemplates/folders/{folderId}'<br><br>To create infrastructure, Logical link and service connection based on the template<br>"
            +"For Example:templateId = 1 is to create 'Best Practices/Infrastructure Trail/Unprotected' with rate 'ODUk or OTSiG Tunnel'<br><br>"
            +"List of mandatory parameters to create infra or service <br><br>TemplateId - Mandatory, if we are provisioning connection using the API /usingTemplate<br>"
            +" Request Id - Not Mandatory, required if w need use specific requestid for UAL and event management during provisioning<br>"
            +"Connection name - Not Mandatory,auto generated if no input is provided.<br>Service rate - Not Mandatory,only required for service provisioning. Update Ethernet section for flexclientrate and 400g<br>"
            +"trail rate - Not Mandatory. Only required for infra provisioning<br>bandwidth - Not Mandatory. Only required for flex client rate provisioning<br>"
            +"Protection type - Considered as unprotcted by default for provisioning. Mandatory during modification<br>"
            +"protection -  Not Mandatory. Considered as unprotcted by default for provisioning. Mandatory during modification<br>"
            +"Service reservation - Not Mandatory. Only required while creating reserved connections<br>Resrvation expiration - Not Mandatory. Only required while creating reserved connections<br>"
            +"fec - Not Mandatory. Only required for infra provisioning.<br> Line mode baudrate - Not Mandatory. Only required for otsig tunnel provisoining<br>"
            +"lopc - Not Mandatory. Considered false by default. Only required for logical link connections<br>"
            +"asonRouted - Not Mandatory. Only required for Control plane connections<br>lBandFreq - Not Mandatory. Only required for lband provisioning<br> "
            +"subsea - Not Mandatory. Only for subsea connections<br>lineRate - Not Mandatory. only required for single step provisioning<br>"
            +"omsProtectionMode - Not Mandatory. Required only for OMSP / OLP protection<br>ASONConnctionType - Mandatory<br>fromporttype1,fromporttype2,toporttype1,toporttype2 - Mandatory<br>"
            +"Containerrate and LineRate -Mandatory<br> Wavekeytype, Wavekeyassignment and Provisionwavekey- Mandatory <br>"
            +"Hasopsb - Not Mandatory,required for OPSB connections<br>"
            +"Fromaside,Frombside,Toaside and Tobside - Mandatory for protected connections<br>Hasycable - Not Mandatory required only for Y cable connections<br>"
            +"Hasopsa - Not Mandatory required only for OPSA connections", tags = "Optical Transport Network")
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Connection created successfully"), @ApiResponse(responseCode = "400", description = "Bad request"),
            @ApiResponse(responseCode = "500", description = "Internal server error") })
    @ResponseBody
    public DeferredResult<OtnConnectionResponse> createModifyConnectionBasedOnTemplate(@Parameter(description = "req is an instance of OtnConnectionRequest Java model. For more information click on Model tab below", required = true) 
    @RequestBody final OtnConnectionRequest req, HttpSession httpSession) {
        return getOtnConnMgmtControllerBean().createModifyConnectionBasedOnTemplate(req);
    }

    // Main create-or-modify endpoint. The same OtnConnectionRequest body type serves both
    // operations, and the request is handed to the bean unchanged.
    @NadPost(paramIndex = { 0, 1 }, dataExtractorBeanRef = "nadConnectionProvisionValidator", postValidatorBeanRef = "nadConnectionProvisionValidator", additionalInfo = "CONNPROVISION")
    @RequestMapping(value = { "/Connection", "/Connection/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "to create or modify control plane or manage plane connections which includes infrastructure, Logical Link and service", description = "description::"
            + "Please note it is an asynchronous call |" + "  seeAlso :: /data/otn/connections; /data/otn/connections/{connId}/linkConnection ;/data/otn/connectionTP;" + "/data/otn/3RPorts;"
            + "<br><br>Connection Parameters: SNC-N protected parameters:nwkrevertivemode Allowable Values :0 (enable), 1(disable)", tags = "Optical Transport Network")
    @ApiResponses(value = { @ApiResponse(responseCode = "201", description = "Connection created successfully"), @ApiResponse(responseCode = "400", description = "Bad request"),
            @ApiResponse(responseCode = "500", description = "Internal server error") })
    @ResponseBody
    public DeferredResult<OtnConnectionResponse> createModifyConnection(@Parameter(description = "req is an instance of OtnConnectionRequest Java model. For more information click on Model tab below", required = true) @RequestBody final OtnConnectionRequest req, HttpSession httpSession) {
    	// The order matters here. addAttributesToRequestContext runs on the request thread before
    	// the bean is called, so whatever it places in the request context is already present
    	// while the bean builds its DeferredResult. Moving the call after the delegation would
    	// mean the bean had already run without it.
    	unitTestingProperties.addAttributesToRequestContext();
        return getOtnConnMgmtControllerBean().createModifyConnection( req );
    }

    // Modifies parameters of one connection, named in the path either by numeric id or by
    // connection name. The body is a two-level map of strings, for example
    // {"groupA":{"param1":"value1"}}, and it is passed on unchanged. Only the path value is
    // decoded before delegation.
    @Authorizer(actions = { "wdm_provisionFunction" })
    @NadPost(paramIndex = 0, dataExtractorBeanRef = "nadConnectionPostValidator", postValidatorBeanRef = "nadConnectionPostValidator")
    @RequestMapping(value = { "/connection/modifyConnParameters/{connIdORconnName}/", "/connection/modifyConnParameters/{connIdORconnName}" }, method = RequestMethod.POST)
    @Operation(summary = "To set user modified connection parameters", description = "description:: connection id is unique 'id' field and can be retrieved "
            + "as 'Id' from the REST call  '/data/otn/connections'which can be used to modify the below parameters"
            +"<br><br>Parameters can be modified for the rates ODU4/ODU2/OTUx2/OTsig/ODUFlex and for the connections infra/service/protected(OCHP,OMS,SNC-N,SNC-I)/unprotected "
            + "<br><br>transmision parameters  : Payload Type Mismatch Response, Payload Type,Source AZ trail trace, Source ZA trail trace, "
            + "Trail trace mismatch detection modeTrail trace mismatch monitoring, Trail trace consequent action, Burst Interval for SD Detection, Burst Threshold for SD Detection, APS Enabled,etc.,"
            +"<br><br>Assurance Parameters : 15-Minute PM,24-Hour PM, TP Monitoring Selection,Direction, Report Information, PM Data Purge Policy for both 15-Minute PM and 24-Hour PM"
            +"<br><br>Connection Parameters: SNC-N protected parameters etc.,"
            +"<br><br>Please find Parameters payload samples in REST API Examples section", tags = "Optical Transport Network")
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "User modified connection parameters are set successfully"), @ApiResponse(responseCode = "400", description = "Bad request"),
            @ApiResponse(responseCode = "500", description = "Internal server error") })
    @ResponseBody
    public DeferredResult<OtnConnectionResponse> modifyConnectionParameters(@Parameter(description = "connection id can be retrieved as ‘Id’ from the REST call ‘/data/otn/connections’)", required = true) 
    @PathVariable String connIdORconnName,
    @Parameter(description = "data: is the payload data which have modified JSON object", required = true) 
    @RequestBody Map<String,Map<String, String>> req, @Parameter(hidden = true) HttpSession httpSession) {
        // Starts as null and is overwritten with the decoded value. It is this decoded copy, not
        // the raw path variable, that the bean receives.
        String connIdORconnName2 = null;
        try {
            connIdORconnName2 = URLDecoder.decode(connIdORconnName, "UTF-8");
        }
        catch (UnsupportedEncodingException uee) {
        }
        // Hands over the decoded identifier together with the untouched parameter map.
        return getOtnConnMgmtControllerBean().modifyConnectionParameters(connIdORconnName2, req);
    }
    
    // Shares its URL with the GET handler listConnectionById and is told apart from it only by the
    // HTTP method: POST here modifies the connection, GET reads it. The deserialised
    // OtnConnectionRequest goes to the bean as is.
    @RequestMapping(value = { "/Connection/{id}/", "/Connection/{id}" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "To modify a connection specified by connection ID", description = "description:: "
            + "connection ID can be retrieved from '/data/otn/connections' REST call | seeAlso:: /data/otn/connections", tags = "Optical Transport Network")
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Modified the connection created successfully"), @ApiResponse(responseCode = "400", description = "Bad request"),
            @ApiResponse(responseCode = "500", description = "Internal server error") })
    @ResponseBody
    public DeferredResult<OtnConnectionResponse> modifyConnection(@Parameter(description = "connection id is unique 'id' field can be retrieved as 'id' from the REST call  '/data/otn/connections' or User can give Connection Name as Input", required = true) 
    @PathVariable String id, @Parameter(description = "req is an instance of OtnConnectionRequest Java model. For more information click on Model tab below") 
    @RequestBody final OtnConnectionRequest req) {
        return getOtnConnMgmtControllerBean().modifyConnection( req );
        
    }
    /**
     * Internal use only - API used by WSO to validate pre-conditions before applying lock on tunnel
     *
     * @return the validation result as an OtnConnectionResponse
     */
    @Hidden
    @RequestMapping(value = { "/lock-preconditions/{id}/validation", "/lock-preconditions/{id}/validation/" }, method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "Validate pre-conditions before locking a connection", description = "API used by WSO to validate pre-conditions before applying lock on tunnel", tags = "Optical Transport Network")
    @ResponseBody
    public OtnConnectionResponse validateLockPreConditions(@Parameter(description = "Tunnel connection Id", required = true) @PathVariable String id) {
        // Runs synchronously, unlike most handlers here. The request thread waits for the bean's
        // validation and Spring serialises the returned OtnConnectionResponse to JSON as soon as
        // this method returns.
        return getOtnConnMgmtControllerBean().validateLockPreConditions(id);
    }
    
    // Returns a ResponseEntity, so no @ResponseBody is needed. The response is HTTP 200 with an
    // empty body, and it is sent only after the bean's pathSyncOnEntity call returns normally. If
    // that call throws, handleBadRequest produces the response instead.
    @Hidden
    @RequestMapping(value = {"/snc/sync/{sncId}/", "/snc/sync/{sncId}"}, method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "To perform path sync on given snc")
    public ResponseEntity<Object> pathSyncOnEntity(@PathVariable final String sncId) {
    	getOtnConnMgmtControllerBean().pathSyncOnEntity(sncId);
    	return new ResponseEntity<Object>(HttpStatus.OK);
    }

    // Six path patterns reach this one method: the trail, path and connection prefixes, each with
    // and without a trailing slash. The singular /connection/{connectIds}/asap is a different
    // endpoint from the plural /connections/{id}/asap handled by asapConnection, so the plural
    // must not be swapped in. The connectIds string is passed on unparsed, after the request body.
    @Authorizer(actions = { "wdm_provisionFunction" })
    @NadPost(paramIndex = 0, dataExtractorBeanRef = "nadConnectionPostValidator", postValidatorBeanRef = "nadConnectionPostValidator")
    @RequestMapping(value = { "/trail/{connectIds}/asap", "/path/{connectIds}/asap", "/connection/{connectIds}/asap",
                               "/trail/{connectIds}/asap/", "/path/{connectIds}/asap/", "/connection/{connectIds}/asap/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "updates Alarm Severity Assignment Profile(ASAP) for a connection for"
    		+ " the corresponding connection ID", description = "seeAlso :: /data/otn/connections. 'asapId' is the unique profile id which can be retrieved"
    				+ " from the REST call '/data/npr/aSAProfiles'" + " asapName is userlabel and correlateAsapId is asapId only ", tags = "Optical Transport Network")
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Connection created successfully"), @ApiResponse(responseCode = "400", description = "Bad request"),
            @ApiResponse(responseCode = "500", description = "Internal server error") })
    @ResponseBody
    public DeferredResult<OtnAsapConnectionResponse> updateAsap(
    		@Parameter(description = "connectId is unique 'id' field and can be retrieved as 'id'"
            		+ " from the REST call  '/data/otn/connections'", required = true) @PathVariable("connectIds") String connectIds,
    		@Parameter(description = "req is an instance of OtnAsapConnectionRequest java model"
            		+ " for more information click on Model tab below") @RequestBody final OtnAsapConnectionRequest req) {
        return getOtnConnMgmtControllerBean().updateAsap( req, connectIds);
    }

    // Builds the full set of connections whose link-utilization profile must change. For each
    // requested id it asks the DAO for related connection ids, then adds the requested ids
    // themselves. It also builds a comma-terminated string of the requested ids only. Example: for
    // "5,7", with the DAO returning [11,12] for 5 and [12,13] for 7, the set is {5,7,11,12,13} in
    // no fixed order and the string is "5,7,".
    @Authorizer(actions = { "dashboards_link_utilization" })
    @NadPost(paramIndex = 0, dataExtractorBeanRef = "nadConnectionPostValidator", postValidatorBeanRef = "nadConnectionPostValidator")
    @PostMapping(value = { "/trail/{connectionIds}/linkUtilization" }, produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "updates Link Utilization Profile for given connection IDs", description = "Updates Link Utilization Profile for given connection IDs. seeAlso :: /data/otn/connections", tags = "Optical Transport Network")
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Updated link utilization profile successfully"), @ApiResponse(responseCode = "400", description = "Bad request"),
            @ApiResponse(responseCode = "500", description = "Internal server error") })
    @ResponseBody
    public DeferredResult<OtnUpdateLinkUtilizationThresholdResponse> updateLinkUtilizationThreshold(@Parameter(description = "connectionId is unique 'id' field and can be retrieved as 'id'"
            + " from the REST call  '/data/otn/connections'", required = true) @PathVariable("connectionIds") String connectionIds, @RequestBody final OtnUpdateLinkUtilizationThresholdRequest req) {
    	// Stays null only until the bean call succeeds. Any failure leaves the method by throwing,
    	// so null is never returned to the caller.
    	DeferredResult<OtnUpdateLinkUtilizationThresholdResponse> linkobj = null;
        try {
           logger.debug("updateLinkUtilizationThreshold for id {}",connectionIds);
           // Splits on commas and parses each part with Long.parseLong, which does no trimming.
           // "5,7" gives [5,7], but "5, 7" fails on " 7" and "5,,7" fails on the empty middle
           // part, each with a NumberFormatException. A trailing comma as in "5,7," is harmless
           // because String.split drops trailing empty strings. The list returned by toList()
           // cannot be modified.
           List<Long> idList = Arrays.stream(connectionIds.split(",")).map(Long::parseLong).toList();
           // A HashSet removes duplicates: a connection related to several requested ids, or
           // requested twice, appears once. It keeps no insertion order.
           Set<Long> uniqueNcList = new HashSet<>();
           for(Long connid : idList) {
        	   // One DAO query is made per requested id, so a request for N ids costs N lookups
        	   // before the bean is called.
        	   List<Long> nclist = connBrowserDao.getLinkUtilProfileUpdateConnectionList(connid);
        	   logger.debug("Fetched nclist for id {}: {}",connectionIds,nclist);
        	   uniqueNcList.addAll(nclist);
           }
           // The requested ids are added after the DAO results. The set therefore always contains
           // them, even when every DAO lookup returns an empty list.
           uniqueNcList.addAll(idList);
           // Built from idList, not from the set, so it names only the ids the caller sent, each
           // followed by a comma. A duplicated request id such as "5,5" appears twice here
           // ("5,5,") but only once in the set.
           StringBuilder str = new StringBuilder();
           for(long ncid : idList)
           {
        	   str.append(ncid).append(",");
           }
           logger.debug("Final connection string: {}",str);
           // The bean receives three things: the request body, the expanded id set, and the string
           // of originally requested ids.
           linkobj = getOtnConnMgmtControllerBean().updateLinkUtilizationThreshold(req, uniqueNcList, str.toString());
       } catch ( Exception e ) {
           // Logs the full stack trace before rethrowing, so a failure is recorded even though the
           // caller gets only the translated response.
           logger.error( "Exception updateLinkUtilizationThreshold ", e );
           // Runtime exceptions, such as the NumberFormatException from a bad id, propagate
           // unchanged. Checked exceptions are wrapped in IllegalStateException. Either way the
           // exception leaves the method and reaches handleBadRequest.
           throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
       } 
        return linkobj;
    }

    /**
     * REST call used for retrieving template details of service connection.
     */
    @NadSecondaryGet
    @RequestMapping(value = { "/Connection/{id}", "/Connection/{id}/" }, method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
    @Operation(summary = "To retrieve connection details for given connection ID for modify connection operation", description = "This API is used to retrieve the connection details of infrastrcture or a "
            + "service connection. This gives more details of the connection including transmission, assurance, restoration, "
            + "protection and other parameters", tags = "Optical Transport Network")
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Retrieved connection details successfully") })
    @ResponseBody
    public DeferredResult<OtnTemplateInstance> listConnectionById(@Parameter(description = "connection id is unique 'id' field and id value can be retrieved using"
            + " /data/otn/connection/id?guiLabel={name} where name is the connection name ", required = true) @RequestParam(value = "connid", required = true) String connectionId,
            @Parameter(description = "orderNumber can be retrieved as 'orderNumber' from the"
                    + " REST call '/data/otn/connections'", required = false) @RequestParam(value = "orderNumber", required = false) String orderNumber,
            @Parameter(description = "orderId can be retrieved as 'orderId' from the"
                    + " REST call '/data/otn/connections'", required = false) @RequestParam(value = "orderId", required = false) String orderId,
            @Parameter(description = "nprId is unique 'id' field and can be retrieved as 'id'"
                    + " from the REST call  '/data/npr/nes'", required = false) @RequestParam(value = "nprId", required = false) String nprId,
            @Parameter(description = "connName can be retrieved as 'guiLabel' from the REST call '/data/otn/connections'", required = false) @RequestParam(value = "connName", required = false) String connName,
            @Parameter(description = "operation can be either modifyparam or modifyroute or CloneConnection etc", required = false) @RequestParam(value = "operation", required = false) String operation) {
        // Reads the connection to be modified, cloned or displayed. The connection id comes from
        // the required connid query parameter. Any of the five optional parameters that is absent
        // reaches the bean as null, and all six are passed in their declared order.
        return getOtnConnMgmtControllerBean().retrieveConnection(connectionId, orderNumber, orderId, nprId, connName, operation);
    }

    @Hidden
    @NadSecondaryGet
    @RequestMapping(value = { "/Connection/{id}/discrepancy", "/Connection/{id}/discrepancy/" }, method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
    @Operation(summary = "To retrieve connection details for given connection ID", description = "description::"
            + " Note: id value is same as connid|" + "seeAlso :: /data/otn/connections")
    @ResponseBody
    public DeferredResult<BaseInventoryResponse> getMismatchList(@Parameter(description = "connection id can be retrieved as 'id' from the REST call  '/data/otn/connections'", required = false) @RequestParam(value = "connid", required = true) String connectionId,
            @Parameter(description = "orderNumber can be retrieved as 'orderNumber' from the"
                    + " REST call '/data/otn/connections'", required = false) @RequestParam(value = "orderNumber", required = false) String orderNumber,
            @Parameter(description = "orderId can be retrieved as 'orderId' from the"
                    + " REST call '/data/otn/connections'", required = false) @RequestParam(value = "orderId", required = false) String orderId,
            @Parameter(description = "nprId can be retrieved as 'id' from the REST call  '/data/npr/nes'", required = false) @RequestParam(value = "nprId", required = false) String nprId,
            @Parameter(description = "connName can be retrieved as 'guiLabel' from the REST call '/data/otn/connections'", required = false) @RequestParam(value = "connName", required = false) String connName,
            @Parameter(description = "operation can be either modifyparam or modifyroute etc", required = false) @RequestParam(value = "operation", required = false) String operation) {
        // Takes the same query parameters as listConnectionById but calls the bean's mismatchList.
        // The DeferredResult completes with a BaseInventoryResponse rather than a template
        // instance.
        return getOtnConnMgmtControllerBean().mismatchList(connectionId, orderNumber, orderId, nprId, connName, "modifyparam");
    }
    
    // The NE name and port name are taken from single path segments, so a value containing a slash
    // cannot be addressed through this URL. All three segments are passed on as raw strings.
    @Hidden
    @Authorizer(actions = { "wdm_provisionFunction" })
    @RequestMapping(value={"connections/{ncid}/dropPorts/{nename}/{portname}/delete", "connections/{ncid}/dropPorts/{nename}/{portname}/delete/"}, method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    @Operation(summary = "To delete a drop port",  
    		 description = "description::" + " | seeAlso::/data/otn/connections ")
    @ResponseBody
    public DeferredResult<OtnConnectionResponse> deletedropport(
    		@Parameter(description = "ncid ", required = true) @PathVariable String ncid,
    		@Parameter(description = "nename", required = true) @PathVariable String nename,
    		@Parameter(description = "portname", required = true) @PathVariable String portname) 
    {
      // The bean receives ncid, nename and portname in the same order as the path segments.
      return getOtnConnMgmtControllerBean().deleteDropPort(ncid, nename, portname);
    }
    
    
    
    // Uses the same path shape as deletedropport. The two endpoints differ only in the final
    // segment, implement instead of delete, and in the bean method called.
    @Hidden
    @Authorizer(actions = { "wdm_provisionFunction" })
    @RequestMapping(value={"connections/{ncid}/dropPorts/{nename}/{portname}/implement", "connections/{ncid}/dropPorts/{nename}/{portname}/implement/"}, method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    @Operation(summary = "To delete a drop port",  
    		 description = "description::" + " | seeAlso::/data/otn/connections ")
    @ResponseBody
    public DeferredResult<OtnConnectionResponse> implementdropport(
    		@Parameter(description = "ncid", required = true) @PathVariable String ncid,
    		@Parameter(description = "nename", required = true) @PathVariable String nename,
    		@Parameter(description = "portname", required = true) @PathVariable String portname)
    {
    	// Arguments are passed in path order, exactly as in deletedropport.
    	return getOtnConnMgmtControllerBean().implementDropPort(ncid, nename, portname);
    }
    
    
    // The JSON body must be an array: Spring binds it to a List of OtnDestinationLegs, and the
    // whole list goes to the bean in one call.
    @Hidden
    @Authorizer(actions = { "wdm_provisionFunction" })
    @RequestMapping(value={"/dropPorts/addLeg", "/dropPorts/addLeg/"}, method = RequestMethod.POST, produces = "application/json")
    @Operation(summary = "To add legs for drop port",  
    		 description = "description::" + " | seeAlso::/data/otn/connections ")
    @ResponseBody
    public DeferredResult<OtnConnectionResponse> addlegdropport(
    		@Parameter(description="sendingObj", required = true) @RequestBody List<OtnDestinationLegs> dest)
    {
      // The bean receives the list of destination legs as one batch.
      return getOtnConnMgmtControllerBean().addLegDropPort(dest);
    }

    // Deletes a connection. Before deleting, it unassociates the connection, and for a
    // delete-with-clients its related connections too, through CpmTcaService. Failures in that
    // preparation are logged and swallowed, so deletion always proceeds. The bean always receives
    // the original id string, not the collected list.
    @Authorizer(actions = { "wdm_provisionFunction" })
    @NadPost(paramIndex = 0, dataExtractorBeanRef = "nadConnectionPostValidator", postValidatorBeanRef = "nadConnectionPostValidator", additionalInfo="DELETE")
    @RequestMapping(value = { "/connections/{id}/delete", "/connections/{id}/delete/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "To deactivate and delete a connection using the connection Id (infra or service)", description = "description::"
            + " Please note it is an synchronous call | " + " seeAlso :: /data/otn/connections ", tags = "Optical Transport Network")
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Connection deleted successfully"), @ApiResponse(responseCode = "400", description = "Bad request"),
            @ApiResponse(responseCode = "500", description = "Internal server error") })
    @ResponseBody
    public DeferredResult<OtnConnectionResponse> deleteConnection(@Parameter(description = "connection id is unique 'id' field and can be obtained from 'id' attribute of"
            + " '/data/otn/connections' REST call", required = true) @PathVariable String id,
            @Parameter(description = "orderNumber can be obtained from '/data/otn/connections' REST call as orderNumber", required = false) @RequestParam(value = "orderNumber", required = false) String orderNumber,
            @Parameter(description = "orderId can be obtained from '/data/otn/connections' REST call as orderId", required = false) @RequestParam(value = "orderId", required = false) String orderId,
            @Parameter(description = "type:NtwConnDelete,NtwConnDeleteWithClients,NtwConnDBDelete,NtwConnDBDeleteWithClients", required = true) @RequestParam("type") String type,
            @Parameter(description = "connName can be obtained from '/data/otn/connections' REST call as guiLabel", required = false) @RequestParam(value = "connName", required = false) String connName,
            @Parameter(description = "asynchronous boolean controls whether the command is executed asynchronously", required = false) @RequestParam(value = "asynchronous", required = false) String asynchronous,
            @Parameter(description = "requestId can be obtained from '/data/otn/connections' REST call as requestId", required = false) @RequestParam(value = "requestId", required = false) String requestId, HttpServletRequest request)
    {
        // A single try covers the whole preparation step. A bad id, a failing DAO query or a
        // failing unassociation call all end up in the catch below, and none of them stops the
        // deletion.
        try{
		// Both values are fixed for this flow: every unassociation call is told the connection is
		// not physical, and the client lookup is done with immediateServer set to false.
		String isPhysicalConnection ="false";
		boolean immediateServer =false;
		List<Long> cxnIds = new ArrayList<>();
		// A non-numeric id such as "abc" throws NumberFormatException here. That skips all
		// unassociation, but the bean is still called with "abc".
		long currentCxnId = Long.parseLong(id);
	
			// This is a substring test, so only a type containing "NtwConnDeleteWithClients"
			// expands the list. "NtwConnDBDeleteWithClients" does not contain that text because of
			// the "DB" in the middle, so it takes the else branch and only the given id is
			// unassociated. A null type also takes the else branch.
			if (type != null && type.contains("NtwConnDeleteWithClients")) {
                            // The server connections of the given id, looked up through the
                            // generic browser DAO.
                            List<Long> serverIds = genericConnectionBrowserJdbcDao.getServerConnectionIdListUsingConnServer(currentCxnId);
                            // The client connections of the given id, looked up with the
                            // immediateServer flag set above.
                            List<Long> clientIds = genericConnectionBrowserJdbcDao.getClientConnIds(currentCxnId, immediateServer);     
                            logger.info("Given connection Id ={}, list of clientIds = {}, list of serverIds = {}", currentCxnId, clientIds, serverIds);
                            // The order of the list is clients, then servers, then the connection
                            // itself, and unassociation follows that order. An id returned by both
                            // lookups is unassociated twice.
                            cxnIds.addAll(clientIds);
                            cxnIds.addAll(serverIds);
                            cxnIds.add(currentCxnId);
                        }else {
                            cxnIds.add(currentCxnId);
                           }
                // One service call is made per id, with the id as a decimal string and the same
                // HttpServletRequest each time. An exception part way through skips the remaining
                // ids, because the loop sits inside the try.
                for(Long cxnId : cxnIds) {
                    String str = String.valueOf(cxnId);
                    cpmTcaService.unAssociateBeforeDeleteConn(str, isPhysicalConnection, request);
                }
                    
        } catch ( Exception ex ) {
            // The error is logged with its stack trace and then dropped, so the caller gets no
            // sign that unassociation failed.
            logger.error("An exception occurred while unassociation", ex);
        }
	
        
        logger.info("Connection deletion flow started form @OtnConnMgmtController");
        // Runs whether or not the unassociation step succeeded. The requestId is passed last, and
        // the asynchronous flag is not among the arguments.
        return getOtnConnMgmtControllerBean().deleteConnection(id, orderNumber, orderId, type, connName, requestId);
    }

    // Deletes through a query parameter id instead of a path id. Compared with deleteConnection it
    // does no CpmTcaService unassociation and passes null as the request id.
    @Hidden
    @Authorizer(actions = { "wdm_provisionFunction" })
    @NadPost(paramIndex = 0, dataExtractorBeanRef = "nadConnectionPostValidator", postValidatorBeanRef = "nadConnectionPostValidator", additionalInfo="DELETE")
    @RequestMapping(value = { "/connection/delete", "/connection/delete/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "To delete connection for given connection ID", description = "description::"
            + " to delete connection for given connection Id | seeAlso:: /data/otn/connections")
    @ResponseBody
    public DeferredResult<OtnConnectionResponse> deleteConnectionForAutomation(
            @Parameter(description = "connection id can be obtained from 'id' attribute of '/data/otn/connections' REST call")@RequestParam(value = "id", required = true) String id,
            @Parameter(description = "orderNumber can be obtained from '/data/otn/connections' REST call as orderNumber") @RequestParam(value = "orderNumber", required = false) String orderNumber,
            @Parameter(description = "orderId can be obtained from '/data/otn/connections' REST call as orderId") @RequestParam(value = "orderId", required = false) String orderId,
            @Parameter(description = "type:NtwConnDelete,NtwConnDeleteWithClients,NtwConnDBDelete,NtwConnDBDeleteWithClients") @RequestParam("type") String type,
            @Parameter(description = "connName can be obtained from '/data/otn/connections' REST call as guiLabel") @RequestParam(value = "connName", required = false) String connName)
    {
    	
        // Uses the same bean method as deleteConnection, with the trailing requestId fixed to
        // null.
        return getOtnConnMgmtControllerBean().deleteConnection(id, orderNumber, orderId, type, connName,null);
      
    }

    // Cancels an in-progress connection order. The order number is read from the query key
    // orderName, not orderNumber, so callers must send it under that key. The bean receives
    // connName before logActivity and requestId, which is a different order from the declared
    // parameters.
    @Authorizer(actions = { "wdm_provisionFunction" })
    @NadPost(paramIndex = 0, dataExtractorBeanRef = "nadConnectionPostValidator", postValidatorBeanRef = "nadConnectionPostValidator", additionalInfo="CANCEL")
    @RequestMapping(value = { "/connections/{id}/cancel", "/connections/{id}/cancel/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "To deactivate or delete a connection specified by connection ID", description = "description::"
            + "  | seeAlso ::/data/otn/connections ", tags = "Optical Transport Network")
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Connection deleted successfully"), @ApiResponse(responseCode = "400", description = "Bad request"),
            @ApiResponse(responseCode = "500", description = "Internal server error") })
    @ResponseBody
    public DeferredResult<OtnConnectionResponse> cancelConnection(@Parameter(description = "connection id is unique 'id' field and can be obtained from '/data/otn/connections' REST call as id", required = true) @PathVariable String id,
            @Parameter(description = "orderNumber can be obtained from '/data/otn/connections' REST call as orderNumber") @RequestParam(value = "orderName", required = false) String orderNumber,
            @Parameter(description = "orderId can be obtained from '/data/otn/connections' REST call as orderId") @RequestParam(value = "orderId", required = false) String orderId,
            @Parameter(description = "type:NtwConnCancel,NtwConnForceCancel", required = true) @RequestParam("type") String type,
            @Parameter(description = "logActivity") @RequestParam(value = "logActivity", required = false) String logActivity,
            @Parameter(description = "connName can be obtained from '/data/otn/connections' REST call as guiLabel") @RequestParam(value = "connName", required = false) String connName,
            @Parameter(description = "requestId can be obtained from '/data/otn/connections' REST call as requestId") @RequestParam(value = "requestId", required = false) String requestId) {
        // Optional parameters that are absent reach the bean as null.
        return getOtnConnMgmtControllerBean().cancelConnection(id, orderNumber, orderId, type, connName, logActivity, requestId);
    }

    // Moves a connection's order to the step named by type, for example NtwConnImplement or
    // NtwConnCommission. Here id and orderId are primitive longs, and orderNumber and orderId are
    // required. A missing value or a non-numeric id or orderId is rejected by Spring's binding
    // before this method runs.
    @Authorizer(actions = { "wdm_provisionFunction" })
    @NadPost(paramIndex = 0, dataExtractorBeanRef = "nadConnectionPostValidator", postValidatorBeanRef = "nadConnectionPostValidator")
    @RequestMapping(value = { "/connections/{id}/action", "/connections/{id}/action/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "Move order to Implemented or Allocated or Commissioned or complete step specified by Connection ID", description = "description::"
            + "  | seeAlso ::/data/otn/connections", tags = "Optical Transport Network")
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Connection moved Implemented or Allocated or Commissioned or complete step successfully"), @ApiResponse(responseCode = "400", description = "Bad request"),
            @ApiResponse(responseCode = "500", description = "Internal server error") })
    @ResponseBody
    public DeferredResult<OtnConnectionResponse> actionConnection(@Parameter(description = "connection id is unique 'id' field and can be obtained from '/data/otn/connections' REST call as id", required = true) @PathVariable long id,
            @Parameter(description = "orderNumber can be obtained from '/data/otn/connections' REST call as orderNumber") @RequestParam("orderNumber") String orderNumber,
            @Parameter(description = "orderId can be obtained from '/data/otn/connections' REST call as orderId") @RequestParam("orderId") long orderId,
            @Parameter(description = "type:NtwConnAllocate,NtwConnCommission,NtwConnImplement,NtwConnDeimplement,NtwConnCompleteStep,NtwConnAllocate,NtwConnForceCommission,NtwConnForceImplement,NtwConnForceDeimplement,NtwConnForceCompleteStep,NtwConnForceCompleteOrder") @RequestParam("type") String type,
            @Parameter(description = "connName can be obtained from '/data/otn/connections' REST call as guiLabel") @RequestParam(value = "connName", required = false) String connName,
            @Parameter(description = "requestId is unique id") @RequestParam(value = "requestId", required = false) String requestId,
            @Parameter(hidden = true) HttpSession httpSession, Locale locale) {
        // The bean receives the session and locale before connName and requestId, which is a
        // different order from the declared parameters.
        return getOtnConnMgmtControllerBean().actionConnection(id, orderNumber, orderId, type, httpSession, locale, connName, requestId);
    }
    
    // Same parameter shape as actionConnection but without requestId. The type expected here is
    // NtwConnAbort.
    @Authorizer(actions = { "wdm_provisionFunction" })
    @NadPost(paramIndex = 0, dataExtractorBeanRef = "nadConnectionPostValidator", postValidatorBeanRef = "nadConnectionPostValidator")
    @RequestMapping(value = { "/connections/{id}/abort", "/connections/{id}/abort/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "To abort Connection for specified Id. It can be used to abort the connection if the connection is still in implementation phase.", description = "description::"
            + " Used to abort the connection if the connection is still in implementation phase."
            + " | seeAlso:: /data/otn/connections", tags = "Optical Transport Network")
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Connection aborted successfully"), @ApiResponse(responseCode = "400", description = "Bad request"),
            @ApiResponse(responseCode = "500", description = "Internal server error") })
    @ResponseBody
    public DeferredResult<OtnConnectionResponse> abortConnection(@Parameter(description = "connection id is unique 'id' field and can be obtained from '/data/otn/connections' REST call as id", required = true) @PathVariable long id,
            @Parameter(description = "orderNumber can be obtained from '/data/otn/connections' REST call as orderNumber") @RequestParam("orderNumber") String orderNumber,
            @Parameter(description = "orderId can be obtained from '/data/otn/connections' REST call as orderId") @RequestParam("orderId") long orderId,
            @Parameter(description = "type:NtwConnAbort") @RequestParam("type") String type,
            @Parameter(description = "connName can be obtained from '/data/otn/connections' REST call as guiLabel")@RequestParam(value = "connName", required = false) String connName,
            @Parameter(hidden = true) HttpSession httpSession, Locale locale) {
        // Forwards id, order data and type, then the session and locale, and finally connName.
        return getOtnConnMgmtControllerBean().abortConnection(id, orderNumber, orderId, type, httpSession, locale,connName);
    }

    // Same parameter shape and binding rules as abortConnection: a long id and orderId and a
    // required orderNumber.
    @Hidden
    @Authorizer(actions = { "wdm_provisionFunction" })
    @NadPost(paramIndex = 0, dataExtractorBeanRef = "nadConnectionPostValidator", postValidatorBeanRef = "nadConnectionPostValidator")
    @RequestMapping(value = { "/connections/{id}/move", "/connections/{id}/move/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "To move forward/backward", description = "description:: " 
            + "   | seeAlso:: /data/otn/connections")
    @ResponseBody
    public DeferredResult<OtnConnectionResponse> moveConnection(
            @Parameter(description = "connection id can be obtained from '/data/otn/connections' REST call as id") @PathVariable long id,
            @Parameter(description = "orderNumber can be obtained from '/data/otn/connections' REST call as orderNumber") @RequestParam("orderNumber") String orderNumber,
            @Parameter(description = "orderId can be obtained from '/data/otn/connections' REST call as orderId") @RequestParam("orderId") long orderId,
            @Parameter(description = "type:NtwConnDelete,NtwConnDeleteWithClients,NtwConnDBDelete,NtwConnDBDeleteWithClients") @RequestParam("type") String type,
            @Parameter(description = "connName can be obtained from '/data/otn/connections' REST call as guiLabel")@RequestParam(value = "connName", required = false) String connName,

            HttpSession httpSession, Locale locale) {
        // The bean's moveConnection receives the arguments in the same order as abortConnection
        // receives them.
        return getOtnConnMgmtControllerBean().moveConnection(id, orderNumber, orderId, type, httpSession, locale, connName);
    }

    /**
     * REST Api handler to enable or disable Non-Intrusive Monitoring. This is
     * a Asynchronous call. DeferredResult needs to be used.
     */
    @Authorizer(actions = { "wdm_provisionFunction" })
    @NadPost(paramIndex = { 0, 1 }, dataExtractorBeanRef = "nadConnectionProvisionValidator", postValidatorBeanRef = "nadConnectionProvisionValidator", additionalInfo = "CONNPROVISION")
    @RequestMapping(value = { "/connections/nim", "/connections/nim/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "NIM is enabled or disabled for reporting defects"), @ApiResponse(responseCode = "400", description = "Bad request"),
            @ApiResponse(responseCode = "500", description = "Internal server error") })
    @ResponseBody
    @Operation(summary = "To enable or disable Non-Intrusive Monitoring", description = "description:: "
            + "It is a method for reporting defects and performance monitoring (PM) for intermediate services on non-terminated add-drop and through connections | seeAlso :: /data/otn/connections ", tags = "Optical Transport Network")
    public DeferredResult<OtnConnectionResponse> nimConnection(
            @Parameter(description = "req is an instance of NIMConnectionRequest Java model. For more information click on Model tab below", required = true) 
    @RequestBody final NIMConnectionRequest req, HttpSession httpSession, Locale locale) {
        // The NIM request body, the session and the locale go to the bean unchanged. The
        // enable-or-disable result arrives later through the DeferredResult.
        return getOtnConnMgmtControllerBean().nimConnection( req, httpSession, locale );
    }
    
    // Changes the service state named by type, such as EnableServiceState or UpdateAinsTimer. The
    // optional autoInServiceTimer stays a raw string and reaches the bean as null when absent.
    // Like actionConnection, id and orderId must be numeric.
    @Authorizer(actions = { "wdm_provisionFunction" })
    @NadPost(paramIndex = 0, dataExtractorBeanRef = "nadConnectionPostValidator", postValidatorBeanRef = "nadConnectionPostValidator")
    @RequestMapping(value = { "/connections/{id}/service", "/connections/{id}/service/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "To change Service State of a connection with its connection ID, Check the type parameter for types of Service State that can be set for the connection", description = "description::" 
            + "This is a method to set service state to Enable or Disable or Maintenance or AINS State for Specified Connection ID  | seeAlso:: /data/otn/connections", tags = "Optical Transport Network")
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Service state of a connection changed successfully"), @ApiResponse(responseCode = "400", description = "Bad request"),
            @ApiResponse(responseCode = "500", description = "Internal server error") })
    @ResponseBody
    public DeferredResult<OtnConnectionResponse> serviceConnection(@Parameter(description = "connection id is unique 'id' field and can be obtained from '/data/otn/connections' REST call as id", required = true) @PathVariable long id,
            @Parameter(description = "orderNumber can be obtained from '/data/otn/connections' REST call as orderNumber") @RequestParam("orderNumber") String orderNumber,
            @Parameter(description = "orderId can be obtained from '/data/otn/connections' REST call as orderId") @RequestParam("orderId") long orderId,
            @Parameter(description = "type:EnableServiceState,DisableServiceState,MaintenanceServiceState,AinsServiceState,UpdateAinsTimer") @RequestParam("type") String type,
            @Parameter(description = "connName can be obtained from '/data/otn/connections' REST call as guiLabel") @RequestParam(value = "connName", required = false) String connName,
            @Parameter(description = "autoInServiceTimer can be obtained from '/data/otn/connections' REST call as AINSTimer") @RequestParam(value = "autoInServiceTimer", required = false) String autoInServiceTimer,
            @Parameter(hidden = true) HttpSession httpSession, Locale locale)
    {
        // autoInServiceTimer is the last bean argument, after connName.
        return getOtnConnMgmtControllerBean().serviceConnection(id, orderNumber, orderId, type, httpSession, locale, connName, autoInServiceTimer);
    }

    // Runs an SNCP protection command, such as ConnSNCPLockout. Here id, orderNumber and orderId
    // are all kept as strings, because id may hold several comma-separated connection ids for a
    // multi-select operation. orderNumber and orderId are optional on this endpoint, unlike
    // actionConnection.
    @Authorizer(actions = { "wdm_provisionFunction" })
    @NadPost(paramIndex = 0, dataExtractorBeanRef = "nadConnectionPostValidator", postValidatorBeanRef = "nadConnectionPostValidator")
    @RequestMapping(value = { "/connections/{id}/manage", "/connections/{id}/manage/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "For SNCP protected connection to do Lock out or Release or Force Main or Force Spare or Manual Spare or Manual Main operation for specified connection", description = "description::"
            + " | seeAlso:: /data/otn/connections", tags = "Optical Transport Network")
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Managed the SNCP protected connection to do operation successfully"), @ApiResponse(responseCode = "400", description = "Bad request"),
            @ApiResponse(responseCode = "500", description = "Internal server error") })
    @ResponseBody
    public DeferredResult<OtnConnectionResponse> manageConnection(@Parameter(description = "id is for singleSelect single connectionid and also ConnectionIds with comma seperated for multiselect operation can be obtained from '/data/otn/connections' REST call as id", required = true) @PathVariable String id,
            @Parameter(description = "orderNumber can be obtained from '/data/otn/connections' REST call as orderNumber", required = false) @RequestParam(value = "orderNumber", required = false) String orderNumber,
            @Parameter(description = "orderId can be obtained from '/data/otn/connections' REST call as orderId", required = false) @RequestParam(value = "orderId", required = false) String orderId,
            @Parameter(description = "type:ConnSNCPLockout,ConnSNCPForceMain,ConnSNCPRelease,ConnSNCPForceSpare,ConnSNCPManualSpare,ConnSNCPManualMain,ConnSNCPExercise") @RequestParam("type") String type,
            @Parameter(description = "connName can be obtained from '/data/otn/connections' REST call as guiLabel") @RequestParam(value = "connName", required = false) String connName,
            @Parameter(hidden = true) HttpSession httpSession, Locale locale,
            @Parameter(description = "requestId can be obtained from '/data/otn/connections' REST call as requestId", required = false) @RequestParam(value = "requestId", required = false) String requestId) {
        // The id string goes to the bean unsplit. requestId comes last and is null when absent.
        return getOtnConnMgmtControllerBean().manageConnection(id, orderNumber, orderId, type, httpSession, locale,connName, requestId);
    }

    // The plural /connections/{id}/asap endpoint, with a single numeric id and a type such as
    // NtwConnManualEnableASAP. It is a separate endpoint from the singular
    // /connection/{connectIds}/asap handled by updateAsap.
    @Authorizer(actions = { "wdm_provisionFunction" })
    @NadPost(paramIndex = 0, dataExtractorBeanRef = "nadConnectionPostValidator", postValidatorBeanRef = "nadConnectionPostValidator")
    @RequestMapping(value = { "/connections/{id}/asap", "/connections/{id}/asap/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "To enable alarm profile or disable alarm  reporting for connection specified by connection ID", description = "description::"
            + " Enables alarm profile or disables alarm  reporting specified by connection ID | seeAlso ::/data/otn/connections", tags = "Optical Transport Network")
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Enable or disable alarm reporting done"), @ApiResponse(responseCode = "400", description = "Bad request"),
            @ApiResponse(responseCode = "500", description = "Internal server error") })
    @ResponseBody
    public DeferredResult<OtnConnectionResponse> asapConnection(@Parameter(description = "connection id is unique 'id' field and can be obtained from '/data/otn/connections' REST call as id", required = true) @PathVariable long id,
            @Parameter(description = "orderNumber can be obtained from '/data/otn/connections' REST call as orderNumber") @RequestParam("orderNumber") String orderNumber,
            @Parameter(description = "orderId can be obtained from '/data/otn/connections' REST call as orderId") @RequestParam("orderId") long orderId,
            @Parameter(description = "type:NtwConnManualEnableASAP,NtwConnManualDisableASAP,NtwConnManualSysDefaultASAP") @RequestParam("type") String type,
            @Parameter(description = "connName can be obtained from '/data/otn/connections' REST call as guiLabel") @RequestParam(value = "connName", required = false) String connName,
            @Parameter(hidden = true) HttpSession httpSession, Locale locale) {
        // Forwards the numeric id, the order data and the type, then the session, locale and
        // connName.
        return getOtnConnMgmtControllerBean().asapConnection(id, orderNumber, orderId, type, httpSession, locale,connName);
    }

    // Updates ASAP settings for a layer rate. Unlike most mappings here, it declares no produces
    // media type. The rate path segment is passed on as an unparsed string.
    @Hidden
    @Authorizer(actions = { "wdm_provisionFunction" })
    @RequestMapping(value = { "/asap/{asapId}/layerRate/{rate}/", "/asap/{asapId}/layerRate/{rate}" }, method = RequestMethod.POST)
    @Operation(summary = "", description = " ")
    @ResponseBody
    public DeferredResult<OtnAsapConnectionResponse> updateAsapByLayerRate(
            @PathVariable(value = "asapId") long asapId,
            @PathVariable(value = "rate") String rate
    ) {
        // asapId is bound as a long, so a non-numeric value is rejected before this method runs.
        return getOtnConnMgmtControllerBean().updateAsapByLayerRate(asapId, rate);
    }

    // Handles two kinds of rename. With a connId in the path it renames that one connection.
    // Without it, the paths that end at renameConnection rename in bulk from the request body.
    // connId is a boxed Long with required=false, so the two paths without it bind it as null.
    @Authorizer(actions = { "wdm_provisionFunction" } )
    @RequestMapping(value = { "/connection/renameConnection/{connId}/", "/connection/renameConnection/{connId}","/connection/renameConnection/","/connection/renameConnection" }, method = RequestMethod.POST)
    @Operation(summary = "To rename the connection name or the alias for the connection using the connection ID,connection Id is mandatory for single connection rename", description = "Rename Connection", tags = "Optical Transport Network")
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Connection rename done"), @ApiResponse(responseCode = "400", description = "Bad request"),
            @ApiResponse(responseCode = "500", description = "Internal server error") })
    @ResponseBody
    public DeferredResult<OtnConnectionResponse> updateNetworkConnectionNameAndAlias(
    		@Parameter(description = "unique Id for the connection, connId can be derived as Id from '/data/otn/connections',for single connection rename") @PathVariable(value = "connId", required = false) Long connId, 
    		@Parameter(description = "Boolean value which is true in case the connection name was auto generated") @RequestParam(value = "isAutoGenConnName", required = false) Boolean isAutoGenConnName,
    		@Parameter(description = "req is an instance of RenameConnectionRequest Java model. For more information click on Model tab below") @RequestBody final RenameConnectionRequest req
    		)
    {
    	// A present connId selects the single-connection overload of the bean method. The
    	// isAutoGenConnName flag is not passed in that case.
    	if(connId != null) {
    		return getOtnConnMgmtControllerBean().updateNetworkConnectionNameAndAlias( connId, req);
    	}else{
    		// Turns an absent query flag into false, so the bulk overload never receives a null
    		// Boolean.
    		if(isAutoGenConnName == null) {
    			isAutoGenConnName = false;
    		}
    		return getOtnConnMgmtControllerBean().updateNetworkConnectionNameAndAlias(req, isAutoGenConnName);
    	}
    }

    // Reinstates a connection. Parameter shape and numeric binding are the same as moveConnection.
    @Hidden
    @Authorizer(actions = { "wdm_provisionFunction" })
    @NadPost(paramIndex = 0, dataExtractorBeanRef = "nadConnectionPostValidator", postValidatorBeanRef = "nadConnectionPostValidator")
    @RequestMapping(value = { "/connections/{id}/reinstate", "/connections/{id}/reinstate/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public DeferredResult<OtnConnectionResponse> reinstateConnection(@Parameter(description = "connection id can be obtained from '/data/otn/connections' REST call as id") @PathVariable long id,
            @Parameter(description = "orderNumber can be obtained from '/data/otn/connections' REST call as orderNumber") @RequestParam("orderNumber") String orderNumber,
            @Parameter(description = "orderId can be obtained from '/data/otn/connections' REST call as orderId") @RequestParam("orderId") long orderId,
            @Parameter(description = "type:NtwConnDelete,NtwConnDeleteWithClients,NtwConnDBDelete,NtwConnDBDeleteWithClients") @RequestParam("type") String type,
            @Parameter(description = "connName can be obtained from '/data/otn/connections' REST call as guiLabel")@RequestParam(value = "connName", required = false) String connName,
             HttpSession httpSession,
            
             Locale locale) {
        // Same argument order as moveConnection: id, order data, type, session, locale, then
        // connName.
        return getOtnConnMgmtControllerBean().reinstateConnection(id, orderNumber, orderId, type, httpSession, locale,connName);
    }

    // Removes protection from a connection, with the same parameter shape as reinstateConnection.
    @Hidden
    @Authorizer(actions = { "wdm_provisionFunction" })
    @NadPost(paramIndex = 0, dataExtractorBeanRef = "nadConnectionPostValidator", postValidatorBeanRef = "nadConnectionPostValidator")
    @RequestMapping(value = { "/connections/{id}/removeProtection", "/connections/{id}/removeProtection/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "To remove protection of connection specified by connection ID", description = "description:: removes protection of a connection which is specified by connection ID  | seeAlso::/data/otn/connections")
    @ResponseBody
    public DeferredResult<OtnConnectionResponse> removeProtection(
            @Parameter(description = "connection id can be obtained from '/data/otn/connections' REST call as id") @PathVariable long id,
            @Parameter(description = "orderNumber can be obtained from '/data/otn/connections' REST call as orderNumber") @RequestParam("orderNumber") String orderNumber,
            @Parameter(description = "orderId can be obtained from '/data/otn/connections' REST call as orderId") @RequestParam("orderId") long orderId,
            @Parameter(description = "type:NtwConnDelete,NtwConnDeleteWithClients,NtwConnDBDelete,NtwConnDBDeleteWithClients") @RequestParam("type") String type,
            @Parameter(description = "connName can be obtained from '/data/otn/connections' REST call as guiLabel")@RequestParam(value = "connName", required = false) String connName,
            HttpSession httpSession, Locale locale) {
        // Forwards the arguments in the same order as reinstateConnection.
        return getOtnConnMgmtControllerBean().removeProtection(id, orderNumber, orderId, type, httpSession, locale,connName);
    }

    /**
     * REST Api to release loopback
     */
    @Authorizer(actions = { "wdm_provisionFunction", "path_loopback" })
    @NadPost(paramIndex = { 0, 5 }, dataExtractorBeanRef = "nadNodePostValidator", postValidatorBeanRef = "nadNodePostValidator", additionalInfo = "LOOPBACK-RELEASE")
    @RequestMapping(value = { "/connections/loopback/release", "/connections/loopback/release/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Loopback is released successfully"), @ApiResponse(responseCode = "400", description = "Bad request"),
            @ApiResponse(responseCode = "500", description = "Internal server error") })
    @ResponseBody
    @Operation(summary = "This API is used to release a loopback. Loopbacks are tests that users can initiate"
            + "to test a circuit or to isolate a failure by connecting test equipment to the system "
            + "interface and to create the loopback at different points in the transmission path", description = "seeAlso :: /data/otn/connectionTP ", tags = "Optical Transport Network")
    public DeferredResult<OtnConnectionResponse> releaseLoopback(@Parameter(description = "'neId' can be retrieved as 'id' from the"
            + " REST call '/data/npr/nes'", required = true) @RequestParam("neId") int neId,
            @Parameter(description = "tpId can be retrieved as 'ptpId' from the REST call '/data/otn/connectionTP'", required = true) @RequestParam("tpId") int tpId,
            @Parameter(description = "tpRate can be retrieved as 'ptpRate' from the REST call '/data/otn/connectionTP'", required = true) @RequestParam("tpRate") String strTpRate,
            @Parameter(description = "tpNativeName can be retrieved as 'portName' from the REST call '/data/otn/connectionTP'", required = true) @RequestParam("tpNativeName") String tpNativeName,
            @Parameter(description = "loopback Type: Facility,Terminal", required = true) @RequestParam("type") String loopbackType, HttpSession httpSession, Locale locale
    ) {
        // tpRate may arrive either as a number or as a layer-rate name, and it is converted to the
        // int the bean expects.
        int tpRate;
        try {
            // A numeric string is used directly, for example "12" gives 12.
            tpRate = Integer.parseInt(strTpRate);
        }
        catch (NumberFormatException ex) {
            // Any value that is not a plain integer is looked up by name through
            // Wdm_LayerRate.from_str, and the int code of that enum constant is used. What
            // from_str does with an unknown name is decided inside that enum.
            tpRate = Wdm_LayerRate.from_str(strTpRate).value();
        }
        // The bean receives the NE id, the TP id, the resolved int rate, the native TP name and
        // the loopback type, then the session and locale.
        return getOtnConnMgmtControllerBean().releaseLoopback(neId, tpId, tpRate, tpNativeName, loopbackType, httpSession, locale);
    }

    // Restores one inconsistent connection, identified only by its numeric path id. The session
    // and locale go along to the bean.
    @Authorizer(actions = { "wdm_provisionFunction" })
    @NadPost(paramIndex = 0, dataExtractorBeanRef = "nadConnectionPostValidator", postValidatorBeanRef = "nadConnectionPostValidator")
    @RequestMapping(value = { "/connections/{id}/restore", "/connections/{id}/restore/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "To restore Inconsistent connections. An inconsistent connection is a Implemented"
            + " connection in which" + "Management tools view of the connection is inconsistent with the NE level view of the connection.", description = "seeAlso :: /data/otn/connections", tags = "Optical Transport Network")
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Restored Inconsistent connections"), @ApiResponse(responseCode = "400", description = "Bad request"),
            @ApiResponse(responseCode = "500", description = "Internal server error") })
    @ResponseBody
    public DeferredResult<OtnConnectionResponse> restoreInconsistentConnection(@Parameter(description = "connection id is unique 'id' field and can be retrieved from"
            + " '/data/otn/connections' REST call as 'id'", required = true) @PathVariable long id, @Parameter(hidden = true) HttpSession httpSession, Locale locale) {
        // Only the id, session and locale reach the bean here.
        return getOtnConnMgmtControllerBean().restoreInconsistentConnection(id, httpSession, locale);
    }

    // Shares its Java name with the restore handler above but maps a different URL, /acknowledge.
    // Java tells the two apart by their parameter lists and Spring by their paths. All six query
    // parameters are required, and orderId must be numeric.
    @Authorizer(actions = { "wdm_provisionFunction" })
    @NadPost(paramIndex = 0, dataExtractorBeanRef = "nadConnectionPostValidator", postValidatorBeanRef = "nadConnectionPostValidator")
    @RequestMapping(value = { "/connections/{id}/acknowledge", "/connections/{id}/acknowledge/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Acknowledge Inconsistent connections"), @ApiResponse(responseCode = "400", description = "Bad request"),
            @ApiResponse(responseCode = "500", description = "Internal server error") })
    @ResponseBody
    @Operation(summary = "To acknowledge Inconsistent connections. An inconsistent connection is a Implemented"
            + " connection in which" + "Management tools view of the connection is inconsistent with the NE level view of the connection.", description = "seeAlso ::/data/otn/connections", tags = "Optical Transport Network")
    public DeferredResult<OtnConnectionResponse> restoreInconsistentConnection(@Parameter(description = "id is unique and can be retrieved as 'id' from the REST call '/data/otn/connections'", required = true) @PathVariable long id,
            @Parameter(description = "Connection Name can be retrieved as 'guiLabel' from the REST call '/data/otn/connections'", required = true) @RequestParam("connectionName") String connectionName,
            @Parameter(description = "connection Alias can be retrieved as 'connectionAlias' from the REST call '/data/otn/connections'", required = true) @RequestParam("connectionAlias") String connectionAlias,
            @Parameter(description = "orderId can be retrieved as 'orderId' from the REST call '/data/otn/connections' '", required = true) @RequestParam("orderId") long orderId,
            @Parameter(description = "ackType:SNC,Param,ASAP", required = true) @RequestParam("ackType") String ackType,
            @Parameter(description = "Username of the user who acknowledges the inconsistent connection", required = true) @RequestParam("userName") String userName,
            @Parameter(hidden = true) HttpSession httpSession, Locale locale) {
    	
        // Calls the bean's acknowledge method, not its restore method, despite this handler's
        // name. The user name comes from the query string and goes on as given.
        return getOtnConnMgmtControllerBean().acknowledgeInconsistentConnection(id, connectionName, connectionAlias, orderId, ackType,userName, httpSession, locale);
    }

    @Authorizer(actions = { "wdm_provisionFunction", "ason_sncs_manage" })
    @RequestMapping(value = { "/Connection/{id}/convertCurrentToNominal", "/Connection/{id}/convertCurrentToNominal/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "To convert current Route(Route in NE) to Nominal Route(WSNOC route) for rerouted SubNetworkConnection", description = "To convert current Route to Nominal Route on an ASON connection. Please Note: Operation only for Control Plane Connection| seeAlso ::/data/otn/connections", tags = "Optical Transport Network")
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Converted current route to nominal route successfully"), @ApiResponse(responseCode = "400", description = "Bad request"),
            @ApiResponse(responseCode = "500", description = "Internal server error") })
    @ResponseBody
    public DeferredResult<OtnConnectionResponse> convertCurrentToNominal(@Parameter(description = "id is unique and can be retrieved as 'id' from the REST call '/data/otn/connections'", required = true) @PathVariable long id,
            @Parameter(description = "asonId can be retrieved as 'sdhConnectionId' from the REST call '/data/otn/connections'") @RequestParam("asonId") long asonId,
            @Parameter(description = "connectionName can be retrieved as 'guiLabel' from the REST call '/data/otn/connections'") @RequestParam("connectionName") String connectionName,
            @Parameter(hidden = true) HttpSession httpSession, Locale locale) {
        // The preference is read on every request. When it is true, the bean's asonGetRoute
        // handles the conversion. Otherwise convertCurrentToNorminalRoute is used, with null as
        // its final argument.
        if (preferencesUtil.convCurrToNominalNew())
            return getOtnConnMgmtControllerBean().asonGetRoute(id, asonId, connectionName, httpSession, locale);
        else
            return getOtnConnMgmtControllerBean().convertCurrentToNorminalRoute(id, asonId, connectionName, httpSession, locale, null);
    }

    // Adds protection to a connection. menuAction is optional here, while actiontype is required.
    // The bean receives type, then actiontype, then menuAction, which is not the order they are
    // declared in.
    @Authorizer(actions = { "wdm_provisionFunction" })
    @RequestMapping(value = { "/connections/{id}/autoaddprotection", "/connections/{id}/autoaddprotection/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "To add protection to Control Plane Connection specified by Connection ID", description = "Add Protection â€“ System Routed : This is for Managed plane "
            + "And Control Plane single click auto add protection | seeAlso:: /data/otn/connections", tags = "Optical Transport Network")
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Added protection to control plane connection successfully"), @ApiResponse(responseCode = "400", description = "Bad request"),
            @ApiResponse(responseCode = "500", description = "Internal server error") })
    @ResponseBody
    public DeferredResult<OtnConnectionResponse> myaddprotection(@Parameter(description = "id is unique and can be retrieved as 'id' from the REST call '/data/otn/connections'", required = true) @PathVariable long id,
            @Parameter(description = "orderNumber can be obtained from '/data/otn/connections' REST call as orderNumber") @RequestParam("orderNumber") String orderNumber,
            @Parameter(description = "orderId can be obtained from '/data/otn/connections' REST call as orderId") @RequestParam("orderId") long orderId,
            @Parameter(description = "type: hard") @RequestParam("type") String type,
            @Parameter(description = "menuAction: OpenSNCP") @RequestParam(value = "menuAction", required = false) String menuAction,
            @Parameter(description = "actiontype:addprotection") @RequestParam("actiontype") String actiontype,
            @Parameter(description = "connName can be obtained from '/data/otn/connections' REST call as guiLabel")@RequestParam(value = "connName", required = false) String connName,
            @Parameter(hidden = true) HttpSession httpSession, Locale locale) {
        // An absent menuAction reaches the bean as null.
        return getOtnConnMgmtControllerBean().autoaddprotection(id, orderNumber, orderId, type, actiontype, menuAction, httpSession, locale,connName);
    }

    // Only the numeric connection id, with the session and locale, is needed to detach clients.
    @Authorizer(actions = { "wdm_provisionFunction" })
    @RequestMapping(value = { "/connections/{id}/autodetachclients", "/connections/{id}/autodetachclients/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "To disassociate clients from the infrastructure connection using the connection ID", description = "description::Please Note: supported only for managed plane "
            + "connections | seeAlso:: /data/otn/connections", tags = "Optical Transport Network")
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Disassociated clients from the infrastructure connection"), @ApiResponse(responseCode = "400", description = "Bad request"),
            @ApiResponse(responseCode = "500", description = "Internal server error") })
    @ResponseBody
    public DeferredResult<OtnConnectionResponse> autodetachclients(@Parameter(description = "id is unique connection id and can be retrieved as 'id' from the REST call '/data/otn/connections'", required = true) @PathVariable long id
    		,@Parameter(hidden = true) HttpSession httpSession, Locale locale) {
        // Forwards the numeric id, session and locale.
        return getOtnConnMgmtControllerBean().autodetachclients(id,httpSession, locale);
    }

    // The mirror of autodetachclients, with the same inputs and a different bean method.
    @Authorizer(actions = { "wdm_provisionFunction" })
    @RequestMapping(value = { "/connections/{id}/autoreattachclients", "/connections/{id}/autoreattachclients/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "To reassociate clients from the infrastructure connection using the connection ID", description = "description::Please Note: supported only for managed plane connections | seeAlso:: /data/otn/connections", tags = "Optical Transport Network")
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Reassociated clients from the infrastructure connection"), @ApiResponse(responseCode = "400", description = "Bad request"),
            @ApiResponse(responseCode = "500", description = "Internal server error") })
    @ResponseBody
    public DeferredResult<OtnConnectionResponse> autoreattachclients( 
    		@Parameter(description = "id is unique connection id and can be retrieved as 'id' from the REST call '/data/otn/connections'") @PathVariable long id,
    		HttpSession httpSession, Locale locale) {
        // Forwards the numeric id, session and locale.
        return getOtnConnMgmtControllerBean().autoreattachclients(id,httpSession, locale);
    }
    // ----- end  disassociate/reattach clients from an infrastructure connection ----- 

    /**
     * Remove Protection (Retain Working Path/Retain Protection Path): This is for removing
     * protection path for Managed plane and Control Plane connections without providing
     * any constraints
     */
    @Authorizer(actions = { "wdm_provisionFunction" })
    @RequestMapping(value = { "/connections/{id}/autoremoveprotection", "/connections/{id}/autoremoveprotection/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "To remove the protection of a protected control plane connection specified by connection ID", description = "Remove Protection (Retain Working Path/Retain Protection Path): This is for "
            + "removing protection path for Managed plane and Control Plane connections without providing any constraints"
            + " | seeAlso:: /data/otn/connections;", tags = "Optical Transport Network")
    @ResponseBody
    public DeferredResult<OtnConnectionResponse> autoremoveprotection(@Parameter(description = "id can be retrieved as 'id' from the REST call '/data/otn/connections'", required = true) @PathVariable long id,
            @Parameter(description = "orderNumber can be obtained from '/data/otn/connections' REST call as orderNumber") @RequestParam("orderNumber") String orderNumber,
            @Parameter(description = "orderId can be obtained from '/data/otn/connections' REST call as orderId") @RequestParam("orderId") long orderId,
            @Parameter(description = "type: protection") @RequestParam("type") String type,
            @Parameter(description = "actiontype: removeprotection") @RequestParam("actiontype") String actiontype,
            @Parameter(description = "menuAction: ason / managedplane") @RequestParam("menuAction") String menuAction,
            @Parameter(description = "connName can be obtained from '/data/otn/connections' REST call as guiLabel")@RequestParam(value = "connName", required = false) String connName,
            @Parameter(hidden = true) HttpSession httpSession, Locale locale) {
        // Unlike myaddprotection, menuAction is required here, so a request without it is rejected
        // before this method runs. Arguments reach the bean in the same order as for auto-add
        // protection.
        return getOtnConnMgmtControllerBean().autoremoveprotection(id, orderNumber, orderId, type, actiontype, menuAction, httpSession, locale,connName);
    }

    /**
     * REST api to retrieve a list of profileids supported for given payloadRate
     */
    @Hidden
    @RequestMapping(value = "/profileIdsByPayloadRate", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    @Operation(summary = "To retrieve a list of profileIds supported for given payloadRate",  
    description = "This API is used to retrieve a list of profileids supported for given payloadRate."
    		+ "User needs to send baudRate, encoding, profileid,isAsonRouted,isAlienProfile as parameters in the rest call. ")
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "ProfileIds based on payload Rates retrieved successfully") })
    public List<UIEnum> retrieveChannelWidth(@Parameter(description = "payLoadRate is mandatory to get the list of applicable profileid}", required = true) @RequestParam( value = "payLoadRate", required = true ) String payLoadRate, HttpSession httpSession, Locale locale) 
    {
        // Shares its Java name with the channel-width handler further down. The two are told apart
        // by their paths and parameter lists. This one returns the bean's profile-id list
        // directly, without a DeferredResult, so the request thread waits for it.
        return getOtnConnMgmtControllerBean().getSupportedProfileidbyPayloadRate( payLoadRate, httpSession, locale );
    }

    // Line Mode Profile Details service rests
    // lineModeProfiles
    @Hidden
    @RequestMapping(value = {"/lineModeProfiles", "/lineModeProfiles/" }, method = RequestMethod.GET, produces = "application/json;charset=UTF-8" )
    @ResponseBody
    @Operation( summary = "To retrieve line mode profiles for particular NE version" , description = "seeAlso :: /data/otn/connections" )
    public DeferredResult<LineModeProfileListRsp> retrievelineModeProfilesDetails( @RequestParam( value = "neversion" , required = false ) String neversion, 
                                                                                   @RequestParam( value = "profileids" , required = false ) String profileids,
                                                                                   @RequestParam( value = "iprofileid" , required = false ) String iprofileid,
                                                                                   @RequestParam( value = "aendtpid"   , required = false ) String aendtpid, 
                                                                                   @RequestParam( value = "zendtpid"   , required = false ) String zendtpid,
                                                                                   @RequestParam( value = "asonRouted" , required = false ) Boolean asonRouted,
    		                                                                       HttpSession httpSession, Locale locale ) 
    {
        if ( profileids == null ) profileids = "-1"; // call with profile Id -1 when not passed
        // StringUtils.isEmpty treats null and "" alike, so either becomes "10". A blank such as "
        // " is not empty and is passed through unchanged.
        if(StringUtils.isEmpty(neversion)) neversion = "10";
        // asonRouted stays a boxed Boolean and reaches the bean as null when absent, unlike the
        // channel-width handler, which turns null into false.
        logger.debug("asonRouted:{}", asonRouted);
        // The three optional strings iprofileid, aendtpid and zendtpid are passed on as null when
        // absent.
        return getOtnConnMgmtControllerBean().getLineModeProfilesDetailList( neversion, profileids, iprofileid, aendtpid, zendtpid, asonRouted, httpSession,  locale );
    }

    /**
     * REST api to retrieve baud rates for base profile id
     */
    @RequestMapping(value = { "/lineModeProfiles/{profileId}/baudRateList", "/lineModeProfiles/{profileId}/baudRateList/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "To retrieve baud rates for base profile id. Applicable only for base profiles", description = "This API is used to retrieve baud rates for base profile id "
            + " seeAlso :: /data/otn/connections", tags = "Optical Transport Network")
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Retrieve baud rates for base profile id successfully"), @ApiResponse(responseCode = "400", description = "Bad request"),
            @ApiResponse(responseCode = "500", description = "Internal server error") })
    @ResponseBody
    public DeferredResult<BaudRatesListRsp> retrieveBaudRateListByProfileId(
    		@Parameter(description = "req contains the A End Node, Port and Z End Node, Port details"
    				+ "it is an instance of OtnConnectionEndPointsInfo Java model. For more information click on Model tab below") 
    		@RequestBody final OtnConnectionEndPointsInfo req,
            @Parameter(description = "baseProfileId - ex: can be retrieved from /data/otn/lineModeProfiles?profileIds=39",  required = false) @PathVariable String profileId,
            HttpSession httpSession, Locale locale) {
    	// Same default as the line-mode-profile list: a missing profile id becomes "-1" before the
    	// bean is called.
    	if(profileId ==null){
    		profileId="-1";
    	}
        // The end-point body, the profile id, the session and the locale go to the bean.
        return getOtnConnMgmtControllerBean().getBaudRatesListByProfileId( req, profileId, httpSession, locale);
    }

    @Hidden
    @RequestMapping(value = { "/lineModeProfiles/{profileId}/getBaudRateList", "/lineModeProfiles/{profileId}/getBaudRateList/" }, method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
    @Operation(summary = "To retrieve Baud rates for profile id", description = "seeAlso :: /data/otn/connections", tags = "Optical Transport Network")
    @ResponseBody
    public BaudRatesListResponse retrieveBaudRatesByProfileId(
            		  @Parameter( description = "profileId", required=false ) @PathVariable String profileId,                                                                                  
                      @RequestParam( value = "fromNeVersion"   , required = false ) String fromNeVersion, 
                      @RequestParam( value = "fromNeType"      , required = false ) String fromNeType, 
                      @RequestParam( value = "fromPortCardName", required = false ) String fromPortCardName, 
                      @RequestParam( value = "toNeVersion"     , required = false ) String toNeVersion,
                      @RequestParam( value = "toNeType"        , required = false ) String toNeType, 
                      @RequestParam( value = "toPortCardName"  , required = false ) String toPortCardName,
                      HttpSession httpSession, Locale locale) {
    	// Same defaulting as the POST baud-rate endpoint. This variant is a synchronous GET that
    	// returns BaudRatesListResponse directly.
    	if(profileId ==null){
    		profileId="-1";
    	}
        // Packs the profile id and six optional NE and port filters into one ConnFilterParams for
        // the bean. The profile id has its own setter, and the rest are stored under their
        // query-parameter names. Absent filters are passed to set as null.
        ConnFilterParams filterParams = new ConnFilterParams();
        filterParams.setProfileids(profileId);
        filterParams.set("fromNeVersion"   , fromNeVersion   );
        filterParams.set("fromNeType"      , fromNeType      );
        filterParams.set("fromPortCardName", fromPortCardName);
        filterParams.set("toNeVersion"     , toNeVersion     );
        filterParams.set("toNeType"        , toNeType        );
        filterParams.set("toPortCardName"  , toPortCardName  );
        // The filter object, the session and the locale go to the bean, and the bean's list is
        // returned synchronously.
        return getOtnConnMgmtControllerBean().getBaudRatesByProfileId( filterParams, httpSession, locale);
    }

    // ----- end line mode profile service rests ----- 

    /**
     * REST api to retrieve a list of channel widths supported for given baudrate and
     * encoding
     */
    @RequestMapping(value = "/channelWidths", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    @Operation(summary = "To retrieve a list of channel widths supported for given baudrate and encoding",  
    description = "This API is used to retrieve a list of channel widths supported for given baudrate and encoding. "
    		+ "Valid values of channelWidth is based on Baud Rate and Encoding of selected Optical Line Mode. "
    		+ "Applicable for both OTSIG Tunnel creation and OCH service creation.User needs to send baudRate, encoding,"
    		+ " profileid,isAsonRouted,isAlienProfile as parameters in the rest call. ")
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Channel widths retrieved successfully") })
    public List<UIEnum> retrieveChannelWidth(
            @Parameter(description = "baudRate is not mandatory if profileid is available - ex: this can be retrieved from /data/otn/lineModeProfiles?baudRate={baudRate}", required = false) @RequestParam(value = "baudRate", required = false) Float baudRate,
            @Parameter(description = "encoding is not mandatory if profileid is available - ex: this can be retrieved from /data/otn/lineModeProfiles?encoding={encoding}", required = false) @RequestParam(value = "encoding", required = false) String encoding,
            @Parameter(description = "profileId is mandatory for OTSIG tunnel - ex: this can be retrieved from /data/otn/lineModeProfiles?profileId={profileId} as 'iProfileId'", required = false) @RequestParam(value = "profileid", required = false) String profileid,
            @Parameter(description = "isAsonRouted is mandatory for CP connections; Default:false; allowable values:true,false") @RequestParam(value = "isAsonRouted", required = false) Boolean isAsonRouted,
            @Parameter(description = "isAlienProfile is applicable to create alien OCH services with profileId; Default:false; allowable values:true, false") @RequestParam(value = "isAlienProfile", required = false) Boolean isAlienProfile,
            @Parameter(description = "noOfCarrier is applicable to create either single carrier or dual carrier profile; Default:1; allowable values: 1,2") @RequestParam(value = "noOfCarrier", required = false) String noOfCarrier,
            @Parameter(description = "profileType can be SYS , SYS-SDP , WSNOC , CEP") @RequestParam(value = "profileType", required = false) String profileType,
            HttpSession httpSession, Locale locale) {
        // Defaulting both flags to false means the bean always gets non-null booleans. baudRate,
        // encoding, profileid, noOfCarrier and profileType may all still be null. For example, a
        // call with only profileid=5 reaches the bean with baudRate null, encoding null,
        // isAsonRouted false and isAlienProfile false.
        if ( isAsonRouted == null ) isAsonRouted = false;
        if ( isAlienProfile == null ) isAlienProfile = false;
        // profileType is the last bean argument, after the session and locale.
        return getOtnConnMgmtControllerBean().getChannelWidth(baudRate, encoding, isAsonRouted, profileid, isAlienProfile, noOfCarrier, httpSession, locale, profileType);
    }

    /**
     * REST api to retrieve wave key Pairs for a particular frequency
     */
    @RequestMapping(value = {"/wavekeyPairs", "/wavekeyPairs/" }, method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    @Operation(summary = "To retrieve wave key Pairs for a particular frequency", description = "This API is used to retrieve wave key Pairs for an associated frequency."
            + "Each individual wavekey pair is identified as either assigned or available for use.", tags = "Optical Transport Network")
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Wave key pairs retrieved successfully") })
    public DeferredResult<WavekeyAssignmentListRsp> retrieveWavekey(@Parameter(description = "frequency can be retrieved as 'frequency' from the REST call '/data/otn/connections/{id}/nodes/{nodeId}/frequency',"
            + " where id value can be retrieved using /data/otn/connections?guiLabel={name} where name is the connection name. +\n Search for 'id' that is retrieved from previous step "
            + "and then note down the value of 'a1NodeName to get the nodeId\"+\n By using rest call '/data/otn/networkElement/guilabel={a1NodeName}, get the value of 'nodeId' as Id.", required = true) @RequestParam(value = "frequency", required = true) String frequency,
            @Parameter(description = "fieldId: Not Used", required = false) @RequestParam(value = "fieldId", required = false) String fieldId, HttpSession httpSession, Locale locale) {
        // fieldId is turned from null into "" before use. The id argument is null, so this call
        // asks for wave keys by frequency. retrieveWavekeyById reaches the same bean method with
        // the opposite arguments filled in.
        if ( fieldId == null ) fieldId = "";
        return getOtnConnMgmtControllerBean().getWavekeyList( frequency, fieldId, null, httpSession, locale );
    }

    @Hidden
    @RequestMapping(value = { "/wavekeyPairs/{id}/", "/wavekeyPairs/{id}" }, method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    @Operation(summary = "To retrieve wave key Pairs for particular frequency", description = "seeAlso :: /data/otn/connections/{id}/nodes/{nodeId}/frequency")
    public DeferredResult<WavekeyAssignmentListRsp> retrieveWavekeyById( @Parameter( description = "id", required=false ) @PathVariable String id,
                                                                         HttpSession httpSession, Locale locale ) 
    {
        // The frequency and fieldId arguments are null and only the path id is set, so this is the
        // by-id form of the same wave-key lookup.
        return getOtnConnMgmtControllerBean().getWavekeyList( null, null, id, httpSession, locale );
    }

    // RC Template service rests
    @Hidden
    @RequestMapping(value = { "/RCTemplateDetails", "/RCTemplateDetails/" }, method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
    @ResponseBody
    @Operation(summary = "To retrieve template details for particular template", description = "seeAlso :: /data/otn/connections")
    public DeferredResult<RCTemplateDetailListRsp> retrieveRCTemplateDetails(@RequestParam(value = "templatename", required = true) String templatename, @RequestParam(value = "templateid",
            required = false) String templateid, HttpSession httpSession, Locale locale) {
        // templatename is required, while a missing templateid becomes "1" before the lookup.
        if ( templateid == null ) templateid = "1";
        return getOtnConnMgmtControllerBean().getRCTemplateDetailList( templatename, templateid, httpSession, locale );
    }

    @Hidden
    @RequestMapping(value = { "/Notes", "/notes", "/Notes/", "/notes/" }, method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
    @Operation(summary = "To retrieve description for particular connection", description = "seeAlso :: /data/otn/connections")
    @ResponseBody
	public DeferredResult<NoteListRsp> retrieveNoteList(@RequestParam(value = "fromtype", required = true) String fromtype, @RequestParam(value = "fieldId", required = false) String fieldId,
	        HttpSession httpSession, Locale locale) {
        // An absent fieldId becomes "", so the bean never sees null for it. fromtype is required.
        if ( fieldId == null ) fieldId = "";
        return getOtnConnMgmtControllerBean().getNoteList( fromtype, fieldId, httpSession, locale );
    }
    
    @RequestMapping(value = { "/psEvents", "/psEvents/" }, method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    @Operation(summary = "To retrieve protection switch events for a sepcified connection",  description = "This API retrieves protection switch event data for "
    		+ "all connections or for a specific connection identified by its connection id or connection name.", tags="Optical Transport Network")
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Protection switch events have been successfully retrieved.") })
    public DeferredResult<ProtectionSwitchListRsp> retrievePSE(@Parameter(description="connectionId can be retrieved as 'id' from the REST call"
    		+ " '/data/otn/connection/id?name={conneciton}' where connection is the connection name", required=false) @RequestParam(value = "connectionId", required = false) String connectionId,
            @Parameter(description="connectionName can be retrieved as 'guiLabel' from the REST call"
            		+ " '/data/otn/connections/{id}' where id is the connection id", required=false) @RequestParam(value = "connectionName", required = false) String connectionName) {
        // Both query parameters are optional and reach the bean as null when absent. According to
        // the API text, a call with neither returns events for all connections.
        return getOtnConnMgmtControllerBean().getPSEdata(connectionId, connectionName);
    }
    
    @Authorizer(actions = { "wdm_provisionFunction" })
    @RequestMapping(value = { "/connections/{id}/switchStatus", "/connections/{id}/switchStatus/" }, method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "Initiate synchronization of the protection switch status for a given Managed Plane Connection",  
    		description = "Initiate synchronization of the protection switch status for a given Managed Plane Connection with the current switch status of network elements, returning the success or failure of the synchronization operation.")
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Synchronized initiated successfully") })
    @ResponseBody
    public DeferredResult<OtnSyncSwitchResponse> getSwitchStatusById(@Parameter(description = "id can be obtained from '/data/otn/connections/protected' REST call with attribute name as 'id'", required = true) @PathVariable String id, 
    		@Parameter(description = "name can be retrieved as 'guiLabel' from the REST call '/data/otn/connections/protected/{id}' where id is the connection id", required = false) @RequestParam(value = "name", required = false) String name) {
        // The path id and the optional name go to the bean, which starts a switch-status sync and
        // reports it through the DeferredResult.
        return getOtnConnMgmtControllerBean().getAllSwitchStatus(id, name);
    }
    
    @Hidden
    @Authorizer(actions = { "Operations" })
    @RequestMapping(value = { "/notes/add", "/notes/add/" }, method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    @Operation(summary = "add a new note", description = "description::" + " | seeAlso::/data/otn/connections ")
    @ResponseBody
    public DeferredResult<OtnSyncSwitchResponse> addNewNote(@Parameter(description = "sendingObj", required = true) @RequestBody NoteData note) {
        // The whole NoteData body goes to the bean, and the result is an OtnSyncSwitchResponse,
        // the same result type the other note and template endpoints use.
        return getOtnConnMgmtControllerBean().addNewNote(note);
    }

    @Hidden
    @Authorizer(actions = { "Operations" })
    @RequestMapping(value = { "/notes/edit", "/notes/edit/" }, method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    @Operation(summary = "edit a new note", description = "description::" + " | seeAlso::/data/otn/connections ")
    @ResponseBody
    public DeferredResult<OtnSyncSwitchResponse> editNote(@Parameter(description = "sendingObj", required = true) @RequestBody NoteData note) {
        // Same body and result types as addNewNote. Only the bean method differs.
        return getOtnConnMgmtControllerBean().editNote(note);
    }

    @Hidden
    @Authorizer(actions = { "Operations" })
    @RequestMapping(value = { "/notes/delete", "/notes/delete/" }, method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    @Operation(summary = "edit a new note", description = "description::" + " | seeAlso::/data/otn/connections ")
    @ResponseBody
    public DeferredResult<OtnSyncSwitchResponse> deleteNote(@Parameter(description = "sendingObj", required = true) @RequestBody NoteData note) {
        // Deletes the note described by the body, using the same NoteData shape as add and edit.
        return getOtnConnMgmtControllerBean().deleteNote(note);
    }

    @Authorizer(actions = { "Operations" })
    @RequestMapping(value = "/notes/deleteAllNotes", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    @Operation(summary = "delete a new note", description = "description::" + " | seeAlso::/data/otn/connections ")
    @ResponseBody
    public DeferredResult<OtnSyncSwitchResponse> deleteAllNotesByIdandType( @Parameter( description = "ObjectId", required=true) @RequestParam(value = "objectId"  , required = true) String objectId, 
    			                                                            @Parameter( description = "ObjectType", required=true) @RequestParam(value = "objectType", required = true) String objectType  
                                                                          ) 
    {
        // Both query parameters are required. The id and type are passed as strings to remove
        // every note on that object.
        return getOtnConnMgmtControllerBean().deleteAllNotesByIdandType(objectId, objectType);
    }
    
    // The node id is the raw text of the request body, not a JSON field. A plain body such as 42
    // gives "42", while a JSON string body arrives with its quotes still in the value.
    @Authorizer(actions = { "wdm_provisionFunction" })
    @RequestMapping(value = { "/node/rearrangeGhost", "/node/rearrangeGhost/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "To rearrange connection Ghost channels on a specified Node", description = "description:: "
            + "To rearrange connection Ghost channels on a specified Node | seeAlso ::/data/otn/connections", tags = "Optical Transport Network")
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Rearranged the connection successfully"), @ApiResponse(responseCode = "400", description = "Bad request"),
            @ApiResponse(responseCode = "500", description = "Internal server error") })
    @ResponseBody
    /*REST API is used to rearrang with node id passed */
    public DeferredResult<OtnSyncSwitchResponse> rearrangeGhostRes(@Parameter(description = "nodeId", required = true) @RequestBody  String nodeId) {
       // The unparsed body text goes straight to the bean.
       return getOtnConnMgmtControllerBean().rearrangeGhostRet(nodeId);
       
    }

    @Hidden
    @RequestMapping(value = { "/rcTemplate", "/rcTemplate/" }, method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    @Operation(summary = "To retrieve routing constraint template ", 
                description = "seeAlso :: /data/otn/connections/{id}/nodes/{nodeId}/frequency")
    public DeferredResult<RCTemplateInfoListRsp> retrieveRCTemplate( HttpSession httpSession, Locale locale ) {
        // Only the session and locale are needed to list the routing-constraint templates.
        return getOtnConnMgmtControllerBean().getrcTemplateInfoList( httpSession, locale );
    }

    @Hidden
    @Authorizer(actions = { "wdm_provisionFunction" })
    @RequestMapping(value = { "/rcTemplate/deleterctemplate", "/rcTemplate/deleterctemplate/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "To remove rc template by template name",  
            description = " seeAlso:: /data/otn/connections;")
    @ResponseBody
    public DeferredResult<OtnSyncSwitchResponse> deleterctemplate(@Parameter(description = "templatename can be obtained from '/data/otn/rcTemplate' REST call as templatename") @RequestParam("templatename") String templatename, HttpSession httpSession, Locale locale)
    {
      // The bean method takes the session and locale first and the template name last, which is
      // the reverse of the parameter order here.
      return getOtnConnMgmtControllerBean().deleterctemplate(httpSession, locale, templatename);
    }

    @Hidden
    @Authorizer(actions = { "wdm_provisionFunction" })
	@RequestMapping(value = { "/rctemplates/saveas", "/rctemplates/saveas/" }, method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
	@Operation(summary = "save a new template", description = "description::" + " | seeAlso::/data/otn/connections ")
	@ResponseBody
	public DeferredResult<OtnSyncSwitchResponse> SaveAsRCTemplate(@Parameter(description = "sendingObj", required = true) @RequestBody RCTemplateData description) 
	{
		// The RCTemplateData body is passed as a whole to save a new template.
		return getOtnConnMgmtControllerBean().SaveAsRCTemplate(description);
	}
	
	@Hidden
    @Authorizer(actions = { "wdm_provisionFunction" })
	@RequestMapping(value = { "/rctemplates/modify", "/rctemplates/modify/" }, method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
	@Operation(summary = "modify an existing template", description = "description::" + " | seeAlso::/data/otn/connections ")
	@ResponseBody
	public DeferredResult<OtnSyncSwitchResponse> ModifyRCTemplate(@Parameter(description = "sendingObj", required = true) @RequestBody RCTemplateData description) 
	{
		// Same body type as SaveAsRCTemplate, but it goes to the bean's modify method.
		return getOtnConnMgmtControllerBean().ModifyRCTemplate(description);
	}

    @Hidden
    @RequestMapping(value={"/csvFile","/csvFile/"}, method = RequestMethod.GET,produces= MediaType.APPLICATION_JSON_VALUE)
     @ResponseBody
     public DeferredResult<RetrieveCSVResponseList> retrieveCSV(@RequestParam(value = "connectionId", required = false) String connectionId,
                                                             @RequestParam(value = "connectionName", required = false) String connectionName)
     {
         // Both identifiers are optional and reach the bean as null when absent.
         return getOtnConnMgmtControllerBean().getCSVList(connectionId, connectionName);
     }

    @Hidden
    @RequestMapping(value={"/connections/useCSV","/connections/useCSV/"}, method = RequestMethod.POST)
    @ResponseBody
    public DeferredResult<OtnConnectionResponse> createModifyConnectionUsingCSV(
    		@RequestParam(value = "name", required = false) String name,
    		@RequestParam(value = "action", required = false) String action)
    {
         // Both query parameters are optional strings and are passed on unchanged.
         return getOtnConnMgmtControllerBean().createModifyConnectionUsingCSV(name, action);
    }
    
    @Hidden
    @RequestMapping(value = {"/connections/jsonFile/{requestId}/", "/connections/jsonFile/{requestId}"}, method = RequestMethod.GET,produces= MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
     public Map<String,List<OtnConnectionInfo>> retrieveProvisionStatus(@PathVariable String requestId)
     {
         // A synchronous lookup: the bean's map of provision status per key, read for the given
         // request id, is returned directly as JSON.
         return getOtnConnMgmtControllerBean().getProvisionStatusFromJson(requestId);
     }
    
    @Hidden
    @RequestMapping(value = {"/connections/{connID}/measurements/PRBS/{measurementDirection}/", "/connections/{connID}/measurements/PRBS/{measurementDirection}" }, method = RequestMethod.GET, produces =  MediaType.APPLICATION_JSON_VALUE )
    @ResponseBody
    public List<PRBSTestResults> retrievePRBSTestResults(
    	    @Parameter( description = "connId can be derived as Id from '/data/otn/connections'REST call", required=true ) 
    	    @PathVariable String connID, 
    		@Parameter(required=true) @PathVariable String measurementDirection
    		){
    	 // The connection id and measurement direction, both path segments, are passed on as
    	 // strings.
    	 return getOtnConnMgmtControllerBean().getPRBSTestresultsByconnID(connID, measurementDirection );
    }
    
    @Hidden
    @RequestMapping(value = {"/connections/{connID}/measurements/Latency", "/connections/{connID}/measurements/Latency/" }, method = RequestMethod.GET, produces =  MediaType.APPLICATION_JSON_VALUE )
    @ResponseBody
    public List<LatencyResults> retrieveLatencyTestresults(
    	    @Parameter( description = "connId can be derived as Id from '/data/otn/connections'REST call", required=true ) 
    	    @PathVariable String connID 
    		){
    	// Latency results are looked up by connection id, with no direction argument.
    	return getOtnConnMgmtControllerBean().getLatencytTestresultsByconnID(connID);
    }
    
    @Hidden
    @RequestMapping(value = {"/connections/{connID}/measurements/details", "/connections/{connID}/measurements/details/" }, method = RequestMethod.GET, produces =  MediaType.APPLICATION_JSON_VALUE )
    @ResponseBody
    public PRBSandLatencyDetails retrieveTestdetails(
    	    @Parameter( description = "connId can be derived as Id from '/data/otn/connections'REST call", required=true ) 
    	    @PathVariable String connID 
    		){
    	// Returns one combined PRBS-and-latency details object for the connection, synchronously.
    	return getOtnConnMgmtControllerBean().getPRBSandLatencydetailsByconnID(connID);
    }
    
    @Hidden
    @RequestMapping(value = {"/customServicetest/joblist/{jobhandleId}", "/customServicetest/joblist/{jobhandleId}" }, method = RequestMethod.GET, produces =  MediaType.APPLICATION_JSON_VALUE )
    @ResponseBody
    public List<Map<String, Object>> retrieveCustomServiceTestdetails(
    	    @Parameter( description = "'jobHandleId' can be retrieved as 'jobListHandle' from the REST call '/otn/schedule/job/name?name={jobname}'"
    	    		+" and 'jobname' is a unique field and can be retrieved from 'esmBrowser/jobList/GetJobListJson/all'", required=true ) 
    	    @PathVariable String jobhandleId 
    		){
    	// Logs the job handle before the lookup, so the requested id is on record even if the bean
    	// call fails.
    	logger.debug("inside retrieveCustomServiceTestdetails with jobHandleId {}",jobhandleId);
    	// Returns one map per result row, exactly as the bean built it.
    	return getOtnConnMgmtControllerBean().getCustomServiceTestingDetailsByHandleId(jobhandleId);
    }
	
    @Hidden
	@Authorizer(actions = { "layer1_service_testing" })
	@RequestMapping(value = { "/connections/ServiceMeasuringLog","/connections/ServiceMeasuringLog/" },method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
	@Operation(summary = "to get the PRBS and latency service testing logs ")
	@ResponseBody
	public List<ServiceMeasuringLog> getServiceTestingLog() {
	    // Takes no input and returns the complete test log list from the bean.
	    return getOtnConnMgmtControllerBean().getServiceTestingLog();
	}

    @Hidden
	@Authorizer(actions = { "layer1_service_testing" })
	@RequestMapping(value = { "/connections/ServiceMeasuringLog/{id}/","/connections/ServiceMeasuringLog/{id}" },method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
	@Operation(summary = "to get the PRBS and latency service testing logs by testid ")
	@ResponseBody
	public ServiceMeasuringLog gettestinlogByTestId(@Parameter( description = "id can be derived as Id from '/data/otn/ServiceMeasuringLog'REST call", required=true )
	@PathVariable String id) {
	    // Looks up a single log entry by the id given in the path.
	    return getOtnConnMgmtControllerBean().getTestingLogById(id);
	}	

    @Hidden
    @RequestMapping(value = {"/connections/measurementsLog/PRBS/{measurementDirection}/", "/connections/measurementsLog/PRBS/{measurementDirection}" }, method = RequestMethod.GET, produces =  MediaType.APPLICATION_JSON_VALUE )
    @ResponseBody
    public List<PRBSTestResults> retrievePRBSTestResultsByTestId(
            @Parameter( description = "testId  can be derived as Ids from '/data/otn/connections/ServiceMeasuringLog'REST call", required=true )
            @RequestParam(value = "testIds", required = true) List<String> testIds, 
    		@Parameter(required=true) @PathVariable String measurementDirection
    		){
    	 // Spring binds testIds from repeated parameters or one comma-separated value, so both
    	 // testIds=a&testIds=b and testIds=a,b give [a,b].
    	 return getOtnConnMgmtControllerBean().getPRBSTestresultsByTestIDs( testIds,  measurementDirection );
    }

    @Hidden
    @RequestMapping(value = {"/connections/measurementsLog/Ethernetidle/{testName}/{measurementDirection}/", "/connections/measurementsLog/Ethernetidle/{testName}/{measurementDirection}" }, method = RequestMethod.GET, produces =  MediaType.APPLICATION_JSON_VALUE )
    @ResponseBody
    public List<EthernetidleTestResults> retrieveEthernetidleTestResultsByTestId(
            @Parameter( description = "testId  can be derived as Ids from '/data/otn/connections/ServiceMeasuringLog'REST call", required=true )
            @RequestParam(value = "testIds", required = true) List<String> testIds, 
    		@Parameter(required=true) @PathVariable String measurementDirection,
    		@Parameter(description = "Type of the test", required=true) @PathVariable String testName ,
            @RequestParam(value = "applicableConnId", required = false) Integer applicableConnId){
    	// The test name is compared case-insensitively, so "FECUCB" and "QMargin" also require
    	// applicableConnId. Example: testName=qmargin without applicableConnId throws before the
    	// bean is called, and handleBadRequest turns that into an OtnConnectionResponse. Any other
    	// testName accepts a null applicableConnId.
    	if (("fecucb".equalsIgnoreCase(testName) || "qmargin".equalsIgnoreCase(testName)) && applicableConnId == null) {
            throw new IllegalArgumentException("applicableConnId is required when testName is 'fecucb' or 'qmargin'.");
    	}
    	 // applicableConnId is passed on even when null, which is allowed only for test names
    	 // other than the two checked above.
    	 return getOtnConnMgmtControllerBean().getEthernetidleTestresultsByTestIDs( testIds,  measurementDirection, testName, applicableConnId );
    }
    
    @Hidden
    @RequestMapping(value = {"/connections/measurementsLog/Latency/", "/connections/measurementsLog/Latency" }, method = RequestMethod.GET, produces =  MediaType.APPLICATION_JSON_VALUE )
    @ResponseBody
    public List<LatencyResults> retrieveLatencyTestresultsByTestId(
            @Parameter( description = "testID can be derived as Ids from '/data/otn/connections/ServiceMeasuringLog'REST call", required=true )
            @RequestParam(value = "testIds", required = true) List<String> testIds
    		){
    	// Latency results are read for every test id in the list.
    	return getOtnConnMgmtControllerBean().getLatencytTestresultsByTestIDs( testIds );
    }
    
    @Hidden
    @RequestMapping(value = {"/connections/measurementsLog/details", "/connections/measurementsLog/details/" }, method = RequestMethod.GET, produces =  MediaType.APPLICATION_JSON_VALUE )
    @ResponseBody
    public List<PRBSandLatencyDetails> retrieveTestdetailsByTestId(
            @Parameter( description = "testID can be derived as Ids from '/data/otn/connections/ServiceMeasuringLog'REST call", required=true )
            @RequestParam(value = "testIds", required = true) List<String> testIds
    		){
    	// Returns one details object per test id, as the bean builds them.
    	return getOtnConnMgmtControllerBean().getPRBSandLatencydetailsBytestIDs( testIds );
    }
    
    @RequestMapping(value = { "/connections/unlockStatus", "/connections/unlockStatus/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
	@Operation(summary = "to set lockstatus to unlocked for given testIds", description = "This API is used to set the lockStatus to Unlocked for given TestIds")
	@ApiResponses(value = { @ApiResponse(responseCode = "200", description = "lock status is set to unlock successfully"), 
			@ApiResponse(responseCode = "400", description = "Bad request"),
			@ApiResponse(responseCode = "500", description = "Internal server error") })
	@ResponseBody
	public Map<String, Object> updateUnLockStatusByTestIDs(@Parameter( description = "testId  can be derived as Ids from '/data/otn/connections/ServiceMeasuringLog'REST call", required=true )
    @RequestParam(value = "testIDs" , required = true) List<String> testIds,HttpServletRequest servletReq) {
    	// The query key here is testIDs, with capital letters, unlike the testIds used by the
    	// measurement-log endpoints. The HttpServletRequest is passed on with the ids.
    	return getOtnConnMgmtControllerBean().updateUnLockStatusByTestIDs( testIds,  servletReq);
    	
    }

    @RequestMapping(value = { "/connections/lockStatus", "/connections/lockStatus/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
	@Operation(summary = "to set lockstatus to locked for given testIds", description = "This API is used to set the lockStatus to locked for given TestIds")
	@ApiResponses(value = { @ApiResponse(responseCode = "200", description = "lock status is set successfully"), 
			@ApiResponse(responseCode = "400", description = "Bad request"),
			@ApiResponse(responseCode = "500", description = "Internal server error") })
	@ResponseBody
	public Map<String, Object> updateLockStatusByTestIDs(@Parameter( description = "testID can be derived as Ids from '/data/otn/connections/ServiceMeasuringLog'REST call", required=true )
    @RequestParam(value = "testIDs" , required = true) List<String> testIds,HttpServletRequest servletReq) {
    	// Same key and binding as the unlock endpoint, but it goes to the bean's lock method.
    	return getOtnConnMgmtControllerBean().updateLockStatusByTestIDs( testIds,  servletReq);
    	
    }
    
    @Authorizer(actions = { "wdm_provisionFunction" })
    @NadPost(paramIndex = {0, 3}, dataExtractorBeanRef = "nadNodePostValidator", postValidatorBeanRef = "nadNodePostValidator", additionalInfo = "XC-DELETE")
    @RequestMapping(value = { "/crossConnects/delete", "/crossConnects/delete/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "To Delete a cross connection. A cross connection is a connection"
            + " within an NE that internally connects one logical port on an NE to"
            + " one or more logical ports on the same NE", description = "This API is used to delete a cross connection"
            + " seeAlso :: /data/otn/nodes/{nprNodeId}/crossConnects", tags = "Optical Transport Network")
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Cross connection deleted successfully"), @ApiResponse(responseCode = "400", description = "Bad request"),
            @ApiResponse(responseCode = "500", description = "Internal server error") })
    @ResponseBody
    public DeferredResult<OtnConnectionResponse> deleteCrossConnection(@Parameter(description = "neName can be retrieved as 'neName' from the"
            + " REST call  '/data/otn/nodes/{nprNodeId}/crossConnects'") @RequestParam(value = "neName", required = false) String neName,
            @Parameter(description = "crossConnectionName can be retrieved as 'guiLabel' from the"
                    + " REST call  '/data/otn/nodes/{nprNodeId}/crossConnects'") @RequestParam(value = "crossConnectionName", required = false) String xcName,
            @Parameter(description = "sncId can be retrieved as 'sncId' from the"
                    + " REST call  '/data/otn/nodes/{nprNodeId}/crossConnects'") @RequestParam(value = "sncId", required = false) String sncId,
            @Parameter(description = "req is an instance of XCRemove Java model. For more information click on Model tab below", required = false) 
    @RequestBody(required = false) XCRemove req,
            HttpSession httpSession, Locale locale) {
        // The body wins only when it carries a non-empty sncId; in that case all three values come
        // from the body. Otherwise the query parameters are used, including when the body is
        // present but has a null or empty sncId. Example: a body with sncId "7" and neName "A"
        // overrides a query neName "B".
        if ( req != null && req.getSncId() != null && !req.getSncId().isEmpty() )
                return getOtnConnMgmtControllerBean().deleteCrossConnection( req.getNeName(), req.getCrossConnectionName(), req.getSncId(), httpSession, locale );
        // Fallback path: the query values are used, and any of them may be null since none is
        // required.
        return getOtnConnMgmtControllerBean().deleteCrossConnection( neName, xcName, sncId, httpSession, locale );
    }
    
    @Hidden
    @Authorizer(actions = { "wdm_provisionFunction" })
    @NadPost(paramIndex = {0, 4}, dataExtractorBeanRef = "nadNodePostValidator", postValidatorBeanRef = "nadNodePostValidator", additionalInfo = "XC-CREATE")
    @RequestMapping(value = { "/crossConnects/create", "/crossConnects/create/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "To create a cross connection", description = "seeAlso :: /data/otn/nodes/{nprNodeId}/crossConnects")
    @ResponseBody
    public DeferredResult<OtnConnectionResponse> createCrossConnection(
            @Parameter(description = "neName can be retrieved as 'neName' from the REST call  '/data/otn/nodes/{nprNodeId}/crossConnects'") @RequestParam(value = "neName", required = true) String neName,
            @Parameter(description = "aEnd can be retrieved as 'aEnd' from the REST call  '/data/otn/nodes/{nprNodeId}/crossConnects'") @RequestParam("aEnd") String aEnd,
            @Parameter(description = "zEnd can be retrieved as 'zEnd' from the REST call  '/data/otn/nodes/{nprNodeId}/crossConnects'") @RequestParam("zEnd") String zEnd,
            @Parameter(description = "cdrChannelId can be retrieved as 'cdrChannelId' from the REST call  '/data/otn/nodes/{nprNodeId}/crossConnects'") @RequestParam("cdrChannelId") String cdrChannelId,
            @Parameter(description = "cdrChannelRate can be retrieved as 'cdrChannelRate'") @RequestParam("cdrChannelRate") String cdrChannelRate,
            @Parameter(description = "cdrChannelLabel can be retrieved as 'cdrChannelLabel'") @RequestParam("cdrChannelLabel") String cdrChannelLabel,
            HttpSession httpSession, Locale locale) {
        // All six query parameters are required and are passed on as strings, followed by the
        // session and locale.
        return getOtnConnMgmtControllerBean().createCrossConnection(neName, aEnd, zEnd, cdrChannelId, cdrChannelRate, cdrChannelLabel, httpSession, locale);
    }
    
    @Hidden
    @RequestMapping(value = { "/NeDetails", "/NeDetails/" }, method = RequestMethod.GET, produces = "application/json" )
    @Operation(summary = "To get Ne Details for given Ne Name", description = "description::" +" returns Ne Details for given NE name | seeAlso::" )
    @ResponseBody
    public Map<String,String> getNeDetails( @RequestParam( value = "neName" , required = true ) String neName, HttpSession httpSession, Locale locale ) 
    {
    	// Returns the bean's string map for the NE synchronously.
    	return getOtnConnMgmtControllerBean().neDetails(neName, httpSession,locale);        
    }
    
    // single point where exceptions thrown by this controller are translated into an OtnConnectionResponse
    @ExceptionHandler({ Exception.class })
    @ResponseBody
    OtnConnectionResponse handleBadRequest( Exception ex, Locale locale )
    {
        // Spring routes any Exception raised in this controller's handlers here. The bean turns it
        // into an OtnConnectionResponse using the request locale. That response replaces whatever
        // type the failing handler would have returned.
        return getOtnConnMgmtControllerBean().handleGenericException( ex, locale );
    }
    
	 @RequestMapping(value = { "/Connection/switchData/{connId}/", "/Connection/switchData/{connId}" }, method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
		@Operation(summary = "To retrieve the protection switch data associated with a specific connection", 
		description = "Retrieves all protection switch information associated with a specific connection by providing the connection ID")
	    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Retrieved all protection switch data successfully") })
	    @ResponseBody
		public NbiSwitchDataResponse retrieveConnectionSwitchData(
				@Parameter(description = "connId is a unique network connection ID and can be obtained either as the 'id' from /data/otn/connection/id?name={connection}, "
						+ "where connection is the connection name, or using the bulk retrieval REST '/data/otn/connections' call with the attribute name as 'id'", required = true)
				@PathVariable String connId) 
	    {
			// The path connection id goes on as a string, and the switch data is returned
			// synchronously.
			return getOtnConnMgmtControllerBean().retrieveConnectionSwitchData(connId);
		}
	 
	 @Hidden
	 @NadSecondaryGet
	 @RequestMapping(value = { "/Connection/ISNCInUserNAD/", "/Connection/ISNCInUserNAD" }, method = RequestMethod.GET, produces = "application/json;charset=UTF-8")	 
	 @ResponseBody
	 public boolean isNCPartOfUsersNAD(@Parameter(description = "connection id can be retrieved as 'id' from the REST call  '/data/otn/connections'", required = false) @RequestParam(value = "connid", required = true) String connectionId,
			  @Parameter(description = "connName can be retrieved as 'guiLabel' from the REST call '/data/otn/connections'", required = false) @RequestParam(value = "connName", required = false) String connName
				 ,HttpSession httpSession) 
	 {
		 // Returns a plain boolean as the JSON body. Only the connid value and the session reach
		 // the bean.
		 return getOtnConnMgmtControllerBean().isNCPartOfUserNAD(connectionId, httpSession);
	 }
	 
	 @Hidden
	 @RequestMapping(value = { "/Connection/opsaData/{connId}/", "/Connection/opsaData/{connId}" }, method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
		@Operation(summary = "to retrieve the OPSA attributes by connection ID")
		@ResponseBody
		public OpsaParametersResponse retrieveOpsaAttributes(
		    @Parameter( description = "connId can be derived as Id from '/data/otn/connections'REST call", required=true ) 
		    @PathVariable String connId ) 
		{
		  // A synchronous lookup of OPSA attributes by the path connection id.
		  return getOtnConnMgmtControllerBean().retrieveOpsaAttributes(connId);
		}
	 
	 // Bulk PM modification over one or more connections described in the body. The body alone
	 // goes to the bean, and the outcome comes back later through the DeferredResult.
	 @Authorizer(actions = { "wdm_provisionFunction" })
	    // Modify PM is an action/operation performed on control plane or manage plane connections
	    //This enable(s)/Disable(s) PM Monitored points for  NE, enum/flag change will be done in SNA DB to collect History PM from PM BINs
	    //Bulk modify pm is applicable for a single connection or multiple connections selected by the user.
	    @NadPost(paramIndex = { 0, 1 }, dataExtractorBeanRef = "nadConnectionProvisionValidator", postValidatorBeanRef = "nadConnectionProvisionValidator", additionalInfo = "CONNPROVISION")
	    @RequestMapping(value = { "/Connection/bulkpm", "/Connection/bulkpm/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
	    @Operation(summary = "Modify PM is an action/operation performed on control plane or manage plane connections"
	    		+ " This enable(s)/Disable(s) PM Monitored points for  NE, enum/flag change will be done in SNA DB to collect History PM from PM BINs."
	    		+ " Bulk modify pm is applicable for a single connection or multiple connections selected by the user.\r\n", 
	    description = "Note::Bulk modify pm on multiple connections is not applicable for Physical connections |"
	    		+ "  seeAlso :: /data/otn/connections;", tags = "Optical Transport Network")
	    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "PM modified successfully"), @ApiResponse(responseCode = "400", description = "Bad request"),
	            @ApiResponse(responseCode = "500", description = "Internal server error") })
	    @ResponseBody
	    public DeferredResult<OtnConnectionResponse> modifyBulkConnection(@Parameter(description = "req", required = true) @RequestBody final BulkPMRequest req,
	            HttpSession httpSession) {
	        // The BulkPMRequest is passed on unchanged.
	        return getOtnConnMgmtControllerBean().modifyBulkConnection( req );
	    }
	 
	 
	 @RequestMapping(value = { "/Connection/{connId}/lldpParameter", "/Connection/{connId}/lldpParameter/" }, method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
		@Operation(summary = "to retrieve the LLDP (Link Layer Discovery Protocol) Parameter using given connection ID", 
		description = "Retrieves the LLDP (Link Layer Discovery Protocol) Parameter using given connection ID."
                        + " seeAlso :: /data/otn/connections", tags = "Optical Transport Network")
	    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "LLDP parameter retrieved successfully") })
	    @ResponseBody
		public LLDPParamResponse retrieveLLDPParameterList(@Parameter(description = "connId can be derived as Id from '/data/otn/connections?guiLabel={name}"
				+ " where name is the connection name'" + " REST call", required = true)
				@PathVariable String connId) 
	    {
			// A synchronous lookup of LLDP parameters by the path connection id.
			return getOtnConnMgmtControllerBean().retrieveLLDPParameterList(connId);
		}
	 
	 @RequestMapping(value = { "/connections/retrieveLatency", "/connections/retrieveLatency/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
	 @Operation(summary = "Retrieves latencyMeasurement data by a list of service/infrastructure connection ID's or connection name's list (or both) as a JSON object."
			 + " Returns latencyprotection, latencyworking, latencytimestamp and latencyComputationMethod (DM/DLC) values for the given list of connections"
			 + " | Note:: connection inputs can be retrived from the REST call  '/data/otn/connections' ", 
	 description = "This API is used to retrieve latencyMeasurement data by a list of connection ID's or connction name", tags = "Optical Transport Network")
	 @Authorizer(actions = { "wdm_inventoryFunction" })
	 @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Retrieved latency measurement data successfully"), @ApiResponse(responseCode = "400", description = "Bad request"),
	             @ApiResponse(responseCode = "500", description = "Internal server error") })
	 @ResponseBody
	 public LatencyMeasurmentResponse retrieveLatencyMeasurementByConnection(
			 @Parameter(description = "connectionInputList: Json object where you can input either a list of connection ID's or connection name's or a combination of both.", required = true)
	                  @RequestBody final ConnectionInputList connectionInputList) {
		 // The body may list ids, names or both, and it goes to the bean in one piece. The result
		 // is returned synchronously.
		 return getOtnConnMgmtControllerBean().retrieveLatencyMeasurementByConnection(connectionInputList);
	    }
	 
	 @Authorizer(actions = {"service_latency"})
	 @RequestMapping(value = {"/connections/computeLatency", "/connections/computeLatency/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
	 @Operation(summary = "Latency measurement, using  connection ids or connection names.", description = "Latency measurement, using list of service/infrastructure connection ids or connection names, 'id' and 'guiLabel' are  a unique field from 'data/otn/connections/paths'", tags = "Optical Transport Network")
	 @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Latency value is measured"), @ApiResponse(responseCode = "400", description = "Bad request"),
	             @ApiResponse(responseCode = "500", description = "Internal server error") })
	 @ResponseBody
	 public ComputeLatencyMeasurementResponse computeLatencyMeasurementByConnectionIds(@Parameter(description = "latencyValue", required = true) @RequestBody final ConnectionInputList connectionInfo, HttpServletRequest httpSession) {
		 // Starts latency measurement for the listed connections. The servlet request travels with
		 // it to the bean.
		 return getOtnConnMgmtControllerBean().triggerLatencyMeasurementByInfo(connectionInfo, httpSession);
	 }
	 
	    @RequestMapping(value ={"/connections/measurements/{measurementType}/", "/connections/measurements/{measurementType}"}, method = RequestMethod.POST,    produces = MediaType.APPLICATION_JSON_VALUE)
	    @Operation(summary = "Returns the service test results for a set of connection id(s) or connection name(s)"
	                         + " or both.  Service testing include bit rate error testing which simulates message data using either Pseudo Random"
	                         + " Binary Sequence (PRBS) or Idle Test Signal depending on the configuration.  When supported by the configuration,"
	                         + " in addition to monitoring bit error rate, additional PM counters are also monitored during the bit rate error testing."
	                         + " When supported by the configuration latency measurements are performed after bit rate error testing.  Note: "
	                         + "connection inputs can be retrieved from the REST call \u2018/data/otn/connections\u2019.", 
	    description = "Returns the service test results for a set of connection id(s) or connection name(s).", tags = "Optical Transport Network")
	    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Service tests for a connection is done"), @ApiResponse(responseCode = "400", description = "Bad request"),
	            @ApiResponse(responseCode = "500", description = "Internal server error") })
	    @ResponseBody
	    public ComputeserviceTestingMeasurementResponse computePRBSandLatencyMeasurementByConnectionIds(@Parameter(description = "PRBSandLatencyValue", required = true) @RequestBody final ConnectionInputList connectionInfo
	    		, @Parameter(description = "MeasurementType : 'PRBSandLatency' or 'ServiceTesting_BitErrorRateAndLatency' or 'PRBSwithPM'", required = true) @PathVariable String measurementType,
	    		HttpServletRequest httpSession) {
	        // measurementType comes from the path and names the kind of test, for example
	        // PRBSandLatency. It goes to the bean together with the connection list and the
	        // servlet request.
	        return getOtnConnMgmtControllerBean().triggerPRBSandLatencyMeasurementByInfo(connectionInfo , measurementType, httpSession);
	    }
	    
	    @Authorizer(actions = { "wdm_provisionFunction" })
	    @RequestMapping(value ={"/connections/measurements/{measurementType}/CustomServiceTesting", "/connections/measurements/{measurementType}/CustomServiceTesting/"}, method = RequestMethod.POST,    produces = MediaType.APPLICATION_JSON_VALUE)
	    @Operation(summary = "Returns the Custom service test results for a set of connection id(s) or connection name(s)"
	                         + " or both.  Service testing include bit rate error testing which simulates message data using either Pseudo Random"
	                         + " Binary Sequence (PRBS) or Idle Test Signal depending on the configuration.  When supported by the configuration,"
	                         + " in addition to monitoring bit error rate, additional PM counters are also monitored during the bit rate error testing."
	                         + " When supported by the configuration latency measurements are performed after bit rate error testing.  Note: "
	                         + "connection inputs can be retrieved from the REST call \u2018/data/otn/connections\u2019.", 
	    description = "Returns the service test results for a set of connection id(s) or connection name(s).", tags = "Optical Transport Network")
	    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Service tests for a connection is done"), @ApiResponse(responseCode = "400", description = "Bad request"),
	            @ApiResponse(responseCode = "500", description = "Internal server error") })
	    @ResponseBody
	    public ComputeserviceTestingMeasurementResponse computeCustomServiceTestingByConnectionIds(@Parameter(description = "PRBSandLatencyValue", required = true) @RequestBody CustomServiceTestingParam customParams
	    		, @Parameter(description = "MeasurementType : 'PRBSandLatency' or 'ServiceTesting_BitErrorRateAndLatency' or 'PRBSwithPM'", required = true) @PathVariable String measurementType,
	    		HttpServletRequest httpSession) {
	        // Like the plain measurement trigger, but the body is a CustomServiceTestingParam
	        // instead of a connection list.
	        return getOtnConnMgmtControllerBean().triggerCustomServiceTesting(customParams, measurementType, httpSession);
	    }
	    
	    @Authorizer(actions = { "wdm_provisionFunction" })
		@RequestMapping(value = { "/connections/setLatency/", "/connections/setLatency" }, method = RequestMethod.POST, produces = "application/json")
		@Operation(summary = "to set the latency on connections and its clients", description = "This API is used to set the latency on connections and its clients")
		@ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Latency on connections and its clients are set"),
				@ApiResponse(responseCode = "400", description = "Bad request"),
				@ApiResponse(responseCode = "500", description = "Internal server error") })
		@ResponseBody
		public ConnLatencySetReqResp setConnectionLatency(
				@Parameter(description = "connLatencyInfo", required = true) @RequestBody final ConnLatencySetReqResp connLatencyInfo,
				HttpServletRequest httpSession) {
			// The same ConnLatencySetReqResp type serves as both request and response, so the
			// bean's result mirrors the submitted structure.
			return getOtnConnMgmtControllerBean().setConnectionLatency(connLatencyInfo, httpSession);
		}
	    
	    @Authorizer(actions = { "wdm_provisionFunction" })
	        @RequestMapping(value = { "/connections/getLatency", "/connections/getLatency/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
	        @Operation(summary = "to get the latency on multiple connections by connection IDs ", tags = "Optical Transport Network")
	        @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Retrieved latency on multiple connections"), @ApiResponse(responseCode = "400", description = "Bad request"),
	                @ApiResponse(responseCode = "500", description = "Internal server error") })
	        @ResponseBody
	        public ConnLatencySetReqResp getConnectionLatency(@Parameter(description = "connLatencyInfo", required = true) @RequestBody final ConnLatencySetReqResp connLatencyInfo, HttpServletRequest httpSession) {
	            // Reads latency using the same request and response type as setConnectionLatency,
	            // but through the bean's get method.
	            return getOtnConnMgmtControllerBean().getConnectionLatency(connLatencyInfo, httpSession);
	        }
	        
	        @RequestMapping(value = {"/connections/retrieveJobTask", "/connections/retrieveJobTask/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
			 @Operation(summary = "Retrieves all the Jobs/Task currently associated for a particular set of connection id(s) or connection name's lists (or both)"
					 + " | Note:: connection inputs can be retrived from the REST call  '/data/otn/connections' ", 
			 description = "Retrieves all the Jobs/Task currently associated for a particular set of connection id's or connection name's list", tags = "Optical Transport Network")
			 @Authorizer(actions = { "wdm_inventoryFunction" })
			 @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Retrieved jobs or tasks associated with connection successfully"), @ApiResponse(responseCode = "400", description = "Bad request"),
			             @ApiResponse(responseCode = "500", description = "Internal server error") })
			 @ResponseBody
			public ComputeLatencyMeasurementResponse retrieveJobTaskByConnection(@Parameter(description = "connectionInputList: Json object where you can input either a list of connection ID's or connection name's or a combination of both.", required = true) @RequestBody final ConnectionInputList connectionInputList) {
				// Uses the same connection-list input as the latency lookup. The result type is
				// ComputeLatencyMeasurementResponse here too.
				return getOtnConnMgmtControllerBean().retrieveJobTaskByConnection(connectionInputList);
		    }
	        
	        @Hidden
			@RequestMapping(value = {"/connections/jobStatus", "/connections/jobStatus/" }, method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
		    @Operation(summary = "to check the status of the given Job by Connection Id or Connection Name")
		    @ResponseBody
		    public DeferredResult<JobStatusResponse> getJobStatusByConnection (
		               @Parameter(description = "connection id") @RequestParam(value = "connectionId", required = false) Long connectionId,
		               @Parameter(description = "connection name") @RequestParam(value = "connectionName", required = false) String connectionName,
		               @Parameter(description = "requestId") @RequestParam(value = "requestId", required = false) String requestId){
		        // All three filters are optional and reach the bean as null when absent.
		        // connectionId is a boxed Long for that reason.
		        return getOtnConnMgmtControllerBean().getJobStatusResponse(connectionId, connectionName, requestId);
		    
		    }

			/*
			 * This is a rest call to get the possible routes available for the AEnd and ZEnd. It is
			 * a synchronous call.
			 */
			@RequestMapping(value = { "/connections/routes", "/connections/routes/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
			@Authorizer(actions = { "wdm_provisionFunction" })
			@Operation(summary = "to compute and return possible routes for the given connection request", description = "description::" + "Please note it is a synchronous call", tags = "Optical Transport Network")
			@ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Computed routes successfully"),
					@ApiResponse(responseCode = "400", description = "Bad request"),
					@ApiResponse(responseCode = "500", description = "Internal server error") })
			@ResponseBody
			public DeferredResult<PreviewRoutesResponse> preview(@Parameter(description = "req", required = true) @RequestBody final OtnConnectionRequest req) {
				// Route preview for one connection request. Per the API text it is computed
				// synchronously, yet it is still wrapped in a DeferredResult.
				return getOtnConnMgmtControllerBean().getPreviewRoutes(req);
			}

			/*
			 * This is a rest call to get the possible routes for multiple services. It is
			 * a synchronous call.
			 */
			   @Hidden
			    @RequestMapping(value = {"/connections/routeForMultiServices", "/connections/routeForMultiServices/"}, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
			    @Authorizer(actions = {"wdm_provisionFunction"})
			    @Operation(summary = "to compute and return possible routes for the given connection request",  
			    		description = "description::" + "Please note it is a synchronous call", tags = "Optical Transport Network")
			    @ResponseBody
			    public DeferredResult<PreviewRoutesResponseForMultiServices> routeForMultiServices(@Parameter(description = "req", required = true) @RequestBody(required = true) final OtnPreviewRouteForMultiServicesReq req,
			            @Parameter(description = "numOfPath: expected number of returned path or path pairs", required = true) @RequestParam(value = "numOfServices", required = true) String numOfServices,
			            @Parameter(description = "Allowed values are singleService, singleServiceWithDiverseConstraint, diversePair", required = true) @RequestParam(value = "requestType", required = true) String requestType) {
			        // The wrapper body is split into its two parts, the per-service requests and
			        // the additional parameters, before the call. numOfServices and requestType
			        // stay unparsed strings, for example "2" and "diversePair".
			        return getOtnConnMgmtControllerBean().getPreviewRouteForMultiServices(req.getRequestForMultiServices(), req.getAdditionalParams(), numOfServices, requestType);
			    }

			@Authorizer(actions = { "wdm_provisionFunction" })
			@RequestMapping(value = { "/connections/autoResizeBandwidth", "/connections/autoResizeBandwidth/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
			@Operation(summary = "To increase or decrease the bandwidth of oduflex client rate service for a managed plane connection for the given connection request", 
			description = "connection is an oduj server trail of flexclient rate" , tags = "Optical Transport Network")
			@ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Increased or descreased the bandwidth successfully"),
					@ApiResponse(responseCode = "400", description = "Bad request"),
					@ApiResponse(responseCode = "500", description = "Internal server error") })
			@ResponseBody
			public DeferredResult<OtnConnectionResponse> autoResizeBandwidth(@Parameter(description = "req", required = true) @RequestBody BwResizeRequest req, HttpSession httpSession,
					Locale locale) {
				// The resize request, the session and the locale go to the bean, and the outcome
				// comes back through the DeferredResult.
				return getOtnConnMgmtControllerBean().autoResizeBandwidth(req, httpSession, locale);
			}
			
			@RequestMapping(value = { "/connections/serviceTesting/abortTesting", "/connections/serviceTesting/abortTesting/" }, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
	        @Operation(summary = "To Abort service testing by inserting new connection parameter",  tags = "Optical Transport Network")
	        @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Computed routes successfully"),
	                @ApiResponse(responseCode = "400", description = "Bad request"),
	                @ApiResponse(responseCode = "500", description = "Internal server error") })
	        @ResponseBody
	        public ServiceTestingAbortReqResp abortServiceTesting(@Parameter(description = "abortServiceTesting", required = true) @RequestBody final ConnectionInputList connectionInfo, 
	        		HttpServletRequest httpSession) 
	        {
	            // Aborts testing for the listed connections, passing the servlet request along,
	            // and returns the bean's abort response synchronously.
	            return getOtnConnMgmtControllerBean().abortServiceTesting(connectionInfo, httpSession);
	        }
			
			@Authorizer(actions = { "wdm_provisionFunction" })
            @PostMapping(value = "/connections/{id}/networktransform/rerouteVia",   produces = MediaType.APPLICATION_JSON_VALUE )
            @Operation( summary = "To reroute the otuk connection via a temp node ",  
                        description = "description::" + " seeAlso:: /data/otn/connections", tags="Optical Transport Network" )
            @ApiResponses( value = { @ApiResponse(responseCode = "200", description =  "Rerouted the otuk connection successfully" ), 
                                     @ApiResponse(responseCode = "400", description =  "Bad request" ),
                                     @ApiResponse(responseCode = "500", description =  "Internal server error")} )
            @ResponseBody
            public DeferredResult<OtnConnectionResponse> rerouteVia( @Parameter( description = "id can be retrieved as 'id' from the REST call '/data/otn/connections'", required = true) @PathVariable long id, @RequestBody TransformNetworkReq networkReq, HttpServletRequest httpSession )
            {
                // Reroutes the connection given by the numeric path id according to the
                // TransformNetworkReq body.
                return getOtnConnMgmtControllerBean().rerouteVia( id, networkReq, httpSession ); 
            }
			
			@Hidden
			@NadPost(paramIndex = {0, 1}, dataExtractorBeanRef = "nadConnectionProvisionValidator", postValidatorBeanRef = "nadConnectionProvisionValidator", additionalInfo = "NES")
		     @RequestMapping(value = {"/neValidDomain", "/neValidDomain/"}, method = RequestMethod.GET, produces = "application/json")
		     @Operation(summary = "To get domain valid for given Ne Name", description = "description::" +" returns Ne valid details for given NE name | seeAlso::" )
		     @ResponseBody
		     public Map<String,String> getNeInValidDomain( @RequestParam( value = "neName" , required = true ) String neName, HttpSession httpSession, Locale locale ) {
			     // Builds a fresh map for each call, so nothing is shared between requests.
			     Map<String,String> neValid = new HashMap<String,String>();
			     // The response is fixed apart from echoing the name back: for neName=NE1 it is
			     // {"isNeValid":"true","neName":"NE1"}.
			     neValid.put("isNeValid", "true") ;
			     neValid.put("neName", neName);
			    return neValid; 
		 }
		
			@Hidden
			@Authorizer(actions = { "wdm_provisionFunction" })
			@RequestMapping(value = { "/connection/modifyConnectionParams/{connId}/", "/connection/modifyConnectionParams/{connId}", "/connection/modifyConnectionParams", "/connection/modifyConnectionParams/" }, method = RequestMethod.POST)
			@Operation(summary = "To modify the  connection parameters ", description = "Modify Connection Parameters", tags = "Optical Transport Network")
			@ResponseBody
			public DeferredResult<OtnConnectionResponse> updateConnectionParameters(
					@PathVariable(value = "connId", required = false) Long connId,
					@RequestBody final ConnectionParamRequest req) {

				// A present connId selects that connection for the parameter update.
				if (connId != null) {
					return getOtnConnMgmtControllerBean().updateConnectionParameter(req, connId);
				}
				// Without a path id, -1L is passed to the bean in its place.
				return getOtnConnMgmtControllerBean().updateConnectionParameter(req, -1L);
			}

}
