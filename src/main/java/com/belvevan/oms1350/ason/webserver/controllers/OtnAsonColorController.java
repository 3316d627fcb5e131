/*
 * Serves the REST resource /data/npr/colorProfiles. Its reads list the elementary profiles, ASON
 * links, TE links or SNCs tied to one color profile, and its writes create, modify or delete a
 * profile. Each public read maps the last path segment through inventoryMapper, then either
 * forwards the raw query string to nprColorService's remote filtered search or calls a hidden
 * helper that loads a list and turns it into a JSON HttpEntity through toHttpEntity and one of the
 * mappers built in the constructor. Each write builds a request id, exec info and clog info with
 * multipleRepliesFactoryImpl, registers a start message, and hands the returned id to
 * nprColorService.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms1350.ason.common.AsonResponseAwareNprResponse;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.interfaces.NprColorService;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.ason.util.OtnAsonJSONUtil;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms1350.otn.ason.nml.entities.ColorProfile;
import com.nokia.oms1350.otn.ason.nml.entities.LinkAson;
import com.nokia.oms1350.otn.ason.nml.entities.SharedRiskGroup;
import com.nokia.oms1350.otn.ason.nml.entities.Snc;
import com.nokia.oms1350.otn.ason.nml.entities.SnppLink;
import com.nokia.oms1350.otn.ason.nml.entities.TeLink;
import com.nokia.oms1350.otn.ason.nml.entities.Trail;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.ExampleObject;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.stereotype.Controller;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.ServletWebRequest;
import org.springframework.web.servlet.HandlerMapping;

/**
 * With Spring's default singleton scope one instance serves all concurrent requests, so the three
 * mappers and the static inventoryMapper are shared state. They are configured only in the
 * constructor and the static block and are just read afterwards, which is the way Jackson's
 * ObjectMapper can be shared across threads.
 */
@Controller 
@RequestMapping(value = "/data/npr/colorProfiles") 
@Tag(name = "Automatically Switched Optical Network", description = "ColorProfiles are used for separating GMPLS CP domains into colored sub-domains. This API helps in searching Objects that uses elementary colorprofile, create/modify/delete/merge color profiles.")
public class OtnAsonColorController {

	/**
	 * The qualified generic service is used in two ways: to load the stored ColorProfile by id
	 * before a modify or delete, where a null result turns into a 404, and to supply the fallback
	 * entity from httpEmpty when toHttpEntity has nothing to return.
	 */
	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService	genericService;

	/**
	 * Backs every data operation here: the element, link, TE link and SNC lookups, the remote
	 * filtered search used when a query string is present, the color number to string conversion
	 * in getColorFromJSon, and the final create, modify and delete calls.
	 */
	@Autowired
	private NprColorService nprColorService;

	/**
	 * Each write handler uses this factory in a fixed order: createUniqueRequestId, then the exec
	 * and clog info, then createStartOpMessage. Only the id returned by createStartOpMessage is
	 * passed on to nprColorService; the first request id is just an input to that call.
	 */
	@Autowired
	private MultipleRepliesFactoryImpl multipleRepliesFactoryImpl;

	/**
	 * Provides both listToJson overloads used by toHttpEntity: one takes an explicit mapper, and
	 * the other relies on the util's own mapper for the SNC list.
	 */
	@Autowired
	@Qualifier("otnAsonJsonUtil")
	private OtnAsonJSONUtil jsonUtil;

	/**
	 * Session attribute key read by newColor for the creator of a new profile. Its value is used
	 * only when it is a String; anything else, including a missing attribute, leaves the creator
	 * as an empty string.
	 */
	private static final String STR_USER_ID = "userId";

	private static final Logger LOG = LoggerFactory.getLogger(OtnAsonColorController.class);
	/**
	 * Its annotation support is switched off in the constructor. It serializes the elementary
	 * profile list and the ASON link list.
	 */
	private ObjectMapper ignoreAnnotationObjMapper = new ObjectMapper();
	/**
	 * Serializes the TE link list. Along with annotations off, it writes null properties and null
	 * map values explicitly, so a field set to null in getTeLinksThatUseElemColProf still appears
	 * in the JSON as null rather than being dropped.
	 */
	private ObjectMapper nullPrintingObjMapper;
	/**
	 * Parses PUT bodies in modifyColorProfile. It keeps Jackson annotations but tolerates body
	 * fields that ColorProfile has no property for.
	 */
	private ObjectMapper defaultObjMapper;
	
	/**
	 * Runs once, when Spring creates the bean, before any request. Only the mappers are set up
	 * here because the autowired fields are injected after construction and are still null at this
	 * point.
	 */
	public OtnAsonColorController() {
		//Ignore annotation serialize
		ignoreAnnotationObjMapper.disable(MapperFeature.USE_ANNOTATIONS);

		//Addition serialization feature to enable null values to be printed as well.
		nullPrintingObjMapper = new ObjectMapper();
		// With MapperFeature.USE_ANNOTATIONS disabled, Jackson annotations on the entity classes,
		// such as ignore or rename markers, are not honored. Properties are found by plain bean
		// conventions instead, the same as with ignoreAnnotationObjMapper.
		nullPrintingObjMapper.disable(MapperFeature.USE_ANNOTATIONS);
		// WRITE_NULL_MAP_VALUES keeps map entries whose value is null, and Include.ALWAYS on the
		// next line keeps null bean properties. Together they make explicit nulls visible in the
		// output rather than omitted.
		nullPrintingObjMapper.enable(SerializationFeature.WRITE_NULL_MAP_VALUES);
		nullPrintingObjMapper.setSerializationInclusion(JsonInclude.Include.ALWAYS);

		// Unlike the other two mappers, this one leaves annotations enabled, so ColorProfile's own
		// Jackson annotations still govern how a PUT body maps onto it.
		defaultObjMapper = new ObjectMapper();
		// A PUT body carries a "Tag" field alongside the profile fields. With this feature
		// disabled, readValue skips such unknown fields instead of throwing, so one body can feed
		// both the tag lookup and the ColorProfile conversion.
		defaultObjMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
	}

