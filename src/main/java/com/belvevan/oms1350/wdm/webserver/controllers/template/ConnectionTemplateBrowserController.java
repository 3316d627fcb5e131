/*
 * Serves REST reads under /data/otn/connectionTemplates for template folders, the templates inside
 * them, a single template fetched by id or by folder and name, and template data shaped as an NBI
 * response. Most handlers first replace missing optional query values with fixed defaults, such as
 * an empty page type, parent "-1" or folder "My Templates". The handlers that take a template type
 * write it into the injected TemplateHelper and only then call the inherited lookup methods. The
 * bandwidth-utilization ("ForBU") variants ignore any requested type and set the helper to the OTS
 * group constant. For node templates on the deploy page, the templates list also adds each entry's
 * NE type, which it reads from that template's own data.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.template;

import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.wdm.appserver.helpers.templates.TemplateHelper;
import com.belvevan.oms1350.wdm.rest.model.TemplateObject;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.NBITemplateDataResponse;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The mapped handlers delegate to methods that are not defined in this class and are called
 * without a qualifier, such as getFolderList, getTempInfoList and getTemplateObjectById, so they
 * come from TemplateBrowserBaseSvc. The parser field `helper` comes from the same base class.
 */
@Controller
@RequestMapping("/data/otn/connectionTemplates")
@Tag(name = "Optical Transport Network",
description = "To get all folders"
        + "To get data about specific folder"
        + "Create folder"
        + "To get all templates"
        + "Create a new template "
        + "To get template data of a specific template"
        + "Modify and save as template"
        + "Delete the template (not using POST except for bulk)"
        + "Delete Template folder")
public class ConnectionTemplateBrowserController extends TemplateBrowserBaseSvc {

	static final Logger log = LoggerFactory.getLogger(ConnectionTemplateBrowserController.class);
	/**
	 * The injected helper holds a template type. Each handler that takes or fixes a type writes it
	 * here before calling a base lookup, so the type set in a request is in place when that
	 * request's lookup runs.
	 */
	@Autowired
	TemplateHelper templateHelper;


	/**
	 * Takes no filter and sets no template type. The folder list string built by the base class is
	 * returned as the response body unchanged.
	 */
	@Authorizer(actions = "wdm_provisionFunction")
	@RequestMapping(value = {"/folders", "/folders/"}, method = RequestMethod.GET)
	@Operation(summary = "Provides the list of ids for folders which contains Service/Infrastructure templates, these Ids can be used in the "
						+ "other REST calls to get specific templates from these folders.",
			   description = "To retrieve all folders with list of ids which contains Service/Infrastructure templates."
			   				+ " Where folderId = 0 is template_root, folderId = 1 is Best Practices, folderId = 2 is "
			   				+ "My Templates and folderId = 3 is Published",
			   tags = "Optical Transport Network")
	@ResponseBody
	public String getFolders(){
		return getFolderList();
	}

