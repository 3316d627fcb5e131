/*
 * Each element names one trail by an Integer id and lists the Double frequencies it carries, the
 * related trail ids as Long values, and a layer string. toString prints every field and shows
 * unset ones as null.
 */
package com.nokia.nfmt.gre.model;

import java.util.List;
import java.util.Set;

/** One server trail of a route handed to the path finder: the trail, its frequencies and layer. */
public class BaseRouteElement {
	private Integer trailId;
	/**
	 * The set compares frequencies as exact Double values, so 193.1 and 193.10000001 count as two
	 * entries.
	 */
	private Set<Double> frequencies;
	private List<Long> associatedTrailIds;
	private String layer;

	public Integer getTrailId() {
		return trailId;
	}

	public void setTrailId(Integer trailId) {
		this.trailId = trailId;
	}

	public Set<Double> getFrequencies() {
		return frequencies;
	}

	public void setFrequencies(Set<Double> frequencies) {
		this.frequencies = frequencies;
	}

	public List<Long> getAssociatedTrailIds() {
		return associatedTrailIds;
	}

	public void setAssociatedTrailIds(List<Long> associatedTrailIds) {
		this.associatedTrailIds = associatedTrailIds;
	}

	public String getLayer() {
		return layer;
	}

	public void setLayer(String layer) {
		this.layer = layer;
	}

	@Override
	public String toString() {
		return "BaseRouteElement [trailId=" + trailId + ", frequencies=" + frequencies + ", associatedTrailIds="
				+ associatedTrailIds + ", layer=" + layer + "]";
	}
}
