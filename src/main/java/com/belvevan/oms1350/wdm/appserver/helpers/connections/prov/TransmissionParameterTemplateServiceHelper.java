/*
 * Adds, modifies, deletes and looks up templates of type "TxParams" for client requests, returning
 * a response that carries localized messages and a completion status. Each write method validates
 * the ConnFilterParams values, checks names against the full TxParams list fetched from the
 * connection browser, hands the write to the browser and then publishes a template event and a
 * template-folder event. The browser, template DAO and both publishers are injected through
 * setters and are used without null checks, so all four must be set before any request arrives.
 * Each lookup fetches the whole list again instead of caching it. Unexpected exceptions in the
 * write methods are logged and rethrown as RuntimeException, whose text starts with an I18N key.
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
 * getI18nMessageFactory, used for every response message, is inherited rather than defined here.
 */
public class TransmissionParameterTemplateServiceHelper extends WdmCorbaBeanPropertiesImpl
{
	static final Logger log = LoggerFactory.getLogger(TransmissionParameterTemplateServiceHelper.class);
	
	/**
	 * Supplies the TxParams template lists and performs the add, modify and delete; it stays null
	 * until its setter is called.
	 */
	NetworkConnectionBrowser connectionBrowser = null;
	
	/**
	 * Only addTXTemplate uses this, to read back the stored record by its new id before
	 * publishing.
	 */
	TemplateBrowserDao templBrowserDao;
	
	/**
	 * Receives a "Create", "Modify" or "Delete" event after each successful write that has a
	 * record to publish.
	 */
	TemplateEventPublisher templateEventPublisher;
	
	/**
	 * Receives the folder-level counterpart of each template event, published right after it with
	 * the same record.
	 */
	TemplateFolderEventPublisher templateFolderEventPublisher;
	public void setTemplateEventPublisher (TemplateEventPublisher templateEventPublisher)
	{
		this.templateEventPublisher = templateEventPublisher;
	}
	public TemplateEventPublisher getTemplateEventPublisher ()
	{
		return this.templateEventPublisher;
	}
	public TemplateFolderEventPublisher getTemplateFolderEventPublisher ()
	{
		return this.templateFolderEventPublisher;
	}
	public void setTemplateFolderEventPublisher (TemplateFolderEventPublisher templEventPublisher)
	{
		this.templateFolderEventPublisher = templEventPublisher;
	}

	public void setConnectionBrowser(NetworkConnectionBrowser connectionBrowser) {
		this.connectionBrowser = connectionBrowser;
	}

	public NetworkConnectionBrowser getConnectionBrowser() 
	{
		return connectionBrowser;
	}
	public TemplateBrowserDao getTemplBrowserDao( )
	{
		return this.templBrowserDao;
	}
	public void setTemplBrowserDao( TemplateBrowserDao tmpDao )
	{
		this.templBrowserDao = tmpDao;
	}
	
