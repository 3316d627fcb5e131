/*
 * Bean holding just a process instance's name, which stays null until set.
 */
package com.nokia.umc.discovery;

public class ProcessInstance {

	private String instanceName;

	public String getInstanceName() {
		return instanceName;
	}

	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}
}
