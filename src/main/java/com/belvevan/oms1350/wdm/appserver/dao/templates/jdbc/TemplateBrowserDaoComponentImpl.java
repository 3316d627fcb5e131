/*
 * Spring repository bean "otnTemplateBrowserComponentDao" that layers a fixed folder tree over the
 * inherited JDBC DAO: a synthetic root (id 10) holding three folders, Routing Constraints (11),
 * Transmission Parameters (12) and Service Testing (13). Folder ids 10 and 0 to 3 all count as the
 * root. Folder queries are answered mostly from FolderInfo objects built in code, while template
 * queries for a root-like id fetch templates from the three fixed folder ids and other ids go to
 * the superclass. Each overridden query first builds a one-line trace with the dbg helpers and
 * logs it at debug level. The three child folders are looked up by name under the root on first
 * use and kept in fields.
 */
package com.belvevan.oms1350.wdm.appserver.dao.templates.jdbc;

import com.belvevan.oms1350.wdm.common.model.templates.FolderInfo;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("otnTemplateBrowserComponentDao")
public class TemplateBrowserDaoComponentImpl extends TemplateBrowserJdbcDao {

	static final Logger LOG = LoggerFactory.getLogger(TemplateBrowserDaoComponentImpl.class);

	/**
	 * Ids 11, 12 and 13 are the keys of the switches in getMyTemplateType(int) and
	 * getMyFolderName(int) and the list used by getAllTemplatesOfMyType.
	 */
	public static final int RC_FOLDER_ID = 11;
	public static final String RC_FOLDER_NAME = "Routing Constraints";
	public static final String RC_FOLDER_PATH = "/Routing Constraints";
	
	public static final int TX_FOLDER_ID = 12;
	public static final String TX_FOLDER_NAME = "Transmission Parameters";
	public static final String TX_FOLDER_PATH = "/Transmission Parameters";

	public static final int ST_FOLDER_ID = 13;
	public static final String ST_FOLDER_NAME = "Service Testing";
	public static final String ST_FOLDER_PATH = "/Service Testing";	
	

	/*
	 * Map to own fields
	 */
	public void mapMyTemplateDataComingFromDb(TemplateInfo t) {
		// Null entries are skipped; folderFullName is derived from the folder id, e.g. id 12 gives
		// "/Transmission Parameters", and any id outside 11 to 13 falls back to "/Routing
		// Constraints".
		if (t != null) {
			t.folderId = t.getFolderId();
			t.templateType = t.getTemplateType();
			// TODO check: do we want to see the full path compared to what we had when using permanent folders?
			t.folderFullName = getFullPathToMyFolder((int) t.folderId);
		}
	}
	public List<TemplateInfo> getAllTemplatesOfMyType() {
		// Always queries all three fixed folders, whatever folder the caller asked for.
		List<Long> folderIds = new ArrayList<Long>();
		folderIds.add((long)RC_FOLDER_ID);
		folderIds.add((long)TX_FOLDER_ID);
		folderIds.add((long)ST_FOLDER_ID);
		return getTemplatesByFolderIdList(folderIds);	
	}
	
	public List<TemplateInfo> getAllTemplatesOfMyTypeWithMappedData() {
		List<TemplateInfo> result = getAllTemplatesOfMyType();
		for (TemplateInfo t : result) {
			mapMyTemplateDataComingFromDb(t);
		}
		return result;
	}
	

	/*
	 * return fake root folder info
	 * this is needed for browsers
	 */
	public FolderInfo getRootFolder() {
		// parentFolderId -1 marks the top of the tree; its own id is 10 from getMyParentFolderId
		// and its full name is "/".
		FolderInfo data = new FolderInfo();
		data.parentFolderId = -1L;
		data.folderName = getRootFolderName();
		data.folderFullName = "/";
		data.folderId = getMyParentFolderId();	
		data.owner = "admin";
		
		// TODO check if set to true or false
		data.isUserFolder = false;
		data.isSystemFolder = true;
		data.isPublishedFolder = true;
		return data;
	}
	
