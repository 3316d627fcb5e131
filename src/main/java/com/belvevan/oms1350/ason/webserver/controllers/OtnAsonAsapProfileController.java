/*
 * Handles REST create, modify and delete requests for ASAP alarm profiles under both the npr and
 * asonNBI paths. Each handler first asks templateRestriction whether to refuse the request. It
 * then builds an ASAProfile, either from the JSON body through nprMapperService or by loading it
 * through otnAsonGenericService. Next it records a start-operation message through
 * sendClogRequest. Finally it passes the profile and the returned request id to
 * OtnAsapProfileService, whose NprResponse becomes the JSON reply. Only creation checks the user
 * label, using decode and validation.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.interfaces.NprMapperService;
import com.belvevan.oms1350.ason.interfaces.OtnAsapProfileService;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.templates.TemplateRestriction;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms1350.otn.ason.nml.entities.ASAProfile;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.ServletWebRequest;

/**
 * Each path is mapped with and without a trailing slash, so both forms reach the same handlers;
 * the id mappings on modify and delete do the same.
 */
@Controller
@RequestMapping({"/data/npr/aSAProfiles", "/data/asonNBI/aSAProfiles", "/data/npr/aSAProfiles/", "/data/asonNBI/aSAProfiles/"})
@Tag(name = "Automatically Switched Optical Network", description = "This is used for AsapProfile in the shared Risk group")
public class OtnAsonAsapProfileController{

    // Loads stored profiles by id: modify uses it to fill in a missing label, and delete uses it
    // to get the object it removes.
    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;
    @Autowired
    private NprMapperService nprMapperService;
    @Autowired
    private OtnAsapProfileService otnAsapProfileService;
    // Supplies the request ids and builds the exec, clog and start-operation messages inside
    // sendClogRequest.
    @Autowired
    private MultipleRepliesFactoryImpl multipleRepliesFactoryImpl;
    // Checked first in every handler; a true result refuses the operation before any parsing,
    // logging or service call.
    @Autowired
    private TemplateRestriction templateRestriction;
    private static final Logger LOG = LoggerFactory.getLogger(OtnAsonAsapProfileController.class);
    // Used twice per logged operation: as the app value passed to sendClogRequest and as the fixed
    // second argument to createClogInfo.
    private static final String DEFAULT_APPLICATION_NAME = "ASON";
    private static final String CREATE_ASAP_CMD = "Create Alarm Profile";
    private static final String MODIFY_ASAP_CMD = "Modify Alarm Profile";
    private static final String DELETE_ASAP_CMD = "Delete Alarm Profile";

