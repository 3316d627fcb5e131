/*
 * Groups the optical power readings for one connection under a string key. It holds per-channel
 * readings for the working and protected paths, total power for each, a combined channel list, the
 * connection itself and its detail header.
 */
package com.belvevan.oms1350.wdm.common.model.wlt;

import java.util.List;

import com.belvevan.oms1350.wdm.common.model.NetworkConnection;

public class WdmWltOpticalPowerMeasurements {
	/**
	 * The list fields have getters only, which return the lists themselves. They are null until
	 * assigned outside these methods.
	 */
	private List<WdmWltOpticalPowerInfo> channelPowerWorking;
	private List<WdmWltOpticalPowerInfo> channelPowerProtected;
	private String key;
	private WdmWltConnectionOpticalPowerDetailsDataInfo detail;
	private List<WdmWltOpticalPowerInfo> totalPowerProtected;
	private List<WdmWltOpticalPowerInfo> totalPowerWorking;
	private List<WdmWltOpticalPowerInfo> channelPowerList;
	private NetworkConnection connection;

	public List<WdmWltOpticalPowerInfo> getChannelPowerWorking() {
		return channelPowerWorking;
	}

	public List<WdmWltOpticalPowerInfo> getChannelPowerProtected() {
		return channelPowerProtected;
	}

	public String getKey() {
		return key;
	}

	/**
	 * Only key and detail have setters here.
	 */
	public void setKey(String key) {
		this.key = key;
	}

	public WdmWltConnectionOpticalPowerDetailsDataInfo getDetail() {
		return detail;
	}

	public void setDetail(WdmWltConnectionOpticalPowerDetailsDataInfo detail) {
		this.detail = detail;
	}

	public List<WdmWltOpticalPowerInfo> getTotalPowerProtected() {
		return totalPowerProtected;
	}

	public List<WdmWltOpticalPowerInfo> getTotalPowerWorking() {
		return totalPowerWorking;
	}

	public List<WdmWltOpticalPowerInfo> getChannelPowerList() {
		return channelPowerList;
	}

	public NetworkConnection getConnection() {
		return connection;
	}
}
