/*
 * Groups three row lists for Jackson to write as one JSON object, reading the private fields
 * directly since there are no getters.
 */
package com.belvevan.oms1350.wdm.appserver.entities;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.List;

/**
 * The data snapshot written to file for error analysis.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class OTNSummarizedData {

	private List<LcAvailsum> lcAvailsum;
	private List<LccSummary> lccSummary;
	private List<NccSummary> nccSummary;

	/**
	 * Keeps the caller's list itself, not a copy.
	 */
	public void setLcAvailsum(List<LcAvailsum> lcAvailsum) {
		this.lcAvailsum = lcAvailsum;
	}

	public void setLccSummary(List<LccSummary> lccSummary) {
		this.lccSummary = lccSummary;
	}

	public void setNccSummary(List<NccSummary> nccSummary) {
		this.nccSummary = nccSummary;
	}
}
