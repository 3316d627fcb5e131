/*
 * Serves the connection inventory REST API under /data/otn as a Spring MVC controller. Each
 * handler maps one or more URL aliases, shapes its inputs and hands them to helpers supplied by
 * the base class, mostly getConnInventoryHelper, and the helper's result becomes the JSON body.
 * The filtered trail and path lists rebuild their filters by re-parsing the raw query string in
 * createGuiFilterParamMap. They then merge explicit extras and narrow the result by effectiveRate
 * and orderNumber. Other filtered endpoints build the same kind of string map with
 * combineGuiFilterParams and additionalFilterParams. The class keeps no per-request fields, and
 * NullPointerExceptions from its handlers go to handleBadRequest.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.commonweb.stereotypes.NadSecondaryGet;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.MotnInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ProtectionGroupInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.HierarchicalConnectionDataJSON;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.util.URLParser;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.request.ServletWebRequest;

/**
 * Rest Controller, that returns Inventory Information as JSONObject
 * 
 */
@Controller
@Tag(name = "Optical Transport Network", description =
        //@formatter:off
        "get sub Network Connections and its name"
        + "to get all Service details or specified service details" 
        + "to get all path details or specified sevice details"
        + "to get all affected connection details or specified affected conn"
        + "to get all used port details or specified used port details"
        + "to get all network connection details or specified Network connection details"
        + "to get graph details in client hierarchy" 
        + "to get client and server details for all or specified ID"
        + "to get frequency that is used for given connection" 
        + "to get primary connection Id by new connection Id " 
        + "to get Ason Id for physical connection specified by Id"
        //@formatter:on
)
public class ConnectionInventoryController extends BaseConnectionInventoryController {

    /**
     * Class-wide SLF4J logger. Every call in this class logs at debug level, so the parsing traces
     * and the swallowed parsing exceptions of the list endpoints are invisible unless debug
     * logging is enabled for this class.
     */
    private static Logger log = LoggerFactory.getLogger(ConnectionInventoryController.class);

    /**
     * GET handler for one infrastructure connection. All five aliases bind the last path segment
     * to id, and that string goes to getTrails unchanged: nothing here trims it, checks it for
     * emptiness or validates its format. The declared ServletException and IOException pass
     * through to the framework, while a NullPointerException raised during the call is turned into
     * a response body by handleBadRequest in this class.
     */
    @RequestMapping(value = {"/data/otn/connection/trail/{id}", "/data/otn/connections/trails/{id}",
            "/data/otn/trails/{id}", "/data/otn/connections/lopcs/{id}", "/data/otn/lopcs/{id}"},
            method = RequestMethod.GET, produces = "application/json")
    @Operation(
            summary = "To get the infrastructure connection details for the specified connection.",
            description =
                    "This API is designed to retrieve detailed information about infrastructure connections,"
                            + " specified by a connection id",
            tags = {"Optical Transport Network"})
    @ApiResponses({@ApiResponse(responseCode = "200",
            description = "Infrastucture connection details retrieved successfully")})
    @ResponseBody
    public ConnectionInventoryResponse listTrailsById(
            @Parameter(
                    description =
                            "id is a unique network connection ID and can be obtained as"
                                    + " 'id' from /data/otn/connection/id?name={connection},"
                                    + " where connection is the connection name,"
                                    + " or can be fetched from bulk API rest call "
                                    + "'/data/otn/connections'"
                                    + " without filter for connection name",
                    required = true) @PathVariable String id)
            throws ServletException, IOException {
        return getConnInventoryHelper().getTrails(id);
    }

