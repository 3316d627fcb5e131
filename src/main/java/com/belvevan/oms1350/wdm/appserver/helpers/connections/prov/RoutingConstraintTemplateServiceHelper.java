/*
 * Serves add, modify, delete, list and detail requests for templates of type "RoutingConstraint",
 * plus note-list retrieval, turning each WdmRequest into a WdmResponse. Each write reads an
 * RCTemplateData from the request and checks its name. It then builds a TemplateInfo and a
 * ConnectionTemplateDataStr and hands them to the injected NetworkConnectionBrowser. On success it
 * re-reads the stored template and sends events through the two injected publishers. The browser
 * and both publishers are shared state that must be set through their setters before any request
 * method runs. Lookups fetch the whole list of routing-constraint templates and scan it, and the
 * static date helpers turn epoch seconds into display strings.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.events.TemplateEventPublisher;
import com.belvevan.oms1350.wdm.appserver.events.TemplateFolderEventPublisher;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.NoteListRsp;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.RCTemplateDetailListRsp;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.RCTemplateInfoListRsp;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.model.NoteData;
import com.belvevan.oms1350.wdm.common.model.RCTemplateData;
import com.belvevan.oms1350.wdm.common.model.RCTemplateDataDesign;
import com.belvevan.oms1350.wdm.common.model.templates.ConnectionTemplateDataStr;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateInfo;
import com.lucent.oms.idl.FMCommon.Sort;
import com.nokia.mnc.notes.model.NotesDataDO;
import com.nokia.oms1350.wdm.appserver.helpers.pse.OtnSyncSwitchResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RoutingConstraintTemplateServiceHelper extends WdmCorbaBeanPropertiesImpl {
	/**
	 * Static so that the static convertDate can log parse errors. The retrieve methods that take a
	 * ConnFilterParams use the request's own logger instead.
	 */
	final static Logger log = LoggerFactory.getLogger(RoutingConstraintTemplateServiceHelper.class);

	/**
	 * Stays null until setConnectionBrowser is called, and every request method and lookup
	 * dereferences it.
	 */
	NetworkConnectionBrowser connectionBrowser = null;
	TemplateEventPublisher templateEventPublisher;
	TemplateFolderEventPublisher templateFolderEventPublisher;

	public void setTemplateEventPublisher(TemplateEventPublisher publisher) {
		templateEventPublisher = publisher;
	}

	public TemplateEventPublisher getTemplateEventPublisher() {
		return templateEventPublisher;
	}

	public TemplateFolderEventPublisher getTemplateFolderEventPublisher() {
		return templateFolderEventPublisher;
	}

	public void setTemplateFolderEventPublisher(TemplateFolderEventPublisher templateFolderEventPublisher) {
		this.templateFolderEventPublisher = templateFolderEventPublisher;
	}

	static int dummyid = 10001;

	public void setConnectionBrowser(NetworkConnectionBrowser browser) {
		connectionBrowser = browser;
	}

	public NetworkConnectionBrowser getConnectionBrowser() {
		return connectionBrowser;
	}

	/**
	 * Validates and stores a new routing-constraint template, and fails with an I18N message on
	 * null input, a blank name or a duplicate name. The name and description are dereferenced. Any
	 * exception, including one from a null description or a failing browser call, is logged and
	 * rethrown as a RuntimeException, so the caller gets no response object in that case.
	 */
	public WdmResponse addRCtemplate(WdmRequest req) {

		StringBuilder dbg = new StringBuilder(1000);
		dbg.append(getClass().getSimpleName()).append(".addRCtemplate() ");

		OtnSyncSwitchResponse response = null;

		try {
			response = new OtnSyncSwitchResponse(req);

			// The template is always the first input, and the cast fails inside the try if the
			// request carries another type.
			RCTemplateData rctemplatedata = (RCTemplateData) (req.getInputs().get(0));
			if (rctemplatedata == null) {
				OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_GENERAL_FAILURE");
				response.addRspMessage(err);
				response.setCompletionStatus_failed();
				dbg.append(" ** failed: ").append(err.getMessage());
				if (log.isErrorEnabled())
					log.error("{}", dbg.toString());
				return response;
			}
			// this allows user name to be passed in the request
			if (rctemplatedata.getUserName() == null || rctemplatedata.getUserName().trim().length() == 0)
				rctemplatedata.setUserName(req.getClientName());

			dbg.append("name(").append(rctemplatedata.getTemplatename()).append(") ");
			dbg.append("owner(").append(rctemplatedata.getUserName()).append(") ");
			dbg.append("desc(").append(rctemplatedata.getDescription()).append(") ");

			if (rctemplatedata.getTemplatename() == null || rctemplatedata.getTemplatename().trim().length() == 0) {
				String[] params = new String[1];
				params[0] = rctemplatedata.getTemplatename();
				OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_E_INVALID_TEMPLATE_NAME_1", params);
				response.addRspMessage(err);
				response.setCompletionStatus_failed();
				dbg.append(" ** failed: ").append(err.getMessage());
				if (log.isErrorEnabled())
					log.error("{}", dbg.toString());
				return response;
			}

			// An over-long name is not rejected: a 60-character name keeps its first 49
			// characters. The response gets a warning and processing continues, so the success
			// message and the duplicate check use the shortened name.
			if (rctemplatedata.getTemplatename().length() > 50) {
				rctemplatedata.setTemplatename(rctemplatedata.getTemplatename().substring(0, 49));
				dbg.append("truncatedName(").append(rctemplatedata.getTemplatename()).append(") ");
				String[] params = new String[1];
				params[0] = rctemplatedata.getTemplatename();
				OtnI18nMessage warn = getI18nMessageFactory().otnI18nMessage("I18N_W_TEMPLATE_NAME_TOO_LONG_1", params);
				response.addRspMessage(warn);
			}

			// For example, a 300-character description keeps its first 249 characters, with no
			// message added to the response.
			if (rctemplatedata.getDescription().length() > 250) {
				rctemplatedata.setDescription(rctemplatedata.getDescription().substring(0, 249));
				dbg.append("truncatedName(").append(rctemplatedata.getTemplatename()).append(") ");
			}

			// check that this name is not a duplicate among the templates of this type

			List<TemplateInfo> templateinfoData1 = new ArrayList<TemplateInfo>();

			// The browser is queried by template type, so names only have to be unique among
			// routing-constraint templates. A null list is treated as empty, which means no
			// duplicates.
			templateinfoData1 = connectionBrowser.getTemplateNamebytype(getRcTemplateType());

			if (templateinfoData1 == null) {
				templateinfoData1 = new ArrayList<TemplateInfo>();
			}

			dbg.append("noConstraintTemplates(").append(templateinfoData1.size()).append(") ");

			TemplateInfo t;
			String tname;
			Iterator iterator = templateinfoData1.iterator();
			while (iterator.hasNext()) {
				t = (TemplateInfo) iterator.next();
				tname = t.getTemplateName();
				// The match is exact and case-sensitive, and is made after truncation. Stored
				// entries with a null name are skipped.
				if (tname != null && tname.equals(rctemplatedata.getTemplatename())) {
					// found a match
					String[] params = new String[1];
					params[0] = rctemplatedata.getTemplatename();
					OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_E_ADD_TEMPLATE_DUPLICATE_1", params);
					response.addRspMessage(err);
					response.setCompletionStatus_failed();
					dbg.append(" ** failed: ").append(err.getMessage());
					if (log.isErrorEnabled())
						log.error("{}", dbg.toString());
					return response;
				}
			}

			TemplateInfo ti = new TemplateInfo();
			ti.templateName = rctemplatedata.getTemplatename();
			ti.templateType = getRcTemplateType();
			ti.description = rctemplatedata.getDescription();
			ti.owner = rctemplatedata.getUserName();
			// UI needs fids of top level folders
			ti.folderId = 11L;
			ti.folderFullName = "/";

			// The constraint text goes to the browser as an opaque string inside
			// ConnectionTemplateDataStr, which is stored alongside the TemplateInfo.
			ConnectionTemplateDataStr rcdata = new ConnectionTemplateDataStr();
			rcdata.dataStr = rctemplatedata.getRCConstraint();
			connectionBrowser.addtemplate(ti, rcdata);

			String[] params = new String[1];
			params[0] = rctemplatedata.getTemplatename();
			OtnI18nMessage msg = getI18nMessageFactory().otnI18nMessage("I18N_I_ADD_TEMPLATE_COMPLETE_1", params);
			response.addRspMessage(msg);
			response.setCompletionStatus_successful();

			// send TEMPLATE created and TemplateFolder:CreateTemplate events

			TemplateInfo tpx = getTemplate(rctemplatedata.getTemplatename());

			if (tpx != null) {
				tpx.setFolderId(11L);
				tpx.setFolderFullName("/Routing Constraints");

				// Two events go out for every create: one on the template publisher and one on the
				// folder publisher. Both publishers must have been set, or a NullPointerException
				// ends in the catch below.
				getTemplateEventPublisher().publishEvent("Create", "createTemplate", tpx);
				getTemplateFolderEventPublisher().publishEvent("CreateTemplate", "createTemplate", tpx);
			}
			dbg.append(" - completed: ").append(msg.getMessage());
			if (log.isInfoEnabled())
				log.info("{}", dbg.toString());
			return response;
		} catch (Exception ee) {
			dbg.append("** failed with exception").append(ee.getMessage());
			log.error(dbg.toString(), ee);
			throw new RuntimeException("I18N_UnknownException_1 " + ee.getMessage());
		}
	}

	/**
	 * Used as the type key for every browser listing, so overriding it in a subclass switches all
	 * lookups and writes to another template type.
	 */
	public String getRcTemplateType() {
		return "RoutingConstraint";
	}

	/**
	 * Updates an existing template found by its numeric id, which is passed as a string. It fails
	 * when the id matches nothing, when the new name is blank, or when a renamed template would
	 * collide with another template's name.
	 */
	public WdmResponse modifyRCtemplate(WdmRequest req) {

		StringBuilder dbg = new StringBuilder(1000);
		dbg.append(getClass().getSimpleName()).append(".modifyRCtemplate() ");

		OtnSyncSwitchResponse response = null;

		try {
			response = new OtnSyncSwitchResponse(req);

			RCTemplateData rctemplatedata = (RCTemplateData) (req.getInputs().get(0));
			if (rctemplatedata == null) {
				OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_GENERAL_FAILURE");
				response.addRspMessage(err);
				response.setCompletionStatus_failed();
				dbg.append(" ** failed: ").append(err.getMessage());
				if (log.isErrorEnabled())
					log.error("{}", dbg.toString());
				return response;
			}
			// this allows user name to be passed in the request
			if (rctemplatedata.getUserName() == null || rctemplatedata.getUserName().trim().length() == 0)
				rctemplatedata.setUserName(req.getClientName());

			dbg.append("name(").append(rctemplatedata.getTemplatename()).append(") ");
			dbg.append("owner(").append(rctemplatedata.getUserName()).append(") ");
			dbg.append("desc(").append(rctemplatedata.getDescription()).append(") ");
			dbg.append("id(").append(rctemplatedata.getId()).append(") ");

			boolean isNameChange = false;

			// A non-numeric id makes getTemplateById return null, so that case also gets the
			// not-found error. Because this lookup succeeded, the Long.parseLong of the same id
			// further down cannot fail.
			TemplateInfo originalTemplate = getTemplateById(rctemplatedata.getId());
			if (originalTemplate == null) {
				dbg.append(" [old template not found]");
				String[] paramstx = new String[1];
				paramstx[0] = rctemplatedata.getTemplatename();
				OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_E_TEMPLATE_NOT_FOUND", paramstx);
				response.addRspMessage(err);
				response.setCompletionStatus_failed();
				dbg.append(" ** failed: ").append(err.getMessage());
				if (log.isErrorEnabled())
					log.error("{}", dbg.toString());
				return response;
			}

			dbg.append("previousTemplateName(").append(originalTemplate.getTemplateName()).append(") ");

			// A rename is detected by comparing the requested name, before any truncation, with
			// the stored name. Keeping the same name therefore skips the duplicate check, so a
			// template does not collide with itself.
			if (rctemplatedata.getTemplatename() != null && originalTemplate.getTemplateName() != null && !rctemplatedata.getTemplatename().equals(originalTemplate.getTemplateName())) {
				isNameChange = true;
				dbg.append("isNameChange(true)");
			}

			if (rctemplatedata.getTemplatename() == null || rctemplatedata.getTemplatename().trim().length() == 0) {
				String[] params = new String[1];
				params[0] = rctemplatedata.getTemplatename();
				OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_E_INVALID_TEMPLATE_NAME_1", params);
				response.addRspMessage(err);
				response.setCompletionStatus_failed();
				dbg.append(" ** failed: ").append(err.getMessage());
				if (log.isErrorEnabled())
					log.error("{}", dbg.toString());
				return response;
			}

			if (rctemplatedata.getTemplatename().length() > 50) {
				rctemplatedata.setTemplatename(rctemplatedata.getTemplatename().substring(0, 49));
				dbg.append("truncatedName(").append(rctemplatedata.getTemplatename()).append(") ");
				String[] params = new String[1];
				params[0] = rctemplatedata.getTemplatename();
				OtnI18nMessage warn = getI18nMessageFactory().otnI18nMessage("I18N_W_TEMPLATE_NAME_TOO_LONG_1", params);
				response.addRspMessage(warn);
			}

			if (rctemplatedata.getDescription().length() > 250) {
				rctemplatedata.setDescription(rctemplatedata.getDescription().substring(0, 249));
				dbg.append("truncatedDesc(").append(rctemplatedata.getDescription()).append(") ");
			}

			if (isNameChange) {
				// Only a rename is checked against the other names, and the check uses the
				// possibly truncated name.
				TemplateInfo ti = getTemplate(rctemplatedata.getTemplatename());
				if (ti != null) { // found a duplicate
					String[] params = new String[1];
					params[0] = rctemplatedata.getTemplatename();
					OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_E_MODIFY_TEMPLATE_DUPLICATE_1", params);
					response.addRspMessage(err);
					response.setCompletionStatus_failed();
					dbg.append(" ** failed: ").append(err.getMessage());
					if (log.isErrorEnabled())
						log.error("{}", dbg.toString());
					return response;
				}
			}

			// The owner comes from the request's client name, not from rctemplatedata, so a user
			// name carried in the data does not reach the stored record here.
			TemplateInfo ti = new TemplateInfo();
			ti.templateName = rctemplatedata.getTemplatename();
			ti.templateType = getRcTemplateType();
			ti.description = rctemplatedata.getDescription();
			ti.owner = req.getClientName();
			ti.templateId = Long.parseLong(rctemplatedata.getId());

			// UI needs fids of top level folders
			ti.folderId = 11L;
			ti.folderFullName = "/";

			ConnectionTemplateDataStr rcdata = new ConnectionTemplateDataStr();
			rcdata.dataStr = rctemplatedata.getRCConstraint();
			// The template id in ti tells the browser which stored record to replace.
			connectionBrowser.modifytemplate(ti, rcdata);

			String[] params = new String[1];
			params[0] = rctemplatedata.getTemplatename();
			OtnI18nMessage msg = getI18nMessageFactory().otnI18nMessage("I18N_I_MODIFY_TEMPLATE_COMPLETE_1", params);
			response.addRspMessage(msg);
			response.setCompletionStatus_successful();

			// send TEMPLATE modified and TemplateFolder:modifyTemplate events

			TemplateInfo tpx = getTemplateById(rctemplatedata.getId());
			if (tpx != null) {
				tpx.setFolderId(11L);
				tpx.setFolderFullName("/Routing Constraints");
			}
			getTemplateEventPublisher().publishEvent("Modify", "modifyTemplate", tpx);
			getTemplateFolderEventPublisher().publishEvent("ModifyTemplate", "modifyTemplate", tpx);

			dbg.append(" - completed: ").append(msg.getMessage());
			if (log.isInfoEnabled())
				log.info("{}", dbg.toString());
			return response;
		} catch (Exception ee) {
			dbg.append("** failed with exception").append(ee.getMessage());
			log.error(dbg.toString(), ee);
			throw new RuntimeException("I18N_UnknownException_1 " + ee.getMessage());
		}
	}

	/**
	 * Deletes a template by name, taking the name from the filter's connection-name field. A null
	 * name gives a general failure. Browser exceptions are rethrown as RuntimeException, as in the
	 * other write methods.
	 */
	public WdmResponse deleterctemplate(WdmRequest req, ConnFilterParams ctx) {

		StringBuilder dbg = new StringBuilder(1000);
		dbg.append(getClass().getSimpleName()).append(".deleterctemplate() ");

		OtnSyncSwitchResponse response = new OtnSyncSwitchResponse(req);

		try {

			String rctemplatename = ctx.getConnectionname();

			dbg.append("templateName=").append(rctemplatename).append(") ");

			if (rctemplatename == null) {
				OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_GENERAL_FAILURE");
				response.addRspMessage(err);
				response.setCompletionStatus_failed();
				dbg.append(" ** failed: ").append(err.getMessage());
				if (log.isErrorEnabled())
					log.error("{}", dbg.toString());
				return response;
			}

			// The template is captured before the delete so the delete events can still carry its
			// id, owner and description afterwards. If no template has that name, the browser
			// delete is still called and reported as complete, but no events are sent.
			TemplateInfo templateInfo = getTemplate(rctemplatename);

			List<TemplateInfo> templateinfoData1 = new ArrayList<TemplateInfo>();

			templateinfoData1 = connectionBrowser.getTemplateNamebytype(getRcTemplateType());

			if (templateinfoData1 == null) {
				templateinfoData1 = new ArrayList<TemplateInfo>();
			}

			connectionBrowser.deletetemplate(rctemplatename);

			String[] params = new String[1];
			params[0] = rctemplatename;
			OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_I_DELETE_TEMPLATE_COMPLETE_1", params);
			response.addRspMessage(err);
			response.setCompletionStatus_successful();

			// send template delete and folder delete template events
			if (templateInfo != null) {
				TemplateInfo ti = templateInfo;
				// The folder id and folder name are set on the object returned by the lookup
				// itself, not on a copy.
				ti.setFolderId(11L);
				ti.setFolderFullName("/Routing Constraints");

				getTemplateEventPublisher().publishEvent("Delete", "deleteTemplate", ti);
				getTemplateFolderEventPublisher().publishEvent("DeleteTemplate", "deleteTemplate", ti);
			}
			dbg.append(" - completed: ").append(err.getMessage());
			if (log.isInfoEnabled())
				log.info("{}", dbg.toString());
			return response;
		} catch (Exception ee) {
			dbg.append("** failed with exception").append(ee.getMessage());
			log.error(dbg.toString(), ee);
			throw new RuntimeException("I18N_UnknownException_1 " + ee.getMessage());
		}
	}

	/**
	 * Builds a NotesDataDO stamped with the current time. The time is formatted in UTC to whole
	 * seconds and parsed back, so createdDate is in milliseconds with the sub-second part dropped.
	 * If formatting or parsing throws, the raw current milliseconds are used and dateStr may be
	 * left empty.
	 */
	private NotesDataDO mapNoteDataToJdbcDao(NoteData note, String userName) {
    	SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		simpleFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		
		NotesDataDO obj = new NotesDataDO();
		obj.setNotes(note.getNote());
		obj.setObjectId(note.getFieldId());
		obj.setObjectType( note.getFromType());
	
		Date createdDate = new Date();
		Long createdTimeStamp = 0l;
		String dateStr = "";
		try{
			dateStr = simpleFormat.format(createdDate);
			createdDate = simpleFormat.parse(dateStr);
			createdTimeStamp = createdDate.getTime();
		}catch(Exception e){
			createdTimeStamp = System.currentTimeMillis();
		}
		obj.setCreatedDate(createdTimeStamp);
		obj.setDateAsStr(dateStr);
		obj.setUserName(userName);
		return obj;
	}

	/**
	 * Lists every routing-constraint template as an RCTemplateDataDesign summary. The list is
	 * empty when the browser returns null. Each row's id is the template id as a string, its label
	 * is the name, and its created date comes from lastModifiedTime run through
	 * NoteListServiceHelper's convertTime and then convertDate.
	 */
	public WdmResponse retrieveTemplateInfoList(WdmRequest req) {

		StringBuilder dbg = new StringBuilder(1000);
		dbg.append(getClass().getSimpleName()).append(".retrieveTemplateInfoList() ");

		try {

			RCTemplateInfoListRsp rsp = new RCTemplateInfoListRsp(req);
			List<RCTemplateDataDesign> arr = new ArrayList<>();

			List<TemplateInfo> templateinfoData1 = connectionBrowser.getTemplateNamebytype(getRcTemplateType());
			if (templateinfoData1 == null) {
				templateinfoData1 = new ArrayList<TemplateInfo>();
			}

			dbg.append("noTemplateRecords(").append(templateinfoData1.size()).append(") ");

			int m = 0;
			for (TemplateInfo info : templateinfoData1) {
				++m;
				RCTemplateDataDesign templateinfoData = new RCTemplateDataDesign();
				templateinfoData.setTemplatename(info.templateName);
				templateinfoData.setId(String.valueOf((info.getTemplateId())));
				templateinfoData.setClassName("rcTemplate");
				templateinfoData.setGuiLabel(info.templateName);
				templateinfoData.setCreatedDate(NoteListServiceHelper.convertDate(NoteListServiceHelper.convertTime(info.lastModifiedTime)));
				templateinfoData.setDescription(info.description);
				templateinfoData.setUserName(info.getOwner());
				arr.add(templateinfoData);
			}

			rsp.setItems(arr);
			dbg.append(" - completed ");

			if (log.isInfoEnabled())
				log.info("{}", dbg.toString());

			return rsp;
		} catch (Exception ee) {
			dbg.append("** failed with exception").append(ee.getMessage());
			log.error(dbg.toString(), ee);
			throw new RuntimeException("I18N_UnknownException_1 " + ee.getMessage());
		}
	}

	/**
	 * Returns the stored constraint for one template name as a single-item list. Unlike the other
	 * methods, it has no try/catch, so browser exceptions reach the caller unchanged.
	 */
	public WdmResponse retrieveRCTemplateDetailsList(WdmRequest req, ConnFilterParams ctx) {

		StringBuilder dbg = new StringBuilder();
		dbg.append(this.getClass().getSimpleName()).append(".retrieveRCTemplateDetailsList() ");

		RCTemplateDetailListRsp rsp = new RCTemplateDetailListRsp(req);
		Logger log = req.getLogger();
		List<RCTemplateData> arr = new ArrayList<>();

		String templatename = ctx.getConnectionname();

		dbg.append("templatename(").append(templatename).append(") ");

		// The string "undefined" counts the same as a missing name. The failed response carries no
		// message, and the reason is logged only at debug level.
		if (templatename == null || templatename.trim().length() == 0 || templatename.equals("undefined")) {
			dbg.append(" ** no template name specified ");
			if (log.isDebugEnabled())
				log.debug("{}", dbg.toString());
			rsp.setCompletionStatus_failed();
			return rsp;
		}

		ConnectionTemplateDataStr routingdata = new ConnectionTemplateDataStr();

		routingdata = connectionBrowser.getTemplateDatabyName(templatename);

		String routingdataString = routingdata.getDataStr();

		RCTemplateData rctemplatedetailsData = new RCTemplateData();
		// Only one record is ever returned, so its fieldId is always "1".
		rctemplatedetailsData.setFieldId("1");
		rctemplatedetailsData.setTemplatename(templatename);
		rctemplatedetailsData.setRCConstraint(routingdataString);

		arr.add(rctemplatedetailsData);

		rsp.setItems(arr);
		dbg.append(" noRecords(").append(arr.size()).append(") ");
		if (log.isDebugEnabled())
			log.debug("{}", dbg.toString());

		return rsp;
	}

	/**
	 * Returns the notes attached to one object, identified by the filter's field id and source
	 * type. The browser result is passed straight to mapResult, which iterates over it.
	 */
	public WdmResponse retrieveNoteList(WdmRequest req, ConnFilterParams ctx) {
		NoteListRsp rsp = new NoteListRsp(req);
		Logger log = req.getLogger();
		if (log.isInfoEnabled())
			log.info(toStringService(req));

		StringBuilder dbg = new StringBuilder(100);
		dbg.append("Retrieve Note list: ");

		List<NotesDataDO> arr = null;

		String fieldId = ctx.getFieldId();
		String fromtype = ctx.getFromType();
		arr = connectionBrowser.getNotesbyId(fieldId, fromtype);
		List<NoteData> arr1 = mapResult(arr);
		rsp.setItems(arr1);
		return rsp;
	}

	/**
	 * Converts stored notes to NoteData in list order and numbers them from 1. Three notes get ids
	 * "1", "2" and "3" no matter what their stored ids are. The createdDate is treated as epoch
	 * seconds by convertTime.
	 */
	private List<NoteData> mapResult(List<NotesDataDO> arr) {
		List<NoteData> arr1 = new ArrayList<NoteData>();
		int id = 1;
		for (NotesDataDO data : arr) {
			NoteData noteData = new NoteData();
			noteData.setClassName("notes");
			noteData.setFieldId(String.valueOf(data.getObjectId()));
			noteData.setFromType(data.getObjectType());
			noteData.setId(String.valueOf(id++));
			noteData.setNote(data.getNotes());
			noteData.setUserName(data.getUserName());
			noteData.setCreatedDate(convertDate(convertTime(data.getCreatedDate())));
			arr1.add(noteData);
		}
		return arr1;
	}

	/**
	 * Treats the argument as seconds since the epoch and formats it in UTC. For example, 86400
	 * becomes 86,400,000 ms, which is "1970-01-02 00:00:00". A value in milliseconds would be
	 * scaled a second time.
	 */
	public static String convertTime(long time) {
		Date date = new Date(time * 1000);
		SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		simpleFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		return simpleFormat.format(date);
	}

	/**
	 * Parses the string in the JVM's default time zone and formats it again in that same zone,
	 * with a literal Z appended. For example, "1970-01-01 00:00:00" from convertTime(0) has '7' at
	 * index 2, so it uses the four-digit-year pattern and yields "1970-01-01T00:00:00Z". "01-02-70
	 * 10:00:00" has '-' at index 2 and is read as month-day-year. A string shorter than three
	 * characters throws StringIndexOutOfBoundsException.
	 */
	public static String convertDate(String dateString) {
		// if first 2 chars are digits followed by dash, parse via template 1, else use template 2
		Character separator = dateString.charAt(2);
		SimpleDateFormat formatter;
		if (separator == '-') {
			formatter = new SimpleDateFormat("MM-dd-yy HH:mm:ss");
		} else {
			formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}

		// When parsing fails, the error is logged and this current-time default is what gets
		// formatted.
		Date date = new Date();

		try {
			date = formatter.parse(dateString);
		} catch (ParseException e) {
			log.error("convertDate parser error", e);
		}

		SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		return simpleFormat.format(date);
	}

	/**
	 * Builds the one-line request description that retrieveNoteList logs at info level: class
	 * name, service name and request id.
	 */
	public String toStringService(WdmRequest req) {
		StringBuilder dud = new StringBuilder(500);
		dud.append(this.getClass().getSimpleName()).append(": ");
		dud.append(req.getServiceName()).append(" id(").append(req.getRequestId()).append(")");
		return dud.toString();
	}

	public Sort[] getSortSpecData() {

		return new Sort[] { new Sort((short) 10, (short) 10, false) };

	}

	/**
	 * Returns null instead of throwing when the id is null or not a number. The exception is
	 * logged only at trace level.
	 */
	public TemplateInfo getTemplateById(String id) {
		try {
			return getTemplate(Long.parseLong(id));
		} catch (Exception ee) {
			log.trace("{}.getTemplateById({}", this.getClass().getSimpleName(), id, ee);
			return null;
		}
	}

	/**
	 * Re-fetches the full routing-constraint list on each call and returns the first template
	 * whose name equals the argument exactly. It returns null for no match, for a null argument,
	 * or when the browser returns no list.
	 */
	public TemplateInfo getTemplate(String templateName) {

		List<TemplateInfo> templateinfoData = new ArrayList<TemplateInfo>();

		templateinfoData = connectionBrowser.getTemplateNamebytype(getRcTemplateType());
		if (templateinfoData == null) {
			templateinfoData = new ArrayList<TemplateInfo>();
		}

		for (TemplateInfo t : templateinfoData) {
			if (t.getTemplateName() != null && t.getTemplateName().equals(templateName))
				return t;
		}
		return null;
	}

	/**
	 * Performs the same full scan as the name lookup but matches on the numeric template id,
	 * returning the first hit or null.
	 */
	public TemplateInfo getTemplate(long id) {

		List<TemplateInfo> templateinfoData = new ArrayList<TemplateInfo>();

		templateinfoData = connectionBrowser.getTemplateNamebytype(getRcTemplateType());
		if (templateinfoData == null) {
			templateinfoData = new ArrayList<TemplateInfo>();
		}

		for (TemplateInfo t : templateinfoData) {
			if (t.getTemplateId() == id)
				return t;
		}
		return null;
	}
}
