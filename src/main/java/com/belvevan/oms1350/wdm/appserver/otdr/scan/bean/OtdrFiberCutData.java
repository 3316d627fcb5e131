/*
 * Describes one connection for fiber cut data: its id, name, job name and a physicalConns flag,
 * plus per-direction lengths kept as text in a map that the getter exposes directly.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

import java.util.Map;
import java.util.HashMap;
public class OtdrFiberCutData {
	private String jobName;
	private String name;


	/**
	 * id and physicalConns are fixed by the constructor; only name and jobName have setters.
	 */
	private Long id;
	private boolean physicalConns;

	public OtdrFiberCutData(Long id, String name, boolean physicalConns, String jobName) {
		this.id = id;
		this.name = name;
		this.physicalConns = physicalConns;
		this.jobName = jobName;
	}

	public Long getId() {
		return id;
	}

	public boolean isPhysicalConns() {
		return physicalConns;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	private final Map<String, Object> dirMap = new HashMap<String, Object>();

	public Map<String, Object> getDirMap() {
		return dirMap;
	}

	/**
	 * The fiber length measured in a direction (e.g. "AZTX"); an empty string when none was.
	 */
	public void setLength(String direction, Double length) {
		// A length is stored as String.valueOf text, so 12.5 becomes "12.5", and a second call for
		// the same direction replaces the first.
		dirMap.put(direction, length == null ? "" : String.valueOf(length));
	}
}
