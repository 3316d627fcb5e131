/*
 * Maps each row of FOUREYEREVIEW to a JPA entity that has no behavior beyond field access. Every
 * column is a private field with a plain getter and setter. JPA reads and writes the fields
 * directly because @Id sits on a field. The key comes from a database sequence on insert, the
 * status is stored by enum name, and both timestamps are local date-times with no zone. Nothing
 * here checks a status order or fills any field, so callers set the values before saving.
 */
package com.nokia.oms1350.otn.entities;

import com.nokia.oms1350.otn.entities.enums.foureye.ReviewStatus;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;

import java.time.LocalDateTime;

/** A four-eye review request of an OTDR birth or base scan, in FOUREYEREVIEW. */
@Entity
@Table(name = "FOUREYEREVIEW")
public class FourEyeReview {

	@Column(name = "APPROVERUSER")
	private String approverUser;
	/**
	 * Wrapper Long, so an unset association stays null in the column rather than becoming 0.
	 */
	@Column(name = "ASSOCIATEDOBJECTID")
	private Long associatedObjectId;
	@Column(name = "ASSOCIATEDOBJECTTYPE")
	private String associatedObjectType;
	@Column(name = "JOBID")
	private Long jobId;
	@Column(name = "LASTUPDATETIMESTAMP")
	private LocalDateTime lastUpdateTimestamp;
	@Column(name = "OBJECTTYPE")
	private String objectType;
	@Column(name = "REQUESTTIMESTAMP")
	private LocalDateTime requestTimestamp;
	/** The requesting user is kept in CONTROLLERUSER, as the review list query reads it. */
	@Column(name = "CONTROLLERUSER")
	private String requesterUser;
	@Column(name = "REVIEWCOMMENT")
	private String reviewComment;
	/**
	 * Stored as the constant's name, so renaming a ReviewStatus constant makes existing rows
	 * unreadable, while reordering the constants does no harm.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "REVIEWSTATUS")
	private ReviewStatus reviewStatus;
	/**
	 * With allocationSize 1, each insert takes its own value from the sequence, so the stored ids
	 * are exactly the values the sequence issues.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "FOUREYEREVIEW_SEQ")
	@SequenceGenerator(name = "FOUREYEREVIEW_SEQ", sequenceName = "FOUREYEREVIEW_SEQ", allocationSize = 1)
	@Column(name = "OBJECTID")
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
