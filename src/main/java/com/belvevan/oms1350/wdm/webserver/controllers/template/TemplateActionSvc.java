/*
 * Turns template and template-folder requests from the web layer into calls on the template
 * publish service, and wraps template adds, publishes, unpublishes and deletes in job records made
 * through the job utility. Each action parses or transforms its input, and often checks current
 * state through the browser service first: a duplicate name, an already-published copy, or the
 * owner and the user's FAD list. It then calls the publish service and turns the response into a
 * client string through the inherited helper. Job-tracked actions keep one order: create the job,
 * fetch it back by name, create a task, create an in-progress subtask, and after the outcome
 * update the subtask, then the task, then the job state.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.template;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.JobDAO;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.commonweb.security.oms1350SecurityBean;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.templates.TBTemplateInfoFilterRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.templates.TemplateBrowseRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.templates.TemplateBrowseResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.templates.TemplateBrowserService;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.templates.TemplateInfoBrowseResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates.TemplateCreateRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates.TemplateDeleteRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates.TemplateFolderCreateRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates.TemplateFolderDeleteRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates.TemplateInfoModifyRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates.TemplateModifyRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates.TemplatePublishResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates.TemplatePublishService;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SignalType;
import com.belvevan.oms1350.wdm.common.model.templates.FolderInfo;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateInfo;
import com.belvevan.oms1350.wdm.webserver.controllers.template.data.OtnAddTemplateInstance;
import com.belvevan.oms1350.wdm.webserver.controllers.template.data.OtnTemplateParameter;
import com.belvevan.oms1350.wdm.webserver.controllers.template.data.OtnTemplateRequest;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.wdm.common.impl.OtnCommonJobUtil;

import jakarta.servlet.http.HttpSession;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * This class extends TemplateBaseSvc class and is primarily responsible for
 * sending action requests to template server interface
 * 
 * 
 */

public class TemplateActionSvc extends TemplateBaseSvc {
	
	// job summary name for create templates.
	private static final String SAVE_AS_TEMPLATES_JOB = "Add Template - %s";
	// the task name need summarize from the Job Management GUI
	private static final String SAVE_AS_TEMPLATES_TASK_NAME = "Add Template";
	// templates object type
	private static final String TEMPLATES_OBJECT_TYPE = "templates";
	// job summary name for Delete templates.
	private static final String DELETE_TEMPLATES_JOB = "Delete Template - %s";

	// the task name need summarize from the Job Management GUI
	private static final String DELETE_TASK_NAME = "Delete Template";

	/**
	 * Job name format shared by publish and publish-to; the template name fills %s, so template
	 * "T1" gives "Publish To - T1".
	 */
	private static final String PUBLISH_TO_TEMPLATE_JOB = "Publish To - %s";

	/**
	 * Task name used for both publish and publish-to jobs.
	 */
	private static final String PUBLISH_TO_TASK_NAME = "Publish To";
	
	/**
	 * Job name format for unpublish; template "T1" gives "Unpublish - T1".
	 */
	private static final String UNPUBLISH_TO_TEMPLATE_JOB = "Unpublish - %s";

	private static final String UNPUBLISH_TO_TASK_NAME = "Unpublish";

	/**
	 * Performs the template and folder changes; every call made on it here returns a
	 * TemplatePublishResponse whose completion status drives the job and activity updates.
	 */
	@Autowired
	TemplatePublishService svc;

	/**
	 * Used for lookups before a change: a duplicate name on add, an already-published copy on
	 * publish, and the template's owner, type and published flag on delete.
	 */
	@Autowired
	TemplateBrowserService browser;

	/**
	 * Supplies the logged-in user's FAD list for the delete check on published templates.
	 */
	@Autowired
	private oms1350SecurityBean secBean;

	/**
	 * Creates and updates the job, task and subtask records; the qualifier selects the bean named
	 * otnCommonJobUtil.
	 */
	@Autowired
	@Qualifier("otnCommonJobUtil")
	OtnCommonJobUtil otnCommonJobUtil;

	static final Logger log = LoggerFactory.getLogger(TemplateActionSvc.class);

	/**
	 * Delegates with an empty tag, so logActivity treats the response as a template response, not
	 * a folder one, and reads its TemplateInfo.
	 */
	String responseMsg(TemplatePublishResponse res) {

		return responseMsg(res, "");
	}