    /**
     * This is API is used to create profile
     * @param request
     * @param session
     * @param resp
     * @param form
     * @param results
     * @return NprResponse 
     */
    @RequestMapping(method = RequestMethod.POST, headers = "Accept=application/json")
    @Operation(summary = "createAsap", description = "description :: This API is used to create AsapProfile. \n"
            + "The new alarm profile will be created with default severities, this default severities can be changed using properties tab. \n\n"
            + "The response contains the response status and HTTP URL where the data can be accessed.", tags = "Automatically Switched Optical Network")
    @ResponseBody
    public NprResponse createAsap(ServletWebRequest request,
            HttpSession session, HttpServletResponse resp,
            @Parameter(description = "'form' is the request payload "
                    + "which will have Tag and userLabel. "
                    + "<br><b>Tag -</b> 'createAsap' is tag to create ASAP profile "
                    + "<br><b>userLabel -</b> Represents the name entered by user for profile creation. <br> <br><br> Sample Payload can be retrieved from "
                    + "section number '75' of ASON example('OLH/helpdocs-enus/1350OMSRestAPIs/DOCS/Ason.html')", required = true)
                  @RequestBody String form, BindingResult results) {
		LOG.info("START: OtnAsapProfileController:createAsap () ");
        LOG.trace("Body Message : {}", form);
        JsonNode tag = null;
        JsonNode orderNode = null;
        String app = DEFAULT_APPLICATION_NAME;

		 // A refused request gets HTTPResponse 500 with ok false, and no start-operation message
		 // is recorded.
		 if (templateRestriction.isTemplateOperationAllowedForUser()) {
                                 String msg = "Asap Profile creation operation are restricted based on system preferences.";
                                 return failed(msg);
		 }
        try {
            // Any failure in this block ends in the generic "Invalid request payload." reply. This
            // covers bad JSON, a missing userLabel (get returns null, so textValue throws) and a
            // malformed percent escape thrown while decoding.
            orderNode = new ObjectMapper().readTree(form);
            tag = orderNode.get("Tag");
            LOG.trace("Tag : {}", tag);
            String label = "";
            if(orderNode != null) {
            	label = orderNode.get("userLabel").textValue();
            }
            LOG.debug("call validation ");
            // An empty string means the label passed; any other text names the rejected label and
            // is returned as a 500 failure.
            String valresp = validation(label);
            if (!valresp.isEmpty()) {
                LOG.debug("Security  Issue ");
                return failed(valresp);
            }
        } catch (Exception e) {
            LOG.error("{}", e.getMessage(), e);
            return failed("Invalid request payload.");
        }
        // Mapping runs only after the label has passed, with an empty string and null as the first
        // two arguments.
        ASAProfile asap = nprMapperService.getAsapProfileFromJSon("", null, orderNode);
        LOG.debug("Asap Request guiLabel: {}", asap );
        // The log entry is made before the service call so that its id can be handed to
        // createASAProfile.
        String requestId = sendClogRequest(request, form, asap.getGuiLabel(), session.getId(), CREATE_ASAP_CMD, app, RequestMethod.POST);
        return getOtnAsapProfileService().createASAProfile(asap,requestId);
    }

    /**
     * A failed response: HTTPResponse 500, the given message and ok set to false.
     */
    private static NprResponse failed(String msg) {
        NprResponse nprResponse = new NprResponse();
        nprResponse.HTTPResponse = 500;
        nprResponse.responseMessage = msg;
        nprResponse.setOk(false);
        return nprResponse;
    }

