/*
 * Receives element-manager events over REST under Event-Service-EML and passes each one,
 * unchanged, to OtnAsonEmlService or NetconfJobHandler. It also answers control-plane domain
 * lookups for one network element through otnAsonGenericService. Every handler logs its entry and
 * exit at error level with a deprecation note, so each use of these REST paths shows up in the
 * error log. The void handlers return no body, and exceptions from the delegates propagate out of
 * them.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms1350.ason.common.eml.NetconfJobHandler;
import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.interfaces.OtnAsonEmlService;
import com.belvevan.oms1350.ason.service.GenericService;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_ControlPlaneDomain;

import io.swagger.v3.oas.annotations.Hidden;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Hidden keeps these endpoints out of the generated OpenAPI documentation.
 */
@Hidden
@Controller
@RequestMapping({"Event-Service-EML", "Event-Service-EML/"})
public class OtnAsonEMLController {

    @Autowired
    private OtnAsonEmlService emlService;
    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;
    @Autowired
    private NetconfJobHandler netconfJobHandler;
    private static final Logger LOG = LoggerFactory.getLogger(OtnAsonEMLController.class);

    @PostMapping({"/event", "/event/"})
    @ResponseBody
    public void handleEmlEvent(@RequestBody Map<String, String> eventData) throws Exception {

        LOG.error("HTTP IPC calls Deprecated -> Enter: handleEmlEvent via REST... Delegating to EML Service...");
        emlService.handleEmlEvent(eventData);
        LOG.error("HTTP IPC calls Deprecated ->  Exit: handleEmlEvent via REST...");

    }

    @PostMapping({"/reroute-event", "/reroute-event/"})
    @ResponseBody
    public void handleSncRerouteEvent(@RequestBody Map<String, String> eventData) throws Exception {

        LOG.error("HTTP IPC calls Deprecated -> Enter: handleSncRerouteEvent via REST... Delegating to EML Service...");
        emlService.handleSncRerouteEvent(eventData);
        LOG.error("HTTP IPC calls Deprecated -> Exit: handleSncRerouteEvent via REST...");

    }

    @PostMapping({"/events", "/events/"})
    @ResponseBody
    public void handleEmlEvents(@RequestBody List<Map<String, String>> eventData) throws Exception {

        LOG.error("HTTP IPC calls Deprecated -> Enter: handleEmlEvents via REST... Delegating to EML Service...");
        emlService.handleEmlEvents(eventData);
        LOG.error("HTTP IPC calls Deprecated -> Exit: handleEmlEvents via REST...");

    }

    @GetMapping({"/controlplaneDomain/emlDomain/{emlDomain}/emlNeId/{emlNeId}", "/controlplaneDomain/emlDomain/{emlDomain}/emlNeId/{emlNeId}/"})
    @ResponseBody
    public List<Ason_ControlPlaneDomain> getAsonControlPlane(@PathVariable String emlDomain, @PathVariable String emlNeId) throws Exception {
        LOG.error("HTTP IPC calls Deprecated -> Enter: getAsonControlPlane via REST...");
        List<Ason_ControlPlaneDomain> controlPlaneDomains = getControlPlaneDomainsForEmlNeId(emlDomain, emlNeId);
        // Logs the list size, or "null" when the service returned no list.
        LOG.error("HTTP IPC calls Deprecated -> Returining control plane domains, size: {}", controlPlaneDomains != null ? controlPlaneDomains.size() : "null");
        return controlPlaneDomains;
    }

    /**
     * Gets the Control Plane domains for emlNeId
     * @param emlDomainId
     * @param emlNeId
     * @return list of Control Plane domains
     */
    protected List<Ason_ControlPlaneDomain> getControlPlaneDomainsForEmlNeId(String emlDomainId, String emlNeId) {

        // Integer.decode reads decimal, hex and leading-zero octal, so "12" gives 12, "0x10" gives
        // 16 and "010" gives 8. Non-numeric text throws NumberFormatException, which propagates
        // out of the handler.
        Filter emlDomainFilter = Filter.eq("ne.emlDomId", Integer.decode(emlDomainId));
        Filter emlNeIdFilter = Filter.eq("ne.emlNeId", Integer.decode(emlNeId));
        // Both conditions must hold, so only domains whose ne matches the domain id and the NE id
        // are returned.
        Filter composite = Filter.and(emlDomainFilter, emlNeIdFilter);
        return otnAsonGenericService.get(Ason_ControlPlaneDomain.class, composite);
    }
   
    @PostMapping({"/events/GMREUserConfig", "/events/GMREUserConfig/"})
    @ResponseBody
    public void handleNetconfJobCreation(@RequestBody Map<String, String> eventData) throws Exception {

        LOG.error("HTTP IPC calls Deprecated -> Enter: handleNetconfJobCreation via REST... Delegating to EML Service...eventData {}", eventData);
        // Job creation runs before the update, and the update is keyed by the map's NeName entry,
        // which is null if that key is absent.
        netconfJobHandler.handleGMREJobCreation(eventData);
        netconfJobHandler.updateJob(eventData.get("NeName"));
        LOG.error("HTTP IPC calls Deprecated -> Exit: handleNetconfJobCreation via REST...");
    }

}
