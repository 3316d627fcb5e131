/*
 * Serves REST endpoints under the shared-risk-group paths that create, modify and delete shared
 * risk groups, and can link a newly created group to a physical connection. Each handler parses or
 * loads the group, checks its label through validation and decode, and opens an operation record
 * with multipleRepliesFactoryImpl to get a request id. It then hands the entity, that id and the
 * remote user to otnAsonSRGService. Modify builds a partial group from JSON and fills its unset
 * fields from the stored record through mergeSrgs. The shared mapper is built by init, so init
 * must run before the create or modify handlers use it.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms1350.ason.common.AsonResponse;
import com.belvevan.oms1350.ason.common.AsonResponseAwareNprResponse;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.interfaces.NprPhysicalConnService;
import com.belvevan.oms1350.ason.interfaces.OtnAsonSRGService;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.ason.nml.entities.SharedRiskGroup;
import com.nokia.oms1350.otn.ason.nml.entities.enums.SrgProb;
import com.nokia.oms1350.otn.ason.nml.entities.enums.SrgType;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.annotation.PostConstruct;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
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

@Controller
@RequestMapping(value = {"/data/npr/sharedRiskGroups" , "/data/asonNBI/sharedRiskGroups", "/data/npr/sharedRiskGroups/","/data/asonNBI/sharedRiskGroups/"})
@Tag(name = "Automatically Switched Optical Network", description = "List all the sharedRiskGroups available")
public class OtnAsonSRGController {

    // Domain id stamped on every group built by createSRG and modifySRG, so neither endpoint lets
    // the payload choose the domain.
    static final Integer SRG_DEFAULT_DOMAIN_ID = Integer.valueOf(1);
    // Built in init rather than at declaration. Enums are matched by their toString text, and
    // unknown JSON keys are ignored, so request-only keys such as Tag, correlateSrg and phyConId
    // do not make entity mapping fail.
    private ObjectMapper mapper;

    
    @Autowired
    @Qualifier("OtnAsonSRGService")
    private OtnAsonSRGService otnAsonSRGService;
    
    
    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService genericService;
    
    @Autowired
    private MultipleRepliesFactoryImpl multipleRepliesFactoryImpl;
    
    @Autowired
	private NprPhysicalConnService nprPhysicalConnService;

	private final static Logger LOG = LoggerFactory.getLogger(OtnAsonSRGController.class);

    // Runs once after injection and before requests are served; until then mapper is null.
    @PostConstruct
    public void init() {
        LOG.info("SRG Modify: init()");
        this.mapper = new ObjectMapper();
        this.mapper.configure(DeserializationFeature.READ_ENUMS_USING_TO_STRING, true);
        this.mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    }
    
    // Create flow: validate the label, map the body to a group, open an operation record and
    // create the group. When correlateSrg is "on" and creation returned a group, the group is
    // attached to a physical connection, and that correlation response replaces the create
    // response.
    @RequestMapping(method =  RequestMethod.POST)
    @Operation(
    	summary = "Create shared risk group",
    	description = "description:: This API is designed to create a shared risk group and associate it with specific site names and comments.\n\nThe Response contains the Response status and HTTP URL where the data can be accessed." , 
    	tags = "Automatically Switched Optical Network") 
    @ResponseBody
    public NprResponse createSRG( ServletWebRequest request,HttpSession session, HttpServletResponse resp,
	    @Parameter(
		    	description = "'form' is the request payload which contains <br> <b>Tag -</b> 'createSrg' is the tag to create SRG "
		    			 +  "<br> <b>userLabel -</b> Provide name of the SRG to be created"
		    			 +  "<br> <b>type -</b> Provide risk type which can be SrgType_cable, SrgType_conduit, SrgType_node, SrgType_other, SrgType_rightOfWay, SrgType_phyConn" 
		    			 +  "<br> <b>prob -</b> Provide the probability of risk which can be SrgProb_high, SrgProb_low, SrgProb_medium, SrgProb_undefined,SrgProb_veryHigh,SrgProb_veryLow"
		    			 +  "<br> <b>comment -</b> To add comment"
		    			 +  "<br> <b>aSite -</b> To add the head site"
		    			 +  "<br> <b>zSite -</b> To add the tail site"
		    			 +  "<br><br> Sample Payload can be retrieved from section number '12' of ASON example('OLH/helpdocs-enus/1350OMSRestAPIs/DOCS/Ason.html')"  ,
		    	required = true
	    ) @RequestBody String form
, BindingResult results) {
    	
    	LOG.info("START: OTNAsonSRGController:createSRG () ");
    	LOG.info("TBD - Change to trace - Body Message : {}", form);
    	
        SharedRiskGroup srg;
        JsonNode tag = null;
        JsonNode orderNode = null;
        try {
        	// The tree is parsed with a separate mapper on default settings; only readValue below
        	// uses the configured field mapper.
        	ObjectMapper mapper1 = new ObjectMapper();
       orderNode = mapper1.readTree(form);
        tag = orderNode.get("Tag");
        String label = "";
	if(orderNode !=null)
	{
	label = orderNode.get("userLabel").textValue();
	}
	    LOG.debug("call validation ");
		// An empty result means the label passed the bracket checks; any other text is the
		// rejection message returned to the caller.
		String valresp = validation(label);

		if (!valresp.isEmpty()) {
			LOG.debug("Security  Issue ");
			NprResponse nprResponse = new NprResponse();
			// The 500 code is carried in the response object only; the servlet response status is
			// left unchanged.
			nprResponse.HTTPResponse = 500;
			nprResponse.responseMessage =  valresp;
			nprResponse.setOk(false);
			return nprResponse;
		}
            // Uses the configured mapper, so the extra request keys are skipped instead of raising
            // an error.
            srg =  mapper.readValue(form, SharedRiskGroup.class) ;
            srg.setSrgDomId(SRG_DEFAULT_DOMAIN_ID);
            LOG.trace("Tag : {}", tag);
            LOG.trace("SRG : {}", srg);
            
        } catch (Exception e) {
        	// Any parse, mapping or decoding failure ends here, before an operation record is
        	// opened or the service is called.
        	LOG.error("Exception in mapping to SRG Object {} {}",e.getMessage(),e);
        	return createBadResponse(e);
        }  
    	
       
    	
    	//SRG creation and physical conn correlation
    	JsonNode correlateSrg = orderNode.get("correlateSrg");
    	// Only the text "on", in any letter case, turns correlation on; a missing key or any other
    	// value creates the group alone.
    	boolean isCorrelateSrg = ((null != correlateSrg)&&("on".equalsIgnoreCase(correlateSrg.asText())));
		// requestId is the id this method later uses for intermediate and stop messages, while
		// reqId returned by createStartOpMessage is the one passed to the services.
		String requestId =  multipleRepliesFactoryImpl.createUniqueRequestId();
	    ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo("ASON", "ASON", null, null);
	    // Records the method, request URI and the raw body for the operation record.
	    ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.POST, request.getRequest()
	    		.getRequestURI(), form);        
	    
        // The operation record is labelled with the parsed group's label.
        String[] targetObjects = {srg.getGuiLabel()};
        String reqId = multipleRepliesFactoryImpl.createStartOpMessage(session.getId(),requestId,tag.asText(),targetObjects,exInfo,clogI);
        String loggedInUser = request.getRemoteUser();
        // A non-empty response list is taken below as proof that creation succeeded, and its first
        // element as the new group.
        NprResponse npr = otnAsonSRGService.create(srg, reqId, isCorrelateSrg, loggedInUser);
        
        //if creation succesful then do the correaltion
        if(isCorrelateSrg && !(npr.getResponseList().isEmpty())) {
        	//Do correlateSRG
    		LOG.info("inside correlate SRG part");
    		
    		//get the phyConId 
    		JsonNode phyConNode = orderNode.get("phyConId");
    		// The creation already done by the service is not undone if the id turns out to be
    		// invalid.
    		int phyConIdNum;
    		try {
    			// A missing phyConId becomes the empty string, which fails parsing just like
    			// non-numeric text: "42" gives 42, while "" or "abc" take the failure path.
    			phyConIdNum = Integer.parseInt(phyConNode == null ? "" : phyConNode.asText());
    		} catch (NumberFormatException e) {
    			LOG.error("Invalid phyConId for SRG correlation {}", phyConNode);
    			npr.setOk(false);
    			npr.setResponseMessage("Correlation failed - invalid phyConId");
    			multipleRepliesFactoryImpl.createIntermediateMessage(session.getId(), requestId, null,
    					RequestType.Error, "Correlation failed - invalid phyConId", new String[0]);
    			multipleRepliesFactoryImpl.createStopOpMessage(session.getId(), requestId, RequestStatus.Failed);
    			// Returns the create response, now marked not ok, after closing the operation as
    			// Failed.
    			return npr;
    		}
    		
    		// The success message is sent before the correlation runs; a later correlation failure
    		// adds an error message after it.
    		multipleRepliesFactoryImpl.createIntermediateMessage(session.getId(), requestId,null, RequestType.Info, 
    				"createAndCorrSRG_success_Msg", new String[0]);
    		 		
    		// Holds id-only group objects: the new group first, then every group already on the
    		// connection, so the correlation keeps the existing links and adds one.
    		List<Object> srgList = new ArrayList<Object>();
    		
            //get hold of SRG ID from the response.
    		 SharedRiskGroup shaRG = (SharedRiskGroup) npr.getResponseList().get(0);
    		 // A fresh object carrying only the id is sent instead of the full returned group.
    		 SharedRiskGroup sharedRG = new SharedRiskGroup();
            LOG.info("inside correlate SRG part - with newly created SRG ID {}", shaRG.getId());
            sharedRG.setId(shaRG.getId());
            srgList.add(sharedRG);
    		
    		//get hold of list of existing SRG on physical conn
            PhysicalConn phyConn =  genericService.get(PhysicalConn.class,phyConIdNum);
            if(phyConn != null) {
        		Set<SharedRiskGroup> srgSet = phyConn.getSharedRiskGroups();
        		LOG.info("Existing SRGs on physical conn - {}",srgSet.size());
        		for (SharedRiskGroup ob : srgSet) {
        			SharedRiskGroup srgObj = new SharedRiskGroup();
        			srgObj.setId(ob.getId());
        			srgList.add(srgObj);
        		}
        	}
            
        	//call the common correlation to set the response 
        	PhysicalConn physicalConn = new PhysicalConn();
        	// An id-only connection is enough to identify the target for commandList.
        	physicalConn.setId(phyConIdNum);
        	// The create response is discarded here; the caller receives the correlation result
        	// instead.
        	npr = nprPhysicalConnService.commandList(physicalConn, "correlateSrg", reqId, srgList,true);	
        	RequestStatus reqStatus = RequestStatus.Success;
			 if(!npr.ok) {
				 reqStatus = RequestStatus.Failed;
				 multipleRepliesFactoryImpl.createIntermediateMessage(session.getId(), requestId,null,
						 RequestType.Error, "Correlation failed - " + npr.getResponseMessage(), new String[0]);
			 }
		    // The operation started in createSRG is closed only on this correlation branch; the
		    // plain create path leaves its closing to the service.
		    multipleRepliesFactoryImpl.createStopOpMessage(session.getId(), requestId, reqStatus);
		    LOG.info("created SRG and correlation - {}",reqStatus);
        }
	    return npr;
    }

	 // Bulk delete: the body is a JSON array of ids such as [12, 15].
	 @RequestMapping( headers={"Accept=text/xml, application/json"}, value= { "/removeBulkSrgs", "/removeBulkSrgs/" }, method = { RequestMethod.POST } )
	    @Operation(
	    	summary = "The API is used to delete multiple SRGs",
	    	description = "This API can be used to perform deletion of SRGs by passing the IDs in the request payload. This REST call supports Bulk operation."+
                    "To perform Individual operation ,single ID can be specified in the request payload and to perform Bulk operation comma separated IDs can be given in the request payload. " +
                   
                    "\n\nThe response contains the response status and HTTP URL where the data can be accessed." ,
	    	tags = "Automatically Switched Optical Network"
	    ) 
		@ResponseBody
		public List<AsonResponseAwareNprResponse> deleteSRGs( ServletWebRequest request,HttpSession session, HttpServletResponse resp,
			    @Parameter(
			    	description = "List of shared risk group IDs, can be retrived as id from /data/npr/sharedRiskGroups?guiLabel={userLabel}. " +
			    	"<br>For sample payload refer section 17 of ASON Examples (OLH/helpdocs-enus/1350OMSRestAPIs/DOCS/Ason.html)",
			    	required = true
			    ) @RequestBody List<Integer> srgIdList
   
			  )  {
			
			LOG.info("START: OTN-deleteSrgs  ()  {}", srgIdList);
			List<AsonResponseAwareNprResponse> responses = new ArrayList<AsonResponseAwareNprResponse>();
		    // Ids are deleted one at a time through deleteSRG, each with its own operation record.
		    // Results keep the input order, an empty array gives an empty list, and a repeated id
		    // is processed twice.
		    for(Integer srgId1: srgIdList) {
		    	responses.add(deleteSRG(srgId1, request, session, resp));
		    }
		    LOG.info("end: OTN-deleteSrgs() ");
			
			return responses;
		}
	 
	    @RequestMapping( value= { "{srgId}", "{srgId}/"}, method = { RequestMethod.DELETE })
	    @Operation(
	    	summary = "Delete shared risk group",
	    	description = "description:: Delete shared risk group with its Id.\n\nThe response contains the response status and HTTP URL where the data can be accessed.| seeAlso :: /data/npr/sharedRiskGroups$11methd11$get"
	    		,
	    	tags = "Automatically Switched Optical Network") 
	  @ResponseBody
	  public AsonResponseAwareNprResponse deleteSRG(
		    @Parameter(
			    	description = "ID of shared risk group, can be retrieved as id from the REST call ' /data/npr/sharedRiskGroups?guiLabel={userLabel}' where userLabel is the SRG user Label",
			    	required = true
		    )@PathVariable( "srgId" )  Integer srgId, 
		    ServletWebRequest request,
		    HttpSession session, 
		    HttpServletResponse resp) {
		    	
		 LOG.info("START: OTN-AsonSRGController:deleteSRG ()  {}", srgId);
		 // Cross-origin headers allow any origin to call GET, PUT, POST and DELETE with a
		 // Content-Type header.
		 resp.addHeader("Access-Control-Allow-Origin", "*");
		 resp.addHeader("Access-Control-Allow-Methods", "GET,PUT,POST,DELETE");
		 resp.addHeader("Access-Control-Allow-Headers", "Content-Type");    

		 // The stored group is loaded first so that its label can name the target in the operation
		 // record.
		 SharedRiskGroup sharedRiskGroupItem =  genericService.get(SharedRiskGroup.class, srgId);
		 LOG.info(" Retrieved from DB {}", sharedRiskGroupItem);
		    String requestId =  multipleRepliesFactoryImpl.createUniqueRequestId();	    
		    ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.DELETE, request.getRequest()
		    		.getRequestURI(), "");         
		    ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo("ASON", "ASON", null, null);
		    // Target reads like "SRG [Duct A]" for a group labelled Duct A.
		    String[] targetObjects = {"SRG ["+sharedRiskGroupItem.getGuiLabel() + "]"};
		    String reqId = multipleRepliesFactoryImpl.createStartOpMessage(session.getId(),requestId,
				"F_POP_RemoveSRG",targetObjects,exInfo,clogI);
		    
		   // The entity, the request id from createStartOpMessage and the remote user are passed
		   // to the service, which produces the response.
		   String loggedInUser = request.getRemoteUser();
		   LOG.debug("Invoking otnAsonSRGService delete  ");
		   return otnAsonSRGService.delete(sharedRiskGroupItem, reqId, loggedInUser);
		   }
    @RequestMapping( value= { "/{srgId}", "/{srgId}/"}, method = { RequestMethod.PUT })
    @Operation(
    	summary = "Modify shared risk group",
    	description = "description:: Modify shared risk group with its comments, siteNames.\n\nThe response contains the response status and HTTP URL where the data can be accessed.\n\n" ,
    	tags = "Automatically Switched Optical Network") 
    @ResponseBody
    public AsonResponseAwareNprResponse modifySRG(
	    @Parameter(
		    	description = "'srgid'is the unique id for each SRG, which can be retrieved from the attribute 'id' of the REST call '/data/npr/sharedRiskGroups?guiLabel={UserLabel}'",
		    	required = true
	    )@PathVariable("srgId") Integer srgId,
	    ServletWebRequest request,
	    HttpSession session, 
	    HttpServletResponse resp,
	    @Parameter(
	    	description = "'form' is the request payload which contains "
	    			 +  "<br> <b>Tag -</b> 'modify' is the tag to modify SRG "
	    			 +  "<br> <b>srgType -</b> Provide risk type which can be SrgType_cable, SrgType_conduit, SrgType_node, SrgType_other, SrgType_rightOfWay, SrgType_phyConn" 
	    			 +  "<br><br> Sample Payload can be retrieved from section number '15' of ASON example('OLH/helpdocs-enus/1350OMSRestAPIs/DOCS/Ason.html')"  ,
	    	required = true
	    )@RequestBody String form, 
	    BindingResult results) {
		
		LOG.info("START: ---------->>>>> OtnAsonSRGController -> modifySRG");
		 resp.addHeader("Access-Control-Allow-Origin", "*");
		 resp.addHeader("Access-Control-Allow-Methods", "GET,PUT,POST,DELETE");
		 resp.addHeader("Access-Control-Allow-Headers", "Content-Type");   
		    LOG.info("Body Message : {}", form);
				JsonNode tag = null;
		        JsonNode orderNode = null; 
		        try {
					// Uses the configured mapper for the tree, unlike createSRG.
					orderNode = mapper.readTree(form);
			        tag = orderNode.get("Tag");
			           
			            // Only keys present in the body are set, so absent fields stay null and
			            // are later filled from the stored record.
			            SharedRiskGroup srg =  getSRGMappedFromJSon(srgId, orderNode);
			            // Validation runs only when the body supplies a label; an unchanged label
			            // is not rechecked.
			            if (srg.getGuiLabel() != null) {
			            	String valresp = validation(srg.getGuiLabel());
			            	if (!valresp.isEmpty()) {
			            		AsonResponseAwareNprResponse nprResponse = new AsonResponseAwareNprResponse();
			            		nprResponse.HTTPResponse = 500;
			            		nprResponse.setResponseMessage(valresp);
			            		nprResponse.setOk(false);
			            		return nprResponse;
			            	}
			            }
			            srg.setSrgDomId(SRG_DEFAULT_DOMAIN_ID);
			            // The path id overrides any id given in the body.
			            srg.setId(srgId);
			            LOG.info("Tag : {}", tag);
			            LOG.info("SRG : {}", srg);
			            
			        	SharedRiskGroup srgItem =  genericService.get(SharedRiskGroup.class, srgId);
			        	// After this call, srg holds the body's values plus stored values for
			        	// every field the body omitted.
			        	mergeSrgs(srg,srgItem);
			        	String requestId =  multipleRepliesFactoryImpl.createUniqueRequestId();
					    ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo("ASON", "ASON", null, null);
					    ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.PUT, request.getRequest()
					    		.getRequestURI(), form);
					    // The target label comes from the stored record, so the operation is named
					    // by the label before the change.
					    String[] targetObjects = {"SRG ["+srgItem.getGuiLabel() + "]"};
					    String reqId = multipleRepliesFactoryImpl.createStartOpMessage(session.getId(),requestId,
						"F_POP_ChangeSRG",targetObjects,exInfo,clogI);
					    
					    LOG.trace("---------->>>>> modifySRG - of {}", srgItem);
					    LOG.trace("---------->>>>> modifySRG - to {}", srg);
					    String loggedInUser = request.getRemoteUser();
					    // The service receives both the merged new state and the stored state.
					    return otnAsonSRGService.modify(srg, srgItem, reqId,loggedInUser);
		        } catch (Exception e) {
		        	LOG.error("Exception in mapping to SRG Object {} during Modify operation: ",e.getMessage(),e);
		        	return createAsonAwareBadResponse(e);
		        }
    }
    
    // Failure reply for createSRG: not ok, code 500, and the exception text after a fixed prefix.
    private NprResponse createBadResponse(Exception e){
    	NprResponse nprResponse = new NprResponse();
    	nprResponse.setOk(false);
    	nprResponse.HTTPResponse = 500;
    	nprResponse.setResponseMessage("Internal Server Exception: " + e.getMessage());
    	return nprResponse;
    }

    // Same as createBadResponse, but also adds one AsonResponse marked Failed with a generic
    // modify error, for callers that read the ASON response list.
    private AsonResponseAwareNprResponse createAsonAwareBadResponse(Exception e){
    	AsonResponseAwareNprResponse nprResponse = new AsonResponseAwareNprResponse();
    	nprResponse.setOk(false);
    	nprResponse.HTTPResponse = 500;
    	nprResponse.setResponseMessage("Internal Server Exception: " + e.getMessage());
    	AsonResponse asonResponse = new AsonResponse();
    	asonResponse.setRequestStatus(RequestStatus.Failed);
    	 String[] messageTag = new String[1];
		 // The message tag names the modify operation, as this builder is only used by modifySRG.
		 messageTag[0] = "Shared Risk Group  Modification :";
		 asonResponse.buildGenericErrorObject("OtnAsonModifySrgGenError", messageTag);
		 nprResponse.getAsonResponseList().add(asonResponse);
		 return nprResponse;
    }

    // Copies each of six fields from the stored group into the modified one when the modified
    // value is null. For example, a body with only {"comment":"x"} keeps the stored label, sites,
    // probability and type. A field therefore cannot be cleared to null through modify.
    private void mergeSrgs(SharedRiskGroup srgMdfy, SharedRiskGroup srgOrig) {
    	if(srgMdfy == null || srgOrig == null ){
    		return ;
    	}
    	
		if(srgMdfy.getGuiLabel() == null) {
			srgMdfy.setGuiLabel(srgOrig.getGuiLabel());
		}

		if(srgMdfy.getaSite() == null) {
			srgMdfy.setaSite(srgOrig.getaSite());
		}

		if(srgMdfy.getzSite() == null) {
			srgMdfy.setzSite(srgOrig.getzSite());
		}

		if(srgMdfy.getSrgComment() == null) {
			srgMdfy.setSrgComment(srgOrig.getSrgComment());
		}

		if(srgMdfy.getSrgProbability() == null) {
			srgMdfy.setSrgProbability(srgOrig.getSrgProbability());
		}

		if(srgMdfy.getSrgType() == null) {
			srgMdfy.setSrgType(srgOrig.getSrgType());
        }
    	
    }

    // Builds a partial group from a JSON body, setting only the fields whose keys are present,
    // with index as its id.
    public SharedRiskGroup getSRGMappedFromJSon( final Integer index, JsonNode body) {
		SharedRiskGroup sharedRiskGroup = new SharedRiskGroup();
		sharedRiskGroup.setId(index);
		
		if(body.has("userLabel")) {
			sharedRiskGroup.setGuiLabel(body.get("userLabel").textValue());
		}
		// guiLabel is read after userLabel, so it wins when both keys are given.
		if(body.has("guiLabel")) {
			sharedRiskGroup.setGuiLabel(body.get("guiLabel").textValue());
		}
		if(body.has("aSite")) {
			sharedRiskGroup.setaSite(body.get("aSite").textValue());
		}
		if(body.has("zSite")) {
			sharedRiskGroup.setzSite(body.get("zSite").textValue());
		}
		
		if(body.has("comment")) {
			sharedRiskGroup.setSrgComment(body.get("comment").textValue());
		}
		// srgComment is read after comment and wins when both are present.
		if(body.has("srgComment")) {
			sharedRiskGroup.setSrgComment(body.get("srgComment").textValue());
		}
		
		// Accepts either an object form such as {"name":"X"} or a plain string "X". The text must
		// equal an SrgProb constant name exactly, otherwise valueOf throws
		// IllegalArgumentException. In the object form an empty name leaves the probability unset.
		if(body.has("srgProbability")) {
			JsonNode  val = body.path("srgProbability");
			if(val.isObject() && ! val.isMissingNode()) {
				String prob =  val.get("name").textValue();
				LOG.info("============= PROBABILITY= {}", prob);
				if(prob.length()  > 0) {
					sharedRiskGroup.setSrgProbability(SrgProb.valueOf(prob));
				}
			}else { 
				sharedRiskGroup.setSrgProbability(SrgProb.valueOf(val.textValue()));
			}
		}
		
		// Same two accepted shapes and rules as srgProbability, applied to SrgType.
		if(body.has("srgType")) {
			JsonNode  val = body.path("srgType");
			if(val.isObject() && ! val.isMissingNode()) {
				String type =  val.get("name").textValue();
				LOG.info("============= TYPE= {}", type);
				if(type.length()  > 0) {
					sharedRiskGroup.setSrgType(SrgType.valueOf(type));
				}
			}else { 
				sharedRiskGroup.setSrgType(SrgType.valueOf(val.textValue()));
			}
		}
		
		return sharedRiskGroup;
	}

    /**
     * Decodes the given text repeatedly until it no longer changes.
     */
    protected String decode(String url) {
        // Each pass undoes one layer of percent-encoding and turns '+' into a space, so
        // double-encoded text is fully unwrapped. For example, "%253C" becomes "%3C" and then "<",
        // and the loop stops when a pass makes no change.
        LOG.debug("enter decode");

        String prevURL="";
        String decodeURL=url;
        while(!prevURL.equals(decodeURL))
        {
            prevURL=decodeURL;
            try {
                // A malformed escape such as "%zz" raises IllegalArgumentException, which is not
                // caught here and reaches the caller's catch block.
                decodeURL= URLDecoder.decode( decodeURL, "UTF-8" );
            } catch (UnsupportedEncodingException e) {
                LOG.error("Issue while decoding URL",e);
                // On an encoding failure the error text is returned in place of the decoded value
                // and is then checked by validation like any other text.
                return "Issue while decoding"+e.getMessage();
            }
        }
        LOG.debug("decoded string - {}",decodeURL);
        return  decodeURL;
    }

    // Returns "" when the decoded text is acceptable, otherwise "<original text> is Invalid .".
    // Checking the decoded text means encoded brackets such as "%3Cb%3E" are caught as well.
    protected String validation(String message) {
        LOG.debug("Inside validationtocreateSRG - {}",message);
        String decodedMsg = this.decode(message);
        LOG.debug("Inside validationtocreateSRG- decoded msg {}",decodedMsg);
        // Each pattern needs an opening sign followed later by its closing sign, with anything or
        // nothing between them. For example, "Duct(1)", "a<b>" and "x{}" are rejected, while "Duct
        // 1" passes.
        Pattern scriptTagRegex = Pattern.compile("<(.*?)>");
        Pattern braceregex = Pattern.compile("\\{(.*?)\\}");
        Pattern roundBraceregEx = Pattern.compile("\\((.*?)\\)");
        Matcher matches1 = scriptTagRegex.matcher(decodedMsg);
        Matcher matches2 = braceregex.matcher(decodedMsg);
        Matcher matches3 = roundBraceregEx.matcher(decodedMsg);
        if(matches1.find() || matches2.find() || matches3.find())
        {LOG.debug("Security Issue");
            // The message echoes the original, undecoded input.
            return  message +" is Invalid .";
        }
        return "";
    }
}
