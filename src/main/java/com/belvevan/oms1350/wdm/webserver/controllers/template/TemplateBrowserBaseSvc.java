/*
 * Turns client template-browsing calls into requests to the injected TemplateBrowserService and
 * reshapes the answers as Jackson JSON nodes or JSON text for the web layer. Each request is
 * stamped with the client name, user and request id from the base class, then sent with a numeric
 * request type. The inherited helper converts the results into grid rows, folder tree nodes and
 * parsed data. The NBI path resolves a template by folder path and name and passes its data
 * through NBITemplateMapper. Most String-returning methods catch failures and answer "{}", while
 * the List-returning ones let exceptions reach the caller.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.template;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.templates.TBTemplateInfoFilterRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.templates.TemplateBrowseRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.templates.TemplateBrowseResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.templates.TemplateBrowserService;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.templates.TemplateFolderAndInfoBrowseResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.templates.TemplateRestriction;
import com.belvevan.oms1350.wdm.common.model.templates.ConnectionTemplateDataStr;
import com.belvevan.oms1350.wdm.common.model.templates.FolderInfo;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateFolderInfo;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateInfo;
import com.belvevan.oms1350.wdm.rest.model.TemplateObject;
import com.belvevan.oms1350.wdm.webserver.controllers.template.data.NBITemplateParameter;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.NBITemplateDataResponse;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
*
*  This controller is base class for handling the client requests for template browsing.
*/


public class TemplateBrowserBaseSvc extends TemplateBaseSvc
{
    /**
     * Backend service that answers every browse, template and published-template query in this
     * class; each public path here ends in one of its calls.
     */
    @Autowired TemplateBrowserService browser;

    /**
     * Converts a template's parsed JSON data into named parameter lists for the NBI response; only
     * getTemplateDataForNBIFromHost uses it.
     */
    @Autowired
    NBITemplateMapper otnNBITemplateMapper;

    /**
     * Handed to the helper before filtered folder trees are built, and checked by
     * getPublishedTemplateData to decide whether folder 1 is skipped.
     */
    @Autowired
    private TemplateRestriction templateRestriction;

    /**
     * Shared by this class and its subclasses; the logger name is a fixed string rather than
     * derived from the class.
     */
    protected static final Logger log = LoggerFactory.getLogger( "TemplateBrowserBaseController");

    public TemplateBrowserBaseSvc() {
    }

    public TemplateFolderAndInfoBrowseResponse getAllTemplateInfo(String folderId) {
        return getAllTemplateInfo(folderId, null);
    }

    /**
     * Parses both ids as decimal longs, so a non-numeric or null folderId throws
     * NumberFormatException, while a null templateId becomes -1; for example ("12", null) calls
     * the long overload with (12, -1).
     */
    public TemplateFolderAndInfoBrowseResponse getAllTemplateInfo(String folderId, String templateId) {
        long fid = Long.parseLong(folderId);
        long tid = -1;
        if (templateId != null) {
            tid = Long.parseLong(templateId);
        }
        return getAllTemplateInfo(fid, tid);
    }

    public TemplateFolderAndInfoBrowseResponse getAllTemplateInfo(long folderId) {
        return getAllTemplateInfo(folderId, -1);
    }

    /**
     * Every folder listing funnels through here: builds a request of type 1 rooted at folderId,
     * with templateId -1 when no template is targeted, and returns the backend response unchanged.
     */
    public TemplateFolderAndInfoBrowseResponse getAllTemplateInfo(long folderId, long templateId) {
        TemplateBrowseRequest req = new TemplateBrowseRequest();
        req.clientName = getClientName();
        req.clientUser = getUserName();
        // This request id is one more than the base class value, unlike the single-template
        // requests below, which use it as is.
        req.requestId = getRequestId()+1;
        req.setRootFolderId(folderId);
        req.setTemplateId(templateId);
        req.setRequestType(1);
        return browser.getAllTemplateInfo(req);
    }

