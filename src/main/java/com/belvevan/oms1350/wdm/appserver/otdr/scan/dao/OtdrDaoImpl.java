/*
 * Spring JDBC data access for the OTDR scan feature: methods build SQL text, bind named parameters
 * from a map or a MapSqlParameterSource, and map result rows into model beans, lists or maps. It
 * covers event annotations kept in NOTES and NOTESDETAILS, scan results in OTDR_SCAN_DETAILS and
 * OTDR_SCAN_SUMMARY, OTDR history, NMS scan profiles, job lookups, and dashboard queries filtered
 * by access control domains. Most statements go through otdrJdbcTemplate; several dashboard
 * queries wrap the DataSource of the plain otdrJdbcTemplates in a fresh
 * NamedParameterJdbcTemplate. Writes that span two tables run in transactions on
 * otnAsonTransactionManager and rethrow failures as SQLException so that rollbackFor applies. Many
 * lookups catch exceptions and return a default value, so a missing row does not raise an error in
 * every method.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.dao;

import org.springframework.stereotype.Repository;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.AnnotationModel;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.transaction.annotation.Transactional;
import java.sql.Types;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Objects;
import java.util.stream.Collectors;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrFiberCutHistory;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrFiberCutRecord;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrHistoryData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrScanDetails;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.constant.OtdrQueryConstant;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.mapper.OtdrScanDetailsMapper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.mapper.ScheduledDetailsRowMapper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.CustomProfileModel;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.FMPayloadModel;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.OtdrDashboardModel;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanBean;
import com.nokia.oms1350.otn.ason.nml.entities.enums.OtdrSor;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.support.SqlLobValue;
import org.springframework.jdbc.support.lob.DefaultLobHandler;

/**
 * Stateless repository bean: the only state is the two injected templates and three RowMapper
 * fields, which are plain lambdas with no fields of their own. Because of that, one instance can
 * serve concurrent callers. Transactions declared on methods here only take effect when the call
 * comes through the Spring proxy; a call from one method of this class to another joins whatever
 * transaction the outer call already has.
 */
@Repository
public class OtdrDaoImpl extends AbstractJdbcDao implements OtdrDao {

  /**
   * Named-parameter template used by most methods; SQL text refers to values as :name and the keys
   * of the parameter map must match those names exactly, including case.
   */
  @Autowired
  @Qualifier("otnNamedJdbcTemplate")
  private NamedParameterJdbcTemplate otdrJdbcTemplate;

  /**
   * Plain JdbcTemplate on the same OTN connection. It is used for parameterless queries and for
   * the one positional '?' query. Several methods also take its DataSource to build a
   * NamedParameterJdbcTemplate on the spot.
   */
  @Autowired
  @Qualifier("otnJdbcTemplate")
  private JdbcTemplate otdrJdbcTemplates;

  private static final Logger LOG = LoggerFactory.getLogger(OtdrDaoImpl.class);

  /**
   * The NOTES row and its NOTESDETAILS row must be written together. Both inserts therefore run in
   * one transaction, and a failure of the second insert is rethrown as SQLException so that
   * rollbackFor also removes the first row.
   */
  @Override
  @Transactional(value = "otnAsonTransactionManager", rollbackFor = SQLException.class)
  public int addEventComment(final AnnotationModel annotationModel) throws SQLException {

    LOG.debug("addEventComment started from OtdrDaoImpl objectId:{}, associatedObjectId:{}",
        annotationModel.getObjectId(), annotationModel.getAssociatedObjectId());
    // -1 is what the caller gets when the NOTES insert does not report exactly one row, and the
    // details insert is then skipped.
    int addCommentStatus = -1;
    Map<String, Object> otdrNotesMap = new HashMap<>();
    otdrNotesMap.put("objectType", annotationModel.getObjectType());
    otdrNotesMap.put("objectId", annotationModel.getObjectId());
    otdrNotesMap.put("associatedObjectType", annotationModel.getAssociatedObjectType());
    otdrNotesMap.put("associatedObjectId", annotationModel.getAssociatedObjectId());

    // NOTESID comes from the NOTES_SEQ sequence inside the database, so the new key is not
    // returned by this call and has to be read back afterwards.
    String query = "INSERT INTO NOTES(NOTESID, OBJECTTYPE, OBJECTID, ASSOCIATEDOBJECTTYPE, ASSOCIATEDOBJECTID) "
        + "VALUES (NOTES_SEQ.nextval, :objectType, :objectId, :associatedObjectType, :associatedObjectId)";

    LOG.debug("OtdrDaoImpl: addEventComment insertNOTESQuery:{} ", query);
    int update = otdrJdbcTemplate.update(query, otdrNotesMap);

    if (update == 1) {
      // The new key is read back by objectId and associatedObjectId. This works only while that
      // pair identifies a single NOTES row: a second note with the same pair makes queryForObject
      // throw IncorrectResultSizeDataAccessException. That exception escapes outside the try block
      // and still rolls back, because it is a runtime exception.
      int notesId = getNotesId(annotationModel);
      LOG.debug("OtdrDaoImpl: addEventComment notesId:{} ", notesId);
      Map<String, Object> otdrMap = new HashMap<>();
      otdrMap.put("notesId", notesId);
      otdrMap.put("userName", annotationModel.getUserName());
      otdrMap.put("note", annotationModel.getComment());

      // DATEADDED is stamped by the database as the current UTC time cast to DATE, so it does not
      // depend on the clock of the application server.
      String insertQuery = "INSERT INTO NOTESDETAILS(NOTESDETAILSID,NOTESID,USERNAME,DATEADDED,NOTE)values(NOTESDETAILS_SEQ.nextval, :notesId, :userName, cast(SYSTIMESTAMP AT TIME ZONE 'UTC' as date), :note)";
      LOG.debug("OtdrDaoImpl: addEventComment insertNOTESDETAILSQuery:{} ", insertQuery);

      try {
        addCommentStatus = otdrJdbcTemplate.update(insertQuery, otdrMap);
      } catch (Exception ex) {
        LOG.error("Exception thrown while inserting comment for port distance:{}, Exception:{}"
            , annotationModel.getAssociatedObjectId(), ex);
        // Wrapping the failure in the checked SQLException is what makes rollbackFor =
        // SQLException undo the NOTES insert made a few lines earlier.
        throw new SQLException(ex);
      }

    }

    return addCommentStatus;

  }

  /**
   * Resolves the TP id of a port from its rate and native name on the node whose NPRNEID matches.
   * The subquery must yield exactly one NODE handle and the outer query exactly one TP row;
   * otherwise Spring throws EmptyResultDataAccessException or
   * IncorrectResultSizeDataAccessException.
   */
  @Override
  public Long getPortId(String effectiveRate, String tpNativeName, Integer nprNeId) {

    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("effectiveRate", effectiveRate);
    otdrParamMap.put("tpNativeName", tpNativeName);
    otdrParamMap.put("nprNeId", nprNeId);

    String query = "SELECT tpid from TP where effectiverate = :effectiveRate and tpnativename "
        + "= :tpNativeName and neid = (SELECT handle from NODE where nprneid = :nprNeId)";
    LOG.debug("getPortId query:{} ", query);
    Long portId = otdrJdbcTemplate.queryForObject(query, otdrParamMap, Long.class);

    return portId;
  }

  /**
   * Returns a map with a single entry, NE id to TP display label, for one TP. A missing tpId
   * raises EmptyResultDataAccessException rather than returning an empty map.
   */
  @Override
  public Map<Integer, String> getNEPortDisplayLabel(Integer tpId) {

    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("tpId", tpId);

    String query = "SELECT neid, tpdisplayLabel from TP where tpid = :tpId";
    LOG.debug("getNEPortDisplayLabel query:{} ", query);
    Map<Integer, String> nePortDisplayLabelMap =
        otdrJdbcTemplate.queryForObject(query, otdrParamMap, (rs, rowNum) -> {
          Map<Integer, String> nePortDisplayLabel = new HashMap<>();
          nePortDisplayLabel.put(rs.getInt("neid"), rs.getString("tpdisplaylabel"));
          return nePortDisplayLabel;
        });

    return nePortDisplayLabelMap;
  }

  /**
   * Looks up the NODE by NPRNEID. The companion getNeNameOfDarkFiberConn performs the same lookup
   * by NPRCOMPONENTNEID. Both expect exactly one matching node.
   */
  @Override
  public String getNeDisplayName(Integer neId) {

    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("neId", neId);

    String query = "SELECT displayname from NODE where NPRNEID = :neId";
    LOG.debug("getNeDisplayName query:{}, neId:{} ", query, neId);
    return otdrJdbcTemplate.queryForObject(query, otdrParamMap, String.class);

  }

  /**
   * Same display-name lookup as getNeDisplayName, but keyed on the NPRCOMPONENTNEID column, which
   * is the id used for dark fiber connections.
   */
  @Override
  public String getNeNameOfDarkFiberConn(Integer neId) {

    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("neId", neId);

    String query = "SELECT displayname from NODE where NPRCOMPONENTNEID = :neId";
    LOG.debug("getNeDisplayName query:{}, neId:{} ", query, neId);
    return otdrJdbcTemplate.queryForObject(query, otdrParamMap, String.class);

  }

  /**
   * Public entry for editing only the text of a comment; the NOTES row that links the comment to
   * its object is left untouched.
   */
  @Override
  public int updateEventComment(final AnnotationModel annotationModel) {

    LOG.debug("updateEventComment started from OtdrDaoImpl ");
    return updateComment(annotationModel);

  }

  /**
   * Overwrites NOTE and USERNAME on every NOTESDETAILS row with this NOTESID and returns how many
   * rows changed; 0 means no details exist for the id. DATEADDED keeps its original value, so an
   * edit does not move the timestamp.
   */
  private int updateComment(final AnnotationModel annotationModel) {

    Map<String, Object> updateQueryMap = new HashMap<>();
    updateQueryMap.put("notesId", annotationModel.getNotesId());
    updateQueryMap.put("userName", annotationModel.getUserName());
    updateQueryMap.put("note", annotationModel.getComment());

    String updateQuery = "update NOTESDETAILS set " + "NOTE = :note, USERNAME = :userName "
        + "where NOTESID = :notesId";

    LOG.debug("updateComment query:{} ", updateQuery);
    return otdrJdbcTemplate.update(updateQuery, updateQueryMap);

  }

  /**
   * Moves an existing note to another object or distance by rewriting its NOTES keys, then updates
   * the text. Both steps share one transaction, so a failed text update also reverts the move.
   */
  @Override
  @Transactional(value = "otnAsonTransactionManager", rollbackFor = SQLException.class)
  public int updateDistanceAndComment(final AnnotationModel annotationModel)
      throws SQLException {

    LOG.debug("updateDistanceAndComment started from OtdrDaoImpl ");
    Map<String, Object> updateQueryMap = new HashMap<>();
    updateQueryMap.put("notesId", annotationModel.getNotesId());
    updateQueryMap.put("objectId", annotationModel.getObjectId());
    updateQueryMap.put("associatedObjectId", annotationModel.getAssociatedObjectId());
    updateQueryMap.put("associatedObjectType", annotationModel.getAssociatedObjectType());

    String updateQuery = "update NOTES set OBJECTID = :objectId, "
        + "ASSOCIATEDOBJECTID = :associatedObjectId, " +
        "ASSOCIATEDOBJECTTYPE =:associatedObjectType " + "where NOTESID = :notesId";

    int updateDistanceStatus = otdrJdbcTemplate.update(updateQuery, updateQueryMap);
    int updateCommentStatus = 0;
    // The comment is updated only when exactly one NOTES row was rewritten. With 0 rows the method
    // returns 0 and the details are left alone.
    if (updateDistanceStatus == 1) {
      try {
        updateCommentStatus = updateComment(annotationModel);
      } catch (Exception ex) {
        LOG.error("Exception thrown while updating comment for port distance:{}, Exception:{}"
            , annotationModel.getAssociatedObjectId(), ex);
        throw new SQLException(ex);
      }
    }

    // The result is the number of NOTESDETAILS rows updated, not the NOTES count: 1 for a normal
    // note and 0 when the key was not found.
    return updateCommentStatus;

  }

  /**
   * Updates every OTDR_SCAN_DETAILS row with the given file name and port direction, whatever its
   * scan type, and returns the number of rows changed.
   */
  @Override
  public int updateOtdrScanDetailsByFileNameAndPortDirection(final String fileName,
      final int discrepancy,
      final String automaticcomparisionsummary, final String portDirection) throws SQLException {

    LOG.debug("updateOtdrScanDetailsByFileName started from OtdrDaoImpl ");

    String updateQuery = "UPDATE otdr_scan_details o SET o.discrepancy = :discrepancy,  "
        + "o.automaticcomparisionsummary = :automaticcomparisionsummary where "
        + "o.filename = :filename and o.portdirection = :portdirection ";

    Map<String, Object> updateQueryMap = new HashMap<>();
    updateQueryMap.put("discrepancy", discrepancy);
    updateQueryMap.put("automaticcomparisionsummary", automaticcomparisionsummary);
    updateQueryMap.put("filename", fileName);
    updateQueryMap.put("portdirection", portDirection);

    return otdrJdbcTemplate.update(updateQuery, updateQueryMap);

  }

  /**
   * Reads the discrepancy and comparison summary of exactly one scan row, identified by file name,
   * port direction and scan type. The result is a two-element list in the order [discrepancy,
   * summary], and either element may be null.
   */
  @Override
  public List<String> getDiscrepancyAndSummaryByFNAndPortDirectionAndScanType(
      final String fileName,
      final String portDirection, final String scanType) throws SQLException {

    LOG.debug(" getDiscrepancyAndSummaryByFNAndPortDirectionAndScanType started "
        + "from OtdrDaoImpl ");

    Map<String, Object> getQueryMap = new HashMap<>();
    getQueryMap.put("filename", fileName);
    getQueryMap.put("portdirection", portDirection);
    getQueryMap.put("scantype", scanType);

    // queryForObject expects one row: no match raises EmptyResultDataAccessException, and
    // duplicates raise IncorrectResultSizeDataAccessException.
    List<String> discrepancyAndAutomaticComparisionSummary =
        otdrJdbcTemplate.queryForObject( "select discrepancy, automaticcomparisionsummary from "
            + "otdr_scan_details o  where o.filename = :filename and o.portdirection "
            + "= :portdirection and o.scantype = :scantype", getQueryMap,
            (rs, rowNum) -> {
              List<String> model = new ArrayList<>();
              model.add(rs.getString("discrepancy"));
              model.add(rs.getString("automaticcomparisionsummary"));

              return model;
            });

    LOG.debug(" returned from db is - {}", discrepancyAndAutomaticComparisionSummary);
    return discrepancyAndAutomaticComparisionSummary;

  }

  /**
   * Reverse lookup used right after an insert. It matches on objectId plus associatedObjectId
   * only, not on the object types, so two notes that share that pair cannot be told apart.
   */
  @Override
  public Integer getNotesId(final AnnotationModel model) {

    LOG.debug("getNotesId started from OtdrDaoImpl objectId:{}", model.getObjectId());
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("objectId", model.getObjectId());
    otdrParamMap.put("associatedObjectId", model.getAssociatedObjectId());

    String query = "SELECT NOTESID from NOTES "
        + "where OBJECTID = :objectId and ASSOCIATEDOBJECTID = :associatedObjectId";
    LOG.debug("getNotesId query:{} ", query);
    return otdrJdbcTemplate.queryForObject(query, otdrParamMap, Integer.class);

  }

  /**
   * Removes a note completely: the details first, then the parent NOTES row, all in one
   * transaction.
   */
  @Override
  @Transactional(value = "otnAsonTransactionManager", rollbackFor = SQLException.class)
  public int deleteEventComment(final Integer notesId) throws SQLException {

    LOG.debug("deleteEventComment started from OtdrDaoImpl notesId:{}", notesId);
    int deleteStatus = 0;
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("notesId", notesId);

    // Details are deleted before the parent so that no NOTESDETAILS row is left pointing at a
    // NOTESID that no longer exists.
    String deleteQuery = "delete from NOTESDETAILS where NOTESID = :notesId";
    LOG.debug("deleteEventComment query:{} ", deleteQuery);
    int deleteCommentStatus = otdrJdbcTemplate.update(deleteQuery, paramMap);

    String query = "delete from NOTES where NOTESID = :notesId";
    LOG.debug("deleteNotes query:{} ", query);
    try {
      // The parent row is removed only when exactly one details row was deleted. A note with no
      // details, or with several, returns 0 and its NOTES row stays in place.
      if (deleteCommentStatus == 1) {
        deleteStatus = otdrJdbcTemplate.update(query, paramMap);
      }
    } catch (Exception ex) {
      LOG.error("Exception thrown while deleting the comment for notesId:{}, ", notesId, ex);
      throw new SQLException(ex);
    }

    return deleteStatus;

  }

  /**
   * Reads only the NOTES row, with no join. The result therefore has no comment text; use
   * getEventComment when the note text is needed.
   */
  @Override
  public AnnotationModel getEventDetails(final Integer notesId) {

    LOG.debug("getCommentDetails started from OtdrDaoImpl notesId:{}", notesId);
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("notesid", notesId);

    String query = " SELECT * from NOTES where notesid = :notesid";
    LOG.debug("getCommentDetails query:{} ", query);
    AnnotationModel annotationModels =
        otdrJdbcTemplate.queryForObject(query, otdrParamMap, eventRowMapper);

    return annotationModels;

  }

  /**
   * Maps a bare NOTES row. It omits the note column because the queries that use it do not join
   * NOTESDETAILS. getInt turns a NULL NOTESID into 0.
   */
  RowMapper<AnnotationModel> eventRowMapper = (rs, rowNum) -> {
    AnnotationModel model = new AnnotationModel();

    model.setAssociatedObjectId(rs.getString("associatedobjectid"));
    model.setObjectId(rs.getString("objectid"));
    model.setObjectType(rs.getString("objecttype"));
    model.setNotesId(rs.getInt("notesid"));
    model.setAssociatedObjectType(rs.getString("associatedobjecttype"));

    return model;
  };

  /**
   * The portDirection value is bound to a LIKE pattern unchanged, so the caller decides whether it
   * is an exact match or carries its own % or _ wildcards. Compare
   * getDarkFiberEventCommentDetails, which appends % itself.
   */
  @Override
  public List<AnnotationModel> getMonOtdrEventCommentDetails(final String objectId, final String
      objectType,
      final String portDirection) {

    LOG.debug("getMonOtdrEventCommentDetails started from OtdrDaoImpl objectId:{}, objectType:{}, "
            + "portDirection:{}", objectId, objectType,
        portDirection);
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("objecttype", objectType);
    otdrParamMap.put("objectid", objectId);
    otdrParamMap.put("portDirection", portDirection);
    // The inner join leaves out notes that have no NOTESDETAILS row, and it yields one result per
    // details row when a note has several.
    String query = " SELECT * from NOTES n JOIN NOTESDETAILS nd ON n.notesid= nd.notesid where "
        + "n.objecttype = :objecttype and  n.objectid = :objectid and n.associatedobjectid like "
        + ":portDirection";

    LOG.debug("getMonOtdrEventCommentDetails query:{} ", query);
    List<AnnotationModel> annotationModels =
        otdrJdbcTemplate.query("" + query, otdrParamMap, rowMapper);

    return annotationModels;

  }

  /**
   * Returns every commented note of one object, whatever its associated object. An empty list
   * means no note with details was found.
   */
  @Override
  public List<AnnotationModel> getEventCommentDetails(final String objectId, final String
      objectType) {

    LOG.debug("getCommentDetails started from OtdrDaoImpl objectId:{}, objectType:{}", objectId,
        objectType);
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("objecttype", objectType);
    otdrParamMap.put("objectid", objectId);

    String query = " SELECT * from NOTES n JOIN NOTESDETAILS nd ON n.notesid= nd.notesid where "
        + "objecttype = :objecttype and objectid = :objectid";

    LOG.debug("getCommentDetails query:{} ", query);
    List<AnnotationModel> annotationModels =
        otdrJdbcTemplate.query("" + query, otdrParamMap, rowMapper);

    return annotationModels;

  }

  /**
   * Maps a NOTES row joined with NOTESDETAILS and reads the note column. It only works with the
   * joined queries; given a bare NOTES result set it would fail on the missing column.
   */
  RowMapper<AnnotationModel> rowMapper = (rs, rowNum) -> {
    AnnotationModel model = new AnnotationModel();

    model.setComment(rs.getString("note"));
    model.setAssociatedObjectId(rs.getString("associatedobjectid"));
    model.setObjectId(rs.getString("objectid"));
    model.setObjectType(rs.getString("objecttype"));
    model.setNotesId(rs.getInt("notesid"));
    model.setAssociatedObjectType(rs.getString("associatedobjecttype"));

    return model;
  };

  /**
   * Fetches one note with its text by NOTESID. It expects exactly one details row: none raises
   * EmptyResultDataAccessException and two raise IncorrectResultSizeDataAccessException.
   */
  @Override
  public AnnotationModel getEventComment(final Integer notesId) {

    LOG.debug("getEventComment started from OtdrDaoImpl notesId:{}", notesId);
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("notesid", notesId);

    String query = " SELECT * from NOTES n JOIN NOTESDETAILS nd ON n.notesid= nd.notesid where "
        + "n.notesid = :notesid";
    LOG.debug("getEventComment query:{} ", query);
    AnnotationModel annotationModel =
        otdrJdbcTemplate.queryForObject(query, otdrParamMap, rowMapper);

    return annotationModel;

  }

  /**
   * Prefix match on the associated object id. For example, portDirection "AZ" becomes the pattern
   * "AZ%", which matches every id that starts with AZ.
   */
  @Override
  public List<AnnotationModel> getDarkFiberEventCommentDetails(final String objectId, final String
      objectType, final String portDirection) {

    LOG.debug("getDarkFiberEventCommentDetails started from OtdrDaoImpl objectId:{}", objectId);
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("objecttype", objectType);
    otdrParamMap.put("objectid", objectId);
    otdrParamMap.put("portDirection", portDirection + "%");

    String query = " SELECT * from NOTES n JOIN NOTESDETAILS nd ON n.notesid= nd.notesid where "
        + "n.objecttype = :objecttype and "
        + "n.objectid = :objectid and n.associatedobjectid like :portDirection";

    LOG.debug("getDarkFiberEventCommentDetails query:{} ", query);
    List<AnnotationModel> annotationModels =
        otdrJdbcTemplate.query("" + query, otdrParamMap, rowMapper);

    return annotationModels;

  }