	/**
	 * Validates, truncates and checks for duplicates before storing. Every rejection returns a
	 * failed response instead of throwing; only unexpected exceptions reach the catch block.
	 */
	public WdmResponse addTXTemplate(WdmRequest request, ConnFilterParams connParams) {
		final StringBuilder logMsg = new StringBuilder(1000);
		logMsg.append(this.getClass().getSimpleName()).append(".addTXTemplate() ");
		log.info("entering servicehelper addTXTemplate");

		OtnSyncSwitchResponse response = null;
		try {
			response = new OtnSyncSwitchResponse(request);

			// A missing parameter set gets the generic failure message, not the invalid-name one.
			if (connParams == null) {
				OtnI18nMessage errmsg = getI18nMessageFactory().otnI18nMessage(
						"I18N_GENERAL_FAILURE");
				response.addRspMessage(errmsg);
				response.setCompletionStatus_failed();
				logMsg.append(" ** failed: ").append(errmsg.getMessage());
				if (log.isErrorEnabled())
					log.error("{}", logMsg.toString());
				return response;
			}

			// name cannot be null
			connParams.get("templateName");
			// Null, empty and whitespace-only names are rejected; for example "   " trims to
			// length 0.
			if (connParams.get("templateName") == null || connParams.get("templateName").trim().length() == 0) {
				String[] paramstx = new String[1];
				paramstx[0] = connParams.get("templateName");
				OtnI18nMessage errmsg = getI18nMessageFactory().otnI18nMessage(
						"I18N_E_INVALID_TEMPLATE_NAME_1", paramstx);
				response.addRspMessage(errmsg);
				response.setCompletionStatus_failed();
				logMsg.append(" ** failed: ").append(errmsg.getMessage());
				if (log.isErrorEnabled())
					log.error("{}", logMsg.toString());
				return response;
			}

			// Name truncation
			// - name
			if (connParams.get("templateName").length() > 50) {
				// Names longer than 50 characters are cut to their first 49, so a 60-character
				// name is stored as 49 characters, while a 50-character name is kept. Only a
				// warning message is added and the status stays unset, so processing goes on with
				// the shorter name.
				connParams.set("templateName", connParams.get("templateName").substring(0, 49));
				logMsg.append("truncatedName(").append(connParams.get("templateName")).append(") ");
				String[] paramstx = new String[1];
				paramstx[0] = connParams.get("templateName");
				OtnI18nMessage okmsg = getI18nMessageFactory().otnI18nMessage(
						"I18N_W_TEMPLATE_NAME_TOO_LONG_1", paramstx);
				response.addRspMessage(okmsg);
			}

			// - Description
			if (connParams.get("description") != null && connParams.get("description").length() > 250) {
				// Descriptions longer than 250 characters are cut to their first 249. A null
				// description is left as it is.
				connParams.set("description", connParams.get("description").substring(0, 249));
				logMsg.append("truncatedDesc(").append(connParams.get("description")).append(") ");
			}

			// check duplicate

			List<TemplateInfo> templateinfoData1 = new ArrayList<TemplateInfo>();
			// A null list is treated as empty, so the duplicate loop below runs zero times.
			templateinfoData1 = connectionBrowser.getTemplateNamebytype("TxParams");
			if (templateinfoData1 == null) {
				templateinfoData1 = new ArrayList<TemplateInfo>();
			}

			logMsg.append("noTransmissionParamsTemplates(").append(templateinfoData1.size()).append(") ");

			// The match is exact and case-sensitive and uses the name after any truncation, so a
			// cut-down long name clashes with an existing template that has those 49 characters.
			for (TemplateInfo t : templateinfoData1) {
				String tname = t.getTemplateName();
				if (tname != null && tname.equals(connParams.get("templateName"))) {
					String[] paramstx = new String[1];
					paramstx[0] = connParams.get("templateName");
					OtnI18nMessage errmsg = getI18nMessageFactory().otnI18nMessage(
							"I18N_E_ADD_TEMPLATE_DUPLICATE_1", paramstx);
					response.addRspMessage(errmsg);
					response.setCompletionStatus_failed();
					logMsg.append(" ** failed: ").append(errmsg.getMessage());
					if (log.isErrorEnabled())
						log.error("{}", logMsg.toString());
					return response;
				}
			}
			// The record is added under folder id 12 with folder name "/", and the requesting
			// client becomes the owner.
			TemplateInfo ti = new TemplateInfo();
			ti.templateName = connParams.get("templateName");
			ti.templateType = "TxParams";
			ti.description = connParams.get("description");
			ti.folderId = 12L;
			ti.folderFullName = "/";
			ti.owner = request.getClientName();
			ConnectionTemplateDataStr txdata = new ConnectionTemplateDataStr();
			// The txData value is stored as an opaque string with no checks here.
			txdata.dataStr = connParams.get("txData");
			long templateId;
			log.info("calling addTXTemplate in connection browser ");
			// The id returned by the browser is the key used below to read the stored record back.
			templateId = connectionBrowser.addTXTemplate(ti, txdata);

			ti.templateId = templateId;
			String[] paramstx = new String[1];
			paramstx[0] = connParams.get("templateName");
			OtnI18nMessage okmsg = getI18nMessageFactory().otnI18nMessage(
					"I18N_I_ADD_TEMPLATE_COMPLETE_1", paramstx);
			response.addRspMessage(okmsg);
			// Success is set before the read-back and publishing. If either of those throws, the
			// catch turns it into a RuntimeException even though the template is already stored.
			response.setCompletionStatus_successful();

			// The events carry the stored record, not the one built above. Its folder name is set
			// to "/Transmission Parameters" rather than the "/" used when adding. A null result
			// makes setFolderId throw, which ends in the catch block.
			ti = getTemplBrowserDao().getTemplateInfoFromTemplateId(templateId);
			ti.setFolderId(12L);
			ti.setFolderFullName("/Transmission Parameters");
			getTemplateEventPublisher().publishEvent("Create", "createTemplate", ti);
			getTemplateFolderEventPublisher().publishEvent("CreateTemplate", "createTemplate", ti);
			
			logMsg.append(" - completed: ").append(okmsg.getMessage());
			if (log.isInfoEnabled())
				log.info("{}", logMsg.toString());
			return response;
		} catch (Exception ee) {
			logMsg.append("** failed with exception").append(ee.getMessage());
			log.error("{}", logMsg.toString(), ee);
			// Only the original message goes into the new exception; the cause is logged above but
			// not attached.
			throw new RuntimeException("I18N_UnknownException_1 " + ee.getMessage());
		}
	}
	
	
	/**
	 * Linear scan returning the first TxParams template whose name equals the argument exactly, or
	 * null. A null argument never matches, because equals(null) is false.
	 */
	public TemplateInfo getTemplate(String templateName) 
	{
		List<TemplateInfo> templateInfoData = new ArrayList<TemplateInfo>();
		templateInfoData = connectionBrowser.getTemplateNamebytype("TxParams");
		if (templateInfoData == null) 
		{
			templateInfoData = new ArrayList<TemplateInfo>();
		}
		for (TemplateInfo t : templateInfoData) 
		{
			if (t.getTemplateName() != null) 
			{
				if (t.getTemplateName().equals(templateName)) 
				{
					return t;
				}
			}
		}
		return null;
	}


