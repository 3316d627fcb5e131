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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.support.SqlLobValue;
import org.springframework.jdbc.support.lob.DefaultLobHandler;
import org.springframework.jdbc.support.lob.LobHandler;
import org.springframework.stereotype.Repository;

/*
 * This class provides the method to access the template information object oracle
 * database.
 */
@Repository("otnTemplateBrowserNodeDao")
public class TemplateBrowserDaoNodeImpl extends AbstractJdbcDao implements TemplateBrowserDao {

  /**
   * All available columns in node_template_folders table.
   */
  private static final String FOLDER_COLUMNS = 
      " "
    + "\n  folderid, parentfolderid, foldername, parentfolderpath || foldername fullpath, "
    + "\n  is_user_folder usr, is_system_folder sys, is_published_folder publish, owner  "
    + "\n  ";

  /**
   * All available columns in node_template_folders table.
   */
  private static final String FOLDER_COLUMN = 
      " "
    + "\n  folderid, foldername, parentfolderid, parentfolderpath, category, "
    + "\n  is_user_folder, is_system_folder, is_published_folder, owner  "
    + "\n  ";

  /**
   * The folder table name for jdbc string query
   */
  private static final String FOLDER_TABLE = 
      "  "
    + "\n  node_template_folders "
    + "\n  ";

  /**
   * The folder table name for jdbc string query
   */
  private static final String FOLDER_TABLES = 
      "  "
    + "\n  node_template_folders fldrs "
    + "\n  ";

  /**
   * The where criteria for jdbc string query
   */
  private static final String STARTWITH_CRITERIA =
      "  "
    + "\n  start with fldrs.folderid = :folderid  "
    + "\n  connect by prior fldrs.folderid = fldrs.parentfolderid  "
    + "\n  ";

  /**
   * All available columns in node_template_info table.
   */
  private static final String TEMPLATE_INFO_COLUMNS = 
      " "
    + "\n  f.parentfolderpath || f.foldername fullpath,  "
    + "\n  t.templateid, t.templatename, t.folderid, t.lastmodified,  "
    + "\n  t.owner, t.templatetype, t.description, t.objecttype, t.is_published_template  "
    + "\n  ";

  /**
   * All available columns in node_template_info table.
   */
  private static final String TEMPLATE_INFO_COLUMN = 
      " "
    + "\n  templateid, templatename, folderid, lastmodified,  "
    + "\n  owner, templatetype, description, objecttype, is_published_template  "
    + "\n  ";

  /**
   * All available templates' information tables.
   */
  private static final String TEMPLATE_INFO_TABLES = 
      "  "
    + "\n  node_template_folders f, node_template_info t  "
    + "\n  ";

  /**
   * All available templates' data tables.
   */
  private static final String TEMPLATE_DATA_TABLES = 
      "  "
    + "\n  node_template_data d, node_template_info t  "
    + "\n  ";

  /**
   * All available templates' information table.
   */
  private static final String TEMPLATE_INFO_TABLE = 
      "  "
    + "\n  node_template_info  "
    + "\n  ";

  /**
   * The where criteria for jdbc string query
   */
  private static final String FOLDER_ID_WHERE_CRITERIA =
      "  "
    + "\n  t.folderid = :folderid and f.folderid = t.folderid  "
    + "\n  ";

  /**
   * The where criteria for jdbc string query
   */
  private static final String TEMPLATE_DATA_WHERE_CRITERIA =
      "  "
    + "\n  d.templateid = t.templateid  "
    + "\n  ";

  /**
   * The where criteria for jdbc string query
   */
  private static final String TEMPLATE_NAME_WHERE_CRITERIA =
      "  "
    + "\n  t.templatename = :templatename and f.folderid = t.folderid  "
    + "\n  ";

  /**
   * The where criteria for jdbc string query
   */
  private static final String TEMPLATE_PUBLISHING_WHERE_CRITERIA =
      "  "
    + "\n  t.is_published_template = 1 and f.folderid = t.folderid  "
    + "\n  ";

  /**
   * The where criteria for jdbc string query
   */
  private static final String TEMPLATE_UNPUBLISHING_WHERE_CRITERIA =
      "  "
    + "\n  t.is_published_template = 0 and f.folderid = t.folderid  "
    + "\n  ";

  /**
   * All available templates' data table.
   */
  private static final String TEMPLATE_DATA_TABLE = 
      "  "
    + "\n  node_template_data  "
    + "\n  ";

  /**
   * Columns of the node_template_data table.
   */
  private static final String TEMPLATE_DATA_COLUMN = 
      "  "
    + "\n  templateid, data  "; 

  /**
   * Field to update the last time that modified the template.
   * */
  private static final String UPDATE_LASTMODIFIED_TIME =
      "  "
    + "\n  lastmodified = to_number(date_to_seconds(SYS_EXTRACT_UTC(CURRENT_TIMESTAMP)))  "; 

  /**
   * Next value of the template folder ID sequence.
   */
  private static final String GET_MAX_FOLDER_ID =
      "  "
    + "\n NODE_TEMPLATE_FOLDERID_SEQ.nextval "; 

  /**
   * Next value of the template ID sequence.
   */
  private static final String GET_MAX_TEMPLATE_ID =
      "  "
    + "\n NODE_TEMPLATE_ID_SEQ.nextval "; 

  /**
   * Template information, data and folder columns.
   */
  private static final String TEMPLATE_INFO_DATA_FOLDER_COLUMN = 
      " "
    + "\n  t.templateid, t.templatename, t.folderid, t.lastmodified,  "
    + "\n  t.owner, t.templatetype, t.description, t.objecttype, t.is_published_template,  "
    + "\n  d.data , f.foldername, f.parentfolderid, f.parentfolderpath,  "
    + "\n  f.is_user_folder, f.is_system_folder, f.is_published_folder, f.owner folderowner "
    + "\n  ";

  /**
   * The where criteria for jdbc string query
   */
  private static final String TEMPLATE_DATA_PUBLISHED_WHERE_CRITERIA =
      "  "
    + "\n  t.is_published_template = 1 and d.templateid = t.templateid and f.folderid = t.folderid  "
    + "\n  ";

  /**
   * All available templates' data tables.
   */
  private static final String TEMPLATE_INFO_DATA_FOLDER_TABLES = 
      "  "
    + "\n  node_template_data d, node_template_info t,  node_template_folders f  "
    + "\n  ";

  /**
   * Query string to get 'My Templates' folder id.
   */
  private static final String MY_TEMPLATES_FOLDERID =
      "  "
    + "\n folderid = (Select folderid from node_template_folders where foldername='My Templates') "
    + "\n ";

  /**
   * Query string to get 'Published' folder id.
   */
  private static final String PUBLISHED_FOLDERID =
      "  "
    + "\n folderid = (Select folderid from node_template_folders where foldername='Published') "
    + "\n ";

  /**
   * Routing constraint template type.
   */
  private static final String TEMPLATE_TYPE_routingConstraint = "RoutingConstraint";

  /**
   * System owner name.
   */
  private static final String systemOwner = "system";
  /**
   * Template name hidden from listings unless isNNAConfigured() is true; compared with
   * equalsIgnoreCase.
   */
  private static final String NETCONF = "NETCONF";
  
  

  /**
   * Template Folder info mapper.
   */
  private static RowMapper<FolderInfo> folderInfoMapper = new RowMapper<FolderInfo>() {
    @Override
    public FolderInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
      FolderInfo data = new FolderInfo();
      // JDBC getLong returns 0 for SQL NULL, so a folder without a parent reads as parentFolderId
      // 0. getBoolean likewise reads NULL flags as false.
      data.parentFolderId = rs.getLong("parentfolderid");
      data.folderName = rs.getString("foldername");
      // fullpath has no trailing slash. Example: "/A/" || "B" = "/A/B".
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
   * Template Folder info mapper.
   */
  private static RowMapper<FolderInfo> folderMapper = new RowMapper<FolderInfo>() {
    @Override
    public FolderInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
      FolderInfo data = new FolderInfo();
      data.parentFolderId = rs.getLong("parentfolderid");
      data.folderName = rs.getString("foldername");
      // folderFullName holds only parentfolderpath, not the folder's own path. Folders from
      // getFolderFrom have this shape, while folderInfoMapper fills the full path.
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
   * Template Info mapper.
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
      return data;
    }
  };