  /**
   * Returns the four port labels of a physical connection in the fixed order A, Z, A2, Z2. The
   * list always holds four entries, and labels that are NULL in the view appear as null, so
   * callers can index it by position.
   */
  @Override
  public List<String> getPortLabels(final Integer connectionId) {
    LOG.debug("getPortLabels started from OtdrDaoImpl connectionId:{}", connectionId);
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("connectionId", connectionId);

    String query = " SELECT APORTLABEL, ZPORTLABEL, A2PORTLABEL, Z2PORTLABEL from "
        + "OTN_OTDR_CONNEC_VIEW where connectid = :connectionId";
    LOG.debug("getPortLabels query:{} ", query);

    List<String> portLabels =
        otdrJdbcTemplate.queryForObject(query, otdrParamMap, (rs, rowNum) -> {
          List<String> portLabel = new LinkedList<>();
          portLabel.add(rs.getString("APORTLABEL"));
          portLabel.add(rs.getString("ZPORTLABEL"));
          portLabel.add(rs.getString("A2PORTLABEL"));
          portLabel.add(rs.getString("Z2PORTLABEL"));
          return portLabel;
        });

    return portLabels;

  }

  /**
   * Collects the TP ids of the link ends from TOPOLOGICALLINK. A and Z are always added, while A2
   * and Z2 are added only when not NULL, so the list has between 2 and 4 entries.
   */
  @Override
  public List<Long> getPortsFromConnectionId(final Long connectionId) {
    LOG.debug("getPorts started from OtdrDaoImpl connectionId:{}", connectionId);
    Map<String, Object> params = new HashMap<>();
    params.put("connectionId", connectionId);
    String query =
        "SELECT aendtp, zendtp, a2endtp, z2endtp FROM topologicallink WHERE nprtlid = :connectionId";
    LOG.debug("Executing query: {}", query);

    return otdrJdbcTemplate.queryForObject(query, params, (rs, rowNum) -> {
      List<Long> portLabels = new ArrayList<Long>();
      // getLong returns 0 for a SQL NULL, so a missing A or Z end shows up as 0 in the list rather
      // than being left out.
      long aendtp = rs.getLong("aendtp");
      long zendtp = rs.getLong("zendtp");
      long a2endtp = rs.getLong("a2endtp");
      // wasNull() only reflects the last column read, so remember it per column
      boolean a2endtpNull = rs.wasNull();
      long z2endtp = rs.getLong("z2endtp");

      portLabels.add(aendtp);
      portLabels.add(zendtp);

      // Example: with A=11, Z=12, A2 NULL and Z2=14, the list is [11, 12, 14], and position 2 then
      // holds Z2 rather than A2.
      if (!a2endtpNull) {
        portLabels.add(a2endtp);
      }

      if (!rs.wasNull()) {
        portLabels.add(z2endtp);
      }

      return portLabels;
    });
  }

  /**
   * Builds a reverse map from port label to its role, SRC for the A end and DEST for the Z end. If
   * both labels are equal, the single entry ends up as DEST because the Z put runs second.
   */
  @Override
  public Map<String, String> getMonOtdrPortLabels(final Integer connectionId) {
    LOG.debug("getPortLabels started from OtdrDaoImpl connectionId:{}", connectionId);
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("connectionId", connectionId);

    String query = " SELECT APORTLABEL, ZPORTLABEL from "
        + "OTN_OTDR_CONNEC_VIEW where connectid = :connectionId";
    LOG.debug("getPortLabels query:{} ", query);

    Map<String, String> portLabelMap =
        otdrJdbcTemplate.queryForObject(query, otdrParamMap, (rs, rowNum) -> {
          Map<String, String> portMap = new HashMap<>();
          portMap.put(rs.getString("APORTLABEL"), "SRC");
          portMap.put(rs.getString("ZPORTLABEL"), "DEST");
          return portMap;
        });

    return portLabelMap;

  }

  /**
   * Chooses the view from the connection type: "PhysicalConnection", compared ignoring case, reads
   * the physical connection view. Any other value, including null, reads DARKFIBER_VIEW by DFID.
   */
  @Override
  public String getConnectionName(final Integer connectionId, final String connectionType) {
    LOG.debug("getPortLabels started from OtdrDaoImpl connectionId:{}, connectionType:{}"
        , connectionId, connectionType);
    String query = "";
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("connectionId", connectionId);

    if ("PhysicalConnection".equalsIgnoreCase(connectionType)) {
      query = "SELECT USERLABEL from OTN_OTDR_CONNEC_VIEW where connectid = :connectionId";
    } else {
      query = "SELECT USERLABEL from DARKFIBER_VIEW where DFID = :connectionId";
    }

    LOG.debug("getPortLabels query:{} ", query);

    String connectionName = otdrJdbcTemplate.queryForObject(query, otdrParamMap,
        (rs, rowNum) -> rs.getString("USERLABEL"));

    return connectionName;

  }

  /**
   * MAX is an aggregate, so the query returns one row even for an unknown connection. In that case
   * the value is NULL and the method returns null rather than throwing.
   */
  @Override
  public Double getFiberLength(final Integer connectionId) {
    LOG.debug("getFiberLength started from OtdrDaoImpl connectionId:{}", connectionId);
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("connectionId", connectionId);

    String query = "select max(ENDOFFIBER) from OTDR_SCAN_DETAILS where connectid = :connectionId";
    LOG.debug("getFiberLength query:{} ", query);

    return otdrJdbcTemplate.queryForObject(query, otdrParamMap, Double.class);

  }

  /**
   * Formats each end as "NE/port" under the keys SRC and DEST. For example, source NE "N1" and
   * port "P3" give "N1/P3"; a NULL column is rendered as the text "null" by string concatenation.
   */
  @Override
  public Map<String, String> getDarkFiberPortLabels(final Integer connectionId) {
    LOG.debug("getDarkFiberPortLabels started from OtdrDaoImpl connectionId:{}", connectionId);
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("connectionId", connectionId);

    String query = " SELECT SOURCENE, SOURCEPORT, DESTNE, DESTPORT from DARKFIBER_VIEW where "
        + "DFID = :connectionId";

    LOG.debug("getDarkFiberPortLabels query:{} ", query);

    Map<String, String> portLabelMap =
        otdrJdbcTemplate.queryForObject(query, otdrParamMap, (rs, rowNum) -> {
          Map<String, String> portMap = new HashMap<>();
          String sourceNEPort = rs.getString("SOURCENE") + "/" + rs.getString("SOURCEPORT");
          String destNEPort = rs.getString("DESTNE") + "/" + rs.getString("DESTPORT");
          portMap.put("SRC", sourceNEPort);
          portMap.put("DEST", destNEPort);
          return portMap;
        });

    return portLabelMap;

  }


  /**
   * This function gets a OTDR scan details
   *
   *@param id
   *
   *@return List<OtdrScanDetails>
   *
   */

  @Override
  public List<OtdrScanDetails> getOtdrScanDetailsById(Long id) {
    // Returns every scan row of the connection, of all scan types and directions; the list is
    // empty when none exist.
    Map<String, Long> neIdMap = new HashMap<>();
    neIdMap.put("connectid", id);
    LOG.debug("getOtdrScanDetailsById id = {}", id);
    List<OtdrScanDetails> otdrScanDetails =
        otdrJdbcTemplate.query("SELECT  * FROM  OTDR_SCAN_DETAILS WHERE connectid  = :connectid",
            neIdMap, new OtdrScanDetailsMapper());

    return otdrScanDetails;
  }


  /**
   * This function gets physical connection objects
   *
   *@param objectType
   *
   *@return List<Long>
   *
   */

  @Override
  public List<Long> getPhysicalObjectId(String objectType, List<String> associatedObjectType)
  {
    // The list parameter is expanded by NamedParameterJdbcTemplate into one placeholder per
    // element inside IN(...). For example, two types produce IN(?, ?).
    LOG.debug("getPhysicalObjectId started from OtdrDaoImpl objectType:{}, associatedObjectType:{}", objectType, associatedObjectType);
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("objectType", objectType);
    otdrParamMap.put("associatedObjectType", associatedObjectType);

    String query = "SELECT OBJECTID from NOTES " +
      "where objecttype = :objectType and associatedobjecttype in(:associatedObjectType)";

    LOG.debug("getPhysicalObjectId query:{} ", query);
    return otdrJdbcTemplate.queryForList(query, otdrParamMap, Long.class);
  }


  /**
   * This function gets Port Name - TP Native Name
   *
   *@param tpId
   *
   *@return PortName - String
   *
   */

  @Override
  public String getPortNameTPNativeName(Long tpId)
  {
    LOG.debug("getPortNameTPNativeName started from OtdrDaoImpl tpId:{}", tpId);
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("tpId", tpId);

    // Joins TP to its node so that the result reads "display name/native name", for example
    // "NodeA/1-2-3". A tpId with no matching row raises EmptyResultDataAccessException.
    String query = "select t.TPNATIVENAME, n.DISPLAYNAME from TP t JOIN Node n on t.neid = n.handle " +
      "where t.tpid = :tpId";

    LOG.debug("getPortNameTPNativeName query:{} ", query);
    return otdrJdbcTemplate.queryForObject(query, otdrParamMap,
      (rs, rowNum) ->
          (rs.getString("DISPLAYNAME")) + "/" + (rs.getString("TPNATIVENAME")));
  }


  //This function check the port label is exist or not
  @Override
  public Integer checkConnectionExistORNotByPortLabel(String portLabel)
  {
    // Counts the connections in which the label appears as any of the four port labels; 0 means
    // the port is free, and values above 1 mean it is shared.
    LOG.debug("checkConnectionExistORNotByPortLabel started from OtdrDaoImpl portLabel:{}", portLabel);
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("portLabel", portLabel);

    // The bound label is compared with each of the four columns through a single IN list, so the
    // same label on A2 or Z2 also counts.
    String query = "select count(connectid) from otn_otdr_connec_view where :portLabel in (aportlabel, zportlabel, a2portlabel, z2portlabel)";

    LOG.debug("checkConnectionExistORNotByPortLabel query:{} ", query);
    return otdrJdbcTemplate.queryForObject(query, otdrParamMap, Integer.class);
  }


  /**
   * This function gets Notes Id
   *
   *@param objectId
   *
   *@return notes Id
   *
   */

  @Override
  public List<Integer> getNotesId(String objectId) {
    // Returns all note ids attached to one object, whatever associated object they refer to; an
    // empty list means there are none.
    LOG.debug("getNotesId started from OtdrDaoImpl objectId:{}", objectId);
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("objectId", objectId);

    String query = "SELECT NOTESID from NOTES " +
          "where OBJECTID = :objectId";

    LOG.debug("getNotesId query:{} ", query);
    return otdrJdbcTemplate.queryForList(query, otdrParamMap, Integer.class);
  }


  // This function checks dark fiber connection exist orNot
  @Override
  public List<Long> checkDarkFiberConnectionExistORNot(String objectType)
  {
    LOG.debug("checkDarkFiberConnectionExistORNot started from OtdrDaoImpl objectType:{}", objectType);
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("objectType", objectType);

    // Returns the object ids of NOTES rows of this type whose dark fiber no longer exists in the
    // view.
    String query = OtdrQueryConstant.IS_CONNECTION_ID_EXIST_OR_NOT;

    LOG.debug("checkDarkFiberConnectionExistORNot query:{} ", query);
    return otdrJdbcTemplate.queryForList(query, otdrParamMap, Long.class);
  }


  /**
   * This function gets status
   *
   *@param id
   *
   *@return Integer
   *
   */

  @Override
  public Integer getOtdrScanSummaryStatusById(Long id) {
    // Reads the summary status of a connection. There must be exactly one OTDR_SCAN_SUMMARY row
    // for the connection, or queryForObject throws.
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("connectid", id);

    String query = "SELECT  otdrstatus FROM  OTDR_SCAN_SUMMARY WHERE connectid  = :connectid";

    LOG.debug("checkConnectionExistORNotByPortLabel query:{} ", query);
    return otdrJdbcTemplate.queryForObject(query, otdrParamMap, Integer.class);
  }


  /**
   * This function gets operational state.
   *
   *@param connId
   *
   *@return short
   *
   */

  @Override
  public short getOpertionalStateById(Long connId) {
    // Reads the operational state from CONNECTIONALARMINFO. queryForObject throws when the
    // connection has no row or has several rows.
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("connectid", connId);

    String query = "SELECT  operationalstate from CONNECTIONALARMINFO WHERE connectionid = :connectid";

    LOG.debug("checkConnectionExistORNotByPortLabel query:{} ", query);
    List<Short> opertionalStateList = Collections.singletonList(otdrJdbcTemplate.queryForObject(query, otdrParamMap, Short.class));
    return (opertionalStateList.size() > 0) ? opertionalStateList.get(0) : null;
  }


  /**
   * This function gets Nc Id
   *
   *@param connId
   *
   *@return nc Id
   *
   */

  @Override
  public Long getNcId(Long connId) {
    // Returns the network connection id stored on the topological link whose NPRTLID is the given
    // connection id.
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("connectid", connId);

    String query = "SELECT ncid from TOPOLOGICALLINK WHERE nprtlid = :connectid";

    LOG.debug("checkConnectionExistORNotByPortLabel query:{} ", query);
    return otdrJdbcTemplate.queryForObject(query, otdrParamMap, Long.class);
  }


  /**
   * This function check fiber is present or not.
   *
   *@param connId
   *
   *@return boolean
   *
   */

  @Override
  public Boolean fiberRouteExists(Long connId) {
    // COUNT returns one row even when nothing matches, so the result is false for zero route rows
    // and true for one or more.
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("connectid", connId);

    String query = "SELECT  COUNT(*) FROM MAP_FIBER_ROUTE_DETAILS WHERE CONNECTID  = :connectid";

    LOG.debug("fiberRouteExists query:{} ", query);
    Long connectionId =otdrJdbcTemplate.queryForObject(query, otdrParamMap, Long.class);
    return (connectionId != 0L);
  }


  /**
   * This function gets all scheduled connection.
   *
   *@param connId
   *
   *@return list of long
   *
   */

  @Override
  public List<Long> getAllScheduledConnections(Long connId) {
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("connectid", connId);

    String query = "select OBJECT_HANDLE_ID from JOB_DETAILS where OBJECT_HANDLE_ID " +
            "= :connectid and NEXT_FIRE_TIME " +
            " IS NOT NULL";

    LOG.debug("fiberRouteExists query:{} ", query);
    // The query selects a single column, as queryForList with Long.class expects. The result
    // holds one value per scheduled job that still has a next fire time.
    return otdrJdbcTemplate.queryForList(query, otdrParamMap, Long.class);
  }


  /**
   * This function gets Node user label.
   *
   *@param handle
   *
   *@return String
   *
   */

  @Override
  public String getNodeUserLabel(Long handle) {
    // Resolves a node handle to its display name; it expects exactly one NODE row.
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("handle", handle);

    String query = "select DISPLAYNAME  from NODE where HANDLE " +
            "= :handle";

    LOG.debug("getNodeUserLabel query:{} ", query);
    return otdrJdbcTemplate.queryForObject(query, otdrParamMap, String.class);
  }


  /**
   * This function gets connection info from otn_otdr_connec_view for port label
   *
   *@param connectionId
   *
   *@return
   *
   */

  @Override
  public Map<String, String> getOtsPortLabels(Long connectionId)
  {
    // Maps the connection ports onto the four scan directions, choosing the layout from the SHAPE
    // column.
    LOG.debug("getOtsPortLabels started from OtdrDaoImpl connectionId:{}", connectionId);
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("connectionId", connectionId);

    String query = " SELECT APORTLABEL, ZPORTLABEL, A2PORTLABEL, Z2PORTLABEL,SHAPE from OTN_OTDR_CONNEC_VIEW where connectid = :connectionId";
    LOG.debug("getOtsPortLabels query:{} ", query);

    Map<String, String> portLabelMap = otdrJdbcTemplate.queryForObject(query, otdrParamMap,
      (rs, rowNum) -> {
        Map<String, String> portMap = new  HashMap<>();
        // getInt returns 0 for a NULL SHAPE, so a connection with no shape is handled as shape 0.
        Integer shapeValue = rs.getInt("SHAPE");
        switch (shapeValue){
          // Shape 0: one pair of ports serves both directions. The ZA direction reuses the same
          // two labels swapped, so ZATX is the Z label and ZARX is the A label.
          case 0 -> {
            portMap.put("AZTX", rs.getString("APORTLABEL"));
            portMap.put("AZRX", rs.getString("ZPORTLABEL"));
            portMap.put("ZATX", rs.getString("ZPORTLABEL"));
            portMap.put("ZARX", rs.getString("APORTLABEL"));
            portMap.put("shapeValue", String.valueOf(shapeValue));
          }
          // Shape 1: the ZA direction uses the second pair of ports, A2 and Z2. Any other shape
          // matches no case and returns an empty map with no shapeValue key.
          case 1 -> {
            portMap.put("AZTX", rs.getString("APORTLABEL"));
            portMap.put("AZRX", rs.getString("ZPORTLABEL"));
            portMap.put("ZATX", rs.getString("A2PORTLABEL"));
            portMap.put("ZARX", rs.getString("Z2PORTLABEL"));
            portMap.put("shapeValue", String.valueOf(shapeValue));
          }

        }
         return portMap;
        });
    return portLabelMap;
  }


  /**
   * This function gets max job history id from JOB_HISTORY table
   *
   *@param id jobDetails Id
   *
   *@return
   *
   */

  @Override
  public Long getJobHistoryId(Long id)
  {
    // MAX returns NULL when the job has no history yet, so the caller gets null rather than an
    // exception.
    Map<String, Object> jobHistoryMap = new HashMap<>();
    jobHistoryMap.put("id", id);

    String query = "SELECT max(JOB_HISTORY_ID)  from JOB_HISTORY where JOB_DETAILS_ID = :id";

    LOG.debug("getJobHistoryId query = {} ", query);
    Long portId = otdrJdbcTemplate.queryForObject(query, jobHistoryMap, Long.class);
    LOG.debug("getJobHistoryId portId = {} ", portId);
    return portId;
  }


  /**
   * This function gets ends profile id for baseLine A to Z file and Z to A file
   *
   *@param id connection Id
   *@param span
   *
   *@return
   *
   */

  @Override
  public String getEndsProfileID(Long id , String span)
  {
    // Derives the profile name used by the baseline scans of one span. "AZ", compared ignoring
    // case, selects the AZTX and ZARX rows and any other value selects ZATX and AZRX. The result
    // is PROFILE1 when nothing usable is found.
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("id", id);

    int value = 0;
    String profileID = "PROFILE1";
    List<Long> connectionId= new ArrayList<>();

    // Both directions of a span belong to one fiber pass, so the transmit direction of one end is
    // paired with the receive direction of the other end.
    String query = (span.equalsIgnoreCase("AZ")) ?
            "SELECT DISTINCT PROFILEID FROM  OTDR_SCAN_DETAILS where CONNECTID = :id  AND  ( PORTDIRECTION  = 'AZTX' OR PORTDIRECTION  =  'ZARX') AND SCANTYPE = 'BASELINE'"
            : "SELECT DISTINCT PROFILEID FROM  OTDR_SCAN_DETAILS where CONNECTID = :id  AND  ( PORTDIRECTION  = 'ZATX' OR PORTDIRECTION  =  'AZRX') AND SCANTYPE = 'BASELINE'";

    LOG.debug("getEndsProfileID query = {}", query);
    try{
      connectionId = otdrJdbcTemplate.queryForList(query, otdrParamMap, Long.class);
      // With no baseline rows the value becomes 1, which leads to PROFILE1. With several distinct
      // ids only the first row returned is used.
      if( connectionId.size() == 0 ) { value = 1; }
      else { value = Math.toIntExact(connectionId.get(0)); }

      // Only ids 1 to 9 and 101 map to their own names; for example, 3 gives "PROFILE3" while 12
      // falls to the default "PROFILE1".
      switch (value)
      {
        case 1 -> profileID = ("PROFILE1");
        case 2 -> profileID = ("PROFILE2");
        case 3 -> profileID = ("PROFILE3");
        case 4 -> profileID = ("PROFILE4");
        case 5 -> profileID = ("PROFILE5");
        case 6 -> profileID = ("PROFILE6");
        case 7 -> profileID = ("PROFILE7");
        case 8 -> profileID = ("PROFILE8");
        case 9 -> profileID = ("PROFILE9");
        case 101 -> profileID = ("PROFILE101");
        default -> profileID = ("PROFILE1");
      }
    }catch (DataAccessException e)
    {
      // A database failure also falls back to PROFILE1, so this method does not report errors to
      // its caller.
      profileID = ("PROFILE1");
    }
    LOG.debug("getEndsProfileID profileID = {}", profileID);
    return profileID;
  }


  /**
   * This function gets fiber length from base line file
   *
   *@param id
   *@param direction
   *
   *@return
   *
   */

  @Override
  public Double getBaseLineFileFiberLength(Long id, String direction)
  {
    // Reads the end-of-fiber distance of the baseline scan for one connection and direction.
    // Exactly one baseline row is expected; zero or several rows make queryForObject throw.
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("id", id);
    otdrParamMap.put("direction", direction);

    String query = "SELECT ENDOFFIBER from OTDR_SCAN_DETAILS where CONNECTID = :id  AND PORTDIRECTION  = :direction and SCANTYPE = 'BASELINE'";
    LOG.debug("getUniDirBaseLineFile query:{} ", query);

    return otdrJdbcTemplate.queryForObject(query, otdrParamMap, Double.class);
  }


  /**
   * This function checks single fiber is present or not
   *
   *@param nprConnId
   *
   *@return
   *
   */

