/*
 * Holds the identity of a planned design: an integer id, the design name, the plan and branch it
 * belongs to, and the comment given when it was published. It has plain getters and setters with
 * no checks or defaults, so any field that is never set stays null, the id included, since it is a
 * boxed Integer.
 */
package com.nokia.oms1350.otn.entities;

public class PlannedDesignInfo {

	private String branchName;
	private Integer designInfoId;
	private String designName;
	private String planName;
	private String publishedComment;

	public String getBranchName() {
		return branchName;
	}

	public Integer getDesignInfoId() {
		return designInfoId;
	}

	public String getDesignName() {
		return designName;
	}

	public String getPlanName() {
		return planName;
	}

	public String getPublishedComment() {
		return publishedComment;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public void setDesignInfoId(Integer designInfoId) {
		this.designInfoId = designInfoId;
	}

	public void setDesignName(String designName) {
		this.designName = designName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public void setPublishedComment(String publishedComment) {
		this.publishedComment = publishedComment;
	}
}
