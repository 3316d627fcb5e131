/*
 * Runs the four-eye review workflow for OTDR scan jobs. Review requests are stored as PENDING rows
 * through the DAO. An approval reschedules the stored job, a whole job group, or updates a birth
 * scan; a rejection aborts the job and deletes it from the scheduler. Each action also records a
 * job-list entry through OtdrJob and opens a user-activity log, which updateNotifEvent writes one
 * message to and then stops. Stored schedule JSON is rebuilt into JobScheduleWrapper objects,
 * their start times are shifted by the configured timeout, and they are handed back to
 * SchedulerService. Create and Modify events carrying a mapped DTO go to the GUI, and scheduled
 * sweeps expire or purge timed-out reviews.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms1350.scheduler.dto.JobScheduleDetails;
import com.belvevan.oms1350.scheduler.dto.JobScheduleEnd;
import com.belvevan.oms1350.scheduler.dto.JobScheduleFrequency;
import com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper;
import com.belvevan.oms1350.scheduler.entity.JobConfiguration;
import com.belvevan.oms1350.scheduler.job.OMSSchedulerException;
import com.belvevan.oms1350.scheduler.service.SchedulerService;
import com.belvevan.oms1350.wdm.appserver.events.DarkfiberNotificationPublisher;
import com.belvevan.oms1350.wdm.appserver.events.GuiEventTargetObject;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.FourEyeReviewDaoImpl;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dto.FourEyeReviewRequestDto;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dto.FourEyeReviewResponseDto;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dto.ReviewActionDto;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.job.OtdrJob;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.eqm.eqmws.otdr.OtdrParameter;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.oms1350.otn.entities.FourEyeReview;
import com.nokia.oms1350.otn.entities.enums.foureye.ReviewStatus;
import com.nokia.ws.common.authorization.manager.WSAuthorizationManager;

import jakarta.servlet.http.HttpServletRequest;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Spring service bean. All collaborators except reviewRepository are supplied by field injection;
 * reviewRepository is set through the constructor and is also marked for injection. No field holds
 * per-request state, so concurrent calls share only the injected beans.
 */
@Service
public class FourEyeReviewServiceImpl implements FourEyeReviewService {
    private static final Logger log = LoggerFactory.getLogger(FourEyeReviewServiceImpl.class);
    @Autowired
    private FourEyeReviewDaoImpl reviewRepository;
    /**
     * Reads system preferences through the bean qualified as otdrScanConfigLoader. This class uses
     * it for the review timeout in minutes, the four-eye enable flag and the number of days before
     * expired records are deleted.
     */
    @Autowired
    @Qualifier("otdrScanConfigLoader")
    OtdrScanConfig otdrScanConfigUtil;
    @Autowired
    private OtdrJob otdrJob;
    @Autowired
    private SchedulerService schedulerService;
    @Autowired
    private DarkfiberNotificationPublisher dfNotificationPublisher;
    @Autowired
    private FourEyeReviewUserActivityServiceImpl fourEyeReviewUserActivity;
    @Autowired
    private WSAuthorizationManager wsAuthorizationManager;

    private static String fourEyeReviewEventChannel = "/oms1350/events/otn/foureyereview";

    public FourEyeReviewServiceImpl(FourEyeReviewDaoImpl reviewRepository) {
        this.reviewRepository = reviewRepository;
    }

    /**
     * The review status is always set to PENDING here, whatever status the DTO carries. Both
     * timestamps come from the local clock at creation. The row is persisted before the Create
     * event is built, so the event reflects the stored values. If mapToResponseDto finds no label
     * for the associated object it returns null, and sendAddEventGUI then sends nothing. The
     * returned number is whatever the DAO create call returns.
     */
    @Override
    public long createReviewRequest(FourEyeReviewRequestDto request) {
        log.info("Creating review request for request {}", request);
        FourEyeReview review = new FourEyeReview();
        review.setObjectType(request.getObjectType());
        review.setAssociatedObjectId(request.getAssociatedObjectId());
        review.setAssociatedObjectType(request.getAssociatedObjectType());
        review.setReviewComment(request.getReviewComment());
        review.setReviewStatus(ReviewStatus.PENDING);
        review.setJobId(request.getJobId());
        review.setRequesterUser(request.getRequesterUser());
        review.setRequestTimestamp(LocalDateTime.now());
        review.setLastUpdateTimestamp(LocalDateTime.now());

        long result= reviewRepository.createFourEyeRequest(review);
        sendAddEventGUI(mapToResponseDto(review));
        log.info("Creating review request for review  {}", review);
        return result;
    }

    /**
     * Only assembles a DTO; nothing is persisted. The connectionId becomes the associated object
     * id. processBirthScanRequest calls this with BIRTHSCAN as the associated type and OTDR as the
     * object type, and then passes the result to createReviewRequest.
     */
    @Override
    public FourEyeReviewRequestDto buildReviewRequest(long connectionId, String user, String associatedObjectType, long jobid, String objectType) {
        FourEyeReviewRequestDto reviewRequest = new FourEyeReviewRequestDto();
        reviewRequest.setAssociatedObjectId(connectionId);
        reviewRequest.setAssociatedObjectType(associatedObjectType);
        reviewRequest.setReviewStatus(ReviewStatus.PENDING);
        reviewRequest.setObjectType(objectType);
        reviewRequest.setJobId(jobid);
        reviewRequest.setRequesterUser(user);

        return reviewRequest;
    }

    /**
     * Mutates the wrapper in place and returns nothing. The start is pushed forward by
     * fourEyeTimeOut minutes when four-eye is enabled, or when the baseline is not auto-approved
     * and the alarm type is Cleared in any letter case. Example: start 23:50:00 with a timeout of
     * 30 moves to 00:20:00 on the next day, because plusMinutes rolls the date. Any failure,
     * including unboxing a null flag or timeout, is logged by message only and leaves the wrapper
     * unchanged.
     */
    @Override
    public void rescheduleJobAfterReview(JobScheduleWrapper jobScheduleWrapper, Boolean isFourEyeScanEnable, Long fourEyeTimeOut, Boolean isAutoScanEnabled, boolean isAutoBaseApproved, String alarmType) {
        log.debug("Rescheduling job after review period. Original date: {}, time: {}",
                jobScheduleWrapper.getStartDate(), jobScheduleWrapper.getStartTime());

        try {
            log.debug("rescheduleJobAfterReview fourEyeTimeOut  {}", fourEyeTimeOut);
            // Java evaluates this left to right and stops early. When isFourEyeScanEnable is true,
            // alarmType is never examined, so a null alarm type only matters when the four-eye
            // flag is false.
            if(isFourEyeScanEnable || (! isAutoBaseApproved && alarmType.equalsIgnoreCase("Cleared"))) {
                // Parse the original date and time
                LocalDateTime originalDateTime = parseOriginalDateTime(jobScheduleWrapper);

                // Add the review timeout period
                LocalDateTime newDateTime = originalDateTime.plusDays(0).plusHours(0).plusMinutes(fourEyeTimeOut).plusSeconds(0);

                // Format back to the expected format
                DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
                DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("HH:mm:ss");

                // The date and time are written back in the same yyyy-MM-dd and HH:mm:ss forms
                // that parseOriginalDateTime reads. The wrapper can therefore be shifted again or
                // read by updateJobStartTimeAfterReview.
                jobScheduleWrapper.setStartDate(newDateTime.format(dateFormatter));
                jobScheduleWrapper.setStartTime(newDateTime.format(timeFormatter));

                log.debug("Job rescheduled to new date: {}, time: {}",
                        jobScheduleWrapper.getStartDate(), jobScheduleWrapper.getStartTime());
            }
        } catch (Exception e) {
            log.error("Exception in rescheduleJobAfterReview   {}", e.getMessage());
        }
    }

    /**
     * Joins the date and time with T to form ISO-8601 local date-time text, which
     * LocalDateTime.parse accepts by default. The time may be HH:mm or HH:mm:ss. Any other form
     * throws DateTimeParseException, and rescheduleJobAfterReview catches and logs it.
     */
    private LocalDateTime parseOriginalDateTime(JobScheduleWrapper jobScheduleWrapper) {
        // Construct the date-time string in the expected format for LocalDateTime parsing
        String dateTimeString = jobScheduleWrapper.getStartDate() + "T" + jobScheduleWrapper.getStartTime();

        return LocalDateTime.parse(dateTimeString);
    }