	public String getRootFolderName() {
		return "template_root";
	}
	


	/*
	 * return fake my folder info
	 * this is needed for browsers
	 */
	public FolderInfo getMyTemplateFolder() {
		// Describes the Routing Constraints folder: id 11 under parent 10, full name "/Routing
		// Constraints", built without any database access.
		FolderInfo data = new FolderInfo();
		data.parentFolderId = getMyParentFolderId();
		data.folderName = getMyFolderName();
		data.folderFullName = getFullPathToMyFolder();
		data.folderId = getMyFolderId();	
		data.owner = "system";	
		
		// TODO check if set to true or false
		data.isUserFolder = false;
		data.isSystemFolder = true;
		data.isPublishedFolder = true;
		return data;
	}
	private List<FolderInfo> getMyFolderTree() {
		return new ArrayList<FolderInfo>();
	}

	
	/*
	 * dao methods related to folder    
	 */
	@Override
	public List<FolderInfo> getAllFolderHierarchyFrom(long fid) {
		StringBuilder dbg = dbgGetNewStringBuilderWithMethodName("getAllFolderHierarchyFrom");
		dbgAppendMethodParameter(dbg, Long.toString(fid));

		List<FolderInfo> result = new ArrayList<FolderInfo>();

		// Collapses ids 0 to 3 to 10 first, so fid 2 gives the root plus the three child folders
		// (four entries), fid 11 gives one entry, and any other id, including 12 and 13, gives an
		// empty list.
		fid = mapFolderId(fid);
		
		if (fid == getMyParentFolderId()) {
			result.add(getRootFolder());
			result.addAll(getMyTemplateFolderHierarchy());
		}
		else if (fid == getMyFolderId()) {
			result.add(getMyTemplateFolder());
		}
		dbgAddNumRecords(dbg, result);
		doDebug(dbg);
		return result;	
	}

	/*
	 * return fix folder heirarchy
	 * methods for same top set of folders so that drop down is the same
	 */
	public List<FolderInfo> getMyTemplateFolderHierarchy() {
		// Order is fixed as RC, TX, ST so every caller sees the same list; each getter caches its
		// lookup, but a null lookup result is not kept and is queried again on the next call.
		List<FolderInfo> result = new ArrayList<FolderInfo>();	
		result.add(getRoutingConstraintsTemplateFolder());
		result.add(getTransmissionParametersTemplateFolder());
		result.add(getServiceTestingTemplateFolder());
		return result;
	}

	/**
	 * Filled by the first call to getRoutingConstraintsTemplateFolder and reused afterwards.
	 */
	FolderInfo rcFolder = null;
	/*
	 * return myType folder info
	 * this is needed for browsers
	 */
	FolderInfo getRoutingConstraintsTemplateFolder() {
		if (rcFolder == null) {
			rcFolder = getFolderByParentFolderIdAndFolderName(getMyParentFolderId(), RC_FOLDER_NAME);
		}
		return rcFolder;
	}
	
	/**
	 * Filled by the first call to getTransmissionParametersTemplateFolder.
	 */
	FolderInfo txFolder = null;
	/*
	 * return myType folder info
	 * this is needed for browsers
	 */
	FolderInfo getTransmissionParametersTemplateFolder() {
		if (txFolder == null) {
			txFolder = getFolderByParentFolderIdAndFolderName(getMyParentFolderId(), TX_FOLDER_NAME);
		}
		return txFolder;
	}
	
	/**
	 * Filled by the first call to getServiceTestingTemplateFolder.
	 */
	FolderInfo stFolder = null;
	/*
	 * return myType folder info
	 * this is needed for browsers
	 */
	FolderInfo getServiceTestingTemplateFolder() {
		if (stFolder == null) {
			stFolder = getFolderByParentFolderIdAndFolderName(getMyParentFolderId(), ST_FOLDER_NAME);
		}
		return stFolder;
	}
	

	// folder ids acting like the parent folder are mapped to the parent folder id
	private long mapFolderId(long fid) {
		long rtnVal = fid;
		if (actsLikeMyParentFolder(fid)) {
			rtnVal = getMyParentFolderId();
		}
		return rtnVal;
	}