	/**
	 * inventoryMapper is used to store inventory type with corresponding inventory tag
	 */
	private static final HashMap<String, String> inventoryMapper = new HashMap<String, String>();
	static {
		// Keys must match the last path segment of the public GET mappings exactly, because the
		// handlers look the tag up from that segment. For example, ".../colorProfiles/5/elem"
		// yields "elem" and the tag "F_TGL_elem". A segment that is not a key gives a null tag.
		inventoryMapper.put("elem", "F_TGL_elem");
		inventoryMapper.put("asonLinkColProf", "F_TGL_asonLinks");
		inventoryMapper.put("teLinkColProf", "F_TGL_teLinks");
		inventoryMapper.put("asonSncColProf", "F_TGL_asonSncs");

	}

	
	/**
	 * Both the plain and the trailing-slash forms are mapped. The colorProfileId path variable is
	 * bound to an Integer, so a non-numeric id fails binding before the method body runs.
	 */
	@RequestMapping(value = {"{colorProfileId}/elem","{colorProfileId}/elem/"}, method = RequestMethod.GET)
	@Operation(summary = "Retrieve elementary details of Color Profiles", description = "This API is used to retrieve the elementary details of the colorprofile using colorProfileId.\n\n ",tags = {"Automatically Switched Optical Network" })
	@ApiResponses({
	    // The example text below is documentation shown by the OpenAPI tooling only; nothing in
	    // the method builds or checks a response against it.
	    @ApiResponse(
	        responseCode = "200", description = "List of ColorProfile",
	        content = @Content(mediaType = "application/json", schema = @Schema(type = "string"), examples = @ExampleObject("[{ \n"
	        		+ "ObjectId : Object id of the colorProfile. \n\nEventType : Event type of the colorProfile. \n\n"
	        		+ "ClassType : Class type of the colorProfile. \n\nIdClass : class id of colorProfile, can be retrieved "
	        		+ "as IdClass from /data/npr/colorProfiles?guiLabel={userLabel}. \n\n"
	        		+ "id : Unique identifier of response. \n\nkey : Unique colorProfile key, can be retrieved as key"
	        		+ " from /data/npr/colorProfiles?guiLabel={userLabel}. \n\nclassName : ClassName of a colorProfile, can be retrieved as "
	        		+ "className from /data/npr/colorProfiles?guiLabel={userLabel}. \n\n"
	        		+ "colorString : colorString of a colorProfile, can be retrieved as colorString from "
	        		+ "/data/npr/colorProfiles?guiLabel={userLabel} .\n\ncolors : colors of a colorProfile, can be retrieved as colors from "
	        		+ "/data/npr/colorProfiles?guiLabel={userLabel} .\n\ncomment1 : User comment 1 added for colorProfile, can be retrieved "
	        		+ "as comment1 from /data/npr/colorProfiles?guiLabel={userLabel}. \n\nowner : owner for colorProfile, can be retrieved as "
	        		+ "owner from /data/npr/colorProfiles?guiLabel={userLabel}. \n\n"
	        		+ "guiLabel : GUI Label of a colorProfile, can be retrieved as "
	        		+ "guiLabel from /data/npr/colorProfiles?guiLabel={userLabel}. \n\n"
	        		+ "createdBy : This contains the info of the user got created by.\n"
	        		+ " }]"))) })
	@ResponseBody
	public HttpEntity<String> elementaryForColorProfile(
			@Parameter(description = "'colorProfileId' is the unique ID for respective colorProfile which can be retrieved from the REST call /data/npr/colorProfiles?guiLabel={userLabel}.", required = true) @PathVariable("colorProfileId") Integer colorProfileId,
			@Parameter(hidden = true) ServletWebRequest request,
			@Parameter(hidden = true) HttpSession session,
			@Parameter(hidden = true) HttpServletResponse resp) {
		LOG.info("START: AsonColorController:inventoryColorProfile ");
		
		// Reads the request-scoped path attribute (scope 0 is the request scope in Spring's
		// RequestAttributes) and keeps the text after its last "/". For
		// "/data/npr/colorProfiles/5/elem" that is "elem", mapped to "F_TGL_elem".
		final String fullUrl = (String)request.getAttribute(HandlerMapping.PATH_WITHIN_HANDLER_MAPPING_ATTRIBUTE, 0);
		final String invTag = inventoryMapper.get(StringUtils.substringAfterLast(fullUrl, "/"));
		
		// Stays null when the tag does not match. In that case the method returns null instead of
		// an entity.
		HttpEntity<String> rHttp = null;
	
        // Calling equals on the literal means a null invTag simply fails the test and does not
        // throw.
        if("F_TGL_elem".equals(invTag)){
			// A direct Java call, so the hidden helper's own request mapping plays no part. The
			// path id, request, session and response are passed through unchanged.
			rHttp = getElementaryOfUserColorProfile(colorProfileId, request, session, resp);
        }
		
		HttpHeaders headers = new HttpHeaders();
					 headers.add("Content-Type", "application/json");
		// A non-null result already carries its Content-Type header, set inside toHttpEntity when
		// the list was converted, or comes from genericService.httpEmpty when the list was empty.
		return rHttp;
	}
	/**
	 * Get LINK ASON
	 * [/data/npr/colorProfiles/{id}/asonLinkColProf]
	 * 
	 * The API is used to get the links that make use of the corresponding 
	 * elementary color profile. When a query string is given, it is forwarded
	 * to the remote filtered search together with the colorProfileId.
	 * 
	 * InvTag - F_TGL_asonLinks    
	 * 
	 * @param colorProfileId - the colorprofile identifier
	 * @return List of ASON links
	 */
	@RequestMapping(value = {"{colorProfileId}/asonLinkColProf","{colorProfileId}/asonLinkColProf/"}, method = RequestMethod.GET)
	@Operation(summary = "Retrieves ASON links associated to a colorprofile by colorprofileId", description = "The API retrieves ASON links detail of the colorprofile using colorProfileId \n\n ",tags = {"Automatically Switched Optical Network" })
	@ApiResponses({
	    @ApiResponse(
	        responseCode = "200", description = "List of ASON links",
	        content = @Content(mediaType = "application/json", schema = @Schema(type = "string"), examples = @ExampleObject("[{ \n"
	        		+ "ObjectId : Object id of the colorProfile. \n\n"
	        		+ "EventType : Event type of the colorProfile. \n\n"
	        		+ "ClassType : Class type of the colorProfile. \n\n"
	        		+ "IdClass : class id of colorProfile, can be retrieved as "
	        		+ "IdClass from /data/npr/colorProfiles?guiLabel={userLabel}. \n\n"
	        		+ "id : Unique identifier of response. \n\n"
	        		+ "key : Unique colorProfile key, can be retrieved as key"
	        		+ " from /data/npr/colorProfiles?guiLabel={userLabel}. \n\n"
	        		+ "className : ClassName of a colorProfile, can be retrieved as className"
	        		+ " from /data/npr/colorProfiles?guiLabel={userLabel}. \n\n"
	        		+ "colorString : colorString of a colorProfile, can be retrieved "
	        		+ "as colorString from /data/npr/colorProfiles?guiLabel={userLabel} .\n\n"
	        		+ "colors : colors of a colorProfile, can be retrieved as colors from "
	        		+ "/data/npr/colorProfiles?guiLabel={userLabel} .\n\n"
	        		+ "comment1 : User comment 1 added for colorProfile, can be retrieved "
	        		+ "as comment1 from /data/npr/colorProfiles?guiLabel={userLabel}. \n\n"
	        		+ "owner : owner for colorProfile, can be retrieved as "
	        		+ "owner from /data/npr/colorProfiles?guiLabel={userLabel}. \n\n"
	        		+ "guiLabel : GUI Label of a colorProfile, can be retrieved as "
	        		+ "guiLabel from /data/npr/colorProfiles?guiLabel={userLabel}. \n\n"
	        		+ "createdBy : This contains the info of the user got created by.\n\n"
	        		+ "phyConnType : contains the type of physical connection "
	        		+ "PhyConnType_sdh,wdm,wdm_unidir,wdm_doubleSimple,eth,sonet,radio, "
	        		+ "pdh,sdh_wdmIW,gdc_wdmIW,eth_wdmIW,sdh_wdmDoubleSimpleIW,eth_wdmDoubleSimpleIW,"
	        		+ "wdm_yCable,sdh_wdmYCableIW,eth_wdmYCableIW, "
	        		+ "uni_wdm,interCluster,interCompound,wdm_doubleSimpleSingleFiber \n\n"
	        		+ "a2PortLabel : Will be full if the connection is not four ended else this represents "
	        		+ "the second A port of the link  \n\n"
	        		+ "aNodeId : ID of A Node \n\n"
	        		+ "aPortLabel : Represents the port Label of A Port \n\n"
	        		+ "alarmStatus : AlarmStatus_cleared=0,AlarmStatus_activeReportableIndeterminate=1,"
	        		+ "AlarmStatus_activeReportableWarning=2,AlarmStatus_activeReportableMinor=3,"
	        		+ "AlarmStatus_activeReportableMajor=4,AlarmStatus_activeReportableCritical=5 \n\n"
	        		+ "allPathCost : Represents the cost of the physical link \n\n"
	        		+ "asonAdmState : Represent the link is in lock state or unlocked state \n\n"
	        		+ "asonAutoRestoration : ExtOperSt_enabled by default \n\n"
	        		+ "asonWTR : Represent wait to restore and default value is 60 \n\n"
	        		+ "category : Represent the category of the link i.e. physicalLink, internalCable, "
	        		+ "OMSlink, UNIlink, untermTunnel, termTunnel, logicalLink"
	        		+ " \n\n"
	        		+ "colorProfileId : Represent the colorprofileId of the physical link and default value is 1"
	        		+ " \n\n"
	        		+ "colorProfileName : Represent ColorprofileName and default name is NoColor \n\n"
	        		+ "colorString : Represents colorString value for the colorProfileName \n\n"	        		
	        		+ "id : Unique identifier of ason Link. \n\n"
	        		+ "key : Unique asonLink key. \n\n"
	        		+ "defTime : Represent the creation date of the connection \n\n"
	        		+ "implSt : ImplementationState_implemented,ImplementationState_defined,"
	        		+ "ImplementationState_partiallyImplemented,ImplementationState_failedtoImplement \n\n"
	        		+ "infrastructure : Name of the infrastructure riding on the physical connection \n\n"
	        		+ "latency : Represents latency value of the link, If the value is not associated then "
	        		+ "0 will be the default value \n\n"
	        		+ "linkType : defines the type of the link LinkType_i_nni,LinkType_drop,LinkType_RM_INTERNAL,"
	        		+ "LinkType_UNI_N,LinkType_e_nni,LinkType_split, "
	        		+ "LinkType_fa_unterm,LinkType_fa_term,LinkType_intra_node,LinkType_transitional \n\n"
	        		+ "npaId : Represents the NPA ID for which the linkason is involved"
	        		+ " \n\n"
	        		+ "otnMapper : Represent OTN Network Connection ID \n\n"
	        		+ "otuSignalType : Represents the signal type of the port for which physical connection "
	        		+ "is involved, Possible values are otu1,otu2,otu3" 
	        		+ "otu4,otu2e,otu3e2,notMeaningful,otu0,otu4x2,otu4_half,"
	        		+ "otu4_halfx5,otsigTunnel,"
	        		+ "otuc2,otsi \n\n"
	        		+ "srgPresent : Description whether SRG is present on the LinkAson or not \n\n"
	        		+ "teLinkId : Represents the telink of the corresponding LinkAson \n\n"
	        		+ "teLinkName : Represents the name of the telink which can be seen in Telinks tab also"
	        		+ " \n\n"
	        		+ "threerResource : If the trail is not 3R then value will be "
	        		+ "ThreerResource_notMeaningful or else value will be ThreerResource_line. \n\n"
	        		+ "tunnelTrailId : LinkAson doesnot have the client as tunnel then the value "
	        		+ "will be null else the value will be the trail id of tunnel  \n\n"
	        		+ "guiLabel : Represents the name of the LinkAson \n\n"
	        		+ "wrkSt : Represents the state of the link \n\n"
	        		+ "z2PortLabel : z2PortLabel will be null if it is not four ended else this represents the"
	        		+ " second port of the link \n\n"
	        		+ "zNodeId : ID of Z Node \n\n"
	        		+ "zPortLabel : Represents the far end of the port label \n\n"
	        		+ "frequencyNumber : Represents frequency number of a link and 88 will be "
	        		+ "the default value \n\n"
	        		+ "flexGridSupport: Indicates flexgrid supported or not for the link. Possible values are : "
	        		+ "FlexGridSupport_undefined,FlexGridSupport_yes,FlexGridSupport_no,"
	        		+ "FlexGridSupport_notApplicable \n\n"
	        		+ "band : Represents the Band of the card, Cband,Lband,C+L Band if the "
	        		+ "band is not configured the default will be BandIdentification_notMeaningful \n\n"
	        		+ "interShelf : InterShelf_normal, InterShelf_interShelf \n\n"
	        		+ "tcmDefectRaisingTime : Represents TCM Defect Raising Time \n\n"
	        		+ "sharedLink : Description whether the Link is shared link or not, default value "
	        		+ "is SharedPort_NA \n\n"
	        		+ "otnLatency : Represents the otnLatency value for the link and "
	        		+ " default value will be 0 \n"
	        		+ " }]"))) })
	@ResponseBody
	public HttpEntity<String> getAsonLinksAssociatedToColorProfile(
			@Parameter(description = "'colorProfileId' is the unique ID for respective colorProfile which can be retrieved from the REST call /data/npr/colorProfiles?guiLabel={userLabel}.", required = true) @PathVariable("colorProfileId") Integer colorProfileId,
			@Parameter(hidden = true) ServletWebRequest request,
			@Parameter(hidden = true) HttpSession session,
			@Parameter(hidden = true) HttpServletResponse resp) {
		LOG.info("START: AsonColorController:inventoryColorProfile ");
		
		// Same segment check as in elementaryForColorProfile: for
		// "/data/npr/colorProfiles/7/asonLinkColProf" the segment is "asonLinkColProf" and the tag
		// "F_TGL_asonLinks".
		final String fullUrl = (String)request.getAttribute(HandlerMapping.PATH_WITHIN_HANDLER_MAPPING_ATTRIBUTE, 0);
		final String invTag = inventoryMapper.get(StringUtils.substringAfterLast(fullUrl, "/"));
		
		HttpEntity<String> rHttp = null;
		// Only a matching tag reaches either branch below; otherwise rHttp stays null and is
		// returned as is.
		if("F_TGL_asonLinks".equals(invTag)){
			// The servlet API returns the query string as sent, without URL decoding, so it is
			// forwarded in its encoded form.
			final String queryString = request.getRequest().getQueryString();
				// A null query string and an empty one both count as no filter, so "?" alone still
				// takes the unfiltered path.
				if(null!= queryString && !queryString.isEmpty() ){
					// The profile id is prepended as a filter on the link's colorProfileId. For id
					// 7 and query "guiLabel=abc" the service receives
					// "colorProfileId=7&guiLabel=abc".
					final String fullQuery = "colorProfileId=" + colorProfileId  + "&" + queryString;
					// The simple class name, "LinkAson", tells the remote search which entity type
					// to query. The service builds the whole HttpEntity itself, so the SRG
					// emptying done in the unfiltered helper does not apply on this path.
					rHttp = nprColorService.getRemoteFilteredResponse(LinkAson.class.getSimpleName(), fullQuery);
				}else{
					// Without a filter the hidden helper loads every link using the profile and
					// empties each link's shared risk groups before serializing.
					rHttp = getAsonLinksThatUseElemColProf(colorProfileId, request, session, resp);
				}
		}
		
		HttpHeaders headers = new HttpHeaders();
					 headers.add("Content-Type", "application/json");
		return rHttp;
	}
	/**
	 * Get Telinks
	 * [/data/npr/colorProfiles/{id}/teLinkColProf]
	 * 
	 * The API is used to get the telinks for the corresponding 
	 * elementary colorprofille. When a query string is given, it is forwarded
	 * to the remote filtered search together with the colorProfileId.
	 * 
	 * InvTag - F_TGL_teLinks    
	 * 
	 * @param colorProfileId - the colorprofile identifier
	 * @return List of TE Links
	 */
	@RequestMapping(value = {"{colorProfileId}/teLinkColProf","{colorProfileId}/teLinkColProf/"}, method = RequestMethod.GET)
	@Operation(summary = "Retrieve Telinks associated to color profile", description = "The API retrieve the TeLinks detail of the colorprofile using colorProfileId.\n\n ",tags = {"Automatically Switched Optical Network" })
	@ApiResponses({
	    @ApiResponse(
	        responseCode = "200", description = "List of TeLinks",
	        content = @Content(mediaType = "application/json", schema = @Schema(type = "string"), examples = @ExampleObject("[{ \n"
	        		+ "ObjectId : Object id of the colorProfile. \n\n"
	        		+ "EventType : Event type of the colorProfile. \n\n"
	        		+ "ClassType : Class type of the colorProfile. \n\n"
	        		+ "IdClass : class id of colorProfile, can be retrieved as "
	        		+ "IdClass from /data/npr/colorProfiles?guiLabel={userLabel}. "
	        		+ "\n\n"
	        		+ "sharedRiskGroups : Represents the shared risk group involved in telink. "
	        		+ "\n\n"
	        		+ "snppLinks : Represents the snpplinks. "
	        		+ "\n\n"
	        		+ "disjTrails : Represents the disjoint trails involved. "
	        		+ "\n\n"
	        		+ "npa : Represents the NPA name. "
	        		+ "\n\n"
	        		+ "id : Unique identifier of response. \n\n"
	        		+ "key : Unique colorProfile key, can be retrieved as key"
	        		+ " from /data/npr/colorProfiles?guiLabel={userLabel}. \n\n"
	        		+ "className : ClassName of a colorProfile, can be retrieved as className"
	        		+ " from /data/npr/colorProfiles?guiLabel={userLabel}. \n\n"
	        		+ "colorString : colorString of a colorProfile, can be retrieved "
	        		+ "as colorString from /data/npr/colorProfiles?guiLabel={userLabel} .\n\n"
	        		+ "colors : colors of a colorProfile, can be retrieved as colors from "
	        		+ "/data/npr/colorProfiles?guiLabel={userLabel} .\n\n"
	        		+ "comment1 : User comment 1 added for colorProfile, can be retrieved "
	        		+ "as comment1 from /data/npr/colorProfiles?guiLabel={userLabel}. \n\n"
	        		+ "owner : owner for colorProfile, can be retrieved as "
	        		+ "owner from /data/npr/colorProfiles?guiLabel={userLabel}. \n\n"
	        		+ "guiLabel : GUI Label of a colorProfile, can be retrieved as "
	        		+ "guiLabel from /data/npr/colorProfiles?guiLabel={userLabel}. \n\n"
	        		+ "createdBy : This contains the info of the user got created by.\n\n"
	        		+ "aNodeId : ID of A Node \n\n"
	        		+ "aRack : Indicate A Rack \n\n"
	        		+ "aSubrack : Indicate A Sub Rack \n\n"
	        		+ "bundlingRule : Represents the bundling rule for a colorProfile. "
	        		+ "Possible values are: BundlingRule_withSameRisks, "
	        		+ "BundlingRule_allTogether, BundlingRule_oneToOne"
	        		+ " \n\n"
	        		+ "colorProfileId : Represent the colorprofileId of the physical link and default value is 1"
	        		+ " \n\n"
	        		+ "colorProfileName : Represent ColorprofileName and default name is NoColor \n\n"
	        		+ "colorString : Represents colorString value for the colorProfileName \n\n"	
	        		+ "latency : Represents latency value of the link, If "
	        		+ "the value is not associated then 0 will be the default "
	        		+ "value \n\n"
	        		+ "linkMetric : Link Metric should be between 1 to 100 and default is 20 \n\n"
	        		+ "linkProtectionType : ProtectionType_unprotected, ProtectionType_mspOnePlusOne "
	        		+ "\n\n"
	        		+ "linkType : defines the type of the link LinkType_i_nni,LinkType_drop,"
	        		+ "LinkType_RM_INTERNAL,"
	        		+ "LinkType_UNI_N,LinkType_e_nni,LinkType_split, "
	        		+ "LinkType_fa_unterm,LinkType_fa_term,LinkType_intra_node,LinkType_transitional \n\n"
	        		+ "linkWrkSt : LinkWrkSt_updating(\"UPDATING\"), LinkWrkSt_normal(\"NORMAL\"), "
	        		+ "LinkWrkSt_failToUpdate(\"FAILTOUPDATE\") \n\n"
	        		+ "npaId : Represents the unique NPA ID "
	        		+ "\n\n"
	        		+ "id : Represents the unique TE link ID \n\n"
	        		+ "key :Represents the unique key of TE link \n\n"
	        		+ "tunnelType : TunnelType_notApplicable, TunnelType_unterminated, "
	        		+ "TunnelType_terminated \n\n"
	        		+ "guiLabel : Represent the User Label of TE link \n\n"
	        		+ "zNodeId : ID of Z Node \n\n"
	        		+ "zRack : Indicate Z Rack \n\n"
	        		+ "zSubrack : Indicate Z Sub Rack \n"
	        		+ " }]"))) })
	@ResponseBody
	public HttpEntity<String> getTelinksAssociateToColorProfile(
			@Parameter(description = "'colorProfileId' is the unique ID for respective colorProfile which can be retrieved from the REST call /data/npr/colorProfiles?guiLabel={userLabel}.", required = true) @PathVariable("colorProfileId") Integer colorProfileId,
			@Parameter(hidden = true) ServletWebRequest request,
			@Parameter(hidden = true) HttpSession session,
			@Parameter(hidden = true) HttpServletResponse resp) {
		LOG.info("START: AsonColorController:inventoryColorProfile ");
		
		// For "/data/npr/colorProfiles/7/teLinkColProf" the segment is "teLinkColProf", which maps
		// to "F_TGL_teLinks". Any other segment leaves rHttp null.
		final String fullUrl = (String)request.getAttribute(HandlerMapping.PATH_WITHIN_HANDLER_MAPPING_ATTRIBUTE, 0);
		final String invTag = inventoryMapper.get(StringUtils.substringAfterLast(fullUrl, "/"));
		
		HttpEntity<String> rHttp = null;
		if("F_TGL_teLinks".equals(invTag)){
			// Handled as in the ASON link read: a null or empty query string falls through to the
			// unfiltered helper, and a non-empty one goes to the remote search in its raw form.
			final String queryString = request.getRequest().getQueryString();
			if(null!= queryString && !queryString.isEmpty() ){
				// For id 7 and query "linkMetric=20" the remote search receives
				// "colorProfileId=7&linkMetric=20" with entity type "TeLink".
				final String fullQuery = "colorProfileId=" + colorProfileId   + "&" + queryString;
				rHttp = nprColorService.getRemoteFilteredResponse(TeLink.class.getSimpleName(), fullQuery);
			}else{
				// The unfiltered helper replaces the TE links' related sets and NPA before
				// serializing them with nullPrintingObjMapper; the filtered branch above skips
				// that.
				rHttp = getTeLinksThatUseElemColProf(colorProfileId, request, session, resp);
			}
		}
		
		HttpHeaders headers = new HttpHeaders();
					 headers.add("Content-Type", "application/json");
		return rHttp;
	}
	/**
	 * Get ASON SNCs
	 * [/data/npr/colorProfiles/{id}/asonSncColProf]
	 * 
	 * The API is used to get the snc present in the corresponding 
	 * elementary colorprofile. When a query string is given, it is forwarded
	 * to the remote filtered search together with includeAnyColorId.
	 * 
	 * InvTag - F_TGL_asonSncs    
	 * 
	 * @param colorProfileId - the colorprofile identifier
	 * @return List of ASON SNCs
	 */
	@RequestMapping(value = {"{colorProfileId}/asonSncColProf","{colorProfileId}/asonSncColProf/"}, method = RequestMethod.GET)
	@Operation(summary = "Retrieves ASON SNCs associated to colorprofile", description = "This API is used to retrieve the ASON SNC details of the colorprofile using colorProfileId.\n\n ",tags = {"Automatically Switched Optical Network" })
	@ApiResponses({
	    @ApiResponse(
	        responseCode = "200", description = "List of ASON SNCs",
	        content = @Content(mediaType = "application/json", schema = @Schema(type = "string"), examples = @ExampleObject("[{ \n"
	        		
	        		+ "IdClass : class id of colorProfile, can be retrieved as "
	        		+ "IdClass from /data/npr/colorProfiles?guiLabel={userLabel}. \n\n"
	        		
	        		+ "apeInProgressCond : Indicates whether APE process is currently in progress condition. \n\n"
	        		
	        		+ "alarmStatus : AlarmStatus_cleared=0,AlarmStatus_activeReportableIndeterminate=1,"
	        		+ "AlarmStatus_activeReportableWarning=2,AlarmStatus_activeReportableMinor=3,"
	        		+ "AlarmStatus_activeReportableMajor=4,AlarmStatus_activeReportableCritical=5 \n\n"
	        		
	        		+ "automaticRestoration: Reflects whether automatic restoration is enabled or disabled."
	        		+ "\n\n"
	        		
	        		+ "backupSt : Shows whether the Backup route is normal or not \n\n"
	        		
	        		+ "confSt : Represents link configuration state \n\n"
	        		
	        		+ "connRate: Specifies the connection rate or capacity."
	        		+ "\n\n"
	        		
	        		+ "connType: Represents the type of connection."
	        		+ "\n\n"
	        		+ "consistSt :Indicates the consistency status of the connection. "
	        		+ "Possible values [ ConsistencyStatus_normal,ConsistencyStatus_notFound,"
	        		+ "ConsistencyStatus_ghost,ConsistencyStatus_notValid,ConsistencyStatus_unknown,"
	        		+ "ConsistencyStatus_checking,ConsistencyStatus_notMeaningful,"
	        		+ "ConsistencyStatus_notChecked,ConsistencyStatus_misaligned,"
	        		+ "ConsistencyStatus_notAligned,ConsistencyStatus_failedToAlign,"
	        		+ "ConsistencyStatus_consistencyMismatch,"
	        		+ "ConsistencyStatus_aligning,ConsistencyStatus_normalAudit,ConsistencyStatus_notApplicable ]"
	        		+ " \n\n"
	        		
	        		+ "disjointedSt :Represents disjointed state of connection, possible values are: DisjointedSt_normal, DisjointedSt_notDisjointed"
	        		+ " \n\n"
	        		
	        		+ "excludeAnyColorId : Represents the colourId which will be excluded to reroute the traffic \n\n"
	        		+ "excludeAnyColorName : Represents the colourName which will be excluded to reroute the traffic \n\n"
	        		+ "excludeAnyColorString : Represents the colourString of the color name"
	        		+ " which will be excluded to reroute the traffic \n\n"
	        		
	        		+ "flow: Describes the data flow direction."
	        		+ "\n\n"
	        		
	        		+ "includeAnyColorId : Represents the colourId which will be included to reroute the traffic \n\n"
	        		+ "includeAnyColorName : Represents the colourName which will be included to reroute the traffic \n\n"
	        		+ "includeAnyColorString : Represents the colourString of the color name"
	        		+ " which will be included to reroute the traffic \n\n"
	        		
	        		+ "maxLatency : Represents the max latency of SNC \n\n"
	        		
	        		+ "PathAlarmMoveMaxAttempt : Represents the number of attempt Path Alarm "
	        		+ "Movement can be performed with maximum as 5 \n\n"
	        		
	        		+ "PathAlarmMoveHoldOffTime : Represents HoldOff timer after which Path "
	        		+ "Alarm movement will be triggered \n\n"
	        		
	        		+ "nativeName : Represents the nativename of the connection created \n\n"
	        		
	        		+ "operationalState : Represents the operational state i.e. "
	        		+ "OperationalState_disabled(\"DISABLED\"), OperationalState_enabled(\"ENABLED\")," 
	        		+ "OperationalState_notMeaningful(\"NOTMEANINGFUL\"), "
	        		+ "OperationalState_degraded(\"DEGRADED\") \n\n"
	        		
	        		+ "opticalFeasViolated :Indicates whether any optical feasibility conditions have been violated."
	        		+ " \n\n"
	        		
	        		+ "priority : Indicates the importance value of the connection \n\n"
	        		
	        		+ "confSoftRevSncpMode : Represents the revertive mode of the SNC, and default value will be SoftRevSncpMode_NotApplicable"
	        		+ " \n\n"
	        		
	        		+ "confSoftRevSncpTimeout : Represents the timeout value for reversion, and it is applicable only for protection type sh1plus \n\n"
	        		
	        		+ "usedSoftRevSncpMode : Indicates the value of configured revertive mode of the SNC"
	        		+ " \n\n"
	        		
	        		+ "usedSoftRevSncpTimeout : Indicates the value of configured timeout for reversion of the SNC"
	        		+ " \n\n"
	        		
	        		+ "protType : Represents the type of protection path of the SNC"
	        		+ ", Supported values are :ProtectionPathType_notProtected"
	        		+ ", ProtectionPathType_shSegmentProtected,"
	        		+ " ProtectionPathType_sh1Plus1EToEProt,ProtectionPathType_enhancedProtected \n\n"
	        		
	        		+ "rerouting : Represents the Restoration Mode i.e. RestorationMode_noRestoration(\"NOT_APPLICABLE\"), " +
	        		  "RestorationMode_onTheFly(\"SBR\")," +
	        		  "RestorationMode_preCalculated(\"GUARANTEED\") \n\n"
	        		
	        		+ "resType : Indicates the Resouce Type example - Main, MainSpare, ToBeReleased, MainService, etc.. \n\n"
	        		
	        		+ "reversionBlockedSt : ReversionBlockedSt_notBlocked, ReversionBlockedSt_blocked \n\n"
	        		
	        		+ "reversionMode : ReversionMode_notMeaningful(\"NOT_APPLICABLE\"), "
	        		+ "ReversionMode_manual(\"Manual\"), ReversionMode_automatic(\"Automatic\"),"
	        		+ "ReversionMode_softAutomatic(\"SoftAutomatic\") \n\n"
	        		+ "reversionSt : Represents the Reversion State i.e. ReversionSt_notReady, ReversionSt_ready \n\n"
	        		+ "routingSt : Represents the Routing State i.e. RoutingSt_normal, RoutingSt_rerouted \n\n"
	        		+ "setupPriority: This indicates the priority level assigned to setting up the connection \n\n"
	        		
	        		+ "maxRestorationAttempts: This field indicates the priority level assigned to setting up the connection \n\n"	        		
	        		+ "maxSpareRestorationAttempts: This indicates the maximum number of spare restoration attempts that can be made \n\n"
	        		
	        		+ "id : Represents the unique SNC ID. \n\n"
	        		
	        		+ "npaId : Represents the unique NPA ID. \n\n"
	        		
	        		+ "key : Unique snc key, can be retrieved as key from /data/npr/colorProfiles?guiLabel={userLabel}. \n\n"
	        		
	        		+ "className : ClassName of the SNC."
	        		+ "\n\n"
	        		
	        		+ "sncType : Represents the type of the SNC."
	        		+ "\n\n"
	        		
	        		+ "sncpSt : Represents the sncp operational state of the SNC. "
	        		+ "\n\n"
	        		
	        		+ "tcaChannelMarginReached : Indicates whether the margin for TCA channels has been reached."
	        		+ " \n\n"
	        		
	        		+ "testMode : Represents SNC active state i.e. "
	        		+ "SncActiveState_inactive, SncActiveState_active, SncActiveState_unknown \n\n"
	        		
	        		+ "transpTechnology : Represents the transport technology of the SNC. "
	        		+ "\n\n"
	        		
	        		+ "tunnelType : Represents Tunnel Type i.e."
	        		+ " TunnelType_notApplicable, TunnelType_unterminated, TunnelType_terminated \n\n"
	        		
	        		+ "usageIndicator :Indicates the type of usage for the connection."
	        		+ " \n\n"
	        		
	        		+ "guiLabel : Represent the User Label of the SNC. "
	        		+ "\n\n"
	        		
	        		+ "waitForServerRestoration: Indicates whether the connection should wait for a server restoration before proceeding."
	        		+ " \n\n"
	        		
	        		+ "wdmLayer : Represents the wdm layer used for the connection. "
	        		+ "\n\n"
	        		
	        		+ "zEndSt : Describes the state of the Z-end of the connection."
	        		+ "\n\n"
	        		
	        		+ "asecontrolMode : Specifies the control mode of ase mechanism "
	        		+ "\n\n"
	        		
	        		+ "aseholdOffTimer : Represents the duration for which ASE mechanism will be held off or delayed."
	        		+ " \n\n"
	        		
	        		+ "node : Represents the node involved in connection. The response part of node contains [IdClass, "
	        		+ "alarmSyntesis, asonCtrPlaneType, cTAccessStatus, communicationState, ethPresent, hierarchySubnet, \n\n"
	        		+ "isMultiNEs, localization, mibAlignmentState, neAlignment, neSubType, id, key, className, "
	        		+ "otnConfDownldSt, parentId, parentLabel, position, sdhPresent, supervisionState, guiLabel, version, wdmPresent, \n\n"
	        		+ "confDownldSt, nadString, productName, reachable, shortProductName, siteName, nodeType, lastChangeTime, actualRelease, creationDate,"
	        		+ " modifiedDate, nodeModifiedDate, createdBy, modifiedBy, auditStatus, newCommunicationState,\n\n" 
	        		+ "newSupervisionState, alignmentState, objectId, implementingClassName, objectClass, objectIdClass, otnObjectName.] "
	        		+ "\n\n"
	        		
	        		+ "ne : represents the network element involved in connection. The response part of ne contains [IdClass, accessModule, alarmStatus, "
	        		+ "alarmSyntesis, alarmsEnabled, alarmsEnabledLP, alignAct, alignActPend, alrAligned,\n\n"
	        		+ "alrAlignment, asonCtrPlaneType, assignSt, associatedNode, associatedNodeId, autoAlarmSyncro, availableCapNum, cTAccessStatus, "
	        		+ "communicationState, confDownldSt, confMismatchObjsCount, confType, consistPhase, consistSt,\n\n"
	        		+ "controlPlaneStatus, creationDate, neCreationDate, modifiedDate, neModifiedDate, dbModByCT, emlDomId, neNativeName, emlNeId, emlNeType, "
	        		+ "ethSupported, failToAlignObjsCount, fdnMapper,"
	        		+ " fdnMapperNum, ipAddress, isPrimaryNE,\n\n" 
	        		+ "mainNTPAddress, managedInterfaces, managerList, masterShelfType, mibAlignmentState, nadString, neAlignment, neCommProb, neFamily," 
	        		+ " id, key, className, neNotEmlAligned, neSubType, neType, notAlignObjsCount, ntpEnabled, \n\n"
	        		+ "quarantineState, ntpReachabilityStatus, otnConfDownldSt, pdhSupported, pmMisalignment, primLogin, primaryOperationalState,"
	        		+ " productName, radioSupported, reachable, resetSt, sdhSupported, secondaryOpState, securComm, \n\n" 
	        		+ "shortProductName, siteName, snmpVersion, sonetSupported, spareNTPAddress, supervisionState, tid, traffAffectNotAlignCount,"
	        		+ " tsdImVersion, uploadSt, guiLabel, version, wdmManagement, wdmSupported, wrkSt, controlPlaneDomId,\n\n" 
	        		+ "loopbackIp, details5, syncProtocol, sysType, rlsidActive, downloadAlarm, timeZone, activeIpAddress,"
	        		+ " scheduledForGri, systemMode, nodeType, lastChangeTime, ntpSyncStatus, autoState, latitude, longitude, timeZoneMismatch,\n\n"
	        		+ "powerConsumption, powerConsumptionLevel, isGNE, actualRelease, model, createdBy, modifiedBy, cardDirection,"
	        		+ " newCommunicationState, newSupervisionState, alignmentState, lastAlignmentTime, granularCommStates,"
	        		+ "alignmentQuarantineState," 
	        		+ "\n\n"
	        		+ "objectId,implementingClassName,objectClass,objectIdClass,otnObjectName.]"
	        		+ "\n\n"
	        		
	        		+ "ntwid: Unique identifier for the network topology."
	        		+ "\n\n"
	        		
	        		+ "sbnId: Unique identifier for the subnetwork."
	        		+ "\n\n"
	        		
	        		+ "sncSyncState: Indicates the synchronization state of the SNC."
	        		+ "\n\n"
	        		
	        		+ "diversityMode: Specifies the diversity mode for the SNC."
	        		+ "\n\n"
	        		
	        		+ "restDateMain: Timestamp for the last restoration event."
	        		+ "\n\n"
	        		
	        		+ "restDurationMain: Duration of the last restoration."
	        		+ "\n\n"
	        		
	        		+ "lastModificationTime: Timestamp for the last modification of the SNC."
	        		+ "\n\n"
	        		
	        		+ "lastAlarmTime: Timestamp for the last alarm related to the SNC."
	        		+ "\n\n"
	        		
	        		+ "routeImpactedAlarmTypes: Type of alarms related to route impacts."
	        		+ "\n\n"
	        		
	        		+ "disableGmreOpticalFeasibility: Indicates if the optical feasibility check is disabled."
	        		+ "\n\n"
	        		
	        		+ "autoReversionWithSRGViolation: Indicates if automatic reversion is allowed with SRG violations."
	        		+ "\n\n"
	        		
	        		+ "sncpLegDiversity: Specifies the diversity mode for the SNC legs."
	        		+ "\n\n"
	        		
	        		+ "sncpHOT: Indicates the hot standby state for the SNC."
	        		+ "\n\n"
	        		
	        		+ "implementingClassName: Class name for the SNC entity."
	        		+ "\n\n"
	        		
	        		+ "objectClass: Class type of the SNC in the system."
	        		+ "\n\n"
	        		
	        		+ "objectIdClass: Java class type for object identification."
	        		+ "\n\n"
	        		
	        		+ "auditFriendlyObjectType: Describes the object type for audit purposes."
	        		+ "\n"
	        		
	        		+ " }]"))) })
	@ResponseBody
	public HttpEntity<String> getSncAssociatedToColorProfile(
			@Parameter(description = "'colorProfileId' is the unique ID for respective colorProfile which can be retrieved from the REST call /data/npr/colorProfiles?guiLabel={userLabel}.", required = true) @PathVariable("colorProfileId") Integer colorProfileId,
			@Parameter(hidden = true) ServletWebRequest request,
			@Parameter(hidden = true) HttpSession session,
			@Parameter(hidden = true) HttpServletResponse resp) {
		LOG.info("START: AsonColorController:inventoryColorProfile ");
		
		final String fullUrl = (String)request.getAttribute(HandlerMapping.PATH_WITHIN_HANDLER_MAPPING_ATTRIBUTE, 0);
		// For "/data/npr/colorProfiles/7/asonSncColProf" the segment is "asonSncColProf", which
		// maps to "F_TGL_asonSncs".
		final String invTag = inventoryMapper.get(StringUtils.substringAfterLast(fullUrl, "/"));
		
		HttpEntity<String> rHttp = null;
		if("F_TGL_asonSncs".equals(invTag)){
			final String queryString = request.getRequest().getQueryString();
				if(null!= queryString && !queryString.isEmpty() ){
                    // SNCs are matched on includeAnyColorId rather than colorProfileId, unlike the
                    // link and TE link reads. For id 7 and query "priority=1" the search receives
                    // "includeAnyColorId=7&priority=1" with entity type "Snc".
                    final String fullQuery = "includeAnyColorId=" + colorProfileId + "&" + queryString;
                    rHttp = nprColorService.getRemoteFilteredResponse(Snc.class.getSimpleName(), fullQuery);
                } else {
                    // Without a filter the SNC list is serialized unchanged with the JSON util's
                    // default mapper.
                    rHttp = getAsonSncsThatUseElemColProf(colorProfileId, request, session, resp);
                }
		}
		
		HttpHeaders headers = new HttpHeaders();
					 headers.add("Content-Type", "application/json");
		return rHttp;
	}
	