	/**
	 * This interface logs corresponding template operation.
	 * 
	 * @param tag: tag
	 * @param resp: response
	 */
	public void logActivity(String tag, TemplatePublishResponse resp) {

		String serviceName = tag;
		FolderInfo fi = resp.getFolderInfo();
		// figure out the level of the folder and log appropriate message
		WdmOperation operation = getWdmOperationFactory().createOperation(serviceName);
		log.debug("WdmOperation operation: {}", operation);
		String[] targetObjects = {};

		if (operation != null) {
			operation.setUserLabel(serviceName);
			// The tags "addFolder" and "deleteFolder" (any case) read the folder info, and every
			// other tag reads the template info, so the response must carry the object that
			// matches its tag.
			if (serviceName.equalsIgnoreCase("addFolder")) {
				targetObjects = new String[] { fi.getFolderName() + " folder created" };
				operation.logActivity(serviceName, targetObjects);
				operation.setResponseStatus(resp.getReqCompletionStatus());

			} else if (serviceName.equalsIgnoreCase("deleteFolder")) {
				targetObjects = new String[] { fi.getFolderName() + " folder deleted" };
				operation.logActivity(serviceName, targetObjects);
				operation.setResponseStatus(resp.getReqCompletionStatus());

			} else {
				// For any tag other than the two folder tags, the success message key is attached;
				// the actual outcome reaches the operation only through setResponseStatus.
				OtnI18nMessage templateAdded = getWdmI18nMessageFactory().otnI18nMessage("I18N_TEMPLATE_Success");
				// Target text is folder path, slash, template name and a trailing space, e.g.
				// "/Lib/T1 ".
				targetObjects = new String[] {
						resp.getTemplateInfo().getFolderFullName() + "/" + resp.getTemplateInfo().getTemplateName() + " " };
				operation.logActivity(serviceName, targetObjects);
				operation.addOperationLogMessage(templateAdded);
				operation.setResponseStatus(resp.getReqCompletionStatus());

				log.debug("logActivity() operation:  {}", operation);

			}
		}
	}

	/**
	 * Converts a publish response to the client string, then logs the activity under the same tag;
	 * a null tag becomes "" so that both the parse and the logging receive a non-null value.
	 */
	String responseMsg(TemplatePublishResponse res, String inTag) {
		String tag = inTag;
		log.debug("responseMsg ()tag: {}", tag);
		if (tag == null)
			tag = "";
		String resp = helper.parseTemplatePublishResponse(res, tag);
		logActivity(tag, res);
		log.debug("responseMsg () resp: {}", resp);
		return resp;
	}

	/**
	 * The folder to create is built from the body's "data" node, and its "tag" names the
	 * operation, so a tag of "addFolder" makes logActivity record "<name> folder created".
	 */
	public String addFolder(String parentFolderId, String requestBody) {
		JsonNode body = helper.parseJsonString(requestBody, true);
		TemplateFolderCreateRequest req = helper.genTemplateFolderCreateRequestObject(body.get("data"));
		TemplatePublishResponse res = svc.createTemplateFolders(req);
		return responseMsg(res, body.get("tag").asText());

	}