	@Authorizer(actions = "wdm_provisionFunction")
	@Operation(summary = "Get the list of folders which contains Service/Infrastructure templates based on different filtering values."
						+ " List of all supported Filter types are mentioned in parameters.",
			   description = "the list of folders which contains Service/Infrastructure templates based on different filtering values "
			    		+ "| seeAlso::/data/otn/connectionTemplates/folders",
			   tags = "Optical Transport Network")
	@RequestMapping(value = {"/folders/{folderId}", "/folders/{folderId}/"}, method = RequestMethod.GET)
	@ResponseBody
	public List<ObjectNode>  getFolders(
            @Parameter(description = "folder Id can be retrieved from '/data/otn/connectionTemplates/folders'REST call as ID",
            required = true) 
		@PathVariable String folderId,
			@Parameter(description = "nodeType can be retrieved from '/data/npr/nes' REST call as emleNeType", 
			required = false) 
			@RequestParam(value = "nodeType", required = false) String nodeType,
			@Parameter(description = "folderType: true, false", 
			required = false) 
			@RequestParam(value = "folderType", required = false) String folderType,
			@Parameter(description = "publish: true, false", 
			required = true) 
			@RequestParam(value = "publish", required = false) String publish,
			@Parameter( description = "page: page option gives information about whether request is to show data in design or deploy pages."
					+ " AllowedValues='design,deploy'", 
			required = true) 
			@RequestParam(value = "page", required = false) String page,
			@Parameter( description = "tmpltype: to provide the type of template input is for."
					+ " AllowedValues='TxParams,RoutingConstraint,Node,ServiceInfrastructureTemplate'", 
			required = true) 
			@RequestParam(value = "tmpltype", required = false) String tmpltype ) {
		

		// Logs the raw tmpltype before any change, so a null or empty value shows up in the debug
		// trace.
		log.debug("CTBC::: template type in getFolders  is::: {}",tmpltype);
		// When tmpltype is null or empty the helper is not touched and keeps the type it already
		// held. This differs from the other handlers, which go through setTemplateTypeinHelper and
		// reset a null type to "".
		if(null != tmpltype && !tmpltype.isEmpty() )
		{
			setTemplateTypeinHelper(tmpltype);
		}
		// Reads the type back from the helper, so the log shows the value in force for this lookup
		// even when the request gave none.
		log.debug("after setting template type in getFolders is :: {}", templateHelper.getTemplateType() );

		 // All five filters go to the base method as received, and any of them may be null. Only
		 // folderId is guaranteed, because it comes from the path.
		 return getFolderObjListWithFilter(folderId, nodeType, folderType, publish, page);
	}

	/**
	 * Returns the same folder listing as the handler above but under a separate authorizer action.
	 * It takes no tmpltype parameter.
	 */
	@Authorizer(actions = "bandwidth_utilization")
	@Hidden
	@Operation(summary = 
				"Get the list of folders which contains Service/Infrastructure templates based "
			+ "on different filtering values. List of all supported Filter types are mentioned in parameters.",
			description = "description:: "
			+ "| seeAlso::/data/otn/connectionTemplates/folders",
			tags = "Optical Transport Network")
	@RequestMapping(value = {"/templatesforBU/folders/{folderId}/", "/templatesforBU/folders/{folderId}"}, method = RequestMethod.GET)
	@ResponseBody
	public List<ObjectNode>  getFoldersForBU( 
			@Parameter(description = "folder Id can be retrieved from '/data/otn/connectionTemplates/folders'REST call as ID", 
            required = true) 
		@PathVariable String folderId,
			@Parameter(description = "nodeType can be retrieved from '/data/npr/nes' REST call as emleNeType", 
			required = false) 
			@RequestParam(value = "nodeType", required = false) String nodeType,
			@Parameter(description = "folderType: true, false", 
			required = false) 
			@RequestParam(value = "folderType", required = false) String folderType,
			@Parameter(description = "publish: true, false", 
			required = true) 
			@RequestParam(value = "publish", required = false) String publish,
			@Parameter( description = "page: Deploy", 
			required = true) 
			@RequestParam(value = "page", required = false) String page) {
		
		// Always uses the OTS group type, whatever the caller sends, so this endpoint lists only
		// folders for that template kind.
		setTemplateTypeinHelper(TemplateHelper.QP_TEMPLATE_TYPE_OTS_GROUP);
		 return getFolderObjListWithFilter(folderId, nodeType, folderType, publish, page);
	}