    /**
     * Returns null for an id that resolves below zero; otherwise always returns a TemplateObject,
     * whose data is set only when the stored data string is non-empty and parses.
     */
    public TemplateObject getTemplateObjectById(String pageType, String id) {
    	// Strips every slash so path-style ids such as "/42/" become "42"; the placeholders
    	// "undefined", "null" and the empty string then map to -1 and are rejected below.
    	String trimId = id.replaceAll("/", "");
    	if (trimId.equalsIgnoreCase("undefined") || trimId.equalsIgnoreCase("null") || (trimId.length() == 0)) {
    		trimId = "-1";
    	}
        StringBuilder sb = new StringBuilder();
        sb.append(this.getClass().getSimpleName())
        .append(".getTemplateById(").append(pageType).append("/").append(trimId).append(") ");
        // Any other non-numeric text throws NumberFormatException here, because no try block
        // guards this method.
        long tid = Long.parseLong(trimId);
        if (tid < 0) {
          sb.append(" -- invalid template id!!");
          logerror(sb.toString());
          return null;
        }

        TemplateBrowseRequest req = new TemplateBrowseRequest();
        req.clientName = getClientName();
        req.clientUser = getUserName();
        req.requestId = getRequestId();
        req.setTemplateId(tid);
        req.setRequestType(3);

        TemplateObject templateObj = new TemplateObject();
        
        TemplateBrowseResponse resp = browser.getTemplate(req);
        if (resp != null) {
          TemplateInfo templateInfo = resp.getTemplateInfo();
          ConnectionTemplateDataStr tempData = resp.getTemplateData(); // for .getDataStr()

          if ((tempData != null) && (tempData.getDataStr() != null) && (tempData.getDataStr().length() > 0)) {
            // Appends the raw data string to the trace, so the debug line at the end carries the
            // full template payload.
            sb.append(tempData.getDataStr());
            JsonNode tdata = helper.parseJsonString(tempData.getDataStr(), false);
            if (tdata != null) {
            	templateObj.setData(tdata);
            }
          }
          
          // Info is set from whatever template info the response carries, even when the data part
          // was missing.
          ObjectNode inode = helper.genGridRowFromTemplateInfo(templateInfo, pageType);
          templateObj.setInfo(inode);
          
        } else {
          sb.append(" - null template from browser!!");
        }
        log.debug("{}", sb);
        return templateObj;
    }    
    
    /**
     * Returns JSON text with up to two keys, "data" and "info", each added only when its part of
     * the response is present; an invalid id yields "{}" without calling the backend.
     */
    public String getTemplateById(String pageType, String id)
    {
        String trimId = id.replaceAll("/", "");
        if (trimId.equalsIgnoreCase("undefined") || trimId.equalsIgnoreCase("null") || (trimId.length() == 0)) {
            trimId = "-1";
        }
        StringBuilder sb = new StringBuilder();
        // Builds the prefix for every error message in this method; for pageType "T" and id "42"
        // it reads "getTemplateByIdT/42/".
        sb.append("getTemplateById").append(pageType).append("/").append(trimId).append("/");
        String ss = sb.toString();

        long tid = Long.parseLong(trimId);
        if (tid < 0) {
          logerror("getTemplateById() invald templateId,"+tid);
          return "{}";
        }

        // set the template Id
        TemplateBrowseRequest req = new TemplateBrowseRequest();
        req.clientName = getClientName();
        req.clientUser = getUserName();
        req.requestId = getRequestId();

        req.setTemplateId(tid);
        req.setRequestType(3);

        // Request type 3 is the same single-template lookup used by getTemplateObjectById and
        // getTemplateData.
        TemplateBrowseResponse resp = browser.getTemplate(req);

        ObjectMapper mapper = new ObjectMapper();
        ObjectNode onode = mapper.createObjectNode();

        if (resp != null) {
          ConnectionTemplateDataStr tempData = null;
          TemplateInfo templateInfo = null;
          if (resp.getTemplateData() != null) {
            tempData = resp.getTemplateData();
            if ((tempData.getDataStr() != null) && (tempData.getDataStr().length() > 0)) {
              JsonNode tdata = helper.parseJsonString(tempData.getDataStr(), false);
              if (tdata != null) {
                onode.put("data",tdata);
              }
            } else {
              logerror(ss+"templateData string is empty");
            }
          } else {
            logerror(ss+"templateData is null");
          }

          if (resp.getTemplateInfo() != null) {
            templateInfo =  resp.getTemplateInfo();
            ObjectNode inode = helper.genGridRowFromTemplateInfo(templateInfo, pageType);
            onode.put("info",inode);
          } else {
            logerror(ss+"templateInfo is null");
          }
          log.debug("{}TemplateInfoAndData={}",ss,onode);
        } else {
          logerror(ss+"getTemplateById() failed");
        }
        // Missing parts only leave keys out, so a failed lookup still returns the valid empty
        // object "{}".
        return onode.toString();
    }