  @Override
  public boolean is1830ONE_SingleFiberWorking(long nprConnId) {
    // Decides whether the connection runs over a single-fiber module by checking a TP parameter on
    // the sink TPs of the network connections associated with the link.
    LOG.info("is1830ONE_SingleFiberWorking- nprConnId={}", nprConnId);
    Map<String, Object> params = new HashMap<>();
    params.put("nprConnId", nprConnId);
    boolean oneSf = false;
    // Walks from the link to its network connections, then through NCCOMPONENT to each sink TP,
    // then to its parent TP, and reads the parameter stored under name 1711 there.
    String query="SELECT TPPARAMETERS.NETWORKPARAMETERVALUE FROM TPPARAMETERS,TP,NCCOMPONENT,NETWORKCONNECTION " +
            "WHERE TPPARAMETERS.PARAMETERNAME=1711 AND TPPARAMETERS.TPID=TP.PTPID AND " +
            "TP.TPID=NCCOMPONENT.SINKTPID AND NCCOMPONENT.CONNECTIONID = NETWORKCONNECTION.CONNECTIONID AND " +
            "NETWORKCONNECTION.ASSOCIATEDNPRTLID=:nprConnId";
    LOG.info("query is:{}", query);
    List<String> mbTypeList = otdrJdbcTemplate.queryForList(query, params, String.class);
    if (mbTypeList.size() > 0) {
      for (String mbType : mbTypeList) {
        // A single value ending in "-SF" is enough to return true. The loop keeps going after a
        // hit, so every value is still logged; null values are skipped, and an empty list gives
        // false.
        if (mbType != null && mbType.endsWith("-SF")) {
          oneSf = true;
        }
        LOG.debug("is1830ONE_SingleFiberWorking- mbType= {} res={}", mbType, oneSf);
      }
    }
    LOG.info("is1830ONE_SingleFiberWorking-  res= {}", oneSf);
    return oneSf;
  }


  /**
   * This function gets otdr scan detail by connection id and scantype
   *
   *@param id
   *@param scanType
   *
   *@return
   *
   */

  @Override
  public List<OtdrScanDetails> getOtdrScanDetails(Long id, String scanType) {
    // Returns the baseline rows together with the rows of the requested type in one list; passing
    // "BASELINE" as the type returns only baseline rows.
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("connectid", id);
    otdrParamMap.put("scanType", scanType);

    String query = "SELECT  * FROM  OTDR_SCAN_DETAILS WHERE CONNECTID  = :connectid and SCANTYPE in('BASELINE', :scanType)";

    LOG.debug("getOtdrScanDetails Query:{}, ConnectionId:{}, scantype:{}", query, id, scanType);
    List<OtdrScanDetails> otdrScanDetails = otdrJdbcTemplate.query(query, otdrParamMap, new OtdrScanDetailsMapper());

    return otdrScanDetails;
  }


  /**
   * This function gets profile name
   *
   * @param connectionId
   * @param portDirection
   *
   * @return ProfileName
   *
   */
  @Override
  public String getProfileName(Long connectionId, String portDirection)
  {
    // Builds the profile name of the baseline scan for one direction. Unlike getEndsProfileID, it
    // accepts any positive id, so 12 yields "PROFILE12".
    LOG.debug("getProfileId started from OtdrDaoImpl connectionId:{},portDirection:{}", connectionId, portDirection);
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("connectionId", connectionId);
    otdrParamMap.put("portDirection", portDirection);

    String query = "select PROFILEID from otdr_scan_details where CONNECTID =:connectionId and SCANTYPE = 'BASELINE' and PORTDIRECTION =:portDirection";

    LOG.debug("getProfileId query:{} ", query);
    int profileId = 0;
    String profileName = "";
    // Every failure lands in the catch, including no row, several rows and a NULL PROFILEID that
    // cannot be unboxed into int; each of these yields PROFILE1.
    try {
      profileId = otdrJdbcTemplate.queryForObject(query, otdrParamMap, Integer.class);

      // A stored id of 0 or below is treated the same as a missing one and falls back to PROFILE1.
      if(profileId > 0)
      {
        profileName = "PROFILE" + profileId;
      }
      else
      {
        profileName = "PROFILE1";
      }
    } catch (Exception ex)
    {
      LOG.error("Exception thrown while getting last BL scan profile name for connection: {}, portDirection:{}, Exception:{}",connectionId, portDirection, ex);
      profileName = "PROFILE1";
    }
    return profileName;
  }


  /**
   * This function gets emlne id
   *
   * @param nprComponentNeId
   *
   * @return emlneId
   *

   */

  @Override
  public LinkedList<Integer> getEmlNeId(Integer nprComponentNeId)
  {
    // Returns [handle, nprcomponentneid] of the node as a two-element list. getInt turns a NULL
    // value into 0, and zero or several matching nodes make the call throw.
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("nprComponentNeId", nprComponentNeId);

    String query = "SELECT handle, nprcomponentneid from NODE where nprcomponentneid = :nprComponentNeId";
    LOG.debug("getEmlNeId query:{}, nprComponentNeId:{} ", query, nprComponentNeId);

    return otdrJdbcTemplate.queryForObject(query, otdrParamMap,
      (rs, rowNum) -> {
        LinkedList<Integer> neIdList = new LinkedList<>();
        neIdList.add(rs.getInt("handle"));
        neIdList.add(rs.getInt("nprcomponentneid"));
        return neIdList;
      });
  }


  /**
   * This function gets emlne id
   *
   * @param nprNeId
   * @param nodeName
   *
   * @return emlneId
   *

   */
  @Override
  public LinkedList<Integer> getEmlNeIdForPhysicalConn(Integer nprNeId, String nodeName)
  {
    // Resolves a node by NPRNEID. When nodeName is given, the display name is also matched, which
    // is how two nodes sharing one NPRNEID can be told apart.
    String query ="";
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("nprneid", nprNeId);
    // A null, empty or whitespace-only name drops the display name filter; the query then needs
    // exactly one node with that NPRNEID.
    if(nodeName!=null && !nodeName.isBlank()) {
      otdrParamMap.put("displayname", nodeName);
       query = "SELECT handle, nprcomponentneid from NODE where nprneid = :nprneid and DISPLAYNAME =:displayname";
      LOG.debug("getEmlNeId query:{}, nprNeId:{}, displayname:{} ", query, nprNeId, nodeName);
    }else {
       query = "SELECT handle, nprcomponentneid from NODE where nprneid = :nprneid";
      LOG.debug("getEmlNeId query:{}, nprNeId:{} ", query, nprNeId);
    }

    // The list order is [handle, nprcomponentneid], the same as in getEmlNeId, so callers can read
    // both results the same way.
    return otdrJdbcTemplate.queryForObject(query, otdrParamMap,
      (rs, rowNum) -> {
        LinkedList<Integer> neIdList = new LinkedList<>();
        neIdList.add(rs.getInt("handle"));
        neIdList.add(rs.getInt("nprcomponentneid"));
        LOG.debug("getEmlNeIdForPhysicalConn response neIdList:{} ", neIdList);
        return neIdList;
      });
  }


  /**
   * This function gets nE custom profile
   *


   */
  @Override
  public CustomProfileModel getNECustomProfile(Integer neId, String pack, Integer profileId)
  {
    // Loads the custom scan profile defined on one NE for one pack and profile id.
    LOG.debug("getNECustomProfile started from OtdrDaoImpl neId:{}, pack:{}, profileId:{}", neId, pack, profileId);
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("neId", neId);
    otdrParamMap.put("pack", pack);
    otdrParamMap.put("profileId", profileId);

    String query = "SELECT SCANRANGE, AVGTIMEMIN, AVGTIMESEC, PULSELENGTH, NEID, PACK, " +
                    "PROFILEID, PROFILENAME, DESCRIPTION, RESOLUTION, IOR, EVENTTHRESHOLD, WAVELENGTH from OTDR_NE_CUSTOM_PROFILE where NEID = :neId and PACK =:pack and PROFILEID=:profileId";
    LOG.debug("getNECustomProfile query:{} ", query);
    // The column SCANRANGE is stored in the model as fiberLength. Any failure, including no
    // matching profile, is logged and returns null, so callers must check for null.
    try {
      return otdrJdbcTemplate.queryForObject(query, otdrParamMap,
              (rs, rowNum) -> {
                LOG.info("Custom profile details result rs:{}, rowNum:{}", rs, rowNum);
                CustomProfileModel model = new CustomProfileModel();
                model.setFiberLength(rs.getLong("SCANRANGE"));
                model.setAvgTimeMinute(rs.getInt("AVGTIMEMIN"));
                model.setAvgTimeSecond(rs.getInt("AVGTIMESEC"));
                model.setPulseLength(rs.getLong("PULSELENGTH"));
                model.setNeId(rs.getLong("NEID"));
                model.setPack(rs.getString("PACK"));
                model.setProfileId(rs.getInt("PROFILEID"));
                model.setProfileName(rs.getString("PROFILENAME"));
                model.setDescription(rs.getString("DESCRIPTION"));
                model.setResolution(rs.getDouble("RESOLUTION"));
                model.setIor(rs.getDouble("IOR"));
                model.setEventThreshold(rs.getDouble("EVENTTHRESHOLD"));
                model.setWaveLength(rs.getInt("WAVELENGTH"));
                return model;
              });
    }catch (Exception ex)
    {
      LOG.error("Exception thrown while getting custom profile details:{}", ex);
      return null;
    }
  }


  /**
   * This function gets otdr scan detail by connection id and scan type and port direction
   *
   *@param id
   *@param scanType
   *@param portDirection
   *
   *@return
   *
   */

  @Override
  public OtdrScanDetails getOtdrScanDetails(Long id, String scanType, String portDirection) {
    // Returns the single scan row for connection, type and direction, or null when there is none,
    // when there are several, or when the query fails.
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("connectid", id);
    otdrParamMap.put("scanType", scanType);
    otdrParamMap.put("portDirection", portDirection);

    String query = "SELECT  * FROM  OTDR_SCAN_DETAILS WHERE CONNECTID  = :connectid and SCANTYPE = :scanType and PORTDIRECTION = :portDirection";

    LOG.debug("getOtdrScanDetails Query:{}, ConnectionId:{}, scantype:{}, portDirection:{}", query, id, scanType, portDirection);

    try {
      return otdrJdbcTemplate.queryForObject(query, otdrParamMap, new OtdrScanDetailsMapper());
    }catch (Exception ex) {
      LOG.error("Exception thrown while getting custom profile details:{}", ex);
      return null;
    }

  }


  /**
   * Counts the run history of a job at one of two levels. "JobHistory", compared ignoring case,
   * counts JOB_HISTORY rows by their job details id; any other type counts JOB_HISTORY_RUN_DETAILS
   * rows by their job history id.
   */
  @Override
  public Integer getScanCount(Long id, String type) {
    String tableName = type.equalsIgnoreCase("JobHistory") ? "JOB_HISTORY" : "JOB_HISTORY_RUN_DETAILS";
    String queryId = type.equalsIgnoreCase("JobHistory") ? "JOB_DETAILS_ID" : "JOB_HISTORY_ID";
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("id", id);
    // Only the two fixed table and column names can end up in the SQL text; the id itself is still
    // bound as a parameter. A null type throws NullPointerException before any query runs.
    String query = "select count(*) from " + tableName + " where " + queryId + " = :id";
    return otdrJdbcTemplate.queryForObject(query, otdrParamMap, Integer.class);
  }


  @Override
  public String getJobName(Long id) {
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("id", id);
    String query = "select JOB_NAME from JOB_DETAILS where JOB_DETAILS_ID =  :id";
    LOG.debug("getJobName query = {} ", query);
    String jobName =  otdrJdbcTemplate.queryForObject(query, otdrParamMap, String.class);
    LOG.debug("getJobName jobName  = {} ",jobName);
    return jobName;
  }


  /**
   * A count query returns a row even when nothing matches, so a missing job gives false instead of
   * an exception.
   */
  @Override
  public boolean isJobExits(Long id) {
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("id", id);
    String query = "SELECT count(*) FROM JOB_DETAILS  WHERE JOB_DETAILS_ID =  :id";
    LOG.debug("isJobExits query = {} ", query);
    int rowCount =  otdrJdbcTemplate.queryForObject(query, otdrParamMap, Integer.class);
    LOG.debug("isJobExits rowCount = {} ", rowCount);
    return rowCount > 0;
  }


  /**
   * Goes from a history entry to its parent job and reads Scheduled_details, mapped by
   * ScheduledDetailsRowMapper. The subquery must match one JOB_HISTORY row.
   */
  @Override
  public String getScheduledDetails(Long jobHistoryId) {
    Map<String, Object> params = new HashMap<>();
    params.put("jobHistoryId", jobHistoryId);
    String sql = "SELECT Scheduled_details FROM JOB_DETAILS WHERE JOB_DETAILS_ID = (" +
      "    SELECT JOB_DETAILS_ID " +
      "    FROM JOB_HISTORY " +
      "    WHERE JOB_HISTORY_ID = :jobHistoryId)";
    return otdrJdbcTemplate.queryForObject(sql, params, new ScheduledDetailsRowMapper());
  }



   /**
    * Returns the physical link associated with a dark fiber. Exactly one association row is
    * expected.
    */
   @Override
  public int getAssociatedPhyConnId(int dfId) {
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("dfId", dfId);
    String query = "SELECT NPRTLID from PHYSICALLINK_DARKFIBER_ASSOC where DFID=:dfId";
    LOG.debug("getAssociatedPhyConnId query:{}, dfId:{}",query, dfId);
    return otdrJdbcTemplate.queryForObject(query,otdrParamMap,Integer.class);
  }


  /**
   * Reads the status of a task. On a DataAccessException, for instance when the handle is unknown,
   * the preset value 2 is returned instead.
   */
  @Override
  public int getTaskInfoStatus(Long id) {
    Map<String, Object> params = new HashMap<>();
    params.put("handle", id);
    String query = "SELECT status FROM esm_taskinfo WHERE handle = :handle";
    LOG.debug("getTaskInfoStatus query:{}, id:{}", query, id);
    int status = 2;
    try {
      status = otdrJdbcTemplate.queryForObject(query, params, Integer.class);
    } catch (DataAccessException e) {
      LOG.error("DataAccessException  = {}", e.getMessage());
    }
    return status;
  }


  /**
   * Turns the stored ordinal into its text through the job list enum helper. On a database failure
   * the preset "Complete - Success" is returned.
   */
  @Override
  public String getJobTaskListStatus(Long id) {
    Map<String, Object> params = new HashMap<>();
    params.put("handle",id);
    String query = "SELECT taskstatus FROM esm_n_jobtasklist  WHERE handle = :handle";
    LOG.debug("getJobTaskList query:{}, id:{}", query,id);
    String taskListStatus = "Complete - Success";
    try {
      int status = otdrJdbcTemplate.queryForObject(query, params, Integer.class);
      taskListStatus =  JOB_LIST_DB_ENUMS.TASK_STATUS.getTaskStatusFromOrdinal(status);
    } catch (DataAccessException e) {
      LOG.error("DataAccessException  = {}", e.getMessage());
    }
    return taskListStatus;
  }


  /**
   * Writes the final status and end time of a task list entry and returns the number of rows
   * updated; 0 means the handle does not exist.
   */
  @Override
  public int updateScanJobTaskList(long jobHandle, int status, long endTime) {

    Map<String, Object> updateQueryMap = new HashMap<>();
    updateQueryMap.put("handle", jobHandle);
    updateQueryMap.put("taskStatus",status);
    updateQueryMap.put("endTime",endTime);
    String updateQuery = "UPDATE esm_n_jobtasklist SET taskStatus = :taskStatus, " +
                 " endTime = :endTime "+
                 " WHERE handle = :handle";
    LOG.debug("updateScanJobTaskList updateQueryMap:{}  jobHandle:{}  status:{}  endTime:{}", updateQueryMap,
             jobHandle, status, endTime);
    return otdrJdbcTemplate.update(updateQuery, updateQueryMap);
  
  }



  /**
   * Finds the card name of the equipment that holds the given port on the node named neUserLabel.
   * When the lookup fails, including when no row or several rows match, "OTDR" is returned.
   */
  @Override
  public String getConnectedOTDRPackName(String connectedOtdrPort, String neUserLabel) {
    Map<String, Object> params = new HashMap<>();
    params.put("connectedOtdrPort", connectedOtdrPort);
    params.put("neUserLabel", neUserLabel);
    String query = "select cardname from equipment " +
                   "where equipid in(" +
                   "select equipid from tp where tpnativename =:connectedOtdrPort " +
                   "and neid in (select handle from node where name = :neUserLabel))";
    LOG.debug("getConnectedOTDRPackName  query {}", query);
    String packName = null;
    try {
      packName = otdrJdbcTemplate.queryForObject(query, params, String.class);
    } catch (DataAccessException e) {
      LOG.error("DataAccessException  = {}", e.getMessage());
      packName="OTDR";
    }
    return packName;

  }


  /**
   * Reads the connectivity pointer of the port named portLabel on the NE with user label neLabel.
   * On any data access failure the method returns portLabel itself.
   */
  @Override
  public String getUserLabel(String portLabel, String neLabel) {
    LOG.debug("getUserLabel portLabels = {} neLabel = {}",portLabel,neLabel) ;
    Map<String, Object> params = new HashMap<>();
    params.put("userlabel", portLabel);
    params.put("nelabel", neLabel);
    String query = "SELECT  connectivitypointer FROM " +
                  " snml.prt WHERE userlabel = :userlabel" +
                  " and neid = (SELECT neid FROM neinfo WHERE userlabel = :nelabel)";
    LOG.debug("getUserLabel  query {}", query);
    String connectedLabel = null;
    try {
      connectedLabel = otdrJdbcTemplate.queryForObject(query, params, String.class);
    } catch (DataAccessException e) {
      LOG.error("DataAccessException  = {}", e.getMessage());
      connectedLabel = portLabel;
    }
    return connectedLabel;
  }


  /**
   * Returns a map with one entry: the pack name of the OTDR card on srcNEID that carries port,
   * mapped to the baseline fiber length of the span. For example {"OTDRM": 42.5}.
   */
  @Override
  public Map<String, Object> getSpanProfile(Long id,String port, String srcNEID,String span) {
    Map<String, Object> profileData = new HashMap<>();
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("id", id);
    Double value = 0.0;
    String otdrPackName = "OTDR";
    List<Double> fiberLength = new ArrayList<>();
    // The span selects the direction pair in the same way as getEndsProfileID, with "AZ" versus
    // anything else.
    String query = span.equalsIgnoreCase("AZ")?"SELECT DISTINCT endoffiber FROM  otdr_scan_details "+
                                                    "WHERE Connectid = :id " +
                                                    " AND  ( portdirection  = 'AZTX' OR portdirection  =  'ZARX') " +
                                                    "AND scantype = 'BASELINE'" :
                      "SELECT DISTINCT endoffiber FROM  otdr_scan_details "+
                      "WHERE connectid = :id  " +
                      "AND  ( portdirection  = 'ZATX' OR portdirection  =  'AZRX') " +
                      "AND scantype = 'BASELINE'";

    LOG.info("getSpanProfile query = {}", query);
    try {
      fiberLength = otdrJdbcTemplate.queryForList(query, otdrParamMap,Double.class);
      // No baseline rows leave the length at 0.0. With several distinct lengths only the first row
      // returned is used.
      if(fiberLength.size() != 0) {
        value = fiberLength.get(0);
      }
      LOG.info("getSpanProfile connectionId = {} connectedOtdrPort = {}",id,port);
      Map<String,String> otdrPortMap = new HashMap<>();
      otdrPortMap.put("neId",srcNEID);
      otdrPortMap.put("connectedOtdrPort",port);
      try {
        // A failed pack lookup is logged and the default "OTDR" is kept, so the length is still
        // reported under the generic name.
        otdrPackName = otdrJdbcTemplate.queryForObject(
        "SELECT cardname FROM equipment WHERE equipid in(SELECT equipid FROM tp WHERE tpnativename =:connectedOtdrPort AND neid =:neId)",
        otdrPortMap, String.class);
      } catch (Exception e) {
        LOG.error("getSpanProfile : JDBCTemplate: queryForList Exception:{}", e.getMessage(), e);
      }
      // The pack name is the key. If the card name came back as null, the map holds a null key.
      profileData.put(otdrPackName, value);
    } catch (Exception  exception){
      // Fall back to a default profile under the generic OTDR pack name
      profileData.put("OTDR", 1.0);
    }
    LOG.info("getSpanProfile profileData = {}",profileData);
    return profileData;
  }


  /**
   * Returns the CREATED_TIME of the connection's scan summary, or null when there is no row, there
   * are several, or the query fails.
   */
  @Override
  public Date getFiberCutTime(String connId){
    Map<String, Object> updateQueryMap = new HashMap<>();
    updateQueryMap.put("CONNECTID", connId);
    String updateQuery = "SELECT  CREATED_TIME FROM  OTDR_SCAN_SUMMARY WHERE CONNECTID  = :CONNECTID";
    LOG.debug("getFiberCutTime updateQueryMap = {} connectid = {}  ", updateQueryMap, connId);
    try {
      return otdrJdbcTemplate.queryForObject(updateQuery,updateQueryMap,Date.class);
    } catch (DataAccessException e) {
      return null;
    }

  }