	/**
	 * Returns the folder's templates as a raw string body, not as a list of JSON nodes.
	 */
	@Authorizer(actions = "wdm_provisionFunction")
	@RequestMapping(value = { "/folders/{folderId}/templates", "/folders/{folderId}/templates/" }, method = RequestMethod.GET)
	@Operation(summary = "Get all the templates for the given folder id, the list of folder ids can be obtained using /data/otn/connectionTemplates/folders"
			  + " Rest call", 
			description = "Used to retrieve all the templates for the given folder id seeAlso:: /data/otn/connectionTemplates/folders",
			tags = "Optical Transport Network")
	@ResponseBody
	public String getTemplates(
			@Parameter( description = " 'folderId' as 'folderId' can be retrieved from '/data/otn/connectionTemplates/folders'") 
		@PathVariable String folderId,
		@Parameter( description = "This variable can be used to send page type information. AllowedValues='design,deploy'", 
				required = false) 
				@RequestParam(value = "page", required = false) String pageType,
		@Parameter( description = "This variable can be used to send template type information."
							+ " AllowedValues='TxParams,RoutingConstraint,Node,ServiceInfrastructureTemplate'", 
				required = false) 
				@RequestParam(value = "tmpltype", required = false) String tmpltype
			) {
		
		// A missing page becomes "" so the base call always gets a non-null page type.
		if (null == pageType) {
			 pageType =""; 
		}
		// A missing tmpltype is stored as "", which clears any type left over in the helper from
		// earlier use.
		setTemplateTypeinHelper(tmpltype);
		return getTemplateInfoList(pageType, folderId);

	}

	@Authorizer(actions = "wdm_provisionFunction")
	@RequestMapping(value = { "/folders/{folderId}/templates/{templateId}/", 
							"/folders/{folderId}/templates/{templateId}" }, method = RequestMethod.GET)
	@Operation(summary = "Retrieves the connection template information such as Signal Rate, connection Type etc for the given folder Id and "
			+ "Template Id",
	   description = "description:: returns all Templates Information List specific to a template ID "
			   + "| seeAlso::/data/otn/connectionTemplates/folders;"
	   		+ "/data/otn/connectionTemplates/folders/{folderId}/templates ",
	   		tags = "Optical Transport Network")
	@ResponseBody
	public List<ObjectNode> getTemplates(
			@Parameter( description = " 'folderId' as 'folderId' can be retrieved from '/data/otn/connectionTemplates/folders'") 
		@PathVariable String folderId,
		@Parameter( description = " 'templateId' can be retrieved as 'id' from the REST call '/data/otn/connectionTemplates/folders/{folderId}/templates'") 
		@PathVariable String templateId,
		@Parameter( description = "This variable can be used to send page type information. AllowedValues='design,deploy'", 
		required = false) 
		@RequestParam(value = "page", required = false) String pageType,
			@Parameter( description = "Search Key can be used to filter out the return object based on the context", 
					required = false) 
					@RequestParam(value = "searchKey", required = false) String searchKey,
			@Parameter( description = "This variable can be used to provide context for your Search key like 'contains' and 'beginswith'", 
					required = false) 
					@RequestParam(value = "context", required = false) String context,
			@Parameter( description = "This variable can be used to send template type information."
					+ " AllowedValues='TxParams,RoutingConstraint,Node,ServiceInfrastructureTemplate'", 
			required = false) 
				@RequestParam(value = "tmpltype", required = false) String tmpltype

			) {
		
		if (null == pageType) {
			 pageType =""; 
		}
		setTemplateTypeinHelper(tmpltype);
		// The overload is chosen only by whether searchKey is present. The context value is passed
		// along even when null. An empty searchKey is not null, so it still takes the search path.
		if(null != searchKey)
		{
			return  getTempInfoList(pageType, folderId, templateId, searchKey, context);
		}
		else
		{
			return getTempInfoList(pageType, folderId, templateId);
		}

	}
	