    public void printTemplateFolderAndInfoBrowseResponse(TemplateFolderAndInfoBrowseResponse resp) {
       List<TemplateInfo>  templateInfoList = resp.templateInfoList ;
       Map<Long,FolderInfo> folderMap = resp.folderMap;
       Set<Long> folderMapKeySet = folderMap.keySet();
       Iterator<Long> folderMapKeySetIter = folderMapKeySet.iterator();
       while (folderMapKeySetIter.hasNext()) {
           Long key = folderMapKeySetIter.next();
           FolderInfo info = folderMap.get(key);
       }
       Map<Long,Long> folderHierarchy = resp.folderHierarchy;
       Set<Long> folderKeySet = folderHierarchy.keySet();
       Iterator<Long> folderKeySetIter = folderKeySet.iterator();
       while (folderKeySetIter.hasNext()) {
           Long key = folderKeySetIter.next();
           Long l = folderHierarchy.get(key);
       }
    }

    /**
     * Fetches only the data string of one template by numeric id; when the response carries no
     * template data the result is "{}", otherwise it is whatever string the data object holds.
     */
    public String getTemplateData(long id) {
        TemplateBrowseRequest req = new TemplateBrowseRequest();
        req.clientName = getClientName();
        req.clientUser = getUserName();
        req.requestId = getRequestId();

        req.setTemplateId(id);
        req.setRequestType(3);

        TemplateBrowseResponse resp2 = browser.getTemplate(req);
        ConnectionTemplateDataStr tempData2 = resp2.getTemplateData();
        String dataStr = "{}";
        if (tempData2 != null) {
          dataStr = tempData2.getDataStr();
          log.debug("Received Response Template : {}", dataStr);
        } else {
          logerror("error from getTemplateData()");
        }
        return dataStr;
    }

    /**
     * Combines two backend calls: the template's data from getTemplateData, and its info taken as
     * the first grid row of the listing for folder fid filtered by tid; either key is left out
     * when its part is empty.
     */
    String getTemplateInfoAndData(String pageType, long tid, long fid) {
        String templateDataStr = getTemplateData(tid);
        JsonNode tdata = helper.parseJsonString(templateDataStr, false);
        TemplateFolderAndInfoBrowseResponse resp = getAllTemplateInfo(fid,tid);
        ArrayList<ObjectNode> ln = helper.getGridRowListFromResponse(resp,pageType,fid,tid);
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode onode = mapper.createObjectNode();
        if (tdata != null) {
          onode.put("data",tdata);
        }
        if ((ln != null) && (ln.size() > 0)) {
          onode.put("info",ln.get(0));
        }
        log.debug("TemplateData={}", onode);
        return onode.toString();
    }
    
    /**
     * Any Exception from the name lookup, including a failed backend call, is turned into the text
     * "{}" instead of an id.
     */
    public String getTemplateIdByName(String temppath){
    	try {
    	return getTemplateName(temppath);
    	}catch(Exception t) {
            return "{}";
        }
    }
    
    

    /**
     * Looks a template up by its name or path with request type 4 and returns the backend's
     * template id as text.
     */
    String getTemplateName(String temppath) {        
        TemplateBrowseRequest req = new TemplateBrowseRequest();
        req.clientName = getClientName();
        req.clientUser = getUserName();
        req.requestId = getRequestId();
        req.setTemplateName(temppath);
        req.setRequestType(4);

        TemplateBrowseResponse resp = browser.getTemplate(req);
        return String.valueOf(resp.getTemplateID());
        
    }

    /**
     * Catches Throwable, so a NumberFormatException from a malformed id also ends as "{}".
     */
    String getTemplateInfoAndDataById(String pageType, String templateId) {
        try {
            return getTemplateById(pageType,templateId);
        } catch (Throwable t) {
            return "{}";
        }
    }
    