    /**
     * Lists trails with optional filters. Only ne, nprNe, nprNode, rate, pwrState, effectiveRate,
     * orderNumber and the five values copied into additionalfilters are read by name in the body.
     * Every other declared parameter reaches the helper only because createGuiFilterParamMap
     * re-parses the raw query string, where it appears under its query-parameter name. A parameter
     * added to this signature therefore changes the generated API description, while its value
     * already travels through the parsed map whether or not it is declared here.
     */
    @RequestMapping(value = {"/data/otn/connection/trail", "/data/otn/connections/trails", "/data/otn/trails"},
            method = RequestMethod.GET, produces = "application/json")
    @Operation(
            summary = "Retrieves a list of all infrastructure and logical " + "connection details.",
            description = "Retrieves a list of all infrastructure and logical"
                    + " connection details. "
                    + "Please Note:"
                    + "\n- Optional Query Parameters can be used for filtering."
                    + "\n"
                    + "- Optional 'Range' in the header can be used to retrieve the values in"
                    + " batches.\n"
                    + "- From the 23.12 release, there will be merging of local and remote filters. "
                    + "Service and Infra-Connections screens will have an 'Advanced Filter' "
                    + "feature which presents a single filtering on the list regardless"
                    + " of whether the records list is paged or not.\n"
                    + "- Currently, the 'Advanced Filter' is available for the following columns:"
                    + " 'alarmState', 'operationalState', 'connectionState', 'effectiveRate',"
                    + " 'guiLabel', 'displayProtectionType', 'connectionType', 'stepState',"
                    + " 'olcState', 'serviceState', and 'diversityGroupOperState'.\n"
                    + "- There will also be support for sorting in the database for the above-mentioned"
                    + " columns.\n"
                    + "- Use this API for filtered search. For unfiltered search,"
                    + " use '/data/otn/networkinventory/connections'.\n"
                    + "See also:\n"
                    + "- '/data/npr/nes'\n"
                    + "- '/data/otn/connections'\n"
                    + "- '/data/otn/networkElement/'.",
            tags = {"Optical Transport Network"})
    @ApiResponses({@ApiResponse(responseCode = "200",
            description = "Infrastructure connection details retrieved successfully")})
    @ResponseBody
    public ConnectionInventoryResponse listTrailsByFilters(
            @Parameter(
                    description =
                            "neId is deprecated. There is no supported REST call to "
                                    + "retrieve a list with the key of neId",
                    required = false) @RequestParam(value = "neId", required = false) String ne,
            @Parameter(
                    description =
                            "nprNeId refers to the NPR network element id and is used to limit the set of results"
                                    + " on the Infrastructure screen in 360 view of the selected NE."
                                    + " The value can be retrieved from the REST call "
                                    + " with the attribute as 'id' in response of "
                                    + "'/data/npr/nes?guiLabel={name}' where name is ne name "
                                    + "or bulk API '/data/npr/nes' which returns all NEs",
                    required = false) @RequestParam(value = "nprNeId", required = false) String nprNe,
            @Parameter(
                    description =
                            "nprNodeId refers to the node id and is used to limit the set of results"
                                    + " on the Infrastructure screen in 360 view of the selected Node."
                                    + " The value can be retrieved from the REST call"
                                    + " with the attribute as 'id' in response of "
                                    + " '/data/npr/nodes?guiLabel={name}' where name is node name"
                                    + " or bulk API 'data/npr/nodes' which returns all Nodes",
                    required = false) @RequestParam(value = "nprNodeId", required = false) String nprNode,
            @Parameter(
                    description =
                            "rate refers to the connection rates, allowedValues: OS,OMS,OCH,ODU0,"
                                    + "ODU1,ODU2,ODU3,ODU4,ODU2E,ODU3E,OTU0,OTU1,OTU2,OTU3,OTU4,"
                                    + "OTU2E,OTU3E,ODUflex,OCH,OMS,OTL4_4,OTU4X2,OMSBAND,"
                                    + "OC192_STS192_RS_STM64,OC48_STS48_RS_STM16",
                    required = false) @RequestParam(value = "rate", required = false) String rate,
            @Parameter(
                    description =
                            "'guiLabel' represents connection name of the connection and can be retrieved "
                                    + "as 'guiLabel' from /data/otn/connections/networkConnections?guiLabel={name}"
                                    + " where name is the connection name, or can be fetched from "
                                    + "bulk API rest call '/data/otn/connections' "
                                    + "without filter for connection name.In Advanced Filter mode, 'guiLabel' can "
                                    + "support AND/OR operations within its values."
                                    + " The syntax for that is (guiLabel=value1"
                                    + "&guiLabel=value2) for AND. (guiLabel=value1"
                                    + "|guiLabel=value2) for OR ",
                    required = false) @RequestParam(value = "guiLabel", required = false) String guiLabel,
            @Parameter(
                    description =
                            "'connectionAlias' is an alternate connection name or alias for the "
                                    + "connection and can be retrieved as 'connectionAlias' from "
                                    + "/data/otn/connections/networkConnections?guiLabel={name} where"
                                    + " name is the connection name, or can be fetched from "
                                    + "bulk API rest call '/data/otn/connections' "
                                    + "without filter for connection name.",
                    required = false) @RequestParam(value = "connectionAlias",
                            required = false) String connectionAlias,
            @Parameter(
                    description =
                            "'connectionAlias2' is an alternate connection name and can be retrieved as "
                                    + "'connectionAlias2' from /data/otn/connections/networkConnections?guiLabel={name}"
                                    + " where name is the connection name, or can be fetched from "
                                    + "bulk API rest call '/data/otn/connections' without filter"
                                    + " for connection name.",
                    required = false) @RequestParam(value = "connectionAlias2",
                            required = false) String connectionAlias2,
            @Parameter(
                    description =
                            "'a1NodeName' refers to from node name. Here, the Node is the one on "
                                    + "which the originating ports are located and can be "
                                    + "retrieved as 'a1NodeName' from "
                                    + "'data/otn/connections/networkConnections?guiLabel={name}'"
                                    + " REST call where name is the connection name or can be fetched "
                                    + "from bulk API rest call '/data/otn/connections' "
                                    + "without filter for connection name",
                    required = false) @RequestParam(value = "a1NodeName", required = false) String a1NodeName,
            @Parameter(
                    description =
                            "'z1NodeName' refers to to node name. Here, the node is the "
                                    + "one on which the destination ports are located and"
                                    + " can be retrieved as 'z1NodeName' from 'data/otn/connections/networkConnections"
                                    + "?guiLabel={name}' REST call where name is the "
                                    + "connection name or can be fetched from bulk API rest call "
                                    + "'/data/otn/connections' without filter "
                                    + "for connection name ",
                    required = false) @RequestParam(value = "z1NodeName", required = false) String z1NodeName,
            @Parameter(
                    description =
                            "'effectiveRate' represents the effective rate of the connection and can"
                                    + " be retrieved as 'effectiveRate' from /data/otn/connections"
                                    + "/networkConnections?guiLabel={name} where name is the connection"
                                    + " name, or can be fetched from bulk API rest call "
                                    + "'/data/otn/connections' without filter for connection name.",
                    required = false) @RequestParam(value = "effectiveRate", required = false) String effectiveRate,
            @Parameter(
                    description =
                            "'operationalState' represents the operational state (allowedValues: UP, DOWN,"
                                    + " PARTIALLY DEGRADED and DEGRADED) of the connection and "
                                    + "can be retrieved as 'operationalState' "
                                    + " from /data/otn/connections/"
                                    + "networkConnections?guiLabel={name} where name is the connection "
                                    + "name, or can be fetched from bulk API rest call "
                                    + "'/data/otn/connections' without filter for connection name.",
                    required = false) @RequestParam(value = "operationalState",
                            required = false) String operationalState,
            @Parameter(
                    description =
                            "'olcState' represents the olc state of the connection (allowedValues:  " 
                            + "'Cmd_SetOlcStateMaintenance' and 'Cmd_SetOlcStateInService')" 
                            + " and can be retrieved as 'olcState' from /data/otn/connections/"
                                    + "networkConnections?guiLabel={name} where name is the connection "
                                    + "name, or can be fetched from bulk API rest call "
                                    + "'/data/otn/connections' without filter for connection name.",
                    required = false) @RequestParam(value = "olcState", required = false) String olcState,
            @Parameter(
                    description =
                            "'discrepancyString' provides information about this mismatch in the"
                                    + " connection and can be retrieved as 'discrepancyString' "
                                    + "from /data/otn/connections/networkConnections?guiLabel={name} "
                                    + "where name is the connection name, or can be fetched from bulk "
                                    + "API rest call '/data/otn/connections' without filter for "
                                    + "connection name.",
                    required = false) @RequestParam(value = "discrepancyString",
                            required = false) String discrepancyString,
            @Parameter(
                    description =
                            "'state' represents the Implementation State of the connection and can "
                                    + "be retrieved as 'state' from /data/otn/connections/networkConnections"
                                    + "?guiLabel={name} where name is the connection name, or can be "
                                    + "fetched from bulk API rest call '/data/otn/connections' without "
                                    + "filter for connection name.",
                    required = false) @RequestParam(value = "state", required = false) String state,
            @Parameter(
                    description =
                            "'stepState' represents the implementation Status of the connection and "
                                    + "allowedValues:CST_PLANNED --> Defined ,CST_LOCAL_DESIGN --> "
                                    + "Allocated ,CST_IMPLEMENTATION --> Implemented ,"
                                    + "CST_IN_EFFECT --> Commissioned ,CST_IMPLEMENTATION_FAILED --> "
                                    + "Implementation failed ,CST_IMPLEMENTATION_IN_PROGRESS -->"
                                    + " Partially Implemented ,CST_HISTORY --> History ,"
                                    + "CST_PREPLAN_COMPLETE --> Preplan Complete ,"
                                    + "CST_LOCAL_DESIGN_IN_PROGRESS --> local design in progress ,"
                                    + "CST_LOCAL_DESIGN_FAILED --> local design failed ,"
                                    + "CST_LOW_LEVEL_DESIGN_FAILED --> low level design "
                                    + ",CST_LOW_LEVEL_DESIGN --> low level design failed ,"
                                    + "CST_LOW_LEVEL_DESIGN_IN_PROGRESS --> low level design in progress,"
                                    + "CST_NA --> Not Available and can be retrieved as 'stepState' "
                                    + "from /data/otn/connections/networkConnections?guiLabel={name} "
                                    + "where name is the connection name, or can be fetched from bulk "
                                    + "API rest call '/data/otn/connections' without filter "
                                    + "for connection name.",
                    required = false) @RequestParam(value = "stepState", required = false) String stepState,
            @Parameter(
                    description =
                            "'displayProtectionType' represents the display protection Type of the "
                                    + "connection and allowedValues:DPT_UN_PROTECTED --> Un protected,"
                                    + "DPT_SNC_N --> SNC-N,DPT_SNC_I --> SNC-I,DPT_SNC_NC --> SNC-NC,"
                                    + "DPT_SNCP --> SNCP,DPT_OMSP --> OMSP,DPT_OLP --> OLP,"
                                    + "DPT_SERVER_PROTECTED_OLP --> OLP Server Protected,"
                                    + "DPT_SERVER_PROTECTED_OPSA --> OPSA Server Protected,"
                                    + "DPT_SERVER_PROTECTED_OPSB --> OPSB Server Protected,"
                                    + "DPT_SERVER_PROTECTED --> Server Protected,"
                                    + "DPT_PROTECTED --> Protected,"
                                    + "DPT_YCABLE --> YCABLE,"
                                    + "DPT_E_SNCP --> E-SNCP,"
                                    + "DPT_SERVER_PROTECTED_SNCP_N --> SNCP-N Server Protected,"
                                    + "DPT_SERVER_PROTECTED_SNC_N --> SNC-N Server Protected,"
                                    + "DPT_SERVER_PROTECTED_SNC_I --> SNC-I Server Protected,"
                                    + "DPT_OPSA --> OPSA,DPT_OPSB --> OPSB and can be retrieved as "
                                    + "'displayProtectionType' from /data/otn/connections/"
                                    + "networkConnections?guiLabel={name} where name is the connection"
                                    + " name, or can be fetched from bulk API rest call "
                                    + "'/data/otn/connections' without filter for connection name.",
                    required = false) @RequestParam(value = "displayProtectionType",
                            required = false) String displayProtectionType,
            @Parameter(
                    description =
                            "'serviceState' represents the service state of the connection "
                                    + "allowedValues:DisableServiceState --> Out of "
                                    + "Service (OOS),EnableServiceState --> In Service (IS)"
                                    + ",MaintenanceServiceState --> Maintenance (OOS-MA) and can be"
                                    + " retrieved as 'serviceState' from /data/otn/connections/"
                                    + "networkConnections?guiLabel={name} where name is the connection"
                                    + " name, or can be fetched from bulk API rest call "
                                    + "'/data/otn/connections' without filter for connection name.",
                    required = false) @RequestParam(value = "serviceState", required = false) String serviceState,
            @Parameter(
                    description =
                            "'npaUserLabel' refers to  NPA Name and displays the name of "
                                    + "NPA to which a OMS/ODU/DSR is a member or a client of "
                                    + "a NPA member and can be retrieved as 'npaUserLabel' from "
                                    + "/data/otn/connections/networkConnections?guiLabel={name} where"
                                    + " name is the connection name, or can be fetched from bulk "
                                    + "API rest call '/data/otn/connections' without filter for "
                                    + "connection name.",
                    required = false) @RequestParam(value = "npaUserLabel", required = false) String npaUserLabel,
            @Parameter(
                    description =
                            "'connectionType' refers to type of the connection and can be retrieved"
                                    + " as 'connectionType' from /data/otn/connections/"
                                    + "networkConnections?guiLabel={name} where name is the connection"
                                    + " name, or can be fetched from bulk API rest call "
                                    + "'/data/otn/connections' without filter for connection name.",
                    required = false) @RequestParam(value = "connectionType",
                            required = false) String connectionType,
            @Parameter(
                    description = "Not Used",
                    required = false) @RequestParam(value = "XXXX", required = false) String lastParam,
            @Parameter(
                    description =
                            "'alarmState' represents whether the node/NE is alarmed and the severity"
                                    + " of the alarm and can be retrieved as 'alarmState' "
                                    + "from /data/otn/connections/networkConnections?guiLabel={name} "
                                    + "where name is the connection name, or can be fetched from "
                                    + "bulk API rest call '/data/otn/connections' without filter for "
                                    + "connection name.",
                    required = false) @RequestParam(value = "alarmState", required = false) String alarmState,
            @Parameter(
                    description =
                            "'orderType' represents the Deploy Type of the connection and can be "
                                    + "retrieved as 'orderType' from /data/otn/connections/"
                                    + "networkConnections?guiLabel={name} where name is the connection"
                                    + " name, or can be fetched from bulk API rest call "
                                    + "'/data/otn/connections' without filter for connection name.",
                    required = false) @RequestParam(value = "orderType", required = false) String orderType,
            @Parameter(
                    description =
                            "'orderNumber' represents a unique alphanumeric string that identifies"
                                    + " the connection being made and can be retrieved as 'orderNumber'"
                                    + " from /data/otn/connections/networkConnections?guiLabel={name} "
                                    + "where name is the connection name, or can be fetched from bulk"
                                    + " API rest call '/data/otn/connections' without filter for "
                                    + "connection name.",
                    required = false) @RequestParam(value = "orderNumber", required = false) String orderNumber,
            @Parameter(
                    description =
                            "'alarmEnabling' used to Enable/Disable alarm service state and can be "
                                    + "retrieved as 'alarmEnabling' from /data/otn/connections/networkConnections"
                                    + "?guiLabel={name} where name is the connection name, or can be "
                                    + "fetched from bulk API rest call '/data/otn/connections' without"
                                    + " filter for connection name.",
                    required = false) @RequestParam(value = "alarmEnabling",
                            required = false) String alarmEnabling,
            @Parameter(
                    description =
                            "'category' represents Category of a connection and can be retrieved as "
                                    + "'category' from /data/otn/connections/networkConnections?guiLabel="
                                    + "{name} where name is the connection name, or can be fetched from "
                                    + "bulk API rest call '/data/otn/connections' without filter for "
                                    + "connection name.",
                    required = false) @RequestParam(value = "category", required = false) String category,
            @Parameter(
                    description =
                            "'TCMEnabled' refers to the Tandem Connection Monitoring (TCM) status "
                                    + "of a connection, indicating whether it is enabled, not applicable"
                                    + " (NA), or none and can be retrieved as 'TCMEnabled' from /data/otn/connections/"
                                    + "networkConnections?guiLabel={name} where name is the connection "
                                    + "name, or can be fetched from bulk API rest call "
                                    + "'/data/otn/connections' without filter for connection name.",
                    required = false) @RequestParam(value = "TCMEnabled", required = false) String TCMEnabled,
            @Parameter(
                    description =
                            "'TCMASAPEnabled' refers to the Tandem Connection Monitoring (TCM) "
                                    + "Alarm Severity Assignment Profile is set to enabled, "
                                    + "not applicable (NA), or none and can be retrieved as 'TCMASAPEnabled'"
                                    + " from /data/otn/connections/networkConnections?guiLabel={name}"
                                    + " where name is the connection name, or can be fetched from "
                                    + "bulk API rest call '/data/otn/connections' without filter for"
                                    + " connection name.",
                    required = false) @RequestParam(value = "TCMASAPEnabled",
                            required = false) String TCMASAPEnabled,
            @Parameter(
                    description =
                            "'provisionableWavekey' depicts if connection is using wave keys or not, "
                                    + "allowedValues: Keyed (the default), UnKeyed (Manual), UnKeyed "
                                    + "(Auto) or N/A. can be retrieved as 'provisionableWavekey'"
                                    + " from /data/otn/connections/networkConnections?guiLabel={name} "
                                    + "where name is the connection name, or can be fetched from bulk "
                                    + "API rest call '/data/otn/connections' without filter for "
                                    + "connection name.",
                    required = false) @RequestParam(value = "provisionableWavekey",
                            required = false) String provisionableWavekey,
            @Parameter(
                    description =
                            "'receivedDate' filed displays the date when the connection was created"
                                    + " and can be retrieved as 'receivedDate' from /data/otn/connections"
                                    + "/networkConnections?guiLabel={name} where name is the connection"
                                    + " name, or can be fetched from bulk API rest call "
                                    + "'/data/otn/connections' without filter for connection name.",
                    required = false) @RequestParam(value = "receivedDate",
                            required = false) String receivedDate,
            @Parameter(
                    description =
                            "'serverAlmState' indicates whether the server is in an alarmed state"
                                    + " and provides the severity of the alarm and can be retrieved"
                                    + " as 'serverAlmState' from /data/otn/connections/networkConnections"
                                    + "?guiLabel={name} where name is the connection name, or can be fetched"
                                    + " from bulk API rest call '/data/otn/connections' without filter for "
                                    + "connection name.",
                    required = false) @RequestParam(value = "serverAlmState",
                            required = false) String serverAlmState,
            @Parameter(
                    description =
                            "'nmlASAPName' provides the NML ASAP value and can be retrieved as "
                                    + "'nmlASAPName' from /data/otn/connections/networkConnections?"
                                    + "guiLabel={name} where name is the connection name, or can be "
                                    + "fetched from bulk API rest call '/data/otn/connections' without"
                                    + " filter for connection name.",
                    required = false) @RequestParam(value = "nmlASAPName", required = false) String nmlASAPName,
            @Parameter(
                    description =
                            "'pm15min' represents 15 min PM data collection is Enabled/Disabled for"
                                    + " the connection and can be retrieved as 'pm15min' "
                                    + "from /data/otn/connections/networkConnections?guiLabel={name} "
                                    + "where name is the connection name, or can be fetched from "
                                    + "bulk API rest call '/data/otn/connections' without filter "
                                    + "for connection name.",
                    required = false) @RequestParam(value = "pm15min", required = false) String pm15min,
            @Parameter(
                    description =
                            "'pm24hour' represents 24 hours PM data collection is Enabled/Disabled "
                                    + "for the connection and can be retrieved as 'pm24hour'"
                                    + " from /data/otn/connections/networkConnections?guiLabel={name}"
                                    + " where name is the connection name, or can be fetched from "
                                    + "bulk API rest call '/data/otn/connections' without filter "
                                    + "for connection name.",
                    required = false) @RequestParam(value = "pm24hour", required = false) String pm24hour,
            @Parameter(
                    description =
                            "'lineModeProfile' it indicates the profile number applicable "
                                    + "for the OTSig tunnel and can be retrieved as 'lineModeProfile'"
                                    + " from /data/otn/connections/networkConnections?guiLabel={name}"
                                    + " where name is the connection name, or can be fetched from "
                                    + "bulk API rest call '/data/otn/connections' without filter "
                                    + "for connection name.",
                    required = false) @RequestParam(value = "lineModeProfile",
                            required = false) String lineModeProfile,
            @Parameter(
                    description =
                            "'payloadRate' it indicates the payloadRate applicable "
                                    + "for the OTSig tunnel and can be retrieved as 'payloadRate'"
                                    + " from /data/otn/connections/networkConnections?guiLabel={name}"
                                    + " where name is the connection name, or can be fetched from "
                                    + "bulk API rest call '/data/otn/connections' without filter "
                                    + "for connection name.",
                    required = false) @RequestParam(value = "payloadRate", required = false) String payloadRate,
            @Parameter(
                    description =
                            "'fecType' it indicates the fecType applicable "
                                    + "for the OTSig tunnel and can be retrieved as 'fecType'"
                                    + " from /data/otn/connections/networkConnections?guiLabel={name}"
                                    + " where name is the connection name, or can be fetched from "
                                    + "bulk API rest call '/data/otn/connections' without filter "
                                    + "for connection name.",
                    required = false) @RequestParam(value = "fecType", required = false) String fecType,
            @Parameter(
                    description =
                            "'phaseEncoding' it indicates the phaseEncoding applicable "
                                    + "for the OTSig tunnel and can be retrieved as 'phaseEncoding'"
                                    + " from /data/otn/connections/networkConnections?guiLabel={name}"
                                    + " where name is the connection name, or can be fetched from "
                                    + "bulk API rest call '/data/otn/connections' without filter "
                                    + "for connection name.",
                    required = false) @RequestParam(value = "phaseEncoding",
                            required = false) String phaseEncoding,
            @Parameter(
                    description =
                            "'clOtuType' it indicates the clOtuType applicable "
                                    + "for the OTSig tunnel and can be retrieved as 'clOtuType'"
                                    + " from /data/otn/connections/networkConnections?guiLabel={name}"
                                    + " where name is the connection name, or can be fetched from "
                                    + "bulk API rest call '/data/otn/connections' without filter "
                                    + "for connection name.",
                    required = false) @RequestParam(value = "clOtuType",
                            required = false) String clOtuType,
            @Parameter(
                    description =
                            "'txShape' it indicates the txShape applicable "
                                    + "for the OTSig tunnel and can be retrieved as 'txShape'"
                                    + " from /data/otn/connections/networkConnections?guiLabel={name}"
                                    + " where name is the connection name, or can be fetched from "
                                    + "bulk API rest call '/data/otn/connections' without filter "
                                    + "for connection name.",
                    required = false) @RequestParam(value = "txShape", required = false) String txShape,
            @Parameter(
                    description =
                            "'additionalConfiguration' it indicates the additionalConfiguration applicable "
                                    + "for the OTSig tunnel and can be retrieved as 'additionalConfiguration'"
                                    + " from /data/otn/connections/networkConnections?guiLabel={name}"
                                    + " where name is the connection name, or can be fetched from "
                                    + "bulk API rest call '/data/otn/connections' without filter "
                                    + "for connection name.",
                    required = false) @RequestParam(value = "additionalConfiguration",
                            required = false) String additionalConfiguration,
            @Parameter(
                    description =
                            "'zaProfileId' it indicates the zaProfileId applicable "
                                    + "for the OTSig tunnel and can be retrieved as 'zaProfileId'"
                                    + " from /data/otn/connections/networkConnections?guiLabel={name}"
                                    + " where name is the connection name, or can be fetched from "
                                    + "bulk API rest call '/data/otn/connections' without filter "
                                    + "for connection name.",
                    required = false) @RequestParam(value = "zaProfileId",
                            required = false) String zaProfileId,
            @Parameter(
                    description =
                            "'zaTxShape' it indicates the zaTxShape applicable "
                                    + "for the OTSig tunnel and can be retrieved as 'zaTxShape'"
                                    + " from /data/otn/connections/networkConnections?guiLabel={name}"
                                    + " where name is the connection name, or can be fetched from "
                                    + "bulk API rest call '/data/otn/connections' without filter "
                                    + "for connection name.",
                    required = false) @RequestParam(value = "zaTxShape", required = false) String zaTxShape,
            @Parameter(
                    description =
                            "'zaAdditionalConfiguration' it indicates the zaAdditionalConfiguration applicable "
                                    + "for the OTSig tunnel and can be retrieved as 'zaAdditionalConfiguration'"
                                    + " from /data/otn/connections/networkConnections?guiLabel={name}"
                                    + " where name is the connection name, or can be fetched from "
                                    + "bulk API rest call '/data/otn/connections' without filter "
                                    + "for connection name.",
                    required = false) @RequestParam(value = "zaAdditionalConfiguration",
                            required = false) String zaAdditionalConfiguration,
            @Parameter(
                    description =
                            "'a1PortName' refers to port name where the 2-ended connection originates (From Port 1) and can be retrieved as 'a1PortName'"
                                    + " from /data/otn/connections/networkConnections?guiLabel={name}"
                                    + " where name is the connection name, or can be fetched from "
                                    + "bulk API rest call '/data/otn/connections' without filter "
                                    + "for connection name.",
                    required = false) @RequestParam(value = "a1PortName", required = false) String a1PortName,
            @Parameter(
                    description =
                            "'z1PortName' refers to port name where the 2-ended connection terminates (To Port 1) and a can be retrieved as 'z1PortName'"
                                    + " from /data/otn/connections/networkConnections?guiLabel={name}"
                                    + " where name is the connection name, or can be fetched from "
                                    + "bulk API rest call '/data/otn/connections' without filter "
                                    + "for connection name.",
                    required = false) @RequestParam(value = "z1PortName", required = false) String z1PortName,
            @Parameter(
                    description =
                            "'a1NeName' refers to ne name where the 2-ended connection originates (From Ne 1) and can be retrieved as 'a1NeName'"
                                    + " from /data/otn/connections/networkConnections?guiLabel={name}"
                                    + " where name is the connection name, or can be fetched from "
                                    + "bulk API rest call '/data/otn/connections' without filter "
                                    + "for connection name.",
                    required = false) @RequestParam(value = "a1NeName", required = false) String a1NeName,
            @Parameter(
                    description =
                            "'z1NeName' refers to ne name where the 2-ended connection terminates (To Ne 1) and can be retrieved as 'z1NeName'"
                                    + " from /data/otn/connections/networkConnections?guiLabel={name}"
                                    + " where name is the connection name, or can be fetched from "
                                    + "bulk API rest call '/data/otn/connections' without filter "
                                    + "for connection name.",
                    required = false) @RequestParam(value = "z1NeName", required = false) String z1NeName,
            @Parameter(
                    description =
                            "'reservationState' represents connection reservation state "
                                    + "and can be retrieved from '/data/otn/connections/networkConnections"
                                    + "/stats/reservedConnections' REST call as 'reservationState'",
                    required = false) @RequestParam(value = "reservationState",
                            required = false) String reservationState,
            @Parameter(
                    description =
                            "'diversityGroupName' can be retrieved as 'diversityGroupName'"
                                    + " from /data/otn/connections/networkConnections?guiLabel={name}"
                                    + " where name is the connection name, or can be fetched from "
                                    + "bulk API rest call '/data/otn/connections' without filter "
                                    + "for connection name.",
                    required = false) @RequestParam(value = "diversityGroupName",
                            required = false) String diversityGroupName,
            @Parameter(
                    description =
                            "'diversityGroupOperState' represents Diversity Group Operational State and "
                                    + "allowedValues: 'UP', 'DOWN' and 'DEGRADED' and can be retrieved as "
                                    + "'diversityGroupOperState' from /data/otn/connections/networkConnections?guiLabel={name}"
                                    + " where name is the connection name, or can be fetched from "
                                    + "bulk API rest call '/data/otn/connections' without filter "
                                    + "for connection name.",
                    required = false) @RequestParam(value = "diversityGroupOperState",
                            required = false) String diversityGroupOperState,
            @Parameter(
                    description =
                            "'pwrState' is the status of power managed on the connection"
                                    + " will accept these values, allowedValues: 'ConnectionTuningState_all'," 
                                    + " 'ConnectionTuningState_aligned'," 
                                    + " 'ConnectionTuningState_untuned',"  
                                    + " 'ConnectionTuningState_inprogress'," 
                                    + " 'ConnectionTuningState_failed' "
                                    + "and 'ConnectionTuningState_aborted'.",
                    required = false) @RequestParam(value = "pwrState", required = false) String pwrState,
            @Parameter(
                    description =
                            "'accessCtrlDomain refers to the access control domain values for the A End and Z End nodes"
                                    + " of the connection and can be retrieved as 'accessCtrlDomain'"
                                    + " from /data/otn/connections/networkConnections?guiLabel={name}"
                                    + " where name is the connection name, or can be fetched from "
                                    + "bulk API rest call '/data/otn/connections' without filter "
                                    + "for connection name.",
                    required = false) @RequestParam(value = "accessCtrlDomain",
                            required = false) String accessCtrlDomain,
            @Parameter(
                    description =
                            "'createdByUser' field displays the entity that created the "
                                    + "connection and can be retrieved as 'createdByUser'"
                                    + " from /data/otn/connections/networkConnections?guiLabel={name}"
                                    + " where name is the connection name, or can be fetched from "
                                    + "bulk API rest call '/data/otn/connections' without filter "
                                    + "for connection name.",
                    required = false) @RequestParam(value = "createdByUser", required = false) String createdByUser,
            @Parameter(
                    description =
                            "'modifiedBy' field displays the entity that last modified the "
                                    + "connection and can be retrieved as 'modifiedBy'"
                                    + " from /data/otn/connections/networkConnections?guiLabel={name}"
                                    + " where name is the connection name, or can be fetched from "
                                    + "bulk API rest call '/data/otn/connections' without filter "
                                    + "for connection name.",
                    required = false) @RequestParam(value = "modifiedBy", required = false) String modifiedBy,
            @Parameter(
                    description =
                            "'modifiedDate' modifiedDate field displays the date when the connection was "
                                    + "last modified and can be retrieved as 'modifiedDate'"
                                    + " from /data/otn/connections/networkConnections?guiLabel={name}"
                                    + " where name is the connection name, or can be fetched from "
                                    + "bulk API rest call '/data/otn/connections' without filter "
                                    + "for connection name.",
                    required = false) @RequestParam(value = "modifiedDate", required = false) String modifiedDate,
            @Parameter(
                    description =
                            "'sort' is the query string used for sorting of columns mentioned in "
                                    + "the operation description. The syntax is "
                                    + "sort=sort(<orderType>columnName). The default case is "
                                    + "\"ascending\" without any order type. For \"descending\" the order type is '-'",
                    required = false) @RequestParam(value = "sort", required = false) String sort,
            @Parameter(
                    description =
                            "'capacity' represents the Bandwidth the connection is using within the allowed "
                                    + "range and can be retrieved as 'capacity'"
                                    + " from /data/otn/connections/networkConnections?guiLabel={name}"
                                    + " where name is the connection name, or can be fetched from "
                                    + "bulk API rest call '/data/otn/connections' without filter "
                                    + "for connection name.",
                    required = false) @RequestParam(value = "capacity", required = false) String capacity,
            @Parameter(
                    description =
                            "'labelName' represents the label assigned to the connection and can be "
                                    + "retrieved as 'labelName'"
                                    + " from /data/otn/connections/networkConnections?guiLabel={name}"
                                    + " where name is the connection name, or can be fetched from "
                                    + "bulk API rest call '/data/otn/connections' without filter "
                                    + "for connection name.",
                    required = false) @RequestParam(value = "labelName", required = false) String labelName,
            @Parameter(
                    description =
                            "'customerName' refers to the name of the customer that is assigned to "
                                    + "the connection and can be retrieved as 'customerName'"
                                    + " from /data/otn/connections/networkConnections?guiLabel={name}"
                                    + " where name is the connection name, or can be fetched from "
                                    + "bulk API rest call '/data/otn/connections' without filter "
                                    + "for connection name.",
                    required = false) @RequestParam(value = "customerName", required = false) String customerName,
            @Parameter(
                    description =
                            "'linkUtilRatio' refers to the Link Utilization Ratio applicable for "
                                    + "trail and can be retrieved as 'linkUtilRatio'"
                                    + " from /data/otn/connections/networkConnections?guiLabel={name}"
                                    + " where name is the linkUtilRatio ranges between 0 to 100, "
                                    + "or can be fetched from bulk API rest call "
                                    + "'/data/otn/connections' without filter for connection name.",
                    required = false) @RequestParam(value = "linkUtilRatio", required = false) String linkUtilRatio,
            @Parameter(
                    description =
                            "'currentlinkUtilRatio' refers to the Current Link Utilization Ratio "
                                    + "applicable for trail and can be retrieved as 'currentlinkUtilRatio'"
                                    + " from /data/otn/connections/networkConnections?guiLabel={name}"
                                    + " where name is the currentlinkUtilRatio  ranges between 0 to 100, "
                                    + "or can be fetched from bulk API rest call "
                                    + "'/data/otn/connections' without filter for connection name.",
                    required = false) @RequestParam(value = "currentlinkUtilRatio",
                            required = false) String currentlinkUtilRatio,
            @Parameter(
                    description =
                            "'overlaplinkUtilRatio' refers to the Overlap Link Utilization Ratio applicable for "
                                    + "trail and can be retrieved as 'overlaplinkUtilRatio'"
                                    + " from /data/otn/connections/networkConnections?guiLabel={name}"
                                    + " where name is the overlaplinkUtilRatio  ranges between 0 to 100, "
                                    + "or can be fetched from bulk API rest call "
                                    + "'/data/otn/connections' without filter for connection name.",
                    required = false) @RequestParam(value = "overlaplinkUtilRatio",
                            required = false) String overlaplinkUtilRatio)
            throws ServletException, IOException {

        // Five filters are copied under fixed keys. discrepancyString is stored under the shorter
        // key 'discrepancy', so the helper may see both that key and, from the raw query string,
        // 'discrepancyString'. Nulls may be put here; insertAdditionalFiltersIntoMap skips null
        // and empty values when merging, so an absent parameter adds nothing.
        Map<String, String> additionalfilters = new HashMap<String, String>();
        additionalfilters.put("diversityGroupName", diversityGroupName);
        additionalfilters.put("diversityGroupOperState", diversityGroupOperState);
        additionalfilters.put("discrepancy", discrepancyString);
        additionalfilters.put("modifiedDate", modifiedDate);
        additionalfilters.put("capacity", capacity);

        // Pre-filled with an empty map so that, if parsing throws, the query below still runs. The
        // assignment inside the try never completes on failure, so the request then has no GUI
        // filters at all, not a partial set.
        Map<String, String> guiFilterParams = new HashMap<String, String>();
        try {
            // Parses the current request's raw query string rather than the bound parameters, and
            // merges additionalfilters last. Any failure inside it, for instance an operand
            // without '=' or a sort value lacking parentheses, discards every GUI filter for this
            // request.
            guiFilterParams = createGuiFilterParamMap(additionalfilters);
            log.debug("guiFilterParams {}", guiFilterParams);
        } catch (Exception e) {
            // The exception is logged with its stack trace at debug level and not rethrown, so the
            // client receives a result without GUI filters instead of an error.
            log.debug("Exception while creating gui filters", e);
        }

        ConnectionInventoryResponse connResp = null;

        // A non-empty pwrState switches to a separate helper call that receives only pwrState. In
        // that case ne, nprNe, nprNode, rate and the parsed GUI filters are ignored, although the
        // map above has already been built.
        if (notEmpty(pwrState)) {
            connResp =
                    getConnInventoryHelper().getConnectionsWithPwrState(pwrState);
        } else {
            // Otherwise the four location and rate values go as separate positional arguments.
            // Every other filter, including guiLabel, the state columns and any parsed 'OR' or
            // sort entries, travels in guiFilterParams.
            connResp =
                    getConnInventoryHelper().getTrailsWithQueryParams(ne, nprNe, nprNode, rate, guiFilterParams);
        }        
        // The post-filters run on the result of either branch, the pwrState branch included. The
        // order is fixed: effectiveRate narrows first, then orderNumber narrows that result, and
        // each call takes the previous response and returns the one kept. They apply even when the
        // same values already sit in guiFilterParams from the parsed query.
        if (notEmpty(effectiveRate)) {
            connResp = getConnInventoryHelper().getConnsByFilterEffectiveRate(connResp, effectiveRate);
        }
        if (notEmpty(orderNumber)) {
            connResp = getConnInventoryHelper().getConnsByFilterOrderNumber(connResp, orderNumber);
        }
        return connResp;
    }

    /**
     * GET handler for one service connection on three aliases. The path segment is passed straight
     * to getPaths; this method does no filtering, trimming or validation of its own.
     */
    @RequestMapping(value = {"/data/otn/connection/path/{id}", "/data/otn/connections/paths/{id}",
            "/data/otn/paths/{id}"}, method = RequestMethod.GET, produces = "application/json")
    @Operation(summary = "Get List of all service connection present"
                    + " in the system. this is bulk API and retuns all services"
                    + " if no filter is specified",
            description = "description::  | seeAlso :: /data/otn/connections",
            tags = {"Optical Transport Network"})
    @ApiResponses({@ApiResponse(responseCode = "200",
            description = "Service connection details retrieved successfully")})
    @ResponseBody
    public ConnectionInventoryResponse listPathsById(
            @Parameter(
                    description =
                            "id is a unique 'id' field and can be obtained from '/data/otn/connection'"
                                    + " REST call with attribute name as 'id'",
                    required = true) @PathVariable String id)
            throws ServletException, IOException {
        return getConnInventoryHelper().getPaths(id);
    }
    