	/**
	 * Checks the service rate, looks for a template with the same name in the target folder, and
	 * opens a job; it then fails the job early, or creates the template and closes the job with
	 * either success or failure.
	 */
	public String addTemplate(String parentFolderId, OtnTemplateRequest body) {
		boolean invalidServiceRate = false;
		String userServiceRate = null;

		String requestBody = body.toString();
		log.debug("TRCSG in addTemplateData tag {}", body.getTag());
		log.debug("TRCSG in addTemplateData requestBody [{}]", requestBody);
		// The body's string form is URL-decoded as ISO-8859-1 before JSON parsing; a decode
		// failure returns the raw body string unchanged, and no job is created.
		String encoding = "ISO-8859-1";
		String _s;

		try {
			_s = java.net.URLDecoder.decode(requestBody, encoding);
			// Removes only one "=" at the very end, e.g. "{\"a\":1}=" becomes "{\"a\":1}".
			_s = _s.replaceAll("=$", ""); // strip trailing =
			log.debug("TRCSG decode requestBody [{}]", _s);
		} catch (UnsupportedEncodingException uee) {
			log.error("Encoding({}) exception: {}", encoding, requestBody);
			return requestBody;
		} catch (IllegalArgumentException iae) {
			log.error("Payload data formatting exception: {}", requestBody);
			return requestBody;
		}
		log.debug("TRCSG after decodeInput s [{}]", _s);
		// Any exception while mapping or checking the rate is only logged; invalidServiceRate then
		// keeps its value, false unless it was already set, and the add continues.
		try {
			ObjectMapper mapper = new ObjectMapper();
			log.debug("TRCSG in TemplateSvc.java new Object Mapper PRINT data [{}]", _s);
			OtnAddTemplateInstance inst = mapper.readValue(_s, OtnAddTemplateInstance.class);
			log.debug("TRCSG in TemplateSvc.java new Object Mapper{}", inst);

			OtnTemplateParameter p = inst.getServiceRate();
			log.debug("TRCSG in TemplateSvc.java service rate {}", p.value);
			if (p != null) {

				log.debug("TRCSG in TemplateSvc.java service rate  p not null{}", p.value);
				// A rate counts as valid if it names either a layer rate or a signal type; only
				// when both lookups return null is the request flagged invalid.
				Wdm_LayerRate wlr = Wdm_LayerRate.from_str(p.value);
				Wdm_SignalType wst = Wdm_SignalType.from_str(p.value);
				log.debug("TRCSG in TemplateSvc.java WDM_LayerRate {}", wlr);
				log.debug("TRCSG in TemplateSvc.java WDM_SignalType {}", wst);
				if (wlr == null && wst == null) {
					invalidServiceRate = true;
				} else {
					invalidServiceRate = false;
				}

			}
		} catch (Exception aa) {
			log.debug("TRCSG catch exception in ObjectMapper{}", aa.getMessage(), aa);
		}

		// The create request is built from body.getData(), not from the decoded instance above;
		// the decoded copy serves only the rate check.
		TemplateCreateRequest req = ConnectionTemplateActionTransformer
				.transformToTemplateCreateRequest(body.getData());

		TBTemplateInfoFilterRequest tbtreq = new TBTemplateInfoFilterRequest();
		tbtreq.setClientName(req.clientName);
		tbtreq.setClientUser(req.clientUser);
		tbtreq.setRequestId(req.requestId);
		tbtreq.setClientLocation(req.clientLocation);

		TemplateInfoBrowseResponse tbresp = new TemplateInfoBrowseResponse();
		// Normalises the folder path to begin with a slash for the duplicate lookup, e.g. "Lib/A"
		// becomes "/Lib/A" while "/Lib/A" stays as it is.
		String folderPath = req.getTemplateInfo().getFolderFullName();
		String folderFullName = "";
		if (folderPath.startsWith("/")) {
			folderFullName = folderPath;
		} else {

			folderFullName = "/" + folderPath;

		}

		// Folder full name and template name are both set on the filter, and each is flagged as
		// set, so the lookup is scoped to this name in this folder.
		tbtreq.getFilters().setFolderFullName(folderFullName);
		tbtreq.setFolderFullNameSet(true);
		tbtreq.getFilters().setTemplateName(req.getTemplateInfo().getTemplateName());
		tbtreq.setTemplateNameSet(true);
		// A non-empty templateInfoList from this lookup is taken below to mean the name already
		// exists in the folder.
		tbresp = browser.getTemplateInfo(tbtreq);

		// job management for the Save As Templates option
		String jobName = String.format(SAVE_AS_TEMPLATES_JOB, req.getTemplateInfo().getTemplateName());

		// Long names are cut to 254 characters, e.g. a 300-character template name gives a
		// 315-character job name, which is cut to 254.
		if (jobName.length() > 255) {
			jobName = jobName.substring(0, 254); // no more than 255 characters
													// allowed in JobName
		}

		// Registers the job under the "templates" object type, with the job name as the value.
		Map<String, Object> objectTypeMap = new HashMap<String, Object>();

		objectTypeMap.put(TEMPLATES_OBJECT_TYPE, jobName);

		String jobDesc = "Save As Templates for name: " + req.getTemplateInfo().getTemplateName();

		// create a job first
		long id = otnCommonJobUtil.createOtnJob(jobName, jobDesc, 44,
				objectTypeMap, req.getTemplateInfo().getOwner());
		// The job is fetched back by the name it was just created with, to obtain the DAO that
		// task creation needs.
		JobDAO job = otnCommonJobUtil.getJob(jobName);

		// create a job task
		long taskId = otnCommonJobUtil.createOtnJobTasks(id, SAVE_AS_TEMPLATES_TASK_NAME,
				1, job);

		// create the subtask in progress
		long subTasKId = otnCommonJobUtil.createOtnJobSubTasks(taskId, SAVE_AS_TEMPLATES_TASK_NAME, jobDesc,
				10, JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS);

		// The body's tag becomes the operation name in each outcome branch below.
		String serviceName = body.getTag();
		log.debug("TRCSG in TemplateSvc.java userServiceRate is [{}]", userServiceRate);
		// Invalid rate: the operation is logged with status 12, the subtask is failed with the
		// message as its reason, then the task is failed and the job state set, and a failed
		// response is returned; the template is not created.
		if (invalidServiceRate) {
			String params[] = new String[] { userServiceRate };
			OtnI18nMessage message = getWdmI18nMessageFactory().otnI18nMessage("INVALID_SERVICE_RATE", params);
			String[] targetObjects = new String[] { req.getTemplateInfo().getFolderFullName() + "/" + req.getTemplateInfo().getTemplateName()
					+ " " };
			WdmOperation operation = getWdmOperationFactory().createOperation(serviceName);
			operation.setUserLabel(serviceName);
			operation.logActivity(serviceName, targetObjects);
			operation.addOperationLogMessage(message);
			operation.setResponseStatus(12);
			log.debug("logActivity() Add template: {}", operation);
			TemplatePublishResponse res = new TemplatePublishResponse();
			res.setCompletionStatus_failed();

			otnCommonJobUtil.updateOtnJobSubTasksWithErrReason(subTasKId, jobDesc, 9,
					message.getMessage());
			otnCommonJobUtil.updateOtnJobTasks(taskId, 9, message.getMessage());
			otnCommonJobUtil.updateJobState(id, 4);

			return helper.parseTemplatePublishResponse(res, body.getTag());
		} else if (tbresp.templateInfoList != null && tbresp.templateInfoList.size() > 0) {
			OtnI18nMessage templateExisted = getWdmI18nMessageFactory().otnI18nMessage("I18N_TEMPLATE_EXISTED");
			String[] targetObjects = new String[] { req.getTemplateInfo().getFolderFullName() + "/" + req.getTemplateInfo().getTemplateName()
					+ " " };
			WdmOperation operation = getWdmOperationFactory().createOperation(serviceName);
			operation.setUserLabel(serviceName);
			operation.logActivity(serviceName, targetObjects);
			operation.addOperationLogMessage(templateExisted);
			operation.setResponseStatus(12);
			log.debug("logActivity() Add template: {}", operation);
			TemplatePublishResponse res = new TemplatePublishResponse();
			res.setCompletionStatus_failed();

			otnCommonJobUtil.updateOtnJobSubTasksWithErrReason(subTasKId, jobDesc, 9,
					templateExisted.getMessage());
			otnCommonJobUtil.updateOtnJobTasks(taskId, 9, templateExisted.getMessage());
			otnCommonJobUtil.updateJobState(id, 4);

			return helper.parseTemplatePublishResponse(res, body.getTag());
		}

		// Reached only when the rate check passed and no template with this name exists in the
		// folder.
		TemplatePublishResponse res = svc.createTemplate(req);
		// when the add new template operation failed

		if (res.reqCompletionStatus == 12) {

			// A create status of 12 takes this failure branch; any other status falls through to
			// the success handling below.
			OtnI18nMessage addTemplateFailed = getWdmI18nMessageFactory().otnI18nMessage("I18N_TEMPLATE_Failed");
			String[] targetObjects = new String[] { req.getTemplateInfo().getFolderFullName() + "/"
					+ req.getTemplateInfo().getTemplateName() };

			WdmOperation operation = getWdmOperationFactory().createOperation(serviceName);
			operation.setUserLabel(serviceName);
			operation.logActivity(serviceName, targetObjects);
			operation.addOperationLogMessage(addTemplateFailed);
			operation.setResponseStatus(res.getReqCompletionStatus());
			log.debug("logActivity() Add template: {}", operation);
			otnCommonJobUtil.updateOtnJobSubTasksWithErrReason(subTasKId, jobDesc, 9,
					addTemplateFailed.getMessage());
			otnCommonJobUtil.updateOtnJobTasks(taskId, 9, addTemplateFailed.getMessage());
			otnCommonJobUtil.updateJobState(id, 4);

			String resp = helper.parseTemplatePublishResponse(res, body.getTag());

			return resp;
		}

		// Success path: the subtask and task are updated with 8 and the job state with 4, in the
		// same order the other actions use.
		OtnI18nMessage operationSuccess = getWdmI18nMessageFactory().otnI18nMessage("I18N_TEMPLATE_Success");
		String[] targetObjects = new String[] { req.getTemplateInfo().getFolderFullName() + "/" + req.getTemplateInfo().getTemplateName()
				};
		WdmOperation operation = getWdmOperationFactory().createOperation(serviceName);
		operation.setUserLabel(serviceName);
		operation.logActivity(serviceName, targetObjects);
		operation.addOperationLogMessage(operationSuccess);
		operation.setResponseStatus(res.getReqCompletionStatus());
		log.debug("logActivity() Add template: {}", operation);

		otnCommonJobUtil.updateOtnJobSubTasks(subTasKId, jobDesc, 8);
		otnCommonJobUtil.updateOtnJobTasks(taskId, 8, operationSuccess.getMessage());
		otnCommonJobUtil.updateJobState(id, 4);

		return helper.parseTemplatePublishResponse(res, body.getTag());

	}

