/*
 * Serves three read-only GET endpoints under /data/npr/ports/{portId}, each of which hands the
 * path's port id to the OtnAsonTrailControllerHelper bean and turns its answer into an HTTP body.
 * For connectable ports the helper supplies only port ids, and the Port entities are then fetched
 * through otnAsonGenericService with an id IN filter, or an empty response is built when there are
 * none. The wavelength endpoint unwraps the message text of the helper's NprResponse and labels it
 * as UTF-8 JSON, while the inverse-mux endpoint returns the helper's HttpEntity unchanged. Apart
 * from the logger, the fields are Spring-injected beans, and no request data is stored on the
 * controller.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.events.EventReceiver;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.nokia.oms1350.otn.ason.nml.entities.Port;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.annotation.Resource;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.ServletWebRequest;

/**
 * Both URL forms, with and without the trailing slash, are listed on the class and on each method,
 * so either form reaches the same handler.
 */
@Controller
@Tag(name = "Automatically Switched Optical Network", description = "APIs related to the ports")
@RequestMapping(value = {"/data/npr/ports", "/data/npr/ports/"})
public class AsonPortController {

    // Generic entity service chosen by the otnAsonGenericService qualifier; here only
    // connectablePorts uses it, both for the empty answer and for the Port query.
    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;

    private static final Logger LOG = LoggerFactory.getLogger(AsonPortController.class);

    // Injected by the bean name EventReceiver through the Jakarta @Resource annotation rather than
    // by type.
    @Resource(name = "EventReceiver")
    private EventReceiver eventReceiver;

    // Helper that does the port-specific work for all three endpoints; the controller only adapts
    // the helper's results to HTTP.
    @Autowired
    @Qualifier("otnAsonTrailControllerHelper")
    private OtnAsonTrailControllerHelper otnAsonHelper;

    // Bound by the WdmI18nMessageFactory qualifier; unlike the other fields it has no private
    // modifier, so it is visible to the whole package.
    @Autowired
    @Qualifier("WdmI18nMessageFactory")
    WdmI18nMessageFactory i18nMsgFactory;


    // @Hidden keeps this endpoint out of the generated Swagger documentation even though it has
    // @Operation text; the Accept entry in headers makes the mapping match only requests that
    // accept text/xml or application/json.
    @Hidden
    @RequestMapping(
            value = {"/{portId}/connectablePorts", "/{portId}/connectablePorts/"},
            method = RequestMethod.GET,
            headers = "Accept=text/xml, application/json")
    @Operation(summary = "connectablePorts", description = "description:: connectable ports | seeAlso :: /data/npr/ports ")
    public @ResponseBody
    HttpEntity<String> connectablePorts(
            @Parameter(description = "Can retrieve trailId using /data/npr/ports", required = true) @PathVariable("portId") Integer portId,
            ServletWebRequest request,
            HttpSession session,
            HttpServletResponse resp) {
        LOG.info("START: connectablePorts () ");
        HttpEntity<String> rHttp = null;

        // The helper returns only the numeric ids of ports connectable to portId, and the entities
        // are loaded in a second step below; isEmpty is called on the list directly, so the helper
        // must return a list and not null.
        List<Number> fullPortIds = otnAsonHelper.getConnectablePorts(portId);
        HttpEntity<String> rHttp1 = null;

        // With no ids there is nothing to look up, so the generic service's empty response is
        // returned and no Port lookup runs with an empty IN list.
        if (fullPortIds.isEmpty()) {
            LOG.trace("no ports to get");
            rHttp1 = otnAsonGenericService.httpEmpty();
        } else {
            // Loads in one call every Port whose id is in the list, and getSimpleName passes
            // "Port" as the entity type name. Example: portId 12 with connectable ids [31, 32]
            // becomes httpGet("Port", id in (31, 32)), and the entities the service returns form
            // the response body.
            rHttp1 = otnAsonGenericService.httpGet(Port.class.getSimpleName(), Filter.in("id", fullPortIds));
            // Logged at trace level because the whole response entity is written out.
            LOG.trace("===> GOT genericService.httpGet(Port in (xx,....)) =\n{}", rHttp1);
        }

        rHttp = rHttp1;
        return rHttp;
    }