    /**
     * Loads the stored review by the action's id and overwrites its comment, approver, status and
     * associated object id from the action. The status is copied from the action, not forced to
     * APPROVED. The DAO approveReview result is returned after a Modify event is sent for the
     * updated entity. When no review is found, getReviewByObjectId yields null and the first
     * setter throws NullPointerException.
     */
    @Override
    public int approveReview(ReviewActionDto action) {
        log.info("Approving review for object ID: {}", action);
        FourEyeReview review = getReviewByObjectId(action.getId());
        log.info("Approving review ");
        review.setReviewComment(action.getReviewComment());
        review.setApproverUser(action.getApproverUser());
        review.setReviewStatus(action.getReviewStatus());
        // The associated object id is copied back onto the stored review. processApproval sets it
        // to -1 for AUTOBASELINE before calling this method, and that value is persisted through
        // this line.
        review.setAssociatedObjectId(action.getAssociatedObjectId());

        int result=reviewRepository.approveReview(review);
        log.info("before sending togui {}",result);
        sendUpdateEventGUI(mapToResponseDto(review));

        log.info("Approving review result {}",result);
        log.info("Review approved successfully for object ID: {}", action.getId());
        return result;
    }


    /**
     * The GUI label depends on the object type. For OTDR and OTDR_DF with BASELINE-Global or
     * BASELINE-Bulk, the DAO bulk-name lookup is used. Otherwise OTDR uses getAssociatedObjectName
     * and OTDR_DF uses the connection name. Any other object type gets no label. A missing or
     * empty label returns null, so such reviews are dropped from filtered lists and produce no GUI
     * events.
     */
    private FourEyeReviewResponseDto mapToResponseDto(FourEyeReview review) {
        if (review == null) return null;

        String associatedObjectName=null;
        if("OTDR".equalsIgnoreCase(review.getObjectType())) {
            if("BASELINE-Global".equalsIgnoreCase(review.getAssociatedObjectType()) || "BASELINE-Bulk".equalsIgnoreCase(review.getAssociatedObjectType())) {
                associatedObjectName=reviewRepository.getAssociatedObjectNameBulk(review.getAssociatedObjectId());
            } else {
                associatedObjectName=getAssociatedObjectName(review.getAssociatedObjectId());
            }
        } else if("OTDR_DF".equalsIgnoreCase(review.getObjectType())) {
            if("BASELINE-Global".equalsIgnoreCase(review.getAssociatedObjectType()) || "BASELINE-Bulk".equalsIgnoreCase(review.getAssociatedObjectType())) {
                associatedObjectName=reviewRepository.getAssociatedObjectNameBulk(review.getAssociatedObjectId());
            } else {
                associatedObjectName = reviewRepository.getConnectionName(review.getAssociatedObjectId());
            }
        }
        log.info("associatedObjectName Gui label {} ",associatedObjectName);
        if(associatedObjectName!=null && !associatedObjectName.isEmpty()) {
            FourEyeReviewResponseDto dto = new FourEyeReviewResponseDto();
            dto.setId(review.getObjectId());
            dto.setObjectType(review.getObjectType());
            dto.setAssociatedObjectId(review.getAssociatedObjectId());
            dto.setAssociatedObjectType(review.getAssociatedObjectType());
            // A null comment or approver is sent as a single space instead of null.
            dto.setReviewComment(review.getReviewComment() != null ? review.getReviewComment() : " ");
            dto.setReviewStatus(review.getReviewStatus());
            // Both timestamps are read as UTC wall-clock values and sent as epoch milliseconds in
            // string form. For example, a value one second after the epoch becomes "1000". A null
            // timestamp throws NullPointerException here.
            dto.setLastUpdateTimestamp(String.valueOf(review.getLastUpdateTimestamp().toInstant(ZoneOffset.UTC).toEpochMilli()));
            dto.setRequestTimestamp(String.valueOf(review.getRequestTimestamp().toInstant(ZoneOffset.UTC).toEpochMilli()));
            dto.setJobId(review.getJobId());
            dto.setRequesterUser(review.getRequesterUser());
            dto.setApproverUser(review.getApproverUser() != null ? review.getApproverUser() : " ");
            log.info("Inside  setting Gui label");
            dto.setGuiLabel(associatedObjectName);
            return dto;
        }

        return null;
    }

    /**
     * Mirrors approveReview, but the associated object id is left as stored and the DAO
     * rejectReview is used. The Modify event is sent after the update, using the in-memory entity.
     * A review that cannot be found makes the first setter throw.
     */
    @Override
    public int rejectReview(ReviewActionDto action) {
        log.info("rejectReview  for object ID: {}", action.getId());
        FourEyeReview review = getReviewByObjectId(action.getId());
        review.setReviewComment(action.getReviewComment());
        review.setApproverUser(action.getApproverUser());
        review.setReviewStatus(action.getReviewStatus());

        int savedReview = reviewRepository.rejectReview(review);
        log.info("Review rejected successfully for object ID: {}", action.getId());
        log.debug("Review rejected before sending to gui");
        sendUpdateEventGUI(mapToResponseDto(review));
        return savedReview;
    }

    /**
     * Any DAO exception is logged with its stack trace and turned into null. Callers such as
     * approveReview and rejectReview then fail on their first setter call.
     */
    @Override
    public FourEyeReview getReviewByObjectId(Long objectId) {
        try{
            return reviewRepository.getReviewByObjectId(objectId);
        }
        catch(Exception e){
            log.error("getReviewByObjectId ",e);
            return null;
        }
    }
    /**
     * Returns null in two cases: when the lookup throws, and when mapToResponseDto finds no GUI
     * label for the review.
     */
    @Override
    public FourEyeReviewResponseDto getReviewById(Long objectId) {
        try{
            return  mapToResponseDto(reviewRepository.getReviewByObjectId(objectId));
        }
        catch(Exception e){
            log.error("getReviewByObjectId ",e);
            return null;
        }
    }

    /**
     * The DAO already returns response DTOs, so no label lookup or null-dropping happens on this
     * path, unlike getReviewsByFilters.
     */
    @Override
    public List<FourEyeReviewResponseDto> getAllReviews() {
        List<FourEyeReviewResponseDto> reviewResponseDtoList= reviewRepository.getAllReviews();
        log.debug(" List of Review {} ",reviewResponseDtoList);
        return reviewResponseDtoList;
    }

  /**
   * The whole filter map, including any guiLabel entry, goes to the DAO. The guiLabel match is
   * then applied in memory on the mapped DTOs. Example: "!=*east*" sets negation and
   * case-insensitivity and reduces the pattern to "east" for a contains test. The label
   * "North-East-1" lowercases to contain "east", so the match is negated and that review is
   * excluded.
   */
  @Override
    public List<FourEyeReviewResponseDto> getReviewsByFilters(Map<String, Object> filterParam) {
      boolean isGuiLabelFilter=false;

      String guiLabelFilter=null;

      // A guiLabel key whose value is null counts as no label filter.
      if(filterParam!=null && filterParam.containsKey("guiLabel")){
          Object  value = filterParam.get("guiLabel");
          if (value != null) {
              guiLabelFilter = value.toString();
              isGuiLabelFilter=true;
          }

      }
        List<FourEyeReview> reviewList = reviewRepository.getReviewsByFilters(filterParam);

      if(isGuiLabelFilter){
          // Only a leading "!=" turns on negation, but the replace below removes every "!=" in the
          // text. A double quote anywhere in the filter makes the match case-sensitive.
          boolean isNegation = guiLabelFilter.startsWith("!=");
          boolean isCaseSensitive = guiLabelFilter.contains("\"");


          // Single and double quotes are stripped, so "'abc'" and "\"abc\"" both leave the pattern
          // abc. Only the double-quoted form keeps case.
          String patternRaw = guiLabelFilter.replace("!=", "").replace("'", "").replace("\"", "");

          return reviewList.stream()
                  .map(this::mapToResponseDto) // map DB object to DTO with guiLabel
                  .filter(Objects::nonNull)
                  .filter(review -> {
                      String label = review.getGuiLabel();
                      String pattern = patternRaw;

                      if (!isCaseSensitive) {
                          label = label.toLowerCase();
                          pattern = patternRaw.toLowerCase();
                      }

                      boolean matches;
                      // The length check sends a lone "*" to the next branch. There the keyword is
                      // empty and endsWith("") is true, so "*" matches every label, and "!=*"
                      // matches none.
                      if (pattern.length() > 1 && pattern.startsWith("*") && pattern.endsWith("*")) {
                          String keyword = pattern.substring(1, pattern.length() - 1);
                          matches = label.contains(keyword);
                      } else if (pattern.startsWith("*")) {
                          String keyword = pattern.substring(1);
                          matches = label.endsWith(keyword);
                      } else if (pattern.endsWith("*")) {
                          String keyword = pattern.substring(0, pattern.length() - 1);
                          matches = label.startsWith(keyword);
                      } else {
                          // With no asterisk at either end the label must equal the whole pattern.
                          // An asterisk in the middle is compared literally.
                          matches = label.equals(pattern);
                      }

                      return isNegation ? !matches : matches;
                  })
                  .filter(Objects::nonNull)
                  .collect(Collectors.toList());
      }
      // No filter, return all
      return reviewList.stream()
              .map(this::mapToResponseDto)
              .filter(Objects::nonNull)
              .collect(Collectors.toList());
    }