	/**
	 * Applies two changes in order: first the template info (name or description), then the
	 * template content; if the first response has a non-null errcde, its response is returned and
	 * the second call is never made.
	 */
	public String modifyTemplateData(String folderId, String templateId, String requestBody, String field) {
		JsonNode body = helper.parseJsonString(requestBody, true);
		String tag = body.get("tag").textValue();
		// Unless the tag is one of the publish tags, field "desc" (any case) selects a description
		// change, and any other field, or null, selects a name change.
		int modType = converTagToRequestType(tag, field);
		// update the template info first, then the template itself
		TemplateInfoModifyRequest req0 = helper.genTemplateInfoModifyRequestObject2(body.get("data"));
		req0.setTemplateInfoModifyType(modType);
		TemplatePublishResponse res0 = svc.modifyTemplateInfo(req0);
		if (res0.errcde != null) {
			// The tag is shortened for the response, e.g. "modifyTemplateDataName" becomes
			// "modifyTemplateData".
			return responseMsg(res0, getFormattedTag(tag));
		}

		TemplateModifyRequest req = helper.genTemplateModifyRequestObject(body.get("data"));
		TemplatePublishResponse res = svc.modifyTemplate(req);
		return responseMsg(res, getFormattedTag(tag));
	}

	/**
	 * Publish, publishTo and unpublish all share this delegation; the change type comes from the
	 * body's tag, not from which method was called, and only templateId and the body are passed
	 * on.
	 */
	public String publish(String folderId, String templateId, String requestBody) {
		return modifyTemplateInfo(templateId, requestBody);

	}

	public String publishTo(String folderId, String templateId, String requestBody) {
		return modifyTemplateInfo(templateId, requestBody);
	}

