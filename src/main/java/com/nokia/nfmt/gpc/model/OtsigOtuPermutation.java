/*
 * One permutation: a list of OTU signal occurrences, each a signal type with a count, kept in the
 * order they are added.
 */
package com.nokia.nfmt.gpc.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.ArrayList;
import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class OtsigOtuPermutation {
	private final List<OtsigOtuSignalOccurrence> otsigOtuSignalOccurrences = new ArrayList<>();

	public void addOtsigOtuSignalOccurrence(OtsigOtuSignalOccurrence otsigOtuSignalOccurrence) {
		otsigOtuSignalOccurrences.add(otsigOtuSignalOccurrence);
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<OtsigOtuSignalOccurrence> getOtsigOtuSignalOccurrences() {
		return otsigOtuSignalOccurrences;
	}
}
