/*
 * Exposes the OTDR fiber-scan features over HTTP. These cover streaming scan trace and report
 * files, rebaselining the last scan of a physical connection or dark fiber, reading and deleting
 * scan results, listing scan profiles, OTDR port association and disassociation, syncing and
 * modifying custom profiles on a network element, port labels and a Raman-off baseline check. Each
 * handler checks or parses its path, query or body input, hands the work to one of the injected
 * services, and usually wraps the outcome in an OtdrResponse. That response carries a result code
 * in its statusCode field (200, 204, 400, 409, or 100 in failure branches); these handlers never
 * set the HTTP status themselves. The controller holds only injected collaborators. The two NE
 * profile operations first register a start-operation message under a fresh request id and then
 * pass that same id to the service call.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.otdr;

import com.belvevan.oms1350.ason.events.EventReceiver;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactory;
import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrProfileObj;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrRamanServiceImpl;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanProfileService;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanService;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrService;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.wrapper.otdr.OtdrCustomProResponse;
import com.belvevan.oms1350.wdm.common.wrapper.otdr.PhyLinkOtdrAssociationData;
import com.belvevan.oms1350.wdm.nad.NadPost;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Ne;
import com.nokia.oms1350.otn.entities.OtnOtdrScanProfileEntity;
import com.nokia.oms1350.otn.entities.OtnOtdrScanResultEntity;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.annotation.Resource;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The four base paths, with and without a trailing slash, combine with each method's own paths.
 * Every endpoint therefore answers both under /data/otn/otdrscan and directly under /data/otn, so
 * a path added here is also claimed under the broader /data/otn prefix.
 */
@Controller("otnOtdrScanController")
@RequestMapping(value = { "/data/otn/otdrscan", "/data/otn/otdrscan/", "/data/otn", "/data/otn/" })
@Tag(name = "Optical Transport Network", description = "Retrieve OTDR Scan result for given Physical LinkMark last scan result as baseline for list of port(s) corresponding to a Physical Link.")
public class OtdrScanController {

    private static final Logger LOG = LoggerFactory.getLogger(OtdrScanController.class);

    // Used only by the Raman-off baseline check at the end of this class.
    @Autowired
    private OtdrRamanServiceImpl ramanService;

    // The main service behind this controller. Almost every endpoint goes through it: file
    // streaming, rebaseline, configuration, scan results, deletion, port association and the NE
    // profile operations.
    @Autowired
    private OtdrScanService otdrScanService;

    // Serves the recently used scan profiles per link and the custom profile read from an NE.
    @Autowired
    private OtdrScanProfileService otdrScanProfileSvc;

    // Consulted only for its delete switch, which decides whether deleteOtdrScanResult calls the
    // service at all.
    @Autowired
    @Qualifier("otdrScanConfigLoader")
    OtdrScanConfig otdrScanConfigUtil;

    // Builds the localized association and lookup messages from a message key plus a parameter
    // array. Only getMessage() of the result is placed in the response.
    @Autowired
    @Qualifier("WdmI18nMessageFactory")
    WdmI18nMessageFactory i18nMsgFactory;
    
    // Resolves an NE id into the Ason_Ne whose IP address becomes the target object of a
    // start-operation message.
    @Autowired
    private OtnNodeUtil otnNodeUtil;
    
    // Creates the request id, the execution and logging info, and the start-operation message for
    // the two NE profile operations.
    @Autowired
    private MultipleRepliesFactory multipleRepliesFactory;
    
    @Resource(name="EventReceiver")
    private EventReceiver eventReceiver;
    
    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;

    // Supplies the port labels returned by getPortLabels.
    @Autowired
    private OtdrService otdrService;
    
    /**
     * API to download Otdr file(sor or pdf) from disk file system.
     * The query param fileName has to be the exact file name with extension.
     * Ex. /pdfFile?fileName=OTDR_SCAN_PHY_LINK_174_20180301_112031.pdf
     * If requiredOrignal is "true" and an "-original.sor" file exists, that file is returned instead.
     */
    @Hidden
    @Authorizer(actions = { "wsad_basic_visualization_otdr_scan" })
    @RequestMapping(value = { "/sorfile", "/sorfile/" }, method = RequestMethod.GET)
    @Operation(summary = "Get otdr SOR file", description = "Get otdr sor file for the specified filename ")
    public void getOtdrFile(HttpServletRequest request, 
            HttpServletResponse response, @Parameter(description = "fileName", required = true) @RequestParam String fileName,
            @Parameter(description = "requiredOrignal file", required = false) @RequestParam(required = false) String requiredOrignal) {
        LOG.debug("Before fileName: {}", fileName);
        // The caller's name is kept so it can be restored when no original copy exists on disk.
        String orignalFileName = fileName;
        // Only the exact text "true" selects the original file. Any other value, including null,
        // empty or "TRUE", streams the requested name unchanged.
        if(requiredOrignal != null && !requiredOrignal.isEmpty() && requiredOrignal.equals("true"))
        {
            String filePathAndName = "";
            // The name is cut before its .sor part and -original.sor is appended, so LINK_1.sor
            // becomes LINK_1-original.sor. The requested name is therefore expected to carry the
            // .sor extension.
            fileName = fileName.split(".sor")[0] + "-original.sor";
            // Existence is checked under this fixed scans directory, but only the bare file name
            // is passed on to the service below.
            filePathAndName = "/usr/Systems/OTNE_1/data/otdr_scans/" + fileName;
            Path path = Paths.get(filePathAndName);
            // A missing original copy does not fail the request; the handler falls back to the
            // file the caller asked for and logs it at info level.
            if(!Files.exists(path))
            {
                LOG.info("Original file not present");
                fileName = orignalFileName;
            }
        }
        LOG.debug("After fileName: {}", fileName);
        // The service writes the file into the servlet response; this handler returns nothing
        // itself.
        otdrScanService.writeFileToHttpStream(request, response, fileName);
    }
    