	/**
	 * Works like the folder/template lookup above, but the template type is fixed to OTS group and
	 * no tmpltype parameter is read.
	 */
	@Authorizer(actions = "bandwidth_utilization")
	@Hidden
	@RequestMapping(value = { "/templatesforBU/folders/{folderId}/templates/{templateId}/",
			"/templatesforBU/folders/{folderId}/templates/{templateId}" }, method = RequestMethod.GET)
	@Operation( summary = "Retrieves the connection template information such as Signal Rate, connection Type etc for the given folder Id and "
	                   + "Template Id",
	            description = "description:: returns all Templates Information List specific to a template ID "
	            		+ "| seeAlso::/data/otn/connectionTemplates/folders;"
	            		+ "/data/otn/connectionTemplates/folders/{folderId}/templates ",
	            		tags = "Optical Transport Network")
	@ResponseBody
	public List<ObjectNode> getTemplatesForBU(
			@Parameter( description = " 'folderId' as 'folderId' can be retrieved from '/data/otn/connectionTemplates/folders' for OTS Groups Templates") 
		@PathVariable String folderId,
		@Parameter( description = " 'templateId' can be retrieved as 'id' from the REST call '/data/otn/connectionTemplates/folders/{folderId}/templates'") 
		@PathVariable String templateId,
		@Parameter( description = "This variable can be used to send page type information", 
				required = false) 
				@RequestParam(value = "page", required = false) String pageType,
			@Parameter( description = "Search Key can be used to filter out the return object based on the context", 
					required = false) 
					@RequestParam(value = "searchKey", required = false) String searchKey,
			@Parameter( description = "This variable can be used to provide context for your Search key like 'contains' and 'beginswith'", 
					required = false) 
					@RequestParam(value = "context", required = false) String context
			) {
		
		if (null == pageType) {
			 pageType =""; 
		}
		// The type is set after the page default and before either lookup branch, so both the
		// search and non-search calls see the OTS group type.
		setTemplateTypeinHelper(TemplateHelper.QP_TEMPLATE_TYPE_OTS_GROUP);
		if(null != searchKey)
		{
			return  getTempInfoList(pageType, folderId, templateId, searchKey, context);
					
		}
		else
		{
			return getTempInfoList(pageType, folderId, templateId);
		}
	}

	@Authorizer(actions = "wdm_provisionFunction")
	@RequestMapping(value = { "/templatesList", "/templatesList/" }, method = RequestMethod.GET)
	@Operation(summary = "to get the template details specific to a parent",
			   description = "description:: returns all Templates Information List specific to a parent."
			   				+ " Filter can be applied to the parameter templateId to retrieve specific template details."
			   				+ " Where parent refers to the path for each folderId, parent = 0 is for '/Best Practices', '/My Templates', '/Published' and so on  "
			   				+ "| seeAlso::/data/otn/connectionTemplates/folders;"
			   				+ "/data/otn/connectionTemplates/folders/{folderId}/templates ",
			   				tags = "Optical Transport Network")
	@ResponseBody
	public List<ObjectNode> getTemplatesList(
			@Parameter(description = "parent is the parent folder id. This is used to filter and get templates of specific folder") 
			@RequestParam(value = "parent", required = false) String parent,
			@Parameter( description = " 'templateId' can be retrieved as 'id' from the REST call '/data/otn/connectionTemplates/folders/{folderId}/templates'"
										+ " where folderId is the id of specific folder for which user is looking for details.") 
			@RequestParam(value = "templateId", required = false) String templateId,
			@Parameter( description = "page can be used to send page type information. AllowedValues='design,deploy'", 
				required = false) 
				@RequestParam(value = "page", required = false) String pageType,
			@Parameter( description = "searchKey is used only when we search for a template. THis will be part of full name of template "
						+ "or the folder in the templates tree user is looking for.") 
			@RequestParam(value = "searchKey", required = false) String searchKey,
			@Parameter( description = "context is used to tell whether request is to fetch templates or folder details."
									+ " AllowedValues='template, folder, both' ") 
					@RequestParam(value = "context", required = false) String context,
		@Parameter( description = "This variable can be used to send template type information possible values are"
							    + " (TxParams,RoutingConstraint,Node,ServiceInfrastructureTemplate)", 
				required = false) 
				@RequestParam(value = "tmpltype", required = false) String tmpltype
			) {
		// These three logs record the raw inputs before any default is applied, so a null parent
		// or page appears here as null.
		log.debug("CTBC::: parent--0  is::: {}",parent);
		log.debug("CTBC::: tmpltype--0  is::: {}",tmpltype);
		log.debug("CTBC::: pageType--0  is::: {}",pageType);
		setTemplateTypeinHelper(tmpltype);
		if (null == pageType) {
			 pageType =""; 
		}
		// With no parent given, the base lookup gets "-1" as the parent id, except in the
		// deploy/node branch below, which turns it into "0".
		if(null == parent){
			 parent = "-1";
		}

		 // The page check is case-sensitive and needs the exact string "deploy". The type must
		 // equal the node constant. Any other combination, including a null tmpltype, takes the
		 // plain lookup in the else branch.
		 if(pageType.equals("deploy") && TemplateHelper.QP_TEMPLATE_TYPE_NODE.equals(tmpltype))
		{
			// Only the "-1" default, or an explicit "-1" in any letter case, becomes "0". Any
			// other parent the caller sends is kept. For example, parent absent, page "deploy" and
			// tmpltype equal to the node constant gives parent "0".
			if(parent.equalsIgnoreCase("-1"))
			{
				parent="0";
			}
			// Unlike the else branch, this route enriches each returned entry with an "NEType"
			// field taken from the template's stored data.
			return getTemplateInfo(tmpltype, pageType, parent,
					templateId, searchKey, context);
		}
		else
		{
			// Same overload choice as the folder/template handler: the search variant is used
			// whenever searchKey is non-null, whatever context holds.
			if(null != searchKey)
			{
				return  getTempInfoList(pageType, parent, templateId, searchKey, context);
						
			}
			else
			{
				return getTempInfoList(pageType, parent, templateId);
			}
		}
	}
	