  /**
   * Lists pending auto jobs on a connection as rows of job_details_id and job_group_id. The flag
   * selects which kind; the list is empty when nothing matches.
   */
  @Override
  public List<Map<String, Object>> getJobInfo(Long connectionId,boolean flag) {

    Map<String, Object> updateQueryMap = new HashMap<>();
    Long jobId = 0L;
    List<Map<String, Object>> resMapList = new ArrayList<>();
    String jobType = "Baseline_Auto%";
    updateQueryMap.put("CONNECTID", connectionId);
    // true: Baseline_Auto jobs with zero executions whose next fire time, stored as text and
    // parsed with the given format, is no earlier than one hour before the current UTC time.
    // false: Troubleshoot_Auto jobs whose executions, state and version fall in the small listed
    // sets.
    String updateQuery = flag ?""
                            + "SELECT job_details_id,job_group_id "
                            + "FROM job_details "
                            + "WHERE TO_TIMESTAMP_TZ(next_fire_time, 'DD-MM-YY HH:MI:SS.FF AM') >= (SYSTIMESTAMP AT TIME ZONE 'UTC') - INTERVAL '1' HOUR "
                            + " AND  qrtz_trigger_name LIKE 'Baseline_Auto%' "
                            + "AND executions = 0 "
                            + "AND object_handle_id = :CONNECTID"
                            :"SELECT job_details_id,job_group_id "
                             +"FROM job_details "
                             +"WHERE  qrtz_trigger_name like 'Troubleshoot_Auto%' " 
                             +"AND executions IN (0,1) "
                             + "AND state IN (0,1) "
                             +"AND version IN (1,2) "
                             +"AND object_handle_id = :CONNECTID";

    LOG.debug("getJobId updateQueryMap = {} connectionId = {}  updateQuery = {} ", updateQueryMap,connectionId,updateQuery);
    try {
      resMapList = otdrJdbcTemplate.queryForList(updateQuery, updateQueryMap);

    } catch (IncorrectResultSizeDataAccessException e) {

      if (e.getActualSize() == 0) {
        LOG.info("No results found");
      } else {
        LOG.info("Multiple results found");
      }
    }
    LOG.debug("getJobId = {}  ", resMapList);
    return resMapList;
  }


  @Override
  public void deleteSorFile(String fileName)
  {
    Map<String, Object> deleteQueryMap = new HashMap<>();
    deleteQueryMap.put("fileName", fileName);
    // Removes every history row for the file; a database error is logged and not passed on to the
    // caller.
    String deleteSorFile="delete FROM otdr_history WHERE scan_file_name =  :fileName";
    LOG.debug("deleteSorFile deleteQueryMap = {} fileName = {}  ", deleteQueryMap, fileName);
    try{
    otdrJdbcTemplate.update(deleteSorFile,deleteQueryMap);
    } catch (DataAccessException e) {
       LOG.error("Unable to delete sor file in the otdr history table");
    }

  }



  /**
   * Returns [source NE name, destination NE name, AZ transmit OTDR port, ZA transmit OTDR port]
   * for one dark fiber, in that fixed order; NULL columns appear as null.
   */
  @Override
  public List<String> getNeUserLabelAndPortDetails(Integer dfId) {
    LOG.debug("getNeUserLabel started from OtdrDaoImpl dfId:{}", dfId);
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("dfId", dfId);
    String query = " SELECT SRCNENAME, DESTNENAME, OTDRPORTAZTX, OTDRPORTZATX from DARKFIBER " +
                  "where DFID = :dfId";
    LOG.debug("getPortLabels query:{}, dfId:{} ", query,dfId);
    List<String> neUserLabel = otdrJdbcTemplate.queryForObject(query, otdrParamMap, (rs, rowNum) -> {

      List<String> neNameAndPort = new LinkedList<>();
      neNameAndPort.add(rs.getString("SRCNENAME"));
      neNameAndPort.add(rs.getString("DESTNENAME"));
      neNameAndPort.add(rs.getString("OTDRPORTAZTX"));
      neNameAndPort.add(rs.getString("OTDRPORTZATX"));

      return neNameAndPort;
    });

    return neUserLabel;
    
  }



  /**
   * Dashboard list of OTDR-capable physical connections that the user may see.
   */
  @Override
  public List<OtdrDashboardModel> fetchOtdrConnsFromDb(String userName) throws SQLException {
    // A connection is kept only when NAD_UTIL.COMMONBETWEEN, applied to the user's DOMAINLIST and
    // to each end's NAD string, is positive for both the A end and the Z end. The user name is
    // bound twice under the same parameter name.
    String query = "SELECT CONNECTID,OTDRSUMMARY FROM OTDR_DASHBOARD_CONNEC_VIEW WHERE " +
      "(NAD_UTIL.COMMONBETWEEN((SELECT DOMAINLIST FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName), ANENADSTRING)>0) AND " +
      "(NAD_UTIL.COMMONBETWEEN((SELECT DOMAINLIST FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName), ZNENADSTRING)>0)" +
      " AND (OTDRSUPPORTED = 1 OR OTDREXTASSOCSUPPORTED = 1)";

    MapSqlParameterSource otdrParamMap = new MapSqlParameterSource();
    otdrParamMap.addValue("userName",userName);
    LOG.debug("fetchOtdrConnsFromDb otdrParamMap : {},  query:{} start time: {} ",
            otdrParamMap, query, System.currentTimeMillis());
    List<OtdrDashboardModel> otdrDashboardModelList = otdrJdbcTemplate.query(query,
                                                          otdrParamMap,
                                                          (rs, rowNum) -> {
                                                            OtdrDashboardModel dashboardModel = new OtdrDashboardModel();
                                                            dashboardModel.setConnectId(rs.getInt("CONNECTID"));
                                              dashboardModel.setScanSummary(rs.getInt("OTDRSUMMARY"));
                                              return dashboardModel;
                          });

    LOG.debug(" returned from db is - {}, fetchOtdrConnsFromDb end time: {}",
            otdrDashboardModelList, System.currentTimeMillis());
    return otdrDashboardModelList;
  }



  /**
   * Lists connections whose summary is 4 among the OTDR-capable ones, with no domain filter. Each
   * map holds connectid and userlabel.
   */
  @Override
  public List<Map<String, Object>> fetchOtdrConnsWithFibercut() throws SQLException {
    String query =  "select connectid, userlabel from OTN_OTDR_CONNEC_VIEW where " +
    "(OTDRSUPPORTED = 1 or OTDREXTASSOCSUPPORTED = 1 ) and otdrsummary = 4";
    List<Map<String,Object>> fibercutConns = otdrJdbcTemplates.queryForList(query);
    LOG.debug(" returned from db is - {}", fibercutConns);
    return fibercutConns;
  }


  /**
   * Same filter as fetchOtdrConnsWithFibercut but for summary 10, returning only the ids.
   */
  @Override
  public List<Long> fetchOtdrConnsWithDiscrepancy() throws SQLException {
    String query =  "select connectid from OTN_OTDR_CONNEC_VIEW where (OTDRSUPPORTED = 1 or OTDREXTASSOCSUPPORTED = 1 ) and otdrsummary = 10";
    List<Long> discrepancyConns = otdrJdbcTemplates.queryForList(query, Long.class);
    LOG.debug(" returned from db is - {}", discrepancyConns);
    return discrepancyConns;
  }


  /**
   * Lists the user-visible WDM connections on which OTDR is neither supported directly nor through
   * an external association.
   */
  @Override
  public List<Long> fetchConnectionsByNoOtdrSupport(String userName) throws SQLException {
    // Put together, the text reads: SELECT CONNECTID FROM OTDR_DASHBOARD_CONNEC_VIEW WHERE the
    // COMMONBETWEEN test on ANENADSTRING AND the same test on ZNENADSTRING AND OTDRSUPPORTED = 0
    // AND OTDREXTASSOCSUPPORTED = 0 AND WDMCONNECTIONTYPE = 1.
    String sql = "SELECT CONNECTID FROM" +" "+ "OTDR_DASHBOARD_CONNEC_VIEW" +" "+"WHERE" +" "+
    "("+"NAD_UTIL.COMMONBETWEEN"+"((SELECT"+" "+"DOMAINLIST"+" "+"FROM"+" "+
    "NADCLIENTCONTEXT"+" "+"WHERE"+" "+"NADCLIENTCONTEXTID"+" "+"="+" "+":userName"+"),"+" "+
    "ANENADSTRING)>0)"+" "+"AND"+" "+
    "("+"NAD_UTIL.COMMONBETWEEN"+"((SELECT"+" "+"DOMAINLIST"+" "+"FROM"+" "+
    "NADCLIENTCONTEXT"+" "+"WHERE"+" "+"NADCLIENTCONTEXTID"+" "+"="+" "+":userName"+"),"+" ZNENADSTRING)>0)"+" "+
    "AND "+"("+"OTDRSUPPORTED = 0 "+"AND" +" "+"OTDREXTASSOCSUPPORTED = 0"+" "+"AND"+" "+
    "WDMCONNECTIONTYPE = 1)";


    MapSqlParameterSource otdrParamMap = new MapSqlParameterSource();
    otdrParamMap.addValue("userName",userName);
    LOG.debug("fetchConnectionsByNoOtdrSupport userName : {}, otdrParamMap : {},  sql:{}, start time: {} ",
            userName, otdrParamMap, sql, System.currentTimeMillis());
    // requireNonNull fails fast with NullPointerException when the plain template has no
    // DataSource, instead of failing later inside the query.
    NamedParameterJdbcTemplate namedTemplate =  new NamedParameterJdbcTemplate(Objects.requireNonNull(otdrJdbcTemplates.getDataSource()));
    List<Long> otdrNotSuppConns = namedTemplate.queryForList(sql,otdrParamMap,Long.class);
    LOG.debug("fetchConnectionsByNoOtdrSupport returned from db otdrNotSuppConns is - {},  end time: {}",
            otdrNotSuppConns, System.currentTimeMillis());
    return otdrNotSuppConns;
  }


  /**
   * Returns recent scan rows of both physical and dark fiber connections that the given domains
   * may see, one map per row.
   */
  @Override
  public List<Map<String,Object>> fetchOtdrRecentConns(String accesscontroldomain) throws SQLException {
    // A scan row's connectid can be a physical connection or a dark fiber. Both views are
    // left-joined, and COALESCE takes the physical value first and the dark fiber value otherwise.
    // Rows are kept only when both end NEs have a NADSTRING in the domain list.
    String sqlQuery =
    "WITH FILTERED_OTDR AS ( SELECT od.connectid AS connId,COALESCE(otdr.userlabel, df.userlabel) AS connName, \n"+
        "COALESCE(otdr.otdrsummary, df.otdrsummary) AS otdrSummary, od.profcreationtime AS creationDate, \n"+
         "od.srctp AS connType, od.portdirection AS portDir, od.automaticcomparisionsummary AS events, \n"+
         "od.fibercutstatus AS fiberStatus, od.endoffiber AS fiberLen, COALESCE(otdr.ANEID, df.sourceneid) AS ANEID,"+
         "COALESCE(otdr.ZNEID, df.destneid) AS ZNEID  "+
         "FROM otdr_scan_details od \n"+
         "LEFT JOIN otn_otdr_connec_view otdr ON otdr.connectid = od.connectid \n"+
         "LEFT JOIN darkfiber_view df ON df.dfid = od.connectid "+
         "ORDER BY od.profcreationtime DESC, od.scantype DESC)\n"+
       "SELECT FILTEREDOTDR.connId,FILTEREDOTDR.connName,FILTEREDOTDR.otdrSummary," +
       "FILTEREDOTDR.creationDate,FILTEREDOTDR.connType,\n"+
       "FILTEREDOTDR.portDir,FILTEREDOTDR.events,FILTEREDOTDR.fiberStatus,FILTEREDOTDR.fiberLen \n"+
       "FROM FILTERED_OTDR FILTEREDOTDR   \n"+
       "JOIN ASON_NE_VIEW NE1 ON NE1.NEID = FILTEREDOTDR.ANEID AND NE1.NADSTRING IN (:accesscontroldomain)   \n"+
       "JOIN ASON_NE_VIEW NE2 ON NE2.NEID = FILTEREDOTDR.ZNEID AND NE2.NADSTRING IN (:accesscontroldomain)";

    // The domain string is split into a list, so that :accesscontroldomain expands to one
    // placeholder per domain in both IN clauses.
    MapSqlParameterSource otdrParamMap = prepareACDQueryMap(accesscontroldomain);

    LOG.debug("fetchOtdrRecentConns accesscontroldomain : {}, otdrParamMap : {} ",accesscontroldomain,otdrParamMap);
    LOG.debug("fetchOtdrRecentConns query:{} start time: {} ",  sqlQuery, System.currentTimeMillis());
    NamedParameterJdbcTemplate namedTemplate = new NamedParameterJdbcTemplate(Objects.requireNonNull(otdrJdbcTemplates.getDataSource()));


    List<Map<String, Object>> recentOtdrSummaryData = namedTemplate.queryForList(sqlQuery,otdrParamMap);
    LOG.debug("fetchOtdrRecentConns returned from db recentOtdrSummaryData is - {},  end time: {}",
            recentOtdrSummaryData, System.currentTimeMillis());
    return recentOtdrSummaryData;
  }


    /**
     * Same domain filtering as fetchOtdrRecentConns, limited to troubleshoot and fast scans whose
     * fibercutstatus is 1 or 2, each mapped to an OtdrFiberCutRecord.
     */
    @Override
    public List<OtdrFiberCutRecord> fetchOtdrRecentConnsWithFiberCut(String accesscontroldomain) throws SQLException {
        String sqlQuery = "WITH FILTERED_OTDR AS ( SELECT od.connectid AS connId, COALESCE(otdr.userlabel, df.userlabel) AS connName, od.profcreationtime AS creationDate, \n"
            + "od.srctp AS connType, od.portdirection AS portDir,od.endoffiber AS fiberLen,od.fibercutstatus as fibercut,od.jobname as jobName,"
            + "COALESCE(otdr.ANEID, df.sourceneid) AS ANEID," + "COALESCE(otdr.ZNEID, df.destneid) AS ZNEID  \n"
            + "FROM otdr_scan_details od LEFT JOIN otn_otdr_connec_view otdr ON otdr.connectid = od.connectid \n"
            + "LEFT JOIN darkfiber_view df ON df.dfid = od.connectid \n"
            + "WHERE (od.scantype = 'TROUBLESHOOT' or od.scantype = 'FASTSCAN') AND (od.fibercutstatus = 1 OR od.fibercutstatus = 2) ORDER BY od.profcreationtime DESC)  \n"
            + "SELECT FILTEREDOTDR.connId,FILTEREDOTDR.connName,FILTEREDOTDR.creationDate,FILTEREDOTDR.connType,FILTEREDOTDR.portDir,FILTEREDOTDR.fiberLen,FILTEREDOTDR.fibercut,FILTEREDOTDR.jobName \n"
            + "FROM FILTERED_OTDR FILTEREDOTDR   \n" + "JOIN ASON_NE_VIEW NE1 ON NE1.NEID = FILTEREDOTDR.ANEID"
            + " AND NE1.NADSTRING IN (:accesscontroldomain)  \n" + "JOIN ASON_NE_VIEW NE2 ON NE2.NEID = FILTEREDOTDR.ZNEID"
            + " AND NE2.NADSTRING IN (:accesscontroldomain)";
        MapSqlParameterSource otdrParamMap = prepareACDQueryMap(accesscontroldomain);
        LOG.debug("fetchOtdrRecentConnsWithFiberCut accesscontroldomain : {}, otdrParamMap : {} ", accesscontroldomain,
                otdrParamMap);
        LOG.debug("fetchOtdrRecentConnsWithFiberCut query:{} start time: {} ", sqlQuery,
                System.currentTimeMillis());
        // The record's port is taken from the srctp column (alias connType), and its status from
        // fibercutstatus.
        List<OtdrFiberCutRecord> otdrFiberCutRecords = otdrJdbcTemplate.query(sqlQuery, otdrParamMap,
                (rs, rowNum) -> {
                    OtdrFiberCutRecord fiberCutRecord = new OtdrFiberCutRecord();
                    fiberCutRecord.setConnectionId(rs.getLong("connId"));
                    fiberCutRecord.setConnectionName(rs.getString("connName"));
                    fiberCutRecord.setPort(rs.getString("connType"));
                    fiberCutRecord.setDirection(rs.getString("portDir"));
                    fiberCutRecord.setFiberLength(rs.getDouble("fiberLen"));
                    fiberCutRecord.setStatus(rs.getInt("fibercut"));
                    fiberCutRecord.setJobName(rs.getString("jobName"));
                    return fiberCutRecord;
                });
        return otdrFiberCutRecords;
    }