	/**
	 * Get elementary color profile
	 * [/data/npr/colorProfiles/{id}/elem]
	 * 
	 * The API is used to get the elementary details of the colorprofile using 
	 * colorProfileId.
	 * 
	 * @param colorProfileId - the colorprofile identifier
	 * @return List of ColorProfile
	 */
	@Hidden
	@RequestMapping(value = {"/elem","/elem/"}, method = RequestMethod.GET, headers = "Accept=application/json") 
	@Operation(summary = "To get the elementary details of the colorprofile based on colorProfile ID.", description = "description:Searching elementary color profile that compose an user color profile")
	@ResponseBody
	public HttpEntity<String> getElementaryOfUserColorProfile(
			@Parameter(description = "colorProfileId", required = true) @PathVariable("colorProfileId") Integer colorProfileId,
			@Parameter(hidden = true) ServletWebRequest request,
			@Parameter(hidden = true) HttpSession session,
			@Parameter(hidden = true) HttpServletResponse resp) {
		// Reached from elementaryForColorProfile, which supplies the colorProfileId it bound from
		// its own path.
		LOG.info("START: AsonColorController:getElementaryOfUserColorProfile () ");
		// Passed to toHttpEntity as the fallback. Because it is null, an empty list or a failed
		// conversion ends in genericService.httpEmpty rather than a null return.
		HttpEntity<String > rHttp = null;
		// The service returns the elementary profiles that make up the user profile as plain
		// objects. They go to the mapper unchanged, with no casting or masking.
		List<Object> listElem = nprColorService.getElementaryOfUserColProf(colorProfileId);
		rHttp = toHttpEntity(rHttp, ignoreAnnotationObjMapper, listElem);
		// Logs the whole entity at info level, and its string form includes the JSON body, so
		// large results produce large log lines.
		LOG.info("Http response : {}", rHttp);
		return rHttp;
	}
	