	/**
	 * The authorizer lists two actions. This handler, like the by-name lookup below, declares more
	 * than one.
	 */
	@Authorizer(actions = { "CreateNE","wdm_provisionFunction"})
	@RequestMapping(value = { "/templates/{templateId}/", "/templates/{templateId}" }, method = RequestMethod.GET)
	@Operation( summary = "Retrieves the connection template data such as Signal Rate, connection Type etc for the given "
						 + "Template Id",
				description = "description:: returns Template Information and Data for the given 'templateId' "
						+ "| seeAlso::"
						+ " /data/otn/connectionTemplates/folders/{folderId}/templates",
				tags = "Optical Transport Network")
	@ResponseBody
	public TemplateObject getTemplateInfoAndData(
			@Parameter( description = " 'templateId' can be retrieved as 'id' from the REST call"
									+ " '/data/otn/connectionTemplates/folders/{folderId}/templates' ", 
			required = true) 
		@PathVariable String templateId,
		@Parameter( description = "This variable can be used to send page type information. AllowedValues='design,deploy'", 
		required = false) 
		@RequestParam(value = "page", required = false) String pageType,
		@Parameter( description = "This variable can be used to send template type information."
				+ " AllowedValues='TxParams,RoutingConstraint,Node,ServiceInfrastructureTemplate'", 
		required = false) 
		@RequestParam(value = "tmpltype", required = false) String tmpltype

			
			) {
		
		log.debug("CTBC::: template type is::: {}",tmpltype);
		// The type is set before the page default. The order does not matter here because the two
		// steps touch different values.
		setTemplateTypeinHelper(tmpltype);
		if (null == pageType) {
			 pageType =""; 
		}
		// The result comes back as a TemplateObject, which the response body converter serializes.
		// The other list handlers return JsonNode lists or raw strings instead.
		return getTemplateObjectById(pageType, templateId);
	}

