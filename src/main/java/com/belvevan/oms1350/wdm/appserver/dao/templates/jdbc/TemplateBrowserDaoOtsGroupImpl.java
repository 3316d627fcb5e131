/*
 * Supplies the folder and template records for the OtsGroup template type on top of the JDBC
 * template browser component. Its folder is looked up under the parent folder, created when absent
 * and then cached. The first lookup also runs a one-time removal of a same-named folder at parent
 * id 0. Template records and contents can instead come from the regular files of a storage
 * directory, and each file becomes a record whose 1-based id is its position in the listing. When
 * that directory is absent, hardcoded records are built only if doUnitTesting is set; otherwise
 * nothing is returned.
 */
package com.belvevan.oms1350.wdm.appserver.dao.templates.jdbc;

import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.belvevan.oms1350.wdm.common.model.templates.ConnectionTemplateDataStr;
import com.belvevan.oms1350.wdm.common.model.templates.FolderInfo;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateInfo;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Repository;

@Repository("otnTemplateBrowserOtsGroupDao")
public class TemplateBrowserDaoOtsGroupImpl extends TemplateBrowserDaoComponentImpl {
	
	static final Logger LOG = LoggerFactory.getLogger(TemplateBrowserDaoOtsGroupImpl.class);

	static final int OTS_GROUP_FOLDER_ID = 13;
	static final String OTS_GROUP_FOLDER_NAME = "OTS Groups";
	
	@Override
	public String getMyTemplateType() { return "OtsGroup"; }

	private FolderInfo myFolder = null;

	/**
	 * Returns the cached folder when there is one. Otherwise it looks the folder up, and if it is
	 * still missing asks addTemplateFolder to create it, reloading only when that call returns a
	 * positive value. If creation fails the field stays null, so the next call retries both the
	 * lookup and the creation. The cleanup call is reached on every uncached call, but its flag
	 * makes it act only once.
	 */
	public FolderInfo getMyFolder() {

		if (myFolder != null) {
			return myFolder;
		}
		
		myFolder = getFolderByParentFolderIdAndFolderName(getMyParentFolderId(), getMyFolderName());

		if (myFolder == null) {
			if (addTemplateFolder(getFolderInfoForAddTemplateFolder(), getMyFolderName()) > 0) {
				myFolder = getFolderByParentFolderIdAndFolderName(getMyParentFolderId(), getMyFolderName());
			}
		}		
		
		cleanDbOneTime();		
		
		return myFolder;
	}

	private boolean didCleanDbOneTimeThenNeverNeedToDoAgainEvenInNewLoads = false;
	
	@Autowired
    @Qualifier("OmsAppProperties")
	OmsAppProperties omsAppProperties;	
	
	// Removes a folder of this name found directly under the root, once per instance.
	private void cleanDbOneTime() {
		
		if(!didCleanDbOneTimeThenNeverNeedToDoAgainEvenInNewLoads){
			FolderInfo myFolder = getFolderByParentFolderIdAndFolderName(0, getMyFolderName());
			
			if (myFolder != null) {
				deleteTemplateFolderById(myFolder.getFolderId());

				getFolderByParentFolderIdAndFolderName(0, getMyFolderName());
			}
			 
			didCleanDbOneTimeThenNeverNeedToDoAgainEvenInNewLoads = true;
		}
	}
		
	@Override
	public int getMyFolderId()     {
		// Returns -1 when the folder can be neither found nor created. The long id is narrowed to
		// int, so an id beyond int range would wrap.
		long myFolderId = -1;
		FolderInfo myFolder = getMyFolder();
		if (myFolder != null) {
			myFolderId = myFolder.getFolderId();
		}
		return (int) myFolderId;
	}

	@Override
	public String getMyFolderName() { return OTS_GROUP_FOLDER_NAME; }

	@Override
	public String getRootFolderName() { return ""; }
	