	/**
	 * Get ASON LINK
	 * [/data/npr/colorProfiles/{id}/asonLinkColProf]
	 * 
	 * The API is used to get the link present in the corresponding 
	 * elementary colorprofile.
	 * 
	 * @param colorProfileId - the color profile Identifier
	 * @return List  of AsonLinks related to the corresponding
	 * elementary color profile
	 */
	@Hidden
	@RequestMapping(value = {"/asonLinkColProf","/asonLinkColProf/"}, method = RequestMethod.GET, headers = "Accept=application/json") 
	@Operation(summary = "To get AsonLinks details of the colorprofile", description = "description:Searching ASON link that uses an elementary color profile")
	@ResponseBody
	public HttpEntity<String> getAsonLinksThatUseElemColProf(
			@Parameter(description = "'colorProfileId' is the color Profile ID.", required = true) @PathVariable("colorProfileId") Integer colorProfileId,
			@Parameter(hidden = true) ServletWebRequest request,
			@Parameter(hidden = true) HttpSession session,
			@Parameter(hidden = true) HttpServletResponse resp) {
		LOG.info("START: AsonColorController:getAsonLinksThatUseElemColProf () ");
		HttpEntity<String > rHttp = null;
		// Every element is cast to LinkAson in the loop below, so the service must return only
		// LinkAson instances; any other type ends the request with a ClassCastException.
		List<Object> listElem = nprColorService.getAsonLinksThatUseElemColProf(colorProfileId);
		// A single empty set is created once and assigned to every link in the list, so all the
		// links share the same instance.
		final Set<SharedRiskGroup> srgs = new HashSet<SharedRiskGroup> ();
		for(Object o : listElem) {
			final LinkAson link = (LinkAson) o;
			// Replacing the collection means the output shows no shared risk groups for any link,
			// whatever the service loaded. The link objects from the service are changed in place.
			link.setSharedRiskGroups(srgs);
		}
		// Serialized with annotations ignored, so the replaced set is written through plain bean
		// access.
		rHttp = toHttpEntity(rHttp, ignoreAnnotationObjMapper, listElem);
		LOG.info("Http response : {}", rHttp);
		return rHttp;
	}
	/**
	 * Get TE LINK
	 * [/data/npr/colorProfiles/{id}/teLinkColProf]
	 * 
	 * The API is used to get the te link present in the corresponding 
	 * elementary colorprofile.
	 * 
	 * @param colorProfileId - the color profile Identifier
	 * @return List  of TelLinks related to the corresponding
	 * elementary color profile
	 */
	@Hidden
	@RequestMapping(value = {"/teLinkColProf","/teLinkColProf/"}, method = RequestMethod.GET, headers = "Accept=application/json") 
	@Operation(summary = "To get TeLinks details of the colorprofile based on color profile ID", description = "Description:Searching TeLink that uses an elementary color profile based on colorProfileId.")
	@ResponseBody
	public HttpEntity<String> getTeLinksThatUseElemColProf(
			@Parameter(description = "'colorProfileId' is the ID of color Profile.", required = true) @PathVariable("colorProfileId") Integer colorProfileId,
			@Parameter(hidden = true) ServletWebRequest request,
			@Parameter(hidden = true) HttpSession session,
			@Parameter(hidden = true) HttpServletResponse resp) {
		LOG.info("START: AsonColorController:getTeLinksThatUseElemColProf () ");
		HttpEntity<String > rHttp = null;
		// Each element is cast to TeLink below, so a list holding any other type throws
		// ClassCastException.
		List<Object> listElem = nprColorService.getTeLinksThatUseElemColProf(colorProfileId);
		//mask some fields to be printed using nullPrintingObjMapper
			final Set<SharedRiskGroup> srgs = new HashSet<SharedRiskGroup> ();
				// As with the SRG set, one empty instance of each set is shared by every TE link
				// in the list.
				final Set<SnppLink> snppLinks = new HashSet<SnppLink> ();
					final Set<Trail> trails = new HashSet<Trail> ();
		for(Object o : listElem) {
			final TeLink link = (TeLink) o;
				link.setSharedRiskGroups(srgs);
					link.setSnppLinks(snppLinks);
						link.setDisjTrails(trails);
							// With nullPrintingObjMapper, the nulled NPA is written as an explicit
							// null, and the three sets as empty collections, for every TE link.
							link.setNpa(null);
		}	
		rHttp = toHttpEntity(rHttp, nullPrintingObjMapper, listElem);
		LOG.info("Http response : {}", rHttp);
		return rHttp;
	}
	/**
	 * Get SNC
	 * [/data/npr/colorProfiles/{id}/asonSncColProf]
	 * 
	 * The API is used to get the snc present in the corresponding 
	 * elementary colorprofile.
	 * 
	 * @param colorProfileId - the color profile Identifier
	 * @return List  of Snc related to the corresponding
	 * elementary color profile
	 */
	@Hidden
	@RequestMapping(value = {"/asonSncColProf","/asonSncColProf/"}, method = RequestMethod.GET, headers = "Accept=application/json") 
	@Operation(summary = "To get AsonSncs details of the colorprofile based on color profile ID.", description = "description:Searching AsonSncs that uses an elementary color profile")
	@ResponseBody
	public HttpEntity<String> getAsonSncsThatUseElemColProf(
			@Parameter(description = "'colorProfileId' is the ID of color Profile.", required = true) @PathVariable("colorProfileId") Integer colorProfileId,
			@Parameter(hidden = true) ServletWebRequest request,
			@Parameter(hidden = true) HttpSession session,
			@Parameter(hidden = true) HttpServletResponse resp) {
		LOG.info("START: AsonColorController:getElementaryOfUserColorProfile () ");
		HttpEntity<String > rHttp = null;
		List<Object> listElem = nprColorService.getAsonSncsThatUseElemColProf(colorProfileId);
		// The two-argument overload passes no mapper, so jsonUtil's default mapper decides how Snc
		// objects appear, including whether annotations are honored.
		rHttp = toHttpEntity(rHttp, listElem);
		LOG.info("Http response : {}", rHttp);
		return rHttp;
	}
	