    // Also hidden from Swagger; returns the wavelength parameters that the helper works out for
    // portId.
    @Hidden
    @RequestMapping(
            value = {"/{portId}/wavelenPar", "/{portId}/wavelenPar/"},
            method = RequestMethod.GET,
            headers = "Accept=text/xml, application/json")
    @Operation(summary = "wavelenPar", description = "description:: wavlength parameters | seeAlso :: /data/npr/ports ")
    public @ResponseBody
    HttpEntity<String> wavelenParameters(
            @Parameter(description = "Can retrieve trailId using /data/npr/ports", required = true) @PathVariable("portId") Integer portId,
            ServletWebRequest request,
            HttpSession session,
            HttpServletResponse resp) {
        LOG.debug("START: wavelenParameters () ");
        // The helper wraps its result in an NprResponse, and only its responseMessage string
        // reaches the client, so any other fields it carries are not sent.
        NprResponse npr = otnAsonHelper.wavelenParameters(portId);
        String respons = npr.responseMessage;
        // The body is labelled application/json with UTF-8 whichever Accept value matched, so
        // responseMessage has to hold JSON text; putting the header on the HttpEntity fixes the
        // type of the String body instead of leaving it to content negotiation.
        HttpHeaders headers = new HttpHeaders();
        headers.add("Content-Type", "application/json;charset=UTF-8");
        return new HttpEntity<>(respons, headers);

    }