	public String unpublish(String folderId, String templateId, String requestBody) {
		return modifyTemplateInfo(templateId, requestBody);

	}

	/**
	 * Any tag containing "modifyTemplateData" maps to exactly that string; other tags pass through
	 * unchanged.
	 */
	private String getFormattedTag(String tag) {
		String retTag = tag;
		// format special tag names
		if (tag.indexOf("modifyTemplateData") > -1) {
			retTag = "modifyTemplateData";
		}
		return retTag;
	}

	/**
	 * Tag tests are case-insensitive and are checked before field, e.g. tag "PublishTo" gives
	 * TI_PUBLISH_TEMPLATE_TO whatever field holds, while tag "rename" with field "DESC" gives
	 * TI_MODIFY_DESCRIPTION.
	 */
	int converTagToRequestType(String tag, String field) {
		int type = 0;
		if (tag.equalsIgnoreCase("publish")) {
			type = TemplateInfoModifyRequest.TI_PUBLISH_TEMPLATE;
		} else if (tag.equalsIgnoreCase("publishto")) {
			type = TemplateInfoModifyRequest.TI_PUBLISH_TEMPLATE_TO;
		} else if (tag.equalsIgnoreCase("unpublish")) {
			type = TemplateInfoModifyRequest.TI_UN_PUBLISH_TEMPLATE;
		} else if (field != null && field.equalsIgnoreCase("desc")) {
			type = TemplateInfoModifyRequest.TI_MODIFY_DESCRIPTION;
		} else {
			type = TemplateInfoModifyRequest.TI_MODIFY_NAME;
		}
		return type;

	}