	@Authorizer(actions = "bandwidth_utilization")
	@Hidden
	@RequestMapping(value = { "/templatesforBU/templates/{templateId}/", "/templatesforBU/templates/{templateId}" }, method = RequestMethod.GET)
	@Operation( summary = "Retrieves the connection template data such as Signal Rate, connection Type etc for the given "
						 + "Template Id",
				description = "description:: returns Template Information and Data for the given 'templateId' "
						+ "| seeAlso::"
						+ " /data/otn/connectionTemplates/folders/{folderId}/templates",
				tags = "Optical Transport Network")
	@ResponseBody
	public TemplateObject getTemplateInfoAndDataForBU(
			@Parameter( description = " 'templateId' can be retrieved as 'id' from the REST call"
									+ " '/data/otn/connectionTemplates/folders/{folderId}/templates' ", 
			required = true) 
		@PathVariable String templateId,
		@Parameter( description = "This variable can be used to send page type information", 
		required = false) 
		@RequestParam(value = "page", required = false) String pageType) {

		
		// The bandwidth-utilization variant fixes the type to OTS group and reads no tmpltype
		// parameter.
		setTemplateTypeinHelper(TemplateHelper.QP_TEMPLATE_TYPE_OTS_GROUP);
		if (null == pageType) {
			 pageType =""; 
		}
		return getTemplateObjectById(pageType, templateId);
	}


	/**
	 * The ":.+" pattern lets a dot in the last path segment stay part of templateName. Without it,
	 * Spring path matching could treat the text after the last dot as a file extension and cut it
	 * off.
	 */
	@Authorizer(actions = { "CreateNE","wdm_provisionFunction"})
	@RequestMapping(value = { "/templates/{folderName}/{templateName:.+}/", "/templates/{folderName}/{templateName:.+}" }, method = RequestMethod.GET)
	@Operation( summary = "Retrieves the connection template data such as Signal Rate, connection Type etc for the given "
						+ "folder and Template name(name)",
			    description = "description:: Note:- User should not add '/' in both folder name and template name, "
			    		+ "Should use '+' instead of '/' "
						+ "| seeAlso::"
						+ " /data/otn/connectionTemplates/folders/{folderId}/templates",
				tags = "Optical Transport Network")	
	@ResponseBody
	public String getTemplateInfoByName(
			@Parameter( description = "folderName can be retrieved as 'folder' from"
									+ " '/data/otn/connectionTemplates/folders/{folderId}/templates' REST call", 
			required = true)
			@PathVariable String folderName,
			@Parameter( description = "templateName can be retrieved as 'name' from"
									+ " '/data/otn/connectionTemplates/folders/{folderId}/templates' REST call",
			required = true) @PathVariable String templateName,
			@Parameter( description = "This variable can be used to send page type information. AllowedValues='design,deploy'", 
		required = false) 
		@RequestParam(value = "page", required = false) String pageType,
		@Parameter( description = "This variable can be used to send template type information."
				+ " AllowedValues='TxParams,RoutingConstraint,Node,ServiceInfrastructureTemplate'", 
		required = false) 
		@RequestParam(value = "tmpltype", required = false) String tmpltype
				) {
		if (null == pageType) {
			 pageType =""; 
		}
		setTemplateTypeinHelper(tmpltype);
		// The lookup key joins folder and template with a slash. For example, folder "My
		// Templates" and name "100G.v1" give the key "My Templates/100G.v1". Both values arrive as
		// single path segments, so neither contains a raw "/" here.
		String templateId = getTemplateIdByName(folderName + "/" + templateName);		
		// Starts empty and is only replaced in the branch where an id was found.
		String temp ="";
		// an id of just "{}" means no template was found
		if ((templateId.length() == 2) && (templateId.replaceAll("[{}]","").length() == 0)) {
			// A failed lookup gets a plain text message with a normal response, not an error
			// status, so callers must check the body text.
			return " Please enter valid folder name (or) template name ";
		}else{
			// Fetches template info and data as one JSON string using the id found above.
			temp = getTemplateInfoAndDataById(pageType, templateId);
			// The check only looks for the substring "data" anywhere in the text. A response
			// without it, such as an error text, is returned unchanged.
			if (temp.contains("data")) {
				// Inserts the id as the first field by dropping the leading "{" and writing it
				// back with the id in front. For example, id 17 and temp {"data":...} give
				// {"templateId": 17,  "data":...}. The id is written without quotes, so a numeric
				// id stays a JSON number.
				temp = "{\"templateId\": " + templateId + ",  " + temp.substring(1);
			}
			return temp;
		}
	}	