	/**
	 * Same validation and truncation as addTXTemplate, but the target is found by the "templateId"
	 * value, and the duplicate check runs only when the name changes.
	 */
	public WdmResponse modifyTXTemplate(WdmRequest request, ConnFilterParams  connParams) {

		final StringBuilder logMsg = new StringBuilder(1000);
		logMsg.append(this.getClass().getSimpleName()).append(".modifyTXtemplate() ");

		OtnSyncSwitchResponse response = null;
		try {
			response = new OtnSyncSwitchResponse(request);

			if (connParams == null) {
				OtnI18nMessage errmsg = getI18nMessageFactory().otnI18nMessage(
						"I18N_GENERAL_FAILURE");
				response.addRspMessage(errmsg);
				response.setCompletionStatus_failed();
				logMsg.append(" ** failed: ").append(errmsg.getMessage());
				if (log.isErrorEnabled())
					log.error("{}", logMsg.toString());
				return response;
			}
			boolean isNameChange = false;

			// verify if template exists
			TemplateInfo originalTemplate = getTemplateById(connParams.get("templateId"));
			
			// This is null when the id is missing, is not a number or matches no TxParams
			// template, because getTemplateById swallows parse errors.
			if (originalTemplate == null) {
				logMsg.append(" [old template not found]");
				String[] paramstx = new String[1];
				paramstx[0] = connParams.get("templateName");
				OtnI18nMessage errmsg = getI18nMessageFactory().otnI18nMessage(
						"I18N_E_TEMPLATE_NOT_FOUND", paramstx);
				response.addRspMessage(errmsg);
				response.setCompletionStatus_failed();
				logMsg.append(" ** failed: ").append(errmsg.getMessage());
				if (log.isErrorEnabled())
					log.error("{}", logMsg.toString());
				return response;
			}

			logMsg.append("previousTemplateName(").append(originalTemplate.getTemplateName()).append(") ");

			if(connParams.get("templateName") != null && originalTemplate.getTemplateName()!=null
					&& !connParams.get("templateName").equals(originalTemplate.getTemplateName())){
				// A name change is recorded only when both names are non-null and differ. Keeping
				// the same name therefore skips the duplicate check and cannot clash with itself.
				// The comparison uses the name as sent, before truncation.
				isNameChange=true;
				logMsg.append("isNameChange(true)");
			}


			// name cannot be null
			if (connParams.get("templateName") == null || connParams.get("templateName").trim().length() == 0) {
				String[] paramstx = new String[1];
				paramstx[0] = connParams.get("templateName");
				OtnI18nMessage errmsg = getI18nMessageFactory().otnI18nMessage(
						"I18N_E_INVALID_TEMPLATE_NAME_1", paramstx);
				response.addRspMessage(errmsg);
				response.setCompletionStatus_failed();
				logMsg.append(" ** failed: ").append(errmsg.getMessage());
				if (log.isErrorEnabled())
					log.error("{}", logMsg.toString());
				return response;
			}

			// Name truncation
			// - name
			if (connParams.get("templateName").length() > 50) {
				// Same rule as when adding: names over 50 characters become their first 49, with a
				// warning and no failure.
				connParams.set("templateName", connParams.get("templateName").substring(0, 49));
				logMsg.append("truncatedName(").append(connParams.get("templateName")).append(") ");
				String[] paramstx = new String[1];
				paramstx[0] = connParams.get("templateName");
				OtnI18nMessage okmsg = getI18nMessageFactory().otnI18nMessage(
						"I18N_W_TEMPLATE_NAME_TOO_LONG_1", paramstx);
				response.addRspMessage(okmsg);
			}

			// - Description
			if (connParams.get("description") != null && connParams.get("description").length() > 250) {
				connParams.set("description", connParams.get("description").substring(0, 249));
				logMsg.append("truncatedDesc(").append(connParams.get("description")).append(") ");
			}

			// check duplicate
			if(isNameChange) {
				// Any existing template with the new name fails the request. The message key
				// differs from the one used when adding.
				TemplateInfo ti = getTemplate(connParams.get("templateName"));
				if (ti != null ) {

					String[] paramstx = new String[1];
					paramstx[0] = connParams.get("templateName");
					OtnI18nMessage errmsg = getI18nMessageFactory().otnI18nMessage(
							"I18N_E_MODIFY_TEMPLATE_DUPLICATE_1",
							paramstx);
					response.addRspMessage(errmsg);
					response.setCompletionStatus_failed();
					logMsg.append(" ** failed: ").append(errmsg.getMessage());
					if (log.isErrorEnabled())
						log.error("{}", logMsg.toString());
					return response;
				}
			}
			TemplateInfo ti = new TemplateInfo();
			ti.templateName = connParams.get("templateName");
			ti.templateType = "TxParams";
			ti.description = connParams.get("description");
			ti.owner = request.getClientName();
			// This parse cannot throw here, because a non-null originalTemplate means
			// getTemplateById already parsed the same string.
			ti.templateId = Long.parseLong(connParams.get("templateId"));
			ti.folderId = 12L;
			ti.folderFullName = "/";
			ConnectionTemplateDataStr txdata = new ConnectionTemplateDataStr();
			txdata.dataStr = connParams.get("txData");
			log.info("calling modifytemplate in connection browser ");
			// Both browser calls receive the same record and data, modifytemplate first.
			connectionBrowser.modifytemplate(ti, txdata);
			connectionBrowser.updateTemplateData(ti, txdata);

			String[] paramstx = new String[1];
			paramstx[0] = connParams.get("templateName");
			OtnI18nMessage okmsg = getI18nMessageFactory().otnI18nMessage(
					"I18N_I_MODIFY_TEMPLATE_COMPLETE_1", paramstx);
			response.addRspMessage(okmsg);
			response.setCompletionStatus_successful();
			// The record is read back by id after the update, so events carry stored state. If it
			// is not found, both publishers receive null.
			TemplateInfo tpx = getTemplateById(connParams.get("templateId"));
			if (tpx != null) {
				tpx.setFolderId(12L);
				tpx.setFolderFullName("/Transmission Parameters");
			}
			getTemplateEventPublisher().publishEvent("Modify", "modifyTemplate", tpx);
			getTemplateFolderEventPublisher().publishEvent("ModifyTemplate", "modifyTemplate", tpx);
			
			logMsg.append(" - completed: ").append(okmsg.getMessage());
			if (log.isInfoEnabled())
				log.info("{}", logMsg.toString());
			return response;
		} catch (Exception ee) {
			logMsg.append("** failed with exception").append(ee.getMessage());
			log.error("{}", logMsg.toString(), ee);
			throw new RuntimeException("I18N_UnknownException_1 " + ee.getMessage());
		}
	}