	/**
	 * Jobs are opened only for publish, publish-to and unpublish; any other change type calls the
	 * service with no job record, and the ids keep their -1 values.
	 */
	public String modifyTemplateInfo(String templateId, String requestBody) {
		JsonNode body = helper.parseJsonString(requestBody, true);
		String tag = body.get("tag").textValue();
		int modType = converTagToRequestType(tag, null);

		TemplateInfoModifyRequest req = helper.genTemplateInfoModifyRequestObject(body.get("data"));
		req.setTemplateInfoModifyType(modType);

		// job id
		long id = -1;

		// safe task id for checking update/error condition
		long taskId = -1;

		// safe subtask id for checking update/error condition
		long subTasKId = -1;

		// Before publishing, the code looks for an existing published template with the same name,
		// folder id and published folder id.
		if (modType == TemplateInfoModifyRequest.TI_PUBLISH_TEMPLATE
				|| modType == TemplateInfoModifyRequest.TI_PUBLISH_TEMPLATE_TO) {
			TBTemplateInfoFilterRequest tbtreq = new TBTemplateInfoFilterRequest();
			TemplateInfoBrowseResponse tbrsp = new TemplateInfoBrowseResponse();

			tbtreq.getFilters().setTemplateName(req.getTemplateInfo().getTemplateName());
			tbtreq.setTemplateNameSet(true);
			tbtreq.getFilters().setFolderId(req.getTemplateInfo().getFolderId());
			tbtreq.setFolderIdSet(true);
			tbtreq.getFilters().setPublishedFolderId(req.getTemplateInfo().getPublishedFolderId());
			tbtreq.setPublishedFolderIdSet(true);
			tbrsp = browser.getPublishedTemplateInfo(tbtreq);

			// job management for the Publish To & Publish options
			String jobName = String.format(PUBLISH_TO_TEMPLATE_JOB, req.getTemplateInfo().getTemplateName());
			if (jobName.length() > 255) {
				jobName = jobName.substring(0, 254); // no more than 255
														// characters allowed in
														// JobName
			}

			Map<String, Object> objectTypeMap = new HashMap<String, Object>();

			objectTypeMap.put(TEMPLATES_OBJECT_TYPE, jobName);

			String jobDesc = "Publish Template for name: " + req.getTemplateInfo().getTemplateName();

			// The job is created before the duplicate check, so a refused publish is also recorded
			// as a failed job.
			id = otnCommonJobUtil.createOtnJob(jobName, jobDesc,
					47, objectTypeMap, req.getTemplateInfo().getOwner());

			JobDAO job = otnCommonJobUtil.getJob(jobName);

			// create a job task

			taskId = otnCommonJobUtil.createOtnJobTasks(id, PUBLISH_TO_TASK_NAME,
					1, job);

			subTasKId = otnCommonJobUtil.createOtnJobSubTasks(taskId, PUBLISH_TO_TASK_NAME, jobDesc,
					10, JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS);

			// A match means the template is already published: the job is failed with the
			// I18N_TEMPLATE_PUBLISHED message, and a status-12 response is returned without
			// calling the service.
			if (tbrsp.templateInfoList != null && tbrsp.templateInfoList.size() > 0) {
				// when publish/publish to operation for the dup name
				String serviceName = tag;
				WdmOperation operation = getWdmOperationFactory().createOperation(serviceName);
				operation.setUserLabel(serviceName);

				OtnI18nMessage templatePublished = getWdmI18nMessageFactory().otnI18nMessage("I18N_TEMPLATE_PUBLISHED");
				String[] targetObjects = new String[] { req.getTemplateInfo().getTemplateName() + " " };
				operation.logActivity(serviceName, targetObjects);
				operation.addOperationLogMessage(templatePublished);
				operation.setResponseStatus(12);

				// update sub task, task and job

				String msg = templatePublished.getMessage();

				otnCommonJobUtil.updateOtnJobSubTasksWithErrReason(subTasKId, jobDesc,
						9, msg);

				otnCommonJobUtil.updateOtnJobTasks(taskId, 9, msg);

				otnCommonJobUtil.updateJobState(id, 4);

				TemplatePublishResponse res = new TemplatePublishResponse();
				res.setReqCompletionStatus(12);
				return helper.parseTemplatePublishResponse(res, tag);
			}
		} else if (modType == TemplateInfoModifyRequest.TI_UN_PUBLISH_TEMPLATE) {
			// job management for the Unpublish option
			String jobName = String.format(UNPUBLISH_TO_TEMPLATE_JOB, req.getTemplateInfo().getTemplateName());
			if (jobName.length() > 255) {
				jobName = jobName.substring(0, 254); // no more than 255
														// characters allowed in
														// JobName
			}

			Map<String, Object> objectTypeMap = new HashMap<String, Object>();

			objectTypeMap.put(TEMPLATES_OBJECT_TYPE, jobName);

			String jobDesc = "Unpublish Template for name: " + req.getTemplateInfo().getTemplateName();

			id = otnCommonJobUtil.createOtnJob(jobName, jobDesc,
					48, objectTypeMap, req.getTemplateInfo().getOwner());

			JobDAO job = otnCommonJobUtil.getJob(jobName);

			// create a job task

			taskId = otnCommonJobUtil.createOtnJobTasks(id, UNPUBLISH_TO_TASK_NAME,
					1, job);

			subTasKId = otnCommonJobUtil.createOtnJobSubTasks(taskId, UNPUBLISH_TO_TASK_NAME, jobDesc,
					10, JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS);
		}

		// Every change type reaches the service here, unless the publish was refused above.
		TemplatePublishResponse res = svc.modifyTemplateInfo(req);

		// Job updates mirror the branch that opened the job; jobDesc is rebuilt with the same text
		// used when the subtask was created.
		if (modType == TemplateInfoModifyRequest.TI_PUBLISH_TEMPLATE
				|| modType == TemplateInfoModifyRequest.TI_PUBLISH_TEMPLATE_TO) {
			String jobDesc = "Publish Template for name: " + req.getTemplateInfo().getTemplateName();
			// Status 11 marks the subtask and task 8 with a success text; any other status marks
			// them 9 with a failure reason; in both cases the job state is set to 4.
			if (res.reqCompletionStatus == 11) {

				otnCommonJobUtil.updateOtnJobSubTasks(subTasKId, jobDesc, 8);

				otnCommonJobUtil.updateOtnJobTasks(taskId, 8, "Template Published Successfully");

				otnCommonJobUtil.updateJobState(id, 4);

			} else {
				// update sub task, task, job to failed
				String msg = "Publish Template Failed";

				otnCommonJobUtil.updateOtnJobSubTasksWithErrReason(subTasKId, jobDesc,
						9, msg);

				otnCommonJobUtil.updateOtnJobTasks(taskId, 9, msg);

				otnCommonJobUtil.updateJobState(id, 4);
			}

		} else if (modType == TemplateInfoModifyRequest.TI_UN_PUBLISH_TEMPLATE) {
			String jobDesc = "Unpublish Template for name: " + req.getTemplateInfo().getTemplateName();
			// Same success and failure split for unpublish, with its own messages.
			if (res.reqCompletionStatus == 11) {

				otnCommonJobUtil.updateOtnJobSubTasks(subTasKId, jobDesc, 8);

				otnCommonJobUtil.updateOtnJobTasks(taskId, 8, "Template Unpublished Successfully");

				otnCommonJobUtil.updateJobState(id, 4);

			} else {
				// update sub task, task, job to failed
				String msg = "Unpublish Template Failed";

				otnCommonJobUtil.updateOtnJobSubTasksWithErrReason(subTasKId, jobDesc,
						9, msg);
				otnCommonJobUtil.updateOtnJobTasks(taskId, 9, msg);

				otnCommonJobUtil.updateJobState(id, 4);
			}

		}

		// The raw tag is passed here, so responseMsg logs the activity under it through
		// logActivity.
		return responseMsg(res, tag);
	}

