/*
 * Handles add, modify and delete requests for service-testing templates, which are stored under
 * type "StParams". Each request gets an OtnSyncSwitchResponse carrying localized messages and a
 * completion status. Requests are validated first, then handed to the connection browser. The
 * template is then looked up again, given folder 13 and the path "/Service Testing", and published
 * to the template publisher and then the folder publisher. The connection browser, DAO and both
 * publishers must be injected through the setters before any request method runs. Any exception is
 * logged and rethrown as a RuntimeException whose message starts with "I18N_UnknownException_1".
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.dao.templates.TemplateBrowserDao;
import com.belvevan.oms1350.wdm.appserver.events.TemplateEventPublisher;
import com.belvevan.oms1350.wdm.appserver.events.TemplateFolderEventPublisher;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.model.templates.ConnectionTemplateDataStr;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateInfo;
import com.nokia.oms1350.wdm.appserver.helpers.pse.OtnSyncSwitchResponse;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extends WdmCorbaBeanPropertiesImpl, which supplies getI18nMessageFactory(), the source of every
 * response message built here.
 */
public class ServiceTestingTemplateServiceHelper extends WdmCorbaBeanPropertiesImpl {

	   static final Logger log = LoggerFactory.getLogger(ServiceTestingTemplateServiceHelper.class);
		   /**
		    * Receives the "Create", "Modify" and "Delete" template events. Each is sent before the
		    * matching folder event.
		    */
		   TemplateEventPublisher templateEventPublisher;
		   /**
		    * Receives "CreateTemplate", "ModifyTemplate" and "DeleteTemplate" events carrying the
		    * same TemplateInfo as the template publisher.
		    */
		   TemplateFolderEventPublisher templateFolderEventPublisher;
	   
	   public void setTemplateEventPublisher(TemplateEventPublisher templateEventPublisher) {
	        this.templateEventPublisher = templateEventPublisher;
	    }

	    /**
	     * @return the templateEventPublisher
	     */
	    public TemplateEventPublisher getTemplateEventPublisher() {
	        return templateEventPublisher;
	    }

	    /**
	     * @return the templateFolderEventPublisher
	     */
	    public TemplateFolderEventPublisher getTemplateFolderEventPublisher() {
	        return templateFolderEventPublisher;
	    }

	    /**
	     * @param templateFolderEventPublisher the templateFolderEventPublisher to set
	     */
	    public void setTemplateFolderEventPublisher(TemplateFolderEventPublisher templateFolderEventPublisher) {
	        this.templateFolderEventPublisher = templateFolderEventPublisher;
	    }

	   
	 // ================================ injected
	   // dependencies===============================================
	   NetworkConnectionBrowser  connectionBrowser = null;

	   /**
	    * Must be set before any request or lookup method is called. Every template list and every
	    * store, modify and delete call goes through this browser.
	    */
	   public void setConnectionBrowser(NetworkConnectionBrowser connectionBrowser) {
	       this.connectionBrowser = connectionBrowser;
	   }

	   /**
	    * @return the connectionBrowser
	    */
	   public NetworkConnectionBrowser getConnectionBrowser() {
	       return this.connectionBrowser;
	   }

	   /**
	    * templBrowserDao - DAO for retrieving template info
	    */
	   TemplateBrowserDao templBrowserDao;

	   /**
	    * @return the templBrowserDao
	    */
	   public TemplateBrowserDao getTemplBrowserDao() {
	       // Used only by addSTTemplate, to read back the stored template by its new id.
	       return templBrowserDao;
	   }

