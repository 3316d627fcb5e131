/*
 * Holds restoration constraints as a diversity mode string plus two lists of string maps, one
 * named asonSncs and one named teLinks.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

import java.util.LinkedHashMap;
import java.util.List;

public class NPTSncRestorationConstraintsData {
	private String diversityMode;
	/**
	 * A LinkedHashMap keeps its keys in insertion order, so reading a map back yields the keys in
	 * the order they were put.
	 */
	private List<LinkedHashMap<String,String>> asonSncs;
	private List<LinkedHashMap<String,String>> teLinks;

	public String getDiversityMode() {
		return diversityMode;
	}

	public void setDiversityMode(String diversityMode) {
		this.diversityMode = diversityMode;
	}

	public List<LinkedHashMap<String,String>> getAsonSncs() {
		return asonSncs;
	}

	public void setAsonSncs(List<LinkedHashMap<String,String>> asonSncs) {
		this.asonSncs = asonSncs;
	}

	public List<LinkedHashMap<String,String>> getTeLinks() {
		return teLinks;
	}

	public void setTeLinks(List<LinkedHashMap<String,String>> teLinks) {
		this.teLinks = teLinks;
	}
}
