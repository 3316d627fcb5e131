/*
 * Carries a four-eye review request: the job and the object under review, the associated object
 * with its type, the requesting user, a status from the shared ReviewStatus enum and a free-text
 * comment.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.dto;

import com.nokia.oms1350.otn.entities.enums.foureye.ReviewStatus;

public class FourEyeReviewRequestDto {
	private String reviewComment;


	/**
	 * associatedObjectId and jobId are long primitives, so a missing value reads as 0.
	 * reviewStatus is the only enum-typed field and may stay null.
	 */
	private long associatedObjectId;
	private String associatedObjectType;
	private long jobId;
	private String objectType;
	private String requesterUser;
	private ReviewStatus reviewStatus;

	public long getAssociatedObjectId() {
		return associatedObjectId;
	}

	public String getAssociatedObjectType() {
		return associatedObjectType;
	}

	public long getJobId() {
		return jobId;
	}

	public String getObjectType() {
		return objectType;
	}

	public String getRequesterUser() {
		return requesterUser;
	}

	public void setAssociatedObjectId(long associatedObjectId) {
		this.associatedObjectId = associatedObjectId;
	}

	public void setAssociatedObjectType(String associatedObjectType) {
		this.associatedObjectType = associatedObjectType;
	}

	public void setJobId(long jobId) {
		this.jobId = jobId;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public void setRequesterUser(String requesterUser) {
		this.requesterUser = requesterUser;
	}

	public void setReviewStatus(ReviewStatus reviewStatus) {
		this.reviewStatus = reviewStatus;
	}

	public ReviewStatus getReviewStatus() {
		return reviewStatus;
	}

	public String getReviewComment() {
		return reviewComment;
	}

	public void setReviewComment(String reviewComment) {
		this.reviewComment = reviewComment;
	}
}
