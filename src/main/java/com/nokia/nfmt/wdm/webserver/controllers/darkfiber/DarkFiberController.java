package com.nokia.nfmt.wdm.webserver.controllers.darkfiber;

import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanService;
import com.belvevan.oms1350.wdm.nad.NadPost;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ser.impl.SimpleBeanPropertyFilter;
import com.fasterxml.jackson.databind.ser.impl.SimpleFilterProvider;
import com.nokia.nfmt.darkfiber.model.DarkFiberResponse;
import com.nokia.nfmt.darkfiber.model.DarkFiberResponseData;
import com.nokia.nfmt.util.URLParser;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberService;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.ExampleObject;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.annotation.Resource;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.multipart.MultipartFile;

/**
 * Dark Fiber controller, serving the /data/otn/darkfiber and /data/otn/darkfibers
 * urls for all the Dark fiber related operations.
 */
@RequestMapping(value = { "/data/otn/darkfiber", "/data/otn/darkfibers" })
@Controller
@Tag(name = "Optical Transport Network", description = "Dark Fiber creation/modify/delete")
public class DarkFiberController {
    // The logger uses a fixed category name rather than this class, so its level is configured
    // together with the other dark fiber logging.
    private static final Logger log = LoggerFactory.getLogger("com.nokia.nfmt.wdm.darkfiber");

    @Autowired
    @Qualifier("darkFiberControllerBean")
    private DarkFiberControllerBean dfControllerBean;

    @Autowired
    @Qualifier("darkFiberService")
    private DarkFiberService darkFiberService;

    @Resource(name = "dfObjectMapper")
    private ObjectMapper objectMapper;

    @Autowired
    private OtdrScanService otdrScanService;