	/**
	 * This pattern sits at the controller root, but Spring prefers literal paths such as
	 * "/folders" or "/templatesList" over a single path variable, so those requests are not caught
	 * here. No template type is set on the helper before the lookup.
	 */
	@Authorizer(actions = "wdm_provisionFunction")
	@RequestMapping(value = { "/{templateName}", "/{templateName}/" }, method = RequestMethod.GET)
	@Operation(summary = "This API returns the default parameters for a template based on the template name, which are later used for connection creation request",
	description = "description:: retrieves the parameters based on the template name. '/data/otn/Connection/UsingTemplate' "
				+ "is used to create connections"
				+ "Where folderId = 0 is template_root, folderId = 1 is Best Practices, folderId = 2 is "
 				+ "My Templates and folderId = 3 is Published", 
 				tags = "Optical Transport Network")
	@ResponseBody
	public NBITemplateDataResponse getTemplateDataForNBI(
			@Parameter( description = "templateName can be retrieved as 'name' from"
			+ " '/data/otn/connectionTemplates/folders/{folderId}/templates' REST call and this returns Bulk response",
			required = true) 
				@PathVariable String templateName,
			@Parameter( description = "folderName can be retrieved as 'folder' from"
									+ " '/data/otn/connectionTemplates/folders/{folderId}/templates'"
									+ " REST call and this returns Bulk response. If no value is specified for this, My Templates will be considered by default"
									+ " and will be searched only in my templates folder", 
			required = false) 
				@RequestParam(value = "folder", required = false) String folder
	 				
				) {
		
		// Both a missing and an empty folder fall back to "My Templates", so the search covers
		// only that folder unless the caller names another.
		if (null == folder || folder.length() == 0) {
			folder = "My Templates";
		}
		return getTemplateDataForNBIFromHost(folder, templateName);		
	}	

	/**
	 * Reads the same lookup inputs as the GET NBI handler from a JSON POST body, plus a request id
	 * and user credentials.
	 */
	@Hidden
	@RequestMapping(value = { "/NBI_MAPPING", "/NBI_MAPPING/" }, method = RequestMethod.POST, headers = { "Accept=text/xml, application/json" }, produces = {
			"application/json" })
	@ResponseBody
	public NBITemplateDataResponse nbiMapping(
				@RequestBody String body
			) {
		log.info("ConnectionTemplateBrowserController::nbiMapping()");

		// Each field keeps its default when the key is absent. A key that is present but holds ""
		// keeps that empty value, so an empty folder here is not turned into "My Templates" as it
		// is in the GET handler.
		String template = "";
		String folder = "My Templates";
		String requestId = "";
		String userId = "";
		String password = "";
		// The meaning of the second argument is not visible here.
		JsonNode jbody = helper.parseJsonString(body, false);
		if (jbody != null) {
			// `get` returns null for an absent key, which the checks below use to keep the
			// defaults. asText turns any present node, including numbers, into its text form.
			JsonNode jtemplate = jbody.get("template");
			JsonNode jfolder = jbody.get("folder");
			JsonNode jrequestId = jbody.get("requestId");
			JsonNode juserId = jbody.get("userId");
			JsonNode jpassword = jbody.get("password");
			if (jtemplate != null) {
				template = jtemplate.asText();
			}
			if (jfolder != null) {
				folder = jfolder.asText();
			}
			if (jrequestId != null) {
				requestId = jrequestId.asText();
			}
			if (juserId != null) {
				userId = juserId.asText();
			}
			if (jpassword != null) {
				password = jpassword.asText();
			}
			
		}
		else {
			// An unparseable body is only logged. The call below still runs with every default, so
			// the lookup gets an empty template name and the folder "My Templates".
			log.error("NBITemplateDataResponse nbiMapping(), jbody is null");
		}
		// All five values go to the five-argument base overload, which is distinct from the
		// two-argument one used by the GET handler.
		return getTemplateDataForNBIFromHost(folder, template, requestId, userId, password);		
	}	
	