	// '0' to '3' are also treated as parent folder
	public boolean actsLikeMyParentFolder(long fid) {
		// True for 10 and for 0, 1, 2, 3; Long.intValue keeps only the low 32 bits, so a value
		// such as 4294967297 becomes 1 and also counts.
		boolean rtnVal = false;
		if (fid == getMyParentFolderId()) {
			rtnVal = true;
		}
		else {
			switch (Long.valueOf(fid).intValue()) {
			// TODO check do we still need this?
				case 0: 
				case 1: 
				case 2:
				case 3:  rtnVal = true; break;			
    		default: break;
			}

		}
		return rtnVal;
	}

	/*
	 *  dao get from folder methods
	 */
	@Override
	public FolderInfo getFolderFrom(long fid) {
		StringBuilder dbg = dbgGetNewStringBuilderWithMethodName("getFolderFrom");
		dbgAppendMethodParameter(dbg, Long.toString(fid));

		FolderInfo f = null;	
		// The fid argument is only written to the trace; the Routing Constraints folder is
		// returned for every id.
		f = getMyTemplateFolder();
		dbgAppendFolderName(dbg, f.getFolderFullName());

		doDebug(dbg);		

		return f;
	}

	@Override
	public FolderInfo getFolderFrom(String parentFolderPath, String folderName) {
		StringBuilder dbg = dbgGetNewStringBuilderWithMethodName("getFolderFrom");
		dbgAppendMethodParameter(dbg, parentFolderPath);
		dbg.append(folderName);
		dbg.append(") ");
		FolderInfo f = null;	
		// As with the id overload, path and name only feed the trace and the Routing Constraints
		// folder is returned.
		f = getMyTemplateFolder();
		dbgAppendFolderName(dbg, f.getFolderFullName());
		doDebug(dbg);
		return f;
	}

	/*
	 *  dao get folder by methods
	 */
	@Override
	public FolderInfo getFolderByParentFolderIdAndFolderName(long fid, String folderName) {
		StringBuilder dbg = dbgGetNewStringBuilderWithMethodName("getFolderByParentFolderIdAndFolderName");
		dbgAppendMethodParameter(dbg, Long.toString(fid));
		dbgAppendFolderName(dbg, folderName);
		doDebug(dbg);
		// Also serves the three cached folder getters, which pass parent id 10 and a fixed folder
		// name.
		return super.getFolderByParentFolderIdAndFolderName(fid, folderName);
	}

	/*
	 *  dao get folder by id methods
	 */
	@Override
	public FolderInfo getFolderById(long fid) {
		StringBuilder dbg = dbgGetNewStringBuilderWithMethodName("getFolderId");
		dbgAppendMethodParameter(dbg, Long.toString(fid));
		FolderInfo f = null;
		// Id 11 is answered from the built folder; every other id goes to the inherited query.
		if (fid == getMyFolderId()) {
			f = getMyTemplateFolder();
		}
		else {
			f = super.getFolderById(fid);
		}
		dbgAppendFolderName(dbg, f.getFolderFullName());
		doDebug(dbg);
		return f;
	}

	/*
	 * dao folder info methods
	 */
	@Override
	public List<TemplateInfo> getTemplateInfoFrom(long fid) {
		StringBuilder dbg = dbgGetNewStringBuilderWithMethodName("getFolderInfoFrom");
		dbgAppendMethodParameter(dbg, Long.toString(fid));
		List<TemplateInfo> templates = new ArrayList<TemplateInfo>();

		// Root-like ids return templates of all three folders with folder fields mapped; any other
		// id returns an empty list, and a null query result is replaced by an empty list.
		if (actsLikeMyParentFolder(fid)) {
			templates = getAllTemplatesOfMyType();
			if (templates == null) {
				templates = new ArrayList<TemplateInfo>();
			}
			for (TemplateInfo t : templates) {
				mapMyTemplateDataComingFromDb(t);
			}
		}
		dbgAddNumRecords(dbg, templates);
		doDebug(dbg);

		return templates;
	}


