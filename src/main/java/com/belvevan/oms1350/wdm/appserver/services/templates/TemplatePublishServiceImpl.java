/*
 * Handles template and template-folder changes. Each method reads its request, hands the storage
 * work to the injected TemplateHelper and builds a TemplatePublishResponse. The response echoes
 * the request header and carries a completion status: 11 on success, or 12 with error code
 * TEMPL000 on failure. Where relevant it also carries template or folder info read back from the
 * helper. Successful changes are then announced through two event publishers: template changes
 * mostly reach both, and folder changes reach only the folder publisher. The helper and both
 * publishers arrive by Spring setter injection and must be set before any request is served.
 */
package com.belvevan.oms1350.wdm.appserver.services.templates;

import com.belvevan.oms1350.wdm.appserver.events.TemplateEventPublisher;
import com.belvevan.oms1350.wdm.appserver.events.TemplateFolderEventPublisher;
import com.belvevan.oms1350.wdm.appserver.helpers.templates.TemplateHelper;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates.TemplateCreateRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates.TemplateDeleteRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates.TemplateFolderCreateRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates.TemplateFolderDeleteRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates.TemplateFolderModifyRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates.TemplateInfoModifyRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates.TemplateModifyRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates.TemplatePublishResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates.TemplatePublishService;
import com.belvevan.oms1350.wdm.common.model.templates.FolderInfo;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateInfo;

import jakarta.servlet.http.HttpSession;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 *
 * @class - TemplatePublishServiceImpl
 *
 * @description - class to implement TemplatePublish service related APIs
 *
 **/

@Service
public class TemplatePublishServiceImpl implements TemplatePublishService {
    /**
     * Every read and write of templates and folders goes through this helper; it is assigned by
     * setHelper.
     */
    private TemplateHelper helper;
    /**
     * Receives Create, Modify and Delete template events, plus the publishToDeploy calls made for
     * Connection templates in modifyTemplateInfo.
     */
    TemplateEventPublisher templateEventPublisher;
    /**
     * Receives every folder event, and also the template events that this class mirrors to the
     * folder publisher.
     */
    TemplateFolderEventPublisher templateFolderEventPublisher;
    
    /**
     * The qualifier picks the bean named templateEventPublisher when more than one bean of this
     * type exists.
     */
    @Autowired
    @Qualifier("templateEventPublisher")
    public void setTemplateEventPublisher(TemplateEventPublisher templatePublisher) {
        this.templateEventPublisher = templatePublisher;
    }

    public TemplateEventPublisher getTemplateEventPublisher() {
        return templateEventPublisher;
    }
	
    /**
     * The qualifier picks the bean named templateFolderEventPublisher.
     */
    @Autowired
    @Qualifier("templateFolderEventPublisher")
    public void setTemplateFolderEventPublisher(TemplateFolderEventPublisher templateFolderPublisher)
    {
        this.templateFolderEventPublisher = templateFolderPublisher;
    }

    public TemplateFolderEventPublisher getTemplateFolderEventPublisher() {
        return templateFolderEventPublisher;
    }
    