    @Override
    public ReviewStatus getReviewStatusByAssociatedObjectId(Long AssociatedObjectId) {
        return reviewRepository.getReviewStatusByAssociatedObjectId(AssociatedObjectId);
    }
    @Override
    public Boolean isAssociatedObjectTypeExists(String AssociatedObjectType) {
        return reviewRepository.isAssociatedObjectTypeExists(AssociatedObjectType);
    }


    /**
     * The cutoff is now minus the timeout preference. Example: with a 60-minute timeout at 10:00,
     * the cutoff is 09:00. The DAO lists the job ids of expired pending reviews. Then those
     * reviews are marked with the comment "Review timeout", each job's group entry is aborted, and
     * the scheduled jobs are deleted, in that order. Any exception, including a missing
     * preference, stops the remaining steps and is logged by message only.
     */
    @Override
    public void processExpiredReviews() {
        try{
            LocalDateTime currentTime = LocalDateTime.now();
            Long expiremin = otdrScanConfigUtil.getSystemPreferencesValueAsLong("OTN_FOUR_EYE_REQUEST_TIMEOUT_MINUTES");
            log.debug("fourEyeTimeOut in min  {}",expiremin);
            currentTime = currentTime.minusMinutes(expiremin);

            List<Long> expiredjobs=reviewRepository.findExpiredPendingReviews(currentTime);
            log.debug(" expired jobs {} ",expiredjobs);
            String reviewComment="Review timeout";
            // With no expired jobs, nothing is marked, aborted or deleted.
            if(!expiredjobs.isEmpty()){
                log.debug(" currentTime {} ",currentTime);
                int updatedCount=reviewRepository.markExpiredReviews(currentTime,reviewComment);
                // updateJobStatusToOther resolves each job id to its group handle before aborting,
                // so the abort applies to the job list entry and not to the scheduler row.
                expiredjobs.forEach(this::updateJobStatusToOther);
                reviewRepository.deleteScheduledJobsByJobIDs(expiredjobs);
                log.debug("updatedCount {} ",updatedCount);
            }
        }
        catch (Exception e){
            log.error("Exception in processExpiredReviews {}",e.getMessage());
        }
    }


    /**
     * Any status other than APPROVED, including PENDING or EXPIRED, is handled as a rejection. In
     * both paths a job-list entry is created under the request's remote user and marked completed
     * before the approval or rejection runs. That entry is therefore completed even when the
     * processing that follows fails. A RuntimeException from processApproval propagates to the
     * caller.
     */
    @Override
    public int processReview(ReviewActionDto reviewAction, HttpServletRequest request) {

        String userName;
        userName=reviewAction.getApproverUser();
        userName=reviewAction.getRequesterUser();

        if(reviewAction.getReviewStatus()==ReviewStatus.APPROVED) {
            Map<String, Long> jobResponse=  createFourEyeReviewJob(reviewAction.getConnectionName() ,reviewAction.getAssociatedObjectType(), "FourEyeReview-Approve","Four Eye Review Request Approved",reviewAction.getAssociatedObjectType() +"Four Eye Review Request Approved for " + reviewAction.getConnectionName(),JOB_LIST_DB_ENUMS.JOB_TYPE.FOUR_EYE_REVIEW_APPROVE.ordinal(),request.getRemoteUser());
            log.debug( " processReview for APPROVED");
            updateFourEyeReviewJobStatus(jobResponse);
            return processApproval(reviewAction, request);
        }else {
            Map<String, Long> jobResponse=  createFourEyeReviewJob(reviewAction.getConnectionName() ,reviewAction.getAssociatedObjectType(), "FourEyeReview-Reject","Four Eye Review Request Rejected",reviewAction.getAssociatedObjectType() +"Four Eye Review Request Rejected for " + reviewAction.getConnectionName(),JOB_LIST_DB_ENUMS.JOB_TYPE.FOUR_EYE_REVIEW_REJECT.ordinal(),request.getRemoteUser());
            log.debug( " processReview for Rejection");
            updateFourEyeReviewJobStatus(jobResponse);
            return processRejection(reviewAction, request);
        }

    }

    /**
     * Branches on the associated object type. BASELINE and AUTOBASELINE reschedule one job, while
     * BASELINE-Global and BASELINE-Bulk reschedule every job in the group. Every other type is
     * handled as a birth scan. In the two baseline branches the scheduler runs before
     * approveReview, so the review is only marked approved once the new schedule is accepted. A
     * scheduler failure marks the review expired, aborts the job and rethrows.
     */
    private int processApproval(ReviewActionDto reviewAction, HttpServletRequest request) {
        log.info("inside processApproval ");
        int resMap=0;
            if("BASELINE".equalsIgnoreCase(reviewAction.getAssociatedObjectType()) ||
                    "AUTOBASELINE".equalsIgnoreCase(reviewAction.getAssociatedObjectType()))
            {
                int msgIndex=1;
                // The activity-log name is looked up while the associated object id still holds
                // its original value. For AUTOBASELINE the id is replaced with -1 right after this
                // call.
                String requestId= fourEyeReviewUserActivity.createDfCLogs(reviewAction.getId(),getAssociatedObjectName(reviewAction.getAssociatedObjectId()), "Create", request);
                if("AUTOBASELINE".equalsIgnoreCase(reviewAction.getAssociatedObjectType())){
                    reviewAction.setAssociatedObjectId(-1L);
                }
                // getJobDetails returns null when the stored JSON cannot be parsed. The next call
                // then throws NullPointerException, which is outside the try and so is not caught
                // by the scheduler handler.
                JobScheduleWrapper jobScheduleWrapper = getJobDetails(reviewAction.getJobId());

                //modify time for the job
                jobScheduleWrapper = updateJobStartTimeAfterReview(jobScheduleWrapper);
                log.info(" after Job time updated");
                // update job schedule
                try {
                    schedulerService.reschedule(reviewAction.getJobId(), jobScheduleWrapper);
                    log.info(" after resheduling done");
                    resMap =approveReview(reviewAction);
                    String validatationMsg= "Baseline Approve review Done";
                    // Each activity log receives exactly one message, numbered 1, because
                    // updateNotifEvent also stops the log.
                    updateNotifEvent(request, requestId, msgIndex++, RequestType.Info, validatationMsg,RequestStatus.Success) ;
                }catch (OMSSchedulerException e) {
                    updateNotifEvent(request,requestId,msgIndex++, RequestType.Error, e.getMessage(),RequestStatus.Failed);
                    // For AUTOBASELINE the associated object id is already -1 at this point, so
                    // markReviewStatusExpAndAbortJob returns at once. Only the failure log entry
                    // and the rethrow then take effect.
                    markReviewStatusExpAndAbortJob(reviewAction.getJobId(),reviewAction.getAssociatedObjectId(),false);
                    log.info(" Exception in processApproval while Rescheduling ");
                    throw new RuntimeException(e);

                }

            }
        else if("BASELINE-Global".equalsIgnoreCase(reviewAction.getAssociatedObjectType()) ||
                    "BASELINE-Bulk".equalsIgnoreCase(reviewAction.getAssociatedObjectType()))
        {
            log.info(" ProcessApproval Bulk Case ");
            int msgIndex=1;
            String requestId= fourEyeReviewUserActivity.createDfCLogs(reviewAction.getId(),getAssociatedObjectName(reviewAction.getAssociatedObjectId()), "Create", request);
            Map<Long,JobScheduleWrapper>  sheduleDetailsMap=null;
            //modify time for the jobs
            sheduleDetailsMap = updateBulkReviewJob(reviewAction.getJobId(),reviewAction.getAssociatedObjectId());
            log.info(" after Job time updated for all Jobs");
            // update job schedule in bulk
            try {
               // Jobs are rescheduled one at a time. If one throws, the jobs already rescheduled
               // keep their new schedules, and the review is marked expired for the whole group.
               for(Map.Entry<Long, JobScheduleWrapper > entry:sheduleDetailsMap.entrySet())  {
                    schedulerService.reschedule(entry.getKey(), entry.getValue());
                }
                log.info(" after resheduling done for all Jobs");
                resMap =approveReview(reviewAction);
                String validatationMsg= "Baseline Approve review Done";
                updateNotifEvent(request, requestId, msgIndex++, RequestType.Info, validatationMsg,RequestStatus.Success) ;
            }catch (OMSSchedulerException e) {
                updateNotifEvent(request,requestId,msgIndex++, RequestType.Error, e.getMessage(),RequestStatus.Failed);
                markReviewStatusExpAndAbortJob(reviewAction.getJobId(),reviewAction.getAssociatedObjectId(),true);
                log.info(" Exception in processApproval while Rescheduling Bulk Case");
                throw new RuntimeException(e);

            }

        }
        else {
                log.debug("Else case in processApproval ");
                int msgIndex=1;
                String requestId= fourEyeReviewUserActivity.createDfCLogs(reviewAction.getId(),getAssociatedObjectName(reviewAction.getAssociatedObjectId()), "Create", request);
                try{
                    resMap=approveReview(reviewAction);
                    // resMap ends up holding the birth-scan update count, which replaces the
                    // approveReview result. Any exception is reported to the activity log as an
                    // Info message with Failed status, and the method returns whatever resMap held
                    // by then.
                    resMap = modifyBirthScan(reviewAction.getJobId(), reviewAction.getAssociatedObjectId());
                    String validatationMsg= "BirthScan Approve review Done";
                    updateNotifEvent(request, requestId, msgIndex++, RequestType.Info, validatationMsg,RequestStatus.Success) ;
                }catch (Exception e ){
                    log.debug("approveReview birthscan Exception",e);
                    updateNotifEvent(request, requestId,msgIndex++, RequestType.Info, e.getMessage(),RequestStatus.Failed);

                }
            }
        return resMap;
    }