    @Authorizer(actions = { "wsad_basic_visualization_otdr_scan" })
    @RequestMapping(value = { "/rebaseline/physicalconn/{phyLinkId}/", "/rebaseline/physicalconn/{phyLinkId}" },
    produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    @Operation(
            summary = "Physical connection rebaseline by ID",
            description = "Rebaseline is done per port level of a given physical connection; it sets the last scan length value to the baseline length value.",
            tags = "Optical Transport Network")
    @ApiResponses({
        @ApiResponse(responseCode = "200", description = "Rebaseline for a port is done for a given physical connection successfully"),
        @ApiResponse(responseCode = "400", description = "Bad request"),
        @ApiResponse(responseCode = "500", description = "Internal server error") })
    @ResponseBody
    public OtdrResponse baselineOtdrLastScan(
            @Parameter(name = "phyLinkId", description = "phyLinkId is a unique 'id' field from '/data/npr/physicalConns'", example = "21", required = true) @PathVariable String phyLinkId,
            @Parameter(name = "sourcePortsList", description = "sourcePortsList is either a source or destination unique 'sourceNE and' srcPort' field from'/data/otn/scanresult/physicalconn/{id}', where 'id' is a unique field from data 'data/npr/physicalConns'", example = "[\"44/IROADM-5-15-LINEIN\"]", required = true) @RequestBody List<String> sourcePortsList) {
        // The true flag marks a physical connection; the dark-fiber endpoint calls the same method
        // with false. The returned map is keyed by scan type, and this handler reads a true value
        // under TROUBLESHOOT as success.
        Map<String, Boolean> markBaseLineStatus = otdrScanService.baselineOtdrLastScan(phyLinkId, sourcePortsList, true);
        OtdrResponse otdrResponse = new OtdrResponse();
        Set <String> scanTypeSet = markBaseLineStatus.keySet();
        // Only the first list entry supplies the port named in the 409 message. A null list gives
        // an empty string, and so an empty port name.
        String neAndPort = (sourcePortsList != null) ? sourcePortsList.get(0) : "";
        // Keeps the text after the last slash. For "44/IROADM-5-15-LINEIN", lastIndexOf gives 2,
        // so the port is "IROADM-5-15-LINEIN". Without a slash, -1 + 1 = 0 keeps the whole string.
        String sourcePort = neAndPort.substring(neAndPort.lastIndexOf("/") + 1, neAndPort.length());
        // FASTSCAN is checked first, so a map holding both scan types gets the 409 conflict answer
        // rather than a rebaseline result. Message and payload carry the same text.
        if (scanTypeSet.size() > 0 && scanTypeSet.contains("FASTSCAN")) {
            String responseMessage = "Fiber length Displayed for this Port ("+ sourcePort +") is from Fast Scan result & Fast Scan result should not be marked as Baseline.";
            otdrResponse.setMessage(responseMessage);
            otdrResponse.setResponseObject(responseMessage);
            otdrResponse.setStatusCode(409);
        } else if(scanTypeSet.size() > 0 && scanTypeSet.contains("TROUBLESHOOT")) {
            if(markBaseLineStatus.get("TROUBLESHOOT") == true) {
                otdrResponse.setMessage("ReBaseline successful for [LinkID=" + phyLinkId +"].");
                otdrResponse.setStatusCode(200);
                otdrResponse.setResponseObject("ReBaseline successful for [LinkID=" + phyLinkId +"].");
            } else
            {
                otdrResponse.setMessage("ReBaseline Failed for [LinkID=" + phyLinkId +"].");
                otdrResponse.setStatusCode(100);
                otdrResponse.setResponseObject("ReBaseline Failed for [LinkID=" + phyLinkId +"].");
            }
            
        } else {
            // An empty map, or one holding only other scan types, is treated as failure with code
            // 100.
            otdrResponse.setMessage("ReBaseline Failed for [LinkID=" + phyLinkId +"].");
            otdrResponse.setStatusCode(100);
            otdrResponse.setResponseObject("ReBaseline Failed for [LinkID=" + phyLinkId +"].");
        }
        return otdrResponse;
    }

    /*
     * API to download Otdr file(sor or pdf) from disk file system. The query param fileName has to be the exact file name with extension. Ex. /pdfFile?fileName=OTDR_SCAN_PHY_LINK_174_20180301_112031.pdf
     */
    @Hidden
    @Authorizer(actions = { "wsad_basic_visualization_otdr_scan" })
    @RequestMapping(value = { "/pdfFile", "/pdfFile/" }, method = RequestMethod.GET)
    @Operation(summary = "Get otdr pdf file", description = "Get otdr sor file for the specified filename ")
    public void getOtdrFile(HttpServletRequest request, HttpServletResponse response, @Parameter(description = "fileName", required = true) @RequestParam String fileName) {
        // Shares its name with the /sorfile handler but is a separate overload mapped to /pdfFile.
        // It streams the given name as is, with no lookup of an original copy.
        LOG.debug("before fileName = {}", fileName);
        otdrScanService.writeFileToHttpStream(request, response, fileName);
    }
    
    @Hidden
    @Authorizer(actions = { "wsad_basic_visualization_otdr_scan" })
    @RequestMapping(value = { "/update/config/{propName}/{propValue}/", "/update/config/{propName}/{propValue}" },
            produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    @Operation(summary = "Update otdr config properties", description = "Update otdr scan configuration for debug purpose")
    @ResponseBody
    public OtdrResponse updateOtdrConfig(
            @Parameter(description = "'propName' property name", required = true) @PathVariable String propName,
            @Parameter(description = "'propValue' property value", required = true) @PathVariable String propValue,
            HttpServletRequest httpSession) {
        // The service applies the named property and returns a property map. This handler treats a
        // null or empty map as a failed update.
        Map<String, String> resMap = otdrScanService.updateOtdrScanConfiguration(propName, propValue, httpSession);
        OtdrResponse otdrResponse = new OtdrResponse();
        // A non-empty map gives code 200 with the map as payload. An empty map gives 100 with the
        // empty map attached. Null gives 100 and no payload.
        if (resMap != null && !resMap.isEmpty()) {
            otdrResponse.setMessage("Otdr Scan Configuration update successful");
            otdrResponse.setStatusCode(200);
            otdrResponse.setResponseObject(resMap);
        } else {
            otdrResponse.setStatusCode(100);
            otdrResponse.setMessage("Update Failed");
            if(resMap != null)
            {
                otdrResponse.setResponseObject(resMap);
            }
        }
        return otdrResponse;
    }
    
    @Hidden
    @Authorizer(actions = { "wsad_basic_visualization_otdr_scan"})
    @RequestMapping(value = { "/config/show", "/config/show/" }, produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
    @Operation(summary = "Show otdr config properties", description = "Show otdr scan configuration for debug purpose")
    @ResponseBody
    public OtdrResponse retreiveOtdrConfig(HttpServletRequest httpSession)
    {
        // Reads the current scan configuration as a map. The success and failure texts match the
        // update endpoint word for word, so only statusCode and the payload tell the two endpoints
        // apart.
        Map<String, String> resMap = otdrScanService.retrieveOtdrScanConfiguration(httpSession);
        OtdrResponse otdrResponse = new OtdrResponse();
        // Same three outcomes as updateOtdrConfig: non-empty gives 200 with the map, empty gives
        // 100 with the empty map, and null gives 100 with no payload.
        if (resMap != null && !resMap.isEmpty()) {
            otdrResponse.setMessage("Otdr Scan Configuration update successful");
            otdrResponse.setStatusCode(200);
            otdrResponse.setResponseObject(resMap);
        } else {
            otdrResponse.setStatusCode(100);
            otdrResponse.setMessage("Update Failed");
            if(resMap != null )
            {
                otdrResponse.setResponseObject(resMap);
            }
        }
        return otdrResponse;
    }
    
    @Authorizer(actions = { "wsad_basic_visualization_otdr_scan" })
    @NadPost(paramIndex = 0, dataExtractorBeanRef = "nadDarkFiberPostValidator",
            postValidatorBeanRef = "nadDarkFiberPostValidator",
            additionalInfo = "DF_REBASELINE")
    @RequestMapping(value = { "/rebaseline/darkfiber/{dfId}/", "/rebaseline/darkfiber/{dfId}" },
            produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    @Operation(
            summary = "Dark fiber rebaseline by ID",
            description = "Rebaseline is done per port level of a given dark fiber; it sets the last scan length value to the baseline length value.",
            tags = "Optical Transport Network")
    @ApiResponses({
        @ApiResponse(responseCode = "200", description = "Rebaseline at port level for a given dark fiber is done successfully"),
        @ApiResponse(responseCode = "400", description = "Bad request"),
        @ApiResponse(responseCode = "500", description = "Internal server error") })
    @ResponseBody
    public OtdrResponse rebaselineOtdrLastScanForDarkFiber(
            @Parameter(name = "dfId", description = "dfId is a unique 'id' field from '/data/otn/darkfiber'", example = "12", required = true) @PathVariable String dfId,
            @Parameter(name = "sourcePortsList", description = "sourcePortsList is either a source or destination unique 'sourceNE and' srcPort' field from'/data/otn/scanresult/darkfiber/{id}', where 'id' is a unique field from data '/otn/darkfiber'", example = "[\"44/IROADM-5-15-LINEIN\"]", required = true) @RequestBody List<String> sourcePortsList) {
        // Same flow as baselineOtdrLastScan, but the false flag tells the shared service that the
        // id is a dark fiber rather than a physical connection. The response texts still label the
        // id as LinkID.
        Map<String, Boolean> markBaseLineStatus = otdrScanService.baselineOtdrLastScan(dfId, sourcePortsList, false);
        OtdrResponse otdrResponse = new OtdrResponse();
        Set <String> scanTypeSet = markBaseLineStatus.keySet();
        String neAndPort = (sourcePortsList != null) ? sourcePortsList.get(0) : "";
        // The port for the 409 message comes from the first list entry, cut after its last slash
        // as in the physical-connection handler. A null list yields an empty port.
        String sourcePort = neAndPort.substring(neAndPort.lastIndexOf("/") + 1, neAndPort.length());
        // Same precedence as the physical-connection handler: a FASTSCAN key wins over
        // TROUBLESHOOT and yields 409.
        if (scanTypeSet.size() > 0 && scanTypeSet.contains("FASTSCAN")) {
            String responseMessage = "Fiber length Displayed for this Port ("+ sourcePort +") is from Fast Scan result & Fast Scan result should not be marked as Baseline.";
            otdrResponse.setMessage(responseMessage);
            otdrResponse.setResponseObject(responseMessage);
            otdrResponse.setStatusCode(409);
        } else if(scanTypeSet.size() > 0 && scanTypeSet.contains("TROUBLESHOOT")) {
            // TROUBLESHOOT true gives 200 and false gives 100. Any other map content falls to the
            // final failure branch with code 100.
            if(markBaseLineStatus.get("TROUBLESHOOT") == true) {
                otdrResponse.setMessage("ReBaseline successful for [LinkID=" + dfId +"].");
                otdrResponse.setStatusCode(200);
                otdrResponse.setResponseObject("ReBaseline successful for [LinkID=" + dfId +"].");
            } else
            {
                otdrResponse.setMessage("ReBaseline Failed for [LinkID=" + dfId +"].");
                otdrResponse.setStatusCode(100);
                otdrResponse.setResponseObject("ReBaseline Failed for [LinkID=" + dfId +"].");
            }
            
        } else {
            otdrResponse.setMessage("ReBaseline Failed for [LinkID=" + dfId +"].");
            otdrResponse.setStatusCode(100);
            otdrResponse.setResponseObject("ReBaseline Failed for [LinkID=" + dfId +"].");
        }
        return otdrResponse;
    }
    
    /**
     * API to return OtdrScan Summary for the given Physical Link.
     * 
     * /data/otn/otdrscan/summary/{phyLinkId}
     */
    @Hidden
    @Authorizer(actions = { "wsad_basic_visualization_otdr_scan" })
    @RequestMapping(value = { "/summary/{phyLinkId}/", "/summary/{phyLinkId}" }, produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
    @Operation(summary = "Get otdr scan result for the specified physical connection. ", description = "seeAlso::/data/npr/physicalConns")
    @ResponseBody
    public OtnOtdrScanResultEntity getOtdrScanResult(@PathVariable final int phyLinkId) {
        // Starts from an empty entity so a failing lookup still returns an object instead of an
        // error. A successful call replaces it with whatever the service returns.
        OtnOtdrScanResultEntity retOtdrScanResult = new OtnOtdrScanResultEntity();

        try {
            // The int path binding means a non-numeric id is rejected by Spring before this body
            // runs.
            retOtdrScanResult = otdrScanService.getOtdrScanResultEntityByPhyLinkId(phyLinkId);
            
        } catch (Exception e) {
            // Every exception is logged and swallowed, so the caller receives the empty entity and
            // cannot tell a failed lookup from a result without data.
            LOG.error("Unable to fetch otdr_scan result for physical conn:{}", phyLinkId, e);
            e.printStackTrace();
        }
        return retOtdrScanResult;
    }
    
    /**
     * API to return OtdrScan result for a Physical Connection.
     * 
     * /data/otn/otdrscan/scanresult/physicalconn/{phyLinkId} <br/>
     * 
     * @param phyLinkId id of the physical connection
     * 
     * @return the OtdrScan result entries for the physical connection, empty if the id is not a number
     */
    @Authorizer(actions = { "wsad_basic_visualization_otdr_scan_viewonly" })
    @RequestMapping(value = { "/scanresult/physicalconn/{phyLinkId}/", "/scanresult/physicalconn/{phyLinkId}" },
            produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
    @Operation(
            summary = "Retrieve detailed scan results of a physical connection using the specified id.",
            description = "Fetches the scanned result of physical connection end points associated with OTDR ports as per the id.",
            tags = "Optical Transport Network")
    @ApiResponses({
            @ApiResponse(responseCode = "200", description = "Successfully retrieved OTDR scan result details"),
            @ApiResponse(responseCode = "400", description = "Invalid connection id supplied"),
            @ApiResponse(responseCode = "404", description = "OTDR scan details not found"),
            @ApiResponse(responseCode = "500", description = "Internal server error") })
    @ResponseBody
    public List<Map<String, Object>> getOtdrScanResultByPhysicalLinkId(
            @Parameter(name = "phyLinkId", description = "The 'phyLinkId' is a distinct and unique identifier for 'id',sourced from the '/data/npr/physicalConns' REST API", example = "32", required = true) @PathVariable String phyLinkId) {
        long phyLinkIdLong = 0;
        List<Map<String, Object>> retListMap = null;
        try {
            // A non-numeric id such as "abc" makes parseLong throw. The method then returns an
            // empty list at once, without calling the service.
            phyLinkIdLong = Long.parseLong(phyLinkId);
        }catch(Exception e)
        {
            return Collections.EMPTY_LIST;
        }
        // The false flag asks for plain scan lengths. The effective-fiber endpoint below passes
        // its query flag in this position instead.
        retListMap = otdrScanService.getOtdrScanResultByPhysicalLinkId(phyLinkIdLong, false);

        // An empty result is only logged at info level; the empty list is still returned to the
        // client.
        if(retListMap.isEmpty())
        {
            LOG.info("Otdr Scan result not present for Physical Connection Id:{}", phyLinkId);
        }
        // The guard skips building the debug message when debug logging is off.
        if(LOG.isDebugEnabled())
        {
            LOG.debug("Otdr Scan result present for Physical Connection Id:{},Number of entries={}", phyLinkId, retListMap.size());
        }
        return retListMap;
    }

    /**
     * API to return OtdrScan result for a Physical Connection, optionally with the effective fiber distance.
     * 
     * /data/otn/otdrscan/scanresult/effectivefiber/physicalconn/{phyLinkId}?effectiveFiberDistance=true <br/>
     * 
     * @param phyLinkId id of the physical connection
     * @param effectiveFiberDistance whether the effective fiber distance is calculated
     * 
     * @return the OtdrScan result entries for the physical connection, empty if the id is not a number
     */
    @Hidden
    @Authorizer(actions = { "wsad_basic_visualization_otdr_scan" })
    @RequestMapping(value = { "/scanresult/effectivefiber/physicalconn/{phyLinkId}" }, produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
    @Operation(summary = "Calculate effective fiber distance for a physical connection using the specified ID.",
               description = "Calculates the effective fiber distance by optionally reducing DCM and spool lengths if 'dcmPresent' is true.",
               tags = "Optical Transport Network")
    @ApiResponses({
        @ApiResponse(responseCode = "200", description = "Successfully retrieved effective fiber distance details"),
        @ApiResponse(responseCode = "400", description = "Invalid physical connection ID supplied"),
        @ApiResponse(responseCode = "404", description = "Fiber distance details not found"),
        @ApiResponse(responseCode = "500", description = "Internal server error") })
    @ResponseBody
    public List<Map<String, Object>> getEffectiveDistanceOtdrScanResultByPhysicalLinkId(
            @Parameter(name = "phyLinkId", description = "The 'phyLinkId' is a distinct and unique identifier for a physical connection, sourced from the '/data/npr/physicalConns' REST API.", example = "32", required = true) @PathVariable String phyLinkId,
            @Parameter(name = "effectiveFiberDistance", description = "If 'effectiveFiberDistance' is true, the effective fiber distance is calculated by reducing DCM and spool distance.", example = "true", required = false) @RequestParam(defaultValue = "true") boolean effectiveFiberDistance
         ) {
        long phyLinkIdLong = 0;
        List<Map<String, Object>> retListMap = null;
        try {
            // Same numeric check as the plain scan-result endpoint: "32" parses to 32, while "x32"
            // returns an empty list without a service call.
            phyLinkIdLong = Long.parseLong(phyLinkId);
        }catch(Exception e)
        {
            return Collections.EMPTY_LIST;
        }
        // effectiveFiberDistance defaults to true, so omitting it asks the service for the
        // effective distance. Passing false gives the same call, and so the same data, as the
        // plain scan-result endpoint.
        retListMap = otdrScanService.getOtdrScanResultByPhysicalLinkId(phyLinkIdLong, effectiveFiberDistance);

        // Logging mirrors the plain endpoint, and an empty list is returned unchanged.
        if(retListMap.isEmpty())
        {
            LOG.info("Otdr Scan result not present for Physical Connection Id:{}", phyLinkId);
        }
        if(LOG.isDebugEnabled())
        {
            LOG.debug("Otdr Scan result present for Physical Connection Id:{},Number of entries={}", phyLinkId, retListMap.size());
        }
        return retListMap;
    }
    
    /*
     * API to delete Otdrscan result per Physical Link basis
     * /data/otn/otdrscan/scanresult/delete/physicalconn/{phyLinkId}/ or
     * /data/otn/otdrscan/scanresult/delete/physicalconn/{phyLinkId}
     * 
     * Deletion is only done when allowed by the otdr scan configuration.
     */
    @Hidden
    @Authorizer(actions = { "wsad_basic_visualization_otdr_scan" })
    @RequestMapping(value = { "/scanresult/delete/physicalconn/{phyLinkId}/", "/scanresult/delete/physicalconn/{phyLinkId}" },
            produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    @Operation(summary = "Delete otdr scan results for the specified physical connection. ", description = "seeAlso::/data/npr/physicalConns")
    @ResponseBody
    public OtdrResponse deleteOtdrScanResult(@Parameter(description = "'phyLinkId' is the unique id for a physical connection which can be retrieved as "
                 + "'id' from the REST call '/data/npr/physicalConns'", required = true) @PathVariable String phyLinkId) {
        OtdrResponse otdrResponse = new OtdrResponse();
        // Deletion runs only when the scan configuration allows it. Otherwise code 100 comes back
        // with no payload, and the service is not called.
        if (otdrScanConfigUtil.isOtdrScanDeleteAllowed()) {
            // The id is passed on as received, with no numeric check here. The service answers
            // with the number of removed rows.
            int deletedRowCount = otdrScanService.deleteOtdrScanResult(phyLinkId);
            // Zero removed rows, for example for a link with no stored results, counts as failure
            // with code 100.
            if (deletedRowCount > 0) {
                otdrResponse.setMessage("Otdr scan result successfully deleted [LinkID=" + phyLinkId + "].");
                otdrResponse.setStatusCode(200);
            } else {
                otdrResponse.setStatusCode(100);
                otdrResponse.setMessage("Otdr scan result delete Failed");
            }
            // The row count is attached after both outcomes, so the client always sees how many
            // rows were removed.
            otdrResponse.setResponseObject(deletedRowCount);
        } else {
            otdrResponse.setStatusCode(100);
            otdrResponse.setMessage("Otdr scan result deletion disabled.");
        }
        return otdrResponse;
    }

    // The mapping names no HTTP method, so Spring routes every request method on these paths to
    // this handler.
    @Hidden
    @Authorizer(actions = { "wsad_basic_visualization_otdr_scan" })
    @RequestMapping(value = { "/scanprofile/physicalconn/{phyLinkId}/", "/scanprofile/physicalconn/{phyLinkId}" },
            produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "Get recently used otdr scan profile(s) for the specified physical connection. ", description = "seeAlso::/data/npr/physicalConns")
    @ResponseBody
    public List<Map<String, Object>> getOtdrScanProfileByPhysicaLinkId(@Parameter(description = "'phyLinkId' is the unique id for a physical connection which can be retrieved as "
                    + "'id' from the REST call '/data/npr/physicalConns'", required = true) @PathVariable String phyLinkId) {
        List<Map<String, Object>> retListMap = new ArrayList<>();
        // Long.valueOf rejects a non-numeric id with NumberFormatException. This differs from the
        // scan-result endpoints, which return an empty list for such ids.
        List<OtnOtdrScanProfileEntity> scanProfEntityList = otdrScanProfileSvc.getOtdrScanProfileForPhyLink(Long.valueOf(phyLinkId));
        int profCount = 0;
        // Builds one map per profile, in the order the service returns them. Each map holds the
        // profile name under "name", its id under "id", and every key listed in otdrParameters
        // with the entity's value for that key.
        for (OtnOtdrScanProfileEntity proEntity : scanProfEntityList) {
            Map<String, Object> otdrParamMap = new HashMap<>();
            otdrParamMap.put("name", proEntity.getProfName());
            for (String key : OtnOtdrScanProfileEntity.otdrParameters) {
                // The id is put inside the parameter loop. It is re-written on every pass and is
                // only present when otdrParameters has at least one key.
                otdrParamMap.put("id", proEntity.getProfId());
                Object value = proEntity.getOtdrParameterValue(key);
                otdrParamMap.put(key, value);
            }
            retListMap.add(otdrParamMap);
        }
        return retListMap;
    }
    
    
    // Also declared without an HTTP method. The dfId path value is bound to a parameter named
    // phyLinkId and looked up through the same profile query as physical connections.
    @Hidden
    @Authorizer(actions = { "wsad_basic_visualization_otdr_scan" })
    @RequestMapping(value = {"/scanprofile/darkfiber/{dfId}/", "/scanprofile/darkfiber/{dfId}" },
                    produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "Get recently used otdr scan profile(s) for the specified physical connection. ", description = "seeAlso::/data/otn/darkfiber/list")
    @ResponseBody
    public List<Map<String, Object>> getOtdrScanProfileByDarkfiberId(@Parameter(description = "'dfId' is the unique id for a Dark fiber which can be retrieved as "
                    + "'id' from the REST call '/data/otn/darkfiber/list'", required = true) @PathVariable("dfId") String phyLinkId) {
        List<Map<String, Object>> retListMap = new ArrayList<>();
        // Same numeric parsing and the same per-profile map of name, id and otdrParameters values
        // as the physical-connection variant.
        List<OtnOtdrScanProfileEntity> scanProfEntityList = otdrScanProfileSvc.getOtdrScanProfileForPhyLink(Long.valueOf(phyLinkId));
        int profCount = 0;
        for (OtnOtdrScanProfileEntity proEntity : scanProfEntityList) {
                  Map<String, Object> otdrParamMap = new HashMap<>();
                  otdrParamMap.put("name", proEntity.getProfName());
                  for (String key : OtnOtdrScanProfileEntity.otdrParameters) {
                          otdrParamMap.put("id", proEntity.getProfId());
                          Object value = proEntity.getOtdrParameterValue(key);
                          otdrParamMap.put(key, value);
                  }
                  retListMap.add(otdrParamMap);
          }
          return retListMap;
  }

    
    @Authorizer(actions = { "wsad_basic_visualization_otdr_scan" })
    @RequestMapping(value = { "/physicallink/association", "/physicallink/association/" },
            produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    @Operation(
            summary = "Associate an physical connection externally with otdr ports",
            description = "Associates the source and destination ports of a physical connection with the selected otdr ports externally.",
            tags = "Optical Transport Network")
    @ApiResponses({
        @ApiResponse(responseCode = "200", description = "Associated physical connection with OTDR ports successfully"),
        @ApiResponse(responseCode = "400", description = "Bad request"),
        @ApiResponse(responseCode = "500", description = "Internal server error") })
    @ResponseBody
    public OtdrResponse associatePhysicalLinkToOtdrPort(
            @Parameter(
                    name = "phyLinkOtdrAssociationPayload",
                    description = "Associating physical connection with otdr ports data, value obtained from 'data/otn/browser/lookup/port/getotdrportspernode/{id}', 'id' is a unique 'id' field from '/data/npr/nodes'",
                    example = "{\"phyLinkId\":327,\"phyLinkLabel\":\"pss32-47.215.112/ASWG-2-3-LINEOUT-pss32-47.215.122/RA2P-1-8-LINEIN\",\"destNeName\":\"pss32-47.215.122\",\"srcNeName\":\"pss32-47.215.112\",\"azTx\":{\"phyLinkPort\":\"ASWG-2-3-LINEOUT\",\"otdrScanPort\":\"OTDR-5-6-P5\",\"associationType\":\"External\"},\"azRx\":{\"phyLinkPort\":\"RA2P-1-8-LINEIN\",\"otdrScanPort\":null,\"associationType\":\"External\"},\"zaTx\":{\"phyLinkPort\":\"IROADM-1-9-LINEOUT\",\"otdrScanPort\":null,\"associationType\":\"External\"},\"zaRx\":{\"phyLinkPort\":\"RA2P-1-13-LINEIN\",\"otdrScanPort\":null,\"associationType\":\"External\"}}") @RequestParam("phyLinkOtdrAssociationPayload") String phyLinkOtdrAssociationPayload,
            HttpServletRequest httpSession) {
        LOG.info("Entered associatePhysicalLinkToOtdrPort");
        LOG.info("Payload: {} ", phyLinkOtdrAssociationPayload);

        OtdrResponse otdrResponse = new OtdrResponse();
        PhyLinkOtdrAssociationData phyLinkOtdrAssociationData = null;

        try {
            // The payload arrives as a JSON string in a request parameter and is mapped with a
            // fresh ObjectMapper into PhyLinkOtdrAssociationData. Malformed JSON throws and lands
            // in the catch below.
            ObjectMapper objectMapper = new ObjectMapper();
            phyLinkOtdrAssociationData = objectMapper.readValue(phyLinkOtdrAssociationPayload, PhyLinkOtdrAssociationData.class);
            LOG.info("Data after mapping: {} ", phyLinkOtdrAssociationData);
            // Jackson returns null when the payload is the JSON literal null. That case is
            // answered with code 400 and "JSON parse failed".
            if (phyLinkOtdrAssociationData == null) {
                LOG.error("Data is null after mapping ");
                otdrResponse.setStatusCode(HttpServletResponse.SC_BAD_REQUEST);
                otdrResponse.setMessage("JSON parse failed");
            } else { 
                // The service returns a count, and only a positive value counts as success here. A
                // result of 0 is therefore reported as failure, unlike disassociation, where 0
                // succeeds.
                int n = otdrScanService.processOtdrPortAssociation(phyLinkOtdrAssociationData, httpSession);
                if (n > 0) {
                    LOG.info("PhyLink Otdr port association for the NprTlId {} is successful", phyLinkOtdrAssociationData.getPhyLinkId());
                    // The link label is the single parameter filled into the localized message, on
                    // both success and failure.
                    String params[] = { phyLinkOtdrAssociationData.getPhyLinkLabel() };
                    OtnI18nMessage success = i18nMsgFactory.otnI18nMessage("OTDR_PHYLINK_ASSOCIATION_SUCCESS", params);
                    otdrResponse.setMessage(success.getMessage());
                    otdrResponse.setStatusCode(HttpServletResponse.SC_OK);
                    // The count is attached as payload in both outcomes so the client can see what
                    // the service returned.
                    otdrResponse.setResponseObject(n);
                } else {
                    LOG.error("PhyLink Otdr port association for the NprTlId {} failed!", phyLinkOtdrAssociationData.getPhyLinkId());
                    String params[] = { phyLinkOtdrAssociationData.getPhyLinkLabel() };
                    OtnI18nMessage failure = i18nMsgFactory.otnI18nMessage("OTDR_PHYLINK_ASSOCIATION_FAILURE", params);
                    otdrResponse.setMessage(failure.getMessage());
                    otdrResponse.setStatusCode(100);
                    otdrResponse.setResponseObject(n);
                }
            }

        } catch (Exception e) {
            // Any exception, including a JSON parse error, leaves statusCode at whatever a new
            // OtdrResponse starts with. Only the exception message is placed in the response.
            LOG.error("Exception in configuring OTDR association", e);
            otdrResponse.setMessage(e.getMessage());
        }

        return otdrResponse;
    }
    
    @Authorizer(actions = { "wsad_basic_visualization_otdr_scan" })
    @RequestMapping(value = { "/physicallink/association/{phyLinkId}/", "/physicallink/association/{phyLinkId}" },
    produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
    @Operation(
            summary = "Retrieve OTDR port association details by connection ID.",
            description = "Fetches the source and destination ports for each physical connection associated with an OTDR port, based on the provided connection ID.",
            tags = "Optical Transport Network")
    @ApiResponses({
        @ApiResponse(responseCode = "200", description = "Retrieved OTDR port details successfully")
    })
    @ResponseBody
    public OtdrResponse getPhyLinkOtdrAssociation(
            @Parameter(name = "phyLinkId", description = "The 'phyLinkId' is a distinct and unique identifier for 'id',sourced from the '/data/npr/physicalConns' REST API", example = "21", required = true) 
                    @PathVariable long phyLinkId) {
        // phyLinkId is bound as a long, so a non-numeric path value fails in Spring's binding
        // before this body runs.
        OtdrResponse otdrResponse = new OtdrResponse();

        try{
            // The service returns the stored association for the id. A non-null result becomes the
            // payload with code 200.
            PhyLinkOtdrAssociationData data = otdrScanService.getOtdrPhyLinkAssociationById(phyLinkId);
            if(data != null)
            {
                LOG.debug("Got phylinkOtdrAssocEntity for NprTlId {}: {}", phyLinkId, data);
                // The numeric id, turned into a string, is the message parameter in both outcomes,
                // since the label may not be available.
                String params[] = { String.valueOf(phyLinkId) };
                OtnI18nMessage success = i18nMsgFactory.otnI18nMessage("GET_OTDR_PHYLINK_ENTITY_SUCCESS", params);
                otdrResponse.setStatusCode(HttpServletResponse.SC_OK);
                otdrResponse.setResponseObject(data);
                otdrResponse.setMessage(success.getMessage());
             
            }
            else {
                // A null result gives code 100 with a localized failure message and no payload.
                LOG.debug("Failed to get entity for NprTlId {}: ", phyLinkId);
                String params[] = { String.valueOf(phyLinkId) };
                OtnI18nMessage failure = i18nMsgFactory.otnI18nMessage("GET_OTDR_PHYLINK_ENTITY_FAILURE", params);
                otdrResponse.setStatusCode(100);
                otdrResponse.setMessage(failure.getMessage());
            }
        }catch(Exception e)
        {
            // Exceptions are logged with the id and only their message is returned. statusCode
            // keeps the initial value of a new OtdrResponse.
            LOG.error("Unable to retreive OTDR association for physical conn:{}", phyLinkId, e);
            otdrResponse.setMessage(e.getMessage());
        }

        return otdrResponse;
    }
    
    @Authorizer(actions = { "wsad_basic_visualization_otdr_scan" })
    @RequestMapping(value = { "/physicallink/disassociation", "/physicallink/disassociation/" },
    produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    @Operation(summary = "Removing OTDR ports from physical connection end points",
               description = "Removing any OTDR ports associated with physical connection sources and designation ports",
               tags = "Optical Transport Network")
    @ApiResponses({
        @ApiResponse(responseCode = "200", description = "Removed OTDR ports from physical connection end points successfully"),
        @ApiResponse(responseCode = "400", description = "Bad request"),
        @ApiResponse(responseCode = "500", description = "Internal server error") })
    @ResponseBody
    public OtdrResponse disassociatePhysicalLinkToOtdrPort(
            @Parameter(
                    name = "phyLinkOtdrAssociationPayload",
                    description = "Disassociation of physical connection data, value obtained from '/data/otn/otdrscan/physicallink/association/{id}' 'id' is a unique field from '/data/npr/PhysicalConns'",
                    example = "{\"phyLinkId\":327,\"phyLinkLabel\":\"pss32-47.215.112/ASWG-2-3-LINEOUT-pss32-47.215.122/RA2P-1-8-LINEIN\",\"destNeName\":\"pss32-47.215.122\",\"srcNeName\":\"pss32-47.215.112\",\"azTx\":{\"phyLinkPort\":\"ASWG-2-3-LINEOUT\",\"otdrScanPort\":\"\",\"associationType\":\"External\"}}") @RequestParam("phyLinkOtdrAssociationPayload") String phyLinkOtdrAssociationPayload,
            HttpServletRequest httpSession) {
        LOG.info("Entered disassociatePhysicalLinkToOtdrPort");
        LOG.info("Payload: {} ", phyLinkOtdrAssociationPayload);

        OtdrResponse otdrResponse = new OtdrResponse();
        PhyLinkOtdrAssociationData phyLinkOtdrAssociationData = null;

        try {
            // Parsed the same way as the association payload. The example in the parameter
            // description shows an empty otdrScanPort for the leg to be cleared.
            ObjectMapper objectMapper = new ObjectMapper();
            phyLinkOtdrAssociationData = objectMapper.readValue(phyLinkOtdrAssociationPayload, PhyLinkOtdrAssociationData.class);
            LOG.info("Data after mapping: {} ", phyLinkOtdrAssociationData);
            // A JSON null payload gives code 400 and "JSON parse failed", as in the association
            // handler.
            if (phyLinkOtdrAssociationData == null) {
                LOG.error("Data is null after mapping ");
                otdrResponse.setStatusCode(HttpServletResponse.SC_BAD_REQUEST);
                otdrResponse.setMessage("JSON parse failed");
            } else 
            { 
                // Only a negative count is failure. Zero and positive counts are both reported as
                // success with code 200, so a request that clears nothing still succeeds.
                int n = otdrScanService.processOtdrPortDisassociation(phyLinkOtdrAssociationData, httpSession);
                if (n < 0)
                {
                    LOG.error("PhyLink Otdr port disassociation for the NprTlId {} failed!", phyLinkOtdrAssociationData.getPhyLinkId());
                    String params[] = { phyLinkOtdrAssociationData.getPhyLinkLabel() };
                    OtnI18nMessage failure = i18nMsgFactory.otnI18nMessage("OTDR_PHYLINK_DISASSOCIATION_FAILURE", params);
                    otdrResponse.setMessage(failure.getMessage());
                    otdrResponse.setStatusCode(100);
                    otdrResponse.setResponseObject(n);
                }
                else
                {
                    LOG.info("PhyLink Otdr port disassociation for the NprTlId {} is successful" , phyLinkOtdrAssociationData.getPhyLinkId());
                    String params[] = {phyLinkOtdrAssociationData.getPhyLinkLabel()};
                    OtnI18nMessage success = i18nMsgFactory.otnI18nMessage("OTDR_PHYLINK_DISASSOCIATION_SUCCESS",params);
                    otdrResponse.setMessage(success.getMessage());
                    otdrResponse.setStatusCode(200);
                    otdrResponse.setResponseObject(n);
                }
            }

        } catch (IOException e) {
            // Only IOException is caught, which includes Jackson's parse errors. Other exceptions
            // from the service propagate to the caller instead of becoming a response message.
            LOG.error("Exception in configuring OTDR disassociation", e);
            otdrResponse.setMessage(e.getMessage());
        }

        return otdrResponse;
    }
    
    // The method returns void, so the HTTP reply carries no body. The work is tied to the
    // start-operation message registered under requestId below.
    @RequestMapping(value = {"/sync/{neId}," , "/sync/{neId}" }, method = RequestMethod.GET)
    @Operation(summary = "Synchronize custom profiles for a given neId.", description = "Synchronizes OTDR or OTDRM profile details associated with the specified neId.", tags = "Optical Transport Network")
    @ApiResponses({ 
        @ApiResponse(responseCode = "200", description = "Retrieved custom profiles from NE successfully")
        }
    )
    @ResponseBody
    public void syncOTDRProfiles(
            @Parameter(name = "neId", description = "The 'neId' is a distinct and unique identifier for 'emlNeId', sourced from the '/data/npr/nes' REST API", example = "12", required = true) @PathVariable long neId,
            HttpServletRequest httpSession) {
        LOG.info("Entered syncOTDRProfiles");

        // A fresh id per call links the start-operation message to the service call below, so both
        // must use the same value.
        String requestId = multipleRepliesFactory.createUniqueRequestId();
        // The execution info records a POST with this request's URI, even though this endpoint is
        // mapped to GET.
        ExecInfo exInfo = multipleRepliesFactory.createExecInfo(RequestMethod.POST, httpSession.getRequestURI(), "");
        ClogInfo clInfo = multipleRepliesFactory.createClogInfo("OTN", "OTN", null, null);
        // The path neId is resolved to its NE so that the NE's IP address can name the target of
        // the operation.
        Ason_Ne sourceAsonNe = otnNodeUtil.getEmlByNprcomponentId(neId);
        String[] targetObjects = {sourceAsonNe.getIpAddress()};
        // The start message is registered under the HTTP session id and requestId before the sync
        // call, so it already exists when the service works under that id.
        multipleRepliesFactory.createStartOpMessage(httpSession.getSession().getId(), requestId, "OTDR Profile Sync", targetObjects, exInfo, clInfo);

        // The sync receives the NE id, the request and the requestId created above, in that order.
        otdrScanService.syncOTDRProfile(neId,httpSession,requestId);

    }
    
    @Authorizer(actions = { "wsad_basic_visualization_otdr_scan" })
    @RequestMapping(value = {"/setprofile" , "/setprofile/" }, method = RequestMethod.POST)
    @Operation(summary = "Set the OTDR profile on NE.", description = "Operator Modify the Description, Pulse Length (ns), Range (km), Resolution (m), Averaging Time (mm:ss), and Event Threshold parameters of the custom profile and set them on the NE.", tags = "Optical Transport Network")
    @ApiResponses({
            @ApiResponse(responseCode = "200", description = "OTDR profile on NE is set"),
            @ApiResponse(responseCode = "400", description = "Bad request"),
            @ApiResponse(responseCode = "500", description = "Internal server error") })
    @ResponseBody
    public OtdrCustomProResponse setOTDRProfiles(
            @Parameter(name = "profile", description = "Operator chosen custom profile values", 
            example ="{\"pulseLength\":\"20000\",\"scanRange\":\"40\",\"avgTime\":\"0:30\",\"neId\":\"81\"," + 
                       "\"pack\":\"OTDR\",\"profileId\":\"9\",\"description\":\"Custom profile\","
                       + "\"eventThreshold\":\"0.5\",\"ior\":\"1.465\",\"resolution\":\"20\"}", required = true) @RequestBody OtdrProfileObj profile,
            HttpServletRequest httpSession) {
        LOG.info("Entered setOTDRProfiles");
        // Same preparation as the sync endpoint: a new request id, POST execution info, OTN
        // logging info and the NE's IP address as target.
        String requestId = multipleRepliesFactory.createUniqueRequestId();
        ExecInfo exInfo = multipleRepliesFactory.createExecInfo(RequestMethod.POST, httpSession.getRequestURI(), "");
        ClogInfo clInfo = multipleRepliesFactory.createClogInfo("OTN", "OTN", null, null);
        // neId comes from the body as a string, so "81" parses to 81. A non-numeric value throws
        // NumberFormatException before any start message is registered.
        Ason_Ne sourceAsonNe = otnNodeUtil.getEmlByNprcomponentId(Long.parseLong(profile.getNeId()));
        String[] targetObjects = {sourceAsonNe.getIpAddress()};
        // The message is registered under the label Modify OTDR Profile before the service applies
        // the profile, and the same requestId is reused there.
        multipleRepliesFactory.createStartOpMessage(httpSession.getSession().getId(), requestId, "Modify OTDR Profile", targetObjects, exInfo, clInfo);      
        // The service's OtdrCustomProResponse is returned to the client as is, without an
        // OtdrResponse wrapper.
        return otdrScanService.setOTDRProfiles(profile,httpSession,requestId);
    }
    
    @Authorizer(actions = { "wsad_basic_visualization_otdr_scan" })
    @RequestMapping(value = { "/otdrCustomprofile/{neId}/", "/otdrCustomprofile/{neId}" },
            method = RequestMethod.GET,
            produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(
            summary = "Retrieve OTDR profile details by ne id from network element.",
            description = "Fetches the OTDR and OTRM Profile details corresponding to the specified from network element.",
            tags = "Optical Transport Network")
    @ApiResponses({
        @ApiResponse(responseCode = "200", description = "Successfully retrieved OTDR Profile details."),
        @ApiResponse(responseCode = "400", description = "Invalid Ne Id supplied."),
        @ApiResponse(responseCode = "404", description = "OTDR profile details not found."),
        @ApiResponse(responseCode = "500", description = "Internal server error.") })
    @ResponseBody
    public OtdrCustomProResponse getOtdrNeCustomProfile(
            @Parameter(name = "neId", description = "The 'neId' is a distinct and unique identifier for 'emlNeId', sourced from the '/data/npr/nes' REST API", example = "24", required = true) 
            @PathVariable("neId") long neId) {
        LOG.info("Entered getOtdrNeCustomProfile {}", neId);
        // Pure delegation: the neId from the path is passed as a long, with no further checks, and
        // the service's response is returned unchanged.
        return otdrScanProfileSvc.getOtdrNeCustomProfile(neId);    
    }

    @Hidden
    @Authorizer(actions = { "wsad_basic_visualization_otdr_scan" })
    @Operation(summary = "Get All portLabel for a connection", description = "Get all portLabel which associated with the connection for the specified connectionId ")
    @GetMapping("/portLabels/{connectionId}/{connectionType}")
    @ResponseBody
    public OtdrResponse getPortLabels(
            @Parameter(description = "'connectionId' is the unique id for a physical connection which can be retrieved as 'id' from " +
            "the REST call '/data/npr/physicalConns' OR for a Darkfiber which can be retrieved as" +
            " 'id' from the REST call '/data/otn/darkfiber/list", required = true) @PathVariable Integer connectionId,
            @Parameter(description = "'connectionType' as 'PhysicalConnection' for physical connections and 'DarkFiber' for Dark Fiber connections ",
            required = true) @PathVariable String connectionType) {
        LOG.debug("getPortLabels in OtdrScanController: connectionId:{}, connectionType:{}", connectionId, connectionType);
        // connectionType is passed through unchecked. The example values are PhysicalConnection
        // and DarkFiber, and the service decides how to read the id.
        List<String> portLabels = otdrService.getPorts(connectionId, connectionType);
        OtdrResponse otdrResponse = new OtdrResponse();
        // An empty label list gives code 204 and "Failed" but still attaches the empty list. Any
        // labels give 200 and "Success" with the list as payload.
        if(portLabels.size() == 0) {
            otdrResponse.setStatusCode(204);
            otdrResponse.setResponseObject(portLabels);
            otdrResponse.setMessage("Failed");
        }
        else {
            otdrResponse.setStatusCode(200);
            otdrResponse.setResponseObject(portLabels);
            otdrResponse.setMessage("Success");
        }
        return otdrResponse;
    }
    
    @Hidden
    @Authorizer(actions = {"wsad_advanced_diagnostic_raman_otdr_scan"})
    @RequestMapping(value = "/otdr/isBlScanWithRamanOff/{connectionId}/{connectionType}",
                    method = RequestMethod.GET,
                    produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "To check any clients(trail/service) except oms , see if NPA is assigned to OMS/OTS for a specific connection and check The NEs on each end of the link must be communicating and "
                    + "fully synchronized.",
                    description = "Returns true/false for given connection Id to enable/disbale Baseline scan with Raman Pumps Turned Off",
                    tags = "Optical Transport Network")
    @ApiResponses({ @ApiResponse(responseCode = "200", description = "Boolean value retrieved successfully") })
    @ResponseBody
    public OtdrResponse isBLScanWithRamanOff(@Parameter(description = "'connectionId' is the unique id for a physical connection which can be retrieved as 'id' from "
                    + "the REST call '/data/npr/physicalConns' OR for a Darkfiber which can be retrieved as "
                    + "'id' from the REST call '/data/otn/darkfiber/list", required = true) @PathVariable String connectionId,
                    @Parameter(description = "'connectionType' as 'PhysicalConnection' for physical connections and 'DarkFiber' for Dark Fiber connections ", required = true) @PathVariable String connectionType) {
        LOG.debug("BEGIN isBLScanWithRamanOff connectionId==>" + connectionId);

        // The service answers with an availability map for the connection, which is passed through
        // to the client unchanged.
        Map<String, Object> ramanAvailability = ramanService.isBaselineScanRamanOff(connectionId, connectionType);
        OtdrResponse response = new OtdrResponse();
        
        // Code 200 and "Success" are set whatever the map holds, including null, so the client
        // must read the map itself to learn the answer.
        response.setStatusCode(HttpServletResponse.SC_OK);
        response.setMessage("Success");
        response.setResponseObject(ramanAvailability);
        // The ramanReady entry is read only for the debug log, and only when the map is non-null
        // and non-empty.
        if((ramanAvailability != null) && (!ramanAvailability.isEmpty()))
            LOG.debug("END isBLScanWithRamanOff with ramanAvailability==>" + ramanAvailability.get("ramanReady"));
 
        return response;
    }

}