    /**
     *
     *
     * @method - createTemplate
     *
     * @description - API to create Template
     *
     * @response - TemplatePublishResponse
     *
     * @request - TemplateCreateRequest
     *
     **/
    @Override
    public TemplatePublishResponse createTemplate(final TemplateCreateRequest req) {
        // Creates a template in two writes. It first stores the template info, then looks up the
        // id the store assigned, then stores the data under that id. If the data write fails, the
        // stored info is deleted again. Only a full success returns status 11; every other path
        // ends at the shared failure block at the bottom.
        TemplatePublishResponse resp = new TemplatePublishResponse();
        TemplateInfo respTemplateInfo = new TemplateInfo();
        FolderInfo folderInfo = new FolderInfo();
        long folderId = -100;
        boolean createTemplate = false;
        
        resp.addRequestHeader(req);

        // Request type 1 targets an existing folder. Example: type 1, template type "Connection",
        // folder id 0 gives createTemplate true. Any other template type, or a negative folder id,
        // leaves it false.
        if(req.getRequestType() == 1 && req.getTemplateInfo().getTemplateType().equals("Connection")
           && req.getTemplateInfo().getFolderId() >= 0) {
            folderId = req.getTemplateInfo().getFolderId();
            createTemplate = true;
        }
        
        // Request type 2 also needs a non-null folder full name. It first creates the folders
        // described by the request's FolderInfo. It then rewrites the template info's folder id to
        // the new folder's id, so the lookup by folder id and name below searches the new folder.
        // A null result from the helper skips creation.
        if(req.getRequestType() == 2 && req.getTemplateInfo().getTemplateType().equals("Connection")
            && req.getTemplateInfo().getFolderId() >= 0 && req.getTemplateInfo().getFolderFullName() != null) {
            folderInfo = helper.createTemplateFolders(req.getFolderInfo());
            if(folderInfo != null) {
                createTemplate = true;
                req.getTemplateInfo().setFolderId(folderInfo.getFolderId());
            }
        }
        // When createTemplate is false, for example request type 3 or a non-Connection template,
        // control drops to the failure block with an empty TemplateInfo.
        if(createTemplate) {
            /* check if template data is present in request or not */
            Object templateData = req.getTemplateData();
            // Data is checked before anything is written, so a request without data leaves no
            // template info behind.
            if(templateData == null) {
                resp.addCompletionStatus(12)
                    .addErrCode("TEMPL000", null);
                return resp;
            }
            
            List<TemplateInfo> templateList = null;
            Long templateId = -1L;
            boolean templateInfoSaved = false;
            boolean templateDataSaved = false;
            boolean templateInfoRemoved = false;
            
            // createTemplateInfo reports only success, so the assigned id has to be found
            // afterwards by folder id and template name.
            templateInfoSaved = helper.createTemplateInfo(req.getTemplateInfo()); //set templateInfo
            
            if(templateInfoSaved) {
                respTemplateInfo = helper.getTemplateInfoFrom(req.getTemplateInfo().getFolderId(),req.getTemplateInfo().templateName);
                if(respTemplateInfo != null) {
                    templateId = respTemplateInfo.getTemplateId(); //templateId of latest created template info
                    // A non-positive id is treated as not found and falls through to the failure
                    // block.
                    if(templateId > 0) {
                    templateDataSaved = helper.createTemplate(templateId,templateData);//append data for this above templateId
                    if(templateDataSaved) {
                        // The template is read back by id so that the response and the events
                        // carry the stored state, not the request's copy.
                        respTemplateInfo =  helper.getTemplateInfoFromTemplateId(templateId);
                        if(respTemplateInfo != null) {
                            // Events go out only when the read-back succeeds, but the response
                            // still reports 11 and carries the data even if it does not.
                            templateEventPublisher.publishEvent("Create","createTemplate", respTemplateInfo);
                            templateFolderEventPublisher.publishEvent("CreateTemplate", "createTemplate", respTemplateInfo);
                            resp.setTemplateInfo(respTemplateInfo);
                        }
                        resp.setTemplateData(templateData);
                        resp.addCompletionStatus(11);
                        return resp;
                    } else {
                        // Rolls back the template info written above when the data write fails.
                        // The delete result does not change the outcome, which is the failure
                        // status below.
                        templateInfoRemoved = helper.deleteTemplate(templateId);
                    }
                }
                }
            }
        }
        // respTemplateInfo is the empty instance created above, or the last lookup result, which
        // may be null. Example: the info is saved but the lookup returns id 0, so that info comes
        // back with status 12.
        resp.setTemplateInfo(respTemplateInfo);
        resp.addCompletionStatus(12)
                .addErrCode("TEMPL000", null);
        return resp;
    }