    /**
     * Only BASELINE matches the first branch. AUTOBASELINE therefore takes the final branch, where
     * only the review row is rejected. In both baseline branches the job list is aborted, the
     * review row is rejected and the scheduled jobs are deleted, in that order. A failure at any
     * step is reported and the method falls through to return 0.
     */
    private int processRejection(ReviewActionDto reviewAction, HttpServletRequest request) {
        log.debug("inside processRejection ");
        if("BASELINE".equalsIgnoreCase(reviewAction.getAssociatedObjectType()))
        {
            log.debug(" inside baseline Check ");
            int msgIndex=1;
            String requestId= fourEyeReviewUserActivity.createDfCLogs(reviewAction.getId(),getAssociatedObjectName(reviewAction.getAssociatedObjectId()), "Create", request);
            try{
                log.debug(" Reject  before start");
                // The upper-cased display name picks the message in updateJobStatus's switch. If
                // it is not exactly REJECTED, the default "not approved" text is used instead.
                updateJobStatus(reviewAction.getJobId(), ReviewStatus.REJECTED.getDisplayName().toUpperCase());
                //update review request as REJECT in the FourEyeReview table
                int result = rejectReview(reviewAction);
                log.debug("Reject Update in 4eye table {}",result);

                //delete scheduled job in scheduledJob table
                boolean deleteStatus = schedulerService.delete(reviewAction.getJobId());
                log.debug("Deletion done for Job {} ",deleteStatus);


                //notify GUI event and add system event and log
                String validatationMsg= "Baseline Review Rejected";
                updateNotifEvent(request, requestId, msgIndex++, RequestType.Info, validatationMsg,RequestStatus.Success) ;
                return result;
            }catch (Exception e ){
                log.error("processRejection Exception",e);
                updateNotifEvent(request, requestId,msgIndex++, RequestType.Error, e.getMessage(),RequestStatus.Failed);

            }
        }
        else if("BASELINE-Global".equalsIgnoreCase(reviewAction.getAssociatedObjectType()) ||
                "BASELINE-Bulk".equalsIgnoreCase(reviewAction.getAssociatedObjectType()))
        {
            log.info(" inside baseline Bulk/Global Check ");
            int msgIndex=1;
            String requestId= fourEyeReviewUserActivity.createDfCLogs(reviewAction.getId(),getAssociatedObjectName(reviewAction.getAssociatedObjectId()), "Create", request);
            try{
                log.info(" Rejection before start");
                updateJobStatus(reviewAction.getJobId(), ReviewStatus.REJECTED.getDisplayName().toUpperCase());
                //update review request as REJECT in the FourEyeReview table
                int result = rejectReview(reviewAction);
                log.debug("Reject Update in 4eye table {}",result);

                //delete Jobs in bulk case
                List<Long> associatedJobIds= reviewRepository.getListOfJobIdByJobGroupId(reviewAction.getAssociatedObjectId());
                for(Long associatedJobId : associatedJobIds) {
                    boolean deleteStatus = schedulerService.delete(associatedJobId);
                    log.debug("Deletion done for Job {} ", deleteStatus);
                }

                //notify GUI event and add system event and log
                String validatationMsg= "Baseline Review Rejected";
                updateNotifEvent(request, requestId, msgIndex++, RequestType.Info, validatationMsg,RequestStatus.Success) ;
                return result;
            }catch (Exception e ){
                log.error("processRejection Exception",e);
                updateNotifEvent(request, requestId,msgIndex++, RequestType.Error, e.getMessage(),RequestStatus.Failed);

            }
        }
        else
        {
            log.debug("Else case in processRejection ");
            int msgIndex=1;
            int result=0;
            String requestId= fourEyeReviewUserActivity.createDfCLogs(reviewAction.getId(),getAssociatedObjectName(reviewAction.getAssociatedObjectId()), "Create", request);

            try{
                result=rejectReview(reviewAction);
                String validatationMsg= "BirthScan Review Rejected";
                updateNotifEvent(request, requestId, msgIndex++, RequestType.Info, validatationMsg,RequestStatus.Success) ;
            }catch (Exception e ){
                updateNotifEvent(request, requestId, msgIndex++, RequestType.Error, e.getMessage(),RequestStatus.Failed);
            }
             return result;
        }
        // Reached only when one of the two baseline branches caught an exception.
        return 0;
    }


    /**
     * Returns the DAO update count for the birth scan of the given job and connection.
     */
    @Override
    public int modifyBirthScan(long jobid, long connId){

        return reviewRepository.updateBirthScan(jobid, connId);
    }


    public long getMaxJobId(){
       return reviewRepository.getMaxJobId();
    }