    /**
     * This API is used to modify AsapProfile
     * @param asapId
     * @param request
     * @param session
     * @param resp
     * @param form
     * @param results
     * @return NprResponse
     */
    @RequestMapping(value = {"/{asapId}", "/{asapId}/"}, method = RequestMethod.PUT, headers = "Accept=application/json")
    @Operation(summary = "modifyAsap", description = "description :: This API is used to modify the AsapProfile from the properties Tab with asapId ", tags = "Automatically Switched Optical Network")
    @ResponseBody
    public NprResponse modifyAsap(@Parameter(description =  "'asapId' is the unique id for each asap profile, which can be retrieved from the attribute 'id' of the REST "
               + "call '/data/npr/aSAProfiles?guiLabel={UserLabel}' ", required = true)
    		@PathVariable(value = "asapId") Integer asapId, ServletWebRequest request,
            HttpSession session, HttpServletResponse resp,
            @Parameter(description =   "'form' is the request payload which contains "
                    + "<br><b>Tag -</b> 'modify' is tag to modify asap profile "
                    + "<br><b>sncFailure -</b> Represents the severity of the alarm. Supported values are : "
                    + "AlarmSevCode_nonAlarmed, "
                    + "AlarmSevCode_minor, "
                    + "AlarmSevCode_major, "
                    + "AlarmSevCode_critical, "
                    + "AlarmSevCode_warning, "
                    + "AlarmSevCode_indeterminate. "
                    + "<br><br><br> Sample Payload can be retrieved from "
                    + "section number '77' of ASON example('OLH/helpdocs-enus/1350OMSRestAPIs/DOCS/Ason.html')", required = true) @RequestBody String form,
            BindingResult results) {

        LOG.info("START: OtnAsonAsapProfileController:modifyAsap () -> {}", asapId);
        // These CORS headers allow any origin, the four listed methods and a Content-Type header;
        // modify adds them even when the request is then refused.
        resp.addHeader("Access-Control-Allow-Origin", "*");
        resp.addHeader("Access-Control-Allow-Methods", "GET,PUT,POST,DELETE"); //comma-separated
        resp.addHeader("Access-Control-Allow-Headers", "Content-Type");
        LOG.trace("Body Message : {}", form);
        JsonNode tag = null;
        JsonNode orderNode = null;
		 
		 if (templateRestriction.isTemplateOperationAllowedForUser()) {
			 String msg = "Asap Profile modify operation are restricted based on system preferences.";
			 NprResponse nprResponse = new NprResponse();
			 nprResponse.HTTPResponse = 500;
			 nprResponse.responseMessage = msg;
			 nprResponse.setOk(false);
			 return nprResponse;
		 }
        
        try {
            // Unlike create, a parse error here is only logged and the handler carries on. The
            // mapper then receives orderNode as it stands, which is null after a failed parse. No
            // label validation is done on this path.
            orderNode = new ObjectMapper().readTree(form);
            tag = orderNode.get("Tag");
            LOG.trace("Tag : {}", tag);
        } catch (Exception e) {
            LOG.error("{}", e.getMessage(), e);
        }
        NprResponse nprResponse = null;
        ASAProfile asap = null;
        String requestId = "";
        String app = DEFAULT_APPLICATION_NAME;
        asap = nprMapperService.getASAProfileFromJSon(asapId, orderNode);

        // guiLabel missing from the request: take it from the stored profile
        if(asap.getGuiLabel() == null) {
            ASAProfile tempAsap = otnAsonGenericService.get(ASAProfile.class, asap.getId());
            LOG.debug("Asap GUI label from DB = {}", tempAsap.getGuiLabel());
            asap.setGuiLabel(tempAsap.getGuiLabel());
        }
        
        requestId = sendClogRequest(request, form, asap.getGuiLabel(), session.getId(), MODIFY_ASAP_CMD, app, RequestMethod.POST);
        nprResponse = getOtnAsapProfileService().modifyASAProfile(asap, requestId);
        return nprResponse;
    }

    /**
     * This API is used to delete AsapProfile
     * @param asapId
     * @param request
     * @param session
     * @param resp
     * @return NprResponse
     */
    @RequestMapping(value = {"/{asapId}", "/{asapId}/"}, method = RequestMethod.DELETE, headers = "Accept=application/json")
    @Operation(summary = "deleteAsap", description = "description :: This API is used to delete the AsapProfile with the asapId.", tags = "Automatically Switched Optical Network")
    @ResponseBody
    public NprResponse deleteAsap(@Parameter(description = "'asapId' is the unique id for each ASAP profile, which can be retrieved from the attribute 'id' of the REST "
	               + "call '/data/npr/aSAProfiles?guiLabel={UserLabel}' ", required = true)
    	@PathVariable(value = "asapId") Integer asapId,
            ServletWebRequest request, HttpSession session, HttpServletResponse resp) {

        LOG.trace("START: OtnAsonAsapProfileController:deleteAsap () {}", asapId);
        String app = DEFAULT_APPLICATION_NAME;
		 
		 // Delete checks the restriction before adding the CORS headers, so a refused delete reply
		 // carries none of them.
		 if (templateRestriction.isTemplateOperationAllowedForUser()) {
			 String msg = "Asap Profile deletion operation are restricted based on system preferences.";
			 NprResponse nprResponse = new NprResponse();
			 nprResponse.HTTPResponse = 500;
			 nprResponse.responseMessage = msg;
			 nprResponse.setOk(false);
			 return nprResponse;
		 }

        resp.addHeader("Access-Control-Allow-Origin", "*");
        resp.addHeader("Access-Control-Allow-Methods", "GET,PUT,POST,DELETE"); //comma-separated
        resp.addHeader("Access-Control-Allow-Headers", "Content-Type");
        // The profile is loaded first because the log target needs its guiLabel, and the service
        // deletes this loaded object rather than the bare id.
        ASAProfile asapGet = otnAsonGenericService.get(ASAProfile.class, asapId);
        LOG.trace("asapGetValue--> {}", asapId);
        // Delete has no body, so an empty string is logged as the form.
        String requestId = sendClogRequest(request, "", asapGet.getGuiLabel(), session.getId(), DELETE_ASAP_CMD, app, RequestMethod.DELETE);
        NprResponse nprResponse = null;
        nprResponse = getOtnAsapProfileService().deleteASAProfile(asapGet,requestId);
        return nprResponse;
    }
    