    /**
     *
     * @method - modifyTemplate
     *
     * @description - API to modify Template
     *
     * @return - TemplatePublishResponse
     *
     * @request - TemplateModifyRequest
     *
     **/
    @Override
    public TemplatePublishResponse modifyTemplate(final TemplateModifyRequest req) {
        // Replaces a template's data by id, reads the data and info back into the response, and
        // emits events. A rename shows up as a delete plus a create, and any other change as a
        // modify.
        TemplatePublishResponse resp = new TemplatePublishResponse();
        Object templateData = null;
        TemplateInfo templateInfo = new TemplateInfo();
        TemplateInfo originalTemplateInfo = null;
        boolean isNameChange = false;
        TemplateInfo currentTemplateInfo = null;
        
        resp.addRequestHeader(req);
        
        Long templateId = req.getTemplateId();
        
        //fetch original template info
        
        if((req.getTemplateType().equals("Connection") ||  req.getTemplateType().equals("Node") || req.getTemplateType().equals("OtsGroup")) &&(templateId > 0)) {
            // Only Connection, Node and OtsGroup templates with a positive id require data and
            // fetch the original info. Other requests reach updateTemplate with null data and no
            // original info, so no rename can be detected for them.
            templateData = req.getTemplateData();
            if(templateData == null) {	//we can not update a template without data
                resp.addCompletionStatus(12)
                .addErrCode("TEMPL000", null);
                return resp;
            }
            // Read before the update, so that its name can be compared with the name stored
            // afterwards.
            originalTemplateInfo = helper.getTemplateInfoFromTemplateId(templateId);
        }
        
        boolean templateUpdated = false;
        
        // The helper's boolean alone decides between status 11 and 12. The read-backs that follow
        // do not affect the status.
        templateUpdated = helper.updateTemplate(templateId, templateData);
        
        if(templateUpdated) {
            templateData = helper.getTemplateDataFrom(templateId);
            if(templateData != null) {
                resp.setTemplateData(templateData);
            }
            
            // If this read-back returns null, templateInfo becomes null and rename detection below
            // is skipped.
            templateInfo = helper.getTemplateInfoFromTemplateId(templateId);
            if(templateInfo != null)
                resp.setTemplateInfo(templateInfo);
            
            resp.addCompletionStatus(11);
        } else {
            resp.addCompletionStatus(12).addErrCode("TEMPL000", null);
        }
        
        //publish event modified
        if(resp.isSuccessfulCompletion()) {
            //the template info read back after the update tells whether its name was modified in this request
            currentTemplateInfo = templateInfo;
            
            // A rename needs both names present and different. Example: original "A" and current
            // "B" set isNameChange; "A" and "A", or a null on either side, do not.
            if( (currentTemplateInfo != null) && (currentTemplateInfo.getTemplateName() != null) && (originalTemplateInfo != null) && (originalTemplateInfo.getTemplateName() != null))  {
                if(!(currentTemplateInfo.getTemplateName().equals(originalTemplateInfo.getTemplateName()))) {
                    isNameChange = true;
                }
            }
            
            if(isNameChange == true) {
                // Listeners are told to drop the entry under the old info first and then add it
                // under the new one, on both publishers.
                templateEventPublisher.publishEvent("Delete", "deleteTemplate", originalTemplateInfo);
                templateFolderEventPublisher.publishEvent("DeleteTemplate", "deleteTemplate", originalTemplateInfo);
                templateEventPublisher.publishEvent("Create", "createTemplate", currentTemplateInfo);
                templateFolderEventPublisher.publishEvent("CreateTemplate", "createTemplate", currentTemplateInfo);
            } else {
                // Uses the info placed on the response above. It is not set when the read-back
                // returned null.
                templateEventPublisher.publishEvent("Modify","modifyTemplate", resp.getTemplateInfo());
                templateFolderEventPublisher.publishEvent("ModifyTemplate","modifyTemplate", resp.getTemplateInfo());
            }
        }
        return resp;
    }