	// TODO Review all should have userid
	@Override
	public List<TemplateInfo> getAllTemplateInfoFrom(long fid, String userIdFromSession) {
		// The session user id is dropped and the id-only overload decides the result.
		return getAllTemplateInfoFrom(fid);
	}
	/*
	 * dao template info methods    
	 */	
	@Override
	public List<TemplateInfo> getAllTemplateInfoFrom(long fid) {
		StringBuilder dbg = dbgGetNewStringBuilderWithMethodName("getAllTemplateInfoFrom");
		dbgAppendMethodParameter(dbg, Long.toString(fid));

		List<TemplateInfo> result = new ArrayList<TemplateInfo>();

		// Root-like ids get the mapped fixed-folder templates; other ids go to the superclass with
		// an empty user id string.
		if (actsLikeMyParentFolder(fid)) {
			result = getAllTemplatesOfMyTypeWithMappedData();
		}
		else {
			result = super.getAllTemplateInfoFrom(fid, "");
		}	

		dbgAddNumRecords(dbg, result);
		doDebug(dbg);

		return result;
	}

	// TODO check
	// should have userid ?
	@Override
	public List<TemplateInfo> getPublishedTemplateInfo(long fid) {
		StringBuilder dbg = dbgGetNewStringBuilderWithMethodName("getPublishedTemplateInfo");
		dbgAppendMethodParameter(dbg, Long.toString(fid));
		// fid is only logged; all templates of the three folders are returned, without the folder
		// field mapping.
		List<TemplateInfo> result = getAllTemplatesOfMyType();
		dbgAddNumRecords(dbg, result);
		doDebug(dbg);
		return result;
	}
	
	@Override
	public List<TemplateInfo> getTemplateInfoByFolderIds(List<Long> folderIds) {
		StringBuilder dbg = dbgGetNewStringBuilderWithMethodName("getTemplateInfoByFolderIds");
		// folderIds must be non-null because its text is built for the trace even when debug
		// logging is off; the list itself does not narrow the result.
		dbgAppendMethodParameter(dbg, folderIds.toString());
		List<TemplateInfo> result = getAllTemplatesOfMyType();
		dbgAddNumRecords(dbg, result);
		doDebug(dbg);
		return result;
	}

	
	@Override
	public Object getTemplateIdFromName(String folderPath, String folderName, String templateName) {
		StringBuilder dbg = dbgGetNewStringBuilderWithMethodName("getTemplateIdFromName");
		// Three parameters are written inline as "(path,folder,name) " instead of using
		// dbgAppendMethodParameter.
		dbg.append("(").append(folderPath).append(",").append(folderName).append(",").append(templateName).append(") ");
		doDebug(dbg);
		return super.getTemplateIdFromName(folderPath, folderName, templateName);
	}

	@Override
	public Object getTemplateIdFromName_rc(String templateName) {
		StringBuilder dbg = dbgGetNewStringBuilderWithMethodName("getTemplateIdFromName_rc");
		dbgAppendMethodParameter(dbg, templateName);
		doDebug(dbg);
		return super.getTemplateIdFromName_rc(templateName);
		
	}
	
	@Override
	public Object getTXTemplatIdFromName(String templateName) {
		StringBuilder dbg = dbgGetNewStringBuilderWithMethodName("getTXTemplatIdFromName");
		dbgAppendMethodParameter(dbg, templateName);
		doDebug(dbg);
		// Logged at info level, so it appears regardless of the debug setting.
		LOG.info("TemplateBrowserDaoComponentImpl");
		return super.getTXTemplatIdFromName(templateName);
	}

	@Override
	public Object getSTTemplatIdFromName(String templateName) {
		StringBuilder dbg = dbgGetNewStringBuilderWithMethodName("getSTTemplatIdFromName");
		dbgAppendMethodParameter(dbg, templateName);
		doDebug(dbg);
		LOG.info("TemplateBrowserDaoComponentImpl");
		return super.getSTTemplatIdFromName(templateName);
	}	