    /**
     * Dark fiber version of fetchOtdrConnsFromDb. Both sides are upper-cased before COMMONBETWEEN,
     * so domain matching ignores case, and OTDRSUPPORTED is stored as 'YES' or 'NO' here.
     */
    @Override
    public List<OtdrDashboardModel> fetchDarkFiberConnsFromDb(String userName) throws SQLException {
    String query = "SELECT DFID, USERLABEL,OTDRSUMMARY FROM OTDR_DASHBOARD_DF_VIEW WHERE " +
                "(NAD_UTIL.COMMONBETWEEN((SELECT UPPER(DOMAINLIST) FROM NADCLIENTCONTEXT " +
                "WHERE NADCLIENTCONTEXTID = :userName), " +
                "UPPER(SRCNENADSTR))>0) AND " +
                "(NAD_UTIL.COMMONBETWEEN((SELECT UPPER(DOMAINLIST) FROM NADCLIENTCONTEXT " +
                "WHERE NADCLIENTCONTEXTID = :userName), " +
                "UPPER(SINKNENADSTR))>0) AND OTDRSUPPORTED = 'YES'";

        MapSqlParameterSource otdrParamMap = new MapSqlParameterSource();
        otdrParamMap.addValue("userName", userName);
        LOG.debug("fetchDarkFiberConnsFromDb userName :{}, otdrParamMap : {},  query:{} start time: {} ", userName,
                otdrParamMap, query, System.currentTimeMillis());
        LOG.debug("fetchDarkFiberConnsFromDb query:{} start time: {} ", query, System.currentTimeMillis());

        List<OtdrDashboardModel> otdrDashboardModelList = otdrJdbcTemplate.query(query, otdrParamMap,
                (rs, rowNum) -> {
                    OtdrDashboardModel dashboardModel = new OtdrDashboardModel();
                    dashboardModel.setDfId(rs.getInt("DFID"));
                    dashboardModel.setScanSummary(rs.getInt("OTDRSUMMARY"));
                    return dashboardModel;
                });
        LOG.debug(" returned from db is - {}, fetchDarkFiberConnsFromDb end time: {}", otdrDashboardModelList,
                System.currentTimeMillis());

        return otdrDashboardModelList;
    }

   
    /**
     * Returns dark fibers with summary 4 that the user may see; each map holds DFID and USERLABEL.
     */
    @Override
    public List<Map<String, Object>> fetchDarkFiberConnsWithFiberCuts(String userName) throws SQLException {
        String query = "SELECT DFID, USERLABEL FROM OTDR_DASHBOARD_DF_VIEW WHERE OTDRSUPPORTED = 'YES' AND OTDRSUMMARY =4 " +
                       "AND (NAD_UTIL.COMMONBETWEEN((SELECT UPPER(DOMAINLIST) FROM NADCLIENTCONTEXT " +
                       "WHERE NADCLIENTCONTEXTID = :userName), " +
                       "UPPER(SRCNENADSTR))>0) AND " +
                       "(NAD_UTIL.COMMONBETWEEN((SELECT UPPER(DOMAINLIST) FROM NADCLIENTCONTEXT " +
                       "WHERE NADCLIENTCONTEXTID = :userName), " +
                       "UPPER(SINKNENADSTR))>0)";
        
        MapSqlParameterSource otdrParamMap = new MapSqlParameterSource();
        otdrParamMap.addValue("userName", userName);
        LOG.debug("fetchDarkFiberConnsWithFiberCuts userName :{}, otdrParamMap : {},  query:{} start time: {} ",userName, otdrParamMap, query, System.currentTimeMillis());
        NamedParameterJdbcTemplate namedTemplate = new NamedParameterJdbcTemplate(Objects.requireNonNull(otdrJdbcTemplates.getDataSource()));
        
        List<Map<String, Object>> dfFibercutConns = namedTemplate.queryForList(query, otdrParamMap);
        LOG.debug("fetchDarkFiberConnsWithFiberCuts returned from db dfFibercutConns is - {},  end time: {}", dfFibercutConns, System.currentTimeMillis());
        
        return dfFibercutConns;
    }

    
    /**
     * Returns the ids of visible OTDR-capable dark fibers whose summary is 10.
     */
    @Override
    public List<Long> fetchDarkFiberConnsWithDiscrepancy(String userName) throws SQLException {
        String query = "SELECT DFID FROM OTDR_DASHBOARD_DF_VIEW WHERE OTDRSUPPORTED = 'YES' AND OTDRSUMMARY = 10 "+ //discrepancy
                   "AND (NAD_UTIL.COMMONBETWEEN((SELECT UPPER(DOMAINLIST) FROM NADCLIENTCONTEXT " +
                   "WHERE NADCLIENTCONTEXTID = :userName), " +
                   "UPPER(SRCNENADSTR))>0) AND " +
                   "(NAD_UTIL.COMMONBETWEEN((SELECT UPPER(DOMAINLIST) FROM NADCLIENTCONTEXT " +
                   "WHERE NADCLIENTCONTEXTID = :userName), " +
                   "UPPER(SINKNENADSTR))>0)";
        
        MapSqlParameterSource otdrParamMap = new MapSqlParameterSource();
        otdrParamMap.addValue("userName", userName);
        LOG.debug("fetchDarkFiberConnsWithDiscrepancy userName :{}, otdrParamMap : {},  query:{} start time: {} ",userName, otdrParamMap, query, System.currentTimeMillis());
        NamedParameterJdbcTemplate namedTemplate = new NamedParameterJdbcTemplate(Objects.requireNonNull(otdrJdbcTemplates.getDataSource()));
        
        List<Long> dfDiscrepancyConns = namedTemplate.queryForList(query, otdrParamMap, Long.class);
        LOG.debug("fetchDarkFiberConnsWithDiscrepancy returned from db dfDiscrepancyConns is - {},  end time: {}", dfDiscrepancyConns, System.currentTimeMillis());
        
        return dfDiscrepancyConns;
    }

     
    /**
     * Returns the visible dark fibers whose OTDRSUPPORTED is 'NO'.
     */
    @Override
    public List<Long> fetchDarkFiberConnsWithNoOtdrSupport(String userName) throws SQLException {
        String query = "SELECT DFID FROM OTDR_DASHBOARD_DF_VIEW WHERE " +
                       "(NAD_UTIL.COMMONBETWEEN((SELECT UPPER(DOMAINLIST) FROM NADCLIENTCONTEXT " +
                       "WHERE NADCLIENTCONTEXTID = :userName), " +
                       "UPPER(SRCNENADSTR))>0) AND " +
                       "(NAD_UTIL.COMMONBETWEEN((SELECT UPPER(DOMAINLIST) FROM NADCLIENTCONTEXT " +
                       "WHERE NADCLIENTCONTEXTID = :userName), " +
                       "UPPER(SINKNENADSTR))>0) AND OTDRSUPPORTED = 'NO'";
        
        MapSqlParameterSource otdrParamMap = new MapSqlParameterSource();
        otdrParamMap.addValue("userName", userName);
        LOG.debug("fetchDarkFiberConnsWithNoOtdrSupport userName : {}, otdrParamMap : {},  query:{}, start time: {} ", userName, otdrParamMap, query, System.currentTimeMillis());
        NamedParameterJdbcTemplate namedTemplate = new NamedParameterJdbcTemplate(Objects.requireNonNull(otdrJdbcTemplates.getDataSource()));
        
        List<Long> dfOtdrNotSuppConns = namedTemplate.queryForList(query, otdrParamMap, Long.class);
        LOG.debug("fetchDarkFiberConnsWithNoOtdrSupport returned from db dfOtdrNotSuppConns is - {},  end time: {}", dfOtdrNotSuppConns, System.currentTimeMillis());
        
        return dfOtdrNotSuppConns;
    }


   
   /**
    * Counts the distinct OTDR jobs per owning user, limited to 'System' and 'admin', for jobs
    * whose NEs fall in the given domains. Each result row holds user_type and count, ordered by
    * user.
    */
   @Override
    public List<Map<String, Object>> fetchNumberOfOtdrScan(String accesscontroldomain) throws SQLException {
         LOG.debug("fetchNumberOfOtdrScans started from OtdrDaoImpl ");
         
         // The first branch finds jobs through their source or destination NE configuration keys;
         // the second branch finds manual jobs through run detail names matched against node names
         // with LIKE. The branches are merged with UNION ALL, and COUNT(DISTINCT handle) counts a
         // job only once even when both branches find it.
         String query = "WITH CategorizedRecords AS (\n" +
                       "  -- 1 OTDR jobs (src & dest) that pass NAD domain\n" +
                       "  SELECT DISTINCT esm.handle, esm.username\n" +
                       "  FROM esm_n_joblist esm\n" +
                       "    JOIN JOB_DETAILS jd ON esm.handle = jd.job_group_id\n" +
                       "    JOIN JOB_DETAIL_CONFIGURATION jdc ON jd.job_details_id = jdc.job_details_id\n" +
                       "    JOIN ASON_NE_VIEW ne ON ne.WDMNODEHANDLE = jdc.value  " +
                       "AND ne.nadstring IN (:accesscontroldomain)\n" +
                       "  WHERE esm.username IN ('System','admin') AND esm.objecttype IN (15,47) AND jdc.key IN ('OTDR_PORT_OTNNE_ID_SRC','OTDR_PORT_OTNNE_ID_DEST')\n" +
                       "  UNION ALL\n" +
                       "  -- 2 Manual history jobs that pass NAD domain\n" +
                       "  SELECT DISTINCT  esm.handle,esm.username\n" +
                       "  FROM esm_n_joblist esm\n" +
                       "    JOIN JOB_DETAILS jd ON esm.handle = jd.job_group_id\n" +
                       "    JOIN JOB_HISTORY jh ON jd.job_details_id = jh.job_details_id\n" +
                       "    JOIN JOB_HISTORY_RUN_DETAILS jhd ON jh.job_history_id = jhd.job_history_id\n" +
                       "    JOIN node ON node.name LIKE jhd.job_history_run_details_name\n" +
                       "    JOIN ASON_NE_VIEW ne ON ne.WDMNODEHANDLE = node.handle AND ne.nadstring IN (:accesscontroldomain)\n" +
                       "  WHERE esm.username IN ('System','admin') AND esm.jobtype = 105 AND esm.objecttype IN (15,47)\n" +
                       ")\n" +
                       "SELECT cr.username AS user_type, COUNT(DISTINCT cr.handle) AS count\n" +
                       "FROM CategorizedRecords cr GROUP BY cr.username ORDER BY cr.username";
         
         MapSqlParameterSource otdrParamMap = prepareACDQueryMap(accesscontroldomain);  
         LOG.debug("fetchNumberOfOtdrScan accesscontroldomain : {}, otdrParamMap : {} ", accesscontroldomain, otdrParamMap);
         LOG.debug("fetchNumberOfOtdrScan query:{} start time: {} ", query, System.currentTimeMillis());
         
         NamedParameterJdbcTemplate namedTemplate = new NamedParameterJdbcTemplate(Objects.requireNonNull(otdrJdbcTemplates.getDataSource()));
         List<Map<String, Object>> numOfScans = namedTemplate.queryForList(query, otdrParamMap);
         
         LOG.debug("fetchNumberOfOtdrScan returned from db numOfScans is  - {}, end time: {}", numOfScans, System.currentTimeMillis());
         
         return numOfScans;
    }

   
    @Override
    public List<Map<String, Object>> fetchHistogramDataScanTriggered(long startDate, long endDate, String accesscontroldomain) throws SQLException {
      // Lists the scan jobs created within [startDate, endDate], bounds included, using the same
      // two ways of finding jobs as fetchNumberOfOtdrScan. Domain checks are done with EXISTS, and
      // UNION removes duplicate rows.
      String sql = "SELECT jobName, createDate, handle\n" +
             "FROM (\n" +
             "    -- 1. OTDR Records (non-manual)\n" +
             "    SELECT \n" +
             "        esm.name AS jobName,\n" +
             "        esm.createtime AS createDate,\n" +
             "        esm.handle AS handle\n" +
             "    FROM \n" +
             "        esm_n_joblist esm\n" +
             "        JOIN JOB_DETAILS jd ON esm.handle = jd.job_group_id\n" +
             "        JOIN JOB_DETAIL_CONFIGURATION jdc ON jd.job_details_id = jdc.job_details_id\n" +
             "    WHERE \n" +
             "        esm.objecttype IN (15, 47)\n" +
             "        AND esm.createtime BETWEEN :startDate AND :endDate \n" +
             "        AND jdc.key IN ('OTDR_PORT_OTNNE_ID_SRC', 'OTDR_PORT_OTNNE_ID_DEST')\n" +
             "        AND EXISTS (\n" +
             "            SELECT 1 FROM ASON_NE_VIEW ne\n" +
             "            WHERE ne.WDMNODEHANDLE = jdc.value\n" +
             "              AND ne.nadstring IN (:accesscontroldomain)\n" +
             "        )\n" +
             "    UNION \n" +
             "    -- 2. Manual Records (Node-based)\n" +
             "    SELECT \n" +
             "        esm.name AS jobName,\n" +
             "        esm.createtime AS createDate,\n" +
             "        esm.handle AS handle\n" +
             "    FROM \n" +
             "        esm_n_joblist esm\n" +
             "        JOIN JOB_DETAILS jd ON esm.handle = jd.job_group_id\n" +
             "        JOIN JOB_HISTORY jh ON jd.job_details_id = jh.job_details_id\n" +
             "        JOIN JOB_HISTORY_RUN_DETAILS jhd ON jh.job_history_id = jhd.job_history_id\n" +
             "        JOIN node n ON n.name LIKE jhd.job_history_run_details_name\n" +
             "    WHERE \n" +
             "        esm.objecttype IN (15, 47)\n" +
             "        AND esm.jobtype = 105\n" +
             "        AND esm.createtime BETWEEN :startDate AND :endDate\n" +
             "        AND EXISTS (\n" +
             "            SELECT 1 FROM ASON_NE_VIEW ne\n" +
             "            WHERE ne.WDMNODEHANDLE = n.handle\n" +
             "              AND ne.nadstring IN (:accesscontroldomain)\n" +
             "        )\n" +
             ")\n" +
             "ORDER BY createDate, jobName";
      MapSqlParameterSource otdrParamMap = prepareACDQueryMap(accesscontroldomain);
        // A new parameter source is built here because the query also needs the two dates. Only
        // the already split domain list is copied from the helper's result.
        MapSqlParameterSource params = new MapSqlParameterSource();
        params.addValue("startDate", startDate);
        params.addValue("endDate", endDate);
        params.addValue("accesscontroldomain", otdrParamMap.getValue("accesscontroldomain"));
        LOG.debug("fetchHistogramDataScanTriggered accesscontroldomain : {}, params : {} ", accesscontroldomain,  params);
        LOG.debug("fetchHistogramDataScanTriggered sql:{} start time: {} ", sql, System.currentTimeMillis());
        
        NamedParameterJdbcTemplate namedTemplate = new NamedParameterJdbcTemplate(Objects.requireNonNull(otdrJdbcTemplates.getDataSource()));
        List<Map<String, Object>> jobsInTimeRange = namedTemplate.queryForList(sql, params);
        
        LOG.debug("fetchHistogramDataScanTriggered startDate {} endDate {} jobsInTimeRange {}, end time: {}", startDate, endDate,jobsInTimeRange, System.currentTimeMillis());
        
        return jobsInTimeRange;
    }

   
   /**
    * Counts the fiber cut history rows in the time range that the user's domains may see, and
    * returns the count as a string; "0" on a database error.
    */
   @Override
    public String fetchHistogramFibercutData(long startDate, long endDate,String userName) throws SQLException {
        String count = "0"; 
                // The label filter also keeps rows whose label is NULL. In SQL, NULL != 'Name not
                // found' is unknown rather than true, so without the IS NULL test those rows would
                // be dropped.
                String sql = " SELECT\n" +
                    "    count (*) from otdrfibercuthistoryreport\n" +
                    "    WHERE (NAD_UTIL.COMMONBETWEEN((SELECT DOMAINLIST FROM NADCLIENTCONTEXT " +
                    "WHERE NADCLIENTCONTEXTID = :userName), " +
                    "NADSTRING)>0) AND\n" + 
                    "    fibercuttime >= :startDate AND\n" +
                    "    fibercuttime <= :endDate\n" +
                    "    AND\n" +
                    "    (userlabel != 'Name not found' OR userlabel IS NULL)\n";
     
             LOG.debug("fetchHistogramFibercutData userName: {}, startDate: {}, endDate: {}", userName, startDate, endDate);
        MapSqlParameterSource params = new MapSqlParameterSource();
            params.addValue("startDate", startDate);
            params.addValue("endDate", endDate);
            params.addValue("userName", userName);
            
            try {
                  int size =otdrJdbcTemplate.queryForObject(sql,params,Integer.class);
                  count = size > 0 ? String.valueOf(size) : "0";
            } catch (DataAccessException e) {
                  LOG.error("DataAccessException: {}", e.getMessage());
                  count = "0"; 
            }
         LOG.debug("fetchHistogramFibercutData StartDate: {} EndDate: {} count: {}", startDate, endDate, count);
         return count;
     }

    
      /**
       * Returns the visible fiber cut history rows in [startDate, endDate], bounds included, as
       * OtdrFiberCutHistory beans. The label filter is the same as in fetchHistogramFibercutData.
       */
      @Override
    public List<OtdrFiberCutHistory> fetchFibercutDataNavigation(long startDate, long endDate,String accesscontroldomain) throws SQLException {
        String query = "SELECT\n" +
                    "    fibercutid,userlabel,direction,portname,scanprofile,fibercuttime FROM otdrfibercuthistoryreport\n" + 
                    "    WHERE nadstring IN (:accesscontroldomain) AND\n" + 
                    "    fibercuttime >= :startDate AND\n" +
                    "    fibercuttime <= :endDate\n" +
                    "    AND\n" +
                    "    (userlabel != 'Name not found' OR userlabel IS NULL)\n" +
                    "\n";
       MapSqlParameterSource params = new MapSqlParameterSource();
       params.addValue("startDate", startDate);
       params.addValue("endDate", endDate);
       MapSqlParameterSource otdrParamMap = prepareACDQueryMap(accesscontroldomain);  
       LOG.debug("fetchFibercutDataNavigation accesscontroldomain : {}, otdrParamMap : {} ", accesscontroldomain, otdrParamMap);
       params.addValue("accesscontroldomain", otdrParamMap.getValue("accesscontroldomain"));
       LOG.debug("fetchFibercutDataNavigation query:{} start time: {} ", query, System.currentTimeMillis());
       return otdrJdbcTemplate.query(query, params, (rs, rowNum) -> {
                    OtdrFiberCutHistory view = new OtdrFiberCutHistory();
                    view.setConnId(rs.getLong("FIBERCUTID"));
                    view.setConnName(rs.getString("USERLABEL"));
                    view.setProfile(rs.getString("SCANPROFILE"));
                    view.setPortName(rs.getString("PORTNAME"));
                    String dir =rs.getString("DIRECTION");
                    // The stored direction may carry padding, so it is trimmed; null stays null.
                    view.setDirection(dir != null? dir.trim(): null);
                    view.setFibercutTime(rs.getLong("FIBERCUTTIME"));
                    view.setClassName(view.getClassName());
                    LOG.debug("fetchFibercutDataNavigation returned from db view is - {},  end time: {}", view,System.currentTimeMillis());
                    return view;
                });
       }

    /**
     * Same mapping as fetchFibercutDataNavigation, with no time range, so every visible fiber cut
     * history row is returned.
     */
    @Override
    public List<OtdrFiberCutHistory> fetchFibercutReport(String accesscontroldomain) throws SQLException {
       String query =  "SELECT\n" +
                  "     fibercutid,userlabel,direction,portname,scanprofile,fibercuttime FROM otdrfibercuthistoryreport\n" +
                  " WHERE\n" +
                  "     nadstring IN (:accesscontroldomain)\n" +
                  " AND\n" +
                  "     (userlabel != 'Name not found' OR userlabel IS NULL)\n";
       
       MapSqlParameterSource otdrParamMap = prepareACDQueryMap(accesscontroldomain); 
       LOG.debug("fetchFibercutReport accesscontroldomain : {}, otdrParamMap : {} ", accesscontroldomain, otdrParamMap);
       LOG.debug("fetchFibercutReport query:{} start time: {} ", query, System.currentTimeMillis());
       return otdrJdbcTemplate.query(query, otdrParamMap, (rs, rowNum) -> {
                        OtdrFiberCutHistory view = new OtdrFiberCutHistory();
                        view.setConnId(rs.getLong("FIBERCUTID"));
                        view.setConnName(rs.getString("USERLABEL"));
                        view.setProfile(rs.getString("SCANPROFILE"));
                        view.setPortName(rs.getString("PORTNAME"));
                        String dir =rs.getString("DIRECTION");
                        view.setDirection(dir != null ? dir.trim():null);
                        view.setFibercutTime(rs.getLong("FIBERCUTTIME"));
                        view.setClassName(view.getClassName());
                        LOG.debug("fetchFibercutReport returned from db view is - {},  end time: {}", view, System.currentTimeMillis());
                        return view;
                    });
    }


    /**
     * Returns the association rows of one dark fiber, each a map with keys PHYID and DFID.
     */
    @Override
    public List<Map<String, Object>> fetchPhyLinkAssocId(long dfid) throws SQLException {
        String query = "select nprtlid as PHYID, dfid as DFID from physicallink_darkfiber_assoc where dfid = :dfid";
        MapSqlParameterSource params = new MapSqlParameterSource();
        params.addValue("dfid", dfid);
        List<Map<String, Object>> assosciatedIds = otdrJdbcTemplate.queryForList(query, params);
        LOG.debug("returned from db is - {}", assosciatedIds);

        return assosciatedIds;
    }


    /**
     * saveNMSProfileDetails.
     *
     * @param nmsProfile
     */
    @Override
    public int saveNMSProfileDetails(CustomProfileModel nmsProfile) {
        // Inserts one NMS scan profile. The profile id is supplied by the caller; no sequence is
        // used.
        LOG.debug("saveNMSProfileDetails started from OtdrDaoImpl nmsProfile:{}", nmsProfile);
        // prepareQueryMap is shared with updateNmsProfileDetails. Its keys must match the named
        // parameters in both statements.
        Map<String, Object> saveQueryMap = prepareQueryMap(nmsProfile);
        String query = "INSERT INTO OTDR_SCAN_PROFILE(PROFILEID, PROFILENAME, PROFILETYPE, PULSELENGTH, SCANRANGE, RESOLUTION, WAVELENGTH, AVGTIMEMIN, AVGTIMESEC, MINDIST, MAXDIST, PACK, DYNAMICRANGE) VALUES(:profileId,:profileName,:profileType,:pulseLength,:scanRange,:resolution,:waveLength,:avgTimeMin,:avgTimeSec,:minDistance,:maxDistance,:packName,:dynamicRange)";
        LOG.debug("OtdrDaoImpl: saveNMSProfileDetails Query:{} ", query);
        return otdrJdbcTemplate.update(query, saveQueryMap);
    }


    /**
     * getNmsProfilesDetails.
     *
     * @param packName
     * @param profileType
     */
    @Override
    public List<CustomProfileModel> getNmsProfilesDetails(String packName, String profileType) {
        // Returns all profiles of one type on one pack; the list is empty when there are none.
        Map<String, Object> otdrParamMap = new HashMap<>();
        otdrParamMap.put("profileType", profileType);
        otdrParamMap.put("packName", packName);
        String query = "SELECT  * FROM  OTDR_SCAN_PROFILE WHERE PROFILETYPE  =:profileType and PACK =:packName";
        LOG.debug("getNmsProfileDetails Query:{}, profileType:{}, packName:{}", query, profileType, packName);
        List<CustomProfileModel> nmsProfileDetails = otdrJdbcTemplate.query(query, otdrParamMap, (rs, rowNum) -> {
            CustomProfileModel nmsProfile = new CustomProfileModel();
            nmsProfile.setProfileId(rs.getInt("PROFILEID"));
            nmsProfile.setProfileName(rs.getString("PROFILENAME"));
            nmsProfile.setProfileType(rs.getString("PROFILETYPE"));
            nmsProfile.setPulseLength(rs.getLong("PULSELENGTH"));
            nmsProfile.setFiberLength(rs.getLong("SCANRANGE"));
            nmsProfile.setResolution(rs.getDouble("RESOLUTION"));
            nmsProfile.setWaveLength(rs.getInt("WAVELENGTH"));
            nmsProfile.setAvgTimeMinute(rs.getInt("AVGTIMEMIN"));
            nmsProfile.setAvgTimeSecond(rs.getInt("AVGTIMESEC"));
            nmsProfile.setMinDistance(rs.getInt("MINDIST"));
            nmsProfile.setMaxDistance(rs.getInt("MAXDIST"));
            nmsProfile.setPack(rs.getString("PACK"));
            nmsProfile.setDynamicRange(rs.getDouble("DYNAMICRANGE"));
            return nmsProfile;
        });
        return nmsProfileDetails;
    }


    /**
     * getProfileDetails.
     *
     * @param profileId
     */
    @Override
    public CustomProfileModel getProfileDetails(int profileId) {
        // Loads a profile by id alone. Exactly one row must match, so a profile id used on several
        // packs makes the call throw.
        Map<String, Object> otdrParamMap = new HashMap<>();
        otdrParamMap.put("profileId", profileId);
        String query = "SELECT  * FROM  OTDR_SCAN_PROFILE WHERE PROFILEID  =:profileId";
        LOG.debug("getProfileDetails Query:{}, profileId:{}", query, profileId);
        CustomProfileModel nmsProfileDetails = otdrJdbcTemplate.queryForObject(query, otdrParamMap, (rs, rowNum) -> {
            CustomProfileModel nmsProfile = new CustomProfileModel();
            nmsProfile.setProfileId(rs.getInt("PROFILEID"));
            nmsProfile.setProfileName(rs.getString("PROFILENAME"));
            nmsProfile.setPulseLength(rs.getLong("PULSELENGTH"));
            nmsProfile.setFiberLength(rs.getLong("SCANRANGE"));
            nmsProfile.setResolution(rs.getDouble("RESOLUTION"));
            nmsProfile.setWaveLength(rs.getInt("WAVELENGTH"));
            nmsProfile.setAvgTimeMinute(rs.getInt("AVGTIMEMIN"));
            nmsProfile.setAvgTimeSecond(rs.getInt("AVGTIMESEC"));
            nmsProfile.setMinDistance(rs.getInt("MINDIST"));
            nmsProfile.setMaxDistance(rs.getInt("MAXDIST"));
            nmsProfile.setPack(rs.getString("PACK"));
            nmsProfile.setDynamicRange(rs.getDouble("DYNAMICRANGE"));
            return nmsProfile;
        });
        return nmsProfileDetails;
    }


    /**
     * deleteNmsProfile.
     *
     * @param profileId
     */
    @Override
    public int deleteNmsProfile(Integer profileId) {
        // Deletes by id across all packs and types, and returns the number of rows removed.
        LOG.debug("deleteNmsProfile started from OtdrDaoImpl profileId:{}", profileId);
        int deleteStatus = 0;
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("profileId", profileId);
        String deleteQuery = "DELETE from OTDR_SCAN_PROFILE where PROFILEID = :profileId";
        LOG.debug("deleteNmsProfile query:{} ", deleteQuery);
        return otdrJdbcTemplate.update(deleteQuery, paramMap);
    }


    /**
     * getNmsProfileMaxId.
     *
     * @param profileName
     */
    @Override
    public int getNmsProfileMaxId(String profileName) {
        // Returns the highest profile id among profiles with a name other than profileName, which
        // leaves the named profile out of the maximum.
        LOG.debug("getNmsProfileMaxId started from OtdrDaoImpl profileName:{}", profileName);
        int maxId = 0;
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("profileName", profileName);
        String query = "SELECT max(PROFILEID) from OTDR_SCAN_PROFILE where PROFILENAME !=:profileName";
        LOG.debug("getNmsProfileMaxId query:{} ", query);
        maxId = otdrJdbcTemplate.queryForObject(query, paramMap, Integer.class);
        return maxId;
    }


