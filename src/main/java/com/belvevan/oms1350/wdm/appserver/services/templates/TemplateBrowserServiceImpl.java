/*
 * Answers template-browser requests by reading folders and templates through an injected
 * TemplateHelper and wrapping results in response objects. Each browse method copies the request
 * header into a fresh response, picks a branch from the request type and ids, and ends with
 * completion status 11 when the branch yields data, or status 12 with error code TEMPL000
 * otherwise. Filter-request variants build an SQL condition string, through getFilterStr or
 * inline, for the helper's getTemplateInfoWithFilter. The helper must be set before any call;
 * getAllTemplateInfo also needs a current servlet request.
 */
package com.belvevan.oms1350.wdm.appserver.services.templates;

import com.belvevan.oms1350.wdm.appserver.dao.templates.TemplateBrowserDao;
import com.belvevan.oms1350.wdm.appserver.helpers.templates.TemplateHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.templates.TemplateSchemaUpdate;
import com.belvevan.oms1350.wdm.appserver.linkUtil.services.LinkUtilizationServiceImpl;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.templates.TBTemplateInfoFilterRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.templates.TemplateBrowseRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.templates.TemplateBrowseResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.templates.TemplateBrowserService;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.templates.TemplateFolderAndInfoBrowseResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.templates.TemplateFoldersBrowseResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.templates.TemplateInfoBrowseResponse;
import com.belvevan.oms1350.wdm.common.model.templates.ConnectionTemplateDataStr;
import com.belvevan.oms1350.wdm.common.model.templates.FolderInfo;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateFolderInfo;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateInfo;

