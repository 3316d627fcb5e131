package com.belvevan.oms1350.wdm.appserver.otdr.scan.dao;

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

public class OtdrDaoImpl extends AbstractJdbcDao implements OtdrDao {

  @Autowired
  @Qualifier("otnNamedJdbcTemplate")
  private NamedParameterJdbcTemplate otdrJdbcTemplate;

  @Autowired
  @Qualifier("otnJdbcTemplate")
  private JdbcTemplate otdrJdbcTemplates;

  private static final Logger LOG = LoggerFactory.getLogger(OtdrDaoImpl.class);

  @Override
  @Transactional(value = "otnAsonTransactionManager", rollbackFor = SQLException.class)
  public int addEventComment(final AnnotationModel annotationModel) throws SQLException {

    LOG.debug("addEventComment started from OtdrDaoImpl objectId:{}, associatedObjectId:{}",
        annotationModel.getObjectId(), annotationModel.getAssociatedObjectId());
    // Stays -1 when the NOTES insert did not affect exactly one row; otherwise it holds the
    // NOTESDETAILS insert count.
    int addCommentStatus = -1;
    Map<String, Object> otdrNotesMap = new HashMap<>();
    otdrNotesMap.put("objectType", annotationModel.getObjectType());
    otdrNotesMap.put("objectId", annotationModel.getObjectId());
    otdrNotesMap.put("associatedObjectType", annotationModel.getAssociatedObjectType());
    otdrNotesMap.put("associatedObjectId", annotationModel.getAssociatedObjectId());

    String query = "INSERT INTO NOTES(NOTESID, OBJECTTYPE, OBJECTID, ASSOCIATEDOBJECTTYPE, ASSOCIATEDOBJECTID) "
        + "VALUES (NOTES_SEQ.nextval, :objectType, :objectId, :associatedObjectType, :associatedObjectId)";

    LOG.debug("OtdrDaoImpl: addEventComment insertNOTESQuery:{} ", query);
    int update = otdrJdbcTemplate.update(query, otdrNotesMap);

    // The detail row is written only when exactly one NOTES row was inserted; otherwise nothing
    // more is done and -1 is returned.
    if (update == 1) {
      // The new NOTESID is read back by objectId and associatedObjectId rather than taken from the
      // sequence, so this pair must identify a single NOTES row; queryForObject throws if it
      // matches none or several.
      int notesId = getNotesId(annotationModel);
      LOG.debug("OtdrDaoImpl: addEventComment notesId:{} ", notesId);
      Map<String, Object> otdrMap = new HashMap<>();
      otdrMap.put("notesId", notesId);
      otdrMap.put("userName", annotationModel.getUserName());
      otdrMap.put("note", annotationModel.getComment());

      // DATEADDED is the current database time converted to UTC and cast to DATE, which drops
      // fractional seconds.
      String insertQuery = "INSERT INTO NOTESDETAILS(NOTESDETAILSID,NOTESID,USERNAME,DATEADDED,NOTE)values(NOTESDETAILS_SEQ.nextval, :notesId, :userName, cast(SYSTIMESTAMP AT TIME ZONE 'UTC' as date), :note)";
      LOG.debug("OtdrDaoImpl: addEventComment insertNOTESDETAILSQuery:{} ", insertQuery);

      // Any failure inserting the detail row is rethrown as SQLException, which the rollbackFor
      // setting turns into a rollback of the NOTES insert as well.
      try {
        addCommentStatus = otdrJdbcTemplate.update(insertQuery, otdrMap);
      } catch (Exception ex) {
        LOG.error("Exception thrown while inserting comment for port distance:{}, Exception:{}"
            , annotationModel.getAssociatedObjectId(), ex);
        throw new SQLException(ex);
      }

    }

    return addCommentStatus;

  }