  /**
   * Template Info mapper.
   */
  private static RowMapper<TemplateInfo> TemplateInfoMapper_RC = new RowMapper<TemplateInfo>() {
    @Override
    public TemplateInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
      TemplateInfo data = new TemplateInfo();
      // No fullpath column is selected for this mapper, so folderFullName stays unset.
      data.templateId = rs.getLong("templateid");
      data.templateName = rs.getString("templatename");
      data.folderId = rs.getLong("folderid");
      data.owner = rs.getString("owner");
      data.lastModifiedTime = rs.getLong("lastmodified");
      data.templateType = rs.getString("templatetype");
      data.description = rs.getString("description");
      data.objectType = rs.getString("objecttype");
      data.isPublishedTemplate = rs.getBoolean("is_published_template");
      return data;
    }
  };

  /**
   * Template Data mapper.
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
   * Template ID Data mapper.
   */
  private static RowMapper<ConnectionTemplateDataStr> TemplateDataIdMapper = 
                                                             new RowMapper<ConnectionTemplateDataStr>() {
    @Override
    public ConnectionTemplateDataStr mapRow(ResultSet rs, int rowNum) throws SQLException {
      ConnectionTemplateDataStr data = new ConnectionTemplateDataStr();
      // Only templateId is filled. The lookup methods return this object, not a number.
      data.templateId = rs.getLong("templateid");
      return data;
    }
  };

  /**
   * Template Info & Data mapper.
   */
  private static RowMapper<TemplateFolderInfo> TemplateInfoDataFolerMapper = 
                                                             new RowMapper<TemplateFolderInfo>() {
    @Override
    public TemplateFolderInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
      TemplateFolderInfo data = new TemplateFolderInfo();
      // Template level attributes
      data.templateId = rs.getLong("templateid");
      data.templateName = rs.getString("templatename");
      data.owner = rs.getString("owner");
      data.lastModifiedTime = rs.getLong("lastmodified");
      data.templateType = rs.getString("templatetype");
      data.description = rs.getString("description");
      data.objectType = rs.getString("objecttype");
      data.isPublishedTemplate = rs.getBoolean("is_published_template");
      data.dataStr = rs.getString("data");
      // Folder level attributes
      data.folderId = rs.getLong("folderid");
      data.folderName = rs.getString("foldername");
      data.folderId = rs.getLong("folderid");
      // The folder owner is read through the alias folderowner, because owner is the template's
      // owner.
      data.folderOwner = rs.getString("folderowner");
      data.parentFolderId = rs.getLong("parentfolderid");
      data.parentFolderPath = rs.getString("parentfolderpath");
      data.isUserFolder = rs.getBoolean("is_user_folder");
      data.isSystemFolder = rs.getBoolean("is_system_folder");
      data.isPublishedFolder = rs.getBoolean("is_published_folder");
      return data;
    }
  };

  /**
   * This method get all template folders(child folder and their children folders) in a hierarchy
   * from current folderid.
   * @param folderId The current folder id.
   * @return The template folders.
   */
  @Override
  public List<FolderInfo> getAllFolderHierarchyFrom(long folderId) {
    List<FolderInfo> dataList = new ArrayList<FolderInfo>();
    NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
    Logger lg = LogHolder.getDbLogger();
    // LogHolder may return no logger; every method then falls back to this class's own logger.
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    Map<String, Long> namedParameters = new HashMap<String, Long>();
    namedParameters.put("folderid", folderId);

    // The hierarchy starts at the folder itself and follows parentfolderid links down to every
    // descendant, so the start folder is the first row. An unknown id gives an empty list.
    String query = String.format("select " +
        FOLDER_COLUMNS + " from " +
        FOLDER_TABLES + STARTWITH_CRITERIA);

    lg.debug("Inside getAllFolderHierarchy [ \n{}\n]", query);

    dataList = namedTemplate.query(query, namedParameters, folderInfoMapper);

    return dataList;
  }

  /**
   * This method get template folder from current folderid.
   * @param folderId The current folder id.
   * @return The template folder.
   */
  @Override
  public FolderInfo getFolderFrom(long folderId) {
    List<FolderInfo> folderList = new ArrayList<FolderInfo>();
    NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    Map<String, Long> namedParameters = new HashMap<String, Long>();
    namedParameters.put("folderid", folderId);

    String query = String.format("select " +
        FOLDER_COLUMN + " from " +
        FOLDER_TABLE + " where folderid = :folderid ");

    lg.debug("Inside getFolderFrom [ \n{}\n]", query);

    folderList = namedTemplate.query(query, namedParameters, folderMapper);

    // Only the first row is used; null when the id is unknown.
    if (folderList != null && folderList.size() > 0) {
      return folderList.get(0);
    }

    return null;
  }

  /**
   * This method get template folder from its parent path and folder name.
   * @param parentPath The parent path of the folder.
   * @param folderName The current folder name.
   * @return The template folder.
   */
  @Override
  public FolderInfo getFolderFrom(String parentPath, String folderName) {
    List<FolderInfo> folderInfoList = new ArrayList<FolderInfo>();
    NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    Map<String, String> namedParameters = new HashMap<String, String>();
    namedParameters.put("parentfolderpath", parentPath);
    namedParameters.put("foldername", folderName);

    String query = String.format("select " +
        FOLDER_COLUMN + " from " +
        FOLDER_TABLE + " where parentfolderpath = :parentfolderpath and foldername = :foldername ");

    lg.debug("Inside getFolderFrom [ \n{}\n]", query);

    folderInfoList = namedTemplate.query(query, namedParameters, folderMapper);

    // Matches the folder's parentfolderpath, so parentPath must end with "/" as stored. Returns
    // the first match or null.
    if (folderInfoList != null && folderInfoList.size() > 0) {
      return folderInfoList.get(0);
    }
    return null;
  }

  /**
   * This method get template folder from current folder Id and folder Name .
   * @param folderId    The current folder Id.
   * @param folderName The current folder name.
   * @return The template folder.
   */
  @Override
  public FolderInfo getFolderByParentFolderIdAndFolderName(long folderId, String folderName) {
    List<FolderInfo> folderInfoList = new ArrayList<FolderInfo>();
    NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    // The folder name is quoted with escapeSql, so a null name is compared with the text 'null'.
    // FOLDER_COLUMNS yields folderFullName as the full path, unlike getFolderFrom.
    String query = String.format("select " +
        FOLDER_COLUMNS + " from " +
        FOLDER_TABLE + " where parentfolderId = "+folderId+" "+
        "\n  and foldername = '" + escapeSql(folderName) + "' ");

    lg.debug("Inside getFolderByParentFolderIdAndFolderName [ \n{}\n]", query);

    folderInfoList = namedTemplate.query(query, folderInfoMapper);

    if (folderInfoList != null && folderInfoList.size() > 0) {
      return folderInfoList.get(0);
    }
    return null;
  }

  /**
   * This method get template folder from its folder Id.
   * @param folderId    The folder Id.
   * @return The template folder.
   */
  @Override
  public FolderInfo getFolderById(long folderId) {
    List<FolderInfo> folderInfoList = new ArrayList<FolderInfo>();
    NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    String query = String.format("select " +
        FOLDER_COLUMNS + " from " +
        FOLDER_TABLE + " where folderId = "+folderId
        );

    lg.debug("Inside getFolderById [ \n{}\n]", query);

    // Same columns as getFolderByParentFolderIdAndFolderName, so folderFullName is the full path.
    // Returns null when the id is unknown.
    folderInfoList = namedTemplate.query(query, folderInfoMapper);

    if (folderInfoList != null && folderInfoList.size() > 0) {
      return folderInfoList.get(0);
    }
    return null;
  }

  /**
   * This method get all templates information from current folderid.
   * @param folderId The current folder id.
   * @return The templates information.
   */
  @Override
  public List<TemplateInfo> getTemplateInfoFrom(long folderId) {
    List<TemplateInfo> dataList = new ArrayList<TemplateInfo>();
    NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    Map<String, Long> namedParameters = new HashMap<String, Long>();
    namedParameters.put("folderid", folderId);

    // Lists only templates directly in this folder; subfolders are not searched.
    String query = String.format("select " +
        TEMPLATE_INFO_COLUMNS + " from " +
        TEMPLATE_INFO_TABLES + " where " +
        FOLDER_ID_WHERE_CRITERIA
        );

    lg.debug("Inside getAllTemplateInfoFrom [ \n{}\n]", query);

    dataList = namedTemplate.query(query, namedParameters, TemplateInfoMapper);

    return dataList;
  }

  /**
   * This method get all templates information from current folderid.
   * @param folderId The current folder id.
   * @return The templates information.
   */
  @Override
  public List<TemplateInfo> getAllTemplateInfoFrom(long folderId) {
    List<TemplateInfo> dataList = new ArrayList<TemplateInfo>();
    NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    Map<String, Long> namedParameters = new HashMap<String, Long>();
    namedParameters.put("folderid", folderId);

    // The where condition on t runs after the left join. It drops rows from folders holding no
    // template, since their t columns are null, and keeps only type 'Node'. distinct collapses the
    // repeated rows the join and the hierarchy walk can produce. The start folder and all its
    // descendants are searched.
    String query = String.format(" select distinct " +
        TEMPLATE_INFO_COLUMNS + " from node_template_folders f " +
        " \n  left join node_template_info t on ( f.folderid = t.folderid ) where t.templatetype = 'Node' " +
        "\n  start with f.folderid = :folderid " +
        " \n  connect by prior f.folderid = f.parentfolderid " +
        " \n ");

    lg.debug("Inside getAllTemplateInfoFrom [ \n{}\n]", query);

    dataList = namedTemplate.query(query, namedParameters, TemplateInfoMapper);
    if(dataList != null && dataList.size() > 0) {
      // Templates named NETCONF, in any letter case, are hidden unless some EML label contains
      // "NNA". The check, and its extra query, runs only when rows came back.
      if(isNNAConfigured()){
        return dataList;
      } else {
        List<TemplateInfo> newtemplateInfoList = new ArrayList<TemplateInfo>();
        for(TemplateInfo info : dataList){
          if(!info.getTemplateName().equalsIgnoreCase(NETCONF)){
            newtemplateInfoList.add(info);
          }
        }
        return newtemplateInfoList;
      }
    }

    // An empty list is returned as it is, without calling isNNAConfigured.
    return dataList;
  }

  /**
   * This method get all templates information from current folderid.
   * @param folderId The current folder id.
   * @return The templates information.
   */
  @Override
  public List<TemplateInfo> getAllTemplateInfoFrom(long folderId, String userIdFromSession) {
    // userIdFromSession is not used; the result matches the single-argument overload.
    return getAllTemplateInfoFrom(folderId);
  }

  /**
   * This method get all templates information from the given folders.
   * @param folderIds The folder ids.
   * @return The templates information.
   */
  @Override
  public List<TemplateInfo> getTemplateInfoByFolderIds(List<Long> folderIds) {
    List<TemplateInfo> dataList = new ArrayList<TemplateInfo>();
    NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    String sql = String.format("select " +
        TEMPLATE_INFO_COLUMNS + " from " +
        TEMPLATE_INFO_TABLES + " where t.folderid in ( :listOfValues) and f.folderid = t.folderid");

    lg.debug("Inside getAllTemplateInfoFrom [ \n{}\n]", sql);

    List<Long> nameRecordIDs = folderIds;

    // NamedParameterJdbcTemplate expands the list into one bind placeholder per element. Oracle
    // accepts at most 1000 expressions in an IN list.
    Map namedParameters = Collections.singletonMap("listOfValues", nameRecordIDs);

    dataList = namedTemplate.query(sql, namedParameters, TemplateInfoMapper);

    return dataList;
  }

  /**
   * This method get template ID from template file folder and name.
   * @param parentfolder Template parent folder.
   * @param foldername Template folder.
   * @param tempname Template name.
   * @return The template ID.
   */
  @Override
  public Object getTemplateIdFromName(String parentfolder, String foldername, String tempname) {
    List<ConnectionTemplateDataStr> dataList = new ArrayList<ConnectionTemplateDataStr>();
    NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    Map<String, String> namedParameters = new HashMap<String, String>();
    namedParameters.put("parentfolder", parentfolder);
    namedParameters.put("foldername", foldername);
    namedParameters.put("tempname", tempname);

    // parentfolder is compared with the folder's parentfolderpath and foldername with its name.
    // The first matching row is returned as a ConnectionTemplateDataStr, or null.
    String query = String.format("select b.TEMPLATEID from node_template_folders a, " +
        "NODE_TEMPLATE_INFO b where a.PARENTFOLDERPATH=:parentfolder " +
        "and a.FOLDERNAME=:foldername and b.TEMPLATENAME=:tempname and a.folderid=b.folderid");

    lg.debug("Inside getTemplateDataFrom [ \n{}\n]", query);

    dataList = namedTemplate.query(query, namedParameters, TemplateDataIdMapper);

    if (dataList.size() > 0) {
      lg.trace("Retrieved ({}) records:{}", dataList.size(), dataList.get(0));
      return dataList.get(0);
    }

    return null;
  }

  /**
   * This method get template ID from template name
   * for routing constraints.
   * @param tempname Template name.
   * @return The template ID.
   */
  @Override
  public Object getTemplateIdFromName_rc(String tempname) {
    List<ConnectionTemplateDataStr> dataList = new ArrayList<ConnectionTemplateDataStr>();
    NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    Map<String, String> namedParameters = new HashMap<String, String>();
    namedParameters.put("tempname", tempname);

    // Matches by name only, across all folders and types. When several templates share the name,
    // the first row of an unordered result is returned.
    String query = String.format("select TEMPLATEID from " +
        " NODE_TEMPLATE_INFO  where TEMPLATENAME=:tempname");

    lg.debug("Inside getTemplateDataFrom [ \n{}\n]", query);

    dataList = namedTemplate.query(query, namedParameters, TemplateDataIdMapper);

    if (dataList.size() > 0) {
      lg.trace("Retrieved ({}) records:{}", dataList.size(), dataList.get(0));
      return dataList.get(0);
    }

    return null;
  }

  /**
   * This method get template ID from template name
   * for tunnel templates.
   * @param tempname Template name.
   * @return The template ID.
   */
  @Override
  public Object getTXTemplatIdFromName(String tempname) {
    List<ConnectionTemplateDataStr> dataList = new ArrayList<ConnectionTemplateDataStr>();
    NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    Map<String, String> namedParameters = new HashMap<String, String>();
    namedParameters.put("tempname", tempname);

    // Same query as getTemplateIdFromName_rc; the template type is not checked.
    String query = String.format("select TEMPLATEID from " +
        " NODE_TEMPLATE_INFO  where TEMPLATENAME=:tempname");

    lg.debug("Inside getTemplateDataFrom [ \n{}\n]", query);

    dataList = namedTemplate.query(query, namedParameters, TemplateDataIdMapper);

    if (dataList.size() > 0) {
      lg.trace("Retrieved ({}) records:{}", dataList.size(), dataList.get(0));
      return dataList.get(0);
    }

    return null;
  }

  /**
   * This method get template ID from template name
   * for system templates.
   * @param tempname Template name.
   * @return The template ID.
   */
  @Override
  public Object getSTTemplatIdFromName(String tempname) {
    List<ConnectionTemplateDataStr> dataList = new ArrayList<ConnectionTemplateDataStr>();
    NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    Map<String, String> namedParameters = new HashMap<String, String>();
    namedParameters.put("tempname", tempname);

    // Same query as getTemplateIdFromName_rc; the template type is not checked.
    String query = String.format("select TEMPLATEID from " +
        " NODE_TEMPLATE_INFO  where TEMPLATENAME=:tempname");

    lg.debug("Inside getTemplateDataFrom [ \n{}\n]", query);

    dataList = namedTemplate.query(query, namedParameters, TemplateDataIdMapper);

    if (dataList.size() > 0) {
      lg.trace("Retrieved ({}) records:{}", dataList.size(), dataList.get(0));
      return dataList.get(0);
    }

    return null;
  }

  /**
   * This method get templates information from filters.
   * @param filterStr The filter string, such as " f.parentfolderpath || f.foldername like ...".
   * @return The templates information.
   */
  @Override
  public List<TemplateInfo> getTemplateInfoWithFilter(String filterStr) {
    List<TemplateInfo> dataList = new ArrayList<TemplateInfo>();
    NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    // filterStr is the whole where clause. It must itself contain "f.folderid = t.folderid",
    // because the two tables are otherwise listed without a join and each template would pair with
    // every folder.
    String sql = ("select " +
        TEMPLATE_INFO_COLUMNS + " from "+
        TEMPLATE_INFO_TABLES + " where " + filterStr 
        );

    lg.debug("Inside getAllTemplateInfoWithFilter [ \n{}\n]", sql);

    dataList = namedTemplate.query(sql, TemplateInfoMapper);

    return dataList;
  }

  /**
   * This method get template information from templateName.
   * @param templateName the template name.
   * @return The templates information.
   */
  @Override
  public List<TemplateInfo> getAllTemplateInfoFrom(String templateName) {
    List<TemplateInfo> dataList = new ArrayList<TemplateInfo>();
    NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    Map<String, String> namedParameters = new HashMap<String, String>();
    namedParameters.put("templatename", templateName);

    String query = String.format("select " +
        TEMPLATE_INFO_COLUMNS + " from "+
        TEMPLATE_INFO_TABLES + " where " +
        TEMPLATE_NAME_WHERE_CRITERIA
        );

    lg.debug("Inside getAllTemplateInfoFrom [ \n{}\n]", query);

    dataList = namedTemplate.query(query, namedParameters, TemplateInfoMapper);

    return dataList;
  }

  /**
   * This method get template data from templateId.
   * @param templateId The template id.
   * @return The template data.
   */
  @Override
  public ConnectionTemplateDataStr getTemplateDataFrom(long templateId) {
    List<ConnectionTemplateDataStr> dataList = new ArrayList<ConnectionTemplateDataStr>();
    NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    Map<String, Long> namedParameters = new HashMap<String, Long>();
    namedParameters.put("templateid", templateId);

    String query = String.format("select "+
       " data from NODE_TEMPLATE_DATA where templateid = :templateid");

    lg.debug("Inside getTemplateDataFrom [ \n{}\n]", query);

    dataList = namedTemplate.query(query, namedParameters, TemplateDataMapper);

    // Only the first row is returned; null when the template has no data row.
    if (dataList.size() > 0) {
      lg.trace("Retrieved ({}) records:{}", dataList.size(), dataList.get(0));
      return dataList.get(0);
    }

    return null;
  }

  /**
   * This method add the template information to node_template_info Oracle table.
   * The lastmodified column is set to the current time.
   * @param templateInfo The template information to be set.
   * @return TRUE if insert succeed, FALSE otherwise.
   */
  @Override
  public boolean setTemplateInfo(TemplateInfo templateInfo) {
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    boolean result = false;
    JdbcTemplate jdbcTemplate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();

    // templateid comes from NODE_TEMPLATE_ID_SEQ.nextval, so templateInfo's id is not used and the
    // new id is not returned. lastmodified is computed in the database from the current UTC
    // timestamp. Text fields go through escapeSql, so a null field is stored as the text 'null'.
    String query = ("insert into " +
      TEMPLATE_INFO_TABLE + " ( " +
      TEMPLATE_INFO_COLUMN + " ) values ( " +
      GET_MAX_TEMPLATE_ID + ", \n " +
      "'" + escapeSql(templateInfo.getTemplateName()) + "',  \n " +
      templateInfo.getFolderId() + ",  \n " +
      " to_number(date_to_seconds(SYS_EXTRACT_UTC(CURRENT_TIMESTAMP))),  \n " +
      "'" + escapeSql(templateInfo.getOwner()) + "',  \n " +
      "'" + escapeSql(templateInfo.getTemplateType()) + "',  \n " +
      "'" + escapeSql(templateInfo.getDescription()) + "',  \n " +
      "'" + escapeSql(templateInfo.getObjectType()) + "',  \n " +
      (templateInfo.isPublishedTemplate() ? 1 : 0) + " ) ");
    try {

      jdbcTemplate.update(query);
      result = true;
    }
    catch (Exception e) {
      // An exception yields false with no log entry. The statement is logged at debug afterwards
      // either way.
      result = false;
    }

    lg.debug("Inside setTemplateInfo [ \n{}\n]", query);

    return result;
  }

  /**
   * This method add the template data to node_template_data Oracle table.
   * The template's lastmodified time is updated on success.
   * @param templateId The template Id.
   * @param templateData The template data to be set.
   * @return TRUE if insert succeed, FALSE otherwise.
   */
  @Override
  public boolean setTemplate(long templateId, final Object templateData) {
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    boolean result = false;
    // The cast is outside the try. A templateData that is not a ConnectionTemplateDataStr throws
    // ClassCastException, and null throws on the next line, instead of returning false.
    ConnectionTemplateDataStr templateDataStr = (ConnectionTemplateDataStr) templateData;
    String dataStr = templateDataStr.getDataStr();
    LobHandler lobHandler = new DefaultLobHandler();
    JdbcTemplate jdbcTemplate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();

    String query = String.format("insert into " +
      TEMPLATE_DATA_TABLE + " ( " +
      TEMPLATE_DATA_COLUMN + " )  values  ( ?, ? )");
    try {
      // Values bind by position: templateId to the first placeholder as NUMERIC, and dataStr to
      // the second as CLOB through SqlLobValue. The text is therefore written as a character LOB.
      jdbcTemplate.update(query, new Object[] { templateId, new SqlLobValue(dataStr, lobHandler) }, 
        new int[] { Types.NUMERIC, Types.CLOB });
      result = true;
    }
    catch (Exception e) {
      lg.debug("Inside setTemplateInfo [ \n Exception");
      lg.error("Exception: {}", e.getStackTrace());

      result = false;
    }

    lg.debug("Inside setTemplate return: {}", result);

    // lastmodified is refreshed by a separate statement only after the insert succeeded. A failure
    // there does not change the returned value.
    if (result) {
      updateModifiedTime(templateId);
    }

    return result;
  }

  /**
   * This method delete the template from node_template_info Oracle table.
   * @param templateId The template Id to be deleted.
   * @return TRUE if detete succeed, FALSE otherwise.
   */
  @Override
  public boolean deleteTemplate(long templateId) {
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    boolean result = false;
    JdbcTemplate jdbcTemplate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();

    // TEMPLATE_INFO_TABLE ends with a newline and spaces, which separate the table name from
    // "where".
    String query = String.format("delete from " +
      TEMPLATE_INFO_TABLE +
      "where templateId = " + templateId);
    try {

      // update() returning without an exception counts as success, so an id that matches no row
      // still yields true.
      jdbcTemplate.update(query);
      result = true;
    }
    catch (Exception e) {
      lg.error("Exception: {}", e.getStackTrace());

      result = false;
    }

    lg.debug("Inside deleteTemplateInfo [ \n{}\n]", query);

    return result;
  }

  /**
   * This method delete the template from node_template_info Oracle table.
   * @param templateId The template Id to be deleted.
   * @param owner The owner of the template.
   * @return TRUE if detete succeed, FALSE otherwise.
   */
  @Override
  public boolean deleteTemplate(long templateId, String owner) {
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    boolean result = false;
    JdbcTemplate jdbcTemplate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();

    String query = String.format("delete from " +
      TEMPLATE_INFO_TABLE +
      "where templateId = " + templateId + " and owner = '" + escapeSql(owner) + "' ");
    try {

      // A templateId or owner that matches no row still yields true, since only an exception gives
      // false.
      jdbcTemplate.update(query);
      result = true;
    }
    catch (Exception e) {
      lg.error("Exception: {}", e.getStackTrace());

      result = false;
    }

    lg.debug("Inside deleteTemplateInfo [ \n{}\n]", query);

    return result;
  }

  /**
   * This method delete the template folder from node_template_folders Oracle table.
   * @param owner The user name of the owner ( owner of the folder).
   * @return TRUE if detete succeed, FALSE otherwise.
   */
  @Override
  public boolean deleteTemplateFolderById(long folderId, String owner) {
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    boolean result = false;
    JdbcTemplate jdbcTemplate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();

    // Removes only the folder row whose id and owner match. Subfolders and templates in it are not
    // touched by this statement. No match still returns true.
    String query = String.format("delete from " +
      FOLDER_TABLE +
      "where folderId = " + folderId + " and owner = '" + escapeSql(owner) + "' ");
    try {
      jdbcTemplate.update(query);
      result = true;
    }
    catch (Exception e) {
      lg.error("Exception: {}", e.getStackTrace());

      result = false;
    }

    lg.debug("Inside deleteTemplateFolderInfo [ \n{}\n]", query);

    return result;
  }

  /**
   * This method delete the template folder from node_template_folders Oracle table.
   * @return TRUE if detete succeed, FALSE otherwise.
   */
  @Override
  public boolean deleteTemplateFolderById(long folderId) {
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    boolean result = false;
    JdbcTemplate jdbcTemplate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();

    String query = String.format("delete from " +
      FOLDER_TABLE +
      "where folderId = " + folderId);
    try {

      // Removes only this folder row. Subfolders and the templates inside it are not deleted here.
      jdbcTemplate.update(query);
      result = true;
    }
    catch (Exception e) {
      lg.error("Exception: {}", e.getStackTrace());

      result = false;
    }

    lg.debug("Inside deleteTemplateFolder [ \n{}\n]", query);

    return result;
  }

  /**
   * This method update the entire template data from node_template_data Oracle table.
   * The template's lastmodified time is updated on success.
   * @param templateId The template Id to be updated.
   * @param templateData The template data to be updated.
   * @return TRUE if update succeed, FALSE otherwise.
   */
  @Override
  public boolean updateTemplate(long templateId, Object templateData) {
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    boolean result = false;
    // Same cast rule as setTemplate: a wrong type or null throws rather than returning false.
    ConnectionTemplateDataStr templateDataStr = (ConnectionTemplateDataStr) templateData;
    String dataStr = templateDataStr.getDataStr();
    LobHandler lobHandler = new DefaultLobHandler();
    JdbcTemplate jdbcTemplate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();

    String query = String.format("update " +
      TEMPLATE_DATA_TABLE +
      " set data = ? where templateid = ? ");
    try {
      // Bind order is reversed from setTemplate to match "set data = ? where templateid = ?". true
      // means no exception, even if no row had that templateid.
      jdbcTemplate.update(query, new Object[] { new SqlLobValue(dataStr, lobHandler), templateId }, 
        new int[] { Types.CLOB, Types.NUMERIC });
      result = true;
    }
    catch (Exception e) {
      lg.debug("Inside updateTemplate [ \n Exception");
      lg.error("Exception: {}", e.getStackTrace());

      result = false;
    }

    lg.debug("Inside updateTemplate return: {}", result);

    if (result) {
      updateModifiedTime(templateId);
    }

    return result;
  }

  /**
   * This method update the template information from node_template_info Oracle table.
   * The lastmodified column is updated as well.
   * @param templateId The template Id to be updated.
   * @param modifier The template value to be updated.
   * @return TRUE if update succeed, FALSE otherwise.
   */
  @Override
  public boolean updateTemplateInfo(long templateId, String modifier) {
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    boolean result = false;
    JdbcTemplate jdbcTemplate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();

    // modifier is placed verbatim before the lastmodified assignment. It must be one or more
    // "column = value" assignments, for example "description = 'x'". An empty modifier leaves a
    // leading comma, the update throws, and false is returned.
    String query = String.format("update " +
      TEMPLATE_INFO_TABLE +
      " set " + modifier + ", " +
      UPDATE_LASTMODIFIED_TIME +
      " where templateid = " + templateId);
    try {

			jdbcTemplate.update(query);
			result = true;
		}
		catch (Exception e) {
			lg.debug("Inside updateTemplate [ \n Exception");
			lg.error("Exception: {}", e.getStackTrace());

			result = false;
		}

		lg.debug("Inside updateTemplate return: {}", result);

		return result;
	}

	/**
	 * This method publish the Node Templates operation.
	 * 
	 * @param templateId
	 *            The template Id to be updated the "is published" attribute.
	 * @param owner
	 *            The template owner.
	 * @return TRUE if publish operation succeed, FALSE otherwise.
	 */
	@Override
	public boolean publishTemplate(long templateId, String owner) {
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}

		boolean result = false;
		JdbcTemplate jdbcTemplate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();

		// Sets the flag only; unlike publishTemplate(long), the template stays in its folder.
		String query = String.format("update " +
			TEMPLATE_INFO_TABLE +
			" set is_published_template = 1 " +
			"\n  where templateid = "+ templateId + " \n and owner = '" + escapeSql(owner) + "' ");
		try {
			jdbcTemplate.update(query);
			lg.debug("Inside publishTemplate: Done \n]");
			result = true;
		} catch (Exception e) {
			lg.error("Exception: {}", e.getStackTrace());

			result = false;
		}

		lg.debug("Inside updateTemplate return: {}", result);
		
		// updateModifiedTime has no owner condition. It runs whenever the owner-checked update did
		// not throw, including when the owner did not match and no flag changed.
		if (result) {
			updateModifiedTime(templateId);
			lg.debug("ModifiedTime updated");
		}
		
		return result;
	}

	@Override
	public boolean publishTemplateTo(long templateId, long foldeId) {
		// Always returns false without touching the database.
		return false;
	}

	
	@Override
	public boolean publishTemplateTo(long templateId, long folderId,
			String userIdFromSession) {
		// Always returns false without touching the database.
		return false;
	}
	
	/**
	 * Private method to update the template modified time.
	 */
	private void updateModifiedTime(long templateId) {
	  Logger lg = LogHolder.getDbLogger();
	  if (lg == null) {
	    lg = LoggerFactory.getLogger(getClass());
	  }

    JdbcTemplate jdbcTemplate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();

    String query = String.format("update " +
      TEMPLATE_INFO_TABLE +
      " set " +
      UPDATE_LASTMODIFIED_TIME +
      " where templateid = " + templateId);
    try {
      jdbcTemplate.update(query);
      
      lg.debug("Inside updateModifiedTime: Done \n]");
    }
    catch (Exception e) {
      lg.error("Exception: {}", e.getStackTrace());
      lg.debug("Inside updateModifiedTime: ignore exception! \n");
    }
	}

  /**
   * This method add a template folder..
   * @return 1 if insert succeed, -1 otherwise.
   */
  @Override
  public long addTemplateFolder(FolderInfo folderInfo, String newFolderName) {
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    // Returns 1 on success and -1 on any exception. The generated folder id is never returned.
    long result = -1;
    JdbcTemplate jdbcTemplate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();

    // The category is always 'Node'.
    String query = String.format("insert into " +
      FOLDER_TABLE + " ( " +
      FOLDER_COLUMN + " ) values ( " +
      GET_MAX_FOLDER_ID + ", \n " +
      "'" + escapeSql(newFolderName) + "', \n " +
      folderInfo.getFolderId() + ", \n " +
      "'" + escapeSql(folderInfo.getFolderFullName()) + escapeSql(folderInfo.getFolderName()) + "/', \n " +
      "'Node', \n " +
      (folderInfo.isUserFolder() ? 1 : 0) + ",  \n " +
      (folderInfo.isSystemFolder() ? 1 : 0) + ",  \n " +
      (folderInfo.isPublishedFolder() ? 1 : 0) + ",  \n " +
      "'" + escapeSql(folderInfo.getOwner()) + "' " +
      ")");
    // The new row's parentfolderpath is folderFullName + folderName + "/". So folderInfo must
    // carry the parent's own parentfolderpath in folderFullName, as folderMapper fills it.
    // Example: a parent with parentfolderpath "/A/" and name "B" gives the child "/A/B/". The new
    // folder copies the parent's user, system and published flags and its owner. Its id comes from
    // NODE_TEMPLATE_FOLDERID_SEQ.
    try {

      jdbcTemplate.update(query);
      result = 1;
    }
    catch (Exception e) {
      lg.error("Exception: {}", e.getStackTrace());
    }

    lg.debug("Inside addTemplateFolder [ \n{}\n]", query);
    lg.debug("Return 1: OK, -1: KO; result: {}", result);
    return result;
  }

  /**
   * This method add a template folder..
   * @return TRUE if insert succeed, FALSE otherwise.
   */
  @Override
  public boolean addTemplateFolder(FolderInfo folderInfo, FolderInfo newFolderInfo) {
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    boolean result = false;
    JdbcTemplate jdbcTemplate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();

    // The category is always 'Node'.
    String query = String.format("insert into " +
      FOLDER_TABLE + " ( " +
      FOLDER_COLUMN + " ) values ( " +
      GET_MAX_FOLDER_ID + ", \n " +
      "'" + escapeSql(newFolderInfo.getFolderName()) + "', \n " +
      folderInfo.getFolderId() + ", \n " +
      "'" + escapeSql(folderInfo.getFolderFullName()) + "/', \n " +
      "'Node', \n " +
      (newFolderInfo.isUserFolder() ? 1 : 0) + ",  \n " +
      (newFolderInfo.isSystemFolder() ? 1 : 0) + ",  \n " +
      (newFolderInfo.isPublishedFolder() ? 1 : 0) + ",  \n " +
      "'" + escapeSql(newFolderInfo.getOwner()) + "' " +
      ")");
    // Here parentfolderpath is folderFullName + "/". That matches the fullpath column
    // folderInfoMapper fills (parentfolderpath || foldername). Example: "/A/B" gives "/A/B/".
    // Flags and owner come from newFolderInfo; only the parent id and path come from folderInfo.
    try {

      jdbcTemplate.update(query);
      result = true;
    }
    catch (Exception e) {
      lg.error("Exception: {}", e.getStackTrace());
    }

    lg.debug("Inside addTemplateFolder [ \n{}\n]", query);

    lg.debug("Return result: {}", result);
    return result;
  }

  /**
   * This method unpublish the Node Templates operation and moves the template
   * to the 'My Templates' folder.
   * @param templateId The template Id to be updated the "is published" attribute.
   * @return TRUE if unpublish operation succeed, FALSE otherwise.
   */
  @Override
  public boolean unPublishTemplate(long templateId) {
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    boolean result = false;
    JdbcTemplate jdbcTemplate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();

    // Same shape as publishing: the scalar subquery sets folderid to the folder named 'My
    // Templates'. No match gives null; several matches make the update throw and return false.
    String query = String.format("update " +
      TEMPLATE_INFO_TABLE +
      " \n  set is_published_template = 0 " + "\n , " +
      MY_TEMPLATES_FOLDERID + " \n , " +
      UPDATE_LASTMODIFIED_TIME +
      " \n  where templateid = "+ templateId);
    try {

			jdbcTemplate.update(query);
			lg.debug("Inside unPublishTemplate: Done \n]");
			result = true;
		}
		catch (Exception e) {
			lg.error("Exception: {}", e.getStackTrace());

			result = false;
		}

		lg.debug("Inside unPublishTemplate return: {}", result);

		return result;
	}

  /**
   * This method updates the is published field.
   * @param templateFolderId The template folder Id to be updated the "is published" attribute.
   * @return TRUE if set operation succeed, FALSE otherwise.
   */
  @Override
  public boolean publishTemplateFolders(long templateFolderId) {
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    boolean result = false;
    JdbcTemplate jdbcTemplate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();

    // Changes only this folder's flag. Subfolders and the templates in them keep their own flags.
    String query = String.format("update " +
      FOLDER_TABLE +
      " \n  set is_published_folder = 1 " +
      "\n  where folderid = "+ templateFolderId);

    try {
      jdbcTemplate.update(query);
      lg.debug("Inside publishTemplateFolders: Done \n]");
      result = true;
    }
    catch (Exception e) {
      lg.error("Exception: {}", e.getStackTrace());

      result = false;
    }

    lg.debug("Inside publishTemplateFolders return: {}", result);

    return result;
  }

  /**
   * This method unpublish the Folder operation.
   * @param templateFolderId The template folder Id to be unpublished.
   */
  @Override
  public boolean unPublishTemplateFolders(long templateFolderId) {
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    boolean result = false;
    JdbcTemplate jdbcTemplate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();

    // Changes only this folder's flag, with no owner condition.
    String query = String.format("update " +
      FOLDER_TABLE +
      " \n  set is_published_folder = 0 " +
      "\n  where folderid = "+ templateFolderId);
    try {
      jdbcTemplate.update(query);
      lg.debug("Inside unPublishTemplateFolders: Done \n]");
      result = true;
    }
    catch (Exception e) {
      lg.error("Exception: {}", e.getStackTrace());

      result = false;
    }

    lg.debug("Inside unPublishTemplateFolders return: {}", result);

    return result;
  }

  /**
   * This method unpublish the Node Templates operation.
   * @param templateId The template Id to be updated the "is published" attribute.
   * @param owner The user name of the owner ( owner of the template).
   * @return TRUE if unpublish operation succeed, FALSE otherwise.
   */
  @Override
  public boolean unPublishTemplate(long templateId, String owner) {
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    boolean result = false;
    JdbcTemplate jdbcTemplate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();

    // Clears the flag only; unlike unPublishTemplate(long), the template is not moved to 'My
    // Templates'.
    String query = String.format("update " +
      TEMPLATE_INFO_TABLE +
      " \n  set is_published_template = 0 " +
      "\n  where templateid = "+ templateId + " \n and owner = '" + escapeSql(owner) + "' ");
    try {

			jdbcTemplate.update(query);
			lg.debug("Inside unPublishTemplate: Done \n]");
			result = true;
		}
		catch (Exception e) {
			lg.error("Exception: {}", e.getStackTrace());

			result = false;
		}

		lg.debug("Inside unPublishTemplate return: {}", result);
		
		if (result) {
			updateModifiedTime(templateId);
			lg.debug("ModifiedTime updated");
		}
		
		return result;
	}

  /**
   * This method updates the is published field.
   * @param templateFolderId The template folder Id to be updated the "is published" attribute.
   * @param owner The user name of the owner ( owner of the folder).
   * @return TRUE if set operation succeed, FALSE otherwise.
   */
  @Override
  public boolean publishTemplateFolders(long templateFolderId, String owner) {
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    boolean result = false;
    JdbcTemplate jdbcTemplate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();

    // Flag change limited to the folder whose owner matches. A mismatch leaves the row unchanged
    // and still returns true.
    String query = String.format("update " +
      FOLDER_TABLE +
      " \n  set is_published_folder= 1 " +
      "\n  where folderid = "+ templateFolderId + " \n and owner = '" + escapeSql(owner) + "' ");
    try {

      jdbcTemplate.update(query);
      lg.debug("Inside publishTemplateFolders: Done \n]");
      result = true;
    }
    catch (Exception e) {
      lg.error("Exception: {}", e.getStackTrace());

      result = false;
    }

    lg.debug("Inside publishTemplateFolders return: {}", result);

    return result;
  }

  /**
   * This method modifies the folder name including its parent path in the DB.
   * @param oldFolderName The folder name to be removed.
   * @param newFolderName The new folder name to replace the old one.
   * @param owner The user name of the owner ( owner of the folder).
   * @return TRUE if update operation succeed, FALSE otherwise.
   */
  @Override
  public boolean modifyFolderName(long folderId, String oldFolderName, String newFolderName, 
                                  String owner) {
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    boolean result = false;
    NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();

    Map<String, Object> namedParameters = new HashMap<String, Object>();
    namedParameters.put("folderid", folderId);
    namedParameters.put("oldfoldername", oldFolderName);
    namedParameters.put("newfoldername", newFolderName);
    namedParameters.put("owner", owner);
    // The rename selects rows by old name and owner. Only query2 uses folderid.
    String query1 = String.format("update " +
      FOLDER_TABLE +
      " \n  set foldername = :newfoldername " +
      " \n  where foldername = :oldfoldername " +
      " \n  and owner = :owner ");

    // Rewrites the parentfolderpath of every folder below folderid, swapping the old name segment
    // for the new one. Example: the renamed folder has parentfolderpath "/A/" and old name "Old".
    // A descendant with "/A/Old/Sub/" keeps substr from length("/A/Old") + 1 = 7, which is
    // "/Sub/". It becomes "/A/" || "New" || "/Sub/" = "/A/New/Sub/". This relies on every
    // descendant path starting with the renamed folder's parentfolderpath followed by its old
    // name.
    String query2 = String.format("update " +
      FOLDER_TABLE +
      " set parentfolderpath = ( select p.parentfolderpath from " + FOLDER_TABLE + " p where p.folderid = :folderid ) " +
      " || :newfoldername || substr ( parentfolderpath, length ( ( select p.parentfolderpath from " +
      FOLDER_TABLE + " p where p.folderid = :folderid ) || :oldfoldername ) + 1 ) " +
      " \n  where folderid in ( select folderid from " +
      FOLDER_TABLE +
      " start with parentfolderid = :folderid " +
      " \n  connect by prior folderid = parentfolderid ) " +
      " \n  and owner = :owner ");

    try {
      namedTemplate.update(query1, namedParameters);

      lg.debug("Inside modifyFolderName: Done \n]");
      result = true;
    }
    catch (Exception e) {
      lg.error("Exception: {}", e.getStackTrace());

      result = false;
    }

    // query2 runs only after query1 succeeded. If query2 then fails, the rename made by query1
    // stays in place here, unlike the three-argument overload, which renames back.
    if (result) {
      try {
        // The hierarchy starts at parentfolderid = :folderid, so it covers the children and all
        // their descendants but not the folder itself. That folder's own parentfolderpath does not
        // contain its name and needs no change.
        namedTemplate.update(query2, namedParameters);

        lg.debug("Inside modifyFolderName: Done \n]");
        result = true;
      }
      catch (Exception e) {
        lg.error("Exception: {}", e.getStackTrace());

        result = false;
      }
    }

    lg.debug("Inside modifyFolderName return: {}", result);

    return result;
  }

  /**
   * This method modifies the folder name including its parent path in the DB.
   * @param oldFolderName The old folder name to be replaced in the parent paths.
   * @param newFolderName The new folder name to replace the old one.
   * @return TRUE if update operation succeed, FALSE otherwise.
   */
  @Override
  public boolean modifyFolderName(long folderId, String oldFolderName, String newFolderName) {
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    boolean result = false;
    JdbcTemplate jdbcTemplate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();

    String query1 = String.format("update " +
      FOLDER_TABLE +
      " set foldername = '" + escapeSql(newFolderName) + "' " +
      "\n  where folderid = " + folderId);

    // Update parent path for folders affected!
    String query2 = String.format("update " +
      FOLDER_TABLE +
      " set parentfolderpath = ( select p.parentfolderpath from " + FOLDER_TABLE + " p where p.folderid = " + folderId +
      " ) || '" + escapeSql(newFolderName) + "' || substr ( parentfolderpath, length ( ( select p.parentfolderpath from " +
      FOLDER_TABLE + " p where p.folderid = " + folderId + " ) || '" + escapeSql(oldFolderName) + "' ) + 1 ) " +
      " \n  where folderid in ( select folderid from " +
      FOLDER_TABLE +
      " start with parentfolderid = " + folderId +
      " \n  connect by prior folderid = parentfolderid )");

    // Restore the old folder name if the parent path update fails.
    String query3 = String.format("update " +
      FOLDER_TABLE +
      " set foldername = '" + escapeSql(oldFolderName) + "' " +
      "\n  where folderid = " + folderId);

    // The statements run in this order: rename, rewrite of the descendants' paths, and, only if
    // the rewrite throws, a rename back to oldFolderName. The method returns false in that case
    // even when the rename back succeeds. A failure of the rename back is only logged.
    try {
      jdbcTemplate.update(query1);

      lg.debug("Inside modifyFolderName: query1 Done \n]");
      result = true;
    }
    catch (Exception e) {
      lg.error("Exception: {}", e.getStackTrace());

      result = false;
    }

    if (result) {
      try {
        // Reset so that the result reflects query2 alone.
        result = false;
        jdbcTemplate.update(query2);

        lg.debug("Inside modifyFolderName: query2 Done \n]");
        result = true;
      }
      catch (Exception e) {
        lg.error("Exception: {}", e.getStackTrace());

        result = false;
      }

      if (!result) {
        try {
          jdbcTemplate.update(query3);

          lg.debug("Inside modifyFolderName: query3 Done \n]");
        }
        catch (Exception e2) {
          lg.error("Exception: {}", e2.getStackTrace());
        }
      }
    }

    lg.debug("Inside modifyFolderName return: {}", result);

    return result;
  }

  /**
   * This method updates the is published field.
   * @param templateFolderId The template folder Id to be updated the "is published" attribute.
   * @param owner The user name of the owner ( owner of the folder).
   * @return TRUE if set operation succeed, FALSE otherwise.
   */
  @Override
  public boolean unPublishTemplateFolders(long templateFolderId, String owner) {
    Logger lg = LogHolder.getDbLogger();
    
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    boolean result = false;
    JdbcTemplate jdbcTemplate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();

    String query = String.format("update " +
      FOLDER_TABLE +
      " \n  set is_published_folder = 0 " +
      "\n  where folderid = "+ templateFolderId + " \n and owner = '" + escapeSql(owner) + "' ");
    try {
      jdbcTemplate.update(query);
      lg.debug("Inside unPublishTemplateFolders: Done \n]");
      result = true;
    }
    catch (Exception e) {
      lg.error("Exception: {}", e.getStackTrace());

      result = false;
    }

    lg.debug("Inside unPublishTemplateFolders return: {}", result);

    return result;
  }

  /**
   * Not supported; always returns false.
   * @param fullPath The parent path of the folder.
   * @param folderName The name of the folder.
   * @return FALSE.
   */
  @Override
  public boolean deleteTemplateFolderByName(String fullPath, String folderName) {
    return false;
  }

  /**
   * Not supported; always returns false.
   * @param fullPath The parent path of the folder.
   * @param folderName The name of the folder.
   * @return FALSE.
   */
  @Override
  public boolean deleteTemplateFolderByName(String fullPath, String folderName, String owner) {
    return false;
  }

  /**
   * This method get template information from templateId.
   * @param templateId the template id.
   * @return The template information.
   */
  @Override
  public TemplateInfo getTemplateInfoFromTemplateId(long templateId) {
    List<TemplateInfo> templateInfoList = new ArrayList<TemplateInfo>();
    NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    Map<String, Long> namedParameters = new HashMap<String, Long>();
    namedParameters.put("templateid", templateId);

    String query = String.format("select " +
        TEMPLATE_INFO_COLUMNS + " from "+
        TEMPLATE_INFO_TABLES + " where t.templateid = :templateid and f.folderid = t.folderid ");

    lg.debug("Inside getTemplateInfoFromTemplateId [ \n{}\n]", query);

    // Null when the id is unknown or its folder row is missing, since the tables are inner-joined.
    templateInfoList = namedTemplate.query(query, namedParameters, TemplateInfoMapper);

    if (templateInfoList != null && templateInfoList.size() > 0) {
      return templateInfoList.get(0);
    }
    return null;
  }

  /**
   * This method updates the is published field and moves the template
   * to the 'Published' folder.
   * @param templateId The template Id to be updated the "is published" attribute.
   * @return TRUE if set operation succeed, FALSE otherwise.
   */
  @Override
  public boolean publishTemplate(long templateId) {
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    boolean result = false;
    JdbcTemplate jdbcTemplate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();

    // The template moves to the folder named 'Published' through a scalar subquery. If no folder
    // has that name, folderid becomes null. If several do, the update throws and false is
    // returned. lastmodified is set in the same statement, so updateModifiedTime is not called.
    String query = String.format("update " +
      TEMPLATE_INFO_TABLE +
      " \n  set is_published_template = 1 " + "\n , " +
      PUBLISHED_FOLDERID + " \n , " +
      UPDATE_LASTMODIFIED_TIME +
      " \n  where templateid = "+ templateId);
    try {

      jdbcTemplate.update(query);
      lg.debug("Inside publishTemplate: Done \n]");
      result = true;
    }
    catch (Exception e) {
      lg.error("Exception: {}", e.getStackTrace());

      result = false;
    }

    lg.debug("Inside publishTemplate return: {}", result);

    return result;
  }

  @Override
  public TemplateInfo getTemplateInfoFrom(long folderId, String templateName) {
    List<TemplateInfo> templateInfoList = new ArrayList<TemplateInfo>();
    NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    Map<String, Object> namedParameters = new HashMap<String, Object>();
    namedParameters.put("folderid", folderId);
    namedParameters.put("templatename", templateName);

    // TEMPLATE_NAME_WHERE_CRITERIA already joins the tables. The folder condition narrows the
    // match to one folder, and the first row or null is returned.
    String query = String.format("select " +
      TEMPLATE_INFO_COLUMNS + " from "+
      TEMPLATE_INFO_TABLES + " where " +
      TEMPLATE_NAME_WHERE_CRITERIA +
      " and f.folderid = :folderid ");

    lg.debug("Inside getTemplateInfoFrom [ \n{}\n]", query);

    templateInfoList = namedTemplate.query(query, namedParameters, TemplateInfoMapper);

    if (templateInfoList != null && templateInfoList.size() > 0) {
      return templateInfoList.get(0);
    }

    return null;
  }

  /**
   * This method get the published templates information matching the filter.
   * @param filterQuery The additional query criteria.
   * @return The templates information.
   */
  @Override
  public List<TemplateInfo> getPublishedTemplateInfo(String filterQuery) {
    List<TemplateInfo> templateInfoList = new ArrayList<TemplateInfo>();
    NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    Map<String, Object> namedParameters = new HashMap<String, Object>();

    // filterQuery is inserted at %s after the join condition. It must therefore start with its own
    // connector, such as "and ...", or be empty. Because it is passed as a format argument, a %
    // inside it is not parsed as a format specifier.
    String query = String.format("select " +
        TEMPLATE_INFO_COLUMNS + " from "+
        TEMPLATE_INFO_TABLES + " where " + TEMPLATE_PUBLISHING_WHERE_CRITERIA + 
        " %s", filterQuery);

    lg.debug("Inside getPublishedTemplateInfo [ \n{}\n]", query);

    templateInfoList = namedTemplate.query(query, namedParameters, TemplateInfoMapper);

    if (templateInfoList != null && templateInfoList.size() > 0) {
      if(isNNAConfigured()){
        return templateInfoList;
      } else {
        List<TemplateInfo> newtemplateInfoList = new ArrayList<TemplateInfo>();
        for(TemplateInfo info : templateInfoList){
          if(!info.getTemplateName().equalsIgnoreCase(NETCONF)){
            newtemplateInfoList.add(info);
          }
        }
        return newtemplateInfoList;
      }
    }

    // Returns null when no row matches, while getPublishedTemplateInfo(long) returns an empty
    // list. Callers have to handle both.
    return null;
  }

  /**
   * This method get all published templates information from current folderid.
   * @param folderId the current folder id.
   * @return The templates information.
   */
  @Override
  public List<TemplateInfo> getPublishedTemplateInfo(long folderId) {
    List<TemplateInfo> dataList = new ArrayList<TemplateInfo>();
    NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    Map<String, Long> namedParameters = new HashMap<String, Long>();
    namedParameters.put("publishedfolderid", folderId);

    // Same walk as getAllTemplateInfoFrom. The where condition on t.is_published_template also
    // drops folders without templates, and the start folder itself is included.
    String query = String.format(" select distinct " +
        TEMPLATE_INFO_COLUMNS + " from node_template_folders f " + 
        " \n  left join node_template_info t on ( f.folderid = t.folderid ) " +
        "\n  where t.is_published_template = 1 " +
        " \n  start with f.folderid = :publishedfolderid " +
        " \n  connect by prior f.folderid = f.parentfolderid " +
        " \n ");

    lg.debug("Inside getAllTemplateInfoFrom [ \n{}\n]", query);

    dataList = namedTemplate.query(query, namedParameters, TemplateInfoMapper);
    if(dataList != null && dataList.size() > 0) {
      if(isNNAConfigured()){
        return dataList;
      } else {
        List<TemplateInfo> newtemplateInfoList = new ArrayList<TemplateInfo>();
        for(TemplateInfo info : dataList){
          if(!info.getTemplateName().equalsIgnoreCase(NETCONF)){
            newtemplateInfoList.add(info);
          }
        }
        return newtemplateInfoList;
      }
    }
    
    return dataList;
  }

  /**
   * This method get all published templates with their data and folders.
   * @return The templates data, or null if none.
   */
  @Override
  public List<TemplateFolderInfo> getPublishedTemplateData() {
    List<TemplateFolderInfo> templateFolderInfoList = new ArrayList<TemplateFolderInfo>();
    NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    Map<String, Object> namedParameters = new HashMap<String, Object>();

    String query = String.format("select " +
        TEMPLATE_INFO_DATA_FOLDER_COLUMN + " from " +
        TEMPLATE_INFO_DATA_FOLDER_TABLES + " where " + 
        TEMPLATE_DATA_PUBLISHED_WHERE_CRITERIA);

    lg.debug("Inside getPublishedTemplateData [ \n{}\n]", query);

    // Inner joins on all three tables, so a published template without a data row, or without its
    // folder, is left out.
    templateFolderInfoList = namedTemplate.query(query, namedParameters, TemplateInfoDataFolerMapper);

    if (templateFolderInfoList != null && templateFolderInfoList.size() > 0) {
      return templateFolderInfoList;
    }

    // Returns null rather than an empty list when nothing is published.
    return null;
  }

  @Override
  public List<TemplateInfo> getTemplateNameofType(String TEMPLATETYPE) {
    List<TemplateInfo> templateInfoList = new ArrayList<TemplateInfo>();
    NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    Map<String, Object> namedParameters = new HashMap<String, Object>();
    namedParameters.put("type", TEMPLATETYPE);

    String query = String.format("select " +
        TEMPLATE_INFO_COLUMN + " \n  from " +
        TEMPLATE_INFO_TABLE +
        " \n  where  TEMPLATETYPE = :type");

    lg.debug("Inside getPublishedTemplateInfo [ \n{}\n]", query);

    // TEMPLATE_INFO_COLUMN has no fullpath column, so the mapper that does not read it is used.
    // Returns null when no template has the type.
    templateInfoList = namedTemplate.query(query, namedParameters, TemplateInfoMapper_RC);

    if (templateInfoList != null && templateInfoList.size() > 0) {
      if(isNNAConfigured()){
        return templateInfoList;
      } else {
        List<TemplateInfo> newtemplateInfoList = new ArrayList<TemplateInfo>();
        for(TemplateInfo info : templateInfoList){
          if(!info.getTemplateName().equalsIgnoreCase(NETCONF)){
            newtemplateInfoList.add(info);
          }
        }
        return newtemplateInfoList;
      }
    }

    return null;
  }

  @Override
  public Object getTemplateDataFromName(final String tempname) {
    List<ConnectionTemplateDataStr> templateInfoList = new ArrayList<ConnectionTemplateDataStr>();
    NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    Map<String, Object> namedParameters = new HashMap<String, Object>();
    namedParameters.put("tempname", tempname);

    String query = String.format("select " +
        " DATA from "+
        TEMPLATE_DATA_TABLES + " where " + 
        TEMPLATE_DATA_WHERE_CRITERIA + 
        " and t.templatename = :tempname");

    lg.debug("Inside getPublishedTemplateInfo [ \n{}\n]", query);

    templateInfoList = namedTemplate.query(query, namedParameters, TemplateDataMapper);

    if (templateInfoList != null && templateInfoList.size() > 0) {
      // Returns the whole list typed as Object, one entry per template with that name, or null
      // when none match.
      return templateInfoList;
    }

    return null;
  }

  /**
   * Checks whether an EML whose user label contains "NNA" is configured.
   * @return TRUE if such an EML exists, FALSE otherwise.
   */
  private boolean isNNAConfigured(){
    NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
    Map<String, Object> namedParameters = new HashMap<String, Object>();
    Logger lg = LogHolder.getDbLogger();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }

    String query = "select USERLABEL from SNML.EML";
    lg.debug("Inside isNNAConfigured [ \n{}\n]", query);
    List<String> emlULList = namedTemplate.queryForList(query, namedParameters, String.class);
    lg.error("Inside isNNAConfigured emlULList is [ \n{}\n]", emlULList);
    if (emlULList != null && !emlULList.isEmpty()) {
      for (String eml : emlULList) {
        // The match is case-sensitive, and the first label containing "NNA" ends the loop. The EML
        // table is queried again on every call.
        if (eml.contains("NNA")) {
          return true;
        }

      }

    }

    return false;
  }

  /**
   * Doubles single quotes so the value can be embedded in an SQL string literal.
   */
  private static String escapeSql(String value) {
    // String.valueOf turns null into "null", so a null argument ends up as the quoted text 'null'
    // in the SQL rather than NULL. Example: "it's" becomes "it''s", which the database reads back
    // as "it's".
    return String.valueOf(value).replace("'", "''");
  }

  @Override
  public boolean updateTemplateSchemaVersion(String templateIds, String schemaVersion) {
    // Always returns false without touching the database.
    return false;
  }

  @Override
  public List<TemplateInfo> getTemplatesForMigration(String currentVersion) {
    // Returns null, not an empty list.
    return null;
  }


}