    /**
     *
     *
     * @method - deleteTemplate
     *
     * @description - API to delete Template
     *
     * @request - TemplateDeleteRequest
     *
     * @response - TemplatePublishResponse
     **/
    @Override
    public TemplatePublishResponse deleteTemplate (final TemplateDeleteRequest req) {
        // Deletes one template by id and reports the deletion to both publishers.
        TemplatePublishResponse resp = new TemplatePublishResponse();
        
        resp.addRequestHeader(req);
        
        boolean result = false;
        
        // Read before deletion because the template can no longer be fetched afterwards. This
        // snapshot is the payload of both delete events.
        TemplateInfo ti = helper.getTemplateInfoFromTemplateId(req.getTemplateId());
        
        
        // Only deletion type 1 with a positive id is handled. Otherwise the response is returned
        // with just the request header and no completion status set here.
        if(req.getDeletionType() == 1 && req.getTemplateId() > 0) {
            result = helper.deleteTemplate(Long.valueOf(req.getTemplateId()));
            if(result) {
                resp.addCompletionStatus(11);
                templateEventPublisher.publishEvent("Delete", "deleteTemplate", ti);
                templateFolderEventPublisher.publishEvent("DeleteTemplate", "deleteTemplate", ti);
                return resp;
            } else {
                resp.addCompletionStatus(12)
                    .addErrCode("TEMPL000", null);
                return resp;
            }
        }
        return resp;
    }
    
    /**
     *
     *
     * @method - createTemplateFolders
     *
     * @description - API to create Template Folders
     *
     * @request - TemplateFolderCreateRequest
     *
     * @response - TemplatePublishResponse
     **/
    @Override
    public TemplatePublishResponse createTemplateFolders(final TemplateFolderCreateRequest req){
        // Creates a folder under the parent described by the request, in one of two modes chosen
        // by which fields the request carries.
        TemplatePublishResponse resp = new TemplatePublishResponse();
        long result = -1;
        boolean bresult = false;
        
        resp.addRequestHeader(req);
		
        String newFolderName = req.getNewFolderName();
        FolderInfo folderInfo = req.getFolderInfo();
        FolderInfo newFolderInfo = req.getNewFolderInfo();
		
        // Name mode needs a parent with a positive id. The helper returns a long, and only a value
        // above 0 counts as success. A parent id of 0 or less skips this mode, and the request may
        // still match the next block.
        if((folderInfo != null) && (newFolderName != null) ) {
            if(folderInfo.getFolderId() > 0) {
                result = helper.createTemplateFolders(folderInfo,newFolderName);
                if(result > 0) {
                    resp.addCompletionStatus(11);
                    // The event carries the request's newFolderInfo as given, not a folder read
                    // back from the store, and the response gets no folder info.
                    templateFolderEventPublisher.publishEvent("CreateFolder", "createTemplateFolder", newFolderInfo);
                    return resp;
                } else {
                    resp.addCompletionStatus(12)
                        .addErrCode("TEMPL000", null);
                    return resp;
                }
            }
        }
        // Info mode: after a successful create, the new folder is read back by parent id and
        // folder name, and that copy goes into both the response and the event.
        if((folderInfo != null) && (newFolderInfo != null)) {
            bresult = helper.createTemplateFolders(folderInfo, newFolderInfo);
            if(bresult) {
                final FolderInfo respFolderInfo = helper.getFolderByParentFolderIdAndFolderName(folderInfo.getFolderId(), newFolderInfo.getFolderName());
                resp.setFolderInfo(respFolderInfo);
                resp.addCompletionStatus(11);
                templateFolderEventPublisher.publishEvent("CreateFolder", "createTemplateFolder", respFolderInfo);
                return resp;
            } else {
                resp.addCompletionStatus(12)
                    .addErrCode("TEMPL000", null);
                return resp;
            }
        }
        // If neither mode matched, for example because folderInfo is null, no completion status is
        // set.
        return resp;
    }


