package com.belvevan.oms1350.wdm.common.model.npt;

import java.util.LinkedHashMap;
import java.util.List;

public class NPTSncRestorationConstraintsData {
	private String diversityMode;
	private List<LinkedHashMap<String,String>> asonSncs;
	private List<LinkedHashMap<String,String>> teLinks;

	public void setDiversityMode(String diversityMode) {
		this.diversityMode = diversityMode;
	}

	public void setAsonSncs(List<LinkedHashMap<String,String>> asonSncs) {
		this.asonSncs = asonSncs;
	}

	public void setTeLinks(List<LinkedHashMap<String,String>> teLinks) {
		this.teLinks = teLinks;
	}
}
