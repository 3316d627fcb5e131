/*
 * Bean for the content of one EPT flag file: a set of NAD strings, a timestamp, the operation and
 * constraint types, the ids of constraints and of physical links, and the files completed.
 */
package com.belvevan.oms1350.wdm.common.model.ept;

import java.util.List;
import java.util.Set;

public class EPTFlagFileData {
	/**
	 * A Set, so a repeated string collapses to one entry, whereas the id lists below keep
	 * duplicates and order.
	 */
	private Set<String> nadString;
	/**
	 * A boxed Long, so a timestamp that was never set stays null instead of reading as 0.
	 */
	private Long timestamp;
	private String operationType;
	private String constraintType;
	private List<Long> constraintIdList;
	private List<Long> physicalLinkIds;
	/**
	 * Reachable only through getFilesCompleted, which returns the stored list itself, so a caller
	 * that changes that list changes this object.
	 */
	private List<Object> filesCompleted;

	public Set<String> getNadString() {
		return nadString;
	}

	public void setNadString(Set<String> nadString) {
		this.nadString = nadString;
	}

	public Long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	public String getOperationType() {
		return operationType;
	}

	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}

	public String getConstraintType() {
		return constraintType;
	}

	public void setConstraintType(String constraintType) {
		this.constraintType = constraintType;
	}

	public List<Long> getConstraintIdList() {
		return constraintIdList;
	}

	public void setConstraintIdList(List<Long> constraintIdList) {
		this.constraintIdList = constraintIdList;
	}

	public List<Long> getPhysicalLinkIds() {
		return physicalLinkIds;
	}

	public void setPhysicalLinkIds(List<Long> physicalLinkIds) {
		this.physicalLinkIds = physicalLinkIds;
	}

	public List<Object> getFilesCompleted() {
		return filesCompleted;
	}
}
