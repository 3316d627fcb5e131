/*
 * Describes one server of a link: its name and numeric id, the NE and port at the a end and at the
 * z end, a status, a rate, a frequency and protRole. Every field except the id is a string.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NptLinkServerData {
	private String serverName;
	/**
	 * A primitive long, so it reads 0 until set and can never be null; an unset id can't be told
	 * apart from an id of 0.
	 */
	private long serverId;
	private String aNeName;
	private String aPortName;
	private String zNeName;
	private String zPortName;
	private String linkServerStatus;
	private String serverRate;
	private String frequency;
	private String protRole;

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public long getServerId() {
		return serverId;
	}

	public void setServerId(long serverId) {
		this.serverId = serverId;
	}

	/**
	 * The accessors put a lowercase a or z right after get or set, as in getaNeName. Bean
	 * introspection maps these names back to the property names aNeName, aPortName, zNeName and
	 * zPortName.
	 */
	public String getaNeName() {
		return aNeName;
	}

	public void setaNeName(String aNeName) {
		this.aNeName = aNeName;
	}

	public String getaPortName() {
		return aPortName;
	}

	public void setaPortName(String aPortName) {
		this.aPortName = aPortName;
	}

	public String getzNeName() {
		return zNeName;
	}

	public void setzNeName(String zNeName) {
		this.zNeName = zNeName;
	}

	public String getzPortName() {
		return zPortName;
	}

	public void setzPortName(String zPortName) {
		this.zPortName = zPortName;
	}

	public String getLinkServerStatus() {
		return linkServerStatus;
	}

	public void setLinkServerStatus(String linkServerStatus) {
		this.linkServerStatus = linkServerStatus;
	}

	public String getServerRate() {
		return serverRate;
	}

	public void setServerRate(String serverRate) {
		this.serverRate = serverRate;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public String getProtRole() {
		return protRole;
	}

	public void setProtRole(String protRole) {
		this.protRole = protRole;
	}
}
