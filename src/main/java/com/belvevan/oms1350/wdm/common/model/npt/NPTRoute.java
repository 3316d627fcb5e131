/*
 * Groups the parts of one NPT route into three lists: channels, regeneration points and
 * multiplexing clients.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

import java.util.List;

public class NPTRoute {
	/**
	 * Each list is null until its setter runs; the getters hand back the stored list itself, so
	 * callers share it with this object.
	 */
	private List<NPTChannel> channels;
	private List<NPTRegenPoint> regenPoints;
	private List<NPTMultiplexingClient> multiplexingClients;

	public List<NPTChannel> getChannels() {
		return channels;
	}

	public void setChannels(List<NPTChannel> channels) {
		this.channels = channels;
	}

	public List<NPTRegenPoint> getRegenPoints() {
		return regenPoints;
	}

	public void setRegenPoints(List<NPTRegenPoint> regenPoints) {
		this.regenPoints = regenPoints;
	}

	public List<NPTMultiplexingClient> getMultiplexingClients() {
		return multiplexingClients;
	}

	public void setMultiplexingClients(List<NPTMultiplexingClient> multiplexingClients) {
		this.multiplexingClients = multiplexingClients;
	}
}