    /**
     * getProfilesName.
     *
     * @param profileType
     */
    @Override
    public Map<String, List<String>> getProfilesName(String profileType) {
        // Runs the same query twice, first for pack "OTDR" and then for "OTDRM", changing only the
        // packName entry in the reused map. The result always has both keys, each mapped to a list
        // that may be empty.
        LOG.debug("getProfilesName started from OtdrDaoImpl profileType:{}", profileType);
        Map<String, List<String>> profilesNameMap = new HashMap<>();
        Map<String, Object> otdrParamMap = new HashMap<>();
        otdrParamMap.put("profileType", profileType);
        otdrParamMap.put("packName", "OTDR");
        String query = "SELECT PROFILENAME from OTDR_SCAN_PROFILE where PROFILETYPE = :profileType AND PACK=:packName";
        LOG.debug("getProfilesName query:{} ", query);
        List<String> otdrProfilesName = otdrJdbcTemplate.queryForList(query, otdrParamMap, String.class);
        otdrParamMap.put("packName", "OTDRM");
        List<String> otdrmProfilesName = otdrJdbcTemplate.queryForList(query, otdrParamMap, String.class);
        profilesNameMap.put("OTDR", otdrProfilesName);
        profilesNameMap.put("OTDRM", otdrmProfilesName);
        return profilesNameMap;
    }


    /**
     * updateNmsProfileDetails.
     *
     * @param nmsProfile
     */
    @Override
    public int updateNmsProfileDetails(CustomProfileModel nmsProfile) {
        // Updates the measurement settings of the profile identified by name and pack. The profile
        // id and type are not changed by this statement.
        LOG.debug("updateNmsProfileDetails started from OtdrDaoImpl packName:{}", nmsProfile.getPack());
        Map<String, Object> saveQueryMap = prepareQueryMap(nmsProfile);
        String query = "UPDATE OTDR_SCAN_PROFILE SET PULSELENGTH =:pulseLength, SCANRANGE=:scanRange, RESOLUTION=:resolution, WAVELENGTH=:waveLength, AVGTIMEMIN=:avgTimeMin, AVGTIMESEC=:avgTimeSec,  MINDIST=:minDistance, MAXDIST=:maxDistance, DYNAMICRANGE=:dynamicRange WHERE PROFILENAME=:profileName AND PACK=:packName";
        LOG.debug("OtdrDaoImpl: updateNmsProfileDetails Query:{} ", query);
        return otdrJdbcTemplate.update(query, saveQueryMap);
    }


    /**
     * deleteNmsProfile.
     *
     * @param profileName
     * @param packName
     */
    @Override
    public int deleteNmsProfile(String profileName, String packName) {
        // Deletes the profile that has this name on this pack, and returns the number of rows
        // removed.
        LOG.debug("deleteNmsProfile started from OtdrDaoImpl profileName:{}, packName:{}", profileName, packName);
        int deleteStatus = 0;
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("profileName", profileName);
        paramMap.put("packName", packName);
        String deleteQuery = "DELETE from OTDR_SCAN_PROFILE where PROFILENAME=:profileName AND PACK=:packName";
        LOG.debug("deleteNmsProfile query:{} ", deleteQuery);
        return otdrJdbcTemplate.update(deleteQuery, paramMap);
    }


    /**
     * Translates model fields into named parameters. Some names differ from the model: fiberLength
     * goes to scanRange and pack goes to packName, as the two SQL statements expect.
     */
    private Map<String, Object> prepareQueryMap(CustomProfileModel nmsProfile) {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("profileId", nmsProfile.getProfileId());
        queryMap.put("profileName", nmsProfile.getProfileName());
        queryMap.put("profileType", nmsProfile.getProfileType());
        queryMap.put("pulseLength", nmsProfile.getPulseLength());
        queryMap.put("scanRange", nmsProfile.getFiberLength());
        queryMap.put("resolution", nmsProfile.getResolution());
        queryMap.put("waveLength", nmsProfile.getWaveLength());
        queryMap.put("avgTimeMin", nmsProfile.getAvgTimeMinute());
        queryMap.put("avgTimeSec", nmsProfile.getAvgTimeSecond());
        queryMap.put("minDistance", nmsProfile.getMinDistance());
        queryMap.put("maxDistance", nmsProfile.getMaxDistance());
        queryMap.put("packName", nmsProfile.getPack());
        queryMap.put("dynamicRange", nmsProfile.getDynamicRange());
        return queryMap;
    }


    /**
     * Gets the DCM flag.
     *
     * @param otsId the ots id
     * @return the DCM flag
     */
    @Override
    public Boolean getDCMFlag(Long otsId) {

        // Reads the DCM flag of a connection. Any failure, including no row or a value that cannot
        // be converted to Boolean, returns false.
        LOG.debug(" get DCMFlag otsId = {} ", otsId);
        Map<String, Object> params = Collections.singletonMap("otsId", otsId);

        try {
            return otdrJdbcTemplate.queryForObject("SELECT dcmpresent FROM snml.connec WHERE connectid = :otsId", params, Boolean.class);
        } catch (Exception e) {
            LOG.error(" dcm dcmpresent not avaliable Exception so marking as no " );
            return false;
        }
    }


    /**
     * Gets the events unique FiberType.
     *
     * @param connId the connId
     * @return the events unique fiber type
     */
    @Override
    public String getEventsUniqueFiberType(long connId) {
        // Reads the stored fiber type string of a connection. Its format belongs to the code that
        // writes it through updateEventsUniqueFiberType.
        Map<String, Object> otdrParamMap = new HashMap<>();
        otdrParamMap.put("connId", connId);
        String query = "SELECT OTDRFIBERTYPE from SNML.CONNEC WHERE CONNECTID = :connId";
        LOG.debug("getEventsUniqueFiberType query:{} , connId:{}", query, connId);
        return otdrJdbcTemplate.queryForObject(query, otdrParamMap, String.class);
    }


    /**
     * This function will update the unique Events FiberTypes list.
     *
     * @param connId                 the conn  id
     * @param eventsFiberTypeStr the events FiberType string
     * @return the int
     */
    @Override
    public int updateEventsUniqueFiberType(long connId, String eventsFiberTypeStr) {
        // Overwrites the whole fiber type string of the connection and returns the number of rows
        // updated.
        Map<String, Object> updateQueryMap = new HashMap<>();
        updateQueryMap.put("fiberTypesStr", eventsFiberTypeStr);
        updateQueryMap.put("connId", connId);
        String updateQuery = "UPDATE SNML.CONNEC SET OTDRFIBERTYPE = :fiberTypesStr WHERE CONNECTID = :connId";
        LOG.debug("updateEventsUniqueFiberType query:{} ", updateQuery);
        return otdrJdbcTemplate.update(updateQuery, updateQueryMap);
    }


    /**
     * Delete the fiber type events of a port, keeping the user added part of combined events.
     *
     * @param portId String
     * @return int number of rows affected
     * @throws SQLException SQLException
     */
    @Override
    @Transactional(value = "otnAsonTransactionManager", rollbackFor = {SQLException.class})
    public int deleteFiberTypeEvents(final String portId) throws SQLException {
        // The order matters. Combined events are first converted to user-only events so that they
        // survive the delete that follows, which removes only rows typed exactly "FiberType
        // Event". Because the helper swallows its own errors, a failed conversion is logged and
        // the delete still runs.
        LOG.debug("deleteFiberTypeEvents started from OtdrDaoImpl portId:{}", portId);
        int deleteFiberTypeStatus = 0;
        try{
            //first strip the FiberType part from events that are also user added
            updateFiberTypeEventsForDelete(portId);
            LOG.debug("deleteFiberTypeEvents completed for portId:{}", portId);
            //Now delete the pure FiberType events
            Map<String, Object> otdrParamMap = Map.of(
                    "objecttype", "port",
                    "objectid", portId,
                    "associatedobjecttype", "FiberType Event");
            // Map.of above rejects null values, so a null portId throws NullPointerException
            // there. That is caught below and rethrown as SQLException, which rolls the
            // transaction back.
            String deleteQuery = "DELETE from NOTES  where objectid = :objectid and objecttype = :objecttype and associatedobjecttype = :associatedobjecttype";
            deleteFiberTypeStatus = otdrJdbcTemplate.update(deleteQuery, otdrParamMap);
            LOG.debug("deleteFiberTypeEvents completed with query: {} , status: {}", deleteQuery, deleteFiberTypeStatus);
        }catch (Exception ex){
            LOG.error("Exception thrown while deleting the comment for portId:{}", portId, ex);
            throw new SQLException("Unexpected error occurred while deleting FiberType Events.", ex);
        }
        return deleteFiberTypeStatus;
    }


    /**
     * Turns the combined FiberType and user added events of a port into user added events only.
     *
     * @param portId String
     */
    @Override
    public void updateFiberTypeEventsForDelete(final String portId) {
        // Rewrites every combined "FiberType Event,User Added Event" note of the port to "User
        // Added Event". Errors are logged and not rethrown.
        LOG.debug("updateFiberTypeEventsForDelete started from OtdrDaoImpl portId:{}", portId);
        try{
            List<AnnotationModel> fiberTypeAnnotationModels = getEventFiberTypeDetails(portId, "port");
            LOG.debug("updateFiberTypeEventsForDelete fiberTypeAnnotationModels:{}", fiberTypeAnnotationModels);
            for(AnnotationModel model : fiberTypeAnnotationModels){
                // Notes typed as the pure fiber type are left as they are here; the caller deletes
                // them afterwards.
                if("FiberType Event,User Added Event".equals(model.getAssociatedObjectType())){
                    LOG.debug("updateFiberTypeEventsForDelete loop through model :{}", model);
                    //keep only the user added part of the event
                    model.setAssociatedObjectType("User Added Event");
                    // The model already carries the new type, and updateFiberTypeEvent matches the
                    // row by its NOTESID and object keys, so only the associated type column
                    // changes.
                    int updateFiberTypeEventStatus = updateFiberTypeEvent(model);
                    LOG.debug("updateFiberTypeEventsForDelete updateFiberTypeEventStatus:{} ", updateFiberTypeEventStatus);
                }
            }
        }catch (Exception ex){
            LOG.error("Exception thrown while updating FiberType Events For Delete for portId:{}", portId, ex);
        }
    }


    /**
     * Gets event fiber type details.
     *
     * @param objectId   String
     * @param objectType String
     * @return List<AnnotationModel> List<AnnotationModel>
     */
    @Override
    public List<AnnotationModel> getEventFiberTypeDetails(final String objectId, final String objectType) {
        // Returns the notes of the object that are pure fiber type events or combined fiber type
        // and user added events. The two-element list is expanded into the IN clause.
        LOG.debug("getEventFiberTypeDetails started from OtdrDaoImpl objectId:{}, objectType:{}", objectId, objectType);
        Map<String, Object> otdrParamMap = new HashMap<>();
        otdrParamMap.put("objecttype", objectType);
        otdrParamMap.put("objectid", objectId);
        List<String> associatedObjectTypes = Arrays.asList("FiberType Event", "FiberType Event,User Added Event");
        otdrParamMap.put("associatedobjecttypes", associatedObjectTypes);
        String query = "SELECT * from NOTES  where objectid = :objectid and objecttype = :objecttype and associatedobjecttype in (:associatedobjecttypes)";
        LOG.debug("getEventFiberTypeDetails query:{} ", query);
        return otdrJdbcTemplate.query(query, otdrParamMap, rowMapperForFiberType);
    }


    /**
     * This is the rowMapper to map the getEventFiberTypeDetails.
     */
    RowMapper<AnnotationModel> rowMapperForFiberType = (rs, rowNum) -> {
        // Same columns as eventRowMapper, since this query reads NOTES alone and has no note text.
        AnnotationModel model = new AnnotationModel();
        model.setAssociatedObjectId(rs.getString("associatedobjectid"));
        model.setObjectId(rs.getString("objectid"));
        model.setObjectType(rs.getString("objecttype"));
        model.setNotesId(rs.getInt("notesid"));
        model.setAssociatedObjectType(rs.getString("associatedobjecttype"));
        return model;
    };


    /**
     * insert data in NOTES for FiberType event only.
     *
     * @param annotationModel AnnotationModel
     * @return count  the fiber type
     */
    @Override
    public int addEventFiberType(AnnotationModel annotationModel) throws SQLException {
        // Inserts only a NOTES row; no NOTESDETAILS row is created, so the event has no comment
        // until updateFiberTypeComment adds one. Returns the number of rows inserted.
        LOG.debug("addEventFiberType started with annotationModel :{}", annotationModel);
        int addEventFiberTypeStatus = -1;
        Map<String, Object> otdrNotesMap = new HashMap<>();
        otdrNotesMap.put("objectType", annotationModel.getObjectType());
        otdrNotesMap.put("objectId", annotationModel.getObjectId());
        otdrNotesMap.put("associatedObjectType", annotationModel.getAssociatedObjectType());
        otdrNotesMap.put("associatedObjectId", annotationModel.getAssociatedObjectId());
        String query = "INSERT INTO NOTES(NOTESID, OBJECTTYPE, OBJECTID, ASSOCIATEDOBJECTTYPE, ASSOCIATEDOBJECTID) VALUES (NOTES_SEQ.nextval, :objectType, :objectId, :associatedObjectType, :associatedObjectId)";
        LOG.debug("addEventFiberType insertNOTESQuery:{} ", query);
        addEventFiberTypeStatus = otdrJdbcTemplate.update(query, otdrNotesMap);
        return addEventFiberTypeStatus;
    }


    /**
     * update the associated object type of a FiberType event in NOTES.
     *
     * @param annotationModel AnnotationModel
     * @return count  the fiber type
     */
    @Override
    public int updateFiberTypeEvent(final AnnotationModel annotationModel) {
        // Changes only ASSOCIATEDOBJECTTYPE. The row must match all four keys (notes id, object
        // type, object id, associated object id), so a stale key yields 0 rather than updating
        // another note.
        LOG.debug("updateFiberTypeEvent started with annotationModel :{}", annotationModel);
        int updateEventFiberTypeStatus = -1;
            Map<String, Object> otdrNotesMap = new HashMap<>();
            otdrNotesMap.put("objectType", annotationModel.getObjectType());
            otdrNotesMap.put("objectId", annotationModel.getObjectId());
            otdrNotesMap.put("notesId", annotationModel.getNotesId());
            otdrNotesMap.put("associatedObjectType", annotationModel.getAssociatedObjectType());
            otdrNotesMap.put("associatedObjectId", annotationModel.getAssociatedObjectId());
            String query = "update NOTES set ASSOCIATEDOBJECTTYPE =:associatedObjectType where NOTESID = :notesId and OBJECTTYPE = :objectType and OBJECTID = :objectId and ASSOCIATEDOBJECTID = :associatedObjectId";
            LOG.debug("updateFiberTypeEvent updateNOTESQuery:{} ", query);
            updateEventFiberTypeStatus = otdrJdbcTemplate.update(query, otdrNotesMap);
        return updateEventFiberTypeStatus;
    }


    /**
     * Get NotesId.
     *
     * @param model
     */
    private Integer getUpdatedFiberTypeEventNotesId(final AnnotationModel model) {
        // Finds the note by object id, associated object id and the new associated type, which is
        // how the row that updateFiberTypeEvent just changed is located.
        LOG.debug("getUpdatedFiberTypeEventNotesId started from OtdrDaoImpl objectId:{}", model.getObjectId());
        Map<String, Object> otdrParamMap = new HashMap<>();
        otdrParamMap.put("objectId", model.getObjectId());
        otdrParamMap.put("associatedObjectId", model.getAssociatedObjectId());
        otdrParamMap.put("associatedobjecttype", model.getAssociatedObjectType());
        String query = "SELECT NOTESID from NOTES where OBJECTID = :objectId and ASSOCIATEDOBJECTID = :associatedObjectId and associatedobjecttype = :associatedobjecttype";
        LOG.debug("getUpdatedFiberTypeEventNotesId query:{} ", query);
        return otdrJdbcTemplate.queryForObject(query, otdrParamMap, Integer.class);
    }


    /**
     * This function will update the current fiber type event and add or update its comment.
     *
     * @param annotationModel AnnotationModel
     * @return the status of the comment update
     */
    @Override
    public int updateFiberTypeEventComment(final AnnotationModel annotationModel) {
        // Public entry; the work is done by updateFiberTypeComment.
        LOG.debug("updateFiberTypeEventComment called with annotationModel:{}", annotationModel);
        return updateFiberTypeComment(annotationModel);
    }


    /**
     * This function updates the current fiber type event and inserts or updates its comment.
     *
     * @param annotationModel AnnotationModel
     * @return updateFiberTypeCommentStatus  the fiber type
     */
    @Override
    public int updateFiberTypeComment(final AnnotationModel annotationModel) {
        // Retypes the event, then adds or replaces its comment. Any exception is logged and not
        // rethrown.
        LOG.debug("updateFiberTypeComment started from OtdrDaoImpl annotationModel:{}", annotationModel);
        int updateFiberTypeCommentStatus = -1;
        try {
            // If the retype matches no row, the method returns 0 and no comment is written. If it
            // fails before finishing, the caller gets -1.
            updateFiberTypeCommentStatus = updateFiberTypeEvent(annotationModel);
            LOG.debug("updateFiberTypeComment updateFiberTypeCommentStatus:{} ", updateFiberTypeCommentStatus);
            if(updateFiberTypeCommentStatus == 1){
                //update success, hence add the comment to this event now
                int notesId = getUpdatedFiberTypeEventNotesId(annotationModel);
                LOG.debug("updateFiberTypeComment notesId:{} ", notesId);
                // Writes the resolved id back into the caller's model, so the model holds the
                // database key afterwards.
                annotationModel.setNotesId(notesId);
                Map<String, Object> updateQueryMap = new HashMap<>();
                updateQueryMap.put("notesId", annotationModel.getNotesId());
                updateQueryMap.put("userName", annotationModel.getUserName());
                updateQueryMap.put("note", annotationModel.getComment());
                LOG.debug("updateFiberTypeComment updateQueryMap:{} ", updateQueryMap);
                // MERGE on NOTESID works as an upsert. Existing details get the new note and user
                // name; otherwise a details row is inserted with a sequence key and the current
                // UTC date, so calling this twice does not create a second comment.
                String updateQuery = "MERGE INTO NOTESDETAILS target\nUSING (SELECT :notesId AS NOTESID, :note AS NOTE, :userName AS USERNAME FROM dual) source\nON (target.NOTESID = source.NOTESID)\nWHEN MATCHED THEN UPDATE SET target.NOTE = source.NOTE, target.USERNAME = source.USERNAME\nWHEN NOT MATCHED THEN\n INSERT (NOTESDETAILSID, NOTESID, USERNAME, DATEADDED, NOTE)\n VALUES (NOTESDETAILS_SEQ.nextval, source.NOTESID, source.USERNAME, cast(SYSTIMESTAMP AT TIME ZONE 'UTC' as date), source.NOTE)";
                LOG.debug("updateFiberTypeComment query:{} ", updateQuery);
                updateFiberTypeCommentStatus = otdrJdbcTemplate.update(updateQuery, updateQueryMap);
            }
        }catch (Exception ex){
            LOG.error("Exception thrown while updating the comment for portId:{}", annotationModel.getObjectId(), ex);
        }
        LOG.debug("updateFiberTypeComment leaving with updateFiberTypeCommentStatus :{} ", updateFiberTypeCommentStatus);
        return updateFiberTypeCommentStatus;
    }


	/**
	 * Loads the profile with this name, type and pack. Exactly one row must match.
	 */
	@Override
	public CustomProfileModel getNmsProfileDetails(String profileName, String profileType, String packName) {
		LOG.debug("getNmsProfileDetails started from OtdrDaoImpl profileName:{}, profileType:{}, packName:{}", profileName, profileType, packName);
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("profileName", profileName);
		paramMap.put("profileType", profileType);
		paramMap.put("packName", packName);
		String query = "SELECT  * FROM  OTDR_SCAN_PROFILE WHERE PROFILETYPE  =:profileType and PACK =:packName and PROFILENAME =:profileName";
		LOG.debug("getNmsProfileDetails query:{} ", query);
		CustomProfileModel nmsProfileDetails = otdrJdbcTemplate.queryForObject(
				query, 
				paramMap,
				(rs, rowNum) ->
				{
					CustomProfileModel nmsProfile = new CustomProfileModel();
					nmsProfile.setProfileId(rs.getInt("PROFILEID"));
					nmsProfile.setProfileName(rs.getString("PROFILENAME"));
					nmsProfile.setPulseLength(rs.getLong("PULSELENGTH"));
					nmsProfile.setFiberLength(rs.getLong("SCANRANGE"));
					nmsProfile.setResolution(rs.getDouble("RESOLUTION"));
					nmsProfile.setWaveLength(rs.getInt("WAVELENGTH"));
					nmsProfile.setAvgTimeMinute(rs.getInt("AVGTIMEMIN"));
					nmsProfile.setAvgTimeSecond(rs.getInt("AVGTIMESEC"));
					nmsProfile.setMinDistance(rs.getInt("MINDIST"));
					nmsProfile.setMaxDistance(rs.getInt("MAXDIST"));
					nmsProfile.setPack(rs.getString("PACK"));
					nmsProfile.setDynamicRange(rs.getDouble("DYNAMICRANGE"));
					nmsProfile.setProfileType(rs.getString("PROFILETYPE"));
					return nmsProfile;
				});
		return nmsProfileDetails;
	}