    /**
     *
     *
     * @method - deleteTemplateFolders
     *
     * @description - API to delete Template Folders
     *
     * @request - TemplateFolderDeleteRequest
     *
     * @response - TemplatePublishResponse
     **/
    @Override
    public TemplatePublishResponse deleteTemplateFolders(final TemplateFolderDeleteRequest req) {
        // Deletes a folder by id and reports it with the folder info read before the deletion.
        TemplatePublishResponse resp = new TemplatePublishResponse();
        boolean result = false;
        resp.addRequestHeader(req);
        
        // Fetched before deletion so that the response and the event can still describe the
        // removed folder.
        final FolderInfo fi = helper.getFolderById(req.getFolderId());
        
        // Only request type 1 with a positive folder id is handled. Other requests return with no
        // completion status.
        if(req.getRequestType() == 1 &&  req.getFolderId() > 0) {
            result = helper.deleteTemplateFoldersById(req.getFolderId());
            if(result) {
                resp.setFolderInfo(fi);		//set folderInfo as a part of response
                resp.addCompletionStatus(11);
                templateFolderEventPublisher.publishEvent("DeleteFolder", "deleteTemplateFolder", fi);
                return resp;
            } else {
                resp.addCompletionStatus(12)
                    .addErrCode("TEMPL000", null);
                return resp;
            }
            
        }
        return resp;
    }
    