    /**
     * Rebuilds a JobScheduleWrapper from the job's stored JSON. The JSON holds frequency, ends,
     * startDate and startTime at the top level, and jobName, jobData, schedulerData and
     * jobDetailsMap under jobDetails. AendProfile and ZendProfile from jobData override the
     * otdrScanProfileId and otdrScanZEndProfileId parameters. Any failure is logged and whatever
     * was built so far is returned. That is null before the wrapper is created, or a partly filled
     * wrapper after.
     */
    @Override
    public JobScheduleWrapper getJobDetails(long jobid) {
        log.debug(" inside getJobDetails ");
        ObjectMapper objectMapper = new ObjectMapper();
        JobScheduleWrapper jobScheduleWrapper=null;
        String sheduledDetails = reviewRepository.getJobdetailsByJobID(jobid);

        try {
            JsonNode jsonNode= objectMapper.readTree(sheduledDetails);
            JsonNode freqNode = jsonNode.get("frequency");
            JsonNode freqEnds = jsonNode.get("ends");
            JsonNode startDate = jsonNode.get("startDate");
            JsonNode startTime = jsonNode.get("startTime");
            JsonNode name = jsonNode.get("jobDetails").get("jobName");

            JsonNode jobData = jsonNode.get("jobDetails").get("jobData");
            String aendProfile=null;
            String zendProfile=null;
            if((jobData.get("AendProfile") != null) && (!jobData.get("AendProfile").isNull())) {
                // toString returns JSON text, so a string profile comes back in quotes and is
                // unquoted below. For example, the JSON value "P1" reads as "\"P1\"" and is stored
                // as P1. A numeric profile has no quotes to strip.
                aendProfile = jobData.get("AendProfile").toString();
                log.debug("getJobDetails  aendProfile= {}", aendProfile);
            }
            if((jobData.get("ZendProfile") != null) && (!jobData.get("ZendProfile").isNull())) {
                zendProfile = jobData.get("ZendProfile").toString();
                log.debug("getJobDetails  zendProfile= {}", zendProfile);
            }

            JsonNode otdrScanProfileNode = jsonNode.get("jobDetails").get("schedulerData");
            JobScheduleFrequency frequency = objectMapper.treeToValue(freqNode, JobScheduleFrequency.class);
            JobScheduleEnd ends = objectMapper.treeToValue(freqEnds, JobScheduleEnd.class);
            OtdrScanProfile otdrScanProfile = objectMapper.treeToValue(otdrScanProfileNode, OtdrScanProfile.class);
            List<OtdrParameter> paramList = new ArrayList<>();
            // A null schedulerData yields an empty list, so no overrides are applied. A profile
            // with a null parameter list makes addAll throw, and the catch below handles it.
            if (null != otdrScanProfile) {
                paramList.addAll(otdrScanProfile.getParamList());
            }
            // An index loop is used because the list can grow during iteration. Parameters with a
            // null value are skipped entirely, even when their name matches an override.
            for (int i=0 ;i < paramList.size(); i++) {
                if(paramList.get(i).getValue() != null) {
                    log.debug("getJobDetails paramList.get(i).getName()  = {}", paramList.get(i).getName());
                    log.debug("getJobDetails paramList.get(i).getValue() = {}", paramList.get(i).getValue());
                    // The new list holds the same OtdrParameter objects as the profile, so
                    // setValue changes the profile directly. The list itself only needs to be set
                    // back when a parameter is appended.
                    if((aendProfile != null) && (paramList.get(i).getName().equals("otdrScanProfileId"))) {
                        paramList.get(i).setValue(aendProfile.replaceAll("^\"|\"$", ""));
                    }
                    if(zendProfile != null) {
                        if (paramList.get(i).getName().equals("otdrScanZEndProfileId")) {
                            paramList.get(i).setValue(zendProfile.replaceAll("^\"|\"$", ""));
                        } else if (paramList.stream().noneMatch(p -> "otdrScanZEndProfileId".equals(p.getName()))) {
                            OtdrParameter newOtdrParam = new OtdrParameter();
                            newOtdrParam.setName("otdrScanZEndProfileId");
                            newOtdrParam.setValue(zendProfile.replaceAll("^\"|\"$", ""));
                            newOtdrParam.setIsModified(true);
                            paramList.add(newOtdrParam);
                            otdrScanProfile.setParamList(paramList);
                        }
                    }
                }
            }
            // A missing jobName, startDate or startTime node is null here, and asText then throws
            // into the catch.
            JobScheduleDetails jobScheduleDetails = new JobScheduleDetails(name.asText());
            jobScheduleWrapper = new JobScheduleWrapper(startDate.asText(),startTime.asText(),frequency,ends,jobScheduleDetails);
            Iterator<JsonNode> jobDetailsMapIter= jsonNode.get("jobDetails").get("jobDetailsMap").iterator();
            while (jobDetailsMapIter.hasNext()) {
                JsonNode temp = jobDetailsMapIter.next();
                JobConfiguration conf =  objectMapper.treeToValue(temp,JobConfiguration.class);
                jobScheduleWrapper.getJobDetails().getJobDetailsMap().add(conf);
            }
            // jobData is kept as a plain Map. isJobSheduledforNow reads scheduleMode from this map
            // after the wrapper is returned.
            Map<String,Object> jobDataToAdd =objectMapper.treeToValue(jobData,Map.class);
            jobScheduleWrapper.getJobDetails().setJobData(jobDataToAdd);

            jobScheduleWrapper.getJobDetails().setSchedulerData(otdrScanProfile);
            log.debug(" inside getJobDetails data prep done {}", jobScheduleWrapper);
        } catch (Exception e) {
            log.error(" Get Error ", e);
        }
        return jobScheduleWrapper;
    }

    /**
     * Parses the stored start as yyyy-MM-dd HH:mm:ss, with seconds required, before choosing a
     * branch, so even "now" jobs need a parseable start. A "now" job moves to the UTC clock plus
     * 30 seconds. Any other job moves earlier by the timeout preference: a stored 12:00:00 with a
     * timeout of 30 becomes 11:30:00. That undoes a forward shift of the same size, such as the
     * one rescheduleJobAfterReview applies.
     */
    @Override
    public JobScheduleWrapper updateJobStartTimeAfterReview(JobScheduleWrapper jobDetails){
        log.info(" inside updateJobStartTimeAfterReview start");
        // The preference is unboxed into a primitive, so a missing value throws
        // NullPointerException. No try block here catches it.
        long expiryTimeInMinutes= otdrScanConfigUtil.getSystemPreferencesValueAsLong("OTN_FOUR_EYE_REQUEST_TIMEOUT_MINUTES");
        String startDate = jobDetails.getStartDate();
        String startTime = jobDetails.getStartTime();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        LocalDateTime startDateTime = LocalDateTime.parse(startDate + " " + startTime, formatter);

        // Check if the job preference is "Now"
        boolean isJobSheduledforNow= isJobSheduledforNow(jobDetails);
        log.debug(" isJobSheduledforNow {}",isJobSheduledforNow);
        Instant now = Instant.now();
        LocalDateTime utcNow = LocalDateTime.ofInstant(now, ZoneOffset.UTC);

        LocalDateTime updatedDateTime;
        if (isJobSheduledforNow) {
            log.info("Job scheduled for now, adjusting time ");

            updatedDateTime = utcNow.plusSeconds(30);
        } else {
            log.info("Job scheduled for later, adjusting time by subtracting expiry minutes");
            updatedDateTime = startDateTime.minusMinutes(expiryTimeInMinutes);
        }

        log.debug("Final updatedDateTime: {}", updatedDateTime);

        String formattedDateTime = updatedDateTime.format(formatter);
        // The formatter puts exactly one space between the date and the time, so the split always
        // yields two parts.
        String newStartDate = formattedDateTime.split(" ")[0];
        String newStartTime = formattedDateTime.split(" ")[1];
        jobDetails.setStartDate(newStartDate);
        jobDetails.setStartTime(newStartTime);
        log.info(" End updateJobStartTimeAfterReview updated");
        return jobDetails;
   }

   @Override
   public int deleteJobDetailsOnRejection(long jobId){
      return reviewRepository.deleteSheduledJobByJobID(jobId);
   }


   /**
    * The job name gets the current system date and time appended, in English day and month names.
    * If OtdrJob throws, the error is logged and 0 is returned, and createFourEyeReviewJob still
    * creates its task rows under handle 0.
    */
   public long createFourEyeReviewJobList(String jobName, int jobType, String userName){
       long jobListHandle =0;
       jobName = jobName + "-" + getCurrentSystemDateAndTime();
       String description = "Four Eye Review Request";
       // ordinal() depends on the enum's declaration order, so reordering that enum would change
       // the stored object type.
       int objectType = JOB_LIST_DB_ENUMS.OBJECT_TYPE.FOUR_EYE_REVIEW.ordinal();
        try {
            jobListHandle = otdrJob.createOtdrJobList(jobName, jobType, objectType, description, userName);
        }
        catch (Exception e){
            log.error("createFourEyeReviewJobList ",e);
        }
        return jobListHandle;
    }

    /**
     * Creates three linked rows: the job list, a task list under the job id and a task info under
     * the task list id. Each returned id is passed on to the next call. The map keys jobId,
     * taskListId and taskInfoId are the ones updateFourEyeReviewJobStatus reads.
     */
    public Map<String, Long> createFourEyeReviewJob(String connectionName, String scanType, String jobName,  String taskName, String taskDetails, int jobType,String userName) {
        log.debug("Starting Four Eye Review job creation");
        long jobId = createFourEyeReviewJobList(jobName, jobType, userName);
        long taskListId = createFourEyeReviewJobTaskList(jobId, taskName, taskDetails);
        long taskInfoId = createFourEyeReviewJobTaskInfo(taskListId, taskName, taskDetails);
        log.debug("Created jobid: {} taskListId {} taskInfoId {} ", jobId, taskListId, taskInfoId);
        Map<String, Long> result = new HashMap<>();
        result.put("jobId", jobId);
        result.put("taskListId", taskListId);
        result.put("taskInfoId", taskInfoId);
        return result;
    }


    /**
     * The task list starts as INPROGRESS, stored by ordinal, until updateFourEyeReviewJobStatus
     * marks it SUCCESS.
     */
    public long createFourEyeReviewJobTaskList(long jobListHandle, String taskName, String taskDetails){
        int taskStatus = JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS.ordinal();
        return otdrJob.createOtdrJobTaskList(jobListHandle, taskName, taskDetails, taskStatus);
    }