    /**
     * Used for create Dark fiber connection
     * 
     * @param afilelist KML file of the AZ span
     * @param zfilelist KML file of the ZA span
     * @param darkfiberdata dark fiber connection data
     * @param spoolData spool data of a and z ends
     * @param httpSession the current request
     * @param dcmpresent whether DCM is present
     * @return result of the create operation
     */
    @Authorizer(actions = "wsad_basic_visualization_otdr_scan")
    @NadPost(paramIndex = { 2, 4 }, dataExtractorBeanRef = "nadDarkFiberCreatePostValidator",
            postValidatorBeanRef = "nadDarkFiberCreatePostValidator", additionalInfo = "CREATE_DARKFIBER")
    @RequestMapping(value = { "", "/" }, method = RequestMethod.POST, produces = { "application/json", "application/json;charset=UTF-8" },
            consumes = "multipart/form-data")
    @Operation(summary = "Create dark fiber connection", description = "Create a dark fiber connection using the GUI label,"
            + "source and destination NE, scan ports,fiber length, and KML files.",
            tags = { "Optical Transport Network" })
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Created dark fiber successfully"),
            @ApiResponse(responseCode = "400", description = "Bad request"), @ApiResponse(responseCode = "500", description = "Internal server error") })
    public @ResponseBody DarkFiberResponse createdf(
            @Parameter(name = "afilelist", description = "KML file of AZ span",
                    example = "HASSAN-BANGALORE-183KM.kml", required = false) @RequestPart(value = "afilelist",
                            required = false) MultipartFile afilelist,
            @Parameter(name = "zfilelist", description = "KML file of ZA span",
                    example = "BANGALORE-HASSAN-200KM.kml", required = false) @RequestPart(value = "zfilelist",
                            required = false) MultipartFile zfilelist,
            @Parameter(name = "darkfiberdata", description = "Dark fiber connection data",
                    example = "{\"userLabel\":\"DFConnection\",\"aNode\":\"10.47.238.171\","
                            + "\"zNode\":\"10.47.238.172\",\"sourceNeId\":\"\",\"destNeId\":\"\","
                            + "\"aPort\":\"Port1\",\"zPort\":\"Port2\","
                            + "\"aOtdrPort\":\"OTDR-1-10-P5\",\"zOtdrPort\":\"OTDR-1-10-P7\","
                            + "\"aFiberType\":\"DSF\",\"aFiberLength\":\"100\","
                            + "\"zFiberType\":\"DSF\",\"zFiberLength\":\"100\","
                            + "\"operator\":\"operator1\",\"modifiedOpertor\":\"operator1\",\"useOpertion\":\"Association\"}",
                    required = true) @RequestParam("darkfiberdata") String darkfiberdata,
            @Parameter(name = "spooldata",
                    description = "spool data of a and z ends (Deprecated - no longer used).",
                    example = " {\"spoolAendAZ\":\"50\",\"spoolZendAZ\":\"50\","
                            + "\"spoolAendZA\":\"50\",\"spoolZendZA\":\"50\"}", required = false) @RequestParam(value = "spooldata",
                                    required = false) String spoolData,
            HttpServletRequest httpSession, @Parameter(name = "dcmpresent",
                    description = "Indicates whether DCM is present", example = "true", required = false,
                    deprecated = true) @RequestParam(value = "dcmpresent", required = false, defaultValue = "false") boolean dcmpresent) {
        // NadPost paramIndex { 2, 4 } points at darkfiberdata (index 2) and the request (index 4).
        // Reordering the parameters of this method shifts those indexes. spoolData and dcmpresent
        // are still passed on even though the API documentation marks them deprecated.
        return dfControllerBean.createDfService(darkfiberdata, spoolData, afilelist, zfilelist, httpSession, dcmpresent);
    }

    // Deletes every dark fiber whose id is in the JSON array body. The indexes { 0, 1 } given to
    // NadPost point at darkFiberIds and the request, so they must follow the parameter order.
    @Authorizer(actions = "wsad_basic_visualization_otdr_scan")
    @NadPost(paramIndex = { 0, 1 }, dataExtractorBeanRef = "nadDarkFiberPostValidator",
            postValidatorBeanRef = "nadDarkFiberPostValidator", additionalInfo = "DELETE_DARKFIBER")
    @RequestMapping(method = RequestMethod.DELETE, produces = { "application/json" })
    @Operation(summary = "Delete dark fiber connections by ID.", description = "Delete the list of dark fiber connections as per the ID, "
            + "'id' is a unique field from '/data/npr/darkfiber'", tags = { "Optical Transport Network" })
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Deleted dark fiber successfully"),
            @ApiResponse(responseCode = "400", description = "Bad request"), @ApiResponse(responseCode = "500", description = "Internal server error") })
    public @ResponseBody DarkFiberResponse deleteDarkFibers(@Parameter(name = "darkFiberIds",
            description = "List of dark fiber connections id, 'id' is a unique field from '/data/npr/darkfiber'",
            example = "[12]") @RequestBody List<Integer> darkFiberIds, HttpServletRequest httpSession) {
        return dfControllerBean.deleteDarkFibers(darkFiberIds, httpSession);
    }

    // Example of filters: ?otdrSupported=Boolean_true&id={999}
    /**
     * Based on Parameter value or combination of those values respective
     * OTDR scanned dark fiber connections will be received.
     * 
     * @param otdrSupported Value = Boolean_true (only dark fibers with the OTDR
     *            pack attached) Boolean_false (both pack attached and
     *            not attached.)
     * @param otdrScanStatus Value = ScanStatus_Success (for successfully
     *            scanned dark fiber)
     * @param id Value = 1234 (dark fiber with ID 1234)
     * @param guiLabel Value = null
     * @param physLinkAss
     *            only dark fibers with associated Physical Connections.
     *            Value = Boolean_true
     * @param kmlLinked
     *            only dark fibers with associated Fiber Route. Value = Boolean_true
     * @param operator creator of the dark fiber
     * @param createdDate Value = 1732158194327
     * @param modifyDate Value = 1732158194327
     * @param aNode Value = pss32-43.189.50
     * @param zNode Value = pss32-43.189.49
     * @param aPortLabel Value = A2
     * @param zPortLabel Value = A1
     * @param aOtdrPort Value = OTDR-1-4-P8
     * @param zOtdrPort Value = OTDR-1-4-P7
     * @param modifiedOpertor Value = admin
     * @param dcmpresent whether the given DF is enabled for DCM or not
     * @param ramanReady whether the given DF is enabled for raman or not
     * @param request The HttpServletRequest for processing the request
     * @return Filtered list of dark fiber connections entity
     * @see DarkFiberResponseData
     */
    @RequestMapping(method = RequestMethod.GET, produces = { "application/json" })
    @Operation(summary = "Retrieve detailed information about dark fiber connections.", description = "Fetches all dark fiber connection details based on specified values "
            + "like id, guiLabel, otdrScanStatus, otdrSupported, otdrSummary, physLinkAss, kmlLinked, "
            + "or a combination. Filters can be applied to the parameter id to " + "retrieve specific dark fiber connection details.",
            tags = { "Optical Transport Network" })
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Successfully retrieved dark fiber connection details"),
            @ApiResponse(responseCode = "400", description = "Invalid input"), @ApiResponse(responseCode = "404", description = "Dark fiber connection not found"),
            @ApiResponse(responseCode = "500", description = "Internal server error") })
    public @ResponseBody DarkFiberResponseData<?> getDarkFiberList(
            @Parameter(name = "id",
                    description = "The id is a distinct and unique connection identifier for the dark fiber," + "sourced from '/data/otn/darkfiber' or "
                            + "'/data/otn/darkfibers' REST API",
                    example = "100", required = false) @RequestParam(value = "id", required = false) String id,
            @Parameter(name = "guiLabel",
                    description = "The guiLabel is a distinct and unique connection name identifier "
                            + "for the dark fiber,sourced from '/data/otn/darkfiber' or '/data/otn/darkfibers' REST API",
                    example = "Darkfibertest", required = false) @RequestParam(value = "guiLabel", required = false) String guiLabel,
            @Parameter(name = "otdrScanStatus",
                    description = "otdrScanStatus represents the scan status of the dark fiber,"
                            + "sourced from '/data/otn/darkfiber' or '/data/otn/darkfibers' REST API",
                    example = "ScanStatus_Success", required = false) @RequestParam(value = "otdrScanStatus",
                            required = false) String otdrScanStatus,
            @Parameter(name = "otdrSupported",
                    description = "otdrSupported indicates whether the OTDR pack is associated "
                            + "with the dark fiber,sourced from '/data/otn/darkfiber' or '/data/otn/darkfibers' REST API",
                    example = "Boolean_true", required = false) @RequestParam(value = "otdrSupported",
                            required = false) String otdrSupported,
            @Parameter(name = "otdrSummary",
                    description = "otdrSummary represents the scan summary of the dark fiber,"
                            + "sourced from '/data/otn/darkfiber' or '/data/otn/darkfibers' REST API",
                    example = "NO_FIBERCUT", required = false) @RequestParam(value = "otdrSummary",
                            required = false) String otdrSummary,
            @Parameter(name = "physLinkAss",
                    description = "physLinkAss represents physical connection is associated with the "
                            + "dark fiber,sourced from '/data/otn/darkfiber' or '/data/otn/darkfibers' REST API",
                    example = "Boolean_false", required = false) @RequestParam(value = "physLinkAss",
                            required = false) String physLinkAss,
            @Parameter(name = "kmlLinked",
                    description = "kmlLinked represents KML file is linked with the dark fiber,"
                            + "sourced from '/data/otn/darkfiber' or '/data/otn/darkfibers' REST API",
                    example = "Boolean_true", required = false) @RequestParam(value = "kmlLinked", required = false) String kmlLinked,
            @Parameter(name = "operator",
                    description = "operator represents the creator of the dark fiber,"
                            + "sourced from  '/data/otn/darkfiber' or '/data/otn/darkfibers' REST API",
                    example = "Boolean_true", required = false) @RequestParam(value = "operator", required = false) String operator,
            @Parameter(name = "createdDate",
                    description = "createdDate represents the creation date of the dark fiber,"
                            + "sourced from '/data/otn/darkfiber' or '/data/otn/darkfibers' REST API",
                    example = "1732158194327", required = false) @RequestParam(value = "createdDate", required = false) String createdDate,
            @Parameter(name = "modifyDate",
                    description = "modifyDate represents the modify date of the dark fiber,"
                            + "sourced from '/data/otn/darkfiber' or '/data/otn/darkfibers' REST API",
                    example = "1732158194327", required = false) @RequestParam(value = "modifyDate", required = false) String modifyDate,
            @Parameter(name = "aNode",
                    description = "aNode represents the node name of A-end of the "
                            + "dark fiber,sourced from from '/data/otn/darkfiber' or '/data/otn/darkfibers' REST API",
                    example = "pss32-43.189.50", required = false) @RequestParam(value = "aNode", required = false) String aNode,
            @Parameter(name = "zNode",
                    description = "zNode represents the node name of Z-end of the "
                            + "dark fiber,sourced from from '/data/otn/darkfiber' or '/data/otn/darkfibers' REST API",
                    example = "pss32-43.189.49", required = false) @RequestParam(value = "zNode", required = false) String zNode,
            @Parameter(name = "aPortLabel",
                    description = "aPortLabel represents the port name of A-end of the "
                            + "dark fiber,sourced from '/data/otn/darkfiber' or '/data/otn/darkfibers' REST API",
                    example = "A2", required = false) @RequestParam(value = "aPortLabel", required = false) String aPortLabel,
            @Parameter(name = "zPortLabel",
                    description = "zPortLabel represents the  port name of Z-end of the "
                            + "dark fiber,sourced from '/data/otn/darkfiber' or '/data/otn/darkfibers' REST API",
                    example = "A1", required = false) @RequestParam(value = "zPortLabel", required = false) String zPortLabel,
            @Parameter(name = "aOtdrPort",
                    description = "aOtdrPort represents the OTDR port name connected to the "
                            + "A-end of the dark fiber,sourced from '/data/otn/darkfiber' or '/data/otn/darkfibers' REST API",
                    example = "OTDR-1-4-P8", required = false) @RequestParam(value = "aOtdrPort", required = false) String aOtdrPort,
            @Parameter(name = "zOtdrPort",
                    description = "zOtdrPort represents the OTDR port name connected to the "
                            + "Z-end of the dark fiber,sourced from  '/data/otn/darkfiber' or '/data/otn/darkfibers' REST API",
                    example = "OTDR-1-4-P7", required = false) @RequestParam(value = "zOtdrPort", required = false) String zOtdrPort,
            @Parameter(name = "modifiedOpertor",
                    description = "modifiedOperator represents the name of the operator who last "
                            + "modified the dark fiber,sourced from '/data/otn/darkfiber' or " + "'/data/otn/darkfibers' REST API",
                    example = "admin", required = false) @RequestParam(value = "modifiedOpertor", required = false) String modifiedOpertor,
            @Parameter(name = "dcmpresent",
                    description = "dcmpresent indicates whether DCM enable or not for DarkFiber connection  '/data/otn/darkfiber' or '/data/otn/darkfibers' REST API",
                    example = "Boolean_true", required = false) @RequestParam(value = "dcmpresent", required = false) String dcmpresent,
            @Parameter(name = "ramanReady",
                    description = "ramanReady indicates whether raman readiness on the connection  '/data/otn/darkfiber' or '/data/otn/darkfibers' REST API",
                    example = "Boolean_true", required = false) @RequestParam(value = "ramanReady",
                            required = false) String ramanReady,
            HttpServletRequest request) {
        // adding all query string variables to map
        String queryString = request.getQueryString();
        log.debug("DarkFiberController QueryString = {}", queryString);
        // The named request parameters are put in first, and absent ones are stored as null keys.
        // Values parsed from the raw query string below are put under the same keys afterwards, so
        // they override these entries.
        Map<String, String> filterParams = new HashMap<>();
        filterParams.put("id", id);
        filterParams.put("guiLabel", guiLabel);
        filterParams.put("otdrScanStatus", otdrScanStatus);
        filterParams.put("otdrSupported", otdrSupported);
        filterParams.put("otdrSummary", otdrSummary);
        filterParams.put("physLinkAss", physLinkAss);
        filterParams.put("dcmpresent", dcmpresent);
        filterParams.put("kmlLinked", kmlLinked);
        filterParams.put("operator", operator);
        filterParams.put("createdDate", createdDate);
        filterParams.put("modifyDate", modifyDate);
        filterParams.put("aNode", aNode);
        filterParams.put("zNode", zNode);
        filterParams.put("aPortLabel", aPortLabel);
        filterParams.put("zPortLabel", zPortLabel);
        filterParams.put("aOtdrPort", aOtdrPort);
        filterParams.put("zOtdrPort", zOtdrPort);
        filterParams.put("modifiedOpertor", modifiedOpertor);
        filterParams.put("ramanReady", ramanReady);
        // The raw query string is parsed again by hand because Spring's binding cannot express
        // grouping, OR or "!=". The trimming only happens when URLParser reports that an outer
        // pair of parentheses wraps the whole string.
        boolean isWithinExtraParenthesis = URLParser.isQueryStringWithinExtraParenthesis(queryString);
        if (isWithinExtraParenthesis == true) {
            // The whole query string may be wrapped in an outer "(" ... ")",
            // eg. ?(aNode=node1|zNode=node2)
            // The outer parenthesis is removed so that each inner
            // parenthesis can be examined individually.
            queryString = URLParser.trimLeadingAndTrailingParenthesis(queryString);
        }
        log.debug("isWithinExtraParenthesis = {}", isWithinExtraParenthesis);
        log.debug("Query String after removing leading and trailing () = {}", queryString);
        /*
         * Split the query string into its operands. example query string:
         * ?(aNode=node1|zNode=node2)
         */
        List<String> queryStringsList = URLParser.splitQueryString(queryString);
        log.debug("queryStringsList :{}", queryStringsList);
        // A query can contain an OR followed by an AND group, eg.
        // ?guiLabel!=DF%22%20|%20(otdrSupported=Boolean_false&physLinkAss=Boolean_true)
        // in that case the grouped columns are also combined into the OR condition list.
        boolean isGlobalORFound = false;
        // This collects the groups of all operands, so the "OR" entry written below describes
        // every group seen so far.
        List<String> globalOROperands = new ArrayList<String>();
        // Each operand is either a parenthesised group or a single name=value pair. Once an
        // operand ending in the global OR operator has been seen, isGlobalORFound stays true for
        // all later operands.
        for (String queryStrOperand : queryStringsList) {
            // Let us check if global OR is found
            if (isGlobalORFound == false) {
                // eg: ?guiLabel!=DF" | (otdrSupported=Boolean_false&physLinkAss=Boolean_true)
                // identify if | (global OR operator) is present at the end of the operand.
                isGlobalORFound = URLParser.endsWithOROperator(queryStrOperand);
            }
            // A trailing '&' or '|' joins this operand to the next one. It is removed so that the
            // parenthesis check and the key=value split see only the operand itself.
            if (URLParser.endsWithAndOrOperator(queryStrOperand)) {
                queryStrOperand = StringUtils.chop(queryStrOperand);
            }
            if (URLParser.isOperandEnclosedWithinParenthesis(queryStrOperand)) {
                // The operand is a group enclosed in (), eg. (aNode=node1|zNode=node2),
                // otherwise it is a simple key-value pair handled below.
                log.debug("The query String operand is surrounded by ()");
                List<String> groupedQueryStrings = URLParser.groupQueryStringsByName(queryStrOperand);
                // A null result from groupQueryStringsByName counts as zero entries, which is not
                // the single-entry case.
                int querySize = groupedQueryStrings != null ? groupedQueryStrings.size() : 0;
                log.debug("groupedQueryStrings = {}", groupedQueryStrings);
                log.debug("groupedQueryStrings.size() = {}", querySize);
                // A group with one entry, eg. (guiLabel=DF), is treated like a plain pair and no
                // OR entry is built. The text before the first "=" is the key and the rest is the
                // value, so a value containing "=" is kept whole.
                if (querySize == 1) {
                    String[] keyValuePairs = groupedQueryStrings.get(0).split("=", 2);
                    filterParams.put(keyValuePairs[0], keyValuePairs[1]);
                    log.debug("filterParams :{}", filterParams);
                } else {
                    // Handling ?(aNode=node1|zNode=node2) condition
                    boolean isORFound = false;
                    StringBuilder columnNames = new StringBuilder();
                    // Each grouped entry carries its joining operator at the end of its value, eg.
                    // "node1|". That last character becomes the delimiter, and the entry with no
                    // operator keeps the blank delimiter.
                    for (String queryParam : groupedQueryStrings) {
                        char delimiter = ' ';
                        String[] keyValuePairs = queryParam.split("=", 2);
                        if (URLParser.endsWithAndOrOperator(keyValuePairs[1])) {
                            // Need to get OR condition column Names
                            delimiter = keyValuePairs[1].charAt(keyValuePairs[1].length() - 1);
                        }
                        if (delimiter == '|') {
                            // The first '|' sets isORFound. Every entry from that point on,
                            // including the current one, is added to columnNames.
                            if (isGlobalORFound == false) {
                                // A local OR is only recorded when no global OR was found,
                                // eg. ?(guiLabel!=DF" | (otdrSupported=Boolean_false&physLinkAss=Boolean_true))
                                // is handled as a global OR.
                                isORFound = true;
                            }
                        }
                        if (isORFound || isGlobalORFound) {
                            // The delimiter is appended as well so that no query param is
                            // lost when one of the node names is empty.
                            columnNames.append(keyValuePairs[0]);
                            // Worked example: the entries aNode=node1| and zNode=node2 give
                            // columnNames "aNode|zNode ". The last name is followed by the blank
                            // delimiter.
                            columnNames.append(delimiter);
                        }
                        // The stored filter value never includes the joining operator. "node1|" is
                        // stored as "node1".
                        String queryParamValue = URLParser.endsWithAndOrOperator(keyValuePairs[1])
                                ? StringUtils.chop(keyValuePairs[1])
                                : keyValuePairs[1];
                        filterParams.put(keyValuePairs[0], queryParamValue);
                        log.debug("isORFound = {}, isGlobalORFound = {}", isORFound, isGlobalORFound);
                        if (log.isDebugEnabled()) {
                            log.debug("Query Param Name = {}, Query Param Value = {}, Column Names for Simple OR condition scenario = {}",
                                    keyValuePairs[0], queryParamValue, columnNames.toString());
                        }
                    }
                    // With a local OR, the joined column list travels to the service under the
                    // reserved key "OR". Any query parameter literally named OR is overwritten by
                    // it.
                    if (isORFound) {
                        // param name is custom named as OR and holds all query names
                        // involved in the OR condition, separated with their delimiters
                        // eg. qu=x&p=y&c=p&OR=w|x|y|z&or=w&&d=s&f=s
                        filterParams.put("OR", columnNames.toString());
                    }
                    // For a global OR, the group is wrapped as "(", column list, ")", and the
                    // first group is followed by "|". The example columns above give "(aNode|zNode )|".
                    if (isGlobalORFound) {
                        // case of Global OR Condition
                        globalOROperands.add("(");
                        globalOROperands.add(columnNames.toString());
                        globalOROperands.add(")");
                        if (globalOROperands.size() == 3) {
                            // case of first element so push the OR Operator onto GlobalOR Stack
                            globalOROperands.add("|");
                        }
                    }
                }
            } else {
                // Simple name-value pair, which is not enclosed within (),
                // eg. guiLabel=DF
                String[] keyValuePairs = queryStrOperand.split("=", -1);
                if (keyValuePairs.length < 2) {
                    keyValuePairs = new String[] { keyValuePairs[0], "" };
                }
                // Only the value is URL-decoded, eg. DF%22 becomes DF". The key is used as it
                // arrives.
                keyValuePairs[1] = URLParser.getDecodedQueryString(keyValuePairs[1]);
                // Only a trailing '&' is removed here. Unlike the group branch, a trailing '|'
                // would stay in the value.
                String queryValue = keyValuePairs[1].endsWith("&")
                        ? StringUtils.chop(keyValuePairs[1])
                        : keyValuePairs[1];
                // A key ending in the not marker, eg. "guiLabel!" from guiLabel!=DF, is stored as
                // key "guiLabel" with value "!DF". The negation moves from the key into the value.
                if (URLParser.isNotOperatorSet(keyValuePairs[0])) {
                    // case where the not operator is the value
                    queryValue = "!" + queryValue;
                    keyValuePairs[0] = StringUtils.chop(keyValuePairs[0]);
                }
                // A sort value such as Sort_Asc(time) is reduced to the text between the first "("
                // and the first ")", here "time". The direction prefix is dropped.
                if (keyValuePairs[0].equalsIgnoreCase("sort")) {
                    // Handling value like Sort_Asc(time)
                    queryValue = queryValue.substring(queryValue.indexOf("(") + 1, queryValue.indexOf(")"));
                }
                // queryParams are thrown as a list of Name-Value pair
                filterParams.put(keyValuePairs[0], queryValue);
                log.debug("Operands are not enclosed within (). This is a simple key-value pair");
                log.debug("Key = {}, Value = {}", keyValuePairs[0], queryValue);
            }
            // While a global OR is active, "OR" is rewritten after every operand with all groups
            // collected so far.
            if (isGlobalORFound) {
                // join the entries of the global OR stack
                filterParams.put("OR", String.join("", globalOROperands));
            }
        }
        log.debug("Leaving DarkFiberController filterParams:{}", filterParams);
        // The service merges the parsed filters into the form the GUI query expects. The caller's
        // user id from the session is passed along with them.
        Map<String, String> guiFilterParams = darkFiberService.combineGuiFilterParams(filterParams);
        log.debug("guiFilterParams :{}", guiFilterParams);
        return dfControllerBean.getDarkFiberList(guiFilterParams, getUserId());
    }

    /**
     * Modify the darkFiber connection for given id, this is for directly sending
     * KML as binary data related modify request.
     * 
     * @param afilelist KML file of the AZ span
     * @param zfilelist KML file of the ZA span
     * @param darkfiberdata dark fiber connection data
     * @param spoolData spool data of a and z ends
     * @param id dark fiber ID
     * @param httpSession the current request
     * @return result of the modify operation
     */
    @Authorizer(actions = "wsad_basic_visualization_otdr_scan")
    @NadPost(paramIndex = { 4, 5 }, dataExtractorBeanRef = "nadDarkFiberPostValidator",
            postValidatorBeanRef = "nadDarkFiberPostValidator", additionalInfo = "MODIFY_DARKFIBER")
    @RequestMapping(value = { "/{id}/", "/{id}" }, method = RequestMethod.POST, produces = { "application/json" }, consumes = "multipart/form-data")
    @Operation(summary = "Modify the dark fiber connection.", description = "Modify an existing dark fiber connection using specified values.",
            tags = { "Optical Transport Network" })
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Modified dark fiber connection successfully"),
            @ApiResponse(responseCode = "400", description = "Bad request"), @ApiResponse(responseCode = "500", description = "Internal server error") })
    public @ResponseBody DarkFiberResponse modifyDarkFiber(
            @Parameter(name = "afilelist", description = "KML file of AZ span",
                    example = "HASSAN-BANGALORE-183KM.kml", required = false) @RequestPart(value = "afilelist",
                            required = false) MultipartFile afilelist,
            @Parameter(name = "zfilelist", description = "KML file of ZA span",
                    example = "BANGALORE-HASSAN-200KM.kml", required = false) @RequestPart(value = "zfilelist",
                            required = false) MultipartFile zfilelist,
            @Parameter(name = "darkfiberdata",
                    description = "darkfiberdata key value pair of dark fiber connection",
                    example = "{\"userLabel\":\"DFConnection\",\"aNode\":\"10.47.238.171\","
                            + "\"zNode\":\"10.47.238.172\",\"sourceNeId\":\"\",\"destNeId\":\"\","
                            + "\"aPort\":\"Port1\",\"zPort\":\"Port2\","
                            + "\"aOtdrPort\":\"OTDR-1-10-P5\",\"zOtdrPort\":\"OTDR-1-10-P7\","
                            + "\"aFiberType\":\"DSF\",\"aFiberLength\":\"100\","
                            + "\"zFiberType\":\"DSF\",\"zFiberLength\":\"100\","
                            + "\"operator\":\"operator1\",\"modifiedOpertor\":\"operator1\",\"useOpertion\":\"Association\"}",
                    required = true) @RequestParam("darkfiberdata") String darkfiberdata,
            @Parameter(name = "spooldata",
                    description = "spool data of a and z ends (Deprecated - no longer used).",
                    example = "{\"spoolAendAZ\":\"50\",\"spoolZendAZ\":\"50\","
                            + "\"spoolAendZA\":\"50\",\"spoolZendZA\":\"50\"}", required = false,
                    deprecated = true) @RequestParam(value = "spooldata", required = false) String spoolData,
            @Parameter(name = "id", description = " id is unique field from  '/data/otn/darkfiber'",
                    example = "100", required = true) @PathVariable("id") int id,
            HttpServletRequest httpSession) {
        // The path id is passed twice, once as the target and once as a separate argument. NadPost
        // paramIndex { 4, 5 } points at id and the request.
        return dfControllerBean.modifyDarkFiberbyID(id, darkfiberdata, spoolData, afilelist, zfilelist, id, httpSession);
    }

    /**
     * Get the Dark fiber connection information for the given ID.
     * 
     * @param id Dark fiber ID
     * @return the dark fiber connection data as "application/json"
     */
    @RequestMapping(value = { "/{id}/", "/{id}" }, method = { RequestMethod.GET }, produces = { "application/json" })
    @Operation(summary = "Retrieve detailed dark fiber connection information by id.", description = "Retrieves comprehensive details "
            + "of a dark fiber connection for the specified ID, including its attributes, " + "status, and associated network elements.",
            tags = { "Optical Transport Network" })
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Successfully retrieved dark fiber details"),
            @ApiResponse(responseCode = "400", description = "Invalid connection ID provided"), @ApiResponse(responseCode = "404", description = "Connection not found"),
            @ApiResponse(responseCode = "500", description = "Internal server error") })
    public @ResponseBody DarkFiberResponseData<?> getDarkFiberbyID(@Parameter(name = "id",
            description = "The id is a distinct and unique identifier for the dark fiber connection, " + "sourced from the '/data/otn/darkfiber' REST API",
            example = "12345", required = true) @PathVariable("id") int id) {
        // Spring rejects a non-numeric path id before this method runs, because id is bound as an
        // int.
        return dfControllerBean.getDarkFiberbyID(id);
    }

    /**
     * Get the Dark fiber connection information for the id given as request parameter.
     *
     * @param id Dark fiber ID
     * @return the dark fiber connection data as "application/json"
     */
    @Hidden
    @RequestMapping(value = { " ", "/" }, method = { RequestMethod.GET }, produces = { "application/json" })
    @Operation(summary = "Gets Dark fiber by id", description = "Dark fiber must exist ", tags = { "Optical Transport Network" })
    public @ResponseBody DarkFiberResponseData<?> getDarkFiberbyId(@Parameter(name = "id",
            description = " 'id' is unique field from  '/data/otn/darkfiber' ", required = true) @RequestParam int id) {
        // Hidden variant that takes the id as a query parameter and shares the bean call with the
        // path-variable version. A missing id fails binding, since the parameter is required.
        return dfControllerBean.getDarkFiberbyID(id);
    }

    /**
     * Associates a dark fiber with physical links.
     *
     * @param PFDLAssoc The Physical link and Dark fiber Association
     * @param httpSession The current request
     * @return DarkFiberResponse indicating the result of the association
     */
    @Hidden
    @Authorizer(actions = "wsad_basic_visualization_otdr_scan")
    @NadPost(paramIndex = { 0, 1 }, dataExtractorBeanRef = "nadDarkFiberPostValidator",
            postValidatorBeanRef = "nadDarkFiberPostValidator", additionalInfo = "ASS_DF")
    @RequestMapping(value = { "/associate/phylinks", "/associate/phylinks/" }, method = RequestMethod.POST)
    @Operation(summary = "Associate dark fiber with given physical connection id's",
            description = "Associate set of physical connections id's with dark fiber connection "
                    + "| seeAlso::/data/otn/darkfiber , /data/npr/physicalConns",
            tags = { "Optical Transport Network" })
    public @ResponseBody DarkFiberResponse associateDarkFiberWithPhysicalLinks(
            @Parameter(description = "Set of physical connections id's with dark fiber connection id") @RequestBody String PFDLAssoc,
            HttpServletRequest httpSession) {
        log.info("Reciveved {}{}", PFDLAssoc);
        // The request body is passed on as raw JSON text. Parsing and validation happen in the
        // bean.
        return dfControllerBean.associateDarkFiberWithPhysicalLinks(PFDLAssoc, httpSession);
    }

    /**
     * Disassociate physical connections from Dark fiber sent as JSON REST call
     * payload.
     * 
     * @param phyLinkIds physical connection ids
     * @param httpSession the current request
     * @return DarkFiberResponse
     */
    @NadPost(paramIndex = { 0, 1 }, dataExtractorBeanRef = "nadDarkFiberPostValidator",
            postValidatorBeanRef = "nadDarkFiberPostValidator", additionalInfo = "ASS_DIS_PHYSICAL")
    @Authorizer(actions = "wsad_basic_visualization_otdr_scan")
    @RequestMapping(value = { "/disassociate/phylinks", "/disassociate/phylinks/" }, method = RequestMethod.POST)
    @Operation(summary = "Dissociating physical connections from dark fiber", description = "Dissociate the list of physical "
            + "connections from the associated dark fiber.", tags = { "Optical Transport Network" })
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Dissociated physical connections successfully"),
            @ApiResponse(responseCode = "400", description = "Bad request"), @ApiResponse(responseCode = "500", description = "Internal server error") })
    public @ResponseBody DarkFiberResponse dissociatePhysicalLinkWithDarkFibers(@Parameter(name = "phyLinkIds",
            description = "Set of physical connections ID lists and "
                    + "physical connections 'id' is a unique field from the '/data/npr/physicalConn' "
                    + "eligible physical connection list from'/otn/darkfiber/id/physicalConns?action=disassociate' "
                    + "'id' is a unique field from '/data/otdr/darkfiber'",
            example = "[281]") @RequestBody String phyLinkIds,
            HttpServletRequest httpSession) {
        // The ids arrive as a raw JSON string, eg. "[281]", and are parsed by the bean. NadPost
        // indexes { 0, 1 } point at the body and the request.
        return dfControllerBean.dissociatePhysicalLinksFromDarkFibers(phyLinkIds, httpSession);
    }

    /**
     * Get scan result for the given dfId
     * 
     * @param dfId dark fiber ID
     * @return the scan results, or an empty list if dfId is not a number
     */
    @Authorizer(actions = "wsad_basic_visualization_otdr_scan")
    @RequestMapping(value = { "scanresult/{dfId}/", "scanresult/{dfId}" }, produces = { "application/json" }, method = RequestMethod.GET)
    @Operation(summary = "Retrieve detailed scan results of a dark fiber "
            + "connection using the specified id.", description = "Fetches the scanned result of dark fiber end points associated with OTDR ports "
                    + "as per the id.", tags = { "Optical Transport Network" })
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200", description = "Successful response",
                    content = @Content(mediaType = "application/json",
                            examples = { @ExampleObject(name = "Example of Response Payload",
                                    value = "[{\"lastScanTime\":1732529137065,\"userEnteredLength\":\"120\",\"sourceNE\":\"pss32-43.189.49\","
                                            + "\"baselineFilename\":\"BL-pss32-43.189.49-OTDR-1-4-P7-OTDR-PHY-DF-PROFILE2-170-20241122_12-20-07.sor\","
                                            + "\"isFiberCutConnection\":false,\"darkFiberId\":82,\"lastScanLength\":44.18,"
                                            + "\"className\":\"OTDRScanDetails\",\"srcPort\":\"T1-OUT\",\"fiberCutStatus\":70.97,"
                                            + "\"lastScanProfile\":7,\"sourceNeId\":62,\"destNE\":\"pss32-43.189.50\",\"baselineTime\":1732278456647,"
                                            + "\"destPort\":\"T1-IN\",\"portDirection\":\"TX\",\"id\":1,\"destNeId\":64,"
                                            + "\"lastScanFilename\":\"FS-pss32-43.189.49-OTDR-1-4-P7-OTDR-PHY-DF-PROFILE7-247-20241125_10-05-29.sor\","
                                            + "\"baselineFiberLength\":115.15,\"phyLinkId\":82,\"baselineProfile\":2,\"span\":\"AZ\","
                                            + "\"triggeredBy\":\"Auto\"},"
                                            + "{\"lastScanTime\":1732278456647,\"userEnteredLength\":\"120\",\"sourceNE\":\"pss32-43.189.50\","
                                            + "\"baselineFilename\":\"BL-pss32-43.189.50-OTDR-1-4-P7-OTDR-PHY-DF-PROFILE2-170-20241122_12-27-13.sor\","
                                            + "\"className\":\"OTDRScanDetails\",\"srcPort\":\"T1-OUT\",\"lastScanProfile\":2,\"sourceNeId\":64,"
                                            + "\"destPort\":\"T1-IN\",\"id\":2,\"lastScanFilename\":\"BL-pss32-43.189.50-OTDR-1-4-P7-OTDR-PHY-DF-PROFILE2-170-20241122_12-27-13.sor\","
                                            + "\"baselineFiberLength\":115.15,\"automaticComparisionSummary\":null,\"isFiberCutConnection\":false,"
                                            + "\"darkFiberId\":82,\"lastScanLength\":115.15,\"fiberCutStatus\":0.0,\"destNE\":\"pss32-43.189.49\","
                                            + "\"baselineTime\":1732278456647,\"portDirection\":\"TX\",\"discrepancy\":\"\",\"destNeId\":62,"
                                            + "\"phyLinkId\":82,\"baselineProfile\":2,\"span\":\"ZA\",\"triggeredBy\":\"Scheduler\"}]") })),
            @ApiResponse(responseCode = "400", description = "Invalid connection ID provided"),
            @ApiResponse(responseCode = "404", description = "Connection not found"), @ApiResponse(responseCode = "500", description = "Internal server error") })
    public @ResponseBody List<Map<String, Object>> getOtdrScanResultByDfId(
            @Parameter(name = "dfId",
                    description = "The id is a distinct and unique identifier for the dark fiber connection,"
                            + "sourced from '/data/otn/darkfiber' REST API",
                    example = "100", required = true) @PathVariable String dfId) {
        // The id is taken as a String so that a value that is not a number returns an empty list
        // instead of a binding error. For example, "abc" returns [], and so does a value that
        // overflows a long.
        long dfIdLong = 0L;
        try {
            dfIdLong = Long.parseLong(dfId);
        } catch (Exception e) {
            return Collections.<Map<String, Object>>emptyList();
        }
        // The empty check below relies on the service returning a list rather than null.
        List<Map<String, Object>> retListMap = otdrScanService.getOtdrScanResultByDarkFiberId(dfIdLong);
        // Only log whether a result is present and the number of entries
        if (retListMap.isEmpty()) {
            log.info("Otdr Scan result not present for Physical Connection Id:{}", dfId);
        }
        // The guard skips building the log arguments when debug logging is off.
        if (log.isDebugEnabled()) {
            log.debug("Otdr Scan result present for Physical Connection Id:{},Number of entries={}", dfId, retListMap.size());
        }

        return retListMap;
    }

    /**
     * Delete the Fiber Route association against the given dark fiber ID.
     *
     * @param dfID The ID of the dark fiber for which the Fiber Route association
     * is to be removed
     * @return The result of the delete operation as a JSON string
     */
    @Hidden
    @Authorizer(actions = "wsad_basic_visualization_otdr_scan")
    @RequestMapping(value = { "/gis/deleteFiberAssoc/{dfID}/", "/gis/deleteFiberAssoc/{dfID}" },
            produces = { "application/json" }, method = RequestMethod.DELETE)
    @Operation(summary = "Delete the Fiber Route Association against the dark fiber",
            description = "This method is used to  Delete the Fiber " + "Route Association against the given dark fiber ID")
    public @ResponseBody String deleteFiberRouteAssociation(@PathVariable Integer dfID, HttpServletRequest httpSession) {
        // The result string from the service is returned unchanged as the JSON body.
        return darkFiberService.deleteKmlByDfId(dfID, httpSession);
    }

    /**
     * Get Physical Link list based on the provided Action and Dark Fiber ID.
     * 
     * @param id dark fiber ID
     * @param actionName associate or disassociate
     * @param httpSession the current request
     * @return list of physical links as a JSON string, or null for an unknown action
     */
    @Hidden
    @RequestMapping(value = { "/{id}/physicalConns", "/{id}/physicalConns/" }, method = RequestMethod.GET, produces = { "application/json" })
    @Operation(summary = "List of physical connections", description = "Retrieve eligible physical connections for "
            + "associating or disassociate with dark fiber connection", tags = { "Optical Transport Network" })
    public @ResponseBody String getAssociatedPhyLinksForDarkFiber(
            @Parameter(description = "id is the dark fiber connection get from " + "REST call data/otn/darkfiber/") @PathVariable("id") int id,
            @Parameter(description = "action is either associate or disassociate") @RequestParam("action") String actionName, HttpServletRequest httpSession) {

        String jsonData = null;
        // A new mapper with its own filter provider is built on every call. The filter excludes an
        // empty set of properties, so every property is written. Registering it under "myFilter"
        // lets Jackson serialize beans that name that filter id, which would otherwise fail for
        // lack of a filter.
        final SimpleFilterProvider filterProvider = new SimpleFilterProvider();
        SimpleBeanPropertyFilter otdrPhyLinkInFilter = SimpleBeanPropertyFilter.serializeAllExcept(new HashSet<String>());
        filterProvider.addFilter("myFilter", otdrPhyLinkInFilter);
        ObjectMapper mapper = new ObjectMapper();
        mapper.setFilterProvider(filterProvider);
        try {

            // The action is matched case-insensitively. Any value other than associate or
            // disassociate leaves jsonData null, and a null body is returned.
            if (actionName.equalsIgnoreCase("associate")) {
                jsonData = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(dfControllerBean.getPhyLinksToAssociateForDarkFiber(id, httpSession));
            } else if (actionName.equalsIgnoreCase("disassociate")) {
                jsonData = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(dfControllerBean.getAssociatePhyLinksForDarkFiber(id, httpSession));
            }

        } catch (JsonProcessingException e) {
            // On a serialization failure the stack trace is printed and null is returned to the
            // client.
            e.printStackTrace();
        }

        return jsonData;
    }

    /**
     * Retrieves a list of dark fibers associated with a specific physical link ID.
     * 
     * @param id The ID of the physical connection for which dark fibers are to be
     * retrieved.
     * @param httpSession The current request.
     * @return DarkFiberResponseData containing information about the dark fibers
     * associated with the specified physical link.
     * @see DarkFiberResponseData
     */
    @RequestMapping(value = { "{id}/darkfiberList", "{id}/darkfiberList/" }, method = { RequestMethod.GET }, produces = { "application/json" })
    @Operation(summary = "Retrieve dark fibers linked to a physical "
            + "connection by id.", description = "Fetches a list of dark fibers associated with a given physical connection id.",
            tags = { "Optical Transport Network" })
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Successfully retrieved dark fibers linked to the specified physical connection"),
            @ApiResponse(responseCode = "400", description = "Invalid connection ID provided"), @ApiResponse(responseCode = "404", description = "Connection not found"),
            @ApiResponse(responseCode = "500", description = "Internal server error") })
    public @ResponseBody DarkFiberResponseData<?> getAssociatedDarkFiberForPhysicalLink(@Parameter(name = "id",
            description = "The id is a distinct and unique identifier for the physical connection, " + "sourced from '/data/npr/physicalConns' REST API",
            example = "1", required = true) @PathVariable("id") int id,
            HttpServletRequest httpSession) {
        return dfControllerBean.getAssociatedDarkFiberForPhysicalLink(id, httpSession);
    }

    // Sets or clears the DCM flag on the dark fibers whose ids appear comma-separated in the path,
    // eg. dcm/update/3,7. dcmpresent defaults to false, so omitting it clears the flag.
    @Authorizer(actions = "wsad_basic_visualization_otdr_scan")
    @ResponseBody
    @Operation(summary = "Update DCM flag for one or multiple dfId", description = "Update the DCM flag (set/unset) for one or more Optical Transport Section dfId.",
            tags = { "Optical Transport Network" })
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "DCM flag(s) updated successfully"),
            @ApiResponse(responseCode = "400", description = "Bad request"), @ApiResponse(responseCode = "404", description = "dfId not found"),
            @ApiResponse(responseCode = "500", description = "Internal server error") })
    @PostMapping(value = "dcm/update/{dfIds}", produces = { "application/json" })
    public DarkFiberResponse updateDCMFlag(@PathVariable List<Integer> dfIds, @RequestParam(defaultValue = "false") boolean dcmpresent,
            HttpServletRequest request) {
        log.info("Received request to update DCM flag: dfIds={}, dcmpresent={}", dfIds, dcmpresent);
        // Exactly one id goes to the single-item update. Any other count, including an empty list,
        // goes to the bulk update.
        if (dfIds.size() == 1) {
            return dfControllerBean.updateDCMFlagbyDfId(dfIds.get(0), dcmpresent, request);
        } else {
            return dfControllerBean.bulkupdateDCMFlagbyDfIds(dfIds, dcmpresent, request);
        }
    }

    // Reads the user id of the current request from the thread-bound request attributes, so it
    // only works on a request thread.
    private String getUserId() {
        ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
        // getSession(true) creates a session if none exists. A fresh session has no userId.
        HttpSession httpSession = attr.getRequest().getSession(true);
        Object userIdAttr = httpSession.getAttribute("userId");
        String userId = "";
        // A missing attribute or one that is not a String yields the empty string rather than
        // null.
        if (userIdAttr instanceof String) {
            userId = (String) userIdAttr;
        }

        return userId;

    }

}