    /**
     *
     *
     * @method - modifyTemplateInfo
     *
     * @description - API to modify Template Info
     *
     * @request - TemplateInfoModifyRequest
     *
     * @response - TemplatePublishResponse
     **/
    @Override
    public TemplatePublishResponse modifyTemplateInfo(final TemplateInfoModifyRequest req) {
        // Applies one kind of template-info change chosen by the modify type: publish, publish to
        // a folder, unpublish, or a field edit. It then reads the template back for display and
        // emits events for that kind.
        TemplatePublishResponse resp = new TemplatePublishResponse();
        boolean result = false;
        resp.addRequestHeader(req);
        TemplateInfo oldTemplateInfo = null;
        long oldTemplateId = -1;
        // currentRequestAttributes throws IllegalStateException when no request is bound to the
        // calling thread, so this method only works inside a web request. getSession(true) creates
        // a session if none exists.
        ServletRequestAttributes attr = (ServletRequestAttributes)RequestContextHolder.currentRequestAttributes();
        HttpSession httpSession = attr.getRequest().getSession(true);
        Object sessionUserId = httpSession.getAttribute("userId");
        String userId = "";
        
        if(req != null && req.getTemplateInfo() != null) {
            // oldTemplateInfo is the request's own object, not a stored copy. It later serves as
            // the "old" info passed to the folder events.
            oldTemplateInfo = req.getTemplateInfo();
            oldTemplateId = oldTemplateInfo.getTemplateId();
            userId = req.getTemplateInfo().getOwner();
        }
        // A String userId in the session overrides the owner taken from the request. This userId
        // is used only by the publish-to branch.
        if(sessionUserId instanceof String) {
            userId = (String)sessionUserId;
        }
        
        if((req.getTemplateInfoModifyType() == TemplateInfoModifyRequest.TI_PUBLISH_TEMPLATE) && (req.getTemplateInfo().getTemplateId() > 0)) {
            result =  helper.publishTemplateInfoById(oldTemplateId);
            if(result) {
                resp.addCompletionStatus(11);
            } else {
                resp.addCompletionStatus(12)
                    .addErrCode("TEMPL000", null);

            }
        } else if ((req.getTemplateInfoModifyType() == TemplateInfoModifyRequest.TI_PUBLISH_TEMPLATE_TO) && (req.getTemplateInfo().getTemplateId() > 0)) {
            // The target folder comes from the request info's published folder id.
            long newFolderId = oldTemplateInfo.getPublishedFolderId();
            result =  helper.publishTemplateInfoById(oldTemplateId, newFolderId, userId);
            if(result) {
                resp.addCompletionStatus(11);
            } else {
                resp.addCompletionStatus(12)
                        .addErrCode("TEMPL000", null);
            }
        } else if((req.getTemplateInfoModifyType() == TemplateInfoModifyRequest.TI_UN_PUBLISH_TEMPLATE && req.getTemplateInfo().getTemplateId() > 0)) {
            result = helper.unPublishTemplateInfoById(oldTemplateId);
            if(result) {
                resp.addCompletionStatus(11);
            } else {
                resp.addCompletionStatus(12)
                .addErrCode("TEMPL000", null);
            }
        } else if ((req.getTemplateInfoModifyType() != TemplateInfoModifyRequest.TI_MODIFY_DESCRIPTION &&
                req.getTemplateInfoModifyType() != TemplateInfoModifyRequest.TI_MODIFY_NAME &&
                req.getTemplateInfoModifyType() != TemplateInfoModifyRequest.TI_MODIFY_OWNER &&
                req.getTemplateInfoModifyType() != TemplateInfoModifyRequest.TI_MODIFY_OBJECT_TYPE &&
                req.getTemplateInfoModifyType() != TemplateInfoModifyRequest.TI_MODIFY_TEMPLATE_TYPE) || (req.getTemplateInfo().getTemplateId() <= 0)){
            // Modify types outside the five field edits, or a non-positive id, report success
            // without changing anything. Example: TI_MODIFY_NAME with id 0 lands here with status
            // 11.
            resp.addCompletionStatus(11);
        } else {

            // The helper receives the modify type together with the request's info and applies the
            // field that the type selects.
            result = helper.modifyTemplateInfo(req.getTemplateInfoModifyType(), req.getTemplateInfo());
            if(result) {
                resp.addCompletionStatus(11);
            } else {
                resp.addCompletionStatus(12)
                    .addErrCode("TEMPL000", null);
            }
            
        }
        
        // Read back whatever the status, adjusted for display of template connections, and placed
        // on the response.
        TemplateInfo ti = helper.getTemplateInfoFromTemplateId(oldTemplateId);
        ti = helper.updateTemplateInfoForDisplay(ti);//update templateInfo for display of template connections
        resp.setTemplateInfo(ti);
         
        if(resp.isSuccessfulCompletion()) {
            if(req.getTemplateInfoModifyType() == TemplateInfoModifyRequest.TI_MODIFY_NAME ||
                    req.getTemplateInfoModifyType() == TemplateInfoModifyRequest.TI_MODIFY_DESCRIPTION ||
                    req.getTemplateInfoModifyType() == TemplateInfoModifyRequest.TI_MODIFY_OWNER ||
                    req.getTemplateInfoModifyType() == TemplateInfoModifyRequest.TI_MODIFY_OBJECT_TYPE ||
                    req.getTemplateInfoModifyType() == TemplateInfoModifyRequest.TI_MODIFY_TEMPLATE_TYPE){
                // Field edits send Modify to the template publisher, and ModifyTemplate with both
                // the new and the old info to the folder publisher. Connection templates also get
                // the request's dataStr copied onto the read-back info and are sent to deploy as
                // Modify.
                templateEventPublisher.publishEvent("Modify", "modifyTemplateInfo", ti);
                templateFolderEventPublisher.publishEvent("ModifyTemplate", "modifyTemplateInfo", ti, oldTemplateInfo);
                if((ti.getTemplateType() != null) && (ti.getTemplateType().equalsIgnoreCase("Connection"))) {
                    ti.setDataStr(req.getTemplateInfo().getDataStr());
                    templateEventPublisher.publishToDeploy("Modify", "modifyTemplateInfo", ti);
                }
            } else if((req.getTemplateInfoModifyType() == TemplateInfoModifyRequest.TI_PUBLISH_TEMPLATE) || (req.getTemplateInfoModifyType() == TemplateInfoModifyRequest.TI_PUBLISH_TEMPLATE_TO)) {
                // Both publish kinds send a folder publish event. A Connection template is sent to
                // deploy as Create only if the read-back info is marked published.
                templateFolderEventPublisher.publishEvent("publish", "publish", ti, oldTemplateInfo);
                if((ti.getTemplateType() != null) && (ti.getTemplateType().equalsIgnoreCase("Connection")) && (ti.isPublishedTemplate)) {
                    ti.setDataStr(req.getTemplateInfo().getDataStr());
                    templateEventPublisher.publishToDeploy("Create", "modifyTemplateInfo", ti);
                }
            } else if ((req.getTemplateInfoModifyType() == TemplateInfoModifyRequest.TI_UN_PUBLISH_TEMPLATE)) {
                // Unpublishing a Connection template sends it to deploy as Delete, carrying the
                // request's dataStr.
                templateFolderEventPublisher.publishEvent("unpublish", "unpublish", ti, oldTemplateInfo);
                if(ti.getTemplateType() != null && ti.getTemplateType().equalsIgnoreCase("Connection")) {
                    ti.setDataStr(req.getTemplateInfo().getDataStr());
                    templateEventPublisher.publishToDeploy("Delete", "modifyTemplateInfo", ti);
                }
            }

            }
        return resp;

    }