	/**
	 * Reads the custom profile parameter value of the span's baseline scans, choosing the
	 * direction pair by "AZ" as in getEndsProfileID.
	 */
	@Override
	public String getCustomProfileParamValue(Long connectId, String direction) {
		Map<String, Object> otdrParamMap = new HashMap<String, Object>();
		otdrParamMap.put("connectId", connectId);
		String query;

		if (direction.equalsIgnoreCase("AZ")) {
			query = "SELECT DISTINCT CUSTOMPROFILEPARAMSVALUE FROM  OTDR_SCAN_DETAILS where CONNECTID = :connectId  AND  ( PORTDIRECTION  = 'AZTX' OR PORTDIRECTION  =  'ZARX') AND SCANTYPE = 'BASELINE'";

		} else {
			query = "SELECT DISTINCT CUSTOMPROFILEPARAMSVALUE FROM  OTDR_SCAN_DETAILS where CONNECTID = :connectId  AND  ( PORTDIRECTION  = 'ZATX' OR PORTDIRECTION  =  'AZRX') AND SCANTYPE = 'BASELINE'";
		}
		LOG.debug("getCustomProfileParamValue query:{}, connectId:{}, direction:{}", query, connectId, direction);
		String customProfileParamsValue;
		// No row gives null. Several distinct values raise IncorrectResultSizeDataAccessException,
		// which is not caught here.
		try {
			customProfileParamsValue = otdrJdbcTemplate.queryForObject(query, otdrParamMap, String.class);
		} catch (EmptyResultDataAccessException ex) {
			LOG.warn(" getCustomProfileParamValue () No data present in DB for connectId:{}, Exception:{}", connectId, ex);
			customProfileParamsValue = null;
		}
		return customProfileParamsValue;
	}


	/**
	 * Reverse of getAssociatedPhyConnId: returns the dark fiber of a physical link, or null when
	 * the link has none.
	 */
	@Override
	public Integer getDarkFiberIdForPhysicalAssociated(int connectId) {
		Map<String, Object> otdrParamMap = new HashMap<String, Object>();
		otdrParamMap.put("connectId", connectId);
		String query = "select DFID from PHYSICALLINK_DARKFIBER_ASSOC where nprtlid =:connectId";
		LOG.debug("getDarkFiberIdForPhysicalAssociated query:{}, connectId:{}", query, connectId);
		Integer dfId;
		try {
			dfId = otdrJdbcTemplate.queryForObject(query, otdrParamMap, Integer.class);
		} catch (EmptyResultDataAccessException ex) {
			LOG.warn("getDarkFiberIdForPhysicalAssociated() No data present in DB for connectId:{}, Exception:{}", connectId, ex);
			dfId=null;
		}

		return dfId;
	}


	/**
	 * Creates the summary row with the given status only when the connection has none yet; an
	 * existing status is left unchanged. Errors are logged and not passed on.
	 */
	@Override
	
	public void insertScanStatusInScanSummary(Long connectId, int otdrStatus) {
		try {
		
			Map<String, Object> summaryMap = new HashMap<String, Object>();
			summaryMap.put("connectId", connectId);
			
			 // The CASE over EXISTS on dual always returns one row holding 1 or 0, so
			 // queryForObject does not fail for a missing connection.
			 String getQuery = "SELECT CASE WHEN EXISTS (SELECT 1 FROM otdr_scan_summary WHERE connectid = :connectId) THEN 1 ELSE 0 END AS connectid_exists FROM dual";
		        int connectIdExist = otdrJdbcTemplate.queryForObject(getQuery,
		        		summaryMap , Integer.class);
		        
		        LOG.debug(" connectionId:{} present in table otdr scan summary or not :{} ", connectId, connectIdExist);

			if (connectIdExist == 0) {
				Map<String, Object> otdrSummaryMap = new HashMap<String, Object>();
				otdrSummaryMap.put("connectId", connectId);
				otdrSummaryMap.put("otdrStatus", otdrStatus);
				String query = "INSERT INTO OTDR_SCAN_SUMMARY(CONNECTID, OTDRSTATUS) VALUES (:connectId, :otdrStatus)";
				LOG.debug("OtdrDaoImpl: insertScanStatusOnScanSummary query:{} ", query);
				otdrJdbcTemplate.update(query, otdrSummaryMap);
			}
		} catch (Exception ex) {
			LOG.error("Exception thrown while checking connectionId exist or not in table OR while inserting the record in table for connectionId : {}, {}", connectId, ex);
		}
	}


	/**
	 * Same existence check as insertScanStatusInScanSummary, followed by an insert for a new
	 * connection or a status update for an existing one.
	 */
	@Override
	public void insertOrUpdateScanStatusInScanSummary(Long connectId, int otdrStatus) {
		try {
		
			Map<String, Object> summaryMap = new HashMap<String, Object>();
			summaryMap.put("connectId", connectId);
			
			 String getQuery = "SELECT CASE WHEN EXISTS (SELECT 1 FROM otdr_scan_summary WHERE connectid = :connectId) THEN 1 ELSE 0 END AS connectid_exists FROM dual";
		        int connectIdExist = otdrJdbcTemplate.queryForObject(getQuery,
		        		summaryMap , Integer.class);
		        
		        LOG.debug(" connectionId:{} present in table otdr scan summary or not :{} ", connectId, connectIdExist);

			if (connectIdExist == 0) {
				Map<String, Object> otdrSummaryMap = new HashMap<String, Object>();
				otdrSummaryMap.put("connectId", connectId);
				otdrSummaryMap.put("otdrStatus", otdrStatus);
				String query = "INSERT INTO OTDR_SCAN_SUMMARY(CONNECTID, OTDRSTATUS) VALUES (:connectId, :otdrStatus)";
				LOG.debug("OtdrDaoImpl: insertOrUpdateScanStatusInScanSummary query:{} ", query);
				otdrJdbcTemplate.update(query, otdrSummaryMap);
			}
			
			// Each branch handles one of the two values that the CASE query can return, so exactly
			// one of them runs.
			if(connectIdExist == 1) {
				Map<String, Object> otdrSummaryMap = new HashMap<String, Object>();
				otdrSummaryMap.put("connectId", connectId);
				otdrSummaryMap.put("otdrStatus", otdrStatus);
				String query = "UPDATE OTDR_SCAN_SUMMARY SET OTDRSTATUS = :otdrStatus WHERE CONNECTID = :connectId";
				LOG.debug("OtdrDaoImpl: insertOrUpdateScanStatusInScanSummary query:{} ", query);
				otdrJdbcTemplate.update(query, otdrSummaryMap);
		        
			}
			
			
		} catch (Exception ex) {
			LOG.error("Exception thrown while checking connectionId exist or not in table OR while inserting the record in table for connectionId : {}, {}", connectId, ex);
		}
	}