    // The handlers reach the service through this getter, so an instance given to the setter is
    // the one they call.
    public OtnAsapProfileService getOtnAsapProfileService() {
        return otnAsapProfileService;
    }

    public void setOtnAsapProfileService(OtnAsapProfileService otnAsapProfileService) {
        this.otnAsapProfileService = otnAsapProfileService;
    }


    // Returns the id from createStartOpMessage, not the one made by createUniqueRequestId, which
    // only serves as an input. The message holds the servlet request URI, the given form as body,
    // and the single label as target.
    private String sendClogRequest(ServletWebRequest request, String form, String userlabel, String sessionId, String commandName, String app, RequestMethod reqMethod) {
    	String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
    	ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(reqMethod, request.getRequest().getRequestURI(), form);
    	ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo(app, DEFAULT_APPLICATION_NAME, null, null);
    	String targetObjects[] = {userlabel};
    	String reqId = multipleRepliesFactoryImpl.createStartOpMessage(sessionId, requestId, commandName, targetObjects, exInfo, clogI);
    	LOG.debug("sendClogRequest, reqId : {}", reqId);
    	return reqId;
    }
    
  
    // Decodes as UTF-8 repeatedly until a pass changes nothing, so multiply encoded text is fully
    // unwrapped. For example, "%253Cb%253E" becomes "%3Cb%3E", then "<b>", and a third pass leaves
    // "<b>" unchanged, ending the loop. A '+' also becomes a space, and an empty input skips the
    // loop. A malformed escape such as "%zz" throws IllegalArgumentException, which is not caught
    // here.
    protected String decode(String url) {
        LOG.debug("enter decode");

        String prevURL="";
        String decodeURL=url;
        try {
            while(!prevURL.equals(decodeURL))
            {
                prevURL = decodeURL;
                decodeURL = URLDecoder.decode( decodeURL, "UTF-8" );
            }

            LOG.debug("decoded string - {}",decodeURL);
            return decodeURL;

        } catch (UnsupportedEncodingException e) {
            // On this exception the error text is returned instead of a decoded value, so
            // validation checks that text.
            return "Issue while decoding" +e.getMessage();
        }

    }
    
    // Rejects the message when its fully decoded form holds a <...>, {...} or (...) pair on a
    // single line; a lone opening or closing sign passes. For example, "ring(1)" yields "ring(1)
    // is Invalid ." while "ring 1" yields an empty string. The error quotes the message as given,
    // not the decoded text.
    protected String validation(String message) {
    	  LOG.debug("Inside validationtocreateSRG - {}",message);
          String decodedMsg = decode(message);
          LOG.debug("Inside validationtocreateSRG- decoded msg {}",decodedMsg);

          Pattern scriptTagRegex = Pattern.compile("<(.*?)>");
          Pattern braceregex = Pattern.compile("\\{(.*?)\\}");
          Pattern roundBraceregEx =  Pattern.compile("\\((.*?)\\)");

          Matcher matches1 = scriptTagRegex.matcher(decodedMsg);
          Matcher matches2 = braceregex.matcher(decodedMsg);
          Matcher matches3 = roundBraceregEx.matcher(decodedMsg);

          if(matches1.find() || matches2.find() || matches3.find()) {
              LOG.debug("Security Issue");
              return message + " is Invalid .";
          }
          return "";
      }

}