	/**
	 * Looks the template up by id and opens a delete job; it refuses system-owned templates and
	 * some published ones, and otherwise deletes the template and records the outcome; if the
	 * lookup yields no template info, a not-found failure is recorded instead.
	 */
	public String deleteTemplate(String templateId) {

		TemplateBrowseRequest browserRequest = new TemplateBrowseRequest();

		browserRequest.clientName = getClientName();
		browserRequest.clientUser = getUserName();
		browserRequest.requestId = getRequestId();
		// Long.parseLong throws NumberFormatException for a non-numeric id, before any lookup or
		// job is made.
		browserRequest.setTemplateId(Long.parseLong(templateId));
		browserRequest.setRequestType(3);

		String returnResponse = "";
		String serviceName = "deleteTemplate";

		TemplateBrowseResponse resp = browser.getTemplate(browserRequest);

		// job id
		long id = -1;

		// safe task id for checking update/error condition
		long taskId = -1;

		// safe subtask id for checking update/error condition
		long subTasKId = -1;

		Map<String, Object> objectTypeMap = new HashMap<String, Object>();

		// The job is opened only once the template is known, so its name and owner come from the
		// stored template.
		if (resp != null && resp.getTemplateInfo() != null) {
			String jobName = String.format(DELETE_TEMPLATES_JOB, resp.getTemplateInfo().getTemplateName());
			if (jobName.length() > 255) {
				jobName = jobName.substring(0, 254); // no more than 255
														// characters allowed in
														// JobName
			}
			objectTypeMap.put(TEMPLATES_OBJECT_TYPE, jobName);

			String jobDesc = "Delete Template for name: " + resp.getTemplateInfo().getTemplateName();

			// createOtnJob
			id = otnCommonJobUtil.createOtnJob(jobName, jobDesc, 46,
					objectTypeMap, resp.getTemplateInfo().getOwner());

			JobDAO job = otnCommonJobUtil.getJob(jobName);

			// create a job task

			taskId = otnCommonJobUtil.createOtnJobTasks(id, DELETE_TASK_NAME,
					1, job);

			subTasKId = otnCommonJobUtil.createOtnJobSubTasks(taskId, DELETE_TASK_NAME, jobDesc,
					10, JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS);

			// The session comes from the request bound to the current thread, which Spring's
			// RequestContextHolder requires to exist; getSession(true) creates a session if there
			// is none.
			ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
			HttpSession httpSession = attr.getRequest().getSession(true);
			String otnInstanceNum = "1";

			String loggedInUserFadsList = secBean.getFADList(otnInstanceNum, "MSGUI", httpSession);
			log.debug("Logged-in user's FAD list: {}", loggedInUserFadsList);
			// The FAD list is split on commas without trimming, so "Admin,Ops" contains "Admin",
			// but "Ops, Admin" yields " Admin" and does not.
			HashSet<String> userFads = new HashSet<>(Arrays.asList(loggedInUserFadsList.split(",")));
			log.trace("User FADs after split and conversion to HashSet: {}", userFads);
			TemplateInfo templateInfo = resp.getTemplateInfo();
			if (templateInfo != null) {
				// A template whose owner is "system" (any case) is always refused, before the
				// published check.
				if ("system".equalsIgnoreCase(templateInfo.getOwner())) {
					log.debug("Denied - System Template cannot be deleted");
					String i18NKey = "I18N_E_DELETE_SYSTEM_TEMPLATE_1";
					return updateFailLogDetailsForDeleteTemplate(id, taskId, subTasKId, i18NKey, jobDesc, templateInfo);
				} else if (templateInfo.isPublishedTemplate && (templateInfo.getTemplateType().equals("Node")
						|| !userFads.contains("Admin"))) {
					// A published template is refused if its type is "Node", or otherwise if the
					// user lacks "Admin"; so a published non-Node template can be deleted only by
					// an Admin.
					log.debug("Template is published and user is not an Admin. Processing denial response.");
					String i18NKey = "I18N_E_DELETE_PUBLISHED_TEMPLATE_1";
					return updateFailLogDetailsForDeleteTemplate(id, taskId, subTasKId, i18NKey, jobDesc, templateInfo);
				}
			}
			TemplateDeleteRequest deleteRequest = helper.genTemplateDeleteRequestObject(templateId);
			TemplatePublishResponse res = svc.deleteTemplate(deleteRequest);

			// Job and response are finished here only when an operation is available; otherwise
			// control continues to the not-found handling below, which keeps the job ids already
			// set.
			WdmOperation operation = getWdmOperationFactory().createOperation(serviceName);
			if (operation != null && templateInfo != null) {
				OtnI18nMessage templateDeleted = null;
				// Status 11 marks the subtask and task 8 with the success message; any other
				// status marks them 9 with the failure message.
				if (res.reqCompletionStatus == 11) {
					templateDeleted = getWdmI18nMessageFactory().otnI18nMessage("I18N_TEMPLATE_Success");

					otnCommonJobUtil.updateOtnJobSubTasks(subTasKId, jobDesc, 8);
					otnCommonJobUtil.updateOtnJobTasks(taskId, 8, templateDeleted.getMessage());

				} else {
					templateDeleted = getWdmI18nMessageFactory().otnI18nMessage("I18N_TEMPLATE_Failed");
					String msg = templateDeleted.getMessage();

					otnCommonJobUtil.updateOtnJobSubTasksWithErrReason(subTasKId, jobDesc,
							9, msg);
					otnCommonJobUtil.updateOtnJobTasks(taskId, 9, msg);
				}
				// Job state is set to 4 for both outcomes.
				otnCommonJobUtil.updateJobState(id, 4);

				String[] targetObjects = new String[] {
						templateInfo.getFolderFullName() + "/" + templateInfo.getTemplateName() };
				operation.setUserLabel(serviceName);
				operation.logActivity(serviceName, targetObjects);
				operation.addOperationLogMessage(templateDeleted);
				operation.setResponseStatus(res.getReqCompletionStatus());
				log.debug("logActivity() delete operation:  {}", operation);

				// The response tag is fixed to "delete", whatever the service returned.
				returnResponse = helper.parseTemplatePublishResponse(res, "delete");
				return returnResponse;
			}

		}
		logerror("deleteTemplate: getTemplateById() failed");

		// The failure response carries the not-found message, so the client receives the reason.
		OtnI18nMessage templateNotFound = getWdmI18nMessageFactory().otnI18nMessage("I18N_TEMPLATE_NOT_FOUND");
		TemplatePublishResponse fail = new TemplatePublishResponse();
		fail.setCompletionStatus_failed();
		fail.addRspMessage(templateNotFound);
		String[] targetObjects = new String[] { templateNotFound.getMessage() };
		WdmOperation operation = getWdmOperationFactory().createOperation(serviceName);
		operation.setUserLabel(serviceName);
		operation.logActivity(serviceName, targetObjects);
		operation.addOperationLogMessage(templateNotFound);
		operation.setResponseStatus(fail.getReqCompletionStatus());
		log.debug("logActivity() delete operation:  {}", operation);

		String msg = templateNotFound.getMessage();
		// The job name here is built from the message text, not from a template name.
		String jobName = String.format(DELETE_TEMPLATES_JOB, msg);
		// A job and task are created only if none were opened above, owned by "admin" and using
		// the name as the description; no subtask is created here, so the subtask update below
		// receives -1.
		if (taskId == -1 && id == -1) {
			objectTypeMap.put(TEMPLATES_OBJECT_TYPE, jobName);
			// createOtnJob
			id = otnCommonJobUtil.createOtnJob(jobName, jobName, 46,
					objectTypeMap, "admin");

			JobDAO job = otnCommonJobUtil.getJob(jobName);

			// create a job task

			taskId = otnCommonJobUtil.createOtnJobTasks(id, DELETE_TASK_NAME,
					1, job);
		}

		otnCommonJobUtil.updateOtnJobSubTasksWithErrReason(subTasKId, jobName, 9, msg);
		otnCommonJobUtil.updateOtnJobTasks(taskId, 9, msg);

		otnCommonJobUtil.updateJobState(id, 4);

		returnResponse = helper.parseTemplatePublishResponse(fail, "delete");
		return returnResponse;

	}