	/**
	 *
	 * ASONCOLORPROFILE CREATION
	 * 
	 * url - /data/npr/colorProfiles/ 
	 * @param session
	 * @param resp
	 * @param form - REST API Payload
	 * @return NprResponse, or null when the payload is not valid JSON
	 */

	@RequestMapping(value = {"",  "/"}, method = RequestMethod.POST) 
	@Operation(summary = "API is used to Create New color Profile", description = "This API allows users to create their own color profile. \n\nThe response contains the response status and HTTP URL where the data can be accessed.",tags = {"Automatically Switched Optical Network" })
	@ResponseBody
	public NprResponse newColor(
			@Parameter(hidden = true) ServletWebRequest request,
			@Parameter(hidden = true) HttpSession session,
			@Parameter(hidden = true) HttpServletResponse resp,
			@Parameter(description = "'form' is the REST API Payload which contains :"
					+ "<br><b> Tag </b> - 'WEBAPP_WIZ_NewColor'. Tag to create a new color profile"
					+ "<br><b> userLabel </b> - Name of the color profile to be created"
					+ "<br><b> comment </b> - User comment for the newly created color profile"
					+ "<br><b> components_length - </b> Number of color profiles combined together to create a new color profile"
					+ "The following component value needs to be added according to the components_length. If the length is '1' componenets_0 fields is enough and if the length is '2' componenets_0,componenets_1 fields need to be added and it goes on"
					+ "<br><b>components_guiLabel </b> - Name of existing first selected color profile, can be retrieved as 'guilabel' from /data/npr/colorProfiles"
					+ "<br><b>components_id </b> - Id of the existing first selected color profile, can be retrieved as 'id' from /data/npr/colorProfiles?guiLabel={userLabel}"
					+ "<br><b>components_IdClass </b> - Class id of the first selected existing color  profile, can be retrieved as 'IdClass' from /data/npr/colorProfiles?guiLabel={userLabel}"
					+ "<br><b>components_key </b> - Key of the exisiting first selected color profile, can be retrieved as 'key' from /data/npr/colorProfiles?guiLabel={userLabel}"
					+ "<br><b>components_className </b> - Classname of the existing first selected color profile, can be retrieved as 'className' from /data/npr/colorProfiles?guiLabel={userLabel}"
					+ "<br><b>components_colorString </b> - Color in bitwise string value  existing first selected color profile, can be retrieved as 'colorString' from /data/npr/colorProfiles?guiLabel={userLabel}"
					+ "<br><b>components_colors </b> - Color in bits for existing first selected color profile, can be retrieved as 'colors' from /data/npr/colorProfiles?guiLabel={userLabel}"
					+ "<br><b>components_comment1 </b> - Comment added for the existing first selected color profile, can be retrieved as 'comment1' from /data/npr/colorProfiles?guiLabel={userLabel}"
					+ "<br><b>components_guiLabel </b> - Name of existing second selected color profile, can be retrieved as 'guiLabel' from /data/npr/colorProfiles"
					+ "<br><b>components_id </b> - Id of the existing second selected color profile, can be retrieved as 'id' from /data/npr/colorProfiles?guiLabel={userLabel}"
					+ "<br><b>components_IdClass </b> - Class id of the existing second selected color profile, can be retrieved as 'IdClass' from /data/npr/colorProfiles?guiLabel={userLabel}"
					+ "<br><b>components_key </b> - Key of the exisiting second selected color profile, can be retrieved as 'key' from /data/npr/colorProfiles?guiLabel={userLabel}"
					+ "<br><b>components_className </b> - Classname of the existing second selected color profile, can be retrieved as 'className' from /data/npr/colorProfiles?guiLabel={userLabel}"
					+ "<br><b>components_colorString </b> - Color in bitwise string value  existing second selected color profile, can be retrieved as 'colorString' from /data/npr/colorProfiles?guiLabel={userLabel}"
					+ "<br><b>components_colors </b> - Color in bits existing second selected color profile, can be retrieved as 'colors' from /data/npr/colorProfiles?guiLabel={userLabel}"
					+ "<br><b>components_comment1 </b> - Comment added for the existing second selected color profile, can be retrieved as 'comment1' from /data/npr/colorProfiles?guiLabel={userLabel}<br>"
	                + " For sample payload refer section 43 of ASON Examples (OLH/helpdocs-enus/1350OMSRestAPIs/DOCS/Ason.html)") @RequestBody String form,
			@Parameter(hidden = true) BindingResult results) {
			// Creation flow: read the creator from the session, parse the body, build the profile
			// with getColorFromJSon, register the operation, then call the service with the
			// registered id.
			LOG.info("START: newColor () ");
			JsonNode orderNode = null;
			// The user id is resolved before parsing, so even a request that fails on bad JSON
			// reads the session attribute first.
			Object sessionUserId = session.getAttribute(STR_USER_ID);
			String userId = "";

			if (sessionUserId instanceof String){
				userId = (String) sessionUserId;
			} 
			// A fresh default ObjectMapper parses the body here, not defaultObjMapper. readTree
			// only builds a tree, so unknown fields are no concern at this step.
			try {
				orderNode = new ObjectMapper().readTree(form);
			} catch(Exception e) {
				LOG.error("{}",e.getMessage(), e);
				// Bad JSON is logged and the method returns null before any request id or start
				// message exists, so nothing is registered for the failed attempt.
				return null;
			}
		    // A null index leaves the new profile's id null. Labels, comment, owner, creator,
		    // colors and colorString are filled from the tree.
		    final ColorProfile colorObj = getColorFromJSon(null, orderNode, userId);
			// The target label comes from userLabel even when guiLabel also appears. For a body
			// with userLabel "Red" and guiLabel "Blue", the profile gets guiLabel "Blue" while the
			// target reads "COLOR [Red]".
			final String userLabel = orderNode.get("userLabel").asText();
			// CREATING THE REQUESTID 
			final String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
			// CREATING THE EXECINFO 
			final ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.POST, request.getRequest().getRequestURI(), form );
			// Both clog labels are "ASON"; the last two arguments are null here, and the same
			// values are used by the modify and delete handlers.
			final ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo("ASON", "ASON", null, null);
			// Target objects use the form "COLOR [label]"; for userLabel "Red" this gives "COLOR
			// [Red]".
			final String targetObjects[] = { "COLOR [" + userLabel + "]" };
			// CREATING THE PART BEFORE EXEC 
			final String reqId = multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId, "F_POP_NewColor", targetObjects, exInfo, clogI);
			LOG.info("UserLabel {}", userLabel );
			// The service receives both the built profile and the raw JSON tree, so fields
			// getColorFromJSon does not map, such as the per-component ids, are still available to
			// it.
			final NprResponse npr = nprColorService.create(colorObj, orderNode, reqId);					
			return npr;
	}

	/**
	 * MODIFY a color profile
	 * 
	 * url - /data/npr/colorProfiles/{id}
	 * 
	 * @param colorProfileId
	 * @param session
	 * @param resp
	 * @param form - REST API Payload
	 * @return AsonResponseAwareNprResponse
	 */
	@RequestMapping(value = {"/{colorProfileId}",  "/{colorProfileId}/"}, method = RequestMethod.PUT) 
	@Operation(summary = "Api is to Modify Color Profile", description = "description:: Can Modify the color profiles with its Object Id.\n\n"
			+ "The response contains the response status and HTTP URL where the data can be accessed.| "
			+ "seeAlso :: /data/npr/colorProfiles",tags = {"Automatically Switched Optical Network" })
	@ResponseBody
	public AsonResponseAwareNprResponse modifyColorProfile(
			@Parameter(description = "'colorprofileId' is the unique id of color profile, Can retrieve the 'colorprofileId' as 'id' from from /data/npr/colorProfiles?guiLabel={userLabel}", required = true) @PathVariable("colorProfileId") Integer colorProfileId,
			@Parameter(hidden = true) ServletWebRequest request,
			@Parameter(hidden = true) HttpSession session,
			@Parameter(hidden = true) HttpServletResponse resp,
			@Parameter(description = "'form' is the REST API Payload which contains:"
					+ "<br><b> Tag </b> - 'modify'. Tag to modify the custom created color profile"
					+ "<br><b> comment1 </b> - Modified comment of the color profile or existing comment of the color profile"
					+ "<br><b> guiLabel </b> - existing name of the color profile or modified name of the color profile"
					+ "<br> For example payload refer section 52 of Ason Examples (OLH/helpdocs-enus/1350OMSRestAPIs/DOCS/Ason.html)"  ) @RequestBody String form,
			@Parameter(hidden = true) BindingResult results) {
		// Stays null if parsing fails below. The flow still continues, and the null is handed to
		// the service at the end.
		ColorProfile colorProfile = null;		
		LOG.debug("---------->>>>> modify ColorProfile: ID = {}", colorProfileId);
		
		// The CORS headers are set before the 404 check, so a not-found reply also carries them.
		resp.addHeader("Access-Control-Allow-Origin", "*");
		resp.addHeader("Access-Control-Allow-Methods", "GET,PUT,POST,DELETE");
		resp.addHeader("Access-Control-Allow-Headers", "Content-Type");
		// The raw body is logged in full at info level before parsing.
		LOG.info("Body Message : {}", form);
		
		JsonNode tag = null;
		JsonNode orderNode = null;
		
		try{
			// The steps inside the try run in order, and an exception skips the rest. If readTree
			// fails, tag and colorProfile both stay null; if only readValue fails, tag is set but
			// colorProfile stays null.
			orderNode = defaultObjMapper.readTree(form);
			// A body without "Tag" gives a null node here, which later becomes an empty tag value.
			tag = orderNode.get("Tag");
			LOG.trace("Tag : {}", tag);
			
		    colorProfile = defaultObjMapper.readValue(form, ColorProfile.class);
		    // The id from the path overwrites any id in the body, so the path always decides which
		    // profile the modification targets.
		    colorProfile.setId(colorProfileId);
		    
		}catch(Exception e){
			LOG.error("{}",e.getMessage(), e);
		}
			// The stored profile is loaded after parsing. When it is missing, the reply is a 404
			// and null, and no request id or start message is created.
			final ColorProfile colorProfileItem = genericService.get(ColorProfile.class, colorProfileId);
			if (colorProfileItem == null) {
				resp.setStatus(HttpServletResponse.SC_NOT_FOUND);
				return null;
			}
				// Fills only the fields the body left null, so a partial body such as
				// {"Tag":"modify","comment1":"x"} keeps the stored guiLabel, colors, colorString
				// and owner.
				mergeColorProfiles(colorProfile, colorProfileItem);
		
			// CREATING THE REQUESTID 
			final String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
			final ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo("ASON", "ASON", null, null);
			final ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.PUT, request.getRequest().getRequestURI(), form);
			// The target is the stored guiLabel, the name before the change, and it is not wrapped
			// in "COLOR [...]" as in create and delete.
			final String targetObjects[] = { colorProfileItem.getGuiLabel() };
			String tagvalue = "";
			// A body with "Tag":"modify" gives the operation tag "modify"; a missing Tag gives "".
			if (tag != null) 	tagvalue = tag.asText();
			final String reqId = multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId, tagvalue, targetObjects, exInfo, clogI);
			
			LOG.trace("---------->>>>> modifyColorProfile - of {}", colorProfileItem);
			// Only logging depends on this null check. The service call below receives
			// colorProfile whether or not it is null.
			if (colorProfile != null) {
				LOG.trace("---------->>>>> modifyColorProfile - to {}", colorProfile);
			} else {
				LOG.trace("---------->>>>> modifyColorProfile - to NULL");
			}

			// The service gets the merged new values, the stored original, the tag text and the
			// registered id, in that order.
			return nprColorService.modifyColorProfile(colorProfile, colorProfileItem, tagvalue, reqId);
	}

	
	/**
	 * Delete a color profile
	 * 
	 * url - /data/npr/colorProfiles/{colorId}
	 * 
	 * @param colorId
	 * @param session
	 * @param form - REST API Payload
	 * @param resp
	 * @return AsonResponseAwareNprResponse
	 */
	@RequestMapping(value = {"{colorId}",  "{colorId}/"}, method = RequestMethod.DELETE) 
	@Operation(summary = "API is to Delete Color Profile", description = "description:: User can delete the color profile with its colorId | "
			+ "seeAlso :: /data/npr/colorProfiles",tags = {"Automatically Switched Optical Network" })
	@ResponseBody
	public AsonResponseAwareNprResponse deleteColor(
			@Parameter(description = "'colorId' is the unique id of the color profile id, can be retrieved as 'id' from /data/npr/colorProfiles", required = true) @PathVariable("colorId") Integer colorId,
			@Parameter(hidden = true) ServletWebRequest request,
			@Parameter(hidden = true) HttpSession session,
			@Parameter(description = "'form' is the REST API Payload which contains: "
					+ "<br><b> Tag </b>: Command to delete color profile - 'F_POP_RemoveObject' "
					+ "<br><b> userLabel: Name of the color profile</b>") @RequestBody(required=false) String form,
			@Parameter(hidden = true) HttpServletResponse resp) {
		// Deletion is driven only by the path id. The optional body is neither parsed nor checked.
		LOG.info("START: AsonColoroller:deleteColor) {}", colorId);
			resp.addHeader("Access-Control-Allow-Origin", "*");
			resp.addHeader("Access-Control-Allow-Methods", "GET,PUT,POST,DELETE");
			resp.addHeader("Access-Control-Allow-Headers", "Content-Type");
			
			// The stored profile must exist. Otherwise the reply is a 404 with a null body and
			// nothing is registered.
			final ColorProfile colorObj = genericService.get(ColorProfile.class, colorId);	
			if (colorObj == null) {
				resp.setStatus(HttpServletResponse.SC_NOT_FOUND);
				return null;
			}
			// CREATING THE REQUESTID 
			final String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
			// CREATING THE EXECINFO
			final ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.DELETE, request.getRequest().getRequestURI(), "");
			final ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo("ASON", "ASON", null, null);
			// Uses the stored guiLabel; a profile labelled "Red" gives the target "COLOR [Red]".
			final String targetObjects[] = { "COLOR [" + colorObj.getGuiLabel() + "]" };
			// CREATING THE PART BEFORE EXEC 
			final String reqId = multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId, "F_POP_RemoveColProf", targetObjects, exInfo, clogI);
			// The service receives the stored entity itself, not a copy built from the request.
			final AsonResponseAwareNprResponse npr = nprColorService.delete(colorObj, reqId);					
			return npr;
	}
	
	
	/**
	 * Fills only the fields that are null in the payload profile, copying them from the stored
	 * one; fields the payload set, including empty strings, are kept. It changes colorProfile in
	 * place, and with either argument null it does nothing.
	 */
	private void mergeColorProfiles(ColorProfile colorProfile,
			ColorProfile original) {
		if (colorProfile != null && original != null) {
			//Check if GUI label is retrieved from payload
			if (colorProfile.getGuiLabel() == null)  colorProfile.setGuiLabel(original.getGuiLabel());
			//Check if comment is retrieved from payload
			if (colorProfile.getComment1() == null)  colorProfile.setComment1(original.getComment1());
			//Check if colors is retrieved from payload
			if (colorProfile.getColors() == null)    colorProfile.setColors(original.getColors());
			//Check if colorString is retrieved from payload
			if (colorProfile.getColorString() == null) colorProfile.setColorString(original.getColorString());
			//Check if owner is retrieved from payload
			if (colorProfile.getOwner() == null)	colorProfile.setOwnerEnum(original.getOwner());
		} else {
			return;
		}
		
	}

	
	/**
	 * HttpEntity string of objects converted using 
	 * the correspondant object mapper
	 * 
	 * When nothing could be converted the empty entity of the generic service is returned
	 * 
	 * @param rHttp - HttpEntity
	 * @param mapObj - the mapper object
	 * @param listElem - the objects list to return
	 * @return HttpEntity
	 */
	protected HttpEntity<String> toHttpEntity(final HttpEntity<String > rHttp,  ObjectMapper mapObj, List<Object> listElem) {
		// Precedence: converted JSON first, then the passed rHttp, then genericService.httpEmpty.
		// For an empty list with rHttp null the result is httpEmpty; a conversion exception is
		// logged and falls back the same way.
		HttpEntity<String> entity = rHttp;
		// A null mapper skips conversion just as an empty or null list does.
		if (mapObj != null && listElem != null && ! listElem.isEmpty() ){
			LOG.trace("toHttpEntity: list objects management");
			final HttpHeaders headers = new HttpHeaders();
			headers.add("Content-Type", "application/json");
			try {
				final String s = jsonUtil.listToJson(mapObj, listElem);
				entity = new HttpEntity<String>(s, headers);
			} catch (Exception e) {
				LOG.error("toHttpEntity: Could not convert to Json String", e);
			}
		}
		if( entity  == null){
			entity = genericService.httpEmpty();
		}
		return entity ;
	}
	
	/**
	 * HttpEntity string of objects converted using 
	 * the default mapper of the JSON util
	 * 
	 * @param rHttp - HttpEntity
	 * @param listElem - the objects list to return
	 * @return HttpEntity
	 */
	protected HttpEntity<String> toHttpEntity(final HttpEntity<String > rHttp, List<Object> listElem) {
		// Same precedence as the mapper overload, but conversion uses jsonUtil's own mapper, so
		// only a null or empty list skips it.
		HttpEntity<String > entity = rHttp;
		if (listElem != null && ! listElem.isEmpty() ){
			LOG.trace("toHttpEntity: list objects management");
			final HttpHeaders headers = new HttpHeaders();
			headers.add("Content-Type", "application/json");
			try {
				final String s = jsonUtil.listToJson(listElem);
				entity = new HttpEntity<String>(s, headers);
			} catch (Exception e) {
				LOG.error("toHttpEntity: Could not convert to Json String", e);
			}
		}
		if( entity  == null){
			entity =  genericService.httpEmpty();
		}
		return entity;
	}
	
	/**
	 * Builds an unsaved profile from a JSON tree; newColor calls it with a null index. Label and
	 * comment each accept two field names, and for each pair the second one read wins.
	 */
	public ColorProfile getColorFromJSon(final Integer index, final JsonNode body, final String userId) {
		LOG.trace("START: OtnAsonColorContoller:getColorFromJSon () ");
		final ColorProfile colorObj = new ColorProfile();
			colorObj.setId(index);
		// A body with both userLabel "Red" and guiLabel "Blue" ends with guiLabel "Blue", since
		// the guiLabel check runs second.
		if ( body.has("userLabel") ) 	colorObj.setGuiLabel(body.get("userLabel").asText());
		if ( body.has("guiLabel") ) 	colorObj.setGuiLabel(body.get("guiLabel").asText());
		// Likewise comment1 overrides comment when both are present.
		if ( body.has("comment") ) 		colorObj.setComment1(body.get("comment").asText());
		if ( body.has("comment1") ) 	colorObj.setComment1(body.get("comment1").asText());
	    // Jackson's asInt gives 0 for a value it cannot read as a number. A missing owner field is
	    // stored as -1.
	    if ( body.has("owner") ) 		colorObj.setOwner(body.get("owner").asInt());
	    else 							colorObj.setOwner(-1);
	    // An empty userId, which newColor uses when the session had no String user id, is stored
	    // as is.
	    colorObj.setCreatedBy(userId);
	    int colors = 0;
	    String compLength = "components_length";
	    if(body.has(compLength)) {
	    	// components_length caps which component indexes count; asInt makes a non-numeric
	    	// value 0, so no component then contributes and colors stays 0.
	    	int num = body.get(compLength).asInt();
	    	// the new profile's colors are the bitwise OR of all component colors
	    	Iterator<String> fieldNames = body.fieldNames();
	    	// Every field name in the body is scanned, so component fields may appear in any order
	    	// and other fields are skipped.
	    	while(fieldNames.hasNext()) {
	    		String compColors = fieldNames.next();
	    		int i = componentColorsIndex(compColors);
	    		// With components_length 2 and fields components_0_colors 5, components_1_colors 3
	    		// and components_2_colors 8, only indexes 0 and 1 count: 5 | 3 gives 7, and index
	    		// 2 is ignored since it is not below 2.
	    		if(i >= 0 && i < num) {
	    			// OR merges the bits, so a color present in several components is counted
	    			// once. Values of 1 and 1 give 1, not 2.
	    			colors = colors | body.get(compColors).asInt();
	    		}
	    	}
	    	colorObj.setColors(colors);
	    	// The combined number is converted by the service into the string form stored
	    	// alongside it, so colors and colorString are always set together here.
	    	String colorString = nprColorService.convertColorNumberToNfmtFormat(colors);
	    	colorObj.setColorString(colorString);
	    }else {
	    	// Without components_length, colors and colorString are never set and keep whatever
	    	// ColorProfile starts with. The method still returns the profile.
	    	LOG.error("No components found");
	    }
	    	 
		return colorObj;
	}

	/**
	 * Returns the component index of a "components_{i}_colors" field name, or -1
	 * when the field name does not have that form.
	 */
	private static int componentColorsIndex(final String field) {
		// For "components_3_colors" the text between prefix and suffix is "3", giving index 3.
		final String prefix = "components_";
		final String suffix = "_colors";
		// The length check requires at least one character between prefix and suffix.
		// "components__colors" has exactly 18 characters and is rejected; "components_colors" (17)
		// would otherwise make the substring below start after its end and throw.
		if (field == null || !field.startsWith(prefix) || !field.endsWith(suffix)
				|| field.length() <= prefix.length() + suffix.length()) {
			return -1;
		}
		final String index = field.substring(prefix.length(), field.length() - suffix.length());
		try {
			final int i = Integer.parseInt(index);
			// The round-trip check rejects forms that parseInt accepts but that are not canonical:
			// "01" parses to 1 but "1" differs from "01", and "+1" likewise fails. Negative values
			// such as "-1" are rejected by the sign test.
			return (i >= 0 && String.valueOf(i).equals(index)) ? i : -1;
		} catch (NumberFormatException e) {
			// Non-numeric text and numbers beyond int range, such as "99999999999", land here and
			// count as no component.
			return -1;
		}
	}

}