    /**
     * Passes a null template id, which getAllTemplateInfo turns into -1.
     */
    String getTemplateInfoList(String pageType,String folderId) {
    	return getTemplateInfoList( pageType,folderId, null);
    }

    /**
     * Unlike the String variants, this has no catch block, so parse and backend failures propagate
     * to the caller.
     */
    public List<ObjectNode> getTempInfoList(String pageType,String folderId, String templateId) {

          TemplateFolderAndInfoBrowseResponse resp = getAllTemplateInfo(folderId, templateId);
          return helper.getGridRowListFromResponse(resp,pageType,folderId,templateId);

      }

    String getTemplateInfoList(String pageType,String folderId,String templateId) {
        try {
            TemplateFolderAndInfoBrowseResponse resp = getAllTemplateInfo(folderId,templateId);
            ArrayList<ObjectNode> ln = helper.getGridRowListFromResponse(resp,pageType,folderId,templateId);
            // ArrayList.toString joins the node texts with ", " inside brackets, giving a JSON
            // array such as "[{...}, {...}]"; an empty list gives "[]".
            return ln.toString();
        } catch (Throwable t) {
            return "{}";
        }
    }
    
    /**
     * A non-null searchKey selects the helper overload that also filters by searchKey and context;
     * with null the unfiltered row list is returned, and exceptions propagate.
     */
    public List<ObjectNode> getTempInfoList(String pageType,String folderId, String templateId,String searchKey,String context) {

        TemplateFolderAndInfoBrowseResponse resp = getAllTemplateInfo(folderId, templateId);
        ArrayList<ObjectNode> ln = null;
        if(searchKey != null) {
        	ln = helper.getGridRowListFromResponse(resp,pageType,folderId,templateId,searchKey,context);
        }
        else {
        	ln = helper.getGridRowListFromResponse(resp,pageType,folderId,templateId);
        }
        return ln;

    }
    
    /**
     * Same selection as the List variant above, but serialized to JSON array text, with any
     * Throwable turned into "{}".
     */
    String getTemplateInfoList(String pageType,String folderId,String templateId,String searchKey,String context) {
        try {
            TemplateFolderAndInfoBrowseResponse resp = getAllTemplateInfo(folderId,templateId);
            ArrayList<ObjectNode> ln = null;
            if(searchKey != null) {
            	ln = helper.getGridRowListFromResponse(resp,pageType,folderId,templateId,searchKey,context);
            }
            else {
            	ln = helper.getGridRowListFromResponse(resp,pageType,folderId,templateId);
            }
            return ln.toString();
        } catch (Throwable t) {
            return "{}";
        }
    }
    
    /**
     * Lists the folder with template id -1, then gives the helper the injected restriction before
     * it builds the tree nodes filtered by node type, folder type, publish state and page.
     */
    public List<ObjectNode> getFolderObjListWithFilter(String folderId, String nodeType, String folderType, String publish, String page) {
        TemplateFolderAndInfoBrowseResponse resp = getAllTemplateInfo(folderId,"-1");
        helper.setTemplateRestriction(templateRestriction);
        return helper.genFolderTreeNodeListFromResponse(resp, nodeType, folderType, publish, page);
    }
    
    /**
     * String form of the filtered folder tree; any Throwable yields "{}".
     */
    String getFolderListWithFilter(String folderId, String nodeType, String folderType, String publish, String page) {
        try {
            TemplateFolderAndInfoBrowseResponse resp = getAllTemplateInfo(folderId,"-1");
            ArrayList<ObjectNode> ln = helper.genFolderTreeNodeListFromResponse(resp, nodeType, folderType, publish, page);
            return ln.toString();
        } catch (Throwable t) {
            return "{}";
        }
    }

    String getFolderList() {
        // Starts the tree from folder id "0".
        return getFolderList("0");
    }

    String getFolderList(String folderId) {
    	return getFolderList(folderId,null);
    }

    /**
     * Builds the unfiltered folder tree for folderId; a null templateId becomes -1, and any
     * failure, including a non-numeric folderId, yields "{}".
     */
    String getFolderList(String folderId,String templateId) {
        try {
            TemplateFolderAndInfoBrowseResponse resp = getAllTemplateInfo(folderId,templateId);
            ArrayList<ObjectNode> ln = helper.genFolderTreeNodeListFromResponse(resp);
            return ln.toString();
        } catch (Throwable t) {
            return "{}";
        }
    }
    