	   /**
	    * @param templBrowserDao the templBrowserDao to set
	    */
	   public void setTemplBrowserDao(TemplateBrowserDao templBrowserDao) {
	       this.templBrowserDao = templBrowserDao;
	   }
	   
	   
	   /**
	    * Reads the keys "templateName", "description" and "stData" from stparams. Blank names and
	    * duplicate names end with a failed response. Long names are shortened with a warning and
	    * processing continues. Success returns a successful response after both create events are
	    * published.
	    */
	   public WdmResponse addSTTemplate(WdmRequest Request,
	         ConnFilterParams stparams) {
	      // Collects a trace of the request, written once as a single error or info log line at
	      // whichever point the method ends.
	      StringBuilder dbg = new StringBuilder(1000);
	      dbg.append(this.getClass().getSimpleName()).append(".addSTTemplate() ");
	      
	      log.info("entering servicehelper addSTTemplate");	      
	      
	      OtnSyncSwitchResponse otnresponse = null;
	      try {
	    	  // Built inside the try, so a failure here is also turned into the wrapped
	    	  // RuntimeException.
	    	  otnresponse = new OtnSyncSwitchResponse(Request);
	    	  
	    	  // A missing parameter object gets only the generic failure message, because there is
	    	  // no name to report.
	    	  if (stparams == null) {
	    		 OtnI18nMessage mesg = getI18nMessageFactory().otnI18nMessage("I18N_GENERAL_FAILURE");
	    	     otnresponse.addRspMessage(mesg);
	    	     otnresponse.setCompletionStatus_failed();
	    	     dbg.append(" ** failed: ").append(mesg.getMessage());
	    		 if (log.isErrorEnabled()) log.error("{}",dbg.toString());
	    		 return otnresponse;
	    	  }
	    	  
	    	  // A null name or one made only of whitespace is rejected. The message parameter is
	    	  // the raw value, which may be null.
	    	  if (stparams.get("templateName") == null || stparams.get("templateName").trim().length() == 0) {
	    	     log.info("KDM TEMPLATE NAME : {} ",stparams.get("templateName"));
	    		 
	    		 String[] params = {stparams.get("templateName")};
		    	 OtnI18nMessage errmesg = getI18nMessageFactory().otnI18nMessage("I18N_E_INVALID_TEMPLATE_NAME_1", params);
		    	 otnresponse.addRspMessage(errmesg);
		         otnresponse.setCompletionStatus_failed();
		         dbg.append(" ** failed: ").append(errmesg.getMessage());
		         if (log.isErrorEnabled()) log.error("{}",dbg.toString());
	    		 return otnresponse;
			  }
	    	  
	    	 
	    	  // A name longer than 50 characters is replaced by its first 49; for example, a
	    	  // 60-character name becomes 49 characters. Only a warning is added and the status
	    	  // stays unset, so the later steps use the shortened name.
	    	  if (stparams.get("templateName").length() > 50) {
	             stparams.set("templateName",stparams.get("templateName").substring(0,49));
	             dbg.append("truncatedName(").append(stparams.get("templateName")).append(") ");
	             String[] params = {stparams.get("templateName")};
		    	 OtnI18nMessage warning = getI18nMessageFactory().otnI18nMessage("I18N_W_TEMPLATE_NAME_TOO_LONG_1", params);
	             otnresponse.addRspMessage(warning);
	    	  }
	    	  
	    	  
	          
	    	  // A description over 250 characters is cut to its first 250 characters,
	    	  // and no warning message is added. This line assumes "description" is present: a
	    	  // null value throws and is reported through the catch block.
	    	  if (stparams.get("description").length() > 250) {
	              stparams.set("description",stparams.get("description").substring(0,250));
	              dbg.append("truncatedName(").append(stparams.get("templateName")).append(") ");
	           }
	          
        	  // Duplicate detection needs every existing "StParams" template. A null result is
        	  // treated as an empty list, so nothing counts as a duplicate.
        	  List<TemplateInfo> templateinfoData1 = new ArrayList<TemplateInfo>();
        	   templateinfoData1 = connectionBrowser.getTemplateNamebytype("StParams");
        	   if (templateinfoData1 == null) templateinfoData1 = new ArrayList<TemplateInfo>();
    		   
        	   dbg.append("noTransmissionParamsTemplates(").append(templateinfoData1.size()).append(") ");
        	 
        	   // Compares names exactly and case-sensitively against the possibly shortened name.
        	   // For example, an existing "Daily" blocks a new "Daily" but not "daily". The first
        	   // match fails the request before anything is stored.
        	   for (TemplateInfo t : templateinfoData1) {
        		  String tname = t.getTemplateName();
                 if(tname != null && (tname.equals(stparams.get("templateName")))) {
                	 String[] params1 = {stparams.get("templateName")};
  			    	 OtnI18nMessage errmesg = getI18nMessageFactory().otnI18nMessage("I18N_E_ADD_TEMPLATE_DUPLICATE_1", params1);
  			    	 otnresponse.addRspMessage(errmesg);
  			         otnresponse.setCompletionStatus_failed();
  			         dbg.append(" ** failed: ").append(errmesg.getMessage());
  			         if (log.isErrorEnabled()) log.error("{}",dbg.toString());
             		 return otnresponse;
        		  }
        	   }
        	  
               // The record stores folder 13 with path "/" and records the requesting client as
               // owner.
               TemplateInfo ti = new TemplateInfo();
               ti.templateName = stparams.get("templateName");
               ti.templateType = "StParams";
               ti.description = stparams.get("description");
               ti.folderId = 13; //SERVICETESTING Template
               ti.folderFullName = "/";
                 
               ti.owner = Request.getClientName();
               
               ConnectionTemplateDataStr stTemplateParams = new ConnectionTemplateDataStr();
               // The "stData" value is passed through as is, with no checks.
               stTemplateParams.dataStr = stparams.get("stData");
               log.info("calling addSTTemplate in connection browser ");
	           // The browser stores both the record and the data and returns the id of the new
	           // template.
	           long templateId = connectionBrowser.addSTtemplate(ti,stTemplateParams);
	           ti.templateId = templateId;
	   
	           String[] params = {stparams.get("templateName")};
	           // The response is marked successful before the events are sent. If publishing
	           // throws, the catch block replaces this response with a RuntimeException.
	           OtnI18nMessage mesg = getI18nMessageFactory().otnI18nMessage("I18N_I_ADD_TEMPLATE_COMPLETE_1",params );
	     	   otnresponse.addRspMessage(mesg);
	      	   otnresponse.setCompletionStatus_successful();
	      	   
	      	 //add template to event publish 
               ti = this.getTemplBrowserDao().getTemplateInfoFromTemplateId(templateId);
               // The record read back by id is given the "/Service Testing" path only for the
               // events. If the DAO returns null, this call throws and goes to the catch block.
               ti.setFolderId(13); // This is Service Testing Template
               ti.setFolderFullName("/Service Testing");
                           
               // Announces the new template to the template publisher first, then to the folder
               // publisher.
               getTemplateEventPublisher().publishEvent("Create", 
                                                        "createTemplate", 
                                                        ti); 
              
               
               getTemplateFolderEventPublisher().publishEvent("CreateTemplate", 
                                                              "createTemplate", 
                                                              ti); 
               
	      	   dbg.append(" - completed: ").append(mesg.getMessage());
	      	   if (log.isInfoEnabled()) log.info("{}",dbg.toString());
	     	   return otnresponse; 
	      }
	      catch (Exception ee) {
	         dbg.append("** failed with exception").append( ee.getMessage());
	    	 log.error("{}",dbg.toString(),ee);
	         throw new RuntimeException("I18N_UnknownException_1 "+ee.getMessage());
	      }
	   }
	   
