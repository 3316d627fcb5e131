package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dto.FourEyeReviewRequestDto;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dto.FourEyeReviewResponseDto;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dto.ReviewActionDto;
import com.nokia.oms1350.otn.entities.FourEyeReview;
import com.nokia.oms1350.otn.entities.enums.foureye.ReviewStatus;

import jakarta.servlet.http.HttpServletRequest;

import java.util.List;
import java.util.Map;

/**
 * Service interface for managing FourEyeReview operations
 * 
 * This interface provides methods for creating, approving, rejecting,
 * and querying FourEyeReview records.
 */
public interface FourEyeReviewService {

    /**
     * Create a new review request
     * 
     * @param reviewRequest The review request details
     * @return The ID of the created review record
     */
    long createReviewRequest(FourEyeReviewRequestDto reviewRequest);

    /**
     * Build a review request
     * 
     * @param jobId              The job ID associated with the request
     * @param username           The username requesting the review
     * @param reviewStatus       The review status
     * @param associatedObjectId The ID of the associated object
     * @param otdrQueueName      The OTDR queue name associated with the request
     * 
     * @return The FourEyeReviewRequestDto object
     */
	FourEyeReviewRequestDto buildReviewRequest(long jobId, String username, String reviewStatus,
			long associatedObjectId, String otdrQueueName);

    /**
     * Reschedule a job after the review is processed
     * 
     * @param wrapper         The JobScheduleWrapper containing job details
     * @param isFourEyeReview Whether the job is under four eye review
     * @param beginNow        The begin time of the job
     * @param isRecurring     Whether the job is recurring
     * @param isOpen          Whether the review is open
     * @param reviewStatus    The review status
     */	
    public void rescheduleJobAfterReview(JobScheduleWrapper wrapper, Boolean isFourEyeReview, Long beginNow, Boolean isRecurring, 
    		boolean    isOpen,String reviewStatus);
    
    /**
     * Approve a review request
     * 
     * @param approveDto The approve review request details
     * @return the result code of the approval
     */
    int approveReview(ReviewActionDto approveDto);

    /**
     * Reject a review request
     * 
     * @param rejectDto The reject review request details
     * @return the result code of the rejection
     */
    int rejectReview(ReviewActionDto rejectDto);

    /**
     * Get review details by object ID
     * 
     * @param objectId The object  ID to look up
     * @return The FourEyeReview object if found, null otherwise
     */
    FourEyeReview getReviewByObjectId(Long objectId);
    
    /**
     * Get review details by review ID
     * 
     * @param reviewId The review ID to look up
     * @return The FourEyeReviewResponseDto object if found, null otherwise
     */
    FourEyeReviewResponseDto getReviewById(Long reviewId);
    

    /**
     * Get all review requests
     * 
     * @return List of FourEyeReviewResponseDto objects
     */
    List<FourEyeReviewResponseDto> getAllReviews();
    
    /**
     * Filter keys and value types are defined by the implementation, not by this interface.
     */
    List<FourEyeReviewResponseDto> getReviewsByFilters(Map<String, Object> FilterList);

	ReviewStatus getReviewStatusByAssociatedObjectId(Long associatedObjectId);

	/**
	 * Takes the servlet request in addition to the action so the implementation can record who
	 * acted and from where.
	 */
	int processReview(ReviewActionDto approveDto, HttpServletRequest servletReq);

	/**
	 * Returns an int result code, like approveReview and rejectReview.
	 */
	int modifyBirthScan(long associatedObjectId,long staringTime);

	JobScheduleWrapper getJobDetails(long jobId);

	/**
	 * Returns the wrapper with its start time updated; callers should use the returned object.
	 */
	JobScheduleWrapper updateJobStartTimeAfterReview(JobScheduleWrapper jobDetails);

	int deleteJobDetailsOnRejection(long jobId);
	
	public Boolean isAssociatedObjectTypeExists(String objectType);
	
	public void processExpiredReviews();

	String getAssociatedObjectName(long objectId);

	String getReviewStatusByJobidAndAssociatesObjectId(long jobId, long associatedObjectId);

	/**
	 * The status is passed as a number and isClosed decides whether the review is also closed.
	 */
	void markReviewStatusExpAndAbortJob(long jobId, long statusValue, boolean isClosed);

	void deleteExpiredReviews();

	/**
	 * Removes review records keyed by job rather than by review id.
	 */
	void deleteFourEyeReviewByJobId(long jobId);

}
