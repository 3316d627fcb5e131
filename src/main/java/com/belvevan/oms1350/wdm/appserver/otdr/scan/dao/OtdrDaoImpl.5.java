package com.belvevan.oms1350.wdm.appserver.otdr.scan.dao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.AnnotationModel;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.CustomProfileModel;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

public class OtdrDaoImpl extends AbstractJdbcDao  implements OtdrDao {

    @Autowired
    @Qualifier(value = "otnNamedJdbcTemplate")
    private NamedParameterJdbcTemplate otdrJdbcTemplate;
    private static final Logger LOG = LoggerFactory.getLogger(OtdrDaoImpl.class);

    @Override
    public List<Map<String, Object>> fetchPhyLinkAssocId(long dfid) throws SQLException {
        String query = "select nprtlid as PHYID, dfid as DFID from physicallink_darkfiber_assoc where dfid = :dfid";
        MapSqlParameterSource params = new MapSqlParameterSource();
        params.addValue("dfid", dfid);
        // Returns one map per association row with keys PHYID and DFID; the list is empty when the
        // dark fiber has no link.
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
        LOG.debug("saveNMSProfileDetails started from OtdrDaoImpl nmsProfile:{}", nmsProfile);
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
        Map<String, Object> otdrParamMap = new HashMap<>();
        otdrParamMap.put("profileType", profileType);
        otdrParamMap.put("packName", packName);
        String query = "SELECT  * FROM  OTDR_SCAN_PROFILE WHERE PROFILETYPE  =:profileType and PACK =:packName";
        LOG.debug("getNmsProfileDetails Query:{}, profileType:{}, packName:{}", query, profileType, packName);
        // Returns an empty list when no profile has this type and pack.
        List<CustomProfileModel> nmsProfileDetails = otdrJdbcTemplate.query(query, otdrParamMap, (rs, rowNum) -> {
            CustomProfileModel nmsProfile = new CustomProfileModel();
            nmsProfile.setProfileId(rs.getInt("PROFILEID"));
            nmsProfile.setProfileName(rs.getString("PROFILENAME"));
            nmsProfile.setProfileType(rs.getString("PROFILETYPE"));
            nmsProfile.setPulseLength(rs.getLong("PULSELENGTH"));
            // The SCANRANGE column is held in the model as fiber length; prepareQueryMap maps it
            // back the same way.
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
        Map<String, Object> otdrParamMap = new HashMap<>();
        otdrParamMap.put("profileId", profileId);
        String query = "SELECT  * FROM  OTDR_SCAN_PROFILE WHERE PROFILEID  =:profileId";
        LOG.debug("getProfileDetails Query:{}, profileId:{}", query, profileId);
        // queryForObject throws if no profile or more than one has this id. Unlike the list query
        // above, PROFILETYPE is not mapped, so the returned model carries no type.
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
        LOG.debug("deleteNmsProfile started from OtdrDaoImpl profileId:{}", profileId);
        int deleteStatus = 0;
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("profileId", profileId);
        String deleteQuery = "DELETE from OTDR_SCAN_PROFILE where PROFILEID = :profileId";
        LOG.debug("deleteNmsProfile query:{} ", deleteQuery);
        // Returns the number of rows deleted, 0 when no profile has this id.
        return otdrJdbcTemplate.update(deleteQuery, paramMap);
    }

    /**
     * getNmsProfileMaxId.
     *
     * @param profileName
     */
    @Override
    public int getNmsProfileMaxId(String profileName) {
        LOG.debug("getNmsProfileMaxId started from OtdrDaoImpl profileName:{}", profileName);
        int maxId = 0;
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("profileName", profileName);
        // Takes the highest id among profiles whose name differs from the given one. With no such
        // rows max() yields NULL, and unboxing that into int throws NullPointerException.
        String query = "SELECT max(PROFILEID) from OTDR_SCAN_PROFILE where PROFILENAME !=:profileName";
        LOG.debug("getNmsProfileMaxId query:{} ", query);
        // queryForObject expects exactly one row; an aggregate always returns one, so only the
        // NULL case above can fail here.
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
        LOG.debug("getProfilesName started from OtdrDaoImpl profileType:{}", profileType);
        Map<String, List<String>> profilesNameMap = new HashMap<>();
        Map<String, Object> otdrParamMap = new HashMap<>();
        otdrParamMap.put("profileType", profileType);
        // The same query runs twice with the pack swapped between "OTDR" and "OTDRM"; the result
        // map always holds both keys, each list possibly empty.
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
        LOG.debug("updateNmsProfileDetails started from OtdrDaoImpl packName:{}", nmsProfile.getPack());
        Map<String, Object> saveQueryMap = prepareQueryMap(nmsProfile);
        // Rows are matched by profile name and pack, not by id; the id and type in the parameter
        // map go unused, and every row with that name and pack is updated, so the returned count
        // can exceed 1.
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
        LOG.debug("deleteNmsProfile started from OtdrDaoImpl profileName:{}, packName:{}", profileName, packName);
        int deleteStatus = 0;
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("profileName", profileName);
        paramMap.put("packName", packName);
        String deleteQuery = "DELETE from OTDR_SCAN_PROFILE where PROFILENAME=:profileName AND PACK=:packName";
        LOG.debug("deleteNmsProfile query:{} ", deleteQuery);
        // Deletes every profile with this name in the given pack and returns how many were
        // removed.
        return otdrJdbcTemplate.update(deleteQuery, paramMap);
    }

    /**
     * Builds the named parameters shared by insert and update. Each key must match a placeholder
     * name in those statements; keys a statement does not use are ignored.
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

        LOG.debug(" get DCMFlag otsId = {} ", otsId);
        Map<String, Object> params = Collections.singletonMap("otsId", otsId);

        // Any failure, such as no row for this id, counts as no DCM present. A row whose column is
        // NULL returns null, not false.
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
        Map<String, Object> otdrParamMap = new HashMap<>();
        otdrParamMap.put("connId", connId);
        String query = "SELECT OTDRFIBERTYPE from SNML.CONNEC WHERE CONNECTID = :connId";
        LOG.debug("getEventsUniqueFiberType query:{} , connId:{}", query, connId);
        // Throws if the connection id matches no row; a NULL column comes back as null.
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
        LOG.debug("deleteFiberTypeEvents started from OtdrDaoImpl portId:{}", portId);
        int deleteFiberTypeStatus = 0;
        // Any failure is rethrown as SQLException, which the rollbackFor setting names, so the
        // delete is rolled back. Errors in the downgrade step are swallowed inside that method and
        // never reach this catch.
        try{
            //first strip the FiberType part from events that are also user added
            updateFiberTypeEventsForDelete(portId);
            LOG.debug("deleteFiberTypeEvents completed for portId:{}", portId);
            //Now delete the pure FiberType events
            Map<String, Object> otdrParamMap = Map.of(
                    "objecttype", "port",
                    "objectid", portId,
                    "associatedobjecttype", "FiberType Event");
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
        LOG.debug("updateFiberTypeEventsForDelete started from OtdrDaoImpl portId:{}", portId);
        try{
            List<AnnotationModel> fiberTypeAnnotationModels = getEventFiberTypeDetails(portId, "port");
            LOG.debug("updateFiberTypeEventsForDelete fiberTypeAnnotationModels:{}", fiberTypeAnnotationModels);
            for(AnnotationModel model : fiberTypeAnnotationModels){
                // Matches the exact stored string, including the comma and word order; any other
                // spelling of the combined type is left unchanged.
                if("FiberType Event,User Added Event".equals(model.getAssociatedObjectType())){
                    LOG.debug("updateFiberTypeEventsForDelete loop through model :{}", model);
                    //keep only the user added part of the event
                    model.setAssociatedObjectType("User Added Event");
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
        LOG.debug("getEventFiberTypeDetails started from OtdrDaoImpl objectId:{}, objectType:{}", objectId, objectType);
        Map<String, Object> otdrParamMap = new HashMap<>();
        otdrParamMap.put("objecttype", objectType);
        otdrParamMap.put("objectid", objectId);
        // Both the pure fiber type value and the combined value are fetched; the IN list is
        // expanded by the named parameter template into one placeholder per element.
        List<String> associatedObjectTypes = Arrays.asList("FiberType Event", "FiberType Event,User Added Event");
        otdrParamMap.put("associatedobjecttypes", associatedObjectTypes);
        String query = "SELECT * from NOTES  where objectid = :objectid and objecttype = :objecttype and associatedobjecttype in (:associatedobjecttypes)";
        LOG.debug("getEventFiberTypeDetails query:{} ", query);
        List<AnnotationModel> annotationModels = otdrJdbcTemplate.query(query, otdrParamMap, rowMapperForFiberType);
        return annotationModels;
    }

    /**
     * This is the rowMapper to map the getEventFiberTypeDetails.
     */
    RowMapper<AnnotationModel> rowMapperForFiberType = (rs, rowNum) -> {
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
        LOG.debug("addEventFiberType started with annotationModel :{}", annotationModel);
        int addEventFiberTypeStatus = -1;
        Map<String, Object> otdrNotesMap = new HashMap<>();
        otdrNotesMap.put("objectType", annotationModel.getObjectType());
        otdrNotesMap.put("objectId", annotationModel.getObjectId());
        otdrNotesMap.put("associatedObjectType", annotationModel.getAssociatedObjectType());
        otdrNotesMap.put("associatedObjectId", annotationModel.getAssociatedObjectId());
        // The notes id comes from NOTES_SEQ, so any id set on the model is ignored; the status is
        // the inserted row count.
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
        LOG.debug("updateFiberTypeEvent started with annotationModel :{}", annotationModel);
        int updateEventFiberTypeStatus = -1;
            Map<String, Object> otdrNotesMap = new HashMap<>();
            otdrNotesMap.put("objectType", annotationModel.getObjectType());
            otdrNotesMap.put("objectId", annotationModel.getObjectId());
            otdrNotesMap.put("notesId", annotationModel.getNotesId());
            otdrNotesMap.put("associatedObjectType", annotationModel.getAssociatedObjectType());
            otdrNotesMap.put("associatedObjectId", annotationModel.getAssociatedObjectId());
            // All four key columns must match; changing the associated object id on the model
            // makes the update miss and return 0.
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
     * @return countCurrent   the status of the comment update
     */
    @Override
    public int updateFiberTypeEventComment(final AnnotationModel annotationModel) {
        LOG.debug("updateFiberTypeEventComment called with annotationModel:{}", annotationModel);
        int countCurrent = updateFiberTypeComment(annotationModel);
        return countCurrent;
    }

    /**
     * This function updates the current fiber type event and inserts or updates its comment.
     *
     * @param annotationModel AnnotationModel
     * @return updateFiberTypeCommentStatus  the fiber type
     */
    @Override
    public int updateFiberTypeComment(final AnnotationModel annotationModel) {
        LOG.debug("updateFiberTypeComment started from OtdrDaoImpl annotationModel:{}", annotationModel);
        int updateFiberTypeCommentStatus = -1;
        // The event update and the comment upsert are separate statements with no transaction
        // declared here, so a failing upsert does not undo the event update.
        try {
            updateFiberTypeCommentStatus = updateFiberTypeEvent(annotationModel);
            LOG.debug("updateFiberTypeComment updateFiberTypeCommentStatus:{} ", updateFiberTypeCommentStatus);
            // The comment is written only when exactly one NOTES row was updated; zero rows (no
            // match on id, type, object and associated object) or more than one leave the status
            // as the update count and skip the comment.
            if(updateFiberTypeCommentStatus == 1){
                //update success, hence add the comment to this event now
                int notesId = getUpdatedFiberTypeEventNotesId(annotationModel);
                LOG.debug("updateFiberTypeComment notesId:{} ", notesId);
                annotationModel.setNotesId(notesId);
                Map<String, Object> updateQueryMap = new HashMap<>();
                updateQueryMap.put("notesId", annotationModel.getNotesId());
                updateQueryMap.put("userName", annotationModel.getUserName());
                updateQueryMap.put("note", annotationModel.getComment());
                LOG.debug("updateFiberTypeComment updateQueryMap:{} ", updateQueryMap);
                // Upserts the comment keyed by NOTESID: an existing NOTESDETAILS row gets its note
                // and user replaced, otherwise a new row is inserted with the next sequence id and
                // the current UTC time cast to a date. Running it twice for one event leaves one
                // detail row, not two.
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

}
