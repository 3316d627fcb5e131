/*
 * Routes template-browser work (folder trees, template info, template payloads, publishing,
 * renames and deletes) to one of four injected JDBC DAOs, chosen on every call by the mutable
 * templateType field. Callers set templateType first, then call a public method. That method calls
 * getTemplBrowserDao() for the matching DAO, adds debug or error logging, and often filters the
 * result for display. Read paths remove protected multi-layer and unsupported reservation entries,
 * other users' published templates and, when compliance is on, Best Practices templates. Write
 * paths build SQL SET fragments or walk a slash-separated path, creating each missing folder level
 * in turn.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.templates;

import com.belvevan.oms1350.commonweb.security.oms1350SecurityBean;
import com.belvevan.oms1350.wdm.appserver.dao.templates.TemplateBrowserDao;
import com.belvevan.oms1350.wdm.appserver.dao.templates.jdbc.TemplateBrowserDaoComponentImpl;
import com.belvevan.oms1350.wdm.appserver.dao.templates.jdbc.TemplateBrowserDaoNodeImpl;
import com.belvevan.oms1350.wdm.appserver.dao.templates.jdbc.TemplateBrowserDaoOtsGroupImpl;
import com.belvevan.oms1350.wdm.appserver.dao.templates.jdbc.TemplateBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.templates.TemplateRestriction;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates.TemplateInfoModifyRequest;
import com.belvevan.oms1350.wdm.common.model.templates.ConnectionTemplateDataStr;
import com.belvevan.oms1350.wdm.common.model.templates.FolderInfo;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateInfo;
import com.belvevan.oms1350.wdm.common.util.LogHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.lang.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class TemplateHelper {
	/**
	 * Query-parameter values for the template kind, matched by getTemplBrowserDao and
	 * getTemplateTypeFromQueryParamTemplateType; the component and routing-constraint values share
	 * one DAO and one stored type.
	 */
	public static final String QP_TEMPLATE_TYPE_NODE = "NodeTemplates";
	public static final String QP_TEMPLATE_TYPE_RC = "RoutingConstraintTemplates";
	public static final String QP_TEMPLATE_TYPE_COMPONENT = "ComponentTemplates";
	public static final String QP_TEMPLATE_TYPE_CONNECTION = "ServiceInfrastructureTemplate";
	public static final String QP_TEMPLATE_TYPE_OTS_GROUP = "OtsGroup";

	// Folder index definitions
	public static final int FOLDERID_ROOT = 0;
	/**
	 * Fixed folder ids; FOLDERID_ROOT and FOLDERID_COMPONENT_TEMPLATE_ROOT make
	 * getAllTemplateInfoFrom list through the DAO without the published-folder filtering, and
	 * FOLDERID_PUBLISHED is the default for publishedFolderId.
	 */
	public static final int FOLDERID_BEST_PRACTICES = 1;
	public static final int FOLDERID_MY_TEMPLATES = 2;
	public static final int FOLDERID_PUBLISHED = 3;
	public static final int FOLDERID_COMPONENT_TEMPLATE_ROOT = 10;

    public static final String FOLDERNAME_ROOT = "/";

	/**
	 * Class logger, used directly by the dbg-string methods and as the fallback in getTracer when
	 * no thread tracer is set.
	 */
	static final Logger log = LoggerFactory.getLogger(TemplateHelper.class);	

 	/**
 	 * Owner name treated as the system in the published-folder decision, in
 	 * removePublishedTemplateInfoListForDisplay and in updateTemplateInfoForDisplay; the
 	 * multi-layer filters compare with the literal "system" instead, so changing this property
 	 * does not affect them.
 	 */
 	@Value("${templates.systemOwner:system}")
 	public String systemOwner;
 	@Value("${templates.publishedFolderName:Published}")
 	public String publishedFolderName;
 	/**
 	 * Kept as a String and parsed with Long.valueOf in getAllTemplateInfoFrom; a non-numeric value
 	 * throws there, is caught by the Throwable handler and yields an empty list.
 	 */
 	@Value("${templates.publishedFolderId:" + FOLDERID_PUBLISHED + "}")
 	public String publishedFolderId;
 	@Value("${templates.myTemplatesFolderName:My Templates}")
 	public String myTemplatesFolderName;
 	@Value("${templates.myTemplatesFolderId:" + FOLDERID_MY_TEMPLATES + "}")
 	public String myTemplatesFolderId;
	/**
	 * Selects the DAO for every delegated call; it is instance state shared by all callers of this
	 * component, so it must be set before each operation, and null is replaced by the connection
	 * type on the first DAO lookup.
	 */
	public String templateType;
	public boolean isTemplatesUpgraded = false;
	
	TemplateBrowserDao templBrowserDao;
	@Autowired
	private oms1350SecurityBean secBean;

	@Autowired
	@Qualifier("otnTemplateBrowserDao")
	TemplateBrowserJdbcDao otnTemplateBrowserDao;
	
	@Autowired
	@Qualifier("otnTemplateBrowserNodeDao")
	TemplateBrowserDaoNodeImpl otnTemplateBrowserNodeDao;
	
	@Autowired
	@Qualifier("otnTemplateBrowserComponentDao")
	TemplateBrowserDaoComponentImpl otnComponentBrowserDao;

	@Autowired
	@Qualifier("otnTemplateBrowserOtsGroupDao")
	TemplateBrowserDaoOtsGroupImpl otnTemplateBrowserOtsGroupDao;

	@Autowired
	@Qualifier("OmsAppProperties")
    OmsAppProperties omsAppProperties;
	
	OmsAppSystemParameters systemParams;
	
	/**
	 * Setter injection by qualifier; until it runs systemParams is null and isReservationSupported
	 * reports false.
	 */
	@Autowired
	@Qualifier("otnSysParamProperties")
	public void setSystemParams(OmsAppSystemParameters p) {
		this.systemParams = p;
	}
	
	public OmsAppSystemParameters getSystemParams() {
		return systemParams;
	}

	@Autowired 
    private TemplateRestriction templateRestriction;	
	
	//used by unit tests
	boolean unitTesting_useConnection = false;
	
	/**
	 * Picks the DAO from templateType on each call rather than caching one, so a later
	 * setTemplateType takes effect at once. A null type is written back as the connection type;
	 * unknown strings also get the connection DAO. Example: "RoutingConstraintTemplates" falls
	 * through to the component DAO, the same as "ComponentTemplates".
	 */
	public TemplateBrowserDao getTemplBrowserDao() {
    	if (templateType == null) {
    		templateType = QP_TEMPLATE_TYPE_CONNECTION;
    	}

		switch (templateType) {
		case QP_TEMPLATE_TYPE_CONNECTION:
	    	log.debug("Connection template selected - input={}", templateType);	
	        return otnTemplateBrowserDao;
	        
		case QP_TEMPLATE_TYPE_NODE:
	    	log.debug("Node template selected - input={}", templateType);	
	        return otnTemplateBrowserNodeDao;

		case QP_TEMPLATE_TYPE_COMPONENT:
		case QP_TEMPLATE_TYPE_RC:
	    	log.debug("Component template selected - input={}", templateType);	
			return otnComponentBrowserDao;

		case QP_TEMPLATE_TYPE_OTS_GROUP:
	    	log.debug("OTS Group template selected - input={}", templateType);	
			// The unit-testing flag routes OTS group requests to the connection DAO; in normal use
			// it is false and the OTS group DAO is returned.
			if (this.unitTesting_useConnection) {
				return otnTemplateBrowserDao;
			} else {
				return otnTemplateBrowserOtsGroupDao;
			}

		default:
	    	log.debug("**Default** connection template - input={}", templateType);	
			return otnTemplateBrowserDao;
		}
	}
	
	public void setTemplBrowserDao(TemplateBrowserDao templBrowserDao) {
		this.templBrowserDao = templBrowserDao;
	}

	public String getSystemOwner() {
		return systemOwner;
	}

	public void setSystemOwner(String systemOwner) {
		this.systemOwner = systemOwner;
	}

	public String getPublishedFolderName() {
		return publishedFolderName;
	}

	public void setPublishedFolderName(String publishedFolderName) {
		this.publishedFolderName = publishedFolderName;
	}

	public String getPublishedFolderId() {
		return publishedFolderId;
	}

	public void setPublishedFolderId(String publishedFolderId) {
		this.publishedFolderId = publishedFolderId;
	}

	public String getMyTemplatesFolderName() {
		return myTemplatesFolderName;
	}

	public void setMyTemplatesFolderName(String myTemplatesFolderName) {
		this.myTemplatesFolderName = myTemplatesFolderName;
	}

	public String getMyTemplatesFolderId() {
		return myTemplatesFolderId;
	}

	public void setMyTemplatesFolderId(String myTemplatesFolderId) {
		this.myTemplatesFolderId = myTemplatesFolderId;
	}

	
	public String getTemplateType() {
		return templateType;
	}

	public void setTemplateType(String templateType) {
		this.templateType = templateType;
	}
	 
	/**
	 * Fetches the folder tree below rootFolderId, turns a null DAO result into an empty list and
	 * then drops protected multi-layer and unsupported reservation folders. Any Throwable is
	 * logged with the partial dbg text and an empty list is returned, so callers never get null.
	 */
	public List<FolderInfo> getTemplateFoldersStartingFrom(long rootFolderId) {
		StringBuilder dbg = new StringBuilder(1000);
		dbg.append(this.getClass().getSimpleName());
		dbg.append(".getTemplateFoldersStartingFrom(");
		dbg.append(rootFolderId);
		dbg.append(") ");	
		
		List <FolderInfo> result = null;
		try {
			result = getTemplBrowserDao().getAllFolderHierarchyFrom(rootFolderId);
			
			if (result == null)
				result = new ArrayList<FolderInfo> ();
			
			result = removeMultiLayerFoldersFromListForDisplay(result);
		} catch (Throwable t) {
			dbg.append("** exception ** ");
			log.error(dbg.toString(), t);
			return new ArrayList<FolderInfo> ();
		}

		dbg.append("noRecordsFound(");
		dbg.append(result.size());
		dbg.append(")");
		
		String dbgStr = dbg.toString();
		log.debug("dbgStr: {}", dbgStr);

		return result;
	}
	
	/**
	 * Lists templates of one folder through one of three DAO paths, then applies the multi-layer
	 * and optional Best Practices filters. A null session user id is passed to the DAO as "". Any
	 * Throwable, including a NullPointerException from a null folderOwner on the published path,
	 * gives an empty list.
	 */
	public List<TemplateInfo> getAllTemplateInfoFrom(long folderId, boolean isPublishedFolder, String folderOwner, String userIdFromSession) {
		userIdFromSession = userIdFromSession==null?"":userIdFromSession;
		
		List <TemplateInfo> result = new ArrayList<TemplateInfo> ();

		StringBuilder dbg = new StringBuilder(1000);
		dbg.append(this.getClass().getSimpleName());
		dbg.append(".getAllTemplateInfoFrom(");
		dbg.append(folderId);
		dbg.append(",");
		dbg.append(isPublishedFolder);
		dbg.append(",");
		dbg.append(folderOwner);
		dbg.append(") ");	
		
		try {
			// The root and component-template root ids list everything visible to the session user
			// through the DAO and skip the published-folder logic.
			if ((folderId == FOLDERID_ROOT) || (folderId == FOLDERID_COMPONENT_TEMPLATE_ROOT))	{
				dbg.append(" - dao.getAllTemplateInfo(");
				dbg.append(folderId);
				dbg.append(") ");
				result = getTemplBrowserDao().getAllTemplateInfoFrom(folderId, userIdFromSession);
			} else 	{
				// The published listing is used when folderId equals publishedFolderId (default
				// 3), or when the folder is published and its owner is neither systemOwner nor
				// "admin" (case-insensitive). Example: folder 7, published, owner "ops1" goes to
				// getPublishedTemplateInfo. Folder 7 owned by "admin" takes the full list, minus
				// templates published by non-system owners.
				if (!((isPublishedFolder && !folderOwner.equals(this.systemOwner) && !folderOwner.equalsIgnoreCase("admin")) || (folderId == Long.valueOf(publishedFolderId)))) {
					dbg.append(" - dao.removePublishedTemplateInfoListForDisplay(");
					dbg.append(folderId);
					dbg.append(") ");
					result = removePublishedTemplateInfoListForDisplay(getTemplBrowserDao().getAllTemplateInfoFrom(folderId, userIdFromSession));
				} else {
					dbg.append(" - dao.getPublishedTemplateInfo(");
					dbg.append(folderId);
					dbg.append(") ");
					result = getTemplBrowserDao().getPublishedTemplateInfo(folderId);		
				}
								
			}

			// Remove multi-layer protected and unsupported reservation templates
			result = removeMultiLayerTemplatesFromListForDisplay(result);
			
			/* If Best Practice Compliance enabled, remove the templates from Best Practices Folder*/
		    if (templateRestriction.checkBestPracticeCompliance()) {
		         // Runs only when the restriction bean reports Best Practice compliance; a
		         // template with a null folderFullName would throw here and is handled by the
		         // caller's catch.
		         result = filterBestPracticeTemplates(result);
		    }			
			
		} catch (Throwable t) {
			dbg.append("** exception ** ");
			log.error(dbg.toString(), t);
			return new ArrayList<TemplateInfo> ();
		}
		
		// if result = null, return empty list
		if(result == null)
			result = new ArrayList<TemplateInfo> ();
		
		dbg.append("noRecordsFound(");
		dbg.append(result.size());
		dbg.append(")");

		String dbgStr = dbg.toString();
		log.debug("dbgStr: {}", dbgStr);
		
		return result;
	}
    
    /**
     * Builds a new list leaving out every template whose folderFullName starts with "/Best
     * Practices"; a null input list gives an empty result, and the input list is not modified.
     */
    public List<TemplateInfo> filterBestPracticeTemplates(List<TemplateInfo> templateList) {
        StringBuilder dbg = new StringBuilder(1000);
        dbg.append(this.getClass().getSimpleName());
        dbg.append(".filterBestPracticeTemplates(");
        if(templateList ==null) templateList = new ArrayList<TemplateInfo>();
        List<TemplateInfo> filteredTemplateList = new ArrayList<TemplateInfo>();
        
        for(TemplateInfo template:templateList) {
            if (template.getFolderFullName().startsWith("/Best Practices")) {
                continue;
            } else {
                filteredTemplateList.add(template);
            }
        }
        String dbgStr = dbg.toString();
        log.debug("Debug string: " + dbgStr);

        return filteredTemplateList;
    }

	/**
	 * A null or empty filter string returns an empty list without calling the DAO; DAO failures
	 * are logged and also give an empty list.
	 */
	public List<TemplateInfo> getTemplateInfoWithFilter(String filterStr) {
		StringBuilder dbg = new StringBuilder(1000);
		dbg.append(this.getClass().getSimpleName());
		dbg.append(".getTemplateInfoWithFilter(");
		dbg.append(filterStr);
		dbg.append(") ");
		List <TemplateInfo> result = new ArrayList<TemplateInfo> ();

		if ((filterStr!=null) && (filterStr.length()>0)) {
			try {
				result = getTemplBrowserDao().getTemplateInfoWithFilter(filterStr);
			} catch (Throwable t) {
				dbg.append("** exception ** ");
				log.error(dbg.toString(), t);
				return new ArrayList<TemplateInfo> ();
			}
		}

		// if result = null, return empty list
		if(result == null)
			result = new ArrayList<TemplateInfo> ();
		
		dbg.append("noRecordsFound(");
		dbg.append(result.size());
		dbg.append(")");

		String dbgStr = dbg.toString();
		log.debug("dbgStr: {}", dbgStr);
		
		return result;
	}
	
	//return the template data for the given template id
	public ConnectionTemplateDataStr getTemplateDataFrom(long templateId) {
		
		// Fetches the stored template payload by id. The DAO result is cast, so the selected DAO
		// must return a ConnectionTemplateDataStr or null, and no exception is caught here. A
		// missing template is logged at error level and null is returned.
		StringBuilder dbg = new StringBuilder(1000);
		dbg.append(this.getClass().getSimpleName());
		dbg.append(".getTemplateDataFrom(");
		dbg.append(templateId);
		dbg.append(") ");	

		ConnectionTemplateDataStr result = (ConnectionTemplateDataStr)getTemplBrowserDao().getTemplateDataFrom(templateId);
		if (result != null) {
			dbg.append(" found template ");
		
			String dbgStr = dbg.toString();
			if (log.isDebugEnabled()) {
				log.debug("dbgStr: {}", dbgStr);
			}
		} else {
			dbg.append(" *** template not found!!");
			if (log.isErrorEnabled()) {
				log.error("{}", dbg.toString());	
			}
		}

		return result;
	}
	
	//look up the template by its full path
	public ConnectionTemplateDataStr getTemplateIdFromName(String fullpath) {
		
		// Splits a template path into parent folder, folder and template name and looks the
		// template up through the DAO. Any Exception, such as from a null fullpath, is logged and
		// null is returned.
		StringBuilder dbg = new StringBuilder(1000);
		dbg.append(this.getClass().getSimpleName());
		dbg.append(".getTemplateIdFromName(");
		dbg.append(fullpath);
		dbg.append(") ");	
		
		try {
			
			String tempname = "";
			String foldername = "";
			String parentfolder = "";
			// '+' form: "A+B+C/T" gives tempname "T", then "A/B/C/", foldername "C" and
			// parentfolder "/A/B/", taken from the text before the first occurrence of the folder
			// name.
			if (fullpath.indexOf("+") >=0) {
				// folder levels separated by '+'
				tempname = fullpath.split("/")[fullpath.split("/").length-1];
				fullpath = fullpath.substring(0,fullpath.length()-tempname.length());
				fullpath = fullpath.replaceAll("\\+", "/");
				foldername = fullpath.split("/")[fullpath.split("/").length-1];
				parentfolder = "/"+fullpath.substring(0,fullpath.indexOf(foldername));
			} else {
				// folder levels separated by '/'
				String cleaned = fullpath.trim().replace("\\", "/").replaceAll("^/+", "").replaceAll("/+$", "");
					String[] parts = cleaned.split("/");
				if (parts.length >= 2) {
					tempname = parts[parts.length - 1];
					foldername = parts[parts.length - 2];
					// Handle parent of parent path
					parentfolder = parts.length > 2 ? "/" + String.join("/", Arrays.copyOf(parts, parts.length - 2)) + "/" : "/";
				}
			}
			
			// A folder name containing "Port-to-Port" is passed to the DAO with one trailing space
			// appended.
			if (foldername.contains("Port-to-Port"))
				foldername=foldername + " ";
			
			dbg.append("foldername(");
			dbg.append(foldername);
			dbg.append(") parentfolder(");
			dbg.append(parentfolder);
			dbg.append(") ");	
	
			ConnectionTemplateDataStr result = (ConnectionTemplateDataStr)getTemplBrowserDao().getTemplateIdFromName(parentfolder,foldername,tempname);
			if (result != null) {
				dbg.append("** found with id(");
				dbg.append(result.getTemplateId());
				dbg.append("/");
				dbg.append(result.getTemplateType());

				String dbgStr = dbg.toString();
				if (log.isDebugEnabled()) {
					log.debug("dbgStr: {}", dbgStr);	
				}
			} else {
				dbg.append(" - template not found!!");
				
				if (log.isErrorEnabled()) {
					log.error("{}", dbg.toString());	
				}
			}
			return result;
			
		} catch (Exception e) {
			dbg.append(" ** exception: ");
			dbg.append(e.getMessage());

			if (log.isErrorEnabled()) {
				log.error(dbg.toString(), e);
			}

			return null;
		}	
	}
	
    //create a new template info and associate it with folder id
	public boolean createTemplateInfo(TemplateInfo templateInfo) {
		// Stamps the stored type name derived from the current templateType before saving; for
		// example "NodeTemplates" is saved as "Node". The DAO's boolean is returned unchanged.
		Logger lg = getTracer();
		boolean result = false;
		templateInfo.setTemplateType(getTemplateTypeFromQueryParamTemplateType(templateType));
	        result = getTemplBrowserDao().setTemplateInfo(templateInfo);
		lg.debug("Template Browser Result: {}", result);
		
		return result;
	}
	
	//create a new folder in the database
	public FolderInfo createTemplateFolders (String parentPathIn, String newPath) {
		// Walks the segments of newPath below parentPathIn, looking up each level and creating it
		// under the last known parent when absent.
		Logger lg = getTracer();
	    FolderInfo folderInfo = new FolderInfo();
	    FolderInfo parentFolderInfo = new FolderInfo();

	    String aPath = "";
	    // StringTokenizer treats every character of the second argument as a separate delimiter,
	    // not as a prefix string; if no token is found the whole newPath is used.
	    StringTokenizer path = new StringTokenizer(newPath, parentPathIn); // it should just contain one token
	    if (path.hasMoreElements()) {
	    	aPath = (String) path.nextElement();
	    } else {
	    	aPath = newPath;
	    }

        //Path can contain multiple folder names, drill them down one by one 
		StringBuilder parentPath = new StringBuilder(parentPathIn); 
	    StringTokenizer toBeAddedPath = new StringTokenizer(aPath, "/");
	    String folderName = "";
	    long folderId = -1;

	    while (toBeAddedPath.hasMoreElements()) {
	    	folderName = (String) toBeAddedPath.nextElement();
	    	folderInfo = getFolderInfoFromPathAndName(parentPath.toString(), folderName);

	    	//Folder does not exist, so create it and move to the next one
	    	if (folderInfo == null) {
	    		// A missing level is created under parentFolderInfo; a non-positive id aborts with
	    		// null, and any levels created in earlier iterations are not removed by this
	    		// method.
	    		folderId = createTemplateFolders(parentFolderInfo, folderName);
	    		if (folderId > 0) {
		    		parentPath.append(folderName);
			        lg.debug("New folder created: {}", folderId);
			        if (lg.isDebugEnabled()) {
			        	lg.debug("parentPath: {}", parentPath.toString());
			        }
		    	} else {
		    		return null;
		    	}
	    	} else {
		    	//Folder exists, continue with the next level
	    		parentFolderInfo = folderInfo;
		    	// An existing level becomes the parent for the next segment, and its full name
		    	// plus name extend the lookup path.
		    	parentPath.append(folderInfo.getFolderFullName());
		    	parentPath.append(folderInfo.getFolderName());
	    	}
	    }
		lg.debug("Template Browser Result: {}", folderInfo);

	    return folderInfo;
	}

	//create a new folder in the database
	public FolderInfo createTemplateFolders (long folderId, String newPath) {
		// Resolves the parent folder by id, makes newPath relative to that folder's full path,
		// then creates each missing level in order. It returns the deepest folder reached, or null
		// if a creation fails.
		Logger lg = getTracer();
	    FolderInfo folderInfo = new FolderInfo();
	    FolderInfo parentFolderInfo = new FolderInfo();

	    String aPath = "";
	    parentFolderInfo = getFolderInfoFromId(folderId);
	    StringBuilder parentPath = new StringBuilder();

	    if (parentFolderInfo != null) {
	        parentPath.append(parentFolderInfo.getFolderFullName());
	        parentPath.append(parentFolderInfo.getFolderName());
	    }

	    //Make the newPath relative to the parentPath
	    if (newPath.startsWith(parentPath.toString())) {
	        // The +1 skips the slash after the parent path: parent "/" plus "My Templates" gives
	        // "/My Templates", and newPath "/My Templates/A/B" gives "A/B". If newPath does not
	        // start with the parent path, aPath stays "", no folder is created and the parent is
	        // returned.
	        aPath = newPath.substring(parentPath.length()+1);
	    }

	    //Path can contain multiple folder names, drill them down one by one 
	    StringTokenizer toBeAddedPath = new StringTokenizer(aPath, "/");
	    String folderName = "";

	    while (toBeAddedPath.hasMoreElements()) {
	    	folderName = (String) toBeAddedPath.nextElement();
	    	// Lookups use the parent path with a trailing slash, matching how folder full names
	    	// are passed to the DAO here.
	    	folderInfo = getFolderInfoFromPathAndName(parentPath.toString()+"/", folderName);

	    	//Folder does not exist, so create it and move to the next one
	    	if (folderInfo == null) {
	    		folderId = createTemplateFolders(parentFolderInfo, folderName);
	    		if (folderId > 0) {
	        	    // The new folder is read back so the next iteration creates its child under
	        	    // it; addTemplateFolder needs the parent's FolderInfo, not just the new id.
	        	    parentFolderInfo = getFolderInfoFromPathAndName(parentPath+"/", folderName);
		    		parentPath.append("/");
		    		parentPath.append(folderName);
			        lg.debug("New folder created: {} ", folderId);
			        if (lg.isDebugEnabled()) {
			        	lg.debug("parentPath: {}", parentPath.toString());
			        }
		    	} else {
		    		return null;
		    	}
	    	} else {
		    	//Folder exists, continue with the next level
	    		parentFolderInfo = folderInfo;
		    	parentPath.append(folderInfo.getFolderFullName());
		    	parentPath.append(folderInfo.getFolderName());
	    	}
	    }
		lg.debug("Template Browser Result: {}", parentFolderInfo);

	    return parentFolderInfo;
	}

	//create a new folder in the database
	public FolderInfo createTemplateFolders (FolderInfo newFolderInfo) {
		// Same walk as the (long, String) variant, with the parent id and the target path both
		// read from newFolderInfo.
		Logger lg = getTracer();
	    long folderId = newFolderInfo.getParentFolderId();
	    String newPath = newFolderInfo.getFolderFullName();

	    FolderInfo folderInfo = new FolderInfo();
	    FolderInfo parentFolderInfo = new FolderInfo();

	    String aPath = "";
	    parentFolderInfo = getFolderInfoFromId(folderId);
	    StringBuilder parentPath = new StringBuilder();

	    if (parentFolderInfo != null) {
	        parentPath.append(parentFolderInfo.getFolderFullName());
	        parentPath.append(parentFolderInfo.getFolderName());
	    }

	    //Make the newPath relative to the parentPath
	    if (newPath.startsWith(parentPath.toString())) {
	        aPath = newPath.substring(parentPath.length()+1);
	    }

	    //Path can contain multiple folder names, drill them down one by one 
	    StringTokenizer toBeAddedPath = new StringTokenizer(aPath, "/");
	    String folderName = "";

	    while (toBeAddedPath.hasMoreElements()) {
	    	folderName = (String) toBeAddedPath.nextElement();
	    	folderInfo = getFolderInfoFromPathAndName(parentPath.toString()+"/", folderName);

	    	//Folder does not exist, so create it and move to the next one
	    	if (folderInfo == null) {
	    		folderId = createTemplateFolders(parentFolderInfo, folderName);
	    		if (folderId > 0) {
	        	    parentFolderInfo = getFolderInfoFromPathAndName(parentPath+"/", folderName);
		    		parentPath.append("/");
		    		parentPath.append(folderName);
			        lg.debug("New folder created: {}", folderId);
			        if (lg.isDebugEnabled()) {
			        	lg.debug("parentPath: {}", parentPath.toString());
			        }
		    	} else {
		    		return null;
		    	}
	    	} else {
		    	//Folder exists, continue with the next level
	    		parentFolderInfo = folderInfo;
		    	parentPath.append(folderInfo.getFolderFullName());
		    	parentPath.append(folderInfo.getFolderName());
	    	}
	    }
		lg.debug("Template Browser Result: {}", parentFolderInfo);

	    return parentFolderInfo;
	}

	
    /**
     * Walks the segments of newPath as the other variants do, then attaches templateInfo to the
     * folder id reached and saves it through createTemplateInfo.
     */
    public TemplateInfo createTemplateFoldersAndInfo (long folderId, String newPath, TemplateInfo templateInfo) {
        Logger lg = getTracer();
        FolderInfo folderInfo = new FolderInfo();
        FolderInfo parentFolderInfo = new FolderInfo();
        TemplateInfo newTemplateInfo = new TemplateInfo();
        
        String aPath = "";
        parentFolderInfo = getFolderInfoFromId(folderId);
        StringBuilder parentPath = new StringBuilder(folderInfo.getFolderFullName() + folderInfo.getFolderName());
        StringTokenizer path = new StringTokenizer(newPath, parentPath.toString()); // it should just contain one token
        
        if (path.hasMoreElements()) {
            aPath = (String) path.nextElement();
        } else {
            // No path token means nothing to create, so null is returned before any DAO write.
            return null;
        }
        
        //Path can contain multiple folder names, drill them down one by one 
        StringTokenizer toBeAddedPath = new StringTokenizer(aPath, "/");
        String folderName = "";
    
        while (toBeAddedPath.hasMoreElements()) {
            folderName = (String) toBeAddedPath.nextElement();
            folderInfo = getFolderInfoFromPathAndName(parentPath.toString(), folderName);
        
            //Folder does not exist, so create it and move to the next one
            if (folderInfo == null) {
                folderId = createTemplateFolders(parentFolderInfo, folderName);
                if (folderId > 0) {
                    parentPath.append(folderName);
                    lg.debug("New folder created: {}", folderId);
                    lg.debug("parentPath: {}", parentPath);
                } else {
                    return null;
                }
            } else {
                //Folder exists, continue with the next level
                parentFolderInfo = folderInfo;
                parentPath.append(folderInfo.getFolderFullName());
                parentPath.append(folderInfo.getFolderName());
            }
        }
        
        // create the associated template information
        boolean templateCreated = false;
        // folderId holds the id of the last folder created in the loop, or the input id if every
        // level already existed.
        if (folderId > 0) {
            templateInfo.setFolderId(folderId);
            templateCreated = this.createTemplateInfo(templateInfo);
        }
            
        lg.debug("Template Browser Result: {}", newTemplateInfo);

        return newTemplateInfo;
    }

	//get the folder info from the database
	private FolderInfo getFolderInfoFromId (long folderId) {
		// Returns the DAO's folder for the id, or null when none exists; the log prints -1 for
		// null.
		FolderInfo result = new FolderInfo();
		Logger lg = LogHolder.getTracer();
		
		result = getTemplBrowserDao().getFolderFrom(folderId);
		lg.debug("Template Browser Dao returned: {}", result == null ? -1:result);
		return result;
	}
	
	//get the folder info from the database
	private FolderInfo getFolderInfoFromPathAndName(String parentPath, String folderName) {
		// A null result tells the folder-walking methods that this level is missing and must be
		// created.
		FolderInfo result = new FolderInfo();
		Logger lg = LogHolder.getTracer();
		
		result = getTemplBrowserDao().getFolderFrom(parentPath, folderName);
		lg.debug("Template Browser Dao returned: {}", result == null ? -1:result);
		return result;
	}

	/**
	 * Returns the DAO list unchanged, possibly null; the log shows -1 rows in that case.
	 */
	public List <TemplateInfo> getAllTemplateInfoFrom(String templateName) {
		Logger lg = getTracer();
	    List <TemplateInfo> result = getTemplBrowserDao().getAllTemplateInfoFrom(templateName);
	    lg.debug("Template Browser Dao returned {} rows", result == null ? -1:result.size());
		return result;
	}
	
	/**
	 * Stores the template payload under the given id in the DAO of the current type and returns
	 * the DAO's success flag.
	 */
	public boolean createTemplate(Long templateId, Object templateData) {
		Logger lg = getTracer();
	    boolean result = getTemplBrowserDao().setTemplate(templateId, templateData);
	    lg.debug("Template Browser Dao returned: {}", result);
	    
		return result;
	}
	
	//delete a template by id and owner
	public boolean deleteTemplate(Long templateId, String owner) {
		// Deletes with an owner condition handled by the DAO; any Exception is logged at warn
		// level and reported as false.
		StringBuilder dbg = new StringBuilder(1000);
		dbg.append(this.getClass().getSimpleName());
		dbg.append(".deleteTemplate(");
		dbg.append(templateId);
		dbg.append(",");
		dbg.append(owner);
		dbg.append(") ");
		
		try {
			boolean result = getTemplBrowserDao().deleteTemplate(templateId, owner);
	
			dbg.append(" completed(");
			dbg.append(result);
			dbg.append(") ");
			
			String dbgStr = dbg.toString();
			log.debug("dbgStr: {}", dbgStr);
		
			return result;
		
		} catch (Exception ee) {
			dbg.append(" ** exception ");
			log.warn(dbg.toString(), ee);
		}

		return false;
	}	
	
	//delete a template by id
	public boolean deleteTemplate(Long templateId) {
		// Deletes by id alone; any Exception is logged at warn level and false is returned.
		StringBuilder dbg = new StringBuilder(1000);
		dbg.append(this.getClass().getSimpleName());
		dbg.append(".deleteTemplate(");
		dbg.append(templateId);
		dbg.append(") ");

		try {			
		    boolean result = getTemplBrowserDao().deleteTemplate(templateId);
		    dbg.append(" completed(");
			dbg.append(result);
			dbg.append(") ");
			String dbgStr = dbg.toString();
			log.debug("dbgStr: {}", dbgStr);
		
			return result;
		} catch (Exception ee) {
			dbg.append(" ** exception ");
			log.warn(dbg.toString(), ee);
		}
		
		return false;
	}
	
	//modify the folder name
	public boolean modifyFolderName(Long folderId, String oldFolderName, String newFolderName, String owner) {
		// Renames a folder with the owner passed to the DAO; no exception handling here, so DAO
		// errors propagate to the caller.
		Logger lg = getTracer();
	    boolean result = getTemplBrowserDao().modifyFolderName(folderId, oldFolderName, newFolderName, owner);
	    lg.debug("Template Browser Dao returned: {}", result);
	    
		return result;
	}

	//modify the folder name
	public boolean modifyFolderName(Long folderId, String oldFolderName, String newFolderName) {
		// Renames a folder without an owner argument; the DAO's result is returned unchanged.
		Logger lg = getTracer();
	    boolean result = getTemplBrowserDao().modifyFolderName(folderId, oldFolderName, newFolderName);
	    lg.debug("Template Browser Dao returned: {}", result);
	    
		return result;
	}
	
	// escape single quotes for use inside a SQL string literal
	private static String sqlQuote(Object value) {
		// Doubles each single quote so the value fits inside a '...' SQL literal, for example it's
		// becomes it''s; null becomes the text "null" through String.valueOf.
		return String.valueOf(value).replace("'", "''");
	}

	//modify template name by id
	public boolean modifyTemplateName(Long templateId, String newTemplateName) {
		// Builds the SET fragment passed to updateTemplateInfo; a name A'B becomes templatename =
		// 'A''B'.
		Logger lg = getTracer();
		
		String modifier = "templatename = '" + sqlQuote(newTemplateName) + "'"; 
		boolean result = getTemplBrowserDao().updateTemplateInfo(templateId, modifier);
		lg.debug("Template Browser Dao returned: {}", result);
	    
	    return result;
	}

	//modify template info by id
	public boolean modifyTemplateInfo(int templateInfoModifyType, TemplateInfo templateInfo) {
		// Turns the modify type into one SQL SET fragment and applies it by template id. Name and
		// description requests both rewrite name, description and owner together.
		Logger lg = getTracer();
		
		String modifier = "";      

		if ((templateInfoModifyType == TemplateInfoModifyRequest.TI_MODIFY_NAME) || (templateInfoModifyType == TemplateInfoModifyRequest.TI_MODIFY_DESCRIPTION)) {
			modifier = "templatename = '" + sqlQuote(templateInfo.getTemplateName())+ "', description = '" 
								+ sqlQuote(templateInfo.getDescription()) + "', owner = '" + sqlQuote(templateInfo.getOwner()) +"'";
			
			//move the template to a different folder
            if (templateInfo.isFolderChanged && !templateType.equalsIgnoreCase(TemplateHelper.QP_TEMPLATE_TYPE_NODE)) {
            	// For non-node types a folder change updates publishedfolderid; only node
            	// templates move by updating folderid.
            	modifier +=", publishedfolderid = '" + templateInfo.folderId + "'";
            }else if (templateInfo.isFolderChanged && templateType.equalsIgnoreCase(TemplateHelper.QP_TEMPLATE_TYPE_NODE)) {      //just move node templates
            	modifier +=", folderid = '" + templateInfo.folderId + "'";
            }
			
		} else if (templateInfoModifyType == TemplateInfoModifyRequest.TI_MODIFY_OWNER) {
			modifier = "owner = '" + sqlQuote(templateInfo.getOwner()) + "'";

		} else if (templateInfoModifyType == TemplateInfoModifyRequest.TI_MODIFY_OBJECT_TYPE) {
			modifier = "objecttype = '" + sqlQuote(templateInfo.getObjectType()) + "'";

		} else if (templateInfoModifyType == TemplateInfoModifyRequest.TI_MODIFY_TEMPLATE_TYPE) {
			modifier = "templatetype = '" + sqlQuote(templateInfo.getTemplateType()) + "'";
		}
 
		// The check comes after the fragment is built; an id of 0 or less, or a type matching none
		// of the four branches (empty modifier), returns false without touching the DAO.
		if ((templateInfo.getTemplateId() <= 0) || (modifier.equals("")))  {
			return false;
		}

		boolean result = getTemplBrowserDao().updateTemplateInfo(templateInfo.getTemplateId(), modifier);
		lg.debug("ModifyTempalteInfo--- Browser Dao returned: {}", result);
	    
	    return result;
	}

	//create template folder
	public long createTemplateFolders(FolderInfo folderInfo, String newFolderName) {
		// Returns the new folder's id; the path-walking callers treat 0 or less as failure and
		// stop.
		Logger lg = getTracer();
	    long result = getTemplBrowserDao().addTemplateFolder(folderInfo, newFolderName);
	    lg.debug("In createTemplateFolders: Template Browser Dao returned: {}", result);
	    
		return result;
	}

	//create template folder
	public boolean createTemplateFolders(FolderInfo folderInfo, FolderInfo newFolderInfo) {
		// Variant taking a full FolderInfo for the new folder; returns the DAO's success flag.
		Logger lg = getTracer();
	    boolean result = getTemplBrowserDao().addTemplateFolder(folderInfo, newFolderInfo);
	    lg.debug("Template Browser Dao returned: {}", result);
	    
		return result;
	}

	//delete template folder
	public boolean deleteTemplateFoldersById(Long folderId) {
		// Unlike deleteTemplate there is no try block, so DAO exceptions reach the caller.
		StringBuilder dbg = new StringBuilder(1000);
		dbg.append(this.getClass().getSimpleName());
		dbg.append(".deleteTemplateFoldersById(");
		dbg.append(folderId);
		dbg.append(") ");
		
	    boolean result = getTemplBrowserDao().deleteTemplateFolderById(folderId);

		dbg.append(" - result(");
		dbg.append(result);
		dbg.append(") ");
		
		String dbgStr = dbg.toString();
		log.debug("dbgStr: {}", dbgStr);

		return result;
	}

	//delete template folder
	public boolean deleteTemplateFoldersByName(String fullPath, String folderName) {
		// Deletes a folder identified by its parent full path and its name.
		Logger lg = getTracer();
	    boolean result = getTemplBrowserDao().deleteTemplateFolderByName(fullPath, folderName);
	    lg.debug("In deleteTemplateFoldersByName: Template Browser Dao returned: {}", result);
	    
		return result;
	}

	//publish template folder by id
	public boolean publishTemplateFoldersById(Long folderId) {
		// Publishes a folder through the DAO of the current template type.
		Logger lg = getTracer();
	    boolean result = getTemplBrowserDao().publishTemplateFolders(folderId);
	    lg.debug("Template Browser Dao returned: {}", result);
	    
		return result;
	}
	
	//update template by id
	public boolean updateTemplate(Long templateId, Object templateData) {
		// Replaces the stored payload of an existing template and returns the DAO's flag.
		Logger lg = getTracer();
		boolean result = false;
		
		result =  getTemplBrowserDao().updateTemplate(templateId, templateData);
		lg.debug("Template Browser Dao returned : {}", result);
		return result;
	}

	//get templates by folder ids
	public List<TemplateInfo> getTemplateInfoByFolderIds(List <Long> idList) {
		// Returns the DAO's list for the given folder ids unchanged, possibly null.
		Logger lg = getTracer();
		List<TemplateInfo> result = null;
		result = getTemplBrowserDao().getTemplateInfoByFolderIds(idList);
		lg.debug("updateTemplate Result: {}", result);
		return result;
	}

	public List<Long> getDescendantFolderIds(long rootFolderId) {
		Logger lg = getTracer();
        List<FolderInfo> folders = getTemplBrowserDao().getAllFolderHierarchyFrom(rootFolderId);
	    lg.debug("Template Browser Dao returned {} rows", folders == null ? -1:folders.size());
        if (folders!=null && !folders.isEmpty()) {
            long[] folderIds = new long[folders.size()];
    		for (int i=0; i<folders.size(); i++) {
    			folderIds[i] = folders.get(i).getFolderId();
    		}
    		Long[] objIds = ArrayUtils.toObject(folderIds);
    		Arrays.asList(objIds);
        }
        return null;
	}

	/**
	 * Looks up one template's info by id; null handling is left to the caller.
	 */
	public TemplateInfo getTemplateInfoFromTemplateId(long templateId) {
		Logger lg = getTracer();
		
		TemplateInfo result = getTemplBrowserDao().getTemplateInfoFromTemplateId(templateId);
		lg.debug("Template Browser Dao returned : {}", result);
		return result;

	}
	
	/**
	 * Prefers the per-thread tracer from LogHolder so log lines follow the current request, and
	 * falls back to the class logger when none is set.
	 */
	public Logger getTracer() {
    	//get thread tracer 
	    Logger lg = LogHolder.getTracer(); 
		if (lg == null) {
			//no thread tracer set, so use the class logger
			lg = log;
		}
		return lg;
	}

	/**
	 * Publishes one template in place; the two-argument form below publishes it into a chosen
	 * folder for a user.
	 */
	public boolean publishTemplateInfoById(long templateId) {
		Logger lg = getTracer();
		
		boolean result = getTemplBrowserDao().publishTemplate(templateId);
		lg.debug("Template Browser Dao returned : {}", result);
		return result;
	}

	/**
	 * Publishes one template into folderId on behalf of userId; the DAO decides the effect.
	 */
	public boolean publishTemplateInfoById(long templateId, long folderId, String userId) {
		Logger lg = getTracer();
		
		boolean result = getTemplBrowserDao().publishTemplateTo(templateId, folderId, userId);
		lg.debug("Template Browser Dao returned : {}", result);
		return result;
	}

	/**
	 * Reverses publishing for one template by id.
	 */
	public boolean unPublishTemplateInfoById(long templateId) {
		Logger lg = getTracer();
		
		boolean result = getTemplBrowserDao().unPublishTemplate(templateId);
		lg.debug("Template Browser Dao returned : {}", result);
		return result;
	}

	/**
	 * Finds a template by folder id and template name within the current type's DAO.
	 */
	public TemplateInfo getTemplateInfoFrom(long folderId, String templateName) {
		Logger lg = getTracer();
		
		TemplateInfo result = getTemplBrowserDao().getTemplateInfoFrom(folderId, templateName);
		lg.debug("Template Browser Dao returned : {}", result);
		return result;		
	}
	
	/**
	 * Reverses publishing for a folder by id.
	 */
	public boolean unPublishTemplateFoldersById(long folderId) {
		Logger lg = getTracer();
		
		boolean result =  getTemplBrowserDao().unPublishTemplateFolders(folderId);
		lg.debug("Template Browser Dao returned : {}", result);
		return result;
	}

	/**
	 * Finds a child folder by its parent's id and its own name.
	 */
	public FolderInfo getFolderByParentFolderIdAndFolderName(long folderId, String folderName) {
		Logger lg = getTracer();
		
		FolderInfo result = getTemplBrowserDao().getFolderByParentFolderIdAndFolderName(folderId, folderName);
		lg.debug("Template Browser Dao returned : {}", result);
		return result;
	}

	/**
	 * Looks up one folder by id; null handling is left to the caller.
	 */
	public FolderInfo getFolderById(long folderId) {
		Logger lg = getTracer();
		
		FolderInfo result = getTemplBrowserDao().getFolderById(folderId);
		lg.debug("Template Browser Dao returned : {}", result);
		return result;		
	}
	/**
	 * templateIds is passed as one string in whatever format the DAO expects; no result is
	 * returned.
	 */
	public void updateTemplateSchemaVersion(String templateIds, String schemaVersion) {
		getTemplBrowserDao().updateTemplateSchemaVersion(templateIds, schemaVersion);
	}
	
	/**
	 * Returns the DAO's list of templates to migrate relative to currentVersion.
	 */
	public List<TemplateInfo> getTemplatesForMigration(String currentVersion) {
		return getTemplBrowserDao().getTemplatesForMigration(currentVersion);
	}
	
	/**
	 * Node templates and null are returned unchanged. A published template whose owner is not
	 * systemOwner is changed in place to show its published folder id and that folder's full name.
	 */
	public TemplateInfo updateTemplateInfoForDisplay(TemplateInfo template) {
		if ((templateType != null) && (templateType.equals(QP_TEMPLATE_TYPE_NODE)))
			return template;
		
		// A null owner counts as non-system, because equalsIgnoreCase(null) is false.
		if ((template != null) && (!systemOwner.equalsIgnoreCase(template.getOwner())) && (template.isPublishedTemplate()))
		{
			template.setFolderId(template.getPublishedFolderId());
			FolderInfo publishedFolder = getTemplBrowserDao().getFolderById(template.getPublishedFolderId());
			template.setFolderFullName(publishedFolder.getFolderFullName());
		}
		return template;
	}
	
	/**
	 * Returns a new list holding the same template objects, each possibly changed in place by
	 * updateTemplateInfoForDisplay; null input gives an empty list.
	 */
	public List<TemplateInfo> updatePublishedTemplateInfoListForDisplay(List<TemplateInfo> tiList) {
		List<TemplateInfo> templateList = new ArrayList<TemplateInfo>();
		
		if (tiList != null){
			for (TemplateInfo ti : tiList) {
				templateList.add(updateTemplateInfoForDisplay(ti));
			}
		}
		return templateList;
	}

	/**
	 * Keeps only templates flagged as published; null input gives an empty list.
	 */
	public List<TemplateInfo> updatePublishedTemplateInfoList(List<TemplateInfo> tiList) {
		List<TemplateInfo> templateList = new ArrayList<TemplateInfo>();
		
		if (tiList != null){
			for (TemplateInfo ti : tiList) {
				if (ti.isPublishedTemplate)
					templateList.add(ti);
			}
		}
		return templateList;
	}

	
	/**
	 * Keeps templates that are unpublished or owned by systemOwner (case-insensitive), so
	 * published templates of other users are dropped; null input becomes an empty list, and the
	 * counts before and after are logged.
	 */
	public List<TemplateInfo> removePublishedTemplateInfoListForDisplay(List<TemplateInfo> tiList) {
		StringBuilder dbg = new StringBuilder(1000);
		dbg.append(this.getClass().getSimpleName());
		dbg.append(".removePublishedTemplateInfoListForDisplay(");
		if(tiList==null) tiList = new ArrayList<TemplateInfo>();
		
		int inputNoRecords = tiList.size();
		dbg.append(inputNoRecords);
		dbg.append(" records): systemOwner(");
		dbg.append(systemOwner);
		dbg.append(") ");
		
		List<TemplateInfo> templateList = new ArrayList<TemplateInfo>();
		
		if (tiList != null){
			for (TemplateInfo ti : tiList) {
				if (!ti.isPublishedTemplate || ti.owner.equalsIgnoreCase(systemOwner))
					templateList.add(ti);
			}
		}
		
		int finalNoRecords = templateList.size();
		dbg.append("finalRecordCount(");
		dbg.append(finalNoRecords);
		dbg.append(") ");
		
		String dbgStr = dbg.toString();
		log.debug("dbgStr: {}", dbgStr);
		
		return templateList;
	}
	
	//Remove multi-layer protected templates and templates under /Reservation folder if reservation not supported
	public List<TemplateInfo> removeMultiLayerTemplatesFromListForDisplay(List<TemplateInfo> tiList) {
		// Builds a new filtered list and logs the counts before and after; null input gives an
		// empty list.
		StringBuilder dbg = new StringBuilder(1000);
		dbg.append(this.getClass().getSimpleName());
		dbg.append(".removeMultiLayerTemplateInfoListForDisplay(");
		if(tiList==null) tiList = new ArrayList<TemplateInfo>();
		
		int inputNoRecords = tiList.size();
		dbg.append(inputNoRecords);
		dbg.append(" records): systemOwner(");
		dbg.append(systemOwner);
		dbg.append(") ");
		
		List<TemplateInfo> templateList = new ArrayList<TemplateInfo>();
		
		// A template is dropped when it is published and owned by "system" and either its
		// objectType contains "MultiLayer" with "/Protected" or " Protected" in the folder name or
		// "PSI" in the template name, or its folder contains "/Reservation" while reservation is
		// unsupported.
		for (TemplateInfo ti : tiList) {
			//protected templates
			if ((ti.isPublishedTemplate && ti.owner != null && ti.owner.equalsIgnoreCase("system") &&
				(ti.objectType !=null && ti.objectType.contains("MultiLayer") &&
				(ti.folderFullName != null && ti.templateName != null && (ti.folderFullName.contains("/Protected") || ti.folderFullName.contains(" Protected") || ti.templateName.contains("PSI")))))
				//templates under reservation folder
				|| (ti.isPublishedTemplate && ti.owner != null && ti.owner.equalsIgnoreCase("system") &&
				(ti.folderFullName.contains("/Reservation") && !isReservationSupported()))) {
				continue;
			}
			
			templateList.add(ti);
		}
		
		int finalNoRecords = templateList.size();
		dbg.append("finalRecordCount(");
		dbg.append(finalNoRecords);
		dbg.append(") ");
		
		String dbgStr = dbg.toString();
		log.debug("dbgStr: {}", dbgStr);
		
		return templateList;
	}
	
	/**
	 * A folder is dropped when it is published and owned by "system" and either it lies under
	 * "/MultiLayer Service" with a name equal to "Protected" or containing " Protected", or its
	 * path contains "/Reservation" while reservation is unsupported. Null input gives an empty
	 * list.
	 */
	public List<FolderInfo> removeMultiLayerFoldersFromListForDisplay(List<FolderInfo> fList) {
		StringBuilder dbg = new StringBuilder(1000);
		dbg.append(this.getClass().getSimpleName());
		dbg.append(".removeMultiLayerTemplateInfoListForDisplay(");
		if(fList==null) fList = new ArrayList<FolderInfo>();
		
		int inputNoRecords = fList.size();
		dbg.append(inputNoRecords);
		dbg.append(" records): systemOwner(");
		dbg.append(systemOwner);
		dbg.append(") ");
		
		List<FolderInfo> folderList = new ArrayList<FolderInfo>();
		
		for (FolderInfo fi : fList) {
			//protected folders
			if ((fi.isPublishedFolder && fi.folderFullName != null && fi.owner!= null && 
				(fi.owner.equalsIgnoreCase("system") && fi.folderFullName.contains("/MultiLayer Service") && fi.folderName!= null && 
				(fi.folderName.equalsIgnoreCase("Protected") || fi.folderName.contains(" Protected"))))
				//folders under reservation folder
				|| (fi.isPublishedFolder && fi.folderFullName != null && fi.owner!= null && 
				(fi.owner.equalsIgnoreCase("system") && fi.folderFullName.contains("/Reservation") && !isReservationSupported()))) {
				continue;
			}
			
			folderList.add(fi);
		}
		
		int finalNoRecords = folderList.size();
		dbg.append("finalRecordCount(");
		dbg.append(finalNoRecords);
		dbg.append(") ");
		
		String dbgStr = dbg.toString();
		log.debug("dbgStr: {}", dbgStr);
		
		return folderList;
	}	
	
	
	//Check otn_router.lck file present in the install location
	public boolean isMultiLayerTemplateRequired() {
		// The file checked is NMS_INSTANCE_DIR + "/WDM_PLATFORM/config/" + "/" + the lock file
		// name. A null property gives a path starting with "null", and without the properties bean
		// the result is false.
		String fileLocation = "";
		String fileName = "otn_router.lck";
		// resolve from install
		if (omsAppProperties != null) {
			String nmsLoc = omsAppProperties.getProperty("NMS_INSTANCE_DIR");
			fileLocation = nmsLoc + "/WDM_PLATFORM/config/";
			log.info("location of file otn_router.lck is {}",fileLocation);
			String file_Name=fileLocation+"/"+fileName;
			File file=new File(file_Name);
			if (file.exists() ) {
				return true;
			}
		}
		return false;
	}

	// Check if Reservation option is supported
	public boolean isReservationSupported() {
		// A missing parameters bean or any exception while reading OTN_RESERVATION_SUPPORTED means
		// not supported.
		try {
			if (this.systemParams==null) {
				return false;
			}	
		    return this.systemParams.getPropertyAsBoolean("OTN_RESERVATION_SUPPORTED");
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Maps the query-parameter type to the stored type name, defaulting to "Connection"; both
	 * component and routing-constraint map to "RoutingConstraint". The argument must not be null,
	 * since a switch on a null String throws NullPointerException.
	 */
	public String getTemplateTypeFromQueryParamTemplateType(String qpTemplateType){
		//by default - connection templates
		String localTemplateType = "Connection";
		switch (qpTemplateType) {
			case QP_TEMPLATE_TYPE_CONNECTION:
			localTemplateType = "Connection";
			break;
			case QP_TEMPLATE_TYPE_NODE:
			localTemplateType = "Node";
			break;
			case QP_TEMPLATE_TYPE_OTS_GROUP:
			localTemplateType = "OtsGroup";
			break;
			case QP_TEMPLATE_TYPE_RC:
			case QP_TEMPLATE_TYPE_COMPONENT:
			localTemplateType = "RoutingConstraint";
			break;
			default:
			localTemplateType = "Connection";
			break;
		}
		return localTemplateType;
	}
}