    /**
    *
    *
    * @method - modifyFolders
    *
    * @description - API to modify Folders
    *
    * @request - TemplateFolderModifyRequest
    *
    * @response - TemplatePublishResponse
    **/
    @Override
    public TemplatePublishResponse modifyFolders(final TemplateFolderModifyRequest req){
        // Publishes, unpublishes or renames a folder by id. It then reads the folder back into the
        // response and announces it.
        TemplatePublishResponse resp = new TemplatePublishResponse();
        resp.addRequestHeader(req);
        boolean result = false;
        // Publish uses its own if statement; the unpublish check below still runs, but one modify
        // type cannot match both.
        if((req.getFolderModifyType() == TemplateFolderModifyRequest.TF_PUBLISH_FOLDER) && (req.getFolderId() > 0) ) {
            result =  helper.publishTemplateFoldersById(req.getFolderId());
            if(result) {
                resp.addCompletionStatus(11);
            } else {
                resp.addCompletionStatus(12)
                    .addErrCode("TEMPL000", null);
            }
        }
        if((req.getFolderModifyType() == TemplateFolderModifyRequest.TF_UN_PUBLISH_FOLDER) && (req.getFolderId() > 0)) {
            result = helper.unPublishTemplateFoldersById(req.getFolderId());
            if(result) {
                resp.addCompletionStatus(11);
            } else {
                resp.addCompletionStatus(12)
                    .addErrCode("TEMPL000", null);
            }
        } 
        else if(((req.getFolderModifyType() == TemplateFolderModifyRequest.TF_MODIFY_NAME) && (req.getFolderId() > 0) && (req.getFolderName() != null))) {
            
                // The helper gets the folder id, the current name and the new name.
                result = helper.modifyFolderName(Long.valueOf(req.getFolderId()), req.getFolderName() , req.getNewFolderName());
                if(result) {
                    resp.addCompletionStatus(11);
                } else {
                    resp.addCompletionStatus(12)
                        .addErrCode("TEMPL000", null);
                }
    
        }
        // This read-back and the ModifyFolder event happen whatever the helper returned. When no
        // branch matched, the response also has no completion status set here.
        final FolderInfo folderInfo = helper.getFolderById(req.getFolderId());
        resp.setFolderInfo(folderInfo);
        
        templateFolderEventPublisher.publishEvent("ModifyFolder", "modifyTemplateFolder", folderInfo);
        
        return resp;
    }

    public TemplateHelper getHelper() {
        return helper;
    }

    /**
     * Injected by type, with no qualifier, unlike the two publishers.
     */
    @Autowired
    public void setHelper(final TemplateHelper helper) {
        this.helper = helper;
    }

       
    }
