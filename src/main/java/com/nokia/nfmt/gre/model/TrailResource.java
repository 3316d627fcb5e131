package com.nokia.nfmt.gre.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.nokia.oms1350.otn.entities.enums.connectionDefs.SpectrumWidth;

import com.nokia.nfmt.gre.pathfinderagent.ConnectionResource;

/**
 * A trail that a route may use as a whole.
 */
public class TrailResource extends ConnectionResource {
	/**
	 * Starts empty and is never null; the getter hands out this map itself, so callers fill it in
	 * place.
	 */
	private Map<SpectrumWidth, Set<Integer>> eligibleFreqRefsForSpectrum = new HashMap<>();
	private String frequency;

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	/** For each spectrum width, the frequency positions at which the trail can carry it. */
	public Map<SpectrumWidth, Set<Integer>> getEligibleFreqRefsForSpectrum() {
		return eligibleFreqRefsForSpectrum;
	}
}
