/*
 * Reads and writes a tree of template folders, template metadata and template content (a CLOB)
 * held in three tables: otn_template_folders, otn_template_info and otn_template_data. Queries go
 * through NamedParameterJdbcTemplate and one of the static RowMappers, whose column names must
 * match the SQL fragments the query is built from. Most writes cast the named template's
 * JdbcOperations to JdbcTemplate and run one statement; they return true or 1 unless the statement
 * throws, in which case they log and return false or -1. Folders link by parentfolderid and also
 * store their parent's path in parentfolderpath, so subtrees are read with Oracle start with /
 * connect by clauses. Content, publishing and set-clause changes refresh lastmodified, either
 * inside the same statement or through updateModifiedTime afterwards.
 */
package com.belvevan.oms1350.wdm.appserver.dao.templates.jdbc;

import com.belvevan.oms1350.wdm.appserver.dao.templates.TemplateBrowserDao;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.templates.ConnectionTemplateDataStr;
import com.belvevan.oms1350.wdm.common.model.templates.FolderInfo;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateFolderInfo;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateInfo;
import com.belvevan.oms1350.wdm.common.util.LogHolder;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.support.SqlLobValue;
import org.springframework.jdbc.support.lob.DefaultLobHandler;
import org.springframework.jdbc.support.lob.LobHandler;
import org.springframework.stereotype.Repository;

/**
 * Registered as the bean otnTemplateBrowserDao. It holds no instance fields, only static SQL
 * fragments and mappers, and gets every connection through getNamedJdbcTemplate inherited from
 * AbstractJdbcDao.
 */
@Repository("otnTemplateBrowserDao")
public class TemplateBrowserJdbcDao extends AbstractJdbcDao implements TemplateBrowserDao {

	/**
	 * Selects folder rows with the aliases fullpath, usr, sys and publish that folderInfoMapper
	 * reads. fullpath concatenates the stored parent path with the folder's own name, so
	 * parentfolderpath "/a/" and foldername "b" give "/a/b".
	 */
	private final static String FOLDER_COLUMNS = 
			" \n  folderid, parentfolderid, foldername, parentfolderpath || foldername fullpath, \n  is_user_folder usr, is_system_folder sys, is_published_folder publish, owner  \n  ";
	/**
	 * Unaliased folder columns in the exact order the insert statements in addTemplateFolder
	 * supply their values: id, name, parent id, parent path, the three flags, then owner.
	 * folderMapper reads these raw names.
	 */
	private final static String FOLDER_COLUMN= 
			" \n  folderid, foldername, parentfolderid, parentfolderpath, \n  is_user_folder, is_system_folder, is_published_folder, owner  \n  ";
	
	/**
	 * The spaces and newlines around each fragment matter: statements such as "delete from" +
	 * FOLDER_TABLE + "where ..." rely on this padding to keep the table name apart from the
	 * keywords.
	 */
	private final static String FOLDER_TABLE =  
			"  \n  otn_template_folders \n  ";
	/**
	 * Gives the table the alias fldrs, which STARTWITH_CRITERIA refers to, so the two fragments
	 * only work together.
	 */
	private final static String FOLDER_TABLES =  
			"  \n  otn_template_folders fldrs \n  ";
	/**
	 * Oracle hierarchical clause that starts at the :folderid row and repeatedly adds rows whose
	 * parentfolderid equals a folderid already selected. The result is the start folder plus all
	 * of its descendants at any depth.
	 */
	private final static String STARTWITH_CRITERIA=  
			"  \n  start with fldrs.folderid = :folderid  \n  connect by prior fldrs.folderid = fldrs.parentfolderid  \n  ";
	/**
	 * Columns qualified with f and t, so the from clause must define those aliases, as
	 * TEMPLATE_INFO_TABLES does. They are exactly what TemplateInfoMapper reads, including
	 * fullpath and publishedfolderid.
	 */
	private final static String TEMPLATE_INFO_COLUMNS =  
			" \n  f.parentfolderpath || f.foldername fullpath,  \n  t.templateid, t.templatename, t.folderid, t.lastmodified,  \n  t.owner, t.templatetype, t.description, t.objecttype, t.is_published_template, t.publishedfolderid  \n  ";
	/**
	 * Unqualified template columns in the value order setTemplateInfo inserts. The list has no
	 * fullpath or publishedfolderid, so only a mapper that does not read those two columns, such
	 * as TemplateInfoMapper_RC, fits it.
	 */
	private final static String TEMPLATE_INFO_COLUMN =  
			" \n  templateid, templatename, folderid, lastmodified,  \n  owner, templatetype, description, objecttype, is_published_template, schemaversion  \n  ";
	
	/**
	 * The tables are listed with commas and no join, so each where criterion used with them
	 * repeats f.folderid = t.folderid to avoid a cross product.
	 */
	private final static String TEMPLATE_INFO_TABLES=  
			"  \n  otn_template_folders f, otn_template_info t  \n  ";
	/**
	 * Joined only through TEMPLATE_DATA_WHERE_CRITERIA, which matches d.templateid to
	 * t.templateid.
	 */
	private final static String TEMPLATE_DATA_TABLES=  
			"  \n  otn_template_data d, otn_template_info t  \n  ";
	private final static String TEMPLATE_INFO_TABLE=  
			"  \n  otn_template_info  \n  ";

	/**
	 * Filters by the template's home folder and also supplies the join condition for
	 * TEMPLATE_INFO_TABLES.
	 */
	private final static String FOLDER_ID_WHERE_CRITERIA =  
			"  \n  t.folderid = :folderid and f.folderid = t.folderid  \n  ";
	private final static String TEMPLATE_NAME_WHERE_CRITERIA =  
			"  \n  t.templatename = :templatename and f.folderid = t.folderid  \n  ";
	/**
	 * Selects published templates but joins the folder through t.folderid, so fullpath is the
	 * template's home folder, not the folder it is published to.
	 */
	private final static String TEMPLATE_PUBLISHING_WHERE_CRITERIA =  
			"  \n  t.is_published_template = 1 and f.folderid = t.folderid  \n  ";
	private final static String TEMPLATE_DATA_WHERE_CRITERIA  =  
			"  \n  d.templateid = t.templateid  \n  ";
	private final static String TEMPLATE_UNPUBLISHING_WHERE_CRITERIA =  
			"  \n  t.is_published_template = 0 and f.folderid = t.folderid  \n  ";
	
	private final static String TEMPLATE_DATA_TABLE=  
			"  \n  otn_template_data  \n  ";
	private final static String TEMPLATE_DATA_COLUMN=  
			"  \n  templateid, data  ";
	/**
	 * An assignment without a leading "set", so it can follow "set" directly or come after another
	 * assignment and a comma. It stores the date_to_seconds value of the current UTC timestamp.
	 */
	private final static String UPDATE_LASTMODIFIED_TIME= 
			"  \n  lastmodified = to_number(date_to_seconds(CURRENT_TIMESTAMP AT TIME ZONE 'UTC'))  ";
	
	// folder ids are taken from the standard sequence
	private final static String GET_MAX_FOLDER_ID = 
			"  \n OTN_TEMPLATE_FOLDERID_SEQ.nextval ";
	
	/**
	 * nextval draws a fresh value each time the insert runs, so every new template gets its own
	 * id. The id is generated inside the database and is not returned to the Java side.
	 */
	private final static String GET_MAX_TEMPLATE_ID = 
			"  \n OTN_TEMPLATE_ID_SEQ.nextval ";
	
	/**
	 * Template columns plus schemaversion and d.data, with no folder path. This is the set
	 * TemplateInfoDataMapper_Migration reads.
	 */
	private final static String TEMPLATE_INFO_DATA_COLUMN = 
			" \n  t.templateid, t.templatename, t.folderid, t.lastmodified,  \n  t.owner, t.templatetype, t.description, t.objecttype, t.is_published_template, t.schemaversion, \n  d.data  \n  ";
	
	/**
	 * f.owner is aliased folderowner so it does not clash with t.owner.
	 * TemplateInfoDataFolerMapper reads both columns.
	 */
	private final static String TEMPLATE_INFO_DATA_FOLDER_COLUMN = 
			" \n  t.templateid, t.templatename, t.folderid, t.lastmodified,  \n  t.owner, t.templatetype, t.description, t.objecttype, t.is_published_template,  \n  d.data , f.foldername, f.parentfolderid, f.parentfolderpath, f.category,  \n  f.is_user_folder, f.is_system_folder, f.is_published_folder, f.owner folderowner \n  ";

	/**
	 * Combines the published flag, the data join and the home folder join for the three tables in
	 * TEMPLATE_INFO_DATA_FOLDER_TABLES.
	 */
	private final static String TEMPLATE_DATA_PUBLISHED_WHERE_CRITERIA =  
			"  \n  t.is_published_template = 1 and d.templateid = t.templateid and f.folderid = t.folderid  \n  ";
	
	private final static String TEMPLATE_INFO_DATA_FOLDER_TABLES = 
			"  \n  otn_template_data d, otn_template_info t,  otn_template_folders f  \n  ";
	
	/**
	 * Column names are unqualified and resolve to otn_template_info in the join used by
	 * getTemplatesForMigration. Under SQL comparison rules, schemaversion != :schemaversion is
	 * never true for a NULL schemaversion, so such rows are not selected. Two publishing states
	 * qualify: published with PUBLISHEDFOLDERID 3, or unpublished with no published folder.
	 */
	private final static String USER_DEFINED_TEMPLATES_CRITERIA = 
			"  \n  templatetype = 'Connection'  \n and schemaversion != :schemaversion \n and ((PUBLISHEDFOLDERID= 3 and IS_PUBLISHED_TEMPLATE= 1) or ( IS_PUBLISHED_TEMPLATE= 0 and PUBLISHEDFOLDERID is null))";
	