	@Override
	public List<FolderInfo> getMyTemplateFolderHierarchy() {
		// The hierarchy holds a single entry, this type's own folder, with no ancestors.
		List<FolderInfo> result = new ArrayList<FolderInfo>();
		result.add(getMyTemplateFolder());
		return result;
	}

	
	public FolderInfo getFolderInfoForAddTemplateFolder() {
		// Starts from the root folder object and overwrites its fields so that its folder id is
		// the parent folder id, with admin as owner. This is the object getMyFolder passes to
		// addTemplateFolder.
		FolderInfo data = getRootFolder();		
		data.setFolderName("");
		data.setFolderFullName("");
		data.setFolderId(getMyParentFolderId());
		data.setOwner("admin");
		data.setUserFolder(true);
		data.setSystemFolder(false);
		data.setPublishedFolder(false);

		return data;
	}	

	@Override
	public FolderInfo getMyTemplateFolder() {
		// Falls back to the superclass folder when this type's folder can't be found or created.
		FolderInfo rtnVal = getMyFolder();
		if (rtnVal == null) {
			rtnVal = super.getMyTemplateFolder();
		}
		
        return rtnVal;
	}

	boolean doUnitTesting = false;
	/**
	 * Evaluated when the instance is constructed. Because the method it calls returns false here,
	 * getTemplateInfoFromTemplateId reads the database unless doUnitTesting is set.
	 */
	boolean useFileSystemForStorage = useFileSystemForStorageForMyTemplates();

	/**
	 * Sentinel id that matches every file. Record ids start at 1, so it never equals a real id.
	 */
	static final long ALL_TEMPLATES = -1;
	public String getMyTemplateRecordClassName() { return "otsGroupTemplate"; }

	@Override
	public List<TemplateInfo> getAllTemplatesOfMyType() { 
		return getTemplateNameofType(getMyTemplateType()); 
	}
	
	public List<TemplateInfo> getTemplateRecordsFromAlternateSources(long parentFolderId) {
		List<TemplateInfo> records ;
		// The choice depends only on whether the storage directory exists, not on
		// useFileSystemForStorage.
		if(isTemplateDataIsStoredOnFileSystem()) {
			String templateName = "";
			records = getTemplateRecordsFromFileSystem(ALL_TEMPLATES, templateName);
		} else if(doUnitTesting) {
			records = createTemplateRecordsFromHardcodedData(parentFolderId);
		} else {
			records = new ArrayList<TemplateInfo>();
		}
		return records;
	}

	public ConnectionTemplateDataStr getTemplateContentsFromAlternateSources(long templateId) {
		// A null name makes the file lookup match by id alone, because
		// StringUtils.isNotEmpty(null) is false.
		String templateName = null;
		ConnectionTemplateDataStr data = new ConnectionTemplateDataStr();
		String fileContents = "File not found.";
		if(isTemplateDataIsStoredOnFileSystem()) {
			fileContents = getTemplateContentsFromFileSystem(templateId, templateName);
		} else if(doUnitTesting) {
			fileContents = createTemplateContentsFromHardcodedData(templateId, templateName);
		} else {
			fileContents = "Something went wrong";
		}
		data.setDataStr(fileContents);
		data.setTemplateId(templateId);
		
		return data;
	}	
	
	public String getTemplateContentsFromFileSystem(long templateId, String templateName) {
		String result = "";
		String dir;
		List<TemplateInfo> records = this.getTemplateRecordsFromFileSystem(templateId, templateName);		
		// Failures come back as text in the returned string rather than as exceptions, so callers
		// receive a message in place of the file contents.
		if(records.isEmpty()) {
			return "Template/File not found (1). templateId = " + templateId + ", templateName = " + templateName;
		}
		
		dir = getLocationForFileSystemStorage();
		// Only the first matching record is read. The subdirectory name already begins with a
		// slash, so outside unit tests a file named a.xml gives /tmp//otsGroupData/a.xml, and
		// Paths.get collapses the doubled slash to one separator.
		String fullFilePath = dir + "/" + records.get(0).getTemplateName();

	
		// The bytes are decoded with the platform default charset.
		try { result = new String(Files.readAllBytes(Paths.get(fullFilePath))); }
		catch (IOException ex) { result = "Template/File not found (2). File = " + fullFilePath + ". Exception = " + ex.getMessage(); }

		return result;
	}

	public String createTemplateContentsFromHardcodedData(long templateId, String templateName) {
		String contents = "create some fake contents for templateId=" + templateId  + ", name=" + templateName;		
		return contents;
	}
	