    /**
     * URL-decodes the payload with the base class encoding, so "Metro%2FCore" becomes "Metro/Core"
     * and "+" becomes a space; an unsupported encoding or a malformed escape such as "%zz" returns
     * the payload unchanged after logging it.
     */
    protected String decodeInput(String payload) {
        String encoding = getEncoding();
        try {
            String s = URLDecoder.decode(payload, encoding);
            return(s);
        } catch (UnsupportedEncodingException uee) {
            log.error("Encoding({}) exception: {}", encoding, payload);
            return(payload);
        } catch (IllegalArgumentException iae) {
            log.error("Payload data formatting exception: {}", payload);
            return(payload);
        }
    }

    /**
     * Resolves a template by decoded folder path and template name, copies the backend envelope
     * into an NBI response and maps the template data; the status ends at 11 only when info is
     * found, the data string is non-empty and the mapper returns a non-empty map, and otherwise
     * stays 12 with a fail reason and message.
     */
    NBITemplateDataResponse getTemplateDataForNBIFromHost(String folderName, String templateName, String requestId, String userId, String password) {

    	String f = decodeInput(folderName);
    	String t = decodeInput(templateName);

    	TBTemplateInfoFilterRequest tbtreq = new TBTemplateInfoFilterRequest();
    	TemplateBrowseResponse tbresp = new TemplateBrowseResponse();

        tbtreq.clientName = "NBI";
        tbtreq.clientUser = userId;
        // Falls back to 8888 when requestId is missing or not a decimal long, so a bad id is
        // logged but never fails the call.
        long reqId = 8888;
        try {
        	reqId = Long.parseLong(requestId);
        } catch (Exception e) {
        	log.error("Invalid request id received, {}", requestId);
        }
        tbtreq.requestId = reqId;
        tbtreq.setFolderFullNameSet(true);
        String folderFullName = "";

        // Forces a leading slash so both "Metro" and "/Metro" become the full name "/Metro" used
        // in the filter and in every fail message.
        if (f.startsWith("/")) {
        	folderFullName = f;
        } else {
        	folderFullName = "/" + f;
        }
        tbtreq.getFilters().setFolderFullName(folderFullName);

        tbtreq.setTemplateNameSet(true);
        tbtreq.getFilters().setTemplateName(t);    	

        log.info("map template for NBI: {}/{}", folderFullName, templateName);
        
        tbresp = browser.getTemplate(tbtreq);

        NBITemplateDataResponse res = new NBITemplateDataResponse();
        
        // Starts from status 12, which only the fully successful branch below replaces.
        res.setReqCompletionStatus(12);       
        
        // Copies the request and session envelope fields and messages straight from the backend
        // response, so errors it reports still reach the NBI caller.
        res.setRequestId(tbresp.getRequestId());
        res.setClientName(tbresp.getClientName());
        res.setClientUser(tbresp.getClientUser());
        res.setClientLocation(tbresp.getClientLocation());
        res.setSessionId(tbresp.getSessionId());
        res.setErrcde(tbresp.getErrcde());
        res.setErrorParams(tbresp.getErrorParams());
        res.setSequenceNum(tbresp.getSequenceNum());
        res.setMoreToCome(tbresp.getMoreToCome());
        res.messages = tbresp.messages;
        
        res.setFolderFullName(folderFullName);
        res.setTemplateName(t);
        
        // Template info is checked first: without it the data is not examined and the reason is
        // TEMPLATE_NOT_FOUND.
        TemplateInfo tbTi = tbresp.getTemplateInfo();
        
        ConnectionTemplateDataStr tbData = tbresp.getTemplateData(); // for .getDataStr()
        
        if (tbTi == null) {
        	res.setReqCompletionStatus(12);        	
        	res.setFailReason("TEMPLATE_NOT_FOUND");
        	res.setFailMessage("Failed to find template, " + folderFullName + "/" + t);
        } else {
        	// A non-null tbData whose getDataStr() returns null is treated the same as empty data.
        	if ((tbData == null) || (tbData.getDataStr() == null) || (tbData.getDataStr().length() == 0)) {
            	res.setReqCompletionStatus(12);            	
            	res.setFailReason("INVAILD_TEMPLATE_DATA");
            	res.setFailMessage("Failed to retrieve template data, " + folderFullName + "/" + t); 
        	} else {
        		// Set before parsing and mapping so that a later failed mapping can lower it back
        		// to 12.
        		res.setReqCompletionStatus(11);
                JsonNode jdata = helper.parseJsonString(tbData.getDataStr(), false);
                HashMap<String, ArrayList<NBITemplateParameter>> d = otnNBITemplateMapper.mapTemplateData(folderFullName, t, jdata);                
                if ((d == null) || (d.size() == 0)) {
                	res.setReqCompletionStatus(12);                	
                	res.setFailReason("TEMPLATE_MAPPING_FAILED");
                	res.setFailMessage("Failed to map template data for NBI, " + folderFullName + "/" + t);                      	
                }
                // The map is attached even when mapping failed, so data may then be null or empty
                // next to the failure status.
                res.setData(d);
            }
        }	

        return res;
    }