	/**
	 * Use with queries built on FOLDER_COLUMNS. folderFullName receives the full path, including
	 * the folder's own name. getLong yields 0 for a NULL parentfolderid, and getBoolean yields
	 * false for NULL flags.
	 */
	private static RowMapper<FolderInfo> folderInfoMapper = new RowMapper<FolderInfo>() {
		@Override
		public FolderInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
			FolderInfo data = new FolderInfo();
			data.parentFolderId = rs.getLong("parentfolderid");
			data.folderName = rs.getString("foldername");
			data.folderFullName = rs.getString("fullpath");
			data.folderId = rs.getLong("folderid");
			data.owner = rs.getString("owner");
			data.isUserFolder = rs.getBoolean("usr");
			data.isSystemFolder = rs.getBoolean("sys");
			data.isPublishedFolder = rs.getBoolean("publish");
			return data;
		}

	};
	/**
	 * Use with queries built on FOLDER_COLUMN. Here folderFullName receives parentfolderpath,
	 * which is the parent's path with a trailing slash and without the folder's own name. The same
	 * field therefore means different things depending on which lookup produced it, and the
	 * addTemplateFolder overloads each depend on one of these meanings.
	 */
	private static RowMapper<FolderInfo> folderMapper = new RowMapper<FolderInfo>() {
		@Override
		public FolderInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
			FolderInfo data = new FolderInfo();
			data.parentFolderId = rs.getLong("parentfolderid");
			data.folderName = rs.getString("foldername");
			data.folderFullName = rs.getString("parentfolderpath");
			data.folderId = rs.getLong("folderid");
			data.owner = rs.getString("owner");
			data.isUserFolder = rs.getBoolean("is_user_folder");
			data.isSystemFolder = rs.getBoolean("is_system_folder");
			data.isPublishedFolder = rs.getBoolean("is_published_folder");
			return data;
		}

	};
	/**
	 * Needs both fullpath and publishedfolderid in the result, so only queries using
	 * TEMPLATE_INFO_COLUMNS fit. className is fixed to connectionTemplate whatever templatetype
	 * holds. A NULL templateid, as produced by the left-join queries for folders without
	 * templates, becomes 0.
	 */
	private static RowMapper<TemplateInfo> TemplateInfoMapper = new RowMapper<TemplateInfo>() {
		@Override
		public TemplateInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
			TemplateInfo data = new TemplateInfo();
			data.folderFullName = rs.getString("fullpath");
			data.templateId = rs.getLong("templateid");
			data.templateName = rs.getString("templatename");
			data.folderId = rs.getLong("folderid");
			data.owner = rs.getString("owner");
			data.lastModifiedTime = rs.getLong("lastmodified");
			data.templateType = rs.getString("templatetype");
			data.description = rs.getString("description");
			data.objectType = rs.getString("objecttype");
			data.isPublishedTemplate = rs.getBoolean("is_published_template");
			data.publishedFolderId = rs.getLong("publishedfolderid");
			data.className ="connectionTemplate";
			return data;
		}

	};
	/**
	 * Builds the TemplateInfo through TemplateInfoMapper, then adds the CLOB column data read as a
	 * String. The query must expose fullpath, publishedfolderid and data together, which the
	 * right-join queries do.
	 */
	private static RowMapper<TemplateInfo> TemplateInfoAndDataMapper = new RowMapper<TemplateInfo>() {
		@Override
		public TemplateInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
			TemplateInfo data = TemplateInfoMapper.mapRow( rs, rowNum);
			if (data == null) data = new TemplateInfo();
			data.dataStr = rs.getString("data");
			return data;
		}

	};
	
	/**
	 * Derives className from templatetype, ignoring case. For example, "TxParams" or "txparams"
	 * gives txTemplate and "StParams" gives stTemplate, while any other value, null included,
	 * gives rcTemplate. The mapper reads neither fullpath nor publishedfolderid, so those fields
	 * keep their defaults.
	 */
	private static RowMapper<TemplateInfo> TemplateInfoMapper_RC = new RowMapper<TemplateInfo>() {
		@Override
		public TemplateInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
			TemplateInfo data = new TemplateInfo();
			String templateType = rs.getString("templatetype");
			String className="rcTemplate";
			if(templateType != null && templateType.equalsIgnoreCase("TxParams")){
				className="txTemplate" ;
			}else if(templateType != null && templateType.equalsIgnoreCase("StParams")){
				className="stTemplate";
			}	
			data.templateId = rs.getLong("templateid");
			data.templateName = rs.getString("templatename");
			data.folderId = rs.getLong("folderid");
			data.owner = rs.getString("owner");
			data.lastModifiedTime = rs.getLong("lastmodified");
			data.templateType = rs.getString("templatetype");
			data.description = rs.getString("description");	
			data.objectType = rs.getString("objecttype");
			data.isPublishedTemplate = rs.getBoolean("is_published_template");
			data.className =className;
			return data;
		}

	};

	/**
	 * Fills only dataStr; templateId keeps its default, so callers must already know which
	 * template the content belongs to.
	 */
	private static RowMapper<ConnectionTemplateDataStr> TemplateDataMapper = new RowMapper<ConnectionTemplateDataStr>() {
		@Override
		public ConnectionTemplateDataStr mapRow(ResultSet rs, int rowNum) throws SQLException {
			ConnectionTemplateDataStr data = new ConnectionTemplateDataStr();
			data.dataStr = rs.getString("data");
			return data;
		}

	};

	/**
	 * Fills only templateId. This is the object the getTemplateIdFromName variants hand back as
	 * their result.
	 */
	private static RowMapper<ConnectionTemplateDataStr> TemplateDataIdMapper = new RowMapper<ConnectionTemplateDataStr>() {
		@Override
		public ConnectionTemplateDataStr mapRow(ResultSet rs, int rowNum) throws SQLException {
			ConnectionTemplateDataStr data = new ConnectionTemplateDataStr();
			data.templateId = rs.getLong("templateid");
			return data;
		}

	};

	/**
	 * Reads schemaversion and data but not folderid, so folderId keeps its default in the results
	 * of getTemplateDataFromName and getTemplatesForMigration.
	 */
	private static RowMapper<TemplateInfo> TemplateInfoDataMapper_Migration = new RowMapper<TemplateInfo>() {
		@Override
		public TemplateInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
			TemplateInfo data = new TemplateInfo();
			data.templateId = rs.getLong("templateid");
			data.schemaVersion = rs.getString("schemaversion");
			data.templateName = rs.getString("templatename");
			data.owner = rs.getString("owner");
			data.lastModifiedTime = rs.getLong("lastmodified");
			data.templateType = rs.getString("templatetype");
			data.description = rs.getString("description");
			data.objectType = rs.getString("objecttype");
			data.isPublishedTemplate = rs.getBoolean("is_published_template");
			
			data.dataStr = rs.getString("data");
			return data;
		}

	};

	/**
	 * The folder fields describe the template's home folder. owner is the template's owner and
	 * folderOwner is the folder's owner, taken from the folderowner alias.
	 */
	private static RowMapper<TemplateFolderInfo> TemplateInfoDataFolerMapper = new RowMapper<TemplateFolderInfo>() {
		@Override
		public TemplateFolderInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
			TemplateFolderInfo data = new TemplateFolderInfo();
			data.templateId = rs.getLong("templateid");

			data.templateName = rs.getString("templatename");
			data.owner = rs.getString("owner");
			data.lastModifiedTime = rs.getLong("lastmodified");
			data.templateType = rs.getString("templatetype");
			data.description = rs.getString("description");
			data.objectType = rs.getString("objecttype");
			data.isPublishedTemplate = rs.getBoolean("is_published_template");
			
			data.dataStr = rs.getString("data");
			
			data.folderId = rs.getLong("folderid");
			data.folderName = rs.getString("foldername");
			data.folderId = rs.getLong("folderid");
			data.folderOwner = rs.getString("folderowner");
			data.parentFolderId = rs.getLong("parentfolderid");
			data.parentFolderPath = rs.getString("parentfolderpath");
			data.category = rs.getString("category");
			
			data.isUserFolder = rs.getBoolean("is_user_folder");
			data.isSystemFolder = rs.getBoolean("is_system_folder");
			data.isPublishedFolder = rs.getBoolean("is_published_folder");
			
			return data;
		}

	};


	/**
	 * Returns the start folder and its whole subtree, each row with its full path. An unknown id
	 * gives an empty list. The ArrayList created first is replaced by the list the query returns.
	 */
	@Override
	public List<FolderInfo>  getAllFolderHierarchyFrom (long folderId) {

		List<FolderInfo> dataList = new ArrayList< FolderInfo>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate ();
		// LogHolder may supply no database logger, in which case the class's own logger is used.
		// Every method in this class repeats this fallback.
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		Map<String, Long> namedParameters = new HashMap<String, Long>(); 
		namedParameters.put("folderid", folderId);

		// formatted() with no arguments returns the text unchanged as long as it holds no % sign,
		// which none of these fragments do.
		String query= ("select " + FOLDER_COLUMNS + " from " + FOLDER_TABLES + STARTWITH_CRITERIA)
				.formatted();

		lg.debug("Inside getAllFolderHierarchy query: {}" ,query);
		dataList = namedTemplate.query(query, namedParameters, folderInfoMapper);

		return dataList;

	}


	/**
	 * Passes an empty session user, so for folder 2 the two-argument version filters owners
	 * against its "''" placeholder value.
	 */
	@Override
	public List<TemplateInfo> getAllTemplateInfoFrom (long folderId) {
		return getAllTemplateInfoFrom(folderId, "") ;
	}

	/**
	 * Maps with folderMapper, so folderFullName holds the parent's path, for example "/a/" for
	 * folder "/a/b". Returns null when the id is unknown.
	 */
	@Override
	public FolderInfo getFolderFrom(long folderId) {

		List<FolderInfo> folderList = new ArrayList<FolderInfo>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate ();
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		Map<String, Long> namedParameters = new HashMap<String, Long>(); 
		namedParameters.put("folderid", folderId);

		String query= ("select " + FOLDER_COLUMN + " from " + FOLDER_TABLE
				+ " where folderid = :folderid ")
				.formatted();

		lg.debug("Inside getFolderFrom query: {}" ,query);
		folderList = namedTemplate.query(query, namedParameters, folderMapper);

		if (folderList != null && folderList.size() > 0) {
			return folderList.get(0);
		}

		return null;
	}

	/**
	 * parentPath must equal the stored parentfolderpath exactly, including the trailing slash that
	 * addTemplateFolder writes. For example, "/a/" with "b" finds the folder whose full path is
	 * "/a/b". Returns the first matching row, or null when there is none.
	 */
	@Override
	public FolderInfo getFolderFrom (String parentPath, String folderName) {

		List<FolderInfo> folderInfoList = new ArrayList<FolderInfo>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate ();
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		Map<String, String> namedParameters = new HashMap<String, String>(); 
		namedParameters.put("parentfolderpath", parentPath);
		namedParameters.put("foldername", folderName);

		String query= ("select " + FOLDER_COLUMN + " from " + FOLDER_TABLE
				+ " where parentfolderpath = :parentfolderpath and foldername = :foldername ")
				.formatted();

		lg.debug("Inside getFolderFrom query: {}" ,query);				
		folderInfoList = namedTemplate.query(query, namedParameters, folderMapper);
		lg.debug("getFolderFrom parentPath and folderName Query ={}", query);
		
		if (folderInfoList != null && folderInfoList.size() > 0) {
			lg.debug("got folderId ={}",folderInfoList.get(0).folderId);
			return folderInfoList.get(0);
		}

		return null;
	}
	
	/**
	 * Uses the no-parameter query overload because the id and the name are written into the SQL
	 * text. The result is mapped with the full path. Returns the first match, or null.
	 */
	@Override
	public FolderInfo getFolderByParentFolderIdAndFolderName(long folderId, String folderName) {

		List<FolderInfo> folderInfoList = new ArrayList<FolderInfo>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate ();
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		
		// StringUtils.replace doubles each quote so the name fits inside a SQL literal; for
		// example, it's becomes 'it''s'.
		String query= ("select " + FOLDER_COLUMNS + " from " + FOLDER_TABLE
				+ " where parentfolderId = " + folderId
				+ " \n  and foldername = '" + StringUtils.replace(folderName, "'", "''") + "' ")
				.formatted();

		lg.debug("Inside getFolderByParentFolderIdAndFolderName query: {}" ,query);				
		folderInfoList = namedTemplate.query(query,folderInfoMapper);
		
		if (folderInfoList != null && folderInfoList.size() > 0) {
			
			return folderInfoList.get(0);
		}

		return null;
	}
	
	/**
	 * Like getFolderFrom(long), but mapped with folderInfoMapper, so folderFullName is the full
	 * path "/a/b" rather than the parent path "/a/".
	 */
	@Override
	public FolderInfo getFolderById(long folderId) {

		List<FolderInfo> folderInfoList = new ArrayList<FolderInfo>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate ();
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		
		String query= ("select " + FOLDER_COLUMNS + " from " + FOLDER_TABLE
				+ " where folderId = " + folderId)
				.formatted();

		lg.debug("Inside getFolderById query: {}" ,query);				
		folderInfoList = namedTemplate.query(query,folderInfoMapper);
		
		if (folderInfoList != null && folderInfoList.size() > 0) {
			return folderInfoList.get(0);
		}

		return null;
	}
	/**
	 * Only templates whose home folder is exactly folderId; subfolders are not searched, and no
	 * content is loaded.
	 */
	@Override
	public List<TemplateInfo> getTemplateInfoFrom(long folderId) {

		List<TemplateInfo> dataList = new ArrayList<TemplateInfo>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate ();
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		Map<String, Long> namedParameters = new HashMap<String, Long>(); 
		namedParameters.put("folderid", folderId);

		String query= ("select " + TEMPLATE_INFO_COLUMNS + " from " + TEMPLATE_INFO_TABLES
				+ " where " + FOLDER_ID_WHERE_CRITERIA)
				.formatted();

		lg.debug("Inside getAllTemplateInfoFrom query: {} " ,query);
		dataList = namedTemplate.query(query, namedParameters, TemplateInfoMapper);

		return dataList;
	}
	
	/**
	 * Returns the templates in folderId and all of its descendants, with their content. Empty
	 * folders also appear, as rows whose template fields are defaults.
	 */
	@Override
	public List<TemplateInfo> getAllTemplateInfoFrom(long folderId, String userIdFromSession) {
		
		List<TemplateInfo> dataList = new ArrayList<TemplateInfo>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate ();
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		// A null or empty session id is replaced by the two-character text ''. Because it is then
		// bound as a parameter, the owner column is compared against those two characters, not
		// against an empty string.
		if(StringUtils.isEmpty(userIdFromSession)) {
			userIdFromSession = "''";
			lg.debug("userIdFromSession is an empty string : {}",userIdFromSession);
		}
		
		Map<String, Object> namedParameters = new HashMap<String, Object>(); 
		namedParameters.put("folderid", folderId);
		namedParameters.put("ownerNameFromSession", userIdFromSession);
		
		StringBuilder queryString = new StringBuilder();
		
		// The subquery left joins folders to templates, so a folder without templates still gives
		// a row with NULL template columns, which map to templateId 0. distinct collapses repeated
		// rows.
		String query_part1=
				(" select d.data, otn_template_folder_info.*  \n  from otn_template_data d  \n  right join  \n  ( select distinct "
				+ TEMPLATE_INFO_COLUMNS
				+ "   from otn_template_folders f  \n    left join otn_template_info t on ( f.folderid = t.folderid ) \n ")
				.formatted();
		queryString.append(query_part1);

		// the user folder only shows templates of the default user and of the session user
		if(folderId == 2) {
			// Oracle applies a WHERE clause in a hierarchical query after building the tree. The
			// filter therefore removes rows without pruning descendants, and it also drops
			// empty-folder rows, whose t.owner is NULL.
			String query_part2 = 
				" where t.owner in ('user',:ownerNameFromSession)  \n "
					.formatted();
				queryString.append(query_part2);
		}

			
	    // The right join keeps every subquery row and attaches d.data where a content row exists;
	    // otherwise data is NULL and dataStr stays null.
	    String query_part3 = 
				"   start with f.folderid = :folderid  \n    connect by prior f.folderid = f.parentfolderid  \n  ) otn_template_folder_info  \n  on d.templateid = otn_template_folder_info.templateid \n "
				.formatted();
	    queryString.append(query_part3);
		
		// The isDebugEnabled check skips building the query text for the log when debug output is
		// off.
		if (lg.isDebugEnabled()) lg.debug("Inside getAllTemplateInfoFrom query: {} " ,queryString.toString());
		
		dataList = namedTemplate.query(queryString.toString(), namedParameters, TemplateInfoAndDataMapper );

		return dataList;
	}
	

	/**
	 * Joins templates on publishedfolderid instead of folderid. Templates therefore appear under
	 * the folders they are published to within the subtree of folderId, and fullpath is that
	 * publishing folder's path.
	 */
	@Override
	public List<TemplateInfo> getPublishedTemplateInfo(long folderId) {
		List<TemplateInfo> dataList = new ArrayList<TemplateInfo>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate ();
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		Map<String, Long> namedParameters = new HashMap<String, Long>(); 
		namedParameters.put("publishedfolderid", folderId);

		String query = (" select d.data, otn_template_published_folder_info.*  \n  from otn_template_data d  \n  right join  \n  ( select distinct "
				+ TEMPLATE_INFO_COLUMNS
				+ "   from otn_template_folders f  \n    left join otn_template_info t on ( f.folderid = t.publishedfolderid ) \n "
				+ "   start with f.folderid = :publishedfolderid  \n    connect by prior f.folderid = f.parentfolderid  \n  ) otn_template_published_folder_info  \n  on d.templateid = otn_template_published_folder_info.templateid \n ")
				.formatted();
	
		lg.debug("Inside getAllTemplateInfoFrom query: {} " ,query);
		
		dataList = namedTemplate.query(query, namedParameters, TemplateInfoAndDataMapper );

		return dataList;
	}

	/**
	 * get template information of a list of folderIds
	 * @param folderIds
	 * @return
	 */
	@Override
	public List<TemplateInfo> getTemplateInfoByFolderIds (List<Long> folderIds) {
		List<TemplateInfo> dataList = new ArrayList<TemplateInfo>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate ();
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		// NamedParameterJdbcTemplate expands the collection bound to :listOfValues into one
		// placeholder per element; for example, ids [4, 7] become in (?, ?).
		String sql = ("select " + TEMPLATE_INFO_COLUMNS + " from " + TEMPLATE_INFO_TABLES
				+ " where t.folderid in ( :listOfValues) and f.folderid = t.folderid")
				.formatted();

		lg.debug("Inside getAllTemplateInfoFrom sql: {} " ,sql);
		List<Long> nameRecordIDs = folderIds;
		// A raw Map is enough here because the query only needs this one entry.
		Map namedParameters = Collections.singletonMap("listOfValues", nameRecordIDs);
		
		dataList = namedTemplate.query(sql,namedParameters, TemplateInfoMapper );

		return dataList;
	}

	
	/**
	 * get the id of a template from its name and the folder it is in or published to
	 * @param parentfolder
	 * @param foldername
	 * @param tempname
	 * @return
	 */
	@Override
	public Object getTemplateIdFromName (String parentfolder, String foldername,String tempname) {
		List<ConnectionTemplateDataStr> dataList = new ArrayList<ConnectionTemplateDataStr>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate ();
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

	
		Map<String, String> namedParameters = new HashMap<String, String>(); 
		namedParameters.put("parentfolder", parentfolder);
		namedParameters.put("foldername", foldername);
		namedParameters.put("tempname", tempname);

		// Matches a template that lives in the named folder or is published to it. So a template
		// with home folder X and published folder Y is found through either folder's path and
		// name.
		String query= """
				select b.TEMPLATEID from OTN_TEMPLATE_FOLDERS a, OTN_TEMPLATE_INFO b where a.PARENTFOLDERPATH=:parentfolder and a.FOLDERNAME=:foldername and b.TEMPLATENAME=:tempname and (a.folderid=b.folderid or a.folderid=b.publishedfolderid)"""
				.formatted();

		lg.debug("Inside getTemplateDataFrom query: {} " ,query);
		dataList = namedTemplate.query(query,namedParameters, TemplateDataIdMapper );

		if (dataList.size() > 0) {
			lg.trace( "Retrieved  {} of records: {}", dataList.size(), dataList.get(0));

			// Only the first row is returned, and without ORDER BY the row order is not fixed. The
			// result is a ConnectionTemplateDataStr holding only templateId, typed as Object.
			return  dataList.get(0);
		}

		return null;
	}
	
	/**
	 * get the id of a template from its name only
	 * @param tempname
	 * @return
	 */
	@Override
	public Object getTemplateIdFromName_rc (String tempname){
		List<ConnectionTemplateDataStr> dataList = new ArrayList<ConnectionTemplateDataStr>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate ();
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		Map<String, String> namedParameters = new HashMap<String, String>(); 

		namedParameters.put("tempname", tempname);

		// Searches by name across all folders and all template types. If several templates share
		// the name, the first row returned is used.
		String query= """
				select TEMPLATEID from  OTN_TEMPLATE_INFO  where TEMPLATENAME=:tempname"""
				.formatted();

		lg.debug("Inside getTemplateDataFrom query: {} " ,query);
		dataList = namedTemplate.query(query,namedParameters, TemplateDataIdMapper );

		if (dataList.size() > 0) {
			lg.trace( "Retrieved {} of records: {}", dataList.size(), dataList.get(0));

			return  dataList.get(0);
		}

		return null;
	}
	/**
	 * Runs the same name-only query as getTemplateIdFromName_rc, with no templatetype condition,
	 * so any type with this name can match.
	 */
	@Override
	public Object getTXTemplatIdFromName (String tempname){
		List<ConnectionTemplateDataStr> dataList = new ArrayList<ConnectionTemplateDataStr>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate ();
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

	
		Map<String, String> namedParameters = new HashMap<String, String>(); 

		namedParameters.put("tempname", tempname);

		String query= """
				select TEMPLATEID from  OTN_TEMPLATE_INFO  where TEMPLATENAME=:tempname"""
				.formatted();
		lg.info("Inside getTemplateDataFrom query: {} " ,query);
		dataList = namedTemplate.query(query,namedParameters,TemplateDataIdMapper);

		if (dataList.size() > 0) {
			lg.trace( "Retrieved {} of recoreds: {}", dataList.size(), dataList.get(0));

			return  dataList.get(0);
		}

		return null;
	}

	/**
	 * Same name-only query again; the result holds only templateId, or is null when no template
	 * has this name.
	 */
	@Override
	public Object getSTTemplatIdFromName (String tempname){
		List<ConnectionTemplateDataStr> dataList = new ArrayList<ConnectionTemplateDataStr>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate ();
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

	
		Map<String, String> namedParameters = new HashMap<String, String>(); 

		namedParameters.put("tempname", tempname);

		String query= """
				select TEMPLATEID from  OTN_TEMPLATE_INFO  where TEMPLATENAME=:tempname"""
				.formatted();
		lg.info("Inside getTemplateDataFrom query: {} " ,query);
		dataList = namedTemplate.query(query,namedParameters,TemplateDataIdMapper);

		if (dataList.size() > 0) {
			lg.trace( "Retrieved {} of recoreds: {}", dataList.size(), dataList.get(0));

			return  dataList.get(0);
		}

		return null;
	}
	
	/**
	 * get template information with the specific filter
	 * @param filterStr
	 * @return
	 */
	@Override
	public List<TemplateInfo> getTemplateInfoWithFilter (String filterStr) {
		List<TemplateInfo> dataList = new ArrayList<TemplateInfo>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate ();
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		// filterStr replaces %s verbatim after where. Because the tables are only comma-listed,
		// the filter must supply the join itself, for example "t.owner = 'user' and f.folderid =
		// t.folderid".
		String sql = ("select " + TEMPLATE_INFO_COLUMNS + " from " + TEMPLATE_INFO_TABLES
				+ " where %s")
				.formatted(filterStr);

		lg.debug("Inside getAllTemplateInfoWithFilter sql: {} " ,sql);
		dataList = namedTemplate.query(sql,TemplateInfoMapper );

		return dataList;
	}
	
	/**
	 * get template information of a specific name
	 * @param templateName
	 * @return
	 */
	@Override
	public List<TemplateInfo> getAllTemplateInfoFrom (String templateName) {

		List<TemplateInfo> dataList = new ArrayList<TemplateInfo>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate ();
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		Map<String, String> namedParameters = new HashMap<String, String>(); 
		namedParameters.put("templatename", templateName);

		// Every template with this exact name in any folder, one row per match, each with its home
		// folder's full path.
		String query= ("select " + TEMPLATE_INFO_COLUMNS + " from " + TEMPLATE_INFO_TABLES
				+ " where " + TEMPLATE_NAME_WHERE_CRITERIA)
				.formatted();

		lg.debug("Inside getAllTemplateInfoFrom query: {} " ,query);
		dataList = namedTemplate.query(query, namedParameters, TemplateInfoMapper);

		return dataList;
	}


	@Override
	public ConnectionTemplateDataStr getTemplateDataFrom(long templateId) {
		
		List<ConnectionTemplateDataStr> dataList = new ArrayList<ConnectionTemplateDataStr>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate ();
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		Map<String, Long> namedParameters = new HashMap<String, Long>();
		namedParameters.put("templateid", templateId);

		// Reads only the CLOB column of the content row for the given id.
		String query= """
				select  data from OTN_TEMPLATE_DATA where templateid = :templateid"""
				.formatted();

		lg.debug("Inside getTemplateDataFrom query: {} " ,query);
		dataList = namedTemplate.query(query, namedParameters, TemplateDataMapper);

		if (dataList.size() > 0) {
			lg.trace( "Retrieved {} of records: {}", dataList.size(), dataList.get(0));

			// The returned object carries dataStr only. null means no content row exists for the
			// id.
			return  dataList.get(0);
		}

		return null;
	}

	/**
	 * Inserts a metadata row with a sequence-generated id and returns only whether the insert ran.
	 * The new id is not returned, so callers must look it up, for example by name.
	 */
	@Override
	public boolean setTemplateInfo(TemplateInfo templateInfo) {

		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		boolean result = false;
		JdbcTemplate jdbcTemplate =  (JdbcTemplate)getNamedJdbcTemplate().getJdbcOperations();

		// escape ' in templateName
		String templateName = templateInfo.getTemplateName();
		// Unlike the other fields, the name is escaped with String.replace, so a null name throws
		// NullPointerException here, before the try, and the exception reaches the caller.
		templateName = templateName.replace("'", "''");
		// Values follow TEMPLATE_INFO_COLUMN order: sequence id, name, folder id, lastmodified
		// from date_to_seconds, owner, type, description, object type, published flag as 1 or 0,
		// and a fixed schema version literal.
		String query = 
				"insert into " + TEMPLATE_INFO_TABLE + " ( " + TEMPLATE_INFO_COLUMN + " ) values ( "
						+ GET_MAX_TEMPLATE_ID + ", \n"
						+ " '" + templateName + "', "
						+ " \n " + templateInfo.getFolderId()
						+ ", "
						+ " \n  to_number(date_to_seconds(CURRENT_TIMESTAMP)), "
						+ " \n '" + StringUtils.replace(templateInfo.getOwner(), "'", "''") + "', "
						+ " \n '" + StringUtils.replace(templateInfo.getTemplateType(), "'", "''") + "', "
						+ " \n '" + StringUtils.replace(templateInfo.getDescription(), "'", "''") + "', "
						+ " \n '" + StringUtils.replace(templateInfo.getObjectType(), "'", "''") + "', "
						+ " \n " + (templateInfo.isPublishedTemplate()?1:0) + ", "
						+ " \n '2260' ) ";

		// The exception is swallowed without logging and the method returns false. lastmodified
		// needs no later update because the insert sets it.
		try {
			jdbcTemplate.update(query);
			result = true;
		} catch (Exception e) {
			result = false;
		}

		lg.debug("Inside setTemplateInfo query: {} " ,query);

		return result;
	}


	/**
	 * This method creates (inserts) a template in otn_template_data.
	 *  
	 * @param templateId
	 * @param templateData
	 * @return
	 */
	@Override
	public boolean setTemplate(long templateId, final Object templateData) {

		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		boolean result = false;

		// templateData must be a ConnectionTemplateDataStr; any other type throws
		// ClassCastException outside the try.
		ConnectionTemplateDataStr templateDataStr = (ConnectionTemplateDataStr) templateData;
		String dataStr = templateDataStr.getDataStr();
		LobHandler lobHandler = new DefaultLobHandler();

		JdbcTemplate jdbcTemplate =  (JdbcTemplate)getNamedJdbcTemplate().getJdbcOperations();
		// Both values are bound as parameters, the id as NUMERIC and the content as a CLOB through
		// SqlLobValue and the LobHandler, so the content text never becomes part of the SQL.
		String query = 
				("insert into " + TEMPLATE_DATA_TABLE + " ( " + TEMPLATE_DATA_COLUMN + " )  values  ( ?, ? )")
				.formatted();

		try {
			jdbcTemplate.update (query, new Object[] {templateId,new SqlLobValue(dataStr, lobHandler)},
					new int[] {Types.NUMERIC, Types.CLOB});
			result = true;
		} catch (Exception e) {
			lg.debug ("Inside setTemplateInfo [ \n Exception");
			lg.error("Exception: {}",e.getStackTrace());
			result = false;
		}
		
		lg.debug ("Inside setTemplate return: {}", result);
		// The metadata row's lastmodified is refreshed only after the content insert succeeded. If
		// no metadata row exists, that update matches nothing, and the result stays true.
		if (result)		updateModifiedTime(templateId);
		return result;
	}

	
	/**
	 * delete the template with ID = templateId
	 * @param templateId
	 * @return
	 */
	@Override
	public boolean deleteTemplate(long templateId) {

		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		boolean result = false;
		JdbcTemplate jdbcTemplate =  (JdbcTemplate)getNamedJdbcTemplate().getJdbcOperations();
		// Removes only the metadata row; this statement leaves the otn_template_data row with the
		// same id untouched.
		String query = 
				("delete from " + TEMPLATE_INFO_TABLE + "where templateId = "
				+ templateId)
				.formatted();

		try {
			jdbcTemplate.update(query);
			result = true;
		} catch (Exception e) {
			lg.error("Exception: {}",e.getStackTrace());
			result = false;
		}

		lg.debug ("Inside deleteTemplateInfo query: {}", query);

		return result;
	}

	/**
	 * delete the template with ID = templateId owned by owner
	 */
	@Override
	public boolean deleteTemplate(long templateId, String owner) {

	Logger lg = LogHolder.getDbLogger();
	if (lg==null) lg = LoggerFactory.getLogger(getClass());

	boolean result = false;
	JdbcTemplate jdbcTemplate =  (JdbcTemplate)getNamedJdbcTemplate().getJdbcOperations();
	// The owner condition limits the delete, but the count of deleted rows is not checked. A
	// template owned by someone else, or an unknown id, still gives true.
	String query = 
			("delete from " + TEMPLATE_INFO_TABLE + "where templateId = "
			+ templateId +
			 " and owner = '" + ( StringUtils.replace(owner, "'", "''") + "' "))
			.formatted();

	try {
		jdbcTemplate.update(query);
		result = true;
	} catch (Exception e) {
		lg.error("Exception: {}",e.getStackTrace());
		result = false;
	}

	lg.debug ("Inside deleteTemplateInfo query: {}", query);

	return result;
}


	/**
	 * Delete a given template folder
	 * @param folderId
	 * @param owner
	 * @return
	 */
	@Override
	public boolean deleteTemplateFolderById(long folderId, String owner) {
	
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());
	
		boolean result = false;
		JdbcTemplate jdbcTemplate =  (JdbcTemplate)getNamedJdbcTemplate().getJdbcOperations();
		// Deletes this folder row only if the owner matches. This statement does not touch the
		// folder's subfolders or its templates, and it returns true even when no row matched.
		String query = 
				("delete from " + FOLDER_TABLE + "where folderId = "
				+ folderId +
				 " and owner = '" + ( StringUtils.replace(owner, "'", "''") + "' "))
				.formatted();
	
		try {
			jdbcTemplate.update(query);
			result = true;
		} catch (Exception e) {
			lg.error("Exception: {}",e.getStackTrace());
			result = false;
		}
	
		lg.debug ("Inside deleteTemplateFolderInfo query: {}", query);
	
		return result;
	}

	/**
	 * Delete the template folder with ID = folderId
	 */
	@Override
	public boolean deleteTemplateFolderById(long folderId) {

		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		boolean result = false;
		JdbcTemplate jdbcTemplate =  (JdbcTemplate)getNamedJdbcTemplate().getJdbcOperations();
		// Deletes the folder row whatever its owner; subfolders and templates are left as they are
		// by this statement.
		String query = 
				("delete from " + FOLDER_TABLE + "where folderId = "
				+ folderId)
				.formatted();

		try {
			jdbcTemplate.update(query);
			result = true;
		} catch (Exception e) {
			lg.error("Exception: {}",e.getStackTrace());
			result = false;
		}

		lg.debug ("Inside deleteTemplateFolder query: {}", query);

		return result;
	}	

	/**
	 * 
	 * Update the data Only XML
	 * @param templateData
	 * @return
	 *
	 */
	@Override
	public boolean updateTemplate( long templateId, Object templateData ) {
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		boolean result = false;
		ConnectionTemplateDataStr templateDataStr = (ConnectionTemplateDataStr) templateData;
		String dataStr = templateDataStr.getDataStr();
		LobHandler lobHandler = new DefaultLobHandler();

		JdbcTemplate jdbcTemplate =  (JdbcTemplate)getNamedJdbcTemplate().getJdbcOperations();
		// The placeholder order is data, then id, so the value array and the type array (CLOB,
		// NUMERIC) must list them in that same order.
		String query = 
				("update " + TEMPLATE_DATA_TABLE + " set data = ? where templateid = ? ")
				.formatted();

		try {
			jdbcTemplate.update (query, new Object[] {new SqlLobValue(dataStr, lobHandler), templateId }, 
					new int[] {Types.CLOB,Types.NUMERIC});
			// true means only that the statement did not throw; an id without a content row
			// updates nothing and still returns true.
			result = true;
		} catch (Exception e) {
			lg.debug ("Inside updateTemplate [ \n Exception");
			lg.error("Exception: {}",e.getStackTrace());
			result = false;
		}
		
		lg.debug ("Inside updateTemplate return: {}", result);
		if (result)		updateModifiedTime(templateId);
		return result;
	}


	/**
	 * updateTemplateInfo: applies the given set clause to the template
	 * and updates its last modified time
	 * 
	 * @param templateId
	 * @param modifier
	 * @return
	 */
	@Override
	public boolean updateTemplateInfo( long templateId, String modifier ) {
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		boolean result = false;

		JdbcTemplate jdbcTemplate =  (JdbcTemplate)getNamedJdbcTemplate().getJdbcOperations();
		// modifier is inserted as raw set assignments. For example, "description = 'x'" with id 5
		// gives "update otn_template_info set description = 'x', lastmodified = ... where
		// templateid = 5". Quoting in modifier is the caller's job.
		String query = 
				("update " + TEMPLATE_INFO_TABLE + " set "
				+ modifier
				+ ", "
				+ UPDATE_LASTMODIFIED_TIME
				+ " where templateid = " 
				+ templateId)
				.formatted();

		try {
			jdbcTemplate.update (query);
			result = true;
		} catch (Exception e) {
			lg.debug ("Inside updateTemplate [ \n Exception");
			lg.error("Exception: {}",e.getStackTrace());
			result = false;
		}
		lg.debug("Inside updateTemplate return: {}", result);

		return result;
	}

	/**
	 *  Update the the schema version attribute of the templates
	 *  @param templateIds
	 *  @return
	 */
	@Override
	public boolean updateTemplateSchemaVersion(String templateIds, String schemaVersion) {
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		boolean result = false;

		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		String query = 
				("update " + TEMPLATE_INFO_TABLE + " set schemaVersion = :schemaversion" + 
						" where templateid in ( :listOfValues )")
					.formatted();

		try {
			List<Long> ids = new ArrayList<Long>();
			// StringUtils.split treats runs of commas as one separator, so "3, 7,,12" gives ids
			// [3, 7, 12]. A token that is not a number throws NumberFormatException, which the
			// catch below turns into false.
			for (String id : StringUtils.split(templateIds, ',')) {
				ids.add(Long.valueOf(id.trim()));
			}
			Map<String, Object> namedParameters = new HashMap<String, Object>();
			namedParameters.put("schemaversion", schemaVersion);
			namedParameters.put("listOfValues", ids);
			// Sets the one version on all listed ids in a single statement, using the same list
			// expansion as the in (:listOfValues) queries.
			namedTemplate.update(query, namedParameters);
			result = true;
		} catch (Exception e) {
			lg.debug ("Inside updateTemplateSchemaVersion [ \n Exception");
			lg.error("Exception: {}",e.getStackTrace());
			result = false;
		}
		lg.debug("Inside updateTemplateSchemaVersion return: {}", result);

		return result;
	}

	@Override
	public boolean publishTemplate(long templateId, String owner) {

		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		boolean result = false;

		JdbcTemplate jdbcTemplate =  (JdbcTemplate)getNamedJdbcTemplate().getJdbcOperations();
		// Sets only the flag, and only for the owner's row; publishedfolderid and lastmodified are
		// not part of this statement.
		String query = 
				("update " + TEMPLATE_INFO_TABLE + " set is_published_template = 1 \n  where templateid = "
				+ templateId +
				" \n and owner = '" + ( StringUtils.replace(owner, "'", "''") + "' "))
				.formatted();

		try {
			jdbcTemplate.update (query);
			lg.debug("Inside publishTemplate: Done \n]");
			result = true;
		} catch (Exception e) {
			lg.error("Exception: {}",e.getStackTrace());
			result = false;
		}
		lg.debug("Inside updateTemplate return: {}",result);
		// on success also update the last modified time stamp
		if (result) {
			// The timestamp is refreshed in a second statement once the first has run without
			// error.
			updateModifiedTime(templateId);
			lg.debug ("ModifiedTime updated");
		}
		return result;
	}


	/**
	 * This function only updates the last modified time of the template.
	 * Any failure is only reported in the log and otherwise ignored.
	 * 
	 * @param templateId
	 */
	private void updateModifiedTime(long templateId) {
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		JdbcTemplate jdbcTemplate =  (JdbcTemplate)getNamedJdbcTemplate().getJdbcOperations();
		// Any failure is only logged, so the boolean results of the methods that call this step do
		// not reflect it.
		String query = 
				("update " + TEMPLATE_INFO_TABLE + " set "
				+ UPDATE_LASTMODIFIED_TIME
				+ " where templateid = " 
				+ templateId)
				.formatted();

		try {
			jdbcTemplate.update (query);
			lg.debug ("Inside updateModifiedTime: Done \n]");
		} catch (Exception e) {
			lg.error("Exception: {}",e.getStackTrace());
			lg.debug ("Inside updateModifiedTime: ignore exception! \n");
		}		
	}


	@Override
	public long addTemplateFolder(FolderInfo  folderInfo, String newFolderName) {

		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		long result = -1;
		JdbcTemplate jdbcTemplate =  (JdbcTemplate)getNamedJdbcTemplate().getJdbcOperations();
		// Expects the parent as read by folderMapper, where folderFullName is the parent's own
		// parent path. The new folder's path is folderFullName + folderName + "/"; for example,
		// "/a/" + "b" + "/" gives "/a/b/". Flags and owner are copied from the parent.
		String query = 
				("insert into " + FOLDER_TABLE + " ( " + FOLDER_COLUMN + " ) values ( "
						+ GET_MAX_FOLDER_ID + ", \n"
						+ " '" + StringUtils.replace(newFolderName, "'", "''") + "', \n "
						+ folderInfo.getFolderId()
						+ ", \n '"
						+ StringUtils.replace(folderInfo.getFolderFullName() + folderInfo.getFolderName(), "'", "''") + "/" 
						+ "', \n " + (folderInfo.isUserFolder()? 1:0)
						+ ",  \n " + (folderInfo.isSystemFolder()? 1:0)
						+ ",  \n " + (folderInfo.isPublishedFolder()? 1:0)
						+ ",  \n '" + StringUtils.replace(folderInfo.getOwner(), "'", "''") + "' )")
				.formatted();
		try {
			jdbcTemplate.update(query);
			result = 1;
		} catch (Exception e) {
			lg.error("Exception: {}",e.getStackTrace());
			result = -1;
		}
		lg.debug ("Inside addTemplateFolder query: {}", query);
		lg.debug ("Return 1: OK, -1: KO; result: {}", result);
		return result;
		}
	
	/**
	 * create a folder with the given id and name under the given folder
	 * @param folderInfo parent of the new folder
	 * @param newFolderName name of the folder
	 * @param newFolderId id of the folder
	 * @return 1 in case of success, -1 in case of failure
	 */
	public long addTemplateFolder(FolderInfo  folderInfo, String newFolderName, long newFolderId) {

		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		long result = -1;
		JdbcTemplate jdbcTemplate =  (JdbcTemplate)getNamedJdbcTemplate().getJdbcOperations();
		// Same insert as the overload above, except that the id is supplied by the caller instead
		// of drawn from the sequence. Returns 1 when the insert runs and -1 when it throws.
		String query = 
				("insert into " + FOLDER_TABLE + " ( " + FOLDER_COLUMN + " ) values ( "
						+ newFolderId + ", \n"
						+ " '" + StringUtils.replace(newFolderName, "'", "''") + "', \n "
						+ folderInfo.getFolderId()
						+ ", \n '"
						+ StringUtils.replace(folderInfo.getFolderFullName() + folderInfo.getFolderName(), "'", "''") + "/" 
						+ "', \n " + (folderInfo.isUserFolder()? 1:0)
						+ ",  \n " + (folderInfo.isSystemFolder()? 1:0)
						+ ",  \n " + (folderInfo.isPublishedFolder()? 1:0)
						+ ",  \n '" + StringUtils.replace(folderInfo.getOwner(), "'", "''") + "' )")
				.formatted();
		try {
			jdbcTemplate.update(query);
			result = 1;
		} catch (Exception e) {
			lg.error("Exception: {}",e.getStackTrace());
			result = -1;
		}
		lg.debug ("Inside addTemplateFolder query: {}", query);
		lg.debug ("Return 1: OK, -1: KO; result: {}", result);
		return result;
	}

	@Override
	public boolean addTemplateFolder(FolderInfo  folderInfo, FolderInfo newFolderInfo) {
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		boolean result = false;
		JdbcTemplate jdbcTemplate =  (JdbcTemplate)getNamedJdbcTemplate().getJdbcOperations();
		// Expects the parent as read by folderInfoMapper, where folderFullName is already the full
		// path, so "/a/b" + "/" gives "/a/b/". Name, flags and owner come from newFolderInfo, not
		// from the parent.
		String query = 
				("insert into " + FOLDER_TABLE + " ( " + FOLDER_COLUMN + " ) values ( "
						+ GET_MAX_FOLDER_ID + ", \n"
						+ " '" + StringUtils.replace(newFolderInfo.getFolderName(), "'", "''") + "', \n "
						+ folderInfo.getFolderId()
						+ ", \n '"
						+ StringUtils.replace(folderInfo.getFolderFullName(), "'", "''")  + "/"
						+ "', \n " + (newFolderInfo.isUserFolder()? 1:0)
						+ ",  \n " + (newFolderInfo.isSystemFolder()? 1:0)
						+ ",  \n " + (newFolderInfo.isPublishedFolder()? 1:0)
						+ ",  \n '" + StringUtils.replace(newFolderInfo.getOwner(), "'", "''") + "' )")
				.formatted();
		try {
			jdbcTemplate.update(query);
			result = true;
		} catch (Exception e) {
			lg.error("Exception: {}",e.getStackTrace());
			result = false;
		}
		lg.debug ("Inside addTemplateFolder query: {}", query);
		lg.debug ("Return result: {}", result);
		return result;
	}

	@Override
	public boolean unPublishTemplate(long templateId) {

		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		boolean result = false;

		JdbcTemplate jdbcTemplate =  (JdbcTemplate)getNamedJdbcTemplate().getJdbcOperations();
		// A single statement clears the flag and publishedfolderid and refreshes lastmodified, so
		// no separate updateModifiedTime call is needed.
		String query = 
				("update " + TEMPLATE_INFO_TABLE
				+ " \n  set is_published_template = 0 \n , publishedfolderid = null \n , "
				+ UPDATE_LASTMODIFIED_TIME
				+ " \n  where templateid = "
				+ templateId)
				.formatted();

		try {
			jdbcTemplate.update (query);
			lg.debug("Inside unPublishTemplate: Done \n]");
			result = true;
		} catch (Exception e) {
			lg.error("Exception: {}",e.getStackTrace());
			result = false;
		}
		lg.debug("Inside unPublishTemplate return: {}",result);

		return result;
	}

	
	@Override
	public boolean publishTemplateFolders(long templateFolderId) {
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		boolean result = false;

		JdbcTemplate jdbcTemplate =  (JdbcTemplate)getNamedJdbcTemplate().getJdbcOperations();
		// Flags only this folder; descendants keep their own is_published_folder values, and
		// folders have no timestamp to refresh.
		String query = 
				("update " + FOLDER_TABLE + " \n  set is_published_folder = 1 \n  where folderid = "
				   + templateFolderId)
				.formatted();

		try {
			jdbcTemplate.update (query);
			lg.debug("Inside publishTemplateFolders: Done \n]");
			result = true;
		} catch (Exception e) {
			lg.error("Exception: {}",e.getStackTrace());
			result = false;
		}
		lg.debug("Inside publishTemplateFolders return: {}",result);

		return result;
	}

	@Override
	public boolean unPublishTemplateFolders(long templateFolderId) {
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		boolean result = false;

		JdbcTemplate jdbcTemplate =  (JdbcTemplate)getNamedJdbcTemplate().getJdbcOperations();
		// Clears the flag on this folder only, for any owner; descendant folders are left as they
		// are.
		String query = 
				("update " + FOLDER_TABLE + " \n  set is_published_folder = 0 \n  where folderid = "
				   + templateFolderId)
				.formatted();

		try {
			jdbcTemplate.update (query);
			lg.debug("Inside unPublishTemplateFolders: Done \n]");
			result = true;
		} catch (Exception e) {
			lg.error("Exception: {}",e.getStackTrace());
			result = false;
		}
		lg.debug("Inside unPublishTemplateFolders return: {}",result);

		return result;
	}

	@Override
	public boolean unPublishTemplate(long templateId, String owner) {

		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		boolean result = false;

		JdbcTemplate jdbcTemplate =  (JdbcTemplate)getNamedJdbcTemplate().getJdbcOperations();
		// Unlike the one-argument version, this keeps publishedfolderid, requires the owner to
		// match, and refreshes lastmodified in a separate statement.
		String query = 
				("update " + TEMPLATE_INFO_TABLE + " \n  set is_published_template = 0 \n  where templateid = "
				+ templateId 
				+" \n and owner = '" + ( StringUtils.replace(owner, "'", "''") + "' "))
				.formatted();

		try {
			jdbcTemplate.update (query);
			lg.debug("Inside unPublishTemplate: Done \n]");
			result = true;
		} catch (Exception e) {
			lg.error("Exception: {}",e.getStackTrace());
			result = false;
		}
		lg.debug("Inside unPublishTemplate return: {}",result);
		if (result) {
			updateModifiedTime( templateId );
			lg.debug ("ModifiedTime updated");
		}
		return result;
	}


	@Override
	public boolean publishTemplateFolders(long templateFolderId, String owner) {
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		boolean result = false;

		JdbcTemplate jdbcTemplate =  (JdbcTemplate)getNamedJdbcTemplate().getJdbcOperations();
		// Sets the flag only when the folder's owner matches. The number of rows updated is not
		// checked, so a mismatch still returns true.
		String query = 
				("update " + FOLDER_TABLE + " \n  set is_published_folder= 1 \n  where folderid = "
				   + templateFolderId
				   +" \n and owner = '" + ( StringUtils.replace(owner, "'", "''") + "' "))
				.formatted();

		try {
			jdbcTemplate.update (query);
			lg.debug("Inside publishTemplateFolders: Done \n]");
			result = true;
		} catch (Exception e) {
			lg.error("Exception: {}",e.getStackTrace());
			result = false;
		}
		lg.debug("Inside publishTemplateFolders return: {}",result);

		return result;
	}

	/**
	 * Update folder name from oldFolderName to newfoldername
	 * OTN_TEMPLATE_FOLDERS  foldername= newfoldername and also OTN_TEMPLATE_FOLDERS.parentfolderpath for all subfolders
	 *
	 * @param folderId
	 * @param oldFolderName
	 * @param newFolderName
	 * @param owner
	 * @return
	 */
	@Override
	public boolean modifyFolderName(long folderId, String oldFolderName, String newFolderName, String owner) {
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		boolean result = false;

		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		Map<String, Object> namedParameters = new HashMap<String, Object>(); 

		namedParameters.put("folderid", folderId);
		namedParameters.put("oldfoldername", oldFolderName);
		namedParameters.put("newfoldername", newFolderName);
		namedParameters.put("owner", owner);

		// This first statement selects the row to rename by its old name and owner rather than by
		// folderid.
		String query1= 
				("update " + FOLDER_TABLE
				+ " \n  set foldername = :newfoldername  \n  where foldername = :oldfoldername  \n  and owner = :owner ")
				.formatted();
				
		// Rewrites the paths of all descendants, but not of the folder itself. With parent path P
		// "/a/", old "b", new "c" and a descendant path "/a/b/x/": length("/a/b") + 1 = 5, substr
		// gives "/x/", and the new path is "/a/c/x/". Only descendants owned by owner change.
		String query2= 
				("update " + FOLDER_TABLE
				+ " set parentfolderpath = ( select p.parentfolderpath from " + FOLDER_TABLE + " p where p.folderid = :folderid )"
				+ " || :newfoldername || substr ( parentfolderpath, length ( ( select p.parentfolderpath from "
				+ FOLDER_TABLE + " p where p.folderid = :folderid ) || :oldfoldername ) + 1 )"
				+ " where folderid in ( select folderid from " + FOLDER_TABLE
				+ " start with parentfolderid = :folderid connect by prior folderid = parentfolderid )"
				+ " and owner = :owner ")
				.formatted();

		try {
			namedTemplate.update (query1, namedParameters);
			lg.debug("Inside modifyFolderName: Done \n]");
			result = true;
		} catch (Exception e) {
			lg.error("Exception: {}",e.getStackTrace());
			result = false;
		}
		
		// Paths are rewritten only after the rename ran without error. This overload does not
		// restore the old name if the path update fails.
		if (result) {
			try {
				namedTemplate.update (query2, namedParameters);
				lg.debug("Inside modifyFolderName: Done \n]");
				result = true;
			} catch (Exception e) {
				lg.error("Exception: {}",e.getStackTrace());
				result = false;
			}
		}
		
		lg.debug("Inside modifyFolderName return: {}",result);

		return result;
	}


	@Override
	public boolean modifyFolderName(long folderId, String oldFolderName, String newFolderName) {
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		boolean result = false;

		JdbcTemplate jdbcTemplate =  (JdbcTemplate)getNamedJdbcTemplate().getJdbcOperations();

		// Renames by folderid, so only this one folder row changes name.
		String query1= 
				("update " + FOLDER_TABLE + " set foldername = '"
				+ StringUtils.replace(newFolderName, "'", "''")
				+"' \n  where folderid = "
				+ folderId)
				.formatted();
		
		// Builds the same path rewrite as the owner version, but with the values inlined and
		// quotes doubled, and it covers all descendants whatever their owner.
		String query2= 
				("update " + FOLDER_TABLE + " set parentfolderpath = ( select p.parentfolderpath from " + FOLDER_TABLE
				+ " p where p.folderid = " + folderId + " ) || '"
				+ StringUtils.replace(newFolderName, "'", "''")
				+"' || substr ( parentfolderpath, length ( ( select p.parentfolderpath from " + FOLDER_TABLE
				+ " p where p.folderid = " + folderId + " ) || '"+ StringUtils.replace(oldFolderName, "'", "''")
				+"' ) + 1 )  \n"
				+"  where folderid in ( select folderid from "
				+ FOLDER_TABLE
				+" start with parentfolderid = "
				+ folderId
				+ " \n" 
				+"  connect by prior folderid = parentfolderid )")
				.formatted();

		// restores the old name when the path update fails
		String query3= 
				("update " + FOLDER_TABLE + " set foldername = '"
				+ StringUtils.replace(oldFolderName, "'", "''")
				+"' \n  where folderid = "
				+ folderId)
				.formatted();

		try {
			jdbcTemplate.update (query1);
			lg.debug("Inside modifyFolderName: query1 Done \n]");
			result = true;
		} catch (Exception e) {
			lg.error("Exception: {}",e.getStackTrace());
			result = false;
		}
		if (result) {
			try {
				result = false;
				jdbcTemplate.update (query2);
				lg.debug("Inside modifyFolderName: query2 Done \n]");
				result = true;
			} catch (Exception e) {
				lg.error("Exception: {}",e.getStackTrace());
				result = false;
			}
			// If the path rewrite failed, query3 puts the old name back. Its own failure is only
			// logged, and result stays false either way.
			if (!result) {
				try {
					jdbcTemplate.update (query3);
					lg.debug("Inside modifyFolderName: query3 Done \n]");
				} catch (Exception e2) {
					lg.error("Exception: {}",e2.getStackTrace());
				}
			}
		}
		lg.debug("Inside modifyFolderName return: {}",result);

		return result;
	}

	@Override
	public boolean unPublishTemplateFolders(long templateFolderId, String owner) {
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		boolean result = false;

		JdbcTemplate jdbcTemplate =  (JdbcTemplate)getNamedJdbcTemplate().getJdbcOperations();
		String query = 
				("update " + FOLDER_TABLE + " \n  set is_published_folder = 0 \n  where folderid = "
				   + templateFolderId
				   +" \n and owner = '" + ( StringUtils.replace(owner, "'", "''") + "' "))
				.formatted();

		try {
			jdbcTemplate.update (query);
			lg.debug("Inside unPublishTemplateFolders: Done \n]");
			result = true;
		} catch (Exception e) {
			lg.error("Exception: {}",e.getStackTrace());
			result = false;
		}
		lg.debug("Inside unPublishTemplateFolders return: {}",result);

		return result;
	}
	@Override
	public boolean deleteTemplateFolderByName(String fullPath, String folderName) {
		// Performs no deletion and always reports false.
		return false;
	}
	@Override
	public boolean deleteTemplateFolderByName(String fullPath, String folderName, String owner) {
		// Performs no deletion and always reports false, whatever the owner.
		return false;
	}

	/**
	 * Returns the metadata joined with the template's home folder path, or null when the id is
	 * unknown or the home folder row is missing.
	 */
	@Override
	public TemplateInfo getTemplateInfoFromTemplateId(long templateId) {

		List<TemplateInfo>  templateInfoList = new ArrayList<TemplateInfo>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate ();
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		Map<String, Long> namedParameters = new HashMap<String, Long>(); 
		namedParameters.put("templateid", templateId);

		String query = 
				("select " + TEMPLATE_INFO_COLUMNS + " from " + TEMPLATE_INFO_TABLES
				+ " where t.templateid = :templateid and f.folderid = t.folderid ")
				.formatted();

		lg.debug("Inside getTemplateInfoFromTemplateId query: {}" ,query);
		// A template ID is unique, so at most one row is expected
		templateInfoList = namedTemplate.query(query, namedParameters, TemplateInfoMapper);

		if (templateInfoList != null && templateInfoList.size() > 0) {
			return templateInfoList.get(0);
		}

		return null;	
	}

	@Override
	public boolean publishTemplate(long templateId) {
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		boolean result = false;

		JdbcTemplate jdbcTemplate =  (JdbcTemplate)getNamedJdbcTemplate().getJdbcOperations();
		String query = 
				("update " + TEMPLATE_INFO_TABLE
				+ " \n  set is_published_template = 1 \n , "
				+ UPDATE_LASTMODIFIED_TIME
				+ " \n  where templateid = "
				+ templateId)
				.formatted();

		try {
			jdbcTemplate.update (query);
			lg.debug("Inside publishTemplate: Done \n]");
			result = true;
		} catch (Exception e) {
			lg.error("Exception: {}",e.getStackTrace());
			result = false;
		}
		lg.debug("Inside publishTemplate return: {}",result);

		return result;
	}

	@Override
	public boolean publishTemplateTo(long templateId, long folderId) {
		// Performs no update and always reports false.
		return false;
	}


	/**
	 * Marks the template as published to folderId and refreshes lastmodified in one statement. It
	 * also replaces the template's owner with the session user.
	 */
	@Override
	public boolean publishTemplateTo(long templateId, long folderId, String userIdFromSession) {
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		boolean result = false;
		// The owner value is built as a SQL literal: an empty or null id gives '' and a'b gives
		// 'a''b'.
		if(StringUtils.isEmpty(userIdFromSession)) {
			userIdFromSession = "''";
			lg.debug("userIdFromSession is an empty String: {}",userIdFromSession); 
		} else {
			userIdFromSession =  "'" + StringUtils.replace(userIdFromSession, "'", "''") + "'";  
		}
		JdbcTemplate jdbcTemplate =  (JdbcTemplate)getNamedJdbcTemplate().getJdbcOperations();
		
		String query = 
				("update " + TEMPLATE_INFO_TABLE
				+ " \n  set is_published_template = 1 \n , publishedfolderid = "
				+ folderId
				+" \n , "
				+ UPDATE_LASTMODIFIED_TIME
				+ " \n , owner = "+ userIdFromSession
				+" \n  where templateid = "
				+ templateId)
				.formatted();

		try {
			jdbcTemplate.update (query);
			lg.debug("Inside publishTemplateTo: Done \n]");
			result = true;
		} catch (Exception e) {
			lg.error("Exception: {}",e.getStackTrace());
			result = false;
		}
		lg.debug("Inside publishTemplateTo return: {}",result);

		return result;
	}

	
	@Override
	public TemplateInfo getTemplateInfoFrom(long folderId, String templateName) {

		List<TemplateInfo>  templateInfoList = new ArrayList<TemplateInfo>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate ();
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		Map<String, Object> namedParameters = new HashMap<String, Object>(); 
		namedParameters.put("folderid", folderId);
		namedParameters.put("templatename", templateName);

		// Since the criterion already joins f.folderid to t.folderid, the extra condition means
		// the template's home folder must be folderId; it does not match templates that are only
		// published there.
		String query= 
				("select " + TEMPLATE_INFO_COLUMNS + " from " + TEMPLATE_INFO_TABLES
				+ " where " + TEMPLATE_NAME_WHERE_CRITERIA
				+ " and f.folderid = "
				+ ":folderid ")
				.formatted();

		lg.debug("Inside getTemplateInfoFrom query: {}" ,query);

		// A template name is expected to be unique in a folder, so at most one row is expected
		templateInfoList = namedTemplate.query(query, namedParameters, TemplateInfoMapper);

		// Only the first row is returned, even if the folder holds several templates with this
		// name.
		if (templateInfoList != null && templateInfoList.size() > 0) {
			return templateInfoList.get(0);
		}

		return null;	
	}


	@Override
	public List<TemplateInfo> getPublishedTemplateInfo(String filterQuery) {

		List<TemplateInfo>  templateInfoList = new ArrayList<TemplateInfo>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate ();
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		Map<String, Object> namedParameters = new HashMap<String, Object>(); 
		
		// filterQuery is appended after "... and f.folderid = t.folderid ", so it must be empty or
		// start with a connector, for example "and t.owner = 'user'". The empty parameter map only
		// satisfies the query signature.
		String query= 
				("select " + TEMPLATE_INFO_COLUMNS + " from " + TEMPLATE_INFO_TABLES
				+ " where " + TEMPLATE_PUBLISHING_WHERE_CRITERIA + " "
				+ "%s")
				.formatted(filterQuery);

		lg.debug("Inside getPublishedTemplateInfo query: {}" ,query);

		templateInfoList = namedTemplate.query(query, namedParameters, TemplateInfoMapper);

		// Returns null rather than an empty list when nothing matches, so callers must check for
		// null.
		if (templateInfoList != null && templateInfoList.size() > 0) {
			return templateInfoList;
		}

		return null;	
	}
	
	
	/**
	 * All templates of the given type. className is set by TemplateInfoMapper_RC from the type,
	 * and fullpath and publishedfolderid are not selected.
	 */
	@Override
	public List<TemplateInfo> getTemplateNameofType(String TEMPLATETYPE) {

		List<TemplateInfo>  templateInfoList = new ArrayList<TemplateInfo>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate ();
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		Map<String, Object> namedParameters = new HashMap<String, Object>(); 
		

		namedParameters.put("TEMPLATETYPE", TEMPLATETYPE);
				
		String query_tmpl= 
				("select " + TEMPLATE_INFO_COLUMN + " \n  from " + TEMPLATE_INFO_TABLE
				+" \n  where  "
				+ "TEMPLATETYPE = :TEMPLATETYPE")
				.formatted();

		lg.debug("Inside getPublishedTemplateInfo query: {}" ,query_tmpl);

		templateInfoList = namedTemplate.query(query_tmpl, namedParameters, TemplateInfoMapper_RC);

		

		return templateInfoList;	
	}
	
	/**
	 * Not part of the interface; same projection and mapper as getTemplateNameofType, but filtered
	 * by the home folders listed in folderIds.
	 */
	public List<TemplateInfo> getTemplatesByFolderIdList(List<Long>folderIds) {

		List<TemplateInfo>  templateInfoList = new ArrayList<TemplateInfo>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		String query_tmpl= 
				("select " + TEMPLATE_INFO_COLUMN + " \n  from " + TEMPLATE_INFO_TABLE
				+ " \n  where folderid in (:listOfValues)")
				.formatted();

		lg.debug("Inside getTemplatesByFolderIdList query: {}" ,query_tmpl);

		Map namedParameters = Collections.singletonMap("listOfValues", folderIds);
		
		templateInfoList = namedTemplate.query(query_tmpl, namedParameters, TemplateInfoMapper_RC);

		

		return templateInfoList;	
	}
	
	
	@Override
	public Object getTemplateDataFromName(String tempname) { 
		List<TemplateInfo>  templateInfoList = new ArrayList<TemplateInfo>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate ();
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		Map<String, Object> namedParameters = new HashMap<String, Object>(); 


		namedParameters.put("TEMPLATENAME", tempname);

		// Joins metadata to its content row, so a template without content is not returned. The
		// result is a List<TemplateInfo> typed as Object, or null when no row matches.
		String query= ("select " + TEMPLATE_INFO_DATA_COLUMN + " from " 
				+ TEMPLATE_DATA_TABLES 
				+ " where "
				+  TEMPLATE_DATA_WHERE_CRITERIA 
				+ " and t.TEMPLATENAME = :TEMPLATENAME")
				.formatted();

		lg.debug("Inside getPublishedTemplateInfo query: {}" ,query);

		templateInfoList = namedTemplate.query(query,namedParameters, TemplateInfoDataMapper_Migration);

		if (templateInfoList != null && templateInfoList.size() > 0) {
			return templateInfoList;
		}

		return null;	
	}

	
	/**
	 * get the user defined connection templates (with their data) whose schema version
	 * differs from the current one
	 * @param currentVersion
	 * @return
	 */
	@Override
	public List<TemplateInfo> getTemplatesForMigration (String currentVersion) {
		List<TemplateInfo> dataList = new ArrayList<TemplateInfo>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate ();
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		Map<String, Object> namedParameters = new HashMap<String, Object>(); 
		
		
		namedParameters.put("schemaversion", currentVersion);
		
		// The inner join keeps only templates that have a content row. Each result carries its
		// schemaversion and content for the caller to convert.
		String query = ("select " + TEMPLATE_INFO_DATA_COLUMN
				+ " from otn_template_data d  \n  inner join otn_template_info t on t.templateid = d.templateid  \n  where "
				+  USER_DEFINED_TEMPLATES_CRITERIA)
				.formatted();
	
		lg.debug("Inside getTemplatesForMigration query: {}" , query);
		dataList = namedTemplate.query(query,namedParameters,TemplateInfoDataMapper_Migration );

		return dataList;
	}

	@Override
	public List<TemplateFolderInfo> getPublishedTemplateData() {

		List<TemplateFolderInfo>  templateInfoList = new ArrayList<TemplateFolderInfo>();
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate ();
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) lg = LoggerFactory.getLogger(getClass());

		Map<String, Object> namedParameters = new HashMap<String, Object>(); 

		// Published templates with their content and their home folder's details. Returns null
		// rather than an empty list when none exist.
		String query= 
				("select " + TEMPLATE_INFO_DATA_FOLDER_COLUMN 
				+ " from "
				+ TEMPLATE_INFO_DATA_FOLDER_TABLES 
				+ " where "
				+ TEMPLATE_DATA_PUBLISHED_WHERE_CRITERIA)
				.formatted();

		lg.debug("Inside getPublishedTemplateData query: {}" ,query);

		templateInfoList = namedTemplate.query(query,namedParameters, TemplateInfoDataFolerMapper);

		if (templateInfoList != null && templateInfoList.size() > 0) {
			return templateInfoList;
		}

		return null;	


	}

	
}