    // This is the only one of the three endpoints that is visible in Swagger and that carries an
    // @Authorizer annotation, which names the ason_npa_read action.
    @RequestMapping( value = {"/{portId}/invmuxports", "/{portId}/invmuxports/"},
            method = RequestMethod.GET,
            headers = "Accept=text/xml, application/json")
    @Authorizer(actions = { "ason_npa_read" })
    @Operation(summary = "The API retrieves the details of the inverse multiplexing (mux) port.", 
               description = "This API retrieves the details of the inverse multiplexing (mux) port.",
               tags = { "Automatically Switched Optical Network" })
    public @ResponseBody HttpEntity<String> invmuxports(
            @Parameter(description = "portId can be retrieved as id from the REST call /data/npr/ports?guiLabel={userLabel}assignSt: The current assignment status of the port.\n\nau3MaxSuppConcLevel: Maximum supported AU-3 conc level for the port.\n\nau4MaxSuppConcLevel: Maximum supported AU-4 conc level for the port.\n\nautoMonitoringSupported: Whether automatic monitoring is supported for the port.\n\nautomaticLaserShutdown: Indicates if automatic laser shutdown is enabled or disabled.\n\nboardType: The type of board the port is associated with.\n\ncardType: The type of card used for the port.\n\nclientAggregSupported: Whether client aggregation is supported on the port.\n\nclientTechnology: The technology associated with the client.\n\nclonePortPresent: Indicates if the port has a cloned version.\n\ngridType: The type of grid used for the port.\n\nrequiredGridType: Specifies the required grid type.\n\nuplink: Indicates whether the port is an uplink.\n\ncommissionedStatus: The commissioning status of the port.\n\ncompModule: Specifies any complementary module related to the port.\n\ncomplementaryPort: Specifies any complementary port associated with this port.\n\nconcLevelMode: The conc level mode being used.\n\nconfSt: The configuration state of the port.\n\nconfigurationRate: The rate at which the port is configured to operate.\n\nconsistSt: The consistency status of the port.\n\ncontrolPlaneDomId: The control plane domain ID associated with the port.\n\ncurrentFrequency: The current operating frequency of the port.\n\ntxFrequency: The transmission frequency of the port.\n\ndirection: The direction in which the port operates.\n\ndisabledAlarms: Lists alarms that are disabled for this port.\n\ndisplayLabel: The label used for displaying the port in the interface.\n\nenabledTraceId: Indicates whether the trace ID feature is enabled.\n\nencoding: The encoding type associated with the port.\n\nethInterfaceRate: The Ethernet interface rate.\n\nethInterfaceType: The Ethernet interface type.\n\nethMediaType: The type of media used by the Ethernet interface.\n\nevplSupported: Whether EVPL capability is supported on the port.\n\nexpectedTraceId: The trace ID that is expected for the port.\n\nextVlanEthType: The VLAN Ethernet type associated with the port.\n\nextVlanPriority: Specifies the VLAN priority for the port.\n\nexternalVlanId: The VLAN ID assigned externally.\n\nfdnMapper: A reference to the fully distinguished name of the port.\n\nconnectivityPointer: Points to the connectivity details for the port.\n\nconnectivityPointerSrc: The source for the connectivity pointer, if any.\n\nfec: Indicates if forward error correction (FEC) is enabled.\n\nfecSupported: Indicates if FEC is supported on this port.\n\nfecType: The type of FEC used.\n\nflowControl: The flow control mode associated with the port.\n\nfreqMax: The maximum frequency supported by the port.\n\nfreqMin: The minimum frequency supported by the port.\n\nfreqStep: The frequency step supported by the port.\n\nfrequency: Specifies whether the frequency is tunable or fixed.\n\nfrequencyUnit: The unit of frequency measurement.\n\ngroupId: The group ID associated with the port, if applicable.\n\nifGroup: The interface group associated with the port.\n\ninhibitFrameSupSt: Indicates the frame suppression status.\n\ninterfaceType: The type of interface used by the port.\n\ninvolvedIn3R: Whether the port is involved in 3R.\n\ninvolvedOnPhyConn: Indicates whether the port is involved in a physical connection.\n\nisClonedPort: Whether the port is a clone of another port.\n\nlayeringType: Specifies the layering type of the port.\n\nlcasMaxRsAckTimeout: The maximum response acknowledgment timeout for LCAS.\n\nlinkType: The type of link associated with the port.\n\nloConnectivity: The level of flexibility in the connection.\n\nloPayload: The type of payload used by the port.\n\nloopbackSt: The current loopback status of the port.\n\nmanagerControlPlane: The control plane type managed by the port.\n\nmaxPathNumber: The maximum number of paths supported.\n\nmonitoringMode: Specifies how the port is monitored.\n\nneId: The network element ID associated with the port.\n\nnetworkInterfaceLevel: The network interface level associated with the port.\n\nnetworkInterfaceType: The type of network interface used by the port.\n\nnodeNT: The current operational status of the node.\n\nnominalfrequency: The nominal operating frequency of the port.\n\noperationalState: The current operational state of the port.\n\nothMultiplexingSupported: Indicates if OTH multiplexing is supported.\n\notuSignalType: The OTU signal type associated with the port.\n\npairedPort: Specifies a paired port, if applicable.\n\npdhPortMonSupported: Whether PDH port monitoring is supported.\n\nphysicalPortType: The physical type of the port.\n\nphysicalPortId: The unique identifier for the physical port.\n\npluggableModuleType: The type of pluggable module used in the port.\n\nportBitRate: The bit rate of the port.\n\nid: The unique identifier for the port.\n\nkey: A unique key that refers to the port.\n\nclassName: The class this port belongs to.\n\npraSupported: Whether PRA is supported on this port.\n\nprtType: The type of port.\n\nremoteUplinkPort: The remote uplink port, if applicable.\n\nresourceState: The current state of the resource.\n\nretiming: Indicates whether retiming is enabled.\n\nretimingConsAct: The action taken when retiming consistency issues occur.\n\nretimingSupported: Whether retiming is supported on the port.\n\nroutingDomainId: The routing domain ID associated with the port.\n\nsdhPortType: The SDH port type.\n\nsentTraceId: The trace ID that was sent through the port.\n\nsgWidth: The spectral grid width for the port.\n\nslotId: The slot identifier in which the port is located.\n\nsnppLinkIndex: The SNPP link index.\n\nlocalSnppLinkId: The local SNPP link ID.\n\nsubgroup: The subgroup associated with the port.\n\nsupportedByILA: Whether the port is supported by an ILA.\n\nsupportedTraceId: Indicates if trace ID support is enabled.\n\ntechnology: The technology type used.\n\ntpChain: The management requirements of the transmission path.\n\ntu12MaxSuppConcLevel: Maximum TU-12 conc level supported.\n\ntu3MaxSuppConcLevel: Maximum TU-3 conc level supported.\n\nultraLongSpan: Whether the port supports ultra-long span operations.\n\nunderlyingProtection: The protection type used underneath the port.\n\nuploadSt: The status of the port's upload capability.\n\nusableAsClient: Whether the port can be used as a client.\n\nusableAsConnec: Whether the port can be used for connection.\n\nusableForSync: Whether the port can be used for synchronization.\n\nusedDir: The direction the port is used.\n\nusedForConnec: Whether the port is used for connections.\n\nusedForNap: Whether the port is used for network access points.\n\nusedForPath: Whether the port is used for paths.\n\nusedForTest: Whether the port is used for testing purposes.\n\nguiLabel: The label of the port displayed in the graphical user interface.\n\nwdmBandIdent: The band identification for WDM.\n\nwdmClientSignalType: The type of client signal for WDM.\n\nwdmExtMode: The extended WDM mode.\n\nwdmSupported: Whether WDM is supported on the port.\n\n", required = true) @PathVariable("portId") Integer portId,
            HttpServletRequest request,
            HttpSession session,
            HttpServletResponse resp) {
        LOG.debug("START: invmuxports () ");
        // The helper builds the complete HttpEntity, so it is passed through without the
        // unwrapping done in wavelenParameters.
        return otnAsonHelper.invmuxports(portId);
    }

}