	public List<TemplateInfo> getTemplateRecordsFromFileSystem(long templateId, String templateName) {
		List<TemplateInfo> result = new ArrayList<TemplateInfo>();
		TemplateInfo t;
		String dir = getLocationForFileSystemStorage();
		
		File fl = new File(dir);
		File[] files = fl.listFiles(new FileFilter() {          
		    @Override
		    public boolean accept(File file) {
		        return file.isFile();
		    }
		});
		// listFiles returns null when the directory is missing or can't be read, and that yields
		// an empty list.
		if (files == null) {
			return result;
		}
		
		// Resolving the folder id may look up or create the folder and trigger the one-time
		// cleanup.
		long parentFolderId = getMyFolderId();
		for (int i = 0; i < files.length; i++) {
		    File f = files[i];
		    t = createTemplateRecord(parentFolderId, i, f);
			// A file is kept when all templates are requested, when its 1-based position equals
			// templateId, or when a non-empty templateName equals its file name. For example,
			// templateId 3 keeps the file at index 2.
			if ((templateId == ALL_TEMPLATES) || (templateId == t.getTemplateId()) || (StringUtils.isNotEmpty(templateName) && templateName.equals(t.getTemplateName()))) {
				result.add(t);
		    }
		}

		return result;
	}	
	
	public List<TemplateInfo> createTemplateRecordsFromHardcodedData(long parentFolderId) {
		List<TemplateInfo> result = new ArrayList<TemplateInfo>();
		TemplateInfo t;
		// No file is passed, so this builds ids 1 to 10 named TemplateNum#1 to TemplateNum#10.
		for(int i = 0; i < 10; i++) {
			t = createTemplateRecord(parentFolderId, i, null);
			result.add(t);
		}

		return result;
	}

	public TemplateInfo createTemplateRecord(long parentFolderId, int templateIndex, File f) {
		boolean publishedState = false;
		// Index 0 becomes id 1, which keeps every real id apart from the ALL_TEMPLATES value of
		// -1.
		int templateNum = templateIndex; templateNum++; // 1-based indices
		TemplateInfo t;

		t = new TemplateInfo();
		t.setClassName(getMyTemplateRecordClassName());
		t.setDescription("ots group / list" );
		t.setFolderFullName(getFullPathToMyFolder());
		t.setFolderId(parentFolderId);
		t.setPublishedTemplate(publishedState);
		t.setObjectType(getMyTemplateRecordClassName());
		t.setOwner("demo_user");
		t.setTemplateId(templateNum);
		final String tName = (f != null ? f.getName() : "TemplateNum#" + templateNum);
		t.setTemplateName(tName);
		t.setTemplateType("OtsGroup");
        
		return t;		
	}	
	
	private String getLocationForFileSystemStorage() {
		String location = "";
		String baseDir = "";
		String subDir = getMyLocalStorageRelativeSubdirName();
				
		// Unit-test mode puts storage under the user's home directory; otherwise it goes under
		// /tmp.
		if(omsAppProperties.isUnitTest()) {
			baseDir = System.getProperty("user.home");
		} else {
			baseDir = "/tmp";
		}
		
		location = baseDir + "/" + subDir;
		return location;
	}
	
	private boolean isTemplateDataIsStoredOnFileSystem() {
		boolean isFound = true;
		
		String location = getLocationForFileSystemStorage();
		
		File dirFile = new File(location);
		
		if(!dirFile.exists()) {
			isFound=false;
		}

		return isFound;
	}

	@Override
	public TemplateInfo getTemplateInfoFromTemplateId(long templateId) {
		TemplateInfo result;
		String templateName = "";
			
		// Uses the flag set at construction rather than the directory check. Because the name is
		// empty, only the id is matched, and the result is null when no file has that id.
		if(useFileSystemForStorage || doUnitTesting) {
			List<TemplateInfo> records = this.getTemplateRecordsFromFileSystem(templateId, templateName);		
			if(records.isEmpty()) {
				result = null;
			} else {
				result = records.get(0);
			}
		} else {
			result= super.getTemplateInfoFromTemplateId(templateId);
		}
		
		return result;
	}

	public String getMyLocalStorageRelativeSubdirName() {return "/otsGroupData";}	
	public boolean useFileSystemForStorageForMyTemplates() { return false; }
}
