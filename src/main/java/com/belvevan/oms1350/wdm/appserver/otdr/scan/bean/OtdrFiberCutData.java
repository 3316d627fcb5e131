package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

public class OtdrFiberCutData {
	private String jobName;
	private String name;


	private Long id;
	private boolean physicalConns;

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
}