	/**
	 * Returns the published templates, filtered by whatever type is set on the helper just before
	 * the call.
	 */
	@RequestMapping(value = { "/published/templates", "/published/templates/" }, method = RequestMethod.GET)
    @Operation(summary = "to get all the published template details",
    description = "description:: returns Template Information and Data for all published templates "
            + "| seeAlso::"
            + " /data/otn/connectionTemplates/published/templates/"
            + "This variable can be used to send template type information. AllowedValues='TxParams,RoutingConstraint,Node,ServiceInfrastructureTemplate'", tags = "Optical Transport Network")
	@ResponseBody
	public String getPublishedTemplateData(
					@RequestParam(value = "tmpltype", required = false) String tmpltype) {
		
		log.debug("getPublishedTemplateData::: template type is::: {}",tmpltype);
				// A null tmpltype is stored as "", so the published list is requested with an
				// empty type rather than with a type left from earlier use.
				setTemplateTypeinHelper(tmpltype);
		return getPublishedTemplateData();
	}

	/**
	 * Null becomes "". Any other value, including an empty string or an unknown type name, is
	 * stored unchanged.
	 */
	private void setTemplateTypeinHelper(String type) {

		if(null == type ){
			templateHelper.setTemplateType("");
		}
		else
		{
			templateHelper.setTemplateType(type);
		}
	}
	
	
	/**
	 * Called only from the deploy/node branch of getTemplatesList. It does one list lookup and
	 * then one template fetch per returned entry, so the work grows with the number of templates
	 * listed.
	 */
	private List<ObjectNode> getTemplateInfo(String tmpltype, String pageType, String parent,
			 String templateId, String searchKey, String context) {
		
		// Sets the type again to the same value the caller already stored, so the lookups here run
		// under it.
		setTemplateTypeinHelper(tmpltype);
		// Both branches below replace this value. The loop goes over whatever list the base lookup
		// returns.
		List<ObjectNode> ln = null;
		if(null != searchKey)
		{
			ln =  getTempInfoList(pageType, parent, templateId, searchKey, context);	
		}
		else
		{
			ln = getTempInfoList(pageType, parent, templateId);
		}
		// the NE type is the value of the first parameter of the first group in the template data
		for(ObjectNode tempInfo: ln) {
			// Each entry's "id" field is read as a number and turned back into text for the by-id
			// fetch. For example, id 42 leads to a fetch of "42".
			long lVal = tempInfo.get("id").longValue();
			TemplateObject tObj = getTemplateObjectById(pageType, lVal + "");
			JsonNode data = tObj.getData();
			// Walks data.groups[0].paramList[0].value, so every listed template must have at least
			// one group with at least one parameter. This is the path the comment above describes
			// as holding the NE type.
			JsonNode neType = data.get("groups").get(0).get("paramList").get(0).get("value");
			// textValue gives the string only when the node is a JSON text. For a number or other
			// node type it yields null, and that null is then stored as NEType.
			String nodeType = neType.textValue();
			// Writes the NE type straight into the entry the base lookup returned, so the returned
			// list carries the extra field.
			tempInfo.put("NEType", nodeType);
		}
		// Logs the whole enriched list, so debug output grows with the number of templates listed.
		log.debug("CTBC::: getTemplateInfo ln ::: {}",ln);
		return ln;
	}
	

}