	/**
	 * ADDITIONALINFO of the task row is used to store the scan file name; getFileName reads it
	 * back.
	 */
	@Override
	public int updateFileName(Long jobId, String fileName) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("fileName", fileName);
		paramMap.put("id", jobId);
		String updateQuery = "update ESM_TASKINFO set ADDITIONALINFO = :fileName where HANDLE = :id";
		LOG.debug("updateFileName query:{} ", updateQuery);
		return otdrJdbcTemplate.update(updateQuery, paramMap);
	}


	/**
	 * Returns the stored file name, or null when the task handle is unknown.
	 */
	@Override
	public String getFileName(Long jobId) {
		Map<String, Object> otdrParamMap = new HashMap<String, Object>();
		otdrParamMap.put("id", jobId);
		String query = " select ADDITIONALINFO from ESM_TASKINFO  where HANDLE = :id";
		LOG.debug("getFileName query:{}, connectId:{}", query, jobId);
		String fileName;
		try {
			fileName = otdrJdbcTemplate.queryForObject(query, otdrParamMap, String.class);
		} catch (EmptyResultDataAccessException ex) {
			LOG.debug("No fileName present in DB = {}", ex.getMessage());
			fileName = null;
		}
		return fileName;
	}


		/**
		 * Turns a comma-separated domain string into a list for an IN clause. Apostrophes are
		 * removed and whitespace around commas is trimmed, so "'D1', 'D2'" becomes ["D1", "D2"]. A
		 * null string throws NullPointerException, and an empty string gives a list holding one
		 * empty value.
		 */
		private MapSqlParameterSource prepareACDQueryMap(String accesscontroldomain) {
		     MapSqlParameterSource params = new MapSqlParameterSource();
		     
		     List<String> accessControlDomains = Arrays.stream(accesscontroldomain.replace("'", "").split("\\s*,\\s*"))
		             .map(String::trim)
		             .collect(Collectors.toList());
		     params.addValue("accesscontroldomain", accessControlDomains);
		     return params;
	}

		
	@Override
	public List<OtdrHistoryData> getOtdrHistoryData(Long connectionId, String direction, String fileName, Long id,
			boolean isDarkFiberAssociated) {
		  LOG.debug("getOtdrHistoryData connectionId: {}"
	        		+ " direction: {}"
	        		+ " fileName: {}"
	        		+ " id: {}"
	        		+ " isDarkFiberAssociated: {}",
	        		connectionId, direction, fileName, id, isDarkFiberAssociated);

		Map<String, Object> otdrParamMap = new HashMap<String, Object>();
		// For a dark fiber associated with a physical link, id is matched against
		// associated_physical_connectid; otherwise connectionId is matched against connectid. The
		// other id is ignored.
		if(isDarkFiberAssociated) {
        otdrParamMap.put("connectid", id);
		}else {
			otdrParamMap.put("connectid", connectionId);	
		}
		otdrParamMap.put("direction", direction);
		otdrParamMap.put("fileName", fileName);
		
		
		String query = isDarkFiberAssociated
	            ? "SELECT * FROM  OTDR_HISTORY where associated_physical_connectid = :connectid and  direction = :direction and scan_file_name = :fileName"
	            : "SELECT * FROM  OTDR_HISTORY where connectid = :connectid and  direction = :direction and scan_file_name = :fileName";

 
		LOG.debug("getOtdrHistoryData query: {}", query);

		List<OtdrHistoryData> otdrHistoryDataList = otdrJdbcTemplate.query(query, otdrParamMap, (rs, rowNum) -> {
			OtdrHistoryData otdrHistoryData = new OtdrHistoryData();
			otdrHistoryData.setConnectId(rs.getLong("CONNECTID"));
			otdrHistoryData.setProfile(rs.getString("SCAN_PROFILE"));
			// The end time is stored in the bean as epoch milliseconds.
			otdrHistoryData.setTimeStamp(rs.getTimestamp("END_TIME").getTime());
			return otdrHistoryData;
		});
		return otdrHistoryDataList;

	}


	/**
	 * Reads the baseline end of fiber for one direction; IN with one value works like equality.
	 * Exactly one row must match.
	 */
	@Override
	public Double getBaselineFiberLength(long connectId, String portdirection) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("portdirection", portdirection);
		paramMap.put("connectid", connectId);
		String query = "select endoffiber from otdr_scan_details where portdirection = :portdirection and connectid = :connectid and scantype in 'BASELINE'";
		LOG.debug("getBaselineFiberLength query: {}", query);
		Double BaselineFiberLength = otdrJdbcTemplate.queryForObject(query, paramMap, Double.class);
		LOG.debug("BaselineFiberLength query: {}", BaselineFiberLength);

		return BaselineFiberLength;
	}


	/**
	 * Sets the fiber cut status and job name on the matching scan rows, and returns how many rows
	 * changed.
	 */
	@Override
	public int updateFibercutStatus(long connectId, String portdirection, String scanType, int fibercutStatus, String jobName) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("portdirection", portdirection);
		paramMap.put("connectid", connectId);
		paramMap.put("scanType", scanType);
		paramMap.put("fibercutStatus", fibercutStatus);
		paramMap.put("jobName", jobName);
		String query = "update otdr_scan_details set fibercutstatus = :fibercutStatus, jobname = :jobName where connectid = :connectid and portdirection = :portdirection and scantype =:scanType";
		LOG.debug("updateFibercutStatus query: {}", query);
		int res = otdrJdbcTemplate.update(query, paramMap);
		LOG.debug("updateFibercutStatus res = {}", res);

		return res;
	}

	/**
	 * Raises or clears the fiber cut mark on a connection's troubleshoot rows, depending on
	 * whether a fast scan already reports a cut.
	 */
	@Override
	public void updateFiberCut(long connectId, boolean flag, String jobName) {
	    LOG.debug("updateFiberCut ConnectionId: {} flag: {}", connectId, flag);
	    int res=0;
	    //value = 0 or 1
	    
	    String flagValue = flag ? "1" : "0";

	    // With flag true, a troubleshoot row at status 0 becomes 2, unless a fast scan row of the
	    // connection has status 1. With flag false, a troubleshoot row at status 2 becomes 0 in
	    // both branches. All other rows keep their status, but every troubleshoot and fast scan
	    // row in the four directions still gets the job name.
	    String query = "     UPDATE otdr_scan_details a\n"
	    + "                SET a.fibercutstatus = CASE\n"
	    + "                    WHEN a.scantype = 'TROUBLESHOOT' AND a.fibercutstatus = 2 AND :flagValue = 0 AND EXISTS (\n"
	    + "                        SELECT 1 FROM otdr_scan_details b\n"
	    + "                        WHERE b.connectid = a.connectid AND b.scantype = 'FASTSCAN' AND b.fibercutstatus = 1\n"
	    + "                    ) THEN 0\n"
	    + "                                       WHEN a.scantype = 'TROUBLESHOOT' AND a.fibercutstatus = CASE WHEN :flagValue = 1 THEN 0 ELSE 2 END AND NOT EXISTS (\n"
	    + "                        SELECT 1 FROM otdr_scan_details b\n"
	    + "                        WHERE b.connectid = a.connectid AND b.scantype = 'FASTSCAN' AND b.fibercutstatus = 1\n"
	    + "                    ) THEN CASE WHEN :flagValue = 1 THEN 2 ELSE 0 END\n"
	    + "                   ELSE a.fibercutstatus\n"
	    + "                END ,\n"
	    + "                a.jobname = :jobname\n"
	    + "                WHERE (a.scantype = 'TROUBLESHOOT' OR a.scantype = 'FASTSCAN')\n"
	    + "                  AND a.portdirection IN ('AZTX', 'AZRX', 'ZATX', 'ZARX')\n"
	    + "                  AND a.connectid = :connectid\n"
	    + "\n";
	    try {
	        
	        Map<String, Object> paramMap = new HashMap<>();
	        paramMap.put("connectid", connectId);
	        paramMap.put("flagValue", flagValue);
	        paramMap.put("jobname", jobName);

	        LOG.debug("updateFiberCut query: {}", query);
	        LOG.debug("Parameters: {}", paramMap);
	        // The flag is bound as the text "1" or "0" and compared with numbers in the SQL, so
	        // the database converts it. Errors are logged, and the method returns nothing either
	        // way.
	        res = otdrJdbcTemplate.update(query, paramMap);
	    } catch (DataAccessException e) {
	        LOG.error("updateFiberCut Exception: {}", e);
	    }
	    LOG.debug("updateFiberCut res = {}", res);

	    
	}


	/**
	 * Lists every physical link to dark fiber association as maps with keys PHYID and DFID. On a
	 * database error the list is empty.
	 */
	@Override
	public List<Map<String, Object>> getAllfetchPhyLinkAssocId() throws SQLException {
	    String query = "select nprtlid as PHYID, dfid as DFID from physicallink_darkfiber_assoc";
	    LOG.debug("getAllfetchPhyLinkAssocId query:{} ", query);
	    List<Map<String, Object>> assosciatedIds = new ArrayList<>();
	    try {
	        assosciatedIds = otdrJdbcTemplates.queryForList(query);
	    } catch (DataAccessException e) {
	        LOG.error("updateFiberCut Exception: {}", e);
	    }
	  
	    LOG.debug("returned from db is - {}", assosciatedIds);
	    return assosciatedIds;
	}




	@Override
	public void updatePdfFile(OtdrScanBean otdrScanBean) {
		int res = 0;
		// The history row is identified by connection, direction, source file name and scan type;
		// the method sets its PDF file name.
		String query = "UPDATE otdr_history SET pdf_file_name = :pdfile WHERE connectid = :connectid AND  direction = :direction AND scan_file_name = :sorfile AND  scan_type = :scantype";
		try {

			Map<String, Object> paramMap = new HashMap<>();
			paramMap.put("connectid", otdrScanBean.getConnId());
			paramMap.put("direction", otdrScanBean.getPortDirection());
			paramMap.put("scantype", otdrScanBean.getScanType());
			paramMap.put("sorfile", otdrScanBean.getTargetFileName());
			paramMap.put("pdfile", otdrScanBean.getPdfFileName());
			LOG.debug("updatePdfFile Query: {} Parameters: {}", query, paramMap);
			res = otdrJdbcTemplate.update(query, paramMap);
			LOG.debug("updatePdfFile  Status: {}", res);
		} catch (DataAccessException e) {
			LOG.error("updatePdfFile Exception: {}", e);
		}

	}


	@Override
	public void updeteInJobRunHistory(long jobId, String srcName, String srcPort, String sorFile, String output) {
		LOG.debug("updeteInJobRunHistory: jobId: {} srcName: {} srcPort: {} sorFile: {} output:{}", jobId, srcName, srcPort, sorFile, output);
		int res = 0;
		// Replaces the CLOB output of completed run rows with the given name, but only where the
		// input contains srcPort and the output already contains ",SORFile=" followed by the file.
		// For example, "a.sor" is matched by searching for ",SORFile=a.sor". DBMS_LOB.INSTR > 0
		// means that the text was found.
		String query = "UPDATE job_history_run_details SET output = :outputData WHERE job_history_id = :job_history_id AND\n"
				+ "    output_class = 'JOB_COMPLETED' AND job_history_run_details_name = :job_history_run_details_name AND\n"
				+ "    DBMS_LOB.INSTR(input, :srcPort) > 0 AND   DBMS_LOB.INSTR(output, :searchText) > 0\n";

		try {
			// SqlLobValue with DefaultLobHandler binds the output text as a CLOB, so it can be
			// longer than a plain string parameter allows.
			DefaultLobHandler lobHandler = new DefaultLobHandler();
			MapSqlParameterSource params = new MapSqlParameterSource();
			params.addValue("outputData", new SqlLobValue(output, lobHandler), Types.CLOB);
			params.addValue("searchText", ",SORFile=" + sorFile);
			params.addValue("job_history_id", jobId);
			params.addValue("job_history_run_details_name", srcName);
			params.addValue("srcPort", srcPort);

			LOG.debug("updeteInJobRunHistory Query: {} Parameters: {}", query, params);

			res = otdrJdbcTemplate.update(query, params);
			LOG.debug("updeteInJobRunHistory  Status: {}", res);
		} catch (DataAccessException e) {
			LOG.error("updeteInJobRunHistory Exception: {}", e);
		}

	}


	/**
	 * Returns the NE ids and the four port labels of a physical connection as a map with fixed
	 * camel-case keys; values may be null.
	 */
	@Override
	public Map<String, Object> getPortNeDetails(Integer connectionId) {
		LOG.debug("getPortNeDetails started from OtdrDaoImpl connectionId:{}", connectionId);
		Map<String, Object> otdrParamMap = new HashMap<String, Object>();
		otdrParamMap.put("connectionId", connectionId);
		String query = " SELECT ANEID, ZNEID, APORTLABEL, ZPORTLABEL, A2PORTLABEL, Z2PORTLABEL from OTN_OTDR_CONNEC_VIEW where connectid = :connectionId";
		LOG.debug("getPortNeDetails query:{} ", query);

		Map<String, Object> portLabels = otdrJdbcTemplate.queryForObject(query, otdrParamMap, (rs, rowNum) ->
		{
			Map<String, Object> connDetailsMap = new HashMap<String, Object>();
			connDetailsMap.put("aNeId", rs.getString("ANEID"));
			connDetailsMap.put("zNeId", rs.getString("ZNEID"));
			connDetailsMap.put("aPortLabel", rs.getString("APORTLABEL"));
			connDetailsMap.put("zPortLabel", rs.getString("ZPORTLABEL"));
			connDetailsMap.put("a2PortLabel", rs.getString("A2PORTLABEL"));
			connDetailsMap.put("z2PortLabel", rs.getString("Z2PORTLABEL"));
			return connDetailsMap;
		});
		return portLabels;
	}



	/**
	 * Reads the tnRamanPortAprMode parameter of the port with this display label on the NE. Any
	 * failure, including a missing port, returns 0.
	 */
	@Override
	public int getRamanReadyValue(String portName, int neId) {
		LOG.debug("getRamanReadyValue started from OtdrDaoImpl portName:{}, neId:{}", portName, neId);
		Map<String, Object> otdrParamMap = new HashMap<String, Object>();
		otdrParamMap.put("portName", portName);
		otdrParamMap.put("neId", neId);
		String query = "SELECT PARAMETERVALUE from SNA_TPPARAMETERS where PARAMETERNAME = 'tnRamanPortAprMode' and tpid = (SELECT TPID from SNA_TP where TPDISPLAYLABEL = :portName and NEID = :neId)";
		LOG.debug("getRamanReadyValue query:{} ", query);
		int ramanPortAprMode=0;
		try {
			ramanPortAprMode = otdrJdbcTemplate.queryForObject(query, otdrParamMap, Integer.class);
		} catch (Exception ex) {
			LOG.error("Exception thrown while ramanReady value :{}", ex);
			return ramanPortAprMode;
		}
		return ramanPortAprMode;
	}

	
	/**
	 * Reads the ifAdminStatus parameter of the port in the same way as getRamanReadyValue,
	 * returning 0 on any failure.
	 */
	@Override
	public int getPortPrimaryStateStatus(String portName, int neId) {
		LOG.debug("getPortPrimaryStateStatus started from OtdrDaoImpl portName:{}, neId:{}", portName, neId);
		Map<String, Object> otdrParamMap = new HashMap<String, Object>();
		otdrParamMap.put("portName", portName);
		otdrParamMap.put("neId", neId);
		String query = "SELECT PARAMETERVALUE from SNA_TPPARAMETERS where PARAMETERNAME = 'ifAdminStatus' and tpid = (SELECT TPID from SNA_TP where TPDISPLAYLABEL = :portName and NEID = :neId)" ;
		LOG.debug("getPortPrimaryStateStatus query:{} ", query);
		int portPrimaryState =0;
		try {
			portPrimaryState = otdrJdbcTemplate.queryForObject(query, otdrParamMap, Integer.class);
		} catch (Exception ex) {
			LOG.error("Exception thrown while reading raman primary state value :{}", ex);
			return portPrimaryState;
		}
		return portPrimaryState;
	}


    @Override
    public List<OtdrDashboardModel> fetchOtdrScanConnsFromDb(String accesscontroldomain) throws SQLException {
        // OTDR supported (directly or by external association) and OTDRSUMMARY NOT IN (0,8)
        String query = "  WITH FILTERED_OTDR AS (\n" +
                "    SELECT CONNECTID, OTDRSUMMARY, ANEID, ZNEID\n" +
                "    FROM OTN_OTDR_CONNEC_VIEW OTDR\n" +
                "    WHERE (OTDRSUPPORTED = 1 OR OTDREXTASSOCSUPPORTED = 1)" +
                "and OTDRSUMMARY not in (0,8))\n" +
                "    SELECT FILTEREDOTDR.CONNECTID,FILTEREDOTDR.OTDRSUMMARY FROM FILTERED_OTDR FILTEREDOTDR\n" +
                "    JOIN ASON_NE_VIEW NE1 ON NE1.NEID = FILTEREDOTDR.ANEID AND NE1.NADSTRING IN (:accesscontroldomain)\n" +
                "    JOIN ASON_NE_VIEW NE2 ON NE2.NEID = FILTEREDOTDR.ZNEID AND NE2.NADSTRING IN (:accesscontroldomain)\n" ;
        // Both NE joins need an end whose NADSTRING is in the domain list, so a connection with
        // either end outside the domains is dropped.
        MapSqlParameterSource otdrParamMap = prepareACDQueryMap(accesscontroldomain);
        LOG.debug("fetchOtdrConnsFromDb accesscontroldomain : {}, otdrParamMap : {} ", accesscontroldomain, otdrParamMap);
        LOG.debug("fetchOtdrConnsFromDb query:{} start time: {} ", query, System.currentTimeMillis());

        List<OtdrDashboardModel> otdrDashboardModelList = otdrJdbcTemplate.query(query, otdrParamMap, (rs, rowNum) -> {
            OtdrDashboardModel dashboardModel = new OtdrDashboardModel();
            dashboardModel.setConnectId(rs.getInt("CONNECTID"));
            dashboardModel.setScanSummary(rs.getInt("OTDRSUMMARY"));
            return dashboardModel;
        });
        LOG.debug(" returned from db is - {}, fetchOtdrConnsFromDb end time: {}", otdrDashboardModelList, System.currentTimeMillis());
        return otdrDashboardModelList;
    }


    /**
     * Dark fiber version of fetchOtdrScanConnsFromDb: OTDR-capable fibers with a summary outside 0
     * and 8, both ends within the domains, returned as maps of DFID and OTDRSUMMARY.
     */
    @Override
    public List<Map<String, Object>> fetchDarkFiberScanConnsFromDb(String accesscontroldomain) throws SQLException {
        String query = "WITH FILTERED_OTDR AS ( SELECT DFID, SOURCENEID, DESTNEID,OTDRSUMMARY FROM DARKFIBER_VIEW WHERE OTDRSUPPORTED = 'YES' AND OTDRSUMMARY NOT IN (0,8))\n"
                + "  SELECT FILTEREDOTDR.DFID,FILTEREDOTDR.OTDRSUMMARY  FROM FILTERED_OTDR FILTEREDOTDR\n"
                + "  JOIN ASON_NE_VIEW NE1 ON NE1.NEID = FILTEREDOTDR.SOURCENEID AND NE1.NADSTRING IN (:accesscontroldomain)\n"
                + "  JOIN ASON_NE_VIEW NE2 ON NE2.NEID = FILTEREDOTDR.DESTNEID AND NE2.NADSTRING IN (:accesscontroldomain)\n";

        MapSqlParameterSource otdrParamMap = prepareACDQueryMap(accesscontroldomain);
        LOG.debug("fetchDarkFiberConnsFromDb accesscontroldomain : {}, otdrParamMap : {} ", accesscontroldomain, otdrParamMap);
        LOG.debug("fetchDarkFiberConnsFromDb query:{} start time: {} ", query, System.currentTimeMillis());

        List<Map<String, Object>> dfOtdrSuppConns;
        NamedParameterJdbcTemplate namedTemplate = new NamedParameterJdbcTemplate(Objects.requireNonNull(otdrJdbcTemplates.getDataSource()));
        dfOtdrSuppConns = namedTemplate.queryForList(query, otdrParamMap);
        LOG.debug("fetchDarkFiberConnsFromDb returned from db dfOtdrSuppConns is - {},  end time: {}", dfOtdrSuppConns, System.currentTimeMillis());
        return dfOtdrSuppConns;
    }


    /**
     * Stores the Raman ready text on the connection and returns the number of rows updated.
     */
    @Override
    public int updateRamanReady(final long connId, final String ramanReady) {
        Map<String, Object> updateQueryMap = new HashMap<>();
        updateQueryMap.put("ramanReady", ramanReady);
        updateQueryMap.put("connId", connId);

        final String updateQuery = "UPDATE SNML.CONNEC SET RAMANREADY = :ramanReady WHERE CONNECTID = :connId";
        LOG.debug("updateRamanReadiness query:{} ", updateQuery);
        return otdrJdbcTemplate.update(updateQuery, updateQueryMap);
    }


    @Override
    public int updateOtdrSor(final long connId, final OtdrSor otdrSor) {
        Map<String, Object> updateQueryMap = new HashMap<>();
        // The enum is stored through its database value, not through its name or ordinal.
        updateQueryMap.put("otdrSor", otdrSor.getDbValue());
        updateQueryMap.put("connId", connId);

        final String updateQuery = "UPDATE SNML.CONNEC SET OTDRSOR = :otdrSor WHERE CONNECTID = :connId";
        LOG.debug("update OTDR SOR type query:{} ", updateQuery);
        return otdrJdbcTemplate.update(updateQuery, updateQueryMap);
    }


    /**
     * Returns the OTDR history of one NE, including the topological link name as connectionname.
     */
    @Override
    public List<Map<String, Object>> getOtdrHistoryByNeId(final long nprcomponentneid, Map<String, String> filterParams) {
        LOG.debug("getOtdrHistoryByNeId  neId: {}", nprcomponentneid);

        String accessControlDomain = "unknown";
       // The LEFT JOIN combined with tl.tlname IS NOT NULL keeps only history rows whose
       // connection still exists as a named link.
       final String query =
               "                        SELECT oh.otdr_id,oh.connectid, oh.nprcomponentneid, oh.PORT_NAME, oh.note, oh.START_TIME, oh.END_TIME,\n" +
               "                               oh.direction, oh.SCAN_PROFILE, oh.scan_file_name, oh.status, tl.tlname connectionname\n" +
               "                          FROM OTDR_HISTORY oh\n" +
               "                        LEFT JOIN topologicallink tl ON oh.connectid = tl.nprtlid\n" +
               "                        WHERE oh.nprcomponentneid = :nprcomponentneid  and tl.tlname is not null\n";

        MapSqlParameterSource paramMap = prepareACDQueryMap(accessControlDomain);
        paramMap.addValue("nprcomponentneid", nprcomponentneid);
        List<Map<String, Object>> otdrConns = null;

        NamedParameterJdbcTemplate namedTemplate = new NamedParameterJdbcTemplate(Objects.requireNonNull(otdrJdbcTemplates.getDataSource()));
        otdrConns = namedTemplate.queryForList(query, paramMap);
        return otdrConns;
    }


	/**
	 * Returns the involvedinnpa value of the connection. Exactly one row must match, and the value
	 * is unboxed into int.
	 */
	@Override
	public int isConnInvolvedInNpa(long connId) {
		int involvedInNpa = 0;
		int transobjnpaConnId = 0;
		LOG.debug("BEGIN isConnInvolvedInNpa:{}",connId);
		// This query uses a positional ? placeholder, so it goes through the plain JdbcTemplate
		// with an argument array rather than the named template.
		final String query = "select connec.involvedinnpa from snml.connec connec where connec.connectid = ?";
		involvedInNpa = otdrJdbcTemplates.queryForObject(query, new Object[] { connId }, Integer.class);
		LOG.debug("isConnInvolvedInNpa: result data involvedInNpa {}",involvedInNpa);
		return involvedInNpa;
		
	}


    /**
     * Returns the ids of troubleshoot auto jobs in state 0 on the connection, newest first by
     * CREATED_AT.
     */
    @Override
    public List<Long> getAllJobDetailsList(Long connectionId) {
        String query="SELECT JOB_DETAILS_ID FROM JOB_DETAILS WHERE OBJECT_HANDLE_ID =:objectHandleId AND QRTZ_TRIGGER_NAME LIKE 'Troubleshoot_Auto%' AND STATE = 0 ORDER BY CREATED_AT DESC";
        Map<String, Object> params = new HashMap<>();
        params.put("objectHandleId", connectionId);
        LOG.debug("getAllJobDetailsList query:{} ",params);
        return otdrJdbcTemplate.queryForList(query, params, Long.class);
    }


    /**
     * Returns the visible WDM connections whose Raman ready text is 'no' in any letter case.
     */
    @Override
    public List<Long> fetchNotRamanReadyPhyConns(String userName) throws SQLException {
        String sql = "SELECT CONNECTID FROM OTDR_DASHBOARD_CONNEC_VIEW " +
                "WHERE (NAD_UTIL.COMMONBETWEEN((SELECT DOMAINLIST FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName), ANENADSTRING)>0) "
                + "AND (NAD_UTIL.COMMONBETWEEN((SELECT DOMAINLIST FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName), ZNENADSTRING)>0) AND UPPER(RAMANREADY) = 'NO' AND wdmconnectiontype = 1";

        MapSqlParameterSource otdrParamMap = new MapSqlParameterSource();
        otdrParamMap.addValue("userName", userName);

        LOG.debug("fetchNotRamanReadyConns userName : {}, otdrParamMap : {}, sql:{} start time: {} ", userName, otdrParamMap, sql,
                System.currentTimeMillis());

        List<Long> notRamanReadyConns;
        NamedParameterJdbcTemplate namedTemplate = new NamedParameterJdbcTemplate(Objects.requireNonNull(otdrJdbcTemplates.getDataSource()));
        notRamanReadyConns = namedTemplate.queryForList(sql, otdrParamMap, Long.class);
        LOG.debug("fetchNotRamanReadyConns returned from db notRamanReadyConns is - {},  end time: {}", notRamanReadyConns, System.currentTimeMillis());
        return notRamanReadyConns;
    }


    /**
     * Dark fiber version of fetchNotRamanReadyPhyConns, without a connection type filter.
     */
    @Override
    public List<Long> fetchNotRamanReadyDarkFibers(String userName) throws SQLException {
        String query = "SELECT DFID FROM OTDR_DASHBOARD_DF_VIEW "
                + "WHERE (NAD_UTIL.COMMONBETWEEN((SELECT DOMAINLIST FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName), SRCNENADSTR)>0) AND "
                + "(NAD_UTIL.COMMONBETWEEN((SELECT DOMAINLIST FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName), SINKNENADSTR)>0) AND  UPPER(RAMANREADY) = 'NO'";

        MapSqlParameterSource otdrParamMap = new MapSqlParameterSource();
        otdrParamMap.addValue("userName", userName);

        LOG.debug("fetchNotRamanReadyConns userName : {}, otdrParamMap : {}, query:{} start time: {} ", userName, otdrParamMap, query,
                System.currentTimeMillis());

        List<Long> dfNotRamanReadyConns;
        NamedParameterJdbcTemplate namedTemplate = new NamedParameterJdbcTemplate(Objects.requireNonNull(otdrJdbcTemplates.getDataSource()));
        dfNotRamanReadyConns = namedTemplate.queryForList(query, otdrParamMap, Long.class);
        LOG.debug("fetchNotRamanReadyDarkFibers returned from db dfNotRamanReadyConns is - {},  end time: {}", dfNotRamanReadyConns, System.currentTimeMillis());
        return dfNotRamanReadyConns;
    }



    /**
     * jobId here is a JOB_HISTORY_ID, resolved to the name of its parent job. The result is null
     * when the lookup fails.
     */
    @Override
    public String getScanJobName(long jobId) {
        String jobName = null;
        final String query =
                "SELECT\n" +
                        "    job_details.JOB_NAME\n" +
                        "FROM\n" +
                        "    job_history\n" +
                        "JOIN\n" +
                        "    job_details ON job_history.JOB_DETAILS_ID = job_details.JOB_DETAILS_ID\n" +
                        "WHERE\n" +
                        "    job_history.JOB_HISTORY_ID = :jobId\n";

        try {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("jobId", jobId);
            LOG.debug("getJobName Query: {} Parameters: {}", query, paramMap);
            jobName = otdrJdbcTemplate.queryForObject(query, paramMap, String.class);
            LOG.debug("getJobName  jobName: {}", jobName);
		} catch (DataAccessException e) {
			LOG.error("getJobName Exception: {}" ,e);
		}
		return jobName;
	}


	/**
	 * Rebuilds an alarm update payload from one EALARMS row. Exactly one alarm must match the id.
	 */
	@Override
	public FMPayloadModel getALarmDetailsFromELARM(String alarmId) {
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("ALARMID", alarmId);
		final String query = "select EALARMID,NEID,NEGROUPID,SOURCENAMEONE,SOURCENAMETWO,SOURCEID,SOURCETYPE,NATIVEEMSNAME,SEVERITY,NATIVEPROBCAUSE,PROBABLECAUSEQUALIFIER,ALARMTYPE,LOCATION,ADDITIONALTEXT,ROOTALARMID,SPECIFICPROBLEM,ADDITIONALINFO from EALARMS where EALARMID=:ALARMID";
	       
	    FMPayloadModel fmAlarmPayload = otdrJdbcTemplate.queryForObject(query, paramMap, (rs, rowNum) -> {
	    	   FMPayloadModel fmpayload = new FMPayloadModel();
		       FMPayloadModel.AlarmEvent alarmEvent = new FMPayloadModel.AlarmEvent();
		       FMPayloadModel.CommonData commonData = new FMPayloadModel.CommonData();
		       FMPayloadModel.EventSource eventSource = new FMPayloadModel.EventSource();

		       // Set EventSource fields
		       eventSource.setElementId(rs.getInt("NEID"));
		       eventSource.setManagerId(rs.getInt("NEGROUPID"));
		       eventSource.setSourceId(rs.getInt("SOURCEID"));
		       eventSource.setSourceName1(rs.getString("SOURCENAMEONE"));
		       eventSource.setSourceName2(rs.getString("SOURCENAMETWO"));

		       // Set CommonData fields
		       commonData.setEventId(rs.getInt("EALARMID"));
		       commonData.setAlarmType(rs.getInt("ALARMTYPE"));
		       // The element and first detection times are fixed at 0, and the event state is
		       // fixed at 3; none of them are read from the row.
		       commonData.setElementTime(0L);
		       commonData.setEventSource(eventSource);
		       commonData.setEventState(3);
		       commonData.setNativeEmsName(rs.getString("NATIVEEMSNAME"));
		       commonData.setNeFirstDetectedTime(0L);
		       commonData.setSourceType(rs.getInt("SOURCETYPE"));
		       commonData.setSeverity(rs.getInt("SEVERITY"));

		       // Set AlarmEvent fields
		       alarmEvent.setLocation(rs.getInt("LOCATION"));
		       alarmEvent.setCommonData(commonData);
		       alarmEvent.setRaisedSeverity(2);
		       alarmEvent.setProbableCauseQualifier(rs.getString("PROBABLECAUSEQUALIFIER"));
		       alarmEvent.setRootAlarmId(rs.getInt("ROOTALARMID"));
		       // The native probable cause is sent as "source name,cause". A NULL column shows up
		       // as the text "null".
		       String NativeProbableCause=rs.getString("NATIVEPROBCAUSE");
		       String SoureceName =rs.getString("SOURCENAMEONE");
		       alarmEvent.setNativeProbableCause(SoureceName+","+NativeProbableCause);
		       String specificProblem =rs.getString("SPECIFICPROBLEM");
		       String ADDITIONALINFO =rs.getString("ADDITIONALINFO");
		       String Additionaltext =rs.getString("ADDITIONALTEXT");
	           LOG.debug("Ealarms fetch for specificProblem: {}, ADDITIONALINFO: {}, Additionaltext: {}", specificProblem,ADDITIONALINFO,Additionaltext);
		       // The additional text is built as "specific problem,additional info|additional
		       // text"; for example P1, I1 and T1 give "P1,I1|T1".
		       alarmEvent.setAdditionalText(specificProblem+","+ADDITIONALINFO+"|"+Additionaltext);
		       
		       // Set FMPayloadModel fields
		       fmpayload.setAlarmEventList(Collections.singletonList(alarmEvent));
		       // The payload is marked as an alarm update carrying one alarm event; the HSA and
		       // TCA lists are set to null.
		       fmpayload.setDiscriminator("UPDATE_ALARM");
		       fmpayload.setHsaEventList(null);
		       fmpayload.setTcaEventList(null);
		       
		       return fmpayload;
		});
		return fmAlarmPayload;
		   
	}


	/**
	 * Deletes all history rows of a connection. Errors are logged and not rethrown.
	 */
	@Override
	public void triggerOtdrHistoryRemoval(long nprtlid) {

		final String query = "DELETE FROM OTDR_HISTORY WHERE CONNECTID = :CONNECTID";
		try {
			Map<String, Object> paramMap = new HashMap<>();
			paramMap.put("CONNECTID", nprtlid);
			int rows = otdrJdbcTemplate.update(query, paramMap);
			LOG.debug("triggerOtdrHistoryRemoval nprtlid: {} delete rows {} ", nprtlid, rows);
		} catch (Exception e) {
			LOG.error("triggerOtdrHistoryRemoval Exception: {}", e.getMessage());
		}
	}


    /**
     * Unlike getOtdrScanDetails(Long, String), baseline rows are not added, so only rows of the
     * given scan type are returned.
     */
    @Override
    public List<OtdrScanDetails> getOtdrScanDetailsForBlRamanOff(Long id, String scanType) {
        Map<String, Object> otdrParamMap = new HashMap<>();
        otdrParamMap.put("connectid", id);
        otdrParamMap.put("scanType", scanType);

        final String query = "SELECT  * FROM  OTDR_SCAN_DETAILS WHERE CONNECTID  = :connectid and SCANTYPE= :scanType";
        LOG.debug("getOtdrScanDetailsForBlRamanOff Query:{}, ConnectionId:{}, scantype:{}", query, id, scanType);

        return otdrJdbcTemplate.query(query, otdrParamMap, new OtdrScanDetailsMapper());
    }


	@Override
	public boolean isOtdrHistoryAvailable(long nprcomponentneid) {
		LOG.debug("Checking OTDR history presence for neId: {}", nprcomponentneid);

		String accessControlDomain = "unknown";

		// ROWNUM = 1 stops at the first qualifying row, so this checks for existence without
		// reading the full history. It uses the same link-name filter as getOtdrHistoryByNeId.
		final String query = 
				"SELECT 1\n" +
						"FROM OTDR_HISTORY oh\n" +
						"LEFT JOIN topologicallink tl ON oh.connectid = tl.nprtlid\n" +
						"WHERE oh.nprcomponentneid = :nprcomponentneid AND tl.tlname IS NOT NULL\n" +
						"AND ROWNUM = 1\n";

		MapSqlParameterSource paramMap = prepareACDQueryMap(accessControlDomain);
		paramMap.addValue("nprcomponentneid", nprcomponentneid);

		List<Map<String, Object>> results;
                NamedParameterJdbcTemplate namedTemplate = new NamedParameterJdbcTemplate(Objects.requireNonNull(otdrJdbcTemplates.getDataSource()));
                results = namedTemplate.queryForList(query, paramMap);

		LOG.debug("Checking OTDR history presence for neId: {}", results.size());
		return !results.isEmpty(); // Returns true if at least one record exists
	}


	@Override
	public boolean isFileMarkedAsBirthScan(String fileName) {
		LOG.debug("Checking if file is marked as BirthScan: {}", fileName);

		// Only the first returned row is checked if the file appears in several history rows.
		final String query = "SELECT note FROM otdr_history WHERE scan_file_name = :fileName";

		MapSqlParameterSource paramMap = new MapSqlParameterSource();
		paramMap.addValue("fileName", fileName);

		List<Map<String, Object>> results;
                NamedParameterJdbcTemplate namedTemplate = new NamedParameterJdbcTemplate(Objects.requireNonNull(otdrJdbcTemplates.getDataSource()));
                
                 try {
                results = namedTemplate.queryForList(query, paramMap);

		if (results.isEmpty()) {
			return false;
		}

		// Check for the note condition
		String notes = (String) results.get(0).get("note");
		// The check ignores case. No row, a NULL note or any error gives false.
		return "BirthScan".equalsIgnoreCase(notes);
                 } catch (Exception e) {
                     LOG.error("Error in isFileMarkedAsBirthScan {}", e.getMessage());
                 }
                 return false;
	}


	/**
	 * Deletes all NMS profiles of a type, but only when at least one of them has a PROFILEID below
	 * 12. Returns the number of rows deleted, or 0 when none qualify or on error.
	 */
	@Override
	public int deleteOldNmsProfile(String profileType) {
		LOG.debug("deleteOldNmsProfile started from OtdrDaoImpl profileType:{}", profileType);
		try {
			Map<String, Object> paramMap = new HashMap<>();
			paramMap.put("profileType", profileType);
			String getQuery = "SELECT PROFILENAME from OTDR_SCAN_PROFILE WHERE PROFILETYPE=:profileType and PROFILEID < 12";
			List<String> nmsProfilesNames = otdrJdbcTemplate.queryForList(getQuery, paramMap, String.class);
			LOG.debug("get nmsProfilesNames query:{}, old nms profiles:{} ", getQuery, nmsProfilesNames);
			if (nmsProfilesNames.size() > 0) {
				// Once any profile below 12 is found, the delete removes every profile of the
				// type, including those with higher ids.
				final String deleteQuery = "DELETE from OTDR_SCAN_PROFILE where PROFILETYPE=:profileType";
				LOG.debug("deleteOldNmsProfile query:{} ", deleteQuery);
				return otdrJdbcTemplate.update(deleteQuery, paramMap);
			}
		} catch (Exception ex) {
			LOG.error("Exception thrown while deleting NMS old profile : {}", ex);
		}
		return 0;
	}
}