    public long createFourEyeReviewJobTaskInfo(long jobHandle, String taskName, String taskDetails){
        int status = JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS.ordinal();
        // The task type is stored through getValue(), unlike the statuses in this class, which are
        // stored as ordinals.
        int taskType = JOB_LIST_DB_ENUMS.TASK_TYPE.TASK.getValue();
        return otdrJob.createOtdrJobTaskInfo(jobHandle, taskName, taskDetails, status, taskType);

    }

    public void updateFourEyeReviewJobList(long jobHandle, int status) {
        otdrJob.updateOtdrJobList(jobHandle,status);
    }

    public void updateFourEyeReviewTaskInfo(long jobHandle, int status) {
        otdrJob.updateOtdrTaskInfo(jobHandle, status);
    }
    public void updateFourEyeReviewJobTaskList(long jobHandle, int status) {
        otdrJob.updateOtdrTaskList(jobHandle, status);
    }

    /**
     * The task info is set to the raw status 8, the job list to COMPLETED and the task list to
     * SUCCESS. The task list is addressed by the job id, as updateFourEyeReviewJobTaskList takes a
     * job handle. A missing key unboxes null and throws, and the catch only logs it, leaving the
     * rows in progress.
     */
    public void updateFourEyeReviewJobStatus(Map<String, Long> jobResponse) {
        try {
            updateFourEyeReviewTaskInfo(jobResponse.get("taskInfoId"), 8);
            updateFourEyeReviewJobList(jobResponse.get("jobId"), JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
            updateFourEyeReviewJobTaskList(jobResponse.get("jobId"), JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS.ordinal());
            log.debug("Four Eye Review job status update completed ");
        } catch (Exception e) {
            log.error("Error updating Four Eye Review job status", e);
        }
    }

    private String getCurrentSystemDateAndTime(){
        ZonedDateTime dateTime = ZonedDateTime.now();
        // The English locale keeps day and month names independent of the server's default locale.
        // The zone name comes from the system default zone.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss.SSS zzz yyyy", Locale.ENGLISH);
        return dateTime.format(formatter);
    }


    /**
     * The match is exact and case-sensitive, so only the value "now" returns true. A missing
     * scheduleMode key returns false. A key present with a null value, or a null jobData map,
     * throws NullPointerException.
     */
    boolean isJobSheduledforNow(JobScheduleWrapper jobDetails){
        log.debug(" isJobSheduledforNow start");
        boolean  scheduledforNow=false;
        String scheduleModeValue = jobDetails.getJobDetails().getJobData().containsKey("scheduleMode")
                ? jobDetails.getJobDetails().getJobData().get("scheduleMode").toString()
                : null;
        log.debug(" scheduleModeValue {}",scheduleModeValue);

        if ("now".equals(scheduleModeValue)) {
            log.debug(" isJobSheduledforNow sheduled for now");
           scheduledforNow=true;
        }else{
            log.debug(" isJobSheduledforNow scheduled for later");
            scheduledforNow=false;
        }
        return scheduledforNow;
    }

    @Override
    public String getAssociatedObjectName(long associatedObjectId){
        log.debug(" getAssociatedObjectName start");
        return reviewRepository.getAssociatedObjectName(associatedObjectId);
    }


    /**
     * There are three outcomes. With the four-eye preference on and the four_eye_control feature
     * supported, a PENDING BIRTHSCAN review is created and updatedrows holds createReviewRequest's
     * result. With the preference on but the feature absent, an exception is thrown and reported,
     * and the result map stays empty. With the preference off, the birth scan is modified directly
     * and updatedrows holds the update count.
     */
    public Map<String, Object> processBirthScanRequest(ReviewActionDto reviewAction, HttpServletRequest request) {
        Boolean isFourEyeScanEnable = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTN_ENABLE_FOUR_EYE_OTDR");
        Map<String, Object> result = new HashMap<>();
        int msgIndex=1;
        String requestId="";
        try {
            long jobid = reviewAction.getJobId();
            long connId= reviewAction.getAssociatedObjectId();
            boolean isfoureyecontrol=wsAuthorizationManager.isFADSupportedIntheSystem("four_eye_control");
            log.debug("  isfoureyecontrol:{} ",isfoureyecontrol);
            long updatedrows;
            // Both checks must pass. A null preference value fails while unboxing, and the catch
            // below reports it.
            if(isFourEyeScanEnable  && isfoureyecontrol) {
                requestId=fourEyeReviewUserActivity.createDfCLogs(reviewAction.getJobId(),reviewAction.getConnectionName(), "Create", request);
                Map<String, Long> jobResponse=  createFourEyeReviewJob(reviewAction.getConnectionName() ,reviewAction.getAssociatedObjectType(), "FourEyeReview","Four Eye Review Request","Four Eye Review Request for " + reviewAction.getConnectionName(),JOB_LIST_DB_ENUMS.JOB_TYPE.FOUR_EYE_REVIEW.ordinal(),request.getRemoteUser());
                FourEyeReviewRequestDto fourEyeReviewRequestDto = buildReviewRequest(connId, request.getRemoteUser(), "BIRTHSCAN", jobid, "OTDR");
                // store the review request with status PENDING
                updatedrows = createReviewRequest(fourEyeReviewRequestDto);
                updateFourEyeReviewJobStatus(jobResponse);
            } else if(isFourEyeScanEnable) {
                throw new Exception(" Four-Eye Approval is enabled,  Premium license is required to process the Birth Scan request.");
            } else {
                Map<String, Long> jobResponse=  createFourEyeReviewJob(reviewAction.getConnectionName() ,reviewAction.getAssociatedObjectType(), "BirthScan -Approve","BirthScan Modify Request","BirthScan Modify Request for " + reviewAction.getConnectionName(),JOB_LIST_DB_ENUMS.JOB_TYPE.FOUR_EYE_REVIEW_APPROVE.ordinal(),request.getRemoteUser());
                requestId=fourEyeReviewUserActivity.createDfCLogs(reviewAction.getJobId(),reviewAction.getConnectionName(), "BirthScan  Modify", request);
                updatedrows = modifyBirthScan(jobid, connId);
                updateFourEyeReviewJobStatus(jobResponse);
            }
            result.put("updatedrows", updatedrows);
            result.put("isFourEyeEnabled", isFourEyeScanEnable);
            String validatationMsg= "BirthScan process review Done";
            updateNotifEvent(request, requestId, msgIndex++, RequestType.Info, validatationMsg,RequestStatus.Success);
        }catch (Exception e) {
            // Failures are reported as Info messages with Failed status. The caller then receives
            // a map without the updatedrows and isFourEyeEnabled keys.
            updateNotifEvent(request, requestId, msgIndex++, RequestType.Info, e.getMessage(),RequestStatus.Failed);
        }
        return result;
    }

    /**
     * A null DTO, meaning no GUI label was found, sends no event. The payload carries the type
     * Modify, a target object of class foureye with the review id, and the DTO as attributes. It
     * is published on the annotations channel.
     */
    private void sendUpdateEventGUI(FourEyeReviewResponseDto fourEyeReviewResponseDto){
        if (fourEyeReviewResponseDto == null) {
            return;
        }
        Map<String, Object> fourEyeReviewPageResponse = new HashMap<String, Object>();
        fourEyeReviewPageResponse.put("type", "Modify");
        GuiEventTargetObject fourEyeReviewPage = new GuiEventTargetObject();
        fourEyeReviewPage.setClassName("foureye");
        fourEyeReviewPage.setId(String.valueOf(fourEyeReviewResponseDto.getId()));
        fourEyeReviewPageResponse.put("targetObj", fourEyeReviewPage);
        fourEyeReviewPageResponse.put("attributes", fourEyeReviewResponseDto);
        if(dfNotificationPublisher !=null) {
            log.debug(" sendUpdateEventGUI start");
        }
        dfNotificationPublisher.sendNotification(fourEyeReviewPageResponse,"/oms1350/events/otn/annotations");
    }

    /**
     * Same payload shape as the update event but typed Create. createReviewRequest sends it for
     * new reviews that have a GUI label.
     */
    private void sendAddEventGUI(FourEyeReviewResponseDto fourEyeReviewResponseDto){
        if (fourEyeReviewResponseDto == null) {
            return;
        }
        Map<String, Object> fourEyeReviewPageResponse = new HashMap<String, Object>();
        fourEyeReviewPageResponse.put("type", "Create");
        GuiEventTargetObject fourEyeReviewPage = new GuiEventTargetObject();
        fourEyeReviewPage.setClassName("foureye");
        fourEyeReviewPage.setId(String.valueOf(fourEyeReviewResponseDto.getId()));
        fourEyeReviewPageResponse.put("targetObj", fourEyeReviewPage);
        fourEyeReviewPageResponse.put("attributes", fourEyeReviewResponseDto);
        if(dfNotificationPublisher !=null) {
            log.debug(" sendAddEventGUI start");
        }
        dfNotificationPublisher.sendNotification(fourEyeReviewPageResponse,"/oms1350/events/otn/annotations");
    }





    /**
     * Unlike the add and update senders, this one does not check for a null DTO. It publishes only
     * when a publisher bean is present.
     */
    private void sendDeleteEventGUI(FourEyeReviewResponseDto fourEyeReviewResponseDto) {
        Map<String, Object> fourEyeReviewPageResponse = new HashMap<String, Object>();
        fourEyeReviewPageResponse.put("type", "Delete");
        GuiEventTargetObject fourEyeReviewPage = new GuiEventTargetObject();
        fourEyeReviewPage.setClassName("foureye");
        fourEyeReviewPage.setId(String.valueOf(fourEyeReviewResponseDto.getId()));
        fourEyeReviewPageResponse.put("targetObj", fourEyeReviewPage);
        fourEyeReviewPageResponse.put("attributes", fourEyeReviewResponseDto);
        if(dfNotificationPublisher !=null) {
            dfNotificationPublisher.sendNotification(fourEyeReviewPageResponse,"/oms1350/events/otn/annotations");
        }
    }

    /**
     * Writes a single message to the activity log identified by the session id and requestId, then
     * stops that log with the given status. Because the log is stopped here, each log takes one
     * call. getSession() creates a session when none exists, so the session id is always
     * available.
     */
    private void updateNotifEvent(HttpServletRequest request, String requestId,int msgIndex, RequestType type ,String validationMsg, RequestStatus clogStatus){
        fourEyeReviewUserActivity.updateDfClogs(request.getSession().getId(), requestId,String.valueOf(msgIndex++),type, validationMsg, new String[]{validationMsg});
        fourEyeReviewUserActivity.stopDfClogs(request.getSession().getId(), requestId, clogStatus);
    }

    /**
     * Resolves the job id to its job-list group handle, then marks both the job list and the task
     * list ABORTED. Unlike updateJobStatus, no explanatory task-info row is added.
     */
    public void updateJobStatusToOther(Long jobId) {
       log.info("updateJobStatusToOther  {} start",jobId);
       Long jobHandle = reviewRepository.getGroupIdByJobID(jobId);
       updateFourEyeReviewJobList(jobHandle,JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
       updateFourEyeReviewJobTaskList(jobHandle,JOB_LIST_DB_ENUMS.TASK_STATUS.ABORTED.ordinal());
       log.info("updateJobStatusToOther  {}  end ",jobId);
    }

    public void triggerFourEyeReviewRemoval(long nprtlid) {
        log.debug("before triggerFourEyeReviewRemoval {} ",nprtlid);
        reviewRepository.triggerFourEyeReviewRemoval(nprtlid);
    }

    /**
     * Works on the job's group handle. When a task list exists, a task-info row is added under a
     * fixed baseline task name, with raw status 3 and a message chosen by reviewState. EXPIRED
     * gives the timeout text, REJECTED the rejection text, and anything else the "not approved"
     * text. The job list and task list are marked ABORTED whether or not a task list was found. A
     * null reviewState makes the switch throw.
     */
    public void updateJobStatus(Long jobId, String reviewState) {
        log.info("**********updateJobStatus Start*********");
        log.debug("updateJobStatus jobId:{} reviewState={}",jobId,reviewState);
        Long jobHandle = reviewRepository.getGroupIdByJobID(jobId);

        long jobTaskListId = reviewRepository.getJobTaskListId(jobHandle);
        if(jobTaskListId > 0) {
            String taskName = "Scheduled OTDR Scan - BASELINE";
            String error = "";
            switch (reviewState) {
                case "EXPIRED" :
                    error = "Unable to trigger the scan as the Baseline scan review request was expired due to timeout";
                    break;
                case "REJECTED" :
                    error = "Unable to trigger the scan as the Baseline scan request was rejected.";
                    break;
                default :
                    error = "Unable to trigger the scan as the Baseline scan request was not approved.";
                    break;
            }
            int status = 3;
            int taskType = JOB_LIST_DB_ENUMS.TASK_TYPE.TASK.getValue();
            long jobTaskInfoHandle = otdrJob.createFourEyeJobTaskInfo(jobTaskListId, taskName, error, status, taskType);
            log.info("updateJobStatus jobTaskInfoHandle: {}",jobTaskInfoHandle);

        }
        updateFourEyeReviewJobList(jobHandle,JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
        updateFourEyeReviewJobTaskList(jobHandle,JOB_LIST_DB_ENUMS.TASK_STATUS.ABORTED.ordinal());
        log.info("**********updateJobStatus End*********");

    }

    @Override
    public String getReviewStatusByJobidAndAssociatesObjectId(long jobid, long connectionId){
        log.info("getReviewStatusByJobidAndAssociatesObjectId");
        // -1 marks an absent job or connection, and null is returned without a query.
        if(jobid==-1 || connectionId==-1){
            return null;
        }
        else {
            String reviewStatus= reviewRepository.getReviewStatusByJobidAndAssociatesObjectId(jobid, connectionId);
            log.info("ReviewStatus return {}",reviewStatus);
           return  reviewStatus;
        }

    }



    /**
     * Either id equal to -1 returns at once. In the bulk path, the review's job id comes from a
     * lookup by group id rather than the jobid argument. If no review row is updated, the method
     * stops before aborting or deleting anything. Otherwise every job in the group is deleted, and
     * an exception stops the remaining deletes. The single-job path continues whatever the update
     * count is.
     */
    @Override
    public void  markReviewStatusExpAndAbortJob(long jobid, long asscoiatedObjectId,boolean isBulkCase) {
        log.info("markReviewStatusAsExpired");
        if (jobid==-1 || asscoiatedObjectId==-1){
            return;
        }
        else {
            if(isBulkCase){
                Long foureyeReviewJobId = reviewRepository.getReviewJobIdByAssociatedObjectIdForBulkCase(asscoiatedObjectId);
                int updateStatus = reviewRepository.updateReviewStatusbyJobIdandAssociatedObjecId(foureyeReviewJobId,asscoiatedObjectId);
                if(updateStatus<=0){
                    return;
                }
                log.debug("markReviewStatusAsExpired updateStatus for Review marked Expired {}",updateStatus);
                updateJobStatus(foureyeReviewJobId, ReviewStatus.EXPIRED.getDisplayName().toUpperCase());
                List<Long>  assocciatedJobIds= reviewRepository.getListOfJobIdByJobGroupId(asscoiatedObjectId);
                try {
                    for(Long assocciateJobId:assocciatedJobIds){
                        boolean deleteStatus = schedulerService.delete(assocciateJobId);
                        log.debug("JobAbort status :{}", deleteStatus);
                    }
                }catch (Exception e){
                    log.error("Exception while aborting the job {}",e.getMessage());
                }
              }
            else {
                int updateStatus = reviewRepository.updateReviewStatusbyJobIdandAssociatedObjecId(jobid,asscoiatedObjectId);
                log.debug("markReviewStatusAsExpired updateStatus for Review marked Expired {}",updateStatus);
                try {
                    updateJobStatus(jobid, ReviewStatus.EXPIRED.getDisplayName().toUpperCase());
                    boolean deleteStatus = schedulerService.delete(jobid);
                    log.debug("JobAbort status :{}",deleteStatus);
                }catch (Exception e){
                    log.error("Exception while aborting the job {}",e.getMessage());
                }
        }
       }
    }

    @Override
    public void deleteExpiredReviews() {
        // The current time and the days preference are both passed to the DAO, which decides which
        // expired rows are old enough to remove. Any exception, including a missing preference, is
        // only logged.
        LocalDateTime currentTime = LocalDateTime.now();
        try{
            Long fourEyeExpiredDeleteDays= otdrScanConfigUtil.getSystemPreferencesValueAsLong("OTN_EXPIRED_RECORD_DELETE_AFTER_DAYS");
            int removedRecords= reviewRepository.deleteExpiredReviews(currentTime,fourEyeExpiredDeleteDays);
            log.debug("deleteExpiredReviews deleted count  :{}  fourEyeExpiredDeleteDays {}",removedRecords,fourEyeExpiredDeleteDays);
        }catch (Exception e){
            log.error("Exception deleteExpiredReviews ",e);
        }
    }


   @Override
   public void deleteFourEyeReviewByJobId(long jobid) {
       reviewRepository.deleteFourEyeReviewByJobId(jobid);

   }

   // Checks whether a pending review exists for the given job and job group
   public boolean isReviewExistForJobGroupId(long jobId, long jobGroupId) {
       log.info("isReviewExistForJobGroupId");
       String reviewStatus = getReviewStatusByJobidAndAssociatesObjectId(jobId,jobGroupId);
       // The comparison ignores case. A -1 sentinel gives a null status, which returns false
       // without any exception.
       if(ReviewStatus.PENDING.getDisplayName().equalsIgnoreCase(reviewStatus)) {
           return true;
       }
       return false;
   }

    /**
     * Builds one wrapper per job id in the group. A job whose JSON fails to parse may map to null
     * or to a partly built wrapper. updateBulkReviewJob then passes that value to
     * updateJobStartTimeAfterReview, which throws on null.
     */
    public Map<Long,JobScheduleWrapper> getJobDetailsinBulk(long jobGroupId){
        Map<Long,JobScheduleWrapper> jobScheduleWrapperMap=new HashMap<>();
        log.debug(" inside getJobDetails ");
        Map<Long,String> sheduledDetails = reviewRepository.getJobIdandScheduledetailsByJobGroupID(jobGroupId);
        log.debug(" inside getJobDetails sheduledDetails size {}", sheduledDetails.size());
        for( Map.Entry<Long,String> sheduleDetails :sheduledDetails.entrySet()){
            JobScheduleWrapper jobScheduleWrapper =null;
            jobScheduleWrapper= buildJobSheduleWrapperfromClob(sheduleDetails.getValue());
            jobScheduleWrapperMap.put(sheduleDetails.getKey(),jobScheduleWrapper);
        }
        
        return jobScheduleWrapperMap;
    }
   
    /**
     * Parses the same JSON layout and applies the same A-end and Z-end profile overrides as
     * getJobDetails, but from a JSON string passed in. A change to the stored format needs the
     * same change in both methods.
     */
    public JobScheduleWrapper buildJobSheduleWrapperfromClob(String sheduledDetails){
        ObjectMapper objectMapper = new ObjectMapper();
        JobScheduleWrapper jobScheduleWrapper=null;
        log.debug(" inside buildJobSheduleWrapperfromClob ");
        try {
            JsonNode jsonNode= objectMapper.readTree(sheduledDetails);
            JsonNode freqNode = jsonNode.get("frequency");
            JsonNode freqEnds = jsonNode.get("ends");
            JsonNode startDate = jsonNode.get("startDate");
            JsonNode startTime = jsonNode.get("startTime");
            JsonNode name = jsonNode.get("jobDetails").get("jobName");

            JsonNode jobData = jsonNode.get("jobDetails").get("jobData");
            String aendProfile=null;
            String zendProfile=null;
            if((jobData.get("AendProfile") != null) && (!jobData.get("AendProfile").isNull())) {
                aendProfile = jobData.get("AendProfile").toString();
                log.debug("getJobDetails  aendProfile= {}", aendProfile);
            }
            if((jobData.get("ZendProfile") != null) && (!jobData.get("ZendProfile").isNull())) {
                zendProfile = jobData.get("ZendProfile").toString();
                log.debug("getJobDetails  zendProfile= {}", zendProfile);
            }
            JsonNode otdrScanProfileNode = jsonNode.get("jobDetails").get("schedulerData");
            JobScheduleFrequency frequency = objectMapper.treeToValue(freqNode, JobScheduleFrequency.class);
            JobScheduleEnd ends = objectMapper.treeToValue(freqEnds, JobScheduleEnd.class);
            OtdrScanProfile otdrScanProfile = objectMapper.treeToValue(otdrScanProfileNode, OtdrScanProfile.class);
            List<OtdrParameter> paramList = new ArrayList<>();
            if (null != otdrScanProfile) {
                paramList.addAll(otdrScanProfile.getParamList());
            }
            for (int i=0 ;i < paramList.size(); i++) {
                if(paramList.get(i).getValue() != null) {
                    log.debug("getJobDetails paramList.get(i).getName()  = {} ,paramList.get(i).getValue() ={}", paramList.get(i).getName(),paramList.get(i).getValue());
                    if((aendProfile != null) && (paramList.get(i).getName().equals("otdrScanProfileId"))) {
                        paramList.get(i).setValue(aendProfile.replaceAll("^\"|\"$", ""));
                    }
                    if(zendProfile != null) {
                        if (paramList.get(i).getName().equals("otdrScanZEndProfileId")) {
                            paramList.get(i).setValue(zendProfile.replaceAll("^\"|\"$", ""));
                        } else if (paramList.stream().noneMatch(p -> "otdrScanZEndProfileId".equals(p.getName()))) {
                            OtdrParameter newOtdrParam = new OtdrParameter();
                            newOtdrParam.setName("otdrScanZEndProfileId");
                            newOtdrParam.setValue(zendProfile.replaceAll("^\"|\"$", ""));
                            newOtdrParam.setIsModified(true);
                            paramList.add(newOtdrParam);
                            otdrScanProfile.setParamList(paramList);
                        }
                    }
                }
            }
            JobScheduleDetails jobScheduleDetails = new JobScheduleDetails(name.asText());
            jobScheduleWrapper = new JobScheduleWrapper(startDate.asText(),startTime.asText(),frequency,ends,jobScheduleDetails);
            Iterator<JsonNode> jobDetailsMapIter= jsonNode.get("jobDetails").get("jobDetailsMap").iterator();
            while (jobDetailsMapIter.hasNext()) {
                JsonNode temp = jobDetailsMapIter.next();
                JobConfiguration conf =  objectMapper.treeToValue(temp,JobConfiguration.class);
                jobScheduleWrapper.getJobDetails().getJobDetailsMap().add(conf);
            }
            Map<String,Object> jobDataToAdd =objectMapper.treeToValue(jobData,Map.class);
            jobScheduleWrapper.getJobDetails().setJobData(jobDataToAdd);

            jobScheduleWrapper.getJobDetails().setSchedulerData(otdrScanProfile);
            log.debug(" inside getJobDetails data prep done {}", jobScheduleWrapper);
        } catch (Exception e) {
            log.error(" Get Error ", e);
        }
        return jobScheduleWrapper;
    }

 /**
  * Each wrapper is shifted through updateJobStartTimeAfterReview, which re-reads the timeout
  * preference and the clock per job. "Now" jobs in one group can therefore differ by a few
  * milliseconds. The returned map is the one processApproval iterates to reschedule.
  */
 public Map<Long,JobScheduleWrapper>  updateBulkReviewJob(Long jobid,long jobGroupId){
        log.info("Start updateBulkReviewJob");
     Map<Long,JobScheduleWrapper>  scheduleDetailsMap=null;
     scheduleDetailsMap= getJobDetailsinBulk(jobGroupId);
     for(Map.Entry<Long,JobScheduleWrapper> entry: scheduleDetailsMap.entrySet()){
         JobScheduleWrapper updatedJobScheduleWrapper =updateJobStartTimeAfterReview(entry.getValue());
         entry.setValue(updatedJobScheduleWrapper);
     }
     return scheduleDetailsMap;

 }

 public long getJobGroupIdbyJobId(long jobId){
        log.info("Start getJobGroupIdbyJobId");
        long jobGroupId = reviewRepository.getJobGroupIdByJobId(jobId);
        log.info("end getJobGroupIdbyJobId {}",jobGroupId);
        return jobGroupId;

 }

 public void deleteFourEyeReviewAutoBaselineByJobId(long jobid){
     log.info("deleteFourEyeReviewAutoBaselineByJobId");
     reviewRepository.deleteFourEyeReviewAutoBaselineByJobId(jobid);
 }
 
 public String getReviewStatusAutoBaselineByJobid(long jobid) {
     log.info("getReviewStatusAutoBaselineByJobid");
     // -1 stands for no job, and null is returned without a query.
     if (jobid == -1) {
         return null;
     } else {
         String reviewStatus = reviewRepository.getReviewStatusAutoBaselineByJobid(jobid);
         log.info("ReviewStatus return {}",reviewStatus);
         return  reviewStatus;
     }
 }

 public void updateJobHistoryStatus(Long jobDetailsId, int status){
        reviewRepository.updateJobHistoryStatus(jobDetailsId,status);
 }
}