	// logs a refused delete, records it on the job and returns the failure response
	private String updateFailLogDetailsForDeleteTemplate(long jobId, long taskId, long subTaskId, String i18NKey, String jobDesc,
			TemplateInfo templateInfo) {
		String serviceName = "deleteTemplate";
		// The template name fills the message parameter for both the system-template and the
		// published-template refusal keys.
		String params[] = new String[] { templateInfo.getTemplateName() };
		OtnI18nMessage message = getWdmI18nMessageFactory().otnI18nMessage(i18NKey, params);
		// Marked failed and carrying the message, so the parsed response tells the client why the
		// delete was refused.
		TemplatePublishResponse fail = new TemplatePublishResponse();
		fail.setCompletionStatus_failed();
		fail.addRspMessage(message);

		WdmOperation operation = getWdmOperationFactory().createOperation(serviceName);
		String[] targetObjects = new String[] { templateInfo.getFolderFullName() + "/" + templateInfo.getTemplateName() };
		operation.setUserLabel(serviceName);
		operation.logActivity(serviceName, targetObjects);
		operation.addOperationLogMessage(message);
		operation.setResponseStatus(fail.getReqCompletionStatus());
		log.debug("logActivity() delete operation:  {}", operation);

		// A refused delete marks the in-progress subtask failed with the message, then marks the
		// task failed and sets the job state.
		otnCommonJobUtil.updateOtnJobSubTasksWithErrReason(subTaskId, jobDesc,
				9, message.getMessage());
		otnCommonJobUtil.updateOtnJobTasks(taskId, 9, message.getMessage());
		otnCommonJobUtil.updateJobState(jobId, 4);

		// Uses the same fixed "delete" tag as the other delete responses.
		return helper.parseTemplatePublishResponse(fail, "delete");
	}

	/**
	 * The folders to delete come from the body's "data" node, and with tag "deleteFolder"
	 * logActivity records "<name> folder deleted".
	 */
	String deleteFolders(String tmplateId, String requestBody) {

		JsonNode body = helper.parseJsonString(requestBody, true);
		TemplateFolderDeleteRequest req = helper.genTemplateFolderDeleteRequestObject(body.get("data"));
		TemplatePublishResponse res = svc.deleteTemplateFolders(req);
		// asText is used for the tag, while the template-info methods use textValue.
		return responseMsg(res, body.get("tag").asText());

	}

}