  @Override
  public Long getPortId(String effectiveRate, String tpNativeName, Integer nprNeId) {

    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("effectiveRate", effectiveRate);
    otdrParamMap.put("tpNativeName", tpNativeName);
    otdrParamMap.put("nprNeId", nprNeId);

    String query = "SELECT tpid from TP where effectiverate = :effectiveRate and tpnativename "
        + "= :tpNativeName and neid = (SELECT handle from NODE where nprneid = :nprNeId)";
    LOG.debug("getPortId query:{} ", query);
    // queryForObject throws when no TP matches or several do, and the subquery fails if more than
    // one NODE shares the nprneid.
    Long portId = otdrJdbcTemplate.queryForObject(query, otdrParamMap, Long.class);

    return portId;
  }

  @Override
  public Map<Integer, String> getNEPortDisplayLabel(Integer tpId) {

    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("tpId", tpId);

    String query = "SELECT neid, tpdisplayLabel from TP where tpid = :tpId";
    LOG.debug("getNEPortDisplayLabel query:{} ", query);
    // Yields a one-entry map from NE id to the port display label; throws if the tpid is not
    // exactly one row.
    Map<Integer, String> nePortDisplayLabelMap =
        otdrJdbcTemplate.queryForObject(query, otdrParamMap, (rs, rowNum) -> {
          Map<Integer, String> nePortDisplayLabel = new HashMap<>();
          nePortDisplayLabel.put(rs.getInt("neid"), rs.getString("tpdisplaylabel"));
          return nePortDisplayLabel;
        });

    return nePortDisplayLabelMap;
  }

  @Override
  public String getNeDisplayName(Integer neId) {

    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("neId", neId);

    String query = "SELECT displayname from NODE where NPRNEID = :neId";
    LOG.debug("getNeDisplayName query:{}, neId:{} ", query, neId);
    return otdrJdbcTemplate.queryForObject(query, otdrParamMap, String.class);

  }

  @Override
  public String getNeNameOfDarkFiberConn(Integer neId) {

    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("neId", neId);

    String query = "SELECT displayname from NODE where NPRCOMPONENTNEID = :neId";
    LOG.debug("getNeDisplayName query:{}, neId:{} ", query, neId);
    return otdrJdbcTemplate.queryForObject(query, otdrParamMap, String.class);

  }

  @Override
  public int updateEventComment(final AnnotationModel annotationModel) {

    LOG.debug("updateEventComment started from OtdrDaoImpl ");
    return updateComment(annotationModel);

  }

  /**
   * Runs in whatever transaction the caller has; called directly it has no transaction of its own.
   */
  private int updateComment(final AnnotationModel annotationModel) {

    Map<String, Object> updateQueryMap = new HashMap<>();
    updateQueryMap.put("notesId", annotationModel.getNotesId());
    updateQueryMap.put("userName", annotationModel.getUserName());
    updateQueryMap.put("note", annotationModel.getComment());

    // Updates every NOTESDETAILS row of the note, so all details of one NOTESID receive the same
    // text and user.
    String updateQuery = "update NOTESDETAILS set " + "NOTE = :note, USERNAME = :userName "
        + "where NOTESID = :notesId";

    LOG.debug("updateComment query:{} ", updateQuery);
    return otdrJdbcTemplate.update(updateQuery, updateQueryMap);

  }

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
    // The comment is updated only when exactly one NOTES row changed; otherwise 0 is returned and
    // no detail row is touched.
    if (updateDistanceStatus == 1) {
      // A failure in the comment update is rethrown as SQLException so the NOTES update is rolled
      // back with it.
      try {
        updateCommentStatus = updateComment(annotationModel);
      } catch (Exception ex) {
        LOG.error("Exception thrown while updating comment for port distance:{}, Exception:{}"
            , annotationModel.getAssociatedObjectId(), ex);
        throw new SQLException(ex);
      }
    }