	   /**
	    * Scans every "StParams" template and returns the first whose name exactly equals the
	    * argument. It returns null on no match or on a null list.
	    */
	   public TemplateInfo getTemplate(String name) {
		   List<TemplateInfo> templateInfoData = new ArrayList<TemplateInfo>();	        
	        templateInfoData = connectionBrowser.getTemplateNamebytype("StParams");
	        if (templateInfoData == null) templateInfoData = new ArrayList<TemplateInfo>();
	        
	        for (TemplateInfo t : templateInfoData) {
	            String tname = t.getTemplateName();
	            if(tname!=null && (tname.equals(name))) {
	                    return t;
	            }
	        }
	        return null;
	    }
	   
	   /**
	    * Reads "templateId" (a decimal long), "templateName", "description" and "stData". The
	    * existing template must be found by id. A renamed template must not take another
	    * template's name. The change is then applied through two browser calls and announced
	    * through both publishers.
	    */
	   public WdmResponse modifySTTemplate(WdmRequest Request,
	         ConnFilterParams stparams) {
	       StringBuilder dbg = new StringBuilder(1000);
	       dbg.append(this.getClass().getSimpleName()).append(".modifySTtemplate() ");
	       
	       OtnSyncSwitchResponse otnResponse;    
	       
	       try {
	    	   otnResponse = new OtnSyncSwitchResponse(Request);
	    	   
	    	   /*------------------------------------------------------------------------
	            * check for null parameters
	            *------------------------------------------------------------------------
	            */
	           if (stparams == null) {
             	  OtnI18nMessage ermesg =getI18nMessageFactory().otnI18nMessage("I18N_GENERAL_FAILURE");
             	  otnResponse.addRspMessage(ermesg);
             	  otnResponse.setCompletionStatus_failed();
             	  dbg.append(" ** failed: ").append(ermesg.getMessage());  
  	    		  if (log.isErrorEnabled()) log.error("{}",dbg.toString());
  	    		  return otnResponse; 
	           }
	           
	           boolean nameChanged=false;
	           // A missing or non-numeric id gives null here, so the request fails as "template
	           // not found" with the requested name as parameter.
	           TemplateInfo previousTemplate = getTemplateById(stparams.get("templateId"));
	           if (previousTemplate == null) {
	        	   dbg.append(" [old template not found]");
	        	   String[] params = {stparams.get("templateName")};
             	   OtnI18nMessage ermesg  = getI18nMessageFactory().otnI18nMessage("I18N_E_TEMPLATE_NOT_FOUND", params);
             	   otnResponse.addRspMessage(ermesg);
             	   otnResponse.setCompletionStatus_failed();
             	   dbg.append(" ** failed: ").append(ermesg.getMessage());
  	    		   if (log.isErrorEnabled()) log.error("{}",dbg.toString());
  	    		   return otnResponse;
	           }
	           
	           dbg.append("previousTemplateName(").append(previousTemplate.getTemplateName()).append(") ");
	           
	           // Flags a rename when both names are present and differ. For example, old "Alpha"
	           // with new "Beta" gives true, and new "Alpha" gives false. The comparison uses the
	           // name as received, before the truncation below.
	           if (stparams.get("templateName") != null && previousTemplate.getTemplateName() != null && !stparams.get("templateName").equals(previousTemplate.getTemplateName())) {
                  nameChanged = true;
                  dbg.append("isNameChange(true)");
               }	           
	           if(stparams.get("templateName") == null || stparams.get("templateName").trim().length() ==0) {
	        	  String[] params = {stparams.get("templateName")};
             	  OtnI18nMessage ermesg =getI18nMessageFactory().otnI18nMessage("I18N_E_INVALID_TEMPLATE_NAME_1", params);
             	  otnResponse.addRspMessage(ermesg);
             	  otnResponse.setCompletionStatus_failed();
             	  dbg.append(" ** failed: ").append(ermesg.getMessage());
  	    		  if (log.isErrorEnabled()) log.error("{}",dbg.toString());
  	    		  return otnResponse;
	           }
              
	       	   // Uses the same rule as when adding: a name over 50 characters becomes its first
	       	   // 49, with a warning.
	       	   if (stparams.get("templateName") != null && stparams.get("templateName").length() > 50) {
                  stparams.set("templateName",stparams.get("templateName").substring(0,49));
                  dbg.append("truncatedName(").append(stparams.get("templateName")).append(") ");
                  String[] params = {stparams.get("templateName")};
                  OtnI18nMessage mesg = getI18nMessageFactory().otnI18nMessage("I18N_W_TEMPLATE_NAME_TOO_LONG_1", params);
                  otnResponse.addRspMessage(mesg);
	           }
	           
	           // Cuts a description over 250 characters to its first 250. A missing "description"
	           // throws here and ends in the catch block.
	           if (stparams.get("description").length() > 250) {
	              stparams.set("description",stparams.get("description").substring(0,250));
	              dbg.append("truncatedDesc(").append(stparams.get("description")).append(") ");
	           }
	           
	           // a renamed template must not clash with an existing one
	           if (nameChanged) {
		        	   // Runs only after a rename, so a template keeping its own name does not
		        	   // match itself.
		        	   TemplateInfo templateInfo = getTemplate(stparams.get("templateName"));

		        	   if (templateInfo != null) {
		        		   String[] params = {stparams.get("templateName")};
		        		   OtnI18nMessage ermesg = getI18nMessageFactory()
		        					.otnI18nMessage("I18N_E_MODIFY_TEMPLATE_DUPLICATE_1", params);
		        		   otnResponse.addRspMessage(ermesg);
		        		   otnResponse.setCompletionStatus_failed();
		        		   dbg.append(" ** failed: ").append(ermesg.getMessage());
		        		   if (log.isErrorEnabled())
		        				log.error("{}", dbg.toString());
		        		   return otnResponse;
		        	   }
	           }
	           
	           TemplateInfo stTemplate = new TemplateInfo();
	           stTemplate.templateName = stparams.get("templateName");
	           stTemplate.templateType = "StParams";
	           stTemplate.description = stparams.get("description");
	           stTemplate.owner = Request.getClientName();
	           // This parse cannot fail here, because getTemplateById already parsed the same
	           // string for the lookup above to succeed.
	           stTemplate.templateId = Long.parseLong(stparams.get("templateId"));
	           stTemplate.folderId = 13; //SERVICETESTING Template
	           stTemplate.folderFullName = "/";
	            
        	   ConnectionTemplateDataStr stTemplateParams = new ConnectionTemplateDataStr();
               stTemplateParams.dataStr = stparams.get("stData");
               log.info("calling modifytemplate in connection browser ");
               // The same record and data go first to modifytemplate and then to
               // updateTemplateData, in that order.
               connectionBrowser.modifytemplate(stTemplate, stTemplateParams);
        	   connectionBrowser.updateTemplateData(stTemplate, stTemplateParams);
	           
               String[] params1 = {stparams.get("templateName")};
               OtnI18nMessage mesg = getI18nMessageFactory().otnI18nMessage("I18N_I_MODIFY_TEMPLATE_COMPLETE_1", params1);
               otnResponse.addRspMessage(mesg);
               otnResponse.setCompletionStatus_successful();
	           
	        
               // The updated template is found again by scanning the browser list. If nothing is
               // found, both events below are published with null.
               TemplateInfo ti = this.getTemplateById(stparams.get("templateId"));
               if(ti != null){
                ti.setFolderId(13); // This is Service Testing Template
                ti.setFolderFullName("/Service Testing");
               }
               // add template to send event
               getTemplateEventPublisher().publishEvent("Modify",
                                                        "modifyTemplate", 
                                                        ti); 
              
               
               getTemplateFolderEventPublisher().publishEvent("ModifyTemplate", 
                                                              "modifyTemplate", 
                                                              ti); 
            
               
	           dbg.append(" - completed: ").append(mesg.getMessage());
	           if (log.isInfoEnabled()) log.info("{}",dbg.toString());
	           return otnResponse;
	       }
	       catch (Exception ee) {
	         dbg.append("** failed with exception").append( ee.getMessage());
	    	 log.error("{}",dbg.toString(),ee);
	         throw new RuntimeException("I18N_UnknownException_1 "+ee.getMessage());
	      }
	   }
	   /**
	    * Deletes by the name taken from getConnectionname(), not from a template id. A null
	    * ctxInfo throws inside the try and is wrapped like any other failure.
	    */
	   public WdmResponse deleteSTTemplate(WdmRequest Request,
	         ConnFilterParams ctxInfo)  {
	      StringBuilder dbg = new StringBuilder(1000);
	      dbg.append(this.getClass().getSimpleName()).append(".deleteSTTemplate() templateName=");
	      
	      // Created outside the try, so an exception from this constructor reaches the caller
	      // unwrapped.
	      OtnSyncSwitchResponse otnResponse = new OtnSyncSwitchResponse(Request);
	      
	      try {
		      String stTemplateName = ctxInfo.getConnectionname();
		      dbg.append(stTemplateName).append(") ");
		      
		      if (stTemplateName == null) {
		    	  OtnI18nMessage ermesg = getI18nMessageFactory().otnI18nMessage("I18N_GENERAL_FAILURE");
		          otnResponse.addRspMessage(ermesg);
		          otnResponse.setCompletionStatus_failed();
		          dbg.append(" ** failed: ").append(ermesg.getMessage());
		          if (log.isErrorEnabled()) log.error("{}",dbg.toString());
			      return otnResponse;
		      }
		      
		      // Looked up before deletion so the events can still carry the template's details
		      // after it is gone.
		      TemplateInfo templateInfo = this.getTemplate(stTemplateName);
		      List<TemplateInfo> templateinfoData1 = new ArrayList<TemplateInfo>();
         	  templateinfoData1 = connectionBrowser.getTemplateNamebytype("StParams");
         	  if (templateinfoData1 == null) templateinfoData1 = new ArrayList<TemplateInfo>();
		      
		      // Success is reported whenever this call returns without throwing.
		      connectionBrowser.deletetemplate(stTemplateName);
		      
		      String[] params = {stTemplateName};
		      OtnI18nMessage ermesg = getI18nMessageFactory().otnI18nMessage("I18N_I_DELETE_TEMPLATE_COMPLETE_1", params);
		      otnResponse.addRspMessage(ermesg);
	      	  otnResponse.setCompletionStatus_successful();
	      	   
	      	  // Events are sent only if a template with that name existed before deletion.
	      	  if(templateInfo != null){
	      	   TemplateInfo ti = templateInfo;
	          ti.setFolderId(13); // This is Service Testing Template
	          ti.setFolderFullName("/Service Testing");
	      	   
	      	   // add template to send event
                  getTemplateEventPublisher().publishEvent("Delete",
                                                           "deleteTemplate", 
                                                           ti); 
                 
                  
                  getTemplateFolderEventPublisher().publishEvent("DeleteTemplate", 
                                                                 "deleteTemplate", 
                                                                 ti); 
	      	  }
	      	  dbg.append(" - completed: ").append(ermesg.getMessage());
	      	  if (log.isInfoEnabled()) log.info("{}",dbg.toString());
	     	  return otnResponse; 
	      }
	      catch (Exception ee) {
	         dbg.append("** failed with exception").append( ee.getMessage());
	    	 log.error("{}",dbg.toString(),ee);
	         throw new RuntimeException("I18N_UnknownException_1 "+ee.getMessage());
	      }
	   }
	   
	   /**
	    * Parses the id as a decimal long and looks it up. For example, "42" scans for id 42, while
	    * "abc" or null becomes null. Any exception from the parse or the scan is logged at trace
	    * level only.
	    */
	   public TemplateInfo getTemplateById(String templateId) {
	       try {
	           return getTemplate(Long.parseLong(templateId));
	       } catch (Exception ee){
	           if (log.isTraceEnabled()) log.trace("{}.getTemplateById({}",getClass().getSimpleName(),templateId,ee);
	           return null;
	       }
	   }
	   
	   /**
	    * Scans all "StParams" templates and returns the first whose id equals the argument, or
	    * null if none match.
	    */
	   public TemplateInfo getTemplate(long templateId) {
		   List<TemplateInfo> templateInfoData = new ArrayList<TemplateInfo>();	        
	        templateInfoData = connectionBrowser.getTemplateNamebytype("StParams");
	        if (templateInfoData == null) templateInfoData = new ArrayList<TemplateInfo>();
	        
	        for (TemplateInfo t : templateInfoData) {
	            if(t.getTemplateId() == templateId) {
	                    return t;
	            }
	        }
	        return null;
	   }
	  
	   
}