import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class TemplateBrowserServiceImpl implements TemplateBrowserService {
	final static Logger log = LoggerFactory.getLogger(TemplateBrowserServiceImpl.class);
	
	private TemplateHelper helper;

	@Autowired
	@Qualifier("LinkUtilizationService")
	private LinkUtilizationServiceImpl linkUtilService;
	
	/**
	 * Used only to pass to the TemplateSchemaUpdate started from getAllTemplateInfo.
	 */
	public LinkUtilizationServiceImpl getLinkUtilService() {
		return linkUtilService;
	}

	public void setLinkUtilService(LinkUtilizationServiceImpl linkUtilService) {
		this.linkUtilService = linkUtilService;
	}
	
	public TemplateFolderAndInfoBrowseResponse getAllTemplateInfo(TemplateBrowseRequest req) {
		
		TemplateFolderAndInfoBrowseResponse resp =
				new TemplateFolderAndInfoBrowseResponse();
		
		resp.addRequestHeader(req);

		// get user id using RequestContextHolder
		final ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
		// getSession(true) creates a session if the request has none; a missing or non-String
		// userId attribute leaves userId as the empty string.
		final HttpSession httpSession = attr.getRequest().getSession(true);
		final Object userIdAttribute = httpSession.getAttribute("userId");
		String userId = "";
		if(userIdAttribute instanceof String) {
			userId = (String)userIdAttribute;
		}

		List<FolderInfo> folderList = null;
		List<TemplateInfo> templateList = null;

		log.debug("checking upgraded status = {}", this.helper.isTemplatesUpgraded);
		// While the helper's isTemplatesUpgraded flag is false, every call starts another thread
		// running TemplateSchemaUpdate with this helper and the link-utilization service. The
		// browse goes on at once without waiting, so the reads below may run before the update
		// finishes.
		if (!this.helper.isTemplatesUpgraded) {
			TemplateSchemaUpdate updater = new TemplateSchemaUpdate();

			updater.setHelper(this.helper);
			updater.setLinkUtilService ( getLinkUtilService());

			Thread updaterThread = new Thread(updater);
			updaterThread.start();
		}

		
		// Only request type 1 with a non-negative root folder id is served; any other combination
		// falls through to status 12 with TEMPL000.
		if(req.getRequestType() == 1){
			if (req.getRootFolderId() >= 0) {		
				// get folders starting from root folder id
				folderList = this.helper.getTemplateFoldersStartingFrom(req.getRootFolderId());
				resp.addFolderInfoList(folderList);
				// A null folder list is still added to the response and still ends with status 11,
				// just with no templates.
				if (folderList != null ) {
					boolean isPublishedFolder = false;
					boolean isUserFolder = false;
					String folderOwner= null;
					// if req.getRootFolderId is present in foldeInfo list, then update isPublishedFolder
					for (FolderInfo fi : folderList) {
						if (fi.getFolderId() == req.getRootFolderId()) {
							isPublishedFolder = fi.isPublishedFolder;
							isUserFolder = fi.isUserFolder();
							folderOwner = fi.getOwner();
							break;
						}
					}
					// get all templates associated with each folder id
					templateList = this.helper.getAllTemplateInfoFrom(req
							.getRootFolderId(), isPublishedFolder || isUserFolder, folderOwner, userId );
					templateList = this.helper
							.updatePublishedTemplateInfoListForDisplay(templateList);
					resp.addAllTemplateInfoList(templateList);
				}
				resp.addCompletionStatus(11);
				return resp;
			}
		}

		resp.addCompletionStatus(12).addErrCode(
				"TEMPL000", null);
		return resp;
	}

	/**
	 * Two request types are served: type 3 needs a template id above zero and returns both the
	 * template data and display-adjusted info, while type 4 looks up by name and returns only the
	 * template id.
	 */
	public TemplateBrowseResponse getTemplate(TemplateBrowseRequest req) {
		TemplateBrowseResponse resp = new TemplateBrowseResponse();
		resp.addRequestHeader(req);
		ConnectionTemplateDataStr templateData = null;
		TemplateInfo templateInfo = new TemplateInfo();

		if (req.getRequestType() == 3
				&& req.getTemplateId() > 0) {
			// get template data for given template id
			templateData = this.helper.getTemplateDataFrom(req.getTemplateId());
			resp.setTemplateData(templateData);

			// get template info for given template id
			templateInfo = this.helper.getTemplateInfoFromTemplateId(req.getTemplateId());
			templateInfo = this.helper.updateTemplateInfoForDisplay(templateInfo);
			
			resp.setTemplateInfo(templateInfo);
			resp.addCompletionStatus(11);
			return resp;
		} else if (req.getRequestType() == 4) {
			// get template data for given template name
			templateData = this.helper.getTemplateIdFromName(req.getTemplateName());
			resp.setTemplateID(templateData.getTemplateId());
			resp.addCompletionStatus(11);
			return resp;
		}

		resp.addCompletionStatus(12)
				.addErrCode("TEMPL000", null);
		return resp;
	}

	public TemplateInfoBrowseResponse getTemplateInfo(
			TemplateBrowseRequest req) {
		TemplateInfoBrowseResponse resp = new TemplateInfoBrowseResponse();
		resp.addRequestHeader(req);

		List<TemplateInfo> templateInfoList = new ArrayList<TemplateInfo>();
		TemplateInfo templateInfo = null;

		List<Long> folderIds = null;
		// Folder ids come from one of two sources: type 5 uses the request's id list as is, and
		// type 1 with root >= 0 asks the helper for descendant folder ids. Type 3 with template id
		// >= 0 instead answers with a one-element list. Note that zero is accepted here, while
		// getTemplate requires an id above zero.
		if (req.getRequestType() == 5) {
			folderIds = req.getIdList();
		} else if (req.getRequestType() == 1
				&& req.getRootFolderId() >= 0) {
			// get ids of all descendant folders
			folderIds = this.helper.getDescendantFolderIds(req.getRootFolderId());
		} else if (req.getRequestType() == 3
				&& req.getTemplateId() >= 0) {
			templateInfo = this.helper.getTemplateInfoFromTemplateId(req.getTemplateId());
			templateInfo = this.helper.updateTemplateInfoForDisplay(templateInfo);
			// If the single template is not found, folderIds is still null, so the method falls
			// through to the status-12 error.
			if (templateInfo != null) {
				templateInfoList.add(templateInfo);
				resp.addTemplateInfoList(templateInfoList);
				resp.addCompletionStatus(11);
				return resp;
			}
		}
		// Example: type 5 with id list [4, 7] asks for the templates in folders 4 and 7; an empty
		// list is a success, and only a null list gives status 12.
		if (folderIds != null) {
			templateInfoList = this.helper.getTemplateInfoByFolderIds(folderIds);
			templateInfoList = this.helper.updatePublishedTemplateInfoListForDisplay(templateInfoList);

			if (templateInfoList != null) {
				resp.addTemplateInfoList(templateInfoList);
				resp.addCompletionStatus(11);
				return resp;
			}
		}

		resp.addCompletionStatus(12)
				.addErrCode("TEMPL000", null);
		return resp;
	}

	/**
	 * Returns only the folder tree for a type 1 request with root >= 0, without templates, the
	 * session lookup or the schema-update check that getAllTemplateInfo does.
	 */
	public TemplateFoldersBrowseResponse getFolders(TemplateBrowseRequest req) {
		TemplateFoldersBrowseResponse resp = new TemplateFoldersBrowseResponse();
		resp.addRequestHeader(req);

		List<FolderInfo> folderList = null;
		List<TemplateInfo> templateList = null;

		if (req.getRequestType() == 1
				&& req.getRootFolderId() >= 0) {
			// get folders starting from root folder id
			folderList = this.helper.getTemplateFoldersStartingFrom(req.getRootFolderId());
			resp.addFolderInfoList(folderList);
			resp.addCompletionStatus(11);
			return resp;
		}

		resp.addCompletionStatus(12).addErrCode(
				"TEMPL000", null);
		return resp;
	}

	/**
	 * @return the helper
	 */
	public TemplateHelper getHelper() {
		return this.helper;
	}

	/**
	 * @param helper
	 *            the helper to set
	 */
	@Autowired
	public void setHelper(TemplateHelper helper) {
		this.helper = helper;
	}

	public TemplateInfoBrowseResponse getTemplateInfo(
			TBTemplateInfoFilterRequest req) {
		// The filter is built before the header is copied; any non-null list from the helper, even
		// an empty one, is a success.
		String filterStr = getFilterStr(req);
		TemplateInfoBrowseResponse resp = new TemplateInfoBrowseResponse();
		resp.addRequestHeader(req);

		List<TemplateInfo> templateInfoList = new ArrayList<TemplateInfo>();
		TemplateInfo templateInfo = null;
		
		List<Long> folderIds = null;
		templateInfoList = this.helper.getTemplateInfoWithFilter(filterStr);

		if (templateInfoList != null) {
			resp.addTemplateInfoList(templateInfoList);
			resp.addCompletionStatus(11);
			return resp;
		}

		resp.addCompletionStatus(12)
				.addErrCode("TEMPL000", null);
		return resp;
	}

	/**
	 * Builds its own condition instead of calling getFilterStr: the same template name, any folder
	 * other than the request's folderId, and a clause that depends on the type. It has no
	 * f.folderid = t.folderid term and does not check the request's set flags.
	 */
	public TemplateInfoBrowseResponse getPublishedTemplateInfo(TBTemplateInfoFilterRequest req) {
		String templateName = req.getFilters().getTemplateName();

		//add filters
		StringBuilder filterStr = new StringBuilder(" t.templateName = '" + escapeSqlLiteral(templateName) + "' \n"); 
		filterStr.append(" AND t.folderId != ").append(req.getFilters().getFolderId()).append("\n");

		//add filters for template type
		if (this.helper.getTemplateType() != null
				&& this.helper.getTemplateType().equalsIgnoreCase("NodeTemplates")) {
				filterStr.append("AND t.owner != 'system' \n");
		} else {
			filterStr.append(" AND t.publishedfolderid = ").append(req.getFilters().getPublishedFolderId()).append("\n");
		}
		
		String filter =  new String(filterStr);
		TemplateInfoBrowseResponse rsp = new TemplateInfoBrowseResponse();

		rsp.addRequestHeader(req);		
		List<TemplateInfo> templateInfoList = new ArrayList<TemplateInfo>();
		
		templateInfoList = this.helper.getTemplateInfoWithFilter(filter);

		if (templateInfoList != null) {
			rsp.addTemplateInfoList(templateInfoList);
			rsp.addCompletionStatus(11);
			return rsp;
		}

		rsp.addCompletionStatus(12).addErrCode(
				"TEMPL000", null);
		return rsp;
	}
	
	public TemplateBrowseResponse getTemplate(TBTemplateInfoFilterRequest req) {
		TemplateBrowseResponse resp = new TemplateBrowseResponse();
		resp.addRequestHeader(req);

		String filterStr = getFilterStr(req);
		List<TemplateInfo> templateInfoList = new ArrayList<TemplateInfo>();
		ConnectionTemplateDataStr templateData = null;

		templateInfoList = this.helper.getTemplateInfoWithFilter(filterStr);
		// Succeeds only when the filter matches exactly one template; zero or several matches give
		// status 12, so a loose filter is reported as an error rather than returning the first
		// match. The template data is then fetched by that match's id.
		if ((templateInfoList != null) && (templateInfoList.size() == 1)) {
			resp.setTemplateInfo(templateInfoList.get(0));
			templateData = this.helper.getTemplateDataFrom(templateInfoList.get(0).getTemplateId());
			resp.setTemplateData(templateData);
			resp.addCompletionStatus(11);
			return resp;
		}

		resp.addCompletionStatus(12).addErrCode(
				"TEMPL000", null);
		return resp;
	}

	/**
	 * Every added term starts with AND, ends with a newline and uses the aliases t and f, so the
	 * query it goes into must join those two. Numeric ids are added whenever their set flag is
	 * true. String values need the set flag and a non-empty value, and are quoted after
	 * escapeSqlLiteral.
	 */
	public String getFilterStr(TBTemplateInfoFilterRequest req) {
		String folderFullName = req.getFilters().getFolderFullName();
		String templateName = req.getFilters().getTemplateName();
		String owner = req.getFilters().getOwner();
		String templateType = req.getFilters().getTemplateType();
		String objectType = req.getFilters().getObjectType();
		String description = req.getFilters().getDescription();
		Boolean published =req.getFilters().isPublishedTemplate();
		//first filter, trivial
		String filterStr = "  f.folderid = t.folderid \n";
		
		if (req.isFolderIdSet()){
			filterStr += ( " AND  t.folderId = " + req.getFilters().getFolderId()+" \n");
		}
		if (req.isFolderFullNameSet() && folderFullName != null && folderFullName.length() > 0){
			// Splits at the last slash and keeps the slash with the parent: 'a/b/c' gives parent
			// 'a/b/' and name 'c'. With no slash the index is -1, so the parent is '' and the name
			// is the whole string.
			int index = folderFullName.lastIndexOf("/");
			String parentfolderpath = folderFullName.substring(0, index + 1);
			String foldername = folderFullName.substring(index+1);
			if(parentfolderpath == null) parentfolderpath = "";
			if(foldername == null) foldername = "";
		    filterStr += ( " AND f.parentfolderpath = '" + escapeSqlLiteral(parentfolderpath) +"' \n");
		    filterStr += ( " AND  f.foldername = '" + escapeSqlLiteral(foldername) +"' \n");
		}
		if (req.isTemplateIdSet()){
			filterStr += ( " AND t.templateId = " + req.getFilters().getTemplateId()+" \n");
		}
		// Example: a template name of it's becomes the term t.templateName = 'it''s'.
		if (req.isTemplateNameSet() && templateName != null && templateName.length()> 0){
			filterStr += ( " AND t.templateName = '" + escapeSqlLiteral(templateName) +"' \n");
		}
		if (req.isOwnerSet() && owner  != null && owner.length()> 0){
			filterStr += ( " AND t.owner = '" + escapeSqlLiteral(owner) +"' \n");
		}
		if (req.isTemplateTypeSet() && templateType  != null && templateType.length()> 0){
			filterStr += ( " AND t.templateType = '" + escapeSqlLiteral(templateType) +"' \n");
		}
		if (req.isObjectTypeSet() && objectType != null && objectType.length()> 0){
			filterStr += ( " AND t.objectType = '" + escapeSqlLiteral(objectType) +"' \n");
		}
		if(req.isDescriptionSet() && description != null && description.length() > 0){
			filterStr += ( " AND t.description = '" + escapeSqlLiteral(description) + "' \n");
		}
		
		// published is unboxed here, so isPublishedTemplate must return a value whenever the set
		// flag is true; true maps to 1 and false to 0.
		if(req.isPublishedTemplateSet()) {

			if( published) {
				filterStr += ( " AND t.is_published_template = 1  \n");
			} else {
				filterStr += ( " AND t.is_published_template = 0  \n");
			}
		}	
		return filterStr;
	}

	// doubles single quotes so a value cannot end a quoted SQL literal early
	private static String escapeSqlLiteral(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("'", "''");
	}
	
	/**
	 * Skips the helper's query methods and asks the helper's TemplateBrowserDao directly; there is
	 * no response wrapping or status code, and the DAO's list is returned as is.
	 */
	public List<TemplateFolderInfo> getPublishedTemplateData() {

		TemplateBrowserDao templateBrowserDao =  helper.getTemplBrowserDao();
		List<TemplateFolderInfo> templateFolderInfoResult =  templateBrowserDao.getPublishedTemplateData();

		return templateFolderInfoResult;
		}

}
