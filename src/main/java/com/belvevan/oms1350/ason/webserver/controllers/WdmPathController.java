/*
 * Returns the SNCs that run over one WDM path, through a deprecated GET mapped under both the npr
 * and asonNBI prefixes. The WDM path service turns the path id into SNC ids. The generic service
 * then queries Snc entities by those ids and builds the HTTP response. Any exception, or a null
 * result, falls back to the generic empty response.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.events.EventReceiver;
import com.belvevan.oms1350.ason.interfaces.NprMapperService;
import com.belvevan.oms1350.ason.interfaces.NprWdmPathService;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.nokia.oms1350.otn.ason.nml.entities.Snc;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.annotation.Resource;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.ServletWebRequest;

/**
 * This class Manage APIs related to WDM Path.
 */
@Controller
@RequestMapping(value = { "/data/npr/wdmPaths", "/data/npr/wdmPaths/", "/data/asonNBI/wdmPaths", "/data/asonNBI/wdmPaths/" })
@Tag(name = "Optical Transport Network", description = "This API is used for the services interworking with 16x6 pss")
public class WdmPathController {

    /*
     * This attributes contain a generic service
     */
    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;

    @Autowired
    private NprMapperService nprMapperService;

    // Supplies the WDM-path-to-SNC id mapping used by pssFragmentTab.
    @Autowired
    private NprWdmPathService nprWdmPathService;

    @Autowired
    private MultipleRepliesFactoryImpl multipleRepliesFactoryImpl;

    private static final Logger LOG = LoggerFactory.getLogger(WdmPathController.class);

    /**
     * Resource: eventReceiver
     */
    @Resource(name= "EventReceiver")
    private EventReceiver eventReceiver;


    private static Boolean isStarted = false;


    @Deprecated
	/**
     * This operation return all SNCs related to this WDM Path in response to a GET/data/npr/wdmPaths/{id}/sncs
     *
     * @return list of @Snc retrieved
     */
    @GetMapping(value = { "{wdmPathId}/sncs", "{wdmPathId}/sncs/" }, headers = "Accept=text/xml, application/json")
    @Operation(
    	summary = "pssFragmentTab",
    	description = "description:: This is related to PSS-1626 Legacy Nokia NEs currently there is no support",
    	tags = {"Optical Transport Network"}
    )
    public @ResponseBody HttpEntity<String> pssFragmentTab( @Parameter(description = "'id' is the unique id of the WDM path, can be retrieved from the REST call '/data/npr/wdmPaths?sncNumber' Eg:- sncNumber=SncNumber_mixedSnc", required = true)
    	@PathVariable Integer wdmPathId, @Parameter(hidden=true)ServletWebRequest request, @Parameter(hidden=true)HttpSession session, @Parameter(hidden=true)HttpServletResponse resp) {

        LOG.info("START: WdmPathController:pssFragmentTab () ");
        HttpEntity<String> rHttp = null;
        request.getRequest().getRequestURI();

        try {

            nprWdmPathService.getOtnPathIds(wdmPathId);
            // SNC ids carried by the given WDM path; the request fails over to the empty response
            // if this call throws.
            List<Integer> sncIds = nprWdmPathService.getSncIds(wdmPathId);

            // Logging only; the ids are used unchanged in the query below.
            for(int i=0; i<sncIds.size(); i++){
                LOG.trace("SNC found: {}", sncIds.get(i));
            }
            // Queries by the entity's simple class name "Snc", restricted with an in-filter on id
            // to the path's SNC ids.
            rHttp = otnAsonGenericService.httpGet(Snc.class.getSimpleName(), Filter.in("id", sncIds));

        } catch (Exception e) {
            LOG.error(ExceptionUtils.getStackTrace(e));
        }

        // Covers both a caught exception and a null return from httpGet.
        if(rHttp==null) {
            rHttp = otnAsonGenericService.httpEmpty();
        }

        LOG.info ("Http response : {}",rHttp);
        return rHttp;
    }


}
