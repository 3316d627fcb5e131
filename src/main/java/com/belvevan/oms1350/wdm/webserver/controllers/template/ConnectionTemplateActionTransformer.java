/*
 * Builds a TemplateCreateRequest for a new template from web request data. TemplateInfo is filled
 * from the folder and the request fields, and the template groups are serialized to JSON as the
 * template data. The owner comes from the current HTTP session's userId attribute when that holds
 * a String, and otherwise from the folder's owner. The session is read through
 * RequestContextHolder, so the method must run on a thread bound to an active request.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.template;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates.TemplateCreateRequest;
import com.belvevan.oms1350.wdm.common.model.templates.ConnectionTemplateDataStr;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateInfo;
import com.belvevan.oms1350.wdm.webserver.controllers.template.data.OtnTemplateGroups;
import com.belvevan.oms1350.wdm.webserver.controllers.template.data.OtnTemplateRequestData;
import com.belvevan.oms1350.wdm.webserver.controllers.template.data.OtnTemplateRequestDataFolder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.servlet.http.HttpSession;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class ConnectionTemplateActionTransformer {

    /**
     * currentRequestAttributes throws IllegalStateException when no request is bound to the
     * thread, and getSession(true) creates a session if the request has none.
     */
    public static TemplateCreateRequest transformToTemplateCreateRequest(OtnTemplateRequestData requestData) {
        TemplateCreateRequest req = new TemplateCreateRequest();
        TemplateInfo ti = new TemplateInfo();
        // retrieve userId from session
      
		  ServletRequestAttributes attr = (ServletRequestAttributes)
		  RequestContextHolder.currentRequestAttributes(); HttpSession httpSession =
		  attr.getRequest().getSession(true); Object sessionUserId =
		  httpSession.getAttribute("userId");
		  
         // The folder supplies the id, the path and the fallback owner.
         OtnTemplateRequestDataFolder folder =
         requestData.getFolder();
         // If the attribute is missing or not a String (for example null), the folder owner is
         // used.
         String userId = "";
		 
        // fall back to the folder owner when the session has no user id
        if (sessionUserId instanceof String)
        	  userId = (String)sessionUserId; 
        else 
        	  userId = folder.getOwner();
        
        OtnTemplateGroups template = requestData.getTemplate();
        // Every create request built here carries the same template id of -1.
        ti.templateId = -1L;
        ti.folderId = folder.getFolderId();  
        ti.folderFullName = folder.getPath();
        ti.templateName = requestData.getTemplateName();
        ti.isPublishedTemplate = requestData.isPublished(); 
        ti.owner = userId;
        ti.description = requestData.getDescription();
        req.templateInfo = ti;
        // fixed client identification for template requests
        req.clientName = "alcatel";
        req.clientUser = "alcatel";
        
        // The request id and request type are the same fixed values for every request built here.
        req.requestId = 1012;
       req.clientLocation = "client";
        req.setRequestType(1);
        ConnectionTemplateDataStr ctd = new ConnectionTemplateDataStr();
        // A new ObjectMapper with default settings is created on each call.
        ObjectMapper mapper = new ObjectMapper();
        String templateStr = "";
        try {
            // If serialization fails, the stack trace is printed and templateStr stays empty. The
            // request is still built and returned with empty template data.
            templateStr = mapper.writeValueAsString(template);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } 
        ctd.setData(templateStr);
        req.setTemplateData(ctd);
        return req;
    }
}
