/*
 * Declares persistence for four-eye reviews of scan jobs: creating a review request, reading its
 * status by associated object or job, approving or rejecting it, expiring and removing stale
 * pending reviews along with their scheduled jobs, and marking a connection's scan as its birth
 * scan. Long, long and String ids are mixed across methods, so callers must pass the type each
 * signature names.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.dao;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.dto.FourEyeReviewResponseDto;
import com.nokia.oms1350.otn.entities.FourEyeReview;
import com.nokia.oms1350.otn.entities.enums.foureye.ReviewStatus;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

public interface FourEyeReviewDao {
    long createFourEyeRequest(FourEyeReview fourEyeReview);
    ReviewStatus getReviewStatusByAssociatedObjectId(Long jobId);
    /**
     * This is the only method here that declares a transaction setting in the interface, marking
     * the check as read-only on the named transaction manager.
     */
    @Transactional(value = "otnAsonTransactionManager", readOnly = true)
    boolean isAssociatedObjectTypeExists(String jobId);
    FourEyeReview getReviewByObjectId(Long jobId);
    int approveReview(FourEyeReview updatedFourEyeReview);
    int rejectReview(FourEyeReview updatedfourEyeReview);
    long getMaxJobId();
    String getJobdetailsByJobID(long jobId);
    int deleteSheduledJobByJobID(long scheduledJobId);
    /**
     * The cutoff time is supplied by the caller; nothing in these signatures fixes its length to
     * one week despite the parameter name.
     */
    List<Long> findExpiredPendingReviews(LocalDateTime oneWeekAgo);
    int markExpiredReviews(LocalDateTime oneWeekAgo, String reason);
    int deleteScheduledJobsByJobIDs(List<Long> jobIds);
    int updateBirthScan(Long connectionId, Long jobId);
    int unmarkExistingBirthScan(Long connectionId);
    int setScanAsBirthScan(Long connectionId, Long jobId);
    List<FourEyeReviewResponseDto> getAllReviews();
    List<FourEyeReview> getReviewsByFilters(Map<String, Object> filters);
    String getAssociatedObjectName(long associatedObjectId);
    void triggerFourEyeReviewRemoval(long associatedObjectId);
    long getJobTaskListId(long jobId);
    String getConnectionName(long associatonId);
    String getReviewStatusByJobidAndAssociatesObjectId(long associatedObjectId, long jobId);
    int updateReviewStatusbyJobIdandAssociatedObjecId(long associatedObjectId, long jobId);
    int deleteExpiredReviews(LocalDateTime oneWeekAgo, Long jobIds);
    void deleteFourEyeReviewByJobId(long jobId);
    void updateJobHistoryStatus(Long jobHistoryId, int status);
}