	@Override
	public List<TemplateInfo> getTemplateInfoWithFilter(String filterStr) {
		StringBuilder dbg = dbgGetNewStringBuilderWithMethodName("getTemplateInfoWithFilter");
		dbgAppendMethodParameter(dbg, filterStr);
		doDebug(dbg);
		return super.getTemplateInfoWithFilter(filterStr);
	}

	@Override
	public List<TemplateInfo> getAllTemplateInfoFrom(String templateType) {
		StringBuilder dbg = dbgGetNewStringBuilderWithMethodName("getAllTemplateInfoFrom");
		dbgAppendMethodParameter(dbg, templateType);
		doDebug(dbg);
		return super.getAllTemplateInfoFrom(templateType);
	}

	/*
	 * dbg methods
	 */
	public void doDebug(StringBuilder dbg) {
		// The built text is only passed to the logger when debug logging is enabled.
		if (LOG.isDebugEnabled()) {
			LOG.debug(dbg.toString());
		}
	}

	public StringBuilder dbgGetNewStringBuilderWithMethodName(String subClassMethodName) {
		// Starts with the runtime simple class name, so a subclass traces under its own name, e.g.
		// "TemplateBrowserDaoComponentImpl.getFolderFrom"; a blank method name leaves only the
		// class name.
		StringBuilder dbg = new StringBuilder(500);
		dbg.append(this.getClass().getSimpleName());
		if (StringUtils.isNotBlank(subClassMethodName)) {
			dbg.append(".").append(subClassMethodName);
		}
		return dbg;
	}	
	public void dbgAppendMethodParameter(StringBuilder dbg, String parameter) {
		// Wraps the value in parentheses with a trailing space, e.g. "(11) ".
		dbg.append("(").append(parameter).append(") ");
	}
	public void dbgAppendFolderName(StringBuilder dbg, String parameter) {
		dbg.append(", name (").append(parameter).append(") ");
	}
	public void dbgAddNumRecords(StringBuilder dbg, Collection<?> collection) {
		dbg.append(" noRecords(");
		// The collection must be non-null, since its size is read directly.
		dbg.append(collection.size());
		dbg.append(") ");
	}

	/*
	 * fixed info for template type
	 */
	public String getMyTemplateType() {
		return "RoutingConstraint";
	}

	public String getMyTemplateType(int folderId) {
		// Maps 11, 12, 13 to their type strings; any other id, e.g. 99, falls back to
		// "RoutingConstraint".
		switch (folderId) {
			case RC_FOLDER_ID :  return "RoutingConstraint";			
			case TX_FOLDER_ID :  return "TxParams";
			case ST_FOLDER_ID :  return "StParams";			
    		default: return "RoutingConstraint";
    	}
	}	
	
	/*
	 * my folder is the routing constraints folder,
	 * the parent folder is 10 and ids 0 to 3 are mapped to it
	 * see actsLikeMyParentFolder
	 */
	public int getMyFolderId() {
		// The values 11 and 10 returned here are what getAllFolderHierarchyFrom, getFolderById and
		// actsLikeMyParentFolder compare incoming ids against.
		return RC_FOLDER_ID;
	}
	public int getMyParentFolderId() {
		return 10;
	}
	public String getFullPathToMyFolder() {
		// Gives "/Routing Constraints", the same text as RC_FOLDER_PATH.
		return "/" + getMyFolderName();
	}	
	public String getFullPathToMyFolder(int folderId) {
		return "/" + getMyFolderName(folderId);
	}	
	public String getMyFolderName() {
		return RC_FOLDER_NAME;
	}

	public String getMyFolderName(int folderId) {
		// Same fallback as getMyTemplateType(int): unknown ids resolve to the Routing Constraints
		// name.
		switch (folderId) {
			case RC_FOLDER_ID :  return RC_FOLDER_NAME;			
			case TX_FOLDER_ID :  return TX_FOLDER_NAME;
			case ST_FOLDER_ID :  return ST_FOLDER_NAME;			
    		default: return RC_FOLDER_NAME;
    	}
	}	

}
