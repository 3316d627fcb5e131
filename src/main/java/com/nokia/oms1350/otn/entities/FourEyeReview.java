package com.nokia.oms1350.otn.entities;

import com.nokia.oms1350.otn.entities.enums.foureye.ReviewStatus;
import java.time.LocalDateTime;

public class FourEyeReview {

	private String approverUser;
	private Long associatedObjectId;
	private String associatedObjectType;
	private Long jobId;
	private LocalDateTime lastUpdateTimestamp;
	private String objectType;
	private LocalDateTime requestTimestamp;
	private String requesterUser;
	private String reviewComment;
	private ReviewStatus reviewStatus;
	private long objectId;

	public String getApproverUser() {
		return approverUser;
	}

	public Long getAssociatedObjectId() {
		return associatedObjectId;
	}

	public String getAssociatedObjectType() {
		return associatedObjectType;
	}

	public Long getJobId() {
		return jobId;
	}

	public LocalDateTime getLastUpdateTimestamp() {
		return lastUpdateTimestamp;
	}

	public long getObjectId() {
		return objectId;
	}

	public String getObjectType() {
		return objectType;
	}

	public LocalDateTime getRequestTimestamp() {
		return requestTimestamp;
	}

	public String getRequesterUser() {
		return requesterUser;
	}

	public String getReviewComment() {
		return reviewComment;
	}

	public ReviewStatus getReviewStatus() {
		return reviewStatus;
	}

	public void setApproverUser(String approverUser) {
		this.approverUser = approverUser;
	}

	public void setAssociatedObjectId(Long associatedObjectId) {
		this.associatedObjectId = associatedObjectId;
	}

	public void setAssociatedObjectType(String associatedObjectType) {
		this.associatedObjectType = associatedObjectType;
	}

	public void setJobId(Long jobId) {
		this.jobId = jobId;
	}

	public void setLastUpdateTimestamp(LocalDateTime lastUpdateTimestamp) {
		this.lastUpdateTimestamp = lastUpdateTimestamp;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public void setRequestTimestamp(LocalDateTime requestTimestamp) {
		this.requestTimestamp = requestTimestamp;
	}

	public void setRequesterUser(String requesterUser) {
		this.requesterUser = requesterUser;
	}

	public void setReviewComment(String reviewComment) {
		this.reviewComment = reviewComment;
	}

	public void setReviewStatus(ReviewStatus reviewStatus) {
		this.reviewStatus = reviewStatus;
	}
}
