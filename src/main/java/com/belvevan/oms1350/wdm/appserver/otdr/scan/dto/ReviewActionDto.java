/*
 * Carries the data of one action on a four-eye review: the review status, comment, approver and
 * requester users, the job and review ids, and the type, id and connection name of the associated
 * object. It has only the implicit no-argument constructor, so every field is set through its
 * setter and an unset one keeps its default.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.dto;

import com.nokia.oms1350.otn.entities.enums.foureye.ReviewStatus;

public class ReviewActionDto {
	private ReviewStatus reviewStatus;
	private String reviewComment;
	private String approverUser;
	/**
	 * jobId and id are boxed, so they stay null until set and callers must check for null before
	 * unboxing; associatedObjectId is primitive and reads 0 instead.
	 */
	private Long jobId;
	private Long id;
	private String associatedObjectType;
	private long associatedObjectId;
	private String connectionName;
	private String requesterUser;

	public String getRequesterUser() {
		return requesterUser;
	}

	public void setRequesterUser(String requesterUser) {
		this.requesterUser = requesterUser;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public long getAssociatedObjectId() {
		return associatedObjectId;
	}

	public void setAssociatedObjectId(long associatedObjectId) {
		this.associatedObjectId = associatedObjectId;
	}

	public String getAssociatedObjectType() {
		return associatedObjectType;
	}

	public void setAssociatedObjectType(String associatedObjectType) {
		this.associatedObjectType = associatedObjectType;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getJobId() {
		return jobId;
	}

	public void setJobId(Long jobId) {
		this.jobId = jobId;
	}

	public String getApproverUser() {
		return approverUser;
	}

	public void setApproverUser(String approverUser) {
		this.approverUser = approverUser;
	}

	public String getReviewComment() {
		return reviewComment;
	}

	public void setReviewComment(String reviewComment) {
		this.reviewComment = reviewComment;
	}

	public ReviewStatus getReviewStatus() {
		return reviewStatus;
	}

	public void setReviewStatus(ReviewStatus reviewStatus) {
		this.reviewStatus = reviewStatus;
	}

	/**
	 * String fields are printed in single quotes, while the status and the ids are printed
	 * unquoted.
	 */
	@Override
	public String toString() {
		return "ReviewActionDto{" +
				"reviewStatus=" + reviewStatus +
				", reviewComment='" + reviewComment + '\'' +
				", approverUser='" + approverUser + '\'' +
				", jobId=" + jobId +
				", id=" + id +
				", associatedObjectType='" + associatedObjectType + '\'' +
				", associatedObjectId=" + associatedObjectId +
				", connectionName='" + connectionName + '\'' +
				", requesterUser='" + requesterUser + '\'' +
				'}';
	}
}
