/*
 * Exposes a PUT endpoint that asks for a state change on an ASON trail's subnetwork connection and
 * returns that trail. The handler loads the trail through the generic service, then builds a
 * ChangeSbnConnStateReq with a fixed request header and a numbered request tag. The AsonSncToImp
 * bean turns that request into a command bound to the event-adapter callback, then sends it.
 * Validation or build failures are only logged, and the caller still gets the trail.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms1350.ason.service.GenericService;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lucent.oms.idl.SbnConnmgnt.ChangeSbnConnStateReq;
import com.lucent.oms.idl.SbnConnmgnt.SbnConnRequestHeader;
import com.nokia.oms.cmd.CmdRequest;
import com.nokia.oms.cmd.RequestCompletionCallback;
import com.nokia.oms.cmd.ason.changestate.AsonSncToImp;
import com.nokia.oms.cmd.exception.ValidationException;
import com.nokia.oms1350.otn.ason.nml.entities.AsonTrail;

import io.swagger.v3.oas.annotations.Hidden;

import jakarta.annotation.PostConstruct;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.ServletWebRequest;

@Controller
@RequestMapping(value = "/data/npr/asonSncStateChange")
public class OtnAsonSNCTestController {

	private ObjectMapper mapper;

	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService genericService;

	@Autowired
	@Qualifier("AsonSncToImp")
	private AsonSncToImp toImp;

    @Autowired
    @Qualifier("AsonSncEventAdapter")
    private RequestCompletionCallback callback;

	private static final Logger LOG = LoggerFactory.getLogger("CommandFramework");

	@PostConstruct
	public void init() {
	    LOG.info("SRG Modify: init()");
		// The mapper is set up once after injection: enums are read through their toString form
		// and unknown JSON properties are ignored rather than rejected.
		this.mapper = new ObjectMapper();
		this.mapper.configure(DeserializationFeature.READ_ENUMS_USING_TO_STRING, true);
		this.mapper.disable( DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES );
	}

	/**
	 * Static, so every instance of this controller shares one counter. It supplies the numeric
	 * suffix of each request tag, starting at 0.
	 */
	private static long reqCount = 0;

	@Hidden
	@RequestMapping(value = "/{trailId}/{newState}", method = RequestMethod.PUT)
	@ResponseBody
	public AsonTrail changeAsonTrailState(@PathVariable("trailId") Long trailId,  @PathVariable("newState") String newState,
			ServletWebRequest request, HttpSession session, HttpServletResponse resp) {
		LOG.info("START: OtnAsonSNCTestController.changeAsonTrailState ()  {}", trailId);
		// Cross-origin headers allow any origin to call the listed methods with a Content-Type
		// header.
		resp.addHeader("Access-Control-Allow-Origin", "*");
		resp.addHeader("Access-Control-Allow-Methods", "GET,PUT,POST,DELETE");
		resp.addHeader("Access-Control-Allow-Headers", "Content-Type");

		// get the trail
		AsonTrail trail = genericService.get(AsonTrail.class, trailId);

		// Logged before the command is built, so the trail as read from storage appears in the log
		// even if preparation fails.
		LOG.info( "Request to change state for trail: {} to: {}", trailId, newState);
		LOG.info( " Retrieved from DB {}", trail);


		// build request to change SNC state
		ChangeSbnConnStateReq sbnConnStateReq = new ChangeSbnConnStateReq();
		sbnConnStateReq.finalSbnConnState = newState;
		sbnConnStateReq.SbnConnTrailId = trailId;

		// build header
		SbnConnRequestHeader reqHeader = new SbnConnRequestHeader();
		// Post-increment, so the first call gets tag "AsonSNCTest-0" and the next gets
		// "AsonSNCTest-1".
		reqHeader.reqTag = "AsonSNCTest-" + reqCount++;
		reqHeader.clientLocation = "TEST";
		reqHeader.clientUser = "test";
		reqHeader.guiTag = "AsonSNCTest";
		reqHeader.clientName = "AsonSncTest";
		sbnConnStateReq.reqHeader = reqHeader;
		CmdRequest req = null;
        try
        {
            // prepareData ties the request to the injected callback. If it throws
            // ValidationException, req stays null.
            req = toImp.prepareData(sbnConnStateReq, callback );
        }
        catch ( ValidationException e )
        {
            LOG.error("Validation failed while preparing command request", e);
        }
        // The command is sent only when preparation succeeded. Otherwise the caller receives no
        // error status.
        if ( req != null )
        {
            toImp.sendCommand(req);
        }
        else
        {
            LOG.error("Could not create Command request");
        }


		// The trail was read before the command was sent, so the response does not show newState.
		return trail;
	}

}