    return updateCommentStatus;

  }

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

    // Returns the number of scan rows updated, which may be more than one if several rows share
    // the file name and direction.
    int updateDistanceStatus = otdrJdbcTemplate.update(updateQuery, updateQueryMap);
    return updateDistanceStatus;

  }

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

    // The list always holds two entries, discrepancy then summary, either of which may be null;
    // exactly one matching scan row is required.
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

  @Override
  @Transactional(value = "otnAsonTransactionManager", rollbackFor = SQLException.class)
  public int deleteEventComment(final Integer notesId) throws SQLException {

    LOG.debug("deleteEventComment started from OtdrDaoImpl notesId:{}", notesId);
    int deleteStatus = 0;
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("notesId", notesId);

    String deleteQuery = "delete from NOTESDETAILS where NOTESID = :notesId";
    LOG.debug("deleteEventComment query:{} ", deleteQuery);
    int deleteCommentStatus = otdrJdbcTemplate.update(deleteQuery, paramMap);

    String query = "delete from NOTES where NOTESID = :notesId";
    LOG.debug("deleteNotes query:{} ", query);
    // Rethrowing as SQLException makes the transaction roll back the detail delete too.
    try {
      // NOTES is deleted only when exactly one detail row was removed; with zero or several detail
      // rows the parent stays and 0 is returned.
      if (deleteCommentStatus == 1) {
        deleteStatus = otdrJdbcTemplate.update(query, paramMap);
      }
    } catch (Exception ex) {
      LOG.error("Exception thrown while deleting the comment for notesId:{}, ", notesId, ex);
      throw new SQLException(ex);
    }

    return deleteStatus;

  }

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
   * Maps NOTES columns only; the comment text is not filled, as the query it serves does not join
   * NOTESDETAILS.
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
    // Unlike the dark fiber variant no % is appended, so LIKE matches only the exact value unless
    // the caller supplies wildcards.
    otdrParamMap.put("portDirection", portDirection);
    String query = " SELECT * from NOTES n JOIN NOTESDETAILS nd ON n.notesid= nd.notesid where "
        + "n.objecttype = :objecttype and  n.objectid = :objectid and n.associatedobjectid like "
        + ":portDirection";

    LOG.debug("getMonOtdrEventCommentDetails query:{} ", query);
    List<AnnotationModel> annotationModels =
        otdrJdbcTemplate.query("" + query, otdrParamMap, rowMapper);

    return annotationModels;

  }

  @Override
  public List<AnnotationModel> getEventCommentDetails(final String objectId, final String
      objectType) {

    LOG.debug("getCommentDetails started from OtdrDaoImpl objectId:{}, objectType:{}", objectId,
        objectType);
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("objecttype", objectType);
    otdrParamMap.put("objectid", objectId);

    // Column names are unqualified here, so they must stay unique across NOTES and NOTESDETAILS
    // for the query to parse.
    String query = " SELECT * from NOTES n JOIN NOTESDETAILS nd ON n.notesid= nd.notesid where "
        + "objecttype = :objecttype and objectid = :objectid";

    LOG.debug("getCommentDetails query:{} ", query);
    List<AnnotationModel> annotationModels =
        otdrJdbcTemplate.query("" + query, otdrParamMap, rowMapper);

    return annotationModels;

  }

  /**
   * Requires the NOTES and NOTESDETAILS join, since it reads the note column.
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

  @Override
  public AnnotationModel getEventComment(final Integer notesId) {

    LOG.debug("getEventComment started from OtdrDaoImpl notesId:{}", notesId);
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("notesid", notesId);

    String query = " SELECT * from NOTES n JOIN NOTESDETAILS nd ON n.notesid= nd.notesid where "
        + "n.notesid = :notesid";
    LOG.debug("getEventComment query:{} ", query);
    // Throws if the note has no detail row or more than one.
    AnnotationModel annotationModel =
        otdrJdbcTemplate.queryForObject(query, otdrParamMap, rowMapper);

    return annotationModel;

  }

  @Override
  public List<AnnotationModel> getDarkFiberEventCommentDetails(final String objectId, final String
      objectType, final String portDirection) {

    LOG.debug("getDarkFiberEventCommentDetails started from OtdrDaoImpl objectId:{}", objectId);
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("objecttype", objectType);
    otdrParamMap.put("objectid", objectId);
    // A trailing % is appended so associatedobjectid is matched by prefix; for a direction "A"
    // this matches "A", "A1", "A-12" and so on.
    otdrParamMap.put("portDirection", portDirection + "%");

    String query = " SELECT * from NOTES n JOIN NOTESDETAILS nd ON n.notesid= nd.notesid where "
        + "n.objecttype = :objecttype and "
        + "n.objectid = :objectid and n.associatedobjectid like :portDirection";

    LOG.debug("getDarkFiberEventCommentDetails query:{} ", query);
    List<AnnotationModel> annotationModels =
        otdrJdbcTemplate.query("" + query, otdrParamMap, rowMapper);

    return annotationModels;

  }

  @Override
  public List<String> getPortLabels(final Integer connectionId) {
    LOG.debug("getPortLabels started from OtdrDaoImpl connectionId:{}", connectionId);
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("connectionId", connectionId);

    String query = " SELECT APORTLABEL, ZPORTLABEL, A2PORTLABEL, Z2PORTLABEL from "
        + "OTN_OTDR_CONNEC_VIEW where connectid = :connectionId";
    LOG.debug("getPortLabels query:{} ", query);

    // Labels are returned in the fixed order A, Z, A2, Z2, with null for absent ends.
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
      long aendtp = rs.getLong("aendtp");
      long zendtp = rs.getLong("zendtp");
      long a2endtp = rs.getLong("a2endtp");
      // wasNull() only reflects the last column read, so remember it per column
      boolean a2endtpNull = rs.wasNull();
      long z2endtp = rs.getLong("z2endtp");

      portLabels.add(aendtp);
      portLabels.add(zendtp);

      if (!a2endtpNull) {
        portLabels.add(a2endtp);
      }

      // This wasNull() refers to z2endtp, the last column read; aendtp and zendtp are always added
      // even when NULL, in which case getLong yields 0.
      if (!rs.wasNull()) {
        portLabels.add(z2endtp);
      }

      return portLabels;
    });
  }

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
          // Labels are the keys, so if both ends have the same label the map holds one entry
          // marked DEST.
          Map<String, String> portMap = new HashMap<>();
          portMap.put(rs.getString("APORTLABEL"), "SRC");
          portMap.put(rs.getString("ZPORTLABEL"), "DEST");
          return portMap;
        });

    return portLabelMap;

  }

  @Override
  public String getConnectionName(final Integer connectionId, final String connectionType) {
    LOG.debug("getPortLabels started from OtdrDaoImpl connectionId:{}, connectionType:{}"
        , connectionId, connectionType);
    String query = "";
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("connectionId", connectionId);

    // Any type other than PhysicalConnection, including null, is looked up as a dark fiber.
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

  @Override
  public Double getFiberLength(final Integer connectionId) {
    LOG.debug("getFiberLength started from OtdrDaoImpl connectionId:{}", connectionId);
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("connectionId", connectionId);

    // max over no rows yields NULL, so this returns null when the connection has no scan details.
    String query = "select max(ENDOFFIBER) from OTDR_SCAN_DETAILS where connectid = :connectionId";
    LOG.debug("getFiberLength query:{} ", query);

    return otdrJdbcTemplate.queryForObject(query, otdrParamMap, Double.class);

  }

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
          // A NULL NE or port column appears as the text "null" in the combined label, for example
          // "null/3".
          String sourceNEPort = rs.getString("SOURCENE") + "/" + rs.getString("SOURCEPORT");
          String destNEPort = rs.getString("DESTNE") + "/" + rs.getString("DESTPORT");
          portMap.put("SRC", sourceNEPort);
          portMap.put("DEST", destNEPort);
          return portMap;
        });

    return portLabelMap;

  }


}