    /**
     * Lists service connections with optional filters and accepts every alias with or without a
     * trailing slash. As with the trail list, most declared parameters are not read by name; they
     * reach the helper through the re-parsed raw query string. The method then adds dashboard and
     * design values to the parsed map, queries getPathsWithQueryParams and narrows the result by
     * effectiveRate, then by orderNumber. Unlike the trail list there is no pwrState branch, so
     * every request takes the single helper path.
     */
    @RequestMapping(value = {"/data/otn/connection/path", "/data/otn/connections/paths", "/data/otn/paths",
                "/data/otn/connection/path/", "/data/otn/connections/paths/", "/data/otn/paths/"}, 
                method = RequestMethod.GET, produces = "application/json")
    @Operation(summary = "Get all service connection details",
        description = "Please Note:"
                + "\n- Optional Query Parameters can be used for filtering."
                + "\n"
                + "- Optional 'Range' in the header can be used to retrieve the values in"
                + " batches.\n"
                + "- From the 23.12 release, there will be merging of local and remote filters. "
                + "Service and Infra-Connections screens will have an 'Advanced Filter' "
                + "feature which presents a single filtering on the list regardless"
                + " of whether the records list is paged or not.\n"
                + "- Currently, the 'Advanced Filter' is available for the following columns:"
                + " 'alarmState', 'operationalState', 'connectionState', 'effectiveRate',"
                + " 'guiLabel', 'displayProtectionType', 'connectionType', 'stepState',"
                + " 'olcState', 'serviceState', and 'diversityGroupOperState'.\n"
                + "- There will also be support for sorting in the database for the above-mentioned"
                + " columns.\n"
                + "- Use this API for filtered search. For unfiltered search,"
                + " use '/data/otn/networkinventory/connections'.\n"
                + "See also:\n"
                + "- '/data/npr/nes'\n"
                + "- '/data/otn/connections'\n"
                + "- '/data/otn/networkElement/'.",
        tags = {"Optical Transport Network"})
    @ApiResponses({ @ApiResponse(responseCode = "200", description = "Service connection details retrieved successfully") })
    @ResponseBody
    public ConnectionInventoryResponse listPathsByFilters(
            @Parameter(description = "neId is deprecated. There is no supported REST call to retrieve a list with the key of neId ",
            required = false) @RequestParam(value = "neId", required = false) String ne,
            @Parameter(description = "nprNeId is used to limit the set of results on the services screen in 360 view of the selected NE."
            + " The value can be retrieved from the REST call  with the attribute as 'id' in response of "
            + "'/data/npr/nes?guiLabel={name}' where name is ne name "
            + "or bulk API '/data/npr/nes' which returns all NEs",
            required = false) @RequestParam(value = "nprNeId", required = false) String nprNe,
            @Parameter(description = "nprNodeId is used to limit the set of results on the services screen in 360 view of the selected Node."
                    + " The value can be retrieved from the REST call with the attribute as 'id' in response of "
                    + " '/data/npr/nodes?guiLabel={name}' where name is node name"
                    + " or bulk API 'data/npr/nodes' which returns all Nodes",
                    required = false) @RequestParam(value = "nprNodeId", required = false) String nprNode,
            @Parameter(description = "Rates: OS,OMS,OCH,ODU0,ODU1,ODU2,ODU3,ODU4,ODU2E,ODU3E,OTU0,OTU1,OTU2,OTU3,OTU4,OTU2E,OTU3E,ODUflex,OCH,OMS,OTL4_4,OTU4X2,OMSBAND,OC192_STS192_RS_STM64,OC48_STS48_RS_STM16",
                    required = false) @RequestParam(value = "rate", required = false) String rate,
            @Parameter(description =  "'guiLabel' can be retrieved from bulk API '/data/otn/connections' REST call as 'guiLabel'"
                    + " or can be manual input from user. In Advanced Filter mode, 'guiLabel' can "
                    + "support AND/OR operations within its values."
                    + " The syntax for that is (guiLabel=value1"
                    + "&guiLabel=value2) for AND. (guiLabel=value1"
                    + "|guiLabel=value2) for OR ",
            required = false) @RequestParam(value = "guiLabel", required = false) String guiLabel,
            @Parameter(description =  "'connectionAlias' can be retrieved as 'connectionAlias'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "connectionAlias", required = false) String connectionAlias,
            @Parameter(description =  "'connectionAlias2' can be retrieved as 'connectionAlias2'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "connectionAlias2", required = false) String connectionAlias2,
            @Parameter(description =  "'a1NodeName' can be retrieved as 'a1NodeName'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "a1NodeName", required = false) String a1NodeName,
            @Parameter(description =  "'z1NodeName' can be retrieved as 'z1NodeName'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "z1NodeName", required = false) String z1NodeName,
            @Parameter(description =  "'effectiveRate' can be retrieved as 'effectiveRate'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "effectiveRate", required = false) String effectiveRate,
            @Parameter(description =  "'operationalState' can be retrieved as 'operationalState'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "operationalState", required = false) String operationalState,
            @Parameter(description =  "'olcState' can be retrieved as 'olcState'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "olcState", required = false) String olcState,
            @Parameter(description =  "'discrepancyString' can be retrieved as 'discrepancyString'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "discrepancyString", required = false) String discrepancyString,
            @Parameter(description =  "'state' can be retrieved as 'state'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "state", required = false) String state,
            @Parameter(description =  "'stepState' can be retrieved as 'stepState'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "stepState", required = false) String stepState,
            @Parameter(description =  "'displayProtectionType' can be retrieved as 'displayProtectionType'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "displayProtectionType", required = false) String displayProtectionType,
            @Parameter(description =  "'serviceState' can be retrieved as 'serviceState'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "serviceState", required = false) String serviceState,
            @Parameter(description =  "'npaUserLabel' can be retrieved as 'npaUserLabel'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "npaUserLabel", required = false) String npaUserLabel,
            @Parameter(description =  "'creationTime' is similar to 'receivedDate' but is a unix timestamp."
                    + " It is used to limit the set of services on weekly histogram in service analytical dashboard and can't "
                    + "be used in conjunction with other remote filters. 'receivedDate' can be retrieved as 'receivedDate'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "creationTime", required = false) String creationTime,
            @Parameter(description =  "'latency' is one of the service stats used in service analytical dashboard "
                    + "and can't be used in conjunction with other remote filters. Can be retrieved from "
                    + "'/data/otn/connections/networkConnections/stats/services/latency' as combination of attributes "
                    + "'latencyGroupLow,latencyGroupHigh'",
            required = false) @RequestParam(value = "latency", required = false) String latency,
            @Parameter(description =  "'connectionType' can be retrieved as 'connectionType'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "connectionType", required = false) String connectionType,
            @Parameter(description =  "'latencyStatus' is one of the service stats used in service analytical dashboard and "
                    + "can't be used in conjunction with other remote filters. Can be retrieved from "
                    + "'/data/otn/connections/networkConnections/stats/services/latency' with the attribute as 'latencyStatus'",
            required = false) @RequestParam(value = "latencyStatus", required = false) String latencyStatus,
            @Parameter(description = "Not Used",
            required = false) @RequestParam(value = "XXXX", required = false) String lastParam,
            @Parameter(description =  "'alarmState' can be retrieved as 'alarmState'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "alarmState", required = false) String alarmState,
            @Parameter(description =  "'orderType' can be retrieved as 'orderType'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "orderType", required = false) String orderType,
            @Parameter(description =  "'orderNumber' can be retrieved as 'orderNumber'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "orderNumber", required = false) String orderNumber,
            @Parameter(description =  "'alarmEnabling' can be retrieved as 'alarmEnabling'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "alarmEnabling", required = false) String alarmEnabling,
            @Parameter(description =  "'category' can be retrieved as 'category'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "category", required = false) String category,
            @Parameter(description =  "'TCMEnabled' can be retrieved as 'TCMEnabled'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "TCMEnabled", required = false) String TCMEnabled, 
            @Parameter(description =  "'TCMASAPEnabled' can be retrieved as 'TCMASAPEnabled'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "TCMASAPEnabled", required = false) String TCMASAPEnabled, 
            @Parameter(description =  "'provisionableWavekey' can be retrieved as 'provisionableWavekey'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "provisionableWavekey", required = false) String provisionableWavekey,
            @Parameter(description =  "'receivedDate' can be retrieved as 'receivedDate'",
            required = false) @RequestParam(value = "receivedDate", required = false) String receivedDate, 
            @Parameter(description =  "'serverAlmState' can be retrieved as 'serverAlmState'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "serverAlmState", required = false) String serverAlmState, 
            @Parameter(description =  "'nmlASAPName' can be retrieved as 'nmlASAPName'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "nmlASAPName", required = false) String nmlASAPName, 
            @Parameter(description =  "'pm15min' can be retrieved as 'pm15min'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "pm15min", required = false) String pm15min, 
            @Parameter(description =  "'pm24hour' can be retrieved as 'pm24hour'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "pm24hour", required = false) String pm24hour, 
            @Parameter(description =  "'lineModeProfile' can be retrieved as 'lineModeProfile'",
            required = false) @RequestParam(value = "lineModeProfile", required = false) String lineModeProfile,
            @Parameter(description =  "'a1PortName' can be retrieved as 'a1PortName'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "a1PortName", required = false) String a1PortName,
            @Parameter(description =  "'z1PortName' can be retrieved as 'z1PortName'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "z1PortName", required = false) String z1PortName,
            @Parameter(description =  "'a1NeName' can be retrieved as 'a1NeName'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "a1NeName", required = false) String a1NeName,
            @Parameter(description =  "'z1NeName' can be retrieved as 'z1NeName'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "z1NeName", required = false) String z1NeName,
            @Parameter(description =  "'reservationState' can be retrieved as 'reservationState'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "reservationState", required = false) String reservationState,
            @Parameter(description =  "diversityGroupName' can be retrieved as diversityGroupName"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "diversityGroupName", required = false) String diversityGroupName,
            @Parameter(description =  "'diversityGroupOperState' can be retrieved as diversityGroupOperState"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "diversityGroupOperState", required = false) String diversityGroupOperState,
            @Parameter(description =  "'sort' is the query string used for sorting of columns mentioned in "
                    + "the operation description. The syntax is "
                    + "sort=sort(<orderType>columnName). The default case is "
                    + "\"ascending\" without any order type. For \"descending\" the order type is '-'",
            required = false) @RequestParam(value = "sort", required = false) String sort,
            @Parameter(description =  "'createdByUser' can be retrieved as 'createdByUser'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "createdByUser", required = false) String createdByUser,
            @Parameter(description =  "'modifiedBy' can be retrieved as 'modifiedBy'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "modifiedBy", required = false) String modifiedBy,
            @Parameter(description =  "'accessCtrlDomain' can be retrieved as accessCtrlDomain"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "accessCtrlDomain", required = false) String accessCtrlDomain,
            @Parameter(description =  "'lockState' can be retrieved as 'lockState'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "\'/data/otn/connections\' without filter for connection name\",required=false",
            required = false) @RequestParam(value = "lockState", required = false) String lockState,
            @Parameter(description =  "'labelName' can be retrieved as 'labelName'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "labelName", required = false) String labelName,
            @Parameter(description =  "'importedFromPT' can be retrieved as 'importedFromPT'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "importedFromPT", required = false) String importedFromPT,
            @Parameter(description =  "'planName' can be retrieved from 'Deploy -> WS-P Designs' page in UI" ,
            required = false) @RequestParam(value = "planName", required = false) String planName,
            @Parameter(description =  "'designName' can be retrieved from 'Deploy -> WS-P Designs' page in UI" ,
            required = false) @RequestParam(value = "designName", required = false) String designName,
            @Parameter(description =  "'designBranchName' can be retrieved from 'Deploy -> WS-P Designs' page in UI" ,
            required = false) @RequestParam(value = "designBranchName", required = false) String branchName,
            @Parameter(description =  "'publishedComment' can be retrieved from column 'published message' on 'Deploy -> WS-P Designs' page in UI" ,
            required = false) @RequestParam(value = "publishedComment", required = false) String publishedComment,
            @Parameter(description =  "'designId' can be retrieved from 'Deploy -> WS-P Designs -> Info' page in UI" ,
            required = false) @RequestParam(value = "designId", required = false) String designId,
            @Parameter(description =  "'customerName' can be retrieved as 'customerName'"
                    + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = false) @RequestParam(value = "customerName", required = false) String customerName,
            @Parameter(description =  "'fiberSensing' can be retrieved as 'fiberSensing'"
                    + " from 'data/otn/trails' ReST call",
            required = false) @RequestParam(value = "fiberSensing", required = false) String fiberSensing)
            throws ServletException, IOException {
        
        // Only three filters are copied explicitly here. capacity and modifiedDate are not
        // declared on this endpoint, though if present in the query they still arrive through the
        // parsed map. discrepancyString is again stored under 'discrepancy'.
        Map<String, String> additionalfilters = new HashMap<String, String>();
        additionalfilters.put("diversityGroupName", diversityGroupName);
        additionalfilters.put("diversityGroupOperState", diversityGroupOperState);
        additionalfilters.put("discrepancy",discrepancyString);
        
        // Starts empty so that a parsing failure still leaves a usable map. The conditional puts
        // below then add to it, so the dashboard and design filters apply even when parsing
        // failed.
        Map<String, String> guiFilterParams = new HashMap<String, String>();
        try {
            guiFilterParams = createGuiFilterParamMap(additionalfilters);
        } catch (Exception e) {
            // On failure the exception text goes to the debug log and the stack trace to standard
            // error through printStackTrace. Nothing is rethrown, and processing continues with
            // the empty map.
            log.debug("Exception = {}", e.toString());
            e.printStackTrace();
        }
        
        // Each optional value below is added only when notEmpty accepts it, using a plain put. It
        // therefore overwrites any value the parser stored for the same key, including an le/ge
        // range that insertQueryStringIntoGuiFilterParamMap had joined with '&'.
        if(notEmpty(creationTime)) {
            guiFilterParams.put("creationTime", creationTime);
        }
        
        // latency is stored exactly as received; no splitting into its low and high parts happens
        // in this controller.
        if(notEmpty(latency)) {
            guiFilterParams.put("latency", latency);
        }
        
        // Gated by notEmpty like the others. An empty latencyStatus query value therefore leaves
        // whatever the parser stored for that key in place rather than clearing it.
        if(notEmpty(latencyStatus)) {
            guiFilterParams.put("latencyStatus", latencyStatus);
        }
        
        // importedFromPT follows the same rule: a non-empty value overwrites the parsed one under
        // the same key name.
        if(notEmpty(importedFromPT)) {
            guiFilterParams.put("importedFromPT", importedFromPT);
        }
        
        // planName, designName, the branch name, publishedComment and designId are each added
        // independently, so any subset may be sent together.
        if(notEmpty(planName)) {
            guiFilterParams.put("planName", planName);
        }
        
        if(notEmpty(designName)) {
            guiFilterParams.put("designName", designName);
        }
        
        // The request parameter is named designBranchName but is stored under the key
        // 'branchName'. The parsed map may additionally hold the raw 'designBranchName' entry from
        // the query string, so both keys can reach the helper.
        if(notEmpty(branchName)) { 
            guiFilterParams.put("branchName", branchName);
        }
                
        if(notEmpty(publishedComment)) { 
            guiFilterParams.put("publishedComment", publishedComment);
        }
        
        if(notEmpty(designId)) { 
            guiFilterParams.put("designId", designId);
        }
        
        // fiberSensing is added last among the extras; like the rest, an empty value leaves any
        // parsed entry untouched.
        if(notEmpty(fiberSensing)) { 
            guiFilterParams.put("fiberSensing", fiberSensing);
        }
        
        // All path filtering ends in this one helper call. ne, nprNe, nprNode and rate are
        // positional, while everything else, parsed or added above, travels in the map.
        ConnectionInventoryResponse connResp =
                getConnInventoryHelper().getPathsWithQueryParams(ne, nprNe, nprNode, rate, guiFilterParams);
        // The post-filter order matches the trail list: effectiveRate narrows first, then
        // orderNumber narrows that result.
        if (notEmpty(effectiveRate)) {
            connResp = getConnInventoryHelper().getConnsByFilterEffectiveRate(connResp, effectiveRate);
        }
        if (notEmpty(orderNumber)) {
            connResp = getConnInventoryHelper().getConnsByFilterOrderNumber(connResp, orderNumber);
        }
        return connResp;
    }
    
    /**
     * Adds up to six optional filters to the caller's map in place and returns that same map, so
     * callers may ignore the return value, and every caller in this class does. Each value is
     * stored only when notEmpty accepts it, and a stored value overwrites anything already under
     * the same key. For example, layerRate 'ODU2' with an empty capacity adds only layerRate=ODU2.
     * The map must be mutable, which holds for the HashMap returned by combineGuiFilterParams.
     */
    Map<String, String> additionalFilterParams(Map<String, String> guiFilterParams, String layerRate, String orderType, String category, String protectionRole, String connectionDirection, String capacity) {
        if (notEmpty(layerRate)) {
            guiFilterParams.put("layerRate", layerRate);
        }
        if (notEmpty(protectionRole)) {
            guiFilterParams.put("protectionRole", protectionRole);
        }
        // orderType and category are keyed by their argument names. The short
        // combineGuiFilterParams overload never sets them, so on the hierarchy endpoints they come
        // only from here.
        if (notEmpty(orderType)) {

            guiFilterParams.put("orderType", orderType);
        }
        if (notEmpty(category)) {
            guiFilterParams.put("category", category);
        }
        if (notEmpty(connectionDirection)) {
            guiFilterParams.put("connectionDirection", connectionDirection);
        }
        // capacity is the last optional key; because the puts are independent, the order among
        // them does not affect the result.
        if (notEmpty(capacity)) {
            guiFilterParams.put("capacity", capacity);
        }
        return guiFilterParams;
    }

    /**
     * Short overload used by the hierarchy endpoints. It fills aSwitchLocation, alarmState and
     * every parameter from orderType onward with null, the additionalfilters map included. The
     * result therefore holds only the label, node, rate, state, protection, service, npa,
     * revertive and type filters passed here, with effectiveRate rewritten the same way as in the
     * full version.
     */
    Map<String, String> combineGuiFilterParams(String guiLabel,
            String a1NodeName, String z1NodeName, String effectiveRate, String opState,
            String connectionAlias, String connectionAlias2,
            String olcState, String state, String stepState,
            String displayProtectionType, String serviceState,
            String npaUserLabel, String revertiveMode, String connectionType) {
        // Positions must match the full overload exactly. The two nulls after z1NodeName land on
        // aSwitchLocation and alarmState, and the eighteen trailing nulls cover orderType through
        // reservationState plus additionalfilters. Because almost every parameter is a String, a
        // misplaced argument would still compile.
        return combineGuiFilterParams(guiLabel, a1NodeName, z1NodeName, null, null, effectiveRate, opState,
        connectionAlias, connectionAlias2, olcState, state, stepState, displayProtectionType, serviceState, npaUserLabel, revertiveMode, connectionType,
        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * Turns the current request's raw query string into a filter map. When URLParser detects
     * surrounding parentheses it trims them, then splits the string into operands. Each operand is
     * handled as a parenthesised group of conditions or as a simple key=value pair: groups may
     * record their OR-combined columns under the key 'OR', and simple pairs are decoded and may
     * carry a negation marker or a sort(...) wrapper. A repeated key replaces the earlier value
     * unless that value holds 'le=' or 'ge='. Finally additionalfilters are put over the parsed
     * entries. It reads the request from getHttpRequest, so it only works during a request.
     */
    public Map<String, String> createGuiFilterParamMap(Map<String, String> additionalfilters) {

        if (log.isDebugEnabled()) {
            log.debug("Entered combineGuiFilterParams() method");
        }

        // Built fresh on every call; nothing parsed here is kept between requests or shared across
        // threads.
        Map<String, String> guiFilterParams = new HashMap<String, String>();

        // getHttpRequest comes from the base class. The query string is read raw, so values arrive
        // undecoded, and only the simple-pair branch below calls getDecodedQueryString on them.
        HttpServletRequest httpRequest = getHttpRequest();
        // HttpServletRequest.getQueryString returns null when the URL has no query part, and that
        // null is handed to URLParser unchanged.
        String queryString = httpRequest.getQueryString();

        // Only a query that URLParser reports as wrapped in an extra pair of parentheses is
        // trimmed; any other string is split as it stands.
        boolean isWithinExtraParenthesis = URLParser.isQueryStringWithinExtraParenthesis(queryString);

        if (isWithinExtraParenthesis) {
            queryString = URLParser.trimLeadingAndTrailingParenthesis(queryString);
        }

        if (log.isDebugEnabled()) {
            log.debug("isWithinExtraParenthesis = {}", isWithinExtraParenthesis);
            log.debug("Query String after removing leading and trailing () = {}", queryString);
        }

        // Each element is one top-level operand, either a simple pair or a parenthesised group. It
        // may still end with its joiner, which the loop checks for before removing.
        List<String> queryStringsList = URLParser.splitQueryString(queryString);

        // Becomes true at the first operand that URLParser reports as ending in an OR operator and
        // stays true for the rest of the loop. From then on every later group is collected into
        // the global OR list instead of a local 'OR' entry.
        boolean isGlobalORFound = false;
        // This collects the groups of all operands, so the "OR" entry written below describes
        // every group seen so far.
        List<String> globalOROperands = new ArrayList<String>();

        // Operands are handled in query order. Order matters because the global OR flag and list
        // only grow, and a later value for the same key replaces an earlier one unless the earlier
        // holds a range.
        for (String queryStrOperand : queryStringsList) {
            // The test runs on the operand while its joiner is still attached, before the chop
            // below removes it; once the flag is set the check is skipped for later operands.
            if (!isGlobalORFound)
                // return true if the string ends with "|"
                isGlobalORFound = URLParser.endsWithOROperator(queryStrOperand);
            // When URLParser reports a trailing AND or OR joiner, StringUtils.chop removes exactly
            // one final character, so the rest of the loop sees the operand without it.
            if (URLParser.endsWithAndOrOperator(queryStrOperand)) {
                queryStrOperand = StringUtils.chop(queryStrOperand);
            }

            // A parenthesised operand holds several conditions that are grouped by column name and
            // may define an OR relation. A bare operand is a single key=value pair handled in the
            // else branch.
            if (URLParser.isOperandEnclosedWithinParenthesis(queryStrOperand)) {

                if (log.isDebugEnabled()) {
                    log.debug("The query String operand is surrounded by ()");
                }

                // Each grouped element is expected to contain '=', since it is split on the first
                // '=' below and element [1] is read without a check.
                List<String> groupedQueryStrings = URLParser.groupQueryStringsByName(queryStrOperand);

                if (log.isDebugEnabled()) {
                    log.debug("groupedQueryStrings = {}", groupedQueryStrings);
                    log.debug("groupedQueryStrings.size() = {}", groupedQueryStrings.size());
                }

                // A group that yields a single element is stored directly: there is no OR
                // bookkeeping, no decoding and no joiner stripping on this path.
                if (groupedQueryStrings.size() == 1) {
                    // The split limit of 2 keeps any later '=' inside the value: 'capacity=le=40'
                    // yields key 'capacity' and value 'le=40', which
                    // insertQueryStringIntoGuiFilterParamMap can later join with a 'ge=' value.
                    String[] keyValuePairs = groupedQueryStrings.get(0).split("=", 2);
                    insertQueryStringIntoGuiFilterParamMap(keyValuePairs[0], keyValuePairs[1], guiFilterParams);
                } else {
                    // Local OR flag, reset for every group. It is set only while no global OR is
                    // active, so within one group the columns feed either the local 'OR' entry or
                    // the global list, never both.
                    boolean isORFound = false;
                    // Collects each column name followed by its delimiter once an OR mode applies,
                    // for example 'guiLabel|alarmState '.
                    StringBuilder columnNames = new StringBuilder();

                    for (String queryParam : groupedQueryStrings) {
                        // A space stands for a condition whose value carries no joiner of its own.
                        char delimiter = ' ';

                        // Split on the first '=' only, so the value keeps any '=' it contains and
                        // its trailing joiner, which is examined next.
                        String[] keyValuePairs = queryParam.split("=", 2);

                        // When the value ends with a joiner, that final character becomes the
                        // delimiter: for 'guiLabel=a|' the delimiter is '|'.
                        if(URLParser.endsWithAndOrOperator(keyValuePairs[1])){
                            delimiter = keyValuePairs[1].charAt(keyValuePairs[1].length()-1);
                        }

                        // A '|' switches this group into local OR mode, but only outside global OR
                        // mode. Conditions processed before the first '|' in the group are not
                        // added to columnNames, because the flag is still false when they are
                        // seen.
                        if (delimiter == '|' && !isGlobalORFound) {
                            isORFound = true;
                        }

                        // In either OR mode the column name and its delimiter are recorded. For
                        // the conditions 'guiLabel=a|' then 'alarmState=b' this builds
                        // 'guiLabel|alarmState '.
                        if (isORFound || isGlobalORFound) {
                            columnNames.append(keyValuePairs[0]);
                            columnNames.append(delimiter);
                        }

                        // The joiner is stripped from the stored value, so 'a|' is filtered as
                        // 'a'. Unlike the simple branch, the value is not URL-decoded here.
                        String queryParamValue =
                                URLParser.endsWithAndOrOperator(keyValuePairs[1]) ? StringUtils.chop(keyValuePairs[1])
                                        : keyValuePairs[1];

                        // Each condition is stored under its own key. If two conditions in the
                        // group share a key, the later replaces the earlier unless the earlier
                        // value contains 'le=' or 'ge='.
                        insertQueryStringIntoGuiFilterParamMap(keyValuePairs[0], queryParamValue, guiFilterParams);

                        if (log.isDebugEnabled()) {
                            log.debug("isORFound = {}", isORFound);
                            log.debug("isGlobalORFound = {}", isGlobalORFound);
                            log.debug("Query Param Name = {}, Query Param Value = {}", keyValuePairs[0],
                                    queryParamValue);
                            log.debug("Column Names for Simple OR condition scenario = {}", columnNames.toString());
                        }
                    }

                    // Written once per group, after all of its conditions. A later group with its
                    // own local OR replaces this entry, because a column list never contains 'le='
                    // or 'ge='; keys come from the text before the first '=', so they hold no '='.
                    if (isORFound) {
                        insertQueryStringIntoGuiFilterParamMap("OR", columnNames.toString(), guiFilterParams);
                    }
                    // In global OR mode the group's column list is wrapped in parentheses and
                    // appended to the running list, which the block after the branch turns into
                    // the 'OR' entry.
                    if (isGlobalORFound) {
                        globalOROperands.add("(");
                        globalOROperands.add(columnNames.toString());
                        globalOROperands.add(")");
                        // The list holds exactly three items only after the first group, so the
                        // '|' follows that group. A global OR value therefore looks like "(a|b )|(c|d )".
                        if (globalOROperands.size() == 3) {
                            globalOROperands.add("|");
                        }
                    }
                }
            } else {
                // Simple pair, split on the first '=' only. The operand must contain '=',
                // otherwise indexing [1] throws and the caller treats the whole parse as failed.
                String[] keyValuePairs = queryStrOperand.split("=", 2);
                // Only this branch percent-decodes values. Decoding comes before the '&' check and
                // the sort extraction, so both of those see decoded text.
                keyValuePairs[1] = URLParser.getDecodedQueryString(keyValuePairs[1]);
                // Only a trailing '&' is stripped at this point, and only one character of it; a
                // value ending in any other character is kept whole.
                String queryValue =
                        keyValuePairs[1].endsWith("&") ? StringUtils.chop(keyValuePairs[1]) : keyValuePairs[1];
                // When URLParser flags the key as carrying a negation marker, the key loses its
                // last character and the value gains a leading '!', so the helper gets the plain
                // column name with a negated value.
                if (URLParser.isNotOperatorSet(keyValuePairs[0])) {
                    queryValue = "!" + queryValue;
                    keyValuePairs[0] = StringUtils.chop(keyValuePairs[0]);
                }
                // Matched case-insensitively on the key after negation handling. The value must
                // contain '(' and a later ')': for 'sort=sort(-guiLabel)', indexOf('(') + 1 is 5
                // and indexOf(')') is 14, so '-guiLabel' is stored. Without ')' substring throws
                // and the whole parse fails.
                if(keyValuePairs[0].equalsIgnoreCase("sort")){
                    queryValue= queryValue.substring(queryValue.indexOf("(")+1,queryValue.indexOf(")"));
                }
                // Stored through the range-aware insert, so if 'capacity=ge=10' and
                // 'capacity=le=40' arrive as separate operands the map ends with capacity
                // 'ge=10&le=40' rather than only the last value.
                insertQueryStringIntoGuiFilterParamMap(keyValuePairs[0], queryValue, guiFilterParams);
                if (log.isDebugEnabled()) {
                    log.debug("Operands are not enclosed within (). This is a simple key-value pair");
                    log.debug("Key = {}, Value = {}", keyValuePairs[0], queryValue);
                }
            }

            // This runs after every operand once a global OR has been seen, and each run
            // overwrites the "OR" entry with all groups collected so far.
            if (isGlobalORFound) {
                insertQueryStringIntoGuiFilterParamMap("OR", String.join("", globalOROperands), guiFilterParams);
            }
        }

        // The explicit extras go in last with a plain put. For the same key they override parsed
        // values without the le/ge join, and null or empty extras leave parsed entries untouched.
        insertAdditionalFiltersIntoMap(additionalfilters, guiFilterParams);

        if (log.isDebugEnabled()) {
            log.debug("Leaving createGuiFilterParamMap() method");
        }

        return guiFilterParams;
    }

    /**
     * Copies each entry of additionalfilters whose value notEmpty accepts into guiFilterParams,
     * using a plain put that overwrites existing keys. A null or empty source map is a no-op,
     * which is how the callers that pass null are served. Keys in the source are distinct, so the
     * unspecified iteration order of a HashMap does not change the result.
     */
    private void insertAdditionalFiltersIntoMap(Map<String, String> additionalfilters, Map<String, String> guiFilterParams) {
        
        if(additionalfilters != null && !additionalfilters.isEmpty()) {
            Iterator itr = additionalfilters.keySet().iterator();
            
            while(itr.hasNext()) {
                // The cast is needed because the Iterator is declared as a raw type.
                String key = (String) itr.next();
                String value = additionalfilters.get(key);
                // Empty and null values are filtered out here, so callers may put nulls into
                // additionalfilters without clearing anything in the target map.
                if(notEmpty(value)) {
                    guiFilterParams.put(key, value);
                }
            }
        }
    }

    /**
     * Builds a fresh filter map from explicit arguments, adding each only when notEmpty accepts
     * it. Most keys match argument names, but several do not: opState becomes 'operationalstate',
     * tcmEnabled and tcmasapEnabled become 'TCMEnabled' and 'TCMASAPEnabled', nmlasapName becomes
     * 'nmlASAPName', and pm15m and pm24h become 'pm15min' and 'pm24hour'. effectiveRate is
     * rewritten by the helper first. Entries from additionalfilters are applied last and win on
     * key clashes. The returned HashMap stays mutable, which the later additionalFilterParams call
     * and the 'id' puts in callers rely on.
     */
    Map<String, String> combineGuiFilterParams(String guiLabel,
            String a1NodeName, String z1NodeName, String aSwitchLocation, String alarmState, String effectiveRate, String opState,
            String connectionAlias, String connectionAlias2,
            String olcState, String state, String stepState,
            String displayProtectionType, String serviceState,
            String npaUserLabel, String revertiveMode, String connectionType,
            String orderType,String orderNumber, String alarmEnabling, String category,
            String tcmEnabled, String tcmasapEnabled, String provisionableWaveKey,
            String receivedDate, String serverAlmState, String nmlasapName,
            String pm15m, String pm24h, String a1PortName, String z1PortName, String a1NeName,
            String z1NeName, String reservationState, Map<String, String> additionalfilters) {
        
        HashMap<String, String> guiFilterParams = new HashMap<String, String>();
        
        if (notEmpty(guiLabel)) {
            guiFilterParams.put("guiLabel", guiLabel);
        }
        if (notEmpty(a1NodeName)) {
            guiFilterParams.put("a1NodeName", a1NodeName);
        }
        if (notEmpty(z1NodeName)) {
            guiFilterParams.put("z1NodeName", z1NodeName);
        }

        if (notEmpty(aSwitchLocation)) {
            guiFilterParams.put("aSwitchLocation", aSwitchLocation);
        }
        if (notEmpty(alarmState)) {
            guiFilterParams.put("alarmState", alarmState);
        }

        // The map holds the value returned by getEffectiveRatesForGlobalFilter, not the value as
        // sent, and that rewritten value is stored without a second emptiness check.
        if (notEmpty(effectiveRate)) {
            effectiveRate =
                    getConnInventoryHelper().getEffectiveRatesForGlobalFilter(effectiveRate);
            guiFilterParams.put("effectiveRate", effectiveRate);
        }
        // Stored under 'operationalstate' in lower case. The trail and path lists instead pass the
        // camel-case 'operationalState' taken from the raw query, so both spellings can reach
        // helpers from this class.
        if (notEmpty(opState)) {
            guiFilterParams.put("operationalstate", opState);
        }
        if (notEmpty(connectionAlias)) {
            guiFilterParams.put("connectionAlias", connectionAlias);
        }
        if (notEmpty(connectionAlias2)) {
            guiFilterParams.put("connectionAlias2", connectionAlias2);
        }
        if (notEmpty(olcState)) {
            guiFilterParams.put("olcState", olcState);
        }
        if (notEmpty(state)) {
            guiFilterParams.put("state", state);
        }
        if (notEmpty(stepState)) {
            guiFilterParams.put("stepState", stepState);
        }
        if (notEmpty(displayProtectionType)) {
            guiFilterParams.put("displayProtectionType", displayProtectionType);
        }
        // npaUserLabel and revertiveMode are always null when called through the short overload
        // from the hierarchy endpoints, so these two keys are then never set.
        if (notEmpty(npaUserLabel)) {
            guiFilterParams.put("npaUserLabel", npaUserLabel);
        }
         if (notEmpty(revertiveMode)) {
            guiFilterParams.put("revertiveMode", revertiveMode);
        }
         if (notEmpty(serviceState)) {
            guiFilterParams.put("serviceState", serviceState);
        }
         if (notEmpty(connectionType)) {
            guiFilterParams.put("connectionType", connectionType);
        }


        if (notEmpty(orderType)) {

            guiFilterParams.put("orderType", orderType);
        }
        // orderNumber is stored in the map; listProtectedConnectionByFilters also filters the
        // returned response by the same value afterwards.
        if (notEmpty(orderNumber)) {

            guiFilterParams.put("orderNumber", orderNumber);
        }
        if (notEmpty(alarmEnabling)) {
            guiFilterParams.put("alarmEnabling", alarmEnabling);
        }
        if (notEmpty(category)) {
            guiFilterParams.put("category", category);
        }
        // The keys take the upper-case query spellings 'TCMEnabled' and 'TCMASAPEnabled', not the
        // argument names.
        if (notEmpty(tcmEnabled)) {
            guiFilterParams.put("TCMEnabled", tcmEnabled);
        }
        if (notEmpty(tcmasapEnabled)) {
            guiFilterParams.put("TCMASAPEnabled", tcmasapEnabled);
        }
        // Stored as 'provisionableWavekey' with a lower-case k, matching the query-parameter name
        // rather than this argument's spelling.
        if (notEmpty(provisionableWaveKey)) {
            guiFilterParams.put("provisionableWavekey", provisionableWaveKey);
        }
        if (notEmpty(receivedDate)) {
            guiFilterParams.put("receivedDate", receivedDate);
        }
        if (notEmpty(serverAlmState)) {
            guiFilterParams.put("serverAlmState", serverAlmState);
        }
        if (notEmpty(nmlasapName)) {
            guiFilterParams.put("nmlASAPName", nmlasapName);
        }
        // The pm arguments are abbreviated, but the keys use the full query names 'pm15min' and
        // 'pm24hour'.
        if (notEmpty(pm15m)) {
            guiFilterParams.put("pm15min", pm15m);
        }
        if (notEmpty(pm24h)) {
            guiFilterParams.put("pm24hour", pm24h);
        }
         if (notEmpty(a1PortName)) {
            guiFilterParams.put("a1PortName", a1PortName);
        }
         if (notEmpty(z1PortName)) {
            guiFilterParams.put("z1PortName", z1PortName);
        }
        if (notEmpty(a1NeName)) {
            guiFilterParams.put("a1NeName", a1NeName);
        }
        if (notEmpty(z1NeName)) {
            guiFilterParams.put("z1NeName", z1NeName);
        }
         if (notEmpty(reservationState)) {
            guiFilterParams.put("reservationState", reservationState);
        }

        // Applied last so an explicit extra filter overrides any same-named value set above. Every
        // caller in this class passes null here, which adds nothing.
        insertAdditionalFiltersIntoMap(additionalfilters, guiFilterParams);

        return guiFilterParams;
    }

    /**
     * Stores a parsed value, joining instead of replacing when the key already holds a range-style
     * value. If the current value contains 'le=' or 'ge=', the new value is appended after '&':
     * 'ge=10' followed by 'le=40' gives 'ge=10&le=40'. In every other case, a new key or an
     * existing plain value such as 'UP', the new value replaces the old. Only the existing value
     * is inspected, so 'UP' followed by 'le=40' leaves just 'le=40'.
     */
    private void insertQueryStringIntoGuiFilterParamMap(String queryStringName, String queryStringValue,
            Map<String, String> guiFilterParams) {
        if (guiFilterParams.containsKey(queryStringName)) {
            String value = guiFilterParams.get(queryStringName);
            // The null check covers a key that is present but mapped to null, which then behaves
            // like a missing key.
            if (value != null && (value.contains("le=") || value.contains("ge="))) {
                        queryStringValue = value + "&" + queryStringValue;
            }
        }
        guiFilterParams.put(queryStringName, queryStringValue);
    }

    /**
     * Every emptiness test in this class goes through the helper, so the exact rule, for example
     * how whitespace-only text counts, is defined there, and changing it changes which filters
     * every endpoint sends.
     */
    boolean notEmpty(String str) {
        return getConnInventoryHelper().notEmpty(str);
    }

    @Hidden
    @RequestMapping(value = {"/data/otn/connections/protected/{id}", "/data/otn/protectedConnections/{id}"},
            method = RequestMethod.GET, produces = "application/json")
    @Operation(summary = "to get protected connection details specified by Id",
            description = "description:: | seeAlso::/data/otn/connections ")
    @ResponseBody
    public ConnectionInventoryResponse listProtectedConnectionsById(
            @Parameter(
                    description =
                            "id can be obtained from '/data/otn/connections/protected' REST call with attribute name as 'id'",
                    required = true) @PathVariable String id)
            throws ServletException, IOException {
        return getConnInventoryHelper().getProtectedNetworkConnections(id);
    }

    /**
     * Lists protected connections. Unlike the trail and path lists it does not re-parse the raw
     * query string: only the values passed explicitly into combineGuiFilterParams become filters,
     * so OR groups, negation markers and sort expressions in the query have no effect here. The
     * helper receives the resulting map, and the response is then narrowed by orderNumber.
     */
    @Hidden
    @RequestMapping(value = {"/data/otn/connections/protected", "/data/otn/protectedConnections"},
            method = RequestMethod.GET, produces = "application/json")
    @Operation(
            summary = "to get all protected connection (infrastructure & service) details",
            description = "description"
                    + "::Please Note: "
                    + "Optional Query Parameters can be used for filtering "
                    + "Optional \"Range\"  in the header can be used to retrieve the values in batches.\n"
                    + "seeAlso ::  /data/otn/connections; ")
    @ResponseBody
    public ConnectionInventoryResponse listProtectedConnectionByFilters(
            @Parameter(description = "'guiLabel' can be retrieved from '/data/otn/connections' REST call as 'guiLabel'",
                    required = false) @RequestParam(value = "guiLabel", required = false) String guiLabel,
            @Parameter(
                    description = "'connectionAlias' can be retrieved from 'data/otn/connections' REST call as 'connectionAlias'",
                    required = false) @RequestParam(
                            value = "connectionAlias", required = false) String connectionAlias,
            @Parameter(
                    description =
                            "'connectionAlias2' can be retrieved from 'data/otn/connections' REST call as 'connectionAlias2'",
                    required = false) @RequestParam(
                            value = "connectionAlias2", required = false) String connectionAlias2,
            @Parameter(description = "'a1NodeName' can be retrieved from '/data/otn/connections' REST call as 'a1NodeName'",
                    required = false) @RequestParam(value = "a1NodeName", required = false) String a1NodeName,
            @Parameter(description = "'z1NodeName' can be retrieved from '/data/otn/connections' REST call as 'z1NodeName'",
                    required = false) @RequestParam(value = "z1NodeName", required = false) String z1NodeName,
            @Parameter(description =
                    "'operationalState' can be retrieved from '/data/otn/connections' REST call as 'operationalState'",
                    required = false) @RequestParam(value = "operationalState", required = false) String operationalState,
            @Parameter(description =
                    "'aSwitchLocation' can be retrieved from '/data/otn/connections' REST call as 'aSwitchLocation'",
                    required = false) @RequestParam(value = "aSwitchLocation", required = false) String aSwitchLocation,
            @Parameter(description =
                    "'alarmState' can be retrieved from '/data/otn/connections' REST call as 'alarmState'",
                    required = false) @RequestParam(value = "alarmState", required = false) String alarmState,
            @Parameter(description =
                    "'effectiveRate' can be retrieved from '/data/otn/connections' REST call as 'effectiveRate'",
                    required = false) @RequestParam(value = "effectiveRate", required = false) String effectiveRate,
            @Parameter(description = "'olcState' can be retrieved from '/data/otn/connections' REST call as 'olcState'",
                    required = false) @RequestParam(value = "olcState", required = false) String olcState,
            @Parameter(description = "'state' can be retrieved from '/data/otn/connections' REST call as 'state'",
                    required = false) @RequestParam(value = "state", required = false) String state,
            @Parameter(description =
                    "'stepState' can be retrieved from '/data/otn/connections' REST call as 'stepState'",
                    required = false) @RequestParam(value = "stepState", required = false) String stepState,
            @Parameter(
                    description =
                            "'displayProtectionType' can be retrieved from '/data/otn/connections' REST call as 'displayProtectionType'",
                    required = false) @RequestParam(
                            value = "displayProtectionType", required = false) String displayProtectionType,
            @Parameter(description =
                    "'npaUserLabel' can be retrieved from '/data/otn/connections' REST call as 'npaUserLabel'",
                    required = false) @RequestParam(value = "npaUserLabel", required = false) String npaUserLabel,
            @Parameter(description =
                    "'serviceState' can be retrieved from '/data/otn/connections' REST call as 'serviceState'",
                    required = false) @RequestParam(value = "serviceState", required = false) String serviceState,
            @Parameter(description =
                    "'revertiveMode' can be retrieved from '/data/otn/connections' REST call as 'revertiveMode'",
                    required = false) @RequestParam(value = "revertiveMode", required = false) String revertiveMode,
            @Parameter(description =
                    "'connectionType' can be retrieved from '/data/otn/connections' REST call as 'connectionType'",
                    required = false) @RequestParam(value = "connectionType", required = false) String connectionType,
            @Parameter(description = "Not Used",
                    required = false) @RequestParam(value = "XXXX", required = false) String lastParam,
            @Parameter(description = "'orderType' can be retrieved from '/data/otn/connections' REST call as 'orderType'",
                    required = false) @RequestParam(value = "orderType", required = false) String orderType,
            @Parameter(description =
                    "'orderNumber' can be retrieved from '/data/otn/connections' REST call as 'orderNumber'",
                    required = false) @RequestParam(value = "orderNumber", required = false) String orderNumber,
            @Parameter(description =
                    "'alarmEnabling' can be retrieved from '/data/otn/connections' REST call as 'alarmEnabling'",
                    required = false) @RequestParam(value = "alarmEnabling", required = false) String alarmEnabling,
            @Parameter(description = "'category' can be retrieved from '/data/otn/connections' REST call as 'category'",
                    required = false) @RequestParam(value = "category", required = false) String category,
            @Parameter(description =
                    "'TCMEnabled' can be retrieved from '/data/otn/connections' REST call as 'TCMEnabled'",
                    required = false) @RequestParam(value = "TCMEnabled", required = false) String TCMEnabled,
            @Parameter(
                    description =
                            "'TCMASAPEnabled' can be retrieved from '/data/otn/connections' REST call as 'TCMASAPEnabled'",
                    required = false) @RequestParam(
                            value = "TCMASAPEnabled", required = false) String TCMASAPEnabled,
            @Parameter(
                    description =
                            "'provisionableWavekey' can be retrieved from '/data/otn/connections' REST call as 'provisionableWavekey'",
                    required = false) @RequestParam(
                            value = "provisionableWavekey", required = false) String provisionableWavekey,
            @Parameter(description =
                    "'receivedDate' can be retrieved from '/data/otn/connections' REST call as 'receivedDate'",
                    required = false) @RequestParam(value = "receivedDate", required = false) String receivedDate,
            @Parameter(description =
                    "'serverAlmState' can be retrieved from '/data/otn/connections' REST call as 'serverAlmState'",
                    required = false) @RequestParam(value = "serverAlmState", required = false) String serverAlmState,
            @Parameter(description =
                    "'nmlASAPName' can be retrieved from '/data/otn/connections' REST call as 'nmlASAPName'",
                    required = false) @RequestParam(value = "nmlASAPName", required = false) String nmlASAPName,
            @Parameter(description = "'pm15min' can be retrieved from '/data/otn/connections' REST call as 'pm15min'",
                    required = false) @RequestParam(value = "pm15min", required = false) String pm15min,
            @Parameter(description = "'pm24hour' can be retrieved from '/data/otn/connections' REST call as 'pm24hour'",
                    required = false) @RequestParam(value = "pm24hour", required = false) String pm24hour,
            @Parameter(
                    description =
                            "'a1PortName' can be retrieved from '/data/otn/connections' REST call as 'a1PortName'",
                    required = false) @RequestParam(value = "a1PortName", required = false) String a1PortName,
            @Parameter(
                    description =
                            "'z1PortName' can be retrieved from '/data/otn/connections' REST call as 'z1PortName'",
                    required = false) @RequestParam(value = "z1PortName", required = false) String z1PortName,
            @Parameter(description = "'a1NeName' can be retrieved from '/data/otn/connections' REST call as 'a1NeName'",
                    required = false) @RequestParam(value = "a1NeName", required = false) String a1NeName,
            @Parameter(description =
                    "'capacity' can be retrieved from '/data/otn/connections' REST call as 'capacity'",
                    required = false) @RequestParam(value = "capacity", required = false) String capacity,
            @Parameter(description = "'z1NeName' can be retrieved from '/data/otn/connections' REST call as 'z1NeName'",
                    required = false) @RequestParam(
                            value = "z1NeName", required = false) String z1NeName)
            throws ServletException, IOException {

        // reservationState and additionalfilters are passed as null, so the map holds only the
        // non-empty values among these arguments, with opState under 'operationalstate' and
        // effectiveRate rewritten by the helper.
        Map<String, String> guiFilterParams =
                combineGuiFilterParams(guiLabel, a1NodeName, z1NodeName, aSwitchLocation, alarmState, effectiveRate,
                        operationalState, connectionAlias, connectionAlias2, olcState, state, stepState,
                        displayProtectionType, serviceState, npaUserLabel, revertiveMode, connectionType, orderType,
                        orderNumber, alarmEnabling, category, TCMEnabled, TCMASAPEnabled, provisionableWavekey,
                        receivedDate, serverAlmState, nmlASAPName, pm15min, pm24hour, a1PortName, z1PortName, a1NeName,
                        z1NeName, null,null);

        // The four leading positions, which the trail and path lists fill with ne, nprNe, nprNode
        // and rate, are null here; all filtering is carried by the map.
        ConnectionInventoryResponse connResp =
                getConnInventoryHelper().getProtectedNetworkConnectionsWithQueryParams(null, null, null, null, guiFilterParams);
        // orderNumber acts twice: once inside the map and again as a post-filter on the returned
        // response.
        if (notEmpty(orderNumber)) {
            connResp = getConnInventoryHelper().getConnsByFilterOrderNumber(connResp, orderNumber);
        }
        return connResp;
    }

    /**
     * Hidden single-item lookup; the id goes unchanged to getAffectedConnection, with no filters
     * applied here.
     */
    @Hidden 
    @RequestMapping(
            value = {"/data/otn/connection/affectedConnection/{id}",
                    "/data/otn/connections/affectedConnections/{id}"},
            method = RequestMethod.GET)
    @Operation(
            summary = "to get Affected Connections details for given ID",
            description = "description:: | seeAlso:: /data/otn/connections")
    @ResponseBody
    public ConnectionInventoryResponse listAffectedConnectionById(
            @Parameter(description = "id can be obtained from '/data/otn/connections' "
                    + "REST call with attribute name as 'id'",
                    required = true) @PathVariable String id)
            throws ServletException, IOException {
        return getConnInventoryHelper().getAffectedConnection(id);
    }

    /**
     * Finds connections affected by a problem on a port, card, NE or node. A single port value is
     * chosen from portLabel or tpId below, and everything else, entity and serviceType included,
     * goes to the helper as received. No filter map is built and no post-filtering happens.
     */
    @RequestMapping(
            value = {"/data/otn/connection/affectedConnection",
                    "/data/otn/connections/affectedConnections"},
            method = RequestMethod.GET)
    @Operation(
            summary = "To get list of connections on a card or port which are affected by an alarm "
                    + "on the port.",
            description = "Retrieves a list of connections on a card or port that are affected by an alarm on the port."
                    + " It is also used to retrieve connections (physical, infrastructure, or service) associated with a node "
                    + "or Network Element (NE) when the NE encounters an issue.",
            tags = {"Optical Transport Network"})
    @ApiResponses({@ApiResponse(responseCode = "200",
            description = "Retrieved connection list affected by alarm successfully")})
    @ResponseBody
    public ConnectionInventoryResponse listAffectedConnectionByFilters(
            @Parameter(
                    description =
                            "neId is deprecated. There is no supported REST call to retrieve "
                                    + "a list with the key of neId.",
                    required = false) @RequestParam(value = "neId", required = false) String ne,
            @Parameter(
                    description =
                            "nprNeId defines the NPR network element id and can be retrieved"
                                    + " as 'id' from '/data/npr/nes?guiLabel={name}' where name"
                                    + " is the ne name or from '/data/npr/nes' which provides the"
                                    + " full list of network elements.",
                    required = false) @RequestParam(value = "nprNeId", required = false) String nprNe,
            @Parameter(
                    description =
                            "nprNodeId defines the node id and can be retrieved as"
                                    + " 'id' from '/data/npr/nodes?guiLabel={name}' where"
                                    + " name is the node name or from '/data/npr/nodes' which provides"
                                    + " the full list of nodes.",
                    required = false) @RequestParam(value = "nprNodeId", required = false) String nprNode,
            @Parameter(
                    description =
                            "tpId is an unique port ID for the port hat can be provided as a"
                                    + " filter parameter within a network element to get affected Connections",
                    required = false) @RequestParam(value = "portId", required = false) String tpId,
            @Parameter(
                    description =
                            "portLabel represents the port name, which can be provided as a filter"
                                    + " parameter within a network element to retrieve affected connections.",
                    required = false)       // portLabel and tpId are used to retrieve affected
                                            // infra/service connections at the card or port level.
                                            // They operate as alternative filter parameters.
                                            // If both parameters are provided,
                                            // portLabel will take precedence over tpId.
                                            // In other words, if portLabel is used, the backend
                                            // will only consider portLabel and will not process tpId.
            @RequestParam(value = "portLabel", required = false) String portLabel,
            @Parameter(
                    description =
                            "entity parameter is used to retrieve port or card-level affected connections."
                                    + " It is ignored at the port level, and the value 'card' is sent for"
                                    + " pack-level affected clients. Allowed values: 'card'.",
                    required = false) @RequestParam(value = "entity", required = false) String entity,
            @Parameter(
                    description =
                            "serviceType represents the network connection service type, "
                                    + "with current support only for the 'path' type. "
                                    + "Allowed value: 'Service'.",
                    required = false) @RequestParam(
                            value = "serviceType", required = false) String serviceType,
            @Parameter(
                    description =
                            "rate represents the connection rates and "
                                    + "allowedVaues are OS,OMS,OCH,ODU0,ODU1,ODU2,ODU3,ODU4,"
                                    + "ODU2E,ODU3E,OTU0,OTU1,OTU2,OTU3,OTU4,OTU2E,OTU3E,"
                                    + "ODUflex,OCH,OMS,OTL4_4,OTU4X2,OMSBAND,OC192_STS192_RS_STM64,"
                                    + "OC48_STS48_RS_STM16",
                    required = false) @RequestParam(value = "rate", required = false) String rate)
            throws ServletException, IOException {
        // The check is for null or zero length only. portLabel '' with portId '17' sends '17',
        // while a whitespace-only portLabel still counts as given and wins over tpId.
        String port = portLabel;
        if (port == null || port.length() == 0) {
            port = tpId;
        }
        // Argument order matters: the chosen port comes after rate and before entity and
        // serviceType.
        return getConnInventoryHelper().getAffectedConnectionWithQueryParams(ne, nprNe, nprNode, rate, port, entity, serviceType);
    }

    /**
     * Hidden lookup of the drop points of a broadcast connection. The id comes from the path;
     * connectionType and orderStep are optional query values that may be null.
     */
    @Hidden 
    @RequestMapping(
            value = {"/data/otn/connections/{id}/dropPorts", "/data/otn/connections/{id}/dropPorts/"},
            method = RequestMethod.GET)
    @Operation(summary = "to get All Drop Points of broadcast connection")
    @ResponseBody
    public ConnectionInventoryResponse getDropPortsListById(
            @Parameter(description = "id can be obtained from '/data/otn/connections' "
                    + "REST call with attribute name as 'id'",
                    required = true) @PathVariable String id,
            @Parameter(description = "connectionType can be retrieved as from the REST call '/data/otn/connections/' ",
                    required = false) @RequestParam(value = "connectionType",
                            required = false) String connectionType,
            @Parameter(description = "orderStep can be retrieved as from the REST call '/data/otn/connections/' ",
                    required = false) @RequestParam(value = "orderStep",
                            required = false) String orderStep)
            throws ServletException, IOException {
        // The helper takes orderStep before connectionType, the reverse of the request signature,
        // so keep this order when editing either side.
        return getConnInventoryHelper().getDropPortsListById(id, orderStep, connectionType);
    }

    /**
     * Returns end-point details for one connection; both aliases, with and without a trailing
     * slash, bind the same id and pass it unchanged.
     */
    @RequestMapping(
            value = {"/data/otn/connections/{id}/endPoints/physicalPorts",
                    "/data/otn/connections/{id}/endPoints/physicalPorts/"},
            method = RequestMethod.GET)
    @Operation(summary = "to get All End Points Details of a given connectionId",
            description = "this api retrieves all the end point details of a given connectionId.",
            tags = {"Optical Transport Network"})
    @ApiResponses({@ApiResponse(responseCode = "200", description = "End points retrieved successfully")})
    @ResponseBody
    public ConnectionInventoryResponse listEndPointsDetailsById(
            @Parameter(
                    description =
                            "'id' can be retrieved as 'id' from 'data/otn/connections/networkConnections?"
                                    + "guiLabel={name}' REST call where name is the connection name or "
                                    + "can be fetched from bulk API rest call '/data/otn/connections' "
                                    + "without filter for connection name",
                    required = true) @PathVariable String id)
            throws ServletException, IOException {
        return getConnInventoryHelper().getEndPointsDetails(id);
    }

    /**
     * @param nprId - npr identifier of the ncc server connection
     * @return Response object with details of the connection
     */
    @Hidden
    @RequestMapping(
            value = {"/data/otn/physicalConns/{nprId}/endPoints/physicalPorts",
                    "/data/otn/physicalConns/{nprId}/endPoints/physicalPorts/"},
            method = RequestMethod.GET)
    @Operation(summary = "to get All End Points Details for Physical Connections")
    @ResponseBody
    public ConnectionInventoryResponse listEndPointsDetailsByNprId(@Parameter(
            description = "nprId can be retrieved from the REST call '/data/npr/physicalConns' as 'id' ",
            required = true) @PathVariable String nprId)
            throws ServletException, IOException {
        // End-point lookup keyed by the npr identifier of a physical connection. Unlike
        // connectionsFromNprIds, no conversion to an otn connection id happens in this class; the
        // helper receives nprId directly.
        return getConnInventoryHelper().getEndPointsDetailsByNprId(nprId);
    }

    /**
     * Returns the in-use ports of one connection; the id path segment goes unchanged to
     * getUsedPortsConnection.
     */
    @RequestMapping(
            value = {"/data/otn/connection/usedPorts/{id}",
                    "/data/otn/connection/usedPorts/{id}",
                    "/data/otn/connections/usedPorts/{id}",
                    "/data/otn/connections/usedPorts/{id}"},
            method = RequestMethod.GET)

    @Operation(summary = "Retrieves all ports currently 'in use' on a specific connection",
            description = "Retrieves all ports currently 'in use' on a specific connection, based on the connection ID.",
            tags = {"Optical Transport Network"})
    @ResponseBody
    public ConnectionInventoryResponse listUsedPortConnectionById(
            @Parameter(
                    description =
                            "id is a unique network connection ID and can be obtained as"
                                    + " 'id' from /data/otn/connection/id?name={connection},"
                                    + " where connection is the connection name,"
                                    + " or using the bulk retrieval REST "
                                    + "'/data/otn/connections' call with the attribute name as 'id'",
                    required = true) @PathVariable String id)
            throws ServletException, IOException {
        return getConnInventoryHelper().getUsedPortsConnection(id);
    }

    /**
     * Lists in-use ports for an NE or node. If neId, nprNeId and nprNodeId are all absent, the
     * call still reaches the helper with three nulls, since this method checks none of them.
     */
    @RequestMapping(
            value = {"/data/otn/connection/usedPorts",
                    "/data/otn/connection/usedPorts",
                    "/data/otn/connections/usedPorts",
                    "/data/otn/connections/usedPorts"},
            method = RequestMethod.GET)
    @Operation(summary = "Retrieves all the ports that are currently 'in use' on a particular"
                    + " Network Element",
            description =
                    "Retrieves all the ports that are currently 'in use' on a particular Network Element,"
                            + " as specified by the neId, nprNeId, or nprNodeId. At least one of these parameters" 
                            + " (neId, nprNeId, or nprNodeId) is mandatory to retrieve the information",
            tags = {"Optical Transport Network"})
    @ApiResponses({@ApiResponse(responseCode = "200", description = "In used connection been retrieved successfully")})
    @ResponseBody
    public ConnectionInventoryResponse listUsedPortConnectionByFilters(
            @Parameter(
                    description =
                            "neId is a unique network element id and can be retrieved"
                                    + " as 'id' from the REST call '/data/otn/networkElement/'"
                                    + " which provides the full list of network elements",
                    required = false) @RequestParam(value = "neId", required = false) String ne,
            @Parameter(
                    description =
                            "nprNeId defines the NPR network element id and can be retrieved"
                                    + " as 'id' from '/data/npr/nes?guiLabel={name}' where name is"
                                    + " the ne name or from '/data/npr/nes', which provides the" +
                                    " full list of network elements.",
                    required = false) @RequestParam(value = "nprNeId", required = false) String nprNe,
            @Parameter(
                    description =
                            "nprNodeId defines the node id and can be retrieved as"
                                    + " 'id' from '/data/npr/nodes?guiLabel={name}' where "
                                    + "name is the node name or from '/data/npr/nodes', which provides"
                                    + " the full list of nodes.",
                    required = false) @RequestParam(value = "nprNodeId", required = false) String nprNode,
            @Parameter(
                    description =
                            "tpId represents the port ID and is no longer used as a filter parameter.",
                    required = false) @RequestParam(value = "portId", required = false) String tpId,
            @Parameter(
                    description =
                            "portLabel represents the port name and is deprecated, "
                                    + "no longer used as a filter parameter.",
                    required = false) @RequestParam(value = "portLabel", required = false) String portLabel,
            @Parameter(
                    description =
                            "rate represents the port rates and allowedVaues: "
                                    + "OS,OMS,OCH,ODU0,ODU1,ODU2,ODU3,ODU4,ODU2E,ODU3E,"
                                    + "OTU0,OTU1,OTU2,OTU3,OTU4,OTU2E,OTU3E,ODUflex,OCH,OMS,"
                                    + "OTL4_4,OTU4X2,OMSBAND,OC192_STS192_RS_STM64,OC48_STS48_RS_STM16",
                    required = false) @RequestParam(value = "rate", required = false) String rate)
            throws ServletException, IOException {
        // tpId, bound from the query name portId, is passed last, after rate.
        return getConnInventoryHelper().getUsedPortsConnectionWithQueryParams(ne, nprNe, nprNode, rate, tpId);
    }

    /**
     * Fetches one network connection on four aliases, including the bare
     * '/data/otn/connections/{id}'. The same getNetworkConnections call also serves the POST body
     * variant, the physical-link and OTS lookups and the npr-based lookups in this class, each
     * feeding it a different string.
     */
    @RequestMapping(
            value = {"/data/otn/connection/networkConnection/{id}",
                    "/data/otn/networkConnections/{id}",
                    "/data/otn/connections/networkConnections/{id}",
                    "/data/otn/connections/{id}"},
            method = RequestMethod.GET, produces = "application/json")
    @Operation(
            summary = "to retrieve Network connection for given connection Id",
            description = "description:: returns Network Connection for given connection Id | seeAlso ::"
                    + "/data/otn/connections",
            tags = {"Optical Transport Network"})
    @ApiResponses({@ApiResponse(responseCode = "200", description = "Network connection details retrieved successfully")})
    @ResponseBody
    public ConnectionInventoryResponse networkConnectionsById(@Parameter(
            description = "id is an unique 'id' field and can be obtained as id from "
                    + "'/data/otn/connections?guiLabel={name}' REST call where name is the connection name", required = true) @PathVariable String id)
            throws ServletException, IOException {
        return getConnInventoryHelper().getNetworkConnections(id);
    }

    @Hidden
    @RequestMapping(
            value = {"/data/otn/networkConnections", "/data/otn/connections/networkConnections",
                    "/data/otn/connections"},
            method = RequestMethod.POST, produces = "application/json")
    @Operation(summary = "to get Network connection for given Id",
            description = "description:: returns Network Connection for given Id | seeAlso ::"
                    + "/data/otn/connections")
    @Authorizer(actions = {"wdm_inventoryFunction"})
    @ResponseBody
    public ConnectionInventoryResponse networkConnectionsByIdInRequestBody(
            @Parameter(description = "id can be obtained from '/data/otn/connections' REST call"
                    + " with attribute name as " + "'id'", required = true) @RequestBody String id)
            throws ServletException, IOException {
        return getConnInventoryHelper().getNetworkConnections(id);
    }

    /**
     * Returns network connections through one of four mutually exclusive routes, tested in order:
     * an SDH connection id, an explicit id list, a power-management state, or the full set of
     * query filters. The first route that applies wins and the inputs of the others are ignored.
     * Before the full-filter call, isLBand, the lcRates fallback and category are normalised.
     */
    @RequestMapping(
            value = {"/data/otn/connection/networkConnection", "/data/otn/connections/networkConnections",
                    "/data/otn/networkConnections", "/data/otn/connections"},
            method = RequestMethod.GET, produces = "application/json")
    @Operation(
            summary = "to get All Network connection details",
            description = "description:: returns All Network Connection information | " 
                    + "seeAlso::/data/npr/nes ; /data/otn/wavekeyPairs;/data/otn/networkElement/;"
                    + "/data/npr/aSAProfiles;/data/otn/connections",
            tags = {"Optical Transport Network"})
    @ApiResponses({@ApiResponse(responseCode = "200", description = "Network connection details retrieved successfully")})
    @ResponseBody
    public ConnectionInventoryResponse listNetworkConnectionsByFilters(@Parameter(
            description = " neId is a unique 'id' field and can be retrieved as 'id' from "
                    + "the REST call '/data/otn/networkElement/'",
                    required = false) @RequestParam(value = "neId",
                            required = false) String ne,
            @Parameter(
                    description =
                            " Not implemented yet. guiLabel is the name of specific connection. This can be user"
                                    + " input or can be fetched from bulk API '/data/otn/connections' as" 
                                    + " guiLabel'",
                    required = false) @RequestParam(
                            value = "guiLabel", required = false) String guiLabel,
            @Parameter(
                    description =
                            " nprNeId is a unique 'id' field and can be retrieved from the REST call"
                                    + " '/data/npr/nes' as 'id'",
                    required = false) @RequestParam(
                            value = "nprNeId", required = false) String nprNe,
            @Parameter(
                    description =
                            " nprNodeId is a unique 'id' field and can be retrieved from the REST call"
                                    + " '/data/npr/nodes' as 'id'",
                    required = false) @RequestParam(
                            value = "nprNodeId", required = false) String nprNode,
            @Parameter(
                    description =
                            " toNprNodeId can be retrieved from the REST call '/data/npr/nodes' as 'id'",
                    required = false) @RequestParam(
                            value = "toNprNodeId", required = false) String toNprNode,
            @Parameter(description =
                    "Rates-Lists Supporting Rate Connections: OS,OMS,OCH,ODU0,ODU1,ODU2,ODU3,ODU4,ODU2E,ODU3E,OTU0,OTU1,OTU2,OTU3,OTU4,OTU2E,OTU3E,ODUflex,OCH,OMS,OTL4_4,OTU4X2,OMSBAND,OC192_STS192_RS_STM64,OC48_STS48_RS_STM16",
                    required = false) @RequestParam(value = "rate", required = false) String rate,
            @Parameter(
                    description =
                            "probableCauseId must be used along with 'probableCauseLabel':"
                                    + " Please Refer Alarm Probable Cause Mapping Link(Main Menu)"
                                    + " for probableCauseId List",
                    required = false) @RequestParam(
                            value = "probableCauseId", required = false) String probableCauseId,
            @Parameter(description = "probableCauseLabel:PhysicalLink,Service,Infrastructure",
                    required = false) @RequestParam(value =
                            "probableCauseLabel", required = false) String probableCauseLabel,
            @Parameter(
                    description =
                            "pendingConnState-To get Pending Connections with specific"
                             + " state which is specified by ID:1-Defined,2-Allocated,3-Fully Allocated,"
                              + "4-Implementation Failed,5-Implementation In Progress,"
                             + "6-Implementaion Complete,7-Low Level Design Failed,"
                             + "8-Local Design Failed,9-Local Design In Progress,10-Low Level Design In Progress",
                    required = false) @RequestParam(value = "pendingConnState",
                            required = false) String pendingConnState,
            @Parameter(
                    description =
                            "groupId can be obtained as 'groupOrderId' from '/data/otn/connections' REST call",
                    required = false) @RequestParam(
                            value = "groupId", required = false) String groupId,
            @Parameter(description = "linkBundleId: Not Used", required = false) @RequestParam(
                    value = "linkBundleId", required = false) String linkBundleId,
            @Parameter(description = "linkBundleFilter: Not Used", required = false) @RequestParam(
                    value = "linkBundleFilter", required = false) String linkBundleFilter,
            @Parameter(description = "lcRates: Not Used", required = false) @RequestParam(
                    value = "lcRates", required = false) String lcRates,
            @Parameter(
                    description =
                            "wavekeyPair can be retrieved from '/data/otn/wavekeyPairs' REST call as 'guiLabel'",
                    required = false) @RequestParam(
                            value = "wavekeyPair", required = false) String wavekeyPair,
            @Parameter(
                    description =
                            "sdhConnectionId can be retrieved from '/data/otn/connections' REST call as 'sdhConnectionId'",
                    required = false) @RequestParam(
                            value = "sdhConnectionId", required = false) String sdhConnectionId,
            @Parameter(
                    description =
                            "asapIds can be retrieved from '/data/npr/aSAProfiles' REST call as 'id'",
                    required = false) @RequestParam(
                            value = "asapId", required = false) String asapIds,
            @Parameter(
                    description =
                            "comma separated otn connection ids is the input to retrieve list of otn network connection",
                    required = false) @RequestParam(
                            value = "connectionIdList", required = false) String connectionIdList,
            @Parameter(description = "isLBand is to fetch the connections having L Band frequency",
                    required = false) @RequestParam(
                            value = "isLBand", required = false) String isLBand,
            @Parameter(
                    description =
                            "LinkUtilProfile Name to fetch the connections having ProfileName and crossed threshold",
                    required = false) @RequestParam(
                            value = "linkUtilProfileForThresholdCrossedConns",
                            required = false) String linkUtilProfileForThresholdCrossedConns,
            @Parameter(
                    description = "LinkUtilProfile Name to fetch all connections having ProfileName",
                    required = false) @RequestParam(
                            value = "linkUtilProfileForAllConns",
                            required = false) String linkUtilProfileForAllConns,
            @Parameter(description = "LinkUtilProfile Category to fetch all connections having same Category",
                    required = false) @RequestParam(
                            value = "category", required = false) String category,
            @Parameter(
                    description =
                            "'pwrState' is the status of power managed on the connection will accept these values"
                                    + "ConnectionTuningState_all"
                                    + "ConnectionTuningState_aligned"
                                    + "ConnectionTuningState_untuned"
                                    + "ConnectionTuningState_inprogress"
                                    + "ConnectionTuningState_failed"
                                    + "ConnectionTuningState_aborted",
                    required = false) @RequestParam(value = "pwrState", required = false) String pwrState,
            @Parameter(
                    description =
                            "For Connection created via Flow Through Provisioning to fetch all connections having same PlanName",
                    required = false) @RequestParam(
                            value = "planName", required = false) String planName,
            @Parameter(
                    description =
                            "For Connection created via Flow Through Provisioning to fetch all connections having same Design Name",
                    required = false) @RequestParam(
                            value = "designName", required = false) String designName,
            @Parameter(
                    description =
                            "For Connection created via Flow Through Provisioning to fetch all connections having same Design Branch Name",
                    required = false) @RequestParam(
                            value = "designBranchName", required = false) String branchName,
            @Parameter(
                    description =
                            "For Connection created via Flow Through Provisioning to fetch all connections having same Published Reason",
                    required = false) @RequestParam(
                            value = "publishedComment", required = false) String publishedComment,
            @Parameter(
                    description =
                            "coRoute flag to indicate if co-route checkbox is selected in RouteConstraints form",
                    required = false) @RequestParam(
                            value = "coRoute", required = false) String coRoute)
            throws ServletException, IOException {
        ConnectionInventoryResponse connResp = null;
        // Tested with != null rather than notEmpty, so '?sdhConnectionId=' with an empty value
        // still takes this branch and passes an empty id to the conversion.
        if (sdhConnectionId != null) {
            // The SDH id is first mapped to an otn connection id, and whatever comes back, null
            // included, is used as the lookup id with no check here.
            String otnConnectionId =
                    getConnInventoryHelper().getOtnConnectionIdFromSdhID(sdhConnectionId);
            connResp = getConnInventoryHelper().getNetworkConnections(otnConnectionId);
        } else if (connectionIdList != null) {
            // An explicit comma-separated list goes as a single string to the same helper used for
            // one id. Like the SDH case this is a null test, so an empty value still skips every
            // filter below.
            connResp = getConnInventoryHelper().getNetworkConnections(connectionIdList);
        } else {
            // A non-empty pwrState bypasses every other filter, the same rule the trail list
            // applies.
            if(notEmpty(pwrState)) {
                connResp =
                        getConnInventoryHelper().getConnectionsWithPwrState(pwrState);
            }
            else {
                // The literal texts 'undefined' and 'N/A', in any letter case, are treated as
                // absent and become null; any other value, an empty one included, is passed on
                // unchanged.
                if (("undefined").equalsIgnoreCase(isLBand) || ("N/A").equalsIgnoreCase(isLBand))
                {
                    isLBand = null;
                }
                // lcRates takes priority whenever it is non-null, even if empty; only a null
                // lcRates falls back to linkBundleFilter, so with lcRates absent and
                // linkBundleFilter 'X', lcr is 'X'.
                String lcr = lcRates;
                if (lcr == null) {
                    lcr = linkBundleFilter;
                }
                // A missing category becomes 'DEFAULT'; an empty category value is not null and
                // passes through unchanged.
                if (category == null) {
                    category = "DEFAULT";
                }
                // Twenty-two positional arguments. Their order must match the helper's signature
                // exactly, because most are Strings and a swap would compile silently.
                connResp =
                        getConnInventoryHelper().getNetworkConnectionsWithQueryParams(ne, nprNe, nprNode, toNprNode,
                                rate, probableCauseId, probableCauseLabel, pendingConnState, groupId, linkBundleId, lcr,
                                wavekeyPair, asapIds, isLBand, linkUtilProfileForThresholdCrossedConns,
                                linkUtilProfileForAllConns, category, planName, designName, branchName,
                                publishedComment, coRoute);
            }
        }
        return connResp;
    }

    /**
     * Physical links are fetched with the same getNetworkConnections call as ordinary network
     * connections; the id passes through unchanged.
     */
    @Hidden
    @RequestMapping(
            value = {"/data/otn/connections/physicalLinks/{id}",
                    "/data/otn/physicalLinks/{id}"},
            method = RequestMethod.GET)
    @Operation(summary = "to get Physical Link information specified by ID",
            description = "description:: to get Physical Link information | seeAlso:: /data/otn/connections")
    @ResponseBody
    public ConnectionInventoryResponse physicalLinkssById(
            @Parameter(description = "id can be obtained from '/data/otn/connections' REST call"
                    + " with attribute name as " + "'id'",
                    required = true) @PathVariable String id)
            throws ServletException, IOException {

        return getConnInventoryHelper().getNetworkConnections(id);
    }

    /**
     * Takes the required query parameter nprNodeIds, so Spring rejects a request without it before
     * this method runs, and hands it unchanged to getNetworkConnections, the same call used for
     * connection ids; this method performs no conversion.
     */
    @Hidden
    @RequestMapping(
            value = {"/data/otn/connections/physicalLinks/ots"},
            method = RequestMethod.GET, produces = "application/json")
    @Operation(summary = "Get a list of OTSs from a list of incident Nodes",
            description = "description:: | seeAlso::/data/otn/connections ")
    @ResponseBody
    public ConnectionInventoryResponse otssByNprNodeIds(
            @Parameter(description = "id can be obtained from '/data/otn/connections' REST call"
                    + " with attribute name as " + "'id'", required = true) @RequestParam String nprNodeIds)
            throws ServletException, IOException {

        return getConnInventoryHelper().getNetworkConnections(nprNodeIds);

    }

    /**
     * Two-step lookup: the npr id of a physical connection is converted to an otn connection id,
     * then that id is fetched like any network connection.
     */
    @RequestMapping(
            value = {"/data/otn/physicalConns/{nprId}"},
            method = RequestMethod.GET, produces = "application/json")
    @Operation(
            summary = "to get otn connection record for physical connection specified by nprId",
            description = "description:: returns otn Connection Id for physical connection specified by NprId | seeAlso::"
                    + " /data/npr/physicalConns",
            tags = {"Optical Transport Network"})
    @ResponseBody
    public ConnectionInventoryResponse connectionsFromNprIds(@Parameter(
            description = "nprId is unique id for a physical connection and can be retrieved "
                    + "as 'id' from REST call '/data/npr/physicalConns?guiLabel={name}' where name"
                    + " is the specific physical connection name. ", required = true) @PathVariable String nprId)
            throws ServletException, IOException {

        String otnConnectionId =
                getConnInventoryHelper().getOtnConnectionIdFromNprId(nprId);
        // The converted id is used without a null check; if the conversion yields null, that null
        // is what getNetworkConnections receives.
        return getConnInventoryHelper().getNetworkConnections(otnConnectionId);

    }
    
    @Hidden
    @RequestMapping(
            value = {"/data/otn/physicalConns"},
            method = RequestMethod.POST, produces = "application/json")
    @Operation(
            summary = "to get otn connection record for physical connection specified by "
                    + "nprId in POST body",
            description = "description:: returns bandwidth use data for given ots connection ID(s) | seeAlso::"
                    + " /data/otn/connections")
    @Authorizer(actions = {"wdm_inventoryFunction"})
    @ResponseBody
    public ConnectionInventoryResponse connectionsFromNprIdsAsRequestBody(@Parameter(
            description = "nprId can be retrieved from '/data/npr/physicalConns' as " + "'id'",
            required = true) @RequestBody String nprId) {

        String otnConnectionId =
                getConnInventoryHelper().getOtnConnectionIdFromNprId(nprId);
        return getConnInventoryHelper().getNetworkConnections(otnConnectionId);

    }

    /**
     * Returns the server connections of one connection; every alias binds the same id, which goes
     * unchanged to getServers.
     */
    @NadSecondaryGet
    @RequestMapping(
            value = {"/data/otn/connection/{id}/server",
                    "/data/otn/connections/{id}/servers",
                    "data/otn/paths/{id}/servers",
                    "data/otn/trails/{id}/servers"},
            method = RequestMethod.GET,
            produces = "application/json")
    @Operation(
            summary = "To get server connection details for the specified connection.",
            description = "Returns server connection informations for given connection Id",
            tags = "Optical Transport Network")
    @ApiResponses({@ApiResponse(responseCode = "200",
            description = "Server details retrieved successfully")})
    @ResponseBody
    public ConnectionInventoryResponse serversById(@Parameter(
            description =
                    "id is a unique network connection ID and can be obtained as 'id' from "
                            + "'/data/otn/connection/id?name={connection}' where connection is the "
                            + "connection name or can be fetched from bulk API rest call '/data/otn/connections'"
                            + " without filter for connection name", required = true) @PathVariable String id)
            throws ServletException, IOException {
        return getConnInventoryHelper().getServers(id);
    }

    /**
     * Returns the server hierarchy of connectionId, narrowed by the optional query values. Two
     * different ids are involved: connectionId from the path selects the hierarchy root, while the
     * optional query parameter 'id' is bound to serverConnId and becomes an 'id' entry in the
     * filter map. The map comes from the short combineGuiFilterParams overload, is extended by
     * additionalFilterParams, and is then passed with connectionId to getServerHierarchy.
     */
    @NadSecondaryGet
    @RequestMapping(
            value = {"/data/otn/connection/{connectionId}/serverHierarchy",
                    "/data/otn/connections/{connectionId}/serverHierarchy",
                    "/data/otn/connections/paths/{connectionId}/serverHierarchy",
                    "/data/otn/connections/trails/{connectionId}/serverHierarchy",
                    "/data/otn/paths/{connectionId}/serverHierarchy",
                    "/data/otn/trails/{connectionId}/serverHierarchy"}, method = RequestMethod.GET,
            produces =
                    "application/json")
    @Operation(
            summary = "To get server Hierarchy details for the given connection",
            description = "Returns server hierarchy information for given connection ID",
            tags = "Optical Transport Network")
    @ApiResponses(
            {@ApiResponse(responseCode = "200", description = "Server hierarchy details retrieved successfully")})
    @ResponseBody
    public ConnectionInventoryResponse serverHierarchyById(@Parameter(description =
    "'connectionId' is unique network connection id and can be obtained as 'id' from "
            + "/data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, "
            + "or can be fetched from bulk API rest call '/data/otn/connections' without filter for"
            + " connection name.", required = true) @PathVariable String connectionId,
@Parameter(description = "'id' is a unique network connection id and can be retrieved as 'id' from "
                    + "/data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, "
                    + "or can be fetched from bulk API rest call '/data/otn/connections' without filter for"
                    + " connection name.",
                    required = false) @RequestParam(value = "id", required = false) String serverConnId,
            @Parameter(description =
            "'guiLabel' represents conneciton name of the connection can be retrieved as 'guiLabel' from /data/otn/connections/networkConnections?guiLabel={name} where "
                    + "name is the connection name, or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name.",
                    required = false) @RequestParam(value = "guiLabel", required = false) String guiLabel,
            @Parameter(description =
                    "'connectionAlias' is an alternate connection name or alias for the connection and can be retrieved as 'connectionAlias' from "
                            + "/data/otn/connections/networkConnections?guiLabel={name} where name"
                            + " is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.",
                    required = false) @RequestParam(value = "connectionAlias",
                            required = false) String connectionAlias,
            @Parameter(description =
                    "'connectionAlias2' is an alternate connection name and can be retrieved as 'connectionAlias2' from /data/otn/connections/networkConnections?guiLabel={name} where"
                            + " name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.'",
                    required = false) @RequestParam(value = "connectionAlias2",
                            required = false) String connectionAlias2,
            @Parameter(description =
            "'effectiveRate' represents the effective rate of the connection and can be retrieved as 'effectiveRate' /data/otn/connections/networkConnections?"
                    + "guiLabel={name} where name is the connection name, or can be fetched"
                    + " from bulk API rest call '/data/otn/connections' without filter for connection name.",
                    required = false) @RequestParam(value = "effectiveRate", required = false) String effectiveRate,
            @Parameter(description =
            "'operationalState' represents the operational state (UP, DOWN, PARTIALLY DEGRADED and DEGRADED) of the connection and can be retrieved as "
                    + "'operationalState' from /data/otn/connections/networkConnections"
                    + "?guiLabel={name} where name is the connection name, or can be fetched from "
                    + "bulk API rest call '/data/otn/connections' without filter for connection name.",
                    required = false) @RequestParam(value = "operationalState",
                            required = false) String operationalState,
            @Parameter(description =
            "'olcState' represents the olc state of the connection (values can be Maintenance and "
                            + "In Service) and can be retrieved as 'olcState' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection"
                            + " name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.",
                    required = false) @RequestParam(value = "olcState", required = false) String olcState,
            @Parameter(description =
            "'state' represents the Implementation State of the connection and can be retrieved as 'state' from /data/otn/connections/networkConnections?guiLabel={name} where "
                    + "name is the connection name, or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name.",
                    required = false) @RequestParam(value = "state", required = false) String state,
            @Parameter(description =
            "'stepState' represents the implementation Status (values can be Allocated, Fully Allocated, Implemented, Implementation Failed, Partially Allocated, or Pending) and can be retrieved as "
                    + "'stepState' from /data/otn/connections/networkConnections?guiLabel={name} "
                    + "where name is the connection name, or can be fetched from bulk API rest "
                    + "call '/data/otn/connections' without filter for connection name.",
                    required = false) @RequestParam(value = "stepState", required = false) String stepState,
            @Parameter(description =
            "'displayProtectionType' represents the display protection Type of the connection and can be retrieved as 'displayProtectionType' from"
                    + " /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections'"
                    + " without filter for connection name.",
                    required = false) @RequestParam(value = "displayProtectionType",
                            required = false) String displayProtectionType,
            @Parameter(description =
            "'serviceState' represents the service state of the connection and can be retrieved as 'serviceState' from /data/otn/connections/networkConnections?guiLabel={name} where"
                    + " name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.",
                    required = false) @RequestParam(value = "serviceState",
                            required = false) String serviceState,
            @Parameter(description =
            "'connectionType' represents the Connection Type of the connection and can be retrieved as 'connectionType' from /data/otn/connections/networkConnections?guiLabel={name} where "
                    + "name is the connection name, or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name.",
                    required = false) @RequestParam(value = "connectionType",
                            required = false) String connectionType,
            @Parameter(description =
            "'orderType' represents the Deploy Type of the connection and can be retrieved as 'orderType' from /data/otn/connections/networkConnections?guiLabel={name} where "
                    + "name is the connection name, or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name.",
                    required = false) @RequestParam(value = "orderType",
                            required = false) String orderType,
            @Parameter(description =
            "'layerRate' represents the Layer Rate of the connection and can be retrieved as 'layerRate' from /data/otn/connections/networkConnections?guiLabel={name} where"
                    + " name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.",
                    required = false) @RequestParam(value = "layerRate",
                            required = false) String layerRate,
            @Parameter(description =
                    "'protectionRole' represents the Protection Role of the connection and can be retrieved as 'protectionRole' from /data/otn/connections/networkConnections?"
                            + "guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections'"
                            + " without filter for connection name.",
                    required = false) @RequestParam(value = "protectionRole",
                            required = false) String protectionRole,
            @Parameter(description =
            "'category' represents the category of the connection and can be retrieved as 'category' from /data/otn/connections/networkConnections?guiLabel={name} where name"
                    + " is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.",
                    required = false) @RequestParam(value = "category",
                            required = false) String category,
            @Parameter(description =
            "'capacity' represents the Bandwidth the connection is using within the allowed range and can be retrieved as 'capacity'"
                    + " from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections'"
                    + " without filter for connection name.",
                    required = false) @RequestParam(value = "capacity",
                            required = false) String capacity,
            @Parameter(description =
            "'connectionDirection' represents the direction of the connection and can be retrieved as 'connectionDirection' from /data/otn/connections/networkConnections?"
                    + "guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections'"
                    + " without filter for connection name.",
                    required = false) @RequestParam(value = "connectionDirection",
                            required = false) String connectionDirection)
            throws ServletException, IOException {
        // Nulls fill the a1NodeName, z1NodeName, npaUserLabel and revertiveMode positions, which
        // this endpoint does not accept.
        Map<String, String> guiFilterParams = combineGuiFilterParams(guiLabel, null, null, effectiveRate,
                operationalState, connectionAlias, connectionAlias2, olcState, state, stepState,
                displayProtectionType, serviceState, null, null, connectionType);
        // Mutates guiFilterParams in place; the returned reference is the same map, so no
        // reassignment is needed.
        additionalFilterParams(guiFilterParams, layerRate, orderType, category, protectionRole,
                connectionDirection, capacity);
        // Added only for a non-empty query id, after all other filters; neither helper method
        // above ever writes the 'id' key.
        if(notEmpty(serverConnId)){
            guiFilterParams.put("id", serverConnId);
        }
        return getConnInventoryHelper().getServerHierarchy(connectionId, guiFilterParams);
    }

    /**
     * Returns graph data for the server hierarchy as a HierarchicalConnectionDataJSON rather than
     * the usual ConnectionInventoryResponse. No filters are accepted; the id goes unchanged to the
     * helper.
     */
    @Hidden
    @NadSecondaryGet
    @RequestMapping(
            value = {"/data/otn/connection/{id}/serverHierarchy/graph",
                    "/data/otn/connections/{id}/serverHierarchy/graph"},
            method = RequestMethod.GET)
    @Operation(
            summary = "to get graph details in server Hierarchy for given connection id",
            description = "description :: returns graph in server Hierarchy for given connection Id"
                    + " | seeAlso:: /data/otn/connections")
    @ResponseBody
    public HierarchicalConnectionDataJSON serverHierarchyGraphById(@Parameter(description =
            "connection id can be obtained from '/data/otn/connections' REST call as id",
            required = true) @PathVariable String id)
            throws ServletException, IOException {
        return getConnInventoryHelper().getServerHierarchyGraphData(id);
    }

    /**
     * Returns the client connections of one connection; both aliases bind the same id, which goes
     * unchanged to getClients.
     */
    @NadSecondaryGet
    @RequestMapping(
            value = {"/data/otn/connection/{id}/client",
                    "/data/otn/connections/{id}/clients"},
            method = RequestMethod.GET, produces = "application/json")
    @Operation(
            summary = "To get client connection details for the specified connection.",
            description = "Returns client connection informations for given connection Id",
            tags = {"Optical Transport Network"})
    @ApiResponses({@ApiResponse(responseCode = "200", description = "Client details retrieved successfully")})
    @ResponseBody
    public ConnectionInventoryResponse clientssById(@Parameter(description =
            "id is a unique network connection ID and can be obtained as the 'id' from "
                    + "/data/otn/connection/id?name={connection}, where connection is the connection name or can be fetched from "
                    + "bulk API rest call '/data/otn/connections' without filter for connection name,",
            required = true) @PathVariable String id)
            throws ServletException, IOException {
        return getConnInventoryHelper().getClients(id);
    }

    /**
     * Client-side counterpart of serverHierarchyById. It accepts the same optional filters and
     * builds the map the same way, but has no query 'id' filter: the path id alone selects the
     * root passed to getClientHierarchy.
     */
    @NadSecondaryGet
    @RequestMapping(
            value = {"/data/otn/connection/{id}/clientHierarchy",
                    "/data/otn/connections/{id}/clientHierarchy"},
            method = RequestMethod.GET,
            produces = "application/json")
    @Operation(
            summary = "Retrieves the client hierarchy details for a given connection",
            description = "Retrieves the client hierarchy details for a given connection ID ",
            tags = {"Optical Transport Network"})
    @ApiResponses({@ApiResponse(responseCode = "200",
            description = "Client hierarchy details retrieved successfully")})
    @ResponseBody
    public ConnectionInventoryResponse clientHierarchysById(@Parameter(description =
            "id is a unique network connection ID and can be obtained as 'id' from "
                    + "/data/otn/connection/id?name={connection}, where connection is the "
                    + "connection name, or can be fetched from bulk API rest call '/data/otn/connections'"
                    + " without filter for connection name",
            required = true) @PathVariable String id,
            @Parameter(description =
            "'guiLabel' represents conneciton name of the connection can be retrieved as 'guiLabel' from /data/otn/connections/networkConnections?guiLabel={name} where"
                    + " name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.",
                    required = false) @RequestParam(value = "guiLabel", required = false) String guiLabel,
            @Parameter(description =
            "'connectionAlias' is an alternate connection name or alias for the connection and can be retrieved as 'connectionAlias' from"
                    + " /data/otn/connections/networkConnections?guiLabel={name} where name is"
                    + " the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.",
                    required = false) @RequestParam(value = "connectionAlias",
                            required = false) String connectionAlias,
            @Parameter(description =
            "'connectionAlias2' is an alternate connection name and can be retrieved as 'connectionAlias2' from /data/otn/connections/networkConnections?guiLabel={name} where"
                    + " name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.'",
                    required = false) @RequestParam(value = "connectionAlias2",
                            required = false) String connectionAlias2,
            @Parameter(description =
                    "'effectiveRate' represents the effective rate of the connection and can be retrieved as 'effectiveRate' /data/otn/connections/networkConnections?"
                            + "guiLabel={name} where name is the connection name, or can be fetched"
                            + " from bulk API rest call '/data/otn/connections'"
                            + " without filter for connection name.",
                    required = false) @RequestParam(value = "effectiveRate", required = false) String effectiveRate,
            @Parameter(description =
            "'operationalState' represents the operational state (UP, DOWN, PARTIALLY DEGRADED and DEGRADED) of the connection and can be retrieved as"
                    + " 'operationalState' from /data/otn/connections/networkConnections"
                    + "?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections'"
                    + " without filter for connection name.",
                    required = false) @RequestParam(value = "operationalState",
                            required = false) String operationalState,
            @Parameter(description =
            "'olcState' represents the olc state of the connection (values can be Maintenance and In Service) and can be retrieved as 'olcState' from"
                    + " /data/otn/connections/networkConnections?guiLabel={name} where name"
                    + " is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.",
                    required = false) @RequestParam(value = "olcState", required = false) String olcState,
            @Parameter(description =
            "'state' represents the Implementation State of the connection and can be retrieved as 'state' from "
                    + "/data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections'"
                    + " without filter for connection name.",
                    required = false) @RequestParam(value = "state", required = false) String state,
            @Parameter(description =
            "'stepState' represents the implementation Status (values can be Allocated, Fully Allocated, Implemented, Implementation Failed, Partially Allocated, or Pending) and can be retrieved as 'stepState' "
                    + "from /data/otn/connections/networkConnections?guiLabel={name} where name"
                    + " is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.",
                    required = false) @RequestParam(value = "stepState", required = false) String stepState,
            @Parameter(description =
            "'displayProtectionType' represents the display protection Type of the connection and can be retrieved as 'displayProtectionType'"
                    + " from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections'"
                    + " without filter for connection name.",
                    required = false) @RequestParam(value = "displayProtectionType",
                            required = false) String displayProtectionType,
            @Parameter(description =
            "'serviceState' represents the service state of the connection and can be retrieved as 'serviceState' from "
                    + "/data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections'"
                    + " without filter for connection name.",
                    required = false) @RequestParam(value = "serviceState",
                            required = false) String serviceState,
            @Parameter(description =
            "'connectionType' represents the Connection Type of the connection and can be retrieved as 'connectionType' from "
                    + "/data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections'"
                    + " without filter for connection name.",
                    required = false) @RequestParam(value = "connectionType",
                            required = false) String connectionType,
            @Parameter(description =
            "'orderType' represents the Deploy Type of the connection and can be retrieved as 'orderType' from"
                    + " /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections'"
                    + " without filter for connection name.",
                    required = false) @RequestParam(value = "orderType",
                            required = false) String orderType,
            @Parameter(description =
            "'layerRate' represents the Layer Rate of the connection and can be retrieved as 'layerRate' from"
                    + " /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from "
                    + "bulk API rest call '/data/otn/connections' without filter for connection name.",
                    required = false) @RequestParam(value = "layerRate",
                            required = false) String layerRate,
            @Parameter(description =
            "'protectionRole' represents the Protection Role of the connection and can be retrieved as 'protectionRole'"
                    + " from /data/otn/connections/networkConnections?guiLabel={name} where "
                    + "name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections'"
                    + " without filter for connection name.",
                    required = false) @RequestParam(value = "protectionRole",
                            required = false) String protectionRole,
            @Parameter(description =
            "'category' represents the category of the connection and can be retrieved as 'category' from "
                    + "/data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections'"
                    + " without filter for connection name.",
                    required = false) @RequestParam(value = "category",
                            required = false) String category,
            @Parameter(description =
            "'capacity' represents the Bandwidth the connection is using within the allowed range and can be retrieved as 'capacity' from"
                    + " /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections'"
                    + " without filter for connection name.",
                    required = false) @RequestParam(value = "capacity",
                            required = false) String capacity,
            @Parameter(description =
            "'connectionDirection' represents the direction of the connection and can be retrieved as 'connectionDirection' from"
                    + " /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections'"
                    + " without filter for connection name.",
                    required = false) @RequestParam(value = "connectionDirection",
                            required = false) String connectionDirection)
            throws ServletException, IOException {
        // As on the server side, nulls fill the node, npaUserLabel and revertiveMode positions.
        Map<String, String> guiFilterParams = combineGuiFilterParams(guiLabel, null, null, effectiveRate,
                operationalState, connectionAlias, connectionAlias2, olcState, state, stepState,
                displayProtectionType, serviceState, null, null, connectionType);
        // Adds layerRate, orderType, category, protectionRole, connectionDirection and capacity to
        // the same map in place.
        additionalFilterParams(guiFilterParams, layerRate, orderType, category, protectionRole,
                connectionDirection, capacity);
        return getConnInventoryHelper().getClientHierarchy(id, guiFilterParams);
    }

    /**
     * Hidden graph counterpart of clientHierarchysById; it returns HierarchicalConnectionDataJSON
     * and takes no filters.
     */
    @Hidden
    @NadSecondaryGet
    @RequestMapping(
            value = {"/data/otn/connection/{id}/clientHierarchy/graph",
                    "/data/otn/connections/{id}/clientHierarchy/graph"},
            method = RequestMethod.GET)
    @Operation(
            summary = "to get graph in client hierarachy details for given ID",
            description = "description :: returns graph in client Hierarachy information for given Id"
                    + " | seeAlso:: /data/otn/connections")
    @ResponseBody
    public HierarchicalConnectionDataJSON clientHierarchyGraphById(@Parameter(description =
            "connection id can be obtained from '/data/otn/connections' REST call as id",
            required = true) @PathVariable String id)
            throws ServletException, IOException {
        return getConnInventoryHelper().getClientHierarchyGraphData(id);
    }

    @Authorizer(actions = { "structure" })
    @NadSecondaryGet
    @RequestMapping(value = { "/data/otn/connections/{id}/structure",
            "/data/otn/connections/paths/{id}/structure",
            "/data/otn/connections/trails/{id}/structure", "/data/otn/connections/physicalLinks/{id}/structure" },
            method = RequestMethod.GET)
    @Operation(summary = "Retrieves the Structure details for given connectionId"
            + "Retrieves all the timeslots for the connection with information about "
            + "which timeslot is occupied by its clients or available and "
            + "also information about each of its clients"
            + "connectionName, protectionType, protectionRole , Rate etc)",
            description = "description:: this api retrieves the Structure details for given "
                    + "connectionId and provides information about timeslots occupied by its "
                    + "clients or available. | seeAlso:: /data/otn/connections",
            tags = { "Optical Transport Network" })
    @ApiResponses({ @ApiResponse(responseCode = "200",
            description = "Connection and struture details retrieved successfully") })
    @ResponseBody
    public ConnectionInventoryResponse connectionStructureFromId(
            @Parameter(description = "connection id  can be retrieved as 'id' from "
                    + "'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest "
                    + "call '/data/otn/connections' without filter for connection name",
                    required = true) @PathVariable String id)
            throws ServletException, IOException {
        return getConnStructureInventoryHelper().getConnectionStructure(id);

    }

    /**
     * @param nprId - npr identifier of the ncc server connection
     * @return Response object with details of the connection
     */
    @Hidden
    @NadSecondaryGet
    @RequestMapping(
            value = {"/data/otn/physicalConns/{nprId}/structure"},
            method = RequestMethod.GET)
    @Operation(summary = "to get structure details for physical Connections specified by NprId",
            description = "description:: returns structure details for physical Connections "
                    + "specified by NprId | seeAlso:: /data/npr/physicalConns")
    @ResponseBody
    public ConnectionInventoryResponse connectionStructureFromNprId(
            @Parameter(description =
                    "nprId can be retrieved from the REST call '/data/npr/physicalConns' as 'id' ",
                    required = true) @PathVariable String nprId)
            throws ServletException, IOException {
        // Structure lookup keyed by npr id. Unlike connectionsFromNprIds there is no conversion to
        // an otn id in this class; the structure helper takes nprId directly.
        return getConnStructureInventoryHelper()
                .getConnectionStructureFromNprConnections(nprId);

    }
    
    /**
     * Deprecated frequency lookup. It returns the helper's map of strings directly as the JSON
     * body and passes both path segments in the order id, nodeId.
     */
    @RequestMapping(
            value = {"/data/otn/connections/{id}/nodes/{nodeId}/frequency",
                    "/data/otn/connections/{id}/nodes/{nodeId}/frequency/"},
            method = RequestMethod.GET, produces = "application/json")
    @Operation(
            summary = "to get frequency details for given connectionId and NodeId",
            description = "description:: returns frequency details for given connectionId and NodeId "
                    + "| seeAlso::/data/otn/connections; /data/otn/networkElement/",
            tags = {"Optical Transport Network"})
    @ResponseBody
    @Deprecated
    public Map<String, String> list_Frequency(@Parameter(description =
    "'connection id' can be retrieved as 'id' from "
            + "'data/otn/connections/networkConnections?guiLabel={name}' REST call where name "
            + "is the connection name or can be fetched from bulk API rest call "
            + "'/data/otn/connections' without filter for connection name ", required = true) @PathVariable String id,
            @Parameter(description =
                    "Fetch the value of 'a1NodeName' using restcall 'data/otn/connections/networkConnections?guiLabel={name}'. By using rest call "
                            + "'/data/otn/networkElement/guilabel={a1NodeName}, get the value of 'nodeId' as Id.",
                    required = true) @PathVariable String nodeId)
            throws ServletException, IOException {
        return getConnInventoryHelper().getFrequencyOnPortsFromNcServerConnectionsOnNe(id, nodeId);
    }

    /**
     * Returns only the converted otn connection id as a String body, the same conversion that
     * connectionsFromNprIds performs before fetching the full record.
     */
    @RequestMapping(
            value = {"/data/otn/physicalConns/{nprId}/otnConnectionId"},
            method = RequestMethod.GET, produces = "application/json")
    @Operation(summary = "To get physical link connection Id for physical connection specified "
            + "by nprId",
            description = "This API is used to retieve connection Id for physical connection specified by nprId,"
                    + " nprid refers to id of physical connection and otn connection id is equivalent physical link connection id",
            tags = {"Optical Transport Network"})
    @ApiResponses({@ApiResponse(responseCode = "200", description = "Physical connection retrieved successfully")})
    @ResponseBody
    public String connectionIdFromNprId(@Parameter(description =
            "nprId is unique id for a physical connection and can be retrieved as 'id' from "
                    + "'/data/npr/physicalConns?guiLabel={name}' where name is the physical connection "
                    + "name of specific connection", required = true) @PathVariable String nprId)
            throws ServletException, IOException {

        return getConnInventoryHelper().getOtnConnectionIdFromNprId(nprId);

    }

    /**
     * Plural lookup returning a raw Map from getOtnConnectionIdsFromNprIds. The single path
     * segment is handed over as it stands; this class does no splitting of it.
     */
    @Hidden
    @RequestMapping(
            value = {"/data/otn/physicalConns/{nprId}/otnConnectionIds"},
            method = RequestMethod.GET, produces = "application/json")
    @Operation(
            summary = "to get otn connection Id for physical connection specified by nprId",
            description = "description:: returns otn Connection Id for physical connection specified by NprId | seeAlso::"
                    + " /data/npr/physicalConns")
    @ResponseBody
    public Map connectionIdsFromNprIds(@Parameter(description =
            "nprId can be retrieved from '/data/npr/physicalConns' as " + "'id'", required = true) @PathVariable String nprId)
            throws ServletException, IOException {
        return getConnInventoryHelper().getOtnConnectionIdsFromNprIds(nprId);
    }

    @Hidden
    @RequestMapping(
            value = {"/data/otn/physicalConns/otnConnectionIds"},
            method = RequestMethod.POST, produces = "application/json")
    @Operation(
            summary = "to get otn connection Id for physical connection specified by nprId",
            description = "description:: returns otn Connection Id for physical connection specified by NprId | seeAlso::"
                    + " /data/npr/physicalConns")
    @Authorizer(actions = {"wdm_inventoryFunction"})
    @ResponseBody
    public Map connectionIdsFromNprIdsInRequestBody(@Parameter(description =
            "nprId can be retrieved from '/data/npr/physicalConns' as " + "'id'", required = true) @RequestBody String nprId)
            throws ServletException, IOException {
        return getConnInventoryHelper().getOtnConnectionIdsFromNprIds(nprId);
    }
    
    /**
     * Returns the ASON identifier of a connection as a plain String body, exactly as
     * getAsonIdFromOtnConnectionId returns it; unlike getAsonSNCFromOtnId, no special value is
     * mapped here.
     */
    @RequestMapping(
            value = {"/data/otn/connections/{id}/asonId",
                    "/data/otn/connections/{id}/asonId/"},
            method = RequestMethod.GET, produces = "application/json")
    @Operation(
            summary = "This API provides asonId for connection specified by Id",
            description = "description:: It returns asonId for connection specified by ID "
                    + "| seeAlso:: /data/otn/connections",
            tags = { "Optical Transport Network" })
    @ApiResponses({ @ApiResponse(responseCode = "200",
            description = "asonId retrieved successfully") })
    @ResponseBody
    public String asonIdFromOtnConnectionId(@Parameter(description =
            "'id' can be retrieved as 'id' from 'data/otn/connections/networkConnections?guiLabel={name}' REST call "
                    + "where name is the connection name or can be fetched from bulk API rest call "
                    + "'/data/otn/connections' without filter for connection name",
            required = true) @PathVariable String id) throws ServletException, IOException {

        return getConnInventoryHelper().getAsonIdFromOtnConnectionId(id);

    }
    
    /**
     * Looks up the ASON identifier of an otn connection and, when there is one, queries the
     * generic ASON service for the matching 'Trail' and relays its reply. A missing identifier
     * yields an empty body with status 200 rather than an error. The status is 200 on both paths,
     * because the upstream reply is an HttpEntity and no status is taken from it. Checked
     * exceptions are declared as plain Exception.
     */
    @Hidden
    @RequestMapping(
            value = {"/data/otn/connections/{id}/asonSNCFromOtnId",
                    "/data/otn/connections/{id}/asonSNCFromOtnId/"},
            method = RequestMethod.GET)
    @Operation(
            summary = "This API provides asonSNCFromOtnId for connection specified by connectionId",
            description = "description:: It returns asonSNCFromOtnId for connection specified by connectionId in query "
                    + "string as asonConnectionId | seeAlso:: /data/otn/connections",
            tags = {"Optical Transport Network"})
    @ResponseBody
    public ResponseEntity<String> getAsonSNCFromOtnId(@Parameter(
            description = "id can be derived as id from '/data/otn/connections' " + "REST call",
            required = true) @PathVariable String id)
            throws Exception {

        String asonId = getConnInventoryHelper().getAsonIdFromOtnConnectionId(id);
        ResponseEntity<String> responseEntity = null;
        // null is tested first, so trim never runs on null. The comparison trims and ignores case,
        // so ' -9998 ' also counts as no identifier.
        if (asonId == null || "-9998".equalsIgnoreCase(asonId.trim())) {
            responseEntity = new ResponseEntity<String>("", HttpStatus.OK);
        } else {
        // For id '42' and asonId '7' the query reads 'endToEndOtnTrailId=42,id=7'. The untrimmed
        // asonId goes in here, since the trim above applied only to the comparison.
        String rsql = "endToEndOtnTrailId=" + id + ",id=" + asonId;

            // The ASON service comes from the base class; the resource name 'Trail' is fixed.
            HttpEntity<String> httpEntity =
                    getOtnAsonGenericService().httpGetWithRsql("Trail", rsql);
            // Body and headers are copied from the service reply, while the status is set to 200
            // here.
            responseEntity =
                    new ResponseEntity<String>(httpEntity.getBody(), httpEntity.getHeaders(), HttpStatus.OK);

        }
        return responseEntity;
    }
    
    /**
     * Returns the primary network connection for the given id; the id goes unchanged to
     * getPrimaryNetworkConnectionForId.
     */
    @RequestMapping(
            value = {"/data/otn/connections/{id}/primary"},
            method = RequestMethod.GET, produces = "application/json")
    @Operation(
            summary = "to get primary connection details specified by connection ID",
            description = "description:: returns primary connection details specified by connection "
                    + "Id | seeAlso::/data/otn/connections ",
            tags = {"Optical Transport Network"})
    @ApiResponses({@ApiResponse(responseCode = "200", description = "Primary connection retrieved successfully")})
    @ResponseBody
    public ConnectionInventoryResponse getPrimaryConnIdById(@Parameter(description =
    "'connectionId' is unique network connection id and can be obtained as 'id' from "
            + "/data/otn/connections/networkConnections?guiLabel={name} where name is the connection name,"
            + " or can be fetched from bulk API rest call '/data/otn/connections' without"
            + " filter for connection name.", required = true) @PathVariable String id)
            throws ServletException, IOException {

        return getConnInventoryHelper().getPrimaryNetworkConnectionForId(id);

    }

    /**
     * Client hierarchy of a physical connection addressed by npr id. The id is converted to an otn
     * connection id, filters are built exactly as in clientHierarchysById, and, as in
     * serverHierarchyById, an optional 'id' filter is added from the query.
     */
    @Hidden
    @RequestMapping(
            value = {"/data/otn/physicalConns/{id}/clients"},
            method = RequestMethod.GET)
    @Operation(
            summary = "to get client details for physical connection specified by Id",
            description = "description:: returns client details for physical connection specified by Id | "
                    + "seeAlso :: /data/otn/connections")
    @ResponseBody
    public ConnectionInventoryResponse clientsFromNprPhysicalConnection(
            @Parameter(description = "connection id can be obtained from '/data/otn/connections' REST call"
                    + " as " + "id", required = true) @PathVariable String id,
            @Parameter(description =
                    "'connection id can be retrieved from '/data/otn/connections' REST call as id",
                    required = false) @RequestParam(value = "id", required = false) String clientConnId,
            @Parameter(description =
                    "'guiLabel' can be retrieved from '/data/otn/connections' REST call as 'guiLabel'",
                    required = false) @RequestParam(value = "guiLabel", required = false) String guiLabel,
            @Parameter(description =
                    "'connectionAlias' can be retrieved from 'data/otn/connections' REST call as 'connectionAlias'",
                    required = false) @RequestParam(
                            value = "connectionAlias", required = false) String connectionAlias,
            @Parameter(
                    description =
                            "'connectionAlias2' can be retrieved from 'data/otn/connections' REST call as 'connectionAlias2'",
                    required = false) @RequestParam(
                            value = "connectionAlias2", required = false) String connectionAlias2,
            @Parameter(description =
                    "'effectiveRate' can be retrieved from '/data/otn/connections' REST call as 'effectiveRate'",
                    required = false) @RequestParam(
                            value = "effectiveRate", required = false) String effectiveRate,
            @Parameter(
                    description =
                            "'operationalState' can be retrieved from '/data/otn/connections' REST call as 'operationalState'",
                    required = false) @RequestParam(
                            value = "operationalState", required = false) String operationalState,
            @Parameter(description =
                    "'olcState' can be retrieved from '/data/otn/connections' REST call as 'olcState'",
                    required = false) @RequestParam(value = "olcState", required = false) String olcState,
            @Parameter(description =
                    "'state' can be retrieved from '/data/otn/connections' REST call as 'state'",
                    required = false) @RequestParam(value = "state", required = false) String state,
            @Parameter(description =
                    "'stepState' can be retrieved from '/data/otn/connections' REST call as 'stepState'",
                    required = false) @RequestParam(value = "stepState", required = false) String stepState,
            @Parameter(
                    description =
                            "'displayProtectionType' can be retrieved from '/data/otn/connections' REST call as 'displayProtectionType'",
                    required = false) @RequestParam(
                            value = "displayProtectionType", required = false) String displayProtectionType,
            @Parameter(
                    description =
                            "'serviceState' can be retrieved from '/data/otn/connections' REST call as 'serviceState'",
                    required = false) @RequestParam(
                            value = "serviceState", required = false) String serviceState,
            @Parameter(description =
                    "'connectionType' can be retrieved from '/data/otn/connections' REST call as 'connectionType'",
                    required = false) @RequestParam(
                            value = "connectionType", required = false) String connectionType,
            @Parameter(description =
                    "'orderType' can be retrieved from '/data/otn/connections' REST call as 'orderType'",
                    required = false) @RequestParam(value = "orderType", required = false) String orderType,
            @Parameter(description =
                    "'layerRate' can be retrieved from '/data/otn/connections' REST call as 'layerRate'",
                    required = false) @RequestParam(value = "layerRate", required = false) String layerRate,
            @Parameter(description =
                    "'protectionRole' can be retrieved from '/data/otn/connections' REST call as 'protectionRole'",
                    required = false) @RequestParam(
                            value = "protectionRole", required = false) String protectionRole,
            @Parameter(description =
                    "'category' can be retrieved from '/data/otn/connections' REST call as 'category'",
                    required = false) @RequestParam(value = "category", required = false) String category,
            @Parameter(description =
                    "'capacity' can be retrieved from '/data/otn/connections' REST call as 'capacity'",
                    required = false) @RequestParam(value = "capacity", required = false) String capacity,
            @Parameter(description =
                    "'connectionDirection' can be retrieved from '/data/otn/connections' REST call as 'connectionDirection'",
                    required = false) @RequestParam(
                            value = "connectionDirection", required = false) String connectionDirection)
            throws ServletException, IOException {

        // Conversion happens before the filters are built, and its result is used unchecked as the
        // hierarchy root.
        String otnConnectionId = getConnInventoryHelper().getOtnConnectionIdFromNprId(id);
        // The path id and the optional query id are different values: the former is the npr id
        // converted above, the latter becomes the 'id' filter below.
        Map<String, String> guiFilterParams =
                combineGuiFilterParams(guiLabel, null, null, effectiveRate, operationalState, connectionAlias,
                        connectionAlias2, olcState, state, stepState, displayProtectionType, serviceState, null, null,
                        connectionType);
        additionalFilterParams(guiFilterParams, layerRate, orderType, category, protectionRole, connectionDirection,
                capacity);
        // Added last and only when non-empty, so an empty '?id=' adds no filter.
        if (notEmpty(clientConnId)) {
            guiFilterParams.put("id", clientConnId);
        }

        return getConnInventoryHelper().getClientHierarchy(otnConnectionId, guiFilterParams);

    }

    /**
     * Returns the protection groups of one connection. It and listProtectionGroupsForUI differ
     * only in the boolean passed to getProtectionGroupsByNcId: true here, false in the other.
     */
    @Hidden
    @RequestMapping(
            value = {"/data/otn/connections/{id}/protectionGroups","/data/otn/protectedConnections/{id}/protectionGroups"},
            method = RequestMethod.GET, produces = "application/json")
    @Operation(
            summary = "to get a list of protection groups used in a connection.  "
                    + "Specified by connection Id",
            description = "description:: | seeAlso::/data/otn/connections ")
    @ResponseBody
    public ProtectionGroupInventoryResponse listProtectionGroupsByConnId(@Parameter(
            description =
                    "id can be obtained from '/data/otn/connections/protected' REST call with attribute name as 'id'",
            required = true) @PathVariable String id)
            throws ServletException, IOException {
        return getPgInventoryHelper().getProtectionGroupsByNcId(id, true);
    }

    /**
     * Same lookup as listProtectionGroupsByConnId with the flag set to false; four aliases, with
     * and without trailing slash, bind the same id.
     */
    @Hidden
    @RequestMapping(
            value = {
                    "/data/otn/connections/{id}/protectionGroupsWithoutProtectingRouteDetails",
                    "/data/otn/protectedConnections/{id}/protectionGroupsWithoutProtectingRouteDetails",
                    "/data/otn/connections/{id}/protectionGroupsWithoutProtectingRouteDetails/",
                    "/data/otn/protectedConnections/{id}/protectionGroupsWithoutProtectingRouteDetails/" },
            method = RequestMethod.GET, produces = "application/json")
    @Operation(summary = "to get a list of protection groups used in a connection.  "
            + "Specified by connection Id", description = "description:: | seeAlso::/data/otn/connections ")
    @ResponseBody
    public ProtectionGroupInventoryResponse listProtectionGroupsForUI(
            @Parameter(description = "id can be obtained from '/data/otn/connections/protected' REST call"
                    + " with attribute name as " + "'id'", required = true) @PathVariable String id)
            throws ServletException, IOException {
        return getPgInventoryHelper().getProtectionGroupsByNcId(id, false);
    }

    /**
     * Both query parameters are required, so Spring rejects a request missing either before this
     * method runs; they are passed to the helper in the order scId, connType.
     */
    @Hidden
    @RequestMapping(
            value = {"/data/otn/connections/switchedConnections"},
            method = RequestMethod.GET, produces = "application/json")
    @Operation(
            summary = "to get a list of switched connections used in a connection.  Specified by scId",
            description = "description:: | seeAlso::/data/otn/connections ")
    @ResponseBody
    public ConnectionInventoryResponse listSwitchedConnectionsByConnId(@Parameter(
            description = "id can be obtained from '/data/otn/connections' REST call"
                    + " with attribute name as " + "'id'", required = true) @RequestParam String scId, 
            @Parameter(
                    description = "type either trail / service used to filter the connections",
                    required = true) @RequestParam String connType)
            throws ServletException, IOException {
        return getConnInventoryHelper().getNetworkConnectionsByScId(scId, connType);
    }
    
    /**
     * Returns a connection together with the extra details produced by
     * getNetworkConnectionsWithMoreDetails; two aliases share the same id.
     */
    @Hidden
    @RequestMapping(
            value = {"/data/otn/connections/{id}/details", "/data/otn/protectedConnections/{id}/details"},
            method = RequestMethod.GET, produces = "application/json")
    @Operation(summary = "to get additional details about a connection.  "
            + "Specified by connection Id", description = "description:: | seeAlso::/data/otn/connections ")
    @ResponseBody
    public ConnectionInventoryResponse getProtectionDetailsForConn(@Parameter(
            description = "id can be obtained from '/data/otn/connections/protected' REST call"
                    + " with attribute name as " + "'id'", required = true) @PathVariable String id)
            throws ServletException, IOException {
        return getConnInventoryHelper().getNetworkConnectionsWithMoreDetails(id);
    }

    /**
     * Handles any NullPointerException thrown by a handler of this controller and returns a normal
     * ConnectionInventoryResponse built by the helper from the exception and the request locale,
     * which Spring supplies for the Locale parameter. No status annotation is declared here.
     */
    @ExceptionHandler(NullPointerException.class)
    @ResponseBody
    ConnectionInventoryResponse handleBadRequest(NullPointerException ex, Locale locale) throws Exception {
        return getConnInventoryHelper().handleGenericException(ex, locale);
    }
    
    /**
     * Hidden LLDP lookup keyed by a single id from the path, with and without trailing slash.
     */
    @Hidden
    @RequestMapping(
            value = {"/data/otn/connection/lldp/{id}","/data/otn/connection/lldp/{id}/"},
            method = RequestMethod.GET, produces = "application/json")
    @Operation(summary = "to retrieve the LLDP Parameter by connId",
            description = " seeAlso :: /data/otn/connections")
    @ResponseBody
    public ConnectionInventoryResponse getConnectionLLDPParameterListById(@Parameter(description =
            "portName can be derived as Id from '/data/otn/connections'REST call",
            required = true) @PathVariable String id) {
        return getConnInventoryHelper().retrieveLLDPParameterListById(id);
    }
    
    /**
     * LLDP lookup keyed by NE name and port name from the path.
     */
    @RequestMapping(
            value = { "/data/otn/connection/lldp/nename/{neName}/port/{portName}",
                    "/data/otn/connection/lldp/nename/{neName}/port/{portName}/" },
            method = RequestMethod.GET, produces = "application/json")
    @Operation(summary = "to retrieve the LLDP Parameter by portName",
            description = "This API is used to retrieve the LLDP parameter by portName seeAlso :: /data/otn/connections")
    @ApiResponses({ @ApiResponse(responseCode = "200", description = "LLDP parameter retrieved successfully")})
    @ResponseBody
    public ConnectionInventoryResponse getConnectionLLDPParameterListByPort(@Parameter(description =
            "neName can be derived as a1NeName/a2NeName/z1NeName/z2NeName"
                    + " from '/data/otn/connections' REST call which provides full list of Network Connections.",
                    required = true) @PathVariable String neName,
            @Parameter(description =
                    "portName can be derived as a1PortName/a2PortName/z1PortName/z2PortName"
                            + " from '/data/otn/connections' REST call which provides full list of Network Connections.",
                            required = true) @PathVariable String portName) {
        // The helper takes portName before neName, the reverse of the URL order, so keep this
        // order when editing either side.
        return getConnInventoryHelper().retrieveLLDPParameterListByPort(portName, neName);
    }
    
    /**
     * Hidden lookup of an nccId from a connection id and a sink port id; both path segments are
     * passed unchanged, ncId first.
     */
    @Hidden
    @RequestMapping(
            value = {"/data/otn/connection/nccId/{ncId}/{zPortId}","/data/otn/connection/nccId/{ncId}/{zPortId}/"},
            method = RequestMethod.GET, produces = "application/json")
    @Operation(summary = "to retrieve the nccId by tpId and ncId",
            description = " seeAlso :: /data/otn/connections")
    @ResponseBody
    public String nccIdFromTpId(@Parameter(description =
            "to retrieve nccId by ncId", required = true) @PathVariable String ncId, 
            @Parameter(description =
                    "to retrieve nccId by zPortId", required = true) @PathVariable String zPortId) {
        return getConnInventoryHelper().getNccIdBySinkTpId(ncId, zPortId);
    }
    
    /**
     * Hidden lookup of the broadcast backbone nccId for a connection id, returned as a plain
     * String body.
     */
    @Hidden
    @RequestMapping(
            value = {"/data/otn/connection/backboneNccId/{ncId}","/data/otn/connection/backboneNccId/{ncId}/"},
            method = RequestMethod.GET, produces = "application/json")
    @Operation(summary = "to retrieve the backbone nccId by ncId",
            description = " seeAlso :: /data/otn/connections")
    @ResponseBody
    public String getBackboneNccIdFromNcId(@Parameter(description =
            "to retrieve backbone nccId by ncId", required = true) @PathVariable String ncId) {
        return getConnInventoryHelper().getBroadcastBackboneNccIdByNcId(ncId);
    }
    
    /**
     * Computes the clients affected by changing the SRG list of a physical link. The body must be
     * a JSON object with a 'modifiedSRG' field; each element of that array is turned into its JSON
     * text and the list goes, with connectId, to the helper. Any exception while reading the body,
     * a missing field included, yields a response object carrying error code '500' and one
     * message, returned as an ordinary body.
     */
    @RequestMapping(
            value = {"/data/otn/modifySRGAffectedClients/{connectId}","/data/otn/modifySRGAffectedClients/{connectId}/"},
            method = RequestMethod.POST, produces = "application/json")
    @Operation(summary = "Get the affected clients by the SRG modification associated with a physical link",
            description = "description:: List of all affected services by modifiying the associated SRG for a physical connection")
    @ApiResponses({
        @ApiResponse(responseCode = "200", description = "Retrieved affected clients successfully"),
        @ApiResponse(responseCode = "400", description = "Bad request"),
        @ApiResponse(responseCode = "500", description = "Internal server error") })
    @ResponseBody
    public ConnectionInventoryResponse modifySRGAffectedClients(@PathVariable("connectId")
            @Parameter(description = "Conenction list can be retrieved from the " + 
                    " REST call  '/data/otn/modifySRGEffectedClients/{connectId}' where connectId is the npttlid of the physical connection",
                    required = true) String connectId, 
                    @RequestBody String requestBody, 
                    ServletWebRequest request, 
                    HttpSession session,
                    HttpServletResponse resp) {
        JsonNode SRGListTag=null;
        JsonNode SRGRequestNode=null;
        List<String> SRGList=null;
        try {
            // A new ObjectMapper parses the raw body on each call; invalid JSON throws here and
            // lands in the catch.
            SRGRequestNode = new ObjectMapper().readTree(requestBody);
            // get returns null when the field is absent, so the isArray call below then throws a
            // NullPointerException, which the local catch turns into the '500' response before
            // handleBadRequest could see it.
            SRGListTag=SRGRequestNode.get("modifiedSRG");
            // When 'modifiedSRG' is present but not an array, SRGList stays null and the helper
            // receives null rather than an empty list.
            if(SRGListTag.isArray()){
                SRGList= new ArrayList<>();
                for(JsonNode objNode: SRGListTag){
                  // toString yields each element's JSON text, so a string element keeps its
                  // quotes: ["A"] gives the entry "A" with the quote characters, while the number
                  // 5 gives 5.
                  SRGList.add(objNode.toString()); 
                }
            }
        } catch (Exception e) {
            // The error is reported through this response object instead of being rethrown; its
            // items hold one message built from the exception, whose message part may be null.
            ConnectionInventoryResponse ErrorInventoryResponse= new ConnectionInventoryResponse();
            ErrorInventoryResponse.setErrcde("500");
            ErrorInventoryResponse.setItems(new ArrayList<String>(){{add("Internal Server Exception:"+e.getMessage());}});
            return ErrorInventoryResponse;
        }
        // Reached only when parsing succeeded; connectId comes from the path unchanged.
        return getConnInventoryHelper().modifySRGAffectedClients(connectId,SRGList);
    }
    
    /**
     * Both query parameters are optional and forwarded as they are, so the helper may receive null
     * for either or both.
     */
    @Hidden
    @RequestMapping(
            value = {"/data/otn/ycablePgs","/data/otn/ycablePgs/"},
            method = RequestMethod.GET)
    @ResponseBody
    @Operation(summary = "Get ycable pgs associated to OTS connection", 
    description = "description:: List of all ycable pgs associated to OTS connection")
    public ConnectionInventoryResponse getYcablePgs(@Parameter(description = "connId", required = false) 
                                                    @RequestParam(value = "connId", required = false) 
                                                    String connId, @RequestParam(value = "nprTlId", required = false) String nprTlId) {
        return getConnInventoryHelper().getYCablePGList(connId, nprTlId);
    }

    /**
     * Hidden endpoint that returns tip-of-the-day details for the calling user, who is identified
     * from the session through getUserId rather than from the request.
     */
    @Hidden
    @RequestMapping(value = { "/data/otn/tip", "/data/otn/tip/" }, method = RequestMethod.GET)
    @ResponseBody
    @Operation(summary = "details of tip for the day", 
    description = "description:: display the details of tip for the day ")
    public ConnectionInventoryResponse tipForTheDay(@Parameter(description = "appName", required = false) String appName) {
        // getUserId returns an empty string when the session holds no String 'userId', so the
        // helper may receive an empty user name.
        String userName =  getUserId();
        return getConnInventoryHelper().tipForTheDay(appName, userName);       
    }

    /**
     * Reads the user id from the HTTP session of the request bound to the current thread.
     * getSession(true) creates a session when none exists, so calling this can add a session to a
     * request that had none. Only a String attribute is accepted; a missing or non-String 'userId'
     * gives an empty string. Outside a request, currentRequestAttributes throws
     * IllegalStateException.
     */
    public String getUserId() {
        ServletRequestAttributes attr =
        (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
        HttpSession httpSession = attr.getRequest().getSession(true);
        Object userIdAttr = httpSession.getAttribute("userId");
        String userId = "";
        if (userIdAttr instanceof String) {
            userId = (String) userIdAttr;
        }
        return userId;
    }

    /**
     * Hidden check returning a boolean body, computed by the helper from appName and the session
     * user taken from getUserId.
     */
    @Hidden
    @RequestMapping(
            value = { "/data/otn/tip/validateDisplay", "/data/otn/tip/validateDisplay/" }, method = RequestMethod.GET)
    @ResponseBody
    @Operation(summary = "details of tip to be displayed", 
    description = "description:: display the details of tip ")
    public boolean validateTipDisplay(@Parameter(description = "appName", required = false) String appName) {
        String userName =  getUserId();
        return getConnInventoryHelper().validateTipDisplay(appName, userName);
    }

    /**
     * Takes no inputs and returns the helper's MotnInventoryResponse; all four aliases, with and
     * without trailing slash, reach the same call.
     */
    @Hidden
    @RequestMapping(
            value = { "/data/otn/connections/mOtnWdmConnections", "/data/otn/connection/mOtnWdmConnection",
                             "/data/otn/connections/mOtnWdmConnections/", "/data/otn/connection/mOtnWdmConnection/"},
            method = RequestMethod.GET)
    @Operation(
            summary = "to get list of all the WDM connections which must be exported to"
                    + " mOTN subsystem ",
            description = "description::  | seeAlso :: /data/otn/connections/",
            tags = {"Optical Transport Network"})
    @ResponseBody
    public MotnInventoryResponse getMotnWdmConnections() {
        return getConnInventoryHelper().getMotnWdmConnections();
    }

    /**
     * Takes no inputs and returns the helper's MotnInventoryResponse for the same four-alias
     * pattern as getMotnWdmConnections.
     */
    @Hidden
    @RequestMapping(
            value = { "/data/otn/connections/mOtnWdmTCOperationalState", "/data/otn/connection/mOtnWdmTCOperationalState",
                             "/data/otn/connections/mOtnWdmTCOperationalState/", "/data/otn/connection/mOtnWdmTCOperationalState/"},
            method = RequestMethod.GET)
    @Operation(
            summary = "to get list of the Operational State value of all the Tandem connections "
            + "exported to mOTN subsystem ",
            description = "description::  | seeAlso :: /data/otn/connections/",
            tags = {"Optical Transport Network"})
    @ResponseBody
    public MotnInventoryResponse getMOtnWdmTCOperationalState() {
        return getConnInventoryHelper().getMOtnWdmTCOperationalState();
    }
}
