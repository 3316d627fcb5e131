/*
 * Exposes HTTP endpoints under /data/otn/connectionTemplates that create, publish, unpublish,
 * modify and delete connection templates and template folders, each returning a plain string body.
 * Most handlers first call TemplateRestriction and, when it returns true, send back a fixed
 * refusal message instead of acting. Handlers whose path carries a template type store that type
 * on the injected TemplateHelper, then delegate to the matching method inherited from
 * TemplateActionSvc. The helper therefore holds the type of the latest typed request it was given.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.template;

import com.belvevan.oms1350.wdm.appserver.helpers.templates.TemplateHelper;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.templates.TemplateRestriction;
import com.belvevan.oms1350.wdm.webserver.controllers.template.data.OtnTemplateRequest;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/data/otn/connectionTemplates")
@Tag(name = "Optical Transport Network")
public class ConnectionTemplateActionController extends TemplateActionSvc {
	
    static final Logger log = LoggerFactory.getLogger(ConnectionTemplateActionController.class);
    
    /**
     * Receives the template type from each typed request through setTemplateTypeinHelper. Being a
     * single injected field, it is shared by every request this controller instance handles.
     */
    @Autowired
    TemplateHelper templateHelper;
    /**
     * Consulted before each guarded action; a true result is handled as a refusal.
     */
    @Autowired private TemplateRestriction templateRestriction;


    @Hidden
    @PostMapping(value="/folders/{folderId}/templates/addTemplate/{tmpltype}")
    public @ResponseBody String addTemplateReq(
            @PathVariable String folderId, @RequestBody OtnTemplateRequest body,@PathVariable String tmpltype
        ) {
    	 // When this returns true, the handler returns the message below and addTemplate is never
    	 // called.
    	 boolean isNotAllowed = templateRestriction.isTemplateOperationAllowedForUser();
         if (isNotAllowed) return "Template Creation action is restricted based on system preferences.";
         // The type is stored only after the check passes, so a refused create leaves the helper's
         // type as it was.
         setTemplateTypeinHelper(tmpltype);
    	return addTemplate(folderId, body);
    }
    
    @Hidden
    @PostMapping(value="/folders/{parentfolderId}/addFolder/{tmpltype}")
    public @ResponseBody String addFolderReq(
            @PathVariable String parentfolderId, @RequestBody String body,@PathVariable String tmpltype
        ) {
    	 // Folder creation runs no restriction check; the raw body is passed on as a string.
    	 setTemplateTypeinHelper(tmpltype);
    	return addFolder(parentfolderId, body);
    }
    
    @Hidden
    @PostMapping(value="/folders/{folderId}/templates/{templateId}/unpublish/{tmpltype}")
    public @ResponseBody String unpublishReq(
            @PathVariable String folderId, @PathVariable String templateId, @RequestBody String body,@PathVariable String tmpltype
        ) {
		// Same guard as the other actions: true means the unpublish is refused with the message
		// below.
		boolean isNotAllowed = templateRestriction.isTemplateOperationAllowedForUser();
		if (isNotAllowed)
			return "Template unpublish action is restricted based on system preferences.";
		// As with create, the type is set only once the request is allowed.
		setTemplateTypeinHelper(tmpltype);
		return unpublish(folderId, templateId, body);
    }
    
    @Hidden
    @PostMapping(value="/folders/{folderId}/templates/{templateId}/publish/{tmpltype}")
    public @ResponseBody String publishReq(
            @PathVariable String folderId, @PathVariable String templateId, @RequestBody String body,@PathVariable String tmpltype
        ) {
   	 boolean isNotAllowed = templateRestriction.isTemplateOperationAllowedForUser();
        if (isNotAllowed) return "Template publish action is restricted based on system preferences.";
        setTemplateTypeinHelper(tmpltype);
    	return publish(folderId, templateId, body);
    }
    
    @Hidden
    @PostMapping(value="/folders/{folderId}/templates/{templateId}/publishto")
    public @ResponseBody String publishToReq(
            @PathVariable String folderId, @PathVariable String templateId, @RequestBody String body
        ) {
    	 // This path has no template type, so the helper keeps whatever type an earlier request
    	 // set.
    	 boolean isNotAllowed = templateRestriction.isTemplateOperationAllowedForUser();
         if (isNotAllowed) return "Template publish to action is restricted based on system preferences.";
    	return publishTo(folderId, templateId, body);
    }
    
    @Hidden
    @PutMapping(value="/folders/{folderId}/templates/{templateId}/modifyTemplateData/{field}/{tmpltype}")
    public @ResponseBody String modifyTemplateDataReq(
            @PathVariable String folderId, @PathVariable String templateId, @PathVariable String field, @RequestBody String body,@PathVariable String tmpltype
        ) {
    	// Here the type is stored before the restriction check, so even a refused modify changes
    	// the helper's type.
    	setTemplateTypeinHelper(tmpltype);
    	boolean isNotAllowed = templateRestriction.isTemplateOperationAllowedForUser();
        if (isNotAllowed) return "Template modify action is restricted based on system preferences.";
    	// The body is passed before field, unlike the order of the path variables.
    	return modifyTemplateData(folderId, templateId, body, field);
    }
    
    @Hidden
    @PutMapping(value="/templates/{templateId}")
    public @ResponseBody String modifyTemplateInfoReq(
    		@Parameter(description = "templateId", required = true) @PathVariable String templateId, @RequestBody String body) {
     	 // No template type is involved; only the template id and the raw body are passed on.
     	 boolean isNotAllowed = templateRestriction.isTemplateOperationAllowedForUser();
         if (isNotAllowed) return "Template modify action is restricted based on system preferences.";
    	return modifyTemplateInfo(templateId, body);
    }
    
    @Hidden
    @DeleteMapping(value="/folders/{folderId}/{tmpltype}")
    public @ResponseBody String deleteFoldersReq(
            @PathVariable String folderId, @RequestBody String body,@PathVariable String tmpltype
        ) {
    	// As in the modify handler, the type is set before the check and stays set even when the
    	// delete is refused.
    	setTemplateTypeinHelper(tmpltype);
    	 boolean isNotAllowed = templateRestriction.isTemplateOperationAllowedForUser();
         if (isNotAllowed) return "Template delete action is restricted based on system preferences.";
    	return deleteFolders(folderId, body);
    }
    
    @Hidden
    @DeleteMapping(value="/templates/{templateId}/{tmpltype}")
    public @ResponseBody String deleteTemplateReq(
            @PathVariable String templateId,@PathVariable String tmpltype
        ) {
    	// There is no request body; only the template id from the path is passed on.
    	setTemplateTypeinHelper(tmpltype);
    	 boolean isNotAllowed = templateRestriction.isTemplateOperationAllowedForUser();
         if (isNotAllowed) return "Template delete action is restricted based on system preferences.";
    	return deleteTemplate(templateId);
    }
    
    /**
     * Turns a null type into an empty string so that the helper never receives null; any non-null
     * value is stored unchanged.
     */
    private void setTemplateTypeinHelper(String type) {
    	if(null==type) {
    		templateHelper.setTemplateType("");
    	}else {
    		templateHelper.setTemplateType(type);
    	}
    }

}
