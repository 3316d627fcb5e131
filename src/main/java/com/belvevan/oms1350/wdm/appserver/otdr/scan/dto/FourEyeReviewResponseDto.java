/*
 * Holds one four-eye review record as returned to a caller: the reviewed object's type and id, the
 * review status and comment, request and last-update timestamps as strings, the job id, and the
 * requester and approver users. Instances are filled either through one of the two field-taking
 * constructors or through the no-argument constructor and the setters. Neither constructor sets
 * guiLabel, which stays null until setGuiLabel is called. The id and jobId fields are primitives,
 * so unset values read as 0 rather than null.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.dto;

import com.nokia.oms1350.otn.entities.enums.foureye.ReviewStatus;

public class FourEyeReviewResponseDto {
	private long id;
	private String objectType;
	private long associatedObjectId;
	private String associatedObjectType;
	private String reviewComment;
	private ReviewStatus reviewStatus;
	private String lastUpdateTimestamp;
	private String requestTimestamp;
	private long jobId;
	private String requesterUser;
	private String approverUser;
	/**
	 * The same value on every instance; being public final, it is read directly without a getter,
	 * and toString leaves it out.
	 */
	public final String className = "foureye";
	private String guiLabel;

	/**
	 * Leaves every field at its default (0 for the long fields, null for the rest) so the object
	 * can be filled through the setters.
	 */
	public FourEyeReviewResponseDto() {

	}

	/**
	 * The jobId argument is a boxed Long that is unboxed into the primitive field, so passing null
	 * throws NullPointerException instead of storing an empty job id.
	 */
	public FourEyeReviewResponseDto(final long id, final String objectType, final long associatedObjectId, final String associatedObjectType,
			final String reviewComment, final ReviewStatus reviewStatus,
			final String lastUpdateTimestamp, final String requestTimestamp, final Long jobId, final String requesterUser, final String approverUser) {
		this.id = id;
		this.objectType = objectType;
		this.associatedObjectId = associatedObjectId;
		this.associatedObjectType = associatedObjectType;
		this.reviewComment = reviewComment;
		this.reviewStatus = reviewStatus;
		this.lastUpdateTimestamp = lastUpdateTimestamp;
		this.requestTimestamp = requestTimestamp;
		this.jobId = jobId;
		this.requesterUser = requesterUser;
		this.approverUser = approverUser;
	}
	/**
	 * Same as the full constructor but without an id, which stays 0 until setId is called; here
	 * jobId is a primitive, so null cannot be passed.
	 */
	public FourEyeReviewResponseDto(final String objectType, final long associatedObjectId, final String associatedObjectType,
							final String reviewComment, final ReviewStatus reviewStatus,
							final String lastUpdateTimestamp, final String requestTimestamp, final long jobId, final String requesterUser, final String approverUser) {
		this.objectType = objectType;
		this.associatedObjectId = associatedObjectId;
		this.associatedObjectType = associatedObjectType;
		this.reviewComment = reviewComment;
		this.reviewStatus = reviewStatus;
		this.lastUpdateTimestamp = lastUpdateTimestamp;
		this.requestTimestamp = requestTimestamp;
		this.jobId = jobId;
		this.requesterUser = requesterUser;
		this.approverUser = approverUser;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(final String objectType) {
		this.objectType = objectType;
	}

	public long getAssociatedObjectId() {
		return associatedObjectId;
	}

	public void setAssociatedObjectId(final long associatedObjectId) {
		this.associatedObjectId = associatedObjectId;
	}

	public String getAssociatedObjectType() {
		return associatedObjectType;
	}

	public void setAssociatedObjectType(final String associatedObjectType) {
		this.associatedObjectType = associatedObjectType;
	}

	public String getReviewComment() {
		return reviewComment;
	}

	public void setReviewComment(final String reviewComment) {
		this.reviewComment = reviewComment;
	}

	public ReviewStatus getReviewStatus() {
		return reviewStatus;
	}

	public void setReviewStatus(final ReviewStatus reviewStatus) {
		this.reviewStatus = reviewStatus;
	}

	public String getLastUpdateTimestamp() {
		return lastUpdateTimestamp;
	}

	public void setLastUpdateTimestamp(final String lastUpdateTimestamp) {
		this.lastUpdateTimestamp = lastUpdateTimestamp;
	}

	public String getRequestTimestamp() {
		return requestTimestamp;
	}

	public void setRequestTimestamp(final String requestTimestamp) {
		this.requestTimestamp = requestTimestamp;
	}

	/**
	 * Boxes the primitive field, so this never returns null; a job id that was never set comes
	 * back as 0.
	 */
	public Long getJobId() {
		return jobId;
	}

	/**
	 * Unboxes the argument into the primitive field, so a null value throws NullPointerException.
	 */
	public void setJobId(final Long jobId) {
		this.jobId = jobId;
	}

	public String getRequesterUser() {
		return requesterUser;
	}

	public void setRequesterUser(final String requesterUser) {
		this.requesterUser = requesterUser;
	}

	public String getApproverUser() {
		return approverUser;
	}

	public void setApproverUser(final String approverUser) {
		this.approverUser = approverUser;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public void setGuiLabel(final String guiLabel) {
		this.guiLabel = guiLabel;
	}

	/**
	 * Quotes the type, comment, user and label values but prints the id, status, timestamps and
	 * job id unquoted; className is not part of the output.
	 */
	@Override
	public String toString() {
		return "FourEyeReviewResponseDto{" +
				"id=" + id +
				", objectType='" + objectType + '\'' +
				", associatedObjectId=" + associatedObjectId +
				", associatedObjectType='" + associatedObjectType + '\'' +
				", reviewComment='" + reviewComment + '\'' +
				", reviewStatus=" + reviewStatus +
				", lastUpdateTimestamp=" + lastUpdateTimestamp +
				", requestTimestamp=" + requestTimestamp +
				", jobId=" + jobId +
				", requesterUser='" + requesterUser + '\'' +
				", approverUser='" + approverUser + '\'' +
				", guiLabel='" + guiLabel + '\'' +
				'}';
	}
}
