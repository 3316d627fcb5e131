/*
 * Serves read-only HTTP GET lookups that translate between the display name and the id of OTN
 * connections and nodes, NPR nodes and NEs, and ASON NPAs, links, TE links, SNCs, SRGs and
 * physical connections, with one handler in each direction for each kind. Each handler binds one
 * required query parameter and makes one call on the shared ConnectionBrowserDAO. It returns that
 * call's string unchanged as a text/plain body. Handlers keyed by id pass the value exactly as
 * bound, while handlers keyed by name first run it through decodeInput. The handlers share only
 * the DAO field and never call each other, so no call order is required.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class OtnAsonObjectsNameIdReadController {

    
    /**
     * Injected by Spring and used by every handler; it is the only state the controller holds.
     * Each handler makes exactly one call on it, so matching, data access and the reply for an
     * unknown object all come from the DAO.
     */
    @Autowired
    private ConnectionBrowserDAO connectionBrowserDAO;
    


    
    
    /**
     * Maps both the plain path and its trailing-slash form to this handler, for GET only. Because
     * produces is text/plain, Spring answers 406 without running the method when the client's
     * Accept header rules out plain text.
     */
    @RequestMapping(value = { "/data/otn/connection/name", "/data/otn/connection/name/" }, method = RequestMethod.GET, produces = "text/plain")
    @Operation(
            summary = "Retrieves the connection name for the given connection id in the OTN context",
            description = "This API is used to retrieve the OTN connection name for the given OTN connection id. Filter needs to be applied to the parameter 'connectionId' to return OTN connection name of the given OTN connection id",
            tags = {"Optical Transport Network"})
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200", description = "If the given connection id is available,"
                    + " corresponding connection name will be returned. If given connection id is not available,"
                    + " Object not found message will be returned.")
    })
    @ResponseBody
    public String getConnectionNameUsingConnectionId(
            @Parameter(description = "connection id is unique 'id' field and can be retrieved as 'id'"
                    + " '/data/otn/connections' which provides full list of network connections.",
                    required = true) @RequestParam(value = "id", required = true) String connectionId) {

        // The id reaches the DAO exactly as Spring bound it, with no second decoding, so GET
        // /data/otn/connection/name?id=42 queries the DAO with the string 42. The parameter is
        // required, so a request without id gets 400 before this line runs.
        return connectionBrowserDAO.getConnectionNameUsingConnectionId(connectionId);
    }

    /**
     * Reverse of the connection-name lookup. The bound query key is name, and Spring rejects a
     * request that lacks it before the body runs, so connectionName is never null here.
     */
    @RequestMapping(value = { "/data/otn/connection/id", "/data/otn/connection/id/" }, method = RequestMethod.GET, produces = "text/plain")
    @Operation(
            summary = "Retrieves the connection id for the given connection name in the OTN context",
            description = "This API is used to retrieve the OTN connection id for the given OTN connection name."
                    + " Filter can be applied to the parameter 'connectionName' to return OTN connection id "
                    + " of the given otn connection name",
            tags = {"Optical Transport Network"})
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200",
                    description = "If the given connection name is available,"
                            + " corresponding connection id will be returned as a string."
                            + " If the given connection name is not available,"
                            + " Object not found message will be returned.")
    })
    @ResponseBody
    public String getConnectionIdUsingConnectionName(
            @Parameter(description = "connection Name can be retrieved as 'guiLabel' from the REST call '/data/otn/connections' "
                    + "which provides full list of network connections. "
            		+ "If name is manually input, encode the request parameter value if the connection name has any special characters.",
                    required = true) @RequestParam(value = "name", required = true) String connectionName) {
    	// Name lookups decode a second time, on top of the servlet container's own parameter
    	// decoding. For example, a client sending name=Ring%2520A is bound as Ring%20A and becomes
    	// Ring A after this call.
    	String decodedConnName = decodeInput(connectionName);
        // The DAO matches against the decoded text, and its result is passed back untouched.
        return connectionBrowserDAO.getConnectionIdUsingConnectionName(decodedConnName);
    }

    /**
     * Maps OTN node id to node name. It has the same shape as the connection-name handler and is
     * keyed by the query parameter id.
     */
    @RequestMapping(value = { "/data/otn/node/name", "/data/otn/node/name/" }, method = RequestMethod.GET, produces = "text/plain")
    @Operation(
            summary = "Retrieves the node name for the given node id",
            description = "This API is used to retrieve the node name for the given node id. Filter can be applied to the parameter 'nodeId' to return node name of the given node id",
            tags = {"Optical Transport Network"})
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200",
                    description = "If the given node id is available, corresponding node name will be returned."
                            + " If the given node id is not available, Object not found message will be returned.")
    })
    @ResponseBody
    public String getNodeNameUsingNodeId(
            @Parameter(description = "node id is unique 'id' field and can be retrieved as 'id' "
                    + "from '/data/npr/nodes' which gives list of all nodes", 
                    required = true) @RequestParam(value = "id", required = true) String nodeId) {

        // The id is not decoded; it is looked up exactly as bound.
        return connectionBrowserDAO.getNodeNameUsingNodeId(nodeId);
    }

    /**
     * Maps node name to node id, the counterpart of the node-name handler above. Like every
     * name-keyed handler here, it decodes the name before querying.
     */
    @RequestMapping(value = { "/data/otn/node/id", "/data/otn/node/id/" }, method = RequestMethod.GET, produces = "text/plain")
    @Operation(
            summary = "Retrieves the OTN node id for the given OTN node name",
            description = "This API is used to retrieve the OTN node id for the given OTN node name. Filter can be applied to the parameter 'nodeName' to return OTN node id of the given node name",
            tags = {"Optical Transport Network"})
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200",
                    description = "If the given node name is available, corresponding node id will be returned as a string."
                            + " If the given node name is not available, Object not found message will be returned.")
    })
    @ResponseBody
    public String getNodeIdUsingNodeName(
            @Parameter(description = "node name can be retrieved  as 'guiLabel' from '/data/otn/networkElement' which returns list of all network elements. "
            		+ "Encode the request parameter value if the node name as input has any special characters",
                    required = true) @RequestParam(value = "name", required = true) String nodeName) {
    	// A '+' still present after servlet decoding turns into a space here. For example, a
    	// client sending NE%2B1 is bound as NE+1 and the DAO sees NE 1. To reach the DAO with a
    	// literal plus, the client must send %252B.
    	String decodedNodeName = decodeInput(nodeName);

        // The controller adds no formatting, status mapping or not-found logic; the DAO's string
        // is the whole response.
        return connectionBrowserDAO.getNodeIdUsingNodeName(decodedNodeName);
    }

    /**
     * Maps NPR node id to name. It carries a different documentation tag from the OTN handlers but
     * is routed and handled the same way, with the value taken from the id key.
     */
    @RequestMapping(value = { "/data/npr/node/name", "/data/npr/node/name/" }, method = RequestMethod.GET, produces = "text/plain")
    @Operation(
            summary = "Retrieves the NPR node name for the given NPR node id",
            description = "This API is used to retrieve the NPR node name for the given NPR node id. "
                    + "Filter can be applied to the parameter 'nprNodeId' to return NPR node name of the given NPR node id. seeAlso :: /data/otn/connections",
            tags = { "Node and Link Management" })
    @ApiResponses(value = { @ApiResponse(
            responseCode = "200",
            description = "If the given NPR node id is available, corresponding NPR node name will be returned."
                    + " If the given NPR node id is not available, Object not found message will be returned.")
    })
    @ResponseBody
    public String getNPRNodeNameUsingNodeId(
            @Parameter(description = "node id can be retrieved as 'id' from '/data/otn/networkElement' "
                    + "which returns list of all network elements.", 
                    required = true) @RequestParam(value = "id", required = true) String nprNodeId) {

        // The id is forwarded unchanged to the NPR node-name lookup.
        return connectionBrowserDAO.getNPRNodeNameUsingNodeId(nprNodeId);
    }
    
    

    /**
     * Maps NPR node name to id. The only difference from the other name lookups is which DAO
     * method is called.
     */
    @RequestMapping(value = { "/data/npr/node/id", "/data/npr/node/id/" }, method = RequestMethod.GET, produces = "text/plain")
    @Operation(
            summary = "Retrieves the NPR node id of the given NPR node name",
            description = "This API is used to retrieve the NPR node id for the given NPR node name. "
                    + "Filter can be applied to the parameter 'nprNodeName' to retrun the NPR node id "
                    + "of the given npr node name.",
            tags = { "Node and Link Management" })
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200", description = "If the given NPR node name is available,"
                    + " corresponding NPR node id will be returned as a string."
                    + " If the given NPR name id is not available, Object not found message will be returned.")
    })
    @ResponseBody
    public String getNPRNodeIdUsingNodeName(
            @Parameter(description = "node name can be retrieved  as 'guiLabel' from '/data/npr/nodes'. "
            		+ "Encode the request parameter value if the NPR node name has any special characters",
                    required = true) @RequestParam(value = "name", required = true) String nprNodeName) {
    	// A malformed escape, such as the trailing % in 50%, makes decodeInput fall back to the
    	// bound value. The name therefore still reaches the DAO and the request does not fail.
    	String decodedAsonNprNodeName = decodeInput(nprNodeName);
        // The decoded name, or the raw fallback, is the only input to the NPR node-id query.
        return connectionBrowserDAO.getNPRNodeIdUsingNodeName(decodedAsonNprNodeName);
    }


    /**
     * Maps NPR NE name to id, reading the name query key.
     */
    @RequestMapping(value = { "/data/npr/ne/id", "/data/npr/ne/id/" }, method = RequestMethod.GET, produces = "text/plain")
    @Operation(
            summary = "Retrieves the NPR NE id of the given NPR NE name",
            description = "This API is used to retrieve the NPR NE id for the given NPR NE name. "
                    + "Filter can be applied to the parameter 'nprNeName' to return the NPR NE id of the given NPR NE name.",
            tags = { "Node and Link Management" })
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200", description = "If the given NPR NE id is available,"
                    + " corresponding NPR NE name will be returned. If the given NPR NE id is not available, Object not found message will be returned.")
    })
    @ResponseBody
    public String getNPRNeIdUsingNeName(
            @Parameter(description = "NPR NE name can be retrieved as 'guiLabel' from the REST call 'data/npr/{table}' (table=nes)."
            		+ " Encode the request parameter value if the NPR NE name has any special characters", 
                    required = true) @RequestParam(value = "name", required = true) String nprNeName) {
        // Text with no '%' or '+' passes through decodeInput unchanged, so a plain name such as
        // NE-7 is looked up as is.
        String decodedAsonNprNeName = decodeInput(nprNeName);
        
        // The DAO's NE-id result is returned as the text/plain body.
        return connectionBrowserDAO.getNPRNeIdUsingNeName(decodedAsonNprNeName);
    }
    
    /**
     * Maps NPR NE id to name. The value comes from the id query key and is not decoded.
     */
    @RequestMapping(value = { "/data/npr/ne/name", "/data/npr/ne/name/" }, method = RequestMethod.GET, produces = "text/plain")
    @Operation(
            summary = "Retrieves the NPR NE name of the given NPR NE id",
            description = "This API is used to retrieve the NPR NE name for the given NPR NE id. "
                    + "Filter can be applied to the parameter 'nprNeId' to return the the NPR NE name of the given NPR NE id. seeAlso :: /data/otn/connections",
            tags = { "Node and Link Management" })
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200", description = "If the given NPR NE name is available, corresponding NPR NE id will be returned."
                    + " If the given NPR NE name is not available, Object not found message will be returned.")
    })
    @ResponseBody
    public String getNPRNeNameUsingNeId(
            @Parameter(description = "NPR NE id  can be retrieved as 'id' from the REST call 'data/npr/{table}' (table=nes)", 
                    required = true) @RequestParam(value = "id", required = true) String nprNeId) {

        // The bound NE id goes straight to the DAO.
        return connectionBrowserDAO.getNPRNeNameUsingNeId(nprNeId);
    }
    
    

    /**
     * Maps ASON NPA id to name. The value is bound from the id query key and forwarded to
     * getNPANameUsingNPAId.
     */
    @RequestMapping(value = { "/data/ason/npa/name", "/data/ason/npa/name/" }, method = RequestMethod.GET, produces = "text/plain")
    @Operation(
            summary = "Retrieves the ASON NPA name for the given ASON NPA id.",
            description = "This API is used to retrieve the ASON NPA name for the given ASON NPA id. "
                    + "Filter can be applied to the parameter 'id' to return the ASON NPA name of the given ASON NPA id.\n\n",
            tags = { "Automatically Switched Optical Network" })
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200",
                    description = "If the given ASON NPA id is available, corresponding ASON NPA name will be returned."
                            + " If the given ASON NPA id is not available, Object not found message will be returned.")
    })
    @ResponseBody
    public String getAsonNPANameUsingNeId(
            @Parameter(description = "ASON NPA id can be retrieved as 'id' from '/data/npr/npas'",
                    required = true) @RequestParam(value = "id", required = true) String asonNpaId) {

        // The id is not decoded, so escape sequences in it reach the DAO only as the servlet
        // container left them.
        return connectionBrowserDAO.getNPANameUsingNPAId(asonNpaId);
    }

    /**
     * Maps ASON NPA name to id, from the name query key, decoding it first like the other name
     * lookups.
     */
    @RequestMapping(value = { "/data/ason/npa/id", "/data/ason/npa/id/" }, method = RequestMethod.GET, produces = "text/plain")
    @Operation(
            summary = "Retrieves the ASON NPA id of the given ASON NPA name.",
            description = "This API is used to retrieve the ASON NPA id for the given ASON NPA name. "
                    + "Filter can be applied to the parameter 'guiLabel' to get the ASON NPA id of the given ASON NPA name. "
            		+ "Encode the request parameter value if the npa name has any special characters."
            		+ "\n\nResponse : Ason Npa Id. \n\n",
            tags = { "Automatically Switched Optical Network" })
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200", description = "If the given ASON NPA name is available,"
                    + " corresponding ASON NPA id will be returned."
                    + " If the given ASON NPA name is not available, Object not found message will be returned.")
    })
    @ResponseBody
    public String getAsonNPAIdUsingNeName(
            @Parameter(description = "ASON NPA name can be retrieved as 'guiLabel' from '/data/npr/npas'. Encode the request parameter value if the ASON NPA name has any special characters", 
                    required = true) @RequestParam(value = "name", required = true) String asonNPAName) {
    	
    	// An escape with non-hex digits, such as %zz, also makes the decoder throw
    	// IllegalArgumentException, and the bound text is used as is.
    	String decodedAsonNPAName = decodeInput(asonNPAName);
    	
        // The lookup runs on the decoded NPA name.
        return connectionBrowserDAO.getNPAIdUsingNPAName(decodedAsonNPAName);
    }

    /**
     * Maps ASON link id to link name, keyed by id.
     */
    @RequestMapping(value = { "/data/ason/link/name", "/data/ason/link/name/" }, method = RequestMethod.GET, produces = "text/plain")
    @Operation(
            summary = "Retrieves the ASON link name of the given ASON link id.",
            description = "This API is used to retrieve the ASON link name for the given ASON link id. "
                    + "Filter can be applied to the parameter 'id' to return the ASON link name of the given ASON link id.\n\n",
            tags = { "Automatically Switched Optical Network" })
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200", description = "If the given ASON link id is available,"
                    + " corresponding ASON link name will be returned. If the given ASON link id is not available, Object not found message will be returned.")
    })
    @ResponseBody
    public String getAsonLinkNameUsingLinkId(
            @Parameter(description = "ASON link id can be retrieved as 'id' from '/data/npr/linkAsons'", 
                    required = true) @RequestParam(value = "id", required = true) String asonLinkId) {

        // The id is passed through without decoding.
        return connectionBrowserDAO.getAsonLinkNameUsingLinkId(asonLinkId);
    }



    /**
     * Maps ASON link name to id, keyed by name.
     */
    @RequestMapping(value = { "/data/ason/link/id", "/data/ason/link/id/" }, method = RequestMethod.GET, produces = "text/plain")
    @Operation(
            summary = "Retrieves the ASON link id for the given ASON link name.",
            description = "This API is used to retrieve the ASON link id for the given ASON link name. "
                    + "Filter can be applied to the parameter 'guiLabel' to return the ason link id of the ASON link connection name.",
            tags = { "Automatically Switched Optical Network" })
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200", description = "If the given ASON link name is available,"
                    + " corresponding ASON link id will be returned as a string."
                    + " If the given ASON link name is not available, Object not found message will be returned.")
    })
    @ResponseBody
    public String getAsonLinkIdUsingLinkName(
            @Parameter(description = "ASON link name can be retrieved as 'guiLabel' from '/data/npr/linkAsons'. Encode the request parameter value if the ASON link name has any special characters", 
                    required = true) @RequestParam(value = "name", required = true) String asonLinkName) {
    	
    	// Escapes are read as UTF-8 bytes, so a multi-byte character survives the double decoding.
    	// For example, %25C3%25A9 from the client is bound as %C3%A9 and decoded here to é.
    	String decodedAsonLinkName = decodeInput(asonLinkName);
    	
        // The DAO receives the decoded link name.
        return connectionBrowserDAO.getAsonLinkIdUsingLinkName(decodedAsonLinkName);
    }

    /**
     * Maps ASON TE link id to name, keyed by id.
     */
    @RequestMapping(value = { "/data/ason/telink/name", "/data/ason/telink/name/" }, method = RequestMethod.GET, produces = "text/plain")
    @Operation(
            summary = "Retrieves the ASON telink name for the given ASON telink id",
            description = "This API is used to retrieve the ASON telink name for the given ASON telink id."
                    + " Filter can be applied to the parameter 'id' to return the ASON telink name of the given ASON telink id.",
            tags = { "Automatically Switched Optical Network" })
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200",
                    description = "If the given ASON telink id is available, corresponding ASON telink name will be returned."
                            + " If the given ASON telink id is not available, Object not found message will be returned.")
    })
    @ResponseBody
    public String getAsonTELinkNameUsingTELinkId(
            @Parameter(description = "ASON telink id can be retrieved as 'id' from '/data/npr/teLinks'.", 
                    required = true) @RequestParam(value = "id", required = true) String asonTELinkId) {

        // The id is forwarded unchanged.
        return connectionBrowserDAO.getAsonTELinkNameUsingTELinkId(asonTELinkId);
    }

    /**
     * Maps ASON TE link name to id, keyed by name.
     */
    @RequestMapping(value = { "/data/ason/telink/id", "/data/ason/telink/id/" }, method = RequestMethod.GET, produces = "text/plain")
    @Operation(
            summary = "Retrieves the ASON telink id of the given ason te`link name",
            description = "This API is used to retrieve the ASON telink id for the given ASON telink name. "
                    + "Filter can be applied to the parameter 'asonTELinkName' to return the ASON telink id of the given ASON telink name",
            tags = { "Automatically Switched Optical Network" })
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200", description = "If the given ASON telink name is available,"
                    + " corresponding ASON telink id will be returned as a string."
                    + " If the given ASON telink name is not available, Object not found message will be returned.")
    })
    @ResponseBody
    public String getAsonTELinkIdUsingTELinkName(
            @Parameter(description = "ASON telink name can be retrieved as 'guiLabel' from '/data/npr/teLinks'. Encode the request parameter value if the telink name has any special characters.", 
                    required = true) @RequestParam(value = "name", required = true) String asonTELinkName) {
    	
    	// The handler cannot tell whether decodeInput decoded the name or fell back to the raw
    	// value; either way the result is what is queried.
    	String decodedAsonTELinkName = decodeInput(asonTELinkName);
    	
        // The TE link id comes back from the DAO as a plain string.
        return connectionBrowserDAO.getAsonTELinkIdUsingTELinkName(decodedAsonTELinkName);
    }

    /**
     * Maps ASON SNC id to name, keyed by the id query parameter.
     */
    @RequestMapping(value = { "/data/ason/snc/name", "/data/ason/snc/name/" }, method = RequestMethod.GET, produces = "text/plain")
    @Operation(
            summary = "Retrieves the ASON SNC name for the given ASON SNC id.",
            description = "This API is used to retrieve the ASON SNC name for the given ASON SNC id. "
                    + "Filter can be applied to the parameter 'id' to return the the ASON SNC name of the given ASON SNC id.",
            tags = { "Automatically Switched Optical Network" })
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200",
                    description = "If the given ASON SNC id is available, corresponding ASON SNC name will be returned."
                            + " If the given ASON SNC id is not available, Object not found message will be returned.")
    })
    @ResponseBody
    public String getAsonSncNameUsingSncId(
            @Parameter(description = "ASON SNC id can be retrieved as 'sncId' from '/data/npr/trails'", 
                    required = true) @RequestParam(value = "id", required = true) String sncId) {

        // The SNC id is not decoded before the lookup.
        return connectionBrowserDAO.getAsonSncNameUsingSncId(sncId);
    }

    /**
     * Maps ASON SNC name to id, keyed by name.
     */
    @RequestMapping(value = { "/data/ason/snc/id", "/data/ason/snc/id/" }, method = RequestMethod.GET, produces = "text/plain")
    @Operation(
            summary = "Retrieves the ASON SNC id of the given ASON SNC name.",
            description = "This API is used to retrieve the ASON SNC id for the given ASON SNC name. "
                    + "Filter can be applied to the parameter 'guiLabel' to return the the ASON SNC id of the given ASON SNC name.",
            tags = { "Automatically Switched Optical Network" })
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200", description = "If the given ASON SNC name is available,"
                    + " corresponding ASON SNC id will be returned as a string."
                    + " If the given ASON SNC id is not available, Object not found message will be returned.")
    })
    @ResponseBody
    public String getAsonSncIdUsingSncName(
            @Parameter(description = "ASON SNC name can be retrieved as 'guiLabel' from '/data/npr/trails'. Encode the request parameter value if the ASON SNC name has any special characters", 
                    required = true) @RequestParam(value = "name", required = true) String sncName) {

    	// The SNC name gets the same one-extra-round decoding as every other name parameter.
    	String decodedSncName = decodeInput(sncName);
    	
        // The decoded SNC name is the DAO's only input.
        return connectionBrowserDAO.getAsonSncIdUsingSncName(decodedSncName);
    }

    /**
     * Maps ASON SRG id to SRG name, keyed by id.
     */
    @RequestMapping(value = { "/data/ason/srg/name", "/data/ason/srg/name/" }, method = RequestMethod.GET, produces = "text/plain")
    @Operation(
            summary = "Retrieves the srg name of the given srg id.",
            description = "This API is used to retrieve the ASON SRG name for the given ASON SRG id. "
                    + "Filter can be applied to the parameter 'id' to return the ASON SRG name of the given ASON SRG id.",
            tags = { "Automatically Switched Optical Network" })
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200",
                    description = "If the given ASON SRG name is available, corresponding ASON SRG id will be returned as a string."
                            + " If the given ASON SRG id is not available, Object not found message will be returned.")
    })
    @ResponseBody
    public String getAsonSrgNameUsingSrgId(
            @Parameter(description = "ASON SRG id can be retrieved as 'id' from 'data/npr/sharedRiskGroups'", 
                    required = true) @RequestParam(value = "id", required = true) String srgId) {

        // The SRG id is forwarded exactly as bound.
        return connectionBrowserDAO.getAsonSrgNameUsingSrgId(srgId);
    }

    /**
     * Maps ASON SRG name to id, keyed by name.
     */
    @RequestMapping(value = { "/data/ason/srg/id", "/data/ason/srg/id/" }, method = RequestMethod.GET, produces = "text/plain")
    @Operation(
            summary = "Retrieves the ASON SRG id of the given ASON SRG name.",
            description = "This API is used to retrieve the ASON SRG id for the given ASON SRG name. "
                    + "Filter can be applied to the parameter 'guiLabel' to return the the ASON SRG id of the given ASON SRG name.",
            tags = { "Automatically Switched Optical Network" })
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200", description = "If the given ASON SRG name is available,"
                    + " corresponding ASON SRG name will be returned."
                    + " If the given ASON SRG name is not available, Object not found message will be returned.")
    })
    @ResponseBody
    public String getAsonSrgIdUsingSrgName(
            @Parameter(description = "ASON SRG name can be retrieved as 'guiLabel' from 'data/npr/sharedRiskGroups'. Encode the request parameter value if the ASON SRG name has any special characters.", 
                    required = true) @RequestParam(value = "name", required = true) String srgName) {
    	
    	// As with the other names, any '+' in the bound SRG name becomes a space before the
    	// lookup.
    	String decodedSrgName = decodeInput(srgName);
    	
        // Returns the DAO's SRG-id string without change.
        return connectionBrowserDAO.getAsonSrgIdUsingSrgName(decodedSrgName);
    }


    /**
     * Maps ASON physical connection id to name, keyed by id.
     */
    @RequestMapping(value = { "/data/ason/phyconn/name", "/data/ason/phyconn/name/" }, method = RequestMethod.GET, produces = "text/plain")
    @Operation(
            summary = "Retrieves the phyconn name of the given phyconn id.",
            description = "This API is used to retrieve the ASON phyconn name for the given ASON phyconn id. "
                    + "Filter can be applied to the parameter 'id' to return the phyconn name of the given phyconn id.",
            tags = { "Automatically Switched Optical Network" })
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200",
                    description = "If the given ASON phyconn id is available, corresponding ASON phyconn name will be returned."
                            + " If the given ASON phyconn id is not available, Object not found message will be returned.")
    })
    @ResponseBody
    public String getAsonPhyConnNameUsingPhyConnLinkId(
            @Parameter(description = "ason phyconn id can be retrieved as 'id' from '/data/npr/physicalConns'", 
                    required = true) @RequestParam(value = "id", required = true) String phyconnId) {

        // The physical connection id is passed as bound.
        return connectionBrowserDAO.getAsonPhyConnNameUsingPhyConnLinkId(phyconnId);
    }

    /**
     * Maps ASON physical connection name to id, keyed by name.
     */
    @RequestMapping(value = { "/data/ason/phyconn/id", "/data/ason/phyconn/id/" }, method = RequestMethod.GET, produces = "text/plain")
    @Operation(
            summary = "Retrieves the phyconn id of the given phyconn name.",
            description = "This API is used to retrieve the ASON phyconn id for the given ASON phyconn name. "
                    + "Filter can be applied to the parameter 'guiLabel' to return the the phyconn id of the given phyconn name.",
            tags = { "Automatically Switched Optical Network" })
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200", description = "If the given ASON phyconn id is available,"
                    + " corresponding ASON phyconn name will be returned as a string."
                    + " If the given ASON phyconn id is not available, Object not found message will be returned.")
    })
    @ResponseBody
    public String getAsonPhyConnIdUsingPhyConnName(
            @Parameter(description = "ason phyconn name can be retrieved as 'guiLabel' from '/data/npr/physicalConns'. Encode the request parameter value if the physical connection name has any special characters.", 
                    required = true) @RequestParam(value = "name", required = true) String phyconnName) {
    	
    	// The physical connection name is decoded before the query, matching the other name
    	// lookups.
    	String decodedPhyConnName = decodeInput(phyconnName);
    	
        // The DAO's id string is the response body.
        return connectionBrowserDAO.getAsonPhyConnIdUsingPhyConnName(decodedPhyConnName);
    }


    /**
     * Applies one round of form-style URL decoding in UTF-8: each %XX escape becomes a byte, '+'
     * becomes a space, and the bytes are read as UTF-8. Malformed input does not make it throw; it
     * returns the payload exactly as given, so a name that only looks like an escape is still
     * looked up. Because it is protected, a subclass can change the decoding for all ten name
     * lookups at once.
     */
    protected String decodeInput(String payload) {
    	try {
    		// For example, Link%201 becomes Link 1, A+B becomes A B, and text without '%' or '+'
    		// comes back unchanged.
    		return URLDecoder.decode(payload, "UTF-8");
    	} catch (UnsupportedEncodingException uee) {
    		// Every Java platform must support UTF-8. This catch is here because the String-named
    		// overload declares the checked exception, and it keeps the raw payload if it is ever
    		// reached.
    		return payload;
    	} catch (IllegalArgumentException iae) {
    		// The decoder throws this for an incomplete escape, such as a trailing % or a %
    		// followed by one digit, and for non-hex digits. Returning the payload lets the lookup
    		// go ahead with the bound name instead of turning into an error response.
    		return payload;
    	}
    }
    
}