    /**
     * Default NBI identity: request id "8888", user "NBIUser" and an empty password.
     */
    NBITemplateDataResponse getTemplateDataForNBIFromHost(String folderName, String templateName) {
    	return getTemplateDataForNBIFromHost(folderName, templateName, "8888", "NBIUser", "");
    }

    /**
     * Returns a JSON array text with one flat object per published template from the backend,
     * built by getTemplateInfoObjectNode; an empty result gives "[]", and any exception, including
     * one from the compliance check, gives "{}".
     */
    public String getPublishedTemplateData() {
        try {
            ArrayList<ObjectNode> publishedTemplateData = new ArrayList<ObjectNode>();
            List<TemplateFolderInfo> templateFolderInfoResult = browser.getPublishedTemplateData();
            for (TemplateFolderInfo templateFolderInfo : templateFolderInfoResult) {
            	// For best practice compliance certified server exclude templates in folder 1
            	if(templateRestriction.checkBestPracticeCompliance() && templateFolderInfo.folderId==1) {
            		continue;
            	}
            	ObjectNode objectNode = getTemplateInfoObjectNode(templateFolderInfo);
            	publishedTemplateData.add(objectNode);
            }
            return publishedTemplateData.toString();
        }catch(Exception e){
        	return "{}";
        }
    }

	/**
	 * Flattens one template-with-folder record into a single JSON object of template fields,
	 * folder fields and flags, with the stored data string parsed by the helper into the "data"
	 * node.
	 */
	private ObjectNode getTemplateInfoObjectNode(TemplateFolderInfo templateFolderInfo) {
		ObjectMapper objectMapper = new ObjectMapper();
		ObjectNode objectNode = objectMapper.createObjectNode();
		objectNode.put("templateId",templateFolderInfo.getTemplateId());
		objectNode.put("templateName",templateFolderInfo.getTemplateName());
		objectNode.put("owner",templateFolderInfo.getOwner());
		objectNode.put("lastModifiedTime",templateFolderInfo.getLastModifiedTime());
		objectNode.put("templateType",templateFolderInfo.getTemplateType());
		objectNode.put("description",templateFolderInfo.getDescription());
		objectNode.put("objectType",templateFolderInfo.getObjectType());
		objectNode.put("isPublishedTemplate",templateFolderInfo.isPublishedTemplate);
		objectNode.put("data",helper.parseJsonString(templateFolderInfo.getDataStr(), false));
		objectNode.put("folderId",templateFolderInfo.getFolderId());
		objectNode.put("folderName",templateFolderInfo.getFolderName());
		objectNode.put("folderId",templateFolderInfo.getFolderId());
		objectNode.put("folderOwner",templateFolderInfo.getFolderOwner());
		objectNode.put("parentFolderId",templateFolderInfo.getParentFolderId());
		objectNode.put("parentFolderPath",templateFolderInfo.getParentFolderPath());
		objectNode.put("category",templateFolderInfo.getCategory());
		objectNode.put("isUserFolder",templateFolderInfo.isUserFolder());
		objectNode.put("isSystemFolder",templateFolderInfo.isSystemFolder());
		objectNode.put("isPublishedFolder",templateFolderInfo.isPublishedFolder());
		return objectNode;
	}

}
