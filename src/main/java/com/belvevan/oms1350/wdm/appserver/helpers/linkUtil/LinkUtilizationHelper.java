/*
 * Records the outcome of link utilization profile modifications on a WdmOperation, publishes
 * profile change events as nested maps, converts profile entities to DTOs, and wraps DAO queries
 * used when polling ASON SNCs. For logging, setUserActivityLog sets the response code through
 * setResponseStatus, adds a message through setOperationMessage and getMessageKey, then logs the
 * activity. The polling helpers turn a stored timestamp into SNC ids, SNC ids into deduplicated
 * OTN mapper ids, and write each SNC's routing state per mapper. The only shared state is the
 * injected publisher and DAO, so no call leaves state behind for a later one.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.linkUtil;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.events.LinkUtilEventPublisher;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.nokia.nfmt.linkutil.LinkUtilizationProfileDTO;
import com.nokia.oms1350.otn.entities.LinkUtilizationProfile;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.quartz.CronExpression;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
@Qualifier("LinkUtilizationHelper")
public class LinkUtilizationHelper {

    private static Logger mLogger = LoggerFactory.getLogger(LinkUtilizationHelper.class);

    /**
     * Written under "className" in every target object that the publish methods build.
     */
    private static final String LINK_UTIL_PROFILE_STR = "LinkUtilProfile";

    @Autowired 
    @Qualifier("linkUtilEventPublisher")
    private LinkUtilEventPublisher linkUtilEventPublisher;

    @Autowired
    NCBrowserJdbcDao connBrowserDao;

    /**
     * Chooses the i18n key from status alone: 0 in progress, 1 success, 2 input out of range, 3
     * unmodifiable system profile, and any other value, such as -1 or 7, the generic failure key.
     * The operation is read only for its service name, which is logged, so a null operation throws
     * NullPointerException before any key is chosen.
     */
    public String getMessageKey(WdmOperation operation, int status) {
        String messageKey = "";
        String operationName = operation.getServiceName();
        mLogger.debug("Inside setUserActivityLog  operationName:: {}, status:: {}", operationName, status);
        if(status == 0) {
            messageKey = "I18N_LINKUTILPROF_MODIFY_INPROGRESS";
        } else if(status == 1) {
            messageKey = "I18N_LINKUTILPROF_MODIFY_SUCCESS";
        } else if(status == 2) {
            messageKey = "I18N_LINKUTILPROF_MODIFY_FAILED_INPUT_OUT_OF_RANGE";
        } else if(status == 3) {
            messageKey = "I18N_LINKUTILPROF_MODIFY_FAILED_UNMODIFIABLE_SYS_PROF";
        }  else {
            messageKey = "I18N_LINKUTILPROF_MODIFY_FAILED";
        }

        return messageKey;
    }

    /**
     * A null operation makes this a no-op. The user label is set to "System", then the response
     * code, then the message (only when a factory is given), and logActivity comes last, so the
     * entry is logged after status and message are in place.
     */
    public void setUserActivityLog(WdmOperation operation,int status, String operationName, WdmI18nMessageFactory i18nFactory, String[] targetObjects ) {
        if(operation != null) {
            operation.setUserLabel("System");
            setResponseStatus(operation, status);                           
            mLogger.debug("Inside setUserActivityLog  operationName ResponseStatus after:: {}",operation.getResponseStatus());
            if (i18nFactory != null) {
                setOperationMessage(operation, status, operationName, i18nFactory);
            }
            // Logging is switched on at the activity log proxy just before logActivity is called.
            operation.getActivityLogProxy().setLogEnabled(true);
            operation.logActivity(operationName,targetObjects);
        }
    }

    /**
     * Gives the response code for status: 0 becomes 1, 1 becomes 11, and any other value (2, 3 or
     * unknown) becomes 12. Every failure kind therefore shares one response code, while
     * getMessageKey still tells them apart in the message.
     */
    public void setResponseStatus(WdmOperation operation,int status)  {
        mLogger.debug("Inside setResponseStatus  status:: {}", status);
        if (status == 0) {
            mLogger.debug("Inside setResponseStatus  status:: {} progress", status);
            operation.setResponseStatus(1);
        } else if (status == 1) {
            mLogger.debug("Inside setResponseStatus  status:: {} success", status);
            operation.setResponseStatus(11);
        } else {
            mLogger.debug("Inside setResponseStatus  status:: {} failed", status);
            operation.setResponseStatus(12);
        }
    }

    public void setOperationMessage(WdmOperation operation,int status, String operationName, WdmI18nMessageFactory i18nFactory) {
        String messageKey = getMessageKey(operation,status);
        mLogger.debug("Inside setUserActivityLog  operationName messageKey:: {}",messageKey);
        if (messageKey != null) {
            // The key is resolved through the caller's factory and added to the operation's log
            // messages.
            OtnI18nMessage i18nMessage = i18nFactory.otnI18nMessage(messageKey);
            operation.addOperationLogMessage(i18nMessage);
        }
    }

    /**
     * Adds messages that the caller has already built, with no key lookup.
     */
    public void setOperationMessage(OtnI18nMessage[] i18nMessage, WdmOperation operation) {
        operation.addOperationLogMessage(i18nMessage);
    }


    /**
     * Publishes one event shaped as {targetObj: {className, id}, attributes: {className, id},
     * type: action}. For a profile with id 5 and action A, both inner maps hold className
     * "LinkUtilProfile" and id 5, and type is A. A null profile throws at getId.
     */
    @SuppressWarnings("unchecked")
    public void publishToChannel(LinkUtilizationProfileDTO lup, String action) {

        Map<String, Object> dataMap = new HashMap<String,Object>();
        Map<String, Object> targetObjMap = new HashMap<String,Object>();

        targetObjMap.put("className", LINK_UTIL_PROFILE_STR);

        targetObjMap.put("id", lup.getId());

        dataMap.put("targetObj", targetObjMap);

        Map<String, Object> attributes = new HashMap<String, Object>();

        // attributes is a separate map filled from targetObjMap's entries, so changing one inner
        // map does not change the other.
        attributes.putAll(targetObjMap);

        // This puts the same id that putAll has just copied.
        attributes.put("id", lup.getId());

        dataMap.put("attributes", attributes);

        dataMap.put("type", action);

        mLogger.debug("Before call to publisher");
        linkUtilEventPublisher.publishToChannel(dataMap);
        mLogger.debug("After call to publisher");
    }

    /**
     * Sends one event per profile when the list has more than one element. A single profile gives
     * the same map as publishToChannel, and an empty list still publishes an event that has
     * className and type but no id. A null list throws at size().
     */
    @SuppressWarnings("unchecked")
    public void publishToChannelValues(List<LinkUtilizationProfileDTO> lup, String action) {

        // These maps are built before the size check but are only used on the path for one profile
        // or none.
        Map<String, Object> dataMap = new HashMap<String,Object>();
        Map<String, Object> targetObjMap = new HashMap<String,Object>();

        targetObjMap.put("className", LINK_UTIL_PROFILE_STR);

        // A list of several profiles is published as one event per profile.
        if (lup.size() > 1) {
            for(LinkUtilizationProfileDTO lUD:lup)
                publishToChannel(lUD, action);
            return;
        }

        // Here the list holds at most one profile, whose id is stored. An empty list leaves "id"
        // unset.
        for(LinkUtilizationProfileDTO lUD:lup)
            targetObjMap.put("id", lUD.getId());

        dataMap.put("targetObj", targetObjMap);

        Map<String, Object> attributes = new HashMap<String, Object>();

        // className, and id when set, are copied into a separate attributes map, as in
        // publishToChannel.
        attributes.putAll(targetObjMap);

        // As above, the single profile's id is stored in attributes.
        for(LinkUtilizationProfileDTO lUD:lup)
            attributes.put("id", lUD.getId());

        dataMap.put("attributes", attributes);

        dataMap.put("type", action);

        mLogger.debug("Before call to publisher");
        linkUtilEventPublisher.publishToChannel(dataMap);
        mLogger.debug("After call to publisher");
    }

    /**
     * Transform the list of link utilization profiles converted to dto format
     * @param lups list of LinkUtilizationProfile objects
     * @param includeHiddenProfile whether profiles with an id of 0 or less are included
     * @return list of LinkUtilizationProfileDTO objects
     */
    public List<LinkUtilizationProfileDTO> transformModelToUIObject(List<LinkUtilizationProfile> lups, boolean includeHiddenProfile) {

        // Null or empty input gives Collections.emptyList(), which cannot be added to; otherwise a
        // new ArrayList is returned.
        if(CollectionUtils.isEmpty(lups)) {
            return Collections.emptyList();
        }

        List<LinkUtilizationProfileDTO> lupdto = new ArrayList<LinkUtilizationProfileDTO>();

        for (LinkUtilizationProfile lup : lups) {
            // A profile counts as hidden when its id is 0 or less. With ids [0, 3, -1], passing
            // false yields one DTO, for id 3, and passing true yields three.
            if(!includeHiddenProfile && lup.getId()<=0){
                continue;
            }
            lupdto.add(transformModelToUIObject(lup));
        }

        return lupdto;
    }

    /**
     * The utilization details of a link utilization profile are returned to UI
     * @param lup The LinkUtilizationProfile object
     * @return LinkUtilizationProfileDTO object
     */
    public LinkUtilizationProfileDTO transformModelToUIObject(LinkUtilizationProfile lup) {

        // The arguments are id, type as text, name, then the low threshold before the high one; a
        // null type throws at toString().
        return new LinkUtilizationProfileDTO(lup.getId(), lup.getType().toString(), lup.getName(), lup.getLowlinkUtilThreshold(), lup.getHighlinkUtilThreshold());
    }

    /* 
     * Get the lastPollTime from the DB, or 0 if none is stored
     * @param currentPollTime only logged
     * @return
     */
    public Long getAsonSncLastPollTime(long currentPollTime){

        mLogger.debug("Entering getAsonSncLastPollTime with currentTime :: {}", currentPollTime);

        Long lastPollTime ;


        // A null maximum timestamp from the DAO becomes 0, so callers always get a non-null value.
        lastPollTime = connBrowserDao.getAsonSncMaxTimestamp()!= null ? connBrowserDao.getAsonSncMaxTimestamp() : 0;
        mLogger.debug("returning lastPollTime :: {}", lastPollTime);

        return lastPollTime;
    }


    /* 
     * Get the polling interval from the cron expression, as the gap between its next two fire times
     * @return
     */
    public long getPollingIntervalFromCronJob(){
        // Stays 0 when the cron expression fails to parse, so 0 is what a caller sees on failure.
        long pollingInterval = 0;
        try {

             String cronExpression = connBrowserDao.getCRLUCronExpression();

             mLogger.trace("getPollingIntervalFromCronJob :: cronExpresson {} ", cronExpression);

             // Quartz parses the stored expression here and throws ParseException if it is
             // invalid.
             CronExpression cron = new CronExpression(cronExpression);

             Date now = new Date();

             mLogger.trace("getPollingIntervalFromCronJob currentTime now ::" + now.getTime() );

             // The interval is the gap between the next two fire times after now, not between now
             // and the next fire time. A schedule firing every 15 minutes, with fires at 10:15 and
             // 10:30, gives 900000 ms. For an irregular schedule the result depends on when this
             // is called.
             Date nextTime = cron.getTimeAfter(now);
             Date followingTime = cron.getTimeAfter(nextTime);

             pollingInterval = followingTime.getTime() - nextTime.getTime();

             mLogger.trace("getPollingIntervalFromCronJob timeDiff in millisecs ::" + pollingInterval );
            
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return pollingInterval;
    }

    /* 
     * Get the ids of the ASON SNCs polled since the given time
     * @param lastPollTime
     * @return sncIdList
     */
    public List<Long> getAsonSncsUpdateGivenLastPollTime(long lastPollTime){
        mLogger.trace("getAsonSncsUpdateGivenLastPollTime lastPollTime {}", lastPollTime);

        List<Long> sncIdList = new LinkedList<Long>();


        // The empty list above is replaced, so the caller receives the DAO's own list.
        sncIdList = connBrowserDao.getAsonIdsByLastPolledTime(lastPollTime);

        mLogger.trace("getAsonSncsUpdateGivenLastPollTime sncIdList ::  {}", sncIdList);
        return sncIdList;
    }

    /* 
     * Get the distinct OTN mappers of the given SNCs
     * @param sncIdList
     * @return
     */
    public Set<Long> getOtnMappers(List<Long> sncIdList){
        mLogger.trace("getOtnMappers sncIdList ::  {}", sncIdList);
        // The DAO result must be non-null, because isEmpty is called on it below.
        List<Long> otnMapperList =connBrowserDao.getOtnMappers(sncIdList);
        mLogger.trace("getOtnMappers otnMapperList ::  {}", otnMapperList);

        // A LinkedHashSet drops duplicates and keeps first-seen order, so [7, 3, 7] becomes {7,
        // 3}.
        Set<Long> otnMapperSet = new LinkedHashSet<Long>();
        otnMapperSet.clear();

        //check if list is empty
        if(otnMapperList.isEmpty()){
            return otnMapperSet; 
        }else{
            otnMapperSet.addAll(otnMapperList);
            mLogger.trace("getOtnMappers otnMapperSet ::  {}", otnMapperSet);
            return otnMapperSet;
        }

    }

    /* 
     * Get the distinct historical OTN mappers of the given SNCs
     * @param sncIdList
     * @return
     */
    public List<Long> getAsonSncHistoricalOtnMappers(List<Long> sncIdList){
        Set<Long> otnMapperSet = new LinkedHashSet<Long>();
        List<Long> otnMapperList = new ArrayList<Long>();
        List<Long> asonSncsHistoricalOtnMapperList = new ArrayList<Long>();

        mLogger.trace("getAsonSncHistoricalOtnMappers for sncIdList ::  {}", sncIdList);

        // Each element is unboxed to long, so a null id in the list throws NullPointerException.
        // For each SNC the historical timestamp is read first and then passed to the second query,
        // which runs once per SNC.
        for(long sncId: sncIdList){
            Long historicalTimeStamp = connBrowserDao .getAsonSncHistoricalTimestamp(sncId);
            mLogger.trace("getAsonSncHistoricalOtnMappers historicalTimeStamp ::  {}", historicalTimeStamp);

            asonSncsHistoricalOtnMapperList = connBrowserDao.getAsonSncHistoricalOtnMappers(sncId, historicalTimeStamp);
            mLogger.trace("getAsonSncHistoricalOtnMappers asonSncsHistoricalOtnMapperList ::  {}", asonSncsHistoricalOtnMapperList);

            // Mappers are merged across all SNCs, so SNC 1 giving [4, 5] and SNC 2 giving [5, 6]
            // yields [4, 5, 6].
            otnMapperSet.addAll(asonSncsHistoricalOtnMapperList);
        }

        mLogger.trace("getAsonSncHistoricalOtnMappers otnMapperSet ::  {}", otnMapperSet);

        //check if set is empty
        if(otnMapperSet.isEmpty()){
            return otnMapperList; 
        }else{

            mLogger.trace("getAsonSncHistoricalOtnMappers otnMapperList ::  {}", otnMapperList);

            otnMapperList.addAll(otnMapperSet);

            mLogger.trace("getAsonSncHistoricalOtnMappers otnMapperList ::  {}", otnMapperList);

            return otnMapperList;
        }  
    }
    /* 
     * Store the current routing state of each SNC for each of its OTN mappers
     * @param sncIdList
     */
    public void insertOrUpdateAsonSncHistoricalRoute(List<Long> sncIdList){
        // For each SNC, the routing state is read once and then one insert-or-update is made for
        // each of its mappers. An SNC with no mappers writes nothing, and each write's result is
        // only logged.
        mLogger.trace("insertOrUpdateAsonSncHistoricalRoute sncIdList ::  {}", sncIdList);

        List<Long> otnMappers = new ArrayList<Long>();
        int routingSt=0;
        for(Long sncId : sncIdList){
            mLogger.trace("insertOrUpdateAsonSncHistoricalRoute sncId :: {} ", sncId);
            // This value is reused for every mapper of the same SNC in the inner loop.
            routingSt = connBrowserDao.getRoutingSt(sncId);
            mLogger.trace("insertOrUpdateAsonSncHistoricalRoute sncId ::  {} has routingSt :: {} ", sncId, routingSt);

            otnMappers = connBrowserDao.getOtnMappers(sncId);
            mLogger.trace("insertOrUpdateAsonSncHistoricalRoute sncId ::  {} has otnMappers :: {} ", sncId, otnMappers);

            for (Long otnMapper : otnMappers) {
                mLogger.trace("insertOrUpdateAsonSncHistoricalRoute sncId ::  {} has otnMapper :: {} ,  routingSt :: {} ", sncId, otnMapper, routingSt);

                int result = connBrowserDao.insertOrUpdateAsonSncHistoricalRoute(sncId, otnMapper, routingSt);
                mLogger.trace("insertOrUpdateAsonSncHistoricalRoute result ::  {} ", result);

            }

        }

    }

}