	/**
	 * The template is named by the connection-name field of the filter, not by a "templateName"
	 * value. The response is built before the try block, so a null ctx fails inside the try and is
	 * rethrown as a RuntimeException.
	 */
	public WdmResponse deleteTXTemplate(WdmRequest request, ConnFilterParams ctx) {
		final StringBuilder logMsg = new StringBuilder(1000);

		logMsg.append(this.getClass().getSimpleName()).append(".deleteTXTemplate() templateName=");
		OtnSyncSwitchResponse response = new OtnSyncSwitchResponse(request);

		try {
			String txTemplateName = ctx.getConnectionname();
			logMsg.append(txTemplateName).append(") ");
			if (txTemplateName == null) {
				OtnI18nMessage errmsg = getI18nMessageFactory().otnI18nMessage(
						"I18N_GENERAL_FAILURE");
				response.addRspMessage(errmsg);
				response.setCompletionStatus_failed();
				logMsg.append(" ** failed: ").append(errmsg.getMessage());
				if (log.isErrorEnabled())
					log.error("{}", logMsg.toString());
				return response;
			}
			// The record is looked up before deleting because it cannot be found afterwards. If no
			// template has this name, the delete is still attempted and reported as successful,
			// but no events are published.
			TemplateInfo templateInfo = getTemplate(txTemplateName);

			List<TemplateInfo> templateinfoData1 = new ArrayList<TemplateInfo>();
			templateinfoData1 = connectionBrowser.getTemplateNamebytype("TxParams");
			if (templateinfoData1 == null) {
				templateinfoData1 = new ArrayList<TemplateInfo>();
			}

			// Deletion is by name only; two templates with the same name are not told apart here.
			connectionBrowser.deletetemplate(txTemplateName);
			
			String[] params = new String[1];
			params[0] = txTemplateName;

			OtnI18nMessage errmsg = getI18nMessageFactory().otnI18nMessage(
					"I18N_I_DELETE_TEMPLATE_COMPLETE_1", params);

			response.addRspMessage(errmsg);
			response.setCompletionStatus_successful();
			
			if(templateInfo != null) {
				TemplateInfo ti = templateInfo;
				// Published records always show folder id 12 and "/Transmission Parameters",
				// whatever the stored values were.
				ti.setFolderId(12L);
				ti.setFolderFullName("/Transmission Parameters");
				getTemplateEventPublisher().publishEvent("Delete", "deleteTemplate", ti);
				getTemplateFolderEventPublisher().publishEvent("DeleteTemplate", "deleteTemplate", ti);
			}
			
			logMsg.append(" - completed: ").append(errmsg.getMessage());
			if (log.isInfoEnabled())
				log.info("{}", logMsg.toString());
			return response;
		} catch (Exception ee) {
			logMsg.append("** failed with exception").append(ee.getMessage());
			log.error("{}", logMsg.toString(), ee);
			throw new RuntimeException("I18N_UnknownException_1 " + ee.getMessage());
		}

	}
	
	/**
	 * Null, non-numeric or otherwise failing ids all give null. The exception is only traced, so
	 * callers cannot tell a bad id from a missing template.
	 */
	public TemplateInfo getTemplateById(String templateId) {
		TemplateInfo t = null;
		try { t = getTemplate(Long.parseLong(templateId)); }
		catch(Exception ee) { 
			// The format has two placeholders and three arguments, so SLF4J logs the trailing
			// exception with its stack trace.
			log.trace("{}.getTemplateById({}", new Object[]{this.getClass().getSimpleName(), templateId, ee});
		}
		return t;
	}
	
	/**
	 * Returns the first TxParams template whose id equals the argument, or null. A null list from
	 * the browser counts as no templates.
	 */
	public TemplateInfo getTemplate(long templateId) 
	{
		List<TemplateInfo> templateData = new ArrayList<TemplateInfo>();
		templateData = connectionBrowser.getTemplateNamebytype("TxParams");
		if (templateData == null) 
		{
			templateData = new ArrayList<TemplateInfo>();
		}
		for (TemplateInfo t : templateData) 
		{
			if (t.getTemplateId() == templateId) 
			{
				return t;
			}
		}
		return null;
	}


}
